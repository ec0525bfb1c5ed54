/*
 * Handles the admin page for networks used in discovery. It reads the id, mode and popup
 * parameters and the form's button fields, then either edits, scans or deletes one stored network,
 * or saves, adds or cancels a form submission. Each branch writes localized success or failure
 * messages into the request and picks which view ("listView" or "detView") the page shows. Unless
 * a branch returns early, the network list model is then loaded and the request forwards to
 * "networkPage". handleAdd and handleSave build rows across DiscoveryConfiguration,
 * NetworkLoginInfo and PasswordInfo and persist them inside a user transaction, while
 * checkNetworkValidity guards scans.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.form.NetworkForm;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Has no instance fields, only the static logger, so every piece of per-request state lives in the
 * form, the request or method locals.
 */
public class NetworkAction extends Action {

    private static Logger logger = Logger.getLogger(NetworkAction.class.getName());

    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
        // Set before any branch so that every forward, including the early returns, carries the
        // header label.
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        logger.log(Level.INFO, "Form passed is : {0}", form);
        NetworkForm userForm = (NetworkForm) form;
        String updateButton = userForm.getUpdateButton();
        logger.log(Level.FINEST, "updateButton : {0}", updateButton);
        String updateAndAddNew = userForm.getUpdateAndAddNew();
        logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
        String cancel = userForm.getCancel();
        logger.log(Level.FINEST, "cancel : {0}", cancel);
        String addButton = userForm.getAddButton();
        logger.log(Level.FINEST, "addButton : {0}", addButton);
        String addAndAddNew = userForm.getAddAndAddNew();
        logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);
        String addNew = userForm.getAddNew();
        logger.log(Level.FINEST, " addNew : {0}", addNew);
        // Starts as the list view; branches switch to "detView" when the detail form must stay
        // open, such as a loaded edit target, an invalid address, a failed save or add, or an "and
        // add new" button.
        String divToShow = "listView";
        String network = request.getParameter("id");
        String mode = request.getParameter("mode");
        String popup = request.getParameter("popup");
        logger.log(Level.FINEST, "popup : {0}", popup);
        // Both id and mode present means a row action from the list; otherwise the request is
        // treated as a form submission or a plain page load. A mode other than edit, scan or
        // delete does nothing here and falls through to the list.
        if (network != null && mode != null) {
            if (mode.equals("edit")) {
                try {
                    // A non-numeric id makes new Integer throw NumberFormatException, which the
                    // catch below turns into a fetch failure and the "showListView" forward.
                    DataObject dObject = AssetUtil.getInstance().getNetworkInfo(new Integer(network));
                    if (!dObject.isEmpty()) {
                        divToShow = "detView";
                        if (dObject.containsTable("DiscoveryConfiguration")) {
                            Row row = dObject.getFirstRow("DiscoveryConfiguration");
                            // The form keeps the id as a string; a later update submission sends
                            // it back and handleSave parses it again with new Integer.
                            userForm.setId(row.get("NETWORKID").toString());
                            userForm.setName((String) row.get("NETWORKADDRESS"));
                            userForm.setDescription((String) row.get("DESCRIPTION"));
                            request.setAttribute("networkID", (Integer) row.get("NETWORKID"));
                            request.setAttribute("networkName", (String) row.get("NETWORKADDRESS"));
                        }
                        if (dObject.containsTable("NetworkLoginInfo")) {
                            Row row1 = dObject.getFirstRow("NetworkLoginInfo");
                            userForm.setLoginName((String) row1.get("NETWORKLOGINNAME"));
                        }
                        // The stored password is not copied into the form; on save, a null
                        // password, or a blank one when a PasswordInfo row already exists, leaves
                        // the stored password unchanged.
                        userForm.setPassword(null);
                    } else {
                        String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwNotAvailableMsg");
                        ServiceDeskUtil.addFailureMessage(request, errMsg, false);
                        divToShow = "listView";
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception occurred : ", e);
                    String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.fetchExceptionMsg");
                    ServiceDeskUtil.addFailureMessage(request, errMsg, true);
                    // Returns before divToShow is applied and before the list model is loaded.
                    return mapping.findForward("showListView");
                }
            }
            else if (mode.equals("scan")) {
                try {
                    // discoverNetwork takes an array, so the single id is wrapped.
                    String[] networks = {network};
                    // Runs first so discovery starts only for a network that exists and has both
                    // login and password rows; the ServiceDeskException it throws carries the
                    // error code matched against the table below.
                    checkNetworkValidity(network);
                    AssetUtil.getInstance().discoverNetwork(networks);
                    String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.viewScannedWSMsg");
                    ServiceDeskUtil.addSuccessMessage(request, message);
                } catch (ServiceDeskException sde) {
                    logger.log(Level.SEVERE, "Exception : ", sde);
                    // Maps error-code names to messages for AssetUtil.handleException, which
                    // receives the exception's error code: a missing network and missing login
                    // details get their own texts, with a Default_Message entry besides.
                    Hashtable ht = new Hashtable();
                    String errMsg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwNotExist");
                    ht.put("ER_NO_DATA_EXISTS", errMsg_1);
                    String errMsg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.noLoginMsg");
                    ht.put("ER_INVALID_ARGUMENT", errMsg_2);
                    String errMsg_3 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.assignOwnerException");
                    ht.put("Default_Message", errMsg_3);
                    AssetUtil.handleException(sde.getErrorCode(), request, ht);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Issue while discovering IP networks.", e);
                    String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.discoveryProblemMsg");
                    ServiceDeskUtil.addFailureMessage(request, errMsg, true);
                }
            } else if (mode.equals("delete")) {
                try {
                    // deleteNetworks takes a list of Integer ids; here it holds just the one from
                    // the request.
                    ArrayList list = new ArrayList();
                    list.add(new Integer(network));
                    AssetUtil.getInstance().deleteNetworks(list);
                    String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwUpdateSuccessMsg");
                    ServiceDeskUtil.addSuccessMessage(request, msg);
                } catch (Exception e) {
                    String message = "Issue while deleting networks.";
                    logger.log(Level.SEVERE, message, e);
                    String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwUpdateFail");
                    ServiceDeskUtil.addFailureMessage(request, errMsg, true);
                }
            }
        } else {
            // Either update button means an edit form was submitted. With updateAndAddNew, a
            // successful save still clears the form and shows "detView", so the user gets a blank
            // detail form for the next entry.
            if (updateButton != null || updateAndAddNew != null) {
                if (updateAndAddNew != null) {
                    divToShow = "detView";
                }
                logger.log(Level.INFO, "Save network is invoked.");
                try {
                    // The address is checked before any database work; when it fails, the form
                    // keeps the user's input and the detail view stays open for correction.
                    if (AssetUtil.isValidNetwork(userForm.getName())) {
                        handleSave(userForm);
                        // Cleared only after a successful save, so on any failure below the
                        // entered values remain on the form.
                        setFormValuesNull(userForm);
                        String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwUpdateSuccessMsg");
                        ServiceDeskUtil.addSuccessMessage(request, msg);
                    } else {
                        String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.invalidNwAddress");
                        ServiceDeskUtil.addFailureMessage(request, errMsg, false);
                        divToShow = "detView";
                    }
                } catch (ServiceDeskException se) {
                    logger.log(Level.SEVERE, "Exception occured .", se);
                    Hashtable ht = new Hashtable();
                    String errMsg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwNotExist");
                    ht.put("ER_NO_DATA_EXISTS", errMsg_1);
                    String errMsg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwUpdateFail");
                    ht.put("Default_Message", errMsg_2);
                    AssetUtil.handleException(se.getErrorCode(), request, ht);
                    divToShow = "detView";
                } catch (DataAccessException dae) {
                    logger.log(Level.SEVERE, "Exception : ", dae);
                    Hashtable ht = new Hashtable();
                    String errMsg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwAlreadyExist");
                    ht.put("ER_DUP_ENTRY", errMsg_1);
                    String errMsg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.refValueNotExist");
                    ht.put("ER_NO_REFERENCED_ROW", errMsg_2);
                    String errMsg_3 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.mandatoryIsNull");
                    ht.put("ER_BAD_NULL_ERROR", errMsg_3);
                    String errMsg_4 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.dbException");
                    ht.put("Default_Message", errMsg_4);
                    AssetUtil.handleException(dae.getErrorCode(), request, ht);
                    divToShow = "detView";
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception occured .", e);
                    String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwUpdateFail");
                    ServiceDeskUtil.addFailureMessage(request, errMsg, true);
                    divToShow = "detView";
                }
                // Runs after every outcome of the save, since each catch falls through to here
                // rather than returning.
                userForm.setUpdateButton(null);
                userForm.setUpdateAndAddNew(null);
            } else if (addButton == null && addAndAddNew == null) {
                if (cancel != null) {
                    userForm.setCancel(null);
                    setFormValuesNull(userForm);
                } else if (popup != null && popup.equals("true")) {
                    userForm.setAddNew("true");
                    return mapping.findForward("networkPopUpPage");
                }
            } else {
                if (addAndAddNew != null) {
                    divToShow = "detView";
                }
                logger.log(Level.INFO, "Add network is invoked.");
                try {
                    if (AssetUtil.isValidNetwork(userForm.getName())) {
                        // handleAdd returns the persisted DataObject, from which the generated
                        // NETWORKID is read just below.
                        DataObject dObject = handleAdd(userForm);
                        String msg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwAddSuccess");
                        ServiceDeskUtil.addSuccessMessage(request, msg);
                        Integer netID = (Integer) dObject.getFirstValue("DiscoveryConfiguration", "NETWORKID");
                        // addNew "true" means the add came from the popup: the new id is put on
                        // the form and closeWindow is set for the popup page, and the return skips
                        // loading the list model.
                        if (addNew != null && addNew.equals("true")) {
                            userForm.setId(netID.toString());
                            request.setAttribute("closeWindow", "true");
                            return mapping.findForward("networkPopUpPage");
                        }
                        setFormValuesNull(userForm);
                    } else {
                        String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.invalidNwAddress");
                        ServiceDeskUtil.addFailureMessage(request, errMsg, false);
                        divToShow = "detView";
                    }
                } catch (DataAccessException dae) {
                    logger.log(Level.SEVERE, "Exception : ", dae);
                    Hashtable ht = new Hashtable();
                    String errMsg_1 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwAlreadyExist");
                    ht.put("ER_DUP_ENTRY", errMsg_1);
                    String errMsg_2 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.mandatoryIsNull");
                    ht.put("ER_BAD_NULL_ERROR", errMsg_2);
                    String errMsg_3 = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.dbException");
                    ht.put("Default_Message", errMsg_3);
                    AssetUtil.handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.INFO, "Going to set operation as add on DB exception");
                    // Keeps the page in add mode after a failed insert so the retried submission
                    // adds again instead of updating.
                    request.setAttribute("Operation", "Add");
                    divToShow = "detView";
                    // A popup add that fails goes back to the popup page with addNew still set, so
                    // the user can retry there.
                    if (addNew != null && addNew.equals("true")) {
                        userForm.setAddNew("true");
                        return mapping.findForward("networkPopUpPage");
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception : ", e);
                    String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.addNwDetFail");
                    ServiceDeskUtil.addFailureMessage(request, errMsg, true);
                    logger.log(Level.INFO, "Going to set operation as add on exception");
                    request.setAttribute("Operation", "Add");
                    divToShow = "detView";
                    if (addNew != null && addNew.equals("true")) {
                        userForm.setAddNew("true");
                        return mapping.findForward("networkPopUpPage");
                    }
                }
                userForm.setUpdateButton(null);
                userForm.setUpdateAndAddNew(null);
            }
        }

        // Applied last, so it overrides the null that setFormValuesNull wrote into the form's
        // divToShow.
        userForm.setDivToShow(divToShow);
        try {
            CVTableModelImpl model = (CVTableModelImpl) AssetSelectQueryUtil.getInstance().getNetworkCVModel();
            logger.log(Level.INFO, "Model : {0} ", model);
            request.setAttribute("networkModel", model);
            // Paging bounds come from request attributes, not parameters. If FROM_INDEX is set but
            // TO_INDEX is not, new Long(null) throws NumberFormatException, which the catch below
            // reports as a list fetch problem.
            String startIndex = (String) request.getAttribute("FROM_INDEX");
            String endIndex = (String) request.getAttribute("TO_INDEX");
            if (startIndex != null) {
                model.showRange(new Long(startIndex), new Long(endIndex));
            } else {
                // Without explicit bounds, the model re-applies its own current range.
                model.showRange(model.getStartIndex(), model.getEndIndex());
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception occurred while fetching network list. ", e);
            String errMsg = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.inventory.nwAction.nwListFetchProblem");
            ServiceDeskUtil.addFailureMessage(request, errMsg, true);
        }
        return mapping.findForward("networkPage");
    }

    /**
     * Loads the stored rows for the form's id, applies the form's address, description, login name
     * and password to them, and writes all changes in one update call inside a transaction. Throws
     * ServiceDeskException with ER_NO_DATA_EXISTS when nothing is stored for the id, and a plain
     * Exception when the form has no id.
     */
    private void handleSave(NetworkForm df) throws Exception {
        String id = df.getId();
        logger.log(Level.INFO, "Network Id to be saved : {0}", id);
        if (id != null) {
            logger.log(Level.INFO, "Network Id to be saved : {0}", id);
            String tableName = "DiscoveryConfiguration";
            String tableName1 = "NetworkLoginInfo";
            String tableName2 = "PasswordInfo";
            // The list holds exactly one id, so the loop runs once with i at 0; the i == 0 checks
            // therefore always hold, and a failure is always rethrown to execute.
            ArrayList list = new ArrayList();
            list.add(new Integer(id));
            for (int i = 0; i < list.size(); i++) {
                DataObject dObject = AssetUtil.getInstance().getNetworkInfo((Integer) list.get(i));
                logger.log(Level.INFO, "Network existing details : {0}", dObject);
                if (!dObject.isEmpty()) {
                    Row row = dObject.getFirstRow(tableName);
                    if (i == 0) {
                        row.set("NETWORKADDRESS", df.getName());
                        row.set("DESCRIPTION", df.getDescription());
                    }
                    Row row2 = null;
                    // A null or empty login name skips the login and password rows entirely,
                    // leaving any stored ones as they are.
                    if (df.getLoginName() != null && !df.getLoginName().equals("")) {
                        if (df.getPassword() != null) {
                            if (dObject.containsTable(tableName2)) {
                                row2 = dObject.getFirstRow(tableName2);
                                // An existing password is replaced only by a non-blank entry; a
                                // blank field keeps the stored one.
                                if (!df.getPassword().trim().equals("")) {
                                    row2.set("DOMAINPASSWORD", Encoder.convertToNewBase(df.getPassword().trim()));
                                    dObject.updateRow(row2);
                                }
                            } else {
                                // With no PasswordInfo row yet, a new one is added with the
                                // trimmed password passed through Encoder.convertToNewBase, even
                                // when the trimmed value is empty.
                                row2 = new Row("PasswordInfo");
                                row2.set("DOMAINPASSWORD", Encoder.convertToNewBase(df.getPassword().trim()));
                                dObject.addRow(row2);
                            }
                        }
                        if (dObject.containsTable(tableName1)) {
                            Row row1 = dObject.getFirstRow(tableName1);
                            row1.set("NETWORKLOGINNAME", df.getLoginName());
                            dObject.updateRow(row1);
                        } else {
                            // A new login row is linked to the password row and to this network
                            // through PASSWORDID and NETWORKID read from those rows.
                            Row row1 = new Row(tableName1);
                            row1.set("NETWORKLOGINNAME", df.getLoginName());
                            row1.set("PASSWORDID", row2.get("PASSWORDID"));
                            row1.set("NETWORKID", row.get("NETWORKID"));
                            dObject.addRow(row1);
                        }
                    }
                    // The DiscoveryConfiguration row is marked for update last, so the single
                    // update call carries the address change together with any login and password
                    // rows.
                    dObject.updateRow(row);
                    logger.log(Level.INFO, "Network data to be updated : {0}", dObject);
                    try {
                        // Begin, update and commit run in one transaction; any failure rolls back
                        // through AssetUtil.rollback and is then rethrown so execute can choose
                        // the message.
                        ResourcesUtil.getInstance().getUserTransaction().begin();
                        dObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                        ResourcesUtil.getInstance().getUserTransaction().commit();
                    } catch (Exception e) {
                        AssetUtil.rollback();
                        if (i == 0) {
                            throw e;
                        }
                    }
                } else {
                    if (i == 0) {
                        ServiceDeskException sde = new ServiceDeskException("Data does not exist.");
                        // The error code is resolved through getAdventNetErrorCode so that it
                        // matches the "ER_NO_DATA_EXISTS" key in execute's message table.
                        sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
                        throw sde;
                    }
                    logger.log(Level.SEVERE, "Network details does not exist for the network with id : {0}", list.get(i));
                }
            }
        } else {
            throw new Exception("Network id not available in the request.");
        }
    }

    /**
     * Builds a new DataObject with a DiscoveryConfiguration row and, when the login name is
     * non-empty and the password is not null, linked PasswordInfo and NetworkLoginInfo rows; a
     * login name without a password adds no login row. Persists everything in one transaction and
     * returns the DataObject that add returns, which execute reads the generated NETWORKID from.
     */
    private DataObject handleAdd(NetworkForm df) throws Exception {
        logger.log(Level.INFO, "Network to be added. {0}", df);
        String tableName = "DiscoveryConfiguration";
        String tableName1 = "NetworkLoginInfo";
        String tableName2 = "PasswordInfo";
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row row = new Row(tableName);
        row.set("NETWORKADDRESS", df.getName());
        row.set("DESCRIPTION", df.getDescription());
        dObject.addRow(row);
        if (df.getLoginName() != null && !df.getLoginName().equals("")) {
            Row row2 = null;
            if (df.getPassword() != null) {
                row2 = new Row("PasswordInfo");
                row2.set("DOMAINPASSWORD", Encoder.convertToNewBase(df.getPassword().trim()));
                dObject.addRow(row2);
                Row row1 = new Row(tableName1);
                row1.set("NETWORKLOGINNAME", df.getLoginName());
                // The link values are read from the new rows before add is called, so both inserts
                // go through the same single add call.
                row1.set("PASSWORDID", row2.get("PASSWORDID"));
                row1.set("NETWORKID", row.get("NETWORKID"));
                dObject.addRow(row1);
            }
        }
        logger.log(Level.INFO, "Network data to be added : {0}", dObject);
        try {
            ResourcesUtil.getInstance().getUserTransaction().begin();
            dObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
            ResourcesUtil.getInstance().getUserTransaction().commit();
            return dObject;
        } catch (Exception e) {
            // Rolls back through the user transaction directly and rethrows, so execute's catches
            // pick the message from the exception type.
            ResourcesUtil.getInstance().getUserTransaction().rollback();
            throw e;
        }
    }

    /**
     * Clears the entered values and the form's view marker, but not the button fields or addNew,
     * which callers reset themselves where needed.
     */
    private void setFormValuesNull(NetworkForm f) {
        f.setId(null);
        f.setName(null);
        f.setLoginName(null);
        f.setPassword(null);
        f.setDescription(null);
        f.setDivToShow(null);
    }

    /**
     * A scan needs a stored network with both a PasswordInfo and a NetworkLoginInfo row: missing
     * either gives ER_INVALID_ARGUMENT, and no stored data gives ER_NO_DATA_EXISTS. A non-numeric
     * id throws NumberFormatException instead, which execute reports as a discovery problem.
     */
    private void checkNetworkValidity(String network) throws Exception {
        DataObject dObject = AssetUtil.getInstance().getNetworkInfo(new Integer(network));
        if (!dObject.isEmpty()) {
            if (!dObject.containsTable("PasswordInfo") || !dObject.containsTable("NetworkLoginInfo")) {
                ServiceDeskException sde = new ServiceDeskException("Login name, password is not configured for the network.");
                sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_INVALID_ARGUMENT"));
                throw sde;
            }
        } else {
            ServiceDeskException sde = new ServiceDeskException("Data does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        }
    }
}
