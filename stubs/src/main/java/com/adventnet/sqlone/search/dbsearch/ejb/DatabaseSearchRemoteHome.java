/*
 * Stand-in for the database search's home interface.
 */
package com.adventnet.sqlone.search.dbsearch.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface DatabaseSearchRemoteHome
{
	DatabaseSearchRemote create() throws CreateException, RemoteException;
}
