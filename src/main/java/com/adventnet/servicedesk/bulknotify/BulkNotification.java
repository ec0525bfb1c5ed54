/*
 * Holds one process-wide in-memory FIFO queue of MailComponent items, plus a user ID and protocol
 * set through setParams. Producers append with addToQueue, and removeFromQueue takes from the
 * head. sendMail marks the notifier active and starts a new SendMail. The queue, the isActive flag
 * and the parameters are shared through the single instance returned by getInstance.
 */
package com.adventnet.servicedesk.bulknotify;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BulkNotification {
	private Logger logger=Logger.getLogger(BulkNotification.class.getName());
	private static String sourceClass="BulkNotification";
	
	private static BulkNotification bulkNotify=null;
	private static final int SLEEP_INTERVAL = 10000;//10 secs
	private List listInMemory=new ArrayList();
	/**
	 * The Integer object here is used only as the monitor that addToQueue and removeFromQueue lock
	 * on.
	 */
	private Integer listInMemoryInAccess=new Integer(1);
	private boolean isActive=true;
	private Long userID=null;
	private String protocol=null;
	
	private BulkNotification(){
		String sourceMethod="BulkNotification";
		logger.logp(Level.INFO,sourceClass,sourceMethod," BulkNotification private constructor ");
	}
	
	public static synchronized BulkNotification getInstance(){
		if(bulkNotify==null){
			bulkNotify=new BulkNotification();
		}
		return bulkNotify;
	}


	
	/**
	 * Stored on the shared instance, so a later call replaces the values for every caller of
	 * getUserID and getProtocol.
	 */
	public void setParams(Long userID,String protocol){
		this.userID = userID;
		this.protocol = protocol;
	}

	public int addToQueue(MailComponent mailComp){
		String sourceMethod="addToQueue";
		synchronized(listInMemoryInAccess){
			logger.logp(Level.INFO,sourceClass,sourceMethod,"addToQueue invoked at :"+com.adventnet.servicedesk.common.DateTime.longdateToString(System.currentTimeMillis(),"dd MMM yyyy, HH:mm:ss") +" with mailComp :"+mailComp);
		
			listInMemory.add(mailComp);
			logger.logp(Level.INFO,sourceClass,sourceMethod,"listInMemory size now :"+listInMemory.size());
	
		}
		// Read after leaving the lock, so the size may already include other callers' additions or
		// removals.
		return listInMemory.size();
	}
	
	/**
	 * Returns the oldest queued item, or null when the queue is empty.
	 */
	public MailComponent removeFromQueue(){
		String sourceMethod="removeFromQueue";
		MailComponent mailComp=null;
		if(listInMemory.size() > 0){
			synchronized(listInMemoryInAccess){
				logger.logp(Level.INFO,sourceClass,sourceMethod,"removeFromQueue invoked at :"+com.adventnet.servicedesk.common.DateTime.longdateToString(System.currentTimeMillis(),"dd MMM yyyy, HH:mm:ss"));
				mailComp=(MailComponent)listInMemory.remove(0);
				logger.logp(Level.INFO,sourceClass,sourceMethod,"listInMemory size now :"+listInMemory.size());
			}
		}
		return mailComp;
	}
	
	/**
	 * isActive is reset to true first, and each call starts another SendMail.
	 */
	public void sendMail(){
		String sourceMethod="sendMail";
		isActive= true;
		try{
			logger.logp(Level.INFO,sourceClass,sourceMethod,"Starting sendMail() at: "+com.adventnet.servicedesk.common.DateTime.longdateToString(System.currentTimeMillis(),"dd MMM yyyy, HH:mm:ss"));
			new SendMail().start();
		}catch(Exception ex ){
			logger.logp(Level.WARNING,sourceClass,sourceMethod,"Caught exception in sendMail of BulkNotification : ",ex);
		}
	}
	
	public boolean isActive(){
		return isActive;
	}
	public void setActive(boolean isActive){
		this.isActive = isActive;
	}
	
	public boolean isQEmpty(){
		return listInMemory.isEmpty();
	}
	
	public void clearList(){
		listInMemory.clear();
	}

	public Long getUserID(){
		return userID;
	}

	public String getProtocol(){
		return protocol;
	}

	public int getQSize(){
		return listInMemory.size();
	}
}
