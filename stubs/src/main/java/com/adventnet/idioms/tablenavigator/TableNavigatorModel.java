// Stand-in for the framework's table navigator idiom: a table model that knows the total number
// of records behind the page it holds.
package com.adventnet.idioms.tablenavigator;

public interface TableNavigatorModel
{
	long getTotalRecordsCount();
}
