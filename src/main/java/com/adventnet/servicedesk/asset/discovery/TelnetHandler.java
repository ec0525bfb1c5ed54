/*
 * Logs in to a host over telnet, runs a set of commands there and returns each command's output as
 * a list of lines. connectAndGetData drives the flow. setExactPromptAndConnect connects through
 * connectToHost and tries shell prompts until a login works. getCommandOutput then sends each
 * command and passes the reply to convertToVector, and the session is disconnected at the end.
 * Failures are logged and rethrown as ServiceDeskException with error code 12001, unless a named
 * code looked up through ServiceDeskUtil is nonzero. The shared instance keeps no per-host state,
 * because each session is passed in or created per call.
 */
package com.adventnet.servicedesk.asset.discovery;

import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.telnet.TelnetSession;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TelnetHandler
{
    private Logger logger = Logger.getLogger(TelnetHandler.class.getName());
    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    private static TelnetHandler telnetHandler = null;
    
    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * an instance.
     */
    public static synchronized TelnetHandler getInstance()
    {   
        if (TelnetHandler.telnetHandler == null)
        {
            TelnetHandler.telnetHandler = new TelnetHandler();
        }
            
        return TelnetHandler.telnetHandler;
    }
    
    public void connectToHost(TelnetSession telnetSession, String hostName) throws Exception
    {
        try
        {
            telnetSession.setLoginPrompt(":");
               telnetSession.setPasswdPrompt(":");
            telnetSession.connect(hostName);
        }
        catch( Exception e )
        {
            String errMsg = hostName + " : Exception @ connectToHost(...) - " + e.getMessage();
            
            logger.log(Level.INFO,"Log message from TelnetHandler : {0}", errMsg);
            
            // 12001 is the fallback code; it is replaced below only when the lookup by name
            // returns a nonzero code, so a name that resolves to 0 keeps 12001.
            int errorCode               = 12001;
            int tempErrorCode           = 0;
            
            // "Connection refused" is matched as a prefix, so trailing detail still matches, while
            // the timeout text must match exactly; a message of "Connection timed out" without ":
            // connect" keeps 12001.
            if( e.getMessage().startsWith("Connection refused") )
            {
                tempErrorCode           = ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_TELNET_CONNECTION_REFUSED");
            }
            
            if (e.getMessage().equals("Connection timed out: connect"))
            {
                tempErrorCode           = ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_TELNET_CONNECTION_TIMED_OUT");
            }
            
            if( tempErrorCode != 0 )
            {
                errorCode               = tempErrorCode;
            }
                
            // The original exception is kept as the cause so its stack trace travels with the
            // coded exception.
            ServiceDeskException sdException    = new ServiceDeskException(e.getMessage(), e);
            sdException.setErrorCode(errorCode);       
            
               throw sdException;
        }        
    }
    
    // Tries each prompt in turn, reconnecting for every attempt, until a login succeeds
    public TelnetSession setExactPromptAndConnect( Properties hostProperty ) throws Exception
    {
        TelnetSession telnetSession                 = null;
        String hostName                             = hostProperty.getProperty( "agentName" );
        String userName                             = hostProperty.getProperty( "userName" );
        String passWord                             = hostProperty.getProperty( "passWord" );
        String[] promptList                         = { "$", ">", "#", "%" };  
         
        // Prompts are tried in the order "$", ">", "#", "%"; the first one whose login raises no
        // IOException ends the loop, leaving that session in telnetSession.
        for( int i=0; i<promptList.length; i++ )
        {
            // Each attempt gets a fresh session and connection, so a host that needs all four
            // prompts is connected four times. Sessions from failed attempts are disconnected.
            telnetSession                           = new TelnetSession();
            // connectToHost sits outside the try, so a connection failure ends the whole search at
            // once with its own error code instead of moving on to the next prompt.
            connectToHost(telnetSession, hostName);            
            // Set on every new session, because each attempt builds its own and the setting does
            // not carry over.
            telnetSession.setSocketTimeout( 10000 );
            telnetSession.setPrompt( promptList[i] );
            
            try
            {
                telnetSession.login( userName, passWord ); 
                
                break;
            }
            
            catch ( IOException ie )
            {
                // The failed session is closed before the next attempt so that connections are not
                // left open.
                disconnectQuietly( telnetSession );
                
                String errMsg                       = hostName + " : Login Failure @ setExactPromptAndConnect(..) , Prompt = " + promptList[i] + " - " + ie.getMessage();
                
                logger.log(Level.INFO,"Log message from TelnetHandler : {0}", errMsg);
                
                // Only the last prompt's IOException is fatal; if "$" fails and ">" succeeds, the
                // "$" failure is just logged.
                if( i == ( promptList.length - 1 ) )
                {
                    int errorCode                   = 12001;
                    
                    int tempErrorCode = ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_TELNET_LOGIN_FAILURE");
                    
                    if( tempErrorCode != 0 )
                    {
                        errorCode                   = tempErrorCode;
                    }
                    
                    ServiceDeskException sdException    = new ServiceDeskException(ie.getMessage(), ie);
                    sdException.setErrorCode(errorCode);       
            
                       throw sdException;
                }
            }
            
            catch ( Exception e )
            {
                // Any failure other than IOException stops the search at once with the generic
                // code 12001, without trying the remaining prompts.
                disconnectQuietly( telnetSession );
                
                int errorCode                       = 12001;
                
                String logMsg                       = hostName + " : Exception @ setExactPromptAndConnect(...) - " + e.getMessage();
                logger.log(Level.INFO,"Log message from TelnetHandler : {0}", logMsg);
                
                ServiceDeskException sdException    = new ServiceDeskException(e.getMessage(), e);
                sdException.setErrorCode(errorCode); 
                
                   throw sdException;
            }
        } 
        
        // Reached only after a break, because the last prompt's IOException throws, so the
        // returned session is always the one that logged in.
        return telnetSession;
    }
    
    /**
     * Only the keys of commandTable are used, as command strings, and its values are ignored.
     * Hashtable enumeration order is unspecified, so commands go out in no fixed order. If one
     * command fails, the results of the earlier ones are dropped with the map.
     */
    public Hashtable getCommandOutput(String hostName, TelnetSession telnetSession, Hashtable commandTable) throws Exception
    {
        Hashtable outputHash                        = new Hashtable();
        
        try
        {
            Enumeration en = commandTable.keys();
            
            while(en.hasMoreElements())
            {
                String command                      = (String) en.nextElement();
                String output                       = telnetSession.send(command);
                if( output == null )
                {
                    // The message text is matched below to pick ER_TELNET_NULL_RESPONSE, so the
                    // two strings must stay identical.
                    throw new Exception( "Null Response Received" );
                }
                
                Vector vec                          = convertToVector(hostName, command, output);
                outputHash.put(command, vec);
            }
            
            return outputHash;
        }
        
        catch ( Exception e )
        {
            String errMsg                           = hostName + " : Exception @ getCommandOutput(...) - " + e.getMessage();
            
            logger.log(Level.INFO,"Log message from TelnetHandler : {0}", errMsg);
            
            int errorCode = 12001;
            
            int tempErrorCode = 0;
            
            // Messages are compared exactly; if none matches, or the lookup returns 0, the code
            // stays 12001. An error that convertToVector wraps carries the host and command in its
            // message, so it also gets 12001.
            if( e.getMessage().equals("Read timed out") )
            {
                tempErrorCode = ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_TELNET_READ_TIMED_OUT");
            }
            
            if( e.getMessage().equals("Null Response Received") )
            {
                tempErrorCode = ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_TELNET_NULL_RESPONSE");
            }
            
            if( e.getMessage().equals("Software caused connection abort: socket write error") )
            {
                tempErrorCode = ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_TELNET_SOCKET_WRITE_ERROR");
            }
            
            if( tempErrorCode != 0 )
            {
                errorCode                           = tempErrorCode;
            }
            
            ServiceDeskException sdException        = new ServiceDeskException(e.getMessage(), e);
            sdException.setErrorCode(errorCode);       
               
            throw sdException;
        }
    }
    
    /**
     * Splits the reply on "\n" and strips one trailing "\r" per line. StringTokenizer skips empty
     * tokens, so blank lines disappear from the result.
     */
    public Vector convertToVector( String hostName, String cmd, String str ) throws Exception
    {
        Vector outputVector                         = new Vector();
        
        try
        {   
            StringTokenizer st                      = new StringTokenizer( str, "\n" );
            
            while(st.hasMoreTokens())
            {
                String lineFromOutput               = st.nextToken();
                
                // Tokens are never empty, since consecutive delimiters are skipped, so the last
                // character always exists.
                if( lineFromOutput.charAt( lineFromOutput.length() - 1 ) == '\r' )
                {
                    lineFromOutput                  = lineFromOutput.substring( 0, lineFromOutput.length() - 1 );
                }
                outputVector.add(lineFromOutput);
            }
            
            // Drop the trailing prompt line and the echoed command line
            int size                                = outputVector.size();
            // The reply needs at least two lines: with one, the first removal empties the vector
            // and the second throws. The last element goes first so that index 0 still names the
            // first line. For example, "ls\r\na\r\nb\r\n$ " becomes [ls, a, b, "$ "] and then [a,
            // b].
            outputVector.removeElementAt(size - 1);
            outputVector.removeElementAt(0);
            
            return outputVector;
        }
        
        catch( Exception e )
        {
            String errMsg           = hostName + " - " + cmd + " - Exception @ convertToVector(...) : " + e.getMessage();
            logger.log(Level.INFO,"Log message from TelnetHandler : {0}", errMsg);
            // Wraps the failure with the host and command in its message and keeps the cause.
            throw new Exception( errMsg, e );
        }
    }
    
    public void telnetHandlerLog( String str )
    {
        logger.log(Level.INFO,"Log message from TelnetHandler : {0}", str);
    }
    
    /**
     * Swallows and logs disconnect errors so that cleanup never replaces an exception that is
     * already being thrown.
     */
    private void disconnectQuietly( TelnetSession telnetSession )
    {
        try
        {
            telnetSession.disconnect();
        }
        catch ( Exception e )
        {
            logger.log(Level.INFO,"Log message from TelnetHandler : {0}", "Exception @ disconnect - " + e.getMessage());
        }
    }
    /**
     * Runs the commands on the session it connects, and returns the map from getCommandOutput. The
     * session is disconnected before this method returns.
     */
    public Hashtable connectAndGetData(Properties hostProperty, Hashtable commandTable) throws Exception
    {
        Hashtable outputTable               = new Hashtable();
        // Runs before the try, so if it throws there is no session to close here, and it has
        // already closed its own failed sessions.
        TelnetSession telnetSession         = setExactPromptAndConnect( hostProperty );
        String hostName                     = hostProperty.getProperty( "agentName" );
        try
        {
            outputTable                     = getCommandOutput( hostName, telnetSession, commandTable );
        }
        finally
        {
            // In finally, so the session is closed whether the commands succeed or throw.
            disconnectQuietly( telnetSession );
        }
        
        return outputTable;
    }
}
