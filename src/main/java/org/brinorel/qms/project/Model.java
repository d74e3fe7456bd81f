package org.brinorel.qms.project;

/**
 * A model file of a project: its location relative to the project artifacts URL.
 */
public class Model {

	/**
	 * Relative to the project artifacts URL. This is not the data model's Model.
	 */
	private String location;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
}
