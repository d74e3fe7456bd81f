/*
 * Runs a module's skip, edit and measure rules through the inherited JEXL evaluation. Each public
 * run builds a single context from the current answers with getCtx and evaluates every rule of its
 * kind against it, so answers changed later need a new call. An evaluation error stops the run and
 * propagates. start and shutdown only set the flag that isShutdown reports, and the rule methods
 * do not check it.
 */
package org.brinorel.qms.expression.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.edit.engine.data.EditResult;
import org.brinorel.qms.edit.engine.data.ValidationError;
import org.brinorel.qms.expression.engine.adapter.Context;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.measures.engine.data.MeasureResult;
import org.brinorel.qms.resource.manager.QMSProjectResources;
import org.brinorel.qms.service.IQMSService;
import org.brinorel.qms.skip.engine.SkipResult;
import org.brinorel.qms.topic.state.result.EditError;

/**
 * Runs a module's skip logic, edits and measures.
 */
public class ExpressionService extends org.brinorel.qms.expression.core.engine.ExpressionService
		implements IQMSService {

	/**
	 * Only reported by isShutdown; no rule method reads it.
	 */
	private boolean shutdown = false;

	public ExpressionService(QMSProjectResources resources) {
		super(resources);
	}

	public void start() {
		shutdown = false;
	}

	public void shutdown() {
		shutdown = true;
	}

	public boolean isShutdown() {
		return shutdown;
	}

	/**
	 * Rules "question.TARGET = condition": TARGET is enabled when the condition holds.
	 */
	public SkipResult runSkipLogic(String question) throws ExpressionEngineException {
		SkipResult result = new SkipResult();
		Context ctx = getCtx();
		// Targets come in sorted code order. Only a Boolean true enables a target; false, null or
		// any other value disables it. For example, "q1.q2 = q1 == 'yes'" enables q2 when q1's
		// first answer is yes.
		for (Map.Entry<String, String> skip : getRules(Type.SKIP, question).entrySet()) {
			result.setEnabled(skip.getKey(), Boolean.TRUE.equals(evaluate(skip.getValue(), ctx)));
		}
		return result;
	}

	/**
	 * Rules "question.CODE = severity;message;condition": the edit fails when the condition does
	 * not hold.
	 */
	public EditResult validate(String question) throws ExpressionEngineException {
		return validate(question, getCtx());
	}

	private EditResult validate(String question, Context ctx) throws ExpressionEngineException {
		EditResult result = new EditResult();
		for (Map.Entry<String, String> edit : getRules(Type.EDIT, question).entrySet()) {
			// The split limit of 3 keeps any further semicolons inside the condition. "2;Date
			// missing;q3 != null" gives severity 2, message "Date missing" and condition q3 !=
			// null. The text must hold two semicolons, and its first part must be an integer once
			// trimmed.
			String[] rule = edit.getValue().split(";", 3);
			// Anything but Boolean true, including null, counts as a failed edit.
			if (!Boolean.TRUE.equals(evaluate(rule[2], ctx))) {
				result.getData().add(
						new ValidationError(edit.getKey(), rule[1], Integer.parseInt(rule[0].trim())));
			}
		}
		return result;
	}

	/**
	 * The failed edits of the questions, by their highest severity, then by question name.
	 */
	public Map<Integer, Map<String, EditResult>> validate(List<Question> questions)
			throws ExpressionEngineException {
		// The TreeMap orders severities ascending; the questions within one severity are in a
		// HashMap and have no order.
		Map<Integer, Map<String, EditResult>> results = new TreeMap<Integer, Map<String, EditResult>>();
		EditError errors = new EditError();
		// A single context serves every question, so all edits see the same answers.
		Context ctx = getCtx();
		for (Question question : questions) {
			errors.add(question.getName(), validate(question.getName(), ctx));
			// Questions with no failed edit are left out; the others are filed under the severity
			// EditError reports for them.
			if (!errors.getErrorListFor(question.getName()).isEmpty()) {
				results.computeIfAbsent(errors.getSeverityFor(question.getName()),
						severity -> new HashMap<String, EditResult>())
						.put(question.getName(), errors.getEditResult(question.getName()));
			}
		}
		return results;
	}

	/**
	 * Rules "CODE = expression": the value of each measure.
	 */
	public List<MeasureResult> runMeasures(List<String> codes) throws ExpressionEngineException {
		List<MeasureResult> results = new ArrayList<MeasureResult>();
		Context ctx = getCtx();
		for (String code : codes) {
			// A measure is looked up by its exact code. An unknown code, or a module without
			// measure rules, throws and discards the results gathered so far.
			String expression = getRules(Type.MEASURE).getProperty(code);
			if (expression == null) {
				throw new ExpressionEngineException("Unknown measure: " + code);
			}
			// The value is kept exactly as JEXL returned it, with no conversion.
			results.add(new MeasureResult(code, evaluate(expression, ctx)));
		}
		return results;
	}
}
