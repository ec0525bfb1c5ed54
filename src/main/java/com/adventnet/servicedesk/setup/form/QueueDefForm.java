/*
 * Holds a queue's setup: the full technician list, the technicians assigned to the queue, two
 * notification rules (on request add and on unpicked requests) each with a target technician ID
 * and list, and an escalation delay split into days, hours and minutes. The fields have package
 * access, so classes in this package can read them directly without the accessors.
 * setFormValuesNull runs the superclass reset first and then clears every field.
 */
package com.adventnet.servicedesk.setup.form;

public class QueueDefForm extends SetUpCommonForm {
	
	/**
	 * Multi-valued inputs are String arrays. The setters keep the given array reference, so later
	 * changes to that array show through the getter.
	 */
	String[] technicianList;
	String[] queueTechnicians;
	String notifyReqAdd;
	String notifyAddReqToTechID;
	String notifyUnpickedReq;
	String notifyUnpickedReqToTechID;

	/**
	 * Only the days part has a default, "0"; hours and minutes start as null.
	 */
	String escalateAfterDays = "0";
	String escalateAfterHours;
	String escalateAfterMinutes;

	String notifyUnpickedReqTechList;
	String notifyAddReqTechList;

	
	public void setTechnicianList(String[] technicianList){
		this.technicianList = technicianList;
	}
	public String[] getTechnicianList(){
		return this.technicianList;
	}	
	
	
	public void setQueueTechnicians(String[] queueTechnicians){
		this.queueTechnicians = queueTechnicians;
	}
	
	public String[] getQueueTechnicians(){
		return this.queueTechnicians;
	}
	
	public void setNotifyReqAdd(String notifyReqAdd){
		this.notifyReqAdd = notifyReqAdd;
	}
	
	public String getNotifyReqAdd(){
		return this.notifyReqAdd;
	}
	
	public void setNotifyAddReqToTechID(String notifyAddReqToTechID){
		this.notifyAddReqToTechID = notifyAddReqToTechID;
	}
	
	public String getNotifyAddReqToTechID(){
		return this.notifyAddReqToTechID;
	}
	
	public void setNotifyUnpickedReq(String notifyUnpickedReq){
		this.notifyUnpickedReq = notifyUnpickedReq;
	}
	
	public String getNotifyUnpickedReq(){
		return this.notifyUnpickedReq;
	}
	
	public void setNotifyUnpickedReqToTechID(String notifyUnpickedReqToTechID){
		this.notifyUnpickedReqToTechID = notifyUnpickedReqToTechID;  
	}
	
	public String getNotifyUnpickedReqToTechID(){
		return this.notifyUnpickedReqToTechID; 
	}
	
	public void setEscalateAfterDays(String escalateAfterDays){
		this.escalateAfterDays = escalateAfterDays;
	}
	
	public String getEscalateAfterDays(){
		return this.escalateAfterDays;
	}
	
	public void setEscalateAfterHours(String escalateAfterHours){
		this.escalateAfterHours = escalateAfterHours;
	}
	
	public String getEscalateAfterHours(){
		return this.escalateAfterHours;
	}
	
	public void setEscalateAfterMinutes(String escalateAfterMinutes){
		this.escalateAfterMinutes = escalateAfterMinutes;
	}
	
	public String getEscalateAfterMinutes(){
		return this.escalateAfterMinutes;
	}
	
	public void setNotifyUnpickedReqTechList(String notifyUnpickedReqTechList){
		this.notifyUnpickedReqTechList = notifyUnpickedReqTechList;
	}
	
	public String getNotifyUnpickedReqTechList(){
		return this.notifyUnpickedReqTechList;
	}
	public void setNotifyAddReqTechList(String notifyAddReqTechList){
		this.notifyAddReqTechList = notifyAddReqTechList;
	}
	
	public String getNotifyAddReqTechList(){
		return this.notifyAddReqTechList;
	}
	
	@Override
	public void setFormValuesNull(){
		// The superclass reset runs first, then the eleven fields of this class are cleared.
		super.setFormValuesNull();
		technicianList = null;
		queueTechnicians = null;
		notifyReqAdd = null;
		notifyAddReqToTechID = null;
		notifyUnpickedReq = null;
		notifyUnpickedReqToTechID = null;
		// This also replaces the initial "0" with null, so after a reset getEscalateAfterDays
		// returns null rather than the starting default.
		escalateAfterDays = null;
		escalateAfterMinutes = null;
		escalateAfterHours = null;
		notifyAddReqTechList = null;
		notifyUnpickedReqTechList = null;
	}

}
