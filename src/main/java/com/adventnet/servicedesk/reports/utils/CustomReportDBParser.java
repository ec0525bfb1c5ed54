/*
 * Works out which sub-module tables a report on a module must join, reading module, sub-module and
 * column metadata through the persistence service. getJoinTables finds the module's base
 * sub-module and loads join details for the module and its parent. parseTables then follows column
 * mappings from sub-module to sub-module, depth first. Mapped sub-modules wait in data along the
 * current path and move into result only when a selected column is met at or below them.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

public class CustomReportDBParser
{
/**
 * Sub-module id string to its TableData, covering the module and its parent module.
 */
private HashMap join_table_details = null;
/**
 * Pending joins keyed by mapped sub-module id, kept in path order so flushed joins reach result
 * parent before child; only the keys are read.
 */
private HashMap data = new LinkedHashMap();
private Vector result = new Vector();
/**
 * Column ids as Long; null or empty makes every level count as selected, so every reachable mapped
 * sub-module with columns is joined.
 */
private ArrayList selectedCols = null;
private String joinon = null;
/**
 * Overwritten by each recursive call; an iteration reads them only before it recurses.
 */
private String map_id,col_id;
 public Vector getJoinTables(Long mid,ArrayList selectedCols)throws Exception
 {
 	this.selectedCols = selectedCols;
 	// Throws when the module row or its BASE_SMID is missing; a value of zero or less skips the
 	// walk, so nothing is added to result.
 	long smid = getBaseSubModuleID(mid);
 	if(smid > 0)
	{
		join_table_details = getJoinTableDetails(mid);
		HashMap col_details = getSubModuleColumnDetails(String.valueOf(smid));
		result.add(join_table_details.get(String.valueOf(smid)));		
		if(col_details.size() > 0)
			parseTables(col_details);
	}

	return result;
 }
 // Follows mapped sub modules recursively; pending joins are added to the result once a selected column is reached.
 private void parseTables(HashMap col_details)throws Exception
 {
 	// Example: base B has column c1 mapped to S1, and S1 has c2 mapped to S2, where a selected
 	// column lives; S1 then S2 are queued and the S2 level flushes both, giving B, S1, S2. With
 	// nothing selected in S2, each level drops its own entry on return and result holds B alone.
 	boolean first=false;
 	String smid = "-1";

	Set st = col_details.keySet();
 	int l = col_details.size();
	if(selectedCols == null || selectedCols.size() == 0)
	{
		first = true;

	}
	Iterator it = st.iterator();
	 
        while(it.hasNext() ) 
        {
              ColumnData nd = (ColumnData)col_details.get(it.next());
		map_id = nd.MAP2SUBMODULE;
		col_id = nd.COLUMN_ID;
		smid = nd.SMID;		
		// Ids are matched as Long objects, so a list of Integer or String ids never matches.
		if(selectedCols != null && selectedCols.contains(new Long(col_id)))
		{
			first = true;
		}
		if(!map_id.equals("-1"))
		{
			// The join type recorded is that of the sub-module owning this column.
			joinon = ((TableData)(join_table_details.get(nd.SMID))).JOIN_TYPE;	
			HashMap tmp = getSubModuleColumnDetails(map_id);
			if(tmp.size() > 0) 
			{
				data.put(map_id,joinon);		
				parseTables(tmp);
			}			
		}
	}
	if(first)
	{
			Set col = data.keySet();	
			if(col.size() > 0)
			{
				// Keys are copied to an array so entries can be removed without iterating the live
				// key set.
				Object obj[] = col.toArray();
				if(obj!= null && obj.length > 0)
				{
					int l1 = obj.length;
					for(int i=0;i<l1;i++)
					{
						result.add(join_table_details.get(obj[i]));
					}

					for(int i=0;i<l1;i++)
					{
						data.remove(obj[i]);
					}
				}
			}
	}
 	else
 	{
		// All columns passed in share one SUBMODULE_ID, so this drops this level's own queued
		// entry and leaves the path above it pending.
		if(!smid.equals("-1"))			
			data.remove(smid);
 	}
	
 }
 /**
  * Throws if the row or BASE_SMID is absent, including when no Report_Modules table comes back.
  */
 private Long getBaseSubModuleID(Long moduleId)throws Exception
 {
	Long smid = null;
	SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
	sql.addSelectColumn(new Column("Report_Modules","MODULE_ID"));
	sql.addSelectColumn(new Column("Report_Modules","BASE_SMID"));
	Column column1 = new Column("Report_Modules","MODULE_ID");
	Criteria cri = new Criteria(column1,moduleId,0);
	sql.setCriteria(cri);

	DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
	if(dObject.containsTable("Report_Modules"))
	{
		Iterator it = dObject.getRows("Report_Modules");
		if(it.hasNext())
		{
		  Row userRow = (Row)it.next();
		  smid = (Long) userRow.get("BASE_SMID"); 
		}
		else
		{
			throw new Exception("Sub module not found !!!");	
		}
	}	
	if(smid == null)
		throw new Exception("Sub module not found !!!");
 return smid;
 }
 /**
  * Collects ReportSubModules rows for the module and, when its row has a PARENT_ID, for that
  * parent too, keyed by SUBMODULE_ID string.
  */
 private HashMap getJoinTableDetails(Long moduleId)throws Exception
 {
	 	HashMap hash = new LinkedHashMap();
	 	
	 	SelectQueryImpl sql = new SelectQueryImpl(new Table("Report_Modules"));
 		sql.addSelectColumn(new Column("Report_Modules","*"));
 		Column column = new Column("Report_Modules","MODULE_ID");
 		Criteria cri = new Criteria(column,moduleId,0);
		sql.setCriteria(cri);
 
	 	DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);	
		String parent_id = null;	
		
	 	if(dObject.containsTable("Report_Modules"))
	 	{
	 		 Iterator it = dObject.getRows("Report_Modules");
			 if(it.hasNext())
	 		 {
				 Row userRow = (Row)it.next();
				 Long tmp_id = (Long) userRow.get("PARENT_ID"); 
				 if(tmp_id != null)
					parent_id = tmp_id.toString();
			 }
			
	 	}		
		 sql = new SelectQueryImpl(new Table("ReportSubModules"));
 		 sql.addSelectColumn(new Column("ReportSubModules","SUBMODULE_ID"));
 		 sql.addSelectColumn(new Column("ReportSubModules","TABLE_NAME"));
 		 sql.addSelectColumn(new Column("ReportSubModules","TABLE_ALIAS"));
 		 sql.addSelectColumn(new Column("ReportSubModules","CRITERIA"));
 		 sql.addSelectColumn(new Column("ReportSubModules","JOIN_TYPE"));
 		 sql.addSelectColumn(new Column("ReportSubModules","CUSTOM_CRITERIA"));
	 	Column column1 = new Column("ReportSubModules","MODULE_ID");
 		cri = new Criteria(column1,moduleId,0);
	 	if(parent_id != null)
 		{
			Column column2 = new Column("ReportSubModules","MODULE_ID");
			cri = cri.or(new Criteria(column2,parent_id,0));
 		}
 		sql.setCriteria(cri);
 		
		dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);	
		
		if(dObject.containsTable("ReportSubModules"))
		{
			Iterator it = dObject.getRows("ReportSubModules");
			TableData td = null;
			while(it.hasNext() ) 
			 {
		    	Row userRow = (Row)it.next();
				td = new TableData();
					   td.SMID = userRow.get("SUBMODULE_ID").toString();
		    	td.TABLENAME = (String) userRow.get("TABLE_NAME"); 
		    	td.ALIAS = (String) userRow.get("TABLE_ALIAS"); 
		    	td.CRITERIA = (String) userRow.get("CRITERIA");  
		    	td.JOIN_TYPE = (String) userRow.get("JOIN_TYPE");  
		    	td.CUSTOM_CRITERIA = (String) userRow.get("CUSTOM_CRITERIA");  
			  	hash.put(td.SMID,td); 
			 }
		}	
		return hash;	
 }


 /**
  * Columns come keyed by COLUMN_ID in ORDERID order, which the LinkedHashMap keeps for the walk;
  * toString on each field means any null column value throws.
  */
 private HashMap getSubModuleColumnDetails(String smid)throws Exception
 {
		 HashMap hash = new LinkedHashMap();
	 	
	 	SelectQueryImpl sql = new SelectQueryImpl(new Table("ReportColumnDetails"));
 		sql.addSelectColumn(new Column("ReportColumnDetails","*"));
		sql.addSortColumn(new SortColumn("ReportColumnDetails","ORDERID",true));
 		Column column1 = new Column("ReportColumnDetails","SUBMODULE_ID");
 		Criteria cri = new Criteria(column1,smid,0);
		sql.setCriteria(cri);
		
		DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);	
		if(dObject.containsTable("ReportColumnDetails"))
		{
			Iterator it = dObject.getRows("ReportColumnDetails");
			ColumnData cd = null;
			while(it.hasNext() ) 
			{
		    	Row userRow = (Row)it.next();
				cd = new ColumnData();
			  	cd.COLUMN_ID = userRow.get("COLUMN_ID").toString();
			  	cd.SMID = userRow.get("SUBMODULE_ID").toString();
			  	cd.COLUMN_NAME = userRow.get("COLUMN_NAME").toString();
			  	cd.DISPLAY_NAME = userRow.get("DISPLAY_NAME").toString();
			  	cd.DISPLAY_STATUS = userRow.get("DISPLAY_STATUS").toString();
			  	cd.MAP2SUBMODULE = userRow.get("MAP2SUBMODULE").toString();
			  	cd.DATA_TYPE = userRow.get("DATA_TYPE").toString();
			  	hash.put(cd.COLUMN_ID,cd);
			 }
		}	
		return hash;	
 }

}
