package com.adventnet.servicedesk.asset.form;

import com.adventnet.servicedesk.UDFForm;

/**
 * ConfirmAssetImportForm class extends UDFForm.
 * 
 * 
 */
public class ConfirmAssetImportForm extends UDFForm
{
	/**
	 * The file fields have package access. The accessors are what Struts and pages use for
	 * binding.
	 */
	String fileName = null;

	/**
	 * setFileName method is to set filename.
	 * 
	 * @param fileNameArg
	 *            the filename.
	 */
	public void setFileName(String fileNameArg)
	{
		fileName = fileNameArg;
	}

	/**
	 * getFileName method is to get file name.
	 * 
	 * @return the file name.
	 */
	public String getFileName()
	{
		return fileName;
	}

	String filePath = null;

	/**
	 * Every column value stays a String as posted. Any parsing, such as of the dates against
	 * dateFormat or of assetCost, has to happen in the caller.
	 */
	private String productType;

	private String productName;

	private String assetName;

	private String assetTag;

	private String assetSerialNo;

	private String barCode;

	private String vendorName;

	private String assetCost;

	/**
	 * Date fields are raw text whose layout is given by dateFormat, so they must be read together
	 * with it.
	 */
	private String acquisitionDate;

	private String expiryDate;

	private String ownerName;

	/**
	 * Values such as importData and overrideEntry come straight from the request and are null when
	 * not posted.
	 */
	private String importData;

	private String dateFormat;

	private String overrideEntry;

	private String warrantyDate;

	/**
	 * The names udf_long1 and udf_long2 must match the posted parameter names exactly, underscore
	 * included, for Struts to bind them.
	 */
	private String udf_long1;

	private String udf_long2;

	/* special functions */
	/**
	 * setFilePath method is to set file path.
	 * 
	 * @param filePathArg
	 *            the file path.
	 */
	public void setFilePath(String filePathArg)
	{
		this.filePath = filePathArg;
	}

	/**
	 * getFilePath method is to get file path.
	 * 
	 * @return the file path.
	 */
	public String getFilePath()
	{
		return this.filePath;
	}

	/**
	 * setProductType method is to set product type.
	 * 
	 * @param productTypeArg
	 *            the product Type.
	 */
	public void setProductType(String productTypeArg)
	{
		this.productType = productTypeArg;
	}

	/**
	 * getProductType method is to get product type.
	 * 
	 * @return the product type.
	 */
	public String getProductType()
	{
		return this.productType;
	}

	/**
	 * setProductName method is to set product name.
	 * 
	 * @param productNameArg
	 *            the product name.
	 */
	public void setProductName(String productNameArg)
	{
		this.productName = productNameArg;
	}

	/**
	 * getProductName method is to get the product name.
	 * 
	 * @return the product name.
	 */
	public String getProductName()
	{
		return this.productName;
	}

	/**
	 * setAssetName method is to set asset name.
	 * 
	 * @param assetNameArg
	 *            the asset name.
	 */
	public void setAssetName(String assetNameArg)
	{
		this.assetName = assetNameArg;
	}

	/**
	 * getAssetName method is to get asset name.
	 * 
	 * @return the asset name.
	 */
	public String getAssetName()
	{
		return this.assetName;
	}

	/**
	 * setAssetTag method is to set asset tag.
	 * 
	 * @param assetTagArg
	 *            the asset tag.
	 */
	public void setAssetTag(String assetTagArg)
	{
		this.assetTag = assetTagArg;
	}

	/**
	 * getAssetTag method is to get asset tag.
	 * 
	 * @return the asset tag.
	 */
	public String getAssetTag()
	{
		return this.assetTag;
	}

	/**
	 * setAssetSerialNo method is to set asset serial number.
	 * 
	 * @param assetSerialNoArg
	 *            the asset serial number.
	 */
	public void setAssetSerialNo(String assetSerialNoArg)
	{
		this.assetSerialNo = assetSerialNoArg;
	}

	/**
	 * getAssetSerialNo method is to get asset serial number.
	 * 
	 * @return the asset serial number.
	 */
	public String getAssetSerialNo()
	{
		return this.assetSerialNo;
	}

	/**
	 * setBarCode method is to set bar code.
	 * 
	 * @param barCodeArg
	 *            the bar code.
	 */
	public void setBarCode(String barCodeArg)
	{
		this.barCode = barCodeArg;
	}

	/**
	 * getBarCode method is to get bar code.
	 * 
	 * @return the bar code.
	 */
	public String getBarCode()
	{
		return this.barCode;
	}

	/**
	 * setVendorName method is to set vendor name.
	 * 
	 * @param vendorNameArg
	 *            the vendor name.
	 */
	public void setVendorName(String vendorNameArg)
	{
		this.vendorName = vendorNameArg;
	}

	/**
	 * getVendorName method is to get vendor name.
	 * 
	 * @return the vendor name.
	 */
	public String getVendorName()
	{
		return this.vendorName;
	}

	/**
	 * setAssetCost method is to set asset cost.
	 * 
	 * @param assetCostArg
	 *            the asset cost.
	 */
	public void setAssetCost(String assetCostArg)
	{
		this.assetCost = assetCostArg;
	}

	/**
	 * getAssetCost method is to get asset cost.
	 * 
	 * @return the asset cost.
	 */
	public String getAssetCost()
	{
		return this.assetCost;
	}

	/**
	 * setAcquisitionDate method is to set the acquisition date.
	 * 
	 * @param acquisitionDateArg
	 *            the acquisition date.
	 */
	public void setAcquisitionDate(String acquisitionDateArg)
	{
		this.acquisitionDate = acquisitionDateArg;
	}

	/**
	 * getAcquisitionDate method is to get acquisition date.
	 * 
	 * @return the acquisition date.
	 */
	public String getAcquisitionDate()
	{
		return this.acquisitionDate;
	}

	/**
	 * setExpiryDate method is to set expiry date.
	 * 
	 * @param expiryDateArg
	 *            the expiry date.
	 */
	public void setExpiryDate(String expiryDateArg)
	{
		this.expiryDate = expiryDateArg;
	}

	/**
	 * getExpiryDate method is to get expiry date.
	 * 
	 * @return the expiry date.
	 */
	public String getExpiryDate()
	{
		return this.expiryDate;
	}

	/**
	 * setOwnerName method is to set owner name.
	 * 
	 * @param ownerNameArg
	 *            the owner name.
	 */
	public void setOwnerName(String ownerNameArg)
	{
		this.ownerName = ownerNameArg;
	}

	/**
	 * getOwnerName method is to get owner name.
	 * 
	 * @return the owner name.
	 */
	public String getOwnerName()
	{
		return this.ownerName;
	}

	/**
	 * setImportData method is to import data.
	 * 
	 * @param importDataArg
	 *            the import data.
	 */
	public void setImportData(String importDataArg)
	{
		this.importData = importDataArg;
	}

	/**
	 * getImportData method is to get data about import.
	 * 
	 * @return the information about import data.
	 */
	public String getImportData()
	{
		return this.importData;
	}

	/**
	 * setDateFormat method is to set date format.
	 * 
	 * @param dateFormatArg
	 *            the date format.
	 */
	public void setDateFormat(String dateFormatArg)
	{
		this.dateFormat = dateFormatArg;
	}

	/**
	 * getDateFormat method is to get date format.
	 * 
	 * @return the date format.
	 */
	public String getDateFormat()
	{
		return this.dateFormat;
	}

	/**
	 * setOverrideEntry method is to set override entry.
	 * 
	 * @param overrideEntryArg
	 *            the override entry.
	 */
	public void setOverrideEntry(String overrideEntryArg)
	{
		this.overrideEntry = overrideEntryArg;
	}

	/**
	 * getOverrideEntry method is to get override entry.
	 * 
	 * @return the override entry.
	 */
	public String getOverrideEntry()
	{
		return this.overrideEntry;
	}

	/**
	 * setWarrantyDate method is to set warranty date.
	 * 
	 * @param warrantyDateArg
	 *            the warranty date.
	 */
	public void setWarrantyDate(String warrantyDateArg)
	{
		this.warrantyDate = warrantyDateArg;
	}

	/**
	 * getWarrantyDate method is to get warranty date.
	 * 
	 * @return the warranty date.
	 */
	public String getWarrantyDate()
	{
		return this.warrantyDate;
	}

	/**
	 * setUdf_long1 method is to set long1.
	 * 
	 * @param udf_long1Arg
	 *            the long1.
	 */
	public void setUdf_long1(String udf_long1Arg)
	{
		this.udf_long1 = udf_long1Arg;
	}

	/**
	 * getUdf_long1 method is to get long1.
	 * 
	 * @return the long1.
	 */
	public String getUdf_long1()
	{
		return this.udf_long1;
	}

	/**
	 * setUdf_long2 method is to set long2.
	 * 
	 * @param udf_long2Arg
	 *            the long2.
	 */
	public void setUdf_long2(String udf_long2Arg)
	{
		this.udf_long2 = udf_long2Arg;
	}

	/**
	 * getUdf_long2 method is to get long2.
	 * 
	 * @return the long2.
	 */
	public String getUdf_long2()
	{
		return this.udf_long2;
	}

	/* common functions */
	/**
	 * toString method returns string value of all declared attributes.
	 * 
	 * @return the string value of all the declared attributes.
	 */
	public String toString()
	{
		// Each appended null shows as "null". The output lists the mapping fields and dateFormat.
		StringBuffer sb = new StringBuffer();

		sb.append("productType : ").append(this.productType);
		sb.append(", productName : ").append(this.productName);
		sb.append(", assetName : ").append(this.assetName);
		sb.append(", assetTag : ").append(this.assetTag);
		sb.append(", assetSerialNo : ").append(this.assetSerialNo);
		sb.append(", barCode : ").append(this.barCode);
		sb.append(", vendorName : ").append(this.vendorName);
		sb.append(", assetCost : ").append(this.assetCost);
		sb.append(", acquisitionDate : ").append(this.acquisitionDate);
		sb.append(", expiryDate : ").append(this.expiryDate);
		sb.append(", ownerName : ").append(this.ownerName);
		sb.append(", dateFormat : ").append(this.dateFormat);
		sb.append(", warrantyDate :").append(this.warrantyDate);

		return sb.toString();
	}
}
