/*
 * Serves the inline quick edit of one work order's details, and every path starts with a
 * ModifyRequests permission check. When the request carries a Submit parameter, setFormValues
 * copies the posted fields into a WorkOrderForm and WorkOrderUtil.updateRequest saves them. If
 * closing rules block the update and checkClosability reports missing fields, the page emits an
 * alert and sends the parent back to the full edit page. Otherwise it reloads the work order,
 * renders the action menus and the read-only detail grid, and pushes that markup into the parent
 * document. Without Submit it renders an editable form that posts back to this same page. The tag
 * handler pools are created in _jspInit, borrowed by the four private tag helpers, and released in
 * _jspDestroy.
 */
package org.apache.jsp.workorder;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.FieldDetail;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.helpdesk.CommonListForm;
import com.adventnet.servicedesk.helpdesk.WorkOrderForm;
import com.adventnet.servicedesk.helpdesk.util.SDUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDAuthorizationUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Request handling lives in _jspService; setFormValues keeps no state of its own and only writes
 * into the form and request it is given, so one instance can serve concurrent requests.
 */
public final class EditWODetails_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

/**
 * Fills the form bean from the posted quick-edit form, setting only values the user actually
 * supplied. The ten pick-list parameters, from STATUSID to technician, must all be present,
 * because each is compared by calling equals on it directly; a missing one ends the method with a
 * NullPointerException. For those, "-1" means no selection and leaves the form's initial value in
 * place. Text, date and UDF parameters are skipped when null, empty or "-", the dash being what
 * the read-only grid shows for a blank field.
 */
public void setFormValues(WorkOrderForm form, String woID,HttpServletRequest request) throws Exception{
	
	//Copy the request parameters into the form bean
	form.setWorkOrderID(woID);
	// Each pick-list setter is guarded the same way: for example STATUSID=3 calls setStatus("3"),
	// while STATUSID=-1 skips the call.
	if((!request.getParameter("STATUSID").equals("-1"))){
		form.setStatus(request.getParameter("STATUSID"));
	}
	if((!request.getParameter("group").equals("-1"))){
		form.setGroup(request.getParameter("group"));
	}
	if((!request.getParameter("MODEID").equals("-1"))){
		form.setModeID(request.getParameter("MODEID"));
	}
	if((!request.getParameter("LEVELID").equals("-1"))){
		form.setLevel(request.getParameter("LEVELID"));
	}
	if((!request.getParameter("PRODUCTID").equals("-1"))){
		form.setProdId(request.getParameter("PRODUCTID"));
	}
	if((!request.getParameter("PRIORITYID").equals("-1"))){
		form.setPriority(request.getParameter("PRIORITYID"));
	}
	if((!request.getParameter("CATEGORYID").equals("-1"))){
		form.setCategory(request.getParameter("CATEGORYID"));
	}
	if((!request.getParameter("SUBCATEGORYID").equals("-1"))){
		form.setSubCategory(request.getParameter("SUBCATEGORYID"));
	}
	if((!request.getParameter("ITEMID").equals("-1"))){
		form.setItem(request.getParameter("ITEMID"));
	}
	if((!request.getParameter("technician").equals("-1"))){
		form.setTechnician(request.getParameter("technician"));
	}
	// Created and due-by times are passed on untrimmed, unlike the UDF values below, so
	// surrounding spaces reach the form as sent.
	if(request.getParameter("CREATEDTIME")!=null && !(request.getParameter("CREATEDTIME").equals(""))&&!(request.getParameter("CREATEDTIME").equals("-"))){
		form.setCreatedTime(request.getParameter("CREATEDTIME"));
	}
	if(request.getParameter("DUEBYTIME")!=null && !(request.getParameter("DUEBYTIME").equals(""))&&!(request.getParameter("DUEBYTIME").equals("-"))){
		form.setDueByDate(request.getParameter("DUEBYTIME"));
	}
	// UDF parameters map to numbered form slots in posting order, not by name: UDF_LONG1-2 go to
	// slots 1-2, UDF_CHAR1-6 to 3-8, UDF_DATE1-2 to 9-10, UDF_LONG3-4 to 11-12, UDF_CHAR7-12 to
	// 13-18 and UDF_DATE3-4 to 19-20. For example, UDF_CHAR3=" abc " becomes setUdfName5("abc").
	if(request.getParameter("UDF_LONG1")!=null && !(request.getParameter("UDF_LONG1").equals(""))&&!(request.getParameter("UDF_LONG1").equals("-"))){
		form.setUdfName1(request.getParameter("UDF_LONG1").trim());
		
	}
	if(request.getParameter("UDF_LONG2")!=null && !(request.getParameter("UDF_LONG2").equals(""))&&!(request.getParameter("UDF_LONG2").equals("-"))){
		form.setUdfName2(request.getParameter("UDF_LONG2").trim());
	}
	if(request.getParameter("UDF_CHAR1")!=null && !(request.getParameter("UDF_CHAR1").equals(""))&&!(request.getParameter("UDF_CHAR1").equals("-"))){
		form.setUdfName3(request.getParameter("UDF_CHAR1").trim());
	}
	if(request.getParameter("UDF_CHAR2")!=null && !(request.getParameter("UDF_CHAR2").equals(""))&&!(request.getParameter("UDF_CHAR2").equals("-"))){
		form.setUdfName4(request.getParameter("UDF_CHAR2").trim());
	}
	if(request.getParameter("UDF_CHAR3")!=null && !(request.getParameter("UDF_CHAR3").equals(""))&&!(request.getParameter("UDF_CHAR3").equals("-"))){
		form.setUdfName5(request.getParameter("UDF_CHAR3").trim());
	}
	if(request.getParameter("UDF_CHAR4")!=null && !(request.getParameter("UDF_CHAR4").equals(""))&&!(request.getParameter("UDF_CHAR4").equals("-"))){
		form.setUdfName6(request.getParameter("UDF_CHAR4").trim());
	}
	if(request.getParameter("UDF_CHAR5")!=null && !(request.getParameter("UDF_CHAR5").equals(""))&&!(request.getParameter("UDF_CHAR5").equals("-"))){
		form.setUdfName7(request.getParameter("UDF_CHAR5").trim());
	}
	if(request.getParameter("UDF_CHAR6")!=null && !(request.getParameter("UDF_CHAR6").equals(""))&&!(request.getParameter("UDF_CHAR6").equals("-"))){
		form.setUdfName8(request.getParameter("UDF_CHAR6").trim());
	}
	// Date UDFs arrive as text and are trimmed, then stored as posted, with no parsing at this
	// point.
	if(request.getParameter("UDF_DATE1")!=null && !(request.getParameter("UDF_DATE1").equals(""))&&!(request.getParameter("UDF_DATE1").equals("-"))){
		form.setUdfName9(request.getParameter("UDF_DATE1").trim());
	}
	if(request.getParameter("UDF_DATE2")!=null && !(request.getParameter("UDF_DATE2").equals(""))&&!(request.getParameter("UDF_DATE2").equals("-"))){
		form.setUdfName10(request.getParameter("UDF_DATE2").trim());
	}
	if(request.getParameter("UDF_LONG3")!=null && !(request.getParameter("UDF_LONG3").equals(""))&&!(request.getParameter("UDF_LONG3").equals("-"))){
		form.setUdfName11(request.getParameter("UDF_LONG3").trim());
		
	}
	if(request.getParameter("UDF_LONG4")!=null && !(request.getParameter("UDF_LONG4").equals(""))&&!(request.getParameter("UDF_LONG4").equals("-"))){
		form.setUdfName12(request.getParameter("UDF_LONG4").trim());
	}
	if(request.getParameter("UDF_CHAR7")!=null && !(request.getParameter("UDF_CHAR7").equals(""))&&!(request.getParameter("UDF_CHAR7").equals("-"))){
		form.setUdfName13(request.getParameter("UDF_CHAR7").trim());
	}
	if(request.getParameter("UDF_CHAR8")!=null && !(request.getParameter("UDF_CHAR8").equals(""))&&!(request.getParameter("UDF_CHAR8").equals("-"))){
		form.setUdfName14(request.getParameter("UDF_CHAR8").trim());
	}
	if(request.getParameter("UDF_CHAR9")!=null && !(request.getParameter("UDF_CHAR9").equals(""))&&!(request.getParameter("UDF_CHAR9").equals("-"))){
		form.setUdfName15(request.getParameter("UDF_CHAR9").trim());
	}
	if(request.getParameter("UDF_CHAR10")!=null && !(request.getParameter("UDF_CHAR10").equals(""))&&!(request.getParameter("UDF_CHAR10").equals("-"))){
		form.setUdfName16(request.getParameter("UDF_CHAR10").trim());
	}
	if(request.getParameter("UDF_CHAR11")!=null && !(request.getParameter("UDF_CHAR11").equals(""))&&!(request.getParameter("UDF_CHAR11").equals("-"))){
		form.setUdfName17(request.getParameter("UDF_CHAR11").trim());
	}
	if(request.getParameter("UDF_CHAR12")!=null && !(request.getParameter("UDF_CHAR12").equals(""))&&!(request.getParameter("UDF_CHAR12").equals("-"))){
		form.setUdfName18(request.getParameter("UDF_CHAR12").trim());
	}
	// The last four checks fill the second bank of slots, so adding a UDF column means extending
	// this numbering without shifting the existing slots.
	if(request.getParameter("UDF_DATE3")!=null && !(request.getParameter("UDF_DATE3").equals(""))&&!(request.getParameter("UDF_DATE3").equals("-"))){
		form.setUdfName19(request.getParameter("UDF_DATE3").trim());
	}
	if(request.getParameter("UDF_DATE4")!=null && !(request.getParameter("UDF_DATE4").equals(""))&&!(request.getParameter("UDF_DATE4").equals("-"))){
		form.setUdfName20(request.getParameter("UDF_DATE4").trim());
	}
	// Handle UDF
	Vector udfVector = ServiceDeskUtil.getInstance().getUDFWithValues("WorkOrder_Fields",woID);
	// UDFProp is only set when the work order has at least one UDF value, so a reader of that
	// attribute must treat its absence as "no UDFs".
	if((udfVector!=null)&&(udfVector.size()>0)){
		request.setAttribute("UDFProp",udfVector);
	}
}
/**
 * Paths of the included fragments; Jasper's JspSourceDependent contract lets the container check
 * these files when deciding whether the page must be regenerated.
 */
private static Vector _jspx_dependants;

static {
  // Capacity 4 matches the four fragment paths added below.
  _jspx_dependants = new Vector(4);
  _jspx_dependants.add("/jsp/SDPIncludes.jspf");
  _jspx_dependants.add("/workorder/ReqRightPanel.jspf");
  _jspx_dependants.add("/workorder/ViewWODetails.jspf");
  _jspx_dependants.add("/workorder/ViewWODetailsInclude.jspf");
}

  /**
   * Pool for logic:notPresent tags with name and scope attributes, used by
   * _jspx_meth_logic_notPresent_0.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_notPresent_scope_name;
  /**
   * Pool for logic:present tags with name and scope attributes, used by
   * _jspx_meth_logic_present_0.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_logic_present_scope_name;
  /**
   * Pool for body-less bean:message tags with a key attribute, shared by both bean_message
   * helpers.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_bean_message_key_nobody;

  /**
   * Exposes the fragment list above to the container.
   */
  public List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates the three pools once per servlet instance, before any request; the tag helpers assume
   * these fields are non-null.
   */
  public void _jspInit() {
    _jspx_tagPool_logic_notPresent_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_logic_present_scope_name = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_bean_message_key_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases pooled tag handlers when the servlet is taken out of service, pairing with _jspInit.
   */
  public void _jspDestroy() {
    _jspx_tagPool_logic_notPresent_scope_name.release();
    _jspx_tagPool_logic_present_scope_name.release();
    _jspx_tagPool_bean_message_key_nobody.release();
  }

  /**
   * Renders the page in one of three ways, namely permission refusal, update-and-refresh, or edit
   * form, all inside one try so any throwable reaches the page-exception handling at the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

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
      // The arguments mean no error page URL, a session is required, an 8192-character buffer, and
      // auto-flush; the buffer is what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write('\n');
      // Single localized bundle for this request; every visible label and title below is looked up
      // through it by key.
      SDResourceBundle bnd = new SDResourceBundle(request);
      out.write('\n');

// The build number is appended as a query string to script and style URLs, so each build yields
// distinct URLs and a copy cached from another build is not reused.
String buildNum = SDDataManager.getInstance().getBuildNumber();


      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
      out.print(buildNum);
      out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");

//Adding the css based on the locale
    				Locale loc  = ResourcesUtil.getInstance().getLocale(request);
    				// Chinese locales get their own stylesheet; a null locale keeps the default
    				// one.
    				String cssLink = "/style/style.css";
					if ((loc != null) && (loc.getLanguage().trim()).equalsIgnoreCase("zh")){
						cssLink = "/style/style_zh.css";
					}
    				(request).setAttribute("CSS_SET","true");   



      out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
      out.print(cssLink);
      out.write('?');
      out.print(buildNum);
      out.write("\"/>\n");
      SDAuthorizationUtil sdpAuthUtil = SDAuthorizationUtil.getInstance();

 // A logged-in user (userType in session) gets the full script loader with context path, build and
 // locale; without it only common.js and validation.js are linked.
 if(request.getSession().getAttribute("userType")!= null){ //No I18N


      out.write("\n<script type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/IncludeSDPScripts.js?");
      out.print(buildNum);
      out.write("\"></script>\n<script>includeSDPScripts('");
      out.print(request.getContextPath());
      out.write("', true, '");
      out.print(buildNum);
      out.write("\',\'");
      // This branch prints the locale directly, so it relies on getLocale having returned a value
      // for a logged-in user.
      out.print(loc.toString());

      out.write("\');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");

} else { //No I18N


      out.write("\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/common.js?");
      out.print(buildNum);
      out.write("\"></script>\n<script language=\"javascript\" type=\"text/javascript\" src=\"");
      out.print(request.getContextPath());
      out.write("/scripts/validation.js?");
      out.print(buildNum);
      out.write("\"></script>");
 } //No I18N


// May be null for a session without a user type; later checks compare with
// "Technician".equals(sdUserType) so null simply counts as non-technician.
String sdUserType = (String)session.getAttribute("userType");

      out.write('\n');
      out.write('\n');
      out.write("\n\n\n\n\n\n<script src='/scripts/ITILCommon.js' type='text/javascript'></script>\n\n<script src='");
      out.print(request.getContextPath());
      out.write("/components/javascript/viewcreation/DO.js' type='text/javascript'></script>\n<script src='");
      out.print(request.getContextPath());
      out.write("/components/javascript/FormUtils.js' type='text/javascript'></script>\n<html>\n\n");
      out.write('\n');
      out.write('\n');

	
	

	// Without ModifyRequests the page stops after the header markup; the return sits inside the
	// try, so the finally block still releases the page context.
	if(!sdpAuthUtil.isUserPermitted(request, "ModifyRequests"))  //No I18N
	return;

	// WORKORDERID comes from the hidden field of the edit form or from the caller, and is later
	// parsed with new Long, so a non-numeric value fails with NumberFormatException.
	String woID = request.getParameter("WORKORDERID");
	WorkOrderForm form = new WorkOrderForm();
	// Initial values first, then spot-edit mode, so fields skipped by setFormValues keep the
	// form's defaults.
	form.setInitialValues();
	form.setSpotEdit(true);
	
	// Stays true on the edit-form path; only the update branch can set it false.
	Boolean RequestUpdated = true;
	//while clicking on Update button
	if(request.getParameter("Submit")!=null){
		//To add form values to the form bean 
		setFormValues(form,woID,request);
		// Only the closing-rule failure is absorbed here; any other exception is rethrown and
		// reaches the outer catch, which clears the buffer and hands it to the page's error
		// handling.
		try{
			RequestUpdated = WorkOrderUtil.getInstance().updateRequest(woID,form,request,false);
		}
		catch(Exception e){
			// Error code 20210 is the one case treated as a closing-rule violation; it turns into
			// RequestUpdated=false instead of an error page.
			if(!(e instanceof ServiceDeskException) || ((ServiceDeskException)e).getErrorCode() != 20210) throw e;
			RequestUpdated = false;
			System.out.println("Request Closing Rule Violation. Request cannot be closed");
		}
		// When the update did not go through, checkClosability fills the supplied empty list with
		// the names of the fields still needed. If it then reports the request closable, control
		// falls through and refreshes the details as on success.
		if(!RequestUpdated){
			Boolean reqClosability = true;
			ArrayList emptyArray = new ArrayList();
			reqClosability = WorkOrderUtil.getInstance().checkClosability(woID,emptyArray);
			if(!reqClosability){
				// Builds a comma-separated field list; for example entries [Resolution, Category]
				// yield "...following fields - Resolution, Category", with no trailing comma
				// because the separator is added only before the last index.
				String message = "Request cannot be closed. Please fill the following fields - ";
				Object t[] = emptyArray.toArray();
				for(int i = 0; i<t.length;i++){
					message = message + t[i].toString();
					if(i<t.length-1){
						message = message +", " ;
					}
				}
				System.out.println("failure message--->>>"+message);
				
				
      // The alert runs in this frame, then the parent window is sent to the full edit page for the
      // same work order so the user can fill the listed fields.
      out.write("\n\t\t<script>\n\t\talert(\"");
      out.print(message);
      out.write("\");\n\t\tparent.document.location.href=\"/WorkOrder.do?woMode=editWO&woID=\"+");
      out.print(woID);
      out.write(";\n\t\t</script>\n\t\t");

				// Stops rendering so neither the refreshed details nor the edit form follow the
				// alert script.
				return;
				
			}
		}
		
		// Reloads the saved work order into request attributes; the WOProp Hashtable read next
		// must be set by it, or probRow1 is null and keys() fails.
		WorkOrderUtil.getInstance().setRequestFormValues(new Long(woID),request);
		Hashtable probRow1 = (Hashtable)request.getAttribute("WOProp");
		// Copy the work order properties into a HashMap
		HashMap probRow = new HashMap();
		Object objKey = null;
		Enumeration e2 = probRow1.keys();
		for( int i = 0; i <= probRow1.size(); i++)
		{
			if(e2.hasMoreElements())
			{
			 objKey = e2.nextElement();
			 probRow.put(objKey,probRow1.get(objKey));
			}
		}
		// UDF values come from the UDFARRAYLIST entry of the reloaded properties on this path,
		// whereas the edit form fetches them with getUDFValues.
		ArrayList udfFields=(ArrayList)probRow.get("UDFARRAYLIST");
		List UserRoles = (List)session.getAttribute("roleName");
		String printmode = (String)request.getAttribute("printMode");
		// Ordered list of FieldDetail entries driving the read-only grid below; its size also
		// decides whether the last row needs padding.
		ArrayList fields = WorkOrderUtil.getInstance().getFieldDetails(probRow,udfFields,request);
		
      out.write('\n');
      out.write('\t');
      out.write("\n\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n\t<tr><td>\n\t<div id='ReqRightPanel'>\n\t");
      // Second reference to the same authorization singleton, used throughout the right-panel
      // menus.
      SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();

String woId = woID;

// Looks up task rows linked to this work order; criteria comparator 0 is used as an equality match
// on WORKORDERID.
SelectQueryImpl sql = new SelectQueryImpl(new Table("WorkOrderToTaskDetails"));
sql.addSelectColumn(new Column("WorkOrderToTaskDetails", "*"));
Criteria crit = new Criteria(new Column("WorkOrderToTaskDetails","WORKORDERID"),woId, 0);
sql.setCriteria(crit);
DataObject taskDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
String taskClass = "show";
String display = "block";
// With no linked task rows the View Tasks menu link is rendered with display:none.
if(!taskDO.containsTable("WorkOrderToTaskDetails"))
{
	taskClass = "hide";
	display = "none"; 
}


// Shallow copy of the property table used by the menus to read OWNERID, GROUPID, ACCOUNTID,
// REQUESTERID and similar keys.
Hashtable woProp = (Hashtable)probRow1.clone();

      out.write("\n<script src='/scripts/ProblemScripts.js' type='text/javascript'></script>\n<script>\n");

// The draft count seeds the script variable totalDrafts, which deleteDraft decrements and uses to
// hide the whole draft table when the last draft is removed.
Vector vec = (Vector)request.getAttribute("draftProps");
int size = 0;
if(vec != null){
	size = vec.size();
}

      out.write("\nvar totalDrafts = ");
      out.print(size);
      out.write(";\nfunction deleteDraft(draftID,draftName)\n{\n\tif(confirm('");
      out.print(bnd.getString("sdp.common.mail.draft.delete.confirm"));
      // deleteDraft asks for confirmation, sends an asynchronous GET to delete the draft, then
      // fades out the element whose id is "draft" followed by the draft id.
      out.write("'))\n\t{\n\t\tvar url = '/Notify.do?deleteDraft='+draftID;\n\t\tvar xmlhttp = getXMLHttpRequest();\n\t\txmlhttp.open(\"GET\",url,true);\n\t\txmlhttp.onreadystatechange=function() {\n\t\t\tif (xmlhttp.readyState==4) {\n\t\t\t\teffect = new Effect.SwitchOff(draftName);\n\t\t\t\tif(totalDrafts == 1)\n\t\t\t\t{\t\t\t\t\t\n\t\t\t\t\tdocument.getElementById(\"drafttableMain\").style.visibility = \"hidden\";\n\t\t\t\t}\n\t\t\t\ttotalDrafts--;\n\t\t\t}\n\t\t}\n\t\txmlhttp.send(null);\t\t\n\t}\n\telse\n\t{\n\t\treturn false;\n\t}\n\t\n}\n\nfunction sendForReview()\n{\n    var titleText = \"");
      out.print(bnd.getString("sdp.common.mail.draft.review.title"));
      out.write("\";\n\tshowURLInDialog(\"/jsp/ReviewDraft.jsp?woID=\"+");
      out.print(request.getAttribute("woID"));
      out.write(", \"title=\"+titleText+\", position=absmiddle, top=50, left=400, height=240, width=450, closeOnEscKey=no\");\n}\n\nfunction closeReviewDialog()\n{\n\tcloseDialog();\n}\n\n\n</script>\n");
      out.write("\n<input type=\"hidden\" value='");
      out.print(bnd.getString("sdp.requests.viewrequest.deletejserror1"));
      out.write("' id=\"deletejserror1\">\n");
// Drafts are listed only for technicians; userType is assumed present here because equals is
// called on it directly.
if (session.getAttribute("userType").equals("Technician")) {
	

	
	// Unboxing requires userID in the session to be a non-null Long.
	long loggedUserID = (Long)request.getSession().getAttribute("userID");
	boolean hasDraft = false;
	long currentDraft = 0;

	Vector drafts = (Vector)request.getAttribute("draftProps");
	if(drafts != null && drafts.size() > 0){
		
      out.write("\n\t\t<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"drafttable\"  id=\"drafttableMain\">\n\t\t<tr> \n\t\t    <td>\n\t\t");
 	// Each draft entry is a Hashtable with DRAFTID as a numeric string, USERID as a Long, plus
 	// USERNAME and LASTUPDATEDTIME.
 	for(int d=0;d<drafts.size();d++){
			String draftTitle = "";
			boolean isUserDraft = false;
			String isAutoSave = "false";
			Hashtable ht = (Hashtable)drafts.elementAt(d);
			long draftID = Long.parseLong((String)ht.get("DRAFTID"));
			String technician = (String)ht.get("USERNAME");
			long userID = (Long)ht.get("USERID");
			String lastUpdateTime = (String)ht.get("LASTUPDATEDTIME");

			// A draft owned by the logged-in user opens with isAutoSave=true and gets the "drafts
			// by self" title and style; other users' drafts show the owner's name instead.
			if(loggedUserID == userID)
			{
				isAutoSave = "true";
				hasDraft = true;
				currentDraft = draftID;
				isUserDraft = true;
			}

			if(isUserDraft)
			{
				draftTitle = bnd.getString("sdp.requests.viewrequest.draftsBySelf");
			}
			else
			{
				
				// Title is prefix, a space, the technician name and suffix; the prefix is trimmed
				// so exactly one space separates it from the name.
				draftTitle = bnd.getString("sdp.requests.viewrequest.draftsByOtherPre").trim()+" "+technician+
						bnd.getString("sdp.requests.viewrequest.draftsByOtherPost");
			}

      out.write("\n\t  \t      \n              \n                  \t<div id=\"draft");
      out.print(draftID);
      out.write("\">\n                  \t\t<a href=\"javascript:void(0)\" onClick=\"javascript:NewWindow('Notify.do?notifyModule=Request&mode=E-Mail&id=");
      // The woID request attribute must be a Long here; another type fails the cast.
      out.print(((Long)request.getAttribute("woID")).toString());
      out.write("&notifyTo=REQREPLY&draft=true&draftID=");
      out.print(draftID);
      out.write("&isAutoSave=");
      out.print(isAutoSave);
      out.write("','draft','700','600','yes','center')\" ");
if(isUserDraft){ 
      out.write("class=\"Editdraftself\"");
} else{ 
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

	}
}

      out.write("\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n\t<tr>\n\t\t<td class=\"menubar\" align=\"right\" valign=\"top\">\n\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n\t\t\t\t<tr> \n\t\t\t\t\t<td>\n<script type=\"text/javascript\"><!--//--><![CDATA[//><!--\n\n\n\nfunction confirmRequestDelete(deleteConfirmString)\n{\n    if(confirmSubmit(deleteConfirmString))\n    {\n        return true;\n    }\n    else\n    {\n        return false;\n    }\n}\n\n//--><!]]>\n</script>\n\t\t\t\t\t</td>\n\t\t\t\t\t<td id=\"normal\">&nbsp;</td>\n");

	// These attributes are read as Strings; a missing one is null, and each comparison below is
	// written as a constant's equals so null just fails the test.
	String reqStatus = (String)request.getAttribute("reqStatus");

	String mergeReq = (String)request.getAttribute("mergeReqLink");
	String reqHold = (String)request.getAttribute("reqHold");
	
	if(sdAuthUtil.isUserPermitted(request, "ModifyRequests"))//No I18N
	{

      out.write("\n\t    <td id=\"items\"><a href=\"WorkOrder.do?woMode=editWO&fromPage=reqDetails&woID=");
      out.print(woId);
      out.write("\" title=\"");
      out.print(bnd.getString("sdp.requests.viewrequest.editrequest"));
      out.write("\">");
      out.print(bnd.getString("sdp.common.edit"));
      out.write("</a></td>\n\n\n\t");
} 	
	// The Close menu, with and without notification, appears only for Open requests and users with
	// ModifyRequests.
	if(sdAuthUtil.isUserPermitted(request, "ModifyRequests") && "Open".equals(reqStatus)){
	 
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

// Assign offers pick-up and a dialog preloaded with the current owner, group and account from the
// copied properties; ACCOUNTID must be a Long or null for the cast.
if(sdAuthUtil.isUserPermitted(request, "ModifyRequests")) //No I18N
{
      out.write("\n        <td >\n            <div id=\"actionsmenu\"> \n\t\t\t<ul id=\"nav\">\n\t\t\t\t<li id=\"first\"> \n\t\t\t\t\t<div id=\"combo\">\n                        <a href=\"#\">  ");
      out.print(bnd.getString("sdp.requests.common.assign"));
      out.write("  </a>\n                    </div>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li style=\"width: 150px;\"> \n                            <a href=\"AssignOwner.do?pickup=true&woID=");
      out.print(woId);
      out.write("\"> ");
      out.print(bnd.getString("sdp.requests.viewrequest.pickup"));
      out.write(" </a>\n                            <a href=\"javascript:void(0)\" onClick=\"showURLInDialog('AssignOwner.do?woID=");
      out.print(woId);
      out.write("&technician=");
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
if(sdAuthUtil.isUserPermitted(request, "ModifyRequests")) //No I18N
{
	// Stop Timer needs an Open request that is not on hold and isOper set to "true"; Start Timer
	// appears whenever reqHold is "hold", whatever the status.
	if("Open".equals(reqStatus) && "unhold".equals(reqHold)){ 
		String isOper = (String)request.getAttribute("isOper");
			if(isOper != null && isOper.equals("true")){
				

      out.write("\n                       \t<a href=\"javascript:NewWindow('HoldRequest.do?woMode=hold&workorderID=");
      out.print(woId);
      out.write("','AddDesc','500','300','yes','center')\" title=\"");
      out.print(bnd.getString("sdp.requests.action.help.stoptimer"));
      out.write("\">");
      out.print(bnd.getString("sdp.requests.common.stoptimer"));
      out.write("</a>\n\t\t\t");
	 }	
	}	
	if("hold".equals(reqHold)){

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
 // Task and reminder links are technician-only; the View Tasks link uses the display value chosen
 // from the task lookup, so it starts hidden when no task rows exist.
 if(sdUserType != null && "Technician".equals(sdUserType)){ //No I18N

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

// Separate lookup in WorkOrderToTaskTable; only when it has rows does a technician get the link
// labelled with the view-reminder key.
Criteria cr = new Criteria(new Column("WorkOrderToTaskTable","WORKORDERID"),woId,0);
DataObject daObj = DataAccess.get("WorkOrderToTaskTable",cr);
 if(daObj.containsTable("WorkOrderToTaskTable") && sdUserType != null && "Technician".equals(sdUserType)){ //No I18N

      out.write("\n\t<a href=\"javascript:NewWindow('ViewTasks.do?woId=");
      out.print(woId);
      out.write("&from=Request' , 'ViewTasks','650','450','yes','center')\" title=\"");
      out.print(bnd.getString("sdp.itil.common.viewreminder"));
      out.write("\" >");
      out.print(bnd.getString("sdp.itil.common.viewreminder"));
      out.write("</a>\n\t");
} 
	if(sdAuthUtil.isUserPermitted(request, "ModifyRequests")) //No I18N
	{
      out.write("\n\t\t<a href=\"javascript:NewWindow('/MergeRequest.do?woID=");
      out.print(woId);
      out.write("','mergewo','800','450','yes','center')\" title=\"");
      out.print(bnd.getString("sdp.requests.action.help.merge"));
      out.write("\">");
      out.print(bnd.getString("sdp.requests.viewrequest.merge"));
      out.write("</a>\n\t");
} 
	// Copy needs CreateRequests and a technician session; the parent links appear only when
	// parentReqID is set, and delinking passes both the parent and this request's id.
	if(sdAuthUtil.isUserPermitted(request, "CreateRequests") && (sdUserType != null && "Technician".equals(sdUserType))) //No I18N
	{
      out.write("\n\t\t<a href=\"javascript:NewWindow('CopyWorkOrder.do?woID=");
      out.print(woId);
      out.write("','copywo','350','175','yes','center')\" title=\"");
      out.print(bnd.getString("sdp.requests.action.help.copy"));
      out.write("\" >");
      out.print(bnd.getString("sdp.requests.viewrequest.copyrequest"));
      out.write("</a>\n\t\t");
	if(request.getAttribute("parentReqID")!= null){

      out.write("\n\t\t\t<a href=\"WorkOrder.do?woMode=viewWO&woID=");
      out.print(request.getAttribute("parentReqID"));
      out.write("\" >");
      out.print(bnd.getString("sdp.requests.viewrequest.viewparent"));
      out.write("</a>\n\t\t\t<a href=\"WorkOrder.do?woMode=splitChildReq&woID=");
      out.print(request.getAttribute("parentReqID"));
      out.write("&childReqID=");
      out.print(woId);
      out.write("\" >");
      out.print(bnd.getString("sdp.requests.viewrequest.delinkparent"));
      out.write("</a>\n\t\t");
	}
}
	if(sdAuthUtil.isUserPermitted(request, "DeleteRequests")) //No I18N
	{
		// In a demo build every login except "administrator" gets a delete link that calls
		// disableForDemo instead of deleting; loginName must then be set in the session.
		if(SDDataManager.getInstance().isDemoBuild() && !session.getAttribute("loginName").equals("administrator"))  //No I18N
		{

      out.write("\n                          <a href=\"javascript:disableForDemo()\" title=\"");
      out.print(bnd.getString("sdp.requests.action.help.delete"));
      out.write("\">");
      out.print(bnd.getString("sdp.common.delete"));
      out.write("</a>\n");
} else {

      // The real delete link asks for confirmation using the message in the hidden deletejserror1
      // input rendered above.
      out.write("\n                          <a href=\"WorkOrder.do?woMode=deleteWO&woID=");
      out.print(woId);
      out.write("\" onClick=\"return confirmRequestDelete(document.getElementById('deletejserror1').value)\"  title=\"");
      out.print(bnd.getString("sdp.requests.action.help.delete"));
      out.write("\">");
      out.print(bnd.getString("sdp.common.delete"));
      out.write("</a>\n\t");
}}

      out.write('\n');
// Problem links appear only with ITIL enabled and ViewProblems. The problem search URL carries
// this work order and, when known, its category to filter the results.
if(ServiceDeskUtil.getInstance().isITILEnabled() && sdAuthUtil.isUserPermitted(request, "ViewProblems")){
		Criteria mappingCrit = new Criteria(new Column("ProblemToIncidentMapping","WORKORDERID"),woId,0);  //No I18N
		DataObject mappingDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ProblemToIncidentMapping",mappingCrit); //No I18N
		String url = "/FilteredProblems.cc?WORKORDERID="+woId;
		if(woProp.get("CATEGORYID") != null){
			url = url + "&CATEGORYID="+woProp.get("CATEGORYID").toString();
		}
		// When the request is already mapped to a problem, View and Detach are shown and Search is
		// hidden; otherwise the reverse. All three are rendered with fixed ids, so the page
		// scripts can switch them after an attach or detach without a reload.
		if(mappingDO.containsTable("ProblemToIncidentMapping")){ //No I18N

      out.write("\n\t\t\t<script>parent[\"ASS_PROBLEMID\"]='");
      // Publishes the associated problem id on the parent window for showAssociatedProblem.
      out.print(mappingDO.getFirstValue("ProblemToIncidentMapping","PROBLEMID"));
      out.write("'</script>\n\t\t\t<a id='ViewProblem' href=\"javascript:void(0);\" onClick=\"showAssociatedProblem();\">View Problem</a>\n\t\t\t");
 if(sdAuthUtil.isUserPermitted(request,"UpdateProblems")){ //No I18N 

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
		}
}

      out.write("\n<a href=\"#\" onClick=\"javascript:NewWindowP('WorkOrder.do?woID=");
      out.print(woId);
      out.write("&woMode=printWO','','700','550','yes','center','yes','yes')\" title=\"");
      out.print(bnd.getString("sdp.requests.action.help.print"));
      out.write("\" >");
      out.print(bnd.getString("sdp.requests.viewrequest.printpreview"));
      out.write("</a>\n");

	String woSurveyMode = (String)request.getAttribute("woSurveyMode");
	String surveyID = (String)request.getAttribute("surveyID");

	// Send Survey needs a Closed request, a technician with ModifyRequests, no existing survey,
	// and woSurveyMode "createSurvey"; View Survey needs a survey id and mode "viewSurvey".
	if(("Closed".equals(reqStatus)) && "Technician".equals(sdUserType) && sdAuthUtil.isUserPermitted(request, "ModifyRequests") && surveyID == null && "createSurvey".equals(woSurveyMode)) //No I18N
	{

      out.write("\n\t\t<a href=\"WorkOrder.do?woMode=createSurvey&woID=");
      out.print(woId);
      out.write("\">");
      out.print(bnd.getString("sdp.requests.viewrequest.sendsurvey"));
      out.write("</a>\n\t");
} 
	if(surveyID != null && "viewSurvey".equals(woSurveyMode)) //No I18N
	{

      out.write("\n\t<a href=\"javascript:NewWindow('SurveyDetails.do?surveyMode=viewSurvey&surveyID=");
      out.print((String)request.getAttribute("surveyID"));
      out.write("&userID=");
      // The session userID must be a Long here as well.
      out.print(((Long)session.getAttribute("userID")).toString());
      out.write("','SurveyDetails','700','700','yes','center')\">");
      out.print(bnd.getString("sdp.requests.viewrequest.viewsurvey"));
      out.write("</a>\n");
} 
 if("Technician".equals(sdUserType)){ 

      out.write("\n    ");
 // Reply-template and resolution links need either ModifyRequests or ViewSolutions; approval and
 // requester links further down need only a technician session.
 if(sdAuthUtil.isUserPermitted(request, "ModifyRequests") || sdAuthUtil.isUserPermitted(request, "ViewSolutions")){ //No I18N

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
 if(sdAuthUtil.isUserPermitted(request,"ModifyRequests")){ //No I18N
 
      out.write("\n        ");
 // Each tag helper returns true when its tag asks to skip the rest of the page, and the service
 // method then stops at once; only one of the two renders a link, depending on whether
 // resolutionProps exists.
 if (_jspx_meth_logic_notPresent_0(_jspx_page_context, bnd))
        return;
      out.write("\n        ");
 if (_jspx_meth_logic_present_0(_jspx_page_context, bnd))
        return;
      out.write("\n        ");
} 
 if(SDAuthorizationUtil.getInstance().isUserPermitted(request, "ViewSolutions")){  //No I18N

      out.write("\n            <a href=\"showTopicDetails.do?requestID=");
      out.print(woId);
      out.write("\" title=\"");
      out.print(bnd.getString("sdp.requests.action.help.solution"));
      out.write("\">");
      out.print(bnd.getString("sdp.requests.viewrequest.searchsolution"));
      out.write("</a>\n        ");
}
		// Add to Solution is offered only once a resolution exists and the user has
		// CreateSolutions.
		if((request.getAttribute("resolutionProps") != null ) && SDAuthorizationUtil.getInstance().isUserPermitted(request, "CreateSolutions")){  //No I18N  

      out.write("\n                <a href=\"AddSolution.do?woID=");
      out.print(woId);
      out.write("\">");
      out.print(bnd.getString("sdp.requests.viewrequest.addtosolution"));
      out.write("</a>\n            ");
}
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
if("Technician".equals(sdUserType)){ //No I18N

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

				// Email and SMS to the technician are offered only when an owner is assigned; "Not
				// Assigned" is the name shown for an unassigned request.
				String techName = (String)woProp.get("OWNERNAME"); 
				if (techName != null && !techName.equals("Not Assigned")) //No I18N
				{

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
 } 
else{

	// Non-technicians get a single reply link built from CONDETAILS. The loop keeps the NOTIFYID
	// of the last entry in the map's key order, so with keys 1, 2 and 3 the id from key 3 is used;
	// with no entries the whole Notify menu is omitted.
	TreeMap reqDetails = (TreeMap)request.getAttribute("CONDETAILS");
	if(reqDetails != null && reqDetails.size() > 0)
	{
		Set coset = reqDetails.entrySet();
		Iterator its = coset.iterator();
		String notifyID = "";
	
		while(its.hasNext())
		{
			Map.Entry entry = (Map.Entry)its.next();
			Hashtable hash = (Hashtable)entry.getValue();
			notifyID = (String)hash.get("NOTIFYID");
		}

      out.write("\t\n\n<td> \n\t\t<div id=\"actionsmenu\"> \n\t\t\t<ul id=\"nav\">\n\t\t\t\t<li id=\"first\"> \n\t\t\t\t\t<div id=\"combo\"><a href=\"#\">");
      out.print(bnd.getString("sdp.requests.viewrequest.notify"));
      out.write("</a></div>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li style=\"width: 150px;\">\t\t\t\t\t\t\t\n\t\t\t\t\t\n\n\t<a href=\"javascript:NewWindow('WebFormRequest.do?notifyModule=Request&mode=E-Mail&id=");
      out.print(notifyID);
      out.write("&notifyTo=NOTIFYREPLY&orgReqIDStr=");
      out.print(((Long)request.getAttribute("woID")).toString());
      out.write("','notifyuser','800','350','yes','center')\" class=\"FontBlackLink\" title=");
      // The title attribute is written unquoted from the message tag's output, so the message text
      // must contain no spaces or it splits the attribute.
      if (_jspx_meth_bean_message_0(_jspx_page_context))
        return;
      out.write('>');
      if (_jspx_meth_bean_message_1(_jspx_page_context))
        return;
      out.write("</a>\t\n\t\t\t\t\t\t\n\t\t\t\t\t\t</li>\n\t\t\t\t\t</ul>\n\t\t\t\t</li>\n\t\t\t</ul>\n\t\t</div>\n\t</td>\n\n");
}} 
      out.write("\n\t\t\t\t\t<td id=\"lastitem\"></td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n</table>\n\n");

      out.write("\n\t</div>\n\t</td></tr></table>\n\t");

      out.write("\n\n<div id=\"Field_Old\" class='hide'></div>\n<div id=\"ProDetails_ph\" style='display:none'></div>\n<div id=\"ProDetails\">\n");
      out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/calendar-win2k-1.css\">\n");
      // Kept as Object because it is only printed into the spot-edit script calls.
      Object workOrderId = request.getAttribute("woID");
      out.write("\n\t<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\" class=\"fontHead\">\n                                <tr > \n                                  <td  height=\"20\" colspan=\"4\" nowrap >\n                                    ");
      out.print(bnd.getString("sdp.requests.viewrequest.requestdetails"));
      out.write("\n                                    ");
 // The inline Edit link depends on the role list in the session, not on the authorization utility,
 // and is hidden in print mode.
 if(UserRoles!=null && UserRoles.contains("ModifyRequests")&& printmode==null){ 
      out.write("\n                                    </td>\n                                    <td width=\"50%\" align=\"right\" > \n\t\t\t\t\t\t\t  \t\t&nbsp;&nbsp;&nbsp;&nbsp;<a href='javascript:void(0)' align=\"right\" onClick=\"quickEdit(");
      out.print(request.getAttribute("woID"));
      out.write(")\" class=\"linkborder\">");
      out.print(bnd.getString("sdp.common.edit"));
      out.write("</a>\n\t\t\t\t\t\t\t  \t\t");
} 
      out.write("\n\t\t\t\t\t\t\t  \t\t</td>\n                                </tr>\n                                </table>\n                                \t\n<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\">\n\t");

	// For non-technicians in the plain view this set must be non-null, since isEmpty is called on
	// it.
	TreeSet nonViewableFields = (TreeSet)request.getAttribute("nonViewableFields");
	Boolean techi = false;
	if(request.getSession().getAttribute("userType") != null){
		techi = request.getSession().getAttribute("userType").equals("Technician"); //No I18N
	}
	String cssClass = "oddRow";
	String cssClassTemp = "oddRow";

	// showlink is true only for a user whose roles include ModifyRequests when not in print mode;
	// it selects between spot-edit cells and plain text cells.
	boolean editEnabled = false;
	if (UserRoles !=null){
		editEnabled = UserRoles.contains("ModifyRequests"); //No I18N
	}
	  boolean print = false;
	  if(printmode==null){
	    print = true;
	  }
	  boolean showlink = false;
	  if(editEnabled && print){
	  	showlink = true;
	  }
		int temp = 0;
		int tcnt = fields.size();
	  // Two fields share each table row: a row opens at even indexes, and the stripe class flips
	  // at each opening, so indexes 0, 2 and 4 get evenRow, oddRow and evenRow.
	  for(int cnt = 0; cnt < fields.size(); cnt++)
	  {
	    FieldDetail detail = (FieldDetail)fields.get(cnt);

		String name = detail.getName();
		String type = detail.getType();
		Object value = detail.getValue();
		String disVal = detail.getDisplayValue();
		String disName = detail.getDisplayName();
		
		// These three renamed labels are used only for the nonViewableFields match below, so those
		// fields are hidden under the keys technician, prodId and subcategory.
		if(disName.equals("Support Rep"))
		{
			disName = "technician";
		}
		if(disName.equals("Product"))
		{
			disName = "prodId";
		}
		if(disName.equals("Sub Category"))
		{
			disName = "subcategory";
		}
		
		// Blank, single-space and "N/A" values display as "-", which setFormValues ignores if it
		// is posted back.
		if(disVal == null || disVal.equals("") || disVal.equals(" ") || disVal.equals("N/A"))
		{
			disVal = "-";
		}
		if(cnt%2 == 0){
			if(cssClass.equals("oddRow")){
				cssClass = "evenRow";
			}else{
				cssClass = "oddRow";
			}
		}			

      out.write('\n');
      out.write('\t');
      out.write('\t');
 // Spot-edit cells show the value as a link whose val attribute holds the raw value and whose _PH
 // placeholder div receives the editor loaded by script.
 if(showlink){ 
			if(cnt%2 == 0){

      out.write("\n\t\t\t\t<tr class='");
      out.print(cssClass);
      out.write("'>");
}

      out.write("\n\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">\n");
      out.print(detail.getDisplayName());
      out.write("</b>\n\t\t\t\t</td>\n\t\t\t\t<td style=\"white-space:normal;\"  width=\"35%\" valign='middle'>\n\t\t\t\t\n\t\t\t\t<div style='float:left'>\n\t\t\t\t\t");
 if(type.equals("Pick List")){
				
      out.write("\n\t\t\t\t\t\t");
 // PRODUCTID alone calls laa() before loading its drop-down values.
 if("PRODUCTID".equals(name)){ 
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
       } else if(type.equals("Date/Time Field") || type.equals("Single Line") || type.equals("Multi Line") || type.equals("Numeric Field")){
       		// Created and due-by times are editable only for SDAdmin. UserRoles is non-null here
       		// because showlink requires editEnabled, which is only true when UserRoles is set.
       		if(("CREATEDTIME".equals(name) || "DUEBYTIME".equals(name)) && !UserRoles.contains("SDAdmin")){ 
      out.write("\n\t\t\t\t\t\t");
      out.print(disVal);
      out.write("\n\t\t\t\t\t\t");
	}else{ 
      out.write("\n\t\t\t\t\t\t<a class='spotEdit' href=\"javascript:void(0);\" onClick=\"loadSimpleFields('");
      out.print(name);
      out.write("','WO','");
      out.print(workOrderId);
      out.write("','");
      out.print(type);
      out.write("')\" val=\"");
      out.print(value);
      out.write("\" id=\"");
      out.print(name);
      out.write("_CUR\">");
      out.print(disVal);
      out.write("</a><div id=\"");
      out.print(name);
      out.write("_PH\"></div>\n\n\t\t\t\t\t\t");

			}
       } else if(type.equals("Not Editable")){

      out.write("\n\t\t\t\t\t");
      out.print(disVal);
      out.write("\n\t\t\t\t    ");

			}
		

      out.write("\n\t\t\t\t   </div>\n\t\t\t\t   ");
 // The workstation icon needs ViewInventoryWS and is hidden when the value is null; a value of
 // "-1" also hides it through a script after it is rendered.
 if(name.equals("WORKSTATIONID")){ 
		    					String wscss  = "show";
								if(value == null){
									wscss = "hide";
								}	

      out.write("\n\t\t\t\t   <div style='float:left'>\n");
 if(UserRoles !=null && UserRoles.contains("ViewInventoryWS")){ 
      out.write("\n\t\t\t\t\t\t<img hspace='8' src='/images/ri_workstation_icon.gif' onClick=\"javascript:showWSDetails(");
      out.print(value);
      out.write(")\" id=\"WorkStationLink\" style='cursor:pointer;' align='absmiddle' hspace='3' class='");
      out.print(wscss);
      out.write("'>\n");
}

      out.write("\n\t\t\t\t\t\t </div> \n\t\t\t\t\t\t");
if("-1".equals(value)){
									if(UserRoles !=null && UserRoles.contains("ViewInventoryWS")){

      out.write("\n\t\t\t\t\t\t<script>\n\t\t\t\t\t\tdocument.getElementById('WorkStationLink').value=\"-1\";\n\t\t\t\t\t\tdocument.getElementById('WorkStationLink').className='hide';\n\t\t\t\t\t\t</script>\n\t\t\t\t\t\t");
}}
} 

      out.write("\n\t\t\t\t    ");

				// Publishes the owner id as problemTechId on the parent window; a null value
				// prints as the literal null and hides the icon, and "0" hides it through a
				// script.
				if(name.equals("OWNERID")){ //No I18N
					String css  = "show";
					if(value == null){
							css = "hide";
					}

      out.write("\n\t\t\t\t\t\t<div style='float:left'>\n\t\t\t\t\t\t<script>parent['problemTechId'] = ");
      out.print(value);
      out.write(";</script>\n\t\t\t\t\t\t <img src='/images/viewreqstrdet.gif' hspace='8' onClick=\"javascript:showProblemTechDetails()\" id=\"ProblemOwnerLink\" style='cursor:pointer;' align='absmiddle' hspace='3' class='");
      out.print(css);
      out.write("'>\n\t\t\t\t\t\t </div> \n\t\t\t\t\t\t ");
if("0".equals(value)){

      out.write("\n\t\t\t\t\t\t<script>\n\t\t\t\t\t\tdocument.getElementById('ProblemOwnerLink').className='hide';\n\t\t\t\t\t\tdocument.getElementById('ProblemOwnerLink').value='-1';\n\t\t\t\t\t\t</script>\n\t\t\t\t\t\t");
 } 
			}
 
      out.write("\n\t\t\t\t</td>\n\t\t\t\t\t\t\n\t\t\t\t\n\t\t");
 } else{ 

				// Fields listed as non-viewable are skipped for non-technicians. Striping and row
				// opening then follow temp, the count of shown fields, so with A hidden and B and
				// C shown, B opens a row at temp 0 and C joins it at temp 1.
				if(!techi && !nonViewableFields.isEmpty()){
      out.write("\n\t\t\t\t");
				if(nonViewableFields.contains(detail.getName().toLowerCase()) || nonViewableFields.contains(disName) ){
					continue;
				}else{
					if(temp%2 == 0){
									if(cssClassTemp.equals("oddRow")){
										cssClassTemp = "evenRow";
									}else{
										cssClassTemp = "oddRow";
									}
						temp++;

      out.write("\n\t\t\t\t\t\t<tr class='");
      out.print(cssClassTemp);
      out.write("'>");
}else{
    temp++;
}

      out.write("\n\t\t\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
      out.print(detail.getDisplayName());
      out.write("</b>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t<td style=\"white-space:normal;\"  width=\"35%\">\n\t\t\t\t\t\t\t");
      out.print(disVal);
      out.write("\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t");
      out.write('\n');
      out.write('\t');
      out.write('\t');

				}
			}else{ 
				// With nothing to hide, rows open by field index as in the spot-edit path.
				if(cnt%2 == 0){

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
	}
	  // An odd total gets two empty cells to complete the last row before it closes. The total
	  // here counts every field, including any skipped above.
	  if(tcnt%2==1){

      out.write("<td width=\"15%\">&nbsp;</td><td width=\"35%\">&nbsp;</td></tr>");
}else{

      out.write("\n\t</tr>\n\t");
 }

      out.write("\n</table>\n");
      out.write("\n</div>\n");

      // The page's output runs in a child frame; this script copies the rendered menu panel and
      // detail grid into the parent document. It then refreshes the due-by, status and priority
      // placeholders and the hidden OWNERID value, and closes the parent's progress indicator.
      out.write("\n\t<script>\n\t\tparent.document.getElementById('ReqRightPanel').innerHTML = document.getElementById('ReqRightPanel').innerHTML;\n\t\tparent.startList();\n\t\tparent.document.getElementById('ProDetails').innerHTML = document.getElementById('ProDetails').innerHTML;\n\t\tparent.document.getElementById('spanDate_PH').innerHTML = '");
      out.print(probRow.get("DUEBYTIME"));
      out.write("';\n\t\tparent.document.getElementById('status_PH').innerHTML = ': ");
      out.print(probRow.get("STATUS"));
      out.write("';\n\t\tparent.document.getElementById('priority_PH').innerHTML = ': ");
      out.print(probRow.get("PRIORITY"));
      out.write("';\n\t\tparent.document.getElementById('ProDetails_ph').innerHTML = \"\";\n\t\tparent.document.getElementById('OWNERID').value='");
      out.print(probRow.get("OWNERID"));
      out.write("';\n\t\tparent.closeProgressIndicator('");
      out.print(bnd.getString("sdp.common.processcomp"));
      out.write("', true);\n\n\t</script>\t\n\t");
      // Ends the update path so the edit form below is not also rendered.
      return;
	}
	
	// Edit-form path: loads the same properties and copies them with the same size+1 loop, whose
	// extra pass finds no element and does nothing.
	WorkOrderUtil.getInstance().setRequestFormValues(new Long(woID),request);
	Hashtable probRow1 = (Hashtable)request.getAttribute("WOProp");

	// Copy the work order properties into a HashMap
	HashMap probRow = new HashMap();
	Object objKey = null;
	Enumeration e2 = probRow1.keys();
	
	for( int i = 0; i <= probRow1.size(); i++)
	{
		if(e2.hasMoreElements())
		{
		objKey = e2.nextElement();
		probRow.put(objKey,probRow1.get(objKey));
		}
	}
	
	// UDF values are fetched directly for editing, and getFieldDetailsForEdit supplies each
	// field's type and allowed values.
	ArrayList udfFields = WorkOrderUtil.getInstance().getUDFValues(new Long(woID));
	ArrayList fields = WorkOrderUtil.getInstance().getFieldDetailsForEdit(probRow,udfFields,request);

      out.write("\n<script>");
      // Emits the category data that the populateCategory, populateSubCategory and populateItem
      // handlers read in the browser.
      out.print(SDUtil.getCategoryJS());
      // Posts back to this page, so the button named Submit below selects the update path. The
      // hidden WORKORDERID keeps the same work order, and the target frame WOQuickEdit receives
      // the refreshed markup.
      out.write("</script>\n<div id=\"ProDetInFrame\">\n<table cellspacing=0 cellpadding=0 border=0 width=100%><tr><td>\n<form name=\"WorkOrderForm\" action=\"/workorder/EditWODetails.jsp\" method=\"POST\" target=\"WOQuickEdit\"> \n\t<input type='hidden' name=\"WORKORDERID\" value=\"");
      out.print(woID);
      out.write("\">\n\t<input type='hidden' name='FROM' value=\"INLINE\">\n\t<input type='hidden' id=\"selectGroup\" value=\"----- ");
      out.print(bnd.getString("sdp.common.choose"));
      out.write(" -----\">\n\t<input type='hidden' value='");
      out.print(bnd.getString("sdp.common.select"));
      out.write("' id='select'>\n\t<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\" class=\"fontHead\">\n\t\t<tr > \n                                  <td  height=\"20\" colspan=\"4\" nowrap >");
      out.print(bnd.getString("sdp.requests.viewrequest.requestdetails"));
      out.write("&nbsp;&nbsp;&nbsp;&nbsp;</td></tr>\n\t</table>\n                                \t\n<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\">\t\n\t");
  
		// onChange handlers keyed by field name; CATEGORYID and SUBCATEGORYID cascade the three
		// category lists, and group refreshes the technician list.
		String css = "oddRow";
		StringBuilder calDet = new StringBuilder();
		HashMap csiJs = new HashMap<String, String>();
			csiJs.put("CATEGORYID", "onChange='populateSubCategory(document.WorkOrderForm.CATEGORYID, document.WorkOrderForm.SUBCATEGORYID, document.WorkOrderForm.ITEMID)'");		
			csiJs.put("SUBCATEGORYID", "onChange='populateItem(document.WorkOrderForm.CATEGORYID, document.WorkOrderForm.SUBCATEGORYID, document.WorkOrderForm.ITEMID)'");		
			csiJs.put("group", "onChange='selectSupportRep(this.form)'");		
		int tcnt = fields.size();
	 for(int cnt = 0; cnt < fields.size(); cnt++)
	 {
	    FieldDetail detail = (FieldDetail)fields.get(cnt);
		String name = detail.getName();
		String type = detail.getType();
		Object value = detail.getValue();
		ArrayList optsList = detail.getAllowedValues();

		// Same two-fields-per-row layout as the read-only grid, with the stripe class flipping at
		// each even index.
		if(cnt%2 == 0){
			if(css.equals("oddRow")){
				css = "evenRow";
			}else{
				css = "oddRow";
			}

      out.write("<tr class='");
      out.print(css);
      out.write("'>");
}

      out.write("\n\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
      out.print(detail.getDisplayName());
      out.write("</b>\n\t\t</td>\n\t\t<td width='35%' nowrap>\n\t\t\t");
 if(type.equals("Pick List")){ 
      out.write("\n\t\t\t\t<select name=\"");
      out.print(name);
      out.write("\" class='formStyle' style=\"width:75%\" ");
      out.print(csiJs.get(name));
      out.write(">\n\t\t\t\t ");
// Status and character UDF pick lists get no placeholder option; every other list starts with a
// "choose" option whose value is "0".
if(!name.equals("STATUSID") && name.indexOf("UDF_CHAR") < 0 ){
					
      out.write("\n\t\t\t\t\t<option value=\"0\">----- ");
      out.print(bnd.getString("sdp.common.choose"));
      out.write(" -----</option>\n\t\t\t\t\t");

					}
					// Category, subcategory and item lists are left empty here and filled in the
					// browser by populateCategory at the end of the page.
					if(!name.equals("CATEGORYID") && !name.equals("SUBCATEGORYID") && !name.equals("ITEMID")){
						if(!name.equals("PRODUCTID")){
							if ((optsList) != null){
								for(int opts = 0; opts < optsList.size(); opts++){
									CommonListForm listForm = (CommonListForm)optsList.get(opts);
									
									// An option is preselected when its id equals the field's
									// current value as text; option names are HTML-escaped, ids
									// are printed as they are.
									if(value != null && listForm.getId().equals(value.toString())){

      out.write("<option value=\"");
      out.print(listForm.getId());
      out.write("\" selected>");
      out.print(StringUtil.escapeHtml(listForm.getName()));
      out.write("</option>");
 		        }else{

      out.write("<option value=\"");
      out.print(listForm.getId());
      out.write("\">");
      out.print(StringUtil.escapeHtml(listForm.getName()));
      out.write("</option>");

					}
                    }
                  }
						} else {
							// PRODUCT_LIST must be present: a TreeMap from product type to a
							// TreeMap of product name to id, so groups and products appear in
							// sorted key order. Groups get ids ProdType1, ProdType2 and so on.
							TreeMap pList = (TreeMap)request.getAttribute("PRODUCT_LIST");
							Set set = pList.entrySet();
							Iterator it = set.iterator();
							int forOptG = 1;
							while(it.hasNext()){
								Map.Entry entry = (Map.Entry)it.next();
								String eachProdType = (String)entry.getKey();
								TreeMap eachProdList = (TreeMap)entry.getValue();
								String optGroupId = "ProdType"+forOptG;

      out.write("\t \n\t\t\t\t\t\t\t\t<optgroup id=\"");
      out.print(optGroupId);
      out.write("\" label=\"");
      out.print(StringUtil.escapeHtml(eachProdType));
      out.write("\">\t \n\t\t\t\t\t\t\t\t");
 forOptG++;
								Set set1 = eachProdList.entrySet();
								Iterator it1 = set1.iterator();

								while(it1.hasNext()){
										Map.Entry entry1 = (Map.Entry)it1.next();
										String eachProd = (String)entry1.getKey();
										String eachProdId = (String)entry1.getValue();
										if(value != null && eachProdId.equals(value.toString())){

      out.write("\n\t\t\t\t\t\t\t\t\t\t<option value=\"");
      out.print(eachProdId);
      out.write("\" selected>");
      out.print(StringUtil.escapeHtml(eachProd));
      out.write("</option>\t\n\t\t\t\t\t\t\t\t\t\t");

										}else{

      out.write("\n\t\t\t\t\t\t\t\t\t\t<option value=\"");
      out.print(eachProdId);
      out.write("\">");
      out.print(StringUtil.escapeHtml(eachProd));
      out.write("</option>\t\n\t\t\t\t\t\t\t\t\t\t");

										}
								}
							}
						}	
					}	

      out.write("\n\t\t\t\t</select>");
 } else if(type.equals("Date/Time Field")){ 
					// "N/A" is shown as "-", which setFormValues ignores on submit, so an unset
					// date stays unset unless the user picks one.
					if((value != null )&&(value.equals("N/A"))){
						value ="-";
					}
					String buttonID = name+"_but";

      out.write("\n\t\t\t\t<input type=\"text\" value=\"");
      out.print(value);
      out.write("\" name=\"");
      out.print(name);
      out.write("\" readonly=\"true\" class=\"formStyle\" style=\"width:75%\" id=\"");
      out.print(name);
      out.write("\"/> <a href=\"#\"><img src=\"/images/date.gif\" id=\"");
      out.print(buttonID);
      out.write("\" align='absmiddle' width=\"20\" height=\"15\" hspace=\"0\" vspace=\"3\" border=\"0\"></a>\n\t\t\t\t");

					// Calendar bindings are collected, not written inline, because they address
					// elements in the parent document. They can only run after the form has been
					// copied there by the closing script. For a field named DUEBYTIME the button
					// id is DUEBYTIME_but.
					calDet.append("parent.Calendar.setup({inputField:'"+name+"',ifFormat:'%d %b %Y, %H:%M:00',showsTime:true,button:'"+buttonID+"',align:'Tl',singleClick:true});");
			   } else if(type.equals("Single Line") || type.equals("Numeric Field")){ 

      out.write("<input type='text' name=\"");
      out.print(name);
      out.write("\" class=\"formStyle\" value=\"");
      out.print(value);
      out.write("\" style=\"width:75%\"/>");
} else if(type.equals("Multi Line")){ 

      out.write("<textarea name=\"");
      out.print(name);
      out.write("\" class=\"formStyle\" style=\"width:75%\">");
      out.print(value);
      out.write("</textarea>");
} 

      out.write("\n\t\t</td>\n\t\t");

	}
	  // Pads an odd field count with two empty cells before closing the row, as in the read-only
	  // grid.
	  if(tcnt%2 ==1)
	{ 

      out.write("<td width=\"15%\">&nbsp;</td><td width=\"35%\">&nbsp;</td></tr>");
}else{

      out.write("\n\t</tr>\n\t");
 } 

      // validateReqDet runs before the form posts; Cancel calls replaceQuickEdit instead of
      // submitting.
      out.write("\n\t<tr class='rowOdd'>\n\t\t<td align='center' colspan=\"4\" valign='middle'>\n\t\t\t<input type='submit' name='Submit' value=\"");
      out.print(bnd.getString("sdp.home.reminderDisplay.update"));
      out.write("\" class='formStylebuttonAct' onClick=\"return validateReqDet(this.form);\">&nbsp;&nbsp;\n\t\t\t<input type='reset' name='Reset' value=\"");
      out.print(bnd.getString("sdp.common.reset"));
      out.write("\" class='formStylebutton'>\n\t\t\t<input type='button' name='Cancel' value=\"");
      out.print(bnd.getString("sdp.common.cancel"));
      // Order matters: the form is copied into the parent first, then populateCategory fills the
      // cascaded lists with the current category, subcategory and item ids, and only then the
      // calendar setups are emitted.
      out.write("\" class='formStylebutton' onClick=\"replaceQuickEdit()\">\n\t\t</td>\n\t</tr>\t\n</table>\n</form>\n</td></tr></table>\n</div>\n<script>\nparent.document.getElementById('ProDetails').innerHTML = document.getElementById('ProDetInFrame').innerHTML;\nparent.populateCategory(parent.document.WorkOrderForm.CATEGORYID, parent.document.WorkOrderForm.SUBCATEGORYID, parent.document.WorkOrderForm.ITEMID, ");
      out.print(probRow.get("CATEGORYID"));
      out.write(',');
      out.write(' ');
      out.print(probRow.get("SUBCATEGORYID"));
      out.write(',');
      out.write(' ');
      out.print(probRow.get("ITEMID"));
      out.write(");\n");
      out.print(calDet);
      out.write("\n</script>\n");
    } catch (Throwable t) {
      // SkipPageException is a normal early stop and produces no error handling. Any other
      // throwable discards output still in the buffer and is handed to the page context's error
      // handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit, including the early returns inside the try, so the page context is
      // always given back to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Renders the Enter Resolution link only when no resolutionProps request attribute exists.
   * Returns true when the tag ends with SKIP_PAGE, so the caller stops the page; the handler goes
   * back to its pool only on the normal path.
   */
  private boolean _jspx_meth_logic_notPresent_0(PageContext _jspx_page_context, SDResourceBundle bnd)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  logic:notPresent
    org.apache.struts.taglib.logic.NotPresentTag _jspx_th_logic_notPresent_0 = (org.apache.struts.taglib.logic.NotPresentTag) _jspx_tagPool_logic_notPresent_scope_name.get(org.apache.struts.taglib.logic.NotPresentTag.class);
    _jspx_th_logic_notPresent_0.setPageContext(_jspx_page_context);
    _jspx_th_logic_notPresent_0.setParent(null);
    _jspx_th_logic_notPresent_0.setName("resolutionProps");
    _jspx_th_logic_notPresent_0.setScope("request");
    // The body is written at least once when the start tag allows it, and repeats only while
    // doAfterBody asks for EVAL_BODY_AGAIN.
    if (_jspx_th_logic_notPresent_0.doStartTag() != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"javascript:changeRequestTab('resolutionDetails', '&editResolution=true')\" title=\"");
        out.print(bnd.getString("sdp.requests.action.help.resolution"));
        out.write("\">");
        out.print(bnd.getString("sdp.requests.viewrequest.enterresolution"));
        out.write("</a>\n        ");
        int evalDoAfterBody = _jspx_th_logic_notPresent_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_notPresent_0.doEndTag() == Tag.SKIP_PAGE)
      return true;
    this._jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_0);
    return false;
  }

  /**
   * Mirror of the notPresent helper: when resolutionProps exists it renders Edit Resolution, with
   * the same return convention and pool reuse.
   */
  private boolean _jspx_meth_logic_present_0(PageContext _jspx_page_context, SDResourceBundle bnd)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  logic:present
    org.apache.struts.taglib.logic.PresentTag _jspx_th_logic_present_0 = (org.apache.struts.taglib.logic.PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
    _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
    _jspx_th_logic_present_0.setParent(null);
    _jspx_th_logic_present_0.setName("resolutionProps");
    _jspx_th_logic_present_0.setScope("request");
    if (_jspx_th_logic_present_0.doStartTag() != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"javascript:changeRequestTab('resolutionDetails', '&editResolution=true')\" title=\"");
        out.print(bnd.getString("sdp.requests.action.help.resolution"));
        out.write("\">");
        out.print(bnd.getString("sdp.requests.viewrequest.editresolution"));
        out.write("</a>\n        ");
        int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_logic_present_0.doEndTag() == Tag.SKIP_PAGE)
      return true;
    this._jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
    return false;
  }

  /**
   * Writes the localized e-mail title message in place through the pooled bean:message tag; true
   * means the tag asked to skip the rest of the page.
   */
  private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_0 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_0.setParent(null);
    _jspx_th_bean_message_0.setKey("sdp.requests.viewrequest.emailtitle");
    int _jspx_eval_bean_message_0 = _jspx_th_bean_message_0.doStartTag();
    if (_jspx_th_bean_message_0.doEndTag() == Tag.SKIP_PAGE)
      return true;
    this._jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
    return false;
  }

  /**
   * Same as the previous helper for the reply label, which is the link text of the requester's
   * reply link.
   */
  private boolean _jspx_meth_bean_message_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  bean:message
    org.apache.struts.taglib.bean.MessageTag _jspx_th_bean_message_1 = (org.apache.struts.taglib.bean.MessageTag) _jspx_tagPool_bean_message_key_nobody.get(org.apache.struts.taglib.bean.MessageTag.class);
    _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
    _jspx_th_bean_message_1.setParent(null);
    _jspx_th_bean_message_1.setKey("sdp.requests.viewrequest.reply");
    int _jspx_eval_bean_message_1 = _jspx_th_bean_message_1.doStartTag();
    if (_jspx_th_bean_message_1.doEndTag() == Tag.SKIP_PAGE)
      return true;
    this._jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
    return false;
  }
}
