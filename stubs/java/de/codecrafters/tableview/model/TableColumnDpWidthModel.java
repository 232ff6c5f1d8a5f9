// Stand-in for SortableTableView's TableColumnDpWidthModel: a column count and each column's width in dp.
package de.codecrafters.tableview.model;

import android.content.Context;

public class TableColumnDpWidthModel {
    private final float density;
    private final int[] widthsDp;

    public TableColumnDpWidthModel(Context context, int columnCount, int defaultColumnWidthDp) {
        density = context.getResources().getDisplayMetrics().density;
        widthsDp = new int[columnCount];
        java.util.Arrays.fill(widthsDp, defaultColumnWidthDp);
    }

    public void setColumnWidth(int columnIndex, int widthDp) {
        widthsDp[columnIndex] = widthDp;
    }

    public int getColumnCount() {
        return widthsDp.length;
    }

    public int getColumnWidthPx(int columnIndex) {
        return Math.round(widthsDp[columnIndex] * density);
    }
}
