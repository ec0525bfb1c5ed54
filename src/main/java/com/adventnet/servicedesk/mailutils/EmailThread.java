/*
 * Polls a mail server folder on a background thread started by the constructor and turns each
 * message into work for MailProcessor. Each round, run checks a RUNNING/STOPPED flag in
 * GlobalConfig, calls initialize to read server settings from the database and open the store and
 * folder read-write, then fetches up to 50 messages starting at message 1. Each message goes
 * through MailProcessor's setMessage, initVariables and processEMail in that order. Processed
 * messages are flagged DELETED, and closeResources closes the folder with expunge, so they are
 * gone by the next round. The store, folder and interval fields are written by initialize and read
 * by run and closeResources, and serious failures write STOPPED back to GlobalConfig, which
 * continueThread then reads.
 */
package com.adventnet.servicedesk.mailutils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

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

public class EmailThread implements Runnable
{	
	/**
	 * Open mailbox folder for the current round; set by initialize and closed, with expunge, by
	 * closeResources.
	 */
	Folder folder 			= null;
	/**
	 * Connected mail store for the current round; reopened by every successful initialize call.
	 */
	Store store 			= null;
	/**
	 * Running total of messages handled across all rounds; never reset, so it is not a per-round
	 * count.
	 */
	int counter				= 0;
	MailProcessor mp 		= null;
	/**
	 * Fetch interval in minutes, read from IncomingMailServer; stays null until initialize reaches
	 * that read, which run checks before sleeping.
	 */
	Long interval			= null;
	boolean isOk 			= false;
	ServiceDeskUtil sdu 	= null;
	
	private static Logger logger = Logger.getLogger(EmailThread.class.getName());

	public EmailThread()
	{
		// The thread gets this object now but is only started at the end, after mp and sdu are
		// assigned, so run sees both set.
		Thread t = new Thread(this, "Service Desk Email Thread");
		logger.log(Level.INFO,"isOk : "+isOk);
		mp = new MailProcessor();
		logger.log(Level.INFO,"Going to start thread. - Fix for folder closed exception");
		try
		{
			// If getInstance throws, the trace is printed and sdu stays null while the thread
			// still starts.
			sdu = ServiceDeskUtil.getInstance();		
		}
		catch(Exception etn)
		{
			etn.printStackTrace();
		}
		// The new thread inherits non-daemon status from a non-daemon creator, so it keeps the JVM
		// alive after the caller returns.
		t.start();
	}//end of constructor

	//Reads relevant DB Info, Sets up mail fetching process.  Called by the fetching loop.
	public boolean initialize()
	{
		// Returns true only when every step succeeds: settings read, store obtained, store
		// connected and folder opened; any failure is logged and returns false.
		String host			= null;
		String username		= null;
		String password		= null;
		String mailbox		= null;
		String protocol		= null;
		int port;		
		
		try
		{
			//Get details of the incoming-mail-server from the configuration entered by the user.
			host 		= (String)DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "HOSTNAME");
			username 	= (String)DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "USERNAME");		
			password 	= (String)DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "USERPWD");		
			mailbox 	= (String)DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "MAILBOX");		
			// PORTID links the server row to a MailPortDetails row, which supplies the protocol
			// name and port number.
			Integer portid = (Integer)DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "PORTID");
			interval	= (Long)DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "MAILFETCHINTERVAL");
			Criteria ct = new Criteria(new Column("MailPortDetails","PORTID"), portid, 0);
			protocol 	= (String)DBUtilities.getInstance().getResultObject("MailPortDetails", ct, "EMAILTYPE");
			port		= (Integer)DBUtilities.getInstance().getResultObject("MailPortDetails", ct, "PORT");
			logger.log(Level.INFO,"portid : "+portid+", protocol : "+protocol);			
		}
		catch(Exception etn)
		{
			logger.log(Level.SEVERE,"Error in getting mail fetching information.", etn);			
			return false;
		}
	
		logger.log(Level.INFO,"Host : {0}, username : {1}, mailbox : {2}, protocol : {3}, interval : {4}, port : {5}",new Object[]{host,username,mailbox,protocol,interval,port});
		
		// getDefaultInstance returns the shared default session, so properties given on later
		// calls do not replace those of the first call.
		Properties props = System.getProperties();
		Session session = Session.getDefaultInstance(props, null);	
		logger.log(Level.INFO,"Obtained mail fetching session.");
		
		//Getting store info from session.
		try
		{
			// The protocol string chosen in MailPortDetails selects the JavaMail store provider;
			// an unknown name raises NoSuchProviderException.
			store = session.getStore(protocol);			
			logger.log(Level.INFO,"Obtained mail store from session.");
		}
		catch(NoSuchProviderException excep)
		{
			logger.log(Level.SEVERE,"Exception in getting store.", excep);			
			return false;
		}		
		
		//Getting connection to the store
		try
		{
			store.connect(host,port,username,password);	
			logger.log(Level.INFO,"Obtained connection to store.");
		}
		catch(MessagingException mexcep)
		{
			logger.log(Level.SEVERE,"Exception when connecting to store.", mexcep);			
			return false;
		}
		
		//Getting folder from store
		try
		{
			folder = store.getFolder(mailbox);	
			// Read-write mode is needed so that setFlag(DELETED) in run can mark messages and
			// closing with expunge can remove them.
			folder.open(Folder.READ_WRITE);
			logger.log(Level.INFO,"Obtained mail folder.");
			return true;
		}
		catch(MessagingException folderExcep)
		{
			logger.log(Level.SEVERE,"Exception when trying to open folder.",folderExcep);
			return false;
		}
	}

	public void run()
	{
		// The outer loop never ends by itself; only the catch blocks below end run.
		logger.log(Level.INFO,"Into the while loop...- new build - folder closed exception fix");

		try
		{
			while(true)
			{
				int total_msg_count = 0;
				// 50 is the per-round cap, so one round never loads more than 50 messages from the
				// folder.
				int max_process_count = 50;
				boolean run_fast = false;

				logger.log(Level.INFO,"Into the second while loop...");
				while(true)
				{
					// Breaking out of this labeled block skips to the shared close-and-sleep code
					// after it; a plain continue restarts the inner loop instead.
					InitializeBlock:
					{
						//call initialize method here
						if(!continueThread() || !initialize())
						{
							break InitializeBlock;
						}
		
						max_process_count = 50;
		
						//Getting message count from folder - maximum max_process_count will be processed each time.
						try
						{
							total_msg_count = folder.getMessageCount();
							logger.log(Level.INFO,"total_msg_count : "+total_msg_count+", max_process_count : "+max_process_count);
						}
						catch(MessagingException messExcep)
						{
							logger.log(Level.SEVERE,"Exception when getting total message count.", messExcep);
							sdu.populateErrorLog("MAIL_FETCHING","Unable to get message count from folder","Error when trying to get message count from folder.");
							
							closeResources();
							// This path follows a successful initialize, so interval has been read
							// from the database before this sleep.
							sleepThread(interval);
							logger.log(Level.INFO,"Trying to connect again...");
							continue;
						}						
						catch(Exception ettn)
						{
							logger.log(Level.SEVERE,"General Exception - Exception occured when trying to get count. SO RETURNING...",ettn);
							sdu.populateErrorLog("MAIL_FETCHING","General Exception1","Unknown cause1.  SO STOPPING THE THREAD");
							WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped","General exception occured when trying to get email count from mail-server.<br> Mail fetching process for SupportCenter Plus application was stopped.<br> Please handle the same and start mail fetching process.");
							// Writing STOPPED makes continueThread return false on later passes,
							// so fetching idles until the flag is set back to RUNNING.
							updateThreadStatus("STOPPED");
							break InitializeBlock;
						}				
						//Updating newly fetched time
						sdu.setMailFetchedTime();
						
						//If no messages are found, sleep and try again
						if(total_msg_count == 0)						
						{
							logger.log(Level.INFO,"No messages found.  so sleeping");
							closeResources();
							sleepThread(interval);					
							continue;
						}

						//If message count is lesser than the max process count, then set process count to msg count.
						if(total_msg_count <= max_process_count)
						{
							// Example: 120 messages give run_fast=true and 50 fetched; after
							// expunge 70 remain and again 50; then 20 remain, the cap drops to 20
							// and run_fast becomes false.
							max_process_count = total_msg_count;
							run_fast = false;
						}
						else
						{
							run_fast = true;
						}

						//These messages are stored internally in an array
						Message[] message;
						//Now getting messages from first message number to the max_process_count.
						logger.log(Level.INFO,"Processing mails from 1 to "+max_process_count);
						try
						{			
							// Message numbers are 1-based and inclusive, and expunging deleted
							// messages renumbers the rest, so always starting at 1 reaches the
							// next unhandled mail.
							message = folder.getMessages(1, max_process_count);		
						}
						catch(MessagingException excep)
						{
							logger.log(Level.SEVERE,"Exception when getting mails.",excep);
							sdu.populateErrorLog("MAIL_FETCHING","Error when getting messages","Error when getting specified messages from the folder.");
							break InitializeBlock;
						}						
						catch(Exception ettn)
						{
							logger.log(Level.SEVERE,"General Exception - Exception when trying to get messages. SO RETURNING...",ettn);
							sdu.populateErrorLog("MAIL_FETCHING","General Exception2","Unknown cause2.  SO STOPPING THE THREAD");
							WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail Fetching process stopped","General exception occured when trying to fetch mails from the mail-server.<br> Mail fetching process stopped.<br> Please correct the same and start the mail fetching process.");
							updateThreadStatus("STOPPED");
							break InitializeBlock;
						}
					
						//Now processing each message one by one.
						int n = message.length;			
						for(int i=0; i<n; i++)
						{
							try
							{
								logger.log(Level.INFO,"----------------------------------------------------------");			
								logger.log(Level.INFO,"                      S T A R T                           ");			
								logger.log(Level.INFO,"----------------------------------------------------------");			
								logger.log(Level.INFO,"Start processing message : "+(i+1));

								Message messObj = message[i];

								// The processor keeps the current message between calls, so
								// setMessage must come before initVariables and processEMail.
								mp.setMessage(messObj);
								logger.log(Level.INFO,"Processing message with subject : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID());

								//Initialize default request values
								boolean initialized = false;
								logger.log(Level.INFO,"Before initializing the variables...");
								try
								{
									// A failure here stops fetching for the whole round, because
									// defaults missing for one message would be missing for all.
									initialized = mp.initVariables();
								}
								catch(Exception epn)
								{
									logger.log(Level.SEVERE,"Error when initializing... SO RETURNING...",epn);
									sdu.populateErrorLog("MAIL_FETCHING","Error when getting Default Values","Error getting default values for priority, category, status, level & mode.  SO STOPPING THE THREAD");
									WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped","An error occured while initializing default request values... <br> Mail fetching process stopped.<br> Please correct the same and start the mail fetching process.");
									updateThreadStatus("STOPPED");
									// This break leaves only the for loop; the resources are still
									// closed and the thread sleeps before the stop flag is
									// checked.
									break;
								}
								//Process the email.
								
								boolean isProcessed = false;
								logger.log(Level.INFO,"Before processing the email...");
								try
								{
									isProcessed = mp.processEMail();
								}
								catch(Exception ett)
								{
									logger.log(Level.SEVERE,"Error when processing.  SO RETURNING...",ett);
									sdu.populateErrorLog("MAIL_FETCHING","Error when processing mail","Error processing email with subjectOfMail : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID()+".  SO STOPPING THE THREAD");
									WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped","An error occured while processing email with <br>subjectOfMail : "+StringUtil.escapeHtml(messObj.getSubject())+" <br>messageid : "+((MimeMessage)messObj).getMessageID()+".<br> Mail Fetching process of SupportCenter Plus was stopped. <br> To start mail fetching process, please delete the mail from mail server and start mail fetching .<br>");		
									updateThreadStatus("STOPPED");
									break;
								}
								//Delete flag is made TRUE for the message to be processed.
								logger.log(Level.INFO,"Before setting the flag to DELETED...");
								try
								{
									// The flag is set only when processEMail reports the message
									// as processed, so an unprocessed message stays on the server.
									if(isProcessed)
										messObj.setFlag(Flags.Flag.DELETED,true);
								}
								catch(Exception e)
								{
									//If the message was already expunged, the error is logged and fetching continues.
									String errorMsg = e.toString(); 
									// Only exception text that lacks the word "expunged" stops
									// fetching; a message that was already removed is logged and
									// skipped.
									if(errorMsg.indexOf("expunged") == -1)
									{	
										logger.log(Level.SEVERE,"MT: Exception in setting the flag as DELETED. SO RETURNING...",e);
										sdu.populateErrorLog("MAIL_FETCHING","Error when setting DELETED flag","Error setting DELETED flag to the message with subject : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID()+".  SO STOPPING THE THREAD");
										WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped","An error occured while processing email with <br>subjectOfMail : "+StringUtil.escapeHtml(messObj.getSubject())+" <br>messageid : "+((MimeMessage)messObj).getMessageID()+".<br> Mail Fetching process of SupportCenter Plus was stopped. <br> To start mail fetching process, please delete the mail from mail server and start the mail fetching .<br>");
										updateThreadStatus("STOPPED");
										break;
									}
									else
									{
										errorMsg = "Unable to set delete flag to the email with subject : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID()+".  Probably the email got deleted asynchronously.  Going to proceed mail fetching ignoring the error.";									
										logger.log(Level.SEVERE,errorMsg,e);
										sdu.populateErrorLog("MAIL_FETCHING","Error when setting DELETED flag",errorMsg);
									}
									//Unable to set expunged flag...  continuing.								
								}
								
								// An unprocessed message is not flagged, so it stays as message 1
								// and would block every later round; fetching stops and the notice
								// asks for it to be removed.
								if(!isProcessed)
								{
									logger.log(Level.SEVERE,"Did not process this message. SO RETURNING...");
									sdu.populateErrorLog("MAIL_FETCHING", "Error when processing mail", "Error processing email with subjectOfMail : "+messObj.getSubject()+" and messageid : "+((MimeMessage)messObj).getMessageID()+".  SO STOPPING THE THREAD");
									WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail fetching process stopped.","An error occured while processing email with <br> subject : "+StringUtil.escapeHtml(messObj.getSubject())+" <br> messageid : "+((MimeMessage)messObj).getMessageID()+" <br> Mail fetching process was stopped. <br> To restart mail process, please delete the mail from mail server and start mail fetching.");
									updateThreadStatus("STOPPED");
									break;
								}
							}			
							catch(Exception eex)
							{
								// Any other exception for one message is logged, and the loop goes
								// on to the next message without stopping the thread.
								logger.log(Level.SEVERE,  "Error in accessing : message["+i+"]", eex);			
								sdu.populateErrorLog("MAIL_FETCHING","General Exception3","Unknown cause3.");
							}
							// Counted after a caught exception too, but not when a break above has
							// left the loop.
							counter ++;
							logger.log(Level.INFO,"Processed Message No. : "+counter);					
						}//end of for loop processing n messages
						logger.log(Level.INFO,"Before close resources & sleeping... 1");
						// Closing here applies the DELETED flags through expunge before the next
						// round reopens the folder.
						closeResources();
						if(run_fast)
						{
							//If the fetched message count was greater than max_process_count then running this thread as soon as possible.
							sleepInMilliseconds(2000);
						}
						else
						{
							sleepThread(interval);
						}
						continue;
					}//end of InitializeBlock
					logger.log(Level.INFO,"Before close resources & sleeping... 2");
					closeResources();
					// interval is null when no initialize call has reached its read, for example
					// while the state is STOPPED from the start; the wait then defaults to 2
					// minutes.
					if(interval == null)
					{
						sleepThread(2);
					}
					else
					{
						sleepThread(interval);
					}
					// Leaving the inner loop only restarts the outer one, which resets the round
					// variables and checks the state again.
					break;
				}
			}//end of while
		}
		catch(ThreadDeath td)
		{
			logger.log(Level.SEVERE, "ERROR : ThreadDeath thrown for Mail fetching thread.  Hence mail fetching will be stopped.",td);
			sdu.populateErrorLog("MAIL_FETCHING","ERROR : ThreadDeath thrown for Mail fetching thread. Hence mail fetching will be stopped.","Unknown error.");
			try
			{
				WorkOrderUtil.getInstance().notifySystemError("Error : Mail fetching process stopped","Mail fetching process of SupportCenter Plus application was stopped due to ThreadDeath thrown for mail fetching thread (reason unknown). Please contact product support team with application log files for further analysis.");
			}
			catch(Exception tde)
			{}
			// ThreadDeath is rethrown after logging so the thread still ends as the stop request
			// expects.
			throw td;
		}
		catch(Exception eee)
		{
			logger.log(Level.SEVERE, "ERROR : General error thrown from Mail fetching thread.  Hence mail fetching will be stopped.",eee);
			sdu.populateErrorLog("MAIL_FETCHING","ERROR : Unknown error thrown from Mail fetching thread. Hence mail fetching will be stopped.","Unknown error.");
			try
			{
				WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail Fetching process stopped","An unknown exception was thrown from mail fetching process of SupportCenter Plus application. <br> Hence mail fetching process was stopped. <br> Please contact product support team with application log files for further analysis.");
			}
			catch(Exception ns)
			{}
			// Returning ends run, so the thread stops for good and a new EmailThread is needed to
			// resume fetching.
			return;
		}
		catch(Throwable th)
		{
			logger.log(Level.SEVERE, "ERROR : Throwable error thrown for Mail fetching thread.  Hence mail fetching will be stopped.",th);
			sdu.populateErrorLog("MAIL_FETCHING","ERROR : Throwable error thrown for Mail fetching thread. Hence mail fetching will be stopped.","Unknown error.");
			try
			{
				WorkOrderUtil.getInstance().notifySystemError("ERROR : Mail Fetching process stopped","An unknown error was thrown for mail fetching process of SupportCenter Plus application.<br> Hence mail fetching process was stopped. <br> Please contact product support team with application log files for further analysis.");
			}
			catch(Exception nse)
			{}
			return;
		}
	}//end of run

	//To sleep assigned frquency
	public void sleepThread(long freq)
	{
		try
		{
			// freq is in minutes and converted to milliseconds: 5 gives 5*60*1000 = 300000 ms. An
			// interrupt only prints the trace and ends the sleep early.
			Thread.sleep(freq*60*1000);
		}
		catch(InterruptedException ie)
		{
			ie.printStackTrace();
		}
	}
	//sleep in milliseconds
	public void sleepInMilliseconds(long freq)
	{
		try
		{
			// Takes milliseconds directly, unlike sleepThread, which takes minutes.
			Thread.sleep(freq);
		}
		catch(InterruptedException ie)
		{
			ie.printStackTrace();
		}
	}
	//To close connection to the folder
	public void closeResources()
	{
		try
		{
			logger.log(Level.INFO,"Before closing folder in closeResources");
			// The folder is closed before its store. close(true) expunges every message flagged
			// DELETED in this round.
			if((folder!=null)&&folder.isOpen())
			{
				logger.log(Level.INFO,"folder is open so closing...");
				folder.close(true);
			}
			logger.log(Level.INFO,"before closing store");
			// Checking for null and an open connection first means that calling this after a
			// failed or partial initialize, or calling it twice, does nothing extra.
			if((store!=null)&&store.isConnected())
			{
				logger.log(Level.INFO,"store is connected so closing...");
				store.close();
			}
		}
		catch(Exception xcep)
		{
			logger.log(Level.SEVERE,"Exception when closing folder/store",xcep);
			sdu.populateErrorLog("MAIL_FETCHING", "Error trying to close resources", "Error when closing store, folder.");
		}
	}
	/**
	 * method to find out whether the thread has be stopped
	 * by the admin
	 *
	 * @return boolean
	 **/
	public boolean continueThread()
	{
		// Each getThreadState call runs a new database query, so this method reads the state up to
		// four times.
		logger.log(Level.INFO,"Inside continueThread...Thread State is : "+getThreadState());
		// A missing row, a failed query or any value other than RUNNING counts as stopped; only
		// the exact string "RUNNING" lets a round start.
		if(getThreadState()==null)
			return false;
		if(getThreadState().equals("STOPPED"))
        {
            return false;
        }
        else if(getThreadState().equals("RUNNING"))
        {
            return true;
        }

        return false;
	}//end of continueThread

	public boolean stopEmailService()
	{
		// Only closes the current folder and store; the state flag is left as it is, so a RUNNING
		// loop reopens them on its next round.
		closeResources();
		return true;
	}//end of stopEmailService
	public String getThreadState()
	{
		String ts = null;
		try
		{
			// Reads PARAMVALUE from the GlobalConfig row chosen by getThreadCriteria; null is
			// returned if the query throws.
			ts = (String)DBUtilities.getInstance().getResultObject("GlobalConfig", getThreadCriteria(), "PARAMVALUE");
		}
		catch(Exception eetn)
		{
			logger.log(Level.SEVERE,"Error when getting thread state", eetn);					
		}
		return ts;
	}
	public Criteria getThreadCriteria()
	{
		// Selects the single row where CATEGORY is MailFetching and PARAMETER is THREAD_STATE,
		// which the read and write of the thread state share.
		Criteria crit1 = new Criteria(new Column("GlobalConfig","CATEGORY"),"MailFetching",0);
		Criteria crit2 = new Criteria(new Column("GlobalConfig","PARAMETER"),"THREAD_STATE",0);
		return crit1.and(crit2);
	}
	/**
	 * call thread to update the fetching process state
	 * (RUNNING or STOPPED )
	 *
	 * @param status String
	 **/
	public boolean updateThreadStatus(String status)
	{
		// Writes the given status into the same row that getThreadState reads, so continueThread
		// sees the change on its next check.
		UpdateQueryImpl uqi = new UpdateQueryImpl("GlobalConfig");
		logger.log(Level.INFO,"Setting the update column ...");		
		uqi.setUpdateColumn("PARAMVALUE",status);
		logger.log(Level.INFO,"Setting the criteria ...");
		uqi.setCriteria(getThreadCriteria());
		logger.log(Level.INFO,"Trying to update the column to : "+status);				
		try
		{
			ResourcesUtil.getInstance().getPersistenceRemote().update(uqi);
		}
		catch(Exception expn)
		{
			logger.log(Level.SEVERE,"Error when updating thread state",expn);					
		}
		// Returns true whether or not the update succeeded; a failure is only logged.
		return true;
	}
	public static void main(String args[])
	{
		// Constructing the object starts the fetching thread, which keeps running after main
		// returns.
		new EmailThread();
	}
}
