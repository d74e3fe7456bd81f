/*
 * Reads one module from a project folder in the workspace. loadRules fills a new
 * QMSProjectResources with the three rule files. loadModelResources or loadTopicResources then
 * adds the parsed model; the topic variant casts it to Topic and also records the date range.
 * setProject must run first, since every file is resolved against the project folder it sets.
 */
package org.brinorel.qms.resource.manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.brinorel.qms.datamodel.DocumentRoot;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.datamodel.util.DatamodelResourceFactoryImpl;
import org.brinorel.qms.topic.Topic;
import org.brinorel.qms.util.ProjectUtils;

/**
 * Loads a module M from the project folder in the workspace: the model file M.xml and its rules
 * M.skip, M.edit and M.measure, each of which may be missing.
 */
public class WorkspaceResourceManager implements IResourceManager {

	/**
	 * Set by setProject and read by every loader, so one instance serves one project at a time.
	 */
	private File project;

	public void setProject(String projectName) {
		project = new File(ProjectUtils.getWorkspace(), projectName);
	}

	public QMSProjectResources loadModelResources(String moduleId) throws IOException {
		QMSProjectResources resources = loadRules(moduleId);
		resources.setModel(loadModel(moduleId));
		return resources;
	}

	public QMSProjectResources loadTopicResources(String moduleId, Date startDate, Date endDate)
			throws IOException {
		QMSProjectResources resources = loadRules(moduleId);
		// Throws ClassCastException when the module's XML root holds a plain Model rather than a
		// Topic.
		resources.setTopic((Topic) loadModel(moduleId));
		resources.setTopicStartDate(startDate);
		resources.setTopicEndDate(endDate);
		return resources;
	}

	private Model loadModel(String moduleId) throws IOException {
		Resource resource = new DatamodelResourceFactoryImpl().createResource(
				URI.createFileURI(new File(project, moduleId + ".xml").getAbsolutePath()));
		// Null options means the resource's default load options; a missing or unreadable file
		// surfaces as an IOException.
		resource.load(null);
		// Takes the first root object as a DocumentRoot and returns its model.
		return ((DocumentRoot) resource.getContents().get(0)).getModel();
	}

	private QMSProjectResources loadRules(String moduleId) throws IOException {
		QMSProjectResources resources = new QMSProjectResources();
		resources.setSkip(loadProperties(moduleId + ".skip"));
		resources.setEdit(loadProperties(moduleId + ".edit"));
		resources.setMeasure(loadProperties(moduleId + ".measure"));
		return resources;
	}

	private Properties loadProperties(String fileName) throws IOException {
		File file = new File(project, fileName);
		// A missing rule file yields null rather than an empty Properties, so an absent rule set
		// differs from an empty one.
		if (!file.isFile()) {
			return null;
		}
		Properties properties = new Properties();
		// try-with-resources closes the stream even when parsing throws.
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		}
		return properties;
	}
}
