// Stand-in for the maker's cache repository: values by key, each kept with the tables it was
// made from until removeCachedData names one of those tables (the persistence stand-in does so
// when it writes to a table).
package com.adventnet.persistence.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CacheRepository
{
	private final Map values = new HashMap();
	private final Map tables = new HashMap();	// key -> lower-case table names

	public synchronized void addToCache(Object key, Object value, List tableNames)
	{
		values.put(key, value);
		List l = new ArrayList();
		for (int i = 0; tableNames != null && i < tableNames.size(); i++)
		{
			l.add(String.valueOf(tableNames.get(i)).toLowerCase());
		}
		tables.put(key, l);
	}

	public synchronized Object getFromCache(Object key)
	{
		return values.get(key);
	}

	public synchronized Object getFromCache(Object key, List tableNames, boolean checkTables)
	{
		return values.get(key);
	}

	/** Drops every value made from any of the tables. */
	public synchronized void removeCachedData(Collection tableNames)
	{
		List names = new ArrayList();
		for (Iterator it = tableNames.iterator(); it.hasNext();)
		{
			names.add(String.valueOf(it.next()).toLowerCase());
		}
		for (Iterator it = tables.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry) it.next();
			List l = (List) e.getValue();
			for (int i = 0; i < l.size(); i++)
			{
				if (names.contains(l.get(i)))
				{
					values.remove(e.getKey());
					it.remove();
					break;
				}
			}
		}
	}
}
