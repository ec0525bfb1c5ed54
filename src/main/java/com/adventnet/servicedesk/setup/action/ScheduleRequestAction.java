/*
 * Handles the admin page for scheduled requests. It saves a template work order kept in the
 * SWorkOrder tables, loads one for editing, deletes one, or creates a live request from one, and
 * then fills the request with the option lists the page needs. Saving writes the request rows
 * through saveRequestDetails and removes any schedule already linked through SReqTask_Input. It
 * then builds a new periodic or calendar schedule named "ScheduledRequest" plus the ID and links
 * that schedule's task input back to the template. Editing runs the same path in reverse, reading
 * the request rows and then the Calendar or Periodic rows into the ScheduleRequestForm. The woUtil
 * field is set at the start of each execute call, and the helpers that use it rely on that.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.setup.form.ScheduleRequestForm;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Implementation of <strong>Action</strong> that handles displaying
 * the User <code>Manage Scheduled Requests</code> form.
 */
public class ScheduleRequestAction extends Action {

    private static Logger logger = Logger.getLogger(ScheduleRequestAction.class.getName());
    /**
     * Assigned at the start of every execute call. setRequestFormValues and the "add" branch read
     * it afterwards, so they rely on execute having set it first.
     */
    private WorkOrderUtil woUtil = null;

    /**
     * Chooses one action per call, in this order: a non-empty save value first, then an id
     * together with a mode of delete, edit or execute, then a non-null cancel. After that it
     * always fills the option lists, applies the "add" defaults when asked and forwards to
     * scheduleReqPage. Failures inside the delete, edit and execute branches become page messages
     * rather than exceptions.
     */
    public ActionForward execute(ActionMapping mapping,
                                 ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response)
            throws Exception {
        logger.log(Level.INFO,"Inside ScheduleRequestAction ......... ");
        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        ScheduleRequestForm ssf = (ScheduleRequestForm) form;
        woUtil = WorkOrderUtil.getInstance();
        request.setAttribute("isScheduledRequest", "true");
        Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
        // Struts fills the form before execute runs, so this overwrites any posted requester ID
        // with the logged-in user's ID. saveRequestDetails later reads this value and passes it to
        // checkForUser together with the posted requester name.
        ssf.setReqID(userID.toString());
        // Starts on the list view. Only a successful edit or the add mode switch to the detail
        // view.
        String divToShow = "listView";
        String save = ssf.getSave();
        String cancel = ssf.getCancel();
        String sReqIDStr = request.getParameter("id");
        String mode = request.getParameter("mode");
        logger.log(Level.FINE," divToShow {0}",divToShow);
        logger.log(Level.FINE," save {0}",save);
        logger.log(Level.FINE," cancel {0}",cancel);
        logger.log(Level.FINE," sReqIDStr {0}",sReqIDStr);
        logger.log(Level.FINE," mode {0}",mode);
        // Saving takes precedence, so id and mode are not acted on in this call. A mode of "add"
        // still applies its defaults further down.
        if (save != null && !save.equals("")) {
            saveDetails(form, request);
        } else if (sReqIDStr != null && !sReqIDStr.equals("") && mode != null && !mode.equals("")) {
            // Parsed outside the try blocks, so a non-numeric id makes execute throw instead of
            // adding a failure message.
            Long sReqID = new Long(sReqIDStr);
            // Stored on the form because getRequestDetails and getScheduleDetails read the
            // template ID from the form, not from the request parameters.
            ssf.setSreqID(sReqIDStr);
            if (mode.equals("delete")) {
                logger.log(Level.INFO," Delete Scheduled Request");
                Criteria criteria = new Criteria(new Column("SWorkOrder", "WORKORDERID"), sReqID, 0);
                try {
                    // Schedules are found through SReqTask_Input by this work order ID, so they
                    // are removed before the SWorkOrder rows. If either step throws, the failure
                    // message is shown and nothing further is attempted.
                    deleteExistingCalendarSchedules(sReqID);
                    ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);
                    ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.srequest.delete.success"), new Object[]{sReqID.toString()}));
                } catch (Exception ex) {
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.srequest.delete.failure"), new Object[]{sReqID.toString()}), true);
                    logger.log(Level.SEVERE,"Exception occured while trying to delete Scheduled Request ", ex);
                }
            } else if (mode.equals("edit")) {
                logger.log(Level.INFO," Edit Scheduled Request");
                try {
                    // Request fields are read first and schedule fields second. The detail view is
                    // chosen only if both succeed, so a failure leaves the list view showing with
                    // a message.
                    getRequestDetails(form, request);
                    getScheduleDetails(form, request);
                    divToShow = "detView";
                } catch (Exception ex) {
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.srequest.edit.failure"), new Object[]{sReqID.toString()}), true);
                    logger.log(Level.SEVERE,"Unable to fetch schedule ", ex);
                }
            } else if (mode.equals("execute")) {
                logger.log(Level.INFO," Create Request from Scheduled Request");
                try {
                    // Builds a live request from the template. The success message takes the new
                    // request ID as its first argument and the template ID as its second.
                    Long woID = woUtil.createReqFromSReq(sReqID, request);
                    logger.log(Level.INFO," Created Request ID :: {0}",woID);
                    ServiceDeskUtil.addSuccessMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.srequest.execute.success"), new Object[]{woID.toString(), sReqID.toString()}));
                } catch (Exception ex) {
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.srequest.execute.failure"), new Object[]{sReqID.toString()}), true);
                    logger.log(Level.SEVERE,"Unable to fetch schedule ", ex);
                }
            }
        } else if (cancel != null) {
            setFormValuesNull(ssf);
            ssf.setCancel(null);
        }

        // Runs after the mode branch, so list attributes it sets under the same names, such as
        // technicianArrayList and groupArrayList, replace the ones getRequestDetails set during
        // edit.
        setRequestFormValues(ssf, request);
        setScheduleFormValues(request);

        // Each default for status, priority, category, level and mode is copied into the form only
        // when its lookup returns a value. The schedule checkbox starts checked for a new
        // scheduled request.
        if (mode != null && mode.equals("add")) {
            divToShow = "detView";
            Integer statusID = woUtil.getDefaultStatus();
            if (statusID != null) {
                ssf.setStatus(statusID.toString());
            }
            Integer priorityID = woUtil.getDefaultPriority();
            if (priorityID != null) {
                ssf.setPriority(priorityID.toString());
            }
            Integer categoryID = woUtil.getDefaultCategory();
            if (categoryID != null) {
                ssf.setCategory(categoryID.toString());
            }
            Integer levelID = woUtil.getDefaultLevel();
            if (levelID != null) {
                ssf.setLevel(levelID.toString());
            }
            Integer modeID = woUtil.getDefaultMode();

            if (modeID != null) {
                ssf.setModeID(modeID.toString());
            }
            // Custom work order fields are exposed to the page only when at least one is defined.
            Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
            if (udfVector != null && udfVector.size() > 0) {
                request.setAttribute("UDFProp", udfVector);
            }
            ssf.setEnableSchedule("on");
        }
        ssf.setDivToShow(divToShow);
        try {
            // Loads the custom views for sRequest. A failure here only adds a message; the page is
            // still forwarded.
            AdminUtil.getInstance().setCVToRequest("sRequest",request);
        }
        catch(Exception dae) {
            ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.listview.failure"), new Object[]{ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.common.rule")}), true);
            logger.log(Level.SEVERE," Exception while trying to get the rule's List.", dae);
        }
        // Forward control to this specific success path
        return (mapping.findForward("scheduleReqPage"));

    }


    /**
     * Puts every drop-down the detail form needs onto the request: level, status, mode, category,
     * priority, workstations, technicians and queues. Any exception is printed and swallowed, so
     * the page renders with whatever lists were set before the failure.
     */
    private void setRequestFormValues(ScheduleRequestForm f, HttpServletRequest request) {
        try {

            woUtil.setFields(request);
            ServiceDeskUtil.getAsArrayList(woUtil.levelDefinition(), request, "levelArrayList");
            ServiceDeskUtil.getAsArrayList(woUtil.statusDefinition(), request, "statusArrayList");
            ServiceDeskUtil.getAsArrayList(woUtil.modeDefinition(), request, "modeArrayList");

            request.setAttribute("categoryArrayList", woUtil.getCategoryAsList());
            ServiceDeskUtil.getAsArrayList(woUtil.priorityDefinition(), request, "priorityArrayList");

            Hashtable wsHash = ServiceDeskUtil.getInstance().getAllWorkstation();

            // With no workstations, a single entry with key 0 and a "no workstation" label is
            // listed and noWS is set. saveRequestDetails treats a workstation of "0" as none, so
            // choosing this entry stores nothing.
            if (wsHash.size() <= 0) {
                request.setAttribute("noWS", "true");
                wsHash.put(new Integer(0), ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.noworkstation"));
            }
            ServiceDeskUtil.getAsArrayList(wsHash, request, "wsArrayList");


            // Technicians are fetched for the logged-in user, not for the queue saved on the
            // template.
            TreeMap techHash = ServiceDeskUtil.getInstance().getAllTechnicianAsTree(ServiceDeskUtil.getInstance().getLoggedInUserID(request));
            ServiceDeskUtil.getAsArrayListTM(techHash, request, "technicianArrayList");

            TreeMap qHash = QueueUtil.getInstance().getAllQueuesAsTree();
            // groupArrayList is left unset when there are no queues.
            if (!qHash.isEmpty()) {
                ServiceDeskUtil.getAsArrayListTM(qHash, request, "groupArrayList");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Publishes the localized month and day names plus the value arrays the schedule widgets post
     * back. Month values are zero-based, while day values start at 1. Exceptions are printed and
     * ignored.
     */
    private void setScheduleFormValues(HttpServletRequest request) {
        try {
            String jan = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.jan");
            String feb = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.feb");
            String mar = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.mar");
            String apr = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.apr");
            String may = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.may");
            String jun = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.jun");
            String jul = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.jul");
            String aug = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.aug");
            String sep = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.sep");
            String oct = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.oct");
            String nov = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.nov");
            String dec = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.month.dec");
            String[] allMonths = {jan, feb, mar, apr, may, jun, jul, aug, sep, oct, nov, dec};
            request.setAttribute("allMonths", allMonths);
            // Zero-based month values: the sdp.month.jan label posts "0" and the sdp.month.dec
            // label posts "11". getDateInReqFormat adds one when it turns a stored month back into
            // a date.
            String[] monthsVals = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
            request.setAttribute("monthsVals", monthsVals);
            String sun = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.sun");
            String mon = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.mon");
            String tue = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.tue");
            String wed = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.wed");
            String thu = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.thu");
            String fri = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.fri");
            String sat = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.days.sat");

            String[] allDays = {sun, mon, tue, wed, thu, fri, sat};
            request.setAttribute("allDays", allDays);
            // Day keys run from "1" for the sun label to "7" for the sat label, the same strings
            // as daysVals below.
            Hashtable hash = new Hashtable();
            hash.put("1", sun);
            hash.put("2", mon);
            hash.put("3", tue);
            hash.put("4", wed);
            hash.put("5", thu);
            hash.put("6", fri);
            hash.put("7", sat);
            ServiceDeskUtil.getAsArrayList(hash, request, "daysArrayList");
            String[] daysVals = {"1", "2", "3", "4", "5", "6", "7"};
            request.setAttribute("daysVals", daysVals);
            String[] allHours = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};
            // Minute choices are quarter-hour steps, given as two-digit strings from "00" to "45".
            String[] allMinutes = {"00", "15", "30", "45"};
            request.setAttribute("allHours", allHours);
            request.setAttribute("allMinutes", allMinutes);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the template whose ID is on the form and copies its SWorkOrder, SWorkOrderStates,
     * product and custom-field values into the form, along with the requester's contact details
     * and customer name. Form fields are filled only when both main tables came back. Attachments
     * are read either way.
     */
    private void getRequestDetails(ActionForm form, HttpServletRequest request) throws Exception {
        logger.log(Level.INFO," Inside getRequestDetails");
        Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
        ScheduleRequestForm ssf = (ScheduleRequestForm) form;
        String sReqIDStr = ssf.getSreqID();
        Long sReqID = new Long(sReqIDStr);
        request.setAttribute("woID", sReqID);
        SelectQuery sq = getSReqSelectQuery(sReqID);
        DataObject sReqDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE," Scheduled Request DataObject :: {0}",sReqDO);
        if (sReqDO.containsTable("SWorkOrder") && sReqDO.containsTable("SWorkOrderStates")) {
            Row sWORow = sReqDO.getFirstRow("SWorkOrder");

            Long reqID = (Long) sWORow.get("REQUESTERID");
            Long workstationID = (Long) sWORow.get("WORKSTATIONID");

            Integer modeID = (Integer) sWORow.get("MODEID");
            String title = (String) sWORow.get("TITLE");
            String description = (String) sWORow.get("DESCRIPTION");
            // CREATEDTIME is unboxed without a null check, so it must be present. It is shown as
            // day, month name, year and time.
            Long createdTime = ((Long) sWORow.get("CREATEDTIME")).longValue();

            //  Getting the table values for requester data

            ssf.setReqID(reqID.toString());
            // The requester name comes from the user record. On a later save, checkForUser
            // compares the posted name with this user's name.
            String reqName = ServiceDeskUtil.getInstance().getUserName(reqID);
            ssf.setReqName(reqName);
            ssf.setCreatedTime(DateTime.longdateToString(createdTime, "dd MMM yyyy, HH:mm:ss"));
            ssf.setTitle(title);
            ssf.setDescription(description);
            if (modeID != null) {
                ssf.setModeID(modeID.toString());

            }
            if (workstationID != null) {
                ssf.setWorkstationID(workstationID.toString());

            }

            Row sWOSRow = sReqDO.getFirstRow("SWorkOrderStates");
            Long technicianID = (Long) sWOSRow.get("OWNERID");
            Long queueID = (Long) sWOSRow.get("QUEUEID");

            Integer categoryID = (Integer) sWOSRow.get("CATEGORYID");
            Integer subCategoryID = (Integer) sWOSRow.get("SUBCATEGORYID");
            Integer itemID = (Integer) sWOSRow.get("ITEMID");
            Integer priorityID = (Integer) sWOSRow.get("PRIORITYID");
            Integer levelID = (Integer) sWOSRow.get("LEVELID");

            Integer statusID = (Integer) sWOSRow.get("STATUSID");


            if (queueID != null) {
                ssf.setGroup(queueID.toString());
            }
            TreeMap qHash = QueueUtil.getInstance().getAllQueuesAsTree();
            if (!qHash.isEmpty()) {
                ServiceDeskUtil.getAsArrayListTM(qHash, request, "groupArrayList");
            }
            if (technicianID != null) {
                ssf.setTechnician(technicianID.toString());
            }
            TreeMap techHash = null;
            // With a queue on the template, only that queue's technicians are listed; otherwise
            // all technicians for the logged-in user are listed.
            if (queueID == null) {
                techHash = ServiceDeskUtil.getInstance().getAllTechnicianAsTree(userID);
            } else {
                techHash = ServiceDeskUtil.getInstance().getQueueTechniciansAsTree(queueID.toString(), userID);
            }
            if (!techHash.isEmpty()) {
                ServiceDeskUtil.getAsArrayListTM(techHash, request, "technicianArrayList");
            }
            // The category chain is nested: a subcategory is set only when a category exists, and
            // an item only when a subcategory exists. A stored item without its parents is
            // therefore not shown.
            if (categoryID != null) {
                ssf.setCategory(categoryID.toString());
                if (subCategoryID != null) {
                    ssf.setSubCategory(subCategoryID.toString());
                    if(itemID != null)
                    ssf.setItem(itemID.toString());
                }
            }
            if (priorityID != null) {
                ssf.setPriority(priorityID.toString());
            }
            if (levelID != null) {
                ssf.setLevel(levelID.toString());
            }
            if (statusID != null) {
                ssf.setStatus(statusID.toString());
            }
            String contact = ServiceDeskUtil.getInstance().getUserContactNumber(reqID);
            String mobileNo = ServiceDeskUtil.getInstance().getUserMobileNo(reqID);
            String eMailID = ServiceDeskUtil.getInstance().getUserEMailID(reqID);
            String acc=null;
            // Resolves the customer name in up to three lookups. It first reads the requester's
            // CUSTOMER_ID. If that ID is also a SubAccount, it takes the PARENTACCOUNTID instead.
            // It then reads NAME from AaaOrganization, so a requester whose customer is a
            // sub-account is shown with the parent organization's name.
            Criteria custreq=new Criteria(new Column("Customer_Requester","REQUESTER_ID"),reqID,0);
            Long customerID=(Long)DBUtilities.getInstance().getResultObject("Customer_Requester",custreq,"CUSTOMER_ID");

            Criteria suba=new Criteria(new Column("SubAccount","SUBACCOUNTID"),customerID,0);
            Long issubacc=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");

            if(issubacc!=null) {
                customerID=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"PARENTACCOUNTID");
                }
            if(customerID!=null) {

             acc=(String)DBUtilities.getInstance().getResultObject("AaaOrganization",new Criteria(new Column("AaaOrganization","ORG_ID"),customerID,0),"NAME");

            }
            if (contact != null) {
                ssf.setContactNumber(contact);
            }
            if (mobileNo != null) {
                ssf.setMobile(mobileNo);
            }
            if (eMailID != null) {
                ssf.setEmail(eMailID);
            }
            if(acc!=null) {
                  ssf.setCustomerName(acc);
            }
            // Product is optional, and only the first SWorkOrder_Product row is read.
            if(sReqDO.containsTable("SWorkOrder_Product")) {
              Row sWOPRow = sReqDO.getFirstRow("SWorkOrder_Product");
              Integer prodId = (Integer) sWOPRow.get("PRODUCT_ID");
              if(prodId!=null){
                 ssf.setProdId(prodId.toString());
              }
            }


            //to get and show UDF details
            Vector udfVector = getUDFWithValues4SReq(sReqID.toString());
            // Custom values are applied in two ways: the vector holds stored values in place of
            // its defaults, and the form's udfName properties are set from the same stored row.
            if (udfVector != null && udfVector.size() > 0) {
                setUDFColumValues4SReq("SWorkOrder_Fields", udfVector, sReqID, ssf);
                request.setAttribute("UDFProp", udfVector);
            }


        }
        //Showing on-demand seelcted attachments
        Hashtable attDetails = AttachmentUtil.getInstance().getAttachments("SRequest", sReqID);
        // Attachments are fetched under the "SRequest" module for this ID even when the template
        // rows were not found.
        request.setAttribute("attDetails", attDetails);
    }


    /**
     * Builds one query for a template. It selects all columns of SWorkOrder, SWorkOrderStates,
     * SWorkOrder_Fields and SWorkOrder_Product, joins each to SWorkOrder on WORKORDERID and
     * restricts the result to the given ID. The States join uses a different join type from the
     * Fields and Product joins, and callers check containsTable before reading any of these
     * tables.
     */
    private SelectQueryImpl getSReqSelectQuery(Long sReqID) {
        SelectQueryImpl sq = new SelectQueryImpl(new Table("SWorkOrder"));
        sq.addSelectColumn(new Column("SWorkOrder", "*"));
        sq.addSelectColumn(new Column("SWorkOrderStates", "*"));
        sq.addSelectColumn(new Column("SWorkOrder_Fields", "*"));
        sq.addSelectColumn(new Column("SWorkOrder_Product", "*"));
        sq.setCriteria(new Criteria(new Column("SWorkOrder", "WORKORDERID"), sReqID, 0));


        String[] c1 = {"WORKORDERID"};
        String[] c2 = {"WORKORDERID"};
        Join j1 = new Join("SWorkOrder", "SWorkOrderStates", c1, c2, 2);
        sq.addJoin(j1);

        String[] c3 = {"WORKORDERID"};
        String[] c4 = {"WORKORDERID"};
        Join j2 = new Join("SWorkOrder", "SWorkOrder_Fields", c3, c4, 1);
        sq.addJoin(j2);

        String[] c5 = {"WORKORDERID"};
        String[] c6 = {"WORKORDERID"};
        Join j3 = new Join("SWorkOrder", "SWorkOrder_Product", c5, c6, 1);
        sq.addJoin(j3);

        logger.log(Level.FINE," Scheduled Request SelectQueryImpl :: {0}",sq);
        return sq;
    }


    /**
     * Sets the schedule type to "Once" as a default, then lets the calendar data and after it the
     * periodic data overwrite it. Because the periodic step runs last, an enabled periodic
     * schedule ends up shown as "Periodic". The schedule name follows the same "ScheduledRequest"
     * plus ID rule that saveDetails uses.
     */
    private void getScheduleDetails(ActionForm form, HttpServletRequest request) throws Exception {
        logger.log(Level.INFO," Inside getScheduleDetails");
        ScheduleRequestForm ssf = (ScheduleRequestForm) form;
        String sReqIDStr = ssf.getSreqID();
        String scheduleName = "ScheduledRequest" + sReqIDStr;
        ssf.setScheduleType("Once");

        getCalendarDetails(scheduleName, form, request);
        getPeriodicDetails(scheduleName, form, request);

    }

    /**
     * Reads the Periodic row of the named schedule. The type becomes "Periodic" and the checkbox
     * is checked only when the schedule is enabled, but the interval is copied either way. Errors
     * are logged, not thrown.
     */
    private void getPeriodicDetails(String scheduleName, ActionForm form, HttpServletRequest request) {
        logger.log(Level.INFO," Inside getPeriodicDetails");
        try {
            ScheduleRequestForm ssf = (ScheduleRequestForm) form;
            DataObject periodicDo = getPeriodicDO(scheduleName);
            logger.log(Level.FINE," PeriodicDO :: {0}",periodicDo);
            if (!periodicDo.isEmpty()) {

                Row periodicRow = periodicDo.getFirstRow("Periodic");

                if (CalendarScheduler.isScheduleEnabled(scheduleName)) {
                    ssf.setEnableSchedule("on");
                    ssf.setScheduleType("Periodic");
                }
                // TIME_PERIOD is stored in hours and shown in days, so 72 becomes 3. Integer
                // division drops any remainder, so 50 hours shows as 2 days.
                Long interval = (Long) periodicRow.get("TIME_PERIOD");
                if (interval.toString() != null) {
                    long inter = interval.longValue();
                    inter = inter / 24;
                    ssf.setScheduleInterval((new Long(inter)).toString());
                }

            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE,"Error occurred while trying to fetch schedule details", ex);
        }
    }

    /**
     * Fetches the Schedule rows whose name equals scheduleName, joined on SCHEDULE_ID with their
     * Periodic rows. An empty result means no periodic schedule exists under that name.
     */
    private DataObject getPeriodicDO(String scheduleName) throws Exception {
        String table0 = "Schedule";
        String table1 = "Periodic";
        SelectQuery sq = new SelectQueryImpl(new Table(table0));
        sq.addSelectColumn(new Column(table0, "*"));
        sq.addSelectColumn(new Column(table1, "*"));
        Criteria c = new Criteria(new Column(table0, "SCHEDULE_NAME"), scheduleName, 0);
        sq.setCriteria(c);

        String[] base = {"SCHEDULE_ID"};
        Join j0 = new Join(table0, table1, base, base, 2);
        sq.addJoin(j0);

        logger.log(Level.FINE,"Going to get schedule period : {0} ", sq);
        DataObject periodicDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"The Periodic Table DO  is {0}",periodicDO);

        return periodicDO;
    }

    /**
     * Checks the schedule-enabled flag when Calendar rows exist, then hands the rows to
     * getConfiguredScheduleDetails to fill the type-specific fields. A non-empty return string is
     * logged as an error, and exceptions are logged as well, so editing never fails at this step.
     */
    private void getCalendarDetails(String scheduleName, ActionForm form, HttpServletRequest request) {
        logger.log(Level.INFO," Inside getCalendarDetails");
        try {
            logger.log(Level.INFO,"Schedule Request Action : Going to fetch configured scheduling details");
            ScheduleRequestForm ssf = (ScheduleRequestForm) form;
            DataObject calendarDo = getCalendarDO(scheduleName);
            logger.log(Level.FINE," CalendarDO :: {0}",calendarDo);
            if (!calendarDo.isEmpty()) {
                calendarDo.getFirstRow("Calendar");
                if (CalendarScheduler.isScheduleEnabled(scheduleName)) {
                    ssf.setEnableSchedule("on");
                }
            }
            // Called even when calendarDo is empty; getConfiguredScheduleDetails then returns an
            // empty string and leaves the form as it was.
            String errorMssg = getConfiguredScheduleDetails(ssf, calendarDo);
            if (!errorMssg.equalsIgnoreCase("")) {
                logger.log(Level.SEVERE,errorMssg);
            }
        } catch (Exception ex) {
            logger.log(Level.SEVERE,"Error occurred while trying to fetch schedule details", ex);

        }
    }

    /**
     * Joins Schedule with Calendar on SCHEDULE_ID. The result can hold several Calendar rows, one
     * per selected day or month, which setWeeklyDetails and setMonthlyDetails walk in turn.
     */
    private DataObject getCalendarDO(String scheduleName) throws Exception {
        String table0 = "Schedule";
        String table1 = "Calendar";
        SelectQuery sq = new SelectQueryImpl(new Table(table0));
        sq.addSelectColumn(new Column(table0, "*"));
        sq.addSelectColumn(new Column(table1, "*"));
        // the schedule itself, or its calendars of several days (the name with "_" and a counter)
        Criteria c = new Criteria(new Column(table0, "SCHEDULE_NAME"), scheduleName, 0).or(new Criteria(new Column(table0, "SCHEDULE_NAME"), scheduleName + "_*", 2));
        sq.setCriteria(c);
        String[] base = {"SCHEDULE_ID"};
        Join j0 = new Join(table0, table1, base, base, 2);
        sq.addJoin(j0);
        logger.log(Level.FINE,"Going to get schedule period : {0} ", sq);

        return ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
    }


    /**
     * Picks the form's schedule type from REPEAT_FREQUENCY of the first Calendar row and delegates
     * to the matching setter, returning its error text or an empty string. "Weekly" rows with
     * WEEK_OF_MONTH of -1 are plain weekly. "Monthly" and "Yearly" both go to the monthly view,
     * and any frequency not matched here is handled as "Once".
     */
    public static String getConfiguredScheduleDetails(ScheduleRequestForm form, DataObject calendarDO) throws Exception {
        if (!calendarDO.isEmpty()) {
            Row calendarRow = calendarDO.getRow("Calendar");

            String repeat_frequency = (String) calendarRow.get("REPEAT_FREQUENCY");
            if (repeat_frequency.equalsIgnoreCase("Daily")) {
                form.setScheduleType("Daily");
                return setDailyDetails(form, calendarDO);

            } else if (repeat_frequency.equalsIgnoreCase("Weekly")) {
                // WEEK_OF_MONTH is unboxed and compared as text, so a null value throws out to the
                // caller.
                String testString = ((Integer) calendarRow.get("WEEK_OF_MONTH")).toString();

                if (testString.equals("-1")) {
                    form.setScheduleType("Weekly");
                    return setWeeklyDetails(form, calendarDO);
                } else { // yearly as well as monthly with week or day are all shown as monthly
                    form.setScheduleType("Monthly");
                    form.setWeekOrDay("WeekDay");
                    return setMonthlyDetails(form, calendarDO);
                }

            } else if (repeat_frequency.equalsIgnoreCase("Monthly") || repeat_frequency.equalsIgnoreCase("Yearly")) {
                form.setScheduleType("Monthly");
                return setMonthlyDetails(form, calendarDO);

            } else {  // Once
                form.setScheduleType("Once");
                return setOnceDetails(form, calendarDO);

            }
        } else {
            return "";
        }
    }


    /**
     * Splits TIME_OF_DAY, a count of seconds, into hours and minutes and copies the stored date
     * into the once fields. For 37800, h is 37800 / 3600 = 10 and m is (37800 % 3600) / 60 = 30;
     * leftover seconds are dropped. Returns an error text instead of throwing.
     */
    public static String setOnceDetails(ScheduleRequestForm ssf, DataObject calendarDO) {
        try {
            Row calendarRow = calendarDO.getRow("Calendar");
            long time_Of_Day = Long.parseLong(calendarRow.get("TIME_OF_DAY").toString());
            String date = getDateInReqFormat(calendarRow);
            int h = (int) time_Of_Day / 3600;
            int m = (int) (time_Of_Day % 3600) / 60;
            Integer hour = new Integer(h);
            Integer min = new Integer(m);
            logger.log(Level.FINE,"Time in calendar scheduler {0} {1}",new Object []{hour,min});
            ssf.setOnceDate(date);
            ssf.setOnceHours(hour);
            ssf.setOnceMinutes(min);
        } catch (Exception ex) {
            logger.log(Level.SEVERE,"Unable to add schedule ", ex);
            return "Error occurred while trying to add schedule";
        }
        return "";
    }



    /**
     * Same conversion as setOnceDetails, written into the daily hour, minute and date fields.
     * Errors come back as text, not exceptions.
     */
    public static String setDailyDetails(ScheduleRequestForm ssf, DataObject calendarDO) {
        try {
            Row calendarRow = calendarDO.getRow("Calendar");
            long time_Of_Day = Long.parseLong(calendarRow.get("TIME_OF_DAY").toString());
            String date = getDateInReqFormat(calendarRow);
            int h = (int) time_Of_Day / 3600;
            int m = (int) (time_Of_Day % 3600) / 60;
            Integer hour = new Integer(h);
            Integer min = new Integer(m);
            logger.log(Level.FINE,"Time in calendar scheduler {0} {1}",new Object[]{hour,min});
            ssf.setDailyDate(date);
            ssf.setDailyHours(hour);
            ssf.setDailyMinutes(min);
        } catch (Exception ex) {
            logger.log(Level.SEVERE,"Unable to add schedule ", ex);
            return "Error occurred while trying to add schedule";
        }
        return "";
    }


    /**
     * Collects DAY_OF_WEEK from every Calendar row, in row order, into a seven-slot array and
     * takes the time from the first row only. For rows with days 2 and 6 the array is {"2", "6",
     * null, null, null, null, null}.
     */
    public static String setWeeklyDetails(ScheduleRequestForm ssf, DataObject calendarDO) {
        try {
            String[] daysOfWeek = new String[7];
            Iterator iterator = calendarDO.getRows("Calendar");
            Row calendarRow = (Row) iterator.next();
            long time_Of_Day = Long.parseLong(calendarRow.get("TIME_OF_DAY").toString());
            int count = 0;
            daysOfWeek[count] = ((Integer) calendarRow.get("DAY_OF_WEEK")).toString();
            count++;
            while (iterator.hasNext()) {
                calendarRow = (Row) iterator.next();
                daysOfWeek[count] = ((Integer) calendarRow.get("DAY_OF_WEEK")).toString();
                count++;
            }
            int h = (int) time_Of_Day / 3600;
            int m = (int) (time_Of_Day % 3600) / 60;
            Integer hour = new Integer(h);
            Integer min = new Integer(m);
            ssf.setWeeklyHours(hour);
            ssf.setWeeklyMinutes(min);
            ssf.setSelectedDays(daysOfWeek);
        } catch (Exception ex) {
            logger.log(Level.SEVERE,"Unable to add schedule ", ex);
            return "Error occurred while trying to add schedule";
        }
        return "";
    }


    /**
     * Reads the day choice and time from the first Calendar row and collects MONTH_OF_YEAR from
     * every row into a twelve-slot array, leaving unused slots null.
     */
    public static String setMonthlyDetails(ScheduleRequestForm ssf, DataObject calendarDO) {
        try {
            String[] selectedMonths = new String[12];
            Iterator iterator = calendarDO.getRows("Calendar");
            Row calendarRow = (Row) iterator.next();
            long time_Of_Day = Long.parseLong(calendarRow.get("TIME_OF_DAY").toString());
            logger.log(Level.FINE," Calendar Row :: {0}",calendarRow);

            Integer dayOfWeek = (Integer) calendarRow.get("DAY_OF_WEEK");
            Integer dayOfMonth = (Integer) calendarRow.get("DATE_OF_MONTH");
            logger.log(Level.FINE," DAY_OF_WEEK :: {0}",dayOfWeek);
            logger.log(Level.FINE," DATE_OF_MONTH :: {0}",dayOfMonth);

            // A weekday is chosen when DAY_OF_WEEK holds a value other than -1; failing that, a
            // DATE_OF_MONTH other than -1 selects the day-of-month form. When neither holds,
            // weekOrDay keeps whatever the caller set.
            if (dayOfWeek != null && !(dayOfWeek.intValue() == -1)) {
                ssf.setWeekOrDay("WeekDay");
                ssf.setDayOfWeek(dayOfWeek.toString());
            } else if (dayOfMonth != null && !(dayOfMonth.intValue() == -1)) {
                ssf.setWeekOrDay("Day");
                ssf.setDayOfMonth(dayOfMonth.toString());
            }

            int count = 0;
            selectedMonths[count] = ((Integer) calendarRow.get("MONTH_OF_YEAR")).toString();
            count++;
            while (iterator.hasNext()) {
                calendarRow = (Row) iterator.next();
                selectedMonths[count] = ((Integer) calendarRow.get("MONTH_OF_YEAR")).toString();
                count++;
            }
            int h = (int) time_Of_Day / 3600;
            int m = (int) (time_Of_Day % 3600) / 60;
            Integer hour = new Integer(h);
            Integer min = new Integer(m);
            ssf.setMonthlyHours(hour);
            ssf.setMonthlyMinutes(min);
            ssf.setSelectedMonths(selectedMonths);
        } catch (Exception ex) {
            logger.log(Level.SEVERE,"Unable to add schedule ", ex);
            return "Error occurred while trying to add schedule";
        }
        return "";
    }


    /**
     * This function is used to save request details, its attachment details and its schedule
     *
     * @param form:    ActionForm
     * @param request: HTTPServletRequest
     */
    private void saveDetails(ActionForm form, HttpServletRequest request) throws Exception {

        logger.log(Level.INFO," Inside saveDetails {0}");
        try {

            ScheduleRequestForm ssf = (ScheduleRequestForm) form;

            // The request rows are written and committed first. A later scheduling failure
            // therefore leaves the template saved without its new schedule, and only the failure
            // message appears.
            Long sReqID = saveRequestDetails(ssf, request);
            if (sReqID != null) {
                String scheduleName = "ScheduledRequest" + sReqID.toString();
                logger.log(Level.FINE," Saving scheduling details ::> Schedule Name : {0}",scheduleName);
                // Any schedule linked to this ID is removed before the new one is built, so an
                // edit replaces the old schedule instead of adding a second one.
                deleteExistingCalendarSchedules(sReqID);
                String enableSchedule = ssf.getEnableSchedule();
                String schType = ssf.getScheduleType();
                if (schType.equalsIgnoreCase("Periodic")){
                    String scheduleInterval = ssf.getScheduleInterval();
                    if(scheduleInterval!=null){
                        // The posted interval is in days and stored in hours, so 3 becomes 72.
                        // Zero or less throws, which the catch below reports as a save failure. A
                        // null interval creates no schedule at all.
                        long schedule = new Long(scheduleInterval).longValue();
                        schedule = schedule*24;
                        if(schedule<=0){
                            throw new ServiceDeskException("Schedule request value should be greater than 0.");
                        }
                        handlePeriodicScheduling(sReqID, scheduleName,new Long(schedule));
                    }
                }else {
                    handleCalendarScheduling(sReqID, scheduleName, schType, ssf, request);
                }
                // The schedule is always created first and then disabled when the checkbox is off,
                // so an unchecked box still stores the schedule in a disabled state.
                if (enableSchedule == null || !enableSchedule.equalsIgnoreCase("on")) {
                    CalendarScheduler.disableTaskInputForSchedule(scheduleName);
                }
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.srequest.schedule.save.success"));
            }

        } catch (Exception ex) {
             ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.srequest.schedule.save.failure"), true);
            logger.log(Level.SEVERE,"Unable to add schedule ", ex);
        }
    }

    /**
     * Creates or updates a template from the form and returns its WORKORDERID. An ID on the form
     * that no longer matches SWorkOrder and SWorkOrderStates rows is handled as a new template.
     * Empty, "0" and "null" selections count as none. After saving, it stores attachments and
     * clears the requester and text fields on the form.
     */
    private Long saveRequestDetails(ActionForm form, HttpServletRequest request) throws Exception {
        logger.log(Level.INFO," Inside saveRequestDetails ");
        ScheduleRequestForm f = (ScheduleRequestForm) form;

        Long sReqID = null;

        boolean isSReqExists = false;


        String sReqIDStr = f.getSreqID();
        logger.log(Level.FINE," sReqIDStr {0}",sReqIDStr);
        if (sReqIDStr != null && !sReqIDStr.equals("")) {
            isSReqExists = true;
        }

        DataObject sReqDO = null;
        Row sWORow = null;
        Row sWOSRow = null;
        logger.log(Level.FINE," isSReqExists {0}",isSReqExists);
        if (!isSReqExists) {
            sReqDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            sWORow = new Row("SWorkOrder");
            sWOSRow = new Row("SWorkOrderStates");
        } else {
            SelectQuery sq = getSReqSelectQuery(new Long(sReqIDStr));
            sReqDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
            logger.log(Level.FINE," Scheduled Request DataObject :: {0}",sReqDO);

            if (sReqDO.containsTable("SWorkOrder") && sReqDO.containsTable("SWorkOrderStates")) {
                sWORow = sReqDO.getFirstRow("SWorkOrder");
                sWOSRow = sReqDO.getFirstRow("SWorkOrderStates");
            }else{
                sReqDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                sWORow = new Row("SWorkOrder");
                sWOSRow = new Row("SWorkOrderStates");
                isSReqExists = false;
            }
        }
        String reqID = f.getReqID();
        String reqName = f.getReqName();

        String title = f.getTitle();
        String description = f.getDescription();
        String attachments = f.getAttach();
        String attSize = f.getAttSize();
        logger.log(Level.FINE," reqID ----> " + reqID);
        logger.log(Level.FINE," reqName "+  reqName);
        // Because execute replaced the posted requester ID with the logged-in user's, checkForUser
        // keeps that ID only when its name matches the posted requester name. Otherwise the name
        // is looked up, and it is added as a new user when unknown.
        reqID = checkForUser(new Long(reqID), reqName);
        logger.log(Level.FINE," reqID ----> " + reqID);

        long createdTime = System.currentTimeMillis();
        String status = f.getStatus();

        Long techID = null;
        Long queueID = null;


        logger.log(Level.INFO," Add Request ");
        String workstationID = f.getWorkstationID();
        String category = f.getCategory();
        String subCategory = f.getSubCategory();
        System.out.println(" subCategory = "+subCategory);
        String item=f.getItem();
        System.out.println(" item = " + item);
        String priority = f.getPriority();
        String level = f.getLevel();
        String modeID = f.getModeID();
        String tech = f.getTechnician();
        String queue = f.getGroup();

        Long wsID = null;
        // A workstation of "0", the placeholder listed when none exist, is treated as no
        // workstation.
        if (workstationID != null && !workstationID.equals("") && !workstationID.equals("0")) {
            wsID = new Long(workstationID);
        }

        Integer categoryID = null;
        Integer subCategoryID = null;
        Integer itemID=null;
        Integer priorityID = null;
        Integer levelID = null;


        // Category, subcategory, item and priority are written below even when null, so clearing
        // them on an edit clears the stored value. Technician, queue, mode, workstation, status
        // and level are written only when present, so on an edit a blank choice keeps the old
        // value.
        if (priority != null && !priority.equals("") && !priority.equals("0") && !priority.equals("null")) {
            priorityID = new Integer(priority);
        }

        if (category != null && !category.equals("") && !category.equals("0") && !category.equals("null")) {
            categoryID = new Integer(category);
        }

        if (subCategory != null && !subCategory.equals("") && !subCategory.equals("0") && !subCategory.equals("null")) {
            subCategoryID = new Integer(subCategory);
        }

        if (item != null && !item.equals("") && !item.equals("0") && !item.equals("null")) {
            itemID = new Integer(item);
        }

        if (level != null && !level.equals("") && !level.equals("0") && !level.equals("null")) {
            levelID = new Integer(level);
        }
        if (queue != null && !queue.equals("") && !queue.equals("0")) {
            queueID = new Long(queue);
        }
        if (tech != null && !tech.equals("") && !tech.equals("0")) {
            techID = new Long(tech);
        }
        if (modeID != null && !modeID.equals("") && !modeID.equals("0")) {
            sWORow.set("MODEID", new Integer(modeID));
        }

        if (wsID != null) {
            sWORow.set("WORKSTATIONID", wsID);
        }

        sWOSRow.set("CATEGORYID", categoryID);
        sWOSRow.set("SUBCATEGORYID", subCategoryID);
        sWOSRow.set("ITEMID",itemID);
        sWOSRow.set("PRIORITYID", priorityID);

        if (techID != null) {
            sWOSRow.set("OWNERID", new Long(techID.longValue()));
        }
        if (queueID != null) {
            sWOSRow.set("QUEUEID", queueID);
        }

        if (status != null && !status.equals("")) {

            sWOSRow.set("STATUSID", new Integer(status));

        }

        if (levelID != null) {
            sWOSRow.set("LEVELID", levelID);
        }


        sWORow.set("REQUESTERID", new Long(reqID));
        sWORow.set("TITLE", title);
        sWORow.set("CREATEDTIME", new Long(createdTime));
        sWORow.set("DESCRIPTION", description);

        // Gives the states row the same WORKORDERID as the main row, so both belong to one
        // template.
        sWOSRow.set("WORKORDERID", sWORow.get("WORKORDERID"));


        logger.log(Level.FINE," isSReqExists {0}",isSReqExists);
        // New rows are added and existing ones updated in the same DataObject. That DataObject is
        // written in one add or update call below, together with the product and custom-field
        // rows.
        if (!isSReqExists) {
            sReqDO.addRow(sWORow);
            sReqDO.addRow(sWOSRow);
        } else {
            sReqDO.updateRow(sWORow);
            sReqDO.updateRow(sWOSRow);
        }


        String prod=f.getProdId();
        // The negated flag tells insertProdDetails whether the product row must be new. It can
        // also add a product row to an existing template that had none.
        sReqDO=insertProdDetails(prod, sReqDO, !isSReqExists, sWORow.get("WORKORDERID"));


        Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
        // Custom field values go into SWorkOrder_Fields only when at least one custom field is
        // defined.
        if (udfVector.size() > 0) {
            sReqDO = ServiceDeskUtil.getInstance().insertUDFProps(f, sReqDO, sWORow.get("WORKORDERID"), udfVector, "SWorkOrder_Fields",!isSReqExists);
        }


        if (!isSReqExists) {
            sReqDO = ResourcesUtil.getInstance().getPersistenceRemote().add(sReqDO);
        } else {
            sReqDO = ResourcesUtil.getInstance().getPersistenceRemote().update(sReqDO);
        }

        logger.log(Level.FINE," sReqDO {0}",sReqDO);
        // The ID is read from sWORow after the persistence call. It is also the key used for the
        // attachments below.
        sReqID = (Long) sWORow.get("WORKORDERID");
        logger.log(Level.FINE," sReqID {0}",sReqID);
        // Attachments are stored against the session's userID attribute, not the requester, and
        // with the same createdTime as the template.
        AttachmentUtil.getInstance().addAttachments(attachments, attSize, "SRequest", (Long) request.getSession().getAttribute("userID"), (Long) sWORow.get("WORKORDERID"), createdTime);


        // Requester and text fields are cleared so they are not shown again after the save.
        f.setReqID(null);
        f.setReqName(null);

        logger.log(Level.INFO," Scheduled Request added successfully " + sWOSRow.get("WORKORDERID"));


        f.setTitle(null);
        f.setDescription(null);
        return sReqID;
    }

    /**
     * Adds an enabled Schedule row and its Periodic row, with TIME_PERIOD in hours, in one add
     * call. It then enables a task input for the ScheduledRequestTemplate workflow and links it to
     * the template through saveSReqSchedule.
     */
    private void handlePeriodicScheduling(Long sReqID, String scheduleName, Long timePeriod) throws Exception {
    logger.log(Level.INFO,"Going to add preodic schedule task : ");
        DataObject dObject  = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row sRow = new Row("Schedule");
        sRow.set("SCHEDULE_NAME",scheduleName);
        sRow.set("ADMIN_STATUS","Enabled");
        dObject.addRow(sRow);

        Row periodicRow = new Row("Periodic");
        // The Periodic row takes its SCHEDULE_ID from the Schedule row in the same DataObject,
        // before either row is added.
        periodicRow.set("SCHEDULE_ID",sRow.get("SCHEDULE_ID"));
        periodicRow.set("TIME_PERIOD",timePeriod);
        periodicRow.set("UNIT_OF_TIME","Hours");
        dObject.addRow(periodicRow);
        logger.log(Level.FINE,"Going to add schedule period : {0} ", dObject);
        ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
        saveSReqSchedule(CalendarScheduler.enableTaskInputForSchedule(scheduleName,"ScheduledRequestTemplate"), sReqID);

    }

    // converts a yyyy-MM-dd date to dd-MM-yyyy
    private String changeFormate(String str){
        String newStr = "";
        // Reads fixed positions, characters 8-9, 5-6 and 0-3, so the input must be exactly
        // yyyy-MM-dd with a two-digit month and day. A shorter string throws
        // StringIndexOutOfBoundsException.
        newStr = str.substring(8,10)+"-"+str.substring(5,7)+"-"+str.substring(0,4);
        return newStr;
    }

    /**
     * Reads the fields for the chosen schedule type and passes them to the matching builder. Once
     * and Daily dates are converted from the posted yyyy-MM-dd to dd-MM-yyyy first. The type is
     * compared case-sensitively here, so a value other than these four creates no schedule.
     */
    private void handleCalendarScheduling(Long sReqID, String scheduleName, String schType, ScheduleRequestForm ssf, HttpServletRequest request) throws Exception {
    logger.log(Level.INFO," Inside handleCalendarScheduling {0}",schType);
        if (schType.equals("Once")) {
            Integer hours = ssf.getOnceHours();
            Integer minutes = ssf.getOnceMinutes();
            String date = ssf.getOnceDate();
            date = changeFormate(date);
            scheduleRequestOnce(sReqID, scheduleName, hours, minutes,  date);
        } else if (schType.equals("Daily")) {
            Integer hours = ssf.getDailyHours();
            Integer minutes = ssf.getDailyMinutes();
            String date = ssf.getDailyDate();
            date = changeFormate(date);
            scheduleRequestDaily(sReqID, scheduleName, hours, minutes,  date);
        } else if (schType.equals("Weekly")) {
            Integer hours = ssf.getWeeklyHours();
            Integer minutes = ssf.getWeeklyMinutes();
            String[] daysOfWeek = ssf.getSelectedDays();
            scheduleRequestWeekly(sReqID, scheduleName, hours, minutes, daysOfWeek);
        } else if (schType.equals("Monthly")) {
            Integer hours = ssf.getMonthlyHours();
            Integer minutes = ssf.getMonthlyMinutes();
            String[] months = ssf.getSelectedMonths();
            String monthlyPerform = ssf.getWeekOrDay();
            String dayOfWeek = null;
            String dayOfMonth = null;

            // Both day values are passed on, and scheduleRequestMonthly keeps only the one
            // matching weekOrDay.
            dayOfWeek = ssf.getDayOfWeek();
            dayOfMonth = ssf.getDayOfMonth();
            scheduleRequestMonthly(sReqID, scheduleName, hours, minutes, monthlyPerform, months, dayOfWeek, dayOfMonth);
        }
    }


    /**
     * Describes a one-time schedule as Properties for CalendarScheduler.addSchedule: the time of
     * day from hours and minutes, and the day, month and year split from the dd-MM-yyyy date. The
     * task input in the returned DataObject is then linked to the template.
     */
    private void scheduleRequestOnce(Long sReqID, String scheduleName, Integer hours, Integer minutes, String date) {
        Properties prop = new Properties();
        prop.put("workflowName", "ScheduledRequestTemplate");
        prop.put("scheduleType", "Once");
        prop.put("scheduleName", scheduleName);

        prop.put("timeOfDay", CalendarScheduler.getConvertedTime(hours, minutes));
        prop.put("dateOfMonth", CalendarScheduler.getDayOfDate(date));
        prop.put("monthOfYear", CalendarScheduler.getMonthOfDate(date));
        prop.put("yearOfDecade", CalendarScheduler.getYearOfDate(date));
        logger.log(Level.FINE,"Schedule Once Properties : "+prop);
        CalendarScheduler scheduler = new CalendarScheduler();
        DataObject tDO = scheduler.addSchedule(prop);
        saveSReqSchedule(tDO, sReqID);
    }

    /**
     * Same properties as scheduleRequestOnce but with scheduleType "Daily"; the date supplies its
     * day, month and year values.
     */
    private void scheduleRequestDaily(Long sReqID, String scheduleName, Integer hours, Integer minutes, String date) {
        Properties prop = new Properties();
        prop.put("workflowName", "ScheduledRequestTemplate");
        prop.put("scheduleType", "Daily");
        prop.put("scheduleName", scheduleName);

        prop.put("timeOfDay", CalendarScheduler.getConvertedTime(hours, minutes));
        prop.put("dateOfMonth", CalendarScheduler.getDayOfDate(date));
        prop.put("monthOfYear", CalendarScheduler.getMonthOfDate(date));
        prop.put("yearOfDecade", CalendarScheduler.getYearOfDate(date));
        logger.log(Level.FINE,"Schedule Once Properties : "+prop);
        CalendarScheduler scheduler = new CalendarScheduler();
        DataObject tDO = scheduler.addSchedule(prop);
        saveSReqSchedule(tDO, sReqID);
    }

    /**
     * Passes the time and the selected day values as a list under daysOfWeek; no date is given.
     */
    private void scheduleRequestWeekly(Long sReqID, String scheduleName, Integer hours, Integer minutes, String[] daysOfWeek) {
        Properties prop = new Properties();
        prop.put("workflowName", "ScheduledRequestTemplate");
        prop.put("scheduleType", "Weekly");
        prop.put("scheduleName", scheduleName);

        prop.put("timeOfDay", CalendarScheduler.getConvertedTime(hours, minutes));

        ArrayList daysOfWeekList = new ArrayList();
        for (int i = 0; i < daysOfWeek.length; i++) {
            daysOfWeekList.add(daysOfWeek[i]);
        }
        prop.put("daysOfWeek", daysOfWeekList);
        logger.log(Level.FINE,"Schedule Once Properties : "+ prop);
        CalendarScheduler scheduler = new CalendarScheduler();
        DataObject tDO = scheduler.addSchedule(prop);
        saveSReqSchedule(tDO, sReqID);
    }

    /**
     * Always sent with scheduleType "Yearly" and the selected months in monthsList;
     * getConfiguredScheduleDetails in turn shows Yearly frequencies in the monthly view. Depending
     * on dayType, either dayOfWeek or dateOfMonth is set, and any other dayType sets neither.
     */
    private void scheduleRequestMonthly(Long sReqID, String scheduleName, Integer hours, Integer minutes, String dayType, String[] months, String dayOfWeek, String dayOfMonth) {
        Properties prop = new Properties();
        prop.put("scheduleName", scheduleName);
        prop.put("workflowName", "ScheduledRequestTemplate");
        prop.put("scheduleType", "Yearly");
        prop.put("timeOfDay", CalendarScheduler.getConvertedTime(hours, minutes));

        ArrayList monthsList = new ArrayList();
        for (int i = 0; i < months.length; i++) {
            monthsList.add(months[i]);
        }
        prop.put("monthsList", monthsList);


        if (dayType.equals("WeekDay")) {
            prop.put("dayOfWeek", dayOfWeek);
        } else if (dayType.equals("Day")) {
            prop.put("dateOfMonth", dayOfMonth);
        }


        CalendarScheduler scheduler = new CalendarScheduler();
        DataObject tDO = scheduler.addSchedule(prop);
        saveSReqSchedule(tDO, sReqID);
    }



    /**
     * Builds a yyyy-MM-dd string from DATE_OF_MONTH, MONTH_OF_YEAR and YEAR_OF_DECADE, padding day
     * and month to two digits. A stored day 7 gives "07", and a stored month 2 gives "03" after
     * adding one; the year is used as stored.
     */
    private static String getDateInReqFormat(Row calendarRow) throws Exception {
        String day = (calendarRow.get("DATE_OF_MONTH")).toString();
        if (day.length() == 1) {
            day = "0" + day;
        }
        Integer monthInt = (Integer) (calendarRow.get("MONTH_OF_YEAR"));  // Calendar.JANUARY = 0;
        String month = (monthInt.intValue() + 1) + "";
        if (month.length() == 1) {
            month = "0" + month;
        }
        String year = (calendarRow.get("YEAR_OF_DECADE")).toString();

        String date = year + "-" + month + "-" + day;
        return date;
    }


    /**
     * This function is used to check if the Requester exists if not a new user is to added to user table.
     */
    private String checkForUser(Long userID, String userName) {

        String userIDStr = null;
        try{
            // The name stored for userID wins when it equals userName. Otherwise userName is
            // looked up and created when missing. Any exception is logged and null is returned.
            String name = ServiceDeskUtil.getInstance().getUserName(userID);
            if (name != null && name.equals(userName)) {
                userIDStr = userID.toString();
            } else {
                Long id = ServiceDeskUtil.getInstance().getUserID(userName);
                if (id == null) {
                    userIDStr = ServiceDeskUtil.getInstance().addNewUser(userName).toString();
                } else {
                    userIDStr = id.toString();
                }
            }
        }catch(Exception e){
            logger.log(Level.SEVERE,"Exception while checkForUser ",e);
        }
        return userIDStr;
    }

    /**
     * Clears only the requester name, template ID, title and description; schedule and option
     * fields keep their posted values.
     */
    private void setFormValuesNull(ScheduleRequestForm ssf) {
        ssf.setReqName(null);
        ssf.setSreqID(null);
        ssf.setTitle(null);
        ssf.setDescription(null);
    }


    /**
     * Finds the task input linked to the template through SReqTask_Input and deletes every
     * schedule related to its SCHEDULE_ID. Only the first linked Task_Input row is used, and with
     * no link nothing is deleted.
     */
    private void deleteExistingCalendarSchedules(Long sReqID)  throws Exception{
        logger.log(Level.INFO," Inside deleteExistingCalendarSchedules ");
        Long sc_id = null;

        SelectQueryImpl sql = new SelectQueryImpl(new Table("Task_Input"));
        String[] c1 = {"INSTANCE_ID"};
        String[] c2 = {"INSTANCE_ID"};
        Join j = new Join("Task_Input", "SReqTask_Input", c1, c2, 2);
        sql.addJoin(j);
        sql.setCriteria(new Criteria(new Column("SReqTask_Input","WORKORDERID"),sReqID,0));
        sql.addSelectColumn(new Column("SReqTask_Input", "*"));
        sql.addSelectColumn(new Column("Task_Input", "*"));

        DataObject dObject =ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        logger.log(Level.FINE," dObject >> 11 >> :: "+dObject);
        if (dObject.containsTable("Task_Input")){
            Iterator it = dObject.getRows("Task_Input");
            if (it.hasNext()){
                Row row =(Row)it.next();
                sc_id  = (Long)row.get("SCHEDULE_ID");
                logger.log(Level.FINE," sc_id "+sc_id);
                new Criteria(new Column("Schedule","SCHEDULE_ID"),sc_id,0);
                if(sc_id!=null){
                    CalendarScheduler scheduler = new CalendarScheduler();
                    scheduler.deleteAllRelSchedules(sc_id);
                }
            }
        }

    }


    /**
     * Links the first Task_Input row of the new schedule to the template by adding an
     * SReqTask_Input row with its INSTANCE_ID; deleteExistingCalendarSchedules follows this link
     * on the next save or delete. Errors are logged and not rethrown, so a schedule can exist
     * without a link.
     */
    private void saveSReqSchedule(DataObject spTaskInput, Long sReqID) {
        try {
            if (spTaskInput.containsTable("Task_Input")) {
                Iterator it = spTaskInput.getRows("Task_Input");
                if (it.hasNext()) {
                    Row row = (Row) it.next();
                    Row rst = new Row("SReqTask_Input");
                    rst.set("INSTANCE_ID", (Long) row.get("INSTANCE_ID"));
                    rst.set("WORKORDERID", sReqID);
                    DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                    DO.addRow(rst);
                    ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.log(Level.SEVERE," Exception while trying to populate table SReqTack_Input table.", e);
        }
    }


    /**
     * Returns the custom field definitions with stored values in place of defaults. Index 3 of the
     * vector holds column names and index 6 holds default values. For each of the twelve UDF_CHAR
     * columns found among the names, the default at that position is replaced by the stored value,
     * and other column kinds keep their defaults.
     */
    public Vector getUDFWithValues4SReq(String woID) throws Exception {

        //Modifying WorkOrder_fields udf details with its values

        Vector v = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
        if (v != null && v.size() > 0) {
            String tableName = "SWorkOrder_Fields";
            String columnName = "WORKORDERID";
            String[] columns = null;
            columns = new String[]{"UDF_CHAR1", "UDF_CHAR2", "UDF_CHAR3", "UDF_CHAR4", "UDF_CHAR5", "UDF_CHAR6", "UDF_CHAR7", "UDF_CHAR8", "UDF_CHAR9", "UDF_CHAR10", "UDF_CHAR11", "UDF_CHAR12"};

            SelectQueryImpl sq = new SelectQueryImpl(new Table(tableName));
            sq.addSelectColumn(new Column(tableName, "*"));
            Column criteriaColumn = new Column(tableName, columnName);
            long woId = Long.parseLong(woID);
            Long i = new Long(woId);
            Criteria criteria = new Criteria(criteriaColumn, (Object) i, 0);
            sq.setCriteria(criteria);
            DataObject ufdDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
            Map map = new HashMap();
            int length = columns.length;
            if (ufdDO.containsTable(tableName)) {
                Iterator it = ufdDO.getRows(tableName);
                // With several rows, the last row's values remain. With no row, each matched
                // default is replaced by null.
                while (it.hasNext()) {
                    Row row = (Row) it.next();
                    for (int j = 0; j < length; ++j) {
                        String colName = columns[j];
                        map.put(colName, row.get(colName));
                    }
                }
            }
            Vector columnNames = (Vector) v.get(3);
            Vector defaultValues = (Vector) v.get(6);
            for (int j = 0; j < length; ++j) {
                String colName = columns[j];
                int index = columnNames.indexOf(colName);
                if (index != -1) {
                    // Removing and then inserting at the same index replaces the entry without
                    // shifting the others, keeping the defaults aligned with columnNames. The
                    // vector passed back is changed in place.
                    defaultValues.removeElementAt(index);
                    defaultValues.insertElementAt(map.get(colName), index);
                }

            }

        } //Modification completed
        return v;
    }

    /**
     * Reads the one custom-field row for the ID and sets the matching udfName property for each
     * defined column. Index 0 of the vector gives types and index 3 gives column names, paired by
     * position. Text and numeric values are copied as text, and time values are formatted as day,
     * month name, year and time. An empty, null or "null" value yields null.
     */
    public void setUDFColumValues4SReq(String tableName, Vector udfVector, Long id, ScheduleRequestForm f) throws Exception {
        logger.log(Level.INFO," Inside setUDFColumValues4SReq() ... ");
        logger.log(Level.FINE," UDF Vector values .... : {0}",udfVector);
        String columnName = "WORKORDERID";
        Vector valueVec = new Vector();
        Vector typeVec = (Vector) udfVector.get(0);
        Vector aliasVec = (Vector) udfVector.get(1);
        Vector columnVec = (Vector) udfVector.get(3);

        DataObject udfDO = ResourcesUtil.getInstance().getPersistenceRemote().get(tableName, new Criteria(new Column(tableName, columnName), id, 0));
        logger.log(Level.FINE," udfDO {0}",udfDO);
        if (udfDO.containsTable(tableName)) {
            Row row = udfDO.getRow(tableName);
            for (int i = 0; i < columnVec.size(); i++) {
                valueVec.add(row.get((String) columnVec.get(i)));
            }
            logger.log(Level.FINE," valueVec {0}",valueVec);

            for (int i = 1; i <= valueVec.size(); i++) {
                String type = (String) typeVec.get(i - 1);
                String value = null;
                if (type.indexOf("Text") != -1) {
                    String temp = (String) valueVec.get(i - 1);
                    logger.log(Level.FINE," temp "+ temp);
                    if (temp != null && !temp.equals("") && !temp.equals("null")) {
                        value = temp;
                    }
                    logger.log(Level.FINE," value "+ value);
                } else if (type.indexOf("Numeric") != -1) {
                    Long temp = (Long) valueVec.get(i - 1);
                    logger.log(Level.FINE," temp "+ temp);
                    if (temp != null && !temp.equals("") && !temp.equals("null")) {
                        value = temp.toString();
                    }
                    logger.log(Level.FINE," value "+ value);
                } else if (type.indexOf("Time") != -1) {
                    Long temp = (Long) valueVec.get(i - 1);
                    logger.log(Level.FINE," temp "+ temp);
                    if (temp != null && !temp.equals("") && !temp.equals("null")) {
                        value = DateTime.longdateToString((long) temp, "dd MMM yyyy, HH:mm:ss");
                    }
                    logger.log(Level.FINE," value "+ value);
                }
                String cName = (String) columnVec.get(i - 1);

                logger.log(Level.FINE," type "+type);
                logger.log(Level.FINE," value "+value);
                logger.log(Level.FINE," cName "+cName);

                // Each column maps to a fixed form property, for example UDF_CHAR1 to udfName3 and
                // UDF_DATE1 to udfName9. A column not listed here sets nothing.
                if (cName.equals("UDF_LONG1")) {
                    f.setUdfName1(value);
                } else if (cName.equals("UDF_LONG2")) {
                    f.setUdfName2(value);
                } else if (cName.equals("UDF_CHAR1")) {
                    f.setUdfName3(value);
                } else if (cName.equals("UDF_CHAR2")) {
                    f.setUdfName4(value);
                } else if (cName.equals("UDF_CHAR3")) {
                    f.setUdfName5(value);
                } else if (cName.equals("UDF_CHAR4")) {
                    f.setUdfName6(value);
                } else if (cName.equals("UDF_CHAR5")) {
                    f.setUdfName7(value);
                } else if (cName.equals("UDF_CHAR6")) {
                    f.setUdfName8(value);
                } else if (cName.equals("UDF_DATE1")) {
                    f.setUdfName9(value);
                } else if (cName.equals("UDF_DATE2")) {
                    f.setUdfName10(value);
                } else if (cName.equals("UDF_LONG3")) {
                    f.setUdfName11(value);
                } else if (cName.equals("UDF_LONG4")) {
                    f.setUdfName12(value);
                } else if (cName.equals("UDF_CHAR7")) {
                    f.setUdfName13(value);
                } else if (cName.equals("UDF_CHAR8")) {
                    f.setUdfName14(value);
                } else if (cName.equals("UDF_CHAR9")) {
                    f.setUdfName15(value);
                } else if (cName.equals("UDF_CHAR10")) {
                    f.setUdfName16(value);
                } else if (cName.equals("UDF_CHAR11")) {
                    f.setUdfName17(value);
                } else if (cName.equals("UDF_CHAR12")) {
                    f.setUdfName18(value);
                } else if (cName.equals("UDF_DATE3")) {
                    f.setUdfName19(value);
                } else if (cName.equals("UDF_DATE4")) {
                    f.setUdfName20(value);
                }
            }
        }

        logger.log(Level.FINE," setUDFColumValues " + valueVec);
    }


    /**
     * Adds or updates the product row in dm and returns dm. With isAddBill false it reuses an
     * existing SWorkOrder_Product row, or switches to adding when there is none. Empty, "0", "-1"
     * and "null" mean no product; dm is then returned unchanged, so an existing product row keeps
     * its value.
     */
    public DataObject insertProdDetails(String prod,DataObject dm,boolean isAddBill,Object swoID)throws Exception{
        Row sWOPRow=null;
         if(isAddBill){
                   sWOPRow= new Row("SWorkOrder_Product");
        }
        else{
                   if(dm.containsTable("SWorkOrder_Product")){
                          sWOPRow=dm.getFirstRow("SWorkOrder_Product");
                   }else{
                            sWOPRow= new Row("SWorkOrder_Product");
                            isAddBill=true;
                   }
        }
        System.out.println("product id isssssssssssss"+prod);
        if(prod!=null && !prod.equals("") && !prod.equals("0") && !prod.equals("-1") && !prod.equals("null")){
                   sWOPRow.set("WORKORDERID",swoID);
                   sWOPRow.set("PRODUCT_ID",new Integer(prod));
                   if(isAddBill){
                             dm.addRow(sWOPRow);
                   }else{
                             dm.updateRow(sWOPRow);
                   }
        }
        return dm;
   }

}
