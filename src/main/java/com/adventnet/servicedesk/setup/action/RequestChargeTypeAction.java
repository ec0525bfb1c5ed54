/*
 * Handles the admin screen for request charge types: it lists, loads for editing, deletes, adds
 * and updates rows of the RequestChargeType table. execute first checks the id and mode query
 * parameters, and only when either is absent does it look at which form button field is non-null.
 * Edit fills the SetUpCommonForm through setReqChageTypeInfoInForm. Delete removes rows by id.
 * Update and add each run inside a user transaction that is rolled back on any failure. Every path
 * then sets the div to show and loads the list data before forwarding to the same page.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.SetUpCommonForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class RequestChargeTypeAction extends Action{

	private static Logger logger = Logger.getLogger(RequestChargeTypeAction.class.getName());

	/**
	 * Branch order matters: a request carrying both id and mode is handled only as edit or delete,
	 * and its buttons are ignored. If mode is neither "edit" nor "delete", nothing is changed and
	 * the list view is shown.
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{
		logger.log(Level.INFO, "Inside RequestChargeTypeAction ......... ");
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		SetUpCommonForm f = (SetUpCommonForm)form;
		String reqChargeTypeID = f.getItemID();
		logger.log(Level.FINEST, "reqChargeTypeID : {0}", reqChargeTypeID);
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
		// Stays "listView" unless a branch needs the detail form kept open: a successful edit
		// load, an "add new" variant, or any failed save or add.
		String divToShow = "listView";

		String chargeTypeID = request.getParameter("id");
		String mode = request.getParameter("mode");

		if(chargeTypeID != null && mode != null){
			if (mode.equals("edit")){
				try{
					// new Long throws NumberFormatException for a non-numeric id, which lands in
					// the generic Exception catch below. A missing row comes back as the
					// ServiceDeskException raised by getReqChargeTypeDetails.
					setReqChageTypeInfoInForm(new Long(chargeTypeID),form,request);
					request.setAttribute("reqChargeTypeID",chargeTypeID);
					divToShow = "detView";

				} catch (ServiceDeskException sde){
					// Maps error-code names to localized messages, plus a Default_Message entry.
					// AdminUtil.handleException receives this table together with the exception's
					// error code.
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.edittimeentrytype.failure.nodata"));
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.edittimeentrytype.failure.defaulterror"));
					AdminUtil.handleException(sde.getErrorCode(), request, ht);

					logger.log(Level.SEVERE,"Exception while fetching the Time Entry Type details ", sde);
				} catch (DataAccessException dae){
					Hashtable ht = new Hashtable();
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.edittimeentrytype.failure.defaulterror"));
					AdminUtil.handleException(dae.getErrorCode(), request, ht);

					logger.log(Level.SEVERE,"Exception while fetching the Time Entry Type details ", dae);
				} catch (Exception e){
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.edittimeentrytype.failure.defaulterror"),true);
					logger.log(Level.SEVERE, " Exception while trying to get the Time Entry Type details : ", e);
				}
			} else if (mode.equals("delete")){
				try{
					// Uses the same REQUESTCHARGETYPEID criteria that getReqChargeTypeDetails uses
					// for lookup, but skips the existence check. A referenced row surfaces as a
					// DataAccessException and is mapped through the ER_ROW_IS_REFERENCED entry
					// below.
					ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("RequestChargeType","REQUESTCHARGETYPEID"),new Long(chargeTypeID),0));
					ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.deletetimeentrytype.success"));

				} catch(DataAccessException dae){
					logger.log(Level.SEVERE, "Exception occurred while deleting Request Charge Type.", dae);
					Hashtable ht = new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.deletetimeentrytype.failure.nodata"));
					ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.deletetimeentrytype.failure.referenced"));
					ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.deletetimeentrytype.failure.defaulterror"));
					AdminUtil.handleException(dae.getErrorCode(),request,ht);
				} catch(Exception e){
					logger.log(Level.SEVERE, "Exception occurred while deleting Time Entry Type.", e);
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.deletetimeentrytype.failure.defaulterror"),true);
				}
			}
		} else if(updateButton != null || updateAndAddNew != null){
			if(updateAndAddNew != null){
				divToShow = "detView";
			}
			try{
				// The transaction begins before the lookup, so the read and the update below
				// commit or roll back together. Each catch block therefore calls rollback.
				ResourcesUtil.getInstance().getUserTransaction().begin();
				DataObject chargeTypeDO = getReqChargeTypeDetails(new Long(reqChargeTypeID));
				if(chargeTypeDO.containsTable("RequestChargeType")){
					// The name stored here is read before saveReqChargeTypeInfo runs, so the page
					// shows the value that existed before this update.
					request.setAttribute("requestChargeTypeName",(String)chargeTypeDO.getFirstValue("RequestChargeType", "REQUESTCHARGETYPENAME"));
				}

				saveReqChargeTypeInfo(new Long(reqChargeTypeID),form);
				ResourcesUtil.getInstance().getUserTransaction().commit();

				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.success"));
				// Runs only after commit. Clearing the form means "update and add new" opens an
				// empty detail form instead of the record just saved.
				setFormValuesNull(f);
			} catch (ServiceDeskException sde){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Time Entry Type : "+reqChargeTypeID);
				Hashtable ht =new Hashtable();
				ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.nodata"));
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.defaulterror"));
				AdminUtil.handleException(sde.getErrorCode(),request,ht);

				logger.log(Level.SEVERE,"Exception while saving the Time Entry Type.", sde);
				divToShow = "detView";
			} catch(DataAccessException dae){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Time Entry Type : "+reqChargeTypeID);
				Hashtable ht =new Hashtable();
				ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.duplicate"));
				ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.noreference"));
				ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.nullvalue"));
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.defaulterror"));
				AdminUtil.handleException(dae.getErrorCode(),request,ht);

				logger.log(Level.SEVERE,"Exception while saving the Time Entry type details ", dae);
				// Puts the id back on the request so the detail view can re-display the record
				// that failed to save.
				request.setAttribute("reqChargeTypeID",reqChargeTypeID);
				divToShow = "detView";
			} catch (Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Time Entry Type : "+reqChargeTypeID);
				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.defaulterror"),true);
				logger.log(Level.SEVERE, " Exception while saving the Time Entry Type  details : ", e);
				request.setAttribute("reqChargeTypeID",reqChargeTypeID);
				divToShow = "detView";
			}
			// Both button fields are reset whether the save succeeded or failed, so their values
			// don't stay on the form.
			f.setUpdateButton(null);
			f.setUpdateAndAddNew(null);
		}else if (addButton != null || addAndAddNew !=null){
			if(addAndAddNew != null) {
				divToShow ="detView";
			}
			// Stays null unless commit returned normally, so the success message and form reset
			// below happen only for a completed add.
			DataObject addedMod = null; 
			try{
				ResourcesUtil.getInstance().getUserTransaction().begin();
				DataObject added = addReqChargeTypeInfo(form);
				ResourcesUtil.getInstance().getUserTransaction().commit();
				addedMod = added;
			} catch(DataAccessException dae) {
				// Unlike the update path, no ServiceDeskException catch is needed, because adding
				// does not look up an existing row.
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");

				Hashtable ht =new Hashtable();
				ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.duplicate"));
				ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.noreference"));
				ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.savetimeentrytype.failure.nullvalue"));
				ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.addtimeentrytype.failure.defaulterror"));
				AdminUtil.handleException(dae.getErrorCode(),request,ht);

				logger.log(Level.SEVERE,"Exception while adding the Time Entry Type details ", dae);
				divToShow = "detView";
			} catch (Exception e){
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Level.");

				ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.addtimeentrytype.failure.defaulterror"),true);
				logger.log(Level.SEVERE, " Exception while adding the Time Entry Type details : ", e);
				divToShow = "detView";
			}
			if(addedMod != null){
				ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.timeentrytype.addtimeentrytype.success"));
				setFormValuesNull(f);
			}
			f.setAddButton(null);
			f.setAddAndAddNew(null);
		} else if(cancel != null){
			f.setCancel(null);
			setFormValuesNull(f);
		}
		f.setDivToShow(divToShow);
		try{
			// The list data is loaded on every path, including after failures. An error here only
			// adds a failure message, and the forward is still returned.
			AdminUtil.getInstance().setCVToRequest("reqChargeType",request);
		} catch(Exception dae){
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("ssdp.admin.timeentrytype.listview.failure"),true);
			logger.log(Level.SEVERE, " Exception while trying to get the Time Entry Type List.", dae);
		}
		return mapping.findForward("requestChargeTypePage");
	}


	/**
	 * Builds a single new RequestChargeType row from the form's name and description, leaving the
	 * id column unset, and persists it. Any exception reaches execute, which rolls back the
	 * caller's transaction.
	 */
	private DataObject addReqChargeTypeInfo(ActionForm form) throws Exception{
		logger.entering("RequestChargeTypeAction","addReqChargeTypeInfo",new Object[]{form});
		SetUpCommonForm f = (SetUpCommonForm)form;

		String name = f.getName();
		logger.log(Level.FINEST, "name : {0}", name);
		String description = f.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);

		DataObject addModDO = null;

		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row r_reqChargeType = new Row("RequestChargeType");
		r_reqChargeType.set("REQUESTCHARGETYPENAME", name);
		r_reqChargeType.set("DESCRIPTION", description);
		dobj1.addRow(r_reqChargeType);

		addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		logger.exiting("RequestChargeTypeAction", "addReqChargeTypeInfo",addModDO );
		return addModDO;
	}

	/**
	 * Loads the row and copies its id, name and description into the form. The name is published
	 * under both the requestChargeTypeName and reqChargeTypeName attributes. Because
	 * getReqChargeTypeDetails throws for a missing row, the containsTable guard is the only
	 * remaining reason the form could stay unfilled.
	 */
	private void setReqChageTypeInfoInForm(Long reqChargeTypeID, ActionForm form, HttpServletRequest request) throws Exception{
		logger.entering("RequestChargeTypeAction", "setReqChageTypeInfoInForm",new Object[]{reqChargeTypeID,form,request});
		SetUpCommonForm f= (SetUpCommonForm)form;
		DataObject chargeTypeDO = getReqChargeTypeDetails(reqChargeTypeID);
		logger.log(Level.FINEST, "The request charge type details : {0}", chargeTypeDO);

		if(chargeTypeDO.containsTable("RequestChargeType")){
			f.setItemID(reqChargeTypeID.toString());
			String req_name = (String)chargeTypeDO.getFirstValue("RequestChargeType", "REQUESTCHARGETYPENAME");
			f.setName(req_name);
			request.setAttribute("requestChargeTypeName",req_name);
			f.setDescription((String)chargeTypeDO.getFirstValue("RequestChargeType", "DESCRIPTION"));
			request.setAttribute("reqChargeTypeName", (String)chargeTypeDO.getFirstValue("RequestChargeType", "REQUESTCHARGETYPENAME"));
		}
		logger.exiting("RequestChargeTypeAction", "setReqChageTypeInfoInForm");
	}

	/**
	 * Re-reads the row, so the update path fetches it twice in one transaction. It then overwrites
	 * name and description with the form values, null included, and writes the changed DataObject
	 * back. Errors, including a missing row, go to the caller.
	 */
	private DataObject saveReqChargeTypeInfo(Long reqChargeTypeID, ActionForm form) throws Exception{
		logger.entering("RequestChargeTypeAction", "saveReqChargeTypeInfo",new Object[]{reqChargeTypeID,form});
		SetUpCommonForm f = (SetUpCommonForm)form;

		String name = f.getName();
		logger.log(Level.FINEST, "name : {0}", name);
		String description = f.getDescription();
		logger.log(Level.FINEST, "description : {0}", description);

		DataObject chargeTypeDO_before = getReqChargeTypeDetails(reqChargeTypeID);
		logger.log(Level.FINEST, "The Time Entry type details before updation is {0}", chargeTypeDO_before);
		if(chargeTypeDO_before.containsTable("RequestChargeType")){
			chargeTypeDO_before.set("RequestChargeType", "REQUESTCHARGETYPENAME", name);
			chargeTypeDO_before.set("RequestChargeType", "DESCRIPTION", description);
		}
		DataObject chargeTypeDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(chargeTypeDO_before);
		logger.exiting("RequestChargeTypeAction",  "saveReqChargeTypeInfo", chargeTypeDO_after);
		return chargeTypeDO_after;
	}

	/**
	 * Guarantees callers a non-empty DataObject. When no row matches, it throws a
	 * ServiceDeskException whose error code is looked up for ER_NO_DATA_EXISTS, the key that
	 * execute's handlers map to their "no data" messages.
	 */
	private DataObject getReqChargeTypeDetails (Long reqChargeTypeID) throws Exception{
		logger.entering("RequestChargeTypeAction", "getreqChargeTypeDetails",reqChargeTypeID);
		Criteria criteria = new Criteria(new Column("RequestChargeType","REQUESTCHARGETYPEID"),reqChargeTypeID,0);
		DataObject chargeTypeDO = ResourcesUtil.getInstance().getPersistenceRemote().get("RequestChargeType", criteria);
		if(chargeTypeDO.isEmpty()){
			ServiceDeskException sde = new ServiceDeskException("RequestChargeType does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		logger.exiting("RequestChargeTypeAction", "getreqChargeTypeDetails",chargeTypeDO);
		return chargeTypeDO;
	}

	/**
	 * Clears only the record fields. Button fields and divToShow are reset separately in execute.
	 */
	private void setFormValuesNull(SetUpCommonForm f){
		f.setName(null);
		f.setItemID(null);
		f.setDescription(null);
	}
}
