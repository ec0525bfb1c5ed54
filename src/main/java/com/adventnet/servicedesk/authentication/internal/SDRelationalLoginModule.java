/*
 * JAAS login module that checks a user against stored account rows. login gathers name, password,
 * service and servlet request through callbacks, loads the account data object, and verifies the
 * password either against a domain controller or by an MD5 digest of password and salt. commit
 * clears any bad-login row and adds a credential built from the account to the subject. abort
 * writes a FAILED audit record, counts the bad attempt and calls logout, which nulls the fields.
 * accountDO and prop carry state from login into commit and abort, so login must run first.
 */
package com.adventnet.servicedesk.authentication.internal;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.NoSuchUserAccountException;
import com.adventnet.authentication.callback.ServiceCallback;
import com.adventnet.authentication.callback.ServletCallback;
import com.adventnet.authentication.util.AuthDBUtil;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.logging.util.FormatterUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ADAuthenticationUtil;

import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.Principal;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jboss.security.SimplePrincipal;

public class SDRelationalLoginModule implements LoginModule
{

	private static Logger logger = Logger.getLogger(SDRelationalLoginModule.class.getName());

	protected Subject subject = null;
    protected CallbackHandler callbackHandler = null;
    private Map sharedState = null;
    private Map options = null;
    protected String loginName = null;
    protected String passWord = null;
    protected String service = null;
    private HttpServletRequest request = null;
    private long aid = -1;
    private byte[] pass = null;
    /**
     * Defaults to false and changes only when initialize finds the ALLOW_ANONYMOUS_LOGIN option.
     */
    private boolean allowAnonymousLogin = false;
    protected String hostName = null;
    /**
     * Carries the servlet request under the key request, and is passed to credential and
     * audit-record construction.
     */
    protected Properties prop = new Properties();
    /**
     * Account data object loaded by login; commit, abort and the bad-login helpers read and update
     * it, so they depend on a login that got as far as loading it.
     */
    protected DataObject accountDO = null;

    public SDRelationalLoginModule() 
    {
    	logger.log(Level.FINEST,"initializing SDRelationLoginModule");
    }

    public void initialize(Subject subject, CallbackHandler callbackHandler, Map sharedState, Map options) 
    {
    	logger.log(Level.FINEST,"SDRelationalLoginModule.initialize called with subject : {0}, callbackhandler : {1}, sharedstate map : {2} & options map : {3}", new Object[]{subject,callbackHandler,sharedState,options});
    	this.subject = subject;
        this.callbackHandler = callbackHandler;
        this.sharedState = sharedState;
        this.options = options;
        if(options.get("ALLOW_ANONYMOUS_LOGIN") != null)
    	{
       		// new Boolean(String) is true only for the text true in any letter case; any other
       		// value, for example yes, gives false.
       		allowAnonymousLogin = new Boolean((String)options.get("ALLOW_ANONYMOUS_LOGIN")).booleanValue();
       		logger.log(Level.FINEST,"allowAnonymousLogin value obtained from options is : {0}",new Boolean(allowAnonymousLogin));
    	}
    }

    /**
    * Check the passwd validity for the given login name and account id
    */
    public boolean login() throws LoginException 
    {
    	logger.log(Level.FINEST,"SDRelationalLoginModule.login called");
        if (callbackHandler == null) 
        {
        	throw new FailedLoginException("No CallbackHandler available to garner authentication information from the user");
        }
        logger.log(Level.FINEST, "Callback Handler Name {0}", callbackHandler);
        Principal principal = null;
        Object credential = null;

        // The handler fills all four in a single handle call; the loop below reads each result by
        // its type, so their order in the array does not matter.
        Callback callbacks [] = new Callback [] 
                                {
				                  new NameCallback("Enter the name : "),
				                  new PasswordCallback("Enter the password : ", true),
				                  new ServiceCallback(),
				                  new ServletCallback()
                                };

        try 
        {
            callbackHandler.handle(callbacks);
        } 
        catch (Exception e) 
        {
        	// Any handler failure, including an unsupported callback, becomes a
        	// FailedLoginException with the original exception as its cause.
        	FailedLoginException fle = new FailedLoginException("Exception while handling callbacks");
        	fle.initCause(e.fillInStackTrace());
        	throw fle;
        }
        int callbacksize = callbacks.length;
        for(int i=0;i<callbacksize;i++)
        {
        	logger.log(Level.FINEST,"callback : {0}/{1}",new Object[]{new Integer(i),new Integer(callbacksize)}); 
			Callback c = callbacks[i];
			if (c instanceof NameCallback) 
			{
				NameCallback nc = (NameCallback) c;
				// A null name or a single space is treated as a cancelled prompt and stops the
				// login with InvalidParameterException, which is unchecked rather than a
				// LoginException.
				if(nc == null || nc.getName() == null || nc.getName().equals(" "))
				{
					logger.finest("Cancel button clicked, hence quiting");
					throw new InvalidParameterException("Parameters recieved via callback is null");
				}
				principal = new SimplePrincipal(nc.getName());
				logger.log(Level.FINEST,"Principal obtained via NameCallback : {0}", principal);
				loginName = principal != null ? principal.getName() : "unknown";
			}
			else if (c instanceof PasswordCallback) 
			{
			   	PasswordCallback pc = (PasswordCallback) c;
				credential = pc.getPassword();
				logger.log(Level.FINEST,"Password obtained via PasswordCallback");
			}
			else if (c instanceof ServiceCallback) 
			{
			   	ServiceCallback sc = (ServiceCallback) c;
				service = sc.getService();
				logger.log(Level.FINEST,"service name obtained via ServiceCallback is : {0}", service);
			}
			else if (c instanceof ServletCallback) 
			{
				ServletCallback sc = (ServletCallback) c;
				request = sc.getRequest();
				if(request != null)
				{
					// Kept in prop so the request travels with the properties used for the
					// credential and the audit record, and abort can recover it from there.
					prop.put("request",request);
				}
				logger.log(Level.FINEST,"Request obtained via ServletCallback : {0}", request);
			}
			else
			{
				logger.log(Level.FINEST,"unknown callback received. ignoring this callback : {0}", c);
			}
        }
        logger.log(Level.FINEST,"details obtained from the callbacks are principal : {0}, credential : {1}, service : {2}, ServletRequest : {3}", new Object[]{principal,credential,service,request});
 
        //the Password that comes through the Credential will be a byte array or
        //char array or String
        byte [] password = null;
        boolean result = false;
        // A null password ends in the final else, because instanceof is false for null.
        if(credential instanceof byte[])
        {
        	logger.log(Level.FINEST,"password obtained via callback is instance of byte []");
        	password = (byte []) credential;
        }
        else if(credential instanceof char[])
        {
        	logger.log(Level.FINEST,"password obtained via callback is instance of char []");
        	String p = new String((char []) credential);
        	password = AuthUtil.getBytes(p);
        }
        else if(credential instanceof String)
        {
        	logger.log(Level.FINEST,"password obtained via callback is instance of string");
        	password = AuthUtil.getBytes((String)credential);
        }
        else
        {
        	logger.log(Level.FINEST,"password obtained via callback is not instance of byte [] or char[] or string");
        	throw new FailedLoginException("Credential type obtained is not supported");
        }
        Row passwordRow = null;
        try
        {
			// The account is looked up by login name and requested service; the service field is
			// then overwritten with NAME from the loaded AaaService row, so later messages and
			// audit records use the stored name.
			accountDO = AuthDBUtil.getAccountDO(loginName,service);
			service = (String)accountDO.getFirstValue("AaaService", "NAME");
			logger.log(Level.FINEST,"user data object loaded : {0}", accountDO);
        }
        catch(Exception e)
        {
        	FailedLoginException fle = new FailedLoginException("Exception while retrieving user account");
        	fle.initCause(e.fillInStackTrace());
        	throw fle;
        }
        try
 		{
 			// A missing AaaAccount row and a missing AaaPassword row both send the user the same
 			// generic message, while the thrown exception states which one was absent.
 			if(!accountDO.containsTable("AaaAccount"))
			{
				logger.log(Level.FINEST,"user dataobject fetched for login : {0} to access service : {1} do not contain AaaAccount row",new Object[]{loginName,service});
				sendOutput(TextOutputCallback.ERROR, "Invalid Login Name or Password. Access denied !", callbackHandler);
        		String message = FormatterUtil.formatLogMsg("No account configured for login : {0} to access service : {1}", new Object[]{loginName,service});
        		throw new NoSuchUserAccountException(message);
			}
			if(!accountDO.containsTable("AaaPassword"))
			{
				logger.log(Level.FINEST,"user dataobject fetched do not contain Password row");
				sendOutput(TextOutputCallback.ERROR, "Invalid Login Name or Password. Access denied !", callbackHandler);
        		String message = FormatterUtil.formatLogMsg("No password configured for login : {0} to access service : {1}", new Object[]{loginName,service});
        		throw new NoSuchUserAccountException(message);
			}
			passwordRow = accountDO.getFirstRow("AaaPassword");
			logger.log(Level.FINEST,"password row fetched from user data object : {0}", passwordRow);
 		}
 		catch(DataAccessException dae)
 		{
 			    sendOutput(TextOutputCallback.ERROR, "Invalid Login Name or Password. Access denied !", callbackHandler);
	        	String message = FormatterUtil.formatLogMsg("Exception occured while fetching account details for user : {0} to access service : {1} ", new Object[]{loginName,service});
	        	NoSuchUserAccountException nsae = new NoSuchUserAccountException(message);
	        	nsae.initCause(dae.fillInStackTrace());
	        	throw nsae;
 		}

        // A selected domain means authentication against the domain controller
        String domainName = request.getParameter("domain");
		
		if ( domainName != null && !domainName.equals("-1") ) {
			// The password bytes are turned back into a String with the platform default charset
			// for the domain check.
			passWord = new String(password);
			result = nativeAuthenticate(domainName, loginName, passWord);
		}
		else {
			String prompt ="Calculate the key using your login name and password with this challenge";
            // SALT, PASSWORD and ALGORITHM come from the first AaaPassword row; any ALGORITHM
            // other than MD5 fails with a plain LoginException.
            String saltValue = (String)passwordRow.get("SALT");
            String passwordValue = (String)passwordRow.get("PASSWORD");
            String algo = (String)passwordRow.get("ALGORITHM");
            
 			
 			if(!algo.equals("MD5"))
			{
				throw new LoginException("Unknown algorithm; only MD5 is supported");
			}
			
			byte []salt = AuthUtil.getBytes(saltValue);
        	MessageDigest md = null;
			try
        	{
				md = MessageDigest.getInstance("MD5");
        	}
        	catch(Exception e)
        	{
        		LoginException le = new LoginException("Exception while obtained instance of MessageDigest");
        		le.initCause(e.fillInStackTrace());
        		throw le;
        	}
        	
        	// The digest covers the password bytes followed by the salt bytes, in that order;
        	// swapping the two updates gives a different hash, so no stored password would match.
        	md.update( password );
        	md.update( salt );
        	
        	byte []cipher = md.digest();
        	
        	// The 16-byte MD5 digest is turned into text by AuthUtil.convertToString and must
        	// equal the stored PASSWORD string exactly.
        	result =  AuthUtil.convertToString(cipher).equals(passwordValue);

            if (result == true) {
                HttpSession session = request.getSession();
                // Only a successful stored-password login sets showChangePassword; a domain login
                // leaves that session attribute unset.
                session.setAttribute("showChangePassword", "true");
            } // if

		} // else
			
        // Both paths meet here on a mismatch: the user gets the generic message and login throws,
        // so login never returns false.
        if(result == false)
        {
        	sendOutput(TextOutputCallback.ERROR, "Invalid Login Name or Password. Access denied !", callbackHandler);
        	throw new FailedLoginException("Invalid Password");
        }

        return result;
    }
	
    /***************************************************************************
	* Method definition to authenticate user with native authentication
	*
	***************************************************************************/
	private boolean nativeAuthenticate(String domainNameArg, String loginNameArg, String passWordArg)
	{
		
		// Any exception from the controller lookup or the authentication call is logged and leaves
		// this false, which login then reports as an invalid password.
		boolean result = false;
		
		try 
		{
			String serverName = "";
			ADAuthenticationUtil authUtil = ADAuthenticationUtil.getInstance();
			serverName = authUtil.getDomainController(domainNameArg);
			logger.log(Level.INFO,"ServerName For Authentication : {0}", serverName);
			logger.log(Level.INFO,"DomainName For Authentication : {0}", domainNameArg);
			logger.log(Level.INFO,"Login Name For Authentication : {0}", loginNameArg);
			result = authUtil.authenticateUser(serverName, domainNameArg, loginNameArg, passWordArg);
		} 
		catch ( Exception e ) 
		{
			logger.log(Level.SEVERE,"Exception occured in Native Authentication");
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	* Removes the bad login status if present for the loaded account
	*/	
	public void removeBadLoginStatusIfPresent()
	{
		try
		{
			// Only the first AaaAccBadLoginStatus row is deleted, and the whole account data
			// object is written back; errors are only logged, so they do not stop commit.
			if(accountDO.containsTable("AaaAccBadLoginStatus"))
			{
				Row toDel = accountDO.getFirstRow("AaaAccBadLoginStatus");
				accountDO.deleteRow(toDel);
				AuthDBUtil.getPurePersistenceLite().update(accountDO);
			}
		}
		catch(DataAccessException dae)
		{
			logger.log(Level.FINEST,"DataAccessException occured when trying to remove table AaaAccBadLoginStatus from DO",dae);
		}
		catch(RemoteException re)
		{
			logger.log(Level.FINEST,"RemoteException occured while trying to remove badLoginStatus",re);
		}
	}
    /**
    * commit method
    */
    public boolean commit() throws LoginException 
    {
    	logger.log(Level.FINEST,"SDRelationalLoginModule.commit called");
    	logger.entering("SDRelationalLoginModule", "commit");
    	try
    	{
    		//removing the badloginstatus table, if present, for the given account id
			removeBadLoginStatusIfPresent();
			
			//try to get host name from servlet request
			if(request != null)
    		{
    			// The request gathered in login is preferred; otherwise the copy in prop is used,
    			// and its remote host becomes the credential's host.
    			prop.put("request",request);
    			hostName = request.getRemoteHost();
    		}
    		else
    		{
    			//if it is null then try to get request object from prop
    			request = (HttpServletRequest)prop.get("request");
    			if(request != null)
    			{
    				hostName = request.getRemoteHost();
    			}
    		}
    		
    		// If still null, get the internal host address
    		if(hostName == null)
    		{
    			// When neither request gives a remote host, the server's own address from AuthUtil
    			// is used instead.
    			hostName = AuthUtil.getHostAddress();
    		}
    		
    		//construct the credential based on the login DO
    		Credential c = AuthDBUtil.constructCredential(accountDO,hostName,prop);
            subject.getPublicCredentials().add(c);
            logger.log(Level.FINEST,"Credential added to Subject as public credential");
        	return true;
    	}
    	catch(Exception e)
    	{
    		logger.log(Level.FINEST,"Exception occured while commit action : {0}", e);
    		// Failures are raised as an unchecked RuntimeException rather than a LoginException,
    		// so they pass by callers that catch only LoginException.
    		throw new RuntimeException("Unable to Commit : SDRelationalLoginModule",e);
    	}
    }

    /**
    * abort method
    */
    public boolean abort() throws LoginException 
    {
    	logger.log(Level.FINEST,"RelationLoginModule.abort called in state loginname : {0}, hostName : {1}, service : {2}, prop : {3}",new Object[]{loginName,hostName,service,prop});
    	// abort reads the request only from prop, which login fills when the servlet callback
    	// returned one; without it the host is recorded as unknwon.
    	request = (HttpServletRequest) prop.get("request");
    	if(request != null)
    	{
    		hostName = request.getRemoteHost();
    	}
    	hostName = (hostName == null) ? "unknwon" :hostName;
    	try {
			logger.log(Level.FINEST, "creating audit record with operationname LOGIN_ABORTED.");
			// The FAILED LOGIN audit record is written before the bad-login count changes.
			DataObject auditRecord = AuthenticationUtil.constructAuditRecordDO(loginName, service, hostName, "FAILED", "LOGIN", prop);
			AuthenticationUtil.createAuditRecord(auditRecord, null);
			// If login failed before accountDO was loaded, this line throws and abort reports it
			// as an audit-record failure.
			Row accProfileRow = accountDO.getFirstRow("AaaAccAdminProfile");
			int allBadLogin = ((Integer)accProfileRow.get("ALLOWED_BADLOGIN")).intValue();
			// ALLOWED_BADLOGIN of -1 turns counting off; any other value is the limit used in
			// updateBadLoginCount.
			if(allBadLogin != -1)
			{
				updateBadLoginCount();
			}
			
		} catch (Exception e) {
			logger.log(Level.FINEST,"Exception caught while creating audit record for abort action");
			LoginException le = new LoginException("Could not create audit record");
			le.initCause(e);
			throw le;
		}
        // logout runs only when the audit and counting steps succeed.
        return logout();
    }

    /**
    * logout method
    */
    public boolean logout() throws LoginException 
    {
    	logger.log(Level.FINEST,"SDRelationalLoginModule.logout called");

        // Only references are cleared; nothing is removed from the subject, so a credential added
        // by commit stays on it.
        subject = null;
		callbackHandler = null;
		sharedState = null;
		options = null;
		service = null;
		loginName = null;
		pass = null;
		accountDO = null;
        return true;
    }
    
    /**
	* private method to update the bad login count based on the properties obtained from the the accountDo
	*/
	private void updateBadLoginCount() throws Exception
	{
		logger.log(Level.FINEST,"updateBadLoginCount invoked.");
		Long accId = null;
		try
		{
			Row passStatusRow = accountDO.getFirstRow("AaaPasswordStatus");
			String currentStatus = (String)passStatusRow.get("STATUS");
			// Once the password status is BADLOGIN, no further counting is done.
			if(currentStatus.equals("BADLOGIN"))
			{
				logger.log(Level.FINEST,"the status is already set as BADLOGIN");
				return;
			}
			Row accProfile = accountDO.getFirstRow("AaaAccAdminProfile");
			int allowedBadLogin = ((Integer)accProfile.get("ALLOWED_BADLOGIN")).intValue();
			
			// This row is passed as the criteria row to getFirstRow and is reused as the new entry
			// when that lookup throws.
			Row accBadLoginStatusRow = new Row("AaaAccBadLoginStatus");
			accBadLoginStatusRow.set("HOST", hostName);
			accId = (Long)accountDO.getFirstValue("AaaAccount", "ACCOUNT_ID");
			accBadLoginStatusRow.set("ACCOUNT_ID", accId);
			Row toUpdate = null;
			
			try
			{
				toUpdate = accountDO.getFirstRow("AaaAccBadLoginStatus",accBadLoginStatusRow);
			}
			catch(DataAccessException dae)
			{
				// A DataAccessException from the lookup is taken to mean no entry exists: a row
				// with count 1 is added and saved, and toUpdate stays null, so the branch below is
				// skipped.
				logger.log(Level.FINEST,"AaaAccBadLoginStatus not present. create new entry");
				accBadLoginStatusRow.set("NUMOF_BADLOGIN", new Integer(1));
				accBadLoginStatusRow.set("UPDATEDTIME",new Long(System.currentTimeMillis()));
				accountDO.addRow(accBadLoginStatusRow);
				accountDO = AuthDBUtil.getPurePersistenceLite().update(accountDO);
				logger.log(Level.FINEST,"AccBadLoginStatus created for account id : {0}",accId);
			}
			if(toUpdate != null)
			{
				int attemptsMade = ((Integer)toUpdate.get("NUMOF_BADLOGIN")).intValue();
				// With ALLOWED_BADLOGIN 3, the first failure creates count 1, the next two raise
				// it to 2 and 3, and the failure after that finds 3 >= 3, marks the password
				// status BADLOGIN and throws, which abort wraps as a LoginException.
				if(attemptsMade >= allowedBadLogin)
				{
					logger.log(Level.FINEST,"attemptsmade > allowed bad logins");
					passStatusRow.set("STATUS", "BADLOGIN");
					passStatusRow.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
					accountDO.updateRow(passStatusRow);
					// accountDO is replaced by the data object that update returns, so later
					// changes in this instance start from that object.
					accountDO = AuthDBUtil.getPurePersistenceLite().update(accountDO);
					logger.log(Level.FINEST,"updated the password status as BADLOGIN");
					throw new Exception("Maximum number of invalid attempts reached");
				}
				else
				{
					toUpdate.set("NUMOF_BADLOGIN", new Integer(attemptsMade+1));
					toUpdate.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
					accountDO.updateRow(toUpdate);
					accountDO = AuthDBUtil.getPurePersistenceLite().update(accountDO);
					logger.log(Level.FINEST,"incremented the number of bad login attempt to : {0}",(new Integer(attemptsMade+1)));
				}
			}
		}
		catch(DataAccessException dae)
		{
			// Errors reading the status or profile rows are only logged; the plain Exception
			// thrown at the limit is not caught here and leaves the method.
			logger.log(Level.FINEST,"DataAccessException occured when processing to update badlogin count : {0}",dae.getMessage());
		}
	}
    /**
    * send output back to the callback handler
    */
    private void sendOutput(int type, String message, CallbackHandler handler) throws LoginException
	{

    	// Sends one TextOutputCallback through the given handler; a handler failure becomes a
    	// LoginException whose cause wraps the original in a new Throwable.
    	TextOutputCallback toc = new TextOutputCallback(type, message);
    	Callback [] c = new Callback []{toc}; 
    	try
    	{
    		handler.handle(c);
    	}
    	catch(Exception e)
    	{
    		LoginException le = new LoginException("Could sent login result via callbacks");
    		le.initCause(new Throwable(e));
    		throw le;
    	}
	}
}
