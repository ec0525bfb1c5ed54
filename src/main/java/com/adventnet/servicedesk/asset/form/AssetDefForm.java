/*
 * Holds the asset definition page's values as strings that Struts binds by property name through
 * the getter and setter pairs. These cover identity, ownership, purchase, lease and warranty data,
 * plus the action flags addAsset, addBulkAsset and updateAsset. Each field starts as null and no
 * format is checked, so dates and prices stay raw text.
 */
package com.adventnet.servicedesk.asset.form;

import com.adventnet.servicedesk.UDFForm;

/**
 * This class is used as ActionForm for  AssetCatalog
 */
public final class AssetDefForm extends UDFForm {
    
    private String componentID=null;
    public String getComponentID()
    {
        return componentID;
    }
    public void setComponentID(String componentID)
    {
        this.componentID=componentID;
    }
    private String assetTag=null;    
    
    public String getAssetTag()
    {
        return assetTag;
    }
    public void setAssetTag(String assetTag)
    {
        this.assetTag=assetTag;
    }
   
    private String assetSerialNo=null;
    
    public String getAssetSerialNo()
    {
        return assetSerialNo;
    }
    public void setAssetSerialNo(String assetSerialNo)
    {
        this.assetSerialNo=assetSerialNo;
    }	
    
    private String allocatedTo=null;
    
    public String getAllocatedTo()
    {
	return allocatedTo;
    }
    public void setAllocatedTo(String allocatedTo)
    {
	this.allocatedTo=allocatedTo;
    }
    
    private String ownerName=null;
    
    public String getOwnerName()
    {
	return ownerName;
    }
    public void setOwnerName(String ownerName)
    {
	this.ownerName=ownerName;
    }
    
    /**
     * ownerID and ownerName are separate properties; setting one never changes the other.
     */
    private String ownerID=null;
    
    public String getOwnerID()
    {
	return ownerID;
    }
    public void setOwnerID(String ownerID)
    {
	this.ownerID=ownerID;
    }
    
    private String comments=null;
    
    public String getComments()
    {	return comments;  }
    public void setComments(String comments)
    {  this.comments=comments; }    
   
    
    
    private String addAsset=null;   
    
    public String getAddAsset()
    {
        return addAsset;
    }
    public void setAddAsset(String addAsset)
    {
        this.addAsset=addAsset;
    }
    
    private String addBulkAsset=null;   
    
    public String getAddBulkAsset()
    {
        return addBulkAsset;
    }
    /**
     * The parameter is named addAsset, but only addBulkAsset is set; the addAsset field keeps its
     * value.
     */
    public void setAddBulkAsset(String addAsset)
    {
        this.addBulkAsset=addAsset;
    }
      
    private String updateAsset=null;
    
    public String getUpdateAsset()
    {
	return updateAsset;
    }
    public void setUpdateAsset(String updateAsset)
    {
	this.updateAsset=updateAsset;
    }
    
    private String assetID=null;
    
    public String getAssetID()
    {
        return assetID;
    }
    public void setAssetID(String assetID)
    {
        this.assetID=assetID;
    }
    
    private String assetName=null;
    
    public String getAssetName()
    {
        return assetName;
    }
    public void setAssetName(String assetName)
    {
        this.assetName=assetName;
    }
    
    private String assetBarCode=null;
    
    public String getAssetBarCode()
    {
        return assetBarCode;
    }
    public void setAssetBarCode(String assetBarCode)
    {
        this.assetBarCode=assetBarCode;
    }
    
    /**
     * The acquisition and expiry dates are strings in whatever format the page sends; nothing here
     * parses or compares them.
     */
    private String acqDate=null;
    
    public String getAcqDate()
    {
        return acqDate;
    }
    public void setAcqDate(String acqDate)
    {
        this.acqDate=acqDate;
    }
    
    private String expDate=null;
    
    public String getExpDate()
    {
        return expDate;
    }
    public void setExpDate(String expDate)
    {
        this.expDate=expDate;
    }
    
    private String vendorID=null;
    
    public String getVendorID()
    {
        return vendorID;
    }
    public void setVendorID(String vendorID)
    {
        this.vendorID=vendorID;
    }
      
    /**
     * The price is text as well, so a value such as "1,200.50" passes through unchanged.
     */
    private String assetPrice=null;
    /**
     * These four fields have no initializer but, as object fields, still start as null like the
     * others.
     */
    private String isLease;
    private String leaseStart;
    private String leaseEnd;
    private String warrantyEnd;
	public String getAssetPrice() {
        return assetPrice;

	}
	public void setAssetPrice(String assetPrice) {
        this.assetPrice = assetPrice;
	}
    
    /**
     * The bean property is "isLease", matched by getIsLease and setIsLease, and its flag value is
     * held as text.
     */
    public void setIsLease(String isLeaseArg){
        this.isLease=isLeaseArg;
    }
    public String getIsLease(){
        return isLease;
    }
    
    public void setLeaseStart(String leaseStartArg){
        this.leaseStart=leaseStartArg;
    }
    public String getLeaseStart(){
        return leaseStart;
    }
    
    public void setLeaseEnd(String leaseEndArg){
        this.leaseEnd=leaseEndArg;
    }
    public String getLeaseEnd(){
        return leaseEnd;
    }
    
    public void setWarrantyEnd(String warrantyEndArg){
        this.warrantyEnd=warrantyEndArg;
    }
    public String getWarrantyEnd(){
        return warrantyEnd;
    }
}
