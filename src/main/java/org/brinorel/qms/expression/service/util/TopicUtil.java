/*
 * Reads a model's questions and answers. getQuestions walks the model's whole containment tree,
 * and getSelectedAnswers turns a question's selection into answer values. Both return new lists
 * that the caller may change.
 */
package org.brinorel.qms.expression.service.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.datamodel.Question;

public class TopicUtil {

	private TopicUtil() {
	}

	/**
	 * The values of the question's selected answers, in order.
	 */
	public static List<String> getSelectedAnswers(Question question) {
		List<String> values = new ArrayList<String>();
		// Order and duplicates of the selection are kept; a missing value gives a null entry.
		for (Answer answer : question.getSelected()) {
			values.add(answer.getValue());
		}
		return values;
	}

	/**
	 * All questions of the model, sub-questions included, in document order.
	 */
	public static List<Question> getQuestions(Model model) {
		List<Question> questions = new ArrayList<Question>();
		// eAllContents walks everything the model contains depth-first, so questions at any depth
		// are found, each after its container.
		for (Iterator<EObject> contents = model.eAllContents(); contents.hasNext();) {
			EObject content = contents.next();
			if (content instanceof Question) {
				questions.add((Question) content);
			}
		}
		return questions;
	}
}
