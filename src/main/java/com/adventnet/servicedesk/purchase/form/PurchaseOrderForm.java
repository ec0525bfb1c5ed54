/*
 * Holds the values of a purchase order screen as a Struts form bean. Struts fills each property
 * through its setter from the request parameter with the same name, and pages and actions read the
 * values back through the getters. Every property except enableMailNotify is a String that starts
 * null and keeps exactly the text it is given, so dates, prices, rates and quantities arrive
 * unparsed and unchecked. The class overrides neither validate nor reset, so the ActionForm
 * defaults apply: no validation errors are reported, and this class clears nothing between
 * requests. No property depends on another, so setters may be called in any order.
 */
package com.adventnet.servicedesk.purchase.form;

import org.apache.struts.action.ActionForm;

/**
 * Being final, the class cannot be subclassed to add validation or reset logic, so the properties
 * below are its whole contract.
 */
public final class PurchaseOrderForm extends ActionForm {

    /**
     * This field is separate from poID and purchaseOrderCustomId, and the class does not link the
     * three. Code that fills one and needs the others must set them itself.
     */
    private String purchaseOrderID = null;

    public String getPurchaseOrderID() {
        return purchaseOrderID;
    }

    public void setPurchaseOrderID(String purchaseOrderID) {
        this.purchaseOrderID = purchaseOrderID;
    }

    /**
     * currentDate, createdDate, requiredDate and receivedDate are plain text with no enforced
     * format. A blank or malformed date is stored as given, so any parsing has to happen where the
     * value is read.
     */
    private String currentDate = null;

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    private String createdDate = null;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    private String requiredDate = null;

    public String getRequiredDate() {
        return requiredDate;
    }

    public void setRequiredDate(String requiredDate) {
        this.requiredDate = requiredDate;
    }

    /**
     * vendor and vendorName are independent fields. Setting one leaves the other unchanged,
     * including null.
     */
    private String vendor = null;

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    private String comments = null;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    private String contactAddress = null;

    public String getContactAddress() {
        return contactAddress;
    }

    /**
     * JavaBeans property names come from the method name, not from the argument. This setter
     * therefore binds to the contactAddress parameter, and setPhoneNumber binds to phoneNumber
     * even though its argument is called contactPhone.
     */
    public void setContactAddress(String address) {
        this.contactAddress = address;
    }

    private String phoneNumber = null;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String contactPhone) {
        this.phoneNumber = contactPhone;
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
     * The property name is reqID, taken from the method name, whatever the argument is called.
     */
    public void setReqID(String reqid) {
        this.reqID = reqid;
    }

    private String addPOG = null;

    public String getAddPOG() {
        return addPOG;
    }

    public void setAddPOG(String addPOG) {
        this.addPOG = addPOG;
    }

    private String page = null;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    private String purchaseReqID = null;

    public String getPurchaseReqID() {
        return purchaseReqID;
    }

    public void setPurchaseReqID(String purchaseReqID) {
        this.purchaseReqID = purchaseReqID;
    }

    private String category = null;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    private String shippingInfo = null;

    public String getShippingInfo() {
        return shippingInfo;
    }

    public void setShippingInfo(String shippingInfo) {
        this.shippingInfo = shippingInfo;
    }

    private String paymentTerms = null;

    public String getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(String paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    /**
     * Like the other String properties, this one stays null unless a request parameter or a caller
     * sets it. A parameter that is present but blank stores an empty string instead.
     */
    private String saveItems = null;

    public String getSaveItems() {
        return saveItems;
    }

    public void setSaveItems(String saveItems) {
        this.saveItems = saveItems;
    }

    /**
     * The class does no arithmetic, so total is not derived from subTotal, salesTax, shippingPrice
     * or priceAdjustment. For example, after setSubTotal("100") and setTaxRate("5"), salesTax and
     * total still hold whatever they held before.
     */
    private String total = null;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    private String priceAdjustment = null;

    public String getPriceAdjustment() {
        return priceAdjustment;
    }

    public void setPriceAdjustment(String priceAdjustment) {
        this.priceAdjustment = priceAdjustment;
    }

    private String salesTax = null;

    public String getSalesTax() {
        return salesTax;
    }

    public void setSalesTax(String salesTax) {
        this.salesTax = salesTax;
    }

    /**
     * The rate is text with no range check. "-5", "105" and "abc" are all stored unchanged.
     */
    private String taxRate = null;

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    private String shippingPrice = null;

    public String getShippingPrice() {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    private String subTotal = null;

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    private String transID = null;

    public String getTransID() {
        return transID;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    private String billTo = null;

    public String getBillTo() {
        return billTo;
    }

    public void setBillTo(String billTo) {
        this.billTo = billTo;
    }

    private String shipTo = null;

    public String getShipTo() {
        return shipTo;
    }

    public void setShipTo(String shipTo) {
        this.shipTo = shipTo;
    }

    private String addPurchaseOrder = null;

    public String getAddPurchaseOrder() {
        return addPurchaseOrder;
    }

    public void setAddPurchaseOrder(String addPurchaseOrder) {
        this.addPurchaseOrder = addPurchaseOrder;
    }

    private String item = null;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    /**
     * item, price and quantity each hold a single value. If a request sends several values under
     * one of these names, only one of them ends up here.
     */
    private String price = null;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    private String quantity = null;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    private String addItem = null;

    public String getAddItem() {
        return addItem;
    }

    public void setAddItem(String addItem) {
        this.addItem = addItem;
    }

    private String focusField = null;

    public String getFocusField() {
        return focusField;
    }

    public void setFocusField(String focusField) {
        this.focusField = focusField;
    }

    private String poID = null;

    public String getPoID() {
        return poID;
    }

    public void setPoID(String poID) {
        this.poID = poID;
    }

    private String vendorName = null;

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    private String addPOA = null;

    public String getAddPOA() {
        return addPOA;
    }

    public void setAddPOA(String addPOA) {
        this.addPOA = addPOA;
    }

    private String receivedDate = null;

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    private String ok = null;

    public String getOk() {
        return ok;
    }

    public void setOk(String ok) {
        this.ok = ok;
    }

    private String cancel = null;

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    private String purchaseOrderCustomId = null;

    public String getPurchaseOrderCustomId() {
        return purchaseOrderCustomId;
    }

    public void setPurchaseOrderCustomId(String purchaseOrderCustomId) {
        this.purchaseOrderCustomId = purchaseOrderCustomId;
    }

    private String purchaseOrderName = null;

    public String getPurchaseOrderName() {
        return purchaseOrderName;
    }

    public void setPurchaseOrderName(String purchaseOrderName) {
        this.purchaseOrderName = purchaseOrderName;
    }

    /**
     * purchaseOrderStatus and purchaseOrderCurrentStatus are separate fields that the class never
     * compares. Any comparison between them, and any use of reasonForStatusChange, is up to the
     * code that reads the form.
     */
    private String purchaseOrderStatus = null;

    public String getPurchaseOrderStatus() {
        return purchaseOrderStatus;
    }

    public void setPurchaseOrderStatus(String purchaseOrderStatus) {
        this.purchaseOrderStatus = purchaseOrderStatus;
    }

    private String purchaseOrderCurrentStatus = null;

    public String getPurchaseOrderCurrentStatus() {
        return purchaseOrderCurrentStatus;
    }

    public void setPurchaseOrderCurrentStatus(String purchaseOrderCurrentStatus) {
        this.purchaseOrderCurrentStatus = purchaseOrderCurrentStatus;
    }

    private String reasonForStatusChange = null;

    public String getReasonForStatusChange() {
        return reasonForStatusChange;
    }

    public void setReasonForStatusChange(String reasonForStatusChange) {
        this.reasonForStatusChange = reasonForStatusChange;
    }

    /**
     * This is the only primitive property, so it can never be null and starts false. Struts
     * converts the submitted text to a boolean. An HTML checkbox that is left unchecked sends no
     * parameter, and with no reset override a form instance that is reused keeps its earlier value
     * in that case.
     */
    private boolean enableMailNotify = false;

    /**
     * The getter uses get rather than is, which JavaBeans introspection also accepts for a
     * boolean. The property name stays enableMailNotify.
     */
    public boolean getEnableMailNotify() {
        return enableMailNotify;
    }

    public void setEnableMailNotify(boolean enableMailNotify) {
        this.enableMailNotify = enableMailNotify;
    }

    /**
     * mailToAddress, mailSubject and mailDescription are stored as given. No address format or
     * length is checked here.
     */
    private String mailToAddress = null;

    public String getMailToAddress() {
        return mailToAddress;
    }

    public void setMailToAddress(String mailToAddress) {
        this.mailToAddress = mailToAddress;
     }

    private String mailSubject = null;

    public String getMailSubject() {
        return mailSubject;
    }

    public void setMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
    }

    private String mailDescription = null;

    public String getMailDescription() {
        return mailDescription;
    }

    public void setMailDescription(String mailDescription) {
        this.mailDescription = mailDescription;
    }

    private String terms = null;

    public String getTerms() {
        return terms;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    private String signingAuthority = null;

    public String getSigningAuthority() {
        return signingAuthority;
    }

    public void setSigningAuthority(String signingAuthority) {
        this.signingAuthority = signingAuthority;
    }

    private String title = null;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String tableHeading = null;

    public String getTableHeading() {
        return tableHeading;
    }

    public void setTableHeading(String tableHeading) {
        this.tableHeading = tableHeading;
    }
}
