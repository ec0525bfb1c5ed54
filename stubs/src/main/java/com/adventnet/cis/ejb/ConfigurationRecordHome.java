/*
 * Stand-in for the configuration-record service's home interface.
 */
package com.adventnet.cis.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface ConfigurationRecordHome
{
	ConfigurationRecord create() throws CreateException, RemoteException;
}
