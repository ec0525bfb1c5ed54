/*
 * Answers SNMP requests from a TreeMap of OIDs to string values. The constructor binds a UDP
 * socket on all interfaces, registers the agent as its own responder and starts listening. put
 * fills the map, and processPdu answers each incoming PDU by rewriting a copy of it. close
 * releases the socket.
 */
package host;

import java.util.Map;
import java.util.TreeMap;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A workstation agent on this machine for the scan tests: answers SNMP v1 GET and GETNEXT on the
 * UDP port given from the objects put in it, and noSuchName past them.
 */
public class InventoryAgent implements CommandResponder
{
	/**
	 * Kept sorted by OID so that a GETNEXT can take the next object in order with higherEntry.
	 */
	private final TreeMap objects = new TreeMap();
	private final Snmp snmp;

	public InventoryAgent(int port) throws Exception
	{
		snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("0.0.0.0/" + port)));
		snmp.addCommandResponder(this);
		snmp.listen();
	}

	public InventoryAgent put(String oid, String value)
	{
		// The first character of the string is dropped, so ".1.3.6.1" becomes OID 1.3.6.1.
		objects.put(new OID(oid.substring(1)), new OctetString(value));
		return this;
	}

	public void close() throws Exception
	{
		snmp.close();
	}

	public void processPdu(CommandResponderEvent event)
	{
		PDU request = event.getPDU();
		PDU response = (PDU) request.clone();
		response.setType(PDU.RESPONSE);
		for (int i = 0; i < response.size(); i++)
		{
			VariableBinding vb = response.get(i);
			// Suppose the map holds 1.3.6.1.2 and 1.3.6.1.5. A GETNEXT for 1.3.6.1.2 takes the
			// first key strictly after it and answers 1.3.6.1.5. A GET for 1.3.6.1.3 takes the
			// first key at or after it, 1.3.6.1.5, which is not equal, so the next test fails it.
			Map.Entry found = request.getType() == PDU.GETNEXT ? objects.higherEntry(vb.getOid()) : objects.ceilingEntry(vb.getOid());
			if (found == null || request.getType() != PDU.GETNEXT && !found.getKey().equals(vb.getOid()))
			{
				response.setErrorStatus(PDU.noSuchName);
				// The error index counts bindings from 1. The break leaves any later bindings as
				// they were copied from the request.
				response.setErrorIndex(i + 1);
				break;
			}
			vb.setOid((OID) found.getKey());
			vb.setVariable((OctetString) found.getValue());
		}
		try
		{
			// The response reuses the request's processing model, security settings and state
			// reference, so it goes back to the sender as the answer to that request.
			event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(), event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(), event.getStateReference(), new StatusInformation());
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e);
		}
		event.setProcessed(true);
	}
}
