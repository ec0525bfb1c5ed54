/*
 * Imports CSV files from the csv_files folder beside the working directory, oldest first by
 * modification time. For each .csv file the trimmed header names are checked against the
 * CSV_Column values stored in CSVMap. A file with every mapped column is imported using the
 * encoding from CSVEncoding, logged in CSVHistory and moved to ProcessedDir. A file that lacks a
 * mapped column causes the task to disable the CsvSchedule task, mail the support addresses from
 * Schedule_Notification and log a failure row. When no .csv file is found, one "No csv found"
 * history row is written instead.
 */
package com.adventnet.servicedesk.task;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataAccess;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.admin.util.CSVUtil;
import com.adventnet.servicedesk.admin.util.CsvMapUtil;
import com.adventnet.servicedesk.notification.util.NotificationFactory;
import com.adventnet.servicedesk.utils.DBUtilities;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.workengine.task.Task;
import com.adventnet.workengine.task.internal.TaskContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.transaction.Transaction;

public class ScheduleCsv implements Task {

	/**
	 * Holds the Schedule_Notification rows read by the latest getSelectNotification call.
	 */
	DataObject dObjectNotify = null;
	/**
	 * Holds the CSVMap rows read by the latest getCsvMap call.
	 */
	DataObject dObjectHead = null;

	public void executeTask(TaskContext context) {
		Transaction txn = null;
		try {
			// Detaches any transaction bound to this thread (txn is null if there is none), so the
			// work below is not enlisted in it.
			txn = DataAccess.getTransactionManager().suspend();
			System.out.println("Starting to take Scheduling.... ");
			String osName = System.getProperty("os.name");
			String path = System.getProperty("user.dir");
			String sschedule = path + File.separator + ".." + File.separator + "csv_files";
			Vector getCsvMapping = null;
			Vector headers1 = null;
			Vector commaHeader = null;
			// If csv_files does not exist, listFiles gives null and the outer catch prints the
			// resulting exception.
			File[] dir = (new File(sschedule)).listFiles();
			// Sorting by last-modified time means older files are imported before newer ones.
			Arrays.sort(dir, DATE_COMPARE);

			Vector v = new Vector();
			for (int i = 0; i < dir.length; i++) {
				String sortFile = dir[i].getName();
				if (sortFile.endsWith(".csv")) {
					v.add(sortFile);
				}

			}
			String dirPath = "";
			String[] files = new String[v.size()];

			for (int j = 0; j < v.size(); j++) {
				files[j] = (String) v.elementAt(j);
			}
			boolean csvSuccess = false;
			long lst = 0;
			// A folder with no .csv names takes the else branch and gets a single history row.
			if ((files != null) && (files.length > 0)) {

				for (int k = 0; k < files.length; ++k) {

					System.out.println(files[k]);

					String file1 = "";
					String fileParse = "";
					String dirMv = "";

					file1 = file1 + files[k];
					try {

						String dirName = "ProcessedDir";
						dirPath = sschedule + File.separator + dirName;
						dirMv = sschedule + File.separator + file1;
						FileInputStream fis2 = null;
						long time = System.currentTimeMillis();
						fileParse = sschedule + File.separator + file1;
						System.out.println("fileParse:" + fileParse);

						try {
							fis2 = new FileInputStream(fileParse);

							// This first stream is used up reading headers, so the import later
							// reopens the file as fis1.
							headers1 = CSVUtil.getInstance().getHeadersFromCSV(fis2);
							commaHeader = removeCommaHeader(headers1);
							getCsvMapping = getCsvMap();

						} catch (Exception eee) {
							eee.printStackTrace();
						}

						finally {
							try {
								if (fis2 != null) {
									fis2.close();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						FileInputStream fis1 = null;
						try {
							try {
								fis1 = new FileInputStream(fileParse);

								String encode = null;

								// encode stays null when CSVEncoding has no row, and importCSV
								// then receives null.
								SelectQueryImpl sqi = new SelectQueryImpl(new Table("CSVEncoding"));
								sqi.addSelectColumn(new Column("CSVEncoding", "*"));
								sqi.addSelectColumn(new Column("CSVEncoding", "FILEENCODING"));
								DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
								if (dObject.containsTable("CSVEncoding")) {

									Object onBehalfValue = (String) dObject.getFirstValue("CSVEncoding", "FILEENCODING");
									encode = (String) onBehalfValue;

								}

							
								if (getCsvMapping != null) {	
									 // Extra CSV columns are allowed, but every mapped column must
									 // appear. With trimmed headers [Name, Email, Phone], a
									 // mapping of [Name, Email] gives true and [Name, Dept] gives
									 // false. An empty mapping always gives true.
									 csvSuccess = commaHeader.containsAll(getCsvMapping);
									if (!(csvSuccess)) {

										// The disable step and the mail step share one user
										// transaction. getSelectNotification prints and swallows
										// its own errors, so only a failure in disableCsvSchedule
										// skips the commit and lands in the catch below.
										ResourcesUtil.getInstance().getUserTransaction().begin();
										disableCsvSchedule();
										getSelectNotification();
										ResourcesUtil.getInstance().getUserTransaction().commit();

										// The failure history row is written after the commit,
										// outside that transaction.
										lst = System.currentTimeMillis();
										DataObject dObjList = csvListInsert1(lst, file1);

									}
									
										if (csvSuccess) {

											// The returned table is only printed; it does not
											// decide success.
											Hashtable htt = CsvMapUtil.getInstance().importCSV(fis1, encode);

											System.out.println("htt:" + htt);

											lst = System.currentTimeMillis();
											DataObject dObjList = csvListInsert(lst, file1);
										}
									}
								
							} catch (Exception e) {
							
								// Clearing the flag keeps the file out of ProcessedDir when the
								// import or the disable step threw.
								csvSuccess = false;
								ServiceDeskUtil.rollback("Exception while rolling back transaction, notification : ");
								fis1.close();								
							}
						} finally {
							try {
								if (fis1 != null) {
									fis1.close();
								}
							} catch (Exception ee) {
								ee.printStackTrace();
							}
						}

					
						// The match is computed again so that only a matching file whose import
						// did not fail is moved to ProcessedDir. Any other file is left in place.
						if (getCsvMapping != null) {

							boolean csvSuccessDir = commaHeader.containsAll(getCsvMapping);

							if (csvSuccessDir && csvSuccess) {

								createProperDir(sschedule, file1);
							}
							

						}
							

					}

					catch (Exception ee) {
						ee.printStackTrace();
					}

				}

			} else {

				long time = System.currentTimeMillis();
				DataObject dObjList = csvHistoryMessage(time);
			}
		}

		catch (Exception ioe) {

			ioe.printStackTrace();

		}
	}

	/**
	 * Creates ProcessedDir under csvDir when absent and moves the file into it with renameTo.
	 * Failures are only printed. Whether renameTo replaces an existing file of the same name
	 * depends on the platform.
	 */
	public void createProperDir(String csvDir, String file) {

		String dirName = "ProcessedDir";
		String dirPath = csvDir + File.separator + dirName;
		String dirMv = csvDir + File.separator + file;

		File dirr = new File(dirPath);
		if (!dirr.exists()) {
			boolean success = dirr.mkdir();
			if (!success) {
				System.out.println("Directory creation failed");
			}
		}
		File tmv = new File(dirMv);

		File dir1 = new File(dirPath);

		boolean success1 = tmv.renameTo(new File(dir1, tmv.getName()));
		if (!(success1)) {
			System.out.println("File was not successfully moved/Properly");
		}

	}

	/**
	 * Works like createProperDir, but the target folder is ImproperCSVDir.
	 */
	public void createImproperDir(String csvDir, String file) {

		String dirName = "ImproperCSVDir";
		String dirPath = csvDir + File.separator + dirName;
		String dirMv = csvDir + File.separator + file;

		File dirr = new File(dirPath);
		if (!dirr.exists()) {
			boolean success = dirr.mkdir();
			if (!success) {
				System.out.println("Directory creation failed");
			}
		}
		File tmv = new File(dirMv);

		File dir1 = new File(dirPath);

		boolean success1 = tmv.renameTo(new File(dir1, tmv.getName()));
		if (!(success1)) {
			System.out.println("Improper File was not successfully moved/Properly");
		}

	}

	/**
	 * Drops null and empty headings and trims the rest. The inner loop takes exactly size()
	 * elements, so the while body runs once for a non-empty vector. Example: [" A", "", null, "B
	 * "] gives [A, B], while a heading of spaces only is kept as "". On any exception the names
	 * collected so far are returned.
	 */
	public Vector removeCommaHeader(Vector csvHeader) {
		Vector hhead = new Vector();
		String head = null;
		try {

			Enumeration e = csvHeader.elements();

			while (e.hasMoreElements()) {
				for (int i = 0; i < csvHeader.size(); i++) {

					String heading = (String) e.nextElement();
					if (heading != null && !(heading.equals(""))) {
						head = heading.trim();
						hhead.add(head);
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return hhead;
	}

	// Directory creation and file copying.

	public static void copyDirectory1(String sourceDir, String destDir, String sourceFile) throws IOException {

		// The copy keeps the source file's name inside destDir. mkdir creates only the last folder
		// level, so destDir's parent must already exist.
		File tmv = new File(sourceFile);

		String name = tmv.getName();

		File dir1 = new File(destDir);

		if (!dir1.exists()) {
			boolean success = dir1.mkdir();
			if (!success) {
				System.out.println("Directory creation failed");
			}
		}

		File destt = new File(dir1, name);

		copyFile1(tmv, destt);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. FileOutputStream truncates an existing
	 * dest, so that file is overwritten.
	 */
	public static void copyFile1(File source, File dest) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(dest);

			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
	
	public void stopTask() {
	}

	/**
	 * Writes one success row to CSVHistory holding the file name and the given time. Returns the
	 * added DataObject, or null if the insert failed. The caller ignores the result.
	 */
	public DataObject csvListInsert(long lst, String filee) {
		DataObject dObj = null;
		try {
			DataObject dObjectHis = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			String result = "CSV updated successfully";

			Row sRow = new Row("CSVHistory");
			sRow.set("FILENAME", filee);
			sRow.set("LASTUPDATEDON", lst);
			sRow.set("RESULTSSUMMARYON", result);
			dObjectHis.addRow(sRow);
			dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(dObjectHis);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return dObj;
	}

	/**
	 * Writes the "No csv found" text as both the file name and the summary, so these rows can be
	 * told apart from rows for real files.
	 */
	public DataObject csvHistoryMessage(long lst) {
		DataObject dObj = null;
		try {
			DataObject dObjectHis = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			String result = "No csv found";
			Row sRow = new Row("CSVHistory");
			sRow.set("FILENAME", "No csv found");
			sRow.set("LASTUPDATEDON", lst);
			sRow.set("RESULTSSUMMARYON", result);
			dObjectHis.addRow(sRow);
			dObj = ResourcesUtil.getInstance().getPersistenceRemote().add(dObjectHis);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return dObj;
	}


	/**
	 * Finds the Task_Input rows joined to Schedule by SCHEDULE_ID for the schedule named
	 * CsvSchedule. Unlike the other helpers, it throws instead of catching, so the caller's
	 * rollback path runs when it fails.
	 */
	public void disableCsvSchedule() throws Exception {
		SelectQueryImpl sqi = new SelectQueryImpl(new Table("Task_Input"));
		sqi.addSelectColumn(new Column("Task_Input", "*"));
		String[] base = { "SCHEDULE_ID" };

		Join j0 = new Join("Task_Input", "Schedule", base, base, 2);
		sqi.addJoin(j0);
		Criteria c = new Criteria(new Column("Schedule", "SCHEDULE_NAME"),"CsvSchedule", 0);
		sqi.setCriteria(c);

		DataObject dObject = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
		if (dObject.containsTable("Task_Input")) {
			Iterator it = dObject.getRows("Task_Input");
			if (it.hasNext()) {
				Row userRow = (Row) it.next();
				// Only the first matching row gets status 4; any other rows are left unchanged,
				// and nothing happens when no row matches.
				userRow.set("OPERATIONAL_STATUS", new Integer(4));
				dObject.updateRow(userRow);
				ResourcesUtil.getInstance().getPersistenceRemote().update(dObject);
			}

		}
	}


	/**
	 * Sends a failure mail to each SupportRepMailID. Each time a message id comes back, it also
	 * records a notification row for every user named in the CSVSCHEDULE GlobalConfig value. All
	 * errors are printed and not rethrown.
	 */
	public void getSelectNotification() {
		try {

			SelectQueryImpl sqi = new SelectQueryImpl(new Table("Schedule_Notification"));
			sqi.addSelectColumn(new Column("Schedule_Notification", "*"));
			dObjectNotify = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi);
			if (dObjectNotify.containsTable("Schedule_Notification")) {

				Iterator it = dObjectNotify.get("Schedule_Notification", "SupportRepMailID");
				while (it.hasNext()) {
					String mailId = (String) it.next();
					String title = "CSV Import Scheduling Failure";
					String content = "<html><body>Hi, </br><html><body><table align=center width=50%><tr align=center><td></br>"
							+ "Sorry! Improper CSV file stopped the schedule."
							+ "Please place a proper CSV file in the csv_files folder to continue..."
							+ "</td></tr></table></form></body></html></br>Thanks,<br>SupportCenter Plus</body></html>";
					String messageId = NotificationFactory.getInstance().sendMailNotification(mailId, title, content);

					// Without a message id the mail is treated as unsent and no notification rows
					// are recorded for it.
					if (messageId != null) {
						SelectQueryImpl sqi1 = new SelectQueryImpl(new Table("GlobalConfig"));
						Criteria c1 = new Criteria(new Column("GlobalConfig", "CATEGORY"), "CSVSCHEDULE",
								0);
						// c1 combines the CATEGORY and PARAMETER criteria when picking the
						// GlobalConfig row.
						c1 = c1.and(new Criteria(new Column("GlobalConfig", "PARAMETER"), "STATUS", 1));
						sqi1.addSelectColumn(new Column("GlobalConfig", "*"));
						DataObject dObjectHeadd = ResourcesUtil.getInstance().getPersistenceRemote().get(sqi1);
						if (dObjectHeadd.containsTable("GlobalConfig")) {
							String notif = null;
							Row it1 = dObjectHeadd.getRow("GlobalConfig", c1);
							if (it1 != null) {
								notif = (String) it1.get("PARAMVALUE");
								// Double quotes become spaces before trimming and splitting on
								// "and". For example, "Ann and Bob" (with its quotes) becomes Ann
								// and Bob, then ["Ann ", " Bob"], and each part is trimmed at
								// lookup.
								String notify = notif.replace('"', ' ');
								String notifyy = notify.trim();

								String[] temp = notifyy.split("and");

								int aa = temp.length;
								if (!(aa == 0)) {

									for (int i = 0; i < temp.length; i++) {
										System.out.println(temp[i].trim());

										// Finds the USER_ID whose FIRST_NAME matches the trimmed
										// part; a null result means no user matched.
										Long Name = (Long) DBUtilities.getInstance().getResultObject("AaaUser",new Criteria(new Column("AaaUser", "FIRST_NAME"),
														temp[i].trim(), 0),"USER_ID");

										Long supId = null;

										// Name is unboxed here only when a user matched; a name
										// with no matching user is skipped.
										if (Name != null && Name != 0) {

											// Joins AaaUser to AaaUserContactInfo by USER_ID, then
											// to AaaContactInfo by CONTACTINFO_ID, to reach the
											// user's contact row.
											SelectQueryImpl sqiu = new SelectQueryImpl(new Table("AaaUser"));
											String[] joinCol11 = { "USER_ID" };
											String[] joinCol12 = { "USER_ID" };
											Join join1 = new Join("AaaUser", "AaaUserContactInfo", joinCol11, joinCol12, 1);
											sqiu.addJoin(join1);
											String[] joinCol21 = { "CONTACTINFO_ID" };
											String[] joinCol22 = { "CONTACTINFO_ID" };
											Join join2 = new Join("AaaUserContactInfo", "AaaContactInfo", joinCol21, joinCol22, 1);
											sqiu.addJoin(join2);
											sqiu.setCriteria(new Criteria(new Column("AaaUser", "USER_ID"), Name, 0));
											sqiu.addSelectColumn(new Column("AaaUser", "*"));
											sqiu.addSelectColumn(new Column("AaaUserContactInfo", "*"));
											sqiu.addSelectColumn(new Column("AaaContactInfo", "*"));
											DataObject userDO1 = ResourcesUtil.getInstance().getPersistenceRemote().get(sqiu);
											if (userDO1 != null && userDO1.containsTable("AaaContactInfo")) {

												Long supEmail = null;
												Object data = userDO1.get("AaaContactInfo", "CONTACTINFO_ID");
												// Only one AaaContactInfo row is used, so each named
												// user gets at most one notification row per mail.
												Row userRow = userDO1.getRow("AaaContactInfo");
												if (userRow != null) {
													DataObject userDO = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
													supId = (Long) userRow.get("CONTACTINFO_ID");
													// The row reuses the mail's title, content, message
													// id and recipient, and adds the user's
													// CONTACTINFO_ID.
													NotificationFactory.getInstance().populateNotificationTable(supId, null, title, content, "NOCSVNOTIFICATION",messageId, mailId);

												}							
											}
									
									} //end of the Name if condition
									} //end of for loop

								} //end of the if condition   

							}
						} // end of the GlobalConfig if condition
					} // end of the if messageId null condition
					} // end of the while loop
			    } // end of the first if condition
		
		} // end of the try block

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects CSV_Column from every CSVMap row, in the order they are read. Returns an empty
	 * vector when the table has no rows or the query fails, and an empty vector makes every file
	 * count as matching.
	 */
	public Vector getCsvMap() {
		Vector userMaping = new Vector();
		try {
			SelectQueryImpl sqii = new SelectQueryImpl(new Table("CSVMap"));
			sqii.addSelectColumn(new Column("CSVMap", "*"));
			dObjectHead = ResourcesUtil.getInstance().getPersistenceRemote().get(sqii);

			if (dObjectHead.containsTable("CSVMap")) {

				Iterator it = dObjectHead.get("CSVMap", "CSV_Column");
				while (it.hasNext()) {
					Object userMap = it.next();
					userMaping.add(userMap);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return userMaping;
	}

	/**
	 * Writes the failure summary row for a file whose headers did not cover the mapping. Returns
	 * null if the insert failed.
	 */
	DataObject csvListInsert1(long lst, String filee) {
		DataObject dObjList = null;
		try {
			DataObject dObjectHis = ResourcesUtil.getInstance().getPersistenceRemote().constructDataObject();
			String result = "Improper Mapping Fields disabled scheduling";

			Row sRow = new Row("CSVHistory");
			sRow.set("FILENAME", filee);
			sRow.set("LASTUPDATEDON", lst);
			sRow.set("RESULTSSUMMARYON", result);
			dObjectHis.addRow(sRow);
			dObjList = ResourcesUtil.getInstance().getPersistenceRemote().add(dObjectHis);
		} catch (Exception ee) {

			ee.printStackTrace();
		}
		return dObjList;
	}

	public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Orders files by last-modified time, oldest first. For example, a file modified at 1000 ms
	 * comes before one modified at 2000 ms. Equal times compare as 0, and Arrays.sort keeps such
	 * files in their listFiles order.
	 */
	public static final Comparator DATE_COMPARE = new Comparator() {
		private Date d1 = new Date();
		private Date d2 = new Date();

		public int compare(Object fileA, Object fileB) {
			d1.setTime(((File) fileA).lastModified());
			d2.setTime(((File) fileB).lastModified());
			return d1.compareTo(d2);

		}
	};

}
