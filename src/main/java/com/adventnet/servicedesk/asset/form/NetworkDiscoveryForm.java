package com.adventnet.servicedesk.asset.form;

import java.util.Properties;

import org.apache.struts.action.ActionForm;

/**
 * NetworkDiscoveryForm class extends ActionForm.
 * 
 */
public class NetworkDiscoveryForm extends ActionForm
{
	private String name;

	private String description;

	/**
	 * The interval and unit fields are unparsed Strings, paired as scanInterval/scanUnit and
	 * reDiscInterval/discUnit.
	 */
	private String scanInterval;

	private String scanUnit;

	private String reDiscInterval;

	private String discUnit;

	private String scan;

	private String cancel;

	/* special functions */

	/**
	 * setName method is to set network name.
	 * 
	 * @param nameArg
	 *            the network name.
	 */
	public void setName(String nameArg)
	{
		this.name = nameArg;
	}

	/**
	 * getName method is to get network name.
	 * 
	 * @return the network name.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * setDescription method is to set description about network.
	 * 
	 * @param descriptionArg
	 *            the description.
	 */
	public void setDescription(String descriptionArg)
	{
		this.description = descriptionArg;
	}

	/**
	 * getDescription method is get description about network.
	 * 
	 * @return the description.
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * setScanInterval method is to set scan interval.
	 * 
	 * @param scanIntervalArg
	 *            the scan interval.
	 */
	public void setScanInterval(String scanIntervalArg)
	{
		this.scanInterval = scanIntervalArg;
	}

	/**
	 * getScanInterval method is to get scan interval.
	 * 
	 * @return the scan interval.
	 */
	public String getScanInterval()
	{
		return this.scanInterval;
	}

	/**
	 * setScanUnit method is to set scan unit.
	 * 
	 * @param scanUnitArg
	 *            the scan unit.
	 */
	public void setScanUnit(String scanUnitArg)
	{
		this.scanUnit = scanUnitArg;
	}

	/**
	 * getScanUnit method is to get scan unit.
	 * 
	 * @return the scan unit.
	 */
	public String getScanUnit()
	{
		return this.scanUnit;
	}

	/**
	 * setReDiscInterval method is to set discovery interval.
	 * 
	 * @param reDiscIntervalArg
	 *            the discovery interval.
	 */
	public void setReDiscInterval(String reDiscIntervalArg)
	{
		this.reDiscInterval = reDiscIntervalArg;
	}

	/**
	 * getReDiscInterval method is to get discovery interval.
	 * 
	 * @return the discovery interval.
	 */
	public String getReDiscInterval()
	{
		return this.reDiscInterval;
	}

	/**
	 * setDiscUnit method is to set discovery unit.
	 * 
	 * @param discUnitArg
	 *            the discovery unit.
	 */
	public void setDiscUnit(String discUnitArg)
	{
		this.discUnit = discUnitArg;
	}

	/**
	 * getDiscUnit method is to get disc unit.
	 * 
	 * @return the disc unit.
	 */
	public String getDiscUnit()
	{
		return this.discUnit;
	}

	/**
	 * setScan is to set scan operation.
	 * 
	 * @param scanArg
	 *            the scan operation.
	 */
	public void setScan(String scanArg)
	{
		this.scan = scanArg;
	}

	/**
	 * getScan method is to get scan operation.
	 * 
	 * @return the scan operation.
	 */
	public String getScan()
	{
		return this.scan;
	}

	/**
	 * setCancel method is to set cancellation for operation.
	 * 
	 * @param cancelArg
	 *            to cancel operation.
	 */
	public void setCancel(String cancelArg)
	{
		this.cancel = cancelArg;
	}

	/**
	 * getCancel method is to get cancellation status for operation.
	 * 
	 * @return the cancellation status for operation.
	 */
	public String getCancel()
	{
		return this.cancel;
	}

	/* common functions */
	/**
	 * toString method returns the string value of all declared attributes.
	 * 
	 * @return the string value of all declared attributes.
	 */
	public String toString()
	{
		// Null fields print as "null".
		StringBuffer sb = new StringBuffer();

		sb.append("Network Name :");
		sb.append(this.name);
		sb.append(", Description :");
		sb.append(this.description);
		sb.append(", Scan Interval :");
		sb.append(this.scanInterval);
		sb.append(", Scan Unit :");
		sb.append(this.scanUnit);
		sb.append(", Re Discovery Interval :");
		sb.append(this.reDiscInterval);
		sb.append(", Discovery Unit :");
		sb.append(this.discUnit);
		sb.append(", Scan Button :");
		sb.append(this.scan);
		sb.append(", Cancel Button :");
		sb.append(this.cancel);

		return sb.toString();
	}

	/**
	 * getProperties method is used to get properties.
	 * 
	 * @return the properties.
	 */
	public Properties getProperties()
	{
		// Properties is a Hashtable, so put throws NullPointerException on a null value. Optional
		// fields are therefore added only when set.
		Properties prop = new Properties();

		// The name is put without a check, so a null name makes this method throw instead of
		// returning.
		prop.put("network", this.name);

		// Unset fields leave their keys absent rather than empty, so readers must handle a missing
		// key.
		if (this.scanInterval != null)
		{
			prop.put("scanInterval", this.scanInterval);
		}

		if (this.scanUnit != null)
		{
			prop.put("scanUnit", this.scanUnit);
		}

		if (this.reDiscInterval != null)
		{
			prop.put("reDiscInterval", this.reDiscInterval);
		}

		if (this.discUnit != null)
		{
			prop.put("discUnit", this.discUnit);
		}

		if (this.description != null)
		{
			prop.put("description", this.description);
		}

		return prop;
	}
}
