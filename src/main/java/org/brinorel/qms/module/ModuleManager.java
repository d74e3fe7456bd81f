package org.brinorel.qms.module;

import java.util.Collection;
import java.util.HashMap;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.expression.engine.adapter.Context;
import org.brinorel.qms.expression.engine.exception.ExpressionEngineException;
import org.brinorel.qms.expression.service.ExpressionService;
import org.brinorel.qms.expression.service.ExpressionServiceFactory;
import org.brinorel.qms.module.request.IModuleRequest;
import org.brinorel.qms.resource.manager.QMSProjectResources;
import org.brinorel.qms.service.IQMSService;
import org.brinorel.qms.service.QMSServiceFactoryManager;
import org.brinorel.qms.skip.engine.SkipResult;
import org.brinorel.qms.view.IQMSView;
import org.brinorel.qms.view.IViewCommand;
import org.brinorel.qms.view.QMSViewCommandFactory;
import org.brinorel.qms.view.handlers.ModelContext;

/**
 * 
 * <p>
 * This class provides default behavior for controlling how a module will be
 * managed and guide debugging efforts.
 * </p>
 */
public class ModuleManager {

	protected IModuleRequest moduleRequest = null;
	protected QMSProjectResources projectResources;
	protected Model model = null;
	protected QMSServiceFactoryManager serviceFactoryManager;
	protected HashMap<String, IQMSService> services;
	protected IQMSView view = null;
	protected ModelContext modelContext = null;
	protected Model pristineModel = null;
	private Context ctx = null;

	/**
	 * <p>
	 * Creates a new manager and will initialize the underlying module using the
	 * supplied request
	 * </p>
	 * 
	 * @param mr
	 *            The request that will be used to initialize the underlying
	 *            module
	 */
	public ModuleManager(IModuleRequest mr) {
		// Runs the no-argument constructor first so the services map exists before initModule
		// tries to register services in it.
		this();
		moduleRequest = mr;
		modelContext = new ModelContext();
		serviceFactoryManager = QMSServiceFactoryManager.getInstance();
		// initModule is overridable and runs from the constructor, so a subclass override runs
		// before any subclass field initializers take effect.
		initModule();
	}

	public ModuleManager() {
		services = new HashMap<String, IQMSService>();
	}

	public Model getModel() {
		return model;
	}

	public Model getPristineModel() {
		return pristineModel;
	}

	public void setPristineModel(Model m) {
		pristineModel = m;
	}

	/**
	 * <p>
	 * Initialize the manager using the request that is used to construct it.
	 * This is where all the resources are loaded and will be used to run
	 * service requested
	 * </p>
	 */
	protected void initModule() {
		try {

			projectResources = ResourceManagerManager.getInstance(
					moduleRequest.getProjectName(),
					moduleRequest.getPerspectiveId()).loadModelResources(
					moduleRequest.getModuleId());

			Model model = projectResources.getModel();
			if (model != null) {
				this.model = model;
				// The pristine model is a separate EMF copy taken before any editing, kept for
				// later comparison with the live model.
				pristineModel = EcoreUtil.copy(model);
			}

			// The expression service is started only when edit, skip or measure data was loaded;
			// otherwise no "expression" entry exists in services.
			if (isExpressionServiceRequired(projectResources)) {
				// We start by firing up the expression service
				ExpressionServiceFactory esf = (ExpressionServiceFactory) serviceFactoryManager
						.getServiceFactory("expression");
				ExpressionService es = (ExpressionService) esf
						.createService(projectResources);
				es.start();
				services.put("expression", es);
			}

			// Read QuestionContext Enumeration Layer for model here
			modelContext.enumerateQuestions(model);

			// load view here
			view = loadView(moduleRequest);
		} catch (Exception e) {
			// Any failure stops what was started and fails the construction, so no partly built
			// manager is kept.
			stop();
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Stops any services that are currently running
	 */
	public void stop() {

		// Services are shut down but stay in the map, so isSupported still reports them after
		// stop.
		Collection<IQMSService> servs = services.values();

		for (IQMSService service : servs) {
			service.shutdown();
		}

		if (view != null) {
			view.dispose();
			view = null;
		}
	}

	/**
	 * <p>
	 * Determines if the requested service is supported
	 * </p>
	 * 
	 * @param serviceId
	 *            The unique identifier of the service being requested
	 * @return True if we support the service, false otherwise
	 */
	public boolean isSupported(String serviceId) {
		IQMSService service = services.get(serviceId);
		if (service != null) {
			return true;
		} else {
			return false;
		}
	}

	protected IQMSView loadView(IModuleRequest moduleRequest) {
		IQMSView qmsView = null;

		// build the view if one was specified
		if (moduleRequest.getViewId() != null) {
			QMSViewCommandFactory factory = new QMSViewCommandFactory();

			IViewCommand viewCommand = factory.createViewCommand(
					moduleRequest.getViewId(), moduleRequest.getPerspectiveId());
			// The view is built against getModel(), so subclasses that override getModel supply
			// their own model type here.
			qmsView = viewCommand.getView(moduleRequest.getEditorPart(),
					getModel());
		}

		return qmsView;
	}

	/**
	 * @return Returns the view.
	 */
	public IQMSView getView() {
		return view;
	}

	/**
	 * @return Returns the modelContext
	 */
	public ModelContext getModelContext() {
		return modelContext;
	}

	/**
	 * @param modelContext
	 *            The modelContext to set.
	 */
	public void setModelContext(ModelContext modelContext) {
		this.modelContext = modelContext;
	}

	/**
	 * Runs the skip logic
	 * 
	 * @param questionName
	 * @return the result of the skip logic
	 * @throws ExpressionEngineException
	 */
	public SkipResult runSkip(String questionName)
			throws ExpressionEngineException {

		// Throws NullPointerException when no expression service was started for this module.
		ExpressionService es = (ExpressionService) services
				.get("expression");
		return es.runSkipLogic(questionName);
	}

	/**
	 * Gets the service
	 * 
	 * @param serviceId
	 * @return the service registered under the id, or null
	 */
	public IQMSService getService(String serviceId) {
		return services.get(serviceId);
	}
	
	/**
	 * @return Returns the moduleRequest.
	 */
	public IModuleRequest getModuleRequest() {
		return moduleRequest;
	}

	/**
	 * @param moduleRequest
	 *            The moduleRequest to set.
	 */
	public void setModuleRequest(IModuleRequest moduleRequest) {
		this.moduleRequest = moduleRequest;
	}

	/**
	 * True when any of edit, skip or measure data is present in the loaded resources.
	 */
	protected boolean isExpressionServiceRequired(QMSProjectResources projectResources) {
		if (projectResources.getEdit() != null
				|| projectResources.getSkip() != null
				|| projectResources.getMeasure() != null) {
			return true;
		} else {
			return false;
		}
	}

	public Context getCtx() {
		if (ctx == null) {
			// The context is taken from the expression service once and cached; without that
			// service this throws NullPointerException.
			ExpressionService es = (ExpressionService) services
					.get("expression");
			setCtx(es.getCtx());
		}
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public QMSServiceFactoryManager getServiceFactoryManager() {
		return serviceFactoryManager;
	}

	public void setServiceFactoryManager(
			QMSServiceFactoryManager serviceFactoryManager) {
		this.serviceFactoryManager = serviceFactoryManager;
	}

	public QMSProjectResources getProjectResources() {
		return projectResources;
	}

	public void setProjectResources(QMSProjectResources projectResources) {
		this.projectResources = projectResources;
	}

	public HashMap<String, IQMSService> getServices() {
		return services;
	}

	public void setServices(HashMap<String, IQMSService> services) {
		this.services = services;
	}

}
