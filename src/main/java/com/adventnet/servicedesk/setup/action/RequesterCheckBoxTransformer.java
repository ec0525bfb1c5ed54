/*
 * Renders the selection column of a requester table, choosing HTML input markup for the header and
 * each cell from the "fromModule" and "pop" values, looked up first on the request and then in the
 * view's state parameters. In the plain list, the header and the cells are checkboxes, and the
 * header's selectAll call targets the name delUserList that the cells share. In a module-launched
 * list, the cells become radio buttons that submit the form. In a popup, the cells are left to the
 * default rendering. initCellRendering must run before any cell, because it resolves the column
 * index that getPKValue reads. checkIfColumnRendererable hides the "CheckBox" column from users
 * who lack the DeleteAccounts permission.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.client.components.table.web.DefaultTransformer;
import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class RequesterCheckBoxTransformer extends DefaultTransformer {

    
    /**
     * Index of the primary-key property, set by initCellRendering from the view's COLUMNALIAS; it
     * stays null until then.
     */
    protected Object colIndex;
    private static Logger logger = Logger.getLogger(RequesterCheckBoxTransformer.class.getName());

    @Override
    public void renderHeader(TransformerContext context) {
        Map headerProperties = context.getRenderedAttributes();
        String fromModule = (String) context.getViewContext().getRequest().getAttribute("fromModule");
        if (fromModule == null) {
            fromModule = (String) context.getViewContext().getStateParameter("fromModule");
        }
        
        String popup = context.getViewContext().getRequest().getParameter("pop");
        if (popup == null) {
            popup = (String) context.getViewContext().getStateParameter("pop");
        }

        // English to be localized
        HttpServletRequest request = context.getViewContext().getRequest();

        // The display name is used as a resource-bundle key; a missing key keeps the unlocalized
        // name and only prints a message.
        String dispName = context.getDisplayName();
        try{
            ((DefaultTransformerContext) context).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
        }catch(Exception ex){
            System.out.println("Error !!!. Table header value not found for key - "+dispName);
        }

        // In the header, fromModule is checked before pop, but both give the same hidden
        // placeholder, so the checkbox header appears only when neither is set.
        if (fromModule != null) {
            headerProperties.put("VALUE", "<input type='hidden' name='dummy'>");
        } else if (popup != null) {
            headerProperties.put("VALUE", "<input type='hidden' name='dummy'>");
        } else {
            headerProperties.put("VALUE", "<input type='checkbox' name='checkbox23' onClick=\"selectAll(this.form,'delUserList')\";>");
        }

        logger.log(Level.FINE, "pop up : {0}, fromModule : {1}", new Object[] {popup, fromModule});
    }

    @Override
    public void renderCell(TransformerContext context) throws Exception {
        Map columnProperties = context.getRenderedAttributes();
        String fromModule = (String) context.getViewContext().getRequest().getAttribute("fromModule");
        if (fromModule == null) {
            fromModule = (String) context.getViewContext().getStateParameter("fromModule");
        }
        String popup = context.getViewContext().getRequest().getParameter("pop");
        if (popup == null) {
            popup = (String) context.getViewContext().getStateParameter("pop");
        }

        // The cell checks pop first, unlike the header, and in a popup nothing is put into VALUE,
        // so the cell keeps whatever the base rendering produced.
        if (popup != null) {
            // do nothing
        } else if (fromModule != null) {
            columnProperties.put("VALUE", "<input type='radio' name='userList' onClick=\"this.form.submit()\" value='" + getPKValue(context) + "'>");
        } else {
            // The name delUserList must match the name passed to selectAll in the header, or the
            // select-all box no longer toggles these rows.
            columnProperties.put("VALUE", "<input type='checkbox' name='delUserList' value='" + getPKValue(context) + "'>");

        }
        logger.log(Level.FINE, "pop up : {0}, fromModule : {1}", new Object[] {popup, fromModule});
    }

    @Override
    public void initCellRendering(TransformerContext context) throws Exception {
        Row r = context.getViewContext().getModel().getViewConfiguration().getRow("ServiceDeskTableView");
        String alias = (String) r.get("COLUMNALIAS");
        colIndex = context.getPropertyIndex(alias);
    }

    public Object getPKValue(TransformerContext context) {
        return context.getAssociatedIndexedValue(colIndex);
    }
    
    /**
     * A column whose configuration row holds anything other than "CheckBox" at index 3 is always
     * shown; the checkbox column is shown only when the DeleteAccounts check passes, and an
     * exception in that check hides it.
     */
    protected boolean checkIfColumnRendererable(TransformerContext tableContext) {
        String propName = (String)tableContext.getColumnConfigRow().get(3);
        if(propName != null && propName.equals("CheckBox")) {
            try {
                if(SDAuthorizationUtil.getInstance().isUserPermitted(tableContext.getViewContext().getRequest(), "DeleteAccounts")){
                    return true;
                } else {
                    return false;
                }
            } catch(Exception e) {
                logger.log(Level.INFO, "Exception while geting the role for customer details delete : {0}", e);
                return false; //hiding the deletion incase of Exception
            }
        } else {
            return true;
        }
    }
}
