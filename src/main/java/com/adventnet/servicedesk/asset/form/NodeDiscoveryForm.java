/*
 * Holds the fields of a discovery request as plain strings, which Struts fills from request
 * parameters of the same names through the setters and which are read back through the getters.
 * Nothing here parses, checks or defaults a value, so each field stays null until its setter runs.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class NodeDiscoveryForm extends ActionForm {
	
	private String name;
	private String domain_network;
	private String domain;
	/**
	 * Kept as text. Any conversion of the interval and its unit into numbers must happen in the
	 * code that reads this form.
	 */
	private String scanInterval;
	private String unit;
	private String startScanButton;
	private String cancelButton;
	
	public void setName(String nameArg) {
		this.name= nameArg;
	}

	public String getName() {
		return this.name;
	}

	public void setDomain_network(String domain_networkArg) {
		this.domain_network= domain_networkArg;
	}

	public String getDomain_network() {
		return this.domain_network;
	}

	public void setDomain(String domainArg) {
		this.domain= domainArg;
	}

	public String getDomain() {
		return this.domain;
	}

	public void setScanInterval(String scanIntervalArg) {
		this.scanInterval= scanIntervalArg;
	}

	public String getScanInterval() {
		return this.scanInterval;
	}

	public void setUnit(String unitArg) {
		this.unit= unitArg;
	}

	public String getUnit() {
		return this.unit;
	}

	public void setStartScanButton(String startScanButtonArg) {
		this.startScanButton= startScanButtonArg;
	}

	public String getStartScanButton() {
		return this.startScanButton;
	}

	public void setCancelButton(String cancelButtonArg) {
		this.cancelButton= cancelButtonArg;
	}

	public String getCancelButton() {
		return this.cancelButton;
	}

}
