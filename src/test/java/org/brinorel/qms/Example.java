/*
 * Drives the library as the workbench would. workbench() must run before anything else because it
 * sets the workspace, the current perspective and the registry that later lookups use. request and
 * topicRequest build requests for one project and perspective. open stores the request in the
 * session and only then asks ModuleManagerFactory for its manager. main opens three modules, runs
 * skip logic and edits on Assessment, and computes measures on Falls. It then saves, clears and
 * reloads the Falls answers through the database service, and finally stops every manager. The
 * tests reuse these helpers and this shared state.
 */
package org.brinorel.qms;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.eclipse.ui.IEditorPart;
import org.brinorel.qms.database.service.DatabaseService;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.edit.engine.data.EditResult;
import org.brinorel.qms.expression.engine.adapter.AdapterUtil;
import org.brinorel.qms.expression.service.ExpressionService;
import org.brinorel.qms.expression.service.util.TopicUtil;
import org.brinorel.qms.measures.engine.data.MeasureResult;
import org.brinorel.qms.module.ModuleManager;
import org.brinorel.qms.module.ModuleManagerFactory;
import org.brinorel.qms.module.TopicManager;
import org.brinorel.qms.module.request.ModuleRequest;
import org.brinorel.qms.module.request.TopicRequest;
import org.brinorel.qms.module.util.MeasureUtil;
import org.brinorel.qms.module.util.TopicModelUtil;
import org.brinorel.qms.module.util.TopicRule;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.skip.engine.SkipResult;
import org.brinorel.qms.topic.state.result.EditError;
import org.brinorel.qms.util.PerspectiveUtils;
import org.brinorel.qms.view.IQMSView;
import org.brinorel.qms.view.IViewCommand;
import org.brinorel.qms.view.handlers.DatabaseServiceHandler;
import org.brinorel.qms.view.handlers.ExpressionServiceHandler;

/**
 * Plays the workbench's part: sets the workspace, the current perspective and module, creates the
 * extension registry with one view command, then opens the sample modules of the project "clinic"
 * and calls the library on them.
 */
public class Example {

	public static final String PERSPECTIVE = "org.brinorel.qms.perspective";
	public static final String VIEW = "org.brinorel.qms.view.questions";
	public static final String PROJECT = "clinic";
	/**
	 * Key passed both when creating the registry and with every contribution; the registry accepts
	 * contributions only with a matching token.
	 */
	private static final Object TOKEN = new Object();
	/**
	 * Created once by workbench() and shared by main and all test classes.
	 */
	private static IExtensionRegistry registry;

	/**
	 * The view command contributed to the registry: its view shows a model until disposed.
	 */
	public static class ViewCommand implements IViewCommand, IQMSView {
		/**
		 * Set by getView and reset to null by dispose, letting tests check that the view got its
		 * module's model and was later disposed.
		 */
		public Model model;

		/**
		 * Returns itself, so the same object acts as both command and view.
		 */
		public IQMSView getView(IEditorPart editorPart, Model model) {
			this.model = model;
			return this;
		}

		public void dispose() {
			model = null;
		}
	}

	/**
	 * Sets the workspace (unless qms.workspace is given), the current perspective and the
	 * extension registry, once.
	 */
	public static IExtensionRegistry workbench() throws CoreException {
		// The guard makes setup run once per JVM; setDefaultRegistryProvider may be set only once,
		// so a second run would fail.
		if (registry == null) {
			// Keeps a qms.workspace already given, otherwise uses the relative folder "workspace",
			// which ProjectUtils resolves against the working directory.
			System.setProperty("qms.workspace", System.getProperty("qms.workspace", "workspace"));
			PerspectiveUtils.setCurrentPerspectiveId(PERSPECTIVE);
			// No storage directories, so the registry keeps nothing on disk.
			registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), TOKEN, null);
			// Makes Platform.getExtensionRegistry return this registry, which is how
			// QMSViewCommandFactory finds the command contributed below.
			RegistryFactory.setDefaultRegistryProvider(() -> registry);
			// Contributes the classpath's /plugin.xml under the same contributor and token as
			// every later contribution.
			contribute(Example.class.getResourceAsStream("/plugin.xml"));
			// Registers ViewCommand for VIEW in PERSPECTIVE, the id and perspective pair that
			// QMSViewCommandFactory matches on.
			contribute("<extension point=\"org.brinorel.qms.view.viewCommand\"><command id=\"" + VIEW
					+ "\" perspective=\"" + PERSPECTIVE + "\" class=\"" + ViewCommand.class.getName()
					+ "\"/></extension>");
		}
		return registry;
	}

	/**
	 * Contributes the extensions written in a plugin.xml body.
	 */
	public static void contribute(String extensions) {
		// Wraps the fragment in a plugin element so it parses as a whole plugin.xml, encoded as
		// UTF-8 bytes.
		contribute(new ByteArrayInputStream(
				("<plugin>" + extensions + "</plugin>").getBytes(StandardCharsets.UTF_8)));
	}

	private static void contribute(InputStream pluginXml) {
		// Every contribution uses the contributor name org.brinorel.qms and is not persisted; the
		// trailing TOKEN must be the registry's master token.
		registry.addContribution(pluginXml, ContributorFactorySimple.createContributor("org.brinorel.qms"),
				false, null, null, TOKEN);
	}

	/**
	 * Fills in the module id plus the fixed project and perspective; the generic return hands a
	 * TopicRequest back typed as one.
	 */
	public static <T extends ModuleRequest> T request(T request, String moduleId) {
		request.setModuleId(moduleId);
		request.setProjectName(PROJECT);
		request.setPerspectiveId(PERSPECTIVE);
		return request;
	}

	public static TopicRequest topicRequest(String... measures) {
		// Falls over the whole of 2026; with no measure names given, the measure list passed on is
		// empty.
		TopicRequest request = request(new TopicRequest(), "Falls");
		request.setStartDate(date("2026-01-01"));
		request.setEndDate(date("2026-12-31"));
		request.setMeasures(Arrays.asList(measures));
		return request;
	}

	public static Date date(String text) {
		// Converts with AdapterUtil.convertToReqdFormat and casts the result to Date, so the text
		// must be in a form it turns into a date.
		return (Date) AdapterUtil.convertToReqdFormat(text);
	}

	/**
	 * Makes the request the session's current module, as the workbench does for the editor in
	 * front, and opens it.
	 */
	public static ModuleManager open(ModuleRequest request) {
		// Stored before the manager is created, so the request is current while it opens; the
		// tests expect ModuleUtil.getCurrentModuleRequest to return the last request opened this
		// way.
		SessionManager.newInstance().getSession(PERSPECTIVE).setAttribute("CURRENT_MODULE", request);
		return ModuleManagerFactory.getInstance().getModuleManager(request);
	}

	public static void stopAll() {
		// Copies the list first because stopping a manager takes it out of getAvailableModules,
		// which would change the collection during iteration.
		for (ModuleManager manager : new ArrayList<ModuleManager>(
				ModuleManagerFactory.getInstance().getAvailableModules())) {
			ModuleManagerFactory.getInstance().stopModuleManager(manager.getModuleRequest());
		}
	}

	public static void main(String[] args) throws Exception {
		workbench();
		ModuleRequest assessmentRequest = request(new ModuleRequest(), "Assessment");
		// Only Assessment gets a view id, so only its manager builds a ViewCommand view.
		assessmentRequest.setViewId(VIEW);
		ModuleManager assessment = open(assessmentRequest);
		open(request(new ModuleRequest(), "Patient"));
		TopicRequest fallsRequest = topicRequest("FALL1", "FALL2", "ELDER");
		// Persistable requests also get a database service; TopicTest expects none without this
		// flag.
		fallsRequest.setPersistable(true);
		TopicManager falls = (TopicManager) open(fallsRequest);
		for (ModuleManager manager : ModuleManagerFactory.getInstance().getAvailableModules()) {
			System.out.println("Opened " + manager.getModel().getName() + ", services "
					+ manager.getServices().keySet() + ", view " + (manager.getView() != null));
		}

		ExpressionServiceHandler rules = new ExpressionServiceHandler(
				(ExpressionService) assessment.getService("expression"));
		// Runs skip logic for Reason and pushes the enabled flags into the model context, so the
		// loop reads each flag back from the model's question.
		SkipResult skip = rules.runSkip("Reason");
		assessment.getModelContext().setInitState(skip);
		for (String code : skip.getAllQuestions()) {
			System.out.println("Skip logic of Reason: " + code + " enabled "
					+ assessment.getModelContext().getQuestionByCode(code).getEnable());
		}
		Question[] questions = assessment.getModelContext()
				.getQuestionsByCode(new String[] { "AssessmentDate", "Reason", "Signature" });
		EditError errors = new EditError();
		// runEdits groups results by severity and then by question code; each result is added to
		// errors, and its messages for that code are printed.
		for (Map.Entry<Integer, Map<String, EditResult>> severity : rules.runEdits(Arrays.asList(questions))
				.entrySet()) {
			for (Map.Entry<String, EditResult> result : severity.getValue().entrySet()) {
				errors.add(result.getKey(), result.getValue());
				System.out.println("Edits of " + result.getKey() + ", severity " + severity.getKey() + ": "
						+ errors.getMessagesFor(result.getKey()));
			}
		}

		List<String> codes = new ArrayList<String>();
		// For the sample this lists FALL1 and FALL2, as TopicTest expects; ELDER is appended so it
		// is computed as well.
		for (TopicRule rule : MeasureUtil.getMeasureList(fallsRequest.getStartDate(),
				fallsRequest.getEndDate(), "Falls", PERSPECTIVE, PROJECT)) {
			codes.add(rule.getName());
			System.out.println("Measure " + rule.getName() + " (" + rule.getDescription() + "), required "
					+ rule.isRequired());
		}
		codes.add("ELDER");
		for (MeasureResult measure : new ExpressionServiceHandler(
				(ExpressionService) falls.getService("expression")).runMeasures(codes)) {
			System.out.println("Measure " + measure.getCode() + " = " + measure.getValue());
		}

		DatabaseServiceHandler database = new DatabaseServiceHandler(
				(DatabaseService) falls.getService("database"));
		// Saves the answers, clears them in memory and loads them back, so the two lines print
		// Fall first empty and then restored.
		database.doSave(falls.getModel());
		TopicModelUtil.clearQuestions(falls.getModel());
		System.out.println("Saved and cleared: Fall " + TopicUtil.getSelectedAnswers(
				falls.getModelContext().getQuestionByCode("Fall")));
		database.load(falls.getModel());
		System.out.println("Loaded: Fall " + TopicUtil.getSelectedAnswers(
				falls.getModelContext().getQuestionByCode("Fall")));

		// Stops every manager, so the last line prints an empty collection.
		stopAll();
		System.out.println("Stopped; open modules: " + ModuleManagerFactory.getInstance().getAvailableModules());
	}
}
