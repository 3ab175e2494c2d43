/*
 * Drives the group editing list, where at most one row is in name-input mode. editingPosition
 * chooses the view type, so changing it and notifying that row swaps its layout between the plain
 * row and the input row. Adding appends a placeholder entry with NEW_GROUP_DOC_NO, renaming
 * switches an existing row, cancelEdit undoes either, and completeEdit reports an add or a rename
 * to IUpdateGroup. Drag reordering swaps entries in dataList through onItemMoved and sends the
 * final docNo order through onItemDragOut; onListChange replaces everything with fresh data and
 * drops any edit.
 */
package com.privovio.cunstomgroup.recyclerview.edit.group

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.page.edit.IUpdateGroup
import com.privovio.cunstomgroup.stylesetting.ButtonStyleSetting
import com.privovio.cunstomgroup.stylesetting.edit.EditCustomGroupGroupCellStyle

/**
 * 編輯群組清單。一次只有一列在輸入名稱：新增的群組 (排在最後) 或正在更名的群組，
 * 按完成後才送出新增或更名。
 */
class EditGroupAdapter(
    private val dataList: ArrayList<EditGroupEntry>,
    private val listener: IUpdateGroup,
    private val style: EditCustomGroupGroupCellStyle
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any entry with this docNo is treated as unsent: cancelEdit removes it and onItemDragOut
     * leaves it out of the sort.
     */
    companion object {
        /** 尚未送出的新群組 */
        const val NEW_GROUP_DOC_NO = -1
    }

    /** 正在輸入名稱的位置，-1 表示沒有 */
    private var editingPosition = -1

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, so onCreateViewHolder can inflate it
        // directly and pick the holder class from it.
        return if (position == editingPosition) {
            R.layout.layout_edit_group_edit_holder
        } else {
            R.layout.layout_edit_group_holder
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.layout_edit_group_edit_holder) {
            EditGroupEditViewHolder(view)
        } else {
            EditGroupViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class, and so the layout, follows getItemViewType, so only the row at
        // editingPosition binds as an input row.
        when (holder) {
            is EditGroupViewHolder -> holder.onBind(dataList[position])
            is EditGroupEditViewHolder -> holder.onBind(dataList[position])
        }
    }

    /**
     * 新增一列空白群組並開始輸入名稱；已在輸入中的列先取消
     */
    fun onGroupAdd() {
        // Cancelling first removes an already open placeholder, so at most one exists; example:
        // with groups at 0 to 2 and a placeholder at 3, the old one is removed and the new one
        // lands at 3 again.
        cancelEdit()
        dataList.add(EditGroupEntry(NEW_GROUP_DOC_NO, ""))
        editingPosition = dataList.lastIndex
        notifyItemInserted(editingPosition)
    }

    /**
     * 群組資料更新：整份取代並結束輸入
     */
    @SuppressLint("NotifyDataSetChanged")
    fun onListChange(list: List<EditGroupEntry>) {
        // The placeholder lives only in dataList, so replacing the list also discards any unsent
        // new group.
        dataList.clear()
        dataList.addAll(list)
        editingPosition = -1
        notifyDataSetChanged()
    }

    /**
     * 交換兩列；拖曳時每次只移動到相鄰的一列
     */
    fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // ItemTouchHelper calls this once per step, so dragging index 0 to 2 runs 0↔1 then 1↔2 and
        // turns A, B, C into B, C, A.
        val existData = dataList[toPosition]
        dataList[toPosition] = dataList[fromPosition]
        dataList[fromPosition] = existData
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * 拖曳結束，送出群組的新順序 (不含尚未送出的新群組)
     */
    fun onItemDragOut() {
        // Example: docNos [3, 1, -1] send [3, 1]; the placeholder is never part of the reported
        // order.
        listener.sortGroup(
            dataList.filter { it.docNo != NEW_GROUP_DOC_NO }.map { it.docNo }
        )
    }

    /**
     * 輸入中的列不能拖曳
     */
    fun isEditing(position: Int): Boolean = position == editingPosition

    private fun startRename(position: Int) {
        // The placeholder is always last, so removing it here never shifts the position of an
        // earlier row about to be renamed.
        cancelEdit()
        editingPosition = position
        notifyItemChanged(position)
    }

    /**
     * 取消輸入：新群組移除，更名中的群組恢復顯示
     */
    private fun cancelEdit() {
        // editingPosition is reset before notifying, so getItemViewType already returns the plain
        // layout when the row rebinds.
        val position = editingPosition
        if (position == -1) return
        editingPosition = -1
        // A placeholder is removed outright; an existing group simply rebinds as a plain row
        // showing its old name.
        if (dataList[position].docNo == NEW_GROUP_DOC_NO) {
            dataList.removeAt(position)
            notifyItemRemoved(position)
        } else {
            notifyItemChanged(position)
        }
    }

    /**
     * 完成輸入：空白名稱不送出；新群組送出新增，名稱有變的群組送出更名
     */
    private fun completeEdit(entry: EditGroupEntry, newName: String) {
        // Trimming means a name of only spaces becomes empty and is dropped.
        val name = newName.trim()
        // The input row is closed, and a placeholder removed, before the listener is told, so
        // dataList holds no unsent row while addGroup or renameGroup runs.
        cancelEdit()
        // endEdit is reported on every completion, even when the empty name means nothing else is
        // sent.
        listener.endEdit()
        if (name.isEmpty()) return
        if (entry.docNo == NEW_GROUP_DOC_NO) {
            listener.addGroup(name)
        } else if (name != entry.docName) {
            listener.renameGroup(entry.docNo, name)
        }
    }

    /**
     * 一般列：名稱、更名、刪除與拖曳把手
     */
    private inner class EditGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            val context = view.context
            // Style is applied once when the holder is created; binds only change text and
            // listeners.
            view.setBackgroundColor(ContextCompat.getColor(context, style.backgroundColor))
            view.findViewById<TextView>(R.id.group_name_textView)
                .setTextColor(ContextCompat.getColor(context, style.groupNameTextColor))
            val iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, style.iconColor))
            listOf(R.id.rename_imageView, R.id.delete_imageView, R.id.move_imageView).forEach {
                view.findViewById<ImageView>(it).imageTintList = iconTint
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        fun onBind(entry: EditGroupEntry) {
            itemView.findViewById<TextView>(R.id.group_name_textView).text = entry.docName
            itemView.findViewById<View>(R.id.rename_touch_view).setOnClickListener {
                // adapterPosition is read at tap time and checked against NO_POSITION, since the
                // row may be mid-removal or mid-change when tapped.
                if (adapterPosition != RecyclerView.NO_POSITION) startRename(adapterPosition)
            }
            itemView.findViewById<View>(R.id.delete_touch_view).setOnClickListener {
                // The adapter does not remove the row itself; it only passes the bound entry to
                // the listener.
                listener.deleteGroup(entry.docNo, entry.docName)
            }
            // Touching the handle starts the drag at once, without a long press.
            itemView.findViewById<View>(R.id.move_touch_view).setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // Returning false leaves the touch unconsumed, so the event keeps flowing
                    // while ItemTouchHelper takes over the drag.
                    listener.startDrag(this)
                }
                false
            }
        }
    }

    /**
     * 輸入列：標題、名稱輸入框與完成按鈕
     */
    private inner class EditGroupEditViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Looked up once per holder; onBind reuses it for text, cursor and action handling.
         */
        private val editText = view.findViewById<EditText>(R.id.edit_group_name_editText)

        init {
            val context = view.context
            view.setBackgroundColor(ContextCompat.getColor(context, style.backgroundColor))
            view.findViewById<TextView>(R.id.edit_group_name_textView)
                .setTextColor(ContextCompat.getColor(context, style.editTextStyle.titleTextColor))
            view.findViewById<ImageView>(R.id.edit_rename_imageView).imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, style.iconColor))
            editText.setHintTextColor(ContextCompat.getColor(context, style.editTextStyle.hintTextColor))
            editText.setTextColor(ContextCompat.getColor(context, style.editTextStyle.inputTextColor))
            view.findViewById<Button>(R.id.edit_group_name_complete_button).also {
                // The complete button takes its three background states and its text style from
                // completeButtonStyle.
                ButtonStyleSetting.setBackground(
                    target = it,
                    style = style.completeButtonStyle,
                    activeBackgroundResourceId = R.drawable.shape_add_action_from_edit_customgroup_active_background,
                    normalBackgroundResourceId = R.drawable.shape_add_action_from_edit_customgroup_normal_background,
                    unAbleBackgroundResourceId = R.drawable.shape_add_action_from_edit_customgroup_unable_background
                )
                ButtonStyleSetting.setText(target = it, style = style.completeButtonStyle)
            }
        }

        fun onBind(entry: EditGroupEntry) {
            editText.setText(entry.docName)
            // The cursor goes to the end of the current name, so a rename starts by appending
            // rather than at the first character.
            editText.setSelection(editText.text.length)
            itemView.findViewById<Button>(R.id.edit_group_name_complete_button).setOnClickListener {
                completeEdit(entry, editText.text.toString())
            }
            // Only the IME done action commits; other actions return false and fall back to
            // default handling.
            editText.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    completeEdit(entry, editText.text.toString())
                    true
                } else {
                    false
                }
            }
            // Runs on every bind of the input row, so a rebind, such as scrolling back to it,
            // reports startEdit again.
            listener.startEdit(editText)
        }
    }
}
