// Stand-in for the maker's per-thread data-source choice. There is one database here, so the
// name set is only kept for the thread, not used to pick a connection.
package com.adventnet.ds.adapter.mds;

import java.util.HashMap;

public class DBThreadLocal
{
	private static final ThreadLocal current = new ThreadLocal();

	public static HashMap get()
	{
		return (HashMap) current.get();
	}

	public static void set(String dataSourceName)
	{
		HashMap m = new HashMap();
		m.put("DSNAME", dataSourceName);
		current.set(m);
	}

	public static void set(HashMap dataSources)
	{
		current.set(dataSources);
	}
}
