/*
 * Creates and updates help-desk contacts and the customer accounts they belong to, from a HashMap
 * of field labels such as "Email", "Account Name" and "Mailing City". saveContactDetails is the
 * entry point: it finds an account by name and a contact by email, creates or updates the account
 * first, then creates or updates the contact and links it to that account. Each write builds rows
 * in a DataObject and saves them in one add or update call. Static helpers turn table models, DOM
 * nodes, XML output and raw bytes into strings or row maps, and share one lazily built table-model
 * provider.
 */
package com.adventnet.servicedesk.integuration.util;

import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.customview.CustomViewRequest;
import com.adventnet.customview.ViewData;
import com.adventnet.customview.table.TableModelCoreServiceProvider;
import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.customer.util.UserUtil;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.TableModel;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class SupportCenterUtil {
    static Logger logger = Logger.getLogger(SupportCenterUtil.class.getName());
    private static SupportCenterUtil util = null;

    /**
     * Returns one shared instance, built on the first call; the class keeps no per-instance state,
     * so every caller uses the same object.
     */
    public static SupportCenterUtil getInstance() {
        if (util == null) {
            util = new SupportCenterUtil();
        }
        return util;
    }

    /**
     * Turns each table-model row into a HashMap from column name to cell value, added to the
     * Vector in row order; a repeated column name keeps only the last cell's value. Every name and
     * value is also printed to standard out, and any exception is printed and then rethrown
     * unchanged.
     */
    static Vector getResultSet(TableModel tbModel) throws Exception {
        Vector vResult = new Vector();
        try {
            for (int i = 0; i < tbModel.getRowCount(); i++) {
                HashMap hmResult = new HashMap();
                for (int j = 0; j < tbModel.getColumnCount(); j++) {
                    System.out.println("-----------columnname-------" + tbModel.getColumnName(j));
                    System.out.println("----------column value-------" + tbModel.getValueAt(i, j));
                    hmResult.put(tbModel.getColumnName(j), tbModel.getValueAt(i, j));
                }
                vResult.add(hmResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return vResult;
    }

    /**
     * Returns the value of the first direct child that is a DOM TEXT_NODE; CDATA sections and
     * deeper text are skipped because only immediate children of that node type are checked.
     */
    static String getElementValue(Node elem) {
        if (elem != null)
        {
            if (elem.hasChildNodes()) {
                for (Node kid = elem.getFirstChild(); kid != null; kid = kid
                        .getNextSibling()) {
                    if (kid.getNodeType() == Node.TEXT_NODE) {
                        return kid.getNodeValue();
                    }
                }
            }
        }
        // Reached for a null node, a node without children, or one with no text child, so callers
        // always get a non-null string.
        return "";
    }

    /**
     * Builds a user search for a mail address or name fragment; mail must be non-empty, or
     * charAt(0) throws StringIndexOutOfBoundsException.
     */
    static SelectQuery getSelectQueryForContact(String mail) throws Exception {
        SelectQuery sq = null;
        // Strips at most one leading and one trailing single quote, e.g. "'bob'" becomes "bob" and
        // then the keyword "*bob*".
        if (mail.charAt(0) == '\'') {
            mail = mail.substring(1, mail.length());
        }
        if (mail.charAt(mail.length() - 1) == '\'') {
            mail = mail.substring(0, mail.length() - 1);
        }
        Criteria cr = null;
        String keyword = "*" + mail + "*";
        // Input containing "@" searches only the email column; anything else also matches the
        // first-name column, so "bob" finds users whose email or first name matches "*bob*".
        if (mail.indexOf("@") != -1) {
            cr = new Criteria(new Column("AaaContactInfo", "EMAILID"),
                    keyword, 2, false);
        } else {
            cr = new Criteria(new Column("AaaContactInfo", "EMAILID"),
                    keyword, 2, false);
            cr = cr.or(new Criteria(new Column("AaaUser", "FIRST_NAME"),
                    keyword, 2, false));
        }

        sq = AdminSelectQueryUtil.getInstance().getUserSelectQuery(cr);
        return sq;
    }

    /**
     * Runs the query through the shared provider, creating it on first use, and returns the
     * resulting table model; the Range set here overrides any range already on sq.
     */
    static CVTableModelImpl getModel(SelectQuery sq) throws Exception {
        if (provider == null) {
            provider = new TableModelCoreServiceProvider();
        }
        sq.setRange(new Range(1, 0));
        CustomViewRequest request = new CustomViewRequest(sq);
        ViewData viewData = provider.process(request);

        CVTableModelImpl _model = (CVTableModelImpl) viewData.getModel();
        return _model;
    }

    /**
     * Serialises the DOM as indented UTF-8 XML and returns it as one line for embedding in other
     * text.
     */
    static String writeXML(Document doc) throws Exception {
        DOMSource source = null;
        TransformerFactory transFactory = null;
        Transformer trans = null;
        transFactory = TransformerFactory.newInstance();
        trans = transFactory.newTransformer();
        trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        trans.setOutputProperty(OutputKeys.INDENT, "yes");
        source = new DOMSource(doc);

        ByteArrayOutputStream destResult = new ByteArrayOutputStream();
        trans.transform(source, new StreamResult(destResult));
        String destStr = destResult.toString("UTF-8");
        // Removes the newlines the indenting transformer adds, so the whole document fits on a
        // single line.
        destStr = destStr.replaceAll("[\r\n]", "");
        destStr = destStr.replaceAll("'", "\\'");
        // Every ampersand is rewritten, including those the serialiser already wrote as entities,
        // so "&lt;" in the output becomes "&amp;lt;".
        destStr = destStr.replaceAll("&", "&amp;");
        return destStr;
    }

    /**
     * Rejoins the parts of targetString split on stringToBeEscaped, putting escapeStr plus
     * stringToBeEscaped between parts. StringTokenizer treats stringToBeEscaped as a set of single
     * delimiter characters: adjacent delimiters collapse and leading or trailing ones are dropped.
     * So ("a'b", "\\", "'") gives "a\'b", while "'a''b'" gives "a\'b" too.
     */
    static String addEscapeCharacters(String targetString, String escapeStr,
            String stringToBeEscaped) {
        StringTokenizer stTok = new StringTokenizer(targetString,
                stringToBeEscaped);
        StringBuffer stBuf = new StringBuffer();
        while (stTok.hasMoreElements()) {
            stBuf.append(stTok.nextElement());
            if (stTok.hasMoreElements()) {
                stBuf.append(escapeStr);
                stBuf.append(stringToBeEscaped);
            } else {
                break;
            }
        }
        return stBuf.toString();
    }

    /**
     * Copies srcByteArr without its CR and LF bytes, e.g. {'a','\r','\n','b'} yields "ab". The
     * first pass compacts kept bytes into tempByteArr and counts them in j; the second pass trims
     * the array to j. The String is decoded with the platform default charset.
     */
    static String removeAllCarriageReturns(byte[] srcByteArr) {
        // drop all carriage returns and new-lines
        byte[] tempByteArr = new byte[srcByteArr.length];
        int j = 0;
        for (int i = 0; i < srcByteArr.length; i++) {
            // Only bytes 0x0D and 0x0A match, since a negative byte cast to char becomes a value
            // of 0xFF80 or more and never equals either.
            if (((char) srcByteArr[i] == '\r')
                    || ((char) srcByteArr[i] == '\n')) {

            } else {
                tempByteArr[j] = srcByteArr[i];
                j++;
            }
        }

        byte[] destByteArr = new byte[j];
        for (int i = 0; i < j; i++) {
            destByteArr[i] = tempByteArr[i];
        }

        return (new String(destByteArr));
    }

    /**
     * Shared by getModel, which creates it on first use; static, so all callers use one provider.
     */
    static TableModelCoreServiceProvider provider = null;

    /** To add or update Contact/Account Information **/
    public Object saveContactDetails(HashMap hm, Long id) throws Exception {
        // Both lookups run before any write; a null or empty email or account name skips its
        // lookup and leaves that id null.
        String email = (String) hm.get("Email");
        Long userId = null;
        Long accId = null;
        if ((email != null) && (!email.equals( ""))) {
            userId = getContactId(email);
        }
        String accountName = (String) hm.get("Account Name");
        if ((accountName != null) && (!accountName.equals( ""))) {
            accId = getAccountId(accountName);
        }
        // The account is resolved first so its id can be attached to the contact below.
        // addNewAccount can return null when the license limit is reached or the name is empty,
        // and the contact is then saved without an account link.
        if (accId == null) {
            accId = addNewAccount(hm);
        } else {
            accId = (Long) updateAccountDetails(hm, accId);
        }

        if (userId != null) {
            userId = updateContactDetails(userId, hm, accId);
        } else {
            userId = addNewContact(hm, accId);
        }

        // Returns the created or updated user's id, or null when creation produced no AaaUser row.
        return userId;
    }

    /**
     * Creates the contact and returns its USER_ID, or null when the returned DataObject is null or
     * holds no AaaUser row.
     */
    public Long addNewContact(HashMap hm, Long id) throws Exception {
        Long userId = null;
        DataObject dob = createNewContact(hm, id);
        if (dob != null) {
            if (dob.containsTable("AaaUser")) {
                userId = (Long) dob.getFirstValue("AaaUser", "USER_ID");
            }
        }
        return userId;
    }

    public DataObject createNewContact(HashMap hm, Long accId)
            throws Exception {

        logger.log(Level.INFO, "Addnew User hash is {0}", hm);

        // Full name is "First Last": "Ann" and "Lee" give "Ann Lee", a missing first name gives
        // "Lee", and an empty last name leaves the first name alone. Middle Name is not used here,
        // unlike in updateContact.
        String fullName = (String) hm.get("First Name");
        String lastName = (String) hm.get("Last Name");
        if (lastName != null && !lastName.equals( "")) {
            fullName = (fullName == null) ? lastName : fullName + " " + lastName;
        }
        String email = (String) hm.get("Email");
        String jobTitle = (String) hm.get("Title");
        String phone = (String) hm.get("Phone");
        String mobile = (String) hm.get("Mobile");
        String description = (String) hm.get("Description");

        DataObject addUserDO = null;
        DataObject dobj1 = (ResourcesUtil.getInstance()).getPersistenceRemote()
                .constructDataObject();
        Row r_aaUser = new Row("AaaUser");
        r_aaUser.set("FIRST_NAME", fullName);
        r_aaUser.set("CREATEDTIME", new Long(System.currentTimeMillis()));
        if (description != null) {
            r_aaUser.set("DESCRIPTION", description);
        }
        dobj1.addRow(r_aaUser);

        // user status
        Row r_user_status = new Row("AaaUserStatus");
        // The USER_ID held by the new AaaUser row is copied into each child row, tying status,
        // SDUser, Requester, contact and login rows to the same user in one DataObject.
        r_user_status.set("USER_ID", r_aaUser.get("USER_ID"));
        r_user_status.set("UPDATEDTIME", new Long(System.currentTimeMillis()));
        dobj1.addRow(r_user_status);

        Row r_sdUser = new Row("SDUser");
        r_sdUser.set("USERID", r_aaUser.get("USER_ID"));
        if (jobTitle != null) {
            r_sdUser.set("JOBTITLE", jobTitle);
        }
        // New contacts always start as ACTIVE help-desk users with requester status "User".
        r_sdUser.set("STATUS", "ACTIVE");
        dobj1.addRow(r_sdUser);

        Row r_Requester = new Row("Requester");
        r_Requester.set("USERID", r_aaUser.get("USER_ID"));
        r_Requester.set("USERSTATUS", "User");
        dobj1.addRow(r_Requester);

        // Links the requester to the account whenever accId is non-null; CUSTOMER_ID takes the
        // account id because createNewAccount gives each Customer the same id as its organization.
        if ((accId != null) && (!accId.equals("0"))) {
            Row r_custUser = new Row("Customer_Requester");
            r_custUser.set("CUSTOMER_ID", new Long(accId.longValue()));
            r_custUser.set("REQUESTER_ID", r_aaUser.get("USER_ID"));
            dobj1.addRow(r_custUser);
        }

        Row r_contact = new Row("AaaContactInfo");
        // A blank or whitespace-only email is not stored; phone and mobile are stored whenever
        // present, even if empty.
        if (email != null && !email.trim().equals( "")) {
            r_contact.set("EMAILID", email);
        }
        if (phone != null) {
            r_contact.set("LANDLINE", phone);
        }
        if (mobile != null) {
            r_contact.set("MOBILE", mobile);
        }
        dobj1.addRow(r_contact);

        Row r_user_contact = new Row("AaaUserContactInfo");
        r_user_contact.set("USER_ID", r_aaUser.get("USER_ID"));
        r_user_contact.set("CONTACTINFO_ID", r_contact.get("CONTACTINFO_ID"));
        dobj1.addRow(r_user_contact);

        String autoLogin = ServiceDeskUtil.getInstance().getOutLookDetails();
        // When the setting returned by getOutLookDetails is "EnableLogin", a login account is
        // created with the email as login name; otherwise the rows are simply persisted.
        if (autoLogin != null && autoLogin.equals("EnableLogin")) {
            addUserDO = dobj1;
            Row r_login = new Row("AaaLogin");
            r_login.set("USER_ID", r_aaUser.get("USER_ID"));
            r_login.set("NAME", email);
            addUserDO.addRow(r_login);

            // An 80-bit random number written in base 32 gives a password of at most 16 characters
            // (80 bits / 5 bits per digit); it goes into AaaPassword as generated.
            String userPwd = new BigInteger(80, new SecureRandom()).toString(32);	// the initial password is random; mailed below
            Row r_pwd = new Row("AaaPassword");
            r_pwd.set("PASSWORD", userPwd);
            r_pwd.set("PASSWDPROFILE_ID", AuthenticationUtil
                    .getPasswordProfileId("Profile 2"));
            addUserDO.addRow(r_pwd);

            Row accRow = new Row("AaaAccount");
            accRow.set("LOGIN_ID", r_login.get("LOGIN_ID"));
            accRow.set("SERVICE_ID",
                    (com.adventnet.authentication.util.AuthenticationUtil
                            .getServiceId("System")));
            accRow.set("ACCOUNTPROFILE_ID",
                    com.adventnet.authentication.util.AuthenticationUtil
                            .getAccountProfileId("Profile 2"));
            addUserDO.addRow(accRow);

            // AaaAccPassword ties the account to the password row; the two AaaAuthorizedRole rows
            // grant it the SDGuest and ReadAllTables roles.
            Row r_user_acc = new Row("AaaAccPassword");
            r_user_acc.set("ACCOUNT_ID", accRow.get("ACCOUNT_ID"));
            r_user_acc.set("PASSWORD_ID", r_pwd.get("PASSWORD_ID"));
            addUserDO.addRow(r_user_acc);

            Row r_auth_role = new Row("AaaAuthorizedRole");
            r_auth_role.set("ACCOUNT_ID", accRow.get("ACCOUNT_ID"));
            r_auth_role.set("ROLE_ID", (com.adventnet.authentication.util.AuthenticationUtil
                            .getRoleId("SDGuest")));
            addUserDO.addRow(r_auth_role);
            
            Row r_auth_role1 = new Row("AaaAuthorizedRole");
            r_auth_role1.set("ACCOUNT_ID", accRow.get("ACCOUNT_ID"));
            r_auth_role1.set("ROLE_ID", (com.adventnet.authentication.util.AuthenticationUtil
                        .getRoleId("ReadAllTables")));
            addUserDO.addRow(r_auth_role1);
            
            // Persists the whole user and login graph through AuthenticationUtil, then mails the
            // new password to the email address using the USER_ID from the saved result.
            addUserDO = AuthenticationUtil.createUserAccount(addUserDO);
            UserUtil.getInstance().sendMail((Long) addUserDO.getFirstValue("AaaUser", "USER_ID"), email, userPwd, fullName, email);
        } else {
            addUserDO = (ResourcesUtil.getInstance()).getPersistenceRemote()
                    .add(dobj1);
        }

        return addUserDO;
    }

    /**
     * Returns the USER_ID from the updated DataObject, or the userId passed in when updateContact
     * returns null because the user was not found.
     */
    public Long updateContactDetails(Long userId, HashMap hm, Long id)
            throws Exception {

        DataObject dob = updateContact(userId, hm, id);
        if (dob != null) {
            if (dob.containsTable("AaaUser")) {
                userId = (Long) dob.getFirstValue("AaaUser", "USER_ID");
            }
        }
        return userId;
    }

    /**
     * Loads the user by USER_ID with its requester, contact and organization rows, applies the
     * non-null fields from hm, and saves everything in one update call.
     */
    public DataObject updateContact(Long userID, HashMap hm, Long accId)
            throws Exception {

        DataObject updtDO = null;

        Criteria criteria = new Criteria(new Column("AaaUser", "USER_ID"),
                userID, 0);
        SelectQuery sql = AdminSelectQueryUtil.getInstance()
                .getUserSelectQuery(criteria);

        List tb_list = sql.getTableList();
        // The Requester join is added only when the base user query lacks it, so the table is
        // never joined twice.
        if (!tb_list.contains("Requester")) {
            Join j2 = new Join("AaaUser", "Requester",
                    new String[] { "USER_ID" }, new String[] { "USERID" },
                    1);
            sql.addJoin(j2);
            sql.addSelectColumn(new Column("Requester", "*"));
        }
        sql.addSelectColumn(new Column("AaaUser", "DESCRIPTION"));
        sql.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
        sql.addSelectColumn(new Column("AaaOrganization", "ORG_ID"));

        DataObject dobj1 = (ResourcesUtil.getInstance()).getPersistenceRemote()
                .get(sql);

        logger.log(Level.INFO, "Update User hash is {0}", hm);
        // Full name is "First Middle Last", skipping null or empty parts; "Ann", "", "Lee" gives
        // "Ann Lee".
        String fullName = (String) hm.get("First Name");
        String middleName = (String) hm.get("Middle Name");
        String lastName = (String) hm.get("Last Name");
        if (middleName != null && !middleName.equals( "")) {
            fullName = (fullName == null) ? middleName : fullName + " " + middleName;
        }
        if (lastName != null && !lastName.equals( "")) {
            fullName = (fullName == null) ? lastName : fullName + " " + lastName;
        }
        String email = (String) hm.get("Email");
        String jobTitle = (String) hm.get("Title");
        String phone = (String) hm.get("Phone");
        String mobile = (String) hm.get("Mobile");
        String description = (String) hm.get("Description");

        // No AaaUser row means no user with this id, so nothing is written and null is returned.
        if (!dobj1.containsTable("AaaUser")) {
            logger.log(Level.INFO,
                    "ERROR OCCURED WHILE FETCHING TABLE NO DATA");
            return null;
        }

        Row r_aaUser = dobj1.getRow("AaaUser");
        // An empty combined name keeps the stored FIRST_NAME instead of blanking it.
        if (fullName != null && !fullName.equals( "")) {
            r_aaUser.set("FIRST_NAME", fullName);
        }
        if (description != null) {
            r_aaUser.set("DESCRIPTION", description);
        }
        dobj1.updateRow(r_aaUser);

        // The SDUser row is read and updated without a presence check, so the user query must
        // return it.
        Row r_sdUser = dobj1.getRow("SDUser");
        if (jobTitle != null) {
            r_sdUser.set("JOBTITLE", jobTitle);
        }
        dobj1.updateRow(r_sdUser);

        // An account link is added only when the user has no organization yet, so an existing
        // account link is never replaced. A Requester row is created as well if the user lacks
        // one, since Customer_Requester points at the requester.
        if (!dobj1.containsTable("AaaOrganization")) {
            if ((accId != null) && (!accId.equals("0"))) {
                Row r_custUser = new Row("Customer_Requester");
                r_custUser.set("CUSTOMER_ID", new Long(accId.longValue()));
                r_custUser.set("REQUESTER_ID", r_aaUser.get("USER_ID"));
                dobj1.addRow(r_custUser);

                if (!dobj1.containsTable("Requester")) {
                    Row r_Requester = new Row("Requester");
                    r_Requester.set("USERID", r_aaUser.get("USER_ID"));
                    r_Requester.set("USERSTATUS", "User");
                    dobj1.addRow(r_Requester);
                }
            }
        }

        boolean contInfoExists = dobj1.containsTable("AaaContactInfo");

        // An existing contact row is edited in place, and there EMAILID is set even to an empty
        // string; the new-row branch below skips blank emails, as createNewContact does.
        if (contInfoExists) {
            Row editContactInfoRow = dobj1.getFirstRow("AaaContactInfo");
            if (email != null) {
                editContactInfoRow.set("EMAILID", email);
            }
            if (phone != null) {
                editContactInfoRow.set("LANDLINE", phone);
            }
            if (mobile != null) {
                editContactInfoRow.set("MOBILE", mobile);
            }
            dobj1.updateRow(editContactInfoRow);
        } else {
            Row r_contact = new Row("AaaContactInfo");
            if (email != null && !email.trim().equals( "")) {
                r_contact.set("EMAILID", email);
            }
            if (phone != null) {
                r_contact.set("LANDLINE", phone);
            }
            if (mobile != null) {
                r_contact.set("MOBILE", mobile);
            }
            dobj1.addRow(r_contact);

            Row r_user_contact = new Row("AaaUserContactInfo");
            r_user_contact.set("USER_ID", r_aaUser.get("USER_ID"));
            r_user_contact.set("CONTACTINFO_ID", r_contact
                    .get("CONTACTINFO_ID"));
            dobj1.addRow(r_user_contact);
        }
        updtDO = (ResourcesUtil.getInstance()).getPersistenceRemote()
                .update(dobj1);

        return updtDO;
    }

    /**
     * Returns the ORG_ID of the organization row whose NAME matches accName, as given by
     * DBUtilities.getResultObject.
     */
    public Long getAccountId(String accName) throws Exception {
        Criteria crit = new Criteria(new Column("AaaOrganization", "NAME"),
                accName, 0);
        Long Id = (Long) DBUtilities.getInstance().getResultObject(
                "AaaOrganization", crit, "ORG_ID");
        return Id;
    }

    /**
     * Creates the account and returns its ORG_ID, or null when creation was refused or the
     * DataObject lacks an organization row.
     */
    public Long addNewAccount(HashMap hm) throws Exception {

        Long accId = null;

        DataObject dob = createNewAccount(hm);
        if (dob != null) {
            if (dob.containsTable("AaaOrganization")) {
                accId = (Long) dob.getFirstValue("AaaOrganization", "ORG_ID");
            }
        }

        return accId;
    }

    public DataObject createNewAccount(HashMap hm) throws Exception {
        DataObject addedDO = null;
        // The license limit is checked before any field is read; at the limit nothing is written
        // and null is returned.
        if (!checkAccountsCount()) {
            logger.log(Level.INFO, "More than limit addition");
            return addedDO;
        }
        String accountName = (String) hm.get("Account Name");
        String street = (String) hm.get("Mailing Street");
        String city = (String) hm.get("Mailing City");
        String state = (String) hm.get("Mailing State");
        String zip = (String) hm.get("Mailing Zip");
        String country = (String) hm.get("Mailing Country");

        // add info in  AaaOrganization
        if (accountName != null && !accountName.equals( "")) {
            DataObject dobj1 = (ResourcesUtil.getInstance())
                    .getPersistenceRemote().constructDataObject();
            Row r_org = new Row("AaaOrganization");
            r_org.set("NAME", accountName);
            r_org.set("CREATEDTIME", new Long(System.currentTimeMillis()));
            dobj1.addRow(r_org);
            // add address info
            Row r_address = new Row("AaaPostalAddress");
            // The postal address reuses the organization's id as its own key, and the Customer row
            // below does the same, so one id names the organization, its address and its customer
            // record.
            r_address.set("POSTALADDR_ID", r_org.get("ORG_ID"));
            if (street != null) {
                r_address.set("STREET", street);
            }
            if (city != null) {
                r_address.set("CITY", city);
            }
            if (zip != null) {
                r_address.set("POSTALCODE", zip);
            }
            if (state != null) {
                r_address.set("STATE", state);
            }
            if (country != null) {
                r_address.set("COUNTRY", country);
            }
            dobj1.addRow(r_address);

            Row r_org_address = new Row("AaaOrgPostalAddr");
            r_org_address.set("ORG_ID", r_org.get("ORG_ID"));
            r_org_address.set("POSTALADDR_ID", r_address
                    .get("POSTALADDR_ID"));
            dobj1.addRow(r_org_address);

            // An empty contact-info row is still created and linked, so every account made here
            // has one.
            Row r_contact = new Row("AaaContactInfo");
            dobj1.addRow(r_contact);

            Row r_org_contact = new Row("AaaOrgContactInfo");
            r_org_contact.set("ORG_ID", r_org.get("ORG_ID"));
            r_org_contact.set("CONTACTINFO_ID", r_contact
                    .get("CONTACTINFO_ID"));
            dobj1.addRow(r_org_contact);

            Row r_cust = new Row("Customer");
            r_cust.set("CUSTOMER_ID", r_org.get("ORG_ID"));
            dobj1.addRow(r_cust);

            addedDO = (ResourcesUtil.getInstance()).getPersistenceRemote()
                    .add(dobj1);
        }

        return addedDO;
    }

    /**
     * Updates the address and always returns the accId passed in, whatever the update did.
     */
    public Object updateAccountDetails(HashMap hm, Long accId) throws Exception {
        updateExistAccount(hm, accId);
        return accId;
    }

    public DataObject updateExistAccount(HashMap hm, Long Id) throws Exception {
        DataObject addedDO = null;
        String accountName = (String) hm.get("Account Name");
        String street = (String) hm.get("Mailing Street");
        String city = (String) hm.get("Mailing City");
        String state = (String) hm.get("Mailing State");
        String zip = (String) hm.get("Mailing Zip");
        String country = (String) hm.get("Mailing Country");

        // "org" and "post" are the table aliases used by the customer select query; only the
        // address row is changed, and the account name from hm is read but not written.
        Criteria crit = new Criteria(new Column("org", "ORG_ID"), Id,
                0);
        DataObject dobj1 = ResourcesUtil.getInstance().getPersistenceRemote()
                .get(AdminSelectQueryUtil.getInstance().getCustomerSelectQuery(
                        crit));
        if (dobj1 != null) {
            // Nothing is saved when the account has no address row, and null is returned.
            if (dobj1.containsTable("post")) {
                Row r_address = dobj1.getRow("post");
                if (street != null) {
                    r_address.set("STREET", street);
                }
                if (city != null) {
                    r_address.set("CITY", city);
                }
                if (zip != null) {
                    r_address.set("POSTALCODE", zip);
                }
                if (state != null) {
                    r_address.set("STATE", state);
                }
                if (country != null) {
                    r_address.set("COUNTRY", country);
                }
                dobj1.updateRow(r_address);
                addedDO = ResourcesUtil.getInstance().getPersistenceRemote()
                        .update(dobj1);
            }
        }
        return addedDO;
    }

    /**
     * Returns false when the number of Customer rows has reached the license's NoOfAccounts value.
     * "unlimited", in any case, always passes; with a limit of "5", 4 accounts pass and 5 fail. A
     * value that is neither "unlimited" nor an integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public boolean checkAccountsCount() throws Exception {
        DataObject acc_Count_DO = DBUtilities.getInstance().getRows(
                "Customer", null);
        int accCount = acc_Count_DO.size("Customer");

        Properties licenseProps = null;
        try {
            licenseProps = ServiceDeskUtil.getInstance().getLicenseProperties();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception while getting the license : ", e);
        }
        String allowedAcc = (String) licenseProps.get("NoOfAccounts");
        if (!(allowedAcc.equalsIgnoreCase("unlimited"))) {
            int allowedAccCount = Integer.parseInt(allowedAcc);
            if (allowedAccCount <= accCount) {
                logger.log(Level.INFO, "license limit Over");
                return false;
            }
        }
        return true;
    }

    /**
     * Finds a user by email by joining AaaUser to AaaUserContactInfo and AaaContactInfo and
     * filtering on EMAILID.
     */
    public Long getContactId(String email) throws Exception {
        Long Id = null;
        SelectQueryImpl sql = new SelectQueryImpl(new Table("AaaUser"));
        Join j1 = new Join("AaaUser", "AaaUserContactInfo",
                new String[] { "USER_ID" }, new String[] { "USER_ID" },
                2);
        sql.addJoin(j1);
        Join j2 = new Join("AaaUserContactInfo", "AaaContactInfo",
                new String[] { "CONTACTINFO_ID" },
                new String[] { "CONTACTINFO_ID" }, 2);
        sql.addJoin(j2);
        Criteria crit = new Criteria(new Column("AaaContactInfo", "EMAILID"),
                email, 0);
        sql.setCriteria(crit);
        sql.addSelectColumn(new Column("AaaUser", "USER_ID"));
        sql.addSelectColumn(new Column("AaaUserContactInfo", "*"));
        sql.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
        sql.addSelectColumn(new Column("AaaContactInfo", "EMAILID"));

        DataObject dob = DBUtilities.getInstance().getRows(sql);
        // Returns null when no user has this email; when several do, only the first USER_ID in the
        // result is returned.
        if (dob.containsTable("AaaUser")) {
            Id = (Long) dob.getFirstValue("AaaUser", "USER_ID");
        }
        return Id;

    }

}
