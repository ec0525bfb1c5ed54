/*
 * Serves the report scheduling screen. handleSchedule reads the user's four report permissions,
 * and handleOperations uses the mode to show the schedule page, save or update a schedule, delete
 * one, or list the user's schedules. Saving turns the form into Properties for CalendarScheduler.
 * It then records a ReportScheduleTask row keyed by the Task_Input instance that the scheduler
 * returns, and only afterwards deletes the old schedule. Editing runs the other way: instance id
 * to schedule id, then Calendar and Periodic rows back into the form. Schedules chained through
 * Composite rows are walked the same way for deleting and for loading.
 */
package com.adventnet.servicedesk.reports.action;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Query;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.reports.form.ReportSchedulerForm;
import com.adventnet.servicedesk.reports.utils.ReportUtil;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;



/**
 * Keeps no state of its own, so each call depends only on its arguments, the request and the
 * persistence layer.
 */
public class ReportRequestScheduler{

	public ReportRequestScheduler() {
		super();
	}
	
	/**
	 * Checks the four report permissions for this request and hands them to handleOperations. A
	 * null result comes back when handleOperations has already written the response itself.
	 */
	public String handleSchedule(String mode,String forward,Long userId,Long instanceId,HttpServletRequest req,HttpServletResponse res,ReportSchedulerForm rhf) throws Exception
	{
		
	    	SDAuthorizationUtil sdAuthUtil = ServiceDeskUtil.getSDAuthorizationUtil();
			Boolean canView = sdAuthUtil.isUserPermitted(req, "ViewReports"); 
			Boolean canCreate = sdAuthUtil.isUserPermitted(req, "CreateReports"); 
			Boolean canModify = sdAuthUtil.isUserPermitted(req, "ModifyReports"); 
			Boolean canDelete = sdAuthUtil.isUserPermitted(req, "DeleteReports");
			forward = handleOperations(mode, forward, userId, instanceId, req, res, rhf,canView, canCreate, canModify, canDelete);
			if(forward == null)
			{
				return null;
			}
	        return forward;	    	
	}
	
	/**
	 * Returns "schedule_page" for new or edit, "failure" when the user lacks view permission, and
	 * null after save or delete has written a plain-text response. In every other case it returns
	 * the caller's forward unchanged.
	 */
	public String handleOperations(String mode,String forward,Long userId,Long instanceId,HttpServletRequest req,HttpServletResponse res,ReportSchedulerForm rhf,Boolean canView, Boolean canCreate,
			Boolean canModify, Boolean canDelete) throws Exception
	{
		
		
		// This test is false only for new or edit with view permission, and that case goes to the
		// schedule page in the else branch; every other mode enters here.
		if(!("edit".equals(mode)||"new".equals(mode))|| !canView )
	    {
			// Inside this block the test is false only for update with view permission, because
			// new with view permission never reaches this point.
			if(!("update".equals(mode)||"new".equals(mode))|| !canView)
			{
				PrintWriter pout; 
				// Saving without an instance id creates a schedule and needs create permission;
				// saving with one replaces a schedule and needs modify permission.
				if("save".equals(mode)&& canView && (instanceId == null ? canCreate : canModify))
				{
					System.out.println("Entering saving.....");
					try
					{
						// A failure is printed and reported through ReportUtil, and the null
						// return tells the caller that the response is already written.
						saveDetails(rhf, userId, instanceId);
					}
					catch (Exception e)
					{
						e.printStackTrace();
						ReportUtil.getInstance().showErrorMessage(res, e);
						return null;
					}
					pout = res.getWriter();
					pout.print("Schedule information saved successfully!!!");
					pout.close();
					return null;
				}
				else if("delete".equals(mode)&& canView && canDelete)
				{
					// The response body is only true or false. It stays false when no instance id
					// was given or when the deletion threw.
					Boolean deleted  = new Boolean(false);
					try
					{
						if(instanceId!=null)
						{
							// Deletes through the instance's schedule id, so the sub-schedules
							// chained from it are removed along with it.
							deleteExistingCalendarSchedules(getScheduleID(instanceId));
							deleted = new Boolean(true);
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					pout = res.getWriter();
					pout.print(deleted);
					pout.close();
					return null;
				}
			
			
	    	
	    		// Reached by any other mode, including save or delete without enough permission.
	    		// The user's schedule list goes on the request under scheduleCVModel in place of
	    		// any earlier "model" attribute.
	    		CVTableModelImpl cm = (CVTableModelImpl)ReportUtil.getInstance().getScheduleCVModel(userId);
	    		if(!ReportUtil.isOutgoingMailConfigured())
	    		{
	    			// Here the error attribute is only the string "true", whereas the schedule
	    			// page stores a localized message.
	    			req.setAttribute("error", "true");
	    		}
	    		req.removeAttribute("model");
	    		req.setAttribute("scheduleCVModel", cm);
	    		
	    		// Without view permission, the user's properties are cleared and the report home
	    		// data is set before returning "failure". With view permission, the caller's
	    		// forward passes through.
	    		if(!canView){
	    			
	    			ReportUtil.getInstance().clearUserProperties(userId);
	    			req.setAttribute("folder_names", ReportUtil.getInstance().getFolderNames(userId));
	    			Long folderId = null;
	    			if(req.getParameter("folder_id") != null)
	    	        {
	    	            folderId = new Long(req.getParameter("folder_id"));
	    	        }
	    			req.setAttribute("report_home_view",ReportUtil.getInstance().getReportFolderDetails(null, folderId, userId));
	    			return "failure";
	    		}
	    	}
	    	else if("update".equals(mode) && canView && canModify)
	    	{
	    	    System.out.println("Inside deletting..." + instanceId);
	            if(instanceId!=null)
	            {
	            saveDetails(rhf, userId, instanceId);
	    		CVTableModelImpl cm = (CVTableModelImpl)ReportUtil.getInstance().getScheduleCVModel(userId);
	    		req.removeAttribute("model");
	    		req.setAttribute("scheduleCVModel", cm);
	            }
	    	}
	    }
	    else
		{
	    	Long folderId = null;
	        if(req.getParameter("folder_id") != null)
	        {
	            folderId = new Long(req.getParameter("folder_id"));
	        }
	    	// Attaches the user's report folder details with no folder selected.
	    	req.setAttribute("report_home_view",ReportUtil.getInstance().getReportFolderDetails(null, null, userId));
			// For edit, the stored mail settings go on the request and the calendar and periodic
			// settings are loaded into the form, so the page opens with the current values.
			if("edit".equals(mode))
			{
        		req.setAttribute("instance_id", instanceId);
				setReportDetails(req, instanceId);
				getScheduleDetails(rhf,instanceId);
			}
			if(!ReportUtil.isOutgoingMailConfigured())
    		{
    			req.setAttribute("error", ResourcesUtil.getInstance().getResourceBundle(req).getString("sdp.common.mail.serverErr"));
    		}
            // A report_id parameter preselects that report only when a new schedule is being made.
            if(req.getParameter("report_id")!=null && "new".equals(mode))
            {
            	req.setAttribute("selectedreport_id",req.getParameter("report_id"));
            }
			forward = "schedule_page";
		}
		
		return forward;
	}

	/**
	 * Returns the SCHEDULE_NAME of the first Schedule row with the given id, or null when no such
	 * row exists. getPeriodicDetails passes this name to CalendarScheduler.isScheduleEnabled.
	 */
	private String getScheduleName(Long sc_id) throws Exception
	{
		
		String sc_name = null;
			
			SelectQuery sq = new SelectQueryImpl(new Table("Schedule"));
			sq.addSelectColumn(new Column("Schedule", "SCHEDULE_NAME"));
			sq.addSelectColumn(new Column("Schedule", "SCHEDULE_ID"));
			Criteria c = new Criteria(new Column("Schedule", "SCHEDULE_ID"),sc_id,0);
			sq.setCriteria(c);
			DataObject  dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
			LinkedHashMap map = new LinkedHashMap();
			if(dObject.containsTable("Schedule"))
			{
				Iterator it = dObject.getRows("Schedule");
				if(it.hasNext())
				{
					Row userRow= (Row)it.next();
					sc_name = (String)userRow.get("SCHEDULE_NAME");
					
				}
				
			}
			return sc_name;
	}
	
	/**
	 * Collects the given id and every id reachable through Composite rows, then removes them
	 * together. Example: if 10 has sub ids 11 and 12, 11 has 13 and 14, and 13 has no Composite
	 * row, the ids 10, 11, 12, 13 and 14 are deleted.
	 */
	private void deleteExistingCalendarSchedules(Long schedule_id) throws Exception
	{
		Vector v = new Vector();
		v.add(schedule_id);
		Long[] tmp = null;
		// Each Composite row adds both sub ids and then moves on to the first one; the second sub
		// id is added but not followed.
		while((tmp = getScheduleIDs(schedule_id)) !=null)
		{
			v.add(tmp[0]);
			v.add(tmp[1]);
			schedule_id = tmp[0];
		}
		
		// Removes all the collected ids from Schedule in a single delete call.
		Criteria c = new Criteria(new Column("Schedule","SCHEDULE_ID"),v.toArray(),8);
		ResourcesUtil.getInstance().getPersistenceRemote().delete(c);
	}

	/**
	 * Returns the first Composite row for this schedule id as a two-element array,
	 * SUB_SCHEDULE_ID1 then SUB_SCHEDULE_ID2, or null when there is no row. That null ends the
	 * chain walks.
	 */
	public Long[] getScheduleIDs(Long sc_id) throws Exception
	{
		Long[] l = new Long[2];
		
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Composite"));
		Column column = new Column("Composite", "SCHEDULE_ID");
		Criteria cri = new Criteria(column, sc_id, 0);
		sql.setCriteria(cri);
		
		sql.addSelectColumn(new Column("Composite","*"));
		DataObject  dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.containsTable("Composite"))
		{
			Iterator it = dObject.getRows("Composite");
			if(it.hasNext())
			{
				Row userRow= (Row)it.next();
				
				l[0] =(Long)userRow.get("SUB_SCHEDULE_ID1");
				l[1] =(Long)userRow.get("SUB_SCHEDULE_ID2");
				
				return l;
			}		
		}
		return null;

 	}

	 /**
	  * Maps a scheduler instance to its schedule through the first matching Task_Input row. It
	  * returns null when none matches.
	  */
	 private Long getScheduleID(Long instanceId) throws Exception
	 {
	 	Long sc_id = null;
		Column column = new Column("Task_Input", "INSTANCE_ID");
		Criteria cri = new Criteria(column, instanceId, 0);
		DataObject  dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("Task_Input", cri);
		if(dObject.containsTable("Task_Input"))
		{
			Iterator it = dObject.getRows("Task_Input");
			if(it.hasNext())
			{
				Row userRow= (Row)it.next();
				sc_id =(Long)userRow.get("SCHEDULE_ID");
			}		
		}
		
		return sc_id;
	 }

	/**
	 * Creates a new calendar schedule and ReportScheduleTask row from the form. When an instance
	 * id is given, it then removes that instance's old schedule chain.
	 */
	private void saveDetails(ReportSchedulerForm ssf,Long userId,Long instanceId) throws Exception
	{
		
			String reportId= ssf.getReportName();
			
			
			
			// With no report chosen, nothing is created or deleted, and the save branch still
			// reports success.
			if(reportId != null)
			{
									
				
				
				Long oldScheduleId = null;
				// The old schedule id is read before the new schedule exists and is deleted only
				// after the new one is saved. A failure while creating therefore leaves the old
				// schedule in place.
				if(instanceId!=null)
				{
					
					oldScheduleId = getScheduleID(instanceId);
				}
				
				String schType = ssf.getScheduleType();
				SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_hh_mm_s");
				// The schedule name joins user id, schedule type, report id and the formatted
				// current time with underscores, which keeps names from the same user and report
				// apart.
				String scheduleName = userId+"_"+schType+"_"+reportId+"_"+df.format(new Date(System.currentTimeMillis()));
				System.out.println(" schType = "+schType);
				handleCalendarScheduling(scheduleName,schType,ssf,userId);
				if(instanceId!=null)
				{
					deleteExistingCalendarSchedules(oldScheduleId);
				}
			} 
		  		
	}
	
	/**
	 * Reads the time and the date, days or months that match the schedule type, builds the
	 * calendar schedule, and stores the report task for the returned DataObject.
	 */
	private void handleCalendarScheduling(String scheduleName,String schType,ReportSchedulerForm ssf,Long userId) throws Exception
	{
		Integer hours,minutes;
		DataObject dObj = null;
		if(schType.equals("Once"))
		{
			hours = ssf.getOnceHours();
			minutes = ssf.getOnceMinutes();
		
			String date = ssf.getOnceDate();
			// The form gives the date as yyyy-MM-dd, and it is rewritten as dd-MM-yyyy before
			// going to the CalendarScheduler date helpers.
			Long dateL = new Long(DateTime.dateInLong(date, "yyyy-MM-dd"));
			date = DateTime.longdateToString(dateL,"dd-MM-yyyy"); 
		
			dObj = scheduleReportOnce(scheduleName,hours,minutes,date);
		}
		else if(schType.equals("Daily"))
		{
			hours = ssf.getDailyHours();
			minutes = ssf.getDailyMinutes();
			String date = ssf.getDailyDate();
			Long dateL = new Long(DateTime.dateInLong(date, "yyyy-MM-dd"));
			date = DateTime.longdateToString(dateL,"dd-MM-yyyy"); 
			dObj = scheduleReportDaily(scheduleName,hours,minutes,date);
		}
		else if(schType.equals("Weekly"))
		{
			hours = ssf.getWeeklyHours();
			minutes = ssf.getWeeklyMinutes();
			
			String[] daysOfWeek = ssf.getSelectedDays();
			dObj = scheduleReportWeekly(scheduleName,hours,minutes,daysOfWeek); 
		}
		else if(schType.equals("Monthly"))
		{
			hours = ssf.getMonthlyHours();
			minutes = ssf.getMonthlyMinutes();
		
			String[] months = ssf.getSelectedMonths();
		
			String monthlyPerform = ssf.getWeekOrDay();
			String dayOfWeek = null,dayOfMonth = null;
			System.out.println("The Monthly Perform : "+monthlyPerform);
			// WeekDay keeps only the day of week and Day keeps only the day of month. Any other
			// value passes both as null.
			if(monthlyPerform.equals("WeekDay"))
			{
				dayOfWeek = ssf.getDayOfWeek();
			}
			else if(monthlyPerform.equals("Day"))
			{
				dayOfMonth = ssf.getDayOfMonth();
			}
			dObj = scheduleReportMonthly(scheduleName,hours,minutes,monthlyPerform,months,dayOfWeek,dayOfMonth); 
		}
		// A type that matches none of the four branches leaves dObj null and ends in this
		// exception, and so does a scheduler that returns null.
		if(dObj != null)
		{
			saveReportSchedule(dObj, userId,ssf.getReportName(), ssf.getTo(), ssf. getSubject(), ssf.getMessage(),scheduleName,ssf.getFormat());
		}
		else
		{
			throw new Exception("Unable to save schedule");
		}
	}
	/**
	 * Builds the Properties for a one-run schedule, with the time split by CalendarScheduler and
	 * the day, month and year taken from the dd-MM-yyyy date, and returns the scheduler's
	 * DataObject.
	 */
	private DataObject scheduleReportOnce(String scheduleName,Integer hours,Integer minutes,String date)
	{
		Properties prop = new Properties();
		prop.put("workflowName","ScheduledReportTemplate");
		prop.put("scheduleName",scheduleName);
		prop.put("scheduleType","Once");
		prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
		prop.put("dateOfMonth",CalendarScheduler.getDayOfDate(date));
		prop.put("monthOfYear",CalendarScheduler.getMonthOfDate(date));
		prop.put("yearOfDecade",CalendarScheduler.getYearOfDate(date));
		CalendarScheduler scheduler = new CalendarScheduler();
		return scheduler.addSchedule(prop);
		
	}
	/**
	 * Identical to scheduleReportOnce apart from the scheduleType value.
	 */
	private DataObject scheduleReportDaily(String scheduleName,Integer hours,Integer minutes,String date)
	{
		Properties prop = new Properties();
		prop.put("workflowName","ScheduledReportTemplate");
		prop.put("scheduleType","Daily");
		prop.put("scheduleName",scheduleName);
		prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
		prop.put("dateOfMonth",CalendarScheduler.getDayOfDate(date));
		prop.put("monthOfYear",CalendarScheduler.getMonthOfDate(date));
		prop.put("yearOfDecade",CalendarScheduler.getYearOfDate(date));
		CalendarScheduler scheduler = new CalendarScheduler();
		return scheduler.addSchedule(prop);	
	}
	/**
	 * Copies the selected days into an ArrayList stored under daysOfWeek. A null array from the
	 * form throws here before any schedule is added.
	 */
	private DataObject scheduleReportWeekly(String scheduleName,Integer hours,Integer minutes,String[] daysOfWeek)
	{
		Properties prop = new Properties();
		prop.put("workflowName","ScheduledReportTemplate");
		prop.put("scheduleType","Weekly");
		prop.put("scheduleName",scheduleName);
		prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
		ArrayList daysOfWeekList = new ArrayList();
		for(int i = 0; i < daysOfWeek.length;i++)
		{
			daysOfWeekList.add(daysOfWeek[i]);
		}
		prop.put("daysOfWeek",daysOfWeekList);
		CalendarScheduler scheduler = new CalendarScheduler();
		return scheduler.addSchedule(prop);	
	}
	/**
	 * Stores the selected months, then either dayOfWeek or dateOfMonth depending on dayType. Any
	 * other dayType adds neither.
	 */
	private DataObject scheduleReportMonthly(String scheduleName,Integer hours, Integer minutes,String dayType,String[] months,String dayOfWeek,String dayOfMonth)
	{
		Properties prop = new Properties();
		prop.put("workflowName","ScheduledReportTemplate");
		prop.put("scheduleType","Monthly");
		prop.put("scheduleName",scheduleName);
		prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
		ArrayList monthsList = new ArrayList();
		for(int i = 0; i < months.length;i++)
		{
			monthsList.add(months[i]);
		}
		prop.put("monthsList",monthsList);
		if(dayType.equals("WeekDay"))
		{
			prop.put("dayOfWeek",dayOfWeek);
		}
		else if(dayType.equals("Day"))
		{
			prop.put("dateOfMonth",dayOfMonth);
		}
		CalendarScheduler scheduler = new CalendarScheduler();
		return scheduler.addSchedule(prop);	
	}

	/**
	 * Uses only the first Task_Input row in the scheduler's DataObject. When there is none,
	 * nothing is saved and no error is raised.
	 */
	public void saveReportSchedule(DataObject spTaskInput,Long userId,String reportId,String mailId,String subject,String message,String sc_name,String format) throws Exception
	{
		String tableName = "ReportScheduleTask";
		if(spTaskInput.containsTable("Task_Input"))
		{
			Iterator it = spTaskInput.getRows("Task_Input");
			if(it.hasNext())
			{
				Row userRow= (Row)it.next();
				
				
				Row rst = new Row(tableName);
				rst.set("INSTANCE_ID",(Long)userRow.get("INSTANCE_ID"));
				rst.set("REPORTID",reportId);
				rst.set("SCHEDULENAME",sc_name);
				rst.set("MAILID",mailId);
				rst.set("OWNERID",userId);
				// A missing message is stored as an empty string and a missing subject as "[no
				// subject]".
				rst.set("MESSAGE",(message==null)?"":message);
				rst.set("SUBJECT",(subject==null)?"[no subject]":subject);
				rst.set("REPORT_TYPE",format);
				DataObject DO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
				DO.addRow(rst);
		
				ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			}
		}	
	}

	
	/**
	 * Puts the first ReportScheduleTask row for the instance on the request as
	 * schedule_general_info. When no row matches, the attribute is left unset.
	 */
	private void setReportDetails(HttpServletRequest req,Long instanceId) throws Exception
	{
		String tableName = "ReportScheduleTask";
		SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));
		sql.addSelectColumn(new Column(tableName, "TASKID"));
		sql.addSelectColumn(new Column(tableName, "INSTANCE_ID"));
		sql.addSelectColumn(new Column(tableName, "SCHEDULENAME"));
		sql.addSelectColumn(new Column(tableName, "REPORTID"));
		sql.addSelectColumn(new Column(tableName, "MAILID"));
		sql.addSelectColumn(new Column(tableName, "SUBJECT"));
		sql.addSelectColumn(new Column(tableName, "MESSAGE"));
		sql.addSelectColumn(new Column(tableName, "REPORT_TYPE"));
		
		Column column = new Column(tableName, "INSTANCE_ID");
		Criteria cri = new Criteria(column, instanceId, 0);
		sql.setCriteria(cri);
		
		DataObject  dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
		if(dObject.containsTable(tableName))
		{
			Iterator it = dObject.getRows(tableName);
			if(it.hasNext())
			{
				Row userRow= (Row)it.next();
				if(userRow != null)
				{
					req.setAttribute("schedule_general_info", userRow);
				}
			}		
		}
	}
	
	/**
	 * Runs calendar loading before periodic loading, so a periodic schedule that is enabled
	 * overrides the type set from the Calendar rows.
	 */
	private void getScheduleDetails(ReportSchedulerForm rhf, Long instanceId) throws Exception {
		
		Long scheduleId = getScheduleID(instanceId);
		
		getCalendarDetails(rhf,scheduleId);
		getPeriodicDetails(rhf,scheduleId);
		
	}
	
	
	/**
	 * Acts only when the Schedule–Periodic query returns data. It marks the form Periodic only if
	 * the named schedule is enabled, and it always copies the interval.
	 */
	private void getPeriodicDetails(ReportSchedulerForm ssf,Long sc_id)throws Exception
	{
		

		DataObject periodicDo = getPeriodicDO(sc_id);
		if(!periodicDo.isEmpty())
		{
			Row periodicRow = periodicDo.getFirstRow("Periodic");
			
			if(CalendarScheduler.isScheduleEnabled(getScheduleName(sc_id)))
			{
				ssf.setScheduleType("Periodic");
			}
			Long interval = (Long)periodicRow.get("TIME_PERIOD");
			if(interval.toString() != null)
			{
				long inter = interval.longValue();
				// Integer division by 24, so a TIME_PERIOD of 168 becomes 7 and 30 becomes 1.
				inter = inter / 24L;
				ssf.setScheduleInterval((new Long(inter)).toString());
			}
			
		}	
	}

	/**
	 * Fetches the Schedule row for this id together with its Periodic row, joined on SCHEDULE_ID.
	 */
	private DataObject getPeriodicDO(Long schedule_id) throws Exception
	{
		
		String table0  = "Schedule";
		String table1  = "Periodic";
		
		SelectQuery sq = new SelectQueryImpl(new Table(table0));	
		sq.addSelectColumn(new Column(table0,"*"));
		sq.addSelectColumn(new Column(table1,"*"));
		Criteria c = new Criteria(new Column(table0,"SCHEDULE_ID"),schedule_id,0);
		sq.setCriteria(c);
		String [] base = {"SCHEDULE_ID"};
		Join j0 = new Join(table0, table1, base ,base,2);
		sq.addJoin(j0);
				
		DataObject periodicDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		return periodicDO;	
	}
	
	/**
	 * Loads the Calendar rows for the whole schedule chain and fills the form from them.
	 */
	private void getCalendarDetails(ReportSchedulerForm rhf,Long sc_id) throws Exception
	{
		System.out.println("getCalendarDetails");
		DataObject calendarDo = getCalendarDO(sc_id);
		getConfiguredScheduleDetails(rhf, calendarDo);
	}
		
	/**
	 * Walks the Composite chain as deleteExistingCalendarSchedules does, then fetches Schedule
	 * joined to Calendar for every collected id, so a schedule split into sub-schedules yields all
	 * its Calendar rows.
	 */
	private DataObject getCalendarDO(Long schedule_id) throws Exception
	{
		Vector v = new Vector();
		v.add(schedule_id);
		Long[] tmp = null;
		while((tmp = getScheduleIDs(schedule_id)) !=null)
		{
			v.add(tmp[0]);
			v.add(tmp[1]);
			schedule_id = tmp[0];
		}
		String table0  = "Schedule";
		String table1  = "Calendar";
				
		SelectQuery sq = new SelectQueryImpl(new Table(table0));	
		sq.addSelectColumn(new Column(table0,"*"));
		sq.addSelectColumn(new Column(table1,"*"));
		Criteria c = new Criteria(new Column(table0,"SCHEDULE_ID"),v.toArray(),8);
		sq.setCriteria(c);
		String [] base = {"SCHEDULE_ID"};
		Join j0 = new Join(table0, table1, base ,base,2);
		sq.addJoin(j0);
		System.out.println("QUERY = "+ RelationalAPI.getInstance().getSelectSQL((Query) sq));//No I18N
		return ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
	}
	
	/**
	 * Chooses the form's schedule type from the first Calendar row's REPEAT_FREQUENCY and lets the
	 * matching setter read all rows. With no Calendar rows, the form is left untouched.
	 */
	private void getConfiguredScheduleDetails(ReportSchedulerForm form, DataObject calendarDO) throws Exception
	{
		System.out.println("getConfiguredScheduleDetails");
		
		Iterator it = calendarDO.getRows("Calendar");
		if(it.hasNext())
		{
			Row calendarRow = (Row)it.next();
			
			String repeat_frequency = (String)calendarRow.get("REPEAT_FREQUENCY");
			System.out.println("repeat_frequency = "+repeat_frequency);
			// Compared without case. Any frequency other than Daily, Weekly or Monthly is read
			// back as Once.
			if(repeat_frequency.equalsIgnoreCase("Daily")) 
			{
				form.setScheduleType("Daily");
				setDailyDetails(form,calendarDO);
			}
			else if(repeat_frequency.equalsIgnoreCase("Weekly"))
			{
				// a weekly row with a month set is a monthly schedule by week day
				String testString = ((Integer)calendarRow.get("MONTH_OF_YEAR")).toString();
				if(testString.equals("-1"))
				{
					form.setScheduleType("Weekly");
					setWeeklyDetails(form,calendarDO);
				}
				else
				{
					form.setScheduleType("Monthly");
					setMonthlyDetails(form,calendarDO);
				}
							
			}
			else if(repeat_frequency.equalsIgnoreCase("Monthly"))
			{
				form.setScheduleType("Monthly");
				setMonthlyDetails(form,calendarDO);
			}
			else
			{
				form.setScheduleType("Once");
				setOnceDetails(form,calendarDO);
			}
		}
		
	}
	/**
	 * Fills the one-run date and time from the Calendar row. It returns an empty string or an
	 * error text, which getConfiguredScheduleDetails does not read, so a failure leaves these
	 * fields unchanged.
	 */
	private String setOnceDetails(ReportSchedulerForm ssf,DataObject calendarDO)
	{
		try 
		{
			Row calendarRow = calendarDO.getRow("Calendar");
			
			long time_Of_Day = Long.parseLong(calendarRow.get("TIME_OF_DAY").toString());
				
			String date = getDateInReqFormat( calendarRow);
			
			// TIME_OF_DAY is held in seconds: 52200 gives 52200/3600 = 14 hours and (52200 %
			// 3600)/60 = 30 minutes.
			int h = (int)time_Of_Day/3600;
			int m =(int)((time_Of_Day%3600)/60);
			
			Integer hour = new Integer(h);
			Integer min = new Integer(m);	
			
			ssf.setOnceDate(date);
			ssf.setOnceHours(hour);
			ssf.setOnceMinutes(min);
			
			return "";
		}
		catch (Exception ex)
		{
			return "Error occurred while trying to add schedule";
		}
	}


	/**
	 * Rebuilds the yyyy-MM-dd text that handleCalendarScheduling parses, padding the day and month
	 * to two digits. For example, day 5 becomes "05".
	 */
	private static String getDateInReqFormat(Row calendarRow) throws Exception {
		String day = calendarRow.get("DATE_OF_MONTH").toString();
		if(day.length()==1)
			day = "0" + day;
		Integer monthInt = (Integer)calendarRow.get("MONTH_OF_YEAR");
		// MONTH_OF_YEAR is zero-based, so the stored 0 becomes "01".
		String month = (monthInt.intValue()+1) + "";
		if(month.length()==1)
			month = "0" + month;
		String year = calendarRow.get("YEAR_OF_DECADE").toString();

		String date = year + "-" + month + "-" + day;
		return date;
	}
	/**
	 * Same conversion as setOnceDetails, but it writes the daily date and time fields.
	 */
	private String setDailyDetails(ReportSchedulerForm ssf,DataObject calendarDO)

	{
		try 
		{
			Row calendarRow = calendarDO.getRow("Calendar");
			
			long time_Of_Day = Long.parseLong(calendarRow.get("TIME_OF_DAY").toString());
				
			String date = getDateInReqFormat( calendarRow);
			
			int h = (int)time_Of_Day/3600;
			int m =(int)((time_Of_Day%3600)/60);
			
			Integer hour = new Integer(h);
			Integer min = new Integer(m);	
			
			ssf.setDailyDate(date);
			ssf.setDailyHours(hour);
			ssf.setDailyMinutes(min);
			
			return "";
		}
		catch (Exception ex)
		{
			return "Error occurred while trying to add schedule";
		}
	}


	/**
	 * Stores one DAY_OF_WEEK per Calendar row in a seven-slot array and leaves unused slots null.
	 * The time comes from the first row.
	 */
	private String setWeeklyDetails(ReportSchedulerForm ssf,DataObject calendarDO)
	{
		System.out.println("Calling setWeeklyDetails");
		try
		{
			String[] daysOfWeek = new String[7];
			Iterator iterator = calendarDO.getRows("Calendar");
			Row calendarRow = (Row)iterator.next();
			long time_Of_Day = Long.parseLong(calendarRow.get("TIME_OF_DAY").toString());
			int count = 0;
			daysOfWeek[0] = ((Integer)calendarRow.get("DAY_OF_WEEK")).toString();
			count++;
			// An eighth row would overflow the array, and the catch turns that into the error
			// text.
			while(iterator.hasNext())
			{
				calendarRow = (Row)iterator.next();
				daysOfWeek[count] = ((Integer)calendarRow.get("DAY_OF_WEEK")).toString();
				count++;
			}
			
			int h = (int)time_Of_Day/3600;
			int m =(int)((time_Of_Day%3600)/60);
			
			Integer hour = new Integer(h);
			Integer min = new Integer(m);	
			
			
			ssf.setWeeklyHours(hour);
			ssf.setWeeklyMinutes(min);
			ssf.setSelectedDays(daysOfWeek);
			return "";
		}
		catch (Exception ex)
		{
			return "Error occurred while trying to add schedule";
		}

	}
	
	/**
	 * Fills the monthly fields: one MONTH_OF_YEAR per Calendar row in a twelve-slot array, and the
	 * time and day choice from the first row.
	 */
	private String setMonthlyDetails(ReportSchedulerForm ssf,DataObject calendarDO)
	{
		System.out.println("Calling setMonthlyDetails");
		try 
		{
			String[] selectedMonths = new String[12];
			Iterator iterator = calendarDO.getRows("Calendar");
			Row calendarRow = (Row)iterator.next();
			long time_Of_Day = Long.parseLong(calendarRow.get("TIME_OF_DAY").toString());
			Integer dayOfWeek = ((Integer)calendarRow.get("DAY_OF_WEEK"));
			Integer dayOfMonth = ((Integer)calendarRow.get("DATE_OF_MONTH"));
			// A DAY_OF_WEEK other than -1 means a week-day rule; otherwise a DATE_OF_MONTH other
			// than -1 means a day-of-month rule. When both are -1 or null, WeekOrDay is not set.
			if( dayOfWeek != null && dayOfWeek.intValue() != -1)
			{
				ssf.setWeekOrDay("WeekDay");
				ssf.setDayOfWeek(dayOfWeek.toString());
			}
			else if (dayOfMonth != null && dayOfMonth.intValue() != -1)
			{
				ssf.setWeekOrDay("Day");
				ssf.setDayOfMonth(dayOfMonth.toString());
			}
			int count = 0;
			selectedMonths[count] = ((Integer)calendarRow.get("MONTH_OF_YEAR")).toString();
			count++;
			while(iterator.hasNext())
			{
				calendarRow = (Row)iterator.next();
				selectedMonths[count] = ((Integer)calendarRow.get("MONTH_OF_YEAR")).toString();
				count++;
			}
			
			int h = (int)time_Of_Day/3600;
			int m =(int)((time_Of_Day%3600)/60);
			
			Integer hour = new Integer(h);
			Integer min = new Integer(m);	
			
			
			ssf.setMonthlyHours(hour);
			ssf.setMonthlyMinutes(min);
			ssf.setSelectedMonths(selectedMonths);
			return "";
		}
		catch (Exception ex)
		{
			return "Error occurred while trying to add schedule";
		}
	}

}
