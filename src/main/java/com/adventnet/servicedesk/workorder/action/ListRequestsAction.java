/*
 * Builds the request list page for one requester. The requester id comes from the id parameter or
 * from the form, and it is used twice: to look up the user's first name and as the USER_ID value
 * of the chosen view's query. Six view choices get localized labels, and the chosen view's query
 * yields a table model. That model is cut to a page range taken from request attributes or
 * parameters. Everything the page needs, including the page-size options, is published as request
 * attributes before forwarding to viewPage.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.workorder.form.ListRequestsForm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListRequestsAction extends Action {

    private Logger logger = Logger.getLogger(ListRequestsAction.class.getName());

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        ListRequestsForm lrf = (ListRequestsForm) form;
        // The id parameter takes priority, and the form's value is read only when the parameter is
        // absent.
        String reqester_id = request.getParameter("id");
        if (reqester_id == null) {
            reqester_id = lrf.getReqId();
        }
        request.setAttribute("ReqId", reqester_id);
        // A failed name lookup is only logged, including one caused by an id that is not a number,
        // so the page still renders without Req_name.
        try {
            // comparator 0: equal
            Criteria criteria = new Criteria(new Column("AaaUser", "USER_ID"), new Long(reqester_id), 0);
            DataObject beforeDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaUser", criteria);
            String R_name = (String) beforeDO.getFirstValue("AaaUser", "FIRST_NAME");
            request.setAttribute("Req_name", R_name);
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception while getting RequesterName{0}:", e);
        }
        // TreeMap sorts the view keys alphabetically, so the options reach the page in key order
        // rather than in the order they are put.
        TreeMap viewList = new TreeMap();
        viewList.put("Open_Requester", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.openrequests"));
        viewList.put("Onhold_Requester", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.requestsonhold"));
        viewList.put("All_Pending_Requester", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allpendingrequests"));
        viewList.put("Closed_Requester", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.closedrequests"));
        viewList.put("All_Requester", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allrequests"));
        viewList.put("All_Completed_Requester", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.allcompletedrequests"));
        request.setAttribute("ViewList", viewList);
        HashMap ht = new HashMap();
        // This parse is outside any try, so an id that is not a number throws
        // NumberFormatException out of execute.
        ht.put("USER_ID", new Long(reqester_id));
        CVTableModelImpl model = null;
        String select = lrf.getViewType();
        // Only this view receives TIMEFACTOR, the current time in milliseconds, as an extra query
        // value.
        if (select != null && select.equals("Overdue_User")) {
            long timeMillis = (new Date()).getTime();
            ht.put("TIMEFACTOR",new Long(timeMillis));
        }
        // With no view chosen, the open-requests view is used, and its label becomes ViewTitle.
        if (select == null) {
            select = "Open_Requester";
        }
        request.setAttribute("ViewTitle", viewList.get(select));
        logger.log(Level.FINE, "Hash map is :{0}", ht);
        logger.log(Level.FINE, "Select option is:{0}", select);
        try {
            // Unlike the name lookup, query failures are logged and rethrown, so they stop the
            // request.
            SelectQuery sq = SelectQueryUtil.getInstance().getSelectQuery(select,ht);
            model = (CVTableModelImpl) SelectQueryUtil.getInstance().getTableModel(sq);
        }catch(Exception e){
            logger.log(Level.INFO, "Exception while get dataModel {0}:", e); 
            throw e;
        }
        request.setAttribute("Model", model);
        // Range attributes set by an earlier forward win over the fromIndex and toIndex
        // parameters. When fromIndex is present, toIndex must also be numeric for the Long
        // conversion below.
        String fromIndex = (String) request.getAttribute("FROM_INDEX");
        String toIndex = (String) request.getAttribute("TO_INDEX");
        if (fromIndex == null) {
            fromIndex = request.getParameter("fromIndex");
            toIndex = request.getParameter("toIndex");
        }
        if (fromIndex != null) {
            model.showRange(new java.lang.Long(fromIndex), new java.lang.Long(toIndex));
        } else {
            // Without an explicit range, the model's own start and end indexes are applied.
            model.showRange(model.getStartIndex(), model.getEndIndex());
        }
        // Page-size choices offered to the page are 10 or 25 rows.
        ArrayList list = new ArrayList();
        list.add(new Integer(10));
        list.add(new Integer(25));
        request.setAttribute("optionsList", list);
        return mapping.findForward("viewPage");
    }
}
