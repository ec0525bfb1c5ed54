/*
 * Callback contract for reporting scan progress: per-node request, success and failure counts, the
 * total target count, nodes already scanned, and completion of the action.
 */
package com.adventnet.servicedesk.asset.discovery;

public interface ScanCountUpdater {
    
    public void upDateRequestCount( String nodeName );

    public void upDateFailedRequestCount( String nodeName, String reason );

    public void upDateSuccessRequestCount( String nodeName );

    public void upDateTotalCount( int count );

    public void actionCompleted( boolean discoveryRequested );

    public void alreadyScanned( String alreadyScannedTargetNode );

}
