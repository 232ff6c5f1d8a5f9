// Stand-in for SortableTableView's TableDataAdapter: holds the rows and builds one cell view per
// row and column through getCellView; the table listens to notifyDataSetChanged.
package de.codecrafters.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TableDataAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data;

    protected TableDataAdapter(Context context, T[] data) {
        this.context = context;
        this.data = new ArrayList<>(Arrays.asList(data));
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public T getRowData(int rowIndex) {
        return data.get(rowIndex);
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Rows are built by the table itself, cell by cell. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw new UnsupportedOperationException("rows are built by SortableTableView");
    }
}
