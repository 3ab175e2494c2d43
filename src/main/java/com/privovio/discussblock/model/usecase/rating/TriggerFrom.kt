/*
 * Enumerates user actions, each carrying the string logParam to record for it.
 */
package com.privovio.discussblock.model.usecase.rating

enum class TriggerFrom(val logParam: String) {
    Like("Thumb"),
    Bookmark("PostCollected"),
    Follow("ClientFollow"),
    PostArticle("Comment"),
    ImportInventory("Inventory")
}
