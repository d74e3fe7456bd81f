/*
 * Checks the handler that wraps an Assessment module's expression service across skip logic, edit
 * checks grouped by severity, measures, typed field adapters, service state and broken rules.
 * Before each test a workbench is set up and Patient and Assessment modules are opened; `rules`
 * wraps the Assessment's "expression" service, and every module is stopped afterwards. The
 * `answer` helper changes a model value in place, so later runs in the same test see the new
 * answer. Expected values come from the example project's models and rule files.
 */
package org.brinorel.qms.view.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.brinorel.qms.Example;
import org.brinorel.qms.datamodel.Decision;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.edit.engine.data.EditResult;
import org.brinorel.qms.expression.core.engine.ExpressionService.Type;
import org.brinorel.qms.expression.engine.adapter.AdapterUtil;
import org.brinorel.qms.expression.engine.data.Data;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.expression.service.ExpressionService;
import org.brinorel.qms.measures.engine.data.MeasureResult;
import org.brinorel.qms.module.ModuleManager;
import org.brinorel.qms.module.request.ModuleRequest;
import org.brinorel.qms.module.util.DemographicAdapter;
import org.brinorel.qms.module.util.ResidentAdapter;
import org.brinorel.qms.resource.manager.QMSProjectResources;
import org.brinorel.qms.skip.engine.SkipResult;
import org.brinorel.qms.topic.state.result.EditError;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ExpressionServiceHandlerTest {

	private ModuleManager assessment;
	private ModuleManager patient;
	private ExpressionServiceHandler rules;

	@Before
	public void openAssessment() throws Exception {
		Example.workbench();
		patient = Example.open(Example.request(new ModuleRequest(), "Patient"));
		assessment = Example.open(Example.request(new ModuleRequest(), "Assessment"));
		rules = new ExpressionServiceHandler((ExpressionService) assessment.getService("expression"));
	}

	@After
	public void stopAll() {
		Example.stopAll();
	}

	/**
	 * Writes the answer reflectively through EMF: it looks up the "value" structural feature on
	 * the first selected entry's EClass and sets it with eSet. The question must exist and have at
	 * least one selected entry, or the lookups or get(0) fail.
	 */
	private static void answer(ModuleManager manager, String question, String value) {
		Question q = manager.getModelContext().getQuestionByCode(question);
		q.getSelected().get(0).eSet(q.getSelected().get(0).eClass().getEStructuralFeature("value"), value);
	}

	@Test
	public void skipLogicEnablesAndDisablesQuestions() throws Exception {
		// The first run goes through the module manager directly, before any answer changes, and
		// both dependents of Reason start enabled.
		SkipResult result = assessment.runSkip("Reason");
		assertEquals(Arrays.asList("AdmittedFrom", "Signature"), Arrays.asList(result.getAllQuestions().toArray()));
		assertTrue(result.isEnabled("AdmittedFrom"));

		// Answering "Quarterly" disables AdmittedFrom, and the rerun through the handler reflects
		// the in-place change.
		answer(assessment, "Reason", "Quarterly");
		result = rules.runSkip("Reason");
		assertFalse(result.isEnabled("AdmittedFrom"));
		// A skip result alone does not touch the model; setInitState copies it onto each
		// question's enable flag, here Decision.FALSE.
		assessment.getModelContext().setInitState(result);
		assertEquals(Decision.FALSE, assessment.getModelContext().getQuestionByCode("AdmittedFrom").getEnable());
		// Signature drives no skip rules, so its result names no questions.
		assertTrue(rules.runSkip("Signature").getAllQuestions().isEmpty());
	}

	@Test
	public void editsGiveFailedEditsGroupedBySeverity() throws Exception {
		EditError errors = new EditError();
		// Signature fails rule E3, and EditError records that message and severity 2 under the
		// question's code.
		errors.add("Signature", rules.runEdits("Signature"));
		assertEquals("E3: The assessment must be signed", errors.getMessagesFor("Signature"));
		assertEquals(Arrays.asList("E3: The assessment must be signed"), errors.getMessagesList("Signature"));
		assertEquals(2, errors.getSeverityFor("Signature"));
		assertTrue(rules.runEdits("AssessmentDate").getData().isEmpty());

		// The list overload returns severity to question code to EditResult. AssessmentDate
		// passes, so only the keys 1 (Reason's E2) and 2 (Signature's E3) appear.
		Map<Integer, Map<String, EditResult>> bySeverity = rules.runEdits(Arrays.asList(assessment.getModelContext()
				.getQuestionsByCode(new String[] { "AssessmentDate", "Reason", "Signature" })));
		assertEquals(2, bySeverity.size());
		assertEquals("E2", bySeverity.get(1).get("Reason").getData().get(0).getCode());
		assertEquals(1, bySeverity.get(2).get("Signature").getData().size());

		// Blanking the date makes rule E1 fail where it passed before.
		answer(assessment, "AssessmentDate", "");
		assertEquals("E1", rules.runEdits("AssessmentDate").getData().get(0).getCode());
	}

	@Test
	public void measuresReadTopicAnswersAndOtherModules() throws Exception {
		// A separate module is opened for three measure topics and given its own handler, yielding
		// 1, 0 and 1.
		ModuleManager falls = Example.open(Example.topicRequest("FALL1", "FALL2", "ELDER"));
		ExpressionServiceHandler measures = new ExpressionServiceHandler(
				(ExpressionService) falls.getService("expression"));
		List<MeasureResult> results = measures.runMeasures(Arrays.asList("FALL1", "FALL2", "ELDER"));
		assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(results.get(0).getValue(), results.get(1).getValue(),
				results.get(2).getValue()));

		// Changing Gender in the Patient module flips ELDER from 1 to 0, so measures read other
		// modules' answers each time they run.
		answer(patient, "Gender", "M");
		assertEquals(0, measures.runMeasures(Arrays.asList("ELDER")).get(0).getValue());
		// An unknown measure code throws rather than yielding an empty result.
		try {
			measures.runMeasures(Arrays.asList("FALL9"));
			throw new AssertionError("no exception");
		} catch (ExpressionEngineException expected) {
			assertEquals("Unknown measure: FALL9", expected.getMessage());
		}
	}

	@Test
	public void fieldsOfOtherModulesAreTypedData() {
		Data date = new DemographicAdapter().getFieldValue("AssessmentDate");
		assertEquals(DataTypes.Type.Date, date.getType());
		assertEquals(Example.date("2026-03-15"), date.getValue());
		// A valid date string becomes a Date, while "2026-02-30", which has no such day, comes
		// back unchanged as the string.
		assertTrue(AdapterUtil.convertToReqdFormat("1940-05-02") instanceof Date);
		assertEquals("2026-02-30", AdapterUtil.convertToReqdFormat("2026-02-30"));
		Data gender = new ResidentAdapter().getFieldValue("Gender");
		assertEquals(DataTypes.Type.String, gender.getType());
		assertEquals("F", gender.getValue());
		// Fields with no value still give a Data object whose value is null.
		assertNull(new DemographicAdapter().getFieldValue("Signature").getValue());
		assertNull(new ResidentAdapter().getFieldValue("Weight").getValue());
	}

	@Test
	public void serviceStateAndContext() throws Exception {
		// With the Assessment module the skip service runs but the measure service does not.
		assertTrue(rules.isRunning(Type.SKIP));
		assertFalse(rules.isRunning(Type.MEASURE));
		assertEquals("Admission", assessment.getCtx().get("Reason"));
		assertNull(assessment.getCtx().get("Signature"));

		// Once the module is stopped, handler calls throw ExpressionEngineException instead of
		// running rules.
		assessment.stop();
		try {
			rules.runSkip("Reason");
			throw new AssertionError("no exception");
		} catch (ExpressionEngineException expected) {
			assertEquals("The service has been shutdown", expected.getMessage());
		}
	}

	@Test
	public void ruleErrorIsAnExpressionEngineException() throws Exception {
		// Builds resources holding one measure that names an unknown identifier and runs it on an
		// ExpressionService created outside any module; the error message names the identifier.
		QMSProjectResources resources = new QMSProjectResources();
		resources.setModel(assessment.getModel());
		Properties measure = new Properties();
		measure.setProperty("BAD", "Nothing + 1");
		resources.setMeasure(measure);
		try {
			new ExpressionService(resources).runMeasures(Arrays.asList("BAD"));
			throw new AssertionError("no exception");
		} catch (ExpressionEngineException expected) {
			assertTrue(expected.getMessage().contains("Nothing"));
		}
	}
}
