/*
 * Chooses the Java class for each data model object by EClass name. The objects of DocumentRoot,
 * Model, Category, Question, Answer, Topic and Rule implement their typed interfaces, and any
 * other class gets the default dynamic object. It also turns enum literal text into the Java enum
 * instance that has been set on the literal.
 */
package org.brinorel.qms.datamodel.impl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.brinorel.qms.topic.impl.RuleImpl;
import org.brinorel.qms.topic.impl.TopicImpl;

/**
 * Creates the typed objects of the data model; each package of datamodel.ecore has one
 * instance.
 */
public class QMSFactoryImpl extends EFactoryImpl {

	public EObject create(EClass eClass) {
		switch (eClass.getName()) {
		case "DocumentRoot":
			return new DocumentRootImpl(eClass);
		case "Model":
			return new ModelImpl(eClass);
		case "Category":
			return new CategoryImpl(eClass);
		case "Question":
			return new QuestionImpl(eClass);
		case "Answer":
			return new AnswerImpl(eClass);
		case "Topic":
			return new TopicImpl(eClass);
		case "Rule":
			return new RuleImpl(eClass);
		default:
			// Class names not in the switch fall back to the default object of EFactoryImpl.
			return super.create(eClass);
		}
	}

	/**
	 * An enum literal becomes its Java enum.
	 */
	public Object createFromString(EDataType eDataType, String value) {
		if (eDataType instanceof EEnum) {
			// The literal is found by its literal text, and getInstance returns the Java constant
			// that DatamodelResourceFactoryImpl.register set on it.
			return ((EEnum) eDataType).getEEnumLiteralByLiteral(value).getInstance();
		}
		return super.createFromString(eDataType, value);
	}
}
