package org.brinorel.qms.exception;

/**
 * Reports an exception: its stack trace on standard error and, when the user is to be told, a
 * one-line message.
 */
public class ExceptionHandler {

	private ExceptionHandler() {
	}

	/**
	 * The stack trace is always printed; tellUser false only skips the one-line message.
	 */
	public static void handleException(Throwable t, boolean tellUser) {
		t.printStackTrace();
		if (tellUser) {
			System.err.println("QMS error: " + t.getMessage());
		}
	}
}
