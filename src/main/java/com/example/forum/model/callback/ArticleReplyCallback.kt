/*
 * Callbacks for a reply composer: sending a reply to a main article, starting an image pick, and
 * focus changes of the edit text.
 */
package com.example.forum.model.callback

import android.view.View
import com.example.forum.model.data.Article

interface ArticleReplyCallback {

    fun setSendReplyButtonClickAction(article: Article.Regular, reply: Article.Reply)

    fun setReplyImageClickAction(pickImageResult: PickImageResult)

    fun setEditTextFocusChangeAction(view: View)

}
