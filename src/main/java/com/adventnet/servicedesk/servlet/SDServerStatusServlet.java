/*
 * Answers every GET or POST with the fixed plain-text body ServiceDeskServerRunning, so a caller
 * can tell the server is up by fetching this servlet and checking the text.
 */
package com.adventnet.servicedesk.servlet;

import java.io.BufferedOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SDServerStatusServlet extends HttpServlet{
	public void doPost(HttpServletRequest servReq,HttpServletResponse servResp)
	throws ServletException, IOException {
		// POST gets the same reply as GET, so a probe can use either method.
		doGet(servReq,servResp);
	}

	public void doGet(HttpServletRequest req,HttpServletResponse res)
	throws IOException,ServletException{
		res.setContentType("text/plain");
		BufferedOutputStream bos=new BufferedOutputStream(res.getOutputStream());
		byte b[]="ServiceDeskServerRunning".getBytes();
		bos.write(b,0,b.length);
		bos.flush();
	  bos.close();

	}
}
