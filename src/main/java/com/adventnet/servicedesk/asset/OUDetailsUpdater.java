/*
 * Single-method contract for adding a new child node under a parent.
 */
package com.adventnet.servicedesk.asset;

public interface OUDetailsUpdater 
{
	public void addChildNode(String parentImageName,String newNodeName,
		String nodeImageName,String newOUDN,boolean allowChildren);
}
