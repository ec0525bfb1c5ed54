/*
 * Turns selected mail headers into ServiceDesk ids: getProcessedHeaders walks every header of a
 * message, maps ticket headers to a column name such as PRIORITYID, resolves the header value to
 * an id and collects the pairs in a Properties. Technician values are looked up through
 * ServiceDeskUtil.getUserID. Category, priority and workstation values go through getTableName and
 * getColumnName to a database lookup by DBUtilities. All methods are static and synchronized on
 * the class, so lookups from different threads run one at a time.
 */
package com.adventnet.servicedesk.mailutils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.mail.Header;
import javax.mail.Message;

/**
 * MailInterpreter class holds the methods which can be used to map the ticket related mail headers
 * to the corresponding ServiceDesk ids.
 * Handle to the class is got from the getHandle method of the class
 */
public class MailInterpreter {

	/**
	 * Lazily created single instance handed out by getHandle.
	 */
	private static MailInterpreter mi;

	private static Logger logger = Logger.getLogger(MailInterpreter.class.getName());

    private MailInterpreter() {
    }

    public static synchronized MailInterpreter getHandle() {
        if(mi == null) {
            mi = new MailInterpreter(); 
        }
        return mi;
    }

    /**
     * Only header names containing lowercase "ticket" are examined, since that first test is
     * case-sensitive while the later name matches ignore case; e.g. "ticketPriority: High" becomes
     * key PRIORITYID holding the id of the priority named High, but "TicketPriority" is skipped.
     * Headers whose value resolves to null are left out, and any failure is rethrown as
     * RuntimeException.
     */
    public static synchronized Properties getProcessedHeaders(Message msg) {
        try {
            Properties headerProps = new Properties();
            for (Enumeration e = msg.getAllHeaders(); e.hasMoreElements();) {
                Header header = (Header) e.nextElement();
                String headerName = header.getName();
                String headerValue = header.getValue();
                logger.log(Level.FINE,"HeaderName : {0}, headerValue : {1}", new Object[]{headerName, headerValue});
                if (headerName.indexOf("ticket") != -1) {
					if (headerName.toLowerCase(Locale.ROOT).indexOf("tickettechnician") != -1) {
						headerName = getServiceDeskNotation(headerName);
						Object userId = ServiceDeskUtil.getInstance().getUserID(headerValue);
						if (userId != null) {
							headerProps.put(headerName, userId);
						}
					} else {
						System.out.println("THE HEADER NAME 111 IS ::::::"+headerName);
						headerName = getServiceDeskNotation(headerName);
						// Ticket headers outside the known names map to an empty string and are
						// dropped here.
						if (!headerName.equals("")) {
							System.out.println("THE HEADER NAME IS ::::::"+headerName);
							// The lookup runs twice, once for the null test and once for the
							// stored value.
							if (getServiceDeskID(headerName,headerValue) != null) {
								headerProps.put(headerName,getServiceDeskID(headerName,headerValue));
							}
						}
					}
				}
            }
            return headerProps;
        } catch (Exception e) {
            System.out.println("Exception occured while trying to parse mail headers in MailInterpreter");
            throw new RuntimeException(e.getMessage(), e);
        }
    }


	/**
	 * Matching ignores case, and any name outside these four gives an empty string.
	 */
	private static synchronized String getServiceDeskNotation (String headerName) {
		if (headerName.equalsIgnoreCase("ticketCategory")) {
			return "CATEGORYID";
		} else if (headerName.equalsIgnoreCase("ticketPriority")) {
			return "PRIORITYID";
		} else if (headerName.equalsIgnoreCase("ticketTechnician")) {
			return "TECHNICIANID";
		} else if (headerName.equalsIgnoreCase("ticketWorkStationID")) {
			return "WORKSTATIONID";
		}
		return "";
	}
	
	/**
	 * Builds a criteria on the table and column for the notation name; e.g. PRIORITYID gives
	 * column PriorityDefinition.PRIORITYNAME compared against the header value. It then returns
	 * whatever DBUtilities.getResultObject gives for that table, criteria and notation name.
	 */
	private static synchronized Object getServiceDeskID (String headerName,String headerValue) {
		try {
			System.out.println("WITHIM GET SERVICEDESK ID ::::::"+headerName);
			String tableName = getTableName(headerName);
			String columnName = getColumnName(headerName);
			Column column = new Column(tableName,columnName);
			Criteria criteria = new Criteria(column,headerValue,2,false);
			System.out.println("RETURNING CRITERIA :::"+criteria);
			DBUtilities dbUtils = DBUtilities.getInstance();
			Object serviceDeskId = dbUtils.getResultObject(tableName,criteria,headerName);
			System.out.println("RETURNING SERVICEDESKID :::"+serviceDeskId);
			return serviceDeskId;
		} catch (Exception ex) {
            System.out.println("Exception occured while trying to parse mail headers");
            throw new RuntimeException("Exception in MailInterpreter", ex);
        }
	}
	
	/**
	 * TECHNICIANID has no entry because technician headers are resolved through ServiceDeskUtil
	 * instead; an unknown name yields an empty table name.
	 */
	private static synchronized String getTableName (String headerName) {
		if (headerName.equalsIgnoreCase("CATEGORYID")) {
			return "CategoryDefinition";
		} else if (headerName.equalsIgnoreCase("PRIORITYID")) {
			return "PriorityDefinition";
		} else if (headerName.equalsIgnoreCase("WORKSTATIONID")) {
			return "NetworkInfo";
		}
		return "";
	}
	
	/**
	 * Pairs with getTableName: each known notation name gives the column holding the
	 * human-readable value from the header.
	 */
	private static synchronized String getColumnName (String headerName) {
		if (headerName.equalsIgnoreCase("CATEGORYID")) {
			return "CATEGORYNAME";
		} else if (headerName.equalsIgnoreCase("PRIORITYID")) {
			return "PRIORITYNAME";
		} else if (headerName.equalsIgnoreCase("WORKSTATIONID")) {
			return "IPADDRESS";
		}
		return "";
	}
}
