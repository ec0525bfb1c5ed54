/*
 * Stand-in for javax.rmi.PortableRemoteObject, gone from Java 11 on: the stand-ins bound in JNDI
 * are plain local objects, so narrowing is a checked cast.
 */
package javax.rmi;

public class PortableRemoteObject
{
	public static Object narrow(Object narrowFrom, Class narrowTo)
	{
		// A plain cast, where javax.rmi would also convert remote stubs.
		return narrowTo.cast(narrowFrom);
	}
}
