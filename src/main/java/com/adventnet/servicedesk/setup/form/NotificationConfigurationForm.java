package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 *
 * < p > Form bean for the Notification Configuration page
 *
 */
public class NotificationConfigurationForm extends ActionForm{

    /** holds notificationType of notification */
    private String notificationType;

    /** holds subject of notification */
    private String subject;

    /** holds the selected subject options */
    private String[] subjectOption;

    /** holds content of notification */
    private String content;

    /** holds the selected content options */
    private String[] contentOption;

    /** used to check whether save button is pressed or not */
    private String save;

    /** used to check whether cancel button is pressed or not */
    private String cancel;

    public void setNotificationType(String notificationTypeArg){
        this.notificationType = notificationTypeArg;
    }
    
    public String getNotificationType(){
        return this.notificationType;
    }
    
    public void setSubject(String subjectArg){
        this.subject = subjectArg;
    }
    
    public String getSubject(){
        return this.subject;
    }

    /**
     * Null when no subject option was selected, because the setter is called only if the parameter
     * exists. Check for null before iterating.
     */
    public void setSubjectOption(String[] subjectOptionArg){
        this.subjectOption = subjectOptionArg;
    }
    
    public String[] getSubjectOption(){
        return this.subjectOption;
    }

    public void setContent(String contentArg){
        this.content = contentArg;
    }
    
    public String getContent(){
        return this.content;
    }

    /**
     * Null when no content option was selected, so callers must check for null before use.
     */
    public void setContentOption(String[] contentOptionArg){
        this.contentOption = contentOptionArg;
    }
    
    public String[] getContentOption(){
        return this.contentOption;
    }

    /**
     * The save and cancel fields are non-null only for the button that was submitted, which lets
     * the action tell them apart.
     */
    public void setSave(String saveArg){
        this.save = saveArg;
    }
    
    public String getSave(){
        return this.save;
    }

    public void setCancel(String cancelArg){
        this.cancel = cancelArg;
    }
    
    public String getCancel(){
        return this.cancel;
    }
    
    /**
     * The output starts with ", " because every entry is appended with a leading separator.
     */
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append(", notificationType : "+notificationType);
        buffer.append(", subject : "+subject);
        // An array concatenated directly renders as its type and hash form, not as its elements.
        buffer.append(", subjectOption : "+subjectOption);
        buffer.append(", content : "+content);
        buffer.append(", contentOption : "+contentOption);
        buffer.append(", save : "+save);
        buffer.append(", cancel : "+cancel);

        return buffer.toString();
    }

}//end of class
