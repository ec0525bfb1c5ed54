/*
 * A worker thread drains a queue of mail components held by the BulkNotification singleton and,
 * for each component, walks its list of per-request records one at a time. For each record it
 * builds an HTML message from the component's template, sends it, and on success records the
 * notification, links it to the work order, updates the requester, response time, request status
 * and a follow-up date field. Both outcomes are written back to the BulkNotification table, and
 * the thread then pauses for a configured interval. Stop flags live in
 * BulkNotifyAction.statInfoInMem, keyed by queue and then by status, and are read and changed only
 * while holding BulkNotifyAction.statInfoInMemInAccess. When the thread ends, the bulk notifier is
 * marked inactive and that shared map is emptied.
 */
package com.adventnet.servicedesk.bulknotify;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class sends mail contents to the list of respondents
 * to whom a bulk mail notification is to be sent
 * 
 */
public class SendMail extends Thread 
{
    private Logger logger = Logger.getLogger(SendMail.class.getName());
    /**
     * Passed as the source class to every logp call, so all log records from this thread carry the
     * same class label.
     */
    private static String sourceClass = "SendMail";

    /**
     * Fallback pause in milliseconds between two mails, used when bulkEmail.conf gives no value or
     * gives zero.
     */
    private static final int SLEEP_INTERVAL = 10000; //10 seconds

    /**
     * Sends the mails from Q(ordered list) and updates the bulk mail notification tables
     */
    public void run()
    {
        // The same singleton supplies the queue, the acting user ID and the protocol, and it is
        // marked inactive again when this method ends.
        BulkNotification bulknotify = BulkNotification.getInstance();
        String sourceMethod	 = "run";
        try
        {
            logger.logp(Level.INFO, sourceClass, sourceMethod, "Starting run() at: " + DateTime.longdateToString(System.currentTimeMillis(),"dd MMM yyyy, HH:mm:ss"));

            // Each pass takes at most one component off the queue. The loop ends only when the
            // queue is found empty, so components added while earlier ones are being sent are also
            // processed by this thread.
            while(true)
            {
                if(bulknotify.isQEmpty())
                {
                    logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<<<<<<<<<<<<Q is empty, so breaking!!!>>>>>>>>>>>>>>>>>>");
                    break;
                }
                // Any failure in one component is logged here and the loop moves on to the next
                // component instead of ending the thread.
                try
                {
                    MailComponent mailComp = bulknotify.removeFromQueue();
                    // Read from the config file again for every component, so a changed interval
                    // applies from the next component onward.
                    int sleepInterval = getSleepInterval();
                    // The user ID and protocol are read from the notifier for each component. The
                    // user ID is stored as the sender in the Notification table, and both are used
                    // when a request is closed.
                    Long userID = bulknotify.getUserID();
                    String protocol = bulknotify.getProtocol();
                    logger.logp(Level.INFO, sourceClass, sourceMethod, "<<<<<<<Invoking processQList() with MailComponent>>>>>>>>>>>>>>"+mailComp);
                    // A null component is skipped and the loop goes back to the empty check.
                    if(mailComp!=null)
                    {
                        processQList(mailComp, sleepInterval, userID, protocol);
                    }
                }
                catch(Exception ex)
                {
                    logger.logp(Level.WARNING, sourceClass, sourceMethod, "Caught exception while processing Queue in SendMail : ", ex);
                }
            }
        }
        catch(Exception ex)
        {
            // Reached only for failures outside the per-component try. The notifier is made
            // inactive and its list cleared, the finally block then runs, and the thread ends with
            // an unchecked exception.
            logger.logp(Level.WARNING, sourceClass, sourceMethod, "Caught exception in sendMail of SendMail : ", ex);
            bulknotify.setActive(false);
            bulknotify.clearList();
            throw new UnsupportedOperationException("Not supported yet.");
        }
        finally
        {
            logger.logp(Level.INFO, sourceClass, sourceMethod, "Ending sendMail() at : " + DateTime.longdateToString(System.currentTimeMillis(),"dd MMM yyyy, HH:mm:ss"));
            // Runs both after the normal break and after the failure path, so the notifier never
            // stays marked active once this thread stops.
            bulknotify.setActive(false);
            
            /*
             * Once the notify thread completes sending the mails, the memory for the same has to be reinitialized for further notification
             */
            synchronized(BulkNotifyAction.statInfoInMemInAccess) 
            {
                // The entries are removed through the key set's iterator while the lock is held.
                // This empties the shared Hashtable itself, so every holder of that reference sees
                // it empty, rather than replacing it with a new map.
                Hashtable statusHash = BulkNotifyAction.statInfoInMem;
                Set set = statusHash.keySet();
                Iterator itr = set.iterator();
                while(itr.hasNext())
                {
                    itr.next();
                    itr.remove();
                }                
            }                
            logger.logp(Level.INFO, sourceClass, sourceMethod, "In finally after resetting the memory statInfoInMem : "+BulkNotifyAction.statInfoInMem);
        }
    }
    
    /**
     * Sends one component's mails in list order. Each record is processed inside its own try, so
     * one failing request is logged and the next one still goes out. Before each record the stop
     * flag for this component's status is checked. As a precondition, statInfoInMem must already
     * hold a Hashtable for this component's queue.
     */
    private void processQList(MailComponent mailComp, int sleepInterval, Long userID, String protocol) throws Exception
    {
        String sourceMethod	 = "processQList";    
        String messageOrig = mailComp.message;
        List list = mailComp.mailingList;
        int status = mailComp.status;
        long queue = mailComp.queue;   
        Hashtable statusHash	= null;
        Hashtable statQHash	= null;
        // The per-queue map is fetched under the shared lock. It maps a status, written as a
        // string, to a Boolean stop flag set elsewhere.
        synchronized(BulkNotifyAction.statInfoInMemInAccess) 
        {
            statusHash = BulkNotifyAction.statInfoInMem;
            statQHash = (Hashtable)statusHash.get(new Long(queue));
        }
        try
        {
            for(int i=0;i<list.size();i++)   //sending mail, update request status, update UDF, BulkNotification table
            {
              try
              {
                
                    synchronized(BulkNotifyAction.statInfoInMemInAccess) 
                    {   
                        // The flag is looked up by the status as text, so status 3 is looked up
                        // under "3". When it is true, its entry is removed and the loop stops, and
                        // every record not yet reached gets no mail and no table update.
                        Boolean isStopped = (Boolean)statQHash.get(String.valueOf(status));
                        if(isStopped!=null && (boolean)isStopped)
                        {
                            logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>>>>>>Before deleting the status memory>>>>>"+BulkNotifyAction.statInfoInMem);
                            logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>Mail execution thread is stopped for status: "+status+" at: "+DateTime.longdateToString(System.currentTimeMillis(),"dd MMM yyyy, HH:mm:ss"));
                            statQHash.remove(String.valueOf(status));
                            logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>>>>>After deleting the status memory>>>>>>>"+BulkNotifyAction.statInfoInMem);
                            break;
                        }
                    }             
                // Each list element is a Hashtable describing one request. The values are cast to
                // Long, Integer, String and Boolean, so a value of another type makes this record
                // fail in the per-record catch.
                Hashtable resultHash = (Hashtable)list.get(i);
                Long workOrderId = (Long)resultHash.get("WORKORDERID");
                Long requesterId = (Long)resultHash.get("REQUESTERID");
                Long queueID = (Long)resultHash.get("QUEUEID");
                Integer statusID	= (Integer)resultHash.get("CURRENT_STATUS");
                Integer nextStatusID	= (Integer)resultHash.get("NEXT_STATUS");
                String toAdd = (String)resultHash.get("TO_ADDRESS");
                String ccAdd = (String)resultHash.get("CC_ADDRESS");
                String subject = (String)resultHash.get("SUBJECT");
                String mailStatus = (String)resultHash.get("MAIL_STATUS");                
                String nextFollowUpDate = (String)resultHash.get("NEXT_FOLLOW_UP_DATE");                
                // For records marked as the default email, the " $ContactName" placeholder is
                // replaced by a single space before variable substitution, so no contact name is
                // filled in for them.
                Boolean isDefault = (Boolean)resultHash.get("IS_DEFAULT_EMAIL");
                // Each record starts again from the unmodified template, because the message is
                // rewritten in place further down.
                String message = messageOrig;
                if(isDefault!=null && (boolean)isDefault)
                {
                    message = message.replace(" $ContactName", " ");
                }
                String messageID = null;
                // The request's data is loaded for this work order. If nothing is found, the
                // template is sent as it stands, with no variable substitution, no appended thread
                // and no image rewriting.
                SelectQuery sql = NotificationFactory.getInstance().getSelectQuery("Request", workOrderId);          
                DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
                if (! dobj.isEmpty()){
                    //Replacing common variables for the multiple request mail in the inline variables
                    String content = NotificationStringParser.getInstance().getNotificationString(dobj, message);
                    logger.logp(Level.INFO, sourceClass, sourceMethod, "Message content after replacing in NotificationStringParser:"+content);
                    // A null result from the parser keeps the unsubstituted message.
                    if(content != null)
                    {
                        message = content;                        
                    }
                    // When the work order has threaded work orders, the full description of the
                    // one with the highest thread ID is appended after the message.
                    String fullEmailThread = getFullEmailThread(workOrderId);
                    if(fullEmailThread != null)
                    {
                        message += fullEmailThread;
                    }
                    logger.logp(Level.INFO, sourceClass, sourceMethod, "Message content after getting fullEmailThread:"+message); 
                    // Both searches start at the beginning of the message. Tags are then rewritten
                    // one at a time from left to right.
                    int srcIdx = message.indexOf("<img src=");
                    int inlineIdx = message.indexOf("inlineimages");
                    String tmpMsg = message;                    
                    int baseIdx = 0;
                    // The loop runs only while both "<img src=" and "inlineimages" are still
                    // present. If no closing quote is found, the loop stops.
                    while(srcIdx>=0 && inlineIdx>=0) 
                    {
                        // Each pass searches only tmpMsg, the text after the last rewritten tag.
                        // baseIdx is where tmpMsg starts in message, so the indexes are shifted
                        // by it before message is cut.
                        int quoteIdx = tmpMsg.indexOf("\" />", inlineIdx);
                        // endIdx is the terminator's length minus one, so tempdesc1 keeps the
                        // terminator's final '>'. Tracing the four cases: `" />` has length 4 and
                        // endIdx 3, `"/>` and `" >` have length 3 and endIdx 2, and `">` has
                        // length 2 and endIdx 1. Combined with the `" /` inserted below, every
                        // rewritten tag ends in `" />`.
                        int endIdx = 3;                        
                        if(quoteIdx == -1) //icon desc can end with 2 quotes, not only 3
                        {
                            quoteIdx = tmpMsg.indexOf("\"/>", inlineIdx);
                            endIdx = 2;
                        }
                        if(quoteIdx == -1) 
                        {
                            quoteIdx = tmpMsg.indexOf("\" >", inlineIdx);
                            endIdx = 2;
                        }
                        if(quoteIdx == -1) 
                        {
                            quoteIdx = tmpMsg.indexOf("\">", inlineIdx);
                            endIdx = 1;
                        }
                        // When no terminator follows the inlineimages match, the loop stops and
                        // the rest of the message is left unchanged.
                        if(quoteIdx != -1) 
                        {
                            srcIdx += baseIdx;
                            quoteIdx += baseIdx;
                            // The message is split into the text before the tag, the text after
                            // the terminator, and the tag from "<img src=" up to the closing quote
                            // of the matched terminator.
                            String tempdesc = message.substring(0, srcIdx);                                                        
                            String tempdesc1 = message.substring(quoteIdx+endIdx, message.length());
                            String imgurl = message.substring(srcIdx, quoteIdx);
                            // For example, `<img src="x/inlineimages/a.png" alt="pic` is cut at
                            // its first quote-plus-space, giving `<img src="x/inlineimages/a.png`,
                            // so every attribute after src is dropped. If alt, height or width
                            // appears without a quote-plus-space, nothing is cut.
                            if(imgurl.indexOf("\" ") != -1 || imgurl.indexOf("alt") != -1 || imgurl.indexOf("height") != -1 || imgurl.indexOf("width") != -1)
                            {
                                int spaceIdx = imgurl.indexOf("\" ");
                                if(spaceIdx != -1)
                                {
                                    imgurl = imgurl.substring(0, spaceIdx);
                                }
                            }
                            message = tempdesc+imgurl+"\" /"+tempdesc1;
                            // tmpMsg restarts right after the rebuilt tag, so the loop keeps
                            // scanning past the tag it just handled.
                            baseIdx = message.length() - tempdesc1.length();
                            tmpMsg = message.substring(baseIdx, message.length());
                        }
                        else
                        {
                            break;
                        }
                        // Both indexes are searched again only in the remaining text, so they are
                        // relative to tmpMsg until they are shifted by baseIdx on the next pass.
                        inlineIdx = tmpMsg.indexOf("inlineimages");
                        srcIdx = tmpMsg.indexOf("<img src="); 
                    }
                    logger.logp(Level.INFO, sourceClass, sourceMethod, "Message content after processing inline images :"+message);  
                }                
                // A sending failure is only logged. messageID then stays null, and that null is
                // what marks this record as failed below.
                try
                {       
                    // sending mail
                    messageID = NotificationFactory.getInstance().sendMailNotification(toAdd,subject,message,ccAdd,"text/html", null, null, queueID, null);
                    logger.logp(Level.INFO, sourceClass, sourceMethod, "mail sent successfully!!!! "+messageID+" to :"+toAdd);
                }
                catch(Exception e)
                {
                    String msg = "Exception while trying to send mail";
                    logger.logp(Level.SEVERE, sourceClass, sourceMethod, msg, e);
                }
                
                String module1 = "Request";//since bluk notify is for request only..we can hard code module
                String notifyTo1 = "REQREPLY";//since bluk notify is for request only..we can hard code notifyto
                
                // Everything in this branch runs only when the mail call returned a message ID.
                if(messageID!=null)
                {                    
                    mailStatus = "success";
                     
                    logger.logp(Level.FINE, sourceClass, sourceMethod, " module1 "+ module1);                    
                    logger.logp(Level.FINE, sourceClass, sourceMethod, " notifyTo1 {0}, user id {1}", new Object[] {notifyTo1, requesterId});    
                    
                    //logging notification sent in Notification
                    Long notificationID = null;
                    try 
                    {
                        // With no requester, the system user is used instead. If that is also
                        // null, no Notification row is written, and the linking, contact and
                        // response-time steps that depend on its ID are skipped.
                        if(requesterId == null || requesterId.equals(""))
                        {
                            Long systemId = ServiceDeskUtil.getInstance().getSystemUser();
                            if(systemId != null)
                            {
                                requesterId = systemId;
                            }
                        }
                        if(requesterId!=null)
                        {
                            // The returned ID is used to link the notification to the work order
                            // below. A ServiceDeskException here is logged and written to the
                            // error log, and the send still counts as a success.
                            notificationID = NotificationFactory.getInstance().populateNotificationTable(requesterId,userID, subject, message,notifyTo1, messageID, toAdd, ccAdd, null, null);
                            logger.logp(Level.INFO, sourceClass, sourceMethod, "updated Notification tables successfully!!!! "+notificationID);
                        }
                    }
                    catch(ServiceDeskException sde)
                    {
                        String msg = "Exception while trying to populate table " + "Notification" + ", for notification sent for "
                                + module1 + " ID : " + workOrderId;
                        sde.printStackTrace();
                        logger.logp(Level.SEVERE, sourceClass, sourceMethod, msg);
                        // module1 is fixed to "Request", so the error log entry always goes under
                        // "Helpdesk".
                        if (module1.equals("Request")) {
                            ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", msg, "");
                        } else {
                            ServiceDeskUtil.getInstance().populateErrorLog(module1, msg, "");
                        }                        
                    }
                    
                    //populating link between Notification and Notify_WorkOrder
                    logger.logp(Level.FINE, sourceClass, sourceMethod, " notificationID from Notification >>>>>>>>>>>>>>>"+notificationID);
                    // Linking, contact activation and response-time updates need a notification
                    // row, so they run only when an ID came back.
                    if (notificationID != null) 
                    {
                        try 
                        {
                            //Bulk notification is only for request, so the link goes to Notify_WorkOrder
                             ServiceDeskUtil.getInstance().populateNotifyWO(notificationID,workOrderId, notifyTo1, false);
                             logger.logp(Level.INFO, sourceClass, sourceMethod, "updation in populateNotifyWO is success!!!! ");
                        }
                        catch(ServiceDeskException sde)
                        {
                            String msg = "DataAccessException while trying to populate table " + "Notify_WorkOrder"
                                + ", for notification sent for " + module1  + " ID : " + workOrderId;
                            sde.printStackTrace();
                            logger.logp(Level.SEVERE, sourceClass, sourceMethod, msg);
                                ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", msg + " " + sde.getMessage(), "");
                        }
                        
                        // A failure in either update is logged and written to the error log
                        // without stopping the status and field updates that follow.
                        try
                        {
                            updateContactStatus(workOrderId);
                            updateWOResponseTime(workOrderId);
                            logger.logp(Level.INFO, sourceClass, sourceMethod, "updated updateContactStatus,updateWOResponseTime successfully!!!! for workOrderId :"+workOrderId);
                        }
                        catch(Exception e)
                        {
                            String msg = "Exception while trying to update response time, after sending response to the Requester for the Request ID : " + workOrderId;
                            logger.logp(Level.SEVERE, sourceClass, sourceMethod, msg);
                                ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", msg + " " + e.getMessage(), "");
                        }
                    }       
                
                
                    //updating status only after successful sending of mail                
                    int statusToUpdate = nextStatusID;
                    // NEXT_STATUS is unboxed into an int. A missing value throws here, and the
                    // per-record catch then skips the status, field and BulkNotification updates
                    // and the pause for this record.
                    logger.logp(Level.INFO, sourceClass, sourceMethod, "statusToUpdate :"+statusToUpdate);
                    // 0 and -1 both mean the status is left unchanged. The follow-up date field is
                    // still updated either way.
                    if(statusToUpdate != 0 && statusToUpdate!=-1)
                    {
                        // The Closed status is compared with the ID looked up by name. Closing
                        // goes through the closability check and the closing routine instead of a
                        // direct status write.
                        if(statusToUpdate == ServiceDeskUtil.getInstance().getStatusID("Closed"))
                        {
                            updateClosedRequestStatus(workOrderId,userID, protocol);
                            logger.logp(Level.INFO, sourceClass, sourceMethod, "updated updateClosedRequestStatus successfully!!!!");                           
                        }
                        else
                        {
                            updateRequestStatus(workOrderId,statusToUpdate);  //setting the request to statusToUpdate
                            logger.logp(Level.INFO, sourceClass, sourceMethod, "updated updateRequestStatus successfully!!!!");                           
                        }                        
                    }
                    //updateUDF                    
                    updateUDFProps(workOrderId, nextFollowUpDate);
                    logger.logp(Level.INFO, sourceClass, sourceMethod, "updated updateUDFProps successfully!!!!");                    
                }   
                else
                {
                    // On failure only the BulkNotification row is updated. The request status, the
                    // field and the notification tables stay untouched.
                    mailStatus = "failed";
                }
                //update BulkNotification table        
                updateBulkNotificationTable(workOrderId,mailStatus);
                logger.logp(Level.INFO, sourceClass, sourceMethod, "updated BulkNotification table successfully!!!!");
                // The pause follows every record, whether it was sent or failed. An interruption
                // is caught by the per-record catch, and the loop goes on to the next record.
                Thread.sleep(sleepInterval); // sleep intervel to compromise between speed and performance
                logger.logp(Level.INFO, sourceClass, sourceMethod, "sleeping!!!!");
              }
              catch(Exception ex)
              {
                  logger.logp(Level.WARNING, sourceClass, sourceMethod, "Error occoured while sending mail in SendMail", ex);
              }
            }           
        }
        catch(Exception ex)
        {
            // Catches failures outside the per-record try, so the status entry below is still
            // removed afterwards.
            logger.logp(Level.WARNING, sourceClass, sourceMethod, "Error occoured while sending mail in SendMail", ex);
        }  
        logger.logp(Level.INFO, sourceClass, sourceMethod, "Before removing from statusHash :"+statusHash);
        synchronized(BulkNotifyAction.statInfoInMemInAccess) 
        {
            // Clears this status's stop flag once the list is done, so it does not carry over to a
            // later run. After a stop, the entry was already removed in the loop.
            statQHash.remove(String.valueOf(status));
        }
        logger.logp(Level.INFO, sourceClass, sourceMethod, "Removed from statusHash :"+statusHash);
    }
    
    /**
     * The config file is looked for under the parent of the working directory. For example, a
     * working directory of /app/bin gives /app/server/default/conf/bulkEmail.conf. The
     * mail_sleep_interval value is in seconds: "5" gives 5000 ms, while a missing key, a missing
     * file or "0" gives 10000 ms. A non-numeric value throws from parseInt, which is outside the
     * try, so the caller skips the whole component.
     */
    private int getSleepInterval()
    {
        String sourceMethod	 = "getSleepInterval";
        String value = null;
        int sleepInterval = 0;
        try
        {
            File f = new File(".");
            String path = f.getCanonicalPath();
            File f1 = new File(path);
            path = f1.getParent();
            String fname = path + File.separator + "server" + File.separator + "default" + File.separator + "conf" + File.separator + "bulkEmail.conf";
            Properties props = getProperties(fname);
            value = props.getProperty("mail_sleep_interval");
        }
        catch(Exception ex)
        {
            logger.logp(Level.WARNING, sourceClass, sourceMethod, "Exception in getSleepInterval :", ex);
        }
        if (value == null)
        {
            value = "";
        }
        else
        {
            sleepInterval = Integer.parseInt(value);
            sleepInterval = sleepInterval*1000; //converting seconds to milli seconds
        }
        if(sleepInterval==0) //i.e., value from config file is empty
        {
            sleepInterval = SLEEP_INTERVAL;
        }
        logger.logp(Level.INFO, sourceClass, sourceMethod, ">>>>>>>>>>>>>>>sleepInterval>>>>>>>>>>>>>>>>>>"+sleepInterval);
        return sleepInterval;
    }
    
    /**
     * Returns an empty Properties object when the file does not exist or cannot be read. A read
     * failure is printed to standard output instead of being thrown.
     */
    public static Properties getProperties(String confFileName) {
        String sourceMethod = "getProperties";
        Properties props = new Properties();
        FileInputStream fis = null;
        try 
        {                        
          if (new File(confFileName).exists()) 
          {
            fis = new FileInputStream(confFileName);
            props.load(fis);
            fis.close();
          }                  
        } 
        catch (Exception ex) {
          System.out.println("Caught exception: " + ex);
        }
        finally
        {
            // Closes the stream again in case load threw before the close inside the try was
            // reached.
            try {
                if (fis != null) {
                    fis.close();
                }
            }
            catch (Exception ex) {
            }    
        }
        return props;
    }
    
    /**
     * Sets the "Next Follow-up Date" user-defined field on the work order's WorkOrder_Fields row
     * and saves it. The date must be in "dd MMM yyyy, HH:mm:ss" form. An empty date, or a field
     * type without "Time" in it, stores null and so clears the column.
     */
    private void updateUDFProps(Long workOrderID,String nextFollowUpDate)throws Exception
    {
        String sourceMethod	 = "updateUDFProps";    
        String tableName = "WorkOrder_Fields";
        String columnName = "WORKORDERID";
        
        // The result holds parallel vectors: index 0 has the field types, index 1 the alias names
        // and index 3 the column names. Entries at the same position describe the same field.
        Vector udfVector	= ServiceDeskUtil.getInstance().getUserDefinedFields(tableName);        
        Vector typeVec = (Vector)udfVector.get(0);
        Vector aliasNameVec	 = (Vector)udfVector.get(1);
        Vector columnVec = (Vector)udfVector.get(3);        
        
        boolean insert = false; 
        Row row = null;
        DataObject parDO		 = null;
        Criteria c;
        c = new Criteria(new Column("WorkOrder", "WORKORDERID"), workOrderID, 0);
        // Loads the work order together with its related tables, so an existing WorkOrder_Fields
        // row can be updated in place.
        parDO		 = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder", c);       
        if(insert)
        {
            row = new Row(tableName);
            row.set(columnName, workOrderID);
        }
        else
        {
            // When the work order has no fields row, a new one keyed by the work order ID is
            // created and later added instead of updated.
            if(parDO.containsTable(tableName)){
                row = parDO.getRow(tableName);

            }
            else{
                row = new Row(tableName);
                row.set(columnName, workOrderID);
                insert = true;
            }
        }
                
        String value = nextFollowUpDate;
        
        //here udf prop is Next Follow-up Date so we can keep it like this. If bulk notification is for other udf need to change this        
        int i=1;
        // Only the first field whose alias is "Next Follow-up Date" is set. If none matches, the
        // row is saved without any change to its values.
        while(i<=aliasNameVec.size())
        {
            String aliasName = (String)aliasNameVec.get(i-1);
            if(aliasName.equals("Next Follow-up Date"))
            {
                String type = (String)typeVec.get(i-1);                
                Object obj = null;
                // value must not be null when the field's type contains "Time", because equals is
                // called on it.
                if(type.indexOf("Time")!=-1 && !value.equals(""))
                {
                    obj = new Long(DateTime.dateInLong(value, "dd MMM yyyy, HH:mm:ss"));
                    logger.logp(Level.FINE, sourceClass, sourceMethod, " Time "+new Long(DateTime.dateInLong(value, "dd MMM yyyy, HH:mm:ss")));
                }             
                row.set((String)columnVec.get(i-1),obj);
                break;
            }
            i++;
        }        
        
        if(insert)
        {
            parDO.addRow(row);
        }
        else
        {
            parDO.updateRow(row);
        } 
        
        logger.logp(Level.FINE, sourceClass, sourceMethod, " parDO "+parDO);
        ResourcesUtil.getInstance().getPersistenceRemote().update(parDO);
    }
    
    /**
     * Writes "success" or "failed" to the work order's first BulkNotification row. A success also
     * stamps MAIL_SENT_TIME as a formatted date string. Failures are logged and not thrown, and
     * when no row exists nothing is written.
     */
    private void updateBulkNotificationTable(Long workOrderID, String mailStatus) throws Exception
    {
        String sourceMethod	 = "updateBulkNotificationTable";    
        logger.logp(Level.INFO, sourceClass, sourceMethod, "Updating the mail status in BulkNotification table");
        try
        {              
            Criteria criteria	 = new Criteria(new Column("BulkNotification", "WORKORDERID"), workOrderID, 0);  
            DataObject dataObject	 = ResourcesUtil.getInstance().getPersistenceRemote().get("BulkNotification", criteria);
            if (!dataObject.isEmpty()) 
            {
                Row row	 = dataObject.getFirstRow("BulkNotification");
                row.set("MAIL_STATUS", mailStatus);
                
                if(mailStatus.equalsIgnoreCase("success"))
                {
                    long currentTime = System.currentTimeMillis();
                    String dateStr = DateTime.longdateToString(currentTime,"dd MMM yyyy, HH:mm:ss");
                    row.set("MAIL_SENT_TIME", dateStr);                    
                }   
                dataObject.updateRow(row);
                dataObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dataObject);
            }            
            logger.logp(Level.INFO, sourceClass, sourceMethod, "Succssfully updated the BulkNotification table for the request with requestID :"+workOrderID+" with mail status :"+mailStatus);
        }
        catch(Exception ex)
        {
            logger.logp(Level.WARNING, sourceClass, sourceMethod, "Caught exception while updating the BulkNotification table for the request with requestID :"+workOrderID+" with mail status :"+mailStatus, ex);
        }        
    }
    
    /**
     * Sets STATUSID on the first WorkOrderStates row of the work order. The processing loop
     * ignores the DataObject that is returned.
     */
    private DataObject updateRequestStatus(Long workOrderID,int status) throws Exception 
    {
        String sourceMethod	 = "updateRequestStatus";
        logger.logp(Level.FINE, sourceClass, sourceMethod, "Setting STATUS to " + status);
        DataObject dataObject	 = null;
        Criteria criteria	 = new Criteria(new Column("WorkOrderStates", "WORKORDERID"), workOrderID, 0);
        dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrderStates", criteria);
        if (!dataObject.isEmpty()) 
        {
            Row statusRow	 = dataObject.getFirstRow("WorkOrderStates");
            statusRow.set("STATUSID", new Integer(status));
            dataObject.updateRow(statusRow);
            dataObject = ResourcesUtil.getInstance().getPersistenceRemote().update(dataObject);
        }
        return dataObject;
    }
    
    /**
     * The request is closed only if it passes the closability check. The list filled by that check
     * is not used here, and a rule violation or a closing failure is only logged.
     */
    private void updateClosedRequestStatus(Long workOrderID, Long loggedUserID, String protocol) throws Exception
    {
        String sourceMethod = "updateClosedRequestStatus";
        logger.logp(Level.FINE, sourceClass, sourceMethod, "Setting STATUS to closed");
        
        ArrayList notFilled= new ArrayList();
        // The Boolean result is unboxed by the if below, so a null result would throw to the
        // caller.
        Boolean canClose = WorkOrderUtil.getInstance().checkClosability(workOrderID.toString(), notFilled);
        if(canClose)
        {
            try
            {
                //closeRequest will send closure mail
                Boolean reqClosed = WorkOrderUtil.getInstance().closeRequest(workOrderID.toString(), loggedUserID, protocol, false);
                if(!reqClosed)
                {
                    logger.logp(Level.WARNING, sourceClass, sourceMethod, "Couldn't close the request with requestID :"+workOrderID);
                }
            }
            catch(Exception ex)
            {
                logger.logp(Level.WARNING, sourceClass, sourceMethod, "Caught exception while closing the request with requestID :"+workOrderID, ex);
            }
        }
        else  
        {
            logger.logp(Level.WARNING, sourceClass, sourceMethod, "Request Closing Rule Violation. Request cannot be closed for requestID :"+workOrderID);
        }        
    }
    
    /**
     * When the work order's requester has status UNAPPROVE, that user is set to ACTIVE. Any other
     * status, a null work order ID or a missing requester leaves the user unchanged.
     */
    private void updateContactStatus(Long woID) throws Exception
    {
	String sourceMethod	 = "updateContactStatus";
	Long contactId = null;
	if(woID != null)
	{
	    Criteria user_crit = new Criteria(new Column("WorkOrder", "WORKORDERID"), woID, 0);
	    contactId = (Long)com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("WorkOrder", user_crit, "REQUESTERID");
        }
	if(contactId!=null)
	{
	    Criteria stat_crit = new Criteria(new Column("SDUser", "USERID"), contactId, 0);
	    String user_status =  (String)com.adventnet.servicedesk.utils.DBUtilities.getInstance().getResultObject("SDUser", stat_crit, "STATUS");
	    if(user_status!=null && user_status.equals("UNAPPROVE"))
	    {
		Criteria crit = new Criteria(new Column("SDUser", "USERID"), contactId, 0);
		com.adventnet.servicedesk.utils.DBUtilities.getInstance().updateColumnStatus("SDUser","STATUS","ACTIVE", crit);
	    }
	}
    }
    
    /**
     * RESPONDEDTIME is set to the current time only when it is zero or below, so the first
     * response time recorded is kept. A null value throws on unboxing, and the caller logs that.
     * The work order is saved even when no row changed.
     */
    private void updateWOResponseTime(Long woID) throws Exception
    {
        String sourceMethod = "updateWOResponseTime";
	
	logger.logp(Level.FINE, sourceClass, sourceMethod, " Inside updateWOResponseTime ");

	DataObject woDO	 = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder",new Criteria(new Column("WorkOrder", "WORKORDERID"), woID, 0));
	if(woDO.containsTable("WorkOrder"))
	{
	    Row woRow = woDO.getFirstRow("WorkOrder");
	    Long resTime = (Long)woRow.get("RESPONDEDTIME");
	    if(resTime<=0)
	    {
	        woRow.set("RESPONDEDTIME", new Long(System.currentTimeMillis()));
		woDO.updateRow(woRow);
            }
	  	
	    logger.logp(Level.FINE, sourceClass, sourceMethod, " woDO "+woDO);
            woDO = ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
        }
    }
    
    /**
     * Returns FULLDESCRIPTION from the first WorkOrderToDescription row of the given work order.
     */
    private String getFullEmailMessage(Long workOrderID) throws Exception {
        Criteria crit = new Criteria(new Column("WorkOrderToDescription", "WORKORDERID"), workOrderID, 0);
        DataObject dObj = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrderToDescription", crit);
        String fullEmailMessage = (String)dObj.getFirstValue("WorkOrderToDescription", "FULLDESCRIPTION");
        return fullEmailMessage;
    }
    
    /**
     * Returns the full description of the threaded work order with the highest THD_WOID linked to
     * this work order, or null when there is none. Query and connection errors are logged and also
     * lead to null, but an error while reading the description is thrown to the caller.
     */
    private String getFullEmailThread(Long workOrderID) throws Exception
    {
        String sourceMethod = "getFullEmailThread";
        logger.logp(Level.INFO, sourceClass, sourceMethod, " In getFullEmailThread the workOrderID "+workOrderID);
        Long threadedWOID=null;
        String fullEmailMessage=null;
        SelectQuery query	 = new SelectQueryImpl(new Table("WorkOrder"));
        query.addJoin(new Join("WorkOrder", "WorkOrder_Threaded", new String[] {"WORKORDERID"}, new String[] {"WORKORDERID"}, 2));
        Criteria criteria	 = new Criteria(new Column("WorkOrder", "WORKORDERID"), workOrderID, 0);
        query.setCriteria(criteria);
        Column selCol = new Column("WorkOrder_Threaded", "THD_WOID");
        // Taking the maximum leaves a single result value. A null value means no threaded row
        // exists.
        selCol = selCol.maximum();
        query.addSelectColumn(selCol);            
        RelationalAPI relapi = RelationalAPI.getInstance();
        Connection conn= null;
        try
        {
            conn = relapi.getConnection();
            DataSet ds = relapi.executeQuery(query, conn);
            while(ds.next())
            {
                Object value = ds.getValue(1);
                if(value != null)
                {
                    threadedWOID = (Long)value;
                }
            }
            logger.logp(Level.INFO, sourceClass, sourceMethod,"Threaded WO ID :"+threadedWOID);
            ds.close();
        }
        catch(QueryConstructionException ex)
        {
            logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving threaded work order id for the work order "+workOrderID, ex);
        }
        catch(SQLException ex2)
        {
            logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving threaded work order id for the work order "+workOrderID,ex2);
        }
        catch(Exception ex)
        {
            logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving threaded work order id for the work order "+workOrderID, ex);
        }
        finally
        {
            // The connection is closed whether or not the query succeeded. A failure while closing
            // is only logged.
            try
            {
                if(conn!= null)
                    conn.close();
            }
            catch(SQLException ex3)
            {
                logger.logp(Level.SEVERE, sourceClass, sourceMethod, "Caught exception while retrieving threaded work order id for the work order "+workOrderID, ex3);
            }
        }
        if(threadedWOID != null)
        {
            fullEmailMessage = getFullEmailMessage(threadedWOID);           
        }
        return fullEmailMessage;        
    }
    
}
