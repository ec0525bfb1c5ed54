// Stand-in for the web client's cell tag: its body is the cell of the named column in the
// current row, shown when the enclosing columns tag is at that column (VALUE holds the value).
package com.adventnet.webclient.components.table;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class CellDataTag extends BodyTagSupport
{
	private String columnName;

	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}

	public int doStartTag()
	{
		TableIteratorTag columns = (TableIteratorTag) findAncestorWithClass(this, TableIteratorTag.class);
		if(!columns.getColumnName().equalsIgnoreCase(columnName))
		{
			return SKIP_BODY;
		}
		RowTag row = (RowTag) findAncestorWithClass(this, RowTag.class);
		Object value = columns.getModel().getValueAt(row.getRow(), columns.getColumn());
		if(value == null)
		{
			pageContext.removeAttribute("VALUE", javax.servlet.jsp.PageContext.PAGE_SCOPE);
		}
		else
		{
			pageContext.setAttribute("VALUE", value);
		}
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody()
	{
		return SKIP_BODY;
	}
}
