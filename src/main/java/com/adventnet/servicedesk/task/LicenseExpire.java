/*
 * Checks the product's evaluation expiry date and runs the platform's shutdown script with -S once
 * a full day has passed after that date. A lazily created singleton holds the logger.
 * CheckLicenseExpire reads the expiry date from Vendee and the user type and expiry string from
 * Wield. It returns early for user type "F" or an expiry of "never", and otherwise compares the
 * date with the current clock. Any exception is logged at INFO and swallowed, so callers never see
 * a failure.
 */
package com.adventnet.servicedesk.task;

import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.tools.prevalent.Vendee;
import com.adventnet.tools.prevalent.Wield;

import java.util.Date;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseExpire {

	private static LicenseExpire licenseExpire = null;
	private Logger logger = Logger.getLogger(LicenseExpire.class.getName());
	private Vector notificationIDs = new Vector();
	private Vector escalateToVector = new Vector();
	
	private LicenseExpire() {
		logger.log(Level.INFO, "LicenseExpire instantiated");
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static LicenseExpire getInstance() {
		if( licenseExpire == null ) {
			licenseExpire = new LicenseExpire();
		}
		return licenseExpire;
	}
	
	public void CheckLicenseExpire () {
	 try {
		Date d = Vendee.getInstance().getEvaluationExpiryDate();
		Wield w = Wield.getInstance();
		String lType = w.getUserType();
		logger.log(Level.INFO, "License Type is: {0}",lType);
		if(lType != null) {
			if (lType.equals("F"))
					return;
			
		}
		
		String expiryDate = w.getEvaluationExpiryDate();
		if (expiryDate != null) {
			if(expiryDate.equals("never"))
				return;
		}
		
		logger.log(Level.INFO, "License date value: {0}",d);
		long ldate = d.getTime();
		
		String formatedDate = DateTime.longdateToString(ldate,"EEE, dd MMM yyyy");
		logger.log(Level.INFO, "license date: {0}",formatedDate);
		Date date = new Date();
		Long thisday = date.getTime();
		long today = thisday;
		// The license counts as expired once a full day has passed after the expiry date.
		long edate = ldate + 86400000;
		// Example: an expiry at midnight on day N gives edate at midnight on day N+1, so any run
		// from then on starts the shutdown, while a run during day N only logs both dates.
		if (edate <= today) {
			logger.log(Level.INFO, "License Should be Expired today. So Going to shutdown");
			Properties prop = System.getProperties();
			String tt = prop.getProperty("os.name");
			String str = null;
			// A missing os.name takes the shell-script branch.
			if ( (tt != null) &&  ( tt.startsWith("Windows") )){
				str = "shutdown.bat  -S";
				logger.log(Level.INFO, "OS in this system is: {0}",tt);
				
			} else {
				str = "sh shutdown.sh  -S";
				logger.log(Level.INFO, "OS in this system is: {0}",tt);
			}
			// exec starts the script and returns without waiting for it to finish.
			Runtime.getRuntime().exec(str);
		}else {
			logger.log(Level.INFO, "Today date is: {0}",date);	
			logger.log(Level.INFO, "The Expire date is: {0}",formatedDate);
		}
	 } catch(Exception e) {
			logger.log(Level.INFO, "Exception in license Expire task checking",e);
	 }
	}
	
}
