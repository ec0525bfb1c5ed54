/*
 * Lists requests that are candidates for merging into a target request. execute resolves the
 * target id and the view, adds localized labels for sixteen views, and asks getSelectQuery for the
 * query. getSelectQuery fills the view's parameter map: USER_ID, the end of today and the current
 * time for the two due-today views, or the caller's search map. It then adds criteria that leave
 * out the target request itself and, when ITIL is enabled, keep only requests from the target's
 * site. execute cuts the resulting table model to a page range and publishes it with page-size
 * options as request attributes before forwarding to viewPage.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.customview.ViewData;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.workorder.form.MergeRequestForm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class MergeRequestAction extends Action {

    private Logger logger = Logger.getLogger(MergeRequestAction.class.getName());

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        MergeRequestForm mrf = (MergeRequestForm) form;
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));
        String select = mrf.getViewType();
        String mergeId = mrf.getMergeId();
        // The woID parameter overrides the form's merge id. The chosen id is written back to the
        // form so that the next submission carries it.
        String work_id = request.getParameter("woID");
        if (work_id == null) {
            work_id = mergeId;
        }
        mrf.setMergeId(work_id);
        request.setAttribute("ToId", work_id);
        // Any merge target left on the form from an earlier submission is cleared each time the
        // list is shown.
        mrf.setMergeTo(null);
        CVTableModelImpl model = null;
        HashMap ht = new HashMap();
        Long userid = (Long) request.getSession().getAttribute("userID");
        // The view is resolved from the form value first, then the select parameter, then
        // Open_User. It is stored on the form before a search can replace it, so the form keeps
        // the browsing view rather than SearchNWorkOrder.
        if (select == null) {
            select = request.getParameter("select");
        }
        if (select == null) {
            select = "Open_User";
        }
        mrf.setViewType(select);
        String search = mrf.getSearch();
        // Any non-null search value switches to the search view, and the search text becomes the
        // SearchStr entry of ht.
        if (search != null) {
            select = "SearchNWorkOrder";
            String searchStr = mrf.getSearchText();
            ht.put("SearchStr", searchStr);
        }
        request.setAttribute("SelectType", select);
        // LinkedHashMap keeps the views in the order they are put here.
        LinkedHashMap viewList = new LinkedHashMap();
        viewList.put("Open_User", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.myopenrequests"));
        viewList.put("Onhold_User", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.myrequestsonhold"));
        viewList.put("All_Pending_User", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allmypendingrequests"));
        viewList.put("Overdue_User", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.myoverduerequests"));
        viewList.put("Due_Today_User", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.myrequestsduetoday"));
        viewList.put("Closed_User", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.myclosedrequests"));
        viewList.put("All_Completed_User", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allmycompletedrequests"));
        viewList.put("Open_System", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.openrequests"));
        viewList.put("Onhold_System", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.requestsonhold"));
        viewList.put("All_Pending", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allpendingrequests"));
        viewList.put("Overdue_System", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.overduerequests"));
        viewList.put("Overdue_System_Today", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.requestsduetoday"));
        viewList.put("Unassigned_System", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.unassignedrequests"));
        viewList.put("Closed_System", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.closedrequests"));
        viewList.put("All_Completed", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allcompletedrequests"));
        viewList.put("All_Requests", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allrequests"));
        request.setAttribute("ViewList", viewList);
        // The search view has no entry in viewList, so its title is built from a localized prefix
        // followed by the search text in double quotes.
        if (select != null && select.equals("SearchNWorkOrder")) {
            request.setAttribute("ViewTitle", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.MergeReq.searchresult") + "\"" + mrf.getSearchText() + "\"");
        } else {
            request.setAttribute("ViewTitle", viewList.get(select));
        }
        try {
            SelectQuery sq = getSelectQuery(select, userid, ht, work_id);
            model = (CVTableModelImpl) SelectQueryUtil.getInstance().getTableModel(sq);
            logger.log(Level.FINE, "The model in here  is {0}......................:", model);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception in here that is {0}:", e);
            System.out.println("Exception in here");
            throw e;
        }
        request.setAttribute("MergeModel", model);
        // Range attributes from an earlier forward take priority over the fromIndex and toIndex
        // parameters. Both values must be numeric when fromIndex is set.
        String fromIndex = (String) request.getAttribute("FROM_INDEX");
        String toIndex = (String) request.getAttribute("TO_INDEX");
        if (fromIndex == null) {
            fromIndex = request.getParameter("fromIndex");
            toIndex = request.getParameter("toIndex");
        }
        if (fromIndex != null) {
            model.showRange(new java.lang.Long(fromIndex), new java.lang.Long(toIndex));
        } else {
            model.showRange(model.getStartIndex(), model.getEndIndex());
        }
        // Page-size choices offered to the page are 10, 25, 50, 100 and 200 rows.
        ArrayList list = new ArrayList();
        list.add(new Integer(10));
        list.add(new Integer(25));
        list.add(new Integer(50));
        list.add(new Integer(100));
        list.add(new Integer(200));
        request.setAttribute("optionsList", list);
        return mapping.findForward("viewPage");
    }

    /**
     * Returns null for a null view name. Otherwise it returns the view's query with the exclusion
     * criteria added. work_id must parse as a long, or NumberFormatException is thrown.
     */
    public SelectQuery getSelectQuery(String viewName, Long userID, HashMap hash, String work_id) throws Exception {
        if (viewName == null) {
            return null;
        }
        ViewData viewData = null;
        logger.log(Level.FINE, "Before getting viewData");
        HashMap values = new HashMap();
        logger.log(Level.FINE, "UserID : {0}", userID);
        // USER_ID is the default query value for every view. Only the search view drops it,
        // because that view replaces the whole map.
        values.put("USER_ID", userID);
        // Both due-today views get ENDTIME, set to 23:59:59 on the current date, and CURRENTTIME,
        // set to now. For example, a call at 10:15 gives a window from 10:15 to 23:59:59 of that
        // same day.
        if (viewName.equals("Overdue_System_Today")) {
            Calendar cal = new GregorianCalendar(Locale.US);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            Calendar cal1 = new GregorianCalendar(Locale.US);
            cal1.set(year, month, day, 23, 59, 59);
            Date dt1 = cal1.getTime();
            long timeMillis = dt1.getTime();
            values.put("ENDTIME", new Long(timeMillis));
            values.put("CURRENTTIME", new Long(System.currentTimeMillis()));
        } else if (viewName.equals("Due_Today_User")) {
            Calendar cal = new GregorianCalendar(Locale.US);
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            Calendar cal1 = new GregorianCalendar(Locale.US);
            cal1.set(year, month, day, 23, 59, 59);
            Date dt1 = cal1.getTime();
            long timeMillis = dt1.getTime();
            values.put("ENDTIME", new Long(timeMillis));
            values.put("CURRENTTIME", new Long(System.currentTimeMillis()));
            values.put("USER_ID", userID);
        } else if (viewName.equals("SearchNWorkOrder")) {
            // The search view uses the caller's map as it stands, so it carries SearchStr but not
            // USER_ID.
            values = hash;
        }
        SelectQuery sq = SelectQueryUtil.getInstance().getSelectQuery(viewName, values);
        // Any criteria the view already has are combined with AND, so excluding the target narrows
        // the view's filter instead of replacing it.
        Criteria c1 = sq.getCriteria();
        // comparator 1: not equal, so the target request is left out of the list
        Criteria c2 = new Criteria(new Column("wo", "WORKORDERID"), new Long(work_id), 1);
        if (c1 != null) {
            c2 = c1.and(c2);
        }
        // Under ITIL, the target's SITEID is read from WorkOrder and the list is limited to
        // requests from that site. When the target has no site value, no site filter is added.
        if (ServiceDeskUtil.getInstance().isITILEnabled()) {
            // comparator 0: equal
            Long siteID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder", new Criteria(new Column("WorkOrder", "WORKORDERID"), new Long(work_id), 0), "SITEID");
            if (siteID != null) {
                c2 = c2.and(new Criteria(new Column("WorkOrder", "SITEID"), siteID, 0));
            }
        }
        // The combined criteria replace the query's own criteria, so the caller receives a query
        // that is already filtered.
        sq.setCriteria(c2);
        return sq;
    }
}
