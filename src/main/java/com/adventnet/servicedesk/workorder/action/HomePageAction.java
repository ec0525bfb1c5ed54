/*
 * Prepares the home page and forwards to success. It sets the tab name, records a customer-portal
 * visit in the session, picks the view type with My as the default, and loads technician
 * availability for the TechSupport view. It also loads announcements and the current user's tasks
 * into request attributes.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.home.util.AnnounceUtilSelectQuery;
import com.adventnet.servicedesk.presence.util.OnLineTechnicianUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class HomePageAction extends Action
{
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception
 {
		DBUtilities.getInstance();
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.home"));
                        String fromPortal = request.getParameter("fromCustomer");
                        if (fromPortal!=null && fromPortal.equals("customerportal"))
			{
                            // Stored in the session so later requests can see where the visit came
                            // from. Any other value leaves the session unchanged.
                            request.getSession().setAttribute("CustomerPortal",fromPortal);
			}
		String viewType = request.getParameter("viewType");
                        // Defaulting to My means the viewType attribute is never null for the
                        // page.
                        if (viewType==null)
			 viewType = "My";
		request.setAttribute("viewType",viewType);
                        System.out.println("viewType"+viewType);
		if (viewType!=null && viewType.equals("TechSupport"))
				{
					 OnLineTechnicianUtil.getInstance().getTechnicianAvailability(request);
					request.setAttribute("TOVIEW","TechnicalSupport");
	    }

		try
            {
			// A failure while loading announcements is only printed, and the page still renders.
			AnnounceUtilSelectQuery.getInstance().setCVToRequest("announcehome","2",request);
		}
                        catch (Exception e)
			{
                            System.out.println("Error in getting DB.");
		}
		Long uId = (Long)request.getSession().getAttribute("userID");
                        // Tasks are filtered on the userID kept in the session. They are sorted by
                        // TASKSTATUS descending and then TASKDATE ascending, matching the paired
                        // Boolean flags.
                        Criteria cr1	= new Criteria(new Column("TaskTable","USERID"),uId,0);
		Vector remVec = null;
                        Vector sortColumns = new Vector();
                        Vector sortAscending = new Vector();
		sortColumns.addElement("TASKSTATUS");sortColumns.addElement("TASKDATE");sortAscending.addElement(new Boolean(false));sortAscending.addElement(new Boolean(true));
		try
                        {
                            remVec = DBUtilities.getInstance().getResultAsVectorOfHashtable("TaskTable",cr1,sortColumns,sortAscending,6);
		}catch(Exception eecp)
                        {
                            System.out.println("Error in getting vector.");
			eecp.printStackTrace();
			// Returning null tells Struts that the response is already handled, so when the task
			// query fails no page is forwarded to.
			return null;
		}
	    
		request.setAttribute("remVec",remVec);
		return mapping.findForward("success");
	}
}
