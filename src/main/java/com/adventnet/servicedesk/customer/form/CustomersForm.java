package com.adventnet.servicedesk.customer.form;

import com.adventnet.servicedesk.setup.form.OrgDefForm;

/**
 * CustomersForm holds the account (customer) screen: the account details, its contacts and its advisories; the address fields come from OrgDefForm.
 */
public class CustomersForm extends OrgDefForm
{
	private String id = null;
	private String customerName = null;
	private String customerEmail = null;
	private String customerPhone = null;
	private String customerFax = null;
	private String customerUrl = null;
	private String customerIndustry = null;
	private String customerAnnualRevenue = null;
	private String customerTimeZone = null;
	private String emoployees = null;
	private String custID = null;
	private String masterAccountID = null;
	private String salesRepID = null;
	private String salesRepFirstName = null;
	private String attach = null;
	private String attSize = null;
	private String updateCustomerDetails = null;
	private String associateContact = null;
	private String saveContact = null;
	private String editContact = null;
	private String editContactID = null;
	private String contactName = null;
	private String contactEmail = null;
	private String contactPhone = null;
	private String contactUserName = null;
	private String contactUserPwd = null;
	private String contactConfirmUserPwd = null;
	private String isAdminContact = null;
	private String saveAdvisory = null;
	private String editAdvisory = null;
	private String editAdvisoryID = null;
	private String advisory = null;
	private String isEnabled = null;
	private String udfName1 = null;
	private String udfName2 = null;
	private String udfName3 = null;
	private String udfName4 = null;
	private String udfName5 = null;
	private String udfName6 = null;
	private String udfName7 = null;
	private String udfName8 = null;
	private String udfName9 = null;
	private String udfName10 = null;
	private String udfName11 = null;
	private String udfName12 = null;
	private String udfName13 = null;
	private String udfName14 = null;
	private String udfName15 = null;
	private String udfName16 = null;
	private String udfName17 = null;
	private String udfName18 = null;
	private String udfName19 = null;
	private String udfName20 = null;
	// the requester details of ShowCustomerDetails.jsp
	private String fullName = null;
	private String employeeID = null;
	private String email = null;
	private String phone = null;
	private String mobile = null;
	private String deptName = null;
	private String jobTitle = null;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getCustomerName()
	{
		return customerName;
	}

	public void setCustomerName(String customerName)
	{
		this.customerName = customerName;
	}

	public String getCustomerEmail()
	{
		return customerEmail;
	}

	public void setCustomerEmail(String customerEmail)
	{
		this.customerEmail = customerEmail;
	}

	public String getCustomerPhone()
	{
		return customerPhone;
	}

	public void setCustomerPhone(String customerPhone)
	{
		this.customerPhone = customerPhone;
	}

	public String getCustomerFax()
	{
		return customerFax;
	}

	public void setCustomerFax(String customerFax)
	{
		this.customerFax = customerFax;
	}

	public String getCustomerUrl()
	{
		return customerUrl;
	}

	public void setCustomerUrl(String customerUrl)
	{
		this.customerUrl = customerUrl;
	}

	public String getCustomerIndustry()
	{
		return customerIndustry;
	}

	public void setCustomerIndustry(String customerIndustry)
	{
		this.customerIndustry = customerIndustry;
	}

	public String getCustomerAnnualRevenue()
	{
		return customerAnnualRevenue;
	}

	public void setCustomerAnnualRevenue(String customerAnnualRevenue)
	{
		this.customerAnnualRevenue = customerAnnualRevenue;
	}

	public String getCustomerTimeZone()
	{
		return customerTimeZone;
	}

	public void setCustomerTimeZone(String customerTimeZone)
	{
		this.customerTimeZone = customerTimeZone;
	}

	public String getEmoployees()
	{
		return emoployees;
	}

	public void setEmoployees(String emoployees)
	{
		this.emoployees = emoployees;
	}

	public String getCustID()
	{
		return custID;
	}

	public void setCustID(String custID)
	{
		this.custID = custID;
	}

	public String getMasterAccountID()
	{
		return masterAccountID;
	}

	public void setMasterAccountID(String masterAccountID)
	{
		this.masterAccountID = masterAccountID;
	}

	public String getSalesRepID()
	{
		return salesRepID;
	}

	public void setSalesRepID(String salesRepID)
	{
		this.salesRepID = salesRepID;
	}

	public String getSalesRepFirstName()
	{
		return salesRepFirstName;
	}

	public void setSalesRepFirstName(String salesRepFirstName)
	{
		this.salesRepFirstName = salesRepFirstName;
	}

	public String getAttach()
	{
		return attach;
	}

	public void setAttach(String attach)
	{
		this.attach = attach;
	}

	public String getAttSize()
	{
		return attSize;
	}

	public void setAttSize(String attSize)
	{
		this.attSize = attSize;
	}

	public String getUpdateCustomerDetails()
	{
		return updateCustomerDetails;
	}

	public void setUpdateCustomerDetails(String updateCustomerDetails)
	{
		this.updateCustomerDetails = updateCustomerDetails;
	}

	public String getAssociateContact()
	{
		return associateContact;
	}

	public void setAssociateContact(String associateContact)
	{
		this.associateContact = associateContact;
	}

	public String getSaveContact()
	{
		return saveContact;
	}

	public void setSaveContact(String saveContact)
	{
		this.saveContact = saveContact;
	}

	public String getEditContact()
	{
		return editContact;
	}

	public void setEditContact(String editContact)
	{
		this.editContact = editContact;
	}

	public String getEditContactID()
	{
		return editContactID;
	}

	public void setEditContactID(String editContactID)
	{
		this.editContactID = editContactID;
	}

	public String getContactName()
	{
		return contactName;
	}

	public void setContactName(String contactName)
	{
		this.contactName = contactName;
	}

	public String getContactEmail()
	{
		return contactEmail;
	}

	public void setContactEmail(String contactEmail)
	{
		this.contactEmail = contactEmail;
	}

	public String getContactPhone()
	{
		return contactPhone;
	}

	public void setContactPhone(String contactPhone)
	{
		this.contactPhone = contactPhone;
	}

	public String getContactUserName()
	{
		return contactUserName;
	}

	public void setContactUserName(String contactUserName)
	{
		this.contactUserName = contactUserName;
	}

	public String getContactUserPwd()
	{
		return contactUserPwd;
	}

	public void setContactUserPwd(String contactUserPwd)
	{
		this.contactUserPwd = contactUserPwd;
	}

	public String getContactConfirmUserPwd()
	{
		return contactConfirmUserPwd;
	}

	public void setContactConfirmUserPwd(String contactConfirmUserPwd)
	{
		this.contactConfirmUserPwd = contactConfirmUserPwd;
	}

	public String getIsAdminContact()
	{
		return isAdminContact;
	}

	public void setIsAdminContact(String isAdminContact)
	{
		this.isAdminContact = isAdminContact;
	}

	public String getSaveAdvisory()
	{
		return saveAdvisory;
	}

	public void setSaveAdvisory(String saveAdvisory)
	{
		this.saveAdvisory = saveAdvisory;
	}

	public String getEditAdvisory()
	{
		return editAdvisory;
	}

	public void setEditAdvisory(String editAdvisory)
	{
		this.editAdvisory = editAdvisory;
	}

	public String getEditAdvisoryID()
	{
		return editAdvisoryID;
	}

	public void setEditAdvisoryID(String editAdvisoryID)
	{
		this.editAdvisoryID = editAdvisoryID;
	}

	public String getAdvisory()
	{
		return advisory;
	}

	public void setAdvisory(String advisory)
	{
		this.advisory = advisory;
	}

	public String getIsEnabled()
	{
		return isEnabled;
	}

	public void setIsEnabled(String isEnabled)
	{
		this.isEnabled = isEnabled;
	}

	public String getUdfName1()
	{
		return udfName1;
	}

	public void setUdfName1(String udfName1)
	{
		this.udfName1 = udfName1;
	}

	public String getUdfName2()
	{
		return udfName2;
	}

	public void setUdfName2(String udfName2)
	{
		this.udfName2 = udfName2;
	}

	public String getUdfName3()
	{
		return udfName3;
	}

	public void setUdfName3(String udfName3)
	{
		this.udfName3 = udfName3;
	}

	public String getUdfName4()
	{
		return udfName4;
	}

	public void setUdfName4(String udfName4)
	{
		this.udfName4 = udfName4;
	}

	public String getUdfName5()
	{
		return udfName5;
	}

	public void setUdfName5(String udfName5)
	{
		this.udfName5 = udfName5;
	}

	public String getUdfName6()
	{
		return udfName6;
	}

	public void setUdfName6(String udfName6)
	{
		this.udfName6 = udfName6;
	}

	public String getUdfName7()
	{
		return udfName7;
	}

	public void setUdfName7(String udfName7)
	{
		this.udfName7 = udfName7;
	}

	public String getUdfName8()
	{
		return udfName8;
	}

	public void setUdfName8(String udfName8)
	{
		this.udfName8 = udfName8;
	}

	public String getUdfName9()
	{
		return udfName9;
	}

	public void setUdfName9(String udfName9)
	{
		this.udfName9 = udfName9;
	}

	public String getUdfName10()
	{
		return udfName10;
	}

	public void setUdfName10(String udfName10)
	{
		this.udfName10 = udfName10;
	}

	public String getUdfName11()
	{
		return udfName11;
	}

	public void setUdfName11(String udfName11)
	{
		this.udfName11 = udfName11;
	}

	public String getUdfName12()
	{
		return udfName12;
	}

	public void setUdfName12(String udfName12)
	{
		this.udfName12 = udfName12;
	}

	public String getUdfName13()
	{
		return udfName13;
	}

	public void setUdfName13(String udfName13)
	{
		this.udfName13 = udfName13;
	}

	public String getUdfName14()
	{
		return udfName14;
	}

	public void setUdfName14(String udfName14)
	{
		this.udfName14 = udfName14;
	}

	public String getUdfName15()
	{
		return udfName15;
	}

	public void setUdfName15(String udfName15)
	{
		this.udfName15 = udfName15;
	}

	public String getUdfName16()
	{
		return udfName16;
	}

	public void setUdfName16(String udfName16)
	{
		this.udfName16 = udfName16;
	}

	public String getUdfName17()
	{
		return udfName17;
	}

	public void setUdfName17(String udfName17)
	{
		this.udfName17 = udfName17;
	}

	public String getUdfName18()
	{
		return udfName18;
	}

	public void setUdfName18(String udfName18)
	{
		this.udfName18 = udfName18;
	}

	public String getUdfName19()
	{
		return udfName19;
	}

	public void setUdfName19(String udfName19)
	{
		this.udfName19 = udfName19;
	}

	public String getUdfName20()
	{
		return udfName20;
	}

	public void setUdfName20(String udfName20)
	{
		this.udfName20 = udfName20;
	}

	public String getFullName()
	{
		return fullName;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getEmployeeID()
	{
		return employeeID;
	}

	public void setEmployeeID(String employeeID)
	{
		this.employeeID = employeeID;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getDeptName()
	{
		return deptName;
	}

	public void setDeptName(String deptName)
	{
		this.deptName = deptName;
	}

	public String getJobTitle()
	{
		return jobTitle;
	}

	public void setJobTitle(String jobTitle)
	{
		this.jobTitle = jobTitle;
	}
}
