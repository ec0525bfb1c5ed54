/*
 * Imports customers and their contacts from a CSV stream into the service desk store, one customer
 * and one contact per data row. importCSVData reads the header line, then each row, and uses
 * column indexes from a ConfirmCustomerImportForm to fill a CustomersForm and a RequesterDefForm.
 * The customer is added, or updated when an AaaOrganization row has the same name. The contact is
 * added, or updated when an AaaContactInfo row has the same email, and it is linked to the
 * customer's ORG_ID. parseValue normalizes integer and date cells, the two print methods log each
 * built form, and the outcome counts come back as a Hashtable once the reader reaches end of file.
 */
package com.adventnet.servicedesk.admin.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.customer.form.CustomersForm;
import com.adventnet.servicedesk.customer.util.CustomersUtil;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.setup.form.ConfirmCustomerImportForm;
import com.adventnet.servicedesk.setup.form.RequesterDefForm;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.util.CSVReader;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.EOFException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

public class CSVCustomerUtil {
	/**
	 * Lazily created shared instance handed out by getInstance. It holds no import state: every
	 * counter and mapping lives in locals of importCSVData, so one instance can serve successive
	 * imports.
	 */
	private static CSVCustomerUtil csvCustomerUtil = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static CSVCustomerUtil getInstance() throws Exception{
		if(csvCustomerUtil == null){
			csvCustomerUtil = new CSVCustomerUtil();
		}
		return csvCustomerUtil;
	}

	/**
	 * Reads only the first CSV line and returns its fields, for example to offer column choices,
	 * then closes the reader. The reader decodes with the platform default charset, while
	 * importCSVData uses the caller's encoding. importCSVData reads the header again itself, so it
	 * needs a stream positioned at the start of the file.
	 */
	public Vector getHeadersFromCSV(InputStream stream) throws Exception{
		CSVReader reader = new CSVReader(new InputStreamReader(stream));
		Vector headers = new Vector();
		headers.addAll(reader.getAllFieldsInLine());
		reader.close();
		return headers;
	}
	
	/**
	 * Runs the whole import and returns outcome counts as decimal strings under keys such as
	 * TOTAL, ADDED, UPDATED, FAILED and their C-prefixed contact versions. The counts are returned
	 * only from the end-of-file branch. A failure while reading the header, or an exception from
	 * the lookups outside the per-row try blocks, leaves the method without any counts.
	 */
	public Hashtable importCSVData(InputStream stream,ConfirmCustomerImportForm cif,String fileEnc) throws Exception{
		// Filled only when reading hits end of file. Each value is a count turned into a string,
		// for example "3".
		Hashtable addition_details = new Hashtable();
		// Counts every data row read, including rows whose read failed. A row that fails to read
		// also raises addFailure and unknownError.
		int totalEntries = 0;
		int addSuccess = 0;
		int updateSuccess = 0;
		int addFailure = 0;
		int insufficient = 0;
		// Counters with a c prefix track the contact of each row, kept apart from the customer
		// counters above.
		int caddSuccess = 0;
		int cupdateSuccess = 0;
		int caddFailure = 0;
		int cinsufficient = 0;
		int nameUnavailable = 0;
		int duplicateLoginName = 0;
		int unknownError = 0;
		// fileEnc must name a charset Java knows, or the InputStreamReader constructor throws
		// UnsupportedEncodingException before any row is read.
		CSVReader reader = new CSVReader(new InputStreamReader(stream,fileEnc));
		// Each mapping is a zero-based field position compared with j in the row loop. A
		// non-numeric mapping throws NumberFormatException here and stops the import. A negative
		// value such as -1 matches no field, because j starts at 0. Example: a city mapping of "3"
		// makes the fourth field of every row the city.
		int icn = Integer.parseInt(cif.getCustName());
		int iaddress = Integer.parseInt(cif.getAddress());
		int icity = Integer.parseInt(cif.getCity());
		int istate = Integer.parseInt(cif.getState());
		int icountry = Integer.parseInt(cif.getCountry());
		int izipCode = Integer.parseInt(cif.getZipCode());
		int iemail = Integer.parseInt(cif.getEmailId());
		int iphone = Integer.parseInt(cif.getPhone());
		int ifax = Integer.parseInt(cif.getFax());
		int iurl = Integer.parseInt(cif.getUrl());
		int ifn = Integer.parseInt(cif.getFirstName());
		int iln = Integer.parseInt(cif.getLastName());
		int ijobTitle = Integer.parseInt(cif.getJobTitle());
		int icemail = Integer.parseInt(cif.getCemailId());
		int icphone = Integer.parseInt(cif.getCphone());
		int imobile = Integer.parseInt(cif.getMobile());
		int iusername = Integer.parseInt(cif.getUserName());
		int ipassword = Integer.parseInt(cif.getPassword());
		Integer.parseInt(cif.getCdesc());
		// -2 marks a user defined field that is not mapped to any column
		int iu_c1 = -2;
		int iu_c2 = -2;
		int iu_c3 = -2;
		int iu_c4 = -2;
		int iu_c5 = -2;
		int iu_c6 = -2;
		int iu_c7 = -2;
		int iu_c8 = -2;
		int iu_c9 = -2;
		int iu_c10 = -2;
		int iu_c11 = -2;
		int iu_c12 = -2;
		int iu_l1 = -2;
		int iu_l2 = -2;
		int iu_l3 = -2;
		int iu_l4 = -2;
		int iu_d1 = -2;
		int iu_d2 = -2;
		int iu_d3 = -2;
		int iu_d4 = -2;
		// Contact user defined field indexes, unmapped by default under the same -2 rule as the
		// customer ones.
		int ciu_c1 = -2;
		int ciu_c2 = -2;
		int ciu_c3 = -2;
		int ciu_c4 = -2;
		int ciu_c5 = -2;
		int ciu_c6 = -2;
		int ciu_c7 = -2;
		int ciu_c8 = -2;
		int ciu_c9 = -2;
		int ciu_c10 = -2;
		int ciu_c11 = -2;
		int ciu_c12 = -2;
		int ciu_l1 = -2;
		int ciu_l2 = -2;
		int ciu_l3 = -2;
		int ciu_l4 = -2;
		int ciu_d1 = -2;
		int ciu_d2 = -2;
		int ciu_d3 = -2;
		int ciu_d4 = -2;
		// Date patterns passed to parseValue for the matching date columns. The customer and
		// contact date fields each have their own pattern.
		String udf_date1_fmt = cif.getUdf_date1_fmt();
		String udf_date2_fmt = cif.getUdf_date2_fmt();
		String udf_date3_fmt = cif.getUdf_date3_fmt();
		String udf_date4_fmt = cif.getUdf_date4_fmt();
		String cudf_date1_fmt = cif.getCudf_date1_fmt();
		String cudf_date2_fmt = cif.getCudf_date2_fmt();
		String cudf_date3_fmt = cif.getCudf_date3_fmt();
		String cudf_date4_fmt = cif.getCudf_date4_fmt();
		
		// Logs the raw mapping strings before they are parsed, so a bad mapping can be traced.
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
		
		System.out.println("cuc1 : "+cif.getCudf_char1());
		System.out.println("cuc2 : "+cif.getCudf_char2());
		System.out.println("cuc3 : "+cif.getCudf_char3());
		System.out.println("cuc4 : "+cif.getCudf_char4());
		System.out.println("cuc5 : "+cif.getCudf_char5());
		System.out.println("cuc6 : "+cif.getCudf_char6());
		System.out.println("cuc7 : "+cif.getCudf_char7());
		System.out.println("cuc8 : "+cif.getCudf_char8());
		System.out.println("cuc9 : "+cif.getCudf_char9());
		System.out.println("cuc10 : "+cif.getCudf_char10());
		System.out.println("cuc11 : "+cif.getCudf_char11());
		System.out.println("cuc12 : "+cif.getCudf_char12());
		
		System.out.println("cul1 : "+cif.getCudf_long1());
		System.out.println("cul2 : "+cif.getCudf_long2());
		System.out.println("cul3 : "+cif.getCudf_long3());
		System.out.println("cul4 : "+cif.getCudf_long4());
		
		System.out.println("cud1 : "+cif.getCudf_date1());
		System.out.println("cud2 : "+cif.getCudf_date2());
		System.out.println("cud3 : "+cif.getCudf_date3());
		System.out.println("cud4 : "+cif.getCudf_date4());
		
		// A customer field is mapped only when its string is non-empty. A non-numeric string
		// throws NumberFormatException, and null or "" leaves the index at -2.
		if(cif.getUdf_char1()!=null && !cif.getUdf_char1().equals("")){
			iu_c1 = Integer.parseInt(cif.getUdf_char1());
		}
		if(cif.getUdf_char2()!=null && !cif.getUdf_char2().equals("")){
			iu_c2 = Integer.parseInt(cif.getUdf_char2());
		}
		if(cif.getUdf_char3()!=null && !cif.getUdf_char3().equals("")){
			iu_c3 = Integer.parseInt(cif.getUdf_char3());
		}
		if(cif.getUdf_char4()!=null && !cif.getUdf_char4().equals("")){
			iu_c4 = Integer.parseInt(cif.getUdf_char4());
		}
		if(cif.getUdf_char5()!=null && !cif.getUdf_char5().equals("")){
			iu_c5 = Integer.parseInt(cif.getUdf_char5());
		}
		if(cif.getUdf_char6()!=null && !cif.getUdf_char6().equals("")){
			iu_c6 = Integer.parseInt(cif.getUdf_char6());
		}
		if(cif.getUdf_char7()!=null && !cif.getUdf_char7().equals("")){
			iu_c7 = Integer.parseInt(cif.getUdf_char7());
		}
		if(cif.getUdf_char8()!=null && !cif.getUdf_char8().equals("")){
			iu_c8 = Integer.parseInt(cif.getUdf_char8());
		}
		if(cif.getUdf_char9()!=null && !cif.getUdf_char9().equals("")){
			iu_c9 = Integer.parseInt(cif.getUdf_char9());
		}
		if(cif.getUdf_char10()!=null && !cif.getUdf_char10().equals("")){
			iu_c10 = Integer.parseInt(cif.getUdf_char10());
		}
		if(cif.getUdf_char11()!=null && !cif.getUdf_char11().equals("")){
			iu_c11 = Integer.parseInt(cif.getUdf_char11());
		}
		if(cif.getUdf_char12()!=null && !cif.getUdf_char12().equals("")){
			iu_c12 = Integer.parseInt(cif.getUdf_char12());
		}

		// The same rule applies to the numeric user defined fields, whose cells are later run
		// through parseValue as integers.
		if(cif.getUdf_long1()!=null && !cif.getUdf_long1().equals("")){
			iu_l1 = Integer.parseInt(cif.getUdf_long1());
		}
		if(cif.getUdf_long2()!=null && !cif.getUdf_long2().equals("")){
			iu_l2 = Integer.parseInt(cif.getUdf_long2());
		}
		if(cif.getUdf_long3()!=null && !cif.getUdf_long3().equals("")){
			iu_l3 = Integer.parseInt(cif.getUdf_long3());
		}
		if(cif.getUdf_long4()!=null && !cif.getUdf_long4().equals("")){
			iu_l4 = Integer.parseInt(cif.getUdf_long4());
		}

		// The same rule applies to the date user defined fields, whose cells are later parsed with
		// the matching udf_date format.
		if(cif.getUdf_date1()!=null && !cif.getUdf_date1().equals("")){
			iu_d1 = Integer.parseInt(cif.getUdf_date1());
		}
		if(cif.getUdf_date2()!=null && !cif.getUdf_date2().equals("")){
			iu_d2 = Integer.parseInt(cif.getUdf_date2());
		}
		if(cif.getUdf_date3()!=null && !cif.getUdf_date3().equals("")){
			iu_d3 = Integer.parseInt(cif.getUdf_date3());
		}
		if(cif.getUdf_date4()!=null && !cif.getUdf_date4().equals("")){
			iu_d4 = Integer.parseInt(cif.getUdf_date4());
		}
		
		// The same rule applies to the contact user defined fields, which are written onto the
		// RequesterDefForm instead of the CustomersForm.
		if(cif.getCudf_char1()!=null && !cif.getCudf_char1().equals("")){
			ciu_c1 = Integer.parseInt(cif.getCudf_char1());
		}
		if(cif.getCudf_char2()!=null && !cif.getCudf_char2().equals("")){
			ciu_c2 = Integer.parseInt(cif.getCudf_char2());
		}
		if(cif.getCudf_char3()!=null && !cif.getCudf_char3().equals("")){
			ciu_c3 = Integer.parseInt(cif.getCudf_char3());
		}
		if(cif.getCudf_char4()!=null && !cif.getCudf_char4().equals("")){
			ciu_c4 = Integer.parseInt(cif.getCudf_char4());
		}
		if(cif.getCudf_char5()!=null && !cif.getCudf_char5().equals("")){
			ciu_c5 = Integer.parseInt(cif.getCudf_char5());
		}
		if(cif.getCudf_char6()!=null && !cif.getCudf_char6().equals("")){
			ciu_c6 = Integer.parseInt(cif.getCudf_char6());
		}
		if(cif.getCudf_char7()!=null && !cif.getCudf_char7().equals("")){
			ciu_c7 = Integer.parseInt(cif.getCudf_char7());
		}
		if(cif.getCudf_char8()!=null && !cif.getCudf_char8().equals("")){
			ciu_c8 = Integer.parseInt(cif.getCudf_char8());
		}
		if(cif.getCudf_char9()!=null && !cif.getCudf_char9().equals("")){
			ciu_c9 = Integer.parseInt(cif.getCudf_char9());
		}
		if(cif.getCudf_char10()!=null && !cif.getCudf_char10().equals("")){
			ciu_c10 = Integer.parseInt(cif.getCudf_char10());
		}
		if(cif.getCudf_char11()!=null && !cif.getCudf_char11().equals("")){
			ciu_c11 = Integer.parseInt(cif.getCudf_char11());
		}
		if(cif.getCudf_char12()!=null && !cif.getCudf_char12().equals("")){
			ciu_c12 = Integer.parseInt(cif.getCudf_char12());
		}

		if(cif.getCudf_long1()!=null && !cif.getCudf_long1().equals("")){
			ciu_l1 = Integer.parseInt(cif.getCudf_long1());
		}
		if(cif.getCudf_long2()!=null && !cif.getCudf_long2().equals("")){
			ciu_l2 = Integer.parseInt(cif.getCudf_long2());
		}
		if(cif.getCudf_long3()!=null && !cif.getCudf_long3().equals("")){
			ciu_l3 = Integer.parseInt(cif.getCudf_long3());
		}
		if(cif.getCudf_long4()!=null && !cif.getCudf_long4().equals("")){
			ciu_l4 = Integer.parseInt(cif.getCudf_long4());
		}

		if(cif.getCudf_date1()!=null && !cif.getCudf_date1().equals("")){
			ciu_d1 = Integer.parseInt(cif.getCudf_date1());
		}
		if(cif.getCudf_date2()!=null && !cif.getCudf_date2().equals("")){
			ciu_d2 = Integer.parseInt(cif.getCudf_date2());
		}
		if(cif.getCudf_date3()!=null && !cif.getCudf_date3().equals("")){
			ciu_d3 = Integer.parseInt(cif.getCudf_date3());
		}
		if(cif.getCudf_date4()!=null && !cif.getCudf_date4().equals("")){
			ciu_d4 = Integer.parseInt(cif.getCudf_date4());
		}
		Vector headers = new Vector();
		System.out.println("Before headers...");
		// On a header read failure the reader is closed and the exception rethrown, so nothing is
		// imported and no counts are returned. The headers are used only to label log lines.
		try{
			headers.addAll(reader.getAllFieldsInLine());
		}catch(Exception ettn){
			ettn.printStackTrace();
			reader.close();
			throw ettn;
		}
		System.out.println("iterating...");
		// i numbers nameless customers and k numbers empty first names. Both keep counting across
		// all rows of one import.
		int i=1;
		int k=1;
		// The loop ends only through the end-of-file return or through an exception escaping the
		// per-row try blocks.
		while(true){
			Vector data = null;
			try{
				data = reader.getAllFieldsInLine();
				// When a password column is mapped, the whole row is kept out of the log, because
				// it would contain the password.
				System.out.println("line: "+totalEntries+" :: "+(ipassword >= 0 ? "<--not printing-->" : data));
			}catch(EOFException eof){
				System.out.println("Inside eof exception");
				reader.close();
				addition_details.put("TOTAL",totalEntries+"");
				addition_details.put("ADDED",addSuccess+"");
				addition_details.put("FAILED",addFailure+"");	
				addition_details.put("UPDATED",updateSuccess+"");
				addition_details.put("INSUFFICIENT",insufficient+"");
				addition_details.put("CADDED",caddSuccess+"");
				addition_details.put("CFAILED",caddFailure+"");	
				addition_details.put("CUPDATED",cupdateSuccess+"");
				addition_details.put("CINSUFFICIENT",cinsufficient+"");
				addition_details.put("NAME_UNAVAILABLE",nameUnavailable+"");
				addition_details.put("UNKNOWN_ERROR",unknownError+"");
				System.out.println("addition_details :: "+addition_details);
				return addition_details;
			}catch(Exception ettn){
				System.out.println("Inside general exception.  Continuing...");
				ettn.printStackTrace();
				unknownError++;
				addFailure++;
				totalEntries++;
				continue;
			}
			// New forms are built for every row, so no values carry over between rows. No column
			// sets the description or department, so every imported customer gets "No Description"
			// and every contact gets department "None".
			CustomersForm cdf = new CustomersForm();
			cdf.setDescription("No Description");
			
			RequesterDefForm rdf = new RequesterDefForm();
			rdf.setDeptName("None");
			String firstName=null;
			String lastName=null;
			boolean isCustomerAlreadyAvailable = false;
			boolean isUserAlreadyAvailable = false;
			// The checks below are independent ifs, so one field goes to every mapping that shares
			// its index. A row shorter than a mapped index leaves that form value unset; for the
			// customer name this means null and an insufficient count.
			for(int j=0;j<data.size();j++){
				String strData = (String)data.get(j);
				// A field beyond the header line has no header, so head is null for it.
				String head = j < headers.size() ? (String)headers.get(j) : null;
				System.out.println("j : "+j+" strData : "+(j==ipassword ? "<--not printing-->" : strData)+" head : "+head);
				// An empty customer name is replaced by "Not Provided" and counted in
				// nameUnavailable. The placeholder is then renumbered after the loop before the
				// database lookup.
				if(j==icn){
					System.out.println("assigning customer name as : "+strData);
					if(strData==null || strData.equals("")){
						System.out.println("Customer name is empty.  So adding a dummy entry");
						nameUnavailable++;
						strData = "Not Provided";
					}
					cdf.setCustomerName(strData);
				}
				if(j==iaddress){
					System.out.println("assigning address as : "+strData);
					cdf.setStreet(strData);
				}
				if(j==icity){
					System.out.println("assigning city as : "+strData);
					cdf.setCity(strData);
				}
				if(j==istate){
					System.out.println("assigning state as : "+strData);
					cdf.setState(strData);
				}
				if(j==icountry){
					System.out.println("assigning country as : "+strData);
					cdf.setCountry(strData);
				}
				if(j==izipCode){
					System.out.println("assigning zipcode as : "+strData);
					cdf.setPostalCode(strData);
				}
				if(j==iemail){
					System.out.println("assigning email as : "+strData);
					cdf.setCustomerEmail(strData);
				}
				if(j==iphone){
					System.out.println("assigning phone as : "+strData);
					cdf.setCustomerPhone(strData);
				}
				if(j==ifax){
					System.out.println("assigning fax as : "+strData);
					cdf.setCustomerFax(strData);
				}
				if(j==iurl){
					System.out.println("assigning url as : "+strData);
					cdf.setCustomerUrl(strData);
				}
				
				// Text user defined columns are copied unchanged. Their slots on the form are not
				// sequential: the first six go to UdfName3 to UdfName8 and the next six to
				// UdfName13 to UdfName18.
				if(j==iu_c1){
					System.out.println("assigning udf_char1 as : "+strData);
					cdf.setUdfName3(strData);
				}
				if(j==iu_c2){
					System.out.println("assigning udf_char2 as : "+strData);
					cdf.setUdfName4(strData);
				}
				if(j==iu_c3){
					System.out.println("assigning udf_char3 as : "+strData);
					cdf.setUdfName5(strData);
				}
				if(j==iu_c4){
					System.out.println("assigning udf_char4 as : "+strData);
					cdf.setUdfName6(strData);
				}
				if(j==iu_c5){
					System.out.println("assigning udf_char5 as : "+strData);
					cdf.setUdfName7(strData);
				}
				if(j==iu_c6){
					System.out.println("assigning udf_char6 as : "+strData);
					cdf.setUdfName8(strData);
				}
				if(j==iu_c7){
					System.out.println("assigning udf_char7 as : "+strData);
					cdf.setUdfName13(strData);
				}
				if(j==iu_c8){
					System.out.println("assigning udf_char8 as : "+strData);
					cdf.setUdfName14(strData);
				}
				if(j==iu_c9){
					System.out.println("assigning udf_char9 as : "+strData);
					cdf.setUdfName15(strData);
				}
				if(j==iu_c10){
					System.out.println("assigning udf_char10 as : "+strData);
					cdf.setUdfName16(strData);
				}
				if(j==iu_c11){
					System.out.println("assigning udf_char11 as : "+strData);
					cdf.setUdfName17(strData);
				}
				if(j==iu_c12){
					System.out.println("assigning udf_char12 as : "+strData);
					cdf.setUdfName18(strData);
				}
				
				// Numeric cells pass through parseValue, so "42" is stored as "42" while "12.5" or
				// " 42" fail Integer.parseInt and store null.
				if(j==iu_l1){
					System.out.println("assigning udf_int1 as : "+strData);
					cdf.setUdfName1(parseValue(strData, "int",null));
				}
				if(j==iu_l2){
					System.out.println("assigning udf_int2 as : "+strData);
					cdf.setUdfName2(parseValue(strData, "int",null));
				}
				if(j==iu_l3){
					System.out.println("assigning udf_long3 as : "+strData);
					cdf.setUdfName11(parseValue(strData, "int",null));
				}
				if(j==iu_l4){
					System.out.println("assigning udf_long4 as : "+strData);
					cdf.setUdfName12(parseValue(strData, "int",null));
				}

				// A date cell is parsed with the chosen pattern and stored in the fixed text form
				// "dd MMM yyyy, HH:mm:ss". A cell that does not match the pattern stores null.
				if(j==iu_d1){
					System.out.println("assigning udf_date1 as : "+strData);
					System.out.println("udf_date1_fmt as : "+udf_date1_fmt);
					cdf.setUdfName9(parseValue(strData,"date",udf_date1_fmt));
					System.out.println("cdf.getUdfName9 : "+cdf.getUdfName9());
				}
				if(j==iu_d2){
					System.out.println("assigning udf_date2 as : "+strData);
					System.out.println("udf_date2_fmt as : "+udf_date2_fmt);
					cdf.setUdfName10(parseValue(strData,"date",udf_date2_fmt));
					System.out.println("cdf.getUdfName10 : "+cdf.getUdfName10());
				}
				if(j==iu_d3){
					System.out.println("assigning udf_date3 as : "+strData);
					System.out.println("udf_date3_fmt as : "+udf_date3_fmt);
					cdf.setUdfName19(parseValue(strData,"date",udf_date3_fmt));
				}
				if(j==iu_d4){
					System.out.println("assigning udf_date4 as : "+strData);
					System.out.println("udf_date4_fmt as : "+udf_date4_fmt);
					cdf.setUdfName20(parseValue(strData,"date",udf_date4_fmt));
				}

				// An empty first name becomes "Not Provided" plus k, so the first one is "Not
				// Provided1", and it counts toward nameUnavailable. A row with empty customer and
				// first names therefore adds 2 to that count.
				if(j==ifn){
					System.out.println("assigning first name as : "+strData);
					firstName = strData;
					if(firstName==null || firstName.equals("")){
						System.out.println("First name is empty.  So adding a dummy entry");
						nameUnavailable++;
						firstName = "Not Provided"+k;
						k++;
					}
					
					// The full name is set by whichever of the two name columns comes later in the
					// row. With no last name column (-1), it is the first name alone. Example:
					// with first name at 2 and last name at 1, the last name is read at j=1 and
					// "first last" is set at j=2.
					if(iln==-1){
						System.out.println("the last name part is not assigned");
						rdf.setFullName(firstName);
					}else{
						System.out.println("the last name part is assigned");
						if(iln < ifn){
							System.out.println("last name is already got.");
							rdf.setFullName(firstName+" "+lastName);
						}else{
							System.out.println("Name will get set in the last name part");
						}
					}
				}
				// An empty last name is not replaced, so the full name then ends with the
				// separating space.
				if(j==iln){
					System.out.println("assigning last name as : "+strData);
					lastName = strData;
					if(iln >= ifn){
						System.out.println("First name is already got");
						rdf.setFullName(firstName+" "+lastName);

					}else{
						System.out.println("Name will be set in the first name part");
					}
				}
				// Contact email, phone, mobile and job title are copied unchanged. The email later
				// decides whether the contact is added or updated.
				if(j==icemail){
					System.out.println("assigning cemail as : "+strData);
					rdf.setEmail(strData);
				}
				if(j==icphone){
					System.out.println("assigning cphone as : "+strData);
					rdf.setPhone(strData);
				}
				if(j==imobile){
					System.out.println("assigning mobile as : "+strData);
					rdf.setMobile(strData);
				}
				if(j==ijobTitle){
					System.out.println("assigning jobTitle as : "+strData);
					rdf.setJobTitle(strData);
				}
				if(j==ciu_c1){
					System.out.println("assigning udf_char1 as : "+strData);
					rdf.setUdfName3(strData);
				}
				if(j==ciu_c2){
					System.out.println("assigning udf_char2 as : "+strData);
					rdf.setUdfName4(strData);
				}
				if(j==ciu_c3){
					System.out.println("assigning udf_char3 as : "+strData);
					rdf.setUdfName5(strData);
				}
				if(j==ciu_c4){
					System.out.println("assigning udf_char4 as : "+strData);
					rdf.setUdfName6(strData);
				}
				if(j==ciu_c5){
					System.out.println("assigning udf_char5 as : "+strData);
					rdf.setUdfName7(strData);
				}
				if(j==ciu_c6){
					System.out.println("assigning udf_char6 as : "+strData);
					rdf.setUdfName8(strData);
				}
				if(j==ciu_c7){
					System.out.println("assigning udf_char7 as : "+strData);
					rdf.setUdfName13(strData);
				}
				if(j==ciu_c8){
					System.out.println("assigning udf_char8 as : "+strData);
					rdf.setUdfName14(strData);
				}
				if(j==ciu_c9){
					System.out.println("assigning udf_char9 as : "+strData);
					rdf.setUdfName15(strData);
				}
				if(j==ciu_c10){
					System.out.println("assigning udf_char10 as : "+strData);
					rdf.setUdfName16(strData);
				}
				if(j==ciu_c11){
					System.out.println("assigning udf_char11 as : "+strData);
					rdf.setUdfName17(strData);
				}
				if(j==ciu_c12){
					System.out.println("assigning udf_char12 as : "+strData);
					rdf.setUdfName18(strData);
				}
				
				if(j==ciu_l1){
					System.out.println("assigning udf_int1 as : "+strData);
					rdf.setUdfName1(parseValue(strData, "int",null));
				}
				if(j==ciu_l2){
					System.out.println("assigning udf_int2 as : "+strData);
					rdf.setUdfName2(parseValue(strData, "int",null));
				}
				if(j==ciu_l3){
					System.out.println("assigning udf_int1 as : "+strData);
					rdf.setUdfName11(parseValue(strData,"int",null));
				}
				if(j==ciu_l4){
					System.out.println("assigning udf_int2 as : "+strData);
					rdf.setUdfName12(parseValue(strData,"int",null));
				}

				if(j==ciu_d1){
					System.out.println("assigning udf_date1 as : "+strData);
					rdf.setUdfName9(parseValue(strData,"date",cudf_date1_fmt));
				}
				if(j==ciu_d2){
					System.out.println("assigning udf_date2 as : "+strData);
					rdf.setUdfName10(parseValue(strData,"date",cudf_date2_fmt));
				}
				if(j==ciu_d3){
					System.out.println("assigning udf_date3 as : "+strData);
					rdf.setUdfName19(parseValue(strData,"date",cudf_date3_fmt));
				}
				if(j==ciu_d4){
					System.out.println("assigning udf_date4 as : "+strData);
					rdf.setUdfName20(parseValue(strData,"date",cudf_date4_fmt));
				}
				
				// The user name and password are copied unchanged onto the contact. The password
				// may later be mailed in the login notice.
				if(j==iusername){
					System.out.println("assigning username as : "+strData);
					rdf.setUserName(strData);
				}
				if(j==ipassword){
					System.out.println("assigning password as : <--not printing-->");
					rdf.setUserPwd(strData);
				}
				
			}
			// Logs both forms once per row, after every field has been assigned and before
			// anything is written.
			printCustomerValues(cdf);
			printContactValues(rdf);
			String orgName = cdf.getCustomerName();
			// i numbers the nameless customers separately from k, so with no such accounts stored
			// yet the first one becomes "Not Provided1"; numbers already stored are skipped. A name
			// that is literally "Not Provided" in the file is renumbered in the same way.
			if(orgName!= null && orgName.equals("Not Provided")){
				while(DBUtilities.getInstance().getResultObject("AaaOrganization", new Criteria(new Column("AaaOrganization","NAME"), "Not Provided"+i, QueryConstants.EQUAL), "ORG_ID") != null){
					i++;
				}
				orgName = "Not Provided"+i;
				cdf.setCustomerName("Not Provided"+i);
				// Incrementing i after use lets the next nameless row in this file start probing
				// one number higher.
				i++;
			}
			// dobj is replaced only by a successful add or update. After a failure it stays this
			// freshly built object, which the organization check below inspects.
			Long orgId = null;
			DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			System.out.println("orgName : "+orgName);
			// The existing customer is found by an exact NAME match. A null or empty name skips
			// the lookup, so orgId stays null and the customer is treated as new.
			if(orgName!=null && !orgName.equals("")){
				Column cl=new Column("AaaOrganization","NAME");
				Criteria ct=new Criteria(cl, orgName,QueryConstants.EQUAL);
				orgId=(Long) DBUtilities.getInstance().getResultObject("AaaOrganization", ct, "ORG_ID");
			}
			System.out.println("orgId : "+orgId);
			if(orgId != null){
				System.out.println("CUSTOMER IS ALREADY AVAILABLE IN DB.  So UPDATING the details.");
				isCustomerAlreadyAvailable = true;
			}else{
				System.out.println("CUSTOMER IS NEW.  So ADDING the details");
			}
			System.out.println("Before adding/updating account ...");
			// The name is null only when the name column is unmapped or missing from the row. In
			// that case no customer is written and the row counts as insufficient.
			if(cdf.getCustomerName() != null){
				if(isCustomerAlreadyAvailable == false){
					try{
						System.out.println("Adding Customer Details...");
						dobj = CustomersUtil.getInstance().addCustomerDetails(cdf);
						System.out.println("Displaying dobj :: "+dobj);
						addSuccess++;
					}catch(Exception ettn){
						System.out.println("Error when adding.  Continuing");
						ettn.printStackTrace();
						addFailure++;
					}
				}else{
					try{
						System.out.println("Editing Customer Details...");
						// The update targets the organization found by name, passing its ORG_ID as
						// a string.
						dobj = CustomersUtil.getInstance().saveCustomerDetails(cdf,orgId.toString());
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
			System.out.println("CUSTOMER DOBJ before AAAOrganization check : "+dobj);
			// The ORG_ID is read from whichever table the returned DataObject holds,
			// AaaOrganization or org. It becomes the contact's customer ID, which links the
			// contact to this customer. If neither table is present, the contact is saved without
			// a customer ID.
			if(dobj!=null && dobj.containsTable("AaaOrganization")){
				System.out.println("Going inside the organization section");
				Row r=dobj.getFirstRow("AaaOrganization");
				rdf.setCustomerID(r.get("ORG_ID")+"");
				System.out.println("ORG Id :: "+r.get("ORG_ID"));
			}
			else if(dobj!=null && dobj.containsTable("org")){
				System.out.println("Going inside the organization section");
				Row r=dobj.getFirstRow("org");
				rdf.setCustomerID(r.get("ORG_ID")+"");
				System.out.println("ORG Id :: "+r.get("ORG_ID"));
			}else{
				System.out.println("did not go into the organization section");
			}			
			
			System.out.println("Before adding/updating");
			String email1=rdf.getEmail();
			Long contactinfoID = null;
						
			// The existing contact is found by email. A null or empty email skips the lookup, so
			// the contact is treated as new.
			if(email1!=null && !email1.equals("")){
				Column col3=new Column("AaaContactInfo","EMAILID");
				Criteria ct3=new Criteria(col3,email1,QueryConstants.EQUAL,false);
				contactinfoID = (Long)DBUtilities.getInstance().getResultObject("AaaContactInfo", ct3, "CONTACTINFO_ID");
				System.out.println("contactinfoID:"+contactinfoID);
			}
				
			
			if(contactinfoID != null){
				System.out.println("CONTACTS IS ALREADY AVAILABLE IN DB.  So UPDATING the details.");
				isUserAlreadyAvailable = true;
			}else{
				System.out.println("CONTACTS is NEW.  So ADDING the details");
			}
			// Only a null email blocks the contact step. An empty email passes this check and is
			// added as a new contact, because only the lookup above skips empty values.
			if(rdf.getEmail() != null){
				System.out.println("Will add/update");
				if(isUserAlreadyAvailable == false){
					System.out.println("Going to add");
				try{
					// caddSuccess is incremented before the notification step. An exception while
					// mailing therefore also raises caddFailure for the same row.
					DataObject dObject = UserAdminUtil.getInstance().addUserDetails(rdf,"SDUser");
						caddSuccess++;
						// The login notice is sent only when the EMail_Requester_On_Login_Info
						// notification is enabled. It carries the new USER_ID with the email, user
						// name, password and full name taken from the form.
						if(NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info"))
						{
					
							Long userID = (Long) dObject.getFirstRow("AaaUser").get("USER_ID");
							String email = rdf.getEmail();
							String userName = rdf.getUserName();
							String userPwd = rdf.getUserPwd();
							String fullName = rdf.getFullName();
							HashMap ht = new HashMap();
							ht.put("userID",userID);
							ht.put("email",email);
							ht.put("userName",userName);
							ht.put("userPwd",userPwd);
							ht.put("fullName",fullName);
							NotificationStringParser.getInstance().mailRequesterOnLoginInfo(ht);
							
						}
					}catch(Exception ettn){
						System.out.println("Error when adding.  Continuing");
						ettn.printStackTrace();
						caddFailure++;
					}
				}else{
					System.out.println("Going to update");
					try{
						// The update path goes from email to CONTACTINFO_ID, then through
						// AaaUserContactInfo to USER_ID, and sets that ID on the form so
						// saveUserDetails changes the existing user. If no user link is found, the
						// user ID is left unset.
						Long contactid = null;
						Column col5=new Column("AaaContactInfo","EMAILID");
						Criteria ct5=new Criteria(col5,email1,QueryConstants.EQUAL);
						Object cid = DBUtilities.getInstance().getResultObject("AaaContactInfo", ct5, "CONTACTINFO_ID");
						if(cid != null){
							contactid = new Long(cid.toString());						
						}
						Column col4=new Column("AaaUserContactInfo","CONTACTINFO_ID");
						Criteria ct4=new Criteria(col4,contactid,QueryConstants.EQUAL);
						Object userid = DBUtilities.getInstance().getResultObject("AaaUserContactInfo", ct4, "USER_ID");
						if(userid !=null){
							String userID = userid.toString();
							rdf.setUserID(userID);
						}
						UserAdminUtil.getInstance().saveUserDetails(rdf,"SDUser");
						cupdateSuccess++;
					}catch(Exception epn){
						System.out.println("Error in updating... Continuing");
						epn.printStackTrace();
						caddFailure++;
					}
				}
			}else{
				cinsufficient++;
			}

			// Reached once for every row that was read, whatever the customer and contact outcomes
			// were.
			totalEntries++;
		}
	}
	
	/**
	 * Turns a cell into a normalized string, or null when it cannot be parsed. "int" turns "007"
	 * into "7", "float" turns "1.50" into "1.5", and "date" reformats the value with dateFormat.
	 * An unrecognized type returns null without parsing.
	 */
	String parseValue(String value, String type, String dateFormat){
		System.out.println("Going to parse...");
		String retValue = null;
		if(type.equals("int")){
			System.out.println("An integer");
			try{
				retValue = Integer.parseInt(value)+"";
				System.out.println("Parse sucessful");
			}catch(Exception etn){
				System.out.println("Unparseable Integer");
				return null;
			}
		}else if(type.equals("float")){
			try{
				System.out.println("A float");
				retValue = Float.parseFloat(value)+"";
				System.out.println("Parse sucessful");
			}catch(Exception etn){
				System.out.println("Unparseable Float");
				return null;
			}
		}else if(type.equals("date")){
			try{
				System.out.println("A date");
				// The value is parsed into a long with the caller's pattern, then formatted back
				// with the fixed pattern used for every stored date field.
				retValue = DateTime.longdateToString(DateTime.dateInLong(value, dateFormat),"dd MMM yyyy, HH:mm:ss");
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
	 * Logs each customer form field, one line per getter, between separator lines as a per-row
	 * trace.
	 */
	void printCustomerValues(CustomersForm cdf){
		System.out.println("-----------------------------------------------------");
		System.out.println("getCustomerName : "+cdf.getCustomerName());
		System.out.println("getEmoployees : "+cdf.getEmoployees());
		System.out.println("getDoorNumber : "+cdf.getDoorNumber());
		System.out.println("getStreet : "+cdf.getStreet());
		System.out.println("getLandmark : "+cdf.getCity());
		System.out.println("getPostalCode : "+cdf.getPostalCode());
		System.out.println("getState : "+cdf.getState());
		System.out.println("getCountry : "+cdf.getCountry());
		System.out.println("getCustomerEmail : "+cdf.getCustomerEmail());
		System.out.println("getCustomerPhone : "+cdf.getCustomerPhone());
		System.out.println("getCustomerFax : "+cdf.getCustomerFax());
		System.out.println("getCustomerUrl : "+cdf.getCustomerUrl());
		System.out.println("getOrganizationID : "+cdf.getOrganizationID());
		System.out.println("getCustomerIndustry :"+cdf.getCustomerIndustry()); 
		System.out.println("getCustomerAnnualRevenue :"+cdf.getCustomerAnnualRevenue());
		System.out.println("getCustomerTimeZone :"+cdf.getCustomerTimeZone());
		System.out.println("getCustID :"+cdf.getCustID());

		System.out.println("getUdfName1 : "+cdf.getUdfName1());
		System.out.println("getUdfName2 : "+cdf.getUdfName2());
		
		System.out.println("getUdfName3 : "+cdf.getUdfName3());
		System.out.println("getUdfName4 : "+cdf.getUdfName4());
		System.out.println("getUdfName5 : "+cdf.getUdfName5());
		System.out.println("getUdfName6 : "+cdf.getUdfName6());
		System.out.println("getUdfName7 : "+cdf.getUdfName7());
		System.out.println("getUdfName8 : "+cdf.getUdfName8());

		System.out.println("getUdfName9 : "+cdf.getUdfName9());
		System.out.println("getUdfName10 : "+cdf.getUdfName10());
		
		System.out.println("getUdfName11 : "+cdf.getUdfName11());
		System.out.println("getUdfName12 : "+cdf.getUdfName12());

		System.out.println("getUdfName13 : "+cdf.getUdfName13());
		System.out.println("getUdfName14 : "+cdf.getUdfName14());
		System.out.println("getUdfName15 : "+cdf.getUdfName15());
		System.out.println("getUdfName16 : "+cdf.getUdfName16());
		System.out.println("getUdfName17 : "+cdf.getUdfName17());
		System.out.println("getUdfName18 : "+cdf.getUdfName18());

		System.out.println("getUdfName19 : "+cdf.getUdfName19());
		System.out.println("getUdfName20 : "+cdf.getUdfName20());
		System.out.println("-----------------------------------------------------");
	}

	/**
	 * Logs each contact form field the same way and masks the password instead of printing it.
	 */
	void printContactValues(RequesterDefForm rdf){
		System.out.println("-----------------------------------------------------");
		System.out.println("getFullName : "+rdf.getFullName());
		System.out.println("getEmployeeID : "+rdf.getEmployeeID());
		System.out.println("getTitle : "+rdf.getTitle());
		System.out.println("getCost : "+rdf.getCost());
		System.out.println("getEmail : "+rdf.getEmail());
		System.out.println("getPhone : "+rdf.getPhone());
		System.out.println("getMobile : "+rdf.getMobile());
		System.out.println("getCustomerID : "+rdf.getCustomerID());
		System.out.println("getOrganizationName : "+rdf.getOrganizationName());
		System.out.println("getDeptName : "+rdf.getDeptName());
		System.out.println("getJobTitle : "+rdf.getJobTitle());
		System.out.println("getSmsID : "+rdf.getSmsID());
		System.out.println("getTimeZone : "+rdf.getTimeZone());
		System.out.println("getLanguage : "+rdf.getLanguage());
		System.out.println("getUserName : "+rdf.getUserName());
		System.out.println("getUserPwd : <--not printing-->");
		System.out.println("getDescription : "+rdf.getDescription());

		System.out.println("getUdfName1 : "+rdf.getUdfName1());
		System.out.println("getUdfName2 : "+rdf.getUdfName2());
		
		System.out.println("getUdfName3 : "+rdf.getUdfName3());
		System.out.println("getUdfName4 : "+rdf.getUdfName4());
		System.out.println("getUdfName5 : "+rdf.getUdfName5());
		System.out.println("getUdfName6 : "+rdf.getUdfName6());
		System.out.println("getUdfName7 : "+rdf.getUdfName7());
		System.out.println("getUdfName8 : "+rdf.getUdfName8());

		System.out.println("getUdfName9 : "+rdf.getUdfName9());
		System.out.println("getUdfName10 : "+rdf.getUdfName10());
		
		System.out.println("getUdfName11 : "+rdf.getUdfName11());
		System.out.println("getUdfName12 : "+rdf.getUdfName12());

		System.out.println("getUdfName13 : "+rdf.getUdfName13());
		System.out.println("getUdfName14 : "+rdf.getUdfName14());
		System.out.println("getUdfName15 : "+rdf.getUdfName15());
		System.out.println("getUdfName16 : "+rdf.getUdfName16());
		System.out.println("getUdfName17 : "+rdf.getUdfName17());
		System.out.println("getUdfName18 : "+rdf.getUdfName18());

		System.out.println("getUdfName19 : "+rdf.getUdfName19());
		System.out.println("getUdfName20 : "+rdf.getUdfName20());
		System.out.println("-----------------------------------------------------");
	}
}
