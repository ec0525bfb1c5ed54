/*
 * Handles every note change for one request through a single execute. It reads the request
 * parameters, chooses delete, form display or save, and passes the work to private helpers that
 * read and write the Notes table through the persistence service. Each note lookup matches both
 * the note id and the request id, so an id from another request is treated as absent. Adding a
 * note sets the request's notes-icon flag, and deleting the last note clears it. Each change then
 * writes one WorkOrderHistory row with a NOTE diff row, last of all; an Exception while writing it
 * is only logged.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Adds, edits and deletes the notes of a request (AddNotes.do).
 * Parameters: workorderID; NOTESID and type=EDIT|DELETE for an existing note; the note form posts
 * notesText, isPublic ("true" when the requester may see it) and save.
 * Without save: type=DELETE deletes the note, otherwise the note form is shown (forward
 * "addNotes", filled from the note for EDIT). With save: the note is added, or updated when
 * NOTESID is given. Each change is written to the request history; after a change the result is
 * in the request attribute operationRes (Success/Failure) and forward "success" is taken.
 */
public final class AddNotesAction extends Action
{
	private static Logger logger = Logger.getLogger(AddNotesAction.class.getName());

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response)
	{
		String woIDStr = request.getParameter("workorderID");
		String notesIDStr = request.getParameter("NOTESID");
		String type = request.getParameter("type");
		String save = request.getParameter("save");
		// Set before parsing, so the forwarded page has the request id even when parsing or a
		// helper fails.
		request.setAttribute("workorderID", woIDStr);
		try
		{
			// A missing or non-numeric workorderID throws here and takes the catch path, which
			// gives Failure.
			Long woID = new Long(woIDStr);
			// Absent, blank or the literal text "null" all mean no note; otherwise the trimmed
			// text is parsed, so " 12 " gives 12 and "x" ends in Failure.
			Long notesID = (notesIDStr == null || notesIDStr.trim().length() == 0 || "null".equals(notesIDStr)) ? null : new Long(notesIDStr.trim());
			Long userID = ServiceDeskUtil.getInstance().getLoggedInUserID(request);
			// Deleting happens only without save; a post with save and type=DELETE takes the save
			// branch instead.
			if(save == null && "DELETE".equals(type) && notesID != null)
			{
				deleteNote(woID, notesID, userID);
			}
			else if(save == null)
			{
				if("EDIT".equals(type) && notesID != null)
				{
					// Null when the id belongs to another request or no longer exists; the form is
					// then shown empty.
					Row note = getNote(woID, notesID);
					if(note != null)
					{
						request.setAttribute("NOTESID", notesID.toString());
						request.setAttribute("notesText", note.get("NOTESTEXT"));
						// String.valueOf turns a null ISPUBLIC into the text "null".
						request.setAttribute("isPublic", String.valueOf(note.get("ISPUBLIC")));
					}
				}
				// Form display returns before operationRes is set, so that attribute is present
				// only after a change was attempted.
				return mapping.findForward("addNotes");
			}
			else
			{
				String text = request.getParameter("notesText");
				if(text == null || text.trim().length() == 0)
				{
					// nothing to save: the note form is shown again
					return mapping.findForward("addNotes");
				}
				// Only "true" or "on", in any letter case, count as public; "on" is what a
				// checkbox without a value attribute posts, and a missing parameter gives false.
				Boolean isPublic = Boolean.valueOf("true".equalsIgnoreCase(request.getParameter("isPublic")) || "on".equalsIgnoreCase(request.getParameter("isPublic")));
				if(notesID == null)
				{
					addNote(woID, userID, text, isPublic);
				}
				else
				{
					updateNote(woID, notesID, userID, text, isPublic);
				}
			}
			// Reached after an add or update, or after a delete, including a delete that found no
			// note.
			request.setAttribute("operationRes", "Success");
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, "Exception while changing the notes of the request " + woIDStr, e);
			request.setAttribute("operationRes", "Failure");
		}
		// Success and Failure share this forward; the page tells them apart by operationRes.
		return mapping.findForward("success");
	}

	private Row getNote(Long woID, Long notesID) throws Exception
	{
		// Both conditions must hold: note 5 asked for under request 9, when it belongs to request
		// 7, finds nothing.
		Criteria c = new Criteria(new Column("Notes", "NOTESID"), notesID, QueryConstants.EQUAL).and(new Criteria(new Column("Notes", "WORKORDERID"), woID, QueryConstants.EQUAL));
		DataObject notesDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Notes", c);
		// An empty result has no Notes table, and that case is mapped to null.
		return notesDO.containsTable("Notes") ? notesDO.getFirstRow("Notes") : null;
	}

	private void addNote(Long woID, Long userID, String text, Boolean isPublic) throws Exception
	{
		DataObject notesDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
		Row note = new Row("Notes");
		note.set("WORKORDERID", woID);
		note.set("USERID", userID);
		// Creation time in milliseconds since the epoch.
		note.set("NOTESDATE", new Long(System.currentTimeMillis()));
		note.set("NOTESTEXT", text);
		note.set("ISPUBLIC", isPublic);
		notesDO.addRow(note);
		ResourcesUtil.getInstance().getPersistenceRemote().add(notesDO);
		// The icon flag is set on every add, whether or not the request already had notes.
		showNotesIcon(woID, true);
		addHistory(woID, userID, "CREATE", null, text);
	}

	private void updateNote(Long woID, Long notesID, Long userID, String text, Boolean isPublic) throws Exception
	{
		Criteria c = new Criteria(new Column("Notes", "NOTESID"), notesID, QueryConstants.EQUAL).and(new Criteria(new Column("Notes", "WORKORDERID"), woID, QueryConstants.EQUAL));
		DataObject notesDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Notes", c);
		if(!notesDO.containsTable("Notes"))
		{
			// Editing a note that is gone or belongs to another request ends as Failure instead of
			// creating a note.
			throw new Exception("No note " + notesID + " in the request " + woID);
		}
		Row note = notesDO.getFirstRow("Notes");
		// Read before the row is overwritten, so the history can show the old text.
		String prevText = (String) note.get("NOTESTEXT");
		note.set("NOTESTEXT", text);
		note.set("ISPUBLIC", isPublic);
		// An edit moves the note's date to the time of the edit.
		note.set("NOTESDATE", new Long(System.currentTimeMillis()));
		// Marks the row as changed in the DataObject before the DataObject is sent with update.
		notesDO.updateRow(note);
		ResourcesUtil.getInstance().getPersistenceRemote().update(notesDO);
		addHistory(woID, userID, "UPDATE", prevText, text);
	}

	private void deleteNote(Long woID, Long notesID, Long userID) throws Exception
	{
		Row note = getNote(woID, notesID);
		if(note == null)
		{
			// A note that is already gone, or not in this request, is skipped quietly, and execute
			// still reports Success.
			return;
		}
		// Deletes by note id alone; the getNote check above has already tied that id to this
		// request.
		ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("Notes", "NOTESID"), notesID, QueryConstants.EQUAL));
		DataObject left = ResourcesUtil.getInstance().getPersistenceRemote().get("Notes", new Criteria(new Column("Notes", "WORKORDERID"), woID, QueryConstants.EQUAL));
		// The icon is cleared only when the request has no notes left, so deleting one of two
		// notes keeps it.
		if(!left.containsTable("Notes"))
		{
			showNotesIcon(woID, false);
		}
		// The deleted text is recorded as the current value, with no previous value.
		addHistory(woID, userID, "DELETE", null, (String) note.get("NOTESTEXT"));
	}

	/**
	 * Sets whether the request list shows the notes icon of the request.
	 */
	private void showNotesIcon(Long woID, boolean show) throws Exception
	{
		Criteria c = new Criteria(new Column("WorkOrder", "WORKORDERID"), woID, QueryConstants.EQUAL);
		// Loads the request with its related tables, WorkOrderStates among them when present.
		DataObject woDO = ResourcesUtil.getInstance().getPersistenceRemote().getForPersonality("WorkOrder", c);
		// Without a WorkOrderStates row nothing is written and no error is raised.
		if(woDO.containsTable("WorkOrderStates"))
		{
			woDO.set("WorkOrderStates", "SHOWNOTESTOTECH", Boolean.valueOf(show));
			ResourcesUtil.getInstance().getPersistenceRemote().update(woDO);
		}
	}

	/**
	 * One history entry with the note as its NOTE diff, as the request history page reads it.
	 */
	private void addHistory(Long woID, Long userID, String operation, String prevText, String text)
	{
		try
		{
			DataObject historyDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			Row historyRow = new Row("WorkOrderHistory");
			historyRow.set("WORKORDERID", woID);
			historyRow.set("OPERATIONOWNERID", userID);
			historyRow.set("OPERATION", operation);
			historyRow.set("OPERATIONTIME", new Long(System.currentTimeMillis()));
			historyDO.addRow(historyRow);
			Row diffRow = new Row("WorkOrderHistoryDiff");
			// Links the diff to its history row through the HISTORYID held by the in-memory row;
			// both rows reach the store in the single add below.
			diffRow.set("HISTORYID", historyRow.get("HISTORYID"));
			diffRow.set("COLUMNNAME", "NOTE");
			diffRow.set("PREV_VALUE", prevText);
			diffRow.set("CURRENT_VALUE", text);
			historyDO.addRow(diffRow);
			ResourcesUtil.getInstance().getPersistenceRemote().add(historyDO);
		}
		catch(Exception e)
		{
			// Logged and not rethrown, so the note change is still reported as Success even when
			// its history entry is missing.
			logger.log(Level.INFO, "Exception while writing the notes history of the request " + woID, e);
		}
	}
}
