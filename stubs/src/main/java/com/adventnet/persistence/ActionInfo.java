// Stand-in for the maker's record of one operation on a row (1 insert, 2 update, 3 delete).
package com.adventnet.persistence;

import java.io.Serializable;

public class ActionInfo implements Serializable
{
	private int operation;
	private Row value;

	public ActionInfo(int operation, Row value)
	{
		this.operation = operation;
		this.value = value;
	}

	public int getOperation()
	{
		return operation;
	}

	public Row getValue()
	{
		return value;
	}

	public String toString()
	{
		return operation + ":" + value;
	}
}
