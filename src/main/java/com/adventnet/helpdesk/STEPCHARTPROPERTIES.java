package com.adventnet.helpdesk;

/**
 * Column constants for StepChartProperties, with positions 1 to 6. REPORTID is the primary key and
 * references StepChartPropertiesDefn. The column name STEPYCOUNTCOULMN is spelled as shown and
 * must be used exactly as written.
 */
public final class STEPCHARTPROPERTIES {

 /**
  * Never instantiated.
  */
 private STEPCHARTPROPERTIES()
 {
 }

 /**
  * Table name as the schema spells it.
  */
 public static final String TABLE = "StepChartProperties";

 /*
 * The index position of the column REPORTID in the table.
 */
 public static final int REPORTID_IDX = 1;

 /**
 * <p>This data type is to store ReportID for the Step Chart properties.</p>	
 * @primary
 * @foreignkey StepChartPropertiesDefn REPORTID
 */
 public static final String REPORTID= "REPORTID";

 /*
 * The index position of the column STEPXGROUP1 in the table.
 */
 public static final int STEPXGROUP1_IDX = 2;

 /**
 * <p>This data type is to store group1 column values of X-axis for the bar chart.</p>	
 */
 public static final String STEPXGROUP1= "STEPXGROUP1";

 /*
 * The index position of the column STEPXGROUP2 in the table.
 */
 public static final int STEPXGROUP2_IDX = 3;

 /**
 * <p>This data type is to store group2 column values of X-axis for the bar chart.</p>	
 */
 public static final String STEPXGROUP2= "STEPXGROUP2";

 /*
 * The index position of the column STEPYCOUNTCOULMN in the table.
 */
 public static final int STEPYCOUNTCOULMN_IDX = 4;

 /**
 * <p>This data type is to store count column values of Y-axis for the bar chart.</p>	
 */
 public static final String STEPYCOUNTCOULMN= "STEPYCOUNTCOULMN";

 /*
 * The index position of the column STEPYTARGETFROM in the table.
 */
 public static final int STEPYTARGETFROM_IDX = 5;

 /**
 * <p>This data type is to store column values of Y-axis for bar chart.</p>	
 */
 public static final String STEPYTARGETFROM= "STEPYTARGETFROM";

 /*
 * The index position of the column STEPYTARGETTO in the table.
 */
 public static final int STEPYTARGETTO_IDX = 6;

 /******* TABLE : STEPCHARTPROPERTIES *******/

 public static final String STEPYTARGETTO= "STEPYTARGETTO";

 /******* TABLE : STEPCHARTPROPERTIES *******/

}
