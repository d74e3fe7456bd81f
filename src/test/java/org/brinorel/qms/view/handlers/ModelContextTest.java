/*
 * Tests ModelContext on Assessment.xml: finding questions by code, looking up export names,
 * building short text and applying a skip state to enable flags. Setup stores a ModuleRequest
 * under "CURRENT_MODULE" in the session before loading, and the project name in that request
 * decides whether export codes such as A0310 are indexed. After switching the project,
 * enumerateQuestions must run again for lookups to change.
 */
package org.brinorel.qms.view.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.brinorel.qms.Example;
import org.brinorel.qms.datamodel.Decision;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.module.request.ModuleRequest;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.topic.state.result.SkipState;
import org.junit.Before;
import org.junit.Test;

public class ModelContextTest {

	/**
	 * JUnit 4 creates a new instance for each test method, so each test gets a new context.
	 */
	private final ModelContext context = new ModelContext();
	private Model model;

	@Before
	public void loadAssessment() throws Exception {
		Example.workbench();
		project(Example.PROJECT);
		org.brinorel.qms.project.Model file = new org.brinorel.qms.project.Model();
		file.setLocation("Assessment.xml");
		model = context.loadModel(file);
		context.enumerateQuestions(model);
	}

	private void project(String name) {
		ModuleRequest current = Example.request(new ModuleRequest(), "Assessment");
		current.setProjectName(name);
		SessionManager.newInstance().getSession(Example.PERSPECTIVE).setAttribute("CURRENT_MODULE", current);
	}

	@Test
	public void findsQuestionsAndSubQuestionsByCode() {
		assertEquals("Assessment", model.getName());
		assertEquals("AdmittedFrom", context.getQuestionByCode("AdmittedFrom").getName());
		assertEquals(2, context.getQuestionsByCode(new String[] { "Reason", "AdmittedFrom", "Signature" }).length);
		assertNull(context.getQuestionByCode("Nothing"));
		// Under the default project, export codes are not indexed and return null.
		assertNull(context.getQuestionByCode("A0310"));
	}

	@Test
	public void exportNamesFindQuestionsInJHAVENProject() {
		// After the switch to jHAVEN and re-enumeration, export codes resolve to the very same
		// Question objects, but a suffixed code such as A0310_01 does not.
		project("jHAVEN");
		context.enumerateQuestions(model);
		assertSame(context.getQuestionByCode("Reason"), context.getQuestionByCode("A0310"));
		assertSame(context.getQuestionByCode("Signature"), context.getQuestionByCode("Z0400"));
		assertNull(context.getQuestionByCode("A0310_01"));
	}

	@Test
	public void questionTextFallsBackToDescription() {
		// Short text has the form "code. text"; Signature's text comes from its description.
		assertEquals("Reason. Reason", context.getQuestionShortText(context.getQuestionByCode("Reason")));
		assertEquals("Signature. Signature of the assessor",
				context.getQuestionShortText(context.getQuestionByCode("Signature")));
	}

	@Test
	public void initStateSetsEnableFlags() {
		// Signature starts at FALSE, so the later TRUE shows that setInitState overwrote it; the
		// unknown code "Nothing" is ignored without error.
		context.getQuestionByCode("Signature").setEnable(Decision.FALSE);
		SkipState state = new SkipState();
		state.setEnabled("AdmittedFrom", false);
		state.setEnabled("Signature", true);
		state.setEnabled("Nothing", false);
		context.setInitState(state);
		assertEquals(Decision.FALSE, context.getQuestionByCode("AdmittedFrom").getEnable());
		assertEquals(Decision.TRUE, context.getQuestionByCode("Signature").getEnable());
	}
}
