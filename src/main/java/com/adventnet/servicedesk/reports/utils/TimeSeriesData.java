package com.adventnet.servicedesk.reports.utils;

import java.util.Date;

/**
 * Holds a date and a number of records, to be plotted in a time series graph.
 */
class TimeSeriesData{
	public Date date=null;
	/**
	 * Holds the record count for the day in date.
	 */
	public long value=0;	// saves the count of the records on the particular day;

	public TimeSeriesData(Date dt, long value){
		this.date=dt;
		this.value=value;
	}
}
