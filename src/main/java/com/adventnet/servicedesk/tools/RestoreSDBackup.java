package com.adventnet.servicedesk.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Restores a backup (.data) file: a zip archive whose .sql entries are the database dump, loaded
 * into the database named in server/default/deploy/mysql-ds.xml with the mysql client, and
 * whose other entries are the data files (attachments etc.), written back under the server home.
 * Run from bin/. While it runs getErrorCode() is -1; then 0 on success, 1 on failure, with the
 * result text in getErrorString().
 */
public class RestoreSDBackup
{
	private static boolean dataRestored = false;
	private static int errorCode = -1;
	private static String errorString = null;

	private static final Progress progress = new Progress();

	static class Progress extends Observable
	{
		void tell(String message)
		{
			System.out.println(message);
			setChanged();
			notifyObservers(message);
		}
	}

	public static void main(String[] args)
	{
		dataRestored = true;
		errorCode = -1;
		Object dialog = RestoreDialog.getObject();
		if(dialog != null)
		{
			progress.addObserver((Observer) dialog);
		}
		try
		{
			if(args.length < 1 || !new File(args[0]).isFile())
			{
				throw new Exception("Backup file not found : " + (args.length < 1 ? "" : args[0]));
			}
			String home = System.getProperty("user.dir") + File.separator + "..";
			ZipFile zip = new ZipFile(args[0]);
			try
			{
				for(java.util.Enumeration entries = zip.entries(); entries.hasMoreElements();)
				{
					ZipEntry entry = (ZipEntry) entries.nextElement();
					String name = entry.getName();
					if(entry.isDirectory())
					{
						continue;
					}
					if(name.startsWith("/") || name.indexOf("..") != -1)
					{
						throw new Exception("Invalid entry in the backup file : " + name);
					}
					InputStream in = zip.getInputStream(entry);
					try
					{
						if(name.toLowerCase().endsWith(".sql"))
						{
							progress.tell("Restoring database from " + name + " ...");
							restoreDatabase(in);
						}
						else
						{
							progress.tell("Restoring " + name);
							File target = new File(home, name);
							target.getParentFile().mkdirs();
							OutputStream out = new FileOutputStream(target);
							try
							{
								copy(in, out);
							}
							finally
							{
								out.close();
							}
						}
					}
					finally
					{
						in.close();
					}
				}
			}
			finally
			{
				zip.close();
			}
			errorString = "Data restored successfully from " + args[0];
			System.out.println(errorString);
			errorCode = 0;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			errorString = "Restore failed : " + e.getMessage();
			System.out.println(errorString);
			errorCode = 1;
		}
	}

	/**
	 * Feeds the dump to the mysql client connected as the datasource file says.
	 */
	private static void restoreDatabase(InputStream dump) throws Exception
	{
		HashMap db = ChangeDBServer.getDBDetails("mysql");
		String password = (String) db.get("PASSWORD");
		ProcessBuilder pb = new ProcessBuilder("mysql", "--protocol=TCP", "-h", (String) db.get("HOST"),
				"-P", (String) db.get("PORT"), "-u", (String) db.get("USER"), (String) db.get("DATABASE"));
		if(password != null && password.length() > 0)
		{
			pb.environment().put("MYSQL_PWD", password);
		}
		pb.redirectErrorStream(true);
		pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
		Process process = pb.start();
		OutputStream toClient = process.getOutputStream();
		try
		{
			copy(dump, toClient);
		}
		finally
		{
			toClient.close();
		}
		int exit = process.waitFor();
		if(exit != 0)
		{
			throw new Exception("the database dump could not be loaded (mysql exit code " + exit + ")");
		}
	}

	private static void copy(InputStream in, OutputStream out) throws Exception
	{
		byte[] buf = new byte[8192];
		int n;
		while((n = in.read(buf)) > 0)
		{
			out.write(buf, 0, n);
		}
	}

	/**
	 * True once a restore has been started in this program.
	 */
	public static boolean isDataRestored()
	{
		return dataRestored;
	}

	public static int getErrorCode()
	{
		return errorCode;
	}

	public static String getErrorString()
	{
		return errorString;
	}
}
