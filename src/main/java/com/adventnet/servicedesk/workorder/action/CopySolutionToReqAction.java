/*
 * Copies the title and description of chosen solutions into resolution text for a request, then
 * redirects to that request's view with resolution editing turned on. Solution ids come from the
 * checkbox parameters. Each solution is loaded and formatted into a block, and the joined text
 * goes into the selectedSolutions request attribute. The redirect path is built from the success
 * forward by adding the view, the edit flag and the request id.
 */
package com.adventnet.servicedesk.workorder.action;

import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.workorder.form.CopySolutionToReqForm;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CopySolutionToReqAction extends Action
{
        private static Logger logger = Logger.getLogger(CopySolutionToReqAction.class.getName());
        public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception
	{
                        request.setAttribute("tabName",ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.requests"));
                        CopySolutionToReqForm resolutionForm = (CopySolutionToReqForm) form;
                        Long requestID = resolutionForm.getRequestID();
                        logger.log(Level.FINEST,"requestID : {0}",requestID);
                        String addSolutionToReq = resolutionForm.getAddSolutionToReq();
                        logger.log(Level.FINEST,"addSolutionToReq : {0}",addSolutionToReq);
                        // Holds the value of every checked box, or null when none is checked. Each
                        // value must parse as a long, or new Long below throws.
                        String solutionID[] = request.getParameterValues("checkbox");
                        if(solutionID != null)
                        {
                            logger.log(Level.FINEST,"solutionID : {0}",Arrays.asList(solutionID));
                        }
                        // Both branches forward the same way. The solution text is built only when
                        // addSolutionToReq is non-null and at least one box is checked.
                        if(addSolutionToReq != null)
                        {
                            if(solutionID != null)
                            {
                                StringBuffer sb = new StringBuffer();
                                int len = solutionID.length;
                                for(int i=0;i<len;i++)
                                {
                                    logger.log(Level.FINEST,"The solutionID selected as resolution for requestID {0} is {1}",new Object[] {requestID,solutionID[i]});
                                    Row row = new Row("Solution");
                                    row.set("SOLUTIONID", new Long(solutionID[i]));
                                    // Loads the Solution by the id set on the template row. An id
                                    // with no solution gives a data object without the Solution
                                    // table, which is skipped.
                                    DataObject solDO = ResourcesUtil.getInstance().getPersistenceRemote().get("Solution", row);
                                    if(solDO.containsTable("Solution"))
                                    {
                                        String title = (String)solDO.getFirstValue("Solution", "TITLE");
                                        String desc = (String)solDO.getFirstValue("Solution", "DESCRIPTION");
                                        // Each solution found adds a block like "Title : X", a
                                        // newline, "Description : Y" and a blank line, in the
                                        // order the boxes were submitted.
                                        sb.append("Title : "+title+"\n");
                                        sb.append("Description : "+desc+"\n\n");
                                    }
                                }
                                String resolution = sb.toString();
                                logger.log(Level.FINEST,"resolution : {0}", resolution);
                                request.setAttribute("selectedSolutions",resolution);
                            }
                            return (createActionForward(request,mapping.findForward("success"),requestID));
                        }
                        else
                        {
                            return (createActionForward(request,mapping.findForward("success"),requestID));
                        }
                }
                /**
                 * Returns a new forward whose path is the mapped path plus woMode=viewWO,
                 * editResolution=true and woID. For example, a path /WorkOrder.do and request id
                 * 42 give /WorkOrder.do?woMode=viewWO&editResolution=true&woID=42. A null
                 * requestID throws on toString, and because "?" is appended, the mapped path must
                 * not carry a query string of its own.
                 */
                private ActionForward createActionForward(HttpServletRequest request , ActionForward af ,Long requestID)
		{
			  String path = af.getPath();
			  path = path+"?woMode=viewWO&editResolution=true&woID="+requestID.toString();
			  ActionForward newAF = new ActionForward(path);
			  return newAF;
    }		
}
