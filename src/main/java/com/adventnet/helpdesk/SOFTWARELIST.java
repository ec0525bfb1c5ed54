package com.adventnet.helpdesk;

/**
 * Column constants for the SoftwareList table. Each *_IDX value is the 1-based position of its
 * column, running 1 to 10 in declaration order. Each name string must match the table definition
 * exactly. Both are compile-time constants, so callers keep a copy of the value and must be
 * recompiled when one changes.
 */
public final class SOFTWARELIST {

 /**
  * Private and empty so the class holds only constants and is never instantiated.
  */
 private SOFTWARELIST()
 {
 }

 /**
  * Table names are mixed case while the class and column names are upper case. Lookups must use
  * this exact string.
  */
 public static final String TABLE = "SoftwareList";

 /*
 * The index position of the column SOFTWAREID in the table.
 */
 public static final int SOFTWAREID_IDX = 1;

 /**
              * <p> Specifies the software identity.</p>
              */
 public static final String SOFTWAREID= "SOFTWAREID";

 /*
 * The index position of the column SOFTWARENAME in the table.
 */
 public static final int SOFTWARENAME_IDX = 2;

 /**
              * <p> Specifies the name of the software.</p>
              */
 public static final String SOFTWARENAME= "SOFTWARENAME";

 /*
 * The index position of the column FILEVENDOR in the table.
 */
 public static final int FILEVENDOR_IDX = 3;

 /**
              * <p> Specifies the manufacturer of the software .</p>
              */
 public static final String FILEVENDOR= "FILEVENDOR";

 /*
 * The index position of the column FILEVERSION in the table.
 */
 public static final int FILEVERSION_IDX = 4;

 /**
              * <p> Specifies the version of the software .</p>
              */
 public static final String FILEVERSION= "FILEVERSION";

 /*
 * The index position of the column PRODUCTNAME in the table.
 */
 public static final int PRODUCTNAME_IDX = 5;

 /**
              * <p> Specifies the name of the product .</p>
              */
 public static final String PRODUCTNAME= "PRODUCTNAME";

 /*
 * The index position of the column PRODUCTVERSION in the table.
 */
 public static final int PRODUCTVERSION_IDX = 6;

 /**
              * <p> Specifies the version of the product .</p>
              */
 public static final String PRODUCTVERSION= "PRODUCTVERSION";

 /*
 * The index position of the column COMPANYNAME in the table.
 */
 public static final int COMPANYNAME_IDX = 7;

 /**
              * <p> Specifies the name of the company to whom the is sold.</p>
              */
 public static final String COMPANYNAME= "COMPANYNAME";

 /*
 * The index position of the column SOFTWARETYPEID in the table.
 */
 public static final int SOFTWARETYPEID_IDX = 8;

 /**
              * <p> Specifies the id of the software type.</p>
              */
 public static final String SOFTWARETYPEID= "SOFTWARETYPEID";

 /*
 * The index position of the column CURRENTLYMETERED in the table.
 */
 public static final int CURRENTLYMETERED_IDX = 9;

 /**
              * <p> Specifies if the software is currenty metered.</p>
              */
 public static final String CURRENTLYMETERED= "CURRENTLYMETERED";

 /*
 * The index position of the column DESCRIPTION in the table.
 */
 public static final int DESCRIPTION_IDX = 10;

 /******* TABLE : SOFTWARELIST *******/

 /**
              * <p> Specifies the description of the software.</p>
              */
 public static final String DESCRIPTION= "DESCRIPTION";

 /******* TABLE : SOFTWARELIST *******/

}
