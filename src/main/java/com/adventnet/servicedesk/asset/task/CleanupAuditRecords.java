/*
 * A scheduled task that runs the audit record cleanup in AssetUtil and logs when it starts, ends
 * or fails.
 */
package com.adventnet.servicedesk.asset.task;

import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CleanupAuditRecords implements Task{
    
    private Logger logger = Logger.getLogger(CleanupAuditRecords.class.getName());
    
    /**
     * Any Exception from the cleanup is logged at INFO and not rethrown, so the task still returns
     * normally.
     */
    public void executeTask(TaskContext context) {
        logger.log(Level.INFO, "CleanupAuditRecords task called. Going to clean up audit records..");
        try {
            AssetUtil.getInstance().cleanupAuditRecords();
            logger.log(Level.INFO, "Audit records clean up completed.");
        } catch (Exception e) {
            logger.log(Level.INFO, "Exception while cleaning up audit records.", e);
        }
        
    }
    
    public void stopTask() {
    }
    
}
