// Stand-in for the maker's DataObject implementation.
package com.adventnet.persistence;

import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.internal.GeneratedKey;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class WritableDataObject implements DataObject
{
	static final Integer INSERT = new Integer(1);
	static final Integer UPDATE = new Integer(2);

	private LinkedHashMap tables = new LinkedHashMap();	// lower-case name -> List of Row
	private IdentityHashMap ops = new IdentityHashMap();	// Row -> INSERT or UPDATE
	private List deleted = new ArrayList();
	private HashMap aliases = new HashMap();	// lower-case alias -> lower-case table name
	private HashMap aliasRows = new HashMap();	// lower-case alias -> the rows read under it
	List joins = new ArrayList();	// the joins of the query that read the rows: they link tables that have no foreign key

	public WritableDataObject()
	{
	}

	/**
	 * A select query's table alias names the rows read under it (the code reads "org" for
	 * AaaOrganization, and "Creator" and "Updater" for two joins of AaaUser).
	 */
	void alias(String alias, String tableName, List rows)
	{
		aliases.put(alias.toLowerCase(), tableName.toLowerCase());
		aliasRows.put(alias.toLowerCase(), rows);
	}

	private List list(String tableName, boolean create)
	{
		String key = tableName.toLowerCase();
		if (aliasRows.containsKey(key) && !tables.containsKey(key))
		{
			return (List) aliasRows.get(key);
		}
		List l = (List) tables.get(aliases.containsKey(key) ? aliases.get(key) : key);
		if (l == null && create)
		{
			l = new ArrayList();
			tables.put(tableName.toLowerCase(), l);
		}
		return l == null ? new ArrayList() : l;
	}

	private Row find(Row row)
	{
		List l = list(row.getTableName(), false);
		for (int i = 0; i < l.size(); i++)
		{
			if (l.get(i) == row)
			{
				return row;
			}
		}
		for (int i = 0; i < l.size(); i++)
		{
			if (row.equals(l.get(i)))
			{
				return (Row) l.get(i);
			}
		}
		return null;
	}

	public void addRow(Row row)
	{
		list(row.getTableName(), true).add(row);
		ops.put(row, INSERT);
	}

	/** Adds a row read from the store. */
	void addStoredRow(Row row)
	{
		list(row.getTableName(), true).add(row);
	}

	public void updateRow(Row row) throws DataAccessException
	{
		Row old = find(row);
		if (old == null)
		{
			throw new DataAccessException("No such row in the DataObject: " + row);
		}
		if (old != row)
		{
			List l = list(row.getTableName(), false);
			l.set(l.indexOf(old), row);
			Object op = ops.remove(old);
			ops.put(row, op != null ? op : UPDATE);
		}
		else if (ops.get(row) == null)
		{
			ops.put(row, UPDATE);
		}
	}

	public void deleteRow(Row row) throws DataAccessException
	{
		Row old = find(row);
		if (old == null)
		{
			return;
		}
		List l = list(row.getTableName(), false);
		l.remove(l.indexOf(old));
		if (ops.remove(old) != INSERT)
		{
			deleted.add(old);
		}
	}

	public void deleteRows(String tableName, Criteria criteria) throws DataAccessException
	{
		Iterator it = getRows(tableName, criteria);
		while (it.hasNext())
		{
			deleteRow((Row) it.next());
		}
	}

	public void deleteRows(String tableName, Row condition) throws DataAccessException
	{
		Iterator it = getRows(tableName, condition);
		while (it.hasNext())
		{
			deleteRow((Row) it.next());
		}
	}

	public Iterator getRows(String tableName)
	{
		return new ArrayList(list(tableName, false)).iterator();
	}

	public Iterator getRows(String tableName, Criteria criteria)
	{
		return select(tableName, criteria).iterator();
	}

	private List select(String tableName, Criteria criteria)
	{
		Column col = criteria == null || criteria.getLeftCriteria() != null ? null : criteria.getColumn();
		if (col != null && col.getTableAlias() != null && !col.getTableAlias().equalsIgnoreCase(tableName))
		{
			return linked(tableName, col.getTableAlias(), select(col.getTableAlias(), criteria));
		}
		List result = new ArrayList();
		List l = list(tableName, false);
		for (int i = 0; i < l.size(); i++)
		{
			if (criteria == null || matches(criteria, (Row) l.get(i)))
			{
				result.add(l.get(i));
			}
		}
		return result;
	}

	/** The rows of the table that join (by the keys that link the two tables) one of the other table's rows. */
	private List linked(String tableName, String other, List otherRows)
	{
		List pairs = joined(tableName, other);
		List result = new ArrayList();
		List l = list(tableName, false);
		for (int i = 0; i < l.size() && !pairs.isEmpty(); i++)
		{
			Row r = (Row) l.get(i);
			for (int j = 0; j < otherRows.size(); j++)
			{
				boolean joined = true;
				for (int k = 0; k < pairs.size() && joined; k++)
				{
					String[] p = (String[]) pairs.get(k);
					joined = compare(r.get(p[0]), ((Row) otherRows.get(j)).get(p[1]), true) == 0;
				}
				if (joined)
				{
					result.add(r);
					break;
				}
			}
		}
		return result;
	}

	public Iterator getRows(String tableName, Row condition)
	{
		return select(tableName, condition).iterator();
	}

	private List select(String tableName, Row condition)
	{
		List result = new ArrayList();
		List l = list(tableName, false);
		for (int i = 0; i < l.size(); i++)
		{
			if (condition == null || matches(condition, (Row) l.get(i)))
			{
				result.add(l.get(i));
			}
		}
		return result;
	}

	/** True when the row has every value given in the condition row. */
	static boolean matches(Row condition, Row row)
	{
		List cols = condition.columnList();
		for (int i = 0; i < cols.size(); i++)
		{
			if (condition.isGiven(i) && compare(row.get((String) cols.get(i)), condition.get(i + 1), true) != 0)
			{
				return false;
			}
		}
		return true;
	}

	private static Row first(List l)
	{
		return l.isEmpty() ? null : (Row) l.get(0);
	}

	public Row getRow(String tableName)
	{
		return first(list(tableName, false));
	}

	public Row getRow(String tableName, Criteria criteria)
	{
		return first(select(tableName, criteria));
	}

	public Row getRow(String tableName, Row condition)
	{
		return first(select(tableName, condition));
	}

	/**
	 * The first row of the table joined (by the join's columns) to a row of the join's other
	 * table that matches the criteria.
	 */
	public Row getRow(String tableName, Criteria criteria, Join join)
	{
		boolean base = join.getBaseTable().getTableName().equalsIgnoreCase(tableName);
		String other = base ? join.getReferencedTable().getTableName() : join.getBaseTable().getTableName();
		String[] mine = base ? join.getBaseColumns() : join.getReferencedColumns();
		String[] theirs = base ? join.getReferencedColumns() : join.getBaseColumns();
		List candidates = select(other, criteria);
		List l = list(tableName, false);
		for (int i = 0; i < l.size(); i++)
		{
			Row r = (Row) l.get(i);
			for (int j = 0; j < candidates.size(); j++)
			{
				Row o = (Row) candidates.get(j);
				boolean eq = true;
				for (int k = 0; k < mine.length && eq; k++)
				{
					eq = compare(r.get(mine[k]), o.get(theirs[k]), true) == 0;
				}
				if (eq)
				{
					return r;
				}
			}
		}
		return null;
	}

	public Row getFirstRow(String tableName)
	{
		return getRow(tableName);
	}

	public Row getFirstRow(String tableName, Row condition)
	{
		return getRow(tableName, condition);
	}

	public Object getFirstValue(String tableName, String columnName)
	{
		Row r = getRow(tableName);
		return r == null ? null : r.get(columnName);
	}

	public Object getFirstValue(String tableName, int columnIndex)
	{
		Row r = getRow(tableName);
		return r == null ? null : r.get(columnIndex);
	}

	public Object getValue(String tableName, String columnName, Criteria criteria)
	{
		Row r = getRow(tableName, criteria);
		return r == null ? null : r.get(columnName);
	}

	public Object getValue(String tableName, String columnName, Row condition)
	{
		Row r = getRow(tableName, condition);
		return r == null ? null : r.get(columnName);
	}

	/** The column's values in all rows of the table. */
	public Iterator get(String tableName, String columnName)
	{
		List values = new ArrayList();
		List l = list(tableName, false);
		for (int i = 0; i < l.size(); i++)
		{
			values.add(((Row) l.get(i)).get(columnName));
		}
		return values.iterator();
	}

	/** Sets the column in every row of the table. */
	public void set(String tableName, String columnName, Object value) throws DataAccessException
	{
		List l = new ArrayList(list(tableName, false));
		if (l.isEmpty())
		{
			throw new DataAccessException("No row of " + tableName + " in the DataObject");
		}
		for (int i = 0; i < l.size(); i++)
		{
			Row r = (Row) l.get(i);
			r.set(columnName, value);
			updateRow(r);
		}
	}

	public Row findRow(Row row)
	{
		return find(row);
	}

	/**
	 * The rows of the named tables that belong to the given row: the rows of its table that have
	 * its values, and the rows of the other named tables linked to those by foreign keys.
	 */
	public DataObject getDataObject(List tableNames, Row row)
	{
		WritableDataObject d = new WritableDataObject();
		List taken = select(row.getTableName(), row);
		List done = new ArrayList();
		List names = new ArrayList(tableNames);
		for (int i = 0; i < taken.size(); i++)
		{
			d.addStoredRow((Row) taken.get(i));
		}
		done.add(row.getTableName().toLowerCase());
		boolean grew = true;
		while (grew)
		{
			grew = false;
			for (int n = 0; n < names.size(); n++)
			{
				String t = (String) names.get(n);
				if (done.contains(t.toLowerCase()))
				{
					continue;
				}
				List l = list(t, false);
				boolean linked = false;
				for (int i = 0; i < done.size(); i++)
				{
					linked |= !links(t, (String) done.get(i)).isEmpty();
				}
				if (!linked)
				{
					continue;
				}
				for (int i = 0; i < l.size(); i++)
				{
					Row r = (Row) l.get(i);
					for (int j = 0; j < done.size(); j++)
					{
						if (linkedToAny(r, d.list((String) done.get(j), false)))
						{
							d.addStoredRow(r);
							break;
						}
					}
				}
				done.add(t.toLowerCase());
				grew = true;
			}
		}
		return d;
	}

	/** Column pairs {column of a, column of b} that join tables a and b. */
	/** {column of a, column of b} of the reading query's join of the two tables, else of their keys. */
	private List joined(String a, String b)
	{
		List pairs = new ArrayList();
		for (int i = 0; i < joins.size(); i++)
		{
			Join j = (Join) joins.get(i);
			String base = j.getBaseTable().getTableName(), ref = j.getReferencedTable().getTableName();
			for (int k = 0; j.getBaseColumns() != null && k < j.getBaseColumns().length; k++)
			{
				if (base.equalsIgnoreCase(a) && ref.equalsIgnoreCase(b))
				{
					pairs.add(new String[]{j.getBaseColumns()[k], j.getReferencedColumns()[k]});
				}
				else if (base.equalsIgnoreCase(b) && ref.equalsIgnoreCase(a))
				{
					pairs.add(new String[]{j.getReferencedColumns()[k], j.getBaseColumns()[k]});
				}
			}
		}
		return pairs.isEmpty() ? links(a, b) : pairs;
	}

	static List links(String a, String b)
	{
		List pairs = new ArrayList();
		TableDefinition ta = MetaDataUtil.findTable(a);
		TableDefinition tb = MetaDataUtil.findTable(b);
		if (ta == null || tb == null)
		{
			return pairs;
		}
		for (int k = 0; k < 2; k++)
		{
			TableDefinition slave = k == 0 ? ta : tb;
			TableDefinition master = k == 0 ? tb : ta;
			List fks = slave.getForeignKeyList();
			for (int i = 0; i < fks.size(); i++)
			{
				ForeignKeyDefinition fk = (ForeignKeyDefinition) fks.get(i);
				if (!fk.getMasterTableName().equalsIgnoreCase(master.getTableName()))
				{
					continue;
				}
				List cols = fk.getForeignKeyColumns();
				for (int j = 0; j < cols.size(); j++)
				{
					ForeignKeyColumnDefinition c = (ForeignKeyColumnDefinition) cols.get(j);
					String s = c.getLocalColumnDefinition().getColumnName();
					String m = c.getReferencedColumnDefinition().getColumnName();
					pairs.add(k == 0 ? new String[]{s, m} : new String[]{m, s});
				}
			}
		}
		return pairs.isEmpty() ? sameKey(ta, tb) : pairs;
	}

	/** {column of a, column of b} for want of a foreign key: a one-column primary key of either that the other has too. */
	private static List sameKey(TableDefinition ta, TableDefinition tb)
	{
		List pairs = new ArrayList();
		for (int k = 0; k < 2 && pairs.isEmpty(); k++)
		{
			TableDefinition keyed = k == 0 ? ta : tb;
			TableDefinition other = k == 0 ? tb : ta;
			if (keyed.getPrimaryKey() != null && keyed.getPrimaryKey().getColumnList().size() == 1)
			{
				String key = (String) keyed.getPrimaryKey().getColumnList().get(0);
				ColumnDefinition cd = other.getColumnDefinitionByName(key);
				if (cd != null)
				{
					pairs.add(k == 0 ? new String[]{key, cd.getColumnName()} : new String[]{cd.getColumnName(), key});
				}
			}
		}
		return pairs;
	}

	private static boolean linkedToAny(Row r, List others)
	{
		for (int i = 0; i < others.size(); i++)
		{
			Row o = (Row) others.get(i);
			List pairs = links(r.getTableName(), o.getTableName());
			for (int p = 0; p < pairs.size(); p++)
			{
				String[] pair = (String[]) pairs.get(p);
				Object v = r.get(pair[0]);
				if (v != null && compare(v, o.get(pair[1]), true) == 0)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A DataObject with this one's rows changed to be the newer one's, for update to write: rows
	 * of the newer one not here are added, rows here not there deleted, rows in both changed to the
	 * newer values. Only the tables the newer one holds are compared.
	 */
	public DataObject diff(DataObject newer) throws DataAccessException
	{
		WritableDataObject d = (WritableDataObject) clone();
		WritableDataObject n = (WritableDataObject) newer;
		Iterator t = n.tables.keySet().iterator();
		while (t.hasNext())
		{
			String table = (String) t.next();
			List mine = new ArrayList(d.list(table, false));
			List theirs = n.list(table, false);
			List matched = new ArrayList();
			for (int i = 0; i < theirs.size(); i++)
			{
				Row nr = (Row) theirs.get(i);
				Row r = d.find(nr);
				if (r == null)
				{
					d.addRow((Row) nr.clone());
					continue;
				}
				matched.add(r);
				List cols = nr.columnList();
				for (int c = 0; c < cols.size(); c++)
				{
					if (nr.isGiven(c) && compare(r.get((String) cols.get(c)), nr.get(c + 1), true) != 0)
					{
						r.set((String) cols.get(c), nr.get(c + 1));
						d.updateRow(r);
					}
				}
			}
			for (int i = 0; i < mine.size(); i++)
			{
				if (!matched.contains(mine.get(i)))
				{
					d.deleteRow((Row) mine.get(i));
				}
			}
		}
		return d;
	}

	/** Takes in the other object's rows that are not here yet, with their pending changes. */
	public void merge(DataObject other)
	{
		WritableDataObject o = (WritableDataObject) other;
		Iterator t = o.tables.values().iterator();
		while (t.hasNext())
		{
			List l = (List) t.next();
			for (int i = 0; i < l.size(); i++)
			{
				Row r = (Row) l.get(i);
				if (find(r) == null)
				{
					list(r.getTableName(), true).add(r);
					if (o.ops.get(r) != null)
					{
						ops.put(r, o.ops.get(r));
					}
				}
			}
		}
		for (int i = 0; i < o.deleted.size(); i++)
		{
			if (!deleted.contains(o.deleted.get(i)))
			{
				deleted.add(o.deleted.get(i));
			}
		}
	}

	/** Takes in all the other object's rows, with their pending changes. */
	public void append(DataObject other)
	{
		WritableDataObject o = (WritableDataObject) other;
		Iterator t = o.tables.values().iterator();
		while (t.hasNext())
		{
			List l = (List) t.next();
			for (int i = 0; i < l.size(); i++)
			{
				Row r = (Row) l.get(i);
				list(r.getTableName(), true).add(r);
				if (o.ops.get(r) != null)
				{
					ops.put(r, o.ops.get(r));
				}
			}
		}
		deleted.addAll(o.deleted);
	}

	public boolean containsTable(String tableName)
	{
		return !list(tableName, false).isEmpty();
	}

	public boolean isEmpty()
	{
		Iterator it = tables.values().iterator();
		while (it.hasNext())
		{
			if (!((List) it.next()).isEmpty())
			{
				return false;
			}
		}
		return true;
	}

	public int size(String tableName)
	{
		return list(tableName, false).size();
	}

	/** The names of the tables that have rows, as the rows spell them. */
	public List getTableNames()
	{
		List names = new ArrayList();
		Iterator it = tables.values().iterator();
		while (it.hasNext())
		{
			List l = (List) it.next();
			if (!l.isEmpty())
			{
				names.add(((Row) l.get(0)).getTableName());
			}
		}
		return names;
	}

	// --- for DataAccess: the pending changes

	/** All rows, table by table. */
	List allRows()
	{
		List all = new ArrayList();
		Iterator it = tables.values().iterator();
		while (it.hasNext())
		{
			all.addAll((List) it.next());
		}
		return all;
	}

	Object operation(Row r)
	{
		return ops.get(r);
	}

	List deletedRows()
	{
		return deleted;
	}

	/** Takes all rows as stored. */
	void markClean()
	{
		List all = allRows();
		for (int i = 0; i < all.size(); i++)
		{
			((Row) all.get(i)).markClean();
		}
		ops.clear();
		deleted.clear();
	}

	public Object clone()
	{
		WritableDataObject d = new WritableDataObject();
		IdentityHashMap copies = new IdentityHashMap();
		Iterator it = tables.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry e = (Map.Entry) it.next();
			List l = (List) e.getValue();
			List c = new ArrayList();
			for (int i = 0; i < l.size(); i++)
			{
				Row r = (Row) ((Row) l.get(i)).clone();
				copies.put(l.get(i), r);
				c.add(r);
				if (ops.get(l.get(i)) != null)
				{
					d.ops.put(r, ops.get(l.get(i)));
				}
			}
			d.tables.put(e.getKey(), c);
		}
		for (int i = 0; i < deleted.size(); i++)
		{
			d.deleted.add(((Row) deleted.get(i)).clone());
		}
		return d;
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder("<DataObject");
		Iterator it = tables.values().iterator();
		while (it.hasNext())
		{
			List l = (List) it.next();
			for (int i = 0; i < l.size(); i++)
			{
				sb.append("\n  ").append(l.get(i)).append(ops.get(l.get(i)) == INSERT ? " (new)" : ops.get(l.get(i)) == UPDATE ? " (changed)" : "");
			}
		}
		for (int i = 0; i < deleted.size(); i++)
		{
			sb.append("\n  ").append(deleted.get(i)).append(" (deleted)");
		}
		return sb.append("\n>").toString();
	}

	// --- criteria on rows in memory

	/**
	 * True when the row meets the criteria. A comparison on a column of another table than the
	 * row's is taken as met (it would need a join).
	 */
	static boolean matches(Criteria c, Row row)
	{
		boolean result;
		if (c.getLeftCriteria() != null)
		{
			boolean l = matches(c.getLeftCriteria(), row);
			result = "AND".equals(c.getOperator()) ? l && matches(c.getRightCriteria(), row) : l || matches(c.getRightCriteria(), row);
		}
		else
		{
			Column col = c.getColumn();
			if (col.getTableAlias() != null && !col.getTableAlias().equalsIgnoreCase(row.getTableName()))
			{
				return true;
			}
			Object v = row.get(col.getColumnName());
			Object x = c.getValue();
			if (x instanceof Column)
			{
				x = row.get(((Column) x).getColumnName());
			}
			result = test(v, x, c.getComparator(), c.isCaseSensitive());
		}
		return c.isNegated() ? !result : result;
	}

	static boolean test(Object v, Object x, int comparator, boolean caseSensitive)
	{
		x = GeneratedKey.resolve(x);
		switch (comparator)
		{
			case QueryConstants.EQUAL:
			case QueryConstants.NOT_EQUAL:
				if (x != null && (x.getClass().isArray() || x instanceof Collection))
				{
					return test(v, x, comparator + 8, caseSensitive);
				}
				return (x == null ? v == null : compare(v, x, caseSensitive) == 0) == (comparator == QueryConstants.EQUAL);
			case QueryConstants.LIKE:
			case QueryConstants.NOT_LIKE:
				if (x == null)
				{
					return (v == null) == (comparator == QueryConstants.LIKE);
				}
				return (v != null && like(v.toString(), x.toString(), caseSensitive)) == (comparator == QueryConstants.LIKE);
			case QueryConstants.GREATER_EQUAL:
				return v != null && compare(v, x, caseSensitive) >= 0;
			case QueryConstants.GREATER_THAN:
				return v != null && compare(v, x, caseSensitive) > 0;
			case QueryConstants.LESS_EQUAL:
				return v != null && compare(v, x, caseSensitive) <= 0;
			case QueryConstants.LESS_THAN:
				return v != null && compare(v, x, caseSensitive) < 0;
			case QueryConstants.IN:
			case QueryConstants.NOT_IN:
				List values = values(x);
				boolean in = false;
				for (int i = 0; i < values.size() && !in; i++)
				{
					in = compare(v, values.get(i), caseSensitive) == 0;
				}
				return in == (comparator == QueryConstants.IN);
			default:
				throw new IllegalArgumentException("Unknown comparator " + comparator);
		}
	}

	/** The values of an IN list: an array, a collection, or a comma-separated string. */
	public static List values(Object x)
	{
		if (x == null)
		{
			return new ArrayList();
		}
		if (x instanceof Collection)
		{
			return new ArrayList((Collection) x);
		}
		if (x.getClass().isArray())
		{
			List l = new ArrayList();
			for (int i = 0; i < Array.getLength(x); i++)
			{
				l.add(Array.get(x, i));
			}
			return l;
		}
		if (x instanceof String && ((String) x).indexOf(',') >= 0)
		{
			List l = new ArrayList();
			String[] parts = ((String) x).split(",");
			for (int i = 0; i < parts.length; i++)
			{
				l.add(parts[i].trim());
			}
			return l;
		}
		return new ArrayList(Arrays.asList(new Object[]{x}));
	}

	private static boolean like(String v, String pattern, boolean caseSensitive)
	{
		StringBuilder re = new StringBuilder();
		String[] parts = pattern.split("\\*", -1);
		for (int i = 0; i < parts.length; i++)
		{
			re.append(i > 0 ? ".*" : "").append(Pattern.quote(parts[i]));
		}
		return Pattern.compile(re.toString(), (caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE) | Pattern.DOTALL).matcher(v).matches();
	}

	/** Compares values of maybe different types: numbers as numbers, others by their text. */
	static int compare(Object a, Object b, boolean caseSensitive)
	{
		a = GeneratedKey.resolve(a);
		b = GeneratedKey.resolve(b);
		if (a == b)
		{
			return 0;
		}
		if (a == null || b == null)
		{
			return a == null ? -1 : 1;
		}
		if (a instanceof Boolean || b instanceof Boolean)
		{
			a = ColumnDefinition.convert(a, "BOOLEAN");
			b = ColumnDefinition.convert(b, "BOOLEAN");
		}
		try
		{
			if (a instanceof Number || b instanceof Number)
			{
				return new BigDecimal(a.toString().trim()).compareTo(new BigDecimal(b.toString().trim()));
			}
		}
		catch (NumberFormatException e)
		{
			// not both numbers: compared as text below
		}
		if (a instanceof Comparable && a.getClass() == b.getClass() && !(a instanceof String))
		{
			return ((Comparable) a).compareTo(b);
		}
		return caseSensitive ? a.toString().compareTo(b.toString()) : a.toString().compareToIgnoreCase(b.toString());
	}
}
