/*
 * Names the MemoryInfo table and its five columns as constants, pairing each column name with a
 * 1-based index in the order listed; the private constructor means the class is never
 * instantiated.
 */
package com.adventnet.helpdesk;

public final class MEMORYINFO
{
	private MEMORYINFO() {}
	public static final String TABLE = "MemoryInfo";
	public static final String WORKSTATIONID = "WORKSTATIONID";
	public static final int WORKSTATIONID_IDX = 1;
	public static final String TOTALMEMORY = "TOTALMEMORY";
	public static final int TOTALMEMORY_IDX = 2;
	public static final String FREEMEMORY = "FREEMEMORY";
	public static final int FREEMEMORY_IDX = 3;
	public static final String VIRTUALMEMORY = "VIRTUALMEMORY";
	public static final int VIRTUALMEMORY_IDX = 4;
	public static final String FREEVIRTUALMEMORY = "FREEVIRTUALMEMORY";
	public static final int FREEVIRTUALMEMORY_IDX = 5;
}
