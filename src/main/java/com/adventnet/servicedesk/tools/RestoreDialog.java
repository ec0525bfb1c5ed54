/*
 * Gathers a backup file path and runs a data restore, either from the command line or through a
 * modal Swing dialog. In console mode main hands the second argument straight to
 * RestoreSDBackup.main. Otherwise the dialog's Browse button fills the path field, and OK swaps
 * the form for a progress bar and starts three threads. One thread runs the restore, one shows the
 * bar depending on isDataRestoring, and one polls RestoreSDBackup.getErrorCode until it leaves -1
 * and then shows the result string. As an Observer, update writes each status string to
 * progressStr and to a label that exists only after OK.
 */
package com.adventnet.servicedesk.tools;

import java.awt.GridBagConstraints;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

/**
 * Dialog Box for Restoring the SD Data
 * 
 */
public class RestoreDialog extends JDialog implements java.util.Observer
{

	/**
	 * Static, so it is shared by every instance; it holds the last value read by isDataRestoring.
	 */
	private static boolean bkUpStat = false;
	/**
	 * Null until the first update call; getStatusBar returns it.
	 */
	private String progressStr; // For status

	/**
	 * These three threads are assigned and started only in okButtonActionPerformed, after the file
	 * name passes its empty check.
	 */
	private Thread restoreThread;
	private Thread progressbarThread;
	private Thread refreshThread;
	/**
	 * Set only by main in dialog mode and returned by getObject, so it stays null in console mode.
	 */
	private static RestoreDialog jDialog;
	
	/** Creates new form RestoreDialog */
	public RestoreDialog(java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents()
	{
		jPanel1 = new javax.swing.JPanel();
		headerLabel = new javax.swing.JLabel();
		noteLabel = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		backupFileText = new javax.swing.JTextField();
		browseButton = new javax.swing.JButton();
		jPanel4 = new javax.swing.JPanel();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();
		// Axis 1 is BoxLayout.Y_AXIS, so the panels stack top to bottom in the order they are
		// added: header, file row, buttons.
		getContentPane().setLayout(new BoxLayout(getContentPane(), 1));

		// Closing is left to the window listener, so closeDialog can refuse to close while a
		// restore is running.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Restore Data");
		setBackground(new java.awt.Color(231, 231, 231));
		addWindowListener(new java.awt.event.WindowAdapter()
		{
			public void windowClosing(java.awt.event.WindowEvent evt)
			{
				closeDialog(evt);
			}
		});

		jPanel1.setLayout(new java.awt.BorderLayout());

		headerLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		headerLabel.setText("<html><br>Please choose the data to be restored</html>");
		jPanel1.add(headerLabel, java.awt.BorderLayout.CENTER);

		// Style 0 is Font.PLAIN, at size 10.
		noteLabel.setFont(new java.awt.Font("Dialog", 0, 10));
		noteLabel.setText("Note : The existing data will be rewritten with the backup data");
		jPanel1.add(noteLabel, java.awt.BorderLayout.SOUTH);

		getContentPane().add(jPanel1);

		jPanel2.setLayout(new java.awt.GridBagLayout());

		backupFileText.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		backupFileText.setMinimumSize(new java.awt.Dimension(44, 19));
		backupFileText.setPreferredSize(new java.awt.Dimension(250, 19));
		

		GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		// The field spans 11 grid cells; its right inset of 17 sets the gap before the Browse
		// button added next.
		gridBagConstraints.gridwidth = 11;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new java.awt.Insets(0, 44, 0, 17);
		jPanel2.add(backupFileText, gridBagConstraints);

		browseButton.setText("Browse");
		browseButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				browseButtonActionPerformed(evt);
			}
		});

		jPanel2.add(browseButton, new java.awt.GridBagConstraints());

		getContentPane().add(jPanel2);

		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				okButtonActionPerformed(evt);
			}
		});

		jPanel4.add(okButton);

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				cancelButtonActionPerformed(evt);
			}
		});

		jPanel4.add(cancelButton);

		getContentPane().add(jPanel4);

		pack();
	}

	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		// This exits the JVM. During a restore the button stays disabled until the refresh thread
		// re-enables it as Close, and Close exits the same way.
		System.exit(0);
	}

	private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		System.out.println("File name is :  " + backupFileText.getText());
		fileName = backupFileText.getText();
		// Blank input is rejected before anything starts; for example "   " trims to "" and only
		// shows the message.
		if (fileName == null || (fileName != null && fileName.trim().equals("")))
		{
			System.out.println("fileName is empty");
			JOptionPane.showMessageDialog(null, "You have not chosen the data file to be restored.\n"
					+ "Please choose the file to be restored.");

		}
		else
		{
			// A new hook is registered each time OK passes the check, and it is given this dialog.
			Runtime.getRuntime().addShutdownHook(new ShutdownThread(this));

			headerLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
			headerLabel.setText("<html><br>&nbsp;&nbsp;Restore data in progress . . .</html>");
			// This drops the text field and the Browse button. The BorderLayout set below puts the
			// bar in the centre and the status label under it.
			jPanel2.removeAll();

			restoreProgressBar = new JProgressBar();
			statusLabel = new JLabel();
			jPanel2.setLayout(new java.awt.BorderLayout());

			restoreProgressBar.setIndeterminate(true);

			// Adding ProgressBar
			jPanel2.add(restoreProgressBar, java.awt.BorderLayout.CENTER);
			// Adding Label
			jPanel2.add(statusLabel, java.awt.BorderLayout.SOUTH);

			// Both buttons are disabled so that a second restore can't start and the dialog can't
			// exit mid-run.
			okButton.setEnabled(false);
			cancelButton.setEnabled(false);

			Runnable dload = new Runnable(){
				public void run(){
					try{
						// The same entry point as console mode, with the chosen path as its only
						// argument.
						RestoreSDBackup.main(new String[]{fileName});
					}
					catch (Exception e)
					{
						// A failure is only printed here; the dialog's final state comes from the
						// error-code loop in the refresh thread.
						e.printStackTrace();
					}
				}
			};
			restoreThread = new Thread(dload);
			restoreThread.start();

			Runnable progress = new Runnable()
			{
				public void run()
				{
					try
					{
						// The bar is shown only when isDataRestoring returns false; the call also
						// refreshes bkUpStat.
						if (!isDataRestoring()){
							restoreProgressBar.show();
						}
					}
					catch (Exception e)
					{
						System.out.println("Exception while showing ProgressBar :");
						e.printStackTrace();
					}
				}//end of run
			};

			Runnable refresh = new Runnable()
			{
				public void run()
				{
					try
					{
						long startTime = 0;
						int count = 0;
						// -1 means the restore is still running
						while (RestoreSDBackup.getErrorCode() == -1)
						{
							try{
								// Each pass queues setIndeterminate(true) on the event thread and
								// then sleeps 100 ms. An interrupt is printed and polling
								// continues.
								SwingUtilities.invokeLater(new Runnable(){
									public void run()
									{
										restoreProgressBar.setIndeterminate(true);
									}
								});
								Thread.sleep(100);
							}
							catch(InterruptedException e)
							{
								e.printStackTrace();
							}
						}
						// Once the code leaves -1, the header panel is removed and the bar is
						// replaced by the result text. Cancel becomes an enabled Close button.
						remove(jPanel1);
						jPanel2.removeAll();
						successLabel = new JLabel();
						successLabel.setText(RestoreSDBackup.getErrorString());
						// jPanel2 still uses the BorderLayout set when OK was pressed, so CENTER
						// applies.
						jPanel2.add(successLabel, java.awt.BorderLayout.CENTER);
						cancelButton.setText("Close");
						cancelButton.setEnabled(true);
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
						JOptionPane.showMessageDialog(null, "Exception while updating the progressBar", "Error",
								JOptionPane.ERROR_MESSAGE);
					}
				}
			};
			progressbarThread = new Thread(progress);
			progressbarThread.start();
			refreshThread = new Thread(refresh);
			refreshThread.start();
			repaint();
		}
	}

	private void browseButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new DataFileFilter(".data", "*.data"));
		// The chooser opens in the directory named by the jboss.home.dir system property and lists
		// only .data files.
		chooser.setCurrentDirectory(new File(System.getProperty("jboss.home.dir")));		
		int returnVal = chooser.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			System.out.println("You chose to open this file: " + chooser.getSelectedFile());
			// The full path goes into the text field; if the chooser is cancelled, the field keeps
			// its old text.
			backupFileText.setText(chooser.getSelectedFile().toString());
		}
	}

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt)
	{
		// Closing is refused only while isDataRestored is true and the error code is still -1; in
		// every other case the window hides, disposes and exits.
		if (RestoreSDBackup.isDataRestored() && RestoreSDBackup.getErrorCode() == -1)
		{
			JOptionPane.showMessageDialog(null, "Closing the window will cause the data to be in an inconsistent state.\n"
					+ "Hence cannot close the window.", "Close", JOptionPane.INFORMATION_MESSAGE);
		}
		else
		{
			setVisible(false);
			dispose();
			System.exit(0);
		}
	}

	public static void main(String args[]) throws Exception
	{
		System.out.println("*********************************************************************************");
		System.out.println("\t\t\t Restore DB Setup Wizard");
		System.out.println("*********************************************************************************");
		System.out.println("");
		System.out.println("Execute Restore DB Utility from command prompt");
		System.out.println("");
		System.out.println("\tFor Windows users : ");
		System.out.println("\t\tbin>restoreData -c [backup file]");
		System.out.println("");
		System.out.println("\tFor Linux users : ");
		System.out.println("\t\tbin]#sh restoreData.sh -c [backup file]");
		System.out.println("");
		System.out.println("*********************************************************************************");
		// Console mode needs exactly two arguments with a trimmed first argument of -c or
		// --console; for example "-c x.data" restores without a GUI. A single argument opens the
		// dialog.
		if (args.length == 2 && ("--console".equals(args[0].trim()) || "-c".equals(args[0].trim())))
		{
			System.out.println("FYI [SEVERE]: Please don't kill this utility until the operation is completed");
			RestoreSDBackup.main(new String[] {args[1]});
		}
		else
		{
			// The owner is a new hidden JFrame; because the dialog is modal, show blocks until it
			// closes.
			jDialog = new RestoreDialog(new javax.swing.JFrame(), true);
			// This fixed size overrides the size pack chose in initComponents.
			jDialog.setSize(450, 150);
			jDialog.setLocation(200, 200);
			jDialog.show();
		}
	}

	public String getFileName()
	{
		return fileName;
	}

	public boolean isDataRestoring()
	{
		// The static field is re-read from RestoreSDBackup on every call.
		bkUpStat = RestoreSDBackup.isDataRestored();
		return bkUpStat;
	}
	
	public static Object getObject()
	{
		return jDialog;
	}
	
	public String getStatusBar()
	{
		return progressStr;
	}

	/**
	 * The argument must be a String, and statusLabel is only created when OK starts a restore, so
	 * updates must come after that.
	 */
	public void update(java.util.Observable o, Object arg)
	{
		progressStr = (String) arg;
		statusLabel.setText(progressStr);
	}

	// Variables declaration - do not modify
	private javax.swing.JTextField backupFileText;
	private javax.swing.JButton browseButton;
	private javax.swing.JButton cancelButton;
	private javax.swing.JLabel headerLabel;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JLabel noteLabel;
	private javax.swing.JButton okButton;
	/**
	 * This label and the progress bar are built in okButtonActionPerformed and are null before
	 * then.
	 */
	private javax.swing.JLabel statusLabel;
	private javax.swing.JLabel successLabel;
	private javax.swing.JProgressBar restoreProgressBar;
	/**
	 * Overwritten from the text field on each OK click; getFileName returns it.
	 */
	private String fileName;
	// End of variables declaration
}
