/*
 * Makes HTTPS sockets for commons-httpclient from one TLS SSLContext, whose only trust manager is
 * an EasyX509TrustManager. Every createSocket variant goes through getSSLContext, so the context
 * is built when the first socket is made and reused after that. equals and hashCode make all
 * instances of this exact class equal, so httpclient can treat any two of them as the same
 * factory.
 */
package com.adventnet.servicedesk.server.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * HTTPS socket factory for commons-httpclient that accepts the server's self-signed certificate
 * (through EasyX509TrustManager), so the tools can reach the local server over https.
 */
public class EasySSLProtocolSocketFactory implements SecureProtocolSocketFactory
{
	/**
	 * Null until the first socket is made; read and set only inside the synchronized
	 * getSSLContext.
	 */
	private SSLContext sslcontext = null;

	private synchronized SSLContext getSSLContext() throws IOException
	{
		if(sslcontext == null)
		{
			try
			{
				SSLContext context = SSLContext.getInstance("TLS");
				// Null key managers and a null SecureRandom leave those to the provider's
				// defaults.
				context.init(null, new TrustManager[]{new EasyX509TrustManager(null)}, null);
				sslcontext = context;
			}
			catch(Exception e)
			{
				// Any setup failure is wrapped in an IOException, which is the only checked
				// exception the socket methods declare besides the host ones.
				throw new IOException("SSL context could not be created : " + e.getMessage());
			}
		}
		return sslcontext;
	}

	public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort) throws IOException, UnknownHostException
	{
		return getSSLContext().getSocketFactory().createSocket(host, port, clientHost, clientPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException
	{
		// A null params object or a timeout of 0 means no connect timeout, so the plain
		// four-argument path is taken.
		int timeout = params == null ? 0 : params.getConnectionTimeout();
		if(timeout == 0)
		{
			return createSocket(host, port, localAddress, localPort);
		}
		// The socket is made unconnected so that connect can take the timeout; binding to the
		// local address has to happen before connect.
		Socket socket = getSSLContext().getSocketFactory().createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	public Socket createSocket(String host, int port) throws IOException, UnknownHostException
	{
		return getSSLContext().getSocketFactory().createSocket(host, port);
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException
	{
		return getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	public boolean equals(Object obj)
	{
		// Compares the exact class, not instanceof, so a subclass instance is never equal to this
		// one.
		return obj != null && obj.getClass().equals(EasySSLProtocolSocketFactory.class);
	}

	public int hashCode()
	{
		return EasySSLProtocolSocketFactory.class.hashCode();
	}
}
