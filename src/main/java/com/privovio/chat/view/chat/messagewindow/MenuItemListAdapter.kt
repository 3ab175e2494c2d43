/*
 * Turns a list of CustomMenu entries into RecyclerView rows for the message popup. ListAdapter
 * diffs each submitted list with the callback below. Each bound row gets the menu's label, its
 * click action and a background drawable chosen from the row's position, so the group shows
 * rounded ends.
 */
package com.privovio.chat.view.chat.messagewindow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.R

internal class MenuItemListAdapter : ListAdapter<CustomMenu,MenuItemListAdapter.MenuViewHolder>(object : DiffUtil.ItemCallback<CustomMenu>(){
    override fun areItemsTheSame(
        oldItem: CustomMenu,
        newItem: CustomMenu
    ): Boolean {
        // Items are matched by label, so two menus with the same text count as the same item.
        return oldItem.showText == newItem.showText
    }

    override fun areContentsTheSame(
        oldItem: CustomMenu,
        newItem: CustomMenu
    ): Boolean {
        // Data-class equality includes the lambda, which compares by identity, so menus rebuilt by
        // the factories always count as changed and get rebound.
        return oldItem == newItem
    }

}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menu = getItem(position)
        // itemCount is the current list size, which bindData needs to recognise the last row.
        holder.bindData(menu,position,itemCount)
    }

    internal class MenuViewHolder(view : View) : RecyclerView.ViewHolder(view) {

        fun bindData(menuData : CustomMenu,position: Int,allMenuCount : Int) {
            itemView.setOnClickListener {
                menuData.onClickEvent.invoke(it)
            }
            val menuTextView = itemView.findViewById<TextView>(R.id.chat_menu_textView)
            menuTextView.text = menuData.showText
            // Rounded corners depend on the item's place in the list
            if(allMenuCount != 1){
                // With 3 items, position 0 gets the start shape, 1 the plain shape and 2 the end
                // shape; with 2 items there is no middle row. Position 0 is checked first, and it
                // cannot clash with the last index because that index is at least 1 here.
                when(position){
                    0 -> {
                        menuTextView.setBackgroundResource(R.drawable.chat_shape_menu_item_background_start)
                    }
                    allMenuCount -1 -> {
                        menuTextView.setBackgroundResource(R.drawable.chat_shape_menu_item_background_end)
                    }
                    else -> {
                        menuTextView.setBackgroundResource(R.drawable.chat_shape_menu_item_background)
                    }
                }
            }
            else{
                menuTextView.setBackgroundResource(R.drawable.chat_shape_menu_item_background_single)
            }
        }


        companion object{
            fun create(parent: ViewGroup) : MenuViewHolder{
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // still passed so the row's layout params are resolved.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_layout_menu_view_holder,parent,false)
                return MenuViewHolder(view)
            }
        }
    }
}
