// Stand-in for the framework's user personalization API: named preferences of an account, kept
// in the ACUserPreference table.
package com.adventnet.client.view;

import com.adventnet.db.api.RelationalAPI;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserPersonalizationAPI
{
	private static Logger logger = Logger.getLogger(UserPersonalizationAPI.class.getName());

	/** The account's value for the preference, or null when it has none. */
	public static String getUserPreference(String name, Long accountId)
	{
		if(accountId == null)
		{
			return null;
		}
		try
		{
			Connection con = RelationalAPI.getInstance().getConnection();
			try
			{
				PreparedStatement ps = con.prepareStatement("SELECT `VALUE` FROM ACUserPreference WHERE ACCOUNT_ID=? AND PREFNAME=?");
				ps.setLong(1, accountId.longValue());
				ps.setString(2, name);
				ResultSet rs = ps.executeQuery();
				String value = rs.next() ? rs.getString(1) : null;
				rs.close();
				ps.close();
				return value;
			}
			finally
			{
				con.close();
			}
		}
		catch(Exception ex)
		{
			logger.log(Level.WARNING, "Could not read preference " + name, ex);
			return null;
		}
	}

	public static void setUserPreference(String name, Long accountId, String value) throws Exception
	{
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			PreparedStatement ps = con.prepareStatement("DELETE FROM ACUserPreference WHERE ACCOUNT_ID=? AND PREFNAME=?");
			ps.setLong(1, accountId.longValue());
			ps.setString(2, name);
			ps.executeUpdate();
			ps.close();
			if(value != null)
			{
				ps = con.prepareStatement("INSERT INTO ACUserPreference (ACCOUNT_ID, PREFNAME, `VALUE`) VALUES (?, ?, ?)");
				ps.setLong(1, accountId.longValue());
				ps.setString(2, name);
				ps.setString(3, value);
				ps.executeUpdate();
				ps.close();
			}
		}
		finally
		{
			con.close();
		}
	}
}
