/*
 * Imports requester accounts from a CSV stream into the user store, creating new users or updating
 * existing ones. A shared instance comes from getInstance. getHeadersFromCSV reads only the first
 * line, so a caller can show the column names. importDataFromCSV takes a ConfirmImportForm whose
 * fields hold the zero-based column index chosen for each requester attribute. It reads the header
 * line, then each row in turn, fills a RequesterDefForm from the mapped cells and hands it to
 * UserAdminUtil to add or save, and it returns its tallies once the reader signals end of input.
 */
package com.adventnet.servicedesk.admin.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.setup.form.ConfirmImportForm;
import com.adventnet.servicedesk.setup.form.RequesterDefForm;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.util.CSVReader;
import com.adventnet.servicedesk.utils.DBUtilities;

import java.io.EOFException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class CSVUtil {

	private static Logger logger = Logger.getLogger(CSVUtil.class.getName());
	
	/**
	 * Single shared instance, created on the first getInstance call and returned by every later
	 * call.
	 */
	private static CSVUtil csvUtil = null;
	
	public static CSVUtil getInstance() throws Exception{
		if(csvUtil == null){
			csvUtil = new CSVUtil();
		}
		return csvUtil;
	}
	
	/**
	 * Returns the fields of the stream's first line, decoded with the given charset name, then
	 * closes the reader.
	 */
	public Vector getHeadersFromCSV(InputStream stream,String filEnc) throws Exception{
		System.out.println("Getting the fileEnc : "+filEnc);
		CSVReader reader = new CSVReader(new InputStreamReader(stream,filEnc));
		Vector headers = new Vector();
		headers.addAll(reader.getAllFieldsInLine());
		reader.close();
		return headers;
	}

 	/**
 	 * Same as the other overload, but decodes with the platform default charset, since the
 	 * InputStreamReader is built without one.
 	 */
 	public Vector getHeadersFromCSV(InputStream stream) throws Exception{
		CSVReader reader = new CSVReader(new InputStreamReader(stream));
		Vector headers = new Vector();
		headers.addAll(reader.getAllFieldsInLine());
		reader.close();
		return headers;
	}

	/**
	 * Every main mapping field of cif, from first name through password, must hold an integer
	 * string, or parseInt throws NumberFormatException before any row is read. An index that no
	 * column reaches, such as -1, leaves that attribute unset. Counts are returned as strings
	 * under ADDED, FAILED, UPDATED, TOTAL, NAME_UNAVAILABLE and UNKNOWN_ERROR.
	 */
	public Hashtable importDataFromCSV(InputStream stream,ConfirmImportForm cif,String fileEnc) throws Exception{
		Hashtable addition_details = new Hashtable();
		int addSuccess = 0;
		int updateSuccess = 0;
		int addFailure = 0;
		int totalEntries = 0;
		int nameUnavailable = 0;
		int duplicateLoginName = 0;
		int unknownError = 0;
		CSVReader reader = new CSVReader(new InputStreamReader(stream, fileEnc));
		int ifn = Integer.parseInt(cif.getFirstName());
		int iln = Integer.parseInt(cif.getLastName());
		int iemp = Integer.parseInt(cif.getEmpId());
		int iemail = Integer.parseInt(cif.getEmailId());
		int iphone = Integer.parseInt(cif.getPhone());
		int imobile = Integer.parseInt(cif.getMobile());
		int ijobTitle = Integer.parseInt(cif.getJobTitle());
		int iusername = Integer.parseInt(cif.getUserName());
                int ipassword = Integer.parseInt(cif.getPassword());
		System.out.println("iusername :: "+iusername);
		System.out.println("ipassword :: "+ipassword);
		// Optional user-defined field indexes default to -2, which no column position j (starting
		// at 0) can equal, so a blank or null mapping leaves that field unset.
		int iu_c1 = -2;
		int iu_c2 = -2;
		int iu_c3 = -2;
		int iu_c4 = -2;
		int iu_c5 = -2;
		int iu_c6 = -2;
		int iu_l1 = -2;
		int iu_l2 = -2;
		int iu_d1 = -2;
		int iu_d2 = -2;
		System.out.println("uc1 : "+cif.getUdf_char1());
		System.out.println("uc2 : "+cif.getUdf_char2());
		System.out.println("uc3 : "+cif.getUdf_char3());
		System.out.println("uc4 : "+cif.getUdf_char4());
		System.out.println("uc5 : "+cif.getUdf_char5());
		System.out.println("uc6 : "+cif.getUdf_char6());
		System.out.println("ul1 : "+cif.getUdf_long1());
		System.out.println("ul2 : "+cif.getUdf_long2());
		System.out.println("ud1 : "+cif.getUdf_date1());
		System.out.println("ud2 : "+cif.getUdf_date2());
		if(cif.getUdf_char1() != null && !cif.getUdf_char1().equals("")){
			iu_c1 = Integer.parseInt(cif.getUdf_char1());
		}
		if(cif.getUdf_char2() != null && !cif.getUdf_char2().equals("")){
			iu_c2 = Integer.parseInt(cif.getUdf_char2());
		}
		if(cif.getUdf_char3() != null && !cif.getUdf_char3().equals("")){
			iu_c3 = Integer.parseInt(cif.getUdf_char3());
		}
		if(cif.getUdf_char4() != null && !cif.getUdf_char4().equals("")){
			iu_c4 = Integer.parseInt(cif.getUdf_char4());
		}
		if(cif.getUdf_char5() != null && !cif.getUdf_char5().equals("")){
			iu_c5 = Integer.parseInt(cif.getUdf_char5());
		}
		if(cif.getUdf_char6() != null && !cif.getUdf_char6().equals("")){
			iu_c6 = Integer.parseInt(cif.getUdf_char6());
		}
		if(cif.getUdf_long1() != null && !cif.getUdf_long1().equals("")){
			iu_l1 = Integer.parseInt(cif.getUdf_long1());
		}
		if(cif.getUdf_long2() != null && !cif.getUdf_long2().equals("")){
			iu_l2 = Integer.parseInt(cif.getUdf_long2());
		}
		if(cif.getUdf_date1() != null && !cif.getUdf_date1().equals("")){
			iu_d1 = Integer.parseInt(cif.getUdf_date1());
		}
		if(cif.getUdf_date2() != null && !cif.getUdf_date2().equals("")){
			iu_d2 = Integer.parseInt(cif.getUdf_date2());
		}
	
		// The header line is consumed first so the loop below starts at data rows; its values are
		// used only for logging. If even this line cannot be read, the reader is closed and the
		// error propagates to the caller.
		Vector headers = new Vector();
		System.out.println("Before headers...");
		try{
			headers.addAll(reader.getAllFieldsInLine());
		}catch(Exception ettn){
			ettn.printStackTrace();
			reader.close();
			throw ettn;
		}	
		System.out.println("iterating...");
		// Ends only through the EOFException branch, which is the sole normal return of this
		// method.
		while(true){
			Vector data = null;
			try {
				data = reader.getAllFieldsInLine();
				// the row holds the password when a password column is mapped
				System.out.println("line: " + totalEntries+" :: "+(ipassword >= 0 ? "<--not printing-->" : data));
			} catch (java.io.EOFException eof) {
				// End of input: close the reader and report the tallies. TOTAL counts every row
				// attempted, including rows that could not be parsed.
				System.out.println("Inside eof exception");
				reader.close();
				addition_details.put("ADDED",addSuccess + "");
				addition_details.put("FAILED",addFailure + "");
				addition_details.put("UPDATED",updateSuccess + "");
				addition_details.put("TOTAL",totalEntries + "");
				addition_details.put("NAME_UNAVAILABLE",nameUnavailable+"");
				addition_details.put("UNKNOWN_ERROR",unknownError+"");
				System.out.println("addition_details :: "+addition_details);
				return addition_details;
			} catch (Exception ettn) {
				// A row that fails to parse is counted as an unknown error, a failure and a total
				// entry, then skipped without building a form.
				System.out.println("Inside general exception.  Continuing...");
				ettn.printStackTrace();
				unknownError += 1;
				addFailure += 1;
				totalEntries += 1;
				continue;
			}
			
			// A fresh form for each row, so values from the previous row never carry over. Cells
			// past the row's end leave their attributes unset.
			RequesterDefForm rdf = new RequesterDefForm();
			String firstName = null;
			String lastName = null;
			boolean isUserAlreadyAvailable = false;
			for(int j=0;j<data.size();j++){
				String strData = (String)data.get(j);
				// Guarded because a row may have more cells than the header line.
				String head = j < headers.size() ? (String)headers.get(j) : null;
				System.out.println("j : "+j+ " strData : "+(j == ipassword ? "<--not printing-->" : strData)+" head : "+head);
				if(j == iemp){
					System.out.println("assigning empid as : "+strData);
					rdf.setEmployeeID(strData);
				}
				// The full name is built when the later of the two name columns is reached. With
				// ifn=2 and iln=0, lastName is read at j=0 and waits, then j=2 sets "first last".
				// With ifn=0 and iln=1, the first name waits and j=1 sets it. With iln=-1, the
				// first name alone becomes the full name.
				if(j == ifn){
					System.out.println("assigning first name as : "+strData);
					firstName = strData;
					// An empty or null first-name cell gets a placeholder and is counted under
					// NAME_UNAVAILABLE, so the row is still imported.
					if(firstName == null || firstName.equals("")){
						System.out.println("First name is empty.  So adding a dummy entry");
						nameUnavailable += 1;
						firstName = "Name Not Provided";
					}
					if(iln != -1){
						System.out.println("the last name part is assigned");
						if(iln < ifn){
							System.out.println("last name is already got.");
							rdf.setFullName(firstName + " " + lastName);
						}else{
							System.out.println("Name will get set in the last name part");
						}
					}else{
						System.out.println("the last name part is not assigned");
						rdf.setFullName(firstName);
					}
				}
				if(j == iln){
					System.out.println("assigning last name as : "+strData);
					lastName = strData;
					if(iln >= ifn){
						System.out.println("First name is already got");
						rdf.setFullName(firstName + " " + lastName);
					}else{
						System.out.println("Name will be set in the first name part");
					}
				}
				if(j == iemail){
					System.out.println("assigning email as : "+strData);
					rdf.setEmail(strData);
				}
				if(j == iphone){
					System.out.println("assigning phone as : "+strData);
					rdf.setPhone(strData);
				}
				if(j == imobile){
					System.out.println("assigning mobile as : "+strData);
					rdf.setMobile(strData);
				}
				if(j == ijobTitle){
					System.out.println("assigning jobTitle as : "+strData);
					rdf.setJobTitle(strData);
				}
				// Character user-defined fields 1 to 6 go to UdfName3 to UdfName8. The long fields
				// use UdfName1 and UdfName2, and the date fields use UdfName9 and UdfName10.
				if(j == iu_c1){
					System.out.println("assigning udf_char1 as : "+strData);
					rdf.setUdfName3(strData);
				}
				if(j == iu_c2){
					System.out.println("assigning udf_char2 as : "+strData);
					rdf.setUdfName4(strData);
				}
				if(j == iu_c3){
					System.out.println("assigning udf_char3 as : "+strData);
					rdf.setUdfName5(strData);
				}
				if(j == iu_c4){
					System.out.println("assigning udf_char4 as : "+strData);
					rdf.setUdfName6(strData);
				}
				if(j == iu_c5){
					System.out.println("assigning udf_char5 as : "+strData);
					rdf.setUdfName7(strData);
				}
				if(j == iu_c6){
					System.out.println("assigning udf_char6 as : "+strData);
					rdf.setUdfName8(strData);
				}
				if(j == iu_l1){
					System.out.println("assigning udf_int1 as : "+strData);
					rdf.setUdfName1(strData);
				}
				if(j == iu_l2){
					System.out.println("assigning udf_int2 as : "+strData);
					rdf.setUdfName2(strData);
				}
				if(j == iu_d1){
					System.out.println("assigning udf_date1 as : "+strData);
					rdf.setUdfName9(strData);
				}
				if(j == iu_d2){
					System.out.println("assigning udf_date2 as : "+strData);
					rdf.setUdfName10(strData);
				}
				// An existing login with this name turns the row into an update of that user by
				// its USER_ID; otherwise the name is set for a new account.
				if(j == iusername){
					System.out.println("assigning username as : "+strData);
					Criteria c2 = new Criteria(new Column("AaaLogin","NAME"),strData,0,false);
					Long userId = (Long)DBUtilities.getInstance().getResultObject("AaaLogin",c2,"USER_ID");
					if(userId == null){
						rdf.setUserName(strData);
					}else{
						isUserAlreadyAvailable = true;
						rdf.setUserID(userId+"");
					}
				}
				if(j == ipassword){
					System.out.println("assigning password as : <--not printing-->");
					rdf.setUserPwd(strData);
				}
			}
			// Existing users are saved and others are added. Each path counts its own success or
			// failure, so one bad row does not stop the import.
			if(!isUserAlreadyAvailable){
				try{
					DataObject dObject = UserAdminUtil.getInstance().addUserDetails(rdf,"SDUser");
					addSuccess += 1;

					// When this notification is on, the login details, including the password
					// taken from the row, are mailed to the requester. The new USER_ID comes from
					// the first AaaUser row of the DataObject returned by the add. This runs after
					// addSuccess is incremented, so if the mail step throws, the row is counted
					// under both ADDED and FAILED.
					if(NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")){
						Long userID = (Long)dObject.getFirstRow("AaaUser").get("USER_ID");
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
					addFailure +=1;
				}
			}else{
				try{
					UserAdminUtil.getInstance().saveUserDetails(rdf,"SDUser");
					updateSuccess += 1;
				}catch(Exception epn){
					System.out.println("Error in updating... Continuing");
					epn.printStackTrace();
					addFailure += 1;
				}
			}
			// Incremented for every row that parsed, whatever the outcome of the add or update.
			totalEntries += 1;
			
		}
	}
	
}
