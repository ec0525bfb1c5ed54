/*
 * Struts form bean, built on UDFForm, for recording a sale that links a customer to a product. It
 * holds identifiers, sale date, warranty, quantity, pricing and comments, plus the submit button
 * used. Every value is a String, with no conversion or validation here. Fields left unset by the
 * request stay null.
 */
package com.adventnet.servicedesk.setup.form;

public class AssociateCustProductForm extends com.adventnet.servicedesk.UDFForm {



	/**
	 * These fields have no access modifier, so classes in the same package can read or write them
	 * directly without going through the setters.
	 */
	String custProdId=null;
	String salesId=null;
	String custId=null;
	String prodId=null;
	String soldDate=null;
	String warrantyYears=null;
	String warrantyMonths=null;
	String noOfUnits=null;
	String unitPrice=null;
	String taxRate=null;
	String discount=null;
	/**
	 * Stored as submitted and not derived here from unitPrice, noOfUnits, taxRate or discount, so
	 * it can disagree with them.
	 */
	String netPrice=null;
	String comments=null;
	/**
	 * Held alongside the save and update button fields; this class sets no relationship among the
	 * three.
	 */
	String buttonType=null;
	String save=null;
	String update=null;

	public void setCustProdId(String cpid)
	{
		custProdId=cpid;
	}

	public String getCustProdId()
	{
		return custProdId;
	}

	public void setSalesId(String cpid)
	{
		salesId=cpid;
	}

	public String getSalesId()
	{
		return salesId;
	}


	public void setCustId(String cid)
	{
		custId=cid;
	}

	public String getCustId()
	{
		return custId;
	}

//Product ID ---    Inventory product ID
	public void setProdId(String pid)
	{
		prodId=pid;
	}

	public String getProdId()
	{
		return prodId;
	}

	public void setSoldDate(String sd)
	{
		soldDate=sd;
	}

	public String getSoldDate()
	{
		return soldDate;
	}

	public void setWarrantyYears(String wy)
	{
		warrantyYears=wy;
	}

	public String getWarrantyYears()
	{
		return warrantyYears;
	}

	public void setWarrantyMonths(String wm)
	{
		warrantyMonths=wm;
	}

	public String getWarrantyMonths()
	{
		return warrantyMonths;
	}


	public void setNoOfUnits(String nu)
	{
		noOfUnits=nu;
	}

	public String getNoOfUnits()
	{
		return noOfUnits;
	}

	public void setUnitPrice(String up)
	{
		unitPrice=up;
	}

	public String getUnitPrice()
	{
		return unitPrice;
	}

	public void setTaxRate(String tr)
	{
		taxRate=tr;
	}

	public String getTaxRate()
	{
		return taxRate;
	}

	public void setDiscount(String dis)
	{
		discount=dis;
	}

	public String getDiscount()
	{
		return discount;
	}

	public void setNetPrice(String np)
	{
		netPrice=np;
	}

	public String getNetPrice()
	{
		return netPrice;
	}

	public void setComments(String cm)
	{
		comments=cm;
	}

	public String getComments()
	{
		return comments;
	}

	public void setSave(String sv)
	{
		save=sv;
	}

	public String getSave()
	{
		return save;
	}

	public void setUpdate(String up)
	{
		update=up;
	}

	public String getUpdate()
	{
		return update;
	}

	public void setButtonType(String bt)
	{
		buttonType=bt;
	}

	public String getButtonType()
	{
		return buttonType;
	}



}
