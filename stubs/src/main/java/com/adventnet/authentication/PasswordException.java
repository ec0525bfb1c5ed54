/*
 * Stand-in for the maker's password change failure.
 */
package com.adventnet.authentication;

public class PasswordException extends Exception
{
	public PasswordException(String message)
	{
		super(message);
	}
}
