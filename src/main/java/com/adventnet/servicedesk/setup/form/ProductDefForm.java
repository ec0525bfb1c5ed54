/*
 * Extends ProDefForm with product details: component type, manufacturer, part number, vendor,
 * prices, product code and a warranty length split into years and months. Every value is a string
 * stored exactly as set, so prices and warranty terms stay unparsed here. There is no
 * setFormValuesNull override, so the inherited reset clears only ProDefForm's nine fields and
 * leaves all thirteen fields added here intact.
 */
package com.adventnet.servicedesk.setup.form;

public class ProductDefForm extends ProDefForm {
//	ProductDefForm is the extended form of com.adventnet.servicedesk.setup.form.ProDefForm
	
	private String componentType = null;
	private String manufacturer = null;
	private String partNo = null;
	private String toShow = null;
	private String addNew = null;
	private String vendorID = null;
	/**
	 * tempItemID and tempPrice are kept apart from itemID and price, and setting one pair never
	 * changes the other.
	 */
	private String tempItemID = null;
	private String tempPrice = null;
	private String price = null;
	private String productCode = null;
	/**
	 * price and unitPrice are two independent fields, with no link between them in this class.
	 */
	private String unitPrice =  null;
	private String warrantyYears =  null;
	/**
	 * Years and months are separate strings, so a term of 18 months could be given as 1 and 6, or
	 * as 0 and 18. Nothing here combines or normalizes them.
	 */
	private String warrantyMonths = null;
	
	public ProductDefForm() {}
	
	public String getComponentType(){
		return this.componentType;
	}
	
	public void setComponentType(String componentType){
		this.componentType = componentType;
	}
	
	public String getToShow(){
		return this.toShow;
	}
	
	public void setToShow(String toShowArg){
		this.toShow = toShowArg;
	} 	
	
	public String getManufacturer(){
		return this.manufacturer;
	}
	
	public void setManufacturer(String manufacturerArg){
		this.manufacturer = manufacturerArg;
	}
	
	public String getPartNo(){
		return this.partNo;
	}
	
	public void setPartNo(String partNoArg){
		this.partNo = partNoArg;
	}
	
	public void setAddNew(String addNew){
		this.addNew = addNew;
	}
	
	public String getAddNew(){
		return this.addNew;
	}
	public void setTempItemID(String tempItemID){
		this.tempItemID = tempItemID;
	}
	
	public String getTempItemID(){
		return this.tempItemID;
	}
	
	public void setTempPrice(String tempPrice){
		this.tempPrice = tempPrice;
	}
	
	public String getTempPrice(){
		return this.tempPrice;
	}
	
	public void setVendorID(String vendorID){
		this.vendorID = vendorID;
	}
	
	public String getVendorID(){
		return this.vendorID;
	}
	
	public void setPrice(String price){
		this.price = price;
	}
	
	public String getPrice(){
		return this.price;
	}
	
	public void setProductCode(String prCode){
		this.productCode = prCode;
	}
	
	public String getProductCode(){
		return this.productCode;
	}
	
	public void setUnitPrice(String uprice){
		this.unitPrice = uprice;
	}
	
	public String getUnitPrice(){
		return this.unitPrice;
	}
	
	public void setWarrantyYears(String wy){
		this.warrantyYears = wy;
	}
	
	public String getWarrantyYears(){
		return this.warrantyYears;
	}
	
	public void setWarrantyMonths(String wm){
		this.warrantyMonths = wm;
	}
	
	public String getWarrantyMonths(){
		return this.warrantyMonths;
	}
	
}
