/*
 * Stand-in for the configuration-record service, bound under the "ConfigurationRecord" JNDI name.
 * A record is a set of rows; it is stored through the persistence stand-in in one add.
 */
package com.adventnet.cis.ejb;

import com.adventnet.cis.service.CISException;
import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ConfigurationRecordHomeImpl implements ConfigurationRecordHome
{
	private static Logger logger = Logger.getLogger(ConfigurationRecordHomeImpl.class.getName());

	public ConfigurationRecord create()
	{
		return new ConfigurationRecord()
		{
			public DataObject addRecord(SegmentationParameters segParams, DataObject record)
				throws DataAccessException, CISException
			{
				if (record == null)
				{
					throw new CISException("No record to add");
				}
				logger.log(Level.FINE, "Adding record for {0}", segParams);
				return DataAccess.add(record);
			}
		};
	}
}
