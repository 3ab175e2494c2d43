/*
 * Shows one page of the sticker panel as a grid of stickers, using the StickerViewModel owned by
 * the parent StickerContainerFragment. Taps are found by a GestureDetector fed from an item touch
 * listener, and each tap goes to the adapter's preferSticker. When that returns true, the sticker
 * is added to history and the container sends it. StickerPagerFragment fills its list from the
 * stickersMap entry at its argument position. StickerHistoryPagerFragment shows the history list
 * and scrolls to the top when asked. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.privovio.chat.view.sticker

import android.graphics.Bitmap
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.databinding.ChatFragmentStickerPagerBinding
import com.privovio.chat.viewmodel.StickerViewModel

/**
 * 貼圖面板的一頁：點一下選取貼圖，再點一次同一張送出
 */
internal abstract class BaseStickerPagerFragment : Fragment(), IStickerList, ChatStickerProvider {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading binding outside that span throws,
     * so code that can run without a view must check _binding, as neutralizeStickers does.
     */
    private var _binding: ChatFragmentStickerPagerBinding? = null
    protected val binding: ChatFragmentStickerPagerBinding get() = _binding!!

    /**
     * Each read casts requireParentFragment, so this fragment must be a child of
     * StickerContainerFragment, or the cast throws.
     */
    protected val containerFragment: StickerContainerFragment
        get() = requireParentFragment() as StickerContainerFragment

    protected val stickerViewModel: StickerViewModel
        get() = containerFragment.stickerViewModel

    /**
     * Built on first use with no locking, so it must be touched from one thread only; it outlives
     * each view, and onDestroyView detaches it.
     */
    protected val stickersAdapter by lazy(LazyThreadSafetyMode.NONE) { StickersAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ChatFragmentStickerPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stickerRecyclerView.adapter = stickersAdapter
        val recyclerView = binding.stickerRecyclerView
        // Taps are mapped by hand from the touch point to a child view and then to that child's
        // adapter position.
        val gestureDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
                val position = recyclerView.getChildAdapterPosition(child)
                // NO_POSITION means the child is leaving or the adapter changed since the last
                // layout, so the tap is dropped.
                if (position == RecyclerView.NO_POSITION) return false
                onStickerTap(position)
                return true
            }
        })
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Every touch goes to the detector, but false is returned so scrolling and child touch
            // handling carry on as usual.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                return false
            }
        })
    }

    private fun onStickerTap(position: Int) {
        val (packageId, stickerId) = stickersAdapter.getStickerPair(position)
        // 第二次點同一張才送出，送出後取消選取
        if (stickersAdapter.preferSticker(position)) {
            stickerViewModel.addHistory(packageId, stickerId)
            containerFragment.sendSticker(packageId, stickerId)
        }
    }

    override fun neutralizeStickers() {
        // The adapter survives the view, but selection is cleared only while a view exists.
        if (_binding != null) stickersAdapter.selectNothing()
    }

    override suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap? =
        stickerViewModel.getSticker(folderId, stickerId)

    override fun onDestroyView() {
        // Detaching the adapter before dropping the binding keeps the RecyclerView and the
        // long-lived adapter from referencing each other after the view is gone.
        binding.stickerRecyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }
}

/**
 * 一個貼圖資料夾的貼圖
 */
internal class StickerPagerFragment : BaseStickerPagerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Index into the view model's stickersMap, stored by newInstance.
        val position = requireArguments().getInt(POSITION_KEY)
        stickerViewModel.stickersMap.observe(viewLifecycleOwner) { stickersMap ->
            val tab = stickersMap[position] ?: return@observe
            // Each sticker id becomes a (folderId, stickerId) pair, the form that getStickerPair
            // returns on a tap.
            stickersAdapter.submitList(tab.stickerIds.map { stickerId -> tab.folderId to stickerId })
        }
    }

    companion object {
        private const val POSITION_KEY = "chat_sticker_pager_position"

        @JvmStatic
        fun newInstance(position: Int): Fragment = StickerPagerFragment().apply {
            arguments = Bundle().apply { putInt(POSITION_KEY, position) }
        }
    }
}

/**
 * 最近送出的貼圖
 */
internal class StickerHistoryPagerFragment : BaseStickerPagerFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stickerViewModel.stickerHistoryList.observe(viewLifecycleOwner) { history ->
            stickersAdapter.submitList(history)
        }
        // Only true scrolls to the top; false and null leave the scroll position alone.
        stickerViewModel.isNeedScrollToTop.observe(viewLifecycleOwner) { isNeed ->
            if (isNeed == true) binding.stickerRecyclerView.scrollToPosition(0)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): Fragment = StickerHistoryPagerFragment()
    }
}
