/*
 * Turns one fetched mail message into a help desk request, or drops it. processEMail reads the
 * parsed sender, recipients, subject, bodies and attachments through ProcessMailMessage and
 * rewrites script, event handler, style and body markup. It then decides whether the mail is a
 * notification this server sent, or whether it joins an existing request through a forum topic, a
 * reply message id or a request id in the subject. It builds the WorkOrder and related rows in one
 * DataObject and resolves or creates the sender as a user, then persists everything through
 * addWorkOrderAndHistory. The singleton keeps the current Message, woUtil and the default ids in
 * fields shared by every caller, so setMessage and initVariables must run before processEMail.
 */
package com.adventnet.servicedesk.mailutils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.util.QueueUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Message;

public class MailProcessor {
  
  private static Logger logger = Logger.getLogger(MailProcessor.class.getName());

  /**
   * Created lazily by getInstance; every caller shares this one object and therefore the message,
   * the default ids and woUtil stored in its fields.
   */
  private static MailProcessor mp = null;

  /**
   * Message handled by the next processEMail call; it is wrapped by ProcessMailMessage and also
   * passed to setMailHeaderProperties so header properties can be read from it directly.
   */
  Message m = null;

  /**
   * Ids loaded by initVariables; emailModeID becomes the request's MODEID, and applyDefaultValues
   * copies the default ids only into WorkOrderStates fields still empty after headers and business
   * rules, with defGroupID used for a WorkOrder_Queue row.
   */
  Integer emailModeID = null;
  Integer defPriorityID = null;
  Integer defCategoryID = null;
  Integer defStatusID = null;
  Integer defLevelID = null;
  Long defGroupID = null;

  /**
   * Assigned only in initVariables; processEMail, applyDefaultValues and addWorkOrderAndHistory
   * call through it, so it stays null and those calls fail until initVariables has run once.
   */
  WorkOrderUtil woUtil = null;

//  buffer size used when copying files
  private static int bl = 1024;

  /**
   * When false, checkContactDetails refuses to add an unknown sender: it writes a wrong
   * initialization entry to the error log, sends a system error notice and returns null, which
   * makes processEMail drop the mail.
   */
  public boolean addUserThroEmail = true;
  
  /**
   * Synchronized so two threads calling at the same time cannot each create their own instance and
   * overwrite the shared one.
   */
  public static synchronized MailProcessor getInstance() {
    if (mp == null) {
      mp = new MailProcessor();
    }
    return mp;
  }

  /**
   * Only stores the message; nothing is parsed until processEMail runs.
   */
  public void setMessage(Message msg) {
    logger.log(Level.INFO, "FFF Inside the message constructor of MailProcessor");
    this.m = msg;
  }

  /**
   * Reloads woUtil and every default id on each call, so changed defaults take effect on the next
   * call.
   */
  public boolean initVariables() throws Exception {
    logger.log(Level.INFO, "FFF Inside initVariables");
    woUtil = WorkOrderUtil.getInstance();
    
    emailModeID = DBUtilities.getInstance().getEmailModeID();
    defPriorityID = woUtil.getDefaultPriority();
    defCategoryID = woUtil.getDefaultCategory();
    defStatusID = woUtil.getDefaultStatus();
    defLevelID = woUtil.getDefaultLevel();
    defGroupID = woUtil.getDefaultGroup();

    logger.log(Level.INFO, "FFF emailModeID : " + emailModeID + " FFF defPriorityID : " + defPriorityID + " FFF defCategoryID : " + defCategoryID + " FFF defStatusID : " + defStatusID + " FFF defLevelID : " + defLevelID);
    // Email mode, priority, status and level are required and a null among them returns false; a
    // missing category or group is allowed because applyDefaultValues checks those two for null
    // before using them.
    if ((emailModeID == null) || (defPriorityID == null) || (defStatusID == null) || (defLevelID == null)) {
      return false;
    }
    return true;
  }

  /**
   * Runs the whole pipeline for the stored message and returns true on every path that does not
   * throw, including mails dropped for a blank sender, a mail filter match, a rejected or
   * unresolved contact, or a detected notification, so the result does not say whether a request
   * was added.
   */
  public boolean processEMail() throws Exception {

    // fetching the mail data //

    ProcessMailMessage pmm = new ProcessMailMessage(m);
    // Headers are processed before the body, and the getters below are read only after both calls
    // have run.
    pmm.processMailHeaders();
    pmm.processMail();

    boolean isThreadedReq = false;
    String replyID = null;
    Long forumTopicId = null;

    // The unique id, mail date and charset are fetched here without being kept; the unique id is
    // read again for the notification check, and setMailHeaderProperties reads all three itself
    // when building WorkOrder_EmailHeaders.
    pmm.getUniqueMailID();
    String sendersName = pmm.getSendersName();
    String fromAddress = pmm.getFromAddress();
    String toAddress = pmm.getToAddress();
    String ccAddress = pmm.getCCAddress();
    String bccAddress = pmm.getBCCAddress();
    String subject = pmm.getSubject();
    pmm.getMailDate();
    String mailContent = pmm.getMailContent();
    String htmlMailContent = pmm.getHtmlMailContent();
    String inReplyTo = pmm.getInReplyTo();
    String referencesHeader = pmm.getReferencesHeader();
    pmm.getCharset();
    String hasTxt = pmm.getMsgContainsTxt();
    String hasHtml = pmm.getMsgContainsHtml();
    String hasInLine = null;

    // A text only mail has no HTML body, so the text body stands in and passes through the same
    // rewriting, which means htmlMailContent holds a value for the rest of the method.
    if (htmlMailContent == null) {
      htmlMailContent = mailContent;
    }
    //to allow script tags as text in description
    if (htmlMailContent.toLowerCase().indexOf("script") >= 0) {
        // Opening and closing script tags in any letter case become literal text, so a tag such as
        // <SCRIPT src=x> is shown in the description as &lt;SCRIPT src=x> rather than being parsed
        // as a script element.
        htmlMailContent = htmlMailContent.replaceAll("(?i)<script", "&lt;script");
        htmlMailContent = htmlMailContent.replaceAll("(?i)</script", "&lt;/script");
    }
    // Puts an x in front of an on<word>= attribute that follows a space, slash or quote, but only
    // when a > comes before any further <, that is, only inside a tag: <img src=a onerror=f()>
    // becomes <img src=a xonerror=f()>, while 'turn on=off <b>' in plain text is left alone
    // because a < comes first.
    htmlMailContent = htmlMailContent.replaceAll("(?i)([\\s/\"'])(on\\w+\\s*=)(?=[^<>]*>)", "$1x$2");
    // Text only mail: <br> markers become newlines, every remaining angle bracket is escaped, then
    // each newline becomes <br>; for example 'a<b' followed by a newline and 'c' ends up as
    // 'a&lt;b<br>c', so the body shows as text with its line breaks kept.
    if (hasTxt.equals("Yes") && hasHtml.equals("No")) {
      htmlMailContent = htmlMailContent.replaceAll("<br>", "\n");
      htmlMailContent = htmlMailContent.replaceAll("<", "&lt;");
      htmlMailContent = htmlMailContent.replaceAll(">", "&gt;");
      htmlMailContent = htmlMailContent.replaceAll("\n", "<br>");
    }
    // HTML mail: line breaks are removed, each style block is wrapped in an HTML comment and body
    // and meta tags are renamed, so the mail's own styles and document tags do not apply when the
    // description is embedded in a page; only all lower case and all upper case tag spellings are
    // matched.
    if (hasHtml.equals("Yes")) {
      htmlMailContent = htmlMailContent.replaceAll("\n", "");
      htmlMailContent = htmlMailContent.replaceAll("\r", "");
      htmlMailContent = htmlMailContent.replaceAll("<style", "<!--xstyle>");
      htmlMailContent = htmlMailContent.replaceAll("</style>", "</xstyle-->");
      htmlMailContent = htmlMailContent.replaceAll("</body>", "</xbody>");
      htmlMailContent = htmlMailContent.replaceAll("<body", "<xbody");
      htmlMailContent = htmlMailContent.replaceAll("<meta", "<xmeta");
      htmlMailContent = htmlMailContent.replaceAll("<STYLE", "<!--xstyle>");
      htmlMailContent = htmlMailContent.replaceAll("</STYLE>", "</xstyle-->");
      htmlMailContent = htmlMailContent.replaceAll("</BODY>", "</xbody>");
      htmlMailContent = htmlMailContent.replaceAll("<BODY", "<xbody");
      htmlMailContent = htmlMailContent.replaceAll("<META", "<xmeta");
    }
    // Line breaks are removed from the subject before it is used as the title and searched for the
    // forum marker and the title delimiter.
    subject = subject.replaceAll("\n", "");
    subject = subject.replaceAll("\r", "");

    // A null or blank sender cannot be matched to a contact, so the mail is written to the error
    // log and reported as a system error with the HTML escaped subject and the text body, and then
    // dropped.
    if ((fromAddress == null) || (fromAddress.trim().equals(""))) {
      String str = "From address is empty in the e-mail. <br> Hence request is not getting generated out of the e-mail. <br>" + "[Email Subject] :  <br>" + StringUtil.escapeHtml(subject) + ". <br><br>" + "[Email Content] : " + mailContent + "<br><br>";
      ServiceDeskUtil.getInstance().populateErrorLog("MAIL_FETCHING","Issue in email processing",str);
      WorkOrderUtil.getInstance().notifySystemError("WARNING : Mail Processing",str);
      logger.log(Level.SEVERE, "Issue in Mail processing. Notification mail sent",str);
      return true;
    }

    // Regular attachments arrive as a name list plus a table from name to content; they are stored
    // only after the request exists, because the storage calls need its WORKORDERID.
    Hashtable fileHash = pmm.getAttachedFilesHash();
    Vector fileNamesVec = pmm.getAttachedFileNamesVec();
    // hasInLine is compared with "Yes" further down, before images are stored and before content
    // ids in the description are rewritten.
    hasInLine = pmm.getMsgContainsInline();
    Hashtable inlineHash = null;
    HashMap modifiedMap = new HashMap();

    Vector inlineFilesNames = null;
    LinkedHashMap inlineMap = null;

//    inline images are renamed to their index plus the original extension
    if(hasInLine.equals("Yes")){
      // Each inline file is renamed to its index plus the text from its first dot on, so names
      // logo.png, chart.v2.jpg and sig become 0.png, 1.v2.jpg and 2; modifiedMap keeps old name to
      // new name for the description rewrite, and inlineMap is re-keyed so images are stored under
      // the new names.
      inlineFilesNames = pmm.getInlineAttachedFileNamesVec();
      inlineMap = pmm.getInlineAttachedFilesHash();
      logger.log(Level.INFO, "Inline hasmap value is "+inlineMap);
      for(int cnt=0; cnt<inlineFilesNames.size(); cnt++){
        String fName=(String)inlineFilesNames.get(cnt);
        String ext="";
        if(fName.indexOf(".")>0){
          int inI=fName.indexOf(".");
          ext=fName.substring(inI,fName.length());
        }
        modifiedMap.put(inlineFilesNames.get(cnt),cnt+ext);
        // Removing and putting again moves the image to its new key at the end of the
        // LinkedHashMap; a name with no entry in inlineMap leaves null under the new key.
        Object val=inlineMap.remove(fName);
        inlineMap.put(cnt+ext,val);
      }
      logger.log(Level.INFO, "Inline hasmap value in the second location is "+inlineMap);
    } // end of if of hasInLine=Yes

    logger.log(Level.INFO, "FFF FFF fileHash : " + fileHash);
    logger.log(Level.INFO, "FFF FFF fileNamesVec : " + fileNamesVec);

    boolean isForumMail = false;
    // Forum mails carry this marker in the subject; checkForForumThread parses the text between it
    // and the next closing bracket as the forum topic id.
    String forumPattern = "[FORUM : ";
    Long parentReqId = null;
    // Holds the parent side of a thread: the forum parent's rows or the notification lookup
    // result; the product queue check, setDisplayStatus and setThreadedRequestEntries read it
    // later.
    DataObject dataO = null;

    // Forum related checking. //
    isForumMail = checkForForumMail(subject, forumPattern);
    // For a forum mail, the topic id selects an existing parent request through
    // WorkOrderThread_Forums, and the mail is threaded only when such a parent exists; without
    // one, parentReqId stays null and the new request is later recorded as the parent of that
    // topic.
    if (isForumMail) {
      logger.log(Level.INFO, "This is a forum mail...");
      forumTopicId = checkForForumThread(subject, forumPattern);
      parentReqId = getForumParentID(forumTopicId);
      if (parentReqId != null)
      {
          logger.log(Level.INFO, "isThreadedReq is made true");
        isThreadedReq = true;
      }
      dataO = getDataObjectForForumThreads(parentReqId);
    }
    else {
      //Request thread identification. //
      if ((inReplyTo != null) || (referencesHeader != null)) {
        isThreadedReq = true;
        // In-Reply-To is preferred over References when both are present, and the whole header
        // value is used as the message id to look up.
        if (inReplyTo != null) {
          replyID = inReplyTo;
        }
        else if (referencesHeader != null) {
          replyID = referencesHeader;
        }
      }
      // get the data object //
      if (isThreadedReq) {
        // A reply id counts only when it matches a notification message id linked to a request; an
        // empty result or one without Notify_WorkOrder cancels threading so that the subject
        // fallback below is tried.
        dataO = getWODO4ThreadedRequest(replyID);
        if (dataO.isEmpty() || !dataO.containsTable("Notify_WorkOrder")) {
          logger.log(Level.INFO,"Though reply id : {0} is present, no request is there to match the replyid, hence setting the replyid to null",replyID);
          replyID = null;
          isThreadedReq = false;
        }
      }
    }

    // Subject fallback: a request id between two title delimiters is mapped to the message id of
    // one of that request's notifications; any exception is only logged and leaves the mail
    // unthreaded.
    if (!isForumMail && replyID == null) {
      try {
        replyID = getReferenceIdForTitle(subject);
        if (replyID != null) {
          // The thread is accepted here without the emptiness check used for header ids, because
          // the id was read from a stored notification row.
          dataO = getWODO4ThreadedRequest(replyID);
          isThreadedReq = true;
        }
      }
      catch (Exception ee) {
        logger.log(Level.SEVERE,"Exception while parsing subject for request threading.", ee);
      }
    }

    logger.log(Level.INFO, "FFF FFF isThreadedReq : " + isThreadedReq + " FFF FFF replyID : " + replyID);
    // The mail's own message id is compared with stored notification ids to recognise mail this
    // server sent itself.
    String messageID = pmm.getUniqueMailID();

    // Notification mail checking. //

    boolean isNotificationMail = false;
    // Starts as true, so without product mode the generic notification check below decides, and in
    // product mode it stays true unless one of the checks below clears it.
    boolean isAddableRequest = true;
    boolean isProductBased = ServiceDeskUtil.getInstance().isProductBased();
    Vector vect = new Vector();
    if (isProductBased){
      // In product based mode each queue whose configured address appears in To, Cc or Bcc is
      // collected; the mail may then become one request per collected queue.
      vect = getQueueIdsForEmail(toAddress, ccAddress, bccAddress);
    }

    if (isProductBased) {
      Long remove_queue_id = null;
      if (messageID != null) {
        // A message id matching a notification sent for a queued request yields that request's
        // queue id; the mail is then treated as this server's own notification and is never
        // threaded.
        remove_queue_id = getRemoveQueueId_IfNotificationMail(messageID);
      }
      if (remove_queue_id != null) {
        isNotificationMail = true;
        isThreadedReq = false;
        // When the notifying queue is also a recipient it is removed from the list, so no request
        // is created for the queue that sent the mail; removeElement returns true here because
        // contains has just matched.
        if (vect.contains(remove_queue_id)) {
          isNotificationMail = vect.removeElement(remove_queue_id);
          if (isNotificationMail){
            logger.log(Level.INFO,"This is a notification mail from this server but this mail contains same sender queue recepient. So no need to add that as a new request . Notification for " + remove_queue_id);
          }
        }
        else {
          logger.log(Level.INFO,"This is a notification mail from this server but this mail  doesn't contains same sender & Recepient queue . Notification for " + remove_queue_id);
        }
      }
      // Any remaining queue recipient makes the mail addable even if it is a notification, and
      // with none left a notification is dropped. Example: a notification from queue 5 sent to
      // queues 5 and 7 leaves the list [7] and one request is added for queue 7.
      if (vect.size() > 0) {
        logger.log(Level.INFO,"This mail contains more than one queue recepient . Notification for "+remove_queue_id);
        isAddableRequest = true;
      }
      else if (isNotificationMail) {
        logger.log(Level.INFO,"This mail doesn't contains queue recepient . Notification for " + remove_queue_id);
        isAddableRequest = false;
      }
      // When the message id is not tied to a queued request, the generic check decides and
      // overrides the result above: any Notification_MessageId row with this id blocks the mail.
      if ((remove_queue_id == null) && (messageID != null)) {
        logger.log(Level.INFO,"This is a notification mail from this server but this mail not contains queue recepient .So check for normol notification check ");
        isAddableRequest = !isNotificationMail(messageID);
      }
    }
    else {
      // Without product mode the only test is whether this message id belongs to a notification
      // sent from this server.
      isAddableRequest = !isNotificationMail(messageID);
    }
    if (isAddableRequest){
    /*
     * Not a notification mail, so the mail is processed as a request.
     */

    // creating data objects for workorder and related tables //

    pmm.getCharset();
    String emailPriority = pmm.getXPriority();

    if (emailPriority == null) {
      emailPriority = "Not Provided";
    }

    pmm.getMailSize();

    logger.log(Level.INFO, "FFF sendersName : " + sendersName + " FFF fromAddress : " + fromAddress + " FFF toAddress : " + toAddress + " FFF ccAddress : " + ccAddress + " FFF bccAddress : " + bccAddress);

    // Every row of the new request is collected in this DataObject and written only when
    // addWorkOrderAndHistory adds it; the related rows copy the WORKORDERID value that woRow holds
    // at that point so the rows stay linked.
    DataObject dataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    Row woRow = new Row("WorkOrder");
    woRow.set("TITLE", subject);

    Row woDesc = new Row("WorkOrderToDescription");
    // The short DESCRIPTION is the text body passed through getUnHTMLTrimmedString with a limit of
    // 245, while the rewritten HTML body goes into FULLDESCRIPTION.
    String woDescription = new String(mailContent);

    if (woDescription != null) {
      woDescription = StringUtil.getInstance().getUnHTMLTrimmedString(woDescription,245);
    }

    woRow.set("DESCRIPTION", woDescription);
    boolean addDescAttachment = false;
    // mailLen measures the rewritten HTML body, which always holds a value by now; 65535
    // characters or more set addDescAttachment, so the full body is also written as a
    // RequestDescription.html attachment after the request is saved. Both branches store the full
    // body in FULLDESCRIPTION.
    int mailLen = 0;
    if (htmlMailContent != null){
    	mailLen = htmlMailContent.length();
    }
    else if (mailContent != null) {
    	mailLen = mailContent.length();
    }
    if (mailLen < 65535){
       woDesc.set("FULLDESCRIPTION", htmlMailContent);
       woDesc.set("WORKORDERID", woRow.get("WORKORDERID"));
    }else{
    	woDesc.set("FULLDESCRIPTION", htmlMailContent);
        woDesc.set("WORKORDERID", woRow.get("WORKORDERID"));
    	addDescAttachment = true;
    }

    dataObj.addRow(woDesc);
    dataObj.addRow(woRow);
    // Recipient rows are added before the clone below, so the mail filter check sees the To, Cc
    // and Bcc addresses.
    addWorkOrder_RecipientsEntries(toAddress,ccAddress,bccAddress, dataObj);
    // The filter check runs on a clone that also carries the sender's AaaContactInfo row, so that
    // row used for matching is never part of the request that gets saved.
    DataObject cloneDO = (DataObject) dataObj.clone();
    Row contactRow = new Row("AaaContactInfo");
    contactRow.set("EMAILID", fromAddress);
    cloneDO.addRow(contactRow);
    logger.log(Level.FINE, "Cloned object : {0}",cloneDO);
    // checkMailFilter returning false means a filter matched: the mail is written to the error log
    // as spam and dropped before any contact is looked up or created.
    if (!(ServiceDeskUtil.getInstance().checkMailFilter(cloneDO))) {
        String msg = " Mail Filter condition matched. Hence not creating a new request. \n Sender Name : " + sendersName + "\n From Address : " + fromAddress + "\n Title : " + subject+ "\n Description : " + htmlMailContent;
        logger.log(Level.SEVERE, msg);
        ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk","Spam mail filter condition matched",msg);
        return true;
    }
    
    // Contact check and userID
    
    boolean ack_Notification = true;
    // checkContactDetails returns 0 when the RejectMail setting rejects an unknown sender, null
    // when no user could be found or created, and otherwise the sender's user id, adding the user
    // first when needed.
    Long userID = checkContactDetails(fromAddress,sendersName);
    if ((userID != null) && (userID.equals(new Long(0)))) {
        logger.log(Level.INFO, "Unknown user so not create request");
    return true;
    }
    if (userID != null) {
      Criteria stat_crit = new Criteria(new Column("SDUser", "USERID"),userID,0);
      String user_status = (String) DBUtilities.getInstance().getResultObject("SDUser",stat_crit,"STATUS");
      if (user_status != null) {
        if (user_status.equals("UNAPPROVE")) {
          ack_Notification = false;
        }
      }
    }

    // A null user id, from a missing contact or a failed user creation, drops the mail after an
    // error log entry and a system error notice.
    if (userID == null) {
      logger.log(Level.SEVERE, "FFF User Does not exist. SO RETURNING and dropping the email.");
      String str = "Error while fetching user info for the <br>"+ "[Email Address] : " + fromAddress + " <br>" + "[Sender's Name] : " + sendersName +" <br>" + "[Email Subject] :  " + StringUtil.escapeHtml(subject)+" <br> Hence request is not getting generated out of the e-mail.  <br><br>"+ "[Email Content] : <br>" + mailContent +"<br>";
      ServiceDeskUtil.getInstance().populateErrorLog("MAIL_FETCHING","Unable to fetch contact.",str);
      WorkOrderUtil.getInstance().notifySystemError("Warning : Mail fetching",str);
      logger.log(Level.SEVERE, "Unable to fetch contact. Notification mail sent "+str);
      return true;
    }

    logger.log(Level.INFO, "FFF Before putting the userID : " + userID);
    // REQUESTERID is later used by addWorkOrderAndHistory to find the customer contract and to
    // decide on requester acknowledgements.
    woRow.set("REQUESTERID", userID);

    // Creation and last update times share one timestamp taken before the header, rule and SLA
    // steps.
    Long crTimeLong = new Long(System.currentTimeMillis());
    logger.log(Level.INFO, "FFF crTimeLongVV : " + crTimeLong);
    woRow.set("CREATEDTIME", crTimeLong);
    woRow.set("LASTUPDATED",crTimeLong);

    // CREATEDBYID is the system user, not the sender, and MODEID marks the request as created from
    // email.
    woRow.set("CREATEDBYID", ServiceDeskUtil.getInstance().getSystemUser());
    woRow.set("COMPLETEDTIME", new Long("0"));
    woRow.set("MODEID", emailModeID);
    
    // setMailHeaderProperties adds the WorkOrderStates, WorkOrder_Fields and WorkOrder_EmailHeaders rows
    dataObj = setMailHeaderProperties(dataObj,m,pmm);

    // Looks up the requester's customer, switches to the parent account when that customer is a
    // sub account, then searches ServiceContract for that customer filtered on FROM_DATE against
    // now, adding a TO_DATE condition only when the customer's first contract row has a TO_DATE.
    // The WorkOrder_Contract row itself is added in addWorkOrderAndHistory.
    logger.log(Level.INFO, "Checking if any contract is assosiated to this workorder and updating WorkOrder_Contract");
    Criteria custcrit=new Criteria(new Column("Customer_Requester","REQUESTER_ID"),userID,0);
	Long customerID = (Long)DBUtilities.getInstance().getResultObject("Customer_Requester",custcrit,"CUSTOMER_ID");
	Long contractID=null;
	if(customerID!=null)
	{
	logger.log(Level.INFO, "IF CustomerID not null");
	Criteria suba= new Criteria(new Column("SubAccount","SUBACCOUNTID"),customerID,0);
	Long issubacc=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");
	if(issubacc != null)
	{
		logger.log(Level.INFO, "IF SubAccount");
		customerID = (Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"PARENTACCOUNTID");
	}
    long currTime = System.currentTimeMillis();
    logger.log(Level.INFO, "Current System time currTime : {0}",currTime);
    Criteria contractcrit1=new Criteria(new Column("ServiceContract","CUSTOMER_ID"),customerID,0);
    Criteria contractcrit2=new Criteria(new Column("ServiceContract","FROM_DATE"),currTime,7);
    Criteria contractcrit = contractcrit1.and(contractcrit2);
    // TO_DATE is read with the customer condition alone, so the date limit on TO_DATE is added
    // only when such a contract carries an end date.
    Long todate=(Long)DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit1,"TO_DATE");
    logger.log(Level.INFO, "ServiceContract todate : {0}",todate);
    if(todate !=null)
    {
      Criteria contractcrit3 = new Criteria(new Column("ServiceContract","TO_DATE"),currTime,5);
      contractcrit = contractcrit.and(contractcrit3);
    }
    contractID=(Long)DBUtilities.getInstance().getResultObject("ServiceContract",contractcrit,"CONTRACTID");
        
    }

    logger.log(Level.INFO, "Checking if this is a forum mail");
    // A forum mail without an existing parent becomes the parent: this row links the new request
    // to the forum topic, so later mails with the same topic id thread onto it through
    // getForumParentID.
    if (isForumMail && (parentReqId == null)) {
      logger.log(Level.INFO, "Adding the WorkOrderThread_Forums data into dataObj");
      Row woThreaded_forums = new Row("WorkOrderThread_Forums");
      woThreaded_forums.set("PARENT_WOID", woRow.get("WORKORDERID"));
      woThreaded_forums.set("FORUM_TOPIC_ID", forumTopicId);
      // this ThreadRow is added to the DataObject
      dataObj.addRow(woThreaded_forums);

    } // end of addition to WorkOrderThread_Forums //

    // A temporary Customer row carrying the requester's support plan and account is present while
    // business rules, default values and the SLA lookup run, and is deleted before the request is
    // saved.
    Row custRow = new Row("Customer");
    logger.log(Level.INFO,"userID : " + userID);
    Long supPlanIdForRequester = CustomersUtil.getInstance().getSupportPlanIDForContact(new Long(userID.longValue()));
    logger.log(Level.INFO,"supPlanIdForRequester : " + supPlanIdForRequester);
    custRow.set("CUSTOMERTYPE_ID", supPlanIdForRequester);
    Hashtable accountHash = CustomersUtil.getInstance().getCustomerNameForRequester(new Long(userID.longValue()));
    logger.log(Level.INFO,"Trying to get the account for contact : " + accountHash);
    // The account id is taken only when the lookup returned a non-empty table; otherwise the
    // Customer row carries the support plan alone.
    if ((accountHash != null) && (accountHash.size() != 0)) {
         Long accountOfRequester = (Long)accountHash.get("CustomerID");
         logger.log(Level.INFO,"accountOfRequester : " + accountOfRequester);
         custRow.set("CUSTOMER_ID", accountOfRequester);
    }
    dataObj.addRow(custRow);
    
    logger.log(Level.FINE, "before BR : " + dataObj);

      // In product based mode a threaded mail stays threaded only when the parent request has a
      // queue and that queue is among the queues the mail was addressed to; otherwise it becomes a
      // new request.
      if (isProductBased) {
          if (isThreadedReq) {
              Long parent_queue_id = null;
              if ((dataO != null) && (dataO.containsTable("WorkOrder_Queue"))) {
                  parent_queue_id = (Long)dataO.getFirstValue("WorkOrder_Queue","QUEUEID");
              }
              if (parent_queue_id == null) {
                  isThreadedReq = false;
              }
              else {
                  if (!vect.contains(parent_queue_id)){
                      isThreadedReq = false;
                  }
              }
          }
      }

      logger.log(Level.INFO, "FFF FFF isThreadedReq : " + isThreadedReq);

      // A request that is not threaded is its own thread root: its WorkOrder_Threaded row points
      // from the request to itself and ISPARENT is true.
      if (!isThreadedReq && !dataObj.containsTable("WorkOrder_Threaded")) {
        // threaded row
        Row woThdRow = new Row("WorkOrder_Threaded");
        woThdRow.set("THD_WOID", woRow.get("WORKORDERID"));
        woThdRow.set("WORKORDERID", woRow.get("WORKORDERID"));
        woRow.set("ISPARENT", true);
        dataObj.addRow(woThdRow);
      }

      DataObject dup_ForProdbased = null;

    // With several queue recipients on a threaded mail, a copy is taken before any thread rows
    // exist, and rules, defaults and SLA are applied to it now; the loop below clones it for each
    // extra queue, and those become standalone requests.
    if (isProductBased && isThreadedReq) {
        if (vect.size() > 1) {
            dup_ForProdbased = (DataObject) dataObj.clone();
            // Added for SLA
            WorkOrderUtil.getInstance().applyBusinessRule(dup_ForProdbased);
            dup_ForProdbased = applyDefaultValues(dup_ForProdbased);
            dup_ForProdbased = woUtil.getSLAID(dup_ForProdbased);
            // The copy loses the temporary Customer row too, so no clone made from it carries that
            // row.
            dup_ForProdbased.deleteRow(custRow);
        }
      }

      // Threaded mail: the new request becomes a child; setDisplayStatus, run only when the
      // conversation feature is enabled, sets DISPLAYSTATUS, and setThreadedRequestEntries links
      // the child to the parent, copies the parent's states and reopens the parent.
      if (isThreadedReq) { // true if a parent request is present
        System.out.println("Trying to set the threads....");
        woRow.set("ISPARENT", false);

        //Display Status

        String convFeature = ServiceDeskUtil.getInstance().getConvFeatureDetails();
        if ((convFeature != null) && ("EnableConvFeature".equals(convFeature))) {
          dataObj = setDisplayStatus(dataO,dataObj,parentReqId,fromAddress,toAddress,ccAddress,bccAddress);
        }
        dataO = setThreadedRequestEntries(dataO, dataObj, parentReqId);
      }
	  
  	  // business rules for SLA
      if (!isThreadedReq) {
        WorkOrderUtil.getInstance().applyBusinessRule(dataObj);
      }

  	  // The parent's changed states row, held in dataO, is saved before the child request is
  	  // added.
  	  if (isThreadedReq) {
        ResourcesUtil.getInstance().getPersistenceRemote().update(dataO);
      }

  	// Defaults fill the states fields still empty after headers and rules, and getSLAID then works
  	// on the completed row.
  	dataObj = applyDefaultValues(dataObj);
  	dataObj = woUtil.getSLAID(dataObj);
    logger.log(Level.FINE, "dataObj after SLA : " + dataObj);
    
    // Removing the temporary Customer row keeps it out of the insert done by
    // addWorkOrderAndHistory.
    dataObj.deleteRow(custRow);
        
        // Stores the requester's account on the request, mapping a sub account to its parent: a
        // customer 12 that is a sub account of 3 gives ACCOUNTID 3 and SUBACCOUNTID 12, while a
        // plain account 3 gives ACCOUNTID 3 and a null SUBACCOUNTID.
        logger.log(Level.INFO, "Checking if any Account is assosiated to this workorder and updating WorkOrder_Account");
        Criteria acccrit=new Criteria(new Column("Customer_Requester","REQUESTER_ID"),userID,0);
	    Long accID = (Long)DBUtilities.getInstance().getResultObject("Customer_Requester",acccrit,"CUSTOMER_ID");
        logger.log(Level.INFO, "accID",accID);
	    Long subaccID = null;
	    if(accID !=null)
	    {
	      logger.log(Level.INFO, "IF AccountID not null");
	      Criteria suba1= new Criteria(new Column("SubAccount","SUBACCOUNTID"),accID,0);
	      subaccID=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba1,"SUBACCOUNTID");
	      if(subaccID != null)
		  {
		     logger.log(Level.INFO, "IF SubAccount");
		     accID = (Long)DBUtilities.getInstance().getResultObject("SubAccount",suba1,"PARENTACCOUNTID");
	      }
	      Row accrow = new Row("WorkOrder_Account");
	      accrow.set("WORKORDERID", woRow.get("WORKORDERID"));
	      accrow.set("ACCOUNTID", accID);
	      accrow.set("SUBACCOUNTID", subaccID);
	      dataObj.addRow(accrow);
	    }
	    
      // One request per queue: the first queue uses dataObj itself, threaded or not, and each
      // further queue uses a fresh clone of newAdd that is added as a standalone request.
      if (isProductBased && vect!=null && vect.size()>0) {
        DataObject data_pr_based = null;
        DataObject newAdd = null;
        // newAdd is the pre-rules copy for threaded mail or a clone of the finished dataObj, taken
        // before any queue row is set; with a single queue it stays null, which is fine because
        // the loop then makes only one pass.
        if (vect.size() > 1) {
            if (!isThreadedReq) {
                newAdd = (DataObject) dataObj.clone();
            }
            else {
                newAdd = dup_ForProdbased;
            }
        }
        Hashtable attachInfoHash = null;
        for (int prloop = 0; prloop < vect.size(); prloop++) {
          logger.log(Level.INFO, "Inside For loop prloop"+prloop);
          Long pr_based_queueId = (Long)vect.get(prloop);
          if (prloop > 0) {
            // From the second queue on, the request is standalone, so it gets a self-pointing
            // thread row and the new-request notifications.
            isThreadedReq = false;
            data_pr_based = (DataObject)newAdd.clone();
          }
          else{
            data_pr_based = dataObj;
          }

          // A WorkOrder_Queue row left by applyDefaultValues or by cloning is pointed at this
          // queue instead of adding a second queue row.
          if (data_pr_based != null && data_pr_based.containsTable("WorkOrder_Queue")) {
              Row woQueueRow_dup = data_pr_based.getRow("WorkOrder_Queue");
              woQueueRow_dup.set("QUEUEID", pr_based_queueId);
              woQueueRow_dup.set("CREATEDTIME",new Long(System.currentTimeMillis()));
              woQueueRow_dup.set("WORKORDERID",data_pr_based.getRow("WorkOrder").get("WORKORDERID"));
              data_pr_based.updateRow(woQueueRow_dup);
          }
          else {
            Row woQueueRow = new Row("WorkOrder_Queue");
            woQueueRow.set("QUEUEID", pr_based_queueId);
            woQueueRow.set("CREATEDTIME",new Long(System.currentTimeMillis()));
            woQueueRow.set("WORKORDERID",data_pr_based.getRow("WorkOrder").get("WORKORDERID"));
            data_pr_based.addRow(woQueueRow);
          }

           // A standalone request points its thread row at its own WorkOrder id; a thread row
           // copied by cloning is rewritten with the id taken from this DataObject's WorkOrder
           // row.
           if (!isThreadedReq && !data_pr_based.containsTable("WorkOrder_Threaded")){
              // threaded row
             Row woThdRow_dup = new Row("WorkOrder_Threaded");
             woThdRow_dup.set("THD_WOID",data_pr_based.getRow("WorkOrder").get("WORKORDERID"));
             woThdRow_dup.set("WORKORDERID", data_pr_based.getRow("WorkOrder").get("WORKORDERID"));
             data_pr_based.addRow(woThdRow_dup);
           }
           else if(!isThreadedReq && data_pr_based.containsTable("WorkOrder_Threaded")){
              Row woThdRow_dup = data_pr_based.getRow("WorkOrder_Threaded");
              woThdRow_dup.set("THD_WOID",data_pr_based.getRow("WorkOrder").get("WORKORDERID"));
              woThdRow_dup.set("WORKORDERID", data_pr_based.getRow("WorkOrder").get("WORKORDERID"));
              data_pr_based.updateRow(woThdRow_dup);
           }

          // adding WorkOrder here
	  DataObject add_dob = addWorkOrderAndHistory(data_pr_based, isThreadedReq, pmm,addDescAttachment);

	  // Rows are read from the DataObject returned by the add, whose WORKORDERID is the one the
	  // inline image folders are named after.
	  Row dup_row =  add_dob.getRow("WorkOrder");
	  Row descRow = add_dob.getRow("WorkOrderToDescription");
	  // Inline images are stored through storeInlineImages for the first request; later requests
	  // copy each file named in ATTACHMENT_NAMES from SRC_PATH into ../inlineimages/ under their
	  // own request id.
	  if(hasInLine.equals("Yes")){
              if (inlineHash == null) {
                  // inlineHash is set on the first pass only, so its source path and file names
                  // are reused for every later queue.
                  inlineHash = woUtil.storeInlineImages(inlineMap, (Long)dup_row.get("WORKORDERID"));
              }
              else{
                  System.out.println("inlineHash is not null... so copying");
                  String isrcPath = (String)inlineHash.get("SRC_PATH");
                  System.out.println("isrcPath : " + isrcPath);
                  String iattachments = (String)inlineHash.get("ATTACHMENT_NAMES");
                  String iattSize = (String)inlineHash.get("ATTACHMENT_SIZES");
                  long icrTime = System.currentTimeMillis();
                  // The folder is relative to the process working directory and named after the id
                  // of the request just added.
                  String itargetPath =  ".."+File.separator+"inlineimages"+File.separator+(dup_row.get("WORKORDERID")).toString();
                  System.out.println("itargetPath : "+itargetPath);
                  File fil1= new File(itargetPath);
                  fil1.mkdirs();
                  System.out.println("Copying file from " + isrcPath + " to "+itargetPath);
                  StringTokenizer istok = new StringTokenizer(iattachments,",");
                  while (istok.hasMoreTokens()) {
                      String ifName = istok.nextToken();
                      System.out.println("File Name is : " + ifName);
                      String is1 = isrcPath+File.separator+ifName;
                      System.out.println("s1 : " + is1);
                      String it1 = itargetPath+File.separator+ifName;
                      System.out.println("t1 : " + it1);
                      copyFile(is1, it1);
                  }
                  System.out.println("Making an entry for using AttachmentUtil WORKORDERID : " + dup_row.get("WORKORDERID"));
              }

              // Each key of getInlineIdNameMapper found in the stored description is replaced by a
              // path /inlineimages/workorder/<id>/<renamed file>; a key mapped to logo.png,
              // renamed 0.png, on request 42 becomes /inlineimages/workorder/42/0.png. The id in
              // the path is read from woRow, the WorkOrder row of dataObj.
              LinkedHashMap inlineId = pmm.getInlineIdNameMapper();
              String messDesc = (String) descRow.get("FULLDESCRIPTION");
              Iterator itr = inlineId.keySet().iterator();
              while(itr.hasNext()){
                  String key=(String)itr.next();
                  String actualName=(String)inlineId.get(key);
                  System.out.println("--STRREPLACE CHANGED CODE--");
                  messDesc = messDesc.replace(key, "/inlineimages/workorder/"+woRow.get("WORKORDERID").toString()+"/"+(String)modifiedMap.get(actualName));
              }//end of while
              // The rewritten description and the WorkOrder row are updated in the DataObject and
              // saved in a second persistence call.
              descRow.set("FULLDESCRIPTION",messDesc);
              add_dob.updateRow(descRow);
              add_dob.updateRow(dup_row);
              ResourcesUtil.getInstance().getPersistenceRemote().update(add_dob);
	  }

	  // adding file attachments here -
	  if ((fileNamesVec != null) && (fileNamesVec.size() != 0)) {
	      // The first request stores the attachments; the SRC_PATH, ATTACHMENT_NAMES and
	      // ATTACHMENT_SIZES values returned let later requests copy each comma separated file
	      // into their own getTargetPath folder.
	      logger.log(Level.INFO, "FFF FFF Attachments found... ");
	      try {
	          // Any failure while storing or copying is only logged, so the request stays saved
	          // without those attachments.
	          if (attachInfoHash == null) {
	              System.out.println("attachInfoHash is null... so storing");
	              attachInfoHash= woUtil.storeAttachments(fileNamesVec,fileHash,new Long(System.currentTimeMillis()),(Long)dup_row.get("WORKORDERID"),userID);
	          }
	          else {
	              System.out.println("attachInfoHash is not null... so copying");
	              String srcPath = (String)attachInfoHash.get("SRC_PATH");
	              System.out.println("srcPath : " + srcPath);
	              String attachments = (String)attachInfoHash.get("ATTACHMENT_NAMES");
	              System.out.println("attachments : " + attachments);
	              String attSize = (String)attachInfoHash.get("ATTACHMENT_SIZES");
	              System.out.println("attSize : " + attSize);
	              long crTime = System.currentTimeMillis();
	              System.out.println("crTime : " + crTime);
	              // The target folder uses the copy time's month and year plus the new request id,
	              // the same layout as getTargetPath builds elsewhere.
	              String targetPath = getTargetPath(crTime,(Long)dup_row.get("WORKORDERID"));
	              System.out.println("targetPath : " + targetPath);
	              System.out.println("Trying to create directory for the target path...");
	              File f1= new File(targetPath);
	              f1.mkdirs();
	              System.out.println("Copying file from " + srcPath + " to " + targetPath);
	              StringTokenizer stok = new StringTokenizer(attachments,",");
	              while (stok.hasMoreTokens()) {
	          	  String fName = stok.nextToken();
	                  System.out.println("File Name is : " + fName);
	          	  String s1 = srcPath+File.separator+fName;
	          	  System.out.println("s1 : " + s1);
	          	  String t1 = targetPath+File.separator+fName;
	          	  System.out.println("t1 : " + t1);
	                  copyFile(s1, t1);
	              }
	              System.out.println("Making an entry for using AttachmentUtil WORKORDERID : " + dup_row.get("WORKORDERID"));
	              // The copied files are registered against the new request with the sizes
	              // recorded for the first request and the sender as the attaching user.
	              AttachmentUtil.getInstance().addAttachments(attachments,attSize,"Request",userID,(Long)dup_row.get("WORKORDERID"),new Long(crTime));
	          }
	      }
	      catch (Exception fileE) {
	          logger.log(Level.SEVERE,"Error in storing attachment in request",fileE);
	      }
	  }
	  else {
	      logger.log(Level.INFO, "FFF FFF No attachments found... ");
	  }

        }// end of for loop
    }
    else{    
      // Without product queues a single request is added, with its inline images and attachments
      // handled once.
      DataObject add_dob = addWorkOrderAndHistory(dataObj, isThreadedReq, pmm,addDescAttachment);
      Row wo_after =  add_dob.getRow("WorkOrder");
      Row des_after= add_dob.getRow("WorkOrderToDescription");
      if(hasInLine.equals("Yes")){
    	  // A failure to store inline images is only printed; the description is still rewritten
    	  // and saved afterwards.
    	  try {woUtil.storeInlineImages(inlineMap, (Long)wo_after.get("WORKORDERID"));}
    	  catch(Exception etnn){
                String exMess=etnn.getMessage();
                System.out.println("In MailProc : "+exMess);
            }
          // The same key replacement as in the queue loop: each inline key becomes a path under
          // /inlineimages/workorder/ with the request id and the renamed file.
          LinkedHashMap inlineId = pmm.getInlineIdNameMapper();
          String messDesc = (String) des_after.get("FULLDESCRIPTION");
          Iterator itr = inlineId.keySet().iterator();
          while(itr.hasNext()){
              String key=(String)itr.next();
              String actualName=(String)inlineId.get(key);
              System.out.println("--STRREPLACE CHANGED CODE1--");
              messDesc = messDesc.replace(key, "/inlineimages/workorder/"+woRow.get("WORKORDERID").toString()+"/"+(String)modifiedMap.get(actualName));
          }
              des_after.set("FULLDESCRIPTION",messDesc);
              add_dob.updateRow(des_after);
              add_dob.updateRow(wo_after);
              ResourcesUtil.getInstance().getPersistenceRemote().update(add_dob);
      }
        // adding file attachments here -
        if ((fileNamesVec != null) && (fileNamesVec.size() != 0)) {
            // Attachment errors are logged and do not undo the saved request.
            logger.log(Level.INFO, "FFF FFF Attachments found... ");
            try {
                woUtil.storeAttachments(fileNamesVec,fileHash,new Long(System.currentTimeMillis()),(Long)wo_after.get("WORKORDERID"),userID);
            }
            catch (Exception fileE) {
                logger.log(Level.SEVERE,"Error in storing attachment in request",fileE);
            }
        }
        else {
            logger.log(Level.INFO, "FFF FFF No attachments found... ");
        }
    }//else isProductBased
   }//is addable
   else{
       // Reached when the notification checks cleared isAddableRequest; nothing is stored for this
       // mail.
       logger.log(Level.INFO, "Since this is a notification mail, sent from ServiceDesk it is not processed as new request.");
   }

    return true;
  }

    /**
     * Loads the forum parent's WorkOrder row together with its WorkOrderStates and WorkOrder_Queue
     * rows, the tables the product queue check and setThreadedRequestEntries read from dataO.
     */
    private DataObject getDataObjectForForumThreads(Long parentReqId) throws Exception
  {
      
    SelectQueryImpl sqImpl= new SelectQueryImpl(new Table("WorkOrder"));
    Join j1 = new Join("WorkOrder","WorkOrderStates",new String[]{"WORKORDERID"},new String[]{"WORKORDERID"},2);
    sqImpl.addJoin(j1);
    Join j2=new Join("WorkOrder","WorkOrder_Queue",new String[]{"WORKORDERID"},new String[]{"WORKORDERID"},1);
    sqImpl.addJoin(j2);
    sqImpl.setCriteria(new Criteria(new Column("WorkOrder","WORKORDERID"),parentReqId,0));
    sqImpl.addSelectColumn(new Column("WorkOrder","*"));
    sqImpl.addSelectColumn(new Column("WorkOrderStates","*"));
    sqImpl.addSelectColumn(new Column("WorkOrder_Queue","*"));
    DataObject dataO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
    
     return dataO;
  }

    /**
     * Follows a message id from Notification_MessageId through Notify_WorkOrder to the request,
     * its states and its queue; processEMail treats a result that is empty or has no
     * Notify_WorkOrder table as no thread.
     */
    public DataObject getWODO4ThreadedRequest(String replyID) throws Exception
  {
      

    SelectQueryImpl sqImpl= new SelectQueryImpl(new Table("Notification_MessageId"));
    Join j1 = new Join("Notification_MessageId","Notify_WorkOrder",new String[]{"NOTIFICATIONID"},new String[]{"NOTIFICATIONID"},1);
    sqImpl.addJoin(j1);
    Join j2=new Join("Notify_WorkOrder","WorkOrder",new String[]{"WORKORDERID"},new String[]{"WORKORDERID"},1);
    sqImpl.addJoin(j2);
    Join j3 = new Join("WorkOrder","WorkOrderStates",new String[]{"WORKORDERID"},new String[]{"WORKORDERID"},2);
    sqImpl.addJoin(j3);
    Join j4=new Join("WorkOrder","WorkOrder_Queue",new String[]{"WORKORDERID"},new String[]{"WORKORDERID"},1);
    sqImpl.addJoin(j4);
    sqImpl.setCriteria(new Criteria(new Column("Notification_MessageId","MESSAGEID"),replyID,0));
    sqImpl.addSelectColumn(new Column("WorkOrder","*"));
    sqImpl.addSelectColumn(new Column("WorkOrderStates","*"));
    sqImpl.addSelectColumn(new Column("WorkOrder_Queue","*"));
    sqImpl.addSelectColumn(new Column("Notification_MessageId","*"));
    sqImpl.addSelectColumn(new Column("Notify_WorkOrder","*"));
    DataObject dataO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
    logger.log(Level.FINE," getWODO4ThreadedRequest dataO : " +dataO);
    
    return dataO;
  }

  /**
   * Keeps only the text before the reply marker line and then only the text before the first
   * occurrence of toAddress; for example 'Thanks' followed by the marker line yields 'Thanks'.
   */
  private String formatDescription(String descForm, String toAddress) {
    int index = descForm.indexOf("When replying, type your text above this line");

    if (index != (-1)) {
      descForm = descForm.substring(0, index);
    }
    index = descForm.indexOf(toAddress);
    if (index != -1) {
      descForm = descForm.substring(0, index);
    }

    return descForm;
  }

  /**
   * True when any Notification_MessageId row carries this message id, that is, the mail is a
   * notification this server sent; a null id and a failed query both return false.
   */
  private boolean isNotificationMail(String messageID) {

    boolean value = false;
    if (messageID == null) {
      logger.log(Level.INFO, "MessageID of the received mail is null.  Hence going to return as false.");
      return value;
    }
    try {
    	DataObject notDO= ResourcesUtil.getInstance().getPersistenceRemote().get("Notification_MessageId", new Criteria(new Column("Notification_MessageId", "MESSAGEID"), messageID,0));
    	if ((!notDO.isEmpty()) && (notDO.containsTable("Notification_MessageId"))) {
    		value = true;
    	}
    }
    catch (Exception e) {
      e.printStackTrace();
      logger.log(Level.INFO, " Exception while trying to check isNotificationMail.");
    }

    return value;
  }



  /**
   * Takes the text between the first two occurrences of the configured delimiter, parses it as a
   * request id and returns the MESSAGEID of a notification sent for that request. With a delimiter
   * of ## the subject 'Re: Printer ##1052## broken' gives 1052; fewer than two delimiters, a
   * non-numeric id or a request without notifications return null.
   */
  private String getReferenceIdForTitle(String subject) throws Exception
  {
      String delimiter = ServiceDeskUtil.getInstance().getRequestTitleDelimiter();
      int i=subject.indexOf(delimiter);
      String referenceId = null;
      if(i != -1) {
        // The second search starts after the first delimiter, so an id enclosed by a delimiter on
        // both sides is found.
        int j=subject.indexOf(delimiter, i+delimiter.length());
        if(j != -1) {
          String woIdStr=subject.substring(i+delimiter.length(), j);
          logger.log(Level.INFO, "Parent woId : {0}",woIdStr);
          try {
             // Only NumberFormatException is caught here; database errors go up to processEMail,
             // which logs them and leaves the mail unthreaded.
             Long woId=new Long(woIdStr);
             Long notificationId=(Long)DBUtilities.getInstance().getResultObject("Notify_WorkOrder",new Criteria(new Column("Notify_WorkOrder","WORKORDERID"),woId , 0),"NOTIFICATIONID");
             logger.log(Level.INFO, "Notificationid : {0}",notificationId);
             if(notificationId != null) {
                 referenceId = (String)DBUtilities.getInstance().getResultObject("Notification_MessageId",new Criteria(new Column("Notification_MessageId","NOTIFICATIONID"),notificationId , 0),"MESSAGEID");
             }
          }
          catch (NumberFormatException e) {
            logger.log(Level.SEVERE, "The subject : {0} is not properly formed for a thread.",subject);
          }
        }
      }
      logger.log(Level.INFO, "Reference Id : {0}",referenceId);
      return referenceId;
    }

    /**
     * Fills empty WorkOrderStates fields in order: category, then an owner taken from the category
     * when no queue row exists yet, then priority, status and level. Last, when there is still no
     * queue row, it adds one for the default group if no owner is set or the owner is a technician
     * of that group. It requires a WorkOrderStates row in dataObj.
     */
    public DataObject applyDefaultValues(DataObject dataObj) throws Exception
    {
        Long ownerID = null;   
        Row wosRowNew = dataObj.getFirstRow("WorkOrderStates");
        
        if (wosRowNew.get("CATEGORYID") == null) {
            if (defCategoryID != null) {
                wosRowNew.set("CATEGORYID", defCategoryID);
            }
        }

        // The category owner is looked up only when no queue row exists yet and no owner came from
        // headers or rules; a failed lookup is logged and the owner stays empty.
        if (!dataObj.containsTable("WorkOrder_Queue")) {
            if ((wosRowNew.get("OWNERID") == null) && (wosRowNew.get("CATEGORYID") != null)) {
                try {
                    logger.log(Level.INFO, "FFF Getting ownerid");
                    ownerID = DBUtilities.getInstance().getOwnerForCategory((Integer) wosRowNew.get("CATEGORYID"));
                    logger.log(Level.INFO, "FFF Setting ownerid");
                    wosRowNew.set("OWNERID", ownerID);
                    wosRowNew.set("ASSIGNEDTIME",new Long(System.currentTimeMillis()));
                }
                catch (Exception ettn) {
                    logger.log(Level.INFO, "FFF No owner for category : " + defCategoryID);
                    ettn.printStackTrace();
                }
            }
        }

        // ownerID is taken from the row again so an owner set by headers or rules counts as well.
        if (wosRowNew.get("OWNERID") != null) {
            ownerID = (Long) wosRowNew.get("OWNERID");
        }

        if (wosRowNew.get("PRIORITYID") == null) {
            if (defPriorityID != null) {
                wosRowNew.set("PRIORITYID", defPriorityID);
            }
        }
        if (wosRowNew.get("STATUSID") == null) {
            if (defStatusID != null) {
                wosRowNew.set("STATUSID", defStatusID);
            }
        }
        if (wosRowNew.get("LEVELID") == null) {
            if (defLevelID != null) {
                wosRowNew.set("LEVELID", defLevelID);
            }
        }
        // Example: default group 4 with an owner who is not a technician of group 4 adds no queue
        // row, so the request keeps its owner without a group.
        if (!dataObj.containsTable("WorkOrder_Queue")) {
            if (defGroupID != null) {
                ownerID = (Long) wosRowNew.get("OWNERID");
                if (ownerID == null) {
                    Row groupRow = new Row("WorkOrder_Queue");
                    groupRow.set("WORKORDERID", wosRowNew.get("WORKORDERID"));
                    groupRow.set("QUEUEID", defGroupID);
                    groupRow.set("CREATEDTIME",new Long(System.currentTimeMillis()));
                    groupRow.set("ISESCALATED",new Boolean(false));
                    dataObj.addRow(groupRow);
                }
                else {
                    boolean isTechInGroup = WorkOrderUtil.getInstance().checkQueueTech(defGroupID,ownerID);
                    if (isTechInGroup) {
                        Row groupRow = new Row("WorkOrder_Queue");
                        groupRow.set("WORKORDERID", wosRowNew.get("WORKORDERID"));
                        groupRow.set("QUEUEID", defGroupID);
                        groupRow.set("CREATEDTIME",new Long(System.currentTimeMillis()));
                        groupRow.set("ISESCALATED",new Boolean(false));
                        dataObj.addRow(groupRow);
                    }
                }
            }
        }
        // The states row is updated in place and the same DataObject is returned for chaining.
        dataObj.updateRow(wosRowNew);
        return dataObj;
    }

  /**
   * Saves the prepared request, then links a service contract, runs a second SLA pass, optionally
   * writes the description file, and for a thread child notifies the parent's contacts and writes
   * history on the parent. It also sends the new-request or thread acknowledgements and a CREATE
   * history entry. If the first add fails, a clone is added again with 'As in attachment' as its
   * description and the body saved as RequestDescription.html. It returns the DataObject produced
   * by the persistence add.
   */
  public DataObject addWorkOrderAndHistory(DataObject dataObj,boolean isThreadedReq, ProcessMailMessage pmm, boolean addDescAttachment) throws Exception
  {
	  
	String sendersName = pmm.getSendersName();
    String subject = pmm.getSubject();
    String fromAddress = pmm.getFromAddress();
    String mailContent = pmm.getMailContent();
    String htmlMailContent = pmm.getHtmlMailContent();
	  
	// woRow and wosRow belong to the DataObject passed in, so their values and later writes refer
	// to it rather than to the one returned by the add.
	Row woRow = dataObj.getRow("WorkOrder");
	Row wosRow = dataObj.getRow("WorkOrderStates");
    // When the mail has no HTML body, the stored FULLDESCRIPTION is used instead, so the
    // description file still gets content.
    if (htmlMailContent == null) {
      htmlMailContent = (String) dataObj.getFirstValue("WorkOrderToDescription", "FULLDESCRIPTION");
    }
    // The owner read here, before saving, decides whether a technician notice is sent further
    // down.
    Long ownerID = (Long)wosRow.get("OWNERID");
    
    Long uID = null;
	  try{
		  // Id of the user whose FIRST_NAME equals the mandatory user name; it becomes the
		  // operation owner of every history row written here and stays null when the lookup
		  // fails.
		  uID = (Long)DBUtilities.getInstance().getResultObject("AaaUser",new Criteria(new Column("AaaUser","FIRST_NAME"),ServiceDeskUtil.getMandatoryUser(), 0),"USER_ID");
	  }
	  catch(Exception eetnn){
		  logger.log(Level.INFO, "FFF Error in getting UserID");
		  eetnn.printStackTrace();
	  }
    
    // Stop Clock functionality for helpdesk
    Integer status = (Integer)dataObj.getFirstValue("WorkOrderStates","STATUSID");
    // A status configured to stop the clock puts the request on hold before it is saved.
    if(status != null) {
    	boolean stopClock = ServiceDeskUtil.getInstance().getStatusStopClock(status);
    	if(stopClock) {
    	  WorkOrderUtil.getInstance().requestHoldOperation(dataObj, "hold",null,status.toString());
        }
    }
    
    // An empty result stands in if saving fails before addedReqDO is reassigned.
    DataObject addedReqDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
    DataObject clonedataObj = null;
    boolean isAdded = false;
	try {
        logger.log(Level.INFO, "Adding the data object");
        // The clone is taken before the add, so the retry path below starts again from rows that
        // were never saved.
        clonedataObj = (DataObject)dataObj.clone();
		// Only the first add runs inside this user transaction; the catch block's rollback applies
		// when the add or commit fails.
		ResourcesUtil.getInstance().getUserTransaction().begin();
		addedReqDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObj);
		ResourcesUtil.getInstance().getUserTransaction().commit();
		// Marks that the request is stored; errors after this point, such as in contract lookup or
		// the description file, skip both retry blocks in the catch so the request is not added
		// twice.
		isAdded = true;
		
		// product based contract
		
    	Long woIDD = (Long)  woRow.get("WORKORDERID");
    	// Chooses the contract after the insert. If the request has a WorkOrder_Product row, the
    	// contract must match the requester's customer and that product as COMPONENTID; otherwise
    	// COMPONENTID is compared with null. Both paths check FROM_DATE against now and accept a
    	// TO_DATE compared with now or a null TO_DATE.
    	Long reqID = (Long) woRow.get("REQUESTERID");
    	 System.out.println("reqID in menaa:" + reqID);
    	Criteria custcrit=new Criteria(new Column("Customer_Requester","REQUESTER_ID"),reqID,0);
    	Long customerID = (Long)DBUtilities.getInstance().getResultObject("Customer_Requester",custcrit,"CUSTOMER_ID");
    	SelectQueryImpl sqll = new SelectQueryImpl(new Table("WorkOrder_Product"));
    	sqll.addSelectColumn(new Column("WorkOrder_Product","*"));
    	// All WorkOrder_Product rows are read, and the row for this request is picked from that
    	// DataObject in memory.
    	DataObject dObjectt = ResourcesUtil.getInstance().getPersistenceRemote().get(sqll);
    	Long contractIDD=null;
    	 Criteria prgood= new Criteria(new Column("WorkOrder_Product","WORKORDERID"), woIDD ,0);
    	 Row productRow = dObjectt.getRow("WorkOrder_Product",prgood);
    	 if(productRow != null)
    	 {
    		 Object productIdObj=productRow.get("PRODUCT_ID");
    		 String productIdStr = productIdObj.toString();
    		 // The product id is converted through its string form to an int for the COMPONENTID
    		 // comparison.
    		 int productId = Integer.parseInt(productIdStr);
    		 Criteria prodcrit1=new Criteria(new Column("ServiceContract","CUSTOMER_ID"),customerID,0);
    		 long currTime = System.currentTimeMillis();
    		 Criteria contractcrit2=new Criteria(new Column("ServiceContract","FROM_DATE"),currTime,7);
    		 Criteria critt=new Criteria(new Column("ServiceContract","COMPONENTID"),productId,0);
    		 Criteria prodcrit4= prodcrit1.and(critt);
    		 Criteria contractcrit = prodcrit4.and(contractcrit2);
    		    	Criteria contractt = null;
    		      Criteria contractcrit3 = new Criteria(new Column("ServiceContract","TO_DATE"),currTime,5).or(new Criteria(new Column("ServiceContract","TO_DATE"),null,0));
    		      contractt = contractcrit.and(contractcrit3);
    		      contractIDD=(Long)DBUtilities.getInstance().getResultObject("ServiceContract",contractt,"CONTRACTID");
    	 }
    	 else
    	 {
    		 // With no product row, prId stays null, so the lookup matches contracts whose
    		 // component id compares equal to null.
    		 String prId = null;
    		 if(prId == null)
    		 {
    	    long currTime = System.currentTimeMillis();
    	    Criteria concr1 = new Criteria(new Column("ServiceContract", "FROM_DATE"), currTime, 7);
    	    Criteria concr2  = new Criteria(new Column("ServiceContract", "CUSTOMER_ID"), customerID, 0);
    	    Criteria concr3 = new Criteria(new Column("ServiceContract", "COMPONENTID"), prId, 0);
    	    Criteria concr4 = concr2.and(concr3);
    	    Criteria concr5 = concr4.and(concr1);
    	    	Criteria concr7 = null;
    	      Criteria concr6 = new Criteria(new Column("ServiceContract", "TO_DATE"), currTime, 5).or(new Criteria(new Column("ServiceContract", "TO_DATE"), null, 0));
    	      concr7 = concr5.and(concr6);
    	      contractIDD = (Long) DBUtilities.getInstance().getResultObject("ServiceContract", concr7, "CONTRACTID");
    	} 
    	 }
    	 // A found contract is linked through a WorkOrder_Contract row that the next update
    	 // writes.
    	 if(contractIDD != null)
    	    {
    	      logger.log(Level.INFO, "Current contractID : {0}",contractIDD);
    	      Row contractrow = new Row("WorkOrder_Contract");
    	      contractrow.set("WORKORDERID", woRow.get("WORKORDERID"));
    	      contractrow.set("CONTRACTID", contractIDD);
    	      dataObj.addRow(contractrow);
    	  }
    	// The first update writes the contract row, and the second writes what the repeated
    	// getSLAID call changed.
    	ResourcesUtil.getInstance().getPersistenceRemote().update(dataObj);
        
        woUtil.getSLAID(dataObj);
        ResourcesUtil.getInstance().getPersistenceRemote().update(dataObj);
        logger.log(Level.INFO, "Is adding desc as Attachment ? " + addDescAttachment);
        // Large bodies are also written as RequestDescription.html under
        // ../fileAttachments/Request/<MMMyyyy>/<request id> and registered as an attachment of the
        // request, with an error log entry noting the mail size.
        if(addDescAttachment){
     	   logger.log(Level.INFO, "Inside adding desc as Attachment");
     	   SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy", Locale.US);
            String date = sd.format(new Date(System.currentTimeMillis()));
     	   Long workOID=(Long)addedReqDO.getFirstValue("WorkOrder", "WORKORDERID");
     	   // The month folder uses the US English month abbreviation followed by the four digit
     	   // year of the current time.
     	   String appHome = ".."+ File.separator +"fileAttachments"+ File.separator +"Request"+ File.separator + date +File.separator+workOID.toString();
            logger.log(Level.INFO, "appHome here is : "+appHome);
            File f1=new File(appHome);
            f1.mkdirs();
            String fileName = "RequestDescription.html";
            FileOutputStream fos = new FileOutputStream(appHome+File.separator+fileName);
            byte[] overLoadStr=null;
            int sizeOfAttach = 0;
            // getBytes uses the platform default charset, and the recorded size is that byte
            // count, matching the file written.
            overLoadStr = htmlMailContent.getBytes();
            fos.write(overLoadStr);
            fos.close();
            sizeOfAttach=overLoadStr.length;
            AttachmentUtil.getInstance().addAttachments("RequestDescription.html", new Integer(sizeOfAttach).toString(), "Request", 1L, workOID, new Long(System.currentTimeMillis()));
            String str = "Error while adding request "+
            " from <br>" + "[Email Address] : " + fromAddress + "<br> " +
            "[Sender's Name] : " + sendersName + "<br>" +
            "[Email Subject] :  " + StringUtil.escapeHtml(subject) + " <br>" + 
            " Hence the request is added as attachment.  <br>";
            ServiceDeskUtil.getInstance().populateErrorLog("MAIL_FETCHING","Mail size large warning ",str);
     	  } 
	} 
    catch (Exception bue) {
        // Rolls back, then checks the exception and each of its causes for the database message
        // 'Packet for query is too large'. The two retry blocks below differ only in their error
        // log title and in whether the mail text is included, and either runs only when the first
        // add did not complete.
        logger.log(Level.INFO, "Inside Catch block.  Is this a packet Error ?");
        ServiceDeskUtil.rollback("Exception while rolling back transaction, deleting requestmail");
        // Only prints a marker; the same test is repeated below to set isPacketErr.
        if(String.valueOf(bue.getMessage()).indexOf("Packet for query is too large")!= -1){
        	System.out.println("in the packet large");
        }
        //check for packetSizeError
        boolean isPacketErr = false;
        Exception e = bue;
        logger.log(Level.INFO, "ERROR is" + e.getMessage());
		if(String.valueOf(bue.getMessage()).indexOf("Packet for query is too large")!= -1){
			logger.log(Level.INFO, "ERROR inside first error loop" + e.getMessage());
			isPacketErr =true;
		}
		// Walking the cause chain lets the size message be found even when the persistence layer
		// wraps the database exception.
		while(e.getCause() !=null){
			e=(Exception) e.getCause();
			logger.log(Level.INFO, "INSIDE Cause ERROR LOOP" + e.getMessage());
			if(String.valueOf(e.getMessage()).indexOf("Packet for query is too large")!= -1){
				logger.log(Level.INFO, "Inside set Packer error");
				isPacketErr =true;
			}
		}
		logger.log(Level.INFO, "Is it Packer error ??????:::: {0}",isPacketErr);
		// end of checking errorMes
		byte[] overLoadStr = null;
	    int sizeOfAttach = 0;
    	// Retry for a size error: the unsaved clone gets 'As in attachment' in both description
    	// fields and is added again, the full HTML body goes to RequestDescription.html, and a
    	// system error notice is sent.
    	if(isPacketErr && !isAdded){
    		dataObj = clonedataObj;
    		Row rowU = dataObj.getRow("WorkOrder");
    	  	rowU.set("DESCRIPTION", "As in attachment");
    	  	Row descRow = dataObj.getRow("WorkOrderToDescription");
    	  	descRow.set("FULLDESCRIPTION", "As in attachment");
    	  	SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy", Locale.US);
            String date = sd.format(new Date(System.currentTimeMillis()));
    	  	dataObj.updateRow(rowU);
    	  	dataObj.updateRow(descRow);
            // The retry add runs without the user transaction used for the first attempt, and a
            // failure here leaves this method by an exception.
            addedReqDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObj);
            Long workOID=(Long)addedReqDO.getFirstValue("WorkOrder", "WORKORDERID");
     	    String appHome = ".."+ File.separator +"fileAttachments"+ File.separator +"Request"+ File.separator + date +File.separator + workOID.toString();
     	    File f1=new File(appHome);
     	    f1.mkdirs();
     	    String fileName = "RequestDescription.html";
     	    FileOutputStream fos = new FileOutputStream(appHome+File.separator+fileName);
     	    overLoadStr = htmlMailContent.getBytes();
     	    fos.write(overLoadStr);
     	    fos.close();
     	    sizeOfAttach=overLoadStr.length;
     	    AttachmentUtil.getInstance().addAttachments("RequestDescription.html",new Integer(sizeOfAttach).toString(), "Request", 1L, workOID, new Long(System.currentTimeMillis()));
     	    logger.log(Level.INFO, "Exception occure due to message size"+bue);
     	    String str = "Error while adding request "+
             " from <br>" + "[Email Address] : " + fromAddress + "<br> " +
             "[Sender's Name] : " + sendersName + "<br>" +
             "[Email Subject] :  " + StringUtil.escapeHtml(subject) + " <br>" + 
             " Hence the request is added as attachment.  <br>";
     	   ServiceDeskUtil.getInstance().populateErrorLog("MAIL_FETCHING","Unable to create a contact.",str);
     	   WorkOrderUtil.getInstance().notifySystemError("Warning : Mail fetching",str);
     	   logger.log(Level.INFO, "Unable to create contact. Notification mail sent : "+str);
     	}
    	// Retry for any other failure: the same steps as above, but the error log entry and notice
    	// also include the text body.
    	if(!isPacketErr && !isAdded){
    		dataObj = clonedataObj;
    		Row rowU = dataObj.getRow("WorkOrder");
    		rowU.set("DESCRIPTION", "As in attachment");
    		Row descRow = dataObj.getRow("WorkOrderToDescription");
    		descRow.set("FULLDESCRIPTION", "As in attachment");
    		SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy", Locale.US);
    		String date = sd.format(new Date(System.currentTimeMillis()));
    		dataObj.updateRow(rowU);
    		dataObj.updateRow(descRow);
    		addedReqDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObj);
    		Long workOID=(Long)addedReqDO.getFirstValue("WorkOrder", "WORKORDERID");
    		String appHome = ".."+ File.separator +"fileAttachments"+ File.separator +"Request"+ File.separator + date +File.separator + workOID.toString();
    		File f1=new File(appHome);
    		f1.mkdirs();
    		String fileName = "RequestDescription.html";
    		FileOutputStream fos = new FileOutputStream(appHome+File.separator+fileName);
    		overLoadStr = htmlMailContent.getBytes();
    		fos.write(overLoadStr);
    		fos.close();
    		sizeOfAttach=overLoadStr.length;
    		AttachmentUtil.getInstance().addAttachments("RequestDescription.html",new Integer(sizeOfAttach).toString(), "Request", 1L, workOID, new Long(System.currentTimeMillis()));
    		logger.log(Level.INFO, "Exception occure due to message size"+bue);
    		String str = "Error while adding request "+
    		" from <br>" + "[Email Address] : " + fromAddress + "<br> " +
    		"[Sender's Name] : " + sendersName + "<br>" +
    		"[Email Subject] :  " + StringUtil.escapeHtml(subject) + " <br>" + 
    		" Hence the request is added as attachment.  <br><br>"+ 
    		"[Email Content] : <br>" +mailContent+"<br>";
    		ServiceDeskUtil.getInstance().populateErrorLog("MAIL_FETCHING","Unable to create a contact.",str);
    		WorkOrderUtil.getInstance().notifySystemError("Warning : Mail fetching",str);
    		logger.log(Level.INFO, "Unable to create contact. Notification mail sent : "+str);
    	}
	}

    // For a thread child, the WorkOrder_Threaded row whose THD_WOID is this request gives the
    // parent id, whose requester then gets the three update notices.
    if (isThreadedReq) {
      long wooID = ((Long) woRow.get("WORKORDERID")).longValue();
    Column colu = new Column("WorkOrder_Threaded", "THD_WOID");

    Criteria cr = new Criteria(colu, Long.valueOf(wooID), 0, false);
    // The parent's id comes from the database row saved with the child, not from the DataObject in
    // memory.
    Long threadID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder_Threaded", cr, "WORKORDERID");


    Column colu1 = new Column("WorkOrder", "WORKORDERID");
    Criteria cr1 = new Criteria(colu1, threadID, 0, false);
    Long requID = (Long) DBUtilities.getInstance().getResultObject("WorkOrder", cr1, "REQUESTERID");

      // With no requester on the parent, the update notices are skipped while the merge history is
      // still written.
      if (requID != null) {
          woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), requID, "RequesterUpdate");
          woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), requID, "AccManagerUpdate");
          woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), requID, "PrimaryContactUpdate");
      }

      // The child's id is taken from the DataObject returned by the add.
      Object mergeId = addedReqDO.getRow("WorkOrder").get("WORKORDERID");

      Row historyRow = new Row("WorkOrderHistory");
      Row wo_th = dataObj.getRow("WorkOrder_Threaded");
      // The MERGEWITH entry is written on the parent's history, naming the child request that was
      // added as a conversation.
      historyRow.set("WORKORDERID", wo_th.get("WORKORDERID"));
      historyRow.set("OPERATIONOWNERID", uID);
      historyRow.set("OPERATION", "MERGEWITH");
      historyRow.set("OPERATIONTIME", new Long(System.currentTimeMillis()));
      historyRow.set("DESCRIPTION", "Request id " + mergeId + " is added as conversation for the request.");
      DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
      historyDO.addRow(historyRow);
      ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);
    }

    // New request: queue technicians are notified when the saved request has a queue, a failure
    // there is only logged, and the TechIntimation notice goes out in all cases.
    if (!isThreadedReq) {
      // notify the queue techs that a new request is added for their queue
      if (addedReqDO.containsTable("WorkOrder_Queue")) {
        try {
          QueueUtil.getInstance().checkAndSendQNotification((Long)addedReqDO.getFirstValue("WorkOrder","WORKORDERID"));
        }
        catch (Exception ee) {
          logger.log(Level.SEVERE,"Exception while trying to notify group techs.  Hence not notifying on new request creation.", ee);
        }
      }
      WorkOrderUtil.getInstance().notifyOnRequest((Long) woRow.get("WORKORDERID"), null, "TechIntimation");

      // Requester, account manager and primary contact are acknowledged unless the requester's
      // SDUser status is UNAPPROVE; a missing status row counts as approved.
      boolean ack_Notification = true;
      Long u_id_stat = (Long) woRow.get("REQUESTERID");
      if (u_id_stat != null) {
        Criteria stat_crit = new Criteria(new Column("SDUser", "USERID"),u_id_stat,0);
        String user_status = (String) DBUtilities.getInstance().getResultObject("SDUser",stat_crit,"STATUS");
        if (user_status != null) {
          if (user_status.equals("UNAPPROVE")) {
            ack_Notification = false;
          }
        }
      }
      if (ack_Notification) {
          woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), (Long) woRow.get("REQUESTERID"), "RequesterAck");
          woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), (Long) woRow.get("REQUESTERID"), "AccManagerAck");
          woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), (Long) woRow.get("REQUESTERID"), "PrimaryContactAck");
      }

      // The Technician notice goes to the owner read before saving, from headers, rules or
      // defaults, and a failure is only logged.
      if (ownerID != null) {
        logger.log(Level.INFO, "FFF FFF notifying technician...");
        try {
            woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), ownerID, "Technician");
        }
        catch (Exception etn) {
          logger.log(Level.SEVERE, "Unable to notify tech", etn);
        }
      }
    }
    else {
        // Thread children get the _Thread variants of the acknowledgements and the technician
        // notice; the parent id here is used only in the log message.
        Long parentId = (Long) addedReqDO.getRow("WorkOrder_Threaded").get("WORKORDERID");
      try {
        logger.log(Level.INFO,"Acknowledging requester on the thread for the request : {0} - whose parent is {1}",new Object[] { woRow.get("WORKORDERID"), parentId });
        woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), (Long) woRow.get("REQUESTERID"),"RequesterAck_Thread");
        woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), (Long) woRow.get("REQUESTERID"),"AccManagerAck_Thread");
        woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), (Long) woRow.get("REQUESTERID"),"PrimaryContactAck_Thread");
      }
      catch (Exception reqEx) {
        logger.log(Level.SEVERE,"Exception while acknowledging requester on request getting appended.",reqEx);
      }

      if (ownerID != null) {
        logger.log(Level.INFO, "Notifying technician on request getting appended...");
        try {
            woUtil.notifyOnRequest((Long) woRow.get("WORKORDERID"), ownerID,"Technician_Thread");
        }
        catch (Exception etn) {
          logger.log(Level.SEVERE, "Unable to notify tech", etn);
        }
      }
    }
    // A CREATE history entry is written for every request added here; a failure is only logged and
    // does not affect the return value.
    try {
      logger.log(Level.INFO, "the admin user id for logging history is : " + uID);
      Row historyRow = new Row("WorkOrderHistory");
      // The id comes from dataObj, which on the retry paths is the clone that was added.
      historyRow.set("WORKORDERID", dataObj.getFirstRow("WorkOrder").get("WORKORDERID"));
      historyRow.set("OPERATIONOWNERID", uID);
      historyRow.set("OPERATION", "CREATE");
      historyRow.set("OPERATIONTIME", new Long(System.currentTimeMillis()));
      DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
      historyDO.addRow(historyRow);
      ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);
    }
    catch (Exception etp) {
      logger.log(Level.SEVERE, "Exception occured when creating history.....", etp);
    }
    
    return addedReqDO;

  }

    /**
     * Resolves the sender to a user id: first by AaaContactInfo.EMAILID for contacts linked to a
     * user, then by SDUser.SECONDEMAILID. An unknown sender returns 0 under RejectMail, null when
     * addUserThroEmail is false, or is added through addNewUser, after which the first query runs
     * again. It returns null when no contact or user id is found.
     */
    public Long checkContactDetails(String fromAddress, String sendersName) throws Exception
  {
    Long userID = null;
    Long contactId  = null;
    Long loginId = null;
    // The address is trimmed and lower cased before every query and before being stored for a new
    // user.
    String trimFromAddress=fromAddress.trim().toLowerCase();

      SelectQueryImpl sqq1 = new SelectQueryImpl(new Table("AaaContactInfo"));
      sqq1.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
      String[] r11 = new String[]{"CONTACTINFO_ID"};
      String[] b11 = new String[]{"CONTACTINFO_ID"};
      Join j11=new Join("AaaContactInfo","AaaUserContactInfo",r11,b11,2);
      sqq1.addJoin(j11);
      Column cl1 = new Column("AaaContactInfo","EMAILID");
      // The inner join to AaaUserContactInfo limits matches to contact records that belong to a
      // user.
      Criteria ct1 = new Criteria(cl1,trimFromAddress,0,false);
      sqq1.setCriteria(ct1);

      DataObject contactDo = ResourcesUtil.getInstance().getPersistenceRemote().get(sqq1);
      String contactQuery = RelationalAPI.getInstance().getSelectSQL(sqq1);
      logger.log(Level.INFO, "contact query no.1 on aaacontactinfo is : "+contactQuery);
      logger.log(Level.INFO, "the contactDo after 1 : "+contactDo);
      // The second query runs only when the primary email matched nothing; it selects the contact
      // of the user whose second email equals the address.
      if(contactDo.isEmpty()){
    	  logger.log(Level.INFO, "contactDo from contact query 1 is empty. so trying alternate email");
    	  SelectQueryImpl sqq2 = new SelectQueryImpl(new Table("AaaUserContactInfo"));
    	  String[] b1 = new String[] {"CONTACTINFO_ID"};
    	  String[] r1 = new String[] {"CONTACTINFO_ID"};
    	  Join j1 = new Join("AaaUserContactInfo","AaaContactInfo",b1,r1,1);
    	  sqq2.addJoin(j1);
    	  String[] b2 = new String[] {"USER_ID"};
    	  String[] r2 = new String[] {"USERID"};
    	  Join j2 = new Join("AaaUserContactInfo","SDUser",b2,r2,1);
    	  sqq2.addJoin(j2);
    	  sqq2.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
    	  Column cl2 = new Column("SDUser","SECONDEMAILID");
    	  Criteria ct2 = new Criteria(cl2,trimFromAddress,0);
    	  sqq2.setCriteria(ct2);
    	  contactDo = ResourcesUtil.getInstance().getPersistenceRemote().get(sqq2);
    	  contactQuery = RelationalAPI.getInstance().getSelectSQL(sqq2);
    	  logger.log(Level.INFO, "contact query no.2 on sduser is : "+contactQuery);
    	  logger.log(Level.INFO, "the contactDo after 2 : "+contactDo);
      }
      // The first matching contact id is used when several contacts share the address.
      if (!contactDo.isEmpty()) {
          logger.log(Level.INFO, "contactdo is NOT empty.  Getting contact id");
          contactId = (Long) contactDo.getFirstValue("AaaContactInfo","CONTACTINFO_ID");
      }
      else {
        logger.log(Level.INFO, "contactdo is empty");
      }
    logger.log(Level.INFO, "FFF Getting the contactId");
    logger.log(Level.INFO, "FFF loginId : " + loginId + " FFF contact_id : " + contactId);

    String mailTicketCreation = null;
    boolean ack_Notification=true;
      try {
        // A failure to read the ticket creation setting is only printed and leaves the setting
        // null, which neither rejects nor restricts the sender.
        mailTicketCreation = ServiceDeskUtil.getInstance().getTicketCreateDetails();
      }
      catch (Exception me) {
        me.printStackTrace();
      }
    logger.log(Level.INFO, "Mail detail configuration ONDB"+mailTicketCreation);
    if (contactId == null) {
        if (mailTicketCreation != null) {
            // Under RejectMail the unknown sender is rejected with 0, which processEMail takes as
            // a request not to create anything.
            if (mailTicketCreation.equals("RejectMail")||mailTicketCreation.equals("RestrictUserAddition")) {
                ack_Notification=false;
            }
            if (mailTicketCreation.equals("RejectMail"))
            {
                  logger.log(Level.INFO, "This contact is not a registered on So Reject this mail ");
                  return new Long(0);
            }
      }
        // This check comes after the reject test, so under RejectMail an unknown sender gets 0
        // even when addUserThroEmail is false.
        if (!addUserThroEmail) {
          logger.log(Level.SEVERE, "SHOULD NOT COME HERE. WRONG INITIALIZATION.  SO RETURNING");
          ServiceDeskUtil.getInstance().populateErrorLog("MAIL_FETCHING","Wrong initialization", "Add user through email is not initialized properly.  SO STOPPING THE THREAD");
          WorkOrderUtil.getInstance().notifySystemError("Warning : Mail fetching","Wrong initialization. Add user through email is not initialized properly.<br> Mail fetching process of SupportCenter Plus was stoped.<br> Before restart mail process, please handle your mail.");
          logger.log(Level.SEVERE, "wrong initialization");
            return null;
        }
        logger.log(Level.INFO, "User not available in database.  Hence adding the user...");
      // A sender name of 'Not Provided' is replaced by everything before the first @ in the
      // address, so an address starting with helpdesk@ gives the name helpdesk.
      if(sendersName !=null){
    	  if(sendersName.equals("Not Provided")){
    		  int index=trimFromAddress.indexOf("@");
    		  if(index!=-1)
    		     sendersName=trimFromAddress.substring(0,index);
    	  }
      }
      if(loginId!=null && mailTicketCreation.equals("EnableLogin"))
      {
    	  mailTicketCreation = "RestrictLogin";
      }
        // The ticket creation setting is passed to addNewUser along with the address and name.
        SelectQueryUtil.getInstance().addNewUser(trimFromAddress, sendersName,mailTicketCreation);
        // The first contact query runs again so the newly added user's contact id can be read.
        DataObject contactDo1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sqq1);
        contactQuery = RelationalAPI.getInstance().getSelectSQL(sqq1);
        logger.log(Level.INFO, "Contact Query after user addition is : "+contactQuery);
        logger.log(Level.INFO, "contactDo after user addition : "+contactDo);
        if (!contactDo1.isEmpty()) {
            logger.log(Level.INFO, "contactDo after user addition is NOT empty.  Getting the contact id");
            contactId = (Long) contactDo1.getFirstValue("AaaContactInfo","CONTACTINFO_ID");
          }
        else{
        	logger.log(Level.INFO, "contactDo after user addition is STILL empty");
        }
      logger.log(Level.INFO, "loginId : " + loginId + " contact_id : " + contactId);
      // When the new user still cannot be found, null is returned and processEMail drops the mail
      // with an error notice.
      if (contactId == null) {
        logger.log(Level.INFO, "CONTACTID IS NULL.  SO RETURNING");
        return null;
      }
      // Both branches read USER_ID from AaaUserContactInfo; a failed read is logged and leaves
      // userID null.
      Column col2 = new Column("AaaContactInfo","CONTACTINFO_ID");
      Criteria crit2 = new Criteria(col2,contactId,0);
      logger.log(Level.INFO, "FFF Getting the UserID from the contactID");
      try {
        userID = (Long) DBUtilities.getInstance().getResultObject("AaaUserContactInfo", crit2,"USER_ID");
      }
      catch (Exception eetnn) {
        logger.log(Level.SEVERE, "FFF Error in getting UserID",eetnn);
      }
      logger.log(Level.INFO, "UserID from contact id (after user addition) : " + userID);
    }
    else{
      Column col2 = new Column("AaaUserContactInfo","CONTACTINFO_ID");
      Criteria crit2 = new Criteria(col2,contactId,0);
      logger.log(Level.INFO, "FFF Getting the UserID");
      try {
        userID = (Long) DBUtilities.getInstance().getResultObject("AaaUserContactInfo", crit2, "USER_ID");
      }
      catch (Exception eetnn) {
        logger.log(Level.SEVERE, "FFF Error in getting UserID",eetnn);
      }
      logger.log(Level.INFO, "UserID from contact id (user already available) : " + userID);
    }
    logger.log(Level.INFO, "FFF userID : " + userID);
    return userID;
    }

  /**
   * Adds one WorkOrder_Recipients row per comma separated address in To, Cc and Bcc, lower cased
   * and tagged TO, CC or BCC, all keyed to the new request's WORKORDERID. A field that is null or
   * 'Not Provided' adds nothing, and an error on one address is caught so the remaining addresses
   * are still added.
   */
  public void addWorkOrder_RecipientsEntries(String toAddress, String ccAddress,String bccAddress, DataObject dataObj) throws Exception
  {
    Row woRow = dataObj.getRow("WorkOrder");

    Vector vt = null;
    if ((toAddress != null)&&(!toAddress.equals("Not Provided"))) {
      logger.log(Level.INFO, "Inside 'To' address parsing... : {0}",toAddress);
      vt = StringUtil.getInstance().makeVector(toAddress, ",");
      for (int k = 0; k < vt.size(); k++) {
        try {
            String eachAdd = (String) vt.elementAt(k);
          logger.log(Level.FINE, "eachAdd : " + eachAdd);
          eachAdd = eachAdd.toLowerCase();
          logger.log(Level.FINE, "eachAdd lower case: " + eachAdd);
          Row wo_rec = new Row("WorkOrder_Recipients");
          wo_rec.set("WORKORDERID", woRow.get("WORKORDERID"));
          wo_rec.set("RECIPIENT_EMAIL", eachAdd);
          wo_rec.set("TO_CC_BCC", "TO");
          logger.log(Level.FINE, "Adding address...");
          dataObj.addRow(wo_rec);
        }
        catch (Exception etttn) {
          etttn.printStackTrace();
        }
      }
    }
    if ((ccAddress != null)&&(!ccAddress.equals("Not Provided"))) {
      logger.log(Level.INFO, "Inside 'CC' address parsing : {0} ...",ccAddress);
      vt = StringUtil.getInstance().makeVector(ccAddress, ",");
      logger.log(Level.FINE, "vt : " + vt);
      for (int k = 0; k < vt.size(); k++) {
    	  logger.log(Level.FINE, "inside for");
          try {
              String eachAdd = (String) vt.elementAt(k);
              logger.log(Level.FINE, "eachAdd : " + eachAdd);
              eachAdd = eachAdd.toLowerCase();
              logger.log(Level.FINE, "eachAdd lower case: " + eachAdd);
              Row wo_rec = new Row("WorkOrder_Recipients");
              wo_rec.set("WORKORDERID", woRow.get("WORKORDERID"));
              wo_rec.set("RECIPIENT_EMAIL", eachAdd);
              wo_rec.set("TO_CC_BCC", "CC");
              logger.log(Level.FINE, "Adding address...");
              dataObj.addRow(wo_rec);
          }
        catch (Exception etttn) {
        } }
    }
    if ((bccAddress != null) && (!bccAddress.equals("Not Provided"))) {
      logger.log(Level.INFO, "Inside 'BCC' parsing .. : {0}",bccAddress);
      vt = StringUtil.getInstance().makeVector(bccAddress, ",");
      logger.log(Level.FINE, "vt : " + vt);
      for (int k = 0; k < vt.size(); k++) {
       logger.log(Level.FINE, "inside for");
        try {
            String eachAdd = (String)vt.elementAt(k);
        logger.log(Level.FINE, "eachAdd : " + eachAdd);
        eachAdd = eachAdd.toLowerCase();
        logger.log(Level.FINE, "eachAdd lower case: " + eachAdd);
        Row wo_rec = new Row("WorkOrder_Recipients");
        wo_rec.set("WORKORDERID", woRow.get("WORKORDERID"));
        wo_rec.set("RECIPIENT_EMAIL", eachAdd);
        wo_rec.set("TO_CC_BCC", "BCC");
        logger.log(Level.FINE, "Adding address...");
        dataObj.addRow(wo_rec);
      }
      catch (Exception etttn) {
        etttn.printStackTrace();
      } }
    }
  }

    /**
     * Builds the new request's WorkOrderStates row from processed header properties, with the
     * technician header becoming OWNERID plus an assignment time. It also adds an empty
     * WorkOrder_Fields row and a WorkOrder_EmailHeaders row. A header parsing failure leaves the
     * properties empty, so only defaults and rules fill the states later; applyDefaultValues and
     * addWorkOrderAndHistory depend on the states row created here.
     */
    public DataObject setMailHeaderProperties(DataObject dataObj, Message m, ProcessMailMessage pmm) throws Exception
  {
      Row woRow = dataObj.getRow("WorkOrder");
      
      logger.log(Level.INFO, "FFF WorkOrderStates table...");
      Row woStatesRow = new Row("WorkOrderStates");
      woStatesRow.set("WORKORDERID", woRow.get("WORKORDERID"));
      Properties headerProps = new Properties();
      // The empty Properties created above remain in use when header parsing throws, so the
      // property checks below find nothing.
      try {
          headerProps = MailInterpreter.getProcessedHeaders(m);
      }
      catch (Exception headerEx) {
          logger.log(Level.SEVERE,"Exception while parsing the header for the email..  Hence skipping headers.",headerEx);
      }
      if (headerProps.get("CATEGORYID") != null) {
          woStatesRow.set("CATEGORYID", headerProps.get("CATEGORYID"));
      }
      if (headerProps.get("TECHNICIANID") != null) {
          woStatesRow.set("OWNERID", headerProps.get("TECHNICIANID"));
          woStatesRow.set("ASSIGNEDTIME",new Long(System.currentTimeMillis()));
      }
      if (headerProps.get("STATUSID") != null) {
          woStatesRow.set("STATUSID", headerProps.get("STATUSID"));
      }
      if (headerProps.get("PRIORITYID") != null) {
          woStatesRow.set("PRIORITYID", headerProps.get("PRIORITYID"));
      }
      if (headerProps.get("LEVELID") != null) {
          woStatesRow.set("LEVELID", headerProps.get("LEVELID"));
      }
      // A new request always starts neither overdue nor escalated.
      woStatesRow.set("ISOVERDUE",new Boolean(false));
      woStatesRow.set("ISESCALATED",new Boolean(false));

      Row wofieldsRow = new Row("WorkOrder_Fields");
      wofieldsRow.set("WORKORDERID", woRow.get("WORKORDERID"));
      dataObj.addRow(wofieldsRow);
      dataObj.addRow(woStatesRow);

      // adding email headers to the dataObject
      Row woEmailHeaders = new Row("WorkOrder_EmailHeaders");
      // Date, unique id, In-Reply-To, References and charset are kept with the request.
      woEmailHeaders.set("WORKORDERID", woRow.get("WORKORDERID"));
      woEmailHeaders.set("MAILDATE",pmm.getMailDate());
      woEmailHeaders.set("UNIQUEMAILID",pmm.getUniqueMailID());
      woEmailHeaders.set("INREPLYTO",pmm.getInReplyTo());
      woEmailHeaders.set("EMAIL_REFERENCES",pmm.getReferencesHeader());
      woEmailHeaders.set("CHARSET",pmm.getCharset());
      dataObj.addRow(woEmailHeaders);

      return dataObj;

  }

    /**
     * Sets DISPLAYSTATUS on the new request to true when the parent requester's primary or second
     * email appears among From, To, Cc and Bcc, and to false otherwise. The parent is parentReqId
     * or the request in dataO's Notify_WorkOrder row; with neither, dataObj is returned unchanged.
     */
    public DataObject setDisplayStatus(DataObject dataO, DataObject dataObj, Long parentReqId, String fromAddress, String toAddress, String ccAddress, String bccAddress) throws Exception
  {
       System.out.println("Inside fn setDisplayStatus");

       if ((parentReqId != null) || ((!dataO.isEmpty()) && (dataO.containsTable("Notify_WorkOrder")))) {
          System.out.println("Inside fn setDisplayStatus if if if ");
            Long orgReqID = null;
            if (parentReqId != null) {
                orgReqID = parentReqId;
            }
            else {
              Row row = dataO.getFirstRow("Notify_WorkOrder");
              orgReqID = (Long)row.get("WORKORDERID");
            }
            Criteria c1 = new Criteria(new Column("WorkOrder","WORKORDERID"),orgReqID,0);
            // The parent's requester leads to the contact's primary email and to SDUser's second
            // email, both lower cased before comparing.
            Long requesterID = (Long)DBUtilities.getInstance().getResultObject("WorkOrder",c1,"REQUESTERID");

            Criteria cri = new Criteria(new Column("AaaUserContactInfo","USER_ID"),requesterID,0);
            Long contID = (Long)DBUtilities.getInstance().getResultObject("AaaUserContactInfo",cri,"CONTACTINFO_ID");

            Criteria c2 = new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),contID,0);
            String contEmail = (String)DBUtilities.getInstance().getResultObject("AaaContactInfo",c2,"EMAILID");
            Criteria c3 = new Criteria(new Column("SDUser","USERID"),requesterID,0);
            String secondEmail = (String)DBUtilities.getInstance().getResultObject("SDUser",c3,"SECONDEMAILID");
             if(contEmail !=null)
           {contEmail = contEmail.toLowerCase();}
            if(secondEmail !=null)
            {secondEmail = secondEmail.toLowerCase();}
            System.out.println("contact email address is "+contEmail);
            System.out.println("contact secondEmail address is "+secondEmail);
            boolean ispublic = true;
            String allAddress =  null;
            int index = 0;
            // All four fields are joined and split on commas; null fields become the text 'null'
            // and 'Not Provided' stays as an entry, neither of which equals a stored email.
            allAddress = (fromAddress+","+toAddress+","+ccAddress+","+bccAddress);
            if(allAddress !=null)
          {
            allAddress = allAddress.toLowerCase();

            }
            Vector addVec = StringUtil.getInstance().makeVector(allAddress,",");
            // The loop stops at the first exact match, so one mail that includes the parent
            // requester gives true; when no entry matches the result is false.
            for(int i=0; i<addVec.size(); i++)
            {
                if(contEmail!=null && ((String)addVec.get(i)).equals(contEmail))
                {
                  ispublic = true;
                  break;
                }
                else if(secondEmail!=null && ((String)addVec.get(i)).equals(secondEmail))
                {
                  ispublic = true;
                  break;
                }
                else
                {
                  ispublic = false;
                }
            }
            // DISPLAYSTATUS is set on the child request, not on the parent.
            Row woRow = dataObj.getRow("WorkOrder");
            woRow.set("DISPLAYSTATUS",ispublic);
            dataObj.updateRow(woRow);
            return dataObj;
          }
      return dataObj;
  }

    /**
     * Links the new request to its parent and gives it a copy of the parent's states. The parent
     * is marked unread with NOTIFICATIONSTATUS REQ_REPLY, reopened unless its status is pending,
     * and its LASTUPDATED moved to now. The child gets a WorkOrder_Threaded row and states cloned
     * from the parent under its own id. It returns dataO holding the changed parent row, which
     * processEMail saves.
     */
    public DataObject setThreadedRequestEntries(DataObject dataO, DataObject dataObj, Long parentReqId) throws Exception
  {
           System.out.println("Inside the setThreadedRequestEntries .... ");
      
           if ((parentReqId != null) || ((!dataO.isEmpty()) && (dataO.containsTable("Notify_WorkOrder")))) {

              Row woRow = dataObj.getRow("WorkOrder");
              Row woStatesRow = dataObj.getRow("WorkOrderStates");
              Row wosRow = null;
              Long orgReqID =null;
              // Forum parents are reloaded here because their states row must be read directly
              // from WorkOrderStates by the parent id.
              if (parentReqId != null) {
                  logger.log(Level.INFO, "Inside parentReq not null...");
                  Column clp = new Column("WorkOrderStates","WORKORDERID");
                  Criteria ctp= new Criteria(clp,parentReqId,0);
                  dataO = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrderStates",ctp);
                  wosRow =dataO.getFirstRow("WorkOrderStates");
                  orgReqID = parentReqId;
              }
              else {
                  Row row = dataO.getFirstRow("Notify_WorkOrder");
                  orgReqID = (Long)row.get("WORKORDERID");
                  wosRow = dataO.getRow("WorkOrderStates");
              }
              // The parent's LASTUPDATED is written at once by WorkOrderUtil, separately from the
              // dataO update saved later.
              boolean lastUpdated = WorkOrderUtil.getInstance().updateLastUpdatedTime(orgReqID,new Long(System.currentTimeMillis()));
              if(lastUpdated){
                logger.log(Level.INFO, "The Updation of LASTUPDATED success");
              }
              // Status, unread flag and notification status are changed on the parent's row before
              // the clone below, so the child's copy starts from these values.
              Integer statusID = (Integer) wosRow.get("STATUSID");
              Integer openID = ServiceDeskUtil.getInstance().getStatusID("Open");
              wosRow.set("ISREAD", new Boolean(false));
              // A parent whose status is not pending is set back to Open, while a pending status
              // is kept; a null status is left unchanged.
              if ((statusID != null) && (!ServiceDeskUtil.getInstance().getIsPending(statusID))) {
                  wosRow.set("STATUSID",openID);
              }
              wosRow.set("NOTIFICATIONSTATUS","REQ_REPLY");
              dataO.updateRow(wosRow);

              Row woThRow = new Row("WorkOrder_Threaded");
              // The thread row links parent WORKORDERID to child THD_WOID, the pair that
              // addWorkOrderAndHistory reads after saving.
              woThRow.set("WORKORDERID", orgReqID);
              woThRow.set("THD_WOID", woRow.get("WORKORDERID"));
              dataObj.addRow(woThRow);
              // the new request takes a copy of the parent's states row
              Row orgWOSRow = ((DataObject)dataO.clone()).getRow("WorkOrderStates");
              // The child's states come from a clone, so changing them leaves the parent's row
              // untouched; owner, category, priority and the possibly reopened status carry over.
              woStatesRow = orgWOSRow;
              woStatesRow.set("WORKORDERID", woRow.get("WORKORDERID"));
              woStatesRow.set("ASSIGNEDTIME",new Long(System.currentTimeMillis()));
              woStatesRow.set("ISOVERDUE",new Boolean(false));
              woStatesRow.set("ISESCALATED",new Boolean(false));
              woStatesRow.set("ISREAD",new Boolean(false));
              // The child starts with NO_REPLY while the parent carries REQ_REPLY.
              woStatesRow.set("NOTIFICATIONSTATUS","NO_REPLY");
              dataObj.updateRow(woStatesRow);
 
          }
          return dataO;
  }

    /**
     * True only when the subject is not null and contains the forum marker anywhere.
     */
    public boolean checkForForumMail(String subject, String forumPattern) throws Exception
  {
      boolean isForumMail = false;
      if ((subject != null) && (subject.indexOf(forumPattern) != (-1))) {
          logger.log(Level.INFO, "Mail from Forum with subject : "+subject);
          isForumMail = true;
      }
      return isForumMail;
  }

  /**
   * Parses the number between the marker and the next closing bracket; a subject containing
   * '[FORUM : 381] Printer' gives 381. Text that is not a number, or a missing bracket, is caught
   * and gives null.
   */
  public Long checkForForumThread(String subject, String forumPattern) throws Exception
  {
      Long forumTopicId = null;
      try {
          int len = forumPattern.length();
          int fPatternStartIndex = subject.indexOf(forumPattern);
          logger.log(Level.INFO, "start ind : " + fPatternStartIndex);
          int fPatternEndIndex = subject.indexOf("]", fPatternStartIndex);
          logger.log(Level.INFO, "end ind : " + fPatternEndIndex);
          String fTopId = subject.substring(fPatternStartIndex + len, fPatternEndIndex);
          logger.log(Level.INFO, "fTopId : " + fTopId);
          forumTopicId = Long.parseLong(fTopId);
          logger.log(Level.INFO, "forumTopicId : " + forumTopicId);
      }
      catch (Exception ett) {
          logger.log(Level.INFO, "Exception while trying to parse the forum title");
          ett.printStackTrace();
      }
      return forumTopicId;
  }

  /**
   * Returns the PARENT_WOID recorded for the topic, or null when none is recorded or the lookup
   * fails.
   */
  public Long getForumParentID(Long forumTopicId) throws Exception
  {
     Long parentReqId = null;
     try {
         Column cl = new Column("WorkOrderThread_Forums","FORUM_TOPIC_ID");
         Criteria ct = new Criteria(cl,forumTopicId,0);
         parentReqId = (Long)DBUtilities.getInstance().getResultObject("WorkOrderThread_Forums",ct,"PARENT_WOID");
         logger.log(Level.INFO, "parentReqId : " + parentReqId);
     }
     catch (Exception ett) {
         logger.log(Level.INFO, "Exception while trying to parse the forum title");
         ett.printStackTrace();
     }
     return parentReqId;
  }

  /**
   * Collects the ids of queues whose Queue_Email address is among the comma split To, Cc and Bcc
   * values; a field of 'Not Provided' is passed as a single entry, and each row returned adds its
   * QUEUEID.
   */
  public Vector getQueueIdsForEmail(String toAddress, String ccAddress, String bccAddress) throws Exception
  {
      Vector vect = new Vector();
      String [] string_to = toAddress.split(",");
      String [] string_cc = ccAddress.split(",");
      String [] string_bcc = bccAddress.split(",");

      Criteria crit1 = new Criteria(new Column("Queue_Email", "EMAIL"), string_to, 8,false);
      Criteria crit2 = new Criteria(new Column("Queue_Email", "EMAIL"), string_cc, 8,false);
      Criteria crit3 = new Criteria(new Column("Queue_Email", "EMAIL"), string_bcc, 8,false);
      Criteria criteria = crit3.or(crit2.or(crit1));

      SelectQueryImpl sql = new SelectQueryImpl(new Table("Queue_Email"));
      sql.addSelectColumn(new Column("Queue_Email", "*"));
      sql.setCriteria(criteria);
      // Rows are grouped by QUEUEID, and the vector receives one id for each row the query
      // returns.
      sql.addGroupByColumn(new Column("Queue_Email", "QUEUEID"));

      DataObject queue_do = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
      if ((queue_do != null) && (queue_do.containsTable("Queue_Email"))) {
          Iterator iter = queue_do.getRows("Queue_Email");
          while(iter.hasNext()){
              Row row = (Row)iter.next();
              Long queue_id = (Long)row.get("QUEUEID");
              vect.addElement(queue_id);
          }
      }

      logger.log(Level.INFO, "Queue vector to be returned is "+vect );
      return vect;
  }

  /**
   * Returns the queue of the request for which a notification with this message id was sent, or
   * null when no matching row with a queue is found; when several rows match, the first queue is
   * used.
   */
  public Long getRemoveQueueId_IfNotificationMail(String messageID) throws Exception
  {
      Long queue_id = null;
    SelectQueryImpl sql = new SelectQueryImpl(new Table("Notification_MessageId"));
    Join j1 = new Join("Notification_MessageId","Notify_WorkOrder",new String[]{"NOTIFICATIONID"},new String[]{"NOTIFICATIONID"},2);
    sql.addJoin(j1);
    Join j2=new Join("Notify_WorkOrder","WorkOrder_Queue",new String[]{"WORKORDERID"},new String[]{"WORKORDERID"},2);
    sql.addJoin(j2);
    Criteria criteria = new Criteria(new Column("Notification_MessageId","MESSAGEID"),messageID,0);
    sql.setCriteria(criteria);
    sql.addSelectColumn(new Column("Notification_MessageId","NOTIFICATIONID"));
    sql.addSelectColumn(new Column("Notify_WorkOrder","*"));
    sql.addSelectColumn(new Column("WorkOrder_Queue","*"));
    DataObject dob = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
    if ((dob != null) && (dob.containsTable("WorkOrder_Queue"))) {
        queue_id = (Long)dob.getFirstValue("WorkOrder_Queue","QUEUEID");
    }
    return queue_id;
  }

  /**
   * Reads each named stream fully into memory and returns a two element Vector: name to byte
   * array, then name to byte count. Names with no stream or with nothing available are skipped.
   * available() only sizes the buffer and the loop reads until end of stream, so a 100 byte stream
   * with 40 available is read as 40, 40 and 20 bytes.
   */
  public Vector getNewFileHash(Vector v1,Hashtable hs) throws Exception { 
      Vector vt = new Vector();
       Hashtable ht = new Hashtable();
       Hashtable ht1 = new Hashtable();
       for(int i=0;i<v1.size();i++){
           String fileName = (String)v1.get(i);
           BufferedInputStream bis = (BufferedInputStream) hs.get(fileName);
           int buf_len = 1024;
           int c=0 , br = 0 ,max_buff = 0;
            if(bis==null)
            {
               System.out.println("bis is nullll.  So continuing- InlineAttach");
               continue;
            }
            // A stream reporting 0 available is closed and skipped, so it appears in neither
            // table.
            max_buff = bis.available();
            System.out.println("bis.available is " +max_buff);
            int checkAvail = Integer.MAX_VALUE;
            System.out.println("int max value : "+ checkAvail);
            System.out.println("Before max_buff check-FileAttach");
            if(max_buff == 0)
            {
              System.out.println("max buff is 0.  So continuing - File Attach");
              bis.close();
              continue;
            }
            byte[] bufr = new byte[max_buff];
            ByteArrayOutputStream bout = new ByteArrayOutputStream(max_buff);
            while ((c = bis.read(bufr, 0, max_buff)) != -1)
            {
                bout.write(bufr, 0, c);
                br += c;
            }
            ht.put(fileName, bout.toByteArray());
            ht1.put(fileName, new Integer(br));
            bis.close();
        }       
        // The order of the two tables in the result is fixed: bytes first, then sizes.
        vt.addElement(ht);
        vt.addElement(ht1);
        return vt;
  }
  
  /**
   * Reads every stream in the inline map in the same way as getNewFileHash but returns three
   * elements: the names actually read, name to byte array, and name to byte count. A read error is
   * printed and the bytes read so far are kept.
   */
  public Vector getInlineImageVector(LinkedHashMap inlineMap) throws Exception{
      System.out.println("Inside getInlineImageVector");
      Vector inlineVect = new Vector();
      Vector vect_name = new Vector();
      Hashtable ht = new Hashtable();
      Hashtable ht1 = new Hashtable();
     Iterator iter = inlineMap.keySet().iterator();  
     System.out.println("Before while loopp... of inline images");
       while(iter.hasNext())    
       {
           String fileName = (String) iter.next();
           System.out.println("fileName is : "+fileName);
           BufferedInputStream bis = (BufferedInputStream) inlineMap.get(fileName);
           int c=0, read=0, max_buff=0;
           int buf_len = 1024;
           if(bis==null)
           {
             System.out.println("bis is nullll.  So continuing- InlineAttach");
             continue;
          }
            max_buff = bis.available();
            System.out.println("bis.available is : " + max_buff);
            System.out.println("Before max_buff check-InlineAttach");
            if(max_buff == 0)
            {
              System.out.println("max buff is 0.  So continuing - InlineAttach");
              bis.close();
              continue;
            }
            byte[] bufr = new byte[max_buff];
            ByteArrayOutputStream bout = new ByteArrayOutputStream(max_buff);
            try{
                 while ((c = bis.read(bufr, 0, max_buff)) != -1)  
                     { bout.write(bufr, 0, c); read += c;
                  }
            }
            catch(Exception e){
                 e.printStackTrace();
            }
            finally {
                 // The stream is closed in finally whether or not reading failed.
                 if (bis != null) bis.close();
            }
            System.out.println("fileSize is : "+read);
            vect_name.addElement(fileName);
            ht.put(fileName, bout.toByteArray());
            ht1.put(fileName, new Integer(read));
      }
      inlineVect.addElement(vect_name);
      inlineVect.addElement(ht);
      inlineVect.addElement(ht1);
      return inlineVect;
 } 

  /**
   * Builds ../fileAttachments/Request/<MMMyyyy>/<woID> relative to the working directory, with the
   * month in US English taken from crTime, the same layout used when a large description is saved
   * as a file.
   */
  public String getTargetPath(Long crTime, Long woID) {
        Date dt = new Date(crTime.longValue());
        logger.log(Level.INFO, "MPWOUTIL : dt : " + dt);
        SimpleDateFormat sd = new SimpleDateFormat("MMMyyyy", Locale.US);
        String date=sd.format(dt);
        logger.log(Level.INFO, "MPWOUTIL : date : " + date);
        String appHome = ".."+ File.separator +"fileAttachments"+ File.separator +"Request"+ File.separator + date +File.separator+woID.toString();
        logger.log(Level.INFO, "MPWOUTIL : targetPath : " + appHome);
        return appHome;
    }

    /**
     * Copies the file in chunks of bl bytes; any error, such as a missing source file, is logged
     * and not rethrown, so callers continue even when nothing was copied.
     */
    public void copyFile(String fromloc,String toloc) throws Exception {
        logger.log(Level.INFO, "fromloc : " + fromloc);
        logger.log(Level.INFO, "toloc : " + toloc);
        int c = 0, br = 0;
        FileOutputStream fos = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fos = new FileOutputStream(toloc);
            fis = new FileInputStream(fromloc);
            // The buffered stream and the read calls both use bl as their size.
            bis = new BufferedInputStream(fis, bl);
            byte[] bufr = new byte[bl];
            while ((c = bis.read(bufr, 0, bl)) != -1) {
                fos.write(bufr, 0, c);
                br += c;
            }
            fos.close();
            bis.close();
            fis.close();
            logger.log(Level.INFO, "copied file successfully : " + fromloc);
        }
        catch (Exception e) {
            logger.log(Level.INFO, "error copying file : " + fromloc);
            e.printStackTrace();
        }
        finally {
            // The streams are closed again in finally so they are released even when the copy
            // failed partway; they were already closed when the copy finished normally.
            if (fos != null) {
                fos.close();
            }
            if (fis != null) {
                fis.close();
            }
            if (bis != null) {
                bis.close();
            }
        }
    }

}
