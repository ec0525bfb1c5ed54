package com.adventnet.servicedesk.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** Choosing a group fills in the group's mail addresses (GroupID); a time entry type added on the time entry form is listed. */
public class SCPAjaxUtilTest
{
	@Test
	public void listsTheMailAddressesOfAGroup() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		Long queue = Db.update("insert into QueueDefinition (QUEUENAME) values (?)", Db.unique("Group"));
		String one = Db.unique("one") + "@example.com", two = Db.unique("two") + "@example.com";
		Db.update("insert into Queue_Email (QUEUEID, EMAIL) values (?, ?)", queue, one);
		Db.update("insert into Queue_Email (QUEUEID, EMAIL) values (?, ?)", queue, two);
		String mails = client.get("/servlet/SCPAjaxUtil?GroupID=" + queue);
		// The addresses come back joined by " , " in the order they were inserted.
		assertEquals(one + " , " + two, mails);
	}

	/** The type list answered after adding a time entry type (AddBilling's AddTimeEntryType) shows the name as typed. */
	@Test
	public void addedTimeEntryTypeIsListedWithItsName() throws Exception
	{
		RunningServer client = RunningServer.signedIn("administrator", "administrator");
		// A name outside ASCII checks that it survives the request and the answered list
		// unchanged.
		String name = Db.unique("\u6b8b\u696d");
		// Encoded as UTF-8 so the query carries the characters as typed.
		String list = client.get("/servlet/SCPAjaxUtil?addNewTimeEntry=timeentry&newTimeEntryType=" + URLEncoder.encode(name, "UTF-8"));
		assertTrue(list, list.contains(">" + name + "</div>"));
	}
}
