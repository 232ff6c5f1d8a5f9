// Stand-in for SortableTableView's TableDataRowBackgroundProviders: even and odd rows in two colours.
package de.codecrafters.tableview.toolkit;

import android.graphics.drawable.ColorDrawable;

import de.codecrafters.tableview.providers.TableDataRowBackgroundProvider;

public final class TableDataRowBackgroundProviders {
    private TableDataRowBackgroundProviders() {
    }

    public static TableDataRowBackgroundProvider<Object> alternatingRowColors(int colorEvenRows, int colorOddRows) {
        return (rowIndex, rowData) -> new ColorDrawable(rowIndex % 2 == 0 ? colorEvenRows : colorOddRows);
    }
}
