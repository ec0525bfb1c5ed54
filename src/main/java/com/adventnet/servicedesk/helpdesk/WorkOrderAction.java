/*
 * Handles the request (work order) screens in one Struts execute call. It first loads the dropdown
 * lists and user-defined field definitions into the request. It then picks a single branch from
 * the submitted form flags and the woMode parameter: create, update, load for edit, view or print,
 * delete, release from a technician, send a survey, merge, split, or prefill a blank new request.
 * The add and update checks test form flags before any woMode value, so the order of the branches
 * decides which one runs. Most branches end in setRequestFormValues, which can refuse sales reps
 * and requesters before the view is filled. Private helpers resolve requester ids, keep account
 * and contract links in step, and read drafts, surveys and templates.
 */
package com.adventnet.servicedesk.helpdesk;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.j2ee.deployment.system.ResourceCheck;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.ResultObject;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.helpdesk.sla.util.SLAEscalation;
import com.adventnet.servicedesk.helpdesk.util.SDUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class WorkOrderAction  extends CommonAction  {

    /**
     * Reassigned from WorkOrderUtil.getInstance() at the start of every execute call.
     * deleteRequestNotes, checkOperationalTime and setRequestFormValues read this field, so they
     * rely on execute having assigned it first.
     */
    private	WorkOrderUtil woUtil = null;
    private static Logger logger = Logger.getLogger(WorkOrderAction.class.getName());

    /**
     * Returns the forward of whichever branch matched. An exception thrown inside the main try is
     * logged by the last catch, which then returns the plain success forward. Code that runs
     * before that try, such as parsing the reqTemplate parameter, can still throw out of this
     * method.
     */
    @Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            // A failure in the shared CommonAction setup is only printed. Processing goes on even
            // if that setup did not finish.
            super.execute(mapping,form,request,response);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        woUtil = WorkOrderUtil.getInstance() ;
        logger.log(Level.INFO," Inside WorkOrderAction ........... ");
        WorkOrderForm f = (WorkOrderForm)form;
        // tabName and searchModule are set before any branch runs, so every forward gets them,
        // including the fallback success forward.
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));
        request.setAttribute("searchModule","Request");
        
        String mode = request.getParameter("woMode");
        logger.log(Level.INFO, "mode is {0}", mode);

        String templatestatus = f.getReqTemplate();
        logger.log(Level.FINE, "templatestatus : {0}", templatestatus);
        // When the reqTemplate parameter parses to a number above zero, reqTemplated is set and a
        // template is applied later in the edit and new-request branches. For example, "12" turns
        // it on, while "0" or "-3" leave it off. A non-numeric value throws here, outside the main
        // try.
        String reqtemplate = request.getParameter("reqTemplate");
        logger.log(Level.FINE, "reqTemplate : {0}" , reqtemplate);
        Boolean reqTemplated=false;
        if(reqtemplate!=null && ( new Long(reqtemplate)) >0){
            reqTemplated=true;
        }
        String frmmod = request.getParameter("module");
        // The quickEdit module adds an attribute now. At the end of the edit branch it also picks
        // the quickEdit forward instead of success.
        if(frmmod!=null && frmmod.equals("quickEdit")){
        	request.setAttribute("quickEdit", true);
        }
        try {
            // The form lists below are loaded on every call, whichever branch follows, so each
            // forward's request carries them.
            woUtil.setFields(request);
            Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);

            HttpSession session=request.getSession();
            String usertype=(String)session.getAttribute("userType");
            // Sessions whose userType is Requester get the list from templateDefinitionStr, and
            // all others get it from templateDefinition. Both are stored under the same
            // templateArrayList attribute.
            if(usertype.equals("Requester")){
            	ServiceDeskUtil.getAsArrayList(woUtil.templateDefinitionStr(), request, "templateArrayList");
            }else{
            	ServiceDeskUtil.getAsArrayList(woUtil.templateDefinition(), request, "templateArrayList");
            }
            ServiceDeskUtil.getAsArrayList(woUtil.levelDefinition(), request, "levelArrayList");
            ServiceDeskUtil.getAsArrayList(woUtil.statusDefinition(), request, "statusArrayList");
            ServiceDeskUtil.getAsArrayList(woUtil.modeDefinition(), request, "modeArrayList");
            ArrayList categoryArrayList=woUtil.getCategoryAsList();
            request.setAttribute("categoryArrayList", categoryArrayList);
            ServiceDeskUtil.getAsArrayList(woUtil.priorityDefinition(), request, "priorityArrayList");

            Vector udfVector=null;
            // In editWO mode, clearing the form's update flag keeps the update branch from being
            // taken, so control reaches the edit branch further down. The UDF vector then carries
            // the stored values of that request rather than just the field definitions.
            if((mode != null) && mode.equals("editWO")){
                String woID = request.getParameter("woID");
                logger.log(Level.FINE, " edidWO woID {0}", woID);
                logger.log(Level.FINE, "f.getUpdateWO() : {0}", f.getUpdateWO());
                f.setUpdateWO(null);
                logger.log(Level.FINE, "f.getUpdateWO() : {0}", f.getUpdateWO());
                ServiceDeskUtil sdu = ServiceDeskUtil.getInstance();
                udfVector=sdu.getUDFWithValues("WorkOrder_Fields",woID);  //NO I18N
            }
            else{
                udfVector=ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
            }

            // UDFProp is set only when at least one user-defined field exists, so pages see no
            // attribute rather than an empty vector.
            if(udfVector != null && udfVector.size() > 0){
                request.setAttribute("UDFProp",udfVector);
            }		
            logger.log(Level.INFO," f.getAddWO() : "+f.getAddWO()+" f.getQuickReq() : "+f.getQuickReq());
            String quickReq=f.getQuickReq();
            // The create branch runs for the full add form (addWO set) or for a quick request. A
            // quickReq equal to empty or to the literal text "null" does not count as a quick
            // request.
            if((f.getAddWO() != null) || ((quickReq != null) && !quickReq.equals("") && !quickReq.equals("null"))){

                Long woID = null;
                Boolean toCloseRequest=false;
                try{
                    // The new request is built in memory as one DataObject. The WorkOrder,
                    // WorkOrderStates and description rows, plus any queue, product, UDF, thread
                    // and account rows, are added together. Child rows copy woRow's WORKORDERID
                    // before the add, and the id is read back from woRow only after the add.
                    DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                    Row woRow = new Row("WorkOrder");
                    Row wosRow = new Row("WorkOrderStates");
                    Row woDesc = new Row("WorkOrderToDescription");  //NO I18N

                    String reqID = f.getReqID();
                    String reqName=f.getReqName();
                    String title = f.getTitle();
                    String description = f.getDescription();
                    String attachments = f.getAttach(); 
                    String attSize = f.getAttSize(); 
                    String resolution=null;
                    // isPending starts true and becomes false only when the chosen status is known
                    // to be non-pending. In that case the request is stamped as completed at
                    // creation.
                    boolean isPending=true;

                    String email = f.getEmail();
                    String mobile = f.getMobile();
                    String contactNumber = f.getContactNumber();
                    String customerName = f.getCustomerName();
                    String usertypename=f.getUsertypename();
                    String editAccountName=f.getEditAccountName();
                    String accountName=f.getAccountName();
                    logger.log(Level.INFO," email = "+email+" mobile = "+mobile+" contactNumber = "+contactNumber+" customerName = "+customerName);

                    logger.log(Level.INFO," reqID ----> "+reqID+" reqName : "+reqName);
                    logger.log(Level.INFO," usertypename ----> "+usertypename);
                    logger.log(Level.INFO," accountName ----> "+accountName+" editAccountName : "+editAccountName);

                    // The requester id is re-resolved from the submitted name. Technician forms
                    // use checkUserdetails when editAccountName is "false" and checkForUser when
                    // it is "true"; any other value keeps the form's reqID. Non-technician forms
                    // always go through checkUserID. Each helper may return a different id, or a
                    // newly added user's id, when the name does not match.
                    if((usertypename != null) && !usertypename.equals("") && usertypename.equals("Technician")) {						
                        if((editAccountName!=null) && !editAccountName.equals("") && editAccountName.equals("false")) {
                            reqID = checkUserdetails(new Long(reqID),reqName,email,contactNumber,mobile);
                        }
                        else if((editAccountName!=null) && !editAccountName.equals("") && editAccountName.equals("true")) {
                            reqID = checkForUser(new Long(reqID),reqName,email,contactNumber,mobile,customerName);
                        }
                    }
                    else {
                        reqID = checkUserID(new Long(reqID),reqName);
                    }

                    logger.log(Level.INFO," reqID ----> "+reqID);

                    // This one timestamp is reused for CREATEDTIME, LASTUPDATED, ASSIGNEDTIME, the
                    // attachment time and the CREATE history entry, so they all match.
                    long createdTime = System.currentTimeMillis();
                    long completedTime=0;
                    long timeSpentOnReq=0;
                    long respondedTime=0;

                    // isAddForm decides which form flag is cleared after a successful create:
                    // addWO for the full form, quickReq otherwise.
                    boolean isAddForm = false;

                    Integer slaID = null;
                    String status=null;
                    String technician=null;
                    Long groupID=null;

                    // Only the full add form reads category, priority, level, status, mode,
                    // product, technician, group and resolution. A quick request takes just the
                    // requester, title, description and attachments.
                    if(f.getAddWO() != null){
                        logger.log(Level.INFO," Add Request ");
                        isAddForm = true;
                        String workstationID = f.getWorkstationID();
                        String category = f.getCategory();
                        String subcategory = f.getSubCategory();
                        String subcategoryitem = f.getItem();
                        logger.log(Level.FINE, " category = {0} subcategory = {1} subcategoryitem = {2}", new Object[] { category, subcategory, subcategoryitem });
                        String priority = f.getPriority();
                        f.getPriority();
                        String level = f.getLevel();
                        status = f.getStatus();
                        String modeID = f.getModeID();
                        String prId=f.getProdId();
                        System.out.println("prId in Add:"+prId);
                        String tech = f.getTechnician();
                        String group = f.getGroup();
                        resolution=f.getResolution();

                        Long wsID = null;
                        // A workstation id of empty or "0" means none, so WORKSTATIONID is not
                        // set.
                        if((workstationID != null) && !workstationID.equals("") && !workstationID.equals("0")) {
                            wsID = new Long(workstationID);
                        }

                        Integer categoryID = null;
                        Integer subCategoryID = null;
                        Integer itemID = null;
                        Integer priorityID = null;
                        Integer levelID = null;

                        // "0" and the literal "null" mean not selected. Sub-category is read only
                        // under a chosen category, and item only under a chosen sub-category. For
                        // example, category "5", subcategory "0" and item "9" give categoryID 5,
                        // with subCategoryID and itemID null.
                        if((priority != null) && !priority.equals("0") && !priority.equals("null")){
                            priorityID = new Integer(priority);
                        }
                        if((category != null) && !category.equals("0") && !category.equals("null")){
                            categoryID = new Integer(category);
                            if((subcategory != null) && !subcategory.equals("0") && !subcategory.equals("null")){
                                subCategoryID = new Integer(subcategory);
                                if((subcategoryitem != null) && !subcategoryitem.equals("0") && !subcategoryitem.equals("null")){
                                    itemID = new Integer(subcategoryitem);

                                }
                            }
                        }
                        if((level != null) && !level.equals("0") && !level.equals("null")){
                            levelID = new Integer(level);
                        }
                        // A group of "0" means no queue. groupID and technician together decide
                        // below whether an owner, a WorkOrder_Queue row, both or neither are
                        // written.
                        if((group != null) && !group.equals("0")){ 
                            groupID = new Long(group);
                        }
                        else{
                            groupID= null;
                        }
                        if((tech != null) && !tech.equals("0")){
                            technician = tech;
                        }
                        else{
                            technician = null;
                        }
                        // A failed status lookup is only logged. isPending then stays true and
                        // completedTime stays 0.
                        if(status != null){
                            try{
                                isPending = ServiceDeskUtil.getInstance().getIsPending(new Integer(status));
                                if (!isPending) {
                                    completedTime = createdTime;
                                    timeSpentOnReq = 0;
                                }
                            }
                            catch(Exception e){
                                logger.log(Level.SEVERE, " Exception while trying to get isPending state for status {0}", e);
                            }
                        }
                        // An explicit mode from the form wins. Otherwise a Requester session gets
                        // the id of the mode named "Web Form" from getModeID. Any other session
                        // leaves MODEID unset here.
                        if((modeID != null) && !modeID.equals("") && !modeID.equals("0")) {
                            woRow.set("MODEID",new Integer(modeID));
                        }
                        else	if(request.getSession().getAttribute("userType").equals("Requester")){
                            woRow.set("MODEID",getModeID("Web Form"));
                        }
                        if(wsID != null){
                            woRow.set("WORKSTATIONID",wsID);
                        }
                        wosRow.set("CATEGORYID",categoryID);
                        wosRow.set("SUBCATEGORYID",subCategoryID);
                        wosRow.set("ITEMID",itemID);
                        wosRow.set("PRIORITYID",priorityID);

                        // Group and technician set: owner and assigned time plus a queue row.
                        // Technician only: owner and assigned time. Group only: just the queue
                        // row. Neither: nothing is written here.
                        if((groupID != null) && (technician != null)) {
                            wosRow.set("OWNERID",new Long(technician));
                            wosRow.set("ASSIGNEDTIME",new Long(createdTime));
                            Row qRow = new Row("WorkOrder_Queue");
                            qRow.set("WORKORDERID",woRow.get("WORKORDERID"));  //NO I18N
                            qRow.set("QUEUEID",groupID);  //NO I18N
                            qRow.set("CREATEDTIME", System.currentTimeMillis()); //NO I18N
                            woDO.addRow(qRow);

                        }	
                        else if(groupID == null && (technician != null)) {
                            wosRow.set("OWNERID",new Long(technician));
                            wosRow.set("ASSIGNEDTIME",new Long(createdTime));
                        }
                        else if(groupID != null && technician == null){
                            Row qRow = new Row("WorkOrder_Queue");
                            qRow.set("WORKORDERID",woRow.get("WORKORDERID"));  //NO I18N
                            qRow.set("QUEUEID",groupID);  //NO I18N
                            qRow.set("CREATEDTIME", System.currentTimeMillis()); //NO I18N
                            woDO.addRow(qRow);
                        }
                        // A status equal to the Closed status id is not written now. Instead
                        // toCloseRequest is set, so closing goes through the closability check
                        // after the request exists. Any other non-empty status is stored as
                        // STATUSID.
                        if((status != null) && !status.equals(""))
                        {
                            if(status.equals(ServiceDeskUtil.getInstance().getStatusID("Closed").toString())){
                                toCloseRequest=true;
                            }
                            else {
                                wosRow.set("STATUSID",new Integer(status));
                            }
                        }
                        // LEVELID is written only when a level was parsed from the form above.
                        if((levelID != null) && !levelID.equals("0"))
                        {
                            wosRow.set("LEVELID",levelID);
                        }
                        logger.log(Level.INFO,"The ProdId is : "+prId);
                        // A product of "0" becomes empty, so no WorkOrder_Product row is added.
                        // Any other value must parse as an integer.
                        if(prId !=null && prId.equals("0")){
                        	prId="";
                        }
                        if(prId!=null && !prId.equals(""))	{
                            Row woProdRow=new Row("WorkOrder_Product");
                            woProdRow.set("WORKORDERID", woRow.get("WORKORDERID"));  //NO I18N
                            woProdRow.set("PRODUCT_ID", new Integer(prId));  //NO I18N
                            woDO.addRow(woProdRow);
                        }
                    }
                    else{
                        logger.log(Level.INFO," Quick create Request ");
                        // Quick requests turn plain-text line breaks into HTML. "a\r\nb" becomes
                        // "a\r<BR>b" after the first replace and "a<BR>b" after the carriage
                        // return is removed.
                        if(description != null){
                            description=description.replaceAll("\n","<BR>");
                            description=description.replaceAll("\r", "");
                        }	
                    }

                    // The creator is the logged-in user, or the system user when no logged-in id
                    // is found.
                    Long createdById=ServiceDeskUtil.getInstance().getLoggedInUserID(request);
                    if(createdById != null) {
                        woRow.set("CREATEDBYID",createdById);
                    }
                    else {
                        woRow.set("CREATEDBYID",ServiceDeskUtil.getInstance().getSystemUser());
                    }
                    woRow.set("REQUESTERID",new Long(reqID));
                    woRow.set("CREATEDTIME", new Long(createdTime));
                    woRow.set("LASTUPDATED",new Long(createdTime));  //NO I18N
                    woRow.set("COMPLETEDTIME", new Long(completedTime));
                    woRow.set("TIMESPENTONREQ", new Long(timeSpentOnReq));
                    woRow.set("RESPONDEDTIME", new Long(respondedTime));
                    woRow.set("TITLE",title);
                    woDesc.set("FULLDESCRIPTION",description);


                    // DESCRIPTION stores a short form of the text, with HTML removed and trimmed
                    // to 245 by StringUtil. The full text goes to WorkOrderToDescription.
                    String woDescription = description;
                    if(woDescription != null){
                        woDescription = StringUtil.getInstance().getUnHTMLTrimmedString(woDescription,245);
                    } 
                    woRow.set("DESCRIPTION",woDescription);  //NO I18N
                    // DEPTID is filled from the requester's department only when one is found.
                    Integer deptID = DBUtilities.getInstance().getDepartmentOfRequester(new Long(reqID));
                    if(deptID != null) {
                        woRow.set("DEPTID",deptID);  //NO I18N
                    }

                    woDO.addRow(woRow);

                    woDesc.set("WORKORDERID",woRow.get("WORKORDERID"));
                    woDO.addRow(woDesc);

                    wosRow.set("WORKORDERID",woRow.get("WORKORDERID"));  
                    woDO.addRow(wosRow);
                    
                    //*********************Starts here **********************//
                    
                    logger.log(Level.INFO,"Checking if any contract is assosiated to this workorder and updating WorkOrder_Contract");

                    
                    // Looks up the requester's customer. If that customer is a sub-account,
                    // customerID becomes its parent account. The product contract lookup after the
                    // first save matches on this customerID.
                    Criteria custcrit = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),reqID,0);    //No I18N
                    Long customerID = (Long) DBUtilities.getInstance().getResultObject("Customer_Requester",custcrit,"CUSTOMER_ID");    //No I18N
                    if(customerID != null) {
                        logger.log(Level.INFO,"IF CustomerID not null");
                        Criteria suba = new Criteria(new Column("SubAccount","SUBACCOUNTID"),customerID,0);    //No I18N
                        Long issubacc = (Long) DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");      //No I18N
                        if(issubacc!=null) {
                            logger.log(Level.INFO,"IF SubAccount");
                            customerID = (Long) DBUtilities.getInstance().getResultObject("SubAccount",suba,"PARENTACCOUNTID");    //No I18N 
                            
                        }
                        logger.log(Level.INFO,"Current customerID : {0}",customerID);
                        
                        long currTime = System.currentTimeMillis();
                        logger.log(Level.INFO,"Current System time currTime : {0}",currTime);
                        
                        Criteria contractcrit1 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),customerID,0);      //No I18N
                        Criteria contractcrit2 = new Criteria(new Column("ServiceContract","FROM_DATE"),currTime,7);     //No I18N
                                                                                 
                        Criteria contractcrit = contractcrit1.and(contractcrit2);
                        
                        // The TO_DATE criterion is joined to the contract criteria only when the
                        // first contract found for this customer has a TO_DATE.
                        Long todate = (Long)DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1,"TO_DATE");                     //No I18N
                        logger.log(Level.INFO,"ServiceContract todate : {0}",todate);
                        
                        if (todate != null){
                            
                        Criteria contractcrit3 = new Criteria(new Column("ServiceContract","TO_DATE"),currTime,5);                                  //No I18N
                        contractcrit = contractcrit.and(contractcrit3);
                        }
                        logger.log(Level.INFO,"Current contractcrit : {0}", contractcrit);
                        Long contractID = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit,"CONTRACTID");           //No I18N
                    }
                    
                    //****End Here**********//
                         
                         
                    Row woThdRow = new Row("WorkOrder_Threaded");
                    woThdRow.set("THD_WOID",woRow.get("WORKORDERID"));
                    woThdRow.set("WORKORDERID",woRow.get("WORKORDERID"));
                    woDO.addRow(woThdRow);

                    // insertUDFProps returns the DataObject that holds the UDF rows taken from the
                    // form. woDO is replaced by that result before more rows are added.
                    if(udfVector.size() > 0){
                        woDO = ServiceDeskUtil.getInstance().insertUDFProps(f,woDO,woRow.get("WORKORDERID"),udfVector,"WorkOrder_Fields",true);
                    }

                    // A Customer row carrying the requester's support plan and account is added
                    // only while business rules, default values and the SLA are worked out. It is
                    // deleted from woDO before anything is persisted.
                    Row custRow = new Row("Customer");
                    Long supPlanIdForRequester = CustomersUtil.getInstance().getSupportPlanIDForContact(new Long(reqID));
                    custRow.set("CUSTOMERTYPE_ID", supPlanIdForRequester);

                    Hashtable accountHash = CustomersUtil.getInstance().getCustomerNameForRequester(new Long(reqID));
                    if((accountHash != null) && (accountHash.size() != 0)) {
                        Long accountOfRequester = (Long)accountHash.get("CustomerID");
                        custRow.set("CUSTOMER_ID",accountOfRequester);
                    }

                    woDO.addRow(custRow);
                    // Business rules and default values may change WorkOrderStates. The status is
                    // therefore read back afterwards, so the stop-clock check below uses the final
                    // status rather than the form's value.
                    woUtil.applyBusinessRule(woDO);//SLA
                    woUtil.applyRequestDefaultValues(woDO);

                    Row tempWosRow=woDO.getRow("WorkOrderStates");
                    Integer tempStatus=(Integer)tempWosRow.get("STATUSID");
                    if(tempStatus !=null)
                    {
                        status = tempStatus.toString();
                    }

                    // Runs while the temporary Customer row is still in woDO. The row is removed
                    // right after, so it is never added with the request.
                    woUtil.getSLAID(woDO);//SLA

                    woDO.deleteRow(custRow);

                    // If the final status stops the SLA clock, the request is put on hold through
                    // requestHoldOperation before it is saved.
                    if((status != null) && ServiceDeskUtil.getInstance().getStatusStopClock(new Integer(status))){
                        woUtil.requestHoldOperation(woDO,"hold",request, status);//NO I18N
                    }
                    Row wosRowNew = woDO.getFirstRow("WorkOrderStates");
                    

                    // ownerID holds the current owner and is also the technician notified after
                    // the save.
                    Long ownerID =(Long)wosRowNew.get("OWNERID");

                    // When a category is set, its owner may replace the owner. With no queue row,
                    // the category owner is used only if no owner was chosen. With a queue row, it
                    // is used whenever checkQueueTech finds that technician in the queue, even
                    // over a chosen technician. For example, queue 3 with technician 10 chosen and
                    // category owner 20 in queue 3 gives owner 20. OWNERID and ASSIGNEDTIME are
                    // then rewritten, even when ownerID stays null.
                    if(wosRowNew.get("CATEGORYID")!=null){
                    	
                    	
                        Long cat_ownerID = DBUtilities.getInstance().getOwnerForCategory((Integer)wosRowNew.get("CATEGORYID"));
                        if(!woDO.containsTable("WorkOrder_Queue")){
                        	if(ownerID == null)
                        		ownerID = cat_ownerID;
                        }
                        else if(woDO.containsTable("WorkOrder_Queue")){
                        	Row wo_queue_row = woDO.getFirstRow("WorkOrder_Queue");
                        	Long queue_id = (Long)wo_queue_row.get("QUEUEID");
                        	boolean isTechInGroup = WorkOrderUtil.getInstance().checkQueueTech(queue_id,cat_ownerID);
                        	if(isTechInGroup)
                        		ownerID = cat_ownerID;
                        }
                        wosRowNew.set("OWNERID", ownerID);
                        wosRowNew.set("ASSIGNEDTIME", new Long(createdTime));
                    }
                    
                    /////////////////////Starts Here//////////////////////
                    
                    logger.log(Level.INFO,"Checking if any Account is assosiated to this workorder and updating WorkOrder_Account");
                    // Adds a WorkOrder_Account row when the requester has an account. ACCOUNTID is
                    // the parent account when the requester's account is a sub-account.
                    // SUBACCOUNTID holds that sub-account id, and is null when the account is not
                    // a sub-account.
                    Criteria acccrit = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),reqID,0);    //No I18N
                    Long accID = (Long) DBUtilities.getInstance().getResultObject("Customer_Requester",acccrit,"CUSTOMER_ID");    //No I18N
                    logger.log(Level.INFO,"accID",accID);
                    if(accID != null) {
                        logger.log(Level.INFO,"IF AccountID not null");
                        Criteria suba1 = new Criteria(new Column("SubAccount","SUBACCOUNTID"),accID,0);    //No I18N
                        Long subaccID = (Long) DBUtilities.getInstance().getResultObject("SubAccount",suba1,"SUBACCOUNTID");      //No I18N
                        if(subaccID!=null) {
                            logger.log(Level.INFO,"IF SubAccount");
                            accID = (Long) DBUtilities.getInstance().getResultObject("SubAccount",suba1,"PARENTACCOUNTID");                //No I18N
                        }
                        Row accrow = new Row("WorkOrder_Account");
                        accrow.set("WORKORDERID",woRow.get("WORKORDERID"));     //No I18N
                        accrow.set("ACCOUNTID",accID);      //No I18N
                        accrow.set("SUBACCOUNTID",subaccID); //No I18N
                        woDO.addRow(accrow);
                    }
                    
                    //****End here********
                    woDO = ResourcesUtil.getInstance().getPersistenceRemote().add(woDO);

                    // The id is taken from woRow after the add. It is needed for the product
                    // query, attachments, image URLs, notifications and history below.
                    woID = (Long)woRow.get("WORKORDERID");
                    
                    String prId=f.getProdId();
                    // Reads every WorkOrder_Product row, then picks the one for this request in
                    // memory by WORKORDERID.
                    SelectQueryImpl sqll = new SelectQueryImpl(new Table("WorkOrder_Product"));
                    sqll.addSelectColumn(new Column("WorkOrder_Product","*"));
                    DataObject dObjectt = ResourcesUtil.getInstance().getPersistenceRemote().get(sqll);
                    Long contractIDD = null;
            		
                    Criteria prgood = new Criteria(new Column("WorkOrder_Product","WORKORDERID"),woID,0);
                    Row productRow = dObjectt.getRow("WorkOrder_Product",prgood);
                    System.out.println("userRow:"+productRow);
                    // With a product row, a contract is first looked up by customer and component.
                    // If none exists, the fallback accepts contracts with no component. Both paths
                    // also need the FROM_DATE condition and a TO_DATE condition against now, or a
                    // null TO_DATE, so open-ended contracts still match.
                    if(productRow!=null){
                    Object productIdObj = productRow.get("PRODUCT_ID");
                    	String productIdStr = productIdObj.toString();
                        int  productId = Integer.parseInt(productIdStr);
                        System.out.println("mmmm:"+productId);
                        Criteria prodcrit1 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),customerID,0);      //No I18N
                        logger.log(Level.INFO,"prodcrit1",prodcrit1);
                        
                        long currTime = System.currentTimeMillis();
                        
                        Criteria contractcrit2 = new Criteria(new Column("ServiceContract","FROM_DATE"),currTime,7);
                        logger.log(Level.INFO,"contractcrit2",contractcrit2);
                        Criteria critt = new Criteria(new Column("ServiceContract","COMPONENTID"),productId,0);
                        logger.log(Level.INFO,"critt",critt);                       
                        
                        Criteria prodcrit4 = prodcrit1.and(critt);
                        
                        
                        Long contractI = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",prodcrit4,"CONTRACTID");           //No I18N
                        System.out.println("contractI:"+contractI);
                        logger.log(Level.INFO,"prodcrit4",prodcrit4);
                        Criteria contractcrit = prodcrit4.and(contractcrit2);
                        logger.log(Level.INFO,"contractcrit",contractcrit);
                            if(contractI == null && prId!=null){           
                                Criteria prodcrit2 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),customerID,0);
                                Criteria critt1 = new Criteria(new Column("ServiceContract","COMPONENTID"),null,0);
                                Criteria cc = prodcrit2.and(critt1).and(contractcrit2).and(new Criteria(new Column("ServiceContract","TO_DATE"),currTime,5).or(new Criteria(new Column("ServiceContract","TO_DATE"),null,0)));
                                contractIDD = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",cc,"CONTRACTID");
                                System.out.println("contractIDD inn:" +contractIDD);
                            }
                            else{                         
                                Criteria contractt = null;
                                           
                        Criteria contractcrit3 = new Criteria(new Column("ServiceContract","TO_DATE"),currTime,5).or(new Criteria(new Column("ServiceContract","TO_DATE"),null,0));
                        logger.log(Level.INFO,"contractcrit3",contractcrit3);
                        contractt = contractcrit.and(contractcrit3);
                        logger.log(Level.INFO,"contractt",contractt);
                        contractIDD = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",contractt,"CONTRACTID");
                        logger.log(Level.INFO,"contractIDD if",contractIDD);
                            }
                    }else{
                    	// Without a product row, both sub-branches match COMPONENTID against null.
                    	// Only contracts without a component, for this customer and within the
                    	// date conditions, are considered.
                    	String prChangeId = null;
                    	if(prId==null){
                    		long currTime = System.currentTimeMillis();
                            Criteria concr1 = new Criteria(new Column("ServiceContract","FROM_DATE"),currTime,7);
                            Criteria concr2 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),customerID,0);  
		            		Criteria concr3 = new Criteria(new Column("ServiceContract","COMPONENTID"),prId,0);  
		            		Criteria concr4 = concr2.and(concr3);
		            		Criteria concr5 = concr4.and(concr1);
		                    	Criteria concr7 = null;
		                    	Criteria concr6 = new Criteria(new Column("ServiceContract","TO_DATE"),currTime,5).or(new Criteria(new Column("ServiceContract","TO_DATE"),null,0));                                  //No I18N
		                    	concr7 = concr5.and(concr6);
		                    	contractIDD = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",concr7,"CONTRACTID");
                    	}else{
                    		prId=null;
                    		long currTime = System.currentTimeMillis();
                            Criteria conc1 = new Criteria(new Column("ServiceContract","FROM_DATE"),currTime,7);
                            Criteria conc2 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),customerID,0);  
		            		Criteria conc3 = new Criteria(new Column("ServiceContract","COMPONENTID"),prId,0);  
		            		Criteria conc4 = conc2.and(conc3);
		            		Criteria conc5 = conc4.and(conc1);
		                    	Criteria conc7 = null;
		                    	Criteria conc6 = new Criteria(new Column("ServiceContract","TO_DATE"),currTime,5).or(new Criteria(new Column("ServiceContract","TO_DATE"),null,0));                                  //No I18N
		                    	conc7 = conc5.and(conc6);
		                    	contractIDD = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",conc7,"CONTRACTID");
                    	}
                    }
                    // A WorkOrder_Contract row is added only when a contract was found. It is
                    // written by the update that follows.
                    if(contractIDD!=null){
                        logger.log(Level.INFO,"Current contractID : {0}",contractIDD);
                        Row contractrow = new Row("WorkOrder_Contract");
                        contractrow.set("WORKORDERID",woRow.get("WORKORDERID"));     		//No I18N
                        contractrow.set("CONTRACTID",contractIDD);      //No I18N
                        woDO.addRow(contractrow);
                    }
                    
                    woID.toString();
                    ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);

                    // The SLA is worked out again on the saved DataObject.
                    woUtil.getSLAID(woDO);//SLA

                    // Attachments named in the form are stored against the new request id, the
                    // session's userID and the creation time.
                    AttachmentUtil.getInstance().addAttachments(attachments,attSize,"Request",(Long)request.getSession().getAttribute("userID"),(Long)woRow.get("WORKORDERID"),createdTime);    //No I18N

                    // Image URLs in the description need the new request id, so they are rewritten
                    // only after the first save and written back with a further update.
                    Row descRow=woDO.getRow("WorkOrderToDescription");
                    String desc = (String)descRow.get("FULLDESCRIPTION");
                    desc = SDUtil.updateImageURLInData(request,desc,woID);
                    descRow.set("FULLDESCRIPTION",desc);
                    woDO.updateRow(descRow);
                    DataObject resultDO = ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
                    logger.log(Level.FINE, "result do after new workorder is {0}", resultDO);
                    // The owner technician is notified only when the final owner is set. Note that
                    // this owner may have come from the category rule above.
                    if(ownerID !=  null) {
                        woUtil.notifyOnRequest(woID,ownerID,"Technician");  	//NO I18N
                    }

                    if (woDO != null) {
                        // If the request landed in a queue, the queue is notified. A failure there
                        // is logged and written to the error log but does not undo the creation. A
                        // failure while logging that error is only logged as well.
                        if(woDO.containsTable("WorkOrder_Queue")){  
                            try{
                                QueueUtil.getInstance().checkAndSendQNotification(woID);
                            }
                            catch(Exception ex){
                                String msg = "Exception while trying to send notification to group members, when a new request is added to the group";	//NO I18N
                                logger.log(Level.SEVERE, msg, ex);
                                try {
                                    ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", msg, "");	//NO I18N
                                }
                                catch(Exception se){
                                    logger.log(Level.SEVERE, "Exception while trying to log error, that occured when trying to send notification to group members, when a new request is added to the group.", se);	//NO I18N
                                }
                            }
                        }
                    }
                    // Success is recorded, and the requester fields are cleared from the form so
                    // the next form does not show them.
                    request.setAttribute("operationState", "success");	//NO I18N
                    f.setReqID(null);
                    f.setReqName(null);

                    logger.log(Level.INFO," WorkOrder added successfully "+wosRow.get("WORKORDERID"));

                    // Acknowledgements go out for the requester, the account manager and the
                    // primary contact, all keyed by REQUESTERID. The technician intimation is sent
                    // without a target id.
                    woUtil.notifyOnRequest(woID,(Long)woRow.get("REQUESTERID"),"RequesterAck");  	//NO I18N
                    woUtil.notifyOnRequest(woID,(Long)woRow.get("REQUESTERID"),"AccManagerAck");  	//NO I18N
                    woUtil.notifyOnRequest(woID,(Long)woRow.get("REQUESTERID"),"PrimaryContactAck");  //NO I18N
                    woUtil.notifyOnRequest(woID,null,"TechIntimation");  			//NO I18N	

                    // The CREATE history entry is saved in its own DataObject after the request
                    // exists. It is stamped with the logged-in user and the shared creation time.
                    Row historyRow = new Row("WorkOrderHistory");
					historyRow.set("WORKORDERID",woDO.getFirstRow("WorkOrder").get("WORKORDERID")); //NO I18N
					historyRow.set("OPERATIONOWNERID",userID); //NO I18N
					historyRow.set("OPERATION","CREATE"); //NO I18N
					historyRow.set("OPERATIONTIME",new Long(createdTime)); //NO I18N
					DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					historyDO.addRow(historyRow);
					ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);

                    
                    

                
                    // A non-blank resolution from the add form is stored through enterResolution
                    // once the request id exists.
                    if((resolution != null) && !resolution.trim().equals("")){
                    	
                    WorkOrderUtil.getInstance().enterResolution(woID,resolution,request);
                    
                    }
                    // A request created with the Closed status is closed only if checkClosability
                    // passes. Otherwise the names it puts in notFilled are appended to the failure
                    // text, separated by commas. For example, ["Category", "Priority"] gives the
                    // base text followed by "Category, Priority".
                    if(toCloseRequest){
                        Boolean reqClosed = null;
                        ArrayList notFilled = new ArrayList();
                        Boolean canClose = WorkOrderUtil.getInstance().checkClosability(woID.toString(),notFilled);
                        if(canClose){
                            String protocol = request.getScheme();
                            reqClosed = WorkOrderUtil.getInstance().closeRequest(woID.toString(),userID,protocol);
                            if (reqClosed.booleanValue()) {
                                ServiceDeskUtil.getInstance().addSuccessMessageToSession(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.closesuccessmsg"));
                            }
                            else {
                                ServiceDeskUtil.getInstance().addFailureMessageToSession(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.closefailuremsg"),false);
                            }

                        }else{
                            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.request.close.failuremsg");
                            Object t[] = notFilled.toArray();
                            for(int j=0;j<t.length;j++) {
                                message =message+ t[j].toString(); 
                                if(j<(t.length-1)){
                                    message = message +", ";
                                }
                            }                       
                            logger.log(Level.FINE, "message is : {0}", message);

                            ServiceDeskUtil.getInstance().addFailureMessageToSession(request,message,false);
                            reqClosed = new Boolean(false);
                        }
                    
                
                    }
                    // Clearing the flag that started this branch keeps the same form bean from
                    // passing the create test again.
                    if(isAddForm)
                        f.setAddWO(null);
                    else
                        f.setQuickReq(null);
                    request.setAttribute("ADDOPERATION", "success");	//NO I18N
                }
                catch(Exception e){
                    request.setAttribute("operationState", "failed");	//NO I18N	
                    logger.log(Level.SEVERE, " Exception while trying to add WorkOrder{0}", e);
                }
                f.setTitle(null);
                f.setDescription(null);
                request.setAttribute("operationName","addRequest");
                // Goes to the request view only if the request was saved and setRequestFormValues
                // lets this user see it. Otherwise it goes to the request list.
                if((woID != null) && setRequestFormValues(woID,request,udfVector))
                    return mapping.findForward("viewReq");
                else
                    return mapping.findForward("woListView");
            }	
            else if(f.getUpdateWO() != null)
            {
                logger.log(Level.INFO," Update Request ");
                String woID = f.getWorkOrderID();
                logger.log(Level.INFO," woID "+woID);
                String reqName=f.getReqName();
                String reqID = f.getReqID();

                String email = f.getEmail();
                String mobile = f.getMobile();
                String contactNumber = f.getContactNumber();
                String customerName = f.getCustomerName();
                f.getProdId();

                logger.log(Level.INFO, " email = {0} mobile = {1} contactNumber = {2} customerName = {3}", new Object[] { email, mobile, contactNumber, customerName });

                // With no RequestCharges row, timeEntryAbsent is set. The account and contract are
                // also re-synced only when no charge has been recorded.
                Criteria reqchcrit = new Criteria(new Column("RequestCharges","WORKORDERID"),woID,0);
                Long reqchcpresent = (Long)DBUtilities.getInstance().getResultObject("RequestCharges",reqchcrit,"REQUESTCHARGEID");
                if(reqchcpresent==null)
                    request.setAttribute("timeEntryAbsent","timeEntryAbsent");
                

                String usertypename=f.getUsertypename();
                String editAccountName=f.getEditAccountName();
                String accountName=f.getAccountName();
                logger.log(Level.INFO," accountName ----> "+accountName+" editAccountName : "+editAccountName);

                logger.log(Level.INFO," reqID ----> "+reqID+" reqName : "+reqName);
                logger.log(Level.INFO," usertypename ----> "+usertypename);
                // Resolves the requester in the same way as the create branch. Only technician
                // forms can trigger the account and contract re-sync.
                if((usertypename != null) && !usertypename.equals("") && usertypename.equals("Technician")) 
                {				
                    if((editAccountName!=null) && !editAccountName.equals("") && editAccountName.equals("false"))
                    {
                        reqID = checkUserdetails(new Long(reqID),reqName,email,contactNumber,mobile);
                    }
                    else if((editAccountName!=null) && !editAccountName.equals("") && editAccountName.equals("true"))
                    {

                        reqID = checkForUser(new Long(reqID),reqName,email,contactNumber,mobile,customerName);
                    }

                    //**** Starts Here**************///
                    if(reqchcpresent==null){
                    // updateContract runs only when updateAccount returns a result other than
                    // "same", "updatedsubaccountid" and "false". In practice that means the
                    // account link was replaced, added or deleted.
                    String woaccvalue=updateAccount(woID,reqID);
                    if (woaccvalue !=null && !woaccvalue.equals("same") && !woaccvalue.equals("updatedsubaccountid") && !woaccvalue.equals("false")){
                    	updateContract(woID);}
                    }
                    //***End here*********************//
                }else {
                    reqID = checkUserID(new Long(reqID),reqName);
                
                }            
                // Contract, support plan and cost attributes for the page are read from the
                // request's current contract link.
                setContractValues(new Long(woID),request);
                

                logger.log(Level.INFO," reqID ----> "+reqID);

                f.getStatus();

                // The status before the update is kept so that, if the update throws, the catch
                // can set the open, hold and closed attributes from it.
                Criteria c = new Criteria(new Column("WorkOrder","WORKORDERID"), new Long(woID), 0);
                DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
                Row wosRow = woDO.getFirstRow("WorkOrderStates");
                Integer statusID = (Integer)wosRow.get("STATUSID");
                try{
                    Boolean updateStatus = false;

                    try{
                        // updateRequest returns whether the update succeeded. A
                        // ServiceDeskException or any other exception is treated as a failed
                        // update.
                        updateStatus = woUtil.updateRequest(woID,f,request,false);
                        logger.log(Level.FINE, "update status for workorder {0} : {1}", new Object[] { woID, Boolean.valueOf(updateStatus) });
                    }
                    catch(ServiceDeskException updateExp){
                        updateStatus = false;
                        logger.log(Level.SEVERE, "update of workorder {0}failed. {1}", new Object[] { woID, updateExp.getMessage() });
                        int errCode = updateExp.getErrorCode();
                        // For the error code checked here, the exception's result object carries
                        // the list MANDATORY_CLOSE_FIELDS. Those names are joined with ", " after
                        // the close-failure text and shown as a warning.
                        if(20210 == errCode){
                            ResultObject resultObj = updateExp.getResultObj();
                            ArrayList manCloseFields = (ArrayList) resultObj.getAttribute("MANDATORY_CLOSE_FIELDS");
                            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.request.close.failuremsg");
                            Object t[] = manCloseFields.toArray();
                            for(int j=0;j<t.length;j++) {
                                message =message+ t[j].toString(); 
                                if(j<(t.length-1)){
                                    message = message +", ";
                                }
                            }
                            ServiceDeskUtil.getInstance().addWarningMessage(request, message);
                        }
                    }
                    catch(Exception ue){
                        updateStatus = false;
                        logger.log(Level.SEVERE, "unknown Exception while updating workorder "+woID, ue);
                    }

                    request.removeAttribute("model");
                    // A failed update redirects to this action in editWO mode for the same
                    // request. The form's requester is reset to the logged-in user first.
                    if(!updateStatus) {
                        f.setUpdateWO(null);
                        logger.log(Level.FINE, "f.getUpdateWO() : {0}", f.getUpdateWO());
                        f.setReqID(userID.toString());
                        f.setReqName(ServiceDeskUtil.getInstance().getUserName(userID));
                        logger.log(Level.FINE, "workorder ID : {0}", woID);
                        String path = "/WorkOrder.do?woMode=editWO&woID="+woID;  //NO I18N
                        logger.log(Level.FINE, "PATH = {0}", path);
                        ActionForward newAF= new ActionForward(path);
                        return newAF;
                    }
                }
                catch(Exception e){
                    // This catch covers failures that come after the update attempt. It restores
                    // the requester, attachment and status attributes so the form can be shown
                    // again.
                    logger.log(Level.INFO,"Operation failed somehow");
                    request.setAttribute("operationState", "failed");	//NO I18N	
                    request.setAttribute("woID", new Long(woID));	//NO I18N	

                    Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Request",new Long(woID));    //No I18N
                    request.setAttribute("attDetails",attDetails);

                    f.setReqID(reqID);
                    f.setReqName(ServiceDeskUtil.getInstance().getUserName(new Long(reqID)));	

                    if(statusID != null){
                        f.setStatus(statusID.toString());

                        logger.log(Level.INFO, " $$$$$$$$$$$$$$$$$$$$$$$$$$$$$ "+statusID);
                        if(ServiceDeskUtil.getInstance().getIsPending(statusID)){
                            request.setAttribute("reqStatus","Open");	//NO I18N	

                            if(ServiceDeskUtil.getInstance().getStatusStopClock(statusID))
                            {
                                request.setAttribute("reqHold","hold");	//NO I18N	
                            }
                            else
                            {
                                request.setAttribute("reqHold","unhold");	//NO I18N	
                            }
                        }
                        else{

                            request.setAttribute("reqStatus","Closed");	//NO I18N	
                        }
                    }
                    logger.log(Level.SEVERE, " Exception while trying to update WorkOrder "+woID, e);
                }

                // The form is reset for the next screen, with the logged-in user as requester. The
                // request view is then loaded through the permission check.
                f.setUpdateWO(null);
                request.setAttribute("operationName","updateRequest");
                f.setReqID(userID.toString());

                String userName = ServiceDeskUtil.getInstance().getUserName(userID);
                f.setReqName(userName);
                f.setTitle(null);
                f.setDescription(null);
                if(setRequestFormValues(new Long(woID),request,udfVector))
                    return mapping.findForward("viewReq");	
                else
                    return mapping.findForward("woListView");	

            }
            else if((mode!=null) && mode.equals("editWO"))
            {
                // Editing needs the ModifyRequests permission. Without it the user gets a failure
                // message and the list view.
                if(!SDAuthorizationUtil.getInstance().isUserPermitted(request,"ModifyRequests")){
                    String message = "User does not have sufficient privilege to edit request.";
                    ServiceDeskUtil.getInstance().addFailureMessage(request,message,false);

                    logger.log(Level.SEVERE, message);
                    return mapping.findForward("woListView");
                }

                logger.log(Level.INFO," Edit Request ");
                request.setAttribute("EditRequest","EditRequest");
                Long woID = new Long(request.getParameter("woID"));
                String fromPage = null;
                fromPage = request.getParameter("fromPage");
                request.setAttribute("fromPage", fromPage);
                // As in the update branch, timeEntryAbsent is set when the request has no
                // RequestCharges row.
                Criteria reqchcrit = new Criteria(new Column("RequestCharges","WORKORDERID"),woID,0);
                Long reqchcpresent = (Long)DBUtilities.getInstance().getResultObject("RequestCharges",reqchcrit,"REQUESTCHARGEID");
                if(reqchcpresent==null) {
                    request.setAttribute("timeEntryAbsent","timeEntryAbsent");
                }

                try{
                    Long reqID = null;
                    Long technicianID = null;
                    Long groupID = null;
                    Long workstationID = null;

                    Integer categoryID = null;
                    Integer subCategoryID = null;
                    Integer itemID = null;
                    Integer priorityID = null;
                    Integer levelID = null;
                    Integer statusID = null;
                    Integer modeID = null;

                    String title = null;
                    String description = null;
                    String resolution=null;
                    Integer prodId=null;

                    long createdTime = 0;
                    // dueByTime starts at -1 so that "no due-by time" stays distinct from a stored
                    // value. It is overwritten when the WorkOrder row loads.
                    long dueByTime = -1;
                    long completedTime = 0;
                    long respondedTime = 0;
                // Sets the survey attributes for this request before the form is filled.
                checkSurvey(woID,request);

                    
                    Criteria c = new Criteria(new Column("WorkOrder","WORKORDERID"), woID, 0);
                   
                    DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
                    // Fields are read only when both the WorkOrder and WorkOrderStates tables are
                    // present. Otherwise the locals keep their defaults.
                    if(woDO.containsTable("WorkOrder") && woDO.containsTable("WorkOrderStates"))
                    {
                        Row woRow = woDO.getFirstRow("WorkOrder");
                        reqID = (Long)woRow.get("REQUESTERID");
                        workstationID = (Long)woRow.get("WORKSTATIONID");
                        modeID = (Integer)woRow.get("MODEID");
                        title = (String)woRow.get("TITLE");
                        createdTime = ((Long)woRow.get("CREATEDTIME")).longValue();
                        dueByTime = ((Long)woRow.get("DUEBYTIME")).longValue();
                        completedTime = ((Long)woRow.get("COMPLETEDTIME")).longValue();
                        respondedTime = ((Long)woRow.get("RESPONDEDTIME")).longValue();

                        Row wosRow = woDO.getFirstRow("WorkOrderStates");
                        technicianID = (Long)wosRow.get("OWNERID");
                        categoryID = (Integer)wosRow.get("CATEGORYID");
                        subCategoryID = (Integer)wosRow.get("SUBCATEGORYID");
                        itemID = (Integer)wosRow.get("ITEMID");
                        priorityID = (Integer)wosRow.get("PRIORITYID");
                        levelID = (Integer)wosRow.get("LEVELID");
                        statusID = (Integer)wosRow.get("STATUSID");
                        if(woDO.containsTable("WorkOrder_Product"))	{
                            Row woProd=woDO.getFirstRow("WorkOrder_Product");
                            prodId=(Integer)woProd.get("PRODUCT_ID");
                        }
                    }
                    // The full description, not the short DESCRIPTION column, goes back into the
                    // form.
                    if(woDO.containsTable("WorkOrderToDescription")){
                        description = (String)woDO.getFirstValue("WorkOrderToDescription","FULLDESCRIPTION");
                    } 

                    if(woDO.containsTable("WorkOrder_Product")){
                    	logger.log(Level.INFO,"Inside the wodo contains the product table...");
                        Row prodRow = woDO.getFirstRow("WorkOrder_Product");
                        logger.log(Level.INFO,"row prodRow : "+prodRow);
                        prodId = (Integer)prodRow.get("PRODUCT_ID");
                        logger.log(Level.INFO,"prodId : "+prodId);
                    }

                    // A stored resolution is put into the form only when one exists.
                    if(woDO.containsTable("RequestResolution")){
                        Row reqRes = woDO.getRow("RequestResolution");
                        resolution=(String)reqRes.get("RESOLUTION"); 
                        if(resolution != null) {
                            f.setResolution(resolution);
                        }
                    }

                    Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Request",woID);    //No I18N
                    request.setAttribute("attDetails",attDetails);

                    // The group dropdown is filled only when at least one queue exists.
                    TreeMap qHash=QueueUtil.getInstance().getAllQueuesAsTree();
                    if(!qHash.isEmpty()){
                        ServiceDeskUtil.getAsArrayListTM(qHash, request, "groupArrayList");
                    }
                    // groupID is set only when the request is in a queue. It then limits the
                    // technician list below to that queue.
                    if(woDO.containsTable("WorkOrder_Queue")){
                        groupID = (Long)woDO.getFirstValue("WorkOrder_Queue","QUEUEID");
                        f.setGroup(groupID.toString());
                    }

                    f.setWorkOrderID(woID.toString());
                    logger.log(Level.INFO," setWorkOrderID "+f.getWorkOrderID()+" woID "+woID);
                    f.setReqID(reqID.toString());
                    String reqName = ServiceDeskUtil.getInstance().getUserName(reqID);
                    request.setAttribute("WOREQUESTERID",reqID.toString());
                    f.setReqName(reqName);
                    request.setAttribute("woReqName",reqName); 

                    f.setLocation(ServiceDeskUtil.getInstance().getUserDeptName(reqID));
                    // The account name comes from the request's WorkOrder_Account link, looked up
                    // as an AaaOrganization name. It is left unset when there is no link.
                    Criteria c1 = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),woID,0);	
                    Long custID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Account",c1,"ACCOUNTID");    //No I18N
                    if(custID!=null) { 

                        Criteria c2 = new Criteria(new Column("AaaOrganization","ORG_ID"),custID,0);
                        String custName1 = (String)DBUtilities.getInstance().getResultObject("AaaOrganization",c2,"NAME");  //No I18N
                        f.setAccountName(custName1);
                    }

                    // Contact number, mobile and email are read fresh for the stored requester,
                    // not taken from the submitted form.
                    f.setContactNumber(ServiceDeskUtil.getInstance().getUserContactNumber(reqID));
                    f.setMobile(ServiceDeskUtil.getInstance().getUserMobileNo(reqID));
                    f.setEmail(ServiceDeskUtil.getInstance().getUserEMailID(reqID));


                    // Times are formatted as "dd MMM yyyy, HH:mm:ss". Due-by, completed and
                    // responded times are shown only when they are above zero.
                    f.setCreatedTime(DateTime.longdateToString(createdTime,"dd MMM yyyy, HH:mm:ss"));

                    // When a due-by time exists, isOper is also set, telling the page whether now
                    // falls within operational hours.
                    if(dueByTime > 0){
                        f.setDueByDate(DateTime.longdateToString(dueByTime,"dd MMM yyyy, HH:mm:ss"));
                        request.setAttribute("DBTimeStr",DateTime.longdateToString(dueByTime,"dd MMM yyyy, HH:mm:ss"));
                        checkOperationalTime(request);
                    }
                    else{
                        f.setDueByDate(null);
                    }
                    request.setAttribute("DBTime", new Long(dueByTime));
                    if(completedTime > 0){
                        f.setCompletedTime(DateTime.longdateToString(completedTime,"dd MMM yyyy, HH:mm:ss"));
                        request.setAttribute("completed","true");
                    }
                    if(respondedTime > 0){
                        f.setRespondedTime(DateTime.longdateToString(respondedTime,"dd MMM yyyy, HH:mm:ss"));
                        request.setAttribute("responded","true");
                    }
                    f.setTitle(title);
                    f.setDescription(description);
                    TreeMap techHash=null;								
                    // Requests without a queue list all technicians. Requests in a queue list only
                    // that queue's technicians. Both lists are built for the stored requester.
                    if(groupID == null){					   
                        techHash=ServiceDeskUtil.getInstance().getAllTechnicianAsTree(reqID);			
                    }
                    else{							 
                        techHash=ServiceDeskUtil.getInstance().getQueueTechniciansAsTree(groupID.toString(),reqID);	
                    }
                    if(!techHash.isEmpty()){
                        ServiceDeskUtil.getAsArrayListTM(techHash, request, "technicianArrayList");
                    }
                    if(technicianID != null){
                        f.setTechnician(technicianID.toString());
                    }
                    // When a mode is stored, the mode list is rebuilt from modeDefinition with
                    // that mode id and the form is preset to it. Priority, level and status do the
                    // same below.
                    if((modeID != null) && !modeID.equals("") && !modeID.equals("0"))
                    {
                        ServiceDeskUtil.getAsArrayList(woUtil.modeDefinition(modeID),request,"modeArrayList");	
                        f.setModeID(modeID.toString());
                    }
                    if(categoryID != null){
                        f.setCategory(categoryID.toString());
                        if(subCategoryID != null){
                            f.setSubCategory(subCategoryID.toString());
                            if(itemID != null){
                                f.setItem(itemID.toString());
                            }
                        }
                    }
                    if(priorityID != null)
                    {
                        ServiceDeskUtil.getAsArrayList(woUtil.priorityDefinition(priorityID),request,"priorityArrayList");	
                        f.setPriority(priorityID.toString());
                    }
                    if(levelID != null){
                        ServiceDeskUtil.getAsArrayList(woUtil.levelDefinition(levelID),request,"levelArrayList");	
                        f.setLevel(levelID.toString());
                    }
                    if(prodId!= null && !prodId.equals("0"))
                    {
                        f.setProdId(prodId.toString());
                    }
                    // reqStatus is Open for pending statuses and Closed otherwise. For open
                    // requests, reqHold is hold when the status stops the SLA clock and unhold
                    // when it does not.
                    if(statusID != null){
                        ServiceDeskUtil.getAsArrayList(woUtil.statusDefinition(statusID),request,"statusArrayList");	
                        f.setStatus(statusID.toString());

                        logger.log(Level.INFO, " $$$$$$$$$$$$$$$$$$$$$$$$$$$$$ "+statusID);
                        if(ServiceDeskUtil.getInstance().getIsPending(statusID)){
                            request.setAttribute("reqStatus","Open");	
                            if(ServiceDeskUtil.getInstance().getStatusStopClock(statusID)){
                                request.setAttribute("reqHold","hold");	
                            }
                            else{
                                request.setAttribute("reqHold","unhold");	
                            }
                        }
                        else{
                            request.setAttribute("reqStatus","Closed");	
                        }
                    }

                    if(workstationID != null){
                        f.setWorkstationID(workstationID.toString());
                    }
                    if(prodId != null){
                        f.setProdId(prodId.toString());
                    }
                    logger.log(Level.INFO," ************************************************* ");
                    logger.log(Level.INFO," createdTime "+createdTime);
                    logger.log(Level.INFO," dueByTime "+dueByTime);
                    logger.log(Level.INFO," completedTime "+completedTime);
                    logger.log(Level.INFO," respondedTime "+respondedTime);

                    logger.log(Level.INFO," woID "+woID);
                    logger.log(Level.INFO," reqID "+reqID);
                    logger.log(Level.INFO," modeID "+modeID);
                    logger.log(Level.INFO," priority "+priorityID);
                    logger.log(Level.INFO," technicianID "+technicianID);
                    logger.log(Level.INFO," status "+statusID);
                    logger.log(Level.INFO," level "+levelID);
                    logger.log(Level.INFO," category "+categoryID);
                    logger.log(Level.INFO," prod : "+prodId);
                    logger.log(Level.INFO," description "+description);
                    logger.log(Level.INFO," title "+title);
                    logger.log(Level.INFO," ************************************************* ");

                    // Stored user-defined field values are copied into the form before any
                    // template runs.
                    if(udfVector.size() > 0){
                        ServiceDeskUtil.getInstance().setUDFColumValues("WorkOrder_Fields",udfVector,woID,f);
                    }

                    // The template is applied after the stored values are in place. In edit mode
                    // applyReqTemplate keeps a stored UDF value unless it is empty, "0" or "-".
                    if(reqTemplated){ 
                        applyReqTemplate(reqtemplate, request, f, woID);
                    }

                }
                catch(Exception e){
                    logger.log(Level.SEVERE, " Exception while trying to get WorkOrder "+woID+"for edit operation",e);
                }

                // woID is set even if loading failed, so the page still knows which request it is
                // editing.
                request.setAttribute("woID", woID);	
                logger.log(Level.INFO," edit **** ");
                if(frmmod!=null && frmmod.equals("quickEdit")){
                    return mapping.findForward("quickEdit");
                }
                return mapping.findForward("success");
            }
            else if(((mode!=null) && (mode.equals("viewWO") || mode.equals("printWO") || (mode.equals("viewWOResolution") || mode.equals("viewWOHistory")) || mode.equals("viewWOApproval")))|| (f.getEditPage() != null))
            {

                logger.log(Level.INFO," View Request ");
                // Normally the id comes from the form when editPage is set and from the woID
                // parameter otherwise. When the request attribute updateRequester is "true", the
                // requestID attribute replaces both.
                String updateRequester = (String)request.getAttribute("updateRequester");
                String woID = null;
                if(f.getEditPage() != null)
                {
                    logger.log(Level.INFO," getEditPage ");
                    woID = f.getWorkOrderID();
                }
                else
                {
                    logger.log(Level.INFO," viewWO ");
                    woID = request.getParameter("woID");
                }
                if(updateRequester!=null && updateRequester.equals("true"))
                woID = (String) request.getAttribute("requestID");

                // timeEntryAbsent and the contract attributes are set in the same way as for
                // update and edit.
                Criteria reqchcrit = new Criteria(new Column("RequestCharges","WORKORDERID"),woID,0);
                Long reqchcpresent = (Long)DBUtilities.getInstance().getResultObject("RequestCharges",reqchcrit,"REQUESTCHARGEID");
                if(reqchcpresent==null) { 
                    request.setAttribute("timeEntryAbsent","timeEntryAbsent");
                }

                 setContractValues(new Long(woID),request);

                // A notesId parameter deletes that note inside a user transaction before the view
                // loads. A failure rolls back and shows an error, but the view is still loaded.
                String notesId = request.getParameter("notesId");
                if(notesId != null){
                    try{
                        ResourcesUtil.getInstance().getUserTransaction().begin();
                        deleteRequestNotes(new Long(woID),new Long(notesId));
                        ResourcesUtil.getInstance().getUserTransaction().commit();
                    }
                    catch(Exception e){
                    	ServiceDeskUtil.rollback("Exception while rolling back transaction, deleting request notes");
                    	
                        ServiceDeskUtil.getInstance().addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.errDeleteNotes"),true);
                        logger.log(Level.SEVERE, " Exception while delete the notes details : ",e);
                        request.setAttribute("operationState", "failed");	//NO I18N	
                    }
                }

                // If the permission check in setRequestFormValues refuses, the list is shown and
                // the request is neither marked read nor added to recent items.
                if(!setRequestFormValues(new Long(woID),request,udfVector))
                    return mapping.findForward("woListView");

                // Viewing marks the request read only when the viewer is its owner, then adds it
                // to the viewer's recent items.
                markIsRead(new Long(woID),userID);
                ServiceDeskUtil.getInstance().updateRecentItemsList(new Long(woID), "Request",userID);

                // getDrafts returns an empty vector when no drafts exist, so draftProps is then
                // set to an empty vector.
                Vector drafts = getDrafts(new Long(woID));
                if(drafts != null){
                    request.setAttribute("draftProps",drafts);
                }
                // Within this branch, the test is true only for printWO without editPage, which
                // goes to the print view with printMode set.
                if(((mode==null) || (!mode.equals("viewWO") && !mode.equals("viewWOResolution") && !mode.equals("viewWOHistory") && !mode.equals("viewWOApproval")) )&& f.getEditPage() == null)
                {
                	String From_node=request.getParameter("From");
                	request.setAttribute("From", From_node);
                    request.setAttribute("printMode","true");

                    return mapping.findForward("woPrintView");
                }
                else
                {
                    // The form is cleared after it has been used to load the view. A mode of null
                    // (the editPage path) or viewWO shows the request; the other view modes pick
                    // their own forward. editPage together with printWO matches none of them and
                    // ends at the final success forward.
                    f.setEditPage(null);
                    f.setReqID(null);
                    f.setReqName(null);
                    f.setWorkOrderID(null);
                    f.setTitle(null);
                    f.setDescription(null);
                    if((mode == null) || mode.equals("viewWO")) {
                        return mapping.findForward("viewReq");
                    }
                    else if(mode.equals("viewWOResolution")) {
                        return mapping.findForward("viewReqResolution");
                    }
                    else if(mode.equals("viewWOHistory")) {
                        return mapping.findForward("viewReqHistory");
                    }
                    else if(mode.equals("viewWOApproval")) {
                        return mapping.findForward("viewReqApproval");
                    }
                }
            }
            else if((mode!=null) && mode.equals("deleteWO"))
            {
                // Deleting needs the DeleteRequests permission. Without it the user gets a failure
                // message and the list view.
                if(!SDAuthorizationUtil.getInstance().isUserPermitted(request,"DeleteRequests")){
                    String message = "User does not have sufficient privilege to delete request.";
                    ServiceDeskUtil.getInstance().addFailureMessage(request,message,false);

                    logger.log(Level.SEVERE, message);
                    return mapping.findForward("woListView");
                }
                logger.log(Level.INFO," Delete Request ");
                request.setAttribute("operationName","deleteRequest");
                try{

                    logger.log(Level.INFO," woID "+request.getParameter("woID"));
                    Long woID = new Long(request.getParameter("woID"));
                    Long woIDList[] = {woID};	
                     WorkOrderUtil.getInstance().logDelete(woIDList,(String)request.getSession().getAttribute("loginName"));
                     // The deletion is logged under the session's loginName before anything is
                     // removed. The CREATEDTIME read throws when no WorkOrder row matches, so the
                     // catch marks the operation failed before attachments or rows are touched.
                     Criteria criteria = new Criteria(new Column("WorkOrder","WORKORDERID"),woID,0);
                     ((Long)DBUtilities.getInstance().getResultObject("WorkOrder",criteria,"CREATEDTIME")).longValue();
                     // Attachments are removed before the row delete by criteria.
                     woUtil.deleteWOAttachments(woID);
                     ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);
                     request.setAttribute("operationState", "success");	//NO I18N	
                }
                catch(Exception e){
                    request.setAttribute("operationState", "failed");	//NO I18N	
                    logger.log(Level.SEVERE, " Exception while trying to delete request.",e);	
                }

                // When the delete was started from another request's view, that request is shown
                // again through mainReqID.
                String mainReqID=request.getParameter("mainReqID");
                if(mainReqID != null && !mainReqID.equals("")){
                    setRequestFormValues(new Long(mainReqID),request,udfVector);
                    return mapping.findForward("viewReq");
                }
                else
                    return mapping.findForward("woListView");
            }
            else if((mode!=null) && mode.equals("releaseToQ"))
            {
                logger.log(Level.INFO," Release to Group");
                request.setAttribute("operationName","releaseToQ");

                // Clears the owner of a request, leaving its queue link as it is. The request view
                // is shown whether or not the update worked.
                Long woID = new Long(request.getParameter("woID"));
                try{

                    logger.log(Level.INFO," woID "+request.getParameter("woID"));
                    Criteria criteria = new Criteria(new Column("WorkOrder","WORKORDERID"),woID,0);
                    DataObject qTechDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",criteria);
                    if(qTechDO.containsTable("WorkOrderStates"))
                    {
                        qTechDO.set("WorkOrderStates","OWNERID",null);			//NO I18N
			
                    }
                    ResourcesUtil.getInstance().getPersistenceRemote().update(qTechDO);
                    request.setAttribute("operationState", "success");	//NO I18N	
                }
                catch(Exception e){
                    request.setAttribute("operationState", "failed");	//NO I18N	
                    logger.log(Level.SEVERE, " Exception while trying to release request to Queue.",e);	
                }
                setRequestFormValues(woID,request,udfVector);
                return mapping.findForward("viewReq");

        }
        else if((mode!=null) && mode.equals("createSurvey"))
            {
                logger.log(Level.INFO," Create Survey ");
                Long woID=null;
                try{
                    // A survey is sent only when a SurveyConfigValue row exists and
                    // checkSurveyCreated reports none yet for this request. Otherwise the
                    // already-sent message is shown.
                    woID = new Long(request.getParameter("woID"));
                    Long reqID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder",new Criteria(new Column("WorkOrder","WORKORDERID"),woID,0),"REQUESTERID");
                    DataObject scDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SurveyConfigValue",(Criteria)null);
                    if(!scDO.isEmpty() && scDO.containsTable("SurveyConfigValue") && !woUtil.checkSurveyCreated(woID)){
                        String message = (String)scDO.getFirstValue("SurveyConfigValue","MESSAGE");  //NO I18N
                        String sender = (String)scDO.getFirstValue("SurveyConfigValue","SENDER");    //NO I18N
                        logger.log(Level.INFO, " message : {0} sender : {1}",new Object[]{message,sender});

                        Long surveyID = woUtil.createSurveyForRequest(woID);
                        String toAddress = ServiceDeskUtil.getInstance().getUserEMailID(reqID);
                        String title = message;
                        // The survey link is built from the scheme of the current request, this
                        // machine's address and the configured web server port, followed by the
                        // survey id and the requester id.
                        String host = InetAddress.getLocalHost().getHostAddress();
                        String port = ResourceCheck.WEB_SERVER_PORT;
                        String url = request.getScheme()+"://"+host+":"+port+"/sd/SurveyDetails.sd?surveyMode=newSurvey&surveyID="+surveyID.toString()+"&userID="+reqID; //NO I18N

                        String fullName = ServiceDeskUtil.getInstance().getUserName(reqID);

                        // The email body greets the requester by name and puts the configured
                        // message and link above the configured sender. The configured message is
                        // also used as the mail subject.
                        String content = "Dear "+fullName+",\n\n"+message+"\n\nKindly follow the below link to take up the survey : \n\n\t"+url+"\n\nThanks and Regards,\n"+sender;
                        logger.log(Level.INFO, " url : {0} \n content : {1} ",new Object[]{url,content});

                        // If sending fails, the catch shows the survey error, although the survey
                        // row from createSurveyForRequest has already been created.
                        NotificationFactory.getInstance().sendMailNotification(toAddress,title,content);
                        ServiceDeskUtil.getInstance().addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.surveysuccessmsg"));
                    }
                    else{
                        ServiceDeskUtil.getInstance().addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.surveyalreadysentmsg"),false);
                    }
                    if(!setRequestFormValues(woID,request,udfVector))
                        return mapping.findForward("woListView");
                }
                catch(Exception e){
                    logger.log(Level.SEVERE, " Exception while trying to create survey for WorkOrder "+woID.toString(),e);
                    ServiceDeskUtil.getInstance().addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.surveyerrormsg"),true);	
                    if(!setRequestFormValues(woID,request,udfVector))
                        return mapping.findForward("woListView");
                }
                return mapping.findForward("viewReq");

        }
        else if((mode!=null) && mode.equals("mergeAsThdReq"))
            {
                logger.log(Level.INFO," Merge as threaded request ");
                Long woID=new Long(request.getParameter("woID"));
                Long orgReqID=new Long(request.getParameter("orgReqID"));
                try{
                    Long woIDList[] = {woID};
                    // Data is merged only when checkForDataMerge accepts the request into
                    // orgReqID. A failure while handling sub data is logged and the merged view is
                    // still shown.
                    if(WorkOrderUtil.getInstance().checkForDataMerge(orgReqID,woIDList))
                    {
                    	try{
                    	//handle sub data as well
                    	WorkOrderUtil.getInstance().handleDataOnMerge(orgReqID, woIDList,userID);
                    	}
                    	catch(Exception mergeE){
                    		String errorStr = "Exception while trying to handle sub data on merging requests with : "+orgReqID;
                    		logger.log(Level.SEVERE, errorStr, mergeE);
                    	}
                        // After a merge the target request orgReqID is shown. When the merge is
                        // not allowed, the source request is shown.
                        if(!setRequestFormValues(orgReqID,request,udfVector))
                            return mapping.findForward("woListView");
                    }
                    else{
                        if(!setRequestFormValues(woID,request,udfVector))
                            return mapping.findForward("woListView");
                    }
                }
                catch(Exception e){
                    logger.log(Level.SEVERE, " Exception while trying to merging as threaded request "+woID.toString(), e);
                    ServiceDeskUtil.getInstance().addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.mergeerrormsg"),true);	
                    if(!setRequestFormValues(woID,request,udfVector))
                        return mapping.findForward("woListView");
                }
                return mapping.findForward("viewReq");
        }
        else if((mode!=null) && mode.equals("splitThdReq"))
            {
                logger.log(Level.INFO," Split as new threaded request ");
                Long woID=new Long(request.getParameter("woID"));
                Long thdReqID=new Long(request.getParameter("thdReqID"));
                Long parentReqId=null;
                try{
                    // Finds the thread row of thdReqID by joining WorkOrder on THD_WOID. The
                    // joined WorkOrder row is thdReqID itself, and the thread row's WORKORDERID
                    // names the request it is grouped under.
                    SelectQuery wothd_sql = new SelectQueryImpl(new Table("WorkOrder"));
                    Join wothreadjoin = new Join("WorkOrder","WorkOrder_Threaded", new String[]{"WORKORDERID"}, new String[]{"THD_WOID"}, 2);  //NO I18N

                    Criteria cr = new Criteria(new Column("WorkOrder_Threaded","THD_WOID"),thdReqID,0);  //NO I18N

                    wothd_sql.setCriteria(cr);
                    wothd_sql.addJoin(wothreadjoin);

                    wothd_sql.addSelectColumn(new Column("WorkOrder_Threaded","*"));     //NO I18N
                    wothd_sql.addSelectColumn(new Column("WorkOrder","WORKORDERID"));  //NO I18N
                    wothd_sql.addSelectColumn(new Column("WorkOrder","ISPARENT"));   //NO I18N

                    DataObject thdReqDO = ResourcesUtil.getInstance().getPersistenceRemote().get(wothd_sql);
                    // A missing thread row throws, so the catch shows the split error and nothing
                    // is changed.
                    if(thdReqDO.isEmpty()||(!thdReqDO.containsTable("WorkOrder_Threaded"))){
                        logger.log(Level.SEVERE, "DataObject does not contain WORKORDER_THREADED Table. Invalid RequestThreadID");
                        throw new ServiceDeskException("Invalid or Null Threaded Request ID");
                    }
                    Row wotRow = thdReqDO.getFirstRow("WorkOrder_Threaded");

                    // The old parent id is only logged. WORKORDERID is then set to thdReqID, so
                    // the split request heads its own thread, and ISPARENT marks it as a parent.
                    parentReqId = (Long)wotRow.get("WORKORDERID");
                    logger.log(Level.FINE, "Parent Request ID : {0}",parentReqId);
                    wotRow.set("WORKORDERID", thdReqID);

                    Row woRow = thdReqDO.getRow("WorkOrder");
                    woRow.set("ISPARENT", new Boolean(true));

                    thdReqDO.updateRow(wotRow);
                    thdReqDO.updateRow(woRow);

                    ResourcesUtil.getInstance().getPersistenceRemote().update(thdReqDO);
                    // The split request copies SLAID and DUEBYTIME from woID and gets the NO_REPLY
                    // notification status. This happens only when both requests load.
                    DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",new Criteria(new Column("WorkOrder","WORKORDERID"),woID,0));
                    if(!woDO.isEmpty() && woDO.containsTable("WorkOrder")) {
                        Row woRow1 = woDO.getFirstRow("WorkOrder");
                        DataObject thdDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",new Criteria(new Column("WorkOrder","WORKORDERID"),thdReqID,0));
                        if(!thdDO.isEmpty()&& thdDO.containsTable("WorkOrder")) {
                        Row thdRow = thdDO.getFirstRow("WorkOrder");

                        thdRow.set("SLAID",woRow1.get("SLAID"));
                        thdRow.set("DUEBYTIME",woRow1.get("DUEBYTIME"));
                        thdDO.updateRow(thdRow);
                    }
                    if(!thdDO.isEmpty()&& thdDO.containsTable("WorkOrderStates")) {
                        Row wosRow = thdDO.getFirstRow("WorkOrderStates");
                        wosRow.set("NOTIFICATIONSTATUS","NO_REPLY");
                        thdDO.updateRow(wosRow);
                    }

                    ResourcesUtil.getInstance().getPersistenceRemote().update(thdDO);
                    // After the copied due-by time is saved, the SLA escalation pass reruns for
                    // the split request and flags it when it is already overdue.
                    SLAEscalation.getInstance().workOnOverDueWO(thdDO, false);
                    SLAEscalation.getInstance().markOverDueWO(thdDO);
                    }

                    // Both sides of the split get a history entry with the same time. SPLIT goes
                    // on the new request and SPLITTEDFROM on the request it came from, and each
                    // description names the other id.
                    long createdTime = System.currentTimeMillis();
                    DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

                    Row historyRow1 = new Row("WorkOrderHistory");
                    historyRow1.set("WORKORDERID",thdReqID); //NO I18N
                    historyRow1.set("OPERATIONOWNERID",userID); //NO I18N
                    historyRow1.set("OPERATION","SPLIT"); //NO I18N
                    historyRow1.set("DESCRIPTION","This request was split as a New request from Request ID "+woID.toString()); //NO I18N
                    historyRow1.set("OPERATIONTIME",new Long(createdTime)); //NO I18N
                    historyDO.addRow(historyRow1);

                    Row historyRow2 = new Row("WorkOrderHistory");
                    historyRow2.set("WORKORDERID",woID); //NO I18N
                    historyRow2.set("OPERATIONOWNERID",userID); //NO I18N
                    historyRow2.set("OPERATION","SPLITTEDFROM"); //NO I18N
                    historyRow2.set("DESCRIPTION","New request created from this request, with Request ID "+thdReqID.toString());//NO I18N
                    historyRow2.set("OPERATIONTIME",new Long(createdTime)); //NO I18N
                    historyDO.addRow(historyRow2);

                    ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);

                    if(!setRequestFormValues(woID,request,udfVector))
                        return mapping.findForward("woListView");
                }
                catch(Exception e){
                    logger.log(Level.SEVERE, " Exception while trying to split threaded request as new request "+woID.toString(),e);
                    ServiceDeskUtil.getInstance().addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.spiliterrormsg"),true);	
                    if(!setRequestFormValues(woID,request,udfVector))
                        return mapping.findForward("woListView");
                }
                return mapping.findForward("viewReq");
        }
        else
                {
                    // Fallback when no other branch matched: the form is prefilled with the
                    // configured default status, priority, category, level, mode and group.
                    logger.log(Level.INFO," New Request ");

                Integer statusID = woUtil.getDefaultStatus();

                if(statusID != null){
                    f.setStatus(statusID.toString());
                }
                Integer priorityID = woUtil.getDefaultPriority();
                if(priorityID != null){
                    f.setPriority(priorityID.toString());
                }

                Integer categoryID = woUtil.getDefaultCategory();
                if(categoryID != null){
                    f.setCategory(categoryID.toString());
                }

                Integer levelID = woUtil.getDefaultLevel();

                if(levelID != null) {
                    f.setLevel(levelID.toString());
                }
                Integer modeID = woUtil.getDefaultMode();

                if(modeID != null && !modeID.equals("") && !modeID.equals("0")){
                    f.setModeID(modeID.toString());
                }

                // When a default group exists, the technician list holds only that queue's
                // technicians, taken from getQueueTechnicians. Otherwise groupTechHash stays null
                // and all technicians are listed below.
                Long groupID = woUtil.getDefaultGroup();
                Hashtable groupTechHash = null;

                if((groupID != null) && !groupID.equals("") && !groupID.equals("0")){

                    f.setGroup(groupID.toString());
                    groupTechHash= ServiceDeskUtil.getInstance().getQueueTechnicians(groupID.toString());
                    if(!groupTechHash.isEmpty()){
                        ServiceDeskUtil.getAsArrayList(groupTechHash, request, "technicianArrayList");
                    }
                }

                // The requester for the prefilled form is the reqID already on the form if any,
                // otherwise the logged-in user.
                Long locUserID = null;
                if((f.getReqID() != null) && !f.getReqID().equals("")){
                    locUserID = new Long(f.getReqID());
                }
                else
                {
                    locUserID = userID;
                }

                if(groupTechHash==null)	{	
                    TreeMap techHash=ServiceDeskUtil.getInstance().getAllTechnicianAsTree(locUserID);
                    ServiceDeskUtil.getAsArrayListTM(techHash, request, "technicianArrayList");
                }
                TreeMap qHash=QueueUtil.getInstance().getAllQueuesAsTree();
                if(!qHash.isEmpty()){
                    ServiceDeskUtil.getAsArrayListTM(qHash, request, "groupArrayList");
                }

                // A requester is always their own requester here, so their name, department,
                // contact number and account name are prefilled. A technician gets only the id.
                if(request.getSession().getAttribute("userType").equals("Requester")) {
                    f.setReqID(locUserID.toString());
                    String userName = ServiceDeskUtil.getInstance().getUserName(locUserID);
                    f.setReqName(userName);
                    f.setLocation(ServiceDeskUtil.getInstance().getUserDeptName(locUserID));
                    f.setContactNumber(ServiceDeskUtil.getInstance().getUserContactNumber(locUserID));
                    Hashtable ht = CustomersUtil.getInstance().getCustomerNameForRequester(locUserID);
                    String custName = (String)ht.get("CustomerName");
                    f.setCustomerName(custName);
                }
                else if(request.getSession().getAttribute("userType").equals("Technician")) {
                    f.setReqID(locUserID.toString());
                }
                // "0" is the no-workstation value that the create branch skips.
                f.setWorkstationID("0");

                // With no request yet, the template also supplies title, description and
                // requester.
                if(reqTemplated){ 
                    applyReqTemplate(reqtemplate, request, f, null);
                } 

                String isSetUp = request.getParameter("isSetUp");
                String isFormCustom = request.getParameter("isFormCustom");
                String utype=request.getParameter("user");
                logger.log(Level.INFO,"---->>>>> isSetup : {0} || isFormCustom : {1} || user type : {2}",new Object[]{isSetUp,isFormCustom,utype});

                // isFormCustom turns the page into an admin preview. "true" goes to the
                // form-customizing view. "false" goes to the preview, which is marked technician
                // or requester from the user parameter, and requester when user is missing. With
                // no isFormCustom the method ends at the final success forward.
                if((isFormCustom!=null) && isFormCustom.equals("true")) {
			
                    request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
                    request.setAttribute("reqPreview","true");
                    logger.log(Level.INFO,"---->>>>> forwarding to reqFormCustom");
                    return mapping.findForward("reqFormCustom");
                }
                else if((isFormCustom!=null) && isFormCustom.equals("false")) {

                    request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
                    request.setAttribute("reqFormView","true");
                    request.removeAttribute("reqPreview");
                    if(utype==null){
                        logger.log(Level.INFO,"---->>>>> Utype Is NULL");
                        request.setAttribute("reqview","true");
                    }
                    if(utype!=null){
                        logger.log(Level.INFO,"---->>>>> UTYPE = {0}",utype);
                        if(utype.equalsIgnoreCase("technician")){
				
                            request.setAttribute("techview","true");
                        }
                        else if(utype.equalsIgnoreCase("requester")){
			
                            request.setAttribute("reqview","true");
                        }
                    }
                    logger.log(Level.INFO,"---->>>>> forwarding to reqPreview");
                    return mapping.findForward("reqPreview");
                }

        }
        }
        catch(Exception e){
            logger.log(Level.SEVERE, "Exception while processing the operation {0}", e);
        }		
        return mapping.findForward("success");
        }

	/**
	 * Decides whether the session user may see the request; false means refused. Survey and
	 * operational-time attributes are set first in every case. The role and user-type checks apply
	 * only when the request's WorkOrder and WorkOrderStates rows load. After them,
	 * woUtil.setRequestFormValues produces the result.
	 */
	private boolean setRequestFormValues(Long woID,HttpServletRequest request,Vector udfVector) throws Exception {	
            List roleName=(List)request.getSession().getAttribute("roleName");
             checkSurvey(woID,request);
            checkOperationalTime(request);
            Criteria c = new Criteria(new Column("WorkOrder","WORKORDERID"), woID, 0);
            DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
            if(woDO.containsTable("WorkOrder") && woDO.containsTable("WorkOrderStates"))
            {
                Row woRow = woDO.getFirstRow("WorkOrder");
                
                // A user with the SCPSalesRep role may see the request if they raised it, or if
                // the request's account is one of the customers linked to them in
                // Customer_Salesrep.
                if(roleName!=null && roleName.contains("SCPSalesRep")){   // Checking whether loggedin user has permission to view this requqest
                    
                    Long user_id = (Long)request.getSession().getAttribute("userID");
                    Long user_id_in_db = (Long) woRow.get("REQUESTERID");
                    Criteria customercrit = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),woID,0);
                    Long viewCustomerID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Account",customercrit,"ACCOUNTID");
                    ArrayList salesRepCustomerID = new ArrayList();
                    Criteria c1 = new Criteria(new Column("Customer_Salesrep","SALESREP_ID"),user_id,0);
                    DataObject salesRepDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Customer_Salesrep",c1);
                    Iterator it = salesRepDO.getRows("Customer_Salesrep");
                    
                    while(it.hasNext()){
                        Row r = (Row) it.next();
                        Long temp = (Long) r.get("CUSTOMER_ID");
                        salesRepCustomerID.add(temp);
                    }
                    boolean reqViewPermission = false;
                    // A request with no WorkOrder_Account link can only be seen by the sales rep
                    // who raised it.
                    if(salesRepCustomerID != null && viewCustomerID != null && salesRepCustomerID.contains(viewCustomerID)){
                        reqViewPermission = true;
                    }
                    if(!user_id.equals(user_id_in_db) && !reqViewPermission){  //No I18N
                        logger.log(Level.SEVERE, "Unauthorised access.  SalesRep with id : {0} tried to view request {1}, but the SalesRep is not assingned to the request.  Entry rejected.", new Object[] { user_id, woID });  //No I18N
                        return false;
                    }
                }
                else if(request.getSession().getAttribute("userType").equals("Requester")) {//*** Checking user type whether Requester or not*****//
                    
                    // A requester may see the request if they raised it, or if the request's
                    // account equals their own account. A sub-account is first replaced by its
                    // parent. For example, a requester whose account 30 is a sub-account of 12 may
                    // see a request linked to account 12.
                    Long user_id = (Long)request.getSession().getAttribute("userID");   // Finding Loggedin User Id
                    Long user_id_in_db = (Long) woRow.get("REQUESTERID");  //No I18N
                    
                    Criteria customercrit1 = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),woID,0);  //Finding Account which is associated with request
                    Long reqCustomerID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Account",customercrit1,"ACCOUNTID");
                    Hashtable htsc2=CustomersUtil.getInstance().getCustomerNameForRequester(user_id);     //Finding Account which is associated with  login requester
                    String viewCustomerName = (String)htsc2.get("CustomerName");
                    Long viewCustomerID = (Long)htsc2.get("CustomerID");
                    //****Check for subaccount  ****//
                    Criteria suba = new Criteria(new Column("SubAccount","SUBACCOUNTID"),viewCustomerID,0);  //No I18N
                    Long issubacc = (Long) DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");    //No I18N    
                    if(issubacc!=null) {
                        viewCustomerID = (Long) DBUtilities.getInstance().getResultObject("SubAccount",suba,"PARENTACCOUNTID");  //No I18N
                    }

                    logger.log(Level.FINE, "view Customer:{0} DB customer{1}", new Object[] { reqCustomerID, viewCustomerID });   //No I18N
                    boolean reqViewPermission = false;
                    if(reqCustomerID != null && viewCustomerID != null && reqCustomerID.equals(viewCustomerID)){
                        reqViewPermission = true;
                    }
                    if(!user_id.equals(user_id_in_db) && !reqViewPermission) { //No I18N
                        logger.log(Level.SEVERE, "Unauthorised access.  Requester with id : {0} tried to view request {1}, but the user has not raised the request.  Entry rejected.", new Object[] { user_id, woID });  //No I18N
                        return false;
                    }
                }
            }

            // Reached when no check refused. The shared utility fills the view and its boolean
            // becomes the result.
            boolean result = woUtil.setRequestFormValues(woID, request);    
            return result;
        }

	/**
	 * Finds a mode id by its name. It uses the cached MODE_NAMES table, which maps ids to names,
	 * and falls back to a database lookup only when that cache is missing. An empty cache gives
	 * null without a query. If two ids share the name, the last one enumerated wins.
	 */
	private Integer getModeID(String modeName){
            Integer id = null;
            try {
                ArrayList tableNames = new ArrayList();
                tableNames.add("ModeDefinition");    			//NO I18N
                Hashtable hash = (Hashtable)CacheManager.getCacheRepository().getFromCache("MODE_NAMES",tableNames,true);  	//NO I18N
                if (hash != null) {
                    if(hash!=null && hash.size()>0) {
                        Enumeration modeEnum = hash.keys();
                        while (modeEnum.hasMoreElements()) {	
                            Object key = modeEnum.nextElement();
                            String val = (String)hash.get(key);
                            if(val != null && val.equals(modeName)){
                                id = (Integer)key;
                            }
                        }
                    }
                }else {
                    id =(Integer) DBUtilities.getInstance().getResultObject("ModeDefinition",new Criteria(new Column("ModeDefinition","MODENAME"),modeName,0),"MODEID"); 	//NO I18N	
                }
            }
            catch(Exception e){
                logger.log(Level.SEVERE, " Exception while trying to get mode id "+modeName.toString(), e);	
            }
            logger.log(Level.INFO," ModeID "+id);
            return id;
        }

	/**
	 * Reverse of getModeID. It compares ids as strings against the cached id-to-name table and
	 * returns the matching name, or null when none matches. When the cache is missing it reads
	 * ModeDefinition directly.
	 */
	private String getModeName(Integer id)
        {
            String modeName = null;
            try {
                ArrayList tableNames = new ArrayList();
                tableNames.add("ModeDefinition");    			//NO I18N
                Hashtable hash = (Hashtable)CacheManager.getCacheRepository().getFromCache("MODE_NAMES",tableNames,true);  	//NO I18N
                if (hash != null) {
                    if(hash!=null && hash.size()>0) {
                        Enumeration modeEnum = hash.keys();
                        while (modeEnum.hasMoreElements()) {	
                            Integer key = (Integer)modeEnum.nextElement();
                            String val = (String)hash.get(key);
                            if(val != null && key.toString().equals(id.toString()))
                            {
                                modeName = val ;
                            }
                        }
                    }
                }
                else {
                    modeName = (String) DBUtilities.getInstance().getResultObject("ModeDefinition",new Criteria(new Column("ModeDefinition","MODEID"),id,0),"MODENAME"); 	//NO I18N	
                }
            }catch(Exception e){
                logger.log(Level.SEVERE, " Exception while trying to get mode name "+id.toString(),e);									 //NO I18N
            }
            logger.log(Level.INFO," ModeName "+modeName);
            return modeName;
        }

	/**
	 * Loads the request and marks it read when the WorkOrder and WorkOrderStates tables are
	 * present. Any error is only logged, so viewing is never blocked by it.
	 */
	private void markIsRead(Long woID,Long userID)
        {
            try{
                Criteria c = new Criteria(new Column("WorkOrder","WORKORDERID"), woID, 0);
                DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
                if(woDO.containsTable("WorkOrder") && woDO.containsTable("WorkOrderStates"))
                    markIsRead(woDO,userID);
            }
            catch(Exception e){
                logger.log(Level.INFO," Exception while trying to mark isRead ",e);
            }
        }

	private void markIsRead(DataObject woDO,Long userID) throws Exception
        {
            Row wosRow = woDO.getFirstRow("WorkOrderStates");
            Long technicianID = (Long)wosRow.get("OWNERID");
            // ISREAD is set only when the viewer is the request's owner. Views by anyone else
            // change nothing.
            if((technicianID != null) && technicianID.equals(userID)){
                wosRow.set("ISREAD",new Boolean(true));
                woDO.updateRow(wosRow);
                ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
            }
        }

	/**
	 * Returns the requester id to use for the submitted name, then overwrites that user's contact
	 * details. If the name stored for userID matches, userID is kept. Otherwise the id of a
	 * contact with that name is used, or a new user is added. The result is null when that lookup
	 * fails.
	 */
	private String checkUserdetails(Long userID,String userName,String email,String contactNumber,String mobile) throws Exception
        {
            logger.log(Level.INFO," Inside checkUserdetails ");
            String userIDStr = null;
            try{
                String name = ServiceDeskUtil.getInstance().getContactName(userID);
                if((name != null) && name.equals(userName))
                {
                    userIDStr = userID.toString();
                }
                else{
                    Long id = ServiceDeskUtil.getInstance().getContactID(userName);
                    if(id == null){
                        userIDStr =  ServiceDeskUtil.getInstance().addNewUser(userName).toString();
                    }
                    else{
                        userIDStr = id.toString();
                    }
                }
                logger.log(Level.INFO," Inside checkUserdetails User ID "+userIDStr);
            }catch(Exception e){
                logger.log(Level.SEVERE,"Exception while checkForUser ",e);
            }

                try{
                    logger.log(Level.INFO," Editing requester details");

                    // Contact details are written only when the user has a contact-info link.
                    // Empty or "-" values clear the stored field; for example, email "-" sets
                    // EMAILID to null.
                    Row editUserRow = new Row("AaaUser");
                    editUserRow.set("USER_ID",new Long(userIDStr));
                    DataObject editUserDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser",editUserRow);

                    if(editUserDO.containsTable("AaaUserContactInfo")){

                        Long editContID = (Long)editUserDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
                        if(editContID!=null) {

                            Row editContRow = new Row("AaaContactInfo");
                            editContRow.set("CONTACTINFO_ID",editContID);
                            DataObject editContactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo",editContRow);
                            Row editContactInfoRow = editContactDO.getFirstRow("AaaContactInfo");

                            if((email!=null) && !email.equals("") && !email.equals("-")) {
                                editContactInfoRow.set("EMAILID",email);
                            }
                            else {
                                editContactInfoRow.set("EMAILID",null);
                            }
                            if((contactNumber!=null) && !contactNumber.equals("") && !contactNumber.equals("-")) {
                                editContactInfoRow.set("LANDLINE",contactNumber);
                            }
                            else {
                                editContactInfoRow.set("LANDLINE",null);
                            }
                            if((mobile!=null) && !mobile.equals("") && !mobile.equals("-")) {
                                editContactInfoRow.set("MOBILE",mobile);
                            }
                            else {
                                editContactInfoRow.set("MOBILE",null);
                            }
                            editContactDO.updateRow(editContactInfoRow);
                            ResourcesUtil.getInstance().getPersistenceRemote().update(editContactDO);
                        }
                    }
                    // The user DataObject is updated even when it had no contact info. Errors in
                    // this step are logged, and the resolved id is still returned.
                    ResourcesUtil.getInstance().getPersistenceRemote().update(editUserDO);
                }
                catch(Exception e) {
                    logger.log(Level.SEVERE, "Exception while editing Contact Info details in checkUserdetails",e); //No I18N
                }

            return userIDStr;
        }

	/**
	 * Same id resolution and contact update as checkUserdetails. In between, it links the user to
	 * the customer named in customerName, creating that customer when no organization has the
	 * name.
	 */
	private String checkForUser(Long userID,String userName,String email,String contactNumber,String mobile,String customerName) throws Exception {
            logger.log(Level.INFO," Inside checkForUser ");
            String userIDStr = null;
            try{
                String name = ServiceDeskUtil.getInstance().getContactName(userID);
                if((name != null) && name.equals(userName)){
                    userIDStr = userID.toString();
                }
                else{
                    Long id = ServiceDeskUtil.getInstance().getContactID(userName);
                    if(id == null){
                        userIDStr =  ServiceDeskUtil.getInstance().addNewUser(userName).toString();
                    }
                    else{
                        userIDStr = id.toString();
                    }
                }
                logger.log(Level.INFO," Inside checkForUser User ID "+userIDStr);
            }
            catch(Exception e) {
                logger.log(Level.SEVERE,"Exception while checkForUser ",e);
            }
            
            //checking whether the customer is once exits or not.//
                try{
                    logger.log(Level.INFO," Inside checkForUser check customer");

                    // A new customer gets an AaaOrganization row and an empty contact info row.
                    // Both are linked through AaaOrgPostalAddr and AaaOrgContactInfo, and a
                    // Customer row is keyed by the organization id, all in one add.
                    Long custID = ServiceDeskUtil.getInstance().getOrganizationID(customerName);
                    if((custID == null) && !customerName.equals("") && (customerName!=null)) {
                        logger.log(Level.INFO," If ID null add customer");
                        DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

                        Row r_org = new Row("AaaOrganization");
                        r_org.set("NAME",customerName);
                        r_org.set("CREATEDTIME",new Long(System.currentTimeMillis()));
                        dobj1.addRow(r_org);

                        Row r_address = new Row("AaaPostalAddress");
                        r_address.set("POSTALADDR_ID",r_org.get("ORG_ID"));
                        dobj1.addRow(r_address);

                        Row r_org_address = new Row("AaaOrgPostalAddr");
                        r_org_address.set("ORG_ID",r_org.get("ORG_ID"));
                        r_org_address.set("POSTALADDR_ID",r_address.get("POSTALADDR_ID"));
                        dobj1.addRow(r_org_address);

                        Row r_contact = new Row("AaaContactInfo");
                        dobj1.addRow(r_contact);

                        Row r_org_contact = new Row("AaaOrgContactInfo");
                        r_org_contact.set("ORG_ID",r_org.get("ORG_ID"));
                        r_org_contact.set("CONTACTINFO_ID",r_contact.get("CONTACTINFO_ID"));
                        dobj1.addRow(r_org_contact);

                        Row r_cust = new Row("Customer");
                        r_cust.set("CUSTOMER_ID",r_org.get("ORG_ID"));
                        dobj1.addRow(r_cust);

                        ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
                        custID = (Long)r_org.get("ORG_ID");
                    }
                    else if(customerName.equals("") || (customerName==null)) {
                        custID=null;
                    }

                    logger.log(Level.INFO," custID "+custID);
                    // The user's Customer_Requester link is reconciled with the chosen customer.
                    // Both present: the link is updated. Only a stored link: it is deleted. Only a
                    // chosen customer: a link is added. Neither: nothing happens.
                    Hashtable customerDetails = CustomersUtil.getInstance().getCustomerNameForRequester(new Long(userIDStr));
                    Long dbCustID = (Long)customerDetails.get("CustomerID");
                    logger.log(Level.INFO," dbCustID "+dbCustID);

                    if((dbCustID != null) && (custID != null)) { 
                            logger.log(Level.INFO," If dbCustID & custID not null");
                            Criteria crit = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),new Long(userIDStr),0);
                            DBUtilities.getInstance().updateColumnStatus("Customer_Requester","CUSTOMER_ID",custID,crit);
                        }

                    else if((dbCustID != null) && (custID == null)) {
                        logger.log(Level.INFO," If dbCustID not null & custID null");
                        Criteria delCustUserRow = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),new Long(userIDStr),0);
                        ResourcesUtil.getInstance().getPersistenceRemote().delete(delCustUserRow);
                    }
                    else if((custID != null) && (dbCustID == null)) {
                            logger.log(Level.INFO," If custID not null & dbCustID null");
                            DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                            Row r_custUser = new Row("Customer_Requester");
                            r_custUser.set("CUSTOMER_ID",custID);
                            r_custUser.set("REQUESTER_ID",new Long(userIDStr));
                            dobj1.addRow(r_custUser);
                            ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
                    }
                }
                catch(Exception e){
                    logger.log(Level.SEVERE, "Exception while checkForCustomer in checkForUser",e); //No I18N
                }


                try{
                    logger.log(Level.INFO," Editing requester details");

                    Row editUserRow = new Row("AaaUser");
                    editUserRow.set("USER_ID",new Long(userIDStr));
                    DataObject editUserDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser",editUserRow);

                    if(editUserDO.containsTable("AaaUserContactInfo")){

                        Long editContID = (Long)editUserDO.getFirstValue("AaaUserContactInfo","CONTACTINFO_ID");
                        if(editContID!=null){

                            Row editContRow = new Row("AaaContactInfo");
                            editContRow.set("CONTACTINFO_ID",editContID);
                            DataObject editContactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo",editContRow);
                            Row editContactInfoRow = editContactDO.getFirstRow("AaaContactInfo");
                            
                            if((email!=null) && !email.equals("") && !email.equals("-")) {
                                editContactInfoRow.set("EMAILID",email);
                            }
                            else {
                                editContactInfoRow.set("EMAILID",null);
                            }
                            if((contactNumber!=null) && !contactNumber.equals("") && !contactNumber.equals("-")) {
                                editContactInfoRow.set("LANDLINE",contactNumber);
                            }
                            else {
                                editContactInfoRow.set("LANDLINE",null);
                            }
                            if((mobile!=null) && !mobile.equals("") && !mobile.equals("-")) {
                                editContactInfoRow.set("MOBILE",mobile);
                            }
                            else {
                                editContactInfoRow.set("MOBILE",null);
                            }
                            editContactDO.updateRow(editContactInfoRow);
                            ResourcesUtil.getInstance().getPersistenceRemote().update(editContactDO);
                        }
                    }
                ResourcesUtil.getInstance().getPersistenceRemote().update(editUserDO);
            }
            catch(Exception e) {
                logger.log(Level.SEVERE, "Exception while editing Contact Info details in checkForUser",e); //No I18N
            }

            return userIDStr;
        }



	/**
	 * Like the id resolution in checkUserdetails, but it matches on the user name through
	 * getUserName and getUserID instead of the contact name, and changes no contact details.
	 * Errors are logged and give null.
	 */
	private String checkUserID(Long userID,String userName){
            logger.log(Level.INFO," Inside checkUserID ");
            String userIDStr = null;
            try{
                String name = ServiceDeskUtil.getInstance().getUserName(userID);
                if((name != null) && name.equals(userName))
                {
                    userIDStr = userID.toString();
                }
                else{
                    Long id = ServiceDeskUtil.getInstance().getUserID(userName);
                    if(id == null){
                        userIDStr =  ServiceDeskUtil.getInstance().addNewUser(userName).toString();
                    }
                    else{
                        userIDStr = id.toString();
                    }
                }
                logger.log(Level.INFO," Inside checkForUser User ID "+userIDStr);
            }catch(Exception e){
                logger.log(Level.SEVERE,"Exception while checkForUser ",e);
            }
            return userIDStr;
        }


	/**
	 * Deletes one note. When the request has no notes left, the notes flag on WorkOrderStates is
	 * turned off. Errors are logged, not rethrown, so the caller's transaction still commits.
	 */
	private void deleteRequestNotes(Long workOrderID,Long notesId) throws Exception {

            try {
                Row row  = new Row("Notes");
                row.set("NOTESID",notesId);
                ResourcesUtil.getInstance().getPersistenceRemote().delete(row);
                TreeMap notes = woUtil.getWONotes(workOrderID,true);
                if(notes.size()== 0){
                    doNotShowNotesIcon(workOrderID);
                }
            }
            catch(Exception e){
                logger.log(Level.SEVERE, "Exception while deleting notes with notesId : "+notesId,e); //No I18N
            }
        }

	/**
	 * Sets the survey attributes for a request. If a survey exists, surveyID is set, and
	 * viewSurvey is offered to the requester or an SDAdmin user once the survey has a
	 * SurveyPerRequestExt row. Otherwise the global ISSURVEYENABLED flag chooses createSurvey or
	 * surveyDisabled. Errors are logged and leave the attributes unset.
	 */
	private void checkSurvey(Long woID,HttpServletRequest request)
        {
            try{

                Long surID = (Long)DBUtilities.getInstance().getResultObject("SurveyPerRequest",new Criteria(new Column("SurveyPerRequest","WORKORDERID"),woID,0),"SURVEYID");
                if(surID != null) {
                    request.setAttribute("surveyID",surID.toString());
                    DataObject surDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SurveyPerRequestExt",new Criteria(new Column("SurveyPerRequestExt","SURVEYID"),surID,0));
                    if(surDO.containsTable("SurveyPerRequestExt")) {
                        boolean isAdmin = SDAuthorizationUtil.getInstance().isUserPermitted(request,"SDAdmin");
                        Long reqID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder",new Criteria(new Column("WorkOrder","WORKORDERID"),woID,0),"REQUESTERID");
                        Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);

                        if(reqID.equals(userID) || isAdmin)
                    request.setAttribute("woSurveyMode","viewSurvey");	
                    }
                }
                else{
                    boolean isSurveyEnabled = ((Boolean)DBUtilities.getInstance().getResultObject("SurveyConfigValue",new Criteria(new Column("SurveyConfigValue","CONFIGID"),null,1),"ISSURVEYENABLED")).booleanValue();
                    if(isSurveyEnabled){
                        request.setAttribute("woSurveyMode","createSurvey");	
                    }
                    else{
                        request.setAttribute("woSurveyMode","surveyDisabled");	
                    }
                }
            }
            catch(Exception e){
                logger.log(Level.SEVERE, " Exception while trying to check whether suervey exists for this request ",e);
            }	
        }

	/**
	 * Turns off SHOWNOTESTOTECH when WorkOrderStates is present. The DataObject is updated even
	 * when it is not.
	 */
	private void doNotShowNotesIcon(Long woID) throws Exception {
            Criteria c = new Criteria(new Column("WorkOrder","WORKORDERID"), woID, 0);
            DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",c);
            if(woDO.containsTable("WorkOrderStates")){
                woDO.set("WorkOrderStates","SHOWNOTESTOTECH",new Boolean(false));
            }
            ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
            logger.log(Level.INFO,"updated successfully");
        }

	

	/**
	 * Maps each technician's user id to their first name for one queue. The map is empty when the
	 * query returns no AaaUser rows.
	 */
	private Hashtable getQueueTechnicians(Long groupID) throws Exception {
            SelectQuery sql = new SelectQueryImpl(new Table("QueueDefinition")); //No I18N
            Join j1 = new Join("QueueDefinition","Queue_Technician", new String[]{"QUEUEID"}, new String[]{"QUEUEID"}, 1); //No I18N
            sql.addJoin(j1);
            Join j2 = new Join("Queue_Technician","AaaUser", new String[]{"TECHNICIANID"}, new String[]{"USER_ID"}, 1); //No I18N
            sql.addJoin(j2);

            sql.addSelectColumn(new Column("QueueDefinition","QUEUEID")); //No I18N
            sql.addSelectColumn(new Column("AaaUser","USER_ID")); //No I18N
            sql.addSelectColumn(new Column("AaaUser","FIRST_NAME")); //No I18N
            sql.setCriteria(new Criteria(new Column("QueueDefinition", "QUEUEID"), groupID, 0));

            Hashtable hash = new Hashtable();
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            if(dObject.containsTable("AaaUser")){ //No I18N
                Iterator it = dObject.getRows("AaaUser");
                while(it.hasNext()) {
                    Row userRow = (Row) it.next();
                    hash.put(userRow.get("USER_ID"),userRow.get("FIRST_NAME"));
                }
            }
            return hash;
        }

	
	/**
	 * isOper becomes "true" or "false" depending on whether the current time falls within
	 * operational hours, as woUtil judges it.
	 */
	private void checkOperationalTime(HttpServletRequest request) throws Exception
        {
            if(woUtil.checkOperationalTime(System.currentTimeMillis())){
                request.setAttribute("isOper","true");
            }
            else{
                request.setAttribute("isOper","false");
            }
        }
	/**
	 * Lists the drafts saved for a request, sorted on Drafts.LASTUPDATEDTIME. Each entry is a
	 * Hashtable with DRAFTID as a string, the saving user's first name and id, and the update time
	 * formatted as "d MMM yyyy,HH:mm" in the US locale. With no drafts an empty vector is
	 * returned.
	 */
	private Vector getDrafts(Long woID) throws Exception
        {
            SelectQuery sql = new SelectQueryImpl(new Table("Drafts_Notification"));
            sql.addSelectColumn(new Column(null,"*"));
            sql.addSortColumn(new SortColumn(new Column("Drafts","LASTUPDATEDTIME"),false)); //No I18N
            Join join = new Join("Drafts_Notification","AaaUser",new String[] {"USERID"},new String[] {"USER_ID"},2); //No I18N
            Join join2 = new Join("Drafts_Notification","Drafts",new String[] {"DRAFTID"},new String[] {"DRAFTID"},2);
            sql.addJoin(join);
            sql.addJoin(join2);

            Criteria crit = new Criteria(new Column("Drafts_Notification","WORKORDERID"),woID,0);
            sql.setCriteria(crit);
            DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);

            Iterator iter = dataObject.getRows("Drafts_Notification");

            Vector v = new Vector();
            if(iter != null)
            {
                SimpleDateFormat dateFormatter = new SimpleDateFormat("d MMM yyyy,HH:mm",Locale.US); //No I18N
                while (iter.hasNext())
                {
                    Hashtable h = new Hashtable();
                    Row row = (Row)iter.next();
                    String draftID = row.get("DRAFTID").toString();
                    Long user_id = (Long)row.get("USERID");

                    Row draftsRow = new Row("Drafts"); //No I18N
                    draftsRow.set("DRAFTID",new Long(draftID));  //No I18N
                    // The matching Drafts and AaaUser rows are found inside the already-fetched
                    // DataObject by key, so each draft needs no extra query.
                    Iterator draftItr = dataObject.getRows("Drafts",draftsRow); //No I18N
                    if(draftItr.hasNext()) {
                        draftsRow = (Row)draftItr.next();
                    }
                    long updateTime = Long.parseLong(draftsRow.get("LASTUPDATEDTIME").toString());
                    String lastUpdatedTime = dateFormatter.format(Long.valueOf(updateTime));

                    Row aaaRow = new Row("AaaUser"); //No I18N
                    aaaRow.set("USER_ID",user_id); //No I18N
                    Iterator aaaItr = dataObject.getRows("AaaUser",aaaRow); //No I18N
                    if(aaaItr.hasNext()) {
                        aaaRow = (Row)aaaItr.next();
                    }
                    String userName = aaaRow.get("FIRST_NAME").toString(); //No I18N

                    h.put("DRAFTID",draftID);
                    h.put("USERNAME",userName);
                    h.put("USERID",user_id);
                    h.put("LASTUPDATEDTIME",lastUpdatedTime);

                    v.add(h);
                }
            }
            return v;


        }

	/**
	 * Copies a request template's values into the form. User-defined fields are copied by
	 * reflection from a form filled from RequestTemplate_UDF, then the fixed fields follow. A
	 * positive woID means edit mode, where stored UDF values are kept and the title, description
	 * and requester are left alone. The queue and technician lists are refreshed first. Errors are
	 * logged and leave the form partly filled.
	 */
	public void applyReqTemplate(String templateID, HttpServletRequest request, WorkOrderForm woForm, Long woID) {

            logger.log(Level.INFO,"Inside applyReqTemplate ");//No I18N

            try {
                //To get all Queues to show in combobox.
                TreeMap qHash=QueueUtil.getInstance().getAllQueuesAsTree();
                if(!qHash.isEmpty()){
                    ServiceDeskUtil.getAsArrayListTM(qHash, request, "groupArrayList");
                }
                logger.log(Level.FINE, "template ID is {0} woID : {1}", new Object[] { templateID, woID });
                Boolean editMode= false;
                if((woID != null) && (woID > 0)){
                    editMode= true;
                    logger.log(Level.FINE,"edit mode is {0}", editMode);
                }
                TreeMap techHash=ServiceDeskUtil.getInstance().getAllTechnicianAsTree(ServiceDeskUtil.getInstance().getLoggedInUserID(request));
                ServiceDeskUtil.getAsArrayListTM(techHash, request, "technicianArrayList");

                // The template's RequestTemplate_Fields row and any RequestTemplate_UDF row are
                // fetched together with the list entry.
                Criteria c = new Criteria(new Column("RequestTemplate_List","TEMPLATEID"), templateID, 0); //No I18N
                SelectQueryImpl sqi = new SelectQueryImpl(new Table("RequestTemplate_List")); //No I18N
                sqi.addSelectColumn(new Column("RequestTemplate_List","*")); //No I18N
                sqi.addSelectColumn(new Column("RequestTemplate_Fields","*")); //No I18N
                sqi.addSelectColumn(new Column("RequestTemplate_UDF","*")); //No I18N

                sqi.addJoin(new Join("RequestTemplate_List","RequestTemplate_Fields", new String[]{"TEMPLATEID"}, new String[]{"TEMPLATEID"},2)); //No I18N
                sqi.addJoin(new Join("RequestTemplate_List","RequestTemplate_UDF", new String[]{"TEMPLATEID"}, new String[]{"TEMPLATEID"},1)); //No I18N


                sqi.setCriteria(c);
                DataObject rtDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);

                if(rtDO == null) {
                    logger.log(Level.FINE,"unknown template id {0} DO is null", templateID);//No I18N
                    return;
                }

                Vector v =ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields"); //No I18N
                logger.log(Level.FINE,"user defined fields are :{0}",v); //No I18N
                // With no user-defined fields, only the fixed fields are copied.
                if(v.size() > 0){
                    Vector udfVector= v;

                    UDFForm formWO = new UDFForm();
                    // In edit mode the request's stored UDF values are loaded into a scratch
                    // UDFForm so they can be compared field by field with the template's values.
                    if(editMode) {
                        ServiceDeskUtil.getInstance().setUDFColumValues("WorkOrder_Fields",udfVector,woID,formWO); //No I18N
                        logger.log(Level.FINE,"from workorder_fields {0}",formWO); //No I18N

                    }

                    UDFForm formRT = new UDFForm();
                    ServiceDeskUtil.getInstance().setUDFColumValues("RequestTemplate_UDF",udfVector,new Long(templateID),formRT); //No I18N
                    logger.log(Level.FINE,"from requesttemplate_fields {0}", formRT);//No I18N

                    // Element 4 of the UDF vector is read as the list of field property names that
                    // drive the reflective copy.
                    Vector udfPropVec = (Vector)udfVector.get(4);
                    logger.log(Level.FINE,"udfprop : {0}", udfPropVec);//No I18N


                    Class wof = woForm.getClass();
                    logger.log(Level.FINE,"Wo form class {0}",wof);//No I18N

                    Class woftemp = formWO.getClass();
                    Class rtf = formRT.getClass();

                    Class param[] = null;
                    Object temp[] = null;
                    Object objA = null;
                    
                    for(int i=0;i<udfPropVec.size();i++)
                    {
                        String fieldName = (String)udfPropVec.get(i);
                        try{

                            // Each name gets its first letter upper-cased to build accessor names;
                            // for example, "abc" leads to getAbc and setAbc. The setter must take
                            // a String.
                            String firstChar = fieldName.substring(0,1);
                            fieldName = fieldName.substring(1);
                            fieldName = firstChar.toUpperCase()+fieldName;

                            Method woGetUdf;

                            if(editMode){

                                woGetUdf= woftemp.getMethod("get"+fieldName, param); //No I18N
                                objA = woGetUdf.invoke(formWO,temp);
                                logger.log(Level.FINE, "from wotemp {0} : {1}", new Object[] { fieldName, objA });
                            }

                            Method rtGetUdf= rtf.getMethod("get"+fieldName, param); //No I18N
                            Object objB = rtGetUdf.invoke(formRT,temp);
                            logger.log(Level.FINE, "from request template {0} : {1}", new Object[] { fieldName, objB });

                            Method woSetUDf = wof.getMethod("set"+fieldName, new String().getClass()); //No I18N
                            // The stored value wins only in edit mode when it is not null, "0",
                            // empty or "-". In every other case the template's value is set, even
                            // when that value is null.
                            if((editMode)&&(objA!=null)&& !(objA.toString().equals("0"))&&!(objA.toString().equals(""))&&!(objA.toString().equals("-")))
                                {
                                woSetUDf.invoke(woForm,objA);
                                logger.log(Level.FINE, "invoked method :{0} parameter={1}", new Object[]{woSetUDf,objA});
                            }
                            else {

                                woSetUDf.invoke(woForm,objB);
                                logger.log(Level.FINE, "invoked method :{0} parameter={1}", new Object[]{woSetUDf,objB});
                            }
                        }
                        catch(Exception e){
                            logger.log(Level.SEVERE, "Exception while fetching value for the field : "+fieldName,e);
                        }
                    }
                }
                // Fixed fields overwrite the form only where the template holds a non-zero id. A
                // resolution is copied only when it is not blank.
                Row r1 = rtDO.getRow("RequestTemplate_Fields"); //No I18N

                Integer statusID = (Integer)r1.get("STATUSID"); //No I18N
                Integer modeID = (Integer)r1.get("MODEID"); //No I18N
                Integer levelID = (Integer)r1.get("LEVELID"); //No I18N
                Long groupID = (Long)r1.get("GROUPID"); //No I18N
                Long technicianID = (Long)r1.get("TECHNICIANID"); //No I18N
                Integer categoryID = (Integer)r1.get("CATEGORYID"); //No I18N
                Integer SubcategoryID = (Integer)r1.get("SUBCATEGORYID"); //No I18N
                Integer ItemID = (Integer)r1.get("ITEMID"); //No I18N
                Integer priorityID = (Integer)r1.get("PRIORITYID"); //No I18N
                String title = (String)r1.get("TITLE"); //No I18N
                String description = (String)r1.get("DESCRIPTION"); //No I18N
                String resolution = (String)r1.get("RESOLUTION"); //No I18N

                if((statusID != null) && (statusID.intValue()!= 0 )){
                    woForm.setStatus(statusID.toString());
                }
                if((levelID != null) && (levelID.intValue()!= 0 )){
                    woForm.setLevel(levelID.toString());
                }
                if((categoryID != null) && (categoryID.intValue()!= 0 )){
                    woForm.setCategory(categoryID.toString());
                }
                if((SubcategoryID != null) && (SubcategoryID.intValue()!= 0 )){
                    woForm.setSubCategory(SubcategoryID.toString());
                }
                if((ItemID != null) && (ItemID.intValue()!= 0 )){
                    woForm.setItem(ItemID.toString());
                }
                if((technicianID != null) && (technicianID.longValue()!= 0 )){
                    woForm.setTechnician(technicianID.toString());
                }
                if((groupID != null) && (groupID.longValue()!= 0 )){
                    woForm.setGroup(groupID.toString());
                }
                if((modeID != null) && (modeID.intValue()!= 0 )){
                    woForm.setModeID(modeID.toString());
                }
                if((priorityID != null) && (priorityID.intValue()!= 0 )){
                    woForm.setPriority(priorityID.toString());
                }
                if((resolution != null) && !resolution.trim().equals("")) {
                    woForm.setResolution(resolution);
                }

                // For a new request the template sets the title and description outright and makes
                // the logged-in user the requester. The requester's name is filled only in a
                // Requester session.
                if(!editMode){
                    woForm.setTitle(title);
                    woForm.setDescription(description);
                    woForm.setReqID((ServiceDeskUtil.getInstance().getLoggedInUserID(request)).toString());
                    if(request.getSession().getAttribute("userType").equals("Requester")){
                        woForm.setReqName(ServiceDeskUtil.getInstance().getUserName(ServiceDeskUtil.getInstance().getLoggedInUserID(request)));
                    }
                }
                logger.log(Level.FINE, "updated form object {0}", woForm);
            }
            catch(Exception artf) {

                logger.log(Level.SEVERE, "Exception occurred while applying request template ",artf);
            }
        }


	//Starting Account Association updating here//
	
	private String updateAccount(String chWorkOrderID,String chrequesterID) throws Exception{
            
        // Brings the request's WorkOrder_Account link in line with the requester's current
        // account, using the parent account when that account is a sub-account. The result names
        // what happened: "same", "updatedsubaccountid", "updated", "deleted" or "added". The
        // update branch uses it to decide on a contract re-sync.
        String wovalue="false";
        logger.log(Level.INFO,"Inside updateAccount Checking if any Account is assosiated to this workorder and updating WorkOrder_Account");
        Criteria acccrit = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),new Long(chrequesterID),0);    //No I18N
        Long accID = (Long) DBUtilities.getInstance().getResultObject("Customer_Requester",acccrit,"CUSTOMER_ID");    //No I18N
        Long subaccID=null;

        // accID ends as the parent account when the requester's account is a sub-account, and
        // subaccID keeps the sub-account id. For a plain account subaccID stays null.
        if(accID != null) {
            Criteria suba1 = new Criteria(new Column("SubAccount","SUBACCOUNTID"),accID,0);    //No I18N
            subaccID = (Long) DBUtilities.getInstance().getResultObject("SubAccount",suba1,"SUBACCOUNTID");       //No I18N
            if(subaccID!=null) {
                accID = (Long) DBUtilities.getInstance().getResultObject("SubAccount",suba1,"PARENTACCOUNTID");    //No I18N               
            }
        }

        Criteria wocustcrit1 = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),new Long(chWorkOrderID),0);
        Long woCustomerID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"ACCOUNTID");   //No I18N
        Long woSubCustomerID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"SUBACCOUNTID");    //No I18N

        // A link exists. Same account and same sub-account (both set and equal, or both null)
        // gives "same". Same account but a differing sub-account rewrites only SUBACCOUNTID. A
        // different account rewrites both columns.
        if (woCustomerID != null) {
        	if(accID != null) {
				if(woCustomerID.equals(accID)){
					if((subaccID != null) && (woSubCustomerID != null)){
                        if(woSubCustomerID.equals(subaccID)) {
                            wovalue="same"; 
                        }
                        else {
                            DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Account",wocustcrit1);
                            editWodataObj.set("WorkOrder_Account","SUBACCOUNTID",subaccID);
                            ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
                            wovalue="updatedsubaccountid";  
                        }
                    }
                    else if((subaccID == null) && (woSubCustomerID == null)) {
                        wovalue="same";
                    }
                    else if((subaccID == null) || (woSubCustomerID == null)) {
                        DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Account",wocustcrit1);
                        editWodataObj.set("WorkOrder_Account","SUBACCOUNTID",subaccID);
                        ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
                        wovalue="updatedsubaccountid";    
                    }
        		}
                else {
                    DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Account",wocustcrit1);
                    editWodataObj.set("WorkOrder_Account","ACCOUNTID",accID);
                    editWodataObj.set("WorkOrder_Account","SUBACCOUNTID",subaccID);
                    ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);
                    wovalue="updated";
        		}
            }
            else { 
            	// The requester no longer has an account, so the request's account link is
            	// removed.
            	ResourcesUtil.getInstance().getPersistenceRemote().delete(wocustcrit1);
            	wovalue="deleted";        		
        	}
        }
    	else if(accID != null){
            // No link yet but the requester has an account, so a new link is added with the same
            // parent and sub-account values that the create branch writes.
            DataObject addwodataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            Row accrow = new Row("WorkOrder_Account");
            accrow.set("WORKORDERID",new Long(chWorkOrderID));      //No I18N
            accrow.set("ACCOUNTID",accID);      //No I18N
            accrow.set("SUBACCOUNTID",subaccID);    //No I18N
            addwodataObj.addRow(accrow);
            ResourcesUtil.getInstance().getPersistenceRemote().add(addwodataObj);
            wovalue="added";
        }
        else {
            // Neither side has an account, so nothing changes.
            wovalue ="same";
        }
        logger.log(Level.INFO,"value of wovalue is "+wovalue);
        return wovalue;
    }

    /**
     * Makes the request's WorkOrder_Contract link point at a contract of the request's current
     * account that meets the date conditions. A TO_DATE of null also counts, so open-ended
     * contracts match. The link is added, replaced or removed as needed. When the request has no
     * account, any contract link is removed.
     */
    private void updateContract(String chWorkOrderID) throws Exception {
        
        logger.log(Level.INFO,"Inside updateContract method Checking if any contract is assosiated to this workorder and updating WorkOrder_Contract");

        Criteria wocustcrit1 = new Criteria(new Column("WorkOrder_Account","WORKORDERID"),new Long(chWorkOrderID),0);
        Long woCustomerID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Account",wocustcrit1,"ACCOUNTID");
        
        if (woCustomerID != null) {
            
            long wocurrTime = System.currentTimeMillis();
            
            Criteria wocontractcrit1 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"),woCustomerID,0);
            Criteria wocontractcrit2 = new Criteria(new Column("ServiceContract","FROM_DATE"),wocurrTime,7);
            Criteria contractcrit = wocontractcrit1.and(wocontractcrit2);

            Criteria contractcrit3 = new Criteria(new Column("ServiceContract","TO_DATE"),wocurrTime,5);   
            Criteria contractcrit4 = new Criteria(new Column("ServiceContract","TO_DATE"),null,0);
            contractcrit = contractcrit.and(contractcrit3.or(contractcrit4));
            
            Long woContractID = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit,"CONTRACTID");
   
            Criteria wocontractcrit6 = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),new Long(chWorkOrderID),0);
            Long wochContractID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Contract",wocontractcrit6,"CONTRACTID");
   
            if(woContractID != null) {
                
                if(wochContractID != null) {
                    // The link is rewritten only when the stored contract differs from the one
                    // found.
                    if(!wochContractID.equals(woContractID)) {
                        DataObject editWodataObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Contract",wocontractcrit6);
                        editWodataObj.set("WorkOrder_Contract","CONTRACTID",woContractID);
                        ResourcesUtil.getInstance().getPersistenceRemote().update(editWodataObj);                      
                    }
                }
                else {
                    DataObject wodataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                    Row wocontractrow = new Row("WorkOrder_Contract");
                    wocontractrow.set("WORKORDERID",new Long(chWorkOrderID));     //No I18N
                    wocontractrow.set("CONTRACTID",woContractID);      //No I18N
                    wodataObj.addRow(wocontractrow);
                    ResourcesUtil.getInstance().getPersistenceRemote().add(wodataObj);  
                    
                }         
            }
            else if(wochContractID != null) {

                // The account has no matching contract, so the old link is removed.
                Criteria wocontractdel1 = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),new Long(chWorkOrderID),0);
                ResourcesUtil.getInstance().getPersistenceRemote().delete(wocontractdel1);   
            }
        }
        else {
            
            Criteria wocontractcrit7 = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),new Long(chWorkOrderID),0);
            Long wochkContractID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder_Contract",wocontractcrit7,"CONTRACTID");
            if(wochkContractID != null) {
                ResourcesUtil.getInstance().getPersistenceRemote().delete(wocontractcrit7);
            }
        }          
    }

    //Starting Contract Association updating here//
	
  private void setContractValues(Long woID,HttpServletRequest request) throws Exception {
        
        // Puts the request's contract name, support plan name, plan type name and cost into
        // request attributes. Nothing is set when the request has no contract link.
        String contractName = null;
        String supportPlanName = null;
        Double contractcostperhour = null;
        Double costperincident = null;
        String supportPlanTypeName = null;
        Long supportPlanTypeID = null;
        Criteria contractcrit = new Criteria(new Column("WorkOrder_Contract","WORKORDERID"),woID,0);  //No I18N
        Long contractID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Contract",contractcrit,"CONTRACTID"); //No I18N
        logger.log(Level.INFO," contractID "+contractID);

        if(contractID != null && (!contractID.equals(""))) {

            
            Criteria contractcrit1 = new Criteria(new Column("ServiceContract","CONTRACTID"),contractID,0); //No I18N
            contractName = (String) DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1,"CONTRACTNAME"); //No I18N


            // The support plan comes from the contract, and the plan type from the support plan,
            // so each lookup depends on the one before it.
            Long supportPlanID = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1,"SUPPORTPLAN_ID"); //No I18N
            Criteria contractcrit2 = new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"),supportPlanID,0); //No I18N
            supportPlanName = (String) DBUtilities.getInstance().getResultObject("SupportPlanDefinition",contractcrit2,"SUPPORTPLANNAME"); //No I18N


            supportPlanTypeID = (Long) DBUtilities.getInstance().getResultObject("SupportPlanDefinition",contractcrit2,"SUPPORTPLANTYPEID"); //No I18N
            Criteria contractcrit3 = new Criteria(new Column("SupportPlanTypeDefinition","SUPPORTPLANTYPEID"),supportPlanTypeID,0); //No I18N
            supportPlanTypeName = (String) DBUtilities.getInstance().getResultObject("SupportPlanTypeDefinition",contractcrit3,"SUPPORTPLANTYPENAME"); //No I18N


            Criteria contractcrit4 = new Criteria(new Column("ServiceContractCost","CONTRACTID"),contractID,0); //No I18N
            contractcostperhour = (Double)DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4,"COSTPERHOUR"); //No I18N
            costperincident = (Double) DBUtilities.getInstance().getResultObject("ServiceContractCost",contractcrit4,"COSTPERINCIDENT"); //No I18N
            
            request.setAttribute("presentContract",contractID.toString());
            request.setAttribute("ContractName",contractName);
            request.setAttribute("supportPlanName",supportPlanName);
            request.setAttribute("supportPlanTypeName",supportPlanTypeName);
            
            // Costs are turned into strings, and stay null when the contract has no cost row.
            String contractcostperhourst = (contractcostperhour != null) ? contractcostperhour.toString() : null;
            String costperincidentst = (costperincident != null) ? costperincident.toString() : null;
            
            String hourbased = "1";
            String incidentbased = "2";
            String fixed = "3";
            
            // Plan type 1 sets hourbased with the hourly cost. Type 2 sets incidentbased, and
            // costperhour then holds the per-incident cost, also given as a Double. Type 3 sets
            // fixed with "0.00". Any other type sets no cost attributes.
            if( ( supportPlanTypeID != null ) && (!supportPlanTypeID.equals("")) && ( supportPlanTypeID.longValue()==1 ) ) {
                
            	request.setAttribute("hourbased",hourbased);
                request.setAttribute("costperhour",contractcostperhourst);
            }
            else if((supportPlanTypeID != null) && (!supportPlanTypeID.equals("")) && (supportPlanTypeID.longValue()==2)) {
                
            	request.setAttribute("incidentbased",incidentbased);      	
                request.setAttribute("costperhour",costperincidentst);
                request.setAttribute("costperhourdouble",costperincident);
            }
            else if((supportPlanTypeID != null) && (!supportPlanTypeID.equals("")) && (supportPlanTypeID.longValue()==3)) {
                
            	request.setAttribute("fixed",fixed);                      	
                request.setAttribute("costperhour","0.00");
            }
        }
    }

}
