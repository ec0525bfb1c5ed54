/*
 * Stand-in for the database crawler's home interface.
 */
package com.adventnet.sqlone.search.dbcrawler.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface DatabaseCrawlerRemoteHome
{
	DatabaseCrawlerRemote create() throws CreateException, RemoteException;
}
