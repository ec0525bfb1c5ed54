/*
 * Renders a page with a Struts form that posts to /AnswerSurveyQues and holds an empty table with
 * id filtertable, which inline JavaScript functions fill one row at a time. When the request
 * carries both quesDO and ansHash, each SurveyQuestions row becomes an addFilterRow call that
 * shows the question next to one radio button per comma-separated option in ansVal, followed by a
 * Save button. When surDO is present, each SurveyDetails row is joined to its question and answer
 * rows and becomes an addSurDetailsRow call, followed by one addSurDetailsCom call for the
 * comments. Tag handlers come from four pools that _jspInit creates and _jspDestroy releases.
 * Every string placed inside a script literal first passes through escapeJs.
 */
package org.apache.jsp.survey;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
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
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.struts.taglib.html.FormTag;
import org.apache.struts.taglib.html.HiddenTag;
import org.apache.struts.taglib.html.SubmitTag;
import org.apache.struts.taglib.logic.PresentTag;

public final class AnswerSurveyQues_jsp extends HttpJspBase implements JspSourceDependent {
    private static Vector _jspx_dependants;
    /**
     * Each pool hands out and takes back handlers of a single tag class with one fixed set of
     * attributes: the form, the body-less hidden fields, the request-scope presence checks, and
     * the Save button.
     */
    private TagHandlerPool _jspx_tagPool_html_form_action;
    private TagHandlerPool _jspx_tagPool_html_hidden_property_nobody;
    private TagHandlerPool _jspx_tagPool_logic_present_scope_name;
    private TagHandlerPool _jspx_tagPool_html_submit_value_title_styleClass_style_property_nobody;

    public List getDependants() {
        return _jspx_dependants;
    }

    /**
     * Must run before any _jspService call, because the service method and its helpers take
     * handlers from these pools without checking them for null.
     */
    public void _jspInit() {
        _jspx_tagPool_html_form_action = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_hidden_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_logic_present_scope_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_html_submit_value_title_styleClass_style_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Frees all four pools at once; after this no handler from them may be used.
     */
    public void _jspDestroy() {
        _jspx_tagPool_html_form_action.release();
        _jspx_tagPool_html_hidden_property_nobody.release();
        _jspx_tagPool_logic_present_scope_name.release();
        _jspx_tagPool_html_submit_value_title_styleClass_style_property_nobody.release();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
                throws IOException, ServletException {
        // These start as null so that the catch and finally blocks can tell how far setup got
        // before a failure.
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
            response.setContentType("text/html");
            // Takes part in the session, uses an 8192-character buffer and flushes automatically.
            // This means clearBuffer in the catch block can only discard output that has not yet
            // been flushed.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;
      // The shared counter count gives each added row a unique id suffix and each question its own
      // radio group. addFilterRow appends a comma to val2 and cuts off one piece per loop pass
      // while a comma sits after index 0, making one radio button per piece. For example "Yes,No"
      // becomes "Yes,No,", which yields radios Yes and No named radio1 on the first row. An empty
      // val2 becomes ",", so the loop never runs and the row gets no radios. An empty piece such
      // as in "Yes,,No" stops the loop after Yes.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n<html><head>\n<link href=\"/style/style.css\" rel=\"stylesheet\" type=\"text/css\">\n<script>\nvar count=0;\n\nfunction updateCount(cnt) {\n\tcount = cnt;\n}\n\nfunction addFilterRow(val1,val2)\n{\n\t//alert(\" val1 \"+val1);\n\t//alert(\" val2 \"+val2);\n\tcount = count+1;\n\tvar rowId = count;\n\n\tvar row = document.createElement(\"tr\");\n\trow.setAttribute(\"id\",\"filterrow\"+rowId);\n\n\tvar td1 = document.createElement(\"td\");\n\ttd1.setAttribute(\"align\",\"center\");\n\ttd1.setAttribute(\"valign\",\"top\");\n\n\tvar value1 = document.createElement(\"input\");\n\tvalue1.setAttribute(\"name\",\"ques\");\n\tvalue1.setAttribute(\"type\",\"text\");\n\tvalue1.setAttribute(\"value\",val1);\n\tvalue1.setAttribute(\"width\",\"500\");\n\tvalue1.setAttribute(\"readonly\",\"readonly\");\n\tvalue1.setAttribute(\"class\",\"formStyleTextNB1\");\n\n\ttd1.appendChild(value1);\n\n\trow.appendChild(td1);\n\n\tval2Temp = val2 + \",\";\n\twhile(val2Temp.indexOf(\",\")>0)\n\t{\n\t\ttemp = val2Temp.substring(0,val2Temp.indexOf(\",\"));\n\t\tval2Temp = val2Temp.substring(val2Temp.indexOf(\",\")+1,val2Temp.length);\n\t\t//alert(\" temp \"+temp);\n");
      // addSurDetailsRow also bumps count, but its four read-only inputs are named surQO, surQ,
      // surA and surR, with no counter suffix, so their values are submitted as repeated
      // parameters, one per row.
      out.write("\t\t//alert(\" val2Temp \"+val2Temp);\n\t\tvar td2 = document.createElement(\"td\");\n\t\ttd2.setAttribute(\"align\",\"center\");\n\t\ttd2.setAttribute(\"valign\",\"top\");\n\n\t\tvar value2 = document.createElement(\"input\");\n\t\tvalue2.setAttribute(\"name\",\"radio\"+count);\n\t\tvalue2.setAttribute(\"type\",\"radio\");\n\t\tvalue2.setAttribute(\"value\",temp);\n\t\ttd2.appendChild(value2);\n\n\t\trow.appendChild(td2);\n\t}\n\t\n\tdocument.getElementById(\"filtertable\").appendChild(row);\n}\n\nfunction addSurDetailsRow(val1,val2,val3,val4)\n{\n\t//alert(\" val1 \"+val1);\n\t//alert(\" val2 \"+val2);\n\tcount = count+1;\n\tvar rowId = count;\n\n\tvar row = document.createElement(\"tr\");\n\trow.setAttribute(\"id\",\"filterrow\"+rowId);\n\n\tvar td1 = document.createElement(\"td\");\n\ttd1.setAttribute(\"align\",\"center\");\n\ttd1.setAttribute(\"valign\",\"top\");\n\n\tvar value1 = document.createElement(\"input\");\n\tvalue1.setAttribute(\"name\",\"surQO\");\n\tvalue1.setAttribute(\"type\",\"text\");\n\tvalue1.setAttribute(\"width\",\"500\");\n\tvalue1.setAttribute(\"readonly\",\"readonly\");\n\tvalue1.setAttribute(\"class\",\"formStyleTextNB1\");\n");
      out.write("\tvalue1.setAttribute(\"value\",val1);\n\n\ttd1.appendChild(value1);\n\n\trow.appendChild(td1);\n\n\tvar td2 = document.createElement(\"td\");\n\ttd2.setAttribute(\"align\",\"center\");\n\ttd2.setAttribute(\"valign\",\"top\");\n\n\tvar value1 = document.createElement(\"input\");\n\tvalue1.setAttribute(\"name\",\"surQ\");\n\tvalue1.setAttribute(\"type\",\"text\");\n\tvalue1.setAttribute(\"width\",\"500\");\n\tvalue1.setAttribute(\"readonly\",\"readonly\");\n\tvalue1.setAttribute(\"class\",\"formStyleTextNB1\");\n\tvalue1.setAttribute(\"value\",val2);\n\n\ttd2.appendChild(value1);\n\n\trow.appendChild(td2);\n\n\tvar td3 = document.createElement(\"td\");\n\ttd3.setAttribute(\"align\",\"center\");\n\ttd3.setAttribute(\"valign\",\"top\");\n\n\tvar value3 = document.createElement(\"input\");\n\tvalue3.setAttribute(\"name\",\"surA\");\n\tvalue3.setAttribute(\"type\",\"text\");\n\tvalue3.setAttribute(\"width\",\"500\");\n\tvalue3.setAttribute(\"readonly\",\"readonly\");\n\tvalue3.setAttribute(\"class\",\"formStyleTextNB1\");\n\tvalue3.setAttribute(\"value\",val3);\n\n\ttd3.appendChild(value3);\n\n\trow.appendChild(td3);\n\n\tvar td4 = document.createElement(\"td\");\n\ttd4.setAttribute(\"align\",\"center\");\n\ttd4.setAttribute(\"valign\",\"top\");\n");
      // addSurDetailsCom adds a single row with the fixed id filterrow and does not touch count.
      out.write("\n\tvar value4 = document.createElement(\"input\");\n\tvalue4.setAttribute(\"name\",\"surR\");\n\tvalue4.setAttribute(\"type\",\"text\");\n\tvalue4.setAttribute(\"width\",\"500\");\n\tvalue4.setAttribute(\"readonly\",\"readonly\");\n\tvalue4.setAttribute(\"class\",\"formStyleTextNB1\");\n\tvalue4.setAttribute(\"value\",val4);\n\n\ttd4.appendChild(value4);\n\n\trow.appendChild(td4);\n\n\tdocument.getElementById(\"filtertable\").appendChild(row);\n}\n\nfunction addSurDetailsCom(val)\n{\n\tvar row = document.createElement(\"tr\");\n\trow.setAttribute(\"id\",\"filterrow\");\n\n\tvar td1 = document.createElement(\"td\");\n\ttd1.setAttribute(\"align\",\"center\");\n\ttd1.setAttribute(\"valign\",\"top\");\n\n\tvar value1 = document.createElement(\"input\");\n\tvalue1.setAttribute(\"name\",\"surQO\");\n\tvalue1.setAttribute(\"type\",\"textarea\");\n\tvalue1.setAttribute(\"width\",\"500\");\n\tvalue1.setAttribute(\"rows\",\"3\");\n\tvalue1.setAttribute(\"readonly\",\"readonly\");\n\tvalue1.setAttribute(\"class\",\"formStyleTextNB1\");\n\tvalue1.setAttribute(\"value\",val);\n\n\ttd1.appendChild(value1);\n\n\trow.appendChild(td1);\n\n\tdocument.getElementById(\"filtertable\").appendChild(row);\n");
      out.write("}\n\n/*function removeFilterRow() {\n\tif(count==1){\n\t\talert(\"Minimum of one criteria has to be present\");\n\t\treturn false;\n\t}\n\t//document.getElementById(\"t\"+count).style.display=\"none\";\n\tvar filtertable = document.getElementById(\"filtertable\");\n\tfiltertable.removeChild(document.getElementById(\"filterrow\"+count));\n\tcount--;\n}*/\n</script></head>\n<body>\n");
      // The form has no parent tag, and every other tag below is nested inside it.
      FormTag _jspx_th_html_form_0 = (FormTag) _jspx_tagPool_html_form_action.get(org.apache.struts.taglib.html.FormTag.class);
      _jspx_th_html_form_0.setPageContext(_jspx_page_context);
      _jspx_th_html_form_0.setParent(null);
      _jspx_th_html_form_0.setAction("/AnswerSurveyQues");
      int _jspx_eval_html_form_0 = _jspx_th_html_form_0.doStartTag();
      // The body runs unless doStartTag returns SKIP_BODY, and it repeats only while doAfterBody
      // returns EVAL_BODY_AGAIN. The same pattern is used for each presence tag below.
      if (_jspx_eval_html_form_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write('\n');
          // A true result means the hidden tag's doEndTag asked to skip the rest of the page, so
          // rendering stops here. The finally block still releases the page context.
          if (_jspx_meth_html_hidden_0((JspTag)_jspx_th_html_form_0, _jspx_page_context))
            return;
          out.write('\n');
          if (_jspx_meth_html_hidden_1((JspTag)_jspx_th_html_form_0, _jspx_page_context))
            return;
          // The table has to be written before any of the script calls below. Each call runs as
          // the browser parses it and looks up filtertable by id.
          out.write("\n<table border=\"1\" id=\"filtertable\" >\n</table>\n");

			// Writes a fixed marker to standard output each time the form body is rendered.
			System.out.println(" *********************************************************************** ");
			System.out.println(" 11111111111111111111111111111111111111111111111111111111111111111111111 ");
			System.out.println(" *********************************************************************** ");
		
          out.write('\n');
          // The outer presence check passes only when quesDO is a request attribute.
          PresentTag _jspx_th_logic_present_0 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
          _jspx_th_logic_present_0.setPageContext(_jspx_page_context);
          _jspx_th_logic_present_0.setParent((Tag) _jspx_th_html_form_0);
          _jspx_th_logic_present_0.setName("quesDO");
          _jspx_th_logic_present_0.setScope("request");
          int _jspx_eval_logic_present_0 = _jspx_th_logic_present_0.doStartTag();
          if (_jspx_eval_logic_present_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
            do {
              out.write('\n');
              // This check is nested inside the quesDO check, so question rows and the Save button
              // appear only when both quesDO and ansHash are present.
              PresentTag _jspx_th_logic_present_1 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
              _jspx_th_logic_present_1.setPageContext(_jspx_page_context);
              _jspx_th_logic_present_1.setParent((Tag) _jspx_th_logic_present_0);
              _jspx_th_logic_present_1.setName("ansHash");
              _jspx_th_logic_present_1.setScope("request");
              int _jspx_eval_logic_present_1 = _jspx_th_logic_present_1.doStartTag();
              if (_jspx_eval_logic_present_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                do {
                  out.write('\n');

					TreeMap ansHash = (TreeMap) request.getAttribute("ansHash");
					System.out.println(" ansHash "+ansHash);
					
					String ansDisStr = (String) request.getAttribute("ansDisStr");
					System.out.println(" ansDisStr "+ansDisStr);
					
					// ansVal is the comma-separated option list given to every question, so all
					// questions get the same set of radio buttons.
					String ansVal = (String) request.getAttribute("ansVal");
					System.out.println(" ansVal "+ansVal);
					
					DataObject quesDO = (DataObject) request.getAttribute("quesDO");
					System.out.println(" quesDO "+quesDO);
					// Each SurveyQuestions row in quesDO yields one script call, in the order the
					// iterator returns the rows.
					Iterator it = quesDO.getRows("SurveyQuestions");
								
					while(it.hasNext())
					{
						Row row = (Row)it.next();

						String ques = (String) row.get("QUESTION");
						System.out.println(" ques "+ques);
						
					
          // For example, two questions with ansVal "Good,Bad" produce rows filterrow1 and
          // filterrow2, with radio groups radio1 and radio2, each offering Good and Bad, provided
          // no earlier call has raised count.
          out.write("\n\t<script>addFilterRow('");
          out.print(escapeJs(ques));
          out.write('\'');
          out.write(',');
          out.write('\'');
          out.print(escapeJs(ansVal));
          out.write("');</script>\n\t");

					}
					
          out.write("\n<table width=\"40%\" border=\"0\">\n<td colspan=\"2\">\n");
          // The Save button is rendered once, after all question rows, and stays inside the
          // ansHash block.
          if (_jspx_meth_html_submit_0((JspTag)_jspx_th_logic_present_1, _jspx_page_context))
            return;
          out.write("\n</td>\n</tr>\n</table>\n\n");
          int evalDoAfterBody = _jspx_th_logic_present_1.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // A handler goes back to its pool only on the normal path. When SKIP_PAGE is returned, the
      // service method returns at once.
      if (_jspx_th_logic_present_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_1);
      out.write('\n');
      int evalDoAfterBody = _jspx_th_logic_present_0.doAfterBody();
      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
        break;
    } while (true);
      }
      if (_jspx_th_logic_present_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_0);
      out.write('\n');
      out.write('\n');
      // This check is a sibling of the quesDO block, not nested inside it, so both blocks can
      // append rows to the same table in one response.
      PresentTag _jspx_th_logic_present_2 = (PresentTag) _jspx_tagPool_logic_present_scope_name.get(org.apache.struts.taglib.logic.PresentTag.class);
      _jspx_th_logic_present_2.setPageContext(_jspx_page_context);
      _jspx_th_logic_present_2.setParent((Tag) _jspx_th_html_form_0);
      _jspx_th_logic_present_2.setName("surDO");
      _jspx_th_logic_present_2.setScope("request");
      int _jspx_eval_logic_present_2 = _jspx_th_logic_present_2.doStartTag();
      if (_jspx_eval_logic_present_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write('\n');

					DataObject surDO = (DataObject) request.getAttribute("surDO");
					System.out.println(" surDO "+surDO);
					// Each SurveyDetails row links a question to the chosen answer through
					// SURQUESID and SURANSID.
					Iterator it = surDO.getRows("SurveyDetails");
								
					// The comments come from the first SurveyPerRequestExt row of surDO and are
					// shown once after all detail rows.
					String comments = (String) surDO.getFirstValue("SurveyPerRequestExt","COMMENTS");
					

					while(it.hasNext())
					{
						Row row = (Row)it.next();

						Long surQID = (Long) row.get("SURQUESID");
						
						Long surAID = (Long) row.get("SURANSID");
						

						// Builds a criteria row with only SURQUESID set, so getFirstRow returns
						// the SurveyQuestions row in surDO whose id matches. surDO has to carry
						// those question rows for the lookup to find them.
						Row r1 = new Row("SurveyQuestions");
						r1.set("SURQUESID", surQID);
						Row rowQ = surDO.getFirstRow("SurveyQuestions",r1);
						

						String surQ =  (String) rowQ.get("QUESTION");

						// QUESORDER is read as an Integer and later printed through its toString.
						Integer surQO =(Integer) rowQ.get("QUESORDER");
					
						// Finds the chosen answer the same way, by matching SURANSID against
						// SurveyAnswers rows within surDO.
						Row r2 = new Row("SurveyAnswers");
						r2.set("SURANSID", surAID);
						Row rowA = surDO.getFirstRow("SurveyAnswers",r2);

						String surA = (String)rowA.get("ANSVALUES");
						
						// RATING is a Double, so a value of 4 prints as 4.0.
						Double surR =(Double) rowA.get("RATING");
					
						
										
					
          // The arguments go out in the order order, question, answer, rating, which matches the
          // parameter order of addSurDetailsRow. The two numeric values are printed without
          // escapeJs.
          out.write("\n\t<script>addSurDetailsRow('");
          out.print(surQO);
          out.write('\'');
          out.write(',');
          out.write('\'');
          out.print(escapeJs(surQ));
          out.write('\'');
          out.write(',');
          out.write('\'');
          out.print(escapeJs(surA));
          out.write('\'');
          out.write(',');
          out.write('\'');
          out.print(surR);
          out.write("');</script>\n\t");

					}

					
          // If COMMENTS is null, String.valueOf inside escapeJs turns it into the text null, and
          // that text is shown in the field.
          out.write("\n<script>addSurDetailsCom('");
          out.print(escapeJs(comments));
          out.write("');</script>\n");
          int evalDoAfterBody = _jspx_th_logic_present_2.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_logic_present_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      _jspx_tagPool_logic_present_scope_name.reuse(_jspx_th_logic_present_2);
      out.write('\n');
      out.write('\n');
      out.write('\n');
      // This closes the form body loop, which repeats only if the form tag asks for
      // EVAL_BODY_AGAIN.
      int evalDoAfterBody = _jspx_th_html_form_0.doAfterBody();
      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
        break;
    } while (true);
      }
      if (_jspx_th_html_form_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
      // Returns the form handler to its pool only after its doEndTag has finished normally.
      _jspx_tagPool_html_form_action.reuse(_jspx_th_html_form_0);
      out.write("\n</body></html>\n");
    } catch (Throwable t) {
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every exit path, including the early returns, so the page context is always
      // released.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Renders a body-less hidden input bound to the form bean's userID property. It returns true
   * only when doEndTag asks to skip the page, and the caller then stops rendering.
   */
  private boolean _jspx_meth_html_hidden_0(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    HiddenTag _jspx_th_html_hidden_0 = (HiddenTag) _jspx_tagPool_html_hidden_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_0.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_0.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_hidden_0.setProperty("userID");
    int _jspx_eval_html_hidden_0 = _jspx_th_html_hidden_0.doStartTag();
    if (_jspx_th_html_hidden_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_html_hidden_property_nobody.reuse(_jspx_th_html_hidden_0);
    return false;
  }

  /**
   * Works the same way as the userID helper, but binds the hidden input to surveyID.
   */
  private boolean _jspx_meth_html_hidden_1(JspTag _jspx_th_html_form_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:hidden
    HiddenTag _jspx_th_html_hidden_1 = (HiddenTag) _jspx_tagPool_html_hidden_property_nobody.get(org.apache.struts.taglib.html.HiddenTag.class);
    _jspx_th_html_hidden_1.setPageContext(_jspx_page_context);
    _jspx_th_html_hidden_1.setParent((Tag) _jspx_th_html_form_0);
    _jspx_th_html_hidden_1.setProperty("surveyID");
    int _jspx_eval_html_hidden_1 = _jspx_th_html_hidden_1.doStartTag();
    if (_jspx_th_html_hidden_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_html_hidden_property_nobody.reuse(_jspx_th_html_hidden_1);
    return false;
  }

  /**
   * Renders the submit button with property save and label Save. Its parent is the ansHash
   * presence tag, so it is written inside that block.
   */
  private boolean _jspx_meth_html_submit_0(JspTag _jspx_th_logic_present_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  html:submit
    SubmitTag _jspx_th_html_submit_0 = (SubmitTag) _jspx_tagPool_html_submit_value_title_styleClass_style_property_nobody.get(org.apache.struts.taglib.html.SubmitTag.class);
    _jspx_th_html_submit_0.setPageContext(_jspx_page_context);
    _jspx_th_html_submit_0.setParent((Tag) _jspx_th_logic_present_1);
    _jspx_th_html_submit_0.setProperty("save");
    _jspx_th_html_submit_0.setStyleClass("formStylebuttonAct");
    _jspx_th_html_submit_0.setValue("Save");
    _jspx_th_html_submit_0.setStyle("width:60");
    _jspx_th_html_submit_0.setTitle("Save");
    int _jspx_eval_html_submit_0 = _jspx_th_html_submit_0.doStartTag();
    if (_jspx_th_html_submit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return true;
    _jspx_tagPool_html_submit_value_title_styleClass_style_property_nobody.reuse(_jspx_th_html_submit_0);
    return false;
  }

  // Escapes a value for use inside a single-quoted JavaScript string within a <script> block
  private static String escapeJs(Object value) {
    // String.valueOf turns null into the four characters null. For example, O'Brien <b> becomes
    // O\'Brien \x3cb\x3e: escaping the quote keeps the single-quoted literal closed in the right
    // place, and the \x3c escape keeps a </script> inside the value from ending the script block.
    String text = String.valueOf(value);
    // The initial capacity equals the input length, and the buffer grows whenever escapes add
    // characters.
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        // The backslash has to be doubled here, because otherwise it would combine with the
        // character after it when the browser reads the literal.
        case '\\': escaped.append("\\\\"); break;
        case '\'': escaped.append("\\'"); break;
        case '"': escaped.append("\\\""); break;
        case '<': escaped.append("\\x3c"); break;
        case '>': escaped.append("\\x3e"); break;
        // Raw line breaks would end the JavaScript string literal early, so they are written as
        // the escape sequences \n and \r.
        case '\n': escaped.append("\\n"); break;
        case '\r': escaped.append("\\r"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
