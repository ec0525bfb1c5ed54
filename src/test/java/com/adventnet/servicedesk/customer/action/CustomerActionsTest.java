/*
 * Exercises the account and contact pages through an administrator session, seeding rows directly
 * with Db.update and checking the result with Db.one or in the returned HTML. account makes an
 * AaaOrganization row and a Customer row that share one id; contact makes an AaaUser with an
 * SDUser status and can link it to an account through Customer_Requester. The tests cover adding,
 * listing, deleting, searching, updating, approving and reconciling contacts, and the requests,
 * advisories, topics and sub-accounts of accounts.
 */
package com.adventnet.servicedesk.customer.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * The account and contact pages as a technician uses them. New accounts need a licence for the
 * number of accounts (the installation has none), so each test's account is put in the database.
 */
public class CustomerActionsTest
{
	/**
	 * The organization's generated id is reused as CUSTOMER_ID, so one id names the account in
	 * both tables and is what the pages take as id, accId, accountID or CustomerId.
	 */
	private static Long account(String name) throws Exception
	{
		Long org = Db.update("insert into AaaOrganization (NAME) values (?)", name);
		Db.update("insert into Customer (CUSTOMER_ID) values (?)", org);
		return org;
	}

	/**
	 * The status is stored as given (the tests use ACTIVE and UNAPPROVE), and a null account
	 * leaves the contact unlinked, as the approval and reconcile tests need.
	 */
	private static Long contact(String name, Long account, String status) throws Exception
	{
		Long user = Db.update("insert into AaaUser (FIRST_NAME) values (?)", name);
		Db.update("insert into SDUser (USERID, STATUS) values (?, ?)", user, status);
		if (account != null)
		{
			Db.update("insert into Customer_Requester (CUSTOMER_ID, REQUESTER_ID) values (?, ?)", account, user);
		}
		return user;
	}

	private static RunningServer technician() throws Exception
	{
		RunningServer c = RunningServer.signedIn("administrator", "administrator");
		// Fetches /Common.do on the new session before handing it back, so every test's first
		// request comes after that page.
		c.get("/Common.do");
		return c;
	}

	@Test
	public void contactAddedOnTheAccountPageIsListedThere() throws Exception
	{
		Long acc = account(Db.unique("Acc"));
		String name = Db.unique("Contact");
		String page = technician().post("/CustomerDef.do", "id", acc.toString(), "contactName", name, "contactEmail", name + "@example.com", "saveContact", "Save");
		// The name must appear after the Contacts heading, so a match elsewhere on the page does
		// not count.
		assertTrue(page, page.contains("<h3>Contacts</h3>") && page.substring(page.indexOf("<h3>Contacts</h3>")).contains(name));
		// Joins the requester link to the user by name to show the new contact was tied to this
		// account.
		assertEquals(acc, Db.one("select cr.CUSTOMER_ID from Customer_Requester cr join AaaUser u on u.USER_ID = cr.REQUESTER_ID where u.FIRST_NAME = ?", name));
	}

	@Test
	public void accountListFindsTheAccount() throws Exception
	{
		String name = Db.unique("Listed");
		account(name);
		assertTrue(technician().get("/CustomerListView.do?StartsWith=" + name).contains(name));
	}

	@Test
	public void deletedAccountTakesItsRowsWithIt() throws Exception
	{
		String name = Db.unique("Gone");
		Long acc = account(name);
		// Rows that depend on the account, one in AccountAdvisory and one in Customer_Product, so
		// the delete can be checked against each table.
		Db.update("insert into AccountAdvisory (ADVISORY, ACCOUNTID) values ('old', ?)", acc);
		Db.update("insert into Customer_Product (CUSTOMER_ID) values (?)", acc);
		RunningServer c = technician();
		String list = c.get("/CustomerListView.do?StartsWith=" + name);
		// The list must offer a delete check box for this account, so the post below sends a value
		// the page really offers.
		assertTrue(list, list.contains("name=\"delCustomerList\" value=\"" + acc + "\""));
		c.post("/CustomerListView.do", "delCustomerList", acc.toString(), "delete", "Delete");
		// Each of the four lookups must answer null: the organization, the customer row and both
		// dependent rows are gone.
		assertNull(Db.one("select ORG_ID from AaaOrganization where ORG_ID = ?", acc));
		assertNull(Db.one("select CUSTOMER_ID from Customer where CUSTOMER_ID = ?", acc));
		assertNull(Db.one("select ACCOUNTID from AccountAdvisory where ACCOUNTID = ?", acc));
		assertNull(Db.one("select CUSTOMER_ID from Customer_Product where CUSTOMER_ID = ?", acc));
	}

	@Test
	public void contactListSearchFindsTheContact() throws Exception
	{
		String name = Db.unique("Findme");
		contact(name, account(Db.unique("Acc")), "ACTIVE");
		// forwardedFrom carries the search text.
		assertTrue(technician().get("/ContactListView.do?forwardedFrom=" + name).contains(name));
	}

	@Test
	public void contactDetailsAreUpdated() throws Exception
	{
		Long acc = account(Db.unique("Acc"));
		Long user = contact(Db.unique("Old"), acc, "ACTIVE");
		String name = Db.unique("New");
		// Posts a new name and email with the same account id.
		technician().post("/ContactPopUp.do", "userID", user.toString(), "fullName", name, "email", name + "@example.com", "customerID", acc.toString(), "updateButton", "Save");
		assertEquals(name, Db.one("select FIRST_NAME from AaaUser where USER_ID = ?", user));
		// The account link must survive the update.
		assertEquals(acc, Db.one("select CUSTOMER_ID from Customer_Requester where REQUESTER_ID = ?", user));
	}

	@Test
	public void waitingContactIsApproved() throws Exception
	{
		Long user = contact(Db.unique("Waiting"), null, "UNAPPROVE");
		technician().post("/ApproveContact.do", "approveId", user.toString(), "approve", "Approve");
		assertEquals("ACTIVE", Db.one("select STATUS from SDUser where USERID = ?", user));
	}

	@Test
	public void duplicateContactsAreReconciled() throws Exception
	{
		Long keep = contact(Db.unique("Keep"), null, "ACTIVE");
		Long dup = contact(Db.unique("Dup"), null, "ACTIVE");
		// A work order whose requester is the duplicate, so the reconcile has something to move.
		Long wo = Db.request(dup, Db.unique("Request"), 1);
		// relist joins both ids with a comma, e.g. "41,42", and radioSel picks the one to keep.
		String page = technician().post("/Reconcile.do", "relist", keep + "," + dup, "radioSel", keep.toString());
		// The work order must now belong to the kept contact, and the duplicate user must be
		// deleted.
		assertEquals(keep, Db.one("select REQUESTERID from WorkOrder where WORKORDERID = ?", wo));
		assertNull(Db.one("select USER_ID from AaaUser where USER_ID = ?", dup));
	}

	@Test
	public void bulkReconcileReachesContactsAfterTheFirst200() throws Exception
	{
		// Adds 200 Filler users, one per row of seq_1_to_200, but only when none exists yet, so
		// repeated runs do not add more.
		Db.update("insert into AaaUser (FIRST_NAME) select 'Filler' from seq_1_to_200 where not exists (select 1 from AaaUser where FIRST_NAME = 'Filler')");
		// Gives each Filler user an ACTIVE SDUser row if it lacks one, so all of them count as
		// contacts.
		Db.update("insert into SDUser (USERID, STATUS) select USER_ID, 'ACTIVE' from AaaUser u where FIRST_NAME = 'Filler' and not exists (select 1 from SDUser where USERID = u.USER_ID)");
		String mail = Db.unique("zzz") + "@example.com";
		// Names starting with Zzz sort after the 200 Filler contacts, so the pair lies beyond the
		// first 200 in name order.
		Long one = contact(Db.unique("Zzz One "), null, "ACTIVE"), two = contact(Db.unique("Zzz Two "), null, "ACTIVE");
		// Each contact gets its own AaaContactInfo row, both with the same address, which makes
		// the two duplicates.
		Db.update("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", one, Db.update("insert into AaaContactInfo (EMAILID) values (?)", mail));
		Db.update("insert into AaaUserContactInfo (USER_ID, CONTACTINFO_ID) values (?, ?)", two, Db.update("insert into AaaContactInfo (EMAILID) values (?)", mail));
		technician().get("/ContactListView.do?BulkReconcile=true");
		// After the bulk reconcile only one of the two users may remain, so the count of the pair
		// is 1.
		assertEquals(1L, ((Number) Db.one("select count(*) from AaaUser where USER_ID in (?, ?)", one, two)).longValue());
	}

	@Test
	public void accountRequestsAreListed() throws Exception
	{
		Long acc = account(Db.unique("Acc"));
		String title = Db.unique("Printer");
		Long wo = Db.request(contact(Db.unique("Req"), acc, "ACTIVE"), title, 1);
		// The request is tied to the account by hand, and the All_Account view must list its
		// title.
		Db.update("insert into WorkOrder_Account (WORKORDERID, ACCOUNTID) values (?, ?)", wo, acc);
		assertTrue(technician().post("/CustomerRequests.do", "accId", acc.toString(), "viewType", "All_Account").contains(title));
	}

	@Test
	public void advisoryIsAddedToTheAccount() throws Exception
	{
		Long acc = account(Db.unique("Acc"));
		String text = Db.unique("Closed on friday ");
		// The answered page must echo the advisory, and the row must hold the same text.
		assertTrue(technician().post("/Advisory.do", "accountID", acc.toString(), "advisory", text, "isEnabled", "true", "save", "Save").contains(text));
		assertEquals(text, Db.one("select ADVISORY from AccountAdvisory where ACCOUNTID = ?", acc));
	}

	@Test
	public void topicsAreAssignedToTheAccount() throws Exception
	{
		Long acc = account(Db.unique("Acc"));
		Long topic = Db.update("insert into KB_Topics (TOPICNAME) values (?)", Db.unique("Topic"));
		// Assigns the topic by id, and Account_KBTopic must link it to the account.
		technician().post("/AccountsTopics.do", "CustomerId", acc.toString(), "topicId", topic.toString(), "save", "Save");
		assertEquals(topic, Db.one("select TOPICID from Account_KBTopic where ACCOUNTID = ?", acc));
	}

	@Test
	public void topicGroupIsAssignedToAccounts() throws Exception
	{
		Long a1 = account(Db.unique("Acc")), a2 = account(Db.unique("Acc"));
		Long group = Db.update("insert into TopicGroupDefinition (TOPICGROUPNAME) values (?)", Db.unique("Group"));
		// accountIDs joins both ids with a comma, and each account must get the group.
		technician().post("/AssignTopicTemplate.do", "accountIDs", a1 + "," + a2, "topicTemplate", group.toString(), "assignTT", "Assign");
		assertEquals(group, Db.one("select TOPICGROUPID from Account_TopicGroup where ACCOUNTID = ?", a1));
		assertEquals(group, Db.one("select TOPICGROUPID from Account_TopicGroup where ACCOUNTID = ?", a2));
	}

	@Test
	public void topicsOfTheGroupAreShown() throws Exception
	{
		Long group = Db.update("insert into TopicGroupDefinition (TOPICGROUPNAME) values (?)", Db.unique("Group"));
		String name = Db.unique("Topic");
		Long topic = Db.update("insert into KB_Topics (TOPICNAME) values (?)", name);
		// Puts the topic in the group, so the view by group id must list its name.
		Db.update("insert into TopicGroup_Topics (TOPICGROUPID, TOPICID) values (?, ?)", group, topic);
		assertTrue(technician().get("/ViewAccTopics.do?TopicGroupId=" + group).contains(name));
	}

	@Test
	public void subAccountMadePrimarySaysSo() throws Exception
	{
		Long parent = account(Db.unique("Parent"));
		Long sub = account(Db.unique("Sub"));
		// Makes sub a child of parent, so the makePrimary request has a link to remove.
		Db.update("insert into SubAccount (PARENTACCOUNTID, SUBACCOUNTID) values (?, ?)", parent, sub);
		String page = technician().get("/CustomerDef.do?mode=makePrimary&id=" + sub);
		assertTrue(page, page.contains("The sub-account is now a primary account."));
		// The count of 0 shows no SubAccount row still names it as a sub-account.
		assertEquals(0L, ((Number) Db.one("select count(*) from SubAccount where SUBACCOUNTID = ?", sub)).longValue());
	}
}
