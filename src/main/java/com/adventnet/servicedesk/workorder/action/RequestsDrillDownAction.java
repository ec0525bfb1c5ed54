/*
 * Turns a drill-down link into a search on the requests list. It stores the column name and the
 * decoded column value as state on the "RequestsView" view context, then forwards to the list
 * page, which reads that state.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.client.view.web.ViewContext;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RequestsDrillDownAction extends Action  {

	Logger logger=Logger.getLogger(AddNotesAction.class.getName());
	public ActionForward execute(ActionMapping mapping,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException
	{
		
		ViewContext viewCtx = ViewContext.getViewContext("RequestsView","RequestsView",request);
		viewCtx.setStateParameter("SEARCH_COLUMN", request.getParameter("columnNames"));
		// The value is taken from the raw query string and decoded as UTF-8. Each parameter
		// beginning with "columnValues" overwrites SEARCH_VALUE, so the last one wins. The split
		// limit of 2 keeps any "=" that is part of the value.
		String[] params = request.getQueryString().split("&");
		for(int i = 0;i < params.length;i++){
			if(params[i].startsWith("columnValues")){
				viewCtx.setStateParameter("SEARCH_VALUE",URLDecoder.decode(params[i].split("=", 2)[1],"UTF-8"));
			}
		}
		return new ActionForward("/WOListView.do");
	}
}
