/*
 * Settable bean for one measure as shown to the user: its name, its description and whether it is
 * required, with no checks on any value.
 */
package org.brinorel.qms.module.util;

/**
 * A measure of a topic as listed to the user.
 */
public class TopicRule {

	private String name;
	private String description;
	private boolean required;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
}
