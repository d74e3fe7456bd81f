package org.brinorel.qms.service;

import org.brinorel.qms.resource.manager.QMSProjectResources;

/**
 * Creates a service for the resources of a module.
 */
public interface IQMSServiceFactory {
	/**
	 * Any rule set in resources may be null when its file is missing.
	 */
	public IQMSService createService(QMSProjectResources resources);
}
