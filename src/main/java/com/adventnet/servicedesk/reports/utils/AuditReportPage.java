package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.io.File;
import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Vector;

import net.sf.jasperreports.engine.base.JRBaseReport;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignImage;
import net.sf.jasperreports.engine.design.JRDesignLine;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignSubreport;
import net.sf.jasperreports.engine.design.JRDesignSubreportParameter;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JRDesignVariable;
import net.sf.jasperreports.engine.design.JasperDesign;

/**
 * This class construct a simple report artifacts for audit log activity
 * <tr><td>PDF Layout </td></tr>
 * <tr><td>___________________________________________</td></tr>
 * <tr><td>|                        Title            </td></tr>
 * <tr><td>|                                         </td></tr>
 * <tr><td>|This report contains </td></tr>
 * <tr><td>|                      Headers            </td></tr>
 * <tr><td>|       ___________________________________</td></tr>
 * <tr><td>|       Data detail Elements               </td></tr>
 * <tr><td>|       ___________________________________</td></tr>
 * <tr><td>|       Data detail Elements               </td></tr>
 * <tr><td>|       ___________________________________</td></tr>
 * <tr><td>|       Data detail Elements               </td></tr>

 */
public class AuditReportPage
{
	/**
	 * Every other method adds to this one design, so an instance builds exactly one report.
	 */
	private JasperDesign		  jd = null;				//This is the Design Object of JasperServer to which all designs have to be applied
	private JRDesignStyle     	normalStyle = null;		//This is to store Normal Text style
	private JRDesignStyle	  	boldStyle = null;		//This is to store Bold Text style
	private JRDesignStyle     	italicStyle = null;		//This is to store Italic Text style
	private JRDesignStyle		titleBoldStyle = null;	//This is to store Title Bold Text style
	/**
	 * Set only by addGroupColumn; it is also the reset group of the group_cnt variable.
	 */
	private JRDesignGroup     	group = null;			//This is the grouping that is done on data detail elements
	
	private HashMap			col_details = null;
	private String			created_oni18n = "Created on";
	private String			total_record_i18n = "Total records";
	private int				max_width = 700;		//This is the maximum width of the report page
	private int				column_width = 695;		//This is the width of the column required -- which is same as detail element width due to the structure 
	private int				orgX = 470;	//This is the X position of the Organization Name
	private String			logo = "CompanyLogo.gif";
	private int				textfield_size = 100;
	private int				datefield_size = 100;
	private int				timefield_size = 100;
	private int				numberfield_size = 60;
	private String default_null_value = "NA";
	private String counti18n = "Count";
	private String sumi18n = "Sum";
	private String avgi18n = "Avg";
	private String mini18n = "Min";
	private String maxi18n = "Max";
	private String report_summary_i18n = "Report Summary";
	private String dformat = "MM-dd-yyyy HH:mm";

	/**
	 * This creates an empty design for the jasper report.
	 * <p> Page setup, the default text styles and the common parameters are added by addFields.
	 */
	public AuditReportPage() 
	{
		this.jd = new JasperDesign();
	}
	
	/**
	 * A null or blank format is ignored, so the "MM-dd-yyyy HH:mm" default stays.
	 */
	public void setDateFormat(String dformat)
		{
			if(dformat != null)
			{
				if(!dformat.trim().equals(""))
					this.dformat = dformat;
			}
		}
		
		/**
		 * A null message is ignored, but an empty one is kept as it is.
		 */
		public void setCreatedOni18nMessage(String msg)
		{
			if( msg != null )
				created_oni18n = msg;
		}
		public void setTotalRecordsi18nMessage(String msg)
		{
			if( msg != null )
				total_record_i18n = msg;
		}

	/**
	 * This returns the design object of the whole design done till now. This can be directly used to compile and generate the report.
	 * @return JasperDesign object of the design done till now
	 */
	public JasperDesign getDesign() throws Exception
	{
		// The design is returned as is, so later calls on this object still change what the caller
		// holds.
		return this.jd;
	}
		
	
	/**
	 * This sets the value to be shown when the data is null.
	 * The default value placed is "NA".
	 * @param default_null_value value to be replaced for null values.
	 */
	public void replaceNullValueAs(String default_null_value)
	{
		// The value is placed inside a quoted literal in the group header expression, so it should
		// not contain a double quote.
		this.default_null_value = default_null_value;
	}

	/**
	 * This sets the size allotted for a cell in the report.
	 * @param textfield_size size to be used for the default textfield
	 * @param datefield_size size to be used for the date field
     * @param timefield_size size to be used for the time field
     * @param numberfield_size size to be used for the number field
	 */
	public void setFieldSize(int textfield_size,int datefield_size,int timefield_size,int numberfield_size)
	{
		this.textfield_size = textfield_size;
		this.datefield_size = datefield_size;
		this.timefield_size = timefield_size;
		this.numberfield_size = numberfield_size;
	}
	
	/**
	 *This adds the columns of the given metadata as fields of the report, then sets up the page, styles and parameters.
	 */
	public void addFields(ResultSetMetaData rsm,String locale) throws Exception
	{
		int count = rsm.getColumnCount();
		
			// Holds the column names already added, so the loop can skip repeats. JasperDesign
			// rejects a second field with the same name, as happens when a join returns two
			// columns with one name.
			Vector v = new Vector(count); 
		//Fields are added to report design from ResultSet meta data, a repeated column name is added only once
		JRDesignField field = null;
		for(int i = 1; i <= count; i++)
		{
			// Only the first occurrence of a name counts, so its class is the one used for the
			// field.
			if( !v.contains(rsm.getColumnName(i)) )
			{
			field = new JRDesignField();
			// The field class comes from the JDBC column class, which lets group and detail
			// expressions use the value type directly.
			field.setValueClassName( rsm.getColumnClassName(i) );//Type of field is also added
			field.setName(rsm.getColumnName(i));    //Name of the field is added
			jd.addField(field);
			v.add(rsm.getColumnName(i));
			} 
		}
		
		//Simple Page setup is done
		pageSetup();
		//Simple Styles for report design is added
		addStyle(locale);
		//Simple Parameter for report design is added	
		addParameter();
	}

	/**
	 * This does the default setup of the jasperdesign document object. It can be called at any point of placing of elements.
	 * Default values are set for the page height, margins, page width and column width.
	 */
	private void pageSetup() throws Exception
	{
		   // Page width is 700, and 1 + 1 of side margins leaves 698, which still holds the 695
		   // column width. Widening column_width beyond 698 would make the design invalid.
		   jd.setName("NoXmlDesignReport");
			
			 
		   //Setting default report height and column spacing
		   jd.setPageHeight(842);
		   jd.setColumnSpacing(0);
	
		   //Setting default report margins
		   jd.setLeftMargin(1);
		   jd.setRightMargin(1);
		   jd.setTopMargin(2);
		   jd.setBottomMargin(2);
		   
		   // Every band element below is sized from max_width or column_width, so change these two
		   // fields together.
		   jd.setPageWidth(max_width);
		   jd.setColumnWidth(column_width);		
	}
			
	

	/**
	 * This does the default style setting for common settings. The default styles will always have the normal,bold,italic and title bold styles
	 * of PDF styles are added
	 */
	 private void addStyle(String locale) throws Exception
	  {
			 // The locale picks fonts. "ja" and "zh" use CJK fonts with their Unicode CMaps, and
			 // embedding is turned on. Any other value, null included, gets the core Helvetica
			 // font in Cp1252, which cannot show CJK text.
			 System.out.println("Locale = "+locale);
			 normalStyle = new JRDesignStyle();
			 boldStyle = new JRDesignStyle();
			 italicStyle = new JRDesignStyle();
			 titleBoldStyle = new JRDesignStyle();
			 
			 //JIS font is used for Japanese locale.
			 if("ja".equals(locale))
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
			 }
			//Simplified Chinese font is used for zh locale
			 else if("zh".equals(locale))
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
				}
				//PDF Core font is used for the locale other than ja and zh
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
				}

			/**
			 * This is default Normal font style of the report which will occur in large number of text fields.
			 */
			 normalStyle.setName("Arial_Normal");
			 // The normal style is the report default, so elements given no style fall back to it.
			 normalStyle.setDefault(true);
			 normalStyle.setFontName("Verdana, Arial, Helvetica, sans-serif");
			 normalStyle.setFontSize(10);
			 jd.addStyle(normalStyle);	 
			 
			/**
			 * This is the default Bold font style of the report which will occur in few text fields in a report.
			 */
			boldStyle.setName("Arial_Bold");
			boldStyle.setFontName("Verdana, Arial, Helvetica, sans-serif");
			boldStyle.setFontSize(11);
			boldStyle.setBold(true);
			jd.addStyle(boldStyle);
			
			/**
			 * This is the default italic text style of the report
			 */
			italicStyle.setName("Arial_Italic");
			italicStyle.setFontName("Verdana, Arial, Helvetica, sans-serif");
			italicStyle.setFontSize(10);
			italicStyle.setItalic(true);
			jd.addStyle(italicStyle);
			
			/**
			 * This is default title type of text style of a report information given at top has this style
			 */
			titleBoldStyle.setName("Arial_Bold_title");
			// The PDF font set above is what the PDF export uses. The font names given here count
			// only for other exporters.
			titleBoldStyle.setFontName("Arial, Helvetica, sans-serif");
			titleBoldStyle.setFontSize(14);
			titleBoldStyle.setBold(true);
			jd.addStyle(titleBoldStyle);
	  }

	/**
	 * This adds the default parameters of the report i.e. graph,fromdate,todate,title and param
	 * @exception Exception is thrown in the case of parameter cannot be set.
	 */
	  private void addParameter() throws Exception
	  {
		
		/**
		 *This is place holder for graph
		 */
		JRDesignParameter parameter = new JRDesignParameter();
		parameter.setName("graph");
		parameter.setValueClass(String.class);
		jd.addParameter(parameter);
		
		/**
		 *This is place holder for From Date of report generation
		 */
		parameter = new JRDesignParameter();
		parameter.setName("fromdate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);
		
		/**
		 *This is place holder for To Date of report generation
		 */
		parameter = new JRDesignParameter();
		parameter.setName("todate");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);

		/**
		 *This is place holder for title of report generation
		 */
		parameter = new JRDesignParameter();
		parameter.setName("title");
		parameter.setValueClass(String.class);
		jd.addParameter(parameter);

		/**
		 *This is place holder for param used in the subreport generation
		 */
		parameter = new JRDesignParameter();
		parameter.setName("param");
		parameter.setValueClass(Long.class);
		jd.addParameter(parameter);
	  }

	/**
	 * This adds the query of the report.
	 * @param qry. This is directly added to the design as it is.
	 */
public void addQuery(String qry) throws Exception
{
		JRDesignQuery query = new JRDesignQuery();
		query.setText(qry);
		
		jd.setQuery(query);
}
	
	
	/**
	 * This is the method used to add a grouping into the design. The groupbyfield should also
	 * be part of data detail. A group header showing the grouped value and a group_cnt variable
	 * counting the records of each group are also created. Date values are grouped by day.
	 */
	public void addGroupColumn(ColumnData cd,ResultSetMetaData rsm) throws Exception
	{
		System.out.println("TYPE NAME = "+cd.DATA_TYPE);
		
		group = new JRDesignGroup();
		// The group name is built from the display name, and addDetails reads group_cnt, so only
		// one group column is supported per design.
		group.setName("By"+cd.DISPLAY_NAME);
		// A value of -1 means a new group never forces a page break by itself.
		group.setMinHeightToStartNewPage(-1);
		
		//Expression is based on the display name 
		JRDesignExpression expression = new JRDesignExpression();
				
	    //Date values are grouped by year, month and day
		if("java.util.Date".equals(cd.DATA_TYPE))
		{
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{"+cd.DISPLAY_NAME+"})");			
		}
		
		else
		{
			//Other values are grouped as they are
			expression.setValueClassName(cd.DATA_TYPE);
			// For this to work, cd.DISPLAY_NAME must match a field name taken from the metadata in
			// addFields.
			expression.setText("$F{"+cd.DISPLAY_NAME+"}");
		}
		
		group.setExpression(expression);
		
		//The group header is created and added to the grouping
		JRDesignBand band = new JRDesignBand(); 
		band.setHeight(21);//Height of Group header is set
		
		//Textfield to show the data detail value of which is used for grouping
		JRDesignTextField textField = new JRDesignTextField();
		textField.setBlankWhenNull( true );
		textField.setX( 0 );
		textField.setY( 2 );
		textField.setWidth( column_width );
		textField.setHeight( 17 );
		textField.setMode((byte)1);
		textField.setBackcolor(new Color(231,241,255));
		textField.setForecolor(new Color(0,0,0));
		textField.setHorizontalAlignment((byte)1);
		textField.setStyle(boldStyle);		
				
		expression = new JRDesignExpression();
		expression.setValueClassName("java.lang.String");
		// The null branch yields a quoted string with a leading space, for example " NA". The
		// other branch yields the field value as a string, and the expression class is String.
		expression.setText("$F{"+cd.DISPLAY_NAME+"} == null ? \" "+default_null_value+"\" : String.valueOf($F{"+cd.DISPLAY_NAME+"})");
		textField.setExpression(expression);
		band.addElement( textField );
			
		JRDesignLine line = new JRDesignLine();
		line.setX( 0 );
		line.setY( 19 );
		line.setWidth( column_width );
		line.setHeight( 1 );
		line.setMode((byte)1);
		line.setForecolor(new Color(175,195,225));
		band.addElement( line );
		
		//The Header column is added to group
		group.setGroupHeader(band);
		jd.addGroup( group );
		
		expression = new JRDesignExpression();
		expression.setText("$F{"+cd.DISPLAY_NAME+"}");			
		expression.setValueClassName(cd.DATA_TYPE);
				
		//Count of records, reset for each group
		JRDesignVariable variable = new JRDesignVariable();
	   	// Counts the records within the current group and restarts at each new group value. In the
	   	// detail band it numbers the rows 1, 2, 3 and so on within each group.
	   	variable.setName("group_cnt");
	   	variable.setValueClassName("java.lang.Long");
	   	// Reset type 4 is a group reset, and calculation 1 is a count. Because of this the
	   	// expression value is only counted and never summed.
	   	variable.setResetType((byte)4);
	   	variable.setResetGroup(group); 
	   	variable.setCalculation((byte)1); 
	   	variable.setExpression(expression);
		
		jd.addVariable(variable);
	}	
	

	/**
	 * This adds a page header showing the name of the first column of the given metadata.
	 * @param rsm This is required to add field names as header details
	 * @param need_page_header . This takes boolean value, it is not used
	 * @exception Exception is thrown when some elements cannot be setup in pageheader
	 */
	public void addPageHeader(ResultSetMetaData rsm,boolean need_page_header) throws Exception
	{
		  JRDesignBand band = new JRDesignBand(); //Band for adding the page header
		  // The band is 2 high, and the text field and line have height 0. They rely on stretch
		  // with overflow and floating position to grow to fit the text.
		  band.setHeight(2);
		  JRDesignTextField textField = new JRDesignTextField(); //Text field for Text 
		
		  textField.setStretchWithOverflow(true);
		  textField.setPositionType((byte)1);
		  textField.setPrintWhenDetailOverflows(true);
		  textField.setTopPadding(new Integer(2));
		  textField.setBottomPadding(new Integer(2));
		  textField.setStretchType((byte)2);
		  textField.setBlankWhenNull(true);	  
		  textField.setX( 0 );		  
		  textField.setY( 1 );
		  textField.setWidth( column_width);
		  textField.setHeight( 0 );
		  textField.setStyle(boldStyle);
		  textField.setMode((byte)1);
		  textField.setBackcolor(new Color(255,255,255));
		  textField.setHorizontalAlignment((byte)1);
		  // This second backcolor replaces the white set a few lines above, so the header shows a
		  // light blue.
		  textField.setBackcolor(new Color(213,222,238));		  
		  textField.setForecolor(new Color(0,0,0));
		  JRDesignExpression expression = new JRDesignExpression();
		  expression.setValueClassName("java.lang.String");
		  // The header shows only the first column's name, as a quoted literal. A column name
		  // containing a double quote would break the expression.
		  expression.setText("\""+rsm.getColumnName(1)+"\"");
		  textField.setExpression(expression);
		  band.addElement( textField );
		
		  JRDesignLine line = new JRDesignLine();
		  line.setX( 0 );
		  line.setY( 1 );
		  line.setWidth( column_width );
		  line.setHeight( 0 );
		  line.setMode((byte)1);
		  line.setForecolor(new Color(139,137,139));
		  line.setPositionType((byte)1);
		  line.setPrintWhenDetailOverflows(true);
		  band.addElement( line );
		  jd.setPageHeader(band);
	}
	
	public void setLogo(String logo)
	{
		this.logo = logo;
	}
		
	/**
	 * This adds the default title for the report. where the image is included and with the other details like report title,date and count
	 * @param orgname This is the organization name, which will be given at the top right
	 * @param generation_info. This is the generation information shown before the creation date
	 * @param attach_graph This boolean value is not used.
	 * @exception Exception will be thrown in case of some elements cannot be decorated in title and the order of elements are also same.
	 */
	public void addOrganization(String orgname,String generation_info,boolean attach_graph) throws Exception
	{
		 JRDesignBand band = new JRDesignBand(); 
		 band.setHeight(120);
		 JRDesignExpression expression = new JRDesignExpression();
		 System.out.println("LOGO = "+logo);
		// The logo is optional. With a null or missing path the title simply has no image, and the
		// rest of the band is still laid out.
		if(logo != null) //Image is added only when the logo file exists
		{
		 if(new File(logo).exists())
		 {
			try
			{
				 JRDesignImage jimage = new JRDesignImage(new JRBaseReport()); //Image Object for adding images in Reports
				 jimage.setX(1);
				 jimage.setY(11);
				 jimage.setWidth(120);
				 jimage.setHeight(40);
		 
				 expression.setValueClass(String.class);
				 // Backslashes are escaped because the path is placed inside a Java string literal
				 // in the expression, and Windows paths contain them.
				 expression.setText("\""+ReportUtil.escapeBackslash(logo)+"\"");
				 jimage.setExpression(expression);
		 
				 band.addElement(jimage); //Element added	
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		}	
		
		 JRDesignTextField textField = new JRDesignTextField();
		 textField.setBlankWhenNull(true);
		 // The organization name starts at x 470 and is 200 wide, so it ends at 670 inside the 695
		 // column. Its alignment of 3 is right-aligned.
		 textField.setX(orgX);
		 textField.setY(11);	 
		 textField.setWidth(200);
		 textField.setHeight(40);
		 textField.setHorizontalAlignment((byte)3);
		 textField.setStyle(titleBoldStyle);
		 expression = new JRDesignExpression();
		 expression.setValueClass(String.class);
		 // Double quotes are escaped so the name stays one string literal in the expression. A
		 // null orgname throws here.
		 expression.setText("\""+orgname.replaceAll("\"","\\\\\"")+"\"");
		 textField.setExpression(expression);
		 band.addElement( textField );
		
		JRDesignLine line = new JRDesignLine();
		line.setX( 0 );
		line.setY( 56 );
		line.setWidth( column_width );
		line.setHeight( 1 );
		line.setMode((byte)1);
		line.setForecolor(new Color(115,157,213));		
		band.addElement( line );
		
		int centerx = column_width /2 ;	
		
		textField = new JRDesignTextField(); 
		textField.setBlankWhenNull(true);	 
		textField.setX(5);
		textField.setY( 58 );
		// 700 - 50 gives a width of 650 for the title and the generation line.
		textField.setWidth( max_width - 50);
		textField.setHeight( 20 );
		textField.setHorizontalAlignment((byte)1);
		textField.setMode((byte)1);
		textField.setForecolor(new Color(41,89,148));
		textField.setStyle(titleBoldStyle);
		
		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		expression.setText("$P{title}");
		textField.setExpression(expression);
		band.addElement(textField );
			
		textField = new JRDesignTextField();
		textField.setBlankWhenNull(true);
		textField.setX(5);
		textField.setY( 80 );
		textField.setWidth( max_width - 50);
		textField.setHeight( 15 );
		textField.setHorizontalAlignment((byte)1);
		textField.setStyle(normalStyle);
		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		String generation_text = generation_info == null ? null : generation_info.replaceAll("\"","\\\\\"");
		// The creation time is computed when the report fills, not when it is designed, and it is
		// formatted with dformat.
		expression.setText("\""+generation_text+"  \" + "+"\""+created_oni18n+" : \" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(), \""+dformat+"\")");
		textField.setExpression(expression);
		band.addElement( textField );
		
		//Total record count, evaluated at the end of the report
		textField = new JRDesignTextField();	  
		textField.setBlankWhenNull(true);	
		// Evaluation time 2 is the end of the report. Without it REPORT_COUNT would read 0 here,
		// because the title prints before any detail row.
		textField.setEvaluationTime((byte)2);
		textField.setX(5);	 
		textField.setY( 97 );
		textField.setWidth( column_width );
		textField.setHeight( 15 );
		textField.setHorizontalAlignment((byte)1);
    textField.setStyle(normalStyle);
		textField.setForecolor(new Color(0,0,0));
		
		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		expression.setText("\""+total_record_i18n+" : \" + $V{REPORT_COUNT}");			
		textField.setExpression(expression);
		band.addElement( textField );
		
		//Final line
		line = new JRDesignLine();
		line.setX( 0 );
		// At y 114 with height 1, the line ends at 115, within the 120-high title band.
		line.setY( 114 );
		line.setWidth( column_width );
		line.setHeight( 1 );
		line.setMode((byte)1);
		line.setForecolor(new Color(115,157,213));		
		band.addElement(line);
			
		jd.setTitle( band );
	}
	
	 /**
	 * This adds the detail band, showing the group count with the first and third columns of each record, and the given subreports
	 * @param rsm column information of the fields.
	 * @exception Exception will be thrown when some elements cannot be decorated as detail in detail band and the order of elements are also same.
	 */	 
	  public void addDetails(ResultSetMetaData rsm,HashMap  subreports) throws Exception
	   {
		//Detail band for column level
		   	JRDesignBand band = new JRDesignBand();	   	
		   	// The band is at least 4 high with subreports, taller when they need the room, and 2
		   	// without. The elements start at 0 height and
		   	// float, so the band grows with its content.
		   	if(subreports != null && subreports.size() > 0)
				band.setHeight(4);
			else
				band.setHeight(2);				
		   	
			byte alignment =(byte)1;
		   		   
			JRDesignExpression expression = new JRDesignExpression();
			
				// This needs at least three columns and the group_cnt variable. Call
				// addGroupColumn before compiling, or the expression will not resolve. Columns 1
				// and 3 must also be the names kept as fields in addFields.
				expression.setText("$V{group_cnt} + \".  \" + $F{"+rsm.getColumnName(1)+"} + \" on \" + $F{"+rsm.getColumnName(3)+"}"); 
			
			JRDesignTextField textField = new JRDesignTextField();//Textfield for mapping columns
			  
			textField.setBlankWhenNull(true);     
			textField.setStretchWithOverflow(true);
			textField.setPositionType((byte)1);
			textField.setStretchType((byte)2);
			textField.setPrintWhenDetailOverflows(true);
			textField.setTopPadding(new Integer(2));
			textField.setBottomPadding(new Integer(2));
			textField.setLeftPadding(new Integer(2));
			textField.setRightPadding(new Integer(2));
			//First column setup   
			textField.setX( 0 );
			textField.setY( 1 );
			textField.setWidth( column_width );
			textField.setHeight( 0 );
			textField.setHorizontalAlignment(alignment);
			textField.setStyle(normalStyle);            	
			textField.setMode((byte)1);
			textField.setBackcolor(new Color(250,251,252));
	        
			   expression.setValueClassName("java.lang.String");
			
			textField.setExpression(expression);
			band.addElement( textField );
			   	
			//Forming the line object here
			JRDesignLine line = new JRDesignLine();            	
			line.setX( 0 );		//For the record data elements
			line.setY( 1 );
			line.setWidth( column_width );
			line.setHeight( 0 );  
			line.setMode((byte)1);
			// A white line with floating position keeps a thin gap between the stretched detail
			// rows.
			line.setForecolor(new Color(255,255,255));
			line.setBackcolor(new Color(236,236,236));
			line.setPositionType((byte)1);
			line.setPrintWhenDetailOverflows(true);
			band.addElement( line );
			
		   	jd.setDetail( band );
		   	
			// The map must hold a Vector under "SUBREPORTS" and values under "PARAM_TYPE" and
			// "PARAM_NAME", or a NullPointerException is thrown here.
			if(subreports != null && subreports.size() > 0)
			{
				
				int startY = 2;
				Vector jaspers = (Vector)subreports.get("SUBREPORTS");
				for(int j=0; j < jaspers.size(); j++)
				{					
					JRDesignSubreport subrpt = new JRDesignSubreport(jd);
					
					subrpt.setX(0);
					// Each subreport starts one point lower than the one before it (2, 3, 4, and
					// so on). Since they float and stretch, they print one after another below the
					// detail text.
					subrpt.setY(startY);
					subrpt.setWidth(column_width);
					subrpt.setHeight(0);
					subrpt.setForecolor(new Color(225,5,2));
					subrpt.setPositionType((byte)1);
					subrpt.setMode((byte)1);	

					////////Parameter setting starts///////////////////////
					JRDesignSubreportParameter subp = new JRDesignSubreportParameter();
					// The name must be "param", the Long parameter that addParameter declares.
					// Each subreport's own design is expected to read that same name.
					subp.setName("param");					
					JRDesignExpression expression1 = new JRDesignExpression();
					expression1.setValueClassName(subreports.get("PARAM_TYPE").toString());
					// The value comes from the current record's PARAM_NAME field, so each detail
					// row passes its own key to the subreport.
					expression1.setText("$F{"+subreports.get("PARAM_NAME")+"}");
					subp.setExpression(expression1);					
					subrpt.addParameter(subp);					
					//////Parameter setting ends here///////////
					
					//////////////Sub Report REPORT_CONNECTION setting starts/////////////////////////		
					expression1 = new JRDesignExpression();
						expression1.setValueClass(Connection.class);
					// The subreports run their queries on the parent report's connection.
					expression1.setText("$P{REPORT_CONNECTION}"); 
					subrpt.setConnectionExpression(expression1);
					
					/////////////REPORT_CONNECTION setting ends here//////////////////
					expression1 = new JRDesignExpression();
					expression1.setValueClass(String.class);
					// Each Vector entry is a path to a compiled subreport file, escaped the same
					// way as the logo path.
					expression1.setText("\""+ReportUtil.escapeBackslash(jaspers.get(j).toString())+"\"");
					System.out.println("DEBUG Statement here = "+ReportUtil.escapeBackslash(jaspers.get(j).toString()));
				
					subrpt.setExpression(expression1);
					band.addElement(subrpt);
					startY +=1;
				}
				band.setHeight(Math.max(band.getHeight(), startY));

			}
   }
   
	
}
