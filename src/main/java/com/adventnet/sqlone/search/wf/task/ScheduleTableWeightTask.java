package com.adventnet.sqlone.search.wf.task;

import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.persistence.ejb.PersistenceRemoteHome;
import com.adventnet.sqlone.search.dbcrawler.CrawlerException;
import com.adventnet.sqlone.search.dbcrawler.ejb.DatabaseCrawlerRemote;
import com.adventnet.sqlone.search.dbcrawler.ejb.DatabaseCrawlerRemoteHome;
import com.adventnet.workengine.message.ObjectStore;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.TaskExecutionException;
import com.adventnet.workengine.task.internal.TaskContext;

import java.rmi.RemoteException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The concrete implementation of the <code>Task</code> interface.
 * When this task is added to a job and the job is executed the 
 * executeTask() of this will be invoked with the TaskContext.
 *
 */ 
public class ScheduleTableWeightTask implements Task
{
    private static Logger logger = null;
    private static String className = null;
    private static PersistenceRemote persistence = null;
	
    static {
        className = ScheduleTableWeightTask.class.getName();
        logger = Logger.getLogger(className);
	// Runs once per class load. If the lookup fails, persistence stays null and executeTask
	// retries the lookup, failing the task if it is still unavailable.
	lookUpPersistence();
       
    }
    public ScheduleTableWeightTask ()   
    {
        logger.entering ("ScheduleTableWeightTask", "ScheduleTableWeightTask");
    }

    /** 
     * Gets the <code>PersistenceRemote</code> object from the initial context.
     * Lookup failures are logged and leave the persistence reference unset.
     */
    private static void lookUpPersistence () 
    {
	try 
        {
	    InitialContext context = new InitialContext();
	    PersistenceRemoteHome prHome = (PersistenceRemoteHome) context.lookup (
		    "Persistence");
	    persistence = prHome.create();
    
	}
	catch (NamingException e) 
        { 
            logger.throwing (className, "lookUpPersistence", e);
        }
	catch (RemoteException e) 
        { 
            logger.throwing (className, "lookUpPersistence", e);
        }
	catch (CreateException e) 
        { 
            logger.throwing (className, "lookUpPersistence", e);
        }
    }

    /**
     * Unlike the crawler task, this always resolves the application from the task instance and
     * never reads "ApplicationName".
     */
    public void executeTask (TaskContext ctxt) throws TaskExecutionException
    {
           
	try 
        {
	    logger.entering ("ScheduleTableWeightTask", "executeTask", new Object[]{ctxt});
	    ObjectStore store = ctxt.getObjectStore();
	    DataObject ti = (DataObject) store.getObject (
		    "TaskInput");
	    logger.log (Level.FINE, "TaskInput obtained is {0}", ti);
	    Row ctiRow = new Row ("CrawlerTaskInput");
	    // This expects "TaskInput" to hold a DataObject with a "Task_Input" row. A missing object
	    // or row raises an unchecked exception that is not wrapped.
	    Row tiRow = ti.getFirstRow ("Task_Input");
	    // INSTANCE_ID from Task_Input becomes the INSTANCEID key of CrawlerTaskInput, which
	    // selects the application for this instance.
	    ctiRow.set ("INSTANCEID", tiRow.get ("INSTANCE_ID"));
	    // This depends on the persistence lookup having succeeded. If it is still null after a
	    // retry, the task fails with a TaskExecutionException.
	    if (persistence == null)
	    {
		lookUpPersistence ();
	    }
	    if (persistence == null)
	    {
		throw new TaskExecutionException ("Persistence lookup failed", (Exception) null, "ScheduleTableWeightTask");
	    }
	    DataObject cti = persistence.get ("CrawlerTaskInput",ctiRow);
	    logger.log (Level.FINE, "CrawlerTaskInput obtained is {0}",cti); 
	    ctiRow = cti.getFirstRow ("CrawlerTaskInput");
	    String appName = (String)ctiRow.get ("APPLICATIONNAME");
            logger.log (Level.FINE, "Application scheduled for crawling is {0}",appName);
            // The crawler is looked up after the application is read, so lookup errors appear only
            // once the input has been resolved.
            DatabaseCrawlerRemote api = getCrawlerAPI ();
            api.updateTableWeights (appName);
            
	}
	catch (CrawlerException e) 
        { 
            // Checked failures are rethrown with this task's name as the source, keeping the
            // cause.
            throw new TaskExecutionException (e.getMessage(), e, "ScheduleTableWeightTask");
	}
	catch (NamingException e) 
        { 
           throw new TaskExecutionException (e.getMessage(), e, "ScheduleTableWeightTask");
	}
	catch (DataAccessException e) 
        {
            throw new TaskExecutionException (e.getMessage(), e, "ScheduleTableWeightTask");
        }
	catch (CreateException e) 
        { 
            throw new TaskExecutionException (e.getMessage(), e, "ScheduleTableWeightTask");
        }
	catch (RemoteException e) 
        { 
            throw new TaskExecutionException (e.getMessage(), e, "ScheduleTableWeightTask");
	}
    }
    
    /**
     * Nothing is interrupted, so an in-progress weight update runs to completion.
     */
    public void stopTask ()
    {

    }

    /**
     * <p>Looks up for <code>DatabaseCrawler</code> from the initial context.</p>
     * @exception NamingException
     * @exception CreateException
     * @exception RemoteException
     */
    private DatabaseCrawlerRemote getCrawlerAPI () throws NamingException, 
            CreateException,
            RemoteException
    {
        InitialContext context = new InitialContext();
        DatabaseCrawlerRemoteHome home = (DatabaseCrawlerRemoteHome) context.lookup (
               "DatabaseCrawler");
        return home.create();
    }
    
}
