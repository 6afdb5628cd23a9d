/*
 * Stand-in (stubs/): the host platform's logger, handed on to java.util.logging.
 */
package org.eclipse.chemclipse.logging.core;

import java.util.logging.Level;

public class Logger {

	private java.util.logging.Logger logger;

	private Logger(Class<?> clazz) {

		logger = java.util.logging.Logger.getLogger(clazz.getName());
	}

	public static Logger getLogger(Class<?> clazz) {

		return new Logger(clazz);
	}

	public void warn(Throwable throwable) {

		logger.log(Level.WARNING, throwable.toString(), throwable);
	}
}
