/*
 * Collects the topic rules for a date range, module, perspective and project by building a
 * TopicRequest from them and returning what a MeasureManager made from that request lists.
 */
package org.brinorel.qms.module.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.brinorel.qms.module.MeasureManager;
import org.brinorel.qms.module.request.TopicRequest;

public class MeasureUtil {
	/**
	 * Returns a List of Topic Rules for the supplied criteria.
	 */
	public static List<TopicRule> getMeasureList(Date startDate, Date endDate, String moduleID, String perspectiveID, String projectName){
		List<TopicRule> topicRules = new ArrayList<TopicRule>();
		// A null date, or a null or empty id or project name, returns a new empty list without
		// creating a MeasureManager.
		if (startDate == null || endDate == null || StringUtils.isEmpty(moduleID) || StringUtils.isEmpty(perspectiveID) || StringUtils.isEmpty(projectName))
			return topicRules;
		
		TopicRequest tr = new TopicRequest();
		tr.setEndDate(endDate);
		tr.setStartDate(startDate);
		tr.setModuleId(moduleID);
		tr.setPerspectiveId(perspectiveID);
		tr.setProjectName(projectName);
		
		MeasureManager measureManager = new MeasureManager(tr);
		return measureManager.getMeasureList();
		
	}
}
