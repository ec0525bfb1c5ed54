/*
 * Builds the knowledge-base home page for a Struts request by filling request attributes that the
 * forwarded page reads. execute sets the list view, the views offered, the parent topics, the
 * topic hierarchy and a shortened sub-topic list per topic. When the session has no userType, it
 * also adds the popular and newest public approved solutions, then reads portal section, link and
 * colour settings into a "preview" table. getTruncatedSubTopics calls truncateSubTopics once per
 * parent topic, and getMostViewednNewTopics builds one query that is used twice. A failure in any
 * topic or solution step adds a failure message and forwards to "success" at once, so the portal
 * settings are then never loaded.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.Range;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.SortColumn;
import com.adventnet.ds.query.Table;
import com.adventnet.model.table.CVTableModel;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.kbase.form.SolutionHomeForm;
import com.adventnet.servicedesk.kbase.util.SolutionUtil;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SolutionHomeAction extends CommonAction {

    private static Logger logger = Logger.getLogger(SolutionHomeAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        SDResourceBundle bnd = new SDResourceBundle(request);
        try {
            SolutionHomeForm f = (SolutionHomeForm) form;
            // A viewName attribute left on the request by an earlier action wins over the default
            // "AllSolutions"; a failure here is only printed, and the page still renders.
            if (request.getAttribute("viewName") != null) {
                String viewname = (String) request.getAttribute("viewName");
                f.setViewName(viewname);
            } else {
                f.setViewName("AllSolutions");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.setAttribute("tabName", bnd.getString("sdp.header.solutions"));
        request.setAttribute("viewName", (String) request.getAttribute("viewName"));
        // CompareImpl decides the key order of the views rather than insertion order. Only a
        // session whose userType is "Technician" sees the four status-based views besides
        // AllSolutions.
        TreeMap viewList = new TreeMap(new CompareImpl());
        viewList.put("AllSolutions", bnd.getString("sdp.solution.listview.allsolutions"));
        HttpSession session = request.getSession();
        String utype = (String) session.getAttribute("userType");
        if ("Technician".equals(utype)) {
            viewList.put("AllApprovedSolutions", bnd.getString("sdp.solution.listview.approvedsolutions"));
            viewList.put("Approval_PendingSolutions", bnd.getString("sdp.solution.listview.approvalpendingsolutions"));
            viewList.put("AllUnApprovedSolutions", bnd.getString("sdp.solution.listview.unapprovedsolutions"));
            viewList.put("RejectedSolutions", bnd.getString("sdp.solution.listview.rejectedsolutions"));
        }
        request.setAttribute("defaultViews", viewList);
        LinkedHashMap topics = new LinkedHashMap();
        try {
            // The result maps each parent topic id (Long) to its name (String), which is the shape
            // getTruncatedSubTopics reads; if this call throws, the method returns early and the
            // empty map built above is never used.
            topics = SolutionUtil.getInstance().getKBTopics(request);
            request.setAttribute("topicList", topics);
        } catch (Exception e) {
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.home.alltopics.failure.parenttopics"), true);
            logger.log(Level.INFO, "Exception while fetching the parent topics : ", e);
            return mapping.findForward("success");
        }
        try {
            logger.log(Level.INFO, "The Topics  is  : " + topics);
            LinkedHashMap treemap = SolutionUtil.getInstance().getAllTopicsWithHierarchy(topics);
            SolutionUtil.getInstance().getAsArrayList(treemap, request, "topicHierarchy");
        } catch (Exception e) {
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.failure.showalltopics"), true);
            logger.log(Level.INFO, "Exception while fetching the hierarchy of the topics : ", e);
            return mapping.findForward("success");
        }
        try {
            // The result holds one entry per parent topic, keyed by the same id as topicList, so
            // the page can pair each topic with its shortened sub-topic list.
            LinkedHashMap subTopics = this.getTruncatedSubTopics(topics);
            request.setAttribute("subTopics", subTopics);
        } catch (Exception e) {
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.home.alltopics.failure.subtopics"), true);
            logger.log(Level.INFO, "Exception while fetching the truncated sub-topics : ", e);
            return mapping.findForward("success");
        }
        try {
            // A null userType means nobody is logged in, and only then are the popular and new
            // solution lists built. The template "alltopics" means no topic-group filter, while
            // null or "notopics" sets nopermission. Any other value is taken as a topic group id;
            // a value that is not numeric throws in getMostViewednNewTopics and lands in the catch
            // below.
            if (utype == null) {
                String nonlogtemplate = ServiceDeskUtil.getInstance().getSolutionViewDetails("NonLoggedinUser");
                System.out.println(" non logged in user template is " + nonlogtemplate);
                CVTableModel mostViewedTopics = null;
                CVTableModel newTopics = null;
                if (nonlogtemplate != null && nonlogtemplate.equals("alltopics")) {
                    mostViewedTopics = getMostViewednNewTopics(null, true);
                    newTopics = getMostViewednNewTopics(null, false);
                    request.setAttribute("popularTopics", mostViewedTopics);
                    request.setAttribute("newTopics", newTopics);
                } else if (nonlogtemplate != null && !nonlogtemplate.equals("notopics")) {
                    mostViewedTopics = getMostViewednNewTopics(nonlogtemplate, true);
                    newTopics = getMostViewednNewTopics(nonlogtemplate, false);
                    request.setAttribute("popularTopics", mostViewedTopics);
                    request.setAttribute("newTopics", newTopics);
                } else {
                    request.setAttribute("nopermission", "yes");
                }
            }
        } catch (Exception e) {
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.home.recentsolutions.failure"), true);
            logger.log(Level.INFO, "Exception while fetching the recently added topics : ", e);
            return mapping.findForward("success");
        }
        // Only portal sections whose PRESENCE column matches true are read, and each one switches
        // on a flag in newht that the page checks.
        Criteria presence = new Criteria(new Column("PortalSectionConfiguration", "PRESENCE"), new Boolean(true), 0);
        DataObject presenceDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalSectionConfiguration", presence);
        Iterator pr = presenceDO.getRows("PortalSectionConfiguration");
        Hashtable newht = new Hashtable();
        while (pr.hasNext()) {
            Row status = (Row) pr.next();
            Long secId = (Long) status.get("SECTIONID");
            String secName = (String) status.get("SECTIONNAME");
            // The section with id 1 gives the portal name whatever that section is called; a row
            // with a null SECTIONID would throw here.
            if (secId.longValue() == 1) {
                System.out.println("the secName for Id one is " + secName);
                newht.put("portalName", secName);
            }
            if (secName != null && secName.equals("Login")) {
                newht.put("showLogin", "showLogin");
            }
            if (secName != null && secName.equals("Search")) {
                newht.put("showSearch", "showSearch");
            }
            // For the Links section, every link of TYPE "CURRENT" becomes its own Hashtable,
            // stored in Master under its link id in row order. Master is set on the request inside
            // the row loop, so with no link rows there is no Master attribute at all.
            if (secName != null && secName.equals("Links")) {
                newht.put("showLinks", "showLinks");
                String type = "CURRENT";
                Criteria typeCrit = new Criteria(new Column("PortalLinkConfiguration", "TYPE"), type, 0);
                DataObject viewDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalLinkConfiguration", typeCrit);
                Iterator it = viewDO.getRows("PortalLinkConfiguration");
                LinkedHashMap Master = new LinkedHashMap();
                while (it.hasNext()) {
                    Row r = (Row) it.next();
                    Long linkId = (Long) r.get("LINKID");
                    String linkName = (String) r.get("LINKNAME");
                    String icon = (String) r.get("ICON");
                    String url = (String) r.get("URL");
                    String desc = (String) r.get("DESCRIPTION");
                    System.out.println("The linkName is " + linkName);
                    Hashtable ht = new Hashtable();
                    // Hashtable rejects null values, so each field goes in only when the column
                    // holds a value, and the page must allow for absent keys.
                    if (linkId != null) {
                        ht.put("linkId", linkId);
                    }
                    if (linkName != null) {
                        ht.put("linkName", linkName);
                    }
                    // secId is the Links section's own id, copied into every link entry.
                    if (secId != null) {
                        ht.put("secId", secId);
                    }
                    if (icon != null) {
                        ht.put("icon", icon);
                    }
                    if (url != null) {
                        ht.put("url", url);
                    }
                    if (desc != null) {
                        ht.put("desc", desc);
                    }

                    if (ht != null) {
                        Master.put(linkId, ht);
                    }
                    if (Master != null) {
                        request.setAttribute("Master", Master);
                    } else {
                        request.setAttribute("Master", "NoData");
                    }
                }
            }
            if (secName != null && secName.equals("Popular")) {
                newht.put("showPopSol", "showPopSol");
            }
            if (secName != null && secName.equals("Recent")) {
                newht.put("showRecSol", "showRecSol");
            }

        }
        Criteria colourCri = null;
        // No criteria is given, so the rows are not filtered. When two rows have the same panel
        // name the later one wins, and a row with a null PANELNAME would throw.
        DataObject colourDO = ResourcesUtil.getInstance().getPersistenceRemote().get("PortalColourConfiguration", colourCri);
        String topColour = null;
        String sectionColour = null;
        Iterator itc = colourDO.getRows("PortalColourConfiguration");
        while (itc.hasNext()) {
            Row rc = (Row) itc.next();
            String panName = (String) rc.get("PANELNAME");
            if (panName.equals("TopBand")) {
                topColour = (String) rc.get("COLOUR");
            }
            if (panName.equals("SectionBand")) {
                sectionColour = (String) rc.get("COLOUR");
            }
        }
        System.out.println("The topcolour is " + topColour);
        System.out.println("The sectionColour is " + sectionColour);
        // Each colour goes in only when it was found, because Hashtable rejects null values.
        if (topColour != null) {
            newht.put("topColour", topColour);
        }
        if (sectionColour != null) {
            newht.put("secColour", sectionColour);
        }
        if (newht != null) {
            request.setAttribute("preview", newht);
        } else {
            request.setAttribute("preview", "NoData");
        }
        // Any mode parameter, whatever its value, forwards to "browseTopic" instead of "success".
        String mode = request.getParameter("mode");
        if (mode != null) {
            return mapping.findForward("browseTopic");
        } else {
            return mapping.findForward("success");
        }
    }

    /**
     * Looks up the sub-topics of each parent topic through SolutionUtil and keeps the shortened
     * map from truncateSubTopics, keyed by the parent id in the parents' order. An empty topics
     * map gives an empty result, and a failing lookup passes up to the catch in execute.
     */
    private LinkedHashMap getTruncatedSubTopics(LinkedHashMap topics) throws Exception {
        logger.entering("SolutionHomeAction", "getTruncatedSubTopics");
        LinkedHashMap hash = new LinkedHashMap();
        Set topicsSet = topics.entrySet();
        Iterator topicsIt = topicsSet.iterator();
        while (topicsIt.hasNext()) {
            Map.Entry entry = (Map.Entry) topicsIt.next();
            Long topicID = (Long) entry.getKey();
            String topicName = (String) entry.getValue();
            LinkedHashMap orgsubTopicsHash = SolutionUtil.getInstance().getSubTopics(topicID);
            LinkedHashMap truncSubTopic = truncateSubTopics(orgsubTopicsHash);
            logger.log(Level.FINEST, "subTopics for the topic {0} is {1}", new Object[]{topicID, truncSubTopic});
            hash.put(topicID, truncSubTopic);
        }
        logger.exiting("SolutionHomeAction", "getTruncatedSubTopics", hash);
        return hash;
    }

    /**
     * Grows a string by putting each new name and ", " in front of the earlier names, and keeps
     * each sub-topic while the string is at most 24 characters. Once it passes 24, it adds the
     * marker -1 → "truncated" and stops, so the name that crossed the limit is left out. For
     * example, "Printers" gives 10 characters and "Network" gives 19, so both stay; "Email" gives
     * 26, so the marker is added. A first name over 22 characters yields only the marker, and
     * empty input yields an empty map.
     */
    private LinkedHashMap truncateSubTopics(LinkedHashMap subTopicsHash) {
        logger.entering("SolutionHomeAction", "truncateSubTopics", subTopicsHash);
        String checkTopicLength = null;
        LinkedHashMap truncSubTopic = new LinkedHashMap();
        Set subTopicsSet = subTopicsHash.entrySet();
        Iterator keys = subTopicsSet.iterator();
        while (keys.hasNext()) {
            Map.Entry entry = (Map.Entry) keys.next();
            Long topicID = (Long) entry.getKey();
            String topicName = (String) entry.getValue();
            if (checkTopicLength == null) {
                checkTopicLength = topicName + ", ";
            } else {
                checkTopicLength = topicName + ", " + checkTopicLength;
            }
            if (checkTopicLength.length() > 24) {
                truncSubTopic.put(new Long(-1), "truncated");
                break;
            } else {
                truncSubTopic.put(topicID, topicName);
            }
        }
        logger.exiting("SolutionHomeAction", "truncateSubTopics", truncSubTopic);
        return truncSubTopic;
    }

    /**
     * Builds one select over Solution joined to SolutionInfo, KB_Topics, the creation info and the
     * creating AaaUser, so that each row carries its topic name and the creator's first name. Only
     * solutions with ISPUBLIC true and whose status id matches "Approved" are selected.
     * isMostViewed picks the sort column, either hit count or creation time, and the result comes
     * back as a CVTableModel for the page.
     */
    private CVTableModel getMostViewednNewTopics(String templateid, boolean isMostViewed) throws Exception {
        logger.entering("SolutionHomeAction", "getMostViewednNewTopics");
        SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("Solution"));
        Join join = new Join("Solution", "SolutionInfo", new String[]{"SOLUTIONID"}, new String[]{"SOLUTIONID"}, 2);
        sqImpl.addJoin(join);
        Join join1 = new Join("Solution", "KB_Topics", new String[]{"TOPICID"}, new String[]{"TOPICID"}, 1);
        sqImpl.addJoin(join1);
        //for display who has created the solution
        Join join2 = new Join("SolutionInfo", "SolutionCreationInfo", new String[]{"SOLUTIONID"}, new String[]{"SOLUTIONID"}, 1);
        sqImpl.addJoin(join2);
        Join join3 = new Join("SolutionCreationInfo", "AaaUser", new String[]{"CREATEDBY"}, new String[]{"USER_ID"}, 1);
        sqImpl.addJoin(join3);
        Criteria criteria = new Criteria(new Column("SolutionInfo", "ISPUBLIC"), new Boolean(true), 0);
        // The "Approved" status id is looked up by name on every call rather than stored.
        Long approveStatus = SolutionUtil.getInstance().getSolutionStatusId("Approved");
        criteria = criteria.and(new Column("Solution", "STATUSID"), approveStatus, 0);
        if (templateid != null) {
            // With a template, each solution's topic is traced through Topic_Root to its root
            // topic, and that root's TopicGroup_Topics row must match the template's group id.
            // This way solutions in sub-topics count under their root's group.
            Join join4 = new Join("KB_Topics", "TopicHierarchy", new String[]{"TOPICID"}, new String[]{"TOPICID"}, 1);
            sqImpl.addJoin(join4);
            Join join5 = new Join("KB_Topics", "Topic_Root", new String[]{"TOPICID"}, new String[]{"TOPICID"}, 2);
            Join join6 = new Join("Topic_Root", "TopicGroup_Topics", new String[]{"ROOT"}, new String[]{"TOPICID"}, 2);
            sqImpl.addJoin(join5);
            sqImpl.addJoin(join6);
            // parseLong throws NumberFormatException for a template that is not numeric, and
            // execute catches it in its solution-list block.
            Criteria crit = new Criteria(new Column("TopicGroup_Topics", "TOPICGROUPID"), Long.valueOf(Long.parseLong(templateid)), 0);
            criteria = criteria.and(crit);
        }
        sqImpl.setCriteria(criteria);
        if (isMostViewed) {
            SortColumn sortCol = new SortColumn(new Column("SolutionInfo", "NOOFHITS"), false);
            sqImpl.addSortColumn(sortCol);
        } else {
            SortColumn sortCol = new SortColumn(new Column("SolutionInfo", "CREATEDTIME"), false);
            sqImpl.addSortColumn(sortCol);
        }
        sqImpl.addSelectColumn(new Column("Solution", "SOLUTIONID"));
        sqImpl.addSelectColumn(new Column("Solution", "TITLE"));
        sqImpl.addSelectColumn(new Column("Solution", "DESCRIPTION"));
        sqImpl.addSelectColumn(new Column("KB_Topics", "TOPICID"));
        sqImpl.addSelectColumn(new Column("KB_Topics", "TOPICNAME"));
        sqImpl.addSelectColumn(new Column("SolutionInfo", "SOLUTIONID"));
        sqImpl.addSelectColumn(new Column("SolutionInfo", "NOOFHITS"));
        sqImpl.addSelectColumn(new Column("SolutionInfo", "CREATEDTIME"));
        sqImpl.addSelectColumn(new Column("SolutionInfo", "LASTUPDATEDTIME"));
        sqImpl.addSelectColumn(new Column("SolutionInfo", "ISPUBLIC"));
        sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID"));
        sqImpl.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
        // The Range of 1 and 5 bounds the rows taken from the sorted result before it is turned
        // into a table model.
        Range r = new Range(1, 5);
        sqImpl.setRange(r);
        CVTableModel cvModel = SelectQueryUtil.getInstance().getTableModel(sqImpl);
        return cvModel;
    }
}
