/*
 * Holds one related stock: its id, name and correlation score.
 */
package com.privovio.discussblock.model.repository.relatedstock

data class RepositoryRelatedStock(
    val stockId: String,
    val stockName: String,
    val correlation: Double
)
