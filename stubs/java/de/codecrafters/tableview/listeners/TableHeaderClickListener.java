// Stand-in for SortableTableView's TableHeaderClickListener.
package de.codecrafters.tableview.listeners;

public interface TableHeaderClickListener {
    void onHeaderClicked(int columnIndex);
}
