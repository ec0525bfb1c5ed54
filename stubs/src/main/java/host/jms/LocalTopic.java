/*
 * Stand-in for the application server's JMS topics ("topic/DataModelTopic", "topic/CISTopic"):
 * an in-process topic that hands each published message to the MessageListener of every open
 * subscriber, one message after another on its own delivery thread.
 */
package host.jms;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Topic;

public class LocalTopic implements Topic
{
	private static Logger logger = Logger.getLogger(LocalTopic.class.getName());

	private final List listeners = new CopyOnWriteArrayList();
	private final ExecutorService delivery = Executors.newSingleThreadExecutor(new ThreadFactory()
	{
		public Thread newThread(Runnable r)
		{
			Thread t = new Thread(r, "LocalTopic delivery");
			t.setDaemon(true);
			return t;
		}
	});

	public String getTopicName()
	{
		return "LocalTopic@" + Integer.toHexString(hashCode());
	}

	void addListener(MessageListener listener)
	{
		listeners.add(listener);
	}

	void removeListener(MessageListener listener)
	{
		listeners.remove(listener);
	}

	void publish(final Message message)
	{
		for (Object o : listeners)
		{
			final MessageListener listener = (MessageListener) o;
			delivery.execute(new Runnable()
			{
				public void run()
				{
					try
					{
						// A listener's RuntimeException is logged and the message is lost, where
						// JMS would redeliver it under auto-acknowledge.
						listener.onMessage(message);
					}
					catch (RuntimeException e)
					{
						logger.log(Level.WARNING, "Listener failed on message", e);
					}
				}
			});
		}
	}

	public String toString()
	{
		return getTopicName();
	}
}
