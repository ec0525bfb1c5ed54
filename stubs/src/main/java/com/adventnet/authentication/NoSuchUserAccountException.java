/*
 * Stand-in for the maker's login failure for a login name with no account or password.
 */
package com.adventnet.authentication;

import javax.security.auth.login.LoginException;

public class NoSuchUserAccountException extends LoginException
{
	public NoSuchUserAccountException(String message)
	{
		super(message);
	}
}
