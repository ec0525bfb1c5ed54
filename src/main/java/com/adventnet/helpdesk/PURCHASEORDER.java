package com.adventnet.helpdesk;

/**
 * Holds the name constants for PurchaseOrder. REQUESTERID refers to the aaauser table. VENDORID,
 * CATEGORYID and STATUSID are INTEGER, so the referenced ids must fit in 32 bits even though
 * PurchaseCategory uses BIGINT. The order, required and received dates are BIGINT. The price
 * columns are DOUBLE, so sums can carry rounding error; for example, 0.1 plus 0.2 does not give
 * exactly 0.3. ISPURCHASE is 0 by default and 1 once purchased. INCLUDESHIPPING is a TINYINT(1)
 * flag. TERMS and SIGNAUTHORITY are the same column names used in PurchaseConfigValue. Each _IDX
 * value is the 1-based column position and must stay in step with the table definition.
 */
public final class PURCHASEORDER {

	/**
	 * Private, so that no instance of this constants class is ever made.
	 */
	private PURCHASEORDER() {
	}

	/** <p><code>PurchaseOrder</code> is the simplest way to manage purchase order table data using persistence.<br>
	 * 			The <code>PurchaseOrder</code> table is used to maintain the details available in the document purchase order in the servicedesk.
	 * 		</p>*/	

	public static final String TABLE = "PurchaseOrder";

	/** <p>Id of the purchaseorder entity . column is populated from the sequence table with the name PurchaseOrderId</p>*/		
	public static final String PURCHASEORDERID = "PURCHASEORDERID";

	/** <p> PURCHASEORDERID ---> BIGINT</p>*/		
	public static final int PURCHASEORDERID_IDX = 1;

	/** <p>The id of the person who has requested to create this purchase order. It will be a foreign key reference to the aaauser table</p>*/		
	public static final String REQUESTERID = "REQUESTERID";

	/** <p> REQUESTERID ---> BIGINT</p>*/		
	public static final int REQUESTERID_IDX = 2;

	/** <p>The id of the vendor entity associated with this purchase order</p>*/		
	public static final String VENDORID = "VENDORID";

	/** <p> VENDORID ---> INTEGER</p>*/		
	public static final int VENDORID_IDX = 3;

	/** <p>Id of the purchasecategory entity to which the purchaseorder belongs</p>*/		
	public static final String CATEGORYID = "CATEGORYID";

	/** <p> CATEGORYID ---> INTEGER</p>*/		
	public static final int CATEGORYID_IDX = 4;

	/** <p>Id of the postatus entity which defines the current status of the purchase order</p>*/		
	public static final String STATUSID = "STATUSID";

	/** <p> STATUSID ---> INTEGER</p>*/		
	public static final int STATUSID_IDX = 5;

	/** <p>The date on which the purchase order is created</p>*/		
	public static final String DATEORDERED = "DATEORDERED";

	/** <p> DATEORDERED ---> BIGINT</p>*/		
	public static final int DATEORDERED_IDX = 6;

	/** <p>The date on which the purchased items are required</p>*/		
	public static final String DATEREQUIRED = "DATEREQUIRED";

	/** <p> DATEREQUIRED ---> BIGINT</p>*/		
	public static final int DATEREQUIRED_IDX = 7;

	/** <p>the date on which the purchased item received</p>*/		
	public static final String DATERECEIVED = "DATERECEIVED";

	/** <p> DATERECEIVED ---> BIGINT</p>*/		
	public static final int DATERECEIVED_IDX = 8;

	/** <p>The shipping price of the order</p>*/		
	public static final String SHIPPINGPRICE = "SHIPPINGPRICE";

	/** <p> SHIPPINGPRICE ---> DOUBLE</p>*/		
	public static final int SHIPPINGPRICE_IDX = 9;

	/** <p>the sales tax for this purchase order</p>*/		
	public static final String SALESTAX = "SALESTAX";

	/** <p> SALESTAX ---> DOUBLE</p>*/		
	public static final int SALESTAX_IDX = 10;

	/** <p>Any Price adjustments if necessary</p>*/		
	public static final String PRICEADJUST = "PRICEADJUST";

	/** <p> PRICEADJUST ---> DOUBLE</p>*/		
	public static final int PRICEADJUST_IDX = 11;

	/** <p>The price for this purchase enatity</p>*/		
	public static final String TOTALPRICE = "TOTALPRICE";

	/** <p> TOTALPRICE ---> DOUBLE</p>*/		
	public static final int TOTALPRICE_IDX = 12;

	/** <p>the payment terms for this purchase order</p>*/		
	public static final String PAYMENTTERMS = "PAYMENTTERMS";

	/** <p> PAYMENTTERMS ---> VARCHAR</p>*/		
	public static final int PAYMENTTERMS_IDX = 13;

	/** <p>the shipping information related to this purchase order</p>*/		
	public static final String SHIPPINGINFO = "SHIPPINGINFO";

	/** <p> SHIPPINGINFO ---> VARCHAR</p>*/		
	public static final int SHIPPINGINFO_IDX = 14;

	/** <p>Any comments that may be added while creatinf purchaseorder entity</p>*/		
	public static final String COMMENTS = "COMMENTS";

	/** <p> COMMENTS ---> VARCHAR</p>*/		
	public static final int COMMENTS_IDX = 15;

	/** <p>The address for shipment of purchased items mentioned in this document</p>*/		
	public static final String SHIPTO = "SHIPTO";

	/** <p> SHIPTO ---> VARCHAR</p>*/		
	public static final int SHIPTO_IDX = 16;

	/** <p>the address for billing details mentioned in this document</p>*/		
	public static final String BILLTO = "BILLTO";

	/** <p> BILLTO ---> VARCHAR</p>*/		
	public static final int BILLTO_IDX = 17;

	/** <p>To check if this is a purchase Order,
	 * Default value is 0 which means not purchased
	 * Purchased value is 1</p>*/		
	public static final String ISPURCHASE = "ISPURCHASE";

	/** <p> ISPURCHASE ---> TINYINT(1)</p>*/		
	public static final int ISPURCHASE_IDX = 18;

	/** <p>To add this value of the purchase order manully</p>*/		
	public static final String POCUSTOMID = "POCUSTOMID";

	/** <p> POCUSTOMID ---> VARCHAR</p>*/		
	public static final int POCUSTOMID_IDX = 19;

	/** <p>Column to store the purchase order name</p>*/		
	public static final String PONAME = "PONAME";

	/** <p> PONAME ---> VARCHAR</p>*/		
	public static final int PONAME_IDX = 20;

	/** <p>Column to maintain purchase order.</p>*/		
	public static final String INCLUDESHIPPING = "INCLUDESHIPPING";

	/** <p> INCLUDESHIPPING ---> TINYINT(1)</p>*/		
	public static final int INCLUDESHIPPING_IDX = 21;

	/** <p>UDF column to store terms for the purchase order.</p>*/		
	public static final String TERMS = "TERMS";

	/** <p> TERMS ---> VARCHAR</p>*/		
	public static final int TERMS_IDX = 22;

	/** <p>UDF column to store the sign authority for the purchase order.</p>*/		
	public static final String SIGNAUTHORITY = "SIGNAUTHORITY";

	/** <p> SIGNAUTHORITY ---> VARCHAR</p>*/		
	public static final int SIGNAUTHORITY_IDX = 23;

}
