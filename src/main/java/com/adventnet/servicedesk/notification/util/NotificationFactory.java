/*
 * Builds notification mails, sends them through JavaMail and records each sent mail in the
 * Notification tables. sendNotification reads a module's enabled definitions and builds subject
 * and body from NotificationStringParser templates or from an ordered field list
 * (getContentFromFields over getSelectQuery's query). It then resolves recipients from EscalateToN
 * users, sends, and records the returned message id via populateNotificationTable. Every mail
 * overload ends in the ten-argument sendMailNotification, which reads host, port, sender and
 * optional SMTP login from database tables into JVM system properties. Shared state is the lazily
 * created singleton and the inlineAttachments map, which the next send consumes and clears.
 */
package com.adventnet.servicedesk.notification.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.MailUtilities;
import com.adventnet.servicedesk.common.SMTPAuthenticator;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.kbase.util.AttachmentUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.servlet.http.HttpServletRequest;

/**
 * The constructor is private and getInstance creates the one instance on its first call, so the
 * persistence handle, StringUtil and DBUtilities fetched in the constructor are held for the life
 * of the class. A constructor failure propagates out of getInstance as Exception, and the field
 * stays null, so the next call tries again.
 */
public class NotificationFactory
{
  public static String TITLEDELIMITER = "##";

  /**
   * Set by getInstance on its first successful call and returned on every later one.
   */
  private static NotificationFactory notificationFactory = null;

  private Logger logger = Logger.getLogger(NotificationFactory.class.getName());

  private StringUtil strUtil = null;

  private DBUtilities dbUtil = null;

  private PersistenceRemote persistenceRemote = null;
  /**
   * Maps a Content-ID, without angle brackets, to a file path. The ten-argument
   * sendMailNotification adds one body part per entry with header Content-ID <id>, then sets the
   * field back to null, so the entries go into the next mail built by this shared instance only.
   */
  private HashMap inlineAttachments;

  private NotificationFactory()
    throws Exception
  {
    this.inlineAttachments = null;

    this.logger.log(Level.INFO, " NotificationFactory private constructor ");
    // This handle serves most queries and writes below; a few methods instead ask ResourcesUtil
    // for the handle again at the point of use.
    this.persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
    this.strUtil = new StringUtil();
    this.dbUtil = DBUtilities.getInstance();
  }

  public static NotificationFactory getInstance()
    throws Exception
  {
    if (notificationFactory == null) {
      notificationFactory = new NotificationFactory();
    }
    return notificationFactory;
  }

  /**
   * Sends escalation mails for one module record and returns the ids of the Notification rows
   * written, at most one per enabled definition. id is the record key passed to getSelectQuery;
   * escalateToID selects the EscalateToN user list. A ServiceDeskException from a helper is
   * rethrown unchanged, and any other failure is wrapped with code 18015.
   */
  public Vector sendNotification(String moduleName, Object id, Long escalateToID)
    throws ServiceDeskException
  {
    this.logger.log(Level.FINE, " sendNotification moduleName :" + moduleName + " id :" + id + " escalateToID " + escalateToID);

    Vector notificationIDs = new Vector();
    // Work is done only if EscalateToN has rows for escalateToID or the module is PurchaseOrder or
    // Request; otherwise the empty vector is returned. checkForEscalateToID answers false on any
    // query error, so a failing lookup for another module sends nothing and raises nothing.
    if ((checkForEscalateToID(escalateToID)) || (moduleName.equals("PurchaseOrder")) || (moduleName.equals("Request"))) {
      try
      {
        // Fetches the module's definitions whose STATUS is true, joined to NotifyTypeDef so that
        // the type name, such as E-Mail or SMS, is available for each definition.
        SelectQueryImpl sqi = new SelectQueryImpl(new Table("NotifyDefinition"));

        String[] baseTableColumns1 = { "NOTIFYTYPEID" };
        String[] referencedTableColumns1 = { "NOTIFYTYPEID" };
        Join join_sla1_pri1 = new Join("NotifyDefinition", "NotifyTypeDef", baseTableColumns1, referencedTableColumns1, 1);

        sqi.addJoin(join_sla1_pri1);

        Criteria criteria1 = new Criteria(new Column("NotifyDefinition", "MODULE"), moduleName, 0);

        Criteria criteria2 = new Criteria(new Column("NotifyDefinition", "STATUS"), new Boolean(true), 0);

        criteria1 = criteria1.and(criteria2);
        sqi.setCriteria(criteria1);
        sqi.addSelectColumn(new Column("NotifyDefinition", "NOTIFYID"));
        sqi.addSelectColumn(new Column("NotifyDefinition", "DESCRIPTION"));
        sqi.addSelectColumn(new Column("NotifyDefinition", "FILENAME"));
        sqi.addSelectColumn(new Column("NotifyDefinition", "NOTIFYTYPEID"));
        sqi.addSelectColumn(new Column("NotifyTypeDef", "NOTIFYTYPEID"));
        sqi.addSelectColumn(new Column("NotifyTypeDef", "NOTIFYTYPENAME"));

        DataObject noDO = this.persistenceRemote.get(sqi);
        this.logger.log(Level.FINE, " noDO " + noDO);

        // Each definition row is paired with the type row carrying its NOTIFYTYPEID, since
        // several definitions can share a single type row.
        Iterator it1 = noDO.getRows("NotifyDefinition");
        Iterator it2 = noDO.getRows("NotifyTypeDef");

        // Reassigned only for E-Mail and SMS definitions. For any other type, the send step below
        // sees the table from the previous definition, or this empty one on the first pass.
        Hashtable notifyUsers = new Hashtable();

        while (it1.hasNext())
        {
          Row defRow = (Row)it1.next();
          Integer notifyID = (Integer)defRow.get("NOTIFYID");
          String desc = (String)defRow.get("DESCRIPTION");
          String fileName = (String)defRow.get("FILENAME");

          Object defTypeID = defRow.get("NOTIFYTYPEID");
          Row typeRow = null;
          // A fresh iterator is needed per definition because the inner scan consumes it. If no
          // type row matches, or the definition's NOTIFYTYPEID is null, typeRow stays null; the
          // reads below then throw NullPointerException, which the final catch wraps with code
          // 18015.
          it2 = noDO.getRows("NotifyTypeDef");
          while ((typeRow == null) && (it2.hasNext())) {
            Row r = (Row)it2.next();
            if ((defTypeID != null) && (defTypeID.equals(r.get("NOTIFYTYPEID")))) typeRow = r;
          }
          Integer noTypeID = (Integer)typeRow.get("NOTIFYTYPEID");
          String noType = (String)typeRow.get("NOTIFYTYPENAME");

          String content = null;
          // Request e-mails use the TechSLAEscalation_E-Mail subject and content templates, filled
          // from the request record. The record is loaded again by id. When it no longer exists, a
          // fixed subject and a text naming the id are sent instead, so the escalation still goes
          // out.
          if ((moduleName.equals("Request")) && (noType.equals("E-Mail"))) {
            SelectQuery sql = getSelectQuery("Request", id);
            DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
            if (!dobj.isEmpty()) {
              desc = NotificationStringParser.getInstance().getSubjectConfiguration("TechSLAEscalation_E-Mail");
              desc = NotificationStringParser.getInstance().getNotificationString(dobj, desc);

              content = NotificationStringParser.getInstance().getContentConfiguration("TechSLAEscalation_E-Mail");
              content = NotificationStringParser.getInstance().getNotificationString(dobj, content);
            }
            else {
              desc = "Request over due notification";
              content = "It seems that the request with request id " + id + " got deleted when it is about to get overdue.";
            }

          }
          else {
            // Every other module and type combination, including Request SMS, gets the field-list
            // body for this definition. desc keeps the definition's DESCRIPTION as the subject.
            content = getContentFromFields(moduleName, notifyID, id);
          }

          this.logger.log(Level.FINE, " -------------------------------------------------------------- ");
          this.logger.log(Level.FINE, " content " + content);
          this.logger.log(Level.FINE, " noType " + noType);
          this.logger.log(Level.FINE, " fileName " + fileName);
          this.logger.log(Level.FINE, " noTypeID " + noTypeID);
          this.logger.log(Level.FINE, " notifyID " + notifyID);
          this.logger.log(Level.FINE, " -------------------------------------------------------------- ");
          // Request recipients come from getUsersToNofity1, which may add the ticket owner. The
          // other modules here use only the EscalateToN users.
          if (!moduleName.equals("PurchaseOrder")) {
            if ((noType.equals("E-Mail")) || (noType.equals("SMS")))
            {
              if (moduleName.equals("Request"))
                notifyUsers = getUsersToNofity1(escalateToID, id, noType);
              else {
                notifyUsers = getUsersToNofity(escalateToID, noType);
              }
            }
            else
            {
              this.logger.log(Level.FINE, " Unknow notification type " + noType);
            }

          }
          else if ((noType.equals("E-Mail")) || (noType.equals("SMS")))
          {
            // Purchase orders also notify escalateToID itself, read as a user id. Its address for
            // this type is stored under that key, so if the same id is already in the EscalateToN
            // list its entry is simply replaced.
            notifyUsers = getUsersToNofity(escalateToID, noType);
            String userAddress = getNotifyToAddress(escalateToID, noType);
            if (userAddress != null) {
              notifyUsers.put(escalateToID, userAddress);
            }
          }
          else
          {
            this.logger.log(Level.FINE, " Unknow notification type " + noType);
          }

          if (notifyUsers.size() > 0) {
            // The address values are joined by StringUtil.makeString into one string. That string
            // is both the mail's To header and the recipient list stored with the notification.
            String toAddress = this.strUtil.makeString(ServiceDeskUtil.getValuesVector(notifyUsers));
            this.logger.log(Level.FINE, " toAddress " + toAddress);
            String messageID = null;
            // The HTML setting decides the body type. With HTML on, the mail is sent as text/html
            // with inline image handling; otherwise the plain overload is used and
            // sendMailNotification strips the body of HTML.
            if (ServiceDeskUtil.getInstance().isHtmlEnabledForNotification())
              messageID = sendMailNotificationAsHtml(toAddress, desc, content, null);
            else
              messageID = sendMailNotification(toAddress, desc, content);
            // A null id means no mail went out. Since toAddress is non-null here, a failed send
            // normally surfaces as an exception rather than as a null.
            if (messageID != null)
            {
              Enumeration notifyKeys = notifyUsers.keys();

              this.logger.log(Level.FINE, " notifyUsers " + notifyUsers);
              Long toID = null;
              // Walks the whole enumeration and keeps the last key, so one Notification row is
              // written per definition with that user as RECIPIENTID, while toAddress holds the
              // full address list. For users 5 and 9, toID is whichever key Hashtable enumerates
              // last.
              for (int i = 0; i < notifyUsers.size(); i++) {
                toID = (Long)notifyKeys.nextElement();
              }
              if (toID != null) {
                // Every module records the mail under the REQESCALATION type. Because fromID is
                // null, populateNotificationTable fills in the System user as sender.
                Long notificationID = populateNotificationTable(toID, null, desc, content, "REQESCALATION", messageID, toAddress);

                if (notificationID != null) {
                  notificationIDs.add(notificationID);
                }
              }
            }
          }

        }

      }
      catch (ServiceDeskException sde)
      {
        // Rethrown as is, so that codes set by the helpers reach the caller, such as 18020 for the
        // recipient lookup or 18013 for sending.
        throw sde;
      }
      catch (DataAccessException dae) {
        ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching content for notification.", dae);

        sde.setErrorCode(18015);
        throw sde;
      }
      catch (Exception e) {
        ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching content for notification.", e);

        sde.setErrorCode(18015);
        throw sde;
      }
    }
    return notificationIDs;
  }

  /**
   * Returns the field-list body for one module and one notification type name; mode is matched
   * against NOTIFYTYPENAME. The type id is looked up first, then the definition with that type and
   * module, and its NOTIFYID drives getContentFromFields. Errors other than ServiceDeskException
   * are wrapped with code 18015.
   */
  public String getContent(String module, String mode, Object id)
    throws ServiceDeskException
  {
    String content = null;
    try {
      Integer notifyTypeID = (Integer)this.dbUtil.getResultObject("NotifyTypeDef", new Criteria(new Column("NotifyTypeDef", "NOTIFYTYPENAME"), mode, 0), "NOTIFYTYPEID");

      Criteria c1 = new Criteria(new Column("NotifyDefinition", "NOTIFYTYPEID"), notifyTypeID, 0);

      Criteria c2 = new Criteria(new Column("NotifyDefinition", "MODULE"), module, 0);
      c1 = c1.and(c2);
      Integer notifyID = (Integer)this.dbUtil.getResultObject("NotifyDefinition", c1, "NOTIFYID");
      this.logger.log(Level.FINE, " notifyID " + notifyID);
      content = getContentFromFields(module, notifyID, id);
    }
    catch (ServiceDeskException sde) {
      throw sde;
    }
    catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching content for notification.", e);

      sde.setErrorCode(18015);
      throw sde;
    }
    return content;
  }

  /**
   * Builds a body from one definition's NotifyContentDef rows, ordered by COLUMNORDER. Each row
   * names a table, a column and a label, and the value is read from the record fetched with
   * getSelectQuery(moduleName, id); lines are joined with <br> as label : value. A few table and
   * column pairs produce special blocks instead, and ServiceContract bodies also write an
   * AccountAdvisory row. Every exception, including ServiceDeskException, is wrapped with code
   * 18015.
   */
  private String getContentFromFields(String moduleName, Integer notifyID, Object id)
    throws ServiceDeskException
  {
    this.logger.log(Level.FINE, " getContentFromFields ");
    String content = "";
    try
    {
      Criteria criteria = new Criteria(new Column("NotifyContentDef", "NOTIFYID"), notifyID, 0);

      SelectQueryImpl sqi = new SelectQueryImpl(new Table("NotifyContentDef"));

      SortColumn sc = new SortColumn(new Column("NotifyContentDef", "COLUMNORDER"), true);

      sqi.addSortColumn(sc);

      // A second condition, on COLUMNORDER compared with 0, is ANDed to the NOTIFYID match, so
      // rows that fail it are never fetched.
      Criteria show = new Criteria(new Column("NotifyContentDef", "COLUMNORDER"), new Integer(0), 1);

      criteria = criteria.and(show);

      sqi.addSelectColumn(new Column("NotifyContentDef", "FIELDID"));
      sqi.addSelectColumn(new Column("NotifyContentDef", "NOTIFYID"));
      sqi.addSelectColumn(new Column("NotifyContentDef", "TABLENAME"));
      sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNNAME"));
      sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNALIAS"));
      sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNORDER"));
      sqi.setCriteria(criteria);

      DataObject notifyContentDefDO = this.persistenceRemote.get(sqi);
      Iterator it = notifyContentDefDO.getRows("NotifyContentDef");

      this.logger.log(Level.FINE, "---------------------------------------------------------------");

      this.logger.log(Level.FINE, " sqi " + sqi);
      this.logger.log(Level.FINE, " criteria " + criteria);
      this.logger.log(Level.FINE, " notifyContentDefDO " + notifyContentDefDO);
      this.logger.log(Level.FINE, " it " + it);
      this.logger.log(Level.FINE, "---------------------------------------------------------------");

      // Built once and reused inside the loop. It is null for module names that getSelectQuery
      // does not handle, which only matters once a field row exists.
      SelectQueryImpl sq = getSelectQuery(moduleName, id);

      this.logger.log(Level.FINE, " moduleName " + moduleName);
      this.logger.log(Level.FINE, " SelectQueryImpl " + sq);

      // ServiceContract bodies get a fixed greeting and lead-in before the fields, and a sign-off
      // after them.
      if ("ServiceContract".equals(moduleName)) {
        content = content + "Dear All," + "<br>" + "<br>";
        content = content + "This is an automatic notification email generated from SupportCenter to inform/warn the expiry of a contract.  The details of the contract are :";
      }

      while (it.hasNext()) {
        Row row = (Row)it.next();
        String tableName = (String)row.get("TABLENAME");
        String columnName = (String)row.get("COLUMNNAME");
        String columnAlias = (String)row.get("COLUMNALIAS");

        // The same record query runs again for every field row, so a definition with ten fields
        // issues ten identical fetches.
        DataObject dataObject = this.persistenceRemote.get(sq);

        this.logger.log(Level.FINE, " dataObject " + dataObject);

        Object obj = null;

        // A field row whose table has no rows in the result, for example from an optional join
        // with no match, is skipped without output.
        if (!dataObject.containsTable(tableName)) continue;
        if ((moduleName.equals("PurchaseOrder")) || (moduleName.equals("Contract")))
        {
          // For purchase orders and contracts, the AaaPostalAddress/Address pair is not a column
          // lookup. The organisation's address is composed by ServiceDeskUtil.getOrgAddress with
          // ', ' separators, and the line is left out when that returns null.
          if ((tableName.equals("AaaPostalAddress")) && (columnName.equals("Address"))) {
            Long orgID = (Long)dataObject.getFirstValue("AaaOrganization", "ORG_ID");

            String address = ServiceDeskUtil.getInstance().getOrgAddress(orgID, ", ");
            if (address != null) {
              content = content + "<br>" + columnAlias + "\t" + ":" + "\t" + address;
            }

            continue;
          }
        }

        // The PurchaseOrderExt/Items pair expands into a numbered table of item names and
        // quantities. Order lines and component rows are paired by their position in the result,
        // and the listing stops when either list runs out. For example, three order lines and two
        // component rows print rows 1 and 2 only.
        if ((moduleName.equals("PurchaseOrder")) && (tableName.equals("PurchaseOrderExt")) && (columnName.equals("Items")))
        {
          Iterator poExt = dataObject.getRows("PurchaseOrderExt");
          Iterator compDO = dataObject.getRows("ComponentDefinition");
          content = content + "<br>" + "<br>" + "Ordered Items List :";
          content = content + "<br>" + " ----------------------------------------------------------------------------------------------------------------------------- ";

          content = content + "<br>" + "S.No\t\tItem Name\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tQuantity";

          int itemCount = 1;
          while ((poExt.hasNext()) && (compDO.hasNext())) {
            Row poeRow = (Row)poExt.next();
            Row compRow = (Row)compDO.next();

            Integer item = (Integer)poeRow.get("COMPONENTID");
            Double price = (Double)poeRow.get("PRICE");
            Integer quantity = (Integer)poeRow.get("QUANTITYORDERED");
            String itemName = (String)compRow.get("COMPONENTNAME");
            Double tempDouble = new Double(quantity.toString());
            Double totalPrice = new Double(price.doubleValue() * tempDouble.doubleValue());

            content = content + "<br>" + itemCount + "\t\t\t" + itemName + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + quantity;
            itemCount++;
          }
          content = content + "<br>" + " ----------------------------------------------------------------------------------------------------------------------------- <br>";

          continue;
        }

        // For contracts, the AssetDetails/Assets pair lists every AssetDetails row in the result
        // as a numbered line holding its ASSETNAME.
        if ((moduleName.equals("Contract")) && (tableName.equals("AssetDetails")) && (columnName.equals("Assets")))
        {
          content = content + "<br>" + "<br>" + "Assets List \t:";
          content = content + "<br>" + " -------------------------------------------------------- ";
          content = content + "<br>" + "S.No\t\tAsset Name\t\t\t\t\t\t\t\t\t\t\t\t";
          Iterator assIT = dataObject.getRows("AssetDetails");
          int itemCount = 1;
          while (assIT.hasNext()) {
            Row assetRow = (Row)assIT.next();
            String assetName = (String)assetRow.get("ASSETNAME");
            content = content + "<br>" + itemCount + "\t\t\t" + assetName;
            itemCount++;
          }
          content = content + "<br>" + " -------------------------------------------------------- <br>";

          continue;
        }

        // Contract columns whose names contain DATE or TIME are read as epoch milliseconds and
        // shown as day-month-year only. A value of zero or less formats as '-', and its line is
        // omitted.
        if ((moduleName.equals("Contract")) && 
          ((columnName.indexOf("DATE") >= 0) || (columnName.indexOf("TIME") >= 0))) {
          obj = dataObject.getFirstValue(tableName, columnName);
          if (obj != null)
          {
            String temp = formateDate((Long)obj, "dd-MMM-yyyy");

            obj = temp;

            if (!((String)obj).equals("-"))
            {
              content = content + "<br>" + columnAlias + " : " + obj.toString();
            }

          }

        }
        else if ((moduleName.equals("ServiceContract")) && 
          ((columnName.indexOf("DATE") >= 0) || (columnName.indexOf("TIME") >= 0))) {
          // ServiceContract date columns use the same date-only format as contracts, but each line
          // is preceded by an extra blank line.
          obj = dataObject.getFirstValue(tableName, columnName);

          // One timestamp serves both the expiry test and the advisory's CREATEDDATE.
          long currentTime = System.currentTimeMillis();

          // An expiring or expired contract also gets an advisory on its account
          if ("TO_DATE".equals(columnName)) {
            String advisory = "";
            // TO_DATE must be present here. A null value throws NullPointerException before the
            // null check below, and the whole body fails with code 18015.
            Long datestr = new Long(obj.toString());
            long toDate = datestr.longValue();
            String toDateStr = formateDate((Long)obj, "dd-MMM-yyyy");
            String conName = (String)dataObject.getFirstValue("ServiceContract", "CONTRACTNAME");
            // A TO_DATE equal to or before now counts as expired. For example, with now at 1000
            // ms, a TO_DATE of 1000 gives the 'has been Expired' text and 1001 gives 'will be
            // Expiring'.
            if (toDate <= currentTime)
              advisory = "The Contract " + conName + " has been Expired on " + toDateStr;
            else {
              advisory = "The Contract " + conName + " will be Expiring on " + toDateStr;
            }
            String accName = (String)dataObject.getFirstValue("AaaOrganization", "NAME");
            // The account id is found by looking up AaaOrganization by the NAME taken from the
            // record. The advisory is stored as enabled, stamped with the current time, with user
            // id 1.
            Long customerId = (Long)this.dbUtil.getResultObject("AaaOrganization", new Criteria(new Column("AaaOrganization", "NAME"), accName, 0), "ORG_ID");

            DataObject advisoryDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
            Row r_advisory = new Row("AccountAdvisory");
            r_advisory.set("ADVISORY", advisory);
            r_advisory.set("ISENABLED", new Boolean(true));
            r_advisory.set("CREATEDDATE", currentTime);
            r_advisory.set("ACCOUNTID", customerId);
            r_advisory.set("USERID", new Long(1L));
            advisoryDO.addRow(r_advisory);
            // The advisory is written as a side effect of building content, so each build of a
            // ServiceContract body whose fields include TO_DATE adds another AccountAdvisory row.
            ResourcesUtil.getInstance().getPersistenceRemote().add(advisoryDO);
          }

          if (obj != null)
          {
            String temp = formateDate((Long)obj, "dd-MMM-yyyy");

            obj = temp;

            if (!((String)obj).equals("-"))
            {
              content = content + "<br>" + "<br>" + columnAlias + " : " + obj.toString();
            }

          }

        }
        else
        {
          // Default path: the value is read from the first row of its table. DATE or TIME columns
          // are formatted with date and time, and other values use toString.
          obj = dataObject.getFirstValue(tableName, columnName);

          if (obj != null)
          {
            // The cast assumes date columns hold Long epoch milliseconds. A column of another type
            // whose name contains DATE or TIME throws ClassCastException.
            if ((columnName.indexOf("DATE") >= 0) || (columnName.indexOf("TIME") >= 0))
            {
              String temp = formateDate((Long)obj, "dd-MMM-yyyy HH:mm");

              obj = temp;
            }

            // A value whose text is '-' is left out. This covers non-positive dates from
            // formateDate as well as a stored literal dash.
            if (!obj.toString().equals("-"))
            {
              content = content + "<br>" + columnAlias + " : " + obj.toString();
            }

          }
        }
      }

      // The full ServiceContract body is also printed to System.out here, in addition to the FINE
      // log at the end.
      if ("ServiceContract".equals(moduleName)) {
        content = content + "<br>" + "<br>" + "Regards," + "<br>" + "Administrator";

        System.out.println("content of the mail will be " + content);
      }
    }
    catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching content for notification.", e);

      sde.setErrorCode(18015);
      throw sde;
    }

    this.logger.log(Level.FINE, " content " + content);
    return content;
  }

  /**
   * Returns a table of user id to address for every EscalateToN user of escalateToID that has a
   * contact-info link and a non-empty address of the requested kind. E-Mail reads
   * AaaContactInfo.EMAILID and SMS reads SDUser.SMSMAILID. Users without a link or address, and
   * any other type string, contribute nothing, so an empty table is a normal result. Keys are user
   * ids, so a user listed twice appears once. Errors are wrapped with code 18020.
   */
  public Hashtable getUsersToNofity(Long escalateToID, String type)
    throws ServiceDeskException
  {
    this.logger.log(Level.FINE, " inside getUsersToNofity ");
    Hashtable hash = new Hashtable();
    try {
      Vector users = this.dbUtil.getResultVector("EscalateToN", new Criteria(new Column("EscalateToN", "ESCALATETOID"), escalateToID, 0), "USERID");

      for (int i = 0; i < users.size(); i++) {
        Long uID = (Long)users.get(i);

        Row userRow = new Row("AaaUser");
        userRow.set("USER_ID", uID);
        // Loaded through the SDUser personality, so the SDUser row and the contact-info link
        // arrive in one DataObject. The contact row itself needs a second fetch by CONTACTINFO_ID.
        DataObject userDO = this.persistenceRemote.getForPersonality("SDUser", userRow);
        this.logger.log(Level.FINE, " userDO " + userDO);
        if (userDO.containsTable("AaaUserContactInfo")) {
          Long contID = (Long)userDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");

          if (contID != null)
          {
            Row contRow = new Row("AaaContactInfo");
            contRow.set("CONTACTINFO_ID", contID);
            DataObject contactDO = this.persistenceRemote.get("AaaContactInfo", contRow);
            this.logger.log(Level.FINE, "The contact DO is " + contactDO);

            if (type.equals("E-Mail"))
            {
              String temp = (String)contactDO.getFirstValue("AaaContactInfo", "EMAILID");
              if ((temp != null) && (!temp.equals(""))) {
                hash.put(uID, temp);
              }

            }
            else if (type.equals("SMS"))
            {
              // For SMS only the SDUser row is read, but a contact-info link is still required
              // because of the checks above.
              String temp = (String)userDO.getFirstValue("SDUser", "SMSMAILID");
              if ((temp != null) && (!temp.equals(""))) {
                hash.put(uID, temp);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the to addresses, for which the notification is to be sent.", e);

      sde.setErrorCode(18020);
      throw sde;
    }
    this.logger.log(Level.FINE, " hash getUsersToNofity " + hash);
    return hash;
  }

  /**
   * Same as getUsersToNofity, except that when the SLAEscalation row for escalateToID has
   * ESCTOTICKETOWNER set, the OWNERID of work order woID is appended to the user list first. If
   * the owner is already an escalation user, the table still holds one entry for that id.
   */
  public Hashtable getUsersToNofity1(Long escalateToID, Object woID, String type)
    throws ServiceDeskException
  {
    this.logger.log(Level.FINE, " inside getUsersToNofity1 ");
    Hashtable hash = new Hashtable();
    try {
      Vector users = this.dbUtil.getResultVector("EscalateToN", new Criteria(new Column("EscalateToN", "ESCALATETOID"), escalateToID, 0), "USERID");

      Boolean escToTicOwner = Boolean.valueOf(false);
      Criteria cr = new Criteria(new Column("SLAEscalation", "ESCALATETOID"), escalateToID, 0);

      DataObject tickDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SLAEscalation", cr);

      // The flag is unboxed directly, so a null ESCTOTICKETOWNER makes the test below throw and
      // the method fail with code 18020.
      escToTicOwner = (Boolean)tickDO.getFirstValue("SLAEscalation", "ESCTOTICKETOWNER");
      if (escToTicOwner.booleanValue()) {
        Criteria ticketOwnerCrit = new Criteria(new Column("WorkOrderStates", "WORKORDERID"), woID, 0);

        DataObject ticketOwnerDO = ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrderStates", ticketOwnerCrit);

        Long escalateToOwner = (Long)ticketOwnerDO.getFirstValue("WorkOrderStates", "OWNERID");
        users.add(escalateToOwner);
      }

      for (int i = 0; i < users.size(); i++) {
        Long uID = (Long)users.get(i);

        Row userRow = new Row("AaaUser");
        userRow.set("USER_ID", uID);
        DataObject userDO = this.persistenceRemote.getForPersonality("SDUser", userRow);
        this.logger.log(Level.FINE, " userDO " + userDO);
        if (userDO.containsTable("AaaUserContactInfo")) {
          Long contID = (Long)userDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");

          if (contID != null)
          {
            Row contRow = new Row("AaaContactInfo");
            contRow.set("CONTACTINFO_ID", contID);
            DataObject contactDO = this.persistenceRemote.get("AaaContactInfo", contRow);
            this.logger.log(Level.FINE, "The contact DO is " + contactDO);

            if (type.equals("E-Mail"))
            {
              String temp = (String)contactDO.getFirstValue("AaaContactInfo", "EMAILID");
              if ((temp != null) && (!temp.equals(""))) {
                hash.put(uID, temp);
              }

            }
            else if (type.equals("SMS"))
            {
              String temp = (String)userDO.getFirstValue("SDUser", "SMSMAILID");
              if ((temp != null) && (!temp.equals(""))) {
                hash.put(uID, temp);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the to addresses, for which the notification is to be sent.", e);

      sde.setErrorCode(18020);
      throw sde;
    }
    this.logger.log(Level.FINE, " hash getUsersToNofity " + hash);
    return hash;
  }

  /**
   * Single-user form of the lookup in getUsersToNofity. It returns a table holding uID mapped to
   * its e-mail or SMS address, or an empty table when the user lacks a contact-info link or a
   * non-empty address.
   */
  private Hashtable getUsersAddress(Long uID, String type)
    throws ServiceDeskException
  {
    this.logger.log(Level.FINE, " inside getUsersAddress ");
    Hashtable hash = new Hashtable();
    try
    {
      Row userRow = new Row("AaaUser");
      userRow.set("USER_ID", uID);
      DataObject userDO = this.persistenceRemote.getForPersonality("SDUser", userRow);
      this.logger.log(Level.FINE, " userDO " + userDO);
      if (userDO.containsTable("AaaUserContactInfo")) {
        Long contID = (Long)userDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");

        if (contID != null)
        {
          Row contRow = new Row("AaaContactInfo");
          contRow.set("CONTACTINFO_ID", contID);
          DataObject contactDO = this.persistenceRemote.get("AaaContactInfo", contRow);
          this.logger.log(Level.FINE, "The contact DO is " + contactDO);

          if (type.equals("E-Mail"))
          {
            String temp = (String)contactDO.getFirstValue("AaaContactInfo", "EMAILID");
            if ((temp != null) && (!temp.equals(""))) {
              hash.put(uID, temp);
            }

          }
          else if (type.equals("SMS"))
          {
            String temp = (String)userDO.getFirstValue("SDUser", "SMSMAILID");
            if ((temp != null) && (!temp.equals(""))) {
              hash.put(uID, temp);
            }
          }
        }
      }
    } catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the to addresses, for which the notification is to be sent.", e);

      sde.setErrorCode(18020);
      throw sde;
    }
    this.logger.log(Level.FINE, " hash getUsersToNofity " + hash);
    return hash;
  }

  /**
   * Returns one address for a user, or null when the user has no contact-info link or the type is
   * not recognised. Besides E-Mail and SMS it accepts S-Mail, which reads SDUser.SECONDEMAILID.
   * Unlike the table builders, it returns empty strings as they are.
   */
  public String getNotifyToAddress(Long userID, String type)
    throws ServiceDeskException
  {
    String notifyAddress = null;

    this.logger.log(Level.FINE, " getUsersToNofity : userID ---> ", userID);
    this.logger.log(Level.FINE, " getUsersToNofity : type ---> ", type);
    try
    {
      // The user is keyed here by SDUser.USERID, whereas the other lookups key AaaUser by USER_ID.
      Row row = new Row("SDUser");
      row.set("USERID", userID);

      DataObject userDO = this.persistenceRemote.getForPersonality("SDUser", row);
      if (userDO.containsTable("AaaUserContactInfo")) {
        Long contID = (Long)userDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");

        if (contID != null)
        {
          Row contRow = new Row("AaaContactInfo");
          contRow.set("CONTACTINFO_ID", contID);
          DataObject contactDO = this.persistenceRemote.get("AaaContactInfo", contRow);

          this.logger.log(Level.FINE, "The contact DO is " + contactDO);
          Row contactInfoRow = contactDO.getFirstRow("AaaContactInfo");

          if (type.equals("E-Mail"))
          {
            notifyAddress = (String)contactInfoRow.get("EMAILID");
            this.logger.log(Level.FINE, " getUsersToNofity : notifyAddress ---> ", notifyAddress);

          }
          else if (type.equals("S-Mail"))
          {
            notifyAddress = (String)userDO.getFirstValue("SDUser", "SECONDEMAILID");
            this.logger.log(Level.FINE, " getUsersToNofity : notifyAddress ---> ", notifyAddress);

          }
          else if (type.equals("SMS"))
          {
            notifyAddress = (String)userDO.getFirstValue("SDUser", "SMSMAILID");
            this.logger.log(Level.FINE, " getUsersToNofity : notifyAddress ---> ", notifyAddress);
          }
        }
      }
    } catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the to address, for which the notification is to be sent.", e);

      sde.setErrorCode(18020);
      throw sde;
    }
    this.logger.log(Level.FINE, " notifyAddress " + notifyAddress);
    return notifyAddress;
  }

  /**
   * Shortest form: no cc, no content type (so the body is sent as plain text) and no attachments.
   */
  public String sendMailNotification(String toAddress, String title, String description)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, null);
  }

  public String sendMailNotification(String toAddress, String title, String description, String ccAddress)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, ccAddress, null);
  }

  public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, ccAddress, contentType, null);
  }

  /**
   * From this overload on, the trailing user id, queue id and reply-to default to null.
   */
  public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType, String[] fileAttachments)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, null, null, null);
  }

  public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType, String[] fileAttachments, String inReplyTo)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, null, null, inReplyTo);
  }

  /**
   * Has the same arity as the (Long queueId, String inReplyTo) overload. A caller passing literal
   * nulls for both trailing arguments gets an ambiguous call and must cast one of them.
   */
  public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType, String[] fileAttachments, String inReplyTo, String bccAddress)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, null, null, inReplyTo, bccAddress);
  }

  /**
   * HTML form used by the notification senders. It sets text/html so inline images are processed.
   * When userId is given, that user's e-mail becomes the sender, unless product-based mode takes
   * the queue's sender instead.
   */
  public String sendMailNotificationAsHtml(String toAddress, String title, String description, Long userId)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, null, "text/html", null, userId);
  }

  public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType, String[] fileAttachments, Long userId)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, userId, null, null, null);
  }

  public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType, String[] fileAttachments, Long queueId, String inReplyTo)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, null, queueId, inReplyTo, null);
  }

  public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType, String[] fileAttachments, Long userId, Long queueId, String inReplyTo)
    throws ServiceDeskException
  {
    return sendMailNotification(toAddress, title, description, ccAddress, contentType, fileAttachments, userId, queueId, inReplyTo, null);
  }

  /**
   * Sends one mail and returns its Message-ID header, or null when to, cc and bcc are all null.
   * Steps: clean the title and body, read the SMTP host and port, resolve the sender and check
   * both, build a session, then address the message. It then builds a related multipart of body,
   * inline images, inlineAttachments entries and file attachments, and sends. Codes: 18009 for
   * lookups, 18010 for a missing host, 18011 for a missing sender, 18012 for a bad sender address,
   * 18013 for send failures.
   */
  public String sendMailNotification(String toAddress, String title, String description, String ccAddress, String contentType, String[] fileAttachments, Long userId, Long queueId, String inReplyTo, String bccAddress)
    throws ServiceDeskException
  {
    // Newlines are removed from the subject. Then one inline spellcheck marker attribute is
    // removed from the body: the colour-first ordering if present, otherwise the cursor-first one,
    // so a body holding both orderings keeps the second.
    title = title.replaceAll("\n", "");
    if (description.indexOf("id=\"HA-spellcheck-error\" style=\"border-bottom: 1px dashed rgb(218, 0, 0); color: rgb(218, 0, 0); cursor: pointer;\"") != -1)
      description = description.replace("id=\"HA-spellcheck-error\" style=\"border-bottom: 1px dashed rgb(218, 0, 0); color: rgb(218, 0, 0); cursor: pointer;\"", "");
    else {
      description = description.replace("id=\"HA-spellcheck-error\" style=\"border-bottom: 1px dashed rgb(218, 0, 0); cursor: pointer; color: rgb(218, 0, 0);\"", "");
    }

    this.logger.log(Level.INFO, "IRT in 9 : " + inReplyTo);
    String fromAddress = null;
    String fromName = null;
    String messageID = null;

    this.logger.log(Level.INFO, "Into send mail notification \n toAddress : {0}\n ccAddress : {1}\n contentType : {2}", new String[] { toAddress, ccAddress, contentType });

    if ((toAddress != null) || (ccAddress != null) || (bccAddress != null))
    {
      String host = null;
      Integer port = null;
      // These are the JVM-wide system properties, so mail.host, mail.smtp.port and mail.smtp.auth
      // set below stay in effect for later sessions in the process. A port set by an earlier send
      // remains when the current server has no port.
      Properties props = System.getProperties();
      this.logger.log(Level.INFO, "Sys props : " + props);
      boolean isAuthRequired = false;
      Criteria criteria = null;
      try
      {
        // With a null criteria, OutgoingMailServer is read without a filter. The port is reached
        // indirectly, through PORTID into MailPortDetails.
        host = (String)this.dbUtil.getResultObject("OutgoingMailServer", criteria, "HOSTNAME");
        this.logger.log(Level.INFO, " host ---------> " + host);

        Integer portId = (Integer)this.dbUtil.getResultObject("OutgoingMailServer", criteria, "PORTID");
        this.logger.log(Level.INFO, " port id ---------> " + portId);
        if (portId != null) {
          Criteria criteria1 = new Criteria(new Column("MailPortDetails", "PORTID"), portId, 0);

          this.logger.log(Level.INFO, "Port criteria : {0}", criteria1);
          port = (Integer)this.dbUtil.getResultObject("MailPortDetails", criteria1, "PORT");
          this.logger.log(Level.INFO, " port ---------> " + port);
        }
      } catch (Exception e) {
        ServiceDeskException sde = new ServiceDeskException("Exception while trying to trying to get the outgoing mail sever DNS Name/IP Address.", e);

        sde.setErrorCode(18009);
        throw sde;
      }
      try {
        this.logger.log(Level.INFO, "F_ADD : Trying to get the from address");
        // Sender resolution: in product-based mode, the queue's sender name and reply address are
        // taken from the first getSenderDetails entry. Otherwise, when userId is given, that
        // user's contact e-mail is found through AaaUserContactInfo and AaaUser. Either way, a
        // null or empty address falls back to OutgoingMailAliases for both address and name.
        boolean isProductBased = ServiceDeskUtil.getInstance().isProductBased();
        if (isProductBased) {
          this.logger.log(Level.INFO, "F_ADD : Inside the isProductBased section");
          this.logger.log(Level.INFO, "F_ADD : queueId : " + queueId);
          Vector vtr = ServiceDeskUtil.getInstance().getSenderDetails(queueId);
          if (vtr != null) {
            Hashtable ht = (Hashtable)vtr.elementAt(0);
            fromName = (String)ht.get("SENDER_NAME");
            fromAddress = (String)ht.get("REPLY_ADDRESS");
          }
          this.logger.log(Level.INFO, "F_NAME : fromName : " + fromName);
          this.logger.log(Level.INFO, "F_ADD : fromAddress : " + fromAddress);
        }
        else if (userId != null) {
          SelectQuery sq = new SelectQueryImpl(new Table("AaaContactInfo"));
          sq.addSelectColumn(new Column("AaaContactInfo", "*"));
          String[] columns = { "CONTACTINFO_ID" };
          String[] columns1 = { "USER_ID" };
          sq.addJoin(new Join("AaaContactInfo", "AaaUserContactInfo", columns, columns, 1));

          sq.addJoin(new Join("AaaUserContactInfo", "AaaUser", columns1, columns1, 1));

          Criteria c = new Criteria(new Column("AaaUser", "USER_ID"), userId, 0);
          sq.setCriteria(c);
          DataObject aaaConInfoDo = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
          if (aaaConInfoDo.containsTable("AaaContactInfo")) {
            // The user path sets only the address, so fromName stays null and the mail carries no
            // display name unless the alias fallback runs.
            fromAddress = (String)aaaConInfoDo.getFirstValue("AaaContactInfo", "EMAILID");
          }
        }

        if ((fromAddress == null) || (fromAddress.equals(""))) {
          fromAddress = (String)this.dbUtil.getResultObject("OutgoingMailAliases", criteria, "FROMEMAILID");
          fromName = (String)this.dbUtil.getResultObject("OutgoingMailAliases", criteria, "SENDERNAME");
        }

        this.logger.log(Level.INFO, " fromAddress ---------> " + fromAddress);
        this.logger.log(Level.INFO, " fromName ---------> " + fromName);
      } catch (Exception e) {
        ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the from address for the notification to be sent.", e);

        sde.setErrorCode(18009);
        throw sde;
      }
      // Host and sender are checked only after both lookups have run, and the host is checked
      // first, so a missing host is reported even when no sender was found either.
      if ((host == null) || (host.equals(""))) {
        ServiceDeskException sde = new ServiceDeskException("Outgoing mail server name is not configured properly. It could be null or empty.");

        sde.setErrorCode(18010);
        throw sde;
      }
      if ((fromAddress == null) || (fromAddress.equals(""))) {
        ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the from address for the notification to be sent.");

        sde.setErrorCode(18011);
        throw sde;
      }
      props.put("mail.host", host);
      if (port != null) {
        props.put("mail.smtp.port", port.toString());
      }

      Session session;
      try
      {
        // getSMTPAuthenticator returns null when authentication is off, and JavaMail accepts a
        // session without an authenticator. When authentication is on, it also puts mail.smtp.auth
        // into the same properties.
        SMTPAuthenticator authenticator = getSMTPAuthenticator(props);
        session = Session.getInstance(props, authenticator);
        session.setDebug(false);
      } catch (Exception e) {
        ServiceDeskException sde = new ServiceDeskException("Exception while trying to trying to get the SMTP Authenticator info.", e);

        sde.setErrorCode(18009);
        throw sde;
      }

      MimeMessage message = new MimeMessage(session);
      InternetAddress ia = null;
      try
      {
        this.logger.log(Level.INFO, "fromName-- : " + fromName);
        this.logger.log(Level.INFO, "fromAddress-- : " + fromAddress);
        ia = new InternetAddress(fromAddress);

        // The display name is encoded as UTF-8 so non-ASCII sender names survive in the header.
        // The encoding failure caught below is the one path here that sets no error code.
        if ((fromName != null) && (!fromName.equals("")))
          ia.setPersonal(fromName, "UTF-8");
      }
      catch (AddressException ae) {
        ServiceDeskException sde = new ServiceDeskException("Wrongly formatted from address. Check for correct format.", ae);

        sde.setErrorCode(18012);
        throw sde;
      } catch (UnsupportedEncodingException ue) {
        ServiceDeskException sde = new ServiceDeskException("Unsupported Encoding of personal name. Check for correct format.", ue);

        throw sde;
      }
      try
      {
        System.out.println("Before ia null check");
        if (ia == null) {
          System.out.println("Inside the else(ia) check");
          ServiceDeskException sde = new ServiceDeskException("Wrongly formatted from address. Check for correct format.");

          sde.setErrorCode(18012);
          throw sde;
        }

        System.out.println("Inside the if(ia) check");
        message.setFrom(ia);

        if (toAddress != null)
        {
          // InternetAddress.parse splits the comma-separated list, and resetting each personal
          // name with UTF-8 encodes non-ASCII display names. A malformed list throws
          // AddressException, a MessagingException, which is reported as a send failure with code
          // 18013.
          InternetAddress[] tos = InternetAddress.parse(toAddress);

          int tolen = tos.length;

          for (int loop = 0; loop < tolen; loop++) {
            InternetAddress too = tos[loop];
            too.setPersonal(too.getPersonal(), "UTF-8");
          }

          message.addRecipients(Message.RecipientType.TO, tos);
        }

        if (ccAddress != null)
        {
          InternetAddress[] tos = InternetAddress.parse(ccAddress);

          int tolen = tos.length;

          for (int loop = 0; loop < tolen; loop++) {
            InternetAddress too = tos[loop];
            too.setPersonal(too.getPersonal(), "UTF-8");
          }

          message.addRecipients(Message.RecipientType.CC, tos);
        }

        if (bccAddress != null)
        {
          InternetAddress[] tos = InternetAddress.parse(bccAddress);

          int tolen = tos.length;

          for (int loop = 0; loop < tolen; loop++) {
            InternetAddress too = tos[loop];
            too.setPersonal(too.getPersonal(), "UTF-8");
          }

          message.addRecipients(Message.RecipientType.BCC, tos);
        }

        message.setSubject(title, "UTF-8");

        MimeBodyPart mbp1 = new MimeBodyPart();

        ArrayList parts = new ArrayList();
        System.out.println("before if content Type check.");

        // Any non-null type other than text/plain, for example text/html, gets inline image
        // rewriting. Null or text/plain bodies are stripped of HTML instead, and a failed strip
        // leaves the body unchanged.
        if ((contentType != null) && (!"text/plain".equals(contentType)))
        {
          System.out.println("Inside else content Type check.");
          String originalDescription = description;
          try
          {
            String content = description;

            System.out.println("-------------BDescription - start ----------");
            System.out.println(description);
            System.out.println("-------------BDescription - end ----------");
            int srcIdx = description.indexOf("<img src=");
            System.out.println("srcIdx : " + srcIdx);
            int inlineIdx = description.indexOf("inlineimages");
            System.out.println("inlineIdx : " + inlineIdx);
            ArrayList imageUrls = new ArrayList();
            ArrayList inlineUrls = new ArrayList();

            // Collect each inline image URL and its local file path from the HTML body
            while ((srcIdx >= 0) && (inlineIdx >= 0)) {
              System.out.println("Inside the while loop of srcIdx ...");

              String inlineString = description.substring(inlineIdx, description.length());
              description = description.substring(srcIdx + 10, description.length());

              int quoteIdx = description.indexOf("\" />");

              int quoteIdx1 = inlineString.indexOf("\" />");

              imageUrls.add(description.substring(0, quoteIdx));

              String inlineURL = inlineString.substring(0, quoteIdx1);
              inlineUrls.add(inlineURL);
              description = description.substring(quoteIdx + 4, description.length());

              inlineIdx = description.indexOf("inlineimages");
              srcIdx = description.indexOf("<img src=");
            }

            // Attach the found images and point the body at them by content id
            for (int i = 0; i < imageUrls.size(); i++)
            {
              System.out.println("Inside the for of imageurls");
              // The stored path is resolved relative to the parent of the working directory. The
              // image is attached only if it is an existing file whose canonical path lies inside
              // ../inlineimages; otherwise its tag keeps the original URL.
              String fileName = ".." + File.separator + (String)inlineUrls.get(i);
              File file = new File(fileName);
              this.logger.log(Level.INFO, "Inline Images file.exists() : {0} file.isFile() : {1}", new String[] { new Boolean(file.exists()).toString(), new Boolean(file.isFile()).toString() });

              if ((file.exists()) && (file.isFile()) && (isWithinFolder(new File(".." + File.separator + "inlineimages"), file))) {
                FileDataSource source = new FileDataSource(file);
                DataHandler handler = new DataHandler(source);
                MimeBodyPart imageMbp = new MimeBodyPart();
                imageMbp.setDataHandler(handler);
                // Image number i gets Content-ID <Imagei>, and every occurrence of its URL in the
                // body becomes cid:Imagei. replaceAll reads the URL as a regular expression, so
                // '.' matches any character, and a URL that is not a valid pattern throws into the
                // catch below.
                imageMbp.setHeader("Content-ID", "<Image" + i + ">");

                String partId = "cid:Image" + i;
                parts.add(imageMbp);
                content = content.replaceAll((String)imageUrls.get(i), partId);
              }
            }

            // The scan cut description apart, so the rewritten copy kept in content must replace
            // it.
            description = content;

            System.out.println("-------------ADescription - start ----------");
            System.out.println(description);
            System.out.println("-------------ADescription - end ----------");
          } catch (Exception exp) {
            exp.printStackTrace();
            description = originalDescription;
            this.logger.log(Level.INFO, "Error while adding inline images to mail content");
          }

        }
        else
        {
          System.out.println("Inside if content Type check.");
          try {
            description = ServiceDeskUtil.getInstance().getHTMLStrippedValue(description);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

        // The charset parameter is appended to the given type, so contentType must be a bare type
        // such as text/html.
        if (contentType != null)
        {
          mbp1.setContent(description, contentType + ";charset=\"UTF-8\"");
        }
        else
        {
          mbp1.setContent(description, "text/plain;charset=\"UTF-8\"");
        }
        // A multipart/related container lets the cid: references in the body resolve to the image
        // parts that follow it; the body part goes in first.
        Multipart mp = new MimeMultipart("related");
        mp.addBodyPart(mbp1);

        for (int j = 0; j < parts.size(); j++) {
          mp.addBodyPart((MimeBodyPart)parts.get(j));
        }

        // Each entry's path is wrapped in a FileDataSource. These parts are added after the body
        // and the scanned images.
        if ((this.inlineAttachments != null) && (this.inlineAttachments.size() > 0)) {
          Iterator it = this.inlineAttachments.keySet().iterator();
          while (it.hasNext()) {
            String content_id = (String)it.next();
            MimeBodyPart embedImage2 = new MimeBodyPart();
            FileDataSource ds2 = new FileDataSource(new File((String)this.inlineAttachments.get(content_id)));
            embedImage2.setDataHandler(new DataHandler(ds2));
            embedImage2.setHeader("Content-ID", "<" + content_id + ">");
            mp.addBodyPart(embedImage2);
          }
          // Cleared after use so the same images are not attached to later mails from this shared
          // instance.
          this.inlineAttachments = null;
        }

        if (fileAttachments != null) {
          for (int i = 0; i < fileAttachments.length; i++) {
            String att = fileAttachments[i];
            File file = new File(att);
            this.logger.log(Level.INFO, "file.exists() : {0} file.isFile() : {1}", new String[] { new Boolean(file.exists()).toString(), new Boolean(file.isFile()).toString() });

            // An empty path, or one that is not an existing regular file on this process's file
            // system, is skipped without error.
            if ((att == null) || (att.equals("")) || (!file.exists()) || (!file.isFile()))
            {
              continue;
            }
            MimeBodyPart mbp2 = new MimeBodyPart();

            FileDataSource fds = new FileDataSource(att);

            mbp2.setDataHandler(new DataHandler(fds));
            // The file name is MIME-encoded so non-ASCII names reach mail clients intact.
            mbp2.setFileName(MimeUtility.encodeText(fds.getName()));
            mp.addBodyPart(mbp2);
          }
        }
        message.setContent(mp);
        this.logger.log(Level.INFO, "The contenttype has been set in the message");

        Date currentDate = new Date();
        message.setSentDate(currentDate);

        if (inReplyTo != null) {
          System.out.println("IRT is not null so setting it to mess obj");
          // In-Reply-To is set only when a value is given.
          message.setHeader("In-Reply-To", inReplyTo);
        }

        Transport.send(message);

        // Transport.send saves the message first, which assigns the Message-ID header read here.
        // Callers pass this value to populateNotificationTable as MESSAGEID.
        messageID = message.getMessageID();
        this.logger.log(Level.INFO, " message " + messageID);
      }
      catch (MessagingException me)
      {
        me.printStackTrace();

        ServiceDeskException sde = new ServiceDeskException("Mail sending failed.", me);

        sde.setErrorCode(18013);
        throw sde;
      }
      catch (UnsupportedEncodingException e)
      {
        e.printStackTrace();

        ServiceDeskException sde = new ServiceDeskException("Mail sending failed due to UnsupportedEncodingException.", e);

        sde.setErrorCode(18013);
        throw sde;
      }
    }
    return messageID;
  }

  /**
   * The shorter forms default to no addresses, no attachments and no bcc; all of them end in the
   * eleven-argument form.
   */
  public Long populateNotificationTable(Long toID, Long fromID, String desc, String content, String notificationType, String messageID)
    throws ServiceDeskException
  {
    return populateNotificationTable(toID, fromID, desc, content, notificationType, messageID, null, null);
  }

  public Long populateNotificationTable(Long toID, Long fromID, String desc, String content, String notificationType, String messageID, String toAddress)
    throws ServiceDeskException
  {
    return populateNotificationTable(toID, fromID, desc, content, notificationType, messageID, toAddress, null);
  }

  public Long populateNotificationTable(Long toID, Long fromID, String desc, String content, String notificationType, String messageID, String toAddress, String ccAddress)
    throws ServiceDeskException
  {
    return populateNotificationTable(toID, fromID, desc, content, notificationType, messageID, toAddress, ccAddress, null, null, null);
  }

  public Long populateNotificationTable(Long toUserID, Long fromID, String desc, String content, String notificationType, String messageID, String toAddress, String ccAddress, String fileAttachments, String attSize)
    throws ServiceDeskException
  {
    return populateNotificationTable(toUserID, fromID, desc, content, notificationType, messageID, toAddress, ccAddress, fileAttachments, attSize, null);
  }

  /**
   * Writes one Notification row and one Notification_MessageId row, plus one
   * Notification_Recipients row per to, cc and bcc address, all in a single add. It then registers
   * file attachments and returns the new NOTIFICATIONID. Any failure is wrapped with code 18016.
   */
  public Long populateNotificationTable(Long toUserID, Long fromID, String desc, String content, String notificationType, String messageID, String toAddress, String ccAddress, String fileAttachments, String attSize, String bccAddress)
    throws ServiceDeskException
  {
    Long notificationID = null;
    try {
      // Removes the same spellcheck marker as sendMailNotification, so the stored body matches
      // what was mailed. content must be non-null.
      if (content.indexOf("id=\"HA-spellcheck-error\" style=\"border-bottom: 1px dashed rgb(218, 0, 0); color: rgb(218, 0, 0); cursor: pointer;\"") != -1)
        content = content.replace("id=\"HA-spellcheck-error\" style=\"border-bottom: 1px dashed rgb(218, 0, 0); color: rgb(218, 0, 0); cursor: pointer;\"", "");
      else {
        content = content.replace("id=\"HA-spellcheck-error\" style=\"border-bottom: 1px dashed rgb(218, 0, 0); cursor: pointer; color: rgb(218, 0, 0);\"", "");
      }

      if (fromID == null)
      {
        // Without a sender, the user whose FIRST_NAME is System is recorded.
        fromID = (Long)this.dbUtil.getResultObject("AaaUser", new Criteria(new Column("AaaUser", "FIRST_NAME"), "System", 0), "USER_ID");
      }

      this.logger.log(Level.FINE, " fromID " + fromID);
      long currentTime = System.currentTimeMillis();
      DataObject notifyDO = this.persistenceRemote.constructDataObject();

      Row notifyRow = new Row("Notification");
      Row msgidRow = new Row("Notification_MessageId");
      // When HTML notifications are off, the body is stripped of markup and newlines become <br>,
      // so the stored text keeps its line breaks when displayed.
      if (!ServiceDeskUtil.getInstance().isHtmlEnabledForNotification())
      {
        content = ServiceDeskUtil.getInstance().getHTMLStrippedValue(content);

        content = content.replaceAll("\n", "<br>");
      }

      notifyRow.set("NOTIFICATIONDESCRIPTION", content);
      notifyRow.set("NOTIFICATIONTYPE", notificationType);
      notifyRow.set("NOTIFICATIONTITLE", desc);
      notifyRow.set("NOTIFICATIONDATE", new Long(currentTime));
      notifyRow.set("SENDERID", fromID);
      notifyRow.set("RECIPIENTID", toUserID);
      notifyRow.set("MESSAGEID", messageID);
      if ("REQREPLY".equals(notificationType)) {
        // Only REQREPLY records set DISPLAYSTATUS.
        notifyRow.set("DISPLAYSTATUS", true);
      }

      notifyDO.addRow(notifyRow);
      // The NOTIFICATIONID read from the row after addRow links the message-id row and the
      // recipient rows to it. The same value is read again after the add as the return value.
      msgidRow.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID"));
      msgidRow.set("MESSAGEID", messageID);
      notifyDO.addRow(msgidRow);

      Vector toVec = new Vector();
      if ((toAddress != null) && (!toAddress.equals(""))) {
        // Addresses are split on commas and stored lower-cased with TO. A row that fails to add,
        // for example a duplicate address, is logged and skipped, and the remaining addresses
        // continue.
        toVec = this.strUtil.makeVector(toAddress, ",");
        for (int i = 0; i < toVec.size(); i++) {
          try {
            Row notRecp1 = new Row("Notification_Recipients");
            notRecp1.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID"));
            String toID = (String)toVec.get(i);
            notRecp1.set("RECIPIENT_EMAIL", toID.toLowerCase());
            notRecp1.set("TO_CC_BCC", "TO");
            notifyDO.addRow(notRecp1);
          }
          catch (Exception e) {
            this.logger.log(Level.INFO, " Exception that might be thrown while trying to add duplicate mail alias will be left free.");
          }
        }
      }
      // Cc addresses are stored the same way, lower-cased and marked CC, with failing rows logged
      // and skipped.
      if ((ccAddress != null) && (!ccAddress.equals(""))) {
        Vector ccVec = this.strUtil.makeVector(ccAddress, ",");
        ccVec = this.strUtil.makeVector(ccAddress, ",");
        for (int i = 0; i < ccVec.size(); i++) {
          for (int j = 0; j < toVec.size(); j++) {
            if (ccVec.get(i) == toVec.get(j)) {
              ccVec.remove(ccVec.get(i));
              i--;
            }
          }
          try {
            Row notRecp2 = new Row("Notification_Recipients");
            notRecp2.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID"));
            String ccID = (String)ccVec.get(i);
            notRecp2.set("RECIPIENT_EMAIL", ccID.toLowerCase());
            notRecp2.set("TO_CC_BCC", "CC");
            notifyDO.addRow(notRecp2);
          }
          catch (Exception e) {
            this.logger.log(Level.INFO, " Exception that might be thrown while trying to add duplicate mail alias will be left free.");
          }
        }
      }
      // Bcc addresses follow the same pattern, marked BCC.
      if ((bccAddress != null) && (!bccAddress.equals(""))) {
        Vector bccVec = this.strUtil.makeVector(bccAddress, ",");
        bccVec = this.strUtil.makeVector(bccAddress, ",");
        for (int i = 0; i < bccVec.size(); i++) {
          for (int j = 0; j < toVec.size(); j++) {
            if (bccVec.get(i) == toVec.get(j)) {
              bccVec.remove(bccVec.get(i));
              i--;
            }
          }
          try {
            Row notRecp2 = new Row("Notification_Recipients");
            notRecp2.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID"));
            String bccID = (String)bccVec.get(i);
            notRecp2.set("RECIPIENT_EMAIL", bccID.toLowerCase());
            notRecp2.set("TO_CC_BCC", "BCC");
            notifyDO.addRow(notRecp2);
          }
          catch (Exception e) {
            this.logger.log(Level.INFO, " Exception that might be thrown while trying to add duplicate mail alias will be left free.");
          }
        }
      }
      // One add persists the notification with its message-id and recipient rows. Attachments are
      // registered afterwards with the same timestamp, sender and notification id, so a failure
      // there leaves the notification stored while the caller gets 18016.
      this.persistenceRemote.add(notifyDO);
      if ((fileAttachments != null) && (!fileAttachments.equals(""))) {
        AttachmentUtil.getInstance().addAttachments(fileAttachments, attSize, "Notifications", fromID, (Long)notifyRow.get("NOTIFICATIONID"), currentTime);
      }

      notificationID = (Long)notifyRow.get("NOTIFICATIONID");
      this.logger.log(Level.INFO, " notificationID  FAC" + notificationID);
    } catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Exception while trying to populate table Notification, for the sent notification.", e);

      sde.setErrorCode(18016);
      throw sde;
    }
    return notificationID;
  }

  /**
   * Formats epoch milliseconds with the given pattern, using English month names and the JVM
   * default time zone; zero or negative values return '-'. Example: 86400000 with dd-MMM-yyyy
   * gives 02-Jan-1970 when the default zone is UTC. A null time throws NullPointerException.
   */
  public static String formateDate(Long time, String dateStr)
  {
    if (time.longValue() > 0L) {
      Date dt = new Date(time.longValue());
      SimpleDateFormat sd = new SimpleDateFormat(dateStr, Locale.US);
      return sd.format(dt);
    }
    return "-";
  }

  /**
   * Returns the query that loads one record of the named module, with its related tables, filtered
   * by the record key id; any other module name returns null. The table names and join aliases
   * here are what NotifyContentDef TABLENAME values must match, since getContentFromFields reads
   * values by those names.
   */
  public SelectQueryImpl getSelectQuery(String moduleName, Object id)
  {
    SelectQueryImpl sq = null;

    // Request: WorkOrder with its states, fields, requester, lookup definitions, resolution,
    // workstation, department, queue, threading, owner, account, products and account manager.
    if (moduleName.equals("Request")) {
      sq = new SelectQueryImpl(new Table("WorkOrder"));

      String[] column1 = { "WORKORDERID" };
      Join join1 = new Join("WorkOrder", "WorkOrderStates", column1, column1, 2);
      sq.addJoin(join1);

      Join join2 = new Join("WorkOrder", "WorkOrder_Fields", column1, column1, 1);
      sq.addJoin(join2);

      String[] column31 = { "REQUESTERID" };
      String[] column32 = { "USERID" };
      Join join3 = new Join("WorkOrder", "SDUser", column31, column32, 1);
      sq.addJoin(join3);

      String[] column41 = { "USERID" };
      String[] column42 = { "USER_ID" };
      Join join4 = new Join("SDUser", "AaaUser", column41, column42, 1);
      sq.addJoin(join4);

      String[] column5 = { "MODEID" };
      Join join5 = new Join("WorkOrder", "ModeDefinition", column5, column5, 1);
      sq.addJoin(join5);

      String[] column6 = { "SLAID" };
      Join join6 = new Join("WorkOrder", "SLADefinition", column6, column6, 1);
      sq.addJoin(join6);

      String[] column7 = { "WORKORDERID" };
      Join join7 = new Join("WorkOrder", "WorkOrderToDescription", column7, column7, 1);
      sq.addJoin(join7);

      String[] column8 = { "STATUSID" };
      Join join8 = new Join("WorkOrderStates", "StatusDefinition", column8, column8, 1);
      sq.addJoin(join8);

      String[] column9 = { "CATEGORYID" };
      Join join9 = new Join("WorkOrderStates", "CategoryDefinition", column9, column9, 1);
      sq.addJoin(join9);

      String[] column9a = { "SUBCATEGORYID" };
      Join join9a = new Join("WorkOrderStates", "SubCategoryDefinition", column9a, column9a, 1);
      sq.addJoin(join9a);

      String[] column9b = { "ITEMID" };
      Join join9b = new Join("WorkOrderStates", "ItemDefinition", column9b, column9b, 1);
      sq.addJoin(join9b);

      String[] column10 = { "PRIORITYID" };
      Join join10 = new Join("WorkOrderStates", "PriorityDefinition", column10, column10, 1);
      sq.addJoin(join10);

      String[] column11 = { "LEVELID" };
      Join join11 = new Join("WorkOrderStates", "LevelDefinition", column11, column11, 1);
      sq.addJoin(join11);

      String[] column12 = { "REQUESTID" };
      // RequestResolution is joined from WorkOrder.WORKORDERID to RequestResolution.REQUESTID,
      // reusing column1 on the base side.
      Join join12 = new Join("WorkOrder", "RequestResolution", column1, column12, 1);
      sq.addJoin(join12);

      String[] column131 = { "WORKSTATIONID" };
      String[] column132 = { "WORKSTATIONID" };
      Join join13 = new Join("WorkOrder", "SystemInfo", column131, column132, 1);
      sq.addJoin(join13);

      String[] column141 = { "DEPTID" };
      String[] column142 = { "DEPTID" };
      Join join14 = new Join("WorkOrder", "DepartmentDefinition", column141, column142, 1);
      sq.addJoin(join14);

      String[] baseTableColumns15 = { "USER_ID" };
      String[] referencedTableColumns15 = { "USER_ID" };
      Join join15 = new Join("AaaUser", "AaaUserContactInfo", baseTableColumns15, baseTableColumns15, 1);

      sq.addJoin(join15);

      String[] baseTableColumns16 = { "CONTACTINFO_ID" };

      String[] referencedTableColumns16 = { "CONTACTINFO_ID" };
      // The requester's AaaContactInfo is joined under the alias UserContactInfo. This keeps it
      // apart from the owner and organisation contact rows, which are joined later under their own
      // aliases.
      Join join16 = new Join("AaaUserContactInfo", "AaaContactInfo", baseTableColumns16, referencedTableColumns16, "AaaUserContactInfo", "UserContactInfo", 1);

      sq.addJoin(join16);

      String[] baseTableColumns17 = { "WORKORDERID" };
      String[] referencedTableColumns17 = { "WORKORDERID" };
      Join join17 = new Join("WorkOrder", "WorkOrder_Queue", baseTableColumns17, referencedTableColumns17, 1);

      sq.addJoin(join17);

      String[] baseTableColumns18 = { "QUEUEID" };
      String[] referencedTableColumns18 = { "QUEUEID" };
      Join join18 = new Join("WorkOrder_Queue", "QueueDefinition", baseTableColumns18, referencedTableColumns18, 1);

      sq.addJoin(join18);

      String[] baseTableColumns19 = { "WORKORDERID" };
      String[] referencedTableColumns19 = { "THD_WOID" };
      Join join19 = new Join("WorkOrder", "WorkOrder_Threaded", baseTableColumns19, referencedTableColumns19, 2);

      sq.addJoin(join19);

      String[] base20 = { "OWNERID" };
      String[] reference20 = { "USERID" };
      // The owner chain joins SDUser, AaaUser, AaaUserContactInfo and AaaContactInfo a second
      // time, under SDOwner, AaaOwner, TechuserContactInfo and TechContactInfo. Field rows can
      // therefore reach the technician's values separately from the requester's.
      Join join20 = new Join("WorkOrderStates", "SDUser", base20, reference20, "WorkOrderStates", "SDOwner", 1);

      sq.addJoin(join20);

      String[] base21 = { "USERID" };
      String[] reference21 = { "USER_ID" };
      Join join21 = new Join("SDUser", "AaaUser", base21, reference21, "SDOwner", "AaaOwner", 1);

      sq.addJoin(join21);

      String[] base21a = { "USER_ID" };
      String[] reference21a = { "USER_ID" };
      Join join21a = new Join("AaaUser", "AaaUserContactInfo", base21a, reference21a, "AaaOwner", "TechuserContactInfo", 1);

      sq.addJoin(join21a);

      String[] base23 = { "CONTACTINFO_ID" };
      String[] reference23 = { "CONTACTINFO_ID" };
      Join join23 = new Join("AaaUserContactInfo", "AaaContactInfo", base23, reference23, "TechuserContactInfo", "TechContactInfo", 1);

      sq.addJoin(join23);

      String[] baseTableColumns30 = { "REQUESTERID" };
      String[] referencedTableColumns30 = { "REQUESTER_ID" };
      Join join30 = new Join("WorkOrder", "Customer_Requester", baseTableColumns30, referencedTableColumns30, 1);

      sq.addJoin(join30);

      String[] baseTableColumns31 = { "CUSTOMER_ID" };
      String[] referencedTableColumns31 = { "ORG_ID" };
      Join join31 = new Join("Customer_Requester", "AaaOrganization", baseTableColumns31, referencedTableColumns31, 1);

      sq.addJoin(join31);

      String[] baseTableColumns32 = { "ORG_ID" };
      String[] referencedTableColumns32 = { "ORG_ID" };
      Join join32 = new Join("AaaOrganization", "AaaOrgContactInfo", baseTableColumns32, referencedTableColumns32, 1);

      sq.addJoin(join32);

      String[] baseTableColumns33 = { "CONTACTINFO_ID" };
      String[] referencedTableColumns33 = { "CONTACTINFO_ID" };
      Join join33 = new Join("AaaOrgContactInfo", "AaaContactInfo", baseTableColumns33, referencedTableColumns33, "AaaOrgContactInfo", "OrgContactInfo", 1);

      sq.addJoin(join33);

      String[] baseTableColumns40 = { "WORKORDERID" };
      String[] referencedTableColumns40 = { "WORKORDERID" };
      Join join40 = new Join("WorkOrder", "WorkOrder_Product", baseTableColumns40, referencedTableColumns40, 1);

      sq.addJoin(join40);

      String[] baseTableColumns41 = { "PRODUCT_ID" };
      String[] referencedTableColumns41 = { "COMPONENTID" };
      Join join41 = new Join("WorkOrder_Product", "ComponentDefinition", baseTableColumns41, referencedTableColumns41, 1);

      sq.addJoin(join41);

      String[] baseTableColumns42 = { "COMPONENTTYPEID" };
      String[] referencedTableColumns42 = { "COMPONENTTYPEID" };
      Join join42 = new Join("ComponentDefinition", "ComponentType", baseTableColumns42, referencedTableColumns42, 1);

      sq.addJoin(join42);

      String[] baseTableColumns43 = { "COMPONENTID" };
      String[] referencedTableColumns43 = { "PRODUCT_ID" };
      Join join43 = new Join("ComponentDefinition", "Customer_Product", baseTableColumns43, referencedTableColumns43, 1);

      sq.addJoin(join43);

      String[] column22 = { "STATUSID" };
      // Approval status is joined from WorkOrderStates.APPR_STATUSID to
      // ApprovalStatusDefinition.STATUSID.
      Join join22 = new Join("WorkOrderStates", "ApprovalStatusDefinition", new String[] { "APPR_STATUSID" }, new String[] { "STATUSID" }, 1);
      sq.addJoin(join22);

      String[] baseTableColumns44 = { "CUSTOMER_ID" };
      String[] referencedTableColumns44 = { "CUSTOMER_ID" };
      Join join44 = new Join("Customer_Requester", "Customer_Salesrep", baseTableColumns44, referencedTableColumns44, 1);

      sq.addJoin(join44);

      String[] baseTableColumns45 = { "SALESREP_ID" };
      String[] referencedTableColumns45 = { "USER_ID" };
      // The account manager's AaaUser row is joined through Customer_Salesrep under the alias
      // AccManager.
      Join join45 = new Join("Customer_Salesrep", "AaaUser", baseTableColumns45, referencedTableColumns45, "Customer_Salesrep", "AccManager", 1);

      sq.addJoin(join45);

      sq.addSelectColumn(new Column("ApprovalStatusDefinition", "*"));
      sq.addSelectColumn(new Column("WorkOrder", "*"));
      sq.addSelectColumn(new Column("WorkOrderToDescription", "*"));
      sq.addSelectColumn(new Column("WorkOrderStates", "*"));
      sq.addSelectColumn(new Column("WorkOrder_Fields", "*"));
      sq.addSelectColumn(new Column("SDUser", "*"));
      sq.addSelectColumn(new Column("AaaUser", "*"));
      sq.addSelectColumn(new Column("ModeDefinition", "*"));
      sq.addSelectColumn(new Column("SLADefinition", "*"));
      sq.addSelectColumn(new Column("StatusDefinition", "*"));
      sq.addSelectColumn(new Column("CategoryDefinition", "*"));
      sq.addSelectColumn(new Column("SubCategoryDefinition", "*"));
      sq.addSelectColumn(new Column("ItemDefinition", "*"));
      sq.addSelectColumn(new Column("PriorityDefinition", "*"));
      sq.addSelectColumn(new Column("LevelDefinition", "*"));
      sq.addSelectColumn(new Column("RequestResolution", "*"));
      sq.addSelectColumn(new Column("DepartmentDefinition", "*"));
      sq.addSelectColumn(new Column("SystemInfo", "*"));
      sq.addSelectColumn(new Column("AaaUserContactInfo", "*"));
      sq.addSelectColumn(new Column("UserContactInfo", "*"));
      sq.addSelectColumn(new Column("QueueDefinition", "*"));
      sq.addSelectColumn(new Column("WorkOrder_Threaded", "*"));
      sq.addSelectColumn(new Column("Customer_Requester", "*"));
      sq.addSelectColumn(new Column("AaaOrganization", "*"));

      sq.addSelectColumn(new Column("AaaOrgContactInfo", "*"));
      sq.addSelectColumn(new Column("OrgContactInfo", "*"));
      sq.addSelectColumn(new Column("WorkOrder_Product", "*"));
      sq.addSelectColumn(new Column("ComponentDefinition", "*"));
      sq.addSelectColumn(new Column("ComponentType", "*"));
      sq.addSelectColumn(new Column("Customer_Product", "*"));

      sq.addSelectColumn(new Column("SDOwner", "USERID"));
      sq.addSelectColumn(new Column("AaaOwner", "USER_ID"));
      sq.addSelectColumn(new Column("AaaOwner", "FIRST_NAME"));
      sq.addSelectColumn(new Column("TechContactInfo", "*"));
      sq.addSelectColumn(new Column("TechuserContactInfo", "*"));

      sq.addSelectColumn(new Column("AccManager", "*"));
      sq.addSelectColumn(new Column("Customer_Salesrep", "*"));

      sq.setCriteria(new Criteria(new Column("WorkOrder", "WORKORDERID"), id, 0));
    }
    else if (moduleName.equals("PurchaseOrder")) {
      // PurchaseOrder: order lines with their components and component vendors, requester, status
      // and category, plus the vendor organisation with its contact info and postal address. The
      // Items and Address cases in getContentFromFields rely on these tables.
      sq = new SelectQueryImpl(new Table("PurchaseOrder"));

      String[] column1 = { "PURCHASEORDERID" };
      Join join1 = new Join("PurchaseOrder", "PurchaseOrderExt", column1, column1, 1);
      sq.addJoin(join1);

      String[] column21 = { "REQUESTERID" };
      String[] column22 = { "USERID" };
      Join join2 = new Join("PurchaseOrder", "SDUser", column21, column22, 1);
      sq.addJoin(join2);

      String[] column31 = { "USERID" };
      String[] column32 = { "USER_ID" };
      Join join3 = new Join("SDUser", "AaaUser", column31, column32, 1);
      sq.addJoin(join3);

      String[] column4 = { "STATUSID" };
      Join join4 = new Join("PurchaseOrder", "POStatus", column4, column4, 1);
      sq.addJoin(join4);

      String[] column5 = { "CATEGORYID" };
      Join join5 = new Join("PurchaseOrder", "PurchaseCategory", column5, column5, 1);
      sq.addJoin(join5);

      String[] column6 = { "VENDORID" };
      Join join6 = new Join("PurchaseOrder", "VendorDefinition", column6, column6, 1);
      sq.addJoin(join6);

      String[] column71 = { "VENDORID" };
      String[] column72 = { "ORG_ID" };
      Join join7 = new Join("VendorDefinition", "AaaOrganization", column71, column72, 1);
      sq.addJoin(join7);

      String[] column8 = { "COMPONENTVENDORID" };
      Join join8 = new Join("PurchaseOrderExt", "ComponentVendor", column8, column8, 1);
      sq.addJoin(join8);

      String[] column9 = { "COMPONENTID" };
      Join join9 = new Join("PurchaseOrderExt", "ComponentDefinition", column9, column9, 1);
      sq.addJoin(join9);

      String[] column101 = { "ORG_ID" };
      String[] column102 = { "ORG_ID" };
      Join join10 = new Join("AaaOrganization", "AaaOrgContactInfo", column101, column102, 1);
      sq.addJoin(join10);

      String[] column111 = { "ORG_ID" };
      String[] column112 = { "ORG_ID" };
      Join join11 = new Join("AaaOrganization", "AaaOrgPostalAddr", column111, column112, 1);
      sq.addJoin(join11);

      String[] column121 = { "CONTACTINFO_ID" };
      String[] column122 = { "CONTACTINFO_ID" };
      Join join12 = new Join("AaaOrgContactInfo", "AaaContactInfo", column121, column122, 1);
      sq.addJoin(join12);

      String[] column131 = { "POSTALADDR_ID" };
      String[] column132 = { "POSTALADDR_ID" };
      Join join13 = new Join("AaaOrgPostalAddr", "AaaPostalAddress", column131, column132, 1);
      sq.addJoin(join13);

      sq.addSelectColumn(new Column("PurchaseOrder", "*"));
      sq.addSelectColumn(new Column("PurchaseOrderExt", "*"));
      sq.addSelectColumn(new Column("POStatus", "*"));
      sq.addSelectColumn(new Column("PurchaseCategory", "*"));
      sq.addSelectColumn(new Column("SDUser", "*"));
      sq.addSelectColumn(new Column("AaaOrganization", "*"));
      sq.addSelectColumn(new Column("AaaUser", "*"));
      sq.addSelectColumn(new Column("ComponentDefinition", "*"));
      sq.addSelectColumn(new Column("ComponentVendor", "*"));
      sq.addSelectColumn(new Column("VendorDefinition", "*"));
      sq.addSelectColumn(new Column("AaaOrgContactInfo", "*"));
      sq.addSelectColumn(new Column("AaaOrgPostalAddr", "*"));
      sq.addSelectColumn(new Column("AaaContactInfo", "*"));
      sq.addSelectColumn(new Column("AaaPostalAddress", "*"));

      sq.setCriteria(new Criteria(new Column("PurchaseOrder", "PURCHASEORDERID"), id, 0));
    }
    else if (moduleName.equals("Contract")) {
      // Contract: the MaintenanceContract with details, vendor organisation, status, creator, and
      // the covered assets with their components, which feed the Assets case.
      sq = new SelectQueryImpl(new Table("MaintenanceContract"));

      String[] column1 = { "CONTRACTID" };
      Join join1 = new Join("MaintenanceContract", "ContractDetails", column1, column1, 1);
      sq.addJoin(join1);

      String[] column21 = { "MAINTENANCEVENDOR" };
      String[] column22 = { "VENDORID" };
      Join join2 = new Join("MaintenanceContract", "VendorDefinition", column21, column22, 1);
      sq.addJoin(join2);

      String[] column31 = { "VENDORID" };
      String[] column32 = { "ORG_ID" };
      Join join3 = new Join("VendorDefinition", "AaaOrganization", column31, column32, 1);
      sq.addJoin(join3);

      String[] column4 = { "STATUSID" };
      Join join4 = new Join("MaintenanceContract", "ContractStatus", column4, column4, 1);
      sq.addJoin(join4);

      String[] column51 = { "CREATEDBY" };
      String[] column52 = { "USERID" };
      Join join5 = new Join("MaintenanceContract", "SDUser", column51, column52, 1);
      sq.addJoin(join5);

      String[] column61 = { "USERID" };
      String[] column62 = { "USER_ID" };
      Join join6 = new Join("SDUser", "AaaUser", column61, column62, 1);
      sq.addJoin(join6);

      String[] column7 = { "ASSETID" };
      Join join7 = new Join("ContractDetails", "AssetDetails", column7, column7, 1);
      sq.addJoin(join7);

      String[] column8 = { "COMPONENTID" };
      Join join8 = new Join("AssetDetails", "ComponentDefinition", column8, column8, 1);
      sq.addJoin(join8);

      sq.addSelectColumn(new Column("MaintenanceContract", "*"));
      sq.addSelectColumn(new Column("ContractDetails", "*"));
      sq.addSelectColumn(new Column("VendorDefinition", "*"));
      sq.addSelectColumn(new Column("AaaOrganization", "*"));
      sq.addSelectColumn(new Column("ContractStatus", "*"));
      sq.addSelectColumn(new Column("SDUser", "*"));
      sq.addSelectColumn(new Column("AaaUser", "*"));
      sq.addSelectColumn(new Column("AssetDetails", "*"));
      sq.addSelectColumn(new Column("ComponentDefinition", "*"));

      sq.setCriteria(new Criteria(new Column("MaintenanceContract", "CONTRACTID"), id, 0));
    }
    else if (moduleName.equals("ServiceContract"))
    {
      // ServiceContract: the contract with its account organisation, cost, creator, custom fields,
      // and support plan with its type. Only the listed columns are selected, so field rows can
      // name only these, such as TO_DATE, CONTRACTNAME and the organisation NAME used for the
      // advisory.
      sq = new SelectQueryImpl(new Table("ServiceContract"));

      String[] baseTableColumns1 = { "CUSTOMER_ID" };

      String[] referencedTableColumns1 = { "ORG_ID" };

      Join join_sla1_pri1 = new Join("ServiceContract", "AaaOrganization", baseTableColumns1, referencedTableColumns1, 1);

      sq.addJoin(join_sla1_pri1);

      String[] baseTableColumns3 = { "CONTRACTID" };

      String[] referencedTableColumns3 = { "CONTRACTID" };

      Join join_sla1_pri3 = new Join("ServiceContract", "ServiceContractCost", baseTableColumns3, referencedTableColumns3, 1);

      sq.addJoin(join_sla1_pri3);
      String[] baseTableColumns5 = { "CREATEDBY" };

      String[] referencedTableColumns5 = { "USER_ID" };

      Join join_sla1_pri5 = new Join("ServiceContract", "AaaUser", baseTableColumns5, referencedTableColumns5, 1);

      sq.addJoin(join_sla1_pri5);

      String[] baseTableColumns6 = { "CONTRACTID" };

      String[] referencedTableColumns6 = { "CONTRACTID" };

      Join join_as_udf = new Join("ServiceContract", "ServiceContract_Fields", baseTableColumns6, referencedTableColumns6, 1);

      sq.addJoin(join_as_udf);

      String[] baseTableColumns7 = { "SUPPORTPLAN_ID" };

      String[] referencedTableColumns7 = { "SUPPORTPLAN_ID" };

      Join join_sla1_pri7 = new Join("ServiceContract", "SupportPlanDefinition", baseTableColumns7, referencedTableColumns7, 1);

      sq.addJoin(join_sla1_pri7);
      String[] baseTableColumns8 = { "SUPPORTPLANTYPEID" };

      String[] referencedTableColumns8 = { "SUPPORTPLANTYPEID" };

      Join join_sla1_pri8 = new Join("SupportPlanDefinition", "SupportPlanTypeDefinition", baseTableColumns8, referencedTableColumns8, 1);

      sq.addJoin(join_sla1_pri8);

      sq.addSelectColumn(new Column("ServiceContract", "CONTRACTID"));
      sq.addSelectColumn(new Column("ServiceContract", "CONTRACTNAME", "ContractName"));
      sq.addSelectColumn(new Column("ServiceContract", "CONTRACTNUMBER", "ContractNumber"));
      sq.addSelectColumn(new Column("ServiceContract", "FROM_DATE", "FromDate"));
      sq.addSelectColumn(new Column("ServiceContract", "TO_DATE", "ToDate"));
      sq.addSelectColumn(new Column("AaaOrganization", "ORG_ID"));
      sq.addSelectColumn(new Column("AaaUser", "USER_ID"));
      sq.addSelectColumn(new Column("AaaOrganization", "NAME", "AccountName"));
      sq.addSelectColumn(new Column("ServiceContract", "SUPPORTPLAN_ID"));
      sq.addSelectColumn(new Column("SupportPlanDefinition", "SUPPORTPLAN_ID"));
      sq.addSelectColumn(new Column("SupportPlanDefinition", "SUPPORTPLANNAME", "SupportPlan"));
      sq.addSelectColumn(new Column("SupportPlanDefinition", "SUPPORTPLANTYPEID"));
      sq.addSelectColumn(new Column("SupportPlanTypeDefinition", "SUPPORTPLANTYPEID"));
      sq.addSelectColumn(new Column("SupportPlanTypeDefinition", "SUPPORTPLANTYPENAME", "SupportPlanType"));
      sq.setCriteria(new Criteria(new Column("ServiceContract", "CONTRACTID"), id, 0));
    }

    return sq;
  }

  /**
   * True only when EscalateToN has at least one row for escalateToID. Any exception is logged at
   * FINE and yields false, which sendNotification treats as having no users.
   */
  private boolean checkForEscalateToID(Long escalateToID)
  {
    boolean result = false;
    try
    {
      DataObject escToNDo = this.persistenceRemote.get("EscalateToN", new Criteria(new Column("EscalateToN", "ESCALATETOID"), escalateToID, 0));

      if ((!escToNDo.isEmpty()) && (escToNDo.containsTable("EscalateToN")))
      {
        result = true;
      }
    } catch (Exception e) {
      this.logger.log(Level.FINE, " Exception occured while trying to check whether user have been defined for the given escalateToID : " + escalateToID);

      result = false;
    }
    return result;
  }

  /**
   * Turns a delimited list of file names into full paths under
   * jboss.home.dir/bin/Attachments/Notifications/<session userID>. tok defaults to a comma and
   * split reads it as a regular expression, so a delimiter such as '|' must be escaped. Names
   * resolving outside that folder become empty strings, which sendMailNotification later skips.
   * Example: 'a.txt,../b.txt' gives [folder/a.txt, '']. A null list returns null.
   */
  public String[] getAttachmentArray(HttpServletRequest request, String fileNames, String tok)
  {
    String[] attArr = (String[])null;
    if (tok == null)
      tok = ",";
    if (fileNames != null)
      attArr = fileNames.split(tok);
    for (int p = 0; attArr != null && p < attArr.length; p++) {
      // The session attribute userID must be a non-null Long, or the cast or toString throws.
      String folder = System.getProperty("jboss.home.dir") + File.separator + "bin" + File.separator + "Attachments" + File.separator + "Notifications" + File.separator + ((Long)request.getSession().getAttribute("userID")).toString();
      String path = folder + File.separator + attArr[p];
      try {
        if (!isWithinFolder(new File(folder), new File(path))) {
          path = "";
        }
      } catch (IOException e) {
        path = "";
      }
      attArr[p] = path;

      System.out.println("attArr[" + p + "] : " + attArr[p]);
    }
    return attArr;
  }

  /**
   * Compares canonical paths, which resolve '..' segments and symbolic links. The base gets a
   * trailing separator so that a sibling sharing the prefix does not match: with base
   * /x/inlineimages, /x/inlineimages2/a.png is outside and /x/inlineimages/a.png is inside. The
   * folder itself does not count as within it.
   */
  private static boolean isWithinFolder(File folder, File file) throws IOException {
    String base = folder.getCanonicalPath();
    String path = file.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    return path.startsWith(prefix);
  }

  /**
   * Returns null unless MailUtilities says SMTP authentication is required. In that case it sets
   * mail.smtp.auth in props and reads the login name and stored password from OutgoingMailServer
   * joined to SMTPAuthLoginInfo and PasswordInfo, taking the first value of each. The stored
   * password goes through Encoder.convertFromBase before use, and a missing row leaves the name or
   * password null in the authenticator.
   */
  private SMTPAuthenticator getSMTPAuthenticator(Properties props) throws Exception {
    SMTPAuthenticator authenticator = null;

    if (MailUtilities.getInstance().isSMTPAuthRequired()) {
      props.put("mail.smtp.auth", "true");

      String tableName = "OutgoingMailServer";
      String tableName1 = "SMTPAuthLoginInfo";
      String tableName2 = "PasswordInfo";

      SelectQuery sq = new SelectQueryImpl(new Table(tableName));

      sq.addSelectColumn(new Column(tableName, "SERVERID"));
      sq.addSelectColumn(new Column(tableName, "HOSTNAME"));
      sq.addSelectColumn(new Column(tableName, "ALTERNATEHOSTNAME"));
      sq.addSelectColumn(new Column(tableName, "PORTID"));
      sq.addSelectColumn(new Column(tableName1, "SERVERID"));
      sq.addSelectColumn(new Column(tableName1, "LOGINNAME"));
      sq.addSelectColumn(new Column(tableName1, "PASSWORDID"));
      sq.addSelectColumn(new Column(tableName2, "PASSWORDID"));
      sq.addSelectColumn(new Column(tableName2, "DOMAINPASSWORD"));

      String[] baseColumns = { "SERVERID" };

      Join j1 = new Join(tableName, tableName1, baseColumns, baseColumns, 1);

      sq.addJoin(j1);

      baseColumns = new String[] { "PASSWORDID" };

      Join j2 = new Join(tableName1, tableName2, baseColumns, baseColumns, 1);

      sq.addJoin(j2);

      DataObject outgoingDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
      String userName = null;
      String passWord = null;
      if (outgoingDO.containsTable("SMTPAuthLoginInfo")) {
        userName = (String)outgoingDO.getFirstValue("SMTPAuthLoginInfo", "LOGINNAME");
      }
      if (outgoingDO.containsTable("PasswordInfo")) {
        String encPassword = (String)outgoingDO.getFirstValue("PasswordInfo", "DOMAINPASSWORD");

        passWord = Encoder.convertFromBase(encPassword);
      }
      authenticator = new SMTPAuthenticator(userName, passWord);
    }
    return authenticator;
  }

  /**
   * Sends a plain-text mail to toAddress and returns its Message-ID, or null when toAddress is
   * null. The body is stripped of HTML, and left unchanged if stripping fails. Host, port and
   * authentication come from the same tables and system properties as in sendMailNotification,
   * with the same error codes, but there is no cc, bcc or attachment handling.
   */
  public String sendSMSNotification(String toAddress, String title, String description)
    throws ServiceDeskException
  {
    try
    {
      description = ServiceDeskUtil.getInstance().getHTMLStrippedValue(description);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    String fromAddress = null;
    String fromName = null;
    String messageID = null;
    String host = null;
    Integer port = null;

    if (toAddress == null)
    {
      return null;
    }
    Properties props = System.getProperties();
    this.logger.log(Level.FINE, "Sys props : " + props);
    boolean isAuthRequired = false;
    Criteria criteria = null;
    try
    {
      host = (String)this.dbUtil.getResultObject("OutgoingMailServer", criteria, "HOSTNAME");
      this.logger.log(Level.FINE, " host ---------> " + host);
      Integer portId = (Integer)this.dbUtil.getResultObject("OutgoingMailServer", criteria, "PORTID");
      this.logger.log(Level.FINE, " port id ---------> " + portId);
      if (portId != null) {
        Criteria criteria1 = new Criteria(new Column("MailPortDetails", "PORTID"), portId, 0);

        this.logger.log(Level.FINE, "Port criteria : {0}", criteria1);
        port = (Integer)this.dbUtil.getResultObject("MailPortDetails", criteria1, "PORT");
        this.logger.log(Level.FINE, " port ---------> " + port);
      }
    } catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Exception while trying to trying to get the outgoing mail sever DNS Name/IP Address.", e);

      sde.setErrorCode(18009);
      throw sde;
    }
    try {
      // fromAddress is still null at this point, so the OutgoingMailAliases entry always supplies
      // the sender address and name.
      if ((fromAddress == null) || (fromAddress.equals(""))) {
        fromAddress = (String)this.dbUtil.getResultObject("OutgoingMailAliases", criteria, "FROMEMAILID");
        fromName = (String)this.dbUtil.getResultObject("OutgoingMailAliases", criteria, "SENDERNAME");
      }
    }
    catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the from address for the notification to be sent.", e);

      sde.setErrorCode(18009);
      throw sde;
    }
    if ((host == null) || (host.equals(""))) {
      ServiceDeskException sde = new ServiceDeskException("Outgoing mail server name is not configured properly. It could be null or empty.");

      sde.setErrorCode(18010);
      throw sde;
    }
    if ((fromAddress == null) || (fromAddress.equals(""))) {
      ServiceDeskException sde = new ServiceDeskException("Problem occured while fetching the from address for the notification to be sent.");

      sde.setErrorCode(18011);
      throw sde;
    }
    props.put("mail.host", host);
    if (port != null) {
      props.put("mail.smtp.port", port.toString());
    }

    Session session;
    try
    {
      SMTPAuthenticator authenticator = getSMTPAuthenticator(props);
      session = Session.getInstance(props, authenticator);
      session.setDebug(false);
    } catch (Exception e) {
      ServiceDeskException sde = new ServiceDeskException("Exception while trying to trying to get the SMTP Authenticator info.", e);

      sde.setErrorCode(18009);
      throw sde;
    }

    MimeMessage message = new MimeMessage(session);
    InternetAddress ia = null;
    try {
      ia = new InternetAddress(fromAddress);

      if ((fromName != null) && (!fromName.equals("")))
        ia.setPersonal(fromName, "UTF-8");
    }
    catch (AddressException ae) {
      ServiceDeskException sde = new ServiceDeskException("Wrongly formatted from address. Check for correct format.", ae);

      sde.setErrorCode(18012);
      throw sde;
    } catch (UnsupportedEncodingException ue) {
      ServiceDeskException sde = new ServiceDeskException("Unsupported Encoding of personal name. Check for correct format.", ue);

      throw sde;
    }
    try
    {
      if (ia == null) {
        ServiceDeskException sde = new ServiceDeskException("Wrongly formatted from address. Check for correct format.");

        sde.setErrorCode(18012);
        throw sde;
      }
      message.setFrom(ia);

      if (toAddress != null)
      {
        InternetAddress[] tos = InternetAddress.parse(toAddress);
        int tolen = tos.length;
        for (int loop = 0; loop < tolen; loop++) {
          InternetAddress too = tos[loop];
          too.setPersonal(too.getPersonal(), "UTF-8");
        }

        message.addRecipients(Message.RecipientType.TO, tos);
      }

      // A space is appended to the subject before it is set with UTF-8.
      message.setSubject(title + " ", "UTF-8");

      Date currentDate = new Date();
      message.setSentDate(currentDate);

      message.setContent(description, "text/plain;charset=\"UTF-8\"");

      Transport.send(message);

      messageID = message.getMessageID();
      this.logger.log(Level.INFO, " message " + messageID);
    }
    catch (MessagingException me)
    {
      me.printStackTrace();

      ServiceDeskException sde = new ServiceDeskException("Mail sending failed.", me);

      sde.setErrorCode(18013);
      throw sde;
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();

      ServiceDeskException sde = new ServiceDeskException("Mail sending failed due to UnsupportedEncodingException.", e);

      sde.setErrorCode(18013);
      throw sde;
    }

    return messageID;
  }

  /**
   * Reads ISENABLED from the NotificationContent row whose NOTIFICATIONTYPE matches. Unboxing
   * throws NullPointerException if the lookup yields null.
   */
  public boolean isNotificationEnabled(String notificationName)
    throws Exception
  {
    SelectQuery sq = new SelectQueryImpl(new Table("NotificationContent"));
    Criteria cri = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), notificationName, 0);

    Boolean ISENABLED = (Boolean)DBUtilities.getInstance().getResultObject("NotificationContent", cri, "ISENABLED");

    return ISENABLED.booleanValue();
  }

  /**
   * Mails a solution notification when notifyType is enabled. NotifyAdd_UpdateSolution goes to the
   * EscalateToN users linked from its NotificationContent row, Notify_NewApprovedSolution to all
   * technician e-mails from ServiceDeskUtil, and any other type to userID's e-mail. Subject and
   * body come from the type's templates, filled from the solution record. A sent mail is recorded
   * with userID as recipient and, if the solution still existed, linked in Notify_Solution.
   */
  public void sendSolutionMailNotification(String notifyType, Long solutionId, Long userID)
    throws Exception
  {
    String messageID = null;
    Hashtable hash = new Hashtable();
    String toAddress = null;
    String title = null;
    String content = null;

    Long notificationID = null;
    boolean invalidNotification = new Boolean("false").booleanValue();

    // isNotEnabled holds the enabled flag itself, so true means the notification is sent.
    boolean isNotEnabled = isNotificationEnabled(notifyType);

    if (isNotEnabled)
    {
      if (notifyType.equals("NotifyAdd_UpdateSolution")) {
        Criteria ctri = new Criteria(new Column("NotificationContent", "NOTIFICATIONTYPE"), "NotifyAdd_UpdateSolution", 0);

        DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get("NotificationContent", ctri);

        // The escalation list for this type comes from the ESCALATETOID on its NotificationContent
        // row.
        Long escalationId = (Long)dobj.getFirstValue("NotificationContent", "ESCALATETOID");

        hash = getInstance().getUsersToNofity(escalationId, "E-Mail");
        toAddress = StringUtil.getInstance().makeString(ServiceDeskUtil.getValuesVector(hash));
      }
      else if (notifyType.equals("Notify_NewApprovedSolution")) {
        // A null list leaves toAddress null, so nothing is sent.
        Vector temp = ServiceDeskUtil.getInstance().getAllTechsEmailIds();
        if (temp != null)
          toAddress = StringUtil.getInstance().makeString(temp);
      }
      else {
        toAddress = getInstance().getNotifyToAddress(userID, "E-Mail");
      }

      // With no addresses nothing is sent, messageID stays null and no rows are written.
      if ((toAddress != null) && (!toAddress.equals(""))) {
        title = NotificationStringParser.getInstance().getSubjectConfiguration(notifyType);
        content = NotificationStringParser.getInstance().getContentConfiguration(notifyType);

        DataObject dob = ServiceDeskUtil.getInstance().getSolutionDataObject(solutionId);

        // A solution that no longer exists gets a fixed subject and a body naming its id.
        // invalidNotification then keeps the Notify_Solution link from being written.
        if (!dob.isEmpty()) {
          title = NotificationStringParser.getInstance().getSolutionNotificationString(dob, title);
          content = NotificationStringParser.getInstance().getSolutionNotificationString(dob, content);
        }
        else {
          title = "Solution Notification";
          content = "It seems that the solution with Solution id " + solutionId + " got deleted when it is about to send this notification.";

          invalidNotification = new Boolean("true").booleanValue();
        }

        if (ServiceDeskUtil.getInstance().isHtmlEnabledForNotification())
          messageID = sendMailNotificationAsHtml(toAddress, title, content, null);
        else {
          messageID = sendMailNotification(toAddress, title, content);
        }
      }
      this.logger.log(Level.INFO, " messageID----> " + messageID);
      this.logger.log(Level.INFO, " UserId----> " + userID);
      this.logger.log(Level.INFO, " UserId----> " + toAddress);
      if (messageID != null) {
        // The notification is recorded against userID even for the multi-recipient types;
        // toAddress keeps the actual list.
        notificationID = populateNotificationTable(userID, null, title, content, notifyType, messageID, toAddress);
      }

      this.logger.log(Level.INFO, " NotificationID----> " + notificationID);
      if ((notificationID != null) && (!invalidNotification))
      {
        DataObject dob1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
        Row row = new Row("Notify_Solution");
        row.set("NOTIFICATIONID", notificationID);
        row.set("SOLUTIONID", solutionId);
        row.set("NOTIFICATIONTYPE", notifyType);

        dob1.addRow(row);

        ResourcesUtil.getInstance().getPersistenceRemote().add(dob1);
      }
    }
  }
}
