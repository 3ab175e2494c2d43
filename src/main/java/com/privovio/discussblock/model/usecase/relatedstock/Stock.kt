/*
 * Holds a related stock's id and display name, built from repository records.
 */
package com.privovio.discussblock.model.usecase.relatedstock

data class Stock(
    val id: String,
    val name: String
)
