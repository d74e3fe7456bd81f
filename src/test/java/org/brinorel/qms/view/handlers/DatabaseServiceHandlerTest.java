/*
 * Exercises DatabaseServiceHandler on a persistable Falls topic backed by a fresh H2 file in a new
 * temporary folder for each test. answers renders each question as its name followed by its
 * selected answers. stored() returns what a separate DatabaseService loads from the same database.
 * The tests rely on the handler saving or loading only once until setModelSaved(false) or
 * setModelLoaded(false) resets it.
 */
package org.brinorel.qms.view.handlers;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.brinorel.qms.Example;
import org.brinorel.qms.database.service.DatabaseService;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.expression.service.util.TopicUtil;
import org.brinorel.qms.module.TopicManager;
import org.brinorel.qms.module.request.TopicRequest;
import org.brinorel.qms.module.util.TopicModelUtil;
import org.brinorel.qms.service.exceptions.ServiceException;
import org.brinorel.qms.topic.Topic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DatabaseServiceHandlerTest {

	/**
	 * The opened topic's answers as rendered by answers(): Fall is Yes and FallInjury is No.
	 */
	private static final String SAMPLE = "Fall[Yes]FallInjury[No]";
	private Topic falls;
	private DatabaseServiceHandler database;

	@Before
	public void openPersistableTopic() throws Exception {
		// Sets the database URL before the topic is opened, so every service in the test uses this
		// new file.
		System.setProperty("qms.db.url",
				"jdbc:h2:" + new File(Files.createTempDirectory("qms").toFile(), "qms").getAbsolutePath());
		Example.workbench();
		TopicRequest request = Example.topicRequest();
		request.setPersistable(true);
		TopicManager manager = (TopicManager) Example.open(request);
		falls = manager.getModel();
		database = new DatabaseServiceHandler((DatabaseService) manager.getService("database"));
	}

	@After
	public void stopAll() {
		Example.stopAll();
	}

	private static String answers(Topic topic) {
		StringBuilder answers = new StringBuilder();
		for (Question question : TopicModelUtil.getQuestions(topic, true)) {
			answers.append(question.getName()).append(TopicUtil.getSelectedAnswers(question));
		}
		return answers.toString();
	}

	/**
	 * The answers that a new service on the same database loads.
	 */
	private String stored() throws ServiceException {
		DatabaseService service = new DatabaseService();
		service.start();
		// Loads into a copy so the topic under test is untouched and the result reflects only the
		// database.
		Topic copy = EcoreUtil.copy(falls);
		service.load(copy);
		service.shutdown();
		return answers(copy);
	}

	private void answerFall(String value) {
		// Sets the value feature of the first selected answer of Fall, the first question.
		Answer answer = TopicModelUtil.getQuestions(falls, true).get(0).getSelected().get(0);
		answer.eSet(answer.eClass().getEStructuralFeature("value"), value);
	}

	@Test
	public void savesAndLoadsAnswers() throws Exception {
		database.doSave(falls);
		TopicModelUtil.clearQuestions(falls);
		// clearQuestions leaves every question with no answers, rendered as empty brackets.
		assertEquals("Fall[]FallInjury[]", answers(falls));
		database.load(falls);
		assertEquals(SAMPLE, answers(falls));
		assertEquals(SAMPLE, stored());

		answerFall("No");
		// Resets the saved flag; saveTopic then writes a DAO built from the changed model.
		database.setModelSaved(false);
		database.saveTopic(database.getTopicDAOFromModel(falls));
		assertEquals("Fall[No]FallInjury[No]", stored());
	}

	@Test
	public void savesAndLoadsOnceUntilReset() throws Exception {
		database.doSave(falls);
		answerFall("No");
		// The second doSave does nothing because the model is already marked saved, so the
		// database still holds the sample.
		database.doSave(falls);
		assertEquals(SAMPLE, stored());
		database.setModelSaved(false);
		database.doSave(falls);
		assertEquals("Fall[No]FallInjury[No]", stored());

		database.load(falls);
		TopicModelUtil.clearQuestions(falls);
		// Likewise this second load does nothing and keeps the cleared answers, until
		// setModelLoaded(false) allows another load.
		database.load(falls);
		assertEquals("Fall[]FallInjury[]", answers(falls));
		database.setModelLoaded(false);
		database.load(falls);
		assertEquals("Fall[No]FallInjury[No]", answers(falls));
	}

	@Test
	public void uncommittedSaveIsNotSeenUntilCommitted() throws Exception {
		database.doSave(falls);
		answerFall("No");
		// Saving with false writes without committing, so a separate service still reads the
		// sample; saving with true commits.
		database.getDbService().save(falls, false);
		assertEquals(SAMPLE, stored());
		database.getDbService().save(falls, true);
		assertEquals("Fall[No]FallInjury[No]", stored());
	}

	@Test
	public void shutDownServiceRefusesCalls() {
		database.getDbService().shutdown();
		try {
			database.doSave(falls);
			throw new AssertionError("no exception");
		} catch (ServiceException expected) {
			// After shutdown any call is expected to throw with this exact message.
			assertEquals("The service has been shutdown", expected.getMessage());
		}
	}
}
