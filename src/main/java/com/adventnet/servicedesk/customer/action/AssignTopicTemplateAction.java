/*
 * Drives a two-step Struts flow that links customer accounts to a topic group. A request carrying
 * the addToGroup parameter loads all topic groups through getTopicsGroup, echoes the posted
 * account list back, and forwards to the selection page. The later form submission sets assignTT;
 * its comma-separated account IDs are split into an array, and assignTopicTemplate writes one
 * Account_TopicGroup link per account, updating existing links and inserting missing ones. Success
 * or failure is reported through ServiceDeskUtil messages before forwarding to successMSG.
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.customer.form.AssignTopicTemplateForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AssignTopicTemplateAction extends Action
{
    private static Logger logger = Logger.getLogger(CustomerListViewAction.class.getName());

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {
        // tabName is set for every request, before any branch, so each forward gets the localized
        // accounts tab title.
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.viewaccount.accounts"));
        AssignTopicTemplateForm f = (AssignTopicTemplateForm) form;
        String addToGroup = request.getParameter("addToGroup");
        String accList = request.getParameter("accList");
        System.out.println("addToGroup issssssss "+addToGroup);
        System.out.println("accList issssssss "+accList);
        // addToGroup only opens the selection step and returns before the form's assignTT field is
        // examined.
        if(addToGroup!=null)
        {
            request.setAttribute("accList", accList);
            try
            {
                // A lookup failure still forwards to addToGroup, but with a failure message and no
                // topicsgroup attribute.
                LinkedHashMap topicsgroup = getTopicsGroup();
                System.out.println("topic Templates are "+topicsgroup);
                request.setAttribute("topicsgroup", topicsgroup);

            }catch (Exception e)
            {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accounts.topicgroup.listview.failure"), true);
                logger.log(Level.SEVERE, " Exception while trying to get the Topic Group List.", e);
            }
            return mapping.findForward("addToGroup");
        }

        String assign = f.getAssignTT();
        if(assign!=null)
        {
            String topicGroupid = f.getTopicTemplate();
            System.out.println("topicGroupid is "+topicGroupid);
            String accountListstr = f.getAccountIDs();
            // StringTokenizer skips empty tokens, so "12,,15" yields two IDs, "12" and "15";
            // countTokens is read before the loop so the array length matches the token count
            // exactly.
            StringTokenizer accountList = new StringTokenizer(accountListstr,",");
            int i = 0;
            int size = accountList.countTokens();
            String id[] = new String[size];
            while(accountList.hasMoreTokens())
            {
                id[i] = accountList.nextToken();
                i++;
            }

            try{
                assignTopicTemplate(id,topicGroupid);
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.assign.success"));
            }catch(Exception e)
            {
            	// On any assignment error the transaction is rolled back through ServiceDeskUtil
            	// and a generic failure message is added; the success message is only added when
            	// assignTopicTemplate returns normally.
            	ServiceDeskUtil.rollback("Exception while rolling back transaction, assigning Topic Group.");
            	ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.topicgroup.assigntopicgroup.failure.defaulterror"), true);
                logger.log(Level.SEVERE, " Exception while assigning the Topic Group details : ", e);
                e.printStackTrace();
            }
            // The form fields are cleared whether or not the assignment succeeded.
            f.setTopicTemplate(null);
            f.setAccountIDs(null);
            f.setAssignTT(null);
            return mapping.findForward("successMSG");
        }
        else
        {
            // Without assignTT the action does nothing but forward to the same page.
            return mapping.findForward("successMSG");
        }
        
    }

    /**
     * Builds an unfiltered query over TopicGroupDefinition (the criteria is null), selecting only
     * ID and name sorted by TOPICGROUPNAME. It returns a LinkedHashMap from TOPICGROUPID to
     * TOPICGROUPNAME so that sort order survives into the page; null rows are skipped.
     */
    public LinkedHashMap getTopicsGroup() throws Exception
    {

        SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("TopicGroupDefinition"));
        Criteria criteria = null;

        sqImpl.setCriteria(criteria);
        SortColumn sortCol                    = new SortColumn(new Column("TopicGroupDefinition", "TOPICGROUPNAME"), true);
        sqImpl.addSortColumn(sortCol);
        sqImpl.addSelectColumn(new Column("TopicGroupDefinition","TOPICGROUPID"));
        sqImpl.addSelectColumn(new Column("TopicGroupDefinition","TOPICGROUPNAME"));

        LinkedHashMap hash = new LinkedHashMap();
        DataObject topicgDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
        Iterator it = topicgDO.getRows("TopicGroupDefinition");
        while (it.hasNext()) {
            Row row = (Row)it.next();
            if(row!=null)
            {
                hash.put(row.get("TOPICGROUPID"),row.get("TOPICGROUPNAME"));
            }
        }
        return hash;
    }

    /**
     * Parses topicGroupid first, so a null or non-numeric group ID throws before any database
     * write. For each account it fetches its Account_TopicGroup rows: if some exist, TOPICGROUPID
     * is set in the fetched object and updated at once; otherwise a new row is queued in dobj1.
     * Queued rows are added in one call after the loop, so an exception at a later account leaves
     * earlier updates issued but no inserts made.
     */
    public void assignTopicTemplate(String[] id, String topicGroupid) throws Exception
    {
    	System.out.println("Inside assignTopicTemplate");
    	Long tgID=Long.parseLong(topicGroupid);
        DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        for(int i=0; i<id.length ;i++)
        {
            Criteria criteria = new Criteria(new Column("Account_TopicGroup", "ACCOUNTID"), Long.valueOf(Long.parseLong(id[i])), 0);
            DataObject topicgDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Account_TopicGroup", criteria);
         
            int size = topicgDO.size("Account_TopicGroup");
            
            if(size>0)
            {
            	System.out.println("Inside update");
            	topicgDO.set("Account_TopicGroup", "TOPICGROUPID", tgID);
            	ResourcesUtil.getInstance().getPersistenceRemote().update(topicgDO);
            }
            else
            {
            	System.out.println("Inside saving new row");
            	Row r_topicgroup = new Row("Account_TopicGroup");
                r_topicgroup.set("ACCOUNTID", Long.parseLong(id[i]));
                r_topicgroup.set("TOPICGROUPID", tgID);
                
                dobj1.addRow(r_topicgroup);
            }
        }
        // Called even when every account already had a link, in which case dobj1 holds no rows.
        ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
        
        
    }
}
