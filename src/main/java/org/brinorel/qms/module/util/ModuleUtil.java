/*
 * Helpers over the session and the data model. Two read the CURRENT_MODULE attribute from the
 * session of the current perspective. The other two scan a model's categories and questions for a
 * question by name, to read its selected answers or its display type.
 */
package org.brinorel.qms.module.util;

import java.util.List;

import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Display;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.expression.service.util.TopicUtil;
import org.brinorel.qms.module.ModuleManagerFactory;
import org.brinorel.qms.module.TopicManager;
import org.brinorel.qms.module.request.IModuleRequest;
import org.brinorel.qms.session.ISession;
import org.brinorel.qms.session.SessionManager;
import org.brinorel.qms.topic.util.DataModelUtil;
import org.brinorel.qms.util.PerspectiveUtils;

public class ModuleUtil {
	
	public static IModuleRequest getCurrentModuleRequest(){
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		return (IModuleRequest)session.getAttribute("CURRENT_MODULE");
		
	}
	
	/**
	 * Categories and questions are walked in the order DataModelUtil returns them. The first
	 * question whose name equals the argument exactly (case-sensitive) wins, and null means no
	 * such question, not no answers.
	 */
	public static List<String> getModuleField(Model m, String name){
		List<Category> cats = DataModelUtil.hideCategories(m);
		for (Category category : cats) {
			List<Question> qs = DataModelUtil.hideQuestions(category);
			for (Question question : qs) {
				if (question.getName().equals(name)) {
					return TopicUtil.getSelectedAnswers(question);				
				}
			}
		}
		return null;
	}
	
	/**
	 * Same search as getModuleField; null means the name was not found.
	 */
	public static Display getFieldType(Model m, String name){
		List<Category> cats = DataModelUtil.hideCategories(m);
		for (Category category : cats) {
			List<Question> qs = DataModelUtil.hideQuestions(category);
			for (Question question : qs) {
				if (question.getName().equals(name)) {
					return question.getDisplayType();				
				}
			}
		}
		return null;
	}
	
	public static TopicManager getCurrentTopicManager(){
		ISession session = SessionManager.newInstance().getSession(PerspectiveUtils.getCurrentPerspectiveId());
		// The manager found for this request must be a TopicManager for the cast below to succeed.
		IModuleRequest mr = (IModuleRequest) session.getAttribute("CURRENT_MODULE");
		// Retrieve the current topic manager
		return (TopicManager) ModuleManagerFactory.getInstance().getCurrentModuleManagerFor(mr);
	}
	
}
