/*
 * Constant names for the MultiMediaInfo table and its seven columns, each paired with a 1-based
 * index in declaration order.
 */
package com.adventnet.helpdesk;

public final class MULTIMEDIAINFO
{
	private MULTIMEDIAINFO() {}
	public static final String TABLE = "MultiMediaInfo";
	public static final String MULTIMEDIAID = "MULTIMEDIAID";
	public static final int MULTIMEDIAID_IDX = 1;
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 2;
	/**
	 * Each constant's value is the literal column name, letter for letter, so renaming a constant
	 * here does not change which column it points to.
	 */
	public static final String VIDOECARDNAME = "VIDOECARDNAME";
	public static final int VIDOECARDNAME_IDX = 3;
	public static final String VIDEOCARDMEMORY = "VIDEOCARDMEMORY";
	public static final int VIDEOCARDMEMORY_IDX = 4;
	public static final String VIDOECARDCHIPSET = "VIDOECARDCHIPSET";
	public static final int VIDOECARDCHIPSET_IDX = 5;
	public static final String VIDEOCARDBIOSVERSION = "VIDEOCARDBIOSVERSION";
	public static final int VIDEOCARDBIOSVERSION_IDX = 6;
	public static final String VIDOECARDBIOSDATE = "VIDOECARDBIOSDATE";
	public static final int VIDOECARDBIOSDATE_IDX = 7;
}
