/*
 * Struts form bean that carries a reminder's id, date1, date2, time1, text, task state and submit
 * or cancel values as plain strings. Each setter stores the raw value and each getter returns it
 * unchanged, with no parsing or format check of the date or time fields.
 */
package com.adventnet.servicedesk.workorder.form;

import org.apache.struts.action.ActionForm;

public class ReminderForm extends ActionForm
{
    /**
     * Every field starts as null and stays null until its setter runs, so a property the request
     * never carried reads back as null rather than an empty string.
     */
    String date1 = null;
    String time1 = null;
    String remText = null;
    String submit = null;
    String cancel = null;
    String remId = null;
    String taskState = null;
    String date2 = null;

    public void setRemId(String rId){ this.remId = rId; }
    public String getRemId(){return remId ;}

    public void setDate1(String d1){ this.date1 = d1; }
    public String getDate1(){return date1 ;}
    
    public void setTime1(String t1){ this.time1 = t1; }
    public String getTime1(){return time1 ;}
    
    public void setRemText(String rt){ this.remText = rt; }
    public String getRemText(){return remText ;}
    
    public void setTaskState(String ts){ this.taskState = ts; }
    public String getTaskState(){return taskState ;}
   	    
    public void setSubmit(String sub){ this.submit = sub; }
    public String getSubmit(){return submit ;}
    
    public void setCancel(String can){ this.cancel = can; }
    public String getCancel(){return cancel ;}
    
    
    public void setDate2(String d2){ this.date2 = d2; }
    public String getDate2(){return date2 ;}

}
