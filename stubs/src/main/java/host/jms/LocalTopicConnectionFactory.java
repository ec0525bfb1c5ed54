/*
 * Stand-in for the application server's JMS connection factory ("NotificationConnectionFactory")
 * for the in-process LocalTopic. Connections, sessions, subscribers, publishers and object
 * messages are answered by one handler with only the members the code calls: subscribing with a
 * MessageListener, publishing, object messages with string properties, and closing.
 */
package host.jms;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

public class LocalTopicConnectionFactory implements TopicConnectionFactory
{
	public TopicConnection createTopicConnection()
	{
		return (TopicConnection) proxy(TopicConnection.class, null);
	}

	/**
	 * The user name and password are ignored, so every connection is the same in-process one with
	 * no sign-in check.
	 */
	public TopicConnection createTopicConnection(String user, String password)
	{
		return createTopicConnection();
	}

	public javax.jms.Connection createConnection()
	{
		return createTopicConnection();
	}

	public javax.jms.Connection createConnection(String user, String password)
	{
		return createTopicConnection();
	}

	private static Object proxy(Class type, LocalTopic topic)
	{
		return Proxy.newProxyInstance(LocalTopicConnectionFactory.class.getClassLoader(), new Class[] { type }, new Handler(topic));
	}

	private static class Handler implements InvocationHandler
	{
		private final LocalTopic topic;
		private MessageListener listener = null;
		private final Map properties = new HashMap();
		private Object object = null;

		Handler(LocalTopic topic)
		{
			this.topic = topic;
		}

		public Object invoke(Object self, Method method, Object[] args) throws Throwable
		{
			String name = method.getName();
			if (name.equals("createTopicSession"))
			{
				return proxy(TopicSession.class, null);
			}
			if (name.equals("createSubscriber"))
			{
				return proxy(TopicSubscriber.class, (LocalTopic) args[0]);
			}
			if (name.equals("createPublisher"))
			{
				return proxy(TopicPublisher.class, (LocalTopic) args[0]);
			}
			if (name.equals("createObjectMessage"))
			{
				ObjectMessage message = (ObjectMessage) proxy(ObjectMessage.class, null);
				if (args != null && args.length == 1)
				{
					message.setObject((java.io.Serializable) args[0]);
				}
				return message;
			}
			if (name.equals("setMessageListener"))
			{
				if (listener != null)
				{
					topic.removeListener(listener);
				}
				listener = (MessageListener) args[0];
				if (listener != null)
				{
					topic.addListener(listener);
				}
				return null;
			}
			if (name.equals("getMessageListener"))
			{
				return listener;
			}
			if (name.equals("publish"))
			{
				topic.publish((javax.jms.Message) args[args.length == 1 ? 0 : 1]);
				return null;
			}
			if (name.equals("close"))
			{
				if (listener != null)
				{
					topic.removeListener(listener);
					listener = null;
				}
				return null;
			}
			// Start and stop do nothing in this stub, so a listener receives messages as soon as
			// it is set; a JMS connection delivers to its listeners only after start, and pauses
			// delivery on stop.
			if (name.equals("start") || name.equals("stop"))
			{
				return null;
			}
			if (name.equals("setObject"))
			{
				object = args[0];
				return null;
			}
			if (name.equals("getObject"))
			{
				return object;
			}
			if (name.startsWith("set") && name.endsWith("Property"))
			{
				properties.put(args[0], args[1]);
				return null;
			}
			if (name.startsWith("get") && name.endsWith("Property"))
			{
				Object value = properties.get(args[0]);
				return name.equals("getStringProperty") && value != null ? value.toString() : value;
			}
			if (name.equals("propertyExists"))
			{
				return Boolean.valueOf(properties.containsKey(args[0]));
			}
			if (name.equals("toString"))
			{
				return "Local" + self.getClass().getInterfaces()[0].getSimpleName() + "[" + (topic != null ? topic : properties + " " + object) + "]";
			}
			if (name.equals("hashCode"))
			{
				return Integer.valueOf(System.identityHashCode(self));
			}
			if (name.equals("equals"))
			{
				return Boolean.valueOf(self == args[0]);
			}
			throw new JMSException(name + " is not supported by the in-process topic");
		}
	}
}
