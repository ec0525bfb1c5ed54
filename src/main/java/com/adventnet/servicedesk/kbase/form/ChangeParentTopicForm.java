package com.adventnet.servicedesk.kbase.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for moving a topic under another parent. Properties bind to request parameters
 * by name.
 */
public final class ChangeParentTopicForm extends ActionForm
{
   /**
     * This is for the topic id
     */
    private Long topicID = null;
    
    /**
     * The new parent to attach the topic to. It is null until a request supplies it, and this
     * class adds no check that it differs from topicID.
     */
    private Long parentTopicID=null;
  
      /**
     * This is for change the parent topic button.
     */
    private String changeParentTopicButton = null; 

    /**
     * This is for cancel button.
     */
    private String cancelButton = null; 
      /**
     * Return the topic ID. 
     */
    /**============================= Method ===================================================**
     *
     * Return the topic ID. 
     *
     *================================================================================**/
public Long getTopicID()
{
return this.topicID;   

}

/**
     * Set the topicID.
     *
     */
    /**============================= Method ===================================================**
     *
     * Set the topicID.
     *
     *================================================================================**/ 

public void setTopicID(Long topicID)
{
this.topicID=topicID;

}

/**
     * Return the Parent topic ID. 
     */
  /**============================= Method ===================================================**
     *
     * Return the Parent topic ID. 
     *
     *================================================================================**/
 public Long getParentTopicID()
{
return this.parentTopicID;   

}

/**
     * Set the Parent topicID.
     *
     */
/**============================= Method ===================================================**
     *
     * Set the Parent topicID.
     *
     *================================================================================**/ 
public void setParentTopicID(Long parentTopicID)
{
this.parentTopicID=parentTopicID;

}
/**
     * Return the change parent topic button. 
     */
    /**============================= Method ===================================================**
     *
     * Return the change parent topic button. 
     *
     *================================================================================**/
 public String getChangeParentTopicButton()
{
return this.changeParentTopicButton;
}
/**
     * Set the change parent topic button. 
     *
     */
    /**============================= Method ===================================================**
     *
     * Set the change parent topic button.
     *
     *================================================================================**/ 
 public void setChangeParentTopicButton(String changeParentTopicButton)
{
this.changeParentTopicButton= changeParentTopicButton;
}


/**
     * Return the cancel button.
     */
/**========================= Get Method ===================================================**
     *
     * Return the cancel button. 
     *
     *================================================================================**/
 public String getCancelButton()
{
return this.cancelButton;
}
 /**
     * Set the cancel button.
     *
     */
/**========================= Set Method ===================================================**
     *
     * Set the cancel button.
     * @param cancelButton The new cancel button.
     *
     *================================================================================**/
     

public void setCancelButton(String cancelButton)
{
this.cancelButton=cancelButton;
}
	

}
