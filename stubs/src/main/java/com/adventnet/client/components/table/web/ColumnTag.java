// Stand-in for the framework's table column tag: evaluates its body once for each shown column
// of the view (for the header when outside a row tag, for the row's cells inside one).
package com.adventnet.client.components.table.web;

import com.adventnet.client.view.web.ViewContext;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class ColumnTag extends BodyTagSupport
{
	private ViewContext viewContext;
	private int position;

	public void setViewContext(ViewContext viewContext)
	{
		this.viewContext = viewContext;
	}

	TableIterator iterator()
	{
		return ((TableViewModel) viewContext.getViewModel()).getTableIterator();
	}

	public int doStartTag()
	{
		if(findAncestorWithClass(this, RowTag.class) == null)
		{
			((TableViewModel) viewContext.getViewModel()).getTableTransformerContext().setRowIndex(-1);
		}
		position = 0;
		if(iterator().getColumnCount() == 0)
		{
			return SKIP_BODY;
		}
		iterator().setPosition(0);
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody()
	{
		position++;
		if(position < iterator().getColumnCount())
		{
			iterator().setPosition(position);
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
	}
}
