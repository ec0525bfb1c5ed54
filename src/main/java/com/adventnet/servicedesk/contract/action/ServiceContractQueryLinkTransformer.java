/*
 * Renders a contract table cell with a link built from a configured menu action.
 * initLinkForActionName loads the action's menu data into the actionDataObj field, and renderCell
 * reuses that field for every cell. The field must therefore be set before renderCell runs. The
 * link is the action's ACTIONLINK followed by one name=value pair per WebMenuParamDetails row,
 * with each value read through the table context.
 */
package com.adventnet.servicedesk.contract.action;

import com.adventnet.client.action.web.MenuVariablesGenerator;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ServiceContractQueryLinkTransformer extends ServiceContractColumnTransformer 
{
    DataObject actionDataObj;

    private static Logger logger = Logger.getLogger(ServiceContractQueryLinkTransformer.class.getName());

    protected void initLinkForActionName(TransformerContext tableContext,
            Row columnConfigRow) throws Exception
    {
        // Column 8 of the column configuration holds the menu action name. When it is null, the
        // field keeps whatever it held before.
        if (columnConfigRow.get(8) != null)
        {
            String actionName = (String) columnConfigRow.get(8);

            this.actionDataObj = MenuVariablesGenerator.getCompleteMenuItemData(actionName);
        }

    }

    @Override
    public void renderCell(TransformerContext tableContext)
    throws Exception
    {
        super.renderCell(tableContext);

        Row webMenuParamDetails;

        Iterator ite;

        String configuredLink = (String) this.actionDataObj.getFirstValue("WebMenuItem", "ACTIONLINK");

        StringBuilder linkBuf = new StringBuilder(configuredLink);
        // Adds a query separator as needed: "Contract.do" becomes "Contract.do?" and
        // "Contract.do?a=1" becomes "Contract.do?a=1&", so each pair can be appended directly.
        if (configuredLink.indexOf('?') == -1)
        {
            linkBuf.append('?');
        }
        int lastChar = linkBuf.charAt(linkBuf.length() - 1);
        if (lastChar != '?' && lastChar != '&')
        {
            linkBuf.append('&');
        }
        ite = this.actionDataObj.getRows("WebMenuParamDetails");
        while (ite.hasNext())
        {
            webMenuParamDetails = (Row) ite.next();
            // column 2 holds the parameter name, column 3 the property index of its value
            System.out.println("The paramvalue_idx is "+(String) webMenuParamDetails.get(3));
            linkBuf.append(webMenuParamDetails.get(2));
            // Every pair ends with '&', so a link with parameters keeps a trailing '&'.
            linkBuf.append('=').append(tableContext.getAssociatedPropertyValue((String) webMenuParamDetails.get(3))).append('&');
        }

        logger.log(Level.INFO, "Link is : {0}", linkBuf);
        // Any NOLINK attribute already among the rendered attributes suppresses the link.
        if(tableContext.getRenderedAttributes().get("NOLINK") == null)
        {
            tableContext.getRenderedAttributes().put("LINK", linkBuf.toString());
        }

    }
}
