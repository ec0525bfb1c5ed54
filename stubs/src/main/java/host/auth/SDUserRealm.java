/*
 * Stand-in for the application server's JAAS security realm, for Jetty 6 (whose own JAASUserRealm
 * needs java.security.acl, gone from Java 17). Signs users in through the JAAS entry of its name
 * (conf/login.conf: the project's SDRelationalLoginModule) with SDCallbackHandler; a user's roles
 * are those of the Credential the login module puts in the Subject.
 */
package host.auth;

import com.adventnet.authentication.Credential;

import java.security.Principal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.mortbay.jetty.HttpConnection;
import org.mortbay.jetty.Request;
import org.mortbay.jetty.security.UserRealm;

public class SDUserRealm implements UserRealm
{
	private static Logger logger = Logger.getLogger(SDUserRealm.class.getName());

	private String name;

	/** name is both the realm name of web.xml and the JAAS entry name. */
	public SDUserRealm(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public Principal authenticate(String username, Object credentials, Request request)
	{
		try
		{
			LoginContext lc = new LoginContext(name, new SDCallbackHandler(username, credentials, request));
			lc.login();
			Iterator it = lc.getSubject().getPublicCredentials(Credential.class).iterator();
			if (!it.hasNext())
			{
				logger.log(Level.WARNING, "No credential for {0} after login", username);
				return null;
			}
			return new User(username, lc, (Credential) it.next());
		}
		catch (LoginException e)
		{
			logger.log(Level.INFO, "Login of {0} refused: {1}", new Object[] { username, e.getMessage() });
			return null;
		}
	}

	public boolean reauthenticate(Principal user)
	{
		return user instanceof User;
	}

	public boolean isUserInRole(Principal user, String role)
	{
		return user instanceof User && Arrays.asList(((User) user).getCredential().getRoles()).contains(role);
	}

	public Principal getPrincipal(String username)
	{
		return null;
	}

	public void disassociate(Principal user)
	{
	}

	/**
	 * Run-as roles are ignored, unlike Jetty's own realms, so isUserInRole still sees only the
	 * credential's roles.
	 */
	public Principal pushRole(Principal user, String role)
	{
		return user;
	}

	public Principal popRole(Principal user)
	{
		return user;
	}

	public void logout(Principal user)
	{
		if (user instanceof User)
		{
			try
			{
				((User) user).lc.logout();
			}
			catch (LoginException e)
			{
				logger.log(Level.FINE, "Logout failed", e);
			}
		}
	}

	/** The credential of the user signed in for the request this thread serves, or null. */
	public static Credential currentCredential()
	{
		HttpConnection connection = HttpConnection.getCurrentConnection();
		Principal user = connection == null ? null : connection.getRequest().getUserPrincipal();
		return user instanceof User ? ((User) user).getCredential() : null;
	}

	public static class User implements Principal
	{
		private String name;
		private transient LoginContext lc;
		private Credential credential;

		User(String name, LoginContext lc, Credential credential)
		{
			this.name = name;
			this.lc = lc;
			this.credential = credential;
		}

		public String getName()
		{
			return name;
		}

		public Credential getCredential()
		{
			return credential;
		}

		public Subject getSubject()
		{
			return lc.getSubject();
		}

		public String toString()
		{
			return name;
		}
	}
}
