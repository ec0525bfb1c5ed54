// Stand-in for the maker's persistence bean interface: reads rows into DataObjects and writes
// their changes (see DataAccess, which does the work).
package com.adventnet.persistence.ejb;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface PersistenceRemote extends Remote
{
	DataObject constructDataObject() throws DataAccessException, RemoteException;

	DataObject get(SelectQuery query) throws DataAccessException, RemoteException;

	DataObject get(String tableName, Criteria criteria) throws DataAccessException, RemoteException;

	DataObject get(String tableName, Row condition) throws DataAccessException, RemoteException;

	DataObject get(List tableNames, Criteria criteria) throws DataAccessException, RemoteException;

	DataObject get(List tableNames, Row condition) throws DataAccessException, RemoteException;

	DataObject getForPersonality(String personality, Criteria criteria) throws DataAccessException, RemoteException;

	DataObject getForPersonality(String personality, Row condition) throws DataAccessException, RemoteException;

	DataObject add(DataObject dataObject) throws DataAccessException, RemoteException;

	DataObject update(DataObject dataObject) throws DataAccessException, RemoteException;

	int update(UpdateQuery query) throws DataAccessException, RemoteException;

	int delete(Criteria criteria) throws DataAccessException, RemoteException;

	int delete(Row row) throws DataAccessException, RemoteException;

	void createTable(String moduleName, TableDefinition tableDefinition) throws DataAccessException, RemoteException;
}
