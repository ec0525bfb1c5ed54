package com.adventnet.servicedesk.tools;

import com.adventnet.servicedesk.server.utils.SDClientUtil;

import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Window form of the DB server setup wizard of ChangeDBServer: asks for the server type, host,
 * port, user and password, reports whether the server answers, then writes the datasource
 * files and creates the database.
 */
public class ChangeDBServerGUI
{
	public static void main(String[] args) throws Exception
	{
		if(GraphicsEnvironment.isHeadless())
		{
			System.out.println("No display available. Run the wizard in the console with the option --console.");
			return;
		}
		if(new SDClientUtil().isServerAlreadyRunning())
		{
			JOptionPane.showMessageDialog(null, "Server is running please shutdown and try again", "DB Server Setup wizard", JOptionPane.WARNING_MESSAGE);
			return;
		}
		JComboBox serverType = new JComboBox(new String[]{"mysql", "mssql"});
		JTextField host = new JTextField("localhost");
		JTextField port = new JTextField("33366");
		JTextField user = new JTextField("root");
		JPasswordField pwd = new JPasswordField();
		try
		{
			HashMap current = ChangeDBServer.getDBDetails("mysql");
			host.setText((String) current.get("HOST"));
			port.setText((String) current.get("PORT"));
			user.setText((String) current.get("USER"));
		}
		catch(Exception e)
		{
			// no datasource file yet: the defaults stay
		}
		JPanel panel = new JPanel(new GridLayout(5, 2, 4, 4));
		panel.add(new JLabel("DB Server"));
		panel.add(serverType);
		panel.add(new JLabel("Host"));
		panel.add(host);
		panel.add(new JLabel("Port"));
		panel.add(port);
		panel.add(new JLabel("User"));
		panel.add(user);
		panel.add(new JLabel("Password"));
		panel.add(pwd);
		while(JOptionPane.showConfirmDialog(null, panel, "DB Server Setup wizard", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
		{
			String stype = (String) serverType.getSelectedItem();
			String password = new String(pwd.getPassword());
			String running = ChangeDBServer.isDBServerRunning(stype, host.getText().trim(), port.getText().trim(), user.getText().trim(), password);
			if(!"yes".equals(running) && JOptionPane.showConfirmDialog(null, "DB Server status : [ Not Available ]\n" + running + "\nSave the settings anyway?", "DB Server Setup wizard", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			{
				continue;
			}
			try
			{
				new ChangeDBServer().updateDBConfigFile(stype, host.getText().trim(), port.getText().trim(), user.getText().trim(), password, null);
				String created = ChangeDBServer.createDB(stype, host.getText().trim(), port.getText().trim(), user.getText().trim(), password);
				JOptionPane.showMessageDialog(null, created + "\n" + ("mysql".equals(stype) ? "My SQl" : "MS SQl") + " Sever configuration added successfully");
				break;
			}
			catch(Exception e)
			{
				JOptionPane.showMessageDialog(null, e.getMessage(), "DB Server Setup wizard", JOptionPane.ERROR_MESSAGE);
			}
		}
		System.exit(0);
	}
}
