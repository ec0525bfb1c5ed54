/*
 * Shows the requests of one account as a paged list. The account id comes from the id parameter or
 * the form. It is used to look up the account name, goes into the query parameters, and together
 * with the chosen view type selects the query that SelectQueryUtil builds. The resulting model is
 * limited to a row range taken from request attributes or parameters, then placed in the request
 * with the view list, title and page-size options before forwarding to viewPage.
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.customer.form.CustomerRequestsForm;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *	This action will do the Account corresponding Request.
 */

public class CustomerRequestsAction extends Action {

	private Logger logger = Logger.getLogger(CustomerRequestsAction.class
			.getName());

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		CustomerRequestsForm  crf = (CustomerRequestsForm)form;
		SDResourceBundle bnd = new SDResourceBundle(request);
		
		// The request parameter wins over the form value.
		String acc_id = request.getParameter("id");
		if (acc_id == null) {
			acc_id = crf.getAccId();
		}
		request.setAttribute("AccId", acc_id);
		
		// Need to set the Account Name
		try {
			// A failed lookup, including a missing or non-numeric id, only leaves Acc_Name unset.
			// The same id is parsed again below without a catch.
			Criteria criteria = new Criteria(new Column("AaaOrganization", "ORG_ID"), new Long(acc_id),0);
			DataObject beforeDO =  ResourcesUtil.getInstance().getPersistenceRemote().get("AaaOrganization",criteria);
			String Acc_name = (String)beforeDO.getFirstValue("AaaOrganization","NAME");
			request.setAttribute("Acc_Name",Acc_name);
		}catch (Exception e) {			
			logger.log(Level.INFO, "Exception while getting Account Name{0}:", e);
		}
		
		// The two maps have the same entries: viewList is handed to the page, and viewList1 only
		// supplies the title for the chosen view.
		TreeMap viewList =  new TreeMap();
		TreeMap viewList1 =  new TreeMap();
		viewList.put("Open_ACCOUNT",bnd.getString("sdp.requests.viewrequest.openrequests"));
		viewList.put("Onhold_ACCOUNT", bnd.getString("sdp.requests.viewrequest.requestsonhold"));
		viewList.put("Pending_ACCOUNT", bnd.getString("sdp.requests.viewrequest.allpendingrequests"));
		viewList.put("Close_ACCOUNT", bnd.getString("sdp.requests.viewrequest.closedrequests"));
		viewList.put("All_Account", bnd.getString("sdp.requests.viewrequest.allrequests"));
		viewList.put("Overdue_ACCOUNT", bnd.getString("sdp.requests.viewrequest.overduerequests"));
		viewList.put("Completed_ACCOUNT", bnd.getString("sdp.requests.viewrequest.allcompletedrequests"));
		
		viewList1.put("Open_ACCOUNT",bnd.getString("sdp.requests.viewrequest.openrequests"));
		viewList1.put("Onhold_ACCOUNT",bnd.getString("sdp.requests.viewrequest.requestsonhold"));
		viewList1.put("Pending_ACCOUNT",bnd.getString("sdp.requests.viewrequest.allpendingrequests"));
		viewList1.put("Close_ACCOUNT", bnd.getString("sdp.requests.viewrequest.closedrequests"));
		viewList1.put("All_Account",bnd.getString("sdp.requests.viewrequest.allrequests"));
		viewList1.put("Overdue_ACCOUNT", bnd.getString("sdp.requests.viewrequest.overduerequests"));
		viewList1.put("Completed_ACCOUNT",bnd.getString("sdp.requests.viewrequest.allcompletedrequests"));
		
		request.setAttribute("ViewList",viewList);
		//Get the Sql query using SelectQueryUtil method.
		HashMap ht = new HashMap();
		ht.put("AccountView", "AccountView");
		// new Long throws here for a null or non-numeric id, which ends the request with an
		// exception.
		ht.put("CUSTOMERID", new Long(acc_id));
		
		CVTableModelImpl model = null;
		
		String select =  crf.getViewType();
		// Only the overdue view gets TIMEFACTOR, set to the current time in milliseconds.
		if(select != null && select.equals("Overdue_ACCOUNT") ){
			long timeMillis = new Date().getTime();
			ht.put("TIMEFACTOR", new Long(timeMillis));
		}
		
		if(select == null ){
			select = "Open_ACCOUNT";
		}
	
		request.setAttribute("ViewTitle",viewList1.get(select));
		
		// The title was looked up with the map key All_Account, but the query itself is requested
		// under ALL_ACCOUNT.
		if(select.equals("All_Account")){
			select = "ALL_ACCOUNT";
		}
		 
		logger.log(Level.FINE,"Hash map is :{0}",ht);
		logger.log(Level.FINE,"Select option is:{0}",select);
		try {
			com.adventnet.ds.query.SelectQuery sq =SelectQueryUtil.getInstance().getSelectQuery(select, ht);
			model = (CVTableModelImpl)SelectQueryUtil.getInstance().getTableModel(sq);
		}catch (Exception e) {
			logger.log(Level.INFO, "Exception while get dataModel {0}:",e);
			throw e;
		}
		request.setAttribute("Model",model);
    	// Request attributes are read first. If FROM_INDEX is absent, both bounds come from
    	// parameters, and a fromIndex without a toIndex makes the Long parse fail.
    	String fromIndex =(String) request.getAttribute("FROM_INDEX");
    	String toIndex   =(String) request.getAttribute("TO_INDEX");
    	
    	if(fromIndex == null){
    		fromIndex = request.getParameter("fromIndex");
    		toIndex   = request.getParameter("toIndex");
    	}
    	if(fromIndex != null ){
    		model.showRange(  new Long(fromIndex).longValue(), new Long(toIndex).longValue());
    	}else{
    		// Without a range, the model shows its own start and end indexes.
    		model.showRange(  model.getStartIndex(),  model.getEndIndex());
    	}
    	
    	ArrayList list= new ArrayList();
    	// Page-size choices offered for the list: 10 and 25.
    	list.add(new Integer(10));list.add(new Integer(25));
    	request.setAttribute("optionsList", list);
    	
		
		return mapping.findForward("viewPage");
	}

}
