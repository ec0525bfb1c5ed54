/*
 * Runs the admin page for default configuration as a Struts action. A request whose form carries
 * no submit value loads the stored settings into the DefaultConfigForm and request attributes, and
 * a request with a submit value writes the form back to the database. The defModule request
 * parameter chooses which settings a save writes: reqDefconfig, purDefconfig, notDefconfig,
 * surveyconfig or netDefconfig. Each save that gets past those module steps also writes the eight
 * account-notification toggles in NotificationContent. Settings live in the first
 * DefaultConfigValue row, PurchaseConfigValue, SurveyConfigValue, GlobalConfig parameter rows,
 * EscalateToN user lists, a scheduler template's Task_Input row and AdminUtil's schedules.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.setup.form.DefaultConfigForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.util.Hashtable;
import java.util.Iterator;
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
 * Only execute is reached from Struts; every other method here is a helper that execute calls. The
 * save path and the load path use the same column and parameter names, so a change on one side
 * needs the matching change on the other.
 */
public class DefaultConfigAction extends Action {

    /**
     * Shared by all instances and used at INFO, FINE and SEVERE levels; the helper methods also
     * log their failures here instead of throwing them.
     */
    private static Logger logger = Logger.getLogger(DefaultConfigAction.class.getName());
    /**
     * Instance helper for the makeVector, makeString and makeSeparatedString calls inside execute;
     * the two error-notification helpers use StringUtil.getInstance() for the same operations.
     */
    private StringUtil strUtil = new StringUtil();

    /**
     * Chooses between saving and loading by whether the form's submit value is null. It then
     * always builds the forward from the defConfigPage mapping plus "?task=" and the defModule
     * request parameter. Failures in either path are caught and turned into failure messages on
     * the request, so the page is still shown.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        logger.log(Level.INFO, " Inside DefaultConfigAction .......... ");
        // Sets the header tab label from the request's resource bundle before anything else, so it
        // is present even when the later steps fail.
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        DefaultConfigForm dcf = (DefaultConfigForm) form;
        String submit = dcf.getSubmit();
        // The dropdown lists must be in the request on both paths because the page renders them
        // either way. A failure here is only logged, so the page still loads or saves without
        // those lists.
        try { //  To get the values of priority, mode, category, level, status
            setConfigurationValues(dcf, request);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while trying to get configuration values : {0}", e);
        }

        // The request parameter, not the form field, drives every module branch below and the task
        // value in the returned forward. It is copied into the form only when it is non-empty.
        String defModule = request.getParameter("defModule");
        logger.log(Level.INFO, "defModule : {0}", defModule);
        if (defModule != null && !defModule.equals("")) {
            dcf.setDefModule(defModule);
            request.setAttribute("defModule", defModule);
        }

        if (dcf.getDefModule() != null && dcf.getDefModule().equals("")) {
            logger.log(Level.INFO, "dcf.getDefModule : {0}", dcf.getDefModule());
            request.setAttribute("defModule", dcf.getDefModule());
        }

        // A non-null submit value means the page was posted for saving. Otherwise the else branch
        // at the end reads the database to fill the form for display.
        if (submit != null) {
            logger.log(Level.INFO, " Inside submit != null ");
            String property1 = dcf.getProperty1();
            String property2 = dcf.getProperty2();
            String property3 = dcf.getProperty3();
            String property4 = dcf.getProperty4();
            String property5 = dcf.getProperty5();
            String property6 = dcf.getProperty6();
            String property7 = dcf.getProperty7();
            String property8 = dcf.getProperty8();
            String property9 = dcf.getProperty9();
            String property10 = dcf.getProperty10();
            String property12 = dcf.getProperty12();
            String property15 = dcf.getProperty15();
            String property16 = dcf.getProperty16();
            String property19 = dcf.getProperty19();
            String property20 = dcf.getProperty20();
            String property22 = dcf.getProperty22();
            String property23 = dcf.getProperty23();
            String property24 = dcf.getProperty24();
            String property25 = dcf.getProperty25();
            String property26 = dcf.getProperty26();
            String primaryContactEmailReqOnUpdate = dcf.getPrimaryContactEmailReqOnUpdate();
            String accountManagerEmailReqOnUpdate = dcf.getAccountManagerEmailReqOnUpdate();
            String primaryContactEmailReqOnThread = dcf.getPrimaryContactEmailReqOnThread();
            String accountManagerEmailReqOnThread = dcf.getAccountManagerEmailReqOnThread();

            String emailTechNewReq = dcf.getEmailTechNewReq();
            String smsTechNewReq = dcf.getSmsTechNewReq();

            String selected = dcf.getSelected();
            // Returns a value that is not kept. populateErrorNotifyList later reads the same value
            // from the form itself.
            dcf.getSelectedError();
            String emailReqOnUpdate = dcf.getEmailReqOnUpdate();
            String emailReqOnLoginInfo = dcf.getEmailReqOnLoginInfo();
            String emailReqOnThread = dcf.getEmailReqOnThread();
            String emailTechOnThread = dcf.getEmailTechOnThread();
            String emailOnThread = dcf.getEmailOnThread();
            String emailTechOnUnpickedQReq = dcf.getEmailTechOnUnpickedQReq();
            String emailTechOnQAdd = dcf.getEmailTechOnQAdd();
            String delGroupNotification = dcf.getDelGroupNotification();

            ////Survey module
            String enableSurvey = dcf.getEnableSurvey();
            String surveyMode = dcf.getSurveyMode();
            String surFrequency1 = dcf.getSurFrequency1();
            String surFrequency2 = dcf.getSurFrequency2();
            String message = dcf.getMessage();
            String sender = dcf.getSender();
            String succMessage = dcf.getSuccMessage();
            String failMessage = dcf.getFailMessage();
            String thankMessage = dcf.getThankMessage();
            String terms = dcf.getTerms();
            String signAuth = dcf.getSigningAuthority();
            String groupProperty = dcf.getGroupProperty();
            String surveyDescription = dcf.getSurveyDescription();
            // Every database step below shares this try block, so the first exception skips every
            // later step. This method does not undo updates that were already sent before the
            // failure.
            try {
                // Only the first DefaultConfigValue row is read and written. If the table has no
                // rows, containsTable is false and every module branch except netDefconfig is
                // skipped, yet the notification toggles and the success message still follow.
                DataObject dcvDO = DBUtilities.getInstance().getRows("DefaultConfigValue", null);
                if (dcvDO.containsTable("DefaultConfigValue")) {
                    Row row = dcvDO.getFirstRow("DefaultConfigValue");
                    if (defModule != null && defModule.equals("reqDefconfig")) {
                        // A null value, "", the text "null" and "0" all mean no default, so the
                        // column is set to null. Any other value must parse as an integer. For
                        // example "3" stores 3, while "abc" throws NumberFormatException and ends
                        // in the generic failure message.
                        if (property1 != null && !property1.equals("") && !property1.equals("null") && !property1.equals("0")) {
                            row.set("REQSTATUS", new Integer(property1));
                        } else {
                            row.set("REQSTATUS", null);
                        }
                        if (property2 != null && !property2.equals("") && !property2.equals("null") && !property2.equals("0")) {
                            row.set("REQPRIORITY", new Integer(property2));
                        } else {
                            row.set("REQPRIORITY", null);
                        }

                        if (property3 != null && !property3.equals("") && !property3.equals("null") && !property3.equals("0")) {
                            row.set("REQCATEGORY", new Integer(property3));
                        } else {
                            row.set("REQCATEGORY", null);
                        }
                        if (property4 != null && !property4.equals("") && !property4.equals("null") && !property4.equals("0")) {
                            row.set("REQLEVEL", new Integer(property4));
                        } else {
                            row.set("REQLEVEL", null);
                        }
                        if (property5 != null && !property5.equals("") && !property5.equals("null") && !property5.equals("0")) {
                            row.set("REQMODE", new Integer(property5));
                        } else {
                            row.set("REQMODE", null);
                        }
                        // An HTML checkbox sends "on" only when ticked and sends nothing when
                        // clear. So "on" becomes "true" and anything else becomes "false", which
                        // new Boolean(String) turns into true or false at the set call further
                        // down.
                        if (property12 != null && property12.equals("on")) {
                            property12 = "true";
                        } else {
                            property12 = "false";
                        }
                        // The group default uses the same empty-value rules as the other request
                        // defaults, but it is stored as a Long rather than an Integer.
                        if (groupProperty != null && !groupProperty.equals("") && !groupProperty.equals("null") && !groupProperty.equals("0")) {
                            row.set("REQGROUP", new Long(groupProperty));
                        } else {
                            row.set("REQGROUP", null);
                        }
                        row.set("SHOWWSOFREQINSS", new Boolean(property12));
                    } else if (defModule != null && defModule.equals("purDefconfig")) {
                        // PurchaseConfigValue is read here and merged into dcvDO below, so the
                        // single update of dcvDO persists both the purchase terms and the
                        // DefaultConfigValue row.
                        DataObject dpcDO = DBUtilities.getInstance().getRows("PurchaseConfigValue", null);
                        Row pcvRow = dpcDO.getFirstRow("PurchaseConfigValue");
                        // Sets TAXRATE from property6. For example "7.5" stores 7.5, while "" or
                        // "0" stores 0.0 through the next check. A null value or the text "null"
                        // leaves the stored rate unchanged.
                        if (property6 != null && !property6.equals("") && !property6.equals("null") && !property6.equals("0")) {
                            row.set("TAXRATE", new Double(property6));
                        }
                        if (property6 != null && (property6.equals("") || property6.equals("0"))) {
                            row.set("TAXRATE", new Double(0.0));
                        }
                        if (property7 != null && property7.equals("on")) {
                            property7 = "true";
                        } else {
                            property7 = "false";
                        }
                        row.set("TAXSHIPPING", new Boolean(property7));
                        // Unlike the numeric fields, an empty address string passes this test and
                        // is stored as an empty string. Only null, "null" and "0" clear the
                        // column.
                        if (property8 != null && !property8.equals("null") && !property8.equals("0")) {
                            row.set("SHIPADDRESS", property8);
                        } else {
                            row.set("SHIPADDRESS", null);
                        }
                        if (property9 != null && !property9.equals("null") && !property9.equals("0")) {
                            row.set("BILLADDRESS", property9);
                        } else {
                            row.set("BILLADDRESS", null);
                        }
                        // Terms and signing authority are written only when a value is supplied.
                        // Nothing on this path clears them, so a null value or "0" keeps the
                        // stored text.
                        if (terms != null && !terms.equals("null") && !terms.equals("0")) {
                            pcvRow.set("TERMS", terms);
                        }
                        if (signAuth != null && !signAuth.equals("null") && !signAuth.equals("0")) {
                            pcvRow.set("SIGNAUTHORITY", signAuth);
                        }
                        // Currency is updated only for a non-empty value. A blank submission keeps
                        // the current currency.
                        if (property10 != null && !property10.equals("") && !property10.equals("null") && !property10.equals("0")) {
                            row.set("CURRENCY", property10);
                        }
                        // The merge must come after updateRow so that the changed purchase row
                        // travels with dcvDO into the update at the end of this block.
                        dpcDO.updateRow(pcvRow);
                        dcvDO.merge(dpcDO);
                    } else if (defModule != null && defModule.equals("notDefconfig")) {

                        if (property15 != null && property15.equals("on")) {
                            property15 = "true";
                        } else {
                            property15 = "false";
                        }
                        row.set("EMAILREQONCLOSE", new Boolean(property15));
                        if (property16 != null && property16.equals("on")) {
                            property16 = "true";
                        } else {
                            property16 = "false";
                        }
                        row.set("EMAILTECHONASSIGN", new Boolean(property16));
                        if (property19 != null && property19.equals("on")) {
                            property19 = "true";
                        } else {
                            property19 = "false";
                        }
                        row.set("SMSTECHONASSIGN", new Boolean(property19));
                        if (property20 != null && property20.equals("on")) {
                            property20 = "true";
                        } else {
                            property20 = "false";
                        }
                        row.set("EMAILREQONCREATE", new Boolean(property20));

                        logger.log(Level.FINE, " property22 " + property22);

                        // The purchase-notification scheduler toggle is stored as the
                        // OPERATIONAL_STATUS number of the template's Task_Input row. A ticked box
                        // ("on") gives 3 and anything else gives 4, and the load path maps these
                        // two numbers back.
                        Integer taskState = new Integer(4);
                        if (property22 != null && property22.equals("on")) {
                            taskState = new Integer(3);
                        } else {
                            taskState = new Integer(4);
                        }

                        // The scheduler row is updated straight away in its own update call, apart
                        // from the DefaultConfigValue update. The update is skipped when the
                        // template or its Task_Input row is not found.
                        DataObject doObject = getScheduleTask("PurchaseNotificationTemplate");
                        if (!doObject.isEmpty() && doObject.containsTable("Task_Input")) {
                            Row row1 = doObject.getFirstRow("Task_Input");
                            row1.set("OPERATIONAL_STATUS", taskState);
                            doObject.updateRow(row1);
                            ResourcesUtil.getInstance().getPersistenceRemote().update(doObject);
                        }

                        if (emailTechNewReq != null && emailTechNewReq.equals("on")) {
                            emailTechNewReq = "true";
                        } else {
                            emailTechNewReq = "false";
                        }
                        row.set("EMAILADMINFORNEWREQ", new Boolean(emailTechNewReq));

                        if (smsTechNewReq != null && smsTechNewReq.equals("on")) {
                            smsTechNewReq = "true";
                        } else {
                            smsTechNewReq = "false";
                        }
                        row.set("SMSADMINFORNEWREQ", new Boolean(smsTechNewReq));

                        // Every existing EscalateToN row for this configuration's ESCALATETOID is
                        // removed before the list is rebuilt from the form. Without this delete,
                        // saving the same users twice would add duplicate rows, and users taken
                        // off the list would stay.
                        ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("EscalateToN", "ESCALATETOID"), row.get("ESCALATETOID"), 0));

                        Vector notifyList = new Vector();

                        // selected is a comma-separated list of user ids. For example "5,12" adds
                        // two EscalateToN rows, with USERID 5 and USERID 12, both under the row's
                        // ESCALATETOID. The rows are added to dcvDO, so they are persisted by the
                        // update at the end of this block, and an id that is not a number throws
                        // NumberFormatException.
                        if (selected != null && !selected.equals("")) {

                            notifyList = strUtil.makeVector(selected, ",");
                            if (notifyList.size() > 0) {
                                for (int j = 0; j < notifyList.size(); j++) {
                                    logger.log(Level.FINE, " USER_ID " + (String) notifyList.get(j));
                                    Row escalateToNRow = new Row("EscalateToN");
                                    escalateToNRow.set("ESCALATETOID", row.get("ESCALATETOID"));
                                    escalateToNRow.set("USERID", new Long((String) notifyList.get(j)));
                                    dcvDO.addRow(escalateToNRow);
                                }
                                logger.log(Level.FINE, " escalateToNRow ---> dcvDO " + dcvDO);
                            }
                        }
                        // configure notification list for error notification mechanism

                        populateErrorNotifyList(dcf);

                        if (emailReqOnUpdate != null && emailReqOnUpdate.equals("on")) {
                            emailReqOnUpdate = "true";
                        } else {
                            emailReqOnUpdate = "false";
                        }
                        row.set("EMAILREQONUPDATE", new Boolean(emailReqOnUpdate));

                        //To notify request after a login info has been entered

                        if (emailReqOnLoginInfo != null && emailReqOnLoginInfo.equals("on")) {
                            emailReqOnLoginInfo = "true";
                        } else {
                            emailReqOnLoginInfo = "false";
                        }
                        logger.log(Level.INFO, "Email requester on login entry value : {0}", emailReqOnLoginInfo);

                        // GlobalConfig holds one row per CATEGORY and PARAMETER pair, with
                        // PARAMVALUE stored as the text "true" or "false". The row is looked up
                        // first. If no row exists, one is inserted only when the value is true. If
                        // a row exists, it is updated only when the stored text differs. So a
                        // clear checkbox with no row writes nothing, and the load path reads a
                        // missing row as unticked.
                        Criteria c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                        Criteria c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "EMail_Requester_On_Login_Info", 2);
                        c = c.and(c1);
                        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                        logger.log(Level.FINE, "Data for Requester e mail notification : {0}", dObject);
                        if (dObject.isEmpty()) {
                            // A missing row already reads as off, so an insert is needed only for
                            // "true".
                            if (!emailReqOnLoginInfo.equalsIgnoreCase("false")) {
                                Row globalRow = new Row("GlobalConfig");
                                globalRow.set("CATEGORY", "EMailNotification");
                                globalRow.set("PARAMETER", "EMail_Requester_On_Login_Info");
                                globalRow.set("PARAMVALUE", emailReqOnLoginInfo);
                                dObject.addRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
                            }
                        } else {
                            Row globalRow = dObject.getFirstRow("GlobalConfig");
                            // The comparison is exact. A stored "TRUE" differs from "true" and is
                            // rewritten, although the load path accepts either because it ignores
                            // case.
                            if (!((String) globalRow.get("PARAMVALUE")).equals(emailReqOnLoginInfo)) {
                                globalRow.set("PARAMVALUE", emailReqOnLoginInfo);
                                dObject.updateRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                            }
                        }


                        // To notify request creator on update of account on thread

                        if (emailReqOnThread != null && emailReqOnThread.equals("on")) {
                            emailReqOnThread = "true";
                        } else {
                            emailReqOnThread = "false";
                        }
                        logger.log(Level.INFO, "Ack requester on thread : {0}", emailReqOnThread);

                        // Repeats the GlobalConfig pattern from above for the requester
                        // acknowledgement sent on thread updates. The shared variables c, c1 and
                        // dObject are reassigned here, so each block must build its own criteria
                        // before its get call.
                        c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                        c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "RequesterAck_Thread_E-Mail", 2);
                        c = c.and(c1);
                        dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                        logger.log(Level.FINE, "Data for Requester e mail notification on thread update: {0}", dObject);
                        if (dObject.isEmpty()) {
                            if (!emailReqOnThread.equalsIgnoreCase("false")) {
                                Row globalRow = new Row("GlobalConfig");
                                globalRow.set("CATEGORY", "EMailNotification");
                                globalRow.set("PARAMETER", "RequesterAck_Thread_E-Mail");
                                globalRow.set("PARAMVALUE", emailReqOnThread);
                                dObject.addRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
                            }
                        } else {
                            Row globalRow = dObject.getFirstRow("GlobalConfig");
                            if (!((String) globalRow.get("PARAMVALUE")).equals(emailReqOnThread)) {
                                globalRow.set("PARAMVALUE", emailReqOnThread);
                                dObject.updateRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                            }
                        }
                        // To notify technician on a thread

                        if (emailTechOnThread != null && emailTechOnThread.equals("on")) {
                            emailTechOnThread = "true";
                        } else {
                            emailTechOnThread = "false";
                        }
                        logger.log(Level.INFO, "Notify tech on thread : {0}", emailTechOnThread);

                        // Repeats the same lookup-then-insert-or-update pattern for the technician
                        // thread e-mail parameter.
                        c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                        c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "Technician_Thread_E-Mail", 2);
                        c = c.and(c1);
                        dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                        logger.log(Level.FINE, "Data for Requester e mail notification on thread update: {0}", dObject);
                        if (dObject.isEmpty()) {
                            if (!emailTechOnThread.equalsIgnoreCase("false")) {
                                Row globalRow = new Row("GlobalConfig");
                                globalRow.set("CATEGORY", "EMailNotification");
                                globalRow.set("PARAMETER", "Technician_Thread_E-Mail");
                                globalRow.set("PARAMVALUE", emailTechOnThread);
                                dObject.addRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
                            }
                        } else {
                            Row globalRow = dObject.getFirstRow("GlobalConfig");
                            if (!((String) globalRow.get("PARAMVALUE")).equals(emailTechOnThread)) {
                                globalRow.set("PARAMVALUE", emailTechOnThread);
                                dObject.updateRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                            }
                        }
                        // To notify Users on a thread

                        if (emailOnThread != null && emailOnThread.equals("on")) {
                            emailOnThread = "true";
                        } else {
                            emailOnThread = "false";
                        }
                        logger.log(Level.INFO, "Notify Users on thread : {0}", emailOnThread);

                        // Repeats the same pattern for the user thread e-mail parameter.
                        c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                        c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "User_Thread_E-Mail", 2);
                        c = c.and(c1);
                        dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                        logger.log(Level.FINE, "Data for Requester e mail notification on thread update: {0}", dObject);
                        if (dObject.isEmpty()) {
                            if (!emailOnThread.equalsIgnoreCase("false")) {
                                Row globalRow = new Row("GlobalConfig");
                                globalRow.set("CATEGORY", "EMailNotification");
                                globalRow.set("PARAMETER", "User_Thread_E-Mail");
                                globalRow.set("PARAMVALUE", emailOnThread);
                                dObject.addRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
                            }
                        } else {
                            Row globalRow = dObject.getFirstRow("GlobalConfig");
                            if (!((String) globalRow.get("PARAMVALUE")).equals(emailOnThread)) {
                                globalRow.set("PARAMVALUE", emailOnThread);
                                dObject.updateRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
                            }
                        }

                        // to notify tech if a new request is added to queue

                        if (emailTechOnQAdd != null && emailTechOnQAdd.equals("on")) {
                            emailTechOnQAdd = "true";
                        } else {
                            emailTechOnQAdd = "false";
                        }
                        logger.log(Level.INFO, "Email tech on request addition to queue : {0}", emailTechOnQAdd);

                        // No criteria is set on this UpdateQuery, so the ISENABLED value is not
                        // limited to any one DefaultConfigValue row. The two branches differ only
                        // in the Boolean written, true for "on" and false otherwise.
                        UpdateQuery uquery1 = new UpdateQueryImpl("DefaultConfigValue");
                        if (delGroupNotification != null && delGroupNotification.equals("on")) {
                            delGroupNotification = "true";
                            uquery1.setUpdateColumn("ISENABLED", new Boolean(delGroupNotification));
                            ResourcesUtil.getInstance().getPersistenceRemote().update(uquery1);
                        } else {
                            delGroupNotification = "false";
                            uquery1.setUpdateColumn("ISENABLED", new Boolean(delGroupNotification));
                            ResourcesUtil.getInstance().getPersistenceRemote().update(uquery1);
                        }
                        // Repeats the GlobalConfig pattern for the queue-addition e-mail. It keeps
                        // its own variables qc and qAddDObject, but the rules are the same: insert
                        // only for true, update only when the value changes.
                        Criteria qc = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                        Criteria qc1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "EMail_Tech_On_ReqAddToQ", 2);
                        qc = qc.and(qc1);
                        DataObject qAddDObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", qc);
                        logger.log(Level.FINE, "Data for tech e mail notification : {0}", qAddDObject);
                        if (qAddDObject.isEmpty()) {
                            if (!emailTechOnQAdd.equalsIgnoreCase("false")) {
                                Row globalRow = new Row("GlobalConfig");
                                globalRow.set("CATEGORY", "EMailNotification");
                                globalRow.set("PARAMETER", "EMail_Tech_On_ReqAddToQ");
                                globalRow.set("PARAMVALUE", emailTechOnQAdd);
                                qAddDObject.addRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().add(qAddDObject);
                            }
                        } else {
                            Row globalRow = qAddDObject.getFirstRow("GlobalConfig");
                            if (!((String) globalRow.get("PARAMVALUE")).equals(emailTechOnQAdd)) {
                                globalRow.set("PARAMVALUE", emailTechOnQAdd);
                                qAddDObject.updateRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().update(qAddDObject);
                            }
                        }



                        // to notify tech whether request is taken by another tech and is unpicked by him

                        if (emailTechOnUnpickedQReq != null && emailTechOnUnpickedQReq.equals("on")) {
                            emailTechOnUnpickedQReq = "true";
                        } else {
                            emailTechOnUnpickedQReq = "false";
                        }
                        logger.log(Level.INFO, "Email tech on request addition to queue : {0}", emailTechOnUnpickedQReq);

                        // Repeats the same pattern for the parameter that notifies technicians
                        // about unpicked queue requests.
                        Criteria unpickqc = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                        Criteria unpickqc1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "EMail_Tech_On_UnpickedReqInQ", 2);
                        unpickqc = unpickqc.and(unpickqc1);
                        DataObject unpickedDObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", unpickqc);
                        logger.log(Level.FINE, "Data for unpicked requests tech e mail notification : {0}", unpickedDObject);
                        if (unpickedDObject.isEmpty()) {
                            if (!emailTechOnUnpickedQReq.equalsIgnoreCase("false")) {
                                Row globalRow = new Row("GlobalConfig");
                                globalRow.set("CATEGORY", "EMailNotification");
                                globalRow.set("PARAMETER", "EMail_Tech_On_UnpickedReqInQ");
                                globalRow.set("PARAMVALUE", emailTechOnUnpickedQReq);
                                unpickedDObject.addRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().add(unpickedDObject);
                            }
                        } else {
                            Row globalRow = unpickedDObject.getFirstRow("GlobalConfig");
                            if (!((String) globalRow.get("PARAMVALUE")).equals(emailTechOnUnpickedQReq)) {
                                globalRow.set("PARAMVALUE", emailTechOnUnpickedQReq);
                                unpickedDObject.updateRow(globalRow);
                                ResourcesUtil.getInstance().getPersistenceRemote().update(unpickedDObject);
                            }
                        }

                        // Reads every NotificationContent row and enables each type whose
                        // NOTIFICATIONTYPE is present as a request parameter. Clear checkboxes are
                        // not submitted, so those types are disabled. For example, a row named X
                        // becomes enabled, and the request attribute X is set to "checked" for
                        // redisplay, only when the request has a parameter X.
                        SelectQueryImpl sql = new SelectQueryImpl(new Table("NotificationContent"));
                        sql.addSelectColumn(new Column("NotificationContent", "*"));
                        DataObject daob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
                        Iterator nots = daob.getRows("NotificationContent");
                        while (nots.hasNext()) {
                            Row currRow = (Row) nots.next();
                            String notName = (String) currRow.get("NOTIFICATIONTYPE");
                            String isChecked = request.getParameter(notName);
                            if (isChecked != null) {
                                currRow.set("ISENABLED", new Boolean(true));
                                request.setAttribute(notName, "checked");
                            } else {
                                currRow.set("ISENABLED", new Boolean(false));
                            }
                            daob.updateRow(currRow);
                        }
                        // All changed rows go back in one update. The eight named types set after
                        // the module branches are written again later in this request, so those
                        // later writes win for those types.
                        ResourcesUtil.getInstance().getPersistenceRemote().update(daob);
                    } else if (defModule != null && defModule.equals("surveyconfig")) {
                        // Survey settings live in their own table and are saved with their own
                        // update. That update is skipped when SurveyConfigValue has no row.
                        DataObject scDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SurveyConfigValue", (Criteria) null);
                        if (scDO.containsTable("SurveyConfigValue")) {
                            Row scRow = scDO.getFirstRow("SurveyConfigValue");
                            if (enableSurvey != null && enableSurvey.equals("on")) {
                                scRow.set("ISSURVEYENABLED", new Boolean(true));
                            } else {
                                scRow.set("ISSURVEYENABLED", new Boolean(false));
                            }

                            // The mode decides which frequency box counts: EVERYNOREQ uses
                            // surFrequency1, EVERYUSERNOREQ uses surFrequency2, and any other mode
                            // stores 0. A null or non-numeric frequency for the chosen mode throws
                            // NumberFormatException and ends in the generic failure message.
                            if (surveyMode != null) {
                                scRow.set("SURVEYMODE", surveyMode);
                                if (surveyMode.equals("EVERYNOREQ")) {
                                    scRow.set("FREQUENCY", new Integer(surFrequency1));
                                } else if (surveyMode.equals("EVERYUSERNOREQ")) {
                                    scRow.set("FREQUENCY", new Integer(surFrequency2));
                                } else {
                                    scRow.set("FREQUENCY", new Integer(0));
                                }
                            }
                            // The message fields are written even when the form value is null, so
                            // a field missing from the submission clears the stored text.
                            scRow.set("MESSAGE", message);

                            scRow.set("SENDER", sender);

                            scRow.set("SUCCESSMESSAGE", succMessage);

                            scRow.set("FAILUREMESSAGE", failMessage);

                            scRow.set("THANKYOUMESSAGE", thankMessage);

                            scRow.set("DESCRIPTION", surveyDescription);

                            scDO.updateRow(scRow);
                            ResourcesUtil.getInstance().getPersistenceRemote().update(scDO);
                        }
                    }
                    // Runs for every module branch, including surveyconfig where the row itself
                    // was not changed. For notDefconfig and purDefconfig, this single update also
                    // carries the added EscalateToN rows or the merged PurchaseConfigValue row.
                    dcvDO.updateRow(row);
                    ResourcesUtil.getInstance().getPersistenceRemote().update(dcvDO);

                }
                // Workstation scan, rediscovery and audit cleanup schedules sit outside the
                // DefaultConfigValue check. They are saved even when that table has no row, and
                // they are saved after that row has already been updated.
                if (defModule != null && defModule.equals("netDefconfig")) {
                    String enableSchedule = dcf.getEnableSchedule();
                    // A ticked box turns scheduling on only when an interval is supplied; with a
                    // null interval, neither resume nor suspend is called. A clear box always
                    // suspends. A blank unit defaults to "Hours".
                    if (enableSchedule != null && enableSchedule.equalsIgnoreCase("on")) {
                        String scheduleInterval = dcf.getScheduleInterval();
                        String scheduleUnit = dcf.getScheduleUnit();
                        if (scheduleUnit == null || scheduleUnit.equals("")) {
                            scheduleUnit = "Hours";
                        }
                        logger.log(Level.FINE, "Going to enable scheduling with {0} , {1}", new Object[]{scheduleInterval, scheduleUnit});
                        if (scheduleInterval != null) {
                            // The form value is multiplied by 24 before it is passed on, and the
                            // load path divides by 24 to show it again. For example, "2" is sent
                            // as 48 with the unit, while "0" or a negative value throws
                            // ServiceDeskException, whose message becomes the failure text. A
                            // non-numeric value throws NumberFormatException.
                            long schedule = new Long(scheduleInterval).longValue();
                            schedule = schedule * 24; // Converting to hours

                            if (schedule <= 0) {
                                throw new ServiceDeskException("Schedule scan value should be greater than 0.");
                            } else {
                                AdminUtil.getInstance().resumeWorkstationSchedule(new Long(schedule), scheduleUnit);
                            }
                        }
                    } else {
                        logger.log(Level.FINE, "Going to disable scheduling.");
                        AdminUtil.getInstance().suspendWorkstationSchedule();
                    }

                    String enableRediscovery = dcf.getEnableRediscovery();
                    // Rediscovery follows the same rules as the scan schedule: a missing unit
                    // becomes "Hours", the value is multiplied by 24 so "3" becomes 72, and a
                    // result of zero or less raises a ServiceDeskException.
                    if (enableRediscovery != null && enableRediscovery.equalsIgnoreCase("on")) {
                        String rediscoveryInterval = dcf.getRediscoveryInterval();
                        String rediscoveryUnit = dcf.getRediscoveryUnit();
                        if (rediscoveryUnit == null || rediscoveryUnit.equals("")) {
                            rediscoveryUnit = "Hours";
                        }
                        logger.log(Level.FINE, "Going to enable rediscovery with {0} , {1}", new Object[]{rediscoveryInterval, rediscoveryUnit});
                        if (rediscoveryInterval != null) {
                            long schedule = new Long(rediscoveryInterval).longValue();
                            schedule = schedule * 24; // Converting to hours

                            if (schedule <= 0) {
                                throw new ServiceDeskException("Re-scan schedule value should be greater than 0.");
                            } else {
                                AdminUtil.getInstance().resumeWorkstationRediscovery(new Long(schedule), rediscoveryUnit);
                            }
                        }
                    } else {
                        logger.log(Level.FINE, "Going to disable rediscovery.");
                        AdminUtil.getInstance().suspendWorkstationRediscovery();
                    }

                    String enableAuditCleanup = dcf.getEnableAuditCleanup();
                    // Unlike the two schedules above, the audit cleanup interval is not multiplied
                    // by 24, and an empty string is skipped as well as null. For example "30" is
                    // passed as 30, and "0" raises a ServiceDeskException.
                    if (enableAuditCleanup != null && enableAuditCleanup.equalsIgnoreCase("on")) {
                        String auditCleanupInterval = dcf.getAuditCleanupInterval();
                        logger.log(Level.FINE, "Going to enable audit clean up with {0} ", new Object[]{auditCleanupInterval});
                        if (auditCleanupInterval != null && !auditCleanupInterval.equals("")) {
                            Long scheduleLong = new Long(auditCleanupInterval);
                            long schedule = scheduleLong.longValue();
                            if (schedule <= 0) {
                                throw new ServiceDeskException("Audit history clean up value should be greater than 0.");
                            } else {
                                AdminUtil.getInstance().resumeAuditCleanupSchedule(new Long(auditCleanupInterval));
                            }
                        }
                    } else {
                        logger.log(Level.FINE, "Going to disable audit scheduling.");
                        AdminUtil.getInstance().suspendAuditCleanup();
                    }
                }

                // One UpdateQuery is reused for the eight account-notification types below. Each
                // setCriteria call replaces the previous filter, so each update touches only the
                // named NOTIFICATIONTYPE. These updates run for every submitted module, and a form
                // property that is null or not "on" sets its type to false.
                UpdateQuery uquery = new UpdateQueryImpl("NotificationContent");
                if (property23 != null && property23.equals("on")) {
                    property23 = "true";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactAck_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(property23));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                } else {
                    property23 = "false";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactAck_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(property23));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                }
                if (property24 != null && property24.equals("on")) {
                    property24 = "true";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactInfo_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(property24));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                } else {
                    property24 = "false";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactInfo_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(property24));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                }
                if (property25 != null && property25.equals("on")) {
                    property25 = "true";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerAck_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(property25));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                } else {
                    property25 = "false";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerAck_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(property25));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                }
                if (property26 != null && property26.equals("on")) {
                    property26 = "true";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerInfo_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(property26));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                } else {
                    property26 = "false";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerInfo_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(property26));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                }

                // The thread and update variants for primary contacts and account managers use the
                // same single-type update. Their form values come from the differently named
                // getters read at the top of the save path.
                if (primaryContactEmailReqOnThread != null && primaryContactEmailReqOnThread.equals("on")) {
                    primaryContactEmailReqOnThread = "true";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactAck_Thread_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(primaryContactEmailReqOnThread));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                } else {
                    primaryContactEmailReqOnThread = "false";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactAck_Thread_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(primaryContactEmailReqOnThread));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                }
                if (primaryContactEmailReqOnUpdate != null && primaryContactEmailReqOnUpdate.equals("on")) {
                    primaryContactEmailReqOnUpdate = "true";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactUpdate_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(primaryContactEmailReqOnUpdate));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                } else {
                    primaryContactEmailReqOnUpdate = "false";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactUpdate_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(primaryContactEmailReqOnUpdate));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                }
                if (accountManagerEmailReqOnThread != null && accountManagerEmailReqOnThread.equals("on")) {
                    accountManagerEmailReqOnThread = "true";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerAck_Thread_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(accountManagerEmailReqOnThread));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                } else {
                    accountManagerEmailReqOnThread = "false";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerAck_Thread_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(accountManagerEmailReqOnThread));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                }
                if (accountManagerEmailReqOnUpdate != null && accountManagerEmailReqOnUpdate.equals("on")) {
                    accountManagerEmailReqOnUpdate = "true";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerUpdate_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(accountManagerEmailReqOnUpdate));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                } else {
                    accountManagerEmailReqOnUpdate = "false";
                    uquery.setCriteria(new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerUpdate_E-Mail", 0));
                    uquery.setUpdateColumn("ISENABLED", new Boolean(accountManagerEmailReqOnUpdate));
                    ResourcesUtil.getInstance().getPersistenceRemote().update(uquery);
                }

                // Reached only when no step above threw, so the success message and a failure
                // message are never both added in one save.
                ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.defaultconfiguration.save.success"));
            } catch (ServiceDeskException se) {
                logger.log(Level.SEVERE, "ServiceDesk exception :", se);
                ServiceDeskUtil.addFailureMessage(request, se.getMessage(), false);
            } catch (DataAccessException dae) {
                logger.log(Level.SEVERE, "Exception occurred.", dae);
                Hashtable ht = new Hashtable();
                ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.defaultconfiguration.failure.noreference"));
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.defaultconfiguration.failure.defaulterror"));
                handleException(dae.getErrorCode(), request, ht);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception while trying to add values for Default Configuration table", e);
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.defaultconfiguration.failure.defaulterror"), true);
            }
            // The submit value is cleared after the save attempt, whatever its outcome. A later
            // request reaches the save path again only if submit is set anew.
            dcf.setSubmit(null);
        } else {
            logger.log(Level.INFO, " Inside submit == null ");
            // Setting the values to display the value from table when the page is first loaded
            try {
                // load the system error notification settings
                checkSystemErrorNotification(dcf);
                // The load path reads DefaultConfigValue, PurchaseConfigValue and
                // SurveyConfigValue up front. The block below runs only when both
                // DefaultConfigValue and SurveyConfigValue have data.
                Criteria criteria = null;
                DataObject dcvDO = ResourcesUtil.getInstance().getPersistenceRemote().get("DefaultConfigValue", criteria);
                DataObject pcvDO = DBUtilities.getInstance().getRows("PurchaseConfigValue", null);
                //To set the values for survey module from the table

                DataObject scDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SurveyConfigValue", (Criteria) null);
                if (dcvDO.containsTable("DefaultConfigValue") && scDO.containsTable("SurveyConfigValue")) {

                    Row scRow = scDO.getFirstRow("SurveyConfigValue");
                    // The casts assume ISSURVEYENABLED is non-null and SURVEYMODE is set. A null
                    // in either throws inside this try and ends in the generic fetch-failure
                    // message.
                    boolean enableSurvey = ((Boolean) scRow.get("ISSURVEYENABLED")).booleanValue();
                    String surveyMode = (String) scRow.get("SURVEYMODE");
                    Integer surFrequency = (Integer) scRow.get("FREQUENCY");
                    String message = (String) scRow.get("MESSAGE");
                    String sender = (String) scRow.get("SENDER");
                    String succMessage = (String) scRow.get("SUCCESSMESSAGE");
                    String failMessage = (String) scRow.get("FAILUREMESSAGE");
                    String thankMessage = (String) scRow.get("THANKYOUMESSAGE");
                    String surveyDescription = (String) scRow.get("DESCRIPTION");


                    if (enableSurvey) {
                        dcf.setEnableSurvey("on");
                    } else {
                        dcf.setEnableSurvey(null);
                    }
                    dcf.setSurveyMode(surveyMode);

                    // Only the box for the stored mode shows the stored frequency, and the other
                    // box shows "0". For example, mode EVERYUSERNOREQ with frequency 10 gives
                    // surFrequency1 "0" and surFrequency2 "10". Any other mode shows "0" in both.
                    if (surveyMode.equals("EVERYNOREQ")) {
                        dcf.setSurFrequency1(surFrequency.toString());
                        dcf.setSurFrequency2("0");
                    } else if (surveyMode.equals("EVERYUSERNOREQ")) {
                        dcf.setSurFrequency1("0");
                        dcf.setSurFrequency2(surFrequency.toString());
                    } else {
                        dcf.setSurFrequency1("0");
                        dcf.setSurFrequency2("0");
                    }

                    dcf.setMessage(message);
                    dcf.setSender(sender);
                    dcf.setSuccMessage(succMessage);
                    dcf.setFailMessage(failMessage);
                    dcf.setThankMessage(thankMessage);
                    dcf.setSurveyDescription(surveyDescription);

                    Row row = dcvDO.getFirstRow("DefaultConfigValue");
                    Integer reqStatus = (Integer) row.get("REQSTATUS");
                    Integer reqPriority = (Integer) row.get("REQPRIORITY");
                    Integer reqCategory = (Integer) row.get("REQCATEGORY");
                    Integer reqLevel = (Integer) row.get("REQLEVEL");
                    Integer reqMode = (Integer) row.get("REQMODE");
                    Long reqGroup = (Long) row.get("REQGROUP");
                    // The Boolean columns are unboxed directly, so each must hold a value. A null
                    // in any of them stops the load at this point.
                    boolean notifyReqEmail = ((Boolean) row.get("EMAILREQONCLOSE")).booleanValue();
                    boolean notifyTechEmail = ((Boolean) row.get("EMAILTECHONASSIGN")).booleanValue();
                    boolean notifyReqCreateEmail = ((Boolean) row.get("EMAILREQONCREATE")).booleanValue();
                    boolean notifyTechSMS = ((Boolean) row.get("SMSTECHONASSIGN")).booleanValue();
                    boolean emailTechNewReq = ((Boolean) row.get("EMAILADMINFORNEWREQ")).booleanValue();
                    boolean smsTechNewReq = ((Boolean) row.get("SMSADMINFORNEWREQ")).booleanValue();

                    boolean emailReqOnUpdate = ((Boolean) row.get("EMAILREQONUPDATE")).booleanValue();


                    // Reads each GlobalConfig e-mail parameter back into its checkbox. The box is
                    // ticked ("on") only when PARAMVALUE equals "true" ignoring case. A missing
                    // row, or any other text, leaves the box clear (null), which matches the save
                    // path never inserting a "false" row.
                    Criteria c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                    Criteria c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "EMail_Requester_On_Login_Info", 2);
                    c = c.and(c1);
                    DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                    logger.log(Level.FINE, "Data for Requester e mail notification : {0}", dObject);
                    if (!dObject.isEmpty()) {
                        Row globalRow = dObject.getFirstRow("GlobalConfig");
                        String emailReqOnLoginInfo = (String) globalRow.get("PARAMVALUE");
                        if (emailReqOnLoginInfo.equalsIgnoreCase("true")) {
                            dcf.setEmailReqOnLoginInfo("on");
                        } else {
                            dcf.setEmailReqOnLoginInfo(null);
                        }

                    } else {
                        dcf.setEmailReqOnLoginInfo(null);
                    }


                    c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                    c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "RequesterAck_Thread_E-Mail", 2);
                    c = c.and(c1);
                    dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                    logger.log(Level.FINE, "Data for Requester e mail notification on thread: {0}", dObject);
                    if (!dObject.isEmpty()) {
                        Row globalRow = dObject.getFirstRow("GlobalConfig");
                        String emailReqOnThread = (String) globalRow.get("PARAMVALUE");
                        if (emailReqOnThread.equalsIgnoreCase("true")) {
                            dcf.setEmailReqOnThread("on");
                        } else {
                            dcf.setEmailReqOnThread(null);
                        }
                    } else {
                        dcf.setEmailReqOnThread(null);
                    }

                    c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                    c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "Technician_Thread_E-Mail", 2);
                    c = c.and(c1);
                    dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                    logger.log(Level.FINE, "Data for Requester e mail notification on thread: {0}", dObject);
                    if (!dObject.isEmpty()) {
                        Row globalRow = dObject.getFirstRow("GlobalConfig");
                        String emailTechOnThread = (String) globalRow.get("PARAMVALUE");
                        if (emailTechOnThread.equalsIgnoreCase("true")) {
                            dcf.setEmailTechOnThread("on");
                        } else {
                            dcf.setEmailTechOnThread(null);
                        }
                    } else {
                        dcf.setEmailTechOnThread(null);
                    }

                    c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                    c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "User_Thread_E-Mail", 2);
                    c = c.and(c1);
                    dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                    logger.log(Level.FINE, "Data for Requester e mail notification on thread: {0}", dObject);
                    if (!dObject.isEmpty()) {
                        Row globalRow = dObject.getFirstRow("GlobalConfig");
                        String emailOnThread = (String) globalRow.get("PARAMVALUE");
                        if (emailOnThread.equalsIgnoreCase("true")) {
                            dcf.setEmailOnThread("on");
                        } else {
                            dcf.setEmailOnThread(null);
                        }

                    } else {
                        dcf.setEmailOnThread(null);
                    }

                    c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                    c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "EMail_Tech_On_UnpickedReqInQ", 2);
                    c = c.and(c1);
                    dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                    logger.log(Level.FINE, "Data for technician e mail notification on a unpicked request : {0}", dObject);
                    if (!dObject.isEmpty()) {
                        Row globalRow = dObject.getFirstRow("GlobalConfig");
                        String emailTechOnUnpickedReqInQ = (String) globalRow.get("PARAMVALUE");
                        if (emailTechOnUnpickedReqInQ.equalsIgnoreCase("true")) {
                            dcf.setEmailTechOnUnpickedQReq("on");
                        } else {
                            dcf.setEmailTechOnUnpickedQReq(null);
                        }
                    } else {
                        dcf.setEmailTechOnUnpickedQReq(null);
                    }

                    c = new Criteria(new Column("GlobalConfig", "CATEGORY"), "EMailNotification", 2);
                    c1 = new Criteria(new Column("GlobalConfig", "PARAMETER"), "EMail_Tech_On_ReqAddToQ", 2);
                    c = c.and(c1);
                    dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", c);
                    logger.log(Level.FINE, "Data for technician e mail notification on a addition of request queue : {0}", dObject);
                    if (!dObject.isEmpty()) {
                        Row globalRow = dObject.getFirstRow("GlobalConfig");
                        String emailTechOnAddReqInQ = (String) globalRow.get("PARAMVALUE");
                        if (emailTechOnAddReqInQ.equalsIgnoreCase("true")) {
                            dcf.setEmailTechOnQAdd("on");
                        } else {
                            dcf.setEmailTechOnQAdd(null);
                        }
                    } else {
                        dcf.setEmailTechOnQAdd(null);
                    }

                    // Purchase defaults are shown from the same DefaultConfigValue row that the
                    // purDefconfig save writes. A null tax rate leaves property6 as it was.
                    Double taxRate = (Double) row.get("TAXRATE");
                    boolean taxShipping = ((Boolean) row.get("TAXSHIPPING")).booleanValue();
                    String shipAddress = (String) row.get("SHIPADDRESS");
                    String billAddress = (String) row.get("BILLADDRESS");
                    String currency = (String) row.get("CURRENCY");
                    boolean showWS = ((Boolean) row.get("SHOWWSOFREQINSS")).booleanValue();
                    Long escToID = (Long) row.get("ESCALATETOID");
                    // Gets the user ids on the row's escalation list. For display, the ids are
                    // joined into the selected value, and the users' first names are joined with a
                    // double-quote, comma, space, double-quote separator. When the list is empty,
                    // both form fields are set to null.
                    Vector hash = ServiceDeskUtil.getInstance().getNotifyUsers(escToID);
                    logger.log(Level.FINE, " getNotifyUsers " + hash);
                    String escUser = null;
                    String userNameStr = null;
                    if (hash.size() > 0) {
                        escUser = strUtil.makeString(hash);
                        logger.log(Level.FINE, " escUser " + escUser);
                        Vector userName = DBUtilities.getInstance().getResultVector("AaaUser", null, "USER_ID", "FIRST_NAME", hash);
                        userNameStr = strUtil.makeSeparatedString(userName, "\", \"");
                    }

                    dcf.setSelected(escUser);
                    dcf.setNotifyList(userNameStr);

                    // The request defaults are copied only when the column is non-null. A null
                    // column leaves the form's current value in place instead of clearing it.
                    if (reqStatus != null) {
                        dcf.setProperty1(reqStatus.toString());
                    }
                    if (reqPriority != null) {
                        dcf.setProperty2(reqPriority.toString());
                    }
                    if (reqCategory != null) {
                        dcf.setProperty3(reqCategory.toString());
                    }
                    if (reqLevel != null) {
                        dcf.setProperty4(reqLevel.toString());
                    }
                    if (reqMode != null) {
                        dcf.setProperty5(reqMode.toString());
                    }

                    if (reqGroup != null) {
                        dcf.setGroupProperty(reqGroup.toString());
                    }

                    if (taxRate != null) {
                        dcf.setProperty6(taxRate.toString());
                    }
                    if (taxShipping) {
                        dcf.setProperty7("on");
                    } else {
                        dcf.setProperty7(null);
                    }
                    dcf.setProperty8(shipAddress);
                    dcf.setProperty9(billAddress);
                    dcf.setProperty10(currency);
                    // Terms and signing authority are read from their own table and copied only
                    // when present. Otherwise the form keeps its current values.
                    if (pcvDO.containsTable("PurchaseConfigValue")) {
                        Row pcvRow = pcvDO.getFirstRow("PurchaseConfigValue");
                        String terms = (String) pcvRow.get("TERMS");
                        if (terms != null) {
                            dcf.setTerms(terms);
                        }
                        String signingAuthority = (String) pcvRow.get("SIGNAUTHORITY");
                        if (signingAuthority != null) {
                            dcf.setSigningAuthority(signingAuthority);
                        }
                    }

                    if (notifyReqEmail) {
                        dcf.setProperty15("on");
                    } else {
                        dcf.setProperty15(null);
                    }
                    if (notifyTechEmail) {
                        dcf.setProperty16("on");
                    } else {
                        dcf.setProperty16(null);
                    }
                    if (notifyTechSMS) {
                        dcf.setProperty19("on");
                    } else {
                        dcf.setProperty19(null);
                    }
                    if (notifyReqCreateEmail) {
                        dcf.setProperty20("on");
                    } else {
                        dcf.setProperty20(null);
                    }
                    if (emailTechNewReq) {
                        dcf.setEmailTechNewReq("on");
                    } else {
                        dcf.setEmailTechNewReq(null);
                    }
                    if (smsTechNewReq) {
                        dcf.setSmsTechNewReq("on");
                    } else {
                        dcf.setSmsTechNewReq(null);
                    }

                    if (showWS) {
                        dcf.setProperty12("on");
                    } else {
                        dcf.setProperty12(null);
                    }
                    if (emailReqOnUpdate) {
                        dcf.setEmailReqOnUpdate("on");
                    } else {
                        dcf.setEmailReqOnUpdate(null);
                    }
                }

                // Each of the eight named NotificationContent types must have a row. If one is
                // missing, getFirstRow finds nothing, and the cast or unboxing fails and ends the
                // load in the generic fetch-failure message.
                Criteria crit1 = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactAck_E-Mail", 0);
                DataObject dobj1 = DataAccess.get("NotificationContent", crit1);
                Row currow1 = dobj1.getFirstRow("NotificationContent");
                boolean notifyPrimaryContactAckEmail = ((Boolean) currow1.get("ISENABLED")).booleanValue();
                if (notifyPrimaryContactAckEmail) {
                    dcf.setProperty23("on");
                } else {
                    dcf.setProperty23(null);
                }

                Criteria crit2 = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactAck_Thread_E-Mail", 0);
                DataObject dobj2 = DataAccess.get("NotificationContent", crit2);
                Row currow2 = dobj2.getFirstRow("NotificationContent");
                boolean notifyPrimaryContactAckThreadEmail = ((Boolean) currow2.get("ISENABLED")).booleanValue();
                if (notifyPrimaryContactAckThreadEmail) {
                    dcf.setPrimaryContactEmailReqOnThread("on");
                } else {
                    dcf.setPrimaryContactEmailReqOnThread(null);
                }

                Criteria crit3 = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactUpdate_E-Mail", 0);
                DataObject dobj3 = DataAccess.get("NotificationContent", crit3);
                Row currow3 = dobj3.getFirstRow("NotificationContent");
                boolean notifyPrimaryContactUpdateEmail = ((Boolean) currow3.get("ISENABLED")).booleanValue();
                if (notifyPrimaryContactUpdateEmail) {
                    dcf.setPrimaryContactEmailReqOnUpdate("on");
                } else {
                    dcf.setPrimaryContactEmailReqOnUpdate(null);
                }

                Criteria crit4 = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "PrimaryContactInfo_E-Mail", 0);
                DataObject dobj4 = DataAccess.get("NotificationContent", crit4);
                Row currow4 = dobj4.getFirstRow("NotificationContent");
                boolean notifyPrimaryContactReqInfoEmail = ((Boolean) currow4.get("ISENABLED")).booleanValue();
                if (notifyPrimaryContactReqInfoEmail) {
                    dcf.setProperty24("on");
                } else {
                    dcf.setProperty24(null);
                }

                Criteria crit5 = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerAck_E-Mail", 0);
                DataObject dobj5 = DataAccess.get("NotificationContent", crit5);
                Row currow5 = dobj5.getFirstRow("NotificationContent");
                boolean notifyAccManagerAckEmail = ((Boolean) currow5.get("ISENABLED")).booleanValue();
                if (notifyAccManagerAckEmail) {
                    dcf.setProperty25("on");
                } else {
                    dcf.setProperty25(null);
                }

                Criteria crit6 = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerAck_Thread_E-Mail", 0);
                DataObject dobj6 = DataAccess.get("NotificationContent", crit6);
                Row currow6 = dobj6.getFirstRow("NotificationContent");
                boolean notifyAccManagerAckThreadEmail = ((Boolean) currow6.get("ISENABLED")).booleanValue();
                if (notifyAccManagerAckThreadEmail) {
                    dcf.setAccountManagerEmailReqOnThread("on");
                } else {
                    dcf.setAccountManagerEmailReqOnThread(null);
                }

                Criteria crit7 = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerUpdate_E-Mail", 0);
                DataObject dobj7 = DataAccess.get("NotificationContent", crit7);
                Row currow7 = dobj7.getFirstRow("NotificationContent");
                boolean notifyAccManagerUpdateEmail = ((Boolean) currow7.get("ISENABLED")).booleanValue();
                if (notifyAccManagerUpdateEmail) {
                    dcf.setAccountManagerEmailReqOnUpdate("on");
                } else {
                    dcf.setAccountManagerEmailReqOnUpdate(null);
                }

                Criteria crit8 = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "AccManagerInfo_E-Mail", 0);
                DataObject dobj8 = DataAccess.get("NotificationContent", crit8);
                Row currow8 = dobj8.getFirstRow("NotificationContent");
                boolean notifyAccManagerInfoEmail = ((Boolean) currow8.get("ISENABLED")).booleanValue();
                if (notifyAccManagerInfoEmail) {
                    dcf.setProperty26("on");
                } else {
                    dcf.setProperty26(null);
                }

                // The group-deletion notification flag is read from the ISENABLED column of the
                // first DefaultConfigValue row. This is the column the notDefconfig save writes
                // through its UpdateQuery.
                DataObject dobj9 = DataAccess.get("DefaultConfigValue", (Criteria) null);
                Row currow9 = dobj9.getFirstRow("DefaultConfigValue");
                boolean delGroupNotification = ((Boolean) currow9.get("ISENABLED")).booleanValue();
                if (delGroupNotification) {
                    dcf.setDelGroupNotification("on");
                } else {
                    dcf.setDelGroupNotification(null);
                }

                // Marks each enabled notification type with a request attribute named after the
                // type and set to "checked", which the save path also sets. Disabled types get no
                // attribute at all.
                SelectQueryImpl sql = new SelectQueryImpl(new Table("NotificationContent"));
                sql.addSelectColumn(new Column("NotificationContent", "*"));
                DataObject daob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
                Iterator nots = daob.getRows("NotificationContent");
                while (nots.hasNext()) {
                    Row currRow = (Row) nots.next();
                    String notName = (String) currRow.get("NOTIFICATIONTYPE");
                    boolean isChecked = ((Boolean) currRow.get("ISENABLED")).booleanValue();
                    if (isChecked) {
                        request.setAttribute(notName, "checked");
                    }

                }

                // Reverses the mapping used at save time: 3 ticks the purchase-notification
                // scheduler box and 4 clears it. Any other number leaves property22 unchanged.
                DataObject doObject = getScheduleTask("PurchaseNotificationTemplate");
                if (!doObject.isEmpty() && doObject.containsTable("Task_Input")) {
                    Integer operStatus = (Integer) doObject.getFirstValue("Task_Input", "OPERATIONAL_STATUS");
                    if (operStatus.intValue() == 3) {
                        dcf.setProperty22("on");
                    } else if (operStatus.intValue() == 4) {
                        dcf.setProperty22(null);
                    }
                }
                //load workstation scan schedule
                DataObject dObject = AdminUtil.getInstance().getExistingSchedule("WorkstationSchedule");
                // When a schedule exists, the box is only ever set to "on" here and is never
                // reset. The stored period is divided by 24 to undo the save-time multiplication.
                // For example, a stored 48 shows as "2", and a stored 50 also shows as "2" because
                // of integer division. With no schedule, the box is "off".
                if (!dObject.isEmpty()) {
                    if (AdminUtil.getInstance().isAuditScheduleEnabled()) {
                        dcf.setEnableSchedule("on");
                    }
                    Row row = dObject.getFirstRow("Periodic");
                    String unit = (String) row.get("UNIT_OF_TIME");
                    Long interval = (Long) row.get("TIME_PERIOD");
                    if (interval != null) {
                        long inter = interval.longValue();
                        inter = inter / 24;
                        dcf.setScheduleInterval(new Long(inter).toString());
                    }
                    dcf.setScheduleUnit(unit);
                } else {
                    dcf.setEnableSchedule("off");
                }

                // Rediscovery uses the same display rules: divide by 24, show the unit, and set
                // "off" when no schedule exists.
                dObject = AdminUtil.getInstance().getExistingRediscovery();
                if (!dObject.isEmpty()) {
                    if (AdminUtil.getInstance().isRediscoveryEnabled()) {
                        dcf.setEnableRediscovery("on");
                    }
                    Row row = dObject.getFirstRow("Periodic");
                    String unit = (String) row.get("UNIT_OF_TIME");
                    Long interval = (Long) row.get("TIME_PERIOD");
                    if (interval != null) {
                        long inter = interval.longValue();
                        inter = inter / 24;
                        dcf.setRediscoveryInterval(new Long(inter).toString());
                    }
                    dcf.setRediscoveryUnit(unit);
                } else {
                    dcf.setEnableRediscovery("off");
                }

                // The audit cleanup interval is shown exactly as stored, because the save path
                // does not scale it.
                dObject = AdminUtil.getInstance().getExistingAuditCleanupSchedule();
                if (!dObject.isEmpty()) {
                    if (AdminUtil.getInstance().isAuditCleanupEnabled()) {
                        dcf.setEnableAuditCleanup("on");
                    }
                    Row row = dObject.getFirstRow("AuditConfiguration");
                    Long interval = (Long) row.get("CLEANUPINTERVAL");
                    if (interval != null) {
                        dcf.setAuditCleanupInterval(interval.toString());
                    }
                } else {
                    dcf.setEnableAuditCleanup("off");
                }

            } catch (DataAccessException dae) {
                logger.log(Level.SEVERE, "Exception occurred.", dae);
                Hashtable ht = new Hashtable();
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.defaultconfiguration.fetch.failure.defaulterror"));
                handleException(dae.getErrorCode(), request, ht);
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Exception while trying to get values from Default Configuration table", e);
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.defaultconfiguration.fetch.failure.defaulterror"), true);
            }
        }
        // The module is appended as a task query parameter. For example, a forward path P with
        // defModule "surveyconfig" becomes "P?task=surveyconfig". When the parameter is absent,
        // string concatenation appends "task=null".
        ActionForward af = mapping.findForward("defConfigPage");
        String str = af.getPath();
        str = str + "?task=" + defModule;
        logger.log(Level.FINE, " str : {0}", str);

        return new ActionForward(str);
    }

    /**
     * Puts six definition lists and a fixed three-value list (NONE, ANALYST, TECHNICIAN) into the
     * request under the attribute names the page reads. ServiceDeskUtil.getAsArrayList does the
     * conversion for each list.
     */
    private void setConfigurationValues(DefaultConfigForm f, HttpServletRequest request) throws Exception {
        ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().statusDefinition(), request, "statusArrayList");

        ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().priorityDefinition(), request, "priorityArrayList");

        ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().categoryDefinition(), request, "categoryArrayList");

        ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().levelDefinition(), request, "levelArrayList");

        ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().modeDefinition(), request, "modeArrayList");

        ServiceDeskUtil.getAsArrayList(WorkOrderUtil.getInstance().groupDefinition(), request, "groupArrayList");

        Vector unReadHash = new Vector();
        unReadHash.add("NONE");
        unReadHash.add("ANALYST");
        unReadHash.add("TECHNICIAN");
        ServiceDeskUtil.getAsArrayList(unReadHash, request, "unReadArrayList");

    }

    /**
     * Selects the named template from Templates, joined to Task_Input where TEMPLATE_ID equals
     * WORKFLOW_TEMPLATE_ID. Callers check both that the result is non-empty and that it contains
     * Task_Input before they read or update OPERATIONAL_STATUS.
     */
    private DataObject getScheduleTask(String taskName) throws Exception {
        SelectQueryImpl sq = new SelectQueryImpl(new Table("Templates"));
        sq.addSelectColumn(new Column("Templates", "*"));
        sq.addSelectColumn(new Column("Task_Input", "*"));
        Criteria c = new Criteria(new Column("Templates", "NAME"), taskName, 0);
        sq.setCriteria(c);
        String[] column1 = {"TEMPLATE_ID"};
        String[] column2 = {"WORKFLOW_TEMPLATE_ID"};
        Join j1 = new Join("Templates", "Task_Input", column1, column2, 2);
        sq.addJoin(j1);
        DataObject doObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        return doObject;
    }

    /**
     * Passes the error code and message map to the shared ServiceDeskUtil handler. If that handler
     * itself fails, it falls back to the bundle's default failure text. If even the bundle lookup
     * fails, it uses a fixed English message, so the page always gets a failure message.
     */
    private void handleException(int errorCode, HttpServletRequest request, Hashtable ht) {
        try {
            ServiceDeskUtil.getInstance().handleException(errorCode, request, ht);
        } catch (Exception innerE) {
            logger.log(Level.SEVERE, "Exception while handling exception.", innerE);
            try {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.defaultconfiguration.failure.defaulterror"), true);
            } catch (Exception e) {
                ServiceDeskUtil.addFailureMessage(request, "Database exception setting default configuration.", true);
                e.printStackTrace();
            }
        }
    }

    /**
     * This method configures the escalateToN table which contains the list of
     * users that have to be notified along with the globalconfig table which
     * stores the events to notify..
     */
    private void populateErrorNotifyList(DefaultConfigForm setting) {

        String toNotify = setting.getEmailSystemError();
        String notificationList = setting.getErrorNotifyList();
        String selectedError = setting.getSelectedError();
        logger.log(Level.INFO, "tontify : {0} :: notificationList : {1} :: selected : {2}", new Object[]{toNotify, notificationList, selectedError});
        try {
            // All system-error settings share the SystemErrorNotification category. An empty
            // result means they have never been saved, and the first branch creates them.
            Criteria criteria = new Criteria(new Column("GlobalConfig", "CATEGORY"), "SystemErrorNotification", 0);
            DataObject globalconfDO = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", criteria);
            logger.log(Level.INFO, "globalconfDO {0}", globalconfDO);
            if (toNotify == null || !toNotify.equals("on")) {
                toNotify = "off";
            }
            if (globalconfDO.isEmpty()) {
                logger.log(Level.INFO, "Inside empty globalconfDO");
                // A new EscalateToMediator row supplies the ESCALATETOID. The GlobalConfig
                // ESCALATETOID parameter and every new EscalateToN row take the value this row
                // holds, and all of them are added together in the single add call below.
                Row escmedrow = new Row("EscalateToMediator");  //No I18N
                globalconfDO.addRow(escmedrow);

                Row nameRow = new Row("GlobalConfig");
                nameRow.set("CATEGORY", "SystemErrorNotification");  //NO I18N
                nameRow.set("PARAMETER", "ESCALATETOID");  //NO I18N
                nameRow.set("PARAMVALUE", escmedrow.get("ESCALATETOID"));
                globalconfDO.addRow(nameRow);
                Row eserow = new Row("GlobalConfig");  //NO I18N
                eserow.set("CATEGORY", "SystemErrorNotification");  //NO I18N
                eserow.set("PARAMETER", "EmailSystemError");  //NO I18N
                // toNotify was normalised above to "on" or "off", so the stored EmailSystemError
                // text is always one of those two values.
                eserow.set("PARAMVALUE", toNotify);  //NO I18N
                globalconfDO.addRow(eserow);

                Vector notifyList = new Vector();
                // The comma-separated user ids become EscalateToN rows. For example "4,9" adds
                // rows with USERID 4 and 9 under the new ESCALATETOID, and a non-numeric id throws
                // and ends the whole save of these settings.
                if (selectedError != null && !selectedError.equals("")) {
                    notifyList = StringUtil.getInstance().makeVector(selectedError, ",");  //NO I18N
                    logger.log(Level.INFO, "Notify list size {0}", notifyList.size());
                    if (notifyList.size() > 0) {
                        for (int j = 0; j < notifyList.size(); j++) {
                            logger.log(Level.INFO, " USER_ID " + (String) notifyList.get(j));  //NO I18N
                            Row escalateToNRow = new Row("EscalateToN");  //NO I18N
                            escalateToNRow.set("ESCALATETOID", escmedrow.get("ESCALATETOID"));  //NO I18N
                            escalateToNRow.set("USERID", new Long((String) notifyList.get(j)));  //NO I18N
                            globalconfDO.addRow(escalateToNRow);
                        }

                    }
                }
                DataObject addDO = ResourcesUtil.getInstance().getPersistenceRemote().add(globalconfDO);
                logger.log(Level.INFO, "addDO {0}", addDO);
            } else {
                logger.log(Level.INFO, "globalconfDO not empty");
                // A template row with only CATEGORY and PARAMETER set is used to find the existing
                // EmailSystemError row. If that row is absent, resultRow is null, the next set
                // throws, and the catch at the end only logs the error.
                Row nameRow = new Row("GlobalConfig");
                nameRow.set("CATEGORY", "SystemErrorNotification");  //NO I18N
                nameRow.set("PARAMETER", "EmailSystemError");  //NO I18N
                Row resultRow = globalconfDO.getRow("GlobalConfig", nameRow);  //NO I18N
                logger.log(Level.INFO, "resultRow is {0}", resultRow);
                resultRow.set("PARAMVALUE", toNotify);
                globalconfDO.updateRow(resultRow);
                // The ESCALATETOID is stored as text in PARAMVALUE and is parsed as a Long both
                // for the delete and for each new row. If the stored text is not a number, the
                // update stops in the catch.
                criteria = criteria.and(new Column("GlobalConfig", "PARAMETER"), "ESCALATETOID", 0);  //NO I18N
                Row gcrow = globalconfDO.getRow("GlobalConfig", criteria);  //NO I18N
                logger.log(Level.INFO, "GCrow is {0}", gcrow);

                // The old user list is deleted before the new rows are added, so the saved list
                // matches the form exactly. An empty selection leaves no users on the list.
                ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("EscalateToN", "ESCALATETOID"), new Long((String) gcrow.get("PARAMVALUE")), 0));  //NO I18N
                Vector notifyList = new Vector();
                if (selectedError != null && !selectedError.equals("")) {
                    notifyList = StringUtil.getInstance().makeVector(selectedError, ",");  //NO I18N
                    logger.log(Level.INFO, "Notify list size {0}", notifyList.size());
                    if (notifyList.size() > 0) {
                        for (int j = 0; j < notifyList.size(); j++) {
                            logger.log(Level.INFO, " USER_ID " + (String) notifyList.get(j));  //NO I18N
                            Row escalateToNRow = new Row("EscalateToN");  //NO I18N
                            escalateToNRow.set("ESCALATETOID", new Long((String) gcrow.get("PARAMVALUE")));  //NO I18N
                            escalateToNRow.set("USERID", new Long((String) notifyList.get(j)));  //NO I18N
                            globalconfDO.addRow(escalateToNRow);

                        }

                    }
                }

                // One update writes both the changed EmailSystemError value and the newly added
                // EscalateToN rows.
                DataObject updateDO = ResourcesUtil.getInstance().getPersistenceRemote().update(globalconfDO);
                logger.log(Level.INFO, "updateDO {0}", updateDO);
            }
        } catch (Exception ssen) {
            // Exceptions are logged at INFO and swallowed, so execute still reports success for
            // the rest of the save even when these settings were not written.
            logger.log(Level.INFO, "Exception while setting system error notification {0}", ssen);
        }

    }

    /**
     * Fills the form's system-error fields for the load path. If the category has no rows, all
     * three fields are cleared. Otherwise the EmailSystemError text is copied as it is ("on" or
     * "off"), and the user list is rebuilt from the stored ESCALATETOID.
     */
    public void checkSystemErrorNotification(DefaultConfigForm setting) {

        try {
            logger.log(Level.INFO, "checkSystemErrorNotification called");
            Criteria cr = new Criteria(new Column("GlobalConfig", "CATEGORY"), "SystemErrorNotification", 0);  //NO I18N
            DataObject globalconfDO = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig", cr);  //NO I18N
            logger.log(Level.INFO, "globalconfDO is {0}", globalconfDO);
            if (globalconfDO.isEmpty()) {
                setting.setEmailSystemError(null);
                setting.setSelectedError(null);
                setting.setErrorNotifyList(null);
            } else {
                cr = cr.and(new Column("GlobalConfig", "PARAMETER"), "EmailSystemError", 0);  //NO I18N
                Row result = globalconfDO.getRow("GlobalConfig", cr);  //NO I18N
                logger.log(Level.INFO, "result row is {0} ", result);
                if (result != null) {
                    String notify = (String) result.get("PARAMVALUE");
                    setting.setEmailSystemError(notify);
                } else {
                    setting.setEmailSystemError(null);
                }
                // The ESCALATETOID row is assumed to exist whenever the category has rows. If it
                // does not, result is null, the parse throws, and the catch only logs, leaving the
                // selected users and the name list as they were.
                Criteria cr2 = new Criteria(new Column("GlobalConfig", "CATEGORY"), "SystemErrorNotification", 0);  //No I18N
                cr2 = cr2.and(new Column("GlobalConfig", "PARAMETER"), "ESCALATETOID", 0);  //NO I18N
                result = globalconfDO.getRow("GlobalConfig", cr2);  //NO I18N
                Long escToID = new Long((String) result.get("PARAMVALUE"));
                Vector hash = ServiceDeskUtil.getInstance().getNotifyUsers(escToID);
                logger.log(Level.INFO, " getNotifyUsers " + hash);
                String escUser = null;
                String userNameStr = null;
                if (hash.size() > 0) {
                    escUser = StringUtil.getInstance().makeString(hash);
                    logger.log(Level.INFO, " escUser " + escUser);
                    Vector userName = DBUtilities.getInstance().getResultVector("AaaUser", null, "USER_ID", "FIRST_NAME", hash);  //NO I18N

                    // Names are joined with a plain comma and space here, unlike the quoted
                    // separator used for the escalation list in execute.
                    userNameStr = StringUtil.getInstance().makeSeparatedString(userName, ", ");  //NO I18N
                }
                setting.setSelectedError(escUser);
                setting.setErrorNotifyList(userNameStr);
            }
        } catch (Exception csen) {
            logger.log(Level.INFO, "Exception while checking System Error Notification {0}", csen);
        }
    }
}
