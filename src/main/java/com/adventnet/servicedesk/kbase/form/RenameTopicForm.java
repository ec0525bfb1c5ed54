package com.adventnet.servicedesk.kbase.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for renaming a topic. The new name and the topic's ID arrive as request
 * parameters bound by property name.
 */
public final class RenameTopicForm extends ActionForm
{
   
    /**
     * This is for the rename of the topic
     */
    private String topicName = null;

 /**
     * This is for the topic id
     */
    private Long topicID = null;
    
      /**
     * This is for change the topic name button.
     */
    private String changeTopicNameButton = null; 

    /**
     * This is for cancel button.
     */
    private String cancelButton = null; 

/**
     * Return the topic name.
     */
    /**============================= Method ===================================================**
     *
     * Return the topic name.
     *
     *================================================================================**/
   public String getTopicName()
    {
        return (this.topicName);
    }


    /**
     * Set the topic name.
     *
     */
    /**============================= Method ===================================================**
     *
     * Set the topic name.
     *
     *================================================================================**/ 
    public void setTopicName(String topicName)
    {
        this.topicName = topicName;
    }
    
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
     * Set the  topicID.
     *
     */
    /**============================= Method ===================================================**
     *
     * Set the  topicID.
     *
     *================================================================================**/ 

public void setTopicID(Long topicID)
{
this.topicID=topicID;

}


 /**
     * Return the change topic name button. 
     */
    /**============================= Method ===================================================**
     *
     * Return the change topic name button. 
     *
     *================================================================================**/
 public String getChangeTopicNameButton()
{
return this.changeTopicNameButton;
}
/**
     * Set the change topic name button. 
     *
     */
    /**============================= Method ===================================================**
     *
     * Set the change topic name button.
     *
     *================================================================================**/
     
 public void setChangeTopicNameButton(String changeTopicNameButton)
{
this.changeTopicNameButton= changeTopicNameButton;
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
