// Stand-in for the framework's web client helpers: the logged-in account and string escaping.
package com.adventnet.client.util.web;

import com.adventnet.authentication.util.AuthenticationUtil;
import com.adventnet.db.api.RelationalAPI;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebClientUtil
{
	private static Logger logger = Logger.getLogger(WebClientUtil.class.getName());

	/** The AaaAccount id of the logged-in user, or null. */
	public static Long getAccountId()
	{
		try
		{
			long userId = AuthenticationUtil.getUserCredential().getUserId();
			Connection con = RelationalAPI.getInstance().getConnection();
			try
			{
				PreparedStatement ps = con.prepareStatement("SELECT AaaAccount.ACCOUNT_ID FROM AaaAccount INNER JOIN AaaLogin ON AaaAccount.LOGIN_ID=AaaLogin.LOGIN_ID WHERE AaaLogin.USER_ID=?");
				ps.setLong(1, userId);
				ResultSet rs = ps.executeQuery();
				Long id = rs.next() ? Long.valueOf(rs.getLong(1)) : null;
				rs.close();
				ps.close();
				return id;
			}
			finally
			{
				con.close();
			}
		}
		catch(Exception ex)
		{
			logger.log(Level.WARNING, "Could not find the account of the logged-in user", ex);
			return null;
		}
	}

	/** The string with regular-expression characters escaped, to match or replace it literally. */
	public static String getEscapedString(String s)
	{
		if(s == null)
		{
			return null;
		}
		StringBuilder buf = new StringBuilder();
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if("\\^$.|?*+()[]{}".indexOf(c) >= 0)
			{
				buf.append('\\');
			}
			buf.append(c);
		}
		return buf.toString();
	}

	/** The string made safe inside a quoted JavaScript string of a page. */
	public static String getEscapedStringForForm(String s)
	{
		if(s == null)
		{
			return "";
		}
		StringBuilder buf = new StringBuilder();
		for(int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '\\': buf.append("\\\\"); break;
				case '\'': buf.append("\\'"); break;
				case '"': buf.append("\\\""); break;
				case '\n': buf.append("\\n"); break;
				case '\r': break;
				case '<': buf.append("\\x3C"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
