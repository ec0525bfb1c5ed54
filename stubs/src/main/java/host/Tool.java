/*
 * Stand-in for the application server's tool launcher: a command-line tool of the help desk runs
 * with the JNDI names bound in its own process, as the server's client jars made them reachable.
 */
package host;

public class Tool
{
	/** Usage: host.Tool <tool class> [args] */
	public static void main(String[] args) throws Exception
	{
		AppServer.bindNames();
		String[] toolArgs = new String[args.length - 1];
		System.arraycopy(args, 1, toolArgs, 0, toolArgs.length);
		Class.forName(args[0]).getMethod("main", new Class[] {String[].class}).invoke(null, new Object[] {toolArgs});
	}
}
