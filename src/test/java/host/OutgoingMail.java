package host;

import java.net.ServerSocket;

import com.adventnet.servicedesk.setup.action.Setup;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * An SMTP server (GreenMail) on a free local port, made the help desk's outgoing mail server on
 * the mail settings page; stop() ends it and takes the setting away.
 */
public class OutgoingMail
{
	public final GreenMail smtp;
	private final Object smtpPort;

	public OutgoingMail(RunningServer admin) throws Exception
	{
		// Port 0 lets the system pick a free port. The socket is closed so GreenMail can bind that
		// port.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		// The stored SMTP port is saved before the settings page overwrites it, so stop() can put
		// it back.
		smtpPort = Db.one("select PORT from MailPortDetails where EMAILTYPE = 'smtp'");
		Setup.submit(admin, "/EMailDef.do?mailType=outgoing", "EMailDef.do", "addEmailSetting", "outgoingEmailType", "smtp", "outgoingHost", "127.0.0.1",
			"outgoingPort", String.valueOf(port), "senderName", "Help Desk", "fromEmail", "help@localhost");
	}

	public void stop() throws Exception
	{
		smtp.stop();
		Db.update("update MailPortDetails set PORT = ? where EMAILTYPE = 'smtp'", smtpPort);
		// The outgoing server and its aliases are removed, not restored.
		Db.update("delete from OutgoingMailAliases");
		Db.update("delete from OutgoingMailServer");
	}
}
