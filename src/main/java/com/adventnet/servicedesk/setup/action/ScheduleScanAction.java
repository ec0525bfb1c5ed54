/*
 * Loads and saves workstation scan scheduling on a ScheduleScanForm, together with the rediscovery
 * and audit cleanup settings shown on the same page. execute dispatches on the "action" request
 * parameter. A value of "getDetails" fills the form from AdminUtil and from queries that join
 * Schedule with Periodic or Calendar; any other value writes the form back through AdminUtil and
 * CalendarScheduler. Scans run either from the periodic schedule "WorkstationSchedule", counted in
 * hours, or from calendar schedules named "WorkStationCalendarSchedule". Saving turns one kind on
 * and the other off, or turns both off. Most steps catch their own exceptions and report them
 * through the request's "failure" attribute, so a later step still runs.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.ScheduleScanForm;
import com.adventnet.servicedesk.setup.util.CalendarScheduler;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Handles scheduling of workstation scans.
 */

public class ScheduleScanAction extends Action
{
    private static Logger logger = Logger.getLogger(ScheduleScanAction.class.getName());
    /**
     * The "action" parameter must be present, because calling equalsIgnoreCase on a missing one
     * throws out of execute. Whichever branch runs, the form is put on the request as "theForm"
     * and control goes to "scanSchedulePage". Success or failure is signalled only through request
     * attributes and messages.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception
    {        
        logger.log(Level.INFO,"Into Schedule Scan Action Class");
        logger.log(Level.INFO,"Entering ScheduleScanAction with ActionForm {0}", form);
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin")); 
        if(request.getParameter("action").equalsIgnoreCase("getDetails"))
        {
	    fetchDetails(form,request);
        }
	else
	{
	    saveDetails(form,request);
	}
        // The cast requires the mapping to supply a ScheduleScanForm; the helpers make the same
        // cast.
        ScheduleScanForm ssf = (ScheduleScanForm)form;
        request.setAttribute("theForm", ssf.toString());
        return mapping.findForward("scanSchedulePage");
    }

    /**
     * Runs in the order rediscovery, audit cleanup, then scan schedule. Each callee catches its
     * own exceptions and sets "failure", so when several fail, the message from the last one is
     * what stays on the request.
     */
    private void fetchDetails(ActionForm form, HttpServletRequest request)
    {
        try
	{
	    getRediscoveryDetails(form,request);
	    getAuditCleanUpDetails(form,request);
	    getScheduleDetails(form,request);
	    
	}
        catch(Exception ex)
	{
            request.setAttribute("failure","Error occurred while trying to fetch schedule details");
            logger.log(Level.INFO,"Unable to fetch schedule ", ex);
        }
    }

    /**
     * Sets the scan type in three stages, and each later stage can replace the earlier value. The
     * default is "Once". The calendar row then sets its own frequency, even when that schedule is
     * disabled. An enabled periodic schedule finally sets "Periodic", so periodic takes
     * precedence.
     */
    private void getScheduleDetails(ActionForm form, HttpServletRequest request)
    {
        try
	{
            ScheduleScanForm ssf = (ScheduleScanForm) form;  
	    ssf.setScheduleType("Once");
	    getCalendarDetails(form,request);
	    getPeriodicDetails(form,request);
	}
        catch(Exception ex)
	{
            request.setAttribute("failure","Error occurred while trying to fetch rediscovery details");
            logger.log(Level.INFO,"Unable to fetch schedule ", ex);
        }
    }
    private void getPeriodicDetails(ActionForm form, HttpServletRequest request)
    {
        try
	{
            ScheduleScanForm ssf = (ScheduleScanForm) form;         
	    // Only the first Periodic row of the WorkstationSchedule query is used.
	    DataObject periodicDo = getPeriodicDO();
	    if(!periodicDo.isEmpty())
	    {
		Row periodicRow = periodicDo.getFirstRow("Periodic");
		// The enable flag and type are set only when the periodic schedule is enabled. The
		// interval below is still loaded, so the form shows it even while the schedule is off.
		if(CalendarScheduler.isScheduleEnabled("WorkstationSchedule"))
		{   
		    ssf.setEnableSchedule("on");    
		    ssf.setScheduleType("Periodic"); 
		}
		// Period is stored in hours, the form shows days
		Long interval =(Long) periodicRow.get("TIME_PERIOD");
		if(interval.toString() != null)
		{
		    // Integer division truncates: a TIME_PERIOD of 48 hours shows as "2", and 36 hours
		    // shows as "1".
		    long inter = interval.longValue();
		    inter = inter/24;
		    ssf.setScheduleInterval((new Long(inter)).toString());
		}		
	    }
	}
        catch(Exception ex)
	{
            request.setAttribute("failure","Error occurred while trying to fetch rediscovery details");
            logger.log(Level.INFO,"Unable to fetch schedule ", ex);
        }
    }
    /**
     * Selects the Schedule row named WorkstationSchedule joined to its Periodic row on
     * SCHEDULE_ID. resumeWorkstationSchedule edits the returned DataObject and writes it back, so
     * both readers depend on this query shape.
     */
    private DataObject getPeriodicDO() throws Exception
    {
	String scheduleTable = "Schedule";
	String periodicTable = "Periodic";
	SelectQuery sq = new SelectQueryImpl(new Table(scheduleTable));
	sq.addSelectColumn(new Column(scheduleTable,"*"));
	sq.addSelectColumn(new Column(periodicTable,"*"));	
	Criteria c = new Criteria(new Column(scheduleTable,"SCHEDULE_NAME"),"WorkstationSchedule",0);		
	sq.setCriteria(c);
	String[] keyColumns = {"SCHEDULE_ID"};
	Join join = new Join(scheduleTable, periodicTable, keyColumns, keyColumns, 2);
	sq.addJoin(join);
	logger.log(Level.INFO,"Going to get schedule period : {0} ", sq);
	DataObject periodicDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
	logger.log(Level.INFO,"The Periodic Table DO  is {0}", periodicDO);
	return periodicDO;
    }

    /**
     * Sets enableSchedule to "on" only when the calendar schedule is enabled. It then copies the
     * stored calendar settings into the form, and a non-empty error string from that copy becomes
     * the "failure" attribute.
     */
    private void getCalendarDetails(ActionForm form, HttpServletRequest request)
    {
         try
	      {
            logger.log(Level.INFO,"Schedule Scan Action : Going to fetch configured scheduling details");
            ScheduleScanForm ssf = (ScheduleScanForm) form;
            DataObject calendarDo = getCalendarDO();
            if(!calendarDo.isEmpty())
	    {
            calendarDo.getFirstRow("Calendar");
            if(CalendarScheduler.isScheduleEnabled("WorkStationCalendarSchedule"))
            {
		ssf.setEnableSchedule("on");
	    }
            }		
           	// Runs even when calendarDo is empty; getConfiguredScheduleDetails then returns "" and
           	// leaves the form unchanged.
           	String errorMssg = getConfiguredScheduleDetails(ssf,calendarDo);
		if(!errorMssg.equalsIgnoreCase("")) request.setAttribute("failure", errorMssg);
        }
        catch(Exception ex)
	{
            request.setAttribute("failure","Error occurred while trying to fetch rediscovery details");
            logger.log(Level.INFO,"Unable to fetch schedule ", ex);
        }
    }

    /**
     * Same shape as getPeriodicDO, but joins Calendar and matches SCHEDULE_NAME against
     * "WorkStationCalendarSchedule*" with a different comparator. This is the same name string the
     * scheduleScan methods pass to deleteSchedule. The result can hold several Calendar rows, one
     * for each weekday or month collected by setWeeklyDetails and setMonthlyDetails.
     */
    private DataObject getCalendarDO() throws Exception
    {
	String scheduleTable = "Schedule";
	String calendarTable = "Calendar";
	SelectQuery sq = new SelectQueryImpl(new Table(scheduleTable));
	sq.addSelectColumn(new Column(scheduleTable,"*"));
	sq.addSelectColumn(new Column(calendarTable,"*"));	
	Criteria c = new Criteria(new Column(scheduleTable,"SCHEDULE_NAME"),"WorkStationCalendarSchedule*",2);		
	sq.setCriteria(c);
	String[] keyColumns = {"SCHEDULE_ID"};
	Join join = new Join(scheduleTable, calendarTable, keyColumns, keyColumns, 2);
	sq.addJoin(join);
	logger.log(Level.INFO,"Going to get schedule period : {0} ", sq);
	return ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
    }
    
    /**
     * Maps REPEAT_FREQUENCY to the form's scheduleType and hands the DataObject to the matching
     * set method, whose error string is returned. The comparison ignores case, and any value other
     * than Daily, Weekly or Monthly is treated as Once. An empty DataObject returns "" without
     * touching the form. A null frequency throws to the caller.
     */
    public static String getConfiguredScheduleDetails(ScheduleScanForm form, DataObject calendarDO) throws Exception
   {   
      	if(!calendarDO.isEmpty())
      	{
            Row calendarRow = calendarDO.getRow("Calendar");
            String repeat_frequency = (String)calendarRow.get("REPEAT_FREQUENCY");
	    
	    if(repeat_frequency.equalsIgnoreCase("Daily"))
	    {
		form.setScheduleType("Daily");
		return setDailyDetails(form, calendarDO);
	    
	    }
	    else if(repeat_frequency.equalsIgnoreCase("Weekly"))
	    {
		// A weekly calendar with a week of month set is a monthly week-day schedule
		String testString = (((Integer)calendarRow.get("WEEK_OF_MONTH")).toString());
		// A WEEK_OF_MONTH of -1 gives a plain weekly schedule; any other value, such as 2, makes
		// this a monthly schedule on a weekday.
		if(testString.equals("-1"))
		{
			form.setScheduleType("Weekly");
			return setWeeklyDetails(form, calendarDO);
		}
		else
		{
			form.setScheduleType("Monthly");
			// Must be set before setMonthlyDetails, which reads weekOrDay to choose between
			// DAY_OF_WEEK and DATE_OF_MONTH.
			form.setWeekOrDay("WeekDay");
			return setMonthlyDetails(form, calendarDO);
		}

	    
	    }
	    else if(repeat_frequency.equalsIgnoreCase("Monthly"))
	    {
		// weekOrDay keeps whatever value the form already holds. setMonthlyDetails turns a
		// non-null value other than "WeekDay" into "Day", while a null value makes it read
		// DAY_OF_WEEK.
		form.setScheduleType("Monthly");
		return setMonthlyDetails(form, calendarDO);
	    
	    }
	    else
	    {
		form.setScheduleType("Once");
		return setOnceDetails(form, calendarDO);

	    
	    }
	
	}
	return "";
    }

    /**
     * TIME_OF_DAY is treated as seconds since midnight and split into hours and minutes. For
     * example, 34200 gives 9 h and 30 min, and any leftover seconds are dropped. Each failure is
     * logged and returned as a message instead of thrown.
     */
    public static String setOnceDetails(ScheduleScanForm ssf, DataObject calendarDO)
    {
        try
        {
            Row calendarRow = calendarDO.getRow("Calendar"); 
	    long time_Of_Day =  Long.parseLong( calendarRow.get("TIME_OF_DAY").toString() );

	    // Uses the zero-based month conversion in getDateInReqFormat, so the form date round-trips
	    // in the same format that scheduleScanOnce parses.
	    String date = getDateInReqFormat(calendarRow);

	    int h = (int)time_Of_Day / 3600;
	    int m = (int)(time_Of_Day % 3600) / 60;
	    
	    Integer hour = new Integer(h);
	    Integer min = new Integer(m);

	logger.log(Level.INFO,"Time in calendar scheduler {0} {1}", new Object[]{hour,min});

	    ssf.setOnceDate(date);
	    ssf.setOnceHours(hour);
	    ssf.setOnceMinutes(min);
        }
        catch(Exception ex)
        {
            logger.log(Level.INFO,"Unable to add schedule ", ex);
            return "Error occurred while trying to add schedule";
        }
        return "";
    }

    /**
     * Same time conversion as setOnceDetails, for example 64800 seconds gives 18:00. It fills the
     * daily fields, including the date built from the row.
     */
    public static String setDailyDetails(ScheduleScanForm ssf, DataObject calendarDO)
    {
        try
        {
            Row calendarRow = calendarDO.getRow("Calendar"); 
	    long time_Of_Day =  Long.parseLong( calendarRow.get("TIME_OF_DAY").toString() );

	    String date = getDateInReqFormat(calendarRow);

	    int h = (int)time_Of_Day / 3600;
	    int m = (int)(time_Of_Day % 3600) / 60;
	    
	   Integer hour = new Integer(h);
	   Integer min = new Integer(m);

	logger.log(Level.INFO,"Time in calendar scheduler {0} {1}" ,new Object[]{hour,min});

	    ssf.setDailyDate(date);
	    ssf.setDailyHours(hour);
	    ssf.setDailyMinutes(min);
        }
        catch(Exception ex)
        {
            logger.log(Level.INFO,"Unable to add schedule ", ex);
            return "Error occurred while trying to add schedule";
        }
        return "";
    }

    /**
     * Gathers DAY_OF_WEEK from every Calendar row in iteration order, but takes the time of day
     * from the first row only. With rows for days 2 and 4 the array is
     * {"2","4",null,null,null,null,null}. More than seven rows, or none at all, ends in the catch
     * and returns the error message.
     */
    public static String setWeeklyDetails(ScheduleScanForm ssf, DataObject calendarDO)
    {
        try
        {
	   
	   // Seven slots, one for each possible weekday row; slots without a row stay null and are
	   // passed on as they are.
	   String[] daysOfWeek = new String[7];
            
	    Iterator iterator = calendarDO.getRows("Calendar");
	    Row calendarRow = (Row)iterator.next();
	    long time_Of_Day =  Long.parseLong( calendarRow.get("TIME_OF_DAY").toString() );
	    int count = 0;

		daysOfWeek[0] =  ((Integer)calendarRow.get("DAY_OF_WEEK")).toString() ;
	    count++;
            while(iterator.hasNext())
            {
                calendarRow = (Row)iterator.next();
		daysOfWeek[count] = ((Integer)calendarRow.get("DAY_OF_WEEK")).toString() ;
		count++;
            }

	    int h = (int)time_Of_Day / 3600;
	    int m = (int)(time_Of_Day % 3600) / 60;
	    
	   Integer hour = new Integer(h);
	   Integer min = new Integer(m);

	
	    ssf.setWeeklyHours(hour);
	    ssf.setWeeklyMinutes(min);
	    ssf.setSelectedDays(daysOfWeek);
	}
        catch(Exception ex)
        {
            logger.log(Level.INFO,"Unable to add schedule ", ex);
            return "Error occurred while trying to add schedule";
        }
        return "";
    }

    /**
     * The form's weekOrDay decides whether the first row's DAY_OF_WEEK or its DATE_OF_MONTH is
     * shown. Every row adds its MONTH_OF_YEAR to a twelve-slot array, with unused slots left null.
     * The time comes from the first row, using the same seconds split as the other set methods.
     */
    public static String setMonthlyDetails(ScheduleScanForm ssf, DataObject calendarDO)
    {
        try
        {
            boolean weekDay = true;
	   // Null counts as "WeekDay"; any other non-null value is rewritten to "Day".
	   if(ssf.getWeekOrDay() != null)
	{
	   if(!ssf.getWeekOrDay().equalsIgnoreCase("WeekDay"))
	   {
		ssf.setWeekOrDay("Day");
	        weekDay = false;
	   }
	}
	   
	   String[] selectedMonths = new String[12];
            
	    Iterator iterator = calendarDO.getRows("Calendar");
	    Row calendarRow = (Row)iterator.next();
	    long time_Of_Day =  Long.parseLong( calendarRow.get("TIME_OF_DAY").toString() );
	    
	    if(weekDay) ssf.setDayOfWeek( ((Integer)calendarRow.get("DAY_OF_WEEK")).toString());
	    else         ssf.setDayOfMonth( ((Integer)calendarRow.get("DATE_OF_MONTH")).toString());
		
	    int count = 0;
		selectedMonths[0] =  ((Integer)calendarRow.get("MONTH_OF_YEAR")).toString() ;
	    count++;
            while(iterator.hasNext())
            {
                calendarRow = (Row)iterator.next();
		selectedMonths[count] = ((Integer)calendarRow.get("MONTH_OF_YEAR")).toString() ;
		count++;
            }

	    int h = (int)time_Of_Day / 3600;
	    int m = (int)(time_Of_Day % 3600) / 60;
	    
	    Integer hour = new Integer(h);
	    Integer min = new Integer(m);

	    ssf.setMonthlyHours(hour);
	    ssf.setMonthlyMinutes(min);
	    ssf.setSelectedMonths(selectedMonths);
        }
        catch(Exception ex)
        {
            logger.log(Level.INFO,"Unable to add schedule ", ex);
            return "Error occurred while trying to add schedule";
        }
        return "";
    }

    /**
     * Reads the rediscovery schedule from AdminUtil and shows its hour-based TIME_PERIOD as days,
     * in the same way as the scan interval, for example 72 shows as "3". An empty DataObject sets
     * the checkbox to "off". When data exists but rediscovery is disabled, the checkbox keeps the
     * form's prior value.
     */
    private void getRediscoveryDetails(ActionForm form, HttpServletRequest request)
    {
        try
        {
            ScheduleScanForm ssf = (ScheduleScanForm) form;         
	    DataObject dObject = AdminUtil.getInstance().getExistingRediscovery();
		if(!dObject.isEmpty())
		{
			if(AdminUtil.getInstance().isRediscoveryEnabled())
		   {	
		      ssf.setEnableRediscovery("on");
		    }
			Row row = dObject.getFirstRow("Periodic");
			String unit = (String)row.get("UNIT_OF_TIME");
			Long interval = (Long) row.get("TIME_PERIOD");
			if(interval.toString() != null)
			{
		    long inter = interval.longValue();
		    inter = inter/24;
		    ssf.setRediscoveryInterval((new Long(inter)).toString());
			}
		}
		else ssf.setEnableRediscovery("off");
        }
        catch(Exception ex)
	{
            request.setAttribute("failure","Error occurred while trying to fetch rediscovery details");
            logger.log(Level.INFO,"Unable to fetch schedule ", ex);
        }
    }

    /**
     * CLEANUPINTERVAL is copied as it is, with no hours-to-days division, to match
     * saveAuditCleanUpDetails, which stores the entered value unchanged. An empty DataObject
     * leaves the audit fields as the form already had them.
     */
    private void getAuditCleanUpDetails(ActionForm form, HttpServletRequest request)
    {
        try
        {
			logger.log(Level.INFO,"Entering ScheduleScanAction with ActionForm:AuditCleanUp {0}", form);   
            ScheduleScanForm ssf = (ScheduleScanForm) form;         
	    DataObject dObject = AdminUtil.getInstance().getExistingAuditCleanupSchedule();
		if(!dObject.isEmpty())
		{
			if(!dObject.isEmpty())
			{
				if(AdminUtil.getInstance().isAuditCleanupEnabled())
				{	
					ssf.setEnableAuditCleanup("on");
				}
				Row row = dObject.getFirstRow("AuditConfiguration");
				Long interval = (Long) row.get("CLEANUPINTERVAL");
				if(interval.toString() != null)
				{
					ssf.setAuditCleanupInterval(interval.toString());
				}
			}
			else ssf.setEnableAuditCleanup("off");
		}
        }
        catch(Exception ex)
	{
            request.setAttribute("failure","Error occurred while trying to fetch rediscovery details");
            logger.log(Level.INFO,"Unable to fetch schedule ", ex);
        }
    }
    /**
     * Saves rediscovery and audit cleanup first. Both swallow their own errors, so the scan
     * schedule is still saved and a success message can sit alongside their "failure" attribute.
     * Within the scan branch, any exception jumps to the catch below and skips the success
     * messages.
     */
    private void saveDetails(ActionForm form, HttpServletRequest request)
    {
        try
	{
		  
            ScheduleScanForm ssf = (ScheduleScanForm) form;
	    saveRediscoveryDetails(ssf, request);
		saveAuditCleanUpDetails(ssf,request);
            logger.log(Level.INFO,"Schedule Scan Action : Saving scheduling details");         
            String enableSchedule = ssf.getEnableSchedule();
            if(enableSchedule != null && enableSchedule.equalsIgnoreCase("on"))
            {
			String schType = ssf.getScheduleType();
			// A null schedule type throws here and reaches the catch below.
			if(schType.equalsIgnoreCase("Periodic"))
			{
				// The calendar schedule is disabled before the periodic one resumes, so only the
				// periodic schedule can still fire.
				disableCalendarScheduling();
				String scheduleInterval = ssf.getScheduleInterval();
				if(scheduleInterval != null)
				{
					// The form value is in days and is stored as hours: "3" becomes 72.
					// Non-numeric text throws NumberFormatException, and zero or a negative value
					// is rejected. With a null interval the calendar schedule is already off and
					// the periodic schedule is left untouched.
					long schedule =  (new Long(scheduleInterval)).longValue()*24; 

					if(schedule <= 0)
					{
						throw new ServiceDeskException("Schedule scan value should be greater than 0.");
					}
					resumeWorkstationSchedule(new Long(schedule));
				}
			}
			else
			{
				// handleCalendarScheduling matches only Once, Daily, Weekly and Monthly, exactly
				// and with case. Any other type leaves both kinds disabled.
				disablePeriodicScheduling();
				handleCalendarScheduling(schType,ssf,request);				
			}			
            }
            else 
            {
                logger.log(Level.FINE,"Going to disable scheduling.");
	    // An unchecked or missing enable flag turns off both the periodic and the calendar
	    // schedule.
	    disablePeriodicScheduling();
	    disableCalendarScheduling();
            }
           
	 String message = "Schedule settings has been successfully saved";
     	 ServiceDeskUtil.addSuccessMessage(request, message);
         request.setAttribute("success","Schedule details has been successfully saved");
        }
        catch(Exception ex)
	{
	     String errorMsg = "Error occured while trying to save Schedule settings";
 	     ServiceDeskUtil.addFailureMessage(request, errorMsg, true);
            request.setAttribute("failure","Error occured while trying to save Schedule details");
             logger.log(Level.INFO,"Unable to add schedule ", ex);
        }
    }

    /**
     * Re-reads the WorkstationSchedule row and re-enables its task input. It updates TIME_PERIOD
     * when the value differs and always sets UNIT_OF_TIME to "Hours" before persisting. If no such
     * row exists, nothing is enabled or created.
     */
    private void resumeWorkstationSchedule(Long timePeriod) throws Exception
    {
	logger.log(Level.INFO,"Going to resume schedule task : ");
	DataObject dObject = getPeriodicDO();
	logger.log(Level.INFO,"Existing schedule period : {0}",dObject);	
	String periodicTable = "Periodic";
	if(!dObject.isEmpty())
	{
	    Row periodicRow = dObject.getFirstRow(periodicTable);
	    CalendarScheduler.enableTaskInputForSchedule("WorkstationSchedule","ScheduleWorkstation");
	    Long time = (Long)periodicRow.get("TIME_PERIOD");
	    // The stored row is updated with setters, so the later update() writes TIME_PERIOD and
	    // UNIT_OF_TIME together in one call.
	    if(timePeriod != null && time.longValue() != timePeriod.longValue())
	    {
		periodicRow.set("TIME_PERIOD", timePeriod);
	    }
	    periodicRow.set("UNIT_OF_TIME", "Hours");
	    dObject.updateRow(periodicRow);
	    logger.log(Level.INFO,"Going to update schedule period : {0} ", dObject);
	    ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
	}
    }
    
    /**
     * Turns off task input for the calendar-based schedule name; disablePeriodicScheduling does
     * the same for the periodic one.
     */
    private void disableCalendarScheduling() throws Exception
    {
        logger.log(Level.INFO,"Going to suspend workstation schedule.");
        CalendarScheduler.disableTaskInputForSchedule("WorkStationCalendarSchedule");
    }

    private void disablePeriodicScheduling() throws Exception
    {
        logger.log(Level.INFO,"Going to suspend workstation schedule.");
        CalendarScheduler.disableTaskInputForSchedule("WorkstationSchedule");
    }

    /**
     * When enabled, the day count is converted to hours, as in the scan branch ("2" becomes 48),
     * and passed with a fixed unit of "Hours". Errors are logged and put on "failure" but not
     * rethrown, so saveDetails carries on.
     */
    private void saveRediscoveryDetails(ScheduleScanForm ssf, HttpServletRequest request)
    {
        try
        {
            String enableRediscovery = ssf.getEnableRediscovery();
		if(enableRediscovery != null && enableRediscovery.equalsIgnoreCase("on"))
		{			
			String rediscoveryInterval = ssf.getRediscoveryInterval();
			String rediscoveryUnit  = "Hours";
            logger.log(Level.FINE,"Going to enable rediscovery with {0} , {1}",new Object[]{rediscoveryInterval,rediscoveryUnit});
			if(rediscoveryInterval != null)
			{
				long schedule =  (new Long(rediscoveryInterval)).longValue()*24; 
				if(schedule <= 0)
				{
					throw new ServiceDeskException("Re-scan schedule value should be greater than 0.");
				}
				AdminUtil.getInstance().resumeWorkstationRediscovery(new Long(schedule), rediscoveryUnit);	
			}
		}
		else
		{
			logger.log(Level.FINE,"Going to disable rediscovery.");
			AdminUtil.getInstance().suspendWorkstationRediscovery();
		}
        }
        catch(Exception ex)
        {
            request.setAttribute("failure","Error occured while trying to save Rediscovery details");
            logger.log(Level.INFO,"Unable to add rediscovery details ", ex);
        }
    }

	/**
	 * Unlike rediscovery, the interval is passed without multiplying by 24. A null or empty
	 * interval with the checkbox on changes nothing. Zero, negative or non-numeric input ends in
	 * the catch with a "failure" attribute.
	 */
	private void saveAuditCleanUpDetails(ScheduleScanForm ssf, HttpServletRequest request)
    {
        try
        {
            String enableAuditCleanup = ssf.getEnableAuditCleanup();
		if(enableAuditCleanup != null && enableAuditCleanup.equalsIgnoreCase("on"))
		{			
			String auditCleanupInterval = ssf.getAuditCleanupInterval();
            logger.log(Level.FINE,"Going to enable audit clean up with {0} ",new Object[]{auditCleanupInterval});
			if(auditCleanupInterval != null && !auditCleanupInterval.equals(""))
			{
		 Long scheduleLong = new Long(auditCleanupInterval);
		long schedule =  scheduleLong.longValue();
				if(schedule <= 0)
				{
					throw new ServiceDeskException("Audit history clean up value should be greater than 0.");
				}
				AdminUtil.getInstance().resumeAuditCleanupSchedule( scheduleLong );	
			}
		}
		else
		{
			logger.log(Level.FINE,"Going to disable audit scheduling.");
			AdminUtil.getInstance().suspendAuditCleanup();
		}
        }
        catch(Exception ex)
        {
            request.setAttribute("failure","Error occured while trying to save Rediscovery details");
            logger.log(Level.INFO,"Unable to add rediscovery details ", ex);
        }
    }

    /**
     * Routes the form fields for the chosen calendar type to the matching scheduleScan method. The
     * comparisons here are case-sensitive, while saveDetails matched "Periodic" ignoring case. For
     * Monthly, a null weekOrDay throws to saveDetails.
     */
    private void handleCalendarScheduling(String schType, ScheduleScanForm ssf,HttpServletRequest request)throws Exception
    {
        if(schType.equals("Once"))
        {
           Integer hours = ssf.getOnceHours();
           Integer minutes = ssf.getOnceMinutes();
           String date = ssf.getOnceDate();
           scheduleScanOnce(hours,minutes,date);
        }
        else if(schType.equals("Daily"))
        {
           Integer hours = ssf.getDailyHours();
           Integer minutes = ssf.getDailyMinutes();
           String date = ssf.getDailyDate();
           scheduleScanDaily(hours,minutes,date);
        }
        else if(schType.equals("Weekly"))
        {
           Integer hours = ssf.getWeeklyHours();
           Integer minutes = ssf.getWeeklyMinutes();
           String[] daysOfWeek = ssf.getSelectedDays();
	
           scheduleScanWeekly(hours,minutes,daysOfWeek);
        }
        else if(schType.equals("Monthly"))
        {
           Integer hours = ssf.getMonthlyHours();
           Integer minutes = ssf.getMonthlyMinutes();
           String[] months = ssf.getSelectedMonths();
	String monthlyPerform = ssf.getWeekOrDay();
           String dayOfWeek = null;
	String dayOfMonth = null;
	System.out.println("The Monthly Perform : " +monthlyPerform);
	   // Only one of dayOfWeek or dayOfMonth is filled, and the other stays null;
	   // scheduleScanMonthly puts only the filled one into the properties.
	   if(monthlyPerform.equals("WeekDay"))
	{
		dayOfWeek  = ssf.getDayOfWeek();
		
	}
	else if(monthlyPerform.equals("Day"))
	{
		dayOfMonth=ssf.getDayOfMonth();
	}
           scheduleScanMonthly(hours,minutes,monthlyPerform,months,dayOfWeek,dayOfMonth);
           
        }
    }

    /**
     * Splits value on any of the delimiter characters and parses each token. For example, "1,3,5"
     * with "," gives [1, 3, 5]. A non-numeric token throws NumberFormatException.
     */
    private ArrayList convertAsIntegerList(String value, String delimiter)
    {
        StringTokenizer tokenizer = new StringTokenizer(value,delimiter);
        ArrayList list = new ArrayList();
        while(tokenizer.hasMoreTokens())
        {
             list.add(new Integer(tokenizer.nextToken()));
        }
        return list;
    }

    /**
     * Builds the property set that CalendarScheduler.addSchedule reads for a one-time scan. Every
     * existing WorkStationCalendarSchedule* schedule is deleted first, so at most one calendar
     * scan schedule is left afterward. Reversing the order would delete the new schedule too.
     */
    private void scheduleScanOnce(Integer hours, Integer minutes, String date)
    {
        Properties prop = new Properties();
        prop.put("workflowName","ScheduleWorkstation");
        prop.put("scheduleType","Once"); 
        prop.put("scheduleName","WorkStationCalendarSchedule");    
        // Properties is a Hashtable, so a null value from any of these helpers would throw
        // NullPointerException from put.
        prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
	prop.put("dateOfMonth",CalendarScheduler.getDayOfDate(date));
	prop.put("monthOfYear",CalendarScheduler.getMonthOfDate(date)); 
	prop.put("yearOfDecade",CalendarScheduler.getYearOfDate(date));
        logger.log(Level.INFO,"Schedule Once Properties : " + prop);
        CalendarScheduler scheduler = new CalendarScheduler();
	CalendarScheduler.deleteSchedule("WorkStationCalendarSchedule*");
        scheduler.addSchedule(prop);
    }

    /**
     * Same as scheduleScanOnce apart from the "Daily" type; the date fields come from the daily
     * part of the form.
     */
    private void scheduleScanDaily(Integer hours, Integer minutes, String date)
    {
        Properties prop = new Properties();
        prop.put("workflowName","ScheduleWorkstation");
        prop.put("scheduleType","Daily");
	prop.put("scheduleName","WorkStationCalendarSchedule");
        prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));
	prop.put("dateOfMonth",CalendarScheduler.getDayOfDate(date));
	prop.put("monthOfYear",CalendarScheduler.getMonthOfDate(date)); 
	prop.put("yearOfDecade",CalendarScheduler.getYearOfDate(date)); 
        logger.log(Level.INFO,"Schedule Once Properties : " + prop);
        CalendarScheduler scheduler = new CalendarScheduler();
	CalendarScheduler.deleteSchedule("WorkStationCalendarSchedule*");
        scheduler.addSchedule(prop);
    }

    /**
     * Copies every entry of the selected-days array into a list, including any null padding left
     * by setWeeklyDetails, and replaces any existing calendar schedule. A null array throws on
     * length.
     */
    private void scheduleScanWeekly(Integer hours, Integer minutes, String[] daysOfWeek)
    {
        Properties prop = new Properties();
        prop.put("workflowName","ScheduleWorkstation");        
        prop.put("scheduleType","Weekly"); 
	prop.put("scheduleName","WorkStationCalendarSchedule");     
        prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));

	ArrayList daysOfWeekList =  new ArrayList();

	for(int i=0; i < daysOfWeek.length ; i++) daysOfWeekList.add(daysOfWeek[i]);
       
        prop.put("daysOfWeek",daysOfWeekList); 
        logger.log(Level.INFO,"Schedule Once Properties : " + prop);
        CalendarScheduler scheduler = new CalendarScheduler();
	CalendarScheduler.deleteSchedule("WorkStationCalendarSchedule*");
        scheduler.addSchedule(prop);
    }

    /**
     * Puts the months list and then dayOfWeek or dateOfMonth, depending on whether dayType is
     * "WeekDay" or "Day". A null value for the chosen key throws NullPointerException from
     * Properties.put.
     */
    private void scheduleScanMonthly(Integer hours, Integer minutes, String dayType, String[] months, String dayOfWeek , String dayOfMonth)
    {
        Properties prop = new Properties();
        prop.put("workflowName","ScheduleWorkstation");        
        prop.put("scheduleType","Monthly");  
	prop.put("scheduleName","WorkStationCalendarSchedule");           
        prop.put("timeOfDay",CalendarScheduler.getConvertedTime(hours,minutes));

	ArrayList monthsList =  new ArrayList();

	for(int i=0; i < months.length ; i++) monthsList.add(months[i]);
       
        prop.put("monthsList",monthsList); 

	// If dayType is neither value, neither day key is added and the schedule carries only months
	// and time.
	if(dayType.equals("WeekDay")) prop.put("dayOfWeek",dayOfWeek);
	else if(dayType.equals("Day")) prop.put("dateOfMonth",dayOfMonth);

        CalendarScheduler scheduler = new CalendarScheduler();
	CalendarScheduler.deleteSchedule("WorkStationCalendarSchedule*");
        scheduler.addSchedule(prop);
    }

    // Builds a yyyy-MM-dd date; MONTH_OF_YEAR is stored zero-based
    private static String getDateInReqFormat(Row calendarRow) throws Exception
{
	// Pads single-digit days and months and adds one to the stored month. DATE_OF_MONTH 5 with
	// MONTH_OF_YEAR 0 gives "-01-05" after the year, and the year is copied as stored with no
	// padding.
	String day = calendarRow.get("DATE_OF_MONTH").toString();
	if(day.length() == 1) day = "0"+day;
	Integer monthInt = (Integer)calendarRow.get("MONTH_OF_YEAR");
	String month = ( monthInt.intValue()+1 )+"";
	if( month.length() == 1) month = "0"+month;
	String year = calendarRow.get("YEAR_OF_DECADE").toString();
	String date = year+"-"+month+"-"+day;
	return date;
}

}
