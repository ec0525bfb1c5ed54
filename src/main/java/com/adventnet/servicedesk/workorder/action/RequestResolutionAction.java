/*
 * Handles the resolution form for a request and also prepares the page that shows a work order's
 * resolution when mode is "viewWOResolution". The target id is the form's request id, or the woID
 * parameter when the form has none or -1. In view mode it follows the contract records linked to
 * the work order to expose plan names and cost figures, loads the form data and charge types, and
 * forwards to the resolution page. In every other case the pressed button decides the result:
 * cancel returns at once; otherwise any time spent is charged, then the resolution is stored, the
 * requester is notified, and the browser is sent to the request view, the solution page or the
 * close page. Each redirect to the request view is built by createActionForward.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.adventnet.servicedesk.workorder.form.RequestResolutionForm;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * A Struts action whose only field is a static logger, so it keeps no per-request state between
 * calls to execute.
 */
public class RequestResolutionAction extends Action {

	private static Logger logger = Logger.getLogger(RequestResolutionAction.class.getName());
	/**
	 * All button fields are read up front. Each branch below returns, so only one outcome runs,
	 * checked in this order: view mode, cancel, add, save-as-solution, save-and-close. When no
	 * button is set, a plain redirect to the request view follows.
	 */
	public ActionForward execute(ActionMapping mapping ,ActionForm form, HttpServletRequest request,HttpServletResponse response) throws Exception{
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));

		RequestResolutionForm resolutionForm = (RequestResolutionForm) form;

		Long requestID = resolutionForm.getRequestID();
		String resolution = resolutionForm.getResolution();

                logger.log(Level.FINE,"requestID : {0}",requestID);
                
		String cancelButton = resolutionForm.getCancelButton();
                logger.log(Level.FINE,"cancelButton : {0}",cancelButton);

		String addResolutionButton = resolutionForm.getAddResolutionButton();
                logger.log(Level.FINE,"addResolutionButton : {0}",addResolutionButton);

		String saveAndAddAsSolutionButn = resolutionForm.getSaveAndAddAsSolutionButn();
                logger.log(Level.FINE,"saveAndAddAsSolutionButn : {0}",saveAndAddAsSolutionButn);

		String saveAndCloseReqButton = resolutionForm.getSaveAndCloseReqButton();
                logger.log(Level.FINE,"---->>>>> saveAndCloseReqButton {0}",saveAndCloseReqButton);
		String timeSpent = resolutionForm.getTimeSpent();
                logger.log(Level.FINE,"timeSpent : {0}",timeSpent);
		// When mode is "viewWOResolution", the view-only path below runs and no button is
		// processed.
		String mode=request.getParameter("mode");
		Long woID=null;
		try{
			// woID is parsed only when present. A non-numeric value throws here and is caught
			// below, so processing goes on with the form's id and an error message queued.
			// Example: form id -1 with woID=57 gives requestID 57, while form id 12 with woID=57
			// keeps 12.
			if(request.getParameter("woID") != null ) {
				woID = new Long(request.getParameter("woID"));
				if(woID!=null && (requestID==null || requestID.longValue() == -1 )) {
					requestID=woID;
				}
			}
		}catch(Exception e){
			logger.log(Level.SEVERE,"Exception while adding the resolution : ",e);
    	        	ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.resolutionerrormsg"),true);
			
		}	
		String contractName = null;
		String supportPlanName = null;
		Double contractcostperhour = null;
		Double costperincident=null;
                String supportPlanTypeName=null;
                Long supportPlanTypeID=null;
		// This block always returns. It goes to the resolution page, or on any failure back to the
		// request view with the resolution editor open.
		if (mode !=null && mode.equals("viewWOResolution")) {
			try{
			// The lookups run as a chain: work order to contract id, contract to name and plan id,
			// plan to name and type id, type to type name. Both costs are read from
			// ServiceContractCost using the same contract id, and each call fetches a single
			// column.
			Criteria contractcrit = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),woID,0);
			Long contractID1 = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Contract",contractcrit,"CONTRACTID");
                        logger.log(Level.INFO," contractID " +contractID1);
			// With no linked contract, none of the contract or cost attributes are set, and the
			// page gets only the form data loaded below.
			if(contractID1 !=null && !contractID1.equals("")){
			Criteria contractcrit1 = new Criteria(new Column("ServiceContract","CONTRACTID"),contractID1,0);
			contractName = (String)DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1,"CONTRACTNAME");
                        logger.log(Level.INFO," contractName "+ contractName );
			Long supportPlanID1 = (Long)DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1,"SUPPORTPLAN_ID");
                        logger.log(Level.INFO," supportPlanID " +supportPlanID1);
			Criteria contractcrit2 = new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),supportPlanID1,0);
		        supportPlanName = (String)DBUtilities.getInstance().getResultObject("SupportPlanDefinition",contractcrit2,"SUPPORTPLANNAME");
                        logger.log(Level.INFO," supportPlanName " +supportPlanName);
                        supportPlanTypeID = (Long)DBUtilities.getInstance().getResultObject("SupportPlanDefinition",contractcrit2,"SUPPORTPLANTYPEID");
                        logger.log(Level.INFO," supportPlanTypeID "+supportPlanTypeID);
			Criteria contractcrit3 = new Criteria(new Column("SupportPlanTypeDefinition","SUPPORTPLANTYPEID"),supportPlanTypeID,0);
                        supportPlanTypeName = (String)DBUtilities.getInstance().getResultObject("SupportPlanTypeDefinition",contractcrit3,"SUPPORTPLANTYPENAME");
                        logger.log(Level.INFO," supportPlanTypeName " +supportPlanTypeName);
			Criteria contractcrit4 = new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID1,0);
                        contractcostperhour = (Double)DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4,"COSTPERHOUR");
                        logger.log(Level.INFO," contractcostperhour " +contractcostperhour);
                        costperincident = (Double)DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4,"COSTPERINCIDENT");
                        logger.log(Level.INFO," costperincident " +costperincident);
                        request.setAttribute("presentContract",contractID1.toString());
                        request.setAttribute("ContractName",contractName);
                        request.setAttribute("supportPlanName",supportPlanName);
                        request.setAttribute("supportPlanTypeName",supportPlanTypeName);
                        // The plan type may be missing, so toString is called only on a non-null
                        // id.
                        request.setAttribute("supportPlanTypeID",supportPlanTypeID != null ? supportPlanTypeID.toString() : null);
			String contractcostperhourst =contractcostperhour != null ? contractcostperhour.toString() : null;
			String costperincidentst=costperincident != null ? costperincident.toString() : null;
                        logger.log(Level.INFO," contractcostperhourst " + contractcostperhourst);
                        logger.log(Level.INFO," costperincidentst " + costperincidentst);
			String hourbased = "1";
                        String incidentbased = "2";
                        String fixed = "3";
                        // The plan type id is compared by its unboxed value. Type 1 publishes the
                        // hourly rate. Type 2 puts the per-incident cost under the same
                        // costperhour names, so the page reads one attribute in both cases. Type 3
                        // fixes the cost at "0.00", and any other id sets no cost attribute.
                        // Example: type 2 with costperincident 150.0 sets costperhour to "150.0"
                        // and incidentbased to "2".
                        if(supportPlanTypeID != null && !supportPlanTypeID.equals("") && supportPlanTypeID == 1  ) {
                                logger.log(Level.INFO,"inside hourbased "+hourbased);
                                request.setAttribute("hourbased",hourbased);
                                request.setAttribute("costperhour",contractcostperhourst);
                                request.setAttribute("contractcostperhour",contractcostperhourst);

			}
                        if(supportPlanTypeID != null && !supportPlanTypeID.equals("") && supportPlanTypeID == 2 ) {
                                logger.log(Level.INFO," inside incidentbased "+incidentbased);
                                request.setAttribute("incidentbased",incidentbased);
                                request.setAttribute("costperhour",costperincidentst);
				request.setAttribute("contractcostperhour",costperincidentst);

                        }
                        if(supportPlanTypeID != null && !supportPlanTypeID.equals("") && supportPlanTypeID == 3 ) {
                                logger.log(Level.INFO," inside fixed "+fixed);
                                request.setAttribute("fixed",fixed);
                                request.setAttribute("costperhour","0.00");
				request.setAttribute("contractcostperhour","0.00");
                        }

					}
				// These calls run whether or not a contract was found. They fill request
				// attributes and the form from the stored request identified by requestID.
				WorkOrderUtil.getInstance().setRequestFormValues(requestID,request);
				WorkOrderUtil.getInstance().setData(resolutionForm,request);
				// Charge types are loaded as an id-to-name table and copied into the list
				// attribute reqTypeArrayList for the page.
				Hashtable reqType = DBUtilities.getInstance().getKeyValueListAsHashtable("RequestChargeType",null,"REQUESTCHARGETYPEID","REQUESTCHARGETYPENAME");
				System.out.println("The Hahstable reqType is "+reqType);
				ServiceDeskUtil.getInstance().getAsArrayList(reqType,request,"reqTypeArrayList");
				// A failure here only queues a failure message, and the page is still shown
				// without time-entry custom fields. The attribute is set only when at least one
				// field is defined.
				try{
                                	Vector udfFields = null;
                           		udfFields = ServiceDeskUtil.getInstance().getUserDefinedFields("TimeEntry_Fields");
                            		if(udfFields.size() > 0){
                                		request.setAttribute("timeEntryUDFProps", udfFields);
					}
				}catch(Exception e){
					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.product.addproduct.failure.udf"),true);
                                	logger.log(Level.SEVERE,"Error while fetching the Time Entry User Defined fields : ",e);
			 	}
                 		request.setAttribute("from","resolution");
                    		request.setAttribute("woID",woID);
                    		// The form's request id is replaced with woID so the resolution page
                    		// carries this work order's id.
                    		resolutionForm.setRequestID(woID);
                    		return mapping.findForward("viewResolutionPage");
			} catch(Exception e){
			 logger.log(Level.SEVERE,"Exception while adding the resolution : ",e);
                        ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.resolutionerrormsg"),true);
                        // Passing true adds editResolution=true to the redirect, which reopens the
                        // resolution editor on the request view.
                        return createActionForward(request,mapping.findForward("success"),requestID,true);
			}
		}	
		// Cancel is checked before time spent, so cancelling records neither charges nor a
		// resolution.
		if(cancelButton != null) {
			return createActionForward(request,mapping.findForward("success"),requestID,false);
		}
		
		// Charges are added for any non-cancel submission whose timeSpent is "true". This happens
		// before any button is processed, and even when no resolution button was pressed. The
		// form's work order id is set from requestID so the charge is tied to this request.
		if(timeSpent != null && timeSpent.equals("true")) {
		
			resolutionForm.setWorkOrderID(requestID.toString());
			WorkOrderUtil.getInstance().addRequestCharges(request,resolutionForm);
		
		}
	
		// Stores the resolution, then reads the work order's requester id and notifies with
		// "RequesterUpdate". The request view is then shown with the resolution displayed.
		if(addResolutionButton != null) {
			try {
				WorkOrderUtil.getInstance().enterResolution(requestID,resolution,request);
                                logger.log(Level.INFO,"Going to return the request page : {0}",requestID);
				Long reqID =(Long)DBUtilities.getInstance().getResultObject("WorkOrder",new Criteria(new Column("WorkOrder","WORKORDERID"),requestID,0),"REQUESTERID");
				WorkOrderUtil.getInstance().notifyOnRequest(requestID,reqID,"RequesterUpdate");
				System.out.println("The request id inside add resolution is "+requestID);
				return createActionForward(request,mapping.findForward("success"),requestID,false);
			}
			catch(ServiceDeskException se) {
				Hashtable ht = new Hashtable();
				String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.norequestdata");
				ht.put("ER_NO_DATA_EXISTS",errMsg);
				errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.defaulterrormsg");
				ht.put("Default_Message",errMsg);
				AdminUtil.handleException(se.getErrorCode(),request,ht);
                                logger.log(Level.SEVERE,"Exception while adding the resolution details ",se);
				return mapping.findForward("showRequestsHomePage");
			}catch(Exception e){
                                logger.log(Level.SEVERE,"Exception while adding the resolution : ",e);
                                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.resolutionerrormsg"),true);
                                return createActionForward(request,mapping.findForward("success"),requestID,true);
                        }
		} 
		
		// Saves the resolution and notifies the requester the same way as the add button. It also
		// queues a success message and redirects to the addSolution forward instead of the request
		// view.
		if(saveAndAddAsSolutionButn != null) {
			try {
				WorkOrderUtil.getInstance().enterResolution(requestID,resolution,request);
			
				ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.resolutionsuccessmsg"));
				ActionForward af = mapping.findForward("addSolution");
				String path = af.getPath();
				// The query is appended to a copy of the path, so the forward held by the mapping
				// stays unchanged. Example: forward path P and request 57 give P?woID=57.
				path = path+"?"+"woID"+"="+requestID.toString();
				ActionForward newAF = new ActionForward(path);
                                logger.log(Level.FINE,"path : {0}",path);
				Long reqID =(Long)DBUtilities.getInstance().getResultObject("WorkOrder",new Criteria(new Column("WorkOrder","WORKORDERID"),requestID,0),"REQUESTERID");
				WorkOrderUtil.getInstance().notifyOnRequest(requestID,reqID,"RequesterUpdate");
				return newAF ;
			}
			catch(ServiceDeskException se) {
				Hashtable ht = new Hashtable();
				String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.norequestdata");
				ht.put("ER_NO_DATA_EXISTS",errMsg);
				errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.defaulterrormsg");
				ht.put("Default_Message",errMsg);
				AdminUtil.handleException(se.getErrorCode(),request,ht);
                                logger.log(Level.SEVERE,"Exception while adding the resolution details ",se);
				return mapping.findForward("showRequestsHomePage");
			}catch(Exception e){
                                logger.log(Level.SEVERE,"Exception while adding the resolution : ",e);
                                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.resolutionerrormsg"),true);
                                return createActionForward(request,mapping.findForward("success"),requestID,true);
                        }
		}

		// Saves the resolution like the other buttons, but notifies with "RequesterInfo" instead
		// of "RequesterUpdate" and redirects to the addResolutionAndClose forward with woID
		// appended.
		if(saveAndCloseReqButton != null) {
			try {
				WorkOrderUtil.getInstance().enterResolution(requestID,resolution,request);
			
			ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.resolutionsuccessmsg"));
			ActionForward af = mapping.findForward("addResolutionAndClose");
			String path = af.getPath();
			path = path+"?"+"woID"+"="+requestID.toString();
			ActionForward newAF = new ActionForward(path);
                        logger.log(Level.FINE,"path : {0}",path);
			Long reqID =(Long)DBUtilities.getInstance().getResultObject("WorkOrder",new Criteria(new Column("WorkOrder","WORKORDERID"),requestID,0),"REQUESTERID");
			WorkOrderUtil.getInstance().notifyOnRequest(requestID,reqID,"RequesterInfo");
			return newAF;

			} catch(ServiceDeskException se) {
				Hashtable ht = new Hashtable();
				String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.norequestdata");
				ht.put("ER_NO_DATA_EXISTS",errMsg);
				errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.defaulterrormsg");
				ht.put("Default_Message",errMsg);
				AdminUtil.handleException(se.getErrorCode(),request,ht);
                                logger.log(Level.SEVERE,"Exception while adding the resolution details ",se);
				return mapping.findForward("showRequestsHomePage");
			}catch(Exception e){
                                logger.log(Level.SEVERE,"Exception while adding the resolution : ",e);
                                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.resolutionerrormsg"),true);
                                return createActionForward(request,mapping.findForward("success"),requestID,true);
                        }
		}
	
		// Reached when no button field is set, for example on a submission that only records time
		// spent, after any charges were added.
		return createActionForward(request,mapping.findForward("success"),requestID,false );
	}

	/**
	 * Appends view-mode parameters to the given forward's path and returns them in a new
	 * ActionForward, leaving the mapping's forward untouched. Example with requestID 57: false
	 * gives path?woMode=viewWO&woID=57 and sets showResolution to "true". True appends
	 * &editResolution=true and sets no showResolution attribute. requestID must not be null.
	 */
	private ActionForward createActionForward(HttpServletRequest request,ActionForward af,Long requestID,boolean showEditResolution) {
		String path = af.getPath(); 
		if(!showEditResolution) {
			request.setAttribute("showResolution","true");
			System.out.println("The Request Id is "+requestID);
			path = path+"?"+"woMode"+"="+"viewWO"+"&"+"woID"+"="+requestID.toString();
		}
		 else {
			path = path+"?"+"woMode"+"="+"viewWO"+"&"+"woID"+"="+requestID.toString()+"&"+"editResolution"+"="+"true";
		 }

		ActionForward newAF = new ActionForward(path);
		return newAF;
	}
	
}
