/*
 * Serves an admin page that stores and shows the user name and password for an external meeting
 * service. execute first runs the common action. It then puts a user's contact email, the first
 * outgoing mail alias and the stored credentials, with the password decrypted, into request
 * attributes. If the form was submitted, it encrypts the password and updates or inserts the
 * credentials row; otherwise it picks a forward from the mode parameter and whether a user name is
 * stored. encrypt and decrypt share one stored format: Base64 ciphertext, "&app=", then the key
 * bytes joined by '_'.
 */
package com.adventnet.servicedesk.setup.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.action.CommonAction;
import com.adventnet.servicedesk.setup.form.ZohoMeetingForm;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.util.Base64;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;


public class ZohoMeetingAction extends CommonAction {
	
	private Logger logger = Logger.getLogger(ZohoMeetingAction.class.getName());

	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest request,HttpServletResponse response)throws Exception
	{
		new SDResourceBundle(request);
		
		
		try{
			// A failure here is only printed, and processing goes on as if the window were not to
			// be closed.
			super.execute(mapping, form, request, response);
			String closeWind = request.getParameter("closeWindow");
			// closeWindow=true ends the request at closePage before any lookup or save.
			if(closeWind != null && closeWind.equals("true")){
				return mapping.findForward("closePage");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			String openZohoUrl = request.getParameter("openZoho");
			String Id = request.getParameter("Id"); 
			SelectQueryImpl sqImpl = new SelectQueryImpl(new Table("SDUser"));
			String baseTableName = "SDUser";
			String refTableName = "AaaUser";
	        String[] baseTableColumns = {"USERID"};
	        String[] referencedTableColumns = {"USER_ID"};
	        // The three joins chain SDUser to AaaUser to AaaUserContactInfo to AaaContactInfo by
	        // user and contact ids, so the user picked by the Id parameter can be reached through
	        // to an email column.
	        Join j = new Join(baseTableName, refTableName, baseTableColumns, referencedTableColumns,1);
	        sqImpl.addJoin(j);
	        
	        baseTableName = "AaaUser";
			refTableName = "AaaUserContactInfo";
	        String[] baseTableColumns1 = {"USER_ID"};
	        String[] referencedTableColumns1 = {"USER_ID"};
	        Join j1 = new Join(baseTableName, refTableName, baseTableColumns1, referencedTableColumns1,1);
	        sqImpl.addJoin(j1);
	        
	        baseTableName = "AaaUserContactInfo";
			refTableName = "AaaContactInfo";
	        String[] baseTableColumns2 = {"CONTACTINFO_ID"};
	        String[] referencedTableColumns2 = {"CONTACTINFO_ID"};
	        Join j2 = new Join(baseTableName, refTableName, baseTableColumns2, referencedTableColumns2,1);
	        sqImpl.addJoin(j2);
	        
	        
	        
	        sqImpl.addSelectColumn(new Column("SDUser", "USERID" ));
	        sqImpl.addSelectColumn(new Column("AaaUser", "USER_ID"));
	        sqImpl.addSelectColumn(new Column("AaaUserContactInfo","*"));
	        sqImpl.addSelectColumn(new Column("AaaContactInfo", "CONTACTINFO_ID"));
	        sqImpl.addSelectColumn(new Column("AaaContactInfo","EMAILID"));
	        sqImpl.setCriteria(new Criteria(new Column("SDUser","USERID"), Id, 0));
	        
	        DataObject dobj = ResourcesUtil.getInstance().getPersistenceRemote().get(sqImpl);
	       String contactEmail = null;
			if(!dobj.isEmpty()){
				// Only the first contact row is read if the user has several; an empty result
				// leaves the attribute null.
				contactEmail = (String)dobj.getFirstRow("AaaContactInfo").get("EMAILID");
			}
			request.setAttribute("contactEmail", contactEmail);
			
			
			String tableName = "OutgoingMailAliases";
			String fromEmail = null;
			// A null criteria reads the whole alias table, and only the first row's sender address
			// is exposed.
			DataObject dobj1 =ResourcesUtil.getInstance().getPersistenceRemote().get(tableName, (Criteria)null);
		   if(!dobj1.isEmpty()){
			   fromEmail = (String)dobj1.getFirstRow(tableName).get("FROMEMAILID");
		   }
		   request.setAttribute("fromEmailId", fromEmail);
		   
			
			
		
		String tableName1 = "ServicesCredentials";
		String userName = null;
		String password = null;
		String decryptedPassword = null;
		Criteria criteria = new Criteria(new Column("ServicesCredentials", "SERVICENAME"),
				"Zoho Meeting", 0);
		DataObject dobj2 = ResourcesUtil.getInstance().getPersistenceRemote().get(tableName1, criteria);
		if (!dobj2.isEmpty()) {
			userName = (String) dobj2.getFirstRow(tableName1).get("USERNAME");
			password = (String) dobj2.getFirstRow(tableName1).get("USERPWD");
			
			// stored as "<base64 ciphertext>&app=<key bytes joined by '_'>"
			String[] encryptedPWD = null;
			encryptedPWD = password.split("&app=");
			// Example: "QUJD&app=1_-2_3" gives ciphertext "QUJD" and key bytes {1, -2, 3}. A value
			// without "&app=" throws here, and the outer catch skips the rest of this block.
			String[] keyData = encryptedPWD[1].split("_");
			int keySize = keyData.length;
			byte[] keys = new byte[keySize];
			for (int i = 0; i < keySize; i++) {
				// Each piece is parsed as a signed byte, matching how encrypt wrote values from
				// -128 to 127.
				keys[i] = new Byte(keyData[i]);
			}

			 decryptedPassword = decrypt(encryptedPWD[0], keys);
		}
		request.setAttribute("userName",userName);
		request.setAttribute("password",decryptedPassword);
		if(openZohoUrl != null && openZohoUrl.equals("true")){
			return mapping.findForward("openZohoUrl");
		}
		}
       
catch (Exception e) {
			logger.log(Level.SEVERE, "Exception while getting EmailId's", e);
		}
		
		logger.log(Level.INFO, "Entering ZohoMeetingAction");
		request.setAttribute("tabName", ResourcesUtil.getInstance().getResourceBundle(request).getString("sdp.header.admin"));
		ZohoMeetingForm f = (ZohoMeetingForm)form;
		String mode = request.getParameter("mode");
		String save = f.getSubmit();
		String cancel = f.getCancel();
		logger.log(Level.INFO, "Entering ZohoMeeting details Saved:{0} cancel: {1}", new Object[]{save,cancel});
		String urlString = ServiceDeskUtil.getInstance().getScheme()+"://"+ServiceDeskUtil.getInstance().getSDWebUrl();
		request.setAttribute("urlString", urlString);
		// A non-null submit value marks a save; anything else is a view request.
		if(save!=null){
			f.getUserID();
			String userName = f.getUserName();
			String password = f.getPassword();
			// Every save generates a fresh key and stores it beside the ciphertext, so the stored
			// value changes even when the password does not.
			password = encrypt(password);
			String services = f.getServices();
			try{
				SelectQueryImpl sqii=new SelectQueryImpl(new Table("ServicesCredentials"));
				sqii.addSelectColumn(new Column("ServicesCredentials", "*"));
				Criteria criteria = new Criteria(new Column("ServicesCredentials", "SERVICENAME"), "Zoho Meeting",  0);
				sqii.setCriteria(criteria);

				DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sqii);
				Row row = dObject.getRow("ServicesCredentials",criteria);
				if(row!=null)
				{
					row.set("USERNAME", userName);
					row.set("USERPWD",password);
					dObject.updateRow(row);
					ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
				}
				else
				{
					row = new Row("ServicesCredentials");
					row.set("USERNAME", userName);
					row.set("USERPWD",password);
					// The service name comes from the form only on insert; an update keeps the
					// stored name.
					row.set("SERVICENAME",services);
					dObject.addRow(row);
					ResourcesUtil.getInstance().getPersistenceRemote().add(dObject);
				}
			} catch(Exception e) {
				// Save failures are logged only, and the page still forwards to showDetails as if
				// the save had worked.
				logger.log(Level.SEVERE,"Exception while adding the UserName and Password details "+e);
				e.printStackTrace();
			}
			// Clearing the name, password and submit keeps the next render of this form from
			// showing them or saving again.
			setFormValuesNull(f);
			f.setSubmit(null);
			request.setAttribute("zohouser", userName);
			
			return mapping.findForward("showDetails");

		}else{
			
			String tableName = "ServicesCredentials";
			String zohouser = null;
			Criteria criteria = new Criteria(new Column("ServicesCredentials", "SERVICENAME"),
					"Zoho Meeting", 0);
			DataObject dobj =ResourcesUtil.getInstance().getPersistenceRemote().get(tableName, criteria);
			if(!dobj.isEmpty()){
				zohouser = (String)dobj.getFirstRow(tableName).get("USERNAME");
			}
		// Any mode value forwards to success with the stored user name. Without it, showDetails is
		// chosen when a user name is stored, and success when none is.
		if(mode != null){
			try{
			request.setAttribute("zohouser", zohouser);
			return mapping.findForward("success");
			}catch (Exception e) {
				e.printStackTrace();
				
			}	
		}
        if(zohouser!=null)
		{
			request.setAttribute("zohouser", zohouser);
			return mapping.findForward("showDetails");
		}else{
			return mapping.findForward("success");
		}
		}
		
	}
	public void setFormValuesNull(ZohoMeetingForm f){
		f.setUserName(null);
		f.setPassword(null);
	}
	
	/**
	 * Joins the random key's encoded bytes with '_', encrypts the UTF-8 bytes, then appends
	 * "&app=" and the key to the MIME Base64 text. Any exception returns the input unchanged.
	 */
	public String encrypt(String str){
		try{
	      SecretKey key = null;
	      Cipher ecipher;

			ecipher = Cipher.getInstance("DES");
			key = KeyGenerator.getInstance("DES").generateKey();
			String keyValue=null;
			byte[] b = key.getEncoded();
			for(int i =0;i < b.length ;i++)
			{
				if(keyValue==null)
				{
					keyValue =b[i] +"";
				}
				else{
					keyValue =keyValue + "_"+b[i];
				}
			}
			ecipher.init(Cipher.ENCRYPT_MODE, key);

			byte[] utf8 = str.getBytes("UTF8");

			byte[] enc = ecipher.doFinal(utf8);
			return Base64.getMimeEncoder().encodeToString(enc)+"&app="+keyValue;
	} catch (Exception e) {
		e.printStackTrace();
		return str;
	}
	}
	
	public  String decrypt(String str,byte[] key) {
		try{
		Cipher dcipher = Cipher.getInstance("DES");

		dcipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"));

		// The MIME decoder skips the line breaks the MIME encoder in encrypt may insert.
		byte[] dec = Base64.getMimeDecoder().decode(str);

		byte[] utf8 = dcipher.doFinal(dec);

		return new String(utf8, "UTF8");
	} catch (Exception e) {
		e.printStackTrace();

	}
	// Reached only after an exception, so a failed decrypt hands back the ciphertext text
	// unchanged.
	return str;
	}
	}
