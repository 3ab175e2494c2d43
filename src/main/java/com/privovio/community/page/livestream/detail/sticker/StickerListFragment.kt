/*
 * Shows the sticker picker as a ViewPager2 with one page and one tab per sticker set. The view
 * model's flat sticker list is grouped by folder image URL into (folder image, stickers) pairs.
 * FolderAdapter turns each pair into a grid backed by a StickerAdapter. A tap records the use in
 * the view model and passes the image URL to the host activity when it implements
 * OnStickerClickListener.
 */
package com.privovio.community.page.livestream.detail.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayoutMediator
import com.privovio.community.databinding.CommunityFragmentStickerBinding
import com.privovio.community.databinding.CommunityFragmentStickerListBinding
import com.privovio.community.databinding.CommunityItemStickerBinding
import com.privovio.community.databinding.CommunityItemStickerFolderBinding
import com.privovio.community.model.sticker.stickerImageFile
import com.privovio.community.source.local.db.sticker.StickerLocal
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 直播聊天的貼圖選單: 每組一個分頁 (分頁標籤是組的圖示), 最近用過的在前;
 * 點一張貼圖交給宿主 ([OnStickerClickListener]) 送出.
 */
class StickerListFragment : Fragment() {

    interface OnStickerClickListener {
        fun onStickerClick(url: String)
    }

    private var _binding: CommunityFragmentStickerListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: StickerListViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CommunityFragmentStickerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = FolderAdapter()
        binding.stickerViewPager.adapter = adapter
        // The mediator reads adapter.folders whenever it builds tabs, so the tabs are rebuilt from
        // each new list once the adapter is notified.
        TabLayoutMediator(binding.stickerTabLayout, binding.stickerViewPager) { tab, position ->
            tab.customView = CommunityItemStickerFolderBinding.inflate(layoutInflater)
                .also { loadImage(adapter.folders[position].first, it.folderImageView) }.root
        }.attach()
        // groupBy keeps the order of first appearance, so the set of the earliest sticker in the
        // list becomes the first tab, and each set keeps its stickers in list order.
        viewModel.stickers.observe(viewLifecycleOwner) { adapter.folders = it.groupBy { sticker -> sticker.folderImageUrl }.toList() }
        viewModel.loadStickers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /** The downloaded picture when there is one, else the server's. */
    private fun loadImage(url: String, view: ImageView) {
        val file = stickerImageFile(requireContext(), url)
        // The local file is used when it exists, so a downloaded sticker shows without a network
        // fetch.
        Glide.with(this).load(if (file.exists()) file else url).into(view)
    }

    /** One page per set: its folder image and its stickers. */
    private inner class FolderAdapter : RecyclerView.Adapter<PageViewHolder>() {
        var folders: List<Pair<String, List<StickerLocal>>> = emptyList()
            set(value) {
                field = value
                // Each new list redraws every page and also lets the tab mediator rebuild its
                // tabs.
                notifyDataSetChanged()
            }

        override fun getItemCount() = folders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PageViewHolder(
            CommunityFragmentStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).apply { binding.contentRecyclerView.layoutManager = GridLayoutManager(parent.context, SPAN_COUNT) }

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // A new StickerAdapter is attached on every bind, holding that page's stickers.
            holder.binding.contentRecyclerView.adapter = StickerAdapter().apply { submitList(folders[position].second) }
        }
    }

    private class PageViewHolder(val binding: CommunityFragmentStickerBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class StickerAdapter : ListAdapter<StickerLocal, StickerViewHolder>(
        object : DiffUtil.ItemCallback<StickerLocal>() {
            /**
             * A sticker's identity is its image URL.
             */
            override fun areItemsTheSame(oldItem: StickerLocal, newItem: StickerLocal) = oldItem.imageUrl == newItem.imageUrl
            override fun areContentsTheSame(oldItem: StickerLocal, newItem: StickerLocal) = oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StickerViewHolder(
            CommunityItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            val sticker = getItem(position)
            loadImage(sticker.imageUrl, holder.binding.stickerImageView)
            holder.binding.root.setOnClickListener {
                // The use is recorded first; when the activity does not implement the listener,
                // the tap only records the use and sends nothing.
                viewModel.useSticker(sticker)
                (activity as? OnStickerClickListener)?.onStickerClick(sticker.imageUrl)
            }
        }
    }

    private class StickerViewHolder(val binding: CommunityItemStickerBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Number of columns in each set's grid.
         */
        private const val SPAN_COUNT = 4

        fun newInstance() = StickerListFragment()
    }
}
