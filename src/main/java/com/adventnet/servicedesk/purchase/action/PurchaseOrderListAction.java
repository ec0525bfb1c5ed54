/*
 * Builds the purchase order list page for a Struts request and forwards to the
 * purchaseOrderListView mapping. execute first settles the status filter from the
 * PurchaseOrderListForm, defaulting to POPendingApproval. When the deletePO flag is present, it
 * deletes each order whose ID was ticked and records a success or failure message. It then picks a
 * table model in one of two ways. Either it goes by status, through getDisplayModel and the
 * getCriteria helpers that turn status names into STATUSID criteria, or it runs a text search when
 * a forwardedFrom value arrives. The model is narrowed to the requested row range and put on the
 * request with the status options, and any exception becomes a failure message.
 */
package com.adventnet.servicedesk.purchase.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.purchase.form.PurchaseOrderListForm;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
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
 * Lists all the purchase orders.
 */

public final class PurchaseOrderListAction extends Action {
    private static Logger logger = Logger.getLogger(PurchaseOrderListAction.class.getName());
    
    /**
     * Returns the purchaseOrderListView forward in every case, even after a failure. Each
     * exception inside the outer try is logged and turned into a failure message on the request.
     */
    public ActionForward execute(ActionMapping mapping,
				 ActionForm form,
				 HttpServletRequest request,
				 HttpServletResponse response)
    throws Exception {
    	try{
	    request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.purchase"));
	    logger.log(Level.FINE," inside PurchaseOrderListAction start ...");
	    request.setAttribute("searchModule","Purchase");
	    PurchaseOrderListForm f=(PurchaseOrderListForm)form;
	    String status=f.getStatus();
	    // A null status means no filter was bound. The pending-approval view is used and written
	    // back into the form.
	    if(status==null)
		{
		    status="POPendingApproval";
		    f.setStatus(status);
		}
	    request.setAttribute("poStatus",status);
	    logger.log(Level.FINE," status "+status);
	    request.setAttribute("currency",ServiceDeskUtil.getInstance().getDefaultCurrency());
	    String deletePO=f.getDeletePO();
	    logger.log(Level.FINE," deletePO {0}",deletePO);
	    if(deletePO!=null) {
		String []checkbox=f.getCheckbox();
		// The selection is cleared on the form before deleting, so the re-rendered list has no
		// ticked boxes whether or not the delete succeeds.
		String []temp=new String[0];
		f.setCheckbox(temp);
		if(checkbox!=null){
		    // Each ticked value must parse as a long. A non-numeric one throws from getCriteria
		    // outside the inner try, so it reaches the outer catch, which skips the deletePO reset
		    // and the list rebuild.
		    Criteria criteria=getCriteria(checkbox);
		    try{
			    ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);
			    String message=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.deleteSuccess");
			    ServiceDeskUtil.addSuccessMessage(request,message);
		    }catch (DataAccessException dae) {
			    logger.log(Level.SEVERE, "Exception occurred while deleting purchase order.", dae);
			    // Database errors are mapped by their error code to the texts in this table, with
			    // Default_Message as the fallback entry. AssetUtil.handleException does the
			    // lookup.
			    Hashtable ht = new Hashtable();
			    ht.put("ER_NO_DATA_EXISTS", "Purchase Order does not exist. Probably it could have been deleted.");
			    ht.put("ER_ROW_IS_REFERENCED", "Purchase Order is being used by a module. Hence cannot delete it.");
			    ht.put("Default_Message", "Error occurred while deleting purchase order.");
			    AssetUtil.handleException(dae.getErrorCode(), request, ht);
		    } catch (Exception e) {
			    logger.log(Level.SEVERE, "Exception occurred while deleting purchase order.", e);
			    String fmessage=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.deleteFail");
			    ServiceDeskUtil.addFailureMessage(request,fmessage,true);
		    }
		}
		// Cleared so the form no longer carries the delete flag once this request is done.
		f.setDeletePO(null);
	    }
	    // A request attribute from an earlier forward wins over the request parameter of the same
	    // name. A non-null value from either switches the page into search mode.
	    String forwardedFrom=(String)request.getAttribute("forwardedFrom");
	    if(forwardedFrom==null) {
		forwardedFrom=request.getParameter("forwardedFrom");
	    }
	    logger.log(Level.FINE," forwardedFrom {0}",forwardedFrom);
	    logger.log(Level.FINE,"IS_FIRST ------- {0}",request.getAttribute("IS_FIRST"));
	    logger.log(Level.FINE,"FROM_INDEX ------- {0}",request.getAttribute("FROM_INDEX"));
	    logger.log(Level.FINE,"TO_INDEX ------- {0}",request.getAttribute("TO_INDEX"));
	    Criteria criteria=null;
	    SelectQueryUtil sqUtil=SelectQueryUtil.getInstance();
	    CVTableModelImpl model=null;
	    if(forwardedFrom==null)
		{
		    TreeMap hash=getAllPurchaseStatus(request,false);
		    ServiceDeskUtil.getAsArrayListTM(hash,request,"statusArrayList");	
		    request.setAttribute("status",status);
		    model=getDisplayModel(status);
		} else {
		    // The term is wrapped as "*term*", so "dell" gives "*dell*". It is compared with LIKE
		    // against five columns joined by OR, so a hit on user first name, organization name,
		    // component name, custom PO ID or PO name selects the order.
		    String keyword="*"+forwardedFrom+"*";
		    // 2 is the LIKE comparator
		    Criteria c1 = new Criteria(new Column("AaaUser","FIRST_NAME"),keyword,2,false);
		    criteria=c1;
		    c1=new Criteria(new Column("AaaOrganization","NAME"),keyword,2,false);
		    criteria=criteria.or(c1);
		    c1=new Criteria(new Column("ComponentDefinition","COMPONENTNAME"),keyword,2,false);
		    criteria=criteria.or(c1);
		    c1=new Criteria(new Column("PurchaseOrder","POCUSTOMID"),keyword,2,false);
		    criteria=criteria.or(c1);
		    c1=new Criteria(new Column("PurchaseOrder","PONAME"),keyword,2,false);
		    criteria=criteria.or(c1);
		    TreeMap hash=getAllPurchaseStatus(request,true);
		    ServiceDeskUtil.getAsArrayListTM(hash,request,"statusArrayList");	
		    // Search results use the SearchedPOs status, which only the search variant of the
		    // status list contains.
		    f.setStatus("SearchedPOs");
		    request.setAttribute("forwardedFrom",forwardedFrom);
		    model=(CVTableModelImpl)sqUtil.getPOListCVModel(criteria);
		}	
	    logger.log(Level.FINE,"modeeeeel : "+model);
	    if(model!=null)
		{
		    request.setAttribute("listPurchaseOrder",model);
		}
	    // FROM_INDEX and TO_INDEX, when present as request attributes, must be numeric strings.
	    // When FROM_INDEX is absent, the model's own current start and end are applied again.
	    String startIndex=(String)request.getAttribute("FROM_INDEX");
	    String endIndex=(String)request.getAttribute("TO_INDEX");
	    if(startIndex!=null){
		logger.log(Level.FINE,"Setting range " + startIndex + "<-->" + endIndex);
		model.showRange(new Long(startIndex),new Long(endIndex));
	    }else{			
		logger.log(Level.FINE,"startIndex - "+model.getStartIndex());
		logger.log(Level.FINE,"endIndex - "+model.getEndIndex());
		model.showRange(model.getStartIndex(),model.getEndIndex());
	    }
	    // A one-entry list holding "25" is exposed to the page as optionsList.
	    ArrayList optionsList = new ArrayList(); 
	    optionsList.add("25");
	    request.setAttribute("optionsList",optionsList);
    	}catch(Exception e){
	    String Emessage = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.OPFail");
	    logger.log(Level.SEVERE,Emessage, e);
	   ServiceDeskUtil.addFailureMessage(request,Emessage,true);
	}
	logger.log(Level.FINE," inside PurchaseOrderListAction end.");
	return(mapping.findForward("purchaseOrderListView"));
    }
    
    /**
     * Maps each status code that getDisplayModel understands to its localized label from the
     * request's resource bundle. Entries are ordered by CompareImpl rather than natural key order.
     * SearchedPOs is added only when isSearch is true, so the normal list never offers it.
     */
    private TreeMap getAllPurchaseStatus(HttpServletRequest request,boolean isSearch)throws Exception
    {
	TreeMap viewList=new TreeMap(new CompareImpl());
	String pendingApprovalLabel=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.select1");
	String approvedLabel=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.select2");
	String rejectedLabel=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.select3");
	String partiallyReceivedLabel=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.select4");
	String closedLabel=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.select5");
	String overdueLabel=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.select6");
	String dueIn7DaysLabel=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.select7");
	String dueIn30DaysLabel=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.select8");
	viewList.put("POPendingApproval",pendingApprovalLabel);
	viewList.put("ApprovedPOPendingPurchase",approvedLabel);
	viewList.put("RejectedPOs",rejectedLabel);
	viewList.put("PartiallyReceivedPOs",partiallyReceivedLabel);
	viewList.put("ClosedPOs",closedLabel);
	viewList.put("OverduePOs",overdueLabel);
	viewList.put("PODueFor7days",dueIn7DaysLabel);
	viewList.put("PODueFor30days",dueIn30DaysLabel);
	if(isSearch)
	    {
		String searchedLabel=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.puchase.POListAct.select13");
		viewList.put("SearchedPOs",searchedLabel);
	    }
	
	logger.log(Level.FINE," getAllPurchaseStatus {0}",viewList);
	return viewList;
    }
    
    /**
     * ORs one PURCHASEORDERID equality per selected ID, so {"4","9"} gives ID = 4 OR ID = 9. An
     * empty array returns null, and a non-numeric entry throws NumberFormatException.
     */
    private Criteria getCriteria(String[] checkbox){
	Criteria criteria=null;
	for(int i=0;i<checkbox.length;i++){
	    logger.log(Level.FINE,"The selected request id is {0}",checkbox[i]);
	    Criteria c=new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),new Long(checkbox[i]),0);
	    if(criteria!=null){
		criteria=criteria.or(c);
	    }
	    else{
		criteria=c;
	    }
	}
	logger.log(Level.FINE," criteria {0}",criteria);
	return criteria;
    }
    
    // comparators: 0 is EQUAL, 7 is LESS_THAN
    public CVTableModelImpl getDisplayModel(String status) throws Exception{
	// Turns a status code into a criteria and asks SelectQueryUtil for the matching list model.
	// The five plain statuses look up the STATUSID whose STATUSNAME equals the shown text and
	// filter on it. The three date views limit the list to Approved or Partially Received orders
	// and compare DATEREQUIRED with a cutoff. A null status returns null without any query.
	Criteria criteria=null;
	if(status==null) return null;
	if(status.equals("POPendingApproval")){
	    // The ifs are independent, but the status codes differ, so at most one branch sets
	    // criteria. An unknown code leaves it null when getPOListCVModel is called.
	    Integer statusID=(Integer)DBUtilities.getInstance().getResultObject("POStatus",new Criteria(new Column("POStatus","STATUSNAME"),"Pending Approval",0),"STATUSID");
	    criteria=new Criteria(new Column("PurchaseOrder","STATUSID"),statusID,0);
	}
	if(status.equals("ApprovedPOPendingPurchase")){
	    Integer statusID=(Integer)DBUtilities.getInstance().getResultObject("POStatus",new Criteria(new Column("POStatus","STATUSNAME"),"Approved",0),"STATUSID");
	    criteria=new Criteria(new Column("PurchaseOrder","STATUSID"),statusID,0);
	}
	if(status.equals("RejectedPOs")){
	    Integer statusID=(Integer)DBUtilities.getInstance().getResultObject("POStatus",new Criteria(new Column("POStatus","STATUSNAME"),"Rejected",0),"STATUSID");
	    criteria=new Criteria(new Column("PurchaseOrder","STATUSID"),statusID,0);
	}
	if(status.equals("PartiallyReceivedPOs")){
	    Integer statusID=(Integer)DBUtilities.getInstance().getResultObject("POStatus",new Criteria(new Column("POStatus","STATUSNAME"),"Partially Received",0),"STATUSID");
	    criteria=new Criteria(new Column("PurchaseOrder","STATUSID"),statusID,0);
	}
	if(status.equals("ClosedPOs")){
	    Integer statusID=(Integer)DBUtilities.getInstance().getResultObject("POStatus",new Criteria(new Column("POStatus","STATUSNAME"),"Closed",0),"STATUSID");
	    criteria=new Criteria(new Column("PurchaseOrder","STATUSID"),statusID,0);
	}
	if(status.equals("OverduePOs")){
	    criteria=getCriteria();
	    // The cutoff is the current instant, so an approved or partially received order whose
	    // required date has already passed counts as overdue.
	    Criteria criteria1=new Criteria(new Column("PurchaseOrder","DATEREQUIRED"),new Long(System.currentTimeMillis()),7);
	    criteria=criteria.and(criteria1);
	}
	if(status.equals("PODueFor7days")){
	    Calendar cal=Calendar.getInstance(Locale.US);
	    // Calendar is lenient by default, so a day past month end rolls over: 28 January plus 7
	    // sets DATE to 35, which is read as 4 February. The time of day stays at the current time.
	    // There is no lower bound, so this view also includes orders already overdue.
	    cal.set(cal.DATE,cal.get(cal.DATE)+7);
	    long time=cal.getTimeInMillis();
	    criteria=getCriteria();
	    Criteria criteria1=new Criteria(new Column("PurchaseOrder","DATEREQUIRED"),new Long(time),7);
	    criteria=criteria.and(criteria1);
	}
	if(status.equals("PODueFor30days")){
	    Calendar cal=Calendar.getInstance(Locale.US);
	    // Rolls over the same way as the 7-day case, using 30 days: 15 March gives DATE 45, which
	    // is read as 14 April.
	    cal.set(cal.DATE,cal.get(cal.DATE)+30);
	    long day=cal.getTimeInMillis();
	    criteria=getCriteria();
	    Criteria criteria1=new Criteria(new Column("PurchaseOrder","DATEREQUIRED"),new Long(day),7);
	    criteria=criteria.and(criteria1);
	}
	CVTableModelImpl model=(CVTableModelImpl)SelectQueryUtil.getInstance().getPOListCVModel(criteria);
	return model;
    }
    
    /**
     * Reads the POStatus rows named Approved or Partially Received and ORs a
     * PurchaseOrder.STATUSID equality for each ID found. If no such row exists, the result is
     * null.
     */
    private Criteria getCriteria()throws Exception{
	Criteria criteria=null;
	Criteria c1=new Criteria(new Column("POStatus","STATUSNAME"),"Approved",0);
	c1=c1.or(new Criteria(new Column("POStatus","STATUSNAME"),"Partially Received",0));
	DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get("POStatus",c1);
	Iterator it = dataObject.getRows("POStatus");
	while(it.hasNext()) {
	    Row row = (Row)it.next();
	    Integer statusId = (Integer)row.get("STATUSID");
	    if(criteria==null)
		{
		    criteria=new Criteria(new Column("PurchaseOrder","STATUSID"),statusId,0);
		}
	    else
		{
		    criteria=criteria.or(new Criteria(new Column("PurchaseOrder","STATUSID"),statusId,0));
		}
	}	
	return criteria;
    }
    
}
