package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.util.QueryUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.ResultObject;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.FieldDetail;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.helpdesk.WorkOrderForm;
import com.adventnet.servicedesk.helpdesk.util.SDUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.setup.form.RequestTemplateForm;
import com.adventnet.servicedesk.workorder.form.RequestChargeForm;
import com.adventnet.servicedesk.workorder.form.RequestResolutionForm;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * The request (work order) operations shared by the request actions, the mail fetcher, the
 * scheduled request task and the request pages: the look-ups of statuses, priorities, levels,
 * modes, categories and templates with their defaults, creating, updating, assigning, holding,
 * resolving, closing and merging requests together with their history rows, the business rules
 * and SLAs applied to a new request, and the due-by time worked out from the SLA over the
 * operational hours, working days and holidays that are set.
 */
public class WorkOrderUtil {

	private static Logger logger = Logger.getLogger(WorkOrderUtil.class.getName());
	private static WorkOrderUtil instance = null;

	/** Helpdesk timings read by initHelpdeskTimings: the working window in minutes of the day. */
	private static int startMinute = 0;
	private static int endMinute = 24 * 60;
	private static boolean[] workingDays = null;
	private static final String[] WEEKDAYS = {"SUNDAY","MONDAY","TUESDAY","WEDNESDAY","THURSDAY","FRIDAY","SATURDAY"};
	private static final long MINUTE = 60L * 1000L;
	private static final long HOUR = 60L * MINUTE;
	private static final long DAY = 24L * HOUR;
	private static final String DATE_FORMAT = "dd MMM yyyy, HH:mm:ss";
	/** A date as the quick edit's calendar writes it (ifFormat '%d %b %Y, %H:%M:00'). */
	private static final String EDIT_DATE_FORMAT = "dd MMM yyyy, HH:mm:'00'";

	public static synchronized WorkOrderUtil getInstance() {
		if (instance == null) {
			instance = new WorkOrderUtil();
		}
		return instance;
	}

	private PersistenceRemote getPersistence() throws Exception {
		return ResourcesUtil.getInstance().getPersistenceRemote();
	}

	private DataObject getWorkOrderDO(Long woID) throws Exception {
		return getPersistence().getForPersonality("WorkOrder", new Criteria(new Column("WorkOrder","WORKORDERID"), woID, QueryConstants.EQUAL));
	}

	/** True when the row came from the database, so a change to it must be recorded as an update. */
	private static boolean isStored(Row row, String pkCol) {
		return row.get(pkCol) instanceof Long || row.get(pkCol) instanceof Integer;
	}

	private static void setValue(DataObject dobj, Row row, String pkCol, String col, Object value) throws Exception {
		row.set(col, value);
		if (isStored(row, pkCol)) {
			dobj.updateRow(row);
		}
	}

	private static Integer toInteger(String str) {
		if (str == null || str.trim().equals("") || str.equals("0") || str.equals("-1") || str.equals("null")) {
			return null;
		}
		return new Integer(str.trim());
	}

	private static Long toLong(String str) {
		if (str == null || str.trim().equals("") || str.equals("0") || str.equals("-1") || str.equals("null")) {
			return null;
		}
		return new Long(str.trim());
	}

	private static boolean given(WorkOrderForm f, String value) {
		return !(f.isSpotEdit() && WorkOrderForm.NOT_GIVEN.equals(value));
	}

	//------------------------------------------------------------------ look-ups

	private Hashtable definition(String table, String idCol, String nameCol, boolean hasDeleted, Object current) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table(table));
		sql.addSelectColumn(new Column(table, "*"));
		if (hasDeleted) {
			Criteria c = new Criteria(new Column(table, "ISDELETED"), Boolean.FALSE, QueryConstants.EQUAL);
			if (current != null) {
				c = c.or(new Criteria(new Column(table, idCol), current, QueryConstants.EQUAL));
			}
			sql.setCriteria(c);
		}
		DataObject dobj = getPersistence().get(sql);
		Hashtable hash = new Hashtable();
		Iterator it = dobj.getRows(table);
		while (it.hasNext()) {
			Row row = (Row) it.next();
			if (row.get(idCol) != null && row.get(nameCol) != null) {
				hash.put(row.get(idCol), row.get(nameCol));
			}
		}
		return hash;
	}

	public Hashtable statusDefinition() throws Exception {
		return definition("StatusDefinition", "STATUSID", "STATUSNAME", true, null);
	}

	public Hashtable statusDefinition(Integer statusID) throws Exception {
		return definition("StatusDefinition", "STATUSID", "STATUSNAME", true, statusID);
	}

	public Hashtable priorityDefinition() throws Exception {
		return definition("PriorityDefinition", "PRIORITYID", "PRIORITYNAME", true, null);
	}

	public Hashtable priorityDefinition(Integer priorityID) throws Exception {
		return definition("PriorityDefinition", "PRIORITYID", "PRIORITYNAME", true, priorityID);
	}

	public Hashtable levelDefinition() throws Exception {
		return definition("LevelDefinition", "LEVELID", "LEVELNAME", true, null);
	}

	public Hashtable levelDefinition(Integer levelID) throws Exception {
		return definition("LevelDefinition", "LEVELID", "LEVELNAME", true, levelID);
	}

	public Hashtable modeDefinition() throws Exception {
		return definition("ModeDefinition", "MODEID", "MODENAME", true, null);
	}

	public Hashtable modeDefinition(Integer modeID) throws Exception {
		return definition("ModeDefinition", "MODEID", "MODENAME", true, modeID);
	}

	public Hashtable categoryDefinition() throws Exception {
		return definition("CategoryDefinition", "CATEGORYID", "CATEGORYNAME", true, null);
	}

	public Hashtable popupSubCategoryDefinition() throws Exception {
		return definition("SubCategoryDefinition", "SUBCATEGORYID", "NAME", true, null);
	}

	public Hashtable popupItemDefinition() throws Exception {
		return definition("ItemDefinition", "ITEMID", "NAME", true, null);
	}

	public Hashtable groupDefinition() throws Exception {
		return definition("QueueDefinition", "QUEUEID", "QUEUENAME", false, null);
	}

	/** The enabled request templates, for technicians. */
	public Hashtable templateDefinition() throws Exception {
		return templates(false);
	}

	/** The enabled request templates that are shown to requesters. */
	public Hashtable templateDefinitionStr() throws Exception {
		return templates(true);
	}

	private Hashtable templates(boolean forRequester) throws Exception {
		Criteria c = new Criteria(new Column("RequestTemplate_List","ENABLED"), Boolean.TRUE, QueryConstants.EQUAL);
		if (forRequester) {
			c = c.and(new Criteria(new Column("RequestTemplate_List","SHOWTOREQUESTER"), Boolean.TRUE, QueryConstants.EQUAL));
		}
		return DBUtilities.getInstance().getKeyValueListAsHashtable("RequestTemplate_List", c, "TEMPLATEID", "TEMPLATENAME");
	}

	/** The categories in name order, as choices of a drop-down. */
	public ArrayList getCategoryAsList() throws Exception {
		return toList(categoryDefinition(), null);
	}

	private static ArrayList toList(Map map, String first) {
		TreeMap byName = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			byName.put(e.getValue().toString() + "\u0000" + e.getKey(), e);
		}
		ArrayList list = new ArrayList();
		if (first != null) {
			CommonListForm none = new CommonListForm();
			none.setId("0");
			none.setName(first);
			list.add(none);
		}
		it = byName.values().iterator();
		while (it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			CommonListForm clf = new CommonListForm();
			clf.setId(e.getKey().toString());
			clf.setName(e.getValue().toString());
			list.add(clf);
		}
		return list;
	}

	private Object getDefaultValue(String column) throws Exception {
		DataObject dobj = getPersistence().get("DefaultConfigValue", (Criteria) null);
		if (dobj.containsTable("DefaultConfigValue")) {
			return dobj.getFirstValue("DefaultConfigValue", column);
		}
		return null;
	}

	private Integer getDefaultInteger(String column) throws Exception {
		Object value = getDefaultValue(column);
		return (value instanceof Number) ? new Integer(((Number) value).intValue()) : null;
	}

	public Integer getDefaultStatus() throws Exception {
		return getDefaultInteger("REQSTATUS");
	}

	public Integer getDefaultPriority() throws Exception {
		return getDefaultInteger("REQPRIORITY");
	}

	public Integer getDefaultCategory() throws Exception {
		return getDefaultInteger("REQCATEGORY");
	}

	public Integer getDefaultLevel() throws Exception {
		return getDefaultInteger("REQLEVEL");
	}

	public Integer getDefaultMode() throws Exception {
		return getDefaultInteger("REQMODE");
	}

	public Long getDefaultGroup() throws Exception {
		Object value = getDefaultValue("REQGROUP");
		return (value instanceof Number) ? new Long(((Number) value).longValue()) : null;
	}

	/**
	 * Fills in the default status, priority, level and mode of a new request where neither the
	 * form nor a business rule set them.
	 */
	public void applyRequestDefaultValues(DataObject woDO) throws Exception {
		Row wosRow = woDO.getFirstRow("WorkOrderStates");
		Row woRow = woDO.getFirstRow("WorkOrder");
		if (wosRow != null) {
			if (wosRow.get("STATUSID") == null) {
				Integer status = getDefaultStatus();
				wosRow.set("STATUSID", status != null ? status : ServiceDeskUtil.getInstance().getStatusID("Open"));
			}
			if (wosRow.get("PRIORITYID") == null && getDefaultPriority() != null) {
				wosRow.set("PRIORITYID", getDefaultPriority());
			}
			if (wosRow.get("LEVELID") == null && getDefaultLevel() != null) {
				wosRow.set("LEVELID", getDefaultLevel());
			}
		}
		if (woRow != null && woRow.get("MODEID") == null && getDefaultMode() != null) {
			woRow.set("MODEID", getDefaultMode());
		}
		// a new request is a parent (listed) one unless it is made a thread of another
		if (woRow != null && woRow.get("ISPARENT") == null) {
			woRow.set("ISPARENT", Boolean.TRUE);
		}
	}

	/** True when the technician is a member of the group (queue). */
	public boolean checkQueueTech(Long queueID, Long techID) throws Exception {
		if (queueID == null || techID == null) {
			return false;
		}
		Criteria c = new Criteria(new Column("Queue_Technician","QUEUEID"), queueID, QueryConstants.EQUAL).and(new Criteria(new Column("Queue_Technician","TECHNICIANID"), techID, QueryConstants.EQUAL));
		return !getPersistence().get("Queue_Technician", c).isEmpty();
	}

	public static String formatDigit(String value, int digits) {
		if (value == null || value.trim().equals("")) {
			return value;
		}
		StringBuffer pattern = new StringBuffer("0");
		if (digits > 0) {
			pattern.append('.');
			for (int i = 0; i < digits; i++) {
				pattern.append('0');
			}
		}
		try {
			return new DecimalFormat(pattern.toString()).format(Double.parseDouble(value.trim()));
		}
		catch (NumberFormatException e) {
			return value;
		}
	}

	public Long getMilliSeconds(Long hrs, Long mins) {
		long tmins = 0;
		if (hrs != null) {
			tmins = hrs.longValue() * 60L;
		}
		if (mins != null) {
			tmins += mins.longValue();
		}
		return new Long(tmins * MINUTE);
	}

	//------------------------------------------------------------------ operational hours, SLA, rules

	/**
	 * Reads the operational hours (OperatingHours STARTTIME / ENDTIME) and the working days
	 * (DaysOfOperation) that the due-by times are counted in. Called again whenever they are saved.
	 * A window whose end is not after its start counts as the whole day.
	 */
	public static synchronized void initHelpdeskTimings() throws Exception {
		PersistenceRemote pr = ResourcesUtil.getInstance().getPersistenceRemote();
		int start = 0;
		int end = 24 * 60;
		DataObject ohDO = pr.get("OperatingHours", (Criteria) null);
		Iterator it = ohDO.getRows("OperatingHours");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			int h = row.get("HOURS") != null ? ((Number) row.get("HOURS")).intValue() : 0;
			int m = row.get("MINUTES") != null ? ((Number) row.get("MINUTES")).intValue() : 0;
			if ("STARTTIME".equals(row.get("TIMING"))) {
				start = h * 60 + m;
			}
			else if ("ENDTIME".equals(row.get("TIMING"))) {
				end = h * 60 + m;
			}
		}
		if (end <= start) {
			start = 0;
			end = 24 * 60;
		}
		boolean[] days = new boolean[7];
		boolean anyDay = false;
		DataObject dayDO = pr.get("DaysOfOperation", (Criteria) null);
		it = dayDO.getRows("DaysOfOperation");
		boolean anyRow = false;
		while (it.hasNext()) {
			Row row = (Row) it.next();
			anyRow = true;
			for (int i = 0; i < 7; i++) {
				if (WEEKDAYS[i].equalsIgnoreCase((String) row.get("WEEKDAY"))) {
					days[i] = Boolean.TRUE.equals(row.get("ISWORKING"));
					anyDay = anyDay || days[i];
				}
			}
		}
		if (!anyRow || !anyDay) {
			for (int i = 0; i < 7; i++) {
				days[i] = true;
			}
		}
		startMinute = start;
		endMinute = end;
		workingDays = days;
		logger.log(Level.INFO, "Helpdesk timings : {0} to {1} minutes of the day", new Object[]{new Integer(start), new Integer(end)});
	}

	private static void ensureTimings() throws Exception {
		if (workingDays == null) {
			initHelpdeskTimings();
		}
	}

	private static HashMap holidayDays() throws Exception {
		HashMap days = new HashMap();
		ArrayList holidays = SDUtil.getHolidays();
		for (int i = 0; i < holidays.size(); i++) {
			GregorianCalendar cal = (GregorianCalendar) holidays.get(i);
			days.put(cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.DAY_OF_YEAR), Boolean.TRUE);
		}
		return days;
	}

	private static boolean isWorkingDay(Calendar day, HashMap holidays) {
		return workingDays[day.get(Calendar.DAY_OF_WEEK) - 1] && !holidays.containsKey(day.get(Calendar.YEAR) + "-" + day.get(Calendar.DAY_OF_YEAR));
	}

	private static Calendar dayStart(long time) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal;
	}

	/** True when the time falls inside the operational hours of a working day that is no holiday. */
	public boolean checkOperationalTime(long time) throws Exception {
		ensureTimings();
		Calendar day = dayStart(time);
		if (!isWorkingDay(day, holidayDays())) {
			return false;
		}
		long minuteOfDay = (time - day.getTimeInMillis()) / MINUTE;
		return minuteOfDay >= startMinute && minuteOfDay < endMinute;
	}

	/** The time reached when the given working time is counted on from the start time. */
	public long addOperationalTime(long from, long millis) throws Exception {
		ensureTimings();
		HashMap holidays = holidayDays();
		Calendar day = dayStart(from);
		for (int i = 0; i < 3660 && millis >= 0; i++) {
			if (isWorkingDay(day, holidays)) {
				long open = day.getTimeInMillis() + startMinute * MINUTE;
				long close = day.getTimeInMillis() + endMinute * MINUTE;
				long cursor = Math.max(from, open);
				if (cursor < close) {
					if (millis <= close - cursor) {
						return cursor + millis;
					}
					millis -= (close - cursor);
				}
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return from + millis;
	}

	/** The working time between two times, counted in the operational hours. */
	public long getOperationalTimeBetween(long from, long to) throws Exception {
		ensureTimings();
		HashMap holidays = holidayDays();
		long total = 0;
		Calendar day = dayStart(from);
		while (day.getTimeInMillis() < to) {
			if (isWorkingDay(day, holidays)) {
				long open = Math.max(from, day.getTimeInMillis() + startMinute * MINUTE);
				long close = Math.min(to, day.getTimeInMillis() + endMinute * MINUTE);
				if (close > open) {
					total += close - open;
				}
			}
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return total;
	}

	/**
	 * The due-by time of a request created at createdTime under the SLA: its days, hours and
	 * minutes are counted in operational hours (a day being one working day's hours), unless the
	 * SLA overrides the operational hours, when they are counted round the clock.
	 */
	public long getDueByTime(Integer slaID, Long createdTime) throws Exception {
		Row slaRow = DBUtilities.getInstance().getTheFirstRow("SLADefinition", new Criteria(new Column("SLADefinition","SLAID"), slaID, QueryConstants.EQUAL));
		if (slaRow == null) {
			return -1;
		}
		ensureTimings();
		long days = slaRow.get("DUEBYDAYS") != null ? ((Number) slaRow.get("DUEBYDAYS")).longValue() : 0;
		long hours = slaRow.get("DUEBYHOURS") != null ? ((Number) slaRow.get("DUEBYHOURS")).longValue() : 0;
		long minutes = slaRow.get("DUEBYMINUTES") != null ? ((Number) slaRow.get("DUEBYMINUTES")).longValue() : 0;
		long created = createdTime.longValue();
		if (Boolean.TRUE.equals(slaRow.get("OVERRIDEOH"))) {
			return created + days * DAY + hours * HOUR + minutes * MINUTE;
		}
		long dayLength = (endMinute - startMinute) * MINUTE;
		return addOperationalTime(created, days * dayLength + hours * HOUR + minutes * MINUTE);
	}

	/**
	 * Evaluates a stored rule or SLA criteria against the rows of the request's DataObject. A
	 * condition on the product (ComponentDefinition) is read against the request's product row; a
	 * condition on a table that the DataObject does not hold is not met.
	 */
	private boolean matches(Criteria crit, DataObject woDO) throws Exception {
		if (crit == null) {
			return true;
		}
		Criteria left = crit.getLeftCriteria();
		Criteria right = crit.getRightCriteria();
		if (left == null && right == null) {
			String table = crit.getColumn().getTableAlias();
			if ("ComponentDefinition".equals(table)) {
				table = "WorkOrder_Product";
				crit = new Criteria(new Column(table,"PRODUCT_ID"), crit.getValue(), crit.getComparator());
			}
			if (table == null || !woDO.containsTable(table)) {
				return false;
			}
			return woDO.getRow(table, crit) != null;
		}
		boolean l = matches(left, woDO);
		String oper = crit.getOperator();
		if (oper != null && oper.trim().equalsIgnoreCase("OR")) {
			return l || matches(right, woDO);
		}
		return l && matches(right, woDO);
	}

	private Criteria getStoredCriteria(Object queryID) throws Exception {
		if (queryID == null) {
			return null;
		}
		SelectQuery sq = QueryUtil.getSelectQuery((Long) queryID);
		return sq != null ? sq.getCriteria() : null;
	}

	/**
	 * Picks the first SLA, in the admin's order, whose criteria the new or changed request meets,
	 * and sets the request's SLAID and DUEBYTIME. The due-by time already set is kept while the SLA
	 * stays the same (hold periods may have moved it on). A request that meets no SLA gets none.
	 */
	public DataObject getSLAID(DataObject woDO) throws Exception {
		Row woRow = woDO.getFirstRow("WorkOrder");
		if (woRow == null) {
			return woDO;
		}
		SelectQueryImpl sql = new SelectQueryImpl(new Table("SLADefinition"));
		sql.addJoin(new Join("SLADefinition", "SLA_SelectQuery", new String[]{"SLAID"}, new String[]{"SLAID"}, Join.LEFT_JOIN));
		sql.addSelectColumn(new Column("SLADefinition", "*"));
		sql.addSelectColumn(new Column("SLA_SelectQuery", "*"));
		sql.setCriteria(new Criteria(new Column("SLADefinition","ISDELETED"), Boolean.FALSE, QueryConstants.EQUAL));
		sql.addSortColumn(new SortColumn(new Column("SLADefinition","ORDERID"), true));
		DataObject slaDO = getPersistence().get(sql);
		Integer slaID = null;
		Iterator it = slaDO.getRows("SLADefinition");
		while (it.hasNext() && slaID == null) {
			Row slaRow = (Row) it.next();
			Row sqRow = slaDO.getRow("SLA_SelectQuery", new Criteria(new Column("SLA_SelectQuery","SLAID"), slaRow.get("SLAID"), QueryConstants.EQUAL));
			Criteria crit = getStoredCriteria(sqRow != null ? sqRow.get("QUERYID") : null);
			if (crit != null && matches(crit, woDO)) {
				slaID = (Integer) slaRow.get("SLAID");
			}
		}
		Object oldSLA = woRow.get("SLAID");
		Long oldDueBy = (Long) woRow.get("DUEBYTIME");
		if (slaID != null && slaID.equals(oldSLA) && oldDueBy != null && oldDueBy.longValue() > 0) {
			return woDO;
		}
		long dueBy = -1;
		if (slaID != null) {
			Long created = (Long) woRow.get("CREATEDTIME");
			dueBy = getDueByTime(slaID, created != null ? created : new Long(System.currentTimeMillis()));
		}
		woRow.set("SLAID", slaID);
		setValue(woDO, woRow, "WORKORDERID", "DUEBYTIME", new Long(dueBy));
		logger.log(Level.FINE, "SLA {0} due by {1} for the request", new Object[]{slaID, new Long(dueBy)});
		return woDO;
	}

	/**
	 * Applies the business rules, in the admin's order, to a new request: each rule whose criteria
	 * the request meets sets the request's states (Rule_WOStates), product (Rule_WO) and
	 * user-defined fields (Rule_WOFields) it names.
	 */
	public void applyBusinessRule(DataObject woDO) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table("RuleDefinition"));
		sql.addJoin(new Join("RuleDefinition", "Rule_SelectQuery", new String[]{"RULEID"}, new String[]{"RULEID"}, Join.LEFT_JOIN));
		sql.addJoin(new Join("RuleDefinition", "Rule_WOStates", new String[]{"RULEID"}, new String[]{"RULEID"}, Join.LEFT_JOIN));
		sql.addJoin(new Join("RuleDefinition", "Rule_WO", new String[]{"RULEID"}, new String[]{"RULEID"}, Join.LEFT_JOIN));
		sql.addJoin(new Join("RuleDefinition", "Rule_WOFields", new String[]{"RULEID"}, new String[]{"RULEID"}, Join.LEFT_JOIN));
		sql.addSelectColumn(new Column("RuleDefinition", "*"));
		sql.addSelectColumn(new Column("Rule_SelectQuery", "*"));
		sql.addSelectColumn(new Column("Rule_WOStates", "*"));
		sql.addSelectColumn(new Column("Rule_WO", "*"));
		sql.addSelectColumn(new Column("Rule_WOFields", "*"));
		sql.addSortColumn(new SortColumn(new Column("RuleDefinition","ORDERID"), true));
		DataObject ruleDO = getPersistence().get(sql);
		Iterator it = ruleDO.getRows("RuleDefinition");
		while (it.hasNext()) {
			Row ruleRow = (Row) it.next();
			Object ruleID = ruleRow.get("RULEID");
			Row sqRow = ruleDO.getRow("Rule_SelectQuery", new Criteria(new Column("Rule_SelectQuery","RULEID"), ruleID, QueryConstants.EQUAL));
			Criteria crit = getStoredCriteria(sqRow != null ? sqRow.get("QUERYID") : null);
			if (crit == null || !matches(crit, woDO)) {
				continue;
			}
			logger.log(Level.INFO, "Business rule {0} applies to the new request", ruleRow.get("RULENAME"));
			Row wosRow = woDO.getFirstRow("WorkOrderStates");
			Row woRow = woDO.getFirstRow("WorkOrder");
			Row actRow = ruleDO.getRow("Rule_WOStates", new Criteria(new Column("Rule_WOStates","RULEID"), ruleID, QueryConstants.EQUAL));
			if (actRow != null && wosRow != null) {
				String[] cols = {"PRIORITYID","CATEGORYID","SUBCATEGORYID","ITEMID","LEVELID","STATUSID"};
				for (int i = 0; i < cols.length; i++) {
					if (actRow.get(cols[i]) != null) {
						wosRow.set(cols[i], actRow.get(cols[i]));
					}
				}
				if (actRow.get("TECHNICIANID") != null) {
					wosRow.set("OWNERID", actRow.get("TECHNICIANID"));
					wosRow.set("ASSIGNEDTIME", new Long(System.currentTimeMillis()));
				}
				if (actRow.get("QUEUEID") != null) {
					Row qRow = woDO.getFirstRow("WorkOrder_Queue");
					if (qRow == null) {
						qRow = new Row("WorkOrder_Queue");
						qRow.set("WORKORDERID", woRow.get("WORKORDERID"));
						qRow.set("QUEUEID", actRow.get("QUEUEID"));
						qRow.set("CREATEDTIME", new Long(System.currentTimeMillis()));
						woDO.addRow(qRow);
					}
					else {
						qRow.set("QUEUEID", actRow.get("QUEUEID"));
					}
				}
			}
			Row prodRow = ruleDO.getRow("Rule_WO", new Criteria(new Column("Rule_WO","RULEID"), ruleID, QueryConstants.EQUAL));
			if (prodRow != null && prodRow.get("PRODUCTID") != null) {
				Row wpRow = woDO.getFirstRow("WorkOrder_Product");
				if (wpRow == null) {
					wpRow = new Row("WorkOrder_Product");
					wpRow.set("WORKORDERID", woRow.get("WORKORDERID"));
					woDO.addRow(wpRow);
				}
				wpRow.set("PRODUCT_ID", new Integer(((Number) prodRow.get("PRODUCTID")).intValue()));
			}
			Row fieldRow = ruleDO.getRow("Rule_WOFields", new Criteria(new Column("Rule_WOFields","RULEID"), ruleID, QueryConstants.EQUAL));
			if (fieldRow != null) {
				Row woFields = woDO.getFirstRow("WorkOrder_Fields");
				List cols = fieldRow.getColumns();
				for (int i = 0; i < cols.size(); i++) {
					String col = (String) cols.get(i);
					if (col.startsWith("UDF_") && fieldRow.get(col) != null) {
						if (woFields == null) {
							woFields = new Row("WorkOrder_Fields");
							woFields.set("WORKORDERID", woRow.get("WORKORDERID"));
							woDO.addRow(woFields);
						}
						woFields.set(col, fieldRow.get(col));
					}
				}
			}
		}
	}

	//------------------------------------------------------------------ history

	public Row createHistoryRow(Long woID, Long userID, String operation) {
		Row historyRow = new Row("WorkOrderHistory");
		historyRow.set("WORKORDERID", woID);
		historyRow.set("OPERATIONOWNERID", userID);
		historyRow.set("OPERATION", operation);
		historyRow.set("OPERATIONTIME", new Long(System.currentTimeMillis()));
		return historyRow;
	}

	public Row createHistoryDiffRow(Object historyID, String columnName, String prevValue, String currentValue) {
		Row diffRow = new Row("WorkOrderHistoryDiff");
		diffRow.set("HISTORYID", historyID);
		diffRow.set("COLUMNNAME", columnName);
		diffRow.set("PREV_VALUE", prevValue);
		diffRow.set("CURRENT_VALUE", currentValue);
		return diffRow;
	}

	/**
	 * Adds to historyDO one WorkOrderHistoryDiff row for each column of the request's WorkOrder and
	 * WorkOrderStates rows that was changed in woDO and not yet saved.
	 */
	public void getUpdatedData(DataObject woDO, DataObject historyDO) throws Exception {
		Row historyRow = historyDO.getFirstRow("WorkOrderHistory");
		Object historyID = historyRow != null ? historyRow.get("HISTORYID") : null;
		// the changes of a hold or unhold, which the caller may have saved already
		List held = (List) holdChanges.remove(woDO);
		for (int i = 0; held != null && i < held.size(); i++) {
			Object[] c = (Object[]) held.get(i);
			historyDO.addRow(createHistoryDiffRow(historyID, (String) c[0], c[1] == null ? "None" : c[1].toString(), c[2] == null ? "None" : c[2].toString()));
		}
		if (held != null) {
			return;
		}
		String[] tables = {"WorkOrder", "WorkOrderStates"};
		for (int t = 0; t < tables.length; t++) {
			if (!woDO.containsTable(tables[t])) {
				continue;
			}
			Row row = woDO.getFirstRow(tables[t]);
			List cols = row.getColumns();
			for (int i = 0; i < cols.size(); i++) {
				String col = (String) cols.get(i);
				if (col.equals("WORKORDERID") || col.equals("LASTUPDATED") || col.equals("ISREAD")) {
					continue;
				}
				Object prev = row.getOriginalValue(col);
				Object cur = row.get(col);
				if (prev == null ? cur != null : !prev.equals(cur)) {
					historyDO.addRow(createHistoryDiffRow(historyID, col, prev == null ? "None" : prev.toString(), cur == null ? "None" : cur.toString()));
				}
			}
		}
	}

	/** Records in the error log who deleted which requests. */
	public void logDelete(Long[] woIDs, String loginName) throws Exception {
		StringBuffer buf = new StringBuffer("User:" + loginName + " deleted the requests with IDs : ");
		for (int i = 0; i < woIDs.length; i++) {
			buf.append(woIDs[i]);
			if (i < woIDs.length - 1) {
				buf.append(", ");
			}
		}
		ServiceDeskUtil.getInstance().populateErrorLog("Helpdesk", buf.toString(), "");
		logger.log(Level.INFO, buf.toString());
	}

	//------------------------------------------------------------------ display values

	/** The text shown in the history for the value of a request column. */
	public String resolveColumnValue(SDResourceBundle bnd, String columnName, String value) throws Exception {
		if (value == null || value.equals("None") || value.equals("") || value.equals("null")) {
			return value;
		}
		try {
			if (columnName.equals("STATUSID")) {
				return SDUtil.getStatusName(new Integer(value), value);
			}
			else if (columnName.equals("PRIORITYID")) {
				return SDUtil.getPriorityName(new Integer(value), value);
			}
			else if (columnName.equals("LEVELID")) {
				return SDUtil.getLevelName(new Integer(value), value);
			}
			else if (columnName.equals("MODEID")) {
				return SDUtil.getModeName(new Integer(value), value);
			}
			else if (columnName.equals("CATEGORYID")) {
				return SDUtil.getCategoryName(new Integer(value), value);
			}
			else if (columnName.equals("SUBCATEGORYID")) {
				return SDUtil.getSubCategoryName(new Integer(value), value);
			}
			else if (columnName.equals("ITEMID")) {
				return SDUtil.getItemName(new Integer(value), value);
			}
			else if (columnName.equals("OWNERID") || columnName.equals("OPERATIONOWNERID") || columnName.equals("REQUESTERID") || columnName.equals("CREATEDBYID") || columnName.equals("TECHNICIANID")) {
				String name = ServiceDeskUtil.getInstance().getUserName(new Long(value));
				return name != null ? name : value;
			}
			else if (columnName.equals("QUEUEID") || columnName.equals("GROUPID")) {
				Object name = DBUtilities.getInstance().getResultObject("QueueDefinition", new Criteria(new Column("QueueDefinition","QUEUEID"), new Long(value), QueryConstants.EQUAL), "QUEUENAME");
				return name != null ? name.toString() : value;
			}
			else if (columnName.equals("PRODUCT_ID") || columnName.equals("PRODUCTID")) {
				Object name = DBUtilities.getInstance().getResultObject("ComponentDefinition", new Criteria(new Column("ComponentDefinition","COMPONENTID"), new Long(value), QueryConstants.EQUAL), "COMPONENTNAME");
				return name != null ? name.toString() : value;
			}
			else if (columnName.equals("WORKSTATIONID")) {
				Object name = DBUtilities.getInstance().getResultObject("SystemInfo", new Criteria(new Column("SystemInfo","WORKSTATIONID"), new Long(value), QueryConstants.EQUAL), "WORKSTATIONNAME");
				return name != null ? name.toString() : value;
			}
			else if (columnName.endsWith("TIME") || columnName.startsWith("UDF_DATE")) {
				long time = Long.parseLong(value);
				return time > 0 ? DateTime.longdateToString(time, DATE_FORMAT) : "None";
			}
		}
		catch (NumberFormatException e) {
			logger.log(Level.FINE, "value {0} of {1} is shown as it is", new Object[]{value, columnName});
		}
		return value;
	}

	public String resolveColumnValue(SDResourceBundle bnd, String columnName, Long value) throws Exception {
		return resolveColumnValue(bnd, columnName, value != null ? value.toString() : null);
	}

	private static final String[][] COLUMN_NAMES = {
		{"STATUSID","Status"},{"PRIORITYID","Priority"},{"LEVELID","Level"},{"MODEID","Mode"},
		{"CATEGORYID","Category"},{"SUBCATEGORYID","Sub Category"},{"ITEMID","Item"},{"OWNERID","Support Rep"},
		{"QUEUEID","Group"},{"GROUPID","Group"},{"REQUESTERID","Requester"},{"WORKSTATIONID","Workstation"},
		{"PRODUCT_ID","Product"},{"PRODUCTID","Product"},{"DUEBYTIME","DueBy Date"},{"CREATEDTIME","Created Date"},
		{"RESPONDEDTIME","Responded Date"},{"COMPLETEDTIME","Completed Date"},{"TITLE","Title"},{"DESCRIPTION","Description"},
		{"SLAID","SLA"},{"DEPTID","Department"},{"RESOLUTION","Resolution"},{"CONTRACTID","Contract"}};

	/** The name shown in the history for a request column; user-defined fields show their alias. */
	public String resolveColumnName(SDResourceBundle bnd, String columnName) throws Exception {
		for (int i = 0; i < COLUMN_NAMES.length; i++) {
			if (COLUMN_NAMES[i][0].equals(columnName)) {
				return COLUMN_NAMES[i][1];
			}
		}
		Object alias = getUDFAliasesMap(false).get(columnName);
		return alias != null ? alias.toString() : columnName;
	}

	/** The aliases of the request's user-defined fields, keyed by column (or by alias when reversed). */
	public HashMap getUDFAliasesMap(boolean byAlias) throws Exception {
		HashMap map = new HashMap();
		DataObject dobj = getPersistence().get("ColumnAliases", new Criteria(new Column("ColumnAliases","TABLENAME"), "WorkOrder_Fields", QueryConstants.EQUAL));
		Iterator it = dobj.getRows("ColumnAliases");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			if (byAlias) {
				map.put(row.get("ALIASNAME"), row.get("COLUMNNAME"));
			}
			else {
				map.put(row.get("COLUMNNAME"), row.get("ALIASNAME"));
			}
		}
		return map;
	}

	//------------------------------------------------------------------ notification

	/**
	 * Sends the e-mail notification of the given type (the NotificationContent type less its
	 * "_E-Mail", e.g. RequesterAck, Technician, RequesterUpdate, RequesterInfo) about the request
	 * to the user, when that notification is enabled and the notification filter lets the request
	 * through, and records it in the Notification table. TechIntimation goes to every technician
	 * of the request's group, or to the request's technician.
	 */
	public void notifyOnRequest(Long woID, Long userID, String type) {
		String notifType = type + "_E-Mail";
		try {
			Row contentRow = DBUtilities.getInstance().getTheFirstRow("NotificationContent", new Criteria(new Column("NotificationContent","NOTIFICATIONTYPE"), notifType, QueryConstants.EQUAL));
			if (contentRow == null || !Boolean.TRUE.equals(contentRow.get("ISENABLED"))) {
				logger.log(Level.FINE, "Notification {0} is not enabled", notifType);
				return;
			}
			DataObject woDO = getWorkOrderDO(woID);
			if (!woDO.containsTable("WorkOrder") || !ServiceDeskUtil.getInstance().checkNotificationFilter(woDO)) {
				return;
			}
			ArrayList recipients = new ArrayList();
			if (userID != null) {
				recipients.add(userID);
			}
			else if (type.equals("TechIntimation")) {
				if (woDO.containsTable("WorkOrder_Queue")) {
					Object queueID = woDO.getFirstValue("WorkOrder_Queue", "QUEUEID");
					DataObject qDO = getPersistence().get("Queue_Technician", new Criteria(new Column("Queue_Technician","QUEUEID"), queueID, QueryConstants.EQUAL));
					Iterator it = qDO.getRows("Queue_Technician");
					while (it.hasNext()) {
						recipients.add(((Row) it.next()).get("TECHNICIANID"));
					}
				}
				else if (woDO.containsTable("WorkOrderStates") && woDO.getFirstValue("WorkOrderStates", "OWNERID") != null) {
					recipients.add(woDO.getFirstValue("WorkOrderStates", "OWNERID"));
				}
			}
			DataObject dObject = getPersistence().get(NotificationFactory.getInstance().getSelectQuery("Request", woID));
			NotificationStringParser parser = NotificationStringParser.getInstance();
			String subject = parser.getNotificationString(dObject, (String) contentRow.get("SUBJECT"));
			String content = parser.getNotificationString(dObject, (String) contentRow.get("CONTENT"));
			for (int i = 0; i < recipients.size(); i++) {
				Long toID = (Long) recipients.get(i);
				String toAddress = ServiceDeskUtil.getInstance().getUserEMailID(toID);
				if (toAddress == null || toAddress.trim().equals("")) {
					continue;
				}
				String messageID = NotificationFactory.getInstance().sendMailNotification(toAddress, subject, content);
				Long notificationID = NotificationFactory.getInstance().populateNotificationTable(toID, ServiceDeskUtil.getInstance().getSystemUser(), subject, content, "REQUEST", messageID, toAddress);
				if (notificationID != null) {
					DataObject nDO = getPersistence().constructDataObject();
					Row nRow = new Row("Notify_WorkOrder");
					nRow.set("NOTIFICATIONID", notificationID);
					nRow.set("WORKORDERID", woID);
					nDO.addRow(nRow);
					getPersistence().add(nDO);
				}
			}
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while sending the " + notifType + " notification of request " + woID, e);
		}
	}

	/** Mails a warning about the system (e.g. mail fetching) to the help desk's own mailbox. */
	public void notifySystemError(String subject, String message) {
		try {
			Object toAddress = DBUtilities.getInstance().getResultObject("OutgoingMailAliases", null, "FROMEMAILID");
			if (toAddress == null) {
				logger.log(Level.WARNING, "No help desk mail address is set; system warning not mailed : {0}", subject);
				return;
			}
			NotificationFactory.getInstance().sendMailNotification(toAddress.toString(), subject, message, null, "text/html");
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while mailing the system warning " + subject, e);
		}
	}

	//------------------------------------------------------------------ hold, resolve, close

	/** The columns that requestHoldOperation changed in a DataObject, for getUpdatedData. */
	private final Map holdChanges = Collections.synchronizedMap(new WeakHashMap());

	private void holdChange(DataObject woDO, String col, Object prev, Object cur) {
		List l = (List) holdChanges.get(woDO);
		if (l == null) {
			l = new ArrayList();
			holdChanges.put(woDO, l);
		}
		l.add(new Object[] {col, prev, cur});
	}

	/**
	 * Puts the request in woDO on hold (a RequestOnHold row is opened) or takes it off hold (the
	 * open row is ended and the due-by time moves on by the working time spent on hold, unless the
	 * request was already overdue). The status argument is the status the request has been given,
	 * or any other text to set the Onhold / Open status here. The changes are left in woDO for the
	 * caller to save. False when there was nothing to do.
	 */
	public boolean requestHoldOperation(DataObject woDO, String mode, HttpServletRequest request, String status) throws Exception {
		Row woRow = woDO.getFirstRow("WorkOrder");
		Row wosRow = woDO.getFirstRow("WorkOrderStates");
		if (woRow == null) {
			return false;
		}
		long now = System.currentTimeMillis();
		Object woID = woRow.get("WORKORDERID");
		Integer statusID = null;
		try {
			statusID = new Integer(status);
		}
		catch (Exception e) {
			statusID = ServiceDeskUtil.getInstance().getStatusID("hold".equals(mode) ? "Onhold" : "Open");
		}
		Row openHold = null;
		if (isStored(woRow, "WORKORDERID")) {
			openHold = DBUtilities.getInstance().getTheFirstRow("RequestOnHold", new Criteria(new Column("RequestOnHold","WORKORDERID"), woID, QueryConstants.EQUAL).and(new Criteria(new Column("RequestOnHold","ENDTIME"), new Long(0), QueryConstants.EQUAL)));
		}
		Long dueBy = (Long) woRow.get("DUEBYTIME");
		if ("hold".equals(mode)) {
			if (openHold != null) {
				return false;
			}
			Row holdRow = new Row("RequestOnHold");
			holdRow.set("WORKORDERID", woID);
			holdRow.set("STARTTIME", new Long(now));
			holdRow.set("ENDTIME", new Long(0));
			holdRow.set("ISAFTEROVERDUE", Boolean.valueOf(dueBy != null && dueBy.longValue() > 0 && dueBy.longValue() < now));
			woDO.addRow(holdRow);
		}
		else {
			if (openHold == null) {
				return false;
			}
			DataObject holdDO = getPersistence().get("RequestOnHold", new Criteria(new Column("RequestOnHold","HOLDID"), openHold.get("HOLDID"), QueryConstants.EQUAL));
			holdDO.set("RequestOnHold", "ENDTIME", new Long(now));
			getPersistence().update(holdDO);
			if (dueBy != null && dueBy.longValue() > 0 && !Boolean.TRUE.equals(openHold.get("ISAFTEROVERDUE"))) {
				long start = ((Long) openHold.get("STARTTIME")).longValue();
				Object slaID = woRow.get("SLAID");
				boolean roundTheClock = slaID != null && Boolean.TRUE.equals(DBUtilities.getInstance().getResultObject("SLADefinition", new Criteria(new Column("SLADefinition","SLAID"), slaID, QueryConstants.EQUAL), "OVERRIDEOH"));
				long newDueBy = roundTheClock ? dueBy.longValue() + (now - start) : addOperationalTime(dueBy.longValue(), getOperationalTimeBetween(start, now));
				holdChange(woDO, "DUEBYTIME", dueBy, new Long(newDueBy));
				setValue(woDO, woRow, "WORKORDERID", "DUEBYTIME", new Long(newDueBy));
				if (wosRow != null && newDueBy > now) {
					setValue(woDO, wosRow, "WORKORDERID", "ISOVERDUE", Boolean.FALSE);
				}
			}
		}
		if (wosRow != null && statusID != null && !statusID.equals(wosRow.get("STATUSID"))) {
			holdChange(woDO, "STATUSID", wosRow.get("STATUSID"), statusID);
			setValue(woDO, wosRow, "WORKORDERID", "STATUSID", statusID);
		}
		if (isStored(woRow, "WORKORDERID")) {
			setValue(woDO, woRow, "WORKORDERID", "LASTUPDATED", new Long(now));
		}
		return true;
	}

	/** The same for one request of a DataObject holding several (a status whose stop-clock changed). */
	public boolean requestHoldOperation(Long woID, DataObject woDO, String mode, HttpServletRequest request, String status) throws Exception {
		DataObject one = getWorkOrderDO(woID);
		boolean done = requestHoldOperation(one, mode, request, status);
		if (done) {
			Long dueBy = (Long) one.getFirstValue("WorkOrder", "DUEBYTIME");
			Row woRow = woDO.getRow("WorkOrder", new Criteria(new Column("WorkOrder","WORKORDERID"), woID, QueryConstants.EQUAL));
			if (woRow != null && dueBy != null && !dueBy.equals(woRow.get("DUEBYTIME"))) {
				woRow.set("DUEBYTIME", dueBy);
				woDO.updateRow(woRow);
			}
			if (one.containsTable("RequestOnHold")) {
				Iterator it = one.getRows("RequestOnHold");
				while (it.hasNext()) {
					Row holdRow = (Row) it.next();
					if (!isStored(holdRow, "HOLDID")) {
						DataObject holdDO = getPersistence().constructDataObject();
						Row copy = new Row("RequestOnHold");
						copy.set("WORKORDERID", woID);
						copy.set("STARTTIME", holdRow.get("STARTTIME"));
						copy.set("ENDTIME", holdRow.get("ENDTIME"));
						copy.set("ISAFTEROVERDUE", holdRow.get("ISAFTEROVERDUE"));
						holdDO.addRow(copy);
						getPersistence().add(holdDO);
					}
				}
			}
		}
		return done;
	}

	/**
	 * Saves the resolution of the request (RequestResolution, the resolver and a history row),
	 * marks the request as responded if it was not yet, and tells the requester.
	 */
	public void enterResolution(Long woID, String resolution, HttpServletRequest request) throws Exception {
		long now = System.currentTimeMillis();
		Long userID = request != null ? ServiceDeskUtil.getInstance().getLoggedInUserID(request) : ServiceDeskUtil.getInstance().getSystemUser();
		DataObject resDO = getPersistence().get("RequestResolution", new Criteria(new Column("RequestResolution","REQUESTID"), woID, QueryConstants.EQUAL));
		String operation = "RESOLUTION ADD";
		String prev = null;
		if (resDO.containsTable("RequestResolution")) {
			Row resRow = resDO.getFirstRow("RequestResolution");
			prev = (String) resRow.get("RESOLUTION");
			resRow.set("RESOLUTION", resolution);
			resRow.set("LASTUPDATEDTIME", new Long(now));
			resDO.updateRow(resRow);
			getPersistence().update(resDO);
			operation = "RESOLUTION UPDATE";
		}
		else {
			Row resRow = new Row("RequestResolution");
			resRow.set("REQUESTID", woID);
			resRow.set("RESOLUTION", resolution);
			resRow.set("LASTUPDATEDTIME", new Long(now));
			resDO.addRow(resRow);
			getPersistence().add(resDO);
		}
		DataObject resolverDO = getPersistence().get("RequestResolver", new Criteria(new Column("RequestResolver","REQUESTID"), woID, QueryConstants.EQUAL));
		if (resolverDO.containsTable("RequestResolver")) {
			resolverDO.set("RequestResolver", "TECHNICIANID", userID);
			getPersistence().update(resolverDO);
		}
		else if (userID != null) {
			Row resolverRow = new Row("RequestResolver");
			resolverRow.set("REQUESTID", woID);
			resolverRow.set("TECHNICIANID", userID);
			resolverDO.addRow(resolverRow);
			getPersistence().add(resolverDO);
		}
		DataObject woDO = getWorkOrderDO(woID);
		if (woDO.containsTable("WorkOrder")) {
			Row woRow = woDO.getFirstRow("WorkOrder");
			Long responded = (Long) woRow.get("RESPONDEDTIME");
			if (responded == null || responded.longValue() <= 0) {
				woRow.set("RESPONDEDTIME", new Long(now));
			}
			woRow.set("LASTUPDATED", new Long(now));
			woDO.updateRow(woRow);
			getPersistence().update(woDO);
		}
		DataObject historyDO = getPersistence().constructDataObject();
		Row historyRow = createHistoryRow(woID, userID, operation);
		historyDO.addRow(historyRow);
		historyDO.addRow(createHistoryDiffRow(historyRow.get("HISTORYID"), "RESOLUTION", prev, resolution));
		getPersistence().add(historyDO);
	}

	/** The request fields that must be filled before a request can be closed (CloseRequest form). */
	public ArrayList getMandatoryCloseFields() throws Exception {
		ArrayList fields = new ArrayList();
		Criteria c = new Criteria(new Column("Form_Customizer","FORM_NAME"), "CloseRequest", QueryConstants.EQUAL).and(new Criteria(new Column("Form_Customizer","MANDATORY"), Boolean.TRUE, QueryConstants.EQUAL));
		DataObject dobj = getPersistence().get("Form_Customizer", c);
		Iterator it = dobj.getRows("Form_Customizer");
		while (it.hasNext()) {
			fields.add(((Row) it.next()).get("FIELD_NAME"));
		}
		return fields;
	}

	/**
	 * True when every field that the closing rules make mandatory is filled in the request; the
	 * names of the empty ones are added to notFilled.
	 */
	public Boolean checkClosability(String woID, ArrayList notFilled) throws Exception {
		ArrayList fields = getMandatoryCloseFields();
		if (fields.isEmpty()) {
			return Boolean.TRUE;
		}
		DataObject woDO = getWorkOrderDO(new Long(woID));
		HashMap aliases = getUDFAliasesMap(true);
		for (int i = 0; i < fields.size(); i++) {
			String field = (String) fields.get(i);
			Object value = null;
			if (field.equals("status")) {
				value = woDO.getFirstValue("WorkOrderStates", "STATUSID");
			}
			else if (field.equals("mode")) {
				value = woDO.getFirstValue("WorkOrder", "MODEID");
			}
			else if (field.equals("level")) {
				value = woDO.getFirstValue("WorkOrderStates", "LEVELID");
			}
			else if (field.equals("technician")) {
				value = woDO.getFirstValue("WorkOrderStates", "OWNERID");
			}
			else if (field.equals("group")) {
				value = woDO.containsTable("WorkOrder_Queue") ? woDO.getFirstValue("WorkOrder_Queue", "QUEUEID") : null;
			}
			else if (field.equals("name")) {
				value = woDO.getFirstValue("WorkOrder", "REQUESTERID");
			}
			else if (field.equals("prodId")) {
				value = woDO.containsTable("WorkOrder_Product") ? woDO.getFirstValue("WorkOrder_Product", "PRODUCT_ID") : null;
			}
			else if (field.equals("contactno")) {
				value = ServiceDeskUtil.getInstance().getUserContactNumber((Long) woDO.getFirstValue("WorkOrder", "REQUESTERID"));
			}
			else if (field.equals("department")) {
				value = woDO.getFirstValue("WorkOrder", "DEPTID");
			}
			else if (field.equals("category")) {
				value = woDO.getFirstValue("WorkOrderStates", "CATEGORYID");
			}
			else if (field.equals("subcategory")) {
				value = woDO.getFirstValue("WorkOrderStates", "SUBCATEGORYID");
			}
			else if (field.equals("item")) {
				value = woDO.getFirstValue("WorkOrderStates", "ITEMID");
			}
			else if (field.equals("priority")) {
				value = woDO.getFirstValue("WorkOrderStates", "PRIORITYID");
			}
			else if (field.equals("title")) {
				value = woDO.getFirstValue("WorkOrder", "TITLE");
			}
			else if (field.equals("description")) {
				value = woDO.getFirstValue("WorkOrder", "DESCRIPTION");
			}
			else if (field.equals("resolution")) {
				value = DBUtilities.getInstance().getResultObject("RequestResolution", new Criteria(new Column("RequestResolution","REQUESTID"), new Long(woID), QueryConstants.EQUAL), "RESOLUTION");
			}
			else if (aliases.containsKey(field)) {
				value = woDO.containsTable("WorkOrder_Fields") ? woDO.getFirstValue("WorkOrder_Fields", (String) aliases.get(field)) : null;
			}
			else {
				continue;
			}
			if (value == null || value.toString().trim().equals("") || value.toString().equals("0")) {
				notFilled.add(field);
			}
		}
		return Boolean.valueOf(notFilled.isEmpty());
	}

	public Boolean closeRequest(String woID, Long userID, String protocol) throws Exception {
		return closeRequest(woID, userID, protocol, true);
	}

	/**
	 * Closes the request: the Closed status, the completed time, the time spent on it (less the
	 * time on hold), an open hold ended, a CLOSE history row and, when notify is set, the closure
	 * mail to the requester. The callers check the closing rules (checkClosability) first.
	 */
	public Boolean closeRequest(String woID, Long userID, String protocol, boolean notify) throws Exception {
		Long id = new Long(woID);
		DataObject woDO = getWorkOrderDO(id);
		if (!woDO.containsTable("WorkOrder") || !woDO.containsTable("WorkOrderStates")) {
			return Boolean.FALSE;
		}
		Integer closedID = ServiceDeskUtil.getInstance().getStatusID("Closed");
		Row wosRow = woDO.getFirstRow("WorkOrderStates");
		Row woRow = woDO.getFirstRow("WorkOrder");
		long now = System.currentTimeMillis();
		Object prevStatus = wosRow.get("STATUSID");
		if (closedID.equals(prevStatus)) {
			return Boolean.TRUE;
		}
		Row openHold = DBUtilities.getInstance().getTheFirstRow("RequestOnHold", new Criteria(new Column("RequestOnHold","WORKORDERID"), id, QueryConstants.EQUAL).and(new Criteria(new Column("RequestOnHold","ENDTIME"), new Long(0), QueryConstants.EQUAL)));
		if (openHold != null) {
			DataObject holdDO = getPersistence().get("RequestOnHold", new Criteria(new Column("RequestOnHold","HOLDID"), openHold.get("HOLDID"), QueryConstants.EQUAL));
			holdDO.set("RequestOnHold", "ENDTIME", new Long(now));
			getPersistence().update(holdDO);
		}
		long onHold = 0;
		DataObject holdDO = getPersistence().get("RequestOnHold", new Criteria(new Column("RequestOnHold","WORKORDERID"), id, QueryConstants.EQUAL));
		Iterator it = holdDO.getRows("RequestOnHold");
		while (it.hasNext()) {
			Row h = (Row) it.next();
			long start = ((Long) h.get("STARTTIME")).longValue();
			long end = ((Long) h.get("ENDTIME")).longValue();
			onHold += (end > 0 ? end : now) - start;
		}
		long created = ((Long) woRow.get("CREATEDTIME")).longValue();
		wosRow.set("STATUSID", closedID);
		woDO.updateRow(wosRow);
		woRow.set("COMPLETEDTIME", new Long(now));
		woRow.set("TIMESPENTONREQ", new Long(Math.max(0, now - created - onHold)));
		Long responded = (Long) woRow.get("RESPONDEDTIME");
		if (responded == null || responded.longValue() <= 0) {
			woRow.set("RESPONDEDTIME", new Long(now));
		}
		woRow.set("LASTUPDATED", new Long(now));
		woDO.updateRow(woRow);
		getPersistence().update(woDO);
		DataObject historyDO = getPersistence().constructDataObject();
		Row historyRow = createHistoryRow(id, userID, "CLOSE");
		historyDO.addRow(historyRow);
		historyDO.addRow(createHistoryDiffRow(historyRow.get("HISTORYID"), "STATUSID", prevStatus == null ? "None" : prevStatus.toString(), closedID.toString()));
		getPersistence().add(historyDO);
		if (notify) {
			notifyOnRequest(id, (Long) woRow.get("REQUESTERID"), "RequesterInfo");
		}
		logger.log(Level.INFO, "Request {0} closed", woID);
		return Boolean.TRUE;
	}

	//------------------------------------------------------------------ update, assign, merge

	/**
	 * Saves the request fields of the form into the request, with an UPDATE history row listing
	 * each change. In a spot edit only the fields given are changed. A change to the Closed status
	 * closes the request (ServiceDeskException 20210 with MANDATORY_CLOSE_FIELDS when the closing
	 * rules are not met); a change to a stop-clock status puts it on hold and a change away from
	 * one takes it off hold. The SLA is worked out again when the fields it looks at change.
	 */
	public Boolean updateRequest(String woID, WorkOrderForm f, HttpServletRequest request, boolean isBulk) throws Exception {
		Long id = new Long(woID);
		if (isBulk && !f.isSpotEdit()) {
			f = bulkChanges(f);
		}
		Long userID = request != null ? ServiceDeskUtil.getInstance().getLoggedInUserID(request) : ServiceDeskUtil.getInstance().getSystemUser();
		DataObject woDO = getWorkOrderDO(id);
		if (!woDO.containsTable("WorkOrder") || !woDO.containsTable("WorkOrderStates")) {
			return Boolean.FALSE;
		}
		Row woRow = woDO.getFirstRow("WorkOrder");
		Row wosRow = woDO.getFirstRow("WorkOrderStates");
		Row historyRow = createHistoryRow(id, userID, "UPDATE");
		ArrayList diffs = new ArrayList();
		long now = System.currentTimeMillis();

		Integer closedID = ServiceDeskUtil.getInstance().getStatusID("Closed");
		Integer newStatus = null;
		Integer oldStatus = (Integer) wosRow.get("STATUSID");
		if (given(f, f.getStatus()) && f.getStatus() != null) {
			newStatus = toInteger(f.getStatus());
		}
		if (newStatus != null && newStatus.equals(closedID) && !closedID.equals(oldStatus)) {
			ArrayList notFilled = new ArrayList();
			if (!checkClosability(woID, notFilled).booleanValue()) {
				ServiceDeskException sde = new ServiceDeskException("The request cannot be closed, the closing rules are not met");
				sde.setErrorCode(20210);
				ResultObject result = new ResultObject();
				result.setAttribute("MANDATORY_CLOSE_FIELDS", notFilled);
				sde.setResultObj(result);
				throw sde;
			}
		}
		boolean slaFieldsChanged = false;
		if (!f.isSpotEdit() && f.getReqName() != null && f.getReqName().trim().length() > 0) {
			// the edit form's requester: the one it was opened with (reqID) while the name is his, else
			// the requester of the name, whom WorkOrderAction has found or added before this
			Long reqID = toLong(f.getReqID());
			String reqName = reqID == null ? null : ServiceDeskUtil.getInstance().getUserName(reqID);
			Long newReq = f.getReqName().equals(reqName) ? reqID : ServiceDeskUtil.getInstance().getUserID(f.getReqName());
			if (newReq != null) {
				change(woRow, "REQUESTERID", newReq, diffs);
			}
		}
		if (given(f, f.getModeID())) {
			slaFieldsChanged |= change(woRow, "MODEID", toInteger(f.getModeID()), diffs);
		}
		if (given(f, f.getWorkstationID())) {
			slaFieldsChanged |= change(woRow, "WORKSTATIONID", toLong(f.getWorkstationID()), diffs);
		}
		if (!f.isSpotEdit() || f.getTitle() != null) {
			if (f.getTitle() != null) {
				change(woRow, "TITLE", f.getTitle(), diffs);
			}
		}
		if (f.getDescription() != null) {
			String desc = f.getDescription();
			change(woRow, "DESCRIPTION", desc.length() > 245 ? desc.substring(0, 245) : desc, diffs);
			if (woDO.containsTable("WorkOrderToDescription")) {
				Row descRow = woDO.getFirstRow("WorkOrderToDescription");
				descRow.set("FULLDESCRIPTION", desc);
				woDO.updateRow(descRow);
			}
		}
		if (f.isSpotEdit() && given(f, f.getCreatedTime()) && f.getCreatedTime() != null) {
			change(woRow, "CREATEDTIME", new Long(postedTime(f.getCreatedTime(), woRow.get("CREATEDTIME"))), diffs);
		}
		boolean dueByGiven = f.isSpotEdit() && given(f, f.getDueByDate()) && f.getDueByDate() != null;
		if (dueByGiven) {
			change(woRow, "DUEBYTIME", new Long(postedTime(f.getDueByDate(), woRow.get("DUEBYTIME"))), diffs);
		}
		if (given(f, f.getCategory())) {
			slaFieldsChanged |= change(wosRow, "CATEGORYID", toInteger(f.getCategory()), diffs);
		}
		if (given(f, f.getSubCategory())) {
			slaFieldsChanged |= change(wosRow, "SUBCATEGORYID", toInteger(f.getSubCategory()), diffs);
		}
		if (given(f, f.getItem())) {
			slaFieldsChanged |= change(wosRow, "ITEMID", toInteger(f.getItem()), diffs);
		}
		if (given(f, f.getPriority())) {
			slaFieldsChanged |= change(wosRow, "PRIORITYID", toInteger(f.getPriority()), diffs);
		}
		if (given(f, f.getLevel())) {
			slaFieldsChanged |= change(wosRow, "LEVELID", toInteger(f.getLevel()), diffs);
		}
		Long newOwner = null;
		boolean ownerChanged = false;
		if (given(f, f.getTechnician())) {
			newOwner = toLong(f.getTechnician());
			ownerChanged = change(wosRow, "OWNERID", newOwner, diffs);
			if (ownerChanged) {
				wosRow.set("ASSIGNEDTIME", new Long(now));
				wosRow.set("ISREAD", Boolean.FALSE);
			}
		}
		if (given(f, f.getGroup())) {
			Long groupID = toLong(f.getGroup());
			Object oldGroup = woDO.containsTable("WorkOrder_Queue") ? woDO.getFirstValue("WorkOrder_Queue", "QUEUEID") : null;
			if (groupID == null ? oldGroup != null : !groupID.equals(oldGroup)) {
				diffs.add(new String[]{"QUEUEID", oldGroup == null ? "None" : oldGroup.toString(), groupID == null ? "None" : groupID.toString()});
				if (oldGroup != null) {
					woDO.deleteRows("WorkOrder_Queue", new Criteria(new Column("WorkOrder_Queue","WORKORDERID"), id, QueryConstants.EQUAL));
				}
				if (groupID != null) {
					Row qRow = new Row("WorkOrder_Queue");
					qRow.set("WORKORDERID", id);
					qRow.set("QUEUEID", groupID);
					qRow.set("CREATEDTIME", new Long(now));
					woDO.addRow(qRow);
				}
			}
		}
		if (given(f, f.getProdId())) {
			Integer prodID = toInteger(f.getProdId());
			Object oldProd = woDO.containsTable("WorkOrder_Product") ? woDO.getFirstValue("WorkOrder_Product", "PRODUCT_ID") : null;
			if (prodID == null ? oldProd != null : !prodID.equals(oldProd)) {
				slaFieldsChanged = true;
				diffs.add(new String[]{"PRODUCT_ID", oldProd == null ? "None" : oldProd.toString(), prodID == null ? "None" : prodID.toString()});
				if (oldProd != null) {
					woDO.deleteRows("WorkOrder_Product", new Criteria(new Column("WorkOrder_Product","WORKORDERID"), id, QueryConstants.EQUAL));
				}
				if (prodID != null) {
					Row pRow = new Row("WorkOrder_Product");
					pRow.set("WORKORDERID", id);
					pRow.set("PRODUCT_ID", prodID);
					woDO.addRow(pRow);
				}
			}
		}
		if (f.isSpotEdit() && given(f, f.getContractID())) {
			Long contractID = toLong(f.getContractID());
			woDO.deleteRows("WorkOrder_Contract", new Criteria(new Column("WorkOrder_Contract","WORKORDERID"), id, QueryConstants.EQUAL));
			if (contractID != null) {
				Row cRow = new Row("WorkOrder_Contract");
				cRow.set("WORKORDERID", id);
				cRow.set("CONTRACTID", contractID);
				woDO.addRow(cRow);
			}
			diffs.add(new String[]{"CONTRACTID", "None", contractID == null ? "None" : contractID.toString()});
		}
		updateUDFs(woDO, f, id, diffs);

		boolean toClose = newStatus != null && newStatus.equals(closedID) && !closedID.equals(oldStatus);
		if (newStatus != null && !toClose && !newStatus.equals(oldStatus)) {
			boolean wasStopped = oldStatus != null && ServiceDeskUtil.getInstance().getStatusStopClock(oldStatus);
			boolean stops = ServiceDeskUtil.getInstance().getStatusStopClock(newStatus);
			change(wosRow, "STATUSID", newStatus, diffs);
			if (closedID.equals(oldStatus)) {
				woRow.set("COMPLETEDTIME", new Long(0));
			}
			if (stops && !wasStopped) {
				requestHoldOperation(woDO, "hold", request, newStatus.toString());
			}
			else if (!stops && wasStopped) {
				requestHoldOperation(woDO, "unhold", request, newStatus.toString());
			}
		}
		if (slaFieldsChanged && !dueByGiven) {
			getSLAID(woDO);
		}
		woRow.set("LASTUPDATED", new Long(now));
		woDO.updateRow(woRow);
		woDO.updateRow(wosRow);
		getPersistence().update(woDO);

		if (!diffs.isEmpty()) {
			DataObject historyDO = getPersistence().constructDataObject();
			historyDO.addRow(historyRow);
			for (int i = 0; i < diffs.size(); i++) {
				String[] d = (String[]) diffs.get(i);
				historyDO.addRow(createHistoryDiffRow(historyRow.get("HISTORYID"), d[0], d[1], d[2]));
			}
			getPersistence().add(historyDO);
		}
		if (toClose) {
			closeRequest(woID, userID, request != null ? request.getScheme() : "http", false);
		}
		if (ownerChanged && newOwner != null) {
			notifyOnRequest(id, newOwner, "Technician");
		}
		if (!diffs.isEmpty() && !isBulk) {
			notifyOnRequest(id, (Long) woRow.get("REQUESTERID"), "RequesterUpdate");
		}
		return Boolean.TRUE;
	}

	/**
	 * The bulk edit form as a spot edit: only the fields chosen on it change ("-1", or "0" for the
	 * status, leaves a field as it is).
	 */
	private static WorkOrderForm bulkChanges(WorkOrderForm b) {
		WorkOrderForm f = new WorkOrderForm();
		f.setSpotEdit(true);
		f.setInitialValues();
		if (chosen(b.getStatus()) && !b.getStatus().equals("0")) {
			f.setStatus(b.getStatus());
		}
		if (chosen(b.getModeID())) {
			f.setModeID(b.getModeID());
		}
		if (chosen(b.getLevel())) {
			f.setLevel(b.getLevel());
		}
		if (chosen(b.getPriority())) {
			f.setPriority(b.getPriority());
		}
		if (chosen(b.getGroup())) {
			f.setGroup(b.getGroup());
		}
		if (chosen(b.getTechnician())) {
			f.setTechnician(b.getTechnician());
		}
		if (chosen(b.getCategory())) {
			f.setCategory(b.getCategory());
			f.setSubCategory(b.getSubCategory());
			f.setItem(b.getItem());
		}
		if (chosen(b.getProdId())) {
			f.setProdId(b.getProdId());
		}
		if (chosen(b.getWorkstationID())) {
			f.setWorkstationID(b.getWorkstationID());
		}
		return f;
	}

	private static boolean chosen(String value) {
		return value != null && !value.equals("") && !value.equals(WorkOrderForm.NOT_GIVEN);
	}

	private static boolean change(Row row, String col, Object value, ArrayList diffs) {
		Object old = row.get(col);
		if (value == null ? old == null : value.equals(old)) {
			return false;
		}
		diffs.add(new String[]{col, old == null ? "None" : old.toString(), value == null ? "None" : value.toString()});
		row.set(col, value);
		return true;
	}

	private static long parseTime(String str) throws Exception {
		try {
			return Long.parseLong(str.trim());
		}
		catch (NumberFormatException e) {
			String[] formats = {DATE_FORMAT, "dd MMM yyyy, HH:mm", "dd MMM yyyy HH:mm:ss", "yyyy-MM-dd HH:mm", "dd MMM yyyy"};
			for (int i = 0; i < formats.length; i++) {
				try {
					return new SimpleDateFormat(formats[i], Locale.US).parse(str.trim()).getTime();
				}
				catch (java.text.ParseException pe) {
					logger.log(Level.FINEST, "{0} is not in the form {1}", new Object[]{str, formats[i]});
				}
			}
			throw e;
		}
	}

	/** The posted date's time; the stored time when the date is the stored one as the quick edit shows it. */
	private static long postedTime(String str, Object stored) throws Exception {
		if (stored instanceof Number && str.trim().equals(DateTime.longdateToString(((Number) stored).longValue(), EDIT_DATE_FORMAT))) {
			return ((Number) stored).longValue();
		}
		return parseTime(str);
	}

	/** The columns of udfName1 to udfName20, the form properties that the spot edits post the fields as. */
	private static final String[] SPOT_UDF_COLUMNS = {"UDF_LONG1", "UDF_LONG2", "UDF_CHAR1", "UDF_CHAR2", "UDF_CHAR3",
		"UDF_CHAR4", "UDF_CHAR5", "UDF_CHAR6", "UDF_DATE1", "UDF_DATE2", "UDF_LONG3", "UDF_LONG4", "UDF_CHAR7", "UDF_CHAR8",
		"UDF_CHAR9", "UDF_CHAR10", "UDF_CHAR11", "UDF_CHAR12", "UDF_DATE3", "UDF_DATE4"};

	/**
	 * Copies the user-defined fields of the form into WorkOrder_Fields; a spot edit (a field edit,
	 * the quick edit) changes only those it posts (udfNameN), the others keep their values.
	 */
	private void updateUDFs(DataObject woDO, WorkOrderForm f, Long woID, ArrayList diffs) throws Exception {
		Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("WorkOrder_Fields");
		if (udfVector == null || udfVector.isEmpty()) {
			return;
		}
		if (f.isSpotEdit()) {
			Row stored = woDO.containsTable("WorkOrder_Fields") ? woDO.getFirstRow("WorkOrder_Fields") : null;
			Vector columns = new Vector(), props = new Vector();
			for (int i = 0; i < SPOT_UDF_COLUMNS.length; i++) {
				String prop = "udfName" + (i + 1);
				String val = (String) PropertyUtils.getProperty(f, prop);
				if (val != null) {
					columns.add(SPOT_UDF_COLUMNS[i]);
					props.add(prop);
					if (SPOT_UDF_COLUMNS[i].startsWith("UDF_DATE") && val.trim().length() > 0) {
						PropertyUtils.setProperty(f, prop, String.valueOf(postedTime(val, stored == null ? null : stored.get(SPOT_UDF_COLUMNS[i]))));
					}
				}
			}
			if (columns.isEmpty()) {
				return;
			}
			udfVector.set(3, columns);
			udfVector.set(4, props);
		}
		DataObject udfDO = ServiceDeskUtil.getInstance().insertUDFProps(f, woDO, woID, udfVector, "WorkOrder_Fields", false);
		if (udfDO != null && udfDO != woDO && udfDO.containsTable("WorkOrder_Fields") && !woDO.containsTable("WorkOrder_Fields")) {
			woDO.addRow(udfDO.getFirstRow("WorkOrder_Fields"));
		}
	}

	/**
	 * Assigns the checked requests to the technician (mode assignTech) or to the user picking them
	 * up (mode pickUp), with an ASSIGN history row each, and tells the technician.
	 */
	public void setOwnerForRequest(Long ownerID, String[] woIDs, HttpServletRequest request, String mode) throws Exception {
		Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
		long now = System.currentTimeMillis();
		for (int i = 0; woIDs != null && i < woIDs.length; i++) {
			Long woID = new Long(woIDs[i]);
			DataObject woDO = getWorkOrderDO(woID);
			if (!woDO.containsTable("WorkOrderStates")) {
				continue;
			}
			Row wosRow = woDO.getFirstRow("WorkOrderStates");
			Object prev = wosRow.get("OWNERID");
			if (ownerID != null && ownerID.equals(prev)) {
				continue;
			}
			wosRow.set("OWNERID", ownerID);
			wosRow.set("ASSIGNEDTIME", new Long(now));
			wosRow.set("ISREAD", Boolean.FALSE);
			woDO.updateRow(wosRow);
			Row woRow = woDO.getFirstRow("WorkOrder");
			woRow.set("LASTUPDATED", new Long(now));
			woDO.updateRow(woRow);
			getPersistence().update(woDO);
			DataObject historyDO = getPersistence().constructDataObject();
			Row historyRow = createHistoryRow(woID, userID, "pickUp".equals(mode) ? "PICKUP" : "ASSIGN");
			historyDO.addRow(historyRow);
			historyDO.addRow(createHistoryDiffRow(historyRow.get("HISTORYID"), "OWNERID", prev == null ? "None" : prev.toString(), ownerID == null ? "None" : ownerID.toString()));
			getPersistence().add(historyDO);
			if (ownerID != null && !ownerID.equals(userID)) {
				notifyOnRequest(woID, ownerID, "Technician");
			}
		}
	}

	/**
	 * Merges the requests into the original one as its threads: each becomes a child
	 * (WorkOrder_Threaded THD_WOID to the original), with MERGE history rows on both sides. True
	 * when at least one was merged.
	 */
	public boolean checkForDataMerge(Long orgReqID, Long[] woIDs) throws Exception {
		boolean merged = false;
		Long userID = null;
		long now = System.currentTimeMillis();
		for (int i = 0; i < woIDs.length; i++) {
			if (woIDs[i] == null || woIDs[i].equals(orgReqID)) {
				continue;
			}
			DataObject thdDO = getPersistence().get("WorkOrder_Threaded", new Criteria(new Column("WorkOrder_Threaded","THD_WOID"), woIDs[i], QueryConstants.EQUAL));
			if (thdDO.containsTable("WorkOrder_Threaded")) {
				thdDO.set("WorkOrder_Threaded", "WORKORDERID", orgReqID);
				getPersistence().update(thdDO);
			}
			else {
				Row thdRow = new Row("WorkOrder_Threaded");
				thdRow.set("THD_WOID", woIDs[i]);
				thdRow.set("WORKORDERID", orgReqID);
				thdDO.addRow(thdRow);
				getPersistence().add(thdDO);
			}
			// requests threaded under the merged one move to the original as well
			DataObject childDO = getPersistence().get("WorkOrder_Threaded", new Criteria(new Column("WorkOrder_Threaded","WORKORDERID"), woIDs[i], QueryConstants.EQUAL));
			if (childDO.containsTable("WorkOrder_Threaded")) {
				Iterator it = childDO.getRows("WorkOrder_Threaded");
				while (it.hasNext()) {
					Row r = (Row) it.next();
					r.set("WORKORDERID", orgReqID);
					childDO.updateRow(r);
				}
				getPersistence().update(childDO);
			}
			DataObject woDO = getWorkOrderDO(woIDs[i]);
			if (woDO.containsTable("WorkOrder")) {
				Row woRow = woDO.getFirstRow("WorkOrder");
				woRow.set("ISPARENT", Boolean.FALSE);
				woRow.set("LASTUPDATED", new Long(now));
				woDO.updateRow(woRow);
				getPersistence().update(woDO);
			}
			DataObject historyDO = getPersistence().constructDataObject();
			Row orgHistory = createHistoryRow(orgReqID, userID, "MERGE");
			orgHistory.set("DESCRIPTION", "Request ID " + woIDs[i] + " was merged with this request");
			historyDO.addRow(orgHistory);
			Row mergedHistory = createHistoryRow(woIDs[i], userID, "MERGE");
			mergedHistory.set("DESCRIPTION", "This request was merged with request ID " + orgReqID);
			historyDO.addRow(mergedHistory);
			getPersistence().add(historyDO);
			merged = true;
		}
		return merged;
	}

	/**
	 * After a merge, moves the notes, attachments, time entries and tasks of the merged requests
	 * to the original request and records who merged them.
	 */
	public void handleDataOnMerge(Long orgReqID, Long[] woIDs, Long userID) throws Exception {
		String[][] tables = {{"Notes","WORKORDERID"},{"WorkOrderAttachment","WORKORDERID"},{"RequestCharges","WORKORDERID"},{"WorkOrderToTaskDetails","WORKORDERID"}};
		for (int i = 0; i < woIDs.length; i++) {
			if (woIDs[i] == null || woIDs[i].equals(orgReqID)) {
				continue;
			}
			for (int t = 0; t < tables.length; t++) {
				DataObject dobj = getPersistence().get(tables[t][0], new Criteria(new Column(tables[t][0], tables[t][1]), woIDs[i], QueryConstants.EQUAL));
				if (dobj.containsTable(tables[t][0])) {
					Iterator it = dobj.getRows(tables[t][0]);
					while (it.hasNext()) {
						Row r = (Row) it.next();
						r.set(tables[t][1], orgReqID);
						dobj.updateRow(r);
					}
					getPersistence().update(dobj);
				}
			}
			DataObject historyDO = getPersistence().get("WorkOrderHistory", new Criteria(new Column("WorkOrderHistory","WORKORDERID"), orgReqID, QueryConstants.EQUAL).or(new Criteria(new Column("WorkOrderHistory","WORKORDERID"), woIDs[i], QueryConstants.EQUAL)).and(new Criteria(new Column("WorkOrderHistory","OPERATION"), "MERGE", QueryConstants.EQUAL)).and(new Criteria(new Column("WorkOrderHistory","OPERATIONOWNERID"), null, QueryConstants.EQUAL)));
			if (historyDO.containsTable("WorkOrderHistory")) {
				Iterator it = historyDO.getRows("WorkOrderHistory");
				while (it.hasNext()) {
					Row r = (Row) it.next();
					r.set("OPERATIONOWNERID", userID);
					historyDO.updateRow(r);
				}
				getPersistence().update(historyDO);
			}
		}
		updateLastUpdatedTime(orgReqID, new Long(System.currentTimeMillis()));
	}

	public boolean updateLastUpdatedTime(Long woID, Long time) throws Exception {
		DataObject woDO = getPersistence().get("WorkOrder", new Criteria(new Column("WorkOrder","WORKORDERID"), woID, QueryConstants.EQUAL));
		if (!woDO.containsTable("WorkOrder")) {
			return false;
		}
		woDO.set("WorkOrder", "LASTUPDATED", time);
		getPersistence().update(woDO);
		return true;
	}

	//------------------------------------------------------------------ request page values

	/**
	 * Puts the request's properties for the request pages in the request attribute "WOProp" (a
	 * Hashtable keyed by column: the ids and names of its states, the requester, account, contract,
	 * the times as text and UDFARRAYLIST, the user-defined fields as FieldDetails), with the notes
	 * count, resolution and hold state beside it. False when there is no such request.
	 */
	public boolean setRequestFormValues(Long woID, HttpServletRequest request) throws Exception {
		DataObject woDO = getWorkOrderDO(woID);
		if (!woDO.containsTable("WorkOrder") || !woDO.containsTable("WorkOrderStates")) {
			return false;
		}
		Hashtable prop = new Hashtable();
		Row woRow = woDO.getFirstRow("WorkOrder");
		Row wosRow = woDO.getFirstRow("WorkOrderStates");
		putAll(prop, woRow);
		putAll(prop, wosRow);
		prop.put("WORKORDERID", woID);
		Long reqID = (Long) woRow.get("REQUESTERID");
		putName(prop, "REQUESTERNAME", ServiceDeskUtil.getInstance().getUserName(reqID));
		putName(prop, "STATUS", SDUtil.getStatusName((Integer) wosRow.get("STATUSID"), null));
		putName(prop, "PRIORITY", SDUtil.getPriorityName((Integer) wosRow.get("PRIORITYID"), null));
		putName(prop, "LEVEL", SDUtil.getLevelName((Integer) wosRow.get("LEVELID"), null));
		putName(prop, "MODE", SDUtil.getModeName((Integer) woRow.get("MODEID"), null));
		putName(prop, "CATEGORY", SDUtil.getCategoryName((Integer) wosRow.get("CATEGORYID"), null));
		putName(prop, "SUBCATEGORY", SDUtil.getSubCategoryName((Integer) wosRow.get("SUBCATEGORYID"), null));
		putName(prop, "ITEM", SDUtil.getItemName((Integer) wosRow.get("ITEMID"), null));
		if (wosRow.get("OWNERID") != null) {
			putName(prop, "OWNERNAME", ServiceDeskUtil.getInstance().getUserName((Long) wosRow.get("OWNERID")));
		}
		if (wosRow.get("APPR_STATUSID") != null) {
			putName(prop, "APPRSTATUSNAME", ServiceDeskUtil.getInstance().getApprStatusName((Integer) wosRow.get("APPR_STATUSID"), null));
		}
		if (woDO.containsTable("WorkOrder_Queue")) {
			Object groupID = woDO.getFirstValue("WorkOrder_Queue", "QUEUEID");
			prop.put("GROUPID", groupID);
			putName(prop, "GROUPNAME", resolveColumnValue(null, "QUEUEID", groupID.toString()));
		}
		if (woDO.containsTable("WorkOrder_Product")) {
			Object prodID = woDO.getFirstValue("WorkOrder_Product", "PRODUCT_ID");
			if (prodID != null) {
				prop.put("PRODUCTID", prodID);
				putName(prop, "PRODUCTNAME", resolveColumnValue(null, "PRODUCT_ID", prodID.toString()));
			}
		}
		if (woDO.containsTable("WorkOrderToDescription")) {
			putName(prop, "DESCRIPTION", (String) woDO.getFirstValue("WorkOrderToDescription", "FULLDESCRIPTION"));
		}
		putTime(prop, "CREATEDTIME", woRow);
		putTime(prop, "DUEBYTIME", woRow);
		putTime(prop, "RESPONDEDTIME", woRow);
		putTime(prop, "COMPLETEDTIME", woRow);
		Row accRow = DBUtilities.getInstance().getTheFirstRow("WorkOrder_Account", new Criteria(new Column("WorkOrder_Account","WORKORDERID"), woID, QueryConstants.EQUAL));
		if (accRow != null && accRow.get("ACCOUNTID") != null) {
			prop.put("ACCOUNTID", accRow.get("ACCOUNTID"));
			prop.put("CUSTOMERID", accRow.get("ACCOUNTID"));
			putName(prop, "CUSTOMERNAME", (String) DBUtilities.getInstance().getResultObject("AaaOrganization", new Criteria(new Column("AaaOrganization","ORG_ID"), accRow.get("ACCOUNTID"), QueryConstants.EQUAL), "NAME"));
			if (accRow.get("SUBACCOUNTID") != null) {
				prop.put("SUBCUSTOMERID", accRow.get("SUBACCOUNTID"));
				putName(prop, "SUBCUSTOMERNAME", (String) DBUtilities.getInstance().getResultObject("AaaOrganization", new Criteria(new Column("AaaOrganization","ORG_ID"), accRow.get("SUBACCOUNTID"), QueryConstants.EQUAL), "NAME"));
			}
		}
		Object contractID = DBUtilities.getInstance().getResultObject("WorkOrder_Contract", new Criteria(new Column("WorkOrder_Contract","WORKORDERID"), woID, QueryConstants.EQUAL), "CONTRACTID");
		if (contractID != null) {
			prop.put("CONTRACTID", contractID);
			putName(prop, "CONTRACTNAME", (String) DBUtilities.getInstance().getResultObject("ServiceContract", new Criteria(new Column("ServiceContract","CONTRACTID"), contractID, QueryConstants.EQUAL), "CONTRACTNAME"));
		}
		prop.put("UDFARRAYLIST", getUDFValues(woID));
		request.setAttribute("WOProp", prop);
		request.setAttribute("woID", woID);
		if (woDO.containsTable("RequestResolution")) {
			request.setAttribute("resolution", woDO.getFirstValue("RequestResolution", "RESOLUTION"));
		}
		Integer statusID = (Integer) wosRow.get("STATUSID");
		if (statusID != null) {
			if (ServiceDeskUtil.getInstance().getIsPending(statusID)) {
				request.setAttribute("reqStatus", "Open");
				request.setAttribute("reqHold", ServiceDeskUtil.getInstance().getStatusStopClock(statusID) ? "hold" : "unhold");
			}
			else {
				request.setAttribute("reqStatus", "Closed");
			}
		}
		request.setAttribute("notesCount", new Integer(getWONotes(woID, true).size()));
		setFields(request);
		return true;
	}

	private static void putAll(Hashtable prop, Row row) {
		List cols = row.getColumns();
		for (int i = 0; i < cols.size(); i++) {
			Object value = row.get((String) cols.get(i));
			if (value != null) {
				prop.put(cols.get(i), value);
			}
		}
	}

	private static void putName(Hashtable prop, String key, String value) {
		if (value != null) {
			prop.put(key, value);
		}
	}

	private static void putTime(Hashtable prop, String col, Row row) {
		Long time = (Long) row.get(col);
		if (time != null && time.longValue() > 0) {
			prop.put(col, DateTime.longdateToString(time.longValue(), DATE_FORMAT));
			prop.put(col + "_LONG", time);
		}
		else {
			prop.put(col, "-");
		}
	}

	/**
	 * Sets the request attribute "nonViewableFields" (the request fields the form customization
	 * hides) and "mandatoryFields" (those it makes mandatory).
	 */
	public void setFields(HttpServletRequest request) throws Exception {
		TreeSet nonViewable = new TreeSet();
		TreeSet mandatory = new TreeSet();
		DataObject dobj = getPersistence().get("Form_Customizer", new Criteria(new Column("Form_Customizer","FORM_NAME"), "WorkOrder", QueryConstants.EQUAL));
		Iterator it = dobj.getRows("Form_Customizer");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			String name = (String) row.get("FIELD_NAME");
			if (Boolean.FALSE.equals(row.get("VIEWABLE"))) {
				nonViewable.add(name);
			}
			if (Boolean.TRUE.equals(row.get("MANDATORY"))) {
				mandatory.add(name);
			}
		}
		request.setAttribute("nonViewableFields", nonViewable);
		request.setAttribute("mandatoryFields", mandatory);
	}

	private ArrayList udfDetails(String table, String pkCol, Long id) throws Exception {
		ArrayList list = new ArrayList();
		DataObject aliasDO = getPersistence().get("ColumnAliases", new Criteria(new Column("ColumnAliases","TABLENAME"), table, QueryConstants.EQUAL));
		Row valueRow = DBUtilities.getInstance().getTheFirstRow(table, new Criteria(new Column(table, pkCol), id, QueryConstants.EQUAL));
		Iterator it = aliasDO.getRows("ColumnAliases");
		while (it.hasNext()) {
			Row alias = (Row) it.next();
			String col = (String) alias.get("COLUMNNAME");
			Object value = valueRow != null ? valueRow.get(col) : null;
			String display = value == null ? "-" : (col.startsWith("UDF_DATE") ? DateTime.longdateToString(((Number) value).longValue(), DATE_FORMAT) : value.toString());
			String type = (String) alias.get("FIELD_TYPE");
			if (type == null) {
				type = col.startsWith("UDF_DATE") ? "Date/Time Field" : (col.startsWith("UDF_LONG") ? "Numeric Field" : "Single Line");
			}
			ArrayList allowed = null;
			if ("Pick List".equals(type)) {
				allowed = new ArrayList();
				DataObject pickDO = getPersistence().get("UDF_PickListValues", new Criteria(new Column("UDF_PickListValues","TABLENAME"), table, QueryConstants.EQUAL).and(new Criteria(new Column("UDF_PickListValues","COLUMNNAME"), col, QueryConstants.EQUAL)));
				Iterator p = pickDO.getRows("UDF_PickListValues");
				while (p.hasNext()) {
					Row pick = (Row) p.next();
					CommonListForm clf = new CommonListForm();
					clf.setId(String.valueOf(pick.get("VALUE")));
					clf.setName(String.valueOf(pick.get("VALUE")));
					allowed.add(clf);
				}
			}
			// an empty value for a field with none and a date as the quick edit's calendar writes it: the edit pages write the value into their inputs
			Object input = value != null && col.startsWith("UDF_DATE") ? DateTime.longdateToString(((Number) value).longValue(), EDIT_DATE_FORMAT) : value;
			list.add(new FieldDetail(col, (String) alias.get("ALIASNAME"), input == null ? "" : input, display, false, type, allowed));
		}
		return list;
	}

	/** The request's user-defined fields as FieldDetails (name = column, display name = alias). */
	public ArrayList getUDFValues(Long woID) throws Exception {
		return udfDetails("WorkOrder_Fields", "WORKORDERID", woID);
	}

	/** The requester's user-defined fields as FieldDetails. */
	public ArrayList getUserUDFValues(Long userID) throws Exception {
		return udfDetails("Requester_Fields", "USERID", userID);
	}

	/**
	 * The request's fields for the request details panel, as FieldDetails: name = column (as the
	 * spot edit posts it), display name, value (the id) and display value (the name); the
	 * user-defined fields follow.
	 */
	public ArrayList getFieldDetails(HashMap probRow, ArrayList udfFields, HttpServletRequest request) throws Exception {
		return fieldDetails(probRow, udfFields, request, false);
	}

	/** The same, with each pick list's choices for the edit page. */
	public ArrayList getFieldDetailsForEdit(HashMap probRow, ArrayList udfFields, HttpServletRequest request) throws Exception {
		return fieldDetails(probRow, udfFields, request, true);
	}

	private ArrayList fieldDetails(HashMap p, ArrayList udfFields, HttpServletRequest request, boolean withChoices) throws Exception {
		ArrayList list = new ArrayList();
		TreeSet mandatory = (TreeSet) request.getAttribute("mandatoryFields");
		String[][] fields = {
			{"STATUSID","Status","STATUS","status"},{"MODEID","Mode","MODE","mode"},{"LEVELID","Level","LEVEL","level"},
			{"PRIORITYID","Priority","PRIORITY","priority"},{"group","Group","GROUPNAME","group"},{"OWNERID","Support Rep","OWNERNAME","technician"},
			{"CATEGORYID","Category","CATEGORY","category"},{"SUBCATEGORYID","Sub Category","SUBCATEGORY","subcategory"},{"ITEMID","Item","ITEM","item"},
			{"PRODUCTID","Product","PRODUCTNAME","prodId"},{"WORKSTATIONID","Workstation",null,"workstation"},
			{"CREATEDTIME","Created Date","CREATEDTIME","createdtime"},{"DUEBYTIME","DueBy Date","DUEBYTIME","duebytime"},
			{"RESPONDEDTIME","Responded Date","RESPONDEDTIME","respondedtime"},{"COMPLETEDTIME","Completed Date","COMPLETEDTIME","completedtime"}};
		for (int i = 0; i < fields.length; i++) {
			String idKey = fields[i][0].equals("group") ? "GROUPID" : fields[i][0];
			Object value = p.get(idKey);
			if (idKey.endsWith("TIME")) {
				value = p.get(idKey + "_LONG");
				if (value != null && withChoices) {
					value = DateTime.longdateToString(((Long) value).longValue(), EDIT_DATE_FORMAT);
				}
			}
			String display = fields[i][2] != null ? (String) p.get(fields[i][2]) : null;
			if (fields[i][0].equals("WORKSTATIONID") && value != null) {
				display = resolveColumnValue(null, "WORKSTATIONID", value.toString());
			}
			boolean mand = mandatory != null && mandatory.contains(fields[i][3]);
			ArrayList choices = null;
			if (withChoices && !idKey.endsWith("TIME")) {
				// the technicians are those of the request's group
				Object of = p.get(idKey.equals("OWNERID") ? "GROUPID" : idKey.equals("ITEMID") ? "SUBCATEGORYID" : "CATEGORYID");
				choices = getDropDownFor(fields[i][0], "WO", request, of == null ? null : of.toString());
			}
			// the request pages take "0" for no technician and "-1" for no workstation
			if (value == null && idKey.equals("OWNERID")) {
				value = "0";
			}
			if (value == null && idKey.equals("WORKSTATIONID")) {
				value = "-1";
			}
			// the edit page (EditWODetails.jsp) reads the support rep as "technician", takes "0" for no
			// product and "N/A" for no date; the field edits (WoFetchDropDownValues.jsp) name the group QUEUEID
			String name = withChoices && idKey.equals("OWNERID") ? "technician" : !withChoices && idKey.equals("GROUPID") ? "QUEUEID" : fields[i][0];
			if (value == null && withChoices && idKey.equals("PRODUCTID")) {
				value = "0";
			}
			if (value == null && withChoices && idKey.endsWith("TIME")) {
				value = "N/A";
			}
			FieldDetail detail = choices != null
				? new FieldDetail(name, fields[i][1], value == null ? null : value.toString(), display, mand, "Pick List", choices)
				: new FieldDetail(name, fields[i][1], value == null ? null : value.toString(), display, mand);
			list.add(detail);
		}
		if (udfFields != null) {
			list.addAll(udfFields);
		}
		return list;
	}

	/** The requester's details (name, department, contact numbers, mail) and user-defined fields. */
	public ArrayList getRequesterFieldDetails(HashMap probRow, ArrayList udfFields, HttpServletRequest request) throws Exception {
		ArrayList list = new ArrayList();
		Object reqObj = probRow.get("REQUESTERID");
		if (reqObj != null) {
			Long reqID = new Long(reqObj.toString());
			ServiceDeskUtil sdu = ServiceDeskUtil.getInstance();
			// named as the quick edit page (EditWOReqDetails.jsp, updateRequester) reads them
			list.add(new FieldDetail("REQUESTERID", "Name", reqID, sdu.getUserName(reqID), false, "Single Line", null));
			list.add(new FieldDetail("DEPARTMENT", "Department", null, sdu.getUserDeptName(reqID), false, "Single Line", null));
			list.add(new FieldDetail("EMAILID", "E-mail", null, sdu.getUserEMailID(reqID), false, "Single Line", null));
			list.add(new FieldDetail("CONTACTNUMBER", "Phone", null, sdu.getUserContactNumber(reqID), false, "Single Line", null));
			list.add(new FieldDetail("MOBILENO", "Mobile", null, sdu.getUserMobileNo(reqID), false, "Single Line", null));
			list.add(new FieldDetail("CUSTOMERNAME", "Account", null, (String) probRow.get("CUSTOMERNAME"), false, "Single Line", null));
		}
		if (udfFields != null) {
			list.addAll(udfFields);
		}
		return list;
	}

	/**
	 * Adds the contract details of the request (support plan, its type and the contract's cost per
	 * hour) to probRow and as request attributes.
	 */
	public void getContractFieldDetails(HashMap probRow, HttpServletRequest request) throws Exception {
		Object contractID = probRow.get("CONTRACTID");
		if (contractID == null) {
			return;
		}
		Row contract = DBUtilities.getInstance().getTheFirstRow("ServiceContract", new Criteria(new Column("ServiceContract","CONTRACTID"), contractID, QueryConstants.EQUAL));
		if (contract == null) {
			return;
		}
		Object planID = contract.get("SUPPORTPLAN_ID");
		if (planID != null) {
			Row plan = DBUtilities.getInstance().getTheFirstRow("SupportPlanDefinition", new Criteria(new Column("SupportPlanDefinition","SUPPORTPLAN_ID"), planID, QueryConstants.EQUAL));
			if (plan != null) {
				probRow.put("supportPlanName", plan.get("SUPPORTPLANNAME"));
				request.setAttribute("supportPlanName", plan.get("SUPPORTPLANNAME"));
				probRow.put("supportPlanTypeName", DBUtilities.getInstance().getResultObject("SupportPlanTypeDefinition", new Criteria(new Column("SupportPlanTypeDefinition","SUPPORTPLANTYPEID"), plan.get("SUPPORTPLANTYPEID"), QueryConstants.EQUAL), "SUPPORTPLANTYPENAME"));
			}
		}
		request.setAttribute("contractName", probRow.get("CONTRACTNAME"));
	}

	/**
	 * The choices of a request field's drop-down for the spot edit: statuses, modes, levels,
	 * priorities, groups, technicians (of the group given as value, or all), categories,
	 * subcategories and items (of the category or subcategory given as value) and products.
	 */
	public ArrayList getDropDownFor(String fieldName, String module, HttpServletRequest request, String value) throws Exception {
		Map map = null;
		if (fieldName.equals("STATUSID")) {
			map = statusDefinition();
		}
		else if (fieldName.equals("MODEID")) {
			map = modeDefinition();
		}
		else if (fieldName.equals("LEVELID")) {
			map = levelDefinition();
		}
		else if (fieldName.equals("PRIORITYID")) {
			map = priorityDefinition();
		}
		else if (fieldName.equals("QUEUEID") || fieldName.equals("group")) {
			map = groupDefinition();
		}
		else if (fieldName.equals("OWNERID") || fieldName.equals("technician")) {
			Long groupID = toLong(value);
			map = groupID != null ? ServiceDeskUtil.getInstance().getQueueTechnicians(groupID.toString()) : ServiceDeskUtil.getInstance().getAllTechnicianAsTree(null);
		}
		else if (fieldName.equals("CATEGORYID")) {
			map = categoryDefinition();
		}
		else if (fieldName.equals("SUBCATEGORYID")) {
			Integer catID = toInteger(value);
			map = catID == null ? new Hashtable() : DBUtilities.getInstance().getKeyValueListAsHashtable("SubCategoryDefinition", new Criteria(new Column("SubCategoryDefinition","CATEGORYID"), catID, QueryConstants.EQUAL).and(new Criteria(new Column("SubCategoryDefinition","ISDELETED"), Boolean.FALSE, QueryConstants.EQUAL)), "SUBCATEGORYID", "NAME");
		}
		else if (fieldName.equals("ITEMID")) {
			Integer subID = toInteger(value);
			map = subID == null ? new Hashtable() : DBUtilities.getInstance().getKeyValueListAsHashtable("ItemDefinition", new Criteria(new Column("ItemDefinition","SUBCATEGORYID"), subID, QueryConstants.EQUAL).and(new Criteria(new Column("ItemDefinition","ISDELETED"), Boolean.FALSE, QueryConstants.EQUAL)), "ITEMID", "NAME");
		}
		else if (fieldName.equals("PRODUCTID")) {
			map = DBUtilities.getInstance().getKeyValueListAsHashtable("ComponentDefinition", null, "COMPONENTID", "COMPONENTNAME");
			// the pages list the products by product type: PRODUCT_LIST, type name to product name to id
			Hashtable types = DBUtilities.getInstance().getKeyValueListAsHashtable("ComponentType", null, "COMPONENTTYPEID", "COMPONENTTYPENAME");
			TreeMap byType = new TreeMap();
			Vector products = DBUtilities.getInstance().getResultAsVectorOfHashtable("ComponentDefinition", null);
			for (int i = 0; i < products.size(); i++) {
				Hashtable product = (Hashtable) products.get(i);
				Object type = product.get("COMPONENTTYPEID") == null ? null : types.get(product.get("COMPONENTTYPEID"));
				String typeName = type == null ? "-" : type.toString();
				if (!byType.containsKey(typeName)) {
					byType.put(typeName, new TreeMap());
				}
				((TreeMap) byType.get(typeName)).put(product.get("COMPONENTNAME"), product.get("COMPONENTID").toString());
			}
			request.setAttribute("PRODUCT_LIST", byType);
		}
		else {
			return null;
		}
		return toList(map, "None");
	}

	//------------------------------------------------------------------ notes, attachments, tasks

	/**
	 * The request's notes by id, each a Properties of USERNAME, NOTESDATE (as text), NOTESTEXT
	 * and ISPUBLIC ("true"/"false"); requesters see only the public ones.
	 */
	public TreeMap getWONotes(Long woID, boolean isTechnician) throws Exception {
		TreeMap notes = new TreeMap();
		Criteria c = new Criteria(new Column("Notes","WORKORDERID"), woID, QueryConstants.EQUAL);
		if (!isTechnician) {
			c = c.and(new Criteria(new Column("Notes","ISPUBLIC"), Boolean.TRUE, QueryConstants.EQUAL));
		}
		DataObject dobj = getPersistence().get("Notes", c);
		Iterator it = dobj.getRows("Notes");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			java.util.Properties p = new java.util.Properties();
			Long userID = (Long) row.get("USERID");
			String userName = userID != null ? ServiceDeskUtil.getInstance().getUserName(userID) : null;
			p.put("USERNAME", userName != null ? userName : "-");
			Long date = (Long) row.get("NOTESDATE");
			p.put("NOTESDATE", date != null ? DateTime.longdateToString(date.longValue(), DATE_FORMAT) : "-");
			p.put("NOTESTEXT", row.get("NOTESTEXT") != null ? row.get("NOTESTEXT").toString() : "");
			p.put("ISPUBLIC", String.valueOf(Boolean.TRUE.equals(row.get("ISPUBLIC"))));
			notes.put(row.get("NOTESID"), p);
		}
		return notes;
	}

	/** Deletes the request's attachments with their files. */
	public void deleteWOAttachments(Long woID) throws Exception {
		Hashtable atts = com.adventnet.servicedesk.kbase.util.AttachmentUtil.getInstance().getAttachments("Request", woID);
		Iterator it = atts.keySet().iterator();
		while (it.hasNext()) {
			com.adventnet.servicedesk.kbase.util.AttachmentUtil.getInstance().deleteAttachments((Long) it.next());
		}
	}

	private Hashtable storeFiles(String dir, Vector names, Map contents, Long woID, boolean asAttachments) throws Exception {
		File folder = new File(dir);
		folder.mkdirs();
		StringBuffer nameBuf = new StringBuffer();
		StringBuffer sizeBuf = new StringBuffer();
		Hashtable info = new Hashtable();
		for (int i = 0; i < names.size(); i++) {
			String name = new File(String.valueOf(names.get(i))).getName();
			Object content = contents.get(names.get(i));
			byte[] bytes = content instanceof byte[] ? (byte[]) content : (content == null ? new byte[0] : content.toString().getBytes("UTF-8"));
			File file = new File(folder, name);
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			}
			finally {
				out.close();
			}
			if (asAttachments) {
				getPersistence().add(com.adventnet.servicedesk.kbase.util.AttachmentUtil.getInstance().addAttachmentDO("Request", name, String.valueOf(bytes.length), file.getPath(), woID));
			}
			info.put(names.get(i).toString(), file.getPath());
			nameBuf.append(i > 0 ? "," : "").append(name);
			sizeBuf.append(i > 0 ? "," : "").append(bytes.length);
		}
		info.put("SRC_PATH", folder.getPath());
		info.put("ATTACHMENT_NAMES", nameBuf.toString());
		info.put("ATTACHMENT_SIZES", sizeBuf.toString());
		return info;
	}

	/** Stores the files of a mail as the request's attachments (../fileAttachments/Request/...). */
	public Hashtable storeAttachments(Vector fileNames, Hashtable files, Long time, Long woID, Long userID) throws Exception {
		return storeFiles(".." + File.separator + "fileAttachments" + File.separator + "Request" + File.separator + time + File.separator + woID, fileNames, files, woID, true);
	}

	/** Stores the inline images of a mail for the request's description (../inlineimages/WorkOrder/...). */
	public Hashtable storeInlineImages(LinkedHashMap images, Long woID) throws Exception {
		return storeFiles(".." + File.separator + "inlineimages" + File.separator + "WorkOrder" + File.separator + woID, new Vector(images.keySet()), images, woID, false);
	}

	/** The task of a reminder with its link to a request. */
	public DataObject getTaskDetails(Integer taskID) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table("TaskTable"));
		sql.addJoin(new Join("TaskTable", "WorkOrderToTaskTable", new String[]{"TASKID"}, new String[]{"TASKID"}, Join.LEFT_JOIN));
		sql.addSelectColumn(new Column("TaskTable", "*"));
		sql.addSelectColumn(new Column("WorkOrderToTaskTable", "*"));
		sql.setCriteria(new Criteria(new Column("TaskTable","TASKID"), taskID, QueryConstants.EQUAL));
		return getPersistence().get(sql);
	}

	/** TITLE of the request with FIRST_NAME, EMAILID and MOBILE of its technician, for a reminder. */
	public Hashtable getRequestReminderInfo(Long woID) throws Exception {
		Hashtable info = new Hashtable();
		DataObject woDO = getWorkOrderDO(woID);
		if (!woDO.containsTable("WorkOrder")) {
			return info;
		}
		putName(info, "TITLE", (String) woDO.getFirstValue("WorkOrder", "TITLE"));
		Long ownerID = woDO.containsTable("WorkOrderStates") ? (Long) woDO.getFirstValue("WorkOrderStates", "OWNERID") : null;
		if (ownerID != null) {
			ServiceDeskUtil sdu = ServiceDeskUtil.getInstance();
			putName(info, "FIRST_NAME", sdu.getUserName(ownerID));
			putName(info, "EMAILID", sdu.getUserEMailID(ownerID));
			putName(info, "MOBILE", sdu.getUserMobileNo(ownerID));
		}
		return info;
	}

	/** The query of a request list view. */
	public SelectQuery getSelectQuery(String viewName, Long userID, HashMap values) throws Exception {
		if (values == null) {
			values = new HashMap();
		}
		if (userID != null && !values.containsKey("USERID")) {
			values.put("USERID", userID);
		}
		return com.adventnet.servicedesk.query.util.SelectQueryUtil.getInstance().getSelectQuery(viewName, values);
	}

	public boolean checkSurveyCreated(Long woID) throws Exception {
		return !getPersistence().get("SurveyPerRequest", new Criteria(new Column("SurveyPerRequest","WORKORDERID"), woID, QueryConstants.EQUAL)).isEmpty();
	}

	public Long createSurveyForRequest(Long woID) throws Exception {
		return ServiceDeskUtil.getInstance().createSurveyForRequest(woID);
	}

	//------------------------------------------------------------------ templates, charges, scheduled requests

	private void setTemplateFields(Row fields, RequestTemplateForm f) {
		fields.set("STATUSID", toInteger(f.getStatus()));
		fields.set("MODEID", toInteger(f.getModeID()));
		fields.set("LEVELID", toInteger(f.getLevel()));
		fields.set("GROUPID", toLong(f.getGroup()));
		fields.set("TECHNICIANID", toLong(f.getTechnician()));
		fields.set("CATEGORYID", toInteger(f.getCategory()));
		fields.set("SUBCATEGORYID", toInteger(f.getSubCategory()));
		fields.set("ITEMID", toInteger(f.getItem()));
		fields.set("PRIORITYID", toInteger(f.getPriority()));
		fields.set("TITLE", f.getTitle());
		fields.set("DESCRIPTION", f.getDescription());
		fields.set("RESOLUTION", f.getResolution());
	}

	/** Saves a new request template (RequestTemplate_List and its fields); its id. */
	public Long addRequestTemplate(RequestTemplateForm f) throws Exception {
		DataObject dobj = getPersistence().constructDataObject();
		Row list = new Row("RequestTemplate_List");
		list.set("TEMPLATENAME", f.getTempName());
		list.set("COMMENTS", f.getTempComments());
		list.set("CREATEDBY", toLong(f.getCreatedByID()));
		list.set("CREATEDTIME", new Long(System.currentTimeMillis()));
		list.set("SHOWTOREQUESTER", Boolean.TRUE);
		list.set("ENABLED", Boolean.TRUE);
		dobj.addRow(list);
		Row fields = new Row("RequestTemplate_Fields");
		fields.set("TEMPLATEID", list.get("TEMPLATEID"));
		setTemplateFields(fields, f);
		dobj.addRow(fields);
		dobj = getPersistence().add(dobj);
		Object id = dobj.getFirstValue("RequestTemplate_List", "TEMPLATEID");
		return id == null ? null : new Long(((Number) id).longValue());
	}

	/** Saves the changed request template named by the form's tempId. */
	public Boolean updateRequestTemplate(RequestTemplateForm f) throws Exception {
		Long id = toLong(f.getTempId());
		if (id == null) {
			return Boolean.FALSE;
		}
		DataObject dobj = getPersistence().get("RequestTemplate_List", new Criteria(new Column("RequestTemplate_List","TEMPLATEID"), id, QueryConstants.EQUAL));
		if (!dobj.containsTable("RequestTemplate_List")) {
			return Boolean.FALSE;
		}
		Row list = dobj.getFirstRow("RequestTemplate_List");
		list.set("TEMPLATENAME", f.getTempName());
		list.set("COMMENTS", f.getTempComments());
		dobj.updateRow(list);
		getPersistence().update(dobj);
		DataObject fieldDO = getPersistence().get("RequestTemplate_Fields", new Criteria(new Column("RequestTemplate_Fields","TEMPLATEID"), id, QueryConstants.EQUAL));
		Row fields = fieldDO.getFirstRow("RequestTemplate_Fields");
		if (fields == null) {
			fields = new Row("RequestTemplate_Fields");
			fields.set("TEMPLATEID", id);
			setTemplateFields(fields, f);
			fieldDO.addRow(fields);
			getPersistence().add(fieldDO);
		}
		else {
			setTemplateFields(fields, f);
			fieldDO.updateRow(fields);
			getPersistence().update(fieldDO);
		}
		return Boolean.TRUE;
	}

	private static double toDouble(String str) {
		try {
			return (str == null || str.trim().equals("")) ? 0 : Double.parseDouble(str.trim());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	private void setChargeValues(Row row, HttpServletRequest request, RequestChargeForm f) throws Exception {
		Long tech = toLong(f.getTechnicianID());
		row.set("OWNERID", tech != null ? tech : ServiceDeskUtil.getInstance().getLoggedInUserID(request));
		row.set("REQUESTCHARGETYPEID", toLong(f.getRequestType()));
		String desc = f.getDescription();
		row.set("DESCRIPTION", desc != null ? desc.replaceAll("\n", "<BR>") : null);
		long hours = f.getWorkHours() == null || f.getWorkHours().trim().equals("") ? 0 : Long.parseLong(f.getWorkHours().trim());
		long mins = f.getWorkMinutes() == null || f.getWorkMinutes().trim().equals("") ? 0 : Long.parseLong(f.getWorkMinutes().trim());
		long workTime = getMilliSeconds(new Long(hours), new Long(mins)).longValue();
		row.set("HH2COMPLETEREQUEST", new Long(hours));
		row.set("MM2COMPLETEREQUEST", new Long(workTime));
		row.set("ADDCOST", new Double(toDouble(f.getAddCost())));
		// the page's calculate() posts in cost the total, additional cost included
		double cost = toDouble(f.getCost());
		if (cost == 0 && f.getCostperhour() != null) {
			cost = toDouble(f.getCostperhour()) * workTime / HOUR + toDouble(f.getAddCost());
		}
		row.set("AMOUNT", new Double(cost));
		// DATETIME is the entry's creation time, kept when the entry is edited
		if (row.get("DATETIME") == null) {
			row.set("DATETIME", new Long(System.currentTimeMillis()));
		}
		String executed = f.getExecutedTime();
		row.set("EXECUTEDTIME", new Long(executed == null || executed.trim().equals("") ? System.currentTimeMillis() : parseTime(executed)));
	}

	/** Adds a time entry (RequestCharges) to the request, with its user-defined fields. */
	public void addRequestCharges(HttpServletRequest request, RequestChargeForm f) throws Exception {
		Long woID = new Long(f.getWorkOrderID());
		DataObject dobj = getPersistence().constructDataObject();
		Row row = new Row("RequestCharges");
		row.set("WORKORDERID", woID);
		setChargeValues(row, request, f);
		dobj.addRow(row);
		// the time entry page reads the technician of the entry from here
		Row tech = new Row("RCTechnicianIDs");
		tech.set("REQUESTCHARGEID", row.get("REQUESTCHARGEID"));
		tech.set("TECHNICIANID", row.get("OWNERID"));
		dobj.addRow(tech);
		Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("TimeEntry_Fields");
		if (udfVector != null && udfVector.size() > 0) {
			dobj = ServiceDeskUtil.getInstance().insertUDFProps(f, dobj, row.get("REQUESTCHARGEID"), udfVector, "TimeEntry_Fields", true);
		}
		getPersistence().add(dobj);
		DataObject historyDO = getPersistence().constructDataObject();
		historyDO.addRow(createHistoryRow(woID, ServiceDeskUtil.getInstance().getLoggedInUserID(request), "TIMEENTRYADD"));
		getPersistence().add(historyDO);
		// the time entry page (AddBilling) reads these to go back to the request
		request.setAttribute("workOrderID", woID.toString());
		request.setAttribute("success", "Success");
	}

	/** Saves a changed time entry of the request. */
	public void updateRequestCharges(HttpServletRequest request, RequestChargeForm f) throws Exception {
		Long rcID = new Long(f.getRequestCostID());
		DataObject dobj = getPersistence().get("RequestCharges", new Criteria(new Column("RequestCharges","REQUESTCHARGEID"), rcID, QueryConstants.EQUAL));
		if (!dobj.containsTable("RequestCharges")) {
			return;
		}
		Row row = dobj.getFirstRow("RequestCharges");
		setChargeValues(row, request, f);
		dobj.updateRow(row);
		Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("TimeEntry_Fields");
		if (udfVector != null && udfVector.size() > 0) {
			dobj = ServiceDeskUtil.getInstance().insertUDFProps(f, dobj, rcID, udfVector, "TimeEntry_Fields", false);
		}
		getPersistence().update(dobj);
		DataObject historyDO = getPersistence().constructDataObject();
		historyDO.addRow(createHistoryRow((Long) row.get("WORKORDERID"), ServiceDeskUtil.getInstance().getLoggedInUserID(request), "TIMEENTRYUPDATE"));
		getPersistence().add(historyDO);
		request.setAttribute("workOrderID", String.valueOf(row.get("WORKORDERID")));
		request.setAttribute("success", "Success");
	}

	/** Fills the resolution form's time entry part for the request: technician, title and time. */
	public void setData(RequestResolutionForm f, HttpServletRequest request) throws Exception {
		String id = f.getWorkOrderID();
		if (id == null || id.equals("-1")) {
			// the form starts with "-1"; the pages name the request workOrderID or woID
			id = request.getParameter("workOrderID") != null ? request.getParameter("workOrderID") : request.getParameter("woID");
		}
		Long woID = new Long(id);
		f.setWorkOrderID(woID.toString());
		DataObject woDO = getWorkOrderDO(woID);
		if (woDO.containsTable("WorkOrder")) {
			f.setTitle((String) woDO.getFirstValue("WorkOrder", "TITLE"));
			Object owner = woDO.containsTable("WorkOrderStates") ? woDO.getFirstValue("WorkOrderStates", "OWNERID") : null;
			Long tech = owner != null ? (Long) owner : ServiceDeskUtil.getInstance().getLoggedInUserID(request);
			if (tech != null) {
				f.setTechnicianID(tech.toString());
				f.setTechnicianName(ServiceDeskUtil.getInstance().getUserName(tech));
			}
		}
		f.setCreatedTime(String.valueOf(System.currentTimeMillis()));
		request.setAttribute("createdTime", new Date());
	}

	/**
	 * Creates a request from a scheduled request (SWorkOrder with its states, fields and product),
	 * through the same rules, SLA, hold and notifications as a new request. Its id.
	 */
	public Long createReqFromSReq(Long sReqID, HttpServletRequest request) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table("SWorkOrder"));
		sql.addJoin(new Join("SWorkOrder", "SWorkOrderStates", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, Join.LEFT_JOIN));
		sql.addJoin(new Join("SWorkOrder", "SWorkOrder_Fields", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, Join.LEFT_JOIN));
		sql.addJoin(new Join("SWorkOrder", "SWorkOrder_Product", new String[]{"WORKORDERID"}, new String[]{"WORKORDERID"}, Join.LEFT_JOIN));
		sql.addSelectColumn(new Column("SWorkOrder", "*"));
		sql.addSelectColumn(new Column("SWorkOrderStates", "*"));
		sql.addSelectColumn(new Column("SWorkOrder_Fields", "*"));
		sql.addSelectColumn(new Column("SWorkOrder_Product", "*"));
		sql.setCriteria(new Criteria(new Column("SWorkOrder","WORKORDERID"), sReqID, QueryConstants.EQUAL));
		DataObject sDO = getPersistence().get(sql);
		if (!sDO.containsTable("SWorkOrder")) {
			throw new ServiceDeskException("No scheduled request with ID " + sReqID);
		}
		Row sRow = sDO.getFirstRow("SWorkOrder");
		Row ssRow = sDO.getFirstRow("SWorkOrderStates");
		long now = System.currentTimeMillis();
		Long userID = request != null ? ServiceDeskUtil.getInstance().getLoggedInUserID(request) : ServiceDeskUtil.getInstance().getSystemUser();
		DataObject woDO = getPersistence().constructDataObject();
		Row woRow = new Row("WorkOrder");
		Long reqID = (Long) sRow.get("REQUESTERID");
		woRow.set("REQUESTERID", reqID);
		woRow.set("CREATEDBYID", userID);
		woRow.set("CREATEDTIME", new Long(now));
		woRow.set("LASTUPDATED", new Long(now));
		woRow.set("COMPLETEDTIME", new Long(0));
		woRow.set("TIMESPENTONREQ", new Long(0));
		woRow.set("RESPONDEDTIME", new Long(0));
		woRow.set("DUEBYTIME", new Long(-1));
		woRow.set("TITLE", sRow.get("TITLE"));
		String desc = (String) sRow.get("DESCRIPTION");
		woRow.set("DESCRIPTION", desc != null && desc.length() > 245 ? desc.substring(0, 245) : desc);
		woRow.set("MODEID", sRow.get("MODEID"));
		woRow.set("WORKSTATIONID", sRow.get("WORKSTATIONID"));
		woRow.set("DEPTID", DBUtilities.getInstance().getDepartmentOfRequester(reqID));
		woDO.addRow(woRow);
		Row descRow = new Row("WorkOrderToDescription");
		descRow.set("WORKORDERID", woRow.get("WORKORDERID"));
		descRow.set("FULLDESCRIPTION", desc);
		woDO.addRow(descRow);
		Row wosRow = new Row("WorkOrderStates");
		wosRow.set("WORKORDERID", woRow.get("WORKORDERID"));
		if (ssRow != null) {
			String[] cols = {"CATEGORYID","SUBCATEGORYID","ITEMID","OWNERID","STATUSID","PRIORITYID","LEVELID"};
			for (int i = 0; i < cols.length; i++) {
				wosRow.set(cols[i], ssRow.get(cols[i]));
			}
			if (ssRow.get("OWNERID") != null) {
				wosRow.set("ASSIGNEDTIME", new Long(now));
			}
			if (ssRow.get("QUEUEID") != null) {
				Row qRow = new Row("WorkOrder_Queue");
				qRow.set("WORKORDERID", woRow.get("WORKORDERID"));
				qRow.set("QUEUEID", ssRow.get("QUEUEID"));
				qRow.set("CREATEDTIME", new Long(now));
				woDO.addRow(qRow);
			}
		}
		woDO.addRow(wosRow);
		Row thdRow = new Row("WorkOrder_Threaded");
		thdRow.set("THD_WOID", woRow.get("WORKORDERID"));
		thdRow.set("WORKORDERID", woRow.get("WORKORDERID"));
		woDO.addRow(thdRow);
		if (sDO.containsTable("SWorkOrder_Product")) {
			Row pRow = new Row("WorkOrder_Product");
			pRow.set("WORKORDERID", woRow.get("WORKORDERID"));
			pRow.set("PRODUCT_ID", sDO.getFirstValue("SWorkOrder_Product", "PRODUCT_ID"));
			woDO.addRow(pRow);
		}
		if (sDO.containsTable("SWorkOrder_Fields")) {
			Row sf = sDO.getFirstRow("SWorkOrder_Fields");
			Row wf = new Row("WorkOrder_Fields");
			wf.set("WORKORDERID", woRow.get("WORKORDERID"));
			List cols = sf.getColumns();
			for (int i = 0; i < cols.size(); i++) {
				String col = (String) cols.get(i);
				if (col.startsWith("UDF_")) {
					wf.set(col, sf.get(col));
				}
			}
			woDO.addRow(wf);
		}
		applyBusinessRule(woDO);
		applyRequestDefaultValues(woDO);
		getSLAID(woDO);
		Integer status = (Integer) wosRow.get("STATUSID");
		if (status != null && ServiceDeskUtil.getInstance().getStatusStopClock(status)) {
			requestHoldOperation(woDO, "hold", request, status.toString());
		}
		woDO = getPersistence().add(woDO);
		Long woID = (Long) woDO.getFirstValue("WorkOrder", "WORKORDERID");
		DataObject historyDO = getPersistence().constructDataObject();
		Row historyRow = createHistoryRow(woID, userID, "CREATE");
		historyRow.set("DESCRIPTION", "Created from the scheduled request " + sReqID);
		historyDO.addRow(historyRow);
		getPersistence().add(historyDO);
		Object owner = woDO.getFirstValue("WorkOrderStates", "OWNERID");
		if (owner != null) {
			notifyOnRequest(woID, (Long) owner, "Technician");
		}
		notifyOnRequest(woID, reqID, "RequesterAck");
		notifyOnRequest(woID, null, "TechIntimation");
		return woID;
	}
}
