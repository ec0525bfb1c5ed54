package com.adventnet.servicedesk.reports.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and duration texts of the reports, called from the report code and from the expressions
 * that the report designs compile.
 */
public class TimeFormat
{
	/** The day that holds the given time, at its start. */
	public static Date getYearMonthDay(long time)
	{
		// This uses the default time zone of the JVM, so the start of the day follows the server's
		// zone.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(time);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	public static Date getYearMonthDay(Long time)
	{
		// A null time gives null, so report expressions on a nullable column need no check of
		// their own.
		return time == null ? null : getYearMonthDay(time.longValue());
	}

	/** A duration in milliseconds as hours : minutes : seconds; a null duration as an empty text. */
	public static String format(Number duration)
	{
		if (duration == null)
		{
			return "";
		}
		// Fractions of a second are dropped, hours do not wrap at 24 and no part is padded. For
		// example, 90061000 ms gives "25 : 1 : 1".
		long seconds = duration.longValue() / 1000;
		return (seconds / 3600) + " : " + (seconds / 60 % 60) + " : " + (seconds % 60);
	}

	public static String getStandardDateFormat(long time, String format)
	{
		// Each call makes a new SimpleDateFormat because instances are not thread-safe. A bad
		// pattern throws IllegalArgumentException.
		return new SimpleDateFormat(format).format(new Date(time));
	}
}
