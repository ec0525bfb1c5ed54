/*
 * Stand-in for the logging library's message formatter: fills the {0}, {1}... places of a log
 * message with the given arguments.
 */
package com.adventnet.logging.util;

import java.text.MessageFormat;

public class FormatterUtil
{
	public static String formatLogMsg(String message, Object[] args)
	{
		return MessageFormat.format(message, args);
	}
}
