/*
 * Builds a new ExpressionService over the given resources for each call; that constructor reads
 * the rule files from them.
 */
package org.brinorel.qms.expression.service;

import org.brinorel.qms.resource.manager.QMSProjectResources;
import org.brinorel.qms.service.IQMSService;
import org.brinorel.qms.service.IQMSServiceFactory;

public class ExpressionServiceFactory implements IQMSServiceFactory {

	public IQMSService createService(QMSProjectResources resources) {
		return new ExpressionService(resources);
	}
}
