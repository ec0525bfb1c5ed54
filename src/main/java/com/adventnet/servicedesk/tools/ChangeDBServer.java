/*
 * Points the application at a MySQL or MSSQL server by rewriting two XML files under the server
 * directory and creating the supportcenter database there. main dispatches to a console wizard
 * (update), to ChangeDBServerGUI, or, with six key=value arguments, straight to
 * updateDBConfigFile. updateDBConfigFile rewrites the connection URL, user and password in
 * <type>-ds.xml, then updateDataSourceFile and updateProperties rewrite the adapter entry of
 * datasource-configuration.xml. getDBDetails and getActiveDBName read those same files back. The
 * instance field log is shared by the instance methods and must be open before getPort runs.
 */
package com.adventnet.servicedesk.tools;

import com.adventnet.servicedesk.server.utils.SDClientUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Switches the configured database server (MySQL or MSSQL) by rewriting
 * the datasource files and creating the database.
 */
public class ChangeDBServer {

	private String separator = File.separator;
	/**
	 * Opened on changedbserver.log in the working directory, truncating it, with autoflush, by
	 * whichever of update or updateDBConfigFile runs first.
	 */
	private PrintWriter log = null;

	public static void main(String[] args) throws Exception {
		if (args.length == 1) {
			if ("--console".equals(args[0].trim())) {
				new ChangeDBServer().update();
			} else {
				com.adventnet.servicedesk.tools.ChangeDBServerGUI
						.main(args);				
			}
		} else if (args.length == 6) {
			// User and password are split with a limit of 2, so a password such as "pwd=a=b" keeps
			// "a=b"; an argument with no '=' gives an empty string.
			String[] tmp = args[3].split("=", 2);
			String username = (tmp.length == 1) ? "" : tmp[1].trim();
			tmp = args[4].split("=", 2);
			String pwd = (tmp.length == 1) ? "" : tmp[1].trim();
			// The other values take only the text between the first and second '='; the key before
			// it is never checked, so the order must be server type, host, port, user, password,
			// server directory.
			new ChangeDBServer().updateDBConfigFile(args[0].split("=")[1].trim(),
					args[1].split("=")[1].trim(), 
					args[2].split("=")[1].trim(),
					username,
					pwd, 
					args[5].split("=", 2)[1].trim());
			
		} else if (args.length == 0) {
			// Any argument count other than 0, 1 or 6 falls through and the program does nothing.
			ChangeDBServerGUI.main(args);
		}
	}

	/**
	 * Returns the success text, or the exception message if connecting or creating fails, so
	 * callers simply print the result.
	 */
	public static String createDB(String stype, String server, String port, String user, String pword) throws Exception {
		String message = "Database successfully created !!!";
		String dbUrl = null;		
		Connection conn = null;
		Statement stmt = null;
		try {
			if ("mssql".equals(stype)) {
				dbUrl = "jdbc:jtds:sqlserver://" + server + ":" + port + ";Tds=8.0;PrepareSql=3;XaEmulation=false;";
				Class.forName("net.sourceforge.jtds.jdbc.Driver");
			} else if ("mysql".equals(stype)) {
				dbUrl = "jdbc:mysql://" + server + ":" + port + "/";
				Class.forName("org.gjt.mm.mysql.Driver");
			}

			// The URL names no database, so the connection reaches the server itself; an
			// unrecognised type leaves the URL null and the attempt fails into the catch.
			conn = DriverManager.getConnection(dbUrl, user, pword);
			stmt = conn.createStatement();
			stmt.executeUpdate("create database supportcenter");

		} catch (Exception e) {
			message = e.getMessage();
			return message;
		} finally {
			if (conn != null && !conn.isClosed()) {				
				stmt.close();
				conn.close();				
			}
		}
		return message;
	}

	/**
	 * Returns "yes" when a connection opens, otherwise the exception message; callers compare the
	 * result against "yes".
	 */
	public static String isDBServerRunning(String stype, String server, String port, String user, String pword) throws Exception {
		String isRunning = "yes";
		String dbUrl = null;
		// Driver loading sits outside the try, so a missing driver class is thrown to the caller
		// rather than returned as a message.
		if ("mssql".equals(stype)) {
			dbUrl = "jdbc:jtds:sqlserver://" + server + ":" + port + ";Tds=8.0;PrepareSql=3;XaEmulation=false;";
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
		} else if ("mysql".equals(stype)) {			
			dbUrl = "jdbc:mysql://" + server + ":" + port + "/";
			Class.forName("org.gjt.mm.mysql.Driver");
		}

		Connection conn = null;
		try {
			conn = DriverManager.getConnection(dbUrl, user, pword);

		} catch (Exception e) {
			System.out.println("--------------------------------------------------");
			System.out.println(e.getMessage());
			System.out.println("--------------------------------------------------");
			isRunning = e.getMessage();
			return isRunning;
		} finally {
			if (conn != null && !conn.isClosed()) {
				conn.close();
			}
		}

		return isRunning;
	}

	/**
	 * Interactive console wizard: it refuses to run while the server is up, otherwise it loops on
	 * a menu until a server type is configured or the user quits.
	 */
	private void update() {
		int iteration = 0;
		try {
			log = new PrintWriter(new FileOutputStream("changedbserver.log"),true);
			log.println("************************************************************");
			log.println("\t\t DB Server Setup wizard Error Log");
			log.println("************************************************************");
			log.println("");

			// Exits early when SDClientUtil reports the server already running, since the files it
			// rewrites belong to that server.
			if (new SDClientUtil().isServerAlreadyRunning()) {
				System.out.println("Server is running please shutdown and try again");
				log.println("Server is running please shutdown and try again");
				return;
			}
		
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			while (true) {
				iteration++;
				System.out.println("************************************************************");
				System.out.println("\t\t DB Server Setup wizard");
				System.out.println("************************************************************");
				System.out.println("");
				System.out.println("\t 1) Setup MYSQL Server");
				System.out.println("\t 2) Setup MSSQL Server");
				System.out.println("\t 3) Quit");
				System.out.print("\t\tGo to [1/2/3] : ");
				String command = in.readLine();

				// Any input other than "1" or "2", "3" included, leaves the loop.
				if ("1".equals(command.trim()) || "2".equals(command.trim())) {

					System.out.println("");
					System.out.print("     Host : ");
					String host_name = in.readLine();
					System.out.print("     Port : ");

					String port = in.readLine();
					System.out.print("     User : ");
					String user = in.readLine();
					System.out.print(" Password : ");
					String pwd = in.readLine();					
					String stype = "mysql";
					if ("2".equals(command.trim())) {
						stype = "mssql";
					}
					
					// The status is only printed; configuration and database creation go ahead
					// even when the server is unreachable.
					String running = isDBServerRunning(stype, host_name, port, user, pwd);
					if (!"yes".equals(running)) {
						System.out.println("");
						System.out.println("DB Server status : [ Not Available ]");						
					} else {
						System.out.println("");
						System.out.println("DB Server status : [ Available ]");
					}					

					if ("1".equals(command.trim())) {
						log.println("Setting up MYSQL Server");						
						// A null server directory makes updateDBConfigFile use the default path
						// and skip creating the database, so createDB is called here afterwards.
						updateDBConfigFile("mysql",host_name,port,user,pwd, null);										
						System.out.println("---- Creating Database------");
						System.out.println(createDB(stype, host_name, port, user, pwd));
						System.out.println("----------------------------");				
						System.out.println("My SQl Sever configuration added successfully");
						break;
					} else if ("2".equals(command.trim())) {
						log.println("Setting up MSSQL Server");						
						updateDBConfigFile("mssql",host_name,port,user,pwd, null);
						System.out.println("---- Creating Database------");
						System.out.println(createDB(stype, host_name, port, user, pwd));
						System.out.println("----------------------------");				
						System.out.println("MS SQl Sever configuration added successfully");
						break;
					}
				} else {
					log.println("Exit [selecting option 3]");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();			
			log.println(e.getMessage());
		} finally {
			if (log != null) {
				log.close();
			}
		}
	}

	/**
	 * Reads host, port, database, user and password back from <serverType>-ds.xml under the
	 * working directory's parent, in that insertion order.
	 */
	public static HashMap getDBDetails(String serverType) throws Exception {
		String separator = File.separator;
		HashMap hash = new LinkedHashMap();		
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();		
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
		String dbfile = System.getProperty("user.dir") + separator + ".." + separator + "server";
		dbfile = dbfile + separator + "default" + separator + "deploy" + separator + serverType + "-ds.xml";
		if (!(new File(dbfile).isFile())) {
			throw new Exception("datasource file not found [" + dbfile + "]");
		}

		Document doc = docBuilder.parse(new FileInputStream(dbfile));
		Node connection_tag = doc.getElementsByTagName("connection-url").item(0);
		
		String connectionUrl = connection_tag.getFirstChild().getNodeValue();
		
		if ("mysql".equals(serverType)) {
			String[] tmp = connectionUrl.split(":");
			hash.put("HOST", tmp[2].substring(2));
			tmp = tmp[3].split("/");
			hash.put("PORT",tmp[0]);
			hash.put("DATABASE", tmp[1]);
			
		} else if ("mssql".equals(serverType)) {
			String[] tmp = connectionUrl.split(":");
			hash.put("HOST", tmp[3].substring(2));
			tmp = tmp[4].split(";");
			hash.put("PORT",tmp[0]);
			tmp = tmp[1].split("=");
			hash.put("DATABASE", tmp[1]);
		}

		Node user_tag = doc.getElementsByTagName("user-name").item(0);
		// An empty element has no text child, so the value is reported as an empty string.
		if (user_tag.getFirstChild() != null) {
			hash.put("USER", user_tag.getFirstChild().getNodeValue());
		} else {
			hash.put("USER", "");
		}

		Node pwd_tag = doc.getElementsByTagName("password").item(0);
		if (pwd_tag.getFirstChild() != null) {
			hash.put("PASSWORD", pwd_tag.getFirstChild().getNodeValue());
		} else {
			hash.put("PASSWORD", "");
		}

		return hash;
	}

	/**
	 * Rewrites <server>-ds.xml with the new connection URL, user and password, then updates
	 * datasource-configuration.xml to match.
	 */
	public void updateDBConfigFile(String server, String host, String port, String user, String pwd, String serverdir) throws Exception {

		if (log == null)
			log = new PrintWriter(new FileOutputStream("changedbserver.log"),true);
				
		if ((host == null) || (host.trim().equals("")))
			throw new Exception("Invalid host name!!!");
		
		
		// When a server directory is given, its backslashes are doubled and the database is
		// created before any file is touched.
		if (serverdir != null) {
			serverdir = escapeBackslash(serverdir);
			log.println("SERVER PATH = " + serverdir);
			
			System.out.println("---- Creating Database------");
			System.out.println(createDB(server,host, port, user, pwd));			
		}

		// getPort writes to log on a bad number, which is why log is opened at the top of this
		// method.
		int port_number = getPort(server, port);

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		if (serverdir == null)
			serverdir = System.getProperty("user.dir") + separator + "..";

		String dbfile = serverdir + separator + "server"; 

		dbfile = dbfile + separator + "default" + separator + "deploy" + separator + server + "-ds.xml";

		if (!(new File(dbfile).isFile()))
			throw new Exception("datasource file not found [" + dbfile + "]");

		Document doc = docBuilder.parse(new FileInputStream(dbfile));

		String connection_url = null;
		if ("mysql".equals(server)) {
			connection_url = "jdbc:mysql://" + host + ":" + port_number + "/supportcenter";

		} else if ("mssql".equals(server)) {
			connection_url = "jdbc:jtds:sqlserver://" + host + ":" + port_number;
			connection_url = connection_url + ";DatabaseName=supportcenter;Tds=8.0;PrepareSql=3;XaEmulation=false;";
		}
		
		Node connection_tag = doc.getElementsByTagName("connection-url").item(0);
		// Only the first element of each tag is changed; connection-url must already hold text,
		// while empty user-name and password elements get a new text node below.
		connection_tag.getFirstChild().setNodeValue(connection_url);
		
		Node user_tag = doc.getElementsByTagName("user-name").item(0);
		if (user_tag.getFirstChild() != null) {
			user_tag.getFirstChild().setNodeValue(user);
		} else {
			Text namelisttext = doc.createTextNode(user);
			user_tag.appendChild(namelisttext);
		}
		
		Node pwd_tag = doc.getElementsByTagName("password").item(0);
		if (pwd_tag.getFirstChild() != null) {
			pwd_tag.getFirstChild().setNodeValue(pwd);
		} else {
			Text namelisttext = doc.createTextNode(pwd);
			pwd_tag.appendChild(namelisttext);
		}

		// The rewritten document overwrites the file it was parsed from.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		StreamResult result = new StreamResult(new File(dbfile));
		DOMSource source = new DOMSource(doc);
		transformer.transform(source, result);

				
		
		// By this point serverdir holds the default path when none was passed, so both files are
		// resolved from the same directory.
		updateDataSourceFile(server, serverdir);
		
		// serverdir is never null here, so log is closed on every normal return.
		if(serverdir != null) {
			log.close();
		}

	}
	
	/**
	 * Doubles every backslash: for C:\a\b the first backslash is found at 2 and doubled, the
	 * search resumes at 4 and finds the second at 5, giving C:\\a\\b.
	 */
	public String escapeBackslash(String input) throws Exception{
		
		StringBuffer buffer = new StringBuffer(input);
		int index = 0;		
		for(int i = 0; i < buffer.length(); i++) {
			char c = buffer.charAt(i);
			if(c == '\\') {
				index = buffer.indexOf("\\", index);
				if(index < 0)
					break;
				else {
					buffer.insert(index, '\\');
					index = index + 2;
				}
			}
		
		}
		
		return buffer.toString();
	}

	/**
	 * Parses the port text; for a non-numeric value it falls back to 1433 for mssql and to 33366
	 * otherwise, e.g. "abc" with mssql gives 1433.
	 */
	private int getPort(String server, String port_number) throws Exception {
		int port = 33366;
		try {
			port = Integer.parseInt(port_number);			
		} catch (Exception e) {
			log.println(e.getMessage());
			if ("mssql".equals(server)) {
				port = 1433;
			} else if ("mysql".equals(server)) {
				port = 33366;
			}
		}
		
		return port;
	}

	/**
	 * Returns the name attribute of the first adapter element, which updateProperties sets to the
	 * server type, so it reads "mysql" or "mssql" after a rewrite.
	 */
	public static String getActiveDBName() throws Exception {
		String separator = File.separator;
		String conf_path = System.getProperty("user.dir") + separator + ".." + separator + "server" + separator;
		conf_path = conf_path + "default" + separator + "conf" + separator + "datasource-configuration.xml";

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		// Any external entity, such as the DOCTYPE's DTD, resolves to an empty localhost.dtd
		// created in the working directory, so parsing never fetches the real DTD.
		docBuilder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				try {
					new File("localhost.dtd").createNewFile();
					return new InputSource(new FileInputStream("localhost.dtd"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		});

		Document doc = docBuilder.parse(new FileInputStream(conf_path));
		NodeList adapter = doc.getElementsByTagName("adapter");
		Element ele = (Element)adapter.item(0);
		return ele.getAttribute("name");
	}

	/**
	 * Builds the adapter settings for the chosen type, applies them through updateProperties and
	 * writes the file back in place.
	 */
	private void updateDataSourceFile(String dbserver, String serverdir) throws Exception {
		String conf_path = serverdir + separator + "server" + separator;
		conf_path = conf_path + "default" + separator + "conf" + separator + "datasource-configuration.xml";

		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		docBuilder.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				try {
					new File("localhost.dtd").createNewFile();
					return new InputSource(new FileInputStream("localhost.dtd"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		});

		Properties prop = new Properties();		
		prop.setProperty("DBSERVER", dbserver);

		if ("mysql".equals(dbserver)) {
			prop.setProperty("JNDINAME", "MySqlDS");
			prop.setProperty("SQLGENERATOR","com.adventnet.db.adapter.mysql.MysqlSQLGenerator");
			prop.setProperty("DBADAPTOR", "com.adventnet.db.adapter.mysql.MysqlDBAdapter");
		} else if ("mssql".equals(dbserver)) {
			prop.setProperty("JNDINAME", "MSSQLDS");
			prop.setProperty("SQLGENERATOR","com.adventnet.db.adapter.mssql.MssqlSQLGenerator");
			prop.setProperty("DBADAPTOR", "com.adventnet.db.adapter.mssql.MssqlDBAdapter");			
		}

		Document doc = docBuilder.parse(new FileInputStream(conf_path));
		updateProperties(doc, prop);
		DocumentType dt = doc.getDoctype();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// The DOCTYPE public and system ids are copied onto the output, since the transformer
		// would otherwise write the file without its DOCTYPE.
		transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, dt.getPublicId());
		transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dt.getSystemId());
		StreamResult result = new StreamResult(new File(conf_path));
		DOMSource source = new DOMSource(doc);
		transformer.transform(source, result);

	}

	/**
	 * Sets the classname and name attributes of the first adapter element, then walks three levels
	 * of its child elements to reach name/value pairs, skipping whitespace text nodes at each
	 * level.
	 */
	private void updateProperties(Document doc, Properties prop) {
		String jndiname = prop.getProperty("JNDINAME");
		String sqlgenerator = prop.getProperty("SQLGENERATOR");
		String dbadaptor = prop.getProperty("DBADAPTOR");
		String dbserver = prop.getProperty("DBSERVER");

		NodeList adapter = doc.getElementsByTagName("adapter");
		Element ele = (Element)adapter.item(0);
		ele.setAttribute("classname", dbadaptor);
		ele.setAttribute("name", dbserver);

		NodeList adapter_child = adapter.item(0).getChildNodes();
		int len = adapter_child.getLength();
		for (int i = 0; i < len; i++) {
			Node property = adapter_child.item(i);
			if (property.getNodeType() == Node.TEXT_NODE)
				continue;
			NodeList property_child = property.getChildNodes();
			int len_pro = property_child.getLength();
			for (int j = 0; j < len_pro; j++) {
				Node property_chd = property_child.item(j);
				if (property_chd.getNodeType() == Node.TEXT_NODE)
					continue;
				NodeList name_value = property_chd.getChildNodes();
				int len_name_val = name_value.getLength();
				String name = null;
				// the value node follows its name node, so the previous node's text selects what to set
				for (int k = 0; k < len_name_val; k++) {
					Node nv_chd = name_value.item(k);
					if (nv_chd.getNodeType() == Node.TEXT_NODE)
						continue;
					// Example: after a name node whose text is "jndiname", the next element's text
					// becomes MySqlDS for mysql; that new text then becomes name, matches neither
					// key, and leaves the following node unchanged.
					if ("jndiname".equals(name))
						nv_chd.getFirstChild().setNodeValue(jndiname);
					else if ("sqlgenerator".equals(name))
						nv_chd.getFirstChild().setNodeValue(sqlgenerator);
					name = nv_chd.getFirstChild().getNodeValue();
				}
			}
		}
	}
}
