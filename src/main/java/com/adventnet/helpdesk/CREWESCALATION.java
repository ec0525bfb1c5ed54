package com.adventnet.helpdesk;

/**
 * Names the CrewEscalation table: TECHNICIANID at 1 and ESC_TO at 2.
 */
public final class CREWESCALATION 
{
	private CREWESCALATION()
	{
	}
	public static final String TABLE = "CrewEscalation";


	/*
	* Structure for TECHNICIANID column of CrewEscalation table
	*/
	public static final String TECHNICIANID = "TECHNICIANID";
	public static final int TECHNICIANID_IDX = 1;

	/*
	* Structure for ESC_TO column of CrewEscalation table
	*/
	public static final String ESC_TO = "ESC_TO";
	public static final int ESC_TO_IDX = 2;

}
