/*
 * Names the UsbInfo table and its three columns, USBID, WORKSTATIONID and USBNAME, at positions 1
 * to 3 in that order, as static constants only.
 */
package com.adventnet.helpdesk;

public final class USBINFO 
{

	private USBINFO(){}

	public static final String TABLE = "UsbInfo";
	public static final java.lang.String USBID = "USBID"; 
	public static final int USBID_IDX = 1; 
	public static final java.lang.String WORKSTATIONID = "WORKSTATIONID"; 
	public static final int WORKSTATIONID_IDX = 2; 
	public static final java.lang.String USBNAME = "USBNAME"; 
	public static final int USBNAME_IDX = 3; 
}
