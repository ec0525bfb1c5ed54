package com.adventnet.servicedesk.reports.utils;

import java.sql.ResultSet;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

/**
 * Feeds JasperReports rows straight from a JDBC ResultSet; the ResultSet is positioned and closed
 * by the caller.
 */
public class CustomDataSource implements JRDataSource
{
	private int index = -1;
        private ResultSet rs = null;

    	public CustomDataSource()
	{
		
	}
	public CustomDataSource(ResultSet r)
	{
		rs = r;
	}
 	/**
 	 * A SQL error is printed and reported as false, so a failed fetch ends the report instead of
 	 * raising JRException.
 	 */
 	public boolean next() throws JRException
    	{
		boolean b = false;
		try
		{
	        b = rs.next();		
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	return b;
    	}
 	/**
 	 * Long, Date, String, Double and Integer fields are read with their own getters, any other
 	 * value class (a decimal, a boolean) as the object the driver gives. getLong/getDouble/getInt
 	 * give 0 for SQL NULL, not null.
 	 */
 	public Object getFieldValue(JRField field) throws JRException
	{
	Object val = null;
	String type = field.getValueClassName();
	try
	{
	if("java.lang.Long".equals(type))
	{
		val = rs.getLong(field.getName());	
	}
	else if("java.util.Date".equals(type))
	{
		val = rs.getDate(field.getName());	
	}
	else if("java.lang.String".equals(type))
	{
		val = rs.getString(field.getName());	
	}
	else if("java.lang.Double".equals(type))
	{
		val = rs.getDouble(field.getName());	
	}
	else if("java.lang.Integer".equals(type))
	{
		val = rs.getInt(field.getName());	
	}
	else
	{
		val = rs.getObject(field.getName());
	}
	}
	catch(Exception e ){ e.printStackTrace();}
        return val; 
	}
}
