/*
 * Stand-in for the maker's account reader: the Aaa* rows of one login, the persistence the login
 * module updates them through, and the Credential built from them.
 */
package com.adventnet.authentication.util;

import com.adventnet.authentication.Credential;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class AuthDBUtil
{
	private static final String[][] ACCOUNT_JOINS = {
		{ "AaaLogin", "AaaAccount", "LOGIN_ID" },
		{ "AaaAccount", "AaaService", "SERVICE_ID" },
		{ "AaaAccount", "AaaAccPassword", "ACCOUNT_ID" },
		{ "AaaAccPassword", "AaaPassword", "PASSWORD_ID" },
		{ "AaaPassword", "AaaPasswordStatus", "PASSWORD_ID" },
		{ "AaaAccount", "AaaAccAdminProfile", "ACCOUNTPROFILE_ID" },
		{ "AaaAccount", "AaaAccBadLoginStatus", "ACCOUNT_ID" } };

	/**
	 * The AaaLogin row of the login name with its account, service, password, password status,
	 * account profile and bad-login rows (each where there is one); service, when given, picks the
	 * account of that service.
	 */
	public static DataObject getAccountDO(String loginName, String service) throws Exception
	{
		SelectQuery sq = new SelectQueryImpl(new Table("AaaLogin"));
		sq.addSelectColumn(new Column("AaaLogin", "*"));
		for (int i = 0; i < ACCOUNT_JOINS.length; i++)
		{
			String[] j = ACCOUNT_JOINS[i];
			sq.addSelectColumn(new Column(j[1], "*"));
			sq.addJoin(new Join(j[0], j[1], new String[] { j[2] }, new String[] { j[2] }, Join.LEFT_JOIN));
		}
		Criteria c = new Criteria(new Column("AaaLogin", "NAME"), loginName, QueryConstants.EQUAL);
		if (service != null)
		{
			c = c.and(new Criteria(new Column("AaaService", "NAME"), service, QueryConstants.EQUAL));
		}
		sq.setCriteria(c);
		return ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
	}

	public static PersistenceRemote getPurePersistenceLite() throws RemoteException
	{
		try
		{
			return ResourcesUtil.getInstance().getPurePersistenceRemote();
		}
		catch (Exception e)
		{
			throw new RemoteException("Persistence is not available", e);
		}
	}

	/** The credential of the account: its authorized roles and every role they imply (AaaImpliedRole). */
	public static Credential constructCredential(DataObject accountDO, String hostName, Properties prop) throws Exception
	{
		PersistenceRemote p = ResourcesUtil.getInstance().getPersistenceRemote();
		Long accountId = (Long) accountDO.getFirstValue("AaaAccount", "ACCOUNT_ID");
		List ids = new ArrayList();
		addValues(p.get("AaaAuthorizedRole", new Criteria(new Column("AaaAuthorizedRole", "ACCOUNT_ID"), accountId, QueryConstants.EQUAL)),
				"AaaAuthorizedRole", "ROLE_ID", ids);
		for (int done = 0; done < ids.size();)
		{
			Object[] level = ids.subList(done, ids.size()).toArray();
			done = ids.size();
			addValues(p.get("AaaImpliedRole", new Criteria(new Column("AaaImpliedRole", "ROLE_ID"), level, QueryConstants.IN)),
					"AaaImpliedRole", "IMPLIEDROLE_ID", ids);
		}
		List names = new ArrayList();
		if (!ids.isEmpty())
		{
			addValues(p.get("AaaRole", new Criteria(new Column("AaaRole", "ROLE_ID"), ids.toArray(), QueryConstants.IN)), "AaaRole", "NAME", names);
		}
		return new Credential((String) accountDO.getFirstValue("AaaLogin", "NAME"), ((Long) accountDO.getFirstValue("AaaLogin", "USER_ID")).longValue(),
				accountId.longValue(), (String[]) names.toArray(new String[names.size()]));
	}

	private static void addValues(DataObject dObj, String table, String column, List values) throws Exception
	{
		for (Iterator it = dObj.getRows(table); it.hasNext();)
		{
			Object value = ((Row) it.next()).get(column);
			if (value != null && !values.contains(value))
			{
				values.add(value);
			}
		}
	}
}
