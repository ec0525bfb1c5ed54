/*
 * Builds the hyperlink for a work-order list cell from a configured menu action.
 * initLinkForActionName loads the action's menu data into actionDataObj, and renderCell reads it,
 * so that load must have run for the column before a cell is rendered. renderCell first lets the
 * parent transformer decorate the cell. It then joins the action link with name=value pairs read
 * from the row and stores the result as LINK or ACTION_LINK, honouring the NOLINK flag the parent
 * may set.
 */
package com.adventnet.servicedesk.helpdesk.workorder.action;

import com.adventnet.client.action.web.MenuVariablesGenerator;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class QueryLinkTransformer extends WorkOrderColumnTransformer {
	DataObject actionDataObj;

	private static Logger logger = Logger.getLogger(QueryLinkTransformer.class.getName());
	

	@Override
	public void renderCell(com.adventnet.client.components.web.TransformerContext  tableContext) throws Exception {
		
		super.renderCell(tableContext);
		
		logger.log(Level.FINE, "actionDataObj "+actionDataObj);
		
		String configuredLink = (String)actionDataObj.getFirstValue("WebMenuItem","ACTIONLINK");
		logger.log(Level.FINE, "configuredLink is "+configuredLink);
		
		StringBuilder linkBuf = new StringBuilder(configuredLink);
		
		// Makes sure the link has a query part and then ends in a separator: "/a.do" becomes
		// "/a.do?", while "/a.do?x=1" gets a trailing '&'.
		if(configuredLink.indexOf('?')== -1){
			linkBuf.append('?');
		}
		int  lastChar = linkBuf.charAt(linkBuf.length() - 1);
		if(lastChar!= '?' && lastChar!= '&'){
			linkBuf.append('&');
		}
		
		Iterator ite = actionDataObj.getRows("WebMenuParamDetails");
		
		while(ite.hasNext()){
			
			Row webMenuParamDetails = (Row) ite.next();
			// Each parameter row gives the query name in column 2 and the row property to read in
			// column 3. Every pair ends with '&', so the finished link keeps a trailing '&'.
			linkBuf.append(webMenuParamDetails.get(2)).append('=').append(tableContext.getAssociatedPropertyValue((String)webMenuParamDetails.get(3))).append('&');
			
		}
		String propName = tableContext.getPropertyName();
		
		if(propName == null) {
			propName =   (String)(((com.adventnet.persistence.DataObject)tableContext.getColumnConfiguration()).getFirstValue( "ACColumnConfiguration","COLUMNALIAS"));
		}
		if("NOTIFICATIONSTATUS".equals(propName)) {
			linkBuf.append("#Conversation");
		}
		
		// The parent sets NOLINK on notification cells that have no reply, which leaves them
		// unlinked. When ACTUAL_VALUE is present, the link goes to ACTION_LINK and any LINK is
		// dropped.
		if(tableContext.getRenderedAttributes().get("NOLINK") == null)
		{
			if(tableContext.getRenderedAttributes().containsKey("ACTUAL_VALUE"))
			{
				if(tableContext.getRenderedAttributes().containsKey("LINK"))
					tableContext.getRenderedAttributes().remove("LINK");
				tableContext.getRenderedAttributes().put("ACTION_LINK", linkBuf.toString());
				
			}
			else
				tableContext.getRenderedAttributes().put("LINK", linkBuf.toString());
		}
		// For the notes column, this replaces any LINK set above with an addNotes script call. The
		// anchor gets the id "note" plus the work-order id, and the same id is passed to the
		// script.
		if("SHOWNOTESTOTECH".equals(propName)) {
			String woid = tableContext.getAssociatedPropertyValue("WOID").toString();
			String nID = "note"+woid;
			logger.log(Level.FINE, "notesID is "+nID);
			tableContext.getRenderedAttributes().put("LINK_ATTR","id="+nID);
			tableContext.getRenderedAttributes().put("LINK","javascript:addNotes('/common/ViewNotesFromList.jsp?Module=Request&ID="+woid+"','"+nID+"')");
		}
	}
	
	protected void initLinkForActionName( TransformerContext tableContext,  Row columnConfigRow )throws Exception{
		// When column 8 holds no action name, actionDataObj keeps whatever it held before.
		if(columnConfigRow.get(8)!=null){

			String actionName = (String)columnConfigRow.get(8);

			actionDataObj = MenuVariablesGenerator.getCompleteMenuItemData(actionName);
		}
	}
}
