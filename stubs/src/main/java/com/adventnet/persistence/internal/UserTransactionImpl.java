// Stand-in for the application server's user transaction (bound in JNDI as UserTransaction) and
// transaction manager: a transaction begun on a thread makes that thread's persistence calls
// (and RelationalAPI connections) one database transaction until commit or rollback.
package com.adventnet.persistence.internal;

import java.sql.Connection;
import java.sql.SQLException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.UserTransaction;
import javax.transaction.xa.XAResource;

public class UserTransactionImpl implements UserTransaction, TransactionManager
{
	public void begin() throws NotSupportedException, SystemException
	{
		if (Store.current() != null)
		{
			throw new NotSupportedException("A transaction is already begun on this thread");
		}
		try
		{
			Connection c = Store.take();
			c.setAutoCommit(false);
			Store.bind(c);
		}
		catch (SQLException e)
		{
			throw (SystemException) new SystemException(e.getMessage()).initCause(e);
		}
	}

	public void commit() throws RollbackException, HeuristicMixedException, HeuristicRollbackException, SystemException
	{
		end(true);
	}

	public void rollback() throws SystemException
	{
		end(false);
	}

	private static void end(boolean commit) throws SystemException
	{
		Connection c = Store.current();
		if (c == null)
		{
			throw new IllegalStateException("No transaction begun on this thread");
		}
		Store.bind(null);
		boolean committed = false;
		try
		{
			if (commit)
			{
				c.commit();
				committed = true;
			}
			else
			{
				c.rollback();
			}
		}
		catch (SQLException e)
		{
			throw (SystemException) new SystemException(e.getMessage()).initCause(e);
		}
		finally
		{
			Store.release(c);
			Store.ended(c, committed);
		}
	}

	public int getStatus()
	{
		return Store.current() == null ? Status.STATUS_NO_TRANSACTION : Status.STATUS_ACTIVE;
	}

	/**
	 * Does nothing here, unlike JTA, where the transaction is then marked so that it can only be
	 * rolled back.
	 */
	public void setRollbackOnly()
	{
	}

	/**
	 * The timeout is ignored here, whereas JTA rolls back a transaction that runs past it.
	 */
	public void setTransactionTimeout(int seconds)
	{
	}

	public Transaction getTransaction()
	{
		Connection c = Store.current();
		return c == null ? null : new Suspended(c);
	}

	/** Takes the thread's transaction off the thread, to be resumed later. */
	public Transaction suspend()
	{
		Transaction t = getTransaction();
		Store.bind(null);
		return t;
	}

	public void resume(Transaction t)
	{
		if (t != null)
		{
			Store.bind(((Suspended) t).connection);
		}
	}

	/** A transaction taken off its thread. */
	private static class Suspended implements Transaction
	{
		private final Connection connection;

		Suspended(Connection connection)
		{
			this.connection = connection;
		}

		public void commit() throws SystemException
		{
			Store.bind(connection);
			end(true);
		}

		public void rollback() throws SystemException
		{
			Store.bind(connection);
			end(false);
		}

		public int getStatus()
		{
			return Status.STATUS_ACTIVE;
		}

		public void setRollbackOnly()
		{
		}

		public boolean enlistResource(XAResource resource)
		{
			return false;
		}

		public boolean delistResource(XAResource resource, int flag)
		{
			return false;
		}

		/**
		 * The synchronization is dropped, so its beforeCompletion and afterCompletion are never
		 * called, unlike JTA, which calls them around the end of the transaction.
		 */
		public void registerSynchronization(Synchronization sync)
		{
		}
	}
}
