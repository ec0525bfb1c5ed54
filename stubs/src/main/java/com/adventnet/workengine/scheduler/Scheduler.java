/*
 * Stand-in for the maker's work engine scheduler. Schedules are the Schedule rows with their
 * Periodic, Calendar or Composite rows; each scheduled workflow is a Task_Input row (SCHEDULE_ID,
 * WORKFLOW_TEMPLATE_ID pointing at Templates, OPERATIONAL_STATUS). Enabled task inputs run their
 * template's Task class at the schedule's times, inside the server, with the Task_Input
 * DataObject under "TaskInput" in the object store. A schedule's Periodic or Calendar rows written
 * later (topic/DataModelTopic) arm its task inputs again: a new period counts from the same time
 * as before, a new calendar time from now; a task input disabled and enabled again counts from then.
 * Which Task class a template name runs, and the period of the schedules the code names without
 * creating them (added at start when missing), come from workengine/workflows.properties.
 */
package com.adventnet.workengine.scheduler;

import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.OperationInfo;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.workengine.WorkEngineException;
import com.adventnet.workengine.WorkFlowEvent;
import com.adventnet.workengine.WorkFlowResultListener;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.message.WorkFlowMessage;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;
import com.adventnet.workengine.workflow.ejb.WorkEngineConstants;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.InitialContext;

public class Scheduler implements MessageListener
{
	private static Logger logger = Logger.getLogger(Scheduler.class.getName());
	private static Scheduler instance = new Scheduler();

	private Properties settings = new Properties();
	private ScheduledExecutorService timer = Executors.newScheduledThreadPool(4, new Daemons("Scheduler"));
	private ExecutorService workers = Executors.newFixedThreadPool(4, new Daemons("WorkFlow"));
	private Map armed = new HashMap();
	private Map counted = new HashMap();	// task input -> the time its next run is counted from
	private Map messages = new HashMap();
	private boolean started = false;

	public static Scheduler getInstance()
	{
		return instance;
	}

	private Scheduler()
	{
		try
		{
			InputStream in = Scheduler.class.getResourceAsStream("/workengine/workflows.properties");
			settings.load(in);
			in.close();
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "Cannot read workengine/workflows.properties", e);
		}
	}

	public String getTaskClassName(String templateName)
	{
		return templateName == null ? null : settings.getProperty(templateName);
	}

	/**
	 * Registers every configured template in Templates, adds the named schedules of the settings
	 * file that are missing (the code reads some of them directly), arms the enabled task inputs
	 * stored and listens for the schedules' rows written later.
	 */
	public synchronized void start()
	{
		if (started)
		{
			return;
		}
		try
		{
			for (Iterator it = settings.keySet().iterator(); it.hasNext();)
			{
				String name = (String) it.next();
				if (name.startsWith("schedule."))
				{
					scheduleId(name.substring("schedule.".length()));
				}
				else
				{
					templateId(name);
				}
			}
			Criteria all = null;
			DataObject inputs = persistence().get("Task_Input", all);
			for (Iterator it = inputs.getRows("Task_Input"); it.hasNext();)
			{
				arm((Long) ((Row) it.next()).get("INSTANCE_ID"));
			}
			started = true;
			logger.log(Level.INFO, "Scheduler started with {0} task inputs armed", new Integer(armed.size()));
			InitialContext ctx = new InitialContext();
			TopicSession session = ((TopicConnectionFactory) ctx.lookup("NotificationConnectionFactory")).createTopicConnection().createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			session.createSubscriber((Topic) ctx.lookup("topic/DataModelTopic")).setMessageListener(this);
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "Scheduler could not load the stored schedules", e);
		}
	}

	public synchronized void stop()
	{
		timer.shutdownNow();
		workers.shutdownNow();
	}

	public DataObject scheduleWorkFlow(String scheduleName, String templateName, WorkFlowMessage message, DataObject taskInput,
			int retries, long retryInterval, SegmentationParameters segParams) throws ScheduleException, WorkEngineException
	{
		return scheduleWorkFlow(scheduleName, templateName, message, taskInput, segParams);
	}

	/**
	 * Ties each Task_Input row of taskInput to the named schedule and template, enabled, stores the
	 * DataObject and arms its task inputs. Returns the stored DataObject (with INSTANCE_ID).
	 */
	public DataObject scheduleWorkFlow(String scheduleName, String templateName, WorkFlowMessage message, DataObject taskInput,
			SegmentationParameters segParams) throws ScheduleException, WorkEngineException
	{
		if (getTaskClassName(templateName) == null)
		{
			throw new WorkEngineException("No task is configured for workflow template " + templateName);
		}
		try
		{
			Long templateId = templateId(templateName);
			Long scheduleId = scheduleId(scheduleName);
			for (Iterator it = taskInput.getRows("Task_Input"); it.hasNext();)
			{
				Row row = (Row) it.next();
				row.set("SCHEDULE_ID", scheduleId);
				row.set("WORKFLOW_TEMPLATE_ID", templateId);
				row.set("OPERATIONAL_STATUS", new Integer(WorkEngineConstants.ENABLE));
			}
			DataObject added = persistence().add(taskInput);
			for (Iterator it = added.getRows("Task_Input"); it.hasNext();)
			{
				Long instanceId = (Long) ((Row) it.next()).get("INSTANCE_ID");
				if (message != null)
				{
					synchronized (this)
					{
						messages.put(instanceId, message);
					}
				}
				arm(instanceId);
			}
			logger.log(Level.INFO, "Scheduled workflow {0} on schedule {1}", new Object[] { templateName, scheduleName });
			return added;
		}
		catch (ScheduleException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ScheduleException("Could not schedule " + templateName + " on " + scheduleName, e);
		}
	}

	public DataObject createSchedule(DataObject scheduleDO, SegmentationParameters segParams) throws ScheduleException
	{
		try
		{
			return persistence().add(scheduleDO);
		}
		catch (Exception e)
		{
			throw new ScheduleException("Could not create schedule", e);
		}
	}

	/** Deletes the schedule, its task inputs and its Periodic or Calendar rows. */
	public void removeSchedule(Long scheduleId) throws ScheduleException
	{
		try
		{
			PersistenceRemote p = persistence();
			DataObject inputs = p.get("Task_Input", eq("Task_Input", "SCHEDULE_ID", scheduleId));
			for (Iterator it = inputs.getRows("Task_Input"); it.hasNext();)
			{
				cancel((Long) ((Row) it.next()).get("INSTANCE_ID"));
			}
			p.delete(eq("Task_Input", "SCHEDULE_ID", scheduleId));
			p.delete(eq("Calendar", "SCHEDULE_ID", scheduleId));
			p.delete(eq("Periodic", "SCHEDULE_ID", scheduleId));
			p.delete(eq("Schedule", "SCHEDULE_ID", scheduleId));
		}
		catch (Exception e)
		{
			throw new ScheduleException("Could not remove schedule " + scheduleId, e);
		}
	}

	/** Stores the status; an enabled task input is armed again from its schedule's rows as they are now, a disabled one forgets when it was counted from. */
	public void setTaskInputOperationalStatus(Long instanceId, int status) throws ScheduleException
	{
		try
		{
			PersistenceRemote p = persistence();
			DataObject dObj = p.get("Task_Input", eq("Task_Input", "INSTANCE_ID", instanceId));
			if (dObj.isEmpty())
			{
				throw new ScheduleException("No task input " + instanceId);
			}
			Row row = dObj.getFirstRow("Task_Input");
			row.set("OPERATIONAL_STATUS", new Integer(status));
			dObj.updateRow(row);
			p.update(dObj);
		}
		catch (ScheduleException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw new ScheduleException("Could not set the status of task input " + instanceId, e);
		}
		if (status == WorkEngineConstants.ENABLE)
		{
			arm(instanceId);
		}
		else
		{
			cancel(instanceId);
			synchronized (this)
			{
				counted.remove(instanceId);
			}
		}
	}

	/** A schedule's rows written (a new period or time): its enabled task inputs are armed again from them. */
	public void onMessage(Message message)
	{
		try
		{
			DataObject written = ((OperationInfo) ((ObjectMessage) message).getObject()).getDataObject();
			String[] tables = { "Periodic", "Calendar" };
			for (int t = 0; t < tables.length; t++)
			{
				for (Iterator it = written.getRows(tables[t]); it.hasNext();)
				{
					DataObject inputs = persistence().get("Task_Input", eq("Task_Input", "SCHEDULE_ID", ((Row) it.next()).get("SCHEDULE_ID")));
					for (Iterator i = inputs.getRows("Task_Input"); i.hasNext();)
					{
						Long instanceId = (Long) ((Row) i.next()).get("INSTANCE_ID");
						synchronized (this)
						{
							Long from = t == 0 ? (Long) counted.get(instanceId) : null;
							arm(instanceId, from != null ? from.longValue() : System.currentTimeMillis());
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			logger.log(Level.WARNING, "Could not arm the task inputs of a schedule written", e);
		}
	}

	/** Runs the message's workflow task now, on a worker thread, then tells the listener. */
	public void execute(final WorkFlowMessage message, final WorkFlowResultListener listener) throws WorkEngineException
	{
		final Task task = newTask(message.getWorkFlowName());
		if (message.getObjectStore() == null)
		{
			message.setObjectStore(new ObjectStore());
		}
		workers.execute(new Runnable() {
			public void run()
			{
				try
				{
					task.executeTask(new TaskContext(message.getObjectStore()));
				}
				catch (Throwable t)
				{
					logger.log(Level.SEVERE, "Workflow " + message.getWorkFlowName() + " failed", t);
				}
				finally
				{
					if (listener != null)
					{
						listener.notifyListener(new WorkFlowEvent(message));
					}
				}
			}
		});
	}

	/** Arms the task input for its schedule's next time, if it is enabled and has one. */
	private synchronized void arm(Long instanceId)
	{
		arm(instanceId, System.currentTimeMillis());
	}

	/** Arms the task input for its schedule's first time after the given one (at once if that is past). */
	private synchronized void arm(Long instanceId, long from)
	{
		cancel(instanceId);
		try
		{
			DataObject dObj = persistence().get("Task_Input", eq("Task_Input", "INSTANCE_ID", instanceId));
			if (dObj.isEmpty())
			{
				return;
			}
			Row row = dObj.getFirstRow("Task_Input");
			Object status = row.get("OPERATIONAL_STATUS");
			if (status == null || ((Number) status).intValue() != WorkEngineConstants.ENABLE || row.get("SCHEDULE_ID") == null)
			{
				return;
			}
			long next = nextTime(((Number) row.get("SCHEDULE_ID")).longValue(), from, 0);
			if (next < 0)
			{
				logger.log(Level.FINE, "Task input {0} has no further run", instanceId);
				return;
			}
			counted.put(instanceId, new Long(from));
			armed.put(instanceId, timer.schedule(new Run(instanceId), Math.max(0, next - System.currentTimeMillis()), TimeUnit.MILLISECONDS));
			stamp(instanceId, "SCHEDULE_TIME", next);
			logger.log(Level.INFO, "Task input {0} runs at {1}", new Object[] { instanceId, new Date(next) });
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "Could not arm task input " + instanceId, e);
		}
	}

	private synchronized void cancel(Long instanceId)
	{
		ScheduledFuture f = (ScheduledFuture) armed.remove(instanceId);
		if (f != null)
		{
			f.cancel(false);
		}
	}

	private class Run implements Runnable
	{
		private Long instanceId;

		Run(Long instanceId)
		{
			this.instanceId = instanceId;
		}

		public void run()
		{
			synchronized (Scheduler.this)
			{
				armed.remove(instanceId);
			}
			try
			{
				runOnce(instanceId);
			}
			catch (Throwable t)
			{
				logger.log(Level.SEVERE, "Scheduled task input " + instanceId + " failed", t);
			}
			finally
			{
				arm(instanceId);
			}
		}
	}

	private void runOnce(Long instanceId) throws Exception
	{
		PersistenceRemote p = persistence();
		DataObject taskDO = p.get("Task_Input", eq("Task_Input", "INSTANCE_ID", instanceId));
		if (taskDO.isEmpty())
		{
			return;
		}
		Row row = taskDO.getFirstRow("Task_Input");
		if (((Number) row.get("OPERATIONAL_STATUS")).intValue() != WorkEngineConstants.ENABLE)
		{
			return;
		}
		DataObject template = p.get("Templates", eq("Templates", "TEMPLATE_ID", row.get("WORKFLOW_TEMPLATE_ID")));
		String templateName = (String) template.getFirstValue("Templates", "NAME");
		Task task = newTask(templateName);
		WorkFlowMessage message;
		synchronized (this)
		{
			message = (WorkFlowMessage) messages.get(instanceId);
		}
		ObjectStore store = message != null ? message.copyObjectStore() : new ObjectStore();
		store.addObject("TaskInput", taskDO);
		logger.log(Level.INFO, "Running {0} for task input {1}", new Object[] { templateName, instanceId });
		try
		{
			task.executeTask(new TaskContext(store));
		}
		finally
		{
			stamp(instanceId, "EXECUTION_FINISH_TIME", System.currentTimeMillis());
		}
	}

	/** Records the next run's time (set when armed) or the run's end time in the task input; a failure to record it does not stop the run. */
	private void stamp(Long instanceId, String column, long time)
	{
		try
		{
			PersistenceRemote p = persistence();
			DataObject dObj = p.get("Task_Input", eq("Task_Input", "INSTANCE_ID", instanceId));
			if (!dObj.isEmpty())
			{
				Row row = dObj.getFirstRow("Task_Input");
				row.set(column, new Long(time));
				dObj.updateRow(row);
				p.update(dObj);
			}
		}
		catch (Exception e)
		{
			logger.log(Level.WARNING, "Could not record {0} of task input {1}: {2}", new Object[] { column, instanceId, e.getMessage() });
		}
	}

	private Task newTask(String templateName) throws WorkEngineException
	{
		String className = getTaskClassName(templateName);
		if (className == null)
		{
			throw new WorkEngineException("No task is configured for workflow template " + templateName);
		}
		try
		{
			return (Task) Class.forName(className).newInstance();
		}
		catch (Exception e)
		{
			throw new WorkEngineException("Cannot create task " + className, e);
		}
	}

	/** The TEMPLATE_ID of the named template, adding its Workflow_Unit and Templates rows when missing. */
	private synchronized Long templateId(String name) throws Exception
	{
		PersistenceRemote p = persistence();
		DataObject dObj = p.get("Templates", eq("Templates", "NAME", name));
		if (!dObj.isEmpty())
		{
			return (Long) dObj.getFirstValue("Templates", "TEMPLATE_ID");
		}
		DataObject wf = p.constructDataObject();
		Row unit = new Row("Workflow_Unit");
		wf.addRow(unit);
		Row template = new Row("Templates");
		template.set("TEMPLATE_ID", unit.get("WORKFLOW_UNIT_ID"));
		template.set("NAME", name);
		wf.addRow(template);
		wf = p.add(wf);
		return (Long) wf.getFirstValue("Templates", "TEMPLATE_ID");
	}

	/**
	 * The SCHEDULE_ID of the named schedule. A schedule the code names without creating it is added
	 * as a Periodic schedule with the period "schedule.<name>" of the settings file (at start).
	 */
	private synchronized Long scheduleId(String name) throws Exception
	{
		PersistenceRemote p = persistence();
		DataObject dObj = p.get("Schedule", eq("Schedule", "SCHEDULE_NAME", name));
		if (!dObj.isEmpty())
		{
			return (Long) dObj.getFirstValue("Schedule", "SCHEDULE_ID");
		}
		String period = settings.getProperty("schedule." + name);
		if (period == null)
		{
			throw new ScheduleException("No schedule named " + name);
		}
		String[] parts = period.trim().split("\\s+");
		DataObject sch = p.constructDataObject();
		Row sRow = new Row("Schedule");
		sRow.set("SCHEDULE_NAME", name);
		sRow.set("ADMIN_STATUS", "Enabled");
		sch.addRow(sRow);
		Row periodic = new Row("Periodic");
		periodic.set("SCHEDULE_ID", sRow.get("SCHEDULE_ID"));
		periodic.set("TIME_PERIOD", new Long(parts[0]));
		periodic.set("UNIT_OF_TIME", parts[1]);
		sch.addRow(periodic);
		sch = p.add(sch);
		return (Long) sch.getFirstValue("Schedule", "SCHEDULE_ID");
	}

	/** The schedule's first time after the given one, or -1 when it has none. */
	private long nextTime(long scheduleId, long after, int depth) throws Exception
	{
		PersistenceRemote p = persistence();
		Long id = new Long(scheduleId);
		DataObject dObj = p.get("Periodic", eq("Periodic", "SCHEDULE_ID", id));
		if (!dObj.isEmpty())
		{
			return periodicNext(dObj.getFirstRow("Periodic"), after);
		}
		dObj = p.get("Calendar", eq("Calendar", "SCHEDULE_ID", id));
		if (!dObj.isEmpty())
		{
			return calendarNext(dObj.getFirstRow("Calendar"), after);
		}
		dObj = p.get("Composite", eq("Composite", "SCHEDULE_ID", id));
		if (!dObj.isEmpty() && depth < 50)
		{
			Row row = dObj.getFirstRow("Composite");
			long a = nextTime(((Number) row.get("SUB_SCHEDULE_ID1")).longValue(), after, depth + 1);
			long b = nextTime(((Number) row.get("SUB_SCHEDULE_ID2")).longValue(), after, depth + 1);
			return a < 0 ? b : (b < 0 ? a : Math.min(a, b));
		}
		return -1;
	}

	private static long periodicNext(Row row, long after)
	{
		long period = number(row.get("TIME_PERIOD"), 0) * unitMillis((String) row.get("UNIT_OF_TIME"));
		if (period <= 0)
		{
			return -1;
		}
		long start = time(row.get("START_DATE"));
		if (start <= 0)
		{
			return after + period;
		}
		if (start > after)
		{
			return start;
		}
		return start + ((after - start) / period + 1) * period;
	}

	/**
	 * REPEAT_FREQUENCY NONE runs once on YEAR_OF_DECADE, MONTH_OF_YEAR (0-based), DATE_OF_MONTH;
	 * Daily every day from that date; Weekly on DAY_OF_WEEK (java.util.Calendar numbering), limited
	 * to the WEEK_OF_MONTH-th such day and to MONTH_OF_YEAR when set; Monthly and Yearly on
	 * DATE_OF_MONTH, in MONTH_OF_YEAR when set. TIME_OF_DAY is in UNIT_OF_TIME past midnight.
	 */
	private static long calendarNext(Row row, long after)
	{
		String freq = (String) row.get("REPEAT_FREQUENCY");
		long tod = number(row.get("TIME_OF_DAY"), 0) * unitMillis(row.get("UNIT_OF_TIME") == null ? "seconds" : (String) row.get("UNIT_OF_TIME"));
		int dow = (int) number(row.get("DAY_OF_WEEK"), -1);
		int wom = (int) number(row.get("WEEK_OF_MONTH"), -1);
		int dom = (int) number(row.get("DATE_OF_MONTH"), -1);
		int moy = (int) number(row.get("MONTH_OF_YEAR"), -1);
		int year = (int) number(row.get("YEAR_OF_DECADE"), -1);
		Calendar c = Calendar.getInstance();
		if (freq == null || !(freq.equalsIgnoreCase("Daily") || freq.equalsIgnoreCase("Weekly") || freq.equalsIgnoreCase("Monthly") || freq.equalsIgnoreCase("Yearly")))
		{
			c.clear();
			c.set(year, moy, dom);
			long t = c.getTimeInMillis() + tod;
			return t > after ? t : -1;
		}
		long startDay = -1;
		if (freq.equalsIgnoreCase("Daily") && year > 0 && moy >= 0 && dom > 0)
		{
			c.clear();
			c.set(year, moy, dom);
			startDay = c.getTimeInMillis();
		}
		c.setTimeInMillis(after);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < 366 * 8; i++, c.add(Calendar.DATE, 1))
		{
			long t = c.getTimeInMillis() + tod;
			if (t <= after || c.getTimeInMillis() < startDay)
			{
				continue;
			}
			boolean ok;
			if (freq.equalsIgnoreCase("Daily"))
			{
				ok = true;
			}
			else if (freq.equalsIgnoreCase("Weekly"))
			{
				ok = c.get(Calendar.DAY_OF_WEEK) == dow && (wom < 1 || c.get(Calendar.DAY_OF_WEEK_IN_MONTH) == wom)
						&& (moy < 0 || c.get(Calendar.MONTH) == moy);
			}
			else
			{
				ok = (dom < 1 || c.get(Calendar.DATE) == dom) && (moy < 0 || c.get(Calendar.MONTH) == moy);
			}
			if (ok)
			{
				return t;
			}
		}
		return -1;
	}

	private static long unitMillis(String unit)
	{
		String u = unit == null ? "minutes" : unit.toLowerCase();
		if (u.startsWith("sec"))
		{
			return 1000L;
		}
		if (u.startsWith("hour"))
		{
			return 3600000L;
		}
		if (u.startsWith("day"))
		{
			return 86400000L;
		}
		return 60000L;
	}

	private static long number(Object value, long none)
	{
		if (value instanceof Number)
		{
			return ((Number) value).longValue();
		}
		if (value instanceof String && ((String) value).trim().length() > 0)
		{
			return Long.parseLong(((String) value).trim());
		}
		return none;
	}

	/** START_DATE as milliseconds: a number, a date, or text "yyyy-MM-dd HH:mm:ss"; -1 when unset. */
	private static long time(Object value)
	{
		if (value instanceof Number)
		{
			return ((Number) value).longValue();
		}
		if (value instanceof Date)
		{
			return ((Date) value).getTime();
		}
		if (value instanceof String)
		{
			try
			{
				return Long.parseLong((String) value);
			}
			catch (NumberFormatException nfe)
			{
				try
				{
					return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) value).getTime();
				}
				catch (Exception e)
				{
					logger.log(Level.WARNING, "Unreadable START_DATE {0}", value);
				}
			}
		}
		return -1;
	}

	private static Criteria eq(String table, String column, Object value)
	{
		return new Criteria(new Column(table, column), value, QueryConstants.EQUAL);
	}

	private static PersistenceRemote persistence() throws Exception
	{
		return ResourcesUtil.getInstance().getPersistenceRemote();
	}

	private static class Daemons implements ThreadFactory
	{
		private String name;
		private int count = 0;

		Daemons(String name)
		{
			this.name = name;
		}

		public synchronized Thread newThread(Runnable r)
		{
			Thread t = new Thread(r, name + "-" + (++count));
			t.setDaemon(true);
			return t;
		}
	}
}
