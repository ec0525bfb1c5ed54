/*
 * Fills the home page shown without login with the most viewed and the newest knowledge topics,
 * stored as request attributes before forwarding to the page.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.model.table.CVTableModel;
import com.adventnet.servicedesk.kbase.util.SolutionUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *  NonLoginHomePage details
 */

public class WebSupportAction extends Action {
	private static Logger logger = Logger.getLogger(WebSupportAction.class.getName());

	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception{
		try{
			String userType=null;
			Long id =null;
			boolean isNeed=false;
			// The null user type, null id and false flag are passed to both topic lookups alike.
			CVTableModel mostViewedTopics = SolutionUtil.getInstance().getMostViewedTopics(userType,id,isNeed);
			request.setAttribute("popularTopics",mostViewedTopics);	
			CVTableModel newTopics = SolutionUtil.getInstance().getNewTopics(userType,id,isNeed);
			request.setAttribute("newTopics",newTopics);
			logger.log(Level.INFO,"Inside NonLogin Home page");
			return mapping.findForward("success");
		}catch(Exception e){
			logger.log(Level.INFO,"Exception occured in Non Login Home page"+e);
			return mapping.findForward("success");	
		}	
	}
}
