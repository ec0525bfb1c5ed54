/*
 * Sets up and runs search indexing for registered applications. createService looks up the crawler
 * bean, then subscribes this one listener to the data-model and CIS topics. startService deploys
 * every file found under the server's datasources directory, then extracts metadata for each
 * AppIndexingInfo row and schedules crawling for rows still at STATUS 0. onMessage skips changes
 * to index, configuration and discovery tables, schedules newly written STATUS 0 applications, and
 * sends other data changes to the crawler when the matching application has dynamic indexing on.
 * The persistence bean is looked up once and shared by all of these paths.
 */
package com.adventnet.sqlone.search.service;

import com.adventnet.cis.service.CISNotificationObject;
import com.adventnet.cis.service.SegmentationParameters;
import com.adventnet.db.persistence.metadata.MetaDataException;
import com.adventnet.ds.adapter.mds.DBThreadLocal;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.j2ee.deployment.service.DeploymentUtil;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.OperationInfo;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.persistence.ejb.PersistenceRemoteHome;
import com.adventnet.service.ServiceMBeanSupport;
import com.adventnet.sqlone.search.dbcrawler.CrawlerException;
import com.adventnet.sqlone.search.dbcrawler.ejb.DatabaseCrawlerRemote;
import com.adventnet.sqlone.search.dbcrawler.ejb.DatabaseCrawlerRemoteHome;
import com.adventnet.sqlone.search.util.DDGenerator;
import com.adventnet.workengine.WorkEngine;
import com.adventnet.workengine.WorkEngineException;
import com.adventnet.workengine.scheduler.ScheduleException;
import com.adventnet.workengine.scheduler.Scheduler;
import com.adventnet.workengine.service.WorkEngineServiceMBean;

import java.io.File;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.management.MBeanServer;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.jboss.deployment.MainDeployerMBean;

/**
 * Messages from both topic subscriptions arrive at the single onMessage of this instance, which
 * tells them apart by payload type.
 */
public class SQLOneSearchService extends ServiceMBeanSupport implements SQLOneSearchServiceMBean,MessageListener
{
    private String className = SQLOneSearchService.class.getName();
    private Logger logger = Logger.getLogger(className);

    /**
     * Crawler bean created in createService; it stays null if the lookup or create fails.
     */
    private DatabaseCrawlerRemote api = null;
    
    /**
     * Sessions and subscribers are kept only so stopService can close them.
     */
    private TopicSession dmSession = null;
    private TopicSubscriber dmSubscriber = null;
    
    private TopicSession cisSession = null;
    private TopicSubscriber cisSubscriber = null;
    
    /**
     * Created on first use by getPersistence; scheduleWorkFlow uses it without calling
     * getPersistence because scheduleCrawling has already called it.
     */
    private PersistenceRemote persistence = null;

    public SQLOneSearchService()
    {
    }

    /**
     * initCrawlerAPI runs before the subscriptions start, so api is set before any message can
     * reach onMessage.
     */
    public void createService()
    {
        initCrawlerAPI();
        initJMSConnection();
        initCISConnection();   
    }

    /**
     * An exception on any row ends the loop, so the remaining AppIndexingInfo rows get no metadata
     * extraction and no scheduling.
     */
    public void startService()
    {
        deployDataSources();
        DDGenerator ddGen = null;
        try
        {
            getPersistence();             
            // A null Criteria fetches every row of the table.
            DataObject dao = persistence.get("AppIndexingInfo", (Criteria) null);
            for (Iterator it = dao.getRows("AppIndexingInfo");it.hasNext();)
            {
                Row row = (Row) it.next();
                logger.log(Level.FINER, "Inside startService row {0}", row);
                // A new generator is built per row; the finally block cleans up the last one
                // created, which covers a row whose extraction threw before reaching its own
                // cleanUp.
                ddGen = new DDGenerator(row, persistence);
                ddGen.extractMetaInfo();
                ddGen.cleanUp();
                // A row still to be indexed (STATUS 0), as the reference rows load it with no
                // notice, is scheduled as a written one is in onMessage.
                if (((Integer) row.get("STATUS")).intValue() == 0)
                {
                    // The whole AppScheduleInfo table is passed as the lookup object, and
                    // scheduleWorkFlow picks this application's row from it by APPLICATIONID.
                    scheduleCrawling(row, persistence.get("AppScheduleInfo", (Criteria) null));
                }
            }
        }
        catch (DataAccessException e)
        {
            logger.throwing(className, "populate", e);
        }
        catch (MetaDataException e)
        {
            logger.throwing(className, "populate", e);
        }
        catch (RemoteException e)
        {
            logger.throwing(className, "populate", e);
        }
        catch (SQLException e)
        {
            logger.throwing(className, "populate", e);
        }
        finally
        {
            // Errors from this last cleanUp are discarded.
            try
            {
                if (ddGen != null)
                {
                    ddGen.cleanUp();
                }            
            }
            catch (SQLException e)
            {
            }
            catch (DataAccessException e)
            {
            }
            catch (RemoteException e)
            {
            }
        }
    }

    /**
     * Each subscriber is closed before its session; a JMSException on any close skips the closes
     * after it.
     */
    public void stopService()
    {
        try
        {
            dmSubscriber.close();
            dmSession.close();
            cisSubscriber.close();
            cisSession.close();
        }
        catch (JMSException e)
        {
            logger.throwing(className, "stopService", e);
        }
    }

    /**
     * Each entry name is joined to the directory path and passed to the MainDeployer's deploy
     * operation, so a file named a-ds.xml is deployed as <server home>/datasources/a-ds.xml. A
     * missing directory deploys nothing, and the first exception ends the loop.
     */
    private void deployDataSources()
    {
        logger.log(Level.FINER, "DEPLOYING DATASOURCES");
        try
        {
            String directoryPath = new StringBuffer().append(System.getProperty("jboss.server.home.dir")).append("/datasources").toString();
            
            File directory = new File(directoryPath);
            if(directory.exists())
            {
                MBeanServer server = DeploymentUtil.getLocalServer();
            
                // Signature of deploy(String), which invoke must match to select the operation.
                String[] signature = { "java.lang.String" };
            
                String[] dataSources = directory.list();
            
                for (int i= 0; i < dataSources.length; i++)
                {
                    String dsFileName = dataSources[i];
                
                    dsFileName = new StringBuffer().append(directoryPath).append(File.separator).append(dsFileName).toString();
                
                    Object[] params = { dsFileName };
                    server.invoke(MainDeployerMBean.OBJECT_NAME, "deploy", params, signature);
                }
            }
        }
        catch (Exception e)
        {
            logger.throwing(className, "deployDataSources", e);
        }
    }

    /**
     * On a lookup or create failure the error is logged and persistence stays null, so the next
     * call tries again.
     */
    private void getPersistence()
    {
        try
        {
            if (persistence == null)
            {
                InitialContext context = new InitialContext();
                PersistenceRemoteHome prHome = (PersistenceRemoteHome) context.lookup("CachedPersistence");
                persistence = prHome.create();
            }
        }
        catch (NamingException e)
        {
            logger.throwing(className, "lookUpPersistence", e);
        }
        catch (RemoteException e)
        {
            logger.throwing(className, "lookUpPersistence", e);
        }
        catch (CreateException e)
        {
            logger.throwing(className, "lookUpPersistence", e);
        }
    }

    /**
     * The session is non-transacted with AUTO_ACKNOWLEDGE, so each message is acknowledged once
     * onMessage returns. "SYNC;" is passed as the message selector and noLocal is false.
     */
    private void initJMSConnection()
    {
        try
        {
            InitialContext ctx = new InitialContext();
            Topic topic = (Topic) ctx.lookup("topic/DataModelTopic");
            TopicConnectionFactory fact = (TopicConnectionFactory) ctx.lookup("NotificationConnectionFactory");
            TopicConnection connection = fact.createTopicConnection();
            dmSession = connection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
            dmSubscriber = dmSession.createSubscriber(topic, "SYNC;", false);
            // The listener is registered before connection.start, so no message is delivered
            // before it is in place.
            dmSubscriber.setMessageListener(this);
            connection.start();
        }
        catch (NamingException e)
        {
            logger.throwing(className, "initJMSConnection", e);
        }
        catch (JMSException e)
        {
            logger.throwing(className, "initJMSConnection", e);
        }
    }
    /**
     * Same setup as initJMSConnection, but on topic/CISTopic; its errors are logged under the
     * initJMSConnection method name.
     */
    private void initCISConnection()
    {
        try
        {
            InitialContext ctx = new InitialContext();
            Topic topic = (Topic) ctx.lookup("topic/CISTopic");
            TopicConnectionFactory fact = (TopicConnectionFactory) ctx.lookup("NotificationConnectionFactory");
            TopicConnection connection = fact.createTopicConnection();
            cisSession = connection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
            cisSubscriber = cisSession.createSubscriber(topic, "SYNC;", false);
            cisSubscriber.setMessageListener(this);
            connection.start();
        }
        catch (NamingException e)
        {
            logger.throwing(className, "initJMSConnection", e);
        }
        catch (JMSException e)
        {
            logger.throwing(className, "initJMSConnection", e);
        }
    }

    /**
     * Control passes through a series of early returns: non-object messages, payloads other than
     * OperationInfo (CIS notifications are only logged), empty data, and excluded tables. Only
     * what passes all of them reaches the dynamic-indexing step.
     */
    public void onMessage(Message message)
    {
        logger.entering(className, "onMessage");
        try
        {
            if(message instanceof ObjectMessage == false)
            {
                return;
            }
            ObjectMessage objMessage = (ObjectMessage)message;
            Object obj = objMessage.getObject();
            if(obj instanceof OperationInfo == false)
            {
                if(obj instanceof CISNotificationObject == true)
                {
                    logger.log(Level.FINER,"CISObject notified");
                    CISNotificationObject nobj = (CISNotificationObject)obj;
                    // CR_TYPE is read only to be logged; the CIS notification has no further
                    // effect.
                    String crType = message.getStringProperty("CR_TYPE");
                    logger.log(Level.FINER,"CRType received is {0}",crType);
                }
                return;
            }
            OperationInfo info = (OperationInfo) obj;
            if (info == null)
            {
                return;
            }
            DataObject indexDo = info.getDataObject();
            if (indexDo == null)
            {
                return;
            }
            List tables = indexDo.getTableNames();
            if (tables == null)
            {
                return;
            }
            // Changes to these tables, or to any table whose name starts with Table_, are dropped
            // here so they never reach the crawler.
            if (   ( tables.contains("ColumnIndex") ) 
                || ( tables.contains("KeyInfo") ) 
                || ( tables.contains("WordOccurrences") ) 
                || ( tables.contains("RelationshipInfo") )
                || ( tables.contains("TableWeight") ) 
                || ( tables.contains("DatabaseWordCount") )
                || ( isIndexTable(tables))
                )
            {
                logger.log(Level.FINER, "Returning Data tables");
                return;
            }
            // indexDo itself is passed on, so scheduleCrawling looks up the KeyFinderConfig and
            // AppScheduleInfo rows in this notification's data, not in the database.
            if (tables.contains("AppIndexingInfo"))
            {
                logger.log(Level.FINER, "Handled AppIndexingInfo Entry");
                Iterator it = indexDo.getRows("AppIndexingInfo");
                while(it.hasNext())
                {
                    Row appRow = (Row)it.next();
                    int status = (Integer)appRow.get("STATUS");
                    if(status == 0)
                    {
                        scheduleCrawling(appRow,indexDo);
                    }
                }
                return;
            }
            else if (tables.contains("GroupByCategory") 
                     || tables.contains("SearchSortTable") 
                     || tables.contains("AppCategories")
                     || tables.contains("TableToIndex"))
            {
                logger.log(Level.FINER, "Returning Configuration tables");
                return;
            }
            else if (tables.contains("DatabaseResource") 
                     || tables.contains("MySQLService"))
            {
                logger.log(Level.FINER, "Returning Discovery Info tables");
                return;
            }
            // Anything that reaches this point is an application data change that may be indexed
            // dynamically.
            getPersistence();
            String dsName = objMessage.getStringProperty("dsname");
            // Only the first SearchIndexInfo row is used; its INDEXDSNAME becomes this thread's
            // datasource for the queries below.
            DataObject searchDao = persistence.get("SearchIndexInfo",(Row)null);
            Iterator siiIt = searchDao.getRows("SearchIndexInfo");
            // The thread's previous datasource map is saved here and restored in the finally
            // block, so the index datasource does not carry over to later work on this thread.
            HashMap  dsMap = DBThreadLocal.get();
            try
            {
            if(siiIt.hasNext())
            {
                Row indexRow = (Row)siiIt.next();
                DBThreadLocal.set((String)indexRow.get("INDEXDSNAME"));
            }
            // Finds the application whose APPDSNAME equals the message's dsname property; only the
            // first match is used.
            Criteria criteria = new Criteria(new Column("AppIndexingInfo", "APPDSNAME"), dsName, 0);
            DataObject appDo = persistence.get("AppIndexingInfo", criteria);
            Iterator it = appDo.getRows("AppIndexingInfo");
            if (it.hasNext())
            {
                logger.log(Level.FINEST, "Data obtained is {0} and tables {1}", new Object[] { info,tables } );
                Row appRow = (Row)it.next();
                // The whole changed data object goes to the crawler under this application's name
                // only when ENABLEDYNAMICINDEXING is true.
                boolean enableDI = (Boolean)appRow.get("ENABLEDYNAMICINDEXING");
                if(enableDI == true)
                {
                    String appName = (String)appRow.get("APPLICATIONNAME");
                    api.indexDataObject(appName,info.getDataObject());
                }
            }
            }
            finally
            {
                DBThreadLocal.set(dsMap);
            }
        }
        catch (JMSException e)
        {
            logger.throwing(className, "onMessage", e);
        }
        catch (CrawlerException e)
        {
            logger.throwing(className, "onMessage", e);
        }
        catch (RemoteException e)
        {
            logger.throwing(className, "onMessage", e);
        }
        catch (DataAccessException e)
        {
            logger.throwing(className, "onMessage", e);
        }
    }

    /**
     * Returns true as soon as any name starts with Table_; an empty list gives false.
     */
    private boolean isIndexTable(List tables)
    {
        for(int i=0;i<tables.size();i++)
        {
            String tableName = (String)tables.get(i);
            if(tableName.startsWith("Table_") == true)
            {
                return true;
            }
        }
        return false;
    }
    /**
     * Errors are logged under the onMessage method name, and api stays null.
     */
    private void initCrawlerAPI()
    {
        try
        {
            InitialContext context = new InitialContext();
            DatabaseCrawlerRemoteHome home = (DatabaseCrawlerRemoteHome) context.lookup("DatabaseCrawler");
            api = home.create();
        }
        catch(NamingException e)
        {
            logger.throwing(className,"onMessage",e);
        }
        catch(CreateException e)
        {
            logger.throwing(className,"onMessage",e);
        }
        catch(RemoteException e)
        {
            logger.throwing(className,"onMessage",e);
        }
    }

    /**
     * Metadata extraction errors are logged and scheduling still goes ahead. With dynamic indexing
     * on, the ScheduleTableWeight workflow is scheduled; otherwise ScheduleCrawler. For example,
     * application 7 with dynamic indexing on and no KeyFinderConfig row for 7 in indexDo first has
     * its metadata populated by the crawler, then gets ScheduleTableWeight.
     */
    private void scheduleCrawling(Row appRow,DataObject indexDo)
        throws RemoteException
    {
        try
        {
            DDGenerator ddGen = null;
            try
            {
                getPersistence();
                ddGen = new DDGenerator(appRow, persistence);
                ddGen.extractMetaInfo();
                
            }
            catch (SQLException se)
            {
                logger.throwing(className, "onMessage", se);
            }
            catch (MetaDataException me)
            {
                logger.throwing(className, "onMessage", me);
            }
            catch (RemoteException re)
            {
                logger.throwing(className, "onMessage", re);
            }
            finally
            {
                // Only SQLException from cleanUp is caught here; a DataAccessException reaches the
                // outer catch and skips scheduling, and a RemoteException propagates to the
                // caller.
                try
                {
                    if (ddGen != null)
                    {
                        ddGen.cleanUp();
                    }
                }
                catch (SQLException e)
                {
                }
            }
            
            String appName = (String)appRow.get("APPLICATIONNAME");
            Long appId = (Long)appRow.get("APPLICATIONID"); 
            
            boolean enableDI = (Boolean)appRow.get("ENABLEDYNAMICINDEXING");
            if(enableDI == true)
            {
                Row kfcRow = new Row("KeyFinderConfig");
                kfcRow.set("APPLICATIONID", appId);
                // KeyFinderConfig rows for this APPLICATIONID are looked up in indexDo; when none
                // are found, the crawler populates the metadata first.
                Iterator modeledIt = indexDo.getRows("KeyFinderConfig", kfcRow);
                try
                {
                    if (modeledIt.hasNext() == false)
                    {
                        logger.log(Level.FINER,"Metadata populations done in Schedule for row {0}",appRow);
                        api.populateMetaDataInformation(appName);
                    }
                }
                catch (CrawlerException ce)
                {
                    logger.throwing(className, "onMessage", ce);
                }
                catch (RemoteException re)
                {
                    logger.throwing (className, "onMessage", re);
                }
                // This runs even when metadata population failed, because those errors are only
                // logged above.
                scheduleWorkFlow(appName,appId,indexDo,"ScheduleTableWeight");		
            }
            else
            {
                scheduleWorkFlow(appName,appId,indexDo,"ScheduleCrawler");
            }
        }
        catch(NamingException e)
        {
            logger.throwing(className,"onMessage",e);
        }
        catch(WorkEngineException e)
        {
            logger.throwing(className,"onMessage",e);
        }
        catch(DataAccessException e)
        {
            logger.throwing(className,"onMessage",e);
        }
        catch(ScheduleException e)
        {
            logger.throwing(className,"onMessage",e);
        }
    }
    /**
     * Looks up the work engine service on every call, then gets the SQLOneSearch engine and its
     * scheduler 1.
     */
    private Scheduler getScheduler()
        throws NamingException,WorkEngineException
    {
        InitialContext ic = new InitialContext();
        WorkEngineServiceMBean weService =
            (WorkEngineServiceMBean) ic.lookup("WorkEngineService");
	WorkEngine we = weService.getWorkEngine("SQLOneSearch");
        logger.log(Level.FINEST,"Workengine obtained is {0}",we);
        Scheduler scheduler = we.getScheduler(1);
        logger.log(Level.FINEST,"Scheduler obtained is {0}",scheduler);
        return scheduler;
    }
    /**
     * Nothing is scheduled when indexDo has no AppScheduleInfo row for appId; when there are
     * several, only the first is used. The schedule name comes from the Schedule row whose
     * SCHEDULE_ID equals that row's SCHEDULERID. The task input holds a Task_Input row and a
     * CrawlerTaskInput row carrying the application name.
     */
    private void scheduleWorkFlow(String appName,Long appId,DataObject indexDo,String wfName)
        throws ScheduleException, NamingException, 
        WorkEngineException, DataAccessException, RemoteException
    {
        // The scheduler is fetched before the AppScheduleInfo check, so lookup failures are thrown
        // even when nothing would be scheduled.
        Scheduler scheduler = getScheduler();
        Row asRow = new Row("AppScheduleInfo");
        asRow.set("APPLICATIONID", appId);
        Iterator asIt = indexDo.getRows("AppScheduleInfo", asRow);
        if (asIt.hasNext())
        {
            asRow = (Row) asIt.next();
            Long scheduleId = (Long) asRow.get("SCHEDULERID");
            Row schRow = new Row("Schedule");
            schRow.set("SCHEDULE_ID", scheduleId);
            DataObject schDo = persistence.get("Schedule", schRow);
            schRow = schDo.getFirstRow("Schedule");
            String schedulerName = (String) schRow.get("SCHEDULE_NAME");
            DataObject ti = DataAccess.constructDataObject();
            Row tiRow = new Row("Task_Input");
            ti.addRow(tiRow);
            Row ctiRow = new Row("CrawlerTaskInput");
            // Copies the INSTANCE_ID that the Task_Input row holds after being added to ti,
            // linking the two rows of the task input.
            ctiRow.set("INSTANCEID", tiRow.get("INSTANCE_ID"));
            ctiRow.set("APPLICATIONNAME", appName);
            ti.addRow(ctiRow);
            scheduler.scheduleWorkFlow(schedulerName, wfName, null, ti, 0, 5, new SegmentationParameters());
            logger.log(Level.FINEST,"Workflow {0} has been scheduled for Application {1}",new Object[] { wfName,appName });   
        }   
    }
}
