/*
 * Builds the database query behind a knowledge-base solution list. fetchAndCacheSelectQuery works
 * out which named list to show, or search mode, from the request attribute, the request parameter
 * or the saved view state, in that order, and passes the name to getSelectQuery. getSelectQuery
 * turns the name into a solution-status filter and adds a topic-subtree or text-search filter. For
 * non-technicians it also limits rows to approved public solutions and applies their topic
 * template. View state parameters (viewName, TopicId, SearchString, forwardedFrom) carry these
 * choices across requests that omit them, such as paging.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.kbase.util.SolutionUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SolutionsListViewController extends TableRetrieverAction  {
    
    private static final Logger logger = Logger.getLogger(SolutionsListViewController.class.getName());
    
    /**
     * The forwardedFrom request attribute wins. Without it, a viewName on the request means a new
     * list was picked, so the saved forwardedFrom and SearchString are cleared and an earlier
     * search does not carry over. With no viewName either, the saved forwardedFrom is reused.
     */
    public SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception {
        Criteria c = null;
        HashMap values = new HashMap();
        String forwardedFrom=(String) viewCtx.getRequest().getAttribute("forwardedFrom");
        if (forwardedFrom==null) {
            if (viewCtx.getRequest().getAttribute("viewName")!=null || viewCtx.getRequest().getParameter("viewName")!=null) {
                viewCtx.setStateParameter("forwardedFrom",null);
                viewCtx.setStateParameter("SearchString",null);
            } else {
                forwardedFrom= (String) viewCtx.getStateParameter("forwardedFrom");
            }
        }
        logger.log(Level.FINE," forwardedFrom {0}",forwardedFrom);
        // Saving it again keeps search mode for later requests that arrive without the attribute.
        if (forwardedFrom!=null) {
            viewCtx.setStateParameter("forwardedFrom",forwardedFrom);
        }        
        String dataFor=null;
        // When not forwarded, viewName comes from the request attribute, then the parameter, then
        // the state. Only the parameter and state values go through the SearchNWorkOrder check and
        // the AllSolutions default. For example, with no attribute and parameter
        // "RejectedSolutions", that name is used and saved.
        if(forwardedFrom==null) {
            dataFor = (String)viewCtx.getRequest().getAttribute("viewName");
            logger.log(Level.INFO,"DataFor as attrib : {0}",dataFor);
            if(dataFor == null) {
                dataFor = viewCtx.getRequest().getParameter("viewName");
                logger.log(Level.INFO,"DataFor as param : {0}",dataFor);
                if(dataFor == null) {
                    dataFor = (String)viewCtx.getStateParameter("viewName");
                }
                logger.log(Level.INFO,"DataFor as state : {0}",dataFor);
                if("SearchNWorkOrder".equals(dataFor)) {
                    dataFor = null;
                }
                if(dataFor == null) {
                    dataFor = "AllSolutions";
                }
            }
            // Saved so later requests without a viewName show the same list.
            viewCtx.setStateParameter("viewName",dataFor);
        } else {
            // Forwarded requests always use "SearchSolutions", which matches no status branch in
            // getSelectQuery, so no status filter is added for them.
            dataFor = "SearchSolutions";
            values.put("SearchStr",forwardedFrom);
        }
        return getSelectQuery(dataFor, viewCtx);
    }
    /**
     * A null name returns null with no query. Names outside the four status branches, such as
     * AllSolutions, add no status criterion, but the topic, search and user-type filters below
     * still apply.
     */
    public SelectQuery getSelectQuery(String status, ViewContext viewCtx) throws Exception 
    {
        //retrieve User type and other parameters
        HttpServletRequest request=viewCtx.getRequest();
        HttpSession session = request.getSession();
        String utype = (String)session.getAttribute("userType");
        Criteria criteria=null;
        if(status==null) {
            return null;
        }
        SelectQuery sqImpl = ServiceDeskUtil.getInstance().getSolutionsSelectQuery();
        // Status ids are looked up by their display names, once per call.
        Long approveStatus=SolutionUtil.getInstance().getSolutionStatusId("Approved");
        Long unApproveStatus=SolutionUtil.getInstance().getSolutionStatusId("UnApproved");
        Long approvalPendingStatus=SolutionUtil.getInstance().getSolutionStatusId("Approval Pending");
        Long rejectedStatus=SolutionUtil.getInstance().getSolutionStatusId("Rejected");
        /*
         * This filter takes into consideration the Criteria to be taken for different solution filter
         */
        if(status.equals("AllApprovedSolutions")){
            criteria= new Criteria(new Column("Solution","STATUSID"),approveStatus,0);
        }else if(status.equals("AllUnApprovedSolutions")){
            criteria= new Criteria(new Column("Solution","STATUSID"),unApproveStatus,0);
        }else if(status.equals("Approval_PendingSolutions")){
            criteria= new Criteria(new Column("Solution","STATUSID"),approvalPendingStatus,0);
        }else if(status.equals("RejectedSolutions")){
            criteria= new Criteria(new Column("Solution","STATUSID"),rejectedStatus,0);
        }
        /*
         * This filter takes the TopicId and all its sub topics
         */
        String TopicId=viewCtx.getRequest().getParameter("TopicId");
        if(TopicId == null){
            Object temp=viewCtx.getRequest().getAttribute("TopicId");
            if(temp!=null){
                TopicId=temp.toString();
                viewCtx.setStateParameter("TopicId", TopicId);
            }
        }
        if(TopicId == null){
            Object temp=viewCtx.getStateParameter("TopicId");
            if(temp!=null){
                TopicId=temp.toString();
                viewCtx.setStateParameter("TopicId", TopicId);
            }
        }
        // A non-numeric TopicId makes the Long constructor throw. A null sub-topic list leaves the
        // query without a topic filter.
        if(TopicId!=null){
            Long Id=new Long(TopicId);
            ArrayList TopicIds=SolutionUtil.getInstance().getSubTopicIds(Id);
            if(TopicIds!=null) {
                Criteria browseCriteria = new Criteria(new Column("Solution","TOPICID"),TopicIds.toArray(),8);
                if(criteria != null) {
                    criteria = criteria.and(browseCriteria);
                } else {
                    criteria = browseCriteria;
                }
            }
        }else{
            String searchText = viewCtx.getRequest().getParameter("SearchString");
            if(searchText == null){
                searchText = (String)viewCtx.getRequest().getAttribute("SearchString");
                if(searchText!=null){
                    viewCtx.setStateParameter("SearchString", searchText);
                }
            }
            // The state value is written back even when it is null.
            if(searchText == null){
                searchText = (String)viewCtx.getStateParameter("SearchString");
                viewCtx.setStateParameter("SearchString", searchText);
            }            
            if(searchText!=null){
                Criteria searchCriteria = null;
                // invokeSearch is expected to leave its criteria in the SearchCriteria request
                // attribute. When it leaves none, a TOPICID criterion with -1 is used, so the
                // query is still filtered by the search branch.
                TopicDetailsAction.getInstance().invokeSearch(searchText, viewCtx.getRequest());
                Criteria temp = (Criteria)viewCtx.getRequest().getAttribute("SearchCriteria");
                if(temp==null){
                    searchCriteria = new Criteria(new Column("Solution","TOPICID"), Integer.valueOf(-1), 0);
                }else{
                    searchCriteria = temp;
                }
                if(criteria!=null){
                    criteria = criteria.and(searchCriteria);
                }
                else{
                    criteria = searchCriteria;
                }
                
            }
        }
        // Any user type other than Technician, including a null one, gets the approved-status and
        // ISPUBLIC filters. Both branches leave criteria non-null, which the later criteria.and
        // calls in the template step rely on.
        if(!"Technician".equals(utype))
        {
            if(criteria != null){
                criteria=criteria.and(new Column("Solution","STATUSID"),approveStatus,0);
                criteria=criteria.and(new Criteria(new Column("SolutionInfo","ISPUBLIC"),Boolean.TRUE,0));
            }
            else{
                criteria= new Criteria(new Column("SolutionInfo","ISPUBLIC"),Boolean.TRUE,0);
                criteria=criteria.and(new Criteria(new Column("Solution","STATUSID"),approveStatus,0)); 
            }
        }
        
        boolean isneedJoin=false;
        String templateID=null;
        Long accId = 0L;
        
        // Criterion on SOLUTIONID 0, added when a user's template allows no topics.
        Criteria nosolcri=new Criteria(new Column("Solution","SOLUTIONID"),new Long ("0"), 0);
        if(utype != null && utype.equals("Technician")){
            isneedJoin=false;
        }else if(utype != null && utype.equals("Requester")) {
            Long uID=(Long)session.getAttribute("userID");
            Hashtable uht = CustomersUtil.getInstance().getCustomerNameForRequester(uID);
            accId=(Long)uht.get("CustomerID");
                    
            Criteria suba = new Criteria(new Column("SubAccount","SUBACCOUNTID"),accId,0);
            Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "SUBACCOUNTID");
            if(issubacc != null){
                logger.log(Level.INFO,"Entering if sub acc topic : ");
                accId = (Long)DBUtilities.getInstance().getResultObject("SubAccount", suba, "PARENTACCOUNTID");
                logger.log(Level.INFO,"primary accId : {0}",accId);
            }
            // A null or zero account id falls back to the UserWithoutAccount template.
            if(accId != null && accId != 0){
                templateID=SolutionUtil.getInstance().GetAccountTopicCheck(new Long(accId));}
            else {
                templateID=ServiceDeskUtil.getInstance().getSolutionViewDetails("UserWithoutAccount");
            }
        }else{
            // The NonLoggedinUser template covers users who are neither technicians nor
            // requesters, including a null type.
            templateID=ServiceDeskUtil.getInstance().getSolutionViewDetails("NonLoggedinUser");
        }
        System.out.println("Template id "+templateID);       
        
        if(!"Technician".equals(utype))
        {
            // "alltopics" adds no topic restriction, while "notopics" or a null template adds
            // nosolcri. Any other template value is treated as a topic-group id, and the join
            // below is added.
            if(templateID!=null){ 
                if(templateID.equals("alltopics")){
                    isneedJoin=false;
                }else if(templateID.equals("notopics")){
            criteria=criteria.and(nosolcri);
                }
                
                else {
                    System.out.println("Inside elseeeeeeeeee");
                    isneedJoin=true;
                }
            }
            else{
                criteria=criteria.and(nosolcri);
            } 
        }
        if(isneedJoin){
            // The joins link each solution topic to its root and then to topic-group membership,
            // so the template filter applies to whole topic trees. A non-numeric templateID makes
            // the Long constructor below throw.
            Join join1=new Join("KB_Topics","Topic_Root", new String[] {"TOPICID"},new String[] { "TOPICID"}, 2);
            Join join2=new Join("Topic_Root","TopicGroup_Topics",new String[] {"ROOT"}, new String[] { "TOPICID"}, 2);
            sqImpl.addJoin(join1);
            sqImpl.addJoin(join2);
            Criteria critTemplate = new Criteria(new Column("TopicGroup_Topics","TOPICGROUPID"),new Long(templateID),0);
            criteria = criteria.and(critTemplate);
        }
        
        // Technicians who pick no status, topic or search get no criteria and see all solutions.
        if(criteria != null) {
            sqImpl.setCriteria(criteria);
        }        
        // Every query built here carries Range(1,25), whatever list or filter was chosen.
        Range range=new Range(1,25);
        sqImpl.setRange(range);
        // The query returned is the one from getModifiedQuery, not sqImpl itself.
        SelectQuery query1 = (SelectQuery)RelationalAPI.getInstance().getModifiedQuery(sqImpl);
        RelationalAPI.getInstance().getSelectSQL(query1);
        return query1;
    }
    
}
