/*
 * Stand-in for the maker's JAAS callback asking for the service the user signs in to; null means
 * the account's own service.
 */
package com.adventnet.authentication.callback;

import javax.security.auth.callback.Callback;

public class ServiceCallback implements Callback
{
	private String service;

	public String getService()
	{
		return service;
	}

	public void setService(String service)
	{
		this.service = service;
	}
}
