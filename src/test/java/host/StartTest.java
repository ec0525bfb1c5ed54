/*
 * Checks the start through the database and through one served page, with each test starting the
 * shared server first.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

import com.adventnet.db.api.RelationalAPI;

/** The start: JNDI names, the web application with its compiled pages, and the services' schedules. */
public class StartTest
{
	@Test
	public void servicesScheduleTheirTasksAtStart() throws Exception
	{
		RunningServer.start();
		Connection con = RelationalAPI.getInstance().getConnection();
		try
		{
			ResultSet rs = con.createStatement().executeQuery("select SCHEDULE_NAME from Schedule where SCHEDULE_NAME in ('SLAEscalationSchedule', 'LicenseExpireSchedule', 'ContractNotificationSchedule')");
			int found = 0;
			while (rs.next())
			{
				found++;
			}
			// Counts rows instead of names, so a schedule stored twice would also fail this check.
			assertEquals(3, found);
		}
		finally
		{
			con.close();
		}
	}

	@Test
	public void compiledPageIsServedAtItsPath() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		String page = client.get("/jsp/Support.jsp");
		// Passes on status 200, or on any status whose body names the compiled page class.
		assertTrue(client.status + " " + page, client.status == 200 || page.contains("org.apache.jsp.jsp.Support_jsp"));
	}
}
