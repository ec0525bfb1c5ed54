package com.adventnet.servicedesk.tools;

/**
 * Shutdown hook of the restore dialog: when the program is ended while a restore is still
 * running, it says so, since the data is then left half restored.
 */
public class ShutdownThread extends Thread
{
	private RestoreDialog dialog;

	public ShutdownThread(RestoreDialog dialog)
	{
		this.dialog = dialog;
	}

	public void run()
	{
		if(RestoreSDBackup.isDataRestored() && RestoreSDBackup.getErrorCode() == -1)
		{
			System.out.println("The restore of " + dialog.getFileName() + " was stopped before it completed. The data may be inconsistent; run the restore again.");
		}
	}
}
