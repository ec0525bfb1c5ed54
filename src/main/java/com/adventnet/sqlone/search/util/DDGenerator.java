/*
 * Builds a DataDictionary for one application by reading JDBC database metadata (tables, columns,
 * primary keys, unique indexes and imported keys) and registers it with MetaDataUtil. The
 * constructor reads the index data source name, points DBThreadLocal at the application's data
 * source and opens a connection. extractMetaInfo first collects column definitions into colDefMap
 * for every table the metadata layer does not already define, then hands the new dictionary to
 * addTableDefinitions, which builds each table and recurses into master tables first. cleanUp
 * clears the cache, closes the connection and switches DBThreadLocal back, so the expected order
 * is constructor, extractMetaInfo, cleanUp.
 */
package com.adventnet.sqlone.search.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.db.persistence.metadata.ColumnDefinition;
import com.adventnet.db.persistence.metadata.DataDictionary;
import com.adventnet.db.persistence.metadata.ForeignKeyColumnDefinition;
import com.adventnet.db.persistence.metadata.ForeignKeyDefinition;
import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.db.persistence.metadata.PrimaryKeyDefinition;
import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.db.persistence.metadata.UniqueKeyDefinition;
import com.adventnet.db.persistence.metadata.util.MetaDataUtil;
import com.adventnet.ds.adapter.mds.DBThreadLocal;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DDGenerator {
	
	private String className = DDGenerator.class.getName();
	private Logger logger = Logger.getLogger(className);

	private PersistenceRemote persistence = null;
	private Connection con = null;
	private DatabaseMetaData dbMeta = null;
	/**
	 * Table name to List of ColumnDefinition, filled by extractMetaInfo and read by
	 * addOneTableDefinition and getColumnDefinition; emptied by cleanUp.
	 */
	private HashMap colDefMap = new HashMap();
	private Row row = null;
	/**
	 * Schema pattern for every metadata call; stays null, which JDBC treats as not narrowing by
	 * schema, unless the connection reports no catalog.
	 */
	private String userName = null;
	/**
	 * Data source that cleanUp restores on DBThreadLocal.
	 */
	private String defaultDS = null;
	/**
	 * Names of tables already built in this run; guards addTableDefinitions and the master-table
	 * recursion against building a table twice.
	 */
	private List tablesAddedinDD = new ArrayList();
	

	public DDGenerator(Row row,PersistenceRemote persistence) throws SQLException, DataAccessException, RemoteException{
		logger.entering(className,"DDGenerator");
		this.persistence = persistence;
		
		//get default DS name from SearchIndexInfo
		DataObject searchDao = persistence.get("SearchIndexInfo",(Row) null);
		// Only the first SearchIndexInfo row is read, so the table is expected to hold at least
		// one row.
		Row indexRow = searchDao.getFirstRow("SearchIndexInfo");
		defaultDS = (String)indexRow.get("INDEXDSNAME");
		
		//set DBThreadLocal
		setDBThreadLocal((String)row.get("APPDSNAME"));
		
		//creating the connection
		RelationalAPI relApi = RelationalAPI.getInstance();
		con = relApi.getConnection();
		dbMeta = con.getMetaData();
		// With no catalog, the login user name is used as the schema for all later lookups.
		if(con.getCatalog() == null){
			userName = dbMeta.getUserName();
		}
		this.row = row;
	}
	
	/**
	 * Groups index rows by INDEX_NAME into UniqueKeyDefinitions, keeping a row only when
	 * NON_UNIQUE is false and its column is not a key column. Example: PK on ID and unique index
	 * U1 on (A,B) give rows (U1,A) and (U1,B), which yield one definition U1 with A then B; the
	 * row for the PK's own index is skipped. The returned order follows HashMap iteration and is
	 * not fixed.
	 */
	private List createUniqueKeyDefinition(String tableName, List pkCols) throws SQLException{
		ResultSet indexInfo = dbMeta.getIndexInfo(null,userName,tableName,false,false);
		HashMap uniqueKeys = new HashMap();
		boolean isUnique = false;
		String ukName = null;
		while(indexInfo.next()){
			// The variable holds NON_UNIQUE, so true means the index allows duplicates.
			isUnique =   indexInfo.getBoolean("NON_UNIQUE");
			String columnName = indexInfo.getString("COLUMN_NAME");
			logger.log(Level.FINEST,"Columnname returned for {0} in createUniqueKeyDefinition is {1}",new Object[]{tableName,columnName});
			logger.log(Level.FINEST,"ISUNIQUE value returned is {0}" , new Boolean(isUnique));
			if(!isUnique && !pkCols.contains(columnName)){
				ukName = indexInfo.getString("INDEX_NAME");
				UniqueKeyDefinition ukDef = null;
				if(uniqueKeys.get(ukName) == null){
					ukDef = new UniqueKeyDefinition();
					ukDef.setName(ukName);
					ukDef.addColumn(columnName);
					uniqueKeys.put(ukName,ukDef);
				}else{
					ukDef =(UniqueKeyDefinition) uniqueKeys.get(ukName);
					ukDef.addColumn(indexInfo.getString("COLUMN_NAME"));
					uniqueKeys.put(ukName,ukDef);
				}
			}
		}
		indexInfo.close();
		List ukList = new ArrayList();
		Iterator itr = uniqueKeys.keySet().iterator();
		while (itr.hasNext()){
			String key = (String)itr.next();
			ukList.add(uniqueKeys.get(key));
		}
		logger.log(Level.FINEST,"The list of unique keys of table {0} is {1}",new Object[]{tableName,ukList});
		return ukList;
	}
	
	/**
	 * Takes PK_NAME from the first row and adds every row's column; JDBC orders these rows by
	 * COLUMN_NAME, so key columns come in name order. Returns null when the table has no primary
	 * key. A key named PRIMARY is renamed to the upper-cased table name plus _PK, e.g. orders
	 * gives ORDERS_PK.
	 */
	private PrimaryKeyDefinition createPrimaryKeyDefinition(String tableName) throws SQLException{
		ResultSet pks = dbMeta.getPrimaryKeys(null,userName,tableName);
		PrimaryKeyDefinition pkDef =  new PrimaryKeyDefinition();
		pkDef.setTableName(tableName);
		String pkName = null;
		while(pks.next()){
			if(pkName == null){
				pkName = pks.getString("PK_NAME");
				pkDef.setName(pkName);
			}
			pkDef.addColumnName(pks.getString("COLUMN_NAME"));
		}
		pks.close();
		if(pkName != null){
			if(pkName.equals("PRIMARY")){
				pkName = tableName.toUpperCase()+"_PK";
			}
			pkDef.setName(pkName);
            return pkDef;   
		}else{
			return null;
		}
		
	}
	
	/**
	 * Groups imported-key rows by FK_NAME, one ForeignKeyColumnDefinition per row, and appends
	 * each new key's master table to the caller's masterTables list, once per distinct key, so a
	 * master referenced by two keys appears twice. Names starting with 0_ are prefixed, e.g. table
	 * emp with key 0_12 becomes EMP_FK0_12.
	 */
	private List createForeignKeyDefinition(String tableName,List masterTables) throws SQLException{
		HashMap fkDefs = new HashMap();
		ResultSet iKeys = dbMeta.getImportedKeys(null,userName,tableName);
		logger.log(Level.FINEST,"Foreign Key being constructed for {0}",tableName);
		while(iKeys.next()){
			String fkName = iKeys.getString("FK_NAME");
			if(fkName.startsWith("0_")){
				fkName = tableName.toUpperCase()+"_FK"+fkName;
			}
			if(fkDefs.get(fkName) == null){
				ForeignKeyDefinition fkDef = new ForeignKeyDefinition();
				fkDef.setName(fkName);
				String masterTableName = iKeys.getString("PKTABLE_NAME");
				fkDef.setMasterTableName(masterTableName);
				fkDef.setSlaveTableName(iKeys.getString("FKTABLE_NAME"));
				// The master is recorded even when the key itself is dropped below.
				masterTables.add(masterTableName);

				ForeignKeyColumnDefinition fkColDef = new ForeignKeyColumnDefinition();
				String fkTableName = iKeys.getString("FKTABLE_NAME");
				String fkColName = iKeys.getString("FKCOLUMN_NAME");
				logger.log(Level.FINEST,"FKTable and FKColumn are {0} and {1} respectively",new Object[]{fkTableName, fkColName});
				ColumnDefinition localColDef = getColumnDefinition(fkTableName,fkColName);
				fkColDef.setLocalColumnDefinition(localColDef);
				
				String pkTableName = iKeys.getString("PKTABLE_NAME");
				String pkColName = iKeys.getString("PKCOLUMN_NAME");
				logger.log(Level.FINEST,"PKTable and PKColumn are {0} and {1} respectively",new Object[]{pkTableName, pkColName});
				ColumnDefinition refColDef = getColumnDefinition(pkTableName,pkColName);
				// When the referenced column cannot be resolved the key is not stored, so a later
				// row with the same name starts a new definition.
				if(refColDef != null){
					fkColDef.setReferencedColumnDefinition(refColDef);

					fkDef.addForeignKeyColumns(fkColDef);
					fkDefs.put(fkName,fkDef);
				}
			}else{
				ForeignKeyDefinition fkDef = (ForeignKeyDefinition) fkDefs.get(fkName);
				ForeignKeyColumnDefinition fkColDef = new ForeignKeyColumnDefinition();
				ColumnDefinition localColDef = getColumnDefinition(iKeys.getString("FKTABLE_NAME"),iKeys.getString("FKCOLUMN_NAME"));
				fkColDef.setLocalColumnDefinition(localColDef);
				
				ColumnDefinition refColDef = getColumnDefinition(iKeys.getString("PKTABLE_NAME"),iKeys.getString("PKCOLUMN_NAME"));
				fkColDef.setReferencedColumnDefinition(refColDef);
				fkDef.addForeignKeyColumns(fkColDef);
				fkDefs.put(fkName,fkDef);
			}
		}
		iKeys.close();
		Iterator itr = fkDefs.keySet().iterator();
		List returnList = new ArrayList();
		ForeignKeyDefinition fkDefn = null;
		while(itr.hasNext()){
			 fkDefn =(ForeignKeyDefinition) fkDefs.get(itr.next());
			 returnList.add(fkDefn);
		}
		return returnList;
	}
	
	/**
	 * Looks first in colDefMap under the raw table name, then in the definition MetaDataUtil
	 * already holds; that fallback is not cached. Returns null when neither has the table or no
	 * column name matches exactly, case included.
	 */
	private ColumnDefinition getColumnDefinition(String tableName,String colName){
		ColumnDefinition cd = null;
		List colDefs = (List)colDefMap.get(tableName);
		if(colDefs == null){
			try {
				String defTableName = com.adventnet.db.persistence.metadata.util.MetaDataUtil.getDefinedTableName(tableName);
				TableDefinition tabDef = MetaDataUtil.getTableDefinitionByName(defTableName);
				colDefs = tabDef.getColumnList();
			} catch (MetaDataException e) {	
				logger.log(Level.FINEST,e.getMessage()); 
			}
			// A failed lookup leaves colDefs null, so null is returned instead of iterating.
			if(colDefs==null) return null;
		}
		for(int i=0;i<colDefs.size();i++){
			ColumnDefinition colDefn = (ColumnDefinition) colDefs.get(i);
			if(colDefn.getColumnName().equals(colName)){
				return colDefn;
			}
		}
		return null;
	}
	
	/**
	 * Makes one ColumnDefinition per column whose DATA_TYPE getSQLTypeAsString maps; any other
	 * type skips the column through continue.
	 */
	private List createColumnDefinition(String tableName) throws MetaDataException,SQLException{
		List colDefList =  new ArrayList();
		ResultSet cols = dbMeta.getColumns(null,userName,tableName,null);
		String colName = null;
		ColumnDefinition colDef = null;
		Object defVal = null;
		int colType = 0;
        String colTypeStr = null;
		while(cols.next()){
			colDef = new ColumnDefinition();
			colName = cols.getString("COLUMN_NAME");
			colDef.setColumnName(colName);
			colType = cols.getInt("DATA_TYPE");
			colTypeStr = null;
			colTypeStr = getSQLTypeAsString(colType);
			logger.log(Level.FINER,"COLUMN NAME : {0}, colType : {1}, colTypeStr : {2}", new Object[] {colName, new Integer(colType), colTypeStr});
			if(colTypeStr == null){
				continue;
			}
			colDef.setDataType(colTypeStr);
			colDef.setSQLType(colType);
			defVal = cols.getObject("COLUMN_DEF");
			logger.log(Level.FINEST,"The Datatype of column {0} is {1},{2} and the default value is {3}",new Object[]{colName,colTypeStr,new Integer(colType),defVal});
			if(defVal != null){
				try {
					// A default value the definition rejects is dropped and the column is still
					// added.
					colDef.setDefaultValue(defVal);
				} catch (MetaDataException e) { }
			}
			colDef.setDescription(cols.getString("REMARKS"));
			colDef.setDisplayName(cols.getString("COLUMN_NAME"));
			// COLUMN_SIZE becomes the maximum length.
			colDef.setMaxLength(cols.getInt("COLUMN_SIZE"));
			String isNullable = cols.getString("IS_NULLABLE");
			// Only NO makes the column non-nullable; YES and the unknown value both give nullable.
			if(isNullable.equals("NO")){
				colDef.setNullable(false);
			}else{
				colDef.setNullable(true);
			}
			colDef.setTableName(tableName);
			colDefList.add(colDef);
		}
		cols.close();
		return colDefList;
	}
	
	/**
	 * Builds every TABLE-type table not yet built; tables already pulled in as masters by an
	 * earlier recursion are skipped.
	 */
	public void addTableDefinitions(DataDictionary dd) throws MetaDataException,SQLException,DataAccessException{
		ResultSet tableDefs = dbMeta.getTables(null,userName,null,new String[]{"TABLE"});
		String tableName = null;
		String desc = null;
		while(tableDefs.next()){
			tableName = tableDefs.getString("TABLE_NAME");
			if(!tablesAddedinDD.contains(tableName)){
				addOneTableDefinition(dd,tableName);	
			}
		}
		tableDefs.close();
	}
	
	/**
	 * Builds one table's definition from its cached columns, primary key, unique keys and foreign
	 * keys, adding its master tables to dd first by recursion. A table is added only when it has
	 * columns and its unique keys could be read; otherwise its name is taken out of
	 * tablesAddedinDD so a later call can build it again.
	 */
	public void addOneTableDefinition(DataDictionary dd,String tableName) throws MetaDataException,SQLException,DataAccessException{
		logger.log(Level.FINER,"Creating PK, FK and Unique definitions for table {0}",tableName);
		TableDefinition tableDef = null;
		String definedTableName = null;
		try{
			definedTableName = com.adventnet.db.persistence.metadata.util.MetaDataUtil.getDefinedTableName(tableName);
		}catch(MetaDataException e){
		}
		// A table the metadata layer already defines is left untouched.
		if(definedTableName != null){
			return;
		}else{//table definitions doesn't exist
			tableDef = com.adventnet.db.persistence.metadata.util.MetaDataUtil.getTableDefinitionByName(definedTableName);
			if(tableDef != null){
				return;
			}
			tableDef = new TableDefinition();
			tableDef.setDescription(tableName);
			tableDef.setTableName(tableName);
			tableDef.setDisplayName(tableName);
			PrimaryKeyDefinition pkDef = createPrimaryKeyDefinition(tableName);
			boolean add = true;
			if(pkDef != null){
				tableDef.setPrimaryKey(pkDef);
				try{
					// Unique keys are read only for tables with a primary key, since key columns
					// are excluded from them.
					List ukList = createUniqueKeyDefinition(tableName,pkDef.getColumnList());
					for(int i=0;i<ukList.size();i++){
						tableDef.addUniqueKey((UniqueKeyDefinition)ukList.get(i));
					}
				}catch(SQLException se){
					add = false;
				}
			}
			List colDef = (List)colDefMap.get(tableName);
			for(int i=0;i<colDef.size();i++){
				tableDef.addColumnDefinition((ColumnDefinition) colDef.get(i));
			}
			// Recorded before its master tables are added, so a key that refers back to this table
			// does not pull it in again.
			tablesAddedinDD.add(tableName);
			// Tables whose lower-cased name ends in _m, such as ORDER_M, get no foreign keys and
			// pull in no masters.
			if(!tableName.toLowerCase().endsWith("_m")){
				List refTables = new ArrayList();
				List fkList = createForeignKeyDefinition(tableName,refTables);
				for(int t =0;t<refTables.size();t++){
					String refTable = (String)refTables.get(t);
					if(!tablesAddedinDD.contains(refTable)){
						// The master is built and added to dd before this table.
						addOneTableDefinition(dd,refTable);	
					}
				}
				if(fkList != null){
					for(int i=0;i<fkList.size();i++){
						tableDef.addForeignKey((ForeignKeyDefinition)fkList.get(i));
					}
					
				}
			}
			if(colDef.size() !=0 && add){
				dd.addTableDefinition(tableDef);
			}else{
				tablesAddedinDD.remove(tableName);
			}
		}
	}
	
	/**
	 * Returns early when the application already has a DataDictionary and rethrows a failed lookup
	 * after logging it. A first pass caches column definitions for every table, so foreign keys
	 * built later can resolve columns of tables not yet built; the second pass builds and adds the
	 * tables, and the dictionary is registered last.
	 */
	public void extractMetaInfo() throws MetaDataException,SQLException,DataAccessException{
		String applicationName = (String)row.get("APPLICATIONNAME");
		logger.log(Level.FINE,"Going to generate DataDictionary from the DBMETADATA for {0}",applicationName);
		
		DataDictionary dd = null;
		try{
			dd = com.adventnet.db.persistence.metadata.util.MetaDataUtil.getDataDictionary(applicationName);
			if(dd != null){
				logger.log(Level.FINE,"DD already exists for application {0}",applicationName);
				return;
			}else{
				dd = new DataDictionary(applicationName);
			}
		}catch(MetaDataException me){
			logger.log(Level.FINER,"Datadictionary lookup failed for application {0}",applicationName);
			throw me;
		}
		
		// Only tables without a defined table name get their columns cached.
		ResultSet tableDefs = dbMeta.getTables(null,userName,null,new String[]{"TABLE"});
		String tableName = null;
		
		while(tableDefs.next()){
			tableName = tableDefs.getString("TABLE_NAME");
			logger.log(Level.FINEST,"Table currently processed is {0}",tableName);
			TableDefinition tableDef = null;
			String definedTableName = null;
			try{
				definedTableName = com.adventnet.db.persistence.metadata.util.MetaDataUtil.getDefinedTableName(tableName);
			}catch(MetaDataException e){
			}
			if(definedTableName != null){
				logger.log(Level.FINEST,"Defined tableName for {0} is {1}",new Object[]{tableName,definedTableName});
				continue;
			}else{//table definitions doesn't exist
				tableDef = com.adventnet.db.persistence.metadata.util.MetaDataUtil.getTableDefinitionByName(definedTableName);
				if(tableDef != null){
					continue;
				}
				List colDef = createColumnDefinition(tableName);
				colDefMap.put(tableName,colDef);
			}
		}//end of while table
		
		tableDefs.close();
		// Runs only after the column cache is complete.
		addTableDefinitions(dd);
		com.adventnet.db.persistence.metadata.util.MetaDataUtil.addDataDictionaryConfiguration(dd);
		logger.log(Level.FINE,"Datadictionary going to be added for the application {0}",applicationName);
		logger.log(Level.FINE,"Datadictionary added fori the application {0}",applicationName);
	}
	
	private void setDBThreadLocal(String dsName){
		DBThreadLocal.set(dsName);
		logger.log(Level.FINEST,"DB Thread Local is set to {0}",dsName);
	}
	
	/**
	 * Maps JDBC type codes to the type names set on ColumnDefinition, e.g. SMALLINT and NUMERIC
	 * give INTEGER, DECIMAL gives FLOAT, LONGVARCHAR gives CHAR. Any code not listed returns null,
	 * which makes createColumnDefinition skip the column.
	 */
	private String getSQLTypeAsString(int sqlTypeVal){
		String sqlTypeString = null;
		switch (sqlTypeVal) {
		case java.sql.Types.TINYINT:
		case java.sql.Types.NUMERIC:
		case java.sql.Types.INTEGER:
		case java.sql.Types.SMALLINT:
			sqlTypeString =  "INTEGER";
			break;
		case java.sql.Types.BIGINT:
			sqlTypeString = "BIGINT";
			break;
		case java.sql.Types.DECIMAL:
		case java.sql.Types.FLOAT:
		case java.sql.Types.REAL:
			sqlTypeString = "FLOAT";
			break;
		case java.sql.Types.DOUBLE:
			sqlTypeString = "DOUBLE";
			break;
		case java.sql.Types.BLOB:
			sqlTypeString = "BLOB";
			break;
		case java.sql.Types.DATE:
			sqlTypeString = "DATE";
			break;
		case java.sql.Types.TIME:
			sqlTypeString = "TIME";
			break;
		case java.sql.Types.TIMESTAMP:
			sqlTypeString = "TIMESTAMP";
			break;
		case java.sql.Types.BOOLEAN:
			sqlTypeString = "BOOLEAN";
			break;
		case java.sql.Types.CHAR:
		case java.sql.Types.VARCHAR:
		case java.sql.Types.LONGVARCHAR:
			sqlTypeString = "CHAR";
			break;
		default:
			sqlTypeString = null;
			break;
		}
		return sqlTypeString;
	}
	
	/**
	 * Empties the column cache, closes the connection and restores DBThreadLocal to the index data
	 * source; the instance holds a closed connection afterwards.
	 */
	public void cleanUp()throws SQLException, DataAccessException,RemoteException{
		colDefMap.clear();
		con.close();
		setDBThreadLocal(defaultDS);
	}

}
