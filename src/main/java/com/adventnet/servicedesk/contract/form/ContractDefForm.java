/*
 * Carries the values of a contract definition form as plain JavaBean properties, on top of what
 * UDFForm already holds. Each property is a private field with a getter that returns it and a
 * setter that overwrites it. No value is checked, parsed or converted, so dates, prices and IDs
 * stay as the raw strings that were bound. Most fields start as null, meaning nothing was set.
 * Four numeric-looking fields start as "00" instead. The two list properties are String arrays and
 * the rest are single strings.
 */
package com.adventnet.servicedesk.contract.form;

import com.adventnet.servicedesk.UDFForm;

public final class ContractDefForm extends UDFForm {
	
	/**
	 * Kept as a String with no check that it is numeric, so any caller that converts it must
	 * handle null and non-numeric text itself.
	 */
	private String contractID = null;
	public String getContractID(){
		return contractID;
	}
	public void setContractID(String contractID){
		this.contractID = contractID;
	}
	
	private String contractName = null;
	public String getContractName(){
		return contractName;
	}
	public void setContractName(String contractName){
		this.contractName = contractName;
	}
	
	private String contractMode = null;
	public String getContractMode(){
		return contractMode;
	}
	public void setContractMode(String contractMode){
		this.contractMode = contractMode;
	}
	
	/**
	 * The three date properties are free text. Nothing here enforces a format or checks that
	 * fromDate comes before toDate.
	 */
	private String currentDate = null;
	public String getCurrentDate(){
		return currentDate;
	}
	public void setCurrentDate(String currentDate){
		this.currentDate = currentDate;
	}
	
	private String fromDate = null;
	public String getFromDate(){
		return fromDate;
	}
	public void setFromDate(String fromDate){
		this.fromDate = fromDate;
	}
	
	private String toDate = null;
	public String getToDate(){
		return toDate;
	}
	public void setToDate(String toDate){
		this.toDate = toDate;
	}
	
	private String purchaseOrderID = null;
	public String getPurchaseOrderID(){
		return purchaseOrderID;
	}
	public void setPurchaseOrderID(String purchaseOrderID){
		this.purchaseOrderID = purchaseOrderID;
	}
	
	private String purchaseLotID = null;
	public String getPurchaseLotID(){
		return purchaseLotID;
	}
	public void setPurchaseLotID(String purchaseLotID){
		this.purchaseLotID = purchaseLotID;
	}
	
	
	private String assetID = null;
	public String getAssetID(){
		return assetID;
	}
	public void setAssetID(String assetID){
		this.assetID = assetID;
	}
	
	private String assetList = null;
	public String getAssetList(){
		return assetList;
	}
	public void setAssetList(String assetList){
		this.assetList = assetList;
	}
	
	/**
	 * Defaults to "00", so a getter called before any setter returns that two-character string
	 * rather than null. Setting null afterwards does store null.
	 */
	private String beforeMonths = "00";
	public String getBeforeMonths(){
		return beforeMonths;
	}
	public void setBeforeMonths(String beforeMonths){
		this.beforeMonths = beforeMonths;
	}
	
	/**
	 * Same "00" default as beforeMonths. The two values are stored independently and nothing here
	 * combines them.
	 */
	private String beforeDays = "00";
	public String getBeforeDays(){
		return beforeDays;
	}
	public void setBeforeDays(String beforeDays){
		this.beforeDays = beforeDays;
	}
	
	private String selectedAsset = null;
	public String getSelectedAsset(){
		return selectedAsset;
	}
	public void setSelectedAsset(String selectedAsset){
		this.selectedAsset = selectedAsset;
	}
	
	private String selected = null;
	public String getSelected(){
		return selected;
	}
	public void setSelected(String selected){
		this.selected = selected;
	}
	
	/**
	 * The setter stores the caller's array itself and the getter returns that same array, so
	 * changes made to it on either side show through this form. Null means no entries were bound.
	 */
	private String[] userList = null;
	public String[] getUserList(){
		return userList;
	}
	public void setUserList(String[] userList){
		this.userList = userList;
	}
	
	/**
	 * Shares the array reference in the same way as userList.
	 */
	private String[] notifyList = null;
	public String[] getNotifyList(){
		return notifyList;
	}
	public void setNotifyList(String[] notifyList){
		this.notifyList = notifyList;
	}
	
	private String comments = null;
	public String getComments(){
		return comments;
	}
	public void setComments(String comments){
		this.comments = comments;
	}
	
	private String status = null;
	public String getStatus(){
		return status;
	}
	public void setStatus(String status){
		this.status = status;
	}
	
	private String component = null;
	public String getComponent(){
		return component;
	}
	public void setComponent(String component){
		this.component = component;
	}
	
	/**
	 * Starts as "00" like the two before-fields. The string is not parsed, so any text can be
	 * stored.
	 */
	private String totalPrice = "00";
	public String getTotalPrice(){
		return totalPrice;
	}
	public void setTotalPrice(String totalPrice){
		this.totalPrice = totalPrice;
	}
	
	/**
	 * Also defaults to "00". It is held apart from totalPrice, and nothing in this class joins the
	 * two.
	 */
	private String tpDecimal = "00";
	public String getTpDecimal(){
		return tpDecimal;
	}
	public void setTpDecimal(String tpDecimal){
		this.tpDecimal = tpDecimal;
	}
	
	
	private String checkbox = null;
	public String getCheckbox(){
		return checkbox;
	}
	public void setCheckbox(String checkbox){
		this.checkbox = checkbox;
	}
	
	private String location = null;
	public String getLocation(){
		return location;
	}
	public void setLocation(String location){
		this.location = location;
	}
	
	private String createdTime = null;
	public String getCreatedTime(){
		return createdTime;
	}
	public void setCreatedTime(String createdTime){
		this.createdTime = createdTime;
	}
	
	private String createdBy = null;
	public String getCreatedBy(){
		return createdBy;
	}
	public void setCreatedBy(String createdBy){
		this.createdBy = createdBy;
	}
	
	private String supportDetails = null;
	public String getSupportDetails(){
		return supportDetails;
	}
	public void setSupportDetails(String supportDetails){
		this.supportDetails = supportDetails;
	}
	
	private String vendorID = null;
	public String getVendorID(){
		return vendorID;
	}
	public void setVendorID(String vendorID){
		this.vendorID = vendorID;
	}
	
	private String refContractID = null;
	public String getRefContractID(){
		return refContractID;
	}
	public void setRefContractID(String refContractID){
		this.refContractID = refContractID;
	}
	
	/**
	 * updateContract, editContract and addContract are three separate strings. Nothing here stops
	 * more than one of them from being set at once.
	 */
	private String updateContract = null;
	public String getUpdateContract(){
		return updateContract;
	}
	public void setUpdateContract(String updateContract){
		this.updateContract = updateContract;
	}
	
	private String editContract = null;
	public String getEditContract(){
		return editContract;
	}
	public void setEditContract(String editContract){
		this.editContract = editContract;
	}
	
	private String addContract = null;
	public String getAddContract(){
		return addContract;
	}
	public void setAddContract(String addContract){
		this.addContract = addContract;
	}
	
	private String attachments = null;
	public String getAttachments(){
		return attachments;
	}
	public void setAttachments(String attachments){
		this.attachments = attachments;
	}
	
	/**
	 * Stored as text. Any numeric use needs parsing by the caller.
	 */
	private String attSize = null;
	public String getAttSize(){
		return attSize;
	}
	public void setAttSize(String attSize){
		this.attSize = attSize;
	}
	
	private String attach = null;
	public String getAttach(){
		return attach;
	}
	public void setAttach(String attach){
		this.attach = attach;
	}
	private String attPath = null;
	public String getAttPath(){
		return attPath;
	}
	public void setAttPath(String attPath){
		this.attPath = attPath;
	}
	
	private String notifyRenewal = null;
	public String getNotifyRenewal(){
		return notifyRenewal;
	}
	public void setNotifyRenewal(String notifyRenewal){
		this.notifyRenewal = notifyRenewal;
	}
	private String disableEsc = null;
	public String getDisableEsc(){
		return disableEsc;
	}
	public void setDisableEsc(String disableEsc){
		this.disableEsc = disableEsc;
	}
        
	private String notifyUsers=null;
	public String getNotifyUsers(){
		return notifyUsers;
	}
	public void setNotifyUsers(String notifyUsers){
		this.notifyUsers = notifyUsers;
	}
}
