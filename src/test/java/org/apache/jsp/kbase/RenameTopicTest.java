package org.apache.jsp.kbase;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/** The compiled /kbase/RenameTopic.jsp as the topic list's rename link opens it (RenameTopic.do?id=): the topic's name to change. */
public class RenameTopicTest
{
	@Test
	public void formShowsTheTopicName() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		c.get("/Common.do");
		String name = Db.unique("Monitors ");
		Long id = Db.update("insert into KB_Topics (TOPICNAME) values (?)", name);
		// The topic gets a Topic_Root row naming itself as root.
		Db.update("insert into Topic_Root (TOPICID, ROOT) values (?, ?)", id, id);
		String page = c.get("/RenameTopic.do?id=" + id);
		// The current name is the value of the topicName field.
		assertTrue(c.status + page, c.status == 200 && page.contains("value=\"" + name + "\"") && page.contains("name=\"topicName\""));
	}
}
