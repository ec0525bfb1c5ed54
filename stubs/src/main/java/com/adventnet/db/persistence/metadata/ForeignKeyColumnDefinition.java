// Stand-in for the maker's foreign-key column pair: a column of the referring table and the column it refers to.
package com.adventnet.db.persistence.metadata;

import java.io.Serializable;

public class ForeignKeyColumnDefinition implements Serializable
{
	private ColumnDefinition local;
	private ColumnDefinition referenced;

	public void setLocalColumnDefinition(ColumnDefinition local)
	{
		this.local = local;
	}

	public ColumnDefinition getLocalColumnDefinition()
	{
		return local;
	}

	public void setReferencedColumnDefinition(ColumnDefinition referenced)
	{
		this.referenced = referenced;
	}

	public ColumnDefinition getReferencedColumnDefinition()
	{
		return referenced;
	}
}
