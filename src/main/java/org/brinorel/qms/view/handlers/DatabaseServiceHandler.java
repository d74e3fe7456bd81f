/*
 * Wraps a DatabaseService so that loading and saving a model each happen once until the matching
 * flag is reset through its setter. The load, doSave and saveTopic methods first check that the
 * service is not shut down. They then call the service only while their flag is false, and set the
 * flag afterwards. saveTopic and doSave share the same saved flag, so after either one runs, the
 * other does nothing.
 */
package org.brinorel.qms.view.handlers;

import org.brinorel.qms.database.service.DatabaseService;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.service.exceptions.ServiceException;
import org.brinorel.qms.service.handlers.IQMSServiceHandler;

public class DatabaseServiceHandler implements IQMSServiceHandler {

	private DatabaseService dbService = null;
	private boolean isModelLoaded = false;
	private boolean isModelSaved  = false;
	
	public DatabaseServiceHandler() {
		System.out.println();
	}
	

	public boolean isModelLoaded() {
		return isModelLoaded;
	}


	public void setModelLoaded(boolean isModelLoaded) {
		this.isModelLoaded = isModelLoaded;
	}


	public DatabaseServiceHandler(DatabaseService dbService) {
		this.dbService = dbService;
	}

	public Object getTopicDAOFromModel(Model m) {
		return dbService.getTopicDAO(m);
	}

	public void saveTopic(Object o) throws ServiceException {
		assertService();
		if (!isModelSaved()) {
			dbService.saveTopic(o, true);
			setModelSaved(true);
		}
	}
	
	public void doSave(Model m) throws ServiceException {
		assertService();
		if (!isModelSaved()) {
			dbService.save(m, true);
			setModelSaved(true);
		}
	}

	public Model load(Model m) throws ServiceException {
		assertService();
		if (!isModelLoaded()) {
			dbService.load(m);
			setModelLoaded(true);
		}
		return m;
	}

	private void assertService() throws ServiceException {
		// Shutdown is reported as a checked ServiceException before any database call is made.
		if (dbService.isShutdown()) {
			throw new ServiceException("The service has been shutdown");
		}
		
	}


	public void setModelSaved(boolean isModelSaved) {
		this.isModelSaved = isModelSaved;
	}


	public boolean isModelSaved() {
		return isModelSaved;
	}


	public DatabaseService getDbService() {
		return dbService;
	}


	public void setDbService(DatabaseService dbService) {
		this.dbService = dbService;
	}

}
