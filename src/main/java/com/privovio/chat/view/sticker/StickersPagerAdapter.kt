/*
 * Supplies one fragment page per folder id for a ViewPager2. Position 0 is always the history
 * page, and later positions go to StickerPagerFragment by index. updateFolderIds diffs the old and
 * new id lists and dispatches inserts, removes and moves, so existing pages stay in place wherever
 * the ids match.
 */
package com.privovio.chat.view.sticker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Sticker Panel Fragment
 */
internal class StickersPagerAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    private var folderIds: List<Int>
) : FragmentStateAdapter(manager, lifecycle) {

    override fun createFragment(position: Int): Fragment {
        // Position 0 yields the history page whatever id sits at index 0 of folderIds.
        return if (position == 0) {
            StickerHistoryPagerFragment.newInstance()
        } else {
            StickerPagerFragment.newInstance(position)
        }
    }

    override fun getItemCount(): Int {
        return folderIds.size
    }

    fun updateFolderIds(newIds: List<Int>) {
        val callback = FolderDiffUtilCallback(folderIds, newIds)
        val result = DiffUtil.calculateDiff(callback)
        // Assigned before dispatch so that getItemCount already reflects the new list when the
        // notifications arrive.
        folderIds = newIds
        result.dispatchUpdatesTo(this)
    }

    private class FolderDiffUtilCallback(
        private val oldItemList: List<Int>,
        private val newItemList: List<Int>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItemList.size
        }

        override fun getNewListSize(): Int {
            return newItemList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldId = oldItemList[oldItemPosition]
            return oldId == newItemList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Folder pages carry nothing beyond their id, so matching ids never produce change
            // notifications.
            return true
        }

    }
}
