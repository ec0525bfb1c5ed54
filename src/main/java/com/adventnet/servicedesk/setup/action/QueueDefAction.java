/*
 * Handles the admin screen for request queues as a Struts action. execute reads the id and mode
 * parameters and the submitted button fields, then loads a queue into the form, deletes one, adds
 * one, or saves edits, running add and save inside a user transaction. A queue is stored as a
 * QueueDefinition row, technician links and two QueueEscalation rows, one for unpicked requests
 * and one for newly added requests. Each escalation may point through an EscalateToMediator row to
 * EscalateToN rows naming users to notify. Every path ends by choosing the view to show and
 * loading the queue list.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.setup.form.QueueDefForm;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class QueueDefAction extends CommonAction{

	private static Logger logger = Logger.getLogger(QueueDefAction.class.getName());

  public ActionForward execute (ActionMapping mapping, ActionForm form,HttpServletRequest request, HttpServletResponse response)throws Exception
  {
	try{
		// Failures from the shared base action are only printed, so the queue screen is still
		// built and forwarded.
		super.execute(mapping, form, request, response);
	}catch(Exception e){
		e.printStackTrace();
	}
    logger.log(Level.INFO,"Inside QueueDefAction ......... ");		
    // The header tab label is set on every request, whichever branch runs below.
    request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
    QueueDefForm f = (QueueDefForm) form;
    // itemID names the queue being edited; saveQInfo relies on it, while addQInfo ignores it.
    String queueID = f.getItemID();
		logger.log(Level.FINEST, "queueID : {0}", queueID);
    String updateButton = f.getUpdateButton();
		logger.log(Level.FINEST, "updateButton : {0}", updateButton);
		String updateAndAddNew = f.getUpdateAndAddNew();
		logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
    String cancel = f.getCancel();
		logger.log(Level.FINEST, "cancel : {0}", cancel);
    String addButton = f.getAddButton();
		logger.log(Level.FINEST, "addButton : {0}", addButton);
		String addAndAddNew = f.getAddAndAddNew();
		logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);
    try{ //Retrieving hours list
      // Request attributes hoursList and minutesList are built from the counts 24 and 60. A
      // failure here is only printed, so the rest of the page still loads without them.
      ServiceDeskUtil.getInstance().getAsArrayList(24, request, "hoursList");
      ServiceDeskUtil.getInstance().getAsArrayList(60, request, "minutesList");
    }catch(Exception e){e.printStackTrace();}
		//Default view to show is list view
    String divToShow="listView";

    String id = request.getParameter("id");
    String mode = request.getParameter("mode");
   	
	// The full technician list is loaded in every mode. In edit mode, setQNotifyList then replaces
	// the same attribute with the queue's own technicians removed.
	{
		try
		{
			ServiceDeskUtil.getInstance();
			ServiceDeskUtil.getAsArrayList(ServiceDeskUtil.getInstance().getAllTechnician(), request, "allTechArrayList");
		}
		catch(Exception dae)
		{
			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listtechnicians.failure"),true);
			logger.log(Level.SEVERE," Exception while trying to get the Technicians List.",dae);
		}
	}
    // Both parameters must be present for edit or delete. A mode other than those two matches
    // neither inner branch, so nothing is changed and the list view is shown.
    if(id!=null && mode!=null)
    {
      if(mode.equals("edit")){
        try{
          // A non-numeric id makes new Long throw NumberFormatException, which falls to the
          // generic catch below and adds the default failure message.
          setQInfoInForm(new Long(id), form, request);
          request.setAttribute("queueID", id);
          // The detail view is chosen only when the queue loaded without an exception, so a failed
          // load falls back to the list.
          divToShow = "detView";
        }catch(ServiceDeskException sde){
          // The table is keyed by error-code name, with Default_Message as the fallback entry.
          // handleException is given the exception's code together with these localized texts.
          Hashtable ht = new Hashtable();
          ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          AdminUtil.handleException(sde.getErrorCode(), request, ht);
          logger.log(Level.SEVERE,"Exception while fetching the queue details ",sde);
        }catch(DataAccessException dae){
          Hashtable ht = new Hashtable();
          ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          AdminUtil.handleException(dae.getErrorCode(), request, ht);
          logger.log(Level.SEVERE,"Exception while fetching the queue details ",dae);
        }catch(Exception e){
          ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")),true);
          logger.log(Level.SEVERE," Exception while trying to get the queue details : ",e);
        }
      }else if(mode.equals("delete")){
        try{
          // The delete runs without the user transaction used by add and save. The map below
          // supplies a message for ER_ROW_IS_REFERENCED, covering a queue that other rows still
          // point to.
          ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("QueueDefinition","QUEUEID"),new Long(id),0));
          ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
        }catch(DataAccessException dae){
          logger.log(Level.SEVERE,"Exception occurred while deleting queue .",dae);
          Hashtable ht = new Hashtable();
          ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("ER_ROW_IS_REFERENCED", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.referenced"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          AdminUtil.handleException(dae.getErrorCode(), request, ht);
        }catch(Exception e){
          logger.log(Level.SEVERE,"Exception occurred while deleting queue.",e);
          ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")),true);
        }
      }
    }
    else
    {
      // Update and update-and-add-new share one path. Only update-and-add-new keeps the detail
      // view open after success, and setFormValuesNull then leaves it empty for the next entry.
      if(updateButton!=null || updateAndAddNew!=null)
      {
        if(updateAndAddNew!=null)
          divToShow = "detView";
        String catName= null;
        try{
          // Keep begin, saveQInfo and commit in this order. saveQInfo deletes technician links and
          // old escalation recipients before its final update, and those deletes must commit or
          // roll back together with it. Each catch below rolls back first.
          ResourcesUtil.getInstance().getUserTransaction().begin();
        	saveQInfo(form);
          ResourcesUtil.getInstance().getUserTransaction().commit();
          ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          // The form is cleared only after a successful commit. On failure the entered values
          // stay, so the user can correct them in the detail view.
          f.setFormValuesNull();
        }catch(ServiceDeskException sde){
          ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of queue : " + queueID);
          Hashtable ht = new Hashtable();
          ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          AdminUtil.handleException(sde.getErrorCode(), request, ht);
          logger.log(Level.SEVERE,"Exception while saving the queue.",sde);
          divToShow = "detView";
        }catch(DataAccessException dae){
          ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of queue : " + queueID);
          Hashtable ht = new Hashtable();
          ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.noreference"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.nullvalue"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          AdminUtil.handleException(dae.getErrorCode(), request, ht);
          logger.log(Level.SEVERE,"Exception while saving the queue details ",dae);
          // Re-exposes the queue id so the detail view re-opened after a failed save still refers
          // to the same queue.
          request.setAttribute("queueID", queueID);
          divToShow = "detView";
        }catch(Exception e){
          ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of queue : " + queueID);
          ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.save.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")),true);
          logger.log(Level.SEVERE," Exception while saving the queue details : ",e);
          request.setAttribute("queueID", queueID);
          divToShow = "detView";
        }
      }
      else if(addButton!=null||addAndAddNew!=null)
      {
        // Add-and-add-new keeps the detail view for the next entry, as the update path does.
        if(addAndAddNew!=null)
          divToShow = "detView";
        // Stays null unless addQInfo returned and the commit succeeded. The success check after
        // the try depends on that.
        DataObject addedCatg = null;
        try{
          ResourcesUtil.getInstance().getUserTransaction().begin();
			addedCatg = addQInfo(form);
    	  ResourcesUtil.getInstance().getUserTransaction().commit();
        }catch(DataAccessException dae){
          ServiceDeskUtil.rollback("Exception while rolling back transaction, add new queue .");
          Hashtable ht = new Hashtable();
          ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          AdminUtil.handleException(dae.getErrorCode(), request, ht);
          logger.log(Level.SEVERE,"Exception while adding the queue details ",dae);
          divToShow = "detView";
        }catch(Exception e){
          ServiceDeskUtil.rollback("Exception while rolling back transaction, add new queue .");
          ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")),true);
          logger.log(Level.SEVERE," Exception while adding the queue details : ",e);
          divToShow = "detView";
        }
        // Both catches leave addedCatg null, so the success message and the form reset happen only
        // after a committed add.
        if(addedCatg != null){
          ServiceDeskUtil.addSuccessMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.common.queue")));
          f.setFormValuesNull();
        }
      }
      else if(cancel!=null)
      {
        // Cancel discards the entered values and leaves the default list view.
        f.setFormValuesNull();
      }
    }
    // Reaches the form on every path, including after caught failures.
    f.setDivToShow(divToShow);

    try{   
      // Runs after any add, update or delete made in this request, so the loaded queue list
      // already reflects the change. A failure adds a message and still forwards.
      AdminUtil.getInstance().setCVToRequest("queues", request);
    }catch(Exception dae){
      ServiceDeskUtil.addFailureMessage(request,MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.leftpanel.helpdesk.queues")),true);
      logger.log(Level.SEVERE," Exception while trying to get the request queues List.",dae);
    }
     
    return mapping.findForward("success");
  }

  /**
   * Builds every row of a new queue into one DataObject and stores it with a single add call. The
   * technician links and both escalation rows take QUEUEID from the unsaved QueueDefinition row,
   * and all of them go to the store together in that one add. Both escalation rows are always
   * written, so saveQInfo and setQInfoInForm can later find each one by CATEGORY.
   */
  private DataObject addQInfo(ActionForm form) throws Exception{
		logger.entering("QueueDefForm", "addQInfo", new Object[]{form});
    DataObject addQDO = null;
    QueueDefForm f = (QueueDefForm)form;
    String name = f.getName();
    logger.log(Level.FINEST, "name : {0}", name);
    String description = f.getDescription();
    logger.log(Level.FINEST, "description : {0}", description);
    String[] defaultTech = f.getQueueTechnicians();
    logger.log(Level.FINEST, "defaultTech : {0}", defaultTech);
    String notifyUnpickedReq = f.getNotifyUnpickedReq();
    logger.log(Level.FINEST, "notifyUnpickedReq : {0}", notifyUnpickedReq);
	String notifyUnpickedReqToTechID = f.getNotifyUnpickedReqToTechID();
	logger.log(Level.FINEST, "notifyUnpickedReqToTechID: {0}", notifyUnpickedReqToTechID);
    String notifyReqAdd = f.getNotifyReqAdd();
    logger.log(Level.FINEST, "notifyReqAdd : {0}", notifyReqAdd);
    String notifyAddReqToTechID = f.getNotifyAddReqToTechID();
    logger.log(Level.FINEST, "notifyAddReqToTechID : {0}", notifyAddReqToTechID);
    String escalateAfterMinutes = f.getEscalateAfterMinutes();
    logger.log(Level.FINEST, "escalateAfterMinutes : {0}", escalateAfterMinutes);
    String escalateAfterHours = f.getEscalateAfterHours();
    logger.log(Level.FINEST, "escalateAfterHours : {0}", escalateAfterHours);
    String escalateAfterDays = f.getEscalateAfterDays();
    logger.log(Level.FINEST, "escalateAfterDays : {0}", escalateAfterDays);

    DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    Row r_q = new Row("QueueDefinition");
    r_q.set("QUEUENAME",name);
    r_q.set("QUEUEDESCRIPTION",description);
    dobj1.addRow(r_q);
    // addTechsToQDO gets the queue key and the selected technician ids and returns the DataObject
    // used from here on.
    dobj1 = QueueUtil.getInstance().addTechsToQDO(dobj1, r_q.get("QUEUEID"), defaultTech);

    // The unpicked-request escalation row is added even when notification is off. ESCALATETOID
    // then stays unset, and setQInfoInForm reads that as the checkbox being off.
    Row qEscRow = new Row("QueueEscalation");
    qEscRow.set("QUEUEID",r_q.get("QUEUEID"));
    qEscRow.set("CATEGORY","NOTIFY_UNPICK_REQ_IN_QUEUE");

    // Any non-null value counts as enabled; setQInfoInForm writes "on" when loading a queue for
    // edit.
    if(notifyUnpickedReq!=null)
    {
      // A fresh mediator row gives this escalation its own ESCALATETOID. The recipient rows below
      // carry that same value, which ties them to this escalation.
      Row escMediatorRow = new Row("EscalateToMediator");
      dobj1.addRow(escMediatorRow);
      qEscRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
			
			// Blank or null delay parts are left unset instead of being written as empty strings.
			// For example, days "", hours "2" and minutes "30" sets only ESCAFTERHOURS and
			// ESCAFTERMINUTES.
			if(escalateAfterDays!=null && !escalateAfterDays.equals("")){
				qEscRow.set("ESCAFTERDAYS", escalateAfterDays);
			}
			if(escalateAfterHours!=null && !escalateAfterHours.equals("")){
				qEscRow.set("ESCAFTERHOURS", escalateAfterHours);
			}
			if(escalateAfterMinutes!=null && !escalateAfterMinutes.equals("")){
				qEscRow.set("ESCAFTERMINUTES", escalateAfterMinutes);
			}			
			
			logger.log(Level.FINE," notifyUnpickedReq "+notifyUnpickedReq);
			Vector notifyList = new Vector();
			// Recipient ids arrive as one string, split with "," as separator. For example, "5,9"
			// becomes two EscalateToN rows with USERID 5 and 9. A null or blank string adds no
			// recipients, though the mediator row is still kept.
			if(notifyUnpickedReqToTechID != null && !notifyUnpickedReqToTechID.trim().equals("") ){
				notifyList = StringUtil.getInstance().makeVector(notifyUnpickedReqToTechID,",");
			}
			if(notifyList.size() > 0){
				for(int j=0;j<notifyList.size();j++){
					logger.log(Level.FINE," USER_ID "+(String)notifyList.get(j));
					Row escalateToNRow = new Row("EscalateToN");
					escalateToNRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
					// A part that is not a number makes new Long throw. execute catches that and
					// rolls back the whole add.
					escalateToNRow.set("USERID",new Long((String)notifyList.get(j)));
					dobj1.addRow( escalateToNRow);
				}
				logger.log(Level.FINE," escalateToNRow ---> dobj1"+dobj1);
			}
			
    }
    dobj1.addRow(qEscRow);

    // The new-request escalation follows the same pattern, but it has no delay fields.
    Row qAddEscRow = new Row("QueueEscalation");
    qAddEscRow.set("QUEUEID",r_q.get("QUEUEID"));
    qAddEscRow.set("CATEGORY","NOTIFY_REQ_ADD_IN_QUEUE");

    if(notifyReqAdd!=null)
    {
      Row escMediatorRow = new Row("EscalateToMediator");
      dobj1.addRow(escMediatorRow);
      qAddEscRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
			logger.log(Level.FINE," notifyUnpickedReq "+notifyUnpickedReq);
			Vector notifyList = new Vector();
			if(notifyAddReqToTechID != null && !notifyAddReqToTechID.trim().equals("") ){
				notifyList = StringUtil.getInstance().makeVector(notifyAddReqToTechID,",");
			}
			
			if(notifyList.size() > 0){
				for(int j=0;j<notifyList.size();j++){
					logger.log(Level.FINE," USER_ID "+(String)notifyList.get(j));
					Row escalateToNRow = new Row("EscalateToN");
					escalateToNRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
					escalateToNRow.set("USERID",new Long((String)notifyList.get(j)));
					dobj1.addRow( escalateToNRow);
				}
				logger.log(Level.FINE," escalateToNRow ---> dobj1"+dobj1);
			}
			
    }
    dobj1.addRow(qAddEscRow);
    // Nothing is persisted before this call, so a failure earlier in the method leaves the store
    // unchanged.
    addQDO =ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		logger.exiting("QueueDefAction", "addQInfo", addQDO);
    return addQDO;
  }

  /**
   * Copies a stored queue into the form for the edit view. It also sets the request attributes
   * queueName, queueTechs, and an allTechArrayList that excludes the queue's current technicians.
   * Escalation checkboxes, the delay parts, and each escalation's recipient ids and names are
   * filled from the related rows. A missing queue surfaces as the ServiceDeskException from
   * getQDetails.
   */
  private void setQInfoInForm(Long qID, ActionForm form, HttpServletRequest request) throws Exception{
		logger.entering("QueueDefAction", "setQInfoInForm", new Object[]{qID, form, request});
    QueueDefForm f = (QueueDefForm) form;
    DataObject catgDO = getQDetails(qID);
		logger.log(Level.INFO, "The queue details : {0}", catgDO);
    if(catgDO.containsTable("QueueDefinition")){
      f.setItemID(qID.toString());
      f.setName((String)catgDO.getFirstValue("QueueDefinition", "QUEUENAME"));	
      f.setDescription((String)catgDO.getFirstValue("QueueDefinition", "QUEUEDESCRIPTION"));      
	  request.setAttribute("queueName", (String)catgDO.getFirstValue("QueueDefinition", "QUEUENAME"));
    }
    // Technician ids are joined into a string such as "3,7,12" for AdminUtil.getTechnicians. The
    // keys of the table it returns are then removed from the full technician table by
    // setQNotifyList.
    if(catgDO.containsTable("Queue_Technician")){
      String str = null; 
      Row qTech ;
      Iterator it = catgDO.getRows("Queue_Technician");
      while(it.hasNext()){
        qTech = (Row)it.next();
        if(str == null)
          str = ((Long)qTech.get("TECHNICIANID")).toString();
        else
          str = str + "," + ((Long)qTech.get("TECHNICIANID")).toString();
      }
      Hashtable hash = AdminUtil.getInstance().getTechnicians(str);
      Hashtable allTech = ServiceDeskUtil.getInstance().getAllTechnician();
      boolean selList = setQNotifyList(allTech,hash, request);
	  if(selList)
	  	System.out.println("All technician Configured Succesfullly");
      // The queue's own technicians are published separately as queueTechs, next to the narrowed
      // available list.
      ServiceDeskUtil.getInstance();
      ServiceDeskUtil.getAsArrayList(hash, request, "queueTechs");
    }
    Long notifyAddReqEscID = null;
    Long notifyUnpickedReqEscID = null;
    if(catgDO.containsTable("QueueEscalation")){
      // Each escalation row is picked by CATEGORY, matching the two categories addQInfo always
      // writes.
      Row notifyAddReqRow = catgDO.getRow("QueueEscalation",new Criteria(new Column("QueueEscalation","CATEGORY"),"NOTIFY_REQ_ADD_IN_QUEUE",0));
      notifyAddReqEscID = (Long)notifyAddReqRow.get("ESCALATETOID");
      if(notifyAddReqEscID != null){
        f.setNotifyReqAdd("on");
      }
      Row notifyUnpickedReqRow = catgDO.getRow("QueueEscalation",new Criteria(new Column("QueueEscalation","CATEGORY"),"NOTIFY_UNPICK_REQ_IN_QUEUE",0));
      notifyUnpickedReqEscID = (Long)notifyUnpickedReqRow.get("ESCALATETOID");
      if(notifyUnpickedReqEscID != null){
        f.setNotifyUnpickedReq("on");
      }
      // Delay parts are read only from the unpicked-request row; the new-request row carries none.
      f.setEscalateAfterMinutes(((Integer)notifyUnpickedReqRow.get("ESCAFTERMINUTES")).toString());
      f.setEscalateAfterHours(((Integer)notifyUnpickedReqRow.get("ESCAFTERHOURS")).toString());
      f.setEscalateAfterDays(((Integer)notifyUnpickedReqRow.get("ESCAFTERDAYS")).toString());
    }
		
    // Both escalations' recipients arrive in the same EscalateToN table, so each lookup filters by
    // its own ESCALATETOID. A null id means that notification is off and its recipient fields stay
    // as they were.
    if(notifyUnpickedReqEscID != null && catgDO.containsTable("EscalateToN"))
    {
			// notifyUnpickedReqToTechID ,notifyUnpickedReqTechList
			Hashtable techHash = getNotifyUserNames(catgDO, notifyUnpickedReqEscID);
			String names = getTechNamesAsString(techHash);
			String ids = getTechIdsAsString(techHash);
			f.setNotifyUnpickedReqToTechID(ids);
			f.setNotifyUnpickedReqTechList(names);
    }
    if(notifyAddReqEscID != null && catgDO.containsTable("EscalateToN"))
    {
			Hashtable techHash = getNotifyUserNames(catgDO, notifyAddReqEscID);
			String names = getTechNamesAsString(techHash);
			String ids = getTechIdsAsString(techHash);
			f.setNotifyAddReqToTechID(ids);
			f.setNotifyAddReqTechList(names);
    }
		logger.exiting("QueueDefAction", "setQInfoInForm");
  }
  /**
   * Fetches a queue and all related rows in one query. The joins chain QueueDefinition to
   * technician links, escalation rows, mediators, recipients and their AaaUser records, so
   * getNotifyUserNames can read first names without another query. An empty result is turned into
   * a ServiceDeskException carrying the ER_NO_DATA_EXISTS code, which execute maps to its no-data
   * message.
   */
  private DataObject getQDetails(Long queueID) throws Exception{
		logger.entering("QueueDefAction", "getQDetails", queueID);
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("QueueDefinition"));
		Join join1 = new Join("QueueDefinition", "Queue_Technician", new String[] {"QUEUEID"}, new String[] {"QUEUEID"}, 1);
		sqImpl.addJoin(join1);	
		Join join2 = new Join("QueueDefinition", "QueueEscalation", new String[] {"QUEUEID"}, new String[] {"QUEUEID"}, 1);
		sqImpl.addJoin(join2);	
		Join join3 = new Join("QueueEscalation", "EscalateToMediator", new String[] {"ESCALATETOID"}, new String[] {"ESCALATETOID"}, 1);
		sqImpl.addJoin(join3);	
		Join join4 = new Join("EscalateToMediator", "EscalateToN", new String[] {"ESCALATETOID"}, new String[] {"ESCALATETOID"}, 1);
		sqImpl.addJoin(join4);	
		Join join5 = new Join("EscalateToN", "AaaUser", new String[] {"USERID"}, new String[] {"USER_ID"}, 1);
		sqImpl.addJoin(join5);	
		// Only the requested queue is selected; every joined row hangs off this one QUEUEID.
		Criteria criteria = new Criteria(new Column("QueueDefinition","QUEUEID"), queueID, 0);
		sqImpl.setCriteria(criteria);
		Column col;
		col=new Column(null,"*");
		sqImpl.addSelectColumn(col);
    DataObject catgDO =ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
    if(catgDO.isEmpty()){
      ServiceDeskException sde = new ServiceDeskException("Queue does not exist.");
      sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
      throw sde;
    }
		logger.exiting("QueueDefAction", "getQDetails", catgDO);
    return catgDO;
  }

	/**
	 * Maps each recipient USERID of one escalation to that user's FIRST_NAME, read from the
	 * AaaUser rows already in the same DataObject. A user listed twice under one escalation keeps
	 * a single entry, because the id is the key.
	 */
	public Hashtable getNotifyUserNames(DataObject catgDO,Long escalateToID) throws Exception{
		Row techList = null;
		Hashtable hash = new Hashtable();
		Iterator it = catgDO.getRows("EscalateToN",new Criteria(new Column("EscalateToN","ESCALATETOID"),escalateToID,0));
		while(it.hasNext()){
			techList = (Row)it.next();
			Long userID = (Long)techList.get("USERID");
			String username = (String)catgDO.getValue("AaaUser", "FIRST_NAME", new Criteria(new Column("AaaUser", "USER_ID"), userID, 0));
			hash.put(userID,username);
		}
		System.out.println("hash "+hash);
		return hash;
	}
	/**
	 * Joins the names as quoted, comma-separated text, for example "\"A\",\"B\"". It returns null
	 * for an empty table. The ids are built by enumerating the same unchanged table, so names and
	 * ids line up position by position.
	 */
	private String getTechNamesAsString(Hashtable techHash) {
		String technames=null;
		if(!techHash.isEmpty()) {
			for (Enumeration keys=techHash.keys(); keys.hasMoreElements();) {
				Object id = keys.nextElement();
				String username = (String)techHash.get(id);
				if(technames == null)
					technames="\""+username+"\""; 
				else
				    technames=technames+",\""+username+"\"";
			}
		}
		return technames;
	}
	/**
	 * Gives the keys as comma-separated text, for example keys 4 and 9 give "4,9" in enumeration
	 * order. It returns null for an empty table, and the form then keeps null.
	 */
	private String getTechIdsAsString(Hashtable techHash) { 
		String ids=null;
		if(!techHash.isEmpty()) {
			for (Enumeration keys=techHash.keys(); keys.hasMoreElements();) {
				Long id = (Long)keys.nextElement();
				String techID = id.toString();
				if(ids == null)
					ids=techID; 
				else
				    ids=ids+","+techID;
			}
		}
		return ids;
	}
  /**
   * Updates the queue named by the form's itemID. Technician links are deleted first and re-added
   * from the submitted selection, so the stored set is replaced rather than merged. For each
   * escalation, the old mediator and recipients are deleted. When its checkbox is on, a fresh
   * mediator and recipient list are built. The edited DataObject is written back with one update
   * call, and execute runs all of this inside one transaction.
   */
  private DataObject saveQInfo(ActionForm form) throws Exception{
		logger.entering("QueueDefForm", "saveQInfo", new Object[]{form});
    DataObject addQDO = null;
    QueueDefForm f = (QueueDefForm) form;
    String itemID = f.getItemID();
		logger.log(Level.FINEST, "itemID : {0}", itemID);
    String name = f.getName();
    logger.log(Level.FINEST, "name : {0}", name);
    String description = f.getDescription();
    logger.log(Level.FINEST, "description : {0}", description);
    String[] defaultTech = f.getQueueTechnicians();
    logger.log(Level.FINEST, "defaultTech : {0}", defaultTech);
    String notifyUnpickedReq = f.getNotifyUnpickedReq();
    logger.log(Level.FINEST, "notifyUnpickedReq : {0}", notifyUnpickedReq);
	String notifyUnpickedReqToTechID = f.getNotifyUnpickedReqToTechID();
	logger.log(Level.FINEST, "notifyUnpickedReqToTechID: {0}", notifyUnpickedReqToTechID);
    String notifyReqAdd = f.getNotifyReqAdd();
    logger.log(Level.FINEST, "notifyReqAdd : {0}", notifyReqAdd);
    String notifyAddReqToTechID = f.getNotifyAddReqToTechID();
    logger.log(Level.FINEST, "notifyAddReqToTechID : {0}", notifyAddReqToTechID);
    String escalateAfterMinutes = f.getEscalateAfterMinutes();
    logger.log(Level.FINEST, "escalateAfterMinutes : {0}", escalateAfterMinutes);
    String escalateAfterHours = f.getEscalateAfterHours();
    logger.log(Level.FINEST, "escalateAfterHours : {0}", escalateAfterHours);
    String escalateAfterDays = f.getEscalateAfterDays();
    logger.log(Level.FINEST, "escalateAfterDays : {0}", escalateAfterDays);

		// The delete must come before getQDetails, so the reloaded DataObject holds no old
		// technician links to clash with the ones re-added below.
		ResourcesUtil.getInstance().getPersistenceRemote().delete( new Criteria(new Column("Queue_Technician","QUEUEID"),itemID,0));
    DataObject dobj1 = getQDetails(new Long(itemID));
    if(dobj1.containsTable("QueueDefinition")){
      dobj1.set("QueueDefinition","QUEUENAME",name);
      dobj1.set("QueueDefinition", "QUEUEDESCRIPTION", description);
    }
    dobj1 = QueueUtil.getInstance().addTechsToQDO(dobj1, new Long(itemID), defaultTech);

    if(dobj1.containsTable("QueueEscalation")){
      Row unpickNotifyRow = dobj1.getRow("QueueEscalation", new Criteria(new Column("QueueEscalation", "CATEGORY"), "NOTIFY_UNPICK_REQ_IN_QUEUE", 0));
      // Captures the previous mediator id before the row is pointed at a new one. It is needed to
      // delete the old recipients.
      Long unpickNotifyEscToID = (Long)unpickNotifyRow.get("ESCALATETOID");
			if(unpickNotifyEscToID != null){
				// Old mediator and recipient rows are removed directly in the store, so saving
				// repeatedly does not pile up recipients for this escalation.
				ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("EscalateToMediator", "ESCALATETOID"), unpickNotifyEscToID, 0));
				ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("EscalateToN", "ESCALATETOID"), unpickNotifyEscToID, 0));
			}
			
			if(notifyUnpickedReq != null)
			{  
				// A new mediator id is always created when notification stays on, even if the
				// recipients did not change.
				Row escMediatorRow = new Row("EscalateToMediator");
				dobj1.addRow(escMediatorRow);
				unpickNotifyRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
				if(escalateAfterDays!=null && !escalateAfterDays.equals("")){
					unpickNotifyRow.set("ESCAFTERDAYS", escalateAfterDays);
				}
				if(escalateAfterHours!=null && !escalateAfterHours.equals("")){
					unpickNotifyRow.set("ESCAFTERHOURS", escalateAfterHours);
				}
				if(escalateAfterMinutes!=null && !escalateAfterMinutes.equals("")){
					unpickNotifyRow.set("ESCAFTERMINUTES", escalateAfterMinutes);
				}			
		
				logger.log(Level.FINE," notifyUnpickedReq "+notifyUnpickedReq);
				Vector notifyList = new Vector();
				if(notifyUnpickedReqToTechID != null && !notifyUnpickedReqToTechID.trim().equals("") ){
					notifyList = StringUtil.getInstance().makeVector(notifyUnpickedReqToTechID,",");
				}
				if(notifyList.size() > 0){
					for(int j=0;j<notifyList.size();j++){
						logger.log(Level.FINE," USER_ID "+(String)notifyList.get(j));
						Row escalateToNRow = new Row("EscalateToN");
						escalateToNRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
						escalateToNRow.set("USERID",new Long((String)notifyList.get(j)));
						dobj1.addRow( escalateToNRow);
					}
					logger.log(Level.FINE," escalateToNRow ---> dobj1"+dobj1);
				}
			}
			else{ 
				// Turning notification off clears the mediator link and resets all three delay
				// parts to zero, so a later edit shows 0 for days, hours and minutes.
				unpickNotifyRow.set("ESCALATETOID", null);
				unpickNotifyRow.set("ESCAFTERDAYS", new Long(0));
				unpickNotifyRow.set("ESCAFTERHOURS", new Long(0));
				unpickNotifyRow.set("ESCAFTERMINUTES", new Long(0));
			}
      // Marks the changed escalation row in the DataObject so the final update writes it.
      dobj1.updateRow(unpickNotifyRow);

      Row addReqNotifyRow = dobj1.getRow("QueueEscalation", new Criteria(new Column("QueueEscalation", "CATEGORY"), "NOTIFY_REQ_ADD_IN_QUEUE", 0));
      Long addReqNotifyEscToID = (Long)addReqNotifyRow.get("ESCALATETOID");
			if(addReqNotifyEscToID != null){
				ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("EscalateToMediator", "ESCALATETOID"), addReqNotifyEscToID, 0));
				ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("EscalateToN", "ESCALATETOID"), addReqNotifyEscToID, 0));
			}		
			
			if(notifyReqAdd != null)
			{  
				// Same rebuild as for unpicked requests, but the new-request escalation has no
				// delay parts to copy.
				Row escMediatorRow = new Row("EscalateToMediator");
				dobj1.addRow(escMediatorRow);
				addReqNotifyRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
				Vector notifyList = new Vector();
				if(notifyAddReqToTechID != null && !notifyAddReqToTechID.trim().equals("") ){
					notifyList = StringUtil.getInstance().makeVector(notifyAddReqToTechID,",");
				}
				if(notifyList.size() > 0){
					for(int j=0;j<notifyList.size();j++){
						logger.log(Level.FINE," USER_ID "+(String)notifyList.get(j));
						Row escalateToNRow = new Row("EscalateToN");
						escalateToNRow.set("ESCALATETOID",escMediatorRow.get("ESCALATETOID"));
						escalateToNRow.set("USERID",new Long((String)notifyList.get(j)));
						dobj1.addRow( escalateToNRow);
					}
					logger.log(Level.FINE," escalateToNRow ---> dobj1"+dobj1);
				}
			}				
      // When unchecked, only the mediator link is cleared; the old mediator rows were already
      // deleted above.
      if(notifyReqAdd == null)
        addReqNotifyRow.set("ESCALATETOID", null);
      dobj1.updateRow(addReqNotifyRow);
    }
    // One update writes the name, description, new technician links, new mediators, recipients and
    // both escalation rows together.
    addQDO =ResourcesUtil.getInstance().getPersistenceRemote().update(dobj1);
		logger.exiting("QueueDefAction", "addQInfo", addQDO);
    return addQDO;
  }
  /**
   * Removes every technician in select from allTech and publishes what remains as
   * allTechArrayList, replacing the full list execute stored earlier. allTech itself is changed in
   * place. A null or empty select leaves the list whole. It returns false only when an exception
   * is caught here, after printing it.
   */
  public boolean setQNotifyList(Hashtable allTech,Hashtable select, HttpServletRequest request)throws Exception
  {
    logger.entering("QueueDefAction","setQNotifyList");
    try
    {
      if (select!=null)
      {
         if(select.size()>0)
         {
           for(Enumeration e= select.keys();e.hasMoreElements();)
            {
              Long userId=(Long)e.nextElement();
              // Keys on both tables are compared as Long values, so an id absent from allTech is
              // simply skipped.
              if(allTech.containsKey(userId))
                allTech.remove(userId);
            }
         }
      }
			ServiceDeskUtil.getInstance();
			ServiceDeskUtil.getAsArrayList(allTech, request, "allTechArrayList");
      return true;
    }
    catch(Exception e)
    {
      System.out.println("exception while setting the Available SupportReps");
      e.printStackTrace();
      return false;
    }
  }	
}
