/*
 * Maintains two ordered lists for an admin survey screen: survey questions and answer choices,
 * each row carrying a running order that starts at 1. execute reads the form's add and update
 * values and the id, mode and from request parameters, runs one action on SurveyQuestions or
 * SurveyAnswers through the persistence service, then forwards to a popup page or to the
 * definition page with both lists loaded. The private helpers read a sorted list, work out the
 * next or current order value, and renumber the rows that follow a deleted one. Order values are
 * read before deletes and swapped between neighbours on moves.
 */
package com.adventnet.servicedesk.survey.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.survey.form.SurveyDefForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Struts action whose only field is the shared static logger, so all per-request state lives in
 * the form and in request attributes.
 */
public class SurveyDefAction extends Action {
	private static Logger logger = Logger.getLogger(SurveyDefAction.class.getName());

	@Override
	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		logger.log(Level.INFO, "Inside SurveyDefAction ......... ");
		// Set before any branch so that every forward, popup or list page, receives tabName.
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		SurveyDefForm f = (SurveyDefForm) form;
		String add = f.getAdd();
		logger.log(Level.INFO, " add : {0} ", add);
		String update = f.getUpdate();
		logger.log(Level.INFO, " update : {0} ", update);
		String id = request.getParameter("id");
		logger.log(Level.INFO, " id : {0} ", id);
		String mode = request.getParameter("mode");
		logger.log(Level.INFO, " mode : {0} ", mode);
		String from = request.getParameter("from");
		logger.log(Level.INFO, " from : {0} ", from);
		// A missing from parameter defaults to the questions side. Any value other than "ques" or
		// "ans" skips both branches and only reloads the lists.
		if (from == null) {
			from = "ques";
		}
		if (from.equals("ques")) {
			// Within each side the form's add value wins over the mode parameter, which wins over
			// the form's update value; only the first non-null one is acted on.
			if (add != null) {
				try {
					DataObject quesDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					// getQuesOrder(null) returns the highest existing order plus one, so a new
					// question goes last: with orders 1 to 3 present it gets 4, and with an empty
					// table it gets 1.
					int quesOrder = getQuesOrder(null);
					Row row = new Row("SurveyQuestions");
					row.set("QUESTION", f.getName());
					row.set("QUESORDER", new Integer(quesOrder));
					// New questions are always stored as mandatory; only the text and the order
					// come from this request.
					row.set("ISMANDATORY", new Boolean(true));
					quesDO.addRow(row);
					quesDO = ResourcesUtil.getInstance().getPersistenceRemote().add(quesDO);
					// closeWindow is set only after the add call returns. On an exception only the
					// failure message is added.
					request.setAttribute("closeWindow", "true");
				} catch (Exception e) {
					e.printStackTrace();
					logger.log(Level.SEVERE, "Exception while trying to add survey question.");
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.addQuestion"), true);
				}
				// The popup forward is returned whether or not the add succeeded, so the list page
				// is not rebuilt on this request.
				request.setAttribute("from", from);
				return mapping.findForward("surveyPopupPage");
			} else if (mode != null) {
				if (mode.equals("new")) {
					f.setFrom(from);
					request.setAttribute("from", from);
					return mapping.findForward("surveyPopupPage");
				} else if (mode.equals("edit") && id != null) {
					try {
						// A non-numeric id makes the Long constructor throw, and the catch turns
						// that into the edit failure message.
						DataObject quesDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SurveyQuestions", new Criteria(new Column("SurveyQuestions", "SURQUESID"), new Long(id), 0));
						// The form is filled only when the query returned a question row;
						// otherwise the popup opens with whatever the form already held.
						if (quesDO.containsTable("SurveyQuestions")) {
							Long quesID = (Long) quesDO.getFirstValue("SurveyQuestions", "SURQUESID");
							f.setName((String) quesDO.getFirstValue("SurveyQuestions", "QUESTION"));
							f.setId(quesID.toString());
							request.setAttribute("id", quesID.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE, "Exception while trying to edit survey question.");
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.editQuestion"), true);
					}
					request.setAttribute("from", from);
					return mapping.findForward("surveyPopupPage");
				} else if (mode.equals("delete") && id != null) {
					try {
						// The order has to be read before the delete because afterwards the row is
						// gone; that value is where updateQuesOrder starts renumbering.
						int quesOrder = getQuesOrder(new Long(id));
						ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("SurveyQuestions", "SURQUESID"), new Long(id), 0));
						// updateQuesOrder catches its own exceptions, so a renumbering failure is
						// only logged and no failure message reaches the page.
						updateQuesOrder(quesOrder);
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE, "Exception while trying to delete survey question.");
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.deleteQuestion"), true);
					}
				} else if (mode.equals("moveup") && id != null) {
					logger.log(Level.INFO, " moveup ques ");
					try {
						// The whole list is loaded in ascending order, and the target row is
						// looked up inside it by the id set in a template row.
						DataObject quesDO = getQuestionDO(true);
						Row r1 = new Row("SurveyQuestions");
						r1.set("SURQUESID", new Long(id));
						Row row1 = quesDO.getFirstRow("SurveyQuestions", r1);
						int q1 = ((Integer) row1.get("QUESORDER")).intValue();
						// q2 is the slot above. For the first question q1 is 1 and q2 is 0; no row
						// holds order 0, so row2 stays null and nothing is written.
						int q2 = q1 - 1;
						logger.log(Level.INFO, " id : {0} ", id);
						logger.log(Level.INFO, " q1 : {0} ", q1);
						logger.log(Level.INFO, " q2 : {0} ", q2);
						Iterator it = quesDO.getRows("SurveyQuestions");
						Row row = null;
						Row row2 = null;
						int temp = 0;
						while (it.hasNext()) {
							row = (Row) it.next();
							temp = ((Integer) row.get("QUESORDER")).intValue();
							if (temp == q2) {
								row2 = row;
								break;
							}
						}
						logger.log(Level.INFO, " row2 : {0} ", row2);
						// The two rows trade order values. Moving the question at 3 up sets it to
						// 2 and sets the former 2 to 3. Both changes are persisted by the single
						// update call at the end.
						if (row2 != null) {
							// row2 is first marked updated with order 0, and only then are the
							// final swapped values set on both rows.
							row2.set("QUESORDER", new Integer(0));
							quesDO.updateRow(row2);
							row1.set("QUESORDER", new Integer(q2));
							row2.set("QUESORDER", new Integer(q1));
							quesDO.updateRow(row1);
							quesDO.updateRow(row2);
							quesDO = ResourcesUtil.getInstance().getPersistenceRemote().update(quesDO);
						}
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE, "Exception while trying to moving up the survey question.");
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.moveup"), true);
					}
				} else if (mode.equals("movedown") && id != null) {
					logger.log(Level.INFO, " movedown ques ");
					try {
						DataObject quesDO = getQuestionDO(true);
						Row r1 = new Row("SurveyQuestions");
						r1.set("SURQUESID", new Long(id));
						Row row1 = quesDO.getFirstRow("SurveyQuestions", r1);
						int q1 = ((Integer) row1.get("QUESORDER")).intValue();
						int q2 = q1 + 1;
						logger.log(Level.INFO, " id : {0} ", id);
						logger.log(Level.INFO, " q1 : {0} ", q1);
						logger.log(Level.INFO, " q2 : {0} ", q2);
						Iterator it = quesDO.getRows("SurveyQuestions");
						Row row = null;
						Row row2 = null;
						int temp = 0;
						while (it.hasNext()) {
							row = (Row) it.next();
							temp = ((Integer) row.get("QUESORDER")).intValue();
							if (temp == q2) {
								row2 = row;
								break;
							}
						}
						logger.log(Level.INFO, " row2 : {0} ", row2);
						if (row2 != null) {
							row2.set("QUESORDER", new Integer(0));
							quesDO.updateRow(row2);
							row1.set("QUESORDER", new Integer(q2));
							row2.set("QUESORDER", new Integer(q1));
							quesDO.updateRow(row1);
							quesDO.updateRow(row2);
							quesDO = ResourcesUtil.getInstance().getPersistenceRemote().update(quesDO);
						}
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE, "Exception while trying to moving down the survey question.");
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.movedown"), true);
					}
				}
			} else if (update != null) {
				try {
					DataObject quesDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SurveyQuestions", new Criteria(new Column("SurveyQuestions", "SURQUESID"), new Long(id), 0));
					if (quesDO.containsTable("SurveyQuestions")) {
						Row quesRow = quesDO.getFirstRow("SurveyQuestions");
						quesRow.set("QUESTION", f.getName());
						quesDO.updateRow(quesRow);
						quesDO = ResourcesUtil.getInstance().getPersistenceRemote().update(quesDO);
						request.setAttribute("closeWindow", "true");
					}
				} catch (Exception e) {
					e.printStackTrace();
					logger.log(Level.SEVERE, "Exception while trying to update survey question.");
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.update"), true);
				}
				request.setAttribute("from", from);
				return mapping.findForward("surveyPopupPage");
			}
			// On the questions side the form is told to show the listview div.
			f.setDivToShow("listview");
		} else if (from.equals("ans")) {
			// The answers side repeats the question flow on SurveyAnswers, using SURANSID and
			// ANSVALUES. It adds a RATING column and an extra persistence round in moves.
			if (add != null) {
				try {
					DataObject ansDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
					int ansOrder = getAnsOrder(null);
					Row row = new Row("SurveyAnswers");
					row.set("ANSVALUES", f.getName());
					row.set("ANSORDER", new Integer(ansOrder));
					// RATING is kept equal to the order as a Double, so a new answer at order 4
					// gets rating 4.0. Moves and renumbering keep this pairing.
					row.set("RATING", new Double(ansOrder));
					ansDO.addRow(row);
					ansDO = ResourcesUtil.getInstance().getPersistenceRemote().add(ansDO);
					request.setAttribute("closeWindow", "true");
				} catch (Exception e) {
					e.printStackTrace();
					logger.log(Level.SEVERE, "Exception while trying to add survey answer.");
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.addAns"), true);
				}
				request.setAttribute("from", from);
				return mapping.findForward("surveyPopupPage");
			} else if (mode != null) {
				if (mode.equals("new")) {
					f.setFrom(from);
					request.setAttribute("from", from);
					return mapping.findForward("surveyPopupPage");
				} else if (mode.equals("edit") && id != null) {
					try {
						DataObject ansDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SurveyAnswers", new Criteria(new Column("SurveyAnswers", "SURANSID"), new Long(id), 0));
						if (ansDO.containsTable("SurveyAnswers")) {
							Long ansID = (Long) ansDO.getFirstValue("SurveyAnswers", "SURANSID");
							f.setName((String) ansDO.getFirstValue("SurveyAnswers", "ANSVALUES"));
							f.setId(ansID.toString());
							request.setAttribute("id", ansID.toString());
						}
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE, "Exception while trying to edit survey answer.");
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.editAns"), true);
					}
					request.setAttribute("from", from);
					return mapping.findForward("surveyPopupPage");
				} else if (mode.equals("delete") && id != null) {
					try {
						// As with questions, the order is read before the row is deleted and then
						// passed to updateAnsOrder, which also resets RATING.
						int ansOrder = getAnsOrder(new Long(id));
						ResourcesUtil.getInstance().getPersistenceRemote().delete(new Criteria(new Column("SurveyAnswers", "SURANSID"), new Long(id), 0));
						updateAnsOrder(ansOrder);
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE, "Exception while trying to delete survey answer.");
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.deleteAns"), true);
					}
				} else if (mode.equals("moveup") && id != null) {
					logger.log(Level.INFO, " moveup ans ");
					try {
						DataObject ansDO = getAnswerDO(true);
						Row r1 = new Row("SurveyAnswers");
						r1.set("SURANSID", new Long(id));
						Row row1 = ansDO.getFirstRow("SurveyAnswers", r1);
						int q1 = ((Integer) row1.get("ANSORDER")).intValue();
						int q2 = q1 - 1;
						logger.log(Level.FINE, " id : {0} ", id);
						logger.log(Level.FINE, " q1 : {0} ", q1);
						logger.log(Level.FINE, " q2 : {0} ", q2);
						Iterator it = ansDO.getRows("SurveyAnswers");
						Row row = null;
						Row row2 = null;
						int temp = 0;
						while (it.hasNext()) {
							row = (Row) it.next();
							temp = ((Integer) row.get("ANSORDER")).intValue();
							if (temp == q2) {
								row2 = row;
								break;
							}
						}
						logger.log(Level.FINE, " row2 : {0} ", row2);
						// Unlike questions, the neighbour is first written to the store with order
						// and rating 0 in its own update call, and only then are both swapped
						// values sent. Moving the answer at 2 up stores the neighbour as 0 first,
						// then stores the target as 1 with rating 1.0 and the neighbour as 2 with
						// rating 2.0. Between the two calls the rows never hold the same ANSORDER.
						if (row2 != null) {
							row2.set("ANSORDER", new Integer(0));
							row2.set("RATING", new Integer(0));
							ansDO.updateRow(row2);
							ansDO = ResourcesUtil.getInstance().getPersistenceRemote().update(ansDO);
							row1.set("ANSORDER", new Integer(q2));
							row1.set("RATING", new Double(q2));
							row2.set("ANSORDER", new Integer(q1));
							row2.set("RATING", new Double(q1));
							ansDO.updateRow(row1);
							ansDO.updateRow(row2);
							ansDO = ResourcesUtil.getInstance().getPersistenceRemote().update(ansDO);
						}
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE, "Exception while trying to moving up the survey answer.");
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.moveupLevel"), true);
					}
				} else if (mode.equals("movedown") && id != null) {
					logger.log(Level.INFO, " movedown ans ");
					try {
						DataObject ansDO = getAnswerDO(true);
						Row r1 = new Row("SurveyAnswers");
						r1.set("SURANSID", new Long(id));
						Row row1 = ansDO.getFirstRow("SurveyAnswers", r1);
						int q1 = ((Integer) row1.get("ANSORDER")).intValue();
						int q2 = q1 + 1;
						logger.log(Level.FINE, " id : {0} ", id);
						logger.log(Level.FINE, " q1 : {0} ", q1);
						logger.log(Level.FINE, " q2 : {0} ", q2);
						Iterator it = ansDO.getRows("SurveyAnswers");
						Row row = null;
						Row row2 = null;
						int temp = 0;
						while (it.hasNext()) {
							row = (Row) it.next();
							temp = ((Integer) row.get("ANSORDER")).intValue();
							if (temp == q2) {
								row2 = row;
								break;
							}
						}
						logger.log(Level.FINE, " row2 : {0} ", row2);
						if (row2 != null) {
							row2.set("ANSORDER", new Integer(0));
							row2.set("RATING", new Integer(0));
							ansDO.updateRow(row2);
							ansDO = ResourcesUtil.getInstance().getPersistenceRemote().update(ansDO);
							row1.set("ANSORDER", new Integer(q2));
							row1.set("RATING", new Double(q2));
							row2.set("ANSORDER", new Integer(q1));
							row2.set("RATING", new Double(q1));
							ansDO.updateRow(row1);
							ansDO.updateRow(row2);
							ansDO = ResourcesUtil.getInstance().getPersistenceRemote().update(ansDO);
						}
					} catch (Exception e) {
						e.printStackTrace();
						logger.log(Level.SEVERE, "Exception while trying to moving down the survey answer.");
						ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.movedownLevel"), true);
					}
				}
			} else if (update != null) {
				try {
					DataObject ansDO = ResourcesUtil.getInstance().getPersistenceRemote().get("SurveyAnswers", new Criteria(new Column("SurveyAnswers", "SURANSID"), new Long(id), 0));
					if (ansDO.containsTable("SurveyAnswers")) {
						Row ansRow = ansDO.getFirstRow("SurveyAnswers");
						ansRow.set("ANSVALUES", f.getName());
						ansDO.updateRow(ansRow);
						ansDO = ResourcesUtil.getInstance().getPersistenceRemote().update(ansDO);
						request.setAttribute("closeWindow", "true");
					}
				} catch (Exception e) {
					e.printStackTrace();
					logger.log(Level.SEVERE, "Exception while trying to update survey answer.");
					ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.updateAns"), true);
				}
				request.setAttribute("from", from);
				return mapping.findForward("surveyPopupPage");
			}
			// On the answers side the form is told to show the sform div.
			f.setDivToShow("sform");
		}

		// Both lists are loaded for every request that reaches here, whatever from is. Each load
		// has its own try, so a failure in one still lets the other be attached.
		try {
			DataObject quesDO = getQuestionDO(true);
			// The attribute is set only when rows exist, so for an empty table quesDO is absent
			// from the request rather than empty.
			if (!(quesDO.isEmpty()) && quesDO.containsTable("SurveyQuestions")) {
				request.setAttribute("quesDO", quesDO);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.log(Level.SEVERE, "Exception while trying to get survey questions.");
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.getQuestion"), true);
		}
		try {
			DataObject ansDO = getAnswerDO(true);
			if (!(ansDO.isEmpty()) && ansDO.containsTable("SurveyAnswers")) {
				request.setAttribute("ansDO", ansDO);
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.log(Level.SEVERE, "Exception while trying to get survey answers.");
			ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.admin.SurveyDefAction.failure.getAns"), true);
		}
		// The definition page is reached after delete, move, an unmatched mode, or a request with
		// no action at all.
		return mapping.findForward("surveyDefPage");
	}

	/**
	 * Selects all SurveyQuestions columns under a criteria on SURQUESID against null, sorted by
	 * QUESORDER; callers use the result as the question list. isAsc is true for display and moves,
	 * and false in getQuesOrder so that the first row holds the highest order.
	 */
	private DataObject getQuestionDO(boolean isAsc) throws Exception {
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyQuestions"));
		sqi.setCriteria(new Criteria(new Column("SurveyQuestions", "SURQUESID"), null, 1));
		SortColumn sc = new SortColumn(new Column("SurveyQuestions", "QUESORDER"), isAsc);
		sqi.addSortColumn(sc);
		sqi.addSelectColumn(new Column("SurveyQuestions", "*"));
		DataObject quesDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
		logger.log(Level.FINE, " quesDO {0} ", quesDO);
		return quesDO;
	}

	/**
	 * With a null id, returns the next free order. With an id, returns that question's current
	 * order. Exceptions are not caught here and go to the caller's catch.
	 */
	private int getQuesOrder(Long quesID) throws Exception {
		DataObject quesDO = getQuestionDO(false);
		logger.log(Level.INFO, " quesDO {0} ", quesDO);
		int order = 0;
		if (quesID == null) {
			if (quesDO.containsTable("SurveyQuestions")) {
				// On the descending list the first value is the largest order. The increment below
				// turns it into the next slot, or into 1 when the table is missing.
				order = ((Integer) quesDO.getFirstValue("SurveyQuestions", "QUESORDER")).intValue();
			}
			order++;
		} else {
			Row r = new Row("SurveyQuestions");
			r.set("SURQUESID", quesID);
			Row row = quesDO.getFirstRow("SurveyQuestions", r);
			order = ((Integer) row.get("QUESORDER")).intValue();
		}
		return order;
	}

	private DataObject getAnswerDO(boolean isAsc) throws Exception {
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyAnswers"));
		sqi.setCriteria(new Criteria(new Column("SurveyAnswers", "SURANSID"), null, 1));
		SortColumn sc = new SortColumn(new Column("SurveyAnswers", "ANSORDER"), isAsc);
		sqi.addSortColumn(sc);
		sqi.addSelectColumn(new Column("SurveyAnswers", "*"));
		DataObject ansDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
		logger.log(Level.FINE, " ansDO {0} ", ansDO);
		return ansDO;
	}

	private int getAnsOrder(Long ansID) throws Exception {
		DataObject ansDO = getAnswerDO(false);
		logger.log(Level.INFO, " ansDO {0} ", ansDO);
		int order = 0;
		if (ansID == null) {
			if (ansDO.containsTable("SurveyAnswers")) {
				order = ((Integer) ansDO.getFirstValue("SurveyAnswers", "ANSORDER")).intValue();
			}
			order++;
		} else {
			Row r = new Row("SurveyAnswers");
			r.set("SURANSID", ansID);
			Row row = ansDO.getFirstRow("SurveyAnswers", r);
			order = ((Integer) row.get("ANSORDER")).intValue();
		}
		return order;
	}

	/**
	 * Fetches the questions that the QUESORDER criteria selects relative to quesOrder, in
	 * ascending order, and renumbers them one after another starting at quesOrder. After deleting
	 * order 3 from orders 1 to 5, the rows now at 4 and 5 come back and become 3 and 4. A single
	 * update call persists all of them.
	 */
	private void updateQuesOrder(int quesOrder) {
		try {
			SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyQuestions"));
			sqi.setCriteria(new Criteria(new Column("SurveyQuestions", "QUESORDER"), new Integer(quesOrder), 5));
			SortColumn sc = new SortColumn(new Column("SurveyQuestions", "QUESORDER"), true);
			sqi.addSortColumn(sc);
			sqi.addSelectColumn(new Column("SurveyQuestions", "*"));
			DataObject quesDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
			Row row = null;
			Iterator it = quesDO.getRows("SurveyQuestions");
			// quesOrder is the method's own copy of the argument, so incrementing it only advances
			// the next value to assign.
			while (it.hasNext()) {
				row = (Row) it.next();
				row.set("QUESORDER", new Integer(quesOrder));
				quesDO.updateRow(row);
				quesOrder++;
			}
			quesDO = ResourcesUtil.getInstance().getPersistenceRemote().update(quesDO);
		} catch (Exception e) {
			e.printStackTrace();
			logger.log(Level.SEVERE, "Exception while trying to update question order, after deleting a question.");
		}
	}

	/**
	 * Same renumbering as updateQuesOrder, applied to SurveyAnswers by ANSORDER.
	 */
	private void updateAnsOrder(int ansOrder) {
		try {
			SelectQueryImpl sqi = new SelectQueryImpl(new Table("SurveyAnswers"));
			sqi.setCriteria(new Criteria(new Column("SurveyAnswers", "ANSORDER"), new Integer(ansOrder), 5));
			SortColumn sc = new SortColumn(new Column("SurveyAnswers", "ANSORDER"), true);
			sqi.addSortColumn(sc);
			sqi.addSelectColumn(new Column("SurveyAnswers", "*"));
			DataObject ansDO = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
			Row row = null;
			Iterator it = ansDO.getRows("SurveyAnswers");
			while (it.hasNext()) {
				row = (Row) it.next();
				row.set("ANSORDER", new Integer(ansOrder));
				// Keeps RATING equal to the new order, so an answer moved from 5 to 4 ends with
				// rating 4.0.
				row.set("RATING", new Double(ansOrder));
				ansDO.updateRow(row);
				ansOrder++;
			}
			ansDO = ResourcesUtil.getInstance().getPersistenceRemote().update(ansDO);
		} catch (Exception e) {
			e.printStackTrace();
			logger.log(Level.SEVERE, "Exception while trying to update answer order, after deleting a answer.");
		}
	}
}
