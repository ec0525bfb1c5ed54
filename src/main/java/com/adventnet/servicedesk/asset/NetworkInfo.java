/*
 * Mutable record of one network interface. Scalar fields such as name, MAC address, host, domain
 * and DHCP state are replaced by their setters. IP addresses, DNS servers, gateways and subnets
 * collect in lists, because their set methods append rather than replace. A caller builds the
 * record with repeated set calls and reads it back through getters or as one summary line from
 * toString. Every value is kept as a string, including the DHCP flag and times.
 */
package com.adventnet.servicedesk.asset;

import java.util.ArrayList;

public class NetworkInfo
{
	private String name;
	private String macAddress;
	private String index;
	private String host;
	private String domain;
	private String dhcpEnabled;
	private String dhcpObtained;
	private String dhcpExpiry;
	private String dhcpServer;

	public void setName(String nameArg)
	{
		this.name=nameArg;
	}

	public String getName()
	{
		return this.name;
	}

	public void setMacAddress(String macAddressArg)
	{
		this.macAddress=macAddressArg;
	}

	public String getMacAddress()
	{
		return this.macAddress;
	}

	public void setIndex(String indexArg)
	{
		this.index=indexArg;
	}

	public String getIndex()
	{
		return this.index;
	}

	public void setHost(String hostArg)
	{
		this.host=hostArg;
	}

	public String getHost()
	{
		return this.host;
	}

	public void setDomain(String domainArg)
	{
		this.domain=domainArg;
	}

	public String getDomain()
	{
		return this.domain;
	}

	public void setDhcpEnabled(String dhcpEnabledArg)
	{
		this.dhcpEnabled=dhcpEnabledArg;
	}

	public String getDhcpEnabled()
	{
		return this.dhcpEnabled;
	}

	public void setDhcpObtained(String dhcpObtainedArg)
	{
		this.dhcpObtained=dhcpObtainedArg;
	}

	public String getDhcpObtained()
	{
		return this.dhcpObtained;
	}

	public void setDhcpExpiry(String dhcpExpiryArg)
	{
		this.dhcpExpiry=dhcpExpiryArg;
	}

	public String getDhcpExpiry()
	{
		return this.dhcpExpiry;
	}

	public void setDhcpServer(String dhcpServerArg)
	{
		this.dhcpServer=dhcpServerArg;
	}

	public String getDhcpServer()
	{
		return this.dhcpServer;
	}

	/**
	 * Starts empty and is never reassigned, so it is never null. setIpAddress appends, so calling
	 * it twice with the same address stores a duplicate.
	 */
	private ArrayList ipAddress=new ArrayList();
	public void setIpAddress(String ipAddressArg)
	{
		ipAddress.add(ipAddressArg);
	}
	/**
	 * Returns the list held in this object, not a copy, so changes the caller makes also show up
	 * here and in toString.
	 */
	public ArrayList getIpAddress()
	{
		return ipAddress;
	}
	private ArrayList dnsServer=new ArrayList();
	public void setDnsServer(String dnsServerArg)
	{
		dnsServer.add(dnsServerArg);
	}
	public ArrayList getDnsServer()
	{
		return dnsServer;
	}
	private ArrayList gateway=new ArrayList();
	public void setGateway(String gatewayArg)
	{
		gateway.add(gatewayArg);
	}
	public ArrayList getGateway()
	{
		return gateway;
	}
	private ArrayList subnet=new ArrayList();
	public void setSubnet(String subnetArg)
	{
		subnet.add(subnetArg);
	}
	public ArrayList getSubnet()
	{
		return subnet;
	}
	public String toString()
	{
		StringBuffer sb=new StringBuffer();
		// A scalar field that was never set prints as the text null, because StringBuffer appends
		// a null String as "null". index and dhcpServer are left out of the summary.
		sb.append("NIC name :").append(this.name).append(", MAC Address :").append(this.macAddress)
			.append(", Host :").append(this.host).append(", Domain :").append(this.domain)
			.append(", Dhcp Enabled :").append(this.dhcpEnabled).append(", Dhcp Obtained :")
			.append(this.dhcpObtained).append(", Dhcp Expiry :").append(this.dhcpExpiry);
		sb.append(", IpAddress :");
		// Each entry is followed by a comma: addresses a and b give "a,b," before ", DnsServer :".
		// An empty list prints "-" instead.
		if(this.ipAddress != null && this.ipAddress.size() != 0)
		{
			for(int i=0; i < this.ipAddress.size(); i++)
				{
					sb.append((String)this.ipAddress.get(i)).append(",");
				}
		}
		else
			sb.append("-");
		sb.append(", DnsServer :");
		if(this.dnsServer != null && this.dnsServer.size() != 0)
		{
			for(int i=0; i < this.dnsServer.size(); i++)
				{
					sb.append((String)this.dnsServer.get(i)).append(",");
				}
		}
		else
			sb.append("-");
		sb.append(", Gateway :");
		if(this.gateway != null && this.gateway.size() != 0)
		{
			for(int i=0; i < this.gateway.size(); i++)
				{
					sb.append((String)this.gateway.get(i)).append(",");
				}
		}
		else
			sb.append("-");
		sb.append(", Subnet :");
		if(this.subnet != null && this.subnet.size() != 0)
		{
			for(int i=0; i < this.subnet.size(); i++)
				{
					sb.append((String)this.subnet.get(i)).append(",");
				}
		}
		else
			sb.append("-");
		
		return sb.toString();
	}
}
