/*
 * Merges duplicate requester accounts over two request passes, both handled by one Struts action.
 * In the first pass, a comma-separated id list in "clist" becomes an OR criteria over
 * AaaUser.USER_ID. The matching users are loaded with their contact, login and organization rows,
 * a per-user detail table is exposed as "master", and the raw list is echoed back as "relist". In
 * the second pass, the kept id from the form's radioSel and the list from the "relist" parameter
 * drive the merge. The other ids' work orders, notes and notifications are repointed to the kept
 * id, their AaaUser rows are deleted, and the kept user's details come back as "rad". Both passes,
 * and a request with neither input, forward to "ReconcilePage".
 */
package com.adventnet.servicedesk.customer.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.customer.form.ReconcileForm;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Scanner;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ReconcileAction extends Action

{


         /**
          * Receives INFO-level records for the exceptions caught in both branches; ordinary
          * progress is printed to standard output instead.
          */
         private static Logger logger = Logger.getLogger(ReconcileAction.class.getName());

         /**
          * The branch is chosen by which input is present, and "clist" wins: radioSel is only
          * looked at when "clist" is absent, so a request carrying both runs the listing pass
          * only.
          */
         public ActionForward execute(ActionMapping mapping, ActionForm form,
                                        HttpServletRequest request, HttpServletResponse response){
           
           System.out.println("Inside the Reconcile Action");
        String idList = request.getParameter("clist");
        ReconcileForm rcf = (ReconcileForm) form;
        rcf.getReconcile();
        String radioSel = rcf.getRadioSel();
        System.out.println("This is radio " +radioSel);

        // Listing pass: the request names the candidate duplicates and no data is changed here.
        if(idList != null)
        {
         System.out.println("--Before iterating all the request values--");

         Enumeration e = request.getParameterNames();
         while (e.hasMoreElements()) {
              String paramName = (String)e.nextElement();
              String paramValue = request.getParameter(paramName);
              System.out.println("The value for " + paramName + " is : " + paramValue);
         }



        
        
         String selectid = request.getParameter("clist");
         // The same comma-separated string is read back from the request parameter "relist" in the
         // merge pass, so this attribute carries the list between the two requests.
         request.setAttribute("relist" ,selectid);
         System.out.println("This is the clist "  +selectid );

        // Splits on commas, absorbing whitespace before each comma; for "5,7,9" the tokens are 5,
        // 7 and 9.
        Scanner s = new Scanner(selectid).useDelimiter("\\s*,");

        Criteria c1 = null;

            // Stops at the first token that is not a long, so ids after a malformed entry are
            // ignored; if none parse, c1 stays null.
            while(s.hasNextLong()){
                long aLong = s.nextLong();
                 System.out.println("This is long ids " +aLong);
                
                
                Long userid =  new Long(aLong);
                Criteria c = null;
                c = new Criteria(new Column("AaaUser", "USER_ID"), (Object)userid, 0);

                // The first id seeds the criteria and each later one is OR-ed on, so "5,7,9"
                // yields USER_ID 5 or 7 or 9.
                if (c1 == null){
                 c1 = c;

                }else{
                 c1 = c1.or(c);

                }


            }
           Criteria criteria = c1;


          try{

            SelectQuery reconid = AdminSelectQueryUtil.getInstance().getUserSelectQuery(criteria);
            System.out.println("This is select query " +reconid);

                    
            // The base user query is widened with the key columns of the contact, login,
            // customer-requester and organization tables, so the per-user lookups below can be
            // answered from this single DataObject without further queries.
            reconid.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
            reconid.addSelectColumn(new Column("AaaUserContactInfo", "CONTACTINFO_ID"));
            reconid.addSelectColumn(new Column("AaaUserContactInfo", "USER_ID"));
            reconid.addSelectColumn(new Column("AaaLogin", "LOGIN_ID"));
            reconid.addSelectColumn(new Column("AaaLogin", "USER_ID"));
            reconid.addSelectColumn(new Column("Customer_Requester", "CUST_REQ_ID"));
            reconid.addSelectColumn(new Column("Customer_Requester", "REQUESTER_ID"));
            reconid.addSelectColumn(new Column("Customer_Requester", "CUSTOMER_ID"));
            reconid.addSelectColumn(new Column("AaaOrganization", "ORG_ID"));

            DataObject recondata = ResourcesUtil.getInstance().getPersistenceRemote().get(reconid);
            System.out.println("This is the dataobject " +recondata);

          
            // Each AaaUser row is resolved by chained lookups inside the fetched DataObject rather
            // than by new queries.
            Iterator it = recondata.getRows("AaaUser");
            Hashtable master = new Hashtable();
            while(it.hasNext()){

            Row r = (Row) it.next();
            Long userId = (Long) r.get("USER_ID");
            Criteria c2 = new Criteria(new Column("AaaUserContactInfo", "USER_ID"), (Object)userId, 0);
            // Chain for contact data: USER_ID gives AaaUserContactInfo.CONTACTINFO_ID, which then
            // selects the AaaContactInfo row used for email and landline.
            Long contactid = (Long) recondata.getValue("AaaUserContactInfo", "CONTACTINFO_ID", c2);
            Criteria c3 = new Criteria(new Column("AaaContactInfo", "CONTACTINFO_ID"), (Object)contactid, 0);
            Criteria c4 = new Criteria(new Column("AaaLogin", "USER_ID"), (Object)userId, 0);
            Criteria c41 = new Criteria(new Column("Customer_Requester", "REQUESTER_ID"), (Object)userId, 0);
            // Chain for the account: the user appears as REQUESTER_ID in Customer_Requester, whose
            // CUSTOMER_ID is then matched against AaaOrganization.ORG_ID to get the organization
            // NAME.
            Long custid = (Long) recondata.getValue("Customer_Requester", "CUSTOMER_ID", c41);
            Criteria c42 = new Criteria(new Column("AaaOrganization", "ORG_ID"), (Object)custid, 0);

            String name1 = (String) r.get("FIRST_NAME");
            String login = (String) recondata.getValue("AaaLogin", "NAME", c4);
            String email = (String) recondata.getValue("AaaContactInfo", "EMAILID", c3);
            String phone = (String) recondata.getValue("AaaContactInfo", "LANDLINE", c3);
            String account = (String) recondata.getValue("AaaOrganization", "NAME", c42);


            // Only non-null values are stored, because Hashtable rejects null values; a user
            // without a phone simply has no "phone" key.
            Hashtable ht = new Hashtable();
            if(userId!=null){ht.put("userid", userId);}
            if(name1!=null){ht.put("name", name1);}
            if(login!=null){ht.put("login", login);}
            if(email!=null){ht.put("email", email);}
            if(phone!=null){ht.put("phone", phone);}
            if(account!=null){ht.put("account", account);}

            // master is keyed by user id, so a second row with the same id replaces the first. The
            // attribute is re-set on every row but always refers to the same table.
            if(ht!=null){master.put(userId, ht);}
            if(master != null){
            request.setAttribute("master", master);
           }else{
              request.setAttribute("master", "NoData");
             }
            }
            // Reads back the table stored during the loop and prints one detail map per user.
            Hashtable nam = (Hashtable)request.getAttribute("master");
            Enumeration e1 = nam.keys();
            while(e1.hasMoreElements()){
                 System.out.println(nam.get(e1.nextElement()));
            }

            
            }catch (Exception dae) {
            // Any failure while querying or resolving rows lands here; the user gets a failure
            // message, and the page is still forwarded below.
            ServiceDeskUtil.addFailureMessage(request, "Error while listing the Contacts.", true);
            logger.log(Level.INFO, " Exception while trying to get the contacts List. {0}", dae);
            }

           return mapping.findForward("ReconcilePage");
          }


        else if(radioSel != null)
            {
                  
                System.out.println("The radioSel "    + radioSel);
                // Sits outside any try block, so a non-numeric radioSel propagates out of execute.
                Long radioId = new Long(radioSel);
                System.out.println("The radioId_Long " + radioId);
                
                // The list from the listing pass; it must be present, since a Scanner cannot be
                // built over null.
                String newlist = request.getParameter("relist");
                System.out.println("The new list is " +newlist);

                Scanner s = new Scanner(newlist).useDelimiter("\\s*,");
                Criteria c1 = null;
                Criteria c2 = null;
                Criteria c3 = null;
                Criteria c12 = null;
                Criteria c14 = null;
                Long second=null;
                while(s.hasNextLong()){
                    long aLong = s.nextLong();
                    
                    System.out.println("The User Ids are: "+ aLong );
                    Long userno = new Long(aLong);
                        // The kept id is skipped, so it is never a target of the reassignments or
                        // of the delete. For list "4,9,12" with radioSel 9, only 4 and 12 go on.
                        if(userno.longValue() == radioId.longValue()){
                        System.out.println("Inside if loop to avoid  " );
                        continue;
                                             
                        }
 
                    // Holds the last non-kept id after the loop; with "4,9,12" and radioSel 9,
                    // this is 12.
                    second = userno;

                    Criteria c=null,c4=null,c5=null,c11=null,c13=null;

                    // One criteria per table that references the discarded user: work order
                    // requester, note author, the AaaUser row itself and notification recipient.
                    c = new Criteria(new Column("WorkOrder", "REQUESTERID"), (Object)userno, 0);
                    
                    
                    c5 = new Criteria(new Column("Notes", "USERID"), (Object)userno, 0);
                    c11 = new Criteria(new Column("AaaUser", "USER_ID"), (Object)userno, 0);
                    c13 = new Criteria(new Column("Notification", "RECIPIENTID"), (Object)userno, 0);

                        // Each table's criteria is OR-ed across all discarded ids, the same way as
                        // in the listing pass.
                        if (c1 == null){
                        c1 = c;
                    
                        }else{
                             c1 = c1.or(c);
                        
                            }
                            if (c2 == null){
                                 c2 = c4;

                                }else{
                                 c2 = c2.or(c4);

                                 }
                            if (c3 == null){
                                c3 = c5;
 
                                }else{
                                c3 = c3.or(c5);

                                           }
                            if (c12 == null){
                                c12 = c11;
                            }else{
                                c12 = c12.or(c11);
                            }

                            if (c14 == null){
                                c14 = c13;
                            }else{
                                c14 = c14.or(c13);
                            }

                }
                
                Long secondID = second;
                Criteria criteria = c1;
                Criteria criteria2 = c3;
                Criteria criteria11 = c12;
                Criteria criteria13 = c14;
                System.out.println("This is the ccriteria "+criteria);
                System.out.println("This is the ccriteria2 "+criteria2);
                System.out.println("This is the ccriteria111 "+criteria11);
                System.out.println("This is the ccriteria133 "+criteria13);

                // Null when every parsed id equals radioId or none parse; the email copy is then
                // skipped.
                if(secondID != null){
                try{
                    System.out.println("Inside the second ");
                    // Only the last discarded user is consulted, so with "4,9,12" and radioSel 9
                    // only user 12's email can be copied.
                    Criteria cr1 = new Criteria(new Column("AaaUser","USER_ID"), secondID, 0);
                    System.out.println("Criteria Cr1 "+cr1);
                    
                    SelectQuery secondq = AdminSelectQueryUtil.getInstance().getUserSelectQuery(cr1);
                    System.out.println("Select Query secondq "+secondq);
                    secondq.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
                    secondq.addSelectColumn(new Column("AaaUserContactInfo", "CONTACTINFO_ID"));
                    secondq.addSelectColumn(new Column("AaaUserContactInfo", "USER_ID"));
                    DataObject querydata = ResourcesUtil.getInstance().getPersistenceRemote().get(secondq);
                    System.out.println("Data Object querydata "+querydata);

                    // Takes the single AaaUser row that the query on one id returns.
                    Row sr = querydata.getRow("AaaUser");
                    System.out.println("The Row sr "+sr);
                    Long secondId = (Long) sr.get("USER_ID");
                    System.out.println("secondId  from aaauser"+secondId);
                    Criteria cr2 = new Criteria(new Column("AaaUserContactInfo", "USER_ID"), (Object)secondID, 0);

                    Long contacts1 = (Long) querydata.getValue("AaaUserContactInfo", "CONTACTINFO_ID", cr2);
                 
                    Criteria cr3 = new Criteria(new Column("AaaContactInfo", "CONTACTINFO_ID"), (Object)contacts1, 0);
                    String secondEmail = (String) querydata.getValue("AaaContactInfo", "EMAILID", cr3);
                    System.out.println("This is the secondEmail "+ secondEmail);

                    // A non-null email of the discarded user is written into the kept user's
                    // SDUser.SECONDEMAILID.
                    if(secondEmail!=null){
                    Criteria criteriase = new Criteria(new Column("SDUser","USERID"),radioId,0);
                    DBUtilities.getInstance().updateColumnStatus("SDUser","SECONDEMAILID",secondEmail,criteriase);
                    }

                }
                catch(Exception se){
                // A failure here is only logged; the reassignment and delete below still run.
                logger.log(Level.INFO, " Exception while trying to update secondemail. {0}", se);
            }


                }


                  try{


                    // Repoints work orders, notes and notifications from every discarded id to
                    // radioId.
                    boolean result = DBUtilities.getInstance().updateColumnStatus("WorkOrder","REQUESTERID",radioId,criteria);
                     System.out.println("This is the new result "+result);

                    boolean result2 = DBUtilities.getInstance().updateColumnStatus("Notes","USERID",radioId,criteria2);
                    System.out.println("This is the result2 "+result2);

                    boolean result13 = DBUtilities.getInstance().updateColumnStatus("Notification","RECIPIENTID",radioId,criteria13);
                    System.out.println("This is the result13 "+result13);

                    // Exposes the kept id and the original list to the page after the reassignment
                    // calls.
                    request.setAttribute("radioid", radioId);
                    request.setAttribute("rlist", newlist);

                    // Runs after the three reassignments, so those rows already point at radioId
                    // when the discarded AaaUser rows are removed.
                    boolean result11 = DBUtilities.getInstance().deleteRecord(criteria11);
                    System.out.println("This is the result11 "+result11);

                    
                   //*******Step 3 starts, for fetching details like contact,phone etc*********//


                    Criteria criteriaa = new Criteria(new Column("AaaUser", "USER_ID"), (Object) radioId, 0);

                    // Same lookup as the listing pass but for the kept user alone;
                    // AaaOrganization.NAME is added explicitly to the selected columns.
                    SelectQuery reconid = AdminSelectQueryUtil.getInstance().getUserSelectQuery(criteriaa);
                    reconid.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
                    reconid.addSelectColumn(new Column("AaaUserContactInfo", "CONTACTINFO_ID"));
                    reconid.addSelectColumn(new Column("AaaUserContactInfo", "USER_ID"));
                    reconid.addSelectColumn(new Column("AaaLogin", "LOGIN_ID"));
                    reconid.addSelectColumn(new Column("AaaLogin", "USER_ID"));
                    reconid.addSelectColumn(new Column("Customer_Requester", "CUST_REQ_ID"));
                    reconid.addSelectColumn(new Column("Customer_Requester", "REQUESTER_ID"));
                    reconid.addSelectColumn(new Column("Customer_Requester", "CUSTOMER_ID"));
                    reconid.addSelectColumn(new Column("AaaOrganization", "ORG_ID"));
                    reconid.addSelectColumn(new Column("AaaOrganization", "NAME"));

                    DataObject recondata = ResourcesUtil.getInstance().getPersistenceRemote().get(reconid);
                    System.out.println("This is the dataobject " + recondata);
                    // The single AaaUser row for radioId, which the merge never deletes.
                    Row r = recondata.getRow("AaaUser");
                    System.out.println("This is the row of usertable "+r);
                    Long userId = (Long) r.get("USER_ID");
                    Criteria ca = new Criteria(new Column("AaaUserContactInfo", "USER_ID"), (Object) userId, 0);
                    Long contactid = (Long) recondata.getValue("AaaUserContactInfo", "CONTACTINFO_ID", ca);
                    Criteria cb = new Criteria(new Column("AaaContactInfo", "CONTACTINFO_ID"), (Object) contactid, 0);
                    Criteria cc = new Criteria(new Column("AaaLogin", "USER_ID"), (Object) userId, 0);
                    Criteria c41 = new Criteria(new Column("Customer_Requester", "REQUESTER_ID"), (Object) userId, 0);
                    Long custid = (Long) recondata.getValue("Customer_Requester", "CUSTOMER_ID", c41);
                    Criteria c42 = new Criteria(new Column("AaaOrganization", "ORG_ID"), (Object) custid, 0);

                    String name1 = (String) r.get("FIRST_NAME");
                    String login = (String) recondata.getValue("AaaLogin", "NAME", cc);
                    String email = (String) recondata.getValue("AaaContactInfo", "EMAILID", cb);
                    String phone = (String) recondata.getValue("AaaContactInfo", "LANDLINE", cb);
                    String account = (String) recondata.getValue("AaaOrganization", "NAME", c42);



                // Same non-null-only detail map as in the listing pass, built here for the kept
                // user.
                Hashtable ht = new Hashtable();
                if (userId != null) {
                    ht.put("userid", userId);
                }
                if (name1 != null) {
                    ht.put("name", name1);
                }
                if (login != null) {
                    ht.put("login", login);
                }
                if (email != null) {
                    ht.put("email", email);
                }
                if (phone != null) {
                    ht.put("phone", phone);
                }
                if (account != null) {
                    ht.put("account", account);
                }

                // Published as "rad" for the page that shows the merged account.
                if (ht != null) {

                    request.setAttribute("rad", ht);
                } else {
                    request.setAttribute("rad", "NoData");
                }



                     //*******Step 3 ends********//

                 }
                
                 catch(Exception dbe){
                // Failures in the reassignment, delete or detail fetch are only logged. Unlike the
                // listing pass, no failure message is added, and attributes set before the failure
                // remain on the request.
                logger.log(Level.INFO, " Exception while trying to update. {0}", dbe);
            }

                    
                    
                
          return mapping.findForward("ReconcilePage");
            }


            else{
          
          // Neither "clist" nor radioSel was sent, so the page is shown without data.
          return mapping.findForward("ReconcilePage");
          }

         }

}
