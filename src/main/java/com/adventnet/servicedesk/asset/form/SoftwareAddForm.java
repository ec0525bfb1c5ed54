/*
 * Collects the fields for adding one software entry as strings set by Struts through the setters:
 * id, name, version, type and description, plus the add and cancel button values. toString lists
 * each field with its name.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class SoftwareAddForm extends ActionForm {

	private String softwareId;
	private String softwareName;
	private String version;
	private String type;
	private String desc;
	private String swAdd;
	private String cancel;
	
	public void setSoftwareId(String softwareIdArg) {
		this.softwareId= softwareIdArg;
	}

	public String getSoftwareId() {
		return this.softwareId;
	}

	public void setSoftwareName(String softwareNameArg) {
		this.softwareName= softwareNameArg;
	}

	public String getSoftwareName() {
		return this.softwareName;
	}

	public void setVersion(String versionArg) {
		this.version= versionArg;
	}

	public String getVersion() {
		return this.version;
	}

	public void setType(String typeArg) {
		this.type= typeArg;
	}

	public String getType() {
		return this.type;
	}

	public void setDesc(String descArg) {
		this.desc= descArg;
	}

	public String getDesc() {
		return this.desc;
	}

	/**
	 * The bean property is swAdd, not add, so the request parameter must use the name swAdd to
	 * reach this field.
	 */
	public void setSwAdd(String addArg) {
		this.swAdd= addArg;
	}

	public String getSwAdd() {
		return this.swAdd;
	}

	public void setCancel(String cancelArg) {
		this.cancel= cancelArg;
	}

	public String getCancel() {
		return this.cancel;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// String concatenation turns a null field into the text "null", so a fresh form gives ",
		// softwareId : null, softwareName : null, ..." with the leading separator kept.
		sb.append(", softwareId : "+this.softwareId);
		sb.append(", softwareName : "+this.softwareName);
		sb.append(", version : "+this.version);
		sb.append(", type : "+this.type);
		sb.append(", desc : "+this.desc);
		sb.append(", swAdd : "+this.swAdd);
		sb.append(", cancel : "+this.cancel);
		return sb.toString();
	}
}
