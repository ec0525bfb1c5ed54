/*
 * Extends ConfirmCustomerImportForm with further request properties: two uploaded files, a CSV
 * location, scheduling values (hour, hours, minute, minutes, oncedate, enableSchedule,
 * schedulestatus), notification choices, a selected error, a customer name, and the values of
 * save, cancel, cancelbutton and update. Struts sets each property through its setter from the
 * request parameter with the same bean name, and it fills the inherited properties the same way.
 * Nothing in this class reads, validates or combines the values.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.upload.FormFile;

public class CsvMapForm extends ConfirmCustomerImportForm
{

    /**
     * Struts sets a FormFile only from a multipart request. A plain form post leaves theFile and
     * theFile1 at whatever they held before, null for a new instance.
     */
    private FormFile theFile;

    private FormFile theFile1;



    String divToShow=null;
    /**
     * hours, hour, minutes and minute start as "0", so their getters return "0" rather than null
     * when the request never sends them. hour and hours, and likewise minute and minutes, are
     * distinct properties with distinct setters.
     */
    String hours="0";
    private String oncedate=null;
    /**
     * The field is written enableschedule, but its accessors are setEnableSchedule and
     * getEnableSchedule. The bean property and request parameter are therefore enableSchedule.
     */
    String enableschedule=null;
    String choosefile=null;
    String notifylist=null;
    String selectederror=null;
    String csvlocation=null;
    String hour="0";
    String minutes="0";
    String save=null;
    String cancel=null;
    String notify=null;
    String cancelbutton=null;
    String checknotify=null;
    String custNamee=null;


            String update=null;

        
  

   
    public void setCustNamee(String custNamee)
    {
        this.custNamee = custNamee ;
    }
    public String getCustNamee()
    {
        return this.custNamee;
    }

    public void setUpdate(String update)
    {
        this.update = update ;
    }
    public String getUpdate()
    {
        return this.update;
    }
    public void setDivToShow (String divToShow)
    {
        this.divToShow=divToShow ;
    }
    public String getDivToShow ()
    {
        return this.divToShow;
    }
    public void setHours(String hours)
    {
        this.hours=hours ;
    }
    public String getHours()
    {
        return this.hours;
    }
    public void setOncedate(String oncedate)
    {
        this.oncedate=oncedate ;
    }
    public String getOncedate()
    {
        return this.oncedate;
    }
    public void setEnableSchedule(String enableschedule)
    {
        this.enableschedule = enableschedule ;
    }
    public String getEnableSchedule()
    {
        return this.enableschedule;
    }
    public void setNotifylist(String notifylist)
    {
        this.notifylist = notifylist ;
    }
    public String getNotifylist()
    {
        return this.notifylist;
    }
    public void setChoosefile(String choosefile)
    {
        this.choosefile = choosefile ;
    }
    public String getChoosefile()
    {
        return this.choosefile;
    }
    /**
     * schedulestatus starts as "enabled" and changes only when a schedulestatus parameter is sent,
     * so a new form reports "enabled" by default.
     */
    private String schedulestatus="enabled";
    public void setSchedulestatus(String schedulestatus)
    {
        this.schedulestatus = schedulestatus ;
    }
    public String getSchedulestatus()
    {
        return this.schedulestatus;
    }
    public void setSelectederror(String selectederror)
    {
        this.selectederror = selectederror ;
    }
    public String getSelectederror()
    {
        return this.selectederror;
    }
    public String getSave()
    {
        return this.save;
    }
    public void setSave(String save)
    {
        this.save=save;
    }
    public String getCsvlocation()
    {
        return this.csvlocation;
    }
    public String getHour()
    {
        return this.hour;
    }
    public String getMinutes()
    {
        return this.minutes;
    }
    public void setCsvlocation(String csvlocation)
    {
        this.csvlocation=csvlocation;
    }
    public void setHour(String hour)
    {
        this.hour=hour;
    }
    public void setMinutes(String minutes)
    {
        this.minutes=minutes;
    }
    public void setNotify(String notify)
    {
        this.notify = notify;
    }
    public String getNotify()
    {
        return this.notify;
    }
    public void setCancelbutton(String cancelbutton)
    {
        this.cancelbutton=cancelbutton;
    }
    public String getCancelbutton()
    {
        return this.cancelbutton;
    }
    public void setChecknotify(String checknotify)
    {
        this.checknotify=checknotify;
    }
    public String getChecknotify()
    {
        return this.checknotify;
    }

    /**
     * The upload is returned as stored, with no copy made. Callers share the same FormFile object.
     */
    public FormFile getTheFile()
    {
        return theFile;
    }
    public void setTheFile(FormFile theFile)
    {
        this.theFile = theFile;
    }

    public FormFile getTheFile1()
    {
        return theFile1;
    }
    public void setTheFile1(FormFile theFile1)
    {
        this.theFile1 = theFile1;
    }

    private String minute="0";
    public void setMinute(String minute)
    {
        this.minute=minute;
    }
    public String getMinute()
    {
        return this.minute;
    }
    public void setCancel(String cancel)
    {
        this.cancel=cancel;
    }
    public String getCancel()
    {
        return this.cancel;
    }
}
