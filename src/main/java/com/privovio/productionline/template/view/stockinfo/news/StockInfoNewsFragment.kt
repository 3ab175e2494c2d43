/*
 * Shows news for the stock held by the activity-scoped StockInfoViewModel and leaves loading and
 * read state to a per-fragment StockInfoNewsViewModel built with that stock. Once the view exists,
 * the fragment wires up the list, swipe refresh and retry button. It then observes news, flash
 * events and errors to drive the adapter, the refresh spinner and the empty and error views.
 * Reaching the bottom of the list requests the next page, and changes to the parent's stock are
 * passed on to the child view model.
 */
package com.privovio.productionline.template.view.stockinfo.news

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentNewsBinding
import com.privovio.productionline.template.model.news.NewsArticle
import com.privovio.productionline.template.model.news.NewsFlashEvent
import com.privovio.productionline.template.model.news.NewsPage
import com.privovio.productionline.template.view.fastmessage.news.NewsAdapter
import com.privovio.productionline.template.view.fastmessage.news.NewsOnClickListener
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.parametersOf

class StockInfoNewsFragment : Fragment(R.layout.template_fragment_news) {

    companion object {
        const val TAG = "stock_info_news"
        fun newInstance(): StockInfoNewsFragment {
            return StockInfoNewsFragment()
        }
    }

    /**
     * Only valid between onViewCreated and onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    var binding: TemplateFragmentNewsBinding? = null
    private val parentViewModel: StockInfoViewModel by lazy {
        // Resolved with the activity as owner, so this fragment shares the activity's instance;
        // requireActivity throws if this is first read before attach.
        getKoin().getViewModel<StockInfoViewModel>(requireActivity())
    }
    /**
     * The stock passed here is the parent's value when the delegate first creates the view model;
     * later stock changes arrive through observerCurrentStock.
     */
    internal val viewModel: StockInfoNewsViewModel by viewModel { parametersOf(parentViewModel.currentStock.value) }

    /**
     * Lazy and held by the fragment, so it outlives each view; the getString calls need an
     * attached context on first access.
     */
    internal val newsAdapter: NewsAdapter by lazy {
        val titlePattern = getString(R.string.template_in_one_week_date_pattern)
        val longWeekNames = resources.getStringArray(R.array.template_long_week_names)
        val throughWeekPattern = getString(R.string.template_over_one_week_date_pattern)
        val newsOnClickListener = object : NewsOnClickListener {
            override fun onClick(data: NewsArticle, position: Int) {
                // mark it as read
                viewModel.hasRead(data)
                // open the article page
                context?.let { context ->
                    context.startActivity(CMoneyWebActivity.createIntent(context, data.url, data.title))
                }
            }
        }
        // the first constructor parameter keeps its default value
        NewsAdapter(
            inOneWeekPattern = titlePattern,
            shortWeekNames = longWeekNames,
            overOneWeekPattern = throughWeekPattern,
            onClickListener = newsOnClickListener
        )
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Direction 1 means downward, so this fires only when scrolling has stopped and the
            // list cannot move further down.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                val newsArticle = newsAdapter.currentList.lastOrNull()
                val stockNameData = viewModel.currentStockNameData
                stockNameData?.run {
                    // The next page is anchored on the last shown article's id, or 0L for an empty
                    // list, with 20 as the second argument; with no currentStockNameData nothing
                    // is fetched.
                    viewModel.fetchNews(page = NewsPage(newsArticle?.id ?: 0L, 20), stockNameData = stockNameData)
                }
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must be set first because every init step below reads it.
        binding = TemplateFragmentNewsBinding.bind(view)
        initRecyclerView()
        initSwipeRefresh()
        initFetchErrorAction()
        observeData()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here before the binding is dropped,
        // leaving the old RecyclerView unreferenced by it.
        binding?.templateNewsRecyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun initSwipeRefresh() {
        binding?.templateNewsSwipeRefreshLayout?.setOnRefreshListener {
            // Swipe refresh and the retry button both end in the same reFetchNews call.
            reFetch()
        }
    }

    private fun reFetch() {
        viewModel.reFetchNews()
    }

    private fun initFetchErrorAction() {
        binding?.templateNewsReFetchButton?.setOnClickListener {
            reFetch()
        }
    }

    private fun initRecyclerView() {
        val itemDividerDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val newsDividerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.template_shape_news_divider)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        newsDividerDrawable?.let {
            itemDividerDecoration.setDrawable(it)
        }

        binding?.templateNewsRecyclerView?.apply {
            addItemDecoration(itemDividerDecoration)
            addOnScrollListener(onScrollListener)
            adapter = newsAdapter
        }
    }


    private fun observeData() {
        viewModel.showNews.observe(viewLifecycleOwner) { newsList ->
            binding?.templateNewsEmptyInfoTextView?.isVisible = newsList.isEmpty()
            // reFlashDone runs only after the adapter has committed the new list, not when the
            // list is submitted.
            newsAdapter.submitList(newsList) {
                viewModel.reFlashDone()
            }
        }
        viewModel.newsFlashEvent.observe(viewLifecycleOwner) { event ->

            if (event == NewsFlashEvent.ReFlashed) {
                binding?.templateNewsSwipeRefreshLayout?.isRefreshing = true
            } else if (event == NewsFlashEvent.ScrollToTop) {
                // Skips the scroll while the fragment is detached or being removed.
                if (!isDetached && !isRemoving) {
                    binding?.templateNewsRecyclerView?.scrollToPosition(0)
                }
            } else if (event == NewsFlashEvent.Done) {
                binding?.templateNewsSwipeRefreshLayout?.isRefreshing = false
            }
        }
        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding?.templateNewsFetchErrorGroup?.let { errorGroup ->
                // an error only shows the group while no news is listed
                if (error == null) {
                    errorGroup.isVisible = false
                } else if (newsAdapter.currentList.isEmpty()) {
                    errorGroup.isVisible = true
                }
            }
        }
        observerCurrentStock()
    }

    private fun observerCurrentStock() {
        parentViewModel.currentStock.observe(viewLifecycleOwner) {
            // LiveData also redelivers the current value when the view starts, so this can receive
            // the same stock the view model was created with.
            viewModel.changeCurrentStock(it)
        }
    }
}
