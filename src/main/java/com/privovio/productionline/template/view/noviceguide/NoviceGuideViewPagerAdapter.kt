/*
 * Maps a list of drawable ids to guide pages, one holder per page. It tells each holder whether
 * its page is the last one and which index follows it.
 */
package com.privovio.productionline.template.view.noviceguide

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R

class NoviceGuideViewPagerAdapter(
    private val items: List<Int>,
    private val noviceGuideAdapterCallback: NoviceGuideAdapterCallback
) : RecyclerView.Adapter<NoviceGuideViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoviceGuideViewHolder {
        return NoviceGuideViewHolder(
            itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.template_item_novice_guide_page, parent, false),
            noviceGuideAdapterCallback = noviceGuideAdapterCallback
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: NoviceGuideViewHolder, position: Int) {
        holder.bind(items[position], isFinalPage(position), getNextPageItem(position))
    }

    /**
     * 取得下個頁面 item 索引值
     * @param position 現在頁面
     * @return Int
     */
    private fun getNextPageItem(position: Int): Int {
        // With six items, position 2 gives 3, and position 5 (the lastIndex) gives -1, the value
        // the activity's callback ignores.
        return if (isFinalPage(position)) {
            -1
        } else {
            position + 1
        }
    }

    /**
     * 是否為最後一頁
     * @param position 頁面
     */
    private fun isFinalPage(position: Int): Boolean {
        // For an empty list lastIndex is -1, but no page is bound then because getItemCount
        // returns 0.
        return position == items.lastIndex
    }
}
