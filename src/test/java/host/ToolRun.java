/*
 * Runs host.Tool with the class name and arguments in a new JVM on the test's class path. Standard
 * error is merged into the output, which is read to its end before the exit code is taken.
 */
package host;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs a command-line tool's main in its own JVM, from bin/, as bin/tool.sh does (host.Tool binds JNDI first). */
public class ToolRun
{
	public int exitCode;
	public String output;

	public static ToolRun run(String className, String... args) throws Exception
	{
		List command = new ArrayList(Arrays.asList(new String[] {System.getProperty("java.home") + "/bin/java", "-cp",
			System.getProperty("java.class.path"), "host.Tool", className}));
		command.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Closing standard input straight away means a tool that reads input sees its end instead
		// of waiting.
		p.getOutputStream().close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = p.getInputStream();
		byte[] buf = new byte[8192];
		// Reading the output to its end before waitFor keeps the child from blocking on a full
		// pipe.
		for (int n; (n = in.read(buf)) > 0;)
		{
			out.write(buf, 0, n);
		}
		ToolRun r = new ToolRun();
		r.exitCode = p.waitFor();
		r.output = out.toString("UTF-8");
		return r;
	}
}
