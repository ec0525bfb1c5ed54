package com.adventnet.servicedesk.kbase.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean shared by the add and edit solution pages. Which action is meant is told by
 * which of addKBButton or editKBButton is non-null. Every property binds to the request parameter
 * of the same name.
 */
public final class SolutionForm extends ActionForm
{
   
    /**
     * This is for the topic ID.
     */
    private Long topicID = null;
    
    /**
     * This is the title of the Solution.
     */
    private String title = null;
    
     /**
     * This is the description of the Solution.
     */
    private String resolution = null;
    
    /**
     * This is for the keywords of the Solution.
     */
    private String keywords = null;

     /**
     *This is the owner id of the Solution.
     */
    private Long ownerID = null;
    
    
    /**
     * This is for the Solution ID.
     */
    private Long solutionID = null;
   
     /**
     * This is for the request ID connected to the Solution.
     */
    private Long requestID = null;
    
    /**
     * This is for the ID of the last modifier.
     */
    private Long lastModifiedBy = null;

    /**
     *Whether this solution is public or private
     */
    private String isPublic = null;
    /**
     * For add KB button.  
     */
    private String addKBButton = null;


    /**
     * This is for edit KB button.  
     */
    private String editKBButton = null;

    /**
     * This is for cancel button.  
     */
    private String cancelButton = null;

/**
     * Return the topic ID.
     */
   public Long getTopicID()

{
return this.topicID;
}
/**
     * Set the topic ID. 
     *
     */
 public void setTopicID(Long topicID)

{
this.topicID=topicID;
}

/**
     * Return the owner ID.
     */
  public Long getOwnerID()
{
return this.ownerID;
}
/**
     * set the owner ID. 
     *
     */
 public void setOwnerID(Long ownerID)

{
this.ownerID=ownerID;
}

/**
     * Return the solution ID.
     */
   public Long getSolutionID()
{
return this.solutionID;
}
/**
     * Set the solution ID.
     *
     */
 public void setSolutionID(Long solutionID)
{
this.solutionID=solutionID;
}
/**
     * Return the request ID.
     */
    /**============================= Method ===================================================**
     *
     * Return the request ID.
     *
     *================================================================================**/
 public Long getRequestID()
{
return this.requestID;
}
/**
     * Set the request ID.
     *
     */
    /**============================= Method ===================================================**
     *
     * Set the request ID.
     *
     *================================================================================**/
 public void setRequestID(Long requestID)
{
this.requestID=requestID;
}

 /**
     * Return the last modified ID.
     */
    /**============================= Method ===================================================**
     *
     * Return the last modified ID.
     *
     *================================================================================**/
 public Long getLastModifiedBy()
{
return this.lastModifiedBy;
}
/**
     * Set the last modified ID.
     *
     */
    /**============================= Method ===================================================**
     *
     * Set the last modified ID.
     *
     *================================================================================**/
 public void setLastModifiedBy(Long lastModifiedBy)
{
this.lastModifiedBy=lastModifiedBy;
}

      
/**
     * Return the cancel button.
     */
    /**============================= Method ===================================================**
     *
     * Return the cancel button.
     *
     *================================================================================**/
public String getCancelButton()
{
	return(this.cancelButton);
}
    /**
     * Set the cancel button.
     *
     */
    /**============================= Method ===================================================**
     *
     * Set the cancel button.
     *
     *================================================================================**/

public void setCancelButton(String cancelButton)
{
	this.cancelButton=cancelButton;
}

/**
     * Return the add KB button.
     */
    /**============================= Method ===================================================**
     *
     * Return the add KB button.
     *
     *================================================================================**/
public String getAddKBButton()
{
	return(this.addKBButton);
}
    /**
     * Set the add KB button.
     *
     */
/**============================= Method ===================================================**
     *
     * Set the add KB button.
     *
     *================================================================================**/

public void setAddKBButton(String addKBButton)
{
	this.addKBButton=addKBButton;
}

/**
     * Return the edit KB button.
     */
/**============================= Method ===================================================**
     *
     * Return the edit KB button.
     *
     *================================================================================**/
public String getEditKBButton()
{
	return(this.editKBButton);
}
    /**
     * Set the edit KB button.
     *
     */
/**============================= Method ===================================================**
     *
     * Set the edit KB button.
     *
     *================================================================================**/

public void setEditKBButton(String editKBButton)
{
	this.editKBButton=editKBButton;
}
/**
	 * Returns the title of the Solution
	 */
	public String getTitle()
	{
		return this.title;
	}
	/**
	 * Sets the title of Solution
	 */
	public void setTitle(String title)
	{
		this.title=title;
	}
	/**
	 * Returns the resolution of the Solution
	 */
	public String getResolution()
	{
		return this.resolution;
	}
	/**
	 * Sets the resolution of Solution
	 */
	public void setResolution(String resolution)
	{
		this.resolution=resolution;
	}
	/**
	 * Returns the keywords of the solution
	 */
	public String getKeywords()
	{
		return this.keywords;
	}
	/**
	 * Sets the keywords of Solution
	 */
	public void setKeywords(String keywords)
	{
		this.keywords=keywords;
	}
	/**
	 * Returns whether this solution is public
	 */
	public String getIsPublic()
	{
		return this.isPublic;
    }
    /**
     * Set whether this solution is public
     */
    public void setIsPublic(String isPublic)
    {
        this.isPublic = isPublic;
    }
    
    /**
     * The attachment-related fields below are all plain strings as submitted. This class performs
     * no parsing of size or path, so any conversion or checking belongs to the caller.
     */
    private String attachments = null;
    
    public String getAttachments(){
    	return this.attachments;
    }
    public void setAttachments(String attachments){
    	this.attachments = attachments;
    }	
	
	/**
	 * The size arrives as text. A caller converting it to a number must handle null, empty and
	 * non-numeric input.
	 */
	private String attSize = null;
	
	public String getAttSize(){
		return this.attSize;
	}
	public void setAttSize(String att){
		// This setter's parameter name differs from the property. Binding uses the method name
		// setAttSize, so the request parameter is still attSize.
		this.attSize = att;
	}
	
	private String attach = null;
	
	public String getAttach(){
		return this.attach;
	}
	public void setAttach(String att){
		// Binding goes by the method name, so the parameter attach maps here regardless of the
		// argument name.
		this.attach = att;
	}
	
	private String attPath = null;
	
	public String getAttPath(){
		return this.attPath;
	}
	public void setAttPath(String attPath){
		this.attPath = attPath;
	}

	private String component = null; 
	
	public String getComponent(){
		return this.component;
	}
	/**
	 * This binds from the request parameter named component.
	 */
	public void setComponent(String comp){
		this.component = comp;
	}	
}
