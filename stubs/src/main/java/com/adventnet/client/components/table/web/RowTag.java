// Stand-in for the framework's table row tag: evaluates its body once for each row of the
// view's page.
package com.adventnet.client.components.table.web;

import com.adventnet.client.view.web.ViewContext;

import javax.servlet.jsp.tagext.BodyTagSupport;

public class RowTag extends BodyTagSupport
{
	private ViewContext viewContext;
	private int row;
	private int count;

	public void setViewContext(ViewContext viewContext)
	{
		this.viewContext = viewContext;
	}

	public void setJavaScriptRow(boolean javaScriptRow)
	{
	}

	private TableTransformerContext context()
	{
		return ((TableViewModel) viewContext.getViewModel()).getTableTransformerContext();
	}

	public int doStartTag()
	{
		count = ((javax.swing.table.TableModel) ((TableViewModel) viewContext.getViewModel()).getTableModel()).getRowCount();
		row = 0;
		if(count == 0)
		{
			return SKIP_BODY;
		}
		context().setRowIndex(0);
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody()
	{
		row++;
		if(row < count)
		{
			context().setRowIndex(row);
			return EVAL_BODY_AGAIN;
		}
		return SKIP_BODY;
	}

	public int doEndTag()
	{
		context().setRowIndex(-1);
		return EVAL_PAGE;
	}
}
