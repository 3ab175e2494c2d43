package com.privovio.addableview.commonadapterbase

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * base View Holder
 */
abstract class AbstractViewHolder<T : DataType>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * bind view
     */
    abstract fun onBind(data: T)

    /**
     * bind view with payload
     */
    abstract fun onBindPayload(payload: Any)
}
