/*
 * Reads inventory and software-metering data from a node's SNMP agent through one shared
 * SnmpTarget. The constructor loads the MIB and two lists of PlaceHolder entries, each mapping a
 * table's columns to OIDs. init then points the target at a host and port and obtains the
 * persistence handle that the fetch methods use to build DataObjects. getAgentData and
 * getAgentSwData turn each PlaceHolder into one multi-OID request, and each result row into a Row
 * of that table, converting values by column type. getSWMeter reads metering entries and then
 * issues a clean-up get, while setAgentData pushes software names with SNMP sets.
 */
package com.adventnet.servicedesk.asset.discovery;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.persistence.xml.XmlDoUtil;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.util.SnmpXMLUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.snmp.beans.SnmpTarget;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A single shared SnmpTarget holds the host, port and OIDs, so the methods that use it are
 * synchronized on this instance.
 */
public class SnmpDataFetcher{

    /**
     * Holds the host, port, OIDs and last error code; every public method except getInstance reads
     * or changes it, so each one is synchronized on this instance.
     */
    private SnmpTarget st;

    /**
     * Lazily created singleton.
     */
    private static  SnmpDataFetcher sdf =null;

    /**
     * PlaceHolder list for hardware tables, read by getAgentData.
     */
    private Vector v;

    /**
     * PlaceHolder list for software tables, read by getAgentSwData.
     */
    private Vector swV;

    private Logger logger;

    /**
     * Null until an init call; the fetch methods call constructDataObject on it, so init must come
     * first.
     */
    private PersistenceRemote persistenceRemote=null;


    private SnmpDataFetcher() throws Exception{
        try{
            logger = Logger.getLogger(SnmpDataFetcher.class.getName());
            st = new SnmpTarget();

            // The MIB is looked up on the classpath, and its URL path is handed to loadMibs.
            URL url = getClass().getClassLoader().getResource("conf/SwMeteringMIB");

            logger.log(Level.INFO,"URL is : "+url+" URL path is : "+url.getPath()+" URL file is : "+url.getFile());
            st.loadMibs(url.getPath());

            System.out.println("Snmp Target Constructed : "+st);

            SnmpXMLUtil xml = new SnmpXMLUtil();

            System.out.println("Going to read oid's to be fetched from the Agent.");
            v = xml.getAgentInfo();
            swV = xml.getAgentSwInfo();
        }
        catch(Throwable e){
            e.printStackTrace();
            // An Exception is rethrown after its stack trace is printed, so getInstance keeps sdf
            // null and a later call retries.
            if(e instanceof Exception){
                throw (Exception)e;
            }
        }
    }

    public static synchronized SnmpDataFetcher getInstance() throws Exception{
        if(sdf==null){
            sdf = new SnmpDataFetcher();
        }
        return sdf;
    }

    /**
     * Sets host and port and fetches the persistence handle; the host stays set for later calls
     * until another init or getSWMeter changes it.
     */
    public synchronized void init(String agent, int port) throws Exception{
        logger.log(Level.INFO,"Snmptarget is going to be initialized for the agent : "+agent+" in port "+port);
        st.setTargetHost(agent);
        st.setTargetPort(port);

        persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
    }

    /**
     * Changes only the port; the host set earlier is kept.
     */
    public synchronized void init(int port) throws Exception{
        logger.log(Level.INFO,"Snmptarget is going to be initialize on port "+port);
        st.setTargetPort(port);

        persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
    }

    public synchronized boolean snmpPing(String oid){
        System.out.println("Going to test the Agent with the oid : "+oid);

        st.setObjectID(oid);
        st.snmpGet();

        // Any non-zero SNMP error code counts as failure; the fetched value itself is discarded.
        if(st.getErrorCode()!=0){
            logger.log(Level.INFO,"Error while fetching data from Agent.  "+st.getErrorString());
            return false;
        }

        return true;
    }


    public synchronized DataObject getSWMeter(String agent) throws Exception{
        logger.log(Level.INFO,"Action invoked to get the SW meter data for the agent {0}.",agent);
        // Only the host is changed here; the port is whatever the last init set.
        st.setTargetHost(agent);

        String[] oids = {".1.3.6.1.4.1.2162.1.1.4.1"};

        st.setObjectIDList(oids);
        String[][] result = st.snmpGetAllList();

        // A failed read throws before the clean-up step, so that step is not attempted.
        if(st.getErrorCode()!=0){
            logger.log(Level.INFO,"Issue while fetching data from WS : {0}.  Error message : {1} ",new Object[]{agent,st.getErrorString()});
            throw new ServiceDeskException("error.sdmeter.no_response");
        }

        //clean up the SW metering
        logger.log(Level.INFO,"Going to clean up SW metering for the Agent : {0}",agent);
        // The clean-up is a get on a separate OID; its failure is only logged, and the data
        // already read is still returned.
        String cleanBuffer = ".1.3.6.1.4.1.2162.1.1.8.0";
        st.setObjectID(cleanBuffer);
        cleanBuffer = st.snmpGet();

        logger.log(Level.INFO,"Result of SW metering buffer cleaning up : {0} ", cleanBuffer );

        if(st.getErrorCode()!=0){
            logger.log(Level.INFO,"Issue while cleaning SW data in WS : {0}.  Error message : {1} ",new Object[]{agent,st.getErrorString()});
        }

        DataObject dObject = persistenceRemote.constructDataObject();

        // A null or empty result yields an empty DataObject.
        if(result==null || result.length==0 ){
            return dObject;
        }

        // The flat result is split into four equal blocks, and row i takes result[i], result[i+n],
        // result[i+2n] and result[i+3n]; with 8 entries n is 2, so i=1 uses indices 1, 3, 5 and 7.
        // Entries beyond a multiple of four are ignored.
        int totalRows = result.length/4;

        for(int i=0;i<totalRows;i++){
            String[] one = result[i];
            String[] two = result[i+totalRows];
            String[] three = result[i+(totalRows*2)];
            String[] four = result[i+(totalRows*3)];

            // Only the trimmed text after the last backslash is matched: C:\Apps\tool.exe becomes
            // "tool.exe".
            String swName = one[0];
            int index = swName.lastIndexOf("\\");
            swName = swName.substring(index+1).trim();

            logger.log(Level.INFO,"SoftwareId is going to be fetched for the Software : {0}",swName);
            Criteria c = new Criteria(new Column("SoftwareInfo","SOFTWARE"),swName,2);
            logger.log(Level.INFO,"Criteria formed to fetch Software : {0}",c);

            DataObject tempDO = persistenceRemote.get("SoftwareInfo",c);

            logger.log(Level.INFO,"Result for fetching based on criteria : {0}",tempDO);

            // Software not already in SoftwareInfo is skipped, so metering rows always refer to an
            // existing SOFTWAREID.
            if(tempDO.isEmpty()){
                logger.log(Level.INFO,"Resultant DO is empty for the Software {0}.. hence proceeding further.",swName);
                continue;
            }

            Row row = tempDO.getFirstRow("SoftwareInfo");

            Object swId = row.get("SOFTWAREID");

            row = new Row("SWMeterHistory");

            // The third and fourth blocks are parsed as longs and scaled by 1000, so 1200 is
            // stored as 1200000; a non-numeric value throws NumberFormatException.
            long startTime = (new Long(three[0].trim())).longValue();
            long endTime = (new Long(four[0].trim())).longValue();

            row.set("SWSTARTTIME",new Long(startTime*1000));
            row.set("SWENDTIME",new Long(endTime*1000));
            row.set("SOFTWAREID",swId);

            dObject.addRow(row);
        }

        sop("Errorcode : "+st.getErrorCode()+" Error String : "+st.getErrorString());
        logger.log(Level.INFO,"SW meter data for the agent {0} : {1}",new Object[]{agent,dObject});
        return dObject;
    }

    /**
     * Every string in sw is sent as an SNMP set to the same OID with write community "private"; a
     * failing set is logged and the loop continues with the next one.
     */
    public synchronized void setAgentData(Vector sw) throws Exception{
        String oid = ".1.3.6.1.4.1.1.1.1.1.0";
        st.setObjectID(oid);
        st.setWriteCommunity("private");

        int size = sw.size();
        for(int i=0;i<size;i++){
            String software = (String)sw.get(i);
            logger.log(Level.INFO,"Going to set SW metering for the software : "+software);

            st.snmpSet(software);

            if(st.getErrorCode()!=0){
                logger.log(Level.INFO,"Error while fetching data from Agent.  "+st.getErrorString());
            }
        }
    }

    /**
     * Builds one Row per result row for each hardware PlaceHolder; a null result skips that table,
     * while a non-zero error code is only printed and any returned rows are still used.
     */
    public synchronized DataObject getAgentData() throws Exception{
        System.out.println("Going to fetch data from Agent.");


        Iterator iterator = v.iterator();

        DataObject dObject = persistenceRemote.constructDataObject();

        while(iterator.hasNext()){
            PlaceHolder ph = (PlaceHolder)iterator.next();
            String tableName = ph.getTableName();
            sop("Table name : "+tableName);

            Hashtable ht = ph.getEntries();
            int size = ht.size();
            Enumeration keys = ht.keys();

            // columns and oids are filled in the same enumeration order, so columns[k] and oids[k]
            // stay paired whatever order the Hashtable yields.
            String[] oids = new String[size];
            String[] columns = new String[size];

            String[] oidValues = new String[size];

            int i=0;

            while(keys.hasMoreElements()){
                String key = (String)keys.nextElement();
                String value = (String)ht.get(key);

                columns[i] = key;
                oids[i++] = value;
            }

            // One request per table asks for all of its OIDs together.
            st.setObjectIDList(oids);
            String[][] result = st.snmpGetAllList();

            if(st.getErrorCode()!=0){
                sop("Error : "+st.getErrorString());
            }

            if(result==null){
                continue;
            }

            for(i=0;i<result.length;i++){
                String[] r = result[i];

                String temp="";
                // Values are copied by position, so value j belongs to oids[j] and hence to
                // columns[j].
                for(int j=0;j<r.length;j++){
                    oidValues[j]=r[j];
                }

                Row row = new Row(tableName);
                for(int k=0;k<size;k++){
                    // Each string is converted to the column's declared type through
                    // XmlDoUtil.convert before it is set.
                    String colType = row.getColumnType(columns[k]);
                    logger.log(Level.FINE,"Column type for the column {0} is {1}",new Object[]{columns[k],colType});
                    Object value = XmlDoUtil.convert(oidValues[k],colType);
                    row.set(columns[k],value);
                }
                dObject.addRow(row);
            }
        }
        return dObject;
    }

    /**
     * Same procedure as getAgentData, but driven by the software PlaceHolder list swV.
     */
    public synchronized DataObject getAgentSwData() throws Exception{
        System.out.println("Going to fetch data from Agent.");


        Iterator iterator = swV.iterator();

        DataObject dObject = persistenceRemote.constructDataObject();

        while(iterator.hasNext()){
            PlaceHolder ph = (PlaceHolder)iterator.next();
            String tableName = ph.getTableName();
            sop("Table name : "+tableName);

            Hashtable ht = ph.getEntries();
            int size = ht.size();
            Enumeration keys = ht.keys();

            String[] oids = new String[size];
            String[] columns = new String[size];

            String[] oidValues = new String[size];

            int i=0;

            while(keys.hasMoreElements()){
                String key = (String)keys.nextElement();
                String value = (String)ht.get(key);

                columns[i] = key;
                oids[i++] = value;
            }

            st.setObjectIDList(oids);
            String[][] result = st.snmpGetAllList();

            if(st.getErrorCode()!=0){
                sop("Error : "+st.getErrorString());
            }

            if(result==null){
                continue;
            }

            for(i=0;i<result.length;i++){
                String[] r = result[i];

                String temp="";
                for(int j=0;j<r.length;j++){
                    oidValues[j]=r[j];
                }

                Row row = new Row(tableName);
                for(int k=0;k<size;k++){
                    String colType = row.getColumnType(columns[k]);
                    logger.log(Level.FINE,"Column type for the column {0} is {1}",new Object[]{columns[k],colType});
                    Object value = XmlDoUtil.convert(oidValues[k],colType);
                    row.set(columns[k],value);
                }
                dObject.addRow(row);
            }
        }
        return dObject;
    }

    /**
     * Writes to standard output, not to the logger.
     */
    private void sop(Object o){
        System.out.println(o);
    }
}
