/*
 * Struts form bean that carries a support plan's fields between the setup page and its action, all
 * held as strings. Counts, per-unit costs and totals arrive exactly as submitted, and nothing here
 * parses or checks them. The button properties record which submit control a request carried.
 * setFormValuesNull clears the bean between uses, but not every field.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

public class SupportPlanDefForm extends ActionForm 
{

	private String name;
	private String description;
	private String itemID;
	private String divToShow;
	private String updateButton;
	private String updateAndAddNew;
	private String addButton;
	private String addAndAddNew;
	private String cancel;
	private String isDeleted;
    /**
     * Every field starts null, and each setter stores its argument unchanged.
     */
    private String supportPlanType;	
    private String noofHours ;
    private String costperHour ;
	private String noofIncidents ;
    private String costperIncident ;
    private String totalCost ;
    private String totalHrsCost ;
    private String totalIncidentsCost ;
    private String services ;
    private String checkedService ;
    /**
     * Returns null until the matching setter runs or after setFormValuesNull.
     */
    public String getName() 
	{
		return name;
	}
	
	public String getDescription() 
	{
		return description;
	}
	public String getItemID() 
	{
		return itemID;
	}
	public String getDivToShow() 
	{
		return divToShow;
	}
	public String getAddButton() 
	{
		return addButton;
	}
	public String getAddAndAddNew() 
	{
		return addAndAddNew;
	}
	public String getUpdateButton() 
	{
		return updateButton;
	}
	public String getUpdateAndAddNew() 
	{
		return updateAndAddNew;
	}
	public String getCancel() 
	{
		return cancel;
	}
	public String getIsDeleted() 
	{
		return isDeleted;
	}	
      
    public String getSupportPlanType() 
    {
		return supportPlanType;
	}
    
    public String getNoofHours()
    {
    	return noofHours ;
    }
	    
    public String getCostperHour() 
    {
		return costperHour;
	}	
	public String getNoofIncidents() 
	{
		return noofIncidents;
	}
	    
    public String getCostperIncident() 
    {
		return costperIncident;
	}
	
    public String getTotalCost() 
    {
		return totalCost;
	}
	
	public String getTotalHrsCost() 
	{
		return totalHrsCost;
	}
	
	public String getTotalIncidentsCost()
	{
		return totalIncidentsCost;
	}
	public String getServices()
	{
		return services;
	}
	public String getCheckedService()
	{
		return checkedService ;
	}
	public void setName(String nameArg)
	{
		name = nameArg;
	}
	public void setDescription(String descriptionArg)
	{
		description = descriptionArg;
	}
	
	public void setItemID(String itemID)
	{
		this.itemID = itemID;
	}
	public void setDivToShow(String divToShow)
	{
		this.divToShow = divToShow;
	}

	public void setAddButton(String addButton)
	{
		this.addButton = addButton;
	}
	
	public void setAddAndAddNew(String addAndAddNew)
	{
		this.addAndAddNew = addAndAddNew;
	}
	public void setUpdateButton(String updateButton)
	{
		this.updateButton=updateButton;
	}
	public void setUpdateAndAddNew(String updateAndAddNew)
	{
		this.updateAndAddNew=updateAndAddNew;
	}	
	public void setCancel(String cancel)
	{		
		this.cancel=cancel;
	}
	public void setIsDeleted(String isDeleted)
	{		
		this.isDeleted=isDeleted;
	}
	/**
	 * Writes the incoming value to standard output on every call, including when Struts populates
	 * the form, before storing it.
	 */
	public void setSupportPlanType(String supportPlanType) 
	{	
		System.out.println("supportPlanType inside form"+supportPlanType);
	 	this.supportPlanType=supportPlanType;
	}
	public void setNoofHours(String noofHours)
	{
		this.noofHours = noofHours ;
	}
   
	public void setCostperHour(String costperHour) 
	{
		this.costperHour=costperHour ;
	}
	
	public void setNoofIncidents(String noofIncidents)
	{
		this.noofIncidents = noofIncidents ;
	}
   
	public void setCostperIncident(String costperIncident) 
	{
		this.costperIncident=costperIncident ;
	}
	
    public void setTotalCost(String totalCost) 
    {
		this.totalCost=totalCost ;
	}
	
	public void setTotalHrsCost(String totalHrsCost) 
	{
		this.totalHrsCost=totalHrsCost ;
	}
	public void setTotalIncidentsCost(String totalIncidentsCost) 
	{
		this.totalIncidentsCost=totalIncidentsCost ;
	}
	
	public void setServices(String services)
	{		
		this.services=services ;
	}
	public void setCheckedService(String checkedService)
	{		
		this.checkedService=checkedService;
	}
	
	/**
	 * Nulls most properties so the bean can be reused for a fresh add. noofHours, noofIncidents,
	 * services and checkedService are not reset, so they keep whatever was last set.
	 */
	public void setFormValuesNull()
	{
		name=null;
		description=null;
		itemID=null;
		divToShow=null;
		updateButton=null;
		updateAndAddNew=null;
		addButton=null;
		addAndAddNew=null;
		cancel=null;
		isDeleted = null;
		supportPlanType=null;
		costperHour=null;
		costperIncident=null;
		totalCost=null;
		totalHrsCost=null;
		totalIncidentsCost=null;
	}
	
}
