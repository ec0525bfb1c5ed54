// Stand-in for the maker's DataObject: rows of tables by table name, with the rows added, changed
// and deleted since they were read, for PersistenceRemote.add / update to write.
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import java.util.Iterator;
import java.util.List;

public interface DataObject extends java.io.Serializable, Cloneable
{
	void addRow(Row row) throws DataAccessException;

	void updateRow(Row row) throws DataAccessException;

	void deleteRow(Row row) throws DataAccessException;

	void deleteRows(String tableName, Criteria criteria) throws DataAccessException;

	void deleteRows(String tableName, Row condition) throws DataAccessException;

	Iterator getRows(String tableName) throws DataAccessException;

	Iterator getRows(String tableName, Criteria criteria) throws DataAccessException;

	Iterator getRows(String tableName, Row condition) throws DataAccessException;

	Row getRow(String tableName) throws DataAccessException;

	Row getRow(String tableName, Criteria criteria) throws DataAccessException;

	Row getRow(String tableName, Row condition) throws DataAccessException;

	Row getRow(String tableName, Criteria criteria, Join join) throws DataAccessException;

	Row getFirstRow(String tableName) throws DataAccessException;

	Row getFirstRow(String tableName, Row condition) throws DataAccessException;

	Object getFirstValue(String tableName, String columnName) throws DataAccessException;

	Object getFirstValue(String tableName, int columnIndex) throws DataAccessException;

	Object getValue(String tableName, String columnName, Criteria criteria) throws DataAccessException;

	Object getValue(String tableName, String columnName, Row condition) throws DataAccessException;

	Iterator get(String tableName, String columnName) throws DataAccessException;

	void set(String tableName, String columnName, Object value) throws DataAccessException;

	Row findRow(Row row) throws DataAccessException;

	DataObject getDataObject(List tableNames, Row row) throws DataAccessException;

	DataObject diff(DataObject newer) throws DataAccessException;

	void merge(DataObject other) throws DataAccessException;

	void append(DataObject other) throws DataAccessException;

	boolean containsTable(String tableName);

	boolean isEmpty();

	int size(String tableName);

	List getTableNames();

	Object clone();
}
