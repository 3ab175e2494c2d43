/*
 * Builds the untagged retweet row. It uses the regular article row's listeners and binding, plus a
 * tappable quoted section filled from an Article.Retweet.
 */
package com.privovio.discussblock.view.list.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.discussblock.R
import com.privovio.discussblock.extension.inflate
import com.privovio.discussblock.model.usecase.forum.Article
import com.privovio.discussblock.view.bindRetweetContent
import com.privovio.discussblock.view.bindRetweetSource

/**
 * A retweet row without its stock tags: the regular row plus the quoted original article.
 */
class RetweetViewHolder(viewGroup: ViewGroup) :
    ForumListViewHolder(viewGroup.inflate(R.layout.item_retweet)) {

    init {
        setRegularArticleListeners()
        // Taps in the quoted area send their own event instead of opening the retweet itself.
        itemView.findViewById<ConstraintLayout>(R.id.retweet_container_constraintLayout).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewRetweetSource)
        }
        itemView.findViewById<FrameLayout>(R.id.tag_container_frameLayout).visibility = View.GONE
    }

    /**
     * The regular part is bound for any article, but the quoted part only for a Retweet; otherwise
     * the quoted part keeps its last values.
     */
    override fun bind(article: Article) {
        bindRegularArticle(article)
        (article as? Article.Retweet)?.let { retweet ->
            retweet.bindRetweetSource(itemView.findViewById(R.id.retweet_source_textView))
            retweet.bindRetweetContent(itemView.findViewById(R.id.retweet_content_textView))
        }
    }
}
