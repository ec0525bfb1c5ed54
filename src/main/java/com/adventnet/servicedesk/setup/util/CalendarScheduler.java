/*
 * Builds, queries and removes work-engine schedules for the Asset module, stored as Schedule rows
 * with Calendar, Periodic or Composite detail rows. addSchedule is the main entry point.
 * createSchedule turns a Properties map into a DataObject of rows for one recurrence type and adds
 * it through the configuration record, and only then is a workflow scheduled against that schedule
 * name with an empty Task_Input row. Multi-day and multi-month recurrences become several Calendar
 * schedules joined pairwise by union Composite rows, and deleteAllRelSchedules walks those
 * Composite links down to delete the whole tree. The static helpers split date strings, convert
 * hours and minutes to seconds, check or disable a schedule's task input and set up periodic
 * report and backup schedules; every scheduler call here goes through getScheduler's JNDI lookup.
 */
package com.adventnet.servicedesk.setup.util;

import com.adventnet.cis.service.CISException;
import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.WorkEngineException;
import com.adventnet.workengine.message.WorkFlowMessage;
import com.adventnet.workengine.scheduler.ScheduleException;
import com.adventnet.workengine.scheduler.Scheduler;
import com.adventnet.workengine.service.WorkEngineService;
import com.adventnet.workengine.workflow.ejb.WorkEngineConstants;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class CalendarScheduler {
	private static Logger logger = Logger.getLogger(CalendarScheduler.class.getName());
	/**
	 * Maps three-letter English month abbreviations to 0-based month numbers, Jan to 0 through Dec
	 * to 11, the same 0-based range that getMonthOfDate returns; the static block below fills it
	 * once.
	 */
	private static HashMap monthMap = new HashMap(12);
	static {
		monthMap.put("Jan", Integer.valueOf(0));
		monthMap.put("Feb", Integer.valueOf(1));
		monthMap.put("Mar", Integer.valueOf(2));
		monthMap.put("Apr", Integer.valueOf(3));
		monthMap.put("May", Integer.valueOf(4));
		monthMap.put("Jun", Integer.valueOf(5));
		monthMap.put("Jul", Integer.valueOf(6));
		monthMap.put("Aug", Integer.valueOf(7));
		monthMap.put("Sep", Integer.valueOf(8));
		monthMap.put("Oct", Integer.valueOf(9));
		monthMap.put("Nov", Integer.valueOf(10));
		monthMap.put("Dec", Integer.valueOf(11));
	}

	/**
	 * Converts an hour and minute pair to seconds, returned as a decimal string in the unit
	 * createSchedule records for timeOfDay. For 9 and 30: 30*60 = 1800 plus 9*3600 = 32400 gives
	 * "34200". Both arguments are unboxed, so a null throws NullPointerException.
	 */
	public static String getConvertedTime(Integer hour, Integer minutes) {
		int hr = hour.intValue();
		int mnt = minutes.intValue();
		long lmnt = mnt * 60;
		long lhr = hr * 60 * 60;
		long ltime = lmnt + lhr;
		return String.valueOf(ltime);
	}

	/**
	 * The three date helpers read fixed character positions: day at 0-1, month at 3-4 and year at
	 * 6-9. The input therefore needs a two-digit day and month with one separator after each. A
	 * shorter string throws StringIndexOutOfBoundsException, and non-digits throw
	 * NumberFormatException.
	 */
	public static String getDayOfDate(String date) {
		// Parsing drops a leading zero, so "05" becomes "5".
		int day = Integer.valueOf(date.substring(0, 2)).intValue();

		return String.valueOf(day);
	}

	public static String getMonthOfDate(String date) {
		String month = date.substring(3, 5);

		// Subtracts one so the month is 0-based: "03" becomes "2" and "01" becomes "0".
		return Integer.valueOf(Integer.valueOf(month).intValue() - 1).toString();
	}

	public static String getYearOfDate(String date) {
		int year = Integer.valueOf(date.substring(6, 10)).intValue();

		return String.valueOf(year);
	}

	/**
	 * Looks up the schedule by name, joined to its Task_Input rows. It returns true only when the
	 * first Task_Input row's OPERATIONAL_STATUS equals WorkEngineConstants.ENABLE. No matching
	 * rows, no Task_Input row, or any other status all give false. The name is taken as an Object
	 * and used directly as the criteria value.
	 */
	public static boolean isScheduleEnabled(Object scheduleName)
			throws Exception {
		logger.log(Level.FINE,
				"The Compare Object in isScheduleEnabled  is {0}",
				new Object[] { scheduleName });
		String table0 = "Schedule";
		String table1 = "Task_Input";
		SelectQuery sq = new SelectQueryImpl(new Table(table0));
		sq.addSelectColumn(new Column(table0, "*"));
		sq.addSelectColumn(new Column(table1, "*"));
		Criteria c = new Criteria(new Column(table0, "SCHEDULE_NAME"),
				scheduleName, 2);
		sq.setCriteria(c);
		String[] base = { "SCHEDULE_ID" };
		// Joins the two tables on SCHEDULE_ID so each schedule row comes back with its task
		// inputs.
		Join j0 = new Join(table0, table1, base, base, 2);
		sq.addJoin(j0);
		logger.log(Level.FINE, "The SelectQuery in isScheduleEnabled  is {0}",
				new Object[] { sq });
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote()
				.get(sq);
		logger.log(Level.FINE, "The DataObject in isScheduleEnabled  is {0}",
				new Object[] { dObject });
		if (!(dObject.isEmpty())) {
			// Only the first Task_Input row is checked, even if the schedule has several.
			Row row = dObject.getFirstRow(table1);
			if (row != null) {
				Integer opStatus = (Integer) row.get("OPERATIONAL_STATUS");
				logger.log(Level.INFO,
						"OPSTATUS in isScheduleEnabled for schedule name {0}",
						new Object[] { opStatus });
				Integer enabled = new Integer(WorkEngineConstants.ENABLE);
				logger.log(Level.INFO,
						"ENABLED in isScheduleEnabled for schedule name {0}",
						new Object[] { enabled });
				if (opStatus.equals(enabled)) {
					logger.log(Level.INFO,
							"Returning boolean true in isScheduleEnabled for schedule name {0}",
							new Object[] { scheduleName });
					return true;
				}
				logger.log(Level.INFO,
						"Returning boolean false in isScheduleEnabled for schedule name {0}",
						new Object[] { scheduleName });
				return false;
			}
		}

		logger.log(Level.INFO,
				"Returning boolean false in isScheduleEnabled for schedule name {0}",
				new Object[] { scheduleName });
		return false;
	}

	/**
	 * Disables the named schedule's task input, and only when its first Task_Input row is
	 * currently enabled. A missing schedule, a missing task input, or one already in another state
	 * leaves everything unchanged.
	 */
	public static void disableTaskInputForSchedule(String scheduleName)
			throws Exception {
		logger.log(Level.INFO, "disable::The schedule name is {0}",
				new Object[] { scheduleName });
		String table0 = "Schedule";
		String table1 = "Task_Input";
		SelectQuery sq = new SelectQueryImpl(new Table(table0));
		sq.addSelectColumn(new Column(table0, "*"));
		sq.addSelectColumn(new Column(table1, "*"));
		Criteria c = new Criteria(new Column(table0, "SCHEDULE_NAME"),
				scheduleName, 0);
		sq.setCriteria(c);
		String[] base = { "SCHEDULE_ID" };
		Join j0 = new Join(table0, table1, base, base, 2);
		sq.addJoin(j0);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote()
				.get(sq);
		if (!(dObject.isEmpty())) {
			Row row = dObject.getFirstRow(table1);
			if (row != null) {
				Integer opStatus = (Integer) row.get("OPERATIONAL_STATUS");
				Integer enabled = new Integer(WorkEngineConstants.ENABLE);
				if (opStatus.equals(enabled)) {
					// INSTANCE_ID identifies the task to the scheduler; the status change goes
					// through the scheduler rather than a direct row update.
					Long instanceId = (Long) row.get("INSTANCE_ID");
					logger.log(Level.INFO,
							"disable::Going to disable task instanceId is {0}",
							new Object[] { instanceId });
					getScheduler().setTaskInputOperationalStatus(instanceId,
							WorkEngineConstants.DISABLE);
				}
			}
		}
	}

	/**
	 * Each call creates a new InitialContext, looks up WorkEngineService through JNDI and takes
	 * the scheduler from the Asset work engine. Nothing is cached, so every caller pays for the
	 * lookup, and lookup failures reach the caller.
	 */
	public static Scheduler getScheduler() throws Exception {
		InitialContext ic = new InitialContext();
		WorkEngineService weSC = (WorkEngineService) ic
				.lookup("WorkEngineService");
		WorkEngine we = weSC.getWorkEngine("Asset");
		logger.log(Level.INFO, "Workengine looked up :{0}",
				new Object[] { we });
		Scheduler scheduler = we.getScheduler(1);
		return scheduler;
	}

	/**
	 * Delegates to the ServiceDeskUtil singleton and returns its DataObject as given.
	 */
	public static DataObject enableTaskInputForSchedule(String scheduleName,
			String templateName) throws Exception {
		return ServiceDeskUtil.getInstance().enableTaskInputForSchedule(
				scheduleName, templateName);
	}

	/**
	 * Also delegates to the ServiceDeskUtil singleton, passing the schedule and template names
	 * through.
	 */
	public static void scheduleTask(String scheduleName, String templateName)
			throws Exception {
		ServiceDeskUtil.getInstance().scheduleTask(scheduleName, templateName);
	}

	/**
	 * Reads scheduleName, workflowName and the recurrence keys from prop. It returns the
	 * DataObject from scheduleWorkFlow, or null when any step throws, since every exception is
	 * caught here and logged at INFO level.
	 */
	public DataObject addSchedule(Properties prop) {
		logger.log(Level.INFO, "CalendarScheduler addSchedule called");
		logger.log(Level.INFO, "The props in addSchedule are " + prop);
		DataObject schDo = null;
		try {
			String scheduleName = prop.getProperty("scheduleName");
			// createSchedule returns null on its own failures, and then nothing is scheduled.
			if (createSchedule(scheduleName, prop) == null) {
				return null;
			}
			logger.log(Level.INFO, "Schedule added ");
			prop.put("scheduleName", scheduleName);
			// The schedule rows are already stored at this point, so a failure from here on is
			// only logged and those rows stay in place.
			Scheduler sch = getScheduler();
			WorkFlowMessage wfMsg = new WorkFlowMessage();
			String weTemplateName = prop.getProperty("workflowName");
			SegmentationParameters segParm1 = new SegmentationParameters();
			segParm1.setOwnerModuleName("Asset");
			PersistenceRemote persistenceAPI = ResourcesUtil.getInstance()
					.getPersistenceRemote();
			// scheduleWorkFlow receives a DataObject holding one empty Task_Input row, and the
			// DataObject it returns becomes this method's result.
			DataObject taskInputDO = persistenceAPI.constructDataObject();
			Row newTaskRow = new Row("Task_Input");
			taskInputDO.addRow(newTaskRow);
			schDo = sch.scheduleWorkFlow(scheduleName, weTemplateName, wfMsg,
					taskInputDO, segParm1);
			logger.log(Level.INFO, "CalendarScheduler Schedule added");
		} catch (DataAccessException daex) {
			logger.log(Level.INFO, "Unable to add schedule ", daex);
		} catch (NamingException naex) {
			logger.log(Level.INFO, "Unable to add schedule ", naex);
		} catch (RemoteException reex) {
			logger.log(Level.INFO, "Unable to add schedule ", reex);
		} catch (WorkEngineException weex) {
			logger.log(Level.INFO, "Unable to add schedule ", weex);
		} catch (ScheduleException scex) {
			logger.log(Level.INFO, "Unable to add schedule ", scex);
		} catch (CISException cisex) {
			logger.log(Level.INFO, "Unable to add schedule ", cisex);
		} catch (Exception ex) {
			logger.log(Level.INFO, "Unable to add schedule ", ex);
		}
		return schDo;
	}

	/**
	 * Builds one DataObject of rows for the recurrence named by the scheduleType property and adds
	 * it through the configuration record under the ServiceDeskUtil owner module. Every exception
	 * inside is caught and logged, including number parsing of property values, so the method
	 * returns null rather than throwing. An unrecognised or missing scheduleType adds no rows but
	 * still passes the empty DataObject to addRecord.
	 */
	private DataObject createSchedule(String scheduleName, Properties prop)
			throws DataAccessException, CISException, RemoteException {
		try {
			logger.log(Level.INFO, "CalendarScheduler creating schedule for "
					+ prop);
			PersistenceRemote persistenceAPI = ResourcesUtil.getInstance()
					.getPersistenceRemote();
			DataObject scheduleDO = persistenceAPI.constructDataObject();
			String rectype = prop.getProperty("scheduleType");
			logger.log(Level.INFO, "RECTPE:::: {0} ", new Object[] { rectype });
			if ("Daily".equals(rectype)) {
				logger.log(Level.INFO, "CREATING  ::: DAILY SCHEDULE ");
				Row scheduleRow = new Row("Schedule");
				Row calScheduleRow = new Row("Calendar");
				scheduleRow.set("SCHEDULE_NAME", scheduleName);
				scheduleRow.set("ADMIN_STATUS", "Enabled");
				// Copies the id carried by the new Schedule row into the Calendar row, so both
				// rows refer to the same schedule when the DataObject is stored; every branch
				// below pairs rows the same way.
				calScheduleRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
				calScheduleRow.set("REPEAT_FREQUENCY", rectype);
				String timeOfDay = prop.getProperty("timeOfDay");
				// timeOfDay must be a whole number of seconds, matching UNIT_OF_TIME; a missing or
				// non-numeric value throws and createSchedule returns null.
				long timeInSeconds = Long.parseLong(timeOfDay);
				calScheduleRow.set("TIME_OF_DAY", new Long(timeInSeconds));
				calScheduleRow.set("UNIT_OF_TIME", "seconds");

				// A daily schedule still takes dateOfMonth, monthOfYear and yearOfDecade, and all
				// three properties must be present and numeric.
				calScheduleRow.set("DATE_OF_MONTH", new Integer(prop
						.getProperty("dateOfMonth")));
				calScheduleRow.set("MONTH_OF_YEAR", new Integer(prop
						.getProperty("monthOfYear")));
				calScheduleRow.set("YEAR_OF_DECADE", new Integer(prop
						.getProperty("yearOfDecade")));
				scheduleDO.addRow(scheduleRow);
				scheduleDO.addRow(calScheduleRow);
			} else if ("Weekly".equals(rectype)) {
				logger.log(Level.INFO, "CREATING  ::: WEEKLY SCHEDULE ");
				// daysOfWeek is stored in prop as an ArrayList of numeric strings, not as a string
				// property, and each entry becomes its own Calendar schedule. An empty list adds
				// no rows. A missing key throws NullPointerException, and the method returns null.
				ArrayList listOfDays = (ArrayList) prop.get("daysOfWeek");
				int size = listOfDays.size();
				for (int i = 0; i < size; i++) {
					Row scheduleRow = new Row("Schedule");
					Row calScheduleRow = new Row("Calendar");
					// With several days, each Schedule gets a suffixed name such as name_0 or
					// name_1, which leaves the plain name free for the top composite built below.
					// A single day keeps the plain name and needs no composite.
					if (size > 1)
						scheduleRow.set("SCHEDULE_NAME", scheduleName + "_"
								+ i);
					else {
						scheduleRow.set("SCHEDULE_NAME", scheduleName);
					}

					scheduleRow.set("ADMIN_STATUS", "Enabled");
					calScheduleRow.set("SCHEDULE_ID", scheduleRow
							.get("SCHEDULE_ID"));
					calScheduleRow.set("REPEAT_FREQUENCY", rectype);
					String timeOfDay = prop.getProperty("timeOfDay");
					long timeInSeconds = Long.parseLong(timeOfDay);
					calScheduleRow.set("TIME_OF_DAY", new Long(timeInSeconds));
					calScheduleRow.set("UNIT_OF_TIME", "seconds");

					calScheduleRow.set("DAY_OF_WEEK", new Integer(
							(String) listOfDays.get(i)));

					// Date, month and week of month are all -1 for a weekly row, leaving
					// DAY_OF_WEEK as the only calendar field with a real value.
					calScheduleRow.set("DATE_OF_MONTH", new Integer(-1));
					calScheduleRow.set("MONTH_OF_YEAR", new Integer(-1));
					calScheduleRow.set("WEEK_OF_MONTH", new Integer(-1));
					scheduleDO.addRow(scheduleRow);
					scheduleDO.addRow(calScheduleRow);
				}

				// Chains the n Calendar schedules into n-1 union Composite rows. Each new
				// composite joins the previous composite, or the first Calendar, with the next
				// Calendar. For three days with Calendar rows c0, c1 and c2, the first pass makes
				// X = union(c0, c1) and the second makes Y = union(X, c2).
				if (size > 1) {
					Iterator iter = scheduleDO.getRows("Calendar");
					Iterator iterSchedule = scheduleDO.getRows("Schedule");
					Row previousRow = (Row) iter.next();
					Row scheduleRow = null;
					int j = 0;
					while (iter.hasNext()) {
						Row currentRow = (Row) iter.next();
						// The Schedule iterator supplies only a base for the composite's name.
						// With j counting from 0, the first composite is named name_0_0 and the
						// second name_1_1.
						Row schRow = (Row) iterSchedule.next();
						scheduleRow = new Row("Schedule");
						scheduleRow.set("SCHEDULE_NAME", schRow
								.get("SCHEDULE_NAME")
								+ "_" + j++);
						scheduleRow.set("ADMIN_STATUS", "Enabled");
						Row compositeRow = new Row("Composite");
						compositeRow.set("SCHEDULE_ID", scheduleRow
								.get("SCHEDULE_ID"));
						// previousRow is a Calendar row on the first pass and the previous
						// Composite row afterwards; a Composite row's SCHEDULE_ID is that
						// composite's own schedule id.
						compositeRow.set("SUB_SCHEDULE_ID1", previousRow
								.get("SCHEDULE_ID"));
						compositeRow.set("OPERATOR", "union");
						compositeRow.set("SUB_SCHEDULE_ID2", currentRow
								.get("SCHEDULE_ID"));
						scheduleDO.addRow(scheduleRow);
						scheduleDO.addRow(compositeRow);
						previousRow = compositeRow;
					}

					// Only the last composite, which covers every day, takes the plain schedule
					// name, so the caller's name refers to the schedule spanning all days.
					scheduleRow.set("SCHEDULE_NAME", scheduleName);
				}
			} else if (("Monthly".equals(rectype))
					|| ("Yearly".equals(rectype))) {
				int j;
				logger.log(Level.INFO, "CREATING  ::: MONTHLY SCHEDULE ");
				// With dayOfWeek set, each month gets five weekly Calendar rows, one per
				// WEEK_OF_MONTH from 1 to 5; otherwise each month gets one row on dateOfMonth.
				// monthsList entries are read through toString, so each must have a numeric string
				// form.
				String dayOfWeek = prop.getProperty("dayOfWeek");
				String dateOfMonth = prop.getProperty("dateOfMonth");
				ArrayList monthsList = (ArrayList) prop.get("monthsList");
				int monthsSize = monthsList.size();
				for (int i = 0; i < monthsSize; i++) {
					if (dayOfWeek != null) {
						// one weekly calendar entry per week of the month
						for (j = 1; j <= 5; ++j) {
							Row scheduleRow = new Row("Schedule");
							// Names combine the week number and the month index, so week 3 of the
							// first listed month is name3_0.
							if (monthsSize > 1 || dayOfWeek != null)
								scheduleRow.set("SCHEDULE_NAME", scheduleName
										+ j + "_" + i);
							else {
								scheduleRow.set("SCHEDULE_NAME", scheduleName);
							}

							scheduleRow.set("ADMIN_STATUS", "Enabled");
							String timeOfDay = prop.getProperty("timeOfDay");
							long timeInSeconds = Long.parseLong(timeOfDay);
							Row calScheduleRow = new Row("Calendar");
							calScheduleRow.set("SCHEDULE_ID", scheduleRow
									.get("SCHEDULE_ID"));
							calScheduleRow.set("TIME_OF_DAY",
									new Long(timeInSeconds));
							calScheduleRow.set("UNIT_OF_TIME", "seconds");

							// These rows repeat weekly and are narrowed by DAY_OF_WEEK,
							// MONTH_OF_YEAR and WEEK_OF_MONTH together, with DATE_OF_MONTH at -1.
							calScheduleRow.set("REPEAT_FREQUENCY", "Weekly");
							calScheduleRow.set("DAY_OF_WEEK", new Integer(
									dayOfWeek));
							calScheduleRow.set("MONTH_OF_YEAR", new Integer(
									monthsList.get(i).toString()));
							calScheduleRow.set("WEEK_OF_MONTH", new Integer(j));
							calScheduleRow.set("DATE_OF_MONTH", new Integer(-1));
							scheduleDO.addRow(calScheduleRow);
							scheduleDO.addRow(scheduleRow);
						}
					} else {
						Row scheduleRow = new Row("Schedule");
						if (monthsSize > 1)
							scheduleRow
									.set("SCHEDULE_NAME", scheduleName + "_"
											+ i);
						else {
							scheduleRow.set("SCHEDULE_NAME", scheduleName);
						}

						scheduleRow.set("ADMIN_STATUS", "Enabled");
						String timeOfDay = prop.getProperty("timeOfDay");
						long timeInSeconds = Long.parseLong(timeOfDay);
						Row calScheduleRow = new Row("Calendar");
						calScheduleRow.set("SCHEDULE_ID", scheduleRow
								.get("SCHEDULE_ID"));
						calScheduleRow.set("TIME_OF_DAY",
								new Long(timeInSeconds));
						calScheduleRow.set("UNIT_OF_TIME", "seconds");

						// Here the repeat frequency is the scheduleType itself, Monthly or Yearly,
						// with the fixed dateOfMonth.
						calScheduleRow.set("REPEAT_FREQUENCY", rectype);
						calScheduleRow.set("DATE_OF_MONTH", new Integer(
								dateOfMonth));
						calScheduleRow.set("MONTH_OF_YEAR", new Integer(
								monthsList.get(i).toString()));
						scheduleDO.addRow(calScheduleRow);
						scheduleDO.addRow(scheduleRow);
					}
				}

				// Chaining happens when more than one calendar row is built, that is with more than
				// one month or with dayOfWeek set.
				if (monthsSize > 1 || dayOfWeek != null) {
					// chain the calendar schedules together with union composites
					Iterator iter = scheduleDO.getRows("Calendar");
					Iterator iterSchedule = scheduleDO.getRows("Schedule");
					// Same pairwise union chain as the weekly branch. For two months with
					// dayOfWeek set there are ten Calendar rows and nine composites, and only the
					// last composite gets the plain name.
					Row previousRow = (Row) iter.next();
					Row scheduleRow = null;
					// j is reset to 0 here before it numbers the composite names.
					j = 0;
					while (iter.hasNext()) {
						Row currentRow = (Row) iter.next();
						Row schRow = (Row) iterSchedule.next();
						scheduleRow = new Row("Schedule");
						scheduleRow.set("SCHEDULE_NAME", schRow
								.get("SCHEDULE_NAME")
								+ "_" + j++);
						scheduleRow.set("ADMIN_STATUS", "Enabled");
						Row compositeRow = new Row("Composite");
						compositeRow.set("SCHEDULE_ID", scheduleRow
								.get("SCHEDULE_ID"));
						compositeRow.set("SUB_SCHEDULE_ID1", previousRow
								.get("SCHEDULE_ID"));
						compositeRow.set("OPERATOR", "union");
						compositeRow.set("SUB_SCHEDULE_ID2", currentRow
								.get("SCHEDULE_ID"));
						scheduleDO.addRow(scheduleRow);
						scheduleDO.addRow(compositeRow);
						previousRow = compositeRow;
					}

					scheduleRow.set("SCHEDULE_NAME", scheduleName);
				}
			} else if ("Once".equals(rectype)) {
				logger.log(Level.INFO, "CREATING  ::: ONCE SCHEDULE ");
				Row scheduleRow = new Row("Schedule");
				Row calScheduleRow = new Row("Calendar");
				scheduleRow.set("SCHEDULE_NAME", scheduleName);
				scheduleRow.set("ADMIN_STATUS", "Enabled");
				calScheduleRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
				// A one-time run is stored as a Calendar row with REPEAT_FREQUENCY NONE, pinned by
				// its date, month and year fields.
				calScheduleRow.set("REPEAT_FREQUENCY", "NONE");
				String timeOfDay = prop.getProperty("timeOfDay");
				long timeInSeconds = Long.parseLong(timeOfDay);
				calScheduleRow.set("TIME_OF_DAY", new Long(timeInSeconds));
				calScheduleRow.set("UNIT_OF_TIME", "seconds");

				calScheduleRow.set("DATE_OF_MONTH", new Integer(prop
						.getProperty("dateOfMonth")));
				calScheduleRow.set("MONTH_OF_YEAR", new Integer(prop
						.getProperty("monthOfYear")));
				calScheduleRow.set("YEAR_OF_DECADE", new Integer(prop
						.getProperty("yearOfDecade")));
				scheduleDO.addRow(scheduleRow);
				scheduleDO.addRow(calScheduleRow);
			} else if ("Hourly".equals(rectype)) {
				// Hourly uses a Periodic row instead of a Calendar row: startDate and timePeriod
				// must parse as longs, and the period is counted in hours.
				Row scheduleRow = new Row("Schedule");
				Row perScheduleRow = new Row("Periodic");
				scheduleRow.set("SCHEDULE_NAME", scheduleName);
				scheduleRow.set("ADMIN_STATUS", "Enabled");
				perScheduleRow.set("SCHEDULE_ID", scheduleRow.get("SCHEDULE_ID"));
				perScheduleRow.set("START_DATE", new Long(prop
						.getProperty("startDate")));
				perScheduleRow.set("TIME_PERIOD", new Long(prop
						.getProperty("timePeriod")));
				perScheduleRow.set("UNIT_OF_TIME", "hours");
				scheduleDO.addRow(scheduleRow);
				scheduleDO.addRow(perScheduleRow);
			}
			// The rows go through the configuration record with segmentation parameters rather
			// than a direct persistence add; the DataObject it returns is what addSchedule checks
			// for null.
			SegmentationParameters segParm = new SegmentationParameters();
			segParm.setOwnerModuleName(ServiceDeskUtil.getInstance().ownerModuleName);
			DataObject scheduleDOReturned = ResourcesUtil.getInstance().getConfigurationRecord().addRecord(segParm, scheduleDO);
			return scheduleDOReturned;
		} catch (Exception ex) {
			logger.log(Level.INFO, "Unable to add schedule ", ex);
		}
		return null;
	}

	/**
	 * Deletes through a criteria on Schedule.SCHEDULE_NAME built from the given name. Any failure
	 * is logged and swallowed, so the caller cannot tell whether rows were removed.
	 */
	public static void deleteSchedule(String scheduleName) {
		try {
			logger.log(Level.INFO, "Into  delete calendar schedules part");

			PersistenceRemote persistenceAPI = ResourcesUtil.getInstance()
					.getPersistenceRemote();

			Criteria c = new Criteria(new Column("Schedule", "SCHEDULE_NAME"),
					scheduleName, 2);
			logger.log(Level.INFO,
					"Into  delete calendar schedules part criteria  is {0}",
					new Object[] { c });
			persistenceAPI.delete(c);
		} catch (Exception ex) {
			logger.log(Level.INFO, "Unable to add schedule ", ex);
		}
	}

	/**
	 * Same delete as deleteSchedule, but with "*" appended to the name in the criteria value;
	 * exceptions are likewise logged and swallowed.
	 */
	private void deleteExistingCalendarSchedules(String scheduleName) {
		try {
			logger.log(Level.INFO, "Into  delete calendar schedules part");

			PersistenceRemote persistenceAPI = ResourcesUtil.getInstance()
					.getPersistenceRemote();

			Criteria c = new Criteria(new Column("Schedule", "SCHEDULE_NAME"),
					scheduleName + "*", 2);
			logger.log(Level.INFO,
					"Into  delete calendar schedules part criteria  is {0}",
					new Object[] { c });
			persistenceAPI.delete(c);
		} catch (Exception ex) {
			logger.log(Level.INFO, "Unable to add schedule ", ex);
		}
	}

	/**
	 * Fetches Schedule rows joined with their Calendar rows on SCHEDULE_ID for the criteria value
	 * WorkStationCalendarSchedule*, passing any exception to the caller.
	 */
	private DataObject getCalendarDO() throws Exception {
		String table0 = "Schedule";
		String table1 = "Calendar";
		SelectQuery sq = new SelectQueryImpl(new Table(table0));
		sq.addSelectColumn(new Column(table0, "*"));
		sq.addSelectColumn(new Column(table1, "*"));
		Criteria c = new Criteria(new Column(table0, "SCHEDULE_NAME"),
				"WorkStationCalendarSchedule*", 2);
		sq.setCriteria(c);
		String[] base = { "SCHEDULE_ID" };
		Join j0 = new Join(table0, table1, base, base, 2);
		sq.addJoin(j0);
		logger.log(Level.INFO, "Going to get schedule period : {0} ",
				new Object[] { sq });
		return ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
	}

	/**
	 * Reads schedule_name, schedule_interval, report_id, mail_id, owner_id and format from hash;
	 * any missing key throws NullPointerException from toString. The Schedule and Periodic rows
	 * are added straight through persistence before the workflow is scheduled under the same name.
	 * The returned task is then linked to the report in a ReportScheduleTask row.
	 */
	public static void HandleReportPeriodicScheduling(Hashtable hash) throws Exception {
		System.out.println(" schedule_name = " + hash.get("schedule_name").toString());
		DataObject dObject = ResourcesUtil.getInstance()
				.getPersistenceRemote().constructDataObject();
		Row sRow = new Row("Schedule");
		sRow.set("SCHEDULE_NAME", hash.get("schedule_name")
				.toString());
		sRow.set("ADMIN_STATUS", "Enabled");
		dObject.addRow(sRow);
		Row periodicRow = new Row("Periodic");
		// The Periodic row takes the id carried by the new Schedule row, so both are stored as one
		// schedule in the single add below; the interval unit is hours.
		periodicRow.set("SCHEDULE_ID", sRow.get("SCHEDULE_ID"));
		periodicRow.set("TIME_PERIOD", hash.get("schedule_interval").toString());
		periodicRow.set("UNIT_OF_TIME", "Hours");
		dObject.addRow(periodicRow);

		ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);

		DataObject spTaskInput = ResourcesUtil.getInstance()
							.getPersistenceRemote().constructDataObject();
		// The workflow gets one empty Task_Input row. The DataObject returned by scheduleWorkFlow
		// replaces spTaskInput and is read back for the task's ids.
		Row taskInputRow = new Row("Task_Input");
		spTaskInput.addRow(taskInputRow);
		SegmentationParameters segParams = new SegmentationParameters();
		segParams.setOwnerModuleName("Asset");
		spTaskInput = getScheduler().scheduleWorkFlow(hash.get("schedule_name").toString(), "ScheduledReportTemplate",
				null, spTaskInput, 2, 500, segParams);
		System.out.println("OBJ = " + spTaskInput);
		Long instance_id = null;
		Long schedule_id = null;
			// Only the first returned Task_Input row is linked. If none comes back, the schedule
			// and task stay in place but no ReportScheduleTask row is written.
			if (spTaskInput.containsTable("Task_Input"))
			{
				Iterator it1 = spTaskInput.getRows("Task_Input");
				if (it1.hasNext())
				{
					Row userRow = (Row) it1.next();
					instance_id = (Long) userRow.get("INSTANCE_ID");
					schedule_id = (Long) userRow.get("SCHEDULE_ID");
					// ReportScheduleTask ties the task instance and its schedule id to the
					// report_id, mail_id, owner_id and format values from hash.
					Row rst = new Row("ReportScheduleTask");
					rst.set("INSTANCE_ID", instance_id);
					rst.set("SCHEDULEID", schedule_id);
					rst.set("REPORTID", hash.get("report_id").toString());
					rst.set("MAILID", hash.get("mail_id").toString());
					rst.set("OWNERID", hash.get("owner_id").toString());
					rst.set("REPORT_TYPE", hash.get("format").toString());
					DataObject DO = ResourcesUtil.getInstance()
							.getPersistenceRemote()
							.constructDataObject();
					DO.addRow(rst);
					ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
				}
			}
		}

		/**
		 * Same flow as HandleReportPeriodicScheduling, with three differences: a START_DATE key is
		 * also required in hash, the ScheduledBackupTemplate workflow is used, and no link row is
		 * written afterwards. The DataObject returned by scheduleWorkFlow is only printed.
		 */
		public static void HandleBackupScheduling(Hashtable hash) throws Exception {
		System.out.println(" schedule_name = " + hash.get("schedule_name").toString());
		DataObject dObject = ResourcesUtil.getInstance()
				.getPersistenceRemote().constructDataObject();
		Row sRow = new Row("Schedule");
		sRow.set("SCHEDULE_NAME", hash.get("schedule_name")
				.toString());
		sRow.set("ADMIN_STATUS", "Enabled");
		dObject.addRow(sRow);
		Row periodicRow = new Row("Periodic");
		periodicRow.set("SCHEDULE_ID", sRow.get("SCHEDULE_ID"));
		periodicRow.set("START_DATE", hash.get("START_DATE").toString());
		periodicRow.set("TIME_PERIOD", hash.get("schedule_interval").toString());
		periodicRow.set("UNIT_OF_TIME", "Hours");
		dObject.addRow(periodicRow);

		ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);

			DataObject spTaskInput = ResourcesUtil.getInstance()
							.getPersistenceRemote().constructDataObject();
			Row taskInputRow = new Row("Task_Input");
			spTaskInput.addRow(taskInputRow);
			SegmentationParameters segParams = new SegmentationParameters();
			segParams.setOwnerModuleName("Asset");
			spTaskInput = getScheduler().scheduleWorkFlow(hash.get("schedule_name").toString(), "ScheduledBackupTemplate",
					null, spTaskInput, 1, 500, segParams);
		System.out.println("OBJ = " + spTaskInput);
		}



		/**
		 * Deletes a schedule and every schedule reachable from it through Composite rows.
		 * scheduleVec starts with scId and its two direct sub-schedules, and getRelatedSchedules
		 * then extends it. A single delete removes every collected id through one OR criteria on
		 * Schedule.SCHEDULE_ID.
		 */
		public void deleteAllRelSchedules (Long scId) throws Exception {
			Vector scheduleVec = new Vector();
			scheduleVec.add(scId);
			Vector vec= new Vector();
			vec.add(scId);
			logger.log(Level.INFO, " scId "+scId);

			Criteria c = new Criteria(new Column("Composite","SCHEDULE_ID"),(Long)vec.get(0),0);
			DataObject comDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Composite",c);
			logger.log(Level.FINE, " comDO "+comDO);
			logger.log(Level.FINE, " c "+c);
			if(comDO.containsTable("Composite"))
			{
				// Only the first Composite row for scId is followed.
				Row row = comDO.getFirstRow("Composite");
				scheduleVec.add((Long)row.get("SUB_SCHEDULE_ID1"));
				scheduleVec.add((Long)row.get("SUB_SCHEDULE_ID2"));
				logger.log(Level.FINE, " scheduleVec "+scheduleVec);
			}
			logger.log(Level.FINE, " vec "+vec);
			logger.log(Level.FINE, " scheduleVec "+scheduleVec);
			// The same Vector must be passed as both arguments. getRelatedSchedules loops over vec
			// while adding to scheduleVec, so with one shared object the loop also visits ids
			// added during it and reaches every level of nested composites. Example: with C3 =
			// union(C2, c3) and C2 = union(c1, c2), the list grows from [C3, C2, c3] to [C3, C2,
			// c3, c1, c2], and all five are deleted.
			scheduleVec = getRelatedSchedules(scheduleVec,scheduleVec);
			Criteria criteria = null;
			// criteria cannot stay null here, because scId is always the first entry of the list.
			for(int i=0;i<scheduleVec.size();i++)
			{

				Long sID = (Long)scheduleVec.get(i);
				if(criteria!=null)
				{
					criteria = criteria.or(new Criteria(new Column ("Schedule","SCHEDULE_ID")  ,sID , 0));
				}
				else
				{
					criteria = new Criteria(new Column ("Schedule","SCHEDULE_ID")  ,sID , 0);
				}
			}
			logger.log(Level.FINE, " criteria "+criteria);
			ResourcesUtil.getInstance().getPersistenceRemote().delete(criteria);
		}


		/**
		 * With a single id in vec, adds that schedule's first Composite sub-schedule ids to
		 * scheduleVec; with more ids, it recurses once per id. Ids already present are skipped, so
		 * no id is listed twice and a cycle of Composite links adds nothing new, which ends the
		 * walk.
		 */
		private Vector getRelatedSchedules(Vector vec,Vector scheduleVec) throws Exception
		{
			logger.log(Level.INFO, " Inside getRelatedSchedules ");
			logger.log(Level.FINE, " vec "+vec);
			logger.log(Level.FINE, " scheduleVec "+scheduleVec);
			if( vec.size() == 1)
			{
				Criteria criteria = new Criteria(new Column("Composite","SCHEDULE_ID"),(Long)vec.get(0),0);
				DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("Composite",criteria);
				if(dObject.containsTable("Composite"))
				{
					Row row = dObject.getFirstRow("Composite");
					Long l1 = (Long)row.get("SUB_SCHEDULE_ID1");
					if(!scheduleVec.contains(l1))
					{
						scheduleVec.add(l1);
					}
					Long l2 = (Long)row.get("SUB_SCHEDULE_ID2");
					if(!scheduleVec.contains(l2))
					{
						scheduleVec.add(l2);
					}
				}
				logger.log(Level.FINE, " 11111111111111111111 ");
				logger.log(Level.FINE, " vec "+vec);
				logger.log(Level.FINE, " scheduleVec "+scheduleVec);
				return scheduleVec;
			}
			else
			{
				// vec.size() is re-read on every pass, so when vec and scheduleVec are the same
				// Vector the loop grows with the ids it adds.
				for(int i=0;i<vec.size();i++)
				{
					Vector tempVec = new Vector();
					tempVec.add((Long)vec.get(i));
					logger.log(Level.FINE, " 22222222222222222222 ");
					logger.log(Level.FINE, " vec "+vec);
					logger.log(Level.FINE, " tempVec "+tempVec);
					logger.log(Level.FINE, " scheduleVec "+scheduleVec);
					// Each recursive call returns the same scheduleVec object it was given, so the
					// reassignment keeps one accumulating list.
					scheduleVec = getRelatedSchedules(tempVec,scheduleVec);
				}
				logger.log(Level.INFO, " scheduleVec final "+scheduleVec);
				return scheduleVec;
			}

		}
	}
