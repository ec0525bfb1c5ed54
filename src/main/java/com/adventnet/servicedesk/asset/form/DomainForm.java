package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * DomainForm extends ActionForm class.
 * 
 */
public class DomainForm extends ActionForm
{
	private String id;

	private String name;

	private String domainController;

	/**
	 * This flag stays a String as posted rather than a boolean.
	 */
	private String isPublicDomain;

	private String loginName;

	/**
	 * The password is held in plain form here, and toString does not include it.
	 */
	private String password;

	private String description;

	/**
	 * This array is null when no row is checked.
	 */
	private String[] selectedList;

	private String cancel;

	private String divToShow;

	/**
	 * The fields updateButton, updateAndAddNew, addButton and addAndAddNew each carry a value only
	 * when their own submit button was used.
	 */
	private String updateButton;

	private String updateAndAddNew;

	private String addButton;

	private String addAndAddNew;

	/* special functions */
	/**
	 * setId method is to set domain id.
	 * 
	 * @param idArg
	 *            the domain id.
	 */
	public void setId(String idArg)
	{
		this.id = idArg;
	}

	/**
	 * getId method is to get domain id.
	 * 
	 * @return the domain id.
	 */
	public String getId()
	{
		return this.id;
	}

	/**
	 * setName method is to set domain name.
	 * 
	 * @param nameArg
	 *            the domain name.
	 */
	public void setName(String nameArg)
	{
		this.name = nameArg;
	}

	/**
	 * getName method is to get domain name.
	 * 
	 * @return the domain name.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * setDomainController method is to set domain controller.
	 * 
	 * @param domainControllerArg
	 *            the domain controller.
	 */
	public void setDomainController(String domainControllerArg)
	{
		this.domainController = domainControllerArg;
	}

	/**
	 * getDomainController method is to get domain controller.
	 * 
	 * @return the domain controller.
	 */
	public String getDomainController()
	{
		return this.domainController;
	}

	/**
	 * setIsPublicDomain method is to check for domain.
	 * 
	 * @param isPublicDomainArg
	 *            the domain to check for.
	 */
	public void setIsPublicDomain(String isPublicDomainArg)
	{
		this.isPublicDomain = isPublicDomainArg;
	}

	/**
	 * getIsPublicDomain is to get the value of domain.
	 * 
	 * @return the domain.
	 */
	public String getIsPublicDomain()
	{
		return this.isPublicDomain;
	}

	/**
	 * setLoginName method is to set login name for domain.
	 * 
	 * @param loginNameArg
	 *            the login name.
	 */
	public void setLoginName(String loginNameArg)
	{
		this.loginName = loginNameArg;
	}

	/**
	 * getLoginName method is to get login name for domain.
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
	 * getPassword method is to get password for domain.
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
	 * setSelectedList is to set selected list.
	 * 
	 * @param selectedListArg
	 *            the selected list.
	 */
	public void setSelectedList(String[] selectedListArg)
	{
		this.selectedList = selectedListArg;
	}

	/**
	 * getSelectedList method is to get selected list.
	 * 
	 * @return the selected list.
	 */
	public String[] getSelectedList()
	{
		return this.selectedList;
	}

	/**
	 * setCancel method is to cancel values.
	 * 
	 * @param cancelArg
	 *            to cancel values.
	 */
	public void setCancel(String cancelArg)
	{
		this.cancel = cancelArg;
	}

	/**
	 * getCancel method is to get values to cancel.
	 * 
	 * @return the values to cancel.
	 */
	public String getCancel()
	{
		return this.cancel;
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

		// Null fields print as "null". The "Selected List :" label follows with no separator.
		sb.append("Id : ").append(this.id).append(", name : ").append(this.name).append(", Login name : ").append(this.loginName);
		sb.append("Selected List :");

		// A null or empty selection skips the loop and prints nothing between the labels.
		if (this.selectedList != null && this.selectedList.length > 0)
		{
			for (int i = 0; i < this.selectedList.length; i++)
			{
				// Each item is followed by a comma, so {"1","2"} gives "1,2," before ", Cancel
				// button".
				sb.append(this.selectedList[i]).append(",");
			}
		}

		sb.append(", Cancel button : ").append(this.cancel);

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
