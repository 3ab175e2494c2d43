/*
 * Pager adapter that builds one ImageFragment per Image, backed by a list that updateList refills
 * in place.
 */
package com.example.forum.view.imagepreview

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.example.forum.model.data.Image

class ImageAdapter(fragmentManager: FragmentManager, private val imageSrc: MutableList<Image>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    fun updateList(list: List<Image>) {
        // This clears the list object passed to the constructor, so any other holder of that list
        // sees the change.
        imageSrc.clear()
        imageSrc.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = imageSrc.size

    /**
     * Reporting every page as gone makes the pager rebuild all fragments after
     * notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun getItem(position: Int): Fragment {
        return ImageFragment.newInstance(imageSrc[position])
    }
}
