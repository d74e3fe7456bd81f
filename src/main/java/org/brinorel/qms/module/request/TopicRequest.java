package org.brinorel.qms.module.request;

import java.util.Date;
import java.util.List;

/**
 * A request for a topic over a period, filtered to the named measures.
 */
public class TopicRequest extends ModuleRequest {

	/**
	 * Equality comes from ModuleRequest, so requests for one topic over different periods or
	 * measures are equal.
	 */
	private Date startDate;
	private Date endDate;
	private List<String> measures;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public List<String> getMeasures() {
		return measures;
	}

	public void setMeasures(List<String> measures) {
		this.measures = measures;
	}
}
