// Stand-in for the framework's default cell transformer: the header shows the column's display
// name (a resource key, translated when the bundle has it), the cell its value (escaped), linked
// to the column's configured menu item when it has one; a column configured with a DATE_FORMAT
// property shows its time (milliseconds) in that format, or "-" when it is unset (0 or -1).
package com.adventnet.client.components.table.web;

import com.adventnet.client.action.web.MenuVariablesGenerator;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.client.themes.web.ThemesAPI;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DefaultTransformer
{
	/** The theme directory of the request, for the icons a transformer shows. */
	protected String themeDir;

	private DataObject menuItemData;

	/** Called once for a column before initCellRendering. */
	public void setThemeDir(TransformerContext context) throws Exception
	{
		themeDir = ThemesAPI.getThemeDirForRequest(context.getRequest());
	}

	/** Called once for a column before its header and cells are rendered. */
	public void initCellRendering(TransformerContext context) throws Exception
	{
		initLinkForActionName(context, context.getColumnConfigRow());
	}

	/** Column 8 of the column's configuration row names the menu item its cells link to. */
	protected void initLinkForActionName(TransformerContext context, Row columnConfigRow) throws Exception
	{
		if(columnConfigRow.get(8) != null)
		{
			menuItemData = MenuVariablesGenerator.getCompleteMenuItemData((String) columnConfigRow.get(8));
		}
	}

	/** Whether the column is shown at all. */
	protected boolean checkIfColumnRendererable(TransformerContext context)
	{
		return true;
	}

	public void renderHeader(TransformerContext context) throws Exception
	{
		String name = context.getDisplayName();
		String value = name;
		if(name != null)
		{
			try
			{
				value = ResourceBundle.getBundle("resources/ApplicationResources", context.getRequest().getLocale()).getString(name);
			}
			catch(MissingResourceException ex)
			{
				value = name;
			}
		}
		context.getRenderedAttributes().put("VALUE", value);
	}

	public void renderCell(TransformerContext context) throws Exception
	{
		HashMap attributes = context.getRenderedAttributes();
		Object value = context.getPropertyValue();
		attributes.put("VALUE", value == null ? "" : escape(value.toString()));
		String dateFormat = context.getRendererConfigProps() == null ? null : (String) context.getRendererConfigProps().get("DATE_FORMAT");
		if(dateFormat != null && value instanceof Number)
		{
			long time = ((Number) value).longValue();
			attributes.put("VALUE", time > 0 ? new SimpleDateFormat(dateFormat).format(new Date(time)) : "-");
		}
		if(menuItemData != null)
		{
			String link = (String) menuItemData.getFirstValue("WebMenuItem", "ACTIONLINK");
			StringBuilder buf = new StringBuilder(link);
			if(link.indexOf('?') == -1)
			{
				buf.append('?');
			}
			else if(!link.endsWith("?") && !link.endsWith("&"))
			{
				buf.append('&');
			}
			Iterator params = menuItemData.getRows("WebMenuParamDetails");
			while(params.hasNext())
			{
				Row param = (Row) params.next();
				buf.append(param.get("PARAMNAME")).append('=').append(context.getAssociatedPropertyValue((String) param.get("COLUMNNAME"))).append('&');
			}
			attributes.put("LINK", buf.toString());
			Object target = menuItemData.getFirstValue("WebMenuItem", "TARGET");
			if(target != null)
			{
				attributes.put("TARGET", target);
			}
		}
	}

	static String escape(String s)
	{
		StringBuilder buf = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '&': buf.append("&amp;"); break;
				case '"': buf.append("&quot;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
