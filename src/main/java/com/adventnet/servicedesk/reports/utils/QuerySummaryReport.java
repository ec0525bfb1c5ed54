/*
 * Builds a JasperReports design for a summary report in which each row of a main query prints one
 * header value followed by a stack of subreports, one per configured subreport id. The constructor
 * creates the design with locale-dependent styles and the report parameters, and the setters only
 * store configuration. setSubReportIds then sizes the page from each subreport's column list,
 * compiles every subreport to a .jasper file under a per-user reports directory, and builds the
 * title band from the stored values. addFields and addMainQuery define the main dataset, and
 * addDetails places the header field and the subreport elements, which point at those compiled
 * files and receive the row's parameter column value, the date range and the shared connection.
 * The order is therefore: configuration setters first, then setSubReportIds, then addDetails,
 * after which getDesign hands the design to the caller.
 */
package com.adventnet.servicedesk.reports.utils;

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
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignSubreport;
import net.sf.jasperreports.engine.design.JRDesignSubreportParameter;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;

public class QuerySummaryReport {
	
	/**
	 * The single design that every method below adds to; it is created once in the constructor and
	 * never replaced.
	 */
	private JasperDesign jd = null;
	
	private JRDesignStyle normalStyle = null;
	private JRDesignStyle boldStyle = null;
	private JRDesignStyle italicStyle = null;
	private JRDesignStyle titleBoldStyle = null;
	private JRDesignStyle bigBoldStyle = null;
	
	private String default_null_value = "Not Assigned";
	
	private HashMap columnDetails = null;
	
	/**
	 * Per-type widths summed by getMaxWidth; columns of type javax.lang.Text take twice
	 * textfield_size.
	 */
	private int textfield_size = 100;//Column Width
	private int datefield_size = 100;//Column Width
	private int timefield_size = 100;//Column Width
	private int numberfield_size = 60;//Column Width
	
	/**
	 * Page width, first written by each getMaxWidth call and then overwritten in setSubReportIds
	 * with the widest subreport's value.
	 */
	private int max_width = 0;//Row width 
	/**
	 * Width that every title element, the header field and each subreport element stretch across;
	 * it stays 0 until setSubReportIds runs with a non-null id array.
	 */
	private int column_width = 0;
	
	/**
	 * Path placed as a quoted literal in the title image expression; setting it to null leaves the
	 * image out of the title band.
	 */
	private String logo = "CompanyLogo.gif";
	
	private Locale locale = null;
	private Long userId = Long.valueOf(-1);
	private String title = " ";
	private String orgname = "NA";
	private String generation_info = "NA";
	private String created_oni18n = "Created on";
	/**
	 * Parallel to subreport_jaspers: index i of both refers to the same subreport.
	 */
	private String[] subreportIds = null;
	private String param_colid = null;
	private String summary_header_icon = null;
	
	private String[] subreport_jaspers = null;//contains the paths of compiled subreports.
	private Hashtable sub_report_query = null;//contains the queries of all subreports.
	/**
	 * Holds one Integer per id handled by setSubReportIds; it is never cleared, so a second call
	 * keeps the earlier widths in the maximum.
	 */
	private Vector subreports_maxwidth = new Vector();//contains the max width of a group of column present in each subreport
	/**
	 * Maps a subreport id to the Vector of column ids shown in that subreport; every id passed to
	 * setSubReportIds needs an entry.
	 */
	private HashMap sub_report_coldetails = null;
	/**
	 * List of SubQueryReport objects that getSubQueryReport searches by SUBQUERYID.
	 */
	private ArrayList subReportDetails = null;
	
	/**
	 * Pattern handed to TimeFormat when the report fills, so the stamp shows the fill time, not
	 * the design time.
	 */
	private String dformat = "MM-dd-yyyy HH:mm";
	
    /*
    * columnDetails is a HashMap having 
    * Key = Column id
    * Value = ColumnData Object having all the parameter of the corresponding columns
    */	
	
	public QuerySummaryReport(Locale locale,HashMap columnDetails,Long userId)throws Exception{
		this.columnDetails = columnDetails;
		this.userId = userId;
		this.locale = locale;
		// The locale must be non-null because addStyle reads its language. Page width and column
		// width are only set later, by setSubReportIds.
		jd = new JasperDesign();
		jd.setName("QuerySummaryReport");
		jd.setPageHeight(842);//NO I18N
		jd.setColumnSpacing(0);
		jd.setLeftMargin(0);
		jd.setRightMargin(0);
		jd.setTopMargin(50);
		jd.setBottomMargin(50);
		// Styles and parameters are registered before any element or subreport refers to them.
		addStyle();
		addParameter();
	}
	
	/**
	 * Returns the live design, so changes made by later calls on this object still show up in it.
	 */
	public JasperDesign getDesign()throws Exception{
		return jd;
	}
	public void replaceNullValueAs(String default_null_value){
		this.default_null_value = default_null_value;
	}
	
	/**
	 * Only stored here; the values reach the report when setSubReportIds calls addTitle(), so this
	 * must be called before that.
	 */
	public void addOrganization(String orgname,String generation_info)throws Exception{
		this.orgname = orgname;
		this.generation_info = generation_info;
	}
	
	public void setSubReportColDetails(HashMap sub_report_coldetails){
		this.sub_report_coldetails = sub_report_coldetails;
	}
	
	public void setSubReportDetails(ArrayList subReportDetails){
		this.subReportDetails = subReportDetails;
	}
	
	/**
	 * A null message keeps the previous text. Like the other title values, it must be set before
	 * setSubReportIds.
	 */
	public void setCreatedOni18nMessage(String msg){
		if(msg!=null){
			created_oni18n = msg;
		}
	}
	
	/**
	 * Builds the 125-unit title band: a logo, the organization name in the right half, a rule, the
	 * title, a line with the generation info and creation time, and a second rule. All widths come
	 * from column_width, so it must run after the page has been sized.
	 */
	private void addTitle()throws Exception {
		JRDesignBand band = new JRDesignBand();//band is different for each section
		band.setHeight(125);
		JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
		jimage.setX(1);
		jimage.setY(11);
		jimage.setWidth(120);
		jimage.setHeight(40);
		JRDesignExpression expression = null;
		if(logo!=null){
			try {
				expression = new JRDesignExpression();
				expression.setValueClass(String.class);
				// escapeLiteral keeps quotes, backslashes and dollar signs in the path from
				// breaking the generated Java literal.
				expression.setText("\""+escapeLiteral(logo)+"\"");//NO I18N
				jimage.setExpression(expression);
				band.addElement(jimage);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		JRDesignTextField textField = new JRDesignTextField();
		textField.setStretchWithOverflow(true);//NO I18N
		textField.setBlankWhenNull(true);//NO I18N
		// Right half of the column; with column_width 700 the field starts at x 350 and is 350
		// wide.
		textField.setX(column_width/2);
		textField.setY(11);
		textField.setWidth(column_width/2);
		textField.setHeight(40);
		textField.setHorizontalAlignment((byte)3);
		textField.setMode((byte)1);
		textField.setStyle(boldStyle);
		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		expression.setText("\""+escapeLiteral(orgname)+"\" + \"  \"");//NO I18N
		textField.setExpression(expression);
		band.addElement(textField);
		JRDesignLine line = new JRDesignLine();
		band.addElement(line);
		line.setX(0);
		line.setY(55);
		line.setWidth(column_width);
		line.setHeight(1);
		line.setMode((byte)1);
		line.setPositionType((byte)1);
		band.addElement(line);
		
		textField = new JRDesignTextField();
		textField.setStretchWithOverflow(true);//NO I18N
		textField.setBlankWhenNull(true);//NO I18N
		textField.setX(0);
		textField.setY(57);
		textField.setWidth(column_width);
		textField.setHeight(20);
		textField.setHorizontalAlignment((byte)1);
		textField.setMode((byte)1);
		textField.setStyle(titleBoldStyle);
		textField.setForecolor(new java.awt.Color(19,86,202));
		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		// The result is two spaces followed by the title as a literal; the title parameter
		// declared in addParameter is not used here.
		expression.setText("\""+"  "+"\" + \""+escapeLiteral(title)+"\"");//NO I18N
		textField.setExpression(expression);
		band.addElement(textField);
		
		textField = new JRDesignTextField();
		textField.setStretchWithOverflow(true);//NO I18N
		textField.setBlankWhenNull(true);//NO I18N
		textField.setX(0);
		textField.setY(80);
		textField.setWidth(column_width);
		textField.setHeight(15);
		textField.setHorizontalAlignment((byte)1);
		textField.setMode((byte)1);
		textField.setStyle(normalStyle);
		expression = new JRDesignExpression();
		expression.setValueClass(String.class);
		
		// The date call sits inside the expression, so TimeFormat must be on the classpath when
		// the report is compiled and filled.
		expression.setText("\"  \" + \""+escapeLiteral(generation_info)+"  \" + "+"\""+escapeLiteral(created_oni18n)+" : \" + com.adventnet.servicedesk.reports.utils.TimeFormat.getStandardDateFormat(new java.util.Date().getTime(), \""+escapeLiteral(dformat)+"\")");
		
		textField.setExpression(expression);
		band.addElement(textField);
		
		line = new JRDesignLine();
		line.setX(0);
		line.setY(97);
		line.setWidth(column_width);
		line.setHeight(1);
		line.setMode((byte)1);
		line.setPositionType((byte)1);
		band.addElement(line);
		
		jd.setTitle(band);
	}
	
	/**
	 * Declares one main-dataset field per column id. Each id's string form must be a key of
	 * columnDetails, or the lookup yields null and reading DATA_TYPE throws.
	 */
	public void addFields(Vector col_ids)throws Exception{
		if(col_ids!=null && col_ids.size()>0){
			JRDesignField field = null;
			ColumnData c = null;
			int size = col_ids.size();
			for(int i=0;i<size;i++){
				field = new JRDesignField();
				c = (ColumnData)columnDetails.get(col_ids.get(i).toString());
				// Pseudo types map to real classes: Date and Memory columns become Long, Text
				// becomes String, Time becomes Long, and any other DATA_TYPE is used as the class
				// name unchanged, e.g. java.lang.Integer.
				if("java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE)){
						field.setValueClassName("java.lang.Long");//NO I18N
				}else if("javax.lang.Text".equals(c.DATA_TYPE)){
						field.setValueClassName("java.lang.String");//NO I18N
				}else if("java.sql.Time".equals(c.DATA_TYPE)){
						field.setValueClassName("java.lang.Long");//NO I18N
				}else if("java.lang.String".equals(c.DATA_TYPE)){
						field.setValueClassName("java.lang.String");//NO I18N
				}else{
						field.setValueClassName(c.DATA_TYPE);//NO I18N
				}
				// Fields are named by DISPLAY_NAME, which is also the name that addDetails uses in
				// its $F{} expressions, so the header and parameter columns must be added here.
				field.setName(c.DISPLAY_NAME);
				jd.addField(field);
			}
		}
	}
	
	/**
	 * Creates the five styles with PDF font settings chosen by language: Japanese and Chinese get
	 * an embedded CJK font and encoding, and every other language gets Helvetica with Cp1252, not
	 * embedded.
	 */
	private void addStyle()throws Exception{
		
		normalStyle = new JRDesignStyle();
		boldStyle = new JRDesignStyle();
		italicStyle = new JRDesignStyle();
		titleBoldStyle = new JRDesignStyle();
		bigBoldStyle = new JRDesignStyle();
		
		if("ja".equals(locale.getLanguage())){//NO I18N
			normalStyle.setPdfFontName("HeiseiKakuGo-W5");
			normalStyle.setPdfEncoding("UniJIS-UCS2-H");
			normalStyle.setPdfEmbedded(true);
			normalStyle.setItalic(false);
			
			boldStyle.setPdfFontName("HeiseiKakuGo-W5");
			boldStyle.setPdfEncoding("UniJIS-UCS2-H");
			boldStyle.setPdfEmbedded(true);
			boldStyle.setItalic(false);
			
			italicStyle.setPdfFontName("HeiseiKakuGo-W5");
			italicStyle.setPdfEncoding("UniJIS-UCS2-H");
			italicStyle.setPdfEmbedded(true);
			italicStyle.setItalic(false);
			
			titleBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
			titleBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
			titleBoldStyle.setPdfEmbedded(true);
			titleBoldStyle.setItalic(false);
			
			bigBoldStyle.setPdfFontName("HeiseiKakuGo-W5");
			bigBoldStyle.setPdfEncoding("UniJIS-UCS2-H");
			bigBoldStyle.setPdfEmbedded(true);
			bigBoldStyle.setItalic(false);
			 
		}else if("zh".equals(locale.getLanguage())){//NO I18N
			normalStyle.setPdfFontName("STSong-Light");
			normalStyle.setPdfEncoding("UniGB-UCS2-H");
			normalStyle.setPdfEmbedded(true);
			normalStyle.setItalic(false);
			
			boldStyle.setPdfFontName("STSong-Light");
			boldStyle.setPdfEncoding("UniGB-UCS2-H");
			boldStyle.setPdfEmbedded(true);
			boldStyle.setItalic(false);
			
			italicStyle.setPdfFontName("STSong-Light");
			italicStyle.setPdfEncoding("UniGB-UCS2-H");
			italicStyle.setPdfEmbedded(true);
			italicStyle.setItalic(false);
			 
			titleBoldStyle.setPdfFontName("STSong-Light");
			titleBoldStyle.setPdfEncoding("UniGB-UCS2-H");
			titleBoldStyle.setPdfEmbedded(true);
			titleBoldStyle.setItalic(false);
			
			bigBoldStyle.setPdfFontName("STSong-Light");
			bigBoldStyle.setPdfEncoding("UniGB-UCS2-H");
			bigBoldStyle.setPdfEmbedded(true);
			bigBoldStyle.setItalic(false);
			
		}else{
			normalStyle.setPdfFontName("Helvetica");
		    normalStyle.setPdfEncoding("Cp1252");
		    normalStyle.setPdfEmbedded(false);
		    normalStyle.setItalic(false);
		    
		    boldStyle.setPdfFontName("Helvetica");
		    boldStyle.setPdfEncoding("Cp1252");
		    boldStyle.setPdfEmbedded(false);
		    boldStyle.setItalic(false);
		    
		    italicStyle.setPdfFontName("Helvetica");
		    italicStyle.setPdfEncoding("Cp1252");
		    italicStyle.setPdfEmbedded(false);
		    italicStyle.setItalic(false);
		    
		    titleBoldStyle.setPdfFontName("Helvetica");
		    titleBoldStyle.setPdfEncoding("Cp1252");
		    titleBoldStyle.setPdfEmbedded(false);
		    titleBoldStyle.setItalic(false);
		    
		    bigBoldStyle.setPdfFontName("Helvetica");
		    bigBoldStyle.setPdfEncoding("Cp1252");
		    bigBoldStyle.setPdfEmbedded(false);
		    bigBoldStyle.setItalic(false);
		}
		
		// This is the design's default style, used by any element that sets no style of its own.
		normalStyle.setName("Arial_Normal");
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
		// None of the five styles is italic, including this one.
		italicStyle.setItalic(false);
		jd.addStyle(italicStyle);
		
		titleBoldStyle.setName("Arial_Bold_title");
		titleBoldStyle.setFontName("Arial, Helvetica, sans-serif");
		titleBoldStyle.setFontSize(14);
		titleBoldStyle.setBold(true);
		jd.addStyle(titleBoldStyle);
		
		bigBoldStyle.setName("Arial_bigBold");
		bigBoldStyle.setFontName("Arial, Helvetica, sans-serif");
		bigBoldStyle.setFontSize(16);
		bigBoldStyle.setBold(true);
		jd.addStyle(bigBoldStyle);
	}
	
	/**
	 * fromdate and todate are Long values that addDetails forwards to every subreport. The caller
	 * supplies all four when it fills the report.
	 */
	private void addParameter()throws Exception{
		JRDesignParameter parameter = new JRDesignParameter();
		parameter.setName("fromdate");
		parameter.setValueClass( Long.class );
		jd.addParameter(parameter);
		parameter = new JRDesignParameter();
		parameter.setName("todate");
	    parameter.setValueClass( Long.class );
	    jd.addParameter(parameter);
	    parameter = new JRDesignParameter();
		parameter.setName("title");
	    parameter.setValueClass( String.class );
	    jd.addParameter(parameter);
	    parameter = new JRDesignParameter();
		parameter.setName("ProductsSubreport");
		parameter.setValueClass( JasperReport.class );
		jd.addParameter(parameter);
	}
	
	/**
	 * The query's result columns must match the DISPLAY_NAME field names declared in addFields.
	 */
	public void addMainQuery(String qry)throws Exception{
		JRDesignQuery query = new JRDesignQuery();
		query.setText(qry);
		jd.setQuery(query);
	}
	
	/**
	 * A null title keeps the default single space.
	 */
	public void addTitle(String title){
		if(title!=null){
			this.title = title;
		}
	}
	public void setLogo(String logo){
		this.logo = logo;
	}
	
	/**
	 * Sizes the page from every subreport's columns, compiles each subreport, then builds the
	 * title band. setParamColumn, setSubReportColDetails, setSubReportDetails and
	 * addSubReportQuery must be called first, along with the title setters.
	 */
	public void setSubReportIds(String[] subreportIds)throws Exception{
		this.subreportIds = subreportIds;
		if(subreportIds!=null){
			subreport_jaspers = new String[subreportIds.length];
			// If the parameter column is unknown, an empty ColumnData supplies the parameter name
			// and type that are handed to each subreport.
			ColumnData c = (ColumnData)columnDetails.get(this.param_colid);
			if(c==null){
				c = new ColumnData();
			}
			int length = subreportIds.length;
			Vector cids = null;
			// The directory is <working dir>/../reports/<userId>; mkdir creates only the last
			// level, so the parent reports folder must already exist.
			String reportDirectory = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"+File.separator+userId;
            if(!(new File(reportDirectory)).isDirectory()){
                (new File(reportDirectory)).mkdir();
            }
            // Column lists are kept so that all widths are known before any subreport is compiled
            // with the final max_width.
            Vector tmp_subreport_cids = new Vector(length);
            for(int i=0;i<length;i++){
            	cids = (Vector)sub_report_coldetails.get(subreportIds[i]);
            	tmp_subreport_cids.add(cids);
            	subreports_maxwidth.add(Integer.valueOf(getMaxWidth(cids)));
            }
            length = subreports_maxwidth.size();
            if(length>0){
            	// The page width becomes the largest getMaxWidth result; for results of 740 and
            	// 1640, max_width is 1640.
            	max_width = Integer.parseInt(subreports_maxwidth.get(0).toString());
            	int tmp = 0;
            	for(int i=1;i<length;i++){
            		tmp = Integer.parseInt(subreports_maxwidth.get(i).toString());
            		if(tmp>max_width){
            			max_width = tmp;
            		}
            	}
            }
            // Column width is set equal to page width here, replacing the narrower column_width
            // that getMaxWidth set; margins are 0.
            column_width = max_width;
    		jd.setColumnWidth(column_width);
    		jd.setPageWidth(max_width);
            for(int i=0;i<length;i++){
            	cids = (Vector)tmp_subreport_cids.get(i);
            	subreport_jaspers[i] = getSubReportJasper(reportDirectory, subreportIds[i],c.COLUMN_NAME,c.DATA_TYPE,cids);
            }
		}
		// Runs even when the id array is null; column_width is then still 0 and the title elements
		// get no width.
		addTitle();
	}
	
	/**
	 * Adds up the column widths of one subreport, e.g. three String columns plus one number column
	 * give 360. It then adds 40 for the page width and widens anything under 700 to a 740 page
	 * with a 700 column. As a side effect it writes max_width, column_width and the design widths.
	 */
	private int getMaxWidth(Vector col_ids)throws Exception{
		int startX = 0;
		int width = 0;
		int size = col_ids.size();
		startX+=width;
		width = 35;
		
		ColumnData c = null;
		for(int i=0;i<size;i++){
			c = (ColumnData)columnDetails.get(col_ids.get(i));
			// This type mapping must stay in step with the field types in addFields.
			if("java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE)){
									
					width = datefield_size;
									
			}else if("javax.lang.Text".equals(c.DATA_TYPE)){
					
					width = textfield_size;
					width *= 2;
									
			}else if("java.sql.Time".equals(c.DATA_TYPE)){
					
					width = timefield_size;
					
			}else if("java.lang.String".equals(c.DATA_TYPE)){
					
					width = textfield_size;
					
			}else{
									
					width = numberfield_size;
								
			}
			startX+=width;
		}
		// For eight Text columns: startX 1600, page 1640, column 1600. For the 360 case above: 400
		// is under 700, so page 740, column 700.
		max_width = startX+40;
		// narrow reports are widened to a fixed minimum page width
		if(max_width<700){
    		max_width = 740;
    		column_width = 700;
    	}else{
    		column_width = startX;
    	}
		jd.setColumnWidth(column_width);
		jd.setPageWidth(max_width);
		return max_width;
	}
	
	//This is used to hold the queries for all subreports
	public void addSubReportQuery(Hashtable sub_report_query){
		this.sub_report_query = sub_report_query;
	}
		
	public void setParamColumn(String param_colid){
		this.param_colid = param_colid;
	}
	
	public void setSummaryHeaderIcon(String summary_header_icon){
		this.summary_header_icon = summary_header_icon;
	}
	
	/**
	 * Builds the detail band: an optional icon, the header column's value, then one subreport per
	 * compiled .jasper file. It needs setSubReportIds to have run first; otherwise
	 * subreport_jaspers is null and no subreports are placed. cd only guards against null.
	 */
	public void addDetails(Vector cd, String header_colid)throws Exception{
		if(cd==null){
			return;
		}
		JRDesignBand band = new JRDesignBand();//band is different for each section
		// The band is one unit taller than the number of subreports. With three subreports it is 4
		// high, or 21 when the icon adds 17; the elements stretch to fit their content.
		int def_width = 1;
		byte border = 1;
		if(subreport_jaspers!=null){
			def_width = subreport_jaspers.length+1;
		}
		JRDesignExpression expression = null;
		// The icon is used only if the path names an existing file when the design is built.
		if(summary_header_icon!=null && (new File(summary_header_icon)).isFile()){
			band.setHeight(def_width+17);
			try{
				JRDesignImage jimage = new JRDesignImage(new JRBaseReport());
				jimage.setX(5);
				jimage.setY(1);
				jimage.setWidth(16);
				jimage.setHeight(17);
				jimage.setBackcolor(new java.awt.Color(255,255,255));
				border = 2;
				border = 1;
				jimage.setMode((byte)1);
				jimage.setPositionType((byte)1);
				jimage.setPrintWhenDetailOverflows(true);
				jimage.setVerticalAlignment((byte)2);
				jimage.setScaleImage((byte)3);
				expression = new JRDesignExpression();
				expression.setValueClass(String.class);
				expression.setText("\""+escapeLiteral(summary_header_icon)+"\"");//NO I18N
				jimage.setExpression(expression);
				band.addElement(jimage);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			band.setHeight(def_width);
		}
		// The header text shifts right to 26 to clear the 16-wide icon at x 5.
		int startX = 5;
		if(summary_header_icon!=null && (new File(summary_header_icon)).isFile()){
			startX = 26;
		}
		int startY = 1;
		JRDesignTextField textField = null;
		startY = 0;
    	ColumnData c = null;
    	// header_colid must be a key of columnDetails, or reading DISPLAY_NAME below throws.
    	c = (ColumnData)columnDetails.get(header_colid);
		
		textField = new JRDesignTextField();
		textField.setStretchWithOverflow(true);//NO I18N
		textField.setBlankWhenNull(true);//NO I18N
		textField.setPrintWhenDetailOverflows(true);
		textField.setPositionType((byte)1);
		textField.setMode((byte)1);
		textField.setX(startX);
		textField.setY(startY);
		// With column_width 700 the header field is 672 wide. Its height is 0 and it grows with
		// its content.
		textField.setWidth(column_width-28);
		textField.setHeight(0);
		textField.setHorizontalAlignment((byte)1);
		textField.setStyle(bigBoldStyle);
		textField.setForecolor(new java.awt.Color(81,81,81));
		textField.setRightBorderColor(new java.awt.Color(252,199,153));
		textField.setTopBorderColor(new java.awt.Color(252,199,153));
		textField.setLeftBorderColor(new java.awt.Color(252,199,153));
		textField.setBottomBorderColor(new java.awt.Color(252,199,153));
		
		expression = new JRDesignExpression();
		expression.setValueClassName("java.lang.String");
		// A null header prints " -"; otherwise the value gets a leading space.
		expression.setText("$F{"+c.DISPLAY_NAME+"} == null ? \" -\" : \" \" + $F{"+c.DISPLAY_NAME+"}");
		textField.setExpression(expression);
		band.addElement(textField);
		
		// Subreports start below the header: at y 12 with the icon, or at 1 without it.
		if(summary_header_icon!=null && (new File(summary_header_icon)).isFile()){
			startY = 12;
		}else{
			startY = 1;
		}
		
		if(subreport_jaspers!=null){
			// Looked up again because c was reused above for the header column.
			c = (ColumnData)columnDetails.get(param_colid);
			ColumnData header = (ColumnData)columnDetails.get(header_colid);
			JRDesignSubreport subrpt = null;
			int length = subreport_jaspers.length;
			String reportDirectory = System.getProperty("user.dir")+File.separator+".."+File.separator+"reports"+File.separator+userId;
            if(!(new File(reportDirectory)).isDirectory()){
                (new File(reportDirectory)).mkdir();
            }
			for(int j=0;j<length;j++){
				subrpt = new JRDesignSubreport(jd);
				
				subrpt.setX(0);
				subrpt.setY(startY);
				subrpt.setWidth(column_width);
				subrpt.setHeight(0);
				subrpt.setForecolor(new Color(225,5,2));
				subrpt.setPositionType((byte)1);
				subrpt.setMode((byte)1);
				JRDesignSubreportParameter subp = new JRDesignSubreportParameter();
				
				// The value of the row's parameter column is passed under COLUMN_NAME, the same
				// parameter name each subreport was compiled with in getSubReportJasper. If the
				// column is unknown here, the parameter is omitted.
				if(c!=null){
					subp.setName(c.COLUMN_NAME);
					expression = new JRDesignExpression();
					expression.setValueClassName(c.DATA_TYPE);//NO I18N
					expression.setText("$F{"+c.DISPLAY_NAME+"}");//NO I18N
					subp.setExpression(expression);
					subrpt.addParameter(subp);
				}
				subp = new JRDesignSubreportParameter();
				subp.setName("HEADER");//NO I18N
				expression = new JRDesignExpression();
				expression.setValueClassName("java.lang.String");//NO I18N
				// The HEADER parameter carries the subreport's TITLE as a literal, or an empty
				// string when there is no header column or title.
				if(header!=null){
					SubQueryReport sqr = getSubQueryReport(subreportIds[j]);
					if(sqr!=null && sqr.TITLE!=null){
						expression.setText("\""+escapeLiteral(sqr.TITLE)+"\"");//NO I18N
					}else{
						expression.setText("\"\"");//NO I18N
					}
				}else{
					expression.setText("\"\"");//NO I18N
				}
				subp.setExpression(expression);
				subrpt.addParameter(subp);
								
				// Every subreport gets the outer date range and the outer report's connection, so
				// its query runs on the same database.
				subp = new JRDesignSubreportParameter();
				subp.setName("fromdate");//NO I18N
				expression = new JRDesignExpression();
				expression.setValueClassName("java.lang.Long");//NO I18N
				expression.setText("$P{fromdate}");//NO I18N
				subp.setExpression(expression);
				subrpt.addParameter(subp);
				
				subp = new JRDesignSubreportParameter();
				subp.setName("todate");//NO I18N
				expression = new JRDesignExpression();
				expression.setValueClassName("java.lang.Long");//NO I18N
				expression.setText("$P{todate}");//NO I18N
				subp.setExpression(expression);
				subrpt.addParameter(subp);
								
				expression = new JRDesignExpression();
				expression.setValueClass(Connection.class);
				expression.setText("$P{REPORT_CONNECTION}");//NO I18N
				subrpt.setConnectionExpression(expression);
				
				// The subreport is located by the path of the .jasper file compiled in
				// setSubReportIds, which is loaded when the report fills.
				expression = new JRDesignExpression();
				expression.setValueClass(String.class);
				expression.setText("\""+escapeLiteral(subreport_jaspers[j])+"\"");//NO I18N
				subrpt.setExpression(expression);
				
				band.addElement(subrpt);
			
				// Each subreport sits one unit below the previous one, which keeps them in id
				// order as they grow.
				startY++;
			}
		}
		jd.setDetail(band);
    	
    }
	
	/**
	 * Turns any value into text that can sit between double quotes in a generated Java expression.
	 * Backslash, quote, tab, line feed and carriage return get short escapes, and other control
	 * characters get a four-hex-digit Unicode escape. A null value becomes the text null; for
	 * example, Say "hi" becomes Say \"hi\".
	 */
	private static String escapeLiteral(String value){
		String s = String.valueOf(value);
		StringBuffer sb = new StringBuffer(s.length()+16);
		for(int i=0;i<s.length();i++){
			char ch = s.charAt(i);
			switch(ch){
				case '\\': sb.append("\\\\"); break;
				case '"': sb.append("\\\""); break;
				// Line breaks get short escapes because a Unicode escape for them would still end
				// the literal in Java source.
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				// A Unicode escape hides the dollar sign from the JasperReports expression parser,
				// so text like $F{x} in a value is not read as a field reference; the Java
				// compiler still turns it back into a dollar sign.
				case '$': sb.append("\\u0024"); break;
				default:
					if(ch<0x20){
						sb.append(String.format("\\u%04x", Integer.valueOf(ch)));
					}else{
						sb.append(ch);
					}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Linear search by SUBQUERYID that returns the first match, or null when none matches.
	 */
	private SubQueryReport getSubQueryReport(String subreportId){
		int size = subReportDetails.size();
		SubQueryReport sqr = null;
		for(int i=0;i<size;i++){
			sqr = (SubQueryReport)subReportDetails.get(i);
			if(sqr.SUBQUERYID.equals(subreportId)){
				return sqr;
			}
		}
		return null;
	}
	
	/**
	 * Builds the subreport's query from its stored SQL, the mapping column and the GROUPBY text.
	 * It then builds a QuerySummarySubReport, compiles it to sub<id>.jasper in the report
	 * directory and returns that path. The id must have a query in sub_report_query and an entry
	 * in subReportDetails.
	 */
	private String getSubReportJasper(String reportDirectory, String subreportId, String paramName, String paramType, Vector cids)throws Exception{
		String jasper = reportDirectory+File.separator+"sub"+subreportId+".jasper";
		String query = (String)sub_report_query.get(subreportId);
		SubQueryReport sqr = getSubQueryReport(subreportId);
		if(sqr.MAP2!=null){
			ColumnData cd = (ColumnData)columnDetails.get(sqr.MAP2);
			// A stored query "select a from t where x=1" gets " and <column> = $P{<param>}"
			// appended; a query without "where" gets " WHERE <column> = $P{<param>}" instead.
			if(query.toLowerCase().indexOf("where")>0){
				query+=" and "+cd.COLUMN_NAME+" = $P{"+paramName+"}";
			}else{
				query+=" WHERE "+cd.COLUMN_NAME+" = $P{"+paramName+"}";
			}
		}
		// GROUPBY text starting with "order by" is appended as is; anything else, e.g. "a,b",
		// becomes " group by a,b".
		if(sqr.GROUPBY!=null){
			if((sqr.GROUPBY.toLowerCase()).indexOf("order by")==0){
				query+=" "+sqr.GROUPBY;
			}else{
				query+=" group by "+sqr.GROUPBY;
			}
		}
		QuerySummarySubReport ssr = new QuerySummarySubReport(locale.getLanguage(),columnDetails);
		ssr.addQuery(query);
		ssr.addParameter(paramName, paramType);
		// The mapping column is removed from the shared column Vector, so it is not shown in the
		// subreport. The page width was computed earlier with it still present.
		if(sqr.MAP2!=null){
			cids.remove(sqr.MAP2);
		}
		ColumnData gcd = null;
		// ORDERBY names a column id that the subreport groups on.
		if(sqr.ORDERBY!=null){
			gcd = (ColumnData)columnDetails.get(sqr.ORDERBY);
			ssr.addGroupColumn(gcd);
		}
		// The subreport is laid out with the overall page width, so every subreport in the stack
		// shares one width.
		ssr.addDetails(cids, max_width);
		JasperDesign subjd = ssr.getDesign();
		// The file is overwritten on each call, so its name, based on the id, is shared by every
		// report for the same user.
		JasperCompileManager.compileReportToFile(subjd,jasper);
		return jasper;
	}
}
