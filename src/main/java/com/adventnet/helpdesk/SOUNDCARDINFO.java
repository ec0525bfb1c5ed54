package com.adventnet.helpdesk;

/**
 * Column constants for SoundCardInfo, keyed by WORKSTATIONID (1) with SOUNDCARDNAME at 2.
 */
public final class SOUNDCARDINFO {

 /**
  * Holds constants only.
  */
 private SOUNDCARDINFO()
 {
 }

 /**
  * Table name, inlined into callers at compile time.
  */
 public static final String TABLE = "SoundCardInfo";

 /*
 * The index position of the column WORKSTATIONID in the table.
 */
 public static final int WORKSTATIONID_IDX = 1;

 /**
              * <p> Specifies the workstation identity of the asset.</p>
              */
 public static final String WORKSTATIONID= "WORKSTATIONID";

 /*
 * The index position of the column SOUNDCARDNAME in the table.
 */
 public static final int SOUNDCARDNAME_IDX = 2;

 /******* TABLE : SOUNDCARDINFO *******/

 /**
              * <p> Specifies the name of the soundcard the asset has.</p>
              */
 public static final String SOUNDCARDNAME= "SOUNDCARDNAME";

 /******* TABLE : SOUNDCARDINFO *******/

}
