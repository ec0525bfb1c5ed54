/*
 * Imports product definitions from a CSV stream. The first line is taken as headers, and each
 * later line is mapped into a ProductDefForm using column indices chosen in a
 * ConfirmPdtImportForm. Each row's product type is resolved by name or created. The product is
 * then updated if one with the same name exists, or added. Per-row outcomes are tallied into a
 * Hashtable of string counts. A single placeholder counter is shared across rows to number unnamed
 * products and types.
 */
package com.adventnet.servicedesk.admin.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.product.util.ProductUtil;
import com.adventnet.servicedesk.setup.form.ConfirmPdtImportForm;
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

public class CSVPdtUtil {

	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static CSVPdtUtil csvPdtUtil=null;
	
	
	public static CSVPdtUtil getInstance() throws Exception {
		if (csvPdtUtil == null) {
			csvPdtUtil = new CSVPdtUtil();
		}
		return csvPdtUtil;
	}
	
	/**
	 * Reads only the first CSV line as the header list and closes the reader; InputStreamReader
	 * without a charset uses the platform default encoding.
	 */
	public Vector getHeadersFromCSV(InputStream is) throws Exception
	{
		CSVReader reader=new CSVReader(new InputStreamReader(is));

                Vector headers = new Vector();
                headers.addAll(reader.getAllFieldsInLine());	
		reader.close();
		return headers;
	}

	/**
	 * Returns counts under TOTAL, ADDED, FAILED, UPDATED, INSUFFICIENT, NAME_UNAVAILABLE and
	 * UNKNOWN_ERROR, each as a decimal string; a failure reading the header line is rethrown.
	 */
	public Hashtable importCSVData(InputStream is,ConfirmPdtImportForm cif,String fileEnc) throws Exception
	{
		Hashtable addition_details=new Hashtable();
		int totalEntries=0;
		int addSuccess=0;	
		int updateSuccess=0;	
		int addFailure=0;	
		int insufficient=0;	
		int caddSuccess=0;	
		int cupdateSuccess=0;	
		int caddFailure=0;	
		int cinsufficient=0;	
		int nameUnavailable=0;
		int duplicateLoginName=0;
		int unknownError=0;
		
		CSVReader reader=new CSVReader(new InputStreamReader(is,fileEnc));

		// These seven indices are required: a null or non-numeric value throws
		// NumberFormatException before any row is read.
		int iproduct=Integer.parseInt(cif.getProduct());
		int iproductType=Integer.parseInt(cif.getProductType());
		int ipartNo=Integer.parseInt(cif.getPartNo());
		int iwYrs=Integer.parseInt(cif.getWarYrs());
		int iwMts=Integer.parseInt(cif.getWarMts());
		int iunitPrice=Integer.parseInt(cif.getUnitPrice());
		int icomments=Integer.parseInt(cif.getComments());
		
		// -2 marks an unmapped column; the field loop starts j at 0, so an index left at -2 never
		// matches any field.
		int iu_c1=-2, iu_c2=-2, iu_c3=-2, iu_c4=-2, iu_c5=-2, iu_c6=-2, iu_c7=-2, iu_c8=-2, iu_c9=-2, iu_c10=-2, iu_c11=-2, iu_c12=-2, iu_l1=-2, iu_l2=-2, iu_l3=-2, iu_l4=-2;
		int iu_d1=-2, iu_d2=-2, iu_d3=-2, iu_d4=-2;		

		String udf_date1_fmt=cif.getUdf_date1_fmt();
		String udf_date2_fmt=cif.getUdf_date2_fmt();
		String udf_date3_fmt=cif.getUdf_date3_fmt();
		String udf_date4_fmt=cif.getUdf_date4_fmt();


		System.out.println("uc1 : "+cif.getUdf_char1());
		System.out.println("uc2 : "+cif.getUdf_char2());
		System.out.println("uc3 : "+cif.getUdf_char3());
		System.out.println("uc4 : "+cif.getUdf_char4());
		System.out.println("uc5 : "+cif.getUdf_char5());
		System.out.println("uc6 : "+cif.getUdf_char6());
		System.out.println("uc7 : "+cif.getUdf_char7());
		System.out.println("uc8 : "+cif.getUdf_char8());
		System.out.println("uc9 : "+cif.getUdf_char9());
		System.out.println("uc10 : "+cif.getUdf_char10());
		System.out.println("uc11 : "+cif.getUdf_char11());
		System.out.println("uc12 : "+cif.getUdf_char12());

		System.out.println("ul1 : "+cif.getUdf_long1());
		System.out.println("ul2 : "+cif.getUdf_long2());
		System.out.println("ul3 : "+cif.getUdf_long3());
		System.out.println("ul4 : "+cif.getUdf_long4());

		System.out.println("ud1 : "+cif.getUdf_date1());
		System.out.println("ud2 : "+cif.getUdf_date2());
		System.out.println("ud3 : "+cif.getUdf_date3());
		System.out.println("ud4 : "+cif.getUdf_date4());

		// Each optional index is parsed only when non-empty; otherwise it keeps -2 and that field
		// is never filled.
		if (cif.getUdf_char1()!=null && !cif.getUdf_char1().equals(""))
			iu_c1=Integer.parseInt(cif.getUdf_char1());

		if (cif.getUdf_char2()!=null && !cif.getUdf_char2().equals(""))
			iu_c2=Integer.parseInt(cif.getUdf_char2());

		if (cif.getUdf_char3()!=null && !cif.getUdf_char3().equals(""))
			iu_c3=Integer.parseInt(cif.getUdf_char3());

		if (cif.getUdf_char4()!=null && !cif.getUdf_char4().equals(""))
			iu_c4=Integer.parseInt(cif.getUdf_char4());
		
		if (cif.getUdf_char5()!=null && !cif.getUdf_char5().equals(""))
			iu_c5=Integer.parseInt(cif.getUdf_char5());
		
		if (cif.getUdf_char6()!=null && !cif.getUdf_char6().equals(""))
			iu_c6=Integer.parseInt(cif.getUdf_char6());
		
		if (cif.getUdf_char7()!=null && !cif.getUdf_char7().equals(""))
			iu_c7=Integer.parseInt(cif.getUdf_char7());
		
		if (cif.getUdf_char8()!=null && !cif.getUdf_char8().equals(""))
			iu_c8=Integer.parseInt(cif.getUdf_char8());
		
		if (cif.getUdf_char9()!=null && !cif.getUdf_char9().equals(""))
			iu_c9=Integer.parseInt(cif.getUdf_char9());
		
		if (cif.getUdf_char10()!=null && !cif.getUdf_char10().equals(""))
			iu_c10=Integer.parseInt(cif.getUdf_char10());
		
		if (cif.getUdf_char11()!=null && !cif.getUdf_char11().equals(""))
			iu_c11=Integer.parseInt(cif.getUdf_char11());
		
		if (cif.getUdf_char12()!=null && !cif.getUdf_char12().equals(""))
			iu_c12=Integer.parseInt(cif.getUdf_char12());
		
		if (cif.getUdf_long1()!=null && !cif.getUdf_long1().equals(""))
			iu_l1=Integer.parseInt(cif.getUdf_long1());
		
		if (cif.getUdf_long2()!=null && !cif.getUdf_long2().equals(""))
			iu_l2=Integer.parseInt(cif.getUdf_long2());
		
		if (cif.getUdf_long3()!=null && !cif.getUdf_long3().equals(""))
			iu_l3=Integer.parseInt(cif.getUdf_long3());
		
		if (cif.getUdf_long4()!=null && !cif.getUdf_long4().equals(""))
			iu_l4=Integer.parseInt(cif.getUdf_long4());
		
		if (cif.getUdf_date1()!=null && !cif.getUdf_date1().equals(""))
			iu_d1=Integer.parseInt(cif.getUdf_date1());

		if (cif.getUdf_date2()!=null && !cif.getUdf_date2().equals(""))
			iu_d2=Integer.parseInt(cif.getUdf_date2());

		if (cif.getUdf_date3()!=null && !cif.getUdf_date3().equals(""))
			iu_d3=Integer.parseInt(cif.getUdf_date3());

		if (cif.getUdf_date4()!=null && !cif.getUdf_date4().equals(""))
			iu_d4=Integer.parseInt(cif.getUdf_date4());
		
		// first read the header
		Vector headers = new Vector();
		System.out.println("Before headers...");
		try{		
			headers.addAll(reader.getAllFieldsInLine());
		}catch(Exception ettn){
			// The reader is closed before rethrowing, so no rows are processed when the header
			// cannot be read.
			ettn.printStackTrace();
			reader.close();
			throw(ettn);
		}
		// now the headers is filled with all the header fields
		System.out.println("iterating...");
		// i numbers placeholder names and is never reset, so it keeps growing across all rows of
		// one import.
		int i=1,k=1;
		while(true)
		{
			Vector data=null;
			try{
				data = reader.getAllFieldsInLine();
				System.out.println("line: "+totalEntries+" :: "+data);
			}catch(EOFException eof)
			{
				// EOFException from the reader is the only normal way out of this loop.
				System.out.println("Inside eof exception");
				break;
			}catch(Exception ettn)
			{
				// Any other read error counts the line as failed, unknown and total, then moves on
				// to the next line without building a form.
				System.out.println("Inside general exception.  Continuing...");
				ettn.printStackTrace();
				unknownError++;
				addFailure++;
				totalEntries++;// continuing...
				continue;
			}


			// now product details filling starts here.
			ProductDefForm pdf=new ProductDefForm();

			boolean isPdtAlreadyAvailable=false;
			
			// Loops over the data row, not the headers; fields beyond the header line have no
			// header name.
			for(int j=0;j<data.size();j++){
				String strData=(String)data.get(j);
				String head=j<headers.size()?(String)headers.get(j):null;

				System.out.println("j : "+j+" strData : "+strData+" head : "+head);
				// The checks are independent ifs, so one column index mapped to several fields
				// fills each of them from the same value.
				if (j==iproduct){
					System.out.println("assigning product name as : "+strData);
					// An empty name is replaced and counted here; the placeholder gets its number
					// further down. A row shorter than iproduct never reaches this branch, so
					// setName is not called for it.
					if (strData==null || strData.equals("")){
						System.out.println("Product is empty.  Adding a dummy value");
						nameUnavailable++;
						strData="Not Provided";
					}
					pdf.setName(strData);
				}

				if (j==iproductType){
					System.out.println("assigning productType as : "+strData);
					pdf.setComponentType(strData);
				}

				if (j==ipartNo){
					System.out.println("assigning partNo as : "+strData);
					pdf.setPartNo(strData);
				}

				if (j==iwYrs){
					System.out.println("assigning wYrs as : "+strData);
					pdf.setWarrantyYears(strData);
				}

				if (j==iwMts){
					System.out.println("assigning wMts as : "+strData);
					pdf.setWarrantyMonths(strData);
				}

				if (j==iunitPrice){
					System.out.println("assigning unitPrice as : "+strData);
					pdf.setUnitPrice(strData);
				}

				if (j==icomments){
					System.out.println("assigning comments as : "+strData);
					pdf.setDescription(strData);
				}

				// The twelve character fields go into the form unconverted, in the UdfName order
				// set here.
				if (j==iu_c1){
					System.out.println("assigning udf_char1 as : "+strData);
					pdf.setUdfName3(strData);
				}

				if (j==iu_c2){
					System.out.println("assigning udf_char2 as : "+strData);
					pdf.setUdfName4(strData);
				}

				if (j==iu_c3){
					System.out.println("assigning udf_char3 as : "+strData);
					pdf.setUdfName5(strData);
				}

				if (j==iu_c4){
					System.out.println("assigning udf_char4 as : "+strData);
					pdf.setUdfName6(strData);
				}
				
				if (j==iu_c5){
					System.out.println("assigning udf_char5 as : "+strData);
					pdf.setUdfName7(strData);
				}
				
				if (j==iu_c6){
					System.out.println("assigning udf_char6 as : "+strData);
					pdf.setUdfName8(strData);
				}
				
				if (j==iu_c7){
					System.out.println("assigning udf_char7 as : "+strData);
					pdf.setUdfName13(strData);
				}
				
				if (j==iu_c8){
					System.out.println("assigning udf_char8 as : "+strData);
					pdf.setUdfName14(strData);
				}
				
				if (j==iu_c9){
					System.out.println("assigning udf_char9 as : "+strData);
					pdf.setUdfName15(strData);
				}
				
				if (j==iu_c10){
					System.out.println("assigning udf_char10 as : "+strData);
					pdf.setUdfName16(strData);
				}
				
				if (j==iu_c11){
					System.out.println("assigning udf_char11 as : "+strData);
					pdf.setUdfName17(strData);
				}
				
				if (j==iu_c12){
					System.out.println("assigning udf_char12 as : "+strData);
					pdf.setUdfName18(strData);
				}

				// Long fields go through parseValue as "int": "42" stays "42", while "4.5" or
				// "3000000000" (beyond int range) become null instead of failing the row.
				if (j==iu_l1){
					System.out.println("assigning udf_int1 as : "+strData);
					pdf.setUdfName1(parseValue(strData, "int", null));
				}

				if (j==iu_l2){
					System.out.println("assigning udf_int2 as : "+strData);
					pdf.setUdfName2(parseValue(strData, "int", null));
				}

				if (j==iu_l3){
					System.out.println("assigning udf_long3 as : "+strData);
					pdf.setUdfName11(parseValue(strData, "int", null));
				}

				if (j==iu_l4){
					System.out.println("assigning udf_long4 as : "+strData);
					pdf.setUdfName12(parseValue(strData, "int", null));
				}

				// Dates are parsed with that column's own format and rewritten as "dd MMM yyyy,
				// HH:mm:ss"; an unparseable value becomes null.
				if (j==iu_d1){
					System.out.println("assigning udf_date1 as : "+strData);
					System.out.println("udf_date1_fmt as : "+udf_date1_fmt);
					pdf.setUdfName9(parseValue(strData, "date", udf_date1_fmt));
					System.out.println("pdf.getUdfName9 : "+pdf.getUdfName9());
				}

				if (j==iu_d2){
					System.out.println("assigning udf_date2 as : "+strData);
					System.out.println("udf_date2_fmt as : "+udf_date2_fmt);
					pdf.setUdfName10(parseValue(strData, "date", udf_date2_fmt));
					System.out.println("pdf.getUdfName10 : "+pdf.getUdfName10());
				}

				if (j==iu_d3){
					System.out.println("assigning udf_date3 as : "+strData);
					System.out.println("udf_date3_fmt as : "+udf_date3_fmt);
					pdf.setUdfName19(parseValue(strData, "date", udf_date3_fmt));
				}

				if (j==iu_d4){
					System.out.println("assigning udf_date4 as : "+strData);
					System.out.println("udf_date4_fmt as : "+udf_date4_fmt);
					pdf.setUdfName20(parseValue(strData, "date", udf_date4_fmt));
				}

			}
			
			printProductValues(pdf);

			String prodName=pdf.getName();
			
			System.out.println("Checking the product...");
			// Example: with no placeholder products stored yet, the first two unnamed rows become
			// "Not Provided1" and "Not Provided2"; numbers already stored are skipped.
			if (prodName!=null && prodName.equals("Not Provided")){
				System.out.println("productName is not null & is Not Provided ...");
				// Probes "Not Provided"+i in ComponentDefinition and advances i until no
				// COMPONENTID is found, so the placeholder never collides with a stored name.
				while (DBUtilities.getInstance().getResultObject("ComponentDefinition",new Criteria(new Column("ComponentDefinition","COMPONENTNAME"),"Not Provided"+i,0),"COMPONENTID")!=null){
					i++;
				}
				prodName="Not Provided"+i;
				pdf.setName("Not Provided"+i);
				// i moves past the number just used, so the next placeholder in this import starts
				// one higher.
				i++;
			}
			
			String prodType=pdf.getComponentType();
			if(prodType!=null)prodType=prodType.trim();
			
			System.out.println("prodType is : "+prodType);
			// An empty type reuses the advanced counter. Example: with no placeholders stored, a
			// first row lacking both name and type gets product "Not Provided1", i becomes 2, and
			// the type becomes "Not Provided2".
			if (prodType==null||prodType.equals("")){
				prodType = "Not Provided"+i;
				System.out.println("Making prodType as : "+prodType);
			}
			System.out.println("");
			// The type is looked up by name. A missing type is created, and its new id is read
			// from the ComponentType row of the returned DataObject.
			Integer pty= ProductUtil.getInstance().getProductTypeId(prodType);
			System.out.println("ProductType from db : "+ pty);
			if (pty==null){
				System.out.println("ProductType does not exist in the database.  So Adding...");
				SetUpCommonForm scf=new SetUpCommonForm();
				scf.setName(prodType);
				DataObject dbo=ProductUtil.getInstance().addProductTypeInfo(scf);
				pty=(Integer)dbo.getFirstValue("ComponentType","COMPONENTTYPEID");
			}
			System.out.println("Setting the productType id as : "+pty);
			// From here the form's component type holds the numeric id, not the name read from the
			// CSV.
			pdf.setComponentType(pty.toString());

			Integer prodId=null;
			// Starts as an empty DataObject and is replaced only when the add or save call
			// returns.
			DataObject dobj= ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			System.out.println("prodName : "+prodName);
			// An existing product is matched by its name; a found COMPONENTID switches this row to
			// an update of that product.
			if (prodName!=null && !prodName.equals("")){
				Column cl=new Column("ComponentDefinition","COMPONENTNAME");
				Criteria ct=new Criteria(cl,prodName,0);
				prodId=(Integer)DBUtilities.getInstance().getResultObject("ComponentDefinition",ct,"COMPONENTID");
			}
			System.out.println("prodId : "+prodId);
			if (prodId!=null){
				System.out.println("PRODUCT IS ALREADY AVAILABLE IN DB.  So UPDATING the details.");
				isPdtAlreadyAvailable=true;
			}else
				System.out.println("PRODUCT IS NEW.  So ADDING the details");


			// A null name means the row was too short to reach the product column; it is counted
			// as insufficient and nothing is stored.
			System.out.println("Before adding/updating account ...");
			// now the form is all set.. add to the repository
			if (pdf.getName()!=null){
				if (!isPdtAlreadyAvailable){
					try{
						System.out.println("Adding Product Details...");
						dobj=ProductUtil.getInstance().addProductInfo(pdf);
						System.out.println("Displaying dobj :: "+dobj);
						addSuccess++;
					}catch(Exception ettn){
						System.out.println("Error when adding.  Continuing");
						ettn.printStackTrace();
						// Failed adds and failed updates both go into addFailure, reported as
						// FAILED; the loop continues with the next row.
						addFailure++;
					}
				}else{
					try{
						System.out.println("Editing Product Details...");
						dobj=ProductUtil.getInstance().saveProductInfo(prodId,pdf);
						updateSuccess++;
					}catch(Exception epn){
						System.out.println("Error in updating... Continuing");
						epn.printStackTrace();
						addFailure++;
					}
				}
			}else{
				insufficient++;
			}

			System.out.println("PRODUCT DOBJ : "+dobj);
			// Every row that was read counts toward TOTAL, whatever its outcome, as do unreadable
			// lines counted in the read-error branch.
			totalEntries++;
		}

		reader.close();

		// Only these seven counters are reported.
		addition_details.put("TOTAL",totalEntries+"");
		addition_details.put("ADDED",addSuccess+"");
		addition_details.put("FAILED",addFailure+"");
		addition_details.put("UPDATED", updateSuccess+"");
		addition_details.put("INSUFFICIENT",insufficient+"");
		addition_details.put("NAME_UNAVAILABLE",nameUnavailable+"");
		addition_details.put("UNKNOWN_ERROR",unknownError+"");		

		System.out.println("addition_details :: "+addition_details);
		return addition_details;

	}


	/**
	 * Normalizes a CSV value for the given type ("int", "float" or "date") and returns null on any
	 * parse failure. Any other type string also returns null, because retValue stays unset.
	 * Example: "007" as "int" returns "7".
	 */
	String parseValue(String value,String type,String dateFormat){

		System.out.println("Going to parse...");
		String retValue=null;
		if (type.equals("int")){
			System.out.println("An integer");
			try{
				retValue=Integer.parseInt(value)+"";
				System.out.println("Parse sucessful");
			}catch(Exception etn){
				System.out.println("Unparseable Integer");
				return null;
			}
		}else if (type.equals("float")){
			try{
				System.out.println("A float");
				retValue=Float.parseFloat(value)+"";
				System.out.println("Parse sucessful");
			}catch(Exception etn){
				System.out.println("Unparseable Float");
				return null;
			}
		}else if (type.equals("date")){
			try{
				System.out.println("A date");
				// dateFormat is the column's own pattern from the import form; the result is
				// always rendered in the one fixed output pattern.
				retValue=DateTime.longdateToString(DateTime.dateInLong(value,dateFormat),"dd MMM yyyy, HH:mm:ss");
				System.out.println("retValue date : "+retValue);
				System.out.println("Parse sucessful");
			}catch(Exception etn){
				System.out.println("Unparseable Date");
				return null;
			}
		}

		return retValue;

	}

	/**
	 * Writes every form field to standard output.
	 */
	void printProductValues(ProductDefForm pdf){
		System.out.println("-----------------------------------------------------");
		System.out.println("getName : "+pdf.getName());
		System.out.println("getComponentType : "+pdf.getComponentType());
		System.out.println("getPartNo : "+pdf.getPartNo());
		System.out.println("getWarrantyYears : "+pdf.getWarrantyYears());
		System.out.println("getWarrantyMonths : "+pdf.getWarrantyMonths());
		System.out.println("getUnitPrice : "+pdf.getUnitPrice());
		System.out.println("getDescription : "+pdf.getDescription());
		System.out.println("getUdfName1 : "+pdf.getUdfName1());
		System.out.println("getUdfName2 : "+pdf.getUdfName2());
		System.out.println("getUdfName3 : "+pdf.getUdfName3());
		System.out.println("getUdfName4 : "+pdf.getUdfName4());
		System.out.println("getUdfName5 : "+pdf.getUdfName5());
		System.out.println("getUdfName6 : "+pdf.getUdfName6());
		System.out.println("getUdfName7 : "+pdf.getUdfName7());
		System.out.println("getUdfName8 : "+pdf.getUdfName8());
		System.out.println("getUdfName9 : "+pdf.getUdfName9());
		System.out.println("getUdfName10 : "+pdf.getUdfName10());
		System.out.println("getUdfName11 : "+pdf.getUdfName11());
		System.out.println("getUdfName12 : "+pdf.getUdfName12());
		System.out.println("getUdfName13 : "+pdf.getUdfName13());
		System.out.println("getUdfName14 : "+pdf.getUdfName14());
		System.out.println("getUdfName15 : "+pdf.getUdfName15());
		System.out.println("getUdfName16 : "+pdf.getUdfName16());
		System.out.println("getUdfName17 : "+pdf.getUdfName17());
		System.out.println("getUdfName18 : "+pdf.getUdfName18());
		System.out.println("getUdfName19 : "+pdf.getUdfName19());
		System.out.println("getUdfName20 : "+pdf.getUdfName20());
		System.out.println("-----------------------------------------------------");
	}

}
