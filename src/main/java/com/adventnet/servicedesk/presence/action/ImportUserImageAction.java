/*
 * Handles the page for uploading a picture for a user. When the request carries "id", it looks up
 * that user's Presence STATUS and puts it on the request as "Availability", with the id as
 * "TechId". If the form's save field is set, it copies the uploaded file's bytes into a .gif named
 * after the form's user id under a relative custom/users folder. Otherwise an "Operation" of "New"
 * puts the request id into the form and marks the page as "AddNew". Every path forwards to
 * "importPage".
 */
package com.adventnet.servicedesk.presence.action;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.servicedesk.presence.form.ImportUserImageForm;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public final class ImportUserImageAction extends Action{
  private Logger logger = Logger.getLogger(ImportUserImageAction.class.getName());
  /**
   * Chunk size used both for the buffered input stream and for the copy buffer.
   */
  private static final int BUF_LEN = 1024;

  public ActionForward execute(ActionMapping mapping,
                               ActionForm form,
                               HttpServletRequest request,
                               HttpServletResponse response)
  {
  ImportUserImageForm imageForm = (ImportUserImageForm) form;
  String userId = request.getParameter("id");
  // With no "id" parameter, the status lookup is skipped and neither "TechId" nor "Availability"
  // is set.
  if(userId != null){
  try{
  request.setAttribute("TechId",userId);
  // A non-numeric id makes the Long constructor throw here; the catch below turns that into a
  // failure message and the upload handling still runs.
  Criteria Presence_criteria = new Criteria(new Column("Presence", "USER_ID"), new Long(userId),0);
  // Reads the STATUS column of the Presence row matched on USER_ID and casts it to Boolean for the
  // view.
  Boolean status = (Boolean) DBUtilities.getInstance().getResultObject("Presence", Presence_criteria, "STATUS");
  request.setAttribute("Availability",status);
  }
  catch(Exception e){
          logger.log(Level.INFO,"Exception while image settings on Availability check {0}",e);
          ServiceDeskUtil.addFailureMessage(request,"Exception occured while getting status",true);
  }
  }
  String act = request.getParameter("Operation");
  String save = imageForm.getSave();
  logger.log(Level.INFO,"SelectQuery hash table for session : {0}",userId);
  logger.log(Level.INFO,"SelectQuery hash table for session : {0}",act);
  logger.log(Level.INFO,"SelectQuery hash table for session : {0}",save);

  // A set save field takes precedence, so an "Operation" sent with it is ignored.
  if(save != null)
  {
          // The target id comes from the form, not from the "id" parameter; the "New" branch below
          // is what copies the parameter into the form.
          String id = imageForm.getUserId();
          FileOutputStream fos = null;
          BufferedInputStream bis = null;
          InputStream stream = null;
          try
          {
                  logger.log(Level.FINE," Inside Log Submit .......... ");
                  FormFile file = imageForm.getBrowse();
                  System.out.println("File:"+file);
                  // only the last path element of the id is used, so the image stays inside the users folder
                  String fileName = ".."+ File.separator + "custom" + File.separator + "users" + File.separator + new File("" + id).getName() + ".gif";
                  System.out.println("Path.................:"+fileName);
                  stream = file.getInputStream();
                  System.out.println("Stream.................:"+stream);
                  // Opening the stream truncates any earlier image for the same id, so a new
                  // upload replaces it.
                  fos = new FileOutputStream(fileName);
                  bis = new BufferedInputStream( stream , BUF_LEN );
                  byte[] buffer = new byte[BUF_LEN];
                  int len = 0;
                  int totalBytes = 0;
                  // read returns -1 at end of stream, and a read may fill less than the buffer, so
                  // only len bytes are written; a 2500-byte file is copied as 1024, 1024 and 452.
                  while( ( len = bis.read( buffer , 0 , BUF_LEN ) ) != -1 )
                  {
                          System.out.println("iterating... while");
                          fos.write( buffer , 0 , len );
                          totalBytes += len;
                  }
                  fos.flush();
                  imageForm.setSave(null);
          }
          catch( Exception e )
          {
                  e.printStackTrace();
                  logger.log(Level.INFO,"Exception while image settings {0}",e);
                  ServiceDeskUtil.addFailureMessage(request,"Exception occured while saving image",true);
          }
          finally
          {
                  // Each stream is closed in its own try, so a failing close does not stop the
                  // others from closing.
                  try
                  {
                          if( fos != null){
                                  fos.close();
                          }
                  }
                  catch(Exception e){
                          e.printStackTrace();
                          logger.log(Level.INFO,"Exception while LOG LOGO settings ",e);
                  }
                  try
                  {
                          if( bis != null){
                                  bis.close();
                          }
                  }
                  catch(Exception e){
                          e.printStackTrace();
                          logger.log(Level.INFO,"Exception while LOG LOGO settings ",e);
                  }
                  try
                  {
                          if( stream != null){
                                  stream.close();
                          }
                  }
                  catch(Exception e){
                          e.printStackTrace();
                          logger.log(Level.INFO,"Exception while LOG LOGO settings ",e);
                  }
          }
          // This runs after a failed copy too, so the save flag is cleared on both outcomes.
          imageForm.setSave(null);
  }
  else if(act != null)
  {
          // Any other Operation value leaves the form and request unchanged.
          if(act.equals("New"))
          {
                  imageForm.setUserId(userId);
                  request.setAttribute("Process","AddNew");
          }
  }
  return mapping.findForward("importPage");
  }
}
