package com.adventnet.helpdesk;

/**
 * Column constants for SoftwareType, whose SOFTWARETYPEID is also carried by SoftwareList. The
 * positions run 1 to 3.
 */
public final class SOFTWARETYPE {

 /**
  * Never instantiated; the class holds only constants.
  */
 private SOFTWARETYPE()
 {
 }

 /**
  * Exact table name to pass wherever a table is named.
  */
 public static final String TABLE = "SoftwareType";

 /*
 * The index position of the column SOFTWARETYPEID in the table.
 */
 public static final int SOFTWARETYPEID_IDX = 1;

 /**
              * <p> Specifies the id of the software type.</p>
              */
 public static final String SOFTWARETYPEID= "SOFTWARETYPEID";

 /*
 * The index position of the column SOFTWARETYPE in the table.
 */
 public static final int SOFTWARETYPE_IDX = 2;

 /**
              * <p> Specifies the name of the software type.</p>
              */
 public static final String SOFTWARETYPE= "SOFTWARETYPE";

 /*
 * The index position of the column DESCRIPTION in the table.
 */
 public static final int DESCRIPTION_IDX = 3;

 /******* TABLE : SOFTWARETYPE *******/

 /**
              * <p> Specifies the description of the software type.</p>
              */
 public static final String DESCRIPTION= "DESCRIPTION";

 /******* TABLE : SOFTWARETYPE *******/

}
