/*
 * Serves the reply (notification) history screen: it either shows one reply's details or lists
 * replies sent by a user over a chosen period. execute picks the mode from request parameters,
 * then calls getCriteriaForReplyHistory to turn a period name and sender id into a query
 * condition, runs the query, and pages the resulting table model. The period logic uses
 * getThisweekday, getDaysForMonth and checkDay to build start and end times that may cross month
 * and year boundaries. getHashForReply loads a single notification with its sender, recipient and
 * addressee rows into a Hashtable for the detail page.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.query.util.AdminSelectQueryUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.workorder.form.ReplyHistoryForm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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

public class ReplyHistoryAction extends Action {

    private Logger logger = Logger.getLogger(ReplyHistoryAction.class.getName());

    @Override
    public ActionForward execute(    ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {

        ReplyHistoryForm rhf = (ReplyHistoryForm) form;
        String repId = rhf.getSupportRepId();
        Long id = (Long) request.getSession().getAttribute("userID");
        // The list is filtered on the logged-in user unless the form names another support rep.
        Long searchId = id;
        String viewId = request.getParameter("ViewID");
        String viewMode = request.getParameter("ViewReply");
        // Any value of ViewReply, even an empty one, selects single-reply mode.
        if (viewMode != null) {
            Hashtable ht = null;
            try {
                if (viewId != null) {
                    ht = getHashForReply(viewId);
                    if (ht != null) {
                        request.setAttribute("REPLY_DETAILS", ht);
                    }
                }
                // A request without ViewID still reaches ViewPage, just with no REPLY_DETAILS
                // attribute.
                return mapping.findForward("ViewPage");
            } catch (Exception e) {
                // Only logged, so a bad ViewID or query failure ends in the list view rather than
                // an error.
                logger.log(Level.INFO, "ERROR WHILE FERCH DATA TO VIEW A SINGLE REPLY :: {0}", e);
            }
        }
        if (repId != null && !repId.equals("")) {

            // A non-numeric rep id throws NumberFormatException here, before any query runs.
            searchId = new Long(repId);
        }

        String viewType = rhf.getViewType();
        if (viewType == null) {
            // The period defaults to the current day when the form sends none.
            viewType = "today";
        }
        CVTableModelImpl model = null;

        try {
            AdminSelectQueryUtil asqu = AdminSelectQueryUtil.getInstance();
            Criteria crit = this.getCriteriaForReplyHistory(viewType, searchId);

            SelectQuery sqImpl = asqu.getNotifySelectQuery(crit);

            model = (CVTableModelImpl) SelectQueryUtil.getInstance().getTableModel(sqImpl);

        } catch (Exception e) {
            logger.log(Level.SEVERE, "Exception occured when view reply history :::{0}", e);
            // Logged and rethrown so the failure reaches the caller instead of a forward with a
            // null model.
            throw e;
        }


        request.setAttribute("ReplyModel", model);
        // Indexes already set as request attributes take precedence over the fromIndex/toIndex
        // parameters.
        String fromIndex = (String) request.getAttribute("FROM_INDEX");
        String toIndex = (String) request.getAttribute("TO_INDEX");
        if (fromIndex == null) {
            fromIndex = request.getParameter("fromIndex");
            toIndex = request.getParameter("toIndex");
        }

        if (fromIndex != null) {
            model.showRange(new Long(fromIndex), new Long(toIndex));
        } else {
            // Without explicit indexes the model's own current range is reapplied.
            model.showRange(model.getStartIndex(), model.getEndIndex());
        }

        // The values 10, 25 and 50 are published as optionsList for the list page.
        ArrayList list = new ArrayList();
        list.add(new Integer(10));
        list.add(new Integer(25));
        list.add(new Integer(50));
        request.setAttribute("optionsList", list);
        return mapping.findForward("ListViewPage");
    }

    /**
     * Builds the list filter: a NOTIFICATIONDATE window for the named period ("today", "thisweek",
     * "lastweek", "thismonth", "lastmonth") and a SENDERID match. All day arithmetic uses 1-based
     * months and is converted back with month - 1 only when setting a calendar.
     */
    public Criteria getCriteriaForReplyHistory(String viewType, Long id) throws Exception {
        Calendar cal = new GregorianCalendar();
        int day = cal.get(cal.DAY_OF_MONTH);
        int month = cal.get(cal.MONTH) + 1;
        int year = cal.get(cal.YEAR);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so weeks here start on Sunday.
        int date = cal.get(cal.DAY_OF_WEEK);
        Date dt1 = null;
        Date dt2 = null;
        Calendar cal1 = new GregorianCalendar();
        Calendar cal2 = new GregorianCalendar();
        if (viewType.equals("today")) {
            cal2.set(year, month - 1, day, 23, 59, 59);
            cal1.set(year, month - 1, day, 0, 0, 0);
        } else if (viewType.equals("thisweek")) {
            // A week that began last month comes out zero or negative. For example, on Wednesday
            // the 2nd this gives 2 - 3 = -1, and after a 31-day previous month the start becomes
            // day 30 of that month.
            day = getThisweekday(day, date);
            if (day < 1) {
                --month;
                if (month < 1) {
                    month = 12;
                    --year;
                }
                day = getDaysForMonth(1, month, year) + day;
            }
            int day2 = day + 6;
            int month2 = month;
            int year2 = year;
            // The end day may overflow its month. Continuing the example, 30 + 6 = 36 is past 31,
            // so the end moves to the next month as day 36 - 31 = 5, giving the week 30th to 5th.
            if ((day2 >= 28) && (checkDay(day2, month2, year2))){
                ++ month2;
                logger.log(Level.FINE, " -------> day " + day2);
                logger.log(Level.FINE, " -------> next month " + month2);
                if (month2 > 12) {
                    month2 = 1;
                    ++year2;
                    logger.log(Level.FINE, " -------> month " + month2);
                    logger.log(Level.FINE, " -------> next year " + year2);
                }
                int prevMonth = month2 - 1;
                int prevYear = year2;
                if (prevMonth == 0) {
                    prevMonth = 12;
                    --prevYear;
                }
                day2 = day2 - getDaysForMonth(1, prevMonth, prevYear);
            }
            cal1.set(year, month - 1, day, 0, 0, 0);
            cal2.set(year2, month2 - 1, day2, 23, 59, 59);
        } else if (viewType.equals("lastweek")) {
            day = getThisweekday(day, date);
            // Last week starts seven days before this week's Sunday, with the same borrowing from
            // the previous month.
            day = day - 7;
            if (day < 1) {
                --month;
                if (month < 1) {
                    month = 12;
                    --year;
                }
                day = getDaysForMonth(1, month, year) + day;
            }
            int day2 = day + 6;
            int month2 = month;
            int year2 = year;
            if ((day2 >= 28) && (checkDay(day2, month2, year2)) ){
                ++month2;
                logger.log(Level.FINE, " -------> day " + day2);
                logger.log(Level.FINE, " -------> next month " + month2);
                if (month2 > 12) {
                    month2 = 1;
                    ++year2;
                    logger.log(Level.FINE, " -------> month " + month2);
                    logger.log(Level.FINE, " -------> next year " + year2);
                }
                int prevMonth = month2 - 1;
                if (prevMonth == 0) {
                    prevMonth = 12;
                }
                // prevMonth only becomes 12 when it is December, which always has 31 days, so the
                // year passed here does not change the result.
                day2 = day2 - getDaysForMonth(1, prevMonth, year2);
            }
            cal1.set(year, month - 1, day, 0, 0, 0);
            cal2.set(year2, month2 - 1, day2, 23, 59, 59);
        } else if (viewType.equals("thismonth")) {

            // This month runs from the first through the end of today, not to the month's last
            // day.
            cal1.set(year, month - 1, 1, 0, 0, 0);
            cal2.set(year, month - 1, day, 23, 59, 59);
        } else if (viewType.equals("lastmonth")) {
            int i = month;
            month = i - 1;
            if (month < 1) {
                month = 12;
                --year;
            }
            // Last month is covered in full, from day 1 to its last day, rolling back to December
            // of the prior year in January.
            day = getDaysForMonth(1, month, year);
            cal1.set(year, month - 1, 1, 0, 0, 0);
            cal2.set(year, month - 1, day, 23, 59, 59);
        }
        // For "all" or an unrecognized name, both calendars keep their creation time. Only "all"
        // skips the date condition, so any other unknown name yields a window of about the current
        // instant.
        dt1 = cal1.getTime();
        dt2 = cal2.getTime();
        long timeBigin = dt1.getTime();
        long timeEnd = dt2.getTime();
        Criteria crit = null;
        if (!viewType.equals("all")) {
            Criteria crit1 = new Criteria(new Column("Notification", "NOTIFICATIONDATE"), new Long(timeBigin), 5);
            Criteria crit2 = new Criteria(new Column("Notification", "NOTIFICATIONDATE"), new Long(timeEnd), 7);
            // Both conditions are on NOTIFICATIONDATE in epoch milliseconds, one with the start
            // time and one with the end time, joined with and.
            crit = crit1.and(crit2);
        }
        if (id != null && !id.equals(0)) {
            // The sender condition is added to the date window, or stands alone when the period is
            // "all".
            Criteria crit3 = new Criteria(new Column("Notification", "SENDERID"), id, 0);
            if (crit != null) {
                crit = crit.and(crit3);
            } else {
                crit = crit3;
            }
        }
        // Null when the period is "all" and no sender id is given.
        return crit;
    }

    // gives the day of month on which the current week starts
    public int getThisweekday(int day, int date) throws Exception {
        // Steps back to Sunday. For example, Wednesday the 16th (DAY_OF_WEEK 4) gives 16 - 3 = 13.
        // The result can be zero or negative near a month start.
        day -= (date - 1);
        return day;
    }

    /**
     * Returns the length of a 1-based month. February uses isLeapYear on the year argument, so
     * February 2024 gives 29 and February 2023 gives 28. The day argument does not affect the
     * result.
     */
    public int getDaysForMonth(int day, int month, int year) {
        GregorianCalendar grC = new GregorianCalendar(day, month - 1, year);
        if (month == 2 && grC.isLeapYear(year) == false) {
            return 28;
        } else if (month == 2 && grC.isLeapYear(year) == true) {
            return 29;
        } else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return 31;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            return 30;
        } else {
            // Month numbers outside 1 to 12 are logged and treated as 31 days.
            logger.log(Level.INFO, "oUT SIDE THE LOOP SO RETURN 31");
            return 31;
        }
    }

    // true if the day lies beyond the last day of the given month
    public boolean checkDay(int day, int month, int year) {
        // For example, day 36 in a 31-day month returns true, which makes the callers roll the end
        // date into the next month.
        if (getDaysForMonth(day, month, year) < day) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Gathers one notification, matched on NOTIFICATIONID, into string-keyed entries. Each
     * optional value is added only when non-null, because Hashtable throws NullPointerException on
     * null values. An id with no match yields an empty table.
     */
    public Hashtable getHashForReply(String id) throws Exception {
        Hashtable ht = new Hashtable();
        Criteria crit = new Criteria(new Column("Notification", "NOTIFICATIONID"), id, 0);
        SelectQuery sq = AdminSelectQueryUtil.getInstance().getNotifySelectQuery(crit);
        // Adds the recipient rows for the same NOTIFICATIONID, so one reply can return several
        // addressees.
        Join join = new Join("Notification", "Notification_Recipients", new String[]{"NOTIFICATIONID"}, new String[]{"NOTIFICATIONID"}, 1);
        sq.addJoin(join);
        sq.addSelectColumn(new Column("Notification_Recipients", "NOTIFICATIONID"));
        sq.addSelectColumn(new Column("Notification_Recipients", "RECIPIENT_EMAIL"));
        sq.addSelectColumn(new Column("Notification_Recipients", "TO_CC_BCC"));
        sq.addSelectColumn(new Column("Sender_info", "*"));
        sq.addSelectColumn(new Column("Recipient_info", "*"));
        // Sender_Add and Recipient_Add contact ids are selected under aliases so the two address
        // joins stay distinct.
        sq.addSelectColumn(new Column("Sender_Add", "CONTACTINFO_ID", "Sender_contact_id"));
        sq.addSelectColumn(new Column("Recipient_Add", "CONTACTINFO_ID", "Recipient_contact_id"));
        // The query runs through the persistence handle, and the result is read by table or alias
        // name below.
        DataObject dob = ResourcesUtil.getInstance().getPersistenceRemote().get(sq);
        if (dob != null && dob.containsTable("Notification")) {
            Row row_notify = dob.getRow("Notification");
            Long notify_id = (Long) row_notify.get("NOTIFICATIONID");
            Long notify_date = (Long) row_notify.get("NOTIFICATIONDATE");
            String notify_title = (String) row_notify.get("NOTIFICATIONTITLE");
            String notify_desc = (String) row_notify.get("NOTIFICATIONDESCRIPTION");
            String notify_type = (String) row_notify.get("NOTIFICATIONTYPE");
            ht.put("NOTIFY_ID", notify_id.toString());
            if (notify_date != null) {
                ht.put("NOTIFY_DATE", notify_date.toString());
            }
            if (notify_title != null) {
                ht.put("NOTIFY_TITLE", notify_title);
            }
            if (notify_desc != null) {
                ht.put("NOTIFY_DESCRIPTION", notify_desc);
            }
            if (notify_type != null) {
                ht.put("NOTIFY_TYPE", notify_type);
            }
        }

        if (dob != null && dob.containsTable("Sender")) {
            // Only the first row of each single-valued table is read.
            Row row_sender = dob.getRow("Sender");
            Long sender_id = (Long) row_sender.get("SenderId");
            String sender_name = (String) row_sender.get("Sender_Name");
            ht.put("SENDER_ID", sender_id.toString());
            ht.put("SENDER_NAME", sender_name);
        }

        if (dob != null && dob.containsTable("Sender_Add")) {
            Row row_sender = dob.getRow("Sender_Add");
            String sender_mail = (String) row_sender.get("Sender_Email");
            if (sender_mail != null) {
                ht.put("SENDER_EMAIL", sender_mail);
            }
        }

        if (dob != null && dob.containsTable("Recipient")) {
            Row row_recipient = dob.getRow("Recipient");
            Long recipient_id = (Long) row_recipient.get("RecipientId");
            String recipient_name = (String) row_recipient.get("Recipient_Name");
            ht.put("RECIPIENT_ID", recipient_id.toString());
            ht.put("RECIPIENT_NAME", recipient_name);
        }

        if (dob != null && dob.containsTable("Recipient_Add")) {
            Row row_recipient = dob.getRow("Recipient_Add");
            String recipient_mail = (String) row_recipient.get("Recipient_Email");
            if (recipient_mail != null) {
                ht.put("RECIPIENT_EMAIL", recipient_mail);
            }
        }

        if (dob != null && dob.containsTable("Notification_Recipients")) {
            Iterator iter = dob.getRows("Notification_Recipients");
            // Addressees are numbered from 1, under the keys "MAIL_ID_n" and "MAIL_TYPEn" exactly
            // as written.
            int i = 1;
            while (iter.hasNext()) {
                Row row = (Row) iter.next();
                String mail_ids = (String) row.get("RECIPIENT_EMAIL");
                String mail_type = (String) row.get("TO_CC_BCC");
                String mailid_row = "MAIL_ID_" + i;
                String mailtype_row = "MAIL_TYPE" + i;
                ht.put(mailid_row, mail_ids);
                ht.put(mailtype_row, mail_type);
                i++;
            }
            // TOTAL_MAILS holds the row count as an Integer, unlike the other entries, which are
            // Strings.
            ht.put("TOTAL_MAILS", i - 1);
        }

        return ht;
    }

}
