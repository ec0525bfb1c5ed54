package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * NetworkForm class extends ActionForm.
 * 
 * 
 */
public class NetworkForm extends ActionForm
{
	private String id;

	private String name;

	private String loginName;

	/**
	 * The password is kept as posted, and toString does not include it.
	 */
	private String password;

	private String description;

	/**
	 * Only a setter exists for this field. Its value is read only by toString.
	 */
	private String addNetwork;

	private String cancel;

	/**
	 * These fields are bound by the same names as in DomainForm, and each button field is non-null
	 * only when that button was used.
	 */
	private String divToShow;

	private String updateButton;

	private String updateAndAddNew;

	private String addButton;

	private String addAndAddNew;

	/* special functions */
	/**
	 * setId method is to set Id.
	 * 
	 * @param idArg
	 *            the Id.
	 */
	public void setId(String idArg)
	{
		this.id = idArg;
	}

	/**
	 * getId method is to get Id.
	 * 
	 * @return the Id.
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * setName method is to set Name.
	 * 
	 * @param nameArg
	 *            the name.
	 */
	public void setName(String nameArg)
	{
		this.name = nameArg;
	}

	/**
	 * getName method is to get Name.
	 * 
	 * @return the Name.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * setLoginName method is to set login Name.
	 * 
	 * @param loginNameArg
	 *            the Login Name.
	 */
	public void setLoginName(String loginNameArg)
	{
		this.loginName = loginNameArg;
	}

	/**
	 * getLoginName method is to get Login name.
	 * 
	 * @return the login name.
	 */
	public String getLoginName()
	{
		return this.loginName;
	}

	/**
	 * setPassword method is to set password.
	 * 
	 * @param passwordArg
	 *            the password.
	 */
	public void setPassword(String passwordArg)
	{
		this.password = passwordArg;
	}

	/**
	 * getPassword method is to get password.
	 * 
	 * @return the password.
	 */
	public String getPassword()
	{
		return this.password;
	}

	/**
	 * setDescription method is to set description.
	 * 
	 * @param descriptionArg
	 *            the description.
	 */
	public void setDescription(String descriptionArg)
	{
		this.description = descriptionArg;
	}

	/**
	 * getDescription method is to get description.
	 * 
	 * @return the description.
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * setAddNetwork method is to add selected network.
	 * 
	 * @param addNetworkArg
	 *            the name of network to add.
	 */
	public void setAddNetwork(String addNetworkArg)
	{
		this.addNetwork = addNetworkArg;
	}

	/**
	 * setCancel method is to cancel selected value.
	 * 
	 * @param cancelArg
	 *            to cancel the selected value.
	 */
	public void setCancel(String cancelArg)
	{
		this.cancel = cancelArg;
	}

	/**
	 * getCancel method is to get cancellation status of selected value.
	 * 
	 * @return cancellation status of selected value.
	 */
	public String getCancel()
	{
		return this.cancel;
	}

	/* common functions */
	/**
	 * toString method is to get string value of all declared attributes.
	 * 
	 * @return the string value of all declared attributes.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		// Null fields print as "null".
		sb.append("Id : ").append(this.id).append(", name : ").append(this.name).append(", Login name : ").append(this.loginName);
		sb.append(", Cancel button : ").append(this.cancel).append(", Add button :").append(this.addNetwork);

		return sb.toString();
	}

	public String getDivToShow()
	{
		return divToShow;
	}

	public String getAddButton()
	{
		return addButton;
	}

	public String getAddAndAddNew()
	{
		return addAndAddNew;
	}

	public String getUpdateButton()
	{
		return updateButton;
	}

	public String getUpdateAndAddNew()
	{
		return updateAndAddNew;
	}

	public void setDivToShow(String divToShow)
	{
		this.divToShow = divToShow;
	}

	public void setAddButton(String addButton)
	{
		this.addButton = addButton;
	}

	public void setAddAndAddNew(String addAndAddNew)
	{
		this.addAndAddNew = addAndAddNew;
	}

	public void setUpdateButton(String updateButton)
	{
		this.updateButton = updateButton;
	}

	public void setUpdateAndAddNew(String updateAndAddNew)
	{
		this.updateAndAddNew = updateAndAddNew;
	}

	private String addNew = null;

	/***
	 * set 'addNew' field
	 */
	public void setAddNew(String addNew)
	{
		this.addNew = addNew;
	}

	/***
	 * get 'addNew' field
	 */
	public String getAddNew()
	{
		return addNew;
	}

	private String element = null;

	/***
	 * set 'element' field
	 */
	public void setElement(String element)
	{
		this.element = element;
	}

	/***
	 * get 'element' field
	 */
	public String getElement()
	{
		return element;
	}
}
