/*
 * Builds an Active Directory organizational-unit tree for a domain, keeps the
 * ADOrganizationalUnits table in step with it, and then pulls users or computers from chosen OUs.
 * processOUInfo takes the OU list from the table or from the domain controller. It stores each
 * unknown OU through synchOU and hands every OU to the OUDetailsUpdater under the node whose key
 * parentIndexTable holds for its parent path, which getParent computes. getADUsers and
 * getADComputers turn selected OU ids into ADs paths, query the directory once per path, join the
 * results and set the OU's imported flag in the table. Both collection fields belong to the
 * instance and the shown code never clears them, so entries left by one processOUInfo call are
 * still present in the next.
 */
package com.adventnet.servicedesk.asset;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.asset.util.WorkStationDiscoverUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.setup.util.ADUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds the lookup state that processOUInfo fills while placing OUs into the tree; the other
 * methods only read and write the database and the directory.
 */
public class OUHandler {

    /**
     * Maps an OU's ADs path to the ouId key it was added to the tree under; getParent output is
     * looked up here, so a node can only be attached after its parent's path has been stored.
     */
    Hashtable parentIndexTable = new Hashtable();
    /**
     * OUs whose parent path was not yet in parentIndexTable when first seen; the retry loop
     * removes each one once its parent is placed, and attaches those still left over to the root.
     */
    ArrayList nullParentList = new ArrayList();
    private Logger logger = Logger.getLogger(OUHandler.class.getName());

    /**
     * Method to process OU Info and Synch those details with the tree node
     * object.
     *
     * @param serverName
     * @param domainName
     * @param uName
     * @param userPassword
     * @param objectType
     * @param isRefresh
     * @param ouDetailsUpdater
     */
    public void processOUInfo(String serverName, String domainName, String uName, String userPassword, String objectType, boolean isRefresh, OUDetailsUpdater ouDetailsUpdater) throws Exception {
        ArrayList domainOUs = new ArrayList();
        WorkStationDiscoverUtil workStationObject = WorkStationDiscoverUtil.getInstance();

        // Without a refresh the stored OUs are used; the domain controller is asked only when
        // getOUSfromDB returns null (after a failed query) or an empty list.
        if (isRefresh == false) { //to get the OU's from db instead of invoking the API

            domainOUs = getOUSfromDB(domainName);

            if (domainOUs == null || domainOUs.isEmpty() == true) {
                System.out.println("The domainName:: " + domainName + " serverName:: " + serverName + "uName::" + uName + "userPassword ::" + "********");
                domainOUs = workStationObject.getOUsInDomain(domainName, serverName, uName, userPassword);
                System.out.println("The domainOUs is " + domainOUs);
            } else {
                logger.log(Level.INFO, "Organizational Units taken from DB");
            }
        } else {
            domainOUs = workStationObject.getOUsInDomain(domainName, serverName, uName, userPassword); // get OUs from the domain controller

            logger.log(Level.INFO, "Organizational Units taken from Domain controller");

        }

        // The first entry is taken as the domain root, so the list must hold at least one OU, or
        // get(0) throws IndexOutOfBoundsException. The rename happens before synchOU, so a new
        // root row is stored under the domain name.
        Properties rootNode = (Properties) domainOUs.get(0);
        rootNode.setProperty("name", domainName);   // setting the domain name to the domain root
        // Besides returning the import flag, synchOU writes the stored ouId into rootNode, which
        // is why rootKey is read after this call.
        boolean isImported = synchOU(domainName, rootNode, objectType); //synching the ou,to the database if its new
        String rootNodeName = rootNode.getProperty("name");
        String rootNodePath = rootNode.getProperty("adsPath");
        String mainKey = "main";
        String rootKey = rootNode.getProperty("ouId");

        ouDetailsUpdater.addChildNode(rootNodeName, rootKey, mainKey, rootKey, isImported); // adding child to the tree node
        // Storing the root's path lets children whose getParent result equals it find rootKey.
        parentIndexTable.put(rootNodePath, rootKey);

        for (int i = 1; i < domainOUs.size(); i++) {
            Properties propObject = (Properties) domainOUs.get(i);
            boolean isNodeImported = synchOU(domainName, propObject, objectType); //synching the ou details to database,if its new
            String nodeName = propObject.getProperty("name");
            String adsPath = propObject.getProperty("adsPath");
            String nodeKey = propObject.getProperty("ouId");

            String parent = getParent(adsPath);
            String parentKey = (String) parentIndexTable.get(parent);
            if (parentKey != null) {   // this is to check if the parent exists and then proceed to add the node
                ouDetailsUpdater.addChildNode(nodeName, nodeKey, parentKey, nodeKey, isNodeImported);
                parentIndexTable.put(adsPath, nodeKey);
            } else {
                logger.log(Level.INFO, "NULL Parent For OU : {0}", nodeName);
                logger.log(Level.INFO, "NULL Parent For OU ADsPath : {0}", adsPath);
                nullParentList.add(propObject);
            }
        }

        int count = 0;
        boolean breakWhileLoop = false;

        // Each pass either shrinks the list or sets breakWhileLoop, so the loop ends once the list
        // is empty or a pass places nothing.
        while (breakWhileLoop == false && nullParentList != null && !nullParentList.isEmpty()) {
            count++;
            int prevSize = nullParentList.size();
            logger.log(Level.INFO, "Inside While for NULL Parent check. Count : {0}", count);
            logger.log(Level.INFO, " Old Size of List : {0}", prevSize);
            // j advances only when an entry stays; remove(j) shifts the next entry into index j,
            // and advancing then would skip it. An OU placed earlier in the same pass can already
            // serve as the parent of a later one.
            for (int j = 0; j < nullParentList.size();) {
                Properties propObject = (Properties) nullParentList.get(j);
                // Once an earlier call has stored the row, synchOU finds it by path here and only
                // re-reads ouId and the import flag.
                boolean isNodeImported = synchOU(domainName, propObject, objectType);
                String nodeName = propObject.getProperty("name");
                String adsPath = propObject.getProperty("adsPath");
                String nodeKey = propObject.getProperty("ouId");

                String parent = getParent(adsPath);
                String parentKey = (String) parentIndexTable.get(parent);
                if (parentKey != null) {   // this is to check if the parent exists and then proceed to add the node
                    ouDetailsUpdater.addChildNode(nodeName, nodeKey, parentKey, nodeKey, isNodeImported);
                    parentIndexTable.put(adsPath, nodeKey);
                    nullParentList.remove(j);

                } else {
                    j++;
                    logger.log(Level.INFO, "Inside While Loop NULL Parent For OU : {0}", nodeName);
                    logger.log(Level.INFO, "Inside While Loop NULL Parent For OU ADsPath : {0}", adsPath);
                }
            }
            int newSize = nullParentList.size();
            logger.log(Level.INFO, " Old Size of List : {0}", newSize);

            // Equal sizes mean this pass placed nothing, so the remaining parents are not among
            // the listed OUs. For example, 3 entries before and 3 after triggers the fallback,
            // while 3 then 1 goes round again.
            if ((newSize != 0) && (prevSize == newSize)) {
                // no parent could be resolved in this pass; attach the remaining OUs to the root
                logger.log(Level.INFO, " Old Size == New Size : {0}", newSize);
                breakWhileLoop = true;
                for (int j = 0; j < nullParentList.size(); j++) {
                    Properties propObject = (Properties) nullParentList.get(j);
                    boolean isNodeImported = synchOU(domainName, propObject, objectType);
                    String nodeName = propObject.getProperty("name");
                    String adsPath = propObject.getProperty("adsPath");
                    String nodeKey = propObject.getProperty("ouId");

                    // rootKey is null when the root entry carries no ouId; synchOU does not set
                    // one when no domain record exists. In that case the remaining OUs are only
                    // logged.
                    if (rootKey != null) {
                        ouDetailsUpdater.addChildNode(nodeName, nodeKey, rootKey, nodeKey, isNodeImported);
                        parentIndexTable.put(adsPath, nodeKey);
                    } else {
                        logger.log(Level.INFO, "rootKey is NULL while adding node : {0}", nodeName);
                    }
                }

            }
        }
    }

    /**
     * To get the OU List from db
     *
     * @param domainName
     * @return
     */
    public ArrayList getOUSfromDB(String domainName) {

        // Any failure is printed and turned into a null return, which processOUInfo treats like an
        // empty result by asking the domain controller instead.
        try {
            ArrayList alObj = new ArrayList();
            String tableName2 = "DomainInfo";
            String tableName1 = "ADOrganizationalUnits";

            SelectQuery sq = new SelectQueryImpl(new Table("ADOrganizationalUnits"));

            sq.addSelectColumn(new Column(tableName1, "OUID"));
            sq.addSelectColumn(new Column(tableName1, "OUNAME"));
            sq.addSelectColumn(new Column(tableName1, "ADSPATH"));
            sq.addSelectColumn(new Column(tableName1, "DOMAINID"));
            sq.addSelectColumn(new Column(tableName2, "DOMAINID"));
            sq.addSelectColumn(new Column(tableName2, "DOMAINNAME"));

            String[] baseColumn = {"DOMAINID"};
            String[] refColumn = {"DOMAINID"};

            // Joining each OU row to its DomainInfo row on DOMAINID lets the filter match on the
            // domain name rather than its id.
            Join j = new Join(tableName1, tableName2, baseColumn, refColumn, 1);
            sq.addJoin(j);

            Criteria c = new Criteria(new Column("DomainInfo", "DOMAINNAME"), domainName, 2);
            sq.setCriteria(c);

            DataObject domainOUDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);

            // Each row becomes a Properties with the name, adsPath and ouId keys that
            // processOUInfo reads. The list keeps the order the rows come back in, and
            // processOUInfo treats the first entry as the root.
            Iterator itrObj = domainOUDO.getRows("ADOrganizationalUnits");
            while (itrObj.hasNext()) {
                int i = 0;
                Properties propObj = new Properties();
                Row rowObj = (Row) itrObj.next();
                propObj.setProperty("name", (String) rowObj.get("OUNAME"));
                propObj.setProperty("adsPath", (String) rowObj.get("ADSPATH"));
                // OUID is turned into a string so it can sit in Properties and serve as the String
                // key later stored in parentIndexTable.
                propObj.setProperty("ouId", rowObj.get("OUID").toString());
                alObj.add(propObj);
            }
            return alObj;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Method to update the OU details to ADOrganizationalUnits table
     *
     * @param domainName
     * @param ouProperty
     * @param objectType
     * @return
     */
    private boolean synchOU(String domainName, Properties ouProperty, String objectType) throws Exception {
        boolean isUsersImported = false;
        AssetUtil.getInstance();
        // When the domain has no record, nothing is stored, false is returned and ouProperty is
        // left as it came.
        DataObject domainDO = ADUtil.getInstance().getDomainInfo(domainName);
        if (!domainDO.isEmpty()) {
            Long domainId = null;
            Row domainRow = domainDO.getFirstRow("DomainInfo");
            domainId = (Long) domainRow.get("DOMAINID");
            String ouName = ouProperty.getProperty("name");
            String ouAdsPath = ouProperty.getProperty("adsPath");
            // Existing OUs are matched by ADs path, so an OU met again, for example a retried
            // deferred one, reuses its row instead of inserting another.
            DataObject ouDataObj = getOUInfo(ouAdsPath); //getting the details for the given ou if exists

            if (!ouDataObj.isEmpty()) {
                if (ouDataObj.containsTable("ADOrganizationalUnits")) {
                    Row row = ouDataObj.getFirstRow("ADOrganizationalUnits");
                    Long ouID = (Long) row.get("OUID");

                    // Writing the stored id back into ouProperty is how callers learn the key;
                    // processOUInfo reads ouId from the same Properties object afterwards.
                    ouProperty.setProperty("ouId", ouID + ""); //setting the ou id

                    // The returned flag comes from the column that matches objectType; any other
                    // objectType leaves it false.
                    if (objectType.equalsIgnoreCase("user")) {

                        Boolean isUsersImportedTmp = (Boolean) row.get("ISUSERSIMPORTED");
                        isUsersImported = isUsersImportedTmp.booleanValue();

                    } else if (objectType.equalsIgnoreCase("computer")) {

                        Boolean isUsersImportedTmp = (Boolean) row.get("ISCOMPUTERSIMPORTED");
                        isUsersImported = isUsersImportedTmp.booleanValue();
                    }
                    ouProperty.setProperty("isUserImported", isUsersImported + "");
                }
            } else {//ou details not exists,have to add
                // For a new OU, the OU row is added to one DataObject, together with an
                // ADOUsRelationInfo row linking it to its parent when the parent is already
                // stored.
                DataObject dataObj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                Row row = new Row("ADOrganizationalUnits");
                row.set("OUNAME", ouName);
                row.set("ADSPATH", ouAdsPath);
                row.set("DOMAINID", domainId);
                dataObj.addRow(row);
                DataObject parentOUDataObj = null;
                // The relation row depends on the parent already being in the table; when it is
                // not, only the OU row is written.
                String parentOU = getParent(ouAdsPath);

                if (parentOU != null) {
                    parentOUDataObj = getOUInfo(parentOU);
                    if (!parentOUDataObj.isEmpty()) {
                        Long parentOUID = (Long) parentOUDataObj.getFirstValue("ADOrganizationalUnits", "OUID");
                        if (parentOUID != null) {
                            Row relRow = new Row("ADOUsRelationInfo");
                            relRow.set("OUID", row.get("OUID"));
                            relRow.set("PARENTOUID", parentOUID);
                            dataObj.addRow(relRow);
                        }
                    }
                }

                // The add runs in its own transaction. On failure it is rolled back and the
                // exception goes to the caller, with ouId left unset.
                try {
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    dataObj = ResourcesUtil.getInstance().getPersistenceRemote().add(dataObj);
                    ResourcesUtil.getInstance().getUserTransaction().commit();

                    // The id is read from the DataObject returned by add, so the OUID assigned on
                    // storing reaches ouProperty; new OUs always return false.
                    Row row1 = dataObj.getFirstRow("ADOrganizationalUnits");
                    Long ouID = (Long) row1.get("OUID");
                    ouProperty.setProperty("ouId", ouID + "");

                } catch (Exception e) {
                    ResourcesUtil.getInstance().getUserTransaction().rollback();
                    throw e;
                }
                ouProperty.setProperty("userImported", isUsersImported + ""); // if the OU is new, the user and computer are considered to be not imported
            }
        }
        return isUsersImported;
    }

    /**
     * Method to get the stored details of the OU with the given adsPath
     *
     * @param adsPath : ADsPath of the OU
     * @return dObject : The OU rows joined with their domain details
     */
    public DataObject getOUInfo(String adsPath) throws Exception {

        // Selects OU rows whose ADSPATH meets the criteria built from adsPath, joined to
        // DomainInfo on DOMAINID. Callers use isEmpty() to tell a known OU from an unknown one and
        // read the first ADOrganizationalUnits row.
        String tableName1 = "ADOrganizationalUnits";
        String tableName2 = "DomainInfo";
        SelectQuery sq = new SelectQueryImpl(new Table(tableName1));

        sq.addSelectColumn(new Column(tableName1, "OUID"));
        sq.addSelectColumn(new Column(tableName1, "OUNAME"));
        sq.addSelectColumn(new Column(tableName1, "ADSPATH"));
        sq.addSelectColumn(new Column(tableName1, "ISUSERSIMPORTED"));
        sq.addSelectColumn(new Column(tableName1, "ISCOMPUTERSIMPORTED"));
        sq.addSelectColumn(new Column(tableName1, "DOMAINID"));
        sq.addSelectColumn(new Column(tableName2, "DOMAINID"));
        sq.addSelectColumn(new Column(tableName2, "DOMAINNAME"));

        String baseColumns[] = {"DOMAINID"};
        String referenceColumns[] = {"DOMAINID"};

        Join j1 = new Join(tableName1, tableName2, baseColumns, referenceColumns, 1);
        sq.addJoin(j1);

        Criteria c = new Criteria(new Column("ADOrganizationalUnits", "ADSPATH"), adsPath, 2, false);

        sq.setCriteria(c);
        DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);

        return dObject;
    }

    /**
     * Method to get the ldap string by using the adsPath
     *
     * @param adsPath : Name of the entity
     * @return ldapString : The adsPath up to and including its last unescaped '/'
     */
    private String getLDAPString(String adsPath) {
        boolean iterate = true;
        String ldapString = null;
        while (iterate == true) {
            int lastIndex = adsPath.lastIndexOf('/');
            // A path without '/' gives lastIndex -1, and charAt(-2) then throws
            // StringIndexOutOfBoundsException, so inputs must contain a '/' after their first
            // character.
            char charAtPrevPos = adsPath.charAt(lastIndex - 1);
            if (charAtPrevPos == '\\') {
                adsPath = adsPath.substring(0, lastIndex - 1);
                iterate = true;
                continue;
            }
            iterate = false;
            ldapString = adsPath.substring(0, lastIndex + 1);
        }
        return ldapString;
    }

    /**
     * Method to get the parent object Name from the Object of which the parent
     * has to find.
     *
     * @param adsPath : Name of the entity
     * @return parentPath : The Name of the parent object in which the current
     * entity present
     */
    private String getParentString(String adsPath) {
        int firstIndex = adsPath.indexOf(',');
        String parentPath = adsPath.substring(firstIndex + 1);
        if (firstIndex > 0) {
            char charAtPrevPos = adsPath.charAt(firstIndex - 1);
            // Each round checks the character before the comma just found and then cuts after that
            // comma, so consecutive escaped commas are all skipped.
            while (charAtPrevPos == '\\') {
                firstIndex = parentPath.indexOf(',');
                charAtPrevPos = parentPath.charAt(firstIndex - 1);
                parentPath = parentPath.substring(firstIndex + 1);
            }
        }
        return parentPath;
    }

    /**
     * Method to get the parent object Name from the Object of which the parent
     * has to find.
     *
     * @param adsPath : Name of the entity
     * @return parent : The Name of the parent object in which the current
     * entity present
     */
    private String getParent(String adsPath) {
        String ldapString = getLDAPString(adsPath);
        String parentPath = getParentString(adsPath);

        String parent = ldapString + parentPath;
        return parent;
    }

    /**
     * Resolves the selected OU ids to ADs paths and fetches users for each path, passing
     * lastImportTime through. Every non-null result is concatenated in OU order, and each OU is
     * marked user-imported even when its lookup returned null. An empty selection returns an empty
     * array.
     */
    public String[] getADUsers(String serverName, String domainName, String uName, String userPassword, String[] selectedOUs, String lastImportTime) throws Exception {
        String[] resultUsersList = new String[0];

        Object[] finalOUList = getFinalOUsList(selectedOUs);
        for (int i = 0; i < finalOUList.length; i++) {
            String node = (String) finalOUList[i];
            logger.log(Level.INFO, "Selected Organizational node ===> {0}", node);
            logger.log(Level.INFO, "Selected Organizational:: servername ===> {0}", serverName);
            logger.log(Level.INFO, "Selected Organizational ::uName ===> {0}", uName);
            logger.log(Level.INFO, "Selected Organizational ::userPassword ===> {0}", "********");
            logger.log(Level.INFO, "Selected Organizational ::lastImportTime ===> {0}", lastImportTime);
            String[] usersList = WorkStationDiscoverUtil.getInstance().getADUsers(serverName, node, uName, userPassword, lastImportTime);
            if (usersList != null) {
                System.out.println("The userList Length is " + usersList.length);
                System.out.println("The userList is " + usersList.toString());
                for (int j = 0; j < usersList.length; j++) {
                    System.out.println("elements" + usersList[j]);
                }
                resultUsersList = contcatArray(resultUsersList, usersList);
            }
            changeOUImportStatus(node, "user");  // to change the OU import status in DB
        }
        return resultUsersList;
    }

    /**
     * Follows the same flow as getADUsers but for computers and without a time value; each
     * processed OU gets ISCOMPUTERSIMPORTED set.
     */
    public String[] getADComputers(String serverName, String domainName, String uName, String userPassword, String[] selectedOUs) throws Exception {
        String[] resultComputersList = new String[0];

        Object[] finalOUList = getFinalOUsList(selectedOUs);
        for (int i = 0; i < finalOUList.length; i++) {
            String node = (String) finalOUList[i];
            String[] usersList = WorkStationDiscoverUtil.getInstance().getADComputers(serverName, node, uName, userPassword);
            if (usersList != null) {
                resultComputersList = contcatArray(resultComputersList, usersList);
            }
            changeOUImportStatus(node, "computer");  // to change the OU import status in DB
        }
        return resultComputersList;
    }

    /**
     * Turns OU id strings into ADs paths. Each id must parse as a long or NumberFormatException is
     * thrown, and ids with no row contribute nothing, so the result can be shorter than the input.
     * An empty input skips the query and yields an empty array.
     */
    private Object[] getFinalOUsList(String[] selectedOUs) throws Exception {
        ArrayList resultArrayList = new ArrayList();
        if (selectedOUs.length > 0) {
            long[] ouArray = new long[selectedOUs.length];
            for (int i = 0; i < selectedOUs.length; i++) {
                ouArray[i] = Long.parseLong(selectedOUs[i]);
            }
            String tableName1 = "ADOrganizationalUnits";
            SelectQuery sq = new SelectQueryImpl(new Table(tableName1));
            sq.addSelectColumn(new Column(tableName1, "OUID"));
            sq.addSelectColumn(new Column(tableName1, "ADSPATH"));

            Criteria c = new Criteria(new Column("ADOrganizationalUnits", "OUID"), ouArray, 8);
            sq.setCriteria(c);
            DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
            if (!dObject.isEmpty()) {
                Iterator it = dObject.get("ADOrganizationalUnits", "ADSPATH");
                ArrayList ouArrayList = new ArrayList();
                while (it.hasNext()) {
                    resultArrayList.add(it.next());
                }
            }
        }
        Object[] finalOUList = resultArrayList.toArray();
        return finalOUList;
    }

    /**
     * Returns a new array holding arrayA followed by arrayB, without changing either input. For
     * example, lengths 2 and 3 give a length of 5, with arrayB starting at index 2.
     */
    private String[] contcatArray(String[] arrayA, String[] arrayB) {
        String[] resultArray = new String[arrayA.length + arrayB.length];
        System.arraycopy(arrayA, 0, resultArray, 0, arrayA.length);
        System.arraycopy(arrayB, 0, resultArray, arrayA.length, arrayB.length);
        return resultArray;
    }

    /**
     * Sets the flag for objectType to true on the OU row with this ADs path. An unknown path does
     * nothing, and an objectType other than user or computer writes the row back unchanged.
     */
    private void changeOUImportStatus(String ouAdsPath, String objectType) throws Exception {
        DataObject ouDataObj = getOUInfo(ouAdsPath);

        if (!ouDataObj.isEmpty() && ouDataObj.containsTable("ADOrganizationalUnits")) {
            Row row = ouDataObj.getFirstRow("ADOrganizationalUnits");

            boolean isImported = true;

            if (objectType.equalsIgnoreCase("user")) {
                row.set("ISUSERSIMPORTED", isImported);
            } else if (objectType.equalsIgnoreCase("computer")) {
                row.set("ISCOMPUTERSIMPORTED", isImported);
            }
            ouDataObj.updateRow(row);

            try {
                // When getStatus() returns 0, the update is issued without begin or commit; any
                // other status wraps it in its own begin and commit. A failure calls
                // AssetUtil.rollback() and rethrows.
                if (ResourcesUtil.getInstance().getUserTransaction().getStatus() == 0) {
                    ouDataObj = ResourcesUtil.getInstance().getPersistenceRemote().update(ouDataObj);
                } else {
                    ResourcesUtil.getInstance().getUserTransaction().begin();
                    ouDataObj = ResourcesUtil.getInstance().getPersistenceRemote().update(ouDataObj);
                    ResourcesUtil.getInstance().getUserTransaction().commit();
                }
            } catch (Exception e) {
                AssetUtil.rollback();
                throw e;
            }
        }
    }

    /**
     * Reads the domain's name, controller, login name and password from the record for domainID,
     * each left as an empty string when its table is missing. The password is read only when
     * DomainLoginInfo is present and is decoded with Encoder.convertFromBase.
     */
    public String[] getComputersForRediscovery(Long domainID) throws Exception {
        String[] resultWss = null;
        String domainName = "";
        String domainController = "";
        String domainLoginName = "";
        String password = "";
        AssetUtil.getInstance();
        DataObject domainDO = ADUtil.getInstance().getDomainInfo(domainID);
        if (domainDO.containsTable("DomainInfo")) {
            Row r = domainDO.getFirstRow("DomainInfo");
            domainName = (String) r.get("DOMAINNAME");
        }

        if (domainDO.containsTable("SDActiveDirectoryInfo")) {
            Row r = domainDO.getFirstRow("SDActiveDirectoryInfo");
            domainController = (String) r.get("SERVER_NAME");
        }

        if (domainDO.containsTable("DomainLoginInfo")) {

            Row r = domainDO.getFirstRow("DomainLoginInfo");
            domainLoginName = (String) r.get("DOMAINLOGINNAME");

            if (domainDO.containsTable("PasswordInfo")) {
                r = domainDO.getFirstRow("PasswordInfo");
                password = Encoder.convertFromBase((String) r.get("DOMAINPASSWORD")); // decoding password
            }
        }
        // Selects this domain's OUs, filtered on the computers-imported flag; when none come back,
        // the whole domain is queried instead.
        SelectQuery sq = new SelectQueryImpl(new Table("ADOrganizationalUnits"));
        sq.addSelectColumn(new Column("ADOrganizationalUnits", "OUID"));
        sq.addSelectColumn(new Column("ADOrganizationalUnits", "ADSPATH"));
        Criteria c_1 = new Criteria(new Column("ADOrganizationalUnits", "DOMAINID"), domainID, 0);
        Criteria c_2 = new Criteria(new Column("ADOrganizationalUnits", "ISCOMPUTERSIMPORTED"), true, 0);
        c_1 = c_1.and(c_2);
        sq.setCriteria(c_1);
        DataObject ouDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        logger.log(Level.INFO, "Selected Organizational Units DataObject : {0}", ouDO);
        if (!ouDO.isEmpty()) {
            Iterator ouIterator = ouDO.get("ADOrganizationalUnits", "ADSPATH");
            ArrayList ouArrayList = new ArrayList();
            while (ouIterator.hasNext()) {
                String adsPath = (String) ouIterator.next();
                ouArrayList.add(adsPath);
            }
            // Copies the collected paths into a String[], the parameter type getADComputers takes.
            Object[] ouObj = ouArrayList.toArray(); 
            String[] ouArray = new String[ouObj.length];
            for (int i = 0; i < ouObj.length; i++) {
                ouArray[i] = (String) ouObj[i];
            }
            resultWss = getADComputers(domainController, domainName, domainLoginName, password, ouArray);
        } else {
            resultWss = WorkStationDiscoverUtil.getInstance().getComputersInDomain(domainName, domainController, domainLoginName, password);
        }
        return resultWss;
    }
}
