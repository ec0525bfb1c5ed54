/*
 * Switches the login setup between Active Directory and default authentication by adding and
 * removing AaaPamConf rows, and reads and saves the domain settings that go with it. A single
 * shared instance, available only when the server runs on Windows, also exposes a native
 * authenticateUser backed by the ADAuth library. isADAuthenticationEnabled reads the AaaPamConf
 * row joined to SDRelationalLoginModule and decides the current mode. enableADAuthentication and
 * enableDefaultAuthentication use that check before swapping module rows through insertAuthModule
 * and deleteAuthModule, which both resolve a module id through getLoginModuleData. getADInfo,
 * getDomainController and saveDomainForADAuthentication work on DomainInfo, SDActiveDirectoryInfo
 * and ADAuthenticationInfo.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;

import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ADAuthenticationUtil	
{
	/**
	 * Shared by every method here, including nativeLog.
	 */
	private static Logger logger = Logger.getLogger(ADAuthenticationUtil.class.getName());
	/**
	 * Created lazily by getInstance and then reused for every later call.
	 */
	private static ADAuthenticationUtil util = null;
	
	static
	{
		// The test is a substring match on os.name, so any value containing "Windows" loads the
		// library when the class is first initialised.
		if (System.getProperty ("os.name").indexOf("Windows") != -1)
		{
			System.loadLibrary("ADAuth");
		}	
	}

	/**
	 * Implemented in the ADAuth native library. Because the method is synchronized on the single
	 * instance, concurrent authentication calls run one at a time.
	 */
	public native synchronized boolean authenticateUser(String userName, String password,
			String authPackageName, String domainName) throws Exception;
			
	/**
	 * The OS check runs on every call, before the cached instance is returned. Being static
	 * synchronized keeps two threads from each creating an instance.
	 */
	public synchronized static ADAuthenticationUtil getInstance() throws Exception
	{
		if (System.getProperty ("os.name").indexOf("Windows") == -1)
		{
			ServiceDeskException se =new ServiceDeskException("WorkStationDiscoverUtil can be instantiated only when server is running in Windows OS.");
			// The error code is looked up by the key ER_UNSUPPORTED_OPERATION, not hard-coded.
			se.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_UNSUPPORTED_OPERATION"));
			throw se;
		}
		if(util == null)
		{
			util = new ADAuthenticationUtil();
		}
		return util;
	}

	
	/**
	 * Writes at INFO level, with the message filling the {0} placeholder.
	 */
	public void nativeLog(String message)
	{
		logger.log(Level.INFO, "Authentication Log Message : {0}",message);
	}
    /**
     * Joins each AaaPamModule row to its AaaPamConf rows on PAMMODULE_ID and keeps only the module
     * whose NAME matches. Callers take the first AaaPamModule row to get the module id.
     */
    private DataObject getLoginModuleData(String loginModule) throws Exception
    {
        String tableName = "AaaPamModule";
        String tableName1 = "AaaPamConf";

        SelectQuery sq = new SelectQueryImpl(new Table(tableName));

        sq.addSelectColumn(new Column(tableName, "PAMMODULE_ID"));
        sq.addSelectColumn(new Column(tableName, "NAME"));
        sq.addSelectColumn(new Column(tableName1, "SERVICE_ID"));
        sq.addSelectColumn(new Column(tableName1, "PAMMODULE_ID"));
        sq.addSelectColumn(new Column(tableName1, "CONTROL_FLAG"));
        String[] baseColumns = { "PAMMODULE_ID" };
        String[] referenceColumns = { "PAMMODULE_ID" };

        Join j1 = new Join(tableName, tableName1, baseColumns, referenceColumns, 1);
        sq.addJoin(j1);

        Criteria c = new Criteria(new Column("AaaPamModule", "NAME"),loginModule,0);
        sq.setCriteria(c);

        return (ResourcesUtil.getInstance().getPersistenceRemote().get(sq));
    }

	/**
	 * Returns true only when the first AaaPamConf row joined to SDRelationalLoginModule has
	 * CONTROL_FLAG "required". An empty result, or no AaaPamConf rows, leaves it false.
	 */
	public boolean isADAuthenticationEnabled() throws Exception {
        boolean result = false;
        String tableName = "AaaPamModule";
        String tableName1 = "AaaPamConf";

        SelectQuery sq = new SelectQueryImpl(new Table(tableName));

        sq.addSelectColumn(new Column(tableName, "PAMMODULE_ID"));
        sq.addSelectColumn(new Column(tableName, "NAME"));
        sq.addSelectColumn(new Column(tableName1, "SERVICE_ID"));
        sq.addSelectColumn(new Column(tableName1, "PAMMODULE_ID"));
        sq.addSelectColumn(new Column(tableName1, "CONTROL_FLAG"));
        String[] baseColumns = { "PAMMODULE_ID" };
        String[] referenceColumns = { "PAMMODULE_ID" };

        Join j1 = new Join(tableName, tableName1, baseColumns, referenceColumns, 1);
        sq.addJoin(j1);

        // The module name is fixed here rather than passed in, so this query always tests the AD
        // login module.
        Criteria c = new Criteria(new Column("AaaPamModule", "NAME"),"SDRelationalLoginModule",0);
        sq.setCriteria(c);
        try {
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
            logger.log(Level.FINE,"Login Module DataObject : {0}",dObject);
            if(!dObject.isEmpty())
            {
                if(dObject.containsTable("AaaPamConf"))
                {
                    Row row1 = dObject.getFirstRow("AaaPamConf");
                    String controlFlag = (String) row1.get("CONTROL_FLAG");
                    if(controlFlag.equals("required"))
                        result = true;
                }
            }
        }
        catch (Exception e) {
            logger.log(Level.INFO, "Exception while gettting isADAuthentication : {0}", e.getMessage());
            e.printStackTrace();
            // The exception is rethrown after logging, so a query failure reaches the caller
            // instead of being read as false.
            throw e;
        }
        logger.log(Level.INFO, "IsADAuthentication Result : {0}", result);
        return result;
        
	}
    
	/**
	 * The guard keeps repeated calls from inserting a second conf row for the AD module. The
	 * insert runs before the delete.
	 */
	public void enableADAuthentication() throws Exception
    {    
        if(!isADAuthenticationEnabled())
        {
            insertAuthModule("SDRelationalLoginModule");
            deleteAuthModule("ChallengeResponseLoginModule");
        }
    }
    
    /**
     * This mirrors enableADAuthentication and only acts while AD is enabled. It deletes the AD row
     * first and then restores the default module's row.
     */
    public void enableDefaultAuthentication() throws Exception
    {    
        if(isADAuthenticationEnabled())
        {
            deleteAuthModule("SDRelationalLoginModule");
            insertAuthModule("ChallengeResponseLoginModule");
        }
    }
    
    /**
     * Builds Properties with the keys DomainID, Domain and Server. Each value comes only from the
     * first row of its table. A missing table leaves its key unset, and an empty result returns
     * empty Properties. The ADAuthenticationInfo column is selected, but nothing from it is copied
     * into the result.
     */
    public Properties getADInfo() throws Exception
    {
        Properties adInfo = new Properties();
        String tableName3 = "ADAuthenticationInfo";
        String tableName1 = "DomainInfo";
        String tableName2 = "SDActiveDirectoryInfo";
        
        SelectQuery sq = new SelectQueryImpl(new Table(tableName1));
        sq.addSelectColumn(new Column(tableName1, "DOMAINID"));
        sq.addSelectColumn(new Column(tableName1, "DOMAINNAME"));
        sq.addSelectColumn(new Column(tableName2, "AD_ID"));
        sq.addSelectColumn(new Column(tableName2, "DOMAIN_ID"));
        sq.addSelectColumn(new Column(tableName2, "SERVER_NAME"));
        sq.addSelectColumn(new Column(tableName3, "DOMAIN_ID"));
        String[] baseColumns = { "DOMAINID" };
        String[] referenceColumns = { "DOMAIN_ID" };
        // Both joins start from DomainInfo.DOMAINID and link to DOMAIN_ID in the other table.
        Join j1 = new Join(tableName1, tableName2, baseColumns, referenceColumns, 2);
        sq.addJoin(j1);
        referenceColumns = new String[]{"DOMAIN_ID"};
        Join j2 = new Join(tableName1, tableName3, baseColumns, referenceColumns, 2);
        sq.addJoin(j2);

        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"AD Authentication Properties : {0}",dObject);

        if(!dObject.isEmpty())
        {
            if(dObject.containsTable("DomainInfo"))
            {
                Row row = dObject.getFirstRow("DomainInfo");
                Long domainID =  (Long) row.get("DOMAINID");
                String domainName =  (String) row.get("DOMAINNAME");
                
                // DOMAINID is stored as a Long, so it is turned into text because Properties
                // values here are Strings.
                adInfo.setProperty("DomainID",domainID.toString());
                adInfo.setProperty("Domain",domainName);
            }
            
            if(dObject.containsTable("SDActiveDirectoryInfo"))
            {
                Row row = dObject.getFirstRow("SDActiveDirectoryInfo");
                String serverName = (String) row.get("SERVER_NAME");
                System.out.println("ServerName : "+serverName);
                adInfo.setProperty("Server",serverName);
            }    
        }  
        return adInfo;  
    }
    
    /**
     * Returns the SERVER_NAME of the first SDActiveDirectoryInfo row joined to the named domain. A
     * null name or no match gives "".
     */
    public String getDomainController(String domainName) throws Exception
    {
        String serverName = "";
        if(domainName != null){
            String tableName1 = "DomainInfo";
            String tableName2 = "SDActiveDirectoryInfo";
            SelectQuery sq = new SelectQueryImpl(new Table(tableName1));
            sq.addSelectColumn(new Column(tableName1, "DOMAINID"));
            sq.addSelectColumn(new Column(tableName1, "DOMAINNAME"));
            sq.addSelectColumn(new Column(tableName2, "AD_ID"));
            sq.addSelectColumn(new Column(tableName2, "DOMAIN_ID"));
            sq.addSelectColumn(new Column(tableName2, "SERVER_NAME"));
            String[] baseColumns = { "DOMAINID" };
            String[] referenceColumns = { "DOMAIN_ID" };
            Join j1 = new Join(tableName1, tableName2, baseColumns, referenceColumns, 1);
            sq.addJoin(j1);

            // This Criteria takes an extra false argument that the other criteria in this class do
            // not use.
            Criteria c = new Criteria(new Column(tableName1, "DOMAINNAME"),domainName,0,false);
            sq.setCriteria(c);

            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
            logger.log(Level.FINE,"AD Authentication Properties : {0}",dObject);
            if(!dObject.isEmpty() && dObject.containsTable("SDActiveDirectoryInfo"))
            {
                Row row = dObject.getFirstRow("SDActiveDirectoryInfo");
                serverName = (String) row.get("SERVER_NAME");
            }  
        }  
        return serverName;
    }

    /**
     * Failures are logged at SEVERE and rethrown. If the delete throws, the insert is never
     * reached.
     */
    public void saveDomainForADAuthentication(Long domainID) throws Exception
    {
        try
        {
            Hashtable hTable = new Hashtable();
            hTable.put("DOMAIN_ID", domainID);
            
            // Remove the previously saved domain before storing the new one
            Criteria ct = new Criteria(new Column("ADAuthenticationInfo","DOMAIN_ID"),0,4);
			DBUtilities.getInstance().deleteRecord(ct);
            
            System.out.println("saveDomainForADAuthentication:: before saving");
            // The record holds only DOMAIN_ID, taken from the hashtable built above.
            DBUtilities.getInstance().insertRecord("ADAuthenticationInfo",hTable);
            
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE,"Exception while saving Doamin for AD Authentication : {0}",e.getMessage());
            e.printStackTrace();
            throw e;
        }
       
    }
    
    /**
     * Resolves the module's PAMMODULE_ID, then adds one AaaPamConf row for it with CONTROL_FLAG
     * "required". isADAuthenticationEnabled later looks for that same flag value.
     */
    private void insertAuthModule(String moduleName) throws Exception
    {
        logger.log(Level.INFO,"Going to insert Auth module : {0}",moduleName);
        String tableName = "AaaPamModule";
        DataObject loginModule = getLoginModuleData(moduleName);
        Row row = loginModule.getFirstRow(tableName);
        Long moduleID = (Long) row.get("PAMMODULE_ID");
        DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row confRow = new Row("AaaPamConf");
        // Every row inserted here uses service id 1.
        Long serviceID = new Long("1");
        confRow.set("SERVICE_ID",serviceID);
        confRow.set("PAMMODULE_ID",moduleID);
        confRow.set("CONTROL_FLAG","required");
        logger.log(Level.INFO,"PAM DataObject to be inserted : {0}",dobj);
        dobj.addRow(confRow);
        // The add goes through the same persistence service that the read queries use.
        dobj = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj);
    }
    
    /**
     * The criteria match only on PAMMODULE_ID, so every AaaPamConf row for this module is removed,
     * whatever its SERVICE_ID.
     */
    private void deleteAuthModule(String moduleName) throws Exception
    {
        logger.log(Level.INFO,"Going to delete Auth module : {0}",moduleName);
        String tableName = "AaaPamModule";
        DataObject loginModule = getLoginModuleData(moduleName);
        Row row = loginModule.getFirstRow(tableName);
        Long moduleID = (Long) row.get("PAMMODULE_ID");

        Criteria ct1 = new Criteria(new Column("AaaPamConf","PAMMODULE_ID"),moduleID,0);
        DBUtilities.getInstance().deleteRecord(ct1);
    }
	
}
