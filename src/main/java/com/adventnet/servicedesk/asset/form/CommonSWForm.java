package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * CommonSWForm class extends ActionForm.
 * 
 */
public class CommonSWForm extends ActionForm
{
	/**
	 * Struts binds these by request parameter name; there is no toString here, so the default
	 * Object one applies.
	 */
	private String softwareName;

	private String swId;

	/* special functions */
	/**
	 * setSoftwareName method is to set software name.
	 * 
	 * @param softwareNameArg
	 *            the software name.
	 */
	public void setSoftwareName(String softwareNameArg)
	{
		this.softwareName = softwareNameArg;
	}

	/**
	 * getSoftwareName method is to get software name.
	 * 
	 * @return the software name.
	 */
	public String getSoftwareName()
	{
		return this.softwareName;
	}

	/**
	 * setSwId method is to set software Id.
	 * 
	 * @param swIdArg
	 *            the software Id.
	 */
	public void setSwId(String swIdArg)
	{
		this.swId = swIdArg;
	}

	/**
	 * getSwId method is to get software Id.
	 * 
	 * @return the software Id.
	 */
	public String getSwId()
	{
		return this.swId;
	}
}
