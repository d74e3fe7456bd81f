package org.brinorel.qms.module;

import java.util.ArrayList;
import java.util.List;

import org.brinorel.qms.datamodel.Decision;
import org.brinorel.qms.exception.ExceptionHandler;
import org.brinorel.qms.module.request.IModuleRequest;
import org.brinorel.qms.module.request.TopicRequest;
import org.brinorel.qms.module.util.TopicRule;
import org.brinorel.qms.topic.Rule;
import org.brinorel.qms.topic.Topic;

/**
 *         <p>
 *         This class provides default behavior for controlling how a measure
 *         will be managed and guide debugging efforts.
 *         </p>
 */
public class MeasureManager extends ModuleManager {

	/**
	 * <p>
	 * Creates a new manager and will initialize the underlying module using the
	 * supplied request
	 * </p>
	 * 
	 * @param mr
	 *            The request that will be used to initialize the underlying
	 *            module of measure data
	 */
	public MeasureManager(IModuleRequest mr) {
		super(mr);
	}

	/**
	 * <p>
	 * Initialize the manager using the request that is used to construct it.
	 * This is where all the resources are loaded and will be used to run
	 * service requested
	 * </p>
	 */
	protected void initModule() {
		// The cast assumes this manager is only built from a TopicRequest; any other request type
		// throws ClassCastException here, before the try block.
		TopicRequest tr = (TopicRequest) moduleRequest;
		try {
			projectResources = ResourceManagerManager
					.getInstance(tr.getProjectName(), tr.getPerspectiveId())
					.loadTopicResources(tr.getModuleId(), tr.getStartDate(),
							tr.getEndDate());
			projectResources.setTopicStartDate(tr.getStartDate());
			projectResources.setTopicEndDate(tr.getEndDate());
			Topic model = projectResources.getTopic();
			if (model != null) {
				this.model = model;
			}

		} catch (Exception e) {
			// On failure the model keeps whatever it held before, which is null for a new manager,
			// so getModel and getMeasureList see no topic.
			ExceptionHandler.handleException(e, false);
			return;
		} finally {
			// Only the topic model is kept; the loaded resources are released
			if (projectResources != null) {
				// This runs on success and failure alike, so after initModule projectResources is
				// always null and only the topic model survives.
				projectResources.setTopic(null);
				projectResources.setMeasure(null);
				projectResources.setEdit(null);
				projectResources.setSkip(null);
				projectResources = null;
			}
		}
	}

	public Topic getModel() {
		return (Topic) model;
	}
	
	public List<TopicRule> getMeasureList() {
		List<TopicRule> list = new ArrayList();
		try {
		if (getModel()!=null) {
			List<Rule> rules = getModel().getRule();
			for (Rule rule:rules) {
				// Only rules whose warehouse flag is FALSE are listed; a null warehouse or
				// required value throws and is reported by the catch below.
				if (rule.getWarehouse().equals(Decision.FALSE)) {
					TopicRule topicRule = new TopicRule();
					topicRule.setName(rule.getName());
					topicRule.setDescription(rule.getDescription());
					Decision d = rule.getRequired(); 
					topicRule.setRequired(d.equals(Decision.TRUE));
					list.add(topicRule);
				}
			}
			return list;
		}
		
		}
		catch (Throwable e) {
			ExceptionHandler.handleException(e, false);
		}
		// Reached with an empty list when there is no model, or with a partial list if building it
		// failed part way.
		return list;
	}
}
