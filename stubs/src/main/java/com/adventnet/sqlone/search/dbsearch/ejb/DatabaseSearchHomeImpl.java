/*
 * Stand-in for the database search, bound under the "DatabaseSearch" JNDI name. It searches with
 * SQL LIKE over the character columns of the tables each application names in
 * sqlone/search/search-tables.properties, and answers for every table that holds the words with
 * a query whose criteria pick those rows.
 */
package com.adventnet.sqlone.search.dbsearch.ejb;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.sqlone.search.dbsearch.SearchTables;
import com.adventnet.sqlone.search.dbsearch.TableOutput;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DatabaseSearchHomeImpl implements DatabaseSearchRemoteHome, DatabaseSearchRemote
{
	private static Logger logger = Logger.getLogger(DatabaseSearchHomeImpl.class.getName());
	private static final Pattern TERM = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	public DatabaseSearchRemote create()
	{
		return this;
	}

	public HashMap getTablesContainingWord(String searchString, boolean anyWord) throws SQLException
	{
		List terms = new ArrayList();
		if (searchString != null)
		{
			Matcher m = TERM.matcher(searchString);
			while (m.find())
			{
				String term = m.group(1) != null ? "*" + m.group(1).trim() + "*" : m.group(2);
				if (term.replace("*", "").length() > 0)
				{
					terms.add(term);
				}
			}
		}
		if (terms.isEmpty())
		{
			return null;
		}
		HashMap result = new HashMap();
		Map apps = SearchTables.getApplications();
		for (Iterator it = apps.keySet().iterator(); it.hasNext();)
		{
			String app = (String) it.next();
			ArrayList outputs = new ArrayList();
			for (Iterator tit = SearchTables.getTables(app).iterator(); tit.hasNext();)
			{
				String table = (String) tit.next();
				List cols = SearchTables.getColumns(table);
				if (!cols.isEmpty() && holdsWords(table, cols, terms, anyWord))
				{
					outputs.add(new TableOutput(table, query(table, cols, terms, anyWord)));
				}
			}
			if (!outputs.isEmpty())
			{
				result.put(app, outputs);
			}
		}
		logger.log(Level.FINE, "Search for {0} found {1}", new Object[] { terms, result });
		return result.isEmpty() ? null : result;
	}

	/** Whether any row of the table holds the words, by a SQL LIKE query with the words as parameters. */
	private boolean holdsWords(String table, List cols, List terms, boolean anyWord) throws SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT 1 FROM `").append(table).append("` WHERE ");
		for (int t = 0; t < terms.size(); t++)
		{
			sql.append(t == 0 ? "(" : anyWord ? " OR (" : " AND (");
			for (int c = 0; c < cols.size(); c++)
			{
				sql.append(c == 0 ? "`" : " OR `").append(cols.get(c)).append("` LIKE ?");
			}
			sql.append(')');
		}
		sql.append(" LIMIT 1");
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			PreparedStatement ps = con.prepareStatement(sql.toString());
			int index = 1;
			for (int t = 0; t < terms.size(); t++)
			{
				String pattern = likePattern((String) terms.get(t));
				for (int c = 0; c < cols.size(); c++)
				{
					ps.setString(index++, pattern);
				}
			}
			ResultSet rs = ps.executeQuery();
			boolean found = rs.next();
			rs.close();
			ps.close();
			return found;
		}
		finally
		{
			con.close();
		}
	}

	/** "*word*" as a LIKE pattern: the word's own % and _ are taken literally, * is any text. */
	private static String likePattern(String term)
	{
		StringBuffer pattern = new StringBuffer();
		for (int i = 0; i < term.length(); i++)
		{
			char ch = term.charAt(i);
			if (ch == '*')
			{
				pattern.append('%');
			}
			else
			{
				if (ch == '%' || ch == '_' || ch == '\\')
				{
					pattern.append('\\');
				}
				pattern.append(ch);
			}
		}
		return pattern.toString();
	}

	private static SelectQuery query(String table, List cols, List terms, boolean anyWord)
	{
		Criteria all = null;
		for (int t = 0; t < terms.size(); t++)
		{
			Criteria term = null;
			for (int c = 0; c < cols.size(); c++)
			{
				Criteria crit = new Criteria(new Column(table, (String) cols.get(c)), terms.get(t), QueryConstants.LIKE);
				term = term == null ? crit : term.or(crit);
			}
			all = all == null ? term : anyWord ? all.or(term) : all.and(term);
		}
		SelectQuery query = new SelectQueryImpl(new Table(table));
		query.setCriteria(all);
		return query;
	}
}
