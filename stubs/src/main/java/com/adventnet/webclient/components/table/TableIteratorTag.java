// Stand-in for the web client's columns tag: evaluates its body for each column of the
// enclosing table's model (COLUMN_INDEX); the header and cell tags in it answer for their column.
package com.adventnet.webclient.components.table;

import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.swing.table.TableModel;

public class TableIteratorTag extends BodyTagSupport
{
	private int column;

	TableModel getModel()
	{
		return ((TableModelTag) findAncestorWithClass(this, TableModelTag.class)).getModel();
	}

	/** The name of the current column. */
	String getColumnName()
	{
		return getModel().getColumnName(column);
	}

	int getColumn()
	{
		return column;
	}

	public int doStartTag()
	{
		column = 0;
		if(getModel().getColumnCount() == 0)
		{
			return SKIP_BODY;
		}
		pageContext.setAttribute("COLUMN_INDEX", Integer.valueOf(0));
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody()
	{
		column++;
		if(column < getModel().getColumnCount())
		{
			pageContext.setAttribute("COLUMN_INDEX", Integer.valueOf(column));
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
	}
}
