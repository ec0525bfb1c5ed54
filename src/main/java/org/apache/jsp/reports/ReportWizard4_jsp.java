/*
 * Renders the summary step of a report wizard as a table with one row per column from the
 * "summary_columns" request attribute. Each row has a checkbox for count, sum, average, max and
 * min. Each checkbox's value is the column id. A box starts checked when that id is in the list
 * held by the "cnt", "sum", "avg", "max" or "min" attribute. On submit, each parameter name
 * carries the ids that are checked. A missing or empty iterator yields one row saying there are no
 * numeric columns.
 */
package org.apache.jsp.reports;

import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.util.ArrayList;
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

public final class ReportWizard4_jsp extends HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static java.util.Vector _jspx_dependants;

  public java.util.List getDependants() {
    return _jspx_dependants;
  }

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
      // Declares UTF-8 so the writer encodes the localized header labels in that charset.
      response.setContentType("text/html; charset=UTF-8");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, true, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("	\n");
      out.write("	\n");
      out.write("	");

		SDResourceBundle bnd = new SDResourceBundle(request);
	
      out.write("\n");
      out.write("	<TABLE width=\"95%\" align=\"left\" border=\"0\" cellPadding=\"1\" cellSpacing=\"0\" id=\"summary_details\" class=\"tableComponent\">\n	<TBODY>\n");
      out.write("		<TR>\n			<th width=\"20%\" height=\"23\" class=\"tableHeader\">&nbsp;");
      out.print(bnd.getString("sdp.common.columns"));
      out.write("</th>\n			<th width=\"16%\" class=\"tableHeader\">&nbsp;");
      out.print(bnd.getString("sdp.reports.customReport.reportcount"));
      out.write("</th>\n			<th width=\"16%\" class=\"tableHeader\">&nbsp;");
      out.print(bnd.getString("sdp.reports.customReport.reportsum"));
      out.write("</th>\n			<th width=\"16%\" class=\"tableHeader\">&nbsp;");
      out.print(bnd.getString("sdp.reports.customReport.reportaverage"));
      out.write("</th>\n			<th width=\"16%\" class=\"tableHeader\">&nbsp;");
      out.print(bnd.getString("sdp.reports.customReport.reportmax"));
      out.write("</th>\n			<th width=\"16%\" class=\"tableHeader\">&nbsp;");
      out.print(bnd.getString("sdp.reports.customReport.reportmin"));
      out.write("</th>\n		</TR>\n		");

			Iterator rows = (Iterator)request.getAttribute("summary_columns");
			Row row_detail = null;
			Long columnId = null;
			// Any of these lists may be null, and then that aggregate starts unchecked for every
			// column. contains matches by equals, so entries must be Long ids. For example, a list
			// holding Long 5 checks column 5, but an Integer 5 in the list would not.
			ArrayList cnt = (ArrayList)request.getAttribute("cnt");
			ArrayList sum = (ArrayList)request.getAttribute("sum");
			ArrayList min = (ArrayList)request.getAttribute("min");
			ArrayList max = (ArrayList)request.getAttribute("max");
			ArrayList avg = (ArrayList)request.getAttribute("avg");
			// Writes the sum list to standard output on each request; the page output does not
			// depend on it.
			System.out.println("SUM = "+sum);
			// Stays false unless the loop body runs at least once, which selects the fallback row
			// below.
			boolean columnAvailable = false;
			// A null iterator is treated like an empty one.
			while(rows != null && rows.hasNext()){
				columnAvailable = true;
				row_detail = (Row)rows.next();
				// A COLUMN_ID that is not a Long throws ClassCastException, which the catch block
				// turns into page error handling.
				columnId = (Long)row_detail.get("COLUMN_ID");

		
      out.write("\n");
      out.write("\t\t<tr>\n			<TD class='fontBlackBold' vAlign=center noWrap align=left>");
      out.print(row_detail.get("DISPLAY_NAME"));
      out.write("</TD>\n			<TD align='center' noWrap class='rowEven'><input type=checkbox name='count' value='");
      out.print(columnId);
      out.write("' ");
      // Each of the five cells adds the bare checked attribute only when its own list contains
      // this column id.
      out.print((cnt != null && cnt.contains(columnId))?"checked":"");
      out.write("></TD>\n			<TD align='center' noWrap >&nbsp;<input type=checkbox name='sum' value='");
      out.print(columnId);
      out.write("' ");
      out.print((sum != null && sum.contains(columnId))?"checked":"");
      out.write("></TD>\n			<TD align='center' noWrap class='rowEven'>&nbsp;<input type=checkbox name='average' value='");
      out.print(columnId);
      out.write("' ");
      out.print((avg != null && avg.contains(columnId))?"checked":"");
      out.write("></TD>\n			<TD align='center' noWrap >&nbsp;<input type=checkbox name='max' value='");
      out.print(columnId);
      out.write("' ");
      out.print((max != null && max.contains(columnId))?"checked":"");
      out.write("></TD>\n			<TD align='center' noWrap class='rowEven'>&nbsp;<input type=checkbox name='min' value='");
      out.print(columnId);
      out.write("' ");
      out.print((min != null && min.contains(columnId))?"checked":"");
      out.write("></TD>\n		</tr>\n		");
 } 
 // The fallback row spans all six header columns, and its message is fixed text rather than a
 // bundle lookup.
 if(!columnAvailable){ 
      out.write("\n");
      out.write("		<tr><td colspan=\"6\" class='fontBlackBold' align=center>No Numeric column(s) to summarize</td></tr>\n");
      out.write("		");
} 
      out.write("\n");
      out.write("		</TBODY>\n		</TABLE>\n");
    } catch (Throwable t) {
      // Apart from SkipPageException, clears any buffered partial table and hands the throwable to
      // the page context's error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always releases the page context, whether rendering succeeded or failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }
}
