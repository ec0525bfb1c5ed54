/*
 * Struts form bean for a request list view. Struts fills it from request parameters by setter
 * name, and the getters return each value unchanged. It holds the chosen view name, the selected
 * rows, a technician and an operation name, a refresh time, and one property per action button:
 * go, delete, pick up, close and merge. Every field is null until set.
 */
package com.adventnet.servicedesk.workorder.form;

import org.apache.struts.action.ActionForm;

public class WorkOrderListForm extends ActionForm {

    private String go = null;
    private String viewName = null;
    /**
     * The field is named check, but its accessors are setCheckbox and getCheckbox, so the request
     * parameter must be named checkbox. Multiple ticked boxes arrive as the array. It stays null
     * when none are ticked, since browsers do not submit unchecked boxes.
     */
    private String[] check = null;
    /**
     * Each action field stays null unless a parameter of that name arrives, so a non-null value
     * marks the button that was sent.
     */
    private String deleteRequest = null;
    private String pickUpRequest = null;
    private String closeRequest = null;
    private String technician = null;
    private String reqOperation = null;
    /**
     * The refresh time is kept as text with no parsing or range check here.
     */
    private String refreshTime = null;
    private String mergeRequest = null;

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getViewName() {
        return this.viewName;
    }

    public void setCheckbox(String[] chk) {
        this.check = chk;
    }

    public String[] getCheckbox() {
        return this.check;
    }

    public void setDeleteRequest(String delReq) {
        this.deleteRequest = delReq;
    }

    public String getDeleteRequest() {
        return this.deleteRequest;
    }

    public void setPickUpRequest(String pickUpReq) {
        this.pickUpRequest = pickUpReq;
    }

    public String getPickUpRequest() {
        return this.pickUpRequest;
    }

    public void setCloseRequest(String closeReq) {
        this.closeRequest = closeReq;
    }

    public String getCloseRequest() {
        return this.closeRequest;
    }

    public void setTechnician(String tech) {
        this.technician = tech;
    }

    public String getTechnician() {
        return this.technician;
    }

    public void setReqOperation(String oper) {
        this.reqOperation = oper;
    }

    public String getReqOperation() {
        return this.reqOperation;
    }


    public void setGo(String go) {
        this.go = go;
    }

    public String getGo() {
        return this.go;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getRefreshTime() {
        return this.refreshTime;
    }

    public void setMergeRequest(String mergeRequest) {
        this.mergeRequest = mergeRequest;
    }

    public String getMergeRequest() {
        return this.mergeRequest;
    }
}
