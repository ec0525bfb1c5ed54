/*
 * Opens a JavaMail folder for read/write from a host, user, password, folder name and store
 * protocol, either passed in or set beforehand through the setters, and closes it and its store
 * again. deleteProcessedMails expunges messages already flagged deleted in that folder and reports
 * how many went. stopMailThread blocks on a loopback server socket until a client connects;
 * verifyStop then does a one-line handshake, and only an exact "Stop" leads to cleanup. cleanup
 * closes the socket streams, the server socket, and the folder with its store. The socket and
 * stream fields are shared by those three methods, so cleanup closes whatever the last
 * stopMailThread and verifyStop calls opened.
 */
package com.adventnet.servicedesk.mailutils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

public class MailBoxInterface
{
	/**
	 * Server socket and client socket from the last stopMailThread call, kept between calls;
	 * cleanup closes sskt, while cliskt is closed directly only when the stop request is rejected.
	 */
	private ServerSocket sskt = null;
	private Socket cliskt = null;	

	/**
	 * Writer and reader wrapped around the client socket by verifyStop and kept here so cleanup
	 * can close them later; both stay null until verifyStop has run.
	 */
	private PrintWriter sktout = null;
	private BufferedReader sktin = null;

	/**
	 * Connection settings read by the no-argument openFolder; folderType is handed to
	 * Session.getStore as the store protocol name.
	 */
	private String host = null;
	private String user = null;
	private String pass = null;
	private String mailBox = null;		
	private String folderType = null;

	public MailBoxInterface()
	{
		System.out.println("MBI : Inside the empty constructor of MailBoxInterface");
	}

	public void setHost( String host )
	{
		this.host = host;
	}

	public String getHost()
	{
		return host;
	}

	public void setUser( String user )
	{
		this.user = user;
	}

	public String getUser()
	{
		return this.user;
	}

	public void setPass( String pass )
	{
		this.pass = pass;
	}

	public String getPass()
	{
		return pass;
	}

	public void setMailBox( String mailBox )
	{
		this.mailBox = mailBox;	
	}

	public String getMailBox()
	{
		return mailBox;
	}

	public void setFolderType( String folderType )
	{
		this.folderType = folderType;	
	}

	public String getFolderType()
	{
		return folderType;
	}

	/**
	 * Uses the values stored through the setters, so those must be set first; any still null are
	 * passed on as null.
	 */
	public Folder openFolder()
	{
		Folder folder = null;
		folder = openFolder( this.host, this.user, this.pass, this.mailBox, this.folderType );
		return folder;
	}

	/**
	 * Returns the opened folder, or null when the store cannot be got or the connect or folder
	 * lookup fails; a folder that does not exist ends the process instead of returning.
	 */
	public Folder openFolder( String host, String user, String pass, String mailBox, String folderType )
	{
		Folder folder = null;
		Properties props = null;
		Session session = null;
		Store store = null;

		// The default Session is created on its first request and shared afterwards, so its
		// settings come from the system properties as they stood at that moment.
		props = System.getProperties();
  
		//Try getting the Session
		session = Session.getDefaultInstance( props, null );
  			                
		// If no provider exists for folderType, store stays null and the connect call below
		// throws; that is caught there, so the method returns null.
		try
		{
			store = session.getStore( folderType );
		}
		catch(Exception e)
		{
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : openMailbox()" );
			System.out.println("javax.mail.NoSuchProviderException");
			
			System.out.println("MBI : Exception in getting store from session.getStore()");
			
			System.out.println("MBI : Exception in getting store from session.getStore()");			            
		}

		try
		{
			//Try opening the mail box specified			

			//Connect to the Store			
			store.connect( host , user , pass );
			folder = store.getFolder( mailBox );
			// A missing folder calls System.exit(1), which stops the whole JVM rather than
			// returning null to the caller.
			if( folder != null && folder.exists() )
			{
				//Open the folder in Read/Write MODE 
				folder.open( Folder.READ_WRITE );
			}
			else
			{
				System.out.println("MBI : Invalid folder");
				System.exit( 1 );
			}
		}
		catch( Exception e )
		{
			
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : openFolder()" );
			// Closes the store on any failure so a half-made connection is not left open; if only
			// the open call failed, the unopened folder object is still returned.
			try
			{
				if( store != null )
					store.close();
			}
			catch( Exception se )
			{
				System.out.println("MBI : Exception at store.close()");
			}
			System.out.println("javax.mail.MessagingException");
			
			System.out.println("MBI : Exception can be at connecting store from store.connect( host : "+host+" , user : "+user+" , pass : ***** )" );							
			System.out.println("MBI : Exception can be at connecting folder from store.getFolder( mailbox : "+mailBox+" )" );										            

			System.out.println("MBI : Exception can be at connecting folder from store.getFolder( mailbox : "+mailBox+" )" );										            					
		}
		return folder;

	}

	/**
	 * Closes the folder without expunging, so messages flagged deleted stay in the mailbox, then
	 * closes the store it came from; a null folder does nothing and failures are only logged.
	 */
	public void closeFolder( Folder folder )
	{
		try
		{
			if( folder != null )
			{
				//Close the folder
				System.out.println("MBI : Closing the FOLDER manually");
				folder.close( false );	//Close the Folder and Do not expunge deleted messages
				folder.getStore().close();
				System.out.println("MBI : @@@@@@@@@ Closed the FOLDER @@@@@@@@@");			
			}
		}
		catch( Exception e )
		{
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : closeFolder()" );
			System.out.println("javax.mail.FolderClosedException");
			
			System.out.println("MBI : Exception at closing folder from folder.close(false)");
			
			System.out.println("MBI : Exception at closing folder from folder.close(false)");	            
		}
	}

	/**
	 * Expunges the folder and returns true only when the expunged messages match msgs one for one,
	 * in order, by message number; e.g. msgs numbered 4,5,6 with 4,5,6 expunged gives true, while
	 * expunging just 4,5, or 4,6,5, gives false. Messages are expunged whether or not the check
	 * passes, and any exception gives false.
	 */
	public boolean deleteProcessedMails( Message[] msgs , Folder folder )
	{

		int totDelMsg = 0, cntmsg=0;
		boolean deleted = false;

		try
		{
			//Get all messages which are marked as Deleted
			Message[] dm = folder.expunge();	//folder.expunge() expunges deleted mails and returns the messages which have been expunged.
			totDelMsg = dm.length;
			System.out.println("totDelMsg : "+totDelMsg);
			System.out.println("msgs.length : "+msgs.length);
			if( totDelMsg == msgs.length )
			{
				for( int j=0; j<totDelMsg ;j++ )
				{
					if( dm[ j ].getMessageNumber() == msgs[ j ].getMessageNumber() )
						cntmsg++;
				}
				System.out.println("cntmsg : "+cntmsg);	
				if( cntmsg == totDelMsg )
				{
					System.out.println("Successfully Deleted "+totDelMsg+" messages");
					deleted = true;
				}
				else
				{
					deleted = false;	
					System.out.println("MBI : Error deleting messages !! Count improper !!");
				}
			}
			else
			{
				deleted = false;
				System.out.println("MBI :Error deleting messages !! Count improper !!");
			}

		}
		catch( Exception mee )
		{
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : deleteProcessedMails()" );
			System.out.println("javax.mail.MessagingException");
			
			System.out.println("MBI: Exception can be from folder.expunge()");
			
			System.out.println("MBI: Exception can be from folder.expunge()");							
		}
		return deleted;
	}

	/**
	 * Expunges the folder and returns how many messages were removed, or 0 when expunge throws.
	 */
	public int deleteProcessedMails( Folder folder )
	{

		int deleted = 0;

		try
		{
			Message[] dm = folder.expunge();	//folder.expunge() expunges deleted mails and returns the messages which have been expunged.
			deleted = dm.length;
		}
		catch( Exception mee )
		{
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : deleteProcessedMails()" );			
			System.out.println("javax.mail.MessagingException");
			
			System.out.println("MBI: Exception can be from folder.expunge()");
		}
		return deleted;
	}

	/**
	 * Sends "Ok", then reads one line: exactly "Stop" returns true, any other line returns false,
	 * and both are answered with "Quit"; if the client closes first, it returns false without
	 * replying. Each branch sets endlp, so the loop ends after the first read.
	 */
	public boolean verifyStop( Socket skt )
	{
		String inLine = null,outLine = null;
		boolean bln = false, endlp = false;
		try
		{
			//Get the outputstream of the client socket
			sktout = new PrintWriter( skt.getOutputStream(), true );
			//Get the inputstream of the client socket
			sktin = new BufferedReader( new InputStreamReader( skt.getInputStream() ) );

			//Compose out
			outLine = "Ok\n";
			sktout.println( outLine );	//Send out the Call			
			//Accept Stop
			//Loop till stop is given
			while( !endlp )
			{
				if( ( inLine = sktin.readLine() ) != null )
				{
					if( inLine.equals( "Stop" ) )
					{
						System.out.println("MBI : Request for Stop");
						sktout.println( "Quit\n" );
						bln = true;
						endlp = true;	
					}
					else
					{
						System.out.println("MBI : Improper Request");
						sktout.println( "Quit\n" );						
						bln = false;
						endlp = true;
					}	
				}
				else
				{
					//Client closed the connection without a request
					endlp = true;
				}
			}
		}
		catch( Exception e )
		{
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : verifyStop()" );
			System.out.println("java.io.IOException");
			
			System.out.println("MBI: Exception can be at Socket.getOutputStream() or Socket.getInputStream()");
		}
		return bln;
	}


	/**
	 * Closes the socket streams and server socket, then the folder without expunging and its
	 * store; a failure in the first group does not skip the folder close, and the method returns
	 * true whichever closes failed.
	 */
	public boolean cleanup( Folder folder )
	{
		boolean cleaned = false;

		//In case of an exception try closing the Socket		
		try
		{		
			// Clean up - Free up the Socket Resources
			if( sktin != null )
			{
				sktin.close();
				System.out.println("MBI : Closed Socket input Stream");
			}
			if( sktout != null )
			{
				sktout.close();
				System.out.println("MBI : Closed Socket output Stream");
			}
			if( sskt != null )
			{
				sskt.close();
				System.out.println("MBI : Closed Server Socket");			
			}
		}
		catch( Exception e )
		{
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : cleanup()" );
			System.out.println("java.io.IOException");
			
			System.out.println("MBI: Exception can be at sktin.close() or sktout.close() or sskt.close()");
			
			cleaned = true;
		} 
	
		System.out.println("Closing SupportMgr DB connection");
			
		//Try closing the FOLDER
		try
		{
			if( folder != null )
			{
				folder.close( false );	
				folder.getStore().close();
				System.out.println("MBI : Closed Folder");
			}
		}
		catch( Exception mee )
		{
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : cleanup()" );
			System.out.println("javax.mail.MessagingException");
			
			System.out.println("MBI: Exception at folder.close(false)");
			
			cleaned = true;
		}
		cleaned = true;

		return cleaned;		
	}


	/**
	 * Binds the given port with a backlog of 50 and blocks until one client connects. A port
	 * string that is not a number throws NumberFormatException to the caller, since only bind and
	 * I/O errors are caught. Bind or accept failures and a verified Stop all lead to cleanup,
	 * whose result is returned; an accepted client that does not send Stop is disconnected and
	 * cleanup is not run.
	 */
	public boolean stopMailThread( Folder folder , String port )
	{

		boolean stopped = false;
		try
		{	
			System.out.println("MBI : Listening on port "+port);
			int portNo = Integer.parseInt( port );
			// InetAddress.getByName(null) gives the loopback address, so only clients on the same
			// machine can connect.
			sskt = new ServerSocket(portNo, 50, InetAddress.getByName(null));
			cliskt = sskt.accept();	//This call is blocking
		}
		catch( BindException be )
		{
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : stopMailThread()" );
			System.out.println("java.net.BindException");
			
			System.out.println("MBI : Could not bind to the port");
			System.out.println("MBI : Exception at sskt.accept()");			
			System.out.println("MBI : Proceeding for cleanup");
			stopped = cleanup( folder );
		}
		catch( IOException eee )
		{
			System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : stopMailThread()" );
			System.out.println("java.io.IOException");
			
			System.out.println("MBI : IOException - May have to interrupt and stop");
			System.out.println("MBI : Exception at sskt.accept()");
			stopped = cleanup( folder );	
		}
		// cliskt is a field, so this check finds a socket whenever accept succeeded in this call
		// or an earlier one.
		if( cliskt != null )
		{
			System.out.println("MBI : Connection from Client "+cliskt.getInetAddress().getHostAddress());
			if( verifyStop( cliskt ) )
			{
				System.out.println("MBI : Proceeding for cleanup");
				stopped = cleanup( folder );
			}
			else
			{
				System.out.println("MBI : Could not Verify Stop");
				//Close the rejected client connection
				try
				{
					if( cliskt != null )
						cliskt.close();
					System.out.println("MBI : Closed Client Connection");					
				}
				catch( Exception expn )
				{
					System.out.println( "com.adventnet.servicedesk.mailutils.MailBoxInterface : stopMailThread()" );
					System.out.println("MBI : Exception closing unwanted Client Socket");				
				}
			}
		}
		return stopped;
	} 
   
}
