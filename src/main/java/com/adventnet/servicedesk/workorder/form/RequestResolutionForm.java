/*
 * Final subclass of the charge form that adds resolution text, a request id, a time-spent string,
 * a support plan type name and properties for its action buttons. It inherits every charge
 * property and its blank-value defaults. It re-declares contractID with overriding accessors, so
 * the contract id lives in this class's own field, and any parent code that calls getContractID()
 * on this form reaches the override.
 */
package com.adventnet.servicedesk.workorder.form;

public final class RequestResolutionForm extends RequestChargeForm {

    private String  resolution    = null;
    /**
     * requestID is typed Long rather than String, and unlike the parent's ids it has no "-1"
     * default, so it is null until set.
     */
    private Long    requestID     = null;
    /**
     * Each button property stays null unless a parameter of that name arrives, letting a caller
     * tell which button was sent.
     */
    private String addResolutionButton = null;
    private String cancelButton = null;
    private String saveAndAddAsSolutionButn = null;
    private String saveAndCloseReqButton = null;
    private String timeSpent = null;
    
    public String getSaveAndCloseReqButton() {
		return saveAndCloseReqButton;
	}

	public void setSaveAndCloseReqButton(String saveAndCloseReqButton) {
		this.saveAndCloseReqButton = saveAndCloseReqButton;
	}
	
	public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public Long getRequestID() {
        return requestID;
    }

    public void setRequestID(Long requestID) {
        this.requestID = requestID;
    }

	public String getAddResolutionButton() {
		return addResolutionButton;
	}

	public void setAddResolutionButton(String addResolutionButton) {
		this.addResolutionButton = addResolutionButton;
	}

	public String getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(String cancelButton) {
		this.cancelButton = cancelButton;
	}

	public String getSaveAndAddAsSolutionButn() {
		return saveAndAddAsSolutionButn;
	}

	public void setSaveAndAddAsSolutionButn(String saveAndAddAsSolutionButn) {
		this.saveAndAddAsSolutionButn = saveAndAddAsSolutionButn;
	}

	public String getTimeSpent() {
		return timeSpent;
	}

	public void setTimeSpent(String timeSpent) {
		this.timeSpent = timeSpent;
	}

	/**
	 * This private field hides the parent's contractID; the overrides below read and write only
	 * this one, so the parent's field is left null.
	 */
	private String contractID = null;
	   
	@Override
	public String getContractID(){
	   return contractID;
	}
	   
	@Override
	public void setContractID(String contractID){
	 this.contractID = contractID;
	}
	
	private String supportPlanTypeName = null;
	
	public String getSupportPlanTypeName(){
		return supportPlanTypeName;
	}
	   
	public void setSupportPlanTypeName(String supportPlanTypeName){
		this.supportPlanTypeName = supportPlanTypeName;
	}
   
}
