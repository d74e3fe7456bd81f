package org.brinorel.qms.topic;

import org.eclipse.emf.common.util.EList;
import org.brinorel.qms.datamodel.Model;

/**
 * A model whose rules are the measures computed from its questions.
 */
public interface Topic extends Model {
	/**
	 * The live list: filtering a topic removes rules from it in place.
	 */
	public EList<Rule> getRule();
}
