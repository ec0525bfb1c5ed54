package com.adventnet.servicedesk.helpdesk;

/**
 * List form that additionally holds a server name.
 */

public final class DomainListForm extends CommonListForm {
	
	/**
	 * Null until setServerName is called; the getter returns it unchanged.
	 */
	private String serverName = null;

  public String getServerName()
  {
	  return serverName;
  }
  public void setServerName(String serverNameArg)
  {
	  serverName=serverNameArg;
  }
 
 
}
