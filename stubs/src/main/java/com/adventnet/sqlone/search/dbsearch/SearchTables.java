/*
 * Part of the stand-in for the database search: which tables each application searches (read
 * from sqlone/search/search-tables.properties, "application = table,table,..."), and the
 * character columns of those tables, read from the database's own metadata. The crawler stand-in
 * refreshes the columns; the search reads them.
 */
package com.adventnet.sqlone.search.dbsearch;

import com.adventnet.db.api.RelationalAPI;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SearchTables
{
	private static Logger logger = Logger.getLogger(SearchTables.class.getName());

	private static Map applications = null;
	private static final Map columns = new HashMap();

	/** Application name to its list of table names, in the order of the settings file. */
	public static synchronized Map getApplications()
	{
		if (applications == null)
		{
			applications = new LinkedHashMap();
			Properties props = new Properties();
			try
			{
				InputStream in = SearchTables.class.getClassLoader().getResourceAsStream("sqlone/search/search-tables.properties");
				if (in != null)
				{
					props.load(in);
					in.close();
				}
			}
			catch (Exception e)
			{
				logger.log(Level.WARNING, "Search settings not read", e);
			}
			for (Iterator it = props.keySet().iterator(); it.hasNext();)
			{
				String app = (String) it.next();
				applications.put(app, Arrays.asList(props.getProperty(app).trim().split("\\s*,\\s*")));
			}
		}
		return applications;
	}

	/** The tables of one application; an empty list for an unknown application. */
	public static List getTables(String appName)
	{
		List tables = (List) getApplications().get(appName);
		return tables == null ? new ArrayList() : tables;
	}

	/** The character columns of a table, read from the database the first time. */
	public static synchronized List getColumns(String table) throws SQLException
	{
		List list = (List) columns.get(table);
		if (list == null)
		{
			list = readColumns(table);
			columns.put(table, list);
		}
		return list;
	}

	/** Reads the columns of every table of the application afresh; returns how many were found. */
	public static synchronized int refresh(String appName) throws SQLException
	{
		int count = 0;
		for (Iterator it = getTables(appName).iterator(); it.hasNext();)
		{
			String table = (String) it.next();
			List list = readColumns(table);
			columns.put(table, list);
			count += list.size();
		}
		logger.log(Level.FINE, "Searchable columns of {0}: {1}", new Object[] { appName, Integer.valueOf(count) });
		return count;
	}

	private static List readColumns(String table) throws SQLException
	{
		List list = new ArrayList();
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			DatabaseMetaData meta = con.getMetaData();
			ResultSet rs = meta.getColumns(con.getCatalog(), null, table, "%");
			while (rs.next())
			{
				switch (rs.getInt("DATA_TYPE"))
				{
					case Types.CHAR:
					case Types.VARCHAR:
					case Types.LONGVARCHAR:
					case Types.CLOB:
					case Types.NCHAR:
					case Types.NVARCHAR:
					case Types.LONGNVARCHAR:
						list.add(rs.getString("COLUMN_NAME"));
						break;
					default:
						break;
				}
			}
			rs.close();
		}
		finally
		{
			con.close();
		}
		return list;
	}
}
