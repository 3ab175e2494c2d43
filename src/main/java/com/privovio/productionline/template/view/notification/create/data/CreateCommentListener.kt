package com.privovio.productionline.template.view.notification.create.data

/**
 * Create comment listener.
 *
 */
internal fun interface CreateCommentListener {

    /**
     * When create comment success.
     *
     */
    fun onCreateCommentSuccess()
}
