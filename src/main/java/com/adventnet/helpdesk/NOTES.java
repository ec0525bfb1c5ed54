/*
 * Constant names for the Notes table and its six columns, each paired with a 1-based index in the
 * order they are declared.
 */
package com.adventnet.helpdesk;

public final class NOTES
{
	private NOTES() {}
	public static final String TABLE = "Notes";
	public static final String NOTESID = "NOTESID";
	public static final int NOTESID_IDX = 1;
	/**
	 * WORKORDERID and USERID sit at indexes 2 and 3, right after the note's own id.
	 */
	public static final String WORKORDERID = "WORKORDERID";
	public static final int WORKORDERID_IDX = 2;
	public static final String USERID = "USERID";
	public static final int USERID_IDX = 3;
	public static final String NOTESDATE = "NOTESDATE";
	public static final int NOTESDATE_IDX = 4;
	public static final String NOTESTEXT = "NOTESTEXT";
	public static final int NOTESTEXT_IDX = 5;
	public static final String ISPUBLIC = "ISPUBLIC";
	public static final int ISPUBLIC_IDX = 6;
}
