/*
 * Wraps one JavaMail Message and copies its headers and body into string, date and collection
 * fields that callers read back through getters. processMailHeaders clears all per-message state
 * with reinitializeVariables and then runs every header setter in a fixed order. processMail then
 * walks the MIME tree with the recursive processMailContent, building a plain-text and an HTML
 * rendering of the body, gathering attachment and inline-image streams, and finally recording the
 * message flags. reinitializeVariables is what creates the attachment collections, so
 * processMailHeaders has to run before processMail for each message. Most failures are logged and
 * absorbed, leaving a "Not Provided" default or adding an entry to errorMessage or
 * errorAttachment. Several fields are static, so the depth counter, buffer size and attachment
 * size limit are shared by every instance.
 */
package com.adventnet.servicedesk.mailutils;

import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 * Stateful per-message extractor: one instance can be reused for many messages by calling
 * setMessageObject and then processMailHeaders, which resets every per-message field before new
 * values are read.
 */
public class ProcessMailMessage
{
	 /**
	  * Static and shared by all instances; the class reports its progress and most of its failures
	  * through this logger, and writes some diagnostics to standard output as well.
	  */
	 private static  Logger logger = Logger.getLogger(ProcessMailMessage.class.getName());

	/**
	 * Source message for every setter and for processMail; it stays null after the no-argument
	 * constructor until setMessageObject is called, and every setter dereferences it.
	 */
	protected Message mailMessage = null;
	/**
	 * Scratch array reused by each address setter; it holds whichever From, To, Cc, Bcc or
	 * Reply-To array was read last and is never cleared by reinitializeVariables.
	 */
	private Address[] address = null;

	/**
	 * The sender fields hold the display name, the full first From address and the bare first From
	 * address; each falls back to "Not Provided" when the header is absent or cannot be read.
	 */
	private String sendersName = null;
	private String fromHeader = null;
	private String fromAddress = null;
	private String uniqueMailID = null;
	/**
	 * Recipient lists kept as comma-joined bare addresses built by addressToString, or "Not
	 * Provided" when the message has no recipients of that type.
	 */
	private String toAddress = null;
	private String ccAddress = null;
	private String bccAddress = null;

	/**
	 * replyAddress keeps every Reply-To address comma-joined, while replyTo further down keeps
	 * only the first one as a bare address.
	 */
	private String replyAddress = null;
	private String subjectOfMail = null;
	/**
	 * Reset to "iso-8859-1" by reinitializeVariables and overwritten for every unnamed text part
	 * read, so after processMail it holds the charset of the last such part and not of the message
	 * as a whole.
	 */
	private String charset = null;

	/**
	 * Sent date split into a "yyyy-MM-dd" string and a 24-hour "HH:mm:ss" string, both formatted
	 * in the JVM default time zone.
	 */
	private String sqlDate = null;
	private String sqlTime = null;

	/**
	 * First non-empty value of the X-Comments and X-Comments2 headers, and the first X-Mailer
	 * value; each stays null when the header is missing.
	 */
	private String XComments 	= null;
	private String XComments2	= null;
	private String XMailer		= null;

	private String XPriority = null;

	/**
	 * inReplyTo and referencesHeader are stored with folded header lines joined back onto one
	 * line.
	 */
	private String inReplyTo 	= null;
	private String replyTo 		= null;

	private String receivedHeader	= null;
	private String referencesHeader = null;

	/**
	 * Raw, unparsed text of the first Date header, kept apart from the parsed sentDate.
	 */
	private String mailDate = null;

	/**
	 * sentDate is the parsed Date header, replaced by the current time when missing; rcvdDate is
	 * always the local time at processing. The long fields are the same instants in epoch
	 * milliseconds.
	 */
	private Date sentDate = null;
	private Date rcvdDate = null;
	private long dateOfMailInLong = 0;
	private long dateOfReceiptInLong = 0;

	/**
	 * Value of Message.getSize; JavaMail returns -1 when the size cannot be determined, and a
	 * failed read leaves the previous value because reinitializeVariables never resets this field.
	 */
	private int mailSize = 0;
	// message contains textual content
	private String msgContainsTxt = "No";
	// message contains HTML content
	private String msgContainsHtml = "No";
	// message contains file attachments
	private String msgContainsAttachments = "No";
	
	// message contains inline attachments
	private String msgContainsInline = "No";


	/**
	 * Set true only by the message/rfc822 branch just before it recurses into the embedded
	 * message, so the next processMailContent call prepends that message's envelope and then
	 * clears the flag.
	 */
	private boolean nested = false;

	/**
	 * True while a child of a multipart/alternative part is being processed; text found then goes
	 * into mc and hmc instead of being appended directly to the content fields.
	 */
	private boolean multipart_alternative = false;

	/**
	 * Running plain-text and HTML renderings of the whole body, built by appending in the order
	 * the MIME parts are visited.
	 */
	private String mailContent = "";
	private String htmlMailContent = "";

	/**
	 * Hold the plain and HTML alternatives collected from a multipart/alternative group until the
	 * group is merged into the content fields; a later part of the same kind replaces an earlier
	 * one, and only reinitializeVariables clears them.
	 */
	private String mc = "";
	private String hmc = "";

	/**
	 * Regular attachments: the vector holds file names in insertion order, and the table maps each
	 * name to a BufferedInputStream over that part's decoded content.
	 */
	private Vector attachedFileNamesVec = null;

	/**
	 * Keys match the names in attachedFileNamesVec; when a name repeats, extractAttachments
	 * removes the earlier entry from both collections so that the two stay in step.
	 */
	private Hashtable attachedFilesHash = null;
	
	
	 /**
	  * Inline images: the vector holds unique file names, the first map links each name to its
	  * content stream, and the mapper links each "cid:" reference or Content-Location value to the
	  * name it was stored under.
	  */
	 private Vector inlineAttachmentsVec =null;
	 private LinkedHashMap inlineAttachedFilesHash =null;
	 private LinkedHashMap inlineIdNameMapper= null;
	

	/**
	 * flag is the raw JavaMail Flags object and flagStatus is its text form as built by
	 * processFlags.
	 */
	private String flagStatus = null;
	private Flags flag = null;

	/**
	 * Accumulate one "\n\t$ERROR : ...$" entry per absorbed failure, errorMessage for body parsing
	 * and errorAttachment for attachment handling; both are emptied by reinitializeVariables.
	 */
	private String errorMessage = "";
	private String errorAttachment = "";

	/**
	 * Buffer size in bytes for every BufferedInputStream wrapped around attachment content; it is
	 * static and reset to 1024 by reinitializeVariables.
	 */
	private static int buflen = 1024;

	//For finding Proper attachment	
	public static int ATTACH_PROPER = 1;
	//For avoiding huge files as attachments
	public static  int MAXFILEATTACHMENTSIZE = 10000000;//10MB
	/**
	 * Attachment size limit in megabytes, refreshed from ServiceDeskUtil at the start of each
	 * extractAttachments call, where it becomes MAXFILEATTACHMENTSIZE by multiplying by 1024*1024;
	 * "10" gives 10485760 bytes, somewhat more than the initial 10000000.
	 */
	private static String maxMbSize = "10";
	
	/**
	 * Static nesting counter raised when a multipart or embedded-message branch is entered and
	 * lowered when it is left; reinitializeVariables sets it back to 0 for every instance at once.
	 */
	private static int level = 0;

	/**
	 * Leaves mailMessage null, so setMessageObject must be called before any setter or
	 * processMail.
	 */
	public ProcessMailMessage()
	{
	}

	/**
	 * Binds the message at construction; processMailHeaders must still run to create the
	 * collections processMail fills.
	 */
	public ProcessMailMessage(Message msg)
	{
		mailMessage = msg;
	}

	/**
	 * Rebinds the instance to another message without clearing any earlier results;
	 * processMailHeaders performs that reset.
	 */
	public void setMessageObject(Message msg)
	{
		mailMessage = msg;
	}

	public void setMailSize()
	{
		try
		{
			// A MessagingException or any other failure is logged and leaves mailSize at its
			// previous value.
			mailSize = mailMessage.getSize();
		}
		catch (MessagingException me)
		{
			logger.log(Level.SEVERE, "com.adventnet.servicedesk.mailutils : setMailSize()");
			logger.log(Level.SEVERE, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting mailSize......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "com.adventnet.servicedesk.mailutils : setMailSize()");
			logger.log(Level.SEVERE, "Exception in getting mailSize......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "          mailSize : "+mailSize);
	}
	public int getMailSize()
	{
		return mailSize;
	}

	/**
	 * Returns the first value of the named header, or null when the name is null or empty, the
	 * header is absent, or reading it fails; the value is also printed to standard output.
	 */
	public String getMailHeader(String headerName)
	{
		String mailHeaderValue = null;
		try
		{
			if (headerName != null && !headerName.equals(""))
			{
				// getHeader returns null when the header is absent; the length check covers an
				// empty array as well.
				String[] mailHeaderValueArr = mailMessage.getHeader(headerName);
				if (mailHeaderValueArr != null && mailHeaderValueArr.length > 0)
				{
					mailHeaderValue = mailHeaderValueArr[0];
				}
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.SEVERE, "com.adventnet.servicedesk.mailutils : getMailHeader()");
			logger.log(Level.SEVERE, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting headerName : "+headerName);
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE, "com.adventnet.servicedesk.mailutils : getMailHeader()");
			logger.log(Level.SEVERE, "Exception in getting headerName : "+headerName);
			e.printStackTrace();
		}
		System.out.println(headerName+" : "+mailHeaderValue);
		return mailHeaderValue;
	}

	public void setUniqueMailID()
	{
		try
		{
			// Message-ID is only available on MimeMessage; for any other Message type the cast
			// throws, the generic catch logs it, and uniqueMailID stays null.
			MimeMessage mm = (MimeMessage) mailMessage;
			uniqueMailID = mm.getMessageID();
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setUniqueMailID()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting uniqueMailID......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setUniqueMailID()");
			logger.log(Level.SEVERE, "Exception in getting uniqueMailID......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "      uniqueMailID : "+uniqueMailID);
	}
	public String getUniqueMailID()
	{
		return uniqueMailID;
	}

	public void setFromHeader()
	{
		try
		{
			// Only the first From address is used; an empty array makes address[0] throw, and the
			// generic catch then sets "Not Provided".
			if ((address = mailMessage.getFrom()) != null)
			{
				// toString keeps the display name together with the address, unlike setFromAddress
				// which keeps only the bare address.
				fromHeader = address[0].toString();
			}
			else
			{
				fromHeader = "Not Provided";
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setFromHeader()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting fromHeader......so setting Not Provided by default");
			// The default is applied only when nothing was assigned before the failure, so a value
			// from an earlier call survives if the setter runs again without a reset.
			if (fromHeader == null || fromHeader.equals(""))
			{
				fromHeader = "Not Provided";
			}
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setFromHeader()");
			logger.log(Level.SEVERE, "Exception in getting fromHeader......so setting Not Provided by default");
			if (fromHeader == null || fromHeader.equals(""))
			{
				fromHeader = "Not Provided";
			}
			e.printStackTrace();
		}
		logger.log(Level.INFO, "        fromHeader : "+fromHeader);
	}

	public String getFromHeader()
	{
		return fromHeader;
	}

	public void setFromAddress()
	{
		InternetAddress in = null;
		try
		{
			if ((address = mailMessage.getFrom()) != null)
			{
				// Re-parsing the toString form through InternetAddress yields the bare address; a
				// parse failure is an AddressException, which the MessagingException catch turns
				// into "Not Provided".
				String fH = address[0].toString();
				in = new InternetAddress(fH);
				fromAddress = in.getAddress();
			}
			else
			{
				fromAddress = "Not Provided";
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setFromAddress()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting fromAddress......so setting Not Provided by default");
			if (fromAddress == null || fromAddress.equals(""))
			{
				fromAddress = "Not Provided";
			}
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setFromAddress()");
			logger.log(Level.SEVERE, "Exception in getting fromAddress......so setting Not Provided by default");
			if (fromAddress == null || fromAddress.equals(""))
			{
				fromAddress = "Not Provided";
			}
			e.printStackTrace();
		}
		logger.log(Level.INFO, "       fromAddress : "+fromAddress);
	}

	public String getFromAddress()
	{
		return fromAddress;
	}

	public void setSendersName()
	{
		InternetAddress in = null;
		try
		{
			if ((address = mailMessage.getFrom()) != null)
			{
				// The display name comes from re-parsing the first From address; when that address
				// has no display part, getPersonal returns null and the name becomes "Not
				// Provided".
				String fH = address[0].toString();
				in = new InternetAddress(fH);
				sendersName = in.getPersonal();
				if(sendersName == null || sendersName.equals(""))
					sendersName = "Not Provided";
			}
			else
			{
				sendersName = "Not Provided";
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setSendersName()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting sendersName......so setting Not Provided by default");
			if (sendersName == null || sendersName.equals(""))
			{
				sendersName = "Not Provided";
			}
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setSendersName()");
			logger.log(Level.SEVERE, "Exception in getting sendersName......so setting Not Provided by default");
			if (sendersName == null || sendersName.equals(""))
			{
				sendersName = "Not Provided";
			}
			e.printStackTrace();
		}
		logger.log(Level.INFO, "       sendersName : "+sendersName);
	}

	public String getSendersName()
	{
		return sendersName;
	}

	public void setToAddress()
	{
		try
		{
			// getRecipients returns null when the header is absent, which yields "Not Provided";
			// an empty array yields an empty string from addressToString instead.
			if ((address = mailMessage.getRecipients(Message.RecipientType.TO)) != null)
			{
				toAddress = addressToString(address);
			}
			else
			{
				toAddress = "Not Provided";
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setToAddress()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting toAddress......so setting Not Provided by default");
			if (toAddress == null || toAddress.equals(""))
			{
				toAddress = "Not Provided";
			}
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setToAddress()");
			logger.log(Level.SEVERE, "Exception in getting toAddress......so setting Not Provided by default");
			if (toAddress == null || toAddress.equals(""))
			{
				toAddress = "Not Provided";
			}
			e.printStackTrace();
		}
		logger.log(Level.INFO, "         toAddress : "+toAddress);
	}

	public String getToAddress()
	{
		return toAddress;
	}

	public void setCCAddress()
	{
		try
		{
			// Same handling as setToAddress, applied to the Cc recipients.
			if ((address = mailMessage.getRecipients(Message.RecipientType.CC)) != null)
			{
				ccAddress = addressToString(address);
			}
			else
			{
				ccAddress = "Not Provided";
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setCCAddress()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting ccAddress......so setting Not Provided by default");
			if (ccAddress == null || ccAddress.equals(""))
			{
				ccAddress = "Not Provided";
			}
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setCCAddress()");
			logger.log(Level.SEVERE, "Exception in getting ccAddress......so setting Not Provided by default");
			if (ccAddress == null || ccAddress.equals(""))
			{
				ccAddress = "Not Provided";
			}
			e.printStackTrace();
		}
		logger.log(Level.INFO, "         ccAddress : "+ccAddress);
	}

	public String getCCAddress()
	{
		return ccAddress;
	}

	public void setBCCAddress()
	{
		try
		{
			// Same handling as setToAddress, applied to the Bcc recipients; it finds them only if
			// the message still carries a Bcc header.
			if ((address = mailMessage.getRecipients(Message.RecipientType.BCC)) != null)
			{
				bccAddress = addressToString(address);
			}
			else
			{
				bccAddress = "Not Provided";
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setBCCAddress()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting bccAddress......so setting Not Provided by default");
			if (bccAddress == null || bccAddress.equals(""))
			{
				bccAddress = "Not Provided";
			}
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setBCCAddress()");
			logger.log(Level.SEVERE, "Exception in getting bccAddress......so setting Not Provided by default");
			if (bccAddress == null || bccAddress.equals(""))
			{
				bccAddress = "Not Provided";
			}
			e.printStackTrace();
		}
		logger.log(Level.INFO, "        bccAddress : "+bccAddress);
	}

	public String getBCCAddress()
	{
		return bccAddress;
	}

	public void setSubject()
	{
		try
		{
			// A null or blank subject becomes "Not Provided"; otherwise the subject is trimmed
			// before any decoding is attempted.
			subjectOfMail = mailMessage.getSubject();
			if(subjectOfMail != null)
			{
				subjectOfMail = subjectOfMail.trim();
				if(subjectOfMail.equals(""))
					subjectOfMail = "Not Provided";
				else
				{
					// decode the encoded part of the subject
					int index = subjectOfMail.indexOf("=?");
					// Everything before the first "=?" is kept literally and only the rest goes
					// through MimeUtility.decodeText, so a subject of the form "Re: " followed by
					// an encoded word becomes "Re: " plus the decoded text; a decoding failure is
					// caught and keeps the raw subject.
					if(index >= 0)
					{
						subjectOfMail = subjectOfMail.substring(0,index) + MimeUtility.decodeText(subjectOfMail.substring(index,subjectOfMail.length()));
					}
				}
			}
			else
			{
				subjectOfMail = "Not Provided";
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setSubject()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting subjectOfMail......so setting Not Provided by default");
			if (subjectOfMail == null || subjectOfMail.equals(""))
			{
				subjectOfMail = "Not Provided";
			}
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setSubject()");
			logger.log(Level.SEVERE, "Exception in getting subjectOfMail......so setting Not Provided by default");
			if (subjectOfMail == null || subjectOfMail.equals(""))
			{
				subjectOfMail = "Not Provided";
			}
			e.printStackTrace();
		}
		logger.log(Level.INFO, "     subjectOfMail : "+subjectOfMail);
	}

	public String getSubject()
	{
		return subjectOfMail;
	}

	public String getCharset()
	{
	  // Also logs the value on every call; the result depends on which text part
	  // processMailContent read last.
	  logger.log(Level.INFO, "charset : "+charset);
	  return charset;
	}

	public void setXMailer()
	{
		try
		{
			String[] headerArray = mailMessage.getHeader("X-Mailer");
			// Only the first X-Mailer value is checked; an empty first value leaves XMailer null
			// even when later values exist.
			if (headerArray != null && !headerArray[0].equals(""))
			{
				XMailer = headerArray[0];
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setXMailer()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting XMailer......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setXMailer()");
			logger.log(Level.SEVERE, "Exception in getting XMailer......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "           XMailer : "+XMailer);
	}

	public String getXMailer()
	{
		return XMailer;
	}

	public void setXComments()
	{
		try
		{
			String[] headerArray = mailMessage.getHeader("X-Comments");
			if(headerArray != null)
			{
				String xc = null;
				// Scans repeated X-Comments headers in order and keeps the first non-null,
				// non-empty one; each value is printed to standard output along the way.
				for(int i=0; i < headerArray.length; i++)
				{
					System.out.println("     X-Comments["+i+"] : "+headerArray[i]);
					xc = headerArray[i];
					if(xc != null && !xc.equals(""))
					{
						XComments = xc;
						break;
					}
				}
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setXComments()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting XComments......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setXComments()");
			logger.log(Level.SEVERE, "Exception in getting XComments......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "         XComments : "+XComments);
	}

	public String getXComments()
	{
		return XComments;
	}

	public void setXComments2()
	{
		try
		{
			String[] headerArray = mailMessage.getHeader("X-Comments2");
			if(headerArray != null)
			{
				String xc2 = null;
				// Same scan as setXComments, applied to X-Comments2, but each value is logged
				// instead of printed.
				for(int i=0; i < headerArray.length; i++)
				{
					logger.log(Level.INFO, "    X-Comments2["+i+"] : "+headerArray[i]);
					xc2 = headerArray[i];
					if(xc2 != null && !xc2.equals(""))
					{
						XComments2 = xc2;
						break;
					}
				}
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setXComments2()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting XComments2......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setXComments2()");
			logger.log(Level.SEVERE, "Exception in getting XComments2......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "        XComments2 : "+XComments2);
	}

	public String getXComments2()
	{
		return XComments2;
	}

	public void setInReplyTo()
	{
		try
		{
			String[] headerArray = mailMessage.getHeader("In-Reply-To");
			// Only the first In-Reply-To header is used; an empty first value leaves inReplyTo
			// null.
			if (headerArray != null && !headerArray[0].equals(""))
			{
				inReplyTo = headerArray[0];
				logger.log(Level.INFO, "inRT : "+inReplyTo);

				StringReader sr = new StringReader(inReplyTo);
				BufferedReader br = new BufferedReader(sr);
				StringBuffer sb = new StringBuffer();
				String s = null;
				// readLine drops the line terminators, so a folded value such as "<a>" CRLF " <b>"
				// comes out as "<a> <b>", with the leading whitespace of the continuation line
				// acting as the separator.
				while ((s = br.readLine()) != null)
				{
					sb.append(s);
				}
				sr.close();
				inReplyTo = sb.toString();
				logger.log(Level.INFO, "finalRef : "+inReplyTo);
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setInReplyTo()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting inReplyTo......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setInReplyTo()");
			logger.log(Level.SEVERE, "Exception in getting inReplyTo......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "         inReplyTo : "+inReplyTo);
	}

	public String getInReplyTo()
	{
		return inReplyTo;
	}

	public void setReplyTo()
	{
		InternetAddress in = null;
		try
		{
			// For a MimeMessage, getReplyTo falls back to the From addresses when there is no
			// Reply-To header, so this usually yields the sender's address instead of "Not
			// Provided".
			if ((address = mailMessage.getReplyTo()) != null)
			{
				String rT = address[0].toString();
				in = new InternetAddress(rT);
				replyTo = in.getAddress();
				// The bare address is decoded in case it contains encoded-word text; on any
				// failure replyTo keeps its previous value, which is null after a reset, because
				// the catch blocks apply no default.
				replyTo = MimeUtility.decodeText(replyTo);
			}
			else
			{
				replyTo = "Not Provided";
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReplyTo()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting replyTo......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReplyTo()");
			logger.log(Level.SEVERE, "Exception in getting replyTo......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "           replyTo : "+replyTo);
	}

	public String getReplyTo()
	{
		return replyTo;
	}

	public void setXPriority()
	{
		try
		{
			String[] headerArray = mailMessage.getHeader("X-Priority");
			// Keeps the first X-Priority value as raw header text, with no parsing into a number.
			if (headerArray != null && !headerArray[0].equals(""))
			{
				XPriority = headerArray[0];
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setXPriority()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting XPriority......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setXPriority()");
			logger.log(Level.SEVERE, "Exception in getting XPriority......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "         XPriority : "+XPriority);
	}

	public String getXPriority()
	{
		return XPriority;
	}

	public void setReceivedHeader()
	{
		try
		{
			String[] headerArray = mailMessage.getHeader("Received");
			// Takes the last Received header in header order, which is usually the one added first
			// since each relay adds its line at the top; an empty value there leaves the field
			// null.
			if (headerArray != null && !headerArray[headerArray.length - 1].equals(""))
			{
				receivedHeader = headerArray[headerArray.length - 1];
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReceivedHeader()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting receivedHeader......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReceivedHeader()");
			logger.log(Level.SEVERE, "Exception in getting receivedHeader......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "    receivedHeader : "+receivedHeader);
	}

	public String getReceivedHeader()
	{
		return receivedHeader;
	}

	public void setReferencesHeader()
	{
		logger.log(Level.INFO, "Inside setReferenceHeader....");
		try
		{
			String[] headerArray = mailMessage.getHeader("References");
			// Uses only the first References header and unfolds it the same way setInReplyTo does,
			// joining continuation lines without separators.
			if (headerArray != null && !headerArray[0].equals(""))
			{
				referencesHeader = headerArray[0];
				logger.log(Level.INFO, "referencesHeader : "+referencesHeader);

				StringReader sr = new StringReader(referencesHeader);
				BufferedReader br = new BufferedReader(sr);
				StringBuffer sb = new StringBuffer();
				String s = null;
				while ((s = br.readLine()) != null)
				{
					sb.append(s);
				}
				sr.close();
				referencesHeader = sb.toString();
				logger.log(Level.INFO, "final ref : "+referencesHeader);
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReferencesHeader()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting referencesHeader......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReferencesHeader()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting referencesHeader......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "referencesHeader : "+referencesHeader);
	}

	public String getReferencesHeader()
	{
		return referencesHeader;
	}

	public void setReplyAddress()
	{
		try
		{
			// Unlike setReplyTo, keeps every Reply-To address, comma-joined through
			// addressToString, and it shares the same From fallback of MimeMessage.getReplyTo.
			if ((address = mailMessage.getReplyTo()) != null)
			{
				replyAddress = addressToString(address);
			}
			else
			{
				replyAddress = "Not Provided";
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReplyAddress()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting replyAddress......so setting Not Provided by default");
			if (replyAddress == null || replyAddress.equals(""))
			{
				replyAddress = "Not Provided";
			}
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReplyAddress()");
			logger.log(Level.SEVERE, "Exception in getting replyAddress......so setting Not Provided by default");
			if (replyAddress == null || replyAddress.equals(""))
			{
				replyAddress = "Not Provided";
			}
			e.printStackTrace();
		}
		logger.log(Level.INFO, "      replyAddress : "+replyAddress);
	}

	public String getReplyAddress()
	{
		return replyAddress;
	}

	public void setSentDate()
	{
		try
		{
			// getSentDate parses the Date header; when the header is missing or unparseable, the
			// current local time is used instead so that sentDate is never null afterwards.
			sentDate = mailMessage.getSentDate();
			if(sentDate == null)
			{
				logger.log(Level.INFO, "sentDate is null - Hence "+"assigning java current Date");
				sentDate = new Date();
			}
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setSentDate()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting sentDate......so setting java.util.Date by default");
			if (sentDate == null)
			{
				sentDate = new Date();
			}
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setSentDate()");
			logger.log(Level.SEVERE, "Exception in getting sentDate......so setting java.util.Date by default");
			if (sentDate == null)
			{
				sentDate = new Date();
			}
			e.printStackTrace();
		}
		logger.log(Level.INFO, "          sentDate : "+sentDate);
	}

	public Date getSentDate()
	{
		return sentDate;
	}

	public void setMailDate()
	{
		try
		{
			// getMailHeader already catches its own exceptions, so this yields the raw Date text
			// or null when the header is absent.
			mailDate = getMailHeader("Date");
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setMailDate()");
			logger.log(Level.SEVERE, "Exception in getting mailDate......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "          mailDate : "+mailDate);
	}

	public String getMailDate()
	{
		return mailDate;
	}

	public void setSentDateInLong()
	{
		try
		{
			try
			{
				// Reads the sent date again instead of reusing the field, and overwrites sentDate;
				// when the header is missing, this call's "now" replaces the one set by
				// setSentDate, so the two can differ by milliseconds.
				sentDate = mailMessage.getSentDate();
				if(sentDate == null)
					sentDate = new Date();
			}
			catch (Exception e)
			{
				if(sentDate == null)
					sentDate = new Date();
				e.printStackTrace();
			}
			// Epoch milliseconds of the sent date, or of the processing time when the message
			// carries no usable date.
			dateOfMailInLong = sentDate.getTime();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setSentDateInLong()");
			logger.log(Level.SEVERE, "Exception in getting SentDateInLong......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "    SentDateInLong : "+dateOfMailInLong);
	}

	public long getSentDateInLong() 
	{  
		return dateOfMailInLong;
	}

	public void setReceivedDate()
	{
		try
		{
			// Records the local processing time; the message's own received date is not consulted
			// here.
			rcvdDate = new Date();
		}
		catch (Exception e)
		{
			
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReceivedDate()");
			logger.log(Level.SEVERE, "Exception in getting ReceivedDate...... {0}",e);
			e.printStackTrace();
		}
		logger.log(Level.INFO, "      ReceivedDate : "+rcvdDate);
	}

	public Date getReceivedDate()
	{
		return rcvdDate;
	}

	public void setReceivedDateInLong()
	{
		try
		{
			// Creates a fresh Date and overwrites rcvdDate, so rcvdDate and dateOfReceiptInLong
			// come from the same instant, slightly later than the value setReceivedDate stored.
			rcvdDate = new Date();
			dateOfReceiptInLong = rcvdDate.getTime();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setReceivedDateInLong()");
			logger.log(Level.SEVERE, "Exception in getting ReceivedDateInLong......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "ReceivedDateInLong : "+dateOfReceiptInLong);
	}

	public long getReceivedDateInLong()
	{
		return dateOfReceiptInLong;
	}

	public void setSqlDate()
	{
		try
		{
			try
			{
				// Same sent-date reread and current-time fallback as setSentDateInLong, again
				// overwriting sentDate.
				sentDate = mailMessage.getSentDate();
				if(sentDate == null)
					sentDate = new Date();
			}
			catch (Exception e)
			{
				if(sentDate == null)
					sentDate = new Date();
				e.printStackTrace();
			}
			// A new SimpleDateFormat is created on every call, so the shared-state issue of that
			// class does not arise; Locale.US keeps the digits ASCII, while the time zone is the
			// JVM default.
			SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			sqlDate = sdfd.format(sentDate);
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setSqlDate()");
			logger.log(Level.SEVERE, "Exception in getting sqlDate......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "           sqlDate : "+sqlDate);
	}

	public String getSqlDate()
	{
		return sqlDate;
	}

	public void setSqlTime()
	{
		try
		{
			try
			{
				// Same sent-date reread and fallback as setSqlDate, so both strings describe the
				// same instant only when the message carries a Date header.
				sentDate = mailMessage.getSentDate();
				if(sentDate == null)
					sentDate = new Date();
			}
			catch (Exception e)
			{
				if(sentDate == null)
					sentDate = new Date();
				e.printStackTrace();
			}
			// HH is the 24-hour clock, so an afternoon time is formatted with hours from 13 to 23.
			SimpleDateFormat sdft = new SimpleDateFormat("HH:mm:ss", Locale.US);
			sqlTime = sdft.format(sentDate);
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setSqlTime()");
			logger.log(Level.SEVERE, "Exception in getting sqlTime......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "           sqlTime : "+sqlTime);
	}

	public String getSqlTime()
	{
		return sqlTime;
	}

	public void setFlags()
	{
		try
		{
			// Reads the flags and renders them through processFlags; processMail calls this after
			// the body has been walked, so the result reflects the flags at that point.
			flag = mailMessage.getFlags();
			flagStatus = processFlags(this.flag);
		}
		catch (MessagingException me)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setFlags()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in getting flag...... {0}",me);
			me.printStackTrace();
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : setFlags()");
			logger.log(Level.SEVERE, "Exception in getting flag......");
			e.printStackTrace();
		}
		logger.log(Level.INFO, "flagStatus : "+flagStatus);
	}

	public String getFlags()
	{
		return flagStatus;
	}

	/**
	 * The content indicators are the strings "Yes" or "No" rather than booleans, and they are
	 * meaningful only after processMail has run.
	 */
	public String getMsgContainsTxt()
	{
		return msgContainsTxt;
	}

	public String getMsgContainsHtml()
	{
		return msgContainsHtml;
	}

	public String getMsgContainsAttachments()
	{
		return msgContainsAttachments;
	}

	public String getMailContent()
	{
	  return mailContent;
	}
  
	public String getHtmlMailContent()
	{
	  return htmlMailContent;
	}
	
	/**
	 * Holds attachment names in insertion order; a repeated name appears once, at the position of
	 * its latest occurrence.
	 */
	public Vector getAttachedFileNamesVec()
	{
	  return attachedFileNamesVec;
	}
	/**
	 * Values are BufferedInputStreams over the part content, not copies of the bytes, so each
	 * stream can be read once by whoever consumes it.
	 */
	public Hashtable getAttachedFilesHash()
	{
	  return attachedFilesHash;
	}
	
	 public String getMsgContainsInline()
    {
        return msgContainsInline;
    }
   
   public Vector getInlineAttachedFileNamesVec()
   {
     return this.inlineAttachmentsVec;
   }
   
   /**
    * Keys are the unique inline file names and values are content streams; the LinkedHashMap keeps
    * insertion order.
    */
   public LinkedHashMap getInlineAttachedFilesHash()
   {
     return this.inlineAttachedFilesHash;
   }
   
   /**
    * Keys are either "cid:" references with "$" and "*" backslash-escaped or raw Content-Location
    * values; values are the stored file names, with "$" escaped for the "cid:" entries.
    */
   public LinkedHashMap getInlineIdNameMapper()
   {
       return this.inlineIdNameMapper;
   }

	/**
	 * Holds the body-parsing failures gathered since the last reset, one "$ERROR" entry per
	 * failure, in the order they happened.
	 */
	public String getErrorMessage()
	{
	  return errorMessage;
	}

	public String getErrorAttachment()
	{
	  return errorAttachment;
	}

	//returns file name instead of path
	public String filterFileName(String s)
	{
		// Splits on both "/" and "\" and keeps the last token that is not "." or ".." after
		// trimming, although the stored token is untrimmed; "a/b/../c.txt" gives "c.txt", "dir/.."
		// gives "dir", and "", "/" or "../.." give null; a null input throws inside the try and
		// null is returned.
		String filteredFileName	= null;
		try
		{
			StringTokenizer st = new StringTokenizer(s,"/\\");
			while (st.hasMoreTokens())
			{
				String token = st.nextToken();
				String trimmed = token.trim();
				if(!trimmed.equals(".") && !trimmed.equals(".."))
				{
					filteredFileName = token;
				}
			}
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : filterFileName()");
			logger.log(Level.SEVERE, "Exception in getting filteredFileName......so returing the input argument");
			filteredFileName = s;
			e.printStackTrace();
		}
		return filteredFileName;
	}

	// processes the filename if there are jsp,php,cgi attachments to be stored as .txt to avoid running in webserver
	public String processFileName(String fName)
	{
		String processedFileName = null;
		try
		{
			// Lower-cases with the English locale and drops trailing dots and whitespace before
			// matching, so "Run.PHP5 " becomes "run.php5", matches php[0-9]?, and the result is
			// the untouched original name plus ".txt"; (?s) lets a name that contains a newline
			// still match.
			String lowerName = fName.toLowerCase(Locale.ENGLISH).replaceAll("[.\\s]+$", "");
			if(lowerName.matches("(?s).*\\.(jsp|jspx|jspf|php[0-9]?|phtml|cgi|pl|asp|aspx|shtml)$"))
				processedFileName = fName+".txt";
			else
				processedFileName = fName;
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processFileName()-fName : "+fName);
			logger.log(Level.SEVERE, "Exception in getting processedFileName......so returing the input argument");
			processedFileName = fName;
			e.printStackTrace();
		}
		return processedFileName;
	}

	// converts tab-space to non-breakable html space and newline to html break
	private String replaceTxtToHtml(String stringToBeReplaced)
	{
		String resString = "";
		// A null or empty input gives an empty string; otherwise each tab becomes four
		// non-breaking spaces and each "\n" becomes "<br>", while carriage returns and all other
		// characters pass through unchanged.
		if(stringToBeReplaced == null || stringToBeReplaced.equals(""))
			return resString;
		stringToBeReplaced = stringToBeReplaced.replaceAll("\t", "&nbsp;&nbsp;&nbsp;&nbsp;");
		stringToBeReplaced = stringToBeReplaced.replaceAll("\n", "<br>");
		return stringToBeReplaced;
	}

	private String addressToString(Address[] a)
	{
	    String prr = null;
	    StringBuffer sb;
	  
		// The comma goes in before the address is processed, so an address that fails to parse
		// leaves an empty slot: inputs good, bad, good2 produce "good,,good2".
		sb = new StringBuffer("");
		for (int j = 0; j < a.length; j++)
		{
			if (j > 0)
			{
				sb.append(",");
			}
		
			try
			{
				// Re-parsing keeps only the bare address and drops any display name; decodeText
				// then turns encoded-word text into plain text.
				InternetAddress inAdd = new InternetAddress(a[j].toString());
				prr = inAdd.getAddress();
				prr = MimeUtility.decodeText(prr);
				System.out.println("Input :: --"+prr+"--");
				// TO REMOVE THE SINGLE QUOTE AT THE BEGINNING AND ENDING - ASSUME MAXIMUM OF ONLY ONE SINGLE QUOTE ON EACH SIDE
				if (prr != null && prr.indexOf("'") != -1)
				{
					System.out.println("Trimming for spaces");
					prr = prr.trim();
					System.out.println("After trimming : --"+prr+"--");

					// A single surrounding quote is removed from each end, so "'x'" becomes "x"; a
					// lone "'" becomes empty after the first removal, lastIndexOf then returns -1,
					// which equals prrLen - 1, and substring(0, -1) throws, so that entry is
					// skipped.
					if (prr.indexOf("'") == 0)
					{
						System.out.println("Starts with single quote...");
						prr = prr.substring(1);
					}
					System.out.println("prr after first removal :--"+prr+"--");
					int prrLen = prr.length();
					System.out.println("prr length :--"+prrLen+"--");
					if (prr.lastIndexOf("'") == prrLen - 1)
					{
						System.out.println("Ends with single quote...");
						prr = prr.substring(0, prrLen - 1);
					}
					System.out.println("prr after last removal :--"+prr+"--");
				}
				System.out.println("Output :--"+prr+"--");
			}
			catch (Exception e)
			{   
				logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : addressToString()");
				logger.log(Level.SEVERE, "Exception in getting processing addressToString :: Unable to resolve address");
				e.printStackTrace();
        
				continue;  
			}
			sb.append(prr);
		}
		return sb.toString();
	}

	// appends the envelope of a forwarded (nested) mail to the content
	private void appendEnvelope(MimeMessage mimeMess)
	{
		// All values start as null so that the text block can still be built with whatever was
		// read before a failure.
		String appendContent = "";
		String msgID = null;
		String frAdd = null;
		String sdrsName = null;
		String sdrsMailId = null;
		String rplyAddr = null;
		String toAddr = null;
		String ccAddr = null;
		String bccAddr = null;
		String sub = null;
		String stDateStr = null;
		Date stDate = null;
		Date rdDate = null;
		String xMailer = null;

		Address[] add = null;
		Flags fl = null;
		String fs = null;

		try
		{
			// Reads the embedded message's envelope in one try block; the first failure stops the
			// reading, leaves every later field null, and adds an appendEnvelope entry to
			// errorMessage.
			msgID = mimeMess.getMessageID();
			
			if ((add = mimeMess.getFrom()) != null)
			{
				frAdd = addressToString(add);
			}
			// Sender name and sender address are parsed from frAdd, the comma-joined bare
			// addresses, so a list that does not parse as one address throws here and ends the
			// reading early.
			InternetAddress in = new InternetAddress(frAdd);
			sdrsName = in.getPersonal();		//original sender's name
			sdrsMailId = in.getAddress();		//original sender's MailId
				
			if ((add = mimeMess.getReplyTo()) != null)
			{
				rplyAddr = addressToString(add);
			}
			if ((add = mimeMess.getRecipients(Message.RecipientType.TO)) != null)
			{
				toAddr = addressToString(add);
			}
			if ((add = mimeMess.getRecipients(Message.RecipientType.CC)) != null)
			{
				ccAddr = addressToString(add);
			}
			if ((add = mimeMess.getRecipients(Message.RecipientType.BCC)) != null)
			{
				bccAddr = addressToString(add);
			}
			sub = mimeMess.getSubject();
			// With a null delimiter, MimeMessage.getHeader returns only the first Date header, as
			// raw text rather than a parsed date.
			stDateStr = mimeMess.getHeader("Date", null);
			stDate = mimeMess.getSentDate();
			rdDate = mimeMess.getReceivedDate();
			fl = mimeMess.getFlags();
			fs = processFlags(fl);
			// Only the first X-Mailer value is used; a missing header leaves xMailer null and the
			// line is left out.
			String[] headArray = mimeMess.getHeader("X-Mailer");
			if(headArray != null)
			{
				xMailer = headArray[0];
			}
		}
		catch (MessagingException me)
		{
			errorMessage = errorMessage+"\n\t$ERROR : appendEnvelope$";
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : appendEnvelope()");
			logger.log(Level.INFO, "javax.mail.MessagingException");
			logger.log(Level.SEVERE, "Exception in processing appendEnvelope......");
			me.printStackTrace();
		}
		catch (Exception e)
		{
			errorMessage = errorMessage+"\n\t$ERROR : appendEnvelope$";
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : appendEnvelope()");
			logger.log(Level.SEVERE, "Exception in processing appendEnvelope......");
			e.printStackTrace();
		}

	
		// Message ID and Sent Date lines are always written, showing "null" or "UNKNOWN" when
		// missing, while every later line appears only when its value is non-empty.
		appendContent = appendContent+"\n\n========================= Forwarded Mail =========================\n\n";
		appendContent = appendContent+"    Message ID :  "+msgID+"\n";
		appendContent = appendContent+"     Sent Date :  "+(stDateStr!=null?stDateStr:"UNKNOWN")+"\n";			//No I18N
		
		if(xMailer != null && !xMailer.equals(""))
		{
			appendContent = appendContent+"      X-Mailer :  "+xMailer+"\n";
		}
		
		// " --- " is the exact output of processFlags when there are no system or user flags, so a
		// message without flags gets no Flags line.
		if(fs != null && !fs.equals("") && !fs.equals(" --- "))
		{
			appendContent = appendContent+"         Flags :  "+fs+"\n";
		}


		if(frAdd != null && !frAdd.equals(""))
		{
			appendContent = appendContent+"          From :  "+frAdd+"\n";
		}


		if(sdrsName != null && !sdrsName.equals(""))				//if sender's name available.
		{
			appendContent = appendContent+"Name of Sender :  "+sdrsName+"\n";
		}

		if(sdrsMailId != null && !sdrsMailId.equals(""))				//if sender's mailId available.
		{
			appendContent = appendContent+" Sender MailID :  "+sdrsMailId+"\n";
		}

		if(rplyAddr != null && !rplyAddr.equals(""))
		{
			appendContent = appendContent+"      Reply To :  "+rplyAddr+"\n";
		}
		if(toAddr != null && !toAddr.equals(""))
		{
			appendContent = appendContent+"            To :  "+toAddr+"\n";
		}
		if(ccAddr != null && !ccAddr.equals(""))
		{
			appendContent = appendContent+"            Cc :  "+ccAddr+"\n";
		}
		if(bccAddr != null && !bccAddr.equals(""))
		{
			appendContent = appendContent+"           Bcc :  "+bccAddr+"\n";
		}
		if(sub != null && !sub.equals(""))
		{
			appendContent = appendContent+"       Subject :  "+sub+"\n";
		}
		// The block is appended to both renderings, the HTML copy passing through replaceTxtToHtml
		// so that newlines become "<br>"; the body of the embedded message follows it.
		appendContent = appendContent+"\n------------------------- Contents -------------------------\n\n";
		mailContent =	mailContent + appendContent;
		htmlMailContent =	htmlMailContent + replaceTxtToHtml(appendContent);
	}
	
	private String processFlags(Flags flags)
	{
		// Builds system flags as backslash-prefixed names with no separator, then " --- ", then
		// user flags with a backslash prefix; SEEN and ANSWERED plus a user flag "work" give the
		// two system names in getSystemFlags order, then " --- \work".
		StringBuffer sb = new StringBuffer("");
		try
		{
			// get the system flags
			Flags.Flag[] sf = flags.getSystemFlags();
			for(int i =0; i < sf.length; i++)
			{
				Flags.Flag f = sf[i];
				String s;
				// Each known system flag maps to its IMAP-style name; any other system flag is
				// written as "\None".
				if(f == Flags.Flag.ANSWERED)
					s = "\\Answered";
				else if(f == Flags.Flag.DELETED)
					s = "\\Deleted";
				else if(f == Flags.Flag.DRAFT)
					s = "\\Draft";
				else if(f == Flags.Flag.FLAGGED)
					s = "\\Flagged";
				else if (f == Flags.Flag.RECENT)
					s = "\\Recent";
				else if(f == Flags.Flag.SEEN)
					s = "\\Seen";
				else
					s = "\\None";
				sb.append(s);
			}
			sb.append(" --- ");
			
			// get the user flags
			String[] uf = flags.getUserFlags();
			String userFlag = null;
			// A null or empty user flag name is written as "\None"; a null flags argument throws
			// inside the try, and the partial text built so far, possibly empty, is returned.
			for(int i =0; i < uf.length; i++)
			{
				userFlag = uf[i];
				if(userFlag != null && !userFlag.equals(""))
					userFlag = "\\"+userFlag;
				else
					userFlag = "\\None";
				sb.append(userFlag);
			}
		}
		catch (Exception e)
		{
			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processFlags()");
			logger.log(Level.SEVERE, "Exception in processing processFlags......");
			e.printStackTrace();
		}
		return sb.toString();
	}

	// iterate through mail content recursively and capture text,html and attachments
	public void processMailContent(Part p) throws Exception
	{
		// Recursive dispatcher: text parts become body text or attachments, multiparts recurse
		// into their children, embedded messages recurse with an envelope block, and binary types
		// go to extractAttachments; parts of any other type are skipped without a record.
		logger.log(Level.INFO, "Inside void processMailContent of ProcessMailMessage");
		logger.log(Level.SEVERE, "p : "+p);
		
		// Reached on the first call after the message/rfc822 branch has set nested, when p is the
		// embedded message itself, so the cast to MimeMessage matches that branch.
		if (nested)
		{
			logger.log(Level.INFO, "Start Appending Envelope");
			appendEnvelope((MimeMessage)p);
			nested = false;
		}

		if (p.isMimeType("text/*") || p.getContentType().indexOf("multipart") == -1 && p.getContentType().indexOf("text/") != -1)
		{
			logger.log(Level.INFO, "Inside text/*");
				String fileName = null;
				try
				{
					fileName = p.getFileName();
				}
				catch (MessagingException me)
				{
					errorMessage = errorMessage+"\n\t$ERROR : text/* - p.getFileName()$";
					logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
					logger.log(Level.INFO, "javax.mail.MessagingException");
					logger.log(Level.SEVERE, "Exception in text/* - p.getFileName()......");
					me.printStackTrace();
				}
				catch (Exception e)
				{
					errorMessage = errorMessage+"\n\t$ERROR : text/* - p.getFileName()$";
					logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
					logger.log(Level.SEVERE, "Exception in text/* - p.getFileName()......");
					e.printStackTrace();
				}
				// A text part without a file name is treated as body content; a named text part is
				// handed to extractAttachments as a file attachment.
				if (fileName == null || fileName.equals(""))
				{
					logger.log(Level.INFO, "Inside fileName == null");
						String partMimeType = "";
					// text/html sets only the HTML indicator and text/plain only the text
					// indicator; any other text subtype, such as text/enriched, sets both and is
					// later handled like plain text.
					if (p.isMimeType("text/html") || p.getContentType().indexOf("text/html") != -1)
					{
						logger.log(Level.INFO, "Category : text/html");
						msgContainsHtml = "Yes";
						partMimeType = "text/html";
					}
					else if (p.isMimeType("text/plain") || p.getContentType().indexOf("text/plain") != -1)
					{
						logger.log(Level.INFO, "Category : text/plain");
						msgContainsTxt = "Yes";
						partMimeType = "text/plain";
					}
					else
					{
						logger.log(Level.INFO, "Category : text/else");
						msgContainsTxt = "Yes";
						msgContainsHtml = "Yes";
						partMimeType = "text/else";
					}
					logger.log(Level.INFO, "partMimeType : "+partMimeType);
					
					String string = "";
					StringBuffer stringbuf = new StringBuffer();
					try
					{
						InputStream is = p.getInputStream();
						// ISO-8859-1 is the default when Content-Type has no charset;
						// getInputStream already undoes the transfer encoding, so only the
						// character decoding is left to this code.
						charset = "ISO-8859-1";
						logger.log(Level.INFO, "Before StringTokenizer tok2");
						// Tokenizing on ";" and "=" turns text/plain; charset="UTF-8" into
						// "text/plain", " charset" and "\"UTF-8\""; the first token is skipped,
						// and the value after "charset" has its quotes removed, giving UTF-8. A
						// trailing "charset" with no value keeps the default.
						StringTokenizer tok2 = new StringTokenizer(p.getContentType(),";=");
						logger.log(Level.INFO, "p.getContentType() : "+p.getContentType());
						String contentTypePart = tok2.nextToken();
						logger.log(Level.INFO, "blah : "+contentTypePart);
						logger.log(Level.INFO, "Before tok2 while");
						while (tok2.hasMoreTokens())
						{
							logger.log(Level.INFO, "Inside tok2 while");
							contentTypePart = tok2.nextToken().trim();
							if (contentTypePart.toLowerCase().equals("charset"))
							{
								if(tok2.hasMoreTokens())
								{
									charset = tok2.nextToken().trim();
									charset = charset.replaceAll("\"","");
									charset = charset.replaceAll("'","");
									break;
								}
							}
						}
						logger.log(Level.INFO, "charset "+charset);
						
						BufferedReader in = null;
						// The InputStreamReader constructor rejects an unknown charset before any
						// byte is read, so the same stream can be retried first with
						// MimeUtility.javaCharset's Java name and then with the platform default.
						try
						{
							logger.log(Level.INFO, "Inside BR try");
							in = new BufferedReader(new InputStreamReader(is, charset));
						}
						catch (UnsupportedEncodingException ue)
						{
							logger.log(Level.WARNING, "Converted charset ("+charset+") does not work. Using default charset (output may contain errors)");
								try
								{
									charset = MimeUtility.javaCharset(charset);
									in = new BufferedReader(new InputStreamReader(is, charset));
								}
								catch (UnsupportedEncodingException uex)
								{
									logger.log(Level.WARNING, "Converted charset ("+charset+") does not work. Using default charset (output may contain errors)");
									in = new BufferedReader(new InputStreamReader(is));
								}
						}

						String token = "";
						String origToken = null;
						logger.log(Level.INFO, "Before readLine while : token : "+token);
						// Each line has its terminator removed by readLine and loses the literal
						// strings "<p class=MsoNormal>" and "</p>"; HTML lines are joined by a
						// space and plain lines by "\n".
						while ((token = in.readLine()) != null)
						{
							logger.log(Level.FINE, "Now token is : "+token);
							origToken = token;
							token = token.replaceAll("<p class=MsoNormal>","");
							token = token.replaceAll("</p>","");
							
							stringbuf.append(token);
							logger.log(Level.FINE, "Appending slash n");
							
							if (partMimeType != null && partMimeType.equals("text/html"))
							{
								logger.log(Level.FINE, "a_a1");
								stringbuf.append(" ");
								// A <br> follows a line whose cleaned text ends in "</span>", in
								// any case, or whose original text ended in "</p>", so
								// "<span>Hi</span>" becomes "<span>Hi</span> <br>"; the original
								// line is checked because the "</p>" has already been removed.
								if(token.toLowerCase().endsWith("</span>") || origToken.endsWith("</p>"))
								{
									logger.log(Level.INFO, "Ends with a space or span tag.  So appending <br>");
									stringbuf.append("<br>");
								}
							}
							else
							{
								logger.log(Level.FINE, "a_else");
								stringbuf.append("\n");
							}
						}

						string = stringbuf.toString();
						logger.log(Level.FINE, "The string now is : "+string);

						// Inside an alternative group, HTML replaces hmc, plain replaces mc, and
						// other text subtypes fill both; outside a group, the text is appended to
						// mailContent and, converted where needed, to htmlMailContent.
						if (partMimeType != null && partMimeType.equals("text/html"))
						{
							logger.log(Level.FINE, "a");
							if (multipart_alternative)
							{
								logger.log(Level.FINE, "a1");
								hmc = string;
							}
							else
							{
								logger.log(Level.FINE, "a2");
								mailContent = mailContent+string;
								htmlMailContent = htmlMailContent+string;
								}
							}
							else if (partMimeType != null && partMimeType.equals("text/plain"))
							{
								logger.log(Level.FINE, "b");
									if (multipart_alternative)
									{
								logger.log(Level.FINE, "b1");
										mc = string;
						}
						else
						{
							logger.log(Level.FINE, "b2");
								mailContent =	mailContent + string;
								htmlMailContent =	htmlMailContent + replaceTxtToHtml(string);
						}
						}
						else if (partMimeType != null && partMimeType.equals("text/else"))
						{
							logger.log(Level.FINE, "c");
								if (multipart_alternative)
								{
								logger.log(Level.FINE, "c1");
									mc = string;
									hmc = replaceTxtToHtml(string);
								}
								else
								{
								logger.log(Level.FINE, "c2");
								mailContent =	mailContent + string;
								htmlMailContent =	htmlMailContent + replaceTxtToHtml(string);
						}
					}
				}
				catch (IOException ioe)
				{
					// Read failures are only logged and are not added to errorMessage; text read
					// before the failure is lost because the buffer is appended only after the
					// loop ends.
					logger.log(Level.WARNING, "Problem in process mail content", ioe);
				}
				catch (Exception e)
				{
					logger.log(Level.WARNING, "Problem in process mail content", e);
				}
			} else
			{
				logger.log(Level.INFO, "Inside else of fileName == null :: contains Attachments");
				extractAttachments(p);
			}
		}
		else if (p.isMimeType("multipart/alternative"))
		{
			// Each child is processed with multipart_alternative set, and the flag stays set while
			// recursion runs below that child, so text found deeper inside it also lands in mc or
			// hmc, a later part replacing an earlier one.
			logger.log(Level.INFO, "Inside multipart/alternative");
				level++;
				Multipart mp = null;
				try
				{
					mp = (Multipart)p.getContent();
					int count = 0;
					try
					{
						count = mp.getCount();
					}
					catch (MessagingException me)
					{
						errorMessage = errorMessage+"\n\t$ERROR : multipart/alternative - mp.getCount()$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
						logger.log(Level.INFO, "javax.mail.MessagingException");
						logger.log(Level.SEVERE, "Exception in multipart/alternative - mp.getCount()......");
						me.printStackTrace();
					}
					catch (Exception e)
					{
						errorMessage = errorMessage+"\n\t$ERROR : multipart/alternative - mp.getCount()$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
						logger.log(Level.SEVERE, "Exception in multipart/alternative - mp.getCount()......");
						e.printStackTrace();
					}
					logger.log(Level.INFO, "count : "+count);
					// If getBodyPart fails, mbp stays null and the recursive call throws; the
					// outer catch then records the failure and the remaining alternatives are not
					// visited, though the merge below still runs.
					for (int i = 0; i < count; i++)
					{
					logger.log(Level.INFO, "i : "+i);
					multipart_alternative = true;
					MimeBodyPart mbp = null;
					try
					{
						mbp = (MimeBodyPart)mp.getBodyPart(i);
					}
					catch (IndexOutOfBoundsException iobe)
					{
						errorMessage = errorMessage+"\n\t$ERROR : multipart/alternative - (MimeBodyPart)mp.getBodyPart("+i+")$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
						logger.log(Level.INFO, "java.lang.IndexOutOfBoundsException");
						logger.log(Level.SEVERE, "Exception multipart/alternative - mp.getBodyPart("+i+").......");
						iobe.printStackTrace();
					}
					catch (MessagingException me)
					{
						errorMessage = errorMessage+"\n\t$ERROR : multipart/alternative - (MimeBodyPart)mp.getBodyPart("+i+")$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
						logger.log(Level.INFO, "javax.mail.MessagingException");
						logger.log(Level.SEVERE, "Exception multipart/alternative - mp.getBodyPart("+i+").......");
						me.printStackTrace();
					}
					catch (Exception e)
					{
						errorMessage = errorMessage+"\n\t$ERROR : multipart/alternative - (MimeBodyPart)mp.getBodyPart("+i+")$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
						logger.log(Level.SEVERE, "Exception multipart/alternative - mp.getBodyPart("+i+").......");
						e.printStackTrace();
					}
					processMailContent(mbp);
					multipart_alternative = false;
				}
			}
			catch (IOException ioe)
			{
				errorMessage = errorMessage+"\n\t$ERROR : multipart/alternative - (Multipart)p.getContent()$";
				logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
				logger.log(Level.SEVERE, "java.io.IOException");
				logger.log(Level.SEVERE, "Exception multipart/alternative - p.getContent()......");
				ioe.printStackTrace();
			}
			catch (MessagingException me)
			{
				errorMessage = errorMessage+"\n\t$ERROR : multipart/alternative - (Multipart)p.getContent()$";
				logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
				logger.log(Level.SEVERE, "javax.mail.MessagingException");
				logger.log(Level.SEVERE, "Exception multipart/alternative - p.getContent()......");
				me.printStackTrace();
			}
			catch (Exception e)
			{
				errorMessage = errorMessage+"\n\t$ERROR : multipart/alternative - (Multipart)p.getContent()$";
				logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
				logger.log(Level.SEVERE, "Exception multipart/alternative - p.getContent()......");
				e.printStackTrace();
			}
			
			// Merge rules: with both texts, plain goes to mailContent and HTML to htmlMailContent;
			// with only HTML, the HTML goes to both; with only plain, it goes to both with HTML
			// conversion; with neither, empty strings are appended.
			if(!mc.equals("") && !hmc.equals(""))
			{
				mailContent =	mailContent + mc;
				htmlMailContent =	htmlMailContent + hmc;
			}
			else if(mc.equals("") && !hmc.equals(""))
			{
				mailContent =	mailContent + hmc;
				htmlMailContent =	htmlMailContent + hmc;
			}
			else if(!mc.equals("") && hmc.equals(""))
			{
				mailContent =	mailContent + mc;
				htmlMailContent =	htmlMailContent + replaceTxtToHtml(mc);
			}
			else
			{
				mailContent =	mailContent + mc;
				htmlMailContent =	htmlMailContent + hmc;
				}
			
			// For multipart/alternative
			level--;
		}
		else if (p.isMimeType("multipart/*"))
		{
			// Children of mixed, related and other multiparts are visited in their stored order;
			// because a body part usually comes before its images, the HTML text is already in
			// htmlMailContent or hmc when extractAttachments looks for their cid references.
			logger.log(Level.INFO, "Inside multipart/*");
			
			level++;
				Multipart mp = null;
				try
				{
					mp = (Multipart)p.getContent();
					int count1 = 0;
					try
					{
						count1 = mp.getCount();
					}
					catch (MessagingException me)
					{
						errorMessage = errorMessage+"\n\t$ERROR : multipart/* - mp.getCount()$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
						logger.log(Level.SEVERE, "javax.mail.MessagingException");
						logger.log(Level.SEVERE, "Exception in multipart/* - mp.getCount()......");
						me.printStackTrace();
					}
					catch (Exception e)
					{
						errorMessage = errorMessage+"\n\t$ERROR : multipart/* - mp.getCount()$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
						logger.log(Level.INFO, "Exception in multipart/* - mp.getCount()......");
						e.printStackTrace();
					}
					logger.log(Level.INFO, "count1 : "+count1);

					// As in the alternative branch, a null mbp after a getBodyPart failure makes
					// the recursive call throw, and the outer catch ends the loop for the
					// remaining children.
					for (int j = 0; j < count1; j++)
					{
					logger.log(Level.INFO, "j : "+j);
					MimeBodyPart mbp = null;
					try
					{
						mbp = (MimeBodyPart)mp.getBodyPart(j);
					}
					catch (IndexOutOfBoundsException iobe)
					{
						errorMessage = errorMessage+"\n\t$ERROR : multipart/* - (MimeBodyPart)mp.getBodyPart("+j+")$";
					logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
					logger.log(Level.SEVERE, "java.lang.IndexOutOfBoundsException");
					logger.log(Level.INFO, "Exception multipart/* - mp.getBodyPart("+j+").......");
					iobe.printStackTrace();
				}
				catch (MessagingException me)
				{
					errorMessage = errorMessage+"\n\t$ERROR : multipart/* - (MimeBodyPart)mp.getBodyPart("+j+")$";
					logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
					logger.log(Level.SEVERE, "javax.mail.MessagingException");
					logger.log(Level.INFO, "Exception multipart/* - mp.getBodyPart("+j+").......");
					me.printStackTrace();
				}
				catch (Exception e)
				{
					errorMessage = errorMessage+"\n\t$ERROR : multipart/* - (MimeBodyPart)mp.getBodyPart("+j+")$";
					logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
					logger.log(Level.INFO, "Exception multipart/* - mp.getBodyPart("+j+").......");
					e.printStackTrace();
				}
				processMailContent(mbp);
			}
			}
			catch (IOException ioe)
			{
				errorMessage = errorMessage+"\n\t$ERROR : multipart/* - (Multipart)p.getContent()$";
				logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
				logger.log(Level.SEVERE, "java.io.IOException");
				logger.log(Level.INFO, "Exception multipart/* - p.getContent()......");
				ioe.printStackTrace();
			}
			catch (MessagingException me)
			{
				errorMessage = errorMessage+"\n\t$ERROR : multipart/* - (Multipart)p.getContent()$";
				logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
				logger.log(Level.SEVERE, "javax.mail.MessagingException");
				logger.log(Level.INFO, "Exception multipart/* - p.getContent()......");
				me.printStackTrace();
			}
			catch (Exception e)
			{
				errorMessage = errorMessage+"\n\t$ERROR : multipart/* - (Multipart)p.getContent()$";
				logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
				logger.log(Level.INFO, "Exception multipart/* - p.getContent()......");
				e.printStackTrace();
			}
			level--;
		}
		else if (p.isMimeType("message/*"))
		{
			logger.log(Level.INFO, "Inside message/*");
			// p.getContent() of a message/rfc822 part is the embedded message, so the recursion
			// first appends its envelope because nested is set; an exception here has no local
			// catch and leaves processMailContent entirely, ending in processMail's catch.
			if (p.isMimeType("message/rfc822"))
			{
				logger.log(Level.INFO, "Inside message/rfc822");
				level++;
				this.nested = true;
					processMailContent((Part)p.getContent());
				logger.log(Level.INFO, "End Appending Envelope");
				// The closing banner goes to both renderings once the embedded message has been
				// processed in full, including its attachments.
				mailContent = mailContent+"\n\n====================== End of Forwarded Mail ======================\n\n";
				htmlMailContent = htmlMailContent+replaceTxtToHtml("\n\n====================== End of Forwarded Mail ======================\n\n");
				level--;
			}
			else
			{
				// Other message subtypes are read as raw text with their line breaks removed and
				// appended to mailContent only, so htmlMailContent does not show this content.
				logger.log(Level.INFO, "Inside message/else");
				try
				{
					try
					{
							StringBuffer buffer = new StringBuffer();
							BufferedReader rd = new BufferedReader(new InputStreamReader(p.getInputStream(),"ISO-8859-1")); // the charset of this body is unknown, so it is read as ISO-8859-1
							String tok = "";
							while ((tok = rd.readLine()) != null)
							{
								buffer.append(tok);
							}
							mailContent = mailContent+buffer.toString();
					}
					catch (IOException ioe)
					{
						errorMessage = errorMessage+"\n\t$ERROR : message/else - dh.writeTo(baos) or baos.flush() or baos.close()$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
						logger.log(Level.SEVERE, "java.io.IOException");
						logger.log(Level.INFO, "Exception in message/else - dh.writeTo(baos) or baos.flush() or baos.close()......");
						ioe.printStackTrace();
					}
					catch (Exception e)
					{
						errorMessage = errorMessage+"\n\t$ERROR : message/else - dh.writeTo(baos) or baos.flush() or baos.close()$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
						logger.log(Level.INFO, "Exception in message/else - dh.writeTo(baos) or baos.flush() or baos.close()......");
						e.printStackTrace();
					}
				}
				catch (Exception e)
				{
					errorMessage = errorMessage+"\n\t$ERROR : message/else - p.getDataHandler()$";
					logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : processMailContent()");
					logger.log(Level.INFO, "Exception in message/else - p.getDataHandler......");
					e.printStackTrace();
				}
			}
		}
		else if (p.isMimeType("application/*") || p.isMimeType("image/*") || p.isMimeType("audio/*") || p.isMimeType("video/*") || p.isMimeType("x-url/*") || p.isMimeType("java/*"))
		{
			logger.log(Level.INFO, "Inside extractAttachments");
			extractAttachments(p);
		}

	}
	
		public void extractAttachments(Part ep)
    	{
    		try
			{
				// If reading the configured size fails, maxMbSize keeps the value from the
				// previous call, or its initial "10", since it is static.
				maxMbSize = ServiceDeskUtil.getInstance().getFileAttachmentSize();
			}catch(Exception mbE)
			{
				 logger.log(Level.SEVERE, "Exception while gettin file attachment size.",mbE);
			}
			if(maxMbSize != null)
			{
			// "25" gives 26214400 bytes; a value that is not a whole number makes parseInt throw
			// before the main try, so the exception leaves this method; 2048 or more overflows
			// int, and 2048 gives Integer.MIN_VALUE, which every size exceeds.
			MAXFILEATTACHMENTSIZE = Integer.parseInt(maxMbSize)*1024*1024;
			}
			ATTACH_PROPER = 1;
    		String filename = null;
    		try
			{
				logger.log(Level.INFO, "Inside extractAttachments...");
				// Parts carried inline, such as embedded images, often have no file name, so null
				// here is expected and is handled below.
				filename = ep.getFileName();
				System.out.println("filename : "+filename);
				boolean success = false;
				// handles inline attachments of HTML mails
				if(msgContainsHtml.equals("Yes"))
				{
					String[] contentIds = ep.getHeader("Content-ID");
	
					if(contentIds != null)
					{
						// The stream is opened before it is known whether the image is referenced;
						// if it is not stored, this stream is dropped and the regular path opens a
						// new one.
						InputStream stream = ep.getInputStream();
						BufferedInputStream bis = new BufferedInputStream(stream,buflen);
						String[] contentTypes = ep.getHeader("Content-Type");
						String[] contentLoc = ep.getHeader("Content-Location");
						if (contentTypes != null && contentTypes.length > 0)
						{
							String contentType = contentTypes[0];
							//If the header contains image as the content type then we store that as an attachment.
							if (contentType.indexOf("image") != -1)
							{
								String id = null;
								String contentLocation = null;
								if (contentIds != null && contentIds.length > 0)
								{
									// Without a file name, the name is taken from the text between
									// "<" and the first "." of the Content-ID, plus an extension
									// for jpeg, gif or png; an id of the form <image001.png@x>
									// with image/png gives "image001.png", an id without a dot
									// gives "inline.png", and other image types get no extension.
									id = contentIds[0];
									int idStartIndex = id.indexOf("<");
									int idEndIndex = id.indexOf(">");
									int dotIndex = id.indexOf(".");
									if(filename == null)
									{
										if(dotIndex != -1)
										{
											filename = id.substring(idStartIndex+1,dotIndex);
										}
										else
										{
											filename = "inline";
										}
										if(contentType.indexOf("jpeg") != -1)
										{
											filename = filename+".jpg";
										}
										else if(contentType.indexOf("gif") != -1)
										{
											filename = filename+".gif";
										}
										else if(contentType.indexOf("png") != -1)
										{
											filename = filename+".png";
									}
								}
									// The stored key is "cid:" plus the text between the angle
									// brackets; an id with no ">" makes substring throw, and the
									// outer catch records an extractAttachments entry in
									// errorAttachment.
									id = "cid:"+ id.substring(idStartIndex+1,idEndIndex);
									// The image counts as inline only if its "cid:" key appears
									// anywhere in hmc, or in double quotes in htmlMailContent; an
									// unreferenced image leaves success false and is saved as a
									// regular attachment below.
									if((this.hmc != null && hmc.indexOf(id) != -1) || (this.htmlMailContent != null 
                                                && htmlMailContent.indexOf("\""+id+"\"") !=-1))
									{
										// Each "$" is prefixed with a backslash, and "*" next, so
										// that the key reads as a literal inside a regular
										// expression: "cid:a$b" becomes "cid:a\$b".
										if(id.indexOf("$")!=-1){
											String[] ids = id.split("\\$");
											int len = ids.length;
											id = "";
											for(int i=0; i<len; i++){
												if(i==0)
												{
													id = id + ids[i];
}
												else
												{
													id = id + "\\$" + ids[i];
												}
											}
										}
										id = id.replaceAll("\\*","\\\\*");
										// The name loses its backslashes, then its path, falls
										// back to "inline" when empty, receives the
										// script-extension guard, and is made unique among inline
										// names by checkInlineDuplication.
										filename = filename.replaceAll("\\\\","");
										filename = filterFileName(filename);
										if(filename == null || filename.equals(""))
										{
											filename = "inline";
										}
										filename = processFileName(filename);
										filename = checkInlineDuplication(filename);
											// Escapes "$" as "\$" so the value reads as a literal
											// in a replaceAll replacement string: "a$b.png"
											// becomes "a\$b.png"; the vector and the stream map
											// keep the unescaped name.
											String regfileName = filename.replaceAll("\\$","\\\\\\$");
                                        try
                                        {
                                            // A failure while recording is swallowed without any
                                            // entry; success then stays false and the part is
                                            // treated as a regular attachment.
                                            inlineIdNameMapper.put(id,regfileName);
                                            inlineAttachmentsVec.addElement(filename);
                                            inlineAttachedFilesHash.put(filename,bis);
                                            msgContainsInline = "Yes";
                                            success = true;
                                            }
										 catch(Exception e)
										{
										}
										 
									}else
									{
										//This content has to be stored as attachment .hence false
										success = false;
									}
								}
								// Only the first Content-Location value is used, with newlines and
								// the two-character sequence "\r\t" removed; a lone carriage
								// return stays.
								if(contentLoc != null && contentLoc.length > 0)
								{
									contentLocation = contentLoc[0];
									contentLocation = contentLocation.replaceAll("\n","");
									contentLocation = contentLocation.replaceAll("\r\t","");
								}
								if(contentLocation != null)
								{
									// A location referenced in double quotes in the HTML gets its
									// own inline entry, named from the last path segment of the
									// location.
									if(((this.hmc != null && hmc.indexOf("\""+contentLocation+"\"")!=-1) ||  (this.htmlMailContent != null && htmlMailContent.indexOf("\""+contentLocation+"\"")!=-1)))
									{
										
										try
										{
                                            
                                            String locationName = filterFileName(contentLocation);
                                            if(locationName == null || locationName.equals(""))
                                            {
                                                locationName = "inline";
                                            }
                                            locationName = processFileName(locationName);
                                            locationName = checkInlineDuplication(locationName);
                                            inlineIdNameMapper.put(contentLocation,locationName);
                                            inlineAttachmentsVec.addElement(locationName);
                                            // When the Content-ID entry already took bis, a fresh
                                            // stream is opened so that each map entry owns its own
                                            // stream over the same content.
                                            if(success)
											{
                                                InputStream is1 = ep.getInputStream();
												bis = new BufferedInputStream(is1,buflen);
                                            }
                                           	inlineAttachedFilesHash.put(locationName,bis);
                                            msgContainsInline = "Yes";
                                            success = true;
                                        }
                                        
											catch(Exception e) 
                                            {
											}
										
									}
								}
							}
						}
					}
				}
		
				// Regular attachments need a non-empty file name: the name is decoded from
				// encoded-word form, stripped of its path, and given the script-extension guard,
				// in that order.
				if(!success && filename != null && !filename.equals(""))
				{
					msgContainsAttachments = "Yes";
					filename = MimeUtility.decodeText(filename);
					filename = filterFileName(filename);
					System.out.println("filteredFilename : "+filename);
					filename = processFileName(filename);
					System.out.println("processedFilename : "+filename);
	
					int fileSize = 0;
					try
					{
						System.out.println("AF : "+filename);
						fileSize = ep.getSize();
						System.out.println("AF SIZE : "+fileSize);
						// Parts not larger than the limit are kept as streams; getSize returns -1
						// when the size is unknown, and such parts always pass this check.
						if(fileSize <= MAXFILEATTACHMENTSIZE)// the file size limit
						{
							InputStream is = null;
							try
							{
								is = ep.getInputStream();
								BufferedInputStream bis = new BufferedInputStream(is,buflen);
								// just to avoid adding file attachment of same name more than once
			
								if(attachedFileNamesVec.contains(filename)) // for same filename occurring multiple times
								{
									attachedFileNamesVec.removeElement(filename);
									attachedFilesHash.remove(filename);
									errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - file of same name attached again - Hence Storing latest one - filename : "+filename+" - fileSize : "+fileSize+" $";
								}
								attachedFileNamesVec.addElement(filename);
								attachedFilesHash.put(filename,bis);
							}
							catch (IOException ioe)
							{
								errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - ep.getInputStream() - filename : "+filename+" - fileSize : "+fileSize+" $";
								logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : extractAttachments()");
								logger.log(Level.SEVERE, "java.io.IOException");
								logger.log(Level.INFO, "Exception in getting file content - ep.getInputStream()......");
								ioe.printStackTrace();
							}
							catch (MessagingException me)
							{
								errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - ep.getInputStream() - filename : "+filename+" - fileSize : "+fileSize+" $";
								logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : extractAttachments()");
								logger.log(Level.SEVERE, "javax.mail.MessagingException");
								logger.log(Level.INFO, "Exception in getting file content - ep.getInputStream()......");
								me.printStackTrace();
							}
							catch (Exception e)
							{
								errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - ep.getInputStream() - filename : "+filename+" - fileSize : "+fileSize+" $";
								logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : extractAttachments()");
								logger.log(Level.INFO, "Exception in getting file content - ep.getInputStream()......");
								e.printStackTrace();
							}
						}
						else	// fileSize above the file size limit
						{
							// An oversized part is dropped; it is recorded in errorAttachment,
							// logged, and reported through ServiceDeskUtil's error log under "Mail
							// Fetching".
							errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - fileSize is > "+MAXFILEATTACHMENTSIZE+" bytes - Hence NOT Extracting - filename : "+filename+" - fileSize : "+fileSize+" $";
							logger.log(Level.INFO, "fileSize is > than "+MAXFILEATTACHMENTSIZE+" bytes -  Hence NOT Processing");
							String message = "File Attachment size is greater than allowed "+maxMbSize+" MB limit.  Hence dropping the attachment.";
							logger.log(Level.SEVERE,message);
							ServiceDeskUtil.getInstance().populateErrorLog("Mail Fetching",message,"");
						}
					}
					catch (MessagingException me)
					{
						errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - fileSize - ep.getSize() - filename : "+filename+" $";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : extractAttachments()");
						logger.log(Level.SEVERE, "javax.mail.MessagingException");
						logger.log(Level.INFO, "Exception in getting fileSize - ep.getSize()......");
						me.printStackTrace();
					}
					catch (Exception e)
					{
						errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - fileSize - ep.getSize()$";
						logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : extractAttachments()");
						logger.log(Level.INFO, "Exception in getting fileSize - ep.getSize()......");
						e.printStackTrace();
					}
				}
				else // filename == null || filename.equals("")
				{
					// A part that is neither inline nor named is skipped and recorded in
					// errorAttachment only.
					errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - Unrecognised Attachment - filename is null or empty$";
					logger.log(Level.INFO, "Unrecognised Attachment : "+filename);
				}
    		}
    		catch (MessagingException me)
    		{
    			errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - ep.getFileName()$";
    			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : extractAttachments()");
    			logger.log(Level.INFO, "javax.mail.MessagingException");
    			logger.log(Level.INFO, "Exception in getting filename - ep.getFileName()......");
    			me.printStackTrace();
    		}
    		catch (Exception e)
    		{
    			errorAttachment = errorAttachment+"\n\t$ERROR : extractAttachments - ep.getFileName()$";
    			logger.log(Level.INFO, "com.adventnet.servicedesk.mailutils : extractAttachments()");
    			logger.log(Level.INFO, "Exception in getting filename - ep.getFileName()......");
    			e.printStackTrace();
    		}
    	}
    	
///SETTING ALL VALUES

	public void processMailHeaders()
	{
		logger.log(Level.INFO, ">>> Inside processMailHeaders of ProcessMailMessage <<<");
		
		// The reset has to come first: it clears the previous message's results and creates the
		// collections that processMail later fills.
		reinitializeVariables();
		// The setters are independent of one another except that setSentDateInLong, setSqlDate and
		// setSqlTime each re-read the sent date and overwrite sentDate, and setReceivedDateInLong
		// overwrites rcvdDate.
		setMailSize();
		setUniqueMailID();
		setFromHeader();
		setSendersName();
		setFromAddress();
		setToAddress();
		setCCAddress();
		setBCCAddress();
		setMailDate();
		setSentDate();
		setReplyTo();
		setSubject();
		setXMailer();
		setXComments();
		setXComments2();
		setInReplyTo();
		setReferencesHeader();
		setXPriority();
		setReplyAddress();
		setReceivedHeader();
		setSentDateInLong();
		setReceivedDate();
		setReceivedDateInLong();
		setSqlDate();
		setSqlTime();
	}

	/**
	 * Walks the body starting at the message itself and then records the flags; it relies on
	 * processMailHeaders having run first for this message, and any exception escaping the walk is
	 * logged and skips setFlags.
	 */
	public void processMail()
	{
		logger.log(Level.INFO, ">>> Inside processMail of ProcessMailMessage <<<");
		try
		{
			processMailContent(mailMessage);
			setFlags();
		}
		catch(Exception ex)
		{
			logger.log(Level.INFO, "Exception while processing Mail");
			ex.printStackTrace();
		}
	}
	
	public void reinitializeVariables()
	{
		logger.log(Level.INFO, "ReInitializing the variables :: reinitializeVariables .............");
		
		// Clears every per-message field except mailSize and address; the static buflen,
		// ATTACH_PROPER and level are reset for all instances, while maxMbSize and
		// MAXFILEATTACHMENTSIZE keep their last values.
		fromHeader = null;
		sendersName = null;
		fromAddress = null;
		uniqueMailID = null;
		toAddress = null;
		ccAddress = null;
		bccAddress = null;
		replyAddress = null;
		subjectOfMail = null;
		// Set to the lower-case default, whereas a text part without a charset parameter sets the
		// upper-case "ISO-8859-1".
		charset = "iso-8859-1";
		sqlDate = null;
		sqlTime = null;

		XComments 	= null;
		XComments2	= null;
		XMailer		= null;

		XPriority = null;

		receivedHeader	= null;
		referencesHeader = null;
		
		inReplyTo 	= null;
		replyTo 		= null;

		mailDate = null;
		sentDate = null;
		rcvdDate = null;
		dateOfMailInLong = 0;
		dateOfReceiptInLong = 0;
		msgContainsTxt = "No";
		msgContainsHtml = "No";
		msgContainsAttachments = "No";
		msgContainsInline = "No";
		nested = false;
		multipart_alternative = false;
		mailContent = "";
		htmlMailContent = "";

		mc = "";
		hmc = "";

		// Fresh collections are created on every reset, so references handed out by the getters
		// for a previous message keep that message's data.
		attachedFileNamesVec = new Vector();
		attachedFilesHash = new Hashtable();
		inlineAttachmentsVec = new Vector();
		inlineAttachedFilesHash = new  LinkedHashMap();
		inlineIdNameMapper = new  LinkedHashMap();

		flagStatus = null;
		flag = null;

		errorMessage = "";
		errorAttachment = "";

		buflen = 1024;
		ATTACH_PROPER = 1;
		level = 0;
	}
    
    // appends a running number to the name until it is unique among the inline attachments
    private String checkInlineDuplication(String fileName)
    {
        
        // Checks only the inline names, not the regular attachments; loop keeps counting across
        // tries, so the numbers pile up instead of incrementing.
        int loop =1;
        int dotIndex= -1;
        boolean dupFlag = true;
        while(dupFlag)
        {
            if(inlineAttachmentsVec == null){
                inlineAttachmentsVec = new Vector();
            }
            // With an extension, the number goes before the last dot: "a.png" becomes "a1.png",
            // and if that is also taken, "a12.png"; without an extension loop does not advance, so
            // "inline" becomes "inline1", then "inline11".
            if(inlineAttachmentsVec.contains(fileName))
            {
                dotIndex = fileName.lastIndexOf(".");
                if(dotIndex != -1)
                {
                    String name = fileName.substring(0,dotIndex);
                    String ext = fileName.substring(dotIndex);
                    fileName = name + loop + ext;
                    loop = loop+1;
                    
                }
                else
                {
                    fileName = fileName+loop;
                }
            }else
            {
                dupFlag = false;
            }
        }
        return fileName;
    }
}
