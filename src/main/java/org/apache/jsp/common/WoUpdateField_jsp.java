/*
 * Handles one spot-edit of a single field and returns an HTML page whose script refreshes the
 * parent frame. _jspService reads ITEMID, MODULE, FIELDNAME and VALUE from the request. When
 * MODULE is not "WO", it writes the value through updateFieldFor. When MODULE is "WO", it fills a
 * WorkOrderForm, saves it with WorkOrderUtil.updateRequest, then rebuilds the request's action
 * menu and field table from the WOProp request attribute and copies them into the parent document
 * through innerHTML. When MODULE is "WorkOrder", it also emits script that updates only the edited
 * field's placeholders. A STATUSID change to a status named "Closed" is first checked for
 * closability, and a failure alerts and redirects the parent before anything is saved. Tag handler
 * pools are created in _jspInit, borrowed and returned during a request, and released in
 * _jspDestroy.
 */
package org.apache.jsp.common;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.common.FieldDetail;
import com.adventnet.servicedesk.helpdesk.WorkOrderForm;
import com.adventnet.servicedesk.helpdesk.util.SDUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.bean.MessageTag;
import org.apache.struts.taglib.logic.NotPresentTag;
import org.apache.struts.taglib.logic.PresentTag;

/**
 * Runs as a servlet on HttpJspBase. JspSourceDependent exposes the included fragment paths through
 * getDependants.
 */
public final class WoUpdateField_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Loads the rows for itemId from a table chosen by module and field, changes them in one
   * DataObject, and persists that object once at the end. When module is "WorkOrder", each field
   * name picks its own table, key column and sometimes a target column. Any other module uses
   * WorkOrderStates, writes the field itself as the column, and adds history rows describing the
   * change.
   */
  public void updateFieldFor(Long itemId, String module, String field, HttpServletRequest request) throws Exception {
                DataObject reqDO=null;
                // Defaults that stay in force for every module other than "WorkOrder", and for
                // WorkOrder fields that match none of the branches below.
                String tableName="WorkOrderStates";
                String mainColumn="WORKORDERID";
                // Stays null unless the stored column name differs from the field name. That
                // happens only in the product, contact and department branches, which read
                // columnName later.
                String columnName=null;
                if("WorkOrder".equals(module)){
                	// Branches are tested in order, so exact names such as DEPARTMENTID win before
                	// the substring test for "UDF" at the end of the chain.
                	if("REQUESTERID".equals(field)){
                		tableName="AaaUser";
		                mainColumn="USER_ID";
                	}else if("PRODUCTID".equals(field)){
                		tableName="WorkOrder_Product";
		                mainColumn="WORKORDERID";
		                columnName="PRODUCT_ID";
                	}else if("CUSTOMERNAME".equals(field)){
                		tableName="Customer_Requester";
		                mainColumn="REQUESTER_ID";
                	}else if("SUBCUSTOMERNAME".equals(field)){
                		tableName="WorkOrder_Account";
		                mainColumn="WORKORDERID";
				System.out.println(" workorderid pat "+itemId);
                	}else if("EMAILID".equals(field)){
                		tableName="AaaUserContactInfo";
                		mainColumn="USER_ID";
                		columnName="EMAILID";
                	}else if("CONTACTNUMBER".equals(field)){
                		tableName="AaaUserContactInfo";
                		mainColumn="USER_ID";
                		columnName="LANDLINE";
                	}else if("MOBILENO".equals(field)){
                		tableName="AaaUserContactInfo";
                		mainColumn="USER_ID";
                		columnName="MOBILE";
                	}else if("DEPARTMENTID".equals(field)){
                		tableName="UserDepartment";
                		mainColumn="USERID";
                		columnName="DEPTID";
                	}else if(field.indexOf("UDF")>=0){
                                tableName="Requester_Fields";
                                mainColumn="USERID";
                                
                	}
                }
                    
                // Selects every column of the chosen table where the key column matches itemId.
                // The resulting reqDO collects all later edits for the single update call at the
                // end of the method.
                SelectQueryImpl sql = new SelectQueryImpl(new Table(tableName));
                sql.addSelectColumn(new Column(tableName,"*"));
                // columnCrit is kept because the row lookups below reuse it to pick the matched
                // row back out of reqDO.
                Criteria columnCrit=new Criteria(new Column(tableName,mainColumn),itemId,0);
                sql.setCriteria(columnCrit);
                reqDO=ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
                if("WorkOrder".equals(module)){
                	Row r=null;
                	// VALUE is required on this path. It is trimmed before use, so surrounding
                	// spaces never reach the database.
                	String val=request.getParameter("VALUE").trim();
                	Object valu=null;
                	// r stays null when no row matched. The UDF branch relies on that null to
                	// decide between adding a new row and updating the existing one.
                	if(!reqDO.isEmpty()){
               	       r=reqDO.getRow(tableName,columnCrit);
                	}
                	// The requester's edited name is written to FIRST_NAME of the matched AaaUser
                	// row.
                	if("REQUESTERID".equals(field)){
                		r.set("FIRST_NAME",val);
                		reqDO.updateRow(r);
                	}else if("DEPARTMENTID".equals(field)){
                		// Re-reads the department mapping with the table-and-criteria form of get,
                		// replacing the object fetched above before deciding what to do.
                		reqDO=ResourcesUtil.getInstance().getPersistenceRemote().get(tableName, new Criteria(new Column(tableName,mainColumn),itemId,0));
                		// VALUE "0" means no department. With no mapping row, "0" does nothing,
                		// while for example "5" adds a row with USERID itemId and DEPTID 5. With
                		// an existing row, "0" deletes it and other values overwrite DEPTID.
                		if(reqDO.isEmpty()){
                			if(!val.equals("0")){
                				Row deptRow=new Row(tableName);
                				deptRow.set(mainColumn,itemId);
                				deptRow.set(columnName,new Integer(val));
                				reqDO.addRow(deptRow);
                			}
                		}else{
                			Row deptRow= reqDO.getRow(tableName);
                			if(val.equals("0")){
                				reqDO.deleteRow(deptRow);
                			}else{
                				deptRow.set(columnName,new Integer(val));
                				reqDO.updateRow(deptRow);
                			}
                		}
                		
                	}else if("EMAILID".equals(field) || "CONTACTNUMBER".equals(field) || "MOBILENO".equals(field)){
                		// With no contact link yet, builds an AaaContactInfo row and an
                		// AaaUserContactInfo row that copies its CONTACTINFO_ID, then persists
                		// both at once. The contact row can then be fetched by that id below.
                		if(reqDO.isEmpty()){
                			r=new Row("AaaContactInfo");
                			reqDO.addRow(r);
                			Row userCon=new Row("AaaUserContactInfo");
					userCon.set("CONTACTINFO_ID",r.get("CONTACTINFO_ID"));
					userCon.set("USER_ID",itemId);
                			reqDO.addRow(userCon);
                			ResourcesUtil.getInstance().getPersistenceRemote().update(reqDO);	
                		}
                		// Fetches the AaaContactInfo row by r's CONTACTINFO_ID and writes val into
                		// the column chosen earlier: EMAILID, LANDLINE or MOBILE. The changed
                		// object is what the final update persists.
                		Criteria columnCrit1=new Criteria(new Column("AaaContactInfo","CONTACTINFO_ID"),r.get("CONTACTINFO_ID"),0);
                		reqDO=ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo", columnCrit1);
                		Row r1=reqDO.getRow("AaaContactInfo");
                		r1.set(columnName,val);
                		reqDO.updateRow(r1);
                	}else if("PRODUCTID".equals(field)){
                		// Creates and persists an empty WorkOrder_Product link when none exists,
                		// so the re-fetch just below finds a row to edit or delete.
                		if(reqDO.isEmpty()){
                			r=new Row("WorkOrder_Product");
                			r.set("WORKORDERID",itemId);
                			reqDO.addRow(r);
                			ResourcesUtil.getInstance().getPersistenceRemote().update(reqDO);
                		}
                		Criteria columnCrit1=new Criteria(new Column("WorkOrder_Product","WORKORDERID"),r.get("WORKORDERID"),0);
                		reqDO=ResourcesUtil.getInstance().getPersistenceRemote().get("WorkOrder_Product", columnCrit1);
                		Row r1=reqDO.getRow("WorkOrder_Product");
                		// A product value of "0" removes the link row. Any other value is stored
                		// as PRODUCT_ID.
                		if(val!=null && val.equals("0")){
                			reqDO.deleteRow(r1);
                		}else{
                			r1.set(columnName,val);
                			reqDO.updateRow(r1);
                		}
			}
			else if("CUSTOMERNAME".equals(field)){
                        System.out.println("ACR");
                        System.out.println(reqDO);
                        System.out.println("ACR");
                		// A missing customer link is created with the parsed customer id and
                		// persisted at once, then read back so r1 below refers to a stored row. A
                		// non-numeric VALUE makes new Long throw before anything is saved.
                		if(reqDO.isEmpty()){
                			r=new Row("Customer_Requester");
                			r.set("REQUESTER_ID",itemId);			
                			r.set("CUSTOMER_ID",new Long(val));
                			reqDO.addRow(r);
                			ResourcesUtil.getInstance().getPersistenceRemote().update(reqDO);
                			Criteria columnCrit1=new Criteria(new Column("Customer_Requester","REQUESTER_ID"),r.get("REQUESTER_ID"),0);
                			reqDO=ResourcesUtil.getInstance().getPersistenceRemote().get("Customer_Requester", columnCrit1);
               		}
                		Row r1=reqDO.getRow("Customer_Requester");
                		// "0" removes the requester-to-customer link. Other values are parsed
                		// again and written as CUSTOMER_ID.
                		if(val!=null && val.equals("0")){
                			reqDO.deleteRow(r1);
                		}else{      
                			r1.set("CUSTOMER_ID",new Long(val));
                			reqDO.updateRow(r1);			
                		}
                	}
			else if("SUBCUSTOMERNAME".equals(field))
				{
				 System.out.println("Pat");
                                 System.out.println(reqDO);
                                 System.out.println("Pat");
				 System.out.println("value "+val);
				
                		// Expects an existing WorkOrder_Account row for this work order and edits
                		// its sub-account in place.
                		Row woacc = reqDO.getRow("WorkOrder_Account");
				 // The placeholders "", "-", "0" and "-1" clear SUBACCOUNTID to null. Any other
				 // value must parse as a Long, for example "42" becomes 42.
				 if(val!=null && !val.equals("") && !val.equals("-") && !val.equals("0") && !val.equals("-1"))
				 {
				 System.out.println(" Inside If part ");
				 		woacc.set("SUBACCOUNTID",new Long(val));
				 }
				 else
				 {
				  System.out.println(" Inside else part ");
				 	woacc.set("SUBACCOUNTID",null);
				 }
				 reqDO.updateRow(woacc);
			}
			else if(field.indexOf("UDF")>=0) {
				 // TYPE selects how the text is converted. "Long" parses it, with "" giving null.
				 // "String" keeps it. "Date" parses the pattern "dd MMM yyyy, HH:mm:ss" into a
				 // long, with "-" and "N/A" giving null. A missing TYPE stores the raw string.
				 String ftype = request.getParameter("TYPE");
				 Object value = null;
				 value = val;
				 if(ftype != null) {
					if(ftype.equals("Long")) {
						if(val.equals("")){
							value = null;
						}
						else{
							value = new Long(val);
						}
					}
					else if(ftype.equals("String")) {
						value = new String(val);
					}
					else if(ftype.equals("Date")) {
						if(!val.equals("-") && !val.equals("N/A")) {
							long crTime1 = DateTime.dateInLong(val,"dd MMM yyyy, HH:mm:ss");
							value = new Long(crTime1);
						}
						else {
							value = null;
						}
					}
				}
				// With no Requester_Fields row for the user, a new row is added holding only
				// USERID and the edited column. Otherwise the existing row is fetched again by
				// columnCrit and updated.
				if(r == null) {
					r = new Row("Requester_Fields");
					r.set("USERID",itemId);
					r.set(field,value);
					reqDO.addRow(r);
				}
				else {
					r = reqDO.getRow(tableName,columnCrit);
					r.set("USERID",itemId);
					r.set(field,value);
					reqDO.updateRow(r);
				}

			}	
	
                }else{
	                // The history row is built before the field check so that it records the
	                // session user and the "UPDATE" action for this item. It is only added to
	                // reqDO inside the block below.
	                Row histRow=WorkOrderUtil.getInstance().createHistoryRow(itemId,(Long)request.getSession().getAttribute("userID"),"UPDATE");
	                // Category, subcategory and item edits change nothing here. reqDO is still
	                // passed unchanged to the final update.
	                if (!field.equals("CATEGORYID") && !field.equals("SUBCATEGORYID") && !field.equals("ITEMID") )
	                {
	                // The old value, with null turned into "", becomes the "from" side of the
	                // history diff row written below.
	                Object prevValue =reqDO.getFirstValue(tableName,field);
					if (prevValue == null) {
	                            prevValue="";
	                        }
					Object value = null;
					// VALUE is used untrimmed on this path, unlike the WorkOrder path above.
					String val =request.getParameter("VALUE");
					String type = request.getParameter("TYPE");
					value = val;
					if(type != null) {
						 if(type.equals("Long")) {
								value = new Long(val);
						  }
						 else if(type.equals("String")) {
								value = new String(val);
						  }
						 else if(type.equals("Date")) {			
								long crTime = DateTime.dateInLong(val,"dd MMM yyyy, HH:mm:ss");
								value = new Long(crTime);
						 }
					}
					// "-1" acts as the none marker and is stored as null. For example, VALUE "-1"
					// with TYPE "Long" becomes Long -1, its text is "-1", so null is written.
					if(value.toString().equals("-1")){
							value=null;
					}
				
					// set writes into the table's row already loaded in reqDO, so no new row is
					// created for the state table.
					reqDO.set(tableName,field,value);
					
	
					//Creating History
					reqDO.addRow(histRow);
					// The diff's new value reads "None" for the "-1" marker. Otherwise it is the
					// converted value's text, for example the epoch number for a Date.
					if(val.equals("-1")){
						reqDO.addRow(WorkOrderUtil.getInstance().createHistoryDiffRow(histRow.get("HISTORYID"),field,prevValue.toString(),"None"));
						
					}
					else
					{
						reqDO.addRow(WorkOrderUtil.getInstance().createHistoryDiffRow(histRow.get("HISTORYID"),field,prevValue.toString(),value.toString()));
						
					}
								}
                }
                // Single persist point for everything staged in reqDO on both paths. Branches that
                // already persisted new rows earlier still rely on this call for their edits.
                ResourcesUtil.getInstance().getPersistenceRemote().update(reqDO);
                
        }



  /**
   * Escapes the five HTML-special characters so the text can sit in element content or quoted
   * attributes. String.valueOf turns null into "null". For example, a<b becomes a&lt;b.
   */
  private static String toHtmlText(String s) {
    String str = String.valueOf(s);
    StringBuffer sb = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  private static String toJsString(String s) {
    String str = String.valueOf(s);
    StringBuffer sb = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++) {
      char c = str.charAt(i);
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c == '/'
          || c < 0x20 || c == 0x2028 || c == 0x2029) {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int p = hex.length(); p < 4; p++) {
          sb.append('0');
        }
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Paths of included fragments, returned by getDependants. They are filled once in the static
   * block.
   */
  private static Vector _jspx_dependants;

  static {
    _jspx_dependants = new Vector(3);
    _jspx_dependants.add("/jsp/SDPIncludes.jspf");
    _jspx_dependants.add("/workorder/ReqRightPanel.jspf");
    _jspx_dependants.add("/workorder/ViewWODetailsInclude.jspf");
  }

  /**
   * One pool per tag kind used by the page: logic:notPresent, logic:present and bean:message.
   * Handlers are borrowed with get and handed back with reuse.
   */
  private TagHandlerPool _jspx_tagPool_logic_notPresent_name;
  private TagHandlerPool _jspx_tagPool_logic_present_name;
  private TagHandlerPool _jspx_tagPool_bean_message_key;

  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Pools must exist before the first request, because _jspService and the bean-message helpers
   * borrow from them without null checks.
   */
  public void _jspInit() {
    _jspx_tagPool_logic_notPresent_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_present_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_message_key = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pooled handler when the servlet is taken out of service.
   */
  public void _jspDestroy() {
    _jspx_tagPool_logic_notPresent_name.release();
    _jspx_tagPool_logic_present_name.release();
    _jspx_tagPool_bean_message_key.release();
  }

  /**
   * Saves the edit first, then writes the HTML response. Any throwable other than
   * SkipPageException goes to the page's error handling in the catch block.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Requests a session, an 8192-byte output buffer and auto-flush. All output below goes
      // through this page context's writer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write("<!--$Id: WoUpdateField.jsp,v 1.12 2008/07/30 03:22:41 jsmith Exp $-->\n");
out.write("\n\n\n\n\n\n\n\n\n\n");

	// Supplies the localized labels printed throughout the page through getString.
	SDResourceBundle bnd=new SDResourceBundle(request);

out.write('\n');
// The build number is appended as a query string to stylesheet and script URLs, so the URLs change
// with each build.
String buildNum = SDDataManager.getInstance().getBuildNumber();
out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
out.print(buildNum);
out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
 
	//CSS for Chinese
	Locale loc = ResourcesUtil.getInstance().getLocale(request);
	String cssLink = "/style/style.css";
	// A Chinese-language locale switches the second stylesheet to the zh variant. Other locales,
	// or a null one, keep the default.
	if(loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh")){
		cssLink = "/style/style_zh.css";
	}
	// Marks on the request that stylesheets have been written for this response.
	request.setAttribute("CSS_SET", "true");

out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
out.print(cssLink);
out.write('?');
out.print(buildNum);
out.write("\"/>\n");
 	
	
		SDAuthorizationUtil authUtil = SDAuthorizationUtil.getInstance();
			// A session with a userType gets the full script bundle, whose call passes the locale.
			// Otherwise only common.js and validation.js are linked.
			if(request.getSession().getAttribute("userType") != null) { 

out.write("\n<script type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/scripts/IncludeSDPScripts.js?");
out.print(buildNum);
out.write("\"></script>\n<script>includeSDPScripts('");
out.print(request.getContextPath());
out.write("', true, '");
out.print(buildNum);
out.write("',");
out.write('\'');
// loc must be non-null here, since toString is called without the check used at the stylesheet
// choice above.
out.print(loc.toString());
out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
			}
			else { 

out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/scripts/common.js?");
out.print(buildNum);
out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
out.print(request.getContextPath());
out.write("/scripts/validation.js?");
out.print(buildNum);
out.write("\"></script>");

			}
 
	String sdUserType = (String)session.getAttribute("userType");
	

out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
out.write('\n');
 	
	
	// ITEMID must be numeric. new Long throws otherwise, and the catch block hands the error to
	// the page's error handling.
	String ID=request.getParameter("ITEMID");
	Long itemId=new Long(ID); 
	String module=request.getParameter("MODULE");
	String field=request.getParameter("FIELDNAME"); 
	String valueStr = request.getParameter("VALUE"); 
	// Stays true unless a STATUSID edit targets a status named "Closed" and the closability check
	// fails.
	Boolean reqClosability = true;
	if(field.equals("STATUSID")){
		ArrayList emptyArray = new ArrayList();
		// Turns the numeric status id into its name, passing "Not Assigned" as the second
		// argument. Only the name "Closed" triggers the check.
		String statusString = SDUtil.getStatusName(new Integer(request.getParameter("VALUE")),"Not Assigned");
		if(statusString.equals("Closed")){
		// The empty list is passed in so the check can add the names of fields that still need
		// values.
		reqClosability = WorkOrderUtil.getInstance().checkClosability(ID,emptyArray);
	}
		if(reqClosability == false)
		{
			// Joins the missing field names with commas. For example, ["Category","Item"] gives
			// "Request cannot be closed. Please fill the following fields - Category, Item".
			String message = "Request cannot be closed. Please fill the following fields - ";
			Object t[] = emptyArray.toArray();
			for(int i=0;i<t.length;i++){
				message = message + t[i].toString();
				if(i<t.length-1){
					message = message + ", ";
	}}
			ServiceDeskUtil.getInstance();
			ServiceDeskUtil.addFailureMessage(request,message,false);
			System.out.println("failure message--->>>"+message);	
			
// The alert shows the message and then sends the parent frame to the edit form for this request.
out.write("\n\t<script>\n\talert(\"");
out.print(message);
out.write("\");\n\tparent.document.location.href=\"/WorkOrder.do?woMode=editWO&woID=\"+");
out.print(ID);
out.write(";\n\t</script>\n\t");

			// Ends the response before anything is saved. The finally block still releases the
			// page context.
			return;}
}	
	
			
// Modules other than "WO" are written directly by updateFieldFor, and only for users with
// ModifyRequests. Without that permission nothing is changed and the page still renders.
if(!module.equals("WO")){
	if(authUtil.isUserPermitted(request,"ModifyRequests")){
	updateFieldFor(itemId,module,field,request);
	}
}else{
		// Request scenario begins  
        System.out.println( "value good:"+valueStr);
	// "-" and "N/A" are display placeholders from the page, so they are treated as no value before
	// reaching the form.
	if(valueStr!=null && (valueStr.equals("-") || valueStr.equals("N/A"))){
		valueStr=null;
		}
	// Starts from initial values in spot-edit mode, and the branches below set only the edited
	// field, so updateRequest receives a single change.
	WorkOrderForm form=new WorkOrderForm();
	form.setInitialValues();
	form.setSpotEdit(true);
	if("STATUSID".equals(field)){
		form.setStatus(valueStr);
	}else if("MODEID".equals(field)){
		form.setModeID(valueStr);
	}else if ("LEVELID".equals(field)){
		form.setLevel(valueStr);
	}else if("PRODUCTID".equals(field)){
		form.setProdId(valueStr);
	}else if("PRIORITYID".equals(field)){
		form.setPriority(valueStr);
	}else if("WORKSTATIONID".equals(field)){
		form.setWorkstationID(valueStr);
	}
        // group and technician spot edit
	else if(field.equals("QUEUEID")||field.equals("OWNERID")) {
		String groupId = request.getParameter("QUEUEID");
		String techId = request.getParameter("OWNERID");
		form.setGroup(groupId);
		form.setTechnician(techId);
                }
	else if(field.equals("CREATEDTIME")){
		form.setCreatedTime(valueStr);
	}else if(field.equals("DUEBYTIME")){
		form.setDueByDate(valueStr);
	}else if(field.equals("CONTRACTNAME")) {
		form.setContractID(valueStr);
	}else if(field.equals("supportPlanName")) {
		form.setSupportPlanID(valueStr);
	}else if(field.equals("supportPlanTypeName")) {
		form.setSupportPlanTypeID(valueStr);
	}else if(field.equals("costperhour")) {
		form.setContractcostperhour(valueStr);
	}else if(field.equals("CATEGORYID") || field.equals("SUBCATEGORYID") || field.equals("ITEMID") ) {
		String catId = request.getParameter("CATEGORYID");
		String subCatId = request.getParameter("SUBCATEGORYID");
		String cs_itemId = request.getParameter("CS_ITEMID");
		form.setCategory(catId);
		form.setSubCategory(subCatId);
		form.setItem(cs_itemId);
                        
			}
        else if(field.indexOf("UDF") >= 0) {


  		// Fixed mapping from UDF column to form slot. LONG1-2 map to slots 1-2, CHAR1-6 to 3-8,
  		// DATE1-2 to 9-10, LONG3-4 to 11-12, CHAR7-12 to 13-18, and DATE3-4 to 19-20. Any other
  		// UDF name sets no slot.
  		if(field.equals("UDF_LONG1")) {
			form.setUdfName1(valueStr);
		}
		else if(field.equals("UDF_LONG2")) {
			form.setUdfName2(valueStr);
		}
		else if(field.equals("UDF_CHAR1")) {
			form.setUdfName3(valueStr);
		}
		else if(field.equals("UDF_CHAR2")) {
			form.setUdfName4(valueStr);
		}
		else if(field.equals("UDF_CHAR3")) {
			form.setUdfName5(valueStr);
		}
		else if(field.equals("UDF_CHAR4")) {
			form.setUdfName6(valueStr);
		}
		else if(field.equals("UDF_CHAR5")) {
			form.setUdfName7(valueStr);
		}
		else if(field.equals("UDF_CHAR6")) {
			form.setUdfName8(valueStr);
		}
		else if(field.equals("UDF_DATE1")) {
			form.setUdfName9(valueStr);
		}
		else if(field.equals("UDF_DATE2")) {
			form.setUdfName10(valueStr);
		}
		else if(field.equals("UDF_LONG3")) {
			form.setUdfName11(valueStr);
		}
		else if(field.equals("UDF_LONG4")) {
			form.setUdfName12(valueStr);
		}
		else if(field.equals("UDF_CHAR7")) {
			form.setUdfName13(valueStr);
		}
		else if(field.equals("UDF_CHAR8")) {
			form.setUdfName14(valueStr);
		}
		else if(field.equals("UDF_CHAR9")) {
			form.setUdfName15(valueStr);
		}
		else if(field.equals("UDF_CHAR10")) {
			form.setUdfName16(valueStr);
		}
		else if(field.equals("UDF_CHAR11")) {
			form.setUdfName17(valueStr);
		}
		else if(field.equals("UDF_CHAR12")) {
			form.setUdfName18(valueStr);
		}
		else if(field.equals("UDF_DATE3")) {
			form.setUdfName19(valueStr);
		}
		else if(field.equals("UDF_DATE4")) {
			form.setUdfName20(valueStr);
		}
		// The request's UDF definitions and values are placed on the request as UDFProp only when
		// the vector is non-empty.
		Vector udfVector = ServiceDeskUtil.getInstance().getUDFWithValues("WorkOrder_Fields",ID);
		

		
		if(udfVector != null && udfVector.size() > 0) {
			request.setAttribute("UDFProp",udfVector);
		}
	}
	
		// Saves the form, then reloads the request's values into request attributes. The code
		// below casts WOProp and calls its methods without a null check, so it must be present by
		// this point.
		WorkOrderUtil.getInstance().updateRequest(ID,form,request,false);
		WorkOrderUtil.getInstance().setRequestFormValues(itemId,request);
		
	SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();

 	String woId = ID;
	
	// Checks whether any task rows exist for this request. With none, the View Tasks menu link is
	// written with display:none.
	SelectQueryImpl sql = new SelectQueryImpl(new Table("WorkOrderToTaskDetails"));
	sql.addSelectColumn(new Column("WorkOrderToTaskDetails", "*"));
	Criteria crit = new Criteria(new Column("WorkOrderToTaskDetails", "WORKORDERID"), ID, 0);
	sql.setCriteria(crit);
	DataObject taskDO= ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
	String taskClass = "show";
	String display = "block";
	
	if(!taskDO.containsTable("WorkOrderToTaskDetails"))
	{
		taskClass = "hide";
		display = "none";
		
	}
	
	Hashtable woProp = (Hashtable)request.getAttribute("WOProp");
	List UserRoles = (List)session.getAttribute("roleName");
	String printmode=(String)request.getAttribute("printMode");

	// Copies WOProp into a HashMap. The loop runs size+1 times, but the hasMoreElements guard
	// makes the last pass do nothing, so each key is copied once.
	HashMap probRow = new HashMap(); 
	Object key = null;
	Enumeration keyEnum = woProp.keys();

   for(int i=0;i<=woProp.size();i++) {

    if(keyEnum.hasMoreElements()) {
    	key=keyEnum.nextElement();
		probRow.put(key,woProp.get(key));
    }

   }

	// The field list drives the details table rendered later. Contract details are looked up
	// separately from the same map.
	ArrayList udfFields = (ArrayList)probRow.get("UDFARRAYLIST");
	ArrayList fields = WorkOrderUtil.getInstance().getFieldDetails(probRow,udfFields,request);
	WorkOrderUtil.getInstance().getContractFieldDetails(probRow,request);


out.write("\n\t<div id='ReqRightPanel'>\n\t");


out.write("\n<script src='/scripts/ProblemScripts.js' type='text/javascript'></script>\n<script>\n");
// The draft count seeds the script's totalDrafts. deleteDraft hides the drafts table once the last
// one is removed.
Vector vec = (Vector)request.getAttribute("draftProps");
int size = 0;
if(vec != null) {
	size = vec.size();
}
out.write("\nvar totalDrafts = ");
out.print(size);
out.write(";\nfunction deleteDraft(draftID,draftName)\n{\n\tif(confirm('");
out.print(bnd.getString("sdp.common.mail.draft.delete.confirm"));
out.write("'))\n\t{\n\t\tvar url = '/Notify.do?deleteDraft='+draftID;\n\t\tvar xmlhttp = getXMLHttpRequest();\n\t\txmlhttp.open(\"GET\",url,true);\n\t\txmlhttp.onreadystatechange=function() {\n\t\t\tif (xmlhttp.readyState==4) {\n\t\t\t\teffect = new Effect.SwitchOff(draftName);\n\t\t\t\tif(totalDrafts == 1)\n\t\t\t\t{\t\t\t\t\t\n\t\t\t\t\tdocument.getElementById(\"drafttableMain\").style.visibility = \"hidden\";\n\t\t\t\t}\n\t\t\t\ttotalDrafts--;\n\t\t\t}\n\t\t}\n\t\txmlhttp.send(null);\t\t\n\t}\n\telse\n\t{\n\t\treturn false;\n\t}\n\t\n}\n\nfunction sendForReview()\n{\n    var titleText = \"");
out.print(bnd.getString("sdp.common.mail.draft.review.title"));
out.write("\";\n\tshowURLInDialog(\"/jsp/ReviewDraft.jsp?woID=\"+");
out.print( request.getAttribute("woID"));
out.write(", \"title=\"+titleText+\", position=absmiddle, top=50, left=400, height=240, width=450, closeOnEscKey=no\");\n}\n\nfunction closeReviewDialog()\n{\n\tcloseDialog();\n}\n\n\n</script>\n<input type=\"hidden\" value='");
out.print(bnd.getString("sdp.requests.viewrequest.deletejserror1"));
out.write("' id=\"deletejserror1\">\n");
 
	// Only technicians see the drafts panel. loggedUserID unboxes the session userID, so that
	// attribute must be a Long.
	if(session.getAttribute("userType").equals("Technician"))
	{
		long loggedUserID = (Long)((Long)request.getSession().getAttribute("userID")).longValue();
		boolean hasDraft = false;
		long currentDraft = 0;
		Vector drafts = (Vector)request.getAttribute("draftProps");
					if(drafts != null && drafts.size() > 0) {

out.write("\n\t\t<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"drafttable\"  id=\"drafttableMain\">\n\t\t<tr> \n\t\t    <td>\n\t\t");
  
					for(int d = 0; d < drafts.size(); d++) {

						String draftTitle= "";
						boolean isUserDraft = false;
						String isAutoSave = "false";
						Hashtable ht = (Hashtable)drafts.elementAt(d);
						long draftID = Long.parseLong((String)ht.get("DRAFTID"));
						String technician = (String)ht.get("USERNAME");
						long userID = (Long)ht.get("USERID");
						String lastUpdateTime = (String)ht.get("LASTUPDATEDTIME");

						// A draft owned by the viewer is labelled as the user's own, styled
						// Editdraftself, and opened with isAutoSave=true. Other users' drafts name
						// their technician in the title.
						if(loggedUserID == userID) {
							isAutoSave = "true";
							hasDraft = true;
							currentDraft = draftID;
							isUserDraft = true;
						}
						if(isUserDraft) {
							draftTitle = bnd.getString("sdp.requests.viewrequest.draftsBySelf");
						}
						else {
							draftTitle = bnd.getString("sdp.requests.viewrequest.draftsByOtherPre").trim()+" "+technician+bnd.getString("sdp.requests.viewrequest.draftsByOtherPost");
						}

out.write("\n\t  \t      \n              \n                  \t<div id=\"draft");
out.print(draftID);
out.write("\">\n                  \t\t<a href=\"javascript:void(0)\" onClick=\"javascript:NewWindow('Notify.do?notifyModule=Request&mode=E-Mail&id=");
// woID is read from the request attribute and cast to Long, unlike the ITEMID parameter used for
// woId.
out.print(((Long)request.getAttribute("woID")).toString());
out.write("&notifyTo=REQREPLY&draft=true&draftID=");
out.print(draftID);
out.write("&isAutoSave=");
out.print(isAutoSave);
out.write("','draft','700','600','yes','center')\" ");
if(isUserDraft) { 
out.write("class=\"Editdraftself\"");
} else { 
out.write("class=\"editdraft\"");
} 
out.write(" title=\"");
out.print(draftTitle);
out.write("\">\n                  \t\t\t<span id=\"link\">");
out.print(draftTitle);
out.write("</span>\n                  \t\t\t<span id=\"normaltext\" style=\"text-decoration:none\">");
out.print(lastUpdateTime);
out.write("</span>\n                  \t\t</a> \n                      <div id=\"editdelete\"> \n                      \t<a class=\"linkborder\" href=\"javascript:void(0)\" onClick=\"sendForReview()\" title=\"");
out.print(bnd.getString("sdp.common.mail.draft.review.title"));
out.write("\">");
out.print(bnd.getString("sdp.common.mail.draft.review.title"));
out.write("</a>&nbsp;&nbsp|&nbsp;&nbsp;\n                      \t<a class=\"linkborder\" href=\"javascript:void(0)\" onClick=\"deleteDraft(");
out.print(draftID);
out.write(",'draft'+");
out.print(draftID);
out.write(")\" title=\"");
out.print(bnd.getString("sdp.common.mail.draft.delete.title"));
out.write("\">");
out.print(bnd.getString("sdp.common.delete"));
out.write("</a> \n                      </div>\n                    </div>\n                 \n            \n\t");
}

out.write("\n\t\t   </td> \n\t\t   \n         </tr>  \n         <tr>\n         <td id=\"draftbottom\"></td>\n         </tr>\t\n\t\t</table>\n\t\t");

	
	}//drafts
}//user type

out.write("\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n\t<tr>\n\t\t<td class=\"menubar\" align=\"right\" valign=\"top\">\n\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n\t\t\t\t<tr> \n\t\t\t\t\t<td>\n<script type=\"text/javascript\"><!--//--><![CDATA[//><!--\n\n\n\nfunction confirmRequestDelete(deleteConfirmString)\n{\n    if(confirmSubmit(deleteConfirmString))\n    {\n        return true;\n    }\n    else\n    {\n        return false;\n    }\n}\n\n//--><!]]>\n</script>\n\t\t\t\t\t</td>\n\t\t\t\t\t<td id=\"normal\">&nbsp;</td>\n");

	// Status, merge link and hold state come from request attributes and decide which menus appear
	// below.
	String reqStatus = (String)request.getAttribute("reqStatus");
	String mergeReq = (String) request.getAttribute("mergeReqLink");
	String reqHold = (String)request.getAttribute("reqHold");
	
	// Each menu block checks ModifyRequests on its own. A user without it sees none of the edit,
	// close, assign, timer, merge or resolution-entry links.
	if(sdAuthUtil.isUserPermitted(request,"ModifyRequests")){


out.write("\n\t    <td id=\"items\"><a href=\"WorkOrder.do?woMode=editWO&fromPage=reqDetails&woID=");
out.print(woId);
out.write("\" title=\"");
out.print(bnd.getString("sdp.requests.viewrequest.editrequest"));
out.write("\">");
out.print(bnd.getString("sdp.common.edit"));
out.write("</a></td>\n\n\n\t");
 
	}
	// The Close menu appears only for an "Open" request. It offers closing with and without
	// notification.
	if(sdAuthUtil.isUserPermitted(request,"ModifyRequests") && "Open".equals(reqStatus)){

out.write("\n\n\t<td>\n\t\t<div id=\"actionsmenu\"> \n\t\t\t<ul id=\"nav\">\n\t\t\t\t<li id=\"first\"> \n\t\t\t\t\t<div id=\"combo\">\n                        \t\t\t<a href=\"#\">  ");
out.print(bnd.getString("sdp.common.close"));
out.write("  </a>\n                   \t\t\t</div>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li style=\"width: 200px;\"> \n\t<a href=\"CompleteRequest.do?woID=");
out.print(woId);
out.write("&notify=true\" title=\"");
out.print(bnd.getString("sdp.requests.viewrequest.closerequest"));
out.write("\">");
out.print(bnd.getString("sdp.common.close"));
out.write("</a>\n\t<a href=\"CompleteRequest.do?woID=");
out.print(woId);
out.write("&notify=false\" title=\"");
out.print(bnd.getString("sdp.requests.viewrequest.closerequest"));
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.closewithoutnotify"));
out.write("</a>\n\n\n\n\t\t\t\t\t\t</li>\n\t\t\t\t\t</ul>\n\t\t\t\t</li>\n\t\t\t</ul>\n\t\t</div>\n\n\t</td>\n\t");
  }
	if(sdAuthUtil.isUserPermitted(request,"ModifyRequests")){
out.write("\n        <td >\n            <div id=\"actionsmenu\"> \n\t\t\t<ul id=\"nav\">\n\t\t\t\t<li id=\"first\"> \n\t\t\t\t\t<div id=\"combo\">\n                        <a href=\"#\">  ");
out.print(bnd.getString("sdp.requests.common.assign"));
out.write("  </a>\n                    </div>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li style=\"width: 150px;\"> \n                            <a href=\"AssignOwner.do?pickup=true&woID=");
out.print(woId);
out.write("\">");
out.write(' ');
out.print(bnd.getString("sdp.requests.viewrequest.pickup"));
out.write(" </a>\n                            <a href=\"javascript:void(0)\" onClick=\"showURLInDialog('AssignOwner.do?woID=");
out.print(woId);
out.write("&technician=");
// The Assign dialog URL carries the current owner, group and account from WOProp. A missing entry
// prints as "null".
out.print(woProp.get("OWNERID"));
out.write("&group=");
out.print(woProp.get("GROUPID"));
out.write("&account=");
out.print((Long)woProp.get("ACCOUNTID"));
out.write("','title=");
out.print(bnd.getString("sdp.requests.common.assign"));
out.write(", top=50, left=400')\"> ");
out.print(bnd.getString("sdp.requests.common.assign"));
out.write(" </a>\n                        </li>\n                    </ul>\n                </li>\n            </ul>\n            </div>\n        </td>\n");
  }
out.write("\n\t\t\t\t\t<td> \n<div id=\"actionsmenu\"> \n\t<ul id=\"nav\">\n\t\t<li id=\"first\"> \n\t\t\t<div id=\"combo\"><a href=\"#\">");
out.print(bnd.getString("sdp.requests.viewrequest.actions"));
out.write("</a></div>\n\t\t\t<ul>\n\t\t\t\t<li style=\"width: 200px;\"> \n");

	if(sdAuthUtil.isUserPermitted(request,"ModifyRequests"))
	{
			// Stop Timer needs an Open request that is not on hold and an isOper attribute of
			// "true". Start Timer appears whenever the request is on hold.
			if("Open".equals(reqStatus) &&  "unhold".equals(reqHold)) {
			
				String isOper = (String)request.getAttribute("isOper");
				if(isOper!=null && isOper.equals("true")){
			
out.write("\n                       \t<a href=\"javascript:NewWindow('HoldRequest.do?woMode=hold&workorderID=");
out.print(woId);
out.write("','AddDesc','500','300','yes','center')\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.stoptimer"));
out.write("\">");
out.print(bnd.getString("sdp.requests.common.stoptimer"));
out.write("</a>\n\t\t\t");

			}}if("hold".equals(reqHold)) {

out.write("\n\t\t<a href=\"javascript:NewWindow('HoldRequest.do?woMode=unhold&workorderID=");
out.print(woId);
out.write("','AddDesc','500','300','yes','center')\"  title=\"");
out.print(bnd.getString("sdp.requests.action.help.starttimer"));
out.write("\">");
out.print(bnd.getString("sdp.requests.common.starttimer"));
out.write("</a>\n\t");
}
	}
out.write("\n\n<a href=\"javascript:void(0)\" onClick=\"showURLInDialog('AddNotes.do?workorderID=");
out.print(woId);
out.write("&toAdd=yes','title=");
out.print(bnd.getString("sdp.requests.action.help.addnote"));
out.write(", top=50, left=400')\">");
out.print(bnd.getString("sdp.requests.viewrequest.addnotes"));
out.write("</a>\n");
// Task and reminder links are for technicians only. View Tasks uses the display value chosen from
// the task query above.
if(sdUserType != null && "Technician".equals(sdUserType))	{

out.write("\n<a href=\"javascript:NewWindow('/tasks/CUDTask.jsp?WORKORDERID=");
out.print(woId);
out.write("&MODE=New&MODULE=Request','TaskDetails_Reminder','750','400','yes','center')\" title=\"");
out.print(bnd.getString("sdp.itil.common.addtask"));
out.write("\">");
out.print(bnd.getString("sdp.itil.common.addtask"));
out.write("</a>\n<a href=\"javascript:changeRequestTab('taskDetails');\" title=\"");
out.print(bnd.getString("sdp.itil.common.viewtask"));
out.write("\" style='display:");
out.print(display);
out.write("' id='ViewTasks_MenuLink'>");
out.print(bnd.getString("sdp.itil.common.viewtask"));
out.write("</a>\n<a href=\"javascript:NewWindow('ReminderDisplay.do?woId=");
out.print(woId);
out.write("&from=Common','RemDisplay','500','250','yes','center')\"  title=\"");
out.print(bnd.getString("sdp.itil.common.addreminder"));
out.write("\">");
out.print(bnd.getString("sdp.itil.common.addreminder"));
out.write("</a>\n");
}

out.write('\n');
out.write('\n');

// Queries a different table from the earlier task check. The View Reminders link appears only when
// that table has rows and the user is a technician.
Criteria cr =new Criteria(new Column("WorkOrderToTaskTable","WORKORDERID"),woId,0);
DataObject daObj=DataAccess.get("WorkOrderToTaskTable", cr);
if(daObj.containsTable("WorkOrderToTaskTable") && sdUserType !=null && "Technician".equals(sdUserType)){

out.write("\n\t<a href=\"javascript:NewWindow('ViewTasks.do?woId=");
out.print(woId);
out.write("&from=Request' , 'ViewTasks','650','450','yes','center')\" title=\"");
out.print(bnd.getString("sdp.itil.common.viewreminder"));
out.write('"');
out.write(' ');
out.write('>');
out.print(bnd.getString("sdp.itil.common.viewreminder"));
out.write("</a>\n\t");
}
	if(authUtil.isUserPermitted(request,"ModifyRequests")){

out.write("\n\t\t<a href=\"javascript:NewWindow('/MergeRequest.do?woID=");
out.print(woId);
out.write("','mergewo','800','450','yes','center')\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.merge"));
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.merge"));
out.write("</a>\n\t");
}
	if(authUtil.isUserPermitted(request,"CreateRequests") && (sdUserType!=null && "Technician".equals(sdUserType))){

out.write("\n\t\t<a href=\"javascript:NewWindow('CopyWorkOrder.do?woID=");
out.print(woId);
out.write("','copywo','350','175','yes','center')\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.copy"));
out.write("\"");
out.write(' ');
out.write('>');
out.print(bnd.getString("sdp.requests.viewrequest.copyrequest"));
out.write("</a>\n\t\t");
 // A parentReqID attribute adds links to view the parent request and to detach this request from
 // it.
 if(request.getAttribute("parentReqID")!=null){
	

out.write("\n\t\t\t<a href=\"WorkOrder.do?woMode=viewWO&woID=");
out.print( request.getAttribute("parentReqID"));
out.write('"');
out.write(' ');
out.write('>');
out.print(bnd.getString("sdp.requests.viewrequest.viewparent"));
out.write("</a>\n\t\t\t<a href=\"WorkOrder.do?woMode=splitChildReq&woID=");
out.print( request.getAttribute("parentReqID"));
out.write("&childReqID=");
out.print(woId);
out.write('"');
out.write(' ');
out.write('>');
out.print(bnd.getString("sdp.requests.viewrequest.delinkparent"));
out.write("</a>\n\t\t");
}}
	
	if(authUtil.isUserPermitted(request,"DeleteRequests")){
		// On a demo build, the Delete link is disabled for every login except "administrator".
		// Otherwise it asks for confirmation using the hidden deletejserror1 text.
		if(SDDataManager.getInstance().isDemoBuild() && !( session.getAttribute("loginName").equals("administrator") )) {

out.write("\n                          <a href=\"javascript:disableForDemo()\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.delete"));
out.write("\">");
out.print(bnd.getString("sdp.common.delete"));
out.write("</a>\n");
}
        else {

out.write("\n                          <a href=\"WorkOrder.do?woMode=deleteWO&woID=");
out.print(woId);
out.write("\" onClick=\"return confirmRequestDelete(document.getElementById('deletejserror1').value)\"  title=\"");
out.print(bnd.getString("sdp.requests.action.help.delete"));
out.write("\">");
out.print(bnd.getString("sdp.common.delete"));
out.write("</a>\n\t");
}
	 }  


out.write('\n');

 // With ITIL on and ViewProblems granted, a mapped problem shows View and Detach and hides Search.
 // An unmapped request shows Search and hides the other two. The id of the mapped problem is
 // stored on the parent frame.
 if( ServiceDeskUtil.getInstance().isITILEnabled() && sdAuthUtil.isUserPermitted(request,"ViewProblems")){
        Criteria mappingCrit = new Criteria(new Column("ProblemToIncidentMapping","WORKORDERID"),woId,0);
	DataObject mappingDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ProblemToIncidentMapping",mappingCrit);	
        // The problem search URL adds the request's category when WOProp has one.
        String url = "/FilteredProblems.cc?WORKORDERID="+woId;
        if(woProp.get("CATEGORYID")!=null){
           url +="&CATEGORYID="+woProp.get("CATEGORYID").toString();       
       }
	if(mappingDO.containsTable("ProblemToIncidentMapping")){

out.write("\n\t\t\t<script>parent[\"ASS_PROBLEMID\"]='");
out.print( mappingDO.getFirstValue("ProblemToIncidentMapping","PROBLEMID"));
out.write("'</script>\n\t\t\t<a id='ViewProblem' href=\"javascript:void(0);\" onClick=\"showAssociatedProblem();\">View Problem</a>\n\t\t\t");
if(sdAuthUtil.isUserPermitted(request,"UpdateProblems")){

out.write("\n\t\t\t\t<a id='DetachProblem' href=\"javascript:void(0);\" onClick=\"detachFromProblem('");
out.print(woId);
out.write("');invokeProgressIndicator();\">Detach From Problem</a>\n\t\t\t\t<a style='display:none;' id='AssociateProblem' href=\"javascript:void(0)\" onClick=\"javascript:NewWindow('");
out.print(url);
out.write("','New_Problem','800','500','yes','center')\">Search Problem</a>\n\t\t\t");
} 
	}else{

out.write("\n\t\t\t<a style='display:none;' id='ViewProblem' href=\"javascript:void(0);\" onClick=\"showAssociatedProblem()\">View Problem</a>\n\t\t\t");
if(sdAuthUtil.isUserPermitted(request,"UpdateProblems")){

out.write("\n\t\t\t\t<a style='display:none;' id='DetachProblem' href=\"javascript:void(0);\" onClick=\"detachFromProblem('");
out.print(woId);
out.write("');invokeProgressIndicator();\">Detach From Problem</a>\n\t\t\t\t<a id='AssociateProblem' href=\"javascript:void(0)\" onClick=\"javascript:NewWindow('");
out.print(url);
out.write("','New_Problem','800','500','yes','center')\">Search Problem</a>\n\t\t\t\t");
}

	}}//end of viewProblems and ITIL Feature enabled

out.write("\n<a href=\"#\" onClick=\"javascript:NewWindowP('WorkOrder.do?woID=");
out.print(woId);
out.write("&woMode=printWO','','700','550','yes','center','yes','yes')\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.print"));
out.write("\"");
out.write(' ');
out.write('>');
out.print(bnd.getString("sdp.requests.viewrequest.printpreview"));
out.write("</a>\n");

	

	String woSurveyMode = (String) request.getAttribute("woSurveyMode");
	String surveyID = (String) request.getAttribute("surveyID");

	// Send Survey needs a closed request, a technician with ModifyRequests, no existing survey,
	// and survey mode "createSurvey".
	if("Closed".equals(reqStatus) && "Technician".equals(sdUserType) && sdAuthUtil.isUserPermitted(request,"ModifyRequests") && surveyID==null && "createSurvey".equals(woSurveyMode)){

out.write("\n\t\t<a href=\"WorkOrder.do?woMode=createSurvey&woID=");
out.print(woId);
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.sendsurvey"));
out.write("</a>\n\t");

	}
	if(surveyID !=null && "viewSurvey".equals(woSurveyMode)){
		
out.write("\n\t<a href=\"javascript:NewWindow('SurveyDetails.do?surveyMode=viewSurvey&surveyID=");
out.print( request.getAttribute("surveyID"));
out.write("&userID=");
out.print(((Long)session.getAttribute("userID")).toString());
out.write("','SurveyDetails','700','700','yes','center')\">");
out.print(bnd.getString("sdp.requests.viewrequest.viewsurvey"));
out.write("</a>\n");

	}
	
	// Reply templates, resolution, solution, approval and requester links form the rest of the
	// Actions menu, for technicians only.
	if("Technician".equals(sdUserType))

		{ 

out.write("\n    ");

        if(sdAuthUtil.isUserPermitted(request,"ModifyRequests")||sdAuthUtil.isUserPermitted(request,"ViewSolutions")){

out.write("\n\n        <span id=\"actionsubhead\">");
out.print(bnd.getString("sdp.requests.viewrequest.replytemplate"));
out.write("</span>\n<a href=\"javascript:window.open('ReplyTemplateView.do','_parent')\" class=\"FontBlackLink\" title=\"");
out.print(bnd.getString("sdp.requests.templates.managetemplate"));
out.write("\">");
out.print(bnd.getString("sdp.requests.templates.managetemplate"));
out.write("</a>\n\n<a href=\"javascript:window.open('ReplyTemplateView.do?mode=newtemplate','_parent')\" class=\"FontBlackLink\" title=\"");
out.print(bnd.getString("sdp.requests.newtemplates.addnewtemplate"));
out.write("\">");
out.print(bnd.getString("sdp.requests.newtemplates.addnewtemplate"));
out.write("</a>\n\n\n        <span id=\"actionsubhead\">");
out.print(bnd.getString("sdp.requests.viewrequest.resolution"));
out.write("</span>\n        ");
 
                if(sdAuthUtil.isUserPermitted(request,"ModifyRequests")){

                 
out.write("\n        ");
    //  logic:notPresent
    NotPresentTag _jspx_th_logic_notPresent_0 = (NotPresentTag) _jspx_tagPool_logic_notPresent_name.get(NotPresentTag.class);
    _jspx_th_logic_notPresent_0.setPageContext(_jspx_page_context);
    _jspx_th_logic_notPresent_0.setParent(null);
    _jspx_th_logic_notPresent_0.setName("resolutionProps");
    _jspx_th_logic_notPresent_0.setScope("request");
    int _jspx_eval_logic_notPresent_0 = _jspx_th_logic_notPresent_0.doStartTag();
    if (_jspx_eval_logic_notPresent_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"javascript:changeRequestTab('resolutionDetails', '&editResolution=true')\" title=\"");
        out.print(bnd.getString("sdp.requests.action.help.resolution"));
        out.write("\">");
        out.print(bnd.getString("sdp.requests.viewrequest.enterresolution"));
        out.write("</a>\n        ");
        int evalDoAfterBody = _jspx_th_logic_notPresent_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_notPresent_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_logic_notPresent_name.reuse(_jspx_th_logic_notPresent_0);
out.write("\n        ");
    //  logic:present
    PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_name.get(PresentTag.class);
    _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_0.setParent(null);
    _jspx_th_logic_present_0.setName("resolutionProps");
    _jspx_th_logic_present_0.setScope("request");
    int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
    if (_jspx_eval_logic_present_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"javascript:changeRequestTab('resolutionDetails', '&editResolution=true')\" title=\"");
        out.print(bnd.getString("sdp.requests.action.help.resolution"));
        out.write("\">");
        out.print(bnd.getString("sdp.requests.viewrequest.editresolution"));
        out.write("</a>\n        ");
        int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
    _jspx_tagPool_logic_present_name.reuse(_jspx_th_logic_present_0);
out.write("\n        ");
 
                            }
                            if(SDAuthorizationUtil.getInstance().isUserPermitted(request,"ViewSolutions")){
                
out.write("\n            <a href=\"showTopicDetails.do?requestID=");
out.print(woId);
out.write("\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.solution"));
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.searchsolution"));
out.write("</a>\n        ");
 
                            }
                            // Add to Solution needs an existing resolution and CreateSolutions
                            // permission.
                            if( request.getAttribute("resolutionProps") != null && SDAuthorizationUtil.getInstance().isUserPermitted(request,"CreateSolutions")){
                            
out.write("\n                <a href=\"AddSolution.do?woID=");
out.print(woId);
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.addtosolution"));
out.write("</a>\n            ");
 
                
                            }//resolutionProps != null
        }

out.write("\n\t<span id=\"actionsubhead\">");
out.print(bnd.getString("sdp.approve.approve"));
out.write("</span> \n\t<a href='javascript:void(0)' onClick=\"NewWindow('/SubmitForApproval.do?ITEMID=");
out.print(woId);
out.write("&MODULE=Request','Request_Approval','750','450','yes','center')\" class='FontBlackLink' title=\"");
out.print(bnd.getString("sdp.approve.approval.submitforaction"));
out.write("\">");
out.print(bnd.getString("sdp.approve.approval.submitforaction"));
out.write("</a> \n\n\t<span id=\"actionsubhead\">");
out.print(bnd.getString("sdp.requests.viewrequest.others"));
out.write("</span>\n\t<a href=\"#\" onClick=\"javascript:NewWindow('RequesterDef.do?id=");
out.print(woProp.get("REQUESTERID"));
out.write("&popUserDetails=true&mode=edit','userdetails','400','250','yes','center')\"  title=\"");
out.print(bnd.getString("sdp.requests.action.help.requesterdet"));
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.viewreqdetails"));
out.write("</a>\n\t<a href=\"javascript:void(0)\" onClick=\"javascript:NewWindow('/ListRequests.do?id=");
out.print(woProp.get("REQUESTERID"));
out.write("&popUserDetails=true&mode=edit','ListRequests','800','350','yes','center')\"  title=\"");
out.print(bnd.getString("sdp.requests.viewrequest.viewRequests"));
out.write(' ');
out.print(woProp.get("REQUESTERNAME"));
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.viewreqRequests"));
out.write("</a>\n\t\n\t");
 } 

out.write("\n\t\t\t\t</li>\n\t\t\t</ul>\n\t\t</li>\n\t</ul>\n</div>\n\t\t\t\t\t</td>\n");
if("Technician".equals(sdUserType)){

out.write("\n\t<td> \n\t\t<div id=\"actionsmenu\"> \n\t\t\t<ul id=\"nav\">\n\t\t\t\t<li id=\"first\"> \n\t\t\t\t\t<div id=\"combo\"><a href=\"#\">");
out.print(bnd.getString("sdp.requests.viewrequest.notify"));
out.write("</a></div>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li style=\"width: 150px;\"> \n\t\t\t\t\t\t\t<a href=\"javascript:NewWindow('Notify.do?notifyModule=Request&mode=E-Mail&id=");
out.print(woId);
out.write("&notifyTo=REQREPLY','notifyuser','700','600','yes','center')\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.replyreq"));
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.emailrequester"));
out.write("</a>\t\t\t\t\t\n\n<a href=\"javascript:NewWindow('Notify.do?notifyModule=Request&mode=E-Mail&id=");
out.print(woId);
out.write("&notifyTo=REQFORWARD','notifyuser','700','600','yes','center')\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.forward"));
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.forwardrequest"));
out.write("</a>\n\t\t\t\t\t\t\t");
 // The email and SMS links to the technician are hidden while the owner is missing or "Not
 // Assigned".
 String techName = (String)woProp.get("OWNERNAME");
				if(!(techName==null || (techName !=null && techName.equals("Not Assigned")))) { 

out.write("\n\t\t\t\t\t\t\t\t<a href=\"javascript:NewWindow('Notify.do?notifyModule=Request&mode=E-Mail&id=");
out.print(woId);
out.write("&notifyTo=REQTECH','notifytechnician','700','600','yes','center')\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.email"));
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.emailtech"));
out.write("</a>\n\t\t\t\t\t\t\t\t<a href=\"javascript:NewWindow('Notify.do?notifyModule=Request&mode=SMS&id=");
out.print(woId);
out.write("&notifyTo=REQTECH','notifytechnician','700','600','yes','center')\" title=\"");
out.print(bnd.getString("sdp.requests.action.help.sms"));
out.write("\">");
out.print(bnd.getString("sdp.requests.viewrequest.smstech"));
out.write("</a>\n\t\t\t\t\t\t\t\t");
 }	
				
out.write("\n\t\t\t\t\t\t</li>\n\t\t\t\t\t</ul>\n\t\t\t\t</li>\n\t\t\t</ul>\n\t\t</div>\n\t</td>\n");
 }else { 		//requesters
				
				
// Requesters get a reply link built from the CONDETAILS conversation map. A TreeMap iterates in
// ascending key order, so the loop leaves notifyID from the entry with the greatest key.
TreeMap reqDetails = (TreeMap)request.getAttribute("CONDETAILS");
		if(reqDetails!=null && reqDetails.size()>0){
		Set coset = reqDetails.entrySet();
		Iterator its = coset.iterator();
		String notifyID ="";	
		while(its.hasNext()) {
			Map.Entry entry = (Map.Entry)its.next();
			Hashtable hash = (Hashtable)entry.getValue();
			notifyID = (String)hash.get("NOTIFYID");
		}//end of while	

out.write("\t\n\n<td> \n\t\t<div id=\"actionsmenu\"> \n\t\t\t<ul id=\"nav\">\n\t\t\t\t<li id=\"first\"> \n\t\t\t\t\t<div id=\"combo\"><a href=\"#\">");
out.print(bnd.getString("sdp.requests.viewrequest.notify"));
out.write("</a></div>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li style=\"width: 150px;\">\t\t\t\t\t\t\t\n\t\t\t\t\t\n\n\t<a href=\"javascript:NewWindow('WebFormRequest.do?notifyModule=Request&mode=E-Mail&id=");
out.print(notifyID);
out.write("&notifyTo=NOTIFYREPLY&orgReqIDStr=");
out.print(((Long)request.getAttribute("woID")).toString());
out.write("','notifyuser','800','350','yes','center')\" class=\"FontBlackLink\" title=");
// Each helper writes a localized message. A true result means the tag asked to skip the rest of
// the page, so the service method returns.
if (_jspx_meth_bean_message_0(_jspx_page_context))
        return;
out.write('>');
if (_jspx_meth_bean_message_1(_jspx_page_context))
        return;
out.write("</a>\t\n\t\t\t\t\t\t\n\t\t\t\t\t\t</li>\n\t\t\t\t\t</ul>\n\t\t\t\t</li>\n\t\t\t</ul>\n\t\t</div>\n\t</td>\n\n");
		}
} 

out.write("\n\t\t\t\t\t<td id=\"lastitem\"></td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n</table>\n\n");


out.write("\n\t</div>\n\t<div id='ProDetails'>\n\t");
 

out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/calendar-win2k-1.css\">\n");

	Object workOrderId = request.getAttribute("woID");

out.write("\n\t<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\" class=\"fontHead\">\n                                <tr > \n                                  <td  height=\"20\" colspan=\"4\" nowrap >\n                                    ");
out.print(bnd.getString("sdp.requests.viewrequest.requestdetails"));
out.write("\n                                    ");
// The quick-edit link needs the ModifyRequests role in the session role list and a request that is
// not in print mode.
if(UserRoles!=null && UserRoles.contains("ModifyRequests") && printmode==null) {

out.write("\n                                    </td>\n                                    <td width=\"50%\" align=\"right\" > \n\t\t\t\t\t\t\t  \t\t&nbsp;&nbsp;&nbsp;&nbsp;<a href='javascript:void(0)' align=\"right\" onClick=\"quickEdit(");
out.print( request.getAttribute("woID"));
out.write(")\" class=\"linkborder\">");
out.print(bnd.getString("sdp.common.edit"));
out.write("</a>\n\t\t\t\t\t\t\t  \t\t");
}

out.write("\n\t\t\t\t\t\t\t  \t\t</td>\n                                </tr>\n                                </table>\n                                \t\n<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\">\n\t");

	// Field names hidden from requesters, compared below against both the lower-cased field name
	// and the remapped display name.
	TreeSet nonViewableFields = (TreeSet) request.getAttribute("nonViewableFields");
	Boolean techi = false;
	if(request.getSession().getAttribute("userType") != null) {
		techi = (request.getSession().getAttribute("userType").equals("Technician"));
	}

	// The table holds two fields per row, and a row starts at each even index. cssClass flips at
	// every even index, so rows alternate: index 0 gives evenRow, index 2 gives oddRow, index 4
	// gives evenRow.
	String cssClass ="oddRow";
	String cssClassTemp ="oddRow";
	boolean editEnabled = false;
	if(null!=UserRoles) {
		editEnabled = UserRoles.contains("ModifyRequests");
	}
	boolean print = false;
	if(null==printmode){
		print = true;
	}
	// Spot-edit links are rendered only when the user may modify requests and the page is not in
	// print mode.
	boolean showlink = false;
	if(editEnabled && print)
	{
		showlink=true;
	}
	int temp = 0;
	int tcnt = fields.size();
	  for(int cnt=0;cnt<fields.size();cnt++) {
	
	  	FieldDetail detail =  (FieldDetail)fields.get(cnt);
	        String name = detail.getName();
		String type = detail.getType();
		Object value= detail.getValue();
		String disVal = detail.getDisplayValue();
		String disName = detail.getDisplayName();
		// These display names are renamed so they match the keys used in nonViewableFields.
		if(disName.equals("Support Rep")) {
				disName = "technician";}
		if(disName.equals("Product")) {
				disName = "prodId";}
		if(disName.equals("Sub Category")) {
				disName = "subcategory";}
	        // Empty, blank and "N/A" values show as "-".
	        if(disVal==null || disVal.equals("") || disVal.equals(" ") || disVal.equals("N/A")) {
			disVal = "-";
		}
		if(cnt%2 == 0) {	
			if(cssClass.equals("oddRow")) {
				cssClass = "evenRow";
			}
			else {
				cssClass ="oddRow";
			}
		}

out.write("\n\t\t");
// Picks one of three renderings per field: editable spot-edit links, a requester view that drops
// hidden fields, or a plain read-only table.
if(showlink ) {
				if(cnt%2 == 0) {
out.write("\n\t\t\t\t<tr class='");
out.print(cssClass);
out.write("'>");
}

out.write("\n\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">\n");
out.print(detail.getDisplayName());
out.write("</b>\n\t\t\t\t</td>\n\t\t\t\t<td style=\"white-space:normal;\"  width=\"35%\" valign='middle'>\n\t\t\t\t\n\t\t\t\t<div style='float:left'>\n\t\t\t\t\t");
 if(type.equals("Pick List") ) { 

out.write("\n\t\t\t\t\t\t");
 // Product pick lists call laa() before loading the drop-down. Other pick lists load directly, and
 // both write a _CUR link followed by a _PH placeholder div.
 if("PRODUCTID".equals(name)) { 

out.write("\n\t\t\t\t\t\t<a class='spotEdit' href=\"javascript:void(0);\" onClick=\"laa();loadDropDownValues('");
out.print(name);
out.write("','WO','");
out.print(workOrderId);
out.write("')\" val=\"");
out.print(value);
out.write("\" id=\"");
out.print(name);
out.write("_CUR\">");
out.print(disVal);
out.write("</a><div id=\"");
out.print(name);
out.write("_PH\"></div>\n\t\t\t\t\t\t");

							}else{							
						

out.write("\n\t\t\t\t\t\n\t\t\t\t\t\t <a class='spotEdit' href=\"javascript:void(0);\" onClick=\"loadDropDownValues('");
out.print(name);
out.write("','WO','");
out.print(workOrderId);
out.write("')\" val=\"");
out.print(value);
out.write("\" id=\"");
out.print(name);
out.write("_CUR\">");
out.print(disVal);
out.write("</a><div id=\"");
out.print(name);
out.write("_PH\"></div>\n\t\t\t");
 }
out.write("\n\t\t\t\t\t\n\t\t\t\t\t");
 }else if(type.equals("Date/Time Field") || type.equals("Single Line") || type.equals("Multi Line") || type.equals("Numeric Field")) { 

 // Created and due times stay read-only for anyone without the SDAdmin role. Other text, date and
 // numeric fields get a loadSimpleFields link.
 if(("CREATEDTIME".equals(name) || "DUEBYTIME".equals(name)) && !UserRoles.contains("SDAdmin")) { 

out.write("\n\t\t\t\t\t\t");
out.print(disVal);
out.write("\n\t\t\t\t\t\t");
}  else { 

out.write("\n\t\t\t\t\t\t<a class='spotEdit' href=\"javascript:void(0);\" onClick=\"loadSimpleFields('");
out.print(name);
out.write("','WO','");
out.print(workOrderId);
out.write("','");
out.print(type);
out.write("')\" val=\"");
// The raw value and the display text are HTML-escaped here, since text fields can hold
// user-entered markup.
out.print(toHtmlText(String.valueOf(value)));
out.write("\" id=\"");
out.print(name);
out.write("_CUR\">");
out.print(toHtmlText(disVal));
out.write("</a><div id=\"");
out.print(name);
out.write("_PH\"></div>\n\n\t\t\t\t\t\t");
}}else if(type.equals("Not Editable")) {

out.write("\n\t\t\t\t\t");
out.print(disVal);
out.write("\n\t\t\t\t    ");
} 

out.write("\n\t\t\t\t   </div>\n\t\t\t\t   ");

				   // The workstation icon is hidden when no workstation is set. A value of "-1"
				   // also hides it through script.
				   if(name.equals("WORKSTATIONID")) {
			   String wscss = "show";
			   if(value == null) {
				wscss = "hide";
			   }
out.write("\n\t\t\t\t   <div style='float:left'>\n");
if(UserRoles!=null && UserRoles.contains("ViewInventoryWS")) { 
out.write("\n\t\t\t\t\t\t<img hspace='8' src='/images/ri_workstation_icon.gif' onClick=\"javascript:showWSDetails(");
out.print(value);
out.write(")\" id=\"WorkStationLink\" style='cursor:pointer;' align='absmiddle' hspace='3' class='");
out.print(wscss);
out.write("'>\n");
}

out.write("\n\t\t\t\t\t\t </div> \n\t\t\t\t\t\t");
if("-1".equals(value) && UserRoles!=null && UserRoles.contains("ViewInventoryWS")) { 

out.write("\n\t\t\t\t\t\t<script>\n\t\t\t\t\t\tdocument.getElementById('WorkStationLink').value=\"-1\";\n\t\t\t\t\t\tdocument.getElementById('WorkStationLink').className='hide';\n\t\t\t\t\t\t</script>\n\t\t\t\t\t\t");
 } } 

out.write("\n\t\t\t\t    ");
 // Exposes the owner id to the parent frame for the technician-details popup. The icon is hidden
 // for a null or "0" owner.
 if(name.equals("OWNERID")) { 
			   String css = "show";
			   if(value == null) {
				css = "hide";
			   }

out.write("\n\t\t\t\t\t\t<div style='float:left'>\n\t\t\t\t\t\t<script>parent['problemTechId'] = ");
out.print(value);
out.write(";</script>\n\t\t\t\t\t\t <img src='/images/viewreqstrdet.gif' hspace='8' onClick=\"javascript:showProblemTechDetails()\" id=\"ProblemOwnerLink\" style='cursor:pointer;' align='absmiddle' hspace='3' class='");
out.print(css);
out.write("'>\n\t\t\t\t\t\t </div> \n\t\t\t\t\t\t ");
 if("0".equals(value)) { 

out.write("\n\t\t\t\t\t\t<script>\n\t\t\t\t\t\tdocument.getElementById('ProblemOwnerLink').className='hide';\n\t\t\t\t\t\tdocument.getElementById('ProblemOwnerLink').value='-1';\n\t\t\t\t\t\t</script>\n\t\t\t\t\t\t");
}} 

out.write("\n\t\t\t\t</td>\n\t\t\t\t\t\t\n\t\t\t\t\n\t\t");
} else if (!techi && !nonViewableFields.isEmpty()) {
out.write("\n\t\t\t\t");
	if(nonViewableFields.contains(detail.getName().toLowerCase()) || nonViewableFields.contains(disName)) {
			continue;
	}
	if(temp%2 == 0) {	
		if(cssClassTemp.equals("oddRow")) {
				cssClassTemp = "evenRow";
		}
		else {
				cssClassTemp ="oddRow";
		}

				temp++;

out.write("\n\t\t\t\t\t\t<tr class='");
out.print(cssClassTemp);
out.write("'>");
}
		else {
				temp++;
		}

out.write("\n\t\t\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
out.print(detail.getDisplayName());
out.write("</b>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t<td style=\"white-space:normal;\"  width=\"35%\">\n\t\t\t\t\t\t\t");
out.print(disVal);
out.write("\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t");
out.write("\n\t\t");

	}
	else {
	      if(cnt%2 == 0) {

out.write("\n\t\t\t\t<tr class='");
out.print(cssClass);
out.write("'>");
}

out.write("\n\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
out.print(detail.getDisplayName());
out.write("</b>\n\t\t\t\t</td>\n\t\t\t\t<td style=\"white-space:normal;\"  width=\"35%\">\n\t\t\t\t\t");
out.print(disVal);
out.write("\n\t\t\t\t</td>\n\t\t\t\t\n\t\t");
 } 

out.write("\n\t\t\n\t");
} 
	// An odd field count leaves the last row half full, so two empty cells close it. For example,
	// 5 fields give 3 rows, the last padded. An even count closes with a plain row end.
	if(tcnt%2 == 1) {

out.write("<td width=\"15%\">&nbsp;</td><td width=\"35%\">&nbsp;</td></tr>");
} else {

out.write("\n\t</tr>\n\t");
} 

out.write("\n</table>\n");

// Copies the rebuilt menu and details panels into the parent frame, re-runs its menu setup, and
// refreshes the status, priority and due-date placeholders.
out.write("\n\t</div>\n\t<script>\n\n\t\n\tparent.document.getElementById('ReqRightPanel').innerHTML = document.getElementById('ReqRightPanel').innerHTML;\n\tparent.startList();\n\tparent.document.getElementById('status_PH').innerHTML = ': ");
// Values are HTML-escaped first and then JavaScript-escaped, because they end up inside a quoted
// script string that is assigned to innerHTML.
out.print(toJsString(toHtmlText(String.valueOf(probRow.get("STATUS")))));
out.write("';\n\tparent.document.getElementById('priority_PH').innerHTML = ': ");
out.print(toJsString(toHtmlText(String.valueOf(probRow.get("PRIORITY")))));
out.write("';\n\tparent.document.getElementById('spanDate_PH').innerHTML = '");
out.print(toJsString(toHtmlText(String.valueOf(probRow.get("DUEBYTIME")))));
out.write("';\n\tparent.document.getElementById('ProDetails').innerHTML = document.getElementById('ProDetails').innerHTML;\n\tparent.document.getElementById('OWNERID').value='");
out.print(woProp.get("OWNERID"));
out.write("';\n\nif(");
// CONTRACTID is printed bare into the script. A null prints as null, so the check becomes
// null!=null, which is false, and every contract placeholder shows "-".
out.print(probRow.get("CONTRACTID"));
out.write("!=null)\n        {\n\n\t  parent.document.getElementById('CONTRACTNAME_PH').innerHTML=\"<a class='spotEdit' href='javascript:void(0);' onClick=\\\"loadDropDownValues('CONTRACTNAME','WO','");
out.print(probRow.get("WORKORDERID"));
out.write("')\\\" val='");
out.print(probRow.get("CONTRACTID"));
out.write("' id='CONTRACTNAME_CUR'>");
out.print(toJsString(toHtmlText(String.valueOf(probRow.get("CONTRACTNAME")))));
out.write("</a>\";\n\t  parent.document.getElementById('supportPlanName_PH').innerHTML='");
out.print(toJsString(toHtmlText(String.valueOf(probRow.get("supportPlanName")))));
out.write("';\n\t  parent.document.getElementById('supportPlanTypeName_PH').innerHTML='");
out.print(toJsString(toHtmlText(String.valueOf(probRow.get("supportPlanTypeName")))));
out.write("';\n}\nelse\n{\n         parent.document.getElementById('CONTRACTNAME_PH').innerHTML=\"<a class='spotEdit' href='javascript:void(0);' onClick=\\\"loadDropDownValues('CONTRACTNAME','WO','");
out.print(probRow.get("WORKORDERID"));
out.write("')\\\" val='");
out.print(probRow.get("CONTRACTID"));
out.write("' id='CONTRACTNAME_CUR'>");
out.print("-");
out.write("</a>\";\n          parent.document.getElementById('supportPlanName_PH').innerHTML='");
out.print("-");
out.write("';\n          parent.document.getElementById('supportPlanTypeName_PH').innerHTML='");
out.print("-");
out.write("';\n}\n\n\n\n\n\n\n\n\n\t</script>\n");
}
// For the WorkOrder module, works out the text to show for the edited field. Department and
// account ids are turned into names, and "0" shows as a placeholder.
if("WorkOrder".equals(module)){
	String displayString="";
	String displayString1="";
	if(field.equals("DEPARTMENTID")){
		if(!request.getParameter("VALUE").equals("0")){
			displayString = ServiceDeskUtil.getInstance().getDeptName(new Integer(valueStr));
		}else{
			displayString = "Not Assigned";
		}
	}else if(field.equals("CUSTOMERNAME")){
		if(!request.getParameter("VALUE").equals("0")){
                	// Looks up the organisation's NAME by the id in VALUE. A non-numeric value
                	// throws and goes to the page's error handling.
                	displayString = (String)DBUtilities.getInstance().getResultObject("AaaOrganization", new Criteria(new Column("AaaOrganization", "ORG_ID"), new Long(valueStr),0),"NAME");
               
		}else{
			displayString = "-";
		}
	}else if(field.equals("SUBCUSTOMERNAME"))
        {
		
                if(!request.getParameter("VALUE").equals("0")){
                        displayString = (String)DBUtilities.getInstance().getResultObject("AaaOrganization", new Criteria(new Column("AaaOrganization", "ORG_ID"), new Long(valueStr),0),"NAME");
                }else{
                        displayString = "-";
                }
        }else{
		displayString = valueStr;
	}
	
	// A missing or empty name shows as "-".
	if(displayString==null || displayString.equals("")){
		displayString = "-";
	}
	
	// A null value is sent to the page as "-1", matching the none marker used elsewhere for the
	// val attribute.
	if(valueStr==null){
		valueStr="-1";
	}

out.write("\n\t\t\t\t<script>\n\t\t\t\t\t");
if(field.equals("REQUESTERID")){

out.write("\n\t\t\t\t\t\tparent.document.getElementById('requesterName_PH').innerHTML = '");
out.print(toJsString(toHtmlText(displayString)));
out.write("';\n\t\t\t\t\t");
} if(field.equals("SUBCUSTOMERNAME"))
        {
                // The sub-account link block is shown with the account's name whenever a name was
                // found. It is hidden when the text is the "-" placeholder set above.
                if(displayString != "-")
                	{ 

out.write("\n\t\t\t\t\t\tparent.document.getElementById(\"subaccounthref\").className = \"show\";\n\t\t\t\t\t\tparent.document.getElementById('changesubaccounthref').innerHTML = '<a href=\"javascript:void(0)\" onclick=\"javascript:NewWindow(\\'CustomerDef.do?id=");
out.print(toJsString(toHtmlText(valueStr)));
out.write("&popAccountDetails=true&mode=view\\',\\'accountdetails\\',\\'550\\',\\'250\\',\\'yes\\',\\'center\\')\" class=\"fontBlack\" id=\"subcustomerName_PH\" title=\"Account Details\">");
out.print(toJsString(toHtmlText(displayString)));
out.write("</a>';\n\t\t\t\t\t");
 } else {

out.write("\n\t\t\t\t\tparent.document.getElementById(\"subaccounthref\").className = \"hide\";\n\t\t\t\t\t");
 	} }

// Hides the edit placeholder (_RPH) and restores the current-value link (_RCUR) with the new text
// and val attribute. It also updates an optional _SCT copy of the field when the parent page has
// one.
out.write("\n\t\t\t\tparent.document.getElementById('");
out.print(toJsString(field));
out.write("_RPH').className = \"hide\";\n\t\t\t\tparent.document.getElementById('");
out.print(toJsString(field));
out.write("_RCUR').className = \"spotEdit\";\n\t\t\t\tparent.document.getElementById('");
out.print(toJsString(field));
out.write("_RCUR').innerHTML = '");
out.print(toJsString(toHtmlText(displayString)));
out.write("';\n\t\t\t\tparent.document.getElementById('");
out.print(toJsString(field));
out.write("_RCUR').setAttribute(\"val\",\"");
out.print(toJsString(valueStr));
out.write("\");\n\t\t\t\n\t\t\t\t// _SCT stands for Scattered placement\n\t\t\t\tif(parent.document.getElementById('");
out.print(toJsString(field));
out.write("_SCT') != null) {\n\t\t\t\t\tparent.document.getElementById('");
out.print(toJsString(field));
out.write("_SCT').innerHTML = ' ");
out.print(toJsString(toHtmlText(displayString)));
out.write("';\n\t\t\t\t}\n\t\t\t\t\n\t\t\t\t</script>\n\t\t\t\t");
}

out.write('\n');
out.write('\n');
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Returns the page context to the factory on every exit, including the early returns above.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the localized email title used in the requester reply link's title attribute. It
   * returns true only when the tag asks to skip the rest of the page.
   */
  private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_0 = (MessageTag) _jspx_tagPool_bean_message_key.get(MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("sdp.requests.viewrequest.emailtitle");
    int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key.reuse(_jspx_th_bean_message_0);
    return false;
  }

  /**
   * Same as the helper above for the reply link text. The handler goes back to the shared
   * bean-message pool after use.
   */
  private boolean _jspx_meth_bean_message_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    MessageTag _jspx_th_bean_message_1 = (MessageTag) _jspx_tagPool_bean_message_key.get(MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent(null);
    _jspx_th_bean_message_1.setKey("sdp.requests.viewrequest.reply");
    int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_bean_message_key.reuse(_jspx_th_bean_message_1);
    return false;
  }
}
