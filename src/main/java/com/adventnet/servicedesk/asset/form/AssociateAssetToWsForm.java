package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * AssociateAssetToWsForm class extends ActionForm.
 * 
 */
public class AssociateAssetToWsForm extends ActionForm
{
	private String wsId;

	/**
	 * Multi-valued parameters such as several checked boxes bind to this array. It stays null when
	 * nothing is sent, not empty.
	 */
	private String[] assetList;

	/**
	 * This array follows the same rule as assetList: it is null when the parameter is absent.
	 */
	private String[] associatedAssetList;

	private String productType;

	private String displayType;

	/**
	 * The fields save, disassociateAll and cancel are button values, and only the clicked one is
	 * non-null.
	 */
	private String save;

	private String disassociateAll;

	private String cancel;

	/* special functions */
	/**
	 * setWsId method is to set workstation Id.
	 * 
	 * @param wsIdArg
	 *            the workstation id.
	 */
	public void setWsId(String wsIdArg)
	{
		this.wsId = wsIdArg;
	}

	/**
	 * getWsId method is to get workstation Id.
	 * 
	 * @return the workstation Id.
	 */
	public String getWsId()
	{
		return this.wsId;
	}

	/**
	 * setAssetList method is to set asset list.
	 * 
	 * @param assetListArg
	 *            the asset list.
	 */
	public void setAssetList(String[] assetListArg)
	{
		this.assetList = assetListArg;
	}

	/**
	 * getAssetList method is to get asset list.
	 * 
	 * @return the asset list.
	 */
	public String[] getAssetList()
	{
		return this.assetList;
	}

	/**
	 * setAssociatedAssetList method is to set associated asset list.
	 * 
	 * @param associatedAssetListArg
	 *            the associated asset list.
	 */
	public void setAssociatedAssetList(String[] associatedAssetListArg)
	{
		this.associatedAssetList = associatedAssetListArg;
	}

	/**
	 * getAssociatedAssetList method is to get associated asset list.
	 * 
	 * @return the associated asset list.
	 */
	public String[] getAssociatedAssetList()
	{
		return this.associatedAssetList;
	}

	/**
	 * setProductType method is to set product type.
	 * 
	 * @param productTypeArg
	 *            the product type.
	 */
	public void setProductType(String productTypeArg)
	{
		this.productType = productTypeArg;
	}

	/**
	 * getProductType is used to get product type.
	 * 
	 * @return the product type.
	 */
	public String getProductType()
	{
		return this.productType;
	}

	/**
	 * setDisplayType method is to set display type.
	 * 
	 * @param displayTypeArg
	 *            the display type.
	 */
	public void setDisplayType(String displayTypeArg)
	{
		this.displayType = displayTypeArg;
	}

	/**
	 * getDisplayType method is to get display type.
	 * 
	 * @return the display type.
	 */
	public String getDisplayType()
	{
		return this.displayType;
	}

	/**
	 * setSave method is to save the operation.
	 * 
	 * @param saveArg
	 *            the operation.
	 */
	public void setSave(String saveArg)
	{
		this.save = saveArg;
	}

	/**
	 * getSave method is to get specified operation.
	 * 
	 * @return the operation.
	 */
	public String getSave()
	{
		return this.save;
	}

	/**
	 * setDisassociateAll method is to disassociate operation.
	 * 
	 * @param disassociateAllArg
	 *            the disassociate operation.
	 */
	public void setDisassociateAll(String disassociateAllArg)
	{
		this.disassociateAll = disassociateAllArg;
	}

	/**
	 * getDisassociateAll is to get disassociate operation status.
	 * 
	 * @return the disassociate operation status.
	 */
	public String getDisassociateAll()
	{
		return this.disassociateAll;
	}

	/**
	 * setCancel method is to cancel the operation.
	 * 
	 * @param cancelArg
	 *            to cancel the operation.
	 */
	public void setCancel(String cancelArg)
	{
		this.cancel = cancelArg;
	}

	/**
	 * getCancel method is to get the operation whether is cancelled or not.
	 * 
	 * @return the cancel operation status.
	 */
	public String getCancel()
	{
		return this.cancel;
	}

	/* common functions */
	/**
	 * toString method returns the string value of all declared attributes.
	 * 
	 * @return the string value of the declared attributes.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		// String concatenation turns a null value into "null" instead of throwing.
		sb.append("wsId : " + this.wsId);
		sb.append(", assetList : " + this.assetList);

		// The null check guards the loop, since the array is null when no item was selected.
		if (this.assetList != null)
		{
			for (int i = 0; i < this.assetList.length; i++)
			{
				// Each item gets a leading comma, so the items {"3","7"} add ",3,7".
				sb.append(",").append(this.assetList[i]);
			}
		}
		else
		{
			sb.append("NULL");
		}

		sb.append(", associatedAssetList : ");

		// This guard works the same way as the one for assetList.
		if (this.associatedAssetList != null)
		{
			for (int i = 0; i < this.associatedAssetList.length; i++)
			{
				sb.append(",").append(this.associatedAssetList[i]);
			}
		}
		else
		{
			sb.append("NULL");
		}

		sb.append(", productType : " + this.productType);
		sb.append(", displayType : " + this.displayType);
		sb.append(", save : " + this.save);
		sb.append(", disassociateAll : " + this.disassociateAll);
		sb.append(", cancel : " + this.cancel);

		return sb.toString();
	}
}
