package com.privovio.additionalinformation.model.remote;

/**
 * What a history request is about: its target (e.g. a stock number).
 */
public interface Param {
    String getTarget();
}
