/*
 * Sends an event reminder e-mail to the owner of a task when a scheduled reminder fires.
 * executeTask reads the instance ID from the TaskInput data object, and getTaskId maps it to a
 * task through TaskScheduleReminder. The TaskTable row for that task supplies the owner's user ID,
 * along with the values substituted into the notification's subject and content. Mail goes out
 * only when the EventReminder_Notify notification is enabled and an e-mail address is found for
 * the owner. Exceptions are printed and swallowed, so the task never throws them to the engine.
 */
package com.adventnet.servicedesk.helpdesk.workorder.task;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.helpdesk.util.NotificationUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ScheduledTaskReminder implements Task
{
	private static Logger logger = Logger.getLogger(ScheduledTaskReminder.class.getName());

	public void executeTask(TaskContext context)
	{
		try
		{
			ObjectStore store = context.getObjectStore();
			DataObject taskDO = (DataObject) store.getObject("TaskInput");

			
			Long taskID = null;
			
			Long instanceID = null;
			if (taskDO.containsTable("Task_Input"))
			{
				instanceID = (Long) taskDO.getFirstValue("Task_Input",
				"INSTANCE_ID");
			}
			else
			{
				// Without a Task_Input table there is no instance to look up, so no reminder is
				// sent.
				return;
			}

			// If no reminder row matches, getTaskId throws, and the catch at the end stops the
			// task.
			taskID = getTaskId(instanceID);
			logger.log(Level.INFO, "^^^^^^^^^^^^^^^taskId"+taskID);
			SelectQueryImpl taskTableQuery = new SelectQueryImpl (new Table("TaskTable"));
			taskTableQuery.addSelectColumn(new Column("TaskTable", "*"));
			Criteria cr1 = new Criteria(new Column("TaskTable", "TASKID"), taskID,0);
			taskTableQuery.setCriteria(cr1);
			// daob holds the task's TaskTable row and is reused below as the source of placeholder
			// values for the mail text.
			DataObject daob = DataAccess.get(taskTableQuery);
			Row taskRow = daob.getRow("TaskTable");
			// USERID is kept as text here and turned back into a Long for the address lookup.
			String ownerId = (taskRow.get("USERID")).toString();
			logger.log(Level.INFO, "~~~~~~~~~~~~~~~~ownerId"+ownerId);
			
			NotificationUtil nUtil = NotificationUtil.getInstance();
			// The list holds a single notification type; the loop handles each entry
			// independently.
			ArrayList notTypes = new ArrayList();
			
			notTypes.add("EventReminder_Notify");

			String mailId = null;
			for (int count = 0; count < notTypes.size(); count++)
			{
				String notType = (String) notTypes.get(count);
				// A disabled notification is skipped, so no mail is sent for it.
				logger.log(Level.INFO, "@@@@@@@@@@@@is enabled.="+nUtil.isNotificationEnabled(notType));
				if (!nUtil.isNotificationEnabled(notType))
				{
					continue;
				}
				DataObject notDO = nUtil.getNotificationDetails(notType);
				Row notRow = notDO.getRow("NotificationContent");
				// The owner's address is looked up for the E-Mail channel; a null address skips
				// sending for this type.
				mailId = NotificationFactory.getInstance().getNotifyToAddress(new Long(ownerId),"E-Mail");
				logger.log(Level.FINE, "----------------iam here"+mailId);
				if (mailId != null)
				{
					// The SUBJECT column lands in titleM and CONTENT lands in subject. They are
					// passed in that order to sendMailNotification.
					String titleM = (String) notRow.get("SUBJECT");
					String subject = (String) notRow.get("CONTENT");
					logger.log(Level.FINE, "**********titleM**********"+titleM);
					logger.log(Level.FINE, "**********subject**********"+subject);
					// Placeholders in each text are filled from the TaskTable data object, using
					// the event reminder replace list.
					titleM = nUtil.getReplacedString(titleM, daob,NotificationUtil.getReplaceListForEventReminder());
					logger.log(Level.FINE, "$$$$$Title$$$$$$"+titleM);
					subject = nUtil.getReplacedString(subject, daob,NotificationUtil.getReplaceListForEventReminder());
					logger.log(Level.FINE, "$$$$$subject$$$$$$"+subject);
					
					NotificationFactory.getInstance().sendMailNotification(mailId, titleM, subject,
					null);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	

	public void stopTask()
	{
	}

	/**
	 * Fetches every TaskScheduleReminder row for the instance through the remote persistence
	 * handle, whereas getTaskId below queries through DataAccess.
	 */
	private DataObject getInstanceDetails(Long instanceId) throws  Exception
	{
		SelectQueryImpl sql = new SelectQueryImpl (new Table("TaskScheduleReminder"));
		sql.addSelectColumn(new Column("TaskScheduleReminder", "*"));
		Column column = new Column("TaskScheduleReminder", "INSTANCE_ID");
		Criteria cri = new Criteria(column, instanceId, 0);
		sql.setCriteria(cri);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		return dObject;
	}
	
	/**
	 * Resolves a reminder instance to its task by reading TASKID from the first matching
	 * TaskScheduleReminder row. Exceptions propagate to executeTask.
	 */
	private Long getTaskId(Long instanceId) throws Exception
	{
		SelectQueryImpl taskTableQuery = new SelectQueryImpl (new Table("TaskScheduleReminder"));
		taskTableQuery.addSelectColumn(new Column("TaskScheduleReminder", "*"));
		Criteria cr1 = new Criteria(new Column("TaskScheduleReminder", "INSTANCE_ID"), instanceId,0);
		taskTableQuery.setCriteria(cr1);
		DataObject daob = DataAccess.get(taskTableQuery);
		Row taskRow = daob.getRow("TaskScheduleReminder");
		// TASKID is read as an Integer and widened to Long to match the TaskTable criteria in
		// executeTask.
		Integer taskIdstr = (Integer)taskRow.get("TASKID");
		Long taskId = taskIdstr.longValue();
		return taskId;

	}	
}
