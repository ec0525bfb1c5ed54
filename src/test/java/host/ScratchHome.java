package host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A scratch copy of the server home's settings (bin/, conf/, server/default/conf and deploy)
 * for the tools that rewrite them or act on the database they name, and a run of a tool's main
 * from its bin/ (as bin/tool.sh runs it: host.Tool binds the JNDI names first). The scratch
 * data-source file names a scratch database, so the test database is never touched.
 */
public class ScratchHome
{
	public final File home;
	public final String database;
	public int exitCode;
	public String output;

	public ScratchHome(String database) throws Exception
	{
		this.database = database;
		// A new temporary directory each time; the caller must delete() it.
		home = Files.createTempDirectory("home").toFile();
		new File(home, "bin").mkdirs();
		// Source paths are relative to the working directory, which must be the project's bin/.
		copy(new File("../conf"), new File(home, "conf"));
		copy(new File("../server/default/conf"), new File(home, "server/default/conf"));
		copy(new File("../server/default/deploy"), new File(home, "server/default/deploy"));
		File ds = file("server/default/deploy/mysql-ds.xml");
		String xml = new String(Files.readAllBytes(ds.toPath()), "UTF-8");
		// Only the first "/supportcenter<" is swapped for the scratch name. The name is used as a
		// regex replacement, so '$' or '\' in it would be read specially.
		Files.write(ds.toPath(), xml.replaceFirst("/supportcenter<", "/" + database + "<").getBytes("UTF-8"));
	}

	public File file(String path)
	{
		return new File(home, path);
	}

	public String read(String path) throws Exception
	{
		return new String(Files.readAllBytes(file(path).toPath()), "UTF-8");
	}

	/** Runs the tool's main with the arguments and stdin text, waiting at most the seconds given (then it is ended). */
	public ScratchHome run(int seconds, String input, String className, String... args) throws Exception
	{
		// The child uses the same java as the test, and an absolute class path because it runs in
		// the scratch bin/.
		List command = new ArrayList(Arrays.asList(new String[] {System.getProperty("java.home") + "/bin/java", "-cp", classPath(), "host.Tool", className}));
		command.addAll(Arrays.asList(args));
		return exec(seconds, input, command);
	}

	private static String classPath()
	{
		StringBuilder cp = new StringBuilder();
		String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
		for (int i = 0; i < entries.length; i++)
		{
			cp.append(i == 0 ? "" : File.pathSeparator).append(new File(entries[i]).getAbsolutePath());
		}
		return cp.toString();
	}

	/** Runs the script of bin/ from the scratch bin/ (with bin/tool.sh, on the test's classes), as a user runs it. */
	public ScratchHome script(int seconds, String name, String... args) throws Exception
	{
		// Files.copy refuses an existing target, so a second script() call on the same home fails.
		copy(new File(name), file("bin/" + name));
		copy(new File("tool.sh"), file("bin/tool.sh"));
		file("target/classes").mkdirs();
		// The scratch target/ gets the test's absolute class path in classpath.txt.
		Files.write(file("target/classpath.txt").toPath(), classPath().getBytes("UTF-8"));
		List command = new ArrayList(Arrays.asList(new String[] {"sh", name}));
		command.addAll(Arrays.asList(args));
		return exec(seconds, null, command);
	}

	private ScratchHome exec(int seconds, String input, List command) throws Exception
	{
		// stderr is merged into output; the working directory is the scratch bin/.
		Process p = new ProcessBuilder(command).directory(file("bin")).redirectErrorStream(true).start();
		// stdin is written and closed, so a tool reading it sees end of input.
		p.getOutputStream().write(input == null ? new byte[0] : input.getBytes("UTF-8"));
		p.getOutputStream().close();
		final InputStream in = p.getInputStream();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A separate thread drains output while waitFor counts down, so a chatty tool cannot block
		// on a full pipe.
		Thread reader = new Thread()
		{
			public void run()
			{
				try
				{
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;)
					{
						synchronized (out)
						{
							out.write(buf, 0, n);
						}
					}
				}
				catch (Exception e)
				{
				}
			}
		};
		reader.start();
		if (!p.waitFor(seconds, TimeUnit.SECONDS))
		{
			// On timeout the process is ended and given 10 seconds; if still alive, exitCode is
			// -1.
			p.destroy();
			p.waitFor(10, TimeUnit.SECONDS);
		}
		// The reader is given 5 seconds; output may lack what it has not read by then.
		reader.join(5000);
		exitCode = p.isAlive() ? -1 : p.exitValue();
		synchronized (out)
		{
			output = out.toString("UTF-8");
		}
		return this;
	}

	public void delete() throws Exception
	{
		delete(home);
	}

	/**
	 * Deletes depth first; failures to delete are ignored.
	 */
	private static void delete(File f)
	{
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
		{
			delete(children[i]);
		}
		f.delete();
	}

	private static void copy(File from, File to) throws Exception
	{
		if (from.isDirectory())
		{
			to.mkdirs();
			String[] names = from.list();
			for (int i = 0; i < names.length; i++)
			{
				copy(new File(from, names[i]), new File(to, names[i]));
			}
		}
		else
		{
			Files.copy(from.toPath(), to.toPath());
		}
	}
}
