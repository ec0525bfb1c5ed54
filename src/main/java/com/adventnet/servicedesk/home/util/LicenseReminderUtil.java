/*
 * Decides whether to show a license reminder and supplies its data, using the license read through
 * Vendee and Wield and the stored LicenseReminder and GlobalConfig tables. getDetails gathers
 * display values into a Hashtable. isShown compares a user's stored next-show time with now, using
 * getData to fetch that user's LicenseReminder rows.
 */
package com.adventnet.servicedesk.home.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.tools.prevalent.Vendee;
import com.adventnet.tools.prevalent.Wield;

import java.util.Date;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseReminderUtil
{
	private static Logger logger = Logger.getLogger(LicenseReminderUtil.class.getName());

	private static LicenseReminderUtil lru = null;

	/**
	 * Creates the shared instance lazily on first call. The class has no instance fields, so
	 * results depend only on license and database state.
	 */
	public static LicenseReminderUtil getInstance()
	{
		if(lru == null)
		{
			lru = new LicenseReminderUtil();
		}
		return lru;
	}
	
	
	/**
	 * Fills days (the evaluation day count narrowed to int), date (the expiry formatted with the
	 * pattern below), LicenseType (the raw user type) and LicenseDate.
	 */
	public Hashtable getDetails()
	{
				
			Date d = Vendee.getInstance().getEvaluationExpiryDate();
			logger.log(Level.INFO,"License date value: {0}",d);
			String lType = Wield.getInstance().getUserType();		
			long ldate=d.getTime();
			String formatedDate = DateTime.longdateToString(ldate,"EEE, dd MMM yyyy");
			logger.log(Level.INFO,"license date: {0}",formatedDate);
            Date date=new Date();;
			Long thisday=date.getTime(); 
			long today=thisday.longValue();
			logger.log(Level.INFO,"today: {0}",date);
			long days=Wield.getInstance().getEvaluationDays();
			
		    int disDays=new Long(days).intValue();
						
			Hashtable ht = new Hashtable();
			ht.put("days",disDays);	
			ht.put("date",formatedDate);			
            ht.put("LicenseType",lType);		
			// User type R maps to Subscribe; anything else, including null, maps to Trial. This
			// name selects the GlobalConfig parameter.
			String LT="Trial";
			if(lType!=null && lType.equals("R"))
			{
				LT="Subscribe";
			}
			try
			{
				Row r1 = new Row("GlobalConfig");
				r1.set("CATEGORY","LicenseReminder");
				r1.set("PARAMETER",LT);
				boolean isNotInDB = false;
				DataObject DateDO = ResourcesUtil.getInstance().getPersistenceRemote().get("GlobalConfig",r1);
				if(DateDO.isEmpty())
				{
					isNotInDB = true;
				}
				else
				{
					String showInDB = (String)DateDO.getFirstValue("GlobalConfig","PARAMVALUE");
					if(showInDB != null)
					{
						Integer ShowLDate = new Integer(showInDB);
						ht.put("LicenseDate",ShowLDate);	
					}
					else
					{
						isNotInDB = true;
					}
				}

				// With no stored PARAMVALUE the default is 25 for Trial and 45 for Subscribe. Any
				// exception in the lookup, including a PARAMVALUE that is not an integer, gives 30
				// instead.
				if(isNotInDB)
				{
					
					if(LT!=null&&LT.equals("Trial"))
					{
						ht.put("LicenseDate",25);
					}	
					else
					{
						ht.put("LicenseDate",45);		
					}
				}				
			}
			catch(Exception e)
			{
				logger.log(Level.INFO,"Exception while fetch data from db : {0}",e);
				ht.put("LicenseDate", 30);
			}


		
		
		logger.log(Level.INFO,"hashtable values: {0}",ht);
		
		return ht;

	}
	
	
	/**
	 * Returns false for user type F, for an expiry of never, or for a null expiry date. Otherwise
	 * it returns true unless the stored NEXTSHOWDATE is later than now. Any exception, such as a
	 * null NEXTSHOWDATE, also gives true.
	 */
	public boolean isShown(Long userID)
	{
		try
		{
			Wield w = Wield.getInstance();
			String licenseType = w.getUserType();
			Date d = Vendee.getInstance().getEvaluationExpiryDate();
			String expiryDate =w.getEvaluationExpiryDate();
			if(licenseType != null && licenseType.equals("F"))
			{
				logger.log(Level.INFO,"Free License  : {0}",licenseType);
				return false;
			}
			else if(expiryDate != null && expiryDate.equals("never"))
			{
				logger.log(Level.INFO,"Permanent License  : {0}",licenseType);
				return false;
			}
			logger.log(Level.INFO,"License date value: {0}",d);
			if(d == null)
			{
				return false;
			}
			logger.log(Level.INFO,"License date value: {0}",d);
            Date date=new Date();;
			Long thisday=date.getTime(); 
			long today=thisday.longValue();
			logger.log(Level.INFO,"today: {0}",date);
			
			DataObject first = getData(userID);
			String view = null ;

			if(first.isEmpty())
			{
				return true;
			}
			else if(! ((first.containsTable("LicenseReminder")) || (view != null)) )
			{
				return true;
			}

			Long dt =  (Long)first.getFirstValue("LicenseReminder","NEXTSHOWDATE");
			
			// Example: with NEXTSHOWDATE 5000 and now 4000 this gives false; once now reaches 5000
			// it gives true.
			if(thisday <  dt)
			{
				return false;
			}
			
			return true;
		}
		catch(Exception e)
		{
			System.out.println("Exception"+e);
		}
		return true;
	}

	/**
	 * Fetches the LicenseReminder rows matched on TECHNICIANID against userID. An empty DataObject
	 * means the user has no stored reminder.
	 */
	public DataObject getData(Long userID) throws Exception
	{
		Criteria criteria= new Criteria(new Column("LicenseReminder","TECHNICIANID"),userID, 0);    // For get Details

		DataObject before_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("LicenseReminder",criteria);

		return before_DO;
	}

}
