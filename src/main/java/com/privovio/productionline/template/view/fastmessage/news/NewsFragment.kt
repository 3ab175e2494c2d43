/*
 * Shows a paged list of news articles from NewsViewModel and reloads or extends it on user
 * gestures. onViewCreated binds the view, then wires the RecyclerView, swipe-refresh, retry button
 * and LiveData observers, all scoped to viewLifecycleOwner. Articles flow from showNews into the
 * adapter, while NewsFlashEvent values drive the refresh spinner and scroll position.
 * Swipe-to-refresh and the retry button both call reFetchNews, and reaching the bottom requests
 * the next page. Tapping an article marks it read, logs the click and opens its URL in
 * CMoneyWebActivity.
 */
package com.privovio.productionline.template.view.fastmessage.news

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentNewsBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.news.NewsArticle
import com.privovio.productionline.template.model.news.NewsFlashEvent
import com.privovio.productionline.template.model.news.NewsPage
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class NewsFragment : Fragment(R.layout.template_fragment_news) {

    companion object {
        const val TAG = "news"

        fun newInstance() = NewsFragment()
    }

    /**
     * Holds a value only between onViewCreated and onDestroyView; every access uses ?. so
     * callbacks arriving after the view is gone do nothing.
     */
    private var binding: TemplateFragmentNewsBinding? = null

    private val viewModel: NewsViewModel by viewModel()

    /**
     * Created on first use in initRecyclerView, because getString and resources need an attached
     * fragment; the same instance then outlives each view.
     */
    private val newsAdapter by lazy {
        val inOneWeekPattern: String = getString(R.string.template_in_one_week_date_pattern)
        val longWeekNames: Array<String> = resources.getStringArray(R.array.template_long_week_names)
        val overOneWeekPattern: String = getString(R.string.template_over_one_week_date_pattern)
        NewsAdapter(
            inOneWeekPattern = inOneWeekPattern,
            shortWeekNames = longWeekNames,
            overOneWeekPattern = overOneWeekPattern,
            onClickListener = object : NewsOnClickListener {
                // Marks the article read before navigating; the null-checked context keeps a tap
                // after detach from starting the activity.
                override fun onClick(data: NewsArticle, position: Int) {
                    viewModel.hasRead(data = data)
                    AnalyticsLogger.clickNewsArticle()
                    context?.apply {
                        startActivity(CMoneyWebActivity.createIntent(this, data.url, data.title))
                    }
                }
            }
        )
    }

    // Loads the next page once the list has been scrolled to the bottom
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.canScrollVertically(1).not()) {
                    // An empty list falls back to startId 0; a last article with id 512 requests
                    // NewsPage(startId = 512, articleAmount = 20).
                    val article = newsAdapter.currentList.lastOrNull()
                    viewModel.fetchNews(NewsPage(startId = article?.id ?: 0, articleAmount = 20))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = TemplateFragmentNewsBinding.bind(view)
        initRecyclerView()
        initSwipeRefresh()
        initFetchErrorAction()
        observeData()
    }

    override fun onDestroyView() {
        // Detaching the adapter first keeps the long-lived adapter from staying linked to the
        // discarded RecyclerView.
        binding?.templateNewsRecyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    private fun initSwipeRefresh() {
        binding?.templateNewsSwipeRefreshLayout?.setOnRefreshListener {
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
        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(requireContext(), R.drawable.template_shape_news_divider)
            ?.let {
                decoration.setDrawable(it)
            }
        binding?.templateNewsRecyclerView?.apply {
            addItemDecoration(decoration)
            addOnScrollListener(onScrollListener)
            adapter = newsAdapter
        }
    }

    private fun observeData() {
        viewModel.showNews.observe(viewLifecycleOwner, Observer<List<NewsArticle>> { list ->
            binding?.templateNewsEmptyInfoTextView?.isVisible = list.isEmpty()
            // The commit callback runs after the diff is applied, so reFlashDone is signalled only
            // once the new rows are in place.
            newsAdapter.submitList(list) {
                viewModel.reFlashDone()
            }
        })
        viewModel.newsFlashEvent.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                NewsFlashEvent.ReFlashed -> {
                    binding?.templateNewsSwipeRefreshLayout?.isRefreshing = true
                }
                NewsFlashEvent.ScrollToTop -> {
                    // Skips scrolling while the fragment is detached or being removed.
                    if (isDetached.not() && isRemoving.not()) {
                        binding?.templateNewsRecyclerView?.scrollToPosition(0)
                    }
                }
                NewsFlashEvent.Done -> {
                    binding?.templateNewsSwipeRefreshLayout?.isRefreshing = false
                }
            }
        })
        // The error value itself is ignored; the retry group appears only when no articles are
        // shown, so a failed page load keeps an existing list visible.
        viewModel.error.observe(viewLifecycleOwner, Observer { e ->
            binding?.templateNewsFetchErrorGroup?.isVisible =
                newsAdapter.currentList.isEmpty()
        })
    }
}
