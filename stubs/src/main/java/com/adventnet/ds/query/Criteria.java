// Stand-in for the maker's query criteria: a comparison of a column with a value (or another
// column), or two criteria joined by AND / OR; comparators as in QueryConstants.
package com.adventnet.ds.query;

import java.io.Serializable;

public class Criteria implements Serializable, Cloneable
{
	// stored queries keep their criteria serialized: the class keeps one version
	private static final long serialVersionUID = -5729924693801659970L;

	private Column column;
	private Object value;
	private int comparator;
	private boolean caseSensitive = true;
	private Criteria left;
	private Criteria right;
	private String operator;
	private boolean negated;

	public Criteria(Column column, Object value, int comparator)
	{
		this(column, value, comparator, true);
	}

	public Criteria(Column column, Object value, int comparator, boolean caseSensitive)
	{
		this.column = column;
		this.value = value;
		this.comparator = comparator;
		this.caseSensitive = caseSensitive;
	}

	private Criteria(Criteria left, String operator, Criteria right)
	{
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public Criteria and(Criteria c)
	{
		return c == null ? this : new Criteria(this, "AND", c);
	}

	public Criteria and(Column col, Object value, int comparator)
	{
		return and(new Criteria(col, value, comparator));
	}

	public Criteria or(Criteria c)
	{
		return c == null ? this : new Criteria(this, "OR", c);
	}

	public Criteria or(Column col, Object value, int comparator)
	{
		return or(new Criteria(col, value, comparator));
	}

	public Criteria negate()
	{
		Criteria c = copy();
		c.negated = !negated;
		return c;
	}

	private Criteria copy()
	{
		try
		{
			return (Criteria) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The criteria as a stored query gives it back: the store keeps each compared value as text. */
	public Criteria storedForm()
	{
		Criteria c = copy();
		if (left != null)
		{
			c.left = left.storedForm();
			c.right = right.storedForm();
		}
		else if (value instanceof Object[])
		{
			Object[] values = (Object[]) value;
			String[] texts = new String[values.length];
			for (int i = 0; i < values.length; i++)
			{
				texts[i] = values[i] == null ? null : values[i].toString();
			}
			c.value = texts;
		}
		else if (value != null && !(value instanceof Column))
		{
			c.value = value.toString();
		}
		return c;
	}

	public boolean isNegated()
	{
		return negated;
	}

	public Column getColumn()
	{
		return column;
	}

	public Object getValue()
	{
		return value;
	}

	public int getComparator()
	{
		return comparator;
	}

	public boolean isCaseSensitive()
	{
		return caseSensitive;
	}

	public Criteria getLeftCriteria()
	{
		return left;
	}

	public Criteria getRightCriteria()
	{
		return right;
	}

	/** "AND" or "OR" for a joined criteria, null for a single comparison. */
	public String getOperator()
	{
		return operator;
	}

	public boolean equals(Object o)
	{
		return o instanceof Criteria && toString().equals(o.toString());
	}

	public int hashCode()
	{
		return toString().hashCode();
	}

	public String toString()
	{
		String s;
		if (left != null)
		{
			s = "(" + left + " " + operator + " " + right + ")";
		}
		else
		{
			Object v = value;
			if (v instanceof Object[])
			{
				v = java.util.Arrays.asList((Object[]) v);
			}
			s = "(" + column + " " + OPS[comparator] + " " + (v instanceof String ? "'" + v + "'" : v) + ")";
		}
		return negated ? "NOT " + s : s;
	}

	private static final String[] OPS = {"=", "!=", "LIKE", "NOT LIKE", ">=", ">", "<=", "<", "IN", "NOT IN"};
}
