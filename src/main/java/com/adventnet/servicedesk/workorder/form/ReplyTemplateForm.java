/*
 * Struts form bean for a reply template: Struts fills it by calling the setter whose name matches
 * each request parameter, and actions read the values back through the getters unchanged. The
 * save, update and cancel properties stay null unless a parameter of that name arrives, which lets
 * a caller tell which one was sent. Subject and content each come in two shapes, a single String
 * and a String array of options, so one form can carry both the chosen text and the list it came
 * from.
 */
package com.adventnet.servicedesk.workorder.form;

import org.apache.struts.action.ActionForm;

public class ReplyTemplateForm extends ActionForm {

    private String templateName = null;    
    private String description = null;
    private String subject = null;        
    /**
     * The option arrays let a multi-valued parameter keep all its values; setter and getter pass
     * the same array reference through without copying, so changes made to the returned array show
     * up in the form.
     */
    private String[] subjectOption;    
    private String name;
    private String save;
    private String update;
    private String cancel;    
    private String content;    
    private String[] contentOption;    
    private String notificationType;
    /**
     * checkbox is a single String, so it holds one raw submitted value and is null when no such
     * parameter is present.
     */
    private String checkbox = null;
    /**
     * notifType has its own accessors and is stored independently of notificationType.
     */
    private String notifType = null;
    /**
     * The template id is kept as text with no numeric parsing here and is null until set.
     */
    private String templateID = null;
    private String viewType;

    /**
     * Plain accessors follow: each setter stores its argument as given, including null, and each
     * getter returns the stored value.
     */
    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public void setTemplateID(String templateID)
    {
        this.templateID =  templateID;
    }
    
    public String getTemplateID()
    {
        return templateID;
    }
    
    public void setTemplateName(String templateName)
    {
        this.templateName = templateName;
    }
    
    public String getTemplateName()
    {
        return templateName;
    }
    
    public void setDescription(String description)
    {        
        this.description = description;
    }
    
    public String        getDescription()
    {
        return description;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }
    
    public String getSubject()
    {
        return subject;
    }    

    public void setSubjectOption(String[] subjectOptionArg)
    {
        subjectOption = subjectOptionArg;
    }
    
    public String[] getSubjectOption()
    {
        return subjectOption;
    }

    public void setName(String name)
    {        
        this.name = name;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setSave(String saveArg)
    {
        save = saveArg;
    }
    public String getSave()
    {
        return save;
    }
    
    public void setUpdate(String updateArg)
    {
        update = updateArg;
    }
    
    public String getUpdate()
    {
        return update;
    }
    
    public void setCancel(String cancelArg)
    {
        cancel = cancelArg;
    }
    
    public String getCancel()
    {
        return cancel;
    }    
    
    public void setContent(String contentArg)
    {
        content = contentArg;
    }
  
    public String getContent()
    {
        return content;
    }
   
    public void setContentOption(String[] contentOptionArg)
    {        
        contentOption = contentOptionArg;
    }
   
    public String[] getContentOption()
    {
        return contentOption;
    }

    

    public void setCheckbox(String checkbox) {
        this.checkbox = checkbox;
    }

    public String getCheckbox() {
        return checkbox;
    }

    public void setNotifType(String notifType) {
        this.notifType = notifType;
    }

    public String getNotifType() {
        return notifType;
    }

}
