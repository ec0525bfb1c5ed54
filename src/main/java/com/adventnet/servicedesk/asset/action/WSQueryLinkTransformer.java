/*
 * Builds a per-cell link for workstation list columns from a configured menu action: the action's
 * base link plus one query parameter for each configured parameter row, each value URL-encoded
 * from the row's property. initLinkForActionName stores the menu data in the shared field
 * actionDataObj, and renderCell reads that field after the superclass has rendered the cell.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.client.action.web.MenuVariablesGenerator;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WSQueryLinkTransformer extends WorkstationColumnTransformer {
    
    DataObject actionDataObj;
    private static Logger logger = Logger.getLogger(WSQueryLinkTransformer.class.getName());
    
@Override
    public void renderCell(TransformerContext tableContext) throws Exception {
        super.renderCell(tableContext);
        logger.log(Level.FINE, "Data object in query link transformer : {0}", new Object[]{actionDataObj});
        // The link is built so it always ends with '?' or '&' before parameters are added. For
        // example, "a.do" becomes "a.do?" and "a.do?x=1" becomes "a.do?x=1&". Each parameter then
        // appends "name=value&", leaving a trailing '&'.
        String configuredLink = (String) actionDataObj.getFirstValue("WebMenuItem", "ACTIONLINK");
        StringBuilder linkBuf = new StringBuilder(configuredLink);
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
            // Index 2 of a parameter row is written as the parameter name. Index 3 names the table
            // property whose value is encoded, and a null property value becomes the text "null".
            linkBuf.append(webMenuParamDetails.get(2));
            linkBuf.append('=').append(URLEncoder.encode(String.valueOf(tableContext.getAssociatedPropertyValue((String) webMenuParamDetails.get(3))), "UTF-8")).append('&');
        }
        logger.log(Level.FINE, "If query link already set : {0}", new Object[]{tableContext.getRenderedAttributes().get("NOLINK")});

        // A NOLINK rendered attribute suppresses every link for this cell.
        if (tableContext.getRenderedAttributes().get("NOLINK") == null) {
            String propName = tableContext.getPropertyName();
            
            logger.log(Level.FINE, "Prop Name to render link : {0}, link : {1}", new Object[]{propName, linkBuf.toString()});
            if ("Workstation".equals(propName)) {
                // When an ACTUAL_VALUE attribute is present, the link goes to ACTION_LINK and any
                // LINK is dropped, so the cell does not carry both.
                if (tableContext.getRenderedAttributes().containsKey("ACTUAL_VALUE")) {
                    if (tableContext.getRenderedAttributes().containsKey("LINK")) {
                        tableContext.getRenderedAttributes().remove("LINK");
                    }
                    tableContext.getRenderedAttributes().put("ACTION_LINK", linkBuf.toString());

                } else {
                    tableContext.getRenderedAttributes().put("LINK", linkBuf.toString());
                }
            } else {
                // other columns open the link in a popup window
                String href = "javascript:NewWindow('" + linkBuf.toString() + "','selectowner','450','235','yes','center')";
                tableContext.getRenderedAttributes().put("LINK", href);
            }

        }
    }

    /**
     * Runs only when column index 8 of the column configuration is set. Otherwise actionDataObj
     * keeps whatever value it already had.
     */
    protected void initLinkForActionName(TransformerContext tableContext, Row columnConfigRow) throws Exception {

        if (columnConfigRow.get(8) != null) {
            String actionName = (String) columnConfigRow.get(8);
            actionDataObj = MenuVariablesGenerator.getCompleteMenuItemData(actionName);

        }

    }
}
