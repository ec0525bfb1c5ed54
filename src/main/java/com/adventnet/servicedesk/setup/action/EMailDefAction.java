/*
 * Handles the admin mail settings page. It reads an EMailDefForm, may add or update the incoming
 * or outgoing mail server records inside a user transaction, then reloads the stored settings into
 * the form or request and forwards to "emailPage". The mailConfig value, set to "incoming" or
 * "outgoing" on the form at the start of execute, picks which side addMailDetails and
 * updateMailDetails write, and which message or connection check follows. Both write paths first
 * rewrite the PORT of the MailPortDetails row for each chosen email type through applyPortDetails,
 * then link server rows to that row's PORTID. SMTP authentication state is kept in MailUtilities:
 * it is set after writes and read back when filling the form.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.common.MailUtilities;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.setup.form.EMailDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class EMailDefAction extends Action {

    private static Logger logger = Logger.getLogger(EMailDefAction.class.getName());
    /**
     * Table names fetched as one group for incoming settings, both by execute for display and by
     * updateMailDetails when it loads the rows of one server by SERVERID.
     */
    List incomingTables = new ArrayList();
    /**
     * Outgoing table names. updateMailDetails appends SMTPAuthLoginInfo and PasswordInfo when
     * MailUtilities reports that authentication is required. It checks contains first, so a name
     * is never added twice. The list is instance state, so those additions remain for later calls
     * on the same action instance.
     */
    List outgoingTables = new ArrayList();

    /**
     * Fills both table-name lists once per instance; nothing in this class removes names from them
     * afterwards.
     */
    public EMailDefAction() {
        incomingTables.add("IncomingMailServer");
        incomingTables.add("IncomingMailAliases");
        outgoingTables.add("OutgoingMailServer");
        outgoingTables.add("OutgoingMailAliases");
    }

    /**
     * Runs at most one write per request: the add branch when addEmailSetting is non-null,
     * otherwise the edit branch when editEmailSetting is non-null, and no write when both are
     * null. After that it reloads the stored settings and decides what the page shows, then
     * returns the emailPage forward. Exceptions thrown inside the write blocks are caught there
     * and turned into failure messages on the request instead of reaching the caller.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        logger.log(Level.INFO, "Inside EMailDefAction ......... ");
        // Sets the tab label shown on the page from the localized admin header resource of the
        // current request.
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin")); //No I18N

        // The submitted values are captured into locals before any branch runs. The add and edit
        // branches later clear their own flags on the form, but the code below keeps testing these
        // local copies.
        EMailDefForm mailForm = (EMailDefForm) form;
        String incomingEmailType = mailForm.getIncomingEmailType();
        logger.log(Level.FINEST, "incomingEmailType form component in execute method is {0}", incomingEmailType);// No I18N

        String outgoingEmailType = mailForm.getOutgoingEmailType();
        logger.log(Level.FINEST, "outgoingEmailType form component in execute method is {0}", outgoingEmailType);// No I18N

        String addEmailSetting = mailForm.getAddEmailSetting();
        logger.log(Level.FINEST, "addEmailSetting form component in execute method is {0}", addEmailSetting);// No I18N

        String mailConfig = mailForm.getMailConfig();
        logger.log(Level.FINEST, "mailConfig form component in execute method is {0}", mailConfig);// No I18N

        String editEmailSetting = mailForm.getEditEmailSetting();
        logger.log(Level.FINEST, "editEmailSetting form component in execute method is {0}", editEmailSetting);// No I18N

        // Login name from the session. It is used only in the audit text built in delBuf for the
        // error log and the info log.
        String userName = (String) request.getSession().getAttribute("loginName"); //No I18N
        StringBuffer delBuf = new StringBuffer();

        // When the form has no mailConfig, the request parameter mailType is used. Example: form
        // null and mailType=outgoing gives "outgoing"; mailType absent or any other text sets the
        // form to "incoming". Only the form is normalized: the local mailConfig keeps the raw
        // text, and that raw text is what the later branches compare.
        if(mailConfig == null) {
            mailConfig = request.getParameter("mailType");// No I18N
        }
        if (mailConfig != null && mailConfig.equals("outgoing")) { //No I18N
            mailForm.setMailConfig("outgoing"); //No I18N
        } else { 
            mailForm.setMailConfig("incoming"); //No I18N
        }

        // Add branch. The add flag is cleared on the form before the write, so the re-rendered
        // form no longer carries it.
        if (addEmailSetting != null) {
            mailForm.setAddEmailSetting(null);
            DataObject addOrgDO = null;
            try {
                // The audit entry is written before the transaction starts, so an attempt is
                // recorded even when the add later fails.
                delBuf.append("User:" + userName + " trying to add Email Setting\n"); //No I18N
                ServiceDeskUtil.getInstance().populateErrorLog("Admin", delBuf.toString(), ""); //No I18N
                logger.log(Level.INFO, "Trying to add Email Setting by " + userName + ":::: " + delBuf.toString());//No I18N

                // begin, addMailDetails and commit form one transaction. An exception anywhere
                // between them reaches a catch that calls ServiceDeskUtil.rollback before
                // reporting.
                ResourcesUtil.getInstance().getUserTransaction().begin();

                addOrgDO = addMailDetails(form);

                ResourcesUtil.getInstance().getUserTransaction().commit();

            } catch (DataAccessException dae) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, add Mail Server Details."); //No I18N
                // Pairs error-code names with localized save-failure texts.
                // AdminUtil.handleException receives this table together with the
                // DataAccessException's code and uses them to put the message on the request.
                Hashtable ht = new Hashtable();
                ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.save.failure.noreference")); //No I18N
                ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.save.failure.nullvalue")); //No I18N
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.save.failure.defaulterror")); //No I18N
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while adding the mail server details ", dae); //No I18N
            } catch (Exception e) {
                // Any other failure ends here and shows the default save failure. One example is
                // NumberFormatException from a non-numeric port field in addMailDetails.
                ServiceDeskUtil.rollback("Exception while rolling back transaction, add Mail Server details."); //No I18N
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.save.failure.defaulterror"), true);
                logger.log(Level.SEVERE, " Exception while adding the mail server details : ", e); //No I18N
            }

            // If addMailDetails threw, addOrgDO is still null and this whole block is skipped, so
            // no connection check or success message appears.
            if (addOrgDO != null) {
                try {
                    // Copies the generated SERVERID back to the form. With it set, the next edit
                    // submission takes the update path in updateMailDetails instead of inserting
                    // another server row. Errors here are only logged and do not roll back.
                    if (addOrgDO.containsTable("IncomingMailServer") && mailConfig != null && mailConfig.equals("incoming")) { //No I18N
                        mailForm.setIncomingServerID(((Integer) addOrgDO.getFirstValue("IncomingMailServer", "SERVERID")).toString());// No I18N
                    }
                    if (addOrgDO.containsTable("OutgoingMailServer") && mailConfig != null && mailConfig.equals("outgoing")) { //No I18N
                        mailForm.setOutgoingServerID(((Integer) addOrgDO.getFirstValue("OutgoingMailServer", "SERVERID")).toString());// No I18N
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while fetching the added mail details ", e); //No I18N
                }
                // Incoming settings are verified with checkConnection, whose result code decides
                // the message. Outgoing settings get a plain success message without any
                // connection test.
                request.setAttribute("editEmailForm", "true"); //No I18N
                if (mailConfig != null && mailConfig.equals("incoming")) {//No I18N
                    checkConnection(request);
                } else if (mailConfig != null && mailConfig.equals("outgoing")) { //No I18N
                    ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.addmailsettings.success"));
                }
            }
        } else if (editEmailSetting != null) {
            // Edit branch, reached only when no add was requested. Failure is reported either by
            // an exception or by a false return from updateMailDetails.
            mailForm.setEditEmailSetting(null);
            try {
                delBuf.append("User:" + userName + " trying to add/update Email Setting\n");//No I18N
                ServiceDeskUtil.getInstance().populateErrorLog("Admin", delBuf.toString(), "");//No I18N
                logger.log(Level.INFO, "Trying to add/update Email Setting by " + userName + ":::: " + delBuf.toString());//No I18N

                ResourcesUtil.getInstance().getUserTransaction().begin();

                boolean updated = updateMailDetails(form);

                ResourcesUtil.getInstance().getUserTransaction().commit();

                // updated is true only when the update call for the chosen side in
                // updateMailDetails returned a non-null DataObject. A false value shows the save
                // failure message, although the transaction was committed just above.
                if (updated) {
                    request.setAttribute("editEmailForm", "true");//No I18N
                    if (mailConfig != null && mailConfig.equals("incoming")) { //No I18N
                        checkConnection(request);
                    } else if (mailConfig != null && mailConfig.equals("outgoing")) { //No I18N
                        ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.savemailsettings.success"));
                    }
                } else {
                    request.setAttribute("editEmailForm", "true");//No I18N
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.savemailsettings.failure"), true);
                }
            } catch (ServiceDeskException sde) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Mail Server details");//No I18N
                // Same message-table scheme as the add branch. Here it carries a key for the
                // no-data error code raised as ServiceDeskException.
                Hashtable ht = new Hashtable();
                ht.put("ER_NO_DATA_EXISTS", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.editmailsettings.failure.nodata")); //No I18N
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.editmailsettings.failure.defaulterror")); //No I18N
                AdminUtil.handleException(sde.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the mail server details.", sde);//No I18N

                // Each catch sets editEmailForm, as the success path does, so the page keeps its
                // edit form after a failed save.
                request.setAttribute("editEmailForm", "true");//No I18N
            } catch (DataAccessException dae) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Mail Server details");//No I18N
                Hashtable ht = new Hashtable();
                ht.put("ER_NO_REFERENCED_ROW", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.editmailsettings.failure.noreference"));//No I18N
                ht.put("ER_BAD_NULL_ERROR", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.editmailsettings.failure.nullvalue"));//No I18N
                ht.put("Default_Message", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.editmailsettings.failure.defaulterror"));//No I18N
                AdminUtil.handleException(dae.getErrorCode(), request, ht);
                logger.log(Level.SEVERE, "Exception while saving the mail server details ", dae);//No I18N

                request.setAttribute("editEmailForm", "true");//No I18N
            } catch (Exception e) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, updation of Mail Server details");//No I18N
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.editmailsettings.failure.defaulterror"), true);
                logger.log(Level.SEVERE, " Exception while saving the mail server details : ", e);//No I18N

                request.setAttribute("editEmailForm", "true");//No I18N
            }
        }

        Criteria c = null;

        DataObject incoming = null;
        DataObject outgoing = null;
        try {
            // Incoming rows come from the two tables in incomingTables. Outgoing rows come from
            // the joined query, so alias, login and password rows arrive together with the server
            // row. A failure here is only logged and leaves the variable that failed as null.
            incoming = ResourcesUtil.getInstance().getPersistenceRemote().get(incomingTables, c);
            SelectQuery sq = getOutgoingQuery();
            outgoing = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while fetching the mail details from DB ", e); //No I18N
        }
        logger.log(Level.FINEST, "Incoming details from DB are {0}", incoming);//No I18N
        logger.log(Level.FINEST, "Outgoing details from DB are {0}", outgoing);//No I18N

        // Both branches run the same port lookup for a submitted email type. Only the else branch
        // fills the form from stored rows and sets editEmailForm, so when nothing is stored the
        // page is not marked as an edit form by this block.
        if (incoming.isEmpty() && outgoing.isEmpty()) {
            // When the form carries an email type, the stored PORT for that type is exposed as the
            // request attribute incomingPort or outgoingPort. The incoming type is checked first,
            // so outgoingPort is set only when no incoming type was submitted. A lookup failure
            // adds a message naming the type.
            if (incomingEmailType != null) {
                try {
                    Integer port = getPort(incomingEmailType);
                    request.setAttribute("incomingPort", port); //No I18N
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while fetching the incoming port ", e); //No I18N
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.fetchport.failure"), incomingEmailType), true);
                }
            } else if (outgoingEmailType != null) {
                try {
                    Integer port = getPort(outgoingEmailType);
                    request.setAttribute("outgoingPort", port); //No I18N
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while fetching the outgoing port ", e); //No I18N
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.fetchport.failure"), outgoingEmailType), true);
                }
            }

        } else {
            if (incomingEmailType != null) {
                try {
                    Integer port = getPort(incomingEmailType);
                    request.setAttribute("incomingPort", port); //No I18N
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while fetching the incoming port ", e); //No I18N
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.fetchport.failure"), incomingEmailType), true);
                }
            } else if (outgoingEmailType != null) {
                try {
                    Integer port = getPort(outgoingEmailType);
                    request.setAttribute("outgoingPort", port);
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while fetching the outgoing port ", e); //No I18N
                    ServiceDeskUtil.addFailureMessage(request, MessageFormat.format(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.fetchport.failure"), outgoingEmailType), true);
                }
            } else {
                // The form is filled from stored rows only when no email type was submitted. Each
                // table is read only if the fetch returned it, and getFirstValue means only the
                // first row of each table is shown.
                try {
                    if (incoming.containsTable("IncomingMailServer")) {
                        mailForm.setIncomingServerID(((Integer) incoming.getFirstValue("IncomingMailServer", "SERVERID")).toString());
                        mailForm.setIncomingHost((String) incoming.getFirstValue("IncomingMailServer", "HOSTNAME")); //No I18N
                        mailForm.setUserName((String) incoming.getFirstValue("IncomingMailServer", "USERNAME")); //No I18N
                        mailForm.setUserPwd((String) incoming.getFirstValue("IncomingMailServer", "USERPWD")); //No I18N
                        // The casts follow the stored column types: MAILFETCHINTERVAL is a Long,
                        // RETAINMAIL a Boolean, SERVERID and PORTID Integers. Each value is turned
                        // into a String for the form field.
                        mailForm.setFetchInterval(((Long) incoming.getFirstValue("IncomingMailServer", "MAILFETCHINTERVAL")).toString()); //No I18N
                        mailForm.setRetainMailOnServer(((Boolean) incoming.getFirstValue("IncomingMailServer", "RETAINMAIL")).toString()); //No I18N
                        // The server row stores only PORTID. The email type and port number shown
                        // come from the MailPortDetails row with that PORTID, fetched through
                        // getPortDetails.
                        DataObject portDetDO = getPortDetails((Integer) incoming.getFirstValue("IncomingMailServer", "PORTID")); //No I18N
                        mailForm.setIncomingEmailType((String) portDetDO.getFirstValue("MailPortDetails", "EMAILTYPE")); //No I18N
                        mailForm.setIncomingPort(((Integer) portDetDO.getFirstValue("MailPortDetails", "PORT")).toString()); //No I18N
                    }
                    if (incoming.containsTable("IncomingMailAliases")) {
                        mailForm.setToEmail((String) incoming.getFirstValue("IncomingMailAliases", "EMAILID")); //No I18N
                    }
                    if (outgoing.containsTable("OutgoingMailServer")) {
                        mailForm.setOutgoingServerID(((Integer) outgoing.getFirstValue("OutgoingMailServer", "SERVERID")).toString());
                        mailForm.setOutgoingHost((String) outgoing.getFirstValue("OutgoingMailServer", "HOSTNAME")); //No I18N
                        mailForm.setAltOutgoingHost((String) outgoing.getFirstValue("OutgoingMailServer", "ALTERNATEHOSTNAME")); //No I18N
                        DataObject portDetDO = getPortDetails((Integer) outgoing.getFirstValue("OutgoingMailServer", "PORTID")); //No I18N
                        mailForm.setOutgoingEmailType((String) portDetDO.getFirstValue("MailPortDetails", "EMAILTYPE")); //No I18N
                        mailForm.setOutgoingPort(((Integer) portDetDO.getFirstValue("MailPortDetails", "PORT")).toString()); //No I18N
                    }
                    if (outgoing.containsTable("OutgoingMailAliases")) {
                        mailForm.setFromEmail((String) outgoing.getFirstValue("OutgoingMailAliases", "FROMEMAILID")); //No I18N
                        mailForm.setSenderName((String) outgoing.getFirstValue("OutgoingMailAliases", "SENDERNAME")); //No I18N
                    }
                    // Login and password rows are present only when the joined query found them
                    // for the outgoing server row.
                    if (outgoing.containsTable("SMTPAuthLoginInfo")) {
                        mailForm.setSmtpUserName((String) outgoing.getFirstValue("SMTPAuthLoginInfo", "LOGINNAME")); //No I18N    
                    }
                    if (outgoing.containsTable("PasswordInfo")) {
                        // The stored password goes through Encoder.convertFromBase before it
                        // reaches the form. Both write paths store the value produced by
                        // Encoder.convertToNewBase.
                        String encPassword = (String) outgoing.getFirstValue("PasswordInfo", "DOMAINPASSWORD"); //No I18N    
                        mailForm.setSmtpPassword(com.adventnet.servicedesk.security.Encoder.convertFromBase(encPassword)); //No I18N    
                    }
                    // requireAuthentication is set from MailUtilities, not from the stored rows.
                    // When authentication is not required, the form value is left as it was.
                    if (MailUtilities.getInstance().isSMTPAuthRequired()) {
                        mailForm.setRequireAuthentication("true"); //No I18N    
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while fetching and setting the incoming and outgoing mail details ", e); //No I18N
                    ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.editmailsettings.failure"), true);
                }
            }
            // Set for every case in this else branch, including when filling the form failed and a
            // message was added.
            request.setAttribute("editEmailForm", "true");//No I18N

        }
        return mapping.findForward("emailPage");//No I18N
    }

    /**
     * Fetches the MailPortDetails rows whose EMAILTYPE matches, writes the given port into PORT
     * and saves through update. It returns the PORTID of the first updated row, or null if update
     * returned null. Both write paths call it for each side before building server rows, so the
     * port number is kept per email type and shared by every server row that links to that PORTID.
     * Example: port 995 for the submitted type sets PORT to 995 on that type's row.
     */
    private Integer applyPortDetails(String emailType, Integer port) throws Exception {
        logger.entering("ConfigureIncomingEmailAction", "applyPortDetails", new Object[]{emailType, port}); //No I18N

        Criteria typeCrit = new Criteria(new Column("MailPortDetails", "EMAILTYPE"), emailType, 0);//No I18N
        DataObject editPortDetDO = ResourcesUtil.getInstance().getPersistenceRemote().get("MailPortDetails", typeCrit);//No I18N

        logger.log(Level.FINEST, "The port details before modification is {0}", editPortDetDO);//No I18N
        editPortDetDO.set("MailPortDetails", "PORT", port);//No I18N

        DataObject updatedPortInfo = ResourcesUtil.getInstance().getPersistenceRemote().update(editPortDetDO);
        logger.log(Level.FINEST, "The port details after modification is {0}", updatedPortInfo); //No I18N

        Integer portID = null;
        if (updatedPortInfo != null) {
            portID = (Integer) updatedPortInfo.getFirstValue("MailPortDetails", "PORTID");
        }
        logger.exiting("ConfigureIncomingEmailAction", "applyPortDetails", portID);//No I18N
        return portID;
    }

    /**
     * Read-only counterpart of applyPortDetails. It uses the same EMAILTYPE lookup and returns the
     * first PORT found, or null when the fetch returned null. execute uses it to expose the port
     * for a submitted email type.
     */
    private Integer getPort(String emailType) throws Exception {
        logger.entering("ConfigureIncomingEmailAction", "getPort", emailType);//No I18N
        Criteria typeCrit = new Criteria(new Column("MailPortDetails", "EMAILTYPE"), emailType, 0);//No I18N
        DataObject editPortDetDO = ResourcesUtil.getInstance().getPersistenceRemote().get("MailPortDetails", typeCrit);//No I18N
        logger.log(Level.FINEST, "The port details is {0}", editPortDetDO); //No I18N
        Integer port = null;
        if (editPortDetDO != null) {
            port = (Integer) editPortDetDO.getFirstValue("MailPortDetails", "PORT");//No I18N
        }
        logger.exiting("ConfigureIncomingEmailAction", "getPort", port);//No I18N
        return port;
    }
    
    /**
     * Looks up MailPortDetails with a Row that has only PORTID set, used as the lookup key.
     * execute reads EMAILTYPE and PORT from the result to fill the form.
     */
    private DataObject getPortDetails(Integer portID) throws Exception {
        logger.entering("ConfigureIncomingEmailAction", "getPortDetails", portID);
        Row portRow = new Row("MailPortDetails"); //No I18N
        portRow.set("PORTID", portID); //No I18N
        DataObject portDetDO = ResourcesUtil.getInstance().getPersistenceRemote().get("MailPortDetails", portRow);//No I18N
        logger.exiting("ConfigureIncomingEmailAction", "getPortDetails", portDetDO);
        return portDetDO;
    }
    /**
     * Builds one DataObject of new rows for the side named by mailConfig and stores it with a
     * single add call. It returns what add returns, and execute reads the generated SERVERID from
     * that result. It runs inside execute's transaction. When mailConfig is neither incoming nor
     * outgoing, no server rows are built, but both port updates still run.
     */
    private DataObject addMailDetails(ActionForm form) throws Exception {
        logger.entering("ConfigureIncomingEmailAction", "addMailDetails", form); //No I18N

        EMailDefForm mailForm = (EMailDefForm) form;

        String mailConfig = mailForm.getMailConfig();
        logger.log(Level.FINEST, "mailConfig form component in execute method is {0}", mailConfig);// No I18N

        String incomingHost = mailForm.getIncomingHost();
        logger.log(Level.FINEST, "incomingHost form component in addMailDetails is {0} ", incomingHost); // No I18N

        String outgoingHost = mailForm.getOutgoingHost();
        logger.log(Level.FINEST, "outgoingHost form component in addMailDetails is {0} ", outgoingHost); // No I18N

        String userName = mailForm.getUserName();
        logger.log(Level.FINEST, "userName form component in addMailDetails is {0} ", userName); // No I18N

        String senderName = mailForm.getSenderName();
        logger.log(Level.FINEST, "senderName form component in addMailDetails is {0} ", senderName); // No I18N

        String userPwd = mailForm.getUserPwd();

        String fromEmail = mailForm.getFromEmail();
        logger.log(Level.FINEST, "fromEmail form component in addMailDetails is {0} ", fromEmail); // No I18N

        String toEmail = mailForm.getToEmail();
        logger.log(Level.FINEST, "toEmail form component in addMailDetails is {0} ", toEmail); // No I18N

        String fetchInterval = mailForm.getFetchInterval();
        logger.log(Level.FINEST, "fetchInterval form component in addMailDetails is {0} ", fetchInterval); // No I18N

        // A fetch interval of "on", in any letter case, is stored as 1. Any other value must parse
        // as a Long when the row is built, or the add fails. The value must be non-null for this
        // check to run.
        if (fetchInterval.equalsIgnoreCase("on")) { // NO I18N
            fetchInterval = "1"; //No I18N
        }
        String retainMailOnServer = mailForm.getRetainMailOnServer();
        logger.log(Level.FINEST, "retainMailOnServer form component in addMailDetails is {0} ", retainMailOnServer); // No I18N

        String incomingPort = mailForm.getIncomingPort();
        logger.log(Level.FINEST, "incomingPort form component in addMailDetails is {0} ", incomingPort); // No I18N

        String outgoingEmailType = mailForm.getOutgoingEmailType();
        logger.log(Level.FINEST, "outgoingEmailType form component in addMailDetails is {0} ", outgoingEmailType); // No I18N
        String outgoingPort = mailForm.getOutgoingPort();
        logger.log(Level.FINEST, "outgoingPort form component in addMailDetails is {0} ", outgoingPort); // No I18N

        String altOutgoingHost = mailForm.getAltOutgoingHost();
        logger.log(Level.FINEST, "altOutgoingHost form component in addMailDetails is {0} ", altOutgoingHost); // No I18N

        String incomingEmailType = mailForm.getIncomingEmailType();
        logger.log(Level.FINEST, "incomingEmailType form component in addMailDetails is {0} ", incomingEmailType); // No I18N
        
        String requireAuthentication = mailForm.getRequireAuthentication();
        logger.log(Level.FINEST, "Outgoing mail requireAuthentication is {0} ", requireAuthentication); //No I18N

        // Both ports are written whatever mailConfig says, so both incomingPort and outgoingPort
        // must be numeric text. new Integer("25") gives 25, while null or "abc" throws
        // NumberFormatException and the whole add fails.
        Integer incomingPortID = applyPortDetails(incomingEmailType, new Integer(incomingPort));
        logger.log(Level.FINEST, "The incomingPortID is {0}", incomingPortID); //No I18N

        Integer outgoingPortID = applyPortDetails(outgoingEmailType, new Integer(outgoingPort));
        logger.log(Level.FINEST, "The outgoingPortID is {0}", outgoingPortID); //No I18N


        // All new rows go into this one DataObject, so a single add call stores them together.
        DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

        if (mailConfig != null && mailConfig.equals("incoming")) { //No I18N
            Row r_org = new Row("IncomingMailServer"); //No I18N
            r_org.set("HOSTNAME", incomingHost); //No I18N
            r_org.set("USERNAME", userName); //No I18N
            r_org.set("USERPWD", userPwd); //No I18N
            r_org.set("MAILFETCHINTERVAL", new Long(fetchInterval)); //No I18N
            // new Boolean gives true only for "true" in any letter case. Any other text, or null,
            // stores false.
            r_org.set("RETAINMAIL", new Boolean(retainMailOnServer)); //No I18N
            r_org.set("PORTID", incomingPortID); //No I18N
            dobj1.addRow(r_org);

            Row r_org_address = new Row("IncomingMailAliases"); //No I18N
            // The alias row takes SERVERID from the server row built just above, read before add
            // is called; this is what ties the two rows together in this DataObject.
            r_org_address.set("SERVERID", r_org.get("SERVERID")); //No I18N
            r_org_address.set("EMAILID", toEmail); //No I18N
            dobj1.addRow(r_org_address);

        }

        if (mailConfig != null && mailConfig.equals("outgoing")) { //No I18N
            Row r_address = new Row("OutgoingMailServer"); //No I18N
            r_address.set("HOSTNAME", outgoingHost); //No I18N
            r_address.set("ALTERNATEHOSTNAME", altOutgoingHost); //No I18N
            r_address.set("PORTID", outgoingPortID); //No I18N
            dobj1.addRow(r_address);

            Row r_contact = new Row("OutgoingMailAliases"); //No I18N
            r_contact.set("SERVERID", r_address.get("SERVERID")); //No I18N
            r_contact.set("FROMEMAILID", fromEmail); //No I18N
            r_contact.set("SENDERNAME", senderName); //No I18N
            dobj1.addRow(r_contact);
            
            
            // Any non-null requireAuthentication, not only "true", adds login and password rows.
            // The password is trimmed, passed through Encoder.convertToNewBase and stored as
            // DOMAINPASSWORD. The login row takes SERVERID from the server row and PASSWORDID from
            // the password row, both read before add.
            if (requireAuthentication != null) {
                String smtpUserName = mailForm.getSmtpUserName();
                logger.log(Level.INFO, "Outgoing mail smtpUserName is {0} ", smtpUserName); // No I18N
                String smtpPassword = mailForm.getSmtpPassword().trim();
                String encPassword = com.adventnet.servicedesk.security.Encoder.convertToNewBase(smtpPassword);
                Row r_passWord = new Row("PasswordInfo"); //No I18N
                r_passWord.set("DOMAINPASSWORD", encPassword); //No I18N
                Row r_login = new Row("SMTPAuthLoginInfo"); //No I18N
                r_login.set("SERVERID", r_address.get("SERVERID")); //No I18N
                r_login.set("LOGINNAME", smtpUserName); //No I18N
                r_login.set("PASSWORDID", r_passWord.get("PASSWORDID")); //No I18N
                dobj1.addRow(r_login);
                dobj1.addRow(r_passWord);
            }
        }

        DataObject addOrgDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);

        logger.exiting("ConfigureIncomingEmailAction", "addMailDetails", addOrgDO); // No I18N
        
        // Authentication is switched on after the add when it was requested. This method never
        // switches it off; updateMailDetails sets it both ways.
        if (requireAuthentication != null) {
            MailUtilities.getInstance().setSMTPAuthentication(true);
        }
        
        return addOrgDO;
    }

    /**
     * Writes the side named by mailConfig. It edits the existing rows when the form carries a
     * server ID and builds new rows otherwise, then saves through update in both cases. It returns
     * true when that update returned non-null, and false when mailConfig names neither side. On
     * success the saved SERVERID is written back to the form for the next edit.
     */
    private boolean updateMailDetails(ActionForm form) throws Exception {
        logger.entering("ConfigureIncomingEmailAction", "updateMailDetails", form); //No I18N
        EMailDefForm mailForm = (EMailDefForm) form;

        String mailConfig = mailForm.getMailConfig();
        logger.log(Level.FINEST, "mailConfig form component in execute method is {0}", mailConfig);// No I18N

        String incomingHost = mailForm.getIncomingHost();
        logger.log(Level.FINEST, "incomingHost form component in updateMailDetails is {0} ", incomingHost); // No I18N

        String outgoingHost = mailForm.getOutgoingHost();
        logger.log(Level.FINEST, "outgoingHost form component in updateMailDetails is {0} ", outgoingHost); // No I18N

        String userName = mailForm.getUserName();
        logger.log(Level.FINEST, "userName form component in updateMailDetails is {0} ", userName); // No I18N

        String senderName = mailForm.getSenderName();
        logger.log(Level.FINEST, "senderName form component in updateMailDetails is {0} ", senderName); // No I18N

        String userPwd = mailForm.getUserPwd();

        String fromEmail = mailForm.getFromEmail();
        logger.log(Level.FINEST, "fromEmail form component in updateMailDetails is {0} ", fromEmail); // No I18N

        String toEmail = mailForm.getToEmail();
        logger.log(Level.FINEST, "toEmail form component in updateMailDetails is {0} ", toEmail); // No I18N

        String fetchInterval = mailForm.getFetchInterval();
        logger.log(Level.FINEST, "fetchInterval form component in updateMailDetails is {0} ", fetchInterval); // No I18N

        // Same fetch-interval rule as in addMailDetails: "on" becomes 1, and the value must be
        // non-null and otherwise parse as a Long.
        if (fetchInterval.equalsIgnoreCase("on")) { // NO I18N
            fetchInterval = "1"; //No I18N
        }
        String retainMailOnServer = mailForm.getRetainMailOnServer();
        logger.log(Level.FINEST, "retainMailOnServer form component in updateMailDetails is {0} ", retainMailOnServer); // No I18N

        String incomingPort = mailForm.getIncomingPort();
        logger.log(Level.FINEST, "incomingPort form component in updateMailDetails is {0} ", incomingPort); // No I18N

        String outgoingEmailType = mailForm.getOutgoingEmailType();
        logger.log(Level.FINEST, "outgoingEmailType form component in updateMailDetails is {0} ", outgoingEmailType); // No I18N
        String outgoingPort = mailForm.getOutgoingPort();
        logger.log(Level.FINEST, "outgoingPort form component in updateMailDetails is {0} ", outgoingPort); // No I18N

        String altOutgoingHost = mailForm.getAltOutgoingHost();
        logger.log(Level.FINEST, "altOutgoingHost form component in updateMailDetails is {0} ", altOutgoingHost); // No I18N

        String incomingEmailType = mailForm.getIncomingEmailType();
        logger.log(Level.FINEST, "incomingEmailType form component in updateMailDetails is {0} ", incomingEmailType); // No I18N

        String incomingServerID = mailForm.getIncomingServerID();
        logger.log(Level.FINEST, "The incomingServerID in updateMailDetails is {0}", incomingServerID); //No I18N

        String outgoingServerID = mailForm.getOutgoingServerID();
        logger.log(Level.FINEST, "The outgoingServerID in updateMailDetails is {0}", outgoingServerID); //No I18N
        
        String requireAuthentication = mailForm.getRequireAuthentication();
        logger.log(Level.FINEST, "The requireAuthentication in updateMailDetails is {0}", requireAuthentication); //No I18N
        
        DataObject editEmailDO = null;
        DataObject editOutgoingDO = null;

        // As in addMailDetails, both port updates run first, so both port fields must be numeric
        // before either side can save.
        Integer incomingPortID = applyPortDetails(incomingEmailType, new Integer(incomingPort));
        Integer outgoingPortID = applyPortDetails(outgoingEmailType, new Integer(outgoingPort));

        boolean isUpdated = false;
        if (mailConfig != null && mailConfig.equals("incoming")) { // NO I18N
            // A null or empty server ID takes the insert path; a present one must parse as an
            // Integer. Example: incomingServerID "3" loads the incoming tables with a key row that
            // holds only SERVERID 3.
            if (incomingServerID != null && !incomingServerID.equals("")) {
                Row incomingRow = new Row("IncomingMailServer"); //No I18N
                incomingRow.set("SERVERID", new Integer(incomingServerID)); //No I18N
                editEmailDO = ResourcesUtil.getInstance().getPersistenceRemote().get(incomingTables, incomingRow);
                logger.log(Level.FINEST, "The incomingServer details before updation is {0}", editEmailDO); //No I18N

                // Columns are set only for tables the fetch returned. On this path a missing alias
                // row is not created.
                if (editEmailDO.containsTable("IncomingMailServer")) { // NO I18N
                    editEmailDO.set("IncomingMailServer", "HOSTNAME", incomingHost); //No I18N
                    editEmailDO.set("IncomingMailServer", "USERNAME", userName); //No I18N
                    editEmailDO.set("IncomingMailServer", "USERPWD", userPwd); //No I18N
                    editEmailDO.set("IncomingMailServer", "PORTID", incomingPortID); //No I18N
                    editEmailDO.set("IncomingMailServer", "MAILFETCHINTERVAL", new Long(fetchInterval)); //No I18N
                    editEmailDO.set("IncomingMailServer", "RETAINMAIL", new Boolean(retainMailOnServer)); //No I18N
                }
                if (editEmailDO.containsTable("IncomingMailAliases")) { // NO I18N
                    editEmailDO.set("IncomingMailAliases", "EMAILID", toEmail); //No I18N
                }
            } else {
                logger.log(Level.FINEST, "The incomingServer details is not present in DB. Hence creating a new Row"); //No I18N
                editEmailDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                Row r_org = new Row("IncomingMailServer"); //No I18N
                r_org.set("HOSTNAME", incomingHost); //No I18N
                r_org.set("USERNAME", userName); //No I18N
                r_org.set("USERPWD", userPwd); //No I18N
                r_org.set("MAILFETCHINTERVAL", new Long(fetchInterval)); //No I18N
                r_org.set("RETAINMAIL", new Boolean(retainMailOnServer)); //No I18N
                r_org.set("PORTID", incomingPortID); //No I18N
                editEmailDO.addRow(r_org);
                Row r_org_address = new Row("IncomingMailAliases"); //No I18N
                r_org_address.set("SERVERID", r_org.get("SERVERID")); //No I18N
                r_org_address.set("EMAILID", toEmail); //No I18N   
                editEmailDO.addRow(r_org_address);
            }

            // The same update call saves both the edited fetched rows and the freshly built ones
            // from the insert path.
            DataObject updatedDO1 = ResourcesUtil.getInstance().getPersistenceRemote().update(editEmailDO);
            logger.log(Level.FINEST, "The incomingServer details after updation is {0}", updatedDO1); //No I18N

            if (updatedDO1 != null) {
                mailForm.setIncomingServerID(((Integer) updatedDO1.getFirstValue("IncomingMailServer", "SERVERID")).toString());
                isUpdated = true;
            } else {
                isUpdated = false;
            }

        }
        if (mailConfig != null && mailConfig.equals("outgoing")) { // NO I18N
            if (outgoingServerID != null && !outgoingServerID.equals("")) {
                Row outgoingRow = new Row("OutgoingMailServer"); //No I18N
                outgoingRow.set("SERVERID", new Integer(outgoingServerID)); //No I18N
                try {
                    // When MailUtilities reports that authentication is required, the two auth
                    // tables are added to outgoingTables once. A failure of that check is only
                    // logged and the update continues.
                    boolean isAuthRequired = MailUtilities.getInstance().isSMTPAuthRequired();
                    if (isAuthRequired) {
                        if(!outgoingTables.contains("SMTPAuthLoginInfo"))//No I18N
                        {
                            outgoingTables.add("SMTPAuthLoginInfo");//No I18N
                        }
                        if(!outgoingTables.contains("PasswordInfo"))//No I18N
                        {
                            outgoingTables.add("PasswordInfo");//No I18N
                        }
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while fetching isSMTPAuth Required : ", e);  //No I18N
                }
                // The rows to edit come from the joined query of getOutgoingQuery, which already
                // covers the login and password tables.
                SelectQuery sq = getOutgoingQuery();
                editOutgoingDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
                logger.log(Level.FINEST, "The outgoingServer details before updation is {0}", editOutgoingDO); //No I18N

                if (editOutgoingDO.containsTable("OutgoingMailServer")) { //No I18N
                    editOutgoingDO.set("OutgoingMailServer", "HOSTNAME", outgoingHost); //No I18N
                    editOutgoingDO.set("OutgoingMailServer", "PORTID", outgoingPortID); //No I18N
                    editOutgoingDO.set("OutgoingMailServer", "ALTERNATEHOSTNAME", altOutgoingHost); //No I18N
                }
                if (editOutgoingDO.containsTable("OutgoingMailAliases")) { //No I18N
                    editOutgoingDO.set("OutgoingMailAliases", "FROMEMAILID", fromEmail); //No I18N
                    editOutgoingDO.set("OutgoingMailAliases", "SENDERNAME", senderName); //No I18N   
                }
                // The password block runs before the login block because a new login row needs
                // PASSWORDID from the first PasswordInfo row. By then that row is either the
                // fetched one or the one just added.
                if (requireAuthentication != null) {
                    String smtpUserName = mailForm.getSmtpUserName().trim();
                    logger.log(Level.FINEST, "The smtpUserName in updateMailDetails is {0}", smtpUserName); //No I18N
                    String smtpPassword = mailForm.getSmtpPassword().trim();
                    String encPassword = com.adventnet.servicedesk.security.Encoder.convertToNewBase(smtpPassword);
                    if (editOutgoingDO.containsTable("PasswordInfo")) { //No I18N
                        editOutgoingDO.set("PasswordInfo", "DOMAINPASSWORD", encPassword); //No I18N
                    } else {
                        Row r_passWord = new Row("PasswordInfo"); //No I18N
                        r_passWord.set("DOMAINPASSWORD", encPassword); //No I18N
                        editOutgoingDO.addRow(r_passWord);
                    }

                    // An existing login row only has its LOGINNAME replaced. A new one takes
                    // SERVERID from the form's server ID.
                    if (editOutgoingDO.containsTable("SMTPAuthLoginInfo")) { //No I18N
                        editOutgoingDO.set("SMTPAuthLoginInfo", "LOGINNAME", smtpUserName); //No I18N
                    } else {
                        Row r_login = new Row("SMTPAuthLoginInfo"); //No I18N
                        r_login.set("SERVERID", new Integer(outgoingServerID)); //No I18N
                        r_login.set("LOGINNAME", smtpUserName); //No I18N
                        Row r_passWord = editOutgoingDO.getFirstRow("PasswordInfo");
                        r_login.set("PASSWORDID", r_passWord.get("PASSWORDID")); //No I18N
                        editOutgoingDO.addRow(r_login);
                    }
                }
            } else {
                // New outgoing rows are built the same way as in addMailDetails, including the
                // login and password rows when authentication is requested.
                logger.log(Level.FINEST, "The outgoingServer details not available in DB. Hence creating a new Row"); //No I18N
                editOutgoingDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                Row r_address = new Row("OutgoingMailServer"); //No I18N
                r_address.set("HOSTNAME", outgoingHost); //No I18N
                r_address.set("ALTERNATEHOSTNAME", altOutgoingHost); //No I18N
                r_address.set("PORTID", outgoingPortID); //No I18N
                editOutgoingDO.addRow(r_address);
                Row r_contact = new Row("OutgoingMailAliases"); //No I18N
                r_contact.set("SERVERID", r_address.get("SERVERID")); //No I18N
                r_contact.set("FROMEMAILID", fromEmail); //No I18N
                r_contact.set("SENDERNAME", senderName); //No I18N
                editOutgoingDO.addRow(r_contact);
                
                if (requireAuthentication != null) {
                    String smtpUserName = mailForm.getSmtpUserName();
                    logger.log(Level.INFO, "Outgoing mail smtpUserName is {0} ", smtpUserName); // No I18N
                    String smtpPassword = mailForm.getSmtpPassword().trim();
                    String encPassword = com.adventnet.servicedesk.security.Encoder.convertToNewBase(smtpPassword);
                    Row r_passWord = new Row("PasswordInfo"); //No I18N
                    r_passWord.set("DOMAINPASSWORD", encPassword); //No I18N
                    Row r_login = new Row("SMTPAuthLoginInfo"); //No I18N
                    r_login.set("SERVERID", r_address.get("SERVERID")); //No I18N
                    r_login.set("LOGINNAME", smtpUserName); //No I18N
                    r_login.set("PASSWORDID", r_passWord.get("PASSWORDID")); //No I18N
                    editOutgoingDO.addRow(r_login);
                    editOutgoingDO.addRow(r_passWord);
                }
            }

            DataObject updatedDO2 = ResourcesUtil.getInstance().getPersistenceRemote().update(editOutgoingDO);
            logger.log(Level.FINEST, "The outgoingServer details after updation is {0}", updatedDO2); //No I18N
            
            // Sets the authentication flag both ways: true for any non-null requireAuthentication,
            // false otherwise. It runs before the update result is checked.
            if (requireAuthentication != null) {
                    MailUtilities.getInstance().setSMTPAuthentication(true);
            } else {
                MailUtilities.getInstance().setSMTPAuthentication(false);
            }
                    
            // A non-null result stores the outgoing SERVERID on the form, so a later edit updates
            // these rows.
            if (updatedDO2 != null) {
                mailForm.setOutgoingServerID(((Integer) updatedDO2.getFirstValue("OutgoingMailServer", "SERVERID")).toString());
                isUpdated = true;
            } else {
                isUpdated = false;
            }
        }
        logger.exiting("ConfigureIncomingEmailAction", "updateMailDetails", new Boolean(isUpdated));//No I18N                
        return isUpdated;
    }

    /**
     * Asks MailUtilities for a folder connection and turns the result code into one request
     * message. Codes not listed below add no message. execute calls it only for incoming settings,
     * after a save.
     */
    private void checkConnection(HttpServletRequest request) throws Exception {
        int conRes = MailUtilities.getInstance().tryFolderConnection();

        // 1 means the connection succeeded; the negative values are failure codes
        if (conRes != 1) {
            if (conRes == -10) {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.saveandcheck.failure.settings"), false);
            } else if (conRes == -20) {
                // The codes -20 and -30 map to the same mailbox message.
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.saveandcheck.failure.mailbox"), false);
            } else if (conRes == -30) {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.saveandcheck.failure.mailbox"), false);
            } else if (conRes == -31) {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.saveandcheck.failure.authentication"), false);
            } else if (conRes == -32) {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.saveandcheck.failure.hostunreachable"), false);
            } else if (conRes == -40) {
                ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.saveandcheck.failure.cannotreadmailbox"), false);
            }
        } else {
            // On success, a tryConnection attribute is set in addition to the success message.
            request.setAttribute("tryConnection", "Connection Successful.");
            ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.email.saveandcheck.success"));
        }
    }

    /**
     * Builds the outgoing read query: OutgoingMailServer joined to OutgoingMailAliases and to
     * SMTPAuthLoginInfo on SERVERID, and SMTPAuthLoginInfo joined to PasswordInfo on PASSWORDID,
     * all with join type 1. execute uses it for display and updateMailDetails uses it to load rows
     * for editing.
     */
    private SelectQuery getOutgoingQuery() throws Exception {
        String tableName = "OutgoingMailServer";
        String tableName1 = "OutgoingMailAliases";
        String tableName2 = "SMTPAuthLoginInfo";
        String tableName3 = "PasswordInfo";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        // These columns are what the fetched DataObject carries. execute reads server fields,
        // FROMEMAILID, SENDERNAME, LOGINNAME and DOMAINPASSWORD from them.
        sq.addSelectColumn(new Column(tableName, "SERVERID"));
        sq.addSelectColumn(new Column(tableName, "HOSTNAME"));
        sq.addSelectColumn(new Column(tableName, "ALTERNATEHOSTNAME"));
        sq.addSelectColumn(new Column(tableName, "PORTID"));
        sq.addSelectColumn(new Column(tableName1, "SERVERID"));
        sq.addSelectColumn(new Column(tableName1, "ID"));
        sq.addSelectColumn(new Column(tableName1, "FROMEMAILID"));
        sq.addSelectColumn(new Column(tableName1, "SENDERNAME"));
        sq.addSelectColumn(new Column(tableName1, "MODULENAME"));
        sq.addSelectColumn(new Column(tableName2, "SERVERID"));
        sq.addSelectColumn(new Column(tableName2, "LOGINNAME"));
        sq.addSelectColumn(new Column(tableName2, "PASSWORDID"));
        sq.addSelectColumn(new Column(tableName3, "PASSWORDID"));
        sq.addSelectColumn(new Column(tableName3, "DOMAINPASSWORD"));
        String[] baseColumns = {"SERVERID"};
        // Each join names the matching columns in its two tables. baseColumns is SERVERID for the
        // first two joins and is replaced by PASSWORDID for the third, so PasswordInfo links
        // through the login row rather than the server row.
        Join j1 = new Join(tableName, tableName1, baseColumns, baseColumns, 1);
        sq.addJoin(j1);
        Join j2 = new Join(tableName, tableName2, baseColumns, baseColumns, 1);
        sq.addJoin(j2);
        baseColumns = new String[]{"PASSWORDID"};
        Join j3 = new Join(tableName2, tableName3, baseColumns, baseColumns, 1);
        sq.addJoin(j3);

        return sq;
    }
}
