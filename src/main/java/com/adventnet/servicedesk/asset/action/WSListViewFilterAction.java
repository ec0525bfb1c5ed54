/*
 * Prepares the workstation list-view filter page: it reads the submitted filter form, decides
 * whether the request is a context search or a plain view, and fills request attributes with the
 * option lists the page renders. It then forwards to the "showListlistviewws" mapping. The execute
 * method chooses the mode and calls addWsTypes, getDomains, addFilterColumns and
 * addFilterOperations, which share no state and only write request attributes. Any exception
 * inside the main block is logged and turned into a localized failure message, but the forward
 * still happens, so the page may be missing some of these attributes.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.form.WSListViewFilterForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WSListViewFilterAction extends Action {

    Logger logger = Logger.getLogger(WSListViewFilterAction.class.getName());

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
        // This lookup runs before the try block, so a missing resource key propagates out of
        // execute instead of becoming a failure message.
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        logger.log(Level.INFO, "Form passed is : {0} ", form);
        WSListViewFilterForm userForm = (WSListViewFilterForm) form;

        String attribute = "listviewws";

        try {

            // The mode test further down uses filterColumn and searchStr: both stay null unless a
            // search was submitted or the request was forwarded with a search string.
            String filterColumn = null, filterOperator = null, filterValue = null, searchStr = null;
            // A non-null search property marks the form as a submitted search; its column,
            // operator and searchWS values become the filter echoed back to the page.
            if (userForm.getSearch() != null) {
                filterColumn = userForm.getColumn();
                filterOperator = userForm.getOperator();
                filterValue = userForm.getSearchWS();
                logger.log(Level.FINE, "Filter invoked with {0}, {1}, {2}", new Object[]{filterColumn, filterValue, filterOperator});

                // Clearing search and searchWS means the next call with this same form object
                // takes the else branch unless the search flag is set again.
                userForm.setSearch(null);
                userForm.setSearchWS(null);

                request.setAttribute("contextSearch", "true");
                request.setAttribute("FilterColumn", filterColumn);
                request.setAttribute("FilterOperator", filterOperator);
                request.setAttribute("FilterValue", filterValue);
            }
            else {
                // The forwardedFrom attribute is read as a String, so another type stored under
                // that key would throw ClassCastException, which the catch block below reports.
                searchStr = (String) request.getAttribute("forwardedFrom");
                logger.log(Level.INFO, "Search string as attribute : {0}", searchStr);
                if(searchStr != null){
                    request.setAttribute("forwardedFrom", searchStr);
                }
            }

            // Plain-view mode applies when neither a search column nor a forwarded search string
            // is present. This also covers a submitted search whose column came back null, since
            // only filterColumn is checked.
            if (searchStr == null && filterColumn == null) {
                String wsType = userForm.getWsType();
                // A domainId request parameter takes precedence over the form's domain type and is
                // written back into the form. For example, ?domainId=5 makes both the form and
                // SelectedDomainType equal "5".
                String domainType = request.getParameter("domainId");
                if (domainType == null) {
                    domainType = userForm.getDomainType();
                } else {
                    userForm.setDomainType(domainType);
                }

                if (wsType != null) {
                    request.setAttribute("SelectedWsType", wsType);
                }

                if (domainType != null) {
                    request.setAttribute("SelectedDomainType", domainType);
                }


                // Without the search flag, the type list holds only the "all" (id 0) and
                // "unassigned" (id 1) entries.
                addWsTypes(request, false);
                getDomains(request);
            } else {
                // In search mode, the extra id "-1" search entry is added and the form's wsType is
                // set to "-1", so that entry is the selected one.
                addWsTypes(request, true);
                getDomains(request);
                userForm.setWsType("-1");
            }

            // The column and operator lists are built in both modes, because the filter controls
            // are shown either way.
            addFilterColumns(request);
            addFilterOperations(request);

        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception : ", e);
            String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsListviewAction.fetchProblemMsg");
            ServiceDeskUtil.addFailureMessage(request, msg,true);
        }

        return mapping.findForward("showList" + attribute);
    }

    /**
     * Builds the workstation-type choices as id/label pairs with ids "0", "1" and optionally "-1".
     * Each label is wrapped as "- label -", and the initial capacity of 3 matches the largest
     * list.
     */
    private void addWsTypes(HttpServletRequest request, boolean addSearch) throws Exception {
        ArrayList list = new ArrayList(3);
        CommonListForm clf = new CommonListForm();
        clf.setId("0");
        String str = "- " + ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.views.all") + " -";
        clf.setName(str);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("1");
        str = "- " + ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.unAssign") + " -";
        clf.setName(str);
        list.add(clf);
        if (addSearch) {
            clf = new CommonListForm();
            clf.setId("-1");
            str = "- " + ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.search") + " -";
            clf.setName(str);
            list.add(clf);
        }
        request.setAttribute("WsType", list);
    }

    /**
     * Builds the eleven filterable columns. Each id is a Table.COLUMN string that the page posts
     * back as the form's column, and list order is display order. The requester entry filters on
     * the first name only.
     */
    private void addFilterColumns(HttpServletRequest request) throws Exception {
        ArrayList list = new ArrayList();

        CommonListForm clf = new CommonListForm();
        clf.setId("SystemInfo.WORKSTATIONNAME");
        String wsName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.workstationNameFilter");
        clf.setName(wsName);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("SystemInfo.MANUFACTURER");
        String manf = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.manufacturerFilter");
        clf.setName(manf);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("SystemInfo.MODEL");
        String model = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.modelFilter");
        clf.setName(model);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("SystemInfo.SERVICETAG");
        String sTag = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.serviceTagFilter");
        clf.setName(sTag);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("DomainInfo.DOMAINNAME");
        String domain = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.domainFilter");
        clf.setName(domain);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("MemoryInfo.TOTALMEMORY");
        String ram = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.ramFilter");
        clf.setName(ram);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("OsInfo.OSNAME");
        String osName = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.osNameFilter");
        clf.setName(osName);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("AaaUser.FIRST_NAME");
        String assignedToReq = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.assignedToRequesterFilter");
        clf.setName(assignedToReq);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("DepartmentDefinition.DEPTNAME");
        String assignedToDept = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.assignedToDeptFilter");
        clf.setName(assignedToDept);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("ProcessorInfo.CPUNAME");
        String cpuType = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.cpuTypeFilter");
        clf.setName(cpuType);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("ProcessorInfo.SPEED");
        String cpuSpeed = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.workstations.listview.cpuSpeedFilter");
        clf.setName(cpuSpeed);
        list.add(clf);

        request.setAttribute("FilterColumns", list);
    }

    /**
     * Builds the comparison choices. Each id is the numeric operator code, as a string, that the
     * page sends back as the form's operator. Display order is like, not like, equal, not equal,
     * greater, lesser, while the codes are 2, 3, 0, 1, 5, 7, so list position and code differ.
     */
    private void addFilterOperations(HttpServletRequest request) throws Exception {
        ArrayList list = new ArrayList();

        CommonListForm clf = new CommonListForm();
        clf.setId(new Integer(2).toString());
        String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.like");
        clf.setName(message);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId(new Integer(3).toString());
        message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.notlike");
        clf.setName(message);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId(new Integer(0).toString());
        message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.equalto");
        clf.setName(message);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId(new Integer(1).toString());
        message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.notequalto");
        clf.setName(message);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId(new Integer(5).toString());
        message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.greaterthan");
        clf.setName(message);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId(new Integer(7).toString());
        message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.common.lesserthan");
        clf.setName(message);
        list.add(clf);
        logger.log(Level.FINE, "Going to add Filter Operations : {0}", list);
        request.setAttribute("FilterOperations", list);
    }

    private Criteria getCriteria(HttpServletRequest request, String column, String operator, String value) throws Exception {
        Criteria c = null;
        try {
            c = AssetUtil.getCriteria(column, operator, value);
        } catch (NumberFormatException nume) {
            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsListviewAction.improperNumberMsg");
            logger.log(Level.SEVERE, message, nume);
            ServiceDeskUtil.addFailureMessage(request, message, false);
        } catch (Exception e) {
            String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.wsListviewAction.runtimaErrorMsg");
            logger.log(Level.SEVERE, message, e);
            ServiceDeskUtil.addFailureMessage(request, message, true);
        }
        return c;
    }

    /**
     * Loads every DomainInfo row through the persistence layer and builds the domain choices, with
     * two fixed entries first: all domains ("0") and not in a domain ("-1").
     */
    private void getDomains(HttpServletRequest request) throws Exception {
        Criteria c = null;
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("DomainInfo", c);
        Iterator iterator = dObject.getRows("DomainInfo");
        ArrayList list = new ArrayList();
        CommonListForm clf = new CommonListForm();
        clf.setId("0");
        String message = "--- "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.alldomain")+" ---";
        clf.setName(message);
        list.add(clf);

        clf = new CommonListForm();
        clf.setId("-1");
        message = "--- "+ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.notindomain")+" ---";
        clf.setName(message);
        list.add(clf);

        // Each stored domain adds one entry whose id is its DOMAINID as a string and whose label
        // is the raw DOMAINNAME, without the dashes used on the fixed entries.
        while (iterator.hasNext()) {
            Row row = (Row) iterator.next();
            String domainName = (String) row.get("DOMAINNAME");
            // DOMAINID is cast to Long, and a null id would throw from toString() here.
            Long domainId = (Long) row.get("DOMAINID");
            clf = new CommonListForm();
            clf.setId(domainId.toString());
            clf.setName(domainName);
            list.add(clf);
        }
        request.setAttribute("DomainType", list);
    }
}
