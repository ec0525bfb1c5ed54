// Stand-in for the maker's DataObject-to-XML writer: one element per row, named after its table,
// with the row's non-null values as attributes, inside the named root element.
package com.adventnet.persistence.xml;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class Do2XmlConverter
{
	public static void transform(DataObject dataObject, OutputStream out, String rootName, boolean header) throws IOException, DataAccessException
	{
		StringBuilder sb = new StringBuilder();
		if (header)
		{
			sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		}
		sb.append('<').append(rootName).append(">\n");
		List tables = dataObject.getTableNames();
		for (int t = 0; t < tables.size(); t++)
		{
			Iterator it = dataObject.getRows((String) tables.get(t));
			while (it.hasNext())
			{
				Row r = (Row) it.next();
				sb.append("  <").append(r.getTableName());
				List cols = r.getColumns();
				for (int i = 0; i < cols.size(); i++)
				{
					Object v = r.get((String) cols.get(i));
					if (v != null)
					{
						sb.append(' ').append(cols.get(i)).append("=\"").append(escape(v.toString())).append('"');
					}
				}
				sb.append("/>\n");
			}
		}
		sb.append("</").append(rootName).append(">\n");
		out.write(sb.toString().getBytes("UTF-8"));
		out.flush();
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
