/*
 * Plain data holder pairing a queue number and a status with a mailing list and message text, as
 * queued by BulkNotification.
 */
package com.adventnet.servicedesk.bulknotify;

import java.util.List;
import java.util.logging.Logger;

public class MailComponent {
	private Logger logger=Logger.getLogger(MailComponent.class.getName());
	public long queue=-1;
    public int status=-1;
    public List mailingList=null;
    public String message=null;

    public MailComponent(long queue,int status,List mailingList,String message){
	this.queue=queue;
	this.status=status;
	this.mailingList=mailingList;
	this.message=message;
    }
}
