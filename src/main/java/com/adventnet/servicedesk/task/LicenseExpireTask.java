/*
 * Adapts the license check to the workengine Task interface so a scheduler can run it. Each
 * executeTask call runs one CheckLicenseExpire pass on the shared LicenseExpire singleton fetched
 * in the constructor.
 */
package com.adventnet.servicedesk.task;

import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseExpireTask implements Task{
    private Logger logger = Logger.getLogger(LicenseExpireTask.class.getName());
    private LicenseExpire licenseExpire = null;
   


    public LicenseExpireTask() {
        licenseExpire = LicenseExpire.getInstance();
        logger.log(Level.INFO, "LicenseExpireTask instantiated. ");
    }


    public void executeTask(TaskContext context) {

        logger.log(Level.INFO, "LicenseExpireTask ---> executeTask() called ... ");
        licenseExpire.CheckLicenseExpire();
    }

    /**
     * Only logs, so a check already running in executeTask is not interrupted.
     */
    public void stopTask() {
        logger.log(Level.INFO, "LicenseExpireTask ---> stopTask() called ... ");
    }


}
