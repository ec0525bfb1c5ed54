/*
 * Stand-in for the telnet library's session bean, handed on to Apache Commons Net's TelnetClient:
 * connect to a host's telnet port, log in by waiting for the login, password and shell prompts,
 * and send commands, each answered with all the text up to the next shell prompt (the echoed
 * command line first, the prompt line last). A read that waits longer than the socket timeout
 * throws java.net.SocketTimeoutException, an IOException.
 */
package com.adventnet.telnet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.telnet.TelnetClient;

public class TelnetSession
{
	private TelnetClient client = new TelnetClient();
	private static final int PORT = 23;
	private String loginPrompt = "login:";
	private String passwdPrompt = "Password:";
	private String prompt = "$";
	private InputStream in;
	private OutputStream out;

	public void setLoginPrompt(String loginPrompt)
	{
		this.loginPrompt = loginPrompt;
	}

	public void setPasswdPrompt(String passwdPrompt)
	{
		this.passwdPrompt = passwdPrompt;
	}

	public void setPrompt(String prompt)
	{
		this.prompt = prompt;
	}

	public void connect(String host) throws IOException
	{
		client.setConnectTimeout(10000);
		client.connect(host, PORT);
		in = client.getInputStream();
		out = client.getOutputStream();
	}

	public void setSocketTimeout(int timeout) throws IOException
	{
		client.setSoTimeout(timeout);
	}

	public void login(String user, String password) throws IOException
	{
		readUntil(loginPrompt);
		write(user);
		readUntil(passwdPrompt);
		write(password);
		readUntil(prompt);
	}

	public String send(String command) throws IOException
	{
		write(command);
		return readUntil(prompt);
	}

	public void disconnect() throws IOException
	{
		client.disconnect();
	}

	private void write(String line) throws IOException
	{
		out.write((line + "\r\n").getBytes("ISO-8859-1"));
		out.flush();
	}

	/** Reads until the text read, less trailing blanks, ends with the pattern. */
	private String readUntil(String pattern) throws IOException
	{
		StringBuffer text = new StringBuffer();
		int c;
		while ((c = in.read()) != -1)
		{
			text.append((char) c);
			if (c != ' ' && text.toString().endsWith(pattern))
			{
				return text.toString();
			}
		}
		throw new IOException("Connection closed before \"" + pattern + "\"");
	}
}
