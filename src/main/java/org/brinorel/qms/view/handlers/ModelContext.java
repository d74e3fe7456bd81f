/*
 * Holds the question lookup tables and the current skip and edit state for one loaded
 * questionnaire model. enumerateQuestions fills two maps from the model's categories, numbering
 * each question and indexing it by name, and for one project also by export names.
 * getQuestionByCode reads these maps, falling back to sub-questions of selected answers.
 * setInitState then applies a skip state by setting each known question's enable flag, so it needs
 * the maps filled first. loadModel reads a model from the project artifacts location.
 */
package org.brinorel.qms.view.handlers;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.brinorel.qms.datamodel.Answer;
import org.brinorel.qms.datamodel.Category;
import org.brinorel.qms.datamodel.Decision;
import org.brinorel.qms.datamodel.DocumentRoot;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.datamodel.Question;
import org.brinorel.qms.datamodel.util.DatamodelResourceFactoryImpl;
import org.brinorel.qms.topic.state.result.EditError;
import org.brinorel.qms.topic.state.result.SkipState;
import org.brinorel.qms.topic.util.DataModelUtil;
import org.brinorel.qms.util.ProjectUtils;
import org.brinorel.qms.util.SessionUtils;

public class ModelContext {

	private Map<String, Integer> questionToNumber = new HashMap<String, Integer>();
	
	private Map<String, Question> codeToQuestion = new HashMap<String, Question>();
	
	private SkipState initStateResult;
	
	private EditError editError;

	public void setInitState(SkipState initState) {
		initStateResult = initState;
		updateModel();
	}

	public SkipState getInitState() {
		return initStateResult;
	}

	public Question[] getQuestionsByCode(String[] codes) {
		List<Question> questions = new ArrayList<Question>();
		for (String code : codes) {
			// Only codes that are direct keys are taken, so sub-question codes found by
			// getQuestionByCode are left out; results keep the order of the input codes.
			if (codeToQuestion.containsKey(code)) {
				questions.add(getQuestionByCode(code));
			}
		}
		return questions.toArray(new Question[0]);
	}

	public Question getQuestionByCode(String code) {
		Question q = codeToQuestion.get(code);
		if (q != null) {
			return q;
		}
		// not found, check sub questions
		for (Question parentQuestion : codeToQuestion.values()) {
			// Only answers currently selected are searched, and the first matching sub-question
			// wins.
			for (Answer answer : parentQuestion.getSelected()) {
				for (Question subquestion : answer.getQuestion()) {
					// current code matches sub-question name
					if (subquestion.getName().equals(code)) {
						return subquestion;
					}
				}
			}
		}
		return null;
	}

	public String getQuestionText(Question q) {
		return MessageFormat.format(Messages.getString("TopicContext.question_text_new")
				, q.getName(), q.getDescription());
	}

	public String getQuestionShortText(Question q) {
		String shortDescription=q.getShortdescription();
		// isEmpty covers both null and empty strings, falling back to the full description text.
		if (StringUtils.isEmpty(shortDescription))
		{
			return getQuestionText(q);
		}else
			return MessageFormat.format(Messages.getString("TopicContext.question_text_new")
				, q.getName(), shortDescription);
	}

	public void enumerateQuestions(Model model) {
		// Clearing first means a second call rebuilds the tables rather than mixing entries from
		// two models.
		if (!questionToNumber.isEmpty()) {
			questionToNumber.clear();
		}
		if (!codeToQuestion.isEmpty()) {
			codeToQuestion.clear();
		}
		int i = 1;
		String projectName = ProjectUtils.getProject().getName();
		List<Category> cats = DataModelUtil.hideCategories(model);
		for (Category cat : cats) {
			List<Question> questions = DataModelUtil.hideQuestions(cat);
			for (Question q : questions) {
				// Numbers run from 1 across all categories, so the first question of the second
				// category continues the count of the first.
				questionToNumber.put(q.getName(), new Integer(i));
				codeToQuestion.put(q.getName(), q);
				// For this project, a question is also indexed by its export name, or, when it has
				// none, by every answer export name, so several codes can map to one question.
				if ("jHAVEN".equalsIgnoreCase(projectName)) {
					if (q.getExportName() == null) {
						for (Answer a : q.getAnswer()) {
							if (a.getExportName() != null) {
								codeToQuestion.put(a.getExportName(), q);
							}
						}
					} else {
						codeToQuestion.put(q.getExportName(), q);
					}
				}
				i++;
			}
		}
	}

	@SuppressWarnings("unused")
	private int getQuestionNumber(Question q) {
		// Gives the 1-based position from enumerateQuestions, or -1 for a question that was not
		// numbered.
		Integer i = questionToNumber.get(q.getName());
		if (i != null) {
			return i;
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	private void updateModel() {
		for (String code : initStateResult.getAllQuestions()) {
			// Codes that resolve to no question are skipped.
			Question q = getQuestionByCode(code);
			if (q != null) {
				q.setEnable((initStateResult.isEnabled(code)) ? Decision.TRUE : Decision.FALSE);
			}
		}
	}

	public EditError getEditError() {
		return editError;
	}

	public void setEditError(EditError editError) {
		this.editError = editError;
	}
	
    public Model loadModel(org.brinorel.qms.project.Model projectModel) {
        
        // The location is appended directly to the artifacts URL, with no separator added here.
        URI uri = URI.createURI(
                SessionUtils.getProjectArtifactsURL()+projectModel.getLocation());
        
        Resource resource = 
            load(new DatamodelResourceFactoryImpl().createResource(uri));
        // Expects the first content of the resource to be a DocumentRoot; a failed load has
        // already been thrown by load.
        return ((DocumentRoot) resource.getContents().get(0)).getModel();
    }
    
    private Resource load(Resource resource) {
        try { 
            // A failed load is thrown on, wrapped with its cause.
            resource.load(Collections.EMPTY_MAP);
        } catch (IOException e) {
            throw new WrappedException(e);
        }      
        return resource;
    }

}
