// Stand-in for the maker's database re-initialiser: empties the database named in the DSFILE
// data-source file and loads the schema and reference rows (db/schema.sql and db/data.sql on the
// class path) again. Arguments come as name / value pairs (DSFILE, DBADAPTER, ...).
package com.adventnet.db.tools;

import com.adventnet.ds.util.DSPropScanner;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class ReinitializeDB
{
	public static void main(String[] args) throws Exception
	{
		String dsFile = null;
		for (int i = 0; i + 1 < args.length; i += 2)
		{
			if ("DSFILE".equals(args[i]))
			{
				dsFile = args[i + 1];
			}
		}
		if (dsFile == null)
		{
			throw new IllegalArgumentException("Usage: ReinitializeDB DSFILE <file>-ds.xml ...");
		}
		Map ds = new DSPropScanner().parseDS(dsFile);
		String url = (String) ds.get("ConnectionURL");
		Class.forName((String) ds.get("DriverClass"));
		int slash = url.lastIndexOf('/');
		String db = url.substring(slash + 1).replaceAll("\\?.*", "");
		String password = (String) ds.get("Password");
		Connection c = DriverManager.getConnection(url.substring(0, slash + 1) + "?useUnicode=true&characterEncoding=UTF-8&useSSL=false", (String) ds.get("UserName"), password == null ? "" : password);
		try
		{
			Statement s = c.createStatement();
			System.out.println("Re-creating database " + db + " ...");
			s.executeUpdate("DROP DATABASE IF EXISTS `" + db + "`");
			s.executeUpdate("CREATE DATABASE `" + db + "`");
			s.execute("USE `" + db + "`");
			run(s, "db/schema.sql");
			run(s, "db/data.sql");
			s.close();
			System.out.println("Database " + db + " re-initialized.");
		}
		finally
		{
			c.close();
		}
	}

	private static void run(Statement s, String resource) throws Exception
	{
		InputStream in = ReinitializeDB.class.getClassLoader().getResourceAsStream(resource);
		if (in == null)
		{
			throw new Exception(resource + " not found on the class path");
		}
		Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A");
		String text = sc.hasNext() ? sc.next() : "";
		sc.close();
		List statements = split(text);
		for (int i = 0; i < statements.size(); i++)
		{
			s.execute((String) statements.get(i));
		}
		System.out.println(resource + ": " + statements.size() + " statements");
	}

	/** The statements of an SQL script: split at semicolons outside quotes, comments dropped. */
	private static List split(String text)
	{
		List l = new ArrayList();
		StringBuilder sb = new StringBuilder();
		char quote = 0;
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			if (quote != 0)
			{
				sb.append(ch);
				if (ch == '\\' && i + 1 < text.length())
				{
					sb.append(text.charAt(++i));
				}
				else if (ch == quote)
				{
					quote = 0;
				}
			}
			else if (ch == '\'' || ch == '"' || ch == '`')
			{
				quote = ch;
				sb.append(ch);
			}
			else if (ch == '-' && text.startsWith("-- ", i) || ch == '#')
			{
				int end = text.indexOf('\n', i);
				i = end < 0 ? text.length() : end;
				sb.append('\n');
			}
			else if (ch == '/' && text.startsWith("/*", i))
			{
				int end = text.indexOf("*/", i + 2);
				i = end < 0 ? text.length() : end + 1;
			}
			else if (ch == ';')
			{
				if (sb.toString().trim().length() > 0)
				{
					l.add(sb.toString().trim());
				}
				sb.setLength(0);
			}
			else
			{
				sb.append(ch);
			}
		}
		if (sb.toString().trim().length() > 0)
		{
			l.add(sb.toString().trim());
		}
		return l;
	}
}
