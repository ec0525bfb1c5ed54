/*
 * Builds the link for a table cell from a menu action. initLinkForActionName loads the full menu
 * item data for the action named in the column configuration. renderCell then turns that data's
 * ACTIONLINK into a URL, adding one query parameter per WebMenuParamDetails row. The link is
 * placed only on cells of the Software property, and only when the NOLINK attribute is absent.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.client.action.web.MenuVariablesGenerator;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SoftwareQueryLinkTransformer extends SoftwareColumnTransformer {
	/**
	 * Set by initLinkForActionName and read by renderCell, so it must be loaded before renderCell
	 * runs; it stays unchanged when the column configuration has no action name.
	 */
	DataObject actionDataObj;
	 private static Logger logger = Logger.getLogger(SoftwareQueryLinkTransformer.class.getName());	
	/* 
	 * Builds the configured menu action link with its parameters and sets it on the rendered cell
	 */	
	public void renderCell(TransformerContext tableContext) throws Exception {
		super.renderCell(tableContext);
		String configuredLink = (String) actionDataObj.getFirstValue(
				"WebMenuItem", "ACTIONLINK");	
		StringBuilder linkBuf = new StringBuilder(configuredLink);
		// Prepares the link for parameters: "a.do" becomes "a.do?", while "a.do?x=1" passes this
		// check and gets a trailing '&' below, giving "a.do?x=1&".
		if (configuredLink.indexOf('?') == -1) {
			linkBuf.append('?');
		}
		int lastChar = linkBuf.charAt(linkBuf.length() - 1);
		if (lastChar != '?' && lastChar != '&') {			
			linkBuf.append('&');
		}
		Iterator ite = actionDataObj.getRows("WebMenuParamDetails");
		while (ite.hasNext()) {
			Row webMenuParamDetails = (Row) ite.next();
			linkBuf.append(webMenuParamDetails.get(2));
			// Column 2 gives the parameter name and column 3 names the property whose value for
			// this row is used; every pair ends in '&', for example "p=7&".
			linkBuf.append('=').append(tableContext.getAssociatedPropertyValue((String) webMenuParamDetails.get(3))).append('&');
		}				
		if (tableContext.getRenderedAttributes().get("NOLINK") == null) {
			String propName = tableContext.getPropertyName();
			logger.log(Level.FINE, "Prop Name to render link : {0}", propName);
    		if ("Software".equals(propName)) {    			
    			// When ACTUAL_VALUE is present, the plain LINK is dropped and the URL goes under
    			// ACTION_LINK instead; otherwise the URL becomes the cell's LINK.
    			if (tableContext.getRenderedAttributes().containsKey("ACTUAL_VALUE")) {
    				if (tableContext.getRenderedAttributes().containsKey("LINK")) {
        				tableContext.getRenderedAttributes().remove("LINK");
        			}
					tableContext.getRenderedAttributes().put("ACTION_LINK", linkBuf.toString());
				} else {					
					tableContext.getRenderedAttributes().put("LINK", linkBuf.toString());
				}
    		}							
		}	
	}
	
	
	protected void initLinkForActionName(TransformerContext tableContext, Row columnConfigRow) throws Exception {
    	if (columnConfigRow.get(8) != null) {
    		String actionName = (String) columnConfigRow.get(8);
    		actionDataObj = MenuVariablesGenerator.getCompleteMenuItemData(actionName);
    	}
    }	
	


}
