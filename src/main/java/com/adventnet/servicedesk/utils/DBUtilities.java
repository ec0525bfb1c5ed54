/*
 * Provides one shared helper object for reading and writing database tables, either through two
 * persistence handles or through raw SQL strings over JDBC. The persistence-layer methods build
 * Criteria, SelectQueryImpl or UpdateQueryImpl objects, run them through persistenceRemote (or
 * purePersistenceRemote in the PP variants), and reshape the returned DataObject rows into
 * Hashtables, Vectors or single values. Many overloads only add a step and then delegate: sorted
 * and value-list variants build a Criteria and call the plain getRows or getResultVector forms.
 * The raw-SQL methods open a Connection from RelationalAPI for each call, read the ResultSet
 * positionally by column index, and close everything in finally blocks. Callers reach every method
 * through getInstance, so all of them share the same pair of handles.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.AlphabeticSortImpl;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * Instance state is only the two persistence handles, set once in the constructor and never
 * reassigned, so every caller of getInstance works through the same pair.
 */
public class DBUtilities {
	/**
	 * Handle behind every persistence-layer read and write here except the PP variants and
	 * getProductList1, which looks up its own handle from ResourcesUtil.
	 */
	private PersistenceRemote persistenceRemote = null;
    /**
     * Read only by getRowsPP, and through it by getResultObjectPP.
     */
    private PersistenceRemote purePersistenceRemote = null;
	/**
	 * Stays null until the first getInstance call constructs an instance successfully.
	 */
	private static DBUtilities dbUtilities = null;
	private static Logger logger = Logger.getLogger(DBUtilities.class.getName());
	
	/**
	 * If ResourcesUtil throws, the exception leaves getInstance before the assignment, so
	 * dbUtilities stays null and the next call tries again.
	 */
	private DBUtilities() throws Exception
	{
		persistenceRemote = ResourcesUtil.getInstance( ).getPersistenceRemote();
        purePersistenceRemote = ResourcesUtil.getInstance( ).getPurePersistenceRemote();
	}

	/**
	 * Creates the instance on first use and returns that same object on every later call.
	 */
	public static DBUtilities getInstance() throws  Exception
	{
		if(dbUtilities==null)
		{
			dbUtilities = new DBUtilities();
		}
		return dbUtilities;
	}
    
    /**
     * Builds a Row holding only the given key column and value, and asks persistenceRemote for the
     * rows of tableName that match it; the result is returned as is, with no check for emptiness.
     */
    public synchronized DataObject getFieldValue (String tableName, String pkField, Object pkValue) throws Exception {
                      Row row=new Row(tableName);
                      row.set(pkField,pkValue);
                      DataObject dobj = null;
                      dobj=persistenceRemote.get(tableName,row);
                      return dobj;
    }




	public  DataObject getRows(String tableName,Criteria criteria) throws Exception
	{
		return persistenceRemote.get(tableName,criteria);
	}

    public  DataObject getRowsPP(String tableName,Criteria criteria) throws Exception
    {
        return purePersistenceRemote.get(tableName,criteria);
    }

	/**
	 * Wraps the column name as a Column of tableName and delegates to the Column overload below.
	 */
	public  DataObject getRows(String tableName,Criteria criteria, String sortCol, boolean isAscending,int noOfRows) throws Exception
	{
		return getRows(tableName, criteria,new Column(tableName,sortCol), isAscending,noOfRows);
	}



	/**
	 * Selects every column of tableName, filtered by criteria and ordered by one column; a
	 * positive noOfRows adds Range(1, noOfRows), e.g. 10 gives Range(1,10), while zero or a
	 * negative value leaves the query without a range.
	 */
	public  DataObject getRows(String tableName,Criteria criteria, Column col, boolean isAscending,int noOfRows) throws Exception
	{
			SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));
		sql.addSelectColumn(new Column(tableName,"*"));
		sql.setCriteria(criteria);
		sql.addSortColumn(new SortColumn(col, isAscending));
		if(noOfRows>0)
			sql.setRange(new Range(1,noOfRows));
       return persistenceRemote.get(sql);
	}
	/**
	 * columnVec holds column names as Strings and sortOrderVec holds a Boolean at the same index;
	 * e.g. ["A","B"] with [TRUE, FALSE] adds A with true, then B with false. If either Vector is
	 * null no sort is added, and sortOrderVec needs at least as many entries as columnVec or
	 * elementAt throws.
	 */
	public  DataObject getRows(String tableName,Criteria criteria, Vector columnVec, Vector sortOrderVec,int noOfRows) throws Exception
	{
			SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));
		sql.addSelectColumn(new Column(tableName,"*"));
		sql.setCriteria(criteria);
		boolean isAscending=true;
		if(columnVec!=null && sortOrderVec!=null){
			for(int k=0;k<columnVec.size();k++)
			{
				String c=(String)columnVec.elementAt(k);
				Column col=new Column(tableName,c);
				Boolean bl=(Boolean) sortOrderVec.elementAt(k);
				isAscending=bl.booleanValue();
				sql.addSortColumn(new SortColumn(col, isAscending));
			}
		}

		if(noOfRows>0)
			sql.setRange(new Range(1,noOfRows));
		return persistenceRemote.get(sql);
	}

	/**
	 * Returns the first row of tableName among those matching criteria, or null when the
	 * DataObject has no rows.
	 */
	public  Row getTheFirstRow(String tableName,Criteria criteria) throws Exception
	{
		DataObject dobj = getRows(tableName,criteria);
		logger.log(Level.FINE,"getTheFirstRow : dobj : "+dobj);
		if(!dobj.isEmpty())
			{
				return dobj.getFirstRow(tableName);
			}
			return null;
	}

	/**
	 * Maps keyCol to valueCol for each matching row; when two rows share a key, the later row
	 * overwrites the earlier. Hashtable.put throws NullPointerException on a null key or value, so
	 * a row with null in either column makes the whole call fail.
	 */
	public Hashtable getKeyValueListAsHashtable(String tableName,Criteria criteria, String keyCol, String valueCol)throws Exception
	{
		// All argument checks in this class throw a ServiceDeskException carrying the same error
		// code, after logging at SEVERE.
		if(tableName==null || keyCol==null || valueCol==null)
		{
			logger.log(Level.SEVERE,"One or more of the following (TABLENAME, KEYCOLUMN, VALUECOLUMN) is null");
			
			ServiceDeskException sde = new ServiceDeskException(
				"Invalid argument : One or more of the following (TABLENAME, KEYCOLUMN, VALUECOLUMN) is null.");
			sde.setErrorCode(18008);
			throw sde;
		}

		Hashtable pts=new Hashtable();
		Iterator it = getRows(tableName,criteria).getRows(tableName);
		while(it.hasNext())
		{
			Row row = (Row)it.next();
			pts.put(
				row.get(keyCol),
				row.get(valueCol)
			);
		}
		return pts;
	}

	/**
	 * Returns one Hashtable per matching row, built by createRowHash.
	 */
	public Vector getResultAsVectorOfHashtable(String tableName,Criteria criteria) throws Exception
	{
		if(tableName==null )
		{
			logger.log(Level.SEVERE,"TABLENAME cannot be null");
			
			ServiceDeskException sde = new ServiceDeskException(
				"TABLENAME cannot be null.");
			sde.setErrorCode(18008);
			throw sde;
		}
		return createRowHash(getRows(tableName,criteria),tableName);

	}

	/**
	 * Same as above, but rows come from the single-column sorted getRows, so the Vector follows
	 * that sort order and rowsNeeded limit.
	 */
	public  Vector getResultAsVectorOfHashtable(String tableName,Criteria criteria, String column, boolean isAscending,int rowsNeeded) throws Exception
	{
		if(tableName==null )
		{
			logger.log(Level.SEVERE,"TABLENAME cannot be null");
			
			ServiceDeskException sde = new ServiceDeskException(
				"TABLENAME cannot be null.");
			sde.setErrorCode(18008);
			throw sde;
		}

		return createRowHash(getRows(tableName,criteria,column,isAscending,rowsNeeded),tableName);
	}

	/**
	 * Same as above, with several sort columns; the column and isAscending Vectors follow the
	 * pairing rules of the Vector overload of getRows.
	 */
	public  Vector getResultAsVectorOfHashtable(String tableName,Criteria criteria, Vector column, Vector isAscending,int rowsNeeded) throws Exception
	{
		if(tableName==null )
		{
			logger.log(Level.SEVERE,"TABLENAME cannot be null");
			
			ServiceDeskException sde = new ServiceDeskException(
				"TABLENAME cannot be null.");
			sde.setErrorCode(18008);
			throw sde;
		}
		return createRowHash(getRows(tableName,criteria,column,isAscending,rowsNeeded),tableName);
	}

	/**
	 * Turns each row of tableName in dobj into a Hashtable from column name to value, in the
	 * DataObject's iteration order; a row whose columns are all null still adds an empty
	 * Hashtable, so the Vector size equals the row count.
	 */
	public  Vector createRowHash(DataObject dobj,String tableName) throws Exception
	{
		Vector vtrOfHtb = new Vector();
		Iterator it = dobj.getRows(tableName);
		while(it.hasNext()){
			Hashtable htb = new Hashtable();
			Row row = (Row)it.next();
			// getColumns returns the row's column names, which are cast to String below as the
			// Hashtable keys.
			java.util.List lt = row.getColumns();
			Object[] itemList = lt.toArray();


			for(int k=0;k<itemList.length;k++){


  			  		// Null column values are left out of the hashtable
  			  		String skey  =(String)itemList[k];
  			  		logger.log(Level.FINE,"skey : "+skey);


				Object svalue =row.get(itemList[k].toString());
				logger.log(Level.FINE,"svalue : "+svalue);
				// Besides leaving nulls out, this check keeps Hashtable.put from throwing
				// NullPointerException on a null value.
				if(svalue!=null){
					htb.put(skey,svalue);
				}
			}

  			vtrOfHtb.addElement(htb);
  		}
  		logger.log(Level.FINE,"vtrOfHtb : "+vtrOfHtb);
  		return vtrOfHtb;
	}

	/**
	 * Collects colName from every matching row in row order; duplicates are kept, and null values
	 * are added too, since Vector accepts null.
	 */
	public  Vector getResultVector(String tableName,Criteria criteria,String colName) throws Exception
	{
		if(tableName==null || colName==null)
		{
			logger.log(Level.SEVERE,"TABLENAME, COLUMNNAME should not be null");
			
			ServiceDeskException sde = new ServiceDeskException(
				"TABLENAME & COLUMNNAME should not be null.");
			sde.setErrorCode(18008);
			throw sde;
		}

		Vector vtr = new Vector();
		Iterator it = getRows(tableName,criteria).getRows(tableName);
		while(it.hasNext())
		{
			Row row = (Row)it.next();
			Object key=row.get(colName);
			vtr.addElement(key);
		}
		logger.log(Level.FINE," vtr " +vtr);
		return vtr;

	}

	/**
	 * ORs together one criterion per entry of valueList on colName, then ANDs in the caller's
	 * criteria. For example, values [1,2,3] with criteria C give ((col,1) or (col,2) or (col,3))
	 * and C, and the result is colName from each row that matches.
	 */
	public  Vector getResultVector(String tableName,Criteria criteria,String colName,Vector valueList) throws Exception
	{
		if(tableName==null || colName==null || valueList==null)
		{
			logger.log(Level.SEVERE,"TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null");
			
			ServiceDeskException sde = new ServiceDeskException(
				"TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null.");
			sde.setErrorCode(18008);
			throw sde;
		}
		Criteria netCriteria = null;
		Column col = new Column(tableName,colName);
		for(int p=0;p<valueList.size();p++)
		{
			Object eachVal = valueList.elementAt(p);
			// Each value gets its own Criteria with comparator code 0; the value is passed as is,
			// so its type must suit the column.
			Criteria eachCriteria = new Criteria(col,eachVal,0);
			logger.log(Level.FINE,"netcriteria"+p+" : "+netCriteria);
			logger.log(Level.FINE,"eachcriteria"+p+" : "+eachCriteria);
			if(netCriteria==null)
			{
				logger.log(Level.FINE,"Inside null");
				netCriteria = eachCriteria;
			}
			else
			{
				logger.log(Level.FINE,"Inside not null");
				netCriteria = netCriteria.or(eachCriteria);
			}
		}
		logger.log(Level.FINE,"netCritt : "+netCriteria);
		logger.log(Level.FINE," criteria "+criteria);
		// An empty valueList leaves netCriteria null; returning an empty Vector here means no
		// query runs, instead of a query built from a null or caller-only criteria.
		if(netCriteria==null)
		{
			return new Vector();
		}
		if(criteria!=null)
		{
			netCriteria = netCriteria.and(criteria);
		}
		logger.log(Level.FINE,"netCritt : 111111111111 "+netCriteria);
		return getResultVector(tableName,netCriteria,colName);
	}
	/**
	 * Builds the same OR-of-values filter on colName as the overload above, but returns the
	 * valName column of the matching rows, so one column filters and another is read.
	 */
	public  Vector getResultVector(String tableName,Criteria criteria,String colName,String valName,Vector valueList) throws Exception
	{
		if(tableName==null || colName==null || valueList==null)
		{
			logger.log(Level.SEVERE,"TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null");
			
			ServiceDeskException sde = new ServiceDeskException(
				"TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null.");
			sde.setErrorCode(18008);
			throw sde;
		}
		Criteria netCriteria = null;
		Column col = new Column(tableName,colName);
		for(int p=0;p<valueList.size();p++)
		{
			Object eachVal = valueList.elementAt(p);
			Criteria eachCriteria = new Criteria(col,eachVal,0);
			logger.log(Level.FINE,"netcriteria"+p+" : "+netCriteria);
			logger.log(Level.FINE,"eachcriteria"+p+" : "+eachCriteria);
			if(netCriteria==null)
			{
				logger.log(Level.FINE,"Inside null");
				netCriteria = eachCriteria;
			}
			else
			{
				logger.log(Level.FINE,"Inside not null");
				netCriteria = netCriteria.or(eachCriteria);
			}
		}
		logger.log(Level.FINE,"netCritt : "+netCriteria);
		logger.log(Level.FINE," criteria "+criteria);
		if(netCriteria==null)
		{
			return new Vector();
		}
		if(criteria!=null)
		{
			netCriteria = netCriteria.and(criteria);
		}
		logger.log(Level.FINE,"netCritt : 111111111111 "+netCriteria);
		return getResultVector(tableName,netCriteria,valName);
	}


	/**
	 * Builds the OR-of-values filter on colName with no extra criteria and returns the matching
	 * rows as Hashtables; an empty valueList returns an empty Vector without querying.
	 */
	public  Vector getResultAsVectorOfHashtable(String tableName,String colName,Vector valueList) throws Exception
	{
		if(tableName==null || colName==null || valueList==null)
		{
			logger.log(Level.SEVERE,"TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null");
			
			ServiceDeskException sde = new ServiceDeskException(
				"TABLENAME, COLUMNNAME & VALUELIST SHOULD NOT BE null.");
			sde.setErrorCode(18008);
			throw sde;
		}
		Criteria netCriteria = null;
		Column col = new Column(tableName,colName);
		for(int p=0;p<valueList.size();p++)
		{
			Object eachVal = valueList.elementAt(p);
			Criteria eachCriteria = new Criteria(col,eachVal,0);
			logger.log(Level.FINE,"netcriteria"+p+" : "+netCriteria);
			logger.log(Level.FINE,"eachcriteria"+p+" : "+eachCriteria);
			if(netCriteria==null)
			{
				logger.log(Level.FINE,"Inside null");
				netCriteria = eachCriteria;
			}
			else
			{
				logger.log(Level.FINE,"Inside not null");
				netCriteria = netCriteria.or(eachCriteria);
			}
		}
		logger.log(Level.FINE,"netCritt : "+netCriteria);
		if(netCriteria==null)
		{
			return new Vector();
		}
		return getResultAsVectorOfHashtable(tableName,netCriteria);
	}

	/**
	 * Returns colName from the first matching row, or null when the DataObject is null or empty;
	 * if several rows match, only the first in DataObject order counts.
	 */
	public  Object getResultObject(String tableName,Criteria criteria,String colName) throws Exception
	{
		logger.log(Level.FINE,"Inside result object ...");
		if(tableName==null || colName==null)
		{
			logger.log(Level.SEVERE,"TABLENAME, COLUMNNAME should not be null");
			
			ServiceDeskException sde = new ServiceDeskException(
				"TABLENAME, COLUMNNAME should not be null.");
			sde.setErrorCode(18008);
			throw sde;
		}
		DataObject dobj = getRows(tableName,criteria);
		logger.log(Level.FINE,"dobj is : "+dobj);
		if((dobj !=null) && (!dobj.isEmpty())){
	  		Row row = dobj.getFirstRow(tableName);
			Object key=row.get(colName);
			logger.log(Level.FINE,"return value : "+key);
			return key;
		}else {
			logger.log(Level.FINE,"dobj emtpy or null.  so returning...");
			return null;
		}
	}

    /**
     * Same as getResultObject, but reads through purePersistenceRemote via getRowsPP.
     */
    public  Object getResultObjectPP(String tableName,Criteria criteria,String colName) throws Exception
    {
        logger.log(Level.FINE,"Inside result object ...");
        if(tableName==null || colName==null)
        {
            logger.log(Level.SEVERE,"TABLENAME, COLUMNNAME should not be null");
            
            ServiceDeskException sde = new ServiceDeskException(
                "TABLENAME, COLUMNNAME should not be null.");
            sde.setErrorCode(18008);
            throw sde;
        }
        DataObject dobj = getRowsPP(tableName,criteria);
        logger.log(Level.FINE,"dobj is : "+dobj);
        if((dobj !=null) && (!dobj.isEmpty())){
            Row row = dobj.getFirstRow(tableName);
            Object key=row.get(colName);
            logger.log(Level.FINE,"return value : "+key);
            return key;
        }else {
            logger.log(Level.FINE,"dobj emtpy or null.  so returning...");
            return null;
        }
    }

	/**
	 * conditionColValue is converted with new Integer, so a null or non-numeric string throws
	 * NumberFormatException before any query runs; e.g. "42" filters conditionColName against
	 * Integer 42. The result is the toString of retrieveColumn from the first matching row, or
	 * null when there is no row or the value is null.
	 */
	public String getSingleValueForField(String tableName,String conditionColName,String conditionColValue,String retrieveColumn) throws Exception{

		logger.log(Level.FINE,"tableName : "+tableName);
		logger.log(Level.FINE,"conditionColName : "+conditionColName);
		logger.log(Level.FINE,"conditionColValue : "+conditionColValue);
		logger.log(Level.FINE,"retrieveColumn : "+retrieveColumn);
		Column col=new Column(tableName,conditionColName);
		Criteria criteria=new Criteria(col,new Integer(conditionColValue),0);
		logger.log(Level.FINE,"criteria : "+criteria);
		Row row=getTheFirstRow(tableName,criteria);
		if (row == null) 
		{
			return null;
		} else {
			Object value = row.get(retrieveColumn);
			return value == null ? null : value.toString();
		}
	}
	/**
	 * Fetches rows from every listed table in a single persistence call, keyed by the given Row.
	 */
	public DataObject getRowsFromTables(List tablenames,Row userID) throws Exception
	{
		DataObject dobj=null;
		dobj= persistenceRemote.get(tablenames,userID);
		return dobj;
	}
	/**
	 * Same multi-table fetch, filtered by a Criteria instead of a Row.
	 */
	public DataObject getRowsFromTables(List tablenames,Criteria criteria) throws Exception
	{
		DataObject dobj=null;
		dobj= persistenceRemote.get(tablenames,criteria);
		return dobj;
	}
	public void delete(Row row) throws Exception
	{
                persistenceRemote.delete(row);
	}
	/**
	 * Runs a fully built SelectQuery, so the caller controls columns, joins, sorting and range.
	 */
	public DataObject getRows(SelectQuery selectQuery) throws Exception
	{
		DataObject dobj=null;
          	dobj= persistenceRemote.get(selectQuery);
	        return dobj;
	}
    
    /**
     * Copies each Hashtable entry into one new Row as column name to value and adds it in a single
     * call. A null Hashtable returns false without writing; otherwise the method returns true, and
     * any failure surfaces as an exception from add.
     */
    public synchronized boolean insertRecord(String tableName,Hashtable httb) throws Exception{
		DataObject dataObj=persistenceRemote.constructDataObject();
		Row tabRow = new Row(tableName);
		if(httb==null){
			logger.log(Level.FINE,"Insert Hashtable cannot be null");
			return false;
		}
		Enumeration ettn = httb.keys();
        	while(ettn.hasMoreElements()){
	        String colName = (String)ettn.nextElement();
	        Object colValue = httb.get(colName);
	        tabRow.set(colName,colValue);
        	}
		dataObj.addRow(tabRow);
		persistenceRemote.add(dataObj);
		return true;
    }

    /**
     * Sets one column on every row that matches critt. String values first pass through
     * getEscapedString, e.g. It's is stored as It\'s, while other types are set unchanged. Returns
     * true, or throws if the update fails.
     */
    public synchronized boolean updateColumnStatus(String tableName,String columnName,Object value,Criteria critt) throws Exception
	{
		logger.log(Level.FINE,"Going to update");
		logger.log(Level.FINE,"Setting table name to : "+tableName);
		UpdateQueryImpl uqi= new UpdateQueryImpl(tableName);
		logger.log(Level.FINE,"Setting "+columnName+" to : "+value);
		if(value instanceof String){
			uqi.setUpdateColumn(columnName,getEscapedString(value.toString()));
		}else {
			uqi.setUpdateColumn(columnName,value);
		}
		
		
		logger.log(Level.FINE,"Setting criteria as : "+critt);
		uqi.setCriteria(critt);
		logger.log(Level.FINE,"Just before updating...");
		persistenceRemote.update(uqi);
		return true;
	}
    /**
     * Same as above, but sets every column in htb within one UpdateQueryImpl; a null htb returns
     * false before any update runs, and each String value is escaped the same way.
     */
    public synchronized boolean updateColumnStatus(String tableName,Hashtable htb, Criteria critt) throws Exception
    {
        logger.log(Level.FINE,"Going to update");
        logger.log(Level.FINE,"Setting table name to : "+tableName);
        UpdateQueryImpl uqi= new UpdateQueryImpl(tableName);
        if(htb==null)
        {
            return (false);
        }
        Enumeration etn = htb.keys();
        while(etn.hasMoreElements())
        {
            String columnName = (String)etn.nextElement();
            Object value= htb.get(columnName);
            logger.log(Level.FINE,"Setting "+columnName+" to : "+value);
            if(value instanceof String)
            {
                uqi.setUpdateColumn(columnName,getEscapedString(value.toString()));
            }
            else
            {
                uqi.setUpdateColumn(columnName,value);
            }
        }

        
        logger.log(Level.FINE,"Setting criteria as : "+critt);
        uqi.setCriteria(critt);
        logger.log(Level.FINE,"Just before updating...");
        persistenceRemote.update(uqi);
        return true;
    }
 /**
  * Deletes through persistenceRemote using only the given Criteria; returns true, or throws on
  * failure.
  */
 public synchronized boolean deleteRecord(Criteria critt) throws Exception
	{
		persistenceRemote.delete(critt);
		return true;
	}


 // Prefixes double quotes, single quotes and slashes with a backslash
 public static String getEscapedString(Object textArg)
    {
        // A null argument gives null back, not an empty string.
        if(textArg==null)
        {
            return null;
        }
        String text = textArg.toString();
        StringBuffer charBuffer = new StringBuffer();
        int length;
        // Walks the text one character at a time; the loop variable named length is the current
        // index, not the string's length.
        for(length = 0; length < text.length(); length++)
        {
            char ch = text.charAt(length);
            // A matched character gets a backslash appended before it, and every character is then
            // copied. For example, a/b"c becomes a\/b\"c, while a backslash itself is copied
            // unchanged.
            switch(ch)
            {
            case 34: // '"'
            case 39: // '\''
            case 47: // '/'
                charBuffer.append('\\');
                break;
            }
            charBuffer.append(ch);
        }
        return charBuffer.toString();
    }

    /**
     * Runs a query over tableName with the given join, then reads keyCol and valueCol only from
     * the rows of tableName in the result. Duplicate keys and null values behave as in the
     * Criteria-only overload.
     */
    public Hashtable getKeyValueListAsHashtable(String tableName, Join join,Criteria criteria, String keyCol, String valueCol)throws Exception
    {
        Hashtable hash=new Hashtable();
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addJoin(join);
        sq.setCriteria(criteria);
        // The "*" column here has a null table name, unlike the table-qualified "*" used in
        // getRows.
        sq.addSelectColumn(new Column(null,"*"));
        DataObject woDO = persistenceRemote.get(sq);
        logger.log(Level.FINE," woDO "+woDO);
        Iterator it = woDO.getRows(tableName);
        while(it.hasNext())
        {
            Row row = (Row)it.next();
            if(row!=null){
            	System.out.println("DBUtilities:: KeyCol::" +row.get(keyCol));
            	System.out.println("DBUtilities:: valueCol::" +row.get(valueCol));
                hash.put(row.get(keyCol),row.get(valueCol));
            }
            
        }
        logger.log(Level.FINE,"The hashtable to be returned are "+hash);
        return hash;
    }

    /**
     * Same join query as above, but each value is looked up as a key in the resource bundle for
     * the request, and the translated text is stored against the raw key.
     */
    public Hashtable getKeyValueListAsHashtableForML(String tableName, Join join,Criteria criteria, String keyCol, String valueCol, HttpServletRequest request)throws Exception
    {
        Hashtable hash=new Hashtable();
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addJoin(join);
        sq.setCriteria(criteria);
        sq.addSelectColumn(new Column(null,"*"));
        DataObject woDO = persistenceRemote.get(sq);
        logger.log(Level.FINE," woDO "+woDO);
        Iterator it = woDO.getRows(tableName);
        while(it.hasNext())
        {
            Row row = (Row)it.next();
            if(row!=null){
            	System.out.println("DBUtilities::: keyCol" +row.get(keyCol));
            	System.out.println("DBUtilities::: keyCol" +row.get(valueCol));
            	// Falls back to the raw value when no localized text is found
            	try{
            		final String Langvalue = ResourcesUtil.getInstance().getResourceBundle(request).getString(row.get(valueCol).toString());
            		System.out.println("DBUtilities::: keyCol:: LangugaeVal"+Langvalue);
            		hash.put(row.get(keyCol),Langvalue);
            	}catch(Exception e){
            		hash.put(row.get(keyCol),row.get(valueCol));
            	}
            	
            }
            
        }
        logger.log(Level.FINE,"The hashtable to be returned are "+hash);
        return hash;
    }
    
    /**
     * Returns MODEID from the first ModeDefinition row whose MODENAME matches the pattern "*Mail*"
     * under comparator code 2, or null when none matches; the result is cast to Integer.
     */
    public Integer getEmailModeID() throws Exception
    {
    	logger.log(Level.FINE,"Getting mode...");
    	Criteria crit = new Criteria(new Column("ModeDefinition","MODENAME"),"*Mail*",2);
    	return ((Integer)getResultObject("ModeDefinition",crit,"MODEID"));
    }
    
    /**
     * Returns TECHNICIANID from the first Category_Technician row for the category, cast to Long,
     * or null when the category has none.
     */
    public Long getOwnerForCategory(Integer categoryID) throws Exception
    {
    	Criteria crit = new Criteria(new Column("Category_Technician","CATEGORYID"),categoryID,0);
    	return((Long)getResultObject("Category_Technician",crit,"TECHNICIANID"));
    }
    
    /**
     * Returns DEPTID from the first UserDepartment row for the user, cast to Integer, or null when
     * none exists.
     */
    public Integer getDepartmentOfRequester(Long userID) throws Exception
    {
    	Criteria crit = new Criteria(new Column("UserDepartment","USERID"),userID,0);
    	return ((Integer)getResultObject("UserDepartment",crit,"DEPTID"));
    	
    }
    
    /**
     * Executes qry exactly as given and collects the first column of every row, replacing null
     * with the string "Unassigned"; e.g. rows 5, null, 7 give [5, "Unassigned", 7].
     */
    public synchronized Vector getResultAsVector(String qry) throws SQLException
	{
		// Each raw-SQL method takes a new Connection from RelationalAPI and closes it in its
		// finally block, so no connection outlives a call.
		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		Vector vect = new Vector();
		try
		{
		conn = relapi.getConnection();
		stmt = conn.createStatement();
		rs = stmt.executeQuery(qry);
		while(rs.next())
		{
			Object param = rs.getObject(1);
			if(param == null)
			{
				param = "Unassigned";
			}
			vect.addElement(param);
			
		}
		}
		finally
		{
	// Closes ResultSet, Statement and Connection in that order; a SQLException from any of them is
	// printed and swallowed, so cleanup never replaces the result or an earlier exception.
	try{
			if (rs != null) {
				rs.close();
			}
			if(stmt!=null)
				stmt.close();
			if(conn!=null)
				conn.close();
	}catch(SQLException etn){
		System.out.println("Exception when trying to close db resources...");
		etn.printStackTrace();
	}
	finally
	{
		   // Calling close on a Statement that is already closed has no effect under JDBC, so this
		   // repeat matters only when the close above did not run.
		   if(stmt!=null)
		   stmt.close();
	}
		}
		return vect;
	}
	/**
	 * Maps the first column to the second column, both read as Strings, with null in either
	 * replaced by "Unassigned". A repeated key keeps its last value, e.g. rows (a,3) and (a,5)
	 * leave a mapped to 5, and Hashtable keeps no row order.
	 */
	public Hashtable getResultAsHashtable (String qry) throws SQLException
	{
		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		Hashtable dateStrVsValueCount = new Hashtable();
		String dateStr = null;
		String valueCount = null;
		try
		{
		conn = relapi.getConnection();
		stmt = conn.createStatement();
		rs = stmt.executeQuery(qry);
		while (rs.next()) {
			dateStr = rs.getString(1);
			valueCount = rs.getString(2);
			if(dateStr==null){
				dateStr="Unassigned";
			}
			if(valueCount==null){
				valueCount="Unassigned";
			}
			dateStrVsValueCount.put(dateStr, valueCount);
		}
		}
		finally
		{
	try{
			if (rs != null) {
				rs.close();
			}
			if(stmt!=null)
				stmt.close();
			if(conn!=null)
				conn.close();
	}catch(SQLException etn){
		System.out.println("Exception when trying to close db resources...");
		etn.printStackTrace();
	}
	finally
	{
		   if(stmt!=null)
		   stmt.close();
	}
		}
		return dateStrVsValueCount;
	  
	}
    
    /**
     * Returns the first column of the first row as a String, or null when the query returns no
     * rows; later rows are ignored. A SQLException from the query is printed and then rethrown to
     * the caller.
     */
    public String getResultAsString(String qry) throws SQLException
    {
    	Statement stmt = null;
		String dateStr = null;
    	RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		ResultSet rs = null;
    	try
    	{
    		conn = relapi.getConnection();
    		stmt = conn.createStatement();
    		rs = stmt.executeQuery(qry);
    		if (rs.next()) {
				dateStr = rs.getString(1);
				
			}
    	}catch(SQLException e)
    	{
    		e.printStackTrace();
    		throw e;
    	}finally
    	{
    		try{
    			if (rs != null) {
    				rs.close();
    			}
    			if(stmt!=null)
    				stmt.close();
    			if(conn!=null)
    				conn.close();
    			}
    			catch(SQLException etn){
    				System.out.println("Exception when trying to close db resources...");
    				etn.printStackTrace();
    			}
    	}
    	return dateStr;
    }
    
    /**
     * Reads only the first row and stores column one mapped to column two, or returns an empty
     * Hashtable when there are no rows. Unlike getResultAsHashtable, nulls are not replaced here,
     * so a null in either column makes Hashtable.put throw NullPointerException.
     */
    public Hashtable getResultAsHash(String qry) throws SQLException
    {
    	Statement stmt = null;
		Hashtable dateStrVsValueCount1 = new Hashtable();
    	RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		ResultSet rs = null;
    	try
    	{
    		conn = relapi.getConnection();
    		stmt = conn.createStatement();
    		rs = stmt.executeQuery(qry);
    		if (rs.next()) {
    			String dateStr = null;
    			String valueCount = null;
    			dateStr = rs.getString(1);
    			valueCount = rs.getString(2);
    			dateStrVsValueCount1.put(dateStr, valueCount);
    			
    		}
    	}catch(SQLException e)
    	{
    		e.printStackTrace();
    		throw e;
    	}finally
    	{
    		try{
    			if (rs != null) {
    				rs.close();
    			}
    			if(stmt!=null)
    				stmt.close();
    			if(conn!=null)
    				conn.close();
    			}
    			catch(SQLException etn){
    				System.out.println("Exception when trying to close db resources...");
    				etn.printStackTrace();
    			}
    	}
    	return dateStrVsValueCount1;
    }
    
    /**
     * Runs qry through executeUpdate, so any data-changing statement works, not just deletes; the
     * return value is the JDBC update count, or 0 when the statement returns nothing.
     */
    public int getResultAsDelete(String qry) throws SQLException
    {
    	Statement stmt = null;
		int success = 0;
    	RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		ResultSet rs = null;
    	try
    	{
    		conn = relapi.getConnection();
    		stmt = conn.createStatement();
    		success = stmt.executeUpdate(qry);
    		
    	}catch(SQLException e)
    	{
    		e.printStackTrace();
    		throw e;
    	}finally
    	{
    		try{
    			if (rs != null) {
    				rs.close();
    			}
    			if(stmt!=null)
    				stmt.close();
    			if(conn!=null)
    				conn.close();
    			}
    			catch(SQLException etn){
    				System.out.println("Exception when trying to close db resources...");
    				etn.printStackTrace();
    			}
    	}
    	return success;
    }
    
    
    /**
     * Same mapping and "Unassigned" substitution as getResultAsHashtable, but keys are kept in the
     * order given by the AlphabeticSortImpl comparator. Keys that this comparator treats as equal
     * collapse into one entry, and the last one wins.
     */
    public TreeMap getResultAsTreeMap (String qry) throws SQLException
	{
		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		TreeMap dateStrVsValueCount = new TreeMap(new AlphabeticSortImpl());
		String dateStr = null;
		String valueCount = null;
		try
		{
		conn = relapi.getConnection();
		stmt = conn.createStatement();
		rs = stmt.executeQuery(qry);
		while (rs.next()) {
			dateStr = rs.getString(1);
			valueCount = rs.getString(2);
			if(dateStr==null){
				dateStr="Unassigned";
			}
			if(valueCount==null){
				valueCount="Unassigned";
			}
			dateStrVsValueCount.put(dateStr, valueCount);
		}
		}
		finally
		{
	try{
			if (rs != null) {
				rs.close();
			}
			if(stmt!=null)
				stmt.close();
			if(conn!=null)
				conn.close();
	}catch(SQLException etn){
		System.out.println("Exception when trying to close db resources...");
		etn.printStackTrace();
	}
	finally
	{
		   if(stmt!=null)
		   stmt.close();
	}
		}
		return dateStrVsValueCount;
	  
	}
    
    /**
     * Like getResultAsTreeMap, but adds a row only if its second-column value has not been seen
     * yet. For example, rows (b,1), (a,1), (c,2) give b mapped to 1 and c mapped to 2.
     */
    public TreeMap getDistinctResultAsTreeMap (String qry) throws SQLException
    {
    	RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		TreeMap dateStrVsValueCount = new TreeMap(new AlphabeticSortImpl());
		String dateStr = null;
		String valueCount = null;
		// Values already seen are tracked in a Vector, so each contains call scans the whole list
		// and the cost grows with the square of the row count.
		Vector vtrdistinct = new Vector();
		try
		{
		conn = relapi.getConnection();
		stmt = conn.createStatement();
		rs = stmt.executeQuery(qry);
		while (rs.next()) {
			dateStr = rs.getString(1);
			valueCount = rs.getString(2);
			if(dateStr==null){
				dateStr="Unassigned";
			}
			if(valueCount==null){
				valueCount="Unassigned";
			}
			// Only the first key seen for each value is kept
			if(!vtrdistinct.contains(valueCount)){
				vtrdistinct.addElement(valueCount);
				dateStrVsValueCount.put(dateStr, valueCount);
			}
		}
		}
		finally
		{
	try{
			if (rs != null) {
				rs.close();
			}
			if(stmt!=null)
				stmt.close();
			if(conn!=null)
				conn.close();
	}catch(SQLException etn){
		System.out.println("Exception when trying to close db resources...");
		etn.printStackTrace();
	}
	finally
	{
		   if(stmt!=null)
		   stmt.close();
	}
		}
		return dateStrVsValueCount;
    }

    /**
     * Reads every row but keeps overwriting theValue, so the result is the first column of the
     * last row; e.g. rows x, y, z return z, and no rows return null.
     */
    public String getOneValue(String qry) throws SQLException
	{
		RelationalAPI relapi = RelationalAPI.getInstance();
		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		String theValue = null;
		try
		{
		conn = relapi.getConnection();
		stmt = conn.createStatement();
		rs = stmt.executeQuery(qry);
		System.out.println("before iterating rs...");
		while (rs.next()) {
			theValue = rs.getString(1);
			System.out.println("the value is "+theValue);
		}
		}
		finally
		{
		try{
			if (rs != null) {
				rs.close();
			}
			if(stmt!=null)
				stmt.close();
			if(conn!=null)
				conn.close();
		}catch(SQLException etn){
				System.out.println("Exception when trying to close db resources...");
				etn.printStackTrace();
		}
		finally
		{
			if(stmt!=null)
			   stmt.close();
		}
		}
		System.out.println("returning the single value");
		return theValue;
	}
    
    /**
     * Joins ComponentDefinition to ComponentType on COMPONENTTYPEID with join type 2, sorts by
     * type name then component name, limits the query to Range(1,500) and selects three columns.
     * It uses a handle fetched fresh from ResourcesUtil, only prints the DataObject, and returns
     * nothing.
     */
    public void getProductList1 () throws Exception
    {
   		 Table tb= new Table("ComponentDefinition");
   		 SelectQueryImpl sqImpl = new  SelectQueryImpl(tb);
   		
   		String[] baseTableColumns0 = {"COMPONENTTYPEID"};
   		String[] referencedTableColumns0 = {"COMPONENTTYPEID"};
   		Join join_compDef_compType = new Join("ComponentDefinition","ComponentType",baseTableColumns0,referencedTableColumns0,2);
   		
   		sqImpl.addJoin(join_compDef_compType);
   		SortColumn sc1 = new SortColumn(new Column("ComponentType","COMPONENTTYPENAME"),true);
   		sqImpl.addSortColumn(sc1);
   		SortColumn sc2 = new SortColumn(new Column("ComponentDefinition","COMPONENTNAME"),true);
   		sqImpl.addSortColumn(sc2);
   		Range range = new Range(1, 500);
   		sqImpl.setRange(range);
   		sqImpl.addSelectColumn(new Column("ComponentType","COMPONENTTYPENAME"));
   		sqImpl.addSelectColumn(new Column("ComponentDefinition","COMPONENTNAME"));
   		sqImpl.addSelectColumn(new Column("ComponentDefinition","COMPONENTID"));
   		DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
   		System.out.println("dobj :: "+dobj);
    }
    
    /**
     * Builds a two-level map: the outer key is each component type name, in AlphabeticSortImpl
     * order, and its value is a TreeMap from component name to component ID built by
     * getResultAsTreeMap. This costs one extra query per component type.
     */
    public TreeMap getProductList () throws Exception
	{
		TreeMap prodTypeVsProdName_ProdList = new TreeMap(new AlphabeticSortImpl());
		Hashtable prodTypeHash = getResultAsHashtable("SELECT COMPONENTTYPEID, COMPONENTTYPENAME FROM ComponentType");
		Enumeration et = prodTypeHash.keys();
		while(et.hasMoreElements())
		{
			// getResultAsHashtable reads every column with getString, so the type id arrives as
			// text and the cast to String holds.
			String compTypeId = (String) et.nextElement();
			System.out.println("compTypeId : "+compTypeId);
			String compTypeName = (String)prodTypeHash.get(compTypeId);
			System.out.println("compTypeName : "+compTypeName);
			// The id is embedded as a quoted literal in the query text, so the column is compared
			// against a string value.
			String prodQuery = "select COMPONENTNAME, COMPONENTID FROM ComponentDefinition WHERE COMPONENTTYPEID = '"+compTypeId+"'";
			System.out.println("prodQuery : "+prodQuery);
			TreeMap tm = getResultAsTreeMap(prodQuery);
			System.out.println("TreeMap for "+compTypeName+" : "+tm);
			// Types that have no components are left out of the outer map; if two type ids share a
			// name, the one enumerated last replaces the earlier entry.
			if(tm.size()!=0)
			{
				prodTypeVsProdName_ProdList.put(compTypeName,tm);
			}
		}
		System.out.println("The final Product list :: "+prodTypeVsProdName_ProdList);
		return prodTypeVsProdName_ProdList;
	}

}
