/*
 * Handles the knowledge-base rename-topic page. When an id arrives, as a request parameter or else
 * as a request attribute, the topic is read through the "TopicInfo" personality and its name is
 * prefilled into the form. The change button re-reads the topic, sets the new TOPICNAME and saves
 * it inside a user transaction, which is rolled back on failure. After a failure the topic ID is
 * stored as the "id" request attribute and the rename form is shown again. The cancel button and
 * the no-data cases forward to "success".
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.kbase.form.RenameTopicForm;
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

public class RenameTopicAction extends Action{

	private static Logger logger = Logger.getLogger(RenameTopicAction.class.getName());
	
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// The localized solutions header name goes under "tabName" for every branch.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));
		
		RenameTopicForm renameTopicForm = (RenameTopicForm) form;
		
		String changeTopicNameButton = renameTopicForm.getChangeTopicNameButton();
		logger.log(Level.FINEST,"changeTopicNameButton: {0}",changeTopicNameButton);
		
		String cancelButton = renameTopicForm.getCancelButton();
		logger.log(Level.FINEST,"cancelButton : {0}",cancelButton);
		
		// The request parameter wins; the attribute is only read when no parameter is present.
		String id = request.getParameter("id");
		if(id == null)
			id = (String) request.getAttribute("id");
		logger.log(Level.FINEST,"request.getParameter id : {0}",id);

		// As with delete, an id takes precedence over both buttons and only loads the current name
		// for display.
		if(id != null)
		{
			renameTopicForm.setTopicID(new Long(id));
			
			Row topicRow = new Row("KB_Topics");
			topicRow.set("TOPICID",new Long(id));
			
			try{
				// A KB_Topics row with only TOPICID set serves as the key for the personality
				// fetch. An empty result shows a no-data message and goes to "success", not to the
				// form.
				DataObject topicDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("TopicInfo",topicRow);
				if(topicDO.isEmpty())
				{
					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.renametopic.viewdetails.failure.nodata"), false);
					return mapping.findForward("success");
				}
				if(topicDO.containsTable("KB_Topics"))
				{
					String name = (String) topicDO.getFirstValue("KB_Topics","TOPICNAME");
					renameTopicForm.setTopicName(name);
				}
			}
			catch(Exception e)
			{
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.renametopic.viewdetails.failure.defaulterror"),true);
				logger.log(Level.SEVERE,"Error while fetching the topic details : ",e);
				return mapping.findForward("success");
			}
			
			return mapping.findForward("showRenameTopicForm");
		}
		else if(changeTopicNameButton != null)
		{
			// The button value is cleared on the form once it has been acted on.
			renameTopicForm.setChangeTopicNameButton(null);
			
			String topicName = renameTopicForm.getTopicName();
			logger.log(Level.FINEST,"topicName : {0}",topicName);
			Long topicID = renameTopicForm.getTopicID();
			logger.log(Level.FINEST,"topicID : {0}",topicID);

			Row topicRow = new Row("KB_Topics");
			topicRow.set("TOPICID",topicID);
			
			try{
				// The topic is re-read before saving; only the update itself runs inside the user
				// transaction.
				DataObject topicDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("TopicInfo",topicRow);
				if(topicDO.isEmpty())
				{
					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.renametopic.viewdetails.failure.nodata"), false);
					return mapping.findForward("success");
				}
				if(topicDO.containsTable("KB_Topics"))
				{
					// Only TOPICNAME is changed; all other values stay as they were read.
					topicDO.set("KB_Topics","TOPICNAME",topicName);
				}
				
				//Begin User Transaction
				ResourcesUtil.getInstance().getUserTransaction().begin();
				
				ResourcesUtil.getInstance().getPersistenceRemote().update(topicDO);
				
				//Commit User Transaction
				ResourcesUtil.getInstance().getUserTransaction().commit();
				
				ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.renametopic.save.success"));
			}
			catch(DataAccessException dae)
			{
				// The rollback is requested even when the failure came from the read before
				// begin(). The codes mapped here cover a duplicate name, a missing reference and a
				// null name.
				ServiceDeskUtil.rollback("Exception while transaction rollback : rename of a topic");
				
				Hashtable ht = new Hashtable();
				ht.put("ER_DUP_ENTRY",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.renametopic.save.failure.duplicate"));
				ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.renametopic.save.failure.noreference"));
				ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.renametopic.save.failure.nullvalue"));
				ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.renametopic.save.failure.defaulterror"));
				
				AdminUtil.handleException(dae.getErrorCode(),request,ht);
				// The topic ID is stored as the "id" request attribute before the rename form is
				// shown again.
				request.setAttribute("id",topicID);
				return mapping.findForward("showRenameTopicForm");
			}
			catch(Exception e)
			{
				ServiceDeskUtil.rollback("Exception while transaction rollback : rename of a topic");
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.renametopic.save.failure.defaulterror"),true);
				request.setAttribute("id",topicID);
				return mapping.findForward("showRenameTopicForm");
			}
			// Reached only after a commit, with the success message already queued.
			return mapping.findForward("success");
		}
		else if(cancelButton != null)
		{
			renameTopicForm.setCancelButton(null);
			return mapping.findForward("success");
		}
		else
		{
			// With neither an id nor a button, the rename form is shown as it is.
			return mapping.findForward("showRenameTopicForm");
		}

	}
}
