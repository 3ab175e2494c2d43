/*
 * Binds one Group to a list row with a check box, using the colors and icons in an
 * ItemAddStockStyle. Style resources are resolved lazily, once per holder, and reused on every
 * rebind. Tapping the row or the box flips the box. The change listener then passes the row
 * position, the bound Group and a copy with the new checked state to the optional callback.
 */
package com.privovio.cunstomgroup.view.addstock.viewholder

import android.graphics.drawable.StateListDrawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.privovio.cunstomgroup.databinding.CustomGroupItemAddStockChooseBinding
import com.privovio.cunstomgroup.view.addstock.data.Group
import com.privovio.cunstomgroup.view.addstock.style.ItemAddStockStyle

class AddStockViewHolder(
    private val view: CustomGroupItemAddStockChooseBinding,
    private val style: ItemAddStockStyle
) : RecyclerView.ViewHolder(view.root) {

    /**
     * Resolved on first use and kept for the holder's life, since the style is fixed at
     * construction.
     */
    private val backgroundColor by lazy {
        ContextCompat.getColor(itemView.context, style.backgroundColor)
    }

    private val choosingDrawable by lazy {
        ContextCompat.getDrawable(itemView.context, style.choosingIcon)
    }

    private val unChooseDrawable by lazy {
        ContextCompat.getDrawable(itemView.context, style.unChooseIcon)
    }

    /**
     * The checked state shows choosingIcon and the unchecked state shows unChooseIcon, so the box
     * swaps its image itself whenever isChecked changes.
     */
    private val checkBoxStateDrawable by lazy {
        StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), choosingDrawable)
            addState(intArrayOf(-android.R.attr.state_checked), unChooseDrawable)
        }
    }

    private val groupNameTextColor by lazy {
        ContextCompat.getColor(itemView.context, style.groupNameTextColor)
    }

    fun bindTo(
        item: Group,
        onItemClick: ((Int, Group, Group) -> Unit)? = null
    ) {
        // A row click only toggles the box, so it reaches onItemClick through the change listener
        // below.
        itemView.setOnClickListener { view.chooseCheckBox.isChecked = !view.chooseCheckBox.isChecked }
        // background
        itemView.setBackgroundColor(backgroundColor)

        // checkbox
        view.chooseCheckBox.setOnCheckedChangeListener(null)
        // The listener was cleared first, so restoring a recycled box to this item's state does
        // not fire the previous item's callback.
        view.chooseCheckBox.isChecked = item.isChecked
        view.chooseCheckBox.buttonDrawable = checkBoxStateDrawable
        view.chooseCheckBox.setOnCheckedChangeListener { _, isChecked ->
            // ignore changes while the holder has no adapter position
            if (adapterPosition == -1) return@setOnCheckedChangeListener
            // The callback gets the Group from this bind as the old value. Nothing here updates
            // the list itself.
            onItemClick?.invoke(adapterPosition, item, item.copy(isChecked = isChecked))
        }

        // name
        view.nameTextView.text = item.name

        view.nameTextView.setTextColor(groupNameTextColor)
    }
}
