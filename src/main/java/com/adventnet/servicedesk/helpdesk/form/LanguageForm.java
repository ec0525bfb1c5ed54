package com.adventnet.servicedesk.helpdesk.form;

import org.apache.struts.action.ActionForm;

/**
 * LanguageForm holds the personal settings of the logged in user: language and mail signature
 */
public class LanguageForm extends ActionForm
{
	private String chooseLanguage = null;
	private String signature = null;
	private String save = null;

	public String getChooseLanguage()
	{
		return chooseLanguage;
	}

	public void setChooseLanguage(String chooseLanguage)
	{
		this.chooseLanguage = chooseLanguage;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public String getSave()
	{
		return save;
	}

	public void setSave(String save)
	{
		this.save = save;
	}
}
