/*
 * Holds the values that a product import confirmation request submits, all as strings. These are
 * the source file's name, path and encoding; the product record fields such as customer, product,
 * type, sale date, warranty, unit count, prices, discount, tax rate and descriptions; the
 * cudf_char1 to cudf_char12, cudf_long1 to cudf_long4 and cudf_date1 to cudf_date4 groups, with a
 * cudf_dateN_fmt string for each date; and the step and importData values. Struts fills each
 * property by calling the setter whose bean name matches a request parameter, and later code reads
 * the values back through the getters. Nothing here parses, checks or converts a value, and
 * neither reset nor validate is overridden.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * The base ActionForm reset does nothing and is not overridden. So when Struts reuses an instance,
 * a property missing from the next request keeps the value it had before.
 */
public class ConfirmProductImportForm extends ActionForm 
{
	/**
	 * These fields have package access. Other classes in this package can therefore read or write
	 * them directly, bypassing the setters and the console output that setProduct and
	 * setProductType add.
	 */
	String fileName  = null;
	String filePath = null;
	String fileEncoding = null;
	String custName = null;
	String product = null;
	String productType = null;
	/**
	 * saleDate is kept exactly as submitted. Nothing here ties it to dateForm or checks that it is
	 * a date.
	 */
	String saleDate = null;
	String dateForm = null;
	/**
	 * Years and months stay two separate strings. For example, "2" and "6" are never combined into
	 * a single period here.
	 */
	String warrantyYears = null;
	String warrantyMonths = null;
	/**
	 * unitNum, unitPrice, discount, taxRate and netPrice are independent. With unitNum "3" and
	 * unitPrice "10", netPrice still holds only whatever text the request sent, because no
	 * arithmetic happens in this class.
	 */
	String unitNum = null;
	String unitPrice = null;
	String discount = null;
	String taxRate = null;
	String netPrice = null;
	String desc = null;
	/**
	 * The bean property name comes from the accessor. Struts lowers the first letter of
	 * setCudf_char1's suffix, giving "cudf_char1", so the request parameter must match that
	 * spelling exactly, underscore and all.
	 */
	String cudf_char1 = null;
	String cudf_char2 = null;
	String cudf_char3 = null;
	String cudf_char4 = null;
	String cudf_char5 = null;
	String cudf_char6 = null;
	String cudf_char7 = null;
	String cudf_char8 = null;
	String cudf_char9 = null;
	String cudf_char10 = null;
	String cudf_char11 = null;
	String cudf_char12 = null;
	
	String cudf_long1 = null;
	String cudf_long2 = null;
	String cudf_long3 = null;
	String cudf_long4 = null;
	String cudf_date1 = null;
	String cudf_date2 = null;
	String cudf_date3 = null;
	String cudf_date4 = null;
	
	/**
	 * Each format string is linked to its cudf_dateN value only by the shared number in its name.
	 * No code here applies the format.
	 */
	String cudf_date1_fmt = null;
	String cudf_date2_fmt = null;
	String cudf_date3_fmt = null;
	String cudf_date4_fmt = null;
	
	String cdesc = null;

	/**
	 * step and importData are separate properties, each filled from its own request parameter.
	 */
	String step = null;

	String importData = null;
	
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}
	
	public String getFileName ()
	{
		return this.fileName;
	}
	
	public void setFilePath (String filePath)
	{
		this.filePath = filePath;
	}
	
	public String getFilePath ()
	{
		return this.filePath;
	}
	
	public void setFileEncoding(String fileEncoding)
	{
		this.fileEncoding = fileEncoding;
	}
	
	public String getFileEncoding ()
	{
		return this.fileEncoding;
	}
	
	public void setCustName (String cName)
	{
		this.custName = cName;
	}
	
	public String getCustName () 
	{
		return this.custName;
	}
	
	/**
	 * This setter prints to standard output before it stores the value. Every population of this
	 * property therefore writes a console line, including "The product inside form null" when the
	 * value is null.
	 */
	public void setProduct (String product)
	{
		System.out.println("The product inside form " + product );
		this.product = product;
	}
	
	public String getProduct (){
		return this.product;
	}
	
	/**
	 * Unlike setProduct, this setter stores the value first and prints afterwards. The field is
	 * already set even if the print fails.
	 */
	public void setProductType (String productType)
	{
		this.productType = productType ;
		System.out.println("The productType inside form " + productType );
	}
	
	public String getProductType ()
	{
		return this.productType;
	}
	
	public void setSaleDate (String saleDate){
		this.saleDate = saleDate;
	}
	
	public String getSaleDate ()
	{
		return this.saleDate;
	}
	
	public void setDateForm (String dateForm)
	{
		this.dateForm = dateForm;
	}
	
	public String getDateForm ()
	{
		return this.dateForm;
	}
	
	public void setWarrantyYears (String warrantyYears)
	{
		this.warrantyYears = warrantyYears;
	}
	
	public String getWarrantyYears ()
	{
		return this.warrantyYears;
	}
	
	public void setWarrantyMonths (String warrantyMon)
	{
		this.warrantyMonths = warrantyMon;
	}
	
	public String getWarrantyMonths ()
	{
		return this.warrantyMonths;
	}
	
	public void setUnitNum (String unitNum)
	{
	this.unitNum = unitNum ;
	}
	
	public String getUnitNum ()
	{
		return this.unitNum;
	}
	public void setUnitPrice (String unitPrice)
	{
		this.unitPrice = unitPrice;
	}
	
	public String getUnitPrice (){
		return this.unitPrice;
	}
	
	public void setDiscount (String discount)
	{
		this.discount = discount;
	}
	
	public String getDiscount () {
		return this.discount;
	}
	
	public void setTaxRate (String taxRate)
	{
		this.taxRate = taxRate ;	
	}
	
	public String getTaxRate ()
	{
		return this.taxRate;
	}
	
	public void setNetPrice (String netPrice)
	{
		this.netPrice = netPrice;
	}
	
	public String getNetPrice ()
	{
		return this.netPrice;
	}
	public void setDesc (String desc)
	{
		this.desc = desc;
	}
	
	public String getDesc (){
		return this.desc;
	}
	
	public void setCudf_char1 (String cudfChar1)
	{
		this.cudf_char1 = cudfChar1;
	}
	
	public String getCudf_char1 ()
	{
		return this.cudf_char1;
	}
	
	public void setCudf_char2 (String cudfChar2)
	{
		this.cudf_char2 = cudfChar2;
	}
	
	public String getCudf_char2 ()
	{
		return this.cudf_char2;
	}
	
	public void setCudf_char3 (String cudfChar3)
	{
		this.cudf_char3 = cudfChar3;
	}
	
	public String getCudf_char3 ()
	{
		return this.cudf_char3;
	}
	
	public void setCudf_char4 (String cudfChar4)
	{
		this.cudf_char4 = cudfChar4;
	}
	
	public String getCudf_char4 ()
	{
		return this.cudf_char4;
	}
	
	public void setCudf_char5 (String cudfChar5)
	{
		this.cudf_char5 = cudfChar5;
	}
	
	public String getCudf_char5 ()
	{
		return this.cudf_char5;
	}
	
	public void setCudf_char6 (String cudfChar6)
	{
		this.cudf_char6 = cudfChar6;
	}
	
	public String getCudf_char6 ()
	{
		return this.cudf_char6;
	}
	
	public void setCudf_char7 (String cudfChar7)
	{
		this.cudf_char7 = cudfChar7;
	}
	
	public String getCudf_char7 ()
	{
		return this.cudf_char7;
	}
	
	public void setCudf_char8 (String cudfChar8)
	{
		this.cudf_char8 = cudfChar8 ;
	}
	
	public String getCudf_char8 ()
	{
		return this.cudf_char8;
	}
	
	public void setCudf_char9 (String cudfChar9)
	{
		this.cudf_char9 = cudfChar9;
	}
	
	public String getCudf_char9 ()
	{
		return this.cudf_char9;
	}
	
	public void setCudf_char10 (String cudfChar10)
	{
		this.cudf_char10 = cudfChar10;
	}
	
	public String getCudf_char10 ()
	{
		return this.cudf_char10;
	}
	
	public void setCudf_char11 (String cudfChar11)
	{
		this.cudf_char11 = cudfChar11;
	}
	
	public String getCudf_char11 ()
	{
		return this.cudf_char11;
	}
	
	public void setCudf_char12 (String cudfChar12)
	{
		this.cudf_char12 = cudfChar12;
	}
	
	public String getCudf_char12 ()
	{
		return this.cudf_char12;
	}
	
	public void setCudf_long1 (String cudfLong1)
	{
		this.cudf_long1 = cudfLong1;
	}
	
	public String getCudf_long1 ()
	{
		return this.cudf_long1;
	}
	
	public void setCudf_long2 (String cudfLong2){
		this.cudf_long2 = cudfLong2;
	}
	
	public String getCudf_long2 ()
	{
		return this.cudf_long2;
	}
	
	public void setCudf_long3 (String cudfLong3)
	{
		this.cudf_long3 = cudfLong3;
	}
	
	public String getCudf_long3 ()
	{
		return this.cudf_long3;
	}
	
	
	public void setCudf_long4 (String cudfLong4)
	{
		this.cudf_long4 = cudfLong4;
	}
	
	public String getCudf_long4 ()
	{
		return this.cudf_long4;
	}
	
	public void setCudf_date1 (String  cdf)
	{
		this.cudf_date1 = cdf ;
	}
	
	public String getCudf_date1 ()
	{
		return this.cudf_date1;
	}
	
	public void setCudf_date2 (String  cdf)
	{
		this.cudf_date2 = cdf ;
	}
	
	public String getCudf_date2 ()
	{
		return this.cudf_date2;
	}
	
	public void setCudf_date3 (String  cdf)
	{
		this.cudf_date3 = cdf ;
	}
	
	public String getCudf_date3 ()
	{
		return this.cudf_date3;
	}
	
	public void setCudf_date4 (String  cdf)
	{
		this.cudf_date4 = cdf ;
	}
	
	public String getCudf_date4 ()
	{
		return this.cudf_date4;
	}
	
	public void setCdesc (String cdesc)
	{
		this.cdesc = cdesc;
	}
	
	public String getCdesc (){
		return this.cdesc;
	}
	
	public void setStep ( String step)
	{
		this.step = step;
	}
	
	public String getStep ()
	{
		return this.step;
	}
	
	/**
	 * The parameter is called step, but the value goes into importData. setStep and setImportData
	 * write different fields.
	 */
	public void setImportData ( String step)
	{
		this.importData = step;
	}
	
	public String getImportData ()
	{
		return this.importData;
	}

	public void setCudf_date1_fmt (String  cf)
	{
		this.cudf_date1_fmt = cf ;
	}
	
	public String getCudf_date1_fmt ()
	{
		return this.cudf_date1_fmt;
	}
	
	public void setCudf_date2_fmt (String  cf)
	{
		this.cudf_date2_fmt = cf ;
	}
	
	public String getCudf_date2_fmt ()
	{
		return this.cudf_date2_fmt;
	}
	
	public void setCudf_date3_fmt (String  cf)
	{
		this.cudf_date3_fmt = cf ;
	}
	
	public String getCudf_date3_fmt ()
	{
		return this.cudf_date3_fmt;
	}
	
	public void setCudf_date4_fmt (String  cf)
	{
		this.cudf_date4_fmt = cf ;
	}
	
	public String getCudf_date4_fmt ()
	{
		return this.cudf_date4_fmt;
	}
}
