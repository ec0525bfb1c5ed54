/*
 * Runs a backup script as a child process whenever the scheduler fires this task, then waits for
 * it to end. The script comes from the working directory and gets the --trimmed flag. It is a
 * shell script when the OS name lacks "Windows" and a batch file run through cmd otherwise. Two
 * ReadStream threads copy the child's error and output lines to standard output while executeTask
 * blocks in waitFor. Any exception is printed and swallowed, so the scheduler never sees a
 * failure.
 */
package com.adventnet.servicedesk.task;

import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This class is called by the Schedule scheduler to take database and other data backup.
 *   
 */

public class ScheduleBackup implements Task {
	public ScheduleBackup() {
	}

	/**
	 * This method is invoked by the scheduler to take backup.
	 */
	@Override
	public void executeTask(TaskContext context) {
		Process backupProcess = null;
		try {
			System.out.println("Starting to take backup .... ");
			String osName = System.getProperty("os.name");
			String path = System.getProperty("user.dir");
			if (osName != null && osName.indexOf("Windows") == -1) {
				backupProcess = Runtime.getRuntime().exec(new String[] { "/bin/sh", path + File.separator + "backUpData.sh", "--trimmed" }, null);
			} else if (osName != null && osName.indexOf("Windows") >= 0) {
				backupProcess = Runtime.getRuntime().exec(new String[] { "cmd", "/c", path + File.separator + "backUpData.bat", "--trimmed" }, null);
			}
			// backupProcess stays null only when os.name is null; the completion message is
			// printed even then.
			if (backupProcess != null) {
				ReadStream error = new ReadStream(backupProcess.getErrorStream());
				ReadStream output = new ReadStream(backupProcess.getInputStream());
				// Both readers start before waitFor so that neither pipe fills up and stalls the
				// script.
				error.start();
				output.start();
				backupProcess.waitFor();
			}
			System.out.println("Backup operation completed");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stopTask() {
	}

	class ReadStream extends Thread {

		InputStream inputStream;

		ReadStream(InputStream inputStream) {
			this.inputStream = inputStream;
		}

		/**
		 * Reads lines in the platform default charset until the child closes the stream.
		 */
		public void run() {
			try {

				BufferedReader br = new BufferedReader(new InputStreamReader(this.inputStream));
				String str = null;
				while ((str = br.readLine()) != null) {
			        System.out.println(str);
				}

			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

		}
	}
}
