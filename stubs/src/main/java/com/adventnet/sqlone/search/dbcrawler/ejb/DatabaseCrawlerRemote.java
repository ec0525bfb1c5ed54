/*
 * Stand-in for the database crawler's remote interface (reached through the "DatabaseCrawler"
 * JNDI name): keeps the database search in step with an application's tables.
 */
package com.adventnet.sqlone.search.dbcrawler.ejb;

import com.adventnet.persistence.DataObject;
import com.adventnet.sqlone.search.dbcrawler.CrawlerException;

import java.rmi.RemoteException;

public interface DatabaseCrawlerRemote
{
	void populateMetaDataInformation(String appName) throws CrawlerException, RemoteException;

	void startCrawling(String appName) throws CrawlerException, RemoteException;

	void synchronizeIndex(String appName) throws CrawlerException, RemoteException;

	void updateTableWeights(String appName) throws CrawlerException, RemoteException;

	void indexDataObject(String appName, DataObject dataObject) throws CrawlerException, RemoteException;
}
