/*
 * Shows the software-usage (metering) details of one workstation. The workstation id is taken from
 * the form, or else from the wsId request parameter. When the task is "update", the data is first
 * refreshed from the workstation. The action then builds a table model for that id, applies a row
 * range, stores the model as "wsswmeterdetails" and forwards to "showwsswmeter". Failures inside
 * the main block become a fixed failure message while still forwarding.
 */
package com.adventnet.servicedesk.asset.action;

import com.adventnet.model.table.CVTableModelImpl;
import com.adventnet.servicedesk.asset.form.WSSWMeterForm;
import com.adventnet.servicedesk.asset.util.AssetSelectQueryUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class WSSWMeterAction extends Action {

    private static Logger logger = Logger.getLogger(WSSWMeterAction.class.getName());

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, Exception {
        request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.inventory"));
        logger.log(Level.INFO, "Form passed is : " + form);
        WSSWMeterForm userForm = (WSSWMeterForm) form;

        // The form's wsId wins, and the request parameter is used only when the form has none. The
        // value taken from the parameter is saved into the form.
        String wsIdStr = userForm.getWsId();
        if (wsIdStr == null) {
            wsIdStr = request.getParameter("wsId");
            logger.log(Level.INFO, "WS id fetched from HttpRequest : {0}", wsIdStr);
            userForm.setWsId(wsIdStr);
        }

        String task = userForm.getTask();
        List list = new ArrayList();
        // The id must be a decimal number here. This conversion runs before the try block, so a
        // missing or non-numeric id leaves execute as a NumberFormatException instead of producing
        // the failure message.
        list.add(new Long(wsIdStr));
        try {
            // The refresh runs before the model is built so that the table reflects the newly
            // fetched usage data.
            if (task != null && task.equals("update")) {
                logger.log(Level.INFO, "To update SW meter data.");
                AssetUtil.getInstance().getSWMeter(list);
                AssetUtil.addSuccessMessage(request, "Software usage details successfully fetched from workstation.");

            }

            CVTableModelImpl model = (CVTableModelImpl) AssetSelectQueryUtil.getInstance().getSWMeterCVModel(list);
            setModelRange(request, model);
            request.setAttribute("wsswmeterdetails", model);

        } catch (Exception e) {
            e.printStackTrace();
            AssetUtil.addFailureMessage(request, "Problem while fetching software usage details from workstation.  Please refer log files for further details");
        }
        return mapping.findForward("showwsswmeter");
    }

    /**
     * If a FROM_INDEX request attribute is present, both indexes are parsed as Long, so TO_INDEX
     * must then be set too. For example, "11" and "20" show rows 11 to 20. Otherwise the model's
     * own start and end indexes are applied again unchanged.
     */
    private void setModelRange(HttpServletRequest request, CVTableModelImpl model) throws Exception {
        logger.log(Level.FINER, "IS_FIRST ------- " + request.getAttribute("IS_FIRST"));
        logger.log(Level.FINER, "FROM_INDEX ------- " + request.getAttribute("FROM_INDEX"));
        logger.log(Level.FINER, "TO_INDEX ------- " + request.getAttribute("TO_INDEX"));
        logger.log(Level.FINER, "Model : " + model);



        String startIndex = (String) request.getAttribute("FROM_INDEX");
        String endIndex = (String) request.getAttribute("TO_INDEX");
        if (startIndex != null) {
            System.out.println("Setting range " + startIndex + "<-->" + endIndex);
            model.showRange(new Long(startIndex), new Long(endIndex));
        } else {
            logger.log(Level.FINER, "startIndex - " + model.getStartIndex());
            logger.log(Level.FINER, "endIndex - " + model.getEndIndex());
            model.showRange(model.getStartIndex(), model.getEndIndex());
        }
    }
}
