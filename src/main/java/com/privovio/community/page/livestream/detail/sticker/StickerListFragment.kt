package com.privovio.community.page.livestream.detail.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.community.databinding.CommunityFragmentStickerBinding
import com.privovio.community.databinding.CommunityItemStickerBinding
import com.privovio.community.source.local.db.sticker.StickerLocal
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 直播聊天的貼圖選單; 點一張貼圖交給宿主 ([OnStickerClickListener]) 送出.
 */
class StickerListFragment : Fragment() {

    interface OnStickerClickListener {
        fun onStickerClick(url: String)
    }

    private var _binding: CommunityFragmentStickerBinding? = null
    private val binding get() = _binding!!
    private val viewModel: StickerListViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CommunityFragmentStickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = StickerAdapter()
        binding.contentRecyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.contentRecyclerView.adapter = adapter
        viewModel.stickers.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.loadStickers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class StickerAdapter : ListAdapter<StickerLocal, StickerViewHolder>(
        object : DiffUtil.ItemCallback<StickerLocal>() {
            override fun areItemsTheSame(oldItem: StickerLocal, newItem: StickerLocal) = oldItem.imageUrl == newItem.imageUrl
            override fun areContentsTheSame(oldItem: StickerLocal, newItem: StickerLocal) = oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StickerViewHolder(
            CommunityItemStickerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
            val sticker = getItem(position)
            Glide.with(this@StickerListFragment).load(sticker.imageUrl).into(holder.binding.stickerImageView)
            holder.binding.root.setOnClickListener {
                viewModel.useSticker(sticker)
                (activity as? OnStickerClickListener)?.onStickerClick(sticker.imageUrl)
            }
        }
    }

    private class StickerViewHolder(val binding: CommunityItemStickerBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val SPAN_COUNT = 4

        fun newInstance() = StickerListFragment()
    }
}
