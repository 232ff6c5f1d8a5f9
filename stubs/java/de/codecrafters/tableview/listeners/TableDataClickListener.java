// Stand-in for SortableTableView's TableDataClickListener (the library is not served here).
package de.codecrafters.tableview.listeners;

public interface TableDataClickListener<T> {
    void onDataClicked(int rowIndex, T clickedData);
}
