package org.brinorel.qms.module;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.brinorel.qms.exception.ExceptionHandler;
import org.brinorel.qms.resource.manager.IResourceManager;
import org.brinorel.qms.resource.manager.WorkspaceResourceManager;
import org.brinorel.qms.util.PerspectiveUtils;

public class ResourceManagerManager {

	private static ResourceManagerManager resourceManagerManager;

	public Map<String, IResourceManager> resourceManagers = new HashMap<String, IResourceManager>();

	/**
	 * Gets the appropriate resource managers based on current perspective
	 * Defaults to looking in workspace.
	 * 
	 * @param localProjectId
	 * @param perspectiveId
	 * @return the resource manager for the perspective, or a workspace one
	 */
	public static IResourceManager getInstance(String localProjectId,
			String perspectiveId) {
		// Lazily created without synchronization, like the factory singleton.
		if (resourceManagerManager == null) {
			resourceManagerManager = new ResourceManagerManager();
		}
		// Try to get specific resource manager if present
		IResourceManager resourceManager = resourceManagerManager
				.getResourceManagerProvider(perspectiveId);
		if (resourceManager != null) {
			// A registered manager is shared per perspective, so setting its project here changes
			// it for every earlier caller too.
			resourceManager.setProject(localProjectId);
			return resourceManager;
		}
		// return default Workspace Manager
		resourceManager = new WorkspaceResourceManager();
		resourceManager.setProject(localProjectId);
		return resourceManager;

	}

	/**
	 * Only to be called from within this class
	 */
	private ResourceManagerManager() {
		initialize();
	}

	/**
	 * Gets instance of this class to do its work
	 * 
	 * @return the shared instance
	 */
	public static ResourceManagerManager getInstance() {
		if (resourceManagerManager == null) {
			resourceManagerManager = new ResourceManagerManager();
		}

		return resourceManagerManager;
	}

	/**
	 * Will peruse the registry and build a list of resourceManagers
	 */
	private void initialize() {
		try {
			IExtensionRegistry registry = Platform.getExtensionRegistry();

			// search for any resource manager extensions available
			IExtensionPoint point = registry
					.getExtensionPoint("org.brinorel.qms.resource.resourceManager");
			// Starts empty so a missing extension point simply registers nothing.
			IConfigurationElement[] configElements = new IConfigurationElement[0];
			if (point != null) {
				configElements = point.getConfigurationElements();
			}

			// if some are found
			for (IConfigurationElement config : configElements) {
				// The returned perspective id is not used.
				PerspectiveUtils.getCurrentPerspectiveId();

				IResourceManager resource;
				try {
					resource = (IResourceManager) config
							.createExecutableExtension("class");
				} catch (Exception e) {
					// A failing extension is reported and skipped; the others are still registered.
					ExceptionHandler.handleException(e, true);
					continue;
				}

				// The attribute is looked up under the name "prespective", exactly as spelled.
				String name = config.getAttribute("prespective");
				// Put them into a map for now
				if (!resourceManagers.containsKey(name)) {
					resourceManagers.put(name, resource);
				}
			}
		} catch (Exception e) {
			// Only a failure of the registry itself ends the loop.
			ExceptionHandler.handleException(e, true);
		}
	}

	/**
	 * Returns the resource manager registered for the given perspective
	 * 
	 * @return resourceManager, or null if none is registered
	 */
	public IResourceManager getResourceManagerProvider(String perspectiveId) {

		// Returns null both when nothing is registered and when the perspective has no entry.
		if (resourceManagers.isEmpty()) {
			return null;
		} else {
			return resourceManagers.get(perspectiveId);
		}
	}
}
