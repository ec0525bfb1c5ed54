/*
 * Publishes an RSS document with three items, each listing the values of one lookup map as
 * comma-separated text: category definitions, priority definitions and technicians. doGet takes a
 * value iterator from each map, and addItemToChannel turns each iterator into one Item via
 * getStringFromIterator. The filled channel is rendered by RssFeedCreator as text/xml. The Channel
 * is an instance field, so every request to this servlet instance sets its title and items on the
 * same object.
 */
package com.adventnet.servicedesk.rss;

import com.adventnet.rss.feeder.RssFeedCreator;
import com.adventnet.rss.impl.Channel;
import com.adventnet.rss.impl.Item;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RssFeedServlet extends HttpServlet
{
	Channel ch = new Channel();

	public void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException,IOException
	{
		try{

			ch.setTitle(SDDataManager.getInstance().getProductName(request));

				 System.out.println("Running with no params");
				 String serverName = request.getServerName();
				 System.out.println("The serverName is "+serverName);
				 int serverPort = request.getServerPort();
				 System.out.println("The serverPort is "+serverPort);

				Iterator catNameIterator = WorkOrderUtil.getInstance().categoryDefinition().values().iterator();
				Iterator priNameIterator = WorkOrderUtil.getInstance().priorityDefinition().values().iterator();
				Iterator technicianIterator = ServiceDeskUtil.getInstance().getAllTechnician().values().iterator();

				Collection col=new Vector();
				addItemToChannel(col,catNameIterator,"CategoryDefinitions");
				addItemToChannel(col,priNameIterator,"PriorityDefinitions");
				addItemToChannel(col,technicianIterator,"TechnicianDefinitions");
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
				e.printStackTrace();
			}
	}

	/**
	 * This method adds an item to the collection.
	 * @param col a collection to which the Item is added
	 * @param iterator values joined into the item description
	 * @param Title the item title
	 */

	private void addItemToChannel(Collection col,Iterator iterator,String Title)throws Exception
	{
				System.out.println("new file after changes");

				String values = getStringFromIterator(iterator);
										
				String guid=Title+":GUID";
				Item it=new Item();
				it.setTitle(Title);
				it.setGuid(guid);
				it.setPermaLink(false);
				// Every item gets the same fixed link and is marked as not a permalink; only the
				// title and the GUID built from it differ between items.
				it.setLink(new URL("http://servicedesk"));
				it.setDescription(values);
				col.add(it);						

    	}
	/**
	 * Joins the values with commas, with no separator before the first: values High and Low give
	 * "High,Low", and an empty iterator gives "". Each value is cast to String, so a non-String
	 * value throws ClassCastException, which doGet catches and prints.
	 */
	private String getStringFromIterator(Iterator levelNames){
		    	StringBuffer levels = new StringBuffer();
				if(levelNames.hasNext()) {
					levels=levels.append(((String)levelNames.next()));
				}

				while(levelNames.hasNext()) {
    				levels=levels.append(","+(String)levelNames.next());
    			}
				System.out.println("RETURNING Levels STRING::::"+levels.toString());
				return levels.toString();
	}

}
