package org.brinorel.qms.module;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.brinorel.qms.module.request.IModuleRequest;
import org.brinorel.qms.module.request.ModuleRequest;
import org.brinorel.qms.module.request.TopicRequest;

/**
 * <p>
 * This factory has the responsibility of creating modules so that they are all
 * controlled centrally.
 * </p>
 */
public class ModuleManagerFactory {

	private final HashMap<IModuleRequest, ModuleManager> managers = new HashMap<IModuleRequest, ModuleManager>();
	private static ModuleManagerFactory mManagerFactory = null;

	/**
	 * Lazily created without synchronization, so first use from two threads at once can create two
	 * factories.
	 */
	public static ModuleManagerFactory getInstance() {
		if (mManagerFactory == null) {
			mManagerFactory = new ModuleManagerFactory();
		}
		return mManagerFactory;
	}

	private ModuleManagerFactory() {

	}

	/**
	 * <p>
	 * Returns the appropriate module manager for the request if it already
	 * exists, otherwise returns null
	 * </p>
	 * 
	 * @param mr
	 *            The request that describes which module is to be looked up
	 * @return the matching ModuleManager for the supplied request, otherwise
	 *         null
	 */
	public ModuleManager getCurrentModuleManagerFor(IModuleRequest mr) {
		// Lookup goes through equals on the request, so an equal but different request object
		// finds the same manager.
		if (managers.size() < 1) {
			return null;
		}
		
		
		
		// The stored key is fetched so the map lookup uses the instance actually held as the key.
		IModuleRequest moduleRequestFromHeap = returnEquivalent(mr);
		
		if (moduleRequestFromHeap == null) {
			return null;
		}
		
		return managers.get(moduleRequestFromHeap);
	}

	private IModuleRequest returnEquivalent(IModuleRequest mr) {
		List<IModuleRequest> listOfModuleRequests = new ArrayList<IModuleRequest>(
				managers.keySet());
		int indexOfModuleRequest = listOfModuleRequests.indexOf(mr);
		
		if (indexOfModuleRequest == -1) {
			return null;
		}
		
		return listOfModuleRequests.get(indexOfModuleRequest);
	}

	/**
	 * <p>
	 * Returns the appropriate module manager for the request if it already
	 * exists, otherwise starts and returns one
	 * </p>
	 * 
	 * @param mr
	 *            The request that describes which module is to be looked up
	 * @return the matching ModuleManager for the supplied request, otherwise return one
	 */
	public ModuleManager getModuleManager(IModuleRequest mr) {

		if (getCurrentModuleManagerFor(mr) == null) {
			// TopicRequest is checked first, so a request that is both kinds gets a TopicManager.
			if (mr instanceof TopicRequest) {
				// If it is topic manger deal with differently
				TopicManager tm = new TopicManager((TopicRequest) mr);
				managers.put(mr, tm);
			} else if (mr instanceof ModuleRequest) {
				// we will call it module manger
				ModuleManager moduleManager = new ModuleManager(mr);
				managers.put(mr, moduleManager);
			}
		}

		// Returns null when the request is neither a TopicRequest nor a ModuleRequest, because
		// nothing was added.
		return getCurrentModuleManagerFor(mr);
	}

	/**
	 * <p>
	 * Arranges for the module manager to be removed from the available managers
	 * </p>
	 * 
	 * @param mm
	 *            The module manager to be removed (shutdown)
	 */
	public void shutdown(ModuleManager mm) {
		// Removes only the first entry mapped to this manager and does not call stop on it.
		managers.values().remove(mm);
	}

	public void stopModuleManager(IModuleRequest mr) {
		ModuleManager mm = getCurrentModuleManagerFor(mr);
		if (mm!= null) {
			mm.stop();
		}
		// The entry is removed even when no manager was found; a null key is then removed, which
		// is harmless in a HashMap.
		IModuleRequest equivalentReq = returnEquivalent(mr);
		managers.remove(equivalentReq);
	}

	/**
	 * <p>
	 * Get a collection of the available module managers
	 * </p>
	 * 
	 * @return Collection
	 */
	public Collection<ModuleManager> getAvailableModules() {
		return managers.values();
	}

	 public void clearManagers() {
		 managers.clear();
	 }

}
