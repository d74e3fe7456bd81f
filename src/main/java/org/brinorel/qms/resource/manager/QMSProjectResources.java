package org.brinorel.qms.resource.manager;

import java.util.Date;
import java.util.Properties;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.topic.Topic;

/**
 * What a module of a project is made of: its model or topic, its rules (each null when the
 * module has none) and, for a topic, the period it is opened for.
 */
public class QMSProjectResources {

	private Model model;
	private Topic topic;
	/**
	 * Null when the module has no such rules; ExpressionService then treats that kind as
	 * unsupported.
	 */
	private Properties skip;
	private Properties edit;
	private Properties measure;
	/**
	 * Expressions read these as startDate and endDate.
	 */
	private Date topicStartDate;
	private Date topicEndDate;

	/**
	 * New resources holding a copy of the topic and the same rules.
	 */
	public static QMSProjectResources copyTopic(QMSProjectResources resources) {
		// Only the topic and the rules are carried over; the copy's model and period dates stay
		// null.
		QMSProjectResources copy = new QMSProjectResources();
		// The topic is a deep copy, so answers set on it leave the original unchanged. The rule
		// Properties are shared.
		copy.setTopic(EcoreUtil.copy(resources.getTopic()));
		copy.setSkip(resources.getSkip());
		copy.setEdit(resources.getEdit());
		copy.setMeasure(resources.getMeasure());
		return copy;
	}

	public Model getModel() {
		return model;
	}

	public void setModel(Model model) {
		this.model = model;
	}

	public Topic getTopic() {
		return topic;
	}

	public void setTopic(Topic topic) {
		this.topic = topic;
	}

	public Properties getSkip() {
		return skip;
	}

	public void setSkip(Properties skip) {
		this.skip = skip;
	}

	public Properties getEdit() {
		return edit;
	}

	public void setEdit(Properties edit) {
		this.edit = edit;
	}

	public Properties getMeasure() {
		return measure;
	}

	public void setMeasure(Properties measure) {
		this.measure = measure;
	}

	public Date getTopicStartDate() {
		return topicStartDate;
	}

	public void setTopicStartDate(Date topicStartDate) {
		this.topicStartDate = topicStartDate;
	}

	public Date getTopicEndDate() {
		return topicEndDate;
	}

	public void setTopicEndDate(Date topicEndDate) {
		this.topicEndDate = topicEndDate;
	}
}
