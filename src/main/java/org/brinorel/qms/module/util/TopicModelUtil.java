package org.brinorel.qms.module.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.eclipse.emf.common.util.TreeIterator;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.topic.Rule;
import org.brinorel.qms.topic.Topic;
import org.brinorel.qms.topic.util.DataModelUtil;

public class TopicModelUtil
{
	
	/**
	 * Ensure that this util class is never instantiated
	 */
	private TopicModelUtil()
	{		
	}
	
	/**
	 * Get all topic rules in the supplied topic
	 * 
	 * @return a list of rules
	 */
	public static List<Rule> getRules(Topic topic)
	{
		// Returns the live rule list; changes to it change the topic.
		return topic.getRule();
	}

	/**
	 * Get one rule by its index
	 * 
	 * @return The rule at the index supplied
	 */
	public static Rule getRule(Topic topic, int index)
	{
		// An out-of-range index throws IndexOutOfBoundsException.
		return getRules(topic).get(index);
	}

	/**
	 * Get one rule by its name (Case-insensitive)
	 * 
	 * @return Rule if a matching name is found; null otherwise
	 */
	public static Rule getRule(Topic topic, String name)
	{
		List<Rule> rules = getRules(topic);
		for (Rule r : rules)
		{
			// A rule with a null name throws here; a null argument simply never matches.
			if(r.getName().equalsIgnoreCase(name))
			{
				return r;
			}
		}
		
		// No rule matches the supplied name
		return null;
	}

	/**
	 * Does the supplied topic contain a rule by the name supplied?  (Case-insensitive)
	 * 
	 * @return true if the rule name supplied is present in the supplied topic
	 */
	public static boolean hasRule( Topic topic, String name )
	{
		// Look for the rule by name
		List<Rule> rules = getRules(topic);
		for (Rule r : rules)
		{
			// Found a rule?
			if (r.getName().equalsIgnoreCase(name))
			{
				return true;
			}
		}

		// Not found?
		return false;
	}

	/**
	 * Get a list of all of the questions in the supplied topic
	 * 
	 * @param deep -- if true, recurse into subcategories
	 * @return List of questions
	 */
	public static List<Question> getQuestions(Topic topic, boolean deep)
	{
		List<Question> questions = new ArrayList<Question>();

		// Walk the categories
		List<Category> cats = DataModelUtil.hideCategories(topic);
		for (Category cat : cats)
		{
			// The deep walk scans all nested contents of each category. The shallow walk takes
			// only the questions hideQuestions returns.
			if (deep)
			{
				getQuestionsDeep(cat, questions);
			}
			else
			{
				getQuestions(cat, questions);
			}
		}

		// Return all of the questions we found
		return questions;
	}
	
	/**
	 * Add all questions in this category (recurse into subcategories)
	 */
	private static void getQuestionsDeep( Category cat, List<Question> questions )
	{
		// Search for questions among all contents of the category
		for (TreeIterator iterator = cat.eAllContents(); iterator.hasNext();)
		{
			// Fetch the next object
			Object o = iterator.next();

			// Found a question?
			if (o instanceof Question)
			{
				questions.add((Question)o);
			}
		}
	}	

	/**
	 * Add all of the questions in the category to the supplied list of questions
	 */
	private static void getQuestions( Category cat, List<Question> questions )
	{
		List<Question> catQuestions = DataModelUtil.hideQuestions(cat);
		questions.addAll(catQuestions);
	}

	/**
	 * Get the set of all data model elements referenced by one or more rules
	 * 
	 * @return a set of questions referenced by one or more rules
	 */
	public static Set<Question> getReferencedQuestions(Topic topic)
	{
		// A set, so a question referenced by several rules appears once.
		Set<Question> references = new HashSet<Question>(64);
		
		// Walk the rules, adding each referenced question to the list of references
		List<Rule> rules = topic.getRule();
		for (Rule rule : rules)
		{
			references.addAll(rule.getItem());
		}
		
		return references;
	}
	
	/**
	 * Get the list of questions in this model that are not referenced by any rules
	 * 
	 * @return a collection of questions in the topic that are not referenced by rules
	 */
	public static Collection<Question> getUnreferencedQuestions(Topic topic)
	{
		// Get the list of all of the distinct references to questions
		Set<Question> references = getReferencedQuestions(topic);
		
		// Get the list of questions from the data model
		List<Question> allQuestions = getQuestions(topic, true);

		// The list of all unreferenced questions = disjunction of the two sets.
		return CollectionUtils.disjunction(references, allQuestions);
	}
	
	/**
	 * Clear the previous selections and rows in the questions in this topic
	 */
	public static void clearQuestions(Topic topic) {
		// Walk the questions, clearing each one.
		
		List<Question> questions = getQuestions(topic, true);
				
		for(Question question: questions){
			question.getRow().clear();
			question.getSelected().clear();
		}
	}
	
}
