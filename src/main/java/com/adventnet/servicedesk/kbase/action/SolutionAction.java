/*
 * Serves the knowledge-base solution pages: it adds a solution, prefills a new solution from a
 * request, shows a solution or its edit form, saves edits, or opens a blank form, then returns a
 * named forward. Every call first puts the tab title and the topic hierarchy on the request, then
 * reads the form's button fields, the request ID and the session's userType to pick one branch. A
 * request ID, from the form or the woID parameter, is checked before the solID parameter, and the
 * add, cancel and edit buttons are tried after both. Each database write runs between begin and
 * commit on the user transaction from ResourcesUtil and is rolled back through ServiceDeskUtil
 * when it fails. Results reach the page as request attributes and as success or failure messages,
 * and checkPublic supplies the ISPUBLIC flag that decides whether a non-technician may view a
 * solution.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.kbase.form.SolutionForm;
import com.adventnet.servicedesk.kbase.util.SolutionUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SolutionAction extends CommonAction
{
    private static Logger logger = Logger.getLogger(SolutionAction.class.getName());

    private String solAttTableName = "SolutionsAttachment";
    private String solAttAttID = "ATTACHMENTID";
    private String solAttSolID = "SOLUTIONID";

    /**
     * Each path ends in one of the forwards success, showSolutionsHome, showRequestsHomePage or
     * viewSolutionDetails, or in a forward built from showRequestDetails. Because the request-ID
     * test comes first, a call that carries both woID and solID takes the request branch and never
     * reaches the solution view.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // A failure in CommonAction.execute is printed and swallowed, so the rest of the solutions
        // page is still built.
        try
        {
            super.execute(mapping, form, request, response);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The tab title is looked up in the resource bundle chosen for this request, so it follows
        // the user's locale.
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));
        try
        {
            // The topic tree is loaded on every branch, even ones that end in an error forward, so
            // any page this action leads to can draw the topic list. getKBTopics gives the topics,
            // getAllTopicsWithHierarchy arranges them into a tree, and getAsArrayList gets that
            // tree, the request and the key topicHierarchy.
            LinkedHashMap topics = SolutionUtil.getInstance().getKBTopics(request);
            LinkedHashMap treemap = SolutionUtil.getInstance().getAllTopicsWithHierarchy(topics);
            SolutionUtil.getInstance().getAsArrayList(treemap,request,"topicHierarchy");
        }
        catch (Exception e)
        {
            // A failed topic lookup only adds a failure message and a log entry; the branch choice
            // below goes on as usual.
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.failure.showalltopics"), true);
            logger.log(Level.SEVERE, "Exception while fetching the hierarchy of the topics : ", e);
        }
        
        // The mapping must give this action a SolutionForm, or the cast throws ClassCastException.
        // Each button field is non-null when that button's value was sent, and the branches below
        // test them to tell which submit was pressed.
        SolutionForm solForm = (SolutionForm) form;
        String addKBButton = solForm.getAddKBButton();
        logger.log(Level.FINEST, "addKBButton : {0}",addKBButton);
        
        String editKBButton = solForm.getEditKBButton();
        logger.log(Level.FINEST, "editKBButton : {0}",editKBButton);
		        
        String cancelButton = solForm.getCancelButton();
        logger.log(Level.FINEST, "cancelButton : {0}",cancelButton);
        
        Long solutionID = solForm.getSolutionID();
        logger.log(Level.FINEST, "solutionID : {0}",solutionID);
        
        Long requestID = solForm.getRequestID();
        logger.log(Level.INFO, "requestID : {0}",requestID);
        // userType is read once from the session and used as the role test in every branch below.
        String userType = (String) request.getSession().getAttribute("userType");
        
        // With no request ID on the form, the woID parameter is tried; an empty value and the
        // literal text null both count as absent.
        if (requestID == null)
        {
            String reqID = request.getParameter("woID");
            logger.log(Level.INFO, "reqID : {0}", reqID);
            if(reqID!=null && !reqID.equals("") && !reqID.equals("null"))
            {
            	System.out.println("Inside if");
                // A woID such as 42 becomes the Long 42; a value that is not a number makes this
                // constructor throw NumberFormatException, which leaves execute.
                requestID = new Long(reqID);
            }
            logger.log(Level.FINEST, "requestID : {0}", requestID);
        }
     
        // A request ID means the solution is tied to a service request: either it is created now
        // or its form is prefilled from that request.
        if (requestID != null)
        {
            // The constant comes first, so a session with no userType counts as not a technician
            // and is sent to the solutions home with the cannotAdd message.
            if (!"Technician".equalsIgnoreCase(userType))
            {
                ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.errormessage.cannotAdd"),false);
                return mapping.findForward("showSolutionsHome");
            }
            if (addKBButton != null)
            {
                DataObject addKBDO = null;
                try
                {
                    // addKB runs inside one user transaction so the rows it writes are committed
                    // together or rolled back together by the catches below.
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    // The author ID is the session's userID, cast to Long; addKB also gets the
                    // form and the request.
                    addKBDO = SolutionUtil.getInstance().addKB(form,(Long)request.getSession().getAttribute("userID"),request );                    
                    ResourcesUtil.getInstance().getUserTransaction().commit();                    
                    ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.add.success"));
                    
                }
                catch (DataAccessException dae)
                {
                    // The transaction is rolled back before the message is chosen. handleException
                    // gets the exception's error code together with this table, whose keys are
                    // error-code names plus a Default_Message entry.
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Solution.");
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.add.failure.noreference"));
                    ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.add.failure.nullvalue"));
                    ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.add.failure.defaulterror"));
                    ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while adding the solution details ", dae);
                    
                    // requestID is put back on the request so the form shown again by the success
                    // forward stays tied to the same request.
                    request.setAttribute("requestID", requestID);
                    return mapping.findForward("success");                
                }
                catch (Exception e)
                {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Solution.");
                    ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.add.failure.defaulterror"), true);
                    logger.log(Level.SEVERE, " Exception while adding the solution details : ", e);                    
                    
                    request.setAttribute("requestID", requestID);
                    return mapping.findForward("success");   
                }
								
                // After a good add, control goes back to the request's own page rather than the
                // solution. The query is appended with a bare question mark, so the
                // showRequestDetails path must carry no query of its own: a path P with request 42
                // becomes P?woMode=viewWO&woID=42.
                ActionForward af = mapping.findForward("showRequestDetails");
                String path = af.getPath();
                path += "?woMode=viewWO"+"&woID="+requestID; 
                ActionForward newAf = new ActionForward(path);
                
                return newAf;
            }
            else
            {
                // With no add button this is the first display of the form: the work order is
                // looked up by WORKORDERID so its title and resolution can prefill the new
                // solution.
                Row row = new Row("WorkOrder");
                row.set("WORKORDERID",requestID);
                try
                {
                    DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder",row);
                    
                    // An empty result means no work order has this ID; the user is sent to the
                    // requests home page rather than shown an empty form.
                    if (woDO.isEmpty())
                    {
                        ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.resolution.failure.nodata"),false);
                        return mapping.findForward("showRequestsHomePage");
                    }
                    
                    // The returned object is checked table by table, because the RequestResolution
                    // row may be absent while the WorkOrder row is there.
                    if (woDO.containsTable("WorkOrder"))
                    {
                        String title = (String)woDO.getFirstValue("WorkOrder","TITLE");
                        solForm.setTitle(title);
                        // requestID is set here only when the WorkOrder row exists, so the form
                        // links back to the request only for a work order that was found.
                        request.setAttribute("requestID",requestID);
                    }
                    
                    if (woDO.containsTable("RequestResolution"))
                    {
                        String resolution = (String)woDO.getFirstValue("RequestResolution","RESOLUTION");
                        solForm.setResolution(resolution);
                    }
                    
                }
                catch (Exception e)
                {
                    // A lookup failure adds a message but still falls through to the success
                    // forward, showing whatever fields were filled before the error.
                    ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.resolution.failure.defaulterror"), true);                    
                    logger.log(Level.SEVERE, "Exception while fetching the request details : ", e);
                }
                
                return mapping.findForward("success");
            }
        }
        else
        {
            // With no request ID, a solID parameter asks for one existing solution, either to show
            // it or to edit it.
            String solutionId = request.getParameter("solID");
            logger.log(Level.FINEST, "solutionId : {0}",solutionId);                
                                    
            if (solutionId != null)
            {
                  // A solID that is not a number throws NumberFormatException out of execute.
                  Long solID = new Long(solutionId);
                  
                  {	
                		// showEditForm only needs to be present; its value is never read.
                		String showEditForm = request.getParameter("showEditForm");
                        if(showEditForm!=null)
                        {
                        	if(userType.equalsIgnoreCase("Technician"))
                        	{
                        		
                        		try
                  	          {
                  	              // getKB gets the form as well as the ID, and the table it
                  	              // returns is set as solutionDetails for the edit page.
                  	              Hashtable props = SolutionUtil.getInstance().getKB(solID, form);
                  	              request.setAttribute("solutionDetails", props);
                  	          }
                  	          catch (com.adventnet.servicedesk.ServiceDeskException sde)
                  	          {
                  	              // A ServiceDeskException, which carries codes such as
                  	              // ER_NO_DATA_EXISTS, ends on the solutions home; the data-access
                  	              // and generic failures below instead show the edit form again
                  	              // with solutionID set.
                  	              Hashtable ht = new Hashtable();
                  	              ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.nodata"));
                  	              ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.defaulterror"));
                  	              ServiceDeskUtil.getInstance().handleException(sde.getErrorCode(), request, ht);
                  	              logger.log(Level.SEVERE, "Exception while fetching the solution details ", sde);
                  	              return mapping.findForward("showSolutionsHome");                  	              
                  	          }
                  	          catch (DataAccessException dae)
                  	          {
                  	              Hashtable ht = new Hashtable();
                  	              ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.defaulterror"));
                  	              ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht);
                  	              logger.log(Level.SEVERE, "Exception while fetching the solution details ", dae);
                  	              
                  	              request.setAttribute("solutionID", solID);
                  	              return mapping.findForward("success");                  	                  	            
                  	          }
                  	          catch (Exception e)
                  	          {
                  	              ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.defaulterror"), true);                    
                  	              logger.log(Level.SEVERE, " Exception while trying to get the solution details : ", e);
                  	              
                  	              request.setAttribute("solutionID", solID);
                  	              return mapping.findForward("success");                  	
                  	          }
                        		  
                        		// The edit form is shown through the success forward, with
                        		// solutionID kept so the later save knows which solution to
                        		// update.
                        		request.setAttribute("solutionID", solID);
								return mapping.findForward("success");
                        	}
                        	else{
                        	    ServiceDeskUtil.getInstance();
								ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.errormessage.cannotEdit"),false);
								return mapping.findForward("showSolutionsHome");
							}
                        }
                        
                        try
                        {
                        	System.out.println("Getting sol details>>>>>>>>>");
                            // isPublic is unboxed in the test below, so a null ISPUBLIC throws
                            // before the technician check is reached and ends in the generic
                            // catch, which sends the user home.
                            Boolean isPublic = checkPublic(solID);
                            logger.log(Level.FINE, "isPublic is "+isPublic);
                            
                            //Check public, if not then show error, unless the user is a Technician
                            if (isPublic || userType.equalsIgnoreCase("Technician"))
                            {
								Hashtable props = SolutionUtil.getInstance().getKB(solID, form);
								// ISPUBLIC is added as the text true or false so the details page
								// can show whether the solution is public.
								props.put("ISPUBLIC", isPublic.toString());
								request.setAttribute("solutionDetails", props);
							}
                            else
                            {
                            	ServiceDeskUtil.getInstance();
								ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.errormessage.cannotView"),false);
								return mapping.findForward("showSolutionsHome");
							}
                            	
                            
                        }
                        catch (com.adventnet.servicedesk.ServiceDeskException sde)
                        {
                            // Every failure while loading the view goes to the solutions home,
                            // because there is no form to return to on this path.
                            Hashtable ht = new Hashtable();
                            ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.nodata"));
                            ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.defaulterror"));
                            ServiceDeskUtil.getInstance().handleException(sde.getErrorCode(), request, ht);
                            logger.log(Level.SEVERE, "Exception while fetching the solution details ", sde);
                            return mapping.findForward("showSolutionsHome");                  	              
                        }
                        catch (DataAccessException dae)
                        {
                            Hashtable ht = new Hashtable();
                            ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.defaulterror"));
                            ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht);
                            logger.log(Level.SEVERE, "Exception while fetching the solution details ", dae);                            
                            return mapping.findForward("showSolutionsHome");                  	                  	            
                        }
                        catch (Exception e)
                        {
                            ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.defaulterror"), true);                    
                            logger.log(Level.SEVERE, " Exception while trying to get the solution details : ", e);                           
                            return mapping.findForward("showSolutionsHome");                  	
                        }
                      	
                        try
                        {
                            // The hit count has its own transaction and runs only once the details
                            // have loaded. A failure here rolls back just this update and adds a
                            // message, and the solution is still shown.
                            ResourcesUtil.getInstance().getUserTransaction().begin();
                            SolutionUtil.getInstance().incrementHitCount(solID);
                            ResourcesUtil.getInstance().getUserTransaction().commit();
                        }
                        catch (Exception e) 
                        {
                        	ServiceDeskUtil.rollback("Exception while rollback of transaction : incrementHitCount");
                            ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.hitcount"), true);                    
                            logger.log(Level.SEVERE, "Exception while updating the hit count : ", e);
                        }
                                                
                        try
                        {
                      	// The recent-items list is updated only when the session holds a userType,
                      	// again in its own transaction, so its failure does not undo the hit
                      	// count.
                      	if( request.getSession().getAttribute("userType")!= null )
                  	    {
                  	      ResourcesUtil.getInstance().getUserTransaction().begin();
                          // The entry is recorded under the type Solution for the session's
                          // userID.
                          ServiceDeskUtil.getInstance().updateRecentItemsList(solID,"Solution",(Long)request.getSession().getAttribute("userID"));
                          ResourcesUtil.getInstance().getUserTransaction().commit();
                  	     }
                        }
                        catch (Exception e)
                        {
                            ServiceDeskUtil.rollback("Exception while rollback of transaction : updateRecentItemsList");
                            ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.recentitems"), true);                    
                            logger.log(Level.SEVERE, "Exception while updating the recent items list : ", e);
                        }
                        
                        // This forward is reached whenever the details loaded, whether or not the
                        // hit count or the recent-items update worked.
                        return mapping.findForward("viewSolutionDetails");

                }
                                					
            }
            else if (addKBButton != null && userType.equalsIgnoreCase("Technician"))
            {
                DataObject addKBDO = null;
                try
                {
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    // The same transaction pattern as the add from a request is used, but
                    // afterwards the new solution itself is shown, not a request page.
                    addKBDO = SolutionUtil.getInstance().addKB(form,(Long)request.getSession().getAttribute("userID"), request);                    
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                    
                    // The new solution's ID is read from the Solution row of the DataObject
                    // returned by addKB, then used to read its public flag and details.
                    Long Id = (Long) addKBDO.getFirstValue("Solution", "SOLUTIONID");
                    
                    Boolean isPublic = checkPublic(Id);
                    if (isPublic || userType.equalsIgnoreCase("Technician"))
                    {
	                    // The details are loaded after the commit, so they show the stored
	                    // solution and not just what was typed.
	                    Hashtable props = SolutionUtil.getInstance().getKB(Id, form);
	                    props.put("ISPUBLIC", isPublic.toString());
	                    
	                    request.setAttribute("solutionDetails", props);                
	                    return mapping.findForward("viewSolutionDetails");
					}
                    else
                    {
                    	ServiceDeskUtil.getInstance();
						ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.errormessage.cannotView"),false);
					}
                    
                    
                }
                catch (DataAccessException dae)
                {
                    // Unlike the add from a request, no requestID is set before the form is shown
                    // again, because none is tied to this solution.
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Solution.");
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.add.failure.noreference"));
                    ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.add.failure.nullvalue"));
                    ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.add.failure.defaulterror"));
                    ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while adding the solution details ", dae);
                                        
                    return mapping.findForward("success");                
                }
                catch (Exception e)
                {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Solution.");
                    ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.add.failure.defaulterror"), true);
                    logger.log(Level.SEVERE, " Exception while adding the solution details : ", e);                    
                                        
                    return mapping.findForward("success");   
                }
                							
                return mapping.findForward("showSolutionsHome");
                
            }
            else if(cancelButton!=null){
				return mapping.findForward("viewSolutionDetails");
            }
            else if (editKBButton != null && userType.equalsIgnoreCase("Technician"))
            {
                //Save the solution; on success show its details again.

                DataObject saveKBDO = null;
                try
                {
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    // saveKB gets the ID, the form, the session's userID and the request, inside
                    // one user transaction.
                    saveKBDO = SolutionUtil.getInstance().saveKB(solutionID,form,(Long)request.getSession().getAttribute("userID"), request);
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                }
                catch (com.adventnet.servicedesk.ServiceDeskException sde)
                {
                    // When the solution no longer exists there is nothing to edit, so this failure
                    // goes home; the data-access and generic failures below show the form again
                    // with solutionID set.
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of solution");
                    
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.save.failure.nodata"));
                    ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.save.failure.defaulterror"));
                    ServiceDeskUtil.getInstance().handleException(sde.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while saving the solution.", sde);
                    
                    return mapping.findForward("showSolutionsHome");                  	              
                }
                catch (DataAccessException dae)
                {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of solution");
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.save.failure.noreference"));
                    ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.save.failure.nullvalue"));
                    ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.save.failure.defaulterror"));
                    ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while saving the solution details ", dae);
                    
                    request.setAttribute("solutionID", solutionID);
                    return mapping.findForward("success");                
                }
                catch (Exception e)
                {
                    ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of solution");
                    ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.save.failure.defaulterror"), true);
                    logger.log(Level.SEVERE, " Exception while saving the solution details : ", e);                    
                    
                    request.setAttribute("solutionID", solutionID);
                    return mapping.findForward("success");   
                }
				
                try
                {
                    // The solution is read again after the commit so the details page shows the
                    // saved values; this read is outside the transaction.
                    Hashtable props = SolutionUtil.getInstance().getKB(solutionID, form);
                    request.setAttribute("solutionDetails", props);
                }
                catch (com.adventnet.servicedesk.ServiceDeskException sde)
                {
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.nodata"));
                    ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.defaulterror"));
                    ServiceDeskUtil.getInstance().handleException(sde.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while fetching the solution details ", sde);
                    return mapping.findForward("showSolutionsHome");                  	              
                }
                catch (DataAccessException dae)
                {
                    Hashtable ht = new Hashtable();
                    ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.defaulterror"));
                    ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while fetching the solution details ", dae);
                    
                    request.setAttribute("solutionID", solutionID);
                    return mapping.findForward("success");                  	                  	            
                }
                catch (Exception e)
                {
                    ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.newsolution.edit.failure.defaulterror"), true);                    
                    logger.log(Level.SEVERE, " Exception while trying to get the solution details : ", e);
                    
                    request.setAttribute("solutionID", solutionID);
                    return mapping.findForward("success");                  	
                }
                
                return mapping.findForward("viewSolutionDetails");
                
            }
			else
			{
				// No button and no IDs means a blank new-solution form; a tID parameter preselects
				// its topic, and a value that is not a number throws NumberFormatException.
				if(request.getParameter("tID") != null )
				{
					Long topicID = new Long(request.getParameter("tID"));
					solForm.setTopicID(topicID);
				}
				
				// Only technicians see the blank form; any other user type gets the cannotAdd
				// message and the solutions home.
				if (userType.equalsIgnoreCase("Technician"))
				{
					return mapping.findForward("success");
				}
				else
				{
					ServiceDeskUtil.getInstance();
					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.errormessage.cannotAdd"),false);
					return mapping.findForward("showSolutionsHome");
				}
			}					
        }           
    }
    
    
    
    /**
     * Looks up the SolutionInfo row whose SOLUTIONID equals id and returns its ISPUBLIC value as a
     * Boolean, which callers unbox straight away. Lookup failures reach the caller as exceptions.
     */
    public Boolean checkPublic(Long id) throws Exception
    {
    	// comparator 0: SOLUTIONID equals id
    	Criteria cr = new Criteria(new Column("SolutionInfo","SOLUTIONID"),id,0);
        // The criterion matches on the ID, so at most the first matching row's ISPUBLIC is
        // returned by getFirstValue below.
        DataObject solDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SolutionInfo",cr);
        Boolean val = (Boolean) solDO.getFirstValue("SolutionInfo","ISPUBLIC");
        return val;
    }
    
}
