/*
 * Carries, as plain strings, the values submitted when a product import is confirmed. These cover
 * the uploaded file's name, path and encoding, and product, type, part number, warranty years and
 * months, unit price and comments. They also include twelve udf_char, four udf_long and four
 * udf_date slots, each date with a _fmt string, plus the step and importData values. Struts binds
 * request parameters to the setters by property name, and later code reads them through the
 * getters. Each get/set pair touches one field, so the order of calls does not matter.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * No validate or reset override is present, so nothing here checks or clears values. Unlike the
 * other two forms, it has no login or password properties.
 */
public class ConfirmPdtImportForm extends ActionForm
{
	/**
	 * All fields are package-private and start as null; a property with no matching request
	 * parameter stays null.
	 */
	String fileName =null;
	String filePath = null;
	String fileEncoding = null;
	/**
	 * warYrs, warMts and unitPrice are Strings, so no numeric check or conversion happens here.
	 * Any value is stored as typed and must be parsed by the code that reads it.
	 */
	String product=null, productType=null, partNo=null, warYrs=null, warMts =null, unitPrice=null, comments=null;
	String udf_char1=null, udf_char2=null, udf_char3=null, udf_char4=null, udf_char5=null, udf_char6=null, udf_char7=null, udf_char8=null, udf_char9=null, udf_char10=null;
	String udf_char11=null, udf_char12=null, udf_long1=null, udf_long2=null, udf_long3=null, udf_long4=null;
	/**
	 * Each udf_dateN has a udf_dateN_fmt field beside it, but the two are set independently and
	 * nothing here applies one to the other.
	 */
	String udf_date1=null, udf_date2=null, udf_date3=null, udf_date4=null, udf_date1_fmt=null, udf_date2_fmt=null,udf_date3_fmt=null, udf_date4_fmt=null;

	
	String step = null;

	String importData = null;

	/**
	 * Each setter stores its argument as is, null included, and each getter returns the field
	 * unchanged.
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
	public void setProduct(String val)
	{
		this.product=val;
	}

	public String getProduct()
	{
		return this.product;
	}
	public void setProductType(String val)
	{
		this.productType=val;
	}

	public String getProductType()
	{
		return this.productType;
	}
	public void setPartNo(String val)
	{
		this.partNo=val;
	}

	public String getPartNo()
	{
		return this.partNo;
	}
	/**
	 * warYrs and warMts are separate properties and nothing combines them. For example, warYrs=1
	 * and warMts=6 arrive as two independent strings.
	 */
	public void setWarYrs(String val)
	{
		this.warYrs=val;
	}

	public String getWarYrs()
	{
		return this.warYrs;
	}
	public void setWarMts(String val)
	{
		this.warMts=val;
	}

	public String getWarMts()
	{
		return this.warMts;
	}
	/**
	 * unitPrice stays text, and no decimal precision or range is enforced here.
	 */
	public void setUnitPrice(String val)
	{
		this.unitPrice=val;
	}

	public String getUnitPrice()
	{
		return this.unitPrice;
	}
	public void setComments(String val)
	{
		this.comments=val;
	}

	public String getComments()
	{
		return this.comments;
	}

	/**
	 * setUdf_char1 binds the request parameter udf_char1 by Struts lowercasing the first letter
	 * after set, and the other udf_ accessors follow the same rule.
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
	 * The date is stored as submitted text; its paired _fmt value must be read separately.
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
	 * importData is a single String property whose content is not examined in this class.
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
	 * setUdf_date1_fmt receives the request parameter udf_date1_fmt by the same naming rule as the
	 * other accessors.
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
	/**
	 * To add a property, add a field and a public get/set pair with matching names; otherwise
	 * Struts leaves the request parameter unbound.
	 */
	public String getUdf_date4_fmt()
	{
		return this.udf_date4_fmt;
	}
}
