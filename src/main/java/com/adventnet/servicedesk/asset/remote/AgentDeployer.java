/*
 * Gives a single shared instance that, on Windows only, passes domain and domain-user lookups
 * through to the WorkStationDiscoverUtil instance it holds. getInstance builds the instance and
 * runs init under the class lock, and init fails on any other operating system. Remote agent start
 * is rejected with error code 10008.
 */
package com.adventnet.servicedesk.asset.remote;

import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.util.WorkStationDiscoverUtil;

public class AgentDeployer	{
	private WorkStationDiscoverUtil woUtil = null;
	public static final String APPLICATION_NAME = "sdAgent.exe";
	
	private AgentDeployer()
	{
	}
	
	private void init()throws Exception
	{
		String os = System.getProperty("os.name");
		// The OS test is a substring match on the os.name property, so any name containing
		// "Windows" passes.
		if(os.indexOf("Windows") != -1)
		{
			woUtil = WorkStationDiscoverUtil.getInstance();
		}else
		{
			// Clearing the shared instance here makes the next getInstance call try again, instead
			// of handing back an object whose woUtil is still null.
			ad = null;
			ServiceDeskException se = new ServiceDeskException("Can load WorkStationDiscoverUtil class only in Windows OS.");
			se.setErrorCode(10008);
			throw se;
		}
	}
	private	static AgentDeployer ad = null;
	/**
	 * The instance is stored before init runs, and init clears it on failure, so a failed creation
	 * is never returned or kept.
	 */
	public static synchronized AgentDeployer	getInstance()throws Exception
	{
		if(ad == null)
		{
			ad = new AgentDeployer();
			ad.init();
		}
		return ad;
	}
	public String[]	getDomains()throws Exception
	{
		return woUtil.getDomains();
	}
	public String[]	getDomainUsers(String domainName)throws Exception
	{
		// Only the domain name is passed on, with null for the other two arguments.
		return woUtil.getDomainUsers(domainName, null, null);
	}
	public void transferApplication(String machineName,String userName,String password,String domain,String applicationName)throws Exception
	{
	}
	/**
	 * Always throws a ServiceDeskException with error code 10008, whatever the arguments.
	 */
	public String  startRemoteAgent(String machineName,String userName,String password,String domain,String fileName,String location)throws Exception
	{
		ServiceDeskException se = new ServiceDeskException("Not supported operation.");
		se.setErrorCode(10008);
		throw se;
	}
}
