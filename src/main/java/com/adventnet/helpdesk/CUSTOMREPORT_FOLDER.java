/*
 * Names the CustomReport_Folder table and its four columns, each with a position from 1 to 4 in
 * declaration order; the class is never instantiated.
 */
package com.adventnet.helpdesk;

public final class CUSTOMREPORT_FOLDER {
	private CUSTOMREPORT_FOLDER() {
		
	}

    public static final String TABLE = "CustomReport_Folder";
    public static final String FOLDER_ID = "FOLDER_ID";
    public static final int FOLDER_ID_IDX = 1;
    public static final String FOLDER_NAME = "FOLDER_NAME";
    public static final int FOLDER_NAME_IDX = 2;
    public static final String FOLDER_DESC = "FOLDER_DESC";
    public static final int FOLDER_DESC_IDX = 3;
    public static final String OWNERID = "OWNERID";
    public static final int OWNERID_IDX = 4;

}
