/*
 * Helper for requester accounts with three jobs: deleting requesters in batches, creating login
 * accounts, and filling requester forms. Deletion posts a success or failure message on the
 * request for each user. Account creation builds a login for an existing user, using the e-mail
 * address on their contact info and a random password, and may mail the credentials. Form filling
 * copies a user's stored details into a requester form and a lookup table for the view. The
 * deletion loops catch each id's failure, so the rest of the list still runs. setAccountInfo
 * builds all authentication rows in one data object, stores them with a single add call, and then
 * calls sendMail.
 */
package com.adventnet.servicedesk.customer.util;

import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.UDFForm;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.setup.form.RequesterDefForm;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * Reached through getInstance as one shared instance; it keeps no per-call state besides its
 * logger.
 */
public class UserUtil {

	private Logger logger = Logger.getLogger(UserUtil.class.getName());
	/**
	 * Shared instance, created on the first getInstance call and reused after that.
	 */
	private static UserUtil uu = null;

	public static UserUtil getInstance() {
		if (uu == null) {
			uu = new UserUtil();
		}
		return uu;
	}

	/**
	 * Deletes each listed user id through UserAdminUtil against SDUser, adding one success message
	 * per deleted user and one failure message per failed user to the request. Returns true when
	 * the loop finishes, even if some deletions failed, and also for a null list; false only if
	 * something outside the per-user handling throws.
	 */
	public boolean deleteUsers(String[] delUserList, HttpServletRequest request) {
		boolean result = false;
		try {
			if (delUserList != null) {
				for (int i = 0; i < delUserList.length; i++) {
					this.logger.log(Level.FINEST, "The selected user id for deletion is {0}", delUserList[i]);
					try {
						UserAdminUtil.getInstance().deleteUserDetails(delUserList[i], "SDUser");

						ServiceDeskUtil.addSuccessMessage(request,
								ResourcesUtil.getInstance().getResourceBundle(request)
										.getString("sdp.requests.viewrequest.requesterdeletemsg"));
					} catch (DataAccessException dae) {
						// Data-access failures are mapped to localized texts by error-code name
						// (missing data, a row still referenced elsewhere, or a default text);
						// AdminUtil.handleException picks the message from this table using the
						// error code.
						this.logger.log(Level.SEVERE, "Exception occurred while deleting Requester : ", dae);

						Hashtable ht = new Hashtable();
						String errMsg = ResourcesUtil.getInstance().getResourceBundle(request)
								.getString("sdp.requests.viewrequest.norequesterdata");

						ht.put("ER_NO_DATA_EXISTS", errMsg);

						errMsg = ResourcesUtil.getInstance().getResourceBundle(request)
								.getString("sdp.requests.viewrequest.requesterfk_delete");

						ht.put("ER_ROW_IS_REFERENCED", errMsg);

						errMsg = ResourcesUtil.getInstance().getResourceBundle(request)
								.getString("sdp.requests.viewrequest.defaultreq_deletemsg");

						ht.put("Default_Message", errMsg);

						AdminUtil.handleException(dae.getErrorCode(), request, ht);
					} catch (Exception e) {
						// Any other failure gets the generic delete-error message, and the loop
						// goes on with the next id.
						this.logger.log(Level.SEVERE, "Exception occurred while deleting Requester : ", e);

						ServiceDeskUtil.addFailureMessage(request,
								ResourcesUtil.getInstance().getResourceBundle(request)
										.getString("sdp.requests.viewrequest.requesterdeleteerrormsg"),
								true);
					}
				}
			}
			// Set after the loop, because per-user failures are already caught and reported inside
			// it.
			result = true;
		} catch (Exception e) {
			this.logger.log(Level.SEVERE, "Exception while searching user action {0}", e);
		}
		return result;
	}

	/**
	 * Same per-id loop as deleteUsers, but deletes the AaaUser row directly by primary key and
	 * reads messages from resources/ApplicationResources in the request locale instead of the
	 * ResourcesUtil bundle.
	 */
	public boolean deleteUnApprovedUsers(String[] delUserList, HttpServletRequest request) {
		boolean result = false;
		try {
			if (delUserList != null) {
				for (int i = 0; i < delUserList.length; i++) {
					this.logger.log(Level.FINEST, "The selected user id for deletion is {0}", delUserList[i]);
					try {
						Row row = new Row("AaaUser");
						// A non-numeric id throws NumberFormatException here, which is not a
						// DataAccessException, so it reaches the generic catch and that id is
						// reported with the generic delete-error message.
						row.set("USER_ID", new Long(delUserList[i]));

						DBUtilities.getInstance().delete(row);

						ServiceDeskUtil.addSuccessMessage(request, ResourceBundle
								.getBundle("resources/ApplicationResources", request.getLocale())
								.getString("sdp.requests.viewrequest.requesterdeletemsg"));
					} catch (DataAccessException dae) {
						this.logger.log(Level.SEVERE, "Exception occurred while deleting Requester : ", dae);

						Hashtable ht = new Hashtable();
						String errMsg = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale())
								.getString("sdp.requests.viewrequest.norequesterdata");

						ht.put("ER_NO_DATA_EXISTS", errMsg);

						errMsg = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale())
								.getString("sdp.requests.viewrequest.requesterfk_delete");

						ht.put("ER_ROW_IS_REFERENCED", errMsg);

						errMsg = ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale())
								.getString("sdp.requests.viewrequest.defaultreq_deletemsg");

						ht.put("Default_Message", errMsg);

						AdminUtil.handleException(dae.getErrorCode(), request, ht);
					} catch (Exception e) {
						this.logger.log(Level.SEVERE, "Exception occurred while deleting Requester : ", e);

						ServiceDeskUtil.addFailureMessage(request,
								ResourceBundle.getBundle("resources/ApplicationResources", request.getLocale())
										.getString("sdp.requests.viewrequest.requesterdeleteerrormsg"),
								true);
					}
				}
			}
			result = true;
		} catch (Exception e) {
			this.logger.log(Level.SEVERE, "Exception while searching user action {0}", e);
		}
		return result;
	}

	/**
	 * Creates a login account for an existing AaaUser, looking up the user's e-mail through
	 * AaaUserContactInfo. When a contact row exists, it inserts the login, presence, account,
	 * account status, password and password links plus two role grants, then may mail the
	 * credentials. When no contact row matches, nothing is written. Query and persistence
	 * exceptions propagate to the caller.
	 */
	public void setAccountInfo(Long userID) throws Exception {
		this.logger.log(Level.INFO, "Inside creating account for contact is >>>???????:::::::{0}", userID);
		String userPwd = null;
		String userName = null;
		String fullName = null;
		this.logger.entering("UserAdminUtil", "setAccountInfo", new Object[] { userPwd, userID });
		DataObject acctInfoDO = null;
		// AaaUser is joined through AaaUserContactInfo to AaaContactInfo and limited to this user
		// id, selecting the e-mail, first name and key columns.
		SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("AaaUser"));
		String[] baseTableColumns = { "USER_ID" };
		String[] referencedTableColumns = { "USER_ID" };
		Join join = new Join("AaaUser", "AaaUserContactInfo", baseTableColumns, referencedTableColumns, 2);

		sqImpl.addJoin(join);

		baseTableColumns = new String[] { "CONTACTINFO_ID" };
		referencedTableColumns = new String[] { "CONTACTINFO_ID" };

		join = new Join("AaaUserContactInfo", "AaaContactInfo", baseTableColumns, referencedTableColumns, 2);

		sqImpl.addJoin(join);

		Criteria crit = new Criteria(new Column("AaaUser", "USER_ID"), userID, 0);

		sqImpl.setCriteria(crit);

		Column col = new Column("AaaContactInfo", "EMAILID");
		sqImpl.addSelectColumn(col);
		sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID"));
		sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
		sqImpl.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
		DataObject emailDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);

		this.logger.log(Level.INFO, "Inside creating account  data objectfor contact is >>>???????:::::::{0}", emailDO);
		// Without an AaaContactInfo row there is no e-mail to serve as login name, so no account
		// is built.
		if (emailDO.containsTable("AaaContactInfo")) {
			// The e-mail address serves as login name; the initial password is random
			userName = (String) emailDO.getFirstValue("AaaContactInfo", "EMAILID");
			// 80 random bits written in base 32 give at most 16 characters (each base-32 digit
			// holds 5 bits, 80 / 5 = 16); leading zero bits make it shorter.
			userPwd = new BigInteger(80, new SecureRandom()).toString(32);

			this.logger.log(Level.FINEST, "userName : {0}", userName);

			acctInfoDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();

			// The rows are linked by key values read from rows not yet persisted, such as
			// LOGIN_ID, ACCOUNT_ID and PASSWORD_ID, so all of them go into this one data object
			// and are stored together by a single add call.
			Row r_login = new Row("AaaLogin");
			r_login.set("USER_ID", userID);
			r_login.set("NAME", userName);
			acctInfoDO.addRow(r_login);

			Row r_presence = new Row("Presence");
			r_presence.set("USER_ID", userID);
			acctInfoDO.addRow(r_presence);

			Row r_acc = new Row("AaaAccount");
			r_acc.set("LOGIN_ID", r_login.get("LOGIN_ID"));

			Long accProfID = AuthenticationUtil.getAccountProfileId("Profile 2");
			r_acc.set("ACCOUNTPROFILE_ID", accProfID);
			r_acc.set("CREATEDTIME", new Long(System.currentTimeMillis()));
			r_acc.set("SERVICE_ID", AuthenticationUtil.getServiceId("System"));
			acctInfoDO.addRow(r_acc);

			Row r_act_status = new Row("AaaAccountStatus");
			r_act_status.set("ACCOUNT_ID", r_acc.get("ACCOUNT_ID"));
			r_act_status.set("EXPIREAT", new Long(-1L));
			r_act_status.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
			acctInfoDO.addRow(r_act_status);

			Row r_pwd = new Row("AaaPassword");
			// One timestamp serves both as the salt for encrypting the password and, parsed back
			// into a Long for CREATEDTIME, as the password creation time, so the two always match.
			String salt = String.valueOf(System.currentTimeMillis());
			String password = AuthenticationUtil.getEncryptedPassword(userPwd, salt);
			r_pwd.set("PASSWORD", password);
			r_pwd.set("SALT", salt);

			// The password rule is found by the rule name Normal, while the account and password
			// profiles are found by the name Profile 2.
			Criteria pwdRuleCrit = new Criteria(new Column("AaaPasswordRule", "NAME"), "Normal", 0);

			Long pwdRuleID = (Long) DBUtilities.getInstance().getResultObject("AaaPasswordRule", pwdRuleCrit,
					"PASSWDRULE_ID");

			r_pwd.set("PASSWDRULE_ID", pwdRuleID);

			Long pwdProfID = AuthenticationUtil.getPasswordProfileId("Profile 2");
			r_pwd.set("PASSWDPROFILE_ID", pwdProfID);
			r_pwd.set("CREATEDTIME", new Long(salt));
			acctInfoDO.addRow(r_pwd);

			Row r_acc_pwd = new Row("AaaAccPassword");
			r_acc_pwd.set("ACCOUNT_ID", r_acc.get("ACCOUNT_ID"));
			r_acc_pwd.set("PASSWORD_ID", r_pwd.get("PASSWORD_ID"));
			acctInfoDO.addRow(r_acc_pwd);

			Row r_pwd_status = new Row("AaaPasswordStatus");
			r_pwd_status.set("PASSWORD_ID", r_pwd.get("PASSWORD_ID"));
			r_pwd_status.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
			acctInfoDO.addRow(r_pwd_status);

			// The account gets two role grants, found by the role names SDGuest and ReadAllTables.
			Row r_auth_role = new Row("AaaAuthorizedRole");
			r_auth_role.set("ACCOUNT_ID", r_acc.get("ACCOUNT_ID"));

			Criteria roleCrit = new Criteria(new Column("AaaRole", "NAME"), "SDGuest", 0);

			Long roleID = (Long) DBUtilities.getInstance().getResultObject("AaaRole", roleCrit, "ROLE_ID");

			r_auth_role.set("ROLE_ID", roleID);
			acctInfoDO.addRow(r_auth_role);

			Row r_auth_role1 = new Row("AaaAuthorizedRole");
			r_auth_role1.set("ACCOUNT_ID", r_acc.get("ACCOUNT_ID"));

			Criteria roleCrit1 = new Criteria(new Column("AaaRole", "NAME"), "ReadAllTables", 0);

			Long roleID1 = (Long) DBUtilities.getInstance().getResultObject("AaaRole", roleCrit1, "ROLE_ID");

			r_auth_role1.set("ROLE_ID", roleID1);
			acctInfoDO.addRow(r_auth_role1);

			this.logger.exiting("UserAdminUtil", "setAccountInfo", acctInfoDO);

			acctInfoDO = ResourcesUtil.getInstance().getPersistenceRemote().add(acctInfoDO);

			this.logger.log(Level.FINE, "Try to out creating account for contact is >>>???????:::::::{0}", acctInfoDO);

			// The greeting name falls back to the e-mail address when the user has no first name.
			fullName = (String) emailDO.getFirstValue("AaaUser", "FIRST_NAME");
			if (fullName == null) {
				fullName = userName;
			}
			// Only the encrypted password and its salt were stored, so this mail is the only place
			// the generated plain password leaves the method; the e-mail address is passed as both
			// user name and recipient.
			if (NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")) {
				sendMail(userID, userName, userPwd, fullName, userName);
			}
		} else {
			this.logger.log(Level.INFO, "Going to return asdasdfasdfasdfasd >>>???????:::::::");
		}
	}

	/**
	 * Puts the values into a map under the keys userID, email, userName, userPwd and fullName,
	 * hands it to NotificationStringParser.mailRequesterOnLoginInfo and returns its result;
	 * returns false without sending when the login-info notification is disabled.
	 */
	public boolean sendMail(Long userID, String userName, String userPwd, String fullName, String email)
			throws Exception {
		if (!NotificationStringParser.getInstance().isNotificationEnabled("EMail_Requester_On_Login_Info")) {
			return false;
		}
		this.logger.log(Level.INFO, "fullName : {0}", fullName);
		this.logger.log(Level.INFO, "email : {0}", email);
		this.logger.log(Level.INFO, "userName : {0}", userName);
		HashMap ht = new HashMap();
		ht.put("userID", userID);
		ht.put("email", email);
		ht.put("userName", userName);
		ht.put("userPwd", userPwd);
		ht.put("fullName", fullName);

		return NotificationStringParser.getInstance().mailRequesterOnLoginInfo(ht);
	}

	/**
	 * Loads the user data object once and copies fields into the RequesterDefForm and into a
	 * Hashtable keyed by column names. Map entries are added only for non-null values, because
	 * Hashtable rejects null, while the form setters receive nulls as they are. When the user has
	 * no rows, it throws a ServiceDeskException carrying the no-data error code. The form must be
	 * a RequesterDefForm that is also a UDFForm, or the casts fail.
	 */
	public Hashtable setUserDetailsInForm(Long userID, ActionForm form) throws Exception {
		RequesterDefForm logForm = (RequesterDefForm) form;
		Hashtable viewUserForm = new Hashtable();
		DataObject userDO = UserAdminUtil.getInstance().getUserDO(userID);
		this.logger.log(Level.FINEST, "The edit user DO is {0}", userDO);
		if (userDO.isEmpty()) {
			ServiceDeskException sde = new ServiceDeskException("User does not exist.");
			sde.setErrorCode(ServiceDeskUtil.getInstance().getAdventNetErrorCode("ER_NO_DATA_EXISTS"));
			throw sde;
		}
		if (userDO.containsTable("AaaUser")) {
			viewUserForm.put("USERID", userID);
			String fName = (String) userDO.getFirstValue("AaaUser", "FIRST_NAME");
			String description = (String) userDO.getFirstValue("AaaUser", "DESCRIPTION");
			logForm.setFullName(fName);
			logForm.setDescription(description);
			if (fName != null) {
				viewUserForm.put("FIRST_NAME", fName);
			}
			if (description != null) {
				viewUserForm.put("DESCRIPTION", description);
			}
			logForm.setUserID(((Long) userDO.getFirstValue("AaaUser", "USER_ID")).toString());
		}

		if (userDO.containsTable("SDUser")) {
			Row sdRow = userDO.getFirstRow("SDUser");
			String empID = (String) sdRow.get("EMPLOYEEID");
			String job = (String) sdRow.get("JOBTITLE");

			logForm.setEmployeeID(empID);
			logForm.setJobTitle(job);
			if (empID != null) {
				viewUserForm.put("EMPLOYEEID", empID);
			}
			if (job != null) {
				viewUserForm.put("JOBTITLE", job);
			}
		}

		if (userDO.containsTable("AaaUserContactInfo")) {
			Long contID = (Long) userDO.getFirstValue("AaaUserContactInfo", "CONTACTINFO_ID");
			// Contact details live in their own table, so a second lookup fetches them by
			// CONTACTINFO_ID.
			if (contID != null) {
				Row contRow = new Row("AaaContactInfo");
				contRow.set("CONTACTINFO_ID", contID);
				DataObject contactDO = ResourcesUtil.getInstance().getPersistenceRemote().get("AaaContactInfo",
						contRow);

				this.logger.log(Level.FINEST, "The user contact DO is {0}", contactDO);
				Row contactInfoRow = contactDO.getFirstRow("AaaContactInfo");
				String emailID = (String) contactInfoRow.get("EMAILID");
				String ph = (String) contactInfoRow.get("LANDLINE");
				String mob = (String) contactInfoRow.get("MOBILE");

				logForm.setEmail(emailID);
				logForm.setPhone(ph);
				logForm.setMobile(mob);
				if (emailID != null) {
					viewUserForm.put("EMAILID", emailID);
				}
				if (ph != null) {
					viewUserForm.put("LANDLINE", ph);
				}
				if (mob != null) {
					viewUserForm.put("MOBILE", mob);
				}
			}
		}

		if (userDO.containsTable("AaaOrganization")) {
			Row custRow = userDO.getFirstRow("AaaOrganization");
			Long custID = (Long) custRow.get("ORG_ID");
			String Customer = (String) custRow.get("NAME");

			logForm.setCustomerID(custID.toString());
			if (custID != null) {
				viewUserForm.put("CUSTOMERID", custID);
			}
			if (Customer != null) {
				viewUserForm.put("CUSTOMERNAME", Customer);
			}

			// The requester status is read only when an organization row is present; a missing
			// USERSTATUS defaults to User.
			Row Requester_Row = userDO.getFirstRow("Requester");
			String userStatus = (String) Requester_Row.get("USERSTATUS");
			if (userStatus == null) {
				userStatus = "User";
			}
			logForm.setIsAdminContact(userStatus);
			if (userStatus != null) {
				viewUserForm.put("USERADMINSTATUS", userStatus);
			}
		}

		// Only the login name goes to the form; the login id is just logged.
		if (userDO.containsTable("AaaLogin")) {
			Long loginID = (Long) userDO.getFirstValue("AaaLogin", "LOGIN_ID");
			this.logger.log(Level.FINEST, "User loginID is {0}", loginID);
			String loginName = (String) userDO.getFirstValue("AaaLogin", "NAME");

			logForm.setUserName(loginName);
		}

		// Requester user-defined field values are copied onto the form only when at least one such
		// field is defined.
		Vector udfVector = ServiceDeskUtil.getInstance().getUserDefinedFields("Requester_Fields");
		if (udfVector.size() > 0) {
			ServiceDeskUtil.getInstance().setUDFColumValues("Requester_Fields", udfVector, userID, (UDFForm) form);
		}

		return viewUserForm;
	}
}
