/*
 * Binds a plain section header in the forum list, setting the BlockTitle's name and the style's
 * text and background colors. Unlike the announcement header, it has no fold control.
 */
package com.privovio.community.page.forum.blocktitleholder

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.privovio.community.R
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.style.forum.blocktitle.ForumBlockTitleStyle
import com.privovio.community.variable.forum.post.BlockTitle
import com.privovio.community.variable.forum.post.ForumViewData

/**
 * 討論區分區
 * @property view ViewHolder's view
 * @property forumBlockTitleStyle 區塊標題風格
 */
internal class ForumTitleBlockViewHolder constructor(
    val view: View,
    private val forumBlockTitleStyle: ForumBlockTitleStyle
) : ForumBaseViewHolder(view) {

    fun onBind(forumViewData: ForumViewData) {
        // The cast throws if the item is not a BlockTitle, so the adapter must route only those
        // items here.
        val data = forumViewData as BlockTitle
        view.findViewById<View>(R.id.text_head_include).findViewById<TextView>(R.id.folder_head_title_textView).text = data.titleName

        view.findViewById<View>(R.id.text_head_include)
                    .findViewById<TextView>(R.id.folder_head_title_textView)
                    .setTextColor(ContextCompat.getColor(view.context, forumBlockTitleStyle.titleTextColor))

        // The style fields are color resource ids, resolved against the view's context with
        // ContextCompat.getColor.
        view.findViewById<View>(R.id.text_head_include)
                    .setBackgroundColor(ContextCompat.getColor(view.context, forumBlockTitleStyle.backgroundColor))


    }

}
