/*
 * Renders the column-choosing step of a report wizard as an HTML table with two multi-select
 * lists. The left list holds each row of the "display_columns" iterator whose COLUMN_ID is not a
 * key of the "selected_columns" map. The right list holds that map's entries, with keys as column
 * ids and values as display names. Buttons and double-clicks call client-side script to move
 * options between the lists and to reorder the right list. Both attributes come from the request,
 * so the forwarding code must set them before this page runs.
 */
package org.apache.jsp.reports;

import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;

import org.apache.jasper.runtime.HttpJspBase;

public final class ReportWizard2_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Only this class could assign this private field, and it never does, so getDependants always
   * returns null.
   */
  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

  /**
   * Gets a page context, writes the markup and always releases the context in the finally block,
   * even when rendering fails.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;


    try {
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html");
      // No error page is given; a session is joined or created, output is buffered in 8192 bytes
      // and the buffer flushes automatically when full.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write('	');
      out.write('\n');
      out.write('	');

// Every label on the page is looked up by key through this one bundle.
SDResourceBundle i18n = new SDResourceBundle(request);

      out.write("\n");
      out.write("	<table border=0 align=\"left\" cellPadding=6 cellSpacing=0 class=\"graybgBorder\">");
      out.write("\n\t\t<tr> \n\t\t\t<td class=fontBlackBold width=220>");
      out.print(i18n.getString("sdp.reports.CRDisplayCol.availClm"));
      out.write("</td>");
      out.write("\n\t\t\t<td class=fontBlackBold>&nbsp;</td>\n\t\t\t<td class=fontBlackBold width=220> ");
      out.print(i18n.getString("sdp.reports.CRDisplayCol.tableHead"));
      out.write("</td>\n\t\t\t<td class=fontBlackBold>&nbsp;</td>\n");
      out.write("\t\t</tr>\n\t\t<tr> \n\t\t\t<td nowrap>\n\t\t\t\t<select style=\"width:210px;\" multiple size=\"10\" name=\"fromList\" id=\"fromList\" class=\"mlselect\" ondblclick=\"javascript:copyListValues('fromList','displayColumnList',this)\"> \n\t\t\t\t");

				// cols may be null, and then no column counts as selected and the right list stays
				// empty. rows is used without a null check, so "display_columns" must be set.
				HashMap cols = (HashMap)request.getAttribute("selected_columns");
				Iterator rows = (Iterator)request.getAttribute("display_columns");
				Row row_detail = null;
				while(rows.hasNext()){
					row_detail = (Row)rows.next();
					// This skip keeps a column out of both lists at once. For example, with
					// display ids 1, 2 and 3 and a map key of 2, the left list gets 1 and 3 and
					// the right list gets 2. containsKey matches by equals, and the map keys are
					// read as Long below, so COLUMN_ID must also be a Long to match.
					if(cols!=null && cols.containsKey(row_detail.get("COLUMN_ID"))){
						continue;
					}
				
      out.write("\n");
      out.write("\t\t\t\t\t\t<option id=\"");
      // The option's id and value are both the column id, and its text is the row's DISPLAY_NAME.
      out.print(row_detail.get("COLUMN_ID"));
      out.write("\" value=\"");
      out.print(row_detail.get("COLUMN_ID"));
      out.write('"');
      out.write('>');
      out.print(row_detail.get("DISPLAY_NAME"));
      out.write("</option>\n");
      out.write("\t\t\t\t");
} 
      out.write("\n");
      out.write("\t\t\t\t</select>\n");
      out.write("\t\t\t</td>");
      // The arrow buttons pass null as the third argument, while the list double-click handlers
      // pass the select element itself.
      out.write("\n\t\t\t<td vAlign=\"top\" align=\"left\" style=\"padding-left:3px\"><br>\n\t\t\t\t<input title=\"");
      out.print(i18n.getString("sdp.reports.customReport.moveright"));
      out.write("\" onClick=\"javascript:copyListValues('fromList','displayColumnList', null)\" type=button name=\"moveright\" class=\"moverightButton\">\n\t\t\t\t<br><BR>\n\t\t\t\t<input title=\"");
      out.print(i18n.getString("sdp.reports.customReport.moveleft"));
      out.write("\" onClick=\"javascript:copyListValues('displayColumnList','fromList', null)\" type=button  name=\"moveleft\" class=\"moveleftButton\">\n\t\t\t</td>\n");
      out.write("\t\t\t<td nowrap>\n\t\t\t\t<select Class=\"formStyle\" style=\"width:210px;\"  multiple=\"multiple\" size=\"10\" name=\"displayColumnList\" Id=\"displayColumnList\" ondblclick=\"javascript:copyListValues('displayColumnList','fromList',this)\">\n\t\t\t\t");
   
							// HashMap iteration order is not insertion order, so the initial order
							// of the right list is unspecified; the up and down buttons let the
							// user set it. A key that is not a Long throws ClassCastException,
							// which the catch block below handles.
							if(cols != null){
								Long columnId = null;
								Iterator it = cols.keySet().iterator();
								while(it.hasNext()){
									columnId = (Long)it.next();
						
      out.write("\n");
      out.write("\t\t\t\t\t\t\t<option value=\"");
      out.print(columnId);
      out.write("\" id=\"");
      out.print(columnId);
      out.write('"');
      out.write('>');
      out.print(cols.get(columnId));
      out.write("</option>\n");
      out.write("\t\t\t\t");
}
							}
       
      out.write("\n");
      out.write("\t\t\t\t</select>\n");
      out.write("\t\t\t</td>\n\t\t\t<td align=left valign=top style=\"padding-left:3px\">\n\t\t\t\t<input name=assign2 type=button class=\"moveupButton\" id=assign2 title=\"");
      out.print(i18n.getString("sdp.admin.slaorder.moveup"));
      out.write("\" onClick=\"multiMoveUp('displayColumnList')\">\n\t\t\t\t<br><br>\n\t\t\t\t<input name=assign22 type=button class=\"movedownButton\" id=assign22 title=\"");
      out.print(i18n.getString("sdp.admin.slaorder.movedown"));
      out.write("\" onClick=\"multiMoveDown('displayColumnList')\">\n\t\t\t\t<br><br><br>\n\t\t\t</td>\n\t\t</tr>\n");
      out.write("\t\t<tr> \n\t\t\t<td class=fontgray colSpan=4>");
      out.print(i18n.getString("sdp.reports.CRDisplayCol.multiSelect"));
      out.write(" </td>\n");
      out.write("\t\t</tr>\n\t</table>\n");
    } catch (Throwable t) {
      // A SkipPageException ends the page without error handling. Any other throwable discards
      // buffered output and is passed to the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on success and on failure, so the page context is always returned to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
