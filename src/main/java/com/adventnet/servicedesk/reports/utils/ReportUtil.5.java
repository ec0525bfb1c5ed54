package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

public class ReportUtil {

	/**
	 * Returns [start, end] epoch milliseconds for a named period, both bounds inclusive to the
	 * second. A null period gives null; an unrecognised name gives [0, 0].
	 */
	public ArrayList getFromToDate(String period) throws Exception {
		if (period == null) {
			return null;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
				Locale.US);
		SimpleDateFormat formatter1 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.US);

		ArrayList htab = new ArrayList(2);
		long date1_inLong = 0, date2_inLong = 0;
		if (period.equals("today")) {
			Calendar cal = new GregorianCalendar(Locale.US);
			Calendar cal1 = new GregorianCalendar(Locale.US);
			cal1.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
					.get(Calendar.DATE), 0, 0, 0);
			date1_inLong = cal1.getTime().getTime();
			cal1.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
					.get(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal1.getTime().getTime();
		} else if (period.equals("yesterday")) {
			Calendar cal1 = Calendar.getInstance(Locale.US);
			int month = cal1.get(Calendar.MONTH);
			int year = cal1.get(Calendar.YEAR);
			// Subtracting one from DATE may give 0 on the first of a month; Calendar's lenient set
			// rolls that back to the last day of the previous month.
			int date = cal1.get(Calendar.DATE) - 1;
			Calendar cal2 = Calendar.getInstance(Locale.US);
			cal2.set(year, month, date, 0, 0, 0);
			date1_inLong = cal2.getTime().getTime();
			// The end is built from the normalized fields of cal2, so a rolled-back date from the
			// line above is carried into the 23:59:59 bound.
			cal2.set(cal2.get(Calendar.YEAR), cal2.get(Calendar.MONTH), cal2
					.get(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal2.getTime().getTime();
		} else if (period.equals("this_week")) {
			Calendar cal = new GregorianCalendar(Locale.US);

			// Monday must be made the first day before DAY_OF_WEEK is set, so the set moves within
			// a Monday-to-Sunday week rather than Sunday-to-Saturday.
			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			date1_inLong = cal.getTimeInMillis();

			cal.add(Calendar.DAY_OF_WEEK, 6); // last day of the week
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			date2_inLong = cal.getTimeInMillis();

		} else if (period.equals("last_week")) {
			Calendar cal = new GregorianCalendar(Locale.US);

			cal.setFirstDayOfWeek(Calendar.MONDAY);
			cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			// The week is stepped back only after Monday midnight is fixed, giving the previous
			// Monday; the end is then that Monday plus 6 days.
			cal.add(Calendar.WEEK_OF_MONTH, -1);

			date1_inLong = cal.getTimeInMillis();

			cal.add(Calendar.DAY_OF_WEEK, 6); // last day of the week
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
			date2_inLong = cal.getTimeInMillis();

		} else if (period.equals("next_week")) {
			Calendar cal = new GregorianCalendar(Locale.US);
			cal.setFirstDayOfWeek(Calendar.MONDAY);

			int thisDay = cal.get(Calendar.DAY_OF_WEEK);
			// With Monday as first day (2) and today Sunday (1), diffDay is +1, so the result
			// moves forward to the following Monday before the extra 7 days are added.
			int diffDay = cal.getFirstDayOfWeek() - thisDay;

			cal.add(Calendar.DAY_OF_WEEK, diffDay);
			cal.add(Calendar.DAY_OF_WEEK, 7); // NEXT week
			date1_inLong = formatter1
					.parse(formatter.format(cal.getTime()) + " " + "00:00:00")
					.getTime(); // initial starting time
			cal.add(Calendar.DAY_OF_WEEK, 6); // last day of the week
			date2_inLong = formatter1
					.parse(formatter.format(cal.getTime()) + " " + "23:59:59")
					.getTime(); // last ending time

		} else if (period.equals("this_month") || period.equals("current_month")) {
			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, month, 1, 0, 0, 0);
			date1_inLong = cal_firstDay.getTime().getTime();
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		} else if (period.equals("last_month")) {
			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, month, 1, 0, 0, 0);
			// Day 1 is set before stepping back a month, so the step cannot overflow; January
			// rolls back to December of the previous year.
			cal_firstDay.add(Calendar.MONTH, -1); // previous month

			date1_inLong = cal_firstDay.getTime().getTime();
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		} else if (period.equals("next_month")) {
			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, month, 1, 0, 0, 0);
			cal_firstDay.add(Calendar.MONTH, 1); // NEXT month

			date1_inLong = cal_firstDay.getTime().getTime();
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		} else if (period.equals("current_quater")) {
			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			int quater = month / 3; // this quater. If 0 , Quater1 If 1 :
									// Quater2...
			int start_month = quater * 3; // 0,3,6,9

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, start_month, 1, 0, 0, 0);
			date1_inLong = cal_firstDay.getTime().getTime();
			// Day 1 of the quarter's last month is set first so getActualMaximum returns that
			// month's length; for the quarter starting in month 9, start_month + 2 is 11, which is
			// December.
			cal_firstDay.set(year, start_month + 2, 1, 0, 0, 0);
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		} else if (period.equals("last_quater")) {

			Calendar cal = Calendar.getInstance(Locale.US);
			int month = cal.get(Calendar.MONTH);
			int year = cal.get(Calendar.YEAR);

			int quater = 0;

			quater = month / 3; // this quater. If 0 , Quater1 If 1 : Quater2...

			// A current first quarter gives the fourth quarter of the previous year, starting in
			// month 9.
			if (quater == 0) { // LAST is 4th Qtr of last year
				year = year - 1;
				quater = 3;
			} else {
				quater = quater - 1; // 0,1,2
			}
			int start_month = quater * 3; // 0,3,6,9

			Calendar cal_firstDay = Calendar.getInstance(Locale.US);
			cal_firstDay.set(year, start_month, 1, 0, 0, 0);
			date1_inLong = cal_firstDay.getTime().getTime();
			cal_firstDay.set(year, start_month + 2, 1, 0, 0, 0);
			cal_firstDay.set(cal_firstDay.get(Calendar.YEAR), cal_firstDay
					.get(Calendar.MONTH), cal_firstDay
					.getActualMaximum(Calendar.DATE), 23, 59, 59);
			date2_inLong = cal_firstDay.getTime().getTime();

		}

		// The start is always at index 0 and the end at index 1.
		htab.add(0, new Long(date1_inLong));
		htab.add(1, new Long(date2_inLong));

		return htab;

	}

	

	/**
	 * Lists report criteria, filtered to those for the data type of columnId when it is given;
	 * CRITERIA_NAME is replaced by its text from bnd where a key exists.
	 */
	public DataObject getCriterias(ResourceBundle bnd, String columnId)
			throws Exception {
		String dt = null;

		if (columnId != null) {
			dt = getColumnType(columnId);
			// Any type name not matched here is treated as Number.
			if ("java.lang.String".equals(dt) || "javax.lang.Text".equals(dt)) {
				dt = "String";
			} else if ("java.lang.Boolean".equals(dt)) {
				dt = "Boolean";
			} else if ("java.util.Date".equals(dt)) {
				dt = "Date";
			} else {
				dt = "Number";
			}
		}

		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportCriteria"));

		String[] bs = { "CRITERIA_TYPEID" };
		String[] rf = { "CRITERIA_TYPEID" };
		Join join1 = new Join("ReportCriteria", "ReportCriteriaType", bs, rf,
				2);
		sql.addJoin(join1);

		sql.addSelectColumn(new Column("ReportCriteria", "CRITERIA_ID"));
		sql.addSelectColumn(new Column("ReportCriteriaType", "CRITERIA_TYPEID"));
		sql.addSelectColumn(new Column("ReportCriteriaType", "CRITERIA_TYPE"));
		sql.addSelectColumn(new Column("ReportCriteria", "CRITERIA_NAME"));

		Criteria cri;

		if (dt != null) {
			Column column1 = new Column("ReportCriteriaType", "CRITERIA_TYPE");
			cri = new Criteria(column1, dt, 2);
			sql.setCriteria(cri);
		}

		DataObject dObj = DataAccess.get(sql);

		if (dObj.containsTable("ReportCriteria")) {
			Iterator it = dObj.getRows("ReportCriteria");
			Row row = null;
			while (it.hasNext()) {
				row = (Row) it.next();
				// A name with no entry in bnd stays as its stored key.
				try {
					row.set("CRITERIA_NAME", bnd.getString(row.get(
							"CRITERIA_NAME").toString()));
					dObj.updateRow(row);
				} catch (Exception e) {
				}
			}
		}

		return dObj;
	}

	/**
	 * Returns the TYPE_NAME of the column's data type, or throws when the column has no matching
	 * type.
	 */
	public String getColumnType(String columnId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table(
				"ReportColumnDetails"));

		String[] bs = { "DATA_TYPE" };
		String[] rf = { "TYPE_ID" };
		Join join1 = new Join("ReportColumnDetails", "RDTDefinition", bs, rf,
				2);
		sql.addJoin(join1);

		sql.addSelectColumn(new Column("RDTDefinition", "TYPE_ID"));
		sql.addSelectColumn(new Column("RDTDefinition", "TYPE_NAME"));

		Column column1 = new Column("ReportColumnDetails", "COLUMN_ID");
		Criteria cri = new Criteria(column1, columnId, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		String dt = null;
		if (dObject.containsTable("RDTDefinition")) {
			Row row = dObject.getFirstRow("RDTDefinition");
			dt = row.get("TYPE_NAME").toString();
			return dt;
		} else {
			throw new Exception("Column type not found!!!");
		}
	}
	/**
	 * Creates a new Report folder
	 * 
	 * @param folderName
	 *            folder to be created
	 * @param folderDesc
	 *            folder description
	 * @param ownerId
	 *            owner id, may be null
	 * @return id of the new folder, or "NA" on failure
	 */
	public static String createNewFolder(String folderName, String folderDesc,
			Long ownerId) {

		if (folderName != null) {
			folderName = folderName.trim();
		}
		
		try {

			// The row is added through the persistence layer so that FOLDER_ID holds the generated
			// id when it is read below.
			PersistenceRemote pr = ResourcesUtil.getInstance()
					.getPersistenceRemote();
			DataObject DO = pr.constructDataObject();
			Row row = new Row("CustomReport_Folder");
			row.set("FOLDER_NAME", folderName);
			row.set("FOLDER_DESC", folderDesc);
			if (ownerId != null) {
				row.set("OWNERID", ownerId);
			}

			DO.addRow(row);
			ResourcesUtil.getInstance().getPersistenceRemote().add(DO);
			return row.get("FOLDER_ID").toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "NA";
	}

	/**
	 * Returns the PICKSTATUS of the column as text; a column that is not found throws.
	 */
	public String getPickStatus(String columnId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table(
				"ReportColumnDetails"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "*"));

		Column column1 = new Column("ReportColumnDetails", "COLUMN_ID");
		Criteria cri = new Criteria(column1, columnId, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		String dt = null;
		if (dObject.containsTable("ReportColumnDetails")) {
			Row row = dObject.getFirstRow("ReportColumnDetails");
			dt = row.get("PICKSTATUS").toString();
			return dt;
		} else {
			throw new Exception("Column type not found!!!");
		}
	}

	// get the distinct non-null values of a column for filling the column
	// data
	

	public ArrayList getColumnData(String colId) throws Exception {
		ArrayList col_data = new ArrayList();
		SelectQueryImpl sql = new SelectQueryImpl(new Table(
				"ReportColumnDetails"));

		String[] bs1 = { "SUBMODULE_ID" };
		String[] rf1 = { "SUBMODULE_ID" };
		Join join1 = new Join("ReportColumnDetails", "ReportSubModules", bs1,
				rf1, 2);
		sql.addJoin(join1);

		sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_ID"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_NAME"));
		sql.addSelectColumn(new Column("ReportSubModules", "TABLE_NAME"));
		sql.addSelectColumn(new Column("ReportSubModules", "SUBMODULE_ID"));

		Column column1 = new Column("ReportColumnDetails", "COLUMN_ID");
		Criteria cri = new Criteria(column1, colId, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		String table = null;
		String column_name = null;
		if (dObject.containsTable("ReportSubModules")) {
			Iterator it = dObject.getRows("ReportSubModules");
			Row userRow = null;
			if (it.hasNext()) {
				userRow = (Row) it.next();
				table = (String) userRow.get("TABLE_NAME").toString();
			}
		}

		if (dObject.containsTable("ReportColumnDetails")) {
			Iterator it = dObject.getRows("ReportColumnDetails");
			Row userRow = null;
			if (it.hasNext()) {
				userRow = (Row) it.next();
				column_name = (String) userRow.get("COLUMN_NAME").toString();
			}
		}

		if (table != null && column_name != null) {

			// Connection and statement are closed in finally; a failure during the query is
			// printed and whatever values were read so far are returned.
			Connection conn = null;
			Statement stmt = null;

			try {
				sql = new SelectQueryImpl(new Table(table));
				sql.addSelectColumn(new Column(table, column_name, column_name)
						.distinct());
				sql.addSortColumn(new SortColumn(table, column_name, true));

				String query = com.adventnet.db.api.RelationalAPI.getInstance()
						.getSelectSQL(sql);

				RelationalAPI relapi = RelationalAPI.getInstance();
				conn = relapi.getConnection();
				stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(query);
				String tmp = null;
				while (rs.next()) {
					tmp = rs.getString(1);
					if (tmp != null) {
						col_data.add(tmp);
					}
				}
				rs.close();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (stmt != null) {
					stmt.close();
				}
				if (conn != null) {
					conn.close();
				}
			}
		}

		return col_data;
	}

	/**
	 * Constructs and returns the DataObject which contains the details about
	 * columns under a module. Returns the DataObject containing columns of the
	 * specified modID.
	 * 
	 * 
	 * @param mid
	 *            Module ID
	 * @param filters
	 *            data type names to filter on, eg : NUMBER,SINGLE/MULTI LINE, DATE etc.
	 * @return dObject DataObject which contains the column details
	 * @exception Exception
	 */

	public DataObject getColumnDetails(Long mid, String[] filters,
			Locale locale) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));

		sql.addSelectColumn(new Column("Report_Modules", "MODULE_ID"));
		sql.addSelectColumn(new Column("Report_Modules", "PARENT_ID"));

		Column column = new Column("Report_Modules", "MODULE_ID");
		Criteria cri = new Criteria(column, mid, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		Object[] smid = null;
		Long parentId = null;
		if (dObject.containsTable("Report_Modules")) {
			Iterator it = dObject.getRows("Report_Modules");
			if (it.hasNext()) {
				Row userRow = (Row) it.next();
				parentId = (Long) userRow.get("PARENT_ID");
				if (parentId != null) {
					smid = getExcludeListSubModuleID(parentId, mid);
					mid = parentId;
				}
			}
		}

		sql = new SelectQueryImpl(new Table("ReportSubModules"));

		String[] bs1 = { "SUBMODULE_ID" };
		String[] rf1 = { "SUBMODULE_ID" };
		Join join1 = new Join("ReportSubModules", "ReportColumnDetails", bs1,
				rf1, 2);
		sql.addJoin(join1);

		sql.addSelectColumn(new Column("ReportColumnDetails", "COLUMN_ID"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "DISPLAY_NAME"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "ORDERID"));
		sql.addSelectColumn(new Column("ReportColumnDetails", "DATA_TYPE"));
		sql.addSortColumn(new SortColumn("ReportColumnDetails", "ORDERID", true));

		Column column1 = new Column("ReportSubModules", "MODULE_ID");
		cri = new Criteria(column1, mid, 0);
		Column column11 = new Column("ReportSubModules", "ONE2MANYRELATION");
		// Only submodules without a one-to-many relation, displayed columns and columns with
		// MAP2SUBMODULE "-1" are kept.
		cri = cri.and(column11, new Boolean(false), 0);
		if (smid != null) {
			Column column2 = new Column("ReportColumnDetails", "SUBMODULE_ID");
			cri = cri.and(new Criteria(column2, smid, 9));
		}
		if (filters != null) {
			String[] bs2 = { "DATA_TYPE" };
			String[] rf2 = { "TYPE_ID" };
			Join join2 = new Join("ReportColumnDetails", "RDTDefinition", bs2,
					rf2, 2);
			sql.addJoin(join2);

			Column column2 = new Column("RDTDefinition", "TYPE_NAME");
			cri = cri.and(column2, filters, 8);
		}
		Column column3 = new Column("ReportColumnDetails", "DISPLAY_STATUS");
		cri = cri.and(column3, new Boolean(true), 0);

		Column column4 = new Column("ReportColumnDetails", "MAP2SUBMODULE");
		cri = cri.and(column4, "-1", 0);

		sql.setCriteria(cri);

		dObject = DataAccess.get(sql);
		if (dObject.containsTable("ReportColumnDetails")) {
			Iterator it = dObject.getRows("ReportColumnDetails");
			Row userRow = null;
			String colId = null;
			String disp_name = null;

			SDResourceBundle bnd = new SDResourceBundle(locale);
			while (it.hasNext()) {
				userRow = (Row) it.next();
				colId = userRow.get("COLUMN_ID").toString();
				disp_name = userRow.get("DISPLAY_NAME").toString();
				
				// A display name with no resource key keeps its stored value.
				try{
				disp_name = bnd.getString(disp_name);
				}catch(Exception e)
				{
					//If resource key is not found.
				}
				userRow.set("DISPLAY_NAME",disp_name);
				
			}
		}

		return dObject;
	}

	/**
	 * Returns the BASE_SMID of every child of parentId other than mid, or null when there is none.
	 */
	private static Object[] getExcludeListSubModuleID(Long parentId, Long mid)
			throws Exception {
		ArrayList list = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
		sql.addSelectColumn(new Column("Report_Modules", "*"));

		Column column = new Column("Report_Modules", "PARENT_ID");
		Criteria cri = new Criteria(column, parentId, 0);

		Column column2 = new Column("Report_Modules", "MODULE_ID");
		cri = cri.and(new Criteria(column2, mid, 1));

		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("Report_Modules")) {
			list = new ArrayList();
			Iterator it = dObject.getRows("Report_Modules");
			while (it.hasNext()) {
				Row userRow = (Row) it.next();
				list.add(userRow.get("BASE_SMID"));
			}
		}
		return list == null ? null : list.toArray();
	}
	
	/**
	 * Returns the TIME_CHOICE for the id; an id with no row throws.
	 */
	public static String getDateFilterTypeName(String dateFilterTypeID)throws Exception
	{
		String timeChoice = null;
		SelectQueryImpl sql = new SelectQueryImpl(new Table(
		        "CustomReportTimeChoice"));
		sql.addSelectColumn(new Column("CustomReportTimeChoice", "*"));

		
		Column column1 = new Column("CustomReportTimeChoice", "TIME_CHOICEID");
		Criteria cri = new Criteria(column1, dateFilterTypeID, 0);
		sql.setCriteria(cri);

		DataObject dObject = DataAccess.get(sql);
		if (dObject.containsTable("CustomReportTimeChoice")) {
		    Iterator it = dObject.getRows("CustomReportTimeChoice");
		    String timecid = null;
		    String timechoice = null;
		    if (it.hasNext()) {
		        Row userRow = (Row) it.next();
		        timeChoice = userRow.get("TIME_CHOICE").toString();
		        return timeChoice;
		    } else {
		        throw new Exception("Time period type not found !!!");
		    }
		} 
		else 
		{
		    throw new Exception("Time period type not found !!!");
		}
	}
}
