// Stand-in for the framework's custom-view table model: one page (range) of a query's rows.
package com.adventnet.model.table;

import com.adventnet.idioms.tablenavigator.TableNavigatorModel;

import javax.swing.table.TableModel;

public interface CVTableModel extends TableModel, TableNavigatorModel
{
	/** Loads rows fromIndex..toIndex (1-based, inclusive) of the query. */
	void showRange(long fromIndex, long toIndex);

	long getStartIndex();

	long getEndIndex();

	/** The row (of the current page) as a map of Column to value, in select order. */
	Object getRow(long index);
}
