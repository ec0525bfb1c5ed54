/*
 * Stores and reads customer accounts for the service desk, where an account is an AaaOrganization
 * row with its postal address, contact info, Customer row and an optional sub-account or sales rep
 * link. Creation runs through addCustomerDetails, which checks the licensed account limit before
 * addAccountsDetails builds every row in one DataObject and persists it with a single add call.
 * Editing and single deletion first load the account with a query from AdminSelectQueryUtil,
 * choosing the sub-customer query when the ID appears as a SUBACCOUNTID. deleteCustomer removes
 * the linked requester users through UserUtil, and only if that reports success does it delete
 * organizations, contacts and addresses. The remaining methods turn lookup tables and joins into
 * Hashtable or TreeMap lists keyed by ID.
 */
package com.adventnet.servicedesk.customer.util;

import com.adventnet.db.api.RelationalAPI;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.common.AlphabeticSortImpl;
import com.adventnet.servicedesk.customer.form.CustomersForm;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class CustomersUtil 
{
	
	/**
	 * Shared by all methods; the class keeps no per-instance state, so the singleton below is only
	 * a handle.
	 */
	private static Logger logger = Logger.getLogger(CustomersUtil.class.getName());
    
	private static CustomersUtil util = null;
	
	/**
	 * Creates the instance lazily on the first call and returns that same instance afterwards.
	 */
	public static CustomersUtil getInstance()
	{
	    if(util == null)
	    	util = new CustomersUtil();
	    return util;
	}
	
	/**
	 * Loads the account with the sub-customer query when custID is found as a SubAccount key and
	 * with the plain customer query otherwise, then deletes the organization, contact and postal
	 * address rows by key. Throws a ServiceDeskException carrying the ER_NO_DATA_EXISTS code when
	 * the query returns nothing.
	 */
	public void deleteCustomerDetails(Object custID) throws Exception
	{
	    logger.entering("CustomerUtil", "deleteCustomerDetails" , new Object[] {custID});
	    Row delOrgRow = new Row("AaaOrganization");
	    delOrgRow.set("ORG_ID",custID);
	    DataObject delCustDO = null;
	    Criteria c1 = new Criteria(new Column("cust","CUSTOMER_ID"),custID,2,false);
	    Criteria suba = new Criteria(new Column("SubAccount","SUBACCOUNTID"), custID, 0);
	    // A non-null result means custID belongs to a sub-account, which needs the sub-customer
	    // query to load its rows.
	    Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");
	    if(issubacc!=null){
	    	delCustDO = ResourcesUtil.getInstance().getPersistenceRemote().get(AdminSelectQueryUtil.getInstance().getSubCustomerSelectQuery(c1));
	    }
	    else{
	    	delCustDO = ResourcesUtil.getInstance().getPersistenceRemote().get(AdminSelectQueryUtil.getInstance().getCustomerSelectQuery(c1));
	    }
	    // An empty result means no such customer; the error code lets callers tell this apart from
	    // other failures.
	    if(delCustDO.isEmpty())
	    {
	        ServiceDeskException sde = new ServiceDeskException("Customer does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
	    }
	    if(delCustDO!=null){
		    // "org", "cinfo" and "post" are the table names the loaded DataObject uses for the
		    // joined organization, contact and address rows, and each is deleted only if the query
		    // returned it.
		    if(delCustDO.containsTable("org")){
		        // Only the first value is used, so the code assumes one organization, contact and
		        // address per customer.
		        Long orgID = (Long)delCustDO.getFirstValue("org","ORG_ID");
			    Row delCustOrgRow = new Row("AaaOrganization");
		        delCustOrgRow.set("ORG_ID",orgID);
		        ResourcesUtil.getInstance().getPersistenceRemote().delete(delCustOrgRow);
		    }
		    if(delCustDO.containsTable("cinfo")){
		        Long contID = (Long)delCustDO.getFirstValue("cinfo","CONTACTINFO_ID");
			    Row delCustContactRow = new Row("AaaContactInfo");
			    delCustContactRow.set("CONTACTINFO_ID",contID);
			    ResourcesUtil.getInstance().getPersistenceRemote().delete(delCustContactRow);
		    }
		    if(delCustDO.containsTable("post")){
		        Long postalID = (Long)delCustDO.getFirstValue("post","POSTALADDR_ID");
			    Row delCustPostRow = new Row("AaaPostalAddress");
			    delCustPostRow.set("POSTALADDR_ID",postalID);
			    ResourcesUtil.getInstance().getPersistenceRemote().delete(delCustPostRow);
		    }
	    }
	    logger.exiting("CustomerUtil", "deleteCustomerDetails");
	}
	
	/**
	 * Returns the persisted DataObject, or null when the licence limit is already reached; callers
	 * must handle the null, because no exception is raised in that case.
	 */
	public DataObject addCustomerDetails(CustomersForm f) throws Exception
    {
		boolean provideToAdd = checkAccountsCount();
		DataObject DO = null;
		if(provideToAdd)
		{
		    DO = addAccountsDetails(f);
		}
		else
		{
		    logger.log(Level.INFO,"More than limit addition");
		}
		return DO;
    }
	
	/**
	 * Counts every Customer row and compares the count with the licence property NoOfAccounts.
	 * "unlimited" (any letter case) always allows another account. Otherwise, with a limit of 50,
	 * 49 existing customers return true and 50 return false.
	 */
	public boolean checkAccountsCount() throws Exception
	{
	    DataObject acc_Count_DO = DBUtilities.getInstance().getRows("Customer",null);
	    int accCount = acc_Count_DO.size("Customer");
		Properties licenseProps = null;
		try{
			licenseProps = ServiceDeskUtil.getInstance().getLicenseProperties();
		}catch(Exception e){
				logger.log(Level.SEVERE,"Exception while getting the license : ", e);
		}
	    // The licence value must be either the word unlimited or a parseable integer; any other
	    // text makes parseInt throw.
	    String allowedAcc = (String) licenseProps.get("NoOfAccounts");
	    if(allowedAcc.equalsIgnoreCase("unlimited")){ 
	    }
	    else
	    {
	    	int allowedAccCount = Integer.parseInt(allowedAcc);
		    if(allowedAccCount<=accCount)
			{
			    return false;
			}
	    }
	    return true;
	}
	
	/**
	 * Builds the organization, address, contact, customer, relation and optional link rows in one
	 * DataObject and adds them in a single persistence call, so they are stored together. The
	 * ORG_ID that the new organization row holds before it is added is copied into the address,
	 * customer, sub-account and sales rep rows, tying them all to that one key.
	 */
	public DataObject addAccountsDetails(CustomersForm f) throws Exception
	{
	    logger.entering("CustomerUtil", "addAccountsDetails", new Object[] {f});
		String customerName = f.getCustomerName();
		logger.log(Level.FINEST, "customerName .. {0}", customerName);
		String doorNumber = f.getDoorNumber();
		logger.log(Level.FINEST, "doorNumber .. {0}", doorNumber);
		String street = f.getStreet();
		logger.log(Level.FINEST, "street .. {0}",street);
		String landmark = f.getLandmark();
		logger.log(Level.FINEST, "landmark .. {0}", landmark);
		String city = f.getCity();
		logger.log(Level.FINEST, "city .. {0}", city);
		String postalCode = f.getPostalCode();
		logger.log(Level.FINEST, "postalCode .. {0}", postalCode);
		String state = f.getState();
		logger.log(Level.FINEST, "state .. {0}", state);
		String country = f.getCountry();
		logger.log(Level.FINEST, "country .. {0}", country);
		String customerEmail = f.getCustomerEmail();
		logger.log(Level.FINEST, "customerEmail .. {0}", customerEmail);
		String customerPhone = f.getCustomerPhone();
		logger.log(Level.FINEST, "customerPhone .. {0}", customerPhone);
		String customerFax = f.getCustomerFax();
		logger.log(Level.FINEST, "customerFax .. {0}", customerFax);
		String customerUrl = f.getCustomerUrl();
		logger.log(Level.FINEST, "customerUrl .. {0}", customerUrl);
		String customerIndustry = f.getCustomerIndustry();
		String customerAnnualRevenue = f.getCustomerAnnualRevenue();
		String customerTimeZone= f.getCustomerTimeZone();
		String description = f.getDescription();
		String salesRepID = f.getSalesRepID();
		logger.log(Level.FINEST, "salesRepID : {0}",salesRepID);
		String masterAccountID = f.getMasterAccountID();
		logger.log(Level.INFO, "masterAccountID : {0}",masterAccountID);

		
		logger.log(Level.INFO,"customerIndustry "+customerIndustry + "customerTimeZone " +customerTimeZone + "Description"+description );
		
		DataObject addOrgDO=null;
		DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		
		// Organization Table //
		Row r_org = new Row("AaaOrganization");
		r_org.set("NAME",customerName);
		r_org.set("CREATEDTIME",new Long(System.currentTimeMillis()));
		// Empty input, null and the form's "0" placeholder are all stored as an empty description.
		if((description== null) || (description.equals("")) || (description.equals("0")))
		{
		    r_org.set("DESCRIPTION","");
		}
		else 
		{ 
		    r_org.set("DESCRIPTION",description);
		}
		dobj1.addRow(r_org); 
		//////////////////////////////////////////////////////
		
		// Address Table //
		Row r_address = new Row("AaaPostalAddress");
		// The address row reuses the organization's key as its own POSTALADDR_ID.
		r_address.set("POSTALADDR_ID",r_org.get("ORG_ID"));
		r_address.set("DOOR_NO",doorNumber);
		r_address.set("STREET",street);
		r_address.set("CITY",city);
		r_address.set("LANDMARK",landmark);
		r_address.set("POSTALCODE",postalCode);
		r_address.set("STATE",state);
		r_address.set("COUNTRY",country);
		dobj1.addRow(r_address);
		//////////////////////////////////////////////////////
		
		// Organization - Address Relation Table //
		Row r_org_address = new Row("AaaOrgPostalAddr");
		r_org_address.set("ORG_ID",r_org.get("ORG_ID"));
		// The link rows take their keys from the rows added just before, so the rows must be built
		// in this order.
		r_org_address.set("POSTALADDR_ID",r_address.get("POSTALADDR_ID"));
		dobj1.addRow(r_org_address);
		/////////////////////////////////////////////////////////
		
		// Contact Table //
		Row r_contact = new Row("AaaContactInfo");
		r_contact.set("EMAILID",customerEmail);
		r_contact.set("LANDLINE",customerPhone);
		r_contact.set("FAX",customerFax);
		r_contact.set("WEB_URL",customerUrl);
		dobj1.addRow(r_contact);
		////////////////////////////////////////////////////////
		
		// Organization - Contact Relation Table //
		Row r_org_contact = new Row("AaaOrgContactInfo");
		r_org_contact.set("ORG_ID",r_org.get("ORG_ID"));
		r_org_contact.set("CONTACTINFO_ID",r_contact.get("CONTACTINFO_ID"));
		dobj1.addRow(r_org_contact);
		/////////////////////////////////////////////////////////
		
		// Customer Table //
		Row r_cust = new Row("Customer");
		r_cust.set("CUSTOMER_ID",r_org.get("ORG_ID"));
		// The form sends "0" when no industry is chosen, and the column is left unset; the same
		// rule applies to the time zone below, while annual revenue is skipped only when empty.
		if((customerIndustry!= null) && (!(customerIndustry.equals("0"))))
		{
		r_cust.set("INDUSTRY_ID",new Long(customerIndustry));
		}
		if((customerAnnualRevenue!= null) && (!(customerAnnualRevenue.equals(""))))
		{
		// Revenue must be a number text such as "1250000.50"; anything else makes the Double
		// constructor throw.
		r_cust.set("ANNUALREVENUE",new Double(customerAnnualRevenue));
		}
		if((customerTimeZone!= null) && (!(customerTimeZone.equals("0"))))
		{
		    r_cust.set("TIMEZONE_ID",new Long(customerTimeZone));
		}	
		dobj1.addRow(r_cust);
		///////////////////////////////////////////////////////////
		
		// Sub account or Account - Salesrep Relation Table
		
		if((masterAccountID!= null) && (!(masterAccountID.equals(""))))
		{
			// A master account ID makes this account a sub-account, and no sales rep link is
			// written then, even when one was chosen.
			Row r_sa = new Row("SubAccount");
			r_sa.set("SUBACCOUNTID",r_org.get("ORG_ID"));
			r_sa.set("PARENTACCOUNTID",masterAccountID);
			dobj1.addRow(r_sa);
		}
		else if((salesRepID!= null) && (!(salesRepID.equals("0"))))
		{
			Row r_salesrep = new Row("Customer_Salesrep");
			r_salesrep.set("SALESREP_ID", salesRepID);
			r_salesrep.set("CUSTOMER_ID", r_org.get("ORG_ID"));
			dobj1.addRow(r_salesrep);
		}
		
		
		//////////////////////////////////////////////////////////
		
		// User Defined Fields //
		Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Customer_Fields");
		// Custom fields are merged into the same DataObject only when Customer_Fields defines any,
		// so they are added in the same call.
		if(udfVector.size()>0) 
		{
			dobj1 = ServiceDeskUtil.getInstance().insertUDFProps(f,dobj1,r_org.get("ORG_ID"),udfVector,"Customer_Fields", true);
		}
		//////////////////////////////////////////////////////////
		
		addOrgDO = ResourcesUtil.getInstance().getPersistenceRemote().add(dobj1);
		logger.exiting("CustomerUtil", "addCustomerDetails",addOrgDO);
		return addOrgDO;
	}
	
	/**
	 * Loads the existing account the same way deleteCustomerDetails does, overwrites the
	 * organization, address, contact and customer columns from the form, adjusts the sales rep
	 * link, and writes everything back with one update. custID must parse as a long, because it is
	 * converted to Long for the key and the criteria.
	 */
	public DataObject saveCustomerDetails(CustomersForm f,String custID) throws Exception
	{
	    logger.entering("CustomerUtil", "saveCustomerDetails", new Object[] {f,custID});
		String customerName = f.getCustomerName();
		logger.log(Level.FINEST, "customerName .. {0}", customerName);
		String doorNumber = f.getDoorNumber();
		logger.log(Level.FINEST, "doorNumber .. {0}", doorNumber);
		String street = f.getStreet();
		logger.log(Level.FINEST, "street .. {0}", street);
		String landmark = f.getLandmark();
		logger.log(Level.FINEST, "landmark .. {0}", landmark);
		String city = f.getCity();
		logger.log(Level.FINEST, "city .. {0}", city);
		String postalCode = f.getPostalCode();
		logger.log(Level.FINEST, "postalCode .. {0}", postalCode);
		String state = f.getState();
		logger.log(Level.FINEST, "state .. {0}", state);
		String country = f.getCountry();
		logger.log(Level.FINEST, "country .. {0}", country);
		String customerEmail = f.getCustomerEmail();
		logger.log(Level.FINEST, "customerEmail .. {0}", customerEmail);
		String customerPhone = f.getCustomerPhone();
		logger.log(Level.FINEST, "customerPhone .. {0}", customerPhone);
		String customerFax = f.getCustomerFax();
		logger.log(Level.FINEST, "customerFax .. {0}", customerFax);
		String customerUrl = f.getCustomerUrl();
		logger.log(Level.FINEST, "customerUrl .. {0}", customerUrl);
		String customerIndustry = f.getCustomerIndustry();
		String customerAnnualRevenue = f.getCustomerAnnualRevenue();
		String customerTimeZone= f.getCustomerTimeZone();
		String description = f.getDescription();
		String salesRepID = f.getSalesRepID();
		logger.log(Level.FINEST, "salesRepID : {0}",salesRepID);
		
		logger.log(Level.INFO,"customerIndustry "+customerIndustry + "customerTimeZone " +customerTimeZone + "Description"+description );
		
		Row editCustomerRow = new Row("Customer");
		editCustomerRow.set("CUSTOMER_ID",new Long(custID));
		Row updateOrgRow = new Row("AaaOrganization");
		DataObject updtDO = null;
		DataObject updateCustDO = null;
		// The same custID is passed as Long here and as the raw String in the SubAccount criteria
		// below.
		Criteria c1 = new Criteria(new Column("cust","CUSTOMER_ID"),new Long(custID),2,false);
		Criteria suba = new Criteria(new Column("SubAccount","SUBACCOUNTID"), custID, 0);
	    Long issubacc = (Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");
	    if(issubacc!=null){
	    	updateCustDO = ResourcesUtil.getInstance().getPersistenceRemote().get(AdminSelectQueryUtil.getInstance().getSubCustomerSelectQuery(c1));
	    }
	    else{
	    	updateCustDO = ResourcesUtil.getInstance().getPersistenceRemote().get(AdminSelectQueryUtil.getInstance().getCustomerSelectQuery(c1));
	    }
		if(updateCustDO.isEmpty())
		{
		    ServiceDeskException sde = new ServiceDeskException("Customer does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		if(updateCustDO.containsTable("org"))
		{
		    updateCustDO.set("org", "NAME" , customerName);
		    // Besides null, empty and "0", a single "-" also clears the stored description on
		    // edit.
		    if((description!= null) && (!(description.equals("0"))) && (!(description.equals(""))) && (!(description.equals("-")))){
		    	updateCustDO.set("org", "DESCRIPTION",description);
		    }
		    else{
		    	updateCustDO.set("org", "DESCRIPTION","");
		    }
		}
		if(updateCustDO.containsTable("post"))
		{
		    updateCustDO.set("post", "DOOR_NO" , doorNumber);
		    updateCustDO.set("post", "STREET",street);
		    updateCustDO.set("post", "CITY",city);
		    updateCustDO.set("post", "LANDMARK",landmark);
		    updateCustDO.set("post", "STATE",state);
		    updateCustDO.set("post","COUNTRY",country);
		    updateCustDO.set("post", "POSTALCODE",postalCode);
		}
	  
		if(updateCustDO.containsTable("cinfo"))
		{
		    updateCustDO.set("cinfo", "EMAILID" , customerEmail);
		    updateCustDO.set("cinfo", "LANDLINE",customerPhone);
		    updateCustDO.set("cinfo", "FAX",customerFax);
		    updateCustDO.set("cinfo", "WEB_URL" , customerUrl);
		}
		// Sales rep links are handled only for accounts that are not sub-accounts; a sub-account
		// keeps whatever link rows exist.
		if(issubacc==null || issubacc.equals("")){
		if(updateCustDO.containsTable("cust_srep"))
		{
		    // An existing link is re-pointed to the chosen rep, and choosing none ("0" or null)
		    // removes all Customer_Salesrep rows for the customer in a separate update.
		    if((salesRepID!= null) && (!(salesRepID.equals("0"))))
			{
		    	updateCustDO.set("cust_srep", "SALESREP_ID" , new Long(salesRepID));
			}
		    else
		    {
				Criteria c = new Criteria(new Column("Customer_Salesrep","CUSTOMER_ID"),custID,0);
				// This delete is written at once, before the main update at the end of the method.
				DataObject delDO1= ResourcesUtil.getInstance().getPersistenceRemote().get("Customer_Salesrep",c);
				delDO1.deleteRows("Customer_Salesrep",c);
				ResourcesUtil.getInstance().getPersistenceRemote().update(delDO1);
			}
		}
		else if(!(updateCustDO.containsTable("cust_srep"))) 
		{
		    // With no existing link, a row is added only when a real rep is chosen, so picking
		    // none on an unlinked account changes nothing.
		    if((salesRepID!= null) && (!(salesRepID.equals("0"))))
			{
				Row r_salesrep = new Row("Customer_Salesrep");
				r_salesrep.set("SALESREP_ID", salesRepID);
				r_salesrep.set("CUSTOMER_ID", new Long(custID));
				logger.log(Level.INFO, "Row is" + r_salesrep);
				updateCustDO.addRow(r_salesrep);
			}
		}
		}
		if(updateCustDO.containsTable("cust"))
		{ 
			// Unlike on add, "0" or null here clears industry and time zone to null, while an
			// empty revenue leaves the stored value unchanged.
			if((customerIndustry!= null) && (!(customerIndustry.equals("0"))))
			{
				updateCustDO.set("cust", "INDUSTRY_ID",new Long(customerIndustry));
			}
			else 
			{
			    updateCustDO.set("cust", "INDUSTRY_ID",null);
			}
			if((customerAnnualRevenue!= null) && (!(customerAnnualRevenue.equals(""))))
			{
				updateCustDO.set("cust", "ANNUALREVENUE",new Double(customerAnnualRevenue));
			}
			if((customerTimeZone!= null) && (!(customerTimeZone.equals("0"))))
			{
				updateCustDO.set("cust", "TIMEZONE_ID",new Long(customerTimeZone));
			}
			else
			{
			    updateCustDO.set("cust", "TIMEZONE_ID",null);
			}
		}
		
		
		// User Defined Fields //
		Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Customer_Fields");
		if(udfVector.size()>0) 
		{
			// Edits pass the table name "cust_fields" and false, where addAccountsDetails passes
			// "Customer_Fields" and true.
			updateCustDO = ServiceDeskUtil.getInstance().insertUDFProps(f,updateCustDO,custID,udfVector,"cust_fields", false);
		}
		//////////////////////////////////////////////////////////
		updtDO = ResourcesUtil.getInstance().getPersistenceRemote().update(updateCustDO);
		logger.exiting("CustomerUtil", "saveCustomerDetails", updtDO);
		return updtDO;
	}
	
	/**
	 * Counts organizations joined to a Customer row, by the number of AaaOrganization rows
	 * returned.
	 */
	public int getCustomerCount() throws Exception
	{
	    logger.entering("CustomerUtil", "getCustomerCount");
	    Table tb = new Table("AaaOrganization");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		String[] baseTableColumns1 = {"ORG_ID"};
		String[] referencedTableColumns1 = {"CUSTOMER_ID"};
			
		// The join matches AaaOrganization.ORG_ID to Customer.CUSTOMER_ID, which is how the
		// organization rows are limited to customer accounts.
		Join join1 = new Join("AaaOrganization","Customer", baseTableColumns1, referencedTableColumns1,2);
		sqImpl.addJoin(join1);
		
		Column col = new Column("AaaOrganization", "ORG_ID", "ORG_ID");
		sqImpl.addSelectColumn(col);

		DataObject custDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		int custCount = custDO.size("AaaOrganization");
		logger.log(Level.INFO, "CustomerUtil : getCustomerCount : {0}",new Integer(custCount));
		logger.exiting("CustomerUtil", "getCustomerCount", new Integer(custCount));
		return custCount;

	}
	
	/**
	 * Clears the address, contact, industry, revenue, time zone, sales rep name and the ten
	 * custom-field values on the form; description, sales rep ID and master account ID are not
	 * reset here.
	 */
	public void setFormValuesNull(CustomersForm f) 
	{
	    f.setCustomerName(null);
		f.setDoorNumber(null);
		f.setStreet(null);
		f.setLandmark(null);
		f.setCity(null);
		f.setPostalCode(null);
		f.setState(null);
		f.setCountry(null);
		f.setCustomerEmail(null);
		f.setCustomerPhone(null);
		f.setCustomerFax(null);
		f.setCustomerUrl(null);
		f.setCustomerIndustry(null);
		f.setCustomerAnnualRevenue(null);
		f.setCustomerTimeZone(null);
		f.setSalesRepFirstName(null);
		f.setUdfName1(null);
		f.setUdfName2(null);
		f.setUdfName3(null);
		f.setUdfName4(null);
		f.setUdfName5(null);
		f.setUdfName6(null);
		f.setUdfName7(null);
		f.setUdfName8(null);
		f.setUdfName9(null);
		f.setUdfName10(null);
	}
	
	/**
	 * Returns TIMEZONE_ID mapped to TIMEZONE_NAME from the whole TimeZone_Definition table.
	 */
	public Hashtable getTimeZoneValues() throws Exception{
	    Hashtable timezone = DBUtilities.getInstance().getKeyValueListAsHashtable("TimeZone_Definition",null,"TIMEZONE_ID","TIMEZONE_NAME");
		return timezone;
	}
	
	/**
	 * Returns INDUSTRY_ID mapped to INDUSTRY_NAME from the whole Industry_Definition table.
	 */
	public Hashtable getIndustryValues() throws Exception{
	    Hashtable industry = DBUtilities.getInstance().getKeyValueListAsHashtable("Industry_Definition",null,"INDUSTRY_ID","INDUSTRY_NAME");
		return industry;
	}
	
	/**
	 * Maps the ORG_ID of every customer organization to its NAME.
	 */
	public Hashtable getCompanyList() throws Exception
	{
	    Table tb = new Table("AaaOrganization");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		String[] baseTableColumns1 = {"ORG_ID"};
		String[] referencedTableColumns1 = {"CUSTOMER_ID"};
			
		Join join1 = new Join("AaaOrganization","Customer", baseTableColumns1, referencedTableColumns1,2);
		sqImpl.addJoin(join1);
		
		Column col1 = new Column("AaaOrganization", "ORG_ID");
		Column col2 = new Column("AaaOrganization", "NAME");
		sqImpl.addSelectColumn(col1);
		sqImpl.addSelectColumn(col2);
		
		DataObject custDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		Iterator custNames = custDO.getRows("AaaOrganization");
		Hashtable customer = new Hashtable();
		while(custNames.hasNext())
		{
		    Row row = (Row)custNames.next();
			Long org_id = (Long)row.get("ORG_ID");
			
			// Hashtable rejects null values, so a missing name is stored as an empty string.
			String name = "";
			if(row.get("NAME") != null)
				name = (String)row.get("NAME");
			
			customer.put(org_id, name);
		}
		
		return customer;
	}
	
	/**
	 * Same ID-to-name map as getCompanyList, limited to organizations whose SubAccount row names
	 * customerID as PARENTACCOUNTID, so it lists that account's sub-accounts.
	 */
	public Hashtable getSubCompanyList(Long customerID) throws Exception
	{
	    Table tb = new Table("AaaOrganization");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		String[] baseTableColumns1 = {"ORG_ID"};
		String[] referencedTableColumns1 = {"CUSTOMER_ID"};
			
		Join join1 = new Join("AaaOrganization","Customer", baseTableColumns1, referencedTableColumns1,2);
		sqImpl.addJoin(join1);
				
		String[] referencedTableColumns2 = {"SUBACCOUNTID"};
			
		Join join2 = new Join("AaaOrganization","SubAccount", baseTableColumns1, referencedTableColumns2,2);
		sqImpl.addJoin(join2);
		
		Column col1 = new Column("AaaOrganization", "ORG_ID");
		Column col2 = new Column("AaaOrganization", "NAME");
		sqImpl.addSelectColumn(col1);
		sqImpl.addSelectColumn(col2);
		Criteria crit1 = new Criteria(new Column("SubAccount","PARENTACCOUNTID"), customerID,0);
		sqImpl.setCriteria(crit1);
		
		DataObject custDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		Iterator custNames = custDO.getRows("AaaOrganization");
		Hashtable customer = new Hashtable();
		while(custNames.hasNext())
		{
		    Row row = (Row)custNames.next();
		    Long org_id = (Long)row.get("ORG_ID");
		
		    String name = "";
		    if(row.get("NAME") != null)
		    name = (String)row.get("NAME");
		
		    customer.put(org_id, name);
		}
		
		return customer;
	}
	
	/**
	 * Lists customer organizations by ID and name, filtering on a SubAccount SUBACCOUNTID compared
	 * with null. The SubAccount join is built with join type 1, while the Customer join and the
	 * joins in getSubCompanyList use 2.
	 */
	public Hashtable getPrimaryCompanyList() throws Exception
	{
	    Table tb = new Table("AaaOrganization");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		String[] baseTableColumns1 = {"ORG_ID"};
		String[] referencedTableColumns1 = {"CUSTOMER_ID"};
		String[] referencedTableColumns2 = {"SUBACCOUNTID"};
		
		Join join1 = new Join("AaaOrganization","Customer", baseTableColumns1, referencedTableColumns1,2);
		sqImpl.addJoin(join1);
		Join join2 = new Join("AaaOrganization","SubAccount", baseTableColumns1, referencedTableColumns2,1);
		sqImpl.addJoin(join2);
		
		Column col1 = new Column("AaaOrganization", "ORG_ID");
		Column col2 = new Column("AaaOrganization", "NAME");
		sqImpl.addSelectColumn(col1);
		sqImpl.addSelectColumn(col2);
		Criteria crit1 = new Criteria(new Column("SubAccount","SUBACCOUNTID"), null,0);
		sqImpl.setCriteria(crit1);
		
		DataObject custDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		Iterator custNames = custDO.getRows("AaaOrganization");
		Hashtable customer = new Hashtable();
		while(custNames.hasNext())
		{
		    Row row = (Row)custNames.next();
		    Long org_id = (Long)row.get("ORG_ID");
		
		    String name = "";
		    if(row.get("NAME") != null)
		    	name = (String)row.get("NAME");
		
		    customer.put(org_id, name);
		}
		
		return customer;
	}
	
	/**
	 * Looks up the customer linked to a requester. The result holds CustomerID only when a link
	 * exists, and CustomerName is an empty string when there is none.
	 */
	public Hashtable getCustomerNameForRequester(Long userID) throws Exception
	{
	    String custName = "";
	    Hashtable custDetails = new Hashtable();
	    Criteria c1 = new Criteria(new Column("Customer_Requester","REQUESTER_ID"), userID,0);
		Long custID = (Long)DBUtilities.getInstance().getResultObject("Customer_Requester",c1,"CUSTOMER_ID");
		if(custID!=null){
		    custDetails.put("CustomerID", custID);
		    custName = getCustomerNameForCustomerID(custID);
		}
	    custDetails.put("CustomerName", custName);
	    return custDetails;
	}
	
	/**
	 * Returns the NAME of the organization whose ORG_ID is custID, as found by getResultObject.
	 */
	public String getCustomerNameForCustomerID(Long custID) throws Exception
	{
	    String custName = "";
        Criteria c1 = new Criteria(new Column("AaaOrganization","ORG_ID"), custID,0);
		custName = (String)DBUtilities.getInstance().getResultObject("AaaOrganization",c1,"NAME");
		return custName;
	}
	
	/**
	 * Returns OWNERSHIP_ID mapped to OWNERSHIP_NAME from Ownership_Definition.
	 */
	public Hashtable getOwnershipValues() throws Exception{
	    Hashtable ownership = DBUtilities.getInstance().getKeyValueListAsHashtable("Ownership_Definition",null,"OWNERSHIP_ID","OWNERSHIP_NAME");
		return ownership;
	}
	
	/**
	 * Always uses the plain customer query, not the sub-customer query that the edit and delete
	 * paths choose between.
	 */
	public DataObject getCustomerDO(Long custID) throws Exception
	{
	    Criteria c1 = new Criteria(new Column("cust","CUSTOMER_ID"), custID,0);
		DataObject custDO = ResourcesUtil.getInstance().getPersistenceRemote().get(AdminSelectQueryUtil.getInstance().getCustomerSelectQuery(c1));
		return custDO;
	}
	
	/**
	 * Returns true when an organization with exactly this name already exists, meaning an ORG_ID
	 * is found, and false when none is.
	 */
	public boolean isCustomerNameAvailable(String custName) throws Exception
	{
	    String value = DBUtilities.getInstance().getSingleValueForField("AaaOrganization","NAME",custName,"ORG_ID");
	    System.out.println("org_id for custname : "+value);
	    if(value == null) return false;
	    return true;
	}
	
	/**
	 * Returns CUSTOMERTYPE_ID mapped to CUSTOMERTYPE_NAME, which is the same type that
	 * getSupportPlanIDForContact reads from Customer.
	 */
	public Hashtable supportPlanDefinition() throws Exception 
	 {
		 Hashtable hash = DBUtilities.getInstance().getKeyValueListAsHashtable("CustomerType_Definition",null,"CUSTOMERTYPE_ID","CUSTOMERTYPE_NAME");
		 logger.log(Level.FINE," CustomerTypeDefinition : "+hash);
		 return hash;
	 }
	
	/**
	 * Deletes the selected customers in three steps: collect their requester user IDs, collect the
	 * contact and address keys of each organization, then delete the users. Organization, contact
	 * and address rows are deleted only after UserUtil reports success. Every entry of id must
	 * parse as a long.
	 */
	public void deleteCustomer(String[] id, HttpServletRequest request) throws Exception {
	    Criteria crit = getCriteria(id,"Customer_Requester","CUSTOMER_ID");
	    // could be multiple request DO for a single customer deleted

		DataObject delIdDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Customer_Requester", crit);

		Iterator iterateID     = delIdDO.get("Customer_Requester", "REQUESTER_ID");
		// The requester IDs come back as Longs and are turned into strings, because deleteUsers
		// takes a String array.
		ArrayList ar           = getInArrayList(iterateID);
		Object[]  longID       = ar.toArray();
		String[]  DelUserId = getStringArray(longID);

  	    String[] cinfo = new String[id.length];
		String[] post  = new String[id.length];
		Long temp1     = null;
		Long temp2     = null;
		Criteria cinfocrit = null;
		Criteria postcrit  = null;
		// j and k count only the customers that have a contact or address, so found keys are
		// packed at the front. For id {"5","7"} where only 5 has contact info, cinfo becomes {its
		// key, null} with j = 1.
		int j = 0;
		int k = 0;
		for(int i = 0;i < id.length; i++ ) {
			cinfocrit = new Criteria(new Column("AaaOrgContactInfo","ORG_ID"), new Long(id[i]),0);
			temp1     = (Long)DBUtilities.getInstance().getResultObject("AaaOrgContactInfo",cinfocrit,"CONTACTINFO_ID");
			if(temp1!=null && (!(temp1.equals("")))) {
				cinfo[j]  = temp1.toString();
				j++;
			}
			postcrit  = new Criteria(new Column("AaaOrgPostalAddr","ORG_ID"), new Long(id[i]),0);
			temp2 = (Long)DBUtilities.getInstance().getResultObject("AaaOrgPostalAddr",postcrit,"POSTALADDR_ID");
			if(temp2!=null && (!(temp2.equals("")))) {
				post[k] = temp2.toString();
				k++;
			}
		}
		// Fires a DO to Users table 
		boolean updateSdUser = UserUtil.getInstance().deleteUsers(DelUserId,request);

		if(updateSdUser) {
			// getCriteria returns null for an empty array, which is why each delete is guarded.
			Criteria delCriteria = getCriteria(id,"AaaOrganization","ORG_ID");
			if(delCriteria != null)
				ResourcesUtil.getInstance().getPersistenceRemote().delete(delCriteria);

			// only the filled part of the arrays holds found ids
			Criteria delCriteria1 = getCriteria(Arrays.copyOf(cinfo, j),"AaaContactInfo","CONTACTINFO_ID");
			if(delCriteria1 != null)
				ResourcesUtil.getInstance().getPersistenceRemote().delete(delCriteria1);

			Criteria delCriteria2 = getCriteria(Arrays.copyOf(post, k),"AaaPostalAddress","POSTALADDR_ID");
			if(delCriteria2 != null)
				ResourcesUtil.getInstance().getPersistenceRemote().delete(delCriteria2);
		}
	}


	/**
	 * ORs one equality criterion per entry. For {"3","9"} it builds the criterion for 3 OR the
	 * criterion for 9, and it returns null for an empty array. Each entry goes through the Long
	 * constructor, so non-numeric text throws NumberFormatException.
	 */
	private Criteria getCriteria(String[] selectCus,String tableName,String columnName) throws Exception {
		Criteria criteria = null;

		for(int i=0; i< selectCus.length; i++) {
			System.out.println("The selected request id is " + selectCus[i] );
			Criteria c  = new Criteria(new Column(tableName,columnName), new Long(selectCus[i]),0);
			if(criteria != null)
				criteria = criteria.or(c);
			else
				criteria = c;
		}
		System.out.println(" criteria " +criteria);
		logger.log(Level.INFO," Criteria to delete ", criteria );
		return criteria;
	}

	/**
	 * Same OR building as getCriteria, but over an iterator whose elements must be Longs; it
	 * returns null when the iterator is empty.
	 */
	private Criteria getCriteriaForIterator(Iterator iterate,String tableName,String columnName) throws Exception {
		Criteria criteria = null;

		while(iterate.hasNext()) {
			Criteria c  = new Criteria(new Column(tableName,columnName), (Long)iterate.next(),0);
			if(criteria != null)
				criteria = criteria.or(c);
			else
				criteria = c;
		}
		System.out.println(" criteria " +criteria);
		logger.log(Level.INFO," Criteria to delete ", criteria );
		return criteria;
	}


	/**
	 * Drains the iterator into a list, keeping order and duplicates.
	 */
	private ArrayList getInArrayList(Iterator iter) {
		ArrayList arrayList = new ArrayList();
		while(iter.hasNext()) {
			arrayList.add(iter.next());
		}
		return arrayList;
	}

	/**
	 * Converts each element with toString, so no element may be null.
	 */
	private String[] getStringArray(Object[] ar) {
		int len      = ar.length;
		String[] id  = new String[len];

		for(int i = 0 ; i<len; i++) {
			String sid = ar[i].toString();
			id[i]=sid;
		}
		return id;
	}

    /**
     * Groups products by component type. For each ComponentType row, it clones the base query,
     * adds the component name and ID columns, ANDs a COMPONENTTYPEID filter onto any existing
     * criteria, renders the SQL and reads a distinct TreeMap. Types with no products are left out,
     * and the outer map is keyed by type name in AlphabeticSortImpl order.
     */
    public TreeMap getProductList(SelectQueryImpl sql1) throws Exception
    {
        TreeMap prodTypeVsProdName_ProdList= new TreeMap(new AlphabeticSortImpl());
       
        Hashtable prodTypeHash =
            DBUtilities.getInstance().getResultAsHashtable("SELECT COMPONENTTYPEID, COMPONENTTYPENAME FROM ComponentType");
       
       
       
        Enumeration et = prodTypeHash.keys();
        while(et.hasMoreElements())
        {
            // Cloning gives each type a fresh copy; without it, the columns and type filters would
            // pile up, so the second pass would require two type IDs at once and return nothing.
            SelectQueryImpl sql = (SelectQueryImpl)sql1.clone();
            // The keys of the raw SQL result are cast to String, and they must parse as long for
            // the filter below.
            String compTypeId =(String)et.nextElement();
            System.out.println("compTypeId : "+compTypeId);

            String compTypeName=(String)prodTypeHash.get(compTypeId);
            System.out.println("compTypeName : "+compTypeName);
       
            Column c1 = new Column("ComponentDefinition", "COMPONENTNAME");
            Column c2 = new Column("ComponentDefinition", "COMPONENTID");
            sql.addSelectColumn(c1);
            sql.addSelectColumn(c2);
           
            Criteria cr1 = sql.getCriteria();
            Column col1 = new Column("ComponentDefinition", "COMPONENTTYPEID");
            Criteria cr2 = new Criteria(col1,new Long(compTypeId),0);
           
            if(cr1 != null)
            {
                cr1 = cr1.and(cr2);
            }
            else
            {
                cr1 = cr2;
            }
           
            sql.setCriteria(cr1);
            String prodQuery  =   RelationalAPI.getInstance().getSelectSQL(sql);
            System.out.println("prodQuery from WOUtil is : "+prodQuery);
           
            TreeMap tm = DBUtilities.getInstance().getDistinctResultAsTreeMap(prodQuery);
            System.out.println("TreeMap for "+compTypeName+" : "+tm);
            // Only types with at least one product get an entry in the result.
            if(tm.size()==0)
            {
               
            }
            else
            {
                prodTypeVsProdName_ProdList.put(compTypeName,tm);
            }

        }
       
        System.out.println("The final Product list :: "+prodTypeVsProdName_ProdList);
        return prodTypeVsProdName_ProdList;
    }
   
    /**
     * Runs getProductList on the product query that SelectQueryUtil builds for the contact.
     */
    public TreeMap getProductListForContact(Long contactId) throws Exception
    {
	return getProductList(SelectQueryUtil.getInstance().getProductQueryForContact(contactId));
    }
   
    /**
     * Runs getProductList on the product query that SelectQueryUtil builds for the account.
     */
    public TreeMap getProductListForAccount(Long accountId) throws Exception
    {
	return getProductList(SelectQueryUtil.getInstance().getProductQueryForAccount(accountId));
    }
    
    
    /**
     * Finds the Customer linked to the contact through Customer_Requester and returns its
     * CUSTOMERTYPE_ID. It returns null when no row matches, and only the first Customer row is
     * used if several come back.
     */
    public Long getSupportPlanIDForContact(Long contactId) throws Exception{
	Table tb = new Table("Customer");
	SelectQueryImpl sql = new SelectQueryImpl(tb);
	String[] baseTableColumns0 = { "CUSTOMER_ID" };
	String[] referencedTableColumns0 = { "CUSTOMER_ID" };
	
	Join join0 = new Join("Customer", "Customer_Requester", baseTableColumns0, referencedTableColumns0, 1);
	
	sql.addJoin(join0);
	Column cl_1 = new Column("Customer_Requester", "REQUESTER_ID");
	sql.setCriteria(new Criteria(cl_1, contactId, 0));
	
	Column cl1 = new Column("Customer", "CUSTOMER_ID");
	Column cl2 = new Column("Customer", "CUSTOMERTYPE_ID");
	
	sql.addSelectColumn(cl1);
	sql.addSelectColumn(cl2);
	DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get(sql);
	if(!dobj.isEmpty()){
	    if(dobj.containsTable("Customer")){
		Row aRow = dobj.getFirstRow("Customer");
		Long supId = (Long)aRow.get("CUSTOMERTYPE_ID");
		return supId;
	    }
	    else{
		return null;
	    }
	}

	return null;
    }
    
    /**
     * Maps CONTRACTID to CONTRACTNAME for the contracts of the customer that are in force now. A
     * contract counts when FROM_DATE is before the current time and TO_DATE is either absent or
     * later. With now = 5000 and FROM_DATE = 1000, a TO_DATE of null or 6000 includes the
     * contract, and 4000 leaves it out.
     */
    public Hashtable getContractList(Long customerID) throws Exception
	{
	    Table tb = new Table("ServiceContract");
		SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
		
		sqImpl.addSelectColumn(new Column("ServiceContract","*"));
		
		Criteria crit1 = new Criteria(new Column("ServiceContract","CUSTOMER_ID"), customerID,0);
		sqImpl.setCriteria(crit1);
		
		sqImpl.addSelectColumn(new Column("ServiceContract","CUSTOMER_ID"));
		sqImpl.addSelectColumn(new Column("ServiceContract","CONTRACTID"));
		sqImpl.addSelectColumn(new Column("ServiceContract","CONTRACTNAME"));
		
		DataObject contDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
		Iterator contNames = contDO.getRows("ServiceContract");
		Hashtable contact = new Hashtable();
		while(contNames.hasNext())
		{
		    Row row = (Row)contNames.next();
			Long cont_id = (Long)row.get("CONTRACTID");
						
			// The time is taken anew for each contract, and FROM_DATE and TO_DATE are read in two
			// separate lookups by CONTRACTID rather than from the loaded row.
			long currTime = System.currentTimeMillis();
			
			Long oldToDate = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",new Criteria(new Column("ServiceContract","CONTRACTID"), cont_id,0),"TO_DATE");
			Long oldFrmDate = (Long) DBUtilities.getInstance().getResultObject("ServiceContract",new Criteria(new Column("ServiceContract","CONTRACTID"), cont_id,0),"FROM_DATE");
			
	        if((oldFrmDate < currTime) && ((oldToDate == null)))
	        {
	    			String contname = "";
	    			if(row.get("CONTRACTNAME") != null)
	    				contname = (String)row.get("CONTRACTNAME");
	    			
	    			contact.put(cont_id, contname);
	        }
	        else if((oldFrmDate < currTime) && (oldToDate > currTime))
	        {
	    			String contname = "";
	    			if(row.get("CONTRACTNAME") != null)
	    				contname = (String)row.get("CONTRACTNAME");
	    			
	    			contact.put(cont_id, contname);
	        }
		}
		return contact;
	}



/**
 * Reports an account's topic-group setting as a string. It returns "true" when the first
 * TOPICGROUPID is non-null and "Restrict" when it is null. It returns "false" when the account has
 * no rows or when any exception is caught and logged.
 */
public String GetAccountTopicCheck(Long accId)
{
  
      try
        {
           Criteria crit=new Criteria(new Column("Account_TopicGroup","ACCOUNTID"),accId,0);
           logger.log(Level.INFO,"Criteria is...............>"+crit);
           Vector vect=DBUtilities.getInstance().getResultVector("Account_TopicGroup",crit,"TOPICGROUPID");
           System.out.println("vect size is "+vect.size());
            if(vect!=null && vect.size()>=1){
               if(vect.get(0) !=null){
                   logger.log(Level.INFO,"Return true ACRACRACR");
                    return "true";
                  }
                else
                   {
                      logger.log(Level.INFO,"Return restrict ACRACRACR");
                       return "Restrict";
                   }
             }
              
        }
        catch(Exception e)
        {
           logger.log(Level.INFO,"Exception occured while get topic permission {0}",e);
        }
      logger.log(Level.INFO,"Return false ACRACRACR");
      return "false";

   }
}
