/*
 * Drives one discovery scan from a web request and streams its progress to the page as script
 * calls. startScan starts a DomainDiscovery or NetworkDiscoveryThread with an inner
 * RequestsSentUpdater, whose callbacks write into this scanner's counters. startScan then polls
 * until a total arrives, then polls again until the answers match that total or the scan is
 * flagged stopped in DiscoveryStatusMonitor. Last, it writes taskDone or taskStopped.
 */
package com.adventnet.servicedesk.asset.discovery;

import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class DomainScanner {
    private int requestCount = 0;
    private int successRequestCount =0;
    private int failedRequestCount =0;
    private int count =0;
    private int alreadyScanned=0;
    private boolean isCompleted=false;
    /**
     * Set by updateCount while it writes, so that startScan does not send its final script in the
     * middle of a progress update.
     */
    private boolean flushing=false;
    private PrintWriter printWriter = null;

    private String scanType = "", domainIDStr="";
    private String[] scanObjects = null;
    /**
     * Key checked in DiscoveryStatusMonitor. For domain and OU scans it matches the key
     * DomainDiscovery sets up, so a stop flagged for it ends the wait.
     */
    private String key="";
    private int percent =0;
    /**
     * Set only by upDateTotalCount; the first wait loop in startScan blocks until it is true,
     * checking every three seconds.
     */
    private boolean responseReceived = false;

    private static Logger logger = Logger.getLogger(DomainScanner.class.getName());

    public DomainScanner(String[] scanObjects, String scanType, String domainID)
    {
        try
        {
        this.scanType = scanType;
        this.scanObjects = scanObjects;
        this.domainIDStr=domainID;
        }
        catch(Exception e){
            throw new RuntimeException(e.getMessage(),e);
        }
        }

        public void startScan(PrintWriter out, HttpServletRequest request){
            printWriter = out;
        try{
        logger.log(Level.INFO,"SCANNER::Start scan called with scantype::: {0}", scanType);
        if(scanType.equalsIgnoreCase("domain"))
        {
        // Only the first domain id forms the key, so a stop flagged for a later domain in the same
        // scan is not seen here.
        key="DOMAIN_"+scanObjects[0];
          DomainDiscovery dd = new DomainDiscovery(scanObjects, new RequestsSentUpdater(), scanType,domainIDStr);
          dd.start();
        }
        else if(scanType.equalsIgnoreCase("ou"))
        {
        key="DOMAIN_"+domainIDStr;
          DomainDiscovery dd = new DomainDiscovery(scanObjects, new RequestsSentUpdater(), scanType,domainIDStr);
          dd.start();
        }
        else{
            key="NETWORK_"+scanObjects[0];
            NetworkDiscoveryThread ndh = new NetworkDiscoveryThread(scanObjects, new RequestsSentUpdater());
            ndh.start();
        }
        while(true)
        {   if(responseReceived)
            break;
            else
            {
            Thread.sleep(3000);
            }
        }
        // Network scans count two more than the number of nodes (the network's first and last
        // addresses are not scanned): updateCount(1) takes one off, and one is taken off here.
        if(this.scanType.equalsIgnoreCase("network")) {
            count--;
        }
        boolean loop = true;
                  DiscoveryStatusMonitor discoveryMonitorObject = DiscoveryStatusMonitor.getInstance();         
                  // wait until every request is answered or the discovery is stopped
                  while(loop)
                  {
                            Thread.sleep(1000);
                            boolean countWait = count!=(successRequestCount+failedRequestCount+alreadyScanned);
                            boolean proceedWait = (discoveryMonitorObject.proceedDiscovery(key));
                            loop = countWait && proceedWait;
                   }
        while(flushing)
        {
        Thread.sleep(2000);
        }
        if(printWriter!=null){
       String pwOutput = "";
       // The stop flag is read again here to choose the closing script: taskStopped if the key is
       // flagged, taskDone if the counts matched.
       boolean isStopped = !(discoveryMonitorObject.proceedDiscovery(key));
       if(isStopped)
           pwOutput = "<script> taskStopped(); </script>";
       else
           pwOutput = "<script> taskDone(); </script>";
            printWriter.write(pwOutput);
            printWriter.flush();
        }
        }
        catch(Exception e){
        throw new RuntimeException(e.getMessage(),e);
    }
            }

        /**
         * Turns one progress event into a script call. Event 1 announces the total, and 2 (a
         * request sent) writes nothing. Events 3 and 4 write the success or failure count with the
         * workstation name, then the combined answered count. percent is total*100/count, so 3
         * successes and 1 failure out of 8 give 50; with a count of zero it stays 0 instead of
         * dividing by zero.
         */
        private void updateCount(int counter,String wsName,String errMsg)
        {
        flushing=true;
        String tmpValue="dummy";
        int total = 0;
                if(printWriter!=null){
        switch(counter){
            case 1:
                if(this.scanType.equalsIgnoreCase("network")) {
                    this.count--;
                }
                printWriter.write("<script> updateCount(1,"+count+",'"+tmpValue+"','"+tmpValue+"'); </script>");
                break;
            case 2:

                break;
            case 3:
                total = successRequestCount +failedRequestCount;
                percent = count>0 ? (total*100)/count : 0;
                printWriter.write("<script> updateCount(3,"+successRequestCount+",'"+escapeJs(wsName)+"','"+tmpValue+"'); </script>");
                printWriter.write("<script> updateCount(2,"+total+",'"+tmpValue+"','"+tmpValue+"'); </script>");
                break;
            case 4:
                total = successRequestCount +failedRequestCount;
                percent = count>0 ? (total*100)/count : 0;
                if(errMsg==null)errMsg="Unknown Failure";
                printWriter.write("<script> updateCount(4,"+failedRequestCount+",'"+escapeJs(wsName)+"','"+escapeJs(errMsg)+"'); </script>");
                printWriter.write("<script> updateCount(2,"+total+",'"+tmpValue+"','"+tmpValue+"'); </script>");
                break;
                }
                printWriter.flush();
                }
                flushing=false;
                }

        // makes a value safe to place inside a single-quoted script string
        private static String escapeJs(String value)
        {
        // Null is returned unchanged and is then concatenated as the text null. For O'Brien<x> the
        // result is O\'Brien\x3Cx\x3E.
        if(value==null)return null;
        StringBuilder sb = new StringBuilder(value.length());
        for(int i=0;i<value.length();i++){
            char c = value.charAt(i);
            switch(c){
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '<': sb.append("\\x3C"); break;
                case '>': sb.append("\\x3E"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
        }

                    private RequestsSentUpdater rsu = null;

            /**
             * An inner class, so its callbacks change the enclosing scanner's counters and call
             * its updateCount; startScan creates a new one for each scan thread.
             */
            class RequestsSentUpdater implements ScanCountUpdater{
        public RequestsSentUpdater(){

        }
       public void upDateRequestCount(String wsName){

        requestCount=requestCount+1;
        updateCount(2,wsName,"");
        }

       public void upDateFailedRequestCount(String wsName,String errMsg){
        failedRequestCount=failedRequestCount+1;
        updateCount(4,wsName,errMsg);
        }
       public void upDateSuccessRequestCount(String wsName){
        successRequestCount=successRequestCount+1;
        updateCount(3,wsName,"");
        }
       /**
        * Each call replaces count rather than adding to it; the first call also ends startScan's
        * wait for a total.
        */
       public void upDateTotalCount(int requests){
        logger.log(Level.FINE, "Response received with value : "+requests);
        responseReceived = true;
        count=requests;
        updateCount(1,"","");
    }
       public void actionCompleted(boolean completed){
        }
       /**
        * Counted as a success, so workstations that were already scanned still count toward the
        * total startScan waits for.
        */
       public void alreadyScanned(String wsName){
            successRequestCount=successRequestCount+1;
            updateCount(3,wsName,"");
        }
    }

}
