/*
 * Lets an administrator link workstations to a requester and unlink them, and fills the request
 * with the workstation lists the form shows. execute first loads the chosen requester's
 * workstations when a uID parameter is sent. It then always loads every workstation into
 * wsArrayList, which a show parameter of associatedWS or unassociatedWS overwrites with a subset.
 * Associating replaces the requester's whole set inside one user transaction: existing
 * SystemInfoRequester links are deleted, then each selected workstation gets a fresh
 * SystemInfoOwner row and a SystemInfoRequester row pointing at the user. Every filtered list goes
 * through getWorkstationNames, which maps workstation ids to names.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.ServiceDeskException;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.form.AssociateWorkstationForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AssociateWorkstationAction extends Action
{

   private static Logger logger = Logger.getLogger(AssociateWorkstationAction.class.getName());

   /**
    * This method is used to associate workstations to an end
    * user.
    *
    * @param mapping 
    * @param form 
    * @param request 
    * @param response
    * @return ActionForward.
    * @throws Exception 
    */
   public ActionForward execute(ActionMapping mapping, ActionForm form,
         HttpServletRequest request, HttpServletResponse response)
               throws Exception
   {
      AssociateWorkstationForm f = (AssociateWorkstationForm) form	;
      String associateWorkstations = f.getAssociateWorkstations();
      logger.log(Level.FINEST, "associateWorkstations : {0}", associateWorkstations);
      String disassociateWorkstations = f.getDisassociateWorkstations();
      logger.log(Level.FINEST, "disassociateWorkstations : {0}", disassociateWorkstations);
      String userID = f.getUserID();
      logger.log(Level.FINEST, "userID from form is {0}", userID);
      f.getWorkstations();
      String[] assignedWS = f.getAssignedWS();
      // userID comes from the form and drives associate and disassociate, while uID comes from the
      // query string and drives the lists. The two values are never compared.
      String uID = request.getParameter("uID");
      logger.log(Level.FINEST, "userID from getParameter is {0}", uID);
      // With no uID, the requester-specific list and its noAssoWorkstation flag are not set at
      // all.
      if(uID != null)
      {
         f.setUserID(uID);
         try{
            setWSAssociatedToReqInRequest(request, new Long(uID));
         } catch(Exception e){
	    logger.log(Level.SEVERE, "Exception while fetching workstations that have been associated to the requester: ", e);
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.fetching.failure.defaulterror"), true);
            return mapping.findForward("failure");
         }
      } 
      try{
         // This runs on every request, so its wsArrayList is the default that the show branches
         // below replace.
         setAllWorkstationsInRequest(request);
         request.setAttribute("uID", uID);
      } catch(Exception e){
	 logger.log(Level.SEVERE, "Exception while fetching all workstations: ", e);
         ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.fetchingall.failure.defaulterror"), true);
         return mapping.findForward("failure");
      }

      String show = request.getParameter("show");
      if(show != null)
      {
         if(show.equals("associatedWS"))
         {
            try{
               setAssociatedWSInRequest(request);
		   } catch(Exception e){
		 logger.log(Level.SEVERE, "Exception while fetching associated workstations: ", e);
               ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.fetchingworkstation.failure.defaulterror"), true);
               return mapping.findForward("failure");
            }
         }
         else if(show.equals("unassociatedWS"))
         {
            try{
               setUnassociatedWSInRequest(request);
            } catch(Exception e){
	    logger.log(Level.SEVERE, "Exception while fetching unassociated workstations: ", e);
               ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.fetchingunassociatedws.failure.defaulterror"), true);
               return mapping.findForward("failure");
            }
            // Only the unassociated view sets showAssociatedWSLink.
            request.setAttribute("showAssociatedWSLink", "true");
         }
         request.setAttribute("uID", uID);
      }

      if(associateWorkstations != null)
      {
         // Submitting associate with no workstation selected shows the form again with a prompt.
         // Existing links are untouched, because no transaction has started yet.
         if(assignedWS == null)
         {
            ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.fetching.choose"), false);
         request.setAttribute("uID", userID);
            return mapping.findForward("showAssociateWSForm");
         }
         try{
            // Everything up to the commit runs in one user transaction. A failure on any
            // workstation therefore rolls back the earlier ones, and also the deletion of the
            // user's old links.
            ResourcesUtil.getInstance().getUserTransaction().begin();
            // Deleting all of the user's current links first makes the submitted selection the
            // user's complete set rather than an addition. new Long throws NumberFormatException
            // for a missing or non-numeric userID, which lands in the generic catch and rolls
            // back.
            setOwnerNull(new Long(userID));	    			
            for(int i = 0; i<assignedWS.length; i++)
            {
               // "0" is treated as an invalid choice; the transaction is rolled back and the form
               // is shown again.
               if(assignedWS[i].equals("0"))
               {
                  ServiceDeskUtil.rollback("Exception while rolling back transaction, Requester - Workstation association : ");
                  ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.fetching.choosevalid"), false);
                  request.setAttribute("uID", userID);
                  return mapping.findForward("showAssociateWSForm");
               }

               // A SystemInfo row holding only the workstation id is the key for loading the
               // WorkstationOwner personality. An empty result means no workstation has that id,
               // and the whole transaction is rolled back.
               Row wsRow = new Row("SystemInfo");
               wsRow.set("WORKSTATIONID",assignedWS[i]);
               DataObject wsDO=ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkstationOwner", wsRow);
               if(wsDO.isEmpty())
               {
                  ServiceDeskUtil.rollback("Exception while rolling back transaction, Requester - Workstation association : ");
                  ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.noworkstation"), false);
                  request.setAttribute("uID", userID);
                  return mapping.findForward("showAssociateWSForm");
               }
               else
               {
                  logger.log(Level.FINEST, "The SystemInfo details before associating user is {0}", wsDO);
                  // Any owner row already on this workstation is deleted before the new one is
                  // added, so the update below does not leave an old SystemInfoOwner row beside
                  // the new one.
                  if(wsDO.containsTable("SystemInfoOwner"))
                  {                          
                     Row ownerRow = wsDO.getFirstRow("SystemInfoOwner");
                     ResourcesUtil.getInstance().getPersistenceRemote().delete(ownerRow);
                  }	
                  // The new owner row is added to wsDO before its WORKSTATIONOWNERID is read, and
                  // the requester row copies that value to point at it. Both rows are written by
                  // the single update call.
                  Row reqOwnerRow = new Row("SystemInfoOwner");
                  reqOwnerRow.set("WORKSTATIONID",assignedWS[i]);
                  wsDO.addRow(reqOwnerRow);
                  Row reqRow = new Row("SystemInfoRequester");
                  reqRow.set("WORKSTATIONOWNERID",reqOwnerRow.get("WORKSTATIONOWNERID"));
                  reqRow.set("ASSOCIATEDOWNERID",new Long(userID));
                  wsDO.addRow(reqRow);
                  DataObject updatedWS = ResourcesUtil.getInstance().getPersistenceRemote().update(wsDO);
                  logger.log(Level.FINEST, "The SystemInfo details after associating user is {0}", updatedWS);
               }
            }
            ResourcesUtil.getInstance().getUserTransaction().commit();
         }catch(ServiceDeskException sde){
            // The catch clauses go from most specific to general. The first two pass their
            // exception's error code to AdminUtil.handleException, together with messages keyed by
            // error name and a Default_Message entry.
            ServiceDeskUtil.rollback("Exception while rolling back transaction, associating a Owner to the Workstation.");
            Hashtable ht = new Hashtable();
            ht.put("ER_NO_DATA_EXISTS",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.failure.nodata"));
            ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.failure.defaulterror"));
            AdminUtil.handleException(sde.getErrorCode(), request, ht);
	    logger.log(Level.SEVERE, "Exception while saving the Requester - Workstation association", sde);
	    request.setAttribute("uID", userID);
            return mapping.findForward("showAssociateWSForm");
         } catch(DataAccessException dae) {
            ServiceDeskUtil.rollback("Exception while rolling back transaction, Requester - Workstation association");
            Hashtable ht = new Hashtable();
            ht.put("ER_NO_REFERENCED_ROW",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.failure.noreference"));
            ht.put("ER_BAD_NULL_ERROR",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.failure.nullvalue"));               
            ht.put("Default_Message",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.failure.defaulterror"));
            AdminUtil.handleException(dae.getErrorCode(), request, ht);
            logger.log(Level.SEVERE, "Exception while saving the Requester - Workstation association", dae);
            request.setAttribute("uID", userID);
            return mapping.findForward("showAssociateWSForm");
         }catch(Exception e){
            ServiceDeskUtil.rollback("Exception while rolling back transaction, Requester - Workstation association : ");
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.associateworkstation.failure.defaulterror"), true);
logger.log(Level.SEVERE, " Exception while saving the Requester - Workstation association : ",e);
            request.setAttribute("uID", userID);
            return mapping.findForward("showAssociateWSForm");
         }		    		
         // Set only after a commit, because every failure path above returns before reaching it.
         request.setAttribute("successfulAssociation", "true");		    
      }
      // Disassociate is checked independently of associate. If both are present it runs afterwards
      // and deletes the links that were just committed.
      if(disassociateWorkstations != null)
      {
         try{
            ResourcesUtil.getInstance().getUserTransaction().begin();
            setOwnerNull(new Long(userID));
            ResourcesUtil.getInstance().getUserTransaction().commit();
         } catch(Exception dae){
            ServiceDeskUtil.rollback("Exception while rolling back transaction, Disassociation of Requester - Workstation mapping : ");
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.disassociateworkstation.failure.defaulterror"), true);
            logger.log(Level.SEVERE, "Error while disassociating the Workstation from the Requester : ",dae);
         }
            request.setAttribute("uID", userID);
      }
      return mapping.findForward("showAssociateWSForm");
   }

   /**
    * This method is used to retrieve the workstations
    * that have been associated to other users from the SystemInfo
    * table and to set it as request attribute.
    * 
    * @param request HttpServletRequest 
    * @throws Exception 
    */
   private void setAssociatedWSInRequest(HttpServletRequest request)
   throws Exception
   {
      // Comparing the owner table's WORKSTATIONID with null using comparator 1 is the only
      // difference from the unassociated list, which uses comparator 0 with the same column and
      // value.
      Criteria criteria = new Criteria(new Column("SystemInfoOwner","WORKSTATIONID"), null, 1);
      Hashtable assoWorkstation = getWorkstationNames(criteria);
      logger.log(Level.FINEST, "Associated Workstations are {0}", assoWorkstation);
      // An empty result only adds the noWorkstation flag, and the empty table is still passed on
      // to getAsArrayList.
      if(assoWorkstation.isEmpty())
         request.setAttribute("noWorkstation", "true");
      ServiceDeskUtil.getInstance();
      ServiceDeskUtil.getAsArrayList(assoWorkstation, request, "wsArrayList");    	
   }

   /**
    * This method is used to retrieve the workstations
    * that have not been associated to other users from the SystemInfo
    * table and to set it as request attribute.
    * 
    * @param request HttpServletRequest 
    * @throws Exception 
    */
   private void setUnassociatedWSInRequest(HttpServletRequest request)
   throws Exception
   {      
      Criteria criteria = new Criteria(new Column("SystemInfoOwner","WORKSTATIONID"), null, 0);
      Hashtable unassoWorkstation = getWorkstationNames(criteria);
      logger.log(Level.FINEST, "Unassociated Workstations are {0}", unassoWorkstation);
      if(unassoWorkstation.isEmpty())
         request.setAttribute("noWorkstation", "true");
      ServiceDeskUtil.getInstance();
      ServiceDeskUtil.getAsArrayList(unassoWorkstation, request, "wsArrayList");  	
   }

   /**
    * This method is used to retrieve all the workstations
    * from the SystemInfo table and to set it as request attribute.
    * 
    * @param request HttpServletRequest 
    * @throws Exception 
    */
   private void setAllWorkstationsInRequest(HttpServletRequest request)
   throws Exception
   {
      Hashtable workstations = new Hashtable();
      // The list comes from ServiceDeskUtil.getAllWorkstation rather than getWorkstationNames, so
      // no owner or requester join or criteria applies.
      workstations = ServiceDeskUtil.getInstance().getAllWorkstation();
      logger.log(Level.FINEST, "All Workstations are {0}", workstations);
      if(workstations.isEmpty())
         request.setAttribute("noWorkstation", "true");
      ServiceDeskUtil.getInstance();
      ServiceDeskUtil.getAsArrayList(workstations, request, "wsArrayList");   	
   }

   /**
    * This method is used to retrieve the requester - workstation mapping
    * from the server and to set it as request attribute.
    * 
    * @param request HttpServletRequest 
    * @param userID Long
    */
   private void setWSAssociatedToReqInRequest(HttpServletRequest request, Long userID) 
   throws Exception
   {
      // Filters on the requester link's ASSOCIATEDOWNERID, the same column setOwnerNull deletes
      // by. The result goes under assoWSArrayList with its own noAssoWorkstation flag, kept apart
      // from wsArrayList.
      Criteria criteria = new Criteria(new Column("SystemInfoRequester", "ASSOCIATEDOWNERID"), userID, 0);
      Hashtable assoWorkstation = getWorkstationNames(criteria);
      logger.log(Level.FINEST, "Workstations that have been associated to user {0} are {1}", new Object[] {userID, assoWorkstation});
      if(assoWorkstation.isEmpty())
         request.setAttribute("noAssoWorkstation", "true");
      ServiceDeskUtil.getInstance();
      ServiceDeskUtil.getAsArrayList(assoWorkstation, request, "assoWSArrayList");    	
   }

   /**
    * This method removes all the workstation associations of the given user.
    * 
    * @param userID Long
    * @throws Exception
    */
   private void setOwnerNull(Long userID)
   throws Exception
   {
      // Removes only the SystemInfoRequester rows for the user. SystemInfoOwner rows stay in place
      // until that workstation is associated again, when its owner row is replaced.
      Criteria userCrit = new Criteria(new Column("SystemInfoRequester", "ASSOCIATEDOWNERID"), userID, 0);
      ResourcesUtil.getInstance().getPersistenceRemote().delete(userCrit);
   }

   /**
    * This method is used to get the workstation names for those workstations that
    * match the given criteria.
    * 
    * @param wsCriteria Criteria
    * @return Hashtable
    * @throws Exception
    */
   private Hashtable getWorkstationNames(Criteria wsCriteria)
   throws Exception
   {
      logger.entering("AssociateWorkstationAction", "getWorkstationNames", wsCriteria);
      Hashtable wsNames = new Hashtable();
      String joinCol1[] = {"WORKSTATIONID"};
      String joinCol2[] = {"WORKSTATIONID"};
      String joinCol3[] = {"WORKSTATIONOWNERID"};
      String joinCol4[] = {"WORKSTATIONOWNERID"};
      // The query starts at SystemInfo, joining SystemInfoOwner on WORKSTATIONID and then
      // SystemInfoRequester on WORKSTATIONOWNERID. Criteria may therefore name columns of any of
      // the three tables, as the callers do.
      SelectQuery sq = (SelectQuery) new SelectQueryImpl(new Table("SystemInfo"));
      Join j = new Join("SystemInfo","SystemInfoOwner",joinCol1,joinCol2,1);
      sq.addJoin(j);
      Join j1 = new Join("SystemInfoOwner","SystemInfoRequester",joinCol3,joinCol4,1);
      sq.addJoin(j1);
      sq.addSelectColumn(new Column("SystemInfo", "WORKSTATIONID"));
      sq.addSelectColumn(new Column("SystemInfo", "WORKSTATIONNAME"));
      // With a null criteria, every row of the joined query is read.
      if(wsCriteria != null)
         sq.setCriteria(wsCriteria);    	
      DataObject wsDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);  
      logger.log(Level.FINEST, "Workstations obtained with criteria {0} are {1}", new Object[] {wsCriteria, wsDO});
      Row row;
      // Only SystemInfo rows are read back. A workstation reached through several requester rows
      // goes under the same id key, so it appears once. Hashtable rejects null keys and values, so
      // a row without WORKSTATIONNAME would throw a NullPointerException here.
      for(Iterator it=wsDO.getRows("SystemInfo");it.hasNext();){	
         row = (Row)it.next();
         if(row != null) 
            wsNames.put((Long)row.get("WORKSTATIONID"), (String)row.get("WORKSTATIONNAME"));   
      }
      logger.exiting("AssociateWorkstationAction", "getWorkstationNames", wsNames);
      return wsNames;
   }
}
