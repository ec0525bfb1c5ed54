/*
 * Struts action behind the service-contract list screen: it picks one branch per request, either
 * listing contracts, opening the contract form or deleting the selected contracts. Every request
 * first gets the contracts tab title and a map of list-view names to localized labels. The
 * branches are tested in a fixed order: name prefix, free-text search, new, edit, delete, and
 * every path except new and edit ends at the list view. Listing branches build a contract query,
 * turn it into a table model and put it on the request. Deletion reads each contract's attachment
 * ids, deletes the contract row, then deletes those attachments.
 */
package com.adventnet.servicedesk.contract.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.contract.form.ServiceContractViewForm;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts shares one Action instance across requests, and this class keeps only the static logger,
 * so all per-request state lives in the request, the form and local variables.
 */
public final class ServiceContractViewAction extends Action {
    private static Logger logger = Logger.getLogger(ServiceContractViewAction.class.getName());

    /**
     * Returns early for the prefix and search listings and for the new and edit forms; a delete
     * falls through to the final list-view forward, as does a request that matches no branch.
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        try {
            request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.contracts"));
            ServiceContractViewForm contractForm = (ServiceContractViewForm) form;
            // Set before any branch is chosen, so the label map is on the request whichever page
            // is shown.
            java.util.TreeMap statusMap = getAllContractStatus(request);
            request.setAttribute("statusHash", statusMap);
            String viewName = contractForm.getViewName();
            // The view name only reaches the log line below; no query in this method depends on
            // it.
            if (viewName == null) {
                contractForm.setViewName(viewName);
            } else {
                viewName = "Open_Contract";
            }
            logger.log(Level.FINE, " status {0}", viewName);

            String startsWith = request.getParameter("StartsWith");
            System.out.println("startsWith in SS:" + startsWith);
            String searchString = request.getParameter("forwardedFrom");
            System.out.println("searchString in SS:" + searchString);

            // A request attribute can only be set by server-side code, so the search term can also
            // arrive from another action that forwards here without a request parameter.
            if (searchString == null) {
                searchString = (String) request.getAttribute("forwardedFrom");
                System.out.println("searchString in null:" + searchString);
            }

            // A prefix takes priority over any search term. For StartsWith=Ab the keyword becomes
            // "Ab*", which is matched against CONTRACTNAME.
            if (startsWith != null) {
                request.setAttribute("startsWith", startsWith);
                logger.log(Level.INFO, "Entered startsWith != null");
                String keyword = startsWith + "*";
                Criteria nameCriteria = new Criteria(new Column("ServiceContract", "CONTRACTNAME"), keyword, 2, false);
                Criteria criteria = nameCriteria;
                try {
                    SelectQuery custSqlImpl = AdminSelectQueryUtil.getInstance().getContractSelectQuery(criteria);
                    CVTableModelImpl model = (CVTableModelImpl) (Object) SelectQueryUtil.getInstance().getTableModel(custSqlImpl);
                    request.setAttribute("serviceContractModel", model);
                    AdminUtil.getInstance().setListViewRange(request, model);
                    logger.log(Level.INFO, " The model of customer view is.", model);
                } catch (Exception dae) {
                    ServiceDeskUtil.addFailureMessage(request, "Error while listing the Contacts.", true);
                    logger.log(Level.INFO, " Exception while trying to get the contacts List. {0}", dae);
                }
                return mapping.findForward("servicecontractListView");
            } else if (searchString != null) {
                request.setAttribute("startsWith", startsWith);
                logger.log(Level.INFO, ("Entered searchString for Contact != null") + searchString);
                try {
                    Criteria criteria = AdminSelectQueryUtil.getInstance().getContractSearchCriteria(searchString);
                    SelectQuery custSqlImpl = AdminSelectQueryUtil.getInstance().getContractSelectQuery(criteria);
                    CVTableModelImpl model = (CVTableModelImpl) (Object) SelectQueryUtil.getInstance().getTableModel(custSqlImpl);
                    request.setAttribute("servicecontractModel", model);
                    AdminUtil.getInstance().setListViewRange(request, model);
                    logger.log(Level.INFO, " The model of customer view is.", model);
                } catch (Exception dae) {
                    ServiceDeskUtil.addFailureMessage(request, "Error while listing the Contacts.", true);
                    logger.log(Level.INFO, " Exception while trying to get the contacts List. {0}", dae);
                }
                return mapping.findForward("servicecontractListView");
            }

            String newContract = contractForm.getNewContract();
            logger.log(Level.FINE, " newContract {0}", newContract);
            // Any non-null value, even an empty string, opens the form, and the null contractID
            // means the form starts with no contract.
            if (newContract != null) {
                request.setAttribute("contractID", null);
                return mapping.findForward("newContract");
            }

            String editContract = contractForm.getEditContract();
            logger.log(Level.FINE, " editContract {0}", editContract);
            // Opens the same form as a new contract but passes the form's contractID, so the form
            // page can tell an edit from a create.
            if (editContract != null) {
                String contractID = contractForm.getContractID();
                request.setAttribute("contractID", contractID);
                return mapping.findForward("newContract");
            }

            String deleteContract = contractForm.getDeleteContract();
            logger.log(Level.INFO, " deleteContract inn {0}", deleteContract);
            if (deleteContract != null) {
                String[] checkbox = contractForm.getCheckbox();
                // The selection is cleared before the deletes run, so the form no longer holds the
                // selected ids even when a delete fails.
                String temp[] = new String[0];
                contractForm.setCheckbox(temp);
                logger.log(Level.INFO,  " checkbox", checkbox);
                if (checkbox != null) {
                    try {
                        logger.log(Level.INFO, " checkbox.length", checkbox.length);
                        // Each id gets its own delete call. The loop stops at the first id that
                        // throws, and any ids before it have already had their contract and
                        // attachment deletes made.
                        for (int i = 0; i < checkbox.length; i++) {
                            logger.log(Level.FINE, "The selected request id is {0}", checkbox[i]);
                            // new Long throws NumberFormatException for a non-numeric id, which
                            // lands in the general Exception handler below.
                            Criteria criteria = new Criteria(new Column("ServiceContract", "CONTRACTID"), new Long(checkbox[i]), 0);
                            // Attachment IDs are read before the contract row goes, because the lookup
                            // in getContractAttachmentIDs starts from the ServiceContract row and
                            // would find nothing once that row is deleted; the attachments go once
                            // the row is deleted.
                            ArrayList attachIDs = getContractAttachmentIDs(new Long(checkbox[i]));
                            ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);
                            for (int k = 0; k < attachIDs.size(); k++) {
                                AttachmentUtil.getInstance().deleteAttachments((Long) attachIDs.get(k));
                            }
                        }
                        String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.delSuccess");
                        logger.log(Level.INFO, " message", message);
                        ServiceDeskUtil.addSuccessMessage(request, message);
                    } catch (DataAccessException dae) {
                        logger.log(Level.SEVERE,"Exception occurred while deleting contract.", dae);
                        Hashtable ht = new Hashtable();
                        ht.put("ER_NO_DATA_EXISTS", "Contract does not exist. Probably it could have been deleted.");
                        ht.put("ER_ROW_IS_REFERENCED", "Contract is being used by a module. Hence cannot delete it.");
                        ht.put("Default_Message", "Error occurred while deleting contract.");
                        AssetUtil.handleException(dae.getErrorCode(), request, ht);
                    } catch (Exception e) {
                        logger.log(Level.SEVERE, "Exception occurred while deleting contract.", e);
                        String fmessage = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.delFailure");
                        ServiceDeskUtil.addFailureMessage(request, fmessage,true);
                    }
                }
                // Reset so the delete flag on the form does not carry over into the next request.
                contractForm.setDeleteContract(null);
            }
        } catch (Exception e) {
            String Fmessage1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.opFailure");
            logger.log(Level.SEVERE, Fmessage1, e);
            ServiceDeskUtil.addFailureMessage(request, Fmessage1,true);
        }
        return mapping.findForward("servicecontractListView");
    }


    /**
     * Keys are the view names that getDisplayModel accepts; values are their labels from the
     * request's resource bundle. Each label is looked up separately, so a missing bundle key
     * throws and is caught in execute's outer handler.
     */
    private TreeMap getAllContractStatus(HttpServletRequest request) throws Exception {
        // Entry order in the map comes from CompareImpl, not from the order of the put calls.
        TreeMap viewList = new java.util.TreeMap(new CompareImpl());
        String sel0 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.Servicecontract.conViewAct.sel0");
        String sel1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel1");
        String sel2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel2");
        String sel3 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel3");
        String sel4 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.contract.conViewAct.sel4");
        viewList.put("Open_Contract", sel0);
        viewList.put("All_Expired_Contract", sel1);
        viewList.put("Recent_Expired_Contract", sel2);
        viewList.put("Contract_Expiring_In_7days", sel3);
        viewList.put("Contract_Expiring_In_30days", sel4);
        logger.log(Level.FINE, " getAllContractStatus {0}" , viewList);
        return viewList;
    }

    /**
     * ORs one CONTRACTID match per selected id, so {"5","9"} gives id 5 OR id 9. An empty array
     * returns null, and a non-numeric id throws NumberFormatException.
     */
    private Criteria getCriteria(String[] checkbox) {
        Criteria criteria = null;
        for (int i = 0; i < checkbox.length; i++) {
            logger.log(Level.FINE, "The selected request id is {0}", checkbox[i]);
            Criteria idCriteria = new Criteria(new Column("ServiceContract", "CONTRACTID"), new Long(checkbox[i]), 0);
            if (criteria != null) {
                criteria = criteria.or(idCriteria);
            } else {
                criteria = idCriteria;
            }
        }
        logger.log(Level.FINE, " criteria {0}", criteria);
        return criteria;
    }

    /**
     * Maps a view name to criteria and returns the contract table model for it. A null status
     * returns null at once; an unknown name leaves the criteria null and passes that on. Every
     * branch first looks up the STATUSID of the status named "Active" or "Expired".
     */
    public CVTableModelImpl getDisplayModel(String status) throws Exception {
        Criteria criteria = null;
        if (status == null) {
            return null;
        }
        if (status.equals("Open_Contract")) {
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus", "STATUSNAME"), "Active", 0), "STATUSID");
            criteria = new Criteria(new Column("ServiceContract", "STATUSID"), statusID, 0);
        }
        if (status.equals("All_Expired_Contract")) {
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus", "STATUSNAME"), "Expired", 0), "STATUSID");
            criteria = new Criteria(new Column("ServiceContract", "STATUSID"), statusID, 0);
        }
        // Expired contracts whose TO_DATE is compared against a moment seven days back from now.
        if (status.equals("Recent_Expired_Contract")) {
            Calendar cal = Calendar.getInstance();
            logger.log(Level.FINE, "DAY_OF_MONTH " + cal.get(Calendar.DAY_OF_MONTH));
            // The calendar is lenient by default, so the day may go below 1: on day 3 the value is
            // -4, which rolls back into the previous month and gives the date seven days earlier.
            cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 7);
            long time = cal.getTimeInMillis();
            logger.log(Level.FINE, "Date : " + cal.getTime());
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus", "STATUSNAME"), "Expired", 0), "STATUSID");
            criteria = new Criteria(new Column("ServiceContract", "STATUSID"), statusID, 0);
            Criteria criteria1 = new Criteria(new Column("ServiceContract", "TO_DATE"), new Long(time), 5);
            criteria = criteria.and(criteria1);
        }
        // Active contracts whose TO_DATE is compared against the moment seven days ahead; on day
        // 28 of a 30-day month, 35 rolls over to day 5 of the next month.
        if (status.equals("Contract_Expiring_In_7days")) {
            Calendar cal = Calendar.getInstance();
            logger.log(Level.FINE, "DAY_OF_MONTH " + cal.get(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.DAY_OF_MONTH, (cal.get(Calendar.DAY_OF_MONTH) + (7)));
            long time = cal.getTimeInMillis();
            logger.log(Level.FINE, "Date : " + cal.getTime());
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus", "STATUSNAME"), "Active", 0), "STATUSID");
            criteria = new Criteria(new Column("ServiceContract", "STATUSID"), statusID, 0);
            Criteria criteria1 = new Criteria(new Column("ServiceContract", "TO_DATE"), new Long(time), 7);
            criteria = criteria.and(criteria1);
        }
        // Same as the seven-day view with a thirty-day window; day + 30 always rolls into a later
        // month.
        if (status.equals("Contract_Expiring_In_30days")) {
            Calendar cal = Calendar.getInstance();
            logger.log(Level.FINE, "DAY_OF_MONTH " + cal.get(Calendar.DAY_OF_MONTH));
            cal.set(Calendar.DAY_OF_MONTH, (cal.get(Calendar.DAY_OF_MONTH) + (30)));
            long day = cal.getTimeInMillis();
            logger.log(Level.FINE, "Date : " + cal.getTime());
            Long statusID = (Long) DBUtilities.getInstance().getResultObject("ServiceContractStatus", new Criteria(new Column("ServiceContractStatus", "STATUSNAME"), "Active", 0), "STATUSID");
            criteria = new Criteria(new Column("ServiceContract", "STATUSID"), statusID, 0);
            Criteria criteria1 = new Criteria(new Column("ServiceContract", "TO_DATE"), new Long(day), 7);
            criteria = criteria.and(criteria1);
        }
        // The status criteria, and the date criteria where a view has them, all go into
        // getContractCVModel.
        CVTableModelImpl model = (CVTableModelImpl) (Object) SelectQueryUtil.getInstance().getContractCVModel(criteria);
        return model;
    }
     /*
    * Returns the IDs of the attachments of the given contract.
    **/
        private ArrayList getContractAttachmentIDs(Long contractID) throws Exception{
        
        // The query starts from the ServiceContract row and joins its attachment rows on
        // CONTRACTID, so the contract row must still exist for any attachment id to be found.
        SelectQueryImpl sql=new SelectQueryImpl(new Table("ServiceContract"));
        Join join=new Join("ServiceContract", "ServiceContractAttachment", new String[] {"CONTRACTID"}, new String[] {"CONTRACTID"}, 1);
        sql.addJoin(join);
        sql.addSelectColumn(new Column("ServiceContractAttachment","CONTRACTID"));
        sql.addSelectColumn(new Column("ServiceContractAttachment","ATTACHMENTID"));
        sql.setCriteria(new Criteria(new Column("ServiceContract","CONTRACTID"),contractID,0));
        
        // One query returns the contract together with its attachment rows in a single DataObject.
        DataObject contractDO=ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        
        System.out.println("contractDO "+contractDO);
        ArrayList ids = new ArrayList();
        
        // An empty result means no row matched this contract id, and no id is returned.
        if(contractDO.isEmpty()) {
            System.out.println("Throw exception here");
        }
        else {
            // A contract with no attachments may come back without the ServiceContractAttachment
            // table, so the list stays empty.
            if(contractDO.containsTable("ServiceContractAttachment")){
            Iterator it=contractDO.get("ServiceContractAttachment", "ATTACHMENTID");
            while(it.hasNext()){
                ids.add(it.next());
            }
        } 
        }
        
        return ids;
    }
}
