/*
 * Stand-in for the maker's service lifecycle interface: what the application server calls on each
 * service it creates from its service list.
 */
package com.adventnet.service;

public interface ServiceMBean
{
	public void create() throws Exception;

	public void start() throws Exception;

	public void stop() throws Exception;

	public void destroy() throws Exception;
}
