package com.privovio.additionalinformation.model.datamanager

/**
 * Reads the signals of a decision-signal channel; a signal handler keeps one per class.
 */
interface ISignalParser
