package host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The addresses NotificationFactory.sendMailNotification is asked to mail from now on (it logs
 * each attempt before it looks for the outgoing server, which this machine may not have).
 */
public class SentMail extends Handler
{
	private final List addresses = Collections.synchronizedList(new ArrayList());

	public static SentMail watch()
	{
		SentMail sent = new SentMail();
		// The handler is never removed, so it collects for the rest of the JVM; records below the
		// logger's level never reach it.
		Logger.getLogger("com.adventnet.servicedesk.notification.util.NotificationFactory").addHandler(sent);
		return sent;
	}

	public void publish(LogRecord r)
	{
		if (String.valueOf(r.getMessage()).startsWith("Into send mail notification") && r.getParameters() != null)
		{
			// The record's first parameter is taken as the address.
			addresses.add(String.valueOf(r.getParameters()[0]));
		}
	}

	/** Waits up to the seconds given for an attempt to mail the address. */
	public boolean await(int seconds, String address) throws InterruptedException
	{
		long end = System.currentTimeMillis() + seconds * 1000L;
		do
		{
			// Iterating a synchronized list needs its lock.
			synchronized (addresses)
			{
				for (int i = 0; i < addresses.size(); i++)
				{
					// Substring match, so an address inside a longer recipient list also counts.
					if (String.valueOf(addresses.get(i)).indexOf(address) >= 0)
					{
						return true;
					}
				}
			}
			// Checks at least once even for 0 seconds, then every 250 ms.
			Thread.sleep(250);
		}
		while (System.currentTimeMillis() < end);
		return false;
	}

	public String toString()
	{
		return addresses.toString();
	}

	public void flush()
	{
	}

	public void close()
	{
	}
}
