/*
 * Adds two string form properties, a stop-clock check value and a pending flag, to the shared
 * setup fields inherited from SetUpCommonForm.
 */
package com.adventnet.servicedesk.setup.form;

public class StatusDefForm extends SetUpCommonForm 
{
	private String checkStopClock = null;	
	public String getCheckStopClock() 
	{
		return checkStopClock;
	}
	public void setCheckStopClock(String checkStopClock) 
	{
		this.checkStopClock = checkStopClock;
	}
	
	private String isPending=null;
	public String getIsPending() {
		return isPending;
	}
	public void setIsPending(String isPending) {
		this.isPending = isPending;
	}
	
}
