/*
 * Answers an RSS request in one of two modes, chosen by whether the host parameter is present.
 * With host, doGet records the remote server's host, port and protocol in GlobalConfig, through
 * checkSettings for one product value or checkOpmSettings otherwise, and returns a single Link
 * item with no URL. Without host, getWkId maps the ip parameter values, and optionally the name
 * parameter, to a workstation id, and the Link item points at that workstation's details page on
 * this server. Every helper stores a PersistenceRemote in the shared persistenceRemote field
 * before using it, and each helper catches and prints its own exceptions.
 */
package com.adventnet.servicedesk.rss;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.rss.feeder.RssFeedCreator;
import com.adventnet.rss.impl.Channel;
import com.adventnet.rss.impl.Item;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ResourcesUtil;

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

public class WorkstationRssFeedServlet extends HttpServlet
{
	 
	 /**
	  * Reassigned by each helper call on every request rather than set once; each helper reads it
	  * right after assigning it.
	  */
	 private PersistenceRemote persistenceRemote = null;

	public void doGet(HttpServletRequest request, HttpServletResponse response)throws ServletException,IOException
	{
		try{
			Channel ch = new Channel();
			ch.setTitle(SDDataManager.getInstance().getProductName(request));
				 System.out.println("Running with no params");
				 String serverName = request.getServerName();
				 System.out.println("The serverName is "+serverName);
				 int serverPort = request.getServerPort();
				 System.out.println("The serverPort is "+serverPort);
				 String[] ipAddress=request.getParameterValues("ip");
				
				 String reqServerName = request.getParameter("host");
				
				 String reqServerPort = request.getParameter("port");
				
				 String nameOfTheMO = request.getParameter("name");
				
				 String reqServerProtocol = request.getParameter("protocol");
				
				 String reqServerProduct = request.getParameter("product");
				
				// A present host parameter means the caller is registering its server settings, so
				// the workstation lookup is skipped and the feed is written and returned inside
				// this block.
				if(reqServerName != null)
				{
					// A null or any other product value falls through to checkOpmSettings, which
					// uses fixed parameter names instead of product-prefixed ones.
					if(reqServerProduct != null && reqServerProduct.equals("ADMANAGER"))
					{
						checkSettings(reqServerName, reqServerPort, reqServerProtocol, "ADMSettings", reqServerProduct);
					}
					else
					{
						checkOpmSettings(reqServerName, reqServerPort, reqServerProtocol);
					}



					 Collection col=new Vector();
					 String guid="Link:GUID";
					
					 Item it=new Item();
					
					 it.setTitle("Link");
					
					 it.setGuid(guid);
					
					 it.setPermaLink(false);
					
					col.add(it);

					PrintWriter out=response.getWriter(); 

					if(ch==null)
					{
						out.println("The channel is null");
						return;
					}
					ch.setItems(col);
					
					 RssFeedCreator creator=new RssFeedCreator(); 

					 StringBuffer buffer=creator.createRssFeed(ch); 

					response.setContentType("text/xml"); 

					out.println(buffer.toString()); 

					out.close(); 

					return;					
				}

			// getWkId never returns null: it yields 0 when nothing matches or when the lookup
			// throws.
			Long wkid = getWkId(ipAddress, nameOfTheMO);

			Collection col=new Vector();
					 String guid="Link:GUID";
					
					 Item it=new Item();
					
					 it.setTitle("Link");
					
					 it.setGuid(guid);
					
					 it.setPermaLink(false);
					 // An id of 0 leaves the item with no link, so the feed still carries the Link
					 // item but gives nothing to follow.
					 if(wkid.longValue() != 0)
					 {
						// Built from the request's own scheme, server name and port; for example,
						// id 42 on port 8080 gives the path /ViewWSDetails.do?wsId=42 on that host
						// and port.
						it.setLink(new URL(request.getScheme()+"://"+serverName+":"+serverPort+"/ViewWSDetails.do?wsId="+wkid.longValue()));
					 }
					 col.add(it);

					PrintWriter out=response.getWriter(); 

					if(ch==null)
					{
						out.println("The channel is null");
						return;
					}
					ch.setItems(col);
					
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
	 * Finds the workstation id for the given IP addresses; when a name is given,
	 * the first workstation whose name occurs in it is taken. Returns 0 if none.
	 */
	private Long getWkId(String[] ipAddress, String nameOfTheMO)
	{
		Long l=new Long(0);
		try
		{
			
			DataObject dO=null;
			
			persistenceRemote=ResourcesUtil.getInstance().getPersistenceRemote();
			

			// The same IP criteria serve both branches; with a name, SystemInfo is joined on
			// WORKSTATIONID so that each workstation's name can be read from the same DataObject.
			Criteria criteria = new Criteria(new Column("NetworkInfo","IPADDRESS"),ipAddress,8);
			
			if(nameOfTheMO != null)
				{
				String[] wkid = {"WORKSTATIONID"};

	 			SelectQueryImpl sq = new SelectQueryImpl(new Table("NetworkInfo"));

	  			sq.addSelectColumn(new Column("NetworkInfo","*"));

	  			sq.addSelectColumn(new Column("SystemInfo","*"));

	  			sq.addJoin(new Join("NetworkInfo","SystemInfo",wkid,wkid,1));

				sq.setCriteria(criteria);
				
				dO=persistenceRemote.get(sq);
				}
			
			else
			{
				dO=persistenceRemote.get("NetworkInfo",criteria);
			}
			if(dO!=null)
			{
				if(nameOfTheMO == null)
				{
				
					if(dO.containsTable("NetworkInfo"))
					{
						// Without a name, the first matching NetworkInfo row supplies the id, even
						// when several rows match.
						Row row=dO.getFirstRow("NetworkInfo");
						
						l=(Long)row.get("WORKSTATIONID");
					}
				}
				else
				{
					
					if(dO.containsTable("NetworkInfo"))
					{
						Iterator rows=dO.getRows("NetworkInfo");
						
						while(rows.hasNext())
						{
							Row niRow =(Row)rows.next();
							
							Long temp=(Long)niRow.get("WORKSTATIONID");
							
							Row siRow = new Row("SystemInfo");
							siRow.set("WORKSTATIONID", temp);
							
							// findRow locates, inside the fetched result, the SystemInfo row with
							// the same WORKSTATIONID as the current NetworkInfo row.
							siRow = dO.findRow(siRow);
							
							String wkName = (String)siRow.get("WORKSTATIONNAME");
							wkName  = wkName .toLowerCase();
							nameOfTheMO=nameOfTheMO.toLowerCase();
							
							// Case-insensitive test for the workstation name as a substring of the
							// given name: the name "build-pc7" matches workstation "pc7". Rows are
							// tried in order and the first hit wins, so a shorter workstation name
							// such as "pc" also matches if it is reached first.
							if(nameOfTheMO.indexOf(wkName) != -1)
							{
								l=temp;
								break;
							}
						}
						
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return l;
	}

	/**
	 * Stores host, port and protocol as three GlobalConfig rows under one fixed category. If the
	 * category has no rows, all three are inserted. Otherwise, existing rows whose values differ
	 * are rewritten and saved in one update, and a missing protocol row is added on its own. A
	 * missing host or port row is not added back in that case.
	 */
	private void checkOpmSettings(String host, String port, String protocol)
	{
		try
		{
			
			persistenceRemote=ResourcesUtil.getInstance().getPersistenceRemote();
			

			Criteria criteria=new Criteria(new Column("GlobalConfig", "CATEGORY"), "OpMSettings", 0);
			
			DataObject dO=persistenceRemote.get("GlobalConfig",criteria);
			
			// containsTable is false when no row matched the category, and that is how a first
			// registration is detected.
			if(!dO.containsTable("GlobalConfig"))
			{

				DataObject gcDO=persistenceRemote.constructDataObject();
			
				Row row1=new Row("GlobalConfig");
			
				row1.set("CATEGORY", "OpMSettings");
			
				row1.set("PARAMETER","OpMHost");
			
				row1.set("PARAMVALUE",host);
			
				Row row2=new Row("GlobalConfig");
			
				row2.set("CATEGORY", "OpMSettings");
			
				row2.set("PARAMETER","OpMPort");
			
				row2.set("PARAMVALUE",port);

				Row row3=new Row("GlobalConfig");
			
				row3.set("CATEGORY", "OpMSettings");
			
				row3.set("PARAMETER","OpMProtocol");
			
				row3.set("PARAMVALUE",protocol);
			
				gcDO.addRow(row1);
			
				gcDO.addRow(row2);
			
				gcDO.addRow(row3);
			
				persistenceRemote.add(gcDO);
			
			}

			else
			{

				String opmHost = null;
			
				String opmPort = null;
			
				String opmProtocol = "";
			
				Iterator rows=dO.getRows("GlobalConfig");
			
				boolean update=false;
			
				boolean isProtocolExist=false;
			
				while(rows.hasNext())
			
				{
			
					Row row=(Row)rows.next();
			
					String temp=(String)row.get("PARAMETER");
			
					if(temp.equals("OpMHost"))
			
					{
			
						opmHost  = (String)row.get("PARAMVALUE");
			
						if(!opmHost.equals(host))
			
						{
			
							row.set("PARAMVALUE", host);
			
							dO.updateRow(row);
			
							update=true;
			
						}
			
					}
			
					else if(temp.equals("OpMPort"))
			
					{
			
						opmPort = (String)row.get("PARAMVALUE");
			
						if(!opmPort.equals(port))
			
						{
			
							row.set("PARAMVALUE", port);
			
							dO.updateRow(row);
			
							update=true;
			
						}
			
					}
			
					else if(temp.equals("OpMProtocol"))
			
					{
			
						isProtocolExist=true;
			
						opmProtocol=(String)row.get("PARAMVALUE");
			
						if(!opmProtocol.equals(protocol))
			
						{
			
							row.set("PARAMVALUE", protocol);
			
							dO.updateRow(row);
			
							update=true;
			
						}
			
					}
			
				}



				// Changes are collected with updateRow and written in a single update call, which
				// is made only when at least one value differed.
				if(update == true)
			
				{
			
					persistenceRemote.update(dO);
			
				}
			
				
			
				// Adds the protocol row when the stored category lacks one; this is a separate
				// write made after any update.
				if(isProtocolExist == false)
			
				{
			
					DataObject gcDO=persistenceRemote.constructDataObject();
			
					Row row1=new Row("GlobalConfig");
			
					row1.set("CATEGORY", "OpMSettings");
			
					row1.set("PARAMETER","OpMProtocol");
			
					row1.set("PARAMVALUE",protocol);
			
					gcDO.addRow(row1);
			
					persistenceRemote.add(gcDO);
			
				}
			
			
			    
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Works like checkOpmSettings, but the category comes from tag and each parameter name is
	 * product followed by Host, Port or Protocol, so product X yields XHost, XPort and XProtocol.
	 * Insert, update and protocol backfill follow the same steps as checkOpmSettings.
	 */
	private void checkSettings(String host, String port, String protocol, String tag, String product)
	{
		try
		{
			
			persistenceRemote=ResourcesUtil.getInstance().getPersistenceRemote();
			

			Criteria criteria=new Criteria(new Column("GlobalConfig", "CATEGORY"), tag, 0);
			
			DataObject dO=persistenceRemote.get("GlobalConfig",criteria);
			
			if(!dO.containsTable("GlobalConfig"))
			{

				DataObject gcDO=persistenceRemote.constructDataObject();
			
				Row row1=new Row("GlobalConfig");
			
				row1.set("CATEGORY", tag);
			
				row1.set("PARAMETER", product+"Host");
			
				row1.set("PARAMVALUE",host);
			
				Row row2=new Row("GlobalConfig");
			
				row2.set("CATEGORY", tag);
			
				row2.set("PARAMETER", product+"Port");
			
				row2.set("PARAMVALUE",port);

				Row row3=new Row("GlobalConfig");
			
				row3.set("CATEGORY", tag);
			
				row3.set("PARAMETER", product+"Protocol");
			
				row3.set("PARAMVALUE",protocol);
			
				gcDO.addRow(row1);
			
				gcDO.addRow(row2);
			
				gcDO.addRow(row3);
			
				persistenceRemote.add(gcDO);
			
			}

			else
			{

				String opmHost = null;
			
				String opmPort = null;
			
				String opmProtocol = "";
			
				Iterator rows=dO.getRows("GlobalConfig");
			
				boolean update=false;
			
				boolean isProtocolExist=false;
			
				while(rows.hasNext())
			
				{
			
					Row row=(Row)rows.next();
			
					String temp=(String)row.get("PARAMETER");
			
					// Matching is exact and case-sensitive on the prefixed name, so rows stored
					// under a different product prefix in the same category are left unchanged.
					if(temp.equals(product+"Host"))
			
					{
			
						opmHost  = (String)row.get("PARAMVALUE");
			
						if(!opmHost.equals(host))
			
						{
			
							row.set("PARAMVALUE", host);
			
							dO.updateRow(row);
			
							update=true;
			
						}
			
					}
			
					else if(temp.equals(product+"Port"))
			
					{
			
						opmPort = (String)row.get("PARAMVALUE");
			
						if(!opmPort.equals(port))
			
						{
			
							row.set("PARAMVALUE", port);
			
							dO.updateRow(row);
			
							update=true;
			
						}
			
					}
			
					else if(temp.equals(product+"Protocol"))
			
					{
			
						isProtocolExist=true;
			
						opmProtocol=(String)row.get("PARAMVALUE");
			
						if(!opmProtocol.equals(protocol))
			
						{
			
							row.set("PARAMVALUE", protocol);
			
							dO.updateRow(row);
			
							update=true;
			
						}
			
					}
			
				}



				if(update == true)
			
				{
			
					persistenceRemote.update(dO);
			
				}
			
				
			
				if(isProtocolExist == false)
			
				{
			
					DataObject gcDO=persistenceRemote.constructDataObject();
			
					Row row1=new Row("GlobalConfig");
			
					row1.set("CATEGORY", tag);
			
					row1.set("PARAMETER",product+"Protocol");
			
					row1.set("PARAMVALUE",protocol);
			
					gcDO.addRow(row1);
			
					persistenceRemote.add(gcDO);
			
				}
			
			
			    
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
