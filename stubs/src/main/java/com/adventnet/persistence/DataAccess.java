// Stand-in for the maker's data access: reads rows into DataObjects and writes DataObjects'
// changes with SQL over JDBC (in the thread's user transaction when one is begun). A new row's
// store-generated key is taken at the add, and every row of the DataObject given the key object
// of that row gets the generated value. Each committed DataObject write is published on
// topic/DataModelTopic.
package com.adventnet.persistence;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.PrimaryKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.QueryConstructionException;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.persistence.internal.GeneratedKey;
import com.adventnet.persistence.internal.Store;
import com.adventnet.persistence.internal.UserTransactionImpl;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.InitialContext;
import javax.transaction.TransactionManager;

public class DataAccess
{
	private static final Logger logger = Logger.getLogger(DataAccess.class.getName());
	private static final Map lastGenerated = new HashMap();
	private static Properties personalities;

	public static DataObject constructDataObject()
	{
		return new WritableDataObject();
	}

	public static TransactionManager getTransactionManager()
	{
		return new UserTransactionImpl();
	}

	// --- reading

	public static DataObject get(final SelectQuery query) throws DataAccessException
	{
		final SelectQuery q;
		final List params = new ArrayList();
		final String sql;
		try
		{
			q = (SelectQuery) RelationalAPI.getInstance().getModifiedQuery(query);
			if (q.getSelectColumns().isEmpty())
			{
				List tables = q.getTableList();
				for (int i = 0; i < tables.size(); i++)
				{
					Table t = (Table) tables.get(i);
					q.addSelectColumns(RelationalAPI.columnsOf(t, t.getTableAlias()));
				}
			}
			sql = RelationalAPI.getInstance().select(q, params);
		}
		catch (QueryConstructionException e)
		{
			throw new DataAccessException(e.getMessage());
		}
		logger.log(Level.FINE, "get: {0} {1}", new Object[]{sql, params});
		return Store.run(new Store.Work<DataObject>()
		{
			public DataObject run(Connection c) throws SQLException, DataAccessException
			{
				PreparedStatement ps = c.prepareStatement(sql);
				try
				{
					RelationalAPI.bind(ps, params);
					return read(q, ps.executeQuery());
				}
				finally
				{
					ps.close();
				}
			}
		});
	}

	/** The result rows split into rows of the query's tables, each row once. */
	private static DataObject read(SelectQuery q, ResultSet rs) throws SQLException, DataAccessException
	{
		List cols = q.getSelectColumns();
		List aliases = new ArrayList();
		Map tableOf = new HashMap();
		Map colsOf = new HashMap();	// alias -> positions
		for (int i = 0; i < cols.size(); i++)
		{
			Column c = (Column) cols.get(i);
			if ((c.getFunction() != null && !"DISTINCT".equals(c.getFunction())) || c.getTableAlias() == null)
			{
				continue;
			}
			String a = c.getTableAlias().toLowerCase();
			if (!colsOf.containsKey(a))
			{
				try
				{
					tableOf.put(a, RelationalAPI.tableOf(q, c.getTableAlias()).getTableName());
				}
				catch (QueryConstructionException e)
				{
					throw new DataAccessException(e.getMessage());
				}
				colsOf.put(a, new ArrayList());
				aliases.add(a);
			}
			((List) colsOf.get(a)).add(new Integer(i));
		}
		WritableDataObject d = new WritableDataObject();
		d.joins = q.getJoins();
		Map seen = new HashMap();	// table -> (key -> row)
		Map rowsOf = new HashMap();	// alias -> the rows read under it
		for (int t = 0; t < aliases.size(); t++)
		{
			rowsOf.put(aliases.get(t), new ArrayList());
		}
		while (rs.next())
		{
			for (int t = 0; t < aliases.size(); t++)
			{
				String a = (String) aliases.get(t);
				String table = (String) tableOf.get(a);
				List pos = (List) colsOf.get(a);
				Row r = new Row(table, false);
				boolean any = false;
				for (int p = 0; p < pos.size(); p++)
				{
					int i = ((Integer) pos.get(p)).intValue();
					Object v = rs.getObject(i + 1);
					if (v instanceof java.math.BigInteger)
					{
						v = new Long(((java.math.BigInteger) v).longValue());
					}
					any |= v != null;
					Column c = (Column) cols.get(i);
					r.set(c.getColumnName(), v);
					if (c.getColumnAlias() != null && !c.getColumnAlias().equalsIgnoreCase(c.getColumnName()))
					{
						r.columnAlias(c.getColumnAlias(), c.getColumnName());
					}
				}
				if (!any)
				{
					continue;
				}
				r.markClean();
				Map stored = (Map) seen.get(table.toLowerCase());
				if (stored == null)
				{
					stored = new HashMap();
					seen.put(table.toLowerCase(), stored);
				}
				Object k = key(r);
				if (stored.containsKey(k))
				{
					((Row) stored.get(k)).columnAliases(r);
					r = (Row) stored.get(k);
				}
				else
				{
					stored.put(k, r);
					d.addStoredRow(r);
				}
				List ofAlias = (List) rowsOf.get(a);
				if (!ofAlias.contains(r))
				{
					ofAlias.add(r);
				}
			}
		}
		rs.close();
		for (int t = 0; t < aliases.size(); t++)
		{
			if (!aliases.get(t).equals(((String) tableOf.get(aliases.get(t))).toLowerCase()))
			{
				d.alias((String) aliases.get(t), (String) tableOf.get(aliases.get(t)), (List) rowsOf.get(aliases.get(t)));
			}
		}
		return d;
	}

	private static String key(Row r)
	{
		List k = r.getPKColumns();
		StringBuilder sb = new StringBuilder();
		boolean whole = !k.isEmpty();
		for (int i = 0; i < k.size() && whole; i++)
		{
			whole = r.get((String) k.get(i)) != null;
		}
		List cols = whole ? k : r.getColumns();
		for (int i = 0; i < cols.size(); i++)
		{
			sb.append(r.get((String) cols.get(i))).append('\u0001');
		}
		return sb.toString();
	}

	/** The table's rows that meet the criteria, joined to each other table that the criteria names. */
	public static DataObject get(String tableName, Criteria criteria) throws DataAccessException
	{
		Table base = new Table(tableName);
		SelectQuery q = new SelectQueryImpl(base);
		Set named = new LinkedHashSet();
		tablesOf(criteria, named);
		for (Iterator it = named.iterator(); it.hasNext();)
		{
			String t = (String) it.next();
			List pairs = t.equalsIgnoreCase(tableName) ? new ArrayList() : WritableDataObject.links(tableName, t);
			if (!pairs.isEmpty())
			{
				q.addJoin(join(tableName, t, pairs, Join.INNER_JOIN));
			}
		}
		if (!q.getJoins().isEmpty())
		{
			try
			{
				q.addSelectColumns(RelationalAPI.columnsOf(base, base.getTableAlias()));
			}
			catch (QueryConstructionException e)
			{
				throw new DataAccessException(e.getMessage());
			}
		}
		q.setCriteria(criteria);
		return get(q);
	}

	/** The join of the two tables on the column pairs (base column, referenced column). */
	private static Join join(String base, String referenced, List pairs, int type)
	{
		String[] b = new String[pairs.size()];
		String[] r = new String[pairs.size()];
		for (int p = 0; p < pairs.size(); p++)
		{
			b[p] = ((String[]) pairs.get(p))[0];
			r[p] = ((String[]) pairs.get(p))[1];
		}
		return new Join(base, referenced, b, r, type);
	}

	/** Adds the names of the tables that the criteria's columns name. */
	private static void tablesOf(Criteria c, Set names)
	{
		if (c == null)
		{
			return;
		}
		if (c.getColumn() != null && c.getColumn().getTableAlias() != null)
		{
			names.add(c.getColumn().getTableAlias());
		}
		tablesOf(c.getLeftCriteria(), names);
		tablesOf(c.getRightCriteria(), names);
	}

	public static DataObject get(String tableName, Row condition) throws DataAccessException
	{
		return get(tableName, criteria(condition));
	}

	/**
	 * The rows of the tables that meet the criteria, each table after the first joined (left
	 * outer) to one named before it by a foreign key, or else by a column named as the other's
	 * primary key; a name may give the join itself as Table:Base.BASECOLUMN=COLUMN.
	 */
	public static DataObject get(List tableNames, Criteria criteria) throws DataAccessException
	{
		SelectQuery q = new SelectQueryImpl(new Table((String) tableNames.get(0)));
		for (int i = 1; i < tableNames.size(); i++)
		{
			String t = (String) tableNames.get(i);
			int colon = t.indexOf(':');
			if (colon > 0)
			{
				String[] on = t.substring(colon + 1).split("[.=]");
				q.addJoin(new Join(on[0], t.substring(0, colon), new String[]{on[1]}, new String[]{on[2]}, Join.LEFT_JOIN));
				continue;
			}
			for (int j = i - 1; j >= 0; j--)
			{
				String base = ((String) tableNames.get(j)).replaceAll(":.*", "");
				List pairs = WritableDataObject.links(base, t);
				if (!pairs.isEmpty())
				{
					q.addJoin(join(base, t, pairs, Join.LEFT_JOIN));
					break;
				}
			}
		}
		q.setCriteria(criteria);
		return get(q);
	}

	public static DataObject get(List tableNames, Row condition) throws DataAccessException
	{
		return get(tableNames, criteria(condition));
	}

	/**
	 * The rows of a personality: its tables (named in personalities.properties beside this
	 * class, the main table first) joined by their foreign keys.
	 */
	public static DataObject getForPersonality(String personality, Criteria criteria) throws DataAccessException
	{
		return get(personality(personality), criteria);
	}

	public static DataObject getForPersonality(String personality, Row condition) throws DataAccessException
	{
		return get(personality(personality), criteria(condition));
	}

	private static synchronized List personality(String name) throws DataAccessException
	{
		if (personalities == null)
		{
			personalities = new Properties();
			try
			{
				InputStream in = DataAccess.class.getResourceAsStream("personalities.properties");
				if (in != null)
				{
					personalities.load(in);
					in.close();
				}
			}
			catch (java.io.IOException e)
			{
				throw new DataAccessException("Cannot read personalities.properties: " + e);
			}
		}
		String tables = personalities.getProperty(name);
		List l = new ArrayList();
		String[] parts = (tables == null ? name : tables).split(",");
		for (int i = 0; i < parts.length; i++)
		{
			l.add(parts[i].trim());
		}
		return l;
	}

	/** The criteria that the given values of the row make, or null for no row. */
	private static Criteria criteria(Row condition)
	{
		if (condition == null)
		{
			return null;
		}
		Criteria c = null;
		List cols = condition.columnList();
		for (int i = 0; i < cols.size(); i++)
		{
			if (condition.isGiven(i))
			{
				Criteria one = new Criteria(new Column(condition.getTableName(), (String) cols.get(i)), condition.get(i + 1), QueryConstants.EQUAL);
				c = c == null ? one : c.and(one);
			}
		}
		return c;
	}

	// --- writing

	public static DataObject add(DataObject d) throws DataAccessException
	{
		return save(d);
	}

	public static DataObject update(DataObject d) throws DataAccessException
	{
		return save(d);
	}

	/** Writes the DataObject's deleted, added and changed rows, in that order, as one transaction. */
	private static DataObject save(DataObject dobj) throws DataAccessException
	{
		final WritableDataObject d = (WritableDataObject) dobj;
		final List generated = new ArrayList();
		final Set written = new LinkedHashSet();
		try
		{
			Store.run(new Store.Work<Object>()
			{
				public Object run(Connection c) throws SQLException, DataAccessException
				{
					List deleted = order(d.deletedRows());
					for (int i = deleted.size() - 1; i >= 0; i--)
					{
						Row r = (Row) deleted.get(i);
						delete(c, r.getTableName(), keyCriteria(r));
						written.add(r.getTableName());
					}
					List rows = order(d.allRows());
					IdentityHashMap owners = new IdentityHashMap();
					List inserts = new ArrayList();
					for (int i = 0; i < rows.size(); i++)
					{
						Row r = (Row) rows.get(i);
						if (d.operation(r) == WritableDataObject.INSERT)
						{
							inserts.add(r);
							for (int k = 0; k < r.columnList().size(); k++)
							{
								if (owns(r, k))
								{
									owners.put(r.raw(k), r);
								}
							}
						}
					}
					Set done = java.util.Collections.newSetFromMap(new IdentityHashMap());
					for (int i = 0; i < inserts.size(); i++)
					{
						insert(c, (Row) inserts.get(i), owners, done, generated);
					}
					for (int i = 0; i < rows.size(); i++)
					{
						Row r = (Row) rows.get(i);
						if (d.operation(r) != WritableDataObject.INSERT && !r.isNew())
						{
							updateRow(c, r);
						}
						if (d.operation(r) != null)
						{
							written.add(r.getTableName());
						}
					}
					return null;
				}
			});
		}
		catch (DataAccessException e)
		{
			for (int i = 0; i < generated.size(); i++)
			{
				((GeneratedKey) generated.get(i)).setValue(null);
			}
			throw e;
		}
		if (!written.isEmpty())
		{
			publish((DataObject) d.clone());
		}
		d.markClean();
		changed(written);
		return d;
	}

	/**
	 * Once the write is committed, tells the subscribers of topic/DataModelTopic (delivered on the
	 * topic's own thread) of the DataObject written: an OperationInfo in an object message with the
	 * data source's name under "dsname", as the maker's persistence did.
	 */
	private static void publish(final DataObject written)
	{
		Store.afterCommit(new Runnable()
		{
			public void run()
			{
				try
				{
					InitialContext ctx = new InitialContext();
					TopicSession session = ((TopicConnectionFactory) ctx.lookup("NotificationConnectionFactory")).createTopicConnection().createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
					ObjectMessage message = session.createObjectMessage(new OperationInfo(written));
					message.setStringProperty("dsname", Store.getDataSourceName());
					session.createPublisher((Topic) ctx.lookup("topic/DataModelTopic")).publish(message);
				}
				catch (Exception e)
				{
					logger.log(Level.FINE, "No notice of the write published: {0}", e.toString());
				}
			}
		});
	}

	/** Drops the cached values made from the tables written. */
	private static void changed(java.util.Collection tables)
	{
		if (!tables.isEmpty())
		{
			CacheManager.getCacheRepository().removeCachedData(tables);
		}
	}

	/** True when the row's column holds the key object the store is to fill for this row. */
	private static boolean owns(Row r, int k)
	{
		Object v = r.raw(k);
		return v instanceof GeneratedKey && ((GeneratedKey) v).getTable().equalsIgnoreCase(r.getTableName()) && ((GeneratedKey) v).getColumn().equalsIgnoreCase((String) r.columnList().get(k));
	}

	/** The rows with each table's rows after the rows of the tables it refers to. */
	private static List order(List rows)
	{
		List tables = new ArrayList();
		for (int i = 0; i < rows.size(); i++)
		{
			String t = ((Row) rows.get(i)).getTableName().toLowerCase();
			if (!tables.contains(t))
			{
				tables.add(t);
			}
		}
		List sorted = new ArrayList();
		while (!tables.isEmpty())
		{
			String next = null;
			for (int i = 0; i < tables.size() && next == null; i++)
			{
				String t = (String) tables.get(i);
				TableDefinition td = MetaDataUtil.findTable(t);
				boolean free = true;
				for (int f = 0; td != null && f < td.getForeignKeyList().size() && free; f++)
				{
					String master = ((ForeignKeyDefinition) td.getForeignKeyList().get(f)).getMasterTableName().toLowerCase();
					free = master.equals(t) || !tables.contains(master);
				}
				if (free)
				{
					next = t;
				}
			}
			next = next == null ? (String) tables.get(0) : next;
			tables.remove(next);
			sorted.add(next);
		}
		List result = new ArrayList();
		for (int t = 0; t < sorted.size(); t++)
		{
			for (int i = 0; i < rows.size(); i++)
			{
				if (((Row) rows.get(i)).getTableName().equalsIgnoreCase((String) sorted.get(t)))
				{
					result.add(rows.get(i));
				}
			}
		}
		return result;
	}

	private static void insert(Connection c, Row r, IdentityHashMap owners, Set done, List generated) throws SQLException, DataAccessException
	{
		if (!done.add(r))
		{
			return;
		}
		TableDefinition td = r.getTableDefinition();
		List cols = r.columnList();
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		List params = new ArrayList();
		GeneratedKey own = null;
		// columns given the row's own new key (e.g. an order set to the id): written once it is known
		List ownKeyColumns = new ArrayList();
		for (int i = 0; i < cols.size(); i++)
		{
			Object v = r.raw(i);
			ColumnDefinition cd = td == null ? null : td.getColumnDefinitionByName((String) cols.get(i));
			if (v instanceof GeneratedKey && ((GeneratedKey) v).getValue() == null)
			{
				if (owns(r, i))
				{
					own = (GeneratedKey) v;
					continue;
				}
				Row owner = (Row) owners.get(v);
				if (owner == r)
				{
					ownKeyColumns.add(cols.get(i));
					continue;
				}
				if (owner != null)
				{
					insert(c, owner, owners, done, generated);
				}
				if (((GeneratedKey) v).getValue() == null)
				{
					throw new DataAccessException("Row " + r + " refers to the key of a row that is not added with it: " + v);
				}
			}
			v = GeneratedKey.resolve(v);
			if (v == null && !r.isGiven(i) && cd != null)
			{
				if (cd.getUniqueValueGeneration() != null)
				{
					continue;
				}
				v = cd.getDefaultValue();
				r.put(i, v);
			}
			names.append(names.length() > 0 ? ", " : "").append(RelationalAPI.quote((String) cols.get(i)));
			marks.append(marks.length() > 0 ? ", " : "").append('?');
			params.add(v);
		}
		String sql = "INSERT INTO " + RelationalAPI.quote(r.getTableName()) + " (" + names + ") VALUES (" + marks + ")";
		logger.log(Level.FINE, "{0} {1}", new Object[]{sql, params});
		PreparedStatement ps = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		try
		{
			RelationalAPI.bind(ps, params);
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			if (keys.next())
			{
				ColumnDefinition gen = null;
				for (int i = 0; td != null && i < td.getColumnList().size() && gen == null; i++)
				{
					ColumnDefinition cd = (ColumnDefinition) td.getColumnList().get(i);
					gen = cd.getUniqueValueGeneration() != null ? cd : null;
				}
				if (gen != null && (own != null || r.get(gen.getColumnName()) == null))
				{
					Object v = gen.convert(new Long(keys.getLong(1)));
					if (own != null)
					{
						own.setValue(v);
						generated.add(own);
						for (int i = 0; i < ownKeyColumns.size(); i++)
						{
							PreparedStatement up = c.prepareStatement("UPDATE " + RelationalAPI.quote(r.getTableName()) + " SET "
								+ RelationalAPI.quote((String) ownKeyColumns.get(i)) + " = ? WHERE " + RelationalAPI.quote(gen.getColumnName()) + " = ?");
							up.setObject(1, v);
							up.setObject(2, v);
							up.executeUpdate();
							up.close();
						}
					}
					else
					{
						r.set(gen.getColumnName(), v);
					}
				}
			}
			keys.close();
		}
		finally
		{
			ps.close();
		}
	}

	/** Criteria on the row's stored key (primary key, or all its stored values for a table without one). */
	private static Criteria keyCriteria(Row r)
	{
		List keys = r.getPKColumns();
		if (keys.isEmpty())
		{
			keys = r.getColumns();
		}
		Criteria c = null;
		for (int i = 0; i < keys.size(); i++)
		{
			String k = (String) keys.get(i);
			Object v = r.isNew() ? r.get(k) : r.getOriginalValue(k);
			Criteria one = new Criteria(new Column(r.getTableName(), k), v, QueryConstants.EQUAL);
			c = c == null ? one : c.and(one);
		}
		return c;
	}

	private static void updateRow(Connection c, Row r) throws SQLException, DataAccessException
	{
		List cols = r.columnList();
		List params = new ArrayList();
		StringBuilder set = new StringBuilder();
		for (int i = 0; i < cols.size(); i++)
		{
			if (r.changed(i))
			{
				set.append(set.length() > 0 ? ", " : "").append(RelationalAPI.quote((String) cols.get(i))).append(" = ?");
				params.add(r.get(i + 1));
			}
		}
		if (set.length() == 0)
		{
			return;
		}
		execute(c, "UPDATE " + RelationalAPI.quote(r.getTableName()) + " SET " + set + " WHERE ", keyCriteria(r), params);
	}

	private static int execute(Connection c, String sql, Criteria criteria, List params) throws SQLException, DataAccessException
	{
		try
		{
			sql += criteria == null ? "1 = 1" : RelationalAPI.where(criteria, params);
		}
		catch (QueryConstructionException e)
		{
			throw new DataAccessException(e.getMessage());
		}
		logger.log(Level.FINE, "{0} {1}", new Object[]{sql, params});
		PreparedStatement ps = c.prepareStatement(sql);
		try
		{
			RelationalAPI.bind(ps, params);
			return ps.executeUpdate();
		}
		finally
		{
			ps.close();
		}
	}

	private static int delete(Connection c, String table, Criteria criteria) throws SQLException, DataAccessException
	{
		return execute(c, "DELETE FROM " + RelationalAPI.quote(table) + " WHERE ", criteria, new ArrayList());
	}

	/** Deletes the rows of the criteria's table that meet it; returns how many. */
	public static int delete(final Criteria criteria) throws DataAccessException
	{
		Criteria leaf = criteria;
		while (leaf.getLeftCriteria() != null)
		{
			leaf = leaf.getLeftCriteria();
		}
		final String table = leaf.getColumn().getTableAlias();
		int n = Store.run(new Store.Work<Integer>()
		{
			public Integer run(Connection c) throws SQLException, DataAccessException
			{
				return new Integer(delete(c, table, criteria));
			}
		}).intValue();
		changed(java.util.Collections.singletonList(table));
		return n;
	}

	/** Deletes the rows that have the row's given values. */
	public static int delete(Row row) throws DataAccessException
	{
		return delete(criteria(row));
	}

	/** Sets the query's columns on the rows that meet its criteria; returns how many. */
	public static int update(final UpdateQuery query) throws DataAccessException
	{
		int n = Store.run(new Store.Work<Integer>()
		{
			public Integer run(Connection c) throws SQLException, DataAccessException
			{
				List params = new ArrayList();
				StringBuilder set = new StringBuilder();
				TableDefinition td = MetaDataUtil.findTable(query.getTableName());
				Iterator it = query.getUpdateColumns().entrySet().iterator();
				while (it.hasNext())
				{
					Map.Entry e = (Map.Entry) it.next();
					ColumnDefinition cd = td == null ? null : td.getColumnDefinitionByName((String) e.getKey());
					set.append(set.length() > 0 ? ", " : "").append(RelationalAPI.quote((String) e.getKey())).append(" = ?");
					params.add(cd == null ? e.getValue() : cd.convert(e.getValue()));
				}
				return new Integer(execute(c, "UPDATE " + RelationalAPI.quote(query.getTableName()) + " SET " + set + " WHERE ", query.getCriteria(), params));
			}
		}).intValue();
		changed(java.util.Collections.singletonList(query.getTableName()));
		return n;
	}

	/**
	 * Gives each new row's store-generated key its value now, before the add: the next value
	 * after the highest stored (and any given out before).
	 */
	public static DataObject fillGeneratedValues(DataObject dobj) throws DataAccessException
	{
		final List rows = ((WritableDataObject) dobj).allRows();
		Store.run(new Store.Work<Object>()
		{
			public Object run(Connection c) throws SQLException
			{
				for (int i = 0; i < rows.size(); i++)
				{
					Row r = (Row) rows.get(i);
					for (int k = 0; k < r.columnList().size(); k++)
					{
						if (owns(r, k) && ((GeneratedKey) r.raw(k)).getValue() == null)
						{
							GeneratedKey g = (GeneratedKey) r.raw(k);
							String id = (g.getTable() + "." + g.getColumn()).toLowerCase();
							PreparedStatement ps = c.prepareStatement("SELECT MAX(" + RelationalAPI.quote(g.getColumn()) + ") FROM " + RelationalAPI.quote(g.getTable()));
							ResultSet rs = ps.executeQuery();
							rs.next();
							long next = rs.getLong(1) + 1;
							ps.close();
							synchronized (lastGenerated)
							{
								Long last = (Long) lastGenerated.get(id);
								next = Math.max(next, last == null ? 0 : last.longValue() + 1);
								lastGenerated.put(id, new Long(next));
							}
							ColumnDefinition cd = r.getTableDefinition().getColumnDefinitionByName(g.getColumn());
							g.setValue(cd.convert(new Long(next)));
						}
					}
				}
				return null;
			}
		});
		return dobj;
	}

	/** Creates the table in the database. */
	public static void createTable(String moduleName, final TableDefinition td) throws DataAccessException
	{
		StringBuilder sb = new StringBuilder("CREATE TABLE ").append(RelationalAPI.quote(td.getTableName())).append(" (");
		List cols = td.getColumnList();
		for (int i = 0; i < cols.size(); i++)
		{
			ColumnDefinition cd = (ColumnDefinition) cols.get(i);
			String type = cd.getDataType().toUpperCase();
			type = type.equals("CHAR") ? "VARCHAR(" + (cd.getMaxLength() > 0 ? cd.getMaxLength() : 255) + ")" : type.equals("INTEGER") ? "INT" : type;
			sb.append(i > 0 ? ", " : "").append(RelationalAPI.quote(cd.getColumnName())).append(' ').append(type);
			sb.append(cd.isNullable() ? " NULL" : " NOT NULL");
			if (cd.getUniqueValueGeneration() != null)
			{
				sb.append(" AUTO_INCREMENT");
			}
			else if (cd.getDefaultValue() != null)
			{
				sb.append(" DEFAULT '").append(cd.getDefaultValue().toString().replace("'", "''")).append('\'');
			}
			if (cd.isUnique())
			{
				sb.append(" UNIQUE");
			}
		}
		PrimaryKeyDefinition pk = td.getPrimaryKey();
		if (pk != null)
		{
			sb.append(", PRIMARY KEY (");
			for (int i = 0; i < pk.getColumnList().size(); i++)
			{
				sb.append(i > 0 ? ", " : "").append(RelationalAPI.quote((String) pk.getColumnList().get(i)));
			}
			sb.append(')');
		}
		final String sql = sb.append(") ENGINE=InnoDB DEFAULT CHARSET=utf8mb4").toString();
		logger.log(Level.INFO, sql);
		Store.run(new Store.Work<Object>()
		{
			public Object run(Connection c) throws SQLException
			{
				Statement s = c.createStatement();
				s.executeUpdate(sql);
				s.close();
				return null;
			}
		});
		MetaDataUtil.reset();
	}
}
