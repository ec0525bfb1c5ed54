/*
 * Renders a selection column for a table view. The header becomes a select-all checkbox, or a
 * blank when the request parameter FROM is "Filter". Each cell becomes a checkbox, or in Filter
 * mode a radio button, carrying the row's key value. initCellRendering stores the key column's
 * index in colIndex, which getPKValue reads, so it has to run before any renderCell call.
 */
package com.adventnet.servicedesk.action;

import com.adventnet.client.components.table.web.DefaultTransformer;
import com.adventnet.client.components.web.DefaultTransformerContext;
import com.adventnet.client.components.web.TransformerContext;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class TechnicianCheckBoxTransformer extends DefaultTransformer {

	/**
	 * Property index of the column named by COLUMNALIAS in the ServiceDeskTableView row; null
	 * until initCellRendering sets it.
	 */
	protected Object colIndex;

	@Override
	public void renderHeader(TransformerContext context) {
		final HttpServletRequest request = context.getViewContext().getRequest();
		String dispName = context.getDisplayName();
		// If the key has no bundle entry, the exception is caught and only logged, so the
		// untranslated display name stays in place.
		try{
			((DefaultTransformerContext)context).setDisplayName(ResourcesUtil.getInstance().getResourceBundle(request).getString(dispName));//No I18N
		}catch(final Exception e){
			System.out.println("Error !!!. Table header value not found for key - "+dispName);//No I18N
		}

		context.getRenderedAttributes().put("VALUE",context.getDisplayName());
		final Map headerProperties = context.getRenderedAttributes();
		if(request.getParameter("FROM") != null && "Filter".equals(request.getParameter("FROM"))){//No I18N
			headerProperties.put("VALUE", " ");//No I18N
		}else {
			System.out.println("Replacing the Old Width");//No I18N
			// selectAll is given the name 'checkbox', which is the name every cell input carries
			// in this mode.
			headerProperties.put("VALUE", "<input type='checkbox' width=\"16\"  name='checkbox23' onClick=\"selectAll(this.form,'checkbox')\";>");
		}
	}

	@Override
	public void renderCell(TransformerContext context) throws Exception {
		final HttpServletRequest request = context.getViewContext().getRequest();
		final Map columnProperties = context.getRenderedAttributes();
		if(request.getParameter("FROM") != null && "Filter".equals(request.getParameter("FROM"))){//No I18N
			// All cells share the name 'checkbox', so as radio buttons they form one group and
			// only one row can be picked.
			columnProperties.put("VALUE", "<input type='radio' name='checkbox' value='" + getPKValue(context) + "'>");//No I18N  
		}else {
			columnProperties.put("VALUE", "<input type='checkbox' name='checkbox' value='" + getPKValue(context) + "'>");//No I18N
			System.out.println("Replacing the Old Width");//No I18N
			columnProperties.put("CSSCLASS", "chc");//No I18N
		}
	}

	@Override
	public void initCellRendering(TransformerContext context) throws Exception {
		final Row r = context.getViewContext().getModel().getViewConfiguration().getRow("ServiceDeskTableView");//No I18N
		final String alias = (String) r.get("COLUMNALIAS");//No I18N
		// Computed once per rendering pass and reused by getPKValue for every cell.
		colIndex = context.getPropertyIndex(alias);
	}

	public Object getPKValue(final TransformerContext context) {
		return context.getAssociatedIndexedValue(colIndex); 
	}

}
