/*
 * Holds the fields of one service contract as a mutable bean, with every value in a private field
 * exposed through a public getter and setter that only assign or return it. Each value is kept as
 * text, or as an array of text for the two list properties. Any parsing, validation or arithmetic
 * on costs, counts and dates must therefore happen in the code that reads the form. No property is
 * derived from another: totals are not computed from hours, incidents or their unit costs, so a
 * caller has to set each one itself.
 */
package com.adventnet.servicedesk.contract.form;

import com.adventnet.servicedesk.UDFForm;

/**
 * Being final, the class cannot be subclassed, so any new contract field has to be added here as
 * another getter and setter pair.
 */
public final class ServiceContractDefForm extends UDFForm {
	/**
	 * Starts as null, as do most fields here, so readers must handle an unset value; only five
	 * properties start with the text "00" instead.
	 */
	private String contractID=null;
	public String getContractID(){
		return contractID;
	}
	public void setContractID(String id){
		contractID=id;
	}

	private String contractName=null;
	public String getContractName(){
		return contractName;
	}
	public void setContractName(String name){
		contractName=name;
	}

	private String contractNumber=null;
	public String getContractNumber(){
		return contractNumber;
	}
	public void setContractNumber(String number){
		contractNumber=number;
	}

	private String customerID=null;
	public String getCustomerID(){
		return customerID;
	}
	public void setCustomerID(String custID){
		customerID=custID;
	}

	private String description=null;
	public String getDescription(){
		return description;
	}
	public void setDescription(String desc){
		description=desc;
	}

	private String supportPlanID=null;
	public String getSupportPlanID(){
		return supportPlanID;
	}
	public void setSupportPlanID(String supPlan){
		supportPlanID=supPlan;
	}


	private String supportPlanType=null;
	public String getSupportPlanType(){
		return supportPlanType;
	}
		/**
		 * Uses the same field name for the parameter, so the this qualifier is what makes the
		 * assignment reach the field.
		 */
		public void setSupportPlanType(String supportPlanType){
		this.supportPlanType=supportPlanType;
	}

	private String checkedService=null;
	public String getCheckedService(){
		return checkedService;
	}
	public void setCheckedService(String checkedService){
		this.checkedService=checkedService;
	}

	/**
	 * Hours are stored as raw text, for example "12" or "12.5"; nothing converts them to a number,
	 * so a non-numeric value is kept exactly as given.
	 */
	private String noofHours=null;
	public String getNoofHours(){
		return noofHours;
	}
	public void setNoofHours(String noHours){
		noofHours=noHours;
	}

	private String costperHour=null;
	public String getCostperHour(){
		return costperHour;
	}
	public void setCostperHour(String costperHour){
		this.costperHour=costperHour;
	}

	private String noofIncidents=null;
	public String getNoofIncidents(){
		return noofIncidents;
	}
	public void setNoofIncidents(String noOfIncidents){
		noofIncidents=noOfIncidents;
	}

	private String costperIncident=null;
	public String getCostperIncident(){
		return costperIncident;
	}
	public void setCostperIncident(String costPerInc){
		costperIncident=costPerInc;
	}

	/**
	 * The three totals are plain stored values: setting hours, incidents or their costs never
	 * updates totalCost, totalHrsCost or totalIncidentsCost, and nothing checks that they agree.
	 */
	private String totalCost=null;
	public String getTotalCost(){
		return totalCost;
	}
	public void setTotalCost(String totCost){
		totalCost=totCost;
	}

	private String totalHrsCost=null;
	public String getTotalHrsCost(){
		return totalHrsCost;
	}
	public void setTotalHrsCost(String totHrsCost){
		totalHrsCost=totHrsCost;
	}

	private String totalIncidentsCost=null;
	public String getTotalIncidentsCost(){
		return totalIncidentsCost;
	}
	public void setTotalIncidentsCost(String totIncCost){
		totalIncidentsCost=totIncCost;
	}


	private String services=null;
	public String getServices(){
		return services;
	}
	public void setServices(String serv){
		services=serv;
	}


	private String contractMode=null;
	public String getContractMode(){
		return contractMode;
	}
	public void setContractMode(String cntrMode){
		contractMode=cntrMode;
	}

	/**
	 * Dates are plain strings with no enforced format, and a fromDate later than toDate is stored
	 * without complaint.
	 */
	private String currentDate=null;
	public String getCurrentDate(){
		return currentDate;
	}
	public void setCurrentDate(String cDate){
		currentDate=cDate;
	}

	private String fromDate=null;
	public String getFromDate(){
		return fromDate;
	}
	public void setFromDate(String frmDate){
		fromDate=frmDate;
	}

	private String toDate=null;
	public String getToDate(){
		return toDate;
	}
	public void setToDate(String tDate){
		toDate=tDate;
	}

	/**
	 * Defaults to the two-character text "00" rather than null, so a form that never receives this
	 * value still returns a non-null string; beforeDays and beforeEnd share this default.
	 */
	private String beforeMonths="00";
	public String getBeforeMonths(){
		return beforeMonths;
	}
	public void setBeforeMonths(String months){
		beforeMonths=months;
	}

	private String beforeDays="00";
	public String getBeforeDays(){
		return beforeDays;
	}
	public void setBeforeDays(String days){
		beforeDays=days;
	}

	private String beforeEnd="00";
	public String getBeforeEnd(){
		return beforeEnd;
	}
	public void setBeforeEnd(String end){
		beforeEnd=end;
	}


	private String selected=null;
	public String getSelected(){
		return selected;
	}
	public void setSelected(String sel){
		selected=sel;
	}

	/**
	 * The setter keeps the caller's array itself and the getter hands back that same array, so
	 * changing an element through either side changes what the form holds; a null array is stored
	 * as is.
	 */
	private String[] userList=null;
	public String[] getUserList(){
		return userList;
	}
	public void setUserList(String[] uList){
		userList=uList;
	}

	/**
	 * Follows the same shared-array rule as userList: no copy is made on set or get.
	 */
	private String[] notifyList=null;
	public String[] getNotifyList(){
		return notifyList;
	}
	public void setNotifyList(String[] nList){
		notifyList=nList;
	}

	private String comments=null;
	public String getComments(){
		return comments;
	}
	public void setComments(String comments){
		this.comments=comments;
	}

	private String status=null;
	public String getStatus(){
		return status;
	}
	public void setStatus(String status){
		this.status=status;
	}

	private String component=null;
	public String getComponent(){
		return component;
	}
	public void setComponent(String component){
		this.component=component;
	}

	/**
	 * totalPrice and tpDecimal both start at "00" and are stored independently; nothing joins them
	 * into one amount or limits the decimal part to two digits.
	 */
	private String totalPrice="00";
	public String getTotalPrice(){
		return totalPrice;
	}
	public void setTotalPrice(String totalprice){
		totalPrice=totalprice;
	}

	private String tpDecimal="00";
	public String getTpDecimal(){
		return tpDecimal;
	}
	public void setTpDecimal(String decimal){
		tpDecimal=decimal;
	}

	/**
	 * A single string here, unlike the checkbox property of the view form, which holds an array.
	 */
	private String checkbox=null;
	public String getCheckbox(){
		return checkbox;
	}
	public void setCheckbox(String checkbox){
		this.checkbox=checkbox;
	}
	private String location=null;
	public String getLocation(){
		return location;
	}
	public void setLocation(String loc){
		location=loc;
	}

	/**
	 * Creation time is kept as text with no format check, and a setter call can overwrite it at
	 * any point.
	 */
	private String createdTime=null;
	public String getCreatedTime(){
		return createdTime;
	}
	public void setCreatedTime(String time){
		createdTime=time;
	}

	private String createdBy=null;
	public String getCreatedBy(){
		return createdBy;
	}
	public void setCreatedBy(String createdBy){
		this.createdBy=createdBy;
	}

	private String supportDetails=null;
	public String getSupportDetails(){
		return supportDetails;
	}
	public void setSupportDetails(String supportDetails){
		this.supportDetails=supportDetails;
	}

	private String vendorID=null;
	public String getVendorID(){
		return vendorID;
	}
	public void setVendorID(String vendorID){
		this.vendorID=vendorID;
	}
	
	private String refContractID=null;
	public String getRefContractID(){
		return refContractID;
	}
	public void setRefContractID(String refContractID){
		this.refContractID=refContractID;
	}
	
	/**
	 * updateContract, editContract and addContract are three separate strings; the form does not
	 * stop more than one from being set, so code that tests them decides which one takes effect.
	 */
	private String updateContract=null;
	public String getUpdateContract(){
		return updateContract;
	}
	public void setUpdateContract(String updateContract){
		this.updateContract=updateContract;
	}
	
	private String editContract=null;
	public String getEditContract(){
		return editContract;
	}
	public void setEditContract(String editContract){
		this.editContract=editContract;
	}
	
	private String addContract=null;
	public String getAddContract(){
		return addContract;
	}
	public void setAddContract(String addContract){
		this.addContract=addContract;
	}
	
	/**
	 * The four attachment properties are independent strings; attSize is not checked against
	 * attachments or attPath, so they can disagree.
	 */
	private String attachments=null;
	public String getAttachments(){
		return attachments;
	}
	public void setAttachments(String attachments){
		this.attachments=attachments;
	}
	
	private String attSize=null;
	public String getAttSize(){
		return attSize;
	}
	public void setAttSize(String attSize){
		this.attSize=attSize;
	}
	
	private String attach=null;
	public String getAttach(){
		return attach;
	}
	public void setAttach(String attach){
		this.attach=attach;
	}
	
	private String attPath=null;
	public String getAttPath(){
		return attPath;
	}
	public void setAttPath(String attPath){
		this.attPath=attPath;
	}
	/**
	 * notifyRenewal and disableEsc hold text rather than booleans, so readers compare string
	 * values, and null means the value was never set.
	 */
	private String notifyRenewal=null;
	public String getNotifyRenewal(){
		return notifyRenewal;
	}
	public void setNotifyRenewal(String notifyRenewal){
		this.notifyRenewal=notifyRenewal;
	}
	private String disableEsc=null;
	public String getDisableEsc(){
		return disableEsc;
	}
	public void setDisableEsc(String disableEsc){
		this.disableEsc=disableEsc;
	}
	private String notifyUsers=null;

	public String getNotifyUsers() {
		return notifyUsers;
	}

	public void setNotifyUsers(String notifyUsers) {
		this.notifyUsers = notifyUsers;
	}
	
	/**
	 * Last property, following the same null-default, plain-assignment pattern as the others.
	 */
	private String prodId=null;
	public String getProdId(){
		return prodId;
	}
	public void setProdId(String prodId){
		this.prodId = prodId;
	}
	
}
