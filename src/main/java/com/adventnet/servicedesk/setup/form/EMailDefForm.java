/*
 * Holds the values posted from the e-mail server settings page as plain strings: incoming and
 * outgoing server ids, hosts, ports and protocols, login and sender details, fetch interval, mail
 * retention, an alternate outgoing host, SMTP login details and markers for which button was
 * pressed. Every setter except setSmtpPassword writes a FINEST log record before storing its
 * argument, and every getter returns the stored field unchanged. Nothing is parsed or validated
 * here, so port and interval values stay text. Three fields start with defaults and the rest start
 * as null, so a reader must handle null for any field the request did not carry.
 */
package com.adventnet.servicedesk.setup.form;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.struts.action.ActionForm;

/**
 * Form bean for the e-mail server settings.
 */

public class EMailDefForm extends ActionForm
{
    // logger for this class
    private static Logger logger=Logger.getLogger(EMailDefForm.class.getName());
    /**
     * No-argument constructor so the form can be created reflectively as a bean; it does no work,
     * and fields keep their declared initial values.
     */
    public EMailDefForm()
    {
    }

    /** The incoming server id**/
    private String incomingServerID=null;
    /**
     * java.util.logging fills the {0} placeholder from the argument and formats the record only
     * when FINEST is enabled for this logger, so the call costs little at normal levels.
     */
    public void setIncomingServerID(String incomingServerID){
        logger.log(Level.FINEST, "setting incomingServerID...{0}", incomingServerID);
        this.incomingServerID=incomingServerID;
    }
    public String getIncomingServerID(){
        return this.incomingServerID;
    }

    /** The outgoing server id**/
    private String outgoingServerID=null;
    public void setOutgoingServerID(String outgoingServerID){
        logger.log(Level.FINEST, "setting outgoingServerID...{0}", outgoingServerID);
        this.outgoingServerID=outgoingServerID;
    }
    public String getOutgoingServerID(){
        return this.outgoingServerID;
    }

    /** The Incoming Host Name. */
    private String incomingHost=null;
    public void setIncomingHost(String incomingHost){
        logger.log(Level.FINEST, "setting incomingHost...{0}", incomingHost);
        this.incomingHost=incomingHost;
    }
    public String getIncomingHost(){
        return this.incomingHost;
    }

    /** The Outgoing Host Name. */
    private String outgoingHost=null;
    public void setOutgoingHost(String outgoingHost){
        logger.log(Level.FINEST, "setting outgoingHost...{0}", outgoingHost);
        this.outgoingHost=outgoingHost;
    }
    public String getOutgoingHost(){
        return this.outgoingHost;
    }

    /** The User Name. */
    private String userName=null;
    public void setUserName(String userName){
        logger.log(Level.FINEST, "setting userName...{0}", userName);
        this.userName=userName;
    }
    public String getUserName(){
        return this.userName;
    }

    /** The Sender Name. */
    private String senderName=null;
    public void setSenderName(String senderName){
        logger.log(Level.FINEST, "setting senderName...{0}", senderName);
        this.senderName=senderName;
    }
    public String getSenderName(){
        return this.senderName;
    }

    /** The User Password. */
    private String userPwd=null;
    public void setUserPwd(String userPwd){
        // Unlike the other logging setters, this log call passes no parameter, so the password
        // text is not written to the log.
        logger.log(Level.FINEST, "setting userPwd...");
        this.userPwd=userPwd;
    }
    public String getUserPwd(){
        return this.userPwd;
    }

    /** The From Email address. */
    private String fromEmail=null;
    public void setFromEmail(String fromEmail){
        logger.log(Level.FINEST, "setting fromEmail...{0}", fromEmail);
        this.fromEmail=fromEmail;
    }
    public String getFromEmail(){
        return this.fromEmail;
    }

    /** The To Email address. */
    private String toEmail=null;
    public void setToEmail(String toEmail){
        logger.log(Level.FINEST, "setting toEmail...{0}", toEmail);
        this.toEmail=toEmail;
    }
    public String getToEmail(){
        return this.toEmail;
    }

    /** The fetch interval. */
    private String fetchInterval="1";
    /**
     * Any posted text replaces the starting value "1", including text that is not a number,
     * because no numeric check is made here.
     */
    public void setFetchInterval(String fetchInterval){
        logger.log(Level.FINEST, "setting fetchInterval...{0}", fetchInterval);
        this.fetchInterval=fetchInterval;
    }
    public String getFetchInterval(){
        return this.fetchInterval;
    }

    /** Whether mail is retained on the server. */
    private String retainMailOnServer=null;
    public void setRetainMailOnServer(String retainMailOnServer){
        logger.log(Level.FINEST, "setting retainMailOnServer...{0}", retainMailOnServer);
        this.retainMailOnServer=retainMailOnServer;
    }
    public String getRetainMailOnServer(){
        return this.retainMailOnServer;
    }

    /** The incoming server protocol. */
    private String incomingEmailType=null;
    public void setIncomingEmailType(String incomingEmailType){
        logger.log(Level.FINEST, "setting incomingEmailType...{0}", incomingEmailType);
        this.incomingEmailType=incomingEmailType;
    }
    public String getIncomingEmailType(){
        return this.incomingEmailType;
    }

    /** The incoming server port. */
    private String incomingPort="110";
    /**
     * Replaces the starting value "110"; a request that carries no incomingPort parameter never
     * calls this setter, so that default stays in place.
     */
    public void setIncomingPort(String incomingPort){
        logger.log(Level.FINEST, "setting incomingPort...{0}", incomingPort);
        this.incomingPort=incomingPort;
    }
    public String getIncomingPort(){
        return this.incomingPort;
    }

    /** The outgoing server port. */
    private String outgoingPort="25";
    /**
     * Replaces the starting value "25" in the same way; the port stays a string and nothing here
     * checks its range.
     */
    public void setOutgoingPort(String outgoingPort){
        logger.log(Level.FINEST, "setting outgoingPort...{0}", outgoingPort);
        this.outgoingPort=outgoingPort;
    }
    public String getOutgoingPort(){
        return this.outgoingPort;
    }

    /** The outgoing server protocol. */
    private String outgoingEmailType=null;
    public void setOutgoingEmailType(String outgoingEmailType){
        logger.log(Level.FINEST, "setting outgoingEmailType...{0}", outgoingEmailType);
        this.outgoingEmailType=outgoingEmailType;
    }
    public String getOutgoingEmailType(){
        return this.outgoingEmailType;
    }

    /** The alternate outgoing server. */
    private String altOutgoingHost=null;
    /**
     * Stored apart from outgoingHost; this class never falls back from one host to the other.
     */
    public void setAltOutgoingHost(String altOutgoingHost){
        logger.log(Level.FINEST, "setting altOutgoingHost...{0}", altOutgoingHost);
        this.altOutgoingHost=altOutgoingHost;
    }
    public String getAltOutgoingHost(){
        return this.altOutgoingHost;
    }

    /** The addEmailSetting attribute is used to check whether addEmailSetting button is clicked. */
    private String addEmailSetting=null;
    public void setAddEmailSetting(String addEmailSetting){
        logger.log(Level.FINEST, "setting addEmailSetting...{0}", addEmailSetting);
        this.addEmailSetting=addEmailSetting;
    }
    public String getAddEmailSetting(){
        return this.addEmailSetting;
    }

    /** The editEmailSetting attribute is used to check whether editEmailSetting button is clicked. */
    private String editEmailSetting=null;
    public void setEditEmailSetting(String editEmailSetting){
        logger.log(Level.FINEST, "setting editEmailSetting...{0}", editEmailSetting);
        this.editEmailSetting=editEmailSetting;
    }
    public String getEditEmailSetting(){
        return this.editEmailSetting;
    }

    /** The mailConfig attribute is used to check whether mailConfig button is clicked. */
    private String mailConfig=null;
    public void setMailConfig(String mailConfig){
        logger.log(Level.FINEST, "setting mailConfig...{0}", mailConfig);
        this.mailConfig=mailConfig;
    }
    public String getMailConfig(){
        return this.mailConfig;
    } 
    /**
     * Like the other flags here, it is kept as the posted string and never turned into a boolean,
     * so null means the request did not set it.
     */
    private String requireAuthentication = null;
    public void setRequireAuthentication(String requireAuthenticationArg){
        logger.log(Level.FINEST, "setting requireAuthentication...{0}", requireAuthenticationArg);
        this.requireAuthentication = requireAuthenticationArg;
    }
    public String getRequireAuthentication(){
        return this.requireAuthentication;
    } 
    
    /**
     * Bean introspection derives the property name isSameLogin from the setIsSameLogin and
     * getIsSameLogin pair, so the posted parameter must use exactly that name.
     */
    private String isSameLogin = null;
    public void setIsSameLogin(String isSameLoginArg){
        logger.log(Level.FINEST, "setting isSameLogin...{0}", isSameLoginArg);
        this.isSameLogin = isSameLoginArg;
    }
    public String getIsSameLogin(){
        return this.isSameLogin;
    } 
    
    /**
     * Kept separate from userName; this class never copies one into the other.
     */
    private String smtpUserName = null;
    public void setSmtpUserName(String smtpUserNameArg){
        // The log text says "SMTP userName" rather than the field name, so searching FINEST logs
        // for smtpUserName will not find these records.
        logger.log(Level.FINEST, "setting SMTP userName...{0}", smtpUserNameArg);
        this.smtpUserName = smtpUserNameArg;
    }
    public String getSmtpUserName(){
        return this.smtpUserName;
    } 
    
    private String smtpPassword = null;
    /**
     * Stores the value with no log call at all, unlike every other setter in this class, including
     * setUserPwd, which logs a message without the value.
     */
    public void setSmtpPassword(String smtpPasswordArg){
        this.smtpPassword = smtpPasswordArg;
    }
    public String getSmtpPassword(){
        return this.smtpPassword;
    } 
}
