package com.privovio.discussblock.view.ask

/**
 * 發問view的state
 */
internal data class AskQuestionViewState(
    val questionInput: String = "",
    val selectedImage: SelectedImage? = null,
    val isAnonymous: Boolean = false
)
