/*
 * Checks topic handling on the sample Falls, whose rules are FALL1, FALL2 and ELDER and whose
 * questions are Fall, FallPlace, FallInjury and Notes. @Before parses a fresh, unfiltered Falls
 * straight from WorkspaceResourceManager, outside any module manager, so tests that change it work
 * on their own copy. The topic as opened and filtered through ModuleManagerFactory is checked
 * separately, and @After stops those managers.
 */
package org.brinorel.qms.module.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.brinorel.qms.Example;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.module.ModuleManagerFactory;
import org.brinorel.qms.module.TopicManager;
import org.brinorel.qms.resource.manager.WorkspaceResourceManager;
import org.brinorel.qms.topic.Rule;
import org.brinorel.qms.topic.Topic;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TopicTest {

	private Topic falls;

	@Before
	public void loadFalls() throws Exception {
		Example.workbench();
		WorkspaceResourceManager resources = new WorkspaceResourceManager();
		resources.setProject(Example.PROJECT);
		// Null dates suffice because only the topic is used.
		falls = resources.loadTopicResources("Falls", null, null).getTopic();
	}

	@After
	public void stopAll() {
		Example.stopAll();
	}

	/**
	 * Maps rules and questions to their names; any other element would fail the Question cast.
	 */
	private static List<String> names(Collection<?> objects) {
		List<String> names = new ArrayList<String>();
		for (Object o : objects) {
			names.add(o instanceof Rule ? ((Rule) o).getName() : ((Question) o).getName());
		}
		return names;
	}

	@Test
	public void opensTopicFilteredToRequestedMeasures() {
		TopicManager manager = (TopicManager) Example.open(Example.topicRequest("FALL1", "FALL2"));
		Topic topic = manager.getModel();
		// Only the requested FALL1 and FALL2 remain, with their questions Fall and FallInjury and
		// a single category.
		assertEquals(Arrays.asList("FALL1", "FALL2"), names(topic.getRule()));
		assertEquals(Arrays.asList("Fall", "FallInjury"), names(TopicModelUtil.getQuestions(topic, true)));
		assertEquals(1, topic.getCategory().size());
		assertTrue(manager.isSupported("expression"));
		assertNull(manager.getService("database"));
		assertSame(manager, ModuleUtil.getCurrentTopicManager());
		// A request naming no measures still finds this manager, so the lookup ignores the measure
		// list.
		assertSame(manager, ModuleManagerFactory.getInstance().getCurrentModuleManagerFor(Example.topicRequest()));
	}

	@Test
	public void listsMeasuresNotInTheWarehouse() {
		List<TopicRule> rules = MeasureUtil.getMeasureList(Example.date("2026-01-01"), Example.date("2026-12-31"),
				"Falls", Example.PERSPECTIVE, Example.PROJECT);
		// Two rules are listed: FALL1 first, with its description and required, then one that is
		// not required.
		assertEquals(2, rules.size());
		assertEquals("FALL1", rules.get(0).getName());
		assertEquals("Residents with a fall", rules.get(0).getDescription());
		assertTrue(rules.get(0).isRequired());
		assertFalse(rules.get(1).isRequired());
		// A null start date, or an empty topic id, gives an empty list rather than an exception.
		assertTrue(MeasureUtil.getMeasureList(null, Example.date("2026-12-31"), "Falls", Example.PERSPECTIVE,
				Example.PROJECT).isEmpty());
		assertTrue(MeasureUtil.getMeasureList(Example.date("2026-01-01"), Example.date("2026-12-31"), "",
				Example.PERSPECTIVE, Example.PROJECT).isEmpty());
	}

	@Test
	public void findsRulesAndQuestions() {
		// Rules are indexed from zero: index 2 is ELDER, the third rule.
		assertEquals("ELDER", TopicModelUtil.getRule(falls, 2).getName());
		// Name lookups ignore case: "fall2" finds the rule at index 1, and "Elder" counts as
		// present.
		assertSame(TopicModelUtil.getRule(falls, 1), TopicModelUtil.getRule(falls, "fall2"));
		assertNull(TopicModelUtil.getRule(falls, "FALL9"));
		assertTrue(TopicModelUtil.hasRule(falls, "Elder"));
		assertFalse(TopicModelUtil.hasRule(falls, "FALL9"));
		// With false the list skips FallPlace; with true all four come back in document order.
		assertEquals(Arrays.asList("Fall", "FallInjury", "Notes"), names(TopicModelUtil.getQuestions(falls, false)));
		assertEquals(Arrays.asList("Fall", "FallPlace", "FallInjury", "Notes"),
				names(TopicModelUtil.getQuestions(falls, true)));
		// Two questions are referenced, which leaves FallPlace and Notes; sorting makes the check
		// independent of the order returned.
		assertEquals(2, TopicModelUtil.getReferencedQuestions(falls).size());
		List<String> unreferenced = names(TopicModelUtil.getUnreferencedQuestions(falls));
		Collections.sort(unreferenced);
		assertEquals(Arrays.asList("FallPlace", "Notes"), unreferenced);
	}

	@Test
	public void filterKeepsNamedMeasuresAndTheirQuestions() {
		// filter changes the topic in place and returns the same object; "fall1" matches FALL1
		// despite the case.
		assertSame(falls, TopicFilter.filter(falls, Arrays.asList("fall1")));
		assertEquals(Arrays.asList("FALL1"), names(falls.getRule()));
		assertEquals(Arrays.asList("Fall"), names(TopicModelUtil.getQuestions(falls, true)));
		assertEquals(1, falls.getCategory().size());
	}

	@Test
	public void clearQuestionsClearsEveryAnswer() {
		// Passes true so that FallPlace, which the false flag omits, is also checked.
		TopicModelUtil.clearQuestions(falls);
		for (Question question : TopicModelUtil.getQuestions(falls, true)) {
			assertTrue(question.getSelected().isEmpty());
		}
	}
}
