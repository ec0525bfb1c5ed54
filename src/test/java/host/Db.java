package host;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import com.adventnet.db.api.RelationalAPI;

/** Plain SQL for the rows a test sets up and the rows it looks at afterwards (JNDI must be bound). */
public class Db
{
	/** Runs an insert, update or delete with the values as parameters; answers the generated key, if any. */
	public static Long update(String sql, Object... values) throws Exception
	{
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < values.length; i++)
			{
				ps.setObject(i + 1, values[i]);
			}
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			// Returns null for an update or delete, or an insert without a generated key.
			return keys.next() ? Long.valueOf(keys.getLong(1)) : null;
		}
		finally
		{
			con.close();
		}
	}

	/** The first column of the first row, or null. */
	public static Object one(String sql, Object... values) throws Exception
	{
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			PreparedStatement ps = con.prepareStatement(sql);
			for (int i = 0; i < values.length; i++)
			{
				ps.setObject(i + 1, values[i]);
			}
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getObject(1) : null;
		}
		finally
		{
			con.close();
		}
	}

	/** A request (parent of its own thread) of the requester with the title, in the status; answers its id. */
	public static Long request(Long requesterId, String title, int statusId) throws Exception
	{
		// The requester is also the creator. ISPARENT 1 together with the thread row pointing at
		// itself makes the request its own thread's parent.
		Long id = update("insert into WorkOrder (REQUESTERID, CREATEDBYID, CREATEDTIME, TITLE, ISPARENT, STATUSID) values (?, ?, ?, ?, 1, ?)",
			requesterId, requesterId, Long.valueOf(System.currentTimeMillis()), title, Integer.valueOf(statusId));
		update("insert into WorkOrderStates (WORKORDERID, STATUSID, PRIORITYID, ISOVERDUE) values (?, ?, null, 0)", id, Integer.valueOf(statusId));
		update("insert into WorkOrder_Threaded (THD_WOID, WORKORDERID) values (?, ?)", id, id);
		return id;
	}

	/** The user id of the login name. */
	public static Long userId(String loginName) throws Exception
	{
		// Throws NullPointerException when no login has the name.
		return Long.valueOf(((Number) one("select USER_ID from AaaLogin where NAME = ?", loginName)).longValue());
	}

	/** A name no earlier run has used. */
	public static String unique(String prefix)
	{
		// nanoTime is written in base 36 to keep it short, e.g. 1000000 becomes lfls.
		return prefix + Long.toString(System.nanoTime(), 36);
	}
}
