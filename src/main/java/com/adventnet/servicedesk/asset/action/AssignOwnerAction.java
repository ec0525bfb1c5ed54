/*
 * Shows and saves which user or department owns a workstation, as a Struts action. execute treats
 * a request with neither a set-owner nor a disassociate-owner value as a display request, and it
 * loads the workstation's current owner data to fill the request attributes behind the assign
 * form. A submit goes to handleAssociateOwner instead, which replaces the workstation's owner rows
 * inside one user transaction. Every path forwards to "showAssignForm" and adds a success or
 * failure message from the resource bundle.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.AssignOwnerForm;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AssignOwnerAction extends Action {
    private Logger logger = Logger.getLogger(AssignOwnerAction.class.getName());

    /**
     * Picks display or save by testing the form's two submit fields, then forwards to
     * "showAssignForm" on every path, including every caught exception.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        logger.log(Level.INFO, "Form passed is {0}", form);
        AssignOwnerForm f = (AssignOwnerForm) form;
        if ((f.getSetOwner() == null) && (f.getDisassociateOwner() == null)) {
            String wsParam = request.getParameter("wsId");
            try {
                logger.log(Level.INFO, "Parameter in request : {0}", wsParam);
                // A wsId parameter marks the first opening of the form; the id is copied into the
                // form so later submits carry it. A non-numeric value makes new Long throw, which
                // the catch below turns into the fetchProblem message.
                if (wsParam != null) {
                    f.setWorkstationId(wsParam);
                    Long wsId = new Long(wsParam);
                    DataObject dObject = AssetUtil.getInstance().getUserInfoForWS(wsId);
                    logger.log(Level.FINE, "User information for workstation : {0}", dObject);
                    Hashtable hash = null;
                    // An empty DataObject means no data came back for this workstation id, so the
                    // form is shown with only a failure message and no lists.
                    if (dObject.isEmpty()) {
                        String message = "The details of workstation with id : " + wsId + " is not available.  Could be deleted.";
                        logger.log(Level.SEVERE, message);
						String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.noWsAvailable");
                        ServiceDeskUtil.addFailureMessage(request, str, false);
                        return mapping.findForward("showAssignForm");
                    } else if (dObject.containsTable("SystemInfoDepartment")) {
                        f.setType("Department");
                        // The stored DEPTID becomes the form's owner as a string so the owner list
                        // opens with that entry selected.
                        f.setOwner(dObject.getFirstRow("SystemInfoDepartment").get("DEPTID").toString());
                        hash = ServiceDeskUtil.getInstance().getOrgDepartments();
                        request.setAttribute("Currently_Assigned", "true");
                    } else if (dObject.containsTable("SystemInfoRequester")) {
                        f.setType("User");
                        f.setOwner(dObject.getFirstRow("SystemInfoRequester").get("ASSOCIATEDOWNERID").toString());
                        hash = ServiceDeskUtil.getInstance().getAllUser();
                        request.setAttribute("Currently_Assigned", "true");
                    } else {
                        f.setType("0");
                        hash = new Hashtable();
						hash.put(new Long(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.chooseOwnerMsg"));
                        f.setOwner("0");
                    }
                    setAllocateTo(request, "AssociationType");
                    // The name is kept in the form so the redisplay branch below can set
                    // WorkstationName without reading the SystemInfo row again.
                    f.setName((String) dObject.getFirstRow("SystemInfo").get("WORKSTATIONNAME"));
                    request.setAttribute("WorkstationName", f.getName());
                    getAsArrayList(hash, request, "UserArrayList");
                    return mapping.findForward("showAssignForm");
                } else {
                    // Without wsId this is a redisplay, such as after the allocation type is
                    // changed; the workstation id comes from the form, and the type comes from the
                    // user's choice rather than from stored data.
                    DataObject dObject = AssetUtil.getInstance().getUserInfoForWS(new Long(f.getWorkstationId()));
                    if (dObject.isEmpty()) {
                        String message = "The details of workstation with id : " + f.getWorkstationId() + " is not available.  Could be deleted.";
                        logger.log(Level.SEVERE, message);
						String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.noWsAvailable");
                        ServiceDeskUtil.addFailureMessage(request, str, false);
                        return mapping.findForward("showAssignForm");
                    }
                    // Here "Currently_Assigned" depends only on whether a SystemInfoOwner row
                    // exists, whereas the first-open branch sets it from the department or
                    // requester table.
                    if (dObject.containsTable("SystemInfoOwner")) {
                        request.setAttribute("Currently_Assigned", "true");
                    }
                    request.setAttribute("WorkstationName", f.getName());
                    String allocatedTo = f.getType();
                    setAllocateTo(request, "AssociationType");
                    Hashtable hash = null;
                    // An empty or missing type falls back to the same placeholder state as an
                    // unowned workstation.
                    if ((allocatedTo == null) || allocatedTo.equals("")) {
                        f.setType("0");
                        hash = new Hashtable();
						hash.put(new Long(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.chooseOwnerMsg"));
                        f.setOwner("0");
                    } else {
                        if (allocatedTo.equals("User")) {
                            hash = ServiceDeskUtil.getInstance().getAllUser();
                        } else if (allocatedTo.equals("Department")) {
                            hash = ServiceDeskUtil.getInstance().getOrgDepartments();
                        } else {
                            f.setType("0");
                            hash = new Hashtable();
							hash.put(new Long(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.chooseOwnerMsg"));
                            f.setOwner("0");
                        }
                    }
                    getAsArrayList(hash, request, "UserArrayList");
                    return mapping.findForward("showAssignForm");
                }
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Problem while fetching data.", e);
				String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.fetchProblem");
                ServiceDeskUtil.addFailureMessage(request, str, true);
                return mapping.findForward("showAssignForm");
            }
        } else {
            // Save path: handleAssociateOwner does the database work; exceptions thrown there are
            // sorted by the catch blocks below.
            try {
                handleAssociateOwner(f);
                // After a save the owner list is removed, so the page is not given owner choices
                // again.
                request.removeAttribute("UserArrayList");
                request.setAttribute("WorkstationName", f.getName());
                // The same setOwner test that chose assign or disassociate in handleAssociateOwner
                // picks the matching success message.
                if (f.getSetOwner() != null) {
					String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.ownerAssigned");
                    AssetUtil.addSuccessMessage(request, str);
                } else {
					String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.ownerDeassigned");
                    AssetUtil.addSuccessMessage(request, str);
                }
                return mapping.findForward("showAssignForm");
            } catch (ServiceDeskException sde) {
                logger.log(Level.SEVERE, "Exception : ", sde);
                Hashtable ht = new Hashtable();
				String msg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.noWsMsg");
                ht.put("ER_NO_DATA_EXISTS", msg_1);
				String msg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.assignException");
                ht.put("Default_Message", msg_2);
                AssetUtil.handleException(sde.getErrorCode(), request, ht);
                return mapping.findForward("showAssignForm");
            } catch (DataAccessException dae) {
                logger.log(Level.SEVERE, "Exception occurred.", dae);
                Hashtable ht = new Hashtable();
				String msg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.noUser");
                ht.put("ER_NO_REFERENCED_ROW", msg_1);
				String msg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.dbException");
                ht.put("Default_Message", msg_2);
                AssetUtil.handleException(dae.getErrorCode(), request, ht);
                return mapping.findForward("showAssignForm");
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception while assigning owner. ", e);
                // Remaining exceptions get an assign or disassociate failure message, chosen by
                // whether setOwner was submitted.
                if (f.getSetOwner() != null) {
					String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.assignException");
                    AssetUtil.addFailureMessage(request, str);
                } else {
					String str = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assignOwnerAction.deAssignException");
                    AssetUtil.addFailureMessage(request, str);
                }
                return mapping.findForward("showAssignForm");
            }
        }
    }

    /**
     * Loads the workstation's owner data, drops any existing owner row and, when assigning, adds a
     * new owner row plus one requester or department row. A disassociation only does the delete.
     * One update call then writes all changes.
     */
    private void handleAssociateOwner(AssignOwnerForm form) throws Exception {
        logger.log(Level.FINE, "Handle Associate Owner called :");
        String wsId = form.getWorkstationId();
        DataObject dObject = AssetUtil.getInstance().getTrimmedOwnerInfoForWS(new Long(wsId));
        // The error code set here lets execute match the exception against its ER_NO_DATA_EXISTS
        // message.
        if (dObject.isEmpty()) {
            ServiceDeskException sde = new ServiceDeskException("Data does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        }
        logger.log(Level.FINE, "Object obtained : {0}", dObject);
        Row sysInfoRow = dObject.getFirstRow("SystemInfo");
        // Deleting the first existing owner row before adding a new one makes a reassignment
        // replace the owner rather than add a second one.
        if (dObject.containsTable("SystemInfoOwner")) {
            Row row = dObject.getFirstRow("SystemInfoOwner");
            logger.log(Level.INFO, "Row to be deleted : {0}", row);
            dObject.deleteRow(row);
        }
        if (form.getSetOwner() != null) {
            Row ownerRow = new Row("SystemInfoOwner");
            // The new owner row is tied to the workstation through the WORKSTATIONID of the loaded
            // SystemInfo row.
            ownerRow.set("WORKSTATIONID", sysInfoRow.get("WORKSTATIONID"));
            String type = form.getType();
            Row reqRow = null;
            // Only "User" takes the requester path with a Long id; every other type is written as
            // a department and its owner string is parsed as an Integer.
            if (type.equals("User")) {
                String userId = form.getOwner();
                reqRow = new Row("SystemInfoRequester");
                // The child row links to the owner row by copying WORKSTATIONOWNERID from it.
                reqRow.set("WORKSTATIONOWNERID", ownerRow.get("WORKSTATIONOWNERID"));
                reqRow.set("ASSOCIATEDOWNERID", new Long(userId));
            } else {
                String userId = form.getOwner();
                reqRow = new Row("SystemInfoDepartment");
                reqRow.set("WORKSTATIONOWNERID", ownerRow.get("WORKSTATIONOWNERID"));
                reqRow.set("DEPTID", new Integer(userId));
            }
            // The rows are added to the same DataObject that holds the deletion, so one update
            // applies the delete and both inserts together.
            dObject.addRow(ownerRow);
            dObject.addRow(reqRow);
        }
        // Begin, update and commit run as one unit; on any failure the transaction is rolled back
        // and the exception is rethrown so execute can choose the message.
        try {
            ResourcesUtil.getInstance().getUserTransaction().begin();
            logger.log(Level.FINE, "Object to be updated : {0}", dObject);
            ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            ResourcesUtil.getInstance().getUserTransaction().commit();
        } catch (Exception e) {
            ResourcesUtil.getInstance().getUserTransaction().rollback();
            throw e;
        }
    }

    /**
     * Builds the allocation-type list: a choose prompt with id "0", then a User entry, then a
     * Department entry if the organisation has departments. The names come from the resource
     * bundle, but the ids are the fixed strings that execute compares the form type against.
     */
    private void setAllocateTo(HttpServletRequest request, String arrayName) throws Exception {
        ArrayList arrayList = new ArrayList();
        String[] str = {ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.notesuser"),
                        ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.listview.department")};
        CommonListForm f = new CommonListForm();
		f.setName(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.assetDefAction.chooseAllocateToMsg"));
        f.setId("0");
        arrayList.add(f);
        // The loop index decides the id: index 0 becomes "User" and index 1 becomes "Department",
        // so the order of the names in str must match.
        for (int i = 0; i < str.length; i++) {
            Hashtable hash;
            // the department entry is only offered when departments exist
            if (!str[i].equals(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.technician.listview.department"))
                    || (hash = ServiceDeskUtil.getInstance().getOrgDepartments()).size() > 0) {
                f = new CommonListForm();
                f.setName(str[i]);
                if (i == 0) {
                    f.setId("User");
                } else if (i == 1) {
                    f.setId("Department");
                }
                arrayList.add(f);
            }
        }
        // Stored under the given attribute name, which execute passes as "AssociationType".
        request.setAttribute(arrayName, arrayList);
    }

    /**
     * Hands the id-to-name table to ServiceDeskUtil.getAsArrayList, which stores the result on the
     * request under arrayName.
     */
    private void getAsArrayList(Hashtable hash, HttpServletRequest request, String arrayName) {
        ServiceDeskUtil.getAsArrayList(hash, request, arrayName);
    }
}
