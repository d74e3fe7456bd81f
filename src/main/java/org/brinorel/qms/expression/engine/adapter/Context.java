package org.brinorel.qms.expression.engine.adapter;

import org.apache.commons.jexl3.MapContext;

/**
 * The variables of an evaluation.
 */
public class Context extends MapContext {
}
