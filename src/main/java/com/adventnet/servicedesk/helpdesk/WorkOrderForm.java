package com.adventnet.servicedesk.helpdesk;

import com.adventnet.servicedesk.UDFForm;

/**
 * The request (work order) form: the requester, the request's fields and states, and the buttons
 * that tell WorkOrderAction what to do (addWO, updateWO, quickReq, editPage). The user-defined
 * fields come from UDFForm. A form made for a spot edit starts from setInitialValues, which marks
 * every request field as "not given" (NOT_GIVEN); WorkOrderUtil.updateRequest then changes only the
 * fields that were set afterwards.
 */
public class WorkOrderForm extends UDFForm {

	private static final long serialVersionUID = 1L;

	/** Value of a field that a spot edit leaves as it is. */
	public static final String NOT_GIVEN = "-1";

	private boolean spotEdit = false;

	public boolean isSpotEdit() {
		return spotEdit;
	}

	public void setSpotEdit(boolean spotEdit) {
		this.spotEdit = spotEdit;
	}

	/**
	 * Marks the request fields that a spot edit can change as not given.
	 */
	public void setInitialValues() {
		status = NOT_GIVEN;
		modeID = NOT_GIVEN;
		level = NOT_GIVEN;
		prodId = NOT_GIVEN;
		priority = NOT_GIVEN;
		workstationID = NOT_GIVEN;
		group = NOT_GIVEN;
		technician = NOT_GIVEN;
		category = NOT_GIVEN;
		subCategory = NOT_GIVEN;
		item = NOT_GIVEN;
		createdTime = NOT_GIVEN;
		dueByDate = NOT_GIVEN;
		contractID = NOT_GIVEN;
		supportPlanID = NOT_GIVEN;
		supportPlanTypeID = NOT_GIVEN;
		contractcostperhour = NOT_GIVEN;
	}

	private String workOrderID = null;

	public String getWorkOrderID() {
		return workOrderID;
	}

	public void setWorkOrderID(String workOrderID) {
		this.workOrderID = workOrderID;
	}

	private String reqID = null;

	public String getReqID() {
		return reqID;
	}

	public void setReqID(String reqID) {
		this.reqID = reqID;
	}

	private String reqName = null;

	public String getReqName() {
		return reqName;
	}

	public void setReqName(String reqName) {
		this.reqName = reqName;
	}

	private String title = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	private String description = null;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	private String attach = null;

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {
		this.attach = attach;
	}

	private String attSize = null;

	public String getAttSize() {
		return attSize;
	}

	public void setAttSize(String attSize) {
		this.attSize = attSize;
	}

	private String email = null;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	private String mobile = null;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	private String contactNumber = null;

	public String getContactNumber() {
		return contactNumber;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	private String customerName = null;

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	private String usertypename = null;

	public String getUsertypename() {
		return usertypename;
	}

	public void setUsertypename(String usertypename) {
		this.usertypename = usertypename;
	}

	private String editAccountName = null;

	public String getEditAccountName() {
		return editAccountName;
	}

	public void setEditAccountName(String editAccountName) {
		this.editAccountName = editAccountName;
	}

	private String accountName = null;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	private String location = null;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	private String workstationID = null;

	public String getWorkstationID() {
		return workstationID;
	}

	public void setWorkstationID(String workstationID) {
		this.workstationID = workstationID;
	}

	private String category = null;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	private String subCategory = null;

	public String getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(String subCategory) {
		this.subCategory = subCategory;
	}

	private String item = null;

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	private String priority = null;

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	private String level = null;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	private String status = null;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String modeID = null;

	public String getModeID() {
		return modeID;
	}

	public void setModeID(String modeID) {
		this.modeID = modeID;
	}

	private String prodId = null;

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	private String technician = null;

	public String getTechnician() {
		return technician;
	}

	public void setTechnician(String technician) {
		this.technician = technician;
	}

	private String group = null;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	private String resolution = null;

	public String getResolution() {
		return resolution;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	private String addWO = null;

	public String getAddWO() {
		return addWO;
	}

	public void setAddWO(String addWO) {
		this.addWO = addWO;
	}

	private String updateWO = null;

	public String getUpdateWO() {
		return updateWO;
	}

	public void setUpdateWO(String updateWO) {
		this.updateWO = updateWO;
	}

	private String quickReq = null;

	public String getQuickReq() {
		return quickReq;
	}

	public void setQuickReq(String quickReq) {
		this.quickReq = quickReq;
	}

	private String editPage = null;

	public String getEditPage() {
		return editPage;
	}

	public void setEditPage(String editPage) {
		this.editPage = editPage;
	}

	private String reqTemplate = null;

	public String getReqTemplate() {
		return reqTemplate;
	}

	public void setReqTemplate(String reqTemplate) {
		this.reqTemplate = reqTemplate;
	}

	private String createdTime = null;

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	private String dueByDate = null;

	public String getDueByDate() {
		return dueByDate;
	}

	public void setDueByDate(String dueByDate) {
		this.dueByDate = dueByDate;
	}

	private String completedTime = null;

	public String getCompletedTime() {
		return completedTime;
	}

	public void setCompletedTime(String completedTime) {
		this.completedTime = completedTime;
	}

	private String respondedTime = null;

	public String getRespondedTime() {
		return respondedTime;
	}

	public void setRespondedTime(String respondedTime) {
		this.respondedTime = respondedTime;
	}

	private String createdByID = null;

	public String getCreatedByID() {
		return createdByID;
	}

	public void setCreatedByID(String createdByID) {
		this.createdByID = createdByID;
	}

	private String contractID = null;

	public String getContractID() {
		return contractID;
	}

	public void setContractID(String contractID) {
		this.contractID = contractID;
	}

	private String contractcostperhour = null;

	public String getContractcostperhour() {
		return contractcostperhour;
	}

	public void setContractcostperhour(String contractcostperhour) {
		this.contractcostperhour = contractcostperhour;
	}

	private String supportPlanID = null;

	public String getSupportPlanID() {
		return supportPlanID;
	}

	public void setSupportPlanID(String supportPlanID) {
		this.supportPlanID = supportPlanID;
	}

	private String supportPlanTypeID = null;

	public String getSupportPlanTypeID() {
		return supportPlanTypeID;
	}

	public void setSupportPlanTypeID(String supportPlanTypeID) {
		this.supportPlanTypeID = supportPlanTypeID;
	}

	private String memo = null;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
