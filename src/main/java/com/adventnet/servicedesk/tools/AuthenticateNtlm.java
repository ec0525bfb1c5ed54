/*
 * Tomcat valve that signs Windows browser users in through NTLM, using jCIFS to check them against
 * a domain controller. invoke reads the login state from the session and, when no user is logged
 * in and SSO is on, calls negotiate. negotiate trades NTLM messages with the browser, then
 * verifies the browser's reply against a domain controller taken from the imported domain table.
 * The SSO flag and the domain table are static and shared by every instance, so setSSOStatus and
 * setADImportedDomains need to run before requests arrive. The request goes on to the next valve
 * only if no 401 has been written.
 */
package com.adventnet.servicedesk.tools;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jcifs.UniAddress;
import jcifs.http.NtlmSsp;
import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbSession;
import jcifs.util.Base64;

import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.ValveContext;
import org.apache.catalina.valves.ValveBase;

public class AuthenticateNtlm extends ValveBase {
	private static Logger logger=Logger.getLogger(AuthenticateNtlm.class.getName());
	private String defaultDomain;
	private boolean enableBasic = true;
	private boolean insecureBasic=true; 
	private String realm="PasswordManager Pro";
	/**
	 * Null until setSSOStatus runs; invoke then treats SSO as off, because it only acts on the
	 * value "true".
	 */
	private static String dbssoStatus;
	/**
	 * Maps a domain name to its domain controller host; negotiate also takes the first element as
	 * a fallback controller.
	 */
	private static Hashtable adHash;
	/**
	 * Returns the info field inherited from ValveBase.
	 */
	public String getInfo() {
		return(info);
	}
	
	/**
	 Tomcat Valve method. 
	 Authenticates a user attempting to access a protected resource. 
	 Encodes NTLM challenge/response request(s) when authentication is needed 
	 and stores the NTLM identity, user name and domain in the session once authenticated.

	 @param request Servlet request
	 @param response Servlet response
	*/

	
	public void invoke( Request request, Response response, ValveContext context ) throws IOException, ServletException {
		
		HttpServletRequest req = (HttpServletRequest)request;
		HttpServletResponse resp = (HttpServletResponse)response; 
		// Must come before any parameter is read, such as logoutfromsso below, or the new encoding
		// is not used to parse parameters.
		req.setCharacterEncoding("UTF-8");
        
        String url = req.getRequestURI();
        // getSession() creates a session if none exists, so the getSession(false) in negotiate
        // finds one.
        HttpSession ssn = req.getSession();
        
        String LOGGED_USER = (String)ssn.getAttribute("LOGGED_USER");
        String sso_status = (String)ssn.getAttribute("SSO_ENABLED");
        String Session_SSO_Status = (String)ssn.getAttribute("Session_SSO_Status");
        String Auth_finished = (String)ssn.getAttribute("AuthorisationFinished");
       
        // Any session with a logged-in user is marked finished once, when the flag is absent,
        // "false" or empty.
        if( LOGGED_USER != null && (Auth_finished == null || (Auth_finished.equals("false") || Auth_finished.equals(""))))
        {
        		ssn.setAttribute("AuthorisationFinished", "true");
        		Auth_finished = "true";
        }
        
        // Null is replaced with "false" so the equals calls below cannot throw.
        if(Auth_finished == null)
        {
        		Auth_finished = "false";
        }
        String reqContext=req.getContextPath();
        logger.log(Level.FINE,"URL Request: "+url);
        logger.log(Level.FINE,"Auth_finished---->"+Auth_finished);
        logger.log(Level.FINE,"LOGGED_USER---->"+LOGGED_USER);
        logger.log(Level.FINE,"reqContext---->"+reqContext);
	// logoutfromsso=true turns SSO off for this session only; the test below then skips
	// negotiation on later requests.
	if("true".equals(req.getParameter("logoutfromsso"))) {
		ssn.setAttribute("Session_SSO_Status","false");
		Session_SSO_Status = "false";
		}
        // Because the URL tests are ORed with LOGGED_USER == null and then ANDed with it, the
        // whole condition needs no logged user, a session SSO status that is unset or "true", and
        // a context path other than the four listed.
        if(  (url.equals("/") || url.contains("j_security_check") || LOGGED_USER == null) && LOGGED_USER == null  
		&& (Session_SSO_Status == null || Session_SSO_Status.equals("true")) && !"/help".equals(reqContext) && !"/custom".equals(reqContext) && !"/inlineimages".equals(reqContext) && !"/sd".equals(reqContext))
		{       	
						
						String header_info = req.getHeader("User-Agent");             
			
						// Regular windows
						if(  header_info != null && header_info.toLowerCase().indexOf("windows") >=0 && !Auth_finished.equals("true") )
						{
							// The static status is copied into the session on first use, so later
							// calls to setSSOStatus do not change sessions that already hold
							// SSO_ENABLED.
							if(sso_status == null )
							{
								/*Read the SSO status stored by setSSOStatus */
								
								sso_status = this.getSSOStatus();
								ssn.setAttribute("SSO_ENABLED", sso_status);
								ssn.setAttribute("Session_SSO_Status",sso_status);
							}
							
							logger.log(Level.INFO,"Single-SignOn Status: " + sso_status);
							
							if( sso_status != null  && sso_status.equals("true"))
							{
								logger.log(Level.INFO,"LOGGED USER in ntlm : "+ssn.getAttribute("LOGGED_USER"));
								logger.log(Level.INFO,"LOGGED_DOMAIN : "+ssn.getAttribute("LOGGED_DOMAIN"));
								String user1=(String)ssn.getAttribute("LOGGED_USER");
								/*Negotiate NTLM with the browser to get the user name and domain*/
								
								NtlmPasswordAuthentication ntlm = negotiate( req, resp );
								logger.log(Level.INFO,"NTLM message:" + ntlm);
								if(ntlm == null  || ntlm.getUsername() == null)
								{
									// Stops here when a challenge was sent or the user is not
									// flagged invalid; with InvalidUser "true" and nothing
									// committed, the request reaches the next valve with no user
									// set.
									if(resp.isCommitted() || !"true".equals(ssn.getAttribute("InvalidUser")))
									{
										return;
									}
								}
								else
								{
									ssn.setAttribute("NTLM", ntlm);
									
									LOGGED_USER =  ntlm.getUsername();
									ssn.setAttribute("LOGGED_USER",LOGGED_USER);
									ssn.setAttribute("LOGGED_DOMAIN",ntlm.getDomain());
								}
								
								
								
							}
							else
							{
								
								// With SSO off, any NTLM state left in the session is cleared.
								ssn.removeAttribute("NtlmHttpAuth");
								ssn.removeAttribute("NtlmHttpChal");
								
							}
						}
		}
				
		// Only sessions that have finished authorisation, and URLs without the listed static-file
		// suffixes, are checked for a repeated NTLM handshake.
		if ((Auth_finished != null) && (Auth_finished.equals("true")) && 
				 (!url.endsWith("gif")) && (!url.endsWith("jpeg"))
				 &&(!url.endsWith("jpg")) && (!url.endsWith("ico")) 
				 && (!url.endsWith("png"))  && (!url.endsWith("js"))
				 && (!url.endsWith("html")) && (!url.endsWith("css")) 
				 && (!url.endsWith("pdf")) &&
				(!url.endsWith("csv")) && (!url.endsWith("xls")) )
		 {
		 if (request instanceof HttpServletRequest)
		 {
		
			 HttpServletRequest httpRequest1 = (HttpServletRequest) request;
			 
			 if( httpRequest1.getMethod().equalsIgnoreCase("POST")  )
			 {
				
				logger.log(Level.INFO,"NTLM Challenge to get postdata from IE After validation");
				String msg = httpRequest1.getHeader( "Authorization" );
				if(msg != null  &&   msg.startsWith( "NTLM "))
				{	//it is an authorization response
					
					byte[] src = Base64.decode( msg.substring( 5 ));
					// Byte 8, just after the NTLM signature, holds the message type: 1 is the
					// negotiate message and 3 is the authenticate message.
					if( src[8] == 1 ) {
						HttpServletResponse httpResponse1 = ((HttpServletResponse) response);
						Type1Message type1 = new Type1Message( src);
						// The reply is built locally with an eight-byte challenge array and no
						// domain controller. The 401 it commits makes the client resend the POST,
						// and it stops the call to the next valve below.
						Type2Message type2 = new Type2Message( type1, new byte[8], null);
						msg = Base64.encode( type2.toByteArray());
						httpResponse1.setHeader( "WWW-Authenticate", "NTLM " + msg );
						httpResponse1.setStatus(401);
						httpResponse1.setContentLength(0);
						httpResponse1.flushBuffer();
			  		}
				}
			 }
		 }
		 }
		
		HttpServletResponse httpResponse2 =(HttpServletResponse)response;
		// If not yet committed i.e not 401 sent then do the normal process
		if(!httpResponse2.isCommitted())
		{
			context.invokeNext(request,response);
		}
		
    	}
	
	/**
	 * Returns the verified credentials, or null when a challenge was just sent or the check
	 * failed; failures set InvalidUser to "true" for invoke to read.
	 */
	private NtlmPasswordAuthentication negotiate( HttpServletRequest req, HttpServletResponse resp ) throws IOException, ServletException {
		UniAddress dc = null;
		
		

        String msg = req.getHeader( "Authorization" );
        logger.log(Level.INFO,"Authorization message from Request" + (msg == null ? null : "present") );
        NtlmPasswordAuthentication ntlm = null;
        if( msg != null && msg.startsWith( "NTLM" )) 
        {		
			
        	/* 
        		Gets a domain controller from httpsession if it exist,
        		else derives the domain from the NTLM message header
        		and looks up the domain controller for that domain
        		in the stored AD imported domains.
        		If none matches use the first stored domain controller
        		
        	*/
        	
        	HttpSession ssn=req.getSession();
        	// The controller chosen for a session is cached there, so the domain lookup runs only
        	// on the first message of that session.
        	String domainController=(String)ssn.getAttribute("domainController");
        	
        	Hashtable hash=getADImportedDomains();
            if(domainController == null ) 
        	{
        		// substring(5) drops the "NTLM " prefix before Base64 decoding.
        		byte[] src1 = Base64.decode( msg.substring( 5 ));
        		String domain=null;
        		if( src1[8] == 1 ) {		// Type1Message
					Type1Message type11 = new Type1Message( src1 );
					domain = type11.getSuppliedDomain();
		  		} 
		  		else if( src1[8] == 3 ) {	// Type3Message
		  			Type3Message type3 = new Type3Message( src1);
			    	domain = type3.getDomain();
		  		}
			  	logger.log(Level.INFO,"Domain name from the NTLM message:"+domain);
			  	if( domain !=null)
			  	{
			  		
			  		if( hash.containsKey(domain) )
			  		{
			  			domainController=(String)hash.get(domain); 
			  		}
			  			
		  		}
		  	
		  				
        	}
        	// When the domain is missing or not in the table, the first element the Hashtable
        	// enumeration yields is used; Hashtable does not define that order.
        	if(domainController == null ||  domainController.equals("") )
        	{
        				logger.log(Level.INFO,"Domain TO DomainController Failed So Defult DomainController is Assigned");
                		Enumeration e = hash.elements();
                		domainController=(String)e.nextElement();
        	}
        	
        	ssn.setAttribute("domainController", domainController);
        	logger.log(Level.INFO,"DomainController mapped from DB: " + domainController);

        	if(domainController != null &&  !domainController.equals("") )
        	{
        		try
        		{
        		
        			// The true argument lets the name also be resolved as a domain or workgroup
        			// name; failing to resolve marks the user invalid.
        			dc = UniAddress.getByName( domainController, true );
        		}
        		catch(Exception ex)
        		{
        			/* getByName will fail when unable to resolve DC or when DC is not reachable, trap exception */
        			logger.log(Level.INFO,"Exception!!!!!!! Exception when setting domaincontroller");
        			ex.printStackTrace();
        			ssn.setAttribute("InvalidUser", 	"true");
        			return null;
        		}
        		
        		// The challenge comes from the domain controller, so the browser's Type 3 reply
        		// can be passed to it for checking.
        		byte[] challenge=SmbSession.getChallenge( dc);
        		logger.log(Level.INFO,"challenge received by smb seesion dc is " + challenge.toString());
	
        		// For a Type 1 message this sends the Type 2 challenge as a 401 and returns null;
        		// for a Type 3 message it returns the credentials.
        		ntlm = NtlmSsp.authenticate( req, resp, challenge);
        		if(ntlm != null )
        		{	
        			try 
        			{
        				// Logon checks the credentials at the controller; a rejection makes the
        				// method return null.
        				SmbSession.logon( dc, ntlm );
        				if (logger.isLoggable(Level.INFO)) 
        				{
        					logger.log(Level.INFO,"NtlmLogon : " + ntlm + " successfully authenticated against " + dc  );
        				}
        				ssn.setAttribute("InvalidUser", 	"false");
        			} 
        			catch( SmbAuthException sae ) 
        			{
		  				logger.log(Level.INFO,"Exception!!!!!!! Authentication failed This May due to unknown user name or bad password.");
		  				ssn.setAttribute("InvalidUser", 	"true");	
		  				ssn.removeAttribute( "NtlmHttpAuth" );
		  				ntlm = null;
		  				sae.printStackTrace();
		  			}
		 	} 	 
	   		
		   	if( ntlm == null ) {
				return null;
		   	}
		   	// After a good logon the stored challenge is no longer needed.
		   	ssn.removeAttribute( "NtlmHttpChal" );
		 }
		 // Also reached with an empty controller name, in which case null is stored.
		 req.getSession().setAttribute( "NtlmHttpAuth", ntlm );
	} 
	else 
	{
            // With no NTLM header, credentials cached earlier in NtlmHttpAuth are reused.
            // Otherwise the first such request gets a bare "NTLM" 401, and a second request
            // without the header is marked invalid so invoke lets it through.
            HttpSession ssn = req.getSession(false);
            if( ssn == null || (ntlm  = (NtlmPasswordAuthentication )ssn.getAttribute( "NtlmHttpAuth" ))== null)
                {	
	    			if(ssn.getAttribute("NtlmInitiaztion")==null)
                                {
	    					
				   		System.out.println("Inside header response");
						resp.setHeader( "WWW-Authenticate", "NTLM" );
						resp.setStatus(401);
						resp.setContentLength(0);
						resp.flushBuffer();
						ssn.setAttribute("NtlmInitiaztion", "true");
				   		return null;
	    			}
	    			else
	    			{
	    				ssn.setAttribute("InvalidUser", 	"true");
	    			}
	    
		    }
	}
   	return ntlm;
	}
        /**
 		* Returns the stored SSO status.
		*/
	
	private String getSSOStatus()
	{
		
		return dbssoStatus;
	}
	
	/**
 		* Stores the SSO Status in a static variable
		*/
	public static void setSSOStatus(String ssoStatus)
	{
		dbssoStatus = ssoStatus;
	}
	
	
	private Hashtable getADImportedDomains()
	{
		return adHash;
	}
	
	/**
 		* Stores the Active directory Imported Domains in a static variable
		*/
	public static void setADImportedDomains(Hashtable h1)
	{
		adHash=h1;
	}
	
    
	@Override
	public String toString() {
		// Shows the container's name, or a note that no container is set.
		StringBuffer sb = new StringBuffer("AthenticateNtlm[");
		if (container == null) {
	    	sb.append("Container is null");
		} else {
	    	sb.append(container.getName());
		}
		sb.append("]");
		return sb.toString();
    }
}
