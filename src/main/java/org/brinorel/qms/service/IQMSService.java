package org.brinorel.qms.service;

import org.brinorel.qms.service.exceptions.ServiceException;

/**
 * A service that a module manager starts for its module and shuts down when it stops.
 */
public interface IQMSService {
	/**
	 * Throws ServiceException when the service cannot be started for its module.
	 */
	public void start() throws ServiceException;

	public void shutdown();

	/**
	 * True once shutdown has run; the tests check it after a module stops.
	 */
	public boolean isShutdown();
}
