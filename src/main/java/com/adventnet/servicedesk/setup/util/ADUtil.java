/*
 * Reads and deletes stored Active Directory domains through the persistence service.
 * getDomainInfoQuery builds one left-joined query over the four domain tables, and the
 * getDomainInfo overloads add a criteria by id or by name. Either way, the DataObject returned
 * holds the domain together with its controller, login and password rows. deleteDomains removes
 * several domains with one criteria that ORs their ids, and removeDomainPrefix is a plain string
 * helper.
 */
package com.adventnet.servicedesk.setup.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The stored Active Directory domains: a domain (DomainInfo) with its domain controller
 * (SDActiveDirectoryInfo), login (DomainLoginInfo) and encoded password (PasswordInfo).
 */
public class ADUtil
{
	private static Logger logger = Logger.getLogger(ADUtil.class.getName());

	/**
	 * Created lazily by the synchronized getInstance; the object keeps no state of its own.
	 */
	private static ADUtil adUtil = null;

	public static synchronized ADUtil getInstance()
	{
		if(adUtil == null)
		{
			adUtil = new ADUtil();
		}
		return adUtil;
	}

	private SelectQuery getDomainInfoQuery()
	{
		SelectQuery sq = new SelectQueryImpl(new Table("DomainInfo"));
		sq.addSelectColumn(new Column("DomainInfo", "*"));
		sq.addSelectColumn(new Column("SDActiveDirectoryInfo", "*"));
		sq.addSelectColumn(new Column("DomainLoginInfo", "*"));
		sq.addSelectColumn(new Column("PasswordInfo", "*"));
		// Left joins keep a domain in the result even without a controller or login row;
		// PasswordInfo hangs off DomainLoginInfo, so a password row can only come along with a
		// login row.
		sq.addJoin(new Join("DomainInfo", "SDActiveDirectoryInfo", new String[]{"DOMAINID"}, new String[]{"DOMAIN_ID"}, Join.LEFT_JOIN));
		sq.addJoin(new Join("DomainInfo", "DomainLoginInfo", new String[]{"DOMAINID"}, new String[]{"DOMAINID"}, Join.LEFT_JOIN));
		sq.addJoin(new Join("DomainLoginInfo", "PasswordInfo", new String[]{"PASSWORDID"}, new String[]{"PASSWORDID"}, Join.LEFT_JOIN));
		return sq;
	}

	private DataObject getDomainInfo(Criteria c) throws Exception
	{
		// A fresh query is built on each call, so one caller's criteria never carries over to
		// another.
		SelectQuery sq = getDomainInfoQuery();
		sq.setCriteria(c);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		logger.log(Level.FINE, "Details of the domain : {0}", dObject);
		return dObject;
	}

	public DataObject getDomainInfo(Long domainID) throws Exception
	{
		return getDomainInfo(new Criteria(new Column("DomainInfo", "DOMAINID"), domainID, QueryConstants.EQUAL));
	}

	/**
	 * The domain of that name, the case not minded.
	 */
	public DataObject getDomainInfo(String domainName) throws Exception
	{
		// The trailing false argument is what turns off case matching in the comparison of the
		// name.
		return getDomainInfo(new Criteria(new Column("DomainInfo", "DOMAINNAME"), domainName, QueryConstants.EQUAL, false));
	}

	/**
	 * The DomainInfo rows of all the domains but this one.
	 */
	public DataObject getOtherDomains(Long domainID) throws Exception
	{
		// Only DomainInfo rows are fetched here, with none of the joined tables.
		return ResourcesUtil.getInstance().getPersistenceRemote().get("DomainInfo", new Criteria(new Column("DomainInfo", "DOMAINID"), domainID, QueryConstants.NOT_EQUAL));
	}

	/**
	 * Deletes the domains of the given ids.
	 */
	public void deleteDomains(List domainIDs) throws Exception
	{
		// Returns early because an empty list would leave the criteria null below.
		if(domainIDs == null || domainIDs.isEmpty())
		{
			return;
		}
		Criteria c = null;
		for(int i = 0; i < domainIDs.size(); i++)
		{
			Criteria c1 = new Criteria(new Column("DomainInfo", "DOMAINID"), domainIDs.get(i), QueryConstants.EQUAL);
			// For the ids 3 and 7 the criteria becomes DOMAINID = 3 OR DOMAINID = 7, so a single
			// delete call covers all the ids.
			c = (c == null) ? c1 : c.or(c1);
		}
		ResourcesUtil.getInstance().getPersistenceRemote().delete(c);
	}

	/**
	 * The login name without its "DOMAIN\" prefix.
	 */
	public String removeDomainPrefix(String loginName)
	{
		if(loginName == null)
		{
			return null;
		}
		// lastIndexOf cuts at the last backslash and the rest is trimmed: "CORP\ jdoe" gives
		// "jdoe"; a name with no backslash is only trimmed.
		int index = loginName.lastIndexOf('\\');
		return index == -1 ? loginName.trim() : loginName.substring(index + 1).trim();
	}
}
