/*
 * Edits which fields a notification rule includes and in what order. The request parameters
 * notModule and mode select a NotifyDefinition row through its type name. When a matching row
 * exists, the action fills two request lists from that rule's NotifyContentDef rows and loads the
 * rule's description and status into the form. Without a match, an edit submission reloads the
 * rule together with its content rows and rewrites DESCRIPTION and STATUS. It then resets every
 * field's COLUMNORDER to 0 and numbers the fields listed in colList by position, saving everything
 * inside a user transaction. COLUMNORDER therefore carries both whether a field is chosen and
 * where it appears.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.common.StringUtil;
import com.adventnet.servicedesk.setup.form.NotificationDefForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NotificationDefAction extends Action {

	private static Logger logger = Logger.getLogger(NotificationDefAction.class
			.getName());
	private StringUtil strUtil = new StringUtil();

	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
		
		//Setting tab value in header
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		NotificationDefForm f = (NotificationDefForm) form;
		String forwardPath = "notificationRules";
		
		// Unlike the parameter read elsewhere, type is taken from a request attribute, and it is
		// re-set only when it equals "solution".
		String type = (String) request.getAttribute("type");
		System.out.println("type is "+type);
		if("solution".equals(type)){
			request.setAttribute("type", type);
		}
			
		String notModule = request.getParameter("notModule");	
		String mode = request.getParameter("mode");
		
		// The result decides the mode: a found rule means display, and null means edit or cancel.
		// The lookup catches its own errors, adds a failure message and returns null, so a failed
		// lookup also falls through to the branches below.
		Integer notifyID = getNotifyIDFormDB(notModule, mode, request);
		
		if (notifyID != null) {
			logger.log(Level.FINE, " notifyID {0}", notifyID);
			try {
				/** Getting the Fields from the DB **/
				ServiceDeskUtil.getAsArrayListTM(
						getFields("DB", notifyID), request, "columnNames1");
				ServiceDeskUtil.getAsArrayListTM(
						getFields("SHOW", notifyID), request, "columnNames2");

				/** Getting the notify type ID for the notifyID **/
				Criteria c1 = new Criteria(new Column("NotifyDefinition",
						"NOTIFYID"), notifyID, 0);
				Row row = DBUtilities.getInstance().getTheFirstRow(
						"NotifyDefinition", c1);
				Integer notifyTypeID = (Integer) row.get("NOTIFYTYPEID");
				String notifyDesc = (String) row.get("DESCRIPTION");
				Boolean enable = (Boolean) row.get("STATUS");
				// NOTIFYTYPEID is stored in the form's notifyID only for now; the line after the
				// try overwrites it with the rule's NOTIFYID, and that is the value the edit
				// branch later parses.
				f.setNotifyID(notifyTypeID.toString());
				f.setComments(notifyDesc);
				f.setEnable(enable.toString());

				/** Getting the notify type from notifyType ID **/
				Criteria c2 = new Criteria(new Column("NotifyTypeDef",
						"NOTIFYTYPEID"), notifyTypeID, 0);
				String notifyTypeName = (String) DBUtilities.getInstance()
						.getResultObject("NotifyTypeDef", c2, "NOTIFYTYPENAME");
				f.setNotifyTypeName(notifyTypeName);
				// The detail page is the target only if every step above succeeded; the catch
				// sends the user back to the rules list.
				forwardPath = "notificationPage";
			} catch (Exception e) {
				String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.notificationrules.customize.fetch.failure.defaulterror");
				logger.log(Level.SEVERE, message, e);
				ServiceDeskUtil.addFailureMessage(request, message ,true);
				forwardPath = "notificationRules";
			}
			logger.log(Level.FINE, " notifyID {0}", notifyID);
			f.setNotifyID(notifyID.toString());
		}
		/********
		 * [else] updating the DB
		 ********/
		else if (f.getEdit() != null) {
			f.setEdit(null);
			String colList = f.getColList();
			// colList carries field ids separated by commas, with "0" entries for placeholder
			// picks, for example "0,12,7".
			Vector colVector = strUtil.makeVector(colList, ",");
			String[] dbFields = f.getDbFields();
			String notifyDescUpdated = f.getComments();
			f.getEnable();
			// The id is parsed outside the try, so a non-numeric notifyID in the form throws out
			// of execute.
			Integer notifyID1 = new Integer(f.getNotifyID());
			logger.log(Level.FINE, " ************************************************ ");
			logger.log(Level.FINE, " dbFields {0}", dbFields);
			logger.log(Level.FINE, " colList {0}", colList);
			logger.log(Level.FINE, " notifyDescUpdated {0}", notifyDescUpdated);
			logger.log(Level.FINE, " notifyID1 {0}", notifyID1);
			logger.log(Level.FINE, " ************************************************ ");
			try {
				DataObject noDO = null;
				SelectQueryImpl sqi = new SelectQueryImpl(new Table(
						"NotifyDefinition"));
				Criteria criteria = new Criteria(new Column(
						"NotifyDefinition", "NOTIFYID"), notifyID1,
						0);
				String[] joinCol11 = { "NOTIFYID" };
				String[] joinCol12 = { "NOTIFYID" };
				// The join brings the rule row and all its NotifyContentDef rows into one
				// DataObject, so one update call can save them together.
				Join join1 = new Join("NotifyDefinition", "NotifyContentDef",
						joinCol11, joinCol12, 2);
				sqi.addJoin(join1);
				sqi.addSelectColumn(new Column("NotifyDefinition", "*"));
				sqi.addSelectColumn(new Column("NotifyContentDef", "*"));
				sqi.setCriteria(criteria);
				noDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
				// If the rule row is missing, nothing is saved and no success message is added,
				// yet the user is still sent to the rules list.
				if (noDO.containsTable("NotifyDefinition")) {
					Row noRow = noDO.getFirstRow("NotifyDefinition");
					noRow.set("DESCRIPTION", notifyDescUpdated);
					
					Integer notifyTypeId = (Integer)noRow.get("NOTIFYTYPEID");
					Criteria notifyTypeDefCrit= new Criteria( new Column("NotifyTypeDef", "NOTIFYTYPEID"), notifyTypeId, 0);
					String notifyType = (String) DBUtilities.getInstance().getResultObject("NotifyTypeDef", notifyTypeDefCrit, "NOTIFYTYPENAME");
					// STATUS is derived from the rule's type name: it is true only when that name
					// equals "E-Mail" ignoring case, and false for every other type or a null
					// name.
					if(notifyType!=null && notifyType.equalsIgnoreCase("E-Mail"))
						noRow.set("STATUS", new Boolean(true));
					else
						noRow.set("STATUS", new Boolean(false));
					noDO.updateRow(noRow);
					// The first pass zeroes every content row, so any field not listed in colList
					// ends with COLUMNORDER 0.
					Iterator it = noDO.getRows("NotifyContentDef");
					while (it.hasNext()) {
						Row row = (Row) it.next();
						row.set("COLUMNORDER", new Integer(0));
						logger.log(Level.FINE, " NOTIFYID {0} ", row
								.get("NOTIFYID"));
						noDO.updateRow(row);
					}
					// Trace with "0,12,7": at i=0 the "0" is removed and i steps back, leaving
					// [12,7]. Field 12 then gets order 1 and field 7 gets order 2. Removing "0"
					// entries keeps them from using up a position.
					for (int i = 0; i < colVector.size(); i++) {
						if (((String) colVector.get(i)).equals("0")) {
							colVector.remove(i);
							i--;
						} else {
							Iterator it1 = noDO.getRows("NotifyContentDef");
							while (it1.hasNext()) {
								Row row = (Row) it1.next();
								String fieldID = ((Integer) row.get("FIELDID"))
										.toString();
								if (fieldID.equals((String) colVector.get(i)))
									row.set("COLUMNORDER", new Integer(i + 1));
								// updateRow runs on every content row in each pass, matched or
								// not, which marks all rows for the single update.
								noDO.updateRow(row);
							}
						}
					}

					/**** Done with the ready Data-Object for updation ****/
					ResourcesUtil.getInstance().getUserTransaction().begin();
					ResourcesUtil.getInstance().getPersistenceRemote().update(noDO);
					ResourcesUtil.getInstance().getUserTransaction().commit();
					ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.notificationrules.customize.save.success"));
				}
				forwardPath = "notificationRules";
			} catch (Exception e) {
				ServiceDeskUtil.rollback("Exception while rolling back transaction, update Notify Definition.");
				String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.notificationrules.customize.save.failure.defaulterror");
				logger.log(Level.SEVERE, message, e);
				ServiceDeskUtil.addFailureMessage(request, message, false);
				forwardPath = "notificationPage";
			}
		} else if (f.getCancel() != null)
			forwardPath = "notificationRules";

		return mapping.findForward(forwardPath);
	}

	/**
	 * Collects the distinct MODULE values in the order the rows are read; Vector.contains compares
	 * values with equals.
	 */
	private Vector getAllModuleName() throws Exception {
		Vector hash = new Vector();
		DataObject dataObject = DBUtilities.getInstance().getRows(
				"NotifyDefinition", null);
		Iterator it = dataObject.getRows("NotifyDefinition");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			Object key = row.get("MODULE");
			if (!hash.contains(key))
				hash.addElement(key);
		}
		return hash;
	}

	/**
	 * Returns a map from FIELDID to COLUMNALIAS, ordered by CompareImpl rather than by the query's
	 * COLUMNORDER sort. "DB" keeps every field of the rule, while "SHOW" adds a COLUMNORDER
	 * criterion against 0. A repeated FIELDID would overwrite the earlier alias.
	 */
	private TreeMap getFields(String fieldType, Integer notifyID)
			throws Exception {
		TreeMap hash = new TreeMap(new CompareImpl());
		DataObject notifyContentDefDO = null;
		Criteria criteria = new Criteria(new Column("NotifyContentDef",
				"NOTIFYID"), notifyID, 0);
		SelectQuery sqi = new SelectQueryImpl(new Table("NotifyContentDef"));
		SortColumn sc = new SortColumn(new Column("NotifyContentDef",
				"COLUMNORDER"), true);
		sqi.addSortColumn(sc);
		if (fieldType.equals("SHOW")) {
			Criteria show = new Criteria(new Column("NotifyContentDef",
					"COLUMNORDER"), new Integer(0), 1);
			criteria = criteria.and(show);
		}
		sqi.addSelectColumn(new Column("NotifyContentDef", "FIELDID"));
		sqi.addSelectColumn(new Column("NotifyContentDef", "NOTIFYID"));
		sqi.addSelectColumn(new Column("NotifyContentDef", "TABLENAME"));
		sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNNAME"));
		sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNALIAS"));
		sqi.addSelectColumn(new Column("NotifyContentDef", "COLUMNORDER"));
		sqi.setCriteria(criteria);
		notifyContentDefDO = ResourcesUtil.getInstance().getPersistenceRemote()
				.get(sqi);
		Iterator it = notifyContentDefDO.getRows("NotifyContentDef");
		logger
				.log(Level.FINE,
						"---------------------------------------------------------------");
		logger.log(Level.FINE, " sqi {0}", sqi);
		logger.log(Level.FINE, " criteria {0}", criteria);
		logger.log(Level.FINE, " notifyContentDefDO {0}", notifyContentDefDO);
		logger.log(Level.FINE, " it {0}", it);
		logger
				.log(Level.FINE,
						"---------------------------------------------------------------");
		while (it.hasNext()) {
			Row row = (Row) it.next();
			hash.put(row.get("FIELDID"), (String) row.get("COLUMNALIAS"));
			logger
					.log(Level.FINE,
							" COLUMNORDER {0} FIELDID {1}  COLUMNALIAS {2}",
							new Object[] { row.get("COLUMNORDER"),
									row.get("FIELDID"),
									(String) row.get("COLUMNALIAS") });
		}
		logger.log(Level.FINE, " hash {0}", hash);
		return hash;
	}

	/**
	 * The query joins NotifyDefinition to NotifyContentDef and NotifyTypeDef and filters on the
	 * type name given as mode and the module given as notModule. It returns the first matching
	 * NOTIFYID, or null when nothing matches or the query fails.
	 */
	private Integer getNotifyIDFormDB(String notModule, String mode, HttpServletRequest request) throws Exception {
		Integer notifyID = null;
		try {
			DataObject notDO = null;
			SelectQuery sqi = new SelectQueryImpl(new Table("NotifyDefinition"));
			String[] joinCol11 = { "NOTIFYID" };
			String[] joinCol12 = { "NOTIFYID" };
			Join join1 = new Join("NotifyDefinition", "NotifyContentDef",
					joinCol11, joinCol12, 2);
			sqi.addJoin(join1);

			String[] joinCol21 = { "NOTIFYTYPEID" };
			String[] joinCol22 = { "NOTIFYTYPEID" };
			Join join2 = new Join("NotifyDefinition", "NotifyTypeDef",
					joinCol21, joinCol22, 2);
			sqi.addJoin(join2);

			Criteria criteria1 = new Criteria(new Column("NotifyTypeDef",
					"NOTIFYTYPENAME"), mode, 0);
			Criteria criteria2 = new Criteria(new Column("NotifyDefinition",
					"MODULE"), notModule, 0);
			Criteria criteria = criteria1.and(criteria2);
			sqi.addSelectColumn(new Column("NotifyTypeDef", "*"));
			sqi.addSelectColumn(new Column("NotifyDefinition", "*"));
			sqi.addSelectColumn(new Column("NotifyContentDef", "*"));
			sqi.setCriteria(criteria);
			notDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);

			// Checking for an empty result and the presence of the table before reading avoids
			// calling getFirstValue on a result with no rule rows.
			if (!notDO.isEmpty() && notDO.containsTable("NotifyDefinition"))
				notifyID = (Integer) notDO.getFirstValue("NotifyDefinition",
						"NOTIFYID");

			logger.log(Level.FINE, " notifyID {0}", notifyID);
		} catch (Exception e) {
			String message = ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.notificationrules.customize.fetch.failure.defaulterror");
			logger.log(Level.SEVERE, message, e);
			ServiceDeskUtil.addFailureMessage(request, message ,true);
		}
		return notifyID;
	}
}
