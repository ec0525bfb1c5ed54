/*
 * Lists the knowledge-base topics of one topic group. execute reads TopicGroupId and, when it is
 * non-empty, calls GetAccountTopics for a TOPICID-to-TOPICNAME map and looks up the group's
 * TOPICGROUPNAME. Both values are exposed as "accTopics" and "tname", and the request forwards to
 * "success". The mode and CustomerId parameters are only printed.
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ViewAccTopicsAction extends Action{
    private static Logger logger = Logger.getLogger(ViewAccTopicsAction.class.getName());
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        String mode = request.getParameter("mode");
        String accId = request.getParameter("CustomerId");
        String topicGrpId = request.getParameter("TopicGroupId");
        
        System.out.println("accId is "+accId);
        System.out.println("mode is "+mode);
        System.out.println("topicGrpId is "+topicGrpId);
        
        LinkedHashMap accTopics = new LinkedHashMap();
        String tname = null;
        
        // An absent or empty TopicGroupId leaves accTopics as an empty map and tname as null; the
        // forward still happens.
        if(topicGrpId != null && !topicGrpId.equals("")){
        	accTopics = GetAccountTopics(topicGrpId);
        	
        	// A non-numeric TopicGroupId throws NumberFormatException, which execute declares and
        	// passes on.
        	Criteria c1 = new Criteria(new Column("TopicGroupDefinition", "TopicGroupId"), (Object) Long.valueOf(Long.parseLong(topicGrpId)), 0);
        	tname = (String) DBUtilities.getInstance().getResultObject("TopicGroupDefinition", c1, "TOPICGROUPNAME");
        }
        
        request.setAttribute("accTopics", accTopics);
        request.setAttribute("tname", tname);
        
        System.out.println("accTopics is "+accTopics);
        return mapping.findForward("success");
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
	public LinkedHashMap GetAccountTopics(String tgId){
    	// A LinkedHashMap keeps the order in which KB_Topics rows are read, so the page sees
    	// topics in the query's sort order.
    	LinkedHashMap ht1 = new LinkedHashMap();
    	// Parsed outside the try, so a bad id propagates to the caller instead of producing an
    	// empty map.
    	Long topicGId = Long.parseLong(tgId);
    	try{
    		String[] referencedTableColumns1={"TOPICID"};
    		SelectQueryImpl sqImpl1=new SelectQueryImpl( new Table("TopicGroup_Topics"));
    		Criteria criteria =new Criteria(new Column("TopicGroup_Topics","TopicGroupId"),(Object) topicGId,0);
    		sqImpl1.setCriteria(criteria);
    		// Joins TopicGroup_Topics to KB_Topics on TOPICID in both tables, so each topic linked
    		// to the group brings its KB_Topics row.
    		Join j1 = new Join("TopicGroup_Topics","KB_Topics",referencedTableColumns1,referencedTableColumns1,1);
    		sqImpl1.addJoin(j1);
    		sqImpl1.addSelectColumn(new Column("TopicGroup_Topics","*"));
    		sqImpl1.addSelectColumn(new Column("KB_Topics","*"));
    		// Orders the fetched topics on KB_Topics.TOPICNAME, which decides the map's order.
    		SortColumn sortCol = new SortColumn(new Column("KB_Topics","TOPICNAME"),true);
    		sqImpl1.addSortColumn(sortCol);
    		
    		DataObject TGDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl1);
    		
    		if(TGDO != null){
   				Iterator itr = TGDO.getRows("KB_Topics");
                while (itr.hasNext()){
	                Row row1 = (Row) itr.next();
	                if(row1!=null){
	                        // A repeated TOPICID overwrites the name but keeps the first position
	                        // in the map.
	                        ht1.put(row1.get("TOPICID"), row1.get("TOPICNAME"));
	                }
                }
           }
        }catch(Exception e){
        	// Any query failure is printed and swallowed, so the caller gets whatever was
        	// collected so far, possibly an empty map.
        	System.out.println("Error while fetching the topicids");
        	e.printStackTrace();
        }
    	return ht1;
    }
}
