/*
 * Serves a requester page in modes chosen by the form and request. An addRequester value loads
 * department and requester custom-field lists and forwards to addrequester. A deleteButton value
 * logs and deletes the selected requesters and forwards to showReqListView. Otherwise, search
 * inputs are copied onto the form and echoed as attributes. With a userList parameter and a
 * fromModule, the chosen user's name, contact details and customer name are looked up for the
 * view. Without fromModule, the view is told to close. Exceptions in the later modes are logged,
 * and the success forward is used.
 */
package com.adventnet.servicedesk.helpdesk;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQuery;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.persistence.ejb.PersistenceRemote;
import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public final class SearchUserAction extends Action
{
	private Logger logger = Logger.getLogger(SearchUserAction.class.getName());
	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request , HttpServletResponse response)
	{		
		SearchUserForm f=(SearchUserForm) form;
		
				String addRequester = f.getAddRequester();
				logger.log(Level.FINEST,"addRequester : {0}",addRequester);
				if(addRequester!=null)
				{

					UserAdminUtil userUtil = UserAdminUtil.getInstance();
						try
						{
							// Each list is fetched in its own try, so a failure in one still lets
							// the other load. An attribute is set only for a non-empty list.
							ArrayList arrList = userUtil.populateDepartment();
							if(arrList.size()>0)
							{
								request.setAttribute("departmentList",arrList);
							}
						}
						catch(Exception e)
						{
							logger.log(Level.SEVERE," Exception while trying to get the Department List.",e);
				
						}
						try
							{
								Vector udfFields = null;
								udfFields = ServiceDeskUtil.getInstance().getUserDefinedFields("Requester_Fields");
								if(udfFields.size()>0)
								{
									request.setAttribute("userUDFProps",udfFields);
								}
							}
						catch(Exception e)
								{
									logger.log(Level.SEVERE,"Error while fetching the Requester's User Defined fields : ",e);
								}

						// Returns before the delete and search handling, so addRequester takes
						// precedence over every other input.
						return mapping.findForward("addrequester");
				}	
				String deleteButton = f.getDeleteButton();
				logger.log(Level.FINEST,"deleteButton : {0}",deleteButton);
			try
			{
				if(deleteButton!=null)
				{
					// The delete flag is cleared on the form before anything is deleted.
					f.setDeleteButton(null);
					String[] delUserList = f.getDelUserList();
					// The acting login name comes from the session and is used only in the audit
					// text.
					String userName = (String)request.getSession().getAttribute("loginName");
					PersistenceRemote persistenceRemote = ResourcesUtil.getInstance().getPersistenceRemote();
					if(delUserList != null)
					{
				int length = delUserList.length;
				Long []ReqIDList = new Long[length];
				if(delUserList!=null || delUserList.length!=0)
				{
					// A non-numeric id throws here and is caught by the outermost catch. The
					// request then forwards to success rather than showReqListView, and nothing is
					// deleted.
					for(int i=0;i<delUserList.length;i++)
					{
						ReqIDList[i] = new Long(delUserList[i]);
					}
				}

				try
				{
					SelectQuery selectQuery = new SelectQueryImpl(new Table("AaaUser"));
					selectQuery.addSelectColumn(new Column("AaaUser", "USER_ID"));
					selectQuery.addSelectColumn(new Column("AaaUser", "FIRST_NAME"));
					Criteria c = null;
					DataObject dataObject = null;
					if(ReqIDList!=null)
					{
						// Selects the id and first name of every requester in the id array, for
						// the audit message only.
						c = new Criteria(new Column("AaaUser", "USER_ID"), ReqIDList, 8);
						selectQuery.setCriteria(c);
					}
					dataObject  = persistenceRemote.get(selectQuery);
					Iterator iter = dataObject.getRows("AaaUser");
					// The text starts with the acting user's name, then adds one "reqID:...
					// Name:..." line per user found. It is written both to the Admin error log and
					// to the INFO log.
					StringBuffer delBuf = new StringBuffer();
					delBuf.append("User:"+userName+" trying to Delete the following Requester(s):\n");
					while(iter.hasNext())
					{
						Row row = (Row)iter.next();
						delBuf.append("reqID:"+row.get("USER_ID")+"  Name:"+row.get("FIRST_NAME")+"\n");
					}
					ServiceDeskUtil.getInstance().populateErrorLog("Admin",delBuf.toString(),"");
					logger.log(Level.INFO,"Trying to DELETE requester(s) by "+userName+":::: "+delBuf.toString());
				}
				catch(Exception e)
				{
					// A failure while building the audit text is only logged and does not stop the
					// deletion below.
					logger.log(Level.INFO,"Exception occurred while retrieving the requesters from table.",e);
				}
				logger.log(Level.FINEST,"The selected user id for deletion is {0}",delUserList);
				try
				{
					UserAdminUtil.getInstance().deleteUserDetails1(ReqIDList,"SDUser");
					ServiceDeskUtil.addSuccessMessage(request, ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.requesterdeletemsg"));
				}
				catch(DataAccessException dae)
				{
					logger.log(Level.SEVERE,"Exception occurred while deleting Requester : ",dae);
					Hashtable ht=new Hashtable();
					String errMsg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.norequesterdata");
					ht.put("ER_NO_DATA_EXISTS",errMsg);
					errMsg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.requesterfk_delete");
					ht.put("ER_ROW_IS_REFERENCED",errMsg);
					errMsg=ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.defaultreq_deletemsg");
					ht.put("Default_Message",errMsg); 
					AdminUtil.handleException(dae.getErrorCode(), request, ht);
				}
				catch(Exception e)
				{
					logger.log(Level.SEVERE,"Exception occurred while deleting Requester : ",e);
					ServiceDeskUtil.addFailureMessage(request,ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.requests.viewrequest.requesterdeleteerrormsg"),true);
				}
					}
	    			// Forwards to the list view whenever deleteButton is set, including when no
	    			// users were selected.
	    			return mapping.findForward("showReqListView");
				}

				// Search mode reads the popup's fields directly from the request parameters and
				// stores them on the form.
				if(request.getParameter("userList") == null)
				{
					String ele1 = request.getParameter("woReqName");
					String ele2 = request.getParameter("woReqID");
					String ele4 = request.getParameter("reqMobile");
					String ele6 = request.getParameter("reqCust");

					String partialName = null;
					// The startsWith value is parsed from the raw query string and URL-decoded.
					// For "a=1&startsWith=Jo%20n", the pair "startsWith=Jo%20n" splits on = into
					// "Jo%20n", which decodes to "Jo n". Any parameter whose name begins with
					// startsWith matches, a later match overwrites an earlier one, and text after
					// a second = is dropped.
					String param = request.getQueryString();
					if(param!=null)
					{
						String[] params = param.split("&");
						if(params!=null)
						{
							for(int i=0;i<params.length;i++)
							{
								if(params[i].startsWith("startsWith"))
								{
									String[] split = params[i].split("=");
									if(split.length >= 2)
									{
										partialName = URLDecoder.decode(split[1], "UTF-8");
									}
								}
							}
						}
					}
					String fromModule = request.getParameter("fromModule");

					f.setWoReqName(ele1);
					f.setWoReqID(ele2);
			        f.setReqCust(ele6);
					f.setReqMobile(ele4);
					f.setPartialName(partialName);
					f.setFromModule(fromModule);
					Criteria criteria = null;
					// A forwardedFrom request attribute takes precedence over the parameter of the
					// same name.
					String forwardedFrom = (String)request.getAttribute("forwardedFrom");
					if(forwardedFrom == null)
					{
						forwardedFrom = request.getParameter("forwardedFrom");
					}
					if((partialName!=null)&&(!(partialName.trim().equals(""))))
					{
						// A non-blank partial name becomes a prefix pattern by appending *.
						criteria = new Criteria( new Column("AaaUser","FIRST_NAME"), partialName+"*", 2,false);
					}
					// A forwardedFrom value, even a blank one, replaces that criteria. It wraps
					// the value in * on both sides and ORs the pattern across name, email, phones,
					// job title, employee id and six requester custom text fields.
					if(forwardedFrom!=null)
					{
						String keyword = "*"+forwardedFrom+"*";
						Criteria c1 = new Criteria(new Column("AaaUser","FIRST_NAME"), keyword, 2, false);
						Criteria c3 = new Criteria( new Column("AaaContactInfo","EMAILID"), keyword, 2, false);
						Criteria c4 = new Criteria( new Column("AaaContactInfo","LANDLINE"), keyword, 2, false);
						Criteria c5 = new Criteria( new Column("AaaContactInfo","MOBILE"), keyword, 2, false);
						Criteria c6 = new Criteria( new Column("SDUser","JOBTITLE"), keyword, 2, false);
						Criteria c7 = new Criteria( new Column("SDUser","EMPLOYEEID"), keyword, 2, false);
						Criteria c8 = new Criteria( new Column("Requester_Fields","UDF_CHAR1"), keyword, 2, false);
						Criteria c9 = new Criteria( new Column("Requester_Fields","UDF_CHAR2"), keyword, 2, false);
						Criteria c10 = new Criteria( new Column("Requester_Fields","UDF_CHAR3"), keyword, 2, false);
						Criteria c11 = new Criteria( new Column("Requester_Fields","UDF_CHAR4"), keyword, 2, false);
						Criteria c12 = new Criteria( new Column("Requester_Fields","UDF_CHAR5"), keyword, 2, false);
						Criteria c13 = new Criteria( new Column("Requester_Fields","UDF_CHAR6"), keyword, 2, false);
						criteria = c1;
						criteria = criteria.or(c3);
						criteria = criteria.or(c4);
						criteria = criteria.or(c5);
						criteria = criteria.or(c6);
						criteria = criteria.or(c7);
						criteria = criteria.or(c8);
						criteria = criteria.or(c9);
						criteria = criteria.or(c10);
						criteria = criteria.or(c11);
						criteria = criteria.or(c12);
						criteria = criteria.or(c13);
					}
					// Only non-blank values are echoed back as attributes for the view.
					if((forwardedFrom!=null)&&(!(forwardedFrom.trim().equals(""))))
					{
						request.setAttribute("forwardedFrom", forwardedFrom);
					}
					if((partialName != null) && (!(partialName.trim().equals(""))))
					{
						request.setAttribute("startsWith",partialName);
					}

					if((fromModule != null) && (!(fromModule.trim().equals(""))))
					{
						request.setAttribute("fromModule",fromModule);
					}
				}
				// Selection mode: userList carries the chosen user's id.
				if(request.getParameter("userList") != null)
				{
					String fromModule = f.getFromModule();
					if(fromModule!=null)
					{
						// A non-numeric userList throws here and is handled by the outer catch.
						Long userID = new Long(f.getUserList()); 
					
						SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("AaaUser"));
						// Joins the user to its SDUser row, to its contact info through the link
						// table, and to its customer organization through Customer_Requester, so
						// one query returns every detail for the id.
						Join join1 = new Join("AaaUser","SDUser",new String[] {"USER_ID"}, new String[] {"USERID"}, 2);
						sqImpl.addJoin(join1);
						Join join2 = new Join("AaaUser","AaaUserContactInfo",new String[] {"USER_ID"}, new String[] {"USER_ID"}, 1);
						sqImpl.addJoin(join2);
						Join join3 = new Join("AaaUserContactInfo","AaaContactInfo",new String[] {"CONTACTINFO_ID"}, new String[] {"CONTACTINFO_ID"}, 1);
						sqImpl.addJoin(join3);
						Join join4 = new Join("SDUser","Customer_Requester",new String[] {"USERID"},new String[] {"REQUESTER_ID"}, 1);
						sqImpl.addJoin(join4);
						Join join5 = new Join("Customer_Requester","AaaOrganization",new String[] {"CUSTOMER_ID"},new String[] {"ORG_ID"}, 1);
						sqImpl.addJoin(join5);
					
						Criteria criteria = new Criteria(new Column("AaaUser","USER_ID"), userID, 0);
						sqImpl.setCriteria(criteria);
						sqImpl.addSelectColumn(new Column("AaaUser","USER_ID"));
						sqImpl.addSelectColumn(new Column("AaaUser","FIRST_NAME"));
						sqImpl.addSelectColumn(new Column("AaaContactInfo","CONTACTINFO_ID"));
						sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID"));
						sqImpl.addSelectColumn(new Column("AaaContactInfo","MOBILE"));
						sqImpl.addSelectColumn(new Column("AaaContactInfo","LANDLINE"));
						sqImpl.addSelectColumn(new Column("AaaOrganization","ORG_ID"));
						sqImpl.addSelectColumn(new Column("AaaOrganization","NAME"));

						DataObject userDO =  ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
					
						String userName = null;
						String contact = null;
						String email = null;
						String mobile = null;
						Long reqCustID = null;
						String reqCust="";
					
						// An empty result leaves all values null and the customer name empty. A
						// missing contact table leaves contact, email and mobile null. When the
						// table is present, each null column becomes an empty string.
						if(!userDO.isEmpty())
						{
							if(userDO.containsTable("AaaUser"))
							{
								userName = (String) userDO.getFirstValue("AaaUser","FIRST_NAME"); 
							}
							if(userDO.containsTable("AaaContactInfo"))
							{
								contact = (String) userDO.getFirstValue("AaaContactInfo","LANDLINE");
								if(contact == null)
								{
									contact="";
								}
								email = (String) userDO.getFirstValue("AaaContactInfo","EMAILID");
								if(email == null)
								{
									email="";
								}
								mobile = (String) userDO.getFirstValue("AaaContactInfo","MOBILE");
								if(mobile == null)
								{
									mobile ="";
								}
							}
							if(userDO.containsTable("AaaOrganization"))
							{
								reqCustID = (Long) userDO.getFirstValue("AaaOrganization","ORG_ID");
							}
						}
						// Resolves the customer name, first swapping a sub-account for its parent.
						// If org 7 appears in SubAccount with parent 3, the name shown is org 3's.
						if(reqCustID!=null){
							Criteria suba= new Criteria(new Column("SubAccount","SUBACCOUNTID"), reqCustID ,0);
							Long issubacc=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"SUBACCOUNTID");
							if(issubacc!=null){
								reqCustID=(Long)DBUtilities.getInstance().getResultObject("SubAccount",suba,"PARENTACCOUNTID");
							}	
							Criteria reqcust = new Criteria(new Column("AaaOrganization","ORG_ID"), reqCustID, 0);
							reqCust = (String)DBUtilities.getInstance().getResultObject("AaaOrganization",reqcust,"NAME");
							// A missing or empty name becomes an empty string.
							if((reqCust==null)||(reqCust.equals(""))){reqCust="";}
						}
						System.out.println(" userID "+userID+" contact "+contact+" customerName "+reqCust);
						System.out.println(" userEmail "+email+" userMobile "+mobile);

						f.setReqMobile(f.getReqMobile());
						f.setReqCust(f.getReqCust());
						// These attributes carry the chosen user's details back to the view for
						// the calling module.
						request.setAttribute("customerName",reqCust);
						request.setAttribute("userEmail",email);
						request.setAttribute("userMobile",mobile);
						request.setAttribute("userContact",contact);
						request.setAttribute("userName",userName); 
						request.setAttribute("userSelected",userID);
						request.setAttribute("fromModule",fromModule);
					}
					else
					{
						// Without a fromModule, the view is only told to close.
						request.setAttribute("closeWindow", "closeWindow");
					}
				}
			}
			catch(Exception e)
			{
				// Errors in the delete or search steps are logged, and the normal success forward
				// is still used.
				logger.log(Level.SEVERE,"Exception while searching user action {0}",e);		
			}
		return mapping.findForward("success");
	}
}
