/*
 * Shows a searchable list of stocks and lets the user tag one onto the post being written. Its own
 * view model holds the full stock list and the current filter. The NewPostViewModel shared with
 * the host Activity receives the chosen stock and the request to close this screen. Each edit of
 * the search box calls search with the new text, and the filtered list comes back through the
 * stocks LiveData into a ListAdapter. Fetch errors show as a toast.
 */
package com.privovio.community.page.labelstock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.community.R
import com.privovio.community.databinding.CommunityFragmentLabelStockBinding
import com.privovio.community.databinding.CommunityLayoutLabelStockBinding
import com.privovio.community.di.COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL
import com.privovio.community.di.COMMUNITY_NEW_POST_VIEWMODEL
import com.privovio.community.extension.toast
import com.privovio.community.page.newpost.NewPostViewModel
import com.privovio.community.variable.forum.post.head.StockTag
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 發文頁上的個股搜尋: 點「標記」把個股加到發文, 返回鍵關閉.
 */
class LabelStockSearchFragment : Fragment() {

    private var _binding: CommunityFragmentLabelStockBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    private val viewModel: LabelStockSearchViewModel by viewModel(COMMUNITY_LABEL_STOCK_SEARCH_VIEWMODEL)
    /**
     * sharedViewModel resolves the Activity-scoped instance, so these calls reach the same
     * NewPostViewModel the post editor uses.
     */
    private val newPostViewModel: NewPostViewModel by sharedViewModel(COMMUNITY_NEW_POST_VIEWMODEL)

    private val adapter = StockAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CommunityFragmentLabelStockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.labelStockSearchRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.labelStockSearchRecyclerView.adapter = adapter
        binding.labelStockSearchToolbar.setNavigationIcon(R.drawable.community_ic_back)
        binding.labelStockSearchToolbar.setNavigationOnClickListener { newPostViewModel.closeLabelStockSearch() }
        binding.labelStockSearchEditText.doAfterTextChanged { viewModel.search(it?.toString().orEmpty()) }
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are not duplicated when it is recreated.
        viewModel.stocks.observe(viewLifecycleOwner) { adapter.submitList(it) }
        viewModel.fetchError.observe(viewLifecycleOwner) { toast(it.message.orEmpty()) }
        // The fetch starts after the observers are attached. A keyword typed before it finishes
        // still applies, because the view model re-runs search on success.
        viewModel.fetchStocks()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private inner class StockAdapter : ListAdapter<StockTag, StockViewHolder>(object : DiffUtil.ItemCallback<StockTag>() {
        override fun areItemsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem.stockKey == newItem.stockKey
        override fun areContentsTheSame(oldItem: StockTag, newItem: StockTag) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StockViewHolder(
            CommunityLayoutLabelStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: StockViewHolder, position: Int) {
            val stock = getItem(position)
            holder.binding.labelStockKeyTextView.text = stock.stockKey
            holder.binding.labelStockNameTextView.text = stock.name
            holder.binding.labelStockLabelButton.setOnClickListener {
                // Tagging happens before closing, so the stock is already on the post when the
                // search screen goes away.
                newPostViewModel.labelStock(stock)
                newPostViewModel.closeLabelStockSearch()
            }
        }
    }

    private class StockViewHolder(val binding: CommunityLayoutLabelStockBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val TAG = "LabelStockSearchFragment"

        fun newInstance() = LabelStockSearchFragment()
    }
}
