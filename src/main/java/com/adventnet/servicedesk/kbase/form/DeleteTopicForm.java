package com.adventnet.servicedesk.kbase.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Struts form bean for deleting a topic. It carries where the topic's sub topics and solutions
 * should be moved. Unlike the other forms here this class is not final, and it overrides reset.
 */
public class DeleteTopicForm extends ActionForm
{

   /**
     * This is for the id of the topic to be deleted
     */
    private Long topicID = null;
    
      /**
     * This is for the parent id of the sub topics of the topic to be deleted
     */
    private Long subTopicParentID=null;
    
    /**
     * This is for the parent id of the solution of the topic to be deleted
     */
    private Long solutionParentID=null;
    
    /**
     * This is non-null only when the delete button was the submit pressed.
     */
    private String deleteButton = null; 

	private String cancelButton=null;
	
	/** To store the values of the checkboxes to move solutions and child topics to new parents  */
	private String changeSolutionParent = null;
	private String moveSubTopics = null;
	
        
	/**
	 * Returns the topicID of the topic to be deleted
	 */
	public Long getTopicID()
	{
		return this.topicID;
	}
	/**
	 * Sets the topicID of the topic to be deleted
	 */
	public void setTopicID(Long topicID)
	{
		this.topicID=topicID;
	}
	/**
	 * Returns the parent id of the sub topics of the topic to be deleted
	 */    
	public Long getSubTopicParentID()
	{
		return this.subTopicParentID;
	}
	/**
	 * Sets the parent id of the sub topics of the topic to be deleted
	 */
	public void setSubTopicParentID(Long subTopicParentID)
	{
		this.subTopicParentID=subTopicParentID;
	}
	/**
	 * Returns the  parent id of the solutions of the topic to be deleted
	 */
	public Long getSolutionParentID()
	{
		return this.solutionParentID;
	}
	/**
	 * Sets the  parent id of the solutions of the topic to be deleted
	 */
	public void setSolutionParentID(Long solutionParentID)
	{
		this.solutionParentID=solutionParentID;
	}
	/**
	 * Returns the cancel button
	 */
	public String getCancelButton()
	{
		return this.cancelButton;
	}
	/**
	 * Sets the cancel button
	 */
	public void setCancelButton(String cancelButton)
	{
		this.cancelButton=cancelButton;
	}

	/**
	 * Returns the delete button
	 */
	public String getDeleteButton()
	{
		return this.deleteButton;
	}
	
	/**
	 * Sets the delete button
	 */
	public void setDeleteButton(String deleteButton)
	{
		this.deleteButton = deleteButton;
	}
	
	/** Returns the changeSolutionParent value */
	public String getChangeSolutionParent() {
		return changeSolutionParent;
	}

	/** Sets the changeSolutionParent value */
	public void setChangeSolutionParent(String changeSolutionParent) {
		this.changeSolutionParent = changeSolutionParent;
	}

	/** Returns the moveSubTopics value */
	public String getMoveSubTopics() {
		return moveSubTopics;
	}

	/** Sets the moveSubTopics value */
	public void setMoveSubTopics(String moveSubTopics) {
		this.moveSubTopics = moveSubTopics;
	}
	
	/**
	 * Struts calls reset before it copies request parameters into the form. A browser omits
	 * unchecked checkboxes from the submit, so without these defaults a box cleared on a reused
	 * form would keep its old value. Only the two checkbox fields are reset; the IDs and button
	 * fields keep whatever a reused instance last held.
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		this.changeSolutionParent = "false";
		this.moveSubTopics = "false";
	}
}
