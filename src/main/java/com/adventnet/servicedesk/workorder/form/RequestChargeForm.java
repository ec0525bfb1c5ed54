/*
 * Form bean for a request's charge or work-log entry, built on UDFForm. Setters store raw input,
 * while most getters pass the field through replaceIsNull, so a null or whitespace-only value
 * reads back as a default: "-1" for ids, "0" or "0.0" for numbers, "" for text. getExecutedTime
 * instead fills a blank value with the current timestamp on first read and keeps it. requestType,
 * contractID, supportPlanTypeID and editWorkTime skip that defaulting and may return null.
 */
package com.adventnet.servicedesk.workorder.form;

import com.adventnet.servicedesk.UDFForm;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestChargeForm extends UDFForm{

    /**
     * setWorkOrderID(null) or setWorkOrderID("  ") still reads back as "-1", because the getter
     * defaults blank values.
     */
    private String workOrderID = "-1";
    public String getWorkOrderID() {
        return replaceIsNull(workOrderID,"-1");
    }
    public void setWorkOrderID(String workOrderID) {
        this.workOrderID = workOrderID;
    }

    /**
     * The field is named technician but the accessors are getTechnicianID and setTechnicianID, so
     * the bean property, and the request parameter Struts matches it to, is technicianID.
     */
    private String technician = "-1";
    public String getTechnicianID(){
        return replaceIsNull(technician,"-1");
    }
    public void setTechnicianID(String technician){
        this.technician = technician;
    }

    private String requestCostID = "-1";
    public String getRequestCostID(){
        return replaceIsNull (requestCostID,"-1");
    }
    public void setRequestCostID(String requestCostID){
        this.requestCostID = requestCostID;
    }

    private String description = "";
    public String getDescription(){
        return replaceIsNull(description,"");
    }
    public void setDescription(String description){
        this.description = description;
    }

    private String technicianName = "";
    public String getTechnicianName(){
        return replaceIsNull(technicianName,"");
    }
    public void setTechnicianName(String name){
        this.technicianName = name;
    }

    /**
     * Unlike its neighbours, getRequestType returns the raw field, so after setRequestType(null)
     * it returns null rather than "".
     */
    private String requestType = "";
    public void setRequestType(String requestType){
        this.requestType = requestType;
    }
    public String getRequestType(){
        return requestType;
    }

    /**
     * Hours and minutes are held as text and only blanks are replaced; a non-numeric value such as
     * "abc" is returned as given.
     */
    private String workHours = "0";
    public String getWorkHours(){
        return replaceIsNull(workHours,"0");
    }
    public void setWorkHours(String workHours){
        this.workHours = workHours;
    }

    private String workMinutes = "0";
    public String getWorkMinutes(){
        return replaceIsNull(workMinutes,"0");
    }
    public void setWorkMinutes(String workMinutes){
        this.workMinutes = workMinutes;
    }

    /**
     * Each get and set of cost, addCost and costperhour writes the value to standard output. The
     * getter prints the raw field before defaulting, so a null shows as "<<<COST>>>null", and
     * costperhour prints under the same COST label as cost.
     */
    private String cost = "0.0";
    public String getCost(){
        System.out.println("<<<COST>>>"+cost);
        return replaceIsNull(cost,"0.0");
    }
    public void setCost(String cost){
        System.out.println("<<<COST>>>"+cost);
    this.cost = cost;
    }
    private String addCost = "0.0";
    public String getAddCost(){
        System.out.println("<<<ADDITIONAL COST>>>"+addCost);
        return replaceIsNull(addCost,"0.0");
    }
    public void setAddCost(String addCost){
        System.out.println("<<<ADDITIONAL COST>>>"+addCost);
    this.addCost = addCost;
    }

    private String costperhour = "0.0";
    public String getCostperhour(){
        System.out.println("<<<COST>>>"+costperhour);
        return replaceIsNull(costperhour,"0.0");
    }
    public void setCostperhour(String costperhour){
        System.out.println("<<<COST>>>"+costperhour);
    this.costperhour = costperhour;
    }


    private String title = "";
    public String getTitle(){
        return replaceIsNull(title,"");
    }
    public void setTitle(String title){
        this.title = title;
    }

    private String createdTime = "0";
    public String getCreatedTime(){
        return replaceIsNull(createdTime,"0");
    }
    public void setCreatedTime(String createdTime){
        this.createdTime = createdTime;
    }

    private String createdBy = "-1";
    public String getCreatedBy(){
        return replaceIsNull(createdBy,"-1");
    }
    public void setCreatedBy(String createdBy){
        this.createdBy = createdBy;
    }

    /**
     * Returns replace when src is null or trims to empty, otherwise returns src untrimmed: " 5 "
     * stays " 5 " and "   " becomes the default. The null check runs first so trim is never called
     * on null.
     */
    private String replaceIsNull(String src,String replace)
    {
        return (src == null || "".equals(src.trim()))?replace:src;
    }

    /**
     * Starting as "" makes the first getExecutedTime call stamp the current time. After that the
     * stored text is non-blank, so later reads return that same moment until a setter changes it.
     * SimpleDateFormat built from a pattern alone uses the default locale and time zone.
     */
    private String executedTime = "";
    /**
     * Lazily fills a blank value with the current time, e.g. "05 Mar 2024, 14:30:15"; HH is a
     * 24-hour clock. Calling setExecutedTime(null) makes this throw
     * NullPointerException on trim.
     */
    public String getExecutedTime(){
        if("".equals(executedTime.trim())){
         executedTime =
          new SimpleDateFormat("dd MMM yyyy, HH:mm:ss").format(new Date());
        }
        return executedTime;
    }
    public void setExecutedTime(String executedTime){
        this.executedTime = executedTime;
    }
    
   /**
    * contractID, supportPlanTypeID and editWorkTime are returned raw, so each stays null until
    * set.
    */
   private String contractID = null;
   public String getContractID(){
       return contractID;
   }
   
   public void setContractID(String contractID){
    this.contractID = contractID;
   }
   
   private String supportPlanTypeID = null;
   
   public String getSupportPlanTypeID(){
       return supportPlanTypeID;
   }
   
   public void setSupportPlanTypeID(String supportPlanTypeID){
       this.supportPlanTypeID = supportPlanTypeID;
   }
   private String editWorkTime = null;
                                                                                                              
   public String getEditWorkTime(){
       return editWorkTime;
   }
                                                                                                              
   public void setEditWorkTime(String editWorkTime){
       this.editWorkTime = editWorkTime;
   }
}
