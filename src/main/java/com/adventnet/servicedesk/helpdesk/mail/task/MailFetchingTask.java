/*
 * Fetches mail from the configured incoming mail server and hands each message to the shared
 * MailProcessor, doing all the work inside the constructor. initialize() reads the server
 * settings, opens a store and a folder, and keeps them in the shared folder and store fields.
 * emailThread() counts the messages, records the fetch time, then closes and reopens the
 * connection before processing up to 20 messages. A message is flagged DELETED after processing,
 * and closing the folder with expunge removes it from the server. Any fatal error disables the
 * mail fetching schedule through updateThreadStatus() and closes the resources.
 */
package com.adventnet.servicedesk.helpdesk.mail.task;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.mailutils.MailProcessor;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;
import javax.transaction.Transaction;

public class MailFetchingTask implements Task {

	private Logger logger = Logger.getLogger(MailFetchingTask .class.getName());
	/**
	 * Set by initialize() and read by getTotalMsgCnt(), emailThread() and closeResources();
	 * initialize() replaces both fields each time it succeeds.
	 */
	Folder folder = null;
	Store store = null;
	/**
	 * Counts every message the loop visits, including messages whose handling threw an exception.
	 */
	int counter = 0;
	MailProcessor mp = null;
	ServiceDeskUtil sdu = null;

	/**
	 * The whole fetch cycle runs here, so each new instance performs one fetch run; every
	 * exception is logged and not rethrown, so construction itself does not fail.
	 */
	public MailFetchingTask(){
		logger.log(Level.INFO,"MailFetchingTask instantiated. ");
		try {
			sdu = ServiceDeskUtil.getInstance();
			mp = MailProcessor.getInstance();
			boolean success = initialize();
			if(success) {
				emailThread();
			} 
		}
		catch (Exception e) {
			logger.log(Level.SEVERE,"Exception in MailFetchingTask constructor.", e);
		}
	}

	/**
	 * Only logs; the fetching already happened when the task was constructed.
	 */
	public void executeTask(TaskContext context) {
		logger.log(Level.INFO,"MailFetchingTask ---> executeTask() called ... ");
	}
	
	public void stopTask() {
		logger.log(Level.INFO,"MailFetchingTask ---> stopTask() called ... ");
	}

	/**
	 * Initializing mail fetching resources
	 */
	private boolean initialize() throws Exception {
		// The cached data object is looked up under the key INCOMING_MAIL_SERVER for the
		// IncomingMailServer table; when the cache returns null, the data is read from the
		// database instead.
		List tableNames = new ArrayList();
		tableNames.add("IncomingMailServer");
		DataObject mailDO = (DataObject)CacheManager.getCacheRepository().getFromCache("INCOMING_MAIL_SERVER", tableNames, true); 
		//IF DATA OBJECT NULL GET DATA FROM DATABASE
		if(mailDO == null) {
		mailDO = ResourcesUtil.getInstance().getPersistenceRemote().get("IncomingMailServer", (Criteria)null);
		}
		// Each value is the first IncomingMailServer row's column, so only one server
		// configuration is used.
		String host = (String) mailDO.getFirstValue("IncomingMailServer", "HOSTNAME");
	  String username = (String) mailDO.getFirstValue("IncomingMailServer", "USERNAME");
	  String password = (String) mailDO.getFirstValue("IncomingMailServer", "USERPWD");
		String mailbox = (String) mailDO.getFirstValue("IncomingMailServer", "MAILBOX");
		Integer portid = (Integer) mailDO.getFirstValue("IncomingMailServer", "PORTID");
		// The fetch interval is read here only so that it can be logged.
		Long interval = (Long) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "MAILFETCHINTERVAL");
		// comparator 0: equal
		Criteria ct = new Criteria(new Column("MailPortDetails","PORTID"),portid,0);
		// The EMAILTYPE of the matching MailPortDetails row names the store protocol handed to
		// session.getStore(), and PORT gives the port number for the connection.
		String protocol = (String) DBUtilities.getInstance().getResultObject("MailPortDetails", ct , "EMAILTYPE");
		int port = ((Integer) DBUtilities.getInstance().getResultObject("MailPortDetails", ct , "PORT")).intValue();

		logger.log(Level.INFO,"Host : {0}, username : {1}, mailbox : {2}, protocol : {3}, interval : {4}, port : {5}", new Object[]{host,username,mailbox,protocol,interval,new Integer(port)});

		Properties props = System.getProperties();

		// Get a mail session
		Session session = Session.getDefaultInstance(props, null);
		logger.log(Level.INFO,"Obtained mail fetching session.");
		
		try {
			store = session.getStore(protocol);
			logger.log(Level.INFO,"Obtained mail store from session.");
		} 
		catch (NoSuchProviderException excep) {
			logger.log(Level.INFO,"Exception in getting store." , excep);
			return false;
		} 
		
		try { 
			logger.log(Level.INFO,"Trying to connect to store with user,pwd.");
			store.connect(host,port,username,password);
			logger.log(Level.INFO,"Is connection to store successful : "+store.isConnected());
			logger.log(Level.INFO,"Obtained connection to store.");
		}
		catch(MessagingException mexcep) {
			logger.log(Level.INFO,"Exception when connecting to store." , mexcep);
			return false;
		}
		
		try {
			folder = store.getFolder(mailbox);
			// The folder has to be opened READ_WRITE so that DELETED flags can be set and then
			// expunged when it is closed.
			folder.open(Folder.READ_WRITE);
			logger.log(Level.INFO,"Obtained mail folder.");
			return true;
		} 
		catch (MessagingException folderExcep) {
			logger.log(Level.INFO,"Exception when trying to open folder." , folderExcep);
			return false;
		}
	}
	
	private void emailThread() throws Exception {
		// The message count comes from the folder opened in the constructor; getTotalMsgCnt()
		// returns 0 when counting fails, which ends the run at the zero check below.
		int total_msg_count = getTotalMsgCnt(); 
		int max_process_count = 20;
		Message messObj = null;
		boolean run_fast = false;
		Transaction txn1=null;
		try
		{
			// The fetch time is written with the caller's transaction suspended, so the write does
			// not join that transaction; the finally resumes it even when the update throws.
			txn1 = DataAccess.getTransactionManager().suspend();
			logger.log(Level.INFO,"@@@@@@@@@@@@@@@ Txn suspended  for last updated time@@@@@@@@@@");
			sdu.setMailFetchedTime();
			
		}
		catch(Exception e)
		{
			logger.log(Level.INFO,"Error occoured while updating Last Updated Time");
		}
		finally
		{
			// suspend() returns null when no transaction is associated with the thread, and then
			// there is nothing to resume.
			if(txn1!=null)
			{	
				DataAccess.getTransactionManager().resume(txn1);
				logger.log(Level.INFO,"@@@@@@@@@@@@@@@ Txn resumed after Last Updated time @@@@@@@@@@");
			}
		}
	
		if(total_msg_count == 0) {
			logger.log(Level.INFO,"No messages found.  so sleeping");
			closeResources();
			return;
		}
		else {
			// The counting connection is closed and a fresh one is opened only while the schedule
			// is still enabled, so a schedule disabled in the meantime skips processing.
			closeResources();
			if(isMailFetchingEnabled()) {
				// A negative count passes the zero check above but fails this one, so it processes
				// nothing and falls through to the final close.
				if(total_msg_count > 0) {
					boolean success = initialize();
					if(success) {
						// At most 20 messages are handled per run: with 35 messages, messages 1 to
						// 20 are processed and 15 stay for a later run; with 7 messages the limit
						// becomes 7.
						if(total_msg_count <= max_process_count) {
							max_process_count = total_msg_count;
						}
						logger.log(Level.INFO,"Processing mails from 1 to "+max_process_count);
						Message[] message = null;
						try {
							// JavaMail message numbers start at 1 and both bounds are inclusive,
							// so this fetches exactly max_process_count messages.
							message = folder.getMessages(1,max_process_count);
						}
						catch(MessagingException excep) {
							logger.log(Level.SEVERE,"Exception when getting mails." , excep);
							sdu.populateErrorLog("MAIL_FETCHING","Error when getting messages","Error when getting specified messages from the folder.");
							closeResources();
							return;
						}
						catch(Exception ettn) {
							logger.log(Level.SEVERE,"General Exception - Exception when trying to get messages. SO RETURNING..." , ettn);
							sdu.populateErrorLog("MAIL_FETCHING","General Exception2","Unknown cause2.  SO STOPPING THE THREAD");
							WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail Fetching process stopped","General exception occured when trying to get mails from mail-server.<br> Mail fetching process for SupportCenter Plus application was stopped.<br> Please handle the same and restart mail fetching process.");
							updateThreadStatus("STOPPED");
							closeResources();
							return;
						}
						int n = message.length;
						for(int i=0 ; i<n ; i++) {
							try {
								logger.log(Level.INFO,"----------------------------------------------------------");
								logger.log(Level.INFO,"                      S T A R T                           ");
								logger.log(Level.INFO,"----------------------------------------------------------");
								logger.log(Level.INFO,"Start processing message : "+(i+1));
								messObj = message[i];
								// The processor is a shared singleton holding the current message,
								// so setMessage() must come before initVariables() and
								// processEMail().
								mp.setMessage(messObj);
								logger.log(Level.INFO,"Processing message with subject : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID());
								// Initialize the variables used for processing.
                                boolean initialized = false;
                                logger.log(Level.INFO,"Before initializing the variables...");
								try {
                                	
									// Failing to load the default request values stops the whole
									// run and disables the schedule, since every later message
									// would need the same values.
									initialized = mp.initVariables();
								}
								catch(Exception epn) {
									logger.log(Level.SEVERE,"Error when initializing... SO RETURNING...",epn);
									sdu.populateErrorLog("MAIL_FETCHING","Error when getting Default Values","Error getting default values for priority, category, status, level & mode.  SO STOPPING THE THREAD");
									WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped","An error occured while initializing default request values... <br> The mail fetching process of SupportCenter Plus was stopped. <br> Please fix the same and restart mail fetching process.");
									updateThreadStatus("STOPPED");
									closeResources();
									return;
								}
								
								// Process the message
								logger.log(Level.INFO,"Before processing the email...");
								boolean isProcessed = false;
								Transaction txn=null;
								
								try
								{
									// As with the fetch time, processEMail() runs outside the
									// caller's transaction, and the finally below resumes that
									// transaction on every path.
									txn = DataAccess.getTransactionManager().suspend();
									logger.log(Level.INFO,"@@@@@@@@@@@@@@@ Txn suspended @@@@@@@@@@");
								
								isProcessed = mp.processEMail();
								logger.log(Level.INFO,"@@@@@@@@@@@@@@@ After processMail Execution @@@@@@@@@");
								}
								catch(Exception ett) {
									boolean stopThread = true;
									String excepMessage = ett.getMessage();
									// A decoding failure whose message contains "Error in encoded
									// stream" is treated as processed, so the mail is flagged
									// DELETED, only an informational notice is sent and the loop
									// goes on.
									if(excepMessage != null && excepMessage.indexOf("Error in encoded stream") != -1) {
										logger.log(Level.INFO,"Encoded stream error.  So not stopping the thread.");
										isProcessed = true;
										stopThread = false;
										WorkOrderUtil.getInstance().notifySystemError("INFO : Encoded Stream Error - Pls Ignore","Mail with <br> subject : "+StringUtil.escapeHtml(messObj.getSubject())+" <br> messageid : "+((MimeMessage)messObj).getMessageID()+" <br> was not processed due to the encode error.  <br>  Pls ignore this error");
									}
									// Any other processing exception disables the schedule and
									// ends the run, which leaves this message and the messages
									// after it on the server.
									if(stopThread) {
										logger.log(Level.SEVERE,"Error when processing.  SO RETURNING..." ,ett);
										sdu.populateErrorLog("MAIL_FETCHING","Error when processing mail","Error processing email with subjectOfMail : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID()+".  SO STOPPING THE THREAD");
										WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped","An error occured while processing email with <br>subjectOfMail : "+StringUtil.escapeHtml(messObj.getSubject())+" <br>messageid : "+((MimeMessage)messObj).getMessageID()+".<br> Mail Fetching process of SupportCenter Plus was stopped. <br> Please delete the mail from mail server and restart mail fetching process.<br>");
										updateThreadStatus("STOPPED");
										closeResources();
										return;
									}
								}
								finally
								{
									if(txn!=null)
									{
										DataAccess.getTransactionManager().resume(txn);
										logger.log(Level.INFO,"@@@@@@@@@@@@@@@ Txn resumed @@@@@@@@@@");
									}
								}
								logger.log(Level.INFO,"Before setting the flag to DELETED...");
							 	try {
									// Only a processed message is flagged DELETED, so an
									// unprocessed message stays on the server.
									if(isProcessed) {
										messObj.setFlag(Flags.Flag.DELETED , true);
									}
								}
								catch (Exception e) {
									String errorMsg = e.toString();
									// An exception text that mentions "expunged" is logged and the
									// loop continues; any other failure to set the flag stops the
									// run.
									if (errorMsg.indexOf("expunged") == -1) {
										logger.log(Level.SEVERE, "MT: Exception in setting the flag as DELETED. SO RETURNING...", e);
										sdu.populateErrorLog("MAIL_FETCHING","Error when setting DELETED flag","Error setting DELETED flag to the message with subject : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID()+".  SO STOPPING THE THREAD");
										WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped","An error occured while deleting mail message with <br> subject : "+StringUtil.escapeHtml(messObj.getSubject())+" <br> messageid : "+((MimeMessage)messObj).getMessageID()+" from mail-server. <br> Mail fetching process of SupportCenter Plus was stopped. <br> Please delete the mail from mail server and restart mail fetching process.<br>");
										updateThreadStatus("STOPPED");
										closeResources();
										return;
									}
									else {
										errorMsg = "Unable to set delete flag to the email with subject : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID()+".  Probably the email got deleted asynchronously.  Going to proceed mail fetching ignoring the error.";
										logger.log(Level.SEVERE,errorMsg , e);
										sdu.populateErrorLog("MAIL_FETCHING","Error when setting DELETED flag",errorMsg);
									}
								}
								// When processEMail() returns false without throwing, the message
								// was not flagged, and the run stops so that it is not skipped
								// silently.
								if(!isProcessed) {
									logger.log(Level.SEVERE,"Did not process this message. SO RETURNING...");
									sdu.populateErrorLog("MAIL_FETCHING","Error when processing mail","Error processing email with subjectOfMail : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID()+".  SO STOPPING THE THREAD");
									WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped.","An error occured while processing email with <br> subject : "+StringUtil.escapeHtml(messObj.getSubject())+" <br> messageid : "+((MimeMessage)messObj).getMessageID()+" <br> Mail fetching process was stopped. <br> Please delete the mail from mail server and restart mail fetching process.");
									updateThreadStatus("STOPPED");
									closeResources();
									return;
								}
							}
							catch(Exception eex) {			
								// An exception not handled by the inner blocks affects only this
								// message: it is logged and the loop moves on to the next one.
								logger.log(Level.SEVERE,"Error in accessing : message["+i+"]",eex); 
								sdu.populateErrorLog("MAIL_FETCHING","General Exception3","Unknown cause3.");
							}
							counter++;
							logger.log(Level.INFO,"Processed Message No. : "+counter);
						}
						logger.log(Level.INFO,"Before close resources.& End of fetch cycle");
					}				
				}
			}
		} 	
		// Closing here expunges every message flagged DELETED during the loop.
		closeResources();
	}
		
	/**
	 * The isOpen and isConnected checks let this run repeatedly and after a partial initialize();
	 * close(true) expunges the messages flagged DELETED before the store is disconnected.
	 */
	private void closeResources() {
		try {
			logger.log(Level.INFO,"Before closing folder in closeResources");
			if (folder != null && folder.isOpen()) {
				logger.log(Level.INFO,"folder is open so closing...");
				folder.close(true);
			}
			logger.log(Level.INFO,"before closing store");
			if (store != null && store.isConnected()) {
				logger.log(Level.INFO,"store is connected so closing...");
				store.close();
			}
		}
		catch(Exception xcep) {
			logger.log(Level.SEVERE,"Exception when closing folder/store" , xcep);
			sdu.populateErrorLog("MAIL_FETCHING","Error trying to close resources","Error when closing store, folder.");
		}
	}
	
	/**
	 * Both catch paths return 0, which makes emailThread() close the resources and return; only
	 * the general exception path also disables the schedule.
	 */
	private int getTotalMsgCnt() throws Exception {
		int total_msg_count = 0;
		try {
			total_msg_count = folder.getMessageCount();
			logger.log(Level.INFO,"total_msg_count : "+total_msg_count);
			return total_msg_count;
		} catch(MessagingException messExcep) {
			logger.log(Level.SEVERE,"Exception when getting total message count.", messExcep);
			sdu.populateErrorLog("MAIL_FETCHING","Unable to get message count from folder","Error when trying to get message count from folder.");
			logger.log(Level.INFO,"Trying to connect again...");
			return total_msg_count;
		} 
		catch(Exception ettn) {
			logger.log(Level.SEVERE,"General Exception - Exception occured when trying to get count. SO RETURNING..." , ettn);
			sdu.populateErrorLog("MAIL_FETCHING","General Exception1","Unknown cause1.  SO STOPPING THE THREAD");
			WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped","General exception occured when trying to get email count from mail-server.<br> Mail fetching process for SupportCenter Plus application was stopped.<br> Please handle the same and restart mail fetching process.");
			updateThreadStatus("STOPPED");
			return total_msg_count;
		}
	}
	
	/**
	 * Disables the mail fetching schedule when the status is STOPPED
	 */
	private boolean updateThreadStatus(String status) {
		try {
			// Only the status "STOPPED", in any letter case, disables the schedule named
			// MailFetchingSchedule and returns true; any other status returns false.
			if("STOPPED".equalsIgnoreCase(status)) {
				CalendarScheduler.disableTaskInputForSchedule("MailFetchingSchedule");
				return true;
			}
			return false;
		}
		catch(Exception e) {
			logger.log(Level.SEVERE,"Problem while disabling mail fetching schedule." , e);
			return false;
		}
	}

	/**
	 * A failure to read the schedule state is logged and counts as disabled, so emailThread() then
	 * processes nothing.
	 */
	public boolean isMailFetchingEnabled() {
		try {
			return CalendarScheduler.isScheduleEnabled("MailFetchingSchedule");
		}
		catch(Exception eetn) {
			logger.log(Level.SEVERE,"Problem while checking mail fetching schedule." , eetn);
			return false;
		}
	}
	
	private void sleepInMilliseconds(long freq) {
		try {
			// An interrupt ends the sleep early; the exception is printed and not rethrown.
			Thread.sleep(freq);
		}
		catch(InterruptedException ie) {
			ie.printStackTrace();
		}
	}
	
}
