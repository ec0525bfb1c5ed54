package com.adventnet.servicedesk.reports.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Assembles report SQL from the designer settings. hrefids and rquery keep the results of the last
 * getQuery call, and retainDateFormat decides whether date columns are wrapped with longtodate in
 * the report query.
 */
public class CoreReportDesigner {

    private ArrayList hrefids = new ArrayList();
    private boolean retainDateFormat = false;
    private String rquery = null;

    /**
     * Builds the report query and, when chart settings are present, the chart query
     * from the selected columns, date filters, chart settings and sort order.
     */
    public Hashtable getQuery(Locale locale, boolean useAlias) throws Exception {

        long s = System.currentTimeMillis();
        Hashtable qry = new Hashtable(2);

        Long module_id = getModuleID();
        if (module_id == null) {
            throw new Exception("No module selected !!!");
        }
        Long[] display_cols = getDisplayColumnList();
        Long matrixGroup1 = getMatrixGroup1();
        Long matrixGroup2 = getMatrixGroup2();
        Long matrixGroup3 = getMatrixGroup3();
        Long matrixCountColumn = getMatrixCountColumn();
        Long matrixDateColumn = getMatrixDateColumn();
        if (display_cols == null) {
            // In an advanced matrix the selectors are packed to the left when fewer were chosen.
            // For example, if count and date are both unset, group2 is used as the count column,
            // group3 as the date column, and both groups become -1 (none).
            if (matrixGroup1 != null && "advanced".equals(getMatrixReportType())) {
                if (matrixCountColumn == null && matrixDateColumn == null) {
                    matrixCountColumn = matrixGroup2;
                    matrixDateColumn = matrixGroup3;
                    matrixGroup2 = new Long(-1L);
                    matrixGroup3 = new Long(-1L);
                } else
                if (matrixDateColumn == null) {
                    matrixDateColumn = matrixCountColumn;
                    matrixCountColumn = matrixGroup3;
                    matrixGroup3 = matrixGroup2;
                    matrixGroup2 = new Long(-1L);
                }
                // The order of this array is group1, group2, group3, count, date. Later select
                // columns are added in the same order.
                display_cols = new Long[5];
                display_cols[0] = matrixGroup1;
                display_cols[1] = matrixGroup2;
                display_cols[2] = matrixGroup3;
                display_cols[3] = matrixCountColumn;
                display_cols[4] = matrixDateColumn;
            } else {
                display_cols = new Long[3];
                display_cols[0] = getSimpleTopColumn();
                display_cols[1] = getSimpleLeftColumn();
                display_cols[2] = getSimpleMatrixCountColumn();
            }
        }
        Join join1 = null;
        ArrayList disp_cols = convert2Array(display_cols);

        Long tabular_group_column = this.getTabularGroupColumn();
        // -1 means no group column. The group column is added once, so it is never selected twice.
        if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column) && !disp_cols.contains(tabular_group_column)) {
            disp_cols.add(tabular_group_column);
        }

        Long dateFilterColumn = getDateFilterColumn();
        String preDateFilterType = this.getPreDateFilterType();
        ArrayList dateCriteriaList = null;
        if (dateFilterColumn != null) {
            dateCriteriaList = new ArrayList();
            if ("predefined".equals(preDateFilterType)) {
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                // The "predefined" type keeps $P{fromdate} and $P{todate} as report parameters
                // that are filled in at fill time. Otherwise the chosen dates are converted now,
                // and the upper bound is moved to the end of that day.
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = "$P{fromdate}";
                cds1.matchType = "and";
                dateCriteriaList.add(cds1);

                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = "$P{todate}";
                cds2.matchType = "and";
                dateCriteriaList.add(cds2);
            } else {
                CriteriaDetails cds1 = new CriteriaDetails();
                cds1.columnID = dateFilterColumn;
                cds1.criteriaID = "25";
                cds1.criteriaName = "greater or equal";
                cds1.value = ReportUtil.getInstance().getDateLongValue(this.getPreFromDate());
                cds1.matchType = "and";
                dateCriteriaList.add(cds1);

                CriteriaDetails cds2 = new CriteriaDetails();
                cds2.columnID = dateFilterColumn;
                cds2.criteriaID = "24";
                cds2.criteriaName = "less or equal";
                cds2.value = ReportUtil.getInstance().getDateLongValue(this.getPreToDate(), "DayEnd");
                cds2.matchType = "and";
                dateCriteriaList.add(cds2);
            }
        }

        ArrayList criteriaDetails = this.getCriteriaDetails();
        // When a date filter is set, its two bounds come first and the user criteria follow. Each
        // user value is converted to a long date where possible. Values that fail to convert are
        // kept unchanged.
        if (dateCriteriaList != null) {
            int size = criteriaDetails.size();
            for (int i = 0; i < size; i++) {
                CriteriaDetails crDetails = (CriteriaDetails) criteriaDetails.get(i);
                try {
                    crDetails.value = ReportUtil.getInstance().getDateLongValue(crDetails.value);
                } catch (Exception e) {
                    System.out.println("Already Long/Not a date filter");
                }
                dateCriteriaList.add(crDetails);
            }
            criteriaDetails = dateCriteriaList;
            // The merged list is stored back because setCriteria(locale) reads the criteria from
            // the designer and not from this local list.
            this.setCriteriaDetails(criteriaDetails);
        }
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            disp_cols = append(disp_cols, getCriteriaColumnIds());
        }

        if (dateFilterColumn != null && !disp_cols.contains(dateFilterColumn)) {
            disp_cols.add(dateFilterColumn);
        }
        HashMap chartProperties = this.getChartProperties();
        if (chartProperties != null && chartProperties.size() > 0) {
            long chartType = Long.parseLong((chartProperties.get("chartType")).toString());
            // Chart types 1 to 3 and 14 use a group column and a data column. Types 4 to 9 use
            // bar, 10 line, 11 time, 12 area and 13 step settings. Any other type adds no columns
            // and builds no chart query.
            if ((chartType >= 1 && chartType <= 3) || chartType==14) {
                Long column = (Long) chartProperties.get("group_column");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("data_column");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType >= 4 && chartType <= 9) {
                Long column = (Long) chartProperties.get("barXGroup1");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("barXGroup2");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("barYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 10) {
                Long column = (Long) chartProperties.get("lineXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("lineXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 11) {
                Long column = (Long) chartProperties.get("timeXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("timeXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("timeYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 12) {
                Long column = (Long) chartProperties.get("areaXDate");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("areaXGroup");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            } else if (chartType == 13) {
                Long column = (Long) chartProperties.get("stepXGroup1");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("stepXGroup2");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
                column = (Long) chartProperties.get("stepYCountColumn");
                if (!disp_cols.contains(column)) {
                    disp_cols.add(column);
                }
            }
        }

        // Link columns must be part of the join set, so their tables get joined even if nothing
        // else refers to them.
        hrefids = ReportUtil.getInstance().getHrefColumnIDs(disp_cols);
        if (hrefids.size() > 0) {
            disp_cols = append(disp_cols, hrefids);
        }
        // Sort columns are added to the join set only, so that their tables are joined. They are
        // not selected unless they are also display columns.
        ArrayList sortCols = getTabularOrder();
        int size = (sortCols != null) ? sortCols.size() : 0;
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                if (!disp_cols.contains(sortCols.get(i))) {
                    disp_cols.add(sortCols.get(i));
                }
            }
        }
        // The first entry is the base table. Each further entry becomes a join, added in the
        // returned order.
        Vector joinTables = new CustomReportDBParser().getJoinTables(module_id, disp_cols);
        TableData td = (TableData) joinTables.get(0);
        Table base_table = new Table(td.TABLENAME, td.ALIAS);

        SelectQueryImpl sql = new SelectQueryImpl(base_table);
        int len = joinTables.size();
        for (int i = 1; i < len; i++) {
            join1 = getJoin(joinTables, i);
            sql.addJoin(join1);
        }
        if (criteriaDetails != null && criteriaDetails.size() > 0) {
            Criteria cri = setCriteria(locale);
            sql.setCriteria(cri);
        }

        alterCustomReportSQL(sql);
        
        // The chart query is cloned before any select or sort columns are added. It therefore
        // carries only the joins and criteria, and each chart branch adds its own columns.
        SelectQueryImpl sql_chart = (SelectQueryImpl) sql.clone();
        HashMap gc = null;
        if ((tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) ||
            ((sortCols != null) && (sortCols.size() > 0))) {
            size = (sortCols != null) ? sortCols.size() : 0;
            if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
                size++;
            }
            // The lookup array holds the group column first, then the sort columns. For example,
            // group 7 with sorts [3, 5] gives [7, 3, 5].
            Long[] cols = new Long[size];
            int startIndex = 0;
            if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column)) {
                cols[startIndex++] = tabular_group_column;
            }
            if (sortCols != null && sortCols.size() > 0) {
                for (int i = 0; i < sortCols.size(); i++) {
                    cols[startIndex++] = (Long) sortCols.get(i);
                }
            }
            if (size > 0) {
                gc = ReportUtil.getInstance().getColumnTableDetails(cols, locale);
            }
        }
        // The tabular group column is sorted first and also selected, ahead of the display
        // columns, so the rows arrive grouped.
        if (tabular_group_column != null && !new Long(-1L).equals(tabular_group_column) && gc != null && gc.size() > 0) {
            TableColumn gcol = (TableColumn) gc.get(tabular_group_column);
            sql.addSortColumn(new SortColumn(gcol.tableAlias, gcol.columnName, true));
            if (useAlias) {
            	sql.addSelectColumn(new Column(gcol.tableAlias, gcol.columnName, gcol.columnAlias));
            	} else {
           		sql.addSelectColumn(new Column(gcol.tableAlias, gcol.columnName, gcol.displayName));
            	}

        }

        size = (sortCols != null) ? sortCols.size() : 0;
        if (size > 0) {
            TableColumn scol = null;
            for (int i = 0; i < size; i++) {
                scol = (TableColumn) gc.get((Long) sortCols.get(i));
                if (scol != null) {
                    sql.addSortColumn(new SortColumn(new Column(scol.tableAlias, scol.columnName), true));
                }
            }
        }
        // Matrix reports also sort ascending by the matrix date column, after any group and sort
        // columns.
        if (matrixGroup1 != null) {
            HashMap mdate = ReportUtil.getInstance().getColumnTableDetails(new Long[]{getMatrixDateColumn()}, locale);
            if (mdate.size() > 0) {
                TableColumn sortcol = (TableColumn) mdate.get(getMatrixDateColumn());
                if (sortcol != null) {
                    sql.addSortColumn(new SortColumn(sortcol.tableAlias, sortcol.columnName, true));
                }
            }
        }

        // The report select list uses only the display columns plus the link columns. Criteria,
        // date-filter, chart and sort columns that were added above only drive the joins.
        Long[] tmp_cols = concat(display_cols, hrefids);
        HashMap ct = ReportUtil.getInstance().getColumnTableDetails(tmp_cols, locale);
        disp_cols = convert2Array(tmp_cols);
        TableColumn tc = null;
        len = disp_cols.size();
        ArrayList dateCols = null;
        if (retainDateFormat) {
            dateCols = new ArrayList();
        }
        for (int i = 0; i < len; i++) {
            tc = (TableColumn) ct.get(disp_cols.get(i));
            if (tc != null) {
                if (useAlias) {
                	sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.columnAlias));
                	} else {
                		 if("java.lang.Boolean".equals(tc.dataType)){
                        	 sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));
	                    	}else{
                                                
                        	sql.addSelectColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));
	                    	}
                   
                    }
                // Date columns are remembered as alias.column strings so that they can be wrapped
                // with longtodate after the SQL text has been built.
                if (retainDateFormat && "java.util.Date".equals(tc.dataType)) {
                    dateCols.add(tc.tableAlias + "." + tc.columnName);
                }
            }
        }

        if (chartProperties != null && chartProperties.size() > 0) {
            long chartType = Long.parseLong((chartProperties.get("chartType")).toString());

            Hashtable fld = ReportUtil.getInstance().getReportSettingVariables();
            // The null replacement falls back to "NA" and is then localised. If the bundle lookup
            // fails, the raw key is kept.
            String def_value = (String) fld.get("replace_null_as");
            if (def_value == null) {
                def_value = "NA";
            }
            try {
                SDResourceBundle bnd = new SDResourceBundle(locale);
                def_value = bnd.getString(def_value);
            } catch (Exception e) {
            }
            
            if ((chartType >= 1 && chartType <= 3) || chartType==14) { //Chart types 1, 2, 3 and 14
                Long group_column = (Long) chartProperties.get("group_column");
                Long data_column = (Long) chartProperties.get("data_column");
                String summary_by = (String) chartProperties.get("summary_by");

                // When no data column is set, the group column is counted against itself.
                if (data_column == null || data_column.longValue() == -1L) {
                    data_column = group_column;
                }
                Long[] tmp = {group_column, data_column};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                tc = (TableColumn) ct.get(data_column);
                boolean isNumericColumn = false;
                // Date, Boolean, Integer, Long and Double columns are cast to NCHAR(30) and
                // trimmed, so the COALESCE fallback can be a string. For these types the fallback
                // becomes "0" instead of the configured null text.
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType) || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType)|| "java.lang.Double".equals(tc.dataType)) {
                    // def_value is shared by every later column in this branch. Once it has been
                    // set to "0" it stays "0", even for a following text column.
                    def_value = "0";
                    isNumericColumn = true;
                }
                String rep = null;
                if ("count".equals(summary_by)) {
                    if (isNumericColumn) {
                        rep = "count(COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "')) \"" + tc.displayName + "\"";
                    } else {
                        rep = "count(COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "')) \"" + tc.displayName + "\"";
                    }
                } else {
                    if (isNumericColumn) {
                        rep = "sum(COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "')) \"" + tc.displayName + "\"";
                    } else {
                        rep = "sum(COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "')) \"" + tc.displayName + "\"";
                    }
                }
                String order_by = " order by 1 desc";
                isNumericColumn = false;
                tc = (TableColumn) ct.get(group_column);
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType) || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType)|| "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                }
                // The column name gets a trailing "_" so that the generated SQL contains a unique
                // token. That token is later swapped by plain string replacement for a hand-built
                // aggregate and COALESCE expression that the query object cannot express itself.
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName + "_"));
                sql_chart.addGroupByColumn(new Column(tc.tableAlias, tc.columnName, tc.displayName));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                // Every "BINARY " that the SQL generator emits is removed before the placeholder
                // swap, so the replaced text matches the plain alias.column form.
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                if (isNumericColumn) {
                    rep += (",COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc.displayName + "\" ");
                } else {
                    rep += (",COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "') \"" + tc.displayName + "\" ");
                }

                // The placeholder is the only column selected on the chart query, so the aggregate
                // in rep becomes column 1. "order by 1 desc" therefore sorts the groups by their
                // count or sum, largest first.
                tmpQry = tmpQry.replace(tc.tableAlias + "." + tc.columnName + "_", rep);
                tmpQry += order_by;

                qry.put("chart_query", tmpQry);
            } else if (chartType >= 4 && chartType <= 9) {
                Long barXGroup1 = (Long) chartProperties.get("barXGroup1");
                Long barXGroup2 = (Long) chartProperties.get("barXGroup2");
                Long barYCountColumn = (Long) chartProperties.get("barYCountColumn");

                String order_by = " order by 1 desc";
                if (barXGroup2 == null) {
                    barXGroup2 = barXGroup1;
                }
                Long[] tmp = {barXGroup1, barXGroup2, barYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);
                String rep = null;
                tc = (TableColumn) ct.get(barYCountColumn);
                boolean isNumericColumn = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType) || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType)|| "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn = true;
                }
                if (isNumericColumn) {
                    rep = "Select count(COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "')) \"" + tc.displayName + "\"";
                } else {
                    rep = "Select count(COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "')) \"" + tc.displayName + "\"";
                }

                boolean isNumericColumn1 = false;
                TableColumn tc1 = (TableColumn) ct.get(barXGroup1);
                // Only Date and Boolean X groups switch the order to ascending. Integer, Long and
                // Double keep the descending order here, unlike the numeric test used for the
                // other columns.
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType)) {
                    isNumericColumn1 = true;
                    def_value = "0";
                    order_by = " order by 1 asc";
                }
                sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                sql_chart.addGroupByColumn(new Column(tc1.tableAlias, tc1.columnName, tc1.displayName), 0);

                boolean isNumericColumn2 = false;

                TableColumn tc2 = (TableColumn) ct.get(barXGroup2);
                if (tc2 != null) {
                    if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType)|| "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                        isNumericColumn2 = true;
                        def_value = "0";
                    }
                    sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));
                    sql_chart.addGroupByColumn(new Column(tc2.tableAlias, tc2.columnName, tc2.displayName), 1);

                }
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",'" + def_value + "') \"" + tc1.displayName + "\" ";
                if (isNumericColumn1) {
                    rep1 = "COALESCE(RTRIM(CAST(" + tc1.tableAlias + "." + tc1.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc1.displayName + "\" ";
                }
                // "SELECT " is matched together with the placeholder, so the query's own keyword
                // is consumed. The count expression in rep starts with its own "Select" and is put
                // in front with ", ", which keeps it as column 1.
                tmpQry = tmpQry.replace("SELECT " + tc1.tableAlias + "." + tc1.columnName + "_", rep1);

                // The resulting column order is count, X group 1, X group 2.
                tmpQry = rep + ", " + tmpQry;

                if (tc2 != null) {
                    String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                    if (isNumericColumn2) {
                        rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                    }
                    tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);
                }
                tmpQry += order_by;
                qry.put("chart_query", tmpQry);
            } else if (chartType == 10) {
                Long lineXDate = (Long) chartProperties.get("lineXDate");
                Long lineXGroup = (Long) chartProperties.get("lineXGroup");
                // Line charts count the group column itself. No separate Y column is read.
                Long lineYCountColumn = lineXGroup;

                Long[] tmp = {lineXDate, lineXGroup, lineYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                tc = (TableColumn) ct.get(lineYCountColumn);

                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(lineXDate);

                sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                // The date axis is sorted ascending, so the chart points come in time order.
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));
                boolean isNumericColumn;
                isNumericColumn = false;
                if  ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType) || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType)|| "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn = true;
                }
                

                TableColumn tc2 = (TableColumn) ct.get(lineXGroup);

                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                // In line, time and area charts the X fallback is an unquoted 0, while the group
                // fallback stays a quoted def_value.
                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",0) \"" + tc1.displayName + "\" ";
                if (isNumericColumn) {
                    rep1 = "COALESCE(RTRIM(CAST(" + tc1.tableAlias + "." + tc1.columnName + " AS NCHAR(30))),0) \"" + tc1.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc1.tableAlias + "." + tc1.columnName + "_", rep1);

                String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                if (isNumericColumn2) {
                    rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);

                qry.put("chart_query", tmpQry);
            } else if (chartType == 11) {
                Long timeXDate = (Long) chartProperties.get("timeXDate");
                Long timeXGroup = (Long) chartProperties.get("timeXGroup");
                Long timeYCountColumn = (Long) chartProperties.get("timeYCountColumn");

                Long[] tmp = {timeXDate, timeXGroup, timeYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                tc = (TableColumn) ct.get(timeYCountColumn);
                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(timeXDate);
                boolean isNumericColumn = false;
                 if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType) || "java.lang.Integer".equals(tc1.dataType)|| "java.lang.Long".equals(tc1.dataType)|| "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn = true;
                 }
                 sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));
                
                TableColumn tc2 = (TableColumn) ct.get(timeXGroup);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",0) \"" + tc1.displayName + "\" ";
                if (isNumericColumn) {
                    rep1 = "COALESCE(RTRIM(CAST(" + tc1.tableAlias + "." + tc1.columnName + " AS NCHAR(30))),0) \"" + tc1.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc1.tableAlias + "." + tc1.columnName + "_", rep1);

                String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                if (isNumericColumn2) {
                    rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);

                qry.put("chart_query", tmpQry);
            } else if (chartType == 12) {
                // Area chart settings are read into the line variables and are handled the same
                // way, except for the X column.
                Long lineXDate = (Long) chartProperties.get("areaXDate");
                Long lineXGroup = (Long) chartProperties.get("areaXGroup");
                Long lineYCountColumn = lineXGroup;

                Long[] tmp = {lineXDate, lineXGroup, lineYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                tc = (TableColumn) ct.get(lineYCountColumn);

                sql_chart.addSelectColumn(new Column(tc.tableAlias, tc.columnName));

                TableColumn tc1 = (TableColumn) ct.get(lineXDate);

                boolean isNumericColumn = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType) || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType)|| "java.lang.Double".equals(tc1.dataType)) {
                    isNumericColumn = true;
                }
                sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                sql_chart.addSortColumn(new SortColumn(tc1.tableAlias, tc1.columnName, true));

                TableColumn tc2 = (TableColumn) ct.get(lineXGroup);

                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }

                sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));

                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",0) \"" + tc1.displayName + "\" ";
                if (isNumericColumn) {
                    // In area charts a numeric X column is selected raw, without COALESCE, so
                    // nulls stay null.
                    rep1 = tc1.tableAlias + "." + tc1.columnName + " \"" + tc1.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc1.tableAlias + "." + tc1.columnName + "_", rep1);

                String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                if (isNumericColumn2) {
                    rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                }
                tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);

                qry.put("chart_query", tmpQry);
            } else if (chartType == 13) {
                Long stepXGroup1 = (Long) chartProperties.get("stepXGroup1");
                Long stepXGroup2 = (Long) chartProperties.get("stepXGroup2");
                Long stepYCountColumn = (Long) chartProperties.get("stepYCountColumn");

                // With no second X group the first one is used twice. Both copies map to the same
                // lookup entry.
                if (stepXGroup2 == null) {
                    stepXGroup2 = stepXGroup1;
                }
                Long[] tmp = {stepXGroup1, stepXGroup2, stepYCountColumn};
                ct = ReportUtil.getInstance().getColumnTableDetails(tmp, locale);

                String rep = null;
                tc = (TableColumn) ct.get(stepYCountColumn);
                boolean isNumericColumn1 = false;
                if ("java.util.Date".equals(tc.dataType) || "java.lang.Boolean".equals(tc.dataType) || "java.lang.Integer".equals(tc.dataType) || "java.lang.Long".equals(tc.dataType)|| "java.lang.Double".equals(tc.dataType)) {
                    def_value = "0";
                    isNumericColumn1 = true;
                }

                // Step charts always count, as bar charts do, and the count also becomes column 1
                // through the SELECT swap below.
                rep = "Select count(COALESCE(" + tc.tableAlias + "." + tc.columnName + ",'" + def_value + "')) \"" + tc.displayName + "\"";
                if (isNumericColumn1) {
                    rep = "Select count(COALESCE(RTRIM(CAST(" + tc.tableAlias + "." + tc.columnName + " AS NCHAR(30))),'" + def_value + "')) \"" + tc.displayName + "\"";
                }

                TableColumn tc1 = (TableColumn) ct.get(stepXGroup1);
                boolean isNumericColumn2 = false;
                if ("java.util.Date".equals(tc1.dataType) || "java.lang.Boolean".equals(tc1.dataType) || "java.lang.Integer".equals(tc1.dataType) || "java.lang.Long".equals(tc1.dataType)|| "java.lang.Double".equals(tc1.dataType)) {
                    def_value = "0";
                    isNumericColumn2 = true;
                }
                sql_chart.addSelectColumn(new Column(tc1.tableAlias, tc1.columnName + "_"));
                sql_chart.addGroupByColumn(new Column(tc1.tableAlias, tc1.columnName, tc1.displayName), 0);

                TableColumn tc2 = (TableColumn) ct.get(stepXGroup2);
                boolean isNumericColumn3 = false;
                if (tc2 != null) {
                    if ("java.util.Date".equals(tc2.dataType) || "java.lang.Boolean".equals(tc2.dataType) || "java.lang.Integer".equals(tc2.dataType) || "java.lang.Long".equals(tc2.dataType)|| "java.lang.Double".equals(tc2.dataType)) {
                        def_value = "0";
                        isNumericColumn3 = true;
                    }
                    sql_chart.addSelectColumn(new Column(tc2.tableAlias, tc2.columnName + "_"));
                    sql_chart.addGroupByColumn(new Column(tc2.tableAlias, tc2.columnName, tc2.displayName), 1);
                }
                String tmpQry = RelationalAPI.getInstance().getSelectSQL(sql_chart);
                tmpQry = tmpQry.replaceAll("BINARY ", "");

                String rep1 = "COALESCE(" + tc1.tableAlias + "." + tc1.columnName + ",'" + def_value + "') \"" + tc1.displayName + "\" ";
                if (isNumericColumn2) {
                    rep1 = "COALESCE(RTRIM(CAST(" + tc1.tableAlias + "." + tc1.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc1.displayName + "\" ";
                }

                tmpQry = tmpQry.replace("SELECT " + tc1.tableAlias + "." + tc1.columnName + "_", rep1);
                tmpQry = rep + ", " + tmpQry;
                if (tc2 != null) {
                    String rep2 = " COALESCE(" + tc2.tableAlias + "." + tc2.columnName + ",'" + def_value + "') \"" + tc2.displayName + "\" ";
                    if (isNumericColumn3) {
                        rep2 = " COALESCE(RTRIM(CAST(" + tc2.tableAlias + "." + tc2.columnName + " AS NCHAR(30))),'" + def_value + "') \"" + tc2.displayName + "\" ";
                    }

                    tmpQry = tmpQry.replace(tc2.tableAlias + "." + tc2.columnName + "_", rep2);
                }
                qry.put("chart_query", tmpQry);
            }
        }
        qry.put("select_query_object", sql);
        // The report query removes "BINARY" without a trailing space, unlike the chart queries.
        rquery = RelationalAPI.getInstance().getSelectSQL(sql).replaceAll("BINARY", "");
        String customCriteria = null;
        len = joinTables.size();
        for (int i = 0; i < len; i++) {
            td = (TableData) joinTables.get(i);
            // The custom criteria of all joined tables are joined in join order and appended to
            // both the report query and the chart query.
            if (td.CUSTOM_CRITERIA != null) {
                if (customCriteria == null) {
                    customCriteria = td.CUSTOM_CRITERIA;
                } else {
                    customCriteria += td.CUSTOM_CRITERIA;
                }
            }
        }
        if (customCriteria != null) {
            String chart_query = (String) qry.get("chart_query");
            if (chart_query != null) {
                qry.put("chart_query", appendQuery(chart_query, customCriteria));
            }
            rquery = appendQuery(rquery, customCriteria);
        }
        if (retainDateFormat && dateCols.size() > 0) {
            String columnName = null;
            int date_cols_size = dateCols.size();
            for (int j = 0; j < date_cols_size; j++) {
                columnName = (String) dateCols.get(j);
                // Every match of alias.column in the report text is wrapped, including matches in
                // WHERE and ORDER BY. The pattern is applied as a regular expression.
                rquery = rquery.replaceAll(columnName, "longtodate(" + columnName + ")");
            }
        }
        len = disp_cols.size();
        for (int i = 0; i < len; i++) {
            // ct holds the chart column lookup if a chart branch ran, and the display column
            // lookup otherwise.
            tc = (TableColumn) ct.get(disp_cols.get(i));
            if (tc != null && !useAlias) {
                // Without aliases, any leftover "_" placeholder for these columns is turned into a
                // one-character cast, so no placeholder token stays in the report query.
                rquery = rquery.replaceAll(tc.tableAlias + "." + tc.columnName + "_", "CAST(" + tc.tableAlias + "." + tc.columnName + " AS CHAR(1))");
            }
        }
        System.out.println("RQ = " + rquery);
        System.out.println("CQ = " + qry.get("chart_query"));

        // The result holds select_query_object, report_query and, only when a chart type matched,
        // chart_query.
        qry.put("report_query", rquery);
        long e = System.currentTimeMillis();
        long seconds = e - s;
        System.out.println("Total Time taken... = " + seconds);
        return qry;
    }
    
}
