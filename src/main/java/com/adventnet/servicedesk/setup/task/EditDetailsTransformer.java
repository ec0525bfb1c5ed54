/*
 * Adds the current "forwardTo" value to each cell's link. The target page then knows which list
 * the link came from.
 */
package com.adventnet.servicedesk.setup.task;

import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.servicedesk.common.listview.SDDefaultTransformer;

import java.net.URLEncoder;
import java.util.HashMap;

public class EditDetailsTransformer extends SDDefaultTransformer{
 
    @Override
    public void renderCell(TransformerContext tableContext) throws Exception {

    	// The superclass render has to run first, because it fills in the LINK attribute read
    	// below.
    	super.renderCell(tableContext);
     
        HashMap columnProperties = tableContext.getRenderedAttributes();
        tableContext.getPropertyName();
        
        Object obj = columnProperties.get("LINK");
        String link = obj.toString();
        String forwardTo = tableContext.getViewContext().getRequest().getParameter("forwardTo");
        // The parameter is appended with no separator, so the LINK value has to end in '?' or '&'.
        // When forwardTo is absent, the literal text "null" is sent.
        link += "forwardTo=" + (forwardTo == null ? "null" : URLEncoder.encode(forwardTo, "UTF-8"));
        System.out.println("+++link="+link);
        columnProperties.put("LINK", link);
    }
}
