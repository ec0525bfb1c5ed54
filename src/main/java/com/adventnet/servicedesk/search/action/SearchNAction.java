/*
 * Routes a global search submission to the list view of the module the user picked. execute trims
 * the search text, compares the selected module label with localized header strings from the
 * request's resource bundle and chooses a named forward. Most branches pass the text on as the
 * request attribute forwardedFrom and clear it from the form. The solutions, requester and
 * customer branches may instead return a new ActionForward whose path carries extra query
 * parameters. getDisplayModel runs a custom view with template values and stores the resulting
 * table model on the request.
 */
package com.adventnet.servicedesk.search.action;

import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.customview.service.SQTemplateValuesServiceConfiguration;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.servicedesk.search.form.SearchNForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SearchNAction extends Action{	
	
	private static Logger logger = Logger.getLogger(SearchNAction.class.getName());
	
	/**
	 * The module label is matched with equals or startsWith against localized strings, so the
	 * submitted select value must be the header text for the current request's locale. The
	 * selected module must be non-null, because the comparison below calls equals on it without a
	 * check.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)throws IOException,ServletException,Exception {
		logger.entering("SearchNAction", "execute", new Object[]{mapping, form, request, response});
		SearchNForm sform = (SearchNForm)form;	
		String searchText = sform.getSearchText();
		// Text is trimmed once here so every branch sees it without surrounding spaces; a null
		// text stays null.
		if(searchText != null){
			searchText = searchText.trim();
		}
		String module = sform.getSelectName();
		// Each label is read from the bundle for this request's locale; asset and workstation only
		// decide the tab name, while the rest select a branch below.
		String asset = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.asset");
		String workstation = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.workstation");
		String requests = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests");
		ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.software");
		ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.purchase");
		ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contracts");
		String solutions = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions");
		String systemlog = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.systemlog");
		String requester = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requester");
		String customer = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.customer");

		logger.log(Level.INFO, "Search params : txt : {0}, module : {1}", new Object[] { searchText, module });
		// Asset and workstation searches both highlight the inventory tab; any other module label
		// becomes the tab name unchanged.
		if(module.equals(asset) || module.equals(workstation)){
			request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
		}else{
			request.setAttribute("tabName",module);
		}
		HashMap hm = new HashMap();
		// The keyword is wrapped in wildcards, for example "printer" becomes "*printer*"; with
		// null text string concatenation yields "*null*".
		hm.put("KEYWORD","*"+searchText+"*");		
		logger.log(Level.INFO, "Module name in SearchNAction : {0}", module);
		String cvName = null;
		String modelName = null;
		String forwardTo = null;
		// Requests need no extra handling and fall through to the common tail, which forwards to
		// woListView.
		if(module.equals(requests)){
			logger.log(Level.FINEST, "Module : Requests");

			forwardTo = "woListView";
		}
		else if(module.equals(solutions)){
			logger.log(Level.FINEST,"Module : Solutions");

			// A non-null requestID means this solution search was started for a specific request,
			// so the branch redirects instead of showing the plain list.
			Long requestID = sform.getRequestID();
			logger.log(Level.FINEST, "requestID : {0}", requestID);
			String cancelButton = sform.getCancelButton();
			logger.log(Level.FINEST, "cancelButton : {0}", cancelButton);
			forwardTo = "solutionListView";
			if(request.getSession().getAttribute("userType")==null){ //It may be either user, groupheadRole or employeeRole. admin userType is set as null.
				forwardTo="mysolutionListView";
			}	
			// requestID is cleared on the form before either return below; a cancel also clears
			// the cancel value and the search text.
			if(requestID != null){
				sform.setRequestID(null);
				if(cancelButton != null){
					sform.setCancelButton(null);
					sform.setSearchText(null);
					ActionForward af = mapping.findForward("viewWorkOrder");
					String path = af.getPath();
					// For requestID 42 the path becomes the viewWorkOrder path followed by
					// "?woMode=viewWO&editResolution=true&woID=42", returning to that work order
					// with resolution editing on.
					path += "?woMode=viewWO&editResolution=true&woID="+requestID.toString();
					ActionForward newAF = new ActionForward(path);
					return newAF;
				}else{
					ActionForward af = mapping.findForward(forwardTo);
					String path = af.getPath();
					// For requestID 42 the solution list path gets "?requestID=42"; unlike the
					// common tail, the search text is not cleared from the form on this path.
					path += "?requestID="+requestID.toString();
					request.setAttribute("forwardedFrom",searchText);
					ActionForward newAF = new ActionForward(path);
					return newAF;
				}
			}	

			logger.log(Level.INFO,"To be forwarded to : {0}", forwardTo);
			// Failure to record the search key is only logged, so the search still forwards.
			try{
				String msg = "Search key : "+searchText;
				ServiceDeskUtil.getInstance().populateErrorLog("Solutions", msg, "");
			}catch(Exception se){
				logger.log(Level.SEVERE, "Exception while trying to log search keys", se);
			}
		}else if(module.equals(systemlog)){
			logger.log(Level.FINEST,"Module : System Log");
			forwardTo = "diagnosticsListView";
		}
		else if(module.startsWith(requester)){

			logger.log(Level.FINEST, "Module : Requester");
			forwardTo = "userListView";
			// searchText is trimmed here when it is present.
			if(searchText != null){
				searchText = searchText.trim();
			}
			// The text travels to the next view as a request attribute, and the form field is
			// cleared before any of the returns below.
			request.setAttribute("forwardedFrom",searchText);
			logger.log(Level.INFO,"forwardedFrom : setAttribute : {0}", searchText);
			sform.setSearchText(null);
			
			//If module is searchRequesterPop then it will be forwarded as searchUserPop
			if(module.equals(requester+"Pop")){
				ActionForward af = mapping.findForward(forwardTo);
				String path = af.getPath();
				path += "?pop=true";
				ActionForward newAF = new ActionForward(path);
				return newAF;
			}
			//If this is searchRequestName, then forwardTo from WorkOrder to set the details (name, mobile number, customername, id)
			else if(module.startsWith(requester+"From")){
				// Recognised suffixes map to QuickReq, ReportHome or ScheduleRequest; any other
				// "From" suffix defaults to WorkOrder, so fromModule is never null here.
				String fromModule = null;
				if(module.equals(requester+"FromQuickReq")){
					fromModule = "QuickReq";
				}else if(module.equals(requester+"FromReportHome")){ //Report History
					fromModule = "ReportHome";
				}else if(module.equals(requester+"FromScheduleRequest")){
					fromModule = "ScheduleRequest";
				}
				else{
					fromModule = "WorkOrder";
				}			
				// The appended parameters name fields in the calling page's form (name, id, mobile
				// and department or customer) for the requester popup to fill in.
				ActionForward af = mapping.findForward("searchReqFromWO");
				String path = af.getPath();
				
				if(fromModule!=null && fromModule.equals("ReportHome"))		//fetching Requester name,id,mobileno and department name from requester pop up
				{
					path += "?fromModule="+fromModule+"&woReqName=document.SearchUserForm.reqName&woReqID=document.SearchUserForm.reqID&reqDept=document.SearchUserForm.reqDept&reqMobile=document.SearchUserForm.reqMobile";
				}
				else if(fromModule.equals("ScheduleRequest"))		//fetching Requester name,mobileno,name,id and customer name from requester pop up
				{
					path += "?fromModule="+fromModule+"&woReqName=document.ScheduleRequestForm.reqName&reqMobile=document.ScheduleRequestForm.contactNumber&woReqID=document.ScheduleRequestForm.reqID&reqCust=document.ScheduleRequestForm.customerName";	
				}
				else{		//fetching Requester name,mobileno,name,id and customer name from requester pop up
				path += "?fromModule="+fromModule+"&woReqName=document.WorkOrderForm.reqName&reqMobile=document.WorkOrderForm.contactNumber&woReqID=document.WorkOrderForm.reqID&reqCust=document.WorkOrderForm.customerName";
				}
				ActionForward newAF = new ActionForward(path);
				return newAF;
			}else if(module.equals(requester)){
				
				// The bare requester label goes to ContactListView; only other unmatched suffixes
				// use userListView.
				return mapping.findForward("ContactListView");
				
			}
			else{
				return mapping.findForward(forwardTo);
			}
		}else if(module.startsWith(customer)){

			logger.log(Level.FINEST,"Module : Customer");
			forwardTo = "custListView";
			request.setAttribute("forwardedFrom",searchText);
			logger.log(Level.INFO,"forwardedFrom : setAttribute : {0}",searchText);
			sform.setSearchText(null);

			//If module is searchCustomerPop then it will be forwarded as searchUserPop
			if(module.equals(customer+"Pop")){
				ActionForward af = mapping.findForward(forwardTo);
				String path = af.getPath();
				path += "?pop=true";
				ActionForward newAF = new ActionForward(path);
				return newAF;
			}else{
				return mapping.findForward(forwardTo);
			}
		}
		// Common tail for requests, solutions without a requestID, the system log and any label
		// that matched no branch.
		request.setAttribute("forwardedFrom",searchText);
		logger.log(Level.INFO,"forwardedFrom : setAttribute : {0}",searchText);
		sform.setSearchText(null);
		return mapping.findForward(forwardTo);
	}

	/**
	 * Builds a CustomViewRequest for viewName, attaches the template values only when the map is
	 * non-empty, fetches the data and stores the table model under modelName. A failure while
	 * fetching is logged and the method returns without setting any attribute. When the model has
	 * no rows, searchNData is set to NotAvailable.
	 */
	private void getDisplayModel(String viewName, HashMap values,
			String modelName, HttpServletRequest request) throws Exception {
		logger.entering("SearchNAction", "getDisplayModel", new Object[]{viewName, values, modelName, request});
		CustomViewManager cvMgr    = ResourcesUtil.getInstance().getCustomViewManager();
		logger.log(Level.FINEST, "Got CustomViewManager : {0}", cvMgr);

		ViewData viewData  = null;
		try{
			CustomViewRequest cv = new CustomViewRequest(viewName);
			logger.log(Level.FINEST, "Got CustomViewRequest : {0}", cv);

			// With an empty map the view runs without template substitution.
			if(values.size()>0){
				SQTemplateValuesServiceConfiguration serviceConfiguration = new SQTemplateValuesServiceConfiguration(values);
				cv.putServiceConfiguration(serviceConfiguration);				
			}
			viewData = cvMgr.getData(cv);
			logger.log(Level.FINEST, "Got ViewData : {0}", viewData);

		}catch(Exception e){
			logger.log(Level.SEVERE, "Error in cvMgr.getData :", e);
			return;
		}

		logger.log(Level.FINEST, "Before getting the model");
		CVTableModelImpl model = (CVTableModelImpl)viewData.getModel();
		logger.log(Level.FINEST, "Got CVTableModelImpl : {0}", model);
		if(model != null){
			request.setAttribute(modelName,model);
		}	
		if(model.getRowCount() <= 0){
			request.setAttribute("searchNData","NotAvailable");
		}
		logger.exiting("SearchNAction", "getDisplayModel");
	}
}
