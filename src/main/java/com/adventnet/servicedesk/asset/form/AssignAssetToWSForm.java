package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * AssignAssetToWSForm Class extends ActionForm.
 * 
 */
public class AssignAssetToWSForm extends ActionForm
{
	/**
	 * Struts fills each field from the request parameter whose name matches the bean property, so
	 * a field or accessor rename must also change the page that posts to it.
	 */
	private String assetId;

	private String owner;

	/**
	 * Holds the value of the submit button of this name. Browsers send only the button that was
	 * clicked, so a non-null value marks which action was asked for.
	 */
	private String setOwner;

	/**
	 * Set only when the disassociate button was the one submitted; otherwise it stays null.
	 */
	private String disassociateOwner;

	private String swId;

	/* especial funtions */
	/**
	 * setAssetId method is to define asset Id.
	 * 
	 * @param assetIdArg
	 *            the assetId.
	 */
	public void setAssetId(String assetIdArg)
	{
		this.assetId = assetIdArg;
	}

	/**
	 * getAssetId method is to get asset Id.
	 * 
	 * @return the assetId.
	 */
	public String getAssetId()
	{
		return this.assetId;
	}

	/**
	 * setOwner method is to identify owner.
	 * 
	 * @param ownerArg
	 *            the owner.
	 */
	public void setOwner(String ownerArg)
	{
		this.owner = ownerArg;
	}

	/**
	 * getOwner method is to get owner.
	 * 
	 * @return the owner.
	 */
	public String getOwner()
	{
		return this.owner;
	}

	/**
	 * setSetOwner method is to set owner of asset.
	 * 
	 * @param setOwnerArg
	 *            the set owner.
	 */
	public void setSetOwner(String setOwnerArg)
	{
		this.setOwner = setOwnerArg;
	}

	/**
	 * getSetOwner method is to get set owner.
	 * 
	 * @return the set owner.
	 */
	public String getSetOwner()
	{
		return this.setOwner;
	}

	/**
	 * setDisassociateOwner method is to disassociate owner from asset.
	 * 
	 * @param disassociateOwnerArg
	 *            the disassociate owner.
	 */
	public void setDisassociateOwner(String disassociateOwnerArg)
	{
		this.disassociateOwner = disassociateOwnerArg;
	}

	/**
	 * getDisassociateOwner method is to get disassociate owner.
	 * 
	 * @return the disassociate owner.
	 */
	public String getDisassociateOwner()
	{
		return this.disassociateOwner;
	}

	/**
	 * setSwId method is to set software Id.
	 * 
	 * @param swIdArg
	 *            the software id.
	 */
	public void setSwId(String swIdArg)
	{
		this.swId = swIdArg;
	}

	/**
	 * getSwId method is to get software Id.
	 * 
	 * @return the software id.
	 */
	public String getSwId()
	{
		return this.swId;
	}

	/* common functions */
	/**
	 * toString method returns string value of all declared attributes.
	 * 
	 * @return the String value of all declared attributes.
	 */
	public String toString()
	{
		// A null field is appended as the text "null", so the output never throws on an unfilled
		// form.
		StringBuffer sb = new StringBuffer();

		sb.append("assetId :");
		sb.append(this.assetId);
		sb.append(", owner :");
		sb.append(this.owner);
		sb.append(", setOwner :");
		sb.append(this.setOwner);
		sb.append(", disassociateOwner :");
		sb.append(this.disassociateOwner);

		return sb.toString();
	}
}
