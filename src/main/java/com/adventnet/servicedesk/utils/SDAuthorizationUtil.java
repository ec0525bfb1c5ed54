/*
 * Builds the header menus a ServiceDesk user sees and checks whether a requested tab may be
 * opened. One lazily created instance serves all callers; its methods keep no state and read the
 * current request, the session attributes userType, roleName and userID, and the locale bundle
 * from ResourcesUtil. The link and tab builders return maps from localized labels to URLs or
 * javascript actions, adding entries after container role checks. checkIfAuthorizedPage compares
 * the request's tabName with the same localized labels, so a tab name matches only when it was
 * produced under the same locale.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.servicedesk.common.CompareImpl;
import com.adventnet.servicedesk.server.utils.SDConfig;

import java.util.List;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SDAuthorizationUtil
{
	
	/**
	 * Set by the first getInstance call and reused after that.
	 */
	private  static SDAuthorizationUtil authUtil = null ;
	private  SDAuthorizationUtil() throws Exception
	{
     
	}

	public static  SDAuthorizationUtil getInstance() throws Exception
	{        
		// Only the first call creates the object; later calls return the same one.
		if (authUtil == null)
		{
			authUtil = new SDAuthorizationUtil ();
		}
		return authUtil;
	}
	 
	public TreeMap showLinksForUser(HttpServletRequest request)throws Exception
	{
		// Keys are localized labels from the bundle, ordered by CompareImpl; values are page URLs
		// or javascript snippets.
		TreeMap newLinkProp = new TreeMap(new CompareImpl());
		
		ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(request);
		
		String typeOfUser = (String)request.getSession().getAttribute("userType");	
		String ShowTask = ServiceDeskUtil.getInstance().showTask();
		// Requesters get at most the new-event link, and only when showTask is neither null nor
		// "false"; any other user type, including a missing one, gets the event, task and
		// canned-reply links.
		if(typeOfUser != null && typeOfUser.equals("Requester"))
		{
			if((ShowTask != null) && (!ShowTask.equals("false")))
			{
			    newLinkProp.put(bnd.getString("sdp.events.newevent"),"javascript:NewWindow('ReminderDisplay.do?from=Common','RemDisplay','500','300','yes','center');closeDialog();");
			}
				
		}
		else
		{
			newLinkProp.put(bnd.getString("sdp.events.newevent"),"javascript:NewWindow('ReminderDisplay.do?from=Common','RemDisplay','500','300','yes','center');closeDialog();");
		    newLinkProp.put(bnd.getString("sdp.header.newtask"),"javascript:NewWindow('/tasks/CUDTask.jsp?MODE=New','RemDisplay','800','300','yes','center');closeDialog();");
			newLinkProp.put(bnd.getString("sdp.header.newcannedreply"),"javascript:window.open('ReplyTemplateView.do?mode=newtemplate','_parent')");
		}
		
		// These role-based links are added for every user type, on top of the type-specific ones
		// above.
		if(request.isUserInRole("CreateSolutions"))
		{
			newLinkProp.put(bnd.getString("sdp.header.newsolution"),"AddSolution.do");
		}
		if(request.isUserInRole("CreateServiceContract"))
		{
			newLinkProp.put(bnd.getString("sdp.header.newcontract"),"ServiceContractDef.do");
		}
		if(request.isUserInRole("CreateAccounts"))
		{
			newLinkProp.put(bnd.getString("sdp.header.newaccount"),"CustomerDef.do?toShowView=addForm");
			newLinkProp.put(bnd.getString("sdp.header.newrequester"),"RequesterDef.do?toShowView=addForm");
		}
		System.out.println(" showLinksForUser for trustedRoleName "+ newLinkProp);
		return newLinkProp;
	}
	/**
	 * Method to return authorized tabs based on 'userType' from session and the user's roles.
	 * 
	 * @param request
	 * @return authorized tabs map
	 * @throws Exception
	 */
	public TreeMap showTabsForUser(HttpServletRequest request) throws Exception 
	{			
		List roleNameTab = (List) request.getSession().getAttribute("roleName");
		
		ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(request); 
		TreeMap tabProperty = new TreeMap(new CompareImpl());

		// Home is always present; every other tab depends on a container role or on userType.
		tabProperty.put(bnd.getString("sdp.header.home"),"HomePage.do");

		if(request.isUserInRole("ViewRequests"))
		{
			tabProperty.put(bnd.getString("sdp.header.requests"),"WOListView.do");
		}

		if(request.isUserInRole("ViewSolutions"))
		{
			tabProperty.put(bnd.getString("sdp.header.solutions"),SDConfig.getInstance().getSolutionLink());
		}

		if(request.isUserInRole("ViewServiceContract"))
		{
			tabProperty.put(bnd.getString("sdp.header.contracts"),"ServiceContractView.do");
		}

		if(request.isUserInRole("ViewAccounts"))
		{
			tabProperty.put(bnd.getString("sdp.header.accounts"),"CustomerListView.do");
			tabProperty.put(bnd.getString("sdp.header.contacts"),"ContactListView.do");
		}
		
		if(request.isUserInRole("SDAdmin"))
		{
			tabProperty.put(bnd.getString("sdp.header.admin"),"AdminHome.do");
		}

		if(request.isUserInRole("ViewReports"))
		{
			tabProperty.put(bnd.getString("sdp.header.reports"),"CustomReportHandler.do");
		}


		HttpSession session = request.getSession();				

		String utype = (String)session.getAttribute("userType");				

		if(utype!=null && utype.equals("Requester"))
		{
			// A null role list counts as not holding SCPSalesRep, so the tab is still shown.
			if(roleNameTab == null || !roleNameTab.contains("SCPSalesRep"))//Tab will be displayed only if the Requester has a Role Name other than SCPSalesRep
			{						
				// userID must be a Long in the session; if it is missing, toString throws and the
				// whole method fails.
				tabProperty.put(bnd.getString("sdp.header.mydetails"),"RequesterDef.do?id="+((Long)session.getAttribute("userID")).toString()+"&showUserDetails=true&mode=view");
			}
		}				

		if(utype !=null && utype.equals("Technician"))
		{
			tabProperty.put(bnd.getString("sdp.header.support"),"Support.do");
		}	
		return tabProperty;
	}

	/**
	 * method to check if the user is permitted to access the page.
	 * @param request
	 * @param operationName
	 * @return boolean
	 * @throws Exception
	 */
	public boolean isUserPermitted(HttpServletRequest request, String operationName) throws Exception
	{
		// Uses operationName directly as the container role name.
		boolean isAllowed = request.isUserInRole(operationName);
		return isAllowed;
	}//end isUserPermitted()
	
	/**
	 *  Check if the page requested is authorized based on the userType.
	 * @param request
	 * @return true if the requested tab may be viewed, false otherwise or on error
	 */
	public boolean checkIfAuthorizedPage(HttpServletRequest request) {
		
		try 
		{
			String utype =  (String)request.getSession().getAttribute("userType");
			// This check reads the session roleName list instead of container roles, so it agrees
			// with showTabsForUser only if that list holds the same role names.
			List role = (List) request.getSession().getAttribute("roleName");
			String tabName = (String)request.getAttribute("tabName");
			ResourceBundle bnd = ResourcesUtil.getInstance().getResourceBundle(request);
			
			// A missing userType or tabName throws here or below, and the catch then makes the
			// method return false.
			if(utype.equals("Requester"))
			{
				// Requesters are refused six fixed tabs by label and allowed every other tab, with
				// no role lookup.
				if(tabName.equals(bnd.getString("sdp.header.support")) || (tabName.equals(bnd.getString("sdp.header.reports"))) || (tabName.equals(bnd.getString("sdp.header.admin"))) || (tabName.equals(bnd.getString("sdp.header.inventory"))) || (tabName.equals(bnd.getString("sdp.header.purchase"))) || (tabName.equals(bnd.getString("sdp.header.contracts"))))
				{
					System.out.println("<h1> You are not authorized to view this page<h1><br><br><a href=javascript:history.go(-1)>Go Back</a> ");
					return false;
				}
				else{
					return true;
				}	
			}
			else
			{
				// Each branch pairs one tab label with the role it needs, and the first branch
				// whose condition holds decides.
				if(tabName.equals(bnd.getString("sdp.header.home")) && tabName.equals(bnd.getString("sdp.header.support")))
				{					
					return true;
				}
				else if(tabName.equals(bnd.getString("sdp.header.requests")) && (!role.contains("ViewRequests")))
				{
					System.out.println("2 You are not authorized to view this page");
					return false;
				}
				else if((tabName.equals(bnd.getString("sdp.header.solutions"))) && (!role.contains("ViewSolutions")))
				{
					System.out.println("3 You are not authorized to view this page");
					return false;
				}
				else if((tabName.equals(bnd.getString("sdp.header.accounts")) || (tabName.equals(bnd.getString("sdp.header.contacts")) )) && (!role.contains("ViewAccounts")))
				{
					System.out.println("4 You are not authorized to view this page");
					return false;
				}
				else if((tabName.equals(bnd.getString("sdp.header.contracts"))) && (!role.contains("ViewServiceContract")))
				{
					System.out.println("5 You are not authorized to view this page");
					return false;
				}
				else if((tabName.equals(bnd.getString("sdp.header.admin"))) && (!role.contains("SDAdmin")))
				{
					System.out.println("7 You are not authorized to view this page");
					return false;
				}
				else if((tabName.equals(bnd.getString("sdp.header.reports"))) && (!role.contains("SDAdmin")) && (!role.contains("ViewReports")))
				{
					System.out.println("8 You are not authorized to view this page");
					return false;
				}
				else{
					// No refusal applied, so unknown tab names are allowed too; reports pass with
					// either SDAdmin or ViewReports.
					return true;
				}
			}			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// Reached only after an exception, so any error denies access.
		return false;
	}
}
