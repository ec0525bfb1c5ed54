package com.adventnet.servicedesk.asset.discovery;

import java.util.Properties;

/**
 * This class is used store the table name and the corresponding columns and their OID values.
 *
 */
public class PlaceHolder{
    private String tableName=null;

    /**
     * Keys are column names and values are OIDs; adding the same column twice keeps only the last
     * OID.
     */
    private Properties columnToOid=null;

    public PlaceHolder(String tableName){
	this.tableName=tableName;
	columnToOid = new Properties();
    }

    public void add(String cName, String oid){
	columnToOid.put(cName,oid);
    }

    public String getTableName(){
	return tableName;
    }

    /**
     * Returns the live map, so changes made by callers affect this holder.
     */
    public Properties getEntries(){
	return columnToOid;
    }

    @Override
    public String toString(){
	StringBuffer sb = new StringBuffer();
	sb.append("Tablename : ");
	sb.append(tableName);
	sb.append(" Value : ");
	sb.append(columnToOid.toString());

	return sb.toString();
    }
}
