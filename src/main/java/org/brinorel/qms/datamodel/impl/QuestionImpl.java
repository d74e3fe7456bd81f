/*
 * Question whose features live in the dynamic EMF object. Each getter reads the feature of its
 * name through get and casts it, and setEnable writes "enable" through set. getEnable and
 * getDisplayType return the Java enums Decision and Display because register makes those the
 * instances of the model's enum literals.
 */
package org.brinorel.qms.datamodel.impl;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Decision;
import org.brinorel.qms.datamodel.Display;
import org.brinorel.qms.datamodel.Question;

/**
 * Covers at once the unchecked casts of the answer, selected and row lists.
 */
@SuppressWarnings("unchecked")
public class QuestionImpl extends QMSObjectImpl implements Question {

	public QuestionImpl(EClass eClass) {
		super(eClass);
	}

	public String getName() {
		return (String) get("name");
	}

	public String getDescription() {
		return (String) get("description");
	}

	public String getShortdescription() {
		return (String) get("shortdescription");
	}

	public String getExportName() {
		return (String) get("exportName");
	}

	public Display getDisplayType() {
		return (Display) get("displayType");
	}

	public Decision getEnable() {
		return (Decision) get("enable");
	}

	public void setEnable(Decision value) {
		set("enable", value);
	}

	public EList<Answer> getAnswer() {
		return (EList<Answer>) get("answer");
	}

	public EList<Answer> getSelected() {
		return (EList<Answer>) get("selected");
	}

	public EList<Answer> getRow() {
		return (EList<Answer>) get("row");
	}
}
