// Stand-in for the web client's rows tag: evaluates its body for each row of the enclosing
// table's model, with ROW_INDEX and the row's values (by column name) as DATA_PROPERTIES.
package com.adventnet.webclient.components.table;

import java.util.Properties;

import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.swing.table.TableModel;

public class RowTag extends BodyTagSupport
{
	private int row;

	public void setOriginalValuesRequired(String originalValuesRequired)
	{
	}

	int getRow()
	{
		return row;
	}

	private TableModel model()
	{
		return ((TableModelTag) findAncestorWithClass(this, TableModelTag.class)).getModel();
	}

	public int doStartTag()
	{
		row = 0;
		return show() ? EVAL_BODY_INCLUDE : SKIP_BODY;
	}

	public int doAfterBody()
	{
		row++;
		return show() ? EVAL_BODY_AGAIN : SKIP_BODY;
	}

	private boolean show()
	{
		TableModel model = model();
		if(row >= model.getRowCount())
		{
			return false;
		}
		Properties values = new Properties();
		for(int c = 0; c < model.getColumnCount(); c++)
		{
			Object value = model.getValueAt(row, c);
			if(value != null)
			{
				values.put(model.getColumnName(c), value);
			}
		}
		pageContext.setAttribute("ROW_INDEX", Integer.valueOf(row));
		pageContext.setAttribute("DATA_PROPERTIES", values);
		return true;
	}
}
