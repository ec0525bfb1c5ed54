/*
 * Renders a radio-button selection column: the header becomes a hidden placeholder, and each cell
 * becomes a radio button named userList that carries the row's primary-key value.
 * initCellRendering resolves that key's property index from the view's ServiceDeskTableView
 * COLUMNALIAS. It must run before renderCell, because getPKValue reads the stored index.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.client.components.table.web.DefaultTransformer;
import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class RequesterRadioButtonTransformer extends DefaultTransformer {

    
    protected Object colIndex;

    public void renderHeader(TransformerContext context) {

        // English to be localized
        HttpServletRequest request = context.getViewContext().getRequest();

        // The display name is used as a resource-bundle key; when the lookup fails, the
        // unlocalized name stays and a message is printed.
        String dispName = context.getDisplayName();
        try{
            ((DefaultTransformerContext) context).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));
        }catch(Exception ex){
            System.out.println("Error !!!. Table header value not found for key - "+dispName);
        }

        Map headerProperties = context.getRenderedAttributes();

        headerProperties.put("VALUE", "<input type='hidden' name='dummy'>");
    }

    public void renderCell(TransformerContext context) throws Exception {
        Map columnProperties = context.getRenderedAttributes();

        // Clicking a radio submits its form at once, sending the selected key as userList.
        columnProperties.put("VALUE", "<input type='radio' name='userList' onClick=\"this.form.submit()\" value='" + getPKValue(context) + "'>");

    }

    public void initCellRendering(TransformerContext context) throws Exception {
        Row r = context.getViewContext().getModel().getViewConfiguration().getRow("ServiceDeskTableView");
        String alias = (String) r.get("COLUMNALIAS");
        colIndex = context.getPropertyIndex(alias);
    }

    public Object getPKValue(TransformerContext context) {
        return context.getAssociatedIndexedValue(colIndex);
    }
}
