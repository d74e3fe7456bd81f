package org.brinorel.qms.module.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.topic.Rule;
import org.brinorel.qms.topic.Topic;

/**
 * Utility for filtering a Topic model.
 */
public class TopicFilter
{
	private TopicFilter()
	{	
	}

	/**
	 * Filter results by measure. The supplied topic is changed in place and returned.
	 */
	public static Topic filter( Topic topic, final List<String> measures)
	{
		// Filter the measures first, if the criteria were supplied 
		if ((measures != null) && (!measures.isEmpty())) 
		{
			// Names are lowercased into a copy so matching is case-insensitive and the caller's
			// list is left unchanged.
			List<String> copyOfMeasures = new ArrayList<String>(measures.size());
			for (String measure : measures)
			{
				copyOfMeasures.add(measure.toLowerCase());
			}
			filterRules(topic, copyOfMeasures);
		}

		// Filter the unused questions
		filterUnreferencedQuestions(topic);

		// Finally, filter any categories that do not have questions
		filterEmptyCategories(topic);

		return topic;
	}

	/**
	 * Remove all questions in the model that are not referenced by a rule, since they are not used.
	 * 
	 * @param topic -- the model.  will be changed.
	 */
	private static void filterUnreferencedQuestions( Topic topic )
	{
		Collection<Question> questions = TopicModelUtil.getUnreferencedQuestions(topic);
		removeElements(questions);
	}

	/**
	 * Remove all categories that have no questions.
	 * 
	 * @param topic -- the model.  will be changed.
	 */
	private static void filterEmptyCategories( Topic topic )
	{
		List<Category> cats = topic.getCategory();

		// Filters the live EMF list in place; non-Category items are dropped too.
		CollectionUtils.filter(cats, new Predicate()
		{
			public boolean evaluate( Object item )
			{
				if (item instanceof Category) {
					return !((Category)item).getQuestion().isEmpty();
				}
			
				return false;
			}
		});
	}

	/**
	 * Filter measure results from the model.
	 * 
	 * @param measures -- criteria.  If null, no filtering is done.
	 */
	private static void filterRules( Topic model, final List<String> measures )
	{
		// No measures to filter against?  just return the same set of results.
		if (measures == null)
		{
			return;
		}

		// Get the topic rules and apply the predicate to it
		List<Rule> rules = model.getRule();

		CollectionUtils.filter(rules, new Predicate()
		{
			public boolean evaluate( Object element )
			{
				if (element instanceof Rule) {
					Rule rule = (Rule)element;
					// Rule names must be non-null, and the measures must already be lowercase.
					String name = rule.getName().toLowerCase();
					return measures.contains(name);
				}
				
				return false;
			}
		});

	}
	
	/**
	 * Remove one or more EObjects
	 * @param elements the EObjects to remove
	 */
	private static void removeElements(Collection elements)
	{
		if (elements == null) {
			return;
		}
		
		// Remove each element
		Iterator iter = elements.iterator();
		while(iter.hasNext())
		{
			removeElement((EObject)iter.next());
		}
	}

	/**
	 * Remove an EObject
	 * @param obj the object to remove
	 */
	private static void removeElement( EObject obj )
	{
		// Detaches the object from its container, so the topic itself changes.
		EcoreUtil.remove(obj);
	}

}
