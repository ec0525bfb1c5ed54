// Stand-in for the framework's feedback mailer behind the error page: sends the error report or
// feedback form to the help desk's own mail address through its outgoing mail server.
package com.adventnet.client.components.mailer;

import com.adventnet.db.api.RelationalAPI;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.servlet.http.HttpServletRequest;

public class Mailer
{
	/** Mails every field of the submitted form, COMMENTS first, to TOADDRESS from FROMADDRESS. */
	public static void submitFeedback(HttpServletRequest request) throws Exception
	{
		String[] server = query("SELECT OutgoingMailServer.HOSTNAME, MailPortDetails.PORT FROM OutgoingMailServer LEFT JOIN MailPortDetails ON OutgoingMailServer.PORTID=MailPortDetails.PORTID", null, 2);
		Properties props = new Properties();
		if(server != null)
		{
			props.put("mail.smtp.host", server[0]);
			if(server[1] != null)
			{
				props.put("mail.smtp.port", server[1]);
			}
		}
		StringBuilder body = new StringBuilder(String.valueOf(request.getParameter("COMMENTS"))).append("\n\n");
		for(Enumeration e = request.getParameterNames(); e.hasMoreElements();)
		{
			String name = (String) e.nextElement();
			if(!"COMMENTS".equals(name) && !"Send".equals(name))
			{
				body.append(name).append(": ").append(request.getParameter(name)).append('\n');
			}
		}
		MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(new InternetAddress(request.getParameter("FROMADDRESS")));
		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(request.getParameter("TOADDRESS")));
		msg.setSubject(request.getParameter("SUBJECT"));
		msg.setText(body.toString(), "UTF-8");
		Transport.send(msg);
	}

	/** The mail address of the user. */
	public static String getFromAddress(HttpServletRequest request, long userId) throws Exception
	{
		String[] row = query("SELECT AaaContactInfo.EMAILID FROM AaaUserContactInfo INNER JOIN AaaContactInfo ON AaaUserContactInfo.CONTACTINFO_ID=AaaContactInfo.CONTACTINFO_ID WHERE AaaUserContactInfo.USER_ID=?", Long.valueOf(userId), 1);
		return row == null ? null : row[0];
	}

	/** The help desk's own mail address (its outgoing mail sender). */
	public static String getToAddress(HttpServletRequest request) throws Exception
	{
		String[] row = query("SELECT FROMEMAILID FROM OutgoingMailAliases", null, 1);
		return row == null || row[0] == null ? "" : row[0];
	}

	private static String[] query(String sql, Long param, int columns) throws Exception
	{
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			PreparedStatement ps = con.prepareStatement(sql);
			if(param != null)
			{
				ps.setLong(1, param.longValue());
			}
			ResultSet rs = ps.executeQuery();
			String[] row = null;
			if(rs.next())
			{
				row = new String[columns];
				for(int i = 0; i < columns; i++)
				{
					row[i] = rs.getString(i + 1);
				}
			}
			rs.close();
			ps.close();
			return row;
		}
		finally
		{
			con.close();
		}
	}
}
