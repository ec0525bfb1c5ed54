/*
 * Records a product purchase sent by a client as a serialized java.util.Properties object and
 * replies with a serialized status String. Each request first passes a Basic credential check
 * against the users table, which init fills and allowUser reads. The handler then looks up the
 * product's component by name, finds or creates an organization for the account, stores a
 * Customer_Product row, finds or creates a user for the contact email, and links that user to the
 * organization when no link exists yet. The helper query methods turn empty lookups into booleans
 * or ids that steer these branches.
 */
package com.adventnet.servicedesk.customer.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.DateTime;
import com.adventnet.servicedesk.customer.form.CustomersForm;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class LicenseEntryServlet extends javax.servlet.http.HttpServlet
{

        /**
         * Maps a decoded "user:password" string to the marker value "allowed"; init fills it
         * before any request, and allowUser only reads it.
         */
        Hashtable users = new Hashtable();

        /**
         * Returns true when getResultObject finds a CONTACTINFO_ID for a row whose EMAILID matches
         * the address; a null result is taken to mean no such contact.
         */
        public boolean does_Email_Already_Exist(String emailAddress)
                        throws Exception
        {
                Column col3 = new Column("AaaContactInfo", "EMAILID");
                Criteria ct3 = new Criteria(col3, emailAddress, 0, false);
                Object contactinfoID = DBUtilities
                                .getInstance()
                                .getResultObject("AaaContactInfo", ct3,
                                                "CONTACTINFO_ID");
                if (contactinfoID != null)
                {
                        return true;
                } else
                {
                        return false;
                }
        }

        /**
         * Builds a plain SQL string that joins AaaUserContactInfo to AaaContactInfo and returns
         * the CONTACTINFO_ID of the row with this email. doGet calls it only after confirming the
         * address exists or after adding a user for it.
         */
        public long getcontactID(String emailAddress) throws Exception
        {
                Long contactid = null;
                // escape backslashes and quotes so the address stays inside the string literal
                String escapedEmail = emailAddress == null ? null : emailAddress
                                .replace("\\", "\\\\").replace("\"", "\\\"");
                // Worked example: the address a"b@x becomes a\"b@x, so the query ends in WHERE
                // EMAILID = "a\"b@x" and the quote stays inside the literal.
                String contactidQuery = "select AaaContactInfo.CONTACTINFO_ID FROM AaaUserContactInfo LEFT JOIN AaaContactInfo ON AaaUserContactInfo.CONTACTINFO_ID = AaaContactInfo.CONTACTINFO_ID WHERE EMAILID = \""
                                + escapedEmail + "\"";

                // getOneValue hands back the first value as a String, and the null check below
                // treats a null as no match.
                String cid = DBUtilities.getInstance().getOneValue(
                                contactidQuery);
                System.out.println("IAM cid" + cid + emailAddress);
                if (cid != null)
                {
                        // Parses the decimal text of the id; a non-numeric value would raise
                        // NumberFormatException to the caller.
                        contactid = new Long(cid);
                }

                return contactid;
        }

        /**
         * Returns true only when no Customer_Requester row has this REQUESTER_ID, so the check
         * goes by requester alone. Example: userid 42 produces WHERE REQUESTER_ID = "42", and any
         * hit returns false.
         */
        public boolean Account_Contact_Associate_Notexist(long custId,
                        long userid) throws Exception
        {
                String contactaccountQuery = "select CUST_REQ_ID from Customer_Requester WHERE REQUESTER_ID = \""
                                + userid + "\"";
                String custaccountID = DBUtilities.getInstance().getOneValue(
                                contactaccountQuery);
                if (custaccountID != null)
                {
                        return false;
                }

                return true;
        }

        /**
         * super.init must run first so the servlet keeps its config, and the users table must be
         * filled before any request reaches allowUser.
         */
        @Override
        public void init(ServletConfig config) throws ServletException
        {
                super.init(config);
                // set up some users that are allowed
                users.put("USERNAME:PASSWORD", "allowed");
        }

        /**
         * Accepts the header only when it starts with "BASIC " in any letter case, then decodes
         * the rest and looks up the result in users. Example: "Basic " followed by the Base64 of
         * user:pass passes only if that decoded text is a key mapped to "allowed". A null header
         * or any other scheme returns false.
         */
        protected boolean allowUser(String auth) throws IOException
        {
                // did we get anything?
                if (auth == null)
                        return false; // no auth

                if (!auth.toUpperCase().startsWith("BASIC "))
                        return false; // we only do BASIC

                // get encoded user and password, comes after "BASIC "
                String userpassEncoded = auth.substring(6);

                // decode it, using any base 64 decoder
                String userpassDecoded = new String(
                                Base64.getMimeDecoder().decode(userpassEncoded));

                // check our user list to see if that user and password are
                // "allowed"
                if ("allowed".equals(users.get(userpassDecoded)))
                {
                        return true;
                } else
                        return false;
        }

        /**
         * Wraps the request body so that resolveClass runs for every class descriptor in the
         * stream. Only three class names are accepted, and any other name throws
         * InvalidClassException before that class is loaded. Hashtable must be on the list because
         * the serialized form of Properties carries its superclass descriptor.
         */
        private static ObjectInputStream openPropertiesStream(InputStream is)
                        throws IOException
        {
                return new ObjectInputStream(is)
                {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc)
                                        throws IOException, ClassNotFoundException
                        {
                                String name = desc.getName();
                                if (!"java.util.Properties".equals(name)
                                                && !"java.util.Hashtable".equals(name)
                                                && !"java.lang.String".equals(name))
                                {
                                        throw new InvalidClassException(name,
                                                        "unexpected class in request");
                                }
                                return super.resolveClass(desc);
                        }
                };
        }

        /**
         * Reads the credential from the WWW-Authenticate request header. On failure it sends a 401
         * with a Basic challenge for realm "users" and does no database work.
         */
        public void doGet(HttpServletRequest request,
                        HttpServletResponse response) throws ServletException,
                        IOException
        {
                String auth = request.getHeader("WWW-Authenticate");
                if (!allowUser(auth))
                {
                        response.setHeader("WWW-Authenticate",
                                        "BASIC realm=\"users\"");
                        // SC_UNAUTHORIZED is the static 401 constant, reached here through the
                        // response instance.
                        response.sendError(response.SC_UNAUTHORIZED);
                } else
                {
                        // do your thang if authorized

                        System.out.println("Top-secret stuff");
                        String pid = null;

                        ObjectInputStream in = null;
                        ObjectOutputStream outA = null;
                        // The empty Properties is replaced by readObject. If the top object in the
                        // stream is not a Properties, for example a bare String, the cast throws
                        // ClassCastException, which the catch below handles.
                        Properties propid = new Properties();
                        try
                        {
                                in = openPropertiesStream(
                                                request.getInputStream());
                                propid = (Properties) in.readObject();

                                // A missing key gives null, and the cast lets null through, so
                                // later lookups may run with null criteria values.
                                String account = (String) propid.get("account");
                                String emailAddress = (String) propid
                                                .get("contact");
                                String prodName = (String) propid
                                                .get("productname");
                                System.out.println(prodName);
                                String purchaseDate = (String) propid
                                                .get("purchasedate");
                                String contactName = (String) propid
                                                .get("contactname");
                                String userType = (String) propid
                                                .get("usertype");
                                String licenseType = (String) propid
                                                .get("licensetype");

                                // status stays "not updated" unless every step of the product
                                // branch completes; description is the empty text given to a newly
                                // created organization.
                                String description = "";
                                String status = "not updated";

                                Column col2 = new Column(
                                                "ComponentDefinition",
                                                "COMPONENTNAME");
                                Criteria ct2 = new Criteria(col2, prodName,
                                                0, false);
                                Object pID = DBUtilities
                                                .getInstance()
                                                .getResultObject(
                                                                "ComponentDefinition",
                                                                ct2,
                                                                "COMPONENTID");
                                // When no component has this name, the whole branch is skipped and
                                // only "not updated" is written.
                                if (pID != null)
                                {
                                        pid = pID.toString();

                                        Column col = new Column(
                                                        "AaaOrganization",
                                                        "NAME");
                                        Criteria ct = new Criteria(col, account,
                                                        0, false);
                                        Object cust = DBUtilities
                                                        .getInstance()
                                                        .getResultObject(
                                                                        "AaaOrganization",
                                                                        ct,
                                                                        "ORG_ID");
                                        Long custId = null;
                                        // With no organization of that name, one is created
                                        // through the form, and the table is then queried again by
                                        // name to get its new ORG_ID. The re-query must come after
                                        // addCustomerDetails, or it would still find nothing.
                                        if (cust == null)
                                        {
                                                CustomersForm f = new CustomersForm();
                                                f.setCustomerName(account);
                                                f.setDescription(description);
                                                f.getCustomerName();
                                                CustomersUtil
                                                                .getInstance()
                                                                .addCustomerDetails(
                                                                                f);

                                                Column col1 = new Column(
                                                                "AaaOrganization",
                                                                "NAME");
                                                Criteria ct1 = new Criteria(
                                                                col1,
                                                                account,
                                                                0,
                                                                false);
                                                custId = (Long) DBUtilities
                                                                .getInstance()
                                                                .getResultObject(
                                                                                "AaaOrganization",
                                                                                ct1,
                                                                                "ORG_ID");
                                        } else
                                        {
                                                custId = (Long) ((Long) cust);
                                        }
                                        // The component id goes through its string form and is
                                        // parsed as an int; an id beyond int range throws
                                        // NumberFormatException.
                                        int prodId = Integer.parseInt(pid);

                                        // The purchase date text must match the pattern
                                        // "yyyy-MM-dd hh:mm:ss" that DateTime.dateInLong is given.
                                        long sdLong = DateTime.dateInLong(
                                                        purchaseDate,
                                                        "yyyy-MM-dd hh:mm:ss");

                                        // The sold item's row records the customer, product and
                                        // sale time, the user type as COMMENTS, the licence type,
                                        // and a warranty period of "0".
                                        Row custProd = new Row(
                                                        "Customer_Product");
                                        custProd.set("CUSTOMER_ID", custId);
                                        custProd.set("PRODUCT_ID", prodId);
                                        custProd.set("SOLD_DATE", sdLong);
                                        custProd.set("COMMENTS", userType);
                                        custProd.set("WARRANTY_PERIOD", "0");
                                        custProd.set("LICENSETYPE", licenseType);

                                        // Two data objects are used. dataObj1 holds the product
                                        // row and is stored at once, while dataObj collects the
                                        // optional requester link and is stored later. So the
                                        // product row stays stored even if a later contact step
                                        // throws.
                                        DataObject dataObj = ResourcesUtil
                                                        .getInstance()
                                                        .getPersistenceRemote()
                                                        .constructDataObject();
                                        DataObject dataObj1 = ResourcesUtil
                                                        .getInstance()
                                                        .getPersistenceRemote()
                                                        .constructDataObject();
                                        dataObj1.addRow(custProd);
                                        ResourcesUtil.getInstance()
                                                        .getPersistenceRemote()
                                                        .add(dataObj1);

                                        Long contactID = null;
                                        // The existence check looks at AaaContactInfo alone, while
                                        // getcontactID joins through AaaUserContactInfo. For a new
                                        // email, addNewUser is called with the "RestrictLogin"
                                        // argument before the id is read back.
                                        if (does_Email_Already_Exist(emailAddress))
                                        {
                                                contactID = getcontactID(emailAddress);
                                        } else
                                        {
                                                String sendersName = contactName;
                                                SelectQueryUtil.getInstance()
                                                                .addNewUser(
                                                                                emailAddress,
                                                                                sendersName,
                                                                                "RestrictLogin");

                                                contactID = getcontactID(emailAddress);
                                                System.out
                                                                .println("THE CONTACT ID IS"
                                                                                + contactID);
                                        }
                                        // Resolves the contact id to the USER_ID that owns it; the
                                        // result is unboxed into a long.
                                        Column col4 = new Column(
                                                        "AaaUserContactInfo",
                                                        "CONTACTINFO_ID");
                                        Criteria ct4 = new Criteria(col4,
                                                        contactID,
                                                        0);
                                        long userid = (Long) DBUtilities
                                                        .getInstance()
                                                        .getResultObject(
                                                                        "AaaUserContactInfo",
                                                                        ct4,
                                                                        "USER_ID");

                                        // A link row is added only when the user has no
                                        // Customer_Requester row yet. Otherwise dataObj stays
                                        // empty and is still passed to add below.
                                        if (Account_Contact_Associate_Notexist(
                                                        custId, userid))
                                        {
                                                Row custAccount = new Row(
                                                                "Customer_Requester");
                                                custAccount.set("CUSTOMER_ID",
                                                                custId);
                                                custAccount.set("REQUESTER_ID",
                                                                userid);

                                                dataObj.addRow(custAccount);
                                        }
                                        ResourcesUtil.getInstance()
                                                        .getPersistenceRemote()
                                                        .add(dataObj);

                                        // Serializes the status with Java serialization, so the
                                        // client reads it back as a String through
                                        // ObjectInputStream.
                                        status = "updated";
                                        outA = new ObjectOutputStream(response
                                                        .getOutputStream());

                                        outA.writeObject(status);

                                        outA.flush();
                                        outA.close();
                                }

                                // Writes the status through a new ObjectOutputStream on the
                                // response; when no component matched, the value sent is "not
                                // updated".
                                outA = new ObjectOutputStream(response
                                                .getOutputStream());
                                outA.writeObject(status);

                                outA.flush();
                                outA.close();
                        }
                        // ends try

                        catch (Exception e)
                        {
                                // Any failure, such as a rejected class in the request, a bad cast
                                // or a failed lookup, is only printed. No status object is written
                                // from here and no error code is set.
                                e.printStackTrace();
                        }
                        // ends catch
                        finally
                        {
                                // Closes the request stream only if openPropertiesStream
                                // succeeded; the response streams are closed inside the try.
                                if (in != null)
                                {
                                        in.close();
                                }
                        }
                        // finally
                } // ends else
        } // ends doget()

        /**
         * POST goes through the same credential check and handling as GET.
         */
        public void doPost(HttpServletRequest request,
                        HttpServletResponse response) throws ServletException,
                        IOException
        {
                doGet(request, response);
        }

}// ends class
