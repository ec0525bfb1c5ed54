/*
 * Renders a checkbox cell as the parent transformer does. When the request parameter forwardTo is
 * "stage", it then blanks the rendered VALUE for rows whose NAME is "Completed" or "Requested".
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.servicedesk.action.SDCheckBoxTransformer;

import java.util.HashMap;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class CommonDefCheckBoxTransformer extends SDCheckBoxTransformer {
	private static Logger logger = Logger.getLogger(CommonDefCheckBoxTransformer.class.getName());
	public void renderCell(TransformerContext tableContext) throws Exception {
		// The parent runs first so its rendered attributes exist and can be overwritten below.
		super.renderCell(tableContext);
		HttpServletRequest req = tableContext.getViewContext().getRequest();
		HashMap columnProperties = tableContext.getRenderedAttributes();
		String forwardTo=req.getParameter("forwardTo");
		if ("stage".equals(forwardTo))
		{
			String name=(String)tableContext.getAssociatedPropertyValue("NAME");
			if ("Completed".equals(name))
			{
				columnProperties.put("VALUE","");
				
			}
			if ("Requested".equals(name))
			{
				columnProperties.put("VALUE","");
				
			}
			
		
	
		}
	}
	
}
