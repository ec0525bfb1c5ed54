/*
 * Serves a Struts request that lists, creates, edits, updates and deletes canned reply templates
 * kept in the ReplyTemplate table. execute first puts two option lists into the request. It then
 * checks the form's save, update and cancel values in that order, and after those the "mode"
 * request parameter; only the first match is acted on. Save, update, cancel, delete and the
 * default case load the template list with setCVToRequest and forward to "showtemplates", while
 * newtemplate and edit prefill the form and forward to "success". Edit reads one row through
 * setTemplateInfoInForm and getTemplateDetails, and most failures are logged and turned into
 * request messages rather than rethrown.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.workorder.form.ReplyTemplateForm;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReplyTemplateAction extends CommonAction
{
	private Logger logger = Logger.getLogger(ReplyTemplateAction.class.getName());
	/**
	 * Routes one request to an action based on which form value or mode is set. Every path returns
	 * a forward, and exceptions from the persistence calls are caught inside each branch.
	 */
	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception{
		new SDResourceBundle(request);
		try
		{
			// A failure in the parent action is only printed, so the rest of this request still
			// runs.
			super.execute(mapping, form, request, response);
		}
		catch(Exception e) 
		{
			e.printStackTrace();
		}
		logger.log(Level.INFO,"Entering ReplyTemplateAction");
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));
		request.setAttribute("showNavigator", "yes");
		ReplyTemplateForm f = ((ReplyTemplateForm)form);
		
	    String notifType = "RequestReply_E-Mail";
		String cannedReplyType = "CannedReply_E-Mail";
		// columnNames1 holds the canned-reply options and columnNames2 the request-reply options.
		// getOption puts a placeholder entry first in each list.
		ArrayList subjectlist = getOption(request, cannedReplyType);
		request.setAttribute("columnNames1",subjectlist);
		ArrayList list = getOption(request,notifType);	
		request.setAttribute("columnNames2",list);
		
		// The id parameter is read only by the edit and delete modes. There new Long(temID) throws
		// NumberFormatException on a missing or non-numeric id, and the generic Exception handler
		// of that branch catches it.
		String temID = request.getParameter("id");
		String mode = request.getParameter("mode");
		String save = f.getSave();
		String update = f.getUpdate();
		String cancel = f.getCancel();
		logger.log(Level.INFO,"Entering TemplateId details :{0} Mode: {1} Saved: {2} Updated: {3} cancel: {4}",new Object[]{temID,mode,save,update,cancel});
		
		///Saving the details in DB.
		if(save != null ){
			String templateName = f.getTemplateName();
			f.getTemplateID();
			String description = f.getDescription();
			String subject = f.getSubject();
			String content = f.getContent();
			//checkbox
			String isPrivate=f.getCheckbox();
			// Any non-empty checkbox value, such as "on", stores ISPUBLIC as true. A null or ""
			// value stores false.
			boolean checkbox = false;
			if(isPrivate != null && !isPrivate.equals("")){
				checkbox= true;
			}
			else{
				checkbox = false;
			}
			// The logged-in user becomes CREATEDBY. Only this insert sets it; the update branch
			// leaves it unchanged.
			Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
			DataObject dobj=null;
			try
			{
				dobj =DataAccess.constructDataObject();
				Row row = new Row("ReplyTemplate");
				row.set("TEMPLATENAME",templateName);
				row.set("DESCRIPTION", description);
				row.set("SUBJECT", subject);
				row.set("CONTENT", content);
				row.set("CREATEDBY", userID);
				row.set("ISPUBLIC", checkbox);
				dobj.addRow(row);
				DataAccess.add(dobj);
			}
			catch(DataAccessException dae)
			{
				// After the rollback, localized messages are built under error-name keys, each
				// formatted with the reply template label. They are passed to
				// AdminUtil.handleException together with the exception's error code.
				ServiceDeskUtil.rollback("Exception while rolling back transaction, add new ReplyTemplate.");
				Hashtable ht=new Hashtable();
				ht.put("ER_DUP_ENTRY", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.duplicate"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
				ht.put("ER_NO_REFERENCED_ROW", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.noreference"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
				ht.put("ER_BAD_NULL_ERROR", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.nullvalue"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
				ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.add.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
				AdminUtil.handleException(dae.getErrorCode(),	request, ht);
				logger.log(Level.SEVERE,"Data Access Exception while adding the replytemplate details "+dae);
			}
			catch(Exception e)
			{
				logger.log(Level.SEVERE, "Exception while adding the replytemplate details "+e);
				e.printStackTrace();
			}
		
			// The insert's exceptions are all caught above, so SAVEOPERATION is set and the form
			// is cleared even when the insert failed.
			request.setAttribute("SAVEOPERATION", "true");
			setFormValuesNull(f);
			// Clearing save stops a reused form instance from being handled as another save on a
			// later request.
			f.setSave(null);
			try
			{
				// Puts the template list into the request so the "showtemplates" view has data. A
				// failure here only adds a failure message.
				AdminUtil.getInstance().setCVToRequest("replytemplate", request);
			}
			catch(Exception dae)
			{
				ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")),true);
				logger.log(Level.SEVERE, " Exception while trying to get the templates List."+dae);
			}	
			return mapping.findForward("showtemplates");
		}
		else if(update != null ){
			String templateName = f.getTemplateName();
			String templateID = f.getTemplateID();
			String description = f.getDescription();
			String subject = f.getSubject();
			String content = f.getContent();
			String isPrivate=f.getCheckbox();
			boolean checkbox = false;
			if(isPrivate != null && !isPrivate.equals("")) { 
				checkbox= true; 
			} 
			else{
				checkbox = false; 
			}
			try{
				Criteria criteria1 = null; 
				// The templateID attribute is set before the lookup, so it is present even when
				// the update fails.
				request.setAttribute("templateID", templateID);
				criteria1 = new Criteria(new Column( "ReplyTemplate" , "TEMPLATEID" ) , templateID , 0 );
				// Fetches the row whose TEMPLATEID equals the form's id. If no row matches, the
				// DataObject lacks the table and the else branch logs without changing anything.
				DataObject replytemplateDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ReplyTemplate",criteria1);
				if(replytemplateDO.containsTable("ReplyTemplate") ){
					// Only name, description, subject, content and ISPUBLIC are overwritten.
					// CREATEDBY and TEMPLATEID stay as stored.
					replytemplateDO.set("ReplyTemplate", "TEMPLATENAME", templateName);
					replytemplateDO.set("ReplyTemplate","DESCRIPTION", description);
					replytemplateDO.set("ReplyTemplate", "SUBJECT", subject);
					replytemplateDO.set("ReplyTemplate", "CONTENT", content);
					replytemplateDO.set("ReplyTemplate","ISPUBLIC",checkbox);
					ResourcesUtil.getInstance().getPersistenceRemote().update(replytemplateDO);
				}
				else{
					logger.log(Level.INFO,"No Canned Reply Found in the Table to update the details.");
				}
			}
			catch(Exception e){
				e.printStackTrace();
				logger.log(Level.SEVERE," Exception while trying to update the Canned Reply."+e);
			}
			// Both save and update are reset here, so neither action repeats if the form instance
			// is reused.
			setFormValuesNull(f);
			f.setSave(null);
			f.setUpdate(null);
			try
			{
				AdminUtil.getInstance().setCVToRequest("replytemplate", request);
			}
			catch(Exception dae)
			{
				ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")),true);
				logger.log(Level.SEVERE, " Exception while trying to get the templates List."+dae);
			}	
			return mapping.findForward("showtemplates");
		}
		else if(cancel != null ){
			// Cancel writes nothing. It discards the entered values and shows the list.
			setFormValuesNull(f);
			f.setCancel(null);
			try
			{
				AdminUtil.getInstance().setCVToRequest("replytemplate", request);
			}
			catch(Exception dae)
			{
				ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")),true);
				logger.log(Level.SEVERE, " Exception while trying to get the templates List."+dae);
			}	
			return mapping.findForward("showtemplates");
		}

		// Any mode value other than the three handled below falls through to the "success" forward
		// at the end of this block.
		if (mode != null ){
			if (mode.equals("newtemplate")){
				try{
					// A new template starts with its subject taken from the RequestReply_E-Mail
					// subject configuration. If that lookup throws, control reaches the "success"
					// forward below with the subject unset.
					String title = NotificationStringParser.getInstance().getSubjectConfiguration("RequestReply_E-Mail");
					f.setSubject(title);
					return mapping.findForward("success");
				}
				catch(Exception e){
					e.printStackTrace();
					logger.log(Level.SEVERE," Exception while trying to Create New Canned Reply."+e);
				}
			}
			else if(mode.equals("edit")){
				try{
					// Loads the stored values into the form. If the template is missing,
					// getTemplateDetails throws a ServiceDeskException, which the next handler
					// maps to the no-data message.
					setTemplateInfoInForm(new Long(temID),form, request);
					request.setAttribute("temID",temID );
				}
				catch (ServiceDeskException sde) {
					Hashtable ht=new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
					ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
					AdminUtil.handleException(sde.getErrorCode(), request, ht);
					logger.log(Level.SEVERE,"Exception while fetching the template details "+sde);
				}
				catch(DataAccessException dae){
					Hashtable ht=new Hashtable();
					ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
					AdminUtil.handleException(dae.getErrorCode(),request, ht);
					logger.log(Level.SEVERE,"Exception while fetching the template details "+dae);
				}
				catch(Exception e){
					ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")),true);
					logger.log(Level.SEVERE," Exception while trying to get the template details : "+e);
				}
			}
			else if ( mode.equals("delete") )
			{
				try
				{
					// The list is reloaded and the success message added only after the delete
					// succeeds. On failure, control forwards to "showtemplates" without this
					// request's list refresh.
					ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("ReplyTemplate","TEMPLATEID"), new Long(temID), 0) );
					AdminUtil.getInstance().setCVToRequest("replytemplate", request);
					ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.success"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
				}
				catch(DataAccessException dae)
				{
					logger.log(Level.SEVERE,"DataAccessException occurred while deleting template."+ dae);
					Hashtable ht=new Hashtable();
					ht.put("ER_NO_DATA_EXISTS", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.failure.nodata"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
					ht.put("ER_ROW_IS_REFERENCED", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.referenced"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
					ht.put("Default_Message", MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")));
					AdminUtil.handleException(dae.getErrorCode(),	request, ht);
				}
				catch(Exception e)
				{
					logger.log(Level.SEVERE,"Exception occurred while deleting template."+ e);
					ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.delete.failure.defaulterror"), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.replytemplate")),true);
				}
					
				return mapping.findForward("showtemplates");
			}
			return mapping.findForward("success");
		}

		// With no form value and no mode set, the request only displays the template list.
		try
		{
			AdminUtil.getInstance().setCVToRequest("replytemplate", request);
		}
		catch(Exception dae)
		{
			logger.log(Level.SEVERE, " Exception while trying to get the templates List."+dae);
		}
		return mapping.findForward("showtemplates");
	}
	
	/**
	 * Returns the options NotificationStringParser gives for the type, with a "choose" entry of id
	 * "0" inserted at index 0. Real options therefore start at index 1.
	 */
	private ArrayList getOption(HttpServletRequest request , String notifType) throws Exception 
	{
		ArrayList list = NotificationStringParser.getOptionsForType(request, notifType);
		CommonListForm clf = new CommonListForm();
		clf.setId("0");
		clf.setName(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.notificationrules.customize.notify.template.choose"));
		list.add(0, clf);
		return list;
	}
	
	/**
	 * Clears only the user-entered fields. templateID and the save, update and cancel values are
	 * untouched, so callers reset those themselves.
	 */
	public void setFormValuesNull(ReplyTemplateForm f){
		f.setTemplateName(null);
		f.setDescription(null);
		f.setSubject(null);
		f.setContent(null);
		f.setCheckbox(null);
	}	
	
	/**
	 * Copies the stored template into the form. ISPUBLIC true becomes "on" and false becomes null,
	 * which save and update read back as true and false.
	 */
	private void setTemplateInfoInForm(Long temID, ActionForm form, HttpServletRequest request) throws Exception
	{
		logger.entering("ReplyTemplateAction", "setTemplateInfoInForm",new Object[] {temID, form, request });
		ReplyTemplateForm f = (ReplyTemplateForm) form;
		DataObject replytemplateDO = getTemplateDetails(temID);
		// getTemplateDetails already throws when no row is found, so this check only repeats that
		// guard.
		if (!replytemplateDO.isEmpty() && replytemplateDO.containsTable("ReplyTemplate"))
		{
			Row replytemplateRow = replytemplateDO.getFirstRow("ReplyTemplate");
			f.setTemplateName( (String)replytemplateRow.get("TEMPLATENAME") );
			f.setDescription( (String) replytemplateRow.get("DESCRIPTION") );
			f.setSubject( (String)replytemplateRow.get("SUBJECT") );
			f.setContent( (String)replytemplateRow.get("CONTENT") );
			Boolean checkbox1=false;
			checkbox1= ((Boolean)replytemplateRow.get("ISPUBLIC")).booleanValue();
			if (checkbox1){
				f.setCheckbox("on");
			}
			else{
				f.setCheckbox( null );
			}
			
		}
	}
	
	/**
	 * Builds the query for one template. It ANDs a TEMPLATEID match onto any criteria the base
	 * query already has, runs it, and returns the result or throws a ServiceDeskException carrying
	 * the ER_NO_DATA_EXISTS error code.
	 */
	private DataObject getTemplateDetails(Long temID) throws Exception
	{
		logger.entering("ReplyTemplateAction", "getTemplateDetails",temID);
		Criteria criteria = null;
		Criteria criteria1 = null;
		criteria1 =  new Criteria(new Column( "ReplyTemplate" , "TEMPLATEID" ) , temID , 0 );
		SelectQuery replytemplatedata = AdminSelectQueryUtil.getInstance().getReplyTemplatesSelectQuery();
		criteria=replytemplatedata.getCriteria();

		// A base query without criteria takes the id match alone. Otherwise the id match narrows
		// the existing filter instead of replacing it.
		if (criteria == null) 
		{
			criteria = criteria1;
		}
		else 
		{
			criteria = criteria.and(criteria1);
		}
		replytemplatedata.setCriteria(criteria);
		// TEMPLATEID is added to the selected columns of the base query before it runs.
		replytemplatedata.addSelectColumn( new Column("ReplyTemplate", "TEMPLATEID") );
		DataObject replytemplateDO = ResourcesUtil.getInstance().getPersistenceRemote().get(replytemplatedata);
		if (!replytemplateDO.isEmpty()&& replytemplateDO.containsTable("ReplyTemplate"))
		{
			logger.exiting("ReplyTemplateAction", "getTemplateDetails",replytemplateDO);
			return replytemplateDO;
		}
		else 
		{
			ServiceDeskException sde = new ServiceDeskException("Template does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
			
		
	}
}
