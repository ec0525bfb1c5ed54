package com.adventnet.servicedesk.asset.util;

import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.ComputerSystemInfo;
import com.adventnet.servicedesk.asset.OperatingSystemInfo;
import com.adventnet.servicedesk.asset.discovery.LinuxDataCollectionUtil;
import com.adventnet.servicedesk.asset.discovery.TelnetHandler;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.setup.util.ADUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.PartialResultException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.Control;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;
import javax.naming.ldap.PagedResultsControl;
import javax.naming.ldap.PagedResultsResponseControl;

/**
 * Reads the Active Directory of a domain over LDAP (the domain controller's port 389, bound as
 * the given domain user): its organizational units, users and computers, as the OU tree, the
 * user import and the domain scan ask for them. Entries are named by ADsPath,
 * "LDAP://&lt;server&gt;/&lt;distinguished name&gt;" with '/' in the name escaped as "\/".
 * Linux and Unix machines are scanned through telnet; the inventory of Windows machines
 * (WMI/DCOM) is not available on this server.
 */
public class WorkStationDiscoverUtil
{
	private static Logger logger = Logger.getLogger(WorkStationDiscoverUtil.class.getName());

	private static WorkStationDiscoverUtil wdUtil = null;

	private static final int LDAP_TIMEOUT = 15000;

	private static final int PAGE_SIZE = 500;

	public static synchronized WorkStationDiscoverUtil getInstance()
	{
		if(wdUtil == null)
		{
			wdUtil = new WorkStationDiscoverUtil();
		}
		return wdUtil;
	}

	//----------------------------------------------------------------- LDAP

	private static String toDN(String dnsDomain)
	{
		return "DC=" + dnsDomain.trim().replace(".", ",DC=");
	}

	private static String toDnsDomain(String dn)
	{
		StringBuffer sb = new StringBuffer();
		String[] parts = dn.split(",");
		for(int i = 0; i < parts.length; i++)
		{
			String part = parts[i].trim();
			if(part.regionMatches(true, 0, "DC=", 0, 3))
			{
				if(sb.length() > 0)
				{
					sb.append('.');
				}
				sb.append(part.substring(3));
			}
		}
		return sb.toString();
	}

	private static String toAdsPath(String server, String dn)
	{
		return "LDAP://" + server + "/" + dn.replace("/", "\\/");
	}

	/**
	 * The distinguished name of an ADsPath (or the name itself when it is no ADsPath).
	 */
	private static String toDistinguishedName(String adsPath)
	{
		String dn = adsPath;
		if(adsPath.regionMatches(true, 0, "LDAP://", 0, 7))
		{
			int slash = -1;
			for(int i = 7; i < adsPath.length(); i++)
			{
				if(adsPath.charAt(i) == '/' && adsPath.charAt(i - 1) != '\\')
				{
					slash = i;
					break;
				}
			}
			dn = slash == -1 ? "" : adsPath.substring(slash + 1);
		}
		return dn.replace("\\/", "/");
	}

	private static Hashtable baseEnv(String server)
	{
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		env.put(Context.PROVIDER_URL, "ldap://" + server.trim() + ":389");
		env.put(Context.REFERRAL, "ignore");
		env.put("com.sun.jndi.ldap.connect.timeout", String.valueOf(LDAP_TIMEOUT));
		env.put("com.sun.jndi.ldap.read.timeout", String.valueOf(LDAP_TIMEOUT * 4));
		env.put("java.naming.ldap.attributes.binary", "objectGUID");
		return env;
	}

	/**
	 * The DNS name of the domain the server serves, from its root entry (readable without
	 * logging in).
	 */
	private static String getServerDomain(String server) throws Exception
	{
		LdapContext ctx = new InitialLdapContext(baseEnv(server), null);
		try
		{
			Attribute nc = ctx.getAttributes("", new String[]{"defaultNamingContext"}).get("defaultNamingContext");
			if(nc == null)
			{
				throw new ServiceDeskException(server + " does not tell its domain.");
			}
			return toDnsDomain((String) nc.get());
		}
		finally
		{
			ctx.close();
		}
	}

	/**
	 * Binds to the server as the user; a name without domain is taken as user@domain.
	 */
	private static LdapContext connect(String server, String dnsDomain, String user, String password) throws Exception
	{
		if(server == null || server.trim().length() == 0)
		{
			throw new ServiceDeskException("No domain controller given.");
		}
		Hashtable env = baseEnv(server);
		env.put(Context.SECURITY_AUTHENTICATION, "simple");
		String principal = user == null ? "" : user.trim();
		try
		{
			if(principal.indexOf('@') == -1 && principal.indexOf('\\') == -1)
			{
				principal = principal + "@" + (dnsDomain != null ? dnsDomain : getServerDomain(server));
			}
			env.put(Context.SECURITY_PRINCIPAL, principal);
			env.put(Context.SECURITY_CREDENTIALS, password == null ? "" : password);
			return new InitialLdapContext(env, null);
		}
		catch(NamingException ne)
		{
			logger.log(Level.INFO, "Could not connect to the domain controller {0} as {1} : {2}", new Object[]{server, principal, ne.toString()});
			throw new ServiceDeskException("Could not connect to the domain controller " + server + " : " + ne.getMessage());
		}
	}

	/**
	 * The entries below base matching the filter, each as the values of the asked attributes
	 * (single values as String, objectGUID as hex) plus "distinguishedName".
	 */
	private static List search(LdapContext ctx, String base, String filter, int scope, String[] attrs) throws Exception
	{
		SearchControls sc = new SearchControls();
		sc.setSearchScope(scope);
		sc.setReturningAttributes(attrs);
		List result = new ArrayList();
		byte[] cookie = null;
		// page by page, as the server returns no more than its size limit to one search
		do
		{
			ctx.setRequestControls(new Control[]{new PagedResultsControl(PAGE_SIZE, cookie, Control.NONCRITICAL)});
			NamingEnumeration en = ctx.search(base, filter, sc);
			try
			{
				while(en.hasMore())
				{
					SearchResult sr = (SearchResult) en.next();
					Properties p = new Properties();
					p.setProperty("distinguishedName", sr.getNameInNamespace());
					Attributes found = sr.getAttributes();
					for(int i = 0; attrs != null && i < attrs.length; i++)
					{
						Attribute a = found.get(attrs[i]);
						if(a == null || a.size() == 0)
						{
							continue;
						}
						Object v = a.get();
						p.setProperty(attrs[i], v instanceof byte[] ? toHex((byte[]) v) : String.valueOf(v));
					}
					result.add(p);
				}
			}
			catch(PartialResultException pre)
			{
				// the references to other partitions, which are not followed, end the enumeration
			}
			finally
			{
				en.close();
			}
			cookie = null;
			Control[] controls = ctx.getResponseControls();
			for(int i = 0; controls != null && i < controls.length; i++)
			{
				if(controls[i] instanceof PagedResultsResponseControl)
				{
					cookie = ((PagedResultsResponseControl) controls[i]).getCookie();
				}
			}
		}
		while(cookie != null && cookie.length > 0);
		return result;
	}

	private static String toHex(byte[] bytes)
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < bytes.length; i++)
		{
			sb.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16)).append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return sb.toString();
	}

	private static String[] values(List entries, String attr, String altAttr)
	{
		ArrayList names = new ArrayList();
		for(int i = 0; i < entries.size(); i++)
		{
			Properties p = (Properties) entries.get(i);
			String v = p.getProperty(attr, altAttr == null ? null : p.getProperty(altAttr));
			if(v != null)
			{
				names.add(v);
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	private static void close(LdapContext ctx)
	{
		try
		{
			ctx.close();
		}
		catch(Exception e)
		{
		}
	}

	private static final String USER_FILTER = "(&(objectCategory=person)(objectClass=user))";
	private static final String COMPUTER_FILTER = "(objectClass=computer)";

	/**
	 * The domain root (first, named by its distinguished name) and its organizational units and
	 * the Users and Computers containers, each as properties name and adsPath.
	 */
	public ArrayList getOUsInDomain(String domainName, String serverName, String userName, String password) throws Exception
	{
		LdapContext ctx = connect(serverName, domainName, userName, password);
		try
		{
			String base = toDN(domainName);
			ArrayList ous = new ArrayList();
			Properties root = new Properties();
			root.setProperty("name", domainName);
			root.setProperty("adsPath", toAdsPath(serverName, base));
			ous.add(root);
			List entries = search(ctx, base, "(|(objectClass=organizationalUnit)(&(objectClass=container)(|(cn=Users)(cn=Computers))))", SearchControls.SUBTREE_SCOPE, new String[]{"name"});
			for(int i = 0; i < entries.size(); i++)
			{
				Properties e = (Properties) entries.get(i);
				Properties ou = new Properties();
				ou.setProperty("name", e.getProperty("name", e.getProperty("distinguishedName")));
				ou.setProperty("adsPath", toAdsPath(serverName, e.getProperty("distinguishedName")));
				ous.add(ou);
			}
			return ous;
		}
		finally
		{
			close(ctx);
		}
	}

	/**
	 * The account names (sAMAccountName) of the users directly in the unit, changed since
	 * lastImportTime (yyyyMMddHHmmss, UTC).
	 */
	public String[] getADUsers(String serverName, String adsPath, String userName, String password, String lastImportTime) throws Exception
	{
		String base = toDistinguishedName(adsPath);
		LdapContext ctx = connect(serverName, toDnsDomain(base), userName, password);
		try
		{
			String filter = USER_FILTER;
			if(lastImportTime != null && lastImportTime.matches("\\d{14}"))
			{
				filter = "(&" + USER_FILTER + "(whenChanged>=" + lastImportTime + ".0Z))";
			}
			return values(search(ctx, base, filter, SearchControls.ONELEVEL_SCOPE, new String[]{"sAMAccountName"}), "sAMAccountName", null);
		}
		finally
		{
			close(ctx);
		}
	}

	/**
	 * The names of the computers directly in the unit.
	 */
	public String[] getADComputers(String serverName, String adsPath, String userName, String password) throws Exception
	{
		String base = toDistinguishedName(adsPath);
		LdapContext ctx = connect(serverName, toDnsDomain(base), userName, password);
		try
		{
			return values(search(ctx, base, COMPUTER_FILTER, SearchControls.ONELEVEL_SCOPE, new String[]{"cn"}), "cn", null);
		}
		finally
		{
			close(ctx);
		}
	}

	/**
	 * The names of all the computers of the domain.
	 */
	public String[] getComputersInDomain(String domainName, String domainController, String userName, String password) throws Exception
	{
		LdapContext ctx = connect(domainController, domainName, userName, password);
		try
		{
			return values(search(ctx, toDN(domainName), COMPUTER_FILTER, SearchControls.SUBTREE_SCOPE, new String[]{"cn"}), "cn", null);
		}
		finally
		{
			close(ctx);
		}
	}

	/**
	 * The asked attributes of the user of that account name; null when there is no such user.
	 */
	public Properties getADUserInfo(String domainName, String serverName, String accountName, String userName, String password, ArrayList attributes) throws Exception
	{
		LdapContext ctx = connect(serverName, domainName, userName, password);
		try
		{
			String filter = "(&" + USER_FILTER + "(sAMAccountName=" + escapeFilter(accountName) + "))";
			List entries = search(ctx, toDN(domainName), filter, SearchControls.SUBTREE_SCOPE, (String[]) attributes.toArray(new String[attributes.size()]));
			if(entries.isEmpty())
			{
				return null;
			}
			Properties p = (Properties) entries.get(0);
			p.remove("distinguishedName");
			return p;
		}
		finally
		{
			close(ctx);
		}
	}

	private static String escapeFilter(String value)
	{
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if(c == '\\' || c == '*' || c == '(' || c == ')' || c == 0)
			{
				sb.append('\\').append(Character.forDigit(c >> 4, 16)).append(Character.forDigit(c & 0xf, 16));
			}
			else
			{
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The computer's entry in the directory of the server: "Computer" (name), "OperatingSystem"
	 * (name, version, service pack) and "ADS_PATH".
	 */
	public Hashtable getBasicSystemInfo(String adServerName, String nodeName, String userName, String password) throws Exception
	{
		String dnsDomain = getServerDomain(adServerName);
		LdapContext ctx = connect(adServerName, dnsDomain, userName, password);
		try
		{
			String cn = nodeName.indexOf('.') == -1 ? nodeName : nodeName.substring(0, nodeName.indexOf('.'));
			List entries = search(ctx, toDN(dnsDomain), "(&" + COMPUTER_FILTER + "(cn=" + escapeFilter(cn) + "))", SearchControls.SUBTREE_SCOPE,
					new String[]{"cn", "operatingSystem", "operatingSystemVersion", "operatingSystemServicePack"});
			if(entries.isEmpty())
			{
				throw new ServiceDeskException("The computer " + nodeName + " is not in the directory of " + adServerName);
			}
			Properties p = (Properties) entries.get(0);
			Hashtable ht = new Hashtable();
			ComputerSystemInfo csi = new ComputerSystemInfo();
			csi.setName(p.getProperty("cn"));
			ht.put("Computer", csi);
			if(p.getProperty("operatingSystem") != null)
			{
				OperatingSystemInfo osi = new OperatingSystemInfo();
				osi.setName(p.getProperty("operatingSystem"));
				osi.setVersion(p.getProperty("operatingSystemVersion"));
				osi.setServicePackMajor(p.getProperty("operatingSystemServicePack"));
				ht.put("OperatingSystem", osi);
			}
			ht.put("ADS_PATH", toAdsPath(adServerName, p.getProperty("distinguishedName")));
			return ht;
		}
		finally
		{
			close(ctx);
		}
	}

	/**
	 * The domains configured on this server.
	 */
	public String[] getDomains() throws Exception
	{
		Criteria all = null;
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get("DomainInfo", all);
		ArrayList names = new ArrayList();
		for(Iterator it = dObject.getRows("DomainInfo"); it.hasNext();)
		{
			names.add(((Row) it.next()).get("DOMAINNAME"));
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/**
	 * The account names of the users of the domain; without a login given, the domain's stored
	 * controller and login are used.
	 */
	public String[] getDomainUsers(String domainName, String userName, String password) throws Exception
	{
		DataObject domainDO = ADUtil.getInstance().getDomainInfo(domainName);
		if(!domainDO.containsTable("SDActiveDirectoryInfo"))
		{
			throw new ServiceDeskException("No Domain Controller for the selected Domain : " + domainName);
		}
		String server = (String) domainDO.getFirstValue("SDActiveDirectoryInfo", "SERVER_NAME");
		if(userName == null && domainDO.containsTable("DomainLoginInfo"))
		{
			userName = (String) domainDO.getFirstValue("DomainLoginInfo", "DOMAINLOGINNAME");
			if(domainDO.containsTable("PasswordInfo"))
			{
				password = Encoder.convertFromBase((String) domainDO.getFirstValue("PasswordInfo", "DOMAINPASSWORD"));
			}
		}
		LdapContext ctx = connect(server, domainName, userName, password);
		try
		{
			return values(search(ctx, toDN(domainName), USER_FILTER, SearchControls.SUBTREE_SCOPE, new String[]{"sAMAccountName"}), "sAMAccountName", null);
		}
		finally
		{
			close(ctx);
		}
	}

	//----------------------------------------------------------------- workstation scan

	private static ServiceDeskException unsupported(String what) throws Exception
	{
		ServiceDeskException se = new ServiceDeskException(what + " needs the Windows management interface, which this server does not have.");
		se.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_UNSUPPORTED_OPERATION"));
		return se;
	}

	/**
	 * Inventory of a Windows machine (WMI): not available here.
	 */
	public Hashtable discoverWorkStation(String nodeName, String domainName, String userName, String password) throws Exception
	{
		throw unsupported("Scanning the Windows workstation " + nodeName);
	}

	/**
	 * Enabling remote administration and DCOM on a Windows machine: not available here.
	 */
	public boolean enableRemoteAdminandDcom(String nodeName, String domainName, String userName, String password) throws Exception
	{
		throw unsupported("Enabling remote administration on " + nodeName);
	}

	/**
	 * Inventory of a Linux or Unix machine through telnet: computer, operating system (with
	 * memory), CPU, partitions, drives, network cards and USB controllers.
	 */
	public static Hashtable discoverWorkStation(String nodeName, String userName, String password, boolean isTelnet) throws Exception
	{
		if(!isTelnet)
		{
			throw unsupported("Scanning the workstation " + nodeName + " without telnet");
		}
		LinuxDataCollectionUtil lu = LinuxDataCollectionUtil.getInstance();
		Hashtable out = TelnetHandler.getInstance().connectAndGetData(lu.getHostProperty(nodeName, userName, password), lu.getCommandTable());
		Hashtable ht = new Hashtable();
		if(out == null || out.isEmpty())
		{
			return ht;
		}
		ht.put("Computer", lu.getComputerInformation(nodeName, out));
		ht.put("OperatingSystem", lu.getOSInformation(out));
		ht.put("CPU", lu.getCPUInformation(out));
		ht.put("LogicDrive", lu.getDiskPartitionInformation(out));
		ht.put("PhysicalDrive", lu.getPhysicalDriveInformation(out));
		ht.put("Network", lu.getNICInformation(out));
		ht.put("USB", lu.getUSBInformation(out));
		return ht;
	}
}
