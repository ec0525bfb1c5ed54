/*
 * Converts numbers between the default JVM locale's written form and a plain form, formats and
 * parses dates, and picks a supported locale for a servlet request. getNumType probes the default
 * locale's number format to learn whether decimals are written with a comma. getSTDValue and
 * getValueString use that answer to strip grouping marks or swap dots for commas.
 */
package com.adventnet.servicedesk.common;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class LocaleUtil {
	private static Logger logger = Logger.getLogger(LocaleUtil.class.getName());
	private static LocaleUtil localeUtil = null;

	/**
	 * Creates the shared instance on first call and returns that same instance afterwards.
	 */
	public static LocaleUtil getInstance(){
		if(localeUtil == null){
			localeUtil = new LocaleUtil();
		}
		return localeUtil;
	}
    /**
     * Parses str in the default locale, reformats it with exactly two decimals and strips grouping
     * via getSTDValue. In en_US, "9,999.333" becomes 9999.333, then "9,999.33", then "9999.33";
     * any failure returns "0.00".
     */
    public String getLocaleNumber(String str){
		try{
					 NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
					 nf.setMaximumFractionDigits(2);
			     	 nf.setMinimumFractionDigits(2);
					 String input = str ;//"9,999.33"
					 Number parsed = nf.parse(input);
					 double doubleValue = parsed.doubleValue();
					 logger.log(Level.INFO,"Locale value is : {0}",Locale.getDefault()); //de_DE
					 String num = nf.format(doubleValue);
					 logger.log(Level.INFO,"String number  value is : {0}",num); //"999,66"
					 num = getSTDValue(num);
		 		 return num;
		}catch(Exception e){
				logger.log(Level.INFO,"Exception occured in here : {0}",e);
		}
		return "0.00";
	}
	public String getSTDValue(String num){
		try{
			logger.log(Level.INFO,"Number value with separator : {0}",num);
			int intt = getNumType();
			// A comma at a positive index means dots are grouping marks, so de_DE "9.999,33" gives
			// "9999,33", while en_US "9,999.33" gives "9999.33".
			if(intt > 0){
				num = num.replaceAll("\\.", "");
			}
			else {
				num = num.replaceAll(",", "");
			}
			logger.log(Level.INFO,"Value return for the form setting is ==>  : {0}",num);
				return num;
		}catch(Exception e){
			logger.log(Level.INFO,"Exception occured in getValueString : {0}",e);
		}
		return "0";
	}
	/**
	 * Formats 1 with two decimals and returns the index of a comma: "1,00" in de_DE yields 1, and
	 * "1.00" in en_US yields -1.
	 */
	public int getNumType() throws Exception{
		 NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
		 nf.setMaximumFractionDigits(2);
       	 nf.setMinimumFractionDigits(2);
		 String input = "1" ;//"999.22"
		 Number parsed = nf.parse(input);
		 double doubleValue = parsed.doubleValue();
		 String formatted = nf.format(doubleValue);//1,00
		 int intt = formatted.indexOf(",");
		 return intt;
	}
	/**
	 * Rounds to two decimals by parsing, formatting and parsing again, then returns the Number's
	 * toString, with a dot and no grouping. In de_DE, "9.999,336" gives "9999.34", and "5" gives
	 * "5" because the parse returns a Long; failure returns "0".
	 */
	public String getLocaleValue(String str){
		try{
					 NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
					 nf.setMaximumFractionDigits(2);
			     	 nf.setMinimumFractionDigits(2);
					 String input = str ;//"9,999.33"
					 Number parsed = nf.parse(input);
					 double doubleValue = parsed.doubleValue();
					 logger.log(Level.INFO,"Locale value value is : {0}",Locale.getDefault());//de_DE
					 String num = nf.format(doubleValue);
					 Number enumber = nf.parse(num);
					 logger.log(Level.INFO,"Number  value value is : {0}",enumber); //"999.66"
		 		 return enumber.toString();
		}catch(Exception e){
				logger.log(Level.INFO,"Exception occured in here : {0}",e);
		}
		return "0";
	}

	public String getValueString(String num){
		try{
			logger.log(Level.INFO,"Value from db is : {0}",num);
				int intt = getNumType();
				// Only in comma-decimal locales is every dot turned into a comma, so "12.50" reads
				// "12,50" in de_DE.
				if(intt > 0){
					num = num.replace('.', ',');
				}
				logger.log(Level.INFO,"Value return for db is  : {0}",num);
				return num;
		}catch(Exception e){
			logger.log(Level.INFO,"Exception occured in getValueString : {0}",e);
		}
		return "0";
	}
	public static long dateInLong(String st,String format,Locale locale) {
		long dateInLong=0;
		// Parses with US month and day names whatever locale is passed; a parse failure prints the
		// trace and returns 0.
		SimpleDateFormat formatter = new SimpleDateFormat(format,Locale.US );
		try
		{
			Date mailDate = formatter.parse(st);
			dateInLong = mailDate.getTime();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		return dateInLong;
	}
	public static String longdateToString(long ld,String fmt,Locale locale) {
		long ldate=ld;
		String dateFormat=null;
		try {
			// Formats with US symbols; on any failure the method returns null.
			SimpleDateFormat formatter = new SimpleDateFormat(fmt,Locale.US );
			Date theCreatedDate = new Date(ldate);
			dateFormat = formatter.format(theCreatedDate);
		}
		catch (Exception e1) {
			e1.printStackTrace();
		}
		return dateFormat;
		}
	public Locale getCurrentLocale(HttpServletRequest request){
				Locale requestLocale = request.getLocale();
				String localeString = requestLocale.toString();
				// The first two characters of the locale string serve as the language. A listed
				// language returns the full request locale, country included, and any other gets
				// Locale.ENGLISH; a locale string shorter than two characters throws here.
				String language = localeString.substring(0,2);
				if(language!=null &&(
											language.equals("en") ||
											language.equals("de") ||
											language.equals("es") ||
											language.equals("da") ||
											language.equals("el") ||
											language.equals("fr") ||
											language.equals("hr") ||
											language.equals("hu") ||
											language.equals("it") ||
											language.equals("ca") ||
											language.equals("nl") ||
											language.equals("no") ||
											language.equals("pl") ||
											language.equals("pt") ||
											language.equals("ro") ||
											language.equals("ru") ||
											language.equals("sk") ||
											language.equals("sv") ||
											language.equals("tr") ||
											language.equals("br")
											)){
					return request.getLocale();
				}
				else {
					return Locale.ENGLISH;

				}}

}
