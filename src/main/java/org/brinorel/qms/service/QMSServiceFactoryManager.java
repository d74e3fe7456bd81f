/*
 * Holds one eagerly created singleton that maps each service id to a factory made once and handed
 * to every caller. Any id other than "expression" or "database" gets null.
 */
package org.brinorel.qms.service;

import java.util.HashMap;
import java.util.Map;

import org.brinorel.qms.database.service.DatabaseServiceFactory;
import org.brinorel.qms.expression.service.ExpressionServiceFactory;

/**
 * Gives the service factories by their id: "expression" and "database".
 */
public class QMSServiceFactoryManager {

	private static final QMSServiceFactoryManager INSTANCE = new QMSServiceFactoryManager();

	/**
	 * Filled only in the constructor and never changed afterwards.
	 */
	private final Map<String, IQMSServiceFactory> factories = new HashMap<String, IQMSServiceFactory>();

	private QMSServiceFactoryManager() {
		factories.put("expression", new ExpressionServiceFactory());
		factories.put("database", new DatabaseServiceFactory());
	}

	public static QMSServiceFactoryManager getInstance() {
		return INSTANCE;
	}

	public IQMSServiceFactory getServiceFactory(String serviceId) {
		return factories.get(serviceId);
	}
}
