/*
 * Mutable holder of nine string fields about one machine: its name, maker, model, service tag,
 * user, workgroup and BIOS name, version and date. Each field has a plain setter and getter with
 * no checks or conversion, so any text, including null, is stored as given. Fields never set read
 * back as null.
 */
package com.adventnet.servicedesk.asset;

//This class holds the Computer System Informations
public class ComputerSystemInfo
{
	private String name;
	private String manufacturer;
	private String model;
	private String serviceTag;
	private String userName;
	private String workGroup;
	private String biosName;
	private String biosVersion;
	/**
	 * Kept as text and not parsed, so its format is whatever the caller supplies.
	 */
	private String biosDate;

	public void setName(String nameArg)
	{
		this.name=nameArg;
	}

	public String getName()
	{
		return this.name;
	}

	public void setManufacturer(String manufacturerArg)
	{
		this.manufacturer=manufacturerArg;
	}

	public String getManufacturer()
	{
		return this.manufacturer;
	}

	public void setModel(String modelArg)
	{
		this.model=modelArg;
	}

	public String getModel()
	{
		return this.model;
	}

	public void setServiceTag(String serviceTagArg)
	{
		this.serviceTag=serviceTagArg;
	}

	public String getServiceTag()
	{
		return this.serviceTag;
	}

	public void setUserName(String userNameArg)
	{
		this.userName=userNameArg;
	}

	public String getUserName()
	{
		return this.userName;
	}

	public void setWorkGroup(String workGroupArg)
	{
		this.workGroup=workGroupArg;
	}

	public String getWorkGroup()
	{
		return this.workGroup;
	}

	public void setBiosName(String biosNameArg)
	{
		this.biosName=biosNameArg;
	}

	public String getBiosName()
	{
		return this.biosName;
	}

	public void setBiosVersion(String biosVersionArg)
	{
		this.biosVersion=biosVersionArg;
	}

	public String getBiosVersion()
	{
		return this.biosVersion;
	}

	/**
	 * Setters return void, so calls cannot be chained and each must be its own statement.
	 */
	public void setBiosDate(String biosDateArg)
	{
		this.biosDate=biosDateArg;
	}

	public String getBiosDate()
	{
		return this.biosDate;
	}
};
