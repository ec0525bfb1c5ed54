/*
 * Holds one shared set of server-side handles looked up through JNDI, and works out the display
 * locale and localized text for users and requests. getInstance builds the instance on first use,
 * and building it looks up the persistence beans, configuration record, custom view manager, user
 * transaction and work engine service, which the plain getters then return. Locale resolution
 * starts at isLocalizationSupported, which reads the license. It then runs through
 * getLocaleFromDB, which keeps a cached map from user ID to language code backed by
 * AaaUserProfile, and ends in getLocaleFromString, which turns a code such as "ja_JP" into a
 * Locale. Resource bundles, the language list and the marketing page links all rest on that
 * resolved locale, and the jump-to product settings are cached separately from GlobalConfig.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.cis.ejb.ConfigurationRecord;
import com.adventnet.cis.ejb.ConfigurationRecordHome;
import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.customview.CustomViewManager;
import com.adventnet.customview.ejb.EJBRemoteCustomViewManager;
import com.adventnet.customview.ejb.EJBRemoteCustomViewManagerHome;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.persistence.ejb.PersistenceRemoteHome;
import com.adventnet.sqlone.search.dbcrawler.ejb.DatabaseCrawlerRemote;
import com.adventnet.sqlone.search.dbcrawler.ejb.DatabaseCrawlerRemoteHome;
import com.adventnet.sqlone.search.dbsearch.ejb.DatabaseSearchRemote;
import com.adventnet.sqlone.search.dbsearch.ejb.DatabaseSearchRemoteHome;
import com.adventnet.tools.prevalent.Wield;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.service.WorkEngineService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.http.HttpServletRequest;
import javax.transaction.UserTransaction;

/**
  *ResourcesUtil is a class file for ejb operations & various utils - inner ejb operations
  *
**/

public class ResourcesUtil {
    /**
     * Lazily created single instance returned by getInstance; it stays null until a construction
     * succeeds.
     */
    private static ResourcesUtil resourceUtil=null;
    /**
     * Both persistence fields use the same home type but come from different JNDI names,
     * "Persistence" here and "PurePersistenceLite" below; the query helpers in this class use only
     * this first one.
     */
    private PersistenceRemote persistenceRemote;
    private PersistenceRemote purePersistenceRemote;
    private ConfigurationRecord configurationRecord;
    private CustomViewManager cvMgr;
    private UserTransaction userTransaction;
    private WorkEngineService workEngineService;
    private static Logger logger = Logger.getLogger(ResourcesUtil.class.getName());
    
    /**
     * All JNDI lookups happen during construction, so a missing binding throws out of the
     * constructor and no instance is produced.
     */
    private ResourcesUtil() throws Exception{
        init();
    }


    /**
     * Returns the handle stored at init time without a new lookup, so every caller of the shared
     * instance gets the same bean.
     */
    public PersistenceRemote getPersistenceRemote() throws Exception {
        return persistenceRemote;
    }
    
    public PersistenceRemote getPurePersistenceRemote() throws Exception {
        return purePersistenceRemote;
    }

    /**
     * If the constructor throws, the assignment never happens and the field stays null, so the
     * next call tries the whole lookup sequence again.
     */
    public static ResourcesUtil getInstance() throws Exception{
        if(resourceUtil == null){
            resourceUtil = new ResourcesUtil();
            resourceUtil.init();
        }
        return resourceUtil;
    }
    /**
     * Runs the lookups in a fixed order; the first one that throws stops the rest, leaving later
     * fields unset.
     */
    private void init() throws Exception{
        initPersistenceRemote();
        initPurePersistenceRemote();
        initConfigurationRecord();
        initCVManager();
        initUserTransaction();
        initWorkEngine();
    }

    private void initPersistenceRemote() throws Exception{
        InitialContext jndiContext = new InitialContext();
        Object obj=jndiContext.lookup("Persistence");
        // The looked-up reference is narrowed to the home interface before create is called, as
        // remote references require.
        PersistenceRemoteHome home= (PersistenceRemoteHome) PortableRemoteObject.narrow(obj,PersistenceRemoteHome.class);
        persistenceRemote=home.create();
    }
    
    private void initPurePersistenceRemote() throws Exception{
        InitialContext jndiContext = new InitialContext();
        Object obj=jndiContext.lookup("PurePersistenceLite");
        PersistenceRemoteHome home= (PersistenceRemoteHome) PortableRemoteObject.narrow(obj,PersistenceRemoteHome.class);
        purePersistenceRemote=home.create();
    }

    /**
     * Public, so calling it again swaps the stored ConfigurationRecord for a freshly created bean.
     */
    public void initConfigurationRecord() throws Exception {
        InitialContext jndiContext = new InitialContext();
        Object ref=jndiContext.lookup("ConfigurationRecord");
        ConfigurationRecordHome home=(ConfigurationRecordHome)PortableRemoteObject.narrow(ref, ConfigurationRecordHome.class);
        configurationRecord=home.create();
    }

    public void initCVManager() throws Exception {
        InitialContext ctxt = new InitialContext();
        // The custom view manager home is bound under the name "TableViewManager", not under a
        // name matching its type.
        Object obj = ctxt.lookup("TableViewManager");
        EJBRemoteCustomViewManagerHome home1 = (EJBRemoteCustomViewManagerHome) PortableRemoteObject.narrow(obj,EJBRemoteCustomViewManagerHome.class);
        cvMgr = home1.create();
    } 

    public void initUserTransaction() throws Exception {
      InitialContext ic = new InitialContext();
      // One UserTransaction is stored and handed to every caller of getUserTransaction.
      userTransaction=(UserTransaction)new InitialContext().lookup("UserTransaction");
      }
      
      public void initWorkEngine() throws Exception{
      InitialContext ic = new InitialContext();
      // The work engine service is cast directly with no narrow step, unlike the EJB homes above.
      workEngineService = (WorkEngineService) ic.lookup("WorkEngineService");
      }


    public ConfigurationRecord getConfigurationRecord() {
        return configurationRecord;
    }

    /**
     * Builds a new parameters object on each call with a fixed owner module name and tier id, so
     * callers do not share one instance.
     */
    public SegmentationParameters getSegmentationParameters(){
        SegmentationParameters segParams = new SegmentationParameters();
        segParams.setOwnerModuleName("ServiceDesk");
         segParams.setOwnerModuleTierId("BE1");
        return segParams;
    }

    public CustomViewManager getCustomViewManager() {
        return cvMgr;
     }
     
     public UserTransaction getUserTransaction() throws Exception {
         return userTransaction;
      }

    /**
     * Unlike the cached handles, this looks up the home and creates a new search bean on every
     * call.
     */
    public DatabaseSearchRemote getDatabaseSearchRemote() throws Exception {
        InitialContext context = new InitialContext();
        DatabaseSearchRemoteHome home = (DatabaseSearchRemoteHome) context.lookup("DatabaseSearch");
        DatabaseSearchRemote search = home.create();
        return search;
    }

    /**
     * Same per-call lookup and create as the search bean, using the "DatabaseCrawler" binding.
     */
    public DatabaseCrawlerRemote getDatabaseCrawlerRemote() throws Exception {
        InitialContext context = new InitialContext();
        DatabaseCrawlerRemoteHome home = (DatabaseCrawlerRemoteHome) context.lookup("DatabaseCrawler");
        DatabaseCrawlerRemote crawler = home.create();
        return crawler;

    }
    
    /**
     * Delegates to the work engine service stored by init, so it only works after initWorkEngine
     * succeeded.
     */
    public WorkEngine getWorkEngine(String moduleName) throws Exception{
      WorkEngine we=workEngineService.getWorkEngine(moduleName);
      return we;
    }
    
    /**
     * isLocalizationSupported reads the license user type from the object returned here.
     */
    public Wield getWield(){
        Wield wield = Wield.getInstance();
        return wield;
    }
   

    /**
    * Method to get the Locale (by checking first in the DataBase then falling back to the default Locale)
    **/
    public java.util.Locale getLocale(Long user_id) throws Exception {
        java.util.Locale locale = null;
        // When localization is off, the user is ignored and the result is always Locale.US.
        if(isLocalizationSupported()) {
            // No request is passed, so getLocaleFromDB falls back to the JVM default rather than a
            // browser locale.
            locale = getLocaleFromDB(null , user_id);
            // Null only arises here when the stored or system language code is one
            // getLocaleFromString does not recognise.
            if(locale==null){
                locale=java.util.Locale.getDefault();
            }
        }    
        else {
            locale = Locale.US;
        }
        return locale;   
    }

    public String getUserLocale(Long userID) throws Exception {
        String localeStr = null;
        SelectQuery sq = new SelectQueryImpl(new Table("AaaUserProfile"));
        sq.addSelectColumn(new Column("AaaUserProfile","USER_ID"));
        sq.addSelectColumn(new Column("AaaUserProfile","LANGUAGE_CODE"));
        sq.addSelectColumn(new Column("AaaUserProfile","COUNTRY_CODE")); 
        // Restricts the query to the profile row of the given user; the trailing 0 is the
        // comparison code passed through to Criteria.
        sq.setCriteria(new Criteria(new Column("AaaUserProfile","USER_ID"),userID,0));
        DataObject languageDO = getInstance().getPersistenceRemote().get(sq);
        // No profile row gives a null result, which getLocaleFromDB records as "BrowserDefault".
        if(! languageDO.isEmpty()){
            Row languageRow=languageDO.getFirstRow("AaaUserProfile");
            String languageCode=(String)languageRow.get("LANGUAGE_CODE");
            String countryCode=(String)languageRow.get("COUNTRY_CODE");
            // A row with language "ja" and country "JP" yields "ja_JP"; a null column is
            // concatenated as the text "null", which getLocaleFromString will not match.
            localeStr=languageCode+"_"+countryCode;
        }
        return localeStr;   
    }

    /**
    * Method to get the Locale (by checking first in the DataBase then in the HttpRequest)
    **/
    public java.util.Locale getLocale(HttpServletRequest request) throws Exception {
        java.util.Locale locale = null;
        if(isLocalizationSupported()) {
            // getSession() creates a session when none exists, and the user ID comes from its
            // "userID" attribute.
            Long userID = (Long)request.getSession().getAttribute("userID");
            locale = getLocaleFromDB(request , userID);
            if(locale==null){
                // Falls back to the locale the servlet container derives from the request when the
                // database path gives nothing usable.
                locale=request.getLocale();
            }
            return locale;
        }    
        else {
            locale = Locale.US;  
            return locale;  
        }
    }


    /**
    * Get the ResourceBundle for the Locale (by locating the Application Resources for the Locale for all the Strings)
    **/
    public ResourceBundle getResourceBundle(HttpServletRequest request) throws Exception {
        // Each call re-resolves the locale from the request, which goes through the license check
        // and the user locale cache.
        ResourceBundle rb = ResourceBundle.getBundle("resources/ApplicationResources", getLocale(request));
        return rb;
    }

    /**
    * Get the ResourceBundle for the Locale (by locating the Application Resources for the Locale for all the Strings)
    **/    
    public ResourceBundle getResourceBundle(java.util.Locale locale) throws Exception {
            ResourceBundle rb = ResourceBundle.getBundle("resources/ApplicationResources", locale);
            return rb;
     }    

    /**
    * Get the Languages that ServiceDesk Plus supports, keyed by language code with their display names
    **/
    public Hashtable setLanguages(HttpServletRequest request) throws Exception {
        // Maps fourteen language codes to display names translated into the requester's own
        // locale; getLocaleFromString also accepts codes not offered here, such as cs_CZ.
        Hashtable languages = new Hashtable();
        
        // Every entry calls getResourceBundle again, repeating the locale resolution; a missing
        // key makes getString throw MissingResourceException and the whole method fails.
        languages.put("en_US", getResourceBundle(request).getString("sdp.language.english"));
        languages.put("zh_CN", getResourceBundle(request).getString("sdp.language.chinese"));
        languages.put("ja_JP", getResourceBundle(request).getString("sdp.language.japanese"));
        languages.put("es_ES", getResourceBundle(request).getString("sdp.language.spanish"));
        languages.put("de_DE", getResourceBundle(request).getString("sdp.language.german"));
        languages.put("fr_FR", getResourceBundle(request).getString("sdp.language.french"));
        languages.put("pt_PT", getResourceBundle(request).getString("sdp.language.portuguese"));
        languages.put("sv_SE", getResourceBundle(request).getString("sdp.language.swedish"));
        languages.put("ru_RU", getResourceBundle(request).getString("sdp.language.russian"));
        languages.put("it_IT", getResourceBundle(request).getString("sdp.language.italian"));
        languages.put("nl_NL", getResourceBundle(request).getString("sdp.language.dutch"));
		languages.put("pt_BR", getResourceBundle(request).getString("sdp.language.brazilianportuguese"));
	languages.put("pl_PL", getResourceBundle(request).getString("sdp.language.polish"));
	languages.put("no_NO", getResourceBundle(request).getString("sdp.language.norwegian"));//No I18N
     
        return languages;
    }   
    
    /**
    * Check whether localization is supported, based on the license user type and the LocalizedSCP license property
    *
    **/   

    public boolean isLocalizationSupported() {
        Wield w = getWield();
        String licenseType = w.getUserType();
        // A null license type or type "F" skips every check and ends in false.
        if(licenseType!=null && !licenseType.equals("F") ) {
        
            Properties prop=null;
            try{
                // If the license properties cannot be read, the trace is printed, prop stays null
                // and the method returns false.
                prop=ServiceDeskUtil.getInstance().getLicenseProperties();   	
            }catch(Exception e){
               e.printStackTrace();
            }

            String isLocalizedSCP  = null;
            if(prop!=null)
               isLocalizedSCP = (String)prop.get("LocalizedSCP");

            //If the LocalizedSCP license property is not set, localization is not supported
            if( isLocalizedSCP== null){
                // With the property absent, no license type gets localization.
                return false;
            }    
            //If the LocalizedSCP license property is present(either being true or false), then checking the Localization based on it.    
            //Trial Licensing checked for the new Localized one.
            else if((isLocalizedSCP!=null) && licenseType.equals("T") ) {
                // A trial license only needs the property to exist, so "T" with LocalizedSCP
                // "false" still returns true.
                return true;
            }
            //Registered licensing is checked for the either new localized or old un-localized license  
            else if( (isLocalizedSCP!=null) && isLocalizedSCP.equalsIgnoreCase("true") && licenseType.equals("R") ) {
                // A registered license needs the value to be "true" in any case, so "R" with
                // "TRUE" returns true.
                return true;
            }
                else if( (isLocalizedSCP!=null) && isLocalizedSCP.equalsIgnoreCase("false") && licenseType.equals("R") ) {
                    return false;
                }       
        }
        // Reached for any other license type, or for "R" with a value other than true or false.
        return false;    
    }
   
    /**
     * Matches the whole code exactly, so "en_US" gives Locale.US but "en_GB" or "en" gives null.
     */
    public java.util.Locale getLocaleFromString(String language) {
        java.util.Locale locale = null;
        if(language!=null) {
            if(language.equals("en_US")) {
                locale = java.util.Locale.US;
            } else if(language.equals("ja_JP")) {
                locale = java.util.Locale.JAPAN;
            } else if(language.equals("zh_CN")) {
                locale = java.util.Locale.CHINA;
            }else if(language.equals("es_ES")){
                // Codes without a built-in Locale constant are built from their two parts.
                locale = new java.util.Locale("es","ES");
            }else if(language.equals("de_DE")){
                locale = java.util.Locale.GERMANY;
            }else if(language.equals("fr_FR")){
                locale = java.util.Locale.FRANCE;
            }else if(language.equals("cs_CZ")){
                locale = new java.util.Locale("cs","CZ");
            }else if(language.equals("pt_PT")){
                locale = new java.util.Locale("pt","PT");
            }else if(language.equals("sv_SE")){
                locale = new java.util.Locale("sv","SE");
            }else if(language.equals("iw_IW")){
                locale = new java.util.Locale("iw","IW");
            }else if(language.equals("ru_RU")){
                locale = new java.util.Locale("ru","RU");
            }else if(language.equals("da_DA")){
                locale = new java.util.Locale("da","DA");
            }else if(language.equals("it_IT")){
                locale = new java.util.Locale("it","IT");
            }else if(language.equals("nl_NL")){
                locale = new java.util.Locale("nl","NL");        
            }else if(language.equals("pt_BR")){
                locale= new java.util.Locale("pt","BR");
            }else if(language.equals("sr_SR")){
                locale= new java.util.Locale("sr","SR");
            }else if(language.equals("vi_VI")){
                locale= new java.util.Locale("vi","VI");
            }else if(language.equals("pl_PL")){
                locale= new java.util.Locale("pl","PL");
            }else if(language.equals("no_NO")){
                locale= new java.util.Locale("no","NO");
            }
        }    
        // Null for a null or unmatched code; callers treat null as the signal to fall back.
        return locale;
    }

 
    /**
     * Resolves a user's locale from a cached map of user ID to language code, filling the cache
     * from AaaUserProfile on a miss; the request is only used for the browser fallback and may be
     * null.
     */
    public Locale getLocaleFromDB(HttpServletRequest request, Long userID) throws Exception {
        java.util.Locale locale = null;
        List tableNames = new ArrayList();
        tableNames.add("AaaUserProfile");
        // The map is cached against the AaaUserProfile table, so the cache layer can tie its life
        // to that table.
        HashMap userLocale = (HashMap)CacheManager.getCacheRepository().getFromCache("USER_LOCALE" , tableNames , true);
        if(userLocale!=null) {
            if(userLocale.containsKey(userID)) {
            String userLanguage = (String)userLocale.get(userID);
            //User preferred 'Any Language'
            if(userLanguage.equalsIgnoreCase("BrowserDefault")){
                String languageStr = ServiceDeskUtil.getInstance().getSystemLanguage();
                if(languageStr!=null){
                    locale = getLocaleFromString(languageStr);
                }
                else if(request==null){
                    // With no request, as when called from getLocale(Long), the JVM default locale
                    // is used.
                    locale = Locale.getDefault();
                } else {
                    locale = request.getLocale();
                }
                return locale;
            }else {
                locale = getLocaleFromString(userLanguage);
                return locale;
            }                
        }
        } 
        // First use creates the map; later misses add to the same cached map and re-add it.
        if(userLocale==null)                                        //No I18N
            userLocale = new HashMap();                             //No I18N
        // Cache miss path, taken when the map is absent or has no entry for this user.
        String localeStr = getUserLocale(userID);
        if(localeStr!=null){
            userLocale.put(userID,localeStr); 
            CacheManager.getCacheRepository().addToCache("USER_LOCALE" , userLocale , tableNames);              //No I18N
            locale = getLocaleFromString(localeStr);
        } else {
            // Recording the marker for users without a profile row means later calls take the
            // cached branch instead of querying again.
            userLocale.put(userID,"BrowserDefault");//No I18N
            CacheManager.getCacheRepository().addToCache("USER_LOCALE" , userLocale , tableNames);              //No I18N
        }
        
        // Same fallback order as the cached marker branch: system language, then request locale,
        // then JVM default.
        if(localeStr==null){
            localeStr = ServiceDeskUtil.getInstance().getSystemLanguage();
            if(localeStr!=null){
                locale = getLocaleFromString(localeStr);
            }
            else if(request!=null)
                locale = request.getLocale();
            else
                locale=Locale.getDefault();
        }                   
        
        return locale;
    }  
    
    /**
     * Returns the per-product GlobalConfig settings, building them once and then serving them from
     * a cache tied to GlobalConfig.
     */
    public HashMap getJumpToDetails(){
        
        HashMap jumpMap = null;
        List tableNames = new ArrayList();                      //No I18N
        tableNames.add("GlobalConfig");                      //No I18N
        jumpMap = (HashMap)CacheManager.getCacheRepository().getFromCache("JumpTo_Product_Details" , tableNames , true);
        if(jumpMap==null){
            jumpMap = initJumpToDetails();
            logger.log(Level.INFO,"Going to add the JumpTo Product details into cache : {0}" , jumpMap);        //No I18N
            CacheManager.getCacheRepository().addToCache("JumpTo_Product_Details" , jumpMap , tableNames);    //No I18N
        }

        return jumpMap;
    }
    
    /**
     * Builds a map from product key to a map of PARAMETER to PARAMVALUE taken from GlobalConfig
     * rows.
     */
    private HashMap initJumpToDetails(){
        HashMap jMap = null;
        try {
            jMap = new HashMap();
            logger.log(Level.INFO,"In method ResourcesUtil.initJumpToDetails() ");                            //No I18N
               
            String[] products = {"OpM" , "ADM"};                            //No I18N
            for(int i=0;i<products.length;i++){
                HashMap prodMap = new HashMap();
                SelectQueryImpl sql = new SelectQueryImpl(new Table("GlobalConfig"));            //No I18N
                sql.addSelectColumn(new Column("GlobalConfig" , "CATEGORY"));                    //No I18N
                sql.addSelectColumn(new Column("GlobalConfig" , "PARAMETER"));                   //No I18N
                sql.addSelectColumn(new Column("GlobalConfig" , "PARAMVALUE"));                  //No I18N
                // The category value is the product key plus "Settings", for example "OpMSettings"
                // for the first product.
                Criteria crit = new Criteria(new Column("GlobalConfig" , "CATEGORY"), products[i]+"Settings" , 0);   //No I18N
                sql.setCriteria(crit);
                DataObject dobj = getInstance().getPersistenceRemote().get(sql);
                Iterator iter = dobj.getRows("GlobalConfig");   //No I18N
                while(iter.hasNext()){
                    Row row = (Row)iter.next();
                    prodMap.put(row.get("PARAMETER") , row.get("PARAMVALUE"));
                }
                // Products with no settings rows are left out, so the result can be empty but a
                // present key always has at least one entry.
                if(!prodMap.isEmpty()){
                    jMap.put(products[i], prodMap);    
                }
            }
        }
        catch (Exception initfcexp) {
            // The map was created before anything could throw, so a partially filled map is
            // returned and then cached by getJumpToDetails.
            logger.log(Level.SEVERE, "Exception in WorkOrderColumnTransformer.initFC() {0}", initfcexp); //No I18N
        }
        return jMap;    
    }

     /**
      * Sets a request attribute holding a javascript link to a localized marketing page for the
      * given product.
      */
     public void setMarketingPage(String product,HttpServletRequest request){
         try{          
            String productPage = "opmanagerMkg" ; 
            String loginURL = "opmLoginUrl";
            // Any product other than "OpM" or "ADM" keeps the OpManager page and attribute names
            // set above.
            if(product.equals("OpM")){
                productPage = "opmanagerMkg";
                loginURL = "opmLoginUrl";                    
            }else if(product.equals("ADM"))
                {
                    productPage = "admanagerMkg";      //No I18N
                    loginURL = "admLoginUrl";          //No I18N            
                }
                
                
                // The locale is resolved the same way as for resource bundles, through the license
                // check and user cache.
                Locale locale = getInstance().getLocale(request);
                String localeStr = null;
                if(locale!=null){
                    localeStr = locale.toString();
                }

                // Checks language prefixes in turn; for example locale "zh_CN" sets opmLoginUrl to
                // a link to html/opmanagerMkg_zh.html.
                if(localeStr!= null && localeStr.startsWith("zh")){ //No I18N                 
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_zh.html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                } else if(localeStr!= null && localeStr.startsWith("ja")){ //No I18N
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_ja.html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                }else if(localeStr!= null && localeStr.startsWith("fr")){ //No I18N
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_fr.html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                }else if(localeStr!= null && localeStr.startsWith("es")){ //No I18N
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_es.html','selectsw','800','600','yes','center')");       //No I18N//No I18N  
                }else if(localeStr!= null && localeStr.startsWith("pt")){ //No I18N
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_pt.html','selectsw','800','600','yes','center')");       //No I18N//No I18N  
                }else if(localeStr!= null && localeStr.startsWith("iw")){ //No I18N
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_iw.html','selectsw','800','600','yes','center')");       //No I18N//No I18N  
                }else if(localeStr!= null && localeStr.startsWith("ru")){ //No I18N
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_ru.html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                }else if(localeStr!= null && localeStr.startsWith("da")){ //No I18N
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_da.html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                }else if(localeStr!= null && localeStr.startsWith("it")){ //No I18N
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_it.html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                }else if(localeStr!= null && localeStr.startsWith("sr")){ //No I18N                                                                               
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_sr.html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                }else if(localeStr!= null && localeStr.startsWith("vi")){ //No I18N                                                                               
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_vi.html','selectsw','800','600','yes','center')");
		}else if(localeStr!= null && localeStr.startsWith("no")){ //No I18N
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_no.html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                }else if(localeStr!= null && localeStr.startsWith("pl")){ //No I18N
		    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+"_pl.html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                }else{
                    // Languages without a localized page, such as English or German, get the page
                    // with no language suffix.
                    request.setAttribute(loginURL,"javascript:NewWindow('html/"+productPage+".html','selectsw','800','600','yes','center')");       //No I18N//No I18N
                }
            }catch(Exception exp){
                // Any failure, including a null product or request, is only logged and leaves the
                // attribute unset.
                logger.log(Level.SEVERE, "Exception in ResourcesUtil.setMarketingPage() {0}", exp); //No I18N
            }
    }
                
}
