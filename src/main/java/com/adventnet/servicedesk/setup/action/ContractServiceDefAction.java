/*
 * Runs the contract service admin page as a single Struts action: each request lists, edits,
 * deletes, updates or adds ServiceDefinition rows, then forwards to contractServicePage. The path
 * is chosen by precedence: an id plus mode query parameter wins, then the update buttons, then the
 * add buttons, then cancel. Edit and update both load the row through getContractServiceDetails,
 * which turns an empty result into a ServiceDeskException carrying the ER_NO_DATA_EXISTS code.
 * Update and add run inside a user transaction that each catch rolls back, and the form's
 * divToShow tells the page whether to show the list or the detail view.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.SetUpCommonForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 *
 * Action Class for the Contract Service Management
 */
public class ContractServiceDefAction extends Action {

    private static Logger logger = Logger.getLogger(ContractServiceDefAction.class.getName());

    /**
     * Reads every button flag from the form up front, runs at most one branch, then always sets
     * divToShow and reloads the list data before forwarding, so the list is rebuilt whichever
     * branch ran or failed.
     */
    @Override
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        logger.log(Level.INFO, "Inside ContractServiceDefAction ......... ");
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        SetUpCommonForm setUpForm = (SetUpCommonForm) form;
        // The form's item ID names the service only on the update path; the edit and delete paths
        // use the id query parameter instead.
        String contractServiceID = setUpForm.getItemID();
        logger.log(Level.FINEST, "contractServiceID : {0}", contractServiceID);
        String updateButton = setUpForm.getUpdateButton();
        logger.log(Level.FINEST, "updateButton : {0}", updateButton);
        String updateAndAddNew = setUpForm.getUpdateAndAddNew();
        logger.log(Level.FINEST, "updateAndAddNew : {0}", updateAndAddNew);
        String cancel = setUpForm.getCancel();
        logger.log(Level.FINEST, "cancel : {0}", cancel);
        String addButton = setUpForm.getAddButton();
        logger.log(Level.FINEST, "addButton : {0}", addButton);
        String addAndAddNew = setUpForm.getAddAndAddNew();
        logger.log(Level.FINEST, "addAndAddNew : {0}", addAndAddNew);

        // listView is the default; a branch switches to detView when the detail form must stay
        // open, for example after Update and Add New or after any failed save.
        String divToShow = "listView";
        String conServiceID = request.getParameter("id");
        String mode = request.getParameter("mode");
        // The id and mode parameters take precedence over every button; a mode other than edit or
        // delete matches neither branch and leaves the list view.
        if (conServiceID != null && mode != null) {
            if (mode.equals("edit")) {
                try {
                    // A non-numeric id makes new Long throw NumberFormatException, which reaches
                    // the generic catch below and leaves the list view showing.
                    setContractServiceInfoInForm(new Long(conServiceID), form, request);
                    request.setAttribute("contractServiceID", conServiceID);
                    // Reached only when the load succeeded, so a failed edit stays on the list
                    // view.
                    divToShow = "detView";
                } catch (ServiceDeskException sde) {
                    // The map pairs error names with localized messages and is passed with the
                    // exception's error code to AdminUtil.handleException; ER_NO_DATA_EXISTS
                    // matches the code set by getContractServiceDetails.
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.editcontractservice.failure.nodata"));
                    ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.editcontractservice.failure.defaulterror"));
                    AdminUtil.handleException(sde.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while fetching the Contract Service details ", sde);
                } catch (DataAccessException dae) {
                    Hashtable ht = new Hashtable();
                    ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.editcontractservice.failure.defaulterror"));
                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
                    logger.log(Level.SEVERE, "Exception while fetching the Contract Service details ", dae);
                } catch (Exception e) {
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.editcontractservice.failure.defaulterror"), true);
                    logger.log(Level.SEVERE, " Exception while trying to get the contract service details : ", e);
                }
            } else if (mode.equals("delete")) {
                try {
                    // Deletes by SERVICEID directly, with no transaction and no prior lookup; the
                    // handler below gives the ER_NO_DATA_EXISTS and ER_ROW_IS_REFERENCED error
                    // codes their own messages.
                    ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("ServiceDefinition", "SERVICEID"), new Long(conServiceID), 0));
                    ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.deletecontractservice.success"));
                } catch (DataAccessException dae) {
                    logger.log(Level.SEVERE, "Exception occurred while deleting Contract Service.", dae);
                    Hashtable ht = new Hashtable();
                    ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.deletecontractservice.failure.nodata"));
                    ht.put("ER_ROW_IS_REFERENCED", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.deletecontractservice.failure.referenced"));
                    ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.deletecontractservice.failure.defaulterror"));
                    AdminUtil.handleException(dae.getErrorCode(), request, ht);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception occurred while deleting Contract Service.", e);
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.deletecontractservice.failure.defaulterror"), true);
                }
            }
        } else if ((updateButton != null) || (updateAndAddNew != null)) {
            // Update and Add New keeps the detail view open; after a successful save the form is
            // cleared, so it shows a blank form for the next entry.
            if (updateAndAddNew != null) {
                divToShow = "detView";
            }
            try {
                // The lookup, the update and the commit share one user transaction, and every
                // catch below rolls it back before reporting.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                // Loading first makes a missing service fail with ER_NO_DATA_EXISTS; a null or
                // non-numeric item ID throws NumberFormatException here and lands in the generic
                // catch.
                DataObject serviceDO = getContractServiceDetails(new Long(contractServiceID));
                if (serviceDO.containsTable("ServiceDefinition")) {
                    // This is the name before the update, since saveContractServiceInfo has not
                    // run yet.
                    request.setAttribute("contractServiceName", (String) serviceDO.getFirstValue("ServiceDefinition", "SERVICENAME"));
                }
                saveContractServiceInfo(new Long(contractServiceID), form);
                ResourcesUtil.getInstance().getUserTransaction().commit();
                // The success message and form clearing come only after the commit, so on any
                // failure the entered values stay in the form for correction.
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.savecontractservice.success"));
                setFormValuesNull(setUpForm);
            } catch (ServiceDeskException sde) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Contract Service: " + contractServiceID);
                Hashtable ht = new Hashtable();
                ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.savecontractservice.failure.nodata"));
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.savecontractservice.failure.defaulterror"));
                AdminUtil.handleException(sde.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the contract service.", sde);
                // Any failed save forces detView, even for the plain Update button.
                divToShow = "detView";
            } catch (DataAccessException dae) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Contract Service : " + contractServiceID);
                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.savecontractservice.failure.duplicate"));
                ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.savecontractservice.failure.noreference"));
                ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.savecontractservice.failure.nullvalue"));
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.savecontractservice.failure.defaulterror"));
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the Contract Service details ", dae);
                request.setAttribute("contractServiceID", contractServiceID);
                divToShow = "detView";
            } catch (Exception e) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, update of Contract Service: " + contractServiceID);
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.savecontractservice.failure.defaulterror"), true);
                logger.log(Level.SEVERE, " Exception while saving the contract service details : ", e);
                request.setAttribute("contractServiceID", contractServiceID);
                divToShow = "detView";
            }
            // Both update flags are cleared whatever the outcome, so this form instance does not
            // carry them into a later request.
            setUpForm.setUpdateButton(null);
            setUpForm.setUpdateAndAddNew(null);
        } else if (addButton != null || addAndAddNew != null) {
            if (addAndAddNew != null) {
                divToShow = "detView";
            }
            // Stays null unless add returns normally, which is how the check after the catches
            // tells success from failure.
            DataObject addedMod = null;
            try {
                ResourcesUtil.getInstance().getUserTransaction().begin();
                // The add and its commit share one transaction; either catch below rolls it back.
                addedMod = addContractServiceInfo(form);
                ResourcesUtil.getInstance().getUserTransaction().commit();
            } catch (DataAccessException dae) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Contract Service.");
                Hashtable ht = new Hashtable();
                ht.put("ER_DUP_ENTRY", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.addcontractservice.failure.duplicate"));
                ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.addcontractservice.failure.noreference"));
                ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.addcontractservice.failure.nullvalue"));
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.addcontractservice.failure.defaulterror"));
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while adding the Contract Service details ", dae);
                divToShow = "detView";
            } catch (Exception e) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Contract Service.");
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.addcontractservice.failure.defaulterror"), true);
                logger.log(Level.SEVERE, " Exception while adding the Contract Service details : ", e);
                divToShow = "detView";
            }
            if (addedMod != null) {
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.addcontractservice.success"));
                // Clearing the form after Add and Add New leaves a blank detail view for the next
                // entry.
                setFormValuesNull(setUpForm);
            }
            // Both add flags are cleared whatever the outcome, so this form instance does not
            // carry them into a later request.
            setUpForm.setAddButton(null);
            setUpForm.setAddAndAddNew(null);
        } else if (cancel != null) {
            // Cancel only clears the flag and the form values, so the default list view is shown.
            setUpForm.setCancel(null);
            setFormValuesNull(setUpForm);
        }
        setUpForm.setDivToShow(divToShow);
        try {
            // Loads the contractService list data into the request on every path; if it fails,
            // only a message is added and the page is still forwarded.
            AdminUtil.getInstance().setCVToRequest("contractService", request);
        } catch (Exception dae) {
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.contractservice.listview.failure"), true);
            logger.log(Level.SEVERE, " Exception while trying to get the contract service List.", dae);
        }
        return mapping.findForward("contractServicePage");
    }

    /**
     *
     * This method adds a new Contract Service
     */
    private DataObject addContractServiceInfo(ActionForm form) throws Exception {

        // Builds one ServiceDefinition row with only SERVICENAME and DESCRIPTION set, and no
        // SERVICEID, then returns the DataObject from add. Any failure propagates to execute,
        // which owns the transaction and its rollback.
        logger.entering("ContractServiceDefAction", "addContractServiceInfo", new Object[]{form});
        SetUpCommonForm setUpForm = (SetUpCommonForm) form;

        String name = setUpForm.getName();
        logger.log(Level.FINEST, "name : {0}", name);
        String description = setUpForm.getDescription();
        logger.log(Level.FINEST, "description : {0}", description);

        DataObject addModDO = null;
        DataObject dataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row r_conService = new Row("ServiceDefinition");
        r_conService.set("SERVICENAME", name);
        r_conService.set("DESCRIPTION", description);

        dataObj.addRow(r_conService);
        addModDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObj);

        logger.exiting("ContractServiceDefAction", "addContractServiceInfo", addModDO);
        return addModDO;
    }

    /**
     *
     * This method sets the Contract Service details in the form
     */
    private void setContractServiceInfoInForm(Long contractServiceID, ActionForm form, HttpServletRequest request) throws Exception {
        // Copies the stored name and description into the form and exposes the name as
        // contractServiceName. getContractServiceDetails throws first when no row matches, so the
        // containsTable check only guards the copy.
        logger.entering("ContractServiceDefAction", "setContractServiceInfoInForm", new Object[]{contractServiceID, form, request});
        SetUpCommonForm setUpForm = (SetUpCommonForm) form;
        DataObject serviceDO = getContractServiceDetails(contractServiceID);
        logger.log(Level.FINEST, "The contract service details : {0}", serviceDO);
        if (serviceDO.containsTable("ServiceDefinition")) {
            // Setting the item ID here is what lets a later Update request find the service
            // through the form.
            setUpForm.setItemID(contractServiceID.toString());
            setUpForm.setName((String) serviceDO.getFirstValue("ServiceDefinition", "SERVICENAME"));
            setUpForm.setDescription((String) serviceDO.getFirstValue("ServiceDefinition", "DESCRIPTION"));
            request.setAttribute("contractServiceName", (String) serviceDO.getFirstValue("ServiceDefinition", "SERVICENAME"));
        }
        logger.exiting("ContractServiceDefAction", "setContractServiceInfoInForm");
    }

    /**
     *
     * This method saves the updated changes in a Contract Service
     */
    private DataObject saveContractServiceInfo(Long contractServiceID, ActionForm form) throws Exception {
        // Reads the current row, overwrites SERVICENAME and DESCRIPTION with the form values and
        // writes the changed DataObject back with update. It returns the result of update and
        // leaves commit or rollback to execute.
        logger.entering("ContractServiceDefAction", "saveContractServiceInfo", new Object[]{contractServiceID, form});
        SetUpCommonForm setUpForm = (SetUpCommonForm) form;
        String name = setUpForm.getName();
        logger.log(Level.FINEST, "name : {0}", name);
        String description = setUpForm.getDescription();
        logger.log(Level.FINEST, "description : {0}", description);

        DataObject serviceDO_before = getContractServiceDetails(contractServiceID);
        logger.log(Level.FINEST, "The Contract Service details before update is {0}", serviceDO_before);
        if (serviceDO_before.containsTable("ServiceDefinition")) {
            serviceDO_before.set("ServiceDefinition", "SERVICENAME", name);
            serviceDO_before.set("ServiceDefinition", "DESCRIPTION", description);
        }
        DataObject serviceDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(serviceDO_before);
        logger.exiting("ContractServiceDefAction", "saveContractServiceInfo", serviceDO_after);
        return serviceDO_after;
    }

    /**
     *
     * This method returns the Contract Service Information
     */
    private DataObject getContractServiceDetails(Long serviceContractID) throws Exception {
        // Fetches the ServiceDefinition rows whose SERVICEID matches the given ID and throws a
        // ServiceDeskException coded ER_NO_DATA_EXISTS when none match, so callers never receive
        // an empty DataObject.
        logger.entering("ContractServiceDefAction", "getContractServiceDetails", serviceContractID);
        Criteria criteria = new Criteria(new Column("ServiceDefinition", "SERVICEID"), serviceContractID, 0);
        DataObject serviceDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ServiceDefinition", criteria);
        if (serviceDO.isEmpty()) {
            ServiceDeskException sde = new ServiceDeskException("Contract Service does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        }
        logger.exiting("ContractServiceDefAction", "getContractServiceDetails", serviceDO);
        return serviceDO;
    }

    /**
     * Clears name, item ID and description so the next render shows a blank detail form, which
     * both "and add new" paths rely on.
     */
    private void setFormValuesNull(SetUpCommonForm setUpForm) {
        setUpForm.setName(null);
        setUpForm.setItemID(null);
        setUpForm.setDescription(null);
    }
}
