package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * CopyAssetForm class extends ActionForm
 * 
 */
public final class CopyAssetForm extends ActionForm
{
	/**
	 * The id is kept as text as posted.
	 */
	private String assetID = null;

	/* special functions */
	/**
	 * getAssetID is to get Asset Id.
	 * 
	 * @return the asset Id.
	 */
	public String getAssetID()
	{
		return assetID;
	}

	/**
	 * setAssetID is to set asset Id.
	 * 
	 * @param assetID
	 *            the asset Id.
	 */
	public void setAssetID(String assetID)
	{
		this.assetID = assetID;
	}

	/**
	 * The copy count is a raw String, so a caller must parse it and handle null or non-numeric
	 * input itself.
	 */
	private String noOfCopies = null;

	/**
	 * getNoOfCopies is to get number of copies.
	 * 
	 * @return the number of copies.
	 */
	public String getNoOfCopies()
	{
		return noOfCopies;
	}

	/**
	 * setNoOfCopies is to set number of copies.
	 * 
	 * @param noOfCopies
	 *            the number of copies.
	 */
	public void setNoOfCopies(String noOfCopies)
	{
		this.noOfCopies = noOfCopies;
	}
}
