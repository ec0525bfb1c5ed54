package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class CoreReportDesigner {
    private boolean retainDateFormat = false;

    /**
     * Looks up the stored chart SQL for one report. Returns null when the result has no
     * CustomReportQuery table, and throws when that table is present but holds no row.
     */
    private String getChartQuery(Long reportId) throws Exception {
        String query = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportQuery"));
        sql.addSelectColumn(new Column("CustomReportQuery", "REPORTID"));
        sql.addSelectColumn(new Column("CustomReportQuery", "CHART_QUERY"));
        Column column1 = new Column("CustomReportQuery", "REPORTID");
        // The operator 0 compares REPORTID for equality with reportId.
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if (dObject.containsTable("CustomReportQuery")) {
        Iterator it = dObject.getRows("CustomReportQuery");
        if (!it.hasNext()) {
            throw new Exception("Query not found !!!");
        }
        // Only the first matching row is read; any further rows for the same report are ignored.
        Row userRow = (Row) it.next();
        query = (String) userRow.get("CHART_QUERY");
        }
        return query;
    }
    
    /**
     * Summary report sql builder.
     * 
     * @param Locale locale
     * @param boolean useAlias
     * 
     * @return String
     * @throws Exception
     */
    private String getSummaryMainQuery(Locale locale, boolean useAlias)
            throws Exception {
        // Builds the main summary SQL. The date filter becomes two criteria, "greater or equal"
        // for the start and "less or equal" for the end. The result may be altered by
        // alterCustomReportSQL, and per-table custom criteria are appended to it.
        String query = null;
        Long module_id = getModuleID();

        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }

        ArrayList criteriaDetails = getCriteriaDetails();
        Long dateFilterColumn = getDateFilterColumn();
        String preDateFilterType = getPreDateFilterType();
        ArrayList columnIds = ReportUtil.getInstance().getMainReportColumnIds(
                module_id, false);
        ArrayList cri_ids = getCriteriaColumnIds();
        // The criteria columns are merged into the selected columns, so getJoinTables also joins
        // the tables those criteria need.
        columnIds = append(columnIds, cri_ids);

        if (dateFilterColumn != null) {
            // In predefined mode the bounds are kept as the placeholders $P{fromdate} and
            // $P{todate}, to be filled at report run time. In any other mode they are fixed as
            // long values from the stored from and to dates.
            if ("predefined".equals(preDateFilterType)) {
            	CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = "$P{fromdate}";
                cds1.matchType = "and";
                criteriaDetails.add(cds1);
                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = "$P{todate}";
                cds2.matchType = "and";
                criteriaDetails.add(cds2);
               
            } else {
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = ReportUtil.getInstance().getDateLongValue(getPreFromDate());
                cds1.matchType = "and";
                criteriaDetails.add(cds1);
                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                // The "DayEnd" argument is passed for the upper bound only, so the stored to-date
                // is converted differently from the from-date.
                cds2.value = ReportUtil.getInstance().getDateLongValue(getPreToDate(), "DayEnd");
                cds2.matchType = "and";
                criteriaDetails.add(cds2);
               
            }
        }
        
        // The date column must be in columnIds so that getJoinTables includes its table. Without
        // this, the date criteria above could name an alias that is never joined.
        if(dateFilterColumn!=null && !columnIds.contains(dateFilterColumn)){
        	columnIds.add(dateFilterColumn);
        }
        
        Vector joinTables = new CustomReportDBParser().getJoinTables(module_id,columnIds);

        // The first entry of joinTables is the base table, and every later entry becomes a join.
        // This relies on getJoinTables returning at least one entry.
        TableData td = (TableData) joinTables.get(0);
        Table base_table = new Table(td.TABLENAME, td.ALIAS);
        SelectQueryImpl sql = new SelectQueryImpl(base_table);

        // Setting join statement
        int len = joinTables.size();
        Join join = null;
        for (int j = 1; j < len; j++) {
            join = getJoin(joinTables, j);
            sql.addJoin(join);
        }
        // Setting criteria
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            Criteria cri = null;
            // setCriteria is given only cri_ids, the ids from getCriteriaColumnIds. The two date
            // criteria added above do not change cri_ids.
            if (cri_ids.size() > 0) {
                cri = setCriteria(locale, cri_ids);
            }
            if (cri != null) {
                sql.setCriteria(cri);
            }
        }
        // Setting select columns.
        HashMap ct = ReportUtil.getInstance().getColumnTableDetails(columnIds,
                locale);
        TableColumn tc = null;
        len = columnIds.size();
        HashMap hpid = getParamHeaderColumnID();
        String param_id = (String) hpid.get("PARAM_COLUMN");

        for (int j = 0; j < len; j++) {
        	 // Ids are normalised through toString to Long so they match the keys of the map from
        	 // getColumnTableDetails. Columns with no details are skipped without error.
        	 tc = (TableColumn) ct.get(new Long(columnIds.get(j).toString()));
            if (tc != null) {
                if (useAlias) {
                    sql.addSelectColumn(new Column(tc.tableAlias,
                            tc.columnName, tc.columnAlias));
                } else {
                	Column cc = new Column(tc.tableAlias,
                        tc.columnName, tc.displayName);
                    
                	cc.setColumnName(tc.columnName);
					cc.setColumnAlias(tc.displayName);
                    sql.addSelectColumn(cc);
                }
            }
        }
        // This is called before getSelectSQL, so changes made to the query object reach the
        // generated SQL text.
        alterCustomReportSQL(sql);
        query = RelationalAPI.getInstance().getSelectSQL(sql);

        // Setting custom criteria
        String customCriteria = null;
        len = joinTables.size();
        for (int i = 0; i < len; i++) {
            td = (TableData) joinTables.get(i);
            if (td.CUSTOM_CRITERIA != null) {
                if (customCriteria == null) {
                    customCriteria = td.CUSTOM_CRITERIA;
                } else {
                    // Custom criteria strings are joined with nothing between them, so each one
                    // must bring its own connecting keyword.
                    customCriteria = customCriteria + td.CUSTOM_CRITERIA;
                }
            }
        }

        if (customCriteria != null) {
            query = appendQuery(query, customCriteria);
        }

        // This strips every "BINARY " token from the generated SQL, wherever it appears.
        query = query.replaceAll("BINARY ", "");
        return query;
    }

    /**
     * Summary subreport sql.
     * 
     * @param Locale locale
     * @param boolean useAlias
     * @return Hashtable
     * @throws Exception
     */
    private Hashtable getSummarySubQuery(Locale locale, boolean useAlias)
            throws Exception {
        // Returns one SQL string per subreport id, keyed by that id. Subreports with no columns
        // get no entry. A null id array throws, but an empty array returns an empty table.
        Hashtable qry = new Hashtable();
        Long module_id = getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }
        Long[] subreportIds = getSubReportIds();
        if (subreportIds != null) {
            int size = subreportIds.length;
            ArrayList columnIds = null;
            Join join = null;
            for (int i = 0; i < size; i++) {
                columnIds = ReportUtil.getInstance().getSubReportColumnIds(
                        subreportIds[i]);
                if (columnIds != null && columnIds.size() != 0) {
                	Vector joinTables = new CustomReportDBParser().getJoinTables(module_id,columnIds);

                    TableData td = (TableData) joinTables.get(0);
                    Table base_table = new Table(td.TABLENAME, td.ALIAS);
                    SelectQueryImpl sql = new SelectQueryImpl(base_table);

                    // Setting join statement
                    int len = joinTables.size();
                    for (int j = 1; j < len; j++) {
                        join = getJoin(joinTables, j);
                        sql.addJoin(join);
                    }

                    // Setting criteria
                    ArrayList criteriaDetails = getCriteriaDetails();
                    if (criteriaDetails != null && criteriaDetails.size() > 0) {
                        // For each subreport, only criteria on columns that this subreport selects
                        // are applied.
                        ArrayList crid = getCriteriaIds(columnIds);
                        if (crid.size() > 0) {
                            // setCriteria receives column ids, so each subreport's criteria come
                            // from its own columns.
                            sql.setCriteria(setCriteria(locale, crid));
                        }
                    }

                    // Setting select columns.
                    HashMap ct = ReportUtil.getInstance()
                            .getColumnTableDetails(columnIds, locale);
                    TableColumn tc = null;
                    len = columnIds.size();
                    for (int j = 0; j < len; j++) {
                        tc = (TableColumn) ct.get(new Long(columnIds.get(j)
                                .toString()));
                        if (tc != null) {
                            if (useAlias)
                                sql.addSelectColumn(new Column(tc.tableAlias,
                                        tc.columnName, tc.columnAlias));
                            else
                                sql.addSelectColumn(new Column(tc.tableAlias,
                                        tc.columnName, tc.displayName));
                        }
                    }

                    qry.put(subreportIds[i], RelationalAPI.getInstance()
                            .getSelectSQL(sql));
                }
            }
        } else {
            throw new Exception("No sub module selected !!!");
        }

        return qry;
    }
    
    /**
     * Sets whether the date format of date columns is retained.
     * @param retainDateFormat
     */
    public void setRetainDateFormat(boolean retainDateFormat){
    	this.retainDateFormat = retainDateFormat;
    }


/**
 * Collects the column ids of stored criteria whose column is in columnIds. A column with several
 * criteria appears once per criterion. Null entries are skipped.
 */
private ArrayList getCriteriaIds(ArrayList columnIds) throws Exception {
    ArrayList v = new ArrayList();
    ArrayList criteriaDetails = getCriteriaDetails();
    int size = criteriaDetails.size();
    CriteriaDetails crid = null;
    for (int i = 0; i < size; i++) {
        crid = (CriteriaDetails) criteriaDetails.get(i);
        if (crid != null && columnIds.contains(crid.columnID)) {
            v.add(crid.columnID);
        }
    }

    return v;
}
}
