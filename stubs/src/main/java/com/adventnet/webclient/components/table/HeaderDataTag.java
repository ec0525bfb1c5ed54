// Stand-in for the web client's header tag: its body is the header of the named column, shown
// when the enclosing columns tag is at that column (HEADER holds the column name).
package com.adventnet.webclient.components.table;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class HeaderDataTag extends BodyTagSupport
{
	private String headerName;

	public void setHeaderName(String headerName)
	{
		this.headerName = headerName;
	}

	public int doStartTag()
	{
		TableIteratorTag columns = (TableIteratorTag) findAncestorWithClass(this, TableIteratorTag.class);
		if(!columns.getColumnName().equalsIgnoreCase(headerName))
		{
			return SKIP_BODY;
		}
		pageContext.setAttribute("HEADER", columns.getColumnName());
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody()
	{
		return SKIP_BODY;
	}
}
