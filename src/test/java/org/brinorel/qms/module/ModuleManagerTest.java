/*
 * Checks ModuleManagerFactory and ModuleManager on the sample project through Example's helpers.
 * Opening a module builds its model, an equal but separate pristine model, a model context, its
 * services and an optional view. Stopping it shuts the services down and disposes the view. The
 * factory is a shared singleton, so @After stops every manager to keep tests independent.
 * @BeforeClass prepares the registry once and adds a resource manager for the perspective "other".
 */
package org.brinorel.qms.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.brinorel.qms.Example;
import org.brinorel.qms.module.request.ModuleRequest;
import org.brinorel.qms.module.util.ModuleUtil;
import org.brinorel.qms.resource.manager.IResourceManager;
import org.brinorel.qms.resource.manager.WorkspaceResourceManager;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ModuleManagerTest {

	/**
	 * The singleton shared with Example and the other test classes, not a fresh factory per test.
	 */
	private final ModuleManagerFactory factory = ModuleManagerFactory.getInstance();

	/**
	 * The resource manager contributed for the perspective "other".
	 */
	public static class OtherResourceManager extends WorkspaceResourceManager {
	}

	@BeforeClass
	public static void workbench() throws Exception {
		Example.workbench();
		// Added after Example.workbench so it joins the same registry; only requests for the
		// perspective "other" should then get OtherResourceManager.
		Example.contribute("<extension point=\"org.brinorel.qms.resource.resourceManager\"><resourceManager class=\""
				+ OtherResourceManager.class.getName() + "\" prespective=\"other\"/></extension>");
	}

	@After
	public void stopAll() {
		Example.stopAll();
	}

	@Test
	public void opensModuleWithPristineCopyServiceAndView() {
		ModuleRequest request = Example.request(new ModuleRequest(), "Assessment");
		request.setViewId(Example.VIEW);
		ModuleManager manager = Example.open(request);

		assertEquals("Assessment", manager.getModel().getName());
		// The pristine model is a separate object that EcoreUtil.equals still finds structurally
		// equal to the working model.
		assertNotSame(manager.getModel(), manager.getPristineModel());
		assertTrue(EcoreUtil.equals(manager.getModel(), manager.getPristineModel()));
		// The lookup by code returns the very object inside the working model, the second question
		// of the first category.
		assertSame(manager.getModel().getCategory().get(0).getQuestion().get(1),
				manager.getModelContext().getQuestionByCode("Reason"));
		assertTrue(manager.isSupported("expression"));
		Example.ViewCommand view = (Example.ViewCommand) manager.getView();
		assertSame(manager.getModel(), view.model);

		// Stopping shuts down the service, drops the manager's view and lets ViewCommand.dispose
		// clear its model.
		manager.stop();
		assertTrue(manager.getService("expression").isShutdown());
		assertNull(manager.getView());
		assertNull(view.model);
	}

	@Test
	public void moduleWithoutRulesOrViewGetsNeither() {
		ModuleManager patient = Example.open(Example.request(new ModuleRequest(), "Patient"));
		assertEquals("Patient", patient.getModel().getName());
		// Patient has no rule files and no view id, so it gets neither an expression service nor a
		// view.
		assertFalse(patient.isSupported("expression"));
		assertNull(patient.getView());
	}

	@Test
	public void missingModelFileIsAnExceptionAndLeavesNoManager() {
		ModuleRequest missing = Example.request(new ModuleRequest(), "Missing");
		try {
			// A missing Missing.xml must surface as an IllegalStateException wrapping the
			// IOException from loading.
			Example.open(missing);
			throw new AssertionError("no exception");
		} catch (IllegalStateException expected) {
			assertTrue(expected.getCause() instanceof IOException);
		}
		// The failed open must leave no manager registered for that request.
		assertNull(factory.getCurrentModuleManagerFor(missing));
	}

	@Test
	public void findsListsStopsAndRemovesManagers() {
		ModuleManager assessment = Example.open(Example.request(new ModuleRequest(), "Assessment"));
		ModuleManager patient = Example.open(Example.request(new ModuleRequest(), "Patient"));
		// Carries only the module id, yet the test expects both lookup and stop to find Assessment
		// with it.
		ModuleRequest lookup = new ModuleRequest();
		lookup.setModuleId("Assessment");

		assertSame(assessment, factory.getCurrentModuleManagerFor(lookup));
		// Asking again for an open module returns the existing manager rather than opening
		// another.
		assertSame(assessment, factory.getModuleManager(Example.request(new ModuleRequest(), "Assessment")));
		assertEquals(2, factory.getAvailableModules().size());
		// Patient, opened last, is the current module.
		assertEquals("Patient", ModuleUtil.getCurrentModuleRequest().getModuleId());

		factory.stopModuleManager(lookup);
		assertTrue(assessment.getService("expression").isShutdown());
		assertNull(factory.getCurrentModuleManagerFor(lookup));
		// shutdown(manager) removes a manager just as stopModuleManager(request) does.
		factory.shutdown(patient);
		assertTrue(factory.getAvailableModules().isEmpty());
		Example.open(Example.request(new ModuleRequest(), "Patient"));
		// clearManagers empties the factory even while a manager is open.
		factory.clearManagers();
		assertTrue(factory.getAvailableModules().isEmpty());
	}

	@Test
	public void contributedResourceManagerServesItsPerspectiveOnly() {
		IResourceManager other = ResourceManagerManager.getInstance(Example.PROJECT, "other");
		assertTrue(other instanceof OtherResourceManager);
		// The same project and perspective give back the same instance; the library's own
		// perspective still gets a plain WorkspaceResourceManager.
		assertSame(other, ResourceManagerManager.getInstance(Example.PROJECT, "other"));
		assertEquals(WorkspaceResourceManager.class,
				ResourceManagerManager.getInstance(Example.PROJECT, Example.PERSPECTIVE).getClass());
	}
}
