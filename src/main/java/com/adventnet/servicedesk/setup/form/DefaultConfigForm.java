/*
 * Holds, all as strings, the settings that a configuration request submits. These are twenty-six
 * numbered values, property1 to property26; email and SMS notification values for technicians,
 * requesters, primary contacts and account managers; notify and error lists; purchase order
 * generation and seed values; survey settings and messages; schedule, rediscovery and audit
 * cleanup intervals with units; a default module; terms and signing authority; group notification
 * values; and the submit button value. Struts fills each property through its matching setter, and
 * other code reads the getters. No default other than null is set, and nothing is validated or
 * converted.
 */
package com.adventnet.servicedesk.setup.form;

import org.apache.struts.action.ActionForm;

/**
 * The base ActionForm reset does nothing and is not overridden. If Struts reuses an instance, a
 * property absent from the next request, such as an unchecked checkbox, keeps its old value.
 */
public class DefaultConfigForm extends ActionForm
{

	/**
	 * Nothing here gives a numbered property a meaning; the meaning lives with whatever code fills
	 * or reads it. Renaming one of these accessors changes the request parameter Struts looks for,
	 * such as "property7".
	 */
	private String property1 = null;

	private String property2 = null;

	private String property3 = null;

	private String property4 = null;

	private String property5 = null;

	private String property6 = null;

	private String property7 = null;

	private String property8 = null;

	private String property9 = null;

	private String property10 = null;

	private String property11 = null;

	private String property12 = null;

	private String property13 = null;

	private String property14 = null;

	private String property15 = null;

	private String property16 = null;
	
	private String property17 = null;
	
	private String property18 = null;
    
    /**
     * property19, property21 and property22 are declared without the blank-line spacing of the
     * others, but they behave the same.
     */
    private String property19 = null;
	/**
	 * The accessors for property20 sit among the field declarations. Java and bean introspection
	 * ignore placement, so the property works like the others.
	 */
	private String property20 = null;
	public void setProperty20(String property20) {
		this.property20 = property20;
	}
	public String getProperty20() {
		return property20;
	}
	private String property21 = null;
    
    private String property22 = null;
	private String property23 = null;
	private String property24 = null;
	private String property25 = null;
	private String property26 = null;
	
	/**
	 * These hold the raw submitted text. A missing parameter leaves null on a new instance, so
	 * readers must allow for null as well as any posted value.
	 */
	private String emailTechNewReq = null;
	private String smsTechNewReq   = null;
	/**
	 * notifyList pairs with selected, and errorNotifyList pairs with selectedError. The two pairs
	 * are stored separately and nothing here syncs them.
	 */
	private String notifyList      = null;
	private String selected        = null;
	
	private String errorNotifyList = null;
	private String emailSystemError = null;
	private String selectedError     = null;
	/**
	 * The requester, primary contact and account manager variants for updates and threads are six
	 * independent fields. Setting one never changes another.
	 */
	private String emailReqOnUpdate = null;
	private String primaryContactEmailReqOnUpdate = null;
	private String accountManagerEmailReqOnUpdate = null;
	private String emailTechOnQAdd = null;
	private String emailTechOnUnpickedQReq = null;
	private String emailReqOnThread  = null;
	private String primaryContactEmailReqOnThread = null;
	private String accountManagerEmailReqOnThread = null;
	private String emailReqOnLoginInfo = null;
	private String emailTechOnThread  = null;
	private String emailOnThread = null;
    /**
     * autoPOGen and startFromSeed are plain strings. Any check that the seed is numeric happens
     * outside this class.
     */
    private String autoPOGen = null;
   
    private String startFromSeed = null;

    private String enableSurvey = null;
	
	private String surveyMode = null;

	/**
	 * surFrequency1 and surFrequency2 are stored separately. Nothing here combines them with
	 * surveyMode or enableSurvey.
	 */
	private String surFrequency1 = null;

	private String surFrequency2 = null;

	private String message = null;

	private String sender = null;

	private String succMessage = null;

	private String failMessage = null;

	private String thankMessage = null;

	private String surveyDescription = null;
	
	private String defModule = null;
	
	/**
	 * These eight fields have no initializer but still default to null, like the fields written
	 * with "= null".
	 */
	private String enableSchedule;
	private String scheduleInterval;
	/**
	 * Intervals and units are kept apart. An interval of "30" and its unit reach readers as two
	 * strings, with no conversion to a duration here.
	 */
	private String scheduleUnit;
	private String enableRediscovery;
	private String rediscoveryInterval;
	private String rediscoveryUnit;
	private String enableAuditCleanup;
	private String auditCleanupInterval;
	
	private String terms = null;
    	private String signingAuthority = null;
	
	/**
	 * submit holds the submitting button's value. It stays null on a new instance when the request
	 * comes from anything other than that button.
	 */
	private String submit = null;
	
	private String groupProperty = null;
	private String delGroupNotification = null;

	/**
	 * Each setter stores its argument as given, so null and empty strings are kept, with no
	 * trimming.
	 */
	public void setProperty1(String property1)
	{
		this.property1 = property1;
	}

	public String getProperty1()
	{
		return property1;
	}

	public void setProperty2(String property2)
	{
		this.property2 = property2;
	}

	public String getProperty2()
	{
		return property2;
	}

	public void setProperty3(String property3)
	{
		this.property3 = property3;
	}

	public String getProperty3()
	{
		return property3;
	}

	public void setProperty4(String property4)
	{
		this.property4 = property4;
	}

	public String getProperty4()
	{
		return property4;
	}

	public void setProperty5(String property5)
	{
		this.property5 = property5;
	}

	public String getProperty5()
	{
		return property5;
	}

	public void setProperty6(String property6)
	{
		this.property6 = property6;
	}

	public String getProperty6()
	{
		return property6;
	}

	public void setProperty7(String property7)
	{
		this.property7 = property7;
	}

	public String getProperty7()
	{
		return property7;
	}

	public void setProperty8(String property8)
	{
		this.property8 = property8;
	}

	public String getProperty8()
	{
		return property8;
	}

	public void setProperty9(String property9)
	{
		this.property9 = property9;
	}

	public String getProperty9()
	{
		return property9;
	}

	public void setProperty10(String property10)
	{
		this.property10 = property10;
	}

	public String getProperty10()
	{
		return property10;
	}

	public void setProperty11(String property11)
	{
		this.property11 = property11;
	}

	public String getProperty11()
	{
		return property11;
	}

	public void setProperty12(String property12)
	{
		this.property12 = property12;
	}

	public String getProperty12()
	{
		return property12;
	}

	public void setProperty13(String property13)
	{
		this.property13 = property13;
	}

	public String getProperty13()
	{
		return property13;
	}

	public void setProperty14(String property14)
	{
		this.property14 = property14;
	}

	public String getProperty14()
	{
		return property14;
	}

	public void setProperty15(String property15)
	{
		this.property15 = property15;
	}

	public String getProperty15()
	{
		return property15;
	}

	public void setProperty16(String property16)
	{
		this.property16 = property16;
	}

	public String getProperty16()
	{
		return property16;
	}

    public void setProperty17(String property17)
	{
		this.property17 = property17;
	}

    public String getProperty17()
	{
		return property17;
	}    
    
    public void setProperty18(String property18)
    {
        this.property18 = property18;
    }
    
    public String getProperty18()
    {
        return property18;
    }
    public void setProperty19(String property19) {
        this.property19 = property19;
    }
    
    public String getProperty19()
    {
        return property19;
    }
    public void setProperty21(String property21) {
        this.property21 = property21;
    }
    
    public String getProperty21()
    {
        return property21;
    }
    
	public void setProperty22(String property22) {
		this.property22 = property22;
	}
	public String getProperty22() {
		return property22;
	}
	public void setProperty23(String property23) {
		this.property23 = property23;
	}
	public String getProperty23() {
		return property23;
	}
	public void setProperty24(String property24) {
		this.property24 = property24;
	}
	public String getProperty24() {
		return property24;
	}
	
	public void setProperty25(String property25) {
		this.property25 = property25;
	}
	public String getProperty25() {
		return property25;
	}
	
	public void setProperty26(String property26) {
		this.property26 = property26;
	}
	public String getProperty26() {
		return property26;
	}
	
	
	public void setEmailTechNewReq( String emailTechNewReq){
		this.emailTechNewReq = emailTechNewReq;
	}
	public String getEmailTechNewReq(){
		return this.emailTechNewReq;
	}
	public void setSmsTechNewReq( String smsTechNewReq){
		this.smsTechNewReq = smsTechNewReq;
	}
	public String getSmsTechNewReq(){
		return this.smsTechNewReq;
	}
    
	/**
	 * The field submit is read back by getSubmit, so code can tell a button press from a plain
	 * reload by checking it for null.
	 */
	public void setSubmit(String submit) {
		this.submit = submit;
	}
    
	public String getSubmit() {
		return this.submit;
	}
	/**
	 * The Arg suffix is only on the parameter names. The bean properties are still enableSchedule,
	 * scheduleInterval, scheduleUnit and so on, taken from the method names.
	 */
	public void setEnableSchedule(String enableScheduleArg){
		this.enableSchedule = enableScheduleArg;
	}
	public String getEnableSchedule(){
		return this.enableSchedule;
	}
	public void setScheduleInterval(String scheduleIntervalArg){
		this.scheduleInterval = scheduleIntervalArg;
	}
	
	public String getScheduleInterval(){
		return this.scheduleInterval;
	}
	
	public void setScheduleUnit(String scheduleUnitArg){
		this.scheduleUnit = scheduleUnitArg;
	}
	public String getScheduleUnit(){
		return this.scheduleUnit;
	}
	
	public void setEnableRediscovery(String enableRediscoveryArg){
		this.enableRediscovery = enableRediscoveryArg;
	}
	public String getEnableRediscovery(){
		return this.enableRediscovery;
	}
	
	public void setRediscoveryInterval(String rediscoveryIntervalArg){
		this.rediscoveryInterval = rediscoveryIntervalArg;
	}
	
	public String getRediscoveryInterval(){
		return this.rediscoveryInterval;
	}
	
	public void setRediscoveryUnit(String rediscoveryUnitArg){
		this.rediscoveryUnit = rediscoveryUnitArg;
	}
	public String getRediscoveryUnit(){
		return this.rediscoveryUnit;
	}
	
	public void setEnableAuditCleanup(String enableAuditCleanupArg){
		this.enableAuditCleanup = enableAuditCleanupArg;
	}
	public String getEnableAuditCleanup(){
		return this.enableAuditCleanup;
	}
	
	public void setAuditCleanupInterval(String auditCleanupIntervalArg){
		this.auditCleanupInterval = auditCleanupIntervalArg;
	}
	
	public String getAuditCleanupInterval(){
		return this.auditCleanupInterval;
	}
	
	public void setDefModule(String defModuleArg){
		this.defModule = defModuleArg;
	}
	
	public String getDefModule(){
		return this.defModule;
	}
    /**
     * The property name comes from setNotifyList, giving "notifyList". It is distinct from
     * errorNotifyList, which has its own accessors further down.
     */
    public void setNotifyList( String notifyList)
	{
		this.notifyList = notifyList;
	}
	
	public String getNotifyList()
	{
		return this.notifyList;
	}
	public void setSelected( String selected)
	{
		this.selected = selected;
	}
	
	public String getSelected()
	{
		return this.selected;
	}
	
	public void   setErrorNotifyList( String errorNotifyList )
	{
		this.errorNotifyList = errorNotifyList;
	}
	
	public String getErrorNotifyList()
	{
		return this.errorNotifyList;
	}
	
	public void   setSelectedError( String selectedError )
	{
		this.selectedError = selectedError;
	}
	
	public String getSelectedError()
	{
		return this.selectedError;
	}

	/**
	 * The parameter is called emailSysErr, but the property is emailSystemError, named after the
	 * setter.
	 */
	public void setEmailSystemError( String emailSysErr )
	{
		this.emailSystemError = emailSysErr;
	}
	
	public String getEmailSystemError()
	{
		return this.emailSystemError;
	}
	
	
	public void setEmailReqOnUpdate(String emailReqOnUpdate)
	{ 
		this.emailReqOnUpdate = emailReqOnUpdate;
	}
	public String getEmailReqOnUpdate()
	{
		return this.emailReqOnUpdate;
	}
	public void setPrimaryContactEmailReqOnUpdate(String primaryContactEmailReqOnUpdate)
	{ 
		this.primaryContactEmailReqOnUpdate = primaryContactEmailReqOnUpdate;
	}
	public String getPrimaryContactEmailReqOnUpdate()
	{
		return this.primaryContactEmailReqOnUpdate;
	}
	public void setAccountManagerEmailReqOnUpdate(String accountManagerEmailReqOnUpdate)
	{ 
		this.accountManagerEmailReqOnUpdate = accountManagerEmailReqOnUpdate;
	}
	public String getAccountManagerEmailReqOnUpdate()
	{
		return this.accountManagerEmailReqOnUpdate;
	}
    
    /**
     * The getter comes before the setter here; order has no effect on how introspection pairs them
     * into the autoPOGen property.
     */
    public String getAutoPOGen() {
        return autoPOGen;
    }
    public void setAutoPOGen(String autoPOGen) {
        this.autoPOGen = autoPOGen;
    }
   
    public String getStartFromSeed() {
        return startFromSeed;
    }
   
    public void setStartFromSeed(String startFromSeed) {
        this.startFromSeed = startFromSeed;
    }

    public String getEnableSurvey(){
		return this.enableSurvey ;
	}

	public void setEnableSurvey(String enableSurvey){
		this.enableSurvey = enableSurvey;
	}
	
	public String getSurveyMode(){
		return this.surveyMode ;
	}

	public void setSurveyMode(String surveyMode){
		this.surveyMode = surveyMode;
	}

	public String getSurFrequency1(){
		return this.surFrequency1 ;
	}
	
	public void setSurFrequency1(String surFrequency1){
		this.surFrequency1 = surFrequency1;
	}

	public String getSurFrequency2(){
		return this.surFrequency2 ;
	}
	
	public void setSurFrequency2(String surFrequency2){
		this.surFrequency2 = surFrequency2;
	}

	public String getMessage(){
		return this.message ;
	}
	
	public void setMessage(String message){
		this.message = message;
	}

	public String getSender(){
		return this.sender ;
	}
	
	public void setSender(String sender){
		this.sender = sender;
	}

	public String getSuccMessage(){
		return this.succMessage ;
	}
	
	public void setSuccMessage(String succMessage){
		this.succMessage = succMessage;
	}

	public String getFailMessage(){
		return this.failMessage ;
	}
	
	public void setFailMessage(String failMessage){
		this.failMessage = failMessage;
	}

	public String getThankMessage(){
		return this.thankMessage ;
	}
	
	public void setThankMessage(String thankMessage){
		this.thankMessage = thankMessage;
	}

	/**
	 * surveyDescription is set from a parameter named value. The bean property is still
	 * surveyDescription.
	 */
	public void setSurveyDescription( String value )
	{
		this.surveyDescription = value;
	}

	public String getSurveyDescription()
	{
		return this.surveyDescription;
	}
    /**
     * This assignment works without "this." because the parameter name differs from the field
     * name.
     */
    public void setEmailReqOnLoginInfo(String emailReqOnLoginInfoArg){
        emailReqOnLoginInfo = emailReqOnLoginInfoArg;
    }
    public String getEmailReqOnLoginInfo(){
        return emailReqOnLoginInfo;
    }
	
	public void setTerms(String terms){
		this.terms = terms;
	}
	public String getTerms(){
		return this.terms;
	}
    
    /**
     * signingAuthority and terms are free text, stored unchanged whatever their length.
     */
    public void setSigningAuthority(String  signingAuthority){
        this.signingAuthority = signingAuthority;
    }
	public String getSigningAuthority(){
		return this.signingAuthority;
	}
    
    public void setEmailReqOnThread( String value )
    {
        this.emailReqOnThread = value;
    }
    public String getEmailReqOnThread()
    {
        return this.emailReqOnThread;
    }
    
    public void setPrimaryContactEmailReqOnThread( String value )
    {
    	this.primaryContactEmailReqOnThread = value;
    }
    public String getPrimaryContactEmailReqOnThread()
    {
        return this.primaryContactEmailReqOnThread;
    }
    
    
    public void setAccountManagerEmailReqOnThread( String value )
    {
    	this.accountManagerEmailReqOnThread = value;
    }
    public String getAccountManagerEmailReqOnThread()
    {
        return this.accountManagerEmailReqOnThread;
    }
    
    public void setEmailTechOnThread( String value )
    {
        this.emailTechOnThread = value;
    }
    public String getEmailTechOnThread()
    {
        return this.emailTechOnThread;
    }
    
    public void setEmailOnThread( String value )
    {
        this.emailOnThread = value;
    }
    public String getEmailOnThread()
    {
        return this.emailOnThread;
    }
    /**
     * The queue-related values emailTechOnUnpickedQReq and emailTechOnQAdd are independent
     * strings; nothing here makes one depend on the other.
     */
    public void setEmailTechOnUnpickedQReq( String emailTechOnUnpickedQReq )
    {
    	this.emailTechOnUnpickedQReq = emailTechOnUnpickedQReq;
    }
    public String getEmailTechOnUnpickedQReq()
    {
    	return this.emailTechOnUnpickedQReq;
    }
    public void setEmailTechOnQAdd( String emailTechOnQAdd )
    {
    	this.emailTechOnQAdd = emailTechOnQAdd;
    }
    public String getEmailTechOnQAdd()
    {
    	return this.emailTechOnQAdd;
    }
	
	/**
	 * groupProperty and delGroupNotification have their own setters and getters. They do not share
	 * state with any numbered property.
	 */
	public void setGroupProperty(String groupProperty)
	{
		this.groupProperty=groupProperty;
	}
	
	public String getGroupProperty()
	{
		return this.groupProperty;
	}
	public void setDelGroupNotification(String delGroupNotification)
	{
		this.delGroupNotification=delGroupNotification;
	}
	
	public String getDelGroupNotification()
	{
		return this.delGroupNotification;
	}
}
