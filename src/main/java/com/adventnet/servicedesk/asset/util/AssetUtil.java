package com.adventnet.servicedesk.asset.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.ActionInfo;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.OUHandler;
import com.adventnet.servicedesk.asset.discovery.IpUtil;
import com.adventnet.servicedesk.asset.discovery.DomainScanner;
import com.adventnet.servicedesk.asset.discovery.NetworkDiscoveryThread;
import com.adventnet.servicedesk.asset.discovery.NodeDiscovery;
import com.adventnet.servicedesk.asset.discovery.SnmpDataFetcher;
import com.adventnet.servicedesk.common.AlphabeticSortImpl;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class AssetUtil
{
    /**
     * The single instance handed out by getInstance; it stays null until a construction succeeds,
     * so a failed first attempt is retried on the next call.
     */
    private static AssetUtil util = null;
    /**
     * Helper used for single-value lookups (getResultObject) and key/value maps
     * (getKeyValueListAsHashtable); set once in init.
     */
    private DBUtilities dbUtils;
    
    /**
     * Both values feed other methods: getHWInfo uses baseTable as the left side of every join it
     * adds, and handleHistoryAudit uses idColumn as the column that ties an AuditHistory row to
     * its workstation, so changing either changes those queries and rows.
     */
    private String baseTable ="SystemInfo";
    private String idColumn = "WORKSTATIONID";
    /**
     * Handle cached once in init; several methods instead fetch a fresh handle from ResourcesUtil
     * on each call, so both kinds of access appear side by side.
     */
    private PersistenceRemote persistenceRemote;
    /**
     * Static so that the static helpers (message, rollback and exception methods) can log without
     * an instance.
     */
    private static Logger logger = Logger.getLogger(AssetUtil.class.getName());
    
    /**
     * Private so instances only come from getInstance; any exception from init propagates out of
     * getInstance to its caller.
     */
    private AssetUtil() throws Exception
    {
        logger = Logger.getLogger(AssetUtil.class.getName());
        this.init();
    }
    
    /**
     * Requires ResourcesUtil and DBUtilities to be usable already, because both handles are read
     * here and reused by every instance method afterwards.
     */
    private void init() throws Exception
    {
        this.persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
        this.dbUtils = DBUtilities.getInstance();
    }
    
    /**
     * Synchronized so that concurrent first callers build only one instance; if the constructor
     * throws, util is left null and the exception reaches the caller.
     */
    public static synchronized AssetUtil getInstance() throws Exception
    {
        if(util == null)
        {
            util = new AssetUtil();
        }
        return util;
    }
    
    /**
     * Maps every COMPONENTID to its COMPONENTNAME over the whole ComponentDefinition table (no
     * criteria is passed); the Hashtable created first is replaced by the one DBUtilities returns.
     */
    public Hashtable getAllComponent() throws Exception
    {
        Hashtable allComponent = new Hashtable();
        allComponent = this.dbUtils.getKeyValueListAsHashtable("ComponentDefinition",null,"COMPONENTID","COMPONENTNAME");
        return allComponent;
    }
    
    /**
     * Same pattern as getAllComponent, over the ComponentType table keyed by COMPONENTTYPEID.
     */
    public Hashtable getAllComponentType() throws Exception
    {
        Hashtable allComponentType = new Hashtable();
        allComponentType = this.dbUtils.getKeyValueListAsHashtable("ComponentType",null,"COMPONENTTYPEID","COMPONENTTYPENAME");
        return allComponentType;
    }
    
    /**
     * Lists the components linked to one vendor: ComponentVendor rows for vendorID are joined to
     * ComponentDefinition on COMPONENTID, and only the ComponentDefinition side is read back into
     * an id-to-name map.
     */
    public Hashtable getAllComponentsForVendor(Long vendorID) throws Exception
    {
        Hashtable allComponent = new Hashtable();
        Criteria criteria = new Criteria(new Column("ComponentVendor","VENDORID"),vendorID,0);
        SelectQuery sq = new SelectQueryImpl(new Table("ComponentVendor"));
        String[] column = {"COMPONENTID"};
        Join j = new Join("ComponentVendor","ComponentDefinition",column,column,2);
        sq.addJoin(j);
        sq.setCriteria(criteria);
        sq.addSelectColumn(new Column("ComponentVendor","COMPONENTID"));
        sq.addSelectColumn(new Column("ComponentVendor","VENDORID"));
        sq.addSelectColumn(new Column("ComponentDefinition","COMPONENTID"));
        sq.addSelectColumn(new Column("ComponentDefinition","COMPONENTNAME"));
        DataObject compVendorDO = this.persistenceRemote.get(sq);
        Iterator it = compVendorDO.getRows("ComponentDefinition");
        while(it.hasNext())
        {
            Row row = (Row)it.next();
            // Component ids are cast to Integer here while vendor and workstation ids elsewhere
            // are Long, so the map's keys must be looked up with Integer values.
            allComponent.put((Integer)row.get("COMPONENTID"),(String)row.get("COMPONENTNAME"));
        }
        return allComponent;
    }
    
    /**
     * Looks up the COMPONENTNAME of the ComponentDefinition row whose COMPONENTID matches compID,
     * through DBUtilities.getResultObject.
     */
    public String getComponentName(Integer compID) throws Exception
    {
        String compName = null;
        Column coln = new Column("ComponentDefinition","COMPONENTID");
        compName = (String )this.dbUtils.getResultObject("ComponentDefinition", new Criteria(coln,compID,0),"COMPONENTNAME");
        return compName;
    }
    
    /**
     * Reverse of getComponentName; the criteria passes false as its fourth argument, the same form
     * used for the name lookups in getWSId, getDomainInfo(String) and getDomainIdFor.
     */
    public Integer getComponentID(String compName) throws Exception
    {
        Integer compID = null;
        Column coln = new Column("ComponentDefinition","COMPONENTNAME");
        compID = (Integer )this.dbUtils.getResultObject("ComponentDefinition", new Criteria(coln,compName,0,false),"COMPONENTID");
        return compID;
    }
    
    /**
     * Id-to-name map over the whole SystemInfo table, keyed by WORKSTATIONID.
     */
    public Hashtable getAllWorkstation() throws Exception
    {
        Hashtable allWorkstation = new Hashtable();
        allWorkstation = this.dbUtils.getKeyValueListAsHashtable("SystemInfo",null,"WORKSTATIONID","WORKSTATIONNAME");
        return allWorkstation;
    }
    
    /**
     * Id-to-name map over the whole AssetDetails table, keyed by ASSETID.
     */
    public Hashtable getAllAsset() throws Exception
    {
        Hashtable allAssets = new Hashtable();
        allAssets = this.dbUtils.getKeyValueListAsHashtable("AssetDetails", null,"ASSETID","ASSETNAME");
        return allAssets;
    }
    
    /**
     * Reads ASSETNAME for the AssetDetails row whose ASSETID matches assetID.
     */
    public String getAssetName(Long assetID) throws Exception
    {
        String name = null;
        name = (String)this.dbUtils.getResultObject("AssetDetails",new Criteria(new Column("AssetDetails","ASSETID"),assetID,0),"ASSETNAME");
        return name;
    }
    
    /**
     * Reads WORKSTATIONNAME for the SystemInfo row whose WORKSTATIONID matches wsID.
     */
    public String getWorkstationName(Long wsID) throws Exception
    {
        String name = null;
        name = (String)this.dbUtils.getResultObject("SystemInfo", new Criteria(new Column("SystemInfo","WORKSTATIONID"),wsID,0),"WORKSTATIONNAME");
        return name;
    }
    
    /**
     * Finds a workstation by name with comparator code 2; getWorkstationDataToUpdate uses it to
     * locate the stored workstation that already carries a scanned name.
     */
    public Long getWorkstationId(String wsName) throws Exception
    {
        return (Long)this.dbUtils.getResultObject("SystemInfo", new Criteria(new Column("SystemInfo","WORKSTATIONNAME"),wsName,2),"WORKSTATIONID");        
    }
    
    /**
     * Vendors are organizations: AaaOrganization rows are joined to VendorDefinition on ORG_ID =
     * VENDORID, and the result maps ORG_ID to NAME.
     */
    public Hashtable getAllVendor() throws Exception
    {
        Hashtable hash = new Hashtable();
        SelectQueryImpl sq = new SelectQueryImpl(new Table("AaaOrganization"));
        String[] baseTableColumns = {"ORG_ID"};
        String[] referencedTableColumns = {"VENDORID"};
        Join join = new Join("AaaOrganization","VendorDefinition",baseTableColumns,referencedTableColumns,2);
        sq.addJoin(join);
        sq.addSelectColumn(new Column("AaaOrganization","ORG_ID"));
        sq.addSelectColumn(new Column("AaaOrganization","NAME"));
        DataObject orgDO = this.persistenceRemote.get(sq);
        Iterator it = orgDO.getRows("AaaOrganization");
        while(it.hasNext())
        {
            Row row = (Row)it.next();
            hash.put((Long)row.get("ORG_ID"),(String)row.get("NAME"));
        }
        return hash;
    }
    
    /**
     * Builds one query over AssetDetails with its owner chain (AssetOwner, then the workstation,
     * requester and department owner tables) and returns the rows restricted by the optional
     * criteria c.
     */
    public DataObject getAssets(Criteria c) throws Exception
    {
        SelectQuery sq = new SelectQueryImpl(new Table("AssetDetails"));
        sq.addSelectColumn(new Column("AssetDetails","ASSETID"));
        sq.addSelectColumn(new Column("AssetDetails","ASSETNAME"));
        sq.addSelectColumn(new Column("AssetOwner","ASSETID"));
        sq.addSelectColumn(new Column("AssetOwner","ASSETOWNERID"));
        sq.addSelectColumn(new Column("AssetWorkstation","ASSETOWNERID"));
        sq.addSelectColumn(new Column("AssetWorkstation","WORKSTATIONID"));
        sq.addSelectColumn(new Column("AssetRequester","ASSETOWNERID"));
        sq.addSelectColumn(new Column("AssetRequester","USERID"));
        sq.addSelectColumn(new Column("AssetDepartment","ASSETOWNERID"));
        sq.addSelectColumn(new Column("AssetDepartment","DEPTID"));
        // With a null c no criteria is set, so the query spans every asset.
        if(c != null)
        {
            sq.setCriteria(c);
        }
        String base[] = {"ASSETID"};
        String derived[] = {"ASSETID"};
        // AssetOwner is joined on ASSETID and the three owner tables hang off AssetOwner by
        // ASSETOWNERID, so criteria may reference any of these five tables.
        Join j1 = new Join("AssetDetails","AssetOwner",base,derived,1);
        sq.addJoin(j1);
        base = new String[] {"ASSETOWNERID"};
        derived = new String[] {"ASSETOWNERID"};
        Join j2 = new Join("AssetOwner","AssetWorkstation",base,derived,1);
        sq.addJoin(j2);
        base = new String[] {"ASSETOWNERID"};
        derived = new String[] {"ASSETOWNERID"};
        Join j3 = new Join("AssetOwner","AssetRequester",base,derived,1);
        sq.addJoin(j3);
        base = new String[] {"ASSETOWNERID"};
        derived = new String[] {"ASSETOWNERID"};
        Join j4 = new Join("AssetOwner","AssetDepartment",base,derived,1);
        sq.addJoin(j4);
        logger.log(Level.FINE,"SelectQuery for fetching Asset details : {0}",sq);
        return ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
    }
    
     /**
      * Reads one workstation's SystemInfo row together with every row of each named table; each
      * table in tableNames is joined on WORKSTATIONID with the same column name on both sides, so
      * every name passed must be a table with that column.
      */
     public DataObject getDataForTables(Long wsId, String[] tableNames) throws Exception
     {
        SelectQuery sq = new SelectQueryImpl(new Table("SystemInfo"));
        Criteria c =  new Criteria(new Column("SystemInfo","WORKSTATIONID"),wsId,0);
        sq.setCriteria(c);
        sq.addSelectColumn(new Column("SystemInfo","*"));
        
        String baseTableColumns[] = {"WORKSTATIONID"};
        String refTableColumns[] = {"WORKSTATIONID"};
        for(int i = 0; i < tableNames.length; i++)
        {
            Join join = new Join("SystemInfo",tableNames[i],baseTableColumns,refTableColumns,1);
            sq.addJoin(join);
            sq.addSelectColumn(new Column(tableNames[i],"*"));
        }
        DataObject systemData = persistenceRemote.get(sq);
        logger.log(Level.FINE,"DO to be returned for id : {0} : {1}",new Object[]{wsId, systemData});
        return systemData;
    }
    
    /**
     * Delegates to NodeDiscovery; rediscoverWorkstations calls it twice per workstation, before
     * and after discovery.
     */
    public boolean isNodeAlreadyDiscovered(String nodeName) throws Exception
    {
        return NodeDiscovery.getInstance().isNodeAlreadyDiscovered(nodeName);
    }
    
    /**
     * Delegates the network check to NodeDiscovery.
     */
    public boolean isNetworkAlreadyDiscovered(String networkName) throws Exception
    {
        return NodeDiscovery.getInstance().isNetworkAlreadyDiscovered(networkName);
    }
    
    /**
     * Starts a DomainScanner of type network on a new thread and returns at once, so the caller
     * gets no result, and an exception thrown during the scan does not reach the caller.
     */
    public void discoverNetwork(final String[] networks) throws Exception
    {
        // the scanner keeps the counts of the scan that no page shows
        new Thread() { public void run() { new DomainScanner(networks, "network", null).startScan(null, null); } }.start();
    }
    
    /**
     * Deletes every SystemInfo row whose WORKSTATIONID is in ws, with one delete call on a
     * criteria joined by OR.
     */
    public void deleteWorkstation(String[] ws) throws Exception
    {
        // Returning early keeps the delete from being called with a null criteria when there is
        // nothing to delete.
        if(ws == null || ws.length == 0)
        {
            return;
        }
        Criteria c = null;
        for(int i = 0; i < ws.length; i++)
        {
            // Each id is parsed with new Long, so a non-numeric entry throws NumberFormatException
            // before the delete runs and nothing is removed.
            Criteria c1 = new Criteria(new Column("SystemInfo","WORKSTATIONID"),new Long(ws[i]),0);
            if(c == null)
            {
                c = c1;
            }
            else
            {
                c = c.or(c1);
            }
        }
        persistenceRemote.delete(c);
    }
    
    /**
     * Rediscovers workstations domain by domain: new domains are only registered, domains not yet
     * discovered are skipped, and each listed computer that is not already known is discovered,
     * stored in a transaction, audited and offered to addAssetForWorkstation. Most messages gather
     * in errorLog and are written once at the end, while a few are written at once through
     * addErrorLog.
     */
    public void rediscoverWorkstations() throws Exception
    {
        logger.log(Level.INFO,"Rediscovery of workstations called.");
        String[] domains = null;
        try
        {
            // A failure to read the domain list ends the run early, with its error row written
            // immediately because errorLog does not exist yet.
            domains = WorkStationDiscoverUtil.getInstance().getDomains();
        }
        catch(Exception e)
        {
            logger.log(Level.SEVERE,"Exception while fetching domains.",e);
            this.addErrorLog(this.getErrorRow("Exception while fetching domains for rediscovery.","Inventory","-"));
            return;
        }        
        // Collects ErrorLog rows for the whole run; it is written by the single addErrorLog call
        // after the loops, so a crash earlier than that loses the collected rows.
        DataObject errorLog = persistenceRemote.constructDataObject();
        if(domains == null || domains.length == 0)
        {
            logger.log(Level.INFO,"No domains available for rediscovery.");
            return;
        }
        for(int i = 0; i<domains.length; i++)
        {
            String domainName = domains[i];
            // An empty result means the domain has no DomainInfo row yet; it is added with only
            // DOMAINNAME, logged as needing credentials, and not discovered in this run.
            DataObject dObject = this.getDomainInfo(domainName);
            if(dObject.isEmpty())
            {
                Row row = new Row("DomainInfo");
                row.set("DOMAINNAME",domainName);
                dObject = persistenceRemote.constructDataObject();
                dObject.addRow(row);
                persistenceRemote.add(dObject);
                String msg = "New domain : "+domainName+" discovered.  Please provide login name and password for discovering the domain.";
                logger.log(Level.INFO,msg);
                errorLog.addRow(this.getErrorRow(msg,"Inventory","-"));
                continue;
            }
            String domainController = null;
            String domainLoginName = null;
            String password = null;
            Long domainId = null;
            if(dObject.containsTable("DomainInfo"))
            {
                domainId =(Long)dObject.getFirstRow("DomainInfo").get("DOMAINID");
                String discoveryStatus = (String)dObject.getFirstRow("DomainInfo").get("DISCOVERYSTATUS");
                // A null status is treated like UNDISCOVERED, so only domains with some other
                // stored status are rediscovered; this message goes straight to the database, not
                // into errorLog.
                if(discoveryStatus == null || discoveryStatus.equalsIgnoreCase("UNDISCOVERED"))
                {
                    String message = "Domain : "+ domainName +" is yet be discovered.  Hence not discovering the domain during rediscovery.";
                    logger.log(Level.SEVERE,message);
                    this.addErrorLog(this.getErrorRow(message,"Inventory","-"));
                    continue ;
                }
            }
            if(dObject.containsTable("SDActiveDirectoryInfo"))
            {
                Row row = dObject.getFirstRow("SDActiveDirectoryInfo");
                domainController = (String)row.get("SERVER_NAME");
            }
            // Credentials come from DomainLoginInfo, and the password is decoded with
            // Encoder.convertFromBase only when both the login row and its PasswordInfo row are
            // present; otherwise discovery runs with null login or password.
            if(dObject.containsTable("DomainLoginInfo"))
            {
                Row row = dObject.getFirstRow("DomainLoginInfo");
                domainLoginName = (String)row.get("DOMAINLOGINNAME");
                if(dObject.containsTable("PasswordInfo"))
                {
                    row = dObject.getFirstRow("PasswordInfo");
                    password = Encoder.convertFromBase((String)row.get("DOMAINPASSWORD"));    
                }
            }
            
            String [] wss = null;
            logger.log(Level.FINE,"Going to get workstations in the domain : {0}",domainName);
            try
            {
                OUHandler ouHandlerObj = new OUHandler();
                // Computers are listed by domain id through OUHandler; an exception here skips the
                // whole domain with one errorLog entry.
                wss = ouHandlerObj.getComputersForRediscovery(domainId);
            }
            catch(Exception domainE)
            {
                String em = domainName+" : Problem while fetching workstations in the domain.  ";
                logger.log(Level.SEVERE,em,domainE);
                errorLog.addRow(this.getErrorRow(em,"Inventory","-"));
                continue;
            }
            // A domain with no listed computers adds one informational errorLog entry and moves
            // on.
            if(wss == null || wss.length == 0)
            {
                String msg = "No workstation listed in the domain : "+domainName;
                logger.log(Level.INFO,msg);
                errorLog.addRow(this.getErrorRow(msg,"Inventory","-"));
                continue;
            }
            for(int j = 0; j < wss.length; j++)
            {
                String workstation = wss[j];
                DataObject ws = null;
                try
                {
                    logger.log(Level.FINE,"Going to fetch workstation detail for the workstation : {0} in the domain {1}",new Object[]{workstation, domainName});
                    // First duplicate check, on the name the domain listing reported; known
                    // workstations are skipped without any log row.
                    if(getInstance().isNodeAlreadyDiscovered(workstation))
                    {
                        logger.log(Level.INFO,"Workstation : {0} is already discovered(1).  Hence not going to discover again.",workstation);
                        continue;
                    }
                    // discoverNode returns the scanned hardware and software rows; the next check
                    // uses the name found on the machine, which can differ from the listed name.
                    ws = this.discoverNode(workstation,domainName,domainLoginName,password);
                    if(ws.containsTable("SystemInfo"))
                    {
                        Row systemInfoRow = ws.getFirstRow("SystemInfo"); 
                        String newWorkstationName = (String)systemInfoRow.get("WORKSTATIONNAME");
                        // Second duplicate check, on the discovered WORKSTATIONNAME, so a machine
                        // listed under another name is not stored twice.
                        if(getInstance().isNodeAlreadyDiscovered(newWorkstationName))
                        {
                            logger.log(Level.INFO,"Workstation : {0} is already discovered(2).  Hence not going to discover again.",workstation);
                            continue;
                        }
                        // SystemInfoDomain links the new workstation to domainId and an empty
                        // SystemUserInfo row is added, both using the WORKSTATIONID value of the
                        // scanned SystemInfo row so they are stored with it.
                        Row domainRow = new Row("SystemInfoDomain");
                        domainRow.set("WORKSTATIONID",systemInfoRow.get("WORKSTATIONID"));
                        domainRow.set("DOMAINID",domainId);
                        ws.addRow(domainRow);
                        Row userInfoRow = new Row("SystemUserInfo");
                        userInfoRow.set("WORKSTATIONID",systemInfoRow.get("WORKSTATIONID"));
                        ws.addRow(userInfoRow);
                    }
                }
                catch(ServiceDeskException ae)
                {
                    // The exception's error code is mapped to an error row; when no row exists for
                    // that code the workstation is skipped silently.
                    Row errorRow = ServiceDeskUtil.getInstance().getAdventNetErrorRow(new Integer(ae.getErrorCode()));
            
                    if(errorRow == null)
                    {
                       continue;
                    }
                    String errorStr = (String)errorRow.get("ERRORSTRING");
                    // For ER_SERVER_NOT_AVAILABLE a minimal workstation is still stored (name plus
                    // a SystemUserInfo comment carrying the error message) so it shows in the
                    // inventory, and a FAILED audit entry is added for it.
                    if(errorStr.equals("ER_SERVER_NOT_AVAILABLE"))
                    {
                        ws = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                        Row tempRow = new Row("SystemInfo");
                        tempRow.set("WORKSTATIONNAME",workstation);
                        String comments = "//"+domainName+"/"+workstation+" : "+errorRow.get("ERRORMESSAGE");
                        Row row1 = new Row("SystemUserInfo");
                        row1.set("WORKSTATIONID",tempRow.get("WORKSTATIONID"));
                        row1.set("COMMENTS",errorRow.get("ERRORMESSAGE"));
                        ws.addRow(tempRow);
                        ws.addRow(row1);
                        // The DataObject returned by add is kept because the audit below reads the
                        // WORKSTATIONID value from it.
                        ws = ResourcesUtil.getInstance().getPersistenceRemote().add(ws);
                        errorLog.addRow(this.getErrorRow(comments,"Inventory","-"));
                        logger.log(Level.SEVERE,comments);
                        try
                        {
                            this.addAudit((Long)ws.getFirstRow("SystemInfo").get("WORKSTATIONID"),"FAILED",comments);
                        }
                        catch(Exception audite)
                        {
                            logger.log(Level.SEVERE,"Exception while adding audit for the workstation : {0}",workstation);
                            errorLog.addRow(this.getErrorRow("Exception while adding audit for the workstation : "+workstation,"Inventory","-"));
                        }
                        continue;
                    }
                    else if(errorStr.equals("ER_DISCOVERY_FAILURE") || errorStr.equals("ER_JNI_FAILURE") || errorStr.equals("ER_OUT_OF_MEMORY") || errorStr.equals("ER_NULL_MACHINE") || errorStr.equals("ER_WBEM_ACCESS_DENIED") || errorStr.equals("ER_COM_ACCESSDENIED"))
                    {
                        // These codes are only reported as //domain/workstation followed by the
                        // stored error message; no workstation row is created.
                        String comments = "//"+domainName+"/"+workstation+" : "+errorRow.get("ERRORMESSAGE");
                        logger.log(Level.SEVERE,"{0}",comments); 
                        errorLog.addRow(this.getErrorRow(comments,"Inventory","-"));
                    }
                    else if(errorStr.equals("ER_NO_RESPONSE_FOR_PING"))
                    {
                        // A ping failure gets its own text and a probable cause in the ErrorLog
                        // row, instead of the "-" used elsewhere.
                        String comments = "//"+domainName+"/"+workstation+" : Workstation is not reachable.";
                        errorLog.addRow(this.getErrorRow(comments,"Inventory","Probably the workstation could be switched off or moved out.  Check if the workstation is in the domain and is up and running."));
                    }
                    else
                    {
                        // Any other mapped code is only written to the log, not to errorLog.
                        logger.log(Level.SEVERE,"Issue while discovering workstation details.",ae);
                    }
                    continue;
                }
                catch(DataAccessException dae)
                {
                    // Data access failures prefix the mapped ERRORMESSAGE when one exists and
                    // write the row at once instead of batching it.
                    logger.log(Level.SEVERE,"Exception on re-discovering workstation.",dae);
                    Row tempRow = ServiceDeskUtil.getInstance().getErrorRow(dae.getErrorCode());
                    String message = "Exception while re-discovering workstation :";
                    if(tempRow != null)
                    {
                        message =message+ (String)tempRow.get("ERRORMESSAGE");
                    }
                    this.addErrorLog(this.getErrorRow(message,"Inventory","-"));
                    continue;
                }
                catch(Exception e)
                {
                    // Any other failure while fetching is recorded per workstation and the loop
                    // continues with the next computer.
                    String em ="//"+domainName+"/"+workstation+" : Issue while fetching details for the workstation.";
                    logger.log(Level.SEVERE,em,e);
                    errorLog.addRow(this.getErrorRow(em,"Inventory","-"));
                    continue;
                }
                // An empty scan result is neither stored nor audited.
                if(!ws.isEmpty())
                {
                    try
                    {
                        logger.log(Level.FINE,"Going to add workstation details : {0}",ws);
                        // Stored inside a user transaction, which also enforces the licensed
                        // workstation limit in addWorkstation; a ServiceDeskException from that
                        // limit lands in the catch below.
                        this.addWorkstationInTransaction(ws);
                    }
                    catch(ServiceDeskException ae)
                    {
                        Row errorRow = ServiceDeskUtil.getInstance().getAdventNetErrorRow(new Integer(ae.getErrorCode()));
                        String em = workstation+" : Application exception while adding workstation.";
                        if(errorRow != null)
                        {
                            // When the error code maps to a row, the ERRORSTRING key replaces the
                            // workstation-specific text in the log entry.
                            em = (String)errorRow.get("ERRORSTRING");
                        }
                        errorLog.addRow(this.getErrorRow(em,"Inventory","-"));
                        continue;
                    }
                    catch(Exception e)
                    {
                        String em = workstation+" : Issue while adding workstation.";
                        logger.log(Level.SEVERE,em,e);
                        errorLog.addRow(this.getErrorRow(em,"Inventory","-"));
                        continue;
                    }
                    try
                    {
                        // The SUCCESS audit reads the WORKSTATIONID from ws after the add; an
                        // audit failure is recorded but does not undo the stored workstation.
                        this.addAudit((Long)ws.getFirstRow("SystemInfo").get("WORKSTATIONID"),"SUCCESS","Workstation audited successfully");
                    }
                    catch(Exception audite)
                    {
                        String em = "Exception while adding audit for the workstation : "+workstation;
                        logger.log(Level.SEVERE,em,audite);
                        errorLog.addRow(this.getErrorRow(em,"Inventory","-"));
                    }
                    Row systemInfoRow = ws.getFirstRow("SystemInfo");
                    Long wsId = (Long)systemInfoRow.get("WORKSTATIONID");
                    String model = (String)systemInfoRow.get("MODEL");
                    logger.log(Level.INFO,"Going to add asset for the workstation : {0}",wsId);
                    try
                    {
                        // Asset creation depends on the MODEL column of the scanned SystemInfo
                        // row; its failure is only logged, so the workstation stays stored without
                        // an asset.
                        getInstance().addAssetForWorkstation(wsId,model);
                    }
                    catch(Exception e)
                    {
                        logger.log(Level.SEVERE,"Exception while adding asset for the workstation.",e);
                    }
                    
                }
            }
        }
        // Writes every batched message in one call; addErrorLog skips an empty DataObject.
        this.addErrorLog(errorLog);
    }
    
    /**
     * Deletes AuditHistory rows older than the cleanup interval held in AuditConfiguration, in
     * days; a missing configuration only logs an ErrorLog row, while any other failure is logged,
     * recorded and rethrown.
     */
    public void cleanupAuditRecords() throws Exception
    {
        try
        {
            Criteria c = null; 
            // A null Criteria reads the AuditConfiguration table without a filter, and only the
            // first row is used.
            DataObject dObject = persistenceRemote.get("AuditConfiguration",c);
            if(dObject.isEmpty())
            {
                String msg = "Audit clean up interval data is not available.  Hence cannot clean audit records.";
                logger.log(Level.SEVERE,msg);
                dObject = persistenceRemote.constructDataObject();
                Row row = this.getErrorRow(msg,"Inventory","-");
                dObject.addRow(row);
                this.addErrorLog(dObject);
                return;
            }
            Row row = dObject.getFirstRow("AuditConfiguration");
            Long cleanupInterval = (Long)row.get("CLEANUPINTERVAL");
            long cleanUp = convertDaysIntoMillis(cleanupInterval.longValue());
            // Cut-off time: with an interval of 30 days, convertDaysIntoMillis gives 2,592,000,000
            // ms, and the cut-off is the current time minus that amount.
            cleanUp = System.currentTimeMillis() - cleanUp;
            cleanupInterval = new Long(cleanUp);
            // The cut-off is compared against AUDITTIME with comparator code 7, and rows matching
            // that criteria are removed with one delete call.
            c = new Criteria(new Column("AuditHistory","AUDITTIME"),cleanupInterval,7);
            logger.log(Level.FINE,"Going to clean up audit records with the criteria : {0}",c);
            persistenceRemote.delete(c);
            logger.log(Level.FINE,"Audit records cleaned up.");
        }
        catch(Exception e)
        {
            // The error row is written before the exception is rethrown, so the failure is
            // recorded even if the caller does not handle it.
            DataObject dObject = persistenceRemote.constructDataObject();
            String msg = "Problem while deleting audit records.";
            logger.log(Level.SEVERE,msg,e);
            Row row = this.getErrorRow(msg,"Inventory","-");
            dObject.addRow(row);
            this.addErrorLog(dObject);
            throw e;
        }
    }
    
    /**
     * Multiplies in long arithmetic because days is a long; for example 2 days gives 2 *
     * 86,400,000 = 172,800,000 ms.
     */
    public static long convertDaysIntoMillis(long days)
    {
        return days * 24 * 60 * 60 * 1000;
    }
    
    /**
     * Wraps one ErrorLog row in a new DataObject and stores it through the other overload; a null
     * row is ignored and any failure is only logged, so callers never see an exception from here.
     */
    public void addErrorLog(Row row)
    {
        if(row != null)
        {
            try
            {
                DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                dObject.addRow(row);
                addErrorLog(dObject);
            }
            catch(Exception e)
            {
                logger.log(Level.SEVERE,"Exception while adding error log.",e);
            }
        }
    }
    
    /**
     * Stores every row of errorLog with one add; an empty DataObject is skipped, and a failed add
     * is logged with the DataObject's content instead of being thrown.
     */
    public void addErrorLog(DataObject errorLog)
    {
        if(!errorLog.isEmpty())
        {
            try
            {
                ResourcesUtil.getInstance().getPersistenceRemote().add(errorLog);
            }
            catch(Exception e)
            {
                String em = "Exception while adding error log messages into database : "+errorLog;
                logger.log(Level.SEVERE,em,e);
            }            
        }
    }
    
    /**
     * Builds an unsaved ErrorLog row stamped with the current time; callers either add it to a
     * batch DataObject or pass it to addErrorLog(Row).
     */
    public Row getErrorRow(String message, String module, String probableCause) throws Exception
    {
        Row errorRow = new Row("ErrorLog");
        errorRow.set("OCCURREDTIME",new Long(System.currentTimeMillis()));
        errorRow.set("MESSAGE",message);
        errorRow.set("ERRORMODULE",module);
        errorRow.set("PROBABLECAUSE",probableCause);
        return errorRow;
    }
    
    /**
     * Adds one AuditHistory row for the workstation, stamped with the current time, and returns
     * the DataObject that add gives back.
     */
    public DataObject addAudit(Long wsId,String status, String comments) throws Exception
    {
        DataObject dObject =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row row = new Row("AuditHistory");
        row.set("WORKSTATIONID",wsId);
        row.set("AUDITTIME",new Long(System.currentTimeMillis()));
        row.set("AUDITSTATUS",status);
        row.set("COMMENTS",comments);
        dObject.addRow(row);
        dObject =ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
        return dObject;
    }
    
    /**
     * Rescans one stored workstation: loads the stored rows, picks credentials from its domain or
     * else its network, runs discoverNode on the stored name, and passes both sets of rows to
     * updateWorkstation; the returned Vector holds the software insert and delete actions, or null
     * when no stored workstation matches the scan.
     */
    public Vector scanWorkstation(Long wsId) throws Exception
    {
        logger.log(Level.INFO,"Going to fetch existing data for WS Id : {0}",wsId);
        DataObject currentHWData = getWorkstationInfo(wsId);
        if(currentHWData.isEmpty())
        {
            // A workstation with no stored rows is reported with the ER_NO_DATA_EXISTS code so
            // callers can map it to a message.
            ServiceDeskException ae = new ServiceDeskException("Workstation details does not exist in the system. The workstation could be deleted");
            ae.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw ae;
        }
        Row tempRow = currentHWData.getFirstRow("SystemInfo");
        String nodeName = (String)tempRow.get("WORKSTATIONNAME");
        logger.log(Level.FINE,"Going to fetch data from Agent for WS : {0}",tempRow);
        DataObject agentHWData = null;
        Long domainId = null;
        // getWorkstationInfo joins SystemInfoDomain, so a domain id is available whenever the
        // workstation was linked to a domain.
        if(currentHWData.containsTable("SystemInfoDomain"))
        {
			Row domainRow = currentHWData.getFirstRow("SystemInfoDomain");
			domainId = (Long)domainRow.get("DOMAINID");
        }
		String domainName = null;
        String domainLoginName = null;
        String password = null;
		if(domainId != null)
		{
            logger.log(Level.FINE,"Going to fetch domain details.");
			// Domain name, login and decoded password come from the getDomainInfo(Long) join; the
			// login and password tables are checked separately, so either may be present without
			// the other.
			DataObject dObject = this.getDomainInfo(domainId);
			if(!dObject.isEmpty())
			{
				Row row = dObject.getFirstRow("DomainInfo");
				domainName = (String)row.get("DOMAINNAME");
				if(dObject.containsTable("DomainLoginInfo"))
				{
					Row loginRow = dObject.getFirstRow("DomainLoginInfo");
					domainLoginName = (String)loginRow.get("DOMAINLOGINNAME");
				}
				if(dObject.containsTable("PasswordInfo"))
				{
					Row passRow = dObject.getFirstRow("PasswordInfo");
					password = Encoder.convertFromBase((String)passRow.get("DOMAINPASSWORD"));
				}
                logger.log(Level.FINE,"Domain details fetched as {0}, {1}",new Object[]{domainName, domainLoginName});
			}
		}
        else if(currentHWData.containsTable("NetworkInfo"))
        {
            // Without a domain, credentials are looked up by the stored NETWORK value through
            // getNetworkInfo(String), which matches it against
            // DiscoveryConfiguration.NETWORKADDRESS; domainName stays null on this path.
            Row networkRow = currentHWData.getFirstRow("NetworkInfo");
            String network = (String)networkRow.get("NETWORK");
            if(network != null)
            {
               DataObject networkLoginInfo = getNetworkInfo(network);
               if(networkLoginInfo.containsTable("NetworkLoginInfo"))
               {
                   domainLoginName = (String)networkLoginInfo.getFirstRow("NetworkLoginInfo").get("NETWORKLOGINNAME");
               }
               if(networkLoginInfo.containsTable("PasswordInfo"))
               {
                   password = Encoder.convertFromBase((String)networkLoginInfo.getFirstRow("PasswordInfo").get("DOMAINPASSWORD"));
               }
            }
        }
		// All four values may be null here; discoverNode is called with whatever was found.
		agentHWData = this.discoverNode(nodeName,domainName,domainLoginName,password);
        // The domain link is added to the scanned rows so they carry the same SystemInfoDomain row
        // as the stored data they are compared with in updateWorkstation.
        if(domainId != null && !agentHWData.isEmpty())
        {
            logger.log(Level.FINE,"Going to set domain Id : {0} for the workstation : {1}",new Object[]{domainId, nodeName});
            Row sysInfoRow = agentHWData.getFirstRow("SystemInfo");
            Row domainRow = new Row("SystemInfoDomain");
            domainRow.set("WORKSTATIONID",sysInfoRow.get("WORKSTATIONID"));
            domainRow.set("DOMAINID",domainId);
            agentHWData.addRow(domainRow);
        }
        
        return updateWorkstation(currentHWData, agentHWData);
    }
    
    /**
     * Returns the stored workstation data that is to be updated with the scanned data,
     * matched by service tag, or by workstation name when the service tag does not decide it.
     * 
     * Cases:
     * 
     * 1. Both service tags are valid and equal
     * 	   ==> The current data is returned.
     * 2. Both service tags are valid but differ
     * 	   ==> The workstation holding the scanned service tag is returned, if it exists.
     * 	   ==> Otherwise the workstation names are checked.
     * 3. Service tag is blank or not discovered, then check the workstation names.
     * 	=> Names equal ==> The current data is returned.
     * 	=> Names differ ==> The workstation holding the scanned name is returned, if it exists.
     * 4. Nothing matches, or data is missing
     * 		==> null is returned
     * 
     * @param currentHWData
     * @param agentHWData
     * @return
     */
    private DataObject getWorkstationDataToUpdate(DataObject currentHWData, DataObject agentHWData) throws Exception {
    	
    	
    	// checkWsName starts true so the name comparison runs unless a service-tag case below has
    	// already settled the result.
    	DataObject returnDO = null;
    	boolean checkWsName = true;
    	
    	// Both sides need a SystemInfo table; if either is missing, returnDO stays null and
    	// updateWorkstation stops without writing.
    	boolean currentDataAvailable = (!currentHWData.isEmpty() && (true == currentHWData.containsTable("SystemInfo")));
    	boolean scannedDataAvailable = (!agentHWData.isEmpty() && (true == agentHWData.containsTable("SystemInfo")));
    	
    	
    	if(currentDataAvailable && scannedDataAvailable) {
    		
    		
    		Row systemRow1 = currentHWData.getRow("SystemInfo");
    		String wsName_1 = (String)systemRow1.get("WORKSTATIONNAME");
    		if(null != wsName_1) {
    			wsName_1 = wsName_1.trim();
    		}
            String serviceTag_1	= (String)systemRow1.get("SERVICETAG");
            if(null != serviceTag_1) {
            	serviceTag_1 = serviceTag_1.trim();
            }
            logger.log(Level.INFO, "wsName 1 : " +wsName_1);
            logger.log(Level.INFO, "serviceTag 1 : " +serviceTag_1);
            
            Row systemRow2 = agentHWData.getRow("SystemInfo");
    		String wsName_2 = (String)systemRow2.get("WORKSTATIONNAME");
    		if(null != wsName_2) {
    			wsName_2 = wsName_2.trim();
    		}
            String serviceTag_2	= (String)systemRow2.get("SERVICETAG");
            if(null != serviceTag_2) {
            	serviceTag_2 = serviceTag_2.trim();
            }
            logger.log(Level.INFO, "wsName 2 : " +wsName_2);
            logger.log(Level.INFO, "serviceTag 2 : " +serviceTag_2);
            
            // A tag counts as valid only when it is non-null, non-empty after trimming, and not
            // "-"; for example "  ABC12 " becomes "ABC12" and is valid, while " - " becomes "-"
            // and is not.
            boolean serviceTag_1_Boolean = (null != serviceTag_1 && (!"".equals(serviceTag_1)) && !"-".equals(serviceTag_1));
            boolean serviceTag_2_Boolean = (null != serviceTag_2 && (!"".equals(serviceTag_2)) && !"-".equals(serviceTag_2));
            
            //Both service tags are valid
            if(serviceTag_1_Boolean && serviceTag_2_Boolean) {

            	// Tags are compared case-sensitively after trimming, so "abc" and "ABC" take the
            	// differing-tag branch.
            	if(serviceTag_1.equals(serviceTag_2)) {
            		logger.log(Level.INFO, "serviceTag 1 = serviceTag 2");
        			
            		//Case 1:
            		returnDO = currentHWData;
        			//Confirms that Service Tag is Not Modified !!
            		checkWsName = false; // No need of checking Workstation Name.
            	} else {
            		logger.log(Level.INFO, "serviceTag 1 != serviceTag 2");
            		
            		// When the tags differ, the stored workstation holding the scanned tag is
            		// looked up; if none exists, checkWsName stays true and the names decide.
            		Long wsId = getWorkstationIdForServiceTag(serviceTag_2);
            		logger.log(Level.INFO, "new WS ID for Service Tag ==> "+wsId);
        			
        			//Case 2: Confirms that Service Tag is Modified !!
        			if(null != wsId) {
        				returnDO = this.getWorkstationInfo(wsId);
        				checkWsName = false; // No need of checking Workstation Name.
        			} 
            	}
            }
            
            // Reached when a tag is missing or invalid on either side, or when the scanned tag
            // belongs to no stored workstation.
            if(checkWsName) {
            	
            	//Service tag did not decide it, so check the workstation names
            	boolean wsName_1_Boolean = (null != wsName_1 && (!"".equals(wsName_1)) && !"-".equals(wsName_1));
                boolean wsName_2_Boolean = (null != wsName_2 && (!"".equals(wsName_2)) && !"-".equals(wsName_2));
                
            	//Case 3:
            	if(wsName_1_Boolean && wsName_2_Boolean) {
    	           // Equal trimmed names (case-sensitive) keep the current data; when only one of
    	           // the two names is valid, returnDO stays null.
    	           if(wsName_1.equals(wsName_2)) {
    	           logger.log(Level.INFO, "wsName 1 = wsName 2");
    	           returnDO = currentHWData;
    	           } else {
    	           logger.log(Level.INFO, "wsName 1 != wsName 2");
    	           // A differing scanned name is looked up with getWorkstationId; if no stored
    	           // workstation has it, the method returns null.
    	           Long wsId = getWorkstationId(wsName_2);
		           logger.log(Level.INFO, "new WS ID For wsName ==> "+wsId);
		           if(null != wsId) returnDO = this.getWorkstationInfo(wsId);
    	           }
    			}
            }
    	}
		return returnDO;
    }
    
    /**
     * Looks up the WORKSTATIONID whose SERVICETAG matches the given tag with comparator code 2; a
     * null tag or one that is "-" after trimming returns null without a query.
     */
    public Long getWorkstationIdForServiceTag(String serviceTag) throws Exception {
    	
    	Long wsId = null;
    	
    	if(null == serviceTag || "-".equals(serviceTag.trim())) {
    		return wsId;
    	} else {
    		wsId = (Long)this.dbUtils.getResultObject("SystemInfo", new Criteria(new Column("SystemInfo","SERVICETAG"),serviceTag,2),"WORKSTATIONID");
    	}
    	return wsId;
    }
    
    /**
     * Reconciles a scan with stored data. It picks the stored workstation to update, moves the
     * scanned rows onto that workstation's id, and works out which SoftwareInfo rows were added or
     * removed. It then deletes the stored software, applies the diff of stored against scanned
     * data, and writes the software changes to audit history. It returns the insert and delete
     * actions; null means nothing matched and nothing was written.
     */
    public Vector updateWorkstation(DataObject currentHWData, DataObject agentHWData) throws Exception
    {
    	// The stored DataObject may be replaced by another workstation's data when the scanned
    	// service tag or name belongs to a different stored workstation.
    	currentHWData = this.getWorkstationDataToUpdate(currentHWData, agentHWData);
    	if(currentHWData == null) {
    		logger.log(Level.SEVERE,"Current Data is NULL in updateWorkstation()");
    		return null; // To avoid Null Pointer.
    	}
    	
    	Row tempRow = currentHWData.getFirstRow("SystemInfo");
        Long wsId = (Long)tempRow.get("WORKSTATIONID");
        //Setting the Workstation ID.
        agentHWData = this.setWorkstationId(agentHWData,wsId,null);
        
        String serviceTag = (String)tempRow.get("SERVICETAG");
        logger.log(Level.FINE,"current ServiceTag is "+serviceTag);
        /**
         * Restoring the DB'S Service Tag Value To Resolve If Agent Discovers It As '-' 
         **/
        if(serviceTag != null && !(serviceTag.equals(""))) {
           // A stored non-empty tag overrides the scanned one, so a scan that reports "-" or
           // another value does not replace the stored tag.
           agentHWData.set("SystemInfo", "SERVICETAG", serviceTag);
        }
        // Stored software is read before the delete below; the two getSWDiff calls compare it with
        // the scanned software by SOFTWAREID.
        DataObject swInfo = this.getSoftwareForWS(wsId);
        logger.log(Level.FINE,"Existing SW data : {0} ",swInfo);
        Row row = null;
        Criteria tempCriteria = new Criteria(new Column("SoftwareInfo","WORKSTATIONID"),wsId,0);
        Iterator tempIterator = agentHWData.getRows("SoftwareInfo",tempCriteria);
        DataObject scannedSwInfo = persistenceRemote.constructDataObject();
        while(tempIterator.hasNext())
        {
            row = (Row)tempIterator.next();
            scannedSwInfo.addRow(row);
        }
        logger.log(Level.FINE,"Scanned SW data : {0} ",scannedSwInfo);
        Vector actionsVector = new Vector();
        // Scanned rows whose SOFTWAREID is missing from the stored software become inserts (code
        // 1, "Insert" in getOperationString).
        Vector added = this.getSWDiff(swInfo,scannedSwInfo);
        int length = added.size();
        for(int i = 0; i < length; i++)
        {
            row = (Row)added.get(i);
            logger.log(Level.FINE,"Software newly added : {0}",row);
            ActionInfo ai = new ActionInfo(1,row);
            actionsVector.add(ai);
        }
        // Arguments reversed: stored rows whose SOFTWAREID is missing from the scan become deletes
        // (code 3, "Delete").
        Vector deleted = this.getSWDiff(scannedSwInfo,swInfo);
        length = deleted.size();
        for(int i = 0; i < length; i++)
        {
            row = (Row)deleted.get(i);
            logger.log(Level.FINE,"Software deleted : {0}",row);
            ActionInfo ai = new ActionInfo(3,row);
            actionsVector.add(ai);
        }
        
        logger.log(Level.FINE,"Existing Object : {0}",currentHWData);
        logger.log(Level.FINE,"Scanned Object : {0}",agentHWData);
        // The update is built by diffing the possibly replaced stored DataObject against the
        // scanned one.
        DataObject updatedDO = currentHWData.diff(agentHWData);
        logger.log(Level.FINE,"Updated Object : {0}",updatedDO);
        length = actionsVector.size();
        for(int i = 0; i < length; i++)
        {
            ActionInfo ai = (ActionInfo)actionsVector.get(i);
            logger.log(Level.FINE,"Row {0}, Operation {1}",new Object[]{ai.getValue(),new Integer(ai.getOperation())});
        }
        
        logger.log(Level.FINE,"Going to delete SoftwareInfo for workstation id {0}",wsId);
        try
        {
            // Stored SoftwareInfo rows for the workstation are removed by criteria before the diff
            // is applied; any failure in either step is rethrown as is, before the audit runs.
            Criteria c = new Criteria(new Column("SoftwareInfo","WORKSTATIONID"),wsId,0);
            logger.log(Level.FINE,"Going to delete software with criteria : {0}",c);
            persistenceRemote.delete(c);
            logger.log(Level.FINE,"Going to update with updated DO : {0}",updatedDO);
            updatedDO = persistenceRemote.update(updatedDO);
        }
        catch(Exception ee)
        {
            throw ee;
        }
        try
        {
            // An audit failure is logged only, so the hardware and software update already written
            // stays in place.
            handleHistoryAudit(wsId, actionsVector);
        }
        catch(Exception auditE)
        {
            String message = "Exception while adding audit history for the workstation with id : "+wsId;
            logger.log(Level.SEVERE,message,auditE);
        }
        // The returned Vector holds only SoftwareInfo actions, never hardware changes.
        return actionsVector;
      }
    
    /**
     * Writes one audit entry for a set of row actions: a single AuditHistory row for the
     * workstation, plus SwAuditHistory rows for software and HwAuditHistory rows grouped under
     * AuditGroup rows for other tables; all of them go into one DataObject that is added with one
     * call at the end.
     */
    public void handleHistoryAudit(Long wsId,Vector actionsVector) throws Exception
    {
        logger.log(Level.FINE,"Going to register history of the Audit.");
        // A null Vector writes nothing, while an empty one still adds the bare AuditHistory row.
        if(actionsVector == null)
        {
            return ;
        }
        
        String historyTableName = "AuditHistory";
        DataObject auditDO = persistenceRemote.constructDataObject();
        Row historyRow = new Row(historyTableName);
        long auditTime = System.currentTimeMillis();
        historyRow.set(this.idColumn,wsId);                
        historyRow.set("AUDITTIME",new Long(auditTime));
        auditDO.addRow(historyRow);
        // The AUDITID value is read from the unsaved history row and copied into each child row,
        // which relies on all rows being added together by the final add call.
        Object auditId = historyRow.get("AUDITID");
        
        int length = actionsVector.size();
        for(int i = 0; i < length; i++)
        {
            ActionInfo ai = (ActionInfo)actionsVector.get(i);
            Row row = ai.getValue();
            int operation = ai.getOperation();
            String tableName = row.getTableName();
            // UnInsSoftwareInfo rows are not audited.
            if(tableName.equals("UnInsSoftwareInfo"))
            {
                continue;
            }
            else if(tableName.equals("SoftwareInfo"))
            {
                // Software actions store the operation code plus SOFTWAREID, LOCATION, FILESIZE
                // and FILECREATEDTIME, each copied only when the source value is non-null.
                Row swRow = new Row("SwAuditHistory");
                swRow.set("AUDITID",auditId);
                String tempStr = null;
                Long swId = (Long)row.get("SOFTWAREID");
                if(swId != null)
                {
                    swRow.set("SOFTWAREID",swId);
                }
                tempStr = (String)row.get("LOCATION");
                if(tempStr != null)
                {
                    swRow.set("LOCATION",tempStr);
                }
                tempStr = (String)row.get("FILESIZE");
                if(tempStr != null)
                {
                    swRow.set("FILESIZE",tempStr);
                }
                tempStr = (String)row.get("FILECREATEDTIME");
                if(tempStr != null)
                {
                    swRow.set("FILECREATEDTIME",tempStr);
                }
                swRow.set("OPERATION",new Integer(operation));
                logger.log(Level.FINE,"Going to add the SW row into Audit History : {0}",swRow);
                auditDO.addRow(swRow);
            }
            else if(operation == 2)
            {
                // For updates (code 2) only changed columns are recorded, each with its original
                // value, under one new AuditGroup per row; a row with no changed-column list
                // records nothing.
                List colIndices = row.getChangedColumnIndices();
                List columnList = row.getColumns();
                if(colIndices != null)
                {
                    int length1 = colIndices.size();
                    Row groupRow = new Row("AuditGroup");
                    Object groupId = groupRow.get("AUDITGROUPID");
                    auditDO.addRow(groupRow);                    
                    for(int j = 0; j < length1; j++)
                    {
                        Integer integer = (Integer)colIndices.get(j);
                        Object oldValueObj = row.getOriginalValue(integer.intValue());
                        Row hwRow = new Row("HwAuditHistory");
                        hwRow.set("AUDITID",auditId);
                        hwRow.set("GROUPID",groupId);
                        hwRow.set("TABLENAME",tableName);
                        // Changed-column indices are one-based while the columns list is
                        // zero-based, so index 3 reads columnList.get(2).
                        hwRow.set("COLUMNNAME",columnList.get((integer.intValue() - 1)));
                        hwRow.set("COLUMNVALUE",oldValueObj);
                        hwRow.set("OPERATION",new Integer(2));
                        logger.log(Level.FINE,"Going to add the HW row into Audit History : {0}",hwRow);
                        auditDO.addRow(hwRow);
                    }
                }
            }
            else if((operation == 1) || (operation == 3))
            {
                // For inserts and deletes (codes 1 and 3) every column of the row is recorded with
                // its current value, one HwAuditHistory row per column under a new AuditGroup.
                List columnsList = row.getColumns();
                int length1 = columnsList.size();
                Row groupRow = new Row("AuditGroup");
                Object groupId = groupRow.get("AUDITGROUPID");
                auditDO.addRow(groupRow);                
                for(int j = 0; j < length1; j++)
                {
                    String columnName = (String)columnsList.get(j);
                    Object columnValue = row.get(columnName);
                    Row hwRow = new Row("HwAuditHistory");
                    hwRow.set("AUDITID",auditId);
                    hwRow.set("GROUPID",groupId);
                    hwRow.set("TABLENAME",tableName);
                    hwRow.set("COLUMNNAME",columnName);
                    hwRow.set("COLUMNVALUE",columnValue);
                    hwRow.set("OPERATION",new Integer(operation));
                    logger.log(Level.FINE,"Going to add the HW row into Audit History : {0}",hwRow);
                    auditDO.addRow(hwRow);
                }
            }
            else
            {
                 // Any other operation code is logged and skipped, so it leaves no audit row.
                 logger.log(Level.INFO,"Unexpected operation id is received : {0}",new Integer(operation));
            }
        }        
        logger.log(Level.FINE,"Going to add Audit History : {0}",auditDO);
        persistenceRemote.add(auditDO);
    }
    
    /**
     * Returns the SoftwareInfo rows of d2 whose SOFTWAREID has no row in d1; for example, stored
     * ids {5,7} and scanned ids {7,9} give {9} when called as (stored, scanned) and {5} when
     * called as (scanned, stored).
     */
    private Vector getSWDiff(DataObject d1, DataObject d2) throws Exception
    {
        String swTable = "SoftwareInfo";
        Iterator iterator = d2.getRows(swTable);
        Column column1 = new Column(swTable,"SOFTWAREID");
        Vector returnVector = new Vector();
        while(iterator.hasNext())
        {
            Row row = (Row)iterator.next();            
            Long swId = (Long)row.get("SOFTWAREID");
            Criteria c1 = new Criteria(column1,swId,0);
            Iterator resultIterator = d1.getRows(swTable,c1);
            boolean available = false;
            if(resultIterator.hasNext())
            {
                available = true;
            }
            if(!available)
            {
                returnVector.add(row);
            }            
        }
        return returnVector;
    }
    
    /**
     * Loads one workstation's SystemInfo row with its hardware and network tables through three
     * getHWInfo queries and merges them into the first result; each query repeats the SystemInfo
     * base, so the merged DataObject holds that row from every part.
     */
    public DataObject getWorkstationInfo(Long wsId) throws Exception
    { 
        String[] tableArray = new String[]{"SystemInfoDomain","OsInfo","MemoryInfo","ProcessorInfo","KeyboardInfo","MonitorInfo","MouseInfo","NetworkDomainInfo","SoundCardInfo","DriveInfo","HardDiskInfo","MultiMediaInfo"};
        DataObject dObject  = this.getHWInfo(tableArray,wsId);
        String[] tableArray_2 = new String[]{"PhysicalDriveInfo","PortInfo","UsbInfo"};
        DataObject dObject_2 = this.getHWInfo(tableArray_2,wsId);
        dObject.merge(dObject_2);
        String[] tableArray_3 = new String[]{"NetworkInfo","NetworkDomainInfo","NetworkDnsInfo","PrinterInfo"};
        DataObject dObject_3 = this.getHWInfo(tableArray_3,wsId);
        dObject.merge(dObject_3);
        return dObject;
    }

    
    /**
     * Selects SystemInfo plus every column of each listed table, each joined on WORKSTATIONID,
     * limited to one workstation id.
     */
    DataObject getHWInfo(String[] tableArray,Long wsId) throws Exception
    {
        String baseTableName = "SystemInfo";
        SelectQuery sq = new SelectQueryImpl(new Table(baseTableName));
        sq.addSelectColumn(new Column("SystemInfo","*"));
        String[] baseColumn = {"WORKSTATIONID"};
        
        for(int i = 0; i < tableArray.length; i++)
        {
            String table = tableArray[i];
            sq.addSelectColumn(new Column(table,"*"));
            // The join base is the baseTable field and the select base is the local name; both
            // currently hold SystemInfo, so changing only one would make them disagree.
            Join j = new Join(baseTable,table,baseColumn,baseColumn,1);
            sq.addJoin(j);
        }
        Criteria c = new Criteria(new Column(baseTableName,"WORKSTATIONID"),wsId,0);
        sq.setCriteria(c);
        DataObject resultDO  =persistenceRemote.get(sq);
        return resultDO;
    }

    /**
     * Delegates to NodeDiscovery with the credentials collected by the caller; failures arrive as
     * the exceptions that rediscoverWorkstations sorts by error code.
     */
    public DataObject discoverNode(String node,String domainName, String loginName,String password) throws Exception
    {
        DataObject dObject = NodeDiscovery.getInstance().discoverNode(node,domainName,loginName,password);
        logger.log(Level.FINE,"Hardware, Software data obtained from workstation : {0}",dObject);
        return dObject;
    }
    
    /**
     * Converts the string ids with new Long, so a non-numeric id throws before anything is
     * updated; null or empty input returns null.
     */
    public DataObject updateSWList(String[] swIdArg,boolean start) throws Exception
    {
        if((swIdArg == null) || (swIdArg.length == 0))
        {
            return null;
        }
        Long[] swIdList = new Long[swIdArg.length];
        for(int i = 0; i < swIdArg.length; i++)
        {
            swIdList[i] = new Long(swIdArg[i]);
        }
        return updateSWList(swIdList,start);
    }
    
    /**
     * Sets CURRENTLYMETERED to start on every SoftwareList row whose SOFTWAREID is in swIdArg,
     * read with one OR criteria and written with one update; returns the updated rows, or null for
     * null or empty input.
     */
    public DataObject updateSWList(Long[] swIdArg,boolean start) throws Exception
    {
        if((swIdArg == null) || (swIdArg.length == 0))
        {
            return null;
        }
        Criteria c = null;
        for(int i = 0; i < swIdArg.length; i++)
        {
            Criteria tempC = new Criteria(new Column("SoftwareList","SOFTWAREID"),swIdArg[i],0);
            if(c == null)
            {
                c = tempC;
            }
            else
            {
                c = c.or(tempC);
            }
        }
        logger.log(Level.FINE,"Going to fetch data matching the criteria : {0}",c);
        DataObject dObject = persistenceRemote.get("SoftwareList",c);
        dObject.set("SoftwareList","CURRENTLYMETERED",new Boolean(start));
        dObject = persistenceRemote.update(dObject);        
        return dObject;
    }
    
    /**
     * Parses each id with new Long, so one bad entry throws before the Long[] overload is reached;
     * null or empty input returns at once.
     */
    public void handleSWMeter(String[] sw) throws Exception
    {
        if((sw == null) || (sw.length == 0))
        {
            return;
        }
        Long[] swId = new Long[sw.length];
        for(int i = 0; i < sw.length; i++)
        {
            swId[i] = new Long(sw[i]);
        }
        handleSWMeter(swId);
    }
    
    public void handleSWMeter(Long[] sw) throws Exception
    {
    }
    
    public void startSWMeter(String wsName) throws Exception
    {
    }
    
    /**
     * Collects metering data from each selected workstation over SNMP, stores the raw
     * SWMeterHistory rows, and adds each run's duration to the cumulative SWMeter row for that
     * software and workstation.
     */
    public void getSWMeter(List criteria) throws Exception
    {
        //it will read workstation-wise in the db
        logger.log(Level.FINE,"Software Metering data fetching invoked.");
        
        Criteria c = null;
        Criteria swC = null;
        
        String tableName = "SystemInfo";
        String cumulativeTableName = "SWMeter";
        
        // The list holds workstation ids; the same ids build two OR criteria, one for SystemInfo
        // and one for SWMeter, and a null list leaves both criteria null for the reads below.
        if(criteria != null)
        {
            int length = criteria.size();
            Column column = new Column(tableName,"WORKSTATIONID");
            Column column1 = new Column(cumulativeTableName,"WORKSTATIONID");
            for(int i = 0; i < length; i++)
            {
                Long wsId = (Long)criteria.get(i);
                Criteria c1 = new Criteria(column,wsId,0);
                if(c == null)
                {
                    c = c1;
                }
                else
                {
                    c = c.or(c1);
                }
                
                Criteria swC1 = new Criteria(column1,wsId,0);
                if(swC == null)
                {
                    swC = swC1;
                }
                else
                {
                    swC = swC.or(swC1);
                }
            }
        }
        DataObject dObject = persistenceRemote.get(tableName,c);
        Iterator iterator = dObject.getRows(tableName);
        
        SnmpDataFetcher sdf = SnmpDataFetcher.getInstance();
        // The fetcher is initialised with the agent port before the loop because each getSWMeter
        // call below goes through it.
        sdf.init(NetworkDiscoveryThread.AGENTPORT);
        
        // Cumulative rows are read once up front and changed in memory; all changes are written by
        // the single update after the loop.
        DataObject cumulativeDO = persistenceRemote.get(cumulativeTableName,swC);
        
        while(iterator.hasNext())
        {
            Row row = (Row)iterator.next();
            String wsName = (String)row.get("WORKSTATIONNAME");
            Long wsId = (Long)row.get("WORKSTATIONID");
            logger.log(Level.FINE,"Software Metering data fetching invoked for {0}",wsName);
            
            DataObject tempDO = null;
            try
            {
                // A workstation that fails with ServiceDeskException or returns no data is skipped
                // without a log entry.
                tempDO = sdf.getSWMeter(wsName);
            }
            catch(ServiceDeskException ae)
            {
                continue;
            }
            if(tempDO.isEmpty())
            {
                continue;
            }
            
            String historyTableName = "SWMeterHistory";            
            // Every history row gets this workstation id before the add; the add's result is
            // iterated so the totals use the stored rows.
            tempDO.set(historyTableName,"WORKSTATIONID",wsId);
            tempDO = persistenceRemote.add(tempDO);
            Iterator tempIterator = tempDO.getRows(historyTableName);
            while(tempIterator.hasNext())
            {
                Row tempRow = (Row)tempIterator.next();
                
                Long swId = (Long)tempRow.get("SOFTWAREID");
                Long startTime = (Long)tempRow.get("SWSTARTTIME");
                Long endTime = (Long)tempRow.get("SWENDTIME");
                // Duration of one run: SWSTARTTIME 1,000 and SWENDTIME 61,000 add 60,000 to the
                // total.
                long time = (endTime.longValue() - startTime.longValue());
                
                c = new Criteria(new Column(cumulativeTableName,"SOFTWAREID"),swId,0);
                Criteria c1 = new Criteria(new Column(cumulativeTableName,"WORKSTATIONID"),wsId,0);
                c = c.and(c1);
        
                // Finds the cumulative row for this software and workstation among those loaded at
                // the start.
                Iterator localIterator = cumulativeDO.getRows(cumulativeTableName,c);
                
                if(localIterator.hasNext())
                {
                    Row meterRow = (Row)localIterator.next();
                    
                    Long cumulativeTime = (Long)meterRow.get("SWMETER");
                    long currentValue = cumulativeTime.longValue();
                    // An existing total is increased in place, for example 120,000 + 60,000 =
                    // 180,000.
                    cumulativeTime = new Long((currentValue + time));
                    meterRow.set("SWMETER",cumulativeTime);
                    cumulativeDO.updateRow(meterRow);
                }
                else
                {
                    // With no existing total a new SWMeter row is created holding just this run's
                    // duration.
                    Row meterRow = new Row(cumulativeTableName);
                    meterRow.set("SOFTWAREID",swId);
                    meterRow.set("WORKSTATIONID",wsId);
                    meterRow.set("SWMETER",new Long(time));
                    cumulativeDO.addRow(meterRow);
                }
            }  
        }
        logger.log(Level.FINE,"The DB is going to be updated with SW metering : {0}",cumulativeDO);
        persistenceRemote.update(cumulativeDO);
    }
    
    /**
     * Sets SOFTWARETYPEID to swType on each listed SoftwareList row, one read and one update per
     * id rather than a single batch; null or empty input does nothing.
     */
    public void handleSWTypeChange(Integer swType, Integer[] swList) throws Exception
    {
        logger.log(Level.FINE,"Going to change the SW type to {0}",swType);
        if((swList == null) || (swList.length == 0 ))
        {
            return ;
        }
        Criteria c = null;
        DataObject dObject ;
        String tableName = "SoftwareList";
        for(int i = 0; i < swList.length; i++)
        {
            Integer integer = swList[i];
            Criteria c1 = new Criteria(new Column(tableName,"SOFTWAREID"),integer,0);
            // c is replaced on each pass rather than OR-combined, so each read returns only the
            // current id's row.
            c = c1;
            logger.log(Level.FINE,"Criteria to be set for fetching the SoftwareList : {0}",c);
            dObject = persistenceRemote.get(tableName,c);
            dObject.set(tableName,"SOFTWARETYPEID",swType);
            logger.log(Level.FINE,"SW type updated DO : {0}",dObject);
            persistenceRemote.update(dObject);
        }
        
    }
    
    /**
     * Reads the SystemUserInfo personality for the workstation through a SystemInfo row that
     * carries only the WORKSTATIONID.
     */
    public DataObject getUserInfoForWS(Long wsId) throws Exception
    {
        Row row = new Row("SystemInfo");
        row.set("WORKSTATIONID",wsId);        
        DataObject dObject = persistenceRemote.getForPersonality("SystemUserInfo",row);
        return dObject;
        
    }
    
    /**
     * Returns only ids: the workstation's SystemInfo id and its SystemInfoOwner link
     * (WORKSTATIONOWNERID), joined on WORKSTATIONID.
     */
    public DataObject getTrimmedOwnerInfoForWS(Long wsId) throws Exception
    {
        String tableName = "SystemInfo";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addSelectColumn(new Column("SystemInfo","WORKSTATIONID"));
        sq.addSelectColumn(new Column("SystemInfoOwner","WORKSTATIONID"));
        sq.addSelectColumn(new Column("SystemInfoOwner","WORKSTATIONOWNERID"));

        String[] baseTable1 = {"WORKSTATIONID"};
        String[] derivedTable1 = {"WORKSTATIONID"};
        Join ownerJoin = new Join("SystemInfo","SystemInfoOwner",baseTable1,derivedTable1,1);
        sq.addJoin(ownerJoin);
        Criteria c = new Criteria(new Column(tableName,"WORKSTATIONID"),wsId,0);
        sq.setCriteria(c);
        DataObject dObject = persistenceRemote.get(sq);
        logger.log(Level.FINE,"User, department information for the workstation : {0}",dObject);
        return dObject;
    }
    
    /**
     * Reads a user's id and first name with e-mail addresses, joining AaaUser to
     * AaaUserContactInfo on USER_ID and then to AaaContactInfo on CONTACTINFO_ID.
     */
    public DataObject getUserInfo(Long userId) throws Exception
    {
        String tableName = "AaaUser";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addSelectColumn(new Column(tableName,"USER_ID"));
        sq.addSelectColumn(new Column(tableName,"FIRST_NAME"));
        sq.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
        sq.addSelectColumn(new Column("AaaContactInfo","EMAILID"));
        sq.addSelectColumn(new Column("AaaUserContactInfo","CONTACTINFO_ID"));
        
        String[] baseTable = {"USER_ID"};
        Join j1 = new Join(tableName,"AaaUserContactInfo",baseTable,baseTable,1);
        sq.addJoin(j1);
        
        baseTable = new String[] {"CONTACTINFO_ID"};
        Join j2 = new Join("AaaUserContactInfo","AaaContactInfo",baseTable,baseTable,1);
        sq.addJoin(j2);
        
        Criteria c = new Criteria(new Column("AaaUser","USER_ID"),userId,0);
        sq.setCriteria(c);
        DataObject dObject = persistenceRemote.get(sq);
        return dObject;
        
    }
    
    /**
     * Gives the label for the operation codes used in ActionInfo and the audit rows: 1 Insert, 2
     * Update, 3 Delete; any other value gives "UnKnown Operation".
     */
    public String getOperationString(int operation)
    {
        String returnStr = null;
        if(operation == 1)
        {
            returnStr = "Insert";
        }
        else if(operation == 3)
        {
            returnStr = "Delete";
        }
        else if(operation == 2)
        {
            returnStr = "Update";
        }
        else
        {
            returnStr = "UnKnown Operation";
        }
        return returnStr;
    }
    
    /**
     * Prefixes the message with the bundle text for sdp.success; if the bundle lookup fails the
     * trace is printed and the message is set without a prefix.
     */
    public static void addSuccessMessage(HttpServletRequest request, String message)
    {
        try
        {
            message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.success")+message;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        request.setAttribute("operation_success",message);
    }
    
    /**
     * Same as addSuccessMessage with the sdp.failure prefix and the operation_failed attribute,
     * and the final message is also logged.
     */
    public static void addFailureMessage(HttpServletRequest request, String message)
    {
        try
        {
            message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.failure")+message;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        request.setAttribute("operation_failed",message);
        logger.log(Level.SEVERE,message);
    }
    
    /**
     * Same pattern with the sdp.info prefix and the operation_info attribute.
     */
    public static void addInfoMessage(HttpServletRequest request, String message)
    {
        try
        {
            message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.info")+message;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        request.setAttribute("operation_info",message);
    }
    
    /**
     * Resolves a node to a workstation id, first by WORKSTATIONNAME and then by
     * NetworkInfo.IPADDRESS, so the same call accepts a host name or an IP address; null when
     * neither matches, and the first matching row is used.
     */
    public Long getWSId(String nodeName) throws Exception
    {
        Criteria c = new Criteria(new Column("SystemInfo","WORKSTATIONNAME"),nodeName,2,false);
        DataObject dObject = this.persistenceRemote.get("SystemInfo",c);
        Long id = null;
        if(dObject.isEmpty())
        {
            c = new Criteria(new Column("NetworkInfo","IPADDRESS"),nodeName,2);
            dObject = this.persistenceRemote.get("NetworkInfo",c);
            if(dObject.isEmpty())
            {
                return id;
            }
            id = (Long)dObject.getFirstRow("NetworkInfo").get("WORKSTATIONID");
        }
        else
        {
            id =(Long) dObject.getFirstRow("SystemInfo").get("WORKSTATIONID");
        }
        return id;
    }
    /**
     * Builds the shared domain query: DomainInfo joined to SDActiveDirectoryInfo (DOMAINID to
     * DOMAIN_ID), to DomainLoginInfo on DOMAINID, and from the login row to PasswordInfo on
     * PASSWORDID; callers add their own criteria.
     */
    public SelectQuery getDomainInfoQuery() throws Exception
    {
        String tableName = "DomainInfo";
        String tableName1 = "SDActiveDirectoryInfo";
        String tableName2 = "DomainLoginInfo";
        String tableName3 = "PasswordInfo";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addSelectColumn(new Column(tableName,"DOMAINID"));
        sq.addSelectColumn(new Column(tableName,"COMMENTS"));
        sq.addSelectColumn(new Column(tableName,"DOMAINNAME"));
        sq.addSelectColumn(new Column(tableName,"DISCOVERYSTATUS"));
        sq.addSelectColumn(new Column(tableName,"ISPUBLIC"));
        sq.addSelectColumn(new Column(tableName1,"AD_ID"));
        sq.addSelectColumn(new Column(tableName1,"DOMAIN_ID"));
        sq.addSelectColumn(new Column(tableName1,"SERVER_NAME"));
        sq.addSelectColumn(new Column(tableName2,"DOMAINID"));
        sq.addSelectColumn(new Column(tableName2,"DOMAINLOGINNAME"));
        sq.addSelectColumn(new Column(tableName2,"PASSWORDID"));
        sq.addSelectColumn(new Column(tableName3,"PASSWORDID"));
        sq.addSelectColumn(new Column(tableName3,"DOMAINPASSWORD"));
        String[] baseColumns = {"DOMAINID"};
        String[] referenceColumns = {"DOMAIN_ID"};
        Join j1 = new Join(tableName,tableName1,baseColumns,referenceColumns,1);
        sq.addJoin(j1);
        
        Join j2 = new Join(tableName,tableName2,baseColumns,baseColumns,1);
        sq.addJoin(j2);
        
        baseColumns = new String[] {"PASSWORDID"};
        Join j3 = new Join(tableName2,tableName3,baseColumns,baseColumns,1);
        sq.addJoin(j3);
        return sq;
    }
    /**
     * A null id sets no criteria, so every domain is returned; getAllDomainInfo relies on this.
     */
    public DataObject getDomainInfo(Long id) throws Exception
    {
        SelectQuery sq = getDomainInfoQuery();
        if(id != null)
        {
            Criteria c = new Criteria(new Column("DomainInfo","DOMAINID"),id,0);
            sq.setCriteria(c);
        }
        logger.log(Level.FINE,"SelectQuery to fetch domain details : {0}",sq);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"Details of the domain : {0}",dObject);
        return dObject;
    }
    /**
     * Looks up by DOMAINNAME with comparator code 2 and false as the fourth argument; a null name
     * reads every domain.
     */
    public DataObject getDomainInfo(String domainName) throws Exception
    {
        SelectQuery sq = getDomainInfoQuery();
        if(domainName != null)
        {
            Criteria c = new Criteria(new Column("DomainInfo","DOMAINNAME"),domainName,2,false);
            sq.setCriteria(c);
        }
        logger.log(Level.FINE,"SelectQuery to fetch domain details : {0}",sq);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"Details of the domain : {0}",dObject);
        return dObject;
    }
    
    /**
     * Builds a name-sorted map from domain name to a form whose id holds the login name and whose
     * name holds the decoded password; domains without a login row keep an empty form.
     */
    public TreeMap getAllDomainInfo() throws Exception
    {
        Long id = null;
        DataObject dObject = getDomainInfo(id);
        logger.log(Level.FINE,"Domain info : {0}",dObject);
        TreeMap tm = new TreeMap(new AlphabeticSortImpl());
        if(dObject.isEmpty())
        {
            return tm;
        }
        Iterator domains = dObject.getRows("DomainInfo");
        while(domains.hasNext())
        {
            Row row = (Row)domains.next();
            String domainName = (String)row.get("DOMAINNAME");
            Long domainId =(Long) row.get("DOMAINID");
            CommonListForm clf = new CommonListForm();
            try
            {
                // getFirstRow with the domain row picks the login row for that domain; a missing
                // row throws DataAccessException, caught below, so the domain is still listed.
                Row loginRow =dObject.getFirstRow("DomainLoginInfo", row);
                String loginName =(String) loginRow.get("DOMAINLOGINNAME");
                clf.setId(loginName);
                Integer passwordId = (Integer)loginRow.get("PASSWORDID");
                Row passRow = new Row("PasswordInfo");
                passRow.set("PASSWORDID",passwordId);
                try{
                    // A missing password row is only logged, and passRow stays the unsaved row
                    // created just above.
                    passRow = dObject.getFirstRow("PasswordInfo",passRow);
                }catch(DataAccessException dae1){
                    logger.log(Level.SEVERE,"No password row present for the domain : {0}",domainName);                		
                }
                String password =Encoder.convertFromBase((String) passRow.get("DOMAINPASSWORD"));
                clf.setName(password);
            }
            catch(DataAccessException dae)
            {
                logger.log(Level.SEVERE,"No login row present for the domain : {0}",domainName);
            }
            // Entries are keyed by domain name with AlphabeticSortImpl as the map's ordering.
            tm.put(domainName,clf);
        }
        
        return tm;
    }
    
    /**
     * Lists only domains whose ISPUBLIC is true, as a name-sorted map whose forms carry no login
     * data.
     */
    public TreeMap getAllDomainForLogin() throws Exception
    {
        Integer id = null;
        String tableName = "DomainInfo";
        String tableName1 = "SDActiveDirectoryInfo";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addSelectColumn(new Column(tableName,"DOMAINID"));
        sq.addSelectColumn(new Column(tableName,"DOMAINNAME"));
        
        Boolean isPublic = new Boolean(true);
        Criteria c = new Criteria(new Column("DomainInfo","ISPUBLIC"),isPublic,0);
        sq.setCriteria(c);
        logger.log(Level.FINE,"SelectQuery to fetch domain details : {0}",sq);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"Details of the domain : {0}",dObject);
        TreeMap tm = new TreeMap(new AlphabeticSortImpl());
        if(dObject.isEmpty())
        {
            return tm;
        }
        Iterator domains = dObject.getRows("DomainInfo");
        while(domains.hasNext())
        {
            Row row = (Row)domains.next();
            String domainName = (String)row.get("DOMAINNAME");
            Long domainId =(Long) row.get("DOMAINID");
            CommonListForm clf = new CommonListForm();
            
            tm.put(domainName,clf);
        }
        
        return tm;
    }
    
    /**
     * Reads DomainInfo rows compared against domainId with comparator code 1.
     */
    public DataObject getOtherDomains(Integer domainId) throws Exception
    {
        Criteria c = new Criteria(new Column("DomainInfo","DOMAINID"),domainId,1);
        DataObject dObject= ResourcesUtil.getInstance().getPersistenceRemote().get("DomainInfo",c);
        logger.log(Level.FINE,"Other domains : {0}",dObject);
        return dObject;
    }
    
    /**
     * Reads one network's configuration, login name and password through getNetworkInfoQuery,
     * selected by NETWORKID.
     */
    public DataObject getNetworkInfo(Integer id) throws Exception
    {
        SelectQuery sq = this.getNetworkInfoQuery();
        Criteria c = new Criteria(new Column("DiscoveryConfiguration","NETWORKID"),id,0);
        sq.setCriteria(c);
        logger.log(Level.FINE,"SelectQuery to fetch network details : {0}",sq);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"Details of the network : {0}",dObject);
        return dObject;
    }
    
    /**
     * Same query selected by NETWORKADDRESS with comparator code 2; scanWorkstation uses this with
     * the stored NETWORK value.
     */
    public DataObject getNetworkInfo(String netAdd) throws Exception
    {
        SelectQuery sq = this.getNetworkInfoQuery();
        Criteria c = new Criteria(new Column("DiscoveryConfiguration","NETWORKADDRESS"),netAdd,2);
        sq.setCriteria(c);
        logger.log(Level.FINE,"SelectQuery to fetch network details : {0}",sq);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"Details of the network : {0}",dObject);
        return dObject;
    }
    
    /**
     * Builds the shared network query: DiscoveryConfiguration joined to NetworkLoginInfo on
     * NETWORKID, then to PasswordInfo on PASSWORDID.
     */
    public SelectQuery getNetworkInfoQuery() throws Exception
    {
        String tableName = "DiscoveryConfiguration";
        String tableName1 = "NetworkLoginInfo";
        String tableName2 = "PasswordInfo";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addSelectColumn(new Column(tableName,"NETWORKID"));
        sq.addSelectColumn(new Column(tableName,"DESCRIPTION"));
        sq.addSelectColumn(new Column(tableName,"NETWORKADDRESS"));
        sq.addSelectColumn(new Column(tableName1,"NETWORKID"));
        sq.addSelectColumn(new Column(tableName1,"NETWORKLOGINNAME"));
        sq.addSelectColumn(new Column(tableName2,"PASSWORDID"));
        sq.addSelectColumn(new Column(tableName2,"DOMAINPASSWORD"));
        String[] baseColumns = {"NETWORKID"};
        String[] derivedColumns = {"NETWORKID"};
        Join j1 = new Join(tableName,tableName1,baseColumns,derivedColumns,1);
        sq.addJoin(j1);
        
        baseColumns = new String[] {"PASSWORDID"};
        derivedColumns = new String[] {"PASSWORDID"};
        Join j2 = new Join(tableName1,tableName2,baseColumns,derivedColumns,1);
        sq.addJoin(j2);
        
        return sq;
    }
    /**
     * Deletes the listed DomainInfo rows with one OR criteria; null or empty input returns before
     * delete is called, and list entries must be Integer.
     */
    public void deleteDomains(List list) throws Exception
    {
        if(list == null || list.size() == 0)
        {
            return ;
        }
        Criteria c = null;
        for(int i = 0; i < list.size(); i++)
        {
            Integer domainId = (Integer)list.get(i);
            Criteria c1 = new Criteria(new Column("DomainInfo","DOMAINID"),domainId,0);
            if(c == null)
            {
                c = c1;
            }
            else
            {
                c = c.or(c1);
            }
        }
        ResourcesUtil.getInstance().getPersistenceRemote().delete(c);
        
    }
    
    /**
     * Same pattern for DiscoveryConfiguration rows by NETWORKID.
     */
    public void deleteNetworks(List list) throws Exception
    {
        if(list == null || list.size() == 0)
        {
            return ;
        }
        Criteria c = null;
        for(int i = 0; i < list.size(); i++)
        {
            Integer networkId = (Integer)list.get(i);
            Criteria c1 = new Criteria(new Column("DiscoveryConfiguration","NETWORKID"),networkId,0);
            if(c == null)
            {
                c = c1;
            }
            else
            {
                c = c.or(c1);
            }
        }
        ResourcesUtil.getInstance().getPersistenceRemote().delete(c);
    }
    
    /**
     * Returns every AuditHistory row of the workstation, sorted on AUDITID with the sort flag
     * false.
     */
    public DataObject getAuditHistory(Long wsId) throws Exception
    {
        String tableName = "AuditHistory";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addSelectColumn(new Column(tableName,"*"));
        sq.addSortColumn(new SortColumn(new Column(tableName,"AUDITID"),false));
        Criteria c = new Criteria(new Column(tableName,"WORKSTATIONID"),wsId,0);
        sq.setCriteria(c);
        DataObject dObject = persistenceRemote.get(sq);
        return dObject;
    }
    
    /**
     * Same rows joined to their SwAuditHistory entries and software names through SOFTWAREID,
     * sorted first on AUDITID and then on OPERATION, both with the flag false.
     */
    public DataObject getCompleteAuditHistory(Long wsId) throws Exception
    {
        String tableName = "AuditHistory";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName));
        sq.addSelectColumn(new Column(tableName,"*"));
        sq.addSelectColumn(new Column("SwAuditHistory","SWAUDITID"));
        sq.addSelectColumn(new Column("SwAuditHistory","AUDITID"));
        sq.addSelectColumn(new Column("SwAuditHistory","OPERATION"));
        sq.addSelectColumn(new Column("SwAuditHistory","SOFTWAREID"));
        sq.addSelectColumn(new Column("SoftwareList","SOFTWAREID"));
        sq.addSelectColumn(new Column("SoftwareList","SOFTWARENAME"));
        sq.addSortColumn(new SortColumn(new Column(tableName,"AUDITID"),false));
        sq.addSortColumn(new SortColumn(new Column("SwAuditHistory","OPERATION"),false));
        
        String base[] = {"AUDITID"};
        String derived[] = {"AUDITID"};
        Join j1 = new Join("AuditHistory","SwAuditHistory",base,derived,1);
        sq.addJoin(j1);
        
        base = new String[] {"SOFTWAREID"};
        derived = new String[] {"SOFTWAREID"};
        Join j2 = new Join("SwAuditHistory","SoftwareList",base,derived,1);
        sq.addJoin(j2);
        
        Criteria c = new Criteria(new Column(tableName,"WORKSTATIONID"),wsId,0);
        sq.setCriteria(c);
        DataObject dObject = persistenceRemote.get(sq);
        return dObject;
    }
    
    /**
     * Finds assets for a software: AssetDetails whose component name equals the software's
     * SOFTWARENAME, restricted to those with no AssetOwner row.
     */
    public DataObject getAvailableSoftwareLicenses(Long swId) throws Exception
    {
        SelectQuery sq = new SelectQueryImpl(new Table("AssetDetails"));
        sq.addSelectColumn(new Column("AssetDetails","ASSETID"));
        String base[] = {"COMPONENTID"};
        String derived[] = {"COMPONENTID"};
        Join j1 = new Join("AssetDetails","ComponentDefinition",base,derived,1);
        sq.addJoin(j1);
        
        base = new String[] {"COMPONENTNAME"};
        derived = new String[] {"SOFTWARENAME"};
        Join j2 = new Join("ComponentDefinition","SoftwareList",base,derived,2);
        sq.addJoin(j2);
        
        base = new String[] {"ASSETID"};
        derived = new String[] {"ASSETID"};
        Join j3 = new Join("AssetDetails","AssetOwner",base,derived,1);
        sq.addJoin(j3);

        Criteria c = new Criteria(new Column("SoftwareList","SOFTWAREID"),swId,0);
        Criteria c1 = new Criteria(new Column("AssetOwner","ASSETID"),null,0);
        c = c.and(c1);
        
        sq.setCriteria(c);
        logger.log(Level.INFO,"Query framed to fetch available sw licenses : {0}",sq);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.INFO,"Available sw licenses : {0}",dObject);
        return dObject;
    }
    
    /**
     * Builds a summary of one software: name, type, version, installed count from SoftwareInfo
     * rows, and purchased count from assets whose component name equals the software name; throws
     * ServiceDeskException when no SoftwareList row exists.
     */
    public Properties getSoftwareCount(Long swId)throws Exception
    {
        SelectQuery sq = new SelectQueryImpl(new Table("SoftwareList"));
        sq.addSelectColumn(new Column("SoftwareList","SOFTWARENAME"));
        sq.addSelectColumn(new Column("SoftwareList","SOFTWAREID"));
        sq.addSelectColumn(new Column("SoftwareList","SOFTWARENAME"));
        sq.addSelectColumn(new Column("SoftwareList","PRODUCTVERSION"));
        sq.addSelectColumn(new Column("SoftwareType","SOFTWARETYPEID"));
        sq.addSelectColumn(new Column("SoftwareType","SOFTWARETYPE"));
        sq.addSelectColumn(new Column("SoftwareInfo","SOFTWAREINFOID"));
        Criteria c = new Criteria(new Column("SoftwareList","SOFTWAREID"),swId,0);
        sq.setCriteria(c);
        
        String base[] = {"SOFTWAREID"};
        Join j0 = new Join("SoftwareList","SoftwareInfo",base,base,1);
        sq.addJoin(j0);
        
        base = new String[] {"SOFTWARETYPEID"};
        Join j1 = new Join("SoftwareList","SoftwareType",base,base,1);
        sq.addJoin(j1);
        
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
    	logger.log(Level.FINE,"Properties for the software : {0}",dObject);
    	String swName = null;
    	String productVersion = null;
    	if(dObject.containsTable("SoftwareList"))
        {
    	    swName = (String)dObject.getFirstRow("SoftwareList").get("SOFTWARENAME");
    	    productVersion = (String)dObject.getFirstRow("SoftwareList").get("PRODUCTVERSION");
    	    String swType = "";
    	    if(dObject.containsTable("SoftwareType"))
            {
                swType = (String)dObject.getFirstRow("SoftwareType").get("SOFTWARETYPE");
            }
    	   int installedCount = 0;
    	    if(dObject.containsTable("SoftwareInfo"))
            {
    	        // Installed count is the number of SoftwareInfo rows joined to the software, one
    	        // per workstation entry.
    	        installedCount = dObject.size("SoftwareInfo");
            }
    	    int purchasedCount = 0;
    	    // Second query: SoftwareList joined to ComponentDefinition by name and on to
    	    // AssetDetails; each AssetDetails row counts as one purchased license.
    	    sq = new SelectQueryImpl(new Table("SoftwareList"));
    	    sq.addSelectColumn(new Column("AssetDetails","ASSETID"));
    	    sq.addSelectColumn(new Column("AssetDetails","ASSETNAME"));
    	    base = new String[] {"SOFTWARENAME"};
    	    String derived[] = {"COMPONENTNAME"};
    	    j0 = new Join("SoftwareList","ComponentDefinition",base,derived,1);
    	    sq.addJoin(j0);
    	    base = new String[] {"COMPONENTID"};
    	    j1 = new Join("ComponentDefinition","AssetDetails",base,base,2);
    	    sq.addJoin(j1);
    	    c = new Criteria(new Column("SoftwareList","SOFTWAREID"),swId,0);
    	    sq.setCriteria(c);
    	    
    	    dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
    	    if(!dObject.isEmpty())
            {
                purchasedCount = dObject.size("AssetDetails");
            }
    	    Properties prop = new Properties();
            prop.put("SWID",swId.toString());
            prop.put("SWNAME",swName);
            prop.put("SWTYPE",swType);
            prop.put("SWVERSION",productVersion);
            prop.put("INSTALLED",""+installedCount);
            prop.put("PURCHASED",""+purchasedCount);
            // AVAILABLE is set only when purchases exceed installs: 10 purchased and 7 installed
            // give "3", while 5 and 5 or 4 and 6 give "-".
            if(purchasedCount > installedCount)
            {
                prop.put("AVAILABLE",""+(purchasedCount-installedCount));
            }
            else
            {
                prop.put("AVAILABLE","-");
            }
            logger.log(Level.FINE,"Properties of the software : {0}",prop);
            return prop;
        }
        throw new ServiceDeskException("Data unavailable");
    }
    
    
    
       
    /**
     * Returns the SystemInfo rows of workstations that have the software but no license asset
     * allocated to them.
     */
    public DataObject getIllegalSWInstallations(Long swId) throws Exception
    {
        SelectQuery sq = AssetSelectQueryUtil.getInstance().getSelectQueryForSW(swId);
        sq.setRange(new Range(1,0));
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"Software discovered in workstations : {0}",dObject);
        
        // Lists assets of this software that are allocated to a workstation, through AssetOwner
        // and AssetWorkstation.
        sq = new SelectQueryImpl(new Table("AssetDetails"));
        sq.addSelectColumn(new Column("AssetDetails","ASSETID"));
        sq.addSelectColumn(new Column("AssetDetails","ASSETNAME"));
        sq.addSelectColumn(new Column("AssetOwner","ASSETID"));
        sq.addSelectColumn(new Column("AssetWorkstation","ASSETOWNERID"));
        sq.addSelectColumn(new Column("AssetWorkstation","WORKSTATIONID"));
        String base[] = {"COMPONENTID"};
        Join j0 = new Join("AssetDetails","ComponentDefinition",base,base,1);
        sq.addJoin(j0);
        
        base = new String[] {"COMPONENTNAME"};
        String derived[] = {"SOFTWARENAME"};
        Join j1 = new Join("ComponentDefinition","SoftwareList",base,derived,2);
        sq.addJoin(j1);
        
        base = new String[] {"ASSETID"};
        Join j2 = new Join("AssetDetails","AssetOwner",base,base,1);
        sq.addJoin(j2);
        
        base = new String[] {"ASSETOWNERID"};
        derived = new String[] {"ASSETOWNERID"};
        Join j3 = new Join("AssetOwner","AssetWorkstation",base,derived,1);
        sq.addJoin(j3);
        
        Criteria c = new Criteria(new Column("SoftwareList","SOFTWAREID"),swId,0);
        Criteria c1 = new Criteria(new Column("AssetWorkstation","WORKSTATIONID"),null,3);
        c = c.and(c1);
        sq.setCriteria(c);
        DataObject dObject1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"Software installed in workstations : {0}",dObject1);
        // Each matching allocation is removed from dObject1 once used, so one license covers one
        // workstation; for example, software on A, B and C with licenses on A and B returns only
        // C.
        Iterator iterator = dObject.getRows("SystemInfo");
        DataObject failedDo = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        while(iterator.hasNext())
        {
            Row row = (Row)iterator.next();
            Long wsId = (Long)row.get("WORKSTATIONID");
            Criteria cc = new Criteria(new Column("AssetWorkstation","WORKSTATIONID"),wsId,0);
            logger.log(Level.FINE,"Criteria to be applied : {0}",cc);
            Iterator tempIterator = dObject1.getRows("AssetWorkstation",cc);
            if(tempIterator.hasNext())
            {
                Row tempRow = (Row)tempIterator.next();
                dObject1.deleteRow(tempRow);
                continue;
            }
            failedDo.addRow(row);
        }
        return failedDo;
    }
    
    /**
     * Reads the SoftwareList rows for the given ids with one OR criteria.
     */
    public DataObject getSWName(Long[] sw) throws Exception
    {
        logger.log(Level.FINE,"To get the SW names matching the SW ids");
        String tableName = "SoftwareList";
        Criteria c = null;
        for(int i = 0; i < sw.length; i++)
        {
            Criteria tempC = new Criteria(new Column(tableName,"SOFTWAREID"),sw[i],0);
            if(c == null)
            {
                c = tempC;
            }
            else
            {
                c = c.or(tempC);
            }
        }
        return this.persistenceRemote.get(tableName,c);
    }
    /**
     * Returns the raw result of the AssetSelectQueryUtil query for the software, without the range
     * that getIllegalSWInstallations sets.
     */
    public DataObject getUsersOfSw(Long swId) throws Exception
    {
        SelectQuery sq = AssetSelectQueryUtil.getInstance().getSelectQueryForSW(swId);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.FINE,"Software discovered in workstations : {0}",dObject);
        
        return dObject;
    }
    
    /**
     * Shortens text for display: trimTo("abcdef", 3) gives "abc...", a string within the length is
     * returned unchanged, and null gives "".
     */
    public String trimTo(String str, int length)
    {
        if(str == null)
        {
            return "";
        }
        if(str.length() > length)
        {
            return str.substring(0,length)+"...";
        }
        return str;
    }
    
    /**
     * Reads all stored SoftwareInfo rows of one workstation.
     */
    private DataObject getSoftwareForWS(Long wsId) throws Exception
    {
        String tableName = "SoftwareInfo";
        Criteria c = new Criteria(new Column(tableName,"WORKSTATIONID"),wsId,0);
        DataObject returnDO = persistenceRemote.get(tableName,c);
        return returnDO;
    }
    
    /**
     * Sets WORKSTATIONID in every table of the DataObject except excludeTable; a null excludeTable
     * sets it in all tables. The DataObject is changed in place and also returned.
     */
    private DataObject setWorkstationId(DataObject dObject, Object wsId, String excludeTable) throws Exception
    {
        List hwTableNames = dObject.getTableNames();
        int tableSize = hwTableNames.size();
        for(int k = 0; k < tableSize; k++)
        {
            String hwTableName = (String)hwTableNames.get(k);
            if(!hwTableName.equals(excludeTable))
            {
                dObject.set(hwTableName,"WORKSTATIONID",wsId);
            }
        }
        return dObject;
    }
    
    /**
     * Creates count copies of a stored workstation with its hardware and software rows, renaming
     * each copy through the sdp.inventory.workstation.copy bundle pattern; each copy is added in
     * its own transaction, so a failure stops the loop and keeps the copies already stored.
     */
    public void handleCopyWorkstation(HttpServletRequest request, Long wsId, int count) throws Exception
    {
        ResourceBundle bundle = ResourcesUtil.getInstance().getResourceBundle(request);
        DataObject dObject = getWorkstationInfo(wsId);
        logger.log(Level.FINE,"Workstation hardware details to be copied : {0}",dObject);
        if(dObject.isEmpty())
        {
            ServiceDeskException se = new ServiceDeskException("Workstation details does not exist in the system. The workstation could be deleted");
            se.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
            throw se;
        }
        // A count of zero or less adds nothing, although a missing source workstation still throws
        // first.
        for(int i = 0; i < count; i++)
        {
            DataObject toAddDo = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            List tableNames = dObject.getTableNames();
            int tableLength = tableNames.size();
            for(int j = 0; j < tableLength; j++)
            {
                String tableName = (String)tableNames.get(j);
                Iterator iterator = dObject.getRows(tableName);
                while(iterator.hasNext())
                {
                    Row newRow = new Row(tableName);
                    Row row = (Row)iterator.next();
                    logger.log(Level.FINE,"Row details : {0}",row);
                    List columns = row.getColumns();
                    int count1 = columns.size();
                    
                    // Primary key columns are left out so the new rows do not reuse the source
                    // keys.
                    List pkColumns = row.getPKColumns();
                    
                    for(int k = 0; k < count1; k++)
                    {
                        String colName = (String)columns.get(k);
                        if(!pkColumns.contains(colName))
                        {
                            Object obj = row.get(colName);
                            if(tableName.equals("SystemInfo") && colName.equals("WORKSTATIONNAME"))
                            {
                                // The copy's name comes from MessageFormat with the source name as
                                // the pattern argument.
                                obj = MessageFormat.format(bundle.getString("sdp.inventory.workstation.copy"),(String)obj);
                            }
                            newRow.set(colName,obj);
                        }
                    }
                    logger.log(Level.FINE,"Copied row : {0}",newRow);
                    toAddDo.addRow(newRow);
                }
            }            
            // The WORKSTATIONID is read from the new SystemInfo row before the add, and
            // setWorkstationId below writes it into every other table so the copied rows point at
            // the new workstation.
            Row sysRow = toAddDo.getFirstRow("SystemInfo");
            Object wsIdObj = sysRow.get("WORKSTATIONID"); 
            logger.log(Level.FINE,"Hardware copied dataobject : {0}",toAddDo);
            // Software is reread for each copy and copied without its primary key columns.
            DataObject swDo = this.getSoftwareForWS(wsId);
            logger.log(Level.FINE,"Workstation software details to be copied : {0}",swDo);            
            Iterator iterator = swDo.getRows("SoftwareInfo");
            while(iterator.hasNext())
            {
                Row row = (Row)iterator.next();
                Row swRow = new Row("SoftwareInfo");
                List pkColumns = row.getPKColumns();
                List columns = row.getColumns();
                for(int m = 0; m < columns.size(); m++)
                {
                    String colName = (String)columns.get(m);
                    if(!pkColumns.contains(colName))
                    {
                        swRow.set(colName,row.get(colName));
                    }
                }
                toAddDo.addRow(swRow);
            }
            // SystemInfo is excluded so the new row keeps its own id value.
            this.setWorkstationId(toAddDo,wsIdObj,"SystemInfo");
            logger.log(Level.FINE,"Copied workstation details : {0}",toAddDo);
            // Each copy passes the licensed workstation limit in addWorkstation, so copying can
            // fail once the limit is reached.
            this.addWorkstationInTransaction(toAddDo);
        }
        
    }
    
    /**
     * Deletes the workstation's SoftwareInfo rows whose SOFTWAREINFOID is in the list, combining
     * the workstation criteria with the OR of the ids; list entries must be Long.
     */
    public void deleteSoftwareForWs(Long wsId, List swIdList) throws Exception
    {
        String tableName = "SoftwareInfo";
        Criteria c = new Criteria(new Column(tableName,"WORKSTATIONID"),wsId,0);
        
        Criteria c1 = null;
        for(int i = 0; i < swIdList.size(); i++)
        {
            Long swId = (Long)swIdList.get(i);
            if(c1 == null)
            {
                c1 = new Criteria(new Column(tableName,"SOFTWAREINFOID"),swId,0);
            }
            else
            {
                Criteria c2 = new Criteria(new Column(tableName,"SOFTWAREINFOID"),swId,0);
                c1 = c1.or(c2);
            }
        }
        
        c = c.and(c1);
        logger.log(Level.FINE,"Criteria to delete software : {0}",c);        
        ResourcesUtil.getInstance().getPersistenceRemote().delete(c);
        
        
    }
    
    /**
     * Deletes SoftwareList rows one call per id, reusing one Row whose SOFTWAREID is reset on each
     * pass; null or empty input does nothing.
     */
    public void deleteSoftware(ArrayList list) throws Exception
    {
        if(list == null || list.size() == 0)
        {
            return ;
        }
        Row row = new Row("SoftwareList");
        for(int i = 0; i < list.size(); i++)
        {
            Long swId = (Long)list.get(i);
            row.set("SOFTWAREID",swId);
            ResourcesUtil.getInstance().getPersistenceRemote().delete(row);
        }
    }
    
    /**
     * Uses binary units with strict comparisons: 1,024 bytes stays "1024 bytes", 1,572,864 bytes
     * gives 1.5 rounded to "2 MB", 1,048,576 bytes gives "1024 KB", and gigabyte values are passed
     * to ServiceDeskUtil.truncate with 2; null gives "-".
     */
    public static String convertByteIntoDisplayString(Long inBytes)
    {
        if(inBytes == null)
        {
            return "-";
        }
        long value = inBytes.longValue();
        float f = value;
        float result = 0;
        String resultStr = "";
        if(f > (float)(1024 * 1024 * 1024))
        {
            result = f / (float)(1024 * 1024 * 1024);
            resultStr = ""+ServiceDeskUtil.truncate(result+"",2)+" GB";
        }
        else if(f > (float)(1024 * 1024))
        {
            result = f / (float)(1024 * 1024);
            int roundInt = Math.round(result);
            resultStr = ""+roundInt+" MB";
        }
        else if(f > 1024)
        {
            result = f / 1024;
            int roundInt = Math.round(result);
            resultStr = ""+roundInt+" KB";
        }
        else
        {
            resultStr = ""+value+" bytes";
        }
        return resultStr;
    }
    
    /**
     * Rolls back the current user transaction; a failure is only logged, so
     * addWorkstationInTransaction can call it and still rethrow the original exception.
     */
    public static void rollback()
    {
        try
        {
            ResourcesUtil.getInstance().getUserTransaction().rollback();
        }
        catch (Exception e)
        {
            logger.log(Level.SEVERE,"Exception while rolling back transaction.",e);
        }
    }
    
    /**
     * Delegates to ServiceDeskUtil; if that fails, a fixed fatal message is set on the request
     * instead.
     */
    public static void handleException(int errorCode, HttpServletRequest request, Hashtable ht)
    {    
        try 
        {
            ServiceDeskUtil.getInstance().handleException(errorCode,request,ht);
        } 
        catch (Exception e)
        {
            String message = "Fatal Error : Atleast one of the low level module is not properly initialized.";
            logger.log(Level.SEVERE,message);
            ServiceDeskUtil.addFailureMessage(request, message, true);
            return ;
        }
        
    }
    
    /**
     * Same scheme starting from kilobytes: 2,048 KB gives "2 MB", 1,024 KB stays "1024 KB", and
     * values above 1,048,576 KB go through truncate as GB; null gives "-".
     */
    public static String convertKilobyteIntoDisplayString(Long inKBytes)
    {
        if(inKBytes == null)
        {
            return "-";
        }
        long value = inKBytes.longValue();
        float f = value;
        float result = 0;
        String resultStr = "";
        if(f > (float)(1024 * 1024))
        {
            result = f / (float)(1024 * 1024);
            resultStr = ""+ServiceDeskUtil.truncate(result+"",2)+" GB";
        }
        else if(f > 1024)
        {
            result = f / 1024;
            int roundInt = Math.round(result);
            resultStr = ""+roundInt+" MB";
        }
        else
        {
            resultStr = ""+value+" KB";
        }
        return resultStr;
    }
    
    /**
     * Deletes the listed AssetDetails rows with one OR criteria; null or empty input returns
     * before delete is called, and entries must be Long.
     */
    public void deleteAssets(ArrayList idList) throws Exception
    {
        if(idList == null || idList.size() == 0)
        {
            return ;
        }
        Criteria c = null;
        for(int i = 0; i < idList.size(); i++)
        {
            Long id = (Long)idList.get(i);
            Criteria c1 = new Criteria(new Column("AssetDetails","ASSETID"),id,0);
            if(c == null)
            {
                c = c1;
            }
            else
            {
                c = c.or(c1);
            }
        }
        this.persistenceRemote.delete(c);        
    }
    
    /**
     * Reads the name and id of every SoftwareList row.
     */
    public DataObject getSoftwareList() throws Exception
    {
        SelectQuery sq = new SelectQueryImpl(new Table("SoftwareList"));
        sq.addSelectColumn(new Column("SoftwareList","SOFTWARENAME"));
        sq.addSelectColumn(new Column("SoftwareList","SOFTWAREID"));
        DataObject dObject = this.persistenceRemote.get(sq);
        return dObject;
    }
    
    /**
     * Reads software types; a non-null excludeType adds a criteria on SOFTWARETYPEID with
     * comparator code 1.
     */
    public DataObject getSoftwareTypes(Integer excludeType) throws Exception
    {
        SelectQuery sq = new SelectQueryImpl(new Table("SoftwareType"));
        sq.addSelectColumn(new Column("SoftwareType","SOFTWARETYPE"));
        sq.addSelectColumn(new Column("SoftwareType","SOFTWARETYPEID"));
        if(excludeType != null)
        {
            Criteria c = new Criteria(new Column("SoftwareType","SOFTWARETYPEID"),excludeType,1);
            sq.setCriteria(c);
        }
        DataObject dObject = this.persistenceRemote.get(sq);
        return dObject;
    }
    
    /**
     * Wraps addWorkstation in a user transaction; any exception, including the licence-limit one,
     * rolls back and is rethrown to the caller.
     */
    public DataObject addWorkstationInTransaction(DataObject dObject) throws Exception
    {
        try
        {
            ResourcesUtil.getInstance().getUserTransaction().begin();
            dObject = this.addWorkstation(dObject);
            ResourcesUtil.getInstance().getUserTransaction().commit();
        }
        catch (Exception e)
        {
            rollback();
            throw e;
        }
        return dObject;
    }
    /**
     * Refuses to add a workstation once the stored count reaches the licensed NoOfDevices value,
     * unless that value is "unlimited" in any case; with a limit of 25 and 25 stored workstations
     * the add throws with error code 18021, and a non-numeric limit throws NumberFormatException.
     */
    public DataObject addWorkstation(DataObject dObject) throws Exception{
        Properties licenseProps = ServiceDeskUtil.getInstance().getLicenseProperties();
    	String allowedWS = (String)licenseProps.get("NoOfDevices");
    	if(!allowedWS.equalsIgnoreCase("unlimited")){
            long allowedWSCount = Long.parseLong(allowedWS);
    		long wsCount = getWorkstationCount();
    	    if(allowedWSCount <= wsCount) {
                ServiceDeskException sde = new ServiceDeskException("Your license type does not allow you to add or discover more than "+allowedWSCount+" Workstations.");
                sde.setErrorCode(18021);
                throw sde;
    		}
    	}
        logger.log(Level.FINE,"Going to add workstation : {0}",dObject);
        dObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
        return dObject;
    }    
    
    /**
     * Builds one search criteria from a "Table.COLUMN" string, an operator code string and a text
     * value; it returns null when the column has no dot or the operator string is exactly "000".
     * Size columns are converted: TOTALMEMORY "512" becomes 524,288, CAPACITY or FREESPACE "20"
     * becomes 21,474,836,480, and SPEED is parsed as a Double. Other columns keep the value for
     * operator codes 0 and 1 and are wrapped as "*value*" for any other code; a non-numeric
     * operator or size value throws NumberFormatException.
     */
    public static Criteria getCriteria(String column, String operatorStr, String value) throws Exception
    {
        int indexOf = column.indexOf(".");
        Object objectValue = value;
        if(indexOf != -1 && !operatorStr.equals("000"))
        {
            String tableName = column.substring(0,indexOf);
            column = column.substring(indexOf+1);
            if(column.equalsIgnoreCase("TOTALMEMORY"))
            {
                objectValue = new Long(new Long(value).longValue()*1024);
            }
            else if(column.equalsIgnoreCase("CAPACITY")||column.equalsIgnoreCase("FREESPACE"))
            {
                objectValue = new Long(new Long(value).longValue()*1024*1024*1024);
            }
            else if(column.equalsIgnoreCase("SPEED"))
            {
                objectValue = new Double(value);
            }
            else if(0 == new Integer(operatorStr).intValue() || 1 == new Integer(operatorStr).intValue())
            {
                //the value is used as given
            }
            else
            {
                objectValue = "*"+objectValue+'*';
            }
            Criteria c = new Criteria(new Column(tableName,column),objectValue,new Integer(operatorStr).intValue(),false);
            return c;
        }
        return null;
    }
    
    /**
     * Wraps the text as "*text*" and ORs it, with comparator code 2 and false, across workstation
     * name, manufacturer, service tag, model, OS name, CPU fields and the twelve
     * Workstation_Fields text columns; the query it is applied to must include those tables.
     */
    public static Criteria getSearchCriteria(String searchStr) throws Exception
    {
        searchStr = "*" + searchStr + "*";
        String baseTable = "SystemInfo";
        Criteria c = new Criteria(new Column(baseTable,"WORKSTATIONNAME"),searchStr,2,false);
        
        Criteria c1 = new Criteria(new Column(baseTable,"MANUFACTURER"),searchStr,2,false); 
        c = c.or(c1);
        
        c1 = new Criteria(new Column(baseTable,"SERVICETAG"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column(baseTable,"MODEL"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("OsInfo","OSNAME"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("ProcessorInfo","CPUNAME"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("ProcessorInfo","CPUVENDORINFO"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR1"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR2"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR3"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR4"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR5"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR6"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR7"),searchStr,2,false);
        c = c.or(c1);
        
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR8"),searchStr,2,false);
        c = c.or(c1);
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR9"),searchStr,2,false);
        c = c.or(c1);
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR10"),searchStr,2,false);
        c = c.or(c1);
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR11"),searchStr,2,false);
        c = c.or(c1);
        c1 = new Criteria(new Column("Workstation_Fields","UDF_CHAR12"),searchStr,2,false);
        c = c.or(c1);
        return c;
    }
    
/**
 * Combines optional workstation filters with AND: wsType "1" requires no SystemInfoOwner row,
 * domainType "-1" requires no domain, and any other value except "0" becomes an Integer DOMAINID
 * criteria; ("1","5") gives both criteria, and (null,null) gives null.
 */
public static Criteria getCriteriaForWsType(String wsType, String domainType) throws Exception
    {
        Criteria c = null;
        if(wsType != null && wsType.equals("1"))
        {
            //not allocated
            c = new Criteria(new Column("SystemInfoOwner","WORKSTATIONOWNERID"),null,0);
        }
        
        if(domainType != null && (!domainType.equals("0")))
        {
            if(domainType.equals("-1")){
                Criteria c1 = new Criteria(new Column("SystemInfoDomain","DOMAINID"),null, 0);
                if(c == null)
                {
                    c = c1;
                }
                else
                {
                    c = c.and(c1);
                }
            }else{
                Criteria c1 = new Criteria(new Column("SystemInfoDomain","DOMAINID"),new Integer(domainType), 0);
                if(c == null)
                {
                    c = c1;
                }
                else
                {
                    c = c.and(c1);
                }
            }
        }
        return c;
    }
    /**
     * Combines optional asset filters with AND: type "1" means no owner, "2" no contract and "3"
     * leased; productType is passed as a string against COMPONENTID, and null for both gives null.
     */
    public static Criteria getCriteriaForAssetType(String assetType, String productType) throws Exception
    {
        Criteria c = null;
        if(assetType != null)
        {
            if(assetType.equals("1"))
            {
                //not allocated
                c = new Criteria(new Column("AssetOwner","ASSETID"),null,0);
            }
            else if(assetType.equals("2"))
            {
                //not in any contract
                c = new Criteria(new Column("ContractDetails","CONTRACTID"),null,0);
            }
            else if(assetType.equals("3"))
            {
                //leased
                c = new Criteria(new Column("AssetDetails","ISLEASED"),new Boolean("true"),0);
            }
            
        }
        
        if(productType != null)
        {
            Criteria c2 = new Criteria(new Column("AssetDetails","COMPONENTID"),productType,0);
            if(c == null)
            {
                c=c2;
            }
            else
            {
                c=c.and(c2);
            }
        }
        return c;
    }
    
    /**
     * Wraps the text as "*text*" and ORs it, with comparator code 2 and false, across asset name,
     * tag, serial number, barcode, component name, user first name, workstation name, department
     * name and the twelve Asset_Fields text columns.
     */
    public static Criteria getSearchCriteriaForAsset(String forwardedFrom)
    {
        Criteria criteria=null;
        Criteria c1=null;
        String str = "*" + forwardedFrom + "*";
        String keyword = str;
        c1 = new Criteria(new Column("AssetDetails","ASSETNAME"), keyword, 2,false);
        criteria = c1;
        c1 = new Criteria(new Column("AssetDetails","ASSETTAG"), keyword, 2,false);
        criteria = criteria.or(c1);
        c1 = new Criteria(new Column("AssetDetails","SERIALNO"), keyword, 2,false);
        criteria = criteria.or(c1);
        c1 = new Criteria(new Column("AssetDetails","BARCODE"), keyword, 2,false);
        criteria = criteria.or(c1);
            
        c1 = new Criteria(new Column("ComponentDefinition","COMPONENTNAME"), keyword, 2,false);
        criteria = criteria.or(c1);
               
        c1 = new Criteria(new Column("AaaUser","FIRST_NAME"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("SystemInfo","WORKSTATIONNAME"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("DepartmentDefinition","DEPTNAME"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR1"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR2"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR3"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR4"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR5"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR6"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR7"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR8"),keyword,2,false);
        criteria = criteria.or(c1);
         
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR9"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR10"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR11"),keyword,2,false);
        criteria = criteria.or(c1);
        
        c1 = new Criteria(new Column("Asset_Fields","UDF_CHAR12"),keyword,2,false);
        criteria = criteria.or(c1);
        
        return criteria;
    }
    
    /**
     * Counts workstations by reading the whole SystemInfo table and taking its row count;
     * addWorkstation uses this count for the licence check.
     */
    private long getWorkstationCount() throws Exception{
		logger.entering("AssetUtil", "getWorkstationCount");
		Criteria wsCrit = null;
		DataObject wsCountDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SystemInfo", wsCrit);
		logger.log(Level.FINE,"wsCountDO : {0}",wsCountDO );
		long wsCount = wsCountDO.size("SystemInfo");
		logger.log(Level.FINE,"No. of Workstation in DB : {0}", new Long(wsCount));	
		logger.exiting("AssetUtil", "getWorkstationCount", new Long(wsCount));
		return wsCount;
	}
    
    /**
     * Treats a network string as valid only when IpUtil.getAddrArray returns a non-null array.
     */
    public static boolean isValidNetwork(String network) throws Exception
    {
        int[] net = IpUtil.getAddrArray(network);
        if(net == null)
        {
            return false;
        }
        return true;
    }
    
    /**
     * Generic single-value lookup: reads expectedColumn from the row of tableName whose
     * matchColumn matches matchValue.
     */
    public Object getResultObject(String tableName, String expectedColumn, String matchColumn, Object matchValue) throws Exception
    {
        Criteria c = new Criteria(new Column(tableName,matchColumn),matchValue,0);
        Object returnObject = DBUtilities.getInstance().getResultObject(tableName, c, expectedColumn);
        return returnObject;
    }
    
    /**
     * Finds users whose FIRST_NAME matches name with comparator code 2, joined to SDUser on
     * USER_ID = USERID, and returns their ids.
     */
    public DataObject getRequesterId(String name) throws Exception
    {
        SelectQueryImpl sq = new SelectQueryImpl(new Table("AaaUser"));
        sq.addSelectColumn(new Column("AaaUser","USER_ID"));
        Criteria c = new Criteria(new Column("AaaUser","FIRST_NAME"),name,2,false);
        sq.setCriteria(c);
        String [] base={"USER_ID"};
        String [] derived={"USERID"};
        Join j1 = new Join("AaaUser","SDUser",base,derived,2);
        sq.addJoin(j1);
        
        logger.log(Level.INFO,"Query framed to fetch user id for the string : {0}",sq);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.INFO,"Data fetched for the query : {0}",dObject);
        return dObject;
    }
    
    /**
     * Creates an asset for a discovered workstation when GlobalConfig ADD_ASSET_ON_DISCOVERY is
     * set to anything other than null or "false". The model must be non-blank and not "-"; a
     * missing component for the model is created first, under the Desktops type, which is itself
     * created when absent. The asset is then added with its owner and workstation link.
     */
    public void addAssetForWorkstation(Long wsId, String model) throws Exception
    {
        String assetParameter = "ADD_ASSET_ON_DISCOVERY";
        Criteria c = new Criteria(new Column("GlobalConfig","PARAMETER"),assetParameter,2);
        String assetParameterValue = (String)DBUtilities.getInstance().getResultObject("GlobalConfig",c,"PARAMVALUE");
        logger.log(Level.INFO,"Workstationid : {0}, model is : {1}.  Need to add asset : {2}",new Object[]{wsId, model,assetParameterValue});
        if(assetParameterValue == null || assetParameterValue.equalsIgnoreCase("false"))
        {
            //No need to add assets on discovery
            return;
        }
        if(model == null || model.trim().equals("") || model.trim().equals("-"))
        {
            //do not add asset if model is not available
            return;
        }
        //get component id
        c = new Criteria(new Column("ComponentDefinition","COMPONENTNAME"),model,2);
        Integer componentId =(Integer) DBUtilities.getInstance().getResultObject("ComponentDefinition",c,"COMPONENTID");
        logger.log(Level.INFO,"Component id for the model name {0} is : {1}",new Object[]{model, componentId});
        DataObject dObject = null;
        if(componentId == null)
        {
            //create new component
            String defaultType = "Desktops";
            c = new Criteria(new Column("ComponentType","COMPONENTTYPENAME"),defaultType,2);
            Integer componentTypeId =(Integer) DBUtilities.getInstance().getResultObject("ComponentType",c,"COMPONENTTYPEID");
            logger.log(Level.INFO,"Component type id for Desktop is : {0}",componentTypeId);
            if(componentTypeId == null)
            {
                dObject =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                Row row = new Row("ComponentType");
                row.set("COMPONENTTYPENAME",defaultType);
                dObject.addRow(row);
                dObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
                componentTypeId = (Integer)dObject.getFirstRow("ComponentType").get("COMPONENTTYPEID");
            }
            dObject = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            Row cRow = new Row("ComponentDefinition");
            cRow.set("COMPONENTNAME",model);
            cRow.set("COMPONENTTYPEID",componentTypeId);
            dObject.addRow(cRow);
            dObject = ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
            componentId =(Integer) dObject.getFirstRow("ComponentDefinition").get("COMPONENTID");
        }
        DataObject tempDO =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row assetRow = new Row("AssetDetails");
        tempDO.addRow(assetRow);
        // Generated values are filled before the add so the ASSETID is known in advance; the name
        // is model plus that id, for example model "M1" and id 42 give "M1-42".
        tempDO = DataAccess.fillGeneratedValues(tempDO);
        assetRow = tempDO.getFirstRow("AssetDetails");
        assetRow.set("ASSETNAME",model+"-"+assetRow.get("ASSETID"));
        assetRow.set("COMPONENTID",componentId);
        dObject =ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        dObject.addRow(assetRow);
        Row assetOwnerRow = new Row("AssetOwner");
        // AssetOwner and AssetWorkstation take their ids from the rows just built, and all three
        // rows are added together in one call.
        assetOwnerRow.set("ASSETID",assetRow.get("ASSETID"));
        dObject.addRow(assetOwnerRow);
        Row assetWSRow = new Row("AssetWorkstation");
        assetWSRow.set("ASSETOWNERID",assetOwnerRow.get("ASSETOWNERID"));
        assetWSRow.set("WORKSTATIONID",wsId);
        dObject.addRow(assetWSRow);
        logger.log(Level.INFO,"Going to add asset : {0}",dObject);
        ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
    }
    /**
     * Maps the four known software type names to translated bundle texts; any other name leaves
     * the form's name null, and the id is the type id as a string.
     */
    public CommonListForm getI18NSoftwareTypes(HttpServletRequest request, Integer swTypeID, String swTypeName) throws Exception{
    	ResourceBundle bundle = ResourcesUtil.getInstance().getResourceBundle(request);
    	CommonListForm clf = new CommonListForm();
    	String name = null;
    	if(swTypeName.equals("UnIdentified")){
    		name = bundle.getString("sdp.inventory.software.type.unidentified");
    	}else if(swTypeName.equals("Managed")){
    		name = bundle.getString("sdp.inventory.software.type.managed");
    	}else if(swTypeName.equals("Excluded")){
    		name = bundle.getString("sdp.inventory.software.type.excluded");
    	}else if(swTypeName.equals("Prohibited")){
    		name = bundle.getString("sdp.inventory.software.type.prohibited");
    	}
    	clf.setName(name);
    	clf.setId(swTypeID.toString());
    	logger.log(Level.FINE, "Software type : {0} / {1} ", new Object[]{swTypeID, swTypeName});
    	return clf;
    }
    
    /**
     * Collects the purchase lots of a purchase order (through PurchaseOrderExt, joined on to
     * AssetDetails) and ORs one AssetDetails.PURCHASELOTID criteria per lot; with no lots it
     * returns null.
     */
    public static Criteria getCriteriaForPO(Long poId) throws Exception{
    	Criteria criteria = null;
    	SelectQuery sq = new SelectQueryImpl(new Table("PurchaseOrder"));
    	sq.addSelectColumn(new Column("PurchaseLot","*"));
    	String[] columns = {"PURCHASEORDERID"};
    	String[] columns1 = {"PURCHASEORDEREXTID"};
    	String[] columns2 = {"PURCHASELOTID"};
    	sq.addJoin(new Join("PurchaseOrder","PurchaseOrderExt",columns,columns,1));
    	sq.addJoin(new Join("PurchaseOrderExt","PurchaseLot",columns1,columns1,1));
    	sq.addJoin(new Join("PurchaseLot","AssetDetails",columns2,columns2,1));
    	sq.setCriteria(new Criteria(new Column("PurchaseOrder","PURCHASEORDERID"),poId,0));
    	DataObject poLotDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
    	if(poLotDO.containsTable("PurchaseLot")){
    		Iterator it = poLotDO.getRows("PurchaseLot");
    		while(it.hasNext()){
    			Row poLotRow = (Row)it.next();
    			Long poLotId = (Long)poLotRow.get("PURCHASELOTID");
        		if(criteria == null){
        			criteria = new Criteria(new Column("AssetDetails","PURCHASELOTID"),poLotId,0);
        		}else{
        			criteria = criteria.or(new Criteria(new Column("AssetDetails","PURCHASELOTID"),poLotId,0));
        		}
    		}
    	}
    	return criteria;
    }
    
    /**
     * Looks up a DOMAINID by DOMAINNAME with comparator code 0 and false as the fourth argument.
     */
    public Long getDomainIdFor(String domainName) throws Exception{
    	Long domainID =null;
    	
    domainID = (Long) DBUtilities.getInstance().getResultObject("DomainInfo", new Criteria(new Column("DomainInfo","DOMAINNAME"),domainName,0,false),"DOMAINID");

    	return domainID;
    }

}
