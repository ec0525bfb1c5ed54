/*
 * Builds the knowledge-base topic tree for the solutions page. SolutionUtil loads the topics for
 * the request, arranges them into their hierarchy and flattens the result into a list stored in
 * the request. A failure at any step adds a localized error message instead, and the request
 * always goes to the success forward.
 */
package com.adventnet.servicedesk.kbase.action;

import com.adventnet.servicedesk.kbase.util.SolutionUtil;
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

public class TopicListViewAction extends Action {

    private static Logger logger = Logger.getLogger(TopicListViewAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.solutions"));

        try {
            // Each step feeds the next, so an exception in any of them skips the remaining steps
            // and goes straight to the catch.
            java.util.LinkedHashMap topics = SolutionUtil.getInstance().getKBTopics(request);
            java.util.LinkedHashMap treemap = SolutionUtil.getInstance().getAllTopicsWithHierarchy(topics);
            // Puts the flattened hierarchy into the request as "topicHierarchy"
            SolutionUtil.getInstance().getAsArrayList(treemap, request, "topicHierarchy");
        } catch (Exception e) {
            ServiceDeskUtil.addFailureMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.solutions.failure.showalltopics"), true);
            logger.log(Level.SEVERE, "Exception while fetching the hierarchy of the topics : ", e);
        }
        return mapping.findForward("success");
    }
}
