/*
 * Builds a support zip for the session's login name and answers with an HTML fragment written
 * straight to the response. The fragment is a script calling window.parent.textWriter with the
 * file link, or an error line when no link comes back. execute returns null, so Struts forwards
 * nowhere after the response is written. StartZipCreation instead polls the SupportZipUtil stored
 * in szu and streams progress scripts until zipping ends.
 */
package com.adventnet.servicedesk.helpdesk.action;

import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SupportFileAction extends Action {

    /**
     * Set by each execute call and read by StartZipCreation. If no execute has run on this
     * instance first, the null access in StartZipCreation ends up wrapped in a RuntimeException.
     */
    private SupportZipUtil szu = null;

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response) throws Exception {

        String fileLink = null;
        String userName = null;
        userName = (String) request.getSession().getAttribute("loginName");
        PrintWriter out = null;
        System.out.println("THE NAME OF  THE USER IS :::::" + userName);
        System.out.println("THE Current time is :::::" + new Long(System.currentTimeMillis()));
        szu = new SupportZipUtil(userName);
        // A null link means the zip could not be created and selects the error output below.
        fileLink = SupportZipUtil.createSupportZip("", szu.fileName, userName);
        OutputStream outstream = response.getOutputStream();
        out = new PrintWriter(outstream);

        if (fileLink == null) {
            out.write("<b> Error occured while trying to create zip file :  </b>");
            out.flush();
        } else {

            System.out.println("Calling the SCript ::: ZIPUTILDEBUG");
            try {

                System.out.println("The filelink outta thread is :::::::" + fileLink);
                out.write(getFeedBackFunction(fileLink));
                out.flush();

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }


        return null;
    }

    public void StartZipCreation(PrintWriter out) {

        String fileLink = null;

        try {
            out.flush();
            System.out.println("ZIP CREATION STARTED ::: ZIPUTILDEBUG");
            System.out.println("Into zip creation Current time is :::::" + new Long(System.currentTimeMillis()));
            // Writes a startWriter script and flushes every 200 ms while szu reports zipping, so
            // the client receives output during the wait. Afterwards the link is read from
            // szu.fileLink.
            while (szu.stillZipping) {
                out.write("<script>startWriter();</script>");
                out.flush();
                Thread.sleep(200);
            }
            System.out.println("outta while loop Current time is :::::" + new Long(System.currentTimeMillis()));
            fileLink = szu.fileLink;

            if (fileLink == null) {
                out.write("<b> Error occured while trying to create zip file :  </b>");
                out.flush();
            } else {

                System.out.println("Calling the SCript ::: ZIPUTILDEBUG");
                try {

                    System.out.println("The filelink outta thread is :::::::" + fileLink);
                    out.write("<script>textWriter('" + fileLink + "');</script>");
                    out.flush();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }


        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is rethrown wrapped in a
            // RuntimeException.
            throw new RuntimeException("Exception while trying to create zip file", e);
        }
    }

    /**
     * Wraps the link in a script call on the parent window; for example, a.zip becomes
     * window.parent.textWriter('a.zip'); inside a script tag.
     */
    private String getFeedBackFunction(String args) {
        return "<script language=\"javascript\">" +
                "window.parent.textWriter('" + args + "');" +
                "</script>";
    }

}
