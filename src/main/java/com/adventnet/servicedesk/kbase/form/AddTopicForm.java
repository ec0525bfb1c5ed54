package com.adventnet.servicedesk.kbase.form;

import org.apache.struts.action.ActionForm;

/**
 * Struts form bean for adding a topic. Struts fills each property from the request parameter of
 * the same name, so renaming a getter or setter pair also changes the parameter the page must
 * send.
 */
public final class AddTopicForm extends ActionForm
{

    /**
     * This is for the name of the new topic.
     */
    private String topicName = null;
   



    /**
     * This is for Parent topic id
     */
    private Long parentTopicID = null;
    
   
    /**
     * This is for add topic button.
     */
    private String addTopicButton = null;
    
   /**
     * Return the topic name.
     */
   public String getTopicName()
    {
        return (this.topicName );
    }


    /**
     * Set the topic name.
     *
     * @param topicName The new topic name
     */
    public void setTopicName(String topicName)
    {
        this.topicName = topicName;
    }
    
  /**
     * Return the Parent topic ID.
     */
  public Long getParentTopicID()
{
return this.parentTopicID;   

}

/**
     * Set the Parent topicID.
     *
     * @param parentTopicID The new topicID
     */
public void setParentTopicID(Long parentTopicID)
{
this.parentTopicID=parentTopicID;

}

 /**
     * Return the add topic button. 
     */
    /**============================= Method ===================================================**
     * 
     *
     * Return the add topic button. 
     *
     *================================================================================**/
 public String getAddTopicButton()
{
return this.addTopicButton;
}
/**
     * Set the add topic button. 
     *
     */
    /**============================= Method ===================================================**
     * 
     *
     * Set the add topic button.
     *
     *================================================================================**/ 
 public void setAddTopicButton(String addTopicButton)
{
this.addTopicButton= addTopicButton;
}




}
