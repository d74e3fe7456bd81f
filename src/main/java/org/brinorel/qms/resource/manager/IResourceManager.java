/*
 * Loads a project's modules by id, as a model or as a topic over a start and end date, after
 * setProject names the project.
 */
package org.brinorel.qms.resource.manager;

import java.util.Date;

/**
 * Loads the modules of a project.
 */
public interface IResourceManager {
	public void setProject(String projectName);

	public QMSProjectResources loadModelResources(String moduleId) throws Exception;

	public QMSProjectResources loadTopicResources(String moduleId, Date startDate, Date endDate)
			throws Exception;
}
