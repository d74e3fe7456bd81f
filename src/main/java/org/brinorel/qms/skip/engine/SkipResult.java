package org.brinorel.qms.skip.engine;

import org.brinorel.qms.topic.state.result.SkipState;

/**
 * The questions that a run of skip logic enables or disables.
 */
public class SkipResult extends SkipState {
}
