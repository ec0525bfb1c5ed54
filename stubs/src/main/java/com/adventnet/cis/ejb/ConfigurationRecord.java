/*
 * Stand-in for the configuration-record service's remote interface (reached through the
 * "ConfigurationRecord" JNDI name): stores configuration records for an owner module.
 */
package com.adventnet.cis.ejb;

import com.adventnet.cis.service.CISException;
import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;

import java.rmi.RemoteException;

public interface ConfigurationRecord
{
	/** Adds the rows of the record and returns them with their generated values filled in. */
	DataObject addRecord(SegmentationParameters segParams, DataObject record)
		throws DataAccessException, CISException, RemoteException;
}
