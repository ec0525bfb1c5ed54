/*
 * Builds the report designer for a user, using a class named in the CustomReportSettings table
 * when one is set and CoreReportDesigner otherwise. getReportDesignerClass reads that name from a
 * cache tied to the table, querying it on a miss.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class DesignerObject
{
  public static CoreReportDesigner getDesignerObject(Long userId) throws Exception
  {
	CoreReportDesigner crd = null;
	try
	{
		String reportDesignerClass = getReportDesignerClass();
		if(reportDesignerClass != null)
		{
			// The named class needs a public no-argument constructor and must be a
			// CoreReportDesigner; any failure here or in the lookup is printed and falls back to
			// the core designer.
			Class cobj = Class.forName(reportDesignerClass);
			crd = (CoreReportDesigner)cobj.newInstance();
			crd.setUserID(userId);
		}
		else
			crd = new CoreReportDesigner(userId);
	}
	catch(Exception e)
	{
		e.printStackTrace();
		crd = new CoreReportDesigner(userId);
	}	
	return crd;
  }
  private static String getReportDesignerClass() throws Exception
  {
  	List tableName = new ArrayList(1);
	tableName.add("CustomReportSettings");
	String handleClass = (String) CacheManager.getCacheRepository().getFromCache("REPORTDESIGNER", tableName, true);
	if(handleClass == null)
	{
		SelectQueryImpl sql = new SelectQueryImpl(new Table("CustomReportSettings"));
 		sql.addSelectColumn(new Column("CustomReportSettings","*"));
 		
 		Row row = null;
 		
	 	DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
	 	
	 	if(dObject.containsTable("CustomReportSettings"))
	 	{
	 		 row = dObject.getFirstRow("CustomReportSettings");
	 		 handleClass = (String) row.get("REPORTDESIGNERCLASS"); 
	 	}
	 	// A null name is cached too, but a null read counts as a miss, so the table is queried
	 	// again while no class is set.
	 	CacheManager.getCacheRepository().addToCache("REPORTDESIGNER", handleClass, tableName);
	}
	return handleClass;
  }
}
