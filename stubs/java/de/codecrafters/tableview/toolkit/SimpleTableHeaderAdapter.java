// Stand-in for SortableTableView's SimpleTableHeaderAdapter: one TextView per header text.
package de.codecrafters.tableview.toolkit;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class SimpleTableHeaderAdapter {
    private final Context context;
    private final String[] headers;
    private int textSize = 14;
    private int textColor = Color.BLACK;
    private int paddingTop;
    private int paddingBottom;

    public SimpleTableHeaderAdapter(Context context, String... headers) {
        this.context = context;
        this.headers = headers;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public TextView getHeaderView(int columnIndex) {
        TextView header = new TextView(context);
        header.setText(columnIndex < headers.length ? headers[columnIndex] : "");
        header.setTextSize(textSize);
        header.setTextColor(textColor);
        header.setGravity(Gravity.CENTER);
        // The side padding is fixed at 8 px in this stub, whereas the library's header adapter
        // also lets the left and right padding be set.
        header.setPadding(8, paddingTop, 8, paddingBottom);
        return header;
    }
}
