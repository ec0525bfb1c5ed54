/*
 * Prepares the scan page for one workstation. It puts the decoded workstation name, read by
 * position from the raw query string, and the wsId parameter into request attributes, then
 * forwards to "showlist".
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WSInvokeScanAction extends Action
{
	private static Logger logger = Logger.getLogger(WSInvokeScanAction.class.getName());
	
	public ActionForward execute(
						ActionMapping mapping,
						ActionForm form,
						HttpServletRequest request,
						HttpServletResponse response)
																throws IOException,
																		   ServletException,
																		   Exception
	{
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		String url = request.getQueryString();
		// the workstation name is taken from the third query parameter
		String wsName = url.split("&")[2].split("=")[1];
		// Decoding is done here because the value is cut from the raw query string; for example
		// "my%20pc" or "my+pc" becomes "my pc".
		wsName = URLDecoder.decode(wsName, "UTF-8");
		request.setAttribute("wsName", wsName);
		// wsId is read by name, so its position in the query string does not matter.
		String wsIdStr = request.getParameter("wsId");
		logger.log(Level.INFO,"Workstation Id in Invoker for scanning : {0}",wsIdStr);
		request.setAttribute("wsIdStr", wsIdStr);
		return mapping.findForward("showlist");
	}

}
