// Stand-in for the framework's look-up helper: the persistence bean bound in JNDI as "Persistence".
package com.adventnet.client.util;

import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.persistence.ejb.PersistenceRemoteHome;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class LookUpUtil
{
	public static PersistenceRemote getPersistence() throws Exception
	{
		Object obj = new InitialContext().lookup("Persistence");
		PersistenceRemoteHome home = (PersistenceRemoteHome) PortableRemoteObject.narrow(obj, PersistenceRemoteHome.class);
		return home.create();
	}
}
