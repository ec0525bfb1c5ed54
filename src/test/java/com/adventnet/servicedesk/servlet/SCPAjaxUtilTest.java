package com.adventnet.servicedesk.servlet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** Choosing a group fills in the group's mail addresses (GroupID). */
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
		assertEquals(one + " , " + two, mails);
	}
}
