package xyz.torlavio.marpallantas.clases;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.codecrafters.tableview.TableDataAdapter;
import xyz.torlavio.marpallantas.R;

/**
 * Table data adapter over String[] rows: each cell shows its text with the adapter's padding and
 * size, at the start of the column for align "0" and at the end for align "1".
 */
public class CustomAdapterTable extends TableDataAdapter<String[]> {
    final String[] align;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;
    int textSize = 12;
    /** Selected-row marker: the row drawn highlighted, or null for none. */
    Integer numrow;

    public CustomAdapterTable(Context context, String[][] data, String[] align) {
        super(context, data);
        this.align = align;
    }

    public void setPaddings(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setNumrow(Integer numrow) {
        this.numrow = numrow;
    }

    @Override
    public View getCellView(int rowIndex, int columnIndex, ViewGroup parentView) {
        TextView cell = new TextView(getContext());
        cell.setText(getRowData(rowIndex)[columnIndex]);
        cell.setTextSize(textSize);
        cell.setTextColor(Color.BLACK);
        cell.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        cell.setGravity("1".equals(align[columnIndex]) ? Gravity.END : Gravity.START);
        if (numrow != null && numrow == rowIndex) {
            cell.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.selected));
        }
        return cell;
    }
}
