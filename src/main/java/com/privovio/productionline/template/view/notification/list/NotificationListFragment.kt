/*
 * Shows a paged list of notifications in a RecyclerView and opens an article's content screen when
 * an item is tapped. The view model is created with a channel id read from a string resource. Its
 * LiveData events are observed for the life of the view, and only the Normal event pushes a list
 * into the adapter. A scroll listener asks the view model for the next page each time scrolling
 * comes to rest at the bottom. The view binding is valid only between onCreateView and
 * onDestroyView; onDestroyView removes the scroll listener and clears the binding.
 */
package com.privovio.productionline.template.view.notification.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentNotificationBinding
import com.privovio.productionline.template.view.notification.content.NotificationContentActivity
import com.privovio.productionline.template.view.notification.list.data.NotificationItem
import com.privovio.productionline.template.view.notification.list.data.NotificationListEvent
import com.privovio.productionline.template.view.notification.list.data.NotificationListViewHolderOnClickListener
import com.privovio.productionline.template.view.notification.list.recyclerview.NotificationListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NotificationListFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView, and is set to null afterwards so
     * the fragment does not keep the destroyed view hierarchy alive.
     */
    private var binding: TemplateFragmentNotificationBinding? = null

    companion object {
        fun newInstance(): NotificationListFragment {
            return NotificationListFragment().apply {
                val bundle = Bundle()
                arguments = bundle
            }
        }
    }

    /**
     * The channel id falls back to 0L when the fragment has no context. The resource must hold a
     * decimal number, otherwise toLong throws.
     */
    private val viewModel: NotificationListViewModel by viewModel {
        val channelId = this.context
                ?.getString(R.string.template_notification_channel_id)
                ?.toLong()
                ?: 0L

        parametersOf(channelId)
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checking only when scrolling settles gives one loadNextPage call per stop at the
            // bottom, not one per scrolled pixel. canScrollVertically(1) returns false once no
            // content is left below.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val canScrollDown = recyclerView.canScrollVertically(1)
                if (canScrollDown.not()) {
                    viewModel.loadNextPage()
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.template_fragment_notification, container, false)
        binding = TemplateFragmentNotificationBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding?.apply {
            val listener = object : NotificationListViewHolderOnClickListener {
                override fun click(item: NotificationItem) {
                    gotoNotificationTargetActivity(item.articleId)
                }
            }

            // The date patterns, week names and title format are read from resources here and
            // passed to the adapter, which formats each item's time and title with them.
            val inOneWeekPattern = getString(R.string.template_in_one_week_date_pattern)
            val longWeekNames = resources.getStringArray(R.array.template_long_week_names)
            val overOneWeekPattern = getString(R.string.template_over_one_week_date_pattern)
            val titleFormat = getString(R.string.template_notification_list_title_format)

            val adapter = NotificationListAdapter(
                    inOneWeekPattern,
                    longWeekNames,
                    overOneWeekPattern,
                    listener,
                    titleFormat
            )
            templateNotificationRecyclerView.adapter = adapter
            // The same listener instance is removed in onDestroyView, so it is not added twice
            // when the view is created again.
            templateNotificationRecyclerView.addOnScrollListener(onScrollListener)
        }
    }

    /**
     * 到個股隨記的內容頁作相關事件處理
     *
     * @param targetArticleId 史記文章ID
     */
    private fun gotoNotificationTargetActivity(targetArticleId: Long) {
        val context = requireContext()
        val intent = NotificationContentActivity.createIntent(context, targetArticleId)
        startActivity(intent)
    }

    override fun onDestroyView() {
        binding?.apply {
            // The listener is detached before the binding is dropped, while the RecyclerView can
            // still be reached.
            templateNotificationRecyclerView?.removeOnScrollListener(onScrollListener)
        }
        binding = null

        super.onDestroyView()
    }

    private fun observeData() {
        observeListShowData()
    }

    private fun observeListShowData() {
        // Using viewLifecycleOwner stops delivery when the view is destroyed. Because LiveData
        // replays its latest value, a re-created view at once receives the full list loaded so
        // far.
        viewModel.notificationShowData.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is NotificationListEvent.Normal -> setList(event.data)
                // NoNotification and Loading leave the list as it is.
                NotificationListEvent.NoNotification -> {
                }
                NotificationListEvent.Loading -> {
                }
            }
        })
    }

    private fun setList(list: List<NotificationItem>) {
        // initRecyclerView sets a NotificationListAdapter before observeData starts, so the cast
        // finds that type. Each event carries every item loaded so far, so submitList replaces the
        // whole list rather than appending to it.
        val adapter = binding?.templateNotificationRecyclerView?.adapter as NotificationListAdapter
        adapter.submitList(list)
    }
}
