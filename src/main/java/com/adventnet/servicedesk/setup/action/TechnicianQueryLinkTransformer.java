/*
 * Builds a per-row action URL for a technician list cell and decides which link attribute, if any,
 * the cell renders. initLinkForActionName loads the menu item data into actionDataObj, and
 * renderCell needs it before it runs. renderCell lets the parent render the cell first. It then
 * appends one encoded name=value pair per menu parameter row, filling values from the current row.
 * The delete, edit and full-name columns get extra checks that use the logged-in user and the demo
 * build flag.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.client.action.web.MenuVariablesGenerator;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TechnicianQueryLinkTransformer extends TechnicianColumnTransformer
{
	/**
	 * Set only by initLinkForActionName and reused by every later renderCell call on this
	 * instance; stays null when the column configuration carries no action name.
	 */
	DataObject actionDataObj;
	private static Logger logger = Logger.getLogger(TechnicianQueryLinkTransformer.class.getName());
	
	public void renderCell(TransformerContext tableContext) throws Exception
	{
		super.renderCell(tableContext);
		String configuredLink = (String)actionDataObj.getFirstValue("WebMenuItem","ACTIONLINK");
		StringBuilder linkBuf = new StringBuilder(configuredLink);
		// Example: "Show.do" becomes "Show.do?", while "Show.do?x=1" also gets "&", so each pair
		// can be appended directly.
		if(configuredLink.indexOf('?') == -1)
		{
			linkBuf.append('?');
		}
		int lastChar = linkBuf.charAt(linkBuf.length() - 1);
		if(lastChar != '?' && lastChar != '&')
		{
			linkBuf.append('&');
		}
		Iterator ite = actionDataObj.getRows("WebMenuParamDetails");
		while(ite.hasNext())
		{
			Row webMenuParamDetails = (Row) ite.next();
			// Column 2 of a parameter row is the URL name and column 3 names the row property
			// whose value is sent; a null value becomes the text "null". Every pair ends in '&',
			// so the link keeps a trailing '&'.
			linkBuf.append(webMenuParamDetails.get(2)).append('=').append(URLEncoder.encode(String.valueOf(tableContext.getAssociatedPropertyValue((String)webMenuParamDetails.get(3))), "UTF-8")).append('&');
		}
		logger.log(Level.FINE, "Link is : {0}", linkBuf);
		// A NOLINK attribute skips all link handling, leaving the cell as the parent rendered it.
		if((tableContext.getRenderedAttributes()).get("NOLINK") == null)
		{
			String propName = tableContext.getPropertyName();
			if(propName == null)
			{
				propName = (String)((DataObject)tableContext.getColumnConfiguration()).getFirstValue("ACColumnConfiguration","COLUMNALIAS");
			}
			logger.log(Level.FINE, "Prop Name to render link : {0}", propName);
			// With ACTUAL_VALUE present the link moves from LINK to ACTION_LINK; the delete column
			// never gets a plain link here.
			if((tableContext.getRenderedAttributes()).containsKey("ACTUAL_VALUE"))
			{
				if((tableContext.getRenderedAttributes()).containsKey("LINK"))
				{
					(tableContext.getRenderedAttributes()).remove("LINK");
				}
				if(!propName.equals("DeleteTech"))
				{
					(tableContext.getRenderedAttributes()).put("ACTION_LINK",linkBuf.toString());
				}
			}
			else
			{
				if(!propName.equals("DeleteTech"))
				{
					(tableContext.getRenderedAttributes()).put("LINK",linkBuf.toString());
				}
			}
			String loginName = (String) tableContext.getAssociatedPropertyValue("LoginName");
			String fromSession = (String)tableContext.getRequest().getSession().getAttribute("loginName");
			
			if(propName.equals("DeleteTech"))
			{
				// Delete is offered unless the row's login name matches the session's login name,
				// ignoring case, so a user never sees delete on their own row.
				boolean showDelete = (loginName == null || (loginName != null  && !loginName.equalsIgnoreCase(fromSession))) ? true : false;
				if(SDDataManager.getInstance().isDemoBuild() && loginName != null && loginName.equalsIgnoreCase("administrator"))
				{
					showDelete = false;
				}
				if(!showDelete)
				{
					(tableContext.getRenderedAttributes()).remove("LINK");
				}
				else
				{
					(tableContext.getRenderedAttributes()).put("VALUE", "<A HREF='"+linkBuf.toString()+"' onclick=\"javascript:return techDelConfirm()\"/>");
				}
			}
			if(propName.equals("EditTech") || propName.equals("FullName"))
			{
				// In a demo build the administrator row loses its edit and name links.
				boolean demoRestrict = SDDataManager.getInstance().isDemoBuild() && loginName != null && loginName.equalsIgnoreCase("administrator");
				if(demoRestrict)
				{
					(tableContext.getRenderedAttributes()).remove("LINK");
				}
			}
			logger.log(Level.FINE, "Link to be configured for column : {0} is : {1}", new Object[]{propName, linkBuf});
		}
	}
	
	protected void initLinkForActionName(TransformerContext tableContext, Row columnConfigRow) throws Exception
	{
		if(columnConfigRow.get(8) != null)
		{
			String actionName = (String)columnConfigRow.get(8);
			actionDataObj = MenuVariablesGenerator.getCompleteMenuItemData(actionName);
		}
	}
}
