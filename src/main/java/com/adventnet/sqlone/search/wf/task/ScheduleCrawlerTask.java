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
 *
 * When this task is added to a job and the job is executed the 
 * executeTask() of this will be invoked with the TaskContext.
 *
 */
public class ScheduleCrawlerTask implements  Task {
    private static Logger logger = null;
    private static String className = null;
    private static PersistenceRemote persistence = null;
	
	
    static {
        className = ScheduleCrawlerTask.class.getName();
        logger = Logger.getLogger(className);
        // Runs once per class load. If the lookup fails, persistence stays null until a later
        // task run looks it up again.
        lookUpPersistence();
       
    }
    public ScheduleCrawlerTask ()   {	
	
        // The logger is set in the static block above, so it is never null here.
        logger.entering ("ScheduleCrawlerTask", "ScheduleCrawlerTask"); 
    }

    /** 
     * Gets the <code>PersistenceRemote</code> object from the initial context.
     * Lookup failures are logged and leave the persistence reference unset.
     */
    private static void lookUpPersistence () {
        try {

            InitialContext context = new InitialContext();
            // The JNDI name "Persistence" should be bound before this class first loads. If it is
            // not, the lookup is repeated when a task runs.
            PersistenceRemoteHome prHome = (PersistenceRemoteHome) context.lookup (
                                                        "Persistence");
            persistence = prHome.create();
    
        }
        catch (NamingException e) { logger.log (Level.WARNING, "Persistence lookup failed", e);
        }
        catch (RemoteException e) { logger.log (Level.WARNING, "Persistence lookup failed", e);
        }
        catch (CreateException e) { logger.log (Level.WARNING, "Persistence lookup failed", e);
        }
    }
    /**
     * <p>When this task is added to a job and the job is executed the  
     * executeTask() of this will be invoked with the TaskContext.</p>
     *
     *<p>Crawler task is executed.</p>
     *
     * @param ctxt TaskContext
     * @exception TaskExecutionException  
     */
    @Override
        public void executeTask (TaskContext ctxt) throws TaskExecutionException {
           
            try {
                logger.entering ("ScheduleCrawlerTask", "executeTask", new Object[]{ctxt});
                ObjectStore store = ctxt.getObjectStore();
                String appName = (String) store.getObject ("ApplicationName");
                // The crawler is looked up fresh on each run, unlike persistence. So a failed
                // crawler lookup surfaces as a TaskExecutionException rather than being logged and
                // kept.
                DatabaseCrawlerRemote api = getCrawlerAPI ();
                
                // When a client application put "ApplicationName" in the store, a full crawl
                // starts. Otherwise the application is resolved from the scheduled task instance
                // and only the index is synchronized.
                if (appName != null) {
                    logger.log (Level.FINE, "Application scheduled for crawling from client application {0}", appName);
                    api.startCrawling (appName);
                    
                }
                else {
                    // This branch expects "TaskInput" to hold a DataObject with a "Task_Input"
                    // row. If either is absent, the calls below fail with an unchecked exception
                    // that is not wrapped.
                    DataObject ti = (DataObject) store.getObject (
                            "TaskInput");
                    logger.log (Level.FINE, "TaskInput obtained is {0}", ti);
                    Row ctiRow = new Row ("CrawlerTaskInput");
                    Row tiRow = ti.getFirstRow ("Task_Input");
                    // The column names differ between tables. INSTANCE_ID in Task_Input maps to
                    // INSTANCEID in CrawlerTaskInput, and that key selects the crawler input for
                    // this task instance.
                    ctiRow.set ("INSTANCEID", tiRow.get ("INSTANCE_ID"));
                    // This depends on the persistence lookup having succeeded. A failed lookup
                    // is repeated here before use.
                    if (persistence == null) {
                        lookUpPersistence ();
                    }
                    if (persistence == null) {
                        throw new TaskExecutionException ("Persistence lookup failed", (Exception) null, "ScheduleCrawlerTask");
                    }
                    DataObject cti = persistence.get ("CrawlerTaskInput",ctiRow);
                    logger.log (Level.FINE, "CrawlerTaskInput obtained is {0}", cti); 
                    ctiRow = cti.getFirstRow ("CrawlerTaskInput");
                    // The stored APPLICATIONNAME is passed to synchronizeIndex as is, without a
                    // null check.
                    appName = (String)ctiRow.get ("APPLICATIONNAME");
                    logger.log (Level.FINE, "Application scheduled for crawling is {0}",appName);
                    api.synchronizeIndex (appName);
                }
            
            }
            catch (CrawlerException e) { 
                
                // Each checked failure is rethrown with this task's name as the source, so the
                // work engine can tell which task failed.
                throw new TaskExecutionException (e.getMessage(), e, "ScheduleCrawlerTask");
            }
            catch (NamingException e) { 
               
                throw new TaskExecutionException (e.getMessage(), e, "ScheduleCrawlerTask");
            }
            catch (DataAccessException e) {
              
                throw new TaskExecutionException (e.getMessage(), e, "ScheduleCrawlerTask");
            }
            catch (CreateException e) { 
                
                throw new TaskExecutionException (e.getMessage(), e, "ScheduleCrawlerTask");
            }
            catch (RemoteException e) { 
                throw new TaskExecutionException (e.getMessage(), e, "ScheduleCrawlerTask");
            }
        }
    /**
     * <p>This method implementation is empty.</p>
     */
    @Override
        public void stopTask () {

        }

    /**
     * <p>Looks up for <code>DatabaseCrawler</code> from the initial context.</p>
     * @exception NamingException
     * @exception CreateException
     * @exception RemoteException
     */
    private DatabaseCrawlerRemote getCrawlerAPI () throws NamingException, 
            CreateException,
            RemoteException {
                InitialContext context = new InitialContext();
                DatabaseCrawlerRemoteHome home = (DatabaseCrawlerRemoteHome) context.lookup (
                                                           "DatabaseCrawler");
                return home.create(); 

            }
}
