/*
 * Serves an RSS document with three items giving request counts for the requester named by the
 * emailid parameter: open, closed and total, in that order. doGet builds a Channel titled with the
 * product name and has addItem append one Item per count type. It then renders the channel with
 * RssFeedCreator and writes it as text/xml.
 */
package com.adventnet.servicedesk.rss;

import com.adventnet.rss.feeder.RssFeedCreator;
import com.adventnet.rss.impl.Channel;
import com.adventnet.rss.impl.Item;
import com.adventnet.servicedesk.query.util.SelectQueryUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Collection;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestSupportServlet extends HttpServlet
{
	public void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException,IOException
	{
		try{
				Channel ch = new Channel();
				ch.setTitle(SDDataManager.getInstance().getProductName(request));

				 String serverName = request.getServerName();
				 int serverPort = request.getServerPort();
			
				String emailid =request.getParameter("emailid");
				Collection col=new Vector();
				// Each call runs one count query; the type string becomes both the item title and
				// the GUID prefix, so the three items get distinct GUIDs.
				addItem(col,"OPEN_REQUEST",emailid);
				addItem(col,"CLOSED_REQUEST",emailid);
				addItem(col,"TOTAL_REQUEST",emailid);
				ch.setItems(col);
			
				PrintWriter out=response.getWriter();
				if(ch==null)
				{
					out.println("The channel is null");
					return;
				}
				RssFeedCreator creator=new RssFeedCreator();
				StringBuffer buffer=creator.createRssFeed(ch);

				response.setContentType("text/xml");
				out.println(buffer.toString());
				out.close();
		}
		catch(Exception e)
			{
				// Any exception, including one from a count query, ends the request after its
				// stack trace is printed; no error status is set here, so the client gets only
				// what was already written.
				e.printStackTrace();
			}
	}



	/**
	 * This method adds an item holding the request count to the collection.
	 * @param col a collection to which the Item is added
	 * @param title the request count type, also used as the item title
	 * @param emailid the requester's e-mail id
	 */
	private void addItem(Collection col,String title,String emailid)throws Exception
	{
		Object obj =SelectQueryUtil.getInstance().getRequestCount(title,emailid);
				// Defaults to "0" so that a count result that is not an Integer, null included,
				// still yields a number: a result of 5 gives "5", and null gives "0".
				String values ="0";
				if(obj instanceof Integer){
					values = obj.toString();
				}					
				String guid=title+":GUID";
				Item it=new Item();
				it.setTitle(title);
				it.setGuid(guid);
				it.setPermaLink(false);
				it.setLink(new URL("http://support.example/"));
				it.setDescription(values);
				col.add(it);						

    	}



}
