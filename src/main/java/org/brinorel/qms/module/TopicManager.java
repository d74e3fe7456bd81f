package org.brinorel.qms.module;

import java.util.HashMap;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.brinorel.qms.database.service.DatabaseService;
import org.brinorel.qms.database.service.DatabaseServiceFactory;
import org.brinorel.qms.expression.service.ExpressionService;
import org.brinorel.qms.expression.service.ExpressionServiceFactory;
import org.brinorel.qms.module.request.TopicRequest;
import org.brinorel.qms.module.util.TopicFilter;
import org.brinorel.qms.resource.manager.IResourceManager;
import org.brinorel.qms.resource.manager.QMSProjectResources;
import org.brinorel.qms.topic.Topic;

/**
 *         <p>
 *         This class provides default behavior for controlling how a topic will
 *         be managed and guide debugging efforts.
 *         </p>
 */
public class TopicManager extends ModuleManager {

	/**
	 * <p>
	 * Creates a new manager and will initialize the underlying module using the
	 * supplied request
	 * </p>
	 * 
	 * @param tr
	 *            The request that will be used to initialize the underlying
	 *            module
	 */
	public TopicManager(TopicRequest tr) {
		super(tr);
	}

	/**
	 * <p>
	 * Initialize the manager using the request that is used to construct it.
	 * This is where all the resources are loaded and will be used to run
	 * service requested
	 * </p>
	 */
	protected void initModule() {
		// The cast assumes the factory only passes TopicRequest here, which getModuleManager
		// ensures.
		TopicRequest tr = (TopicRequest) moduleRequest;
		try {
			IResourceManager resourceManager = ResourceManagerManager
					.getInstance(moduleRequest.getProjectName(),
							moduleRequest.getPerspectiveId());
			QMSProjectResources tempResources = resourceManager
					.loadTopicResources(tr.getModuleId(), tr.getStartDate(),
							tr.getEndDate());

			// The services below work on a copy of the loaded topic resources rather than the
			// loaded object itself.
			projectResources = QMSProjectResources.copyTopic(tempResources);

			projectResources.setTopicStartDate(tr.getStartDate());
			projectResources.setTopicEndDate(tr.getEndDate());
			Topic model = projectResources.getTopic();
			
			if (model != null) {
				// The live model is filtered to the requested measures, while the pristine copy
				// keeps the full unfiltered topic.
				Topic filterTopic = TopicFilter.filter(model, tr.getMeasures());
				
				
				//Save a copy of original data for comparison
				pristineModel = EcoreUtil.copy(model);
				this.model = filterTopic;
			}
			
			if (isExpressionServiceRequired(projectResources)) {
				// We start by firing up the expression service
				ExpressionServiceFactory esf = (ExpressionServiceFactory) serviceFactoryManager
						.getServiceFactory("expression");
				ExpressionService es = (ExpressionService) esf
						.createService(projectResources);
				es.start();
				services.put("expression", es);
			} 
			

			// A database service is added only for persistable requests; otherwise
			// getService("database") returns null.
			if (moduleRequest.getPersistable()) {
				DatabaseServiceFactory dsf = (DatabaseServiceFactory) serviceFactoryManager
						.getServiceFactory("database");
				DatabaseService ds = (DatabaseService) dsf
						.createService(projectResources);
				ds.start();
				services.put("database", ds);
			}
			// Read QuestionContext Enumeration Layer for model here
			modelContext.enumerateQuestions(model);

			// load view here
			view = super.loadView(tr);
		} catch (Exception e) {
			// Services started before a failure are stopped, and the construction fails.
			stop();
			throw new IllegalStateException(e);
		}

	}

	

	

	public Topic getModel() {
		return (Topic) model;
	}

}
