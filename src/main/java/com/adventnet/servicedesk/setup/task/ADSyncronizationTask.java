/*
 * Workengine task that feeds Active Directory data into ADHandler.processInformation once for each
 * domain that has OUs marked as users-imported. It first runs a grouped query to find those
 * domains. For each domain it then gathers, in this order: the OU ids, the server name, the domain
 * name, the login name and the decoded password. Each lookup calls getRow on a single DataObject
 * that keeps growing as tables are appended to it. A failure inside the AD call is logged, and the
 * loop moves on to the next domain. Any other exception ends the whole run in the outer catch.
 */
package com.adventnet.servicedesk.setup.task;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.model.table.internal.CVTableModelRow;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.sym.adsm.common.server.ADHandler;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ADSyncronizationTask implements Task
{
	Logger logger = Logger.getLogger(ADSyncronizationTask.class.getName());
	public void executeTask(TaskContext taskContext)
	{
		logger.log(Level.INFO, "Ececuting ADSyncronizationTask");
		String domainName = null;
		String serverName = null;
		String userName = null;
		String passWord = null;
		
		try
		{
			PersistenceRemote persistence = ResourcesUtil.getInstance().getPersistenceRemote();
			// Highest imported OU per domain
			SelectQueryImpl sql = new SelectQueryImpl(new Table("ADOrganizationalUnits"));
			sql.addSelectColumn(new Column("ADOrganizationalUnits", "DOMAINID"));
			Column maxOUID = new Column("ADOrganizationalUnits", "OUID").maximum();
			maxOUID.setColumnName("OUID");
			maxOUID.setColumnAlias("OUID");
			sql.addSelectColumn(maxOUID);
			sql.addGroupByColumn(new Column("ADOrganizationalUnits", "DOMAINID"));
			// This imported-only filter is reused below when the OUs of each domain are fetched.
			Criteria isUsersImportedCriteria = new Criteria(new Column("ADOrganizationalUnits", "ISUSERSIMPORTED"), new Boolean("true"), QueryConstants.EQUAL);
			sql.setCriteria(isUsersImportedCriteria);
			logger.log(Level.FINE, "SQL : "+ RelationalAPI.getInstance().getSelectSQL(sql));
			CVTableModelImpl model = (CVTableModelImpl) (Object) SelectQueryUtil.getInstance().getTableModel(sql);
			logger.log(Level.FINE, "model.getRowCount()"+model.getRowCount());
			logger.log(Level.FINE, "model.getTotalRecordsCount()"+model.getTotalRecordsCount());
			logger.log(Level.FINE, "model.getValueAt(0,1)"+model.getValueAt(0,0) + "," +model.getValueAt(0,1));
			logger.log(Level.FINE, "model.getRow(0)"+model.getRow(0L));
			CVTableModelRow cvRow = model.getCVTableModelRow(0);
			logger.log(Level.FINE, "cvRow.getRowContents() >>> " + cvRow.getRowContents());
			int noOfDomains = model.getRowCount();

			for(int d=0; d<noOfDomains; d++)
			{
				// Reused for each table appended to adDO in turn, so it always holds the last row
				// fetched.
				Row dRow = null;
				Long domainID = (Long)model.getValueAt(d, 0);
				logger.log(Level.INFO, "Checking for Domain ID " + domainID);
				Criteria c1 = new Criteria(new Column("ADOrganizationalUnits", "DOMAINID"), domainID,QueryConstants.EQUAL);
				// Restricts the OU rows to this domain and to OUs already marked as
				// users-imported.
				c1 = c1.and(isUsersImportedCriteria);
				logger.log(Level.INFO, "Criteria : " + c1.toString());
				DataObject adDO = persistence.get("ADOrganizationalUnits", c1);
				Criteria c2 = new Criteria(new Column("SDActiveDirectoryInfo", "DOMAIN_ID"),domainID, QueryConstants.EQUAL);
				adDO.append(persistence.get("SDActiveDirectoryInfo", c2));
				logger.log(Level.FINE, "adDO is : "+adDO);
				Iterator iterateOUs = adDO.getRows("ADOrganizationalUnits", c1);
				ArrayList ouPathIDs = new ArrayList();
				Row ouRow = null;
				int i = 0;
				while(iterateOUs.hasNext())
				{
					ouRow = (Row)iterateOUs.next();
					ouPathIDs.add(ouRow.get("OUID"));
					logger.log(Level.FINE, "OU["+ i+"] : "+ouRow.get("ADSPATH"));
					i++;
				}
				
				// getRow returns a single row of the table, so this assumes one directory info row
				// per domain.
				Row adinfoRow = adDO.getRow("SDActiveDirectoryInfo"); 
				serverName = (String)adinfoRow.get("SERVER_NAME");
				adDO.append(persistence.get("DomainInfo", new Criteria(new Column("DomainInfo", "DOMAINID"), domainID, QueryConstants.EQUAL)));
				dRow = adDO.getRow("DomainInfo");
				domainName = (String)dRow.get("DOMAINNAME");
				adDO.append(persistence.get("DomainLoginInfo", new Criteria(new Column("DomainLoginInfo", "DOMAINID"), domainID, QueryConstants.EQUAL)));			
				dRow = adDO.getRow("DomainLoginInfo");
				userName = (String)dRow.get("DOMAINLOGINNAME");
				// The password row is found by this id taken from the login row, so the login
				// lookup has to come before it.
				Integer passwdID = (Integer)dRow.get("PASSWORDID");
				adDO.append(persistence.get("PasswordInfo", new Criteria(new Column("PasswordInfo", "PASSWORDID"), passwdID, QueryConstants.EQUAL)));
				dRow = adDO.getRow("PasswordInfo");
				// The stored password is converted with Encoder.convertFromBase before it goes to
				// ADHandler.
				passWord = Encoder.convertFromBase((String)dRow.get("DOMAINPASSWORD"));
				logger.log(Level.INFO, "\nDomain Name \t: {0} \nServer Name \t: {1} \nUser Name \t\t: {2} \nOUs\t\t\t: {3} \n", new Object[]{domainName,serverName,userName,ouPathIDs});

				try
				{
					String[] ouArray = null;
					// Copies the Long OU ids into a String array. For example, the ids 3 and 7
					// become "3" and "7".
					int i1 = ouPathIDs.size();
					ouArray = new String[i1];
					logger.log(Level.INFO, "ouPathIDs size : "+i1);
					for(int j=0; j<i1; j++)
					{
						ouArray[j] = ((Long)ouPathIDs.get(j)).toString();
					}
					logger.log(Level.INFO, "OU Array : {0}", ouArray);
					new ADHandler();
					// The static call receives the collected credentials and the OU id strings,
					// with null as the last argument.
					Hashtable pr = ADHandler.processInformation(serverName, domainName, userName, passWord, ouArray, null);
					logger.log(Level.INFO, "\n\nUser Property"+pr);
				}
				catch( Exception adph)
				{
					logger.log(Level.SEVERE, "Exception in ADHandler processInformation",adph);
				}
                                adDO = null;
			}
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception in while getting AD. ADSyncronizationTask" , e);
		}
	}

	/**
	 * Does nothing. The task keeps no state that would need releasing.
	 */
	public void stopTask()
	{
		
	}
}
