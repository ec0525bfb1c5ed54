/*
 * Builds one MIME email from settable fields, sends it through JavaMail's Transport, and can
 * append a copy to a folder in a mail store. A caller sets addresses, subject, headers, a body
 * template path (subjectFile), an optional HTML file and attachment paths. It then calls
 * initialize to create the Session and the empty MimeMessage held in msg, then one
 * constructMessage overload to fill msg, then a sendIt overload. The template-based overloads read
 * the body through composeMessage, which can substitute placeholders, and lay out the parts
 * through attachFile. sendIt stores the message id and size, and calls keepCopy when recordFolder
 * is set; clearAll resets most fields so the same instance can build another message.
 */
package com.adventnet.servicedesk.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Mailer 
{
	// Mailer Properties
	private String toAddress         = "";
	private String mailSubject       = "";
	private String fromAddress       = "";
	private String ccAddress         = "";
	private String bccAddress        = "";
	private String dateTime          = "";
	private String mailURL           = "";
	private String mailHost          = null;
	/**
	 * Default X-Mailer header value; every constructMessage overload writes it into msg.
	 */
	private String mailer            = "AdventNet Mailer";
	/**
	 * A null priority means the X-Priority header is left out of the message.
	 */
	private String priority          = null;
	private String inReplyTo         = null;
	private String replyTo           = null;
	private String sentId            = null;
	/**
	 * Size of the last successfully sent message in bytes divided by 1000; a failed send leaves
	 * the previous value in place.
	 */
	private float sizeOfMail         = (float) 0.0;
	private String sendProtocol      = "smtp";
	private String userName          = null;
	private String password          = null;
	private String recordFolder      = null;
	/**
	 * Path of the body template, not the subject; every constructMessage overload except the
	 * no-argument one opens it with a FileReader, so an empty or missing path aborts construction
	 * partway.
	 */
	private String subjectFile       = "";
	/**
	 * When non-null, attachFile adds this file as the second half of a multipart/alternative body
	 * next to the plain-text part.
	 */
	private String htmlFilePath	 = null;
	// Creating appropriate Mail structure
	boolean debug                    = false;
	/**
	 * Created empty by initialize, filled by a constructMessage overload, sent by sendIt and
	 * appended to the record folder by keepCopy.
	 */
	private MimeMessage msg          = null;  
	private Message msgForFwd        = null; 
	private Session session          = null;
	/**
	 * File path strings; attachFile casts each element to String, so anything else added here
	 * fails there with a ClassCastException.
	 */
	public  Vector attachment        = new Vector();
	private boolean newMail          = true;
	private int attachCount          = 0;
	/**
	 * What getErrorString returns; only the boolean sendIt overloads add to it, each time
	 * appending the invalid-address text, and only clearAll empties it again.
	 */
	private String errorString       = "";   
	/**
	 * Collects the other SendFailedException details; the String-returning sendIt overloads build
	 * it and return it to the caller.
	 */
	private String errorString1      = null;   
	private String tableName         = null;
	/**
	 * Sentinel value: the template-based bodies append the auto-reply text only when it differs
	 * from this exact string.
	 */
	private String autoReplyTxt      = "NoAutoReply";
	private String filSep		 = System.getProperty("file.separator");
	private InetAddress ia;
	private String xComments 		= "No Comments";
	private String sendersName 		= "";
	private Logger logger = Logger.getLogger(getClass().getName());
	
	public String getErrorString()
	{
		return errorString;
	}
		
	public String getSentId()
	{
		return sentId;
	}
	
	public float getSizeOfMail()
	{
		return sizeOfMail;
	}
	
	/**
	 * Reads the date back from msg's Date header; before initialize, msg is null, so the call
	 * throws inside the try and the method logs it and returns null.
	 */
	public Date getSentDate()
	{
		Date sentDate = null;
		try
		{
			sentDate = msg.getSentDate();
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE,"Error in getting Sent Date");
            e.printStackTrace();
		}
		return sentDate;
	}
	
	public void settableName(String table)
	{
		tableName = table;
	}
	
	public String gettableName()
	{
		return tableName;
	}

	public void setToAddress( String addr )
	{ 
		toAddress = addr; 
	}	

	public String getToAddress() 
	{ 
		return toAddress; 
	}
	

	public void setFromAddress( String addr ) 
	{ 	
		fromAddress = addr; 
	}


	public String getFromAddress() 
	{ 
		return fromAddress; 
	}
	

	public void setMailSubject( String subj ) 
	{ 
		mailSubject = subj; 
	}
	

	public String getMailSubject() 
	{ 
		return mailSubject; 
	}
	

	public void setccAddress( String addr )
	{ 	
		ccAddress = addr; 
	}
	

	public String getccAddress() 
	{ 
		return ccAddress; 
	}
	

	public void setbccAddress( String addr )
	{ 
		bccAddress = addr; 
	}
	

	public String getbccAddress() 
	{ 
		return bccAddress; 
	}
	

	public void setDateAndTime( String st )
	{ 
		dateTime = st; 
	}


	/**
	 * Filled lazily: the first call with an empty dateTime formats the current time in the JVM's
	 * user.timezone and caches it, so later messages from this instance reuse that timestamp until
	 * clearAll or setDateAndTime resets it. A null dateTime skips formatting and is returned as
	 * null.
	 */
	public String getDateAndTime() 
	{ 
		if( dateTime!=null && dateTime.equals(""))
		{	
			String timeZone = System.getProperty("user.timezone");
			DateTime dt = new DateTime();
			dateTime = dt.getCurrentDate_TimeForMail("EEE, d MMM yyyy HH:mm:ss", timeZone );
		}
		
		return dateTime; 
	}
		
	
	public void setMessageToForward( Message mf )
	{ 
		msgForFwd = mf; 
	}


	public Message getMessagToForward() 
	{ 
		return msgForFwd; 
	}


	public Message getMailMessage()
	{ 
		return msg; 
	}


	public void setMailHost( String host )
	{ 
		mailHost = host; 
	}


	public String getMailHost() 
	{ 
		return mailHost; 
	}


	
	public void setMailer( String mlr )
	{ 
		mailer = mlr; 
	}


	public String getMailer() 
	{ 
		return mailer; 
	}	


	public void setPriority( String p )
	{ 
		priority = p; 
	}
	

	public String getPriority() 
	{ 
		return priority; 
	}
	

	public void setInReplyTo( String irt )
	{ 
		inReplyTo = irt; 
	}


	public String getInReplyTo() 
	{ 
		return inReplyTo; 
	}	


	public void setReplyTo( String rt )
	{ 
		replyTo = rt; 
	}


	public String getReplyTo() 
	{ 
		return replyTo; 
	}


	public void setSendProtocol( String prot )
	{ 
		sendProtocol = prot; 
	}


	public String getSendProtocol() 
	{ 
		return sendProtocol; 
	}


	public void setUserName( String name ) 
	{ 
		userName = name; 
	}


	public String getUserName() 
	{ 
		return userName; 
	}	
	
	
	public void setPassword( String pass ) 
	{ 
		password = pass; 
	}


	public String getPassword() 
	{ 
		return password; 
	}


	
	public void setRecordFolder( String addr )
	{ 
		recordFolder = addr; 
	}


	public String getRecordFolder() 
	{ 
		return recordFolder; 
	}	

	public void setSubjectFile( String s )
        {
                subjectFile = s;
        }


        public String getSubjectFile() 
        {
                return subjectFile;
        }

	public void setHtmlFilePath( String s )
        {
                htmlFilePath = s;
        }


        public String getHtmlFilePath() 
        {
                return htmlFilePath;
        }

	public void setSendersName(String s)
	{
		sendersName = s;
	}

	public String getSendersName()
	{
		return sendersName;
	}


	public void setXComments(String s)
        {
                xComments = s;
        }


        public String getXComments()
        {
                return xComments;
        }

	public void setAutoReplyText( StringBuffer sbArt)
	{
		autoReplyTxt = sbArt.toString();
	}

	public void setAutoReplyText( String art)
	{
		autoReplyTxt = art;
	}


	public String getAutoReplyText( )
	{
		return autoReplyTxt;
	}


	public Vector getAttachment (  )
	{
	    return attachment;
	}

	
	/**
	 * A failure to resolve the local host is only printed and leaves ia null; construction still
	 * succeeds.
	 */
	public Mailer() 
	{	
		try
		{
			ia = InetAddress.getLocalHost();
		} catch (Exception ee)
		{
			ee.printStackTrace();
		}
	}


	/**
	 * Resets every field that the declarations initialise except tableName, xComments,
	 * sendersName, ia, filSep and logger. msg and session become null, so initialize must run
	 * again before the next constructMessage. attachment is replaced with a new Vector rather than
	 * emptied, so a Vector obtained earlier through getAttachment keeps its old entries.
	 */
	public void clearAll()
	{
		
		// Mailer Properties
		toAddress          = "";
		mailSubject        = "";
		fromAddress        = "";
		ccAddress          = "";
		bccAddress         = "";
		dateTime           = "";
		mailURL            = "";
		mailHost           = null;
		mailer             = "AdventNet Mailer";
		priority           = null;
		inReplyTo          = null;
		replyTo            = null;
		sentId             = null;
		sizeOfMail         = (float) 0.0;
		sendProtocol       = "smtp";
		userName           = null;
		password           = null;
		recordFolder       = null;
		htmlFilePath       = null;
		subjectFile        = "";
		// Creating appropriate Mail structure
		debug              = false;
		msg                = null;  
		msgForFwd          = null; 
		session            = null;
		attachment         = new Vector();	
		newMail            = true;
		attachCount        = 0;
		errorString        = "";   
		errorString1       = null;   
		autoReplyTxt       = "NoAutoReply";
	}


	/**
	 * Shares the class name but has a void return type, so it is an ordinary method called on an
	 * existing instance, not a constructor; it sets eleven fields through their setters and leaves
	 * every other field untouched.
	 */
	public void Mailer(String t, String f, String c, String b, String p, String s, String u, String pas, String h, String m, String r)
	{
		setToAddress(t);
		setFromAddress(f);
		setccAddress(c);
		setbccAddress(b);
		
		setSendProtocol(p);
		setMailSubject(s);
		setUserName(u);
		setPassword(pas);
	
		setMailHost(h);
		setMailer(m);
		setRecordFolder(r);
		
	}

	/**
	 * Paths are kept in call order and not checked for duplicates, so adding the same path twice
	 * attaches that file twice.
	 */
	public void addFilesToAttach( String s)
	{
		attachment.addElement(s);
	}


	/**
	 * Must run before any constructMessage overload, since they all write into msg. The host is
	 * put into the JVM-wide system properties object, so it remains there for any other Session
	 * built from System.getProperties. Always returns true.
	 */
	public boolean initialize() 
	{
		Properties props = System.getProperties();
		
		if (mailHost != null) 
		{
			props.put("mail.smtp.host", mailHost);
		}
		
		// Get a Session object
		session = Session.getInstance(props, null);
		
		// debug has no setter in this class; the field is package-private, so it can only be
		// turned on from the same package.
		if (debug) 
		{
			session.setDebug(true);
		}
		
		// Construct the message
		msg = new MimeMessage(session);
		return true;
	}


	/**
	 * Builds a text-only message whose body is the auto-reply text with two newlines before and
	 * after it; the template file, HTML file and attachments play no part here. Any exception,
	 * including a null msg before initialize, is logged and swallowed, so the caller gets no
	 * signal of failure.
	 */
	public void constructMessage()
	{
		try
		{
			if(fromAddress!="")  
			{
				msg.setFrom(new InternetAddress(getFromAddress()));
			} else
			{
				msg.setFrom();
			}  
			InternetAddress tadd[] = null;
			try 
			{
				// Strict parsing is used for To, while Cc and Bcc below are parsed non-strictly.
				// If parsing throws, tadd stays null and is still passed to setRecipients on the
				// next statement.
				tadd = InternetAddress.parse(getToAddress(),true);
                                logger.log(Level.FINE,"tadd from try: "+tadd);
			} catch(AddressException ade)
			{
                                logger.log(Level.SEVERE,"tadd from Catch: "+tadd);
				ade.printStackTrace();
			}
			msg.setRecipients(Message.RecipientType.TO,tadd);
			if(ccAddress!="")
			{
				logger.log(Level.FINE,"getccAddress "+getccAddress());
				msg.setRecipients(Message.RecipientType.CC,
				InternetAddress.parse(getccAddress(), false));
			}
			if(bccAddress!="")
			{
				logger.log(Level.FINE,"getbccAddress "+getbccAddress());
				msg.setRecipients(Message.RecipientType.BCC,
				InternetAddress.parse(getbccAddress(), false));
			}
				
			logger.log(Level.FINE,"getMailSub : "+getMailSubject());
			msg.setSubject(getMailSubject());
			logger.log(Level.FINE,"autoReplyTxt : "+autoReplyTxt);
                        // setText replaces the whole content with a single text/plain body, so
                        // this message never carries parts.
                        msg.setText("\n\n"+autoReplyTxt+"\n\n");
				
			logger.log(Level.FINE,"getMailer : "+getMailer());
			msg.setHeader("X-Mailer", getMailer() );
			if( priority != null )
				msg.setHeader("X-Priority", getPriority() );
			if( inReplyTo != null )	
			{
				logger.log(Level.FINE,"getReplyTo : "+getReplyTo());
				msg.setHeader("In-Reply-To", getInReplyTo());
			}
			if( replyTo != null )
			{
				logger.log(Level.FINE,"getReplyTo : "+getReplyTo());
				msg.setHeader("Reply-To", getReplyTo());
			}
			logger.log(Level.FINE,"getXComm : "+getXComments());
			// Only this overload and the two forwarding overloads skip X-Comments when it is null;
			// the other two template overloads set it unconditionally.
			if(getXComments()!=null)
			{
				msg.setHeader("X-Comments", getXComments());
			}
			msg.setHeader("Date", getDateAndTime());			
			// saveChanges makes JavaMail fill in derived headers such as MIME-Version and
			// Message-ID before the message is sent.
			msg.saveChanges();	
		
		} catch(Exception e)
		{
			logger.log(Level.SEVERE,"Exception while creating message in SM no args");
			e.printStackTrace();
		}	
	}
		

	/**
	 * Template-based message with the body file read verbatim, without placeholder substitution,
	 * plus the given HTML file as an alternative part and any queued attachments. An address
	 * parsing error returns early, leaving From already set on msg.
	 */
	public void constructMessage(String htmlFile)
	{
		try
		{
			if( fromAddress!=null && !fromAddress.equals("") ) 
			{
				logger.log(Level.FINE,"IF part fromAdd ...");
				msg.setFrom(new InternetAddress(getFromAddress()));
			}
			else
			{
				logger.log(Level.FINE,"Else part fromAdd ...");
				msg.setFrom();
			}  
			InternetAddress tadd[];
			try 
			{
				logger.log(Level.FINE,"CMs toAdd : "+getToAddress());
				tadd = InternetAddress.parse(getToAddress(),true);
				logger.log(Level.FINE,"CMs tAdd : "+tadd);
				if (tadd == null)
				{
					logger.log(Level.FINE,"SERIOUS ERROR-- tadd is null in html part...so returning...");
					return;
				}
				else
				{
					msg.setRecipients(Message.RecipientType.TO,tadd);
				}
			} catch(AddressException ade)
			{
				logger.log(Level.FINE,"More Errors... tadd");
				ade.printStackTrace();
				return;
			}
			if( ccAddress!=null && !(ccAddress.equals("")) )
			{
				logger.log(Level.FINE,"CMs ccAdd...");
				msg.setRecipients(Message.RecipientType.CC,
				InternetAddress.parse(getccAddress(), false));
			}
			if( bccAddress!=null && !(bccAddress.equals("")) )
			{
				logger.log(Level.FINE,"CMs bcc...");
				msg.setRecipients(Message.RecipientType.BCC,
				InternetAddress.parse(getbccAddress(), false));
			}
			// Opened before the subject is set, so a missing template file throws here and msg
			// keeps only From and recipients; the outer catch logs it and returns.
			FileReader fr = new FileReader(getSubjectFile());
				
			msg.setSubject(getMailSubject());
			// Stored in the field, not passed along, so the HTML part keeps appearing in every
			// later attachFile call on this instance until clearAll or setHtmlFilePath changes it.
			setHtmlFilePath(htmlFile);
			Multipart mprt = attachFile(fr);
			msg.setContent(mprt);
			if( priority != null )
				msg.setHeader("X-Priority", getPriority() );
			msg.setHeader("X-Mailer", getMailer() );
			if( inReplyTo != null )
				msg.setHeader("In-Reply-To", getInReplyTo());
			if( replyTo != null )
				msg.setHeader("Reply-To", getReplyTo());
			msg.setHeader("X-Comments", getXComments());
			msg.setHeader("Date", getDateAndTime());			
			msg.saveChanges();	
		
		} catch(Exception e)
		{
			logger.log(Level.SEVERE,"Exception while creating message in SM single string arg");
			e.printStackTrace();
		}	
	}
		
	/**
	 * Template-based message in which three placeholders are substituted before the text is used.
	 * For a template "Request # is now !" with n "42" and ct "Closed", composeMessage produces
	 * "Request 42 is now Closed". No HTML path is set here, but one left over from an earlier call
	 * is still used.
	 */
	public void constructMessage( String n, String ct )
	{
		logger.log(Level.FINE,"**********HEADERS**********");
		logger.log(Level.FINE,"fromAdd "+getFromAddress());
		logger.log(Level.FINE,"toAdd "+getToAddress());
		logger.log(Level.FINE,"ccAdd "+getccAddress());
		logger.log(Level.FINE,"bccAdd "+getbccAddress());
		logger.log(Level.FINE,"subFile "+getSubjectFile());
		logger.log(Level.FINE,"mailSub "+getMailSubject());
		logger.log(Level.FINE,"mailer "+getMailer());
		logger.log(Level.FINE,"in-reply-to "+getInReplyTo());
		logger.log(Level.FINE,"replyto "+getReplyTo());
		logger.log(Level.FINE,"xcomments "+getXComments());
		logger.log(Level.FINE,"********ENDHEADERS************");
		
		try
		{
			// Without a From address, the no-argument setFrom uses the session's default sender
			// properties.
			if(fromAddress!=null && !(fromAddress.equals("")))
			{
				logger.log(Level.FINE,"CMss fromAdd : "+getFromAddress());
				msg.setFrom(new InternetAddress(getFromAddress()));
			}
			else
			{	
				logger.log(Level.FINE,"Else part fromAdd ...");
				msg.setFrom();
			}
			logger.log(Level.FINE,"out of from");
			InternetAddress tadd[];	
			try 
			{
				logger.log(Level.FINE,"CMss toAdd : "+getToAddress());
				tadd = InternetAddress.parse(getToAddress(),true);
				logger.log(Level.FINE,"CMss tAdd : "+tadd);
				if (tadd == null)
				{
					logger.log(Level.FINE,"SERIOUS ERROR tadd is null.......");
					return;
				}
			} catch(AddressException ade)
			{
				logger.log(Level.SEVERE,"Inside AddressException...");
				ade.printStackTrace();
				return;
			}
			logger.log(Level.FINE,"out of to");

			msg.setRecipients(Message.RecipientType.TO,tadd);
			if(ccAddress!=null && !(ccAddress.equals("")) )
			{
				logger.log(Level.FINE,"CMss ccAdd : "+getccAddress());
				msg.setRecipients(Message.RecipientType.CC,
				InternetAddress.parse(getccAddress(), false));
			}
			logger.log(Level.FINE,"out of cc");
			if(bccAddress!=null && !(bccAddress.equals("")) )
			{
				logger.log(Level.FINE,"CMss bccAdd : "+getbccAddress());
				msg.setRecipients(Message.RecipientType.BCC,
				InternetAddress.parse(getbccAddress(), false));
			}
			logger.log(Level.FINE,"out of bcc");
			logger.log(Level.FINE,"CMss getSF : "+getSubjectFile());
			logger.log(Level.FINE,"CMss getMS : "+getMailSubject());
			FileReader fr = new FileReader(getSubjectFile());
			msg.setSubject(getMailSubject());
			  
			// Placeholders in the template that get substituted
			Properties prop = new Properties();
			// Each key is a literal substring of the template, not a pattern; every occurrence of
			// "#" and "!" in the template text is replaced, wherever it appears.
			prop.setProperty( "#", n);
			prop.setProperty( "!", ct);
			// Maps "$" to itself, so the text is unchanged; composeMessage advances past each
			// inserted value, so this mapping does not loop.
			prop.setProperty("$","$");
			Multipart mprt = attachFile(fr, prop);
			msg.setContent(mprt);
			logger.log(Level.FINE,"CMss getMailer : "+getMailer());
			msg.setHeader("X-Mailer", getMailer());
			
			if( priority != null )
			{
				msg.setHeader("X-Priority", getPriority());
			}
			if( inReplyTo != null )
			{
				logger.log(Level.FINE,"CMss getInReplyTo : "+getInReplyTo());
				msg.setHeader("In-Reply-To", getInReplyTo());
			}
			if( replyTo != null )
			{
				logger.log(Level.FINE,"CMss reply-to : "+getReplyTo());
				msg.setHeader("Reply-To", getReplyTo());
			}
			logger.log(Level.FINE,"CMss getXcomm : "+getXComments());
			msg.setHeader("X-Comments",getXComments());	
			msg.setHeader("Date", getDateAndTime());	
			msg.saveChanges();	
		} catch(Exception e)
		{
			logger.log(Level.SEVERE,"Exception while creating message in SM (2 string args)");
			e.printStackTrace();
			return;
		}	
	}
		
		
	public MimeMessage getCreatedMessage()
	{
		return msg;
	}


	/**
	 * Sends msg only when doIt is true; with doIt false nothing is sent or recorded and the result
	 * is still "sent". On a send failure it returns the built address report instead of "sent".
	 * Any other MessagingException returns "MessagingException", and any other exception returns
	 * "Error".
	 */
	public String sendIt(boolean doIt)
	{
		try
		{
			if( doIt )
			{
				try 
				{
					// Send message
					Transport.send(msg);
					// Transport.send saves the message first, so the Message-ID header exists by
					// the time it is read here.
					sentId=msg.getMessageID();
					int s = msg.getSize();
					// getSize counts only the content bytes: 2500 bytes gives 2.5, and a size
					// JavaMail cannot determine (-1) gives -0.001.
					sizeOfMail = (float) s / 1000;
				} catch( SendFailedException sfe )
				{
					logger.log(Level.SEVERE,"Inside sendfailed catch");
					sfe.printStackTrace();
					// The report is HTML, with <BR> line breaks and the invalid addresses in red,
					// so it is meant to be shown on a web page. Each section is added only when
					// the exception carries that address list.
					if (sfe.getValidUnsentAddresses()!=null)
						errorString1 = "Unsent Adds :"+InternetAddress.toString(sfe.getValidUnsentAddresses())+"<BR>\n" ;
					if (sfe.getInvalidAddresses()!=null)
						errorString1 = errorString1 + "The invalid address given by you is : <font color=red> "+InternetAddress.toString(sfe.getInvalidAddresses())+"</font><BR>\n So you please correct that invalid address.";
					if (sfe.getValidSentAddresses()!=null)
						errorString1 = errorString1+ "Sent Adds :"+InternetAddress.toString(sfe.getValidSentAddresses())+"<BR>\n";
					else
						errorString1 = errorString1+ "Message "+ sfe.getMessage() +"<BR>\n";
					return  errorString1;
				}
		
				// The record copy is made only after a successful send, and keepCopy's own result
				// is not checked, so a failure to record still returns "sent".
				if( recordFolder != null )
				{
					keepCopy();
					return "sent";
				}
			}
			return "sent";
			
		} catch(MessagingException et)
		{
			et.printStackTrace();
			return "MessagingException";
		}catch(Exception e)
		{
			e.printStackTrace();
			return "Error";
		}		
	}

	/**
	 * Boolean form of sending msg: false on any send failure or other exception, true otherwise.
	 * Invalid-address text goes to errorString, so the caller can read it through getErrorString;
	 * the unsent and sent lists go to errorString1, which has no getter.
	 */
	public boolean sendIt()
	{
		try
		{
			try 
			{
				// Send message
				Transport.send(msg);
				sentId=msg.getMessageID();
				int s = msg.getSize();
				sizeOfMail = (float) s / 1000;
			} catch( SendFailedException sfe )
			{
				sfe.printStackTrace();
				if (sfe.getValidUnsentAddresses()!=null)
					errorString1 = "Unsent Adds :"+InternetAddress.toString(sfe.getValidUnsentAddresses())+"<BR>\n" ;
				if (sfe.getInvalidAddresses()!=null)
					errorString = errorString + "The invalid address given by you is : <font color=red> "+InternetAddress.toString(sfe.getInvalidAddresses())+"</font><BR>\n So you please correct that invalid address.";
				if (sfe.getValidSentAddresses()!=null)
					errorString1 = errorString1+ "Sent Adds :"+InternetAddress.toString(sfe.getValidSentAddresses())+"<BR>\n";
				return  false;
					
			}
				
			if( recordFolder != null )
			{
				// keepCopy catches its own errors, so a failed record copy never turns the result
				// false.
				keepCopy();
			}
			
		
		} catch(Exception e)
		{
			e.printStackTrace();
			return false ;
		}	
	
		return true ;
	}

	/**
	 * Sends a message given by the caller rather than msg. msgToSend is also the message saved
	 * to the record folder.
	 */
	public boolean sendIt(MimeMessage msgToSend)
	{
		try
		{
			try 
			{
				// Send message
				Transport.send(msgToSend);
				sentId=msgToSend.getMessageID();
				int s = msgToSend.getSize();
				sizeOfMail = (float) s / 1000;
			} catch( SendFailedException sfe )
			{
				sfe.printStackTrace();
				if (sfe.getValidUnsentAddresses()!=null)
					errorString1 = "Unsent Adds :"+InternetAddress.toString(sfe.getValidUnsentAddresses())+"<BR>\n" ;
				if (sfe.getInvalidAddresses()!=null)
					errorString = errorString + "The invalid address given by you is : <font color=red> "+InternetAddress.toString(sfe.getInvalidAddresses())+"</font><BR>\n So you please correct that invalid address.";
				if (sfe.getValidSentAddresses()!=null)
					errorString1 = errorString1+ "Sent Adds :"+InternetAddress.toString(sfe.getValidSentAddresses())+"<BR>\n";
						
				return  false;
			}
			
			if( recordFolder != null )
			{
				// keepCopy always appends the msg field, so msgToSend is swapped in for the copy
				// and the built message is restored afterwards. keepCopy catches everything
				// itself, so the restore line always runs.
				MimeMessage built = msg;
				msg = msgToSend;
				keepCopy();
				msg = built;
			}
		
		} catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}	
		return true ;
		
	}
	
	/**
	 * Same contract as sendIt(boolean) but for a caller-supplied message: doIt false returns
	 * "sent" without sending, and a send failure returns the address report. Only the record copy
	 * goes through the msg field, swapped as in sendIt(MimeMessage).
	 */
	public String sendIt(MimeMessage msgToSend , boolean doIt)
	{
		try
		{
			if( doIt )
			{
				try 
				{
					// Send message
					Transport.send(msgToSend);
					sentId=msgToSend.getMessageID();
					int s = msgToSend.getSize();
					sizeOfMail = (float) s / 1000;
				} catch( SendFailedException sfe )
				{
					sfe.printStackTrace();
					if (sfe.getValidUnsentAddresses()!=null)
						errorString1 = "Unsent Adds :"+InternetAddress.toString(sfe.getValidUnsentAddresses())+"<BR>\n" ;
					if (sfe.getInvalidAddresses()!=null)
						errorString1 = errorString1 + "The invalid address given by you is : <font color=red> "+InternetAddress.toString(sfe.getInvalidAddresses())+"</font><BR>\n So you please correct that invalid address.";
					if (sfe.getValidSentAddresses()!=null)
						errorString1 = errorString1+ "Sent Adds :"+InternetAddress.toString(sfe.getValidSentAddresses())+"<BR>\n";
					else
						errorString1 = errorString1+ "Message "+ sfe.getMessage() +"<BR>\n";
					return  errorString1;
				}
				if( recordFolder != null )
				{
					// Swap so that keepCopy appends msgToSend, then put the built message back
					// into msg.
					MimeMessage built = msg;
					msg = msgToSend;
					keepCopy();
					msg = built;
				return "sent";
				}
			}
			return "sent";
		} catch(MessagingException et)
		{
			et.printStackTrace();
			return "MessagingException";
		}catch(Exception e)
		{
			e.printStackTrace();
			return "Error";
		}
	}

	/**
	 * Forwarding message: the template body is used verbatim with no placeholders, the given HTML
	 * file becomes an alternative part, and msgToFwd is embedded whole as a message/rfc822 part
	 * ahead of the attachments.
	 */
	public void constructMessage( Message msgToFwd, String htmlFile )
	{
		try
		{
			logger.log(Level.FINE,"inside contruct msg");
			if(  fromAddress!=null && !fromAddress.equals("") )
				msg.setFrom(new InternetAddress(getFromAddress()));
			else
				msg.setFrom();
			InternetAddress tadd[];	
			try 
			{
				tadd = InternetAddress.parse(getToAddress(),true);
				if (tadd == null)
				{
					logger.log(Level.FINE,"SERIOUS ERROR tadd is null.......");
					return;
				}
			} catch(AddressException ade)
			{
				ade.printStackTrace();
				return;
			}
			msg.setRecipients(Message.RecipientType.TO,tadd);
			if( ccAddress!=null && !ccAddress.equals("") )
			{
				msg.setRecipients(Message.RecipientType.CC,
				InternetAddress.parse(getccAddress(), false));
			}
			if( bccAddress!=null && !bccAddress.equals("") )
			{
				msg.setRecipients(Message.RecipientType.BCC,
				InternetAddress.parse(getbccAddress(), false));
			}
			FileReader fr = new FileReader(getSubjectFile());
			msg.setSubject(getMailSubject());
			// Stored on the instance, as in constructMessage(String), so later calls keep
			// including this HTML file.
			setHtmlFilePath(htmlFile);
			Multipart mprt = attachFile(fr, msgToFwd);
			msg.setContent(mprt);
			if( priority != null )
				msg.setHeader("X-Priority", getPriority() );
			msg.setHeader("X-Mailer", getMailer() );
			if( inReplyTo != null )
				msg.setHeader("In-Reply-To", getInReplyTo());
			if( replyTo != null   )
				msg.setHeader("Reply-To", getReplyTo());
			if ( getXComments() != null   )
				msg.setHeader("X-Comments", getXComments());	
			msg.setHeader("Date", getDateAndTime());			
			msg.saveChanges();	
		
		} catch(Exception e)
		{
			e.printStackTrace();
			return;
		}	
	}

	/**
	 * An empty Properties makes composeMessage find no keys, so the template text passes through
	 * unchanged.
	 */
	public void constructMessage( Message msgToFwd  )
	{
		Properties strProp = new Properties();
		constructMessage( msgToFwd, strProp );	
	}


    	/**
    	 * Forwarding message without touching htmlFilePath; an HTML path left from an earlier call
    	 * is still included. Placeholder keys in strProp are substituted into the template before
    	 * msgToFwd is embedded as a message/rfc822 part.
    	 */
    	public void constructMessage( Message msgToFwd , Properties strProp)
        {

		logger.log(Level.FINE,"III SINGLE MIMEMESSAGE...");  
                logger.log(Level.FINE,"getFA : "+getFromAddress());

		try
                {
			
			// When there is no from address, the from address set in the session is used.
			if( fromAddress != null && !(fromAddress.equals("")) )
			{
				logger.log(Level.FINE,"constructMess(MM) fromAddress parsing");
				msg.setFrom(new InternetAddress(getFromAddress()));
			}
			else
			{
				logger.log(Level.FINE,"fromAddress has some problem..."+fromAddress);		
				msg.setFrom();
			}
			  InternetAddress tadd[];
			try
			{
				logger.log(Level.FINE,"toAddress parsing...");
				logger.log(Level.FINE,"getToA : "+getToAddress());
				tadd = InternetAddress.parse(getToAddress(),true);
				if( tadd == null )
				{	
					logger.log(Level.FINE,"SERIOUS ERROR tadd is null.......");
					return;
				}
			}catch(AddressException ade)
			{
				logger.log(Level.SEVERE,"Exception in the to part...");
				ade.printStackTrace();
				return;
			}
			msg.setRecipients(Message.RecipientType.TO,tadd);

			logger.log(Level.FINE,"ccAddress parsing...");
			logger.log(Level.FINE,"getCcA : "+getccAddress());
			if(ccAddress!=null  && !ccAddress.equals("") )
			{
				msg.setRecipients(Message.RecipientType.CC,
				InternetAddress.parse(getccAddress(), false));
			}
			logger.log(Level.FINE,"bccAddress parsing...");
			logger.log(Level.FINE,"getBccA : "+getbccAddress());
			if(bccAddress!=null  && !bccAddress.equals("") )
			{
				msg.setRecipients(Message.RecipientType.BCC,
				InternetAddress.parse(getbccAddress(), false));
			}
			FileReader fr = new FileReader(getSubjectFile());
			msg.setSubject(getMailSubject());
			// Layout: body text (or text/HTML alternative), then the forwarded message, then each
			// file in attachment.
			Multipart mprt = attachFile(fr, strProp, msgToFwd);
			msg.setContent(mprt);

			if( priority != null )
				msg.setHeader("X-Priority", getPriority() );
			msg.setHeader("X-Mailer", getMailer() );
			if( inReplyTo != null )
				msg.setHeader("In-Reply-To", getInReplyTo());
			if( replyTo != null)
				msg.setHeader("Reply-To", getReplyTo());
			if ( getXComments() != null )
				msg.setHeader("X-Comments", getXComments());
			msg.setHeader("Date", getDateAndTime());
			msg.saveChanges();
		
		} catch(Exception e)
		{
			logger.log(Level.SEVERE,"Error in forwarding a mail without html part...");
			e.printStackTrace();
		}	
	}


	
	
	/**
	 * Saves msg to recordFolder. mailURL starts as "" and clearAll resets it to "". A URL is used
	 * only when mailURL is not empty; otherwise the store comes from the protocol and host
	 * settings. Any failure is logged and returns false, not thrown.
	 */
	boolean keepCopy()
	{
		try
		{
			Store store = null;
			if (mailURL!=null && !mailURL.equals(""))
			{
				URLName urln = new URLName(mailURL);
				store = session.getStore(urln);
				store.connect();
			}
			else
			{
				// The store protocol comes from the same field that holds the sending protocol,
				// whose default is "smtp".
				if(getSendProtocol()!=null)
					store = session.getStore(sendProtocol);
				else
					store = session.getStore();
				// With none of host, user name or password set, the store connects from session
				// properties alone; if any one is set, all three are passed, nulls included.
				if (mailHost==null && userName==null && password==null)
					store.connect();
				else
					store.connect(mailHost, userName, password);
			}
			Folder folder = store.getFolder(recordFolder);
			if (folder == null) 
			{
				System.err.println("Can't get record folder.");
			}

			// A missing record folder is created as one that holds messages; without this step
			// appendMessages would have no folder to write into.
			if (!folder.exists())
				folder.create(Folder.HOLDS_MESSAGES);

			// appendMessages takes an array, so the single message is wrapped in a one-element
			// array.
			Message msgs[] = new Message[1];
			msgs[0] = msg;

			folder.appendMessages(msgs);
			logger.log(Level.FINE,"Mail was recorded successfully.");
			
		} catch (Exception ee) 
		{
			logger.log(Level.SEVERE,"Error writing to folder: " + ee);
			return false;
		}
		return true;	
	}

	/**
	 * Reads the whole template, rejoining its lines with "\n" so every line, the last one
	 * included, ends in a single newline whatever separator the file used. Both readers are closed
	 * here, so the caller's FileReader cannot be reused. Then every key in valuesToReplace is
	 * replaced by its value, key by key.
	 */
	public String composeMessage( FileReader f, Properties valuesToReplace ) throws Exception
	{
		BufferedReader br = new BufferedReader( f );
		int indx = 0;
		char c = ' ';
		StringBuffer sb = new StringBuffer();
		String line;
		while( (line = br.readLine()) != null )
		{
			sb.append(line);
			sb.append("\n");
		}	
		br.close();
		f.close();

		String file = sb.toString();
		if( valuesToReplace != null )
		{
			// propertyNames gives no fixed order, so when one value contains another key, whether
			// that inner key is also replaced depends on which key comes first.
			Enumeration e = valuesToReplace.propertyNames();
			while( e.hasMoreElements() )	// replaces every occurrence of each key with its value
			{
				String toBeReplaced = (String) e.nextElement();
				String toReplace = valuesToReplace.getProperty(toBeReplaced);
				int startIndex = 0;
				// Each search restarts at startIndex in the freshly rebuilt string, which stays in
				// step with sb after every replacement.
				while( file.indexOf(toBeReplaced, startIndex) !=  -1 )
				{
					startIndex = file.indexOf(toBeReplaced, startIndex);
					sb = sb.replace(startIndex, (startIndex+toBeReplaced.length()), toReplace);
					file = sb.toString();
					// Skipping past the inserted text keeps a value that contains its own key from
					// being matched again. With key "#" and value "#1" in "a#b", the result is
					// "a#1b", and the next search starts after "#1".
					startIndex = startIndex + toReplace.length();
				}
			}
		}	
		

		return file;
	}

	/**
	 * Same reading as the two-argument form without substitution: lines rejoined with "\n", both
	 * readers closed, and the text returned unchanged.
	 */
	public String composeMessage( FileReader fr ) throws Exception
        {
                BufferedReader br = new BufferedReader( fr );
                int indx = 0;
                char c = ' ';
                StringBuffer sb = new StringBuffer();
                String line;
                while( (line=br.readLine()) != null)
                {
                        sb.append(line);
                        sb.append("\n");
                }
                br.close();
                fr.close();
                return sb.toString();
        }

	/**
	 * Assembles the body of a template message with placeholder substitution into a
	 * multipart/mixed container. The first part is the text, or a nested multipart/alternative of
	 * text then HTML when htmlFilePath is set. Then one part per queued attachment, in the order
	 * they were added.
	 */
	public Multipart attachFile(FileReader f, Properties prop) throws Exception 
	{
		Multipart master = new MimeMultipart();

		MimeBodyPart mbp1 = new MimeBodyPart();
		if(newMail)
		{
			String msgtxt ="";
			msgtxt = msgtxt + composeMessage( f, prop );
			// Auto-reply text is appended after a blank line only when it differs from the
			// sentinel. With the template "Hello\n" and the text "Thanks", the body becomes
			// "Hello\n\n\nThanks\n".
			if(!(autoReplyTxt.equals("NoAutoReply")))
			{
				msgtxt = msgtxt + "\n\n" + autoReplyTxt +"\n";
			}	
			logger.log(Level.FINE,"it has attach  without forward message multipart : mtxt : "+msgtxt);	
			mbp1.setText(msgtxt);
		}
		if(htmlFilePath!=null)
		{
			FileDataSource fds1 = new FileDataSource(htmlFilePath);
			DataHandler dh1 = new DataHandler(fds1);
			MimeBodyPart mbpt = new MimeBodyPart();
			mbpt.setDataHandler(dh1);
			// Alternatives are ordered from plainest to richest, so the text part goes first and a
			// mail client that can show HTML prefers the second part.
			Multipart mp = new MimeMultipart("alternative");
			mp.addBodyPart(mbp1);
			mp.addBodyPart(mbpt);
			MimeBodyPart mbpmulti = new MimeBodyPart();
			mbpmulti.setContent(mp);
			master.addBodyPart(mbpmulti);
		} else
		{
			master.addBodyPart(mbp1);
		}
		
		int sz = attachment.size();
		if( sz != 0 )
		{
			for(int i = 0; i<sz ;i++)
			{
				// Each path is opened lazily through FileDataSource, so a missing file fails only
				// when the message is written out or sent, not here.
				File atf = new File((String)attachment.elementAt(i));
				FileDataSource fds = new FileDataSource(atf);
				DataHandler dh = new DataHandler(fds);
				MimeBodyPart mbpa = new MimeBodyPart();
				mbpa.setDataHandler(dh);
				// Only the last path component is used as the attachment's file name, so directory
				// names are not exposed to recipients.
				mbpa.setFileName(atf.getName());
				master.addBodyPart(mbpa);
			}
		}
		logger.log(Level.FINE,"multipart "+master);
		return master;
	}

	/**
	 * Same layout as attachFile(FileReader, Properties) but with the template text used verbatim,
	 * with no placeholder substitution.
	 */
	public Multipart attachFile(FileReader f) throws Exception 
        {
                Multipart master = new MimeMultipart();

                MimeBodyPart mbp1 = new MimeBodyPart();
                if(newMail)
                {
                        String msgtxt ="";
                        msgtxt = msgtxt + composeMessage( f );
                        if(!(autoReplyTxt.equals("NoAutoReply")))
                        {
                                msgtxt = msgtxt + "\n\n" + autoReplyTxt +"\n";
                        }
                        logger.log(Level.FINE,"it has attach  without forward message multipart : mtxt : "+msgtxt);
                        mbp1.setText(msgtxt);
                }
                if(htmlFilePath!=null)
                {
                        FileDataSource fds1 = new FileDataSource(htmlFilePath);
                        DataHandler dh1 = new DataHandler(fds1);
                        MimeBodyPart mbpt = new MimeBodyPart();
                        mbpt.setDataHandler(dh1);
                        Multipart mp = new MimeMultipart("alternative");
                        mp.addBodyPart(mbp1);
                        mp.addBodyPart(mbpt);
                        MimeBodyPart mbpmulti = new MimeBodyPart();
                        mbpmulti.setContent(mp);
                        master.addBodyPart(mbpmulti);
                } else
                {
                        master.addBodyPart(mbp1);
                }

                int sz = attachment.size();
                if( sz != 0 )
                {
                        for(int i = 0; i<sz ;i++)
                        {
                                File atf = new File((String)attachment.elementAt(i));
                                FileDataSource fds = new FileDataSource(atf);
                                DataHandler dh = new DataHandler(fds);
                                MimeBodyPart mbpa = new MimeBodyPart();
                                mbpa.setDataHandler(dh);
                                mbpa.setFileName(atf.getName());
                                master.addBodyPart(mbpa);
                        }
                }
                logger.log(Level.FINE,"multipart "+master);
                return master;
        }

	/**
	 * Same layout as attachFile(FileReader) with one extra part: the forwarded message, placed
	 * after the body and before the file attachments.
	 */
	public Multipart attachFile(FileReader f, Message forwardmsg)  throws Exception 
	{
		Multipart master = new MimeMultipart();

		MimeBodyPart mbp1 = new MimeBodyPart();
		if(newMail)
		{
			String msgtxt ="";
			msgtxt = msgtxt + composeMessage( f );
			if(!(autoReplyTxt.equals("NoAutoReply")))
			{
				msgtxt = msgtxt + "\n\n" + autoReplyTxt +"\n";
			}	
			logger.log(Level.FINE,"it has attach  without forward message multipart : mtxt : "+msgtxt);
			mbp1.setText(msgtxt);
		}
		if(htmlFilePath!=null)
		{
			FileDataSource fds1 = new FileDataSource(htmlFilePath);
			DataHandler dh1 = new DataHandler(fds1);
			MimeBodyPart mbpt = new MimeBodyPart();
			mbpt.setDataHandler(dh1);
			Multipart mp = new MimeMultipart("alternative");
			mp.addBodyPart(mbp1);
			mp.addBodyPart(mbpt);
			MimeBodyPart mbpmulti = new MimeBodyPart();
			mbpmulti.setContent(mp);
			master.addBodyPart(mbpmulti);
		} else
		{
			master.addBodyPart(mbp1);
		}
                MimeBodyPart mbpfwd = new MimeBodyPart();
                // Wrapping the whole message as message/rfc822 keeps its own headers and parts
                // intact inside the new message.
                mbpfwd.setContent(forwardmsg,"message/rfc822");  
                master.addBodyPart(mbpfwd);
		
		int sz = attachment.size();
		if( sz != 0 )
		{
			for(int i = 0; i<sz ;i++)
			{
				File atf = new File((String)attachment.elementAt(i));
				FileDataSource fds = new FileDataSource(atf);
				DataHandler dh = new DataHandler(fds);
				MimeBodyPart mbpa = new MimeBodyPart();
				mbpa.setDataHandler(dh);
				mbpa.setFileName(atf.getName());
				master.addBodyPart(mbpa);
			}
		}
		logger.log(Level.FINE,"multipart "+master);
		return master;

	}

	/**
	 * Combines substitution and forwarding: the substituted template body, the optional HTML
	 * alternative, the forwarded message as message/rfc822, then the queued files.
	 */
	public Multipart attachFile(FileReader f, Properties prop, Message forwardmsg) throws Exception 
	{
		Multipart master = new MimeMultipart();

		MimeBodyPart mbp1 = new MimeBodyPart();
		if(newMail)
		{
			String msgtxt ="";
			msgtxt = msgtxt + composeMessage( f, prop );
			if(!(autoReplyTxt.equals("NoAutoReply")))
			{
				msgtxt = msgtxt + "\n\n" + autoReplyTxt +"\n";
			}	
			logger.log(Level.FINE,"it has attach  without forward message multipart : mtxt : "+msgtxt);	
			mbp1.setText(msgtxt);
		}
		if(htmlFilePath!=null)
		{
			FileDataSource fds1 = new FileDataSource(htmlFilePath);
			DataHandler dh1 = new DataHandler(fds1);
			MimeBodyPart mbpt = new MimeBodyPart();
			mbpt.setDataHandler(dh1);
			Multipart mp = new MimeMultipart("alternative");
			mp.addBodyPart(mbp1);
			mp.addBodyPart(mbpt);
			MimeBodyPart mbpmulti = new MimeBodyPart();
			mbpmulti.setContent(mp);
			master.addBodyPart(mbpmulti);
		} else
		{
			master.addBodyPart(mbp1);
		}
		
		MimeBodyPart mbpfwd = new MimeBodyPart();
		mbpfwd.setContent(forwardmsg,"message/rfc822");
		master.addBodyPart(mbpfwd);
		
		int sz = attachment.size();
		if( sz != 0 )
		{
			for(int i = 0; i<sz ;i++)
			{
				File atf = new File((String)attachment.elementAt(i));
				FileDataSource fds = new FileDataSource(atf);
				DataHandler dh = new DataHandler(fds);
				MimeBodyPart mbpa = new MimeBodyPart();
				mbpa.setDataHandler(dh);
				mbpa.setFileName(atf.getName());
				master.addBodyPart(mbpa);
			}
		}
		logger.log(Level.FINE,"multipart "+master);
		return master;
	}

	/**
	 * Deletes each attachment file from disk and always returns true, whatever File.delete
	 * reports. The paths stay in attachment; clearAll is what replaces the list with an empty one.
	 */
	public boolean deleteAttachments()
	{
		for(int i=0;i<attachment.size();i++)
		{
			File atf = new File((String)attachment.elementAt(i));
			atf.delete();
		}
		return true;
	}

}
