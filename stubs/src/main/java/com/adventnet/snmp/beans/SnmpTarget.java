/*
 * Stand-in for the SNMP library's target bean: GET, SET and a walk of one or more columns against
 * one agent (SNMP v1, community strings), handed on to SNMP4J. Object IDs are numeric
 * (".1.3.6.1..."); MIB files given to loadMibs are only kept, their names are not resolved.
 * After each request getErrorCode() is 0 on success, the agent's error status on an error reply,
 * 2 (no such name) for an object the agent lacks, and -1 when no reply came.
 */
package com.adventnet.snmp.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpTarget
{
	private static Logger logger = Logger.getLogger(SnmpTarget.class.getName());
	private static final int MAX_ROWS = 10000;

	private String targetHost = "localhost";
	private int targetPort = 161;
	private String community = "public";
	private String writeCommunity = "public";
	private long timeout = 5000;
	private int retries = 1;
	private String objectID = null;
	private String[] objectIDList = null;
	private List mibs = new ArrayList();
	private int errorCode = 0;
	private String errorString = "";

	public void loadMibs(String mibFiles)
	{
		mibs.add(mibFiles);
	}

	public void setTargetHost(String targetHost)
	{
		this.targetHost = targetHost;
	}

	public void setTargetPort(int targetPort)
	{
		this.targetPort = targetPort;
	}

	public void setWriteCommunity(String writeCommunity)
	{
		this.writeCommunity = writeCommunity;
	}

	public void setObjectID(String objectID)
	{
		this.objectID = objectID;
	}

	public void setObjectIDList(String[] objectIDList)
	{
		this.objectIDList = objectIDList;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	public String getErrorString()
	{
		return errorString;
	}

	/** The value of the object ID, or null on an error. */
	public String snmpGet()
	{
		VariableBinding[] vbs = request(PDU.GET, community, new VariableBinding[] { new VariableBinding(oid(objectID)) });
		return vbs == null ? null : vbs[0].getVariable().toString();
	}

	/** Sets the object ID to the string value; gives the value the agent answered, or null on an error. */
	public String snmpSet(String value)
	{
		VariableBinding[] vbs = request(PDU.SET, writeCommunity, new VariableBinding[] { new VariableBinding(oid(objectID), new OctetString(value)) });
		return vbs == null ? null : vbs[0].getVariable().toString();
	}

	/**
	 * Walks the columns of the object ID list side by side: each row holds the next value of every
	 * column, until the first column leaves its subtree. Null when the first request fails.
	 */
	public String[][] snmpGetAllList()
	{
		OID[] roots = new OID[objectIDList.length];
		VariableBinding[] next = new VariableBinding[roots.length];
		for (int i = 0; i < roots.length; i++)
		{
			roots[i] = oid(objectIDList[i]);
			next[i] = new VariableBinding(roots[i]);
		}
		List rows = new ArrayList();
		while (rows.size() < MAX_ROWS)
		{
			VariableBinding[] vbs = request(PDU.GETNEXT, community, next);
			if (vbs == null)
			{
				if (rows.isEmpty() && errorCode != SnmpConstants.SNMP_ERROR_NO_SUCH_NAME)
				{
					return null;
				}
				// a v1 agent ends a walk past its last object with noSuchName
				errorCode = 0;
				errorString = "";
				break;
			}
			if (vbs[0].isException() || !vbs[0].getOid().startsWith(roots[0]) || vbs[0].getOid().compareTo(next[0].getOid()) <= 0)
			{
				break;
			}
			String[] row = new String[vbs.length];
			for (int i = 0; i < vbs.length; i++)
			{
				row[i] = vbs[i].getVariable().toString();
				next[i] = new VariableBinding(vbs[i].getOid());
			}
			rows.add(row);
		}
		return (String[][]) rows.toArray(new String[rows.size()][]);
	}

	private static OID oid(String text)
	{
		return new OID(text.startsWith(".") ? text.substring(1) : text);
	}

	private VariableBinding[] request(int type, String communityName, VariableBinding[] vbs)
	{
		errorCode = 0;
		errorString = "";
		Snmp snmp = null;
		try
		{
			snmp = new Snmp(new DefaultUdpTransportMapping());
			snmp.listen();
			CommunityTarget target = new CommunityTarget(new UdpAddress(java.net.InetAddress.getByName(targetHost), targetPort), new OctetString(communityName));
			target.setVersion(SnmpConstants.version1);
			target.setTimeout(timeout);
			target.setRetries(retries);
			PDU pdu = new PDU();
			pdu.setType(type);
			for (int i = 0; i < vbs.length; i++)
			{
				pdu.add(vbs[i]);
			}
			ResponseEvent event = snmp.send(pdu, target);
			PDU response = event.getResponse();
			if (response == null)
			{
				errorCode = -1;
				errorString = "Request timed out to " + targetHost + ":" + targetPort;
				return null;
			}
			if (response.getErrorStatus() != PDU.noError)
			{
				errorCode = response.getErrorStatus();
				errorString = response.getErrorStatusText();
				return null;
			}
			VariableBinding[] result = response.getVariableBindings().toArray(new VariableBinding[0]);
			if (type != PDU.GETNEXT && result.length > 0 && result[0].isException())
			{
				errorCode = SnmpConstants.SNMP_ERROR_NO_SUCH_NAME;
				errorString = result[0].getOid() + ": " + result[0].getVariable();
				return null;
			}
			return result;
		}
		catch (Exception e)
		{
			logger.log(Level.FINE, "SNMP request to " + targetHost + " failed", e);
			errorCode = -1;
			errorString = String.valueOf(e.getMessage());
			return null;
		}
		finally
		{
			if (snmp != null)
			{
				try
				{
					snmp.close();
				}
				catch (Exception e)
				{
				}
			}
		}
	}
}
