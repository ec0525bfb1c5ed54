package com.adventnet.servicedesk.common;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describes one form field: its name, display name and raw value, the value as display text,
 * whether it is mandatory, and an optional explicit type and allowed-value list.
 */
public class FieldDetail
{

	private String name = null;
	private String type = null;
	private Object value = null;
	private String displayName = null;
	private String displayValue = null;
	private boolean mandatory = false;
	private HashMap typeMap = null;
	private ArrayList allowedValues = null;
 
	/**
	 * Leaves the type null, so getType falls back to the built-in name-to-type table.
	 */
	public FieldDetail(String fieldName,String displayName,Object value, String displayValue,boolean mand) throws Exception
	{
		this.name = fieldName;
		this.value = value;
		this.mandatory = mand;
		this.displayName = displayName;
		this.displayValue = displayValue;
		initTypeMap();
	}

	/**
	 * An explicit type given here takes precedence over the built-in table in getType; the allowed
	 * values list is stored as passed.
	 */
	public FieldDetail(String fieldName,String displayName,Object value, String displayValue, boolean mand,String type, ArrayList av) throws Exception
	{
		this.name = fieldName;
		this.type = type;
		this.value = value;
		this.mandatory = mand;
		this.displayName = displayName;
		this.displayValue = displayValue;
		this.allowedValues = av;
		initTypeMap();
	}

	/**
	 * Builds a fresh table per instance mapping field names to type labels. Keys match
	 * case-sensitively, so "group" and "technician" are lower case unlike the others.
	 */
	private void initTypeMap()
	{
		typeMap = new HashMap();
		typeMap.put("STAGEID","Pick List");
		typeMap.put("STATUSID","Pick List");
		typeMap.put("PRIORITYID","Pick List");
		typeMap.put("group","Pick List");
		typeMap.put("technician","Pick List");
		typeMap.put("CATEGORYID","Pick List");
		typeMap.put("SUBCATEGORYID","Pick List");
		typeMap.put("ITEMID","Pick List");
		typeMap.put("OWNERID","Pick List");
		typeMap.put("SCHEDULEDSTARTTIME","Date/Time Field");
		typeMap.put("SCHEDULEDENDTIME","Date/Time Field");
		typeMap.put("DUEBYTIME","Date/Time Field");
		typeMap.put("REPORTEDTIME","Date/Time Field");
		typeMap.put("CLOSEDTIME","Date/Time Field");
		typeMap.put("CREATEDTIME","Date/Time Field");
		typeMap.put("COMPLETEDTIME","Not Editable");
		typeMap.put("TIMESPENTONREQ","Not Editable");
		typeMap.put("RESPONDEDTIME","Not Editable");
		typeMap.put("CREATEDBYID","Not Editable");
		typeMap.put("ASSETID","Pick List");
		typeMap.put("SERVICEID","Pick List");
		typeMap.put("IMPACTID","Pick List");
		typeMap.put("UDF_LONG1","Numeric Field");
		typeMap.put("UDF_LONG2","Numeric Field");
		typeMap.put("UDF_LONG3","Numeric Field");
		typeMap.put("UDF_LONG4","Numeric Field");
		typeMap.put("UDF_DATE1","Date/Time Field");
		typeMap.put("UDF_DATE2","Date/Time Field");
		typeMap.put("UDF_DATE3","Date/Time Field");
		typeMap.put("UDF_DATE4","Date/Time Field");
		typeMap.put("ORIGINATORID","Chooser");
		typeMap.put("MODEID","Pick List");
		typeMap.put("LEVELID","Pick List");
		typeMap.put("QUEUEID","Pick List");
		typeMap.put("PRODUCTID","Pick List");
		typeMap.put("CUSTOMERNAME","Pick List");
		typeMap.put("REQUESTERID","Single Line");
		typeMap.put("EMAILID","Single Line");
		typeMap.put("CONTACTNUMBER","Single Line");
		typeMap.put("MOBILENO","Single Line");
		typeMap.put("DEPARTMENTID","Pick List");
		typeMap.put("WORKSTATIONID","Pick List");
	}

	/**
	 * To get name of a field
	 * @param none
	 * @return field name of the field
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * To get display name of a field
	 * @param none
	 * @return display name of the field
	 */
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * To get value of a field
	 * @param none
	 * @return field value of the field
	 */
	public Object getValue()
	{
		return value;
	}

	/**
	 * To get type of a field
	 * @param none
	 * @return field type of the field
	 */
	public String getType()
	{
		// With no explicit type, the name is looked up in the table; a name not listed, or a null
		// name, gives null.
		if(type==null)
		{
			return (String)typeMap.get(name);
		}
		return type;
	}

	/**
	 * To get mandatory of a field
	 * @param none
	 * @return boolean value
	 */
	public boolean isMandatory()
	{
		return mandatory;
	}
	/**
	 * To get allowed values of a field
	 * @param none
	 * @return ArrayList
	 */
	public ArrayList getAllowedValues()
	{
		return allowedValues;
	}
	
	/**
	 * To get the value of a Field in String
	 * @param none
	 * @return String value
	 */
	public String getDisplayValue()
	{
		return displayValue;
	}

}
