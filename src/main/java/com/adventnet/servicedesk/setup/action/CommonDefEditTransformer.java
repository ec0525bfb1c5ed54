/*
 * Renders an edit cell as the parent transformer does. When the request parameter forwardTo is
 * "stage", it then clears VALUE and drops LINK for rows whose NAME is "Completed" or "Requested",
 * so those two rows show no edit link.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.servicedesk.setup.task.EditDetailsTransformer;

import java.util.HashMap;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class CommonDefEditTransformer extends EditDetailsTransformer {
	private static Logger logger = Logger.getLogger(CommonDefEditTransformer.class.getName());
	public void renderCell(TransformerContext tableContext) throws Exception {
		// The parent fills VALUE and LINK first, and only then can this method clear them.
		super.renderCell(tableContext);
		HttpServletRequest req = tableContext.getViewContext().getRequest();
		HashMap columnProperties = tableContext.getRenderedAttributes();
		String forwardTo=req.getParameter("forwardTo");
		System.out.println("forwardTo ="+forwardTo);
		if ("stage".equals(forwardTo))
		{
			String name=(String)tableContext.getAssociatedPropertyValue("NAME");
			System.out.println("name ="+name);
			System.out.println("iam inside if check...");
			if ("Completed".equals(name))
			{
				System.out.println("iam inside completed check...");
				columnProperties.put("VALUE","");
				// VALUE and LINK are both cleared, so the cell keeps neither text nor a link
				// target.
				columnProperties.remove("LINK");
			}
			if ("Requested".equals(name))
			{
				columnProperties.put("VALUE","");
				columnProperties.remove("LINK");
			}
	
		}
	}

}
