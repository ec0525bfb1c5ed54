package com.adventnet.servicedesk.reports.utils;

import java.io.File;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRExporterParameter;
import net.sf.jasperreports.engine.export.JRHtmlExporter;
import net.sf.jasperreports.engine.export.JRHtmlExporterParameter;

/**
 * HTML exporter for the reports shown in the browser: when the caller names no images
 * directory, the images of the report (charts) are written under ../custom/&lt;output file name&gt;/
 * and referred to as /custom/&lt;output file name&gt;/, where the web server serves them.
 */
public class HtmlExporter extends JRHtmlExporter
{
	public void exportReport() throws JRException
	{
		Object outFile = getParameter(JRExporterParameter.OUTPUT_FILE_NAME);
		// A directory the caller names is kept as given. Without an output file name there is
		// nothing to build the path from, so the defaults of JRHtmlExporter apply.
		if(outFile != null && getParameter(JRHtmlExporterParameter.IMAGES_DIR) == null)
		{
			String name = new File(outFile.toString()).getName();
			// The path is relative to the working directory of the process. With user.dir
			// /opt/sd/bin and output /tmp/r1.html, the images go to /opt/sd/bin/../custom/r1.html/
			// and the URI is /custom/r1.html/.
			File imagesDir = new File(System.getProperty("user.dir") + File.separator + ".." + File.separator + "custom", name);
			// mkdirs also returns false when the directory already exists, so its result is not
			// checked.
			imagesDir.mkdirs();
			setParameter(JRHtmlExporterParameter.IMAGES_DIR, imagesDir);
			setParameter(JRHtmlExporterParameter.IMAGES_URI, "/custom/" + name + "/");
			setParameter(JRHtmlExporterParameter.IS_OUTPUT_IMAGES_TO_DIR, Boolean.TRUE);
		}
		super.exportReport();
	}
}
