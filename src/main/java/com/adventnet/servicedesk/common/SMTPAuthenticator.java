package com.adventnet.servicedesk.common;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/**
 * Gives the mail session the login name and password of the outgoing mail server.
 */
public class SMTPAuthenticator extends Authenticator {

	private String userName;
	private String password;

	public SMTPAuthenticator(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(userName, password);
	}
}
