// Stand-in for the GroupBoxLayout library (served only from JitPack, which is not reachable here),
// written from the app's use of it and from its view binding in src/main/java.
package ir.fenlatra.groupbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.fenlatra.groupbox.databinding.LayoutGroupBoxBinding;

/**
 * A titled box: inflates layout_group_box (a merge of the title {@code label} and the
 * {@code content} column) into itself, shows {@code app:title} in the label and puts the children
 * declared inside it in a layout into {@code content}.
 */
public class GroupBoxLayout extends LinearLayout {
    private final LayoutGroupBoxBinding binding;

    public GroupBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = LayoutGroupBoxBinding.inflate(LayoutInflater.from(context), this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GroupBoxLayout);
        binding.label.setText(a.getString(R.styleable.GroupBoxLayout_title));
        a.recycle();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (binding == null) {
            super.addView(child, index, params);
        } else {
            binding.content.addView(child, index, params);
        }
    }
}
