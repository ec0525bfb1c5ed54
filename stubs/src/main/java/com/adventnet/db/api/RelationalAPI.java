// Stand-in for the maker's relational API: connections to the database, and select queries made
// into SQL (values as parameters, or written out for getSelectSQL) and run.
package com.adventnet.db.api;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.GroupByClause;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Query;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.persistence.internal.GeneratedKey;
import com.adventnet.persistence.internal.Store;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RelationalAPI
{
	private static final Logger logger = Logger.getLogger(RelationalAPI.class.getName());
	private static final RelationalAPI instance = new RelationalAPI();

	public static RelationalAPI getInstance()
	{
		return instance;
	}

	/** A connection to the database; the caller closes it. Inside a user transaction it is the transaction's. */
	public Connection getConnection() throws SQLException
	{
		return Store.getConnection();
	}

	/** Runs the select query on the connection; the caller closes the DataSet. */
	public DataSet executeQuery(Query query, Connection connection) throws QueryConstructionException, SQLException
	{
		List params = new ArrayList();
		SelectQuery q = (SelectQuery) getModifiedQuery(query);
		String sql = select(q, params);
		logger.log(Level.FINE, "executeQuery: {0} {1}", new Object[]{sql, params});
		PreparedStatement ps = connection.prepareStatement(sql);
		bind(ps, params);
		return new DataSet(ps.executeQuery(), ps, q.getSelectColumns());
	}

	/** The SQL of the select query, with its values written out. */
	public String getSelectSQL(Query query) throws QueryConstructionException
	{
		return select((SelectQuery) getModifiedQuery(query), null);
	}

	/**
	 * A copy of the select query with each "table.*" column given as the table's columns, and a "*"
	 * of no table as the columns of every table of the query.
	 */
	public Query getModifiedQuery(Query query) throws QueryConstructionException
	{
		SelectQueryImpl copy = (SelectQueryImpl) ((SelectQueryImpl) query).clone();
		List cols = copy.getSelectColumns();
		for (int i = 0; i < cols.size(); i++)
		{
			Column c = (Column) cols.get(i);
			if (c.getFunction() == null && "*".equals(c.getColumnName()))
			{
				List all = new ArrayList();
				List tables = c.getTableAlias() == null ? copy.getTableList() : Collections.singletonList(tableOf(copy, c.getTableAlias()));
				for (int t = 0; t < tables.size(); t++)
				{
					Table table = (Table) tables.get(t);
					all.addAll(columnsOf(table, table.getTableAlias()));
				}
				cols.remove(i);
				cols.addAll(i, all);
				i += all.size() - 1;
			}
		}
		return copy;
	}

	/** The first primary-key column of the table. */
	public String getPKColumn(String tableName) throws QueryConstructionException
	{
		TableDefinition td = MetaDataUtil.findTable(tableName);
		if (td == null || td.getPrimaryKey() == null)
		{
			throw new QueryConstructionException("No primary key known for " + tableName);
		}
		return (String) td.getPrimaryKey().getColumnList().get(0);
	}

	// --- SQL making, for the persistence stand-in as well

	/** The table of the query that has the alias. */
	public static Table tableOf(SelectQuery q, String alias) throws QueryConstructionException
	{
		List tables = q.getTableList();
		for (int i = 0; i < tables.size(); i++)
		{
			Table t = (Table) tables.get(i);
			if (t.getTableAlias().equalsIgnoreCase(alias))
			{
				return t;
			}
		}
		for (int i = 0; i < tables.size(); i++)
		{
			Table t = (Table) tables.get(i);
			if (t.getTableName().equalsIgnoreCase(alias))
			{
				return t;
			}
		}
		throw new QueryConstructionException("No table " + alias + " in the query");
	}

	/** Columns for all columns of the table under the alias. */
	public static List columnsOf(Table t, String alias) throws QueryConstructionException
	{
		TableDefinition td = MetaDataUtil.findTable(t.getTableName());
		if (td == null)
		{
			throw new QueryConstructionException("Unknown table " + t.getTableName());
		}
		List l = new ArrayList();
		List names = td.getColumnNames();
		for (int i = 0; i < names.size(); i++)
		{
			l.add(new Column(alias, (String) names.get(i)));
		}
		return l;
	}

	private static final Set RESERVED = reservedWords();

	private static Set reservedWords()
	{
		Set words = new HashSet();
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(RelationalAPI.class.getResourceAsStream("reserved-words.txt"), "UTF-8"));
			for (String line; (line = in.readLine()) != null;)
			{
				if (!line.startsWith("#"))
				{
					words.addAll(Arrays.asList(line.trim().split("\\s+")));
				}
			}
			in.close();
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		return words;
	}

	/**
	 * A plain name goes into the SQL as it is (the program does text replacements on the SQL it is
	 * given, e.g. on "alias.COLUMN" in chart queries); a reserved word or any other name is quoted.
	 */
	public static String quote(String identifier)
	{
		return identifier.matches("[A-Za-z_][A-Za-z0-9_]*") && !RESERVED.contains(identifier.toUpperCase()) ? identifier : "`" + identifier.replace("`", "``") + "`";
	}

	private static String table(Table t)
	{
		return quote(t.getTableName()) + (t.getTableAlias().equals(t.getTableName()) ? "" : " " + quote(t.getTableAlias()));
	}

	public static String column(Column c)
	{
		if (c.getFunction() != null)
		{
			String inner = column(c.getInnerColumn());
			return "DISTINCT".equals(c.getFunction()) ? "DISTINCT " + inner : c.getFunction() + "(" + inner + ")";
		}
		String name = "*".equals(c.getColumnName()) ? "*" : quote(c.getColumnName());
		return c.getTableAlias() == null ? name : quote(c.getTableAlias()) + "." + name;
	}

	/** The select SQL; values go into params as ? or, with params null, are written out. */
	public String select(SelectQuery q, List params) throws QueryConstructionException
	{
		List tables = q.getTableList();
		// This always writes MySQL syntax, with backtick quoting and "LIMIT offset, count",
		// whatever the database. The framework instead has the adapter for each database server
		// produce the SQL.
		StringBuilder sb = new StringBuilder("SELECT ");
		List cols = q.getSelectColumns();
		if (cols.isEmpty())
		{
			for (int i = 0; i < tables.size(); i++)
			{
				sb.append(i > 0 ? ", " : "").append(quote(((Table) tables.get(i)).getTableAlias())).append(".*");
			}
		}
		for (int i = 0; i < cols.size(); i++)
		{
			Column c = (Column) cols.get(i);
			sb.append(i > 0 ? ", " : "").append(column(c));
			if (c.getColumnAlias() != null)
			{
				sb.append(" AS ").append(quote(c.getColumnAlias()));
			}
			else if (c.getFunction() != null && !"DISTINCT".equals(c.getFunction()))
			{
				// an aggregate is known by its column name (callers rename it with setColumnName)
				sb.append(" AS ").append(quote(c.getColumnName()));
			}
		}
		sb.append(" FROM ").append(table((Table) tables.get(0)));
		List joins = q.getJoins();
		for (int i = 0; i < joins.size(); i++)
		{
			Join j = (Join) joins.get(i);
			sb.append(j.getJoinType() == Join.LEFT_JOIN ? " LEFT JOIN " : " INNER JOIN ").append(table(j.getReferencedTable())).append(" ON ");
			if (j.getCriteria() != null)
			{
				sb.append(where(j.getCriteria(), params));
				continue;
			}
			String[] b = j.getBaseColumns();
			String[] r = j.getReferencedColumns();
			for (int k = 0; k < b.length; k++)
			{
				sb.append(k > 0 ? " AND " : "").append(quote(j.getBaseTableAlias())).append('.').append(quote(b[k])).append(" = ").append(quote(j.getReferencedTableAlias())).append('.').append(quote(r[k]));
			}
		}
		if (q.getCriteria() != null)
		{
			sb.append(" WHERE ").append(where(q.getCriteria(), params));
		}
		GroupByClause g = q.getGroupByClause();
		if (g != null && !g.getGroupByColumns().isEmpty())
		{
			sb.append(" GROUP BY ");
			List gc = g.getGroupByColumns();
			for (int i = 0; i < gc.size(); i++)
			{
				sb.append(i > 0 ? ", " : "").append(column((Column) gc.get(i)));
			}
			if (g.getCriteriaForHavingClause() != null)
			{
				sb.append(" HAVING ").append(where(g.getCriteriaForHavingClause(), params));
			}
		}
		List sorts = q.getSortColumns();
		for (int i = 0; i < sorts.size(); i++)
		{
			SortColumn s = (SortColumn) sorts.get(i);
			Column c = s.getColumn();
			String name = c.getTableAlias() == null && c.getColumnAlias() == null ? quote(c.getColumnName()) : c.getTableAlias() == null ? quote(c.getColumnAlias()) : column(c);
			sb.append(i > 0 ? ", " : " ORDER BY ").append(name).append(s.isAscending() ? " ASC" : " DESC");
		}
		Range range = q.getRange();
		if (range != null && range.getNumberOfObjects() > 0)
		{
			sb.append(" LIMIT ").append(Math.max(range.getStartIndex() - 1, 0)).append(", ").append(range.getNumberOfObjects());
		}
		return sb.toString();
	}

	/** The criteria as an SQL condition; values go into params as ? or, with params null, are written out. */
	public static String where(Criteria c, List params) throws QueryConstructionException
	{
		String s;
		if (c.getLeftCriteria() != null)
		{
			s = "(" + where(c.getLeftCriteria(), params) + " " + c.getOperator() + " " + where(c.getRightCriteria(), params) + ")";
		}
		else
		{
			s = compare(c, params);
		}
		return c.isNegated() ? "NOT " + s : s;
	}

	private static String compare(Criteria c, List params) throws QueryConstructionException
	{
		String col = column(c.getColumn());
		Object v = GeneratedKey.resolve(c.getValue());
		int op = c.getComparator();
		if (v instanceof Column)
		{
			String[] ops = {"=", "<>", "LIKE", "NOT LIKE", ">=", ">", "<=", "<"};
			if (op < 0 || op >= ops.length)
			{
				throw new QueryConstructionException("Comparator " + op + " not usable between columns");
			}
			return "(" + col + " " + ops[op] + " " + column((Column) v) + ")";
		}
		if ((op == QueryConstants.EQUAL || op == QueryConstants.NOT_EQUAL) && v != null && (v.getClass().isArray() || v instanceof java.util.Collection))
		{
			op += 8;
		}
		switch (op)
		{
			case QueryConstants.EQUAL:
			case QueryConstants.LIKE:
				if (v == null)
				{
					return "(" + col + " IS NULL)";
				}
				return op == QueryConstants.EQUAL ? "(" + col + " = " + value(v, params) + ")" : "(" + col + " LIKE " + value(pattern(v), params) + ")";
			case QueryConstants.NOT_EQUAL:
			case QueryConstants.NOT_LIKE:
				if (v == null)
				{
					return "(" + col + " IS NOT NULL)";
				}
				return op == QueryConstants.NOT_EQUAL ? "(" + col + " <> " + value(v, params) + ")" : "(" + col + " NOT LIKE " + value(pattern(v), params) + ")";
			case QueryConstants.GREATER_EQUAL:
				return "(" + col + " >= " + value(v, params) + ")";
			case QueryConstants.GREATER_THAN:
				return "(" + col + " > " + value(v, params) + ")";
			case QueryConstants.LESS_EQUAL:
				return "(" + col + " <= " + value(v, params) + ")";
			case QueryConstants.LESS_THAN:
				return "(" + col + " < " + value(v, params) + ")";
			case QueryConstants.IN:
			case QueryConstants.NOT_IN:
				List values = WritableDataObject.values(v);
				if (values.isEmpty())
				{
					return op == QueryConstants.IN ? "(1 = 0)" : "(1 = 1)";
				}
				StringBuilder sb = new StringBuilder("(").append(col).append(op == QueryConstants.IN ? " IN (" : " NOT IN (");
				for (int i = 0; i < values.size(); i++)
				{
					sb.append(i > 0 ? ", " : "").append(value(values.get(i), params));
				}
				return sb.append("))").toString();
			default:
				throw new QueryConstructionException("Unknown comparator " + op + " in " + c);
		}
	}

	/** A LIKE pattern: '*' stands for any text, and % _ \ are taken literally. */
	private static String pattern(Object v)
	{
		return v.toString().replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_").replace('*', '%');
	}

	private static String value(Object v, List params)
	{
		v = GeneratedKey.resolve(v);
		if (v instanceof java.util.Date && !(v instanceof java.sql.Timestamp) && !(v instanceof java.sql.Date) && !(v instanceof java.sql.Time))
		{
			v = new java.sql.Timestamp(((java.util.Date) v).getTime());
		}
		if (v instanceof Character)
		{
			v = v.toString();
		}
		if (params != null)
		{
			params.add(v);
			return "?";
		}
		if (v == null)
		{
			return "NULL";
		}
		if (v instanceof String && ((String) v).matches("\\$P\\{\\w+\\}"))
		{
			return (String) v;	// a report parameter ($P{fromdate}) in the SQL text of a report: the report fills it in
		}
		if (v instanceof Number)
		{
			return v.toString();
		}
		if (v instanceof Boolean)
		{
			return ((Boolean) v).booleanValue() ? "1" : "0";
		}
		if (v instanceof java.util.Date)
		{
			return "'" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((java.util.Date) v) + "'";
		}
		return "'" + v.toString().replace("\\", "\\\\").replace("'", "''") + "'";
	}

	public static void bind(PreparedStatement ps, List params) throws SQLException
	{
		for (int i = 0; i < params.size(); i++)
		{
			Object v = params.get(i);
			if (v == null)
			{
				ps.setNull(i + 1, java.sql.Types.NULL);
			}
			else
			{
				ps.setObject(i + 1, v);
			}
		}
	}
}
