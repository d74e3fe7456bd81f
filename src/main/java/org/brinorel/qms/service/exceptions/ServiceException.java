/*
 * Checked exception that services raise with a message and no cause.
 */
package org.brinorel.qms.service.exceptions;

public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
