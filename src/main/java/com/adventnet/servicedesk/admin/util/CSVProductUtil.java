/*
 * Imports customer-product sales records from a CSV stream. importCSVData reads the header line
 * and then each data row, mapping cells to a product type, a product, a customer and a sale
 * through column indexes taken from ConfirmProductImportForm. For each row it looks up or adds the
 * product type, then adds or saves the product, adds the customer if new, and finally saves or
 * updates the customer-product relation. Each step feeds the id it obtains into the next step's
 * form. parseValue normalises int, float and date cells, and the print helpers log the forms to
 * standard output.
 */
package com.adventnet.servicedesk.admin.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.customer.form.CustomersForm;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.product.util.ProductUtil;
import com.adventnet.servicedesk.setup.form.AssociateCustProductForm;
import com.adventnet.servicedesk.setup.form.ConfirmProductImportForm;
import com.adventnet.servicedesk.setup.form.ProductDefForm;
import com.adventnet.servicedesk.setup.form.SetUpCommonForm;
import com.adventnet.servicedesk.util.CSVReader;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.EOFException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds no per-import state: the only field is the shared instance, and every counter and form
 * lives in local variables of importCSVData.
 */
public class CSVProductUtil {

	/**
	 * Shared instance, created lazily by getInstance.
	 */
	private static CSVProductUtil csvProductUtil = null;

	/**
	 * Creates the instance on the first call and returns the same object on later calls.
	 */
	public static CSVProductUtil getInstance() throws Exception {
		if (csvProductUtil == null) {
			csvProductUtil = new CSVProductUtil();
		}
		return csvProductUtil;
	}

	/**
	 * Reads only the first CSV line, normally the header row, and returns its fields in order. The
	 * stream is wrapped with the platform default charset, unlike importCSVData, which takes an
	 * explicit encoding. The reader is closed before returning.
	 */
	public Vector getHeadersFromCSV(InputStream stream) throws Exception {
		CSVReader reader = new CSVReader(new InputStreamReader(stream));
		Vector headers = new Vector();
		headers.addAll(reader.getAllFieldsInLine());
		reader.close();
		return headers;
	}

	/**
	 * Returns a Hashtable whose values are decimal strings under TOTAL, ADDED, FAILED, UPDATED,
	 * INSUFFICIENT, NAME_UNAVAILABLE and UNKNOWN_ERROR. The map is filled only when the reader
	 * signals EOFException, so an exception that escapes the row loop propagates to the caller
	 * instead of returning counts.
	 */
	public Hashtable importCSVData(InputStream stream, ConfirmProductImportForm cif, String fileEnc) throws Exception {
		Hashtable addition_details = new Hashtable();
		System.out.println("Inside the CSVPRODUCT Utilll");
		int totalEntries = 0;
		int addSuccess = 0;
		int updateSuccess = 0;
		int addFailure = 0;
		int insufficient = 0;
		int caddSuccess = 0;
		int cupdateSuccess = 0;
		int caddFailure = 0;
		int cinsufficient = 0;
		int nameUnavailable = 0;
		int productUnavailable = 0;
		int productTypeUnavailable = 0;
		int accountTypeUnavailable = 0;
		int duplicateLoginName = 0;
		int unknownError = 0;

		// fileEnc must name a charset the JVM supports; otherwise the InputStreamReader
		// constructor throws before any row is read.
		CSVReader reader = new CSVReader(new InputStreamReader(stream, fileEnc));
		// The form carries zero-based column positions as strings, and each of these must be
		// numeric or parseInt throws and the import stops. Example: getCustName() "0" and
		// getProduct() "1" mean cell 0 is the account name and cell 1 the product name.
		int icn = Integer.parseInt(cif.getCustName());
		int iproduct = Integer.parseInt(cif.getProduct());
		int iproductType = Integer.parseInt(cif.getProductType());
		int isaleDate = Integer.parseInt(cif.getSaleDate());
		int iwarrantyYears = Integer.parseInt(cif.getWarrantyYears());
		int iwarrantyMonths = Integer.parseInt(cif.getWarrantyMonths());
		int iunitNum = Integer.parseInt(cif.getUnitNum());
		int iunitPrice = Integer.parseInt(cif.getUnitPrice());
		int idiscount = Integer.parseInt(cif.getDiscount());
		int itaxRate = Integer.parseInt(cif.getTaxRate());
		int inetPrice = Integer.parseInt(cif.getNetPrice());
		String dateForm = cif.getDateForm();
		// -2 marks a user-defined field that has no CSV column. Since the cell index j starts at
		// 0, a -2 entry can never match, and that field stays unset.
		int ciu_c1 = -2, ciu_c2 = -2, ciu_c3 = -2, ciu_c4 = -2, ciu_c5 = -2, ciu_c6 = -2, ciu_c7 = -2, ciu_c8 = -2, ciu_c9 = -2, ciu_c10 = -2, ciu_c11 = -2, ciu_c12 = -2;
		int ciu_l1 = -2, ciu_l2 = -2, ciu_l3 = -2, ciu_l4 = -2;
		int ciu_d1 = -2, ciu_d2 = -2, ciu_d3 = -2, ciu_d4 = -2;
		// Each custom date field has its own input format, while the sale date uses dateForm.
		String cudf_date1_fmt = cif.getCudf_date1_fmt();
		String cudf_date2_fmt = cif.getCudf_date2_fmt();
		String cudf_date3_fmt = cif.getCudf_date3_fmt();
		String cudf_date4_fmt = cif.getCudf_date4_fmt();

		// A null or blank mapping keeps the -2 sentinel; any other text must parse as an integer.
		if (cif.getCudf_char1() != null && !cif.getCudf_char1().equals(""))
			ciu_c1 = Integer.parseInt(cif.getCudf_char1());
		if (cif.getCudf_char2() != null && !cif.getCudf_char2().equals(""))
			ciu_c2 = Integer.parseInt(cif.getCudf_char2());
		if (cif.getCudf_char3() != null && !cif.getCudf_char3().equals(""))
			ciu_c3 = Integer.parseInt(cif.getCudf_char3());
		if (cif.getCudf_char4() != null && !cif.getCudf_char4().equals(""))
			ciu_c4 = Integer.parseInt(cif.getCudf_char4());
		if (cif.getCudf_char5() != null && !cif.getCudf_char5().equals(""))
			ciu_c5 = Integer.parseInt(cif.getCudf_char5());
		if (cif.getCudf_char6() != null && !cif.getCudf_char6().equals(""))
			ciu_c6 = Integer.parseInt(cif.getCudf_char6());
		if (cif.getCudf_char7() != null && !cif.getCudf_char7().equals(""))
			ciu_c7 = Integer.parseInt(cif.getCudf_char7());
		if (cif.getCudf_char8() != null && !cif.getCudf_char8().equals(""))
			ciu_c8 = Integer.parseInt(cif.getCudf_char8());
		if (cif.getCudf_char9() != null && !cif.getCudf_char9().equals(""))
			ciu_c9 = Integer.parseInt(cif.getCudf_char9());
		if (cif.getCudf_char10() != null && !cif.getCudf_char10().equals(""))
			ciu_c10 = Integer.parseInt(cif.getCudf_char10());
		if (cif.getCudf_char11() != null && !cif.getCudf_char11().equals(""))
			ciu_c11 = Integer.parseInt(cif.getCudf_char11());
		if (cif.getCudf_char12() != null && !cif.getCudf_char12().equals(""))
			ciu_c12 = Integer.parseInt(cif.getCudf_char12());
		if (cif.getCudf_long1() != null && !cif.getCudf_long1().equals(""))
			ciu_l1 = Integer.parseInt(cif.getCudf_long1());
		if (cif.getCudf_long2() != null && !cif.getCudf_long2().equals(""))
			ciu_l2 = Integer.parseInt(cif.getCudf_long2());
		if (cif.getCudf_long3() != null && !cif.getCudf_long3().equals(""))
			ciu_l3 = Integer.parseInt(cif.getCudf_long3());
		if (cif.getCudf_long4() != null && !cif.getCudf_long4().equals(""))
			ciu_l4 = Integer.parseInt(cif.getCudf_long4());
		if (cif.getCudf_date1() != null && !cif.getCudf_date1().equals(""))
			ciu_d1 = Integer.parseInt(cif.getCudf_date1());
		if (cif.getCudf_date2() != null && !cif.getCudf_date2().equals(""))
			ciu_d2 = Integer.parseInt(cif.getCudf_date2());
		if (cif.getCudf_date3() != null && !cif.getCudf_date3().equals(""))
			ciu_d3 = Integer.parseInt(cif.getCudf_date3());
		if (cif.getCudf_date4() != null && !cif.getCudf_date4().equals(""))
			ciu_d4 = Integer.parseInt(cif.getCudf_date4());

		Vector headers = new Vector();
		try {
			// Consumes the header line so the loop below starts at the first data row. The headers
			// are used only for the per-cell log. A failure here closes the reader and rethrows.
			headers.addAll(reader.getAllFieldsInLine()); // first line headers
			int i = 1, k = 1, p = 1, q = 1, r = 1;

		} catch (Exception ettn) {
			ettn.printStackTrace();
			reader.close();
			throw ettn;
		}
		// Each pass handles one row; the loop ends only through the EOFException branch.
		while (true) {
			Vector data = null;
			try {
				data = reader.getAllFieldsInLine();

				System.out.println("line: " + totalEntries + " :: " + data);
			} catch (EOFException eof) {
				System.out.println("Inside eof exception");
				reader.close();
				addition_details.put("TOTAL", totalEntries + "");
				addition_details.put("ADDED", addSuccess + "");
				addition_details.put("FAILED", addFailure + "");
				addition_details.put("UPDATED", updateSuccess + "");
				addition_details.put("INSUFFICIENT", insufficient + "");

				addition_details.put("NAME_UNAVAILABLE", nameUnavailable + "");

				addition_details.put("UNKNOWN_ERROR", unknownError + "");

				System.out.println("addition_details :: " + addition_details);
				break;
			} catch (Exception ettn) {
				System.out.println("Inside general exception.  Continuing...");
				ettn.printStackTrace();
				unknownError++;
				addFailure++;
				totalEntries++;
				continue;
			}

			// reading the input
			SetUpCommonForm scf = new SetUpCommonForm();
			// Fresh forms are built per row so no values carry from one row into the next. The
			// description and comment defaults are set because the CSV never supplies them.
			scf.setDescription("No Description");

			ProductDefForm pdf = new ProductDefForm();
			pdf.setDescription("No Description");

			CustomersForm cdf = new CustomersForm();
			cdf.setDescription("No Description");

			AssociateCustProductForm acf = new AssociateCustProductForm();
			acf.setComments("None");

			String firstName = null;
			String lastName = null;
			boolean isCustomerAlreadyAvailable = false;
			boolean isProductAlreadyAvailable = false;
			boolean isProductTypeAlreadyAvailable = false;
			// Every cell index is compared with every mapping, so one cell can feed several
			// fields. Cells past the end of a short row are never visited, which leaves their
			// fields null.
			for (int j = 0; j < data.size(); j++) {
				String strData = (String) data.get(j);
				// Rows with more cells than the header get a null head, which is used only in the
				// log.
				String head = j < headers.size() ? (String) headers.get(j) : null;
				System.out.println("j : " + j + " strData : " + strData + " head : " + head);
				if (j == icn) {
					System.out.println("assigning Account Name  as : " + strData);
					// An empty account name is replaced by "Not Provided" and counted in
					// nameUnavailable. The same applies to the product and product type, so one
					// row can add up to three to that counter.
					if (strData == null || strData.equals("")) {
						System.out.println("Account name is empty.  So adding a dummy entry");
						nameUnavailable++;
						strData = "Not Provided";
					}
					cdf.setCustomerName(strData);
				}
				if (j == iproduct) {
					System.out.println("assigning product name as : " + strData);
					if (strData == null || strData.equals("")) {
						System.out.println("Product name is empty.  So adding a dummy entry");
						nameUnavailable++;
						strData = "Not Provided";
					}
					pdf.setName(strData);
				}

				if (j == iproductType) {
					System.out.println("assigning Product Type as : " + strData);
					if (strData == null || strData.equals("")) {
						System.out.println("ProductType name is empty.  So adding a dummy entry");
						nameUnavailable++;
						strData = "Not Provided";
					}
					scf.setName(strData);
				}
				if (j == isaleDate) {
					// The sale date is reformatted through parseValue with the user's dateForm. An
					// unparseable value yields parseValue's fixed placeholder string rather than
					// null.
					acf.setSoldDate(parseValue(strData, "date", dateForm));
				}
				// Warranty, unit count, prices, discount and tax are passed through as raw text
				// with no validation here.
				if (j == iwarrantyYears) {
					acf.setWarrantyYears(strData);
				}
				if (j == iwarrantyMonths) {
					acf.setWarrantyMonths(strData);
				}
				if (j == iunitNum) {
					acf.setNoOfUnits(strData);
				}
				if (j == iunitPrice) {
					acf.setUnitPrice(strData);
				}
				if (j == idiscount) {
					acf.setDiscount(strData);
				}
				if (j == itaxRate) {
					acf.setTaxRate(strData);
				}
				if (j == inetPrice) {
					acf.setNetPrice(strData);
				}
				// Character custom fields map to non-consecutive UDF slots: the first six go to
				// 3–8 and the rest to 13–18.
				if (j == ciu_c1) {
					acf.setUdfName3(strData);
				}
				if (j == ciu_c2) {
					acf.setUdfName4(strData);
				}
				if (j == ciu_c3) {
					acf.setUdfName5(strData);
				}
				if (j == ciu_c4) {
					acf.setUdfName6(strData);
				}
				if (j == ciu_c5) {
					acf.setUdfName7(strData);
				}
				if (j == ciu_c6) {
					acf.setUdfName8(strData);
				}
				if (j == ciu_c7) {
					acf.setUdfName13(strData);
				}
				if (j == ciu_c8) {
					acf.setUdfName14(strData);
				}
				if (j == ciu_c9) {
					acf.setUdfName15(strData);
				}
				if (j == ciu_c10) {
					acf.setUdfName16(strData);
				}
				if (j == ciu_c11) {
					acf.setUdfName17(strData);
				}
				if (j == ciu_c12) {
					acf.setUdfName18(strData);
				}

				// Long custom fields go through parseValue as "int", so a value such as "12x", or
				// one outside the int range, becomes null rather than failing the row.
				if (j == ciu_l1) {
					acf.setUdfName1(parseValue(strData, "int", null));
				}
				if (j == ciu_l2) {
					acf.setUdfName2(parseValue(strData, "int", null));
				}
				if (j == ciu_l3) {
					acf.setUdfName11(parseValue(strData, "int", null));
				}
				if (j == ciu_l4) {
					acf.setUdfName12(parseValue(strData, "int", null));
				}
				// Date custom fields use the per-field format from the form, and they fill UDF
				// slots 9, 10, 19 and 20.
				if (j == ciu_d1) {
					acf.setUdfName9(parseValue(strData, "date", cudf_date1_fmt));
				}
				if (j == ciu_d2) {
					acf.setUdfName10(parseValue(strData, "date", cudf_date2_fmt));
				}
				if (j == ciu_d3) {
					acf.setUdfName19(parseValue(strData, "date", cudf_date3_fmt));
				}
				if (j == ciu_d4) {
					acf.setUdfName20(parseValue(strData, "date", cudf_date4_fmt));
				}
			}

			// printing all representational data

			printCustomerValues(cdf);
			printProductValues(pdf);
			printSalesValues(acf);
			printProductTypeValues(scf);
			// A placeholder type name gets the current millisecond time appended, so rows with an
			// empty type each create their own type instead of sharing one. A type column that was
			// never reached, for example in a row shorter than the mapped index, gets "Not Mapped"
			// plus the time.
			String prodType = scf.getName();
			if (prodType != null && prodType.equals("Not Provided")) {
				long ptype = System.currentTimeMillis();
				prodType = "Not Provided" + ptype;
				scf.setName(prodType);
			} else if (prodType == null) {
				long mtype = System.currentTimeMillis();
				prodType = "Not Mapped" + mtype;
				scf.setName(prodType);
			}

			Integer prodTypeId = null;
			// Starts as a freshly constructed DataObject and is replaced only if a new product
			// type is added below.
			DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			// Looks up an existing ComponentType by name. A non-null id means the type is reused
			// and no add is attempted.
			if (prodType != null && !prodType.equals("")) {
				Column cl = new Column("ComponentType", "COMPONENTTYPENAME");
				Criteria ct = new Criteria(cl, prodType, 0);
				prodTypeId = (Integer) DBUtilities.getInstance().getResultObject("ComponentType", ct, "COMPONENTTYPEID");
			}
			if (prodTypeId != null) {
				System.out.println("PRODUCTTYPE IS ALREADY AVAILABLE IN DB.  ");
				isProductTypeAlreadyAvailable = true;
			} else {
				System.out.println("PRODUCTTYPE IS NEW.  So ADDING the details");
			}

			if (scf.getName() != null) {
				if (!isProductTypeAlreadyAvailable) {
					try {
						System.out.println("Adding ProductType Details...");
						// A failed add is only logged; the row continues, and the product is then
						// processed without a type id from this step.
						dobj = ProductUtil.getInstance().addProductTypeInfo(scf);
					} catch (Exception ettn) {
						System.out.println("Error when adding.  Continuing");
						ettn.printStackTrace();
					}
				} else if (isProductTypeAlreadyAvailable) {
					System.out.println("The Product Type Id in producttypealready" +prodTypeId);
					

					// For an existing type, its id is copied straight into the product form.
					pdf.setComponentType(prodTypeId.toString());
				}

				
			} else {
				insufficient++;
			}
			// For a newly added type, the id is read from the first ComponentType row returned by
			// addProductTypeInfo.
			if (dobj != null && dobj.containsTable("ComponentType")) {
				System.out.println("Going inside the ProductType section");
				
				Row ra = dobj.getFirstRow("ComponentType");

				pdf.setComponentType(ra.get("COMPONENTTYPEID") + "");

				System.out.println("PRODUCTTYPE Id :: " + ra.get("COMPONENTTYPEID"));
			} else {

				System.out.println("did not go into the productType section");
			}
			

			//editing product definition 
			String prodName = pdf.getName();
			// Empty product names get the same timestamp suffix, so a placeholder product never
			// matches an existing one by name.
			System.out.println("The product in pdf "+ prodName);
			if (prodName != null && prodName.equals("Not Provided")) {
				long ptime = System.currentTimeMillis();
				prodName = "Not Provided" + ptime;
				pdf.setName(prodName);
			}
			
		    Integer prodId = null;
		     DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			// When a product with this name exists, its id and the row's form go to
			// saveProductInfo; otherwise the product is added. Either way, the returned DataObject
			// supplies the id used for the sale.
			if (prodName != null && !prodName.equals("")) {
				Column c2 = new Column("ComponentDefinition", "COMPONENTNAME");
				Criteria ct1 = new Criteria(c2, prodName, 0);
				prodId = (Integer) DBUtilities.getInstance().getResultObject("ComponentDefinition", ct1, "COMPONENTID");
			}

			if (prodId != null) {
				System.out.println("PRODUCT IS ALREADY AVAILABLE IN DB.  So UPDATING the details.");
				isProductAlreadyAvailable = true;
			} else {
				System.out.println("PRODUCT IS NEW.  So ADDING the details");
			}
			System.out.println("Before adding/updating Product ...");

			if (pdf.getName() != null) {

				if (!isProductAlreadyAvailable) {
					try {
						System.out.println("Adding Product Details...");
						dobj1 = ProductUtil.getInstance().addProductInfo(pdf);
					} catch (Exception ettn) {
						System.out.println("Error when adding.  Continuing");
						ettn.printStackTrace();
					}
				} else {
					try {
						System.out.println("Editing Product Details...");
						
						dobj1 = ProductUtil.getInstance().saveProductInfo(prodId, pdf);
					} catch (Exception epn) {
						System.out.println("Error in updating... Continuing");
						epn.printStackTrace();
					}
				}
			} else {
				insufficient++;
			}
			// The COMPONENTID from the add or save result becomes the sale's product id.
			if (dobj1 != null && dobj1.containsTable("ComponentDefinition")) {
				System.out.println("Going inside the Product section");
				Row r1 = dobj1.getFirstRow("ComponentDefinition");
				acf.setProdId(r1.get("COMPONENTID") + "");
				System.out.println("PRODUCT Id to be set into acff:: " + r1.get("COMPONENTID"));
			} else {

				System.out.println("did not go into the product section");
			}

			// --------------------- Adding this for Customer Adding ------------//
			String orgName = cdf.getCustomerName();
			// Empty account names receive the same timestamp suffix as products and types.
			if (orgName != null && orgName.equals("Not Provided")) {
				long orgtime = System.currentTimeMillis();
				orgName = "Not Provided" + orgtime;
				cdf.setCustomerName(orgName);
			}

			Long orgId = null;
			DataObject dobj3 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			System.out.println("orgName : " + orgName);
			// Looks up the organisation id by name in AaaOrganization. A non-null result marks the
			// customer as existing.
			if (orgName != null && !orgName.equals("")) {
				Column c3 = new Column("AaaOrganization", "NAME");
				Criteria ct3 = new Criteria(c3, orgName, 0);
				orgId = (Long) DBUtilities.getInstance().getResultObject("AaaOrganization", ct3, "ORG_ID");
			}

			System.out.println("orgId : " + orgId);

			if (orgId != null) {
				System.out.println("CUSTOMER IS ALREADY AVAILABLE IN DB.  So UPDATING the details.");
				isCustomerAlreadyAvailable = true;
			} else {
				System.out.println("CUSTOMER IS NEW.  So ADDING the details");
			}
			System.out.println("Before adding/updating account ...");
			// Only new customers are added. An existing customer is not re-saved and contributes
			// just its orgId. A failed add counts as a failure, but the row still continues.
			if (cdf.getCustomerName() != null) {
				if (!isCustomerAlreadyAvailable) {
					try {
						System.out.println("Adding Customer Details...");
						dobj3 = CustomersUtil.getInstance().addCustomerDetails(cdf);
					} catch (Exception ettn) {
						System.out.println("Error when adding.  Continuing");
						ettn.printStackTrace();
						addFailure++;
					}
				}
			} else {
				insufficient++;
			}
			// customId is set only when a customer was added in this row. For an existing
			// customer, orgId supplies the sale's customer id instead.
			Long customId = null;
			if (dobj3 != null && dobj3.containsTable("AaaOrganization")) {
				System.out.println("Going inside the organization section");
				Row r3 = dobj3.getFirstRow("AaaOrganization");
				acf.setCustId(r3.get("ORG_ID") + "");
				customId = (Long) r3.get("ORG_ID");
				System.out.println("ORG Id :: " + r3.get("ORG_ID"));

			} else if(orgId != null){
				System.out.println("The organisation id inside orgId is "+orgId);
				acf.setCustId(orgId.toString());

			}else {

				System.out.println("did not go into the organization section");

			}

			// *********************sales relation save************************//
	
			Integer proId = null;
			// Decides how the sale is stored. A newly added customer always gets a new relation.
			// An existing customer gets its Customer_Product row updated when one already links it
			// to this product, and a new relation otherwise. With neither id, nothing is saved.
			// These calls sit outside any try block, so their exceptions end the whole import.
			if (customId != null) {
				System.out.println("Inside the save section under customid");
				ProductUtil.getInstance().saveCustomerProductDetails(acf);
				addSuccess++;
			} else if (orgId != null) {
				Column c4 = new Column("Customer_Product", "CUSTOMER_ID");
				// Filters Customer_Product on this customer and on the product id resolved above;
				// a missing product id is passed as null.
				Criteria ct4 = new Criteria(c4, orgId, 0).and(new Criteria(new Column("Customer_Product", "PRODUCT_ID"), acf.getProdId() == null ? null : Integer.valueOf(acf.getProdId()), 0));
				proId = (Integer) DBUtilities.getInstance().getResultObject("Customer_Product", ct4, "PRODUCT_ID");
				System.out.println("The product id in customer_product is "+proId);
				Long custProId = null;
				if (proId != null) {
					
					acf.getProdId();
					
					Column c5 = new Column("Customer_Product", "PRODUCT_ID");
					Criteria ct5 = new Criteria(c5, proId, 0).and(ct4);
					// Fetches the relation's own key so updateCustomerProductDetails can target
					// that row.
					custProId = (Long) DBUtilities.getInstance().getResultObject("Customer_Product", ct5, "CUSTOMER_PRODUCT_ID");
					System.out.println("The customerproduct id in customer_product is "+custProId);
					acf.setCustProdId(custProId.toString());
					
					if (custProId != null) {
						ProductUtil.getInstance().updateCustomerProductDetails(acf);
						
						
						updateSuccess++;
					}
				}else {
					ProductUtil.getInstance().saveCustomerProductDetails(acf);
					addSuccess++;
				}
				
			} else {

				System.out.println("There is no sales relation ");
			}

			// Counted for every row that reaches this point, whether or not a sale was stored.
			totalEntries++;
		}

		return addition_details;

	}

	/**
	 * Method to parse empty and invalid Values.
	 */
	String parseValue(String value, String type, String dateFormat) {
		// Normalises one cell by type. "int" gives Integer.parseInt's canonical text, so "007"
		// becomes "7", while " 42" fails because parseInt does not trim. "float" uses
		// Float.parseFloat, so "2" becomes "2.0". Unparseable or null int and float cells return
		// null, a bad date returns a fixed placeholder string, and any other type returns null.
		System.out.println("Going to parse...");
		String retValue = null;
		if (type.equals("int")) {
			System.out.println("An integer");
			try {
				retValue = Integer.parseInt(value) + "";
				System.out.println("Parse sucessful");
			} catch (Exception etn) {

				System.out.println("Unparseable Integer");
				return null;
			}
		} else if (type.equals("float")) {
			try {
				System.out.println("A float");
				retValue = Float.parseFloat(value) + "";
				System.out.println("Parse sucessful");
			} catch (Exception etn) {
				System.out.println("Unparseable Float");
				return null;
			}
		} else if (type.equals("date")) {
			String soldDate = null;
			try {
				System.out.println("A date");
				// The input is first turned into a long by DateTime.dateInLong using the caller's
				// format, then formatted back as text, so every date leaves in the same "dd MMM
				// yyyy, HH:mm:ss" layout however it arrived.
				retValue = DateTime.longdateToString(DateTime.dateInLong(value, dateFormat), "dd MMM yyyy, HH:mm:ss");
				System.out.println("retValue date : " + retValue);
				System.out.println("Parse sucessful");
			} catch (Exception etn) {
				soldDate = "00 000 0000, 00:00:00";
				System.out.println("Unparseable Date");
				return soldDate;
			}

		}
		return retValue;
	}

	/**
	 * Each of these logging helpers prints the fields of one form between separator lines to
	 * standard output and changes nothing.
	 */
	void printCustomerValues(CustomersForm cdf) {
		System.out.println("-----------------------------------------------------");
		System.out.println("getCustomerName : " + cdf.getCustomerName());
		System.out.println("-----------------------------------------------------");
	}

	void printProductValues(ProductDefForm pdf) {
		System.out.println("-----------------------------------------------------");
		System.out.println("getProduct Name : " + pdf.getName());
		System.out.println("getProduct Type : " + pdf.getComponentType());
		System.out.println("-----------------------------------------------------");
	}

	void printProductTypeValues(SetUpCommonForm scf) {
		System.out.println("-----------------------------------------------------");
		System.out.println("getFullName : " + scf.getName());
		System.out.println("-----------------------------------------------------");
	}

	/**
	 * Called after the cell loop, so it shows exactly what each column produced, including nulls
	 * from parseValue.
	 */
	void printSalesValues(AssociateCustProductForm acf) {
		System.out.println("-----------------------------------------------------");

		System.out.println("getDate of Sale : " + acf.getSoldDate());
		System.out.println("getWarranty Years : " + acf.getWarrantyYears());
		System.out.println("getWarranty Months : " + acf.getWarrantyMonths());

		System.out.println("getNo of units : " + acf.getNoOfUnits());
		System.out.println("getUnit Price : " + acf.getUnitPrice());
		System.out.println("getTax Rate : " + acf.getTaxRate());
		System.out.println("getDiscount : " + acf.getDiscount());
		System.out.println("getNet Price : " + acf.getNetPrice());

		System.out.println("getUdfName1 : " + acf.getUdfName1());
		System.out.println("getUdfName2 : " + acf.getUdfName2());
		System.out.println("getUdfName3 : " + acf.getUdfName3());
		System.out.println("getUdfName4 : " + acf.getUdfName4());
		System.out.println("getUdfName5 : " + acf.getUdfName5());
		System.out.println("getUdfName6 : " + acf.getUdfName6());
		System.out.println("getUdfName7 : " + acf.getUdfName7());
		System.out.println("getUdfName8 : " + acf.getUdfName8());
		System.out.println("getUdfName9 : " + acf.getUdfName9());
		System.out.println("getUdfName10 : " + acf.getUdfName10());
		System.out.println("getUdfName11 : " + acf.getUdfName11());
		System.out.println("getUdfName12 : " + acf.getUdfName12());
		System.out.println("getUdfName13 : " + acf.getUdfName13());
		System.out.println("getUdfName14 : " + acf.getUdfName14());
		System.out.println("getUdfName15 : " + acf.getUdfName15());
		System.out.println("getUdfName16 : " + acf.getUdfName16());
		System.out.println("getUdfName17 : " + acf.getUdfName17());
		System.out.println("getUdfName18 : " + acf.getUdfName18());
		System.out.println("getUdfName19 : " + acf.getUdfName19());
		System.out.println("getUdfName20 : " + acf.getUdfName20());
		System.out.println("-----------------------------------------------------");
	}

}
