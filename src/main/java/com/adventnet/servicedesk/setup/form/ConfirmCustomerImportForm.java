/*
 * Holds, as plain strings, the values submitted when a customer import is confirmed. These cover
 * the uploaded file's name, path and encoding, a set of customer fields with udf_ slots and
 * date-format strings, and a set of contact fields with matching cudf_ slots. They also cover a
 * login and password, plus the step and importData values. Struts fills the form by calling each
 * setter whose property name matches a request parameter, and later code reads the same values
 * back through the getters. No method parses, checks or links one value to another; each get/set
 * pair reads or writes just one field, so the order of calls does not matter.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * Extends ActionForm without overriding validate or reset, so the inherited defaults apply.
 * Nothing here rejects a value or clears fields between uses, and each field keeps its last value
 * until a setter or a direct assignment from the same package replaces it.
 */
public class ConfirmCustomerImportForm extends ActionForm
{
	/**
	 * Every field is package-private and starts as null. A property whose request parameter never
	 * arrives stays null, so any getter in this class may return null and callers must allow for
	 * it.
	 */
	String fileName =null;
	String filePath = null;
	/**
	 * fileEncoding exists in this form and in the product form, but not in ConfirmImportForm. Code
	 * shared across the three forms cannot count on this property.
	 */
	String fileEncoding = null;
	String custName=null, address=null, city=null, state=null;
	String country =null, zipCode=null, emailId=null, phone=null;
	String fax =null, url=null, supportPlan=null, industry=null;
	String income =null, timeZone=null;
	
	/**
	 * The udf_long and udf_date slots are typed String like the rest, and nothing here converts
	 * them. Text such as 12abc is stored as received, and any parse failure can only show up in
	 * the code that later reads it.
	 */
	String udf_char1=null, udf_char2=null, udf_char3=null, udf_char4=null, udf_char5=null, udf_char6=null, udf_char7=null, udf_char8=null, udf_char9=null, udf_char10=null;
	String udf_char11=null, udf_char12=null, udf_long1=null, udf_long2=null, udf_long3=null, udf_long4=null;
	String udf_date1 =null, udf_date2 =null, udf_date3=null, udf_date4=null;

	String desc=null;

	//contact fields
	String firstName=null, lastName =null, jobTitle =null, cemailId =null;
	/**
	 * The c-prefixed names (cphone, cemailId, cdesc and the cudf_ slots) give the contact values
	 * their own properties, apart from the customer's phone, emailId, desc and udf_ fields, which
	 * share the same base names. As a result, both sets can arrive in one request without one
	 * overwriting the other.
	 */
	String cphone=null, mobile=null;

	String cudf_char1=null, cudf_char2=null, cudf_char3=null, cudf_char4=null, cudf_char5=null, cudf_char6=null, cudf_char7=null, cudf_char8=null, cudf_char9=null, cudf_char10=null;
	String cudf_char11=null, cudf_char12=null, cudf_long1=null, cudf_long2=null, cudf_long3=null, cudf_long4=null;
	String cudf_date1=null, cudf_date2=null, cudf_date3=null, cudf_date4=null;

	/**
	 * The _fmt fields are not tied to the date slots they are named after. Setting udf_date1
	 * leaves udf_date1_fmt untouched, so code that needs both must read both.
	 */
	String udf_date1_fmt =null,udf_date2_fmt =null,udf_date3_fmt =null,udf_date4_fmt =null;
	String cudf_date1_fmt =null,cudf_date2_fmt =null,cudf_date3_fmt =null,cudf_date4_fmt =null;

	String cdesc =null;
	
	/**
	 * The value lives in the field login but is exposed as the property userName through
	 * setUserName and getUserName. A request parameter named login therefore does not reach it.
	 */
	String login=null;
	/**
	 * The password is kept in this form object, exactly as the String it was set to, for as long
	 * as the form instance is held.
	 */
	String password=null;

	/**
	 * The step and importData values are only stored and returned here; this class never looks at
	 * them.
	 */
	String step = null;

	String importData = null;

	/**
	 * Each setter assigns its argument directly, including null, and replaces any earlier value.
	 * Each getter returns the field unchanged.
	 */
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
	public void setFileEncoding(String val)
	{
		this.fileEncoding=val;
	}

	public String getFileEncoding()
	{
		return this.fileEncoding;
	}

	public void setCustName(String val)
	{
		this.custName=val;
	}

	public String getCustName()
	{
		return this.custName;
	}
	public void setAddress(String val)
	{
		this.address=val;
	}

	public String getAddress()
	{
		return this.address;
	}
	public void setCity(String val)
	{
		this.city=val;
	}

	public String getCity()
	{
		return this.city;
	}
	public void setState(String val)
	{
		this.state=val;
	}

	public String getState()
	{
		return this.state;
	}
	public void setCountry(String val)
	{
		this.country=val;
	}

	public String getCountry()
	{
		return this.country;
	}
	public void setZipCode(String val)
	{
		this.zipCode=val;
	}

	public String getZipCode()
	{
		return this.zipCode;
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
	public void setFax(String val)
	{
		this.fax=val;
	}

	public String getFax()
	{
		return this.fax;
	}
	public void setUrl(String val)
	{
		this.url=val;
	}

	public String getUrl()
	{
		return this.url;
	}
	public void setSupportPlan(String val)
	{
		this.supportPlan=val;
	}

	public String getSupportPlan()
	{
		return this.supportPlan;
	}
	public void setIndustry(String val)
	{
		this.industry=val;
	}

	public String getIndustry()
	{
		return this.industry;
	}
	public void setIncome(String val)
	{
		this.income=val;
	}

	public String getIncome()
	{
		return this.income;
	}
	public void setTimeZone(String val)
	{
		this.timeZone=val;
	}

	public String getTimeZone()
	{
		return this.timeZone;
	}
	/**
	 * Struts takes the property name from the accessor by lowercasing the first letter after set
	 * or get. So setUdf_char1 becomes udf_char1 and binds the request parameter udf_char1; the
	 * same holds for udf_char2 through udf_char12.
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
	 * The value is taken as a String, so no numeric range or format is enforced for udf_long1 to
	 * udf_long4.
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
	 * The date is stored as the submitted text; the string in udf_date1_fmt is set through its own
	 * accessor and is not applied here.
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
	public void setDesc(String val)
	{
		this.desc=val;
	}

	public String getDesc()
	{
		return this.desc;
	}
	/**
	 * This is where the contact accessors begin. They write only contact fields, never the
	 * customer fields above.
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
	 * The property cemailId is distinct from emailId, so a customer address and a contact address
	 * can both be bound from the same request.
	 */
	public void setCemailId(String val)
	{
		this.cemailId=val;
	}

	public String getCemailId()
	{
		return this.cemailId;
	}
	public void setCphone(String val)
	{
		this.cphone=val;
	}

	public String getCphone()
	{
		return this.cphone;
	}
	public void setMobile(String val)
	{
		this.mobile=val;
	}

	public String getMobile()
	{
		return this.mobile;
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
	 * cudf_char1 binds the request parameter cudf_char1 by the same lowercasing rule, and the
	 * cudf_long and cudf_date slots follow the same pattern.
	 */
	public void setCudf_char1(String val)
	{
		this.cudf_char1=val;
	}

	public String getCudf_char1()
	{
		return this.cudf_char1;
	}
	public void setCudf_char2(String val)
	{
		this.cudf_char2=val;
	}

	public String getCudf_char2()
	{
		return this.cudf_char2;
	}
	public void setCudf_char3(String val)
	{
		this.cudf_char3=val;
	}

	public String getCudf_char3()
	{
		return this.cudf_char3;
	}
	public void setCudf_char4(String val)
	{
		this.cudf_char4=val;
	}

	public String getCudf_char4()
	{
		return this.cudf_char4;
	}
	public void setCudf_char5(String val)
	{
		this.cudf_char5=val;
	}

	public String getCudf_char5()
	{
		return this.cudf_char5;
	}
	public void setCudf_char6(String val)
	{
		this.cudf_char6=val;
	}

	public String getCudf_char6()
	{
		return this.cudf_char6;
	}
	public void setCudf_char7(String val)
	{
		this.cudf_char7=val;
	}

	public String getCudf_char7()
	{
		return this.cudf_char7;
	}
	public void setCudf_char8(String val)
	{
		this.cudf_char8=val;
	}

	public String getCudf_char8()
	{
		return this.cudf_char8;
	}
	public void setCudf_char9(String val)
	{
		this.cudf_char9=val;
	}

	public String getCudf_char9()
	{
		return this.cudf_char9;
	}
	public void setCudf_char10(String val)
	{
		this.cudf_char10=val;
	}

	public String getCudf_char10()
	{
		return this.cudf_char10;
	}
	public void setCudf_char11(String val)
	{
		this.cudf_char11=val;
	}

	public String getCudf_char11()
	{
		return this.cudf_char11;
	}
	public void setCudf_char12(String val)
	{
		this.cudf_char12=val;
	}

	public String getCudf_char12()
	{
		return this.cudf_char12;
	}
	public void setCudf_long1(String val)
	{
		this.cudf_long1=val;
	}

	public String getCudf_long1()
	{
		return this.cudf_long1;
	}
	public void setCudf_long2(String val)
	{
		this.cudf_long2=val;
	}

	public String getCudf_long2()
	{
		return this.cudf_long2;
	}
	public void setCudf_long3(String val)
	{
		this.cudf_long3=val;
	}

	public String getCudf_long3()
	{
		return this.cudf_long3;
	}
	public void setCudf_long4(String val)
	{
		this.cudf_long4=val;
	}

	public String getCudf_long4()
	{
		return this.cudf_long4;
	}
	public void setCudf_date1(String val)
	{
		this.cudf_date1=val;
	}

	public String getCudf_date1()
	{
		return this.cudf_date1;
	}
	public void setCudf_date2(String val)
	{
		this.cudf_date2=val;
	}

	public String getCudf_date2()
	{
		return this.cudf_date2;
	}
	public void setCudf_date3(String val)
	{
		this.cudf_date3=val;
	}

	public String getCudf_date3()
	{
		return this.cudf_date3;
	}
	public void setCudf_date4(String val)
	{
		this.cudf_date4=val;
	}

	public String getCudf_date4()
	{
		return this.cudf_date4;
	}
	/**
	 * cdesc is the contact-side property beside desc. Each holds its own value, and neither setter
	 * changes the other field.
	 */
	public void setCdesc(String val)
	{
		this.cdesc=val;
	}

	public String getCdesc()
	{
		return this.cdesc;
	}
	/**
	 * The request parameter userName is written to the field login, and getUserName returns that
	 * same field. Renaming either accessor changes the parameter name that binds to it.
	 */
	public void setUserName(String val)
	{
		this.login=val;
	}

	public String getUserName()
	{
		return this.login;
	}
	public void setPassword(String val)
	{
		this.password=val;
	}

	public String getPassword()
	{
		return this.password;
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
	 * importData is held as one String; any structure inside it is left to the code that reads it.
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
	 * The eight _fmt accessors bind by the same rule, so setUdf_date1_fmt receives the request
	 * parameter udf_date1_fmt and setCudf_date4_fmt receives cudf_date4_fmt.
	 */
	public void setUdf_date1_fmt(String t)
	{
		this.udf_date1_fmt=t;
	}
	public String getUdf_date1_fmt()
	{
		return this.udf_date1_fmt;
	}

	public void setUdf_date2_fmt(String t)
	{
		this.udf_date2_fmt=t;
	}
	public String getUdf_date2_fmt()
	{
		return this.udf_date2_fmt;
	}

	public void setUdf_date3_fmt(String t)
	{
		this.udf_date3_fmt=t;
	}
	public String getUdf_date3_fmt()
	{
		return this.udf_date3_fmt;
	}

	public void setUdf_date4_fmt(String t)
	{
		this.udf_date4_fmt=t;
	}
	public String getUdf_date4_fmt()
	{
		return this.udf_date4_fmt;
	}

	public void setCudf_date1_fmt(String t)
	{
		this.cudf_date1_fmt=t;
	}
	public String getCudf_date1_fmt()
	{
		return this.cudf_date1_fmt;
	}

	public void setCudf_date2_fmt(String t)
	{
		this.cudf_date2_fmt=t;
	}
	public String getCudf_date2_fmt()
	{
		return this.cudf_date2_fmt;
	}

	public void setCudf_date3_fmt(String t)
	{
		this.cudf_date3_fmt=t;
	}
	public String getCudf_date3_fmt()
	{
		return this.cudf_date3_fmt;
	}

	/**
	 * To add a property, add both a field and a public get/set pair whose names follow the
	 * lowercasing rule. Without a matching setter, Struts leaves the request parameter unbound.
	 */
	public void setCudf_date4_fmt(String t)
	{
		this.cudf_date4_fmt=t;
	}
	public String getCudf_date4_fmt()
	{
		return this.cudf_date4_fmt;
	}
}
