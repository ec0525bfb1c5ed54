/*
 * Gathers every active help desk technician, with job title, contact details and presence, in one
 * joined query and gives the result to a page as request attributes. getTechnicianAvailability
 * runs getTechnicianQuery once and walks the AaaUser rows of the returned DataObject. For each
 * user it finds the related rows in that same DataObject by matching ids. The put helper keeps
 * null columns out of each user's Hashtable. The class has no fields besides the static logger and
 * the shared instance, so a single instance serves every request.
 */
package com.adventnet.servicedesk.presence.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Availability of the active technicians (their Presence status) for the technical support
 * view of the home page, given to the page as the online technicians screen gives it: the
 * request attribute ArrayListID (the user ids) and, per technician, ViewHash&lt;user id&gt; with
 * Name, JobTitle, Email, Phone, Mobile and Status (ACTIVE when in, else CLOSED).
 */
public class OnLineTechnicianUtil
{
	private static Logger logger = Logger.getLogger(OnLineTechnicianUtil.class.getName());

	/**
	 * Created lazily by getInstance, which is synchronized so that two first callers cannot each
	 * make their own instance.
	 */
	private static OnLineTechnicianUtil util = null;

	public static synchronized OnLineTechnicianUtil getInstance()
	{
		if(util == null)
		{
			util = new OnLineTechnicianUtil();
		}
		return util;
	}

	/**
	 * Results go only into request attributes; nothing is returned, and no exception reaches the
	 * caller.
	 */
	public void getTechnicianAvailability(HttpServletRequest request)
	{
		// Created before the try so that ArrayListID is set even when the query fails; the page
		// then gets an empty or partial list rather than no attribute at all.
		ArrayList userIds = new ArrayList();
		try
		{
			DataObject techDO = ResourcesUtil.getInstance().getPersistenceRemote().get(getTechnicianQuery());
			Iterator it = techDO.getRows("AaaUser");
			while(it.hasNext())
			{
				Row user = (Row) it.next();
				Long userID = (Long) user.get("USER_ID");
				// A Hashtable throws on null values, so optional columns go through put; a key is
				// absent when its column is null.
				Hashtable ht = new Hashtable();
				put(ht, "Name", user.get("FIRST_NAME"));
				// Rows of the joined tables are looked up in the fetched DataObject by id rather
				// than with a new query per user.
				Row sdUser = techDO.getRow("SDUser", new Criteria(new Column("SDUser", "USERID"), userID, QueryConstants.EQUAL));
				if(sdUser != null)
				{
					put(ht, "JobTitle", sdUser.get("JOBTITLE"));
				}
				// Contact rows come from left joins, so a technician without them simply has no
				// Email, Phone or Mobile keys.
				Row userContact = techDO.getRow("AaaUserContactInfo", new Criteria(new Column("AaaUserContactInfo", "USER_ID"), userID, QueryConstants.EQUAL));
				if(userContact != null)
				{
					Row contact = techDO.getRow("AaaContactInfo", new Criteria(new Column("AaaContactInfo", "CONTACTINFO_ID"), userContact.get("CONTACTINFO_ID"), QueryConstants.EQUAL));
					if(contact != null)
					{
						put(ht, "Email", contact.get("EMAILID"));
						put(ht, "Phone", contact.get("LANDLINE"));
						put(ht, "Mobile", contact.get("MOBILE"));
					}
				}
				Row presence = techDO.getRow("Presence", new Criteria(new Column("Presence", "USER_ID"), userID, QueryConstants.EQUAL));
				// Only a STATUS of Boolean TRUE counts as in; a missing Presence row, a null
				// STATUS or false all give CLOSED.
				boolean in = presence != null && Boolean.TRUE.equals(presence.get("STATUS"));
				ht.put("Status", in ? "ACTIVE" : "CLOSED");
				// One attribute per technician, keyed by the id: for user 5 the key is ViewHash5,
				// and 5 is added to ArrayListID.
				request.setAttribute("ViewHash" + userID, ht);
				userIds.add(userID);
			}
		}
		catch(Exception e)
		{
			// Technicians handled before the failure keep their ViewHash attributes and stay in
			// the id list set below.
			logger.log(Level.SEVERE, "Exception while fetching the availability of the technicians", e);
		}
		request.setAttribute("ArrayListID", userIds);
	}

	/**
	 * Skips the entry instead of letting Hashtable.put throw a NullPointerException on a null
	 * value.
	 */
	private static void put(Hashtable ht, String key, Object value)
	{
		if(value != null)
		{
			ht.put(key, value);
		}
	}

	private SelectQuery getTechnicianQuery()
	{
		SelectQuery sq = new SelectQueryImpl(new Table("AaaUser"));
		// The two inner joins keep only users who have both an SDUser row and a HelpDeskCrew row,
		// that is, the technicians.
		sq.addJoin(new Join("AaaUser", "SDUser", new String[]{"USER_ID"}, new String[]{"USERID"}, Join.INNER_JOIN));
		sq.addJoin(new Join("SDUser", "HelpDeskCrew", new String[]{"USERID"}, new String[]{"TECHNICIANID"}, Join.INNER_JOIN));
		// Left joins, so technicians who have no contact or presence rows are still returned.
		sq.addJoin(new Join("AaaUser", "AaaUserContactInfo", new String[]{"USER_ID"}, new String[]{"USER_ID"}, Join.LEFT_JOIN));
		sq.addJoin(new Join("AaaUserContactInfo", "AaaContactInfo", new String[]{"CONTACTINFO_ID"}, new String[]{"CONTACTINFO_ID"}, Join.LEFT_JOIN));
		sq.addJoin(new Join("AaaUser", "Presence", new String[]{"USER_ID"}, new String[]{"USER_ID"}, Join.LEFT_JOIN));
		// The key columns of each joined table are selected as well, since the getRow lookups
		// above match on USERID, USER_ID and CONTACTINFO_ID.
		sq.addSelectColumn(new Column("AaaUser", "USER_ID"));
		sq.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
		sq.addSelectColumn(new Column("SDUser", "USERID"));
		sq.addSelectColumn(new Column("SDUser", "JOBTITLE"));
		sq.addSelectColumn(new Column("HelpDeskCrew", "TECHNICIANID"));
		sq.addSelectColumn(new Column("AaaUserContactInfo", "USER_ID"));
		sq.addSelectColumn(new Column("AaaUserContactInfo", "CONTACTINFO_ID"));
		sq.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
		sq.addSelectColumn(new Column("AaaContactInfo", "EMAILID"));
		sq.addSelectColumn(new Column("AaaContactInfo", "LANDLINE"));
		sq.addSelectColumn(new Column("AaaContactInfo", "MOBILE"));
		sq.addSelectColumn(new Column("Presence", "USER_ID"));
		sq.addSelectColumn(new Column("Presence", "STATUS"));
		sq.setCriteria(new Criteria(new Column("SDUser", "STATUS"), "ACTIVE", QueryConstants.EQUAL));
		// true means ascending order by first name.
		sq.addSortColumn(new SortColumn(new Column("AaaUser", "FIRST_NAME"), true));
		return sq;
	}
}
