/*
 * A ModelImpl whose getRule reads the "rule" feature through the inherited get and casts it to a
 * list of Rule.
 */
package org.brinorel.qms.topic.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.brinorel.qms.datamodel.impl.ModelImpl;
import org.brinorel.qms.topic.Rule;
import org.brinorel.qms.topic.Topic;

public class TopicImpl extends ModelImpl implements Topic {

	public TopicImpl(EClass eClass) {
		super(eClass);
	}

	@SuppressWarnings("unchecked")
	public EList<Rule> getRule() {
		return (EList<Rule>) get("rule");
	}
}
