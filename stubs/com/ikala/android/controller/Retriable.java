// Stand-in for the video vendor's Android utility library (no registry serves it), written from its
// callers in io/privobex: what a RetryDelayController runs on each attempt.
package com.ikala.android.controller;

public interface Retriable {
    void retry();
}
