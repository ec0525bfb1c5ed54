// Stand-in for the framework's custom-view table model row: the values of one row.
package com.adventnet.model.table.internal;

import java.util.Arrays;
import java.util.List;

public class CVTableModelRow
{
	private final Object[] values;

	public CVTableModelRow(Object[] values)
	{
		this.values = values;
	}

	public List getRowContents()
	{
		return Arrays.asList(values);
	}
}
