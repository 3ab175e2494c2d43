package com.privovio.additionalinformation.model.remote

/**
 * A step the server applies to a history query's rows (for example a sort), by name.
 */
data class ProcessingStep(
    val name: String,
    val arguments: List<String> = emptyList()
)
