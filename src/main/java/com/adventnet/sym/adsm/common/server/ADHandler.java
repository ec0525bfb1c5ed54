/*
 * Imports Active Directory users as help desk user accounts and reports how many were added,
 * updated or failed. processInformation first pings the server and fetches the user names under
 * the selected OUs through OUHandler. It then reads each user's attributes through
 * WorkStationDiscoverUtil and fills a TechnicianDefForm. It matches the user to an existing
 * account, first by objectGUID in the ADUser table and then by lowercase login name in AaaLogin.
 * Matched users are saved, others are added, and ADUser rows tie each account to its GUID and
 * sAMAccountName. The helpers check email ownership, build random passwords and send login-info
 * mails.
 */
package com.adventnet.sym.adsm.common.server;

import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.asset.OUHandler;
import com.adventnet.servicedesk.asset.discovery.IpUtil;
import com.adventnet.servicedesk.asset.util.WorkStationDiscoverUtil;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.setup.form.TechnicianDefForm;
import com.adventnet.servicedesk.setup.util.RequestersCountUpdater;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Every member shown is static, so imports are run by calling processInformation on the class
 * rather than by starting an instance as a thread.
 */
public class ADHandler extends Thread {

    private static ADHandler adHandler = null;
    /**
     * Starts false and is passed as the last argument of UserAdminUtil.addUserDetails for each
     * newly added user.
     */
    private static boolean isAssetExplorer = false;
    /**
     * Records license, technician-count, password-change and mail outcomes; the import's progress
     * trace goes to standard output instead.
     */
    private static Logger logger = Logger.getLogger(ADHandler.class.getName());

    /**
     * Ping and user-list failures abort the whole import with a ServiceDeskException, but a
     * failure on one user only raises the failed count and the loop moves on. The returned table
     * holds four counts as strings under ADDED, FAILED, UPDATED and TOTAL. rcUpdater may be null;
     * every use of it is null-checked.
     */
    public static Hashtable processInformation(String serverName, String domainName, String uName, String userPassword, String[] selectedOUs, RequestersCountUpdater rcUpdater) throws Exception {
        // These are the AD attribute names requested for each user; the same strings are later
        // used as keys to read values back from the returned Properties.
        ArrayList wdutil_flagv = new ArrayList();
        wdutil_flagv.add("displayName");
        wdutil_flagv.add("mail");
        wdutil_flagv.add("telephoneNumber");
        wdutil_flagv.add("mobile");
        wdutil_flagv.add("department");
        wdutil_flagv.add("title");
        wdutil_flagv.add("sAMAccountName");
        wdutil_flagv.add("physicalDeliveryOfficeName");
        wdutil_flagv.add("objectGUID");
        Hashtable addition_details = new Hashtable();
        int addSuccess = 0;
        int addFailure = 0;
        int updateSuccess = 0;
        int totalEntries = 0;
        System.out.println("Values passed to WorkStationDiscoverUtil");
        System.out.println("serverName : " + serverName);
        System.out.println("domainName : " + domainName);
        System.out.println("userName : " + uName);
        boolean isPingable = false;
        // An exception from the ping is wrapped with code 12001, while a ping that runs but fails
        // is reported separately below with code 12501 and the server name.
        try {
            IpUtil ipu = new IpUtil();
            isPingable = ipu.ping(serverName);
        } catch (Exception ecp) {
            ecp.printStackTrace();
            ServiceDeskException sdException = new ServiceDeskException(ecp.getMessage());
            sdException.setErrorCode(12001);
            throw sdException;
        }
        if (!isPingable) {
            ServiceDeskException sdException = new ServiceDeskException(serverName + " Not Pingable.");
            sdException.setErrorCode(12501);
            throw sdException;
        }
        String[] userList = null;
        try {
            System.out.println("Going to get UserList : " + domainName);
            // The epoch-start value is passed to getADUsers as the last import time.
            String lastImportTime = "19700101000000";
            OUHandler ouHandler = new OUHandler();
            userList = ouHandler.getADUsers(serverName, domainName, uName, userPassword, selectedOUs, lastImportTime);
        } catch (ServiceDeskException sdexcep) {
            sdexcep.printStackTrace();
            throw sdexcep;
        } catch (Exception exception) {
            exception.printStackTrace();
            ServiceDeskException sdException = new ServiceDeskException(exception.getMessage());
            sdException.setErrorCode(12001);
            throw sdException;
        }
        System.out.println("Back in ADHandler");
        System.out.println("userList.length is " + userList.length);
        // The updater gets the full list size before the loop, and then one added, overwritten or
        // failed call for each user.
        if (rcUpdater != null) {
            rcUpdater.setTotalRequestersCount(userList.length);
        }
        WorkStationDiscoverUtil wdUtil = WorkStationDiscoverUtil.getInstance();
        for (int p = 0; p < userList.length; p++) {
            boolean isUserAlreadyAvailable = false;
            System.out.println("****************************");
            String eachUser = userList[p];
            System.out.println("Going to Get Object : " + eachUser);

            System.out.println("The domainName is::" + domainName + "server Name:: " + serverName + " eachUser::" + eachUser + "uName:: " + uName + "pwd:: ****" + "list ::" + wdutil_flagv);

            // Returns null when the user's attributes cannot be read; that user then counts as a
            // failure and is left out of TOTAL.
            Properties userProp = wdUtil.getADUserInfo(domainName, serverName, eachUser, uName, userPassword, wdutil_flagv);

            System.out.println("**** Back in Java " + eachUser);
            if (userProp != null) {
                System.out.println("OUTPUT : " + eachUser + " :: " + userProp);
                String fullName = null;
                String emailAddress = null;
                String telephoneNumber = null;
                String mobile = null;
                String department = null;
                String title = null;
                String userName = null;
                String userPwd = null;
                String office = null;
                String objectGUID = null;
                String samAccName = null;

                // Every user gets a lowercase login name and a fresh random password. The password
                // reaches an account only on the new-user path or when an existing login is reset.
                userName = eachUser.toLowerCase();
                userPwd = generatePassword();
                // When displayName is absent, the AD name is used exactly as listed, without
                // lowercasing.
                fullName = (String) userProp.get("displayName");
                if (fullName == null) {
                    fullName = eachUser;
                }
                emailAddress = (String) userProp.get("mail");
                telephoneNumber = (String) userProp.get("telephoneNumber");
                mobile = (String) userProp.get("mobile");
                department = (String) userProp.get("department");
                office = (String) userProp.get("physicalDeliveryOfficeName");
                title = (String) userProp.get("title");
                System.out.println("userName "+userName);
                
                objectGUID  = (String) userProp.get("objectGUID");
                samAccName  = (String) userProp.get("sAMAccountName");
                System.out.println("After getting Details::objectGUID " + objectGUID + " samAccName " + samAccName);
                System.out.println("The objectGUID >>>>>>111"+objectGUID);

                TechnicianDefForm tdf = new TechnicianDefForm();
                if (fullName != null) {
                    tdf.setFullName(fullName.trim());
                } else {
                    tdf.setFullName("Name Not Provided");
                }
                // The email goes onto the form only when no existing account already has it.
                // emailUserId is kept so that a GUID match on that same account can put the
                // address back.
                Long emailUserId = null;
                if (emailAddress != null) {                    
                    emailUserId = checkForEmail(emailAddress.trim());
                    if(emailUserId == null) {                        
                        tdf.setEmail(emailAddress.trim()); 
                    }              
                }
                if (telephoneNumber != null) {
                    tdf.setPhone(telephoneNumber.trim());
                }
                if (mobile != null) {
                    tdf.setMobile(mobile.trim());
                }
                tdf.setImportFromAD(true);
                System.out.println("The objectGUID >>>>>>222"+objectGUID);
                if (title != null) {
                    tdf.setJobTitle(title);
                }
                //Check for License
                boolean login = true;
                // If NoOfUsers is "unlimited" in any letter case, the limit check is skipped.
                // Otherwise login becomes false once the technician count reaches the limit; for
                // example, a limit of 10 with 10 technicians gives false. If the count cannot be
                // read, it stays 0.
                Properties licenseProps = null;
                try {
                    licenseProps = ServiceDeskUtil.getInstance().getLicenseProperties();
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while getting the license : ", e);
                }
                String allowedTechs = (String) licenseProps.get("NoOfUsers");
                if (!allowedTechs.equalsIgnoreCase("unlimited")) {
                    int allowedTechCount = Integer.parseInt(allowedTechs);
                    int techCount = 0;
                    try {
                        techCount = UserAdminUtil.getInstance().getTechnicianCount();
                    } catch (Exception e) {
                        logger.log(Level.SEVERE, "Exception while getting the technician count : ", e);
                    }
                    if (allowedTechCount <= techCount) {
                        login = false;
                    }
                }

                Long userId = null;
                // A GUID match in ADUser is taken as the surest sign that this AD user was
                // imported before; users without a GUID go straight to the login-name match.
                if (objectGUID != null) { 
                    System.out.println("The objectGUID >>>>>>4444"+objectGUID);
                    userId = (Long) DBUtilities.getInstance().getResultObject("ADUser", new Criteria(new Column("ADUser","OBJECTGUID"), objectGUID, 0),"USERID"); ///NO I18N
                    
                    if(userId != null) {
                        isUserAlreadyAvailable = true;
                    } 
                } 
                
                // The form carries the matched USERID, so the save further down updates that
                // account instead of creating one.
                if(isUserAlreadyAvailable) {
                    String aaaName = (String)DBUtilities.getInstance().getResultObject("AaaLogin", new Criteria(new Column("AaaLogin","USER_ID"), userId, 0), "NAME"); //NO I18N
                    
                    tdf.setUserID(userId.toString());              
                    // The matched account already owns this address, so the email withheld above
                    // is restored on the form.
                    if(userId.equals(emailUserId)) {
                        tdf.setEmail(emailAddress.trim());
                    }                    
                    if(aaaName != null) {
                        tdf.setUserName(userName);
                        tdf.setUserPwd(userPwd); 

                        // The login is renamed to the lowercase AD name with the new password, and
                        // this must happen before the LOGIN_ID lookup below, which searches
                        // AaaLogin by that name.
                        UserAdminUtil.getInstance().resetLoginName(tdf);
                        
                        Long logID =  (Long)DBUtilities.getInstance().getResultObject("AaaLogin", new Criteria(new Column("AaaLogin","NAME"), userName, 0), "LOGIN_ID");
                        try {
                            // Any failure while changing the password or mailing is logged and
                            // swallowed, so the user still goes on to the update path.
                            AuthenticationUtil.changePassword(userName, "AdventNetSupportCenter", userPwd);
                            if (NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")) {
                                boolean mailSent = sendMail(logID, userName, userPwd);
                                if (mailSent) {
                                    logger.log(Level.INFO, "The mail has been sent :");
                                } else {
                                    logger.log(Level.INFO, "Unable to send the mail :");
                                }
                            }
                        } catch (Exception e) {
                            logger.log(Level.SEVERE, "Exception changing the password :", e);
                        }                     
                    }
                } else {
                    // No GUID match, so an existing login with the same lowercase name is adopted.
                    // An ADUser row is inserted to link it to this GUID, which lets the next
                    // import match it by GUID.
                    Long aaaLoginId = (Long) DBUtilities.getInstance().getResultObject("AaaLogin", new Criteria(new Column("AaaLogin","NAME"), userName, 0),"USER_ID");  ///NO I18N
                    if (aaaLoginId != null) {
                        isUserAlreadyAvailable = true;
                        DataObject adDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                        Row aduser_r = new Row("ADUser");
                        aduser_r.set("USERID", aaaLoginId);
                        aduser_r.set("SAMACCNAME", samAccName);
                        aduser_r.set("OBJECTGUID",objectGUID);
                        adDO.addRow(aduser_r);  
                        ResourcesUtil.getInstance().getPersistenceRemote().add(adDO); 
                        
                        tdf.setUserID(aaaLoginId.toString());
                    }
                }
                
                // New account path: a failure here rolls back the current transaction and is
                // counted as one failed add, so a bad user does not stop the rest of the list.
                if(!isUserAlreadyAvailable) {
                    try {
                        DataObject dObject = UserAdminUtil.getInstance().addUserDetails(tdf, "SDCrew", isAssetExplorer); // NO I18N                        
                        addSuccess += 1;
                        if (rcUpdater != null) {
                            rcUpdater.upDateAddedRequestersCount(userName);
                        }
                        if (NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")) {
                            // The login-info mail uses the new AaaUser USER_ID and the name,
                            // password and email held on the form after addUserDetails.
                            Long userID = (Long) dObject.getFirstRow("AaaUser").get("USER_ID");
                            String email = tdf.getEmail();
                            String userName1 = tdf.getUserName();
                            String userPwd1 = tdf.getUserPwd();
                            String fullName1 = tdf.getFullName();
                            HashMap ht = new HashMap();
                            ht.put("userID", userID);
                            ht.put("email", email);
                            ht.put("userName", userName1);
                            ht.put("userPwd", userPwd1);
                            ht.put("fullName", fullName1);
                            NotificationStringParser.getInstance().mailRequesterOnLoginInfo(ht);
                        }
                        // The ADUser row is written only after the account is added, because it
                        // needs the USER_ID taken from the added AaaUser row.
                        DataObject aduserDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
                        Long aaaUserId = (Long) dObject.getFirstRow("AaaUser").get("USER_ID");
                        logger.log(Level.INFO, "samAccName >>>>>before saving : ", samAccName);
                        logger.log(Level.INFO, "objectGUID >>>before saving : ", objectGUID);
                        Row aduserRow = new Row("ADUser");///NO I18N
                        aduserRow.set("USERID", aaaUserId);///NO I18N
                        aduserRow.set("SAMACCNAME", samAccName);///NO I18N
                        aduserRow.set("OBJECTGUID", objectGUID);
                        aduserDO.addRow(aduserRow);
                        ResourcesUtil.getInstance().getPersistenceRemote().add(aduserDO);                        
                    } catch (Exception ettn) {
                        System.out.println("Error in Importing User (ADD) - " + userName + ".  Continuing");
                        ettn.printStackTrace();
                        addFailure += 1;
                        ServiceDeskUtil.getInstance().rollback("Exception in rollback while adding AD users");
                        if (rcUpdater != null) {
                            rcUpdater.upDateFailedRequestersCount(userName);
                        }
                    }
                
                } else {
                    // Update path: a failed save is counted under FAILED, not UPDATED, and no
                    // rollback is done here.
                    try {
                        UserAdminUtil.getInstance().saveUserDetails(tdf, "SDCrew");

                        updateSuccess += 1;
                        if (rcUpdater != null) {
                            rcUpdater.upDateOverWrittenRequestersCount(userName);
                        }
                        // The stored sAMAccountName for this GUID is read so that it can be
                        // rewritten with the value just read from AD.
                        String samAcc = (String) DBUtilities.getInstance().getResultObject("ADUser", new Criteria(new Column("ADUser", "OBJECTGUID"), objectGUID, 0),"SAMACCNAME");   ///NO I18N
                        if(samAccName!=samAcc){
                            Criteria crit = new Criteria(new Column("ADUser","OBJECTGUID"),objectGUID, 0);  ///NO I18N
                            DBUtilities.getInstance().updateColumnStatus("ADUser","SAMACCNAME",samAccName,crit);  ///NO I18N                            
                        }                        
                    } catch (Exception epn) {
                        System.out.println("Error in Importing User (UPDATE) - " + userName + ". Continuing");
                        epn.printStackTrace();
                        addFailure += 1;
                        if (rcUpdater != null) {
                            rcUpdater.upDateFailedRequestersCount(userName);
                        }
                    }
                }
                // TOTAL counts every user whose attributes were read, whatever the outcome. For
                // example, five names with one null result, two adds, one update and one failed
                // add give ADDED 2, FAILED 2, UPDATED 1 and TOTAL 4.
                totalEntries += 1;
            } else {
                // A user whose attributes could not be read is reported to the updater under the
                // name as listed, not lowercased.
                System.out.println("Error in Importing User (NULL Object) - " + eachUser);
                addFailure += 1;
                if (rcUpdater != null) {
                    rcUpdater.upDateFailedRequestersCount(eachUser);
                }
            }
           }
        // The counts are stored as strings, built by joining each int with an empty string.
        addition_details.put("ADDED", addSuccess + "");
        addition_details.put("FAILED", addFailure + "");
        addition_details.put("UPDATED", updateSuccess + "");
        addition_details.put("TOTAL", totalEntries + "");
        return addition_details;

    }
    
    /**
     * Finds the user behind the login ID, then that user's email and FIRST_NAME. It builds the
     * same map as the new-user mail and returns whether the notification reported success.
     */
    private static boolean sendMail(Long loginID, String loginName, String newPwd)throws Exception{
        Long userID= (Long) DBUtilities.getInstance().getResultObject("AaaLogin", new Criteria(new Column("AaaLogin", "LOGIN_ID"), loginID, 0), "USER_ID");
        logger.log(Level.INFO,"userID of the person to whom the pwd reset notification is going to be sent to is {0}",userID);
        String toAddress= ServiceDeskUtil.getInstance().getUserEMailID(userID);
        logger.log(Level.INFO,"emailID of the person to whom the pwd reset notification is going to be sent to is {0}",toAddress);
        String email = ServiceDeskUtil.getInstance().getUserEMailID(userID);
        Criteria c = new Criteria(new Column("AaaUser", "USER_ID"), userID, 0);
        String fullName = (String)DBUtilities.getInstance().getResultObject("AaaUser", c, "FIRST_NAME");
        HashMap ht=new HashMap();
        ht.put("userID", userID);
        ht.put("email", email);
        ht.put("userName", loginName);
        ht.put("userPwd", newPwd);
        ht.put("fullName", fullName);
       return NotificationStringParser.getInstance().mailRequesterOnLoginInfo(ht);
    }
    
    /**
     * Draws 16 characters uniformly from a 57-character alphabet that omits I, O, l, 0 and 1. That
     * gives 57^16 possible passwords, about 93 bits, using SecureRandom.
     */
    private static String generatePassword() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789"; //NO I18N
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Returns the USER_ID of an account whose contact email equals emailId exactly, or null when
     * none is found. If several accounts match, only the first AaaUser row in the result is
     * returned.
     */
    private static Long checkForEmail(String emailId) throws Exception {
        Long userID = null;
        SelectQuery sq = new SelectQueryImpl(new Table("AaaUser")); ///NO I18N
        // The joins connect the user, through SDUser and its contact-info link table, to
        // AaaContactInfo, where the email criterion applies; HelpDeskCrew is joined on
        // TECHNICIANID.
        Join j = new Join("AaaUser","SDUser",new String[]{"USER_ID"},new String[]{"USERID"},2);
        sq.addJoin(j);
        Join j2 = new Join("AaaUser","AaaUserContactInfo",new String[]{"USER_ID"},new String[]{"USER_ID"},2);
        sq.addJoin(j2);
        Join j3 = new Join("AaaUserContactInfo","AaaContactInfo",new String[]{"CONTACTINFO_ID"},new String[]{"CONTACTINFO_ID"},2);
        sq.addJoin(j3);
        Join join6 = new Join("SDUser","HelpDeskCrew",new String[]{"USERID"},new String[]{"TECHNICIANID"},1);
        sq.addJoin(join6);
        Criteria crit=new Criteria(new Column("AaaContactInfo", "EMAILID"),emailId,0);
        sq.setCriteria(crit);
        sq.addSelectColumn(new Column("AaaUser", "USER_ID")); 
        sq.addSelectColumn(new Column("AaaUserContactInfo", "*")); 
        sq.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
        sq.addSelectColumn(new Column("AaaContactInfo", "EMAILID"));
        sq.addSelectColumn(new Column("SDUser", "USERID"));
        sq.addSelectColumn(new Column("SDUser", "STATUS"));
        sq.addSelectColumn(new Column("HelpDeskCrew", "*"));
        DataObject dobject = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        // An empty result may come back without an AaaUser table, so the containsTable check keeps
        // getRow from being called on it.
        if (dobject != null && dobject.containsTable("AaaUser")) ///NO I18N
        {            
            Row aaauserRow = dobject.getRow("AaaUser"); ///NO I18N
            userID = (Long)aaauserRow.get("USER_ID"); ///NO I18N
        }
        return userID;
    }

}
