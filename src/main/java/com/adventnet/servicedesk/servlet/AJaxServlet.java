/*
 * Answers the browser's autocomplete and lookup calls from service desk pages with data read
 * through the persistence layer. doPost handles typed text: it picks a branch by the action
 * parameter and hands the search text to a list builder (getMatchingUsers, getMatchingContact,
 * getMatchingCust, getMatchingAllCust or getMatchingMailId). Each builder returns an HTML ul of up
 * to 10 or 15 items, or the sentinel <ul><li></li></ul> when nothing matched, and doPost turns
 * that sentinel into an item holding the typed text. doGet answers existence checks with short
 * tokens such as true, false or present, and detail requests with marker-delimited strings built
 * by getUserDetails and getContactDetails. Both handlers read their parameters by name prefix
 * through getFromParam, and the only state kept between requests is the ADI_PROGRESS session
 * attribute used by showADImportProgress.
 */
package com.adventnet.servicedesk.servlet;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.common.AlphabeticSortImpl;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;

/**
 * Holds no instance fields besides the static logger, so each request builds its own queries and
 * writes a single response body.
 */
public class AJaxServlet extends HttpServlet{
	/**
	 * Messages that contain {0} take the following argument through java.util.logging parameter
	 * substitution.
	 */
	private static Logger logger = Logger.getLogger(AJaxServlet.class.getName());
	
	/**
	 * Each branch resolves the search text, calls one list builder and leaves the HTML in value,
	 * and the shared tail at the end prints it. Any exception in a branch is caught and only
	 * printed, so the client gets whatever was written before the failure, usually an empty body.
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) {
		logger.log(Level.INFO," AJaxServlet's doPost called ... ");
		try{
			
			String action = request.getParameter("action");
			String param = request.getQueryString();
			// the auto-completers (Ajax.Autocompleter) post what is typed in the body
			for(java.util.Enumeration names = request.getParameterNames(); names.hasMoreElements();){
				String name = (String) names.nextElement();
				// Each request parameter is URL-encoded again and appended, so getFromParam can
				// see fields posted in the body as if they were in the query string. getFromParam
				// keeps the last match, so a body value overrides a query-string value whose name
				// starts the same way.
				param = param + "&" + name + "=" + java.net.URLEncoder.encode(request.getParameter(name), "UTF-8");
			}
			// Names are matched by prefix, so fields such as searchContact or searchCustText also
			// fill search here. The per-branch fallbacks below only run when nothing whose name
			// starts with search carried a value.
			String search = getFromParam(param, "search");
			String value = null;
			if(action !=null && action.trim().equals("showADImportProgress")) {
				
				String operations = "";
				HttpSession httpsession = request.getSession();
				// Reading and removing the attribute under the session lock hands each stored
				// batch of script to one poll only, even when two requests of the same session
				// arrive together.
				synchronized(httpsession){
					operations = (String)httpsession.getAttribute("ADI_PROGRESS");
					httpsession.removeAttribute("ADI_PROGRESS");
				}
				
				// The stored text is returned inside a script element for the polling page to run.
				String scripts = "<script>"+operations+"</script>";
				logger.log(Level.INFO,"showADImportProgress >> SCRIPTS : "+scripts);
				PrintWriter out = response.getWriter(); 
				out.print(scripts);
				out.close();
			}
			else if(action !=null && action.trim().equals("searchUser")){
				logger.log(Level.INFO," Action : searchUser ");
				// When the autocompleter field is named reqName, its value becomes the search text
				// instead.
				if(search == null || search.equals("")){
					String reqName  = getFromParam(param, "reqName");
					search = reqName;
				}
	            logger.log(Level.INFO," Search for {0} ",search);
	            response.setContentType("text/xml");
	            response.setCharacterEncoding("UTF-8");
	            value = getMatchingUsers(search);
				// getMatchingUsers returns this empty list when no row matched. Echoing the
				// escaped typed text keeps a single entry in the dropdown: typing Zed with no
				// matching user gives <ul><li>Zed</li></ul>.
				if(value != null && value.equals("<ul><li></li></ul>")){
					value="<ul><li>"+StringUtil.escapeHtml(search)+"</li></ul>";
				}
			}
			else if(action !=null && action.trim().equals("workOrderUser")){
				logger.log(Level.INFO," Action : workOrderUser ");
				if(search == null || search.equals("")){
					String reqName  = getFromParam(param, "reqName");
					search = reqName;
				}
	            logger.log(Level.INFO," Search for {0} ",search);
	            response.setContentType("text/xml");
	            response.setCharacterEncoding("UTF-8");
	            // With NewRequest, each returned item calls setWorkOrderReqID when clicked.
	            value = getMatchingContact(search, request, "NewRequest");
				if(value != null && value.equals("<ul><li></li></ul>")){
					value="<ul><li>"+StringUtil.escapeHtml(search)+"</li></ul>";
				}
			}
		
			
			else if(action !=null && action.trim().equals("quickCreateUser")){
				logger.log(Level.INFO," Action : quickCreateUser ");
				if(search == null || search.equals("")){
					String reqName  = getFromParam(param, "reqName");
					search = reqName;
				}
	            logger.log(Level.INFO," Search for {0} ",search);
	            response.setContentType("text/xml");
	            response.setCharacterEncoding("UTF-8");
	            // With Request, each item calls setQuickReqID when clicked.
	            value = getMatchingContact(search, request,"Request");
				if(value != null && value.equals("<ul><li></li></ul>")){
					value="<ul><li>"+StringUtil.escapeHtml(search)+"</li></ul>";
				
				}
			}
		
			
			else if(action !=null && action.trim().equals("searchContacts")){
				logger.log(Level.INFO," Action : searchContacts ");
				if(search == null || search.equals("")){
					String searchContact  = getFromParam(param, "searchContact");
					search = searchContact;
				}
	            logger.log(Level.INFO," Search for {0} ",search);
	            response.setContentType("text/xml");
	            response.setCharacterEncoding("UTF-8");
	            // With Account, each item calls setDropDown. If the typed text equals the
	            // localized placeholder label, getMatchingContact drops the name filter and lists
	            // contacts regardless of name.
	            value = getMatchingContact(search, request,"Account");
				if(value != null && value.equals("<ul><li></li></ul>")){
					value="<ul><li>"+StringUtil.escapeHtml(search)+"</li></ul>";
				
				}
			}
			
			else if(action !=null && action.trim().equals("editWOReqDetailsUser")){
				logger.log(Level.INFO," Action : quickCreateUser ");
				if(search == null || search.equals("")){
					// In this branch the value of the REQUESTERID field is used as the search
					// text.
					String reqName  = getFromParam(param, "REQUESTERID");
					search = reqName;
				}
	            logger.log(Level.INFO," Search for {0} ",search);
	            response.setContentType("text/xml");
	            response.setCharacterEncoding("UTF-8");
	            // With ViewRequest, each item calls setViewReqID.
	            value = getMatchingContact(search, request,"ViewRequest");
				if(value != null && value.equals("<ul><li></li></ul>")){
					value="<ul><li>"+StringUtil.escapeHtml(search)+"</li></ul>";
				
				}
			}
		
			else if(action !=null && action.trim().equals("searchMailId")){
				logger.log(Level.INFO," Action : searchMailId ");
				// Of the three address fields, the later checks win when several are filled: bcc
				// over cc, and cc over to. A field that is absent leaves search as read from the
				// search parameter.
				String to = getFromParam(param, "to");
				String ccAddress = getFromParam(param, "ccAddress");
				String bccAddress = getFromParam(param, "bccAddress");
				if(to!=null && !to.equals("")){
					search=to;
				}
				if(ccAddress!=null && !ccAddress.equals("")){
					search=ccAddress;
				}
				if(bccAddress!=null && !bccAddress.equals("")){
					search=bccAddress;
				}
	            logger.log(Level.INFO," Search for {0} ",search);
	            
	            // only the last entry of a comma or semicolon separated address list is looked up
	            int index = search.lastIndexOf(",");
	            if(index ==-1){
	            	index = search.lastIndexOf(";");
	            }
	            if(index !=-1 && index != search.length()){
	            	search = search.substring(index+1,search.length()).trim();
	            }
	           
	            // Unlike the other list branches, the mail branches set no content type or
	            // encoding, so the container defaults apply.
	            value = getMatchingMailId(search);
				if(value != null && value.equals("<ul><li></li></ul>")){
					value="<ul><li>"+StringUtil.escapeHtml(search)+"</li></ul>";
				
				}
			
		   }
			
			else if(action !=null && action.trim().equals("searchContactMailId")){
				logger.log(Level.INFO," Action : searchContactMailId ");
				// TO takes precedence, and CC is read only when TO is missing or empty.
				String to = getFromParam(param, "TO");
				if(to!=null && !to.equals("")){
					search=to;
				}else{
					String cc = getFromParam(param, "CC");
					search=cc;
				}
				
				
	            logger.log(Level.INFO," Search for {0} ",search);
	            
	            // The same last-entry extraction as in searchMailId, applied to the TO or CC
	            // value.
	            int index = search.lastIndexOf(",");
	            if(index ==-1){
	            	index = search.lastIndexOf(";");
	            }
	            if(index !=-1 && index != search.length()){
	            	search = search.substring(index+1,search.length()).trim();
	            }
	           
	            value = getMatchingMailId(search);
				if(value != null && value.equals("<ul><li></li></ul>")){
					value="<ul><li>"+StringUtil.escapeHtml(search)+"</li></ul>";
				
				}
			
		   }
			
			else if(action !=null && action.trim().equals("searchPrimaryCustomer")){
				logger.log(Level.INFO," Action : searchPrimaryCustomer ");
				if(search == null || search.equals("")){
					// searchPrimaryCustomer offers only top-level customer accounts. The
					// placeholder label of the account field counts as no filter.
					String primaryCust  = getFromParam(param, "searchCustText");
					search = primaryCust;
				}
	            logger.log(Level.INFO," Search for {0} ",search);
	            response.setContentType("text/xml");
	            response.setCharacterEncoding("UTF-8");
	            value = getMatchingCust(search, request);
				if(value != null && value.equals("<ul><li></li></ul>")){
					value="<ul><li>"+StringUtil.escapeHtml(search)+"</li></ul>";
				
				}
			}
		
			else if(action !=null && action.trim().equals("searchAllCustomer")){
				logger.log(Level.INFO," Action : searchAllCustomer ");
				if(search == null || search.equals("")){
					// searchAllCustomer offers customer accounts including sub accounts, with no
					// placeholder check.
					String allCust  = getFromParam(param, "customerName");
					search = allCust;
				}
	            logger.log(Level.INFO," Search for {0} ",search);
	            response.setContentType("text/xml");
	            response.setCharacterEncoding("UTF-8");
	            value = getMatchingAllCust(search, request);
				if(value != null && value.equals("<ul><li></li></ul>")){
					value="<ul><li>"+StringUtil.escapeHtml(search)+"</li></ul>";
				
				}
			}
			
			// This tail is shared by every doPost branch. It prints whatever value holds and
			// closes the writer.
			logger.log(Level.INFO," Search Result :: {0}",value);
			PrintWriter out = response.getWriter(); 
			out.print(value);
			out.close();

		}catch(Exception e){
			e.printStackTrace();
		}
			
		}
		
		/**
		 * Nothing runs unless search is non-blank, because every action sits inside that check.
		 * doGet does not merge body parameters, so getFromParam sees only the query string here.
		 */
		public void doGet(HttpServletRequest request, HttpServletResponse response) {
			logger.log(Level.INFO," AJaxServlet's doGet called ... ");
			try{
				String action = request.getParameter("action");
				String param = request.getQueryString();
				String search = getFromParam(param, "search");
				logger.log(Level.INFO," Search for {0} ",search);
				String  value = null;
				
				if(search  != null && !search.trim().equals("") ){
				if(action !=null && action.trim().equals("checkUser")){
					logger.log(Level.INFO," Action : checkUser ");
					Long userID=null;
					// This is an exact match on FIRST_NAME, so checkUser answers true only when
					// some user's stored name equals the text exactly as sent.
					Criteria searchcrit = new Criteria(new Column("AaaUser","FIRST_NAME"),search,QueryConstants.EQUAL);
			    	SelectQuery sqImpl= AdminSelectQueryUtil.getInstance().getUserSelectQuery(searchcrit);
					DataObject userIDDO= ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
					// When no user matched, the DataObject has no AaaUser table, and userID stays
					// null so the answer is false.
					if(userIDDO.containsTable("AaaUser")){
						userID=(Long)userIDDO.getFirstValue("AaaUser", "USER_ID");
					}	
					logger.log(Level.INFO," userID Search for {0} ",userID);
					if(userID != null ){
						value="true";
					}else{
						value="false";
							}

				}
				else if(action !=null && action.trim().equals("checkAccount")){
					logger.log(Level.INFO," Action : checkAccount ");
					// The answer is true when an organization of that name exists, false
					// otherwise.
					Long custID = ServiceDeskUtil.getInstance().getOrganizationID(search);
					if(custID != null ){
						value="true";
					}else{
						value="false";
					}
				}
				else if(action !=null && action.trim().equals("checkCust")){
					// selectedCust is a comma-separated list of organization IDs already chosen on
					// the page. A non-numeric entry makes parseLong throw, and the outer catch
					// then ends the request with no body.
					String selectedCust  = request.getParameter("selectedCust");
		            logger.log(Level.INFO," Action : checkCust ");
		            String[] checkCust = {};
					if(selectedCust!=null && !selectedCust.equals("")){
						checkCust = selectedCust.split(",");
					}
		            long[] selectedCustID = new long[checkCust.length];
					for(int i=0;i<checkCust.length;i++){
						selectedCustID[i] = Long.parseLong(checkCust[i]);
					}
		            Long orgID = ServiceDeskUtil.getInstance().getOrganizationID(search);
					String isSelected ="notPresent";
			            // The tokens are: false when no organization has that name, present when
			            // its ID is already in the list, and true when it exists and is not yet
			            // chosen. For selectedCust 4,9 and a name whose ID is 9, the answer is
			            // present.
			            if(orgID != null ){
			                for(int j=0;j<selectedCustID.length;j++){
			                	// orgID is unboxed here, so the comparison is between numeric
			                	// values, not object references.
			                	if(orgID == selectedCustID[j]){
			                		isSelected="present";
			                	}	
			                }
			                if(isSelected.equals("notPresent")){
			                	value="true";
			                }else{
			                	value="present";
			                }
						}else{
							value="false";
						}
						
							
					}
					else if(action !=null && action.trim().equals("checkContact")){
							String account  = request.getParameter("account");
			           				           		
							logger.log(Level.INFO," Action : checkContact ");
							// account must be a numeric customer ID. A missing or non-numeric
							// value makes parseLong throw, and the outer catch ends the request
							// without a body.
							Long custId = Long.parseLong(account);
							logger.log(Level.INFO," custId "+custId);
							String assocontactID = request.getParameter("assocontactID");
						
							Long contactId=null;
							// The page may send the literal text null to mean no contact, and that
							// case is treated as absent.
							if(assocontactID != null && !assocontactID.equals("")&& !assocontactID.equals("null")){
								contactId=Long.parseLong(assocontactID);	
							}
							logger.log(Level.INFO," custId "+custId);
							logger.log(Level.INFO," contactId "+contactId);
							// A given contact ID is kept only while its stored name still equals
							// the typed text. Otherwise the contact is looked up by name, so an
							// edited name field overrides a stale ID.
							if(contactId!=null){
								String name = ServiceDeskUtil.getInstance().getContactName(contactId);
		                         if(name == null || !name.equals(search)){
			                       contactId = ServiceDeskUtil.getInstance().getContactID(search);
		                         }
							}else{
								contactId = ServiceDeskUtil.getInstance().getContactID(search);
							}
							String isSelected ="notexists";
					            if(contactId != null ){
									// This finds which customer the contact belongs to. The answer
									// is existssame when that customer is the given account,
									// exists when it is another account, true when the contact has
									// no account, and false when no contact was found at all.
									Long custIdcheck = (Long)DBUtilities.getInstance().getResultObject("Customer_Requester", new Criteria(new Column("Customer_Requester", "REQUESTER_ID"), contactId, QueryConstants.EQUAL), "CUSTOMER_ID");
									logger.log(Level.INFO," custIdcheck "+custIdcheck);
								if(custIdcheck !=null){
									if(custIdcheck.equals(custId)){
										isSelected="existssame";
									}else{
										isSelected="exists";
									}
								}
					                if(isSelected.equals("notexists")){
					                	value="true";
					                }else{
					                	value=isSelected;
					                }
					            }else{
									value="false";
								}
								
									
					 }
					
					else if(action !=null && action.trim().equals("getUserDetails")){
			            logger.log(Level.INFO," Action : getUserDetails ");
			            Long reqID = null;
			            // reqID is optional. Without it, getUserDetails resolves the requester
			            // from the name alone.
			            String userID  = request.getParameter("reqID");
			            if(userID!=null && !userID.equals(""))
			            reqID = Long.parseLong(userID);
			            response.setContentType("text/xml");
			            response.setCharacterEncoding("UTF-8");
			            value = getUserDetails(search, reqID);
					}
					
		                else if(action !=null && action.trim().equals("getContactDetails")){
		                    logger.log(Level.INFO," Action : getContactDetails ");
		                    Long reqID = null;
		                    String userID  = request.getParameter("reqID");
		                    String newContactName=null;
		                  	// The contact name is decoded again from the raw query string instead
		                  	// of reusing search. As in getFromParam, the last pair whose name
		                  	// starts with search wins.
		                  	String[] conName = request.getQueryString().split("&");
							for(int i=0;i<conName.length;i++){
								if(conName[i].startsWith("search")){
									newContactName= URLDecoder.decode(conName[i].split("=")[1], "UTF-8");
									logger.log(Level.INFO," Action : newContactName "+newContactName);
								}
								
							}

		                    if(userID!=null && !userID.equals(""))
		                        reqID = Long.parseLong(userID);
		                    response.setContentType("text/xml");
		                    response.setCharacterEncoding("UTF-8");
		                    value = getContactDetails(newContactName, reqID);
		                
		            }
		          }
				// This tail is shared by every doGet action. It prints value, which is still null
				// when search was blank or the action unknown.
				logger.log(Level.INFO," Search Result :: {0}",value);
				PrintWriter out = response.getWriter(); 
				out.print(value);
				out.close();

	
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		
		
		/**
		 * Serialises a DOM element to indented XML text through a default Transformer. The output
		 * goes to a StringWriter, so the ISO-8859-1 setting shows up in the XML declaration rather
		 * than in any byte conversion.
		 */
		public static String getString(Element root) throws Exception{   
	        // The 32000 is only an initial capacity; the buffer grows as needed.
	        StringWriter strWriter = new StringWriter(32000);
	        BufferedWriter writer = new BufferedWriter(strWriter);
	        String encoding = "ISO-8859-1";
	        Transformer transformer;
	        transformer = TransformerFactory.newInstance().newTransformer();
	        DOMSource        source         = new  DOMSource(root);
	        StreamResult    result=new StreamResult(writer);
	       
	        Properties prop = new Properties();
	        prop.put(OutputKeys.INDENT, "yes");
	        prop.put(OutputKeys.ENCODING, encoding);
	        prop.put(OutputKeys.METHOD, "xml");
	        transformer.setOutputProperties(prop);
	        transformer.transform(source, result);
	        return strWriter.toString();
	}
		
		/**
		 * Builds up to ten clickable items for active users whose name starts with the text, each
		 * showing name, e-mail and account name. A click calls setReqNameID with the escaped name
		 * and the user ID. The empty sentinel is returned when no row qualifies.
		 */
		public String getMatchingUsers(String searchText) throws Exception{
			String userDetails = null;
			// The RequesterSearch setting in GlobalConfig decides whether technicians and account
			// managers are excluded. Any value other than RequesterOnly, including no row at all,
			// keeps them.
			Criteria criteria = new Criteria(new Column("GlobalConfig","CATEGORY"),"RequesterFeatures",QueryConstants.EQUAL);
			criteria = criteria.and(new Criteria(new Column("GlobalConfig","PARAMETER"),"RequesterSearch",QueryConstants.EQUAL));
			String userSearchFltr = (String)DBUtilities.getInstance().getResultObject("GlobalConfig",criteria,"PARAMVALUE");
			
			Criteria c1  = new Criteria(new Column("SDUser","STATUS"),"ACTIVE",QueryConstants.EQUAL);
			if(searchText!=null && !searchText.equals("")){
				// The trailing * makes the LIKE a prefix match on the trimmed text. With null or
				// empty text only the ACTIVE filter applies, so the first ten active users are
				// offered.
				searchText = searchText.trim()+"*";
				Criteria c = new Criteria(new Column("AaaUser","FIRST_NAME"),searchText,QueryConstants.LIKE,false);
				c1 = c1.and(c);
			}
			String[] joinCol1 = {"USER_ID"};
	        String[] joinCol2 = {"USERID"};
	        SelectQuery sq = new SelectQueryImpl(new Table("AaaUser"));
	        // The inner join to SDUser keeps only users that have the service desk record the
	        // STATUS filter reads. The later joins are left joins, so users without contact info
	        // or an account still appear.
	        Join j = new Join("AaaUser","SDUser",joinCol1,joinCol2,Join.INNER_JOIN);
	        sq.addJoin(j);
	        
	        String[] joinCol21 = {"USER_ID"};
	        String[] joinCol22 = {"USER_ID"};
	        Join j2 = new Join("AaaUser","AaaUserContactInfo",joinCol21,joinCol22,Join.LEFT_JOIN);
	        sq.addJoin(j2);
	        
	        String[] joinCol31 = {"CONTACTINFO_ID"};
	        String[] joinCol32 = {"CONTACTINFO_ID"};
	        Join j3 = new Join("AaaUserContactInfo","AaaContactInfo",joinCol31,joinCol32,Join.LEFT_JOIN);
	        sq.addJoin(j3);
	        
	        if(userSearchFltr!=null && userSearchFltr.equals("RequesterOnly")){
	        	String[] joinCol61 = {"USERID"};
	        	String[] joinCol62 = {"TECHNICIANID"};
	        	// A user who is a technician has a HelpDeskCrew row and an account manager has an
	        	// Account_Manager row. Left-joining both and then requiring null keys keeps only
	        	// users with neither.
	        	Join join6 = new Join("SDUser","HelpDeskCrew",joinCol61,joinCol62,Join.LEFT_JOIN);
	        	sq.addJoin(join6);
	        	
	        	String []baseTableColumns171 = {"USERID"};
		        String []referencedTableColumns171 = {"ACCMANAGERID"};
		        Join join171 = new Join("SDUser","Account_Manager", baseTableColumns171,referencedTableColumns171,Join.LEFT_JOIN);
		        sq.addJoin(join171);
		        
		        Criteria crit1 = new Criteria(new Column("Account_Manager","ACCMANAGERID"),null,QueryConstants.EQUAL);
		        Criteria crit2 = new Criteria(new Column("HelpDeskCrew","TECHNICIANID"),null,QueryConstants.EQUAL);
		        Criteria crit3 = crit1.and(crit2);
		        c1 = c1.and(crit3);
	        }
			    		     
		    Join joinSCP1      = new Join("SDUser","Customer_Requester", new String[] { "USERID" }, new String[] { "REQUESTER_ID"}, Join.LEFT_JOIN);
		    sq.addJoin(joinSCP1);
			Join joinSCP2      = new Join("Customer_Requester","AaaOrganization", new String[] { "CUSTOMER_ID" }, new String[] { "ORG_ID"}, Join.LEFT_JOIN);        
		    sq.addJoin(joinSCP2);
		    
	        // The key columns of every joined table are selected so that the DataObject carries
	        // those rows for the per-user getRow lookups in the loop.
	        sq.addSelectColumn(new Column("AaaUser","USER_ID"));
	        sq.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
	        sq.addSelectColumn(new Column("AaaUserContactInfo","USER_ID"));
	        sq.addSelectColumn(new Column("AaaUserContactInfo","CONTACTINFO_ID"));
	        sq.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
	        sq.addSelectColumn(new Column("AaaContactInfo","EMAILID"));
            sq.addSelectColumn(new Column("Customer_Requester","CUST_REQ_ID"));
            sq.addSelectColumn(new Column("Customer_Requester","REQUESTER_ID"));
            sq.addSelectColumn(new Column("Customer_Requester","CUSTOMER_ID"));
            sq.addSelectColumn(new Column("AaaOrganization","ORG_ID"));
            sq.addSelectColumn(new Column("AaaOrganization","NAME"));
	        sq.setCriteria(c1);
	        sq.addSortColumn(new SortColumn(new Column("AaaUser", "FIRST_NAME"),true));
	        DataObject reqDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
	        
	        Iterator it = reqDO.getRows("AaaUser");
	        Row row;
	        int count=1;
	        while(it.hasNext()){
	        	row = (Row)it.next();
	        	if(row == null){
	        		continue;
	        	}
	        	String mail="";
	        	String dept="";
                String acc="";
	        	String usrName = (String)row.get("FIRST_NAME");
	        	// The name is placed inside a double-quoted JavaScript string within a
	        	// single-quoted onclick attribute, so it is JS-escaped first and HTML-escaped
	        	// second. The displayed copy only needs HTML escaping.
	        	String jsName = StringUtil.escapeHtml(StringUtil.escapeJs(usrName));
	        	usrName = StringUtil.escapeHtml(usrName);
	        	Long usrID = (Long)row.get("USER_ID");
                
	        	// The lookups chain user to contact info to e-mail, and user to Customer_Requester
	        	// to organization name. A missing link at any step leaves that field empty.
	        	Row r1 = reqDO.getRow("AaaUserContactInfo",new Criteria(new Column("AaaUserContactInfo","USER_ID"),(Long)row.get("USER_ID"),QueryConstants.EQUAL));
	        	Row r2 = null;
	        	if(r1 != null && r1.get("CONTACTINFO_ID") !=null){
		        	r2 = reqDO.getRow("AaaContactInfo",new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),(Long)r1.get("CONTACTINFO_ID"),QueryConstants.EQUAL));
			        if(r2!=null)
			        	mail = (String)r2.get("EMAILID");
	        	}
                Row scpr1 = reqDO.getRow("Customer_Requester",new Criteria(new Column("Customer_Requester","REQUESTER_ID"),(Long)row.get("USER_ID"),QueryConstants.EQUAL));
                Row scpr2 = null;
                if(scpr1 != null && scpr1.get("CUSTOMER_ID") !=null){
                    scpr2 = reqDO.getRow("AaaOrganization",new Criteria(new Column("AaaOrganization","ORG_ID"),(Long)scpr1.get("CUSTOMER_ID"),QueryConstants.EQUAL));
                    if(scpr2!=null)
                     acc = (String)scpr2.get("NAME");
                }
	        	// A matched row can still hold a null EMAILID or NAME, so both are set to empty
	        	// before escaping.
	        	if(mail==null){
	        		mail = "";
	        	}
                if(acc==null){
                        acc = "";
                }
                mail = StringUtil.escapeHtml(mail);
                acc = StringUtil.escapeHtml(acc);
	        	// The first item opens the ul, and later items are appended to it.
	        	if(userDetails != null){
	        		userDetails = userDetails+ "<li onclick='javascript:setReqNameID(\""+jsName+"\",\""+usrID+"\")' >"+usrName+ "<span class=\"informal\">"+mail+"</span>" +
	        				"<span class=\"informal\">"+acc+"</span></li>";
	        	}else{
	        		userDetails = "<ul>" + "<li onclick='javascript:setReqNameID(\""+jsName+"\",\""+usrID+"\")' >"+usrName+"<span class=\"informal\">"+mail+"</span>" +
	        				"<span class=\"informal\">"+acc+"</span></li>";
	        		
	        	}
	        	// count starts at 1 and is checked after each item, so the loop stops right after
	        	// the tenth item, when count reaches 11.
	        	count++;
	        	if(count > 10){
	        		break;
	        	}
	        }
			if(userDetails!=null){
				userDetails = userDetails+"</ul>";
				
			}
			else{
		    	// doPost recognises this sentinel and replaces it with the typed text.
		    	userDetails = "<ul><li></li></ul>";
			}
			return userDetails;
			}
		
		/**
		 * Lists up to 15 names of top-level customer accounts that start with the text, as plain
		 * items with no click handler, or the empty sentinel when none match.
		 */
		public String getMatchingCust(String searchText, HttpServletRequest request) throws Exception{
			String custDetails = null;
			// This is the localized placeholder label of the account field. While the field still
			// shows it, no name filter is applied.
			String select=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.subaccount.masteracc.select");
			Criteria crit1 = null;
			if(searchText!=null && !searchText.equals("") && !searchText.equals(select)){
				searchText = searchText.trim()+"*";
				crit1 = new Criteria(new Column("AaaOrganization","NAME"),searchText,QueryConstants.LIKE,false);
			}
			Table tb				= new Table("AaaOrganization");
			SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
	
			String []baseTableColumns1 = {"ORG_ID"};
			String []referencedTableColumns1 = {"CUSTOMER_ID"};
			String []referencedTableColumns2 = {"SUBACCOUNTID"};
	       
			// The inner join to Customer keeps only organizations that are customers. The left
			// join to SubAccount, together with the null SUBACCOUNTID criteria below, drops
			// organizations that are sub accounts.
			Join join1 = new Join("AaaOrganization","Customer", baseTableColumns1,referencedTableColumns1,Join.INNER_JOIN);
			sqImpl.addJoin(join1);
			
           Join join2 = new Join("AaaOrganization","SubAccount", baseTableColumns1,referencedTableColumns2,Join.LEFT_JOIN);
	        sqImpl.addJoin(join2);
			
			Column col1 = new Column("AaaOrganization","ORG_ID");
	        Column col2	= new Column("AaaOrganization","NAME");
	        sqImpl.addSelectColumn(col1);
	        sqImpl.addSelectColumn(col2);
	        
            Criteria crit2 = new Criteria(new Column("SubAccount","SUBACCOUNTID"),null,QueryConstants.EQUAL);
	        // Without a name filter, only the sub-account exclusion applies.
	        Criteria crit3 = crit1 != null ? crit1.and(crit2) : crit2;
	        sqImpl.setCriteria(crit3);
	        
	        sqImpl.addSortColumn(new SortColumn(new Column("AaaOrganization","NAME"),true));
	        
	        DataObject custDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
	        
	        Iterator it = custDO.getRows("AaaOrganization");
	        Row row;
	        int count=1;
	        while(it.hasNext()){
	        	row = (Row)it.next();
	        	if(row == null){
	        		continue;
	        	}
	        	String accName = StringUtil.escapeHtml((String)row.get("NAME"));
	        	if(custDetails != null){
	        		custDetails = custDetails+ "<li>"+accName+"</li>";
	        	}else{
	        		custDetails = "<ul>" + "<li>"+accName+"</li>";
	        	}
	        	// The counting matches getMatchingUsers, but the cap is 15 items.
	        	count++;
	        	if(count > 15){
	        		break;
	        	}
	        	
	        }
			if(custDetails!=null){
				custDetails = custDetails+"</ul>";
				
			}
			else{
		    	custDetails = "<ul><li></li></ul>";
			}
			return custDetails;
			
		}
           /**
            * Works like getMatchingCust but has no SubAccount exclusion and no placeholder check,
            * so sub accounts are listed too. When no text is given, crit1 stays null and the query
            * carries no name filter.
            */
           public String getMatchingAllCust(String searchText, HttpServletRequest request) throws Exception{
	    	   	String custDetails = null;
	    	   	Criteria crit1 = null;
	    	   	if(searchText!=null && !searchText.equals("")){
	    	   		searchText = searchText.trim()+"*";
	    	   		crit1 = new Criteria(new Column("AaaOrganization","NAME"),searchText,QueryConstants.LIKE,false);
	    	   	}
	    	   	Table tb				= new Table("AaaOrganization");
	    	   	SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
	    	   	String []baseTableColumns1 = {"ORG_ID"};
	    	   	String []referencedTableColumns1 = {"CUSTOMER_ID"};
	        
	    	   	Join join1 = new Join("AaaOrganization","Customer", baseTableColumns1,referencedTableColumns1,Join.INNER_JOIN);
	    	   	sqImpl.addJoin(join1);
	    	   	Column col1 = new Column("AaaOrganization","ORG_ID");
	    	   	Column col2	= new Column("AaaOrganization","NAME");
	    	   	sqImpl.addSelectColumn(col1);
	    	   	sqImpl.addSelectColumn(col2);
           		sqImpl.setCriteria(crit1);
	    	   	sqImpl.addSortColumn(new SortColumn(new Column("AaaOrganization","NAME"),true));
	    	   	
	    	   	DataObject custDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
	    	   	
	    	   	Iterator it = custDO.getRows("AaaOrganization");
	    	   	Row row;
	    	   	int count=1;
	    	   	while(it.hasNext()){
	    	   		row = (Row)it.next();
	    	   		if(row == null){
	    	   			continue;
	    	   		}
	    	   		String accName = StringUtil.escapeHtml((String)row.get("NAME"));
	    	   		if(custDetails != null){
	    	   			custDetails = custDetails+ "<li>"+accName+"</li>";
	    	   		}else{
	    	   			custDetails = "<ul>" + "<li>"+accName+"</li>";
	    	   		}
	    	   		count++;
	    	   		if(count > 15){
	    	   			break;
	    	   		}
	    	   	}
	    	   	if(custDetails!=null){
	    	   		custDetails = custDetails+"</ul>";
	    	   	}
	    	   else{
	    	   	custDetails = "<ul><li></li></ul>";
	    	   }
	    	   return custDetails;
	    	   
	       }

		
		/**
		 * Works like getMatchingUsers, but always excludes technicians and account managers
		 * whatever RequesterSearch says. The from argument chooses the JavaScript function each
		 * item calls, and the placeholder label counts as no filter.
		 */
		public String getMatchingContact(String searchText,HttpServletRequest request, String from) throws Exception{
			String userDetails = null;
			Criteria c1  = new Criteria(new Column("SDUser","STATUS"),"ACTIVE",QueryConstants.EQUAL);
			// This is the localized placeholder label of the contact field. While the field still
			// shows it, no name filter is applied.
			String select=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.accountsview.contacts.select");
			if(searchText!=null && !searchText.equals("") && !searchText.equals(select)){
				searchText = searchText.trim()+"*";
				Criteria c = new Criteria(new Column("AaaUser","FIRST_NAME"),searchText,QueryConstants.LIKE,false);
				c1 = c1.and(c);
			}
			String[] joinCol1 = {"USER_ID"};
	        String[] joinCol2 = {"USERID"};
	        SelectQuery sq = new SelectQueryImpl(new Table("AaaUser"));
	        
	        Join join1 = new Join("AaaUser","SDUser",joinCol1,joinCol2,Join.INNER_JOIN);
	        sq.addJoin(join1);
	        
	        String[] joinCol21 = {"USER_ID"};
	        String[] joinCol22 = {"USER_ID"};
	        Join j2 = new Join("AaaUser","AaaUserContactInfo",joinCol21,joinCol22,Join.LEFT_JOIN);
	        sq.addJoin(j2);
	        
	        String[] joinCol31 = {"CONTACTINFO_ID"};
	        String[] joinCol32 = {"CONTACTINFO_ID"};
	        Join j3 = new Join("AaaUserContactInfo","AaaContactInfo",joinCol31,joinCol32,Join.LEFT_JOIN);
	        sq.addJoin(j3);
	        
	        String[] joinCol3 = {"USERID"};
	        String[] joinCol4 = {"TECHNICIANID"};
	        Join join2 = new Join("SDUser","HelpDeskCrew",joinCol3,joinCol4,Join.LEFT_JOIN);
	        sq.addJoin(join2);
	        
	        String[] joinCol5 = {"USERID"};
	        String[] joinCol6 = {"ACCMANAGERID"};
	        Join join3 = new Join("SDUser","Account_Manager",joinCol5,joinCol6,Join.LEFT_JOIN);
	        sq.addJoin(join3);
	        
	        Join joinSCP1	= new Join("SDUser","Customer_Requester", new String[] { "USERID" }, new String[] { "REQUESTER_ID"}, Join.LEFT_JOIN);
	        sq.addJoin(joinSCP1);
	        Join joinSCP2	= new Join("Customer_Requester","AaaOrganization", new String[] { "CUSTOMER_ID" }, new String[] { "ORG_ID"}, Join.LEFT_JOIN);        
	        sq.addJoin(joinSCP2);
	        
	        // technicians and account managers are not offered as contacts
	        Criteria crit1 = new Criteria(new Column("Account_Manager","ACCMANAGERID"),null,QueryConstants.EQUAL);
	        Criteria crit2 = new Criteria(new Column("HelpDeskCrew","TECHNICIANID"),null,QueryConstants.EQUAL);
	        Criteria crit3 = crit1.and(crit2);
	        c1 = c1.and(crit3);
	        
	        sq.addSelectColumn(new Column("AaaUser","USER_ID"));
	        sq.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
	        sq.addSelectColumn(new Column("AaaUserContactInfo","USER_ID"));
	        sq.addSelectColumn(new Column("AaaUserContactInfo","CONTACTINFO_ID"));
	        sq.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
	        sq.addSelectColumn(new Column("AaaContactInfo","EMAILID"));
	        sq.addSelectColumn(new Column("Customer_Requester","CUST_REQ_ID"));
	        sq.addSelectColumn(new Column("Customer_Requester","REQUESTER_ID"));
	        sq.addSelectColumn(new Column("Customer_Requester","CUSTOMER_ID"));
	        sq.addSelectColumn(new Column("AaaOrganization","ORG_ID"));
	        sq.addSelectColumn(new Column("AaaOrganization","NAME"));
	        sq.setCriteria(c1);
	        sq.addSortColumn(new SortColumn(new Column("AaaUser", "FIRST_NAME"),true));
	        DataObject reqDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
	        
	        Iterator it = reqDO.getRows("AaaUser");
	        Row row;
	        int count=1;
	        while(it.hasNext()){
	        	row = (Row)it.next();
	        	if(row == null){
	        		continue;
	        	}
	        	String usrName = (String)row.get("FIRST_NAME");
	        	String jsName = StringUtil.escapeHtml(StringUtil.escapeJs(usrName));
	        	usrName = StringUtil.escapeHtml(usrName);
	        	Long usrID = (Long)row.get("USER_ID");
	        	String mail="";
	        	String acc="";
	        			        	
	            // Each user's e-mail and account name are matched back from the same DataObject by
	            // key, exactly as in getMatchingUsers.
	            Row r1 = reqDO.getRow("AaaUserContactInfo",new Criteria(new Column("AaaUserContactInfo","USER_ID"),usrID,QueryConstants.EQUAL));
	            Row r2 = null;
	            if(r1 != null && r1.get("CONTACTINFO_ID") !=null){
	            	r2 = reqDO.getRow("AaaContactInfo",new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),(Long)r1.get("CONTACTINFO_ID"),QueryConstants.EQUAL));
	            	if(r2!=null)
	            		mail = (String)r2.get("EMAILID");
	            }
	            Row scpr1 = reqDO.getRow("Customer_Requester",new Criteria(new Column("Customer_Requester","REQUESTER_ID"),usrID,QueryConstants.EQUAL));
	            Row scpr2 = null;
	            if(scpr1 != null && scpr1.get("CUSTOMER_ID") !=null){
	            	scpr2 = reqDO.getRow("AaaOrganization",new Criteria(new Column("AaaOrganization","ORG_ID"),(Long)scpr1.get("CUSTOMER_ID"),QueryConstants.EQUAL));
	            	if(scpr2!=null)
	            		acc = (String)scpr2.get("NAME");
	            }
	        	if(mail==null){
	        		mail = "";
	        	}
	        	if(acc==null){
	        		acc = "";
	        	}
	        	mail = StringUtil.escapeHtml(mail);
	        	acc = StringUtil.escapeHtml(acc);
	        	if(userDetails != null){
	        		// Each from value maps to one handler: NewRequest to setWorkOrderReqID,
	        		// Request to setQuickReqID, Account to setDropDown and ViewRequest to
	        		// setViewReqID. With any other value no item is ever added, yet count still
	        		// advances, so the result is the empty sentinel.
	        		if(from !=null && !from.equals("") &&  from.equals("NewRequest")){
	        			userDetails = userDetails+ "<li onclick='javascript:setWorkOrderReqID(\""+jsName+"\",\""+usrID+"\")' >"+usrName+ "<span class=\"informal\">"+mail+"</span>" +
	        			"<span class=\"informal\">"+acc+"</span></li>";
	                  		}
	        		if(from !=null && !from.equals("") &&  from.equals("Request")){
	        			userDetails = userDetails+ "<li onclick='javascript:setQuickReqID(\""+jsName+"\",\""+usrID+"\")' >"+usrName+ "<span class=\"informal\">"+mail+"</span>" +
        				"<span class=\"informal\">"+acc+"</span></li>";
	        		}
	        		if(from !=null && !from.equals("") &&  from.equals("Account")){
	        			userDetails = userDetails+ "<li onclick='javascript:setDropDown(\""+jsName+"\",\""+usrID+"\")'>"+usrName+ "<span class=\"informal\">"+mail+"</span>" +
        				"<span class=\"informal\">"+acc+"</span></li>";
	        		}
	        		if(from !=null && !from.equals("") &&  from.equals("ViewRequest")){
	        			userDetails = userDetails+ "<li onclick='javascript:setViewReqID(\""+jsName+"\",\""+usrID+"\")'>"+usrName+ "<span class=\"informal\">"+mail+"</span>" +
						"<span class=\"informal\">"+acc+"</span></li>";
	   			    }
	        		
	        	}else{
	        		// These mirror the branches above, but the first item also opens the ul.
	        		if(from !=null && !from.equals("") &&  from.equals("NewRequest")){
	        			userDetails = "<ul>" + "<li onclick='javascript:setWorkOrderReqID(\""+jsName+"\",\""+usrID+"\")' >"+usrName+"<span class=\"informal\">"+mail+"</span>" +
        				"<span class=\"informal\">"+acc+"</span></li>";
	        		}
	        		if(from !=null && !from.equals("") &&  from.equals("Request")){
	        			userDetails = "<ul>" + "<li onclick='javascript:setQuickReqID(\""+jsName+"\",\""+usrID+"\")' >"+usrName+"<span class=\"informal\">"+mail+"</span>" +
						"<span class=\"informal\">"+acc+"</span></li>";
	        		}
	        		if(from !=null && !from.equals("") &&  from.equals("Account")){
	        			userDetails = "<ul>" + "<li onclick='javascript:setDropDown(\""+jsName+"\",\""+usrID+"\")'>"+usrName+"<span class=\"informal\">"+mail+"</span>" +
						"<span class=\"informal\">"+acc+"</span></li>";
	        		}
	        		if(from !=null && !from.equals("") &&  from.equals("ViewRequest")){
	        			userDetails = "<ul>" + "<li onclick='javascript:setViewReqID(\""+jsName+"\",\""+usrID+"\")'>"+usrName+"<span class=\"informal\">"+mail+"</span>" +
						"<span class=\"informal\">"+acc+"</span></li>";
	        		}
	        	}
	        	// As in getMatchingUsers, the loop stops after ten rows.
	        	count++;
	        	if(count > 10){
	        		break;
	        	}
	        }
			if(userDetails!=null){
				userDetails = userDetails+"</ul>";
				
			}
			else{
		    	userDetails = "<ul><li></li></ul>";
			}
			return userDetails;
			
		}
	
		/**
		 * Resolves the requester, then reads landline, e-mail, mobile and account name and packs
		 * them into one marker string. The result is an empty string when no requester is found by
		 * ID or by name.
		 */
		public String getUserDetails(String contactName, Long requesterID) throws Exception{
			String userDetails = "";
			String contactNo="";
            String email= "";
            String dept ="";
            String acc="";
            String mobile = "";
			Criteria usercontactinfo = null;
			Long contactinfoid = null;
			// A given ID is kept only while its stored name matches contactName. Otherwise, and
			// also when no ID was given, the requester is looked up by name.
			if(requesterID != null ){
				String name = ServiceDeskUtil.getInstance().getContactName(requesterID);
                if(name == null || !name.equals(contactName)){
	                 requesterID = ServiceDeskUtil.getInstance().getContactID(contactName);
                }
			}
     		else{
          	requesterID = ServiceDeskUtil.getInstance().getContactID(contactName);
     		}
			if(requesterID != null )
			{
				usercontactinfo = new Criteria(new Column("AaaUserContactInfo","USER_ID"),requesterID,QueryConstants.EQUAL);
				// The phone, e-mail and mobile fields stay empty when the user has no
				// AaaUserContactInfo row.
				contactinfoid = (Long)DBUtilities.getInstance().getResultObject("AaaUserContactInfo",usercontactinfo ,"CONTACTINFO_ID");
				if(contactinfoid != null){
				Criteria contactinfo = new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),contactinfoid ,QueryConstants.EQUAL);
				contactNo=(String)DBUtilities.getInstance().getResultObject("AaaContactInfo",contactinfo, "LANDLINE");
                email =(String)DBUtilities.getInstance().getResultObject("AaaContactInfo",contactinfo, "EMAILID");
                mobile = (String)DBUtilities.getInstance().getResultObject("AaaContactInfo",contactinfo, "MOBILE");
                   }
                Criteria custreq = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),requesterID,QueryConstants.EQUAL);
                Long customerID=(Long)DBUtilities.getInstance().getResultObject("Customer_Requester",custreq, "CUSTOMER_ID");
                // a sub account is reported under its parent account
                Criteria suba = new Criteria(new Column("SubAccount","SUBACCOUNTID"),customerID,QueryConstants.EQUAL);
                // A hit in SubAccount means customerID is a sub account, so it is replaced by
                // PARENTACCOUNTID before the name lookup.
                Long issubacc=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba, "SUBACCOUNTID");
                if(issubacc != null){
                	customerID=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba, "PARENTACCOUNTID");
                }
                if(customerID != null){
                acc=(String)DBUtilities.getInstance().getResultObject("AaaOrganization",new Criteria(new Column("AaaOrganization","ORG_ID"),customerID,QueryConstants.EQUAL), "NAME");
                }
             
             if(contactNo==null)
                     contactNo="";
             if(acc==null)
                     acc="";
             if(email==null)
                     email="";
              if(mobile==null)
               	     mobile = "";
                userDetails = userDetails +"REQUESTERID"+requesterID+"REQUESTERIDEND";
			 if(contactNo!=null && !contactNo.equals("")){
				userDetails = userDetails +"USER_CONTACT"+contactNo;
			 }
			 if(acc!=null && !acc.equals("")){
					userDetails = userDetails +"USER_ACCOUNT"+acc;
				 }

			 if(email!=null && !email.equals("")){
					userDetails = userDetails +"USER_EMAIL"+email;
				 }
			 if(mobile!=null && !mobile.equals("")){
					userDetails = userDetails +"USER_MOBILE"+mobile;
				 }
			}
			return userDetails;
			
		}
				/**
				 * Resolves the requester and reads its fields the same way as getUserDetails. Each
				 * present field is wrapped in its own START and END markers, in the order e-mail,
				 * mobile, phone, account, sub account. The requester ID is not included, and an
				 * unresolved requester gives an empty string.
				 */
				public String getContactDetails(String contactName, Long requesterID) throws Exception{
			                    String userDetails = "";
			                    String contactNo="";
			                    String email= "";
			                    String acc="";
			                    String subacc = "";
			                    String mobile ="";
			                    Criteria usercontactinfo = null;
			                    Long contactinfoid = null;
			                    if(requesterID != null ){
			                          String name = ServiceDeskUtil.getInstance().getContactName(requesterID);
			                             
			                           if(name == null || !name.equals(contactName)){
			                              requesterID = ServiceDeskUtil.getInstance().getContactID(contactName);
			                              }                   	
			                      }
			                      else{
			                      requesterID = ServiceDeskUtil.getInstance().getContactID(contactName);
			                      }
			                if(requesterID != null )
			                {
			      
			                      usercontactinfo = new Criteria(new Column("AaaUserContactInfo","USER_ID"),requesterID,QueryConstants.EQUAL);
			                      contactinfoid = (Long)DBUtilities.getInstance().getResultObject("AaaUserContactInfo",usercontactinfo ,"CONTACTINFO_ID");
			                      if(contactinfoid != null){
			                      Criteria contactinfo = new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),contactinfoid ,QueryConstants.EQUAL);
			                      contactNo=(String)DBUtilities.getInstance().getResultObject("AaaContactInfo",contactinfo, "LANDLINE");
			                      email =(String)DBUtilities.getInstance().getResultObject("AaaContactInfo",contactinfo, "EMAILID");
			                      mobile = (String)DBUtilities.getInstance().getResultObject("AaaContactInfo",contactinfo, "MOBILE");
			                      }
			                      Criteria custreq = new Criteria(new Column("Customer_Requester","REQUESTER_ID"),requesterID,QueryConstants.EQUAL);
			                      Long customerID=(Long)DBUtilities.getInstance().getResultObject("Customer_Requester",custreq, "CUSTOMER_ID");
			                      Criteria suba = new Criteria(new Column("SubAccount","SUBACCOUNTID"),customerID,QueryConstants.EQUAL);
			                      Long issubacc=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba, "SUBACCOUNTID");
			                      if(issubacc != null){
			                      customerID=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba, "PARENTACCOUNTID");
			                      // For a sub account both names are reported. subacc holds the
			                      // sub account's own name, while acc, after customerID is
			                      // replaced, holds the parent's name, giving for example
			                      // ACCOUNT_STARTParentACCOUNT_ENDSUBACCOUNT_STARTSubSUBACCOUNT_END.
			                      subacc=(String)DBUtilities.getInstance().getResultObject("AaaOrganization",new Criteria(new Column("AaaOrganization","ORG_ID"),issubacc,QueryConstants.EQUAL), "NAME");
			                      }
			                      if(customerID != null){
			                      acc=(String)DBUtilities.getInstance().getResultObject("AaaOrganization",new Criteria(new Column("AaaOrganization","ORG_ID"),customerID,QueryConstants.EQUAL), "NAME");
			                      }
			                      if(contactNo==null)
			                          contactNo="";
			                      if(acc==null)
			                          acc="";
			                      if(email==null)
			                          email="";
			                      if(subacc == null){
										 subacc="";
									   }
			                      if(mobile==null)
			              		 mobile = "";
			                      if(email!=null && !email.equals("")){
			                    	userDetails = userDetails +"EMAIL_START"+ email+"EMAIL_END";
			                             }
			                      if(mobile!=null && !mobile.equals("")){
				                    	userDetails = userDetails +"MOBILE_START"+mobile+"MOBILE_END";
				                       }
			                      if(contactNo!=null && !contactNo.equals("")){
			                    	userDetails = userDetails +"PHONE_START"+ contactNo+"PHONE_END";
			                       }
			                      if(acc!=null && !acc.equals("")){
			                    	userDetails = userDetails +"ACCOUNT_START" + acc+"ACCOUNT_END";
			                       }
			                       if(subacc!=null && !subacc.equals("")){
			                    	userDetails = userDetails +"SUBACCOUNT_START" + subacc+"SUBACCOUNT_END";
			                       }
			                }
			                return userDetails;
			                    }

         /**
          * Returns every active user whose name starts with the text, without a count limit, as a
          * map from USER_ID to FIRST_NAME ordered by the AlphabeticSortImpl comparator. The
          * RequesterOnly setting excludes technicians and account managers, as in
          * getMatchingUsers.
          */
         public TreeMap getUserNames(String searchText) throws Exception{
        	 TreeMap allUserName = new TreeMap(new AlphabeticSortImpl());
        	 Criteria criteria = new Criteria(new Column("GlobalConfig","CATEGORY"),"RequesterFeatures",QueryConstants.EQUAL);
  			criteria = criteria.and(new Criteria(new Column("GlobalConfig","PARAMETER"),"RequesterSearch",QueryConstants.EQUAL));
  			String userSearchFltr = (String)DBUtilities.getInstance().getResultObject("GlobalConfig",criteria,"PARAMVALUE");
  			
             Criteria c1  = new Criteria(new Column("SDUser","STATUS"),"ACTIVE",QueryConstants.EQUAL);
             if(searchText!=null && !searchText.equals("")){
            	 // Unlike the list builders, this method does not trim the text before appending
            	 // the wildcard.
            	 searchText = searchText+"*";
                     Criteria c = new Criteria(new Column("AaaUser","FIRST_NAME"),searchText,QueryConstants.LIKE,false);
                     c1 = c1.and(c);
                     }
             String[] joinCol1 = {"USER_ID"};
             String[] joinCol2 = {"USERID"};
             SelectQuery sq = new SelectQueryImpl(new Table("AaaUser"));
             Join j = new Join("AaaUser","SDUser",joinCol1,joinCol2,Join.INNER_JOIN);
             sq.addJoin(j);
             
             if(userSearchFltr!=null && userSearchFltr.equals("RequesterOnly")){
            	 String[] joinCol21 = {"USERID"};
            	 String[] joinCol22 = {"TECHNICIANID"};
            	 Join join2 = new Join("SDUser","HelpDeskCrew",joinCol21,joinCol22,Join.LEFT_JOIN);
            	 sq.addJoin(join2);
            	 
            	 String []baseTableColumns181 = {"USERID"};
 		        String []referencedTableColumns181 = {"ACCMANAGERID"};
 		        Join join181 = new Join("SDUser","Account_Manager", baseTableColumns181,referencedTableColumns181,Join.LEFT_JOIN);
 		        sq.addJoin(join181);
 		        
 		        Criteria crit1 = new Criteria(new Column("Account_Manager","ACCMANAGERID"),null,QueryConstants.EQUAL);
 		       Criteria crit2 = new Criteria(new Column("HelpDeskCrew","TECHNICIANID"),null,QueryConstants.EQUAL);
 		       Criteria crit3 = crit1.and(crit2);
 		        c1 = c1.and(crit3);
             }
             // Only name and ID are selected, since no joined rows are read back.
             sq.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
             sq.addSelectColumn(new Column("AaaUser","USER_ID"));
             sq.setCriteria(c1);
             sq.addSortColumn(new SortColumn(new Column("AaaUser", "FIRST_NAME"),true));
             DataObject reqDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
             
         Iterator it = reqDO.getRows("AaaUser");
         Row row;
         while(it.hasNext()){
        	 row = (Row)it.next();
        	 if(row == null){
        		 continue;
        	 }
        	 allUserName.put((Long)row.get("USER_ID"), (String)row.get("FIRST_NAME"));
         }
         return allUserName;

            
         }
         
        /**
         * Turns the map's values, in map order, into a list of HTML-escaped items, or the empty
         * sentinel when the map is empty. Keys are never shown.
         */
        private String getAsString(TreeMap allUserName){
     	   String reqNames = null;
     	   
            Set set  = allUserName.keySet();
     	    Collection col = allUserName.values();
     	   
           Iterator it1 = set.iterator();
           Iterator it2 = col.iterator();
           while(it2.hasNext()){
        	   if(reqNames == null){
        		   reqNames = "<ul><li>"+StringUtil.escapeHtml((String)it2.next())+"</li>";
        	   }else{
        		   reqNames = reqNames+"<li>"+StringUtil.escapeHtml((String)it2.next())+"</li>";
        	   }
        	   
           }
           if(reqNames!=null){
                  reqNames=reqNames+"</ul>";
               }
           else{
        	   reqNames="<ul><li></li></ul>";	        	   
           }
           return reqNames;
        }

   /**
    * Collects e-mail addresses of active users that start with the text, without duplicates, and
    * renders them through getAsString. Null or empty text skips the query and yields the empty
    * sentinel.
    */
   public String getMatchingMailId(String searchText) throws Exception{
	   String eMailID = null;
	   TreeMap mailIDTree = new TreeMap(new AlphabeticSortImpl());
		if(searchText!=null && !searchText.equals("")){
	   		// The text is not trimmed here; doPost has already trimmed the last address entry it
	   		// extracted.
	   		searchText = searchText+"*";
	   		Criteria criteria = new Criteria(new Column("AaaContactInfo","EMAILID"),searchText,QueryConstants.LIKE,false);
	   		criteria = criteria.and(new Criteria(new Column("SDUser","STATUS"),"ACTIVE",QueryConstants.EQUAL));
	   			
	   String[] joinCol1 = {"USER_ID"};
       String[] joinCol2 = {"USERID"};
       SelectQuery sq = new SelectQueryImpl(new Table("AaaUser"));
       
       // The inner join to SDUser lets the ACTIVE filter apply. The contact info tables are
       // reached through left joins.
       Join j = new Join("AaaUser","SDUser",joinCol1,joinCol2,Join.INNER_JOIN);
       sq.addJoin(j);
       
       String[] joinCol21 = {"USER_ID"};
       String[] joinCol22 = {"USER_ID"};
       Join j2 = new Join("AaaUser","AaaUserContactInfo",joinCol21,joinCol22,Join.LEFT_JOIN);
       sq.addJoin(j2);
       
       String[] joinCol31 = {"CONTACTINFO_ID"};
       String[] joinCol32 = {"CONTACTINFO_ID"};
       Join j3 = new Join("AaaUserContactInfo","AaaContactInfo",joinCol31,joinCol32,Join.LEFT_JOIN);
       sq.addJoin(j3);
       sq.setCriteria(criteria);

	        sq.addSelectColumn(new Column("AaaUser","USER_ID"));
	        sq.addSelectColumn(new Column("AaaUserContactInfo","CONTACTINFO_ID"));
	        sq.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
	        sq.addSelectColumn(new Column("AaaContactInfo","EMAILID"));
	        
	        DataObject emailDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
	        // Addresses are read from the AaaContactInfo rows, not from AaaUser.
	        Iterator it = emailDO.getRows("AaaContactInfo");
	        Row row;
	        int count =1;
	        while(it.hasNext()){
	        	row = (Row)it.next();
	        	String val = (String)row.get("EMAILID");
	        	// Each address is stored as both key and value, and this check keeps one entry per
	        	// address.
	        	if(!mailIDTree.containsValue(val)){
	        	    mailIDTree.put(val,val);
	        	}
	        	// count advances for every row read, duplicates included. At most ten rows are
	        	// scanned, so fewer than ten distinct addresses may come back.
	        	count++;
	        		if(count > 10){
	        			break;
	        		}
	      
	        	 
	        }
		}
		// The list order comes from the TreeMap comparator, because the query has no sort column.
		eMailID = getAsString(mailIDTree);
		return eMailID;
}
	// returns the URL-decoded value of the last query parameter whose name starts with paramName
	private String getFromParam(String param, String paramName){
		
        String retValue = null;
        try {
            // A null string, as in doGet when there is no query string, yields null.
            if( param != null){
                String []params = param.split("&");
                if(params != null){
                    for(int i=0;i<params.length;i++){
                        if(params[i].startsWith(paramName)){
                            String[] split = params[i].split("=");
                            // A pair such as name= or a bare name splits into fewer than two parts
                            // and is skipped, so an earlier match stays. Only the text between the
                            // first and second = is decoded.
                            if ( split.length >= 2){
                            retValue = java.net.URLDecoder.decode(split[1], "UTF-8");
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            // When decoding fails, the failure is logged and the value found so far, possibly
            // null, is returned.
            e.printStackTrace();
            logger.log(Level.SEVERE, "Exception while trying to parse parameter values");
        }
        return retValue;
    }
		
}
