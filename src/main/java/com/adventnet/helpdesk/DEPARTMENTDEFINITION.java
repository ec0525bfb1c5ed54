/*
 * Names the DepartmentDefinition table and its eight columns as string constants, each paired with
 * an int position from 1 to 8 following declaration order; the private constructor keeps the class
 * constant-only.
 */
package com.adventnet.helpdesk;

public final class DEPARTMENTDEFINITION {
	private DEPARTMENTDEFINITION() {
		
	}

    public static final String TABLE = "DepartmentDefinition";
    public static final String DEPTID = "DEPTID";
    public static final int DEPTID_IDX = 1;
    public static final String DEPTNAME = "DEPTNAME";
    public static final int DEPTNAME_IDX = 2;
    public static final String DEPTHEADID = "DEPTHEADID";
    public static final int DEPTHEADID_IDX = 3;
    public static final String PHONENO = "PHONENO";
    public static final int PHONENO_IDX = 4;
    public static final String FAX = "FAX";
    public static final int FAX_IDX = 5;
    public static final String LOCATIONID = "LOCATIONID";
    public static final int LOCATIONID_IDX = 6;
    public static final String DEPTDESC = "DEPTDESC";
    public static final int DEPTDESC_IDX = 7;
    public static final String ISDELETED = "ISDELETED";
    /**
     * ISDELETED_IDX is 8, the last position, equal to the number of columns named.
     */
    public static final int ISDELETED_IDX = 8;

}
