package com.adventnet.servicedesk.home.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for adding or updating one announcement. Every field is a String as posted, so
 * dates and flags arrive unparsed and stay null until their setter is called.
 */
public class AnnouncementForm extends ActionForm
{
	private String itemId = null;
	private String userId = null;
	private String title = null;
	private String message = null;
	private String date_from = null;
	private String date_to = null;
	private String isPublic = null;
	private String addButton = null;
	private String updateButton = null;
	private String cancel = null;
	/**
	 * Holds whatever the request posts under "from"; this class does not read it.
	 */
	private String from = null;
	private String select=null;
	
	/**
	 * Only constructs the form and discards it; no other code runs here.
	 */
	public static void main(String[] args)
	{
		AnnouncementForm aF = new AnnouncementForm();
	}
	
	/**
	 * Debug summary of the posted values. The select field is not included.
	 */
	public String toString()
	{ 
		StringBuffer sb = new StringBuffer(); 
		// Null fields are printed as "null" by the StringBuffer append calls.
		sb.append("itemId ").append(itemId).append         (", userId:").append(userId)
		.append(", title:").append(title).append           (", message:").append(          message)
		.append(", date_from:").append(date_from).append   (", date_to:").append(          date_to)
		.append(", isPublic:").append(isPublic).append     (", from:").append(            from)
		.append(", addButton:").append(addButton).append   (", updateButton:").append( updateButton)
		.append(", cancel:").append(cancel);
		return sb.toString();  
	} 

	/** Setting userId as globalUserId */
	public void setUserId(String userId)
	{
		this.userId = userId;
	}

	/** Getting globalUserId */
	public String getUserId()
	{
		return this.userId;
	}

	/** Setting itemId */
	public void setItemId(String itemId)
	{
		this.itemId = itemId;
	}
	
	/** Getting itemId */
	public String getItemId()
	{
		return this.itemId;
	}

	/** Setting date_from as AnnDateFrom */
	public void setDate_from(String date_from)
	{
		this.date_from = date_from;
	}
	
	/** Getting DateFrom */
	public String getDate_from()
	{
		return this.date_from;
	}

	/** Setting date_to as AnnDateTo */
	public void setDate_to(String date_to)
	{
		this.date_to = date_to;
	}
	
	/** Getting dateTo */
	public String getDate_to()
	{
		return this.date_to;
	}

	/** Setting isPublic as AnnIsPublic */
	public void setIsPublic(String isPublic)
	{
		this.isPublic = isPublic;
	}
	
	/** Getting AnnIsPublic */
	public String getIsPublic()
	{
		return this.isPublic;
	}
	
	/** Setting message as AnnMessage */
	public void setMessage(String message)
	{
		this.message = message;
	}
	
	/** Getting AnnMessage */
	public String getMessage()
	{
		return this.message;
	}
	
	/** Setting title as AnnTitle */
	public void setTitle(String title)
	{
		this.title = title;
	}
	
	/** Getting AnnTitle */
	public String getTitle()
	{
		return this.title;
	}
	
	/** Setting from as Module Key */
	public void setFrom(String from)
	{
		this.from = from;
	}
	
	/** Getting Module Key */
	public String getFrom()
	{
		return this.from;
	}
	
	/** Setting addButton as AddButton */
	public void setAddButton(String addButton)
	{
		this.addButton = addButton;
	}
	
	/** Getting AddButton */
	public String getAddButton()
	{
		return this.addButton;
	}

	/** Setting updateButton as UpdateButton */
	public void setUpdateButton(String updateButton)
	{
		this.updateButton = updateButton;
	}
	
	/** Getting UpdateButton */
	public String getUpdateButton()
	{
		return this.updateButton;
	}

	/** Setting cancel as Cancel */
	public void setCancel(String cancel)
	{
		this.cancel = cancel;
	}
	
	/** Getting Cancel */
	public String getCancel()
	{
		return this.cancel;
	}
	/**
	 * Plain property for the "select" request parameter, with no validation.
	 */
	public void setSelect(String select)
	{
		this.select = select;
	}
	public String getSelect()
	{
		return select;
	}
	
}
