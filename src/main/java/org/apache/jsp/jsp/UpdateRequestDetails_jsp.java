/*
 * Renders the request-details view of one work order as an HTML fragment: page head links, a draft
 * reply list, a menu bar of actions, a header box and a two-column table of field values.
 * _jspService drives everything in one pass, reading the woID parameter and many request and
 * session attributes. Permission checks through SDAuthorizationUtil and the session's userType
 * decide which links appear. Three pooled Struts tag handlers, created in _jspInit and released in
 * _jspDestroy, are borrowed and returned around each tag use. escapeHtml turns markup characters
 * in data values into entities before they are printed.
 */
package org.apache.jsp.jsp;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.common.FieldDetail;
import com.adventnet.servicedesk.server.utils.SDDataManager;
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

public final class UpdateRequestDetails_jsp extends HttpJspBase implements JspSourceDependent {
    /**
     * Paths of the included fragments this page is built from; getDependants hands this list to
     * the container so it can tell when any of them has changed.
     */
    private static Vector _jspx_dependants = new Vector(5);
    /**
     * One pool per tag type and attribute set (logic:notPresent, logic:present, bean:message),
     * filled in _jspInit and emptied in _jspDestroy; each use takes a handler with get and hands
     * it back with reuse.
     */
    private TagHandlerPool _jspx_tagPool_logic_notPresent_scope_name;
    private TagHandlerPool _jspx_tagPool_logic_present_scope_name;
    private TagHandlerPool _jspx_tagPool_bean_message_key_nobody;

    static {
        _jspx_dependants.add("/jsp/SDPIncludes.jspf");
        _jspx_dependants.add("/workorder/ReqRightPanel.jspf");
        _jspx_dependants.add("/workorder/WOHeader.jspf");
        _jspx_dependants.add("/workorder/ViewWODetails.jspf");
        _jspx_dependants.add("/workorder/ViewWODetailsInclude.jspf");
    }

    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Each pool is built from this servlet's config, so this must run before _jspService can take
     * handlers from them.
     */
    public void _jspInit() {
        this._jspx_tagPool_logic_notPresent_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
        this._jspx_tagPool_logic_present_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
        this._jspx_tagPool_bean_message_key_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Releases the handlers held by the three pools; no handler may be taken from them after this.
     */
    public void _jspDestroy() {
        this._jspx_tagPool_logic_notPresent_scope_name.release();
        this._jspx_tagPool_logic_present_scope_name.release();
        this._jspx_tagPool_bean_message_key_nobody.release();
    }

    /**
     * Writes the whole page to the response buffer in one pass. Without a woID parameter it emits
     * only the style and script links; with one it loads the work order's data through
     * WorkOrderUtil and prints the menus, header and field table. Any Throwable is caught at the
     * end, and the page context is always released in the finally block.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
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
            // Page context with session support, an 8192-character buffer and autoflush; the
            // buffer is what the catch block clears if rendering fails partway.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
            out.write("\n\n\n\n\n\n\n\n\n\n");
            // Looks up localized labels for the request; every visible label and tooltip below
            // comes from this bundle by key.
            SDResourceBundle bnd = new SDResourceBundle(request);
            out.write(10);
            // The build number is appended to every script and stylesheet URL as a query string,
            // so a new build gives each file a new URL.
            String buildNum = SDDataManager.getInstance().getBuildNumber();
            out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style.css?");
            out.print(buildNum);
            out.write("\"/>\n<link rel=\"SHORTCUT ICON\" href=\"/images/favicon.ico\"/>\n");
            Locale loc = ResourcesUtil.getInstance().getLocale(request);
            String cssLink = "/style/style.css";
            // A locale whose language is Chinese switches the stylesheet, e.g. a zh_CN locale
            // links /style/style_zh.css while en_US keeps /style/style.css; trim and
            // equalsIgnoreCase also accept " ZH".
            if (loc != null && loc.getLanguage().trim().equalsIgnoreCase("zh")) {
                cssLink = "/style/style_zh.css";
            }
            // Marks in request scope that the stylesheet has already been linked.
            request.setAttribute("CSS_SET", "true");
            out.write("\n<link type=\"text/css\" rel=\"stylesheet\" href=\"");
            out.print(cssLink);
            // Character 63 is '?', joining the stylesheet path to the build number, e.g.
            // /style/style.css?1234.
            out.write(63);
            out.print(buildNum);
            out.write("\"/>\n");
            SDAuthorizationUtil.getInstance();
            // A session with a userType gets the single script loader, called with the context
            // path, build number and locale; one without it gets only common.js and validation.js.
            if (request.getSession().getAttribute("userType") != null) {
                out.write("\n<script type=\"text/javascript\" src=\"");
                out.print(request.getContextPath());
                out.write("/scripts/IncludeSDPScripts.js?");
                out.print(buildNum);
                out.write("\"></script>\n<script>includeSDPScripts('");
                out.print(request.getContextPath());
                out.write("', true, '");
                out.print(buildNum);
                out.write("','");
                out.print(loc.toString());
                out.write("');</script>\n<script>\n/***********************************************\n* AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n* This notice MUST stay intact for legal use\n* Visit http://www.dynamicdrive.com/ for full source code\n***********************************************/\n</script>\n");
            } else {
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
            // Used throughout the menu and field table to tell technicians from other users;
            // several later uses call methods on it directly and so need it to be non-null.
            String sdUserType = (String) session.getAttribute("userType");
            out.write(10);
            out.write(10);
            out.write("\n\n\n\n\n\n\n\n\n\n\n\n");
            // All remaining output depends on this parameter; without it the page ends after the
            // head links.
            Object objReqID = request.getParameter("woID");
            if (objReqID != null) {
                String woId = objReqID.toString();
                // new Long throws NumberFormatException for a non-numeric woID, which lands in the
                // catch block below and goes to the page's error handling.
                WorkOrderUtil.getInstance().setRequestFormValues(new Long(woId), request);
                WorkOrderUtil.getInstance().setFields(request);
                // The code from here on reads request attributes such as nonViewableFields,
                // WOProp, draftProps, reqStatus and woID; WOProp is dereferenced directly, so it
                // must be set by this point.
                TreeSet nonViewSet = (TreeSet) request.getAttribute("nonViewableFields");
                SDAuthorizationUtil sdAuthUtil = SDAuthorizationUtil.getInstance();
                // Selects every WorkOrderToTaskDetails row for this work order; its only use is to
                // decide whether the View Tasks menu link starts visible.
                SelectQueryImpl sql = new SelectQueryImpl(new Table("WorkOrderToTaskDetails"));
                sql.addSelectColumn(new Column("WorkOrderToTaskDetails", "*"));
                Criteria crit = new Criteria(new Column("WorkOrderToTaskDetails", "WORKORDERID"), woId, 0);
                sql.setCriteria(crit);
                DataObject taskDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
                String taskClass = "show";
                String display = "block";
                // No rows means no tasks: display becomes "none", and that value is later written
                // into the style of the ViewTasks_MenuLink anchor.
                if (!taskDO.containsTable("WorkOrderToTaskDetails")) {
                    taskClass = "hide";
                    display = "none";
                }
                Hashtable woProp = (Hashtable) request.getAttribute("WOProp");
                System.out.println("woProp------>>>>>" + woProp);
                List UserRoles = (List) session.getAttribute("roleName");
                String printmode = (String) request.getAttribute("printMode");
                HashMap probRow = new HashMap();
                Object objKey = null;
                Enumeration e2 = woProp.keys();
                // Copies each key and value of the work-order Hashtable into probRow; the
                // hasMoreElements check means no entry is read once the enumeration is exhausted,
                // so probRow ends with the same mappings.
                for (int i = 0; i <= woProp.size(); i++) {
                    if (e2.hasMoreElements()) {
                        objKey = e2.nextElement();
                        probRow.put(objKey, woProp.get(objKey));
                    }
                }
                // The UDFARRAYLIST entry and the copied map are passed to getFieldDetails, whose
                // list of FieldDetail objects fills the field table at the end of the page.
                ArrayList udfFields = (ArrayList) probRow.get("UDFARRAYLIST");
                ArrayList fields = WorkOrderUtil.getInstance().getFieldDetails(probRow, udfFields, request);
                out.write("\n    <div id='new_ReqRightPanel'>\n        ");
                out.write("\n<script src='/scripts/ProblemScripts.js' type='text/javascript'></script>\n<script>\n");
                Vector vec = (Vector) request.getAttribute("draftProps");
                // totalDrafts in the script starts at the draft count, 0 when draftProps is
                // absent; deleteDraft decrements it after each delete and hides drafttableMain
                // when the last remaining one goes.
                int size = 0;
                if (vec != null) {
                    size = vec.size();
                }
                out.write("\nvar totalDrafts = ");
                out.print(size);
                out.write(";\nfunction deleteDraft(draftID,draftName)\n{\n\tif(confirm('");
                out.print(bnd.getString("sdp.common.mail.draft.delete.confirm"));
                // deleteDraft sends an asynchronous GET to Notify.do with the draft id and, on
                // readyState 4, fades out the element named by draftName; sendForReview opens
                // ReviewDraft.jsp in a dialog for the work order in the woID attribute.
                out.write("'))\n\t{\n\t\tvar url = '/Notify.do?deleteDraft='+draftID;\n\t\tvar xmlhttp = getXMLHttpRequest();\n\t\txmlhttp.open(\"GET\",url,true);\n\t\txmlhttp.onreadystatechange=function() {\n\t\t\tif (xmlhttp.readyState==4) {\n\t\t\t\teffect = new Effect.SwitchOff(draftName);\n\t\t\t\tif(totalDrafts == 1)\n\t\t\t\t{\t\t\t\t\t\n\t\t\t\t\tdocument.getElementById(\"drafttableMain\").style.visibility = \"hidden\";\n\t\t\t\t}\n\t\t\t\ttotalDrafts--;\n\t\t\t}\n\t\t}\n\t\txmlhttp.send(null);\t\t\n\t}\n\telse\n\t{\n\t\treturn false;\n\t}\n\t\n}\n\nfunction sendForReview()\n{\n    var titleText = \"");
                out.print(bnd.getString("sdp.common.mail.draft.review.title"));
                out.write("\";\n\tshowURLInDialog(\"/jsp/ReviewDraft.jsp?woID=\"+");
                out.print(request.getAttribute("woID"));
                out.write(", \"title=\"+titleText+\", position=absmiddle, top=50, left=400, height=240, width=450, closeOnEscKey=no\");\n}\n\nfunction closeReviewDialog()\n{\n\tcloseDialog();\n}\n\n\n</script>\n<input type=\"hidden\" value='");
                // Hidden input holding the localized delete-confirmation text; the Delete link in
                // the Actions menu reads it by id, so it must be written before that link can be
                // used.
                out.print(bnd.getString("sdp.requests.viewrequest.deletejserror1"));
                out.write("' id=\"deletejserror1\">\n");
                // Calls equals on the session's userType directly, so this block needs that
                // attribute to be present; only technicians see the draft list.
                if (session.getAttribute("userType").equals("Technician")) {
                    // The session's userID must be a Long; it is compared with each draft's USERID
                    // to tell the user's own drafts from other technicians' drafts.
                    long loggedUserID = ((Long) request.getSession().getAttribute("userID")).longValue();
                    boolean hasDraft = false;
                    long currentDraft = 0;
                    Vector drafts = (Vector) request.getAttribute("draftProps");
                    // The drafts table is written only when at least one draft exists, so an empty
                    // or absent draftProps leaves no drafttableMain element.
                    if (drafts != null && drafts.size() > 0) {
                        out.write("\n\t\t<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\" class=\"drafttable\"  id=\"drafttableMain\">\n\t\t<tr> \n\t\t    <td>\n\t\t");
                        for (int d = 0; d < drafts.size(); d++) {
                            String draftTitle = "";
                            boolean isUserDraft = false;
                            String isAutoSave = "false";
                            Hashtable ht = (Hashtable) drafts.elementAt(d);
                            // DRAFTID is stored as a String and parsed here, while USERID is read
                            // as a Long; a draft map with other types fails the cast or the parse.
                            long draftID = Long.parseLong((String) ht.get("DRAFTID"));
                            String technician = (String) ht.get("USERNAME");
                            long userID = ((Long) ht.get("USERID")).longValue();
                            String lastUpdateTime = (String) ht.get("LASTUPDATEDTIME");
                            // A draft owned by the logged-in user opens with isAutoSave=true and
                            // the Editdraftself class; e.g. with loggedUserID 5, a draft with
                            // USERID 5 gets the self title, while one with USERID 7 gets
                            // editdraft, isAutoSave=false and a title built around that
                            // technician's name.
                            if (loggedUserID == userID) {
                                isAutoSave = "true";
                                hasDraft = true;
                                currentDraft = draftID;
                                isUserDraft = true;
                            }
                            if (isUserDraft) {
                                draftTitle = bnd.getString("sdp.requests.viewrequest.draftsBySelf");
                            } else {
                                // The other technician's name is escaped before being placed
                                // between the localized prefix and suffix, since it lands in both
                                // a title attribute and the link text.
                                draftTitle = bnd.getString("sdp.requests.viewrequest.draftsByOtherPre").trim() + " " + escapeHtml(technician) + bnd.getString("sdp.requests.viewrequest.draftsByOtherPost");
                            }
                            out.write("\n\t  \t      \n              \n                  \t<div id=\"draft");
                            out.print(draftID);
                            out.write("\">\n                  \t\t<a href=\"javascript:void(0)\" onClick=\"javascript:NewWindow('Notify.do?notifyModule=Request&mode=E-Mail&id=");
                            // The woID request attribute must be a Long here; its string form goes
                            // into the Notify.do URL that reopens the draft in the reply window.
                            out.print(((Long) request.getAttribute("woID")).toString());
                            out.write("&notifyTo=REQREPLY&draft=true&draftID=");
                            out.print(draftID);
                            out.write("&isAutoSave=");
                            out.print(isAutoSave);
                            out.write("','draft','700','600','yes','center')\" ");
                            if (isUserDraft) {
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
                            // Each draft's container div has the id draft plus the draft id, and
                            // deleteDraft receives that same id string so it can remove the right
                            // element.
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
                // confirmRequestDelete returns true only when the user confirms, so the Delete
                // link's onClick lets navigation proceed only on confirmation.
                out.write("\n<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\" width=\"100%\">\n\t<tr>\n\t\t<td class=\"menubar\" align=\"right\" valign=\"top\">\n\t\t\t<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n\t\t\t\t<tr> \n\t\t\t\t\t<td>\n<script type=\"text/javascript\"><!--//--><![CDATA[//><!--\n\n\n\nfunction confirmRequestDelete(deleteConfirmString)\n{\n    if(confirmSubmit(deleteConfirmString))\n    {\n        return true;\n    }\n    else\n    {\n        return false;\n    }\n}\n\n//--><!]]>\n</script>\n\t\t\t\t\t</td>\n\t\t\t\t\t<td id=\"normal\">&nbsp;</td>\n");
                String reqStatus = (String) request.getAttribute("reqStatus");
                String mergeReq = (String) request.getAttribute("mergeReqLink");
                String reqHold = (String) request.getAttribute("reqHold");
                // Each menu entry below is gated by a named permission checked for this request;
                // ModifyRequests controls Edit, Close, Assign, the timer links and Merge.
                if (sdAuthUtil.isUserPermitted(request, "ModifyRequests")) {
                    out.write("\n\t    <td id=\"items\"><a href=\"WorkOrder.do?woMode=editWO&fromPage=reqDetails&woID=");
                    out.print(woId);
                    out.write("\" title=\"");
                    out.print(bnd.getString("sdp.requests.viewrequest.editrequest"));
                    out.write("\">");
                    out.print(bnd.getString("sdp.common.edit"));
                    out.write("</a></td>\n\n\n\t");
                }
                // The Close menu appears only for an Open request; its two entries call
                // CompleteRequest.do with notify=true and notify=false.
                if (sdAuthUtil.isUserPermitted(request, "ModifyRequests") && "Open".equals(reqStatus)) {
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
                if (sdAuthUtil.isUserPermitted(request, "ModifyRequests")) {
                    out.write("\n        <td >\n            <div id=\"actionsmenu\"> \n\t\t\t<ul id=\"nav\">\n\t\t\t\t<li id=\"first\"> \n\t\t\t\t\t<div id=\"combo\">\n                        <a href=\"#\">  ");
                    out.print(bnd.getString("sdp.requests.common.assign"));
                    // Pick Up assigns the request directly, while Assign opens a dialog seeded
                    // with the current owner, group and account ids from the work-order map.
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
                    out.print((Long) woProp.get("ACCOUNTID"));
                    out.write("','title=");
                    out.print(bnd.getString("sdp.requests.common.assign"));
                    out.write(", top=50, left=400')\"> ");
                    out.print(bnd.getString("sdp.requests.common.assign"));
                    out.write(" </a>\n                        </li>\n                    </ul>\n                </li>\n            </ul>\n            </div>\n        </td>\n");
                }
                out.write("\n\t\t\t\t\t<td> \n<div id=\"actionsmenu\"> \n\t<ul id=\"nav\">\n\t\t<li id=\"first\"> \n\t\t\t<div id=\"combo\"><a href=\"#\">");
                out.print(bnd.getString("sdp.requests.viewrequest.actions"));
                out.write("</a></div>\n\t\t\t<ul>\n\t\t\t\t<li style=\"width: 200px;\"> \n");
                if (sdAuthUtil.isUserPermitted(request, "ModifyRequests")) {
                    // The stop-timer link needs an Open request that is not on hold and the isOper
                    // attribute set to "true"; the start-timer link appears whenever reqHold is
                    // "hold", whatever the status.
                    if ("Open".equals(reqStatus) && "unhold".equals(reqHold)) {
                        String isOper = (String) request.getAttribute("isOper");
                        if (isOper != null && isOper.equals("true")) {
                            out.write("\n                       \t<a href=\"javascript:NewWindow('HoldRequest.do?woMode=hold&workorderID=");
                            out.print(woId);
                            out.write("','AddDesc','500','300','yes','center')\" title=\"");
                            out.print(bnd.getString("sdp.requests.action.help.stoptimer"));
                            out.write("\">");
                            out.print(bnd.getString("sdp.requests.common.stoptimer"));
                            out.write("</a>\n\t\t\t");
                        }
                    }
                    if ("hold".equals(reqHold)) {
                        out.write("\n\t\t<a href=\"javascript:NewWindow('HoldRequest.do?woMode=unhold&workorderID=");
                        out.print(woId);
                        out.write("','AddDesc','500','300','yes','center')\"  title=\"");
                        out.print(bnd.getString("sdp.requests.action.help.starttimer"));
                        out.write("\">");
                        out.print(bnd.getString("sdp.requests.common.starttimer"));
                        out.write("</a>\n\t");
                    }
                }
                // Add Notes is offered to every viewer, with no permission check.
                out.write("\n\n<a href=\"javascript:void(0)\" onClick=\"showURLInDialog('AddNotes.do?workorderID=");
                out.print(woId);
                out.write("&toAdd=yes','title=");
                out.print(bnd.getString("sdp.requests.action.help.addnote"));
                out.write(", top=50, left=400')\">");
                out.print(bnd.getString("sdp.requests.viewrequest.addnotes"));
                out.write("</a>\n");
                // Task and reminder links are for technicians only; View Tasks carries the display
                // value from the task query so it is hidden when the work order has no tasks.
                if (sdUserType != null && "Technician".equals(sdUserType)) {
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
                out.write("\n\n");
                // A second lookup, this time in WorkOrderToTaskTable; only when rows exist does a
                // technician get the link that opens ViewTasks.do.
                Criteria cr = new Criteria(new Column("WorkOrderToTaskTable", "WORKORDERID"), woId, 0);
                DataObject daObj = DataAccess.get("WorkOrderToTaskTable", cr);
                if (daObj.containsTable("WorkOrderToTaskTable") && sdUserType != null && "Technician".equals(sdUserType)) {
                    out.write("\n\t<a href=\"javascript:NewWindow('ViewTasks.do?woId=");
                    out.print(woId);
                    out.write("&from=Request' , 'ViewTasks','650','450','yes','center')\" title=\"");
                    out.print(bnd.getString("sdp.itil.common.viewreminder"));
                    out.write("\" >");
                    out.print(bnd.getString("sdp.itil.common.viewreminder"));
                    out.write("</a>\n\t");
                }
                if (sdAuthUtil.isUserPermitted(request, "ModifyRequests")) {
                    out.write("\n\t\t<a href=\"javascript:NewWindow('/MergeRequest.do?woID=");
                    out.print(woId);
                    out.write("','mergewo','800','450','yes','center')\" title=\"");
                    out.print(bnd.getString("sdp.requests.action.help.merge"));
                    out.write("\">");
                    out.print(bnd.getString("sdp.requests.viewrequest.merge"));
                    out.write("</a>\n\t");
                }
                // Copy needs CreateRequests and a technician; the parent and de-link entries are
                // added only when parentReqID is set, de-linking by passing this request as
                // childReqID.
                if (sdAuthUtil.isUserPermitted(request, "CreateRequests") && sdUserType != null && "Technician".equals(sdUserType)) {
                    out.write("\n\t\t<a href=\"javascript:NewWindow('CopyWorkOrder.do?woID=");
                    out.print(woId);
                    out.write("','copywo','350','175','yes','center')\" title=\"");
                    out.print(bnd.getString("sdp.requests.action.help.copy"));
                    out.write("\" >");
                    out.print(bnd.getString("sdp.requests.viewrequest.copyrequest"));
                    out.write("</a>\n\t\t");
                    if (request.getAttribute("parentReqID") != null) {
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
                if (sdAuthUtil.isUserPermitted(request, "DeleteRequests")) {
                    // On a demo build every login except administrator gets a Delete link that
                    // calls disableForDemo instead of deleting; loginName must be in the session
                    // for this check.
                    if (SDDataManager.getInstance().isDemoBuild() && !session.getAttribute("loginName").equals("administrator")) {
                        out.write("\n                          <a href=\"javascript:disableForDemo()\" title=\"");
                        out.print(bnd.getString("sdp.requests.action.help.delete"));
                        out.write("\">");
                        out.print(bnd.getString("sdp.common.delete"));
                        out.write("</a>\n");
                    } else {
                        out.write("\n                          <a href=\"WorkOrder.do?woMode=deleteWO&woID=");
                        out.print(woId);
                        out.write("\" onClick=\"return confirmRequestDelete(document.getElementById('deletejserror1').value)\"  title=\"");
                        out.print(bnd.getString("sdp.requests.action.help.delete"));
                        out.write("\">");
                        out.print(bnd.getString("sdp.common.delete"));
                        out.write("</a>\n\t");
                    }
                }
                out.write("\n");
                // Problem links appear only when ITIL is enabled and the user may view problems;
                // whether a ProblemToIncidentMapping row exists for this work order decides which
                // of them start hidden.
                if (ServiceDeskUtil.getInstance().isITILEnabled() && sdAuthUtil.isUserPermitted(request, "ViewProblems")) {
                    Criteria mappingCrit = new Criteria(new Column("ProblemToIncidentMapping", "WORKORDERID"), woId, 0);
                    DataObject mappingDO = ResourcesUtil.getInstance().getPersistenceRemote().get("ProblemToIncidentMapping", mappingCrit);
                    // The search URL narrows by category when one is set, e.g. work order 42 in
                    // category 3 gives /FilteredProblems.cc?WORKORDERID=42&CATEGORYID=3.
                    String url = "/FilteredProblems.cc?WORKORDERID=" + woId;
                    if (woProp.get("CATEGORYID") != null) {
                        url = url + "&CATEGORYID=" + woProp.get("CATEGORYID").toString();
                    }
                    // With a mapping, the associated problem id is stored on the parent window and
                    // View and Detach are visible while Search is hidden; without one the
                    // visibility is reversed. All three keep their ids so page scripts can switch
                    // them.
                    if (mappingDO.containsTable("ProblemToIncidentMapping")) {
                        out.write("\n\t\t\t<script>parent[\"ASS_PROBLEMID\"]='");
                        out.print(mappingDO.getFirstValue("ProblemToIncidentMapping", "PROBLEMID"));
                        out.write("'</script>\n\t\t\t<a id='ViewProblem' href=\"javascript:void(0);\" onClick=\"showAssociatedProblem();\">View Problem</a>\n\t\t\t");
                        if (sdAuthUtil.isUserPermitted(request, "UpdateProblems")) {
                            out.write("\n\t\t\t\t<a id='DetachProblem' href=\"javascript:void(0);\" onClick=\"detachFromProblem('");
                            out.print(woId);
                            out.write("');invokeProgressIndicator();\">Detach From Problem</a>\n\t\t\t\t<a style='display:none;' id='AssociateProblem' href=\"javascript:void(0)\" onClick=\"javascript:NewWindow('");
                            out.print(url);
                            out.write("','New_Problem','800','500','yes','center')\">Search Problem</a>\n\t\t\t");
                        }
                    } else {
                        out.write("\n\t\t\t<a style='display:none;' id='ViewProblem' href=\"javascript:void(0);\" onClick=\"showAssociatedProblem()\">View Problem</a>\n\t\t\t");
                        if (sdAuthUtil.isUserPermitted(request, "UpdateProblems")) {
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
                String woSurveyMode = (String) request.getAttribute("woSurveyMode");
                String surveyID = (String) request.getAttribute("surveyID");
                // Send Survey needs a Closed request, a technician with ModifyRequests, no
                // existing surveyID and woSurveyMode "createSurvey"; View Survey needs a surveyID
                // and mode "viewSurvey".
                if ("Closed".equals(reqStatus) && "Technician".equals(sdUserType) && sdAuthUtil.isUserPermitted(request, "ModifyRequests") && surveyID == null && "createSurvey".equals(woSurveyMode)) {
                    out.write("\n\t\t<a href=\"WorkOrder.do?woMode=createSurvey&woID=");
                    out.print(woId);
                    out.write("\">");
                    out.print(bnd.getString("sdp.requests.viewrequest.sendsurvey"));
                    out.write("</a>\n\t");
                }
                if (surveyID != null && "viewSurvey".equals(woSurveyMode)) {
                    out.write("\n\t<a href=\"javascript:NewWindow('SurveyDetails.do?surveyMode=viewSurvey&surveyID=");
                    out.print(request.getAttribute("surveyID"));
                    out.write("&userID=");
                    // The session's userID must be a Long here, since it is cast before being
                    // added to the survey URL.
                    out.print(((Long) session.getAttribute("userID")).toString());
                    out.write("','SurveyDetails','700','700','yes','center')\">");
                    out.print(bnd.getString("sdp.requests.viewrequest.viewsurvey"));
                    out.write("</a>\n");
                }
                // Reply templates, resolution, approval and requester links are for technicians
                // only; the reply-template and resolution group also needs ModifyRequests or
                // ViewSolutions.
                if ("Technician".equals(sdUserType)) {
                    out.write("\n    ");
                    if (sdAuthUtil.isUserPermitted(request, "ModifyRequests") || sdAuthUtil.isUserPermitted(request, "ViewSolutions")) {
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
                        if (sdAuthUtil.isUserPermitted(request, "ModifyRequests")) {
                            out.write("\n        ");
                            // The notPresent and present tags both test the resolutionProps
                            // request attribute, so exactly one of Enter Resolution and Edit
                            // Resolution is written.
                            NotPresentTag _jspx_th_logic_notPresent_0 = (NotPresentTag) this._jspx_tagPool_logic_notPresent_scope_name.get(NotPresentTag.class);
                            _jspx_th_logic_notPresent_0.setPageContext(_jspx_page_context);
                            _jspx_th_logic_notPresent_0.setParent(null);
                            _jspx_th_logic_notPresent_0.setName("resolutionProps");
                            _jspx_th_logic_notPresent_0.setScope("request");
                            int _jspx_eval_logic_notPresent_0 = _jspx_th_logic_notPresent_0.doStartTag();
                            // A doStartTag result of 0 (SKIP_BODY) skips the body; the do loop
                            // repeats the body while doAfterBody returns 2 (EVAL_BODY_AGAIN).
                            if (_jspx_eval_logic_notPresent_0 != 0) {
                                int evalDoAfterBody;
                                do {
                                    out.write("\n            <a href=\"javascript:changeRequestTab('resolutionDetails', '&editResolution=true')\" title=\"");
                                    out.print(bnd.getString("sdp.requests.action.help.resolution"));
                                    out.write("\">");
                                    out.print(bnd.getString("sdp.requests.viewrequest.enterresolution"));
                                    out.write("</a>\n        ");
                                    evalDoAfterBody = _jspx_th_logic_notPresent_0.doAfterBody();
                                } while (evalDoAfterBody == 2);
                            }
                            // A doEndTag result of 5 (SKIP_PAGE) ends the page at once; the
                            // handler is then not handed back to its pool.
                            if (_jspx_th_logic_notPresent_0.doEndTag() == 5) {
                                return;
                            }
                            this._jspx_tagPool_logic_notPresent_scope_name.reuse(_jspx_th_logic_notPresent_0);
                            out.write("\n        ");
                            PresentTag _jspx_th_logic_present_0 = (PresentTag) this._jspx_tagPool_logic_present_scope_name.get(PresentTag.class);
                            _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
                            _jspx_th_logic_present_0.setParent(null);
                            _jspx_th_logic_present_0.setName("resolutionProps");
                            _jspx_th_logic_present_0.setScope("request");
                            int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
                            if (_jspx_eval_logic_present_0 != 0) {
                                int evalDoAfterBody2;
                                do {
                                    out.write("\n            <a href=\"javascript:changeRequestTab('resolutionDetails', '&editResolution=true')\" title=\"");
                                    out.print(bnd.getString("sdp.requests.action.help.resolution"));
                                    out.write("\">");
                                    out.print(bnd.getString("sdp.requests.viewrequest.editresolution"));
                                    out.write("</a>\n        ");
                                    evalDoAfterBody2 = _jspx_th_logic_present_0.doAfterBody();
                                } while (evalDoAfterBody2 == 2);
                            }
                            if (_jspx_th_logic_present_0.doEndTag() == 5) {
                                return;
                            }
                            this._jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
                            out.write("\n        ");
                        }
                        if (SDAuthorizationUtil.getInstance().isUserPermitted(request, "ViewSolutions")) {
                            out.write("\n            <a href=\"showTopicDetails.do?requestID=");
                            out.print(woId);
                            out.write("\" title=\"");
                            out.print(bnd.getString("sdp.requests.action.help.solution"));
                            out.write("\">");
                            out.print(bnd.getString("sdp.requests.viewrequest.searchsolution"));
                            out.write("</a>\n        ");
                        }
                        // Add To Solution needs both an existing resolution and the
                        // CreateSolutions permission.
                        if (request.getAttribute("resolutionProps") != null && SDAuthorizationUtil.getInstance().isUserPermitted(request, "CreateSolutions")) {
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
                    // Both requester links take REQUESTERID from the work-order map; the requester
                    // name in the second link's tooltip is escaped because it sits inside an
                    // attribute.
                    out.print(woProp.get("REQUESTERID"));
                    out.write("&popUserDetails=true&mode=edit','userdetails','400','250','yes','center')\"  title=\"");
                    out.print(bnd.getString("sdp.requests.action.help.requesterdet"));
                    out.write("\">");
                    out.print(bnd.getString("sdp.requests.viewrequest.viewreqdetails"));
                    out.write("</a>\n\t<a href=\"javascript:void(0)\" onClick=\"javascript:NewWindow('/ListRequests.do?id=");
                    out.print(woProp.get("REQUESTERID"));
                    out.write("&popUserDetails=true&mode=edit','ListRequests','800','350','yes','center')\"  title=\"");
                    out.print(bnd.getString("sdp.requests.viewrequest.viewRequests"));
                    out.write(32);
                    out.print(escapeHtml(woProp.get("REQUESTERNAME")));
                    out.write("\">");
                    out.print(bnd.getString("sdp.requests.viewrequest.viewreqRequests"));
                    out.write("</a>\n\t\n\t");
                }
                out.write("\n\t\t\t\t</li>\n\t\t\t</ul>\n\t\t</li>\n\t</ul>\n</div>\n\t\t\t\t\t</td>\n");
                // Technicians get the Notify menu; other users get a reply link only when
                // CONDETAILS has entries.
                if ("Technician".equals(sdUserType)) {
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
                    String techName = (String) woProp.get("OWNERNAME");
                    // The technician e-mail and SMS entries are skipped when no owner name is set
                    // or it equals "Not Assigned".
                    if (techName != null && !techName.equals("Not Assigned")) {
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
                } else {
                    TreeMap reqDetails = (TreeMap) request.getAttribute("CONDETAILS");
                    if (reqDetails != null && reqDetails.size() > 0) {
                        Set coset = reqDetails.entrySet();
                        Iterator its = coset.iterator();
                        String notifyID = "";
                        // The loop keeps overwriting notifyID, so it ends with the NOTIFYID of the
                        // last entry in key order; for keys 1, 2 and 3 the value from key 3 is
                        // used.
                        while (its.hasNext()) {
                            Map.Entry entry = (Map.Entry) its.next();
                            Hashtable hash = (Hashtable) entry.getValue();
                            notifyID = (String) hash.get("NOTIFYID");
                        }
                        out.write("\t\n\n<td> \n\t\t<div id=\"actionsmenu\"> \n\t\t\t<ul id=\"nav\">\n\t\t\t\t<li id=\"first\"> \n\t\t\t\t\t<div id=\"combo\"><a href=\"#\">");
                        out.print(bnd.getString("sdp.requests.viewrequest.notify"));
                        out.write("</a></div>\n\t\t\t\t\t<ul>\n\t\t\t\t\t\t<li style=\"width: 150px;\">\t\t\t\t\t\t\t\n\t\t\t\t\t\n\n\t<a href=\"javascript:NewWindow('WebFormRequest.do?notifyModule=Request&mode=E-Mail&id=");
                        out.print(notifyID);
                        out.write("&notifyTo=NOTIFYREPLY&orgReqIDStr=");
                        out.print(((Long) request.getAttribute("woID")).toString());
                        out.write("','notifyuser','800','350','yes','center')\" class=\"FontBlackLink\" title=");
                        // The bean:message tags write the title and link text from the resource
                        // bundle; a true result means a tag asked to skip the rest of the page, so
                        // rendering stops.
                        if (_jspx_meth_bean_message_0(_jspx_page_context)) {
                            return;
                        }
                        out.write(62);
                        if (_jspx_meth_bean_message_1(_jspx_page_context)) {
                            return;
                        }
                        out.write("</a>\t\n\t\t\t\t\t\t\n\t\t\t\t\t\t</li>\n\t\t\t\t\t</ul>\n\t\t\t\t</li>\n\t\t\t</ul>\n\t\t</div>\n\t</td>\n\n");
                    }
                }
                out.write("\n\t\t\t\t\t<td id=\"lastitem\"></td>\n\t\t\t\t</tr>\n\t\t\t</table>\n\t\t</td>\n\t</tr>\n</table>\n\n");
                out.write("\n    </div>\n    <div id=\"new_WOHeader\" >\n        ");
                out.write("<tr>\n<td  width=\"50%\" colspan=\"5\" id='leftborder'>\n\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\n<tr>\n<td align=\"left\" valign=\"top\" width=\"2%\" rowspan=\"2\"><img src=\"/images/requests.gif\" width=\"21\" height=\"22\" hspace=\"8\" vspace=\"8\"></td>\n<td align=\"left\" valign=\"middle\" colspan=\"2\"> <span class='fontBigBold' style=\"font-size: 12px;\">");
                // The title is escaped; status, priority and created time below are printed as
                // they come from the work-order map.
                out.print(escapeHtml((String) woProp.get("TITLE")));
                out.write(" </span></td>\n</tr>\n<tr>\n<td align=\"left\" valign=\"middle\">\n<table cellspacing=\"0\" cellpadding=\"3\">\n<tr>\n<td colspan=\"2\" nowrap>\t\n<span style=\"font-weight:bold\">");
                out.print(bnd.getString("sdp.requests.common.requestid"));
                out.write("</span> : ");
                out.print(((Long) request.getAttribute("woID")).toString());
                out.write("\n</td>\n<td class=\"fontgray\">|</td>\n<td nowrap><span style=\"font-weight:bold\">");
                out.print(bnd.getString("sdp.requests.viewrequest.createdon"));
                out.write("</span> : ");
                out.print((String) woProp.get("CREATEDTIME"));
                out.write("</td>\n</tr>\n\n</table>\n</td>\n</tr>\n</table>\n\n</td>\n<td width=\"50%\" align=\"right\" valign=\"middle\" nowrap class=\"padding4\">                     \n<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\" class=\"whitebgBorder\" style=\"background-color:#FFFFCC\">\n");
                out.write(10);
                out.write(10);
                // Technicians always see status and priority; other users see each one unless its
                // lowercase name is in nonViewSet, which must then be non-null.
                if (sdUserType.equalsIgnoreCase("technician") || !nonViewSet.contains("status")) {
                    out.write("\n\t\t<tr> \n\t\t<td nowrap class=\"fontBlack\">");
                    out.print(bnd.getString("sdp.requests.common.status"));
                    out.write(" </td>\n\t\t<td nowrap class=\"fontBlack\"><div id=\"status_PH\" style=\"font-weight:bold;\">\n\t\t<span class=\"fontBlackBold\">: ");
                    out.print((String) woProp.get("STATUS"));
                    out.write("</span></div></td>\n\t\t</tr>\n\t\t");
                }
                if (sdUserType.equalsIgnoreCase("technician") || !nonViewSet.contains("priority")) {
                    out.write("\n\t\t<tr> \n\t\t<td nowrap class=\"fontBlack\">");
                    out.print(bnd.getString("sdp.requests.common.priority"));
                    out.write("</td>\n\t\t<td nowrap class=\"fontBlack\"><div id=\"priority_PH\" style=\"font-weight:bold;\"> <span class=\"fontBlackBold\">: ");
                    out.print((String) woProp.get("PRIORITY"));
                    out.write("</span></div></td>\n\t\t</tr>\n\t\t");
                }
                // The approval row is for technicians only and only when the work order carries an
                // approval status name.
                if (sdUserType.equalsIgnoreCase("technician") && woProp.get("APPRSTATUSNAME") != null) {
                    out.write("\n\t\t<tr>\n\t\t<td nowrap class=\"fontBlack\">");
                    out.print(bnd.getString("sdp.approve.approvalstatus"));
                    out.write(" </td>\n\t\t<td nowrap class=\"fontBlack\"><span class=\"fontBlackBold\" id=\"APPR_STATUS\">: ");
                    out.print((String) woProp.get("APPRSTATUSNAME"));
                    out.write("</span></td>\n\t\t</tr>\n\t\t");
                }
                out.write("\n</table>\n</td>\n</tr>\n");
                out.write("\n    </div>\n    <div id='new_ProDetails'>\n        ");
                out.write("\n\n<div id=\"Field_Old\" class='hide'></div>\n<div id=\"ProDetails_ph\" style='display:none'></div>\n<div id=\"ProDetails\">\n");
                out.write("<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/calendar-win2k-1.css\">\n");
                Object workOrderId = request.getAttribute("woID");
                out.write("\n\t<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\" class=\"fontHead\">\n                                <tr > \n                                  <td  height=\"20\" colspan=\"4\" nowrap >\n                                    ");
                out.print(bnd.getString("sdp.requests.viewrequest.requestdetails"));
                out.write("\n                                    ");
                // The quick-edit link needs the ModifyRequests role in the session role list and
                // no printMode attribute.
                if (UserRoles != null && UserRoles.contains("ModifyRequests") && printmode == null) {
                    out.write("\n                                    </td>\n                                    <td width=\"50%\" align=\"right\" > \n\t\t\t\t\t\t\t  \t\t&nbsp;&nbsp;&nbsp;&nbsp;<a href='javascript:void(0)' align=\"right\" onClick=\"quickEdit(");
                    out.print(request.getAttribute("woID"));
                    out.write(")\" class=\"linkborder\">");
                    out.print(bnd.getString("sdp.common.edit"));
                    out.write("</a>\n\t\t\t\t\t\t\t  \t\t");
                }
                out.write("\n\t\t\t\t\t\t\t  \t\t</td>\n                                </tr>\n                                </table>\n                                \t\n<table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\">\n\t");
                TreeSet nonViewableFields = (TreeSet) request.getAttribute("nonViewableFields");
                // True only when the session's userType equals "Technician"; it selects the
                // field-table branch below.
                Boolean techi = false;
                if (request.getSession().getAttribute("userType") != null) {
                    techi = request.getSession().getAttribute("userType").equals("Technician");
                }
                String cssClass = "oddRow";
                String cssClassTemp = "oddRow";
                boolean editEnabled = false;
                if (UserRoles != null) {
                    editEnabled = UserRoles.contains("ModifyRequests");
                }
                boolean print = false;
                if (printmode == null) {
                    print = true;
                }
                // Inline editing is enabled only when the user has ModifyRequests and the page is
                // not in print mode; showlink picks the editable branch for every field.
                boolean showlink = false;
                if (editEnabled && print) {
                    showlink = true;
                }
                int temp = 0;
                int tcnt = fields.size();
                // Lays the fields out two per table row: an even index opens a row, and the column
                // pair for each field is written after it.
                for (int cnt = 0; cnt < fields.size(); cnt++) {
                    FieldDetail detail = (FieldDetail) fields.get(cnt);
                    String name = detail.getName();
                    String type = detail.getType();
                    Object value = detail.getValue();
                    String disVal = detail.getDisplayValue();
                    String disName = detail.getDisplayName();
                    // Three display names are mapped to the keys under which nonViewableFields
                    // lists them, so the hidden-field check below can match them.
                    if (disName.equals("Support Rep")) {
                        disName = "technician";
                    }
                    if (disName.equals("Product")) {
                        disName = "prodId";
                    }
                    if (disName.equals("Sub Category")) {
                        disName = "subcategory";
                    }
                    // A null, empty, single-space or "N/A" value is shown as "-", and the result
                    // is escaped before any branch prints it.
                    if (disVal == null || disVal.equals("") || disVal.equals(" ") || disVal.equals("N/A")) {
                        disVal = "-";
                    }
                    disVal = escapeHtml(disVal);
                    // The row class flips on each even index, so consecutive rows alternate: index
                    // 0 gives evenRow, 2 gives oddRow and 4 gives evenRow again.
                    if (cnt % 2 == 0) {
                        if (cssClass.equals("oddRow")) {
                            cssClass = "evenRow";
                        } else {
                            cssClass = "oddRow";
                        }
                    }
                    out.write(10);
                    out.write(9);
                    out.write(9);
                    if (showlink) {
                        if (cnt % 2 == 0) {
                            out.write("\n\t\t\t\t<tr class='");
                            out.print(cssClass);
                            out.write(39);
                            out.write(62);
                        }
                        out.write("\n\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">\n");
                        out.print(detail.getDisplayName());
                        out.write("</b>\n\t\t\t\t</td>\n\t\t\t\t<td style=\"white-space:normal;\"  width=\"35%\" valign='middle'>\n\t\t\t\t\n\t\t\t\t<div style='float:left'>\n\t\t\t\t\t");
                        // Pick-list fields become a spot-edit link that loads dropdown values for
                        // this field and work order; PRODUCTID calls laa() before that. The _CUR
                        // link and the _PH div share the field name as the ids the edit script
                        // works with.
                        if (type.equals("Pick List")) {
                            out.write("\n\t\t\t\t\t\t");
                            if ("PRODUCTID".equals(name)) {
                                out.write("\n\t\t\t\t\t\t<a class='spotEdit' href=\"javascript:void(0);\" onClick=\"laa();loadDropDownValues('");
                                out.print(name);
                                out.write("','WO','");
                                out.print(workOrderId);
                                out.write("')\" val=\"");
                                out.print(escapeHtml(value));
                                out.write("\" id=\"");
                                out.print(name);
                                out.write("_CUR\">");
                                out.print(disVal);
                                out.write("</a><div id=\"");
                                out.print(name);
                                out.write("_PH\"></div>\n\t\t\t\t\t\t");
                            } else {
                                out.write("\n\t\t\t\t\t\n\t\t\t\t\t\t <a class='spotEdit' href=\"javascript:void(0);\" onClick=\"loadDropDownValues('");
                                out.print(name);
                                out.write("','WO','");
                                out.print(workOrderId);
                                out.write("')\" val=\"");
                                out.print(escapeHtml(value));
                                out.write("\" id=\"");
                                out.print(name);
                                out.write("_CUR\">");
                                out.print(disVal);
                                out.write("</a><div id=\"");
                                out.print(name);
                                out.write("_PH\"></div>\n\t\t\t");
                            }
                            out.write("\n\t\t\t\t\t\n\t\t\t\t\t");
                        } else if (type.equals("Date/Time Field") || type.equals("Single Line") || type.equals("Multi Line") || type.equals("Numeric Field")) {
                            // Created and due-by times are editable only by SDAdmin; every other
                            // text, date or numeric field is editable for anyone reaching this
                            // branch. Fields of a type not listed here leave the div empty.
                            if (!"CREATEDTIME".equals(name) && !"DUEBYTIME".equals(name) || UserRoles.contains("SDAdmin")) {
                                out.write("\n\t\t\t\t\t\t<a class='spotEdit' href=\"javascript:void(0);\" onClick=\"loadSimpleFields('");
                                out.print(name);
                                out.write("','WO','");
                                out.print(workOrderId);
                                out.write(39);
                                out.write(44);
                                out.write(39);
                                out.print(type);
                                out.write("')\" val=\"");
                                out.print(escapeHtml(value));
                                out.write("\" id=\"");
                                out.print(name);
                                out.write("_CUR\">");
                                out.print(disVal);
                                out.write("</a><div id=\"");
                                out.print(name);
                                out.write("_PH\"></div>\n\n\t\t\t\t\t\t");
                            } else {
                                out.write("\n\t\t\t\t\t\t");
                                out.print(disVal);
                                out.write("\n\t\t\t\t\t\t");
                            }
                        } else if (type.equals("Not Editable")) {
                            out.write("\n\t\t\t\t\t");
                            out.print(disVal);
                            out.write("\n\t\t\t\t    ");
                        }
                        out.write("\n\t\t\t\t   </div>\n\t\t\t\t   ");
                        // The workstation icon is shown to ViewInventoryWS holders and given the
                        // hide class when no workstation is set; a value of "-1" also gets a
                        // script that hides it after load.
                        if (name.equals("WORKSTATIONID")) {
                            String wscss = "show";
                            if (value == null) {
                                wscss = "hide";
                            }
                            out.write("\n\t\t\t\t   <div style='float:left'>\n");
                            if (UserRoles != null && UserRoles.contains("ViewInventoryWS")) {
                                out.write("\n\t\t\t\t\t\t<img hspace='8' src='/images/ri_workstation_icon.gif' onClick=\"javascript:showWSDetails(");
                                out.print(value);
                                out.write(")\" id=\"WorkStationLink\" style='cursor:pointer;' align='absmiddle' hspace='3' class='");
                                out.print(wscss);
                                out.write(39);
                                out.write(62);
                                out.write(10);
                            }
                            out.write("\n\t\t\t\t\t\t </div> \n\t\t\t\t\t\t");
                            if ("-1".equals(value) && UserRoles != null && UserRoles.contains("ViewInventoryWS")) {
                                out.write("\n\t\t\t\t\t\t<script>\n\t\t\t\t\t\tdocument.getElementById('WorkStationLink').value=\"-1\";\n\t\t\t\t\t\tdocument.getElementById('WorkStationLink').className='hide';\n\t\t\t\t\t\t</script>\n\t\t\t\t\t\t");
                            }
                        }
                        out.write("\n\t\t\t\t    ");
                        // The owner id is written into the parent window as problemTechId for
                        // showProblemTechDetails; a value of "0" hides the owner icon after load.
                        if (name.equals("OWNERID")) {
                            String css = "show";
                            if (value == null) {
                                css = "hide";
                            }
                            out.write("\n\t\t\t\t\t\t<div style='float:left'>\n\t\t\t\t\t\t<script>parent['problemTechId'] = ");
                            out.print(value);
                            out.write(";</script>\n\t\t\t\t\t\t <img src='/images/viewreqstrdet.gif' hspace='8' onClick=\"javascript:showProblemTechDetails()\" id=\"ProblemOwnerLink\" style='cursor:pointer;' align='absmiddle' hspace='3' class='");
                            out.print(css);
                            out.write("'>\n\t\t\t\t\t\t </div> \n\t\t\t\t\t\t ");
                            if ("0".equals(value)) {
                                out.write("\n\t\t\t\t\t\t<script>\n\t\t\t\t\t\tdocument.getElementById('ProblemOwnerLink').className='hide';\n\t\t\t\t\t\tdocument.getElementById('ProblemOwnerLink').value='-1';\n\t\t\t\t\t\t</script>\n\t\t\t\t\t\t");
                            }
                        }
                        out.write("\n\t\t\t\t</td>\n\t\t\t\t\t\t\n\t\t\t\t\n\t\t");
                    } else if (!techi && (techi.booleanValue() || !nonViewableFields.isEmpty())) {
                        out.write("\n\t\t\t\t");
                        if (nonViewableFields.contains(detail.getName().toLowerCase()) || nonViewableFields.contains(disName)) {
                            continue;
                        } else {
                            // A separate counter, temp, counts only the fields shown, so rows
                            // still pair visible fields; e.g. with A hidden and B, C shown, B
                            // opens a row at temp 0 and C joins it at temp 1.
                            if (temp % 2 == 0) {
                                if (cssClassTemp.equals("oddRow")) {
                                    cssClassTemp = "evenRow";
                                    temp++;
                                    out.write("\n\t\t\t\t\t\t<tr class='");
                                    out.print(cssClassTemp);
                                    out.write(39);
                                    out.write(62);
                                } else {
                                    cssClassTemp = "oddRow";
                                    temp++;
                                    out.write("\n\t\t\t\t\t\t<tr class='");
                                    out.print(cssClassTemp);
                                    out.write(39);
                                    out.write(62);
                                }
                            } else {
                                temp++;
                            }
                            out.write("\n\t\t\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
                            out.print(detail.getDisplayName());
                            out.write("</b>\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t<td style=\"white-space:normal;\"  width=\"35%\">\n\t\t\t\t\t\t\t");
                            out.print(disVal);
                            out.write("\n\t\t\t\t\t\t</td>\n\t\t\t\t\t\t");
                            out.write(10);
                            out.write(9);
                            out.write(9);
                        }
                    } else {
                        // Read-only layout for everyone else, pairing fields by list index with
                        // the same alternating row class as the editable branch.
                        if (cnt % 2 == 0) {
                            out.write("\n\t\t\t\t<tr class='");
                            out.print(cssClass);
                            out.write(39);
                            out.write(62);
                        }
                        out.write("\n\t\t\t\t<td nowrap valign='middle' width=\"15%\">\n\t\t\t\t\t<b><img align='absmiddle' src=\"/images/spacer.gif\" height=\"22\" width=\"1px\">");
                        out.print(detail.getDisplayName());
                        out.write("</b>\n\t\t\t\t</td>\n\t\t\t\t<td style=\"white-space:normal;\"  width=\"35%\">\n\t\t\t\t\t");
                        out.print(disVal);
                        out.write("\n\t\t\t\t</td>\n\t\t\t\t\n\t\t");
                    }
                    out.write("\n\t\t\n\t");
                }
                // The padding follows tcnt, the full field count: an odd count such as 5 adds two
                // empty cells before closing the last row, while an even count just closes it.
                if (tcnt % 2 == 1) {
                    out.write("<td width=\"15%\">&nbsp;</td><td width=\"35%\">&nbsp;</td></tr>");
                } else {
                    out.write("\n\t</tr>\n\t");
                }
                out.write("\n</table>\n");
                out.write("\n</div>\n");
                out.write("\n    </div>\n    \n");
            }
            out.write(10);
        } catch (Throwable th) {
            // SkipPageException means the page asked to stop early, so the method returns without
            // error handling.
            if ((th instanceof SkipPageException)) {
                return;
            }
            out = _jspx_out;
            // Clearing the buffer discards the partly written page so the error output replaces it
            // instead of following it.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (_jspx_page_context != null) {
                _jspx_page_context.handlePageException(th);
            }
        } finally {
            // Runs on every exit, including the early returns from tag handling, handing the page
            // context back to the factory.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(_jspx_page_context);
            }
        }
    }

    /**
     * Builds a copy of the value's text with the five markup characters replaced by entities, e.g.
     * a<b & "c" becomes a&lt;b &amp; &quot;c&quot;; String.valueOf makes a null input print as the
     * text null.
     */
    private static String escapeHtml(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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

    /**
     * Writes the message for key sdp.requests.viewrequest.emailtitle through a pooled bean:message
     * handler; it returns true only when doEndTag asks to skip the page (5), and in that case the
     * handler is not returned to its pool.
     */
    private boolean _jspx_meth_bean_message_0(PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        MessageTag _jspx_th_bean_message_0 = (MessageTag) this._jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
        _jspx_th_bean_message_0.setPageContext(_jspx_page_context);
        _jspx_th_bean_message_0.setParent(null);
        _jspx_th_bean_message_0.setKey("sdp.requests.viewrequest.emailtitle");
        _jspx_th_bean_message_0.doStartTag();
        if (_jspx_th_bean_message_0.doEndTag() == 5) {
            return true;
        }
        this._jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_0);
        return false;
    }

    /**
     * Writes the message for key sdp.requests.viewrequest.reply the same way as the email-title
     * method, using the same pool, and returns true only when the page should stop.
     */
    private boolean _jspx_meth_bean_message_1(PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        MessageTag _jspx_th_bean_message_1 = (MessageTag) this._jspx_tagPool_bean_message_key_nobody.get(MessageTag.class);
        _jspx_th_bean_message_1.setPageContext(_jspx_page_context);
        _jspx_th_bean_message_1.setParent(null);
        _jspx_th_bean_message_1.setKey("sdp.requests.viewrequest.reply");
        _jspx_th_bean_message_1.doStartTag();
        if (_jspx_th_bean_message_1.doEndTag() == 5) {
            return true;
        }
        this._jspx_tagPool_bean_message_key_nobody.reuse(_jspx_th_bean_message_1);
        return false;
    }
}
