// Part of the persistence stand-in: JDBC connections to the database named in
// ../server/default/deploy/mysql-ds.xml, the connection of the thread's user transaction (and what
// waits for its commit), and the turning of server errors into DataAccessException with the server's own error code.
package com.adventnet.persistence.internal;

import com.adventnet.persistence.DataAccessException;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store
{
	private static final Logger logger = Logger.getLogger(Store.class.getName());
	private static final String[] DS_FILES = {"../server/default/deploy/mysql-ds.xml", "server/default/deploy/mysql-ds.xml"};

	private static String url;
	private static String user;
	private static String password;
	private static String dataSourceName;
	private static final Deque idle = new ArrayDeque();
	private static final ThreadLocal txConnection = new ThreadLocal();
	private static final Map afterCommit = Collections.synchronizedMap(new IdentityHashMap());

	/** A unit of work on one connection. */
	public interface Work<T>
	{
		T run(Connection c) throws SQLException, DataAccessException;
	}

	private Store()
	{
	}

	private static synchronized void init() throws SQLException
	{
		if (url != null)
		{
			return;
		}
		String xml = null;
		for (int i = 0; i < DS_FILES.length && xml == null; i++)
		{
			File f = new File(DS_FILES[i]);
			try
			{
				xml = f.isFile() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : null;
			}
			catch (java.io.IOException e)
			{
				throw new SQLException("Cannot read " + f + ": " + e);
			}
		}
		if (xml == null)
		{
			throw new SQLException("Data source file not found: " + DS_FILES[0] + " (from " + new File(".").getAbsolutePath() + ")");
		}
		String u = element(xml, "connection-url");
		String driver = element(xml, "driver-class");
		try
		{
			Class.forName(driver != null ? driver : "com.mysql.jdbc.Driver");
		}
		catch (ClassNotFoundException e)
		{
			throw new SQLException("JDBC driver not found: " + driver);
		}
		dataSourceName = element(xml, "jndi-name");
		user = element(xml, "user-name");
		password = element(xml, "password");
		url = u + (u.indexOf('?') < 0 ? "?" : "&") + "useUnicode=true&characterEncoding=UTF-8&useSSL=false&zeroDateTimeBehavior=convertToNull";
		logger.log(Level.INFO, "Persistence connects to {0}", u);
	}

	private static String element(String xml, String name)
	{
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1).trim() : null;
	}

	/** A pooled connection in auto-commit mode; give it back with release. */
	static Connection take() throws SQLException
	{
		init();
		while (true)
		{
			Connection c;
			synchronized (idle)
			{
				c = (Connection) idle.poll();
			}
			if (c == null)
			{
				return DriverManager.getConnection(url, user, password == null ? "" : password);
			}
			if (c.isValid(2))
			{
				return c;
			}
			close(c);
		}
	}

	static void release(Connection c)
	{
		try
		{
			if (!c.getAutoCommit())
			{
				c.rollback();
				c.setAutoCommit(true);
			}
			synchronized (idle)
			{
				if (idle.size() < 20)
				{
					idle.push(c);
					return;
				}
			}
		}
		catch (SQLException e)
		{
			logger.log(Level.FINE, "Dropping connection", e);
		}
		close(c);
	}

	static void close(Connection c)
	{
		try
		{
			c.close();
		}
		catch (SQLException e)
		{
			logger.log(Level.FINE, "Closing connection", e);
		}
	}

	/** The connection of the thread's user transaction, or null. */
	static Connection current()
	{
		return (Connection) txConnection.get();
	}

	static void bind(Connection c)
	{
		if (c == null)
		{
			txConnection.remove();
		}
		else
		{
			txConnection.set(c);
		}
	}

	/** The JNDI name of the data source, as mysql-ds.xml gives it. */
	public static String getDataSourceName() throws SQLException
	{
		init();
		return dataSourceName;
	}

	/** Runs the action once the thread's transaction commits (none on rollback), or now when none is begun. */
	public static void afterCommit(Runnable action)
	{
		Connection tx = current();
		if (tx == null)
		{
			action.run();
			return;
		}
		synchronized (afterCommit)
		{
			List l = (List) afterCommit.get(tx);
			if (l == null)
			{
				afterCommit.put(tx, l = new ArrayList());
			}
			l.add(action);
		}
	}

	/** Runs (committed) or drops the actions waiting for the end of the transaction of the connection. */
	static void ended(Connection tx, boolean committed)
	{
		List l = (List) afterCommit.remove(tx);
		for (int i = 0; committed && l != null && i < l.size(); i++)
		{
			((Runnable) l.get(i)).run();
		}
	}

	/**
	 * Runs the work on the thread's transaction connection, or else on a pooled connection as one
	 * transaction of its own.
	 */
	public static <T> T run(Work<T> work) throws DataAccessException
	{
		Connection tx = current();
		if (tx != null)
		{
			try
			{
				return work.run(tx);
			}
			catch (SQLException e)
			{
				throw error(e);
			}
		}
		Connection c = null;
		try
		{
			c = take();
			c.setAutoCommit(false);
			T result = work.run(c);
			c.commit();
			return result;
		}
		catch (SQLException e)
		{
			throw error(e);
		}
		finally
		{
			if (c != null)
			{
				release(c);
			}
		}
	}

	/**
	 * A connection for the caller to use and close: the thread's transaction connection (whose
	 * close then does nothing) or a pooled one (whose close gives it back).
	 */
	public static Connection getConnection() throws SQLException
	{
		final Connection tx = current();
		final Connection c = tx != null ? tx : take();
		return (Connection) Proxy.newProxyInstance(Store.class.getClassLoader(), new Class[]{Connection.class}, new InvocationHandler()
		{
			private boolean closed;

			public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
			{
				String n = m.getName();
				if (n.equals("close"))
				{
					if (!closed && tx == null)
					{
						release(c);
					}
					closed = true;
					return null;
				}
				if (n.equals("isClosed"))
				{
					return closed || c.isClosed();
				}
				try
				{
					return m.invoke(c, args);
				}
				catch (InvocationTargetException e)
				{
					throw e.getCause();
				}
			}
		});
	}

	/** The server's error as a DataAccessException carrying the server's own error code. */
	public static DataAccessException error(SQLException e)
	{
		DataAccessException dae = new DataAccessException(e.getMessage(), e.getErrorCode());
		dae.initCause(e);
		return dae;
	}
}
