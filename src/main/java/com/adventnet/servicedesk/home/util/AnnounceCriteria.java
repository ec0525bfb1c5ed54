/*
 * Builds a query Criteria over the Announcement table's DATE_FROM, DATE_TO and ISPUBLIC columns
 * for one of four named task strings. Dates are compared with the current time in milliseconds,
 * read once per call.
 */
package com.adventnet.servicedesk.home.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;

import java.util.Date;

public class AnnounceCriteria
{

	/**
	 * Any other task string gives null. A null task throws NullPointerException at the first
	 * equals.
	 */
	public static Criteria getCriteria(String task)
		{
		Criteria criteria=null;
		String tableName="Announcement";
		Date date=new Date();
		Long today= date.getTime();
		Long zero=new Long(0);
		Boolean istrue=new Boolean(true);
			if(task.equals("currentlyShowing"))
			{
				Criteria c1=new Criteria(new Column(tableName,"DATE_FROM"),today,6);
				Criteria c2=new Criteria(new Column(tableName,"DATE_TO"),today,4);
				// currentlyShowing and toBeShown each pair one DATE_FROM test with two
				// alternatives: a DATE_TO test against today, or a DATE_TO test against zero. The
				// two pairs are ORed together.
				Criteria c3=new Criteria(new Column(tableName,"DATE_TO"),zero,0);
				
				Criteria c4=c1.and(c2);
				Criteria c5=c1.and(c3);
				criteria=c4.or(c5);
			}
			else if(task.equals("alreadyShown"))
			{
				// Unlike the other tasks, alreadyShown ANDs all three tests together.
				Criteria c1=new Criteria(new Column(tableName,"DATE_FROM"),today,6);
				Criteria c2=new Criteria(new Column(tableName,"DATE_TO"),today,6);
				Criteria c3=new Criteria(new Column(tableName,"DATE_TO"),zero,1);
				Criteria c4=c1.and(c2);
				criteria = c4.and(c3);
			}
			else if(task.equals("toBeShown"))
			{
				Criteria c1=new Criteria(new Column(tableName,"DATE_FROM"),today,4);
				Criteria c2=new Criteria(new Column(tableName,"DATE_TO"),today,4);
				Criteria c3=new Criteria(new Column(tableName,"DATE_TO"),zero,0);
				Criteria c4=c1.and(c2);
				Criteria c5=c1.and(c3);
				criteria=c4.or(c5);
			}
			// This is a separate if, not an else-if, but the task strings differ, so only one
			// branch can match. It ANDs an ISPUBLIC test against true with the same condition as
			// currentlyShowing.
			if(task.equals("showingToUser")){
				Criteria c1=new Criteria(new Column(tableName,"DATE_FROM"),today,6);
				Criteria c2=new Criteria(new Column(tableName,"DATE_TO"),today,4);
				Criteria c3=new Criteria(new Column(tableName,"DATE_TO"),zero,0);
				Criteria c11=new Criteria(new Column(tableName,"ISPUBLIC"),istrue,0);
				
				Criteria c4=c1.and(c2);
				Criteria c5=c1.and(c3);
				Criteria c6=c4.or(c5);
				criteria=c11.and(c6);
			}
			
			
			return criteria;
		}
}
