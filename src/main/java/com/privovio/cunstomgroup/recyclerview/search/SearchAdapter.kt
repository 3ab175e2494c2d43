/*
 * Shows either search history or search results in one RecyclerView list, switching between them
 * through the shared status field. onHistory and onResultChange replace the contents of the
 * backing list and set the mode, and every row then uses the status's contentHolderResource both
 * as its view type and as the layout to inflate. SearchViewHolder binds each row with that same
 * status, the click listener and the style setting.
 */
package com.privovio.cunstomgroup.recyclerview.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle

class SearchAdapter(
    private val resultList: MutableList<SearchEntry>,
    private val clickListener: IClickSearchEntry,
    private val styleSetting: SearchViewStyle,
    private val isShowAddButton: Boolean
) : RecyclerView.Adapter<SearchViewHolder>() {

    /**
     * Starts in history mode, so rows inflate the history layout until onResultChange is first
     * called.
     */
    private var status: Status = Status.History()

    /**
     * The view type is a layout resource id that onCreateViewHolder inflates directly, so all rows
     * share one type while a mode lasts.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val temp = status) {
            is Status.Search -> getStatusViewType(temp)
            is Status.History -> getStatusViewType(temp)
        }
    }

    private fun getStatusViewType(status: Status): Int {
        return status.contentHolderResource
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return SearchViewHolder(view, clickListener, isShowAddButton)
    }

    override fun getItemCount(): Int {
        return resultList.size
    }

    override fun onBindViewHolder(
        holder: SearchViewHolder,
        position: Int
    ) {
        when (val temp = status) {
            is Status.History -> {
                holder.onBindContent(position, temp, resultList[position], styleSetting)
            }
            is Status.Search -> {
                holder.onBindContent(position, temp, resultList[position], styleSetting)
            }
        }
    }

    fun onResultChange(result: List<SearchEntry>) {
        // A new Status is created only when the mode changes; repeated result updates keep the
        // current instance.
        if (status !is Status.Search) {
            status = Status.Search()
        }
        resultList.clear()
        resultList.addAll(result)
        // A full refresh is used because switching modes changes the view type and layout of every
        // row at once.
        notifyDataSetChanged()
    }

    fun onHistory(history: List<SearchEntry>) {
        if (status !is Status.History) {
            status = Status.History()
        }
        resultList.clear()
        resultList.addAll(history)
        notifyDataSetChanged()
    }

}
