/*
 * Stand-in for the maker's account utility: the signed-in user's credential during a request,
 * accounts and passwords in the Aaa* tables (password = lower-case hex MD5 of the UTF-8 password
 * followed by the UTF-8 salt), ids of profiles, roles and services by name, and the login audit.
 */
package com.adventnet.authentication.util;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.PasswordException;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import host.auth.SDUserRealm;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AuthenticationUtil
{
	private static Logger logger = Logger.getLogger(AuthenticationUtil.class.getName());

	/** Password profiles have no table of their own: their ids are their places in this list. */
	private static final String[] PASSWORD_PROFILES = { "Profile 1", "Profile 2" };

	/** The credential of the user signed in for the request this thread serves; null outside one. */
	public static Credential getUserCredential()
	{
		return SDUserRealm.currentCredential();
	}

	public static String getEncryptedPassword(String password, String salt)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(AuthUtil.getBytes(password));
			md.update(AuthUtil.getBytes(salt));
			return AuthUtil.convertToString(md.digest());
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Adds the account rows of addUserDO, whose AaaPassword rows hold the plain password: each is
	 * stored salted and digested, with its status row, and each account gets its status row.
	 */
	public static DataObject createUserAccount(DataObject addUserDO) throws Exception
	{
		long now = System.currentTimeMillis();
		List passwords = rows(addUserDO, "AaaPassword");
		for (int i = 0; i < passwords.size(); i++)
		{
			Row pwd = (Row) passwords.get(i);
			setPassword(pwd, (String) pwd.get("PASSWORD"));
			if (pwd.get("PASSWDRULE_ID") == null)
			{
				pwd.set("PASSWDRULE_ID", id("AaaPasswordRule", "NAME", "Normal", "PASSWDRULE_ID"));
			}
			if (!addUserDO.containsTable("AaaPasswordStatus"))
			{
				Row status = new Row("AaaPasswordStatus");
				status.set("PASSWORD_ID", pwd.get("PASSWORD_ID"));
				status.set("STATUS", "ACTIVE");
				status.set("UPDATEDTIME", new Long(now));
				addUserDO.addRow(status);
			}
		}
		List accounts = rows(addUserDO, "AaaAccount");
		for (int i = 0; i < accounts.size(); i++)
		{
			Row acc = (Row) accounts.get(i);
			if (acc.get("CREATEDTIME") == null)
			{
				acc.set("CREATEDTIME", new Long(now));
			}
			if (!addUserDO.containsTable("AaaAccountStatus"))
			{
				Row status = new Row("AaaAccountStatus");
				status.set("ACCOUNT_ID", acc.get("ACCOUNT_ID"));
				status.set("EXPIREAT", new Long(-1));
				status.set("UPDATEDTIME", new Long(now));
				addUserDO.addRow(status);
			}
		}
		return persistence().add(addUserDO);
	}

	/** Changes the password after checking the old one; the account is found by login name. */
	public static void changePassword(String loginName, String serviceName, String oldPassword, String newPassword) throws PasswordException, Exception
	{
		DataObject pwdDO = passwordDO(loginName);
		Row pwd = pwdDO.getFirstRow("AaaPassword");
		if (!getEncryptedPassword(oldPassword, (String) pwd.get("SALT")).equals(pwd.get("PASSWORD")))
		{
			throw new PasswordException("Old password specified does not match");
		}
		storePassword(pwdDO, pwd, newPassword);
	}

	/** Sets a new password without the old one (password reset). */
	public static void changePassword(String loginName, String serviceName, String newPassword) throws PasswordException, Exception
	{
		DataObject pwdDO = passwordDO(loginName);
		storePassword(pwdDO, pwdDO.getFirstRow("AaaPassword"), newPassword);
	}

	public static Long getAccountProfileId(String name) throws Exception
	{
		return id("AaaAccAdminProfile", "NAME", name, "ACCOUNTPROFILE_ID");
	}

	public static Long getPasswordProfileId(String name) throws Exception
	{
		for (int i = 0; i < PASSWORD_PROFILES.length; i++)
		{
			if (PASSWORD_PROFILES[i].equals(name))
			{
				return new Long(i + 1);
			}
		}
		throw new Exception("No password profile named " + name);
	}

	public static Long getRoleId(String name) throws Exception
	{
		return id("AaaRole", "NAME", name, "ROLE_ID");
	}

	public static Long getServiceId(String name) throws Exception
	{
		return id("AaaService", "NAME", name, "SERVICE_ID");
	}

	/**
	 * Login audit records have no table the code names: the record is written to the log, and the
	 * DataObject returned is empty.
	 */
	public static DataObject constructAuditRecordDO(String loginName, String service, String hostName, String status, String operation, Properties prop) throws Exception
	{
		logger.log(Level.INFO, "Audit: {0} {1} of {2} to service {3} from {4}", new Object[] { operation, status, loginName, service, hostName });
		return persistence().constructDataObject();
	}

	public static void createAuditRecord(DataObject auditRecord, Properties prop) throws Exception
	{
	}

	private static DataObject passwordDO(String loginName) throws Exception
	{
		DataObject account = AuthDBUtil.getAccountDO(loginName, null);
		if (!account.containsTable("AaaPassword"))
		{
			throw new PasswordException("No password configured for login " + loginName);
		}
		Object pwdId = account.getFirstValue("AaaPassword", "PASSWORD_ID");
		return persistence().get("AaaPassword", new Criteria(new Column("AaaPassword", "PASSWORD_ID"), pwdId, QueryConstants.EQUAL));
	}

	private static void storePassword(DataObject pwdDO, Row pwd, String newPassword) throws Exception
	{
		setPassword(pwd, newPassword);
		pwdDO.updateRow(pwd);
		persistence().update(pwdDO);
	}

	private static void setPassword(Row pwd, String password)
	{
		long now = System.currentTimeMillis();
		String salt = String.valueOf(now);
		pwd.set("PASSWORD", getEncryptedPassword(password, salt));
		pwd.set("SALT", salt);
		pwd.set("ALGORITHM", "MD5");
		pwd.set("CREATEDTIME", new Long(now));
	}

	private static Long id(String table, String nameColumn, String name, String idColumn) throws Exception
	{
		DataObject dObj = persistence().get(table, new Criteria(new Column(table, nameColumn), name, QueryConstants.EQUAL));
		if (dObj.isEmpty())
		{
			throw new Exception("No " + table + " row named " + name);
		}
		return (Long) dObj.getFirstValue(table, idColumn);
	}

	private static List rows(DataObject dObj, String table) throws Exception
	{
		List list = new ArrayList();
		if (dObj.containsTable(table))
		{
			for (Iterator it = dObj.getRows(table); it.hasNext();)
			{
				list.add(it.next());
			}
		}
		return list;
	}

	private static PersistenceRemote persistence() throws Exception
	{
		return ResourcesUtil.getInstance().getPersistenceRemote();
	}
}
