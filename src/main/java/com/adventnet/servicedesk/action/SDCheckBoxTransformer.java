/*
 * Table-column transformer that turns a view column into a selection control. The header is a
 * select-all checkbox, or a blank when the request parameter FROM equals Filter. Each cell is a
 * checkbox, or in that filter mode a radio button, so only one row can be chosen.
 * initCellRendering must run before renderCell, since it finds the column index that getPKValue
 * reads to put the row's key into the control's value.
 */
package com.adventnet.servicedesk.action;

import com.adventnet.client.components.table.web.DefaultTransformer;
import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class SDCheckBoxTransformer extends DefaultTransformer
{
	protected Object colIndex;
		
	public void renderHeader(TransformerContext context)
	{
		HttpServletRequest request = context.getViewContext().getRequest();
		String dispName = context.getDisplayName();
		// The display name is treated as a resource-bundle key; if the lookup fails, the raw name
		// stays and only a message is printed.
		try
		{
			((DefaultTransformerContext)context).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
		}
		catch(Exception ex)
		{
			System.out.println("Error !!!. Table header value not found for key - "+dispName);
		}
		context.getRenderedAttributes().put("VALUE", context.getDisplayName());
		Map headerProperties = context.getRenderedAttributes();
		if(request.getParameter("FROM") != null && "Filter".equals(request.getParameter("FROM")))
		{
			headerProperties.put("VALUE"," ");
		}
		else
		{
			headerProperties.put("VALUE","<input type='checkbox' name='checkbox23' onClick=\"selectAll(this.form,'checkbox')\";>");
		}
	}
	
	public void renderCell(TransformerContext context) throws Exception 
	{
		HttpServletRequest request = context.getViewContext().getRequest();
		Map columnProperties = context.getRenderedAttributes();
		if(request.getParameter("FROM") != null && "Filter".equals(request.getParameter("FROM")))
		{
			// The radio buttons use the same name, checkbox, as the multi-select mode, so the form
			// reads the chosen key under the same parameter either way.
			columnProperties.put("VALUE",  "<input type='radio' name='checkbox' value='"+getPKValue(context)+"'>");
		}
		else
		{
			columnProperties.put("VALUE",  "<input type='checkbox' name='checkbox' value='"+getPKValue(context)+"'>");
		}
	}
	
	public void initCellRendering(TransformerContext context) throws Exception
	{
		Row r = context.getViewContext().getModel().getViewConfiguration().getRow("ServiceDeskTableView");
		// COLUMNALIAS in the ServiceDeskTableView row names the column whose value becomes each
		// cell's key.
		String alias = (String) r.get("COLUMNALIAS");
		this.colIndex= context.getPropertyIndex(alias);
	}
	
	public Object getPKValue(TransformerContext context)
	{
		return context.getAssociatedIndexedValue(colIndex);
	}
}
