/*
 * Passes skip-logic, measure and validation requests from the plugin to an ExpressionService,
 * first checking in each case that the service has not been shut down. Each run method returns the
 * service's result unchanged, including the nested map from the list form of runEdits.
 */
package org.brinorel.qms.view.handlers;

import java.util.List;
import java.util.Map;

import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.edit.engine.data.EditResult;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.expression.service.ExpressionService;
import org.brinorel.qms.measures.engine.data.MeasureResult;
import org.brinorel.qms.service.handlers.IQMSServiceHandler;
import org.brinorel.qms.skip.engine.SkipResult;

/**
 * This class serves as the API between the QMS plugin and the expression
 * service
 * 
 */
public class ExpressionServiceHandler implements IQMSServiceHandler {

	private ExpressionService expService = null;

	public ExpressionServiceHandler(ExpressionService expService) {
		this.expService = expService;
	}

	public SkipResult runSkip(String questionName) throws ExpressionEngineException {
		assertService();
		return expService.runSkipLogic(questionName);
	}

	public List<MeasureResult> runMeasures(java.util.List<String> codes) throws ExpressionEngineException {
		assertService();
		return expService.runMeasures(codes);
	}

	public EditResult runEdits(String questionName) throws ExpressionEngineException {
		assertService();
		return expService.validate(questionName);
	}
	
	public Map<Integer, Map<String, EditResult>> runEdits(List<Question> questions) throws ExpressionEngineException {
		assertService();
		return expService.validate(questions);
	}

	private void assertService() throws ExpressionEngineException {
		// A shut-down service is reported as a checked ExpressionEngineException instead of
		// reaching the call.
		if (expService.isShutdown()) {
			throw new ExpressionEngineException("The service has been shutdown");
		}

	}

	public boolean isRunning(org.brinorel.qms.expression.core.engine.ExpressionService.Type type) {
		return expService.isSupported(type);
	}

	public boolean isExpSvcStarted() {
		// Reports only whether a service object was supplied; it does not ask whether that service
		// is shut down.
		if (expService != null) {
			return true;
		}
		return false;
	}
	
	
}
