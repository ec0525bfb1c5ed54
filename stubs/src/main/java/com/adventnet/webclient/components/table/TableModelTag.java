// Stand-in for the web client's table tag: the table model found under dataSource in any scope,
// published to its body as RECORDS_COUNT, START_INDEX, END_INDEX, COLUMN_COUNT and ROW_COUNT.
package com.adventnet.webclient.components.table;

import com.adventnet.model.table.CVTableModel;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.swing.table.TableModel;

public class TableModelTag extends BodyTagSupport
{
	private String dataSource;
	private TableModel model;

	public void setDataSource(String dataSource)
	{
		this.dataSource = dataSource;
	}

	TableModel getModel()
	{
		return model;
	}

	public int doStartTag() throws JspException
	{
		model = (TableModel) pageContext.findAttribute(dataSource);
		if(model == null)
		{
			throw new JspException("No table model named " + dataSource);
		}
		long total = model.getRowCount();
		long start = total == 0 ? 0 : 1;
		long end = total;
		if(model instanceof CVTableModel)
		{
			CVTableModel cv = (CVTableModel) model;
			total = cv.getTotalRecordsCount();
			start = total == 0 ? 0 : cv.getStartIndex();
			end = Math.min(cv.getStartIndex() + model.getRowCount() - 1, total);
		}
		pageContext.setAttribute("RECORDS_COUNT", Long.valueOf(total));
		pageContext.setAttribute("START_INDEX", Long.valueOf(start));
		pageContext.setAttribute("END_INDEX", Long.valueOf(end));
		pageContext.setAttribute("COLUMN_COUNT", Integer.valueOf(model.getColumnCount()));
		pageContext.setAttribute("ROW_COUNT", Integer.valueOf(model.getRowCount()));
		return EVAL_BODY_INCLUDE;
	}

	public int doAfterBody()
	{
		return SKIP_BODY;
	}
}
