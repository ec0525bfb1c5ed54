// Stand-in for the framework's custom-view table model: runs a SelectQuery's SQL over JDBC and
// holds one page of its rows, together with the total number of rows the query matches.
package com.adventnet.model.table;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.DataSet;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.internal.CVTableModelRow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.table.AbstractTableModel;

public class CVTableModelImpl extends AbstractTableModel implements CVTableModel
{
	private static Logger logger = Logger.getLogger(CVTableModelImpl.class.getName());

	// The query's Range is rendered as a trailing LIMIT; the model takes it off and pages itself.
	private static final Pattern LIMIT = Pattern.compile("(?is)\\s+LIMIT\\s+(\\d+)(?:\\s*,\\s*(\\d+)|\\s+OFFSET\\s+(\\d+))?\\s*;?\\s*$");

	private final String sql;
	private long total;
	private long startIndex = 1;
	private long endIndex;
	private List names = new ArrayList();
	private List columns = new ArrayList();
	private List rows = new ArrayList();
	private List selectColumns;

	/**
	 * Counts the query's rows and loads the range the query asks for; a query without a range
	 * (or with zero rows asked) loads every row.
	 */
	public CVTableModelImpl(SelectQuery query) throws Exception
	{
		String s = RelationalAPI.getInstance().getSelectSQL(query);
		selectColumns = ((SelectQuery) RelationalAPI.getInstance().getModifiedQuery(query)).getSelectColumns();
		long length = 0;
		Matcher m = LIMIT.matcher(s);
		if(m.find())
		{
			long offset = 0;
			if(m.group(2) != null) { offset = Long.parseLong(m.group(1)); length = Long.parseLong(m.group(2)); }
			else if(m.group(3) != null) { length = Long.parseLong(m.group(1)); offset = Long.parseLong(m.group(3)); }
			else { length = Long.parseLong(m.group(1)); }
			startIndex = offset + 1;
			s = s.substring(0, m.start());
		}
		this.sql = s;
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			// counted by reading: as a derived table the query may not repeat a column name (wo.PRIORITYID, wos.PRIORITYID)
			PreparedStatement ps = con.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			for(total = 0; rs.next(); total++)
			{
			}
			rs.close();
			ps.close();
		}
		finally
		{
			con.close();
		}
		showRange(startIndex, length <= 0 ? Math.max(total, startIndex) : startIndex + length - 1);
	}

	public void showRange(long fromIndex, long toIndex)
	{
		if(fromIndex < 1)
		{
			fromIndex = 1;
		}
		if(toIndex < fromIndex)
		{
			toIndex = fromIndex;
		}
		startIndex = fromIndex;
		endIndex = toIndex;
		List newRows = new ArrayList();
		try
		{
			Connection con = RelationalAPI.getInstance().getConnection();
			try
			{
				PreparedStatement ps = con.prepareStatement(sql + " LIMIT ?, ?");
				ps.setLong(1, fromIndex - 1);
				ps.setLong(2, toIndex - fromIndex + 1);
				ResultSet rs = ps.executeQuery();
				ResultSetMetaData md = rs.getMetaData();
				int count = md.getColumnCount();
				List newNames = new ArrayList();
				List newColumns = new ArrayList();
				for(int i = 1; i <= count; i++)
				{
					String label = md.getColumnLabel(i);
					newNames.add(label);
					newColumns.add(new Column(md.getTableName(i), label));
				}
				while(rs.next())
				{
					Object[] values = new Object[count];
					for(int i = 1; i <= count; i++)
					{
						values[i - 1] = DataSet.value(selectColumns, i, rs.getObject(i));
					}
					newRows.add(values);
				}
				rs.close();
				ps.close();
				names = newNames;
				columns = newColumns;
			}
			finally
			{
				con.close();
			}
		}
		catch(Exception ex)
		{
			logger.log(Level.SEVERE, "Could not fetch rows " + fromIndex + "-" + toIndex + " of " + sql, ex);
			throw new RuntimeException(ex);
		}
		rows = newRows;
		fireTableDataChanged();
	}

	public long getStartIndex()
	{
		return startIndex;
	}

	public long getEndIndex()
	{
		return endIndex;
	}

	public long getTotalRecordsCount()
	{
		return total;
	}

	public int getRowCount()
	{
		return rows.size();
	}

	public int getColumnCount()
	{
		return names.size();
	}

	public String getColumnName(int column)
	{
		return (String) names.get(column);
	}

	/** The index of the column with this name or alias, or -1. */
	public int getColumnIndex(String name)
	{
		for(int i = 0; i < names.size(); i++)
		{
			if(((String) names.get(i)).equalsIgnoreCase(name))
			{
				return i;
			}
		}
		return -1;
	}

	public Object getValueAt(int row, int column)
	{
		return ((Object[]) rows.get(row))[column];
	}

	public Object getRow(long index)
	{
		Object[] values = (Object[]) rows.get((int) index);
		LinkedHashMap map = new LinkedHashMap();
		for(int i = 0; i < values.length; i++)
		{
			map.put(columns.get(i), values[i]);
		}
		return map;
	}

	public CVTableModelRow getCVTableModelRow(int index)
	{
		return new CVTableModelRow((Object[]) rows.get(index));
	}

	public String toString()
	{
		return "CVTableModelImpl[" + startIndex + "-" + endIndex + " of " + total + ", columns " + names + "]";
	}
}
