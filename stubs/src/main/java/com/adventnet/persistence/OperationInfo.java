// Stand-in for the maker's notice of a persistence operation: the DataObject written.
package com.adventnet.persistence;

import java.io.Serializable;

public class OperationInfo implements Serializable
{
	private DataObject dataObject;

	public OperationInfo(DataObject dataObject)
	{
		this.dataObject = dataObject;
	}

	public DataObject getDataObject()
	{
		return dataObject;
	}
}
