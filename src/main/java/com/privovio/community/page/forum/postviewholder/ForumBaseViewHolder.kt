package com.privovio.community.page.forum.postviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 動態牆列表每一列的 ViewHolder.
 */
internal open class ForumBaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
