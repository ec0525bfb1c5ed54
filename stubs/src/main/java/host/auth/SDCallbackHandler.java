/*
 * Stand-in for the application server's JAAS callback handler of a form sign-in: answers the
 * login module's name, password, service and servlet-request callbacks from the j_security_check
 * request, and keeps the module's error message in the session ("loginError") for the sign-in
 * page to show.
 */
package host.auth;

import com.adventnet.authentication.callback.ServiceCallback;
import com.adventnet.authentication.callback.ServletCallback;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.servlet.http.HttpServletRequest;

public class SDCallbackHandler implements CallbackHandler
{
	private String username;
	private Object credentials;
	private HttpServletRequest request;

	public SDCallbackHandler(String username, Object credentials, HttpServletRequest request)
	{
		this.username = username;
		this.credentials = credentials;
		this.request = request;
	}

	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException
	{
		for (int i = 0; i < callbacks.length; i++)
		{
			Callback c = callbacks[i];
			if (c instanceof NameCallback)
			{
				((NameCallback) c).setName(username);
			}
			else if (c instanceof PasswordCallback)
			{
				((PasswordCallback) c).setPassword(credentials == null ? null : credentials.toString().toCharArray());
			}
			else if (c instanceof ServletCallback)
			{
				((ServletCallback) c).setRequest(request);
			}
			else if (c instanceof ServiceCallback)
			{
				// no service asked for: the account's own
			}
			else if (c instanceof TextOutputCallback)
			{
				if (request != null && ((TextOutputCallback) c).getMessageType() == TextOutputCallback.ERROR)
				{
					request.getSession(true).setAttribute("loginError", ((TextOutputCallback) c).getMessage());
				}
			}
			else
			{
				throw new UnsupportedCallbackException(c);
			}
		}
	}
}
