package com.adventnet.helpdesk;

/**
 * Column constants for SubCategoryDefinition, with positions 1 to 5. ISDELETED defaults to false
 * and is checked to be true or false. Both index constants are declared before their name strings.
 */
public final class SUBCATEGORYDEFINITION {

 /**
  * Never instantiated.
  */
 private SUBCATEGORYDEFINITION()
 {
 }

 /**
  * Exact table name string.
  */
 public static final String TABLE = "SubCategoryDefinition";

 /*
 * The index position of the column SUBCATEGORYID in the table.
 */
 public static final int SUBCATEGORYID_IDX = 1;

 /**
              * <p> Specifies the subcategory id of the subcategory of the order.</p>
              */
 public static final String SUBCATEGORYID= "SUBCATEGORYID";

 /*
 * The index position of the column CATEGORYID in the table.
 */
 public static final int CATEGORYID_IDX = 2;

 /**
              * <p> Specifies the id of the category.</p>
              */
 public static final String CATEGORYID= "CATEGORYID";

 /*
 * The index position of the column NAME in the table.
 */
 public static final int NAME_IDX = 3;

 /**
              * <p> Specifies the name of the subcategory.</p>
              */
 public static final String NAME= "NAME";

 /*
 * The index position of the column DESCRIPTION in the table.
 */
 public static final int DESCRIPTION_IDX = 4;

 /*
 * The index position of the column ISDELETED in the table.
 */
 public static final int ISDELETED_IDX = 5;

 /******* TABLE : SUBCATEGORYDEFINITION *******/

 /**
              * <p> Specifies the description of the subcategory.</p>
              */
 public static final String DESCRIPTION= "DESCRIPTION";

 /******* TABLE : SUBCATEGORYDEFINITION *******/

 /**
              * <p> Specifies if the subcategory has been deleted.</p>
              * @defaultValue false
              * @check in (true,false)
              */
 public static final String ISDELETED= "ISDELETED";

 /******* TABLE : SUBCATEGORYDEFINITION *******/

}
