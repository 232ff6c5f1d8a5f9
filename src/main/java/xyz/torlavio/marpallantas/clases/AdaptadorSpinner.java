/*
 * Supplies a list of strings to a spinner, building each row from the platform's
 * simple_spinner_dropdown_item layout and restyling its text1 view as small, bold, blue text over
 * the border_bottom drawable. BaseAdapter's default getDropDownView calls getView, so the open
 * list and the closed spinner get the same styling.
 */
package xyz.torlavio.marpallantas.clases;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import xyz.torlavio.marpallantas.R;

public class AdaptadorSpinner extends BaseAdapter {
    Context context;
    List<String> values;

    public AdaptadorSpinner(Context con, List<String> values) {
        context = con;
        this.values = values;
    }


    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int pos) {
        return values.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position is also the id, so ids run from 0 to getCount()-1.
        return pos;
    }

    @Override
    public View getView(int pos, View x, ViewGroup y) {
        // A new row is inflated on every call and the recycled view x is ignored, so each row
        // starts from the layout's defaults.
        View tv = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, null);
        TextView txv = tv.findViewById(android.R.id.text1);
        if (pos == 0) {
            txv.setTextColor(Color.BLACK);
        }
        else {
            txv.setBackgroundColor(Color.TRANSPARENT);
            txv.setTextColor(Color.BLACK);
        }
        // Size, color, typeface, padding and background are set after the position branch, so they
        // apply to every row, whatever its position.
        txv.setTextSize(12);
        txv.setTextColor(Color.parseColor("#487dd6"));
        txv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        txv.setPadding(0, 0, 0, 0);
        txv.setText(values.get(pos));
        txv.setBackgroundDrawable(context.getDrawable(R.drawable.border_bottom));
        return tv;
    }
}
