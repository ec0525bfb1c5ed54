/*
 * Holds a workstation id and a task string, which Struts sets through the setters.
 */
package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

public class WSSWMeterForm extends ActionForm {

	private String wsId;
	private String task;
	
	public void setWsId(String wsIdArg) {
		this.wsId= wsIdArg;
	}

	public String getWsId() {
		return this.wsId;
	}

	public void setTask(String taskArg) {
		this.task= taskArg;
	}

	public String getTask() {
		return this.task;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Only the id is printed, and task does not appear in this text.
		sb.append("WS Id :");
		sb.append(this.wsId);
		return sb.toString();
	}
}
