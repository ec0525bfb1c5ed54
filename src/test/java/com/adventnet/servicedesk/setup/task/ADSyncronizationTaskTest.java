/*
 * Seeds one domain with everything the synchronisation reads: login, stored password, directory
 * server address and an organisational unit marked as imported. It then turns the task on through
 * AdminUtil and fires its schedule. The test passes once the task's logger reports the ADHandler
 * exception, which shows the domain was taken to its server. The rows are removed in finally
 * whether or not the wait succeeds.
 */
package com.adventnet.servicedesk.setup.task;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.adventnet.servicedesk.admin.util.AdminUtil;
import com.adventnet.servicedesk.security.Encoder;
import com.adventnet.workengine.scheduler.ScheduledRun;

/**
 * The directory synchronisation the admin page turns on (ActiveDirectoryAction: resumeTask),
 * run by the engine, takes each domain with imported users to its directory server; none
 * answers here, and the task logs that domain's failure and goes on.
 */
public class ADSyncronizationTaskTest
{
	@Test
	public void syncReachesTheDirectoryServerOfEachImportedDomain() throws Exception
	{
		host.RunningServer.start();
		// The time in the name keeps domains from repeated runs apart.
		String name = "dom" + System.currentTimeMillis();
		// sql returns the generated key, which the later rows use as their DOMAINID.
		long domain = ScheduledRun.sql("insert into DomainInfo (DOMAINNAME, DISCOVERYSTATUS) values (?, 'DISCOVERED')", name);
		long password = ScheduledRun.sql("insert into PasswordInfo (DOMAINPASSWORD) values (?)", Encoder.convertToNewBase("secret"));
		ScheduledRun.sql("insert into DomainLoginInfo (DOMAINID, DOMAINLOGINNAME, PASSWORDID) values (?, 'admin', ?)", new Long(domain), new Long(password));
		ScheduledRun.sql("insert into SDActiveDirectoryInfo (SERVER_NAME, DOMAIN_ID) values ('127.0.0.1', ?)", new Long(domain));
		ScheduledRun.sql("insert into ADOrganizationalUnits (ADSPATH, DOMAINID, OUNAME, ISUSERSIMPORTED) values (?, ?, 'Users', true)", "OU=Users,DC=" + name, new Long(domain));
		// The logger is watched before the task is resumed, so the first run's messages are
		// caught.
		List messages = ScheduledRun.watch(ADSyncronizationTask.class.getName());
		try
		{
			AdminUtil.getInstance().resumeTask("ADSyncronizationTemplate", new Long(24), "Hours");
			ScheduledRun.fireSoon("ADSyncronizationSchedule");
			// await matches by prefix, so any text after the message is ignored; 30 seconds leaves
			// room for the failed connection.
			assertTrue(messages.toString(), ScheduledRun.await(30, messages, "Exception in ADHandler processInformation"));
		}
		finally
		{
			// Rows go in the reverse order of their inserts, child rows that carry the domain id
			// before DomainInfo itself.
			ScheduledRun.sql("delete from ADOrganizationalUnits where DOMAINID = ?", new Long(domain));
			ScheduledRun.sql("delete from SDActiveDirectoryInfo where DOMAIN_ID = ?", new Long(domain));
			ScheduledRun.sql("delete from DomainLoginInfo where DOMAINID = ?", new Long(domain));
			ScheduledRun.sql("delete from PasswordInfo where PASSWORDID = ?", new Long(password));
			ScheduledRun.sql("delete from DomainInfo where DOMAINID = ?", new Long(domain));
		}
	}
}
