package com.privovio.additionalinformation.model.remote;

import java.util.Collections;
import java.util.List;

/**
 * What a subscriber asks a channel for: the value each API takes, the target its data belongs to
 * and the processing steps the server applies. A Java interface, so that Kotlin callers may read
 * the target and the steps as properties or call their getters.
 */
public interface IHistoryParam extends Param {
    String getParam(Api api);

    @Override
    String getTarget();

    default List<ProcessingStep> getProcessingSteps() {
        return Collections.emptyList();
    }
}
