// Stand-in for the maker's DataObject/XML helper: a text value as a value of a column type.
package com.adventnet.persistence.xml;

import com.adventnet.db.persistence.metadata.ColumnDefinition;

public class XmlDoUtil
{
	/** The text as a value of the data type (BIGINT, INTEGER, BOOLEAN, CHAR, ...). */
	public static Object convert(String value, String dataType)
	{
		return ColumnDefinition.convert(value, dataType);
	}
}
