package com.adventnet.workengine.scheduler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.workengine.workflow.ejb.WorkEngineConstants;

import host.RunningServer;

/**
 * Test support: moves a stored schedule's next time to a second from now, as an administrator
 * changing it would, and arms its task inputs again through the scheduler
 * (setTaskInputOperationalStatus), so the engine runs the job on its own timer; then waits for
 * what the job leaves in the database.
 */
public class ScheduledRun
{
	/** Runs the named schedule's task inputs about one second from now. */
	public static void fireSoon(String scheduleName) throws Exception
	{
		RunningServer.start();
		long id = ((Number) value("select SCHEDULE_ID from Schedule where SCHEDULE_NAME = ?", scheduleName)).longValue();
		long at = System.currentTimeMillis() + 1000;
		// This is read before the overwrite and put back after arming. It is null when the
		// schedule has no Periodic row.
		Object oldStart = value("select START_DATE from Periodic where SCHEDULE_ID = ?", new Long(id));
		if (exists("select 1 from Periodic where SCHEDULE_ID = ?", new Long(id)))
		{
			// START_DATE as the column holds it: milliseconds, or a date and time
			boolean millis = exists("select 1 from information_schema.COLUMNS where TABLE_SCHEMA = database() and TABLE_NAME = 'Periodic' and COLUMN_NAME = 'START_DATE' and DATA_TYPE = 'bigint'");
			// The Timestamp is rounded up to the next whole second after at. For example, at =
			// ...500 becomes at + 500, and an exact second becomes at + 1000.
			sql("update Periodic set START_DATE = ? where SCHEDULE_ID = ?", millis ? (Object) new Long(at) : new java.sql.Timestamp(at + 1000 - at % 1000), new Long(id));
		}
		else
		{
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(at + 1000);
			// Seconds since midnight: 14:05:30 gives 14*3600 + 5*60 + 30 = 50730. Calendar.MONTH
			// is zero-based and is stored as given.
			int tod = c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
			sql("update Calendar set REPEAT_FREQUENCY = 'NONE', YEAR_OF_DECADE = ?, MONTH_OF_YEAR = ?, DATE_OF_MONTH = ?, TIME_OF_DAY = ?, UNIT_OF_TIME = 'seconds' where SCHEDULE_ID = ?",
					new Integer(c.get(Calendar.YEAR)), new Integer(c.get(Calendar.MONTH)), new Integer(c.get(Calendar.DATE)), new Long(tod), new Long(id));
		}
		List ids = new ArrayList();
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			PreparedStatement ps = con.prepareStatement("select INSTANCE_ID from Task_Input where SCHEDULE_ID = ?");
			ps.setLong(1, id);
			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				ids.add(new Long(rs.getLong(1)));
			}
		}
		finally
		{
			con.close();
		}
		// With no input there is nothing to arm, so the job would never run.
		if (ids.isEmpty())
		{
			throw new AssertionError("No task input on schedule " + scheduleName);
		}
		for (int i = 0; i < ids.size(); i++)
		{
			// Enabling again makes the scheduler take up the moved time.
			Scheduler.getInstance().setTaskInputOperationalStatus((Long) ids.get(i), WorkEngineConstants.ENABLE);
		}
		if (exists("select 1 from Periodic where SCHEDULE_ID = ?", new Long(id)))
		{
			// Only a Periodic start is restored. A changed Calendar row stays as set.
			sql("update Periodic set START_DATE = ? where SCHEDULE_ID = ?", oldStart, new Long(id));
		}
	}

	/** Collects the messages logged from now on by the named logger. */
	public static List watch(String loggerName)
	{
		// The logger publishes from server threads while the test reads. await locks the list
		// while it iterates.
		final List messages = java.util.Collections.synchronizedList(new ArrayList());
		// The handler is never removed. Every later message of this logger is added to the list.
		java.util.logging.Logger.getLogger(loggerName).addHandler(new java.util.logging.Handler()
		{
			public void publish(java.util.logging.LogRecord r)
			{
				// getMessage is the raw message before parameters are filled in, so await matches
				// its leading text.
				messages.add(r.getMessage());
			}

			public void flush()
			{
			}

			public void close()
			{
			}
		});
		return messages;
	}

	/** Waits up to the seconds given for a watched message that starts with the text. */
	public static boolean await(int seconds, List messages, String text) throws Exception
	{
		long end = System.currentTimeMillis() + seconds * 1000L;
		// do-while checks the messages at least once, even for 0 seconds.
		do
		{
			synchronized (messages)
			{
				for (int i = 0; i < messages.size(); i++)
				{
					if (String.valueOf(messages.get(i)).startsWith(text))
					{
						return true;
					}
				}
			}
			Thread.sleep(250);
		}
		while (System.currentTimeMillis() < end);
		return false;
	}

	/** Waits up to the seconds given for the query to return a row; false if it never does. */
	public static boolean await(int seconds, String query, Object... args) throws Exception
	{
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (System.currentTimeMillis() < end)
		{
			if (exists(query, args))
			{
				return true;
			}
			Thread.sleep(250);
		}
		// A last check after the deadline counts a row that appeared during the final sleep.
		return exists(query, args);
	}

	public static boolean exists(String query, Object... args) throws Exception
	{
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			return prepare(con, query, args).executeQuery().next();
		}
		finally
		{
			con.close();
		}
	}

	/** The first column of the first row, or null. */
	public static Object value(String query, Object... args) throws Exception
	{
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			ResultSet rs = prepare(con, query, args).executeQuery();
			return rs.next() ? rs.getObject(1) : null;
		}
		finally
		{
			con.close();
		}
	}

	/** Runs an insert or update; returns the generated key of an insert, if any. */
	public static long sql(String statement, Object... args) throws Exception
	{
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			PreparedStatement ps = con.prepareStatement(statement, PreparedStatement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < args.length; i++)
			{
				ps.setObject(i + 1, args[i]);
			}
			ps.executeUpdate();
			ResultSet rs = ps.getGeneratedKeys();
			// Returns -1 when the statement makes no key, as an update does.
			return rs.next() ? rs.getLong(1) : -1;
		}
		finally
		{
			con.close();
		}
	}

	private static PreparedStatement prepare(Connection con, String query, Object[] args) throws Exception
	{
		PreparedStatement ps = con.prepareStatement(query);
		for (int i = 0; i < args.length; i++)
		{
			ps.setObject(i + 1, args[i]);
		}
		return ps;
	}
}
