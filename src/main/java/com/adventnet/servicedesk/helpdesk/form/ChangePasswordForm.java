/*
 * Holds the values posted by the change password screen as plain strings: the login name, the old
 * and new passwords, a password mail option and the values of two buttons. Each setter stores its
 * argument and each getter returns it unchanged.
 */
package com.adventnet.servicedesk.helpdesk.form;

import org.apache.struts.action.ActionForm;

/**
 * Form bean for the change password screen.
 * 
 */

public class ChangePasswordForm extends ActionForm {


	/**
	 * Every field starts as null, so a getter returns null for any value the request never set.
	 */
	private String loginName=null;
	private String oldPwd=null;
	private String newPwd=null;	
	private String sendPwdMail=null;
	private String changePwdButton=null;
	private String resetPwdButton=null;

	
	// Setter methods starts here
	public void setLoginName(String loginName)
	{
		this.loginName=loginName;
	}
	
	public void setOldPwd(String oldPwd)
	{
		this.oldPwd=oldPwd;
	}
	
	public void setNewPwd(String newPwd)
	{
		this.newPwd=newPwd;
	}
	
	public void setSendPwdMail(String sendPwdMail)
	{
		this.sendPwdMail=sendPwdMail;
	}
	public void setChangePwdButton(String changePwdButton)
	{
		this.changePwdButton=changePwdButton;
	}
	public void setResetPwdButton(String resetPwdButton)
	{
		this.resetPwdButton=resetPwdButton;
	}	
	
	// Getter method starts here
	public String getLoginName()
	{
		return loginName;
	}
	
	public String getOldPwd()
	{
		return oldPwd;
	}
	
	public String getNewPwd()
	{
		return newPwd;
	}
	public String getSendPwdMail()
	{
		return sendPwdMail;
	}
	
	public String getChangePwdButton()
	{
		return changePwdButton;
	}

	public String getResetPwdButton()
	{
		return resetPwdButton;
	}

}
