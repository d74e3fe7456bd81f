/*
 * Answer whose value, export name and sub-questions are the EMF features of those names, read
 * through get and cast; the EClass must define each of them.
 */
package org.brinorel.qms.datamodel.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Question;

public class AnswerImpl extends QMSObjectImpl implements Answer {

	public AnswerImpl(EClass eClass) {
		super(eClass);
	}

	public String getValue() {
		return (String) get("value");
	}

	public String getExportName() {
		return (String) get("exportName");
	}

	@SuppressWarnings("unchecked")
	public EList<Question> getQuestion() {
		return (EList<Question>) get("question");
	}
}
