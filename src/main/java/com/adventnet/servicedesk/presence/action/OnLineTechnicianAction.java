/*
 * Records a technician's presence and lists active technicians with their contact and presence
 * details. When "changeId" is given, it stores STATUS true for changeTo "in" and false otherwise,
 * updating the Presence row or adding one. With otherParent "yes" it stops there and forwards to
 * "Refresh". Otherwise getTechSelectQuery loads up to 25 users with their department, contact,
 * SDUser, login and Presence rows into one DataObject. For each user, setDetails flattens the
 * user, contact, SDUser and Presence rows into a Hashtable stored as "ViewHash<id>", and the ids
 * go to "ArrayListID". Any exception replaces that list with the string "Nodata".
 */
package com.adventnet.servicedesk.presence.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.presence.form.OnLineTechnicianForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class OnLineTechnicianAction extends Action{
  private Logger logger = Logger.getLogger(OnLineTechnicianAction.class.getName());

  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
  {
  OnLineTechnicianForm onLineForm = (OnLineTechnicianForm)form;
          try{
  String otherParent = request.getParameter("otherParent");
  // Any value of otherParent, not only "yes", sets the "otherParent" attribute for the view.
  if(otherParent != null){
          request.setAttribute("otherParent","true");
  }
  String Ch_Id = request.getParameter("changeId");
  String Ch_To = request.getParameter("changeTo");

  logger.log(Level.INFO,"Data Ch_Id  : {0}" , Ch_Id);
  logger.log(Level.INFO,"Data Ch_To  : {0}",Ch_To);
  logger.log(Level.INFO,"Data otherParent  : {0}",otherParent);

  if(Ch_Id != null){
          // STATUS defaults to false, so a missing changeTo or any value other than "in" records
          // the user as out.
          boolean stat = false;
          if(Ch_To != null){
                  if(Ch_To.equals("in")){
                          stat = true;
                  }
          }
          Criteria ch_crit = new Criteria(new Column("Presence", "USER_ID"), Ch_Id,0);
          DataObject ch_DO = ResourcesUtil.getInstance().getPersistenceRemote().get("Presence",ch_crit);
          // If a Presence row for the user was fetched, its STATUS is changed and the DataObject
          // is written back with update. Otherwise a new row is built and inserted with add, so
          // each change leaves one row for the user.
          if(ch_DO.containsTable("Presence")){
                  ch_DO.set("Presence","STATUS",stat);
                  ResourcesUtil.getInstance().getPersistenceRemote().update(ch_DO);
          }
          else{
                  Row ch_row = new Row("Presence");
                  ch_row.set("USER_ID",Ch_Id);
                  ch_row.set("STATUS",stat);
                  ch_DO.addRow(ch_row);
                  ResourcesUtil.getInstance().getPersistenceRemote().add(ch_DO);
          }
          // Only "yes" ends the request here; any other value goes on to build the list with the
          // attribute already set.
          if(otherParent != null){
                  if(otherParent.equals("yes")){
                        return mapping.findForward("Refresh");
                  }
          }
  }
  // All the tables needed by the loop come back in this one DataObject, so the per-user lookups
  // below read from memory rather than querying again.
  SelectQuery sqImpl = getTechSelectQuery();
  DataObject techDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
  Iterator IDIterator = techDO.get("AaaUser","USER_ID");
  Iterator test = IDIterator;
  request.setAttribute("Iterator",IDIterator);
  request.setAttribute("TestIterator",test);

  logger.log(Level.INFO,"Data id itetator : {0}",IDIterator);
  logger.log(Level.INFO,"Data DataObject : {0}",techDO);
  ArrayList userIds = new ArrayList();

  getDataObjectForSession();

  while(IDIterator.hasNext()){
  Long UserId = (Long)IDIterator.next();
  userIds.add(UserId);
  String SessionStatus = "CLOSED";
  Row row = new Row("AaaUser");
  row.set("USER_ID",UserId);
  Criteria crit = new Criteria(new Column("AaaLogin", "USER_ID"), UserId,0);
  Long LogId = (Long)techDO.getValue("AaaLogin","LOGIN_ID",crit);

  Criteria c2 = new Criteria(new Column("Presence", "USER_ID"), UserId,0);
  Criteria c31 = new Criteria(new Column("AaaUserContactInfo", "USER_ID"), UserId,0);
  // The contact row is found in two steps: the link table gives the CONTACTINFO_ID, which then
  // selects the AaaContactInfo row.
  Long ConId = (Long)techDO.getValue("AaaUserContactInfo","CONTACTINFO_ID",c31);
  Criteria c3 = new Criteria(new Column("AaaContactInfo", "CONTACTINFO_ID"), ConId,0);
  Criteria c4 = new Criteria(new Column("SDUser", "USERID"), UserId,0);
  Row row1 = techDO.getRow("Presence",c2);
  Row row2 = techDO.getRow("AaaContactInfo",c3);
  Row row3 = techDO.getRow("SDUser",c4);
  // These table names are passed to getDataObject to build a smaller DataObject around each
  // looked-up row.
  ArrayList arr = new ArrayList();
  arr.add("AaaUser");
  arr.add("AaaContactInfo");
  arr.add("Presence");
  arr.add("SDUser");
  DataObject SubDO = techDO.getDataObject(arr,row);
  // Empty DataObjects stand in for rows that are missing, so setDetails always gets non-null
  // arguments and its isEmpty checks skip those sources.
  DataObject SubDO1 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
  DataObject SubDO2 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
  DataObject SubDO3 = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
  
  if(row1 != null){
          SubDO1 = techDO.getDataObject(arr,row1);
  }
  if(row2 != null){
          SubDO2 = techDO.getDataObject(arr,row2);
  }
  if(row3 != null){
          SubDO3 = techDO.getDataObject(arr,row3);
  }


  // The argument order follows setDetails' parameters: SubDO2 is the contact data, SubDO3 the
  // SDUser data and SubDO1 the Presence data.
  Hashtable ht = setDetails(SubDO,SubDO2,SubDO3,SubDO1);
  // The key carries the user id, e.g. user 7 gives "ViewHash7", so the view can find each user's
  // details through the ids in "ArrayListID".
  String htName = "ViewHash"+UserId.toString();
   logger.log(Level.INFO,"Data for user : {0}",UserId);
   logger.log(Level.INFO,"Data for user HashTable -------: {0}",ht);
   logger.log(Level.INFO,"Data for user Name: {0}",htName);
  if(ht != null){
          request.setAttribute(htName,ht);
  }
  else{
          request.setAttribute(htName,"NoData");
  }

  }
  request.setAttribute("ArrayListID",userIds);
  }
  catch(Exception e){
          logger.log(Level.INFO,"Exception occured while fetching data : {0}",e);
          // The view gets a String here instead of a list. Any "ViewHash" attributes set before
          // the failure stay on the request.
          request.setAttribute("ArrayListID","Nodata");
  }
  return mapping.findForward("Success");
  }

  /**
   * Builds the technician query on AaaUser, limited to a range of 25 rows from 1 and sorted on
   * FIRST_NAME. The joins run from the user to the department and its definition, to the contact
   * link and contact info, to SDUser and HelpDeskCrew, to AaaLogin and to Presence. The selected
   * columns supply what execute reads: the user id and name, the login id, the contact e-mail and
   * phone numbers, the presence status and the job title.
   */
  private SelectQuery getTechSelectQuery() throws Exception{
  Table tb = new Table("AaaUser");
  SelectQueryImpl sqImpl = new SelectQueryImpl(tb);
  Range range = new Range(1,25);
  sqImpl.setRange(range);
  SortColumn sc = new SortColumn(new Column("AaaUser","FIRST_NAME"),true);
  sqImpl.addSortColumn(sc);
  String[] baseTableColumns1 = {"USER_ID"};
  String[] referencedTableColumns1 = {"USERID"};
  Join join1 = new Join("AaaUser","UserDepartment",baseTableColumns1,referencedTableColumns1,1);
  sqImpl.addJoin(join1);

  String[] baseTableColumns2 = {"USER_ID"};
  String[] referencedTableColumns2 = {"USER_ID"};
  Join join2 = new Join("AaaUser","AaaUserContactInfo",baseTableColumns2,baseTableColumns2,1);
  sqImpl.addJoin(join2);

  String[] baseTableColumns3 = {"CONTACTINFO_ID"};
  String[] referencedTableColumns3 = {"CONTACTINFO_ID"};
  Join join3 = new Join("AaaUserContactInfo","AaaContactInfo",baseTableColumns3,referencedTableColumns3,1);
  sqImpl.addJoin(join3);

  String[] baseTableColumns4 = {"DEPTID"};
  String[] referencedTableColumns4 = {"DEPTID"};
  Join join4 = new Join("UserDepartment","DepartmentDefinition",baseTableColumns4,referencedTableColumns4,1);
  sqImpl.addJoin(join4);

  String[] baseTableColumns5 = {"USER_ID"};
  String[] referencedTableColumns5 = {"USERID"};
  Join join5 = new Join("AaaUser","SDUser",baseTableColumns5,referencedTableColumns5,2);
  sqImpl.addJoin(join5);

  String[] baseTableColumns6 = {"USERID"};
  String[] referencedTableColumns6 = {"TECHNICIANID"};
  Join join6 = new Join("SDUser","HelpDeskCrew",baseTableColumns6,referencedTableColumns6,2);
  sqImpl.addJoin(join6);
  
  String[] baseTableColumns7 = {"USER_ID"};
  String[] referencedTableColumns7 = {"USER_ID"};
  Join join7 = new Join("AaaUser","AaaLogin",baseTableColumns7,referencedTableColumns7,2);
  sqImpl.addJoin(join7);

  String[] baseTableColumns8 = {"USER_ID"};
  String[] referencedTableColumns8 = {"USER_ID"};
  Join join8 = new Join("AaaUser","Presence",baseTableColumns8,referencedTableColumns8,1);
  sqImpl.addJoin(join8);


  sqImpl.addSelectColumn(new Column("AaaUser","USER_ID","USER_ID"));
  sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME","FullName"));
  sqImpl.addSelectColumn(new Column("AaaLogin","LOGIN_ID", "LoginId"));
  sqImpl.addSelectColumn(new Column("AaaLogin","NAME", "LoginName"));
  sqImpl.addSelectColumn(new Column("AaaLogin","USER_ID", "USER_ID"));
  sqImpl.addSelectColumn(new Column("AaaUserContactInfo","USER_ID"));
  sqImpl.addSelectColumn(new Column("AaaUserContactInfo","CONTACTINFO_ID"));
  sqImpl.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID","Con_Id"));
  sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID","Email"));
  sqImpl.addSelectColumn(new Column("AaaContactInfo","LANDLINE","Phone"));
  sqImpl.addSelectColumn(new Column("AaaContactInfo","MOBILE","Mobile"));
  sqImpl.addSelectColumn(new Column("Presence","USER_ID","USER_ID"));
  sqImpl.addSelectColumn(new Column("Presence","STATUS","STATUS"));
  sqImpl.addSelectColumn(new Column("SDUser","USERID","SDUSERID"));
  sqImpl.addSelectColumn(new Column("SDUser","JOBTITLE","JobTitle"));

  // Only users whose SDUser STATUS is "ACTIVE" are returned.
  Criteria crit2 = new Criteria(new Column("SDUser","STATUS"), "ACTIVE",0);

  sqImpl.setCriteria(crit2);

  logger.log(Level.INFO,"Select Query impl: {0}",sqImpl);
  logger.log(Level.INFO,"Criteria : {0}",crit2);
  return sqImpl;
  }
  
  // Maps each account id to its highest session id
  public Hashtable getDataObjectForSession() throws Exception{
          // Selects ACCOUNT_ID as distinct and the maximum SESSION_ID, each renamed back to its
          // plain column name so that getAsHashtable can read the rows by those names.
          Table tab = new Table("AaaAccSession");
          List list = new ArrayList();
          SelectQueryImpl seqImpl = new SelectQueryImpl(tab);          
          Column col = new Column("AaaAccSession","ACCOUNT_ID");
          Column col1 = col.distinct();
          col1.setColumnName("ACCOUNT_ID");
          Column col2 = new Column("AaaAccSession","SESSION_ID");
          Column col3 = col2.maximum();
          col3.setColumnName("SESSION_ID");
          seqImpl.addSelectColumn(col1);
          seqImpl.addSelectColumn(col3);
          seqImpl.addSelectColumn(col);
          seqImpl.addSelectColumn(col2);
          list.add(col);
          list.add(col2);
          seqImpl.addGroupByColumns(list);
          SelectQuery sq = seqImpl;
          DataObject SessionDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
          logger.log(Level.INFO,"SelectQuery Data Object for session asfasdf: {0}",SessionDO);
          // The result is keyed by ACCOUNT_ID, with SESSION_ID as the value.
          Hashtable ht = getAsHashtable(SessionDO,"AaaAccSession","ACCOUNT_ID","SESSION_ID");
          logger.log(Level.INFO,"SelectQuery hash table for session : {0}",ht);
          return ht;
  }

  /**
   * Fills a Hashtable with the keys Name, JobTitle, Email, Phone, Mobile and Status from the four
   * DataObjects, using the first value in each table. A key is left out when its source DataObject
   * is empty, lacks the table or holds null. The null checks are needed because Hashtable rejects
   * null values. An empty Hashtable is returned when no source has data.
   */
  public Hashtable setDetails(DataObject detDO,DataObject detDO2,DataObject detDO3,DataObject detDO1) throws Exception{
  logger.log(Level.INFO,"Data Sub DataObject : {0}",detDO);
  logger.log(Level.INFO,"Data Sub DataObject1 : {0}",detDO1);
  logger.log(Level.INFO,"Data Sub DataObject2 : {0}",detDO2);
  logger.log(Level.INFO,"Data Sub DataObject3 : {0}",detDO3);
  Hashtable ht = new Hashtable();
  Long userID = (Long)detDO.getFirstValue("AaaUser", "USER_ID");
  // Each source is checked for emptiness and for the table, so the empty defaults built in execute
  // add nothing.
  if(!detDO.isEmpty() && detDO.containsTable("AaaUser")){
          String nameVal = (String)detDO.getFirstValue("AaaUser", "FIRST_NAME");
          if(nameVal != null){
                  ht.put("Name",nameVal);
          }
  }
  if(!detDO3.isEmpty() && detDO3.containsTable("SDUser")){
          String jobTitleVal = (String)detDO3.getFirstValue("SDUser", "JOBTITLE");
          if(jobTitleVal != null){
                  ht.put("JobTitle",jobTitleVal);
          }
  }
  if(!detDO2.isEmpty() && detDO2.containsTable("AaaContactInfo")){
          String emailVal = (String)detDO2.getFirstValue("AaaContactInfo", "EMAILID");
          String phoneVal = (String)detDO2.getFirstValue("AaaContactInfo", "LANDLINE");
          String mobileVal = (String)detDO2.getFirstValue("AaaContactInfo", "MOBILE");
          if(emailVal != null){
                  ht.put("Email",emailVal);
          }
          if(phoneVal != null){
                  ht.put("Phone",phoneVal);
          }
          if(mobileVal != null){
                  ht.put("Mobile",mobileVal);
          }
  }
  // A true STATUS maps to "ACTIVE" and a false one to "CLOSED"; a user without a Presence row gets
  // no "Status" key.
  if(!detDO1.isEmpty() && detDO1.containsTable("Presence")){
          Boolean Stat_Boolean = (Boolean)detDO1.getFirstValue("Presence", "STATUS");
          String statusVal = "CLOSED";
          if(Stat_Boolean){
                  statusVal = "ACTIVE";
          }      
          ht.put("Status",statusVal);
  }
  return ht;
  }

  /**
   * Turns every row of the named table into one entry from keyColumn to valueColumn, both cast to
   * Long. When two rows share a key, the later row overwrites the earlier one. A null in either
   * column makes Hashtable.put throw NullPointerException, which reaches the caller through the
   * throws clause.
   */
  public Hashtable getAsHashtable(DataObject dObject, String iterateTableName, String keyColumn, String valueColumn) throws Exception
         {
                 Hashtable users = new Hashtable();
                 for(Iterator it=dObject.getRows(iterateTableName);it.hasNext();)
                         {
                          Row row = (Row)it.next();
                          if(row != null)
                                 {
                                  users.put((Long)row.get(keyColumn),(Long)row.get(valueColumn));//adding the row values to the hashtable
                                 }
                         }
                        logger.log(Level.INFO,"SelectQuery hash table for session criteria : {0}",users);

                 return users;
         }
}
