package com.adventnet.servicedesk.asset.discovery;

import java.net.InetAddress;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * IPv4 address arithmetic for network discovery (addresses as dotted strings, int[4] or long)
 * and a reachability check of a host.
 */
public class IpUtil
{
	private static Logger logger = Logger.getLogger(IpUtil.class.getName());

	private static final int PING_TIMEOUT = 3000;

	/**
	 * True when the host answers within the timeout: to Java's probe (ICMP echo where allowed,
	 * else TCP, where a refused connection also tells the host is up) or else to the system's
	 * ping command.
	 */
	public boolean ping(String host)
	{
		try
		{
			InetAddress address = InetAddress.getByName(host);
			if(address.isReachable(PING_TIMEOUT))
			{
				return true;
			}
			boolean windows = System.getProperty("os.name").indexOf("Windows") != -1;
			Process p = new ProcessBuilder(windows ? new String[]{"ping", "-n", "1", "-w", String.valueOf(PING_TIMEOUT), address.getHostAddress()}
					: new String[]{"ping", "-c", "1", "-W", String.valueOf(PING_TIMEOUT / 1000), address.getHostAddress()}).redirectErrorStream(true).start();
			while(p.getInputStream().read() != -1)
			{
			}
			return p.waitFor() == 0;
		}
		catch(Exception e)
		{
			logger.log(Level.INFO, "Host {0} is not reachable : {1}", new Object[]{host, e.getMessage()});
			return false;
		}
	}

	/**
	 * The four octets of a dotted IPv4 address, or null when it is not one.
	 */
	public static int[] getAddrArray(String addr)
	{
		if(addr == null)
		{
			return null;
		}
		String[] parts = addr.trim().split("\\.", -1);
		if(parts.length != 4)
		{
			return null;
		}
		int[] octets = new int[4];
		try
		{
			for(int i = 0; i < 4; i++)
			{
				octets[i] = Integer.parseInt(parts[i]);
				if(octets[i] < 0 || octets[i] > 255)
				{
					return null;
				}
			}
		}
		catch(NumberFormatException nfe)
		{
			return null;
		}
		return octets;
	}

	public static long getAddrLong(String addr)
	{
		int[] octets = getAddrArray(addr);
		if(octets == null)
		{
			throw new IllegalArgumentException("Not a valid IP address : " + addr);
		}
		return ((long) octets[0] << 24) | (octets[1] << 16) | (octets[2] << 8) | octets[3];
	}

	public static String convertAddr(long addr)
	{
		return ((addr >> 24) & 0xff) + "." + ((addr >> 16) & 0xff) + "." + ((addr >> 8) & 0xff) + "." + (addr & 0xff);
	}

	/**
	 * The class A, B or C mask of the address (255.0.0.0, 255.255.0.0, 255.255.255.0).
	 */
	public static String getDefaultNetMask(String addr)
	{
		int first = (int) (getAddrLong(addr) >> 24);
		if(first < 128)
		{
			return "255.0.0.0";
		}
		if(first < 192)
		{
			return "255.255.0.0";
		}
		return "255.255.255.0";
	}

	/**
	 * Number of addresses in the network of the mask, network and broadcast address included
	 * (256 for 255.255.255.0).
	 */
	public static long getNumIPs(String addr, String netMask)
	{
		return (~getAddrLong(netMask) & 0xffffffffL) + 1;
	}

	public static String getNetAddr(String addr, String netMask)
	{
		return convertAddr(getAddrLong(addr) & getAddrLong(netMask));
	}
}
