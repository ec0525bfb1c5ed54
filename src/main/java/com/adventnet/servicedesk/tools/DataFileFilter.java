package com.adventnet.servicedesk.tools;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter showing the directories and the files with the given extension
 * (e.g. ".data" backup files).
 */
public class DataFileFilter extends FileFilter
{
	private String extension;
	private String description;

	public DataFileFilter(String extension, String description)
	{
		this.extension = extension.toLowerCase();
		this.description = description;
	}

	public boolean accept(File file)
	{
		return file.isDirectory() || file.getName().toLowerCase().endsWith(extension);
	}

	public String getDescription()
	{
		return description;
	}
}
