/*
 * Renders the announcements list page and can first delete the announcements ticked on the form.
 * When the form carries a delete flag, the selected ids are OR-ed into one criteria and removed
 * through the persistence service, and the outcome is put on the request as operation name and
 * state. The current filter value then configures the list view on the request, and the filter
 * dropdown options are built from resource strings. Control always forwards to "announcePage".
 */
package com.adventnet.servicedesk.home.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.home.form.AnnouncementShowForm;
import com.adventnet.servicedesk.home.util.AnnounceUtilSelectQuery;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AnnouncementShowAction extends Action
{
    private static Logger logger = Logger.getLogger(AnnouncementShowAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse res) throws Exception
    {
	Long user = (Long)request.getSession().getAttribute("userID");
	request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.home"));

	AnnouncementShowForm asf=(AnnouncementShowForm)form;
	String deleteAnnouncement = asf.getDeleteAnnouncement();
	String select = asf.getSelect();
	
	Hashtable ht = new Hashtable();

	
	// Any non-null flag starts a delete, even an empty string; the flag is reset after the block,
	// so redisplaying the same form does not delete again.
	if(deleteAnnouncement != null)
    	{

    		System.out.println(" Inside DeleteRequest ....");
    		String[] selectAnn = asf.getSelectAnn();
    		String[] temp = new String[0] ;
    		// The selection is cleared before deleting, so the checkboxes come back unticked
    		// whatever the outcome.
    		asf.setSelectAnn(temp);
    		// A null or empty selection skips the delete entirely, and then no operation name or
    		// state is set on the request.
    		if (selectAnn != null && selectAnn.length > 0) {
    			// A non-numeric id makes getCriteria throw NumberFormatException here, outside the
    			// try, so it propagates out of execute.
    			Criteria criteria = getCriteria(selectAnn);

				request.setAttribute("operationName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.OpDelete"));
		
    			// A delete failure is caught so the page still renders, with the failure state and
    			// a failure message instead of an error page.
    			try {
				    ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);

				    request.setAttribute("operationState", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.OpDeleteS"));
				}
				catch (Exception e) {
				    e.printStackTrace();
				    System.out.println("Exception while deleting Announcement ");
				    request.setAttribute("operationState",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.OpDeleteF"));
				    AdminUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.deleteErr"));
				}
    		}
    		asf.setDeleteAnnouncement(null);
    		asf.setSelect(select);
    }
	logger.log(Level.FINEST, " select value is : {0}", select);      	 	
	// Errors while setting up the view or the options are only logged, and the forward still
	// happens, possibly without "SelectArrayList" on the request.
	try{		
		AnnounceUtilSelectQuery.getInstance().setCVToRequest("announce",select, request);	
		ArrayList list = getAsArrayList(request);	
		request.setAttribute("SelectArrayList",list);
		request.setAttribute("select", select);
		asf.setSelect(select);
	}catch (Exception e) {
	    logger.log(Level.INFO, "Exception in add to db: {0}",e);}                	 
	return mapping.findForward("announcePage");
}
	/**
	 * Builds the filter dropdown as id/name pairs; key[i] pairs with value[i], so both arrays must
	 * keep the same length. Requester sessions get three options with keys 1, 2 and 4, leaving out
	 * 3.
	 */
	private ArrayList getAsArrayList(HttpServletRequest request) throws Exception
    {
	logger.log(Level.FINEST, " To get select option as array list.");
				
	String[] key = {"1", "2", "3", "4"};
	String[] value = {ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.select1"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.select2"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.select3"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.select4")};
	String userType = (String)request.getSession().getAttribute("userType");
	if("Requester".equals(userType)){
		key= new String[]{"1","2","4"};
	value = new String[]{ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.select1"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.select2"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceShowAction.select4")};
	}
	ArrayList list = new ArrayList();
	for(int i=1;i<=key.length;i++){
				
	    CommonListForm clf = new CommonListForm();
	    clf.setId(key[i-1]);
	    clf.setName(value[i-1]);
	
	    list.add(clf);
	}
	System.out.println(list);
	return list;
}
    /**
     * Builds one criteria per id with comparator code 0 and joins them with OR, e.g. {"5","9"}
     * gives (ANNOUNCEID 5) OR (ANNOUNCEID 9). An empty array returns null, which is why the caller
     * checks the length first.
     */
    private Criteria getCriteria(String[] selectAnn){        
	Criteria criteria=null;
	for(int i=0;i<selectAnn.length;i++)
	{
		System.out.println("The selected request id is "+selectAnn[i]);        	
		Criteria c=new Criteria(new Column("Announcement","ANNOUNCEID"),new Long(selectAnn[i]),0);
        	
		if(criteria!=null)
                        criteria=criteria.or(c);                	
		else
                        criteria=c;
	}

        System.out.println(" criteria "+criteria);
	return criteria;
    }    
}
