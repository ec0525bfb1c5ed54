/*
 * Runs email approval for change and request items. It records an approval stage with one keyed
 * approval row per recipient, and mails each recipient a link that carries that key. A later
 * decision is applied back onto the stage and the item. submitForApproval must run first, because
 * updateApprovalDetails finds the approver's row by the key or id that it stored. After each
 * decision the stage status is worked out again from all its approvers and copied into the item's
 * APPR_STATUSID. The submitting user is then mailed through sendNotification, which logs the mail
 * in the notification tables, and getApprStatusName turns status ids into names through a shared
 * cache.
 */
package com.adventnet.servicedesk.helpdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.ds.query.UpdateQueryImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.WritableDataObject;
import com.adventnet.persistence.cache.CacheManager;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.notification.util.NotificationStringParser;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no per-instance fields, so the one object from getInstance only groups the approval
 * operations.
 */
public class ApprovalUtil {

	/**
	 * Created lazily by getInstance and reused for every later call.
	 */
	private static ApprovalUtil apprUtil = null;

	/**
	 * One generator shared by every approval key that generateApprovalKey produces.
	 */
	private static final SecureRandom KEY_RANDOM = new SecureRandom();
	
	/**
	 * Private, so callers get the object only through getInstance.
	 */
	private ApprovalUtil() throws Exception {}
	
	public static ApprovalUtil getInstance() throws Exception {

		// Builds the instance on the first call; later calls return the same object.
		if (apprUtil == null) {
			apprUtil = new ApprovalUtil();
		}

		return apprUtil;
	}

	/**
	 * Produces the per-recipient value stored in APPROVAL_KEY and appended to the mailed link: 16
	 * random bytes become a 32-character lowercase hex string.
	 */
	private static String generateApprovalKey() {
		byte[] bytes = new byte[16];
		KEY_RANDOM.nextBytes(bytes);
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int j = 0; j < bytes.length; j++) {
			// Masking with 0xff turns the signed byte into 0..255 before formatting, so a byte of
			// -1 prints as "ff". %02x pads 10 to "0a", which keeps every byte at exactly two
			// characters.
			sb.append(String.format("%02x", bytes[j] & 0xff));
		}
		return sb.toString();
	}

	/**
	 * Builds every row into one data object, which is stored only after all mails have been sent.
	 * Marking the item with APPR_STATUSID 1 comes last.
	 */
	public void submitForApproval(HttpServletRequest request, String module)
			throws Exception {
		String toAddress = request.getParameter("TO");
		String subject = request.getParameter("SUBJECT");
		String description = request.getParameter("DESCRIPTION");
		String itemId = request.getParameter("ITEMID");
		// Recipients are split on commas with no trimming, so a TO of "p, q" gives "p" and " q"
		// with its leading space; each entry gets its own approval row, key and mail.
		String[] list = toAddress.split(",");

		WritableDataObject dataObject = new WritableDataObject();

		// The stage starts at STATUSID 1, the value that updateApprovalDetails counts as pending,
		// and records the session user and the send time.
		Row stageRow = new Row("ApprovalStage");
		stageRow.set("USERID", (Long) request.getSession().getAttribute(
				"userID"));
		stageRow.set("SENT_DATE", new Long(System.currentTimeMillis()));
		stageRow.set("STATUSID", new Integer(1));

		dataObject.addRow(stageRow);
		
		// Base of the approval link: the scheme, "://" and the web URL. The module branches below
		// append the page and the item, and each recipient's key is added inside the loop.
		StringBuilder link = new StringBuilder(ServiceDeskUtil.getInstance().getScheme()).append("://").append(ServiceDeskUtil.getInstance().getSDWebUrl());

		// A Change is handled only when ITIL is enabled. Otherwise it matches neither branch, gets
		// no mapping row, and its link stays the bare base URL.
		if ("Change".equals(module)
				&& ServiceDeskUtil.getInstance().isITILEnabled()) {
			// Ties the stage to the change and to the STAGEID sent in the request. The stage id is
			// copied from stageRow, so the mapping and the approval rows point at the same stage.
			Row mappingRow = new Row("ApprStageToChange");
			mappingRow.set("CHANGEID", new Long(itemId));
			mappingRow.set("STAGEID", request.getParameter("STAGEID"));
			mappingRow
					.set("APPROVAL_STAGEID", stageRow.get("APPROVAL_STAGEID"));

			dataObject.addRow(mappingRow);
			
			link.append("/approval/Approve.jsp?ITEMID=").append(itemId).append("&MODULE=").append(module);
		} else if ("Request".equals(module)) {
			String woID = request.getParameter("ITEMID");
			// Ties the stage to the work order named by ITEMID.
			Row mappingRow = new Row("ApprovalStageMapping");
			mappingRow.set("WORKORDERID", new Long(woID));
			mappingRow
					.set("APPROVAL_STAGEID", stageRow.get("APPROVAL_STAGEID"));

			dataObject.addRow(mappingRow);
			
			link.append("/approval/Approve.jsp?ITEMID=").append(woID).append("&MODULE=").append(module);

		}

		String messageId = null;
		String dbDesc = null;
		// Each pass makes a fresh key and a pending ApprovalDetails row under the shared stage,
		// then sends one mail whose body holds that recipient's own link.
		for (int i = 0; i < list.length; i++) {
			// Approval key: random hexadecimal token for each recipient
			String key = generateApprovalKey();
			Row approval = new Row("ApprovalDetails");

			approval.set("APPROVAL_STAGEID", stageRow.get("APPROVAL_STAGEID"));
			approval.set("EMAIL", list[i]);
			approval.set("STATUSID", new Integer(1));
			// ACTION_DATE is filled at creation, and updateApprovalDetails later treats that as a
			// prior state to copy into history.
			approval.set("ACTION_DATE", new Long(System.currentTimeMillis()));
			approval.set("APPROVAL_KEY", key);

			dataObject.addRow(approval);

			// The link is used both as the href and as the visible text, e.g.
			// base/approval/Approve.jsp?ITEMID=5&MODULE=Request&KEY= followed by the 32 hex
			// characters.
			String val = "<a href='" + link.toString() + "&KEY="
					+ key + "'>" + link.toString() + "&KEY=" + key
					+ "</a>";
			
			System.out.println(" $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ ");
			System.out.println(" description " + description);
			
			// Keeps the description as it was before the link was put in; this shared text, not
			// any recipient's version, is what gets stored in the notification table.
			dbDesc = description;
			
			// Replaces every "$ApprovalLink" marker with the anchor. A description without the
			// marker is mailed unchanged, so that recipient gets no link.
			String modifiedDesc = description.replaceAll("\\$ApprovalLink", val.toString());
			
			System.out.println(" $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ ");

			// Overwritten on each pass, so after the loop it holds only the result of the last
			// recipient's send.
			messageId = NotificationFactory.getInstance()
					.sendMailNotification(list[i], subject, modifiedDesc, null, "text/html");
		}

		// One notification record covers all recipients and stores the full TO string; it is
		// written only when the last send returned a message id.
		if (messageId != null) {
			Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(
					request);
			Long notificationID = NotificationFactory.getInstance()
					.populateNotificationTable(null, userID, subject,
							dbDesc, "REQ_APPROVAL", messageId, toAddress, null, null, null);

			// Only Request items are linked to that notification through populateNotifyWO.
			if (!"Change".equals(module) && "Request".equals(module)) {
				ServiceDeskUtil.getInstance().populateNotifyWO(notificationID,
						new Long(itemId), "REQ_APPROVAL", false);
			}
		}
		// Stores the stage, mapping and approval rows together, after all mails have gone out.
		ResourcesUtil.getInstance().getPersistenceRemote().add(dataObject);

		if ("Change".equals(module)
				&& ServiceDeskUtil.getInstance().isITILEnabled()) {
			// Marks the item as awaiting approval with APPR_STATUSID 1, using the same module and
			// ITIL test as the mapping step.
			UpdateQueryImpl updateSql = new UpdateQueryImpl("ChangeDetails");

			Criteria crit = new Criteria(new Column("ChangeDetails", "CHANGEID"), new Long(itemId), 0);

			updateSql.setCriteria(crit);

			updateSql.setUpdateColumn("APPR_STATUSID", new Integer(1));

			ResourcesUtil.getInstance().getPersistenceRemote().update(updateSql);
		} else if ("Request".equals(module)) {
			String woID = request.getParameter("ITEMID");

			UpdateQueryImpl updateSql = new UpdateQueryImpl("WorkOrderStates");

			Criteria crit = new Criteria(new Column("WorkOrderStates",
					"WORKORDERID"), woID, 0);

			updateSql.setCriteria(crit);

			updateSql.setUpdateColumn("APPR_STATUSID", new Integer(1));

			ResourcesUtil.getInstance().getPersistenceRemote().update(
					updateSql);
		}
	}

	/**
	 * Applies one approver's decision and returns true. It finds that approver's row, writes the
	 * old and new state to ApprovalHistory, works out the stage status again, copies it onto the
	 * item and mails the submitter. If no row matches, it returns false and changes nothing.
	 */
	public boolean updateApprovalDetails(HttpServletRequest request,
			String module) throws Exception {

		String status = request.getParameter("Action");
		String key = request.getParameter("KEY");
		String approvalId = request.getParameter("APPROVALID");
		String itemId = request.getParameter("ITEMID");
		String comments = request.getParameter("COMMENTS");
		String email = request.getParameter("EMAIL");
		String by = request.getParameter("BY");

		// Left join, so the approval row is still found when it has no history yet. Whether
		// ApprovalHistory comes back tells the code below whether this is the first action.
		SelectQueryImpl sql = new SelectQueryImpl(new Table("ApprovalDetails"));
		sql.addSelectColumn(new Column("ApprovalDetails", "*"));
		sql.addSelectColumn(new Column("ApprovalHistory", "*"));
		Join join = new Join("ApprovalDetails", "ApprovalHistory",
				new String[] { "APPROVALID" }, new String[] { "APPROVALID" },
				Join.LEFT_JOIN);
		sql.addJoin(join);

		// APPROVALID takes precedence when present; otherwise the KEY from the mailed link picks
		// the approver's row.
		if (approvalId == null) {

			Criteria crit = new Criteria(new Column("ApprovalDetails",
					"APPROVAL_KEY"), key, 0);

			sql.setCriteria(crit);
		} else {
			Criteria crit = new Criteria(new Column("ApprovalDetails",
					"APPROVALID"), new Long(approvalId), 0);

			sql.setCriteria(crit);
		}
		DataObject daob = ResourcesUtil.getInstance().getPersistenceRemote()
				.get(sql);
		if (daob.containsTable("ApprovalDetails")) {
			Row row = daob.getRow("ApprovalDetails");
			// The address is taken from the stored row and replaces the request's EMAIL value.
			email = (String) row.get("EMAIL");

			boolean updated = false;
			// A non-null ACTION_DATE means the row already holds a state worth keeping; rows made
			// by submitForApproval always have one.
			if (row.get("ACTION_DATE") != null) {
				updated = true;
			}
			// On the first action, the prior state (normally pending, with its send time) goes
			// into history before it is overwritten, so the trail starts with the original
			// request.
			if (updated && !daob.containsTable("ApprovalHistory")) {
				Row diffRow = new Row("ApprovalHistory");
				diffRow.set("APPROVALID", row.get("APPROVALID"));
				diffRow.set("STATUSID", row.get("STATUSID"));
				diffRow.set("COMMENTS", row.get("COMMENTS"));
				diffRow.set("ACTION_DATE", row.get("ACTION_DATE"));
				diffRow.set("APPROVEDBY", row.get("APPROVEDBY"));
				daob.addRow(diffRow);
			}

			row.set("ACTION_DATE", System.currentTimeMillis());
			// "Approve" sets 2; any other Action value sets 3, the rejected status.
			if (status.equals("Approve")) {
				row.set("STATUSID", new Integer(2));
			} else {
				row.set("STATUSID", new Integer(3));
			}
			row.set("COMMENTS", comments);
			// BY is applied only when it holds a value: empty or the literal "null" keeps the
			// existing APPROVEDBY, and a non-numeric value throws when parsed.
			if (by != null && !by.equals("") && !by.equals("null")) {
				row.set("APPROVEDBY", new Long(by));
			}
			daob.updateRow(row);

			// Adds a second history row with the new state. The first action adds two rows (the
			// pending snapshot plus the new state); each later action adds one.
			if (updated) {
				Row diffRow = new Row("ApprovalHistory");
				diffRow.set("APPROVALID", row.get("APPROVALID"));
				diffRow.set("STATUSID", row.get("STATUSID"));
				diffRow.set("COMMENTS", row.get("COMMENTS"));
				diffRow.set("ACTION_DATE", row.get("ACTION_DATE"));
				diffRow.set("APPROVEDBY", row.get("APPROVEDBY"));
				daob.addRow(diffRow);
			}

			// Saves the decision and its history before the stage is recomputed, so the stage
			// query below sees the new status.
			ResourcesUtil.getInstance().getPersistenceRemote().update(daob);
			Object stageId = row.get("APPROVAL_STAGEID");
			Criteria stageCrit = new Criteria(new Column("ApprovalStage",
					"APPROVAL_STAGEID"), stageId, 0);

			DataObject obj = ResourcesUtil.getInstance().getPersistenceRemote()
					.get("ApprovalStage", stageCrit);
			// Address of the user who opened the stage; the result mail goes here.
			String contactId = ServiceDeskUtil.getInstance().getUserEMailID(
					(Long) obj.getFirstValue("ApprovalStage", "USERID"));

			// Reloads the stage with all its approval rows and, by module, the item row whose
			// APPR_STATUSID will change. Any other module loads only the details and the stage.
			SelectQueryImpl detSql = new SelectQueryImpl(new Table(
					"ApprovalDetails"));
			detSql.addSelectColumn(new Column("ApprovalDetails", "*"));
			detSql.addSelectColumn(new Column("ApprovalStage", "*"));

			if ("Change".equals(module)) {
				detSql.addSelectColumn(new Column("ChangeDetails", "*"));
				detSql.addSelectColumn(new Column("ApprStageToChange", "*"));
				detSql.addSelectColumn(new Column("StageDefinition", "*"));

				detSql.addJoin(new Join("ApprovalDetails", "ApprovalStage",
						new String[] { "APPROVAL_STAGEID" },
						new String[] { "APPROVAL_STAGEID" }, Join.INNER_JOIN));
				detSql.addJoin(new Join("ApprovalStage", "ApprStageToChange",
						new String[] { "APPROVAL_STAGEID" },
						new String[] { "APPROVAL_STAGEID" }, Join.INNER_JOIN));
				detSql.addJoin(new Join("ApprStageToChange", "ChangeDetails",
						new String[] { "CHANGEID" },
						new String[] { "CHANGEID" }, Join.INNER_JOIN));
				detSql.addJoin(new Join("ApprStageToChange", "StageDefinition",
						new String[] { "STAGEID" }, new String[] { "STAGEID" },
						Join.LEFT_JOIN));
			} else if ("Request".equals(module)) {
				detSql.addSelectColumn(new Column("ApprovalStageMapping", "*"));
				detSql.addSelectColumn(new Column("WorkOrderStates", "*"));
				detSql.addSelectColumn(new Column("WorkOrder", "*"));

				detSql.addJoin(new Join("ApprovalDetails", "ApprovalStage",
						new String[] { "APPROVAL_STAGEID" },
						new String[] { "APPROVAL_STAGEID" }, Join.INNER_JOIN));
				detSql
						.addJoin(new Join("ApprovalStage",
								"ApprovalStageMapping",
								new String[] { "APPROVAL_STAGEID" },
								new String[] { "APPROVAL_STAGEID" },
								Join.INNER_JOIN));
				detSql.addJoin(new Join("ApprovalStageMapping",
						"WorkOrderStates", new String[] { "WORKORDERID" },
						new String[] { "WORKORDERID" }, Join.INNER_JOIN));
				detSql.addJoin(new Join("WorkOrderStates", "WorkOrder",
						new String[] { "WORKORDERID" },
						new String[] { "WORKORDERID" }, Join.INNER_JOIN));
			}

			detSql.setCriteria(stageCrit);

			DataObject apprDo = ResourcesUtil.getInstance().getPersistenceRemote()
					.get(detSql);
			Iterator stageRows = apprDo.getRows("ApprovalDetails", stageCrit);

			int pending = 0;
			int approved = 0;
			int rejected = 0;
			int finalStatus = 0;
			// Tallies each approver's status in the stage; values other than 1, 2 and 3 are
			// counted nowhere.
			while (stageRows.hasNext()) {
				Row detail = (Row) stageRows.next();

				Integer sta = (Integer) detail.get("STATUSID");

				if (sta.intValue() == 3) {
					rejected = rejected + 1;
				} else if (sta.intValue() == 2) {
					approved = approved + 1;
				} else if (sta.intValue() == 1) {
					pending = pending + 1;
				}
			}

			// Any rejection rejects the stage; otherwise it stays pending until all have approved
			if (rejected > 0) {
				// Worked cases: statuses 2,3,1 give 3; 2,2,1 give 1; 2,2,2 give 2.
				finalStatus = 3;
			} else if (pending > 0) {
				finalStatus = 1;
			} else {
				finalStatus = 2;
			}

			Row sRow = apprDo.getRow("ApprovalStage", stageCrit);
			sRow.set("STATUSID", new Integer(finalStatus));
			apprDo.updateRow(sRow);

			// Keeps the status of the ApprovalStage row with the highest APPROVAL_STAGEID that was
			// loaded. A null STATUSID keeps the earlier value, and 0 remains if no row has one.
			// With stageCrit limiting the query to one stage, this is the status just set.
			Iterator stages = apprDo.getRows("ApprovalStage");
			long latestStatus = 0;
			Integer changeApprStat = 0;
			while (stages.hasNext()) {
				Row stage = (Row) stages.next();

				long stId = ((Long) stage.get("APPROVAL_STAGEID"))
						.longValue();
				if (stId > latestStatus) {
					latestStatus = stId;

					if (stage.get("STATUSID") != null) {
						changeApprStat = (Integer) stage.get("STATUSID");
					}
				}
			}

			// Copies the result onto the change or work order row that the module's joins loaded.
			if ("Change".equals(module)) {
				Row changeRow = apprDo.getRow("ChangeDetails");
				changeRow.set("APPR_STATUSID", changeApprStat);

				apprDo.updateRow(changeRow);
			} else if ("Request".equals(module)) {
				Row woRow = apprDo.getRow("WorkOrderStates");
				woRow.set("APPR_STATUSID", changeApprStat);

				apprDo.updateRow(woRow);
			}

			// Saves the stage status and the item status in one update.
			ResourcesUtil.getInstance().getPersistenceRemote().update(apprDo);

			// The template is chosen by module name, e.g. "ApproveAction_Request".
			DataObject notDO = NotificationUtil.getInstance()
					.getNotificationDetails("ApproveAction_" + module);
			// Mail goes out only when the submitter has an address; the decision is saved either
			// way.
			if (contactId != null) {
				String subject = (String) notDO.getFirstValue(
						"NotificationContent", "SUBJECT");
				String content = (String) notDO.getFirstValue(
						"NotificationContent", "CONTENT");

				// For changes, placeholders are filled first from the change's own data and then
				// from the approval data.
				if ("Change".equals(module)) {
					SelectQuery sqlWO = NotificationFactory.getInstance().getSelectQuery("Change",
							new Long(itemId));
					DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sqlWO);
					subject = NotificationStringParser.getInstance().getSubjectConfiguration("ApproveAction_Change");
					subject = NotificationUtil.getInstance().getReplacedString(subject, dObject, NotificationUtil.getInstance().getReplaceListForChange());
					subject = NotificationUtil.getInstance().getReplacedString(subject, apprDo, NotificationUtil.getInstance().getReplaceListForChangeApproval());
					content = NotificationUtil.getInstance().getReplacedString(content, dObject, NotificationUtil.getInstance().getReplaceListForChange());
					content = NotificationUtil.getInstance().getReplacedString(content, apprDo, NotificationUtil.getInstance().getReplaceListForChangeApproval());
				} else if ("Request".equals(module)) {
					// For requests, subject and content come again from the parser's
					// configuration, replacing the template values read above. They are filled
					// from the request data, then from the approval data.
					SelectQuery sqlWO = NotificationFactory.getInstance().getSelectQuery("Request",
							new Long(itemId));
					DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sqlWO);
					subject = NotificationStringParser.getInstance().getSubjectConfiguration("ApproveAction_Request");
					subject = NotificationStringParser.getInstance().getNotificationString(dObject, subject);
					content = NotificationStringParser.getInstance().getContentConfiguration("ApproveAction_Request");
					content = NotificationStringParser.getInstance().getNotificationString(dObject, content);
					subject = NotificationUtil.getInstance().getReplacedString(subject, apprDo, NotificationUtil.getInstance().getReplaceListForRequestApproval());
					content = NotificationUtil.getInstance().getReplacedString(content, apprDo, NotificationUtil.getInstance().getReplaceListForRequestApproval());
				}

				// Sent with sender id 1 and type APPR_NOT, and ITEMID must parse as a number here.
				// For modules other than Change and Request, the template text is sent unchanged.
				sendNotification(new Long(itemId), contactId, subject,
						content, new Long(1), null, "APPR_NOT", module);
			}

			return true;
		}
		return false;
	}

	/**
	 * Mails one message and logs it. title is the mail subject and is stored as NOTIFICATIONTITLE;
	 * subject is the body and is stored as NOTIFICATIONDESCRIPTION. Returns the new
	 * NOTIFICATIONID.
	 */
	public Long sendNotification(Long itemId, String toAddress, String title,
			String subject, Long senderId, String ccAddress, String notType,
			String module) throws Exception {
		DataObject notifyDO = ResourcesUtil.getInstance().getPersistenceRemote()
				.constructDataObject();

		// The send happens first, and the message id it returns is stored on the notification row.
		String messageId = NotificationFactory.getInstance()
				.sendMailNotification(toAddress, title, subject, ccAddress);

		Row notifyRow = new Row("Notification");
		notifyRow.set("NOTIFICATIONDESCRIPTION", subject);
		notifyRow.set("NOTIFICATIONTITLE", title);
		notifyRow.set("NOTIFICATIONDATE", new Long(System.currentTimeMillis()));
		notifyRow.set("SENDERID", senderId);
		notifyRow.set("NOTIFICATIONTYPE", notType);
		notifyRow.set("MESSAGEID", messageId);
		notifyDO.addRow(notifyRow);

		String tableName = "Notify_WorkOrder";
		String colName = "WORKORDERID";

		// Any module other than "Change" is logged against a work order.
		if ("Change".equals(module)) {
			tableName = "Notify_Change";
			colName = "CHANGEID";
		}

		Row mappingRow = new Row(tableName);
		mappingRow.set(colName, itemId);
		mappingRow.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID"));

		notifyDO.addRow(mappingRow);

		// The whole toAddress string is stored as one TO recipient row, even when it lists several
		// addresses.
		if (toAddress != null) {
			Row toRow = new Row("Notification_Recipients");
			toRow.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID"));
			toRow.set("RECIPIENT_EMAIL", toAddress);
			toRow.set("TO_CC_BCC", "TO");
			notifyDO.addRow(toRow);
		}

		if (ccAddress != null) {
			Row ccRow = new Row("Notification_Recipients");
			ccRow.set("NOTIFICATIONID", notifyRow.get("NOTIFICATIONID"));
			ccRow.set("RECIPIENT_EMAIL", ccAddress);
			ccRow.set("TO_CC_BCC", "CC");
			notifyDO.addRow(ccRow);
		}

		notifyDO = ResourcesUtil.getInstance().getPersistenceRemote().add(
				notifyDO);

		// The id is read from the object that add returns, not from notifyRow.
		return (Long) notifyDO.getFirstValue("Notification", "NOTIFICATIONID");
	}
	
	/**
	 * Looks up a status's display name in a cached map from id to name that covers all
	 * ApprovalStatusDefinition rows. Returns defaultValue for an id that is not in the map.
	 */
	@SuppressWarnings("unchecked")
	public static String getApprStatusName(Integer statusId, String defaultValue) throws Exception {
		List tableNames = new ArrayList();
		tableNames.add("ApprovalStatusDefinition");

		// The cache entry is registered against the ApprovalStatusDefinition table name.
		HashMap statusMap = (HashMap)CacheManager.getCacheRepository().getFromCache("APPR_STATUS_NAMES_ALL", tableNames, true);

		// On a miss, loads every status row, builds the map and caches it, so later calls skip the
		// query.
		if (statusMap == null) {
			SelectQueryImpl sql = new SelectQueryImpl(new Table(
					"ApprovalStatusDefinition"));
			sql.addSelectColumn(new Column("ApprovalStatusDefinition",
					"STATUSNAME"));
			sql.addSelectColumn(new Column("ApprovalStatusDefinition",
					"STATUSID"));
			DataObject dataObject = ResourcesUtil.getInstance().getPersistenceRemote()
					.get(sql);
			Iterator iter = dataObject.getRows("ApprovalStatusDefinition");
			statusMap = new HashMap();
			for (; iter.hasNext();) {
				Row row = (Row) iter.next();
				statusMap.put(row.get("STATUSID"), row.get("STATUSNAME"));
			}
			CacheManager.getCacheRepository().addToCache("APPR_STATUS_NAMES_ALL", statusMap, tableNames);
		}

		if (statusMap.containsKey(statusId)) {
			return (String)statusMap.get(statusId);
		}

		return defaultValue;
	}

}
