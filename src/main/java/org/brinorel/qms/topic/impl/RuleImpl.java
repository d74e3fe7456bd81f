/*
 * Reads each property of a rule by passing its feature name to the inherited get and casting the
 * value to the declared type. These names must therefore match the features of the EClass given to
 * the constructor.
 */
package org.brinorel.qms.topic.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.brinorel.qms.datamodel.Decision;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.datamodel.impl.QMSObjectImpl;
import org.brinorel.qms.topic.Rule;

public class RuleImpl extends QMSObjectImpl implements Rule {

	public RuleImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public String getDescription() {
		return (String) get("description");
	}

	public Decision getWarehouse() {
		return (Decision) get("warehouse");
	}

	public Decision getRequired() {
		return (Decision) get("required");
	}

	@SuppressWarnings("unchecked")
	public EList<Question> getItem() {
		return (EList<Question>) get("item");
	}
}
