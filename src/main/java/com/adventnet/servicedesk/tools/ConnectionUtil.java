/*
 * Keeps one shared JDBC connection, plus the datasource settings it was built from, in static
 * fields. getConnection first reads the "<dbserver>-ds.xml" deploy file through parseDSFile, then
 * loads the matching adapter and connects. If that first connect throws, it calls the adapter's
 * setUpDB, waits one second, retries and sets stopDBServer, which is the flag shutDownDB checks.
 * getDBName, getDataBase, shutDownDB and the table-list methods read conn and dbAdapter, so
 * getConnection must have run before any of them.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.db.adapter.DBAdapter;
import com.adventnet.ds.util.DSPropScanner;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class ConnectionUtil {

    public static String driver;
    public static String connectionURL,username,password,characterEncoding;
    public static String seperator = File.separator;

    /**
     * Cached connection, returned again while it is open.
     */
    public static Connection conn = null;
    public static boolean stopDBServer = false;
    public static DBAdapter dbAdapter;


    public static Connection getConnection(String dbserver) throws Exception {
        // A later call with a different dbserver still gets this existing connection, and the
        // settings are not re-read.
        if(conn != null && !conn.isClosed()){
            return conn;
        }
        // Parsing must come first, because driver, connectionURL, username and password are all
        // set there.
        parseDSFile(dbserver);
        dbAdapter = getDBAdapter(dbserver);
        try {
            Class.forName(driver);
            conn = DriverManager.getConnection(connectionURL, username,password);
            System.out.println("Database started");
        }catch(Exception e){
            System.out.println("Database not started. Starting .........");
            // If the retry below also throws, the exception reaches the caller and stopDBServer
            // stays false.
            dbAdapter.setUpDB(connectionURL,username,password);
            Thread.sleep(1000);
            Class.forName(driver);
            conn = DriverManager.getConnection(connectionURL, username,password);
            stopDBServer = true;
        }
        return conn;
    }

    public static void parseDSFile(String dbserver) throws Exception{
        // The path is relative to the parent of the working directory, so dbserver "mysql" reads
        // <user.dir>/../server/default/deploy/mysql-ds.xml.
        String rootdir = System.getProperty("user.dir")+seperator+"..";
        DSPropScanner scanner = new DSPropScanner();
        System.out.println("Active DB Server = "+dbserver);
        Map properties = scanner.parseDS(rootdir+seperator+"server"+seperator+"default"+seperator+"deploy"+seperator+dbserver+"-ds.xml");
        username = (String)properties.get("UserName");
        password = (String)properties.get("Password");
        characterEncoding  =(String)properties.get("characterEncoding");
        driver  = (String)properties.get("DriverClass");
        connectionURL  =getConnectionURL(properties);
    }

    public static String getCharacterEncoding(){
        return characterEncoding;
    }

    public static String getUserName() {
        return username;
    }

    public static String getPassword() {
        return password;
   }

    public static String getConnectionURL() {
        return connectionURL;
    }

    /**
     * The ConnectionProperties text is appended only when it mentions characterEncoding or
     * useUnicode. For example, "jdbc:x" with "useUnicode=true\ncharacterEncoding=UTF8" gives
     * "jdbc:x?useUnicode=true&characterEncoding=UTF8". Any other properties text, or none, leaves
     * the URL unchanged.
     */
    public static String getConnectionURL(Map connectionProps) throws Exception{
        String connectionURL = (String)connectionProps.get("ConnectionURL");
        String connectionProp = (String)connectionProps.get("ConnectionProperties");

        System.out.println("Database connectionProp : "+connectionProp);
        if(connectionProp != null){
            int encode = connectionProp.indexOf("characterEncoding");
            int unicode = connectionProp.indexOf("useUnicode");
            if(encode != -1 || unicode != -1){
                StringTokenizer token = new StringTokenizer(connectionProp,"\n");
                StringBuffer strBuf = new StringBuffer();
                boolean firstToken = true;
                // Lines are joined with "&" between each pair, so
                // "useUnicode=true\ncharacterEncoding=UTF8" becomes
                // "useUnicode=true&characterEncoding=UTF8"; further lines are joined the same way.
                while(token.hasMoreTokens()){
                    if(!firstToken){
                        strBuf.append("&");
                    }
                    strBuf.append(token.nextToken());
                    firstToken = false;
                }
                connectionProp = strBuf.toString();
                connectionURL +="?"+connectionProp;
            }
        }
        return connectionURL;
    }

    public static String getDBName() throws Exception{
        String dbName = dbAdapter.getDefaultDB(conn);
        // Drops everything from the first "?" on, so "sd?useUnicode=true" gives "sd".
        int containsConnProps = dbName.indexOf("?");
        if(containsConnProps >-1){
            dbName = dbName.substring(0,containsConnProps);
        }
        return dbName;
    }

    public static String getDataBase() throws Exception{
        return dbAdapter.getDBName(conn);
    }

    public static DBAdapter getDBAdapter(String dbserver) throws Exception{
        // Any dbserver other than "mssql", null included, gets the MySQL adapter class.
        String dbAdapterClassName = "com.adventnet.db.adapter.mysql.MysqlDBAdapter";
        if("mysql".equals(dbserver))
            dbAdapterClassName = "com.adventnet.db.adapter.mysql.MysqlDBAdapter";
        else if("mssql".equals(dbserver))
            dbAdapterClassName = "com.adventnet.db.adapter.mssql.MssqlDBAdapter";

        // The class is loaded through the thread's context class loader, and newInstance needs a
        // public no-argument constructor.
        dbAdapter = (DBAdapter)Thread.currentThread().getContextClassLoader().loadClass(dbAdapterClassName).newInstance();
        return dbAdapter;
    }

    
	public static void shutDownDB() throws Exception {
		System.out.println("stopping DB Server >>>>> " + stopDBServer);
		// Shutdown happens only on the path where getConnection fell back to setUpDB and its retry
		// succeeded.
		if (stopDBServer) {
			dbAdapter.shutDownDB(connectionURL, username, password);
		}
	}

	public static List getTableList() throws Exception{
        List tableList = dbAdapter.getTables(conn,  getDBName());
        return tableList;
    }
	
	/**
	 * Table names come from con, but the database name is still read from the shared conn, so
	 * getConnection must have run.
	 */
	public static List getTableList(Connection con) throws Exception{
		List tableList = dbAdapter.getTables(con,  getDBName());
		return tableList;
	}
}
