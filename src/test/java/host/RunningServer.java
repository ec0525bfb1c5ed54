/*
 * Starts the application once per JVM on PORT, and each instance acts as an HTTP client with its
 * own cookie store. Signing in through signedIn puts the session into that store, so later get,
 * post and upload calls carry it. Every request goes through send, which follows redirects by hand
 * and records the last status in the public status field.
 */
package host;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The program as bin/run.sh starts it (JNDI names, the web application, the services), once per
 * test run on its own port, and a browser-like client with its own session.
 */
public class RunningServer
{
	/**
	 * Read from the system property test.port, falling back to 18080.
	 */
	public static final int PORT = Integer.getInteger("test.port", 18080).intValue();
	private static boolean started = false;

	/**
	 * Being synchronized with the started flag makes repeated or concurrent calls start the server
	 * only once. If AppServer.start throws, started stays false and the next call tries again.
	 */
	public static synchronized void start() throws Exception
	{
		if (!started)
		{
			AppServer.start(PORT);
			started = true;
		}
	}

	/** A client that has signed in with the name and password. */
	public static RunningServer signedIn(String login, String password) throws Exception
	{
		start();
		RunningServer client = new RunningServer();
		// The home page is fetched before the credentials are posted, so the client already holds
		// a session cookie when it posts to j_security_check. The page reached after sign-in is
		// kept in lastPage.
		client.get("/HomePage.do");
		client.lastPage = client.post("/j_security_check", "j_username", login, "j_password", password);
		return client;
	}

	private final CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
	public int status;
	public String lastPage;

	public String get(String path) throws Exception
	{
		return send(path, null);
	}

	/** Posts name, value, name, value ... as a form. */
	public String post(String path, String... nameValues) throws Exception
	{
		StringBuilder body = new StringBuilder();
		// Reads the arguments in name/value pairs, so an odd count throws at the last name.
		for (int i = 0; i < nameValues.length; i += 2)
		{
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
				.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return send(path, body.toString());
	}

	/** Posts name, value, name, value ... and one file as a multipart form, as a browser posts an upload. */
	public String upload(String path, String fileField, String fileName, String content, String... nameValues) throws Exception
	{
		String b = "----" + Long.toString(System.nanoTime(), 36);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < nameValues.length; i += 2)
		{
			// Field names and values are written without encoding. Each part ends with CRLF, and
			// the file part comes last, followed by the closing boundary with its trailing "--".
			body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(nameValues[i]).append("\"\r\n\r\n").append(nameValues[i + 1]).append("\r\n");
		}
		body.append("--").append(b).append("\r\nContent-Disposition: form-data; name=\"").append(fileField).append("\"; filename=\"").append(fileName)
			.append("\"\r\nContent-Type: text/plain\r\n\r\n").append(content).append("\r\n--").append(b).append("--\r\n");
		return send(path, body.toString(), "multipart/form-data; boundary=" + b);
	}

	private String send(String path, String body) throws Exception
	{
		return send(path, body, "application/x-www-form-urlencoded");
	}

	private String send(String path, String body, String type) throws Exception
	{
		URL url = new URL("http://localhost:" + PORT + path);
		// Each 3xx answer resolves Location against the current URL and repeats the request as a
		// GET with no body. After ten such hops the loop gives up and throws.
		for (int hops = 0; hops < 10; hops++)
		{
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			// Redirects are followed here rather than by the connection, so cookies set by each
			// redirect answer are stored and sent with the next hop.
			con.setInstanceFollowRedirects(false);
			String cookie = cookieHeader(url);
			if (cookie.length() > 0)
			{
				con.setRequestProperty("Cookie", cookie);
			}
			if (body != null)
			{
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", type);
				OutputStream out = con.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			status = con.getResponseCode();
			cookies.put(url.toURI(), con.getHeaderFields());
			// Any status of 400 or above is read from the error stream, because getInputStream
			// throws for those.
			String text = read(status >= 400 ? con.getErrorStream() : con.getInputStream());
			if (status / 100 != 3)
			{
				return text;
			}
			url = new URL(url, con.getHeaderField("Location"));
			body = null;
		}
		throw new IllegalStateException("too many redirects: " + url);
	}

	private String cookieHeader(URL url) throws Exception
	{
		StringBuilder sb = new StringBuilder();
		for (java.net.HttpCookie c : cookies.getCookieStore().get(url.toURI()))
		{
			sb.append(sb.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws Exception
	{
		// getErrorStream answers null when there is no body, so that case reads as an empty
		// string.
		if (in == null)
		{
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
		{
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
