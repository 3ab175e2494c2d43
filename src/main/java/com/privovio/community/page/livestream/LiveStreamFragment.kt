/*
 * Shows a pull-to-refresh list of live streams. Each row has a cover, a status label and a start
 * time, and opens LiveStreamDetailActivity when tapped. The view model supplies the list, the
 * loading flag that drives the refresh spinner, and errors shown as toasts. A fetch starts when
 * the view is created and again on each pull. Page timing goes through LoggerFragment with an
 * event that records whether the user is a pro user.
 */
package com.privovio.community.page.livestream

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.databinding.CommunityFragmentLiveStreamBinding
import com.privovio.community.databinding.CommunityLayoutLiveStreamPostBinding
import com.privovio.community.di.COMMUNITY_LIVE_STREAMING_VIEWMODEL
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.extension.toast
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.page.livestream.detail.LiveStreamDetailActivity
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.livestream.LiveStream
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 直播: 進行中與即將開始的直播在前; 點一場進直播頁.
 */
internal class LiveStreamFragment : LoggerFragment() {

    private var _binding: CommunityFragmentLiveStreamBinding? = null
    /**
     * Non-null only while the view exists; onBackPressed reads _binding directly, so it does not
     * throw after the view is gone.
     */
    private val binding get() = _binding!!

    private val viewModel: LiveStreamingViewModel by viewModel(COMMUNITY_LIVE_STREAMING_VIEWMODEL)
    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)
    /**
     * Created with the fragment, not with its view, so it outlives view recreation and is
     * reattached in onViewCreated.
     */
    private val adapter = LiveStreamAdapter()

    override fun getCommunityTimeEvent(): CommunityTimeEvent = CommunityTimeEvent.Page.Streaming(sharedPreferences.isProUser)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = CommunityFragmentLiveStreamBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.liveStreamPostRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.liveStreamPostRecyclerView.adapter = adapter
        binding.liveStreamSwipeRefreshLayout.setOnRefreshListener { viewModel.fetchLiveStreams() }
        viewModel.liveStreams.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // isLoading drives the spinner both for pulls and for the first fetch started below.
        viewModel.isLoading.observe(viewLifecycleOwner) { binding.liveStreamSwipeRefreshLayout.isRefreshing = it }
        viewModel.fetchError.observe(viewLifecycleOwner) { toast(it.message.orEmpty()) }
        viewModel.fetchLiveStreams()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onBackPressed(): Boolean {
        // Returns true without scrolling when there is no view or no LinearLayoutManager.
        val layoutManager = _binding?.liveStreamPostRecyclerView?.layoutManager as? LinearLayoutManager ?: return true
        // Position 0 means the first row is visible and -1 means the list is empty; both return
        // true. Any later position starts a smooth scroll to the top and returns false.
        if (layoutManager.findFirstVisibleItemPosition() <= 0) return true
        binding.liveStreamPostRecyclerView.smoothScrollToPosition(0)
        return false
    }

    private inner class LiveStreamAdapter : ListAdapter<LiveStream, LiveStreamViewHolder>(
        object : DiffUtil.ItemCallback<LiveStream>() {
            override fun areItemsTheSame(oldItem: LiveStream, newItem: LiveStream) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: LiveStream, newItem: LiveStream) = oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LiveStreamViewHolder(
            CommunityLayoutLiveStreamPostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: LiveStreamViewHolder, position: Int) {
            val live = getItem(position)
            val binding = holder.binding
            binding.liveStreamTitleTextView.text = live.title
            // Glide is bound to the fragment, so these loads follow the fragment's lifecycle.
            Glide.with(this@LiveStreamFragment).load(live.coverUrl)
                .apply(RequestOptions.centerCropTransform())
                .into(binding.liveStreamPreviewImageView)
            binding.liveStreamStatusTextView.text = when (live.status) {
                LiveStream.Status.Live -> "直播中"
                LiveStream.Status.Upcoming -> "即將開始"
                LiveStream.Status.Ended -> "已結束"
            }
            // Formatted as MM/dd HH:mm on a 24-hour clock in the Taiwan locale; a missing start
            // time leaves the text empty.
            binding.liveStreamTimeTextView.text = live.startTimeMillis?.let { TIME_FORMAT.format(Date(it)) }.orEmpty()
            binding.liveStreamOnlineCountTextView.text = live.onlineCount.toString()
            // The viewer count and its label appear only for Live, and the mask only for Ended.
            binding.liveStreamOnlineCountTextView.isVisible = live.status == LiveStream.Status.Live
            binding.liveStreamOnlineCountInfoTextView.isVisible = live.status == LiveStream.Status.Live
            binding.liveStreamPreviewMaskView.isVisible = live.status == LiveStream.Status.Ended
            binding.liveStreamVipOnlyImageView.isVisible = false
            val startTime = live.startTimeMillis
            // The countdown block shows only for an Upcoming stream with a known start time.
            binding.liveStreamCountDownContraintLayout.isVisible =
                live.status == LiveStream.Status.Upcoming && startTime != null
            // The relative text, in whole minutes, is computed at bind time and set whenever a
            // start time exists, even when the block is hidden. It does not update until the row
            // is bound again.
            if (startTime != null) {
                binding.liveStreamCountDownTimeTextView.text = DateUtils.getRelativeTimeSpanString(
                    startTime, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
                )
            }
            binding.root.setOnClickListener {
                // The intent carries the id and title captured when this row was bound.
                startActivity(LiveStreamDetailActivity.createIntent(requireContext(), live.id, live.title))
            }
        }
    }

    private class LiveStreamViewHolder(val binding: CommunityLayoutLiveStreamPostBinding) :
        RecyclerView.ViewHolder(binding.root)

    companion object {
        private val TIME_FORMAT = SimpleDateFormat("MM/dd HH:mm", Locale.TAIWAN)

        fun newInstance() = LiveStreamFragment()
    }
}
