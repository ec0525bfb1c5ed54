/*
 * Stand-in for the application server the help desk ran in: binds the JNDI names the code looks up
 * to the stand-ins, starts Jetty 6 on the web application (on the web server's port of its port
 * bindings) and starts the project's own services. Run with bin/ as the working directory
 * (bin/run.sh does so).
 */
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;

import org.mortbay.jetty.Handler;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.handler.ContextHandler;
import org.mortbay.jetty.handler.ResourceHandler;
import org.mortbay.jetty.webapp.WebAppContext;
import org.mortbay.naming.NamingUtil;
import org.mortbay.resource.Resource;
import org.mortbay.resource.ResourceCollection;

import com.adventnet.j2ee.deployment.system.ResourceCheck;
import com.adventnet.service.ServiceMBean;
import com.adventnet.servicedesk.server.utils.SDInstallUtil;

import host.auth.SDUserRealm;

public class AppServer
{
	private static Logger logger = Logger.getLogger(AppServer.class.getName());

	public static void main(String[] args) throws Exception
	{
		start(webPort()).join();
	}

	/** Binds the JNDI names, serves the web application on the port and starts the services. */
	public static Server start(int port) throws Exception
	{
		bindNames();
		ResourceCheck.WEB_SERVER_PORT = String.valueOf(port);
		Server server = new Server(port);
		WebAppContext webapp = new WebAppContext(new File("../src/main/webapp").getCanonicalPath(), "/");
		webapp.setParentLoaderPriority(true);
		webapp.getSecurityHandler().setUserRealm(new SDUserRealm("ServiceDesk"));
		// the files the code writes under ../custom (support zips, report images) are served at /custom/
		ContextHandler custom = new ContextHandler("/custom");
		ResourceHandler files = new ResourceHandler();
		files.setResourceBase(new File("../custom").getCanonicalPath());
		custom.setHandler(files);
		// the web application's script files at /scripts/, with Prototype and script.aculo.us from their webjars
		// and the date picker's stand-in (host/scripts)
		ContextHandler scripts = new ContextHandler("/scripts");
		ResourceHandler scriptFiles = new ResourceHandler();
		ClassLoader loader = AppServer.class.getClassLoader();
		scriptFiles.setBaseResource(new ResourceCollection(new Resource[] {Resource.newResource(new File("../src/main/webapp/scripts").getCanonicalPath()),
			Resource.newResource(loader.getResource("META-INF/resources/webjars/prototype/1.7.3.0/")), Resource.newResource(loader.getResource("META-INF/resources/webjars/scriptaculous/1.9.0/")),
			Resource.newResource(loader.getResource("host/scripts/"))}));
		scripts.setHandler(scriptFiles);
		server.setHandlers(new Handler[] {custom, scripts, webapp});
		server.start();
		startServices();
		return server;
	}

	/** Binds one instance of each class named in host/jndi.properties under its name. */
	public static void bindNames() throws Exception
	{
		System.setProperty("jboss.home.dir", new File("..").getCanonicalPath());
		System.setProperty("jboss.server.home.dir", new File("../server/default").getCanonicalPath());
		System.setProperty("java.naming.factory.initial", "org.mortbay.naming.InitialContextFactory");
		if (System.getProperty("java.security.auth.login.config") == null)
		{
			System.setProperty("java.security.auth.login.config", new File("../conf/login.conf").getCanonicalPath());
		}
		Properties names = new Properties();
		InputStream in = AppServer.class.getResourceAsStream("jndi.properties");
		names.load(in);
		in.close();
		InitialContext ctx = new InitialContext();
		for (Object key : names.keySet())
		{
			NamingUtil.bind(ctx, (String) key, Class.forName(names.getProperty((String) key)).newInstance());
		}
	}

	/** Creates and starts each service named in ../conf/services.conf, one class a line. */
	public static void startServices() throws Exception
	{
		BufferedReader reader = new BufferedReader(new FileReader("../conf/services.conf"));
		String line;
		while ((line = reader.readLine()) != null)
		{
			line = line.trim();
			if (line.length() == 0 || line.startsWith("#"))
			{
				continue;
			}
			try
			{
				ServiceMBean service = (ServiceMBean) Class.forName(line).newInstance();
				service.create();
				service.start();
			}
			catch (Exception e)
			{
				logger.log(Level.SEVERE, "Service " + line + " did not start", e);
			}
		}
		reader.close();
	}

	/**
	 * The web server's port in the host's port bindings, server/default/conf/sample-bindings.xml
	 * (which ChangeWebPort, SDInstallUtil and SDResourceCheck rewrite); 8080 without it.
	 */
	public static int webPort() throws Exception
	{
		int port = SDInstallUtil.getWebServerPort("../server/default/conf/sample-bindings.xml");
		return port > 0 ? port : 8080;
	}
}
