// Stand-in for the framework's default transformer context: the column (from the view's
// configuration) and the row (from the view's table model) being rendered.
package com.adventnet.client.components.web;

import com.adventnet.client.view.web.ViewContext;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.Row;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class DefaultTransformerContext implements TransformerContext
{
	protected final ViewContext viewCtx;
	protected final CVTableModelImpl model;
	protected int configIndex = -1;
	protected int rowIndex = -1;
	protected HashMap renderedAttributes = new HashMap();
	protected String displayName;

	public DefaultTransformerContext(ViewContext viewCtx, CVTableModelImpl model)
	{
		this.viewCtx = viewCtx;
		this.model = model;
	}

	/** Moves to a configured column (its index in the view's column list). */
	public void setConfigIndex(int configIndex)
	{
		this.configIndex = configIndex;
		this.displayName = (String) getColumnConfigRow().get("DISPLAYNAME");
	}

	public void setRowIndex(int rowIndex)
	{
		this.rowIndex = rowIndex;
	}

	/** Starts a new cell or header: empty rendered attributes. */
	public void resetRenderedAttributes()
	{
		renderedAttributes = new HashMap();
	}

	public ViewContext getViewContext()
	{
		return viewCtx;
	}

	public HttpServletRequest getRequest()
	{
		return viewCtx.getRequest();
	}

	public HashMap getRenderedAttributes()
	{
		return renderedAttributes;
	}

	public HashMap getRendererConfigProps()
	{
		return viewCtx.getModel().getRendererProps(configIndex);
	}

	public Object getColumnConfiguration()
	{
		return viewCtx.getModel().getColumnConfiguration(configIndex);
	}

	public Row getColumnConfigRow()
	{
		return (Row) viewCtx.getModel().getColumnRows().get(configIndex);
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public String getPropertyName()
	{
		return (String) getColumnConfigRow().get("COLUMNALIAS");
	}

	public Object getPropertyValue()
	{
		return getAssociatedPropertyValue(getPropertyName());
	}

	public Object getPropertyIndex(String propertyName)
	{
		int index = model.getColumnIndex(propertyName);
		return index < 0 ? null : Integer.valueOf(index);
	}

	public Object getAssociatedPropertyValue(String propertyName)
	{
		return getAssociatedIndexedValue(getPropertyIndex(propertyName));
	}

	public Object getAssociatedIndexedValue(Object index)
	{
		if(index == null || rowIndex < 0 || rowIndex >= model.getRowCount())
		{
			return null;
		}
		return model.getValueAt(rowIndex, ((Integer) index).intValue());
	}
}
