/*
 * Holds a requester's profile for setup on top of UDFForm. It covers identity fields, two email
 * addresses, phone and mobile, organization and department, time zone and language, a login name
 * and password pair, and a cost, plus flags and one string per form button. Many setters log the
 * incoming value at FINEST through one shared static logger before storing it. Two getters change
 * the value on the way out: getUserName lowercases the stored name and getCost passes the stored
 * cost through LocaleUtil. Everything else is stored and returned as given.
 */
package com.adventnet.servicedesk.setup.form;

import com.adventnet.servicedesk.common.LocaleUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RequesterDefForm extends com.adventnet.servicedesk.UDFForm {

	
	private String updateMyDetails = null;
	private String fullName = null;
	/**
	 * lastName has its own field and accessors. getFullName returns fullName as set and never
	 * combines it with lastName.
	 */
	private String lastName = null;
	private String employeeID = null;
	private String title = null;
	private String email = null;
	private String secondEmail = null;
	private String phone = null;
	private String mobile = null;
	private String organizationName = null;
	/**
	 * deptName and departmentName are two separate fields with their own accessors, and setting
	 * one leaves the other unchanged.
	 */
	private String deptName = null;
	private String jobTitle = null;
	private String smsID = null;
	private String timeZone = null;
	private String language = null;
	private String userName = null;
	private String userPwd = null;
	private String confirmUserPwd = null;
	private String mailAccessDetails = null;
	private String description = null;
    /**
     * Starts as the string "0.00" rather than null, so getCost has a value to format even when
     * setCost is never called.
     */
    private String cost = "0.00";
    private String customerID = null;
	private String fromAccID = null;
	/**
	 * Kept as a string, not a boolean, so callers decide which values count as set.
	 */
	private String isAdminContact = null;
	private String departmentName = null;
	/**
	 * These two flags are Boolean wrappers, not primitives, so each can be null, true or false and
	 * starts as null. Unboxing a null one to boolean throws NullPointerException.
	 */
	private Boolean canSeeDeptRequests = null;
	private Boolean importFromAD = null;
	private String addReqButton = null;
	/**
	 * domainID and userDomain are held separately, and setting one neither derives nor updates the
	 * other.
	 */
	private String domainID;
	private String userDomain;
	/**
	 * Static and shared by every instance. The log calls use {0} placeholders, so a message is
	 * only built when FINEST logging is enabled.
	 */
	private static Logger logger = Logger.getLogger(RequesterDefForm.class.getName());
	/**
	 * userID, divToShow and the button strings below mirror those in ProDefForm, but they are
	 * fields of this class because it extends UDFForm directly.
	 */
	private String userID;
	private String divToShow;
	private String updateButton;
	private String updateAndAddNew;
	private String addButton;
	private String addAndAddNew;
	private String cancel;
	
	public RequesterDefForm(){
		super();
	}

	public String getFullName() {
		return this.fullName;
	}

	public void setFullName(String fullName) {
		logger.log(Level.FINEST,"setting fullName...{0}",fullName);
		this.fullName = fullName;
	}
	public void setFromAccID(String fromAccID) {
		logger.log(Level.FINEST,"setting fromAccID...{0}",fromAccID);
		this.fromAccID = fromAccID;
	}

	public String getFromAccID() {
		return this.fromAccID;
	}
	
	public void setEmployeeID(String employeeID) {
		logger.log(Level.FINEST,"setting employeeID...{0}",employeeID);
		this.employeeID = employeeID;
	}

	public String getEmployeeID() {
		return this.employeeID;
	}

	public void setTitle(String title) {
		logger.log(Level.FINEST,"setting title...{0}",title);
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setCost(String cost) {
		logger.log(Level.FINEST,"setting title...{0}",cost);
		this.cost = cost;
	}

	public String getCost() {
		// Returns the stored cost after passing it through formatFF, so the value read back can
		// differ from the string setCost stored. With the default, the call formats "0.00".
		return formatFF(this.cost);
	}

	public void setEmail(String email) {
		logger.log(Level.FINEST,"setting email...{0}",email);
		this.email = email;
	}

	public String getEmail() {
		return this.email;
	}

	public void setSecondEmail(String secondEmail) {
		logger.log(Level.FINEST,"setting email...{0}",secondEmail);
		this.secondEmail = secondEmail;
	}

	public String getSecondEmail() {
		return this.secondEmail;
	}

	public void setPhone(String phone) {
		logger.log(Level.FINEST,"setting phone...{0}",phone);
		this.phone = phone;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setMobile(String mobile) {
		logger.log(Level.FINEST,"setting mobile...{0}",mobile);
		this.mobile = mobile;
	}

	public String getMobile() {
		return this.mobile;
	}
	 
	public void setCustomerID(String id) {
		this.customerID  = id;
	}
	 
	public String getCustomerID() {
		return this.customerID ;
	}

	public void setOrganizationName(String organizationName) {
		logger.log(Level.FINEST,"setting organizationName...{0}",organizationName);
		this.organizationName = organizationName;
	}

	public String getOrganizationName() {
		return this.organizationName;
	}
 
	public void setDeptName(String deptName) {
		logger.log(Level.FINEST,"setting deptName...{0}",deptName);
		this.deptName = deptName;
	}

	public String getDeptName() {
		return this.deptName;
	}
	
	public void setJobTitle(String jobTitle) {
		logger.log(Level.FINEST,"setting jobTitle...{0}",jobTitle);
		this.jobTitle = jobTitle;
	}

	public String getJobTitle() {
		return this.jobTitle;
	} 

	public void setSmsID(String smsID) {
		logger.log(Level.FINEST,"setting smsID...{0}",smsID);
		this.smsID = smsID;
	}

	public String getSmsID() {
		return this.smsID;
	}

	public void setTimeZone(String timeZone) {
		logger.log(Level.FINEST,"setting timeZone...{0}",timeZone);
		this.timeZone = timeZone;
	}

	public String getTimeZone() {
		return this.timeZone;
	}

	public void setLanguage(String language) {
		logger.log(Level.FINEST,"setting language...{0}",language);
		this.language = language;
	}

	public String getLanguage() {
		return this.language;
	}

	public void setUserName(String userName) {
		logger.log(Level.FINEST,"setting userName...{0}",userName);
		this.userName = userName;
	}

	public String getUserName() {
		// The stored name keeps its case and only the returned value is lowercased, using the
		// default locale. After setUserName("JSmith") this returns "jsmith", and a null name
		// returns null instead of throwing.
		if(userName != null)
		{			
			return this.userName.toLowerCase();
		}
		return null;
	}

	/**
	 * Unlike most setters above, the two password setters make no log call.
	 */
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getUserPwd() {
		return this.userPwd;
	}

	/**
	 * Stored independently of userPwd, and nothing in this class compares the two.
	 */
	public void setConfirmUserPwd(String confirmUserPwd) {
		this.confirmUserPwd = confirmUserPwd;
	}

	public String getConfirmUserPwd() {
		return this.confirmUserPwd;
	}
	
	public String getUserID(){
		return this.userID;
	}
	
	public String getDivToShow(){
		return this.divToShow;
	}
	
	public String getAddButton(){ 
		return this.addButton;
	}
	
	public String getAddAndAddNew(){ 
		return this.addAndAddNew;
	}
	
	public String getUpdateButton(){
		return this.updateButton;
	}
	public String getUpdateAndAddNew(){
		return this.updateAndAddNew;
	}
	public String getCancel(){
		return this.cancel;
	}	
	
	public void setUserID(String userID){
		this.userID = userID;
	}
	
	public void setDivToShow(String divToShow){
		this.divToShow = divToShow;
	}
	
	public void setAddButton(String addButton){
		this.addButton = addButton;
	}
	
	public void setAddAndAddNew(String addAndAddNew){
		this.addAndAddNew = addAndAddNew;
	}
	
	public void setUpdateButton(String updateButton){
		this.updateButton = updateButton;
	}
	
	public void setUpdateAndAddNew(String updateAndAddNew){
		this.updateAndAddNew = updateAndAddNew;
	}
	
	public void setCancel(String cancel){
		this.cancel = cancel;
	}	
	
	public String getUpdateMyDetails() {
		return this.updateMyDetails;
	}

	public void setUpdateMyDetails(String updateMyDetails) {
		logger.log(Level.FINEST, "setting updateMyDetails...{0}", updateMyDetails);
		this.updateMyDetails = updateMyDetails;
	}
	
	public String getMailAccessDetails(){
		return this.mailAccessDetails;
	}
	
	public void setMailAccessDetails(String mailAccessDetails){
		logger.log(Level.FINEST,"setting mailAccessDetails ...{0}",mailAccessDetails);
		this.mailAccessDetails=mailAccessDetails;
	}

	public String getDescription(){
		return this.description;
	}
	
	public void setDescription(String description){
		logger.log(Level.FINEST,"setting description ...{0}",description);
		this.description=description;
	}
	
	public String getIsAdminContact(){
		return this.isAdminContact;
	}
	
	public void setIsAdminContact(String isAdminContact){
		logger.log(Level.FINEST,"setting isAdminContact ...{0}",isAdminContact);
		this.isAdminContact=isAdminContact;
	}
	
	/**
	 * Gets the LocaleUtil instance and returns whatever its getLocaleNumber gives for the raw
	 * string. How a null or non-numeric cost is handled is left to that method.
	 */
	private String formatFF(String doller)
	{
		LocaleUtil localeUtilInstance = LocaleUtil.getInstance();
		String num = localeUtilInstance.getLocaleNumber(doller);
		return num;
	}
	
	/**
	 * @param departmentName the departmentName to set
	 */
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
	/**
	 * @return the departmentName
	 */
	public String getDepartmentName() {
		return departmentName;
	}
	public Boolean getCanSeeDeptRequests() {
		return canSeeDeptRequests;
	}
	public void setCanSeeDeptRequests(Boolean canSeeDeptRequests) {
		this.canSeeDeptRequests = canSeeDeptRequests;
	}
	
	public void setAddReqButton(String addReqButton){
		this.addReqButton = addReqButton;
	}
	
	public String getAddReqButton(){
		return this.addReqButton;
	}

	public Boolean getImportFromAD() {
		return importFromAD;
	}

	public void setImportFromAD(Boolean importFromAD) {
		this.importFromAD = importFromAD;
	}
	
	public String getDomainID() {
		return domainID;
	}

	public void setDomainID(String domainID) {
		this.domainID = domainID;
	}

	public String getUserDomain() {
		return userDomain;
	}

	public void setUserDomain(String userDomain) {
		this.userDomain = userDomain;
	}	
	
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}	
}
