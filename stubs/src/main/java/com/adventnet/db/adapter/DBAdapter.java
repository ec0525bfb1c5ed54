// Stand-in for the maker's database adapter: the server-specific steps the tools use.
package com.adventnet.db.adapter;

import java.sql.Connection;
import java.util.List;

public interface DBAdapter
{
	/** The database (schema) name the connection is on. */
	String getDBName(Connection c) throws Exception;

	String getDefaultDB(Connection c) throws Exception;

	/** The table names of the database. */
	List getTables(Connection c, String dbName) throws Exception;

	/** Starts the database server of the URL. */
	void setUpDB(String url, String user, String password) throws Exception;

	/** Stops the database server of the URL. */
	void shutDownDB(String url, String user, String password) throws Exception;
}
