package com.adventnet.helpdesk;

/**
 * Holds the name constants for Product_ReplyAddress, which maps a product and a category to a
 * sender name and a reply address. SENDER_NAME and REPLY_ADDRESS each hold at most 200 characters,
 * so longer values must be cut or refused before they are stored. Each _IDX value is the 1-based
 * column position.
 */
public final class PRODUCT_REPLYADDRESS {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PRODUCT_REPLYADDRESS() {
	}

	/** <p><code>Product_ReplyAddress</code> is the simplest way to manage information table data using persistence.<br>
	 * 			The <code>Product_ReplyAddress</code> table is used to maintain the reply addresses for product category in the service desk.
	 * 		</p>*/	

	public static final String TABLE = "Product_ReplyAddress";

	/** <p>Id of the product reply address which should be unique</p>*/		
	public static final String PRA_ID = "PRA_ID";

	/** <p> PRA_ID ---> BIGINT(20)</p>*/		
	public static final int PRA_ID_IDX = 1;

	/** <p>Column to store the product id</p>*/		
	public static final String PRODUCT_ID = "PRODUCT_ID";

	/** <p> PRODUCT_ID ---> BIGINT(20)</p>*/		
	public static final int PRODUCT_ID_IDX = 2;

	/** <p>Column to store the category id</p>*/		
	public static final String CATEGORY_ID = "CATEGORY_ID";

	/** <p> CATEGORY_ID ---> BIGINT(20)</p>*/		
	public static final int CATEGORY_ID_IDX = 3;

	/** <p>Column to store the sender name</p>*/		
	public static final String SENDER_NAME = "SENDER_NAME";

	/** <p> SENDER_NAME ---> VARCHAR(200)</p>*/		
	public static final int SENDER_NAME_IDX = 4;

	/** <p>Column to store the reply address</p>*/		
	public static final String REPLY_ADDRESS = "REPLY_ADDRESS";

	/** <p> REPLY_ADDRESS ---> VARCHAR(200)</p>*/		
	public static final int REPLY_ADDRESS_IDX = 5;

}
