/*
 * Column transformer that turns cells of the "AssetName" column into links built from a configured
 * menu item. initLinkForActionName loads the menu item data into the shared field actionDataObj.
 * renderCell then takes the item's ACTIONLINK, adds a name=value pair for each WebMenuParamDetails
 * row, and reads each value from the current row's associated property. Because renderCell reads
 * that field, the field must be loaded before renderCell runs.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.client.action.web.MenuVariablesGenerator;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AssetQueryLinkTransformer extends AssetColumnTransformer {

    /**
     * Holds the menu item data for the configured action, read by every renderCell call on this
     * instance.
     */
    DataObject actionDataObj;
    private static Logger logger = Logger.getLogger(AssetQueryLinkTransformer.class.getName());

    @Override
	public void renderCell(TransformerContext tableContext) throws Exception {
		super.renderCell(tableContext);
		logger.log( Level.FINE,"Data object in query link transformer : {0}", actionDataObj);
        String configuredLink = (String)actionDataObj.getFirstValue("WebMenuItem", "ACTIONLINK"); // No I18N
        StringBuilder linkBuf = new StringBuilder(configuredLink);
        // Makes sure the link ends in a separator. "Show.do" becomes "Show.do?", "Show.do?a=1"
        // becomes "Show.do?a=1&", and "Show.do?" is left unchanged.
        if (configuredLink.indexOf('?') == -1) {
            linkBuf.append('?');
        }
        int lastChar = linkBuf.charAt(linkBuf.length()-1);
        if (lastChar != '?' && lastChar != '&') {
            linkBuf.append('&');
        }
        Iterator rows = actionDataObj.getRows("WebMenuParamDetails"); // No I18N
        while (rows.hasNext()) {
            Row webMenuParamDetails = (Row)rows.next();
            // Column 2 of each parameter row is the URL parameter name and column 3 is the
            // property whose value is taken from the rendered row. Each pair ends with '&', so a
            // parameter "assetId" with the value 5 gives "...?assetId=5&".
            linkBuf.append(webMenuParamDetails.get(2)).append('=').append(tableContext.getAssociatedPropertyValue((String)webMenuParamDetails.get(3))).append('&');
        }
        logger.log( Level.FINE,"If query link already set : {0}", tableContext.getRenderedAttributes().get("NOLINK") );
        // A NOLINK attribute suppresses the link, and only the "AssetName" column gets one. When
        // ACTUAL_VALUE is present, the link goes under ACTION_LINK and any plain LINK is removed;
        // otherwise it is stored as LINK.
        if (tableContext.getRenderedAttributes().get("NOLINK") == null) {
            String propName = tableContext.getPropertyName();
            logger.log( Level.FINE,"Prop Name to render link : {0}, link : {1}", new Object[]{propName,linkBuf.toString()} );
            if ("AssetName".equals(propName)) { // No I18N
				if (tableContext.getRenderedAttributes().containsKey("ACTUAL_VALUE")) {
					if (tableContext.getRenderedAttributes().containsKey("LINK")) {
						tableContext.getRenderedAttributes().remove("LINK");
					}
					tableContext.getRenderedAttributes().put("ACTION_LINK",linkBuf.toString());
				} else {
					tableContext.getRenderedAttributes().put("LINK",linkBuf.toString());
				}
			}
		}
    }
	
    /**
     * Column 8 of the column configuration holds the action name. When it is null, actionDataObj
     * keeps whatever value it held before.
     */
    protected void initLinkForActionName(TransformerContext tableContext, Row columnConfigRow) throws Exception {
        if (columnConfigRow.get(8) != null) { 
            String actionName = (String)columnConfigRow.get(8);   
            actionDataObj =  MenuVariablesGenerator.getCompleteMenuItemData( actionName ); 
        }
    }
}
