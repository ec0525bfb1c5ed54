/*
 * Builds the select query behind the task list table view. It starts from the view's configured
 * query and picks a filter type from the request's TYPE parameter or the user's stored
 * TASKDETAILS_VIEW preference. That filter is ANDed into the query's criteria.
 * WorkOrderToTaskDetails is joined on every call, while problem and change link tables are joined
 * and filtered only when their ID parameter is present. The effective type is exposed to the page
 * as the TASK_VIEW request attribute, and getTitle supplies the product name.
 */
package com.adventnet.servicedesk.tasks.controller;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.util.web.WebClientUtil;
import com.adventnet.client.view.UserPersonalizationAPI;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.tasks.TaskUtils;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class TaskDetailsListController extends TableRetrieverAction {

  private static Logger logger = Logger.getLogger(TaskDetailsListController.class.getName());

  @Override
  public SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws Exception{
          HttpServletRequest req = viewCtx.getRequest();
          DataObject tableViewDO =  viewCtx.getModel().getViewConfiguration();
          // The value in column index 2 of ACTableViewConfig is used as the custom view ID to
          // fetch the base query.
          Object customViewId = tableViewDO.getFirstValue("ACTableViewConfig", 2);
          SelectQuery query = getSelectQuery(customViewId, viewCtx);

            //Get the stored user preference for task details view
            System.out.println("*****Query*******"+query);
          // A TYPE request parameter overrides the stored preference, e.g. a stored MYOPEN with
          // TYPE=OVERDUE gives OVERDUE.
          String type = UserPersonalizationAPI.getUserPreference("TASKDETAILS_VIEW", (WebClientUtil.getAccountId()));
            if(viewCtx.getRequest().getParameter("TYPE")!=null){
            type = viewCtx.getRequest().getParameter("TYPE");
            }
          // A MODULE parameter becomes the view's search column and value state.
          if(req.getParameter("MODULE") != null)
          {
             viewCtx.setStateParameter("SEARCH_COLUMN","MODULE");
             viewCtx.setStateParameter("SEARCH_VALUE",req.getParameter("MODULE"));
          }
            String workorderId = req.getParameter("WORKORDERID");
            String problemId = req.getParameter("PROBLEMID");
            String changeId = req.getParameter("CHANGEID");
            String from = req.getParameter("from");
            Long userId = (Long)req.getSession().getAttribute("userID");
            System.out.println("*********************************"+problemId);
            System.out.println("**********************************"+changeId);
            System.out.println("********userID******"+userId);
            System.out.println("********type******"+type);
            System.out.println("*******************from**************"+from);

          String changed = req.getParameter("CHANGED");

            // The preference is saved here, before the OPEN default and the from override below,
            // so it records the type as taken from the request or the stored value.
            if(changed!=null && "true".equals(changed)){
                UserPersonalizationAPI.setUserPreference("TASKDETAILS_VIEW", (WebClientUtil.getAccountId()), type);
            }

        Criteria existingCrit = query.getCriteria();
            Criteria newCriteria = null;

        // With neither a TYPE parameter nor a stored preference, the list shows OPEN tasks.
        if(type==null){
          type= "OPEN";
        }
        // Opening from a change, problem or request page forces ALLTASKS, which matches no branch
        // below; newCriteria then stays null and no status or owner filter is built, e.g.
        // from=problem with TYPE=MYOPEN.
        if("change".equals(from) || "problem".equals(from) || "request".equals(from)){
          type = "ALLTASKS";
        }

        // The second argument selects the status group (Pending, OverDue, Today); the MY variants
        // pass the session userId as owner, and the others pass null.
        if(type.equals("OPEN")) {
            newCriteria = TaskUtils.getCriteriaForType("All","Pending",null);
        }
          else if(type.equals("OVERDUE")) {
          newCriteria = TaskUtils.getCriteriaForType("All","OverDue",null);
        }
          else if(type.equals("DUETODAY")) {
          newCriteria = TaskUtils.getCriteriaForType("All","Today",null);
        }
          else if(type.equals("MYOPEN")) {
          newCriteria = TaskUtils.getCriteriaForType("All","Pending",userId);
        }
          else if(type.equals("MYOVERDUE")) {
          newCriteria = TaskUtils.getCriteriaForType("All","OverDue",userId);
        }
          else if(type.equals("MYDUETODAY")) {
          newCriteria = TaskUtils.getCriteriaForType("All","Today",userId);
        }
        else if(type.equals("MYALLTASKS")){
            newCriteria = new Criteria(new Column("TaskDetails","OWNERID"), userId ,0); 
        }
        else if(type.equals("MYCLOSED")){
           // MYCLOSED is built directly, combining the owner match on OWNERID with STATUSID 3.
           newCriteria = new Criteria(new Column("TaskDetails","OWNERID"), userId,0);
            Criteria cr = new Criteria(new Column("TaskDetails","STATUSID"), new Long(3),0);
            newCriteria = cr.and(newCriteria);
        }
            
            	System.out.println("********type1******"+type);
          // When the base query has no criteria, the type filter becomes the whole criteria, which
          // is null if no type branch matched.
          if(existingCrit == null)
          {
              existingCrit=newCriteria;
          }
        else 
        {
            existingCrit = existingCrit.and(newCriteria);
        }
          // Set after the from override, so the page sees the effective type, e.g. ALLTASKS rather
          // than the requested one.
          viewCtx.getRequest().setAttribute("TASK_VIEW",type);

            	System.out.println("********Criteria******"+existingCrit);
            
                // Each link table's TASKID column gets its own alias (woTId, pboTId, chnTId), so
                // the select list never holds two columns of the same name.
                Join workOrderToTaskDetailsJoin = new Join("TaskDetails", "WorkOrderToTaskDetails",new String[]{"TASKID"},new String[]{"TASKID"},1);
                Column woTd = new Column("WorkOrderToTaskDetails","WORKORDERID","WORKORDERID");
                Column wotaId = new Column("WorkOrderToTaskDetails","TASKID","woTId");

                query.addSelectColumn(woTd);
                query.addSelectColumn(wotaId);
                query.addJoin(workOrderToTaskDetailsJoin);

             // The ID parameters are parsed with new Long, so a non-numeric value throws
             // NumberFormatException out of this method.
             if(workorderId!=null){
               Long woId=new Long(workorderId);
               Criteria cr = new Criteria(new Column("WorkOrderToTaskDetails","WORKORDERID"), woId,0);
  	       // Each ID filter is put in front of the criteria built so far, so the type filter still
  	       // applies to the linked tasks.
  	       existingCrit = cr.and(existingCrit);
                }
                
           // The problem join is added only when PROBLEMID is given, so a plain task list pays for
           // just the work-order join.
           if(problemId!=null){
                Join problemToTaskDetailsJoin = new Join("TaskDetails", "ProblemToTaskDetails",new String[]{"TASKID"},new String[]{"TASKID"},1);
                Column pboTd = new Column("ProblemToTaskDetails","PROBLEMID","PROBLEMID");
                Column pbotaId = new Column("ProblemToTaskDetails","TASKID","pboTId");

                query.addSelectColumn(pboTd);
                query.addSelectColumn(pbotaId);
                query.addJoin(problemToTaskDetailsJoin);               
                Long probId=new Long(problemId);
               Criteria cr = new Criteria( new Column("ProblemToTaskDetails","PROBLEMID"), probId,0);
  	       existingCrit = cr.and(existingCrit);
            }
             // Same pattern as the problem case, for change links.
             if(changeId!=null){
                Join changeDetailsToTaskDetailsJoin = new Join("TaskDetails", "ChangeDetailsToTaskDetails",new String[]{"TASKID"},new String[]{"TASKID"},1);
                Column chnTd = new Column("ChangeDetailsToTaskDetails","CHANGEID","CHANGEID");
                Column chntaId = new Column("ChangeDetailsToTaskDetails","TASKID","chnTId");

                query.addSelectColumn(chnTd);
                query.addSelectColumn(chntaId);
                query.addJoin(changeDetailsToTaskDetailsJoin);               
                Long chId=new Long(changeId);
               Criteria cr = new Criteria( new Column("ChangeDetailsToTaskDetails","CHANGEID"), chId,0);
  	       existingCrit = cr.and(existingCrit);
            }

                // The combined criteria is set only after all joins are added, since it refers to
                // columns of the joined tables.
                query.setCriteria(existingCrit);

                    return query;
  }
   /**
    * The title is the product name for every view, whatever the filter type.
    */
   public String getTitle(ViewContext vc) {
        return SDDataManager.getInstance().getProductName();
    }


}
