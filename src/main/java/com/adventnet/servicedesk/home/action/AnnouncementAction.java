/*
 * Struts action behind the announcement pages: it opens the add or edit form, creates, updates or
 * deletes rows in the Announcement table, and can email an announcement after saving it. execute
 * picks a branch in a fixed order: the request id plus mode, then the form's add button, then its
 * update button, then mode "addnew", and otherwise a failure forward. Add and update each run
 * inside a user transaction, and mail goes out only after the commit, so a mail failure is logged
 * and does not undo the save. The form holds dates as "dd MMM yyyy HH:mm:ss" strings, while rows
 * hold them as long milliseconds, with DATE_TO 0 meaning no end date. The form's isPublic checkbox
 * is stored inverted in ISPUBLIC.
 */
package com.adventnet.servicedesk.home.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.helpdesk.util.NotificationUtil;
import com.adventnet.servicedesk.home.form.AnnouncementForm;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Action class for the pages coming under Announcement
 */
public class AnnouncementAction extends Action {

    /**
     * Shared by all instances; the mail helpers are static and log through it too.
     */
    private static Logger logger = Logger.getLogger(AnnouncementAction.class.getName());
    
    /**
     * Returns a forward named by the mapping or, after a successful add or update, a new forward
     * whose path carries the id, select and from values as a query string.
     */
    @Override
    public ActionForward execute(ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse res)
		throws Exception {
        // The session must hold a Long under "userID"; without it the toString call on the next
        // lines throws before any branch runs.
        Long user = (Long) request.getSession().getAttribute("userID");
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
        AnnouncementForm af = (AnnouncementForm) form;
        // Stamping the session user onto the form here is what addAnnounceInfo later stores as
        // USERID.
        af.setUserId(user.toString());
        logger.log(Level.FINEST, "Announcement action called. : {0}", af);

        String itemID = af.getItemId();
        String title = af.getTitle();
        String message = af.getMessage();
        String date_from = af.getDate_from();
        String date_to = af.getDate_to();
        String viewto = af.getIsPublic();

        String addButton = af.getAddButton();
        String updateButton = af.getUpdateButton();
        String from =  af.getFrom();
        String select = af.getSelect();
        String divToShow = "listView";

        String annID = request.getParameter("id");

        String mode = request.getParameter("mode");
        String fromsource;
	// A from value bound on the form takes precedence over the "from" request parameter; select
	// follows the same rule just below.
	if(from!=null) {
	     fromsource = from;
	}
        else{  
	     fromsource = request.getParameter("from");
	}
        if(select == null){
          select = request.getParameter("select");
        }
         logger.log(Level.FINEST, " get the from data in here: {0}", fromsource);

        logger.log(Level.FINEST, "AnnId : {0}, mode : {1}", new Object[] {annID, mode});
	// These attributes are set before dispatch so every page the action forwards to can read them.
	request.setAttribute("from",fromsource);
  	request.setAttribute("select",select);
        // Both id and mode are needed to reach edit or delete. If both are present but mode is
        // neither "edit" nor "delete", no later branch is tried and control falls to the failure
        // forward at the end.
        if (annID != null && mode != null) {
            if (mode.equals("edit")) {
                try {
                    request.setAttribute("name", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceAction.functionE")); //No I18N
		    // Fills the form from the stored row. A failure here, such as a missing announcement,
		    // is only logged, and the edit page is still shown with whatever the form held.
		    setDetailsInForm(new Long(annID), form, request);
                    String pageset = request.getParameter("page");
                    request.setAttribute("page", pageset);
                    request.setAttribute("announceID", annID);
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception in edit: {0}", e); //NO I18N
                }
                return mapping.findForward("newaddpage");
            } else if (mode.equals("delete")) { //NO I18N                
                try {
                    // Deletes by a criteria on ANNOUNCEID rather than by loading the row first.
                    // The "process" attribute is set only if the delete did not throw, but the
                    // same list page is returned either way.
                    ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("Announcement", "ANNOUNCEID"), new Integer(annID), 0));
                    request.setAttribute("process", "delete");
                } catch (Exception e) {
                    logger.log(Level.INFO, "Exception in Delete: {0}", e); //NO I18N
                }
                return mapping.findForward("viewPage1");
            }
        } else if (addButton != null) {
            DataObject addedLev = null;
            try {
                // Begin, add and commit must stay in this order; any exception up to the return
                // jumps to the rollback below.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                addedLev = addAnnounceInfo(form);
                ResourcesUtil.getInstance().getUserTransaction().commit();
                // The DataObject returned by add carries the ANNOUNCEID assigned to the new row,
                // which is read here for the mail and the redirect.
                Object temp = addedLev.getFirstValue("Announcement", "ANNOUNCEID");
                Long announceid = (Long) temp;
                try {
                    // Mail is sent after the commit and has its own catch, so a mail failure
                    // cannot trigger the outer rollback.
                    sendAnnouncementAsMail(announceid, request);
                } catch (Exception me) {
                    logger.log(Level.INFO, "Exception while sending announcement mail: {0}", me); //NO I18N
                }
                request.setAttribute("process", "add");
                af.setAddButton(null);
                // The add button and the field values are cleared so the same form instance does
                // not resubmit or prefill the next page.
                setFormValuesNull(af);
                ActionForward forward = mapping.findForward("viewPage");
                String path = forward.getPath();  //NO I18N
                logger.log(Level.FINEST, " Action forward path : {0}", path); //NO I18N
                // For example, a forward path "/x.do" with id 5, select "all" and from "home"
                // becomes "/x.do?id=5&select=all&from=home". A null select or from is appended as
                // the text "null".
                path = path +"?id="+announceid+"&select="+select+"&from="+fromsource; //NO I18N
                forward = new ActionForward(path);
                path = forward.getPath();
                logger.log(Level.INFO, " Action forward path : {0}", path); //NO I18N
                return forward;
            } catch (Exception e) {
                // After the rollback and failure message, control does not return here but falls
                // to the end, which adds a second failure message and forwards to viewPage1.
                ServiceDeskUtil.rollback("Exception while rolling back transaction, add new Announcement."); //No I18N
                ServiceDeskUtil.addFailureMessage(request, "Error while adding the Announcement details.", true); // No 18N
                logger.log(Level.INFO, "Exception in add to db: {0}", e); //NO I18N
            }
        } else if (updateButton != null) {
            try {
                // The id comes from the form's hidden item id, not from the "id" request
                // parameter. A non-numeric value throws inside the try and is rolled back like any
                // other failure.
                ResourcesUtil.getInstance().getUserTransaction().begin();
                String id = af.getItemId();
                saveAnnounceInfo(request, new Long(id), form);
                ResourcesUtil.getInstance().getUserTransaction().commit();
                Long annoid = new Long(id);
                try {
                    sendAnnouncementAsMail(annoid, request);
                } catch (Exception me) {
                    logger.log(Level.INFO, "Exception while sending announcement mail: {0}", me); //NO I18N
                }
                request.setAttribute("process", "edit");
                af.setUpdateButton(null);
                setFormValuesNull(af);
                logger.log(Level.FINEST, "Values before returning from update button : {0}", af);
                ActionForward forward = mapping.findForward("viewPage");
                String path = forward.getPath(); // No I18N
                logger.log(Level.FINEST, "Action forward path : {0}", path); // No I18N
                path = path +"?id="+annoid+"&select="+select+"&from="+fromsource; // No I18N
                forward = new ActionForward(path);
                path = forward.getPath();
                logger.log(Level.INFO, "Action forward path : {0}", path); // No I18N
                return forward;
            } catch (Exception e) {
                ServiceDeskUtil.rollback("Exception while rolling back transaction, update announcement."); //No I18N
                ServiceDeskUtil.addFailureMessage(request, "Error while updating the announcement details.", true); // No 18N
                logger.log(Level.INFO, "Exception in update to db: {0}", e); //NO I18N
            }
        } else if (mode != null && mode.equals("addnew")) {
            request.setAttribute("name", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceAction.functionA")); //No I18N
            setFormValuesNull(af);
            Date today = new Date();
            Long settoday = today.getTime();
            af.setDate_from(DateTime.longdateToString(settoday, "dd MMM yyyy HH:mm:ss"));
            // Prefill checks only the form's from value, not the request-parameter fallback held
            // in fromsource.
            if("problem".equals(from)){
                String probId = request.getParameter("PROBLEMID");
                if(probId != null){
                    Criteria cr1 = new Criteria(new Column("Problem", "PROBLEMID"), new Integer(probId), 0);
                    DataObject probObj = ResourcesUtil.getInstance().getPersistenceRemote().get("Problem", cr1);
                    Row probRow = probObj.getRow("Problem");
                    // Title and description are copied from the Problem row. When a
                    // ProblemResolution row exists, its WORKAROUND is appended under a Resolution
                    // heading as HTML in the message.
                    af.setTitle(probRow.get("TITLE").toString());

                    Criteria cr2 = new Criteria(new Column("ProblemResolution", "PROBLEMID"), new Integer(probId), 0);
                    DataObject probResolObj = ResourcesUtil.getInstance().getPersistenceRemote().get("ProblemResolution", cr2);
                    Row probResolRow = probResolObj.getRow("ProblemResolution");
                    if(probResolRow != null){
                        af.setMessage("<h4>Description :</h4><br>"+probRow.get("DESCRIPTION").toString()+"<br><br><h4>Resolution:</h4><br>"+probResolRow.get("WORKAROUND"));
                    }else{
                        af.setMessage("<h4>Description :</h4><br>"+probRow.get("DESCRIPTION").toString());
                    }
                }
            }else if("change".equals(from)){
                String chnId = request.getParameter("CHANGEID");
                if(chnId != null){
                    // Same prefill as the problem case, using ChangeDetails for title and
                    // description and, when present, the ChangeImpact DESCRIPTION as the second
                    // section.
                    Criteria cr1 = new Criteria(new Column("ChangeDetails", "CHANGEID"), new Integer(chnId), 0);
                    DataObject chnObj = ResourcesUtil.getInstance().getPersistenceRemote().get("ChangeDetails", cr1);
                    Row chnRow = chnObj.getRow("ChangeDetails");
                    af.setTitle(chnRow.get("TITLE").toString());

                    Criteria cr2 = new Criteria(new Column("ChangeImpact", "CHANGEID"), new Integer(chnId), 0);
                    DataObject chnImpObj = ResourcesUtil.getInstance().getPersistenceRemote().get("ChangeImpact", cr2);
                    Row chnImpRow = chnImpObj.getRow("ChangeImpact");
                    if(chnImpRow != null){
                        af.setMessage("<h4>Description :</h4><br>"+chnRow.get("DESCRIPTION").toString()+"<br><br><h4>Resolution :</h4><br>"+chnImpRow.get("DESCRIPTION"));
                    }else{
                        af.setMessage("<h4>Description :</h4><br>"+chnRow.get("DESCRIPTION").toString());
                    }
                    }
            }
            return mapping.findForward("newaddpage");
        }
        // Reached when no branch returned, including after a failed add or update.
        request.setAttribute("process", "empty"); //NO I18N
        ServiceDeskUtil.addFailureMessage(request, "Your Broweser not in update.", true);
        return mapping.findForward("viewPage1");
    }

    /**
     * Copies a stored announcement into the form for editing and converts stored values back to
     * the strings the form and checkbox use.
     */
    private void setDetailsInForm(Long annID, ActionForm form, HttpServletRequest request) throws Exception {
        AnnouncementForm af = (AnnouncementForm) form;
        String format = "dd MMM yyyy HH:mm:ss"; //NO I18N
	DataObject annDO = getAnnounceInfo(annID);
        if (annDO.containsTable("Announcement")) {
            af.setItemId(annID.toString());
            Long datefrom = (Long) annDO.getFirstValue("Announcement", "DATE_FROM");
            af.setDate_from(DateTime.longdateToString(datefrom, format));
            // A stored DATE_TO of 0 means no end date. It is shown as the localized placeholder
            // text, which saveAnnounceInfo recognizes and turns back into 0.
            Long dt = (Long) annDO.getFirstValue("Announcement", "DATE_TO");
            Long zero = new Long(0);
            if (dt.equals(zero)) {
                af.setDate_to(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceAction.dateToReplace"));
            } else {
                af.setDate_to(DateTime.longdateToString(dt, format));
            }
            af.setUserId(((Long) annDO.getFirstValue("Announcement", "USERID")).toString());
            // The checkbox means "not public". ISPUBLIC true leaves the box unset (null), and
            // false sets it to "on".
            Boolean view = (Boolean) annDO.getFirstValue("Announcement", "ISPUBLIC");
            if (view) {
                af.setIsPublic(null);
            } else {
                af.setIsPublic("on");
            }
            af.setMessage((String) annDO.getFirstValue("Announcement", "MESSAGE"));
            af.setTitle((String) annDO.getFirstValue("Announcement", "TITLE"));
        }
        logger.log(Level.FINEST, "Values in set parameters : {0}", annDO);
    }

    /**
     * Loads the announcement with the given ANNOUNCEID. An empty result throws a
     * ServiceDeskException carrying the no-data error code instead of returning an empty object.
     */
    private DataObject getAnnounceInfo(Long annID) throws Exception {
        Criteria criteria = new Criteria(new Column("Announcement", "ANNOUNCEID"), annID, 0); //NO I18N
        DataObject annDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Announcement", criteria); //NO I18N
        // Callers rely on this check; setDetailsInForm and saveAnnounceInfo read the Announcement
        // table without checking for rows.
        if (annDO.isEmpty()) {
            ServiceDeskException sde = new ServiceDeskException("Announcement does not exist.");
            sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw sde;
        }
        logger.exiting("Announcement", "getAnnounceInfo", annDO);
        return annDO;
    }

    /**
     * Writes the form's edited fields onto the existing row and persists it. USERID and
     * CREATEDDATE are left as they were stored.
     */
    private DataObject saveAnnounceInfo(HttpServletRequest request, Long annID, ActionForm form)
            throws Exception {
        AnnouncementForm af = (AnnouncementForm) form;
        String format = "dd MMM yyyy HH:mm:ss"; //NO I18N
        String id = af.getItemId();
        String datefrom = af.getDate_from();
        long date_from = DateTime.dateInLong(datefrom, format);
        String dateto = af.getDate_to();
        long date_to = 0;
        // dateto must not be null here. If it equals the localized placeholder, date_to stays 0;
        // otherwise it is parsed with the shared pattern, so a string in another format fails
        // through DateTime.
        if (!dateto.equals(ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.announcement.announceAction.dateToReplace"))) {
            date_to = DateTime.dateInLong(dateto, format);
        }
        String message = af.getMessage();
        String title = af.getTitle();
        String viewto = af.getIsPublic();
        // Inverse of setDetailsInForm: a checkbox value of "on" stores false, and anything else,
        // including null, stores true.
        Boolean ispublic = true;
        if (viewto != null && viewto.equals("on")) { //NO I18N
            ispublic = false;
        }
        // Reloading the row first means an id with no announcement throws here and the caller
        // rolls back.
        DataObject annDO_before = getAnnounceInfo(annID);
        logger.log(Level.FINEST, "in update  {0}", annDO_before);
        if (annDO_before.containsTable("Announcement")) {
            annDO_before.set("Announcement", "DATE_FROM", date_from);
            annDO_before.set("Announcement", "DATE_TO", date_to);
            annDO_before.set("Announcement", "MESSAGE", message);
            annDO_before.set("Announcement", "TITLE", title);
            annDO_before.set("Announcement", "ISPUBLIC", ispublic); //NO I18N
        }
        logger.log(Level.FINEST, "in update on the do {0}", annDO_before); //NO I18N
        // The update is sent with the modified DataObject from the load, so only the columns set
        // above change.
        DataObject annDO_after = ResourcesUtil.getInstance().getPersistenceRemote().update(annDO_before);
        logger.log(Level.FINEST, "in update after {0}", annDO_after); //NO I18N
        logger.exiting("AnnouncementForm", "saveAnnounceInfo", annDO_after); //NO I18N
        return annDO_after;
    }

    /**
     * Builds a single new Announcement row from the form and adds it. The result carries the
     * generated ANNOUNCEID that execute reads.
     */
    private DataObject addAnnounceInfo(ActionForm form)
            throws Exception {

        String format = "dd MMM yyyy HH:mm:ss"; //NO I18N
        AnnouncementForm af = (AnnouncementForm) form;
        String datefrom = af.getDate_from();
        long date_from = DateTime.dateInLong(datefrom, format);
        String dateto = af.getDate_to();
        long date_to;
        // On add, an empty end date maps to 0 (no end), whereas on update the localized
        // placeholder does. A null date_to would throw at this comparison.
        if (dateto.equals("")) { //NO I18N
            date_to = 0;
        } else {
            date_to = DateTime.dateInLong(dateto, format);
        }
        String message = af.getMessage();
        String title = af.getTitle();
        String viewto = af.getIsPublic();
        String use = af.getUserId();
        Long userid = new Long(use);
        // Same checkbox inversion as on update: "on" gives ISPUBLIC false.
        Boolean ispublic = true;
        if (viewto != null && viewto.equals("on")) { //NO I18N
            ispublic = false;
        }
        // CREATEDDATE is the server's current time in milliseconds and is set only here, never on
        // update.
        Date create = new Date();
        long createddate = create.getTime();
        DataObject addLevDO = null;
        DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row r_announce = new Row("Announcement");
        r_announce.set("DATE_FROM", date_from);
        r_announce.set("DATE_TO", date_to);
        r_announce.set("MESSAGE", message);
        r_announce.set("TITLE", title);
        r_announce.set("ISPUBLIC", ispublic);
        r_announce.set("CREATEDDATE", createddate);
        r_announce.set("USERID", userid);
        dobj1.addRow(r_announce);
        addLevDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
        logger.exiting("Announcement", "addannounceInfo", addLevDO); //NO I18N
        return addLevDO;
    }

    /**
     * Clears every field the add and edit pages show, but not the user id, buttons, from or
     * select.
     */
    private void setFormValuesNull(AnnouncementForm af) {
        af.setDate_from(null);
        af.setItemId(null);
        af.setDate_to(null);
        af.setMessage(null);
        af.setTitle(null);
        af.setIsPublic(null);
    }
    /**
     * Reads the recipient rows linked to this announcement through Notify_Announcement and
     * Notification_Recipients. Each loop pass overwrites emailIds, so the result is the last row's
     * RECIPIENT_EMAIL, or null when there are no rows.
     */
    public String getmailIds(Long announceid) throws Exception
    {
            SelectQueryImpl announceQuery = new SelectQueryImpl(new Table("Notify_Announcement"));
            announceQuery.addSelectColumn(new Column("Notify_Announcement", "*"));
             announceQuery.addSelectColumn(new Column("Notification_Recipients", "*"));
           Join announcementnotifyToRecipients = new Join("Notify_Announcement", "Notification_Recipients", new String[]{"NOTIFICATIONID"}, new String[]{"NOTIFICATIONID"}, 1);
       
           announceQuery.addJoin(announcementnotifyToRecipients);
             Criteria cr = new Criteria(new Column("Notify_Announcement", "ANNOUNCEID"), announceid, 0);
            announceQuery.setCriteria(cr);
             DataObject daob = DataAccess.get(announceQuery);
              Iterator itr = daob.getRows("Notification_Recipients");
              String emailIds=null;
             while (itr.hasNext()) {
                 Row announceRow = (Row)itr.next();
                 emailIds=announceRow.get("RECIPIENT_EMAIL").toString();
                 System.out.println("----------"+emailIds);
             }
           
                
         return emailIds;
    }

    /**
     * Fills the "Announcement_Notify" template's SUBJECT and CONTENT with values from the
     * announcement DataObject and hands both to the notification factory with the given to, cc and
     * bcc addresses.
     */
    public static void sendMailNotification(String toAddress,DataObject daob,Row announceRow,String ccAddress,String bccAddress) throws Exception 
        {
                System.out.println("iam inside in method.===");
                
                NotificationUtil nUtil = NotificationUtil.getInstance();
                
                ArrayList notTypes = new ArrayList();
                    
                notTypes.add("Announcement_Notify");
           // The list holds exactly one type, so the loop body runs once.
           for (int count = 0; count < notTypes.size(); count++) {
                    
                String notType = (String) notTypes.get(count);
                
                DataObject notDO = nUtil.getNotificationDetails(notType);
                
                Row notRow = notDO.getRow("NotificationContent");
                
                
                String type = "E-Mail";
                
                // titleM holds the template's SUBJECT and subject holds its CONTENT. Both are
                // passed through the same placeholder replacement against daob.
                String titleM = (String) notRow.get("SUBJECT");
                String subject = (String) notRow.get("CONTENT");
                System.out.println("**********titleM**********" + titleM);
                System.out.println("**********subject**********" + subject);
                titleM = nUtil.getReplacedString(titleM, daob, NotificationUtil.getReplaceListForAnnouncement());
                System.out.println("********taskid*******"+announceRow.get("ANNOUNCEID"));
                System.out.println("$$$$$Title$$$$$$" + titleM);
               
                subject = nUtil.getReplacedString(subject, daob, NotificationUtil.getReplaceListForAnnouncement());
                System.out.println("$$$$$subject$$$$$$" + subject);
                // The filled subject and content go in as the second and third arguments, with cc
                // fourth and bcc last.
                NotificationFactory.getInstance().sendMailNotification(toAddress, titleM, subject, ccAddress, null, null, null, null, null, bccAddress);
              
           }
    }
    /**
     * Loads the announcement again by id and mails it only when the request carries at least one
     * non-empty TO, CC or BCC parameter. A null id does nothing.
     */
    public static void sendAnnouncementAsMail(Long announceid, HttpServletRequest request) throws Exception {
        System.out.println("+++iam inside the send Announcement.");
        String announceMessage = null;
        String announceTitle = null;
        if (announceid != null) {
            SelectQueryImpl announceQuery = new SelectQueryImpl(new Table("Announcement"));
            announceQuery.addSelectColumn(new Column("Announcement", "*"));
            Criteria cr = new Criteria(new Column("Announcement", "ANNOUNCEID"), announceid, 0);
            announceQuery.setCriteria(cr);
            DataObject daob = DataAccess.get(announceQuery);
            // The query already filters on one ANNOUNCEID, so this row is the announcement just
            // saved by execute.
            Row announceRow = daob.getRow("Announcement");
            announceTitle = "Announcement made=" + (String) announceRow.get("TITLE");
            // Both branches test the same addresses and send the same mail. They differ only in
            // whether the message text is kept for the log line.
            if (announceRow.get("MESSAGE") != null) {
                announceMessage = (String) announceRow.get("MESSAGE");
                String toAddress = null;
                String ccAddress = null;
                String bccAddress =null;
                String check = request.getParameter("TO");
                // The condition holds if any one of TO, CC or BCC is non-null and non-empty, so a
                // CC-only request still sends, with a null to address.
                if ((request.getParameter("TO") != null && !check.equals("")) || (request.getParameter("CC") != null && !request.getParameter("CC").equals("")) || (request.getParameter("BCC") != null && !request.getParameter("BCC").equals(""))) 
                 {
                toAddress=request.getParameter("TO");
                ccAddress=request.getParameter("CC");
                bccAddress=request.getParameter("BCC");
                String user = request.getSession().getAttribute("userID").toString(); 
                 sendMailNotification(toAddress,daob,announceRow,ccAddress,bccAddress);
                }
                
                
                logger.log(Level.INFO, "Announcement message: "+announceMessage+">> To:"+toAddress+",CC:"+ccAddress);
            }
            else
            {
                announceMessage =null;
                String toAddress = null;
                String ccAddress = null;
                String bccAddress =null;
                String check = request.getParameter("TO");
                // Same address test and send as the branch above, used when the stored MESSAGE is
                // null.
                if ((request.getParameter("TO") != null && !check.equals("")) || (request.getParameter("CC") != null && !request.getParameter("CC").equals("")) || (request.getParameter("BCC") != null && !request.getParameter("BCC").equals(""))) 
                 {
                toAddress=request.getParameter("TO");
                ccAddress=request.getParameter("CC");
                bccAddress=request.getParameter("BCC");
                String user = request.getSession().getAttribute("userID").toString(); 
                 sendMailNotification(toAddress,daob,announceRow,ccAddress,bccAddress);
                }
                
              logger.log(Level.INFO, "Announcement message: ==null >> To:"+toAddress+",CC:"+ccAddress);
            }
                
        }
    }
       
    
    
}
