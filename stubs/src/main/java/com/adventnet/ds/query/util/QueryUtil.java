// Stand-in for the maker's stored-query helper: a select query kept as a row of the SelectQuery
// table (QUERYID generated, the query itself serialized in QUERYOBJECT).
package com.adventnet.ds.query.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class QueryUtil
{
	/** Adds the query as a new SelectQuery row to the DataObject; the row has the QUERYID after the add. */
	public static Row addSelectQueryIntoDO(SelectQuery query, DataObject dataObject) throws DataAccessException
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(query);
			out.close();
			Row row = new Row("SelectQuery");
			row.set("QUERYOBJECT", bytes.toByteArray());
			dataObject.addRow(row);
			return row;
		}
		catch (IOException e)
		{
			throw new DataAccessException("Cannot store the query: " + e);
		}
	}

	/** The query stored with the id, or null when there is none. */
	public static SelectQuery getSelectQuery(Long queryID) throws DataAccessException
	{
		DataObject d = DataAccess.get("SelectQuery", new Criteria(new Column("SelectQuery", "QUERYID"), queryID, QueryConstants.EQUAL));
		byte[] bytes = (byte[]) d.getFirstValue("SelectQuery", "QUERYOBJECT");
		if (bytes == null)
		{
			return null;
		}
		try
		{
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			SelectQuery query = (SelectQuery) in.readObject();
			if (query.getCriteria() != null)
			{
				query.setCriteria(query.getCriteria().storedForm());
			}
			return query;
		}
		catch (IOException | ClassNotFoundException e)
		{
			throw new DataAccessException("Cannot read the stored query " + queryID + ": " + e);
		}
	}
}
