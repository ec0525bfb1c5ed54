package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * ChangeSWTypeForm Class extends ActionForm.
 * 
 */
public class ChangeSWTypeForm extends ActionForm
{
	private String swId;

	private String swName;

	private String swType;

	/**
	 * The value of the save button is non-null only when that button submitted the form.
	 */
	private String save;

	/* special functions */
	/**
	 * setSwId method is to set software id.
	 * 
	 * @param swIdArg
	 *            to specify the software id.
	 */
	public void setSwId(String swIdArg)
	{
		this.swId = swIdArg;
	}

	/**
	 * getSwId method is to get software id.
	 * 
	 * @return the software id.
	 */
	public String getSwId()
	{
		return this.swId;
	}

	/**
	 * setSwName method is to set software name.
	 * 
	 * @param swNameArg
	 *            to specify the software Name
	 */
	public void setSwName(String swNameArg)
	{
		this.swName = swNameArg;
	}

	/**
	 * getswName method to get software name.
	 * 
	 * @return the software name.
	 */
	public String getSwName()
	{
		return this.swName;
	}

	/**
	 * setSwType method is to set software type.
	 * 
	 * @param swTypeArg
	 *            to specify the software type.
	 */
	public void setSwType(String swTypeArg)
	{
		this.swType = swTypeArg;
	}

	/**
	 * getSwType method is to get software type.
	 * 
	 * @return the software type.
	 */
	public String getSwType()
	{
		return this.swType;
	}

	/**
	 * setSave method is to specify save operation.
	 * 
	 * @param saveArg
	 *            the save operation.
	 */
	public void setSave(String saveArg)
	{
		this.save = saveArg;
	}

	/**
	 * getSave method is to get save operation.
	 * 
	 * @return the save operation.
	 */
	public String getSave()
	{
		return this.save;
	}

	/* common functions */
	/**
	 * toString method returns string value of all declared attributes.
	 * 
	 * @return the string value of all declared attributes.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		// Null fields print as "null".
		sb.append("Software Id : ").append(this.swId).append(", Software Type : ").append(this.swType).append(", Save Button : ").append(this.save);

		return sb.toString();
	}
}
