// Stand-in for the maker's column definition. Data types are the names the code uses: BIGINT,
// INTEGER, BOOLEAN, CHAR, DOUBLE, FLOAT, DECIMAL, TIMESTAMP, DATE, TIME, BLOB.
package com.adventnet.db.persistence.metadata;

import java.io.Serializable;
import java.math.BigDecimal;

public class ColumnDefinition implements Serializable
{
	private String columnName;
	private String tableName;
	private String dataType;
	private int sqlType;
	private int maxLength;
	private boolean nullable = true;
	private boolean unique;
	private Object defaultValue;
	private String description;
	private String displayName;
	private UniqueValueGeneration uniqueValueGeneration;

	public String getColumnName()
	{
		return columnName;
	}

	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public String getDataType()
	{
		return dataType;
	}

	public void setDataType(String dataType)
	{
		this.dataType = dataType;
	}

	public int getSQLType()
	{
		return sqlType;
	}

	public void setSQLType(int sqlType)
	{
		this.sqlType = sqlType;
	}

	public int getMaxLength()
	{
		return maxLength;
	}

	public void setMaxLength(int maxLength)
	{
		this.maxLength = maxLength;
	}

	public boolean isNullable()
	{
		return nullable;
	}

	public void setNullable(boolean nullable)
	{
		this.nullable = nullable;
	}

	public boolean isUnique()
	{
		return unique;
	}

	public void setUnique(boolean unique)
	{
		this.unique = unique;
	}

	/** The default value as a value of the column's type, or null for none. */
	public Object getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) throws MetaDataException
	{
		this.defaultValue = defaultValue;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public UniqueValueGeneration getUniqueValueGeneration()
	{
		return uniqueValueGeneration;
	}

	public void setUniqueValueGeneration(UniqueValueGeneration uniqueValueGeneration)
	{
		this.uniqueValueGeneration = uniqueValueGeneration;
	}

	/**
	 * The value as the Java type of this column (Long for BIGINT, Integer for INTEGER, Boolean for
	 * BOOLEAN, ...); a value that does not convert is returned as it is.
	 */
	public Object convert(Object v)
	{
		return convert(v, dataType);
	}

	public static Object convert(Object v, String type)
	{
		if (v == null || type == null || v instanceof com.adventnet.persistence.internal.GeneratedKey)
		{
			return v;
		}
		try
		{
			String s = v instanceof String ? ((String) v).trim() : null;
			if (s != null && s.length() == 0 && !"CHAR".equals(type))
			{
				return null;
			}
			switch (type)
			{
				case "BIGINT":
					return v instanceof Long ? v : v instanceof Number ? (Object) ((Number) v).longValue() : v instanceof Boolean ? (Object) ((Boolean) v ? 1L : 0L) : s != null ? (Object) Long.valueOf(new BigDecimal(s).longValue()) : v;
				case "INTEGER":
					return v instanceof Integer ? v : v instanceof Number ? (Object) ((Number) v).intValue() : v instanceof Boolean ? (Object) ((Boolean) v ? 1 : 0) : s != null ? (Object) Integer.valueOf(new BigDecimal(s).intValue()) : v;
				case "BOOLEAN":
					return v instanceof Boolean ? v : v instanceof Number ? (Object) (((Number) v).intValue() != 0) : s != null ? (Object) ("true".equalsIgnoreCase(s) || "1".equals(s)) : v;
				case "DOUBLE":
					return v instanceof Double ? v : v instanceof Number ? (Object) ((Number) v).doubleValue() : s != null ? (Object) Double.valueOf(s) : v;
				case "FLOAT":
					return v instanceof Float ? v : v instanceof Number ? (Object) ((Number) v).floatValue() : s != null ? (Object) Float.valueOf(s) : v;
				case "DECIMAL":
					return v instanceof BigDecimal ? v : v instanceof Number || s != null ? new BigDecimal(v.toString().trim()) : v;
				case "CHAR":
					return v instanceof String || v instanceof byte[] ? v : v instanceof Number || v instanceof Boolean || v instanceof Character ? v.toString() : v;
				default:
					return v;
			}
		}
		catch (NumberFormatException e)
		{
			return v;
		}
	}

	public String toString()
	{
		return tableName + "." + columnName + " " + dataType + (maxLength > 0 ? "(" + maxLength + ")" : "") + (nullable ? "" : " NOT NULL") + (uniqueValueGeneration != null ? " GENERATED" : "");
	}
}
