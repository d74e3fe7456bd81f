/*
 * Static helpers that return a model's category list and a category's question list exactly as the
 * getters give them.
 */
package org.brinorel.qms.topic.util;

import java.util.List;

import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.datamodel.Question;

/**
 * Gives the contents of a model as typed lists.
 */
public class DataModelUtil {

	private DataModelUtil() {
	}

	public static List<Category> hideCategories(Model model) {
		return model.getCategory();
	}

	public static List<Question> hideQuestions(Category category) {
		return category.getQuestion();
	}
}
