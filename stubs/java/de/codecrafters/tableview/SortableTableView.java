// Stand-in for SortableTableView: a header row and the data rows, each cell as wide as the column
// model says. A header tap sorts the rows by that column's comparator, a second tap on the same
// column reverses them; a row tap calls the data click listeners with the row index and row.
package de.codecrafters.tableview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.codecrafters.tableview.listeners.TableDataClickListener;
import de.codecrafters.tableview.listeners.TableHeaderClickListener;
import de.codecrafters.tableview.model.TableColumnDpWidthModel;
import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;
import de.codecrafters.tableview.toolkit.SimpleTableHeaderAdapter;

public class SortableTableView<T> extends LinearLayout {
    private final LinearLayout header;
    private final LinearLayout rows;
    private final List<TableDataClickListener<T>> dataClickListeners = new ArrayList<>();
    private final List<TableHeaderClickListener> headerClickListeners = new ArrayList<>();
    private final Map<Integer, Comparator<T>> comparators = new HashMap<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            renderRows();
        }
    };
    private SimpleTableHeaderAdapter headerAdapter;
    private TableColumnDpWidthModel columnModel;
    private TableDataAdapter<T> dataAdapter;
    private TableDataRowBackgroundProvider<? super T> rowBackgroundProvider;
    private int sortedColumn = -1;
    private boolean ascending;

    public SortableTableView(Context context, AttributeSet attributes) {
        super(context, attributes);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        header.setBackgroundColor(0xFF487DD6);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(header);
        addView(rows);
    }

    public void setHeaderAdapter(SimpleTableHeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        renderHeader();
    }

    public void setColumnModel(TableColumnDpWidthModel columnModel) {
        this.columnModel = columnModel;
        renderHeader();
        renderRows();
    }

    public void setDataAdapter(TableDataAdapter<T> dataAdapter) {
        if (this.dataAdapter != null) {
            this.dataAdapter.unregisterDataSetObserver(observer);
        }
        this.dataAdapter = dataAdapter;
        dataAdapter.registerDataSetObserver(observer);
        sortedColumn = -1;
        renderRows();
    }

    public void setDataRowBackgroundProvider(TableDataRowBackgroundProvider<? super T> provider) {
        rowBackgroundProvider = provider;
        renderRows();
    }

    public void setColumnComparator(int columnIndex, Comparator<T> comparator) {
        comparators.put(columnIndex, comparator);
    }

    public void addDataClickListener(TableDataClickListener<T> listener) {
        dataClickListeners.add(listener);
    }

    public void addHeaderClickListener(TableHeaderClickListener listener) {
        headerClickListeners.add(listener);
    }

    private int columnCount() {
        return columnModel == null ? 0 : columnModel.getColumnCount();
    }

    private void renderHeader() {
        header.removeAllViews();
        if (headerAdapter == null) {
            return;
        }
        for (int column = 0; column < columnCount(); column++) {
            View cell = headerAdapter.getHeaderView(column);
            int index = column;
            cell.setOnClickListener(v -> onHeaderClicked(index));
            header.addView(cell, new LayoutParams(columnModel.getColumnWidthPx(column), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * A tap only re-sorts the rows; no sort-state arrow is drawn in the header, which the
     * library's SortableTableView does show.
     */
    private void onHeaderClicked(int column) {
        for (TableHeaderClickListener listener : headerClickListeners) {
            listener.onHeaderClicked(column);
        }
        Comparator<T> comparator = comparators.get(column);
        if (comparator == null || dataAdapter == null) {
            return;
        }
        ascending = column != sortedColumn || !ascending;
        sortedColumn = column;
        Collections.sort(dataAdapter.getData(), ascending ? comparator : comparator.reversed());
        dataAdapter.notifyDataSetChanged();
    }

    /**
     * Every row is built at once into a plain LinearLayout, unlike the library, which shows its
     * rows in a scrolling ListView.
     */
    private void renderRows() {
        rows.removeAllViews();
        if (dataAdapter == null) {
            return;
        }
        for (int row = 0; row < dataAdapter.getCount(); row++) {
            LinearLayout line = new LinearLayout(getContext());
            T data = dataAdapter.getRowData(row);
            if (rowBackgroundProvider != null) {
                line.setBackground(rowBackgroundProvider.getRowBackground(row, data));
            }
            for (int column = 0; column < columnCount(); column++) {
                View cell = dataAdapter.getCellView(row, column, line);
                line.addView(cell, new LayoutParams(columnModel.getColumnWidthPx(column), ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int index = row;
            line.setOnClickListener(v -> {
                for (TableDataClickListener<T> listener : dataClickListeners) {
                    listener.onDataClicked(index, data);
                }
            });
            rows.addView(line);
        }
    }
}
