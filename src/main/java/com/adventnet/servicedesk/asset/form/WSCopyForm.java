/*
 * Holds a workstation id, a copy count and the copy and cancel button values as strings set by
 * Struts. toString chains them into one labelled line.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class WSCopyForm extends ActionForm {

	private String wsId;
	/**
	 * The count is kept as text, and nothing here parses it or checks that it is positive.
	 */
	private String copyCount;
	private String copy;
	private String cancel;
	
	public void setWsId(String wsIdArg) {
		this.wsId= wsIdArg;
	}

	public String getWsId() {
		return this.wsId;
	}

	public void setCopyCount(String countArg) {
		this.copyCount= countArg;
	}

	public String getCopyCount() {
		return this.copyCount;
	}

	public void setCopy(String copyArg) {
		this.copy= copyArg;
	}

	public String getCopy() {
		return this.copy;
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
		sb.append("Workstation Id : ").append(this.wsId).append(", Count of copies : ").append(this.copyCount).append(", Copy button : ").append(this.copy).append(", Cancel button : ").append(this.cancel);
		return sb.toString();
	}
}
