/*
 * Builds a new, not yet started DatabaseService for each call; the resources are not used.
 */
package org.brinorel.qms.database.service;

import org.brinorel.qms.resource.manager.QMSProjectResources;
import org.brinorel.qms.service.IQMSService;
import org.brinorel.qms.service.IQMSServiceFactory;

public class DatabaseServiceFactory implements IQMSServiceFactory {

	public IQMSService createService(QMSProjectResources resources) {
		return new DatabaseService();
	}
}
