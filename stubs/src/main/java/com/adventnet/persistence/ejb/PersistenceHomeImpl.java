// Stand-in for the maker's persistence bean, bound in JNDI under Persistence, PurePersistenceLite
// and CachedPersistence: its own home, whose create() gives itself; the work is DataAccess's.
package com.adventnet.persistence.ejb;

import com.adventnet.db.persistence.metadata.TableDefinition;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.UpdateQuery;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import java.util.List;

/**
 * Each call runs DataAccess directly in the caller's thread, with no remote call between, so none
 * of these methods ever throws the RemoteException that a remote bean's methods can.
 */
public class PersistenceHomeImpl implements PersistenceRemoteHome, PersistenceRemote
{
	public PersistenceRemote create()
	{
		return this;
	}

	public DataObject constructDataObject()
	{
		return DataAccess.constructDataObject();
	}

	public DataObject get(SelectQuery query) throws DataAccessException
	{
		return DataAccess.get(query);
	}

	public DataObject get(String tableName, Criteria criteria) throws DataAccessException
	{
		return DataAccess.get(tableName, criteria);
	}

	public DataObject get(String tableName, Row condition) throws DataAccessException
	{
		return DataAccess.get(tableName, condition);
	}

	public DataObject get(List tableNames, Criteria criteria) throws DataAccessException
	{
		return DataAccess.get(tableNames, criteria);
	}

	public DataObject get(List tableNames, Row condition) throws DataAccessException
	{
		return DataAccess.get(tableNames, condition);
	}

	public DataObject getForPersonality(String personality, Criteria criteria) throws DataAccessException
	{
		return DataAccess.getForPersonality(personality, criteria);
	}

	public DataObject getForPersonality(String personality, Row condition) throws DataAccessException
	{
		return DataAccess.getForPersonality(personality, condition);
	}

	public DataObject add(DataObject dataObject) throws DataAccessException
	{
		return DataAccess.add(dataObject);
	}

	public DataObject update(DataObject dataObject) throws DataAccessException
	{
		return DataAccess.update(dataObject);
	}

	public int update(UpdateQuery query) throws DataAccessException
	{
		return DataAccess.update(query);
	}

	public int delete(Criteria criteria) throws DataAccessException
	{
		return DataAccess.delete(criteria);
	}

	public int delete(Row row) throws DataAccessException
	{
		return DataAccess.delete(row);
	}

	public void createTable(String moduleName, TableDefinition tableDefinition) throws DataAccessException
	{
		DataAccess.createTable(moduleName, tableDefinition);
	}
}
