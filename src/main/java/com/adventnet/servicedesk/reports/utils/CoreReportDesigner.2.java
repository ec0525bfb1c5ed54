package com.adventnet.servicedesk.reports.utils;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class CoreReportDesigner
{
    
    
	
   
    private void setAreaChartProperties(Long reportId, long chartId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("AreaChartProperties"));
        Column column1 = new Column("AreaChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("AreaChartProperties", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("AreaChartProperties")){
            Iterator it = dObject.getRows("AreaChartProperties");
            // Only the first row for the report is used; with no row, chart properties are not set
            // at all.
            if(it.hasNext()){
                HashMap hash = new LinkedHashMap(5);
                Row userRow = (Row)it.next();
                hash.put("chartType", new Long(chartId));
                hash.put("areaXDate", userRow.get("AREAXDATE"));
                hash.put("areaXGroup", userRow.get("AREAXGROUP"));
                // The column name AREAYCOUNTCOULMN is spelled this way in the table and must match
                // it.
                hash.put("areaYCountColumn", userRow.get("AREAYCOUNTCOULMN"));
                // DATEFORMAT must not be null, or toString() throws; the other values are passed
                // through as stored.
                hash.put("areaDateFormat", userRow.get("DATEFORMAT").toString());
                setChartProperties(hash);
            }
        }
    }

    private void setStepChartProperties(Long reportId, long chartId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("StepChartProperties"));
        Column column1 = new Column("StepChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("StepChartProperties", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("StepChartProperties")){
            Iterator it=dObject.getRows("StepChartProperties");
            if(it.hasNext()){
                HashMap hash = new LinkedHashMap(4);
                Row userRow = (Row)it.next();
                hash.put("chartType", new Long(chartId));
                hash.put("stepXGroup1", userRow.get("STEPXGROUP1"));
                hash.put("stepXGroup2", userRow.get("STEPXGROUP2"));
                hash.put("stepYCountColumn", userRow.get("STEPYCOUNTCOULMN"));
                setChartProperties(hash);
            }
        }
    }

    private void setPieChartProperties(Long reportId, long chartId) throws Exception
    {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("PieChartProperties"));
        Column column1 = new Column("PieChartProperties", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("PieChartProperties", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("PieChartProperties")){
            Iterator it=dObject.getRows("PieChartProperties");
            if(it.hasNext()){
                HashMap hash = new LinkedHashMap(5);
                Row userRow = (Row)it.next();
                hash.put("chartType", new Long(chartId));
                hash.put("group_column", userRow.get("FIRST_GROUP_COLUMNID"));
                hash.put("data_column", userRow.get("SECOND_GROUP_COLUMNID"));
                hash.put("display_format", userRow.get("FORMAT_ID"));
                hash.put("summary_by", userRow.get("SUMMARY_TYPE"));
                setChartProperties(hash);
            }
        }
    }

    private void setReportSummaryDetails(Long reportId) throws Exception
    {
        Row userRow=null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Summary"));
        Column column1 = new Column("CustomReport_Summary", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_Summary", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("CustomReport_Summary"))
        {
            Iterator it=dObject.getRows("CustomReport_Summary");
            if(it.hasNext())
            {
                userRow = (Row)it.next();
                // Each flag is only ever switched on here; a "false" value leaves whatever was set
                // before unchanged. A null value throws NullPointerException.
                if ("true".equals(userRow.get("GROUP_SUMMARY").toString()))
                    this.setGroupSummary(true);
                if ("true".equals(userRow.get("PAGE_SUMMARY").toString()))
                    this.setPageSummary(true);
                if ("true".equals(userRow.get("REPORT_SUMMARY").toString()))
                    this.setReportSummary(true);
              if ("true".equals(userRow.get("SUMMARY_ONLY").toString()))
                 this.showSummaryDetails(true);

            }
        }
    }

    private void  setReportSortingInformation(Long reportId) throws Exception
    {
             Row userRow=null;
             SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Sorting"));
             Column column1 = new Column("CustomReport_Sorting", "REPORTID");
             Criteria cri = new Criteria(column1, reportId,0);
             sql.setCriteria(cri);
             sql.addSelectColumn(new Column("CustomReport_Sorting", "*"));
             // Rows come back in ascending SORT_ORDER, so when two rows share an order the later
             // one overwrites the slot.
             sql.addSortColumn(new SortColumn("CustomReport_Sorting","SORT_ORDER",true));
             DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
             if(dObject.containsTable("CustomReport_Sorting"))
             {
                 int size = dObject.size("CustomReport_Sorting");
                 // Three sort slots are pre-filled with -1 so that set() below can write by
                 // position, and an unused slot stays -1 for setTabularOrder to see as empty.
                 ArrayList sortCols = new ArrayList(3);
                 sortCols.add(0,new Long(-1));
                 sortCols.add(1,new Long(-1));
                 sortCols.add(2,new Long(-1));
                 if(size > 0)
                 {
                 Iterator it=dObject.getRows("CustomReport_Sorting");
                 int sort_order=0; Long col_id=null;
                 while(it.hasNext())
                 {
                      userRow = (Row)it.next();
                      if(userRow.get("SORT_ORDER")!= null){
                       sort_order = (new Integer(userRow.get("SORT_ORDER").toString())).intValue();
                      sort_order = sort_order-1;
                      }
                      else{
                      sort_order=0;
                      }
                      // SORT_ORDER is stored 1-based and shifted to a 0-based slot, so only orders
                      // 1 to 3 fit the three slots; order 2 lands in index 1, a null order falls
                      // back to slot 0, and an order above 3 or below 1 throws
                      // IndexOutOfBoundsException.
                      sortCols.set(sort_order,(Long)userRow.get("COLUMN_ID"));
                  }
                 }
                  // setTabularOrder runs whenever the table is present, even with no rows, in
                  // which case all three slots are -1.
                  setTabularOrder(sortCols);
              }
    }

    private void setReportColsToTotal(Long reportId) throws Exception
    {
        Row userRow = null;
        Vector cnt = new Vector(), sum = new Vector(), avg = new Vector(), min = new Vector(), max = new Vector();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_ColsToTotal"));
        Column column1 = new Column("CustomReport_ColsToTotal", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_ColsToTotal", "*"));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("CustomReport_ColsToTotal")){
            Iterator it=dObject.getRows("CustomReport_ColsToTotal");
            String col_id = null;
            while(it.hasNext())
            {
                userRow = (Row)it.next();
                // A column with several flags true goes into several of the lists, e.g. IS_SUM and
                // IS_AVG both true puts the id into sum and avg.
                col_id = (userRow.get("COLUMN_ID")).toString();
                if("true".equals(userRow.get("IS_COUNT").toString()))
                    cnt.add(col_id);
                if("true".equals(userRow.get("IS_SUM").toString()))
                    sum.add(col_id);
                if("true".equals(userRow.get("IS_AVG").toString()))
                    avg.add(col_id);
                // IS_LARGE feeds the max list and IS_SMALL feeds the min list.
                if("true".equals(userRow.get("IS_LARGE").toString()))
                    max.add(col_id);
                if("true".equals(userRow.get("IS_SMALL").toString()))
                    min.add(col_id);
            }
        }
        // The five arrays are always set, empty when the report has no ColsToTotal rows, so
        // earlier values are replaced rather than kept.
        setCountColumns(ReportUtil.getInstance().toLongArray(cnt));
        setSumColumns(ReportUtil.getInstance().toLongArray(sum));
        setAvgColumns(ReportUtil.getInstance().toLongArray(avg));
        setMaxColumns(ReportUtil.getInstance().toLongArray(max));
        setMinColumns(ReportUtil.getInstance().toLongArray(min));
    }

    private ArrayList getSubReportIDs(Long reportId) throws Exception
    {
        ArrayList v = new ArrayList();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubReportDisplayItems"));
        Column column1 = new Column("SubReportDisplayItems", "REPORTID");
        Criteria cri = new Criteria(column1, reportId,0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("SubReportDisplayItems", "*"));
        // The ids are returned in ascending DISPLAY_ORDER, and the list is empty when the report
        // has none.
        sql.addSortColumn(new SortColumn("SubReportDisplayItems", "DISPLAY_ORDER", true));
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        if(dObject.containsTable("SubReportDisplayItems")){
            Iterator it=dObject.getRows("SubReportDisplayItems");
            while(it.hasNext())
            {
                Row userRow = (Row)it.next();
                v.add((Long)userRow.get("SUBREPORT_ID"));
            }
        }
        return v;
    }

    /**
     * Returns the type name of the given criteria id, taken from the first matching row.
     */
    public String getCriteriaType(String crid)throws Exception {
        Criteria c = null;
        String ct = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportCriteria"));
          String []bs={"CRITERIA_TYPEID"};
          String []rf={"CRITERIA_TYPEID"};
          Join join1=new Join("ReportCriteria","ReportCriteriaType",bs,rf,Join.INNER_JOIN);
          sql.addJoin(join1);
        sql.addSelectColumn(new Column("ReportCriteriaType","CRITERIA_TYPEID"));
        sql.addSelectColumn(new Column("ReportCriteriaType","CRITERIA_TYPE"));
        Column column1 = new Column("ReportCriteria", "CRITERIA_ID");
        c = new Criteria(column1,crid,0);
        sql.setCriteria(c);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        String dt = null;
        if(dObject.containsTable("ReportCriteriaType")){
            Row row = dObject.getFirstRow("ReportCriteriaType");
            ct = row.get("CRITERIA_TYPE").toString();
            return ct;
        }

        else{
        // Thrown when the id matches no criteria row joined to a type.
        throw new Exception("Column type not found!!!");
        }
    }

    /**
     * returns the column details (ColumnData keyed by column id) of the given
     * module, or of its parent module if it has one
     * @return HashMap
     */
    public HashMap getColumnDetails(Long moduleId,Locale locale) throws Exception
    {
        HashMap hash = new LinkedHashMap();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
        sql.addSelectColumn(new Column("Report_Modules", "*"));        
        Column column = new Column("Report_Modules", "MODULE_ID");
        Criteria cri = new Criteria(column, moduleId,0);
        sql.setCriteria(cri);
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
        Long parent_id=null;
        Object[] smid = null;

        if(dObject.containsTable("Report_Modules")){
            Iterator it = dObject.getRows("Report_Modules");
            if(it.hasNext()){
                Row userRow = (Row)it.next();
                parent_id =(Long)userRow.get("PARENT_ID");
                if(parent_id !=null)
                {
                 // When the module has a parent, columns are read for the parent module instead of
                 // the given one.
                 moduleId = parent_id;
                }

            }
        }
          sql=new SelectQueryImpl(new Table("ReportSubModules"));
          String []bs1={"SUBMODULE_ID"};
          String []rf1={"SUBMODULE_ID"};
          Join join1=new Join("ReportSubModules","ReportColumnDetails",bs1,rf1,Join.INNER_JOIN);
          sql.addJoin(join1);
          String []bs2={"DATA_TYPE"};
          String []rf2={"TYPE_ID"};
          // RDTDefinition is inner-joined on DATA_TYPE = TYPE_ID, so a column whose data type has
          // no definition is dropped from the result.
          Join join2=new Join("ReportColumnDetails","RDTDefinition",bs2,rf2,Join.INNER_JOIN);
          sql.addJoin(join2);
          String []bs3={"HREFID"};
          String []rf3={"HREFID"};
          // HyperlinkConfiguration is left-joined so columns with no hyperlink are still returned;
          // their URL stays unset.
          Join join3=new Join("ReportColumnDetails","HyperlinkConfiguration",bs3,rf3,Join.LEFT_JOIN);
          sql.addJoin(join3);
          sql.addSelectColumn(new Column("ReportColumnDetails","*"));
          sql.addSelectColumn(new Column("RDTDefinition","*"));
       sql.addSelectColumn(new Column("HyperlinkConfiguration","*"));

          Column column1 = new Column("ReportSubModules", "MODULE_ID");
          cri = new Criteria(column1, moduleId,0);
          Column column11 = new Column("ReportSubModules","ONE2MANYRELATION");
          // Only submodules with ONE2MANYRELATION false contribute columns to the result.
          cri = cri.and(column11, new Boolean(false),0);
          sql.setCriteria(cri);
          dObject=ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
          if(dObject.containsTable("ReportColumnDetails")){
              Iterator it=dObject.getRows("ReportColumnDetails");
              ColumnData cd = null;
              Column col = null;
              Iterator it1 = null,it2=null;
              String dt = null;
              Criteria c = null;
              SDResourceBundle bnd = new SDResourceBundle(locale);
              while(it.hasNext())
              {
                  Row userRow = (Row)it.next();
                  cd = new ColumnData();
                  cd.COLUMN_ID = userRow.get("COLUMN_ID").toString();
                  cd.SMID = userRow.get("SUBMODULE_ID").toString();
                  cd.COLUMN_NAME = userRow.get("COLUMN_NAME").toString();
                  cd.DISPLAY_NAME = userRow.get("DISPLAY_NAME").toString();
                 
                  // DISPLAY_NAME is treated as a resource key; if the bundle lookup throws, the
                  // raw value is kept with double quotes and dollar signs removed.
                  try{
                      cd.DISPLAY_NAME = bnd.getString(cd.DISPLAY_NAME);
                  }
                  catch(Exception e)
                  {                      
                      cd.DISPLAY_NAME = cd.DISPLAY_NAME.replaceAll("\"","");                     
                      cd.DISPLAY_NAME = cd.DISPLAY_NAME.replaceAll("\\$","");                      
                  }

                  cd.DISPLAY_STATUS = userRow.get("DISPLAY_STATUS").toString();
                  cd.MAP2SUBMODULE = userRow.get("MAP2SUBMODULE").toString();
                  dt = userRow.get("DATA_TYPE").toString();
                  col = new Column("ReportColumnDetails","DATA_TYPE");
                  c = new Criteria(col,dt,0);
                  // The DataObject is searched again here for the matching definition row, instead
                  // of being read from the joined row.
                  it1 = dObject.getRows("RDTDefinition",c);
                  if(it1.hasNext()){
                      Row userRow1 = (Row)it1.next();
                      cd.DATA_TYPE = userRow1.get("TYPE_NAME").toString();
                  }
                  col = new Column("HyperlinkConfiguration","HREFID");
                  c = new Criteria(col,userRow.get("HREFID"),0);
                  it2 = dObject.getRows("HyperlinkConfiguration",c);
                  if(it2.hasNext()){
                      Row userRow2 = (Row)it2.next();
                      cd.URL = userRow2.get("URL").toString();
                  }
                  // The map is keyed by column id, so a column id seen twice keeps only its last
                  // ColumnData; LinkedHashMap keeps first-insertion order.
                  hash.put(new Long(cd.COLUMN_ID),cd);
              }
          }
        return hash;
    }

  /**
   * This method gets the param and header column id (and icon file)
   * for the current module or its parent module.
   * These column id are used for displaying param and header column
   * from different modules.
   * @return HashMap
   */
  private HashMap getParamHeaderColumnID()throws Exception
  {
  HashMap hash = new LinkedHashMap(2);
  SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
  sql.addSelectColumn(new Column("Report_Modules", "*"));
  Column column = new Column("Report_Modules", "MODULE_ID");
  Criteria cri = new Criteria(column, getModuleID(), 0);
  sql.setCriteria(cri);
  DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
  String parent_id=null;
  if(dObject.containsTable("Report_Modules")){
      Iterator it = dObject.getRows("Report_Modules");
      if(it.hasNext())
      {
        Row userRow = (Row)it.next();
        Long tmp_id =(Long)userRow.get("PARENT_ID");
        if(tmp_id !=null)
        {
          parent_id = tmp_id.toString();
        }
      }
  }

  sql = new SelectQueryImpl(new Table("SummaryMainReportDetails"));
  sql.addSelectColumn(new Column("SummaryMainReportDetails", "*"));
  Column column1 = new Column("SummaryMainReportDetails", "MODULE_ID");
  cri = new Criteria(column1, getModuleID(), 0);
  if(parent_id !=null)
  {
    // Details are matched on either this module or its parent; only the first row found is used,
    // so when both match, which one wins depends on row order.
    cri = cri.or(new Criteria(column1, parent_id, 0));
  }

  sql.setCriteria(cri);
  dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);

  if(dObject.containsTable("SummaryMainReportDetails"))
  {
    Iterator it = dObject.getRows("SummaryMainReportDetails");
    if(it.hasNext())
    {
      Row userRow = (Row)it.next();
      // toString() throws NullPointerException if any of these three columns is null.
      hash.put("PARAM_COLUMN", userRow.get("PARAM_COLUMN").toString());
      hash.put("HEADER_COLUMN", userRow.get("HEADER_COLUMN").toString());
      hash.put("ICON_FILE", userRow.get("ICON_FILE").toString());
    }
  }
    return hash;
  }

    /**
     * adds new summary column details into CustomReport_ColsToTotal table
     * @param columnName column name to be added
     * @param columnsId column id of an coulmn to be stored
     * @param dObj dataobject which contains summary column information
     * @param reportId report id for which the summary columns are added
     */
    private void addSummaryColumnDetails(String columnName,Long columnsId, DataObject dObj, Object reportId)throws Exception
    {
        Row row = new Row("CustomReport_ColsToTotal");
        row.set("REPORTID", reportId);
        row.set("COLUMN_ID",columnsId);
        row.set(columnName, new Boolean(true));
        dObj.addRow(row);
    }

    public DataObject saveReport(HttpServletRequest req)throws Exception{
         return addNew(req);
}
}
