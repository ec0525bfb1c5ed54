/*
 * Chooses which service-contract list a table view shows and builds the database query for it.
 * fetchAndCacheSelectQuery decides between a text search and a named view. It reads each choice
 * from the request first and the view state second, then writes it back into the state. Named
 * views go to getSelectQuery, which turns a view key into status and expiry-date criteria on
 * ServiceContract and passes them through AdminSelectQueryUtil and RelationalAPI.
 * getAllContractStatus pairs those same view keys with localized labels.
 */
package com.adventnet.servicedesk.contract.action;

import com.adventnet.client.components.table.web.TableRetrieverAction;
import com.adventnet.client.view.web.ViewContext;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class ServiceContractListViewController extends TableRetrieverAction
{

    private static Logger logger = Logger.getLogger(ServiceContractListViewController.class.getName());

    /** 
   * Need to return a SelectQuery object of atleast one table.
   * @param viewCtx : ViewContext 
   * @return SelectQuery
   * @throws Exception
   */
    @Override
    public SelectQuery fetchAndCacheSelectQuery(ViewContext viewCtx) throws
            Exception
    {
        logger.log(Level.INFO, "Fetching select query called.");
        Criteria c=null;
        HashMap values=new HashMap();
        System.out.println("viewContext--->"+viewCtx.toString());
        String dataFor = null;
        // A non-null forwardedFrom is search text and takes priority over any view name; the
        // request attribute wins over the value saved in the view state.
        String forwardedFrom = (String) viewCtx.getRequest().getAttribute("forwardedFrom");
        
        System.out.println("forwardedFrom--->"+forwardedFrom);
    
        if(forwardedFrom == null)
        {
            forwardedFrom = (String) viewCtx.getStateParameter("forwardedFrom");    //No I18N
        }
        logger.log(Level.FINE, " forwardedFrom {0}", forwardedFrom);    //No I18N
        // Saved so that a later call without the request attribute finds it in the view state and
        // repeats the same search.
        if(forwardedFrom != null)
        {
            viewCtx.setStateParameter("forwardedFrom", forwardedFrom);
        }
        if(forwardedFrom == null)
        {
            // The view name is looked up in order: request attribute, request parameter, view
            // state. A later source is read only when the earlier one gave null.
            dataFor = (String) viewCtx.getRequest().getAttribute("viewName");
            System.out.println("viewname--->"+dataFor);
            logger.log(Level.INFO, "DataFor as attrib : {0}", dataFor);     // No I18N
            if(dataFor == null) 
            {
                dataFor = viewCtx.getRequest().getParameter("viewName");
        	    logger.log(Level.INFO, "DataFor as param : {0}", dataFor);  // No I18N
        	    
        	    
                if(dataFor == null)
                {
                    dataFor = (String) viewCtx.getStateParameter("viewName");
                }
        	    logger.log(Level.INFO, "DataFor as state : {0}", dataFor);  // No I18N
        	    // SearchNWorkOrder is dropped so the default below applies; this check runs only
        	    // when the name did not come from the request attribute.
        	    if("SearchNWorkOrder".equals(dataFor))
        	    {
        	        dataFor = null;
        	    }
                if(dataFor == null)
                {
                    dataFor = "Open_Contract";
                }
            }
            // Stored so that a later call without the attribute or parameter reuses the same view.
            viewCtx.setStateParameter("viewName", dataFor);
        }
        else
        {
            // getSelectQuery matches none of its branches for SearchContract, so the search string
            // is applied here as the contract search's criteria.
            dataFor = "SearchContract"; //No I18N
            values.put("SearchStr", forwardedFrom);
            SelectQuery query = getSelectQuery(dataFor);
            query.setCriteria(AdminSelectQueryUtil.getInstance().getContractSearchCriteria(forwardedFrom));
            return query;
        }
        // dataFor cannot be null here, because the default above replaces any null.
        return getSelectQuery(dataFor);
    }

    //This method should return a String, the title to display for the table.
    public String getTitle(ViewContext vc) {   //No I18N
        return (SDDataManager.getInstance().getProductName());
    }
   	
    /**
     * Maps each view key that getSelectQuery accepts to its label from the request's resource
     * bundle. Keys are ordered by CompareImpl rather than by plain String order.
     */
    private TreeMap getAllContractStatus(HttpServletRequest request) throws Exception
    {
	TreeMap viewList  = new TreeMap(new CompareImpl());
	    String sel0=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel0");  //No I18N
		String sel1=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel1");  //No I18N
		String sel2=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel2");  //No I18N
		String sel3=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel3");  //No I18N
		String sel4=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel4");  //No I18N
		viewList.put("Open_Contract",  sel0);
		viewList.put("All_Expired_Contract",  sel1);
		viewList.put("Recent_Expired_Contract",  sel2);
		viewList.put("Contract_Expiring_In_7days",sel3);
		viewList.put("Contract_Expiring_In_30days", sel4);
		logger.log(Level.FINE, " getAllContractStatus {0}", viewList); // No I18N
		return viewList;
    }  // end of the getAllContractStatus() method
   
    /**
     * Returns null only for a null key. The keys differ, so at most one branch sets criteria. An
     * unknown key such as SearchContract leaves criteria null, and that null is passed on as is.
     * Status IDs are read from ServiceContractStatus by name on every call.
     */
    public SelectQuery getSelectQuery(String status) throws Exception
    {
	    Criteria criteria = null;
        if(status == null)
        {
            return null;
        }
        if(status.equals("Open_Contract"))
        {
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus" ,"STATUSNAME") ,"Active" ,QueryConstants.EQUAL),"STATUSID"); //No I18N
            criteria = new Criteria(new Column("ServiceContract" ,"STATUSID") ,statusID ,QueryConstants.EQUAL); //No I18N
        }
        if(status.equals("All_Expired_Contract"))
        {
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus" ,"STATUSNAME") ,"Expired" ,QueryConstants.EQUAL),"STATUSID"); //No I18N
            criteria = new Criteria(new Column("ServiceContract" ,"STATUSID") ,statusID ,QueryConstants.EQUAL); //No I18N
        }
        if(status.equals("Recent_Expired_Contract"))
        {
            // Calendar is lenient by default, so a day of month below 1 rolls back into the
            // previous month. On March 3 of a non-leap year, day 3 - 7 = -4 becomes February 24.
            // The time of day is kept, so the cut-off falls exactly seven days before now.
            Calendar cal = Calendar.getInstance(Locale.US);
            logger.log(Level.FINE,"DAY_OF_MONTH "+cal.get(Calendar.DAY_OF_MONTH)); // No I18N
            cal.set(Calendar.DAY_OF_MONTH, (cal.get(Calendar.DAY_OF_MONTH) - 7));
            long time = cal.getTimeInMillis();
            logger.log(Level.FINE, "Date : "+cal.getTime()); // No I18N
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus" ,"STATUSNAME") ,"Expired" ,QueryConstants.EQUAL),"STATUSID"); //No I18N
            criteria = new Criteria(new Column("ServiceContract" ,"STATUSID") ,statusID ,QueryConstants.EQUAL); //No I18N
            // Together with the status test, this keeps Expired contracts whose TO_DATE, compared
            // as epoch milliseconds, is later than the cut-off.
            Criteria criteria1 = new Criteria(new Column("ServiceContract","TO_DATE"),new Long(time),QueryConstants.GREATER_THAN);
            criteria = criteria.and(criteria1);
            
        }
        if(status.equals("Contract_Expiring_In_7days"))
        {
            Calendar cal = Calendar.getInstance(Locale.US);
            logger.log(Level.FINE,"DAY_OF_MONTH "+cal.get(Calendar.DAY_OF_MONTH)); // No I18N
            // Day overflow rolls forward the same way: on January 28, day 35 becomes February 4.
            // There is no lower bound, so Active contracts whose TO_DATE has already passed also
            // match.
            cal.set(Calendar.DAY_OF_MONTH, (cal.get(Calendar.DAY_OF_MONTH) + 7));
            long time = cal.getTimeInMillis();
            logger.log(Level.FINE, "Date : "+cal.getTime()); // No I18N
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus" ,"STATUSNAME") ,"Active" ,QueryConstants.EQUAL),"STATUSID"); //No I18N
            criteria = new Criteria(new Column("ServiceContract" ,"STATUSID") ,statusID ,QueryConstants.EQUAL); //No I18N
            Criteria criteria1 = new Criteria(new Column("ServiceContract","TO_DATE"),new Long(time),QueryConstants.LESS_THAN);
            criteria = criteria.and(criteria1);
            
        }
        if(status.equals("Contract_Expiring_In_30days"))
        {
            Calendar cal = Calendar.getInstance(Locale.US);
            logger.log(Level.FINE,"DAY_OF_MONTH "+cal.get(Calendar.DAY_OF_MONTH)); // No I18N
            // Works like the seven-day case with a 30-day horizon. As a result, this list also
            // holds every contract in the seven-day list.
            cal.set(Calendar.DAY_OF_MONTH, (cal.get(Calendar.DAY_OF_MONTH) + 30));
            long day = cal.getTimeInMillis();
            logger.log(Level.FINE, "Date : "+cal.getTime()); // No I18N
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus" ,"STATUSNAME") ,"Active" ,QueryConstants.EQUAL),"STATUSID"); //No I18N
            criteria = new Criteria(new Column("ServiceContract" ,"STATUSID") ,statusID ,QueryConstants.EQUAL); //No I18N
            Criteria criteria1 = new Criteria(new Column("ServiceContract","TO_DATE"),new Long(day),QueryConstants.LESS_THAN);
            criteria = criteria.and(criteria1);
            
        }
        // The criteria go through getContractSelectQuery and RelationalAPI.getModifiedQuery, and
        // the modified query is what gets returned, not the original.
        SelectQuery query = AdminSelectQueryUtil.getInstance().getContractSelectQuery(criteria);
        SelectQuery query1 = (SelectQuery)com.adventnet.db.api.RelationalAPI.getInstance().getModifiedQuery(query);
        com.adventnet.db.api.RelationalAPI.getInstance().getSelectSQL(query1);
        System.out.println("Query--->"+query1);
        
        return query1;
    }
}
