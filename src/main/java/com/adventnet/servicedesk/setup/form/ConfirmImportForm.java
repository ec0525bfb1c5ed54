/*
 * Carries, as plain strings, the values submitted when an import of person records is confirmed.
 * These cover the uploaded file's name and path, and name, employee id, email, phone, mobile,
 * department and job title fields. They also include twelve udf_char, four udf_long and four
 * udf_date slots, the step and importData values, and a login and password. Struts binds each
 * request parameter to the setter with the matching property name, and later code reads the values
 * through the getters. Each get/set pair touches one field only, so no call order matters.
 */
package com.adventnet.servicedesk.setup.form;

import java.util.logging.Logger;

import org.apache.struts.action.ActionForm;

/**
 * No validate or reset override is present, so the inherited ActionForm defaults apply and nothing
 * here checks or clears values.
 */
public class ConfirmImportForm extends ActionForm
{
	private static Logger logger = Logger.getLogger(ConfirmImportForm.class.getName());
	/**
	 * The fields are package-private and start as null. A property whose parameter is absent from
	 * the request stays null.
	 */
	String fileName =null;
	String filePath = null;
	/**
	 * empId and department appear only in this form, not in the customer or product forms.
	 */
	String firstName=null, lastName =null, empId =null, emailId =null;
	String phone=null, mobile=null, department=null, jobTitle=null;
	/**
	 * Unlike the other two forms, this one has no fileEncoding and no _fmt date fields. The
	 * udf_date slots therefore carry only their submitted text.
	 */
	String udf_char1=null, udf_char2=null, udf_char3=null, udf_char4=null, udf_char5=null, udf_char6=null, udf_char7=null, udf_char8=null, udf_char9=null, udf_char10=null;
	String udf_char11=null, udf_char12=null, udf_long1=null, udf_long2=null, udf_long3=null, udf_long4=null;
	String udf_date1 =null, udf_date2 =null, udf_date3=null, udf_date4=null;
	
	String step = null;

	String importData = null;
	
	/**
	 * These fields are reached through the properties userName and password; the field name login
	 * is never a property name.
	 */
	String login=null;
	String password=null;
	

	public void setFileName(String val)
	{
		this.fileName=val;
	}

	public String getFileName()
	{
		return this.fileName;
	}
	
	public void setFilePath(String val)
	{
		this.filePath=val;
	}

	public String getFilePath()
	{
		return this.filePath;
	}

	/**
	 * Each setter assigns its argument as is, null included, and each getter returns the field
	 * unchanged.
	 */
	public void setFirstName(String val)
	{
		this.firstName=val;
	}

	public String getFirstName()
	{
		return this.firstName;
	}
	public void setLastName(String val)
	{
		this.lastName=val;
	}

	public String getLastName()
	{
		return this.lastName;
	}
	/**
	 * empId is a String, so a value like 00123 keeps its leading zeros and letters are accepted.
	 */
	public void setEmpId(String val)
	{
		this.empId=val;
	}

	public String getEmpId()
	{
		return this.empId;
	}
	public void setEmailId(String val)
	{
		this.emailId=val;
	}

	public String getEmailId()
	{
		return this.emailId;
	}
	
	public void setPhone(String val)
	{
		this.phone=val;
	}

	public String getPhone()
	{
		return this.phone;
	}

	public void setMobile(String val)
	{
		this.mobile=val;
	}

	public String getMobile()
	{
		return this.mobile;
	}
	public void setDepartment(String val)
	{
		this.department=val;
	}

	public String getDepartment()
	{
		return this.department;
	}
	public void setJobTitle(String val)
	{
		this.jobTitle=val;
	}

	public String getJobTitle()
	{
		return this.jobTitle;
	}
	/**
	 * setUdf_char1 binds the request parameter udf_char1, because Struts lowercases the first
	 * letter after set; udf_char2 to udf_char12 follow suit.
	 */
	public void setUdf_char1(String val)
	{
		this.udf_char1=val;
	}

	public String getUdf_char1()
	{
		return this.udf_char1;
	}
	public void setUdf_char2(String val)
	{
		this.udf_char2=val;
	}

	public String getUdf_char2()
	{
		return this.udf_char2;
	}
	public void setUdf_char3(String val)
	{
		this.udf_char3=val;
	}

	public String getUdf_char3()
	{
		return this.udf_char3;
	}
	public void setUdf_char4(String val)
	{
		this.udf_char4=val;
	}

	public String getUdf_char4()
	{
		return this.udf_char4;
	}
	public void setUdf_char5(String val)
	{
		this.udf_char5=val;
	}

	public String getUdf_char5()
	{
		return this.udf_char5;
	}
	public void setUdf_char6(String val)
	{
		this.udf_char6=val;
	}

	public String getUdf_char6()
	{
		return this.udf_char6;
	}
	public void setUdf_char7(String val)
	{
		this.udf_char7=val;
	}

	public String getUdf_char7()
	{
		return this.udf_char7;
	}
	public void setUdf_char8(String val)
	{
		this.udf_char8=val;
	}

	public String getUdf_char8()
	{
		return this.udf_char8;
	}
	public void setUdf_char9(String val)
	{
		this.udf_char9=val;
	}

	public String getUdf_char9()
	{
		return this.udf_char9;
	}
	public void setUdf_char10(String val)
	{
		this.udf_char10=val;
	}

	public String getUdf_char10()
	{
		return this.udf_char10;
	}
	public void setUdf_char11(String val)
	{
		this.udf_char11=val;
	}

	public String getUdf_char11()
	{
		return this.udf_char11;
	}
	public void setUdf_char12(String val)
	{
		this.udf_char12=val;
	}

	public String getUdf_char12()
	{
		return this.udf_char12;
	}
	/**
	 * The udf_long values are kept as text; no numeric conversion or range check happens here.
	 */
	public void setUdf_long1(String val)
	{
		this.udf_long1=val;
	}

	public String getUdf_long1()
	{
		return this.udf_long1;
	}
	public void setUdf_long2(String val)
	{
		this.udf_long2=val;
	}

	public String getUdf_long2()
	{
		return this.udf_long2;
	}
	public void setUdf_long3(String val)
	{
		this.udf_long3=val;
	}

	public String getUdf_long3()
	{
		return this.udf_long3;
	}
	public void setUdf_long4(String val)
	{
		this.udf_long4=val;
	}

	public String getUdf_long4()
	{
		return this.udf_long4;
	}
	/**
	 * This form has no format property for dates, so udf_date1 alone holds what was submitted.
	 */
	public void setUdf_date1(String val)
	{
		this.udf_date1=val;
	}

	public String getUdf_date1()
	{
		return this.udf_date1;
	}
	public void setUdf_date2(String val)
	{
		this.udf_date2=val;
	}

	public String getUdf_date2()
	{
		return this.udf_date2;
	}
	public void setUdf_date3(String val)
	{
		this.udf_date3=val;
	}

	public String getUdf_date3()
	{
		return this.udf_date3;
	}
	public void setUdf_date4(String val)
	{
		this.udf_date4=val;
	}

	public String getUdf_date4()
	{
		return this.udf_date4;
	}

	public void setStep(String val)
	{
		this.step=val;
	}

	public String getStep()
	{
		return this.step;
	}
	
	/**
	 * importData is one String property whose content this class never examines.
	 */
	public void setImportData(String val)
	{
		this.importData=val;
	}

	public String getImportData()
	{
		return this.importData;
	}

	/**
	 * The request parameter userName writes the field login, and getUserName reads the same field
	 * back.
	 */
	public void setUserName(String val)
	{
		this.login=val;
	}

	public String getUserName()
	{
		return this.login;
	}
	/**
	 * The password is held in this form as the submitted String until the form instance is
	 * discarded.
	 */
	public void setPassword(String val)
	{
		this.password=val;
	}

	public String getPassword()
	{
		return this.password;
	}

}
