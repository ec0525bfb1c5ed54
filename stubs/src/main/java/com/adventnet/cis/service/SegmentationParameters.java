/*
 * Stand-in for the configuration-record service's segmentation parameters: which module (and
 * tier) owns the records or schedules that go with it.
 */
package com.adventnet.cis.service;

import java.io.Serializable;

public class SegmentationParameters implements Serializable
{
	private String ownerModuleName = null;
	private String ownerModuleTierId = null;

	public void setOwnerModuleName(String ownerModuleName)
	{
		this.ownerModuleName = ownerModuleName;
	}

	public String getOwnerModuleName()
	{
		return ownerModuleName;
	}

	public void setOwnerModuleTierId(String ownerModuleTierId)
	{
		this.ownerModuleTierId = ownerModuleTierId;
	}

	public String getOwnerModuleTierId()
	{
		return ownerModuleTierId;
	}

	public String toString()
	{
		return "SegmentationParameters[" + ownerModuleName + ", " + ownerModuleTierId + "]";
	}
}
