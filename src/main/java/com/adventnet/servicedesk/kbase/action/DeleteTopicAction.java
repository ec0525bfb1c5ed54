/*
 * Handles the knowledge-base page for deleting a topic, driven by which request values are
 * present. A request with an "id" parameter only shows the confirmation form. The delete button
 * runs one user transaction: callPreDelTopicOperns may first move the topic's solutions and
 * subtopics to topics chosen on the form, through changeParentForSolutions and
 * changeParentForSubTopics. Then the KB_Topics row is deleted, the subtopics gathered beforehand
 * go to changeRootOnDeleteTopic, and the transaction commits. Every forward to "success" first
 * calls setTopicHierarchy, so the redisplayed form always has the topic tree.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.kbase.form.DeleteTopicForm;
import com.adventnet.servicedesk.kbase.util.SolutionUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DeleteTopicAction extends Action{
	
	private static Logger logger = Logger.getLogger(DeleteTopicAction.class.getName());

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		// The localized solutions header name is put under "tabName" for the page header, whatever
		// branch follows.
		request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));

		DeleteTopicForm delTopicForm = (DeleteTopicForm) form;
		String deleteButton = delTopicForm.getDeleteButton();
		logger.log(Level.FINEST,"deleteButton : {0}",deleteButton);
		String cancelButton = delTopicForm.getCancelButton();
		logger.log(Level.FINEST,"cancelButton : {0}",cancelButton);
		Long topicID = delTopicForm.getTopicID();
		logger.log(Level.FINEST,"topicID : {0}",topicID);

		// The "id" parameter is checked before either button, so a request carrying it only shows
		// the form, even if a button value is also present.
		String tid = request.getParameter("id");
		if(tid != null)
		{
			setTopicHierarchy(request);
			delTopicForm.setTopicID(new Long(tid));
			request.setAttribute("topicID",new Long(tid));
			return mapping.findForward("success");
		}
		else if(deleteButton != null) 
		{
			
			// The moves made by callPreDelTopicOperns run inside the same transaction as the
			// delete, so a failure in any later step rolls them back too.
			try{
				//Begin the User Transaction
				ResourcesUtil.getInstance().getUserTransaction().begin();
				
				//do the pre delete topic operations
				callPreDelTopicOperns(form);
				
				
				// The solution data is read before the delete, so the subtopic list reflects the
				// hierarchy as it stood while the topic still existed.
				DataObject solnDO = SolutionUtil.getInstance().getSolutionData();
				
				//getting the subtopics of the topic to be deleted
				Vector vect = new Vector();
				// An empty Vector is passed in and the returned vector is what gets kept and later
				// handed to changeRootOnDeleteTopic.
				vect = SolutionUtil.getInstance().getSubTopicsVector(topicID,solnDO,vect);
					
				// A row holding only the TOPICID key is enough to identify the KB_Topics record to
				// delete.
				Row topicRow = new Row("KB_Topics");
				topicRow.set("TOPICID",topicID);
				ResourcesUtil.getInstance().getPersistenceRemote().delete(topicRow);
				
				//change the root for the topics which are now moved from another root
				SolutionUtil.getInstance().changeRootOnDeleteTopic(vect);
				
				//commit the User Transaction
				ResourcesUtil.getInstance().getUserTransaction().commit();
				
				ServiceDeskUtil.addSuccessMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.success"));
				
				return mapping.findForward("showTopicsList");
			}
			catch(DataAccessException dae)
			{
				// The rollback comes first, so the moves and delete are undone before the error
				// message is built and the form is redisplayed.
				ServiceDeskUtil.rollback("Exception while transaction rollback : delete Topic");
				logger.log(Level.SEVERE,"Exception occurred while deleting topic : ",dae);
				Hashtable ht = new Hashtable();
				ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.failure.nodata"));
				ht.put("ER_ROW_IS_REFERENCED",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.failure.referenced"));
				ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.failure.defaulterror"));
				
				// The error code is looked up among the database codes above; the table also
				// carries a Default_Message entry.
				AdminUtil.handleException(dae.getErrorCode(),request,ht);
				// Both move checkboxes are cleared, so the redisplayed form shows them unchecked
				// and a resubmit must choose again.
				delTopicForm.setChangeSolutionParent(null);
				delTopicForm.setMoveSubTopics(null);
				request.setAttribute("topicID",topicID);
				
				setTopicHierarchy(request);
				
				return mapping.findForward("success");
			}
			catch(ServiceDeskException se)
			{
				// ServiceDeskException covers the checks in callPreDelTopicOperns and the no-data
				// checks in the two change-parent methods. That is why this table adds the two
				// "chosen" codes to the database ones.
				ServiceDeskUtil.rollback("Exception while transaction rollback : delete Topic");
				logger.log(Level.SEVERE,"Exception occurred while deleting topic : ",se);
				Hashtable ht = new Hashtable();
				ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.failure.nodata"));
				ht.put("ER_ROW_IS_REFERENCED",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.failure.referenced"));
				ht.put("ER_TOBE_DEL_TOPIC_CHOSEN",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.failure.sametopicchosen"));
				ht.put("ER_TOBE_DEL_SUB_TOPIC_CHOSEN",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.failure.subtopicchosen"));
				ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.failure.defaulterror"));
				
				AdminUtil.handleException(se.getErrorCode(),request,ht);
				delTopicForm.setChangeSolutionParent(null);
				delTopicForm.setMoveSubTopics(null);
				request.setAttribute("topicID",topicID);
				
				setTopicHierarchy(request);
				
				return mapping.findForward("success");
			}
			catch(Exception e)
			{
				ServiceDeskUtil.rollback("Exception while transaction rollback : delete Topic");
				logger.log(Level.SEVERE,"Exception occurred while deleting topic : ",e);
				// Any other failure gets only the generic delete-failure message, with no code
				// lookup.
				ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.managetopics.deletetopic.failure.defaulterror"),true);
				
				delTopicForm.setChangeSolutionParent(null);
				delTopicForm.setMoveSubTopics(null);
				request.setAttribute("topicID",topicID);
				
				setTopicHierarchy(request);
				
				return mapping.findForward("success");
			}
		}
		else if(cancelButton != null)
		{
			return mapping.findForward("showTopicsList");
		}
		else
		{
			// With neither an id nor a button, the form is redisplayed for the topic ID already
			// held in the form.
			request.setAttribute("topicID",topicID);
			setTopicHierarchy(request);
			return mapping.findForward("success");
		}
	}
	
	//update the topic of the solutions under the topic being deleted
	private boolean changeParentForSolutions(Long topicID,Long solutionParentID) throws Exception
	{
		// Selects every Solution row whose TOPICID equals the topic being deleted. If there are
		// none, ER_NO_DATA_EXISTS is thrown, so asking to move solutions from a topic that has
		// none fails the whole delete.
		Criteria crit = new Criteria(new Column("Solution","TOPICID"),topicID,0);
		DataObject solDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Solution",crit);
		logger.log(Level.FINEST,"before updation : {0}",solDO);
		if(solDO.isEmpty())
		{
			ServiceDeskException sde = new ServiceDeskException("Solution does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		if(solDO.containsTable("Solution"))
		{
			// Every matching row gets the new TOPICID, and all of them are persisted by a single
			// update of the DataObject.
			Iterator it = solDO.getRows("Solution");
			while(it.hasNext())
			{
				Row row = (Row) it.next();
				row.set("TOPICID",solutionParentID);
				solDO.updateRow(row);
			}
			
			DataObject updatedDO = ResourcesUtil.getInstance().getPersistenceRemote().update(solDO);
			logger.log(Level.FINEST,"updatedDO : {0}",updatedDO);
		}
		
		return true;
	}
	
	//update the parent of the subtopics of the topic being deleted
	private boolean changeParentForSubTopics(Long topicID,Long subTopicParentID) throws Exception
	{
		// The ROOT of the destination topic is read from Topic_Root and passed to updateTopicRoot
		// for the topic being deleted. This happens before the parent links of its subtopics are
		// rewritten below.
		Long toDBtopic = (Long)DBUtilities.getInstance().getResultObject("Topic_Root",new Criteria(new Column("Topic_Root","TOPICID"),subTopicParentID,0),"ROOT");
		SolutionUtil.getInstance().updateTopicRoot(topicID,toDBtopic);
		
		LinkedHashMap subTopics = SolutionUtil.getInstance().getSubTopics(topicID);
		Set subTopicSet = subTopics.keySet();
		// Only the keys (subtopic IDs) of the returned map are used.
		Long[] keys = (Long[]) subTopicSet.toArray(new Long[0]);

		for(int i=0;i<keys.length;i++)
		{
			Long subtopicID = keys[i];
			// Each subtopic's TopicHierarchy record is fetched and updated on its own. For
			// example, if getSubTopics(5) yields keys 7 and 9 and the destination is 3, both
			// records get PARENTID 3 in two separate updates. A missing record throws
			// ER_NO_DATA_EXISTS partway through; the caller's rollback undoes the earlier updates.
			Criteria crit = new Criteria(new Column("TopicHierarchy","TOPICID"),subtopicID,0);

			DataObject hierDO = ResourcesUtil.getInstance().getPersistenceRemote().get("TopicHierarchy",crit);
			logger.log(Level.FINEST,"Before Updation : {0}",hierDO);
			if(hierDO.isEmpty())
			{
				ServiceDeskException sde = new ServiceDeskException("Topic Hierarchy does not exist.");
				sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
				throw sde;
			}
			if(hierDO.containsTable("TopicHierarchy"))
			{
				hierDO.set(("TopicHierarchy"),"PARENTID",subTopicParentID);
			}
			
			DataObject updatedDO = ResourcesUtil.getInstance().getPersistenceRemote().update(hierDO);
			logger.log(Level.FINEST,"After Updation : {0}",updatedDO);
		}
		
		return true;
	}
	
	//set the topic hierarchy
	private void setTopicHierarchy(HttpServletRequest request) throws Exception
	{
		// Builds the topic map for this request, arranges it into a hierarchy, and stores it in
		// the request as "topicHierarchy". Any failure is logged and turned into a page message
		// instead of being thrown, so the caller still forwards normally.
		try{
			LinkedHashMap topics = SolutionUtil.getInstance().getKBTopics(request);
			LinkedHashMap treemap = SolutionUtil.getInstance().getAllTopicsWithHierarchy(topics);
			
			SolutionUtil.getInstance().getAsArrayList(treemap,request,"topicHierarchy");
		}
		catch(Exception e)
		{
			ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.failure.showalltopics"),true);
			logger.log(Level.SEVERE,"Exception while fetching the hierarchy of the topics : ",e);
		}
	}
	
	//move the solutions and sub-topics to the chosen topics before the topic is deleted
	private void callPreDelTopicOperns(ActionForm form) throws Exception
	{
		DeleteTopicForm delTopicForm = (DeleteTopicForm) form;
		String changeSolutionParent = delTopicForm.getChangeSolutionParent();
		logger.log(Level.INFO, "changeSolutionParent : {0}",changeSolutionParent);
		String moveSubTopics = delTopicForm.getMoveSubTopics();
		logger.log(Level.INFO,"moveSubTopics : {0}",moveSubTopics);
		Long subTopicParentID = delTopicForm.getSubTopicParentID();
		logger.log(Level.INFO,"subTopicParentID : {0}",subTopicParentID);
		Long solutionParentID = delTopicForm.getSolutionParentID();
		logger.log(Level.INFO,"solutionParentID : {0}",solutionParentID);
		Long topicID = delTopicForm.getTopicID();
		logger.log(Level.FINEST,"topicID : {0}",topicID);

		// "on" is the value the form checkbox submits when ticked. Solutions are handled before
		// subtopics, so a subtopic check that fails after solutions were moved relies on the
		// transaction rollback in execute.
		if(changeSolutionParent!=null && changeSolutionParent.equals("on"))
		{
			// The deleted topic itself can never be the destination for its solutions or, below,
			// its subtopics.
			if(topicID.equals(solutionParentID))
			{
				ServiceDeskException sde =new ServiceDeskException("Solutions cannot be moved under the to-be-deleted topic." );
				sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_TOBE_DEL_TOPIC_CHOSEN"));
				throw sde;
			}
			else
				changeParentForSolutions(topicID,solutionParentID);
		}
		
		if(moveSubTopics!=null && moveSubTopics.equals("on"))
		{
			if(topicID.equals(subTopicParentID))
			{
				ServiceDeskException sde = new ServiceDeskException ("Sub-topics cannot be moved under the to-be-deleted topic.");
				sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_TOBE_DEL_TOPIC_CHOSEN"));
				throw sde;
			}

			// The destination is also rejected if it appears among the topic's subtopics gathered
			// with their hierarchy. For example, when deleting topic 5 whose subtree holds 7,
			// choosing 7 throws ER_TOBE_DEL_SUB_TOPIC_CHOSEN.
			LinkedHashMap subTopics = SolutionUtil.getInstance().getSubTopicsWithHierarchy(topicID);
			if(subTopics.size()>0 && subTopics.containsKey(subTopicParentID))
			{
				ServiceDeskException sde = new ServiceDeskException("Sub-topics cannot be moved under a subtopic whose parent topic is going to be deleted.");
				sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_TOBE_DEL_SUB_TOPIC_CHOSEN"));
				throw sde;
			}
			
			changeParentForSubTopics(topicID,subTopicParentID);
		}
	}

}
