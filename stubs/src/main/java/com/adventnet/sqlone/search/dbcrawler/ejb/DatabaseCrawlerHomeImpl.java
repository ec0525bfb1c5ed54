/*
 * Stand-in for the database crawler, bound under the "DatabaseCrawler" JNDI name. The database
 * search stand-in reads the tables themselves with SQL LIKE, so there is no word index to build:
 * crawling an application reads afresh which character columns its searched tables have and
 * marks the application indexed (AppIndexingInfo STATUS 1); counting the rows of those tables
 * gives their weights, kept in TableWeight, the search's table the search service names.
 */
package com.adventnet.sqlone.search.dbcrawler.ejb;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.persistence.DataObject;
import com.adventnet.sqlone.search.dbcrawler.CrawlerException;
import com.adventnet.sqlone.search.dbsearch.SearchTables;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DatabaseCrawlerHomeImpl implements DatabaseCrawlerRemoteHome, DatabaseCrawlerRemote
{
	private static Logger logger = Logger.getLogger(DatabaseCrawlerHomeImpl.class.getName());

	public DatabaseCrawlerRemote create()
	{
		return this;
	}

	public void populateMetaDataInformation(String appName) throws CrawlerException
	{
		crawl(appName);
	}

	public void startCrawling(String appName) throws CrawlerException
	{
		crawl(appName);
	}

	public void synchronizeIndex(String appName) throws CrawlerException
	{
		crawl(appName);
	}

	/** Re-reads the columns of the application's tables that the changed rows belong to. */
	public void indexDataObject(String appName, DataObject dataObject) throws CrawlerException
	{
		List tables = SearchTables.getTables(appName);
		List changed = dataObject.getTableNames();
		for (Iterator it = changed.iterator(); it.hasNext();)
		{
			if (tables.contains(it.next()))
			{
				crawl(appName);
				return;
			}
		}
	}

	public void updateTableWeights(String appName) throws CrawlerException
	{
		try
		{
			Connection con = RelationalAPI.getInstance().getConnection();
			try
			{
				Statement st = con.createStatement();
				PreparedStatement store = con.prepareStatement("REPLACE INTO TableWeight (APPLICATIONNAME, TABLENAME, WEIGHT) VALUES (?, ?, ?)");
				for (Iterator it = SearchTables.getTables(appName).iterator(); it.hasNext();)
				{
					String table = (String) it.next();
					ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM `" + table + "`");
					rs.next();
					store.setString(1, appName);
					store.setString(2, table);
					store.setLong(3, rs.getLong(1));
					store.executeUpdate();
					logger.log(Level.INFO, "Weight of {0} in {1}: {2} rows", new Object[] { table, appName, Long.valueOf(rs.getLong(1)) });
					rs.close();
				}
				store.close();
				st.close();
			}
			finally
			{
				con.close();
			}
		}
		catch (SQLException e)
		{
			throw new CrawlerException("Table weights of " + appName + " not updated", e);
		}
	}

	private void crawl(String appName) throws CrawlerException
	{
		try
		{
			int count = SearchTables.refresh(appName);
			Connection con = RelationalAPI.getInstance().getConnection();
			try
			{
				PreparedStatement ps = con.prepareStatement("UPDATE AppIndexingInfo SET STATUS = 1 WHERE APPLICATIONNAME = ? AND STATUS = 0");
				ps.setString(1, appName);
				ps.executeUpdate();
				ps.close();
			}
			finally
			{
				con.close();
			}
			logger.log(Level.INFO, "Crawled {0}: {1} searchable columns", new Object[] { appName, Integer.valueOf(count) });
		}
		catch (SQLException e)
		{
			throw new CrawlerException("Crawling " + appName + " failed", e);
		}
	}
}
