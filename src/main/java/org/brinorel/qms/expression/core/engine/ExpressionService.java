package org.brinorel.qms.expression.core.engine;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.commons.jexl3.JexlException;
import org.apache.commons.jexl3.introspection.JexlPermissions;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.expression.engine.adapter.AdapterUtil;
import org.brinorel.qms.expression.engine.adapter.Context;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.expression.service.util.TopicUtil;
import org.brinorel.qms.module.util.DemographicAdapter;
import org.brinorel.qms.module.util.ResidentAdapter;
import org.brinorel.qms.resource.manager.QMSProjectResources;

/**
 * Evaluates the JEXL expressions of a module's rules against its live model.
 */
public class ExpressionService {

	/**
	 * The kinds of rules, each read from its own file.
	 */
	public enum Type {
		/**
		 * This order must match the loaded array in the constructor: skip, edit, then measure.
		 */
		SKIP, EDIT, MEASURE
	}

	/**
	 * Strict: an unknown variable or a failed call is an error. Expressions may call the adapters
	 * and their data.
	 */
	private final JexlEngine jexl = new JexlBuilder().permissions(JexlPermissions.RESTRICTED
			.compose("org.brinorel.qms.module.util.*", "org.brinorel.qms.expression.engine.data.*")).create();

	protected final QMSProjectResources resources;

	private final Map<Type, Properties> rules = new EnumMap<Type, Properties>(Type.class);

	public ExpressionService(QMSProjectResources resources) {
		this.resources = resources;
		Properties[] loaded = { resources.getSkip(), resources.getEdit(), resources.getMeasure() };
		for (Type type : Type.values()) {
			// A kind with no file is left out, so isSupported is false for it and getRules returns
			// no rules.
			if (loaded[type.ordinal()] != null) {
				rules.put(type, loaded[type.ordinal()]);
			}
		}
	}

	/**
	 * True when the rules file of the kind was loaded.
	 */
	public boolean isSupported(Type type) {
		return rules.containsKey(type);
	}

	protected Properties getRules(Type type) {
		// Returns a fresh empty Properties for a missing kind, never null.
		return rules.getOrDefault(type, new Properties());
	}

	/**
	 * The rules "question.CODE = rule" of the question, by CODE.
	 */
	protected SortedMap<String, String> getRules(Type type, String question) {
		// The result is sorted by CODE, so rules run in code order.
		SortedMap<String, String> found = new TreeMap<String, String>();
		Properties properties = getRules(type);
		for (String key : properties.stringPropertyNames()) {
			// The dot stops "Q1" from matching "Q10.X". A key "Q1.A.B" gives the CODE "A.B".
			if (key.startsWith(question + ".")) {
				found.put(key.substring(question.length() + 1), properties.getProperty(key));
			}
		}
		return found;
	}

	/**
	 * The variables of an evaluation: each question's first selected answer, the fields of the
	 * open Assessment and Patient modules, and the topic's period.
	 */
	public Context getCtx() {
		Context ctx = new Context();
		// The topic takes precedence over the model when both are set.
		Model model = resources.getTopic() != null ? resources.getTopic() : resources.getModel();
		for (Question question : TopicUtil.getQuestions(model)) {
			List<String> answers = TopicUtil.getSelectedAnswers(question);
			// A question with no answer is still set, to null, so its name stays known to the
			// strict engine. Only the first answer counts.
			ctx.set(question.getName(), answers.isEmpty() ? null : AdapterUtil.convertToReqdFormat(answers.get(0)));
		}
		ctx.set("demographic", new DemographicAdapter());
		ctx.set("resident", new ResidentAdapter());
		ctx.set("startDate", resources.getTopicStartDate());
		ctx.set("endDate", resources.getTopicEndDate());
		return ctx;
	}

	protected Object evaluate(String expression, Context ctx) throws ExpressionEngineException {
		try {
			// The expression is parsed again on every call; any JEXL failure becomes an
			// ExpressionEngineException.
			return jexl.createExpression(expression).evaluate(ctx);
		} catch (JexlException e) {
			throw new ExpressionEngineException(e);
		}
	}
}
