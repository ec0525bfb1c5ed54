/*
 * Handles the reminder screen for the logged-in user: it shows the reminder form, and it adds,
 * updates and deletes reminder rows in TaskTable. A reminder added from a request, problem or
 * change is linked to that record through a mapping table. When a reminder has a nonzero
 * remind-before offset, a one-time calendar schedule is created for the reminder moment, and its
 * instance id is stored in TaskScheduleReminder. Before a reminder is deleted or edited, that
 * stored instance id is read back to find its schedule. The schedule is then removed together with
 * any composite sub-schedules chained under it. Results go back to the page as request attributes
 * read by the "operationresult" forward.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.adventnet.servicedesk.workorder.form.ReminderForm;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action whose execute call picks the operation: a delRem parameter means delete, a missing
 * submit value means show the form, and a submit equal to the add or update label means save.
 */
public class ReminderAction extends Action{


	/**
	 * Returns "success" when showing the form and "operationresult" after a delete, add or update.
	 * It returns null when the submit value matches neither button label.
	 */
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception{

		ReminderForm remForm = (ReminderForm)form;
		String sub = remForm.getSubmit();
		// The submit value is compared with these localized labels, so the button text rendered
		// for the user's locale must match the bundle text exactly.
		String AddButton = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.reminderDisplay.add");		
		String EditButton = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.home.reminderDisplay.update");              
		String remId = request.getParameter("remId");
		String delRem = request.getParameter("delRem");		
		String woId = request.getParameter("woId");
		String probId = request.getParameter("PROBLEMID");
		String chnId = request.getParameter("CHANGEID");
		// Assumes a logged-in session, because toString on a missing userID attribute throws.
		String ownerId = request.getSession().getAttribute("userID").toString();
		
		Criteria cr1 = null;

		if(remId != null){
			// Matching both TASKID and USERID limits delete and edit to reminders owned by the
			// session user.
			cr1 = new Criteria(new Column("TaskTable","TASKID"),new Integer(remId),QueryConstants.EQUAL).and(new Criteria(new Column("TaskTable","USERID"),request.getSession().getAttribute("userID"),QueryConstants.EQUAL));
			System.out.println("++++cr1======"+cr1);
		}

		if(delRem != null){      					
      //*************** Deleting Schedule from Schedule Engine ************
			System.out.println("iam inside del check======");
			// A reminder that is not found, or not owned by the user, stops the delete before any
			// schedule or row is touched.
			if(ResourcesUtil.getInstance().getPersistenceRemote().get("TaskTable",cr1).isEmpty()){
				request.setAttribute("operationRes", "Failure");
				return mapping.findForward("operationresult");
			}
      // TaskScheduleReminder holds the scheduler instance id written by eventReminder; no row
      // there means no schedule was ever created for this reminder.
      Criteria cr3 = new Criteria(new Column("TaskScheduleReminder","TASKID"),new Integer(remId),QueryConstants.EQUAL);
      DataObject remObj1 = ResourcesUtil.getInstance().getPersistenceRemote().get("TaskScheduleReminder", cr3);
      Row remRow1 = remObj1.getRow("TaskScheduleReminder");
      if(remRow1 !=null){
				String insId1 =  remRow1.get("INSTANCE_ID").toString(); 
				if(insId1 != null){
					insId1 =  remRow1.get("INSTANCE_ID").toString();
					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@instanceid --"+insId1);
					if(insId1 != null){
							// The schedule is removed before the task row is deleted, so a
							// reminder can no longer fire for a task that is gone.
							deleteExistingCalendarSchedules(getScheduleID(insId1));
					}
				}         
			}       
      //*************** Deleting Schedule from Schedule Engine - Ends ************
		
			boolean isDel = DBUtilities.getInstance().deleteRecord(cr1);
			if(!isDel) {
				request.setAttribute("operationRes", "Failure");
				return mapping.findForward("operationresult");
			}

			request.setAttribute("operationRes", "success");
		
			// The "from" parameter only chooses which refresh hint the result page receives; it
			// does not change the stored data.
			String from = request.getParameter("from");
			System.out.println("++++from======"+from);
			if("AllReminders".equals(from )){
				request.setAttribute("refreshView", "ShowRemindersList");
				}else if("Global".equals(from)){
					request.setAttribute("frameName", "SDPHeaderFrame");
				request.setAttribute("frameURL", "/jsp/Reminder.jsp");
			}else if("Common".equals(from)){
				request.setAttribute("submitIndicator","yes");
			}

			return mapping.findForward("operationresult");
		}

		// With no submit value the form is only prefilled and displayed; nothing is written.
		if(sub == null){
			if(remId != null){
					DataObject dObj = WorkOrderUtil.getInstance().getTaskDetails(new Integer(remId));
					// An empty result means the reminder id is unknown, and the page reports "Does
					// not exist".
					if(dObj.isEmpty()){
						request.setAttribute("operationName", "Reminder");
						request.setAttribute("operationRes", "Does not exist");
						return mapping.findForward("operationresult");
					}
					Row taskRow = dObj.getRow("TaskTable");
					Long workId = null;
					if(dObj.containsTable("WorkOrderToTaskTable")){
						Row woRow = dObj.getRow("WorkOrderToTaskTable");
						workId = (Long)woRow.get("WORKORDERID");				
					}
					String remTxt = (String)taskRow.get("TASKTEXT");
					String taskState = (String)taskRow.get("TASKSTATUS");
					Long theDate = (Long)taskRow.get("TASKDATE");					 
					// The stored TASKDATE in milliseconds is split into the same "yyyy-MM-dd" and
					// "hh:mm a" patterns that the save path parses back.
					String dateStr = DateTime.longdateToString(theDate, "yyyy-MM-dd");
					String timeStr = DateTime.longdateToString(theDate, "hh:mm a");
					// REMINDBEFORE is placed into date2 as a number string of milliseconds, the
					// unit the save path subtracts from the task time.
					String theDate2 = taskRow.get("REMINDBEFORE").toString();
					remForm.setDate1(dateStr);
					remForm.setTime1(timeStr);
					remForm.setRemText(remTxt);
					remForm.setTaskState(taskState);
					remForm.setDate2(theDate2);
					if(workId !=null){
						request.setAttribute("WORKORDERID",workId);
					}
			}else{
				if(woId != null){
					// A new reminder for a request defaults to today at 11:00 AM with a zero
					// offset, so no schedule is created unless the user changes the offset.
					remForm.setDate1(DateTime.dateString());
					remForm.setTime1("11:00 AM");
					remForm.setDate2("0");
					System.out.println("workorderid from request for reminder : "+ woId);
					if(woId != null){
						Long reqId = new Long(woId);
						Hashtable htb = WorkOrderUtil.getInstance().getRequestReminderInfo(reqId);
						String title = (String)htb.get("TITLE");  
						String firstName = (String)htb.get("FIRST_NAME");      
						String emailid = (String)htb.get("EMAILID");       
						String mobile = (String)htb.get("MOBILE");                      
						String landline = (String)htb.get("LANDLINE");
						// The reminder text is prefilled with the request id, followed by one line
						// for each requester detail that is present; null values are left out.
						String theText = "RequestID : "+woId;
						if(title != null){
							theText += "\nTitle : "+title;
						}
						if(firstName != null){
							theText += "\nRequester : "+firstName;
						}
						if(emailid != null){
							theText += "\nEmailID : "+emailid;
						}
						if(mobile != null){
							theText += "\nMobile : "+mobile;
						}
						if(landline != null){
							theText += "\nLandline : "+landline;
						}
						remForm.setRemText(theText);
					}

				}else{
					remForm.setDate1(DateTime.dateString());
					remForm.setTime1("11:00 AM");
					remForm.setDate2("0");
				}
			}
			return mapping.findForward("success");
		}else if(!(sub.equals(AddButton) || sub.equals(EditButton))){
			// Returning null gives Struts no forward, so no view is chosen for an unknown submit
			// value.
			return null;
		}

		String remDate = remForm.getDate1();
		String remTime = remForm.getTime1();
		String remText = remForm.getRemText();
		String remDate2 = remForm.getDate2();
		System.out.println("********remDate2"+remDate2);
		
		// Date and time are joined and parsed with the same pattern used when filling the form.
		Long longDate = new Long(DateTime.dateInLong(remDate+" "+remTime,"yyyy-MM-dd hh:mm a"));
		Long remDate22 = new Long(remDate2);
		// The reminder fires at the task time minus the offset. For example, an offset of 3600000
		// and a task at 11:00 AM give a reminder moment at 10:00 AM, so hrs is 10 and mins is 0.
		Long remday = longDate-remDate22;
		Date dateObj = new Date(remday.longValue());
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateObj);
		// Hour and minute come from the default time zone calendar, and this calendar also
		// supplies the day, month and year that scheduleEventOnce uses.
		int hrs = cal.get(Calendar.HOUR_OF_DAY);
		int mins = cal.get(Calendar.MINUTE);
		System.out.println("(((((((("+hrs);
		System.out.println("========="+mins);
		System.out.println("++++++"+cal.get(Calendar.MONTH));		
		System.out.println("$$$$$$$$"+cal.get(Calendar.YEAR));

		Long userId = (Long)request.getSession().getAttribute("userID");
		String taskState = remForm.getTaskState();
		Hashtable htt = new Hashtable();
		htt.put("TASKDATE",longDate);
		htt.put("TASKTEXT",remText);
		htt.put("USERID",userId);
		// REMINDBEFORE goes into the column map only when date1 is not "0".
		if(!remDate.equals("0")){
			htt.put("REMINDBEFORE",new Long(remDate2));
		}
		// A form without a task state saves the reminder as "Open".
		if(taskState == null){
			htt.put("TASKSTATUS","Open");
		}else{
			htt.put("TASKSTATUS",taskState);
		}

		request.setAttribute("operationName", "Add Reminder");
			
		if(sub.equals(AddButton)){         		
			// The task row and any mapping rows are built in one DataObject, so the add call at
			// the end inserts them together.
			DataObject taskTableObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
      Row taskTableRow = new Row("TaskTable");
			taskTableRow.set("TASKDATE", htt.get("TASKDATE"));
			taskTableRow.set("TASKTEXT", htt.get("TASKTEXT"));
			taskTableRow.set("USERID", htt.get("USERID"));
			taskTableRow.set("TASKSTATUS", htt.get("TASKSTATUS"));
			taskTableRow.set("REMINDBEFORE", htt.get("REMINDBEFORE"));
			// MODULE starts as "General" and is overwritten by each link below. If several ids are
			// given, the last one applied wins, in the order Request, Problem, then Change.
			taskTableRow.set("MODULE", "General");			
      taskTableObj.addRow(taskTableRow);		
		
			if(woId != null){

				Row mappingRow = new Row("WorkOrderToTaskTable");
				// The mapping row takes TASKID from the task row before it is added, tying both
				// rows in the same DataObject to one task.
				mappingRow.set("TASKID", taskTableRow.get("TASKID"));
				mappingRow.set("WORKORDERID", new Long(woId));
				taskTableRow.set("MODULE", "Request");			
				taskTableObj.addRow(mappingRow);
				taskTableObj.updateRow(taskTableRow);	
			}
			
			if(probId != null)
			{
				System.out.println("*************iam inside the loop probId********");
				Row mappingRow = new Row("ProblemToTaskTable");
				mappingRow.set("TASKID", taskTableRow.get("TASKID"));
				mappingRow.set("PROBLEMID", new Long(probId));
				taskTableRow.set("MODULE", "Problem");
				taskTableObj.addRow(mappingRow);
				taskTableObj.updateRow(taskTableRow);	
			}
			
			
			if(chnId != null)
			{
				Row mappingRow = new Row("ChangeDetailsToTaskTable");
				mappingRow.set("TASKID", taskTableRow.get("TASKID"));
				mappingRow.set("CHANGEID", new Long(chnId));
				taskTableRow.set("MODULE", "Change");
				taskTableObj.addRow(mappingRow);
				taskTableObj.updateRow(taskTableRow);	
			}

			try{
				System.out.println("**********taskTableObj************"+taskTableObj);
        // The DataObject passed here is the same one handed to eventReminder below, which reads
        // TASKID from its TaskTable row.
        ResourcesUtil.getInstance().getPersistenceRemote().add(taskTableObj);
				request.setAttribute("operationRes", "success");
				
				String from = request.getParameter("from");
				System.out.println("----++++++---"+from);
				if("AllReminders".equals(from )){
					request.setAttribute("refreshView", "ShowRemindersList");
				}else if("Global".equals(from)){
					request.setAttribute("frameName", "SDPHeaderFrame");
     			request.setAttribute("frameURL", "/jsp/Reminder.jsp");
				}else if("Common".equals(from)){
					request.setAttribute("submitIndicator","yes");
				}else{
					request.setAttribute("reloadParent", "yes");
				}	
				
					// A "0" offset skips scheduling. Because this call is inside the try block, a
					// scheduling exception sets operationRes to "Failure" even though the add call
					// has already run.
					if(!"0".equals(remDate2)){
          	eventReminder(taskTableObj,ownerId,cal,new Integer(hrs),new Integer(mins));
          }
			}catch(Exception exp){
				exp.printStackTrace();
				request.setAttribute("operationRes", "Failure");
			}
			
      			
        
		}
		else if(sub.equals(EditButton)){
			// Editing uses the same owner-restricted criteria as delete, so another user's
			// reminder id is rejected.
			if(ResourcesUtil.getInstance().getPersistenceRemote().get("TaskTable",cr1).isEmpty()){
				request.setAttribute("operationRes", "Failure");
				return mapping.findForward("operationresult");
			}
			
			//*************** Deleting Schedule from Schedule Engine ************
      Criteria cr2 = new Criteria(new Column("TaskScheduleReminder","TASKID"),new Integer(remId),QueryConstants.EQUAL);
      DataObject remObj = ResourcesUtil.getInstance().getPersistenceRemote().get("TaskScheduleReminder", cr2);
      Row remRow = remObj.getRow("TaskScheduleReminder");
      if(remRow !=null){
				String insId =  remRow.get("INSTANCE_ID").toString(); 
				if(insId != null){
					insId =  remRow.get("INSTANCE_ID").toString();
					System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@instanceid --"+insId);
					if(insId != null){
						deleteExistingCalendarSchedules(getScheduleID(insId));
					}
				}         
			}       
      //*************** Deleting Schedule from Schedule Engine - Ends ************
			
			DataObject taskTableObj = ResourcesUtil.getInstance().getPersistenceRemote().get("TaskTable",cr1);
			System.out.println("------remDate2==="+remDate2);
			// The new schedule is created from the row as it was before this edit, but it only
			// takes TASKID and the text from it; the time comes from cal, built from the submitted
			// values.
			if(!"0".equals(remDate2)){
         eventReminder(taskTableObj,ownerId,cal,new Integer(hrs),new Integer(mins));
      }
			
			// The update writes only the keys collected in htt, so columns missing from it, such
			// as MODULE and a skipped REMINDBEFORE, keep their stored values.
			boolean res = DBUtilities.getInstance().updateColumnStatus("TaskTable",htt,cr1);
			if(res){
				request.setAttribute("operationRes", "success");
				
				String from = request.getParameter("from");
				if("AllReminders".equals(from )){
					request.setAttribute("refreshView", "ShowRemindersList");
				}else if("Global".equals(from)){
					request.setAttribute("frameName", "SDPHeaderFrame");
     			request.setAttribute("frameURL", "/jsp/Reminder.jsp?NewAddition=true");
				}else if("Common".equals(from)){
					request.setAttribute("submitIndicator","yes");
				}else{
					request.setAttribute("reloadParent", "yes");
				}	
			}else{
				request.setAttribute("operationRes", "Failure");
			}

		}else{
			return null;
		}

		return mapping.findForward("operationresult");

		}

	
	/**
	 * Creates a one-time schedule firing at the hour and minute given and on the date held in cal.
	 * It then records the schedule's Task_Input instance id against the task in
	 * TaskScheduleReminder.
	 */
	public void eventReminder(DataObject taskTableObj,String ownerId,Calendar cal,Integer remHours2,Integer remMinutes2)throws Exception{

	Row taskRow =  taskTableObj.getRow("TaskTable");
	String taskId = taskRow.get("TASKID").toString();
	
	String description = (String)taskRow.get("TASKTEXT");
	
	// The schedule name joins task id and owner id. For example, task 42 of user 7 gives "42_7".
	String scheduleName = taskId+"_"+ownerId;

	Integer remHours = new Integer(remHours2.intValue());
	Integer remMinutes = new Integer(remMinutes2.intValue());
	DataObject schRem = scheduleEventOnce(scheduleName,remHours,remMinutes,cal);

	Row schRow = schRem.getRow("Task_Input");
	// This instance id is the key that getScheduleID later uses to find the schedule again.
	String instanceId = schRow.get("INSTANCE_ID").toString(); 

	DataObject taskSchRemObj= ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
	Row taskSchRemRow = new Row("TaskScheduleReminder");
	taskSchRemRow.set("TASKID", taskId);
	taskSchRemRow.set("INSTANCE_ID", instanceId);
	taskSchRemObj.addRow(taskSchRemRow);

	ResourcesUtil.getInstance().getPersistenceRemote().add(taskSchRemObj);
		
}

	
	/**
	 * Builds the property set for a one-time run of the "ScheduledReminderTemplate" workflow and
	 * returns the DataObject from addSchedule, whose Task_Input row carries the instance id.
	 */
	private DataObject scheduleEventOnce(String scheduleName, Integer hours, Integer minutes, Calendar cal){

		System.out.println("iam here-----inside.");

		Properties prop = new Properties();                                                                                          
		prop.put("workflowName","ScheduledReminderTemplate");                                                                           
		prop.put("scheduleName",scheduleName);                                                                                       
		prop.put("scheduleType","Once");                                                                                           
		Integer date = new Integer(cal.get(Calendar.DAY_OF_MONTH));
		// Calendar.MONTH is zero-based and is passed unchanged, so March is sent as "2".
		Integer mon = new Integer(cal.get(Calendar.MONTH));
		Integer year = new Integer(cal.get(Calendar.YEAR));
		
		// The hour is in 24-hour form from HOUR_OF_DAY, and CalendarScheduler converts it together
		// with the minutes into its time-of-day value.
		prop.put("timeOfDay", CalendarScheduler.getConvertedTime(hours, minutes));
		prop.put("dateOfMonth", date.toString());
		prop.put("monthOfYear", mon.toString());
		prop.put("yearOfDecade", year.toString());
	
		CalendarScheduler scheduler = new CalendarScheduler();
		return scheduler.addSchedule(prop);
	}

	
	/**
	 * Collects the given schedule id plus every id reached by following Composite rows, then
	 * deletes all matching Schedule rows.
	 */
	public static void deleteExistingCalendarSchedules(Long schedule_id)throws Exception {

		Vector v = new Vector();
			v.add(schedule_id);
			Long[] tmp = null;
			// Only the first sub-schedule id is followed further. For example, if 10 maps to (11,
			// 12) and 11 maps to (13, 14), the list is 10, 11, 12, 13, 14, and the walk stops when
			// 13 has no Composite row.
			while ((tmp = getScheduleIDs(schedule_id)) != null) {
				v.add(tmp[0]);
				v.add(tmp[1]);
				schedule_id = tmp[0];
		}
		PersistenceRemote persistenceAPI = ResourcesUtil.getInstance().getPersistenceRemote();
		
		// All collected ids are removed with a single IN delete on Schedule.SCHEDULE_ID.
		Criteria c = new Criteria(new Column("Schedule","SCHEDULE_ID"), v.toArray(), QueryConstants.IN);
		persistenceAPI.delete(c);
	}
	
	 /**
	  * Returns the SCHEDULE_ID of the first Task_Input row whose INSTANCE_ID matches, or null when
	  * there is none.
	  */
	 public static Long getScheduleID(String instance_id)throws Exception {

        Long sc_id = null;
        Column column = new Column("Task_Input", "INSTANCE_ID");
        Criteria cri = new Criteria(column, instance_id, QueryConstants.EQUAL);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("Task_Input", cri);
        if ( dObject.containsTable("Task_Input") )
        {
            Iterator it = dObject.getRows("Task_Input");
            if(it.hasNext()) {
                //only the first matching row is used
                Row userRow = (Row) it.next();
                sc_id = (Long) userRow.get("SCHEDULE_ID");
            }
        }
        return sc_id;
    }
	
	/**
	 * Returns the two sub-schedule ids of the first Composite row for the given schedule, or null
	 * when it has no Composite row. The null ends the walk in deleteExistingCalendarSchedules.
	 */
	public static Long[] getScheduleIDs(Long sc_id)throws Exception{

        Long[] l = new Long[2];
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Composite"));
        Column column = new Column("Composite", "SCHEDULE_ID");
        Criteria cri = new Criteria(column, sc_id, QueryConstants.EQUAL);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("Composite", "*"));
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if ( dObject.containsTable("Composite") ) {
            Iterator it = dObject.getRows("Composite");
            if(it.hasNext()) {
                Row userRow = (Row) it.next();
                l[0]  = (Long) userRow.get("SUB_SCHEDULE_ID1");
                l[1]  = (Long) userRow.get("SUB_SCHEDULE_ID2");
                return l;
            }
        }
        return null;
    }
}
