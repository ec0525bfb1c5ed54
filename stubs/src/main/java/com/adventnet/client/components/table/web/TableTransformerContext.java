// Stand-in for the framework's table transformer context: the transformer context of a table
// view, with the page it renders in and the row and column positions.
package com.adventnet.client.components.table.web;

import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.model.table.CVTableModelImpl;

import javax.servlet.jsp.PageContext;

public class TableTransformerContext extends DefaultTransformerContext
{
	private PageContext pageContext;
	private int columnIndex = -1;

	TableTransformerContext(ViewContext viewCtx, CVTableModelImpl model)
	{
		super(viewCtx, model);
	}

	public void setPageContext(PageContext pageContext)
	{
		this.pageContext = pageContext;
	}

	void setColumnIndex(int columnIndex)
	{
		this.columnIndex = columnIndex;
	}

	public int getColumnIndex()
	{
		return columnIndex;
	}

	public int getRowIndex()
	{
		return rowIndex;
	}

	/** The style class of the current cell: the transformer's CSSCLASS, else the configured one. */
	public String getColumnCSS(boolean isCell)
	{
		Object css = renderedAttributes.get("CSSCLASS");
		if(css == null)
		{
			css = getColumnConfigRow().get("CSSCLASS");
		}
		return css == null ? "" : css.toString();
	}
}
