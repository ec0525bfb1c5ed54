package com.adventnet.servicedesk.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Date helpers: times are kept as milliseconds and shown or read with SimpleDateFormat
 * patterns given by the callers.
 */
public class DateTime {

	/** The time (milliseconds) written in the pattern, e.g. (0, "yyyy-MM-dd") gives "1970-01-01". */
	public static String longdateToString(long date, String format) {
		return new SimpleDateFormat(format).format(new Date(date));
	}

	/** As above; a time that is not set gives an empty text. */
	public static String longdateToString(Long date, String format) {
		return date == null ? "" : longdateToString(date.longValue(), format);
	}

	/** The time (milliseconds) of a date written in the pattern; -1 when it does not parse. */
	public static long dateInLong(String date, String format) {
		if (date == null) {
			return -1;
		}
		try {
			return new SimpleDateFormat(format).parse(date.trim()).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	/** Now in the pattern and time zone, for the Date header of mails. */
	public String getCurrentDate_TimeForMail(String format, String timeZone) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
		return sdf.format(new Date());
	}

	/** Today as "yyyy-MM-dd", the form the date pickers use. */
	public static String dateString() {
		return longdateToString(System.currentTimeMillis(), "yyyy-MM-dd");
	}

	/**
	 * The period named by type (a report time choice in lower case with underscores: "today",
	 * "yesterday", "this_week", "last_week", "next_week", "this_month", "last_month",
	 * "next_month", "current_quater", "last_quater"; also "this_year", "last_year"): its first
	 * millisecond under "date1" and its last under "date2", both Long. An unknown type gives
	 * today.
	 */
	public static Hashtable determine_From_To_Times(String type) {
		Calendar from = Calendar.getInstance();
		from.set(Calendar.HOUR_OF_DAY, 0);
		from.set(Calendar.MINUTE, 0);
		from.set(Calendar.SECOND, 0);
		from.set(Calendar.MILLISECOND, 0);
		int field = Calendar.DATE;
		int length = 1;
		if ("yesterday".equals(type)) {
			from.add(Calendar.DATE, -1);
		} else if (type != null && type.endsWith("_week")) {
			from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
			field = Calendar.WEEK_OF_YEAR;
		} else if (type != null && type.endsWith("_month")) {
			from.set(Calendar.DAY_OF_MONTH, 1);
			field = Calendar.MONTH;
		} else if ("current_quater".equals(type) || "last_quater".equals(type)) {
			from.set(Calendar.DAY_OF_MONTH, 1);
			from.set(Calendar.MONTH, from.get(Calendar.MONTH) / 3 * 3);
			field = Calendar.MONTH;
			length = 3;
		} else if ("this_year".equals(type) || "last_year".equals(type)) {
			from.set(Calendar.DAY_OF_YEAR, 1);
			field = Calendar.YEAR;
		}
		if (type != null && type.startsWith("last_")) {
			from.add(field, -length);
		} else if (type != null && type.startsWith("next_")) {
			from.add(field, length);
		}
		Calendar to = (Calendar) from.clone();
		to.add(field, length);
		Hashtable times = new Hashtable();
		times.put("date1", new Long(from.getTimeInMillis()));
		times.put("date2", new Long(to.getTimeInMillis() - 1));
		return times;
	}
}
