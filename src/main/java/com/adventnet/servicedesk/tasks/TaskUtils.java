/*
 * Manages tasks in the TaskDetails table for servlet requests: creating, editing, closing and
 * deleting them, recording changes in TaskDetailsHistory and TaskDetailsHistoryDiff, and counting
 * pending tasks by due state. Form values are read from the HttpServletRequest, converted to epoch
 * milliseconds, placed in Row objects inside one DataObject and written through the remote
 * persistence service in a single add or update call. When a task has an owner and a reminder
 * offset, a one-time calendar schedule is created and its instance id is stored in
 * TaskDetailsReminder. Editing or deleting the task first maps that instance back to its schedule,
 * walks the Composite chain of schedule ids and deletes them. Assigning an owner sends a
 * Task_Assign notification built from the stored template, with a link back to the task's edit
 * page.
 */
package com.adventnet.servicedesk.tasks;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.helpdesk.util.NotificationUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only static helpers and declares no fields, so each call works only on its arguments, the
 * request and the database.
 */
public class TaskUtils
{
	/**
	 * Builds one DataObject holding the new TaskDetails row, any work order, problem or change
	 * mapping rows, an optional TaskDetailsReminder row and a CREATE history row, then adds it all
	 * in one call. MODULE is stored as given as the task's module. The owner is notified only
	 * after that add returns, and a notification failure is logged without undoing the insert.
	 */
	public static void addTask(HttpServletRequest request,String MODULE) throws Exception
	{
		// The creator is the session's userID attribute, parsed from its text form; the CREATE
		// history row names the same user.
		Long createrId=new Long((request.getSession().getAttribute("userID")).toString());
		String title= request.getParameter("TITLE");
		String description= request.getParameter("DESCRIPTION");
		String comments= request.getParameter("COMMENTS");
		String status= request.getParameter("STATUSID");
		// REMDATE is a reminder offset in milliseconds before the scheduled start; the string 0
		// means no reminder and leaves rDate null.
		String remDate=request.getParameter("REMDATE");
		System.out.println("88888888"+remDate);
		Long rDate=null;
		if(!("0".equals(remDate)))
		{
			rDate=new Long(remDate);
		}
		// Status is binary here: the form value CLOSED maps to 3, and anything else, including a
		// missing value, maps to 1.
		int statusId=1;
		if("CLOSED".equals(status))
		{
			statusId=3;
		}
		// A time field left blank or absent stays 0, which getTimeAsString shows as empty and
		// getCriteriaForType keeps out of the overdue and today counts.
		long schStartTime=0l;
		long schEndTime=0l;
		String  date1=request.getParameter("SCHEDULEDSTARTTIME");
		String  date2=request.getParameter("SCHEDULEDENDTIME");
		if((date1!=null) && (!date1.trim().equals("")))
		{
			// Form dates use the pattern dd MMM yyyy, HH:mm:ss and are converted to epoch
			// milliseconds by DateTime.dateInLong.
			schStartTime=DateTime.dateInLong(date1,"dd MMM yyyy, HH:mm:ss");
		}
		if((date2!=null) && (!date2.trim().equals("")))
		{
			schEndTime=DateTime.dateInLong(date2,"dd MMM yyyy, HH:mm:ss");
		}	
		
		long actStartTime=0l;
		long actEndTime=0l;
		String  date3=request.getParameter("ACTUALSTARTTIME");
		String  date4=request.getParameter("ACTUALENDTIME");
		if((date3!=null) && (!date3.trim().equals("")))
		{
			actStartTime=DateTime.dateInLong(date3,"dd MMM yyyy, HH:mm:ss");
		}
		if((date4!=null) && (!date4.trim().equals("")))
		{
			actEndTime=DateTime.dateInLong(date4,"dd MMM yyyy, HH:mm:ss");
		}	
		// Creation time comes from the server clock, not from the form.
		long createdTime=System.currentTimeMillis();
		String ownerId=request.getParameter("OWNERID");
		String module=MODULE;
		
	
		DataObject  taskDetailsObj =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row taskDetailsRow =new Row("TaskDetails");
		taskDetailsRow.set("SCHEDULEDSTARTTIME",schStartTime);
		taskDetailsRow.set("SCHEDULEDENDTIME",schEndTime);
		taskDetailsRow.set("ACTUALSTARTTIME",actStartTime);
		taskDetailsRow.set("ACTUALENDTIME",actEndTime);
		taskDetailsRow.set("MODULE",module);
		taskDetailsRow.set("CREATEDBY",createrId);
		taskDetailsRow.set("STATUSID",statusId);
		taskDetailsRow.set("CREATEDDATE",createdTime);
		taskDetailsRow.set("TITLE",title);
		taskDetailsRow.set("DESCRIPTION",description);
		taskDetailsRow.set("COMMENTS",comments);
		taskDetailsRow.set("REMINDBEFORE",rDate);
		// An owner of -1 or no owner leaves OWNERID unset; the same test gates the reminder and
		// the notification below.
		if(!(ownerId==null || ownerId.equals("-1")))
		{
			taskDetailsRow.set("OWNERID",new Long(ownerId));
		}
		taskDetailsObj.addRow(taskDetailsRow);	
		
		String woId=request.getParameter("WORKORDERID");
		String proId=request.getParameter("PROBLEMID");
		String changeId=request.getParameter("CHANGEID");
		System.out.println("++++++OwnerId++++"+ownerId);
		//Added for getting the reminder date
		Long schSDate=new Long(schStartTime);
		Long dateDiff=null;
		int  hrs=0;
		int  mins=0;
		// The reminder instant is the scheduled start minus the offset, and it is scheduled only
		// when a start time was given, an offset was chosen and the task has an owner. For a start
		// at 10:30 and REMDATE 1800000, dateDiff falls at 10:00 on the same day, so hrs is 10 and
		// mins is 0, read in the server's default time zone.
		if((date1!=null) && (!date1.trim().equals("")) && (rDate!=null))
		{
			dateDiff= schSDate-rDate;
			if((!remDate.equals("0")) && !(ownerId==null || ownerId.equals("-1")))
			{
				Date dateObj = new Date(dateDiff.longValue());
				Calendar cal = Calendar.getInstance();
				cal.setTime(dateObj);
				hrs=cal.get(Calendar.HOUR_OF_DAY);
				mins=cal.get(Calendar.MINUTE);
				// taskReminder adds its TaskDetailsReminder row to taskDetailsObj, so the reminder
				// link is stored by the same add below; the calendar schedule itself is requested
				// here, before the task is written.
				TaskUtils.taskReminder(taskDetailsObj,ownerId,cal,new Integer(hrs),new Integer(mins));	
			}
		}
		
		// Each of WORKORDERID, PROBLEMID and CHANGEID that is present links the task through its
		// own mapping table, and several can be present at once. TASKID is copied from the unsaved
		// task row so each mapping row refers to it within the same DataObject.
		if(woId!=null)
		{
			Long workorderId=new Long(woId);
			Row mappingRow =new Row("WorkOrderToTaskDetails");
			mappingRow.set("TASKID",taskDetailsRow.get("TASKID"));	
			mappingRow.set("WORKORDERID",workorderId);
			taskDetailsObj.addRow(mappingRow);	
		}
		
		if(proId!=null)
		{
			Long problemId=new Long(proId);
			Row mappingRow =new Row("ProblemToTaskDetails");
			mappingRow.set("TASKID",taskDetailsRow.get("TASKID"));	
			mappingRow.set("PROBLEMID",problemId);
			taskDetailsObj.addRow(mappingRow);	
		}
		if(changeId!=null)
		{
			System.out.println("*******changeId="+changeId);
			Long chId=new Long(changeId);
			Row mappingRow =new Row("ChangeDetailsToTaskDetails");
			mappingRow.set("TASKID",taskDetailsRow.get("TASKID"));	
			System.out.println("********taskid*******"+taskDetailsRow.get("TASKID"));	
			mappingRow.set("CHANGEID",chId);
			taskDetailsObj.addRow(mappingRow);	
		}
		
		//added for adding entry to TaskDetailsHistory
		Row taskDetailsHistoryRow =new Row("TaskDetailsHistory");
		taskDetailsHistoryRow.set("OPERATIONOWNERID",createrId);
		taskDetailsHistoryRow.set("OPERATIONTIME",System.currentTimeMillis());
		taskDetailsHistoryRow.set("OPERATION","CREATE");
		taskDetailsHistoryRow.set("TASKID",taskDetailsRow.get("TASKID"));
		taskDetailsObj.addRow(taskDetailsHistoryRow);
		
		
		System.out.println("-----data object before adding to DB"+taskDetailsObj);
		// One add call for every row gathered above; if it throws, no notification is sent and the
		// exception reaches the caller.
		ResourcesUtil.getInstance().getPersistenceRemote().add(taskDetailsObj);
		try
		{
			//Added For Mail Notification
			System.out.println("========ownerId"+ownerId);
			// Notification errors are caught here so a stored task is not reported as a failed
			// creation.
			if(!(ownerId==null || ownerId.equals("-1")))
			{
				System.out.println("****88 iam inside loop");
				TaskUtils.sendMailNotification(taskDetailsObj,taskDetailsRow,ownerId);
			}
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
	}
	
	/**
	 * Looks up the task's TaskDetailsReminder row, deletes the calendar schedules behind its
	 * instance id, then deletes TaskDetails rows matching the id. Only one reminder row is read,
	 * and a task without one goes straight to the delete.
	 */
	public static boolean bulkDeleteTasks(Integer taskId) throws Exception 
	{
		//Added to delete the scheduled reminder tasks when the key is deleted from persistence
		Criteria cr = new Criteria(new Column("TaskDetailsReminder", "TASKID"), taskId, QueryConstants.EQUAL);
		DataObject remObj = ResourcesUtil.getInstance().getPersistenceRemote().get("TaskDetailsReminder", cr);
		Row remRow = remObj.getRow("TaskDetailsReminder");
		if (remRow != null){
			String insId = remRow.get("INSTANCE_ID").toString();
			if (insId != null) {
				insId = remRow.get("INSTANCE_ID").toString();
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@instanceid --"+insId);
				if (insId != null) { 
					TaskUtils.deleteExistingCalendarSchedules(TaskUtils.getScheduleID(insId));
				}	
			}
		}		
		
		ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("TaskDetails","TASKID"),taskId,QueryConstants.EQUAL));
		// true is returned on every path that does not throw, so the caller cannot tell whether a
		// task with this id existed.
		return true;
	}


   /**
    * Loads the task by id and sets STATUSID to 3, the closed value used by addTask and updateTask.
    * No history row is written here; updateHistory writes a matching 1 to 3 status diff.
    */
   public static void bulkCloseTasks(Long taskId, HttpServletRequest request) throws Exception 
    { 
        Criteria ctr = new Criteria(new Column("TaskDetails", "TASKID"), new Long(taskId.longValue()), QueryConstants.EQUAL);
        DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote().get("TaskDetails", ctr);
        dataObject.set("TaskDetails","STATUSID",new Long(3));
		ResourcesUtil.getInstance().getPersistenceRemote().update(dataObject);
    }
	
	
	/**
	 * Records an UPDATE history entry with one STATUSID diff from 1 to 3, the change
	 * bulkCloseTasks makes; the previous value is fixed rather than read from the task. HISTORYID
	 * is copied from the unsaved history row so the diff joins it in the same add, and a failed
	 * add is only logged.
	 */
	public static void updateHistory(Long  taskId,Long createrId) throws Exception
	{
		DataObject  taskDetailsObj =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row taskDetailsHistoryRow =new Row("TaskDetailsHistory");
		taskDetailsHistoryRow.set("OPERATIONOWNERID",createrId);
		taskDetailsHistoryRow.set("OPERATIONTIME",System.currentTimeMillis());
		taskDetailsHistoryRow.set("OPERATION","UPDATE");
		taskDetailsHistoryRow.set("TASKID",taskId);
		taskDetailsObj.addRow(taskDetailsHistoryRow);
		
		Row updatedRow = new Row("TaskDetailsHistoryDiff");
		updatedRow.set("HISTORYID",taskDetailsHistoryRow.get("HISTORYID"));
		updatedRow.set("COLUMNNAME","STATUSID");
		updatedRow.set("PREV_VALUE","1");
		updatedRow.set("CURRENT_VALUE","3");
		taskDetailsObj.addRow(updatedRow);
		
		try
		{
			ResourcesUtil.getInstance().getPersistenceRemote().add(taskDetailsObj);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
		
	}
	/**
	 * Edits a task in stages: drop the old reminder and its schedules, read the stored values,
	 * apply the form values, reschedule the reminder and update, then add an UPDATE history entry
	 * with a diff row per changed field. An update failure is rethrown, while history failures are
	 * only logged.
	 */
	public static void updateTask(HttpServletRequest request) throws Exception
	{
		//Added to delete the scheduled reminder tasks when the task is edited
		Criteria cr = new Criteria(new Column("TaskDetailsReminder", "TASKID"), new Integer(request.getParameter("TASKID")), QueryConstants.EQUAL);
		// The reminder is always rebuilt: an existing TaskDetailsReminder row is deleted along
		// with its calendar schedules, and a new one is created below only if the form still asks
		// for it.
		DataObject remObj = ResourcesUtil.getInstance().getPersistenceRemote().get("TaskDetailsReminder", cr);
		Row remRow = remObj.getRow("TaskDetailsReminder");
		if (remRow != null){
			ResourcesUtil.getInstance().getPersistenceRemote().delete(cr);
			String insId = remRow.get("INSTANCE_ID").toString();
			if (insId != null) {
				insId = remRow.get("INSTANCE_ID").toString();
				System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@instanceid --"+insId);
				if (insId != null) { 
					TaskUtils.deleteExistingCalendarSchedules(TaskUtils.getScheduleID(insId));
				}	
			}
		}		
		
		//getting values from the task db which we need for comparison before update		
		Long taskId= new Long(request.getParameter("TASKID"));
		SelectQueryImpl taskDetailsQuery1=new SelectQueryImpl(new Table("TaskDetails"));
		taskDetailsQuery1.addSelectColumn(new Column("TaskDetails","*"));
		Criteria cr2=new Criteria(new Column("TaskDetails","TASKID"),taskId, QueryConstants.EQUAL);
		taskDetailsQuery1.setCriteria(cr2);
		// This first read keeps the stored values only for building history diffs; the row that
		// gets changed comes from a second query further down.
		DataObject daob1=DataAccess.get(taskDetailsQuery1);
		Row taskRow1  = daob1.getRow("TaskDetails");
		Long schStartTime1 = (Long)taskRow1.get("SCHEDULEDSTARTTIME");
		Long schEndTime1 = (Long)taskRow1.get("SCHEDULEDENDTIME");
		Long actStartTime1 = (Long)taskRow1.get("ACTUALSTARTTIME");
		Long actEndTime1 = (Long)taskRow1.get("ACTUALENDTIME");
		String title1 = (String)taskRow1.get("TITLE");
		String description1 = (String)taskRow1.get("DESCRIPTION");
		String comments1 = (String)taskRow1.get("COMMENTS");
		Integer statusId1 = (Integer)taskRow1.get("STATUSID");
		// A task without an owner compares as owner 0.
		long ownerId1 = 0l;
		Long ownerid=(Long)taskRow1.get("OWNERID");
		String remDate=request.getParameter("REMDATE");
		Long rDate=null;
		if(!("0".equals(remDate)))
		{
			rDate=new Long(remDate);
		}
		if(ownerid!=null){
			ownerId1 = ownerid.longValue();
		}
		
		//Getting values from the form and storing them in variables
		String taskState = request.getParameter("STATUSID");
		int statusId=1;
		if("CLOSED".equals(taskState))
		{
			statusId=3;
		}
		
		String title= request.getParameter("TITLE");
		String description= request.getParameter("DESCRIPTION");
		String comments= request.getParameter("COMMENTS");
		long schStartTime=0l;
		long schEndTime=0l;
		String  date1=request.getParameter("SCHEDULEDSTARTTIME");
		String  date2=request.getParameter("SCHEDULEDENDTIME");
		if((date1!=null) && (!date1.trim().equals("")))
		{
			schStartTime=DateTime.dateInLong(date1,"dd MMM yyyy, HH:mm:ss");
		}
		if((date2!=null) && (!date2.trim().equals("")))
		{
			schEndTime=DateTime.dateInLong(date2,"dd MMM yyyy, HH:mm:ss");
		}	
		
		
		long actStartTime=0l;
		long actEndTime=0l;
		String  date3=request.getParameter("ACTUALSTARTTIME");
		String  date4=request.getParameter("ACTUALENDTIME");
		if((date3!=null) && (!date3.trim().equals("")))
		{
			actStartTime=DateTime.dateInLong(date3,"dd MMM yyyy, HH:mm:ss");
		}
		if((date4!=null) && (!date4.trim().equals("")))
		{
			actEndTime=DateTime.dateInLong(date4,"dd MMM yyyy, HH:mm:ss");
		}	
		
		
		String  ownerId=request.getParameter("OWNERID");
		Long ownId=new Long(ownerId);
		long ownerId2=0l;
		// ownerId2 stays 0 when the form sends -1, so removing the owner is neither stored nor
		// recorded as a change.
		if(!(ownerId==null || ownerId.equals("-1")))
		{
			ownerId2=ownId.longValue();
		}
		
		SelectQueryImpl taskDetailsQuery=new SelectQueryImpl(new Table("TaskDetails"));
		taskDetailsQuery.addSelectColumn(new Column("TaskDetails","*"));
		Criteria cr1=new Criteria(new Column("TaskDetails","TASKID"),taskId, QueryConstants.EQUAL);
		taskDetailsQuery.setCriteria(cr1);
		// Second read of the same task; taskRow is changed in place and marked for update with
		// updateRow.
		DataObject taskDetailsObj=DataAccess.get(taskDetailsQuery);
		Row taskRow  = taskDetailsObj.getRow("TaskDetails");
		// Only non-zero times overwrite the stored ones, so clearing a time field on the form
		// keeps the old value.
		if(schStartTime!=0)
		{
			taskRow.set("SCHEDULEDSTARTTIME",schStartTime);
		}
		if(schEndTime!=0)
		{
			taskRow.set("SCHEDULEDENDTIME",schEndTime);
		}
		if(actEndTime!=0)
		{
			taskRow.set("ACTUALENDTIME",actEndTime);
		}
		if(actStartTime!=0)
		{
			taskRow.set("ACTUALSTARTTIME",actStartTime);
		}
		// A description or comment arriving as the literal text null leaves the stored value
		// alone, while a parameter missing from the request is Java null and is written as null.
		if(!"null".equals(description))
		{
			taskRow.set("DESCRIPTION",description);
		}
		if(!"null".equals(comments))
		{
			taskRow.set("COMMENTS",comments);
		}
		// Status, title and REMINDBEFORE are always overwritten, so REMDATE 0 clears the stored
		// reminder offset.
		taskRow.set("STATUSID",statusId);
		taskRow.set("TITLE",title);
		if(!(ownerId==null || ownerId.equals("-1")))
		{
			taskRow.set("OWNERID",new Long(ownerId));
		}
		taskRow.set("REMINDBEFORE",rDate);
		taskDetailsObj.updateRow(taskRow);
		//Added for getting the reminder date
		Long schSDate=new Long(schStartTime);
		Long dateDiff=null;
		int  hrs=0;
		int  mins=0;
		// Same reminder rule and arithmetic as in addTask; the new TaskDetailsReminder row is
		// added to taskDetailsObj before the update call.
		if((date1!=null) && (!date1.trim().equals("")) && (rDate!=null))
		{
			dateDiff= schSDate-rDate;
			if((!remDate.equals("0")) &&  !(ownerId==null || ownerId.equals("-1")))
			{
				Date dateObj = new Date(dateDiff.longValue());
				Calendar cal = Calendar.getInstance();
				cal.setTime(dateObj);
				hrs=cal.get(Calendar.HOUR_OF_DAY);
				mins=cal.get(Calendar.MINUTE);
				TaskUtils.taskReminder(taskDetailsObj,ownerId,cal,new Integer(hrs),new Integer(mins));			
			}
		}
		try
		{
			// An update failure is rethrown after logging, so no history entry is written for an
			// edit that did not save.
			ResourcesUtil.getInstance().getPersistenceRemote().update(taskDetailsObj);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
			throw exp;
		}
		DataObject doab =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row taskDetailsHistoryRow =new Row("TaskDetailsHistory");
		// The history entry names the session user as the operator, not the task's creator.
		taskDetailsHistoryRow.set("OPERATIONOWNERID",new Long((request.getSession().getAttribute("userID")).toString()));
		taskDetailsHistoryRow.set("OPERATIONTIME",System.currentTimeMillis());
		taskDetailsHistoryRow.set("OPERATION","UPDATE");
		taskDetailsHistoryRow.set("TASKID",taskId);
		doab.addRow(taskDetailsHistoryRow);
		
		//logic to add to TaskDetailsHistoryDiff
		try
		{
			// Each time field gets a diff row when the form supplied a non-zero value that differs
			// from the stored one, or the stored one is null. For stored SCHEDULEDSTARTTIME 1000
			// and form value 2000, the row has previous 1000 and current 2000; a form value of 0
			// gives no row.
			Long ssTime=new Long(schStartTime);
				if((schStartTime1==null || schStartTime1.toString().trim().equals("") || schStartTime1.longValue() != ssTime.longValue()) && schStartTime != 0){
					String startTime = new Long(schStartTime).toString();
					String  schStartTime_tmp=(schStartTime1==null)?null:schStartTime1.toString();
					Row updatedRow1 =  TaskUtils.createHistoryDiff( taskDetailsHistoryRow.get("HISTORYID"),"SCHEDULEDSTARTTIME", schStartTime_tmp,startTime);
					doab.addRow(updatedRow1);
				}
			Long seTime=new Long(schEndTime);
				if((schEndTime1==null || schEndTime1.toString().trim().equals("") || schEndTime1.longValue() != seTime.longValue()) && schEndTime != 0){
					String endTime = new Long(schEndTime).toString();
					String  schEndTime1_tmp=(schEndTime1==null)?null:schEndTime1.toString();
					Row updatedRow1 =  TaskUtils.createHistoryDiff( taskDetailsHistoryRow.get("HISTORYID"),"SCHEDULEDENDTIME", schEndTime1_tmp,endTime);
					doab.addRow(updatedRow1);
				}
			Long asTime=new Long(actStartTime);
				if((actStartTime1==null || actStartTime1.toString().trim().equals("") || actStartTime1.longValue() != asTime.longValue()) && actStartTime != 0){
					String startTime = new Long(actStartTime).toString();
					String  actStartTime_tmp=(actStartTime1==null)?null:actStartTime1.toString();
					Row updatedRow1 =  TaskUtils.createHistoryDiff( taskDetailsHistoryRow.get("HISTORYID"),"ACTUALSTARTTIME", actStartTime_tmp,startTime);
					doab.addRow(updatedRow1);
				}
			Long aeTime=new Long(actEndTime);
				if((actEndTime1==null || actEndTime1.toString().trim().equals("") || actEndTime1.longValue() != aeTime.longValue()) && actEndTime != 0){
					String endTime = new Long(actEndTime).toString();
					String  actEndTime1_tmp=(actEndTime1==null)?null:actEndTime1.toString();
					Row updatedRow1 =  TaskUtils.createHistoryDiff( taskDetailsHistoryRow.get("HISTORYID"),"ACTUALENDTIME", actEndTime1_tmp,endTime);
					doab.addRow(updatedRow1);
				}
			// COMMENTS is recorded when it changed, skipping the literal null text. The four time
			// checks and this one share one try, so an exception in one drops the rest of that
			// block but not the title, description, status and owner checks.
			if(((comments == null) || (!comments.equals(comments1))) && !("null".equals(comments))){
				Row updatedRow = TaskUtils.createHistoryDiff(taskDetailsHistoryRow.get("HISTORYID"), "COMMENTS", comments1, comments);
				doab.addRow(updatedRow);
			}
		}catch ( Exception e ) {
			e.printStackTrace();
		}
		// Title and description diffs store the old and new text as given; the description test
		// treats two nulls as equal.
		if(!(title1.equals(title)))
		{
			Row updatedRow =  TaskUtils.createHistoryDiff( taskDetailsHistoryRow.get("HISTORYID"),"TITLE", title1,title);
			doab.addRow(updatedRow);
		}
		if(!(description1 == null ? description == null : description1.equals(description)))
		{
			Row updatedRow1 =  TaskUtils.createHistoryDiff( taskDetailsHistoryRow.get("HISTORYID"),"DESCRIPTION", description1,description);
			doab.addRow(updatedRow1);
		}
		
		// Status diffs store the numbers as text, for example 1 and 3 when an open task is closed.
		if(statusId1.intValue()!=statusId)
		{
			String statusID = new Integer(statusId).toString();
			Row updatedRow2 =  TaskUtils.createHistoryDiff( taskDetailsHistoryRow.get("HISTORYID"),"STATUSID", statusId1.toString(),statusID);
			doab.addRow(updatedRow2);
		}
		//owner changed: record it and notify the new owner
		System.out.println("-----OID------"+ownerId1);
		// An owner change is recorded and notified only when the new owner is a real user. Stored
		// owner 0 and form owner 5 give a diff from 0 to 5 and a Task_Assign notification to user
		// 5, while form owner -1 gives neither.
		if(((ownerId1 != ownerId2))&&(ownerId2!=0))
		{
			String owId= new Long(ownerId1).toString();
			Row updatedRow3 =  TaskUtils.createHistoryDiff(taskDetailsHistoryRow.get("HISTORYID"),"OWNERID", owId,ownerId);
			doab.addRow(updatedRow3);
			// The notification is sent before the history add, and an exception from it
			// propagates, so the history entry is then not written.
			TaskUtils.sendMailNotification(taskDetailsObj,taskRow,ownerId);
		}
		try
		{
			ResourcesUtil.getInstance().getPersistenceRemote().add(doab);
		}
		catch(Exception exp)
		{
			exp.printStackTrace();
		}
		
	}
	
	/**
	 * Returns an unsaved TaskDetailsHistoryDiff row; the caller must add it to the DataObject
	 * holding the history row whose HISTORYID it carries. Values are text, and null is allowed for
	 * a field that had no prior value.
	 */
	public static Row createHistoryDiff(Object historyId,String columnName,String prevValue,String currentValue) throws Exception{
			//Logic to add updates to TaskDetailsHistoryDiff table
			Row updatedRow = new Row("TaskDetailsHistoryDiff");
			updatedRow.set("HISTORYID",historyId);
			updatedRow.set("COLUMNNAME",columnName);
			updatedRow.set("PREV_VALUE",prevValue);
			updatedRow.set("CURRENT_VALUE",currentValue);
			return updatedRow;
	}
	/**
	 * Fills a map for the task form. Mode New gives empty strings for the text and time fields,
	 * mode Edit loads the task and formats its times for display, and any other mode gives an
	 * empty map. In Edit mode STATUSID is returned as CLOSED for 3 and OPEN for any other value,
	 * and OWNERID and REMDATE may be null.
	 */
	public static HashMap getTaskDetails(Long  taskId , String  mode) throws Exception
	{
		HashMap taskDetails=new HashMap();
		if("New".equals(mode)){
			taskDetails.put("TITLE","");
			taskDetails.put("SCHEDULEDENDTIME","");
			taskDetails.put("SCHEDULEDSTARTTIME","");
			taskDetails.put("ACTUALSTARTTIME","");
			taskDetails.put("ACTUALENDTIME","");
			taskDetails.put("DESCRIPTION","");
			taskDetails.put("COMMENTS","");
		}
		else if("Edit".equals(mode)){
				SelectQueryImpl taskDetailsQuery1=new SelectQueryImpl(new Table("TaskDetails"));
				taskDetailsQuery1.addSelectColumn(new Column("TaskDetails","*"));
				Criteria cr2=new Criteria(new Column("TaskDetails","TASKID"),taskId, QueryConstants.EQUAL);
				taskDetailsQuery1.setCriteria(cr2);
				DataObject daob1 = DataAccess.get(taskDetailsQuery1);	
				Row taskRow1 = daob1.getRow("TaskDetails");
				Long remDate=null;
				
				Long ownerid = (Long) taskRow1.get("OWNERID");
				String taskTitle = (String)taskRow1.get("TITLE");
				String taskDescription = (String)taskRow1.get("DESCRIPTION");
				String comment = (String)taskRow1.get("COMMENTS");
				Integer status=(Integer)taskRow1.get("STATUSID");
				String state=new String("OPEN");
				if(status.intValue()==3)
				{
					state="CLOSED";
				}
				// Times of 0 or null become empty strings so unset dates show blank in the form.
				String schStartTime1=getTimeAsString((Long)taskRow1.get("SCHEDULEDSTARTTIME"),"");
				String schEndTime1=getTimeAsString((Long)taskRow1.get("SCHEDULEDENDTIME"),"");
				String actStartTime1=getTimeAsString((Long)taskRow1.get("ACTUALSTARTTIME"),"");
				String actEndTime1=getTimeAsString((Long)taskRow1.get("ACTUALENDTIME"),"");
				remDate=(Long)taskRow1.get("REMINDBEFORE");
				
				taskDetails.put("OWNERID",ownerid);
				taskDetails.put("SCHEDULEDSTARTTIME",schStartTime1);
				taskDetails.put("SCHEDULEDENDTIME",schEndTime1);
				taskDetails.put("ACTUALSTARTTIME",actStartTime1);
				taskDetails.put("ACTUALENDTIME",actEndTime1);
				taskDetails.put("DESCRIPTION",taskDescription);
				taskDetails.put("COMMENTS",comment);
				taskDetails.put("TITLE",taskTitle);
				taskDetails.put("STATUSID",state);
				taskDetails.put("REMDATE",remDate);
			}
		return taskDetails;
	}	
	
	/**
	 * Formats epoch milliseconds as d MMM yyyy, HH:mm:ss with US month names in the server's
	 * default time zone; null or 0 returns defaultValue. The single d shows days below 10 with one
	 * digit.
	 */
	public static String getTimeAsString(Long time,String defaultValue){
		if(time != null && time.longValue() != 0l){	
           
            SimpleDateFormat format = new SimpleDateFormat("d MMM yyyy, HH:mm:ss",Locale.US);
            return format.format(new Date(time.longValue()));
        }else{
            return defaultValue;
        }
    }
	/**
	 * Returns three counts in a fixed order, index 0 overdue, 1 due today and 2 all pending, each
	 * from the same TASKID query with a different criteria set in. A null userId counts every
	 * owner's tasks, and module All counts every module.
	 */
	public static Long[] getCountForModule(String module , Long userId) throws Exception
	{
		String tableName = "TaskDetails";
		String columnName = "TASKID";
		SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));
		sql.addSelectColumn(new Column(tableName, columnName));
		String[] types = {"OverDue","Today","Pending"};
		Long[] count = new Long[3];
		for(int i=0;i<types.length;i++){
			sql.setCriteria(getCriteriaForType(module,types[i],userId));
			// Only the total record count is read from the table model; its rows are not used.
			CVTableModelImpl impl = (CVTableModelImpl)(Object)SelectQueryUtil.getInstance().getTableModel(sql);
			count[i] = impl.getTotalRecordsCount();
		}
		return count;	
	}	
	
	/**
	 * Builds a TaskDetails filter: STATUSID in any pending status, ANDed with MODULE unless module
	 * is All, with OWNERID when userId is given, and with a SCHEDULEDENDTIME range for Today or
	 * OverDue. Any other type, such as Pending, adds no time condition.
	 */
	public static Criteria getCriteriaForType(String module , String type,Long userId) throws Exception
	{	
		String tableName = "TaskDetails";
		String columnName = "TASKID";
		Criteria reqCrit = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));
	    sql.addSelectColumn(new Column(tableName, columnName));		
		Criteria cc;		
		Calendar cal = new GregorianCalendar(Locale.US);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		Vector statusVec = new Vector();	
		
			
			// Pending statuses are the keys of the map from SelectQueryUtil, ORed together; with
			// statuses 1 and 2 the filter reads STATUSID = 1 OR STATUSID = 2.
			HashMap pendingStates=SelectQueryUtil.getStatusByType("Pending");
			Set statusSet = pendingStates.keySet();
			Iterator statusIt = statusSet.iterator();
			while(statusIt.hasNext()){
				statusVec.add(statusIt.next());
			}
		for(int k=0;k<statusVec.size();k++) {
			cc = new Criteria(new Column(tableName, "STATUSID"),
			(Integer)statusVec.get(k), QueryConstants.EQUAL);	
			if(reqCrit != null)
				reqCrit = reqCrit.or(cc);	
			else
				reqCrit = cc;
		}	
	    Criteria cr;
		// A null module is not treated as All and still adds a MODULE condition.
		if(module == null || !"All".equals(module)){
			cr = new Criteria(new Column(tableName, "MODULE"), module,QueryConstants.EQUAL);
			reqCrit = cr.and(reqCrit);
		}	
		if(userId != null)
		{
			Criteria userCrit = new Criteria(new Column(tableName, "OWNERID"), userId,QueryConstants.EQUAL);
			reqCrit = reqCrit.and(userCrit);
		}		
		
		// Today means an end time strictly between 00:00:00 and 23:59:59 of the current day in the
		// server's time zone; both bounds are exclusive.
		if(type.equals("Today"))
		{
			Calendar cal1  = new GregorianCalendar(Locale.US);
			cal1.set(year,month,day,23,59,59);
			Date dt1 = cal1.getTime();
			Calendar cal2  = new GregorianCalendar(Locale.US);
			cal2.set(year,month,day,0,0,0);
			Date dt2 = cal2.getTime();
			Criteria endTime = new Criteria(new Column(tableName, "SCHEDULEDENDTIME"),new Long(dt1.getTime()), QueryConstants.LESS_THAN); 
			Criteria startTime = new Criteria(new Column(tableName, "SCHEDULEDENDTIME"),new Long(dt2.getTime()), QueryConstants.GREATER_THAN); 
			reqCrit = reqCrit.and(endTime.and(startTime));
		}
		else if(type.equals("OverDue"))
		{
			// OverDue means an end time above 0 and earlier than now, so tasks with no end time
			// are not counted as overdue.
			Criteria endTime = new Criteria(new Column(tableName, "SCHEDULEDENDTIME"),new Long(System.currentTimeMillis()), QueryConstants.LESS_THAN); 
			Criteria startTime = new Criteria(new Column(tableName, "SCHEDULEDENDTIME"),new Long(0), QueryConstants.GREATER_THAN); 
			reqCrit = reqCrit.and(endTime.and(startTime));
		}	
		System.out.println("RETURNING ............. " + reqCrit);
		return reqCrit;
	}	
	
	/**
	 * Replaces every $TaskLink in text with the task's edit page URL built from the configured web
	 * address; for itemId 42 the placeholder becomes the address followed by
	 * /tasks/CUDTask.jsp?TASKID=42&MODE=Edit. The $ is escaped because replaceAll takes a regular
	 * expression.
	 */
	public static String replaceLink(String text,Integer itemId)  throws Exception{
		String url="http://"+ServiceDeskUtil.getInstance().getSDWebUrl()+"/tasks/CUDTask.jsp?TASKID=";
		String toReplace = "TaskLink";
		url = url+itemId+"&MODE=Edit";
		text = text.replaceAll("\\$"+toReplace,url);
		return text;
	  }		
	//Added for mail notification
	
	public static void sendMailNotification(DataObject taskDetailsObj,Row taskDetailsRow,String ownerId) throws Exception{
		// Sends each enabled notification type in notTypes, which holds only Task_Assign, to
		// ownerId. The template's SUBJECT becomes the title and its CONTENT the body; each has
		// task placeholders filled from taskDetailsObj and then $TaskLink replaced. Nothing is
		// sent when the type is disabled or the owner has no address.
		NotificationUtil nUtil=NotificationUtil.getInstance();
		ArrayList notTypes=new ArrayList();
		notTypes.add("Task_Assign");
		for(int count=0;count<notTypes.size();count++)
		{
			String notType=(String)notTypes.get(count);
			if(nUtil.isNotificationEnabled(notType))
			{
			DataObject notDO = nUtil.getNotificationDetails(notType);
			Row notRow = notDO.getRow("NotificationContent");
			String mailId=null;
			String type="E-Mail";
			System.out.println("**********ownerId*****"+ownerId);
			// A type whose name contains _SMS after its first character uses the owner's SMS
			// address; Task_Assign takes the e-mail branch.
			if(notType.indexOf("_SMS")>0)
			{
				mailId=NotificationFactory.getInstance().getNotifyToAddress(new Long(ownerId),"SMS");
				type="SMS";
			}
			
			else
			{
				mailId=NotificationFactory.getInstance().getNotifyToAddress(new Long(ownerId),"E-Mail");
			}
					
			System.out.println("**********mailId is**************"+mailId);
			if(mailId!=null)
			{
				String titleM = (String)notRow.get("SUBJECT");
				String subject = (String)notRow.get("CONTENT");
				System.out.println("**********titleM**********"+titleM);
				System.out.println("**********subject**********"+subject);
				titleM = nUtil.getReplacedString(titleM,taskDetailsObj,NotificationUtil.getReplaceListForTask());
				
				System.out.println("$$$$$Title1$$$$$$"+titleM);
				System.out.println("********taskid*******"+taskDetailsRow.get("TASKID"));	
				// taskDetailsRow must carry TASKID here; addTask calls this only after its add,
				// and updateTask passes the row it read from the database.
				titleM=TaskUtils.replaceLink(titleM,new Integer(taskDetailsRow.get("TASKID").toString()));
				
				System.out.println("$$$$$Title$$$$$$"+titleM);
				subject = nUtil.getReplacedString(subject,taskDetailsObj,NotificationUtil.getReplaceListForTask());
				subject=TaskUtils.replaceLink(subject,new Integer(taskDetailsRow.get("TASKID").toString()));
				System.out.println("$$$$$subject$$$$$$"+subject);
				NotificationFactory.getInstance().sendMailNotification(mailId,titleM,subject,null);
			}
					
			}	
			
		}
	}
	// Added for calendar entry
	
	public static void taskReminder(DataObject taskDetailsObj,String ownerId,Calendar cal,Integer remHours2,Integer remMinutes2 ) throws Exception
	{
		// Creates a one-time schedule named taskId_ownerId, so task 42 for owner 7 gives 42_7, on
		// the date in cal at remHours:remMinutes. It then adds a TaskDetailsReminder row with the
		// schedule's instance id to taskDetailsObj, leaving the write to the caller.
		Row taskRow=taskDetailsObj.getRow("TaskDetails");
		String taskId=(taskRow.get("TASKID")).toString();
		String scheduleName=taskId+"_"+ownerId;
		Integer remHours=new Integer(remHours2.intValue());
		Integer remMinutes=new Integer(remMinutes2.intValue());
		// The INSTANCE_ID read from the returned Task_Input row is what getScheduleID later maps
		// back to a SCHEDULE_ID for deletion.
		DataObject schRem= scheduleEventOnce(scheduleName,remHours,remMinutes,cal);
		Row schRow=schRem.getRow("Task_Input");	
		String instanceId=(schRow.get("INSTANCE_ID")).toString();
		Row taskSchRemRow =new Row("TaskDetailsReminder");
		taskSchRemRow.set("TASKID",taskRow.get("TASKID"));
		taskSchRemRow.set("INSTANCE_ID",instanceId);
		taskDetailsObj.addRow(taskSchRemRow);
		System.out.println("-----data object inside taskReminder method."+taskDetailsObj);
	}
	
	/**
	 * Describes a single run of the ScheduledTaskReminderTemplate workflow as properties and
	 * returns the result of CalendarScheduler.addSchedule. Calendar.MONTH is zero-based, so
	 * January is passed as 0; hour and minute come from the arguments, not from cal.
	 */
	public static  DataObject scheduleEventOnce(String scheduleName, Integer hours,Integer minutes,Calendar cal){
			System.out.println("iam here-----inside.");
			Properties prop  = new Properties();
			prop.put("workflowName","ScheduledTaskReminderTemplate");
			prop.put("scheduleName",scheduleName);
			prop.put("scheduleType","Once");
			Integer date=new Integer(cal.get(Calendar.DATE));
			Integer mon=new Integer(cal.get(Calendar.MONTH));
			Integer year=new Integer(cal.get(Calendar.YEAR));
			prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
			prop.put("dateOfMonth",date.toString()); 
			prop.put("monthOfYear",mon.toString());
			prop.put("yearOfDecade",year.toString());
			CalendarScheduler scheduler = new CalendarScheduler();
			return scheduler.addSchedule(prop);
	}
	
	/**
	 * Collects schedule_id and, while Composite has a row for the current id, both of its
	 * sub-schedule ids, descending through the first one only. If 10 is made of 11 and 12, and 11
	 * of 13 and 14, the ids 10, 11, 12, 13 and 14 are collected and removed from Schedule in one
	 * IN delete.
	 */
	public static void deleteExistingCalendarSchedules(Long schedule_id) throws Exception
	{
		//Getting the child schedule ids
	    Vector v=new Vector();
		v.add(schedule_id);
		Long []tmp=null;
		while((tmp=TaskUtils.getScheduleIDs(schedule_id)) != null) {
			v.add(tmp[0]);
			v.add(tmp[1]);
			schedule_id=tmp[0];
		}
		
		PersistenceRemote persistenceAPI = ResourcesUtil.getInstance().getPersistenceRemote();
		Criteria c=new Criteria(new Column("Schedule","SCHEDULE_ID"),v.toArray(),QueryConstants.IN);
		persistenceAPI.delete(c);
	}
	
	/**
	 * Maps a Task_Input INSTANCE_ID to its SCHEDULE_ID using the first matching row, and returns
	 * null when none matches.
	 */
	public static Long getScheduleID(String instance_id) throws Exception{
		
		Long sc_id = null;
		Column column =new Column("Task_Input","INSTANCE_ID");
		Criteria cri = new Criteria(column,instance_id, QueryConstants.EQUAL);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("Task_Input",cri);
		if(dObject.containsTable("Task_Input"))
		{
			Iterator it = dObject.getRows("Task_Input");
			if(it.hasNext())
			{
				Row userRow=(Row)it.next();
				sc_id=(Long)userRow.get("SCHEDULE_ID");
			}
		}
		return sc_id;
	}

	
	/**
	 * Returns the two sub-schedule ids of the first Composite row for sc_id, or null when sc_id
	 * has no Composite row, which ends the loop in deleteExistingCalendarSchedules.
	 */
	public static Long[] getScheduleIDs(Long sc_id) throws Exception{
		Long [] l = new Long[2];
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Composite"));
		Column column =new Column("Composite","SCHEDULE_ID");
		Criteria cri = new Criteria(column,sc_id,QueryConstants.EQUAL);
		sql.setCriteria(cri);
		sql.addSelectColumn(new Column("Composite", "*"));
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.containsTable("Composite"))
		{
			Iterator it = dObject.getRows("Composite");
			if(it.hasNext())
			{
				Row userRow=(Row)it.next();
				l[0] =(Long) userRow.get("SUB_SCHEDULE_ID1");
				l[1] =(Long) userRow.get("SUB_SCHEDULE_ID2");
				return l;
			}
		}
		return null;
	}
	
}
