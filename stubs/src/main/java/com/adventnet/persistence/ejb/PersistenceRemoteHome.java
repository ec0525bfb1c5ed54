// Stand-in for the maker's persistence bean home.
package com.adventnet.persistence.ejb;

import java.rmi.Remote;
import java.rmi.RemoteException;
import javax.ejb.CreateException;

public interface PersistenceRemoteHome extends Remote
{
	PersistenceRemote create() throws RemoteException, CreateException;
}
