/*
 * Probes the configured incoming mail server and reads or writes the SMTP authentication flag kept
 * in GlobalConfig. tryFolderConnection reads host, credentials, mailbox and port id from
 * IncomingMailServer and resolves protocol and port through MailPortDetails. It then gets a
 * JavaMail store, connects, opens the folder and closes everything again, returning 1 or a
 * negative code for the failing step. The store and folder live in fields, so closeResources can
 * release whatever was opened, and the one shared instance holds them for all callers.
 */
package com.adventnet.servicedesk.common;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.net.UnknownHostException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.AuthenticationFailedException;
import javax.mail.Folder;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;

public class MailUtilities {

	/**
	 * Shared with closeResources, which closes it only when it is non-null and open.
	 */
	Folder folder = null; //to hold access to mailbox folder
	/**
	 * Set by getStore before connect, so after a failed connect closeResources still checks it.
	 */
	Store store = null; //to hold access to mail server
	private static MailUtilities mailutilities = null;
	private Logger logger = Logger.getLogger(MailUtilities.class.getName());
	
	private MailUtilities() {
	    
	}
	
	/**
	 * Builds the single instance on first call; the private constructor keeps other classes from
	 * creating more.
	 */
	public static MailUtilities getInstance() {
	    if(mailutilities == null) {
			mailutilities = new MailUtilities();
	    }
		return mailutilities;
	}

	/**
	 * @return if the mail details are fine, then 1. else, -10 if db exception when getting IncomingMailServer details. -20 if Exception in getting store(mail server). -30 -32 when store.connect throws MessagingException. -31 - Authentication failed -40 - Exception while opening a folder
	 */
	public int tryFolderConnection() {
		String host = null;
		String username = null;
		String password = null;
		String mailbox = null;
		String protocol = null;
		// Left unassigned until the lookup; the catch returns, so it is always set wherever later
		// code reads it.
		int port;
		try {
			//Read the incoming mail server details from db.
			host = (String) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "HOSTNAME");
			username = (String) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "USERNAME");
			password = (String) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "USERPWD");
			mailbox = (String) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "MAILBOX");
			Integer portid = (Integer) DBUtilities.getInstance().getResultObject("IncomingMailServer", null, "PORTID");
			System.out.println("portid : "+portid);
			// Selects the port row matching the server's PORTID, which supplies both the protocol
			// name and the port number.
			Criteria ct = new Criteria(new Column("MailPortDetails", "PORTID"), portid, QueryConstants.EQUAL);
			protocol = (String) DBUtilities.getInstance().getResultObject("MailPortDetails", ct, "EMAILTYPE");
			// Unboxing a null PORT throws, and the catch turns that into -10 like any other lookup
			// failure.
			port = (Integer) DBUtilities.getInstance().getResultObject("MailPortDetails", ct, "PORT");
			System.out.println("protocol : "+protocol);
		} catch (Exception etn) {
			System.out.println("Error in getting mail fetching information.");
			etn.printStackTrace();
			return -10;
		}

		System.out.println("host : "+host);
		System.out.println("username : "+username);
		System.out.println("mailbox : "+mailbox);
		System.out.println("protocol : "+protocol);
		System.out.println("port : "+port);

		//Empty properties for the session
		Properties props = new Properties();

		//Get session
		Session session = Session.getDefaultInstance(props, null);

		try {
			// The protocol name from EMAILTYPE picks the JavaMail provider; an unknown name gives
			// -20.
			store = session.getStore(protocol);
		} catch (NoSuchProviderException excep) {
			System.out.println("Exception in getting store.");
			excep.printStackTrace();
			closeResources();
			return -20;
		}

		try {
			//Connect to the current host using the specified username and password.
			store.connect(host, port, username, password);
		} catch(AuthenticationFailedException afe) {
			System.out.println("Check if the username and password are correct");
			afe.printStackTrace();
			closeResources();
			return -31;
		} catch (MessagingException mexcep) {
		    closeResources();
			System.out.println("Exception when connecting to store.");
			mexcep.printStackTrace();
			// An unresolved host name surfaces as the cause and maps to -32; other connect
			// failures map to -30.
			if(mexcep.getCause() instanceof UnknownHostException) {
				return -32;
			}
			return -30;
		}

		try {
			//Open the configured mailbox folder
			folder = store.getFolder(mailbox); //"INBOX"
			// A failure in either the lookup or the open gives -40.
			folder.open(Folder.READ_WRITE);
		} catch (MessagingException folderExcep) {
			System.out.println("Exception when trying to open folder.");
			folderExcep.printStackTrace();
			closeResources();
			return -40;
		}
		// The connection is only a test, so it is closed again before reporting success.
		closeResources();
		return 1;
	}

	/**Closes the folder and store if they are open.
	 */
	public void closeResources() {	//resources are closed after use.
		try {
			System.out.println("Before closing folder in closeResources");
			// The folder closes before the store, and close(false) leaves messages marked deleted
			// in place instead of expunging them.
			if (folder != null && folder.isOpen()) {
				System.out.println("folder is open so closing...");
				folder.close(false);
			}
			System.out.println("before closing store");
			if (store != null && store.isConnected()) {
				System.out.println("store is connected so closing...");
				store.close();
			}
		} catch(Exception xcep) {
			System.out.println("Exception when closing folder/store");
			xcep.printStackTrace();
		}
	}
	/**
	 * To Read whether SMTPAuthentication Required or not
	 */
	public boolean isSMTPAuthRequired() throws Exception
	{
		// Reads PARAMVALUE from the GlobalConfig row with this category and parameter.
		// Boolean.parseBoolean yields true only for "true" in any letter case, so null or any
		// other text means false.
		Criteria ct1 = new Criteria( new Column("GlobalConfig", "CATEGORY"), "SMTPOutgoingMail", QueryConstants.EQUAL);
		Criteria ct2 = new Criteria( new Column("GlobalConfig", "PARAMETER"), "REQUIRE_AUTHENTICATION", QueryConstants.EQUAL);
		ct1 = ct1.and(ct2);
		String data = (String) DBUtilities.getInstance().getResultObject("GlobalConfig", ct1, "PARAMVALUE");
		logger.log(Level.INFO, " Is SMTP Authentication Required : {0}", data);
		boolean result = Boolean.parseBoolean(data);
		return result;
	}
	/**
	 * To set whether SMTPAuthentication Required or not
	 */
	public void setSMTPAuthentication(boolean isRequired) throws Exception
	{
		// Fetches the matching GlobalConfig row, then adds it with the flag as "true" or "false"
		// text or overwrites its PARAMVALUE; failures are logged and rethrown to the caller.
		try
		{
		String gconCategory = "SMTPOutgoingMail";
		String gconParameter = "REQUIRE_AUTHENTICATION";
		String data =""+isRequired;
		String table = "GlobalConfig";
		SelectQuery sq = new SelectQueryImpl(new Table(table));
		sq.addSelectColumn(new Column(table, "*"));
		Criteria ct1 = new Criteria(new Column("GlobalConfig", "CATEGORY"),gconCategory,QueryConstants.EQUAL);
		Criteria ct2 = new Criteria( new Column("GlobalConfig", "PARAMETER"), gconParameter, QueryConstants.EQUAL);
		ct1 = ct1.and(ct2);
		sq.setCriteria(ct1);
		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
		// With no row yet, a new one carries category, parameter and value, so later reads by
		// isSMTPAuthRequired find it.
		if(dObject.isEmpty()){
			Row row = new Row(table);
			row.set("CATEGORY", gconCategory);
			row.set("PARAMETER", gconParameter);
			row.set("PARAMVALUE", data);
			dObject.addRow(row);
			ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
		}else{
			Row row = dObject.getFirstRow(table);
			row.set("PARAMVALUE", data);
			dObject.updateRow(row);
			ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
			ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
		}
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception occured while setting SMTPAuthentication");
			e.printStackTrace();
			throw e;
		}
	}

}
