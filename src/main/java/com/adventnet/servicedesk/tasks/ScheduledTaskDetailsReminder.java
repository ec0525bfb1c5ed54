/*
 * Runs as a scheduled work-engine task that sends a reminder for one task. It reads the reminder
 * instance ID from the "TaskInput" object in the task's object store and maps it to a task through
 * TaskDetailsReminder. It then loads that task's TaskDetails row and, for each enabled
 * notification type, sends the owner the subject and content templates filled from that row and
 * given a task link. Any exception is caught and printed, so a failed run ends quietly with
 * nothing sent after the failure point.
 */
package com.adventnet.servicedesk.tasks;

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

public class ScheduledTaskDetailsReminder implements Task {

  private static Logger logger = Logger.getLogger(ScheduledTaskDetailsReminder.class.getName());

  public void executeTask(TaskContext context){

    try{
      ObjectStore store = context.getObjectStore();
          DataObject taskDO = (DataObject)store.getObject("TaskInput");
      Long instanceID = null;
      Long taskID = null;
      // Without a Task_Input table there is no instance ID to resolve, so the run ends with
      // nothing sent.
      if(! taskDO.containsTable("Task_Input")){
      return;
      }
      instanceID = (Long)taskDO.getFirstValue("Task_Input", "INSTANCE_ID");

      // The instance ID identifies the reminder entry, not the task, so getTaskId first resolves
      // it to the TASKID that the TaskDetails query filters on.
      taskID=getTaskId(instanceID);
            SelectQueryImpl taskTableQuery = new SelectQueryImpl(new Table("TaskDetails"));
            taskTableQuery.addSelectColumn(new Column("TaskDetails", "*"));
            logger.log(Level.INFO,"---taskid="+taskID);
            Criteria cr1 = new Criteria(new Column("TaskDetails","TASKID"), taskID,0);
          taskTableQuery.setCriteria(cr1);
            DataObject daob = DataAccess.get(taskTableQuery);
            logger.log(Level.FINE,"---daob="+daob);
            Row taskRow=daob.getRow("TaskDetails");
            // OWNERID is read as a string here and turned into a Long for each address lookup
            // below.
            String ownerId = taskRow.get("OWNERID").toString();
            logger.log(Level.FINE,"--======---"+ownerId);
            NotificationUtil nUtil = NotificationUtil.getInstance();
            ArrayList notTypes= new ArrayList();


            // Only one type is queued, but the loop handles any list, and each entry picks its
            // channel from its name.
            notTypes.add("TaskReminder_Notify");


             for(int count=0;count<notTypes.size();count++){
              String notType = (String)notTypes.get(count);
              // A disabled notification is skipped, so no mail is sent for it.
              if(!nUtil.isNotificationEnabled(notType)){
                continue;
              }
              DataObject notDO = nUtil.getNotificationDetails(notType);
              Row notRow = notDO.getRow("NotificationContent");
              String mailId = null;
              String type="E-Mail";
              // indexOf must be above 0, so "_SMS" counts only after the first character:
              // "TaskReminder_SMS" gives 12 and selects SMS, while "TaskReminder_Notify" gives -1
              // and falls to e-mail.
              if(notType.indexOf("_SMS")>0){
                mailId = NotificationFactory.getInstance().getNotifyToAddress(new Long(ownerId),"SMS");
                type="SMS";
              }
              else{
              mailId = NotificationFactory.getInstance().getNotifyToAddress(new Long(ownerId),"E-Mail");
              }
              logger.log(Level.INFO,"**********mailId is**************"+mailId);
              // When no address comes back for the owner on this channel, the type is skipped
              // without sending.
              if(mailId!=null){
                  // titleM takes the SUBJECT column and subject takes the CONTENT column; they are
                  // passed to sendMailNotification as its second and third arguments in that
                  // order.
                  String titleM = (String)notRow.get("SUBJECT");
                String subject = (String)notRow.get("CONTENT");
                logger.log(Level.INFO,"**********titleM**********"+titleM);
                logger.log(Level.INFO,"**********subject**********"+subject);
                // Placeholders are filled from daob, the TaskDetails result, using the task
                // replace list; only after that does replaceLink add the link for this task's
                // TASKID.
                titleM = nUtil.getReplacedString(titleM ,daob , NotificationUtil.getReplaceListForTask());

                logger.log(Level.INFO,"$$$$$Title1$$$$$$"+titleM);

                logger.log(Level.INFO,"********taskid*******"+taskRow.get("TASKID"));
                // TASKID is converted through toString into an Integer for replaceLink, e.g. a
                // stored 42 becomes Integer 42.
                titleM= TaskUtils.replaceLink(titleM , new Integer(taskRow.get("TASKID").toString()));

                logger.log(Level.INFO,"$$$$$Title$$$$$$"+titleM);

                subject = nUtil.getReplacedString(subject, daob, NotificationUtil.getReplaceListForTask());

                subject= TaskUtils.replaceLink(subject , new Integer(taskRow.get("TASKID").toString()));

                logger.log(Level.INFO,"$$$$$subject$$$$$$"+subject);

                NotificationFactory.getInstance().sendMailNotification(mailId,titleM,subject,null);
              }
            }

    }
    catch(Exception e){
      // Failures from lookups, number parsing or sending are only printed to standard error; the
      // task itself returns normally.
      e.printStackTrace();
    }
  }

    /**
     * The class keeps no per-run state, so there is nothing to stop.
     */
    public void stopTask(){
    }

    /**
     * Returns every TaskScheduleReminder column for the instance, queried through the remote
     * persistence handle from ResourcesUtil rather than through DataAccess.
     */
    private DataObject getInstanceDetails(Long instanceId) throws Exception {
            SelectQueryImpl sql = new SelectQueryImpl(new Table("TaskScheduleReminder"));
            sql.addSelectColumn(new Column("TaskScheduleReminder", "*"));
            Column column = new Column("TaskScheduleReminder", "INSTANCE_ID");
            Criteria cri = new Criteria( column,instanceId,0);
            sql.setCriteria(cri);
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            return dObject;
    }

      /**
       * Reads the TaskDetailsReminder row for the instance and returns its TASKID; the column is
       * cast to Integer and widened with longValue, so 42 becomes 42L.
       */
      private Long getTaskId(Long instanceId) throws Exception {
            SelectQueryImpl taskTableQuery = new SelectQueryImpl(new Table("TaskDetailsReminder"));
            taskTableQuery.addSelectColumn(new Column("TaskDetailsReminder", "*"));
            Criteria cr1 = new Criteria(new Column("TaskDetailsReminder","INSTANCE_ID"), instanceId,0);
          taskTableQuery.setCriteria(cr1);
            DataObject daob = DataAccess.get(taskTableQuery);

            Row taskRow = daob.getRow("TaskDetailsReminder");
            Integer taskIdstr = (Integer)taskRow.get("TASKID");
            Long taskId = taskIdstr.longValue();
            return taskId;
    }
}
