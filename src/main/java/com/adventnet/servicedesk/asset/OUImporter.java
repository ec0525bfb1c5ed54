/*
 * Streams the result of an organizational-unit lookup to a browser as a series of script
 * fragments. The constructor stores the connection and selection values, and startOUImport keeps
 * the response writer in shared state before handing those values to OUHandler.processOUInfo. The
 * handler reports each node through the inner updater, which writes one createNode call per node.
 * After that, either a completion call or one error fragment is written. Every fragment is written
 * and flushed at once by writeToClient, so the client sees nodes while the lookup is still
 * running.
 */
package com.adventnet.servicedesk.asset;

import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is used for processing the domain information and writing to the client.
 */
public class OUImporter  {
    
    
    /**
     * These values are set only by the constructor and are passed unchanged to processOUInfo on
     * each startOUImport call.
     */
    private String domainName = null;
    private String serverName = null;
    private String userName = null;
    private String passWord = null;
    private String objectType = null;
    private boolean isRefresh ;
    /**
     * Assigned at the start of startOUImport, so it must be set before the handler calls back into
     * OUImportUpdater.
     */
    private PrintWriter printWriter = null;
    /**
     * True only while writeToClient is writing and flushing a fragment.
     */
    private boolean flushing =false;
    private static Logger logger = Logger.getLogger(OUImporter.class.getName());
    

    /**
     * Constructor used to set the values from the jsp page.
     * domainName - Name of the domain.
     */
    public OUImporter(String formDomainName, String formServerName, String formUserName, String formPassWord, String objectTypeArg, boolean formRefresh) {
        domainName = formDomainName;
        serverName = formServerName;
        userName = formUserName;
        passWord = formPassWord;
        objectType =  objectTypeArg;
        isRefresh = formRefresh;
    }
    
    /**
     * The output order is any number of createNode fragments, then either ouImportDone or one
     * error fragment. Nodes already flushed stay on the client when an exception ends the run.
     */
    public void startOUImport(PrintWriter out, HttpServletRequest request) {
        printWriter = out;
        try{
            OUHandler ouHandler = new OUHandler();
            ouHandler.processOUInfo(serverName, domainName, userName, passWord, objectType, isRefresh, new OUImportUpdater());
            
            // Reached only when processOUInfo returns without throwing, so the completion call is
            // never sent after an error.
            String outputData = "<script> ouImportDone() </script> ";
            writeToClient(outputData);
        }
        catch(ServiceDeskException sde){
            logger.log(Level.SEVERE, "ServiceDesk Exception while Processing Domain OUs : {0}", sde);
            sde.printStackTrace();
            
            // A ServiceDeskException may be turned into a different client action than a plain
            // message; see getErrorOutput.
            String outputData = getErrorOutput(sde);
            writeToClient(outputData);
        }
        catch(Exception ex){
            logger.log(Level.SEVERE, "Exception while Processing Domain OUs : {0}", ex);
            ex.printStackTrace();
            
            String errorMsg = "Exception occured while enumerating Oraganizational Units.";
            String outputData = "<script> showErrorMsg('"+errorMsg+"') </script> ";
            writeToClient(outputData);
        }
    }
    
    class OUImportUpdater implements OUDetailsUpdater{
        /**
         * Every value is escaped before it is placed inside a quoted script argument. The boolean
         * is written bare, so the client receives true or false.
         */
        public void addChildNode(String displayName, String nodeKey, String parent, String adsPath,boolean isImported) {
                displayName = escapeScriptString(displayName);
                String outputData = "<script> createNode('"+displayName+"', '"+escapeScriptString(nodeKey)+"' , '"+escapeScriptString(parent)+"', '"+escapeScriptString(adsPath)+"', "+isImported+");</script>";
                writeToClient(outputData);
            }
    }
    
    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal in a script block.
     */
    private static String escapeScriptString(String value) {
        if( value == null ) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes are not doubled again;
        // for example, O'Neil\x becomes O\'Neil\\x. Replacing </ with <\/ stops a value from
        // closing the script block early. A null value returns null, which string concatenation
        // writes as the text null.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("</", "<\\/");
    }
    
    private void writeToClient(String outputData) {
        flushing = true;
        if( printWriter!=null ){
            printWriter.write(outputData);
        }
        printWriter.flush();
        flushing = false;
    }
    
    String getErrorOutput(ServiceDeskException sde){
        String errorMsg = "Exception occured while enumerating Oraganizational Units.";
        String outputData = "<script> showErrorMsg('"+errorMsg+"') </script> ";
        try{
            
            // The stored error row is looked up by the exception's numeric code.
            Row row = ServiceDeskUtil.getInstance().getAdventNetErrorRow(new Integer(sde.getErrorCode()));
            if(row !=null){
                String errorCodeMsg = (String)row.get("ERRORSTRING");
                // These two error strings send the client to proceedDirectDomainDiscovery instead
                // of showing a message.
                if(errorCodeMsg.equals("ER_NO_AD_SERVER") || errorCodeMsg.equals("ER_AD_BIND_FAILURE")){
                    outputData = "<script> proceedDirectDomainDiscovery() </script>";
                }else{
                    errorMsg = (String)row.get("ERRORMESSAGE");
                    outputData = "<script> showErrorMsg('"+escapeScriptString(errorMsg)+"') </script> ";
                }
            }
        }
        catch(Exception e){
            // Any failure during the lookup leaves the generic message chosen above in outputData.
            logger.log(Level.SEVERE, "Exception occured while getting errorstirng for SDException : {0}", sde);
        }
        return outputData;
    }
}
