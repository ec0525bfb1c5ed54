/*
 * Prepares the knowledge-base solutions page for a Struts request. It puts view choices,
 * categories and the topic hierarchy into request attributes, deletes selected solutions when
 * asked, and reads panel colours. It then either lists the solutions of one topic or runs a
 * keyword search. The search text comes from a request attribute, from the query string, or from
 * the title of the work order named by requestID. The search path runs invokeSearch, then
 * getSearchString, splitWord and getKeyWords. The OR-ed criteria from the database search feed the
 * solution list model. getTruncatedSubTopics and truncateSubTopics build the sidebar previews of
 * sub-topics.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.helpdesk.util.SDUtil;
import com.adventnet.servicedesk.kbase.form.SolutionHomeForm;
import com.adventnet.servicedesk.kbase.util.SolutionUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.sqlone.search.dbsearch.TableOutput;
import com.adventnet.sqlone.search.dbsearch.ejb.DatabaseSearchRemote;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class TopicDetailsAction extends Action {

    /**
     * Holds the shared instance that getInstance creates lazily; the class declares no instance
     * fields, so every instance behaves the same.
     */
    private static TopicDetailsAction topicDetailsAction=null;
    private static Logger logger = Logger.getLogger(TopicDetailsAction.class.getName());
        /**
         * Creates the shared instance on the first call and returns that same object on later
         * calls.
         */
        public static TopicDetailsAction getInstance() throws Exception {
 
            if (topicDetailsAction == null) {
               topicDetailsAction =new TopicDetailsAction();
       
           }
        return topicDetailsAction;
      }

    /**
     * Every call runs the same setup first: views, categories, topic hierarchy, optional delete
     * and colours. It then returns "showSearchDetails" early when requestID and header are both
     * present. A user with a session userType who is browsing a topic gets "showSolutionsList" or
     * "showSearchDetails". Topic listing without a userType returns "success", and a search
     * returns "showSearchDetails".
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws Exception {
        SDResourceBundle bnd = new SDResourceBundle(request);
    
        logger.log(Level.INFO, "Topic details action invoked.");
        // Whether requestID is present decides both the tab label and, later, whether work order
        // details can supply the search text.
        String requestID = request.getParameter("requestID");
        if (requestID != null)
        	request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));
        else
        	request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));
         /*************View Starts ***************/
    	
    	SolutionHomeForm solForm = (SolutionHomeForm) form;
        HttpSession session = request.getSession();
        String utype = (String) session.getAttribute("userType");
        // Writes the attribute back under the same name; a value set by a forwarding action picks
        // the form's view name, and without one the view defaults to AllSolutions.
        request.setAttribute("viewName", (String)request.getAttribute("viewName"));
        // Keys are ordered by CompareImpl, so the page receives the view choices in that
        // comparator's order rather than in insertion order.
        TreeMap viewList = new TreeMap(new CompareImpl());
        if(request.getAttribute("viewName") != null)
        {
        	solForm.setViewName((String)request.getAttribute("viewName"));
        }else{
        	solForm.setViewName("AllSolutions");
        }
        
        viewList.put("AllSolutions", bnd.getString("sdp.solution.listview.allsolutions"));
        // Only a session whose userType is exactly "Technician" gets the four approval-state
        // views; every other session sees only AllSolutions.
        if("Technician".equals(utype)){
    	viewList.put("AllApprovedSolutions", bnd.getString("sdp.solution.listview.approvedsolutions"));
        viewList.put("Approval_PendingSolutions", bnd.getString("sdp.solution.listview.approvalpendingsolutions"));
        viewList.put("AllUnApprovedSolutions", bnd.getString("sdp.solution.listview.unapprovedsolutions"));
        viewList.put("RejectedSolutions", bnd.getString("sdp.solution.listview.rejectedsolutions"));
        }
        request.setAttribute("defaultViews", viewList);
        
        /************View Ends ****************/
  
        try {
            // A failure while loading categories is only logged, so the page still renders without
            // the category list.
            SolutionUtil.getInstance().getCategoriesList(request);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception Occured While Getting the Category List", e);
        }
        LinkedHashMap topics = new LinkedHashMap();
        try {
            // The topics from getKBTopics feed getAllTopicsWithHierarchy, and getAsArrayList
            // exposes the result as "topicHierarchy"; a failure anywhere in this chain adds a
            // single failure message.
            topics = SolutionUtil.getInstance().getKBTopics(request);
            LinkedHashMap treemap = SolutionUtil.getInstance().getAllTopicsWithHierarchy(topics);
            SolutionUtil.getInstance().getAsArrayList(treemap, request, "topicHierarchy");
        } catch (Exception e) {
            ServiceDeskUtil.addFailureMessage(request, 
                                              (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.solutions.failure.showalltopics"),true);
            logger.log(Level.SEVERE, "Exception while fetching the hierarchy of the topics : ", e);
        }
      // delete of selected solution is  is done here
       String confirmDelete = request.getParameter("deleteSolution");
       // The delete block runs whenever the deleteSolution parameter is present, whatever its
       // value.
       if(confirmDelete != null){
           String solID = request.getParameter("solID");
    	    logger.log(Level.FINEST, "solID from the parameter is {0}", solID);
    	    // ListView chooses the id source: the list page sends ids as "checkbox" values, and
    	    // otherwise every "solID" value is used. The solID logged above is only the first of
    	    // those values.
    	    String listView = request.getParameter("ListView");
    	    String[] solIDs=null;
    	    boolean deleteFailed = false;
    	   if(listView != null){
    	     solIDs = request.getParameterValues("checkbox");
    	   }
    	   else{
    	   solIDs = request.getParameterValues("solID");
    	  }
    	  
    	  // Each id is parsed with new Long outside any try, so a non-numeric id throws
    	  // NumberFormatException out of execute.
    	  for(int i = 0; solIDs != null && i<solIDs.length; i++){
           	Row row = new Row("Solution");
           	row.set("SOLUTIONID", new Long(solIDs[i]));
           	
           	 Criteria criteria = new Criteria(new Column("Solution", "SOLUTIONID"),solIDs[i],0);
                // Compares the string form of the solution's STATUSID with the id of the "Approval
                // Pending" status. A solution pending approval is not deleted, and the whole batch
                // is marked failed, so no success message appears.
                String statusid = DBUtilities.getInstance().getResultObject("Solution", criteria, "STATUSID").toString();
                    String appPendingID = SolutionUtil.getInstance().getSolutionStatusId("Approval Pending").toString();
                       System.out.println("sol statusid is "+statusid+"appPendingID is "+appPendingID);
                       if(statusid.equals(appPendingID)) deleteFailed = true;
                       if(!statusid.equals(appPendingID)){
               	try{
               	    // A DataAccessException has its error code mapped by handleException to one of
               	    // the three localized messages keyed by error name; any other exception adds
               	    // the default message.
               	    ResourcesUtil.getInstance().getPersistenceRemote().delete(row);              
               	} 
               	catch(DataAccessException dae) {
                       logger.log(Level.SEVERE, "Exception occurred while deleting solution : ", dae);
                       deleteFailed = true;
                       
                       Hashtable ht = new Hashtable();

               		ht.put("ER_NO_DATA_EXISTS", (ResourcesUtil.getInstance().getResourceBundle(request)).
               				getString("sdp.solutions.viewtopic.deletesolution.failure.nodata"));
               		ht.put("ER_ROW_IS_REFERENCED", (ResourcesUtil.getInstance().getResourceBundle(request)).
               				getString("sdp.solutions.viewtopic.deletesolution.failure.referenced"));
               		ht.put("Default_Message", (ResourcesUtil.getInstance().getResourceBundle(request)).
               				getString("sdp.solutions.viewtopic.deletesolution.failure.defaulterror"));
               		
                       ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht );
               	}
               	catch(Exception e) {
                       logger.log(Level.SEVERE, "Exception occurred while deleting solution : ", e);
                       deleteFailed = true;
                       
                       ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).
               				getString("sdp.solutions.viewtopic.deletesolution.failure.defaulterror"),true);
               	}
               }
    	}
    	    // The success message appears only when ids were sent and none was skipped or failed;
    	    // when no ids were sent, nothing is reported.
    	    if(!deleteFailed && solIDs != null)
    	    ServiceDeskUtil.addSuccessMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).
	                          getString("sdp.solutions.viewtopic.deletesolution.success" ) );
    	}
      
        // $$ this is for taking top panel and section panel colour from db $$
        Criteria colourCri =  null ;
        // Reads the PortalColourConfiguration rows. Each row whose PANELNAME is TopBand or
        // SectionBand sets that colour, so when names repeat, the later row wins.
        DataObject colourDO = (ResourcesUtil.getInstance().getPersistenceRemote()).get("PortalColourConfiguration", colourCri) ;
        String topColour = null ;
	String sectionColour = null ; 	
	Iterator itc = colourDO.getRows("PortalColourConfiguration") ;
	while (itc.hasNext()) {
	    Row rc = (Row) itc.next() ;
	    String panName = (String)rc.get("PANELNAME") ;
	    if (panName.equals("TopBand")) {
		topColour = (String)rc.get("COLOUR") ;
	    }
	    if (panName.equals("SectionBand")) {
		sectionColour = (String)rc.get("COLOUR") ;
	    }
	}
	// The keys topColour and secColour are put only when the matching panel row was found, so the
	// page may receive an empty table.
	Hashtable colour = new Hashtable() ;
	if (topColour != null) {
	    colour.put("topColour",topColour) ;
	}
	if (sectionColour != null) {
	    colour.put("secColour",sectionColour) ;
	}
	if (colour != null) {
	    request.setAttribute("colour" , colour) ;
	} else {
	    request.setAttribute("colour" , "NoColour") ;
	}

        String forwardedFrom = (String) request.getAttribute("forwardedFrom");//get the name with which the page
        // has been forwared from search
        System.out.println("forwardedFrom in TopicDetailAction issssss "+forwardedFrom);       
        // otherwise look for it in the query string
        if (forwardedFrom == null) {
    	String params[] = null;
    	try {
               // Splits the raw query string on & and decodes the value of each parameter whose
               // name starts with forwardedFrom, so the last match wins. For example,
               // "id=5&forwardedFrom=printer%20jam" gives "printer jam". A null query string or a
               // matching parameter without "=" throws, and the catch only logs it.
               params = (request.getQueryString()).split("&");
               for (int i=0;i<params.length;i++) {
                   if (params[i].startsWith("forwardedFrom")) {
                       forwardedFrom = URLDecoder.decode((params[i].split("=")[1]),"UTF-8");
                       logger.log(Level.FINE,"forwardedFrom from URLdecode = " + forwardedFrom);
                   }
               }
    	} catch (Exception e) {
                logger.log(Level.SEVERE,"Exception occurred while Parsing thr request parameters : ", e);
    	}
        }
        if (requestID != null) {
        	Hashtable woHash = null;
        	try {
        		// Parsing and loading both sit inside the try, so a bad requestID reaches the
        		// generic catch and its default message. No matching work order raises a
        		// ServiceDeskException carrying the ER_NO_DATA_EXISTS code, which maps to the
        		// no-data message. A non-empty result is exposed as requestProps.
        		woHash = setRequestProperties(new Long(requestID));
        		if (!woHash.isEmpty()) {
        			request.setAttribute("requestProps", woHash);
        		}
        	} catch (ServiceDeskException sde) {
                    // log that the row is not found yet message at the UI 
                    // will say that the operation couldnt be completed 
                    // for some reason
        		Hashtable ht = new Hashtable();

        		ht.put("ER_NO_DATA_EXISTS", (ResourcesUtil.getInstance().getResourceBundle(request)).
        				getString("sdp.solutions.viewtopic.resolution.failure.nodata"));
        		ht.put("Default_Message", (ResourcesUtil.getInstance().getResourceBundle(request)).
        				getString("sdp.solutions.viewtopic.resolution.failure.defaulterror"));

        		ServiceDeskUtil.getInstance().handleException(sde.getErrorCode(), request, ht);
        		logger.log(Level.SEVERE, "Exception while fetching the request details ", sde);
        	} 
        	catch (DataAccessException dae) {
        		Hashtable ht = new Hashtable();

        		ht.put("Default_Message", (ResourcesUtil.getInstance().getResourceBundle(request)).
        				getString("sdp.solutions.viewtopic.resolution.failure.defaulterror"));

        		ServiceDeskUtil.getInstance().handleException(dae.getErrorCode(), request, ht);
        		logger.log(Level.SEVERE, "Exception while fetching the request details ", dae);
        	} 
        	catch (Exception e) {
                    // this message at the UI wont say that the operation
                    // couldnt be completed for some reason
        		ServiceDeskUtil.addFailureMessage(request, (ResourcesUtil.getInstance().getResourceBundle(request)).
        				getString("sdp.solutions.viewtopic.resolution.failure.defaulterror"),true);
        		logger.log(Level.SEVERE, " Exception while trying to get the request details : ", e);
        	}
        	// The work order title becomes the search text only when no text was found earlier,
        	// the details loaded, and no id asks for topic browsing. For example, requestID=12
        	// with the title "VPN drops" searches for "VPN drops".
        	if (forwardedFrom == null && woHash != null && (!woHash.isEmpty()) && request.getParameter("id") == null) {
        		forwardedFrom = (String) woHash.get("TITLE"); 
                // do not search for requests on clicking on topics
        	}
        	// Returns before any search or topic listing, so that page sees only the setup
        	// attributes and requestProps.
        	if (request.getParameter("header") != null) {
        		return mapping.findForward("showSearchDetails");
        	}
        }
       // still forwardedForm is null
        if (forwardedFrom == null) {
            String id = request.getParameter("id");
            logger.log(Level.FINEST, "id from the parameter is {0}", id);
            // Stores the id on the form so the page opens that topic.
            if (id != null)
            solForm.setChooseTopic((id.toString()));//for opening the responding topic 		 	  
            String userType = (String)request.getSession().getAttribute("userType");
            // A session userType sends the user to the solution list when there is no id. With an
            // id, TopicId and CategoryIds are set for the search details page, and a failure in
            // the hierarchy or sub-topic lookup falls back to the list.
            if (userType != null) {
            	if(request.getParameter("id")==null){
            		return mapping.findForward("showSolutionsList");
            	}
            	ArrayList TopicIds = null;
            	try{
            		SolutionUtil.getInstance().getHierarchy(request, new Long(id));
                    TopicIds = SolutionUtil.getInstance().getSubTopicIds(new Long(id));
            	}catch(Exception e){
                	logger.log(Level.INFO,"Exception Occuered While fetching Topics "+e);
                	return mapping.findForward("showSolutionsList");
            	}        
            	request.setAttribute("CategoryIds", TopicIds);
            	request.setAttribute("TopicId", id);
            	return mapping.findForward("showSearchDetails");
            } else {
                // Without a session userType, the sub-topics and their truncated previews are
                // loaded for the sidebar; when id is null, new Long throws and each catch turns
                // that into a failure message.
                try {
                    LinkedHashMap subtopics = SolutionUtil.getInstance().getSubTopics(new Long(id));
                    request.setAttribute("topicList", subtopics);
                } catch (Exception e) {
                    ServiceDeskUtil.addFailureMessage(request, 
                                                      (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.solutions.viewtopic.failure.subtopics"), true);
                    logger.log(Level.SEVERE, "Exception while fetching the sub-topics for the topic " + id + " : ", e);
                }
                // for sub-topics for all the topics going to be listed 
                // on the side bar
                try {
                    // truncated subtopics list for each sub-topic
                    LinkedHashMap subTopics = getTruncatedSubTopics(new Long(id));
                    request.setAttribute("subTopics", subTopics);                            
                } catch (Exception e) {                
                    ServiceDeskUtil.addFailureMessage(request, 
                                                      (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.solutions.viewtopic.failure.truncatedsubtopics"), true);
                    logger.log(Level.SEVERE, "Exception while fetching the truncated sub-topics for the topic " + id + " : ", e);
                }
            }     
            try {
                // Reached only when the session has no userType, because the other branch always
                // returns; solutions of the topic are listed with the model requested for a
                // Requester.
                SelectQueryUtil cv = SelectQueryUtil.getInstance();
                Criteria criteria = new Criteria(new Column(
                        "Solution", "TOPICID"), new Long(id),
                        0);
                userType = "Requester";
                CVTableModelImpl model = (CVTableModelImpl) cv.getSolutionCVModel(criteria, userType);
                logger.log(Level.FINEST,"Solution model : {0}", model);
                request.setAttribute("listSolution", (Object)model);
                AdminUtil.setListViewRange(request, model);
               
	    } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception while listing solutions : ", e);
                    ServiceDeskUtil.addFailureMessage(request, 
                                                      (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.solutions.viewtopic.failure.solutions"), true);
                }
            AdminUtil.setViewOptionsList(request);
            // id is exposed as a Long only when present; with a null id the listing above fails
            // and is reported, yet "success" is still returned.
            if(id != null){
            	request.setAttribute("id", new Long(id));
            }
            return mapping.findForward("success");
        }  else { 
            // Search path: the text is stored as SearchString, and invokeSearch fills the result
            // attributes, with its exceptions only logged. Hierarchy receives a breadcrumb such as
            // > Search Solutions "printer jam".
            logger.log(Level.INFO, "Forwarded from : {0}", forwardedFrom);
            if (forwardedFrom != null) {
                logger.log(Level.INFO,"Going to search with string : {0}", forwardedFrom);	
                request.setAttribute("SearchString", forwardedFrom);
                try{
          	    invokeSearch(forwardedFrom,request);
                }catch(Exception e){
        	  logger.log(Level.INFO,"Exception occuered while search"+e);
                }
                request.setAttribute("Hierarchy", " > Search Solutions "
                        + "\"" + forwardedFrom + "\" ");
                AdminUtil.setViewOptionsList(request);
            }
        }
                
        // Reached only from the search branch, since the topic-listing branch returns in every
        // case.
        return mapping.findForward("showSearchDetails");
    }
    
    // this function returns, for each sub-topic of the given topic, a truncated
    // version of its own sub-topics, limited to 24 characters
    // including the separators
    private LinkedHashMap getTruncatedSubTopics(Long topicID) throws Exception {
    	logger.entering("TopicDetailsAction","getTruncatedSubTopics");
    	
    	// Maps each direct sub-topic id of topicID to its own children cut by truncateSubTopics,
    	// in the order getSubTopics returns them; this costs one extra getSubTopics call per
    	// sub-topic.
    	LinkedHashMap hash = new LinkedHashMap();
        LinkedHashMap subtopics = SolutionUtil.getInstance().getSubTopics(topicID);
        Set subtopicsSet = subtopics.entrySet();
        Iterator subtopicsIt = subtopicsSet.iterator();
        while(subtopicsIt.hasNext()) {
    	    Map.Entry entry = (Map.Entry) subtopicsIt.next();
    	    Long subtopicID = (Long)entry.getKey();
    	    String subtopicName = (String)entry.getValue();
    	    LinkedHashMap orgsubTopicsHash = SolutionUtil.getInstance().getSubTopics(subtopicID);
    	    LinkedHashMap truncSubTopic = truncateSubTopics(orgsubTopicsHash);
    	    logger.log(Level.FINEST,"subTopics for the topic {0} is {1}", new Object[]{subtopicID, truncSubTopic});		
    	    hash.put(subtopicID, truncSubTopic);
        }
        logger.exiting("TopicDetailsAction" , "getTruncatedSubTopics" , hash );
        return hash;
    }
	
    // function used to truncate the list of sub-topic names
    // so that their combined length with separators stays within 24 characters
    private LinkedHashMap truncateSubTopics(LinkedHashMap subTopicsHash) {
    	
        logger.entering("TopicDetailsAction", "truncateSubTopics", subTopicsHash);
        // Accumulates the names seen so far, each followed by ", ", to measure how much room the
        // preview uses.
        String checkTopicLength = null;
        LinkedHashMap truncSubTopic = new LinkedHashMap();
        Set subTopicsSet = subTopicsHash.entrySet();
        Iterator keys = subTopicsSet.iterator();
        while(keys.hasNext()) {
    	   Map.Entry entry = (Map.Entry) keys.next();
    	   Long topicID = (Long)entry.getKey();
           String topicName = (String)entry.getValue();
           // initially, the checkTopicLength will be null
           // when more than one subTopic name is there in the
           // sub Topic list ,it will be concatenated with separator
           // separator representation will have 
           // <comma><space>
           if( checkTopicLength == null ) {
                // Each new name is prepended, so the length is the total of the names plus two per
                // name. For example, "Email" gives 7, then "Hardware" gives 17, then "Network
                // Printers" gives 35, which exceeds 24. The result is Email, Hardware and then the
                // -1 marker.
                checkTopicLength = topicName +", ";
           }
           else { 
                checkTopicLength = topicName + ", "+checkTopicLength;
           }
           // if the length is greater than 24 then an entry with topicID
           // -1 and name "truncated" is added and the rest is skipped
           if(checkTopicLength.length()>24) {
                // The -1 key with the value "truncated" comes after the kept entries because
                // LinkedHashMap keeps insertion order.
                truncSubTopic.put(new Long(-1),"truncated");
                break;
           }
           truncSubTopic.put(topicID, topicName);
        }
        logger.exiting("TopicDetailsAction", "truncateSubTopics", truncSubTopic);
        return truncSubTopic;
    }

    /**
     * Function used to collect the details of the given request.
     * The information gathered includes the requestID, requestTitle, category,
     * status,priority,level
     * All the above details are fetched from WorkOrder, WorkOrderStates 
     * @return <Code>Hashtable</Code>
     */   
    private Hashtable setRequestProperties(Long requestID) throws Exception {

    	// Collects display values for one work order keyed by REQUESTID, TITLE, CATEGORY,
    	// PRIORITY, LEVEL and STATUS.
    	Hashtable woHash = new Hashtable();
    	Row row = new Row("WorkOrder");
    	row.set("WORKORDERID", requestID);

    	// Loads the WorkOrder personality for the row keyed by WORKORDERID.
    	DataObject woDO = (ResourcesUtil.getInstance().getPersistenceRemote()).getForPersonality("WorkOrder", row);

    	logger.log(Level.FINEST,"woDO : {0}", woDO);

    	// An empty result is turned into a ServiceDeskException with the ER_NO_DATA_EXISTS code,
    	// which execute maps to the no-data message.
    	if (woDO.isEmpty()) {
    		ServiceDeskException sde = new ServiceDeskException("WorkOrder does not exist.");
    		sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS" ));
    		throw sde;
    	}

    	// REQUESTID and TITLE are set only when the WorkOrder table is part of the result, and
    	// execute uses TITLE as search text.
    	if (woDO.containsTable("WorkOrder")) {
    		woHash.put("REQUESTID", requestID);
    		Row woRow = woDO.getFirstRow("WorkOrder");
    		String Title = (String) woRow.get("TITLE");
    		woHash.put("TITLE", Title);
    	}

    	Integer categoryID = null;
    	Integer priorityID = null;
    	Integer levelID = null;
    	Integer statusID = null;

    	// When WorkOrderStates is absent, all four ids stay null and the SDUtil lookups are called
    	// with null.
    	if (woDO.containsTable("WorkOrderStates")) {

    		Row wosRow = woDO.getFirstRow("WorkOrderStates");
    		categoryID = (Integer) wosRow.get("CATEGORYID");
    		priorityID = (Integer) wosRow.get("PRIORITYID");
    		levelID = (Integer) wosRow.get("LEVELID");
    		statusID = (Integer) wosRow.get("STATUSID");
    	}

    	String category = SDUtil.getCategoryName(categoryID, null);
    	String priority = SDUtil.getPriorityName(priorityID, null);
    	String level = SDUtil.getLevelName(levelID, null);
    	String status = SDUtil.getStatusName(statusID, null);

    	// A missing name is stored as "Not Assigned" because Hashtable rejects null values.
    	if (category!=null)
                woHash.put("CATEGORY", category);
    	else 
                woHash.put("CATEGORY", "Not Assigned"); 

    	if (priority!=null)
                woHash.put("PRIORITY", priority);
    	else 
                woHash.put("PRIORITY", "Not Assigned");

    	if (level!=null)
                woHash.put("LEVEL", level);
    	else 
                woHash.put("LEVEL", "Not Assigned");

    	if (status!=null)
                woHash.put("STATUS", status);
    	else 
                woHash.put("STATUS", "Not Assigned");

    	return woHash;
    }

    /**
     * Method to split the searchText into the keywords.
     * @param word
     * @return List of keywords
     * This method splits the searchText entered by the user into separate keywords.
     * For eg. if searchText entered is harry potter "goblet of fire"
     * the list of strings which is returned is harry, potter and "goblet of fire"
     */

    private List splitWord(String word)
    {
        // A null text yields null rather than an empty list.
        if(word == null) {
            return null;
        }
        // The position of the first double quote decides between plain word splitting and the
        // quote-aware scan below.
        int index = word.indexOf("\"");
        List words = new ArrayList();
        
        // no quotes
        if (index == -1) {
            /*
             * Every whitespace separated word is added to the list as a keyword.
             */
            words.addAll(getKeyWords(word));
        }
        else {
            /*
             * If the searchText does not start with " then we split the searchText before " into
             * separate keywords. E.g., for the searchText harry potter "guinevere", the strings
             * harry and potter are added as separate strings into the list.
             */
            if (index > 0) {
                // Text before the first quote is trimmed and split into lowercase words.
                String keyWord = word.substring(0,index);
                keyWord = keyWord.trim();
                if (!keyWord.equals(" ")) {
                    words.addAll(getKeyWords(keyWord));
                }
            }
            int nextIndex = 0;
            // Each pass handles one segment that starts at the quote at index, then looks for the
            // next opening quote.
            while(index != -1) {
                nextIndex = word.indexOf("\"",index+1);
                if(nextIndex == -1) {
                    /*
                     * Here the searchText is harry "potter.
                     * The opening " is at index 6 and there is no closing ".
                     * We find the next occurrence of space from index 6 and add the substring
                     * potter to list.
                     */
                    nextIndex = word.indexOf(" ",index+1);
                    if(nextIndex == -1) {
                        nextIndex = word.length();
                    }
                    String keyWord = word.substring(index+1,nextIndex);
                    if(!keyWord.trim().equals("")) {
                        words.add(keyWord.toLowerCase());
                    }
                }
                else {
                    /*
                     * Here the searchText entered is harry "potter" guinevere.
                     * The opening " is at index 6 and the closing " is at nextIndex which is 13.
                     * The substring includes both quotes, hence the +1 on nextIndex.
                     */
                    String keyWord = word.substring(index,nextIndex+1);
                    if(!keyWord.trim().equals("")) {
                        words.add(keyWord.toLowerCase());
                    }
                }
                // The next opening quote is searched for after the closing one; any text between
                // the two is split into words.
                index = word.indexOf("\"",nextIndex+1);
                if(index != -1) {
                    int diff = index-nextIndex ;
                    if(diff > 1) { // means there is text between the closing quote and the next opening quote
                        /*
                         * Here the searchText is "harry" potter "guinevere", the unquoted text
                         * between the two quoted parts is split into separate keywords.
                         */
                        String keyWord = word.substring(nextIndex+1,index);
                        keyWord = keyWord.trim();
                        if(!keyWord.equals(" ")) {
                            words.addAll(getKeyWords(keyWord));
                        }

                    }
                }
            }
            /*
             * If the searchText doesnt end with " and there some characters after the last "
             * we substring those keywords and add it. Eg. if searchtext is harry "potter" guinevere
             * the string guinevere gets added to the list.
             */
            if(nextIndex != -1 && nextIndex != word.length()) {
                String keyWord = word.substring(nextIndex+1,word.length());
                keyWord = keyWord.trim();
                if(!keyWord.equals(" ")) {
                    words.addAll(getKeyWords(keyWord));
                }
            }
        }
        return words;
    }

    /**
     * Method that gets the individual words from the search String as the
     * check will be always be made against
     * the individual fields.
     * @param word
     * @return List
     */

    private static List getKeyWords(String word)
    {
        List keyWords = new ArrayList();
        // StringTokenizer splits on the default whitespace delimiters, each word is lowercased,
        // and empty input gives an empty list.
        StringTokenizer tokenizer = new StringTokenizer(word);
        while(tokenizer.hasMoreTokens())
        {
            String keyWord = tokenizer.nextToken();
            keyWords.add(keyWord.toLowerCase());
        }
        return keyWords;
    }

    /**
     * Method that gets the required String that need to be searched using
     * dbsearch.
     * @param searchWord
     * @return String
     */

    private String getSearchString(String searchWord)
    {
        // Unquoted words are wrapped in * wildcards, quoted phrases are kept as is, and all parts
        // are joined by single spaces. For example, printer "paper jam" becomes *printer* "paper
        // jam". When no words are found, the result is null.
        List splitWords = splitWord(searchWord);
        String searchString = null;
        for(int i=0;i<splitWords.size();i++)
        {
            String word = (String)splitWords.get(i);
            if(searchString != null) {
                if(word.indexOf("\"") != -1) {
                    searchString += " "+word;
                }
                else {
                    searchString += " *"+word+"*";
                }
            }
            else {
                if(word.indexOf("\"") != -1) {
                    searchString = word;
                }
                else {
                    searchString = "*"+word+"*";
                }
            }
        }
        logger.log(Level.INFO, "searchString : {0}", searchString);
        return searchString;
    }

	/**
	 * Runs the search for execute and fills listSolution or noSearchResults, as well as
	 * SearchCriteria, SearchText and searchString.
	 */
	public void invokeSearch(String forwardedFrom,HttpServletRequest request) throws Exception {
            String searchString = getSearchString(forwardedFrom);
            HashMap searchoutput = null;
            try {
               //search
               DatabaseSearchRemote search =
               ResourcesUtil.getInstance().getDatabaseSearchRemote();
                // A failed search adds a failure message and leaves searchoutput null, which leads
                // to the no-results branch.
                searchoutput = search.getTablesContainingWord(searchString, true);
                logger.log(Level.INFO ,"searchoutput : {0}", searchoutput);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Unable search the Solutions : ", e);
                ServiceDeskUtil.addFailureMessage(request, 
                                                  (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.solutions.viewtopic.failure.search"), true);
            }
            if (searchoutput != null) {
                //searching success
                Set set = searchoutput.keySet();
                Iterator it = set.iterator();
                Criteria criteria = null;
                Criteria updaterCrit = null;
                Criteria searchCrit = null;
                while(it.hasNext()) {
                    Object obj = it.next();
                    logger.log(Level.INFO, "Key Object is {0}",obj);
                    // For each key, criteria start again from an Updater FIRST_NAME criterion
                    // built on the whole search string. Each TableOutput query's criteria are then
                    // OR-ed in, so each key's criteria are built independently.
                    updaterCrit = new Criteria(new Column("Updater",
                                                          "FIRST_NAME"),
                                               searchString,
                                               2);
                
                    criteria = updaterCrit;
                    ArrayList ar = (ArrayList)searchoutput.get(obj);
                    for(int i=0;i<ar.size();i++) {
                        TableOutput to = (TableOutput)ar.get(i);
                        SelectQuery sqImpl = to.getQuery();
                        logger.log(Level.INFO, "TableOutput SelectQuery is {0}" , sqImpl);
                        searchCrit = sqImpl.getCriteria();
                        criteria = criteria.or(searchCrit);
                    }
                    
                    try {
                        // The model is built only when the session has no userType. With a
                        // userType, nothing is listed here, although SearchCriteria is still set,
                        // and a later key replaces the listSolution of an earlier key.
                        String userType = (String)request.getSession().getAttribute("userType");
			if (userType == null) {
                            CVTableModelImpl model = (CVTableModelImpl)
                            SelectQueryUtil.getInstance().getSolutionCVModel(criteria, userType);
                            if (model != null) {
			        request.setAttribute("listSolution", (Object)model);
                                AdminUtil.setListViewRange(request, model);
                            } else {
			        request.setAttribute("noSearchResults" , forwardedFrom) ;
                            }
			} 
                    }catch (Exception e) {
	                ServiceDeskUtil.addFailureMessage(request, 
                                                          (ResourcesUtil.getInstance().getResourceBundle(request)).getString("sdp.solutions.viewtopic.failure.searchedsolutions"), true);
                        logger.log(Level.SEVERE, "Error while fetching searched solutions : ", e);
	            }
                }
		// Holds the last key's combined criteria. When the search returns an empty map, the loop
		// does not run, so this is null and noSearchResults is not set.
		request.setAttribute("SearchCriteria",criteria);   
            } else {
	            request.setAttribute("SearchCriteria",null);
        		request.setAttribute("noSearchResults" , forwardedFrom) ;
	        }

 		// SearchText keeps the raw text, and searchString keeps the wildcard form that was sent to
 		// the database search.
 		request.setAttribute("SearchText" , forwardedFrom) ;
		request.setAttribute("searchString" , searchString) ;
	}
}
