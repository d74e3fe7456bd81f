/*
 * Category whose questions are the EMF feature "question" of its EClass, read through get and cast
 * unchecked to a list of Question.
 */
package org.brinorel.qms.datamodel.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Question;

public class CategoryImpl extends QMSObjectImpl implements Category {

	public CategoryImpl(EClass eClass) {
		super(eClass);
	}

	@SuppressWarnings("unchecked")
	public EList<Question> getQuestion() {
		return (EList<Question>) get("question");
	}
}
