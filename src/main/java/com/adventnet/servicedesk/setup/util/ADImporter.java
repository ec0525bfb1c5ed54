package com.adventnet.servicedesk.setup.util;

import com.adventnet.sym.adsm.common.server.ADHandler;

import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpSession;

/**
 * Imports the users of the chosen organizational units of a domain as requesters, with the
 * server settings the import wizard kept (domainName, serverName, userName, userPassword), and
 * reports the progress to the wizard's page through a RequestersCountUpdater.
 */
public class ADImporter
{
	private static Logger logger = Logger.getLogger(ADImporter.class.getName());

	private Properties serverProperty;
	private String[] selectedOUs;

	public ADImporter(Properties serverProperty, String[] selectedOUs)
	{
		this.serverProperty = serverProperty;
		this.selectedOUs = selectedOUs;
	}

	public void startImport(HttpSession session)
	{
		RequestersCountUpdater rcUpdater = new RequestersCountUpdater(session);
		// This is posted before the checks so the page shows activity at once, and any failure
		// follows it in the queue.
		rcUpdater.connecting();
		try
		{
			// Both checks throw, so missing settings reach the page through importFailed like any
			// other failure.
			if(serverProperty == null)
			{
				throw new Exception("The Active Directory server details are not available. Please start the import again.");
			}
			if(selectedOUs == null || selectedOUs.length == 0)
			{
				throw new Exception("No organizational unit was selected.");
			}
			Hashtable result = ADHandler.processInformation(serverProperty.getProperty("serverName"), serverProperty.getProperty("domainName"),
					serverProperty.getProperty("userName"), serverProperty.getProperty("userPassword"), selectedOUs, rcUpdater);
			logger.log(Level.INFO, "Active Directory import completed : {0}", result);
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Active Directory import failed", e);
			// Some exceptions carry no message, and their text is sent instead so the page never
			// gets an empty error.
			rcUpdater.importFailed(e.getMessage() != null ? e.getMessage() : e.toString());
		}
	}
}
