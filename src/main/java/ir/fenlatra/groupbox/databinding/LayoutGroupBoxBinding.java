/*
 * Binds the group-box layout's two required children, a LinearLayout content area and a TextView
 * label, to typed fields. inflate adds the layout's views into the given parent and then binds
 * that parent, so the parent itself becomes the binding's root. bind can also be called directly
 * on a view that already holds both children.
 */
package ir.fenlatra.groupbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.fenlatra.groupbox.R;

public final class LayoutGroupBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView label;

  private LayoutGroupBoxBinding(@NonNull View rootView, @NonNull LinearLayout content,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.content = content;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it at once, which is why the
    // lookup that follows searches parent and ignores the return value.
    inflater.inflate(R.layout.layout_group_box, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutGroupBoxBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break out of this block, it holds the first child
    // not found; content is checked before label.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LayoutGroupBoxBinding(rootView, content, label);
    }
    // Turns the failing resource id into its resource name so the exception message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
