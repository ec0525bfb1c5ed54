/*
 * Builds an in-memory JasperReports design for a tabular summary subreport, with one column for
 * each entry of the column-details map. The constructor fixes the margins and registers five
 * styles whose PDF font follows the locale. Callers then add parameters, the query and an optional
 * group column, and finally call addDetails. addDetails declares a field for every column, sets
 * page and column width, adds the group, lays out the page header and then the detail band. The
 * page header computes excess_width, which every detail cell width reads, so it must run first.
 * getDesign returns the design as built so far.
 */
package com.adventnet.servicedesk.reports.utils;

import java.awt.Color;
import java.util.HashMap;
import java.util.Vector;

import net.sf.jasperreports.engine.JRAlignment;
import net.sf.jasperreports.engine.JRElement;
import net.sf.jasperreports.engine.JRGraphicElement;
import net.sf.jasperreports.engine.design.JRDesignBand;
import net.sf.jasperreports.engine.design.JRDesignExpression;
import net.sf.jasperreports.engine.design.JRDesignField;
import net.sf.jasperreports.engine.design.JRDesignGroup;
import net.sf.jasperreports.engine.design.JRDesignParameter;
import net.sf.jasperreports.engine.design.JRDesignQuery;
import net.sf.jasperreports.engine.design.JRDesignStyle;
import net.sf.jasperreports.engine.design.JRDesignTextField;
import net.sf.jasperreports.engine.design.JasperDesign;

public class QuerySummarySubReport {

	/**
	 * The design that every add method changes; the constructor creates it before addStyle so the
	 * styles can be registered on it.
	 */
	private JasperDesign jd = null;

	private JRDesignStyle normalStyle = null;
	private JRDesignStyle boldStyle = null;
	private JRDesignStyle italicStyle = null;
	private JRDesignStyle titleBoldStyle = null;
	private JRDesignStyle bigBoldStyle = null;

	private String default_null_value = "Not Assigned";
	private String summary_header_icon = "sample_icon.gif";

	private HashMap col_details = null;                // it contains the columns details as ColumnData objects 
	/**
	 * Base cell widths by data kind; each header and detail cell gets one of these plus
	 * excess_width, and javax.lang.Text cells get twice textfield_size.
	 */
	private int textfield_size   = 100;
	private int datefield_size   = 100;
	private int timefield_size   = 100;
	private int numberfield_size = 100;
	/**
	 * max_width is the page width and column_width is 35 less; excess_width is computed in
	 * addPageHeader and added to each cell's base width.
	 */
	private int max_width = 0;
	private int column_width = 0;
	private int excess_width = 0;
	private String locale = "en";
	private String header_text = " ";
	
	/**
	 * Set through addGroupColumn; when non-null, addDetails adds a group on it and keeps it out of
	 * the detail band.
	 */
	private ColumnData group_column = null;

	/**
	 * Only page height, spacing and margins are fixed here; page and column width stay unset until
	 * addFields calls setMaxWidth with a non-empty column list.
	 */
	public QuerySummarySubReport( String locale , HashMap col_details ) throws Exception {

		this.col_details = col_details;         
		this.locale = locale;

		jd = new JasperDesign();
		jd.setName("QuerySummarySubReport");  
		jd.setPageHeight(842);
		jd.setColumnSpacing(0);
		jd.setLeftMargin( 4 );
		jd.setRightMargin( 4 );
		jd.setTopMargin( 0 );
		jd.setBottomMargin( 5);
		addStyle();
	}

	public JasperDesign getDesign() throws Exception {

		return jd;
	}
	
	/**
	 * addGroup and addDetails build this text into their expressions when they run, so it must be
	 * set before addDetails to take effect.
	 */
	public void replaceNullValueAs( String default_null_value) {

		this.default_null_value = default_null_value;
	}

	public void setHeaderText(String header_text) {
	 
		this.header_text = header_text;
	}


	/**
	 * Sums a base width for each column by its DATA_TYPE; javax.lang.Text counts double and any
	 * unmatched type counts as a number, e.g. String, javax.lang.Text and java.util.Date columns
	 * give 100 + 200 + 100 = 400.
	 */
	private int getSubReportWidth( Vector ch ) throws Exception {

		int total_width = 0;
		int width = 0 ;

		ColumnData c = null;
		for( int i=0; i < ch.size(); i++ ) {

			c = (ColumnData) col_details.get( ch.get(i) );

			if (   "java.lang.String".equals(c.DATA_TYPE)){
				
				width = this.textfield_size;
			
			}else if ( "javax.lang.Text".equals(c.DATA_TYPE)){
				
				width = this.textfield_size ;
				width = (width * 2);
			
			}else if( "java.util.Date".equals(c.DATA_TYPE) ) {
				
				width = this.datefield_size ;
			
			}else if( "java.sql.Time".equals(c.DATA_TYPE) ) {
				
				width = this.timefield_size ;
			}
			else {
				
				width = this.numberfield_size	;	
			}        

		   total_width = total_width + width;
	  	}
		return total_width ;

	}

	public void addPageHeader() throws Exception {

		JRDesignBand band = new JRDesignBand();
		band.setHeight(1);       

		JRDesignTextField textField = null;
		JRDesignExpression expression = null;
		ColumnData c = null;

		int startX = 0;
		int width = 0;

		excess_width = 0;
		// The ten-unit cut is undone before returning. Example: page width 600 gives column_width
		// 565, cut to 555, so excess_width = 555 - 100 + 36 = 491 and the header cell is 100 + 491
		// = 591 wide.
		column_width = column_width - 10;

		// When the reduced column width is 100 or less, excess_width stays 0 and every cell keeps
		// its base width.
		if( column_width > textfield_size ) {
			
			excess_width = (column_width - textfield_size) + 36 ;
		}

		byte border = JRGraphicElement.PEN_1_POINT ;

		width =  this.textfield_size + this.excess_width ;

		textField = new JRDesignTextField();
		textField.setLeftPadding(new Integer(5));       
		textField.setStretchWithOverflow(true);
		textField.setPositionType(JRElement.POSITION_TYPE_FLOAT);
		textField.setStretchType(JRElement.STRETCH_TYPE_NO_STRETCH);
		textField.setTopPadding( new Integer(2) );
		textField.setBottomPadding( new Integer(2) );
		textField.setBlankWhenNull( true );
		textField.setX( startX );        
		textField.setY( 0 );
		textField.setWidth( width );
		// Height 0 with stretch-with-overflow lets the cell grow to fit its text, so the band
		// height of 1 does not clip it.
		textField.setHeight( 0 );
		textField.setStyle(boldStyle);
		textField.setMode( JRElement.MODE_OPAQUE );
		textField.setHorizontalAlignment( JRAlignment.HORIZONTAL_ALIGN_LEFT );

		textField.setBackcolor( new Color(210, 229, 246) );
		textField.setForecolor( new Color(0, 0, 0) );
		textField.setLeftBorder( new Byte( border ) );
		textField.setLeftBorderColor( new Color(172, 213, 238) );
		textField.setRightBorder( new Byte( border ) );
		textField.setRightBorderColor( new Color(172, 213, 238) );
		// The top border is drawn at 2 points while the side borders stay at 1.
		border = JRGraphicElement.PEN_2_POINT ;
		textField.setTopBorder( new Byte( border ) );
		textField.setTopBorderColor( new Color(172, 213, 238) );
		expression = new JRDesignExpression();
		expression.setValueClassName("java.lang.String");
		// Reads the HEADER parameter, which addParameter declares; the value is shown with a
		// leading space.
		expression.setText("\" \" + $P{HEADER}");
		textField.setExpression( expression );
		band.addElement( textField );

		// set back to orginal width
		this.column_width = this.column_width + 10; 
	 
		jd.setPageHeader(band);
	 }
				
	/**
	 * Page width becomes the given value and column width 35 less, e.g. 600 gives 565.
	 */
	private void setMaxWidth( int tmp_max_width) throws Exception {
		
		max_width = tmp_max_width  ; 
		column_width = tmp_max_width - 35;

		jd.setColumnWidth( column_width );
		jd.setPageWidth( max_width );
	}

	/**
	 * Only records the column; it takes effect when addDetails runs, so it must be called before
	 * that.
	 */
	public void addGroupColumn( ColumnData cd ) throws Exception {
			
		group_column = cd ;
	}

	/**
	 * Creates a group keyed on the column, with an 18-high header band that shows the column value
	 * in bold across max_width - 9.
	 */
	private void addGroup( ColumnData cd ) throws Exception {

		JRDesignGroup group = new JRDesignGroup();
		group.setName("By" + cd.DISPLAY_NAME  );
		group.setMinHeightToStartNewPage( -1 );

		JRDesignExpression expression = new JRDesignExpression();

		// Date columns are grouped by the result of TimeFormat.getYearMonthDay applied to the
		// field, not by the raw field value.
		if( "java.util.Date".equals(cd.DATA_TYPE) ) {
			
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{" + cd.DISPLAY_NAME + "})");
		}

		else {
			
			expression.setValueClassName( cd.DATA_TYPE );
			expression.setText("$F{" + cd.DISPLAY_NAME + "}");
		}

		group.setExpression( expression );
		JRDesignBand band = new JRDesignBand();
		band.setHeight(18);

		JRDesignTextField textField = new JRDesignTextField();
		textField.setLeftPadding(new Integer(5));       
		textField.setBlankWhenNull( true );
		textField.setX( 0 );        
		textField.setY( 0 );
		textField.setWidth( max_width - 9 );
		textField.setHeight( 17 );
		textField.setMode( JRElement.MODE_OPAQUE );
		textField.setBackcolor( new Color(255, 255, 255) );        
		textField.setForecolor( new Color(45, 87, 147) );        
		textField.setHorizontalAlignment( JRAlignment.HORIZONTAL_ALIGN_LEFT );
		textField.setStyle(boldStyle);

		byte border = JRGraphicElement.PEN_1_POINT ;

		textField.setLeftBorder( new Byte( border ) );
		textField.setLeftBorderColor( new Color(172, 213, 238) );

		textField.setRightBorder( new Byte( border ) );
		textField.setRightBorderColor( new Color(172, 213, 238) );

		textField.setBottomBorder( new Byte( border ) );
		textField.setBottomBorderColor( new Color(224, 224, 224) );

		expression = new JRDesignExpression();

		if( "java.util.Date".equals(cd.DATA_TYPE) ) {
			
			expression.setValueClassName("java.util.Date");
			expression.setText("com.adventnet.servicedesk.reports.utils.TimeFormat.getYearMonthDay($F{" + cd.DISPLAY_NAME + "})");
			// The shown group value is formatted with the yyyy-MM-dd pattern.
			textField.setPattern("yyyy-MM-dd");
		}

		else if( "java.lang.String".equals( cd.DATA_TYPE) ) {
			
			expression.setValueClassName( cd.DATA_TYPE );
			// A null becomes the placeholder and every value gets a leading space, so with the
			// default text a null shows " Not Assigned".
			expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + default_null_value + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}");
		}

		else if( "javax.lang.Text".equals( cd.DATA_TYPE) ) {
			
			// javax.lang.Text columns are shown as String with the same null handling.
			expression.setValueClassName("java.lang.String");
			expression.setText("$F{" + cd.DISPLAY_NAME + "} == null ? \" " + default_null_value + "\" : \" \" + $F{" + cd.DISPLAY_NAME + "}");
		}
		
		else{
			
			expression.setValueClassName( cd.DATA_TYPE );
			expression.setText("$F{" + cd.DISPLAY_NAME + "}");
		}

		textField.setExpression( expression );
		band.addElement(textField);

		group.setGroupHeader(band);
		jd.addGroup(group);
	}

	/**
	 * Declares one report field per column id, named by DISPLAY_NAME, with a value class derived
	 * from DATA_TYPE; with a null or empty list nothing is declared and the page width is left
	 * unset.
	 */
	public void addFields( Vector col_ids , int tmp_max_width  ) throws Exception {

		int startX = 0;
		int startY = 20;
		int width = 0;
		int height = 15;

		startX = startX + width ;
		width = 35;

		if( col_ids != null && col_ids.size() > 0 ) {

			JRDesignField field = null;
			ColumnData c = null;
			int size = col_ids.size();
			
			max_width = tmp_max_width;
			
			setMaxWidth( max_width );
			
			for( int i=0;i<size;i++ ) {

				field = new JRDesignField();
				c = (ColumnData) col_details.get( col_ids.get(i) ); 
				// Writes each column's name and type to standard output.
				System.out.println(c.DISPLAY_NAME +" = " + c.DATA_TYPE);

				// Date and Memory columns are declared as Long, and the detail expressions call
				// longValue on them.
				if( "java.util.Date".equals(c.DATA_TYPE) || "javax.lang.Memory".equals(c.DATA_TYPE) ) {
						
					field.setValueClassName( "java.lang.Long" );

				} else if ( "javax.lang.Text".equals( c.DATA_TYPE) ) {
					
					field.setValueClassName( "java.lang.String" );
					
				}else if( "java.sql.Time".equals(c.DATA_TYPE) ) {
					
					field.setValueClassName( "java.lang.Long" );	
				
				}else if( "java.lang.String".equals(c.DATA_TYPE) ){
					
					field.setValueClassName( "java.lang.String" );
				}

				else {
					
					field.setValueClassName( c.DATA_TYPE );
					
				}
			   	field.setName( c.DISPLAY_NAME );
				jd.addField( field );
			}
		}
	 }
	
	 public int getMaxWidth() {
	 
		return max_width;
	 }

	 /**
	  * Picks PDF font and encoding per locale: "ja" and "zh" use embedded CJK fonts, and any other
	  * locale uses unembedded Helvetica with Cp1252. Family, size and weight are the same for all
	  * locales, and normalStyle is the design's default style.
	  */
	 private void addStyle() throws Exception {

		normalStyle = new JRDesignStyle();
		boldStyle = new JRDesignStyle();
		italicStyle = new JRDesignStyle();
		titleBoldStyle = new JRDesignStyle();
		bigBoldStyle = new JRDesignStyle();

		if( "ja".equals( locale) ) {
			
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

		else if( "zh".equals( locale) ) {
			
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

		else {
			
			normalStyle.setPdfFontName("Helvetica");
			normalStyle.setPdfEncoding("Cp1252");
			normalStyle.setPdfEmbedded(false);

			boldStyle.setPdfFontName("Helvetica");
			boldStyle.setPdfEncoding("Cp1252");
			boldStyle.setPdfEmbedded(false);

			italicStyle.setPdfFontName("Helvetica-Oblique");
			italicStyle.setPdfEncoding("Cp1252");
			italicStyle.setPdfEmbedded(false);

			titleBoldStyle.setPdfFontName("Helvetica");
			titleBoldStyle.setPdfEncoding("Cp1252");
			titleBoldStyle.setPdfEmbedded(false);

			bigBoldStyle.setPdfFontName("Helvetica");
			bigBoldStyle.setPdfEncoding("Cp1252");
			bigBoldStyle.setPdfEmbedded(false);        
		}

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
	 * Always declares fromdate and todate as Long and title and HEADER as String; the caller's
	 * parameter is added only when name and type are both non-null. A name equal to one of the
	 * fixed ones would be a duplicate declaration, which JasperDesign rejects with an exception.
	 */
	public void addParameter( String param_name , String param_type ) throws Exception {

		JRDesignParameter parameter = new JRDesignParameter();
		parameter.setName("fromdate");	       
		parameter.setValueClass(java.lang.Long.class);
	 	jd.addParameter(parameter);
	 	parameter = new JRDesignParameter();
	 	parameter.setName("todate");
	 	parameter.setValueClass(java.lang.Long.class);
	 	jd.addParameter(parameter);
	 	parameter = new JRDesignParameter();
	 	parameter.setName("title");
	 	parameter.setValueClass(java.lang.String.class);
	 	jd.addParameter(parameter);
	 	if( param_name != null && param_type != null ) {
			
			parameter = new JRDesignParameter();
		 	parameter.setName( param_name );
		 	parameter.setValueClassName( param_type );
		 	jd.addParameter( parameter );
	 	}
		parameter = new JRDesignParameter();
	 	parameter.setName("HEADER");
	 	parameter.setValueClass(java.lang.String.class);
	 	jd.addParameter( parameter );
	}

	/**
	 * Logs the query text to standard output and stores it unchanged on the design.
	 */
	public void addQuery( String qry ) throws Exception {
				
		System.out.println("QUERY = " + qry );
	 	JRDesignQuery query = new JRDesignQuery();
	 	query.setText( qry );
	 	jd.setQuery( query );
	}

	public void setSummaryHeaderIcon( String summary_header_icon ) {
		
	 	this.summary_header_icon = summary_header_icon;
	}

	/**
	 * Does nothing when cd is null. Otherwise the order matters: fields must exist before the
	 * group expression references them, and addPageHeader must run before the loop because it sets
	 * excess_width.
	 */
	public void addDetails(Vector cd, int tmp_max_width) throws Exception {

		JRDesignTextField textField = null;

		if( cd == null ) {
			
			return;
		}
		
		// Runs on the full list, group column included, because the group expression reads that
		// column's field.
		addFields( cd , tmp_max_width);
		if( group_column != null ) {
			
			// the group column is shown in the group header, not as a detail column
			addGroup( group_column );
			// cd is the caller's vector, so this removal changes it until the id is added back at
			// the end.
			cd.remove(group_column.COLUMN_ID);
		}		
		
		addPageHeader();
		
		JRDesignBand band = new JRDesignBand();
		band.setHeight(3);

		// Taken after the removal, so the loop covers only the detail columns.
		int size = cd.size();

		ColumnData c = null;
		int startX = 0;
		int startY = 0;
		int width = 0;
		String type = null;
		String element = null;
		JRDesignExpression expression = null;
		byte alignment =  JRAlignment.HORIZONTAL_ALIGN_RIGHT ;
		byte border = JRGraphicElement.PEN_1_POINT ;
		 

		for( int i=0;i < size; i++ ) {

			 // Reset on each pass because only the String and Text branches switch to left
			 // alignment.
			 alignment =  JRAlignment.HORIZONTAL_ALIGN_RIGHT ;
			 c = (ColumnData) col_details.get( cd.get(i) );

			 element = "$F{"+c.DISPLAY_NAME+"}";
			 type = c.DATA_TYPE;	        
			 expression = new JRDesignExpression();

			 	if( "java.lang.Integer".equals(type) ) {
			 		
					width = this.numberfield_size + excess_width;
					// A null number is shown as zero.
					expression.setText( element + " == null ? new Integer(0)" + " : " + element );
				}
			 
			 	else if( "java.lang.Long".equals(type) ) {
			 		
					width = this.numberfield_size + excess_width;
					expression.setText( element + " == null ? new Long(0)" + " : " + element );
				}
			 
			 	else if( "javax.lang.Memory".equals(type) ) {

					type = "java.lang.String";
					width = this.numberfield_size + excess_width;   
					// Memory values are divided by 1024 and given the suffix " MB  ", so 2048
					// shows "2 MB  " and null shows "0 MB  "; type becomes String because the
					// expression yields text.
					expression.setText( element + " == null ? new Long(0) + \" MB  \"" + ": (" + element + ".longValue() / 1024l) + \" MB  \"" );
			 	}
				
			 	
			 	else if( "java.lang.String".equals(type) ) {

			 		alignment =  JRAlignment.HORIZONTAL_ALIGN_LEFT ;
					width = this.textfield_size + excess_width;  
					// Null or whitespace-only values show default_null_value; otherwise every
					// non-greedy <...> span is removed, so "<b>Hi</b>" shows "Hi".
					expression.setText( element + " == null " + " || " + element + ".trim().equals(\"\") ? " + "\"" +default_null_value+ "\" : " + element + ".replaceAll(\"\\\\<.*?\\\\>\",\"\")"  );
			 	}
			 	
			 	else if( "javax.lang.Text".equals(type) ) {

			 		alignment =  JRAlignment.HORIZONTAL_ALIGN_LEFT ;
					// Text cells take twice the text width before excess_width is added, e.g. 200
					// + 491 = 691.
					width = this.textfield_size ;  
					width = ( width * 2 ); 
					type = "java.lang.String";
					expression.setText( element + " == null " + " || " + element + ".trim().equals(\"\") ? " + "\"" +default_null_value+ "\" : " + element +  ".replaceAll(\"\\\\<.*?\\\\>\",\"\")" );
					width = width + excess_width;
				}
			 
			 	else if( "java.lang.Double".equals(type) ) {

			 		width = this.numberfield_size + excess_width;  
					expression.setText( element + " == null ? new Double(0.0)" + " : " + element );
				}
			 
			 	else if( "java.sql.Time".equals(type) ) {

			 		width = this.timefield_size + excess_width;  
					// Time values go through TimeFormat.format, and the cell is typed as String.
					expression.setText( "com.adventnet.servicedesk.reports.utils.TimeFormat.format(" + element + ")" );
					type = "java.lang.String";
				}
			 
			 	else if( "java.util.Date".equals(type) ) {

			 		width = this.datefield_size + excess_width;  
			 		// A null or zero value shows default_null_value; any other value is read as
			 		// epoch milliseconds and shown as MM-dd-yyyy HH:mm in the US locale.
			 		expression.setText( element + " != null ? ("  + " " + element +".longValue() == 0 ? \"" +default_null_value+ "\" : new SimpleDateFormat(\"MM-dd-yyyy HH:mm\", Locale.US).format(new java.util.Date("+element+".longValue())) ) : \"" +default_null_value +"\"" );                
					type = "java.lang.String";                
				}

			 	else if( "java.lang.Boolean".equals(type) ) {

					width = this.numberfield_size + excess_width;  
					// Only Boolean.FALSE shows false; null and TRUE both show true.
					expression.setText( "Boolean.FALSE.equals(" + element + ") ? new Boolean(false):new Boolean(true)" );
				}


				textField = new JRDesignTextField();

				textField.setLeftPadding(new Integer(15));       
				textField.setTopPadding( new Integer(2) );
				textField.setBottomPadding( new Integer(2) );
				textField.setStretchType( JRElement.STRETCH_TYPE_RELATIVE_TO_BAND_HEIGHT );

				// Only the first cell draws a left border; each cell's right border forms the left
				// edge of the next one.
				if( i==0 ) {

					textField.setLeftBorder( new Byte( border ) );
					textField.setLeftBorderColor( new Color(172, 213, 238) );
				}

				textField.setRightBorder( new Byte( border ) );
				textField.setRightBorderColor( new Color(172, 213, 238) );

				textField.setBottomBorder( new Byte( border ) );
				textField.setBottomBorderColor( new Color(172, 213, 238) );

				textField.setStretchWithOverflow(true);
				textField.setPositionType(JRElement.POSITION_TYPE_FLOAT);
		 		textField.setBlankWhenNull( true );
				textField.setMode( JRElement.MODE_OPAQUE );
		 		textField.setX( startX );
				textField.setY( startY );
		 		textField.setWidth( width );
				// Height 0 with relative-to-band stretch lets cells grow to their text and match
				// the tallest cell in the row.
				textField.setHeight( 0 );
		 		textField.setHorizontalAlignment( alignment );
		 		textField.setStyle( normalStyle );
		 		textField.setForecolor( new Color(0, 0, 0) );
		 		textField.setBackcolor( new Color(255, 255, 255) );
		 		expression.setValueClassName(type);
		 		textField.setExpression(expression);
		 		band.addElement(textField);        

		 		// Cells sit left to right with no gap; with excess_width 491 a String column ends
		 		// at x = 591, where the next cell starts.
		 		startX = startX + width;
		}

		jd.setDetail(band);
		if( group_column != null ) {
			
			// The group id is appended, so in the caller's vector it ends up last rather than in
			// its old position.
			cd.add(group_column.COLUMN_ID);
		}
	}	

}
