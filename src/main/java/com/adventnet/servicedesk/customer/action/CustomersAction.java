/*
 * Serves the account screens: execute reads the submitted button fields and the mode, from and
 * asign request parameters, then either changes data and forwards to the ToView path with an id,
 * mode and from query, or fills request attributes and forwards to a named page. Most of those
 * ToView forwards use mode=viewsubacc when the id is a SUBACCOUNTID in SubAccount, otherwise
 * mode=view. Before the main dispatch, user-defined fields and the industry, time zone, ownership,
 * account type and account manager lists are put on the request. Helper methods build linked rows
 * for contacts, logins and advisories and persist them; addContactDetails and updateContactDetails
 * wrap theirs in a user transaction.
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.customer.form.CustomersForm;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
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
 * Struts keeps one instance of an Action and calls execute from many request threads, so the
 * fields below hold only the shared helper and the logger, and every per-request value lives in
 * locals, the form and the request.
 */
public class CustomersAction extends Action {

  /**
   * Helper singleton fetched once per instance; execute and setCustomerDetailsInForm use it for
   * the lookup tables, the license count check, form clearing and account add, save, load and
   * delete.
   */
  CustomersUtil custUtil = CustomersUtil.getInstance();
  private static Logger logger = Logger.getLogger(CustomersAction.class.getName());

  /**
   * Branch order matters: a forwardedFrom attribute short-circuits everything; the view and
   * sub-account list models are set next; deleteContact, associateContact and removeLogin then
   * change data and forward before any lookup list is loaded; a failure loading those lists
   * returns customerPage; only then do the id-and-mode cases run, followed by the add buttons, the
   * cancel-null cases and finally cancel.
   */
  @Override
  public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
    logger.log(Level.INFO,"Inside CustomerDefAction ......... ");
    // Removes the session list stored under customerModel_userList at the start of every request,
    // whatever branch follows.
    request.getSession().removeAttribute("customerModel_userList");
    request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccount.accounts"));

    // Each button field below is only ever tested for null, so a submit is identified by which
    // button field arrived with a value, not by its text.
    CustomersForm f = (CustomersForm) form;
    String customerID = f.getId();
    logger.log(Level.INFO,"customerID : {0}",customerID);
    String updateCustomerDetails = f.getUpdateCustomerDetails();
    logger.log(Level.INFO,"updateCustomerDetails : {0}",updateCustomerDetails);
    String updateButton = f.getUpdateButton();
    logger.log(Level.INFO,"updateButton : {0}",updateButton);
    String updateAndAddNew = f.getUpdateAndAddNew();
    logger.log(Level.FINEST,"updateAndAddNew : {0}",updateAndAddNew);
    String cancel = f.getCancel();
    logger.log(Level.FINEST,"cancel : {0}",cancel);
    String addButton = f.getAddButton();
    logger.log(Level.INFO,"addButton : {0}",addButton);
    String attachments = f.getAttach();
    System.currentTimeMillis();
    String attSize = f.getAttSize();
    String addAndAddNew = f.getAddAndAddNew();
    logger.log(Level.INFO,"addAndAddNew : {0}",addAndAddNew);
    String salesRepID = f.getSalesRepID();
    logger.log(Level.INFO,"salesRepID : {0}",salesRepID);
    String masterAccountID = f.getMasterAccountID();
    logger.log(Level.INFO,"masterAccountID : {0}",masterAccountID);
    String saveAdvisory = f.getSaveAdvisory();
    logger.log(Level.INFO,"saveAdvisory : {0}",saveAdvisory);
    // from, mode, id and asign come from request parameters rather than the form; the forwards
    // built below write id, mode and from into the query string they append to the ToView path.
    String from = request.getParameter("from");
    logger.log(Level.INFO,"from : {0}",from);
    String saveContact = f.getSaveContact();
    logger.log(Level.INFO,"saveContact : {0}",saveContact);
    String associateContact = f.getAssociateContact();
    logger.log(Level.INFO,"associateContact : {0}",associateContact);
    String asign = request.getParameter("asign");
    logger.log(Level.INFO,"asign .. {0}",asign);


//	   reset the advisory and contact details form if any
    if(from!=null && from!="") {
      if((from.equals("AddAdvisory")) || (from.equals("AddContact"))) {
        this.resetAdvisoryDetails(f);
        this.resetContactDetails(f);
      }
    }


    // popAccountDetails only needs to be present; in view mode it switches the result to the
    // popAccountDetails forward before the product, contract and advisory models are loaded.
    String popAccountDetails = request.getParameter("popAccountDetails");
    // toShowView=addForm changes divToShow to detView; later branches also set detView after an
    // add-and-new or after a failed add or update.
    String divToShow = "listview";
    String toShowView = request.getParameter("toShowView");
    if(toShowView != null && toShowView.equals("addForm")){
      divToShow = "detView";
    }

    // custID is the raw id parameter, separate from customerID read from the form; the branches
    // below parse it with new Long, so a missing or non-numeric value raises NumberFormatException
    // wherever it is parsed.
    String custID = request.getParameter("id");
    String mode = request.getParameter("mode");
    logger.log(Level.INFO,"custID : {0}",custID);
    logger.log(Level.INFO,"mode : {0}",mode);

    // A request already carrying forwardedFrom (the view branch sets it to CustomerPreview&& plus
    // the id) goes straight to customerListViewPage with the attribute set again, skipping every
    // other step.
    String ForwardString = (String) request.getAttribute("forwardedFrom");
    if(ForwardString!=null)
    {
      request.setAttribute("forwardedFrom", ForwardString);
      return mapping.findForward("customerListViewPage");
    }

    // With an id and mode=view, the requester list model and the sub-account list model are set; a
    // missing or non-numeric id throws inside the try and is shown as the requester list error
    // rather than ending the request.
    if(custID != null && mode != null && mode.equals("view") && !mode.equals("popAccountDetails"))
    {
      try
      {
        request.setAttribute("CustID",custID);
//              set the contact for View CV to the request
        setCVToRequest(new Long(custID), request);
        // The sub-account list is only loaded in view mode; the viewsubacc branch below sets only
        // the requester list.
        setCVToRequest1(new Long(custID), request);

      }
      catch(Exception dae)
      {
        ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.requester.listerror"),true);
        logger.log(Level.SEVERE," Exception while trying to get the Requester's List.",dae);
      }
    }
    // For addsubacc the current id becomes the master account of the account about to be created;
    // both modes set the subaccount flag attribute and the requester list model for this id.
    if(mode!=null && (mode.equals("addsubacc") || mode.equals("viewsubacc")))
    {
      try
      {
        if(mode.equals("addsubacc"))
        {
          f.setMasterAccountID(custID);
        }
        request.setAttribute("subaccount","subaccount");

//                set the contact for View CV to the request
        setCVToRequest(new Long(custID), request);

      }
      catch(Exception dae)
      {
        ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.requester.listerror"),true);
        logger.log(Level.SEVERE," Exception while trying to get the subacc's List.",dae);
      }
    }
    String delcontactid="";
    // Deletes the contact through the SDUser personality, then always forwards back to the account
    // view whether or not the delete succeeded; the outcome is recorded only as a success or
    // failure message on the request.
    if(mode!=null && mode!="" && mode.equals("deleteContact"))
    {
      delcontactid = request.getParameter("delcontactid");
      try
      {
        UserAdminUtil.getInstance().deleteUserDetails(new Long(delcontactid),"SDUser");
        ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.success.delete"));
      }
      catch (Exception e) {
        logger.log(Level.SEVERE,"Exception occurred while deleting User Details.{0}",e);
        ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.contact.delete.failure"),true);
      }
      // The account counts as a sub-account when its id is found as a SUBACCOUNTID; for id 42 with
      // such a row the path becomes the ToView path plus
      // ?id=42&mode=viewsubacc&from=DeleteContact, and without one it uses mode=view.
      Criteria suba = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), custID, 0);

      Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "SUBACCOUNTID");
      ActionForward forward = mapping.findForward("ToView");
      String path = forward.getPath();
      logger.log(Level.INFO," Action forward path : {0}",path);
      if(issubacc!=null)
      {
        path =path + "?id="+custID+"&mode=viewsubacc&from=DeleteContact";
      }
      else
      {
        path =path + "?id="+custID+"&mode=view&from=DeleteContact";
      }
      // A new ActionForward is built around the extended path instead of changing the one from the
      // mapping, which belongs to the shared configuration; this constructor makes a plain
      // forward, not a redirect, so request attributes such as the messages stay visible.
      forward = new ActionForward(path);
      path = forward.getPath();
      logger.log(Level.INFO," Action forward path : {0}",path);
      return forward;
    }


    String assocontactID="";
    // Runs only when mode=associateContact and asign=ContactToAccount; the contact is resolved
    // from the assocontactID parameter and the selectedContact name, created if neither identifies
    // one, and linked to this account.
    if(mode!=null && mode!="" && mode.equals("associateContact") && (asign!=null && asign!="" && asign.equals("ContactToAccount")))
    {
      try
      {
        logger.log(Level.INFO,"Inside associateContact");
        assocontactID = request.getParameter("assocontactID");
        Long assoContactID=null;
        // The text null and the empty string both count as no id, so neither reaches
        // Long.parseLong.
        if(assocontactID!=null && !assocontactID.equals("") && !assocontactID.equals("null")){
          assoContactID=Long.parseLong(assocontactID);
        }
        logger.log(Level.INFO,"associateContactID : {0}",assocontactID);
        logger.log(Level.INFO,"assoContactID : {0}",assoContactID);
        // selectedContact is taken from the raw query string through getFromParam, which
        // URL-decodes it, rather than through getParameter.
        String param = request.getQueryString();
        String selectedContact  = getFromParam(param,"selectedContact");
        logger.log(Level.INFO,"selectedContact .. {0}",selectedContact);
        Long contactId = null;
        contactId = ServiceDeskUtil.getInstance().getContactID(selectedContact);
        logger.log(Level.INFO," contactId "+contactId);
        // An id passed in is kept only if the stored name of that contact equals the selected
        // name; otherwise the id found by name wins. For example, assocontactID=7 naming Ann with
        // selectedContact=Bob switches to the id getContactID returns for Bob.
        if (assocontactID != null && !assocontactID.equals("") && !assocontactID.equals("null")) {
          String name = ServiceDeskUtil.getInstance().getContactName(assoContactID);
          if (name == null || !name.equals(selectedContact)) {
            assoContactID = contactId;
          }
        } else {
          assoContactID=contactId;
        }
        // When neither the id nor the name lookup gives a contact, addNewUser creates one from the
        // selected name, so associating an unknown name adds a new contact.
        if(assoContactID == null){
          assoContactID=ServiceDeskUtil.getInstance().addNewUser(selectedContact);
        }
        if(assoContactID != null){
          Criteria crit = new Criteria(new Column("Customer_Requester","REQUESTER_ID"), assoContactID, 0);
          Long custIdcheck = (Long) DBUtilities.getInstance().getResultObject("Customer_Requester", crit,"CUSTOMER_ID");
          // A contact that already has a Customer_Requester row has its CUSTOMER_ID moved to this
          // account; otherwise a new Customer_Requester row links it here.
          if(custIdcheck != null){
            DBUtilities.getInstance().updateColumnStatus("Customer_Requester", "CUSTOMER_ID",new Long(custID) , crit);
          }else{
            DataObject addUserDO = null;
            DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            Row r_custUser =  new Row("Customer_Requester");
            r_custUser.set("CUSTOMER_ID",new Integer(custID));
            r_custUser.set("REQUESTER_ID",assoContactID);
            dobj1.addRow(r_custUser);

            addUserDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
          }
        }
        ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.contact.assign.account"));
      }
      catch (Exception e) {
        logger.log(Level.SEVERE,"Exception occurred while Associating contact to the account.{0}",e);
        ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.contact.assign.failure"),true);
      }
      // Same sub-account test and forward as the deleteContact case, with from=AssociateContact; a
      // failure above is only reported as a message.
      Criteria suba = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), custID, 0);

      Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "SUBACCOUNTID");
      ActionForward forward = mapping.findForward("ToView");
      String path = forward.getPath();
      logger.log(Level.INFO," Action forward path : {0}",path);
      if(issubacc!=null)
      {
        path =path + "?id="+custID+"&mode=viewsubacc&from=AssociateContact";
      }
      else
      {
        path =path + "?id="+custID+"&mode=view&from=AssociateContact";
      }
      forward = new ActionForward(path);
      path = forward.getPath();
      logger.log(Level.INFO," Action forward path : {0}",path);
      return forward;
    }



    // The account attribute marks a plain account view; the sub-account modes set the subaccount
    // attribute earlier instead.
    if(mode!=null) {
      if(mode.equals("view")) {
        request.setAttribute("account","account");
      }
    }

    // removeLogin deletes the AaaLogin row for userLoginID and, when usercontID is given, the
    // Presence row for that user, then forwards to the account view like the contact cases.
    if(mode!=null && mode.equals("removeLogin"))
    {
      String usercontID = request.getParameter("usercontID");
      String userLoginID = request.getParameter("userLoginID");
      // userLoginID is parsed before the try, so a missing or non-numeric value makes execute
      // throw instead of showing a message.
      Row loginRow = new Row("AaaLogin");
      loginRow.set("LOGIN_ID", new Long(userLoginID));
      Row presenceRow = new Row("Presence");
      if(usercontID !=null){
        presenceRow.set("USER_ID", new Long(usercontID));
      }

      // The login row is deleted first; if that fails, the Presence row is left untouched because
      // the exception skips the second delete.
      try
      {
        ResourcesUtil.getInstance().getPersistenceRemote().delete(loginRow);
        if(usercontID !=null){
          ResourcesUtil.getInstance().getPersistenceRemote().delete(presenceRow);
        }

        ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.view.remove.login"));
      }
      catch(DataAccessException dae)
      {
        // handleException receives the database error code with this name-to-message table;
        // ER_ROW_IS_REFERENCED covers a login that other data still points to, and Default_Message
        // any other code.
        Hashtable ht = new Hashtable();
        ht.put("ER_ROW_IS_REFERENCED","The Contact's Login information is being referenced by a module. Hence it cannot be deleted.");
        ht.put("Default_Message","Error while deleting the Contact's Login.");
        AdminUtil.handleException(dae.getErrorCode(),request, ht);
        logger.log(Level.SEVERE,"Exception while deleting the contact Login details ",dae);
      }
      catch(Exception e){
        logger.log(Level.SEVERE,"Exception while deleting the Contact's Login details ",e);
        ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.requesterdef.deletelogin.failure.defaulterror"),true);
      }
      Criteria suba = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), custID, 0);
      Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "SUBACCOUNTID");
      ActionForward forward = mapping.findForward("ToView");
      String path = forward.getPath();
      logger.log(Level.INFO," Action forward path : {0}",path);
      if(issubacc!=null)
      {
        path =path + "?id="+custID+"&mode=viewsubacc&from=RemoveLogin";
      }
      else
      {
        path =path + "?id="+custID+"&mode=view&from=RemoveLogin";
      }
      forward = new ActionForward(path);
      path = forward.getPath();
      logger.log(Level.INFO," Action forward path : {0}",path);
      return forward;
    }

    // With an id in edit, view or viewsubacc mode the field definitions come with this account's
    // stored values; otherwise only the definitions are read, as for a blank add form. A failure
    // here returns customerPage before any lookup list below is loaded.
    try{
      Vector udfFields = null;
      // Ordered by CompareImpl; it stays empty unless view or viewsubacc mode finds at least one
      // field, and an empty map is never put on the request.
      TreeMap UDFtreemap = new TreeMap(new CompareImpl());
      if(custID != null && mode != null && (mode.equals("edit")||mode.equals("view") || mode.equals("viewsubacc")))
      {
//				get the account user defined fields
        udfFields = ServiceDeskUtil.getInstance().getUDFWithValues("Customer_Fields", custID);
      }
      else {
        udfFields = ServiceDeskUtil.getInstance().getUserDefinedFields("Customer_Fields");
      }
      if(custID != null && mode != null && (mode.equals("view") || mode.equals("viewsubacc")) && udfFields.size() >0){
        UDFtreemap = ServiceDeskUtil.getInstance().getUDFColumValues("Customer_Fields", udfFields,new Long(custID));
      }

      // customerUDFProps is only set when some field is defined, so the page sees no attribute at
      // all when none exist.
      if(udfFields.size() > 0) {
        request.setAttribute( "customerUDFProps", udfFields );
      }
      if(mode != null && (mode.equals("view") || mode.equals("viewsubacc")) && UDFtreemap.size()>0) {
        request.setAttribute("UDFViewProp", UDFtreemap);
      }
      logger.log(Level.INFO,"UDFtreemap : {0}",UDFtreemap);
      logger.log(Level.INFO,"udfFields : {0}",udfFields);

    }catch(Exception e){
      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.additionalfield.userlisterror"),true);
      logger.log(Level.SEVERE, "Error while fetching the Account's User Defined fields : ", e);
      return mapping.findForward("customerPage");
    }

//	get the values for the Industry combo
    try {
      // Each lookup block below turns an id-to-name Hashtable into a request list attribute
      // through getAsArrayList. A DataAccessException goes through handleException with a
      // block-specific default message, any other exception becomes a plain failure message, and
      // either way execute returns customerPage at once, skipping the remaining lists and every
      // later branch.
      Hashtable industry = custUtil.getIndustryValues();
      ServiceDeskUtil.getInstance().getAsArrayList(industry,request,"industryArrayList");
    } catch(DataAccessException dae) {
       Hashtable ht = new Hashtable();
       ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.industry.error"));
       AdminUtil.handleException(dae.getErrorCode(),request, ht);
       logger.log(Level.SEVERE, "Exception while fetching industry :" + dae);
       return mapping.findForward("customerPage");
    }catch(Exception e) {
      logger.log(Level.SEVERE,"Exception while fetching industry :" + e);
      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.industry.error"),true);
      return mapping.findForward("customerPage");
    }

//	get the values for the TimeZone combo
    try {
      // Time zone choices, loaded only after the industry list succeeded, with the same failure
      // handling.
      Hashtable timezone = custUtil.getTimeZoneValues();
      ServiceDeskUtil.getInstance().getAsArrayList(timezone,request,"timezoneArrayList");
    } catch(DataAccessException dae) {
       Hashtable ht = new Hashtable();
       ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.timezone.error"));
       AdminUtil.handleException(dae.getErrorCode(),request, ht);
       logger.log(Level.SEVERE,"Exception while fetching timezone :" + dae);
       return mapping.findForward("customerPage");
    }catch(Exception e) {
      logger.log(Level.SEVERE,"Exception while fetching timezone :" + e);
      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.timezone.error"),true);
      return mapping.findForward("customerPage");
    }

//	get the values for the Ownership combo
    try {
      // Ownership choices, with the same failure handling as the blocks above.
      Hashtable ownership = custUtil.getOwnershipValues();
      ServiceDeskUtil.getInstance().getAsArrayList(ownership,request,"ownershipArrayList");
    } catch(DataAccessException dae) {
       Hashtable ht = new Hashtable();
       ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.ownership.error"));
       AdminUtil.handleException(dae.getErrorCode(),request, ht);
       logger.log(Level.SEVERE,"Exception while fetching ownership :" + dae);
       return mapping.findForward("customerPage");
    }catch(Exception e) {
      logger.log(Level.SEVERE,"Exception while fetching ownership :" + e);
      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.ownership.error"),true);
      return mapping.findForward("customerPage");
    }

//	get the customer types
    try {
      // Account types are read as CUSTOMERTYPE_ID to CUSTOMERTYPE_NAME pairs from
      // CustomerType_Definition, with both filter arguments left null.
      Hashtable customerType = DBUtilities.getInstance().getKeyValueListAsHashtable("CustomerType_Definition", null, null, "CUSTOMERTYPE_ID", "CUSTOMERTYPE_NAME");
      logger.log(Level.INFO, "Printing customerType :: "+customerType);
      ServiceDeskUtil.getInstance().getAsArrayList(customerType,request,"customerTypeArrayList");
    }catch(DataAccessException dae) {
       Hashtable ht = new Hashtable();
       ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.accounttype.error"));
       AdminUtil.handleException(dae.getErrorCode(),request, ht);
       logger.log(Level.SEVERE,"Exception while fetching customer type :" + dae);
       return mapping.findForward("customerPage");
    }catch(Exception e) {
      logger.log(Level.SEVERE,"Exception while fetching customer type :" + e);
      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.accounttype.error"),true);
      return mapping.findForward("customerPage");
    }


//	get the Sales Rep
    try	{
      // Account managers come from getAllAccountManager, keyed by user id with first names as
      // values, and become the salesRepIDArrayList choices.
      Hashtable salesRep_hash = getAllAccountManager();
      logger.log(Level.INFO, "Printing salesRep :: "+salesRep_hash);
      ServiceDeskUtil.getInstance().getAsArrayList(salesRep_hash,request,"salesRepIDArrayList");
    }catch(DataAccessException dae) {
       Hashtable ht = new Hashtable();
       ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.salesrep.error"));
       AdminUtil.handleException(dae.getErrorCode(),request, ht);
       logger.log(Level.SEVERE,"Exception while fetching SalesRep :" + dae);
       return mapping.findForward("customerPage");
    }catch(Exception e) {
      logger.log(Level.SEVERE,"Exception while fetching SalesRep :" + e);
      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.salesrep.error"),true);
      return mapping.findForward("customerPage");
    }

    // The id-and-mode cases; when either is null, control moves to the button checks further down
    // instead.
    if(custID != null && mode != null){
      if(mode.equals("makePrimary")){

        logger.log(Level.INFO,"Setting Criteria for deleting in the SubAccount Table for particular subaccount");

        // makePrimary detaches a sub-account by deleting its SubAccount row. The parent id is read
        // before the delete because the row holding it is gone afterwards; for sub-account 15
        // under parent 3 the forward goes to ?id=3&mode=view&from=makePrimary, and an account with
        // no SubAccount row is shown in its own view.
        Criteria crit = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), custID, 0);
        Long parentacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", crit, "PARENTACCOUNTID");
        logger.log(Level.INFO,"parentacc Test,{0}",parentacc);
        logger.log(Level.INFO,"Criteria is ,{0}",crit);

        if(crit!=null)
          try
        {
          logger.log(Level.INFO,"Deleting Rows in SubAccount table in the Database");
          // The rows are fetched, marked for deletion on the DataObject and written back with
          // update; a failure is only logged and the forward still happens, with no message on the
          // request.
          DataObject delDO1 = ResourcesUtil.getInstance().getPersistenceRemote().get("SubAccount", crit);
          delDO1.deleteRows("SubAccount", crit);
          ResourcesUtil.getInstance().getPersistenceRemote().update(delDO1);
          // The success message is added only when a parent existed, so making a top-level account
          // primary shows nothing.
          if(parentacc!=null)
          {
            ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.view.make.account"));
          }
        }
        catch(Exception e)
        {
          logger.log(Level.INFO,"Error occured while Deleting in SubAccount table details {} .. ",e);
        }

        ActionForward forward = mapping.findForward("ToView");
        String path = forward.getPath();
        logger.log(Level.INFO," Action forward path : {0}",path);
        if(parentacc!=null)
        {
          path = path + "?id="+parentacc+"&mode=view&from=makePrimary";
        }
        else
        {
          path = path + "?id="+custID+"&mode=view&from=makePrimary";
        }
        forward = new ActionForward(path);
        path = forward.getPath();
        logger.log(Level.INFO," Action forward path : {0}",path);
        return forward;
      }
      else if(mode.equals("addsubacc")) {
        // addsubacc clears the form and checks the license count; canAdd starts true, so an error
        // while counting still lets the form show, and a false result only adds a message, since
        // customerPage is returned in both cases.
        custUtil.setFormValuesNull(f);
        boolean canAdd = true;
        try {
          canAdd = custUtil.checkAccountsCount();
        } catch (Exception e) {
          logger.log(Level.INFO, "Exception occured while fetching the Account count {0}",e);
        }
        logger.log(Level.INFO, "Can I add more Accounts?", canAdd);
        if(!canAdd) {
          ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.license.error"),false);
        }
        return mapping.findForward("customerPage");
      }
      else if (mode.equals("edit")) {
        // edit loads the account into the form and into CUSTOMER_DET_HASH, plus UDF values, the
        // product list and attachments. Each failure is reported by its exception type, and
        // customerPage is returned in every case, so the page may show a partly filled form.
        Hashtable viewCustomerForm = new Hashtable();
        try {


          // setCustomerDetailsInForm throws ServiceDeskException with ER_NO_DATA_EXISTS when no
          // row matches, which the first catch maps to the not-exist message.
          viewCustomerForm = setCustomerDetailsInForm(request,new Long(custID),form);
          Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields( "Customer_Fields" );
          if (udfVector.size() > 0){
            TreeMap map = ServiceDeskUtil.getInstance().getUDFColumValues( "Customer_Fields", udfVector,new Long(custID) );
            logger.log(Level.FINE, "Going to set the customer UDF in attribute : {0}", map);
            request.setAttribute("viewCustUDF",map);
          }

          request.setAttribute("id",custID);

          CVTableModel prodModel = SelectQueryUtil.getInstance().getCustomerProductCVModel(new Long(custID));
          request.setAttribute("PRODUCT_MODEL",prodModel);
          request.setAttribute("CUSTOMER_DET_HASH",viewCustomerForm);
          Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Customer", new Long(custID));
          request.setAttribute("attDetails",attDetails);
        }
        catch (ServiceDeskException sde) {
          Hashtable ht = new Hashtable();
          ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.notexist.errormsg"));
          ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.fetching.details.errmsg"));
          AdminUtil.handleException(sde.getErrorCode(),request, ht);
          logger.log(Level.SEVERE, "Exception while fetching the Customer details ", sde);
        } catch (DataAccessException dae) {
           Hashtable ht = new Hashtable();
           ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.fetching.details.errmsg"));
           AdminUtil.handleException(dae.getErrorCode(),request, ht);
          logger.log(Level.SEVERE, "Exception while fetching the Customer details ", dae);
        }catch (Exception e) {
          ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.accountdetailsfetch.error"),true);
          logger.log(Level.SEVERE, " Exception while trying to get the Customer details : ", e);
        }
        return mapping.findForward("customerPage");
      }
      else if ((mode.equals("delete"))) {
        logger.log(Level.INFO, " Entering mode delete");
        // The parent id is read before deleteCustomer runs and the forward shows the parent's
        // view; the delete receives a one-element id array, and a failure only adds a message.
        Criteria suba = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), custID, 0);
        Long parentacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "PARENTACCOUNTID");
        String said[] = null;
        said = new String[1];
        said[0] = custID;

        try {
          custUtil.deleteCustomer(said,request);
        }
        catch (Exception e) {
          logger.log(Level.INFO, " Exception while deleting Customer details ", e);
          ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.customer.details.deleteerror"),true);
        }
        ActionForward forward  = mapping.findForward("ToView");
        String path = forward.getPath();
        logger.log(Level.INFO, " Action forward path : {0}", path);
        path =path + "?id="+parentacc+"&mode=view&from=delete";
        forward = new ActionForward(path);
        path = forward.getPath();
        logger.log(Level.INFO, " Action forward path : {0}", path);
        return forward;
      }
      else if(mode.equals("view") || mode.equals("viewsubacc") ){
        try{
          // In view mode a product link is deleted first when action=delPage, using custProdId as
          // the Customer_Product key, and the account is recorded as a recent item of type Account
          // for the session user; viewsubacc records type SubAccount instead.
          if(mode.equals("view")){

            logger.log(Level.INFO, "inside mode view");
            String custProdId = request.getParameter("custProdId");
            System.out.println("custProdId : "+custProdId);
            String action = request.getParameter("action");

            System.out.println("action :: "+action);
            if(action!=null && action.equals("delPage")){
              try{
                Column col = new Column("Customer_Product","CUSTOMER_PRODUCT_ID");
                Criteria ct = new Criteria(col,custProdId,0);
                System.out.println("ct of customer_product from del page :: "+ct);
                // Deletes by criteria, so every Customer_Product row with that CUSTOMER_PRODUCT_ID
                // goes; a failure only adds a message and the view still loads.
                ResourcesUtil.getInstance().getPersistenceRemote().delete(ct);
                ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.product.deleted.sucess"));

              }catch(Exception e){
                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.product.deleted.failure"),true);
                logger.log(Level.SEVERE,  " Exception while deleting the product details : ", e);
              }

            }
            ServiceDeskUtil.getInstance().updateRecentItemsList(new Long(custID), "Account", (Long)request.getSession().getAttribute("userID"));
          }
          if(mode.equals("viewsubacc")){
            ServiceDeskUtil.getInstance().updateRecentItemsList(new Long(custID), "SubAccount", (Long)request.getSession().getAttribute("userID"));
          }
          // The details Hashtable holds industry and time zone as id strings under CINDUSTRY and
          // CTIMEZONE; here they are resolved to names under INDUSTRY and TIMEZONE, with a dash
          // when an id is absent.
          Hashtable hht = setCustomerDetailsInForm(request,new Long(custID),form);
          if(hht != null) {
            Hashtable industry = custUtil.getIndustryValues();
            String Indus = "-";
            // Example: CINDUSTRY "4" is parsed to the Long 4 and looked up in the industry table,
            // so the lookup only matches Long keys; a missing CINDUSTRY leaves the dash.
            if(hht != null && hht.get("CINDUSTRY") != null && industry != null)  {
              Indus = (String) industry.get(new Long((String)hht.get("CINDUSTRY")));
            }
            hht.put("INDUSTRY",Indus);

            Hashtable timezone = custUtil.getTimeZoneValues();
            String TimeZ = "-";
            if(hht != null && hht.get("CTIMEZONE") != null && timezone != null)  {
              TimeZ = (String) timezone.get(new Long((String)hht.get("CTIMEZONE")));
            }
            hht.put("TIMEZONE",TimeZ);
            request.setAttribute("ViewHash",hht);
          }
          else{
            request.setAttribute("ViewHash",hht);
          }
          logger.log(Level.INFO," The Hashtable set as attribute to View form is."+ hht);
          Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("Customer", new Long(custID));
          request.setAttribute("attDetails",attDetails);
        } catch(Exception e) {
          logger.log(Level.INFO, " Exception while trying to get the customers datas for view form." + e);
          e.printStackTrace();
        }
        try{
          // forwardedFrom holds CustomerPreview&& plus the id, the same key setCVToRequest builds
          // for the requester list model; a request that already carries it is sent to
          // customerListViewPage by the first check in execute.
          String forward = "CustomerPreview&&"+custID;
          request.setAttribute("forwardedFrom",forward);
          logger.log(Level.INFO," Attribute value for contact query >>>>{0}", forward);
        }
        catch(Exception e)
        {
          logger.log(Level.INFO," Exception while trying to get the Contact details  for Customer view form." + e);
        }
        if(mode.equals("view")) {
          // popAccountDetails returns before the product, contract and advisory models are built,
          // so the popup gets ViewHash and attachments without those three lists.
          if(popAccountDetails!=null){
            logger.log(Level.INFO,"inside popaccdet not ");
            logger.log(Level.INFO, "Inside popAccountDetails return");
            return mapping.findForward("popAccountDetails");
          }
          try{
            // The three list models are each set on the request with their list range; if one
            // fails, the later ones are skipped and the page is still returned.
            CVTableModelImpl prodModel = (CVTableModelImpl)SelectQueryUtil.getInstance().getCustomerProductCVModel(new Long(custID));
            request.setAttribute("PRODUCT_MODEL",prodModel);
            AdminUtil.getInstance().setListViewRange(request,prodModel);

            CVTableModelImpl contractModel = (CVTableModelImpl)SelectQueryUtil.getInstance().getAccountContractModel(new Long(custID));
            request.setAttribute("CONTRACT_MODEL",contractModel);
            AdminUtil.getInstance().setListViewRange(request,contractModel);

            CVTableModelImpl advisoryModel = (CVTableModelImpl)SelectQueryUtil.getInstance().getAccountAdvisoryModel(new Long(custID));
            request.setAttribute("ADVISORY_MODEL",advisoryModel);
            AdminUtil.getInstance().setListViewRange(request,advisoryModel);
          }
          catch(Exception e)
          {
            logger.log(Level.INFO," Exception while trying to get the Product details  for Customer view form.{0}", e);
          }

          return mapping.findForward("customerViewPage");
        }
        else{
          // viewsubacc uses the same page without the product, contract and advisory models.
          return mapping.findForward("customerViewPage");
        }
      }
    }
    else if (addButton != null || addAndAddNew!=null) {
      // Add or add-and-new, reached only when id or mode is missing. The account and its
      // attachments are written in one user transaction, and the forward goes to the new account's
      // id, in viewsubacc mode when a master account id was submitted.
      logger.log(Level.INFO,"In add or addnew");
      if(addAndAddNew!=null) {
        divToShow = "detView";
      }
      try {
        ResourcesUtil.getInstance().getUserTransaction().begin();
        DataObject addDO = null;
        logger.log(Level.INFO, " Inside addButton mode." + mode);
        addDO = custUtil.addCustomerDetails(f);
        // A null result from addCustomerDetails is taken as the license limit being reached and
        // returns customerPage with that message.
        if(addDO == null){
          ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.license.error"),false);
          return mapping.findForward("customerPage");
        }
        // The new account's ORG_ID and CREATEDTIME come from the added DataObject and tie the
        // attachments to it.
        Long id = (Long) addDO.getFirstValue("AaaOrganization", "ORG_ID");
        AttachmentUtil.getInstance().addAttachments(attachments, attSize, "Customer",(Long)request.getSession().getAttribute("userID"),id,(Long)addDO.getFirstValue("AaaOrganization","CREATEDTIME"));

        ResourcesUtil.getInstance().getUserTransaction().commit();
        ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.addsuccessmsg"));
        custUtil.setFormValuesNull(f);
        ActionForward forward  = mapping.findForward("ToView");
        String path = forward.getPath();
        logger.log(Level.INFO, " Action forward path : {0}", path);
        if(masterAccountID!=null && !masterAccountID.equals("")){
          path =path + "?id="+id+"&mode=viewsubacc&from=Add";
        }
        else{
          path =path + "?id="+id+"&mode=view&from=Add";
        }

        forward = new ActionForward(path);
        path = forward.getPath();
        logger.log(Level.INFO, " Action forward path : {0}", path);
        return forward;
      } catch (DataAccessException dae) {
        // On a database error the transaction is rolled back and the error code picks one of these
        // messages; for example ER_DUP_ENTRY gives the same-name message and any code not listed
        // gives the add-new default.
        ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Account.");
        Hashtable ht = new Hashtable();
        ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.sameaccount.name.errmsg"));
        ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.dependancy.notexist.errmsg"));
        ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.mandatory.null.errmsg"));
        ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.addnew.errmsg"));
        AdminUtil.handleException(dae.getErrorCode(),request, ht);
        logger.log(Level.SEVERE, "Exception while adding the customer details ", dae);
        divToShow = "detView";
      } catch(Exception e){
        ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Account.");
        ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.add.errormsg"),true);
        logger.log(Level.SEVERE, " Exception while adding the customer details : ", e);
        divToShow = "detView";
      }
      f.setAddButton(null);
      f.setAddAndAddNew(null);//to clear the clicked button
      return mapping.findForward("customerPage");
    }
    else if (cancel == null) {
      // Save from the details screen: the form is saved in a transaction and, on success, the
      // saved account is reloaded into the form and showCustomerDetailsPage is returned with
      // customerDetails; each save failure rolls back and returns customerPage with id set again.
      if(updateCustomerDetails != null) {
        logger.log(Level.INFO, "Inside updateCustomerDetails......"+custID);
        DataObject updtDO = null;

        try {
          String customerName = null;
          ResourcesUtil.getInstance().getUserTransaction().begin();
          updtDO = custUtil.saveCustomerDetails(f, custID);
          // This branch reads the saved row from the AaaOrganization table of the returned
          // DataObject; the update-button branch below reads the alias org instead.
          if(!updtDO.isEmpty() && updtDO.containsTable("AaaOrganization")) {
            customerName = (String) updtDO.getFirstValue("AaaOrganization", "NAME");
            logger.log(Level.INFO, " Inside if loop CustomerName : {0}", customerName);
          }
          AttachmentUtil.getInstance().addAttachments(attachments, attSize, "Customer",(Long)request.getSession().getAttribute("userID"),(Long)updtDO.getFirstValue("AaaOrganization", "ORG_ID"),(Long)updtDO.getFirstValue("AaaOrganization","CREATEDTIME"));

          ResourcesUtil.getInstance().getUserTransaction().commit();
          ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.updatesuccessmsg"));
          custUtil.setFormValuesNull(f);
          ActionForward forward  = mapping.findForward("ToView");
          String path = forward.getPath();
          logger.log(Level.FINE, " Action forward path : {0}", path);
          Criteria suba = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), custID, 0);
          Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "SUBACCOUNTID");
          if(issubacc!=null)
          {
            path =path + "?id="+custID+"&mode=viewsubacc&from=Update";
          }
          else
          {
            path =path + "?id="+custID+"&mode=view&from=Update";
          }

          forward = new ActionForward(path);
          path = forward.getPath();
          logger.log(Level.INFO, " Action forward path : {0}", path);
        }
        catch(ServiceDeskException sde) {
          ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Account.");
          Hashtable ht = new Hashtable();
          ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.notexist.errormsg"));
          ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.save.errormsg"));
          AdminUtil.handleException(sde.getErrorCode(),request, ht);
          logger.log(Level.SEVERE, "Exception while saving the customer details.", sde);
          request.setAttribute("id",custID);
          divToShow = "detView";
          return mapping.findForward("customerPage");
        }
        catch(DataAccessException dae) {
          ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Account.");
          Hashtable ht = new Hashtable();
          ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.sameaccount.name.errmsg"));
          ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.dependency.modify.errmsg"));
          ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.mandatory.update.errmsg"));
          ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.save.errormsg"));
          AdminUtil.handleException(dae.getErrorCode(),request, ht);
          logger.log(Level.SEVERE, "Exception while saving the customer details ", dae);
          request.setAttribute("id",custID);
          divToShow = "detView";
          return mapping.findForward("customerPage");
        }
        catch(Exception e) {
          ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Account.");
          ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.save.errormsg"),true);
          logger.log(Level.SEVERE, " Exception while saving the customer details : ", e);
          request.setAttribute("id",custID);
          divToShow = "detView";
          return mapping.findForward("customerPage");
        }
        Hashtable viewCustomerForm = new Hashtable();
        try {
          viewCustomerForm = setCustomerDetailsInForm(request,new Long(custID),form);
          Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields( "Customer_Fields" );
          if (udfVector.size() > 0){
            TreeMap map = ServiceDeskUtil.getInstance().getUDFColumValues( "Customer_Fields", udfVector,new Long(custID) );
            logger.log(Level.FINE, "Going to set the customer UDF in attribute : {0}", map);
            request.setAttribute("viewCustUDF",map);
          }
          request.setAttribute("id",custID);
          divToShow = "detView";
        } catch (ServiceDeskException sde) {
          Hashtable ht = new Hashtable();
          ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.user.notexist.errormsg"));
          ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.fetching.details.errmsg"));
          AdminUtil.handleException(sde.getErrorCode(),request, ht);
          logger.log(Level.SEVERE, "Exception while fetching the Account details ", sde);
          return mapping.findForward("customerPage");
        } catch(DataAccessException dae) {
           Hashtable ht = new Hashtable();
           ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.sameaccount.name.errmsg"));
           ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.fetching.details.errmsg"));
           AdminUtil.handleException(dae.getErrorCode(),request, ht);
          logger.log(Level.SEVERE, "Exception while fetching the Customer details ", dae);
          return mapping.findForward("customerPage");
        }catch (Exception e) {
          ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.fetching.detailerrormsg"),true);
          logger.log(Level.SEVERE, " Exception while trying to get the Customer details : ", e);
          return mapping.findForward("customerPage");
        }
        request.setAttribute("id",custID);
        request.setAttribute("customerDetails",viewCustomerForm);
        f.setUpdateCustomerDetails(null);
        return mapping.findForward("showCustomerDetailsPage");
      } else if (updateButton == null && updateAndAddNew==null) {
        // Neither update button was pressed: an advisory save, a contact save or, with neither, a
        // blank new-account form.
        if(saveAdvisory != null){
          String editAdvisory = f.getEditAdvisory();
          logger.log(Level.INFO,"SAVE parameters editAdvisory :::::::::"+editAdvisory);
          // editAdvisory=edit updates the advisory named by editAdvisoryID; anything else adds a
          // new one. Both forward to the plain view with from=AddAdvisory, the from value for
          // which execute empties the advisory and contact fields.
          if((editAdvisory!=null && editAdvisory != "") && (editAdvisory.equals("edit"))){
            try {
              this.updateAdvisoryDetails(f,custID);
              ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.advisory.update.sucess"));
            } catch (Exception e) {
              logger.log(Level.SEVERE,"Exception occurred while deleting User Details.{0}",e);
              ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.advisory.update.failure"),true);
            }
          }else{
            try {
              // The session userID is stored as the advisory's author.
              Long userID= (Long) request.getSession().getAttribute("userID");
              this.addAdvisoryDetails(f,custID,userID);
              ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.advisory.add.sucess"));
            } catch (Exception e) {
              logger.log(Level.SEVERE,"Exception occurred while deleting User Details.{0}",e);
              ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccounts.advisory.add.failure"),true);
            }
          }
          ActionForward forward  = mapping.findForward("ToView");
          String path = forward.getPath();
          logger.log(Level.INFO, " Action forward path : {0}", path);
          path =path + "?id="+custID+"&mode=view&from=AddAdvisory";
          forward = new ActionForward(path);
          path = forward.getPath();
          logger.log(Level.INFO, " Action forward path : {0}", path);
          return forward;
        }else if(saveContact != null){
          String editContact  = f.getEditContact();
          logger.log(Level.INFO,"SAVE parameters editContact :::::::::"+editContact);
          // editContact=edit updates the contact in editContactID; otherwise a new contact is
          // added under this account. Both helpers catch and report their own errors, so the
          // forward below runs either way.
          if((editContact!=null && editContact != "") && (editContact.equals("edit"))){
            updateContactDetails(f,request);
          }else{
            addContactDetails(f,custID,request);
          }
          Criteria suba = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), custID, 0);
          Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "SUBACCOUNTID");
          ActionForward forward  = mapping.findForward("ToView");
          String path = forward.getPath();
          logger.log(Level.INFO, " Action forward path : {0}", path);
          if(issubacc!=null)
          {
            path =path + "?id="+custID+"&mode=viewsubacc&from=AddContact";
          }
          else
          {
            path =path + "?id="+custID+"&mode=view&from=AddContact";
          }
          forward = new ActionForward(path);
          path = forward.getPath();
          logger.log(Level.INFO, " Action forward path : {0}", path);
          return forward;
        }
        // No save button matched: show an empty account form, with the same license check as
        // addsubacc.
        custUtil.setFormValuesNull(f);
        boolean canAdd = true;
        try {
          canAdd = custUtil.checkAccountsCount();
        } catch (Exception e) {
          logger.log(Level.INFO, "Exception occured while fetching the Account count {0}",e);
        }
        logger.log(Level.INFO, "Can I add more Accounts?", canAdd);
        if(!canAdd) {
          ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.license.error"),false);
        }
        return mapping.findForward("customerPage");

      }
      else {
        // Update or update-and-add-new: in one transaction the current name is read and set as
        // customerName, the form is saved, and attachments are added only when the saved
        // DataObject has the org table; on success the forward shows the account, on failure the
        // rollback is followed by customerPage.
        logger.log(Level.INFO,"update button not null"+custID);
        if(updateAndAddNew!=null) {
          divToShow = "detView";
        }
        DataObject updtDO = null;
        try {
          String custName = null;
          ResourcesUtil.getInstance().getUserTransaction().begin();
          DataObject custDO = custUtil.getCustomerDO(new Long(custID));
          if(!custDO.isEmpty() && custDO.containsTable("org")){
            custName = (String)custDO.getFirstValue("org", "NAME");
            request.setAttribute("customerName",custName);
          }
          updtDO = custUtil.saveCustomerDetails(f, custID);
          if(!updtDO.isEmpty() && updtDO.containsTable("org")) {
            custName = (String) updtDO.getFirstValue("org", "NAME");
            AttachmentUtil.getInstance().addAttachments(attachments, attSize, "Customer",(Long)request.getSession().getAttribute("userID"),(Long)updtDO.getFirstValue("org", "ORG_ID"),(Long)updtDO.getFirstValue("org","CREATEDTIME"));
          }
          ResourcesUtil.getInstance().getUserTransaction().commit();
          ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.updatesuccessmsg"));
          custUtil.setFormValuesNull(f);

          Criteria suba = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), custID, 0);
          Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "SUBACCOUNTID");
          ActionForward forward = mapping.findForward("ToView");
          String path = forward.getPath();
          logger.log(Level.INFO," Action forward path : {0}",path);
          if(issubacc!=null)
          {
            path =path + "?id="+custID+"&mode=viewsubacc&from=Update";
          }
          else
          {
            path =path + "?id="+custID+"&mode=view&from=Update";
          }
          forward = new ActionForward(path);
          path = forward.getPath();
          logger.log(Level.INFO," Action forward path : {0}",path);
          return forward;
        } catch (DataAccessException dae) {
          ServiceDeskUtil.rollback("Exception while rolling back transaction, update Account.");
          Hashtable ht = new Hashtable();
          ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.sameaccount.name.errmsg"));
          ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.dependency.update.notexist.errmsg"));
          ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.mandatory.null.errmsg"));
          ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.update.errmsg"));
          AdminUtil.handleException(dae.getErrorCode(),request, ht);
          logger.log(Level.SEVERE, "Exception while updating the customer details ", dae);
          divToShow = "detView";
        } catch (Exception e) {
          ServiceDeskUtil.rollback("Exception while rolling back transaction, update Account.");
          ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.update.errormsg"),true);
          logger.log(Level.SEVERE, " Exception while updating the customer details : ", e);
          divToShow = "detView";
        }
        // Reached only after a failure; both update fields are cleared so the form object no
        // longer reports an update button.
        f.setUpdateButton(null);
        f.setUpdateAndAddNew(null);
        return mapping.findForward("customerPage");


      }
    } else {
      // Cancel: the cancel field and the rest of the form are cleared and the list page is shown.
      f.setCancel(null);
      custUtil.setFormValuesNull(f);
      divToShow = "detView";
    }

    // Also reached when an id and mode are given but the mode matches none of the cases above.
    return mapping.findForward("customerListViewPage");
  }

  /**
   * Sets every contact field, including the password pair and the save and edit flags, to null;
   * the contact helpers call it after each add or update, and execute calls it when from is
   * AddAdvisory or AddContact.
   */
  public void resetContactDetails(ActionForm f) throws Exception {
    CustomersForm form = (CustomersForm) f;
    form.setContactName(null);
    form.setContactEmail(null);
    form.setContactPhone(null);
    form.setIsAdminContact(null);
    form.setContactUserName(null);
    form.setContactUserPwd(null);
    form.setContactConfirmUserPwd(null);
    form.setSaveContact(null);
    form.setEditContact(null);
    form.setEditContactID(null);
  }

  /**
   * Sets the advisory text, enabled flag, edit id, edit flag and save flag to null; both advisory
   * helpers end with it.
   */
  public void resetAdvisoryDetails(ActionForm f) throws Exception {
    CustomersForm form = (CustomersForm) f;
    form.setAdvisory(null);
    form.setIsEnabled(null);
    form.setEditAdvisoryID(null);
    form.setEditAdvisory(null);
    form.setSaveAdvisory(null);
  }

  /**
   * Adds a contact under custID. The inner try commits, or rolls back and rethrows, so the outer
   * catches turn any failure into a message and no exception leaves this method from the add
   * itself. The form's contact fields are cleared in every case.
   */
  public void addContactDetails(ActionForm f,String custID,HttpServletRequest request) throws Exception{
    CustomersForm form = (CustomersForm) f;
    DataObject addUserDO = null;
    try {
      try {
        ResourcesUtil.getInstance().getUserTransaction().begin();
        addUserDO = addContactUserDetails(form,custID);
        ResourcesUtil.getInstance().getUserTransaction().commit();
      } catch (Exception e) {
        ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Requester.");
        throw e;
      }

      ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.success.add"));
      Long id = (Long) addUserDO.getFirstValue("AaaUser","USER_ID");
      // If sendMail throws after the commit, the outer catch still adds the add-failure message,
      // although the contact was already stored.
      if(NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info"))
      {
        sendMail(id,request,form);
      }

    }
    catch (DataAccessException dae) {
      Hashtable ht = new Hashtable();
      ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.duplicatelogin"));
      ht.put("ER_NO_REFERENCED_ROW","One of the value with which the Requester is added depends on another Object which does not exist. Hence cannot add this Contact.");
      ht.put("ER_BAD_NULL_ERROR","One of the value for the Requester which is mandatory is set as NULL.  Hence cannot add this Requester.");
      ht.put("Default_Message","Error while adding the Requester Details");
      AdminUtil.handleException(dae.getErrorCode(),request, ht);
      logger.log(Level.SEVERE,"Exception while adding the requester details ",dae);
    }
    catch (Exception ex) {
      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.failure.addRequesterDetail"),true);
      logger.log(Level.SEVERE," Exception while adding the requester details : ",ex);
    }
    this.resetContactDetails(form);
  }

  /**
   * Updates the contact named by editContactID with the same transaction, message and reset
   * pattern as addContactDetails; a ServiceDeskException carrying ER_NO_DATA_EXISTS gets the
   * requester-not-found text. When notification is enabled the login details mail is sent again
   * after every update.
   */
  public void updateContactDetails(ActionForm f, HttpServletRequest request) throws Exception {
    CustomersForm form = (CustomersForm) f;
    String contactuserID = form.getEditContactID();
    DataObject updtDO = null;
    try {
      try {
        ResourcesUtil.getInstance().getUserTransaction().begin();
        updtDO = updateContactUserDetails(form);
        ResourcesUtil.getInstance().getUserTransaction().commit();
      } catch (Exception e) {
        ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Requester.");
        throw e;
      }

      ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.success.update"));
      if(NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info"))
      {
        sendMail(new Long(contactuserID),request,form);
      }
    }
    catch (ServiceDeskException sde) {
      Hashtable ht = new Hashtable();
      ht.put("ER_NO_DATA_EXISTS","The Requester does not exists in the system.  Probably it could have been deleted. Click on Save, if you wish to add the requester again.");
      ht.put("Default_Message","Error while saving the Requester Details.");
      AdminUtil.handleException(sde.getErrorCode(),request, ht);
      logger.log(Level.SEVERE,"Exception while saving the requester details.",sde);
    }
    catch (DataAccessException dae) {
      Hashtable ht = new Hashtable();
      ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.addtechnician.failure.duplicatelogin"));
      ht.put("ER_NO_REFERENCED_ROW","One of the value with which the Requester is modified depends on another Object which does not exist. Hence cannot modify this Requester Details.");
      ht.put("ER_BAD_NULL_ERROR","One of the value for the Requester which is mandatory is set as NULL.  Hence cannot update this Requester.");
      ht.put("Default_Message","Error while saving the Requester Details");
      AdminUtil.handleException(dae.getErrorCode(),request, ht);
      logger.log(Level.SEVERE,"Exception while saving the requester details ",dae);
    }
    catch (Exception ex) {
      ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.RequesterDefAction.failure.savingRequesterDetail"),true);
      logger.log(Level.SEVERE," Exception while saving the requester details : ",ex);
    }
    this.resetContactDetails(form);
  }

  /**
   * Adds one AccountAdvisory row for the account and user and clears the advisory fields.
   * Boolean.valueOf gives true only for the text true in any letter case, so a null or unchecked
   * isEnabled is stored as false; CREATEDDATE is the current time in milliseconds.
   */
  public void  addAdvisoryDetails(ActionForm f,String custID,Long userID) throws Exception {
    CustomersForm form = (CustomersForm) f;
    DataObject dob = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    Row row = new Row("AccountAdvisory");
    String advisory  = form.getAdvisory();
    Boolean isEnabled = Boolean.valueOf(form.getIsEnabled());
    Long date  = new Long(System.currentTimeMillis());
    logger.log(Level.INFO,"SAVE parameters advisory :::::::::"+advisory);
    logger.log(Level.INFO,"SAVE parameters custID ::::::::::::"+custID);
    logger.log(Level.INFO,"SAVE parameters isEnabled:::::::::"+isEnabled);
    row.set("ADVISORY",advisory);
    row.set("ISENABLED",isEnabled);
    row.set("CREATEDDATE", date);
    row.set("ACCOUNTID",new Long(custID));
    row.set("USERID", userID);
    dob.addRow(row);
    dob = ResourcesUtil.getInstance().getPersistenceRemote().add(dob);
    this.resetAdvisoryDetails(f);
  }

  /**
   * Looks the advisory up by ACCADVISEID and changes only its text and enabled flag; when no row
   * matches, nothing is written and no error is raised, and the fields are still cleared. A
   * missing or non-numeric editAdvisoryID throws NumberFormatException to the caller, which
   * reports the update failure.
   */
  public void updateAdvisoryDetails(ActionForm f,String custID) throws Exception{
    CustomersForm form = (CustomersForm) f;
    String advisoryID = form.getEditAdvisoryID();
    logger.log(Level.INFO,"SAVE parameters editAdvisoryID :::::::::"+advisoryID);
    Criteria crit = new Criteria(new Column("AccountAdvisory", "ACCADVISEID"), new Long(advisoryID), 0);
    DataObject dob = ResourcesUtil.getInstance().getPersistenceRemote().get("AccountAdvisory", crit);
    if(!dob.isEmpty() && dob.containsTable("AccountAdvisory"))
    {
      Row row = dob.getRow("AccountAdvisory");
      String advisory  = form.getAdvisory();
      Boolean isEnabled = Boolean.valueOf(form.getIsEnabled());
      row.set("ACCADVISEID",new Long(advisoryID));
      row.set("ADVISORY",advisory);
      row.set("ISENABLED",isEnabled);
      dob.updateRow(row);
      dob = ResourcesUtil.getInstance().getPersistenceRemote().update(dob);
    }
    this.resetAdvisoryDetails(form);
  }

  /**
   * Updates an existing contact in stages: the first name on the user DataObject loaded through
   * the SDUser personality, Requester.USERSTATUS by a direct column update, the e-mail and phone
   * on the linked AaaContactInfo row, and the login name. The user DataObject is written last,
   * together with any login rows merged into it.
   */
  public DataObject updateContactUserDetails(ActionForm f) throws Exception {
    CustomersForm form = (CustomersForm) f;
    logger.log(Level.INFO,  " inside addcontactButon : ");
    String contactuserID = form.getEditContactID();
    String contactName = form.getContactName();
    logger.log(Level.FINEST,"contactName : {0}", contactName);
    String contactEmail = form.getContactEmail();
    logger.log(Level.FINEST,"contactEmail : {0}", contactEmail);
    String contactPhone = form.getContactPhone();
    logger.log(Level.FINEST,"contactPhone : {0}", contactPhone);
    String contactUserName = form.getContactUserName();
    logger.log(Level.FINEST,"contactUserName : {0}", contactUserName);
    form.getContactUserPwd();
    // USERSTATUS falls back to User when the form sends no admin flag; addContactUserDetails uses
    // the same default.
    String isAdminContact = "User";
    if(form.getIsAdminContact()!= null){
      isAdminContact = form.getIsAdminContact();
    }
    logger.log(Level.INFO,"Contact Status : {0}", isAdminContact);
    Row editUserRow = new Row("AaaUser");
    editUserRow.set("USER_ID", new Long(contactuserID));
    DataObject updtDO = null;
    DataObject editUserDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("SDUser", editUserRow);
    if (editUserDO.containsTable("AaaUser")) {
      editUserDO.set("AaaUser", "FIRST_NAME", contactName);
    }

    Criteria crit = new Criteria(new Column("Requester", "USERID"), new Long(contactuserID), 0);
    DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Requester", crit);
    if (ch_DO.containsTable("Requester")) {
      // This column update is its own write, made before the final update of the user DataObject.
      DBUtilities.getInstance().updateColumnStatus("Requester", "USERSTATUS", isAdminContact, crit);
    }


    boolean contInfoExists = editUserDO.containsTable("AaaUserContactInfo");
    if (contInfoExists) {
      Long editContID = (Long) editUserDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");
      if(editContID!=null){
        Row editContRow = new Row("AaaContactInfo");
        editContRow.set("CONTACTINFO_ID", editContID);
        DataObject editContactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo", editContRow);
        Row editContactInfoRow = editContactDO.getFirstRow("AaaContactInfo");
        // Empty, null or a single dash clears the column here; unlike the add path, the values are
        // not trimmed, so a value of spaces is stored as it is.
        if (contactEmail != null && !contactEmail.equals("")&& !contactEmail.equals("-")) {
          editContactInfoRow.set("EMAILID", contactEmail);
        }else{
          editContactInfoRow.set("EMAILID", null);
        }
        if (contactPhone != null && !contactPhone.equals("")&& !contactPhone.equals("-")) {
          editContactInfoRow.set("LANDLINE", contactPhone);
        }
        else{
          editContactInfoRow.set("LANDLINE", null);
        }
        editContactDO.updateRow(editContactInfoRow);
        ResourcesUtil.getInstance().getPersistenceRemote().update(editContactDO);
      }
    }
    // An existing login only has NAME changed and keeps its password. When the user has no login
    // yet, or the login row has no id, a full account is built by setAccountInfo and merged in, so
    // entering a username for a contact without one creates its login; a blank username leaves the
    // login alone.
    if(editUserDO.containsTable("AaaLogin") && (contactUserName != null && !contactUserName.trim().equals(""))){
      Long loginID = (Long)editUserDO.getFirstValue("AaaLogin", "LOGIN_ID");
      if(loginID != null){
        Row loginrow = new Row("AaaLogin");
        loginrow.set("LOGIN_ID", loginID);
        DataObject editLoginDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaLogin", loginrow);
        Row editLoginRow = editLoginDO.getFirstRow("AaaLogin");
        editLoginRow.set("NAME", contactUserName);
        editLoginDO.updateRow(editLoginRow);
        ResourcesUtil.getInstance().getPersistenceRemote().update(editLoginDO);
      }
      else{
        DataObject acctDO = this.setAccountInfo(form, contactuserID);
        editUserDO.merge(acctDO);
      }
    }else if((!editUserDO.containsTable("AaaLogin")) && (contactUserName != null && !contactUserName.trim().equals(""))){
      DataObject acctDO = this.setAccountInfo(form, contactuserID);
      editUserDO.merge(acctDO);
    }
    updtDO = ResourcesUtil.getInstance().getPersistenceRemote().update(editUserDO);
    return updtDO;
  }


  /**
   * Builds one DataObject for a new contact, with AaaUser, AaaUserStatus, SDUser,
   * Customer_Requester, Requester, AaaContactInfo and AaaUserContactInfo rows plus the login rows
   * when a username is given, and adds it in a single call. Each child row copies the value held
   * in r_aaUser's USER_ID, and the link row copies CONTACTINFO_ID the same way, so the rows are
   * tied together through those values when the whole DataObject is added.
   */
  public DataObject addContactUserDetails(ActionForm f, String custID) throws Exception {
    CustomersForm form = (CustomersForm) f;
    logger.log(Level.INFO,  " inside addcontactButon : ");
    String contactName = form.getContactName();
    logger.log(Level.FINEST,"contactName : {0}", contactName);
    String contactEmail = form.getContactEmail();
    logger.log(Level.FINEST,"contactEmail : {0}", contactEmail);
    String contactPhone = form.getContactPhone();
    logger.log(Level.FINEST,"contactPhone : {0}", contactPhone);
    String contactUserName = form.getContactUserName();
    logger.log(Level.FINEST,"contactUserName : {0}", contactUserName);
    form.getContactUserPwd();
    String isAdminContact = "User";
    if(form.getIsAdminContact()!= null){
      isAdminContact = form.getIsAdminContact();
    }
    logger.log(Level.INFO,"Contact Status : {0}", isAdminContact);
    DataObject addUserDO = null;
    DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    Row r_aaUser = new Row("AaaUser");
    r_aaUser.set("FIRST_NAME", contactName);
    r_aaUser.set("CREATEDTIME", new Long(System.currentTimeMillis()));
    dobj1.addRow(r_aaUser);
    Row r_user_status = new Row("AaaUserStatus");
    r_user_status.set("USER_ID", r_aaUser.get("USER_ID"));
    r_user_status.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
    dobj1.addRow(r_user_status);
    Row r_sdUser = new Row("SDUser");
    r_sdUser.set("USERID", r_aaUser.get("USER_ID"));
    r_sdUser.set("STATUS", "ACTIVE");
    dobj1.addRow(r_sdUser);
    Row r_custUser = new Row("Customer_Requester");
    // CUSTOMER_ID is parsed from custID with new Integer, so a non-numeric account id fails before
    // anything is added.
    r_custUser.set("CUSTOMER_ID",new Integer(custID));
    r_custUser.set("REQUESTER_ID",r_aaUser.get("USER_ID"));
    dobj1.addRow(r_custUser);

    Row r_Requester = new Row("Requester");
    r_Requester.set("USERID", r_aaUser.get("USER_ID"));
    r_Requester.set("USERSTATUS", isAdminContact);
    dobj1.addRow(r_Requester);

    Row r_contact = new Row("AaaContactInfo");
    // Blank or whitespace-only e-mail and phone are left unset rather than stored; the contact
    // info row is added either way.
    if (contactEmail != null && !contactEmail.trim().equals("")) {
      r_contact.set("EMAILID", contactEmail);
    }
    if (contactPhone != null && !contactPhone.trim().equals("")) {
      r_contact.set("LANDLINE", contactPhone);
    }
    dobj1.addRow(r_contact);
    Row r_user_contact = new Row("AaaUserContactInfo");
    r_user_contact.set("USER_ID", r_aaUser.get("USER_ID"));
    r_user_contact.set("CONTACTINFO_ID", r_contact.get("CONTACTINFO_ID"));
    dobj1.addRow(r_user_contact);
    // Login rows are only created for a non-blank username, so a contact can be stored with no
    // login.
    if(contactUserName != null && !contactUserName.trim().equals("")){
      DataObject acctDO = this.setAccountInfo(form, r_aaUser.get("USER_ID"));
      dobj1.merge(acctDO);
    }

    addUserDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
    return addUserDO;
  }

  //To get the AccountInfo
  private DataObject setAccountInfo(ActionForm f, Object userID) throws Exception{
    // Builds, without persisting, the login rows for a contact: AaaLogin and Presence for the
    // user, an AaaAccount with the account profile named Profile 2 and the service named System,
    // its status, a salted encrypted password with the Normal rule and Profile 2 password profile,
    // the account-password link, the password status, and two role grants, SDGuest and
    // ReadAllTables. Each later row copies the key value of the row it refers to, as held before
    // the add.
    CustomersForm form= (CustomersForm)f;
    String contactUserName = form.getContactUserName();
    String contactUserPwd = form.getContactUserPwd();
    DataObject acctInfoDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    Row r_login = new Row("AaaLogin");
    r_login.set("USER_ID", userID);
    r_login.set("NAME", (Object) contactUserName);
    acctInfoDO.addRow(r_login);
    Row r_presence = new Row("Presence");
    r_presence.set("USER_ID", userID);
    acctInfoDO.addRow(r_presence);
    Row r_acc = new Row("AaaAccount");
    r_acc.set("LOGIN_ID", r_login.get("LOGIN_ID"));
    // Profile and service ids are looked up by name; the same name Profile 2 serves both the
    // account profile and the password profile.
    Long accProfID = AuthenticationUtil.getAccountProfileId("Profile 2");
    r_acc.set("ACCOUNTPROFILE_ID", accProfID);
    r_acc.set("CREATEDTIME", new Long(System.currentTimeMillis()));
    //Get the service ID
    r_acc.set("SERVICE_ID", AuthenticationUtil.getServiceId("System"));
    acctInfoDO.addRow(r_acc);
    Row r_act_status = new Row("AaaAccountStatus");
    r_act_status.set("ACCOUNT_ID", r_acc.get("ACCOUNT_ID"));
    r_act_status.set("EXPIREAT", new Long(-1L));
    r_act_status.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
    acctInfoDO.addRow(r_act_status);
    Row r_pwd = new Row("AaaPassword");
    //Generate new salt
    String salt = String.valueOf(System.currentTimeMillis());
    //Get encrypted password using the generated salt
    String password = AuthenticationUtil.getEncryptedPassword(contactUserPwd, salt);
    r_pwd.set("PASSWORD", password);
    r_pwd.set("SALT", salt);
//			Fetch password rule ID based on the password rule name
    Criteria pwdRuleCrit = new Criteria(new Column("AaaPasswordRule", "NAME"), "Normal", 0);
    // Rule and role ids are read from their tables by NAME; the contact's access comes only from
    // the two AaaAuthorizedRole rows built below.
    Long pwdRuleID = (Long)DBUtilities.getInstance().getResultObject("AaaPasswordRule", pwdRuleCrit, "PASSWDRULE_ID");
    r_pwd.set("PASSWDRULE_ID", pwdRuleID);
//			Fetch password profile ID based on the profile name
    Long pwdProfID = AuthenticationUtil.getPasswordProfileId("Profile 2");
    r_pwd.set("PASSWDPROFILE_ID", pwdProfID);
    // CREATEDTIME reuses the salt's digits, so for a salt of 123456 the password's CREATEDTIME is
    // 123456 and the two always match.
    r_pwd.set("CREATEDTIME", new Long(salt));
    acctInfoDO.addRow(r_pwd);
    Row r_acc_pwd = new Row("AaaAccPassword");
    r_acc_pwd.set("ACCOUNT_ID", r_acc.get("ACCOUNT_ID"));
    r_acc_pwd.set("PASSWORD_ID", r_pwd.get("PASSWORD_ID"));
    acctInfoDO.addRow(r_acc_pwd);
    Row r_pwd_status = new Row("AaaPasswordStatus");
    r_pwd_status.set("PASSWORD_ID", r_pwd.get("PASSWORD_ID"));

    r_pwd_status.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
    acctInfoDO.addRow(r_pwd_status);
    Row r_auth_role = new Row("AaaAuthorizedRole");
    r_auth_role.set("ACCOUNT_ID", r_acc.get("ACCOUNT_ID"));
    Criteria roleCrit = new Criteria(new Column("AaaRole", "NAME"), "SDGuest", 0);
    Long roleID = (Long)DBUtilities.getInstance().getResultObject("AaaRole", roleCrit, "ROLE_ID");
    r_auth_role.set("ROLE_ID", roleID);
    acctInfoDO.addRow(r_auth_role);
    Row r_auth_role1 = new Row("AaaAuthorizedRole");
    r_auth_role1.set("ACCOUNT_ID", r_acc.get("ACCOUNT_ID"));
    Criteria roleCrit1 = new Criteria(new Column("AaaRole", "NAME"), "ReadAllTables", 0);
    Long roleID1 = (Long)DBUtilities.getInstance().getResultObject("AaaRole", roleCrit1, "ROLE_ID");
    r_auth_role1.set("ROLE_ID", roleID1);
    acctInfoDO.addRow(r_auth_role1);
    return acctInfoDO;
  }
  /**
   * Re-checks the EMail_Requester_On_Login_Info flag itself and returns false when it is off, even
   * though both callers check it first. Otherwise the user id and the form's e-mail, username,
   * password and name go in a map to mailRequesterOnLoginInfo, whose result is returned; both
   * callers ignore it.
   */
  private boolean sendMail(Long userID,HttpServletRequest request ,ActionForm f) throws Exception
  {
    if(!NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info"))
    {
      return false;
    }
    CustomersForm formmail = (CustomersForm)f;
    String contactName = formmail.getContactName();
    logger.log(Level.FINEST,"contactName : {0}", contactName);
    String contactEmail = formmail.getContactEmail();
    logger.log(Level.FINEST,"contactEmail : {0}", contactEmail);
    String contactUserName = formmail.getContactUserName();
    logger.log(Level.FINEST,"contactUserName : {0}", contactUserName);
    String contactUserPwd = formmail.getContactUserPwd();
    HashMap ht = new HashMap();
    ht.put("userID", userID);
    ht.put("email", contactEmail);
    ht.put("userName", contactUserName);
    ht.put("userPwd", contactUserPwd);
    ht.put("fullName", contactName);
    return NotificationStringParser.getInstance().mailRequesterOnLoginInfo(ht);
  }

  /**
   * Loads an account and copies it both into the form, through its setters, and into a Hashtable
   * returned for display. Sub-accounts, found by their id in SubAccount, use the sub-customer
   * query filtered on cust.CUSTOMER_ID; others use custUtil.getCustomerDO. The result is read
   * through the table aliases org, post, cinfo, aaauser, cust, Acc_tg and tgdef, each handled only
   * when present.
   */
  private Hashtable setCustomerDetailsInForm(HttpServletRequest request, Long custID, ActionForm form) throws Exception {
    logger.log(Level.INFO,"In setCustomerDetailsInForm for custID " + custID);
    CustomersForm logForm = (CustomersForm) form;
    Hashtable viewCustomerForm = new Hashtable();
    DataObject customerDO = null;
    Criteria suba = new Criteria(new Column("SubAccount", "SUBACCOUNTID"), custID, 0);
    Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "SUBACCOUNTID");
    if(issubacc!=null){
      Criteria c1 = new Criteria(new Column("cust","CUSTOMER_ID"),custID,0);
      customerDO = ResourcesUtil.getInstance().getPersistenceRemote().get( AdminSelectQueryUtil.getInstance().getSubCustomerSelectQuery(c1));
    }
    else{
      customerDO = custUtil.getCustomerDO(custID);
    }

    logger.log(Level.FINEST,"List of table available"+customerDO.getTableNames());

    // An empty result throws ServiceDeskException carrying the ER_NO_DATA_EXISTS code, which the
    // edit and update branches map to their not-exist messages; the view branch only logs it.
    if (customerDO.isEmpty()) {
      ServiceDeskException sde = new ServiceDeskException("Customer does not exist.");
      sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
      throw sde;
    }
    if(customerDO.containsTable("org")) {
      viewCustomerForm.put("CUSTOMERID",custID);
      String cName = (String) customerDO.getFirstValue("org", "NAME");
      String Desc = (String) customerDO.getFirstValue("org", "DESCRIPTION");
      // Form fields are set even when the value is null, so values left from an earlier account
      // are overwritten; the Hashtable gets only non-null values because Hashtable.put throws
      // NullPointerException on a null value.
      logForm.setCustomerName(cName);
      logForm.setDescription(Desc);

      if(cName != null){
        viewCustomerForm.put("CUSTOMERNAME",cName);
      }
      if(Desc != null){
        viewCustomerForm.put("DESCRIPTION",Desc);
      }
      logForm.setId(custID.toString());
      request.setAttribute("customerName",cName);
    }
    if(customerDO.containsTable("post")) {
      Row postalRow = customerDO.getFirstRow("post");
      String door = (String) postalRow.get("DOOR_NO");
      String street = (String) postalRow.get("STREET");
      String city = (String) postalRow.get("CITY");
      String landmark = (String) postalRow.get("LANDMARK");
      String postalcode = (String) postalRow.get("POSTALCODE");
      String state = (String) postalRow.get("STATE");
      String country = (String) postalRow.get("COUNTRY");

      logForm.setDoorNumber(door);
      logForm.setStreet(street);
      logForm.setLandmark(landmark);
      logForm.setCity(city);
      logForm.setPostalCode(postalcode);
      logForm.setState(state);
      logForm.setCountry(country);

      if(door != null){
        viewCustomerForm.put("DOORNO",door);
      }
      if(street != null){
        viewCustomerForm.put("STREET", street);
      }
      if(landmark != null){
        viewCustomerForm.put("LANDMARK",landmark);
      }
      if(city != null){
        viewCustomerForm.put("CITY",city);
      }
      if(postalcode != null){
        viewCustomerForm.put("POSTALCODE",postalcode);
      }
      if(state != null){
        viewCustomerForm.put("STATE", state);
      }
      if(country != null){
        viewCustomerForm.put("COUNTRY",country);
      }
    }
    if(customerDO.containsTable("cinfo")) {
      Row contactInfoRow = customerDO.getFirstRow("cinfo");
      String emailID = (String) contactInfoRow.get("EMAILID");
      String ph = (String) contactInfoRow.get("LANDLINE");
      String fax = (String) contactInfoRow.get("FAX");
      String url  = (String) contactInfoRow.get("WEB_URL");
      logForm.setCustomerEmail(emailID);
      logForm.setCustomerPhone(ph);
      logForm.setCustomerFax(fax);
      logForm.setCustomerUrl(url);
      if(emailID != null){
        viewCustomerForm.put("EMAILID",emailID);
      }
      if(ph != null){
        viewCustomerForm.put("LANDLINE", ph);
      }
      if(fax != null){
        viewCustomerForm.put("FAX", fax);
      }
      if(url  != null){
        viewCustomerForm.put("WEBSITE",url);
      }
    }

    if(customerDO.containsTable("aaauser")) {
      Row salesRepRow = customerDO.getFirstRow("aaauser");
      String fname = null,salesrepid = null;
      // Name and id are copied only when the sales rep row has a USER_ID; otherwise both form
      // fields are set to null.
      if(salesRepRow.get("USER_ID") != null) {
        fname = (salesRepRow.get("FIRST_NAME")).toString();
        salesrepid = (salesRepRow.get("USER_ID")).toString();
      }
      logForm.setSalesRepFirstName(fname);
      logForm.setSalesRepID(salesrepid);
      if(fname != null){
        viewCustomerForm.put("SALESREPFIRSTNAME",fname);
      }
    }

    if(customerDO.containsTable("cust")) {
      Row customerRow = customerDO.getFirstRow("cust");
      String annualRevenue = null, timezone = null, industry = null;
      // Numbers are turned into strings for the form; the view branch parses CINDUSTRY and
      // CTIMEZONE back into Long to look up their names, so they must stay numeric strings.
      if(customerRow.get("ANNUALREVENUE") != null){
        annualRevenue = (customerRow.get("ANNUALREVENUE")).toString();
      }
      if(customerRow.get("TIMEZONE_ID") != null){
        timezone = (customerRow.get("TIMEZONE_ID")).toString();
      }
      if(customerRow.get("INDUSTRY_ID") != null){
        industry = (customerRow.get("INDUSTRY_ID")).toString();
      }

      logForm.setCustomerAnnualRevenue(annualRevenue);
      logForm.setCustomerTimeZone(timezone);
      logForm.setCustomerIndustry(industry);

      if(industry != null){
        viewCustomerForm.put("CINDUSTRY",industry);
      }
      if(annualRevenue != null){
        viewCustomerForm.put("CANNUALREVENUE",annualRevenue);
      }
      if(timezone != null){
        viewCustomerForm.put("CTIMEZONE",timezone);
      }
    }

    // Topic group id and name go only into the Hashtable; no form setter is called for them here.
    if(customerDO.containsTable("Acc_tg")) {
      Row topicgroupRow = customerDO.getFirstRow("Acc_tg");
      String topicGrpId = null;
      if(topicgroupRow.get("TOPICGROUPID") != null) {
        topicGrpId = (topicgroupRow.get("TOPICGROUPID")).toString();
      }

      if(topicGrpId != null){
        viewCustomerForm.put("TOPICGRPID",topicGrpId);
      }
    }

    if(customerDO.containsTable("tgdef")) {
      Row topicgroupdefRow = customerDO.getFirstRow("tgdef");
      String topicGrpName = null;
      if(topicgroupdefRow.get("TOPICGROUPNAME") != null) {
        topicGrpName = (topicgroupdefRow.get("TOPICGROUPNAME")).toString();
      }

      if(topicGrpName != null){
        viewCustomerForm.put("TOPICGRPNAME",topicGrpName);
      }
    }

    // The UDF values are written into the form, which must be a UDFForm for this cast to succeed;
    // the step is skipped when no fields are defined.
    Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields( "Customer_Fields" );
    if (udfVector.size() > 0){
      ServiceDeskUtil.getInstance().setUDFColumValues( "Customer_Fields", udfVector, custID, (UDFForm)form );
    }

    return viewCustomerForm;
  }

  /**
   * Puts the requester list for an account on the request as customerrequesterModel, built from
   * the key CustomerPreview&& plus the id, the same form the view branch stores as forwardedFrom.
   * The session copy under customerrequester_userList is removed first; the list range is set only
   * when a model exists, but view options are set either way.
   */
  public void setCVToRequest(Long custID,HttpServletRequest request)throws Exception
  {
    String modelName = "customerrequester";
    request.getSession().removeAttribute(modelName+"_userList");
    logger.log(Level.FINEST,"Inside setCVToRequest ... modelName : {0}",modelName);
    CVTableModelImpl model = null;
    String forward = "CustomerPreview&&"+custID;
    model = (CVTableModelImpl)AdminSelectQueryUtil.getInstance().getCVModelCustomerRequester(forward);
    modelName = modelName+"Model";
    logger.log(Level.FINEST," modelName : {0}",modelName);
    logger.log(Level.FINEST," model : {0}",model);
    if(model!=null)
    {
      request.setAttribute(modelName,model);
      AdminUtil.getInstance().setListViewRange(request,model);
    }
    AdminUtil.getInstance().setViewOptionsList(request);
  }

  /**
   * Same as setCVToRequest for the sub-account list, stored as subaccountModel and built directly
   * from the id; no session attribute is removed here.
   */
  public void setCVToRequest1(Long custID,HttpServletRequest request)throws Exception
  {
    String modelName = "subaccount";
    logger.log(Level.FINEST,"Inside setCVToRequest1 ... modelName : {0}",modelName);
    CVTableModelImpl model = null;
    model = (CVTableModelImpl)AdminSelectQueryUtil.getInstance().getCVModelSubAccount(custID);
    modelName = modelName+"Model";
    logger.log(Level.FINEST," modelName : {0}",modelName);
    logger.log(Level.FINEST," model : {0}",model);
    if(model!=null)
    {
      request.setAttribute(modelName,model);
      AdminUtil.getInstance().setListViewRange(request,model);
    }
    AdminUtil.getInstance().setViewOptionsList(request);
  }

  /**
   * Returns the active account managers as USER_ID to FIRST_NAME. AaaUser is joined to SDUser on
   * USER_ID = USERID and SDUser to Account_Manager on USERID = ACCMANAGERID, so only users listed
   * as account managers whose SDUser STATUS is ACTIVE are read, sorted by first name ascending.
   * Properties is a Hashtable subclass, so the declared type holds.
   */
  public Hashtable getAllAccountManager() throws Exception{
    Hashtable allAccountManager = new Properties();
    Table tb = new Table("AaaUser");
    SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
    String[] baseTableColumns1 = { "USER_ID" };
    String[] referencedTableColumns1 = { "USERID" };
    Join join1 = new Join("AaaUser", "SDUser", baseTableColumns1,
            referencedTableColumns1, 2);
    sqImpl.addJoin(join1);
    String[] baseTableColumns2 = { "USERID" };
    String[] referencedTableColumns2 = { "ACCMANAGERID" };
    Join join2 = new Join("SDUser", "Account_Manager", baseTableColumns2,
            referencedTableColumns2, 2);
    sqImpl.addJoin(join2);
    sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
    sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID"));
    sqImpl.addSortColumn(new SortColumn(new Column("AaaUser", "FIRST_NAME"), true));
    Criteria crit = new Criteria(new Column("SDUser", "STATUS"), "ACTIVE", 0);
    sqImpl.setCriteria(crit);
    DataObject doWO = null;
    doWO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
    if(doWO != null){
      Iterator it = doWO.getRows("AaaUser");
      while(it.hasNext()) {
        Row row = (Row) it.next();
        allAccountManager.put((Long) row.get("USER_ID"), (String) row.get("FIRST_NAME"));
      }
    }
    logger.log(Level.FINE, " allAccountManager "+allAccountManager);
    return allAccountManager;
  }

  /**
   * Returns the URL-decoded value of a parameter found in a raw query string, or null. Each
   * &-separated part that starts with the given name counts, so a longer name with the same prefix
   * also matches, and a later match overwrites an earlier one. For
   * "mode=x&selectedContact=Ann%20Lee" and selectedContact the result is Ann Lee; a decoding error
   * is logged and the value found so far is returned.
   */
  private String getFromParam(String param, String value)
  {
    String retValue = null;
    try
    {
      if(param !=null)
      {
        String[] params = param.split("&");
        if(params != null)
        {
          for(int i=0;i < params.length;i++)
          {
            if(params[i].startsWith(value))
            {
              String[] split = params[i].split("=");
              // Only the text between the first and second = is used, and a part with nothing
              // after =, such as selectedContact=, yields no value and leaves the result
              // unchanged.
              if(split.length >= 2)
              {
                retValue = URLDecoder.decode(split[1], "UTF-8");
              }
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      logger.log(Level.SEVERE,"Exception while trying to parse parameter values");
    }
    return retValue;
  }

}
