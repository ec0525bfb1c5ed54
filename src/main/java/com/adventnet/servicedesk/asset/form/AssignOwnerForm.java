package com.adventnet.servicedesk.asset.form;

import org.apache.struts.action.ActionForm;

/**
 * AssignOwnerForm Class extends ActionForm.
 * 
 * 
 */
public class AssignOwnerForm extends ActionForm
{
	/**
	 * The property names must match the posted form field names, because Struts binds them by
	 * name.
	 */
	private String workstationId;

	private String name;

	private String type;

	private String owner;

	/**
	 * The button fields setOwner, cancel and disassociateOwner are each non-null only when that
	 * button submitted the form.
	 */
	private String setOwner;

	private String cancel;

	private String disassociateOwner;

	/* special functions */
	/**
	 * setWorkstationId is to set workstation Id.
	 * 
	 * @param wsIdArg
	 *            the workstation Id.
	 */
	public void setWorkstationId(String wsIdArg)
	{
		this.workstationId = wsIdArg;
	}

	/**
	 * getWorkstationId method is to get workstation Id.
	 * 
	 * @return the workstation id.
	 */
	public String getWorkstationId()
	{
		return this.workstationId;
	}

	/**
	 * setName method sets workstation name.
	 * 
	 * @param nameArg
	 *            the name.
	 */
	public void setName(String nameArg)
	{
		this.name = nameArg;
	}

	/**
	 * getName method is get workstation name.
	 * 
	 * @return the name.
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * setType method is to set type of workstation.
	 * 
	 * @param typeArg
	 *            the type.
	 */
	public void setType(String typeArg)
	{
		this.type = typeArg;
	}

	/**
	 * getType method is to get type of workstation.
	 * 
	 * @return the type.
	 */
	public String getType()
	{
		return this.type;
	}

	/**
	 * setOwner method is to set owner name.
	 * 
	 * @param ownerArg
	 *            the owner name.
	 */
	public void setOwner(String ownerArg)
	{
		this.owner = ownerArg;
	}

	/**
	 * getOwner method is to get owner name.
	 * 
	 * @return the owner name.
	 */
	public String getOwner()
	{
		return this.owner;
	}

	/**
	 * setSetOwner method is to set Owner.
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
	 * setCancel method is to cancel the operation.
	 * 
	 * @param cancelArg
	 *            the cancel arg.
	 */
	public void setCancel(String cancelArg)
	{
		this.cancel = cancelArg;
	}

	/**
	 * getCancel method is to get information about cancel operation.
	 * 
	 * @return the cancel operation.
	 */
	public String getCancel()
	{
		return this.cancel;
	}

	/**
	 * setDisassociateOwner method is to disassociate owner.
	 * 
	 * @param disassociateOwnerArg
	 *            the owner to disacssociate.
	 */
	public void setDisassociateOwner(String disassociateOwnerArg)
	{
		this.disassociateOwner = disassociateOwnerArg;
	}

	/**
	 * getDisassociateOwner method is to get informationabout disassociate
	 * owner.
	 * 
	 * @return the disassociate owner.
	 */
	public String getDisassociateOwner()
	{
		return this.disassociateOwner;
	}

	/* common functions */
	/**
	 * toString method returns the String value of all declared attributes.
	 * 
	 * @return the String value of the declared attributes.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("WS Id :");
		// Chained appends give, for example, "WS Id :5, Name : pc1, Type : null" when no type was
		// posted.
		sb.append(this.workstationId).append(", Name : ").append(this.name).append(", Type : ").append(this.type);
		sb.append(", Owner :");
		sb.append(this.owner);
		sb.append(", Set Owner Button :");
		sb.append(this.setOwner);
		sb.append(", Cancel Button :");
		sb.append(this.cancel);
		sb.append(", Disassociate Button :");
		sb.append(this.disassociateOwner);

		return sb.toString();
	}
}
