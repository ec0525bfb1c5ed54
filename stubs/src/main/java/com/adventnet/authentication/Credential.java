/*
 * Stand-in for the maker's user credential: the signed-in account's login name, user and account
 * ids and role names (those authorized to the account and those they imply).
 */
package com.adventnet.authentication;

import java.io.Serializable;

public class Credential implements Serializable
{
	private String loginName;
	private long userId;
	private long accountId;
	private String[] roles;

	public Credential(String loginName, long userId, long accountId, String[] roles)
	{
		this.loginName = loginName;
		this.userId = userId;
		this.accountId = accountId;
		this.roles = roles;
	}

	public String getLoginName()
	{
		return loginName;
	}

	public long getUserId()
	{
		return userId;
	}

	public long getAccountId()
	{
		return accountId;
	}

	public String[] getRoles()
	{
		return roles;
	}

	public boolean containsRole(String role)
	{
		return java.util.Arrays.asList(roles).contains(role);
	}

	public String toString()
	{
		return "Credential[" + loginName + ", user " + userId + ", account " + accountId + "]";
	}
}
