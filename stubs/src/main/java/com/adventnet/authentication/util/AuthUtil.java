/*
 * Stand-in for the maker's authentication helpers: password bytes (UTF-8), digests as lower-case
 * hex, this host's address and the signed-in user's credential.
 */
package com.adventnet.authentication.util;

import com.adventnet.authentication.Credential;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;

public class AuthUtil
{
	public static byte[] getBytes(String s)
	{
		try
		{
			return s.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static String convertToString(byte[] bytes)
	{
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++)
		{
			sb.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16)).append(Character.forDigit(bytes[i] & 0xf, 16));
		}
		return sb.toString();
	}

	public static String getHostAddress()
	{
		try
		{
			return InetAddress.getLocalHost().getHostAddress();
		}
		catch (Exception e)
		{
			return "127.0.0.1";
		}
	}

	public static Credential getUserCredential()
	{
		return AuthenticationUtil.getUserCredential();
	}
}
