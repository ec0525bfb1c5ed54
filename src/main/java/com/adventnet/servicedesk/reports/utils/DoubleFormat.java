/*
 * Formats and rounds doubles with the default locale's NumberFormat, treating null as 0.
 */
package com.adventnet.servicedesk.reports.utils;

import java.text.NumberFormat;

public class DoubleFormat
{
	public static String format(Double d,int maxf,int minf)
	{
		if(d == null )
			d = new Double(0.0);
		NumberFormat nf        = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(maxf);
		nf.setMinimumFractionDigits(minf);
		return nf.format(d);
	}

	/**
	 * A non-numeric string throws NumberFormatException from the Double constructor.
	 */
	public static String format(String dbl,int maxf,int minf)
	{
		Double d = null;
		if(dbl == null )
			d = new Double(0.0);
		else
			d = new Double(dbl);
		
		NumberFormat nf        = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(maxf);
		nf.setMinimumFractionDigits(minf);
		return nf.format(d);
	}

	public static Double formatD(Double d,int maxf,int minf)
	{
		if(d == null )
			d = new Double(0.0);
		try
		{
	
		NumberFormat nf        = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(maxf);
		nf.setMinimumFractionDigits(minf);
		// Rounds by formatting then parsing back: 2.3456 with maxf 2 formats to 2.35 and parses to
		// 2.35; if parsing fails the input comes back unrounded.
		return new Double(nf.parse(nf.format(d)).doubleValue());
		}
		catch(Exception e)
		{
			e.printStackTrace();	
		}
		
		return d;
	}
	
}
