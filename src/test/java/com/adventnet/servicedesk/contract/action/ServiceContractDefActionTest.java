/*
 * Posts the service contract form to ServiceContractDef.do as a signed-in administrator and checks
 * both the rendered page and the saved rows. The static post helper builds the full field list,
 * and each test overrides only the fields it needs through ContractRows.form. That call replaces
 * matching names in place and appends new ones. Contracts that must already exist, for the
 * overlap, duplicate-name, update and renew cases, are inserted directly with
 * ContractRows.serviceContract, which also writes a cost row, before the form is posted.
 */
package com.adventnet.servicedesk.contract.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import host.Db;
import host.RunningServer;

/**
 * Service contracts as ServiceContractDef.jsp posts them to ServiceContractDef.do: add (with its cost and
 * services), update, renew, and the rules on overlapping periods and names. The saved contract is shown
 * by the compiled ViewServiceContract.jsp, which shows no success message.
 */
public class ServiceContractDefActionTest
{
	/** Posts the service contract form as the page does; name, value pairs in more replace the form's own. */
	static String post(RunningServer client, String submit, String name, Long account, Long plan, String from, String to, String... more) throws Exception
	{
		// submit names the button field, addContract or updateContract, and always carries the
		// value Save. The cost fields give 10*5 + 4*20 = 130, which matches totalCost and the cost
		// row ContractRows writes. For example, passing contractID, 7 in more overwrites the empty
		// contractID entry instead of adding a second one.
		return client.post("/ServiceContractDef.do", ContractRows.form(new String[] {submit, "Save", "contractName", name, "contractNumber", "N-1",
			"customerID", account.toString(), "supportPlanID", plan.toString(), "prodId", "", "description", "24x7", "fromDate", from, "toDate", to,
			"noofHours", "10", "costperHour", "5", "noofIncidents", "4", "costperIncident", "20", "totalCost", "130", "beforeDays", "1", "beforeEnd", "0",
			"services", "", "selected", "", "attach", "", "attSize", "", "totalPrice", "0", "contractMode", "", "contractID", ""}, more));
	}

	@Test
	public void addsContractWithCostsAndServices() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractDef.do");
		Long service = Db.update("insert into ServiceDefinition (SERVICENAME) values (?)", Db.unique("Service "));
		String name = Db.unique("Support ");
		// The selected field carries the administrator's user id, which the last assertion expects
		// to find as the escalation user in EscalateToN.
		String page = post(client, "addContract", name, ContractRows.account(), ContractRows.supportPlan(), ContractRows.day(0), ContractRows.day(200),
			"services", service + ",", "selected", Db.userId("administrator").toString());
		assertTrue(page, page.contains(name));
		Long id = (Long) Db.one("select CONTRACTID from ServiceContract where CONTRACTNAME = ?", name);
		// A period from today to 200 days ahead must be saved as Active. The status is looked up
		// by name because status ids come from reference rows.
		assertEquals(ContractRows.status("ServiceContractStatus", "Active").longValue(), ((Number) Db.one("select STATUSID from ServiceContract where CONTRACTID = ?", id)).longValue());
		assertEquals(10L, ((Number) Db.one("select HOURS_PURCHASED from ServiceContractCost where CONTRACTID = ?", id)).longValue());
		assertEquals(130.0, ((Number) Db.one("select TOTALCOST from ServiceContractCost where CONTRACTID = ?", id)).doubleValue(), 0.001);
		assertEquals(service, Db.one("select SERVICEID from Contract_Services where CONTRACTID = ?", id));
		assertEquals(Db.userId("administrator"), Db.one("select CREATEDBY from ServiceContract where CONTRACTID = ?", id));
		// The escalation user is reached through the contract's ESCALATETOID joined to
		// EscalateToN.
		assertEquals(Db.userId("administrator"), Db.one("select n.USERID from ServiceContract c join EscalateToN n on n.ESCALATETOID = c.ESCALATETOID where c.CONTRACTID = ?", id));
	}

	@Test
	public void uploadedFileIsKeptWithTheContract() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractDef.do");
		// The page first opened by ContractRows.user must link to the attachment page for this
		// form and component, which is how a user reaches the upload step.
		assertTrue(client.lastPage, client.lastPage.contains("workorder/Attachment.jsp?formName=ServiceContractDefForm&firstTime=yes&component=ServiceContract"));
		// The file is written under Attachments/ServiceContract/<administrator id> before the
		// save. The post names it in attach with attSize 5, the UTF-8 byte length of hello.
		String file = ContractRows.uploaded("ServiceContract", "hello");
		String name = Db.unique("Support file ");
		String page = post(client, "addContract", name, ContractRows.account(), ContractRows.supportPlan(), ContractRows.day(0), "", "attach", file, "attSize", "5");
		assertTrue(page, page.contains(file));
		Long id = (Long) Db.one("select CONTRACTID from ServiceContract where CONTRACTNAME = ?", name);
		// The recorded attachment path must point to an existing regular file, so the save has to
		// keep the upload on disk where it says it is.
		assertTrue(new java.io.File(ContractRows.attachmentPath("ServiceContractAttachment", id, file)).isFile());
	}

	@Test
	public void overlappingPeriodForSameAccountIsRefusedAndFollowingPeriodAccepted() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractDef.do");
		Long account = ContractRows.account();
		Long plan = ContractRows.supportPlan();
		long day = 86400000L;
		long now = System.currentTimeMillis();
		// The running contract covers ten days either side of now. The first post starts at day 5,
		// inside that period; the second starts at day 20, after its end at day 10.
		ContractRows.serviceContract(Db.unique("Running "), account, plan, now - 10 * day, Long.valueOf(now + 10 * day), "Active");
		String name = Db.unique("Overlap ");
		String page = post(client, "addContract", name, account, plan, ContractRows.day(5), ContractRows.day(50));
		assertTrue(page, page.contains("Contracts cannot be created with Overlapping time for an Account without a Product"));
		// A refused save must leave no row, so the lookup by the unique name answers null.
		assertNull(Db.one("select CONTRACTID from ServiceContract where CONTRACTNAME = ?", name));
		name = Db.unique("Next ");
		post(client, "addContract", name, account, plan, ContractRows.day(20), ContractRows.day(50));
		// Account and plan are the same as in the refused post, so only the dates differ between
		// refusal and acceptance.
		assertTrue(Db.one("select CONTRACTID from ServiceContract where CONTRACTNAME = ?", name) != null);
	}

	@Test
	public void duplicateNameGivesMappedMessage() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractDef.do");
		String name = Db.unique("Same ");
		// The existing contract and the posted one get separate accounts and plans, so only the
		// name collides and no overlap rule can apply.
		ContractRows.serviceContract(name, ContractRows.account(), ContractRows.supportPlan(), System.currentTimeMillis(), null, "Active");
		String page = post(client, "addContract", name, ContractRows.account(), ContractRows.supportPlan(), ContractRows.day(0), "");
		assertTrue(page, page.contains("A contract with the same name already exists."));
		// The count stays at 1 because the duplicate post must add no row.
		assertEquals(1L, ((Number) Db.one("select count(*) from ServiceContract where CONTRACTNAME = ?", name)).longValue());
	}

	@Test
	public void updateChangesContractAndCost() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractDef.do");
		Long account = ContractRows.account();
		Long plan = ContractRows.supportPlan();
		Long id = ContractRows.serviceContract(Db.unique("Was "), account, plan, System.currentTimeMillis(), null, "Active");
		// Opening the form in editCO mode must offer the updateContract button that the following
		// post uses.
		String form = client.get("/ServiceContractDef.do?mode=editCO&contractID=" + id);
		assertTrue(form, form.contains("name=\"updateContract\""));
		String name = Db.unique("Now ");
		// The new period runs from 30 days ago to yesterday, so the update must move the status to
		// Expired. noofHours 25 replaces the form's 10, which shows that the cost row is
		// rewritten.
		String page = post(client, "updateContract", name, account, plan, ContractRows.day(-30), ContractRows.day(-1), "contractID", id.toString(), "noofHours", "25");
		assertTrue(page, page.contains(name));
		assertEquals(name, Db.one("select CONTRACTNAME from ServiceContract where CONTRACTID = ?", id));
		assertEquals(ContractRows.status("ServiceContractStatus", "Expired").longValue(), ((Number) Db.one("select STATUSID from ServiceContract where CONTRACTID = ?", id)).longValue());
		assertEquals(25L, ((Number) Db.one("select HOURS_PURCHASED from ServiceContractCost where CONTRACTID = ?", id)).longValue());
	}

	@Test
	public void renewalRefersToOldContractAndMarksItsEndNotified() throws Exception
	{
		RunningServer client = ContractRows.user("/ServiceContractDef.do");
		Long account = ContractRows.account();
		Long plan = ContractRows.supportPlan();
		long day = 86400000L;
		Long old = ContractRows.serviceContract(Db.unique("Ending "), account, plan, System.currentTimeMillis() - 300 * day, Long.valueOf(System.currentTimeMillis() + day), "Active");
		// The old contract ends a day from now. renewCO mode must carry the mode into a
		// contractMode field of the form.
		String form = client.get("/ServiceContractDef.do?mode=renewCO&contractID=" + old);
		assertTrue(form, form.contains("name=\"contractMode\" value=\"renewCO\""));
		String name = Db.unique("Renewal ");
		// The renewal posts as addContract with contractMode renewCO, the old id in contractID,
		// and disableEsc on. The new period starts two days out.
		String page = post(client, "addContract", name, account, plan, ContractRows.day(2), ContractRows.day(365), "contractMode", "renewCO",
			"contractID", old.toString(), "disableEsc", "on");
		assertTrue(page, page.contains(name));
		Long id = (Long) Db.one("select CONTRACTID from ServiceContract where CONTRACTNAME = ?", name);
		// The link from the new contract to the old one is kept in ServiceContractRef, and both
		// escalation flags of the old contract must then be true.
		assertEquals(old, Db.one("select REFCONTRACTID from ServiceContractRef where CONTRACTID = ?", id));
		assertEquals(Boolean.TRUE, Db.one("select ISESCALATED2 from ServiceContract where CONTRACTID = ?", old));
		assertEquals(Boolean.TRUE, Db.one("select ISESCALATED from ServiceContract where CONTRACTID = ?", old));
	}
}
