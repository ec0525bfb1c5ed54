/*
 * Holds the fields of a purchase requisition screen as a Struts form bean. Struts fills each field
 * through its setter from the matching request parameter, and callers read the fields back through
 * the getters. Every property is a String that starts null and stores its text unchecked. The
 * class keeps the ActionForm defaults for validate and reset.
 */
package com.adventnet.servicedesk.purchase.form;

import org.apache.struts.action.ActionForm;

public final class PurchaseReqForm extends ActionForm {

    private String status = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * createdTime and requiredDate are free text. No date format is enforced, so a blank or
     * malformed value is kept as given.
     */
    private String createdTime = null;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    private String requiredDate = null;

    public String getRequiredDate() {
        return requiredDate;
    }

    public void setRequiredDate(String requiredDate) {
        this.requiredDate = requiredDate;
    }

    private String component = null;

    public String getComponent() {
        return component;
    }

    public void setComponent(String component) {
        this.component = component;
    }

    private String purchaseReqID = null;

    public String getPurchaseReqID() {
        return purchaseReqID;
    }

    public void setPurchaseReqID(String purchaseReqID) {
        this.purchaseReqID = purchaseReqID;
    }

    private String vendorName = null;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * The quantity is not parsed. "0", "-1" and "" are all stored unchanged.
     */
    private String quantity = null;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * This field is exposed as the property desc, not comments, because the property name comes
     * from getDesc and setDesc. Struts fills it from the desc parameter, and pages must refer to
     * it as desc.
     */
    private String comments = null;

    public String getDesc() {
        return comments;
    }

    public void setDesc(String comments) {
        this.comments = comments;
    }

    private String reqName = null;

    public String getReqName() {
        return reqName;
    }

    public void setReqName(String reqName) {
        this.reqName = reqName;
    }

    private String reqID = null;

    public String getReqID() {
        return reqID;
    }

    /**
     * Binds to the property reqID, whatever the argument is called.
     */
    public void setReqID(String reqid) {
        this.reqID = reqid;
    }

    private String updatePurchaseReq = null;

    public String getUpdatePurchaseReq() {
        return updatePurchaseReq;
    }

    public void setUpdatePurchaseReq(String updatePurchaseReq) {
        this.updatePurchaseReq = updatePurchaseReq;
    }

    private String addPurchaseReq = null;

    public String getAddPurchaseReq() {
        return addPurchaseReq;
    }

    public void setAddPurchaseReq(String addPurchaseReq) {
        this.addPurchaseReq = addPurchaseReq;
    }
}
