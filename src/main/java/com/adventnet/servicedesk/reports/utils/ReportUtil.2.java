package com.adventnet.servicedesk.reports.utils;
import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class ReportUtil {

    /**
     * At most one instance id is returned, because only the first schedule row for the report is
     * read. An empty Vector means no schedule row was found.
     */
    private Vector getInstanceIds(Long reportId) throws Exception
    {
        Vector v = new Vector();
        SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportScheduleTask"));
        Column column1 = new Column("ReportScheduleTask","REPORTID");//No I18N
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("ReportScheduleTask", "*"));//No I18N
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("ReportScheduleTask")) {//No I18N
            Iterator it = dObject.getRows("ReportScheduleTask");//No I18N
            if (it.hasNext()) {
                Row userRow = (Row) it.next();
                v.add((Long)userRow.get("INSTANCE_ID"));//No I18N
            }
        }
        return v;
    }

    /**
     * Returns an empty map when the report does not exist. Most values are converted to strings,
     * while MODULE_ID, FOLDER_ID and CHART_ID keep their stored types. REPORT_DESC, OWNERID and
     * CHART_ID are left out when null.
     */
    public HashMap getReportInformation(Long reportId)throws Exception
    {
    	HashMap hash = new LinkedHashMap();
    	SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Details"));
        Column column1 = new Column("CustomReport_Details","REPORTID");//No I18N
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        sql.addSelectColumn(new Column("CustomReport_Details", "*"));//No I18N
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("CustomReport_Details")) {//No I18N
            Row row = dObject.getFirstRow("CustomReport_Details");//No I18N
            hash.put("REPORTID", row.get("REPORTID").toString());//No I18N
            hash.put("REPORT_NAME", row.get("REPORT_NAME").toString());//No I18N
            if(row.get("REPORT_DESC") !=null){
        	hash.put("REPORT_DESC", row.get("REPORT_DESC").toString());//No I18N
            }
            hash.put("MODULE_ID", row.get("MODULE_ID"));//No I18N
            hash.put("FOLDER_ID", row.get("FOLDER_ID"));//No I18N
            hash.put("REPORTTYPE_ID", row.get("REPORTTYPE_ID").toString());//No I18N
            hash.put("IS_PUBLIC", row.get("IS_PUBLIC").toString());//No I18N
            if(row.get("OWNERID")!=null){
        	hash.put("OWNERID", row.get("OWNERID").toString());//No I18N
            }
            hash.put("REPORT_TITLE", row.get("REPORT_TITLE").toString());//No I18N
            if(row.get("CHART_ID")!=null){
        	hash.put("CHART_ID", row.get("CHART_ID"));//No I18N
            }
        }
        return hash;
    }
    
   /**
    * The settings map is cached under "reportsettings" and tied to the CustomReportSettings table.
    * A cache hit skips the query entirely.
    */
   public Hashtable getReportSettingVariables() throws Exception{
       List tableName = new ArrayList(1);
       tableName.add("CustomReportSettings");
       Hashtable hash =(Hashtable) CacheManager.getCacheRepository().getFromCache( "reportsettings", tableName, true);//No I18N
       if(hash==null){
            hash = new Hashtable(5);	
            SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportSettings"));
            sql.addSelectColumn(new Column("CustomReportSettings", "*"));//No I18N
            DataObject dObject = DataAccess.get(sql);
            if (dObject.containsTable("CustomReportSettings")) {//No I18N
                            Iterator it = dObject.getRows("CustomReportSettings");//No I18N
                            Row userRow = null;
                            // Only the first settings row is read. If the table has no rows, an
                            // empty map is still cached and returned.
                            if (it.hasNext()) {
                                    userRow = (Row) it.next();
                                    hash.put("stext_field_size", userRow.get("FSTEXTSIZE").toString());//No I18N
                                    hash.put("text_field_size", userRow.get("FTEXTSIZE").toString());//No I18N
                                    hash.put("date_field_size", userRow.get("FDATESIZE").toString());//No I18N
                                    hash.put("time_field_size", userRow.get("FTIMESIZE").toString());//No I18N
                                    hash.put("number_field_size", userRow.get("FNUMBERSIZE").toString());//No I18N
                                    hash.put("cell_width", userRow.get("CELLWIDTH").toString());//No I18N
                                    hash.put("cell_height", userRow.get("CELLHEIGHT").toString());//No I18N
                                    hash.put("replace_null_as", userRow.get("REPLACENULLAS").toString());//No I18N
                                    hash.put("date_format", userRow.get("DATEFORMAT").toString());//No I18N
                                    hash.put("group_date_format", userRow.get("GROUPDATEFORMAT").toString());//No I18N
                                    hash.put("removeTitle", userRow.get("REMOVETITLE").toString());//No I18N
                                    hash.put("disableLink", userRow.get("DISABLELINK").toString());//No I18N
                                    hash.put("groupPerPage", userRow.get("GROUPPERPAGE").toString());//No I18N
                            }
                           // Caching happens only when the table comes back in the result, so a
                           // missing table means the query runs again on every call.
                           CacheManager.getCacheRepository().addToCache( "reportsettings",hash, tableName);//No I18N
            }
       }
       return hash;
   }
   
    /**
     * Collects sub-reports of summary reports that belong to this module or, when it has one, to
     * its parent module. They are keyed by sub-report id, with the sub-report title as the value.
     */
    public HashMap getSummarySubReports(Long moduleId) throws Exception {
       HashMap hash = new LinkedHashMap();
        try {
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
        sql.addSelectColumn(new Column("Report_Modules", "*"));//No I18N
        Column column = new Column("Report_Modules", "MODULE_ID");//No I18N
        Criteria cri = new Criteria(column, moduleId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        String parentId = null;
        if(dObject.containsTable("Report_Modules")){//No I18N
        		Iterator it = dObject.getRows("Report_Modules");//No I18N
        		// Only the first matching module row supplies the parent id.
        		if(it.hasNext()) {
        			Row userRow = (Row) it.next();
        			Long tmp_id = (Long)userRow.get("PARENT_ID");
        			if(tmp_id != null) {
        				 parentId =tmp_id.toString();
        			}
        		}
        	}
        sql = new SelectQueryImpl(new Table("SummaryMainReportDetails"));
        String[] bs1 = {"REPORTID"};//No I18N
        String[] rf1 = {"REPORT_ID"};//No I18N
        Join join1 = new Join("SummaryMainReportDetails", "SubReportMapping", bs1, rf1, 2);//No I18N
        sql.addJoin(join1);    
        sql.addSelectColumn(new Column("SummaryMainReportDetails", "REPORTID"));//No I18N
        sql.addSelectColumn(new Column("SummaryMainReportDetails", "REPORT_TITLE"));//No I18N
        sql.addSelectColumn(new Column("SubReportMapping", "REPORT_ID"));//No I18N
        sql.addSelectColumn(new Column("SubReportMapping", "SUBREPORT_ID"));//No I18N
        sql.addSelectColumn(new Column("SubReportMapping", "REPORT_TITLE"));//No I18N
        cri = new Criteria(new Column("SummaryMainReportDetails", "MODULE_ID"), moduleId, 0);//No I18N
        if(parentId != null) {
        	cri = cri.or(new Column("SummaryMainReportDetails","MODULE_ID"), parentId, 0);//No I18N
        }
        sql.setCriteria(cri);
        dObject = DataAccess.get(sql);
        if (dObject.containsTable("SubReportMapping")) {//No I18N
            Iterator it = dObject.getRows("SubReportMapping");//No I18N
            Row userRow = null;
            while(it.hasNext()){
                userRow = (Row) it.next();
                // The LinkedHashMap keeps query order. A sub-report id seen twice keeps its first
                // position, but its title is overwritten by the later row.
                hash.put(userRow.get("SUBREPORT_ID").toString(),userRow.get("REPORT_TITLE").toString());//No I18N
            }
        }	
       return hash;
        }
        catch(Exception e) {
        	e.printStackTrace();
        	throw e;
        }
    }
    
    /**
     * A null user id falls back to the JVM default locale instead of a per-user one.
     */
    public Locale getLocale(Long userId)throws Exception{
	Locale locale =null;
	if(userId!=null){
	    locale = ResourcesUtil.getInstance().getLocale(userId);	
	}
	else{
	    locale = Locale.getDefault();
	}
	return locale;     
    }
    
    /**
	 * Method to escape the back slash for a string.
	 * Input : Original String
	 * Output : Escaped String
	 * @param str
	 * @return String
	 * @throws Exception
	 */
	public static String escapeBackslash(String str) throws Exception{
		// A null input throws here, because StringBuffer cannot be built from null.
		StringBuffer s = new StringBuffer(str);
	    int index = 0;
	    // Each original backslash is doubled. The inserted copy shifts the original one place
	    // right, so the loop meets it again on the next index. That repeat finds no backslash at
	    // or after "index", which stops the loop. For example, a\b becomes a\\b, with one
	    // backslash added per backslash in the input.
	    for (int i=0; i < s.length(); i++) {
            char c = s.charAt(i);
	        if (c == '\\' ) {
	            index = s.indexOf("\\", index);
	            if (index < 0) {
	                break;
	            }
	            s.insert(index, '\\');
	            // Skip past both the inserted and the original backslash so the next indexOf looks
	            // beyond this pair.
	            index += 2;  
	        }
	    }
	    return s.toString();
	}
	
	/**
	 * The flag is cached only when a PurchaseConfigValue row exists. With no row nothing is cached
	 * and false is returned, so the query repeats on later calls.
	 */
	public boolean isOrgLogoEnabled() throws Exception{
		List tableName = new ArrayList(1);
		tableName.add("PurchaseConfigValue");
		Boolean logoEnabled = (Boolean)CacheManager.getCacheRepository().getFromCache("LOGOENABLED", tableName, true);//No I18N
		if(logoEnabled==null)
		{
			SelectQueryImpl sql = new SelectQueryImpl(new Table("PurchaseConfigValue"));
			sql.addSelectColumn(new Column("PurchaseConfigValue", "*"));//No I18N
			DataObject dObject = DataAccess.get(sql);
			if (dObject.containsTable("PurchaseConfigValue")) {//No I18N
		            Iterator it = dObject.getRows("PurchaseConfigValue");//No I18N
		            if (it.hasNext()) {
			                Row userRow = (Row) it.next();
			                // Any value other than the text "true" counts as disabled.
			                if ("true".equals(userRow.get("DISPLAYLOGOINPO").toString())) {//No I18N
			                	logoEnabled = Boolean.TRUE;
			                	CacheManager.getCacheRepository().addToCache( "LOGOENABLED",Boolean.TRUE, tableName);
			                }else{
			                	logoEnabled = Boolean.FALSE;
			                	CacheManager.getCacheRepository().addToCache( "LOGOENABLED",Boolean.FALSE, tableName);
			                }
		            }
			}   
		}
		return (logoEnabled==null?false:logoEnabled);
	}
	
	/**
	 * Only the first matching report row is retitled. If no row matches, nothing is written.
	 */
	public static void updateTitle(String reportId, String reportTitle) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Details"));
        sql.addSelectColumn(new Column("CustomReport_Details", "*"));//No I18N
        Column column1 = new Column("CustomReport_Details","REPORTID");//No I18N
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("CustomReport_Details")) {//No I18N
            Iterator it = dObject.getRows("CustomReport_Details");//No I18N
            if (it.hasNext()) {
                Row userRow = (Row) it.next();
                userRow.set("REPORT_TITLE", reportTitle);
                dObject.updateRow(userRow);
                // The change is persisted through the remote persistence service; updateRow alone
                // only marks the row in the in-memory DataObject.
                ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
            }
    }
	}
	
	/**
	 * Module ids come back as strings, in the order the rows are returned.
	 */
	public Vector getAvailableModules(String reportTypeId) throws Exception {
		Vector v = new Vector();
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportModuleMapping"));
        sql.addSelectColumn(new Column("ReportModuleMapping", "*"));//No I18N
        Column column1 = new Column("ReportModuleMapping", "TYPE_ID");//No I18N
        Criteria cri = new Criteria(column1,reportTypeId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("ReportModuleMapping")) {//No I18N
            Iterator it = dObject.getRows("ReportModuleMapping");//No I18N
            while(it.hasNext()) {
                Row userRow = (Row) it.next();
                v.add(userRow.get("MODULE_ID").toString());
            }
    }
		return v;
	}
	
	/**
	 * Returns null when no report with this id exists.
	 */
	public String getFolderID(String reportId) throws Exception {
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReport_Details"));
        sql.addSelectColumn(new Column("CustomReport_Details", "REPORTID"));//No I18N
        sql.addSelectColumn(new Column("CustomReport_Details", "FOLDER_ID"));//No I18N
        Column column1 = new Column("CustomReport_Details","REPORTID");//No I18N
        Criteria cri = new Criteria(column1, reportId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("CustomReport_Details")) {//No I18N
        		Iterator it = dObject.getRows("CustomReport_Details");//No I18N
        		if (it.hasNext()) {                 
                        Row userRow = (Row) it.next();
                        return userRow.get("FOLDER_ID").toString();//No I18N
                }
        }
		return null;
	}
	
	/**
	 * Column ids for all the given sub-reports are merged into one list, in row order, and may
	 * repeat across sub-reports.
	 */
	public ArrayList getSubReportColumnIds(Long[] subreportIds) throws Exception{
        ArrayList v=new ArrayList();	
        SelectQueryImpl sql = new SelectQueryImpl(new Table("SubReportColumns"));
        sql.addSelectColumn(new Column("SubReportColumns", "*"));//No I18N
        Column column1 = new Column("SubReportColumns","SUBREPORT_ID");//No I18N
        Criteria cri = new Criteria(column1, subreportIds, 8);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("SubReportColumns")) {//No I18N
                        Iterator it = dObject.getRows("SubReportColumns");//No I18N
                        while(it.hasNext()) {
                                Row userRow = (Row) it.next();
                                v.add((Long)userRow.get("COLUMN_ID"));
                        }
        }
        return v;
}
	
	/**
	 * Columns come from summary reports of this module or of its parent module. When
	 * filterDisplayCols is set, only columns whose DISPLAY_STATUS is true are kept.
	 */
	public ArrayList getMainReportColumnIds(Long moduleId, boolean filterDisplayCols) throws Exception {
        ArrayList v=new ArrayList();	
        SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
        sql.addSelectColumn(new Column("Report_Modules", "*"));//No I18N
        Column column = new Column("Report_Modules", "MODULE_ID");//No I18N
        Criteria cri = new Criteria(column, moduleId, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        String parentId = null;
        if(dObject.containsTable("Report_Modules")){//No I18N
    		Iterator it = dObject.getRows("Report_Modules");//No I18N
    		if(it.hasNext()) {
    			Row userRow = (Row) it.next();
    			Long tmp_id = (Long)userRow.get("PARENT_ID");
    			if(tmp_id != null) {
    				 parentId =tmp_id.toString();
    			}
    		}
    	}	
        // The first query's DataObject is replaced here, so only this result is read below.
        sql = new SelectQueryImpl(new Table("SummaryMainReportDetails"));
        sql.addSelectColumn(new Column("SummaryMainReportColumns","*"));//No I18N
        String[] bs = {"REPORTID"};
        String[] rf = {"REPORTID"};
        Join join1 = new Join("SummaryMainReportDetails", "SummaryMainReportColumns", bs, rf, 2);//No I18N
        sql.addJoin(join1);
        Column column1 = new Column("SummaryMainReportDetails", "MODULE_ID");//No I18N
        cri = new Criteria(column1, moduleId, 0);
        if(parentId != null) {
        	cri = cri.or(column1, parentId, 0);
        }
        if(filterDisplayCols){
        		String[] bs1 = {"COLUMN_ID"};//No I18N
        		String[] rf1 = {"COLUMN_ID"};//No I18N
        		Join join2 = new Join("SummaryMainReportColumns", "ReportColumnDetails", bs1, rf1, 2);//No I18N
        		sql.addJoin(join2);      
        		Column column2 = new Column("ReportColumnDetails", "DISPLAY_STATUS");//No I18N
        		cri = cri.and(column2, new Boolean(true), 0);
        }
        sql.setCriteria(cri);
        RelationalAPI.getInstance().getSelectSQL(sql);
        dObject = DataAccess.get(sql);
        if (dObject.containsTable("SummaryMainReportColumns")) {//No I18N
                       Iterator it = dObject.getRows("SummaryMainReportColumns");//No I18N
                        while(it.hasNext()) {
                                Row userRow = (Row) it.next();
                                v.add((Long)userRow.get("COLUMN_ID"));
                        }
        }
        return v;
}
	
	/**
	 * Only the first mapping row is read, and an empty map means no match. A null REPORT_TITLE,
	 * ICON_FILE or MAP2 throws on toString.
	 */
	public HashMap getSubReportMappingDetails(Long subreportIds) throws Exception{
        HashMap hash=new LinkedHashMap(2);	
	SelectQueryImpl sql = new SelectQueryImpl(new Table("SubReportMapping"));
        sql.addSelectColumn(new Column("SubReportMapping", "*"));
        Column column1 = new Column("SubReportMapping","SUBREPORT_ID");
        Criteria cri = new Criteria(column1, subreportIds, 0);
        sql.setCriteria(cri);
        DataObject dObject = DataAccess.get(sql);
        if (dObject.containsTable("SubReportMapping")) {
                        Iterator it = dObject.getRows("SubReportMapping");
                        if (it.hasNext()) {
                                Row userRow = (Row) it.next();
                                hash.put("REPORT_TITLE",userRow.get("REPORT_TITLE").toString());
                                hash.put("ICON_FILE",userRow.get("ICON_FILE").toString());
                                hash.put("MAP2",userRow.get("MAP2").toString());
                        }
        }
        return hash;
}
	
	/**
	 * Delegates to the array version with a single id.
	 */
	public ArrayList getSubReportColumnIds(Long subreportIds) throws Exception{
        return getSubReportColumnIds(new Long[] {subreportIds});
}
	
	/**
	 * Returns null, not an empty array, for an empty Vector. An entry whose text is blank leaves a
	 * null slot at that index, so the array length always equals the Vector size. Non-numeric text
	 * throws NumberFormatException.
	 */
	public Long[] toLongArray(Vector v) {
    		Long[] tmp = null;
    		int len = v.size();
    		if(len > 0) {
    			tmp = new Long[len];
    			String tmp_str = null;
    			for(int i=0 ;i<len; i++) {
    				tmp_str = v.get(i).toString();
    				if(!"".equals(tmp_str.trim())) {//No I18N
    					tmp[i] = new Long(v.get(i).toString());
    				}
    			}
    		}
    		return tmp;
    	}
	
	/**
	 * Same conversion for an ArrayList: null for an empty list, a null slot for each blank entry,
	 * and an exception for non-numeric text.
	 */
	public Long[] toLongArray(ArrayList v) {
		Long[] tmp = null;
		int len = v.size();
		if(len > 0) {
			tmp = new Long[len];
			String tmp_str = null;
			for(int i=0 ;i<len; i++) {
				tmp_str = v.get(i).toString();
				if(!"".equals(tmp_str.trim())) {//No I18N
					tmp[i] = new Long(v.get(i).toString());					
				}
			}
		}
		return tmp;
	}
	
	/**
	 * Delegates to the Object[] overload with the list contents.
	 */
	public HashMap getColumnTableDetails(ArrayList colIds, Locale locale) throws Exception{
		return getColumnTableDetails(colIds.toArray(), locale);
	}
	
	/**
	 * Returns the ids of columns referenced by the hyperlink URLs configured for the given
	 * columns. Any exception is printed and swallowed, so the caller may get a partial or empty
	 * list rather than an error.
	 */
	public ArrayList getHrefColumnIDs(ArrayList scolids) throws Exception {
		ArrayList colids = new ArrayList();
		try{
			SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportColumnDetails"));
			String[] bs1 = {"HREFID"};
			String[] rf1 = {"HREFID"};
			Join join1 = new Join("ReportColumnDetails", "HyperlinkConfiguration", bs1, rf1, 2);
			sql.addJoin(join1);    
			sql.addSelectColumn(new Column("ReportColumnDetails", "*"));
		    sql.addSelectColumn(new Column("HyperlinkConfiguration", "*"));
		    Column column = new Column("ReportColumnDetails", "COLUMN_ID");
		    // Rows are limited to the given column ids and, through the added HREFID condition, to
		    // columns whose hyperlink configuration row matches.
		    Criteria cri = new Criteria(column, scolids.toArray(), 8);
		    column = new Column("HyperlinkConfiguration", "HREFID");
		    cri = cri.and(new Criteria(column, null, 1));
		    sql.setCriteria(cri);
		    DataObject dObject = null;
		    dObject = DataAccess.get(sql);
		    if (dObject.containsTable("HyperlinkConfiguration")) {//No I18N
		        Iterator it = dObject.getRows("HyperlinkConfiguration");
		        while(it.hasNext()) {
		                        Row userRow = (Row) it.next();
		                        String url = (String)userRow.get("URL");
		                        addColumn(url, colids);
		        }        
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return colids;
	}
	// Collects the column ids referenced as $F{id} in the URL.
	private void addColumn(String url, ArrayList colids) throws Exception
	{
		int indexs = url.indexOf("$F{");
		int indexe = -1;
		while(indexs >=0){
			indexe = url.indexOf("}", indexs);
			String colId = url.substring(indexs+3, indexe);
			Long id = new Long(colId.trim());
			if(!colids.contains(id)){
				colids.add(id);
			}
			// The next search starts at the closing brace, so tokens are read left to right and
			// none is read twice.
			indexs = url.indexOf("$F{", indexe);
		}
	}
    }
