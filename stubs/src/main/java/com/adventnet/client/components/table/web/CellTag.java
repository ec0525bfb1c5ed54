// Stand-in for the framework's table cell tag: runs the current column's transformer (its header
// for type "Header", else its cell) and evaluates the body, which reads the rendered attributes.
package com.adventnet.client.components.table.web;

import com.adventnet.client.view.web.ViewContext;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class CellTag extends BodyTagSupport
{
	private ViewContext viewContext;
	private String type;

	public void setViewContext(ViewContext viewContext)
	{
		this.viewContext = viewContext;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public int doStartTag()
	{
		((TableViewModel) viewContext.getViewModel()).getTableIterator().render("Header".equals(type));
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody()
	{
		return SKIP_BODY;
	}
}
