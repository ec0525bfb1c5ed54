/*
 * Struts form bean that holds directory domain and server names, a status text, flags for enabling
 * authentication and sync, a sync interval, and two submit-button values. Every value stays a
 * String, so the flags and the day count are neither parsed nor checked here. Each field is null
 * until Struts sets it from the matching request parameter.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

public class ActiveDirectoryForm extends ActionForm{

	private String domainName = null;

	public void setDomainName(String domainNameArg) {
		this.domainName = domainNameArg;
	}
	public String getDomainName() {
		return domainName;
	}

	private String serverName = null;

	public void setServerName(String serverNameArg) {
		this.serverName = serverNameArg;
	}
	public String getServerName() {
		return serverName;
	}

	private String status = null;

	public void setStatus(String statusArg) {
		this.status = statusArg;
	}
	public String getStatus() {
		return status;
	}

	/**
	 * save and saveADSync are separate button properties, so an action can tell which of the two
	 * submits posted the form by which one is non-null.
	 */
	private String save = null;

	public void setSave(String saveArg) {
		this.save = saveArg;
	}
	public String getSave() {
		return save;
	}
	
	private String showStatusDiv = null;

	public void setShowStatusDiv(String showStatusDivArg) {
		this.showStatusDiv = showStatusDivArg;
	}
	public String getShowStatusDiv() {
		return showStatusDiv;
	}
	
	private String enableADAuthentication = null;

	public void setEnableADAuthentication(String enableADAuthenticationArg) {
		this.enableADAuthentication = enableADAuthenticationArg;
	}
	public String getEnableADAuthentication() {
		return enableADAuthentication;
	}
	private String isADSync = null;

	public String getIsADSync() {
		return isADSync;
	}
	public void setIsADSync(String isADSync) {
		this.isADSync = isADSync;
	}
	/**
	 * Kept as text: "7" stays "7", and non-numeric input is stored as given without error.
	 */
	private String synchronizeInDays = null;

	public String getSynchronizeInDays() {
		return synchronizeInDays;
	}
	public void setSynchronizeInDays(String synchronizeInDays) {
		this.synchronizeInDays = synchronizeInDays;
	}
	private String saveADSync = null;

	public String getSaveADSync() {
		return saveADSync;
	}
	public void setSaveADSync(String saveADSync) {
		this.saveADSync = saveADSync;
	}
	
}
