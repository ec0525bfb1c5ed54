/*
 * Builds an in-memory JasperReports design for a summary report: a title band with logo,
 * organization name, report title and creation time, and a detail band with one header value,
 * label/value pairs placed two per row, and one compiled subreport per configured subreport id.
 * Callers first set text, icons, the parameter column and the subreport queries through setters.
 * They then call setSubReportIds, which sizes the page from the widest subreport, compiles each
 * subreport to a .jasper file in a per-user folder and builds the title band. addFields,
 * addMainQuery and addDetails then add fields, query and detail band, and getDesign returns the
 * design. max_width and column_width are shared layout state, written by getMaxWidth and
 * setSubReportIds and read by both bands.
 */
package com.adventnet.servicedesk.reports.utils;

import com.adventnet.servicedesk.utils.SDResourceBundle;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.base.JRBaseReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignStaticText;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignSubreport;
import net.sf.jasperreports.engine.design.JRDesignSubreportParameter;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;

/**
 * Call order matters: construct, call the text and icon setters and setParamColumn and
 * addSubReportQuery, then setSubReportIds, then addFields, addMainQuery and addDetails, then
 * getDesign. setSubReportIds builds the title band from whatever title, organization, logo and
 * date format are set at that moment, and addDetails reads the widths and compiled subreport paths
 * it produced.
 */
public class SummaryReport
{
    /**
     * The single design that every add method writes into and getDesign returns.
     */
    private JasperDesign jd = null;
    private JRDesignStyle normalStyle = null;
    private JRDesignStyle boldStyle = null;
    private JRDesignStyle italicStyle = null;
    private JRDesignStyle titleBoldStyle = null;
    private JRDesignStyle bigBoldStyle = null;
    /**
     * Text shown by detail expressions for null or blank strings and for null or zero dates;
     * replaceNullValueAs must run before addDetails to take effect.
     */
    private String default_null_value = "Not Assigned";
    private HashMap columnDetails = null;
    /**
     * Per-type column widths that getMaxWidth sums; text columns count double, numeric and other
     * types use numberfield_size.
     */
    private int textfield_size = 100;
    private int datefield_size = 100;
    private int timefield_size = 100;
    private int numberfield_size = 60;
    /**
     * Page width; set by getMaxWidth, then raised to the widest subreport in setSubReportIds and
     * passed on to each subreport's addDetails.
     */
    private int max_width = 0;
    /**
     * Printable width used by the title and detail elements; stays 0 unless setSubReportIds runs
     * with both subreport ids and a parameter column.
     */
    private int column_width = 0;
    /**
     * Image path put into the title band; setLogo(null) leaves the title without an image.
     */
    private String logo = "CompanyLogo.gif";
    private Locale locale = null;
    /**
     * Last folder level of the directory where subreport .jasper files are compiled.
     */
    private Long userId = new Long(-1);
    private String title = " ";
    private String orgname = "NA";
    private String generation_info = "NA";
    private String created_oni18n = "Created on";
    /**
     * Ids of the subreports to embed; each maps to a query in sub_report_query.
     */
    private Long[] subreportIds = null;
    /**
     * Column whose value is passed to each subreport as its filter parameter; set by
     * setParamColumn.
     */
    private Long  paramColumnId = null;
    private String summary_header_icon = null;

    /**
     * Compiled .jasper paths, one slot per subreport id; a slot is null when that id has no query,
     * and addDetails skips null slots.
     */
    private String[] subreport_jaspers = null;
    /**
     * Maps a subreport id (Long) to its SQL text; read by getSubReportJasper, so it must be set
     * before setSubReportIds.
     */
    private Hashtable sub_report_query = null;
    /**
     * Page widths returned by getMaxWidth, one per subreport, scanned for the largest.
     */
    private Vector subreports_maxwidth = new Vector();
    /**
     * SimpleDateFormat pattern used by the title's creation time and by date columns.
     */
    private String dformat  = "MM-dd-yyyy HH:mm";
    
    /**
     * Stores the arguments, creates the design with fixed height and margins, then registers
     * styles and parameters. locale must not be null, since addStyle reads its language;
     * columnDetails maps Long column ids to ColumnData and is read by every later method.
     */
    public SummaryReport(Locale locale, HashMap columnDetails, Long userId) throws Exception
    {
	this.columnDetails = columnDetails;
	this.userId = userId;	
	this.locale = locale;
	jd = new JasperDesign();
	
	jd.setName("SummaryReport");
	
	jd.setPageHeight(842);
	jd.setColumnSpacing(0);
	jd.setLeftMargin(0);
	jd.setRightMargin(0);
	jd.setTopMargin(50);
	jd.setBottomMargin(50);

	// Styles must exist before any element is built, because the title and detail builders attach
	// these style objects to their text fields.
	addStyle();
	addParameter();
    }

    public JasperDesign getDesign() throws Exception
    {
	return jd;
    }
    
    public void replaceNullValueAs(String default_null_value)
    {
	this.default_null_value = default_null_value;
    }
    

    /**
     * Only stores the values; they reach the report when setSubReportIds builds the title, so this
     * must be called before it.
     */
    public void addOrganization(String orgname, String generation_info)throws Exception
    {
	this.orgname = orgname;
	this.generation_info = generation_info;
    }
    
    
    /**
     * A null message keeps the default label.
     */
    public void setCreatedOni18nMessage(String msg)
    {
	if(msg != null)
	{
	    created_oni18n  = msg;
	}
    }
    
    /**
     * Null or blank patterns are ignored so the expressions always get a usable pattern.
     */
    public void setDateFormat(String dformat)
    {
    	if(dformat != null && !(dformat.trim().equals("")))
    	{
    		this.dformat  = dformat;
    	}
    }
    /**
     * Lays out the 125-point title band: logo at the top left, organization name right-aligned in
     * the right half, a line at y 55, the blue report title at y 57, the generation info and
     * creation time at y 80, and a second line at y 97. Widths come from column_width, so it runs
     * only after the widths are set.
     */
    private void addTitle() throws Exception
    {
		JRDesignBand band = new JRDesignBand();
	
		band.setHeight(125);
	
		JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
	
		jimage.setX(1);
		jimage.setY(11);
		jimage.setWidth(120);
		jimage.setHeight(40);
	
		JRDesignExpression expression = null;
	
		// The logo path becomes a quoted string constant in the expression; any exception here is
		// printed and the title is built without the image.
		if(logo != null)
		{
		    try
		    {
		    	expression = new JRDesignExpression();
		    	expression.setValueClass(String.class);
		    	expression.setText("\""+ReportUtil.escapeBackslash(logo)+"\"");
		    	jimage.setExpression(expression);
		    	band.addElement(jimage);
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    }
		}
	
		JRDesignTextField textField = new JRDesignTextField();
	
		textField.setStretchWithOverflow(true);
		textField.setBlankWhenNull(true);
	
		// Starts at the middle of the column and fills the right half; with column_width 740 this
		// is x 370, width 370.
		textField.setX(column_width/2);
		textField.setY(11);
		textField.setWidth(column_width/2 );
		textField.setHeight(40);
		textField.setHorizontalAlignment((byte) 3);
		textField.setMode((byte) 1);
		textField.setStyle(boldStyle);
	
		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		// javaLiteral escapes quotes and backslashes so the organization name stays one string
		// literal inside the generated expression.
		expression.setText("\""+javaLiteral(orgname) + "\" + \"  \"");
	
		textField.setExpression(expression);
		band.addElement(textField);
	
	    //create a line after title

		JRDesignLine line = new JRDesignLine();
		band.addElement(line);

		line.setX(0);
		line.setY(55);
		line.setWidth(column_width );
		line.setHeight(1);
		line.setMode((byte) 1);
		line.setPositionType((byte) 1);
		band.addElement(line);
	
	    //report title
	   
		textField = new JRDesignTextField();

		textField.setStretchWithOverflow(true);
		textField.setBlankWhenNull(true);

		textField.setX(0);
		textField.setY(57);
		textField.setWidth(column_width);
		textField.setHeight(20);
		textField.setHorizontalAlignment((byte) 1);
		textField.setMode((byte) 1);
		textField.setStyle(titleBoldStyle);
		textField.setForecolor(new Color(19, 86, 202));

		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		// Two leading spaces indent the title from the left edge.
		expression.setText("\"  \" + \""+javaLiteral(title)+"\"");

		textField.setExpression(expression);
		band.addElement(textField);
	
		textField = new JRDesignTextField();

		textField.setStretchWithOverflow(true);
		textField.setBlankWhenNull(true);

		textField.setX(0);
		textField.setY(80);
		textField.setWidth(column_width);
		textField.setHeight(15);
		textField.setHorizontalAlignment((byte) 1);
		textField.setMode((byte) 1);
		textField.setStyle(normalStyle);

		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		// The date is computed when the report fills, not when the design is built, using
		// TimeFormat with the configured pattern; for example it reads "NA  Created on : "
		// followed by the fill time.
		expression.setText("\"  \" + \""+javaLiteral(generation_info)+"  \" + "+"\""+javaLiteral(created_oni18n)+" : \" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(), "+"\""+javaLiteral(dformat)+"\")");

		textField.setExpression(expression);
		band.addElement(textField);

		line = new JRDesignLine();
		line.setX(0);
		line.setY(97);
		line.setWidth(column_width );
		line.setHeight(1);
		line.setMode((byte) 1);
		line.setPositionType((byte) 1);
		band.addElement(line);

		// Replaces any earlier title band on the design.
		jd.setTitle(band);
    }
    
    /**
     * Declares one report field per column id, in list order; a null or empty list adds none. The
     * field name is the column's DISPLAY_NAME, the same name addDetails places in $F{...}, so
     * every column used in the detail band must be declared here.
     */
    public void addFields(ArrayList columnIds) throws Exception
    {
    	
    	if(columnIds == null || columnIds.size() <= 0)
    	{
    		return;
    	}
    	
    	
    	JRDesignField field = null;
    	ColumnData c = null;
    	int size = columnIds.size();
    	for(int i = 0; i < size ; i++)
    	{
	    	field = new JRDesignField();
	    	
	    	// An id missing from columnDetails leaves c null, and the next line throws
	    	// NullPointerException.
	    	c = (ColumnData)columnDetails.get((Long)columnIds.get(i));
	    	
	    	// Date and memory columns are read as Long values; addDetails turns them into text
	    	// with new java.util.Date(long) and ReportUtil.convert.
	    	if("java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE))
	    	{
	    	    field.setValueClassName("java.lang.Long");
	    	}
	    	else if("javax.lang.Text".equals(c.DATA_TYPE))
	    	{
	    	    field.setValueClassName("java.lang.String");
	    	}
	    	else if("java.sql.Time".equals(c.DATA_TYPE))
	    	{
	    	    field.setValueClassName("java.lang.Long");
	    	}
	    	else if("java.lang.String".equals(c.DATA_TYPE))
	    	{
	    	    field.setValueClassName("java.lang.String");
	    	}
	    	else
	    	{
	    	    // Any other type name is used as the field class directly, so it must be a
	    	    // loadable class name.
	    	    field.setValueClassName(c.DATA_TYPE);
	    	}
	    	
	    	field.setName(c.DISPLAY_NAME);
	    	
	    	jd.addField(field);
    	}
    }
    
    /**
     * Creates the five styles, picking PDF font and encoding from the locale language: embedded
     * CJK fonts for "ja" and "zh", a non-embedded base font with Cp1252 for every other language.
     * Screen font name, size and bold or italic are then set the same way for all languages.
     */
    private void addStyle() throws Exception
    {
    	normalStyle = new JRDesignStyle();
    	boldStyle = new JRDesignStyle();
    	italicStyle = new JRDesignStyle();
    	titleBoldStyle = new JRDesignStyle();
    	bigBoldStyle = new JRDesignStyle();
    
    	if("ja".equals(locale.getLanguage()))
    	{
    	    normalStyle.setPdfFontName("HeiseiKakuGo-W5");
    	    normalStyle.setPdfEncoding("UniJIS-UCS2-H");
    	    normalStyle.setPdfEmbedded(true);
    	    
    	    boldStyle.setPdfFontName("HeiseiKakuGo-W5");
    	    boldStyle.setPdfEncoding("UniJIS-UCS2-H");
    	    boldStyle.setPdfEmbedded(true);
    	    
    	    italicStyle.setPdfFontName("HeiseiKakuGo-W5");
    	    italicStyle.setPdfEncoding("UniJIS-UCS2-H");
    	    italicStyle.setPdfEmbedded(true);
    	    
    	    titleBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
    	    titleBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
    	    titleBoldStyle.setPdfEmbedded(true);
    	    
    	    bigBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
    	    bigBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
    	    bigBoldStyle.setPdfEmbedded(true);
    	    
    	}
    	else if("zh".equals(locale.getLanguage()))
    	{
    	   
    	    normalStyle.setPdfFontName("STSong-Light");
    	    normalStyle.setPdfEncoding("UniGB-UCS2-H");
    	    normalStyle.setPdfEmbedded(true);
    	    
    	    boldStyle.setPdfFontName("STSong-Light");
    	    boldStyle.setPdfEncoding("UniGB-UCS2-H");
    	    boldStyle.setPdfEmbedded(true);
    	    
    	    italicStyle.setPdfFontName("STSong-Light");
    	    italicStyle.setPdfEncoding("UniGB-UCS2-H");
    	    italicStyle.setPdfEmbedded(true);
    	    
    	    titleBoldStyle.setPdfFontName("STSong-Light");
    	    titleBoldStyle.setPdfEncoding("UniGB-UCS2-H");
    	    titleBoldStyle.setPdfEmbedded(true);
    	    
    	    bigBoldStyle.setPdfFontName("STSong-Light");
    	    bigBoldStyle.setPdfEncoding("UniGB-UCS2-H");
    	    bigBoldStyle.setPdfEmbedded(true);
    	}
    	else 
    	{
    	    normalStyle.setPdfFontName("Helvetica-Oblique");
    	    normalStyle.setPdfEncoding("Cp1252");
    	    normalStyle.setPdfEmbedded(false);
    	    
    	    boldStyle.setPdfFontName("Helvetica-Oblique");
    	    boldStyle.setPdfEncoding("Cp1252");
    	    boldStyle.setPdfEmbedded(false);
    	    
    	    italicStyle.setPdfFontName("Helvetica-Oblique");
    	    italicStyle.setPdfEncoding("Cp1252");
    	    italicStyle.setPdfEmbedded(false);
    	    
    	    titleBoldStyle.setPdfFontName("Helvetica-Oblique");
    	    titleBoldStyle.setPdfEncoding("Cp1252");
    	    titleBoldStyle.setPdfEmbedded(false);
    	    
    	    bigBoldStyle.setPdfFontName("Helvetica-Oblique");
    	    bigBoldStyle.setPdfEncoding("Cp1252");
    	    bigBoldStyle.setPdfEmbedded(false);
    	}
    	
    	normalStyle.setName("Arial_Normal");
    	// The default style applies to any element that is given no style of its own.
    	normalStyle.setDefault(true);
    	normalStyle.setFontName("Verdana, Arial, Helvetica, sans-serif");
    	normalStyle.setFontSize(10);
    	
    	jd.addStyle(normalStyle);
    
    	boldStyle.setName("Arial_Bold");
    	boldStyle.setFontName("Verdana, Arial, Helvetica, sans-serif");
    	boldStyle.setFontSize(11);
    	boldStyle.setBold(true);
    		
    	jd.addStyle(boldStyle);
    
    	italicStyle.setName("Arial_Italic");
    	italicStyle.setFontName("Verdana, Arial, Helvetica, sans-serif");
    	italicStyle.setFontSize(10);
    	italicStyle.setItalic(true);
    
    	jd.addStyle(italicStyle);
    
    	titleBoldStyle.setName("Arial_Bold_title");
    	titleBoldStyle.setFontName("Arial, Helvetica, sans-serif");
    	titleBoldStyle.setFontSize(14);
    	titleBoldStyle.setBold(true);
    
    	jd.addStyle(titleBoldStyle);
    	
    	bigBoldStyle.setName("Arial_bigBold");
    	bigBoldStyle.setFontName("Arial, Helvetica, sans-serif");
    	bigBoldStyle.setFontSize(20);
    	bigBoldStyle.setBold(true);
    
    	jd.addStyle(bigBoldStyle);
    }
    
    /**
     * Declares the report parameters that the main query and expressions can reference as
     * $P{fromdate}, $P{todate}, $P{title} and $P{ProductsSubreport}; fill callers pass values
     * under these names.
     */
    private void addParameter() throws Exception
    {
    	JRDesignParameter parameter = new JRDesignParameter();
    	parameter.setName("fromdate");
    	parameter.setValueClass(Long.class);
    
    	jd.addParameter(parameter);
    
    	parameter = new JRDesignParameter();
    	parameter.setName("todate");
    	parameter.setValueClass(Long.class);
    
    	jd.addParameter(parameter);
    
    	parameter = new JRDesignParameter();
    	parameter.setName("title");
    	parameter.setValueClass(String.class);
    
    	jd.addParameter(parameter);
    	
    	//for subreport
    	parameter = new JRDesignParameter();
    	parameter.setName("ProductsSubreport");
    	parameter.setValueClass(JasperReport.class);
    
    	jd.addParameter(parameter);
    }
    
    /**
     * Sets the SQL the main report runs; its result columns fill the fields declared by addFields,
     * matched by name.
     */
    public void addMainQuery(String qry) throws Exception
    {
		JRDesignQuery query = new JRDesignQuery();
	
		query.setText(qry);
	
		jd.setQuery(query);
    }
    
    /**
     * A null title keeps the current one, a single space by default.
     */
    public void addTitle(String title)
    {
		if(title != null)
		{
	    	this.title = title;
		}
    }
    
    public void setLogo(String logo)
    {
		this.logo = logo;
    }
    
    /**
     * Stores the ids and, when both the ids and the parameter column are set, measures every
     * subreport, sets the page to the widest one, and compiles each subreport to a .jasper file.
     * The title band is built in every case, from the settings at this point.
     */
    public void setSubReportIds(Long[] subreportIds)throws Exception
    {
		this.subreportIds = subreportIds;
	
		if(subreportIds != null && paramColumnId != null)
		{
		    subreport_jaspers = new String[subreportIds.length];
		   
		    // The parameter column's name and type become the subreport parameter and its value
		    // class.
		    ColumnData c = (ColumnData)columnDetails.get(paramColumnId);
		    
		    int length = subreportIds.length;
		    ArrayList cids = null;
	
		    // Files go to <working dir>/../reports/<userId>; mkdir creates only the last level, so
		    // the parent reports folder must already exist.
		    String reportDir = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"+File.separator+userId;
	
		    if(!new File(reportDir).isDirectory())
		    {
				new File(reportDir).mkdir();
		    }
	
		    ArrayList  tmp_subreport_cids  = new ArrayList(length);
	
		    for(int i=0; i<length; i++)
		    {
				// Each subreport's column ids are fetched once and kept in tmp_subreport_cids, so
				// the compile loop below reuses them.
				cids =  ReportUtil.getInstance().getSubReportColumnIds(new Long[]{subreportIds[i]});
	
				tmp_subreport_cids.add(cids);
	
				// getMaxWidth also writes max_width, column_width and the design widths as a side
				// effect; those are overwritten just below.
				subreports_maxwidth.add(Integer.valueOf(getMaxWidth(cids)));
		    }
	
		    //get the max
		    length = subreports_maxwidth.size();
	
		    if(length > 0)
		    {
				// Keeps the largest width; for measured widths 740, 1240 and 900, max_width ends
				// as 1240.
				max_width = Integer.parseInt(subreports_maxwidth.get(0).toString());
	
				int tmp = 0;
	
				for(int i=1; i<length; i++)
				{
			    	tmp = Integer.parseInt(subreports_maxwidth.get(i).toString());
			
			    	if(tmp > max_width)
			    	{
			    	    max_width = tmp;
			    	}
				}
		    }
	
		    // Column width is set equal to the page width here, so the title and detail bands span
		    // the full page.
		    column_width = max_width;
	
		    jd.setColumnWidth(column_width);
		    jd.setPageWidth(max_width);
	
		   
		    for(int i=0; i<length; i++)
		    {
				cids =  (ArrayList)tmp_subreport_cids.get(i);
		    
				// A subreport with no query returns null and is later skipped by addDetails.
				subreport_jaspers[i] = getSubReportJasper(reportDir,subreportIds[i],c.COLUMN_NAME,c.DATA_TYPE, cids);
		    }	
		}
	
		addTitle(); 
    }

    /**
     * Adds up the per-type width of each column and returns a page width: the sum plus 40, raised
     * to 740 when that total is under 700. For example three strings, one date and one number give
     * 100*3 + 100 + 60 = 460, so 500 < 700 and the result is 740 with column width 700; six text
     * columns give 1200, so the result is 1240 with column width 1200.
     */
    private int getMaxWidth(ArrayList columnIds)throws Exception
    {
		int startX = 0;
		int width = 0;
	
		int size = columnIds.size();

		startX += width;
	
		// This starting width is replaced inside the loop before it is added, so an empty list
		// sums to 0 and yields 740.
		width = 35;
	
		ColumnData c = null;
	
		for(int i=0 ; i<size ; i++)
		{
		    c = (ColumnData)columnDetails.get((Long)columnIds.get(i));

		    if("java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE))
		    {
		    
		    	width = datefield_size;
		    }
		    else if("javax.lang.Text".equals(c.DATA_TYPE))
		    {
		    	// Text columns are given twice the string width.
		    	width = textfield_size;
		    	width *= 2;
		    }
		    else if("java.sql.Time".equals(c.DATA_TYPE))
		    {
		    	width = timefield_size;
		    }
		    else if("java.lang.String".equals(c.DATA_TYPE))
		    {
		    	width = textfield_size;
		    }
		    else
		    {
		    	width = numberfield_size;
		    }
	
		    startX += width;
		}

		max_width = startX + 40;

		if(max_width < 700)
		{
		    max_width = 740;
		    column_width = 700;
		}
		else
		{
		    column_width = startX;
		}
	
		// Writes the widths into the design on every call; setSubReportIds overwrites them with
		// the largest result.
		jd.setColumnWidth(column_width);
		jd.setPageWidth(max_width);
	
		return max_width;
    }

    /**
     * Maps subreport id to SQL; must be set before setSubReportIds, which reads it for each id.
     */
    public void addSubReportQuery(Hashtable sub_report_query)
    {
		this.sub_report_query = sub_report_query;
    }

    /**
     * The id arrives as a string and is parsed with new Long, so a non-numeric value throws
     * NumberFormatException; null clears the column, which also stops setSubReportIds from
     * compiling subreports.
     */
    public void setParamColumn(String paramColumnId)
    {
		if(paramColumnId != null)
		{
		    this.paramColumnId = new Long(paramColumnId);
		}
		else
		{
			this.paramColumnId = null;
		}
    }


    /**
     * Path of the icon drawn at the top left of each detail row; addDetails draws it only if the
     * path names an existing file.
     */
    public void setSummaryHeaderIcon(String summary_header_icon)
    {
		this.summary_header_icon = summary_header_icon;
    }
    
 
    /**
     * Builds a background band of 740 points holding one full-column static text element in bold
     * style with a light fill.
     */
    private void addBackground()throws Exception
    {
    	byte border = 1;
    	JRDesignBand band = new JRDesignBand();
    	
    	band.setSplitAllowed(true);
    	
    	band.setHeight(740);
    	
    	JRDesignStaticText staticText = new JRDesignStaticText();
    	
    	staticText.setX(0);
    	staticText.setLeftPadding(new Integer(2));
    	staticText.setRightPadding(new Integer(2));
    	staticText.setY(1);
    	staticText.setWidth(column_width);
    	staticText.setHeight(730);
    	
    	staticText.setMode((byte) 1);
    	staticText.setForecolor(new Color(0,0,204));
    	staticText.setBackcolor(new Color(204,255,255));
    	staticText.setStretchType((byte) 0);
    	staticText.setPositionType((byte) 2);
    	staticText.setHorizontalAlignment((byte) 2);
    	staticText.setStyle(boldStyle);
    	staticText.setText("************SURANDAI*********");
    	
    	band.addElement(staticText);
    	
    	jd.setBackground(band);
    }

    /**
     * Builds the detail band: the header column's value at the top, then the columns in cd as
     * label/value pairs two per row, then one subreport element for each compiled subreport, then
     * a closing blue line. Reads column_width and subreport_jaspers, so setSubReportIds must have
     * run first; a null cd adds no band.
     */
    public void addDetails(ArrayList cd, String headerColumnId)throws Exception
    {
		if(cd == null)
		{
	    	return;
		}
	
		
		JRDesignBand band = new JRDesignBand();
	
		int def_width = 41;
	
		byte border = 1;
	
		// The band height grows by one per subreport slot: 41 with no subreports, 12 + 3 + 32 = 47
		// with three.
		if(subreport_jaspers != null)
		{
		    def_width =  12 + subreport_jaspers.length + 32 ;
		}
	
		band.setHeight(def_width);
	
		JRDesignExpression expression = null;
	    
		
		// The icon is drawn only when the path points to an existing file; otherwise the row
		// starts with the header text alone.
		if(summary_header_icon != null && new File(summary_header_icon).isFile())
		{
		    try
		    {
		    	JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
	
		    	jimage.setX(10);
		    	jimage.setY(1);
		    	jimage.setWidth(30);
		    	jimage.setHeight(25);
	
		    	jimage.setBackcolor(new Color(255,255,255));

		    	border = 1;

		    	jimage.setMode((byte) 1);

		    	jimage.setPositionType((byte) 1);
		    	jimage.setPrintWhenDetailOverflows(true);
		    	jimage.setVerticalAlignment((byte) 2);
		    	jimage.setScaleImage((byte) 3);
		    
		    	expression = new JRDesignExpression();
		    	expression.setValueClass(String.class);
		    	expression.setText("\""+ReportUtil.escapeBackslash(summary_header_icon)+"\"");
		    	jimage.setExpression(expression);
		    	band.addElement(jimage);
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    }
		}

	
		int size = cd.size();
	
		JRDesignTextField textField = null;
	
		ColumnData c = null;
	
		int startX = 40;
		int startY = 1;
	
		// A blank, 10-point-wide cell at x 0 sits beside the header value.
		textField = new JRDesignTextField();
	
		textField.setStretchWithOverflow(true);
		textField.setBlankWhenNull(true);
	
		textField.setPositionType((byte) 1);
		textField.setMode((byte) 1);
	
		textField.setX(0);
		textField.setY(startY);
		textField.setWidth(10);
		textField.setHeight(25);
		textField.setHorizontalAlignment((byte) 1);
		textField.setStyle(bigBoldStyle);
		textField.setForecolor(new Color(0,0,0));
		textField.setBackcolor(new Color(255,255,255));
		textField.setMode((byte) 1);
	    
    	expression = new JRDesignExpression();
    	expression.setValueClassName("java.lang.String");
    	expression.setText("\"  \"");
    	textField.setExpression(expression);
	    
	    band.addElement(textField);
		
	    // headerColumnId must be a numeric string that is a key in columnDetails, or this lookup
	    // fails.
	    c = (ColumnData)columnDetails.get(new Long(headerColumnId));
	    
	    textField = new JRDesignTextField();
		
		textField.setStretchWithOverflow(true);
		textField.setBlankWhenNull(true);
		
		textField.setPrintWhenDetailOverflows(true);
	
		textField.setPositionType((byte) 1);
		textField.setMode((byte) 1);
		
		textField.setX(startX);
		textField.setY(startY);
		textField.setWidth(column_width-40);
		textField.setHeight(25);
		textField.setHorizontalAlignment((byte) 1);
		textField.setStyle(bigBoldStyle);
		textField.setForecolor(new Color(0,0,0));
		textField.setBackcolor(new Color(255,255,255));
		textField.setMode((byte) 1);
		
		expression = new JRDesignExpression();
		expression.setValueClassName("java.lang.String");
		// A null header value prints as a dash, otherwise the value indented by two spaces.
		expression.setText("$F{"+c.DISPLAY_NAME+"} == null ? \"  -\" : \"  \" + $F{"+c.DISPLAY_NAME+"}");
		textField.setExpression(expression);
		
		band.addElement(textField);
	
		startY = 35;
	
		startX = 5;
		startY = 36;
	
		// Splits the width into two halves, each holding a label cell and a value cell. With
		// column_width 740: midX 370 and fieldX 113, so the left label sits at x 5 width 112, left
		// value at x 118 width 252, right label at x 371 width 112, right value at x 484 width
		// 246.
		int midX = column_width/2;
	
		int fieldX = (midX/3) - 10;
	
		String type = null;
	
		String element = null;
	
	    	// two columns per row: label/value on the left half, label/value on the right half
	    	for(int i=0 ; i<size; i++)
		{
		    // Each loop pass takes two ids: this one for the left half and, through ++i below, the
		    // next for the right half, so the loop runs about size/2 times.
		    c = (ColumnData)columnDetails.get(new Long(cd.get(i).toString()));
	
		    type = c.DATA_TYPE;
	
		    textField = new JRDesignTextField();
	
		    			  
		    textField.setTopPadding(new Integer(4));
		    textField.setBottomPadding(new Integer(4));
	
		    
		    textField.setLeftBorder(new Byte(border)); //no i18n 
		    textField.setLeftBorderColor(new Color(172,213,238));
		    
		    System.out.println(" (i - 1) == size "+(i - 1) + " = "+size);
		    
		    // The first pair gets a top border and the pair starting at size - 2 gets a bottom
		    // border; with six columns, pairs start at 0, 2 and 4, so the pair starting at 4 gets
		    // the bottom border.
		    if( i == 0 )
		    {
		    	textField.setTopBorder(new Byte(border));//no i18n
			    textField.setTopBorderColor(new Color(172,213,238));
		    }
		    else if((i + 2) == size)
		    {
		    	textField.setBottomBorder(new Byte(border));//no i18n
			    textField.setBottomBorderColor(new Color(172,213,238));
		    }
	
		    textField.setStretchWithOverflow(true);
		    textField.setPositionType((byte) 1);
		    textField.setBlankWhenNull(true);
	
		    textField.setMode((byte) 1);
	
		    textField.setX(startX);
		    textField.setY(startY);
		    
		    textField.setWidth(fieldX-1);
		    // Cells start at zero height and rely on stretch-with-overflow and floating position
		    // to grow to their content when the report fills.
		    textField.setHeight(0);
		    textField.setHorizontalAlignment((byte) 1);
		    textField.setStyle(normalStyle);
		    textField.setForecolor(new Color(0,0,0));
		    textField.setBackcolor(new Color(242,251,255));
		    
		    expression = new JRDesignExpression();
		    expression.setValueClassName("java.lang.String");
		    expression.setText("\"  \" + \""+javaLiteral(c.DISPLAY_NAME)+"\"");
	
		    textField.setExpression(expression);
	
		    band.addElement(textField);
	
	
		    textField = new JRDesignTextField();
	
		    textField.setTopPadding(new Integer(4));
		    textField.setBottomPadding(new Integer(4));
	
		    textField.setStretchWithOverflow(true);
		    
		    if( i == 0 )
		    {
		    	textField.setTopBorder(new Byte(border));//no i18n
			    textField.setTopBorderColor(new Color(172,213,238));
		    }
		    else if((i + 2) == size)
		    {
		    	textField.setBottomBorder(new Byte(border));//no i18n
			    textField.setBottomBorderColor(new Color(172,213,238));
		    }
	
		    textField.setBlankWhenNull(true);
		    textField.setPositionType((byte) 1);
	
		    textField.setMode((byte) 1);
	
		    textField.setX(startX+fieldX);
		    textField.setY(startY);
		    textField.setWidth(midX - (startX+fieldX));
		    textField.setHeight(0);
		    textField.setHorizontalAlignment((byte) 1);
		    textField.setStyle(normalStyle);
		    textField.setForecolor(new Color(0,0,0));
		    textField.setBackcolor(new Color(242,251,255));
	
		    textField.setMode((byte) 1);
	
		    expression = new JRDesignExpression();
	
		    element = "$F{"+c.DISPLAY_NAME+"}";
	
		    // Chooses a null-safe expression by column type; for Memory, Text, Time and Date the
		    // type is switched to String because the expression returns formatted text, and the
		    // value class set below must match what the expression returns.
		    if("java.lang.Integer".equals(type))
		    {
		    	expression.setText(element+" == null ? new Integer(0) : "+element);
		    }        
		    else if("java.lang.Long".equals(type))
		    {
		    	expression.setText(element +" == null ? new Long(0) : "+element);
		    }
		    else if("javax.lang.Memory".equals(type))
		    {
		    	type = "java.lang.String";//MEM FIELD is converted
		    	// A null memory value prints "0 b"; others go through ReportUtil.convert on the
		    	// long value.
		    	expression.setText(element +" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert("+element+".longValue())");
		    }
		    else if("java.lang.String".equals(type))
		    {
		    	// Null or blank strings show the default null text; otherwise anything between
		    	// angle brackets is stripped by a lazy regex, so "<b>High</b>" becomes "  High".
		    	expression.setText(element+" == null || "+element+".trim().equals(\"\") ? \"  \" + \""+javaLiteral(default_null_value)+"\" : \"  \" + "+element+".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
		    }
		    else if("javax.lang.Text".equals(type))
		    {
		    	type = "java.lang.String";//TEXT FIELD is converted
		    	expression.setText(element+" == null || "+element+".trim().equals(\"\") ? \"  \" + \""+javaLiteral(default_null_value)+"\" : \"  \" + "+element+".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
		    }
		    else if("java.lang.Double".equals(type))
		    {
		    	expression.setText(element+" == null ? new Double(0.0) : "+element);
		    }
		    else if("java.sql.Time".equals(type))
		    {
		    	expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format("+element+")");
		    	type = "java.lang.String";//DURATION FIELD is converted
		    }
		    else if("java.util.Date".equals(type))
		    {
		    	// Null and zero both show the default text; other values are treated as epoch
		    	// milliseconds and formatted with dformat in the US locale.
		    	expression.setText(element +" != null ? ( "+element+".longValue() == 0 ? \""+javaLiteral(default_null_value)+"\" : new SimpleDateFormat(\""+javaLiteral(dformat)+"\", Locale.US).format(new java.util.Date("+element+".longValue())) ) : \""+javaLiteral(default_null_value)+"\"");
		    	type = "java.lang.String";//DATE FIELD is converted
		    }
		    else if("java.lang.Boolean".equals(type))
		    {
		    	// Only an actual false prints false; null and true both print true.
		    	expression.setText("Boolean.FALSE.equals("+element+") ? new Boolean(false):new Boolean(true)");
		    }
		    
		    expression.setValueClassName(type);
	
		    textField.setExpression(expression);
	
		    band.addElement(textField);
	
		    // Pre-increments i to claim the right-half column; when size is odd the last row has
		    // only a left half.
		    if(++i < size)
		    {
			    c = (ColumnData)columnDetails.get(new Long(cd.get(i).toString()));
			    type = c.DATA_TYPE;
			    
			    textField = new JRDesignTextField();

			    textField.setTopPadding(new Integer(4));
			    textField.setBottomPadding(new Integer(4));

			    // Here i has already moved to the right column, so i-1 == 0 marks the first pair
			    // and i+1 == size marks the last column.
			    if( i-1 == 0 )
			    {
			    	textField.setTopBorder(new Byte(border));//no i18n
				    textField.setTopBorderColor(new Color(172,213,238));
			    }
			    else if((i+1) == size)
			    {
			    	textField.setBottomBorder(new Byte(border));//no i18n
				    textField.setBottomBorderColor(new Color(172,213,238));
			    }

			    textField.setStretchWithOverflow(true);
			    
			    textField.setBlankWhenNull(true);
			    
			    textField.setPositionType((byte) 1);

			    textField.setMode((byte) 1);
			    
			    textField.setX(midX+1);
			    textField.setY(startY);
			    textField.setWidth(fieldX-1);
			    textField.setHeight(0);
			    
			    textField.setHorizontalAlignment((byte) 1);
			 
			    textField.setStyle(normalStyle);
			    textField.setForecolor(new Color(0,0,0));
    			textField.setBackcolor(new Color(242,251,255));
    	
    			textField.setMode((byte) 1);
			    
			    expression = new JRDesignExpression();
			    
			    expression.setValueClassName("java.lang.String");
	    
			    expression.setText("\"  \" + \""+javaLiteral(c.DISPLAY_NAME)+"\"");
		    
			    textField.setExpression(expression);
		    
			    band.addElement(textField);
			    
			    textField = new JRDesignTextField();

			    textField.setTopPadding(new Integer(4));
			    textField.setBottomPadding(new Integer(4));
			    
			    // The right border closes the grid on the right edge, matching the left border set
			    // on the left label.
			    textField.setRightBorder(new Byte(border)); //no i18n 
			    textField.setRightBorderColor(new Color(172,213,238));
			
			    
			    if( i-1 == 0 )
			    {
			    	textField.setTopBorder(new Byte(border));//no i18n
				    textField.setTopBorderColor(new Color(172,213,238));
			    }
			    else if((i+1) == size)
			    {
			    	textField.setBottomBorder(new Byte(border));//no i18n
				    textField.setBottomBorderColor(new Color(172,213,238));
			    }

			    textField.setStretchWithOverflow(true);
			    
			    textField.setBlankWhenNull(true);
			    
			    textField.setPositionType((byte) 1);

			    textField.setMode((byte) 1);
			    
			    textField.setX(midX+fieldX+1);
			    textField.setY(startY);
			    textField.setWidth(midX - fieldX-11);
			    textField.setHeight(0);
			    textField.setHorizontalAlignment((byte) 1);
			    
			   
			    textField.setStyle(normalStyle);
			    textField.setForecolor(new Color(0,0,0));
    			textField.setBackcolor(new Color(242,251,255));
    	
    			textField.setMode((byte) 1);
			    
			    expression = new JRDesignExpression();
			    
			    expression = new JRDesignExpression();

			    // Same type rules as the left value cell, applied to the right-half column.
			    element = "$F{"+c.DISPLAY_NAME+"}";

			    if("java.lang.Integer".equals(type))
			    {
			    	expression.setText(element+" == null ? new Integer(0) : "+element);
			    }        
			    else if("java.lang.Long".equals(type))
			    {
			    	expression.setText(element +" == null ? new Long(0) : "+element);
			    }
			    else if("javax.lang.Memory".equals(type))
			    {
			    	type = "java.lang.String";//MEM FIELD is converted
			    	expression.setText(element +" == null ? new Long(0) + \" b\": com.adventnet.servicedesk.reports.utils.ReportUtil.convert("+element+".longValue())");
			    }
			    else if("java.lang.String".equals(type))
			    {
			    	expression.setText(element+" == null || "+element+".trim().equals(\"\") ? \"  \" + \""+javaLiteral(default_null_value)+"\" : \"  \" + "+element+".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
			    }
			    else if("javax.lang.Text".equals(type))
			    {
			    	type = "java.lang.String";//TEXT FIELD is converted
			    	expression.setText(element+" == null || "+element+".trim().equals(\"\") ? \"  \" + \""+javaLiteral(default_null_value)+"\" : \"  \" + "+element+".replaceAll(\"\\\\<.*?\\\\>\",\"\")");
			    }
			    else if("java.lang.Double".equals(type))
			    {
			    	expression.setText(element+" == null ? new Double(0.0) : "+element);
			    }
			    else if("java.sql.Time".equals(type))
			    {
			    	expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.format("+element+")");
			    	type = "java.lang.String";//DURATION FIELD is converted
			    }
			    else if("java.util.Date".equals(type))
			    {
			    	expression.setText(element +" != null ? ( "+element+".longValue() == 0 ? \""+javaLiteral(default_null_value)+"\" : new SimpleDateFormat(\""+javaLiteral(dformat)+"\", Locale.US).format(new java.util.Date("+element+".longValue())) ) : \""+javaLiteral(default_null_value)+"\"");
			    	type = "java.lang.String";//DATE FIELD is converted
			    }
			    else if("java.lang.Boolean".equals(type))
			    {
			    	expression.setText("Boolean.FALSE.equals("+element+") ? new Boolean(false):new Boolean(true)");
			    }
			    
			    expression.setValueClassName(type);

			    textField.setExpression(expression);

			    band.addElement(textField);
		    } 
		}

	
	   	// Places one subreport element per compiled file, each passing the current row's
	   	// parameter-column value and the main report's connection.
	   	if(subreport_jaspers != null)
		{
	    	c = (ColumnData)columnDetails.get(paramColumnId);
	
	    	startY = 37;
    	
	    	JRDesignSubreport subrpt = null;
	    	JRDesignSubreportParameter subp = null;
	    	
	    	int length = subreport_jaspers.length;
	    	
	    	// Builds the same per-user directory path as setSubReportIds and creates it if it is
	    	// missing.
	    	String reportDir = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"+File.separator+userId;
	
	    	if(!new File(reportDir).isDirectory())
	    	{
	    	    new File(reportDir).mkdir();
	    	}
	    	
	    	for(int j=0; j<length; j++)
	    	{
	    	    if(subreport_jaspers[j] != null)
	    	    {
	    			subrpt = new JRDesignSubreport(jd);
		
	    			subrpt.setX(0);
	    			subrpt.setY(startY);
		
	    			subrpt.setWidth(column_width);
	    			subrpt.setHeight(0);
	    			subrpt.setForecolor(new Color(225,5,2));
	    			subrpt.setPositionType((byte) 1);
		
	    			subrpt.setMode((byte) 1);
		
	    			subp = new JRDesignSubreportParameter();
		
	    			// The parameter name is the column's COLUMN_NAME, matching the $P{...} that
	    			// getSubReportJasper added to the subreport query, and its value is this row's
	    			// field for that column.
	    			subp.setName(c.COLUMN_NAME);
	    			
	    			expression = new JRDesignExpression();
		
	    			expression.setValueClassName(c.DATA_TYPE);
	    			expression.setText("$F{"+c.DISPLAY_NAME+"}");
		    
	    			subp.setExpression(expression);
		    
	    			subrpt.addParameter(subp);
	    			
	    			expression = new JRDesignExpression();
		    		expression.setValueClass(Connection.class);
		    		expression.setText("$P{REPORT_CONNECTION}");
					// Subreports run on the main report's connection through
					// $P{REPORT_CONNECTION}.
					subrpt.setConnectionExpression(expression);
		
	    			expression = new JRDesignExpression();
	    			expression.setValueClass(String.class);
	    			// The subreport is loaded at fill time from the compiled .jasper path.
	    			expression.setText("\""+ReportUtil.escapeBackslash(subreport_jaspers[j])+"\"");
	    			subrpt.setExpression(expression);
		
	    			band.addElement(subrpt);
		
	    			// Each subreport starts one point lower so that floating positioning stacks
	    			// them in order.
	    			startY++;
	    	    }
	    	}
		}
	   	
	   	JRDesignLine line = new JRDesignLine();

	   	line.setX(0);
	   	// The closing line sits two points below the last element: y 38 with no subreports, or two
	   	// below the last subreport's y.
	   	line.setY(startY+2);
	   	line.setWidth(column_width);
	   	line.setHeight(0);
	   	line.setMode((byte) 1);
	   	line.setPositionType((byte) 1);
	   	line.setForecolor(new Color(0, 0 ,255));
	   	band.addElement(line);

	   	jd.setDetail(band);
	
    
    }

    /**
     * Compiles one subreport to <reportDir>/<id>.jasper and returns that path, or returns null
     * when sub_report_query has no query for the id. The query is narrowed to rows whose mapped
     * column equals the subreport parameter, the title is translated, and the columns are laid out
     * at the main report's max_width.
     */
    private String getSubReportJasper(String reportDir, Long subreportId, String paramName, String paramType,  ArrayList cids) throws Exception
    {
		String jasper = reportDir+File.separator+subreportId+".jasper";
	
		String query = (String)sub_report_query.get(subreportId);
	
		if(query == null)
		{
		    return null;
		}
	
		HashMap hash = ReportUtil.getInstance().getSubReportMappingDetails(subreportId);
	
		// MAP2 holds the column id of the subreport's linking column; its table alias and column
		// name come from getColumnTableDetails.
		String map2 = hash.get("MAP2").toString();
	
		HashMap ctd = ReportUtil.getInstance().getColumnTableDetails(new String[]{map2},locale);
	
		TableColumn tc = (TableColumn)ctd.get(new Long(map2));
	
		// indexOf is case-sensitive, so only an uppercase WHERE after the start counts. For
		// "SELECT * FROM t1 a WHERE a.x=1" the result ends with " and a.col = $P{NAME}"; a query
		// without one gets " WHERE a.col = $P{NAME}".
		if(query.indexOf("WHERE")>0)
		{
			query = query+" and "+tc.tableAlias+"."+tc.columnName+" = "+"$P{"+paramName+"}";
		}
		else
		{
		    query = query+" WHERE "+tc.tableAlias+"."+tc.columnName+" = "+"$P{"+paramName+"}";
		}
		SummarySubReport ssr = new SummarySubReport( locale.getLanguage(), columnDetails);
		ssr.addQuery(query);	
		
		ssr.addParameter(paramName, paramType);
		SDResourceBundle bnd = new SDResourceBundle( locale );
		String title = hash.get("REPORT_TITLE").toString();
		try
		{
			// REPORT_TITLE is used as a bundle key; if the lookup throws, the raw key stays as the
			// header text.
			title = bnd.getString( title );
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
		ssr.setHeaderText( title );
		ssr.setSummaryHeaderIcon(hash.get("ICON_FILE").toString());
		
		// max_width is passed in, so every subreport uses the width of the widest one.
		ssr.addDetails(cids,max_width);
	
		JasperDesign subjd = ssr.getDesign();
	
		// Writing the file overwrites any earlier .jasper for the same id; any compile error
		// leaves this method as an exception.
		JasperCompileManager.compileReportToFile(subjd,jasper);
	
		return jasper;
    }

    /**
     * Escapes a value so that, placed between double quotes, it stays one Java string literal in a
     * report expression. A null becomes the text "null". Backslash, quote, newline, carriage
     * return and tab get their usual escapes, and any other control character becomes a
     * three-digit octal escape, so char 1 becomes \001; He said "hi" becomes He said \"hi\".
     */
    private static String javaLiteral(String value)
    {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for(int i = 0; i < text.length(); i++)
		{
		    char ch = text.charAt(i);
		    switch(ch)
		    {
		    	case '\\': sb.append("\\\\"); break;
		    	case '"': sb.append("\\\""); break;
		    	case '\n': sb.append("\\n"); break;
		    	case '\r': sb.append("\\r"); break;
		    	case '\t': sb.append("\\t"); break;
		    	default:
		    	    if(ch < 0x20)
		    	    {
		    	    	sb.append(String.format("\\%03o", Integer.valueOf((int) ch)));
		    	    }
		    	    else
		    	    {
		    	    	sb.append(ch);
		    	    }
		    }
		}
		return sb.toString();
    }
}
