/*
 * A stock search screen: typing sends the text to searchViewModel.search, and LiveData from that
 * view model fills two SearchAdapter lists (results and history) and a flexbox of popular-stock
 * chips. newInstance packs the configuration into the arguments bundle, and onCreate unpacks it.
 * onViewCreated must first wire touch handling, the text field, the lists and the colours, and
 * only then start observing, because the observers use the adapters built in initRecyclerView.
 * Tapping any entry records it with addHistory and navigates through iGoToSingleDataPage, while
 * the add button asks iAddStock for a dialog. When back handling is requested, leaving sets the
 * activity result from hasDataChange.
 */
package com.privovio.cunstomgroup.page.search

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.logevent.search.Search
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.setting.GroupType
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.recyclerview.search.HotSearchEntry
import com.privovio.cunstomgroup.recyclerview.search.HotSearchEntryComparator
import com.privovio.cunstomgroup.recyclerview.search.IClickSearchEntry
import com.privovio.cunstomgroup.recyclerview.search.PaddingDividerItemDecoration
import com.privovio.cunstomgroup.recyclerview.search.SearchAdapter
import com.privovio.cunstomgroup.recyclerview.search.Status
import com.privovio.cunstomgroup.stylesetting.search.SearchEditTextStyle
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.cunstomgroup.viewmodel.SearchViewModel
import com.google.android.flexbox.FlexboxLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

// Views of fragment_search and the titles it includes (formerly Kotlin synthetic accessors).
private val SearchFragment.search_container_constraintLayout: ConstraintLayout get() = requireView().findViewById(R.id.search_container_constraintLayout)
/**
 * Each of these properties calls findViewById again on every access and goes through requireView,
 * so they only work between onCreateView and onDestroyView and throw outside that window.
 */
private val SearchFragment.search_editText: EditText get() = requireView().findViewById(R.id.search_editText)
private val SearchFragment.search_clear_imageView: ImageView get() = requireView().findViewById(R.id.search_clear_imageView)
private val SearchFragment.search_clear_touch_view: View get() = requireView().findViewById(R.id.search_clear_touch_view)
private val SearchFragment.search_recyclerView: RecyclerView get() = requireView().findViewById(R.id.search_recyclerView)
private val SearchFragment.search_history_recyclerView: RecyclerView get() = requireView().findViewById(R.id.search_history_recyclerView)
private val SearchFragment.search_group: Group get() = requireView().findViewById(R.id.search_group)
private val SearchFragment.search_history_group: Group get() = requireView().findViewById(R.id.search_history_group)
private val SearchFragment.hot_search_history_group: Group get() = requireView().findViewById(R.id.hot_search_history_group)
private val SearchFragment.hot_search_title_container_frameLayout: FrameLayout get() = requireView().findViewById(R.id.hot_search_title_container_frameLayout)
private val SearchFragment.search_history_title_container_frameLayout: FrameLayout get() = requireView().findViewById(R.id.search_history_title_container_frameLayout)
private val SearchFragment.hot_search_flexboxLayout: FlexboxLayout get() = requireView().findViewById(R.id.hot_search_flexboxLayout)
private val SearchFragment.layout_search_result_title: View get() = requireView().findViewById(R.id.layout_search_result_title)
private val SearchFragment.hot_search_result_title_textView: TextView get() = requireView().findViewById(R.id.hot_search_result_title_textView)
private val SearchFragment.popular_title_container_constraintLayout: ConstraintLayout get() = requireView().findViewById(R.id.popular_title_container_constraintLayout)
private val SearchFragment.popular_zone_background_view: View get() = requireView().findViewById(R.id.popular_zone_background_view)

class SearchFragment : Fragment() {

    // Read from the arguments. When it is null, entry and chip clicks still record history but do
    // not navigate anywhere.
    private var iGoToSingleDataPage: IGoToSingleDataPage? = null

    // When this is false, onCreate returns before registering any back callback, so the host
    // activity keeps its own back behaviour.
    private var isNeedHandlerBackPress = false

    // A null value makes hasAddEntryBtn false in initRecyclerView, which hides the add buttons,
    // and makes onImageClick a no-op.
    private var iAddStock: IAddStock? = null

    // Passed unchanged to getPopularStocks, and only when the group type is Tw and popular search
    // is shown.
    private var excludeHotSearchList = arrayListOf<String>()

    // Keeps true only if the fragment has no arguments at all. A bundle without the key makes
    // getBoolean return false.
    private var isShowPopularSearch = true

    // Created in onViewCreated from searchGestureListener and consulted by the touch listeners of
    // both lists.
    private lateinit var searchTouchDetector: GestureDetectorCompat

    // Assigned only inside the arguments block of onCreate. Creating the fragment without
    // arguments leaves it uninitialized, and initRecyclerView would throw, so newInstance is the
    // expected way to build it.
    private lateinit var searchViewStyle: SearchViewStyle

    private lateinit var searchAdapter: SearchAdapter

    private lateinit var searchHistoryAdapter: SearchAdapter

    private val searchViewModel: SearchViewModel by viewModel()

    // Hides the soft keyboard as soon as the user starts dragging either list. It is added in
    // setTouchDetect and removed in onDestroyView.
    private val searchScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                closeKeyBoard(requireActivity())
            }
        }
    }

    // A completed single tap hides the keyboard and returns true, which tells the list touch
    // listeners to call performClick.
    private val searchGestureListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                closeKeyBoard(requireActivity())
                return true
            }
        }

    // -1 means no position to preselect. The value is only forwarded to getAddStockDialogFragment
    // after an add-button click.
    private var autoSelectPosition: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments is null, every field keeps its initializer, except searchViewStyle, which
        // stays unset.
        arguments?.let {
            iGoToSingleDataPage = it.getParcelable(ARG_GOTO_SINGLE_DATA_PAGE)
            autoSelectPosition = it.getInt(ARG_POSITION, -1)
            searchViewStyle = it.getParcelable(ARG_SEARCH_VIEW_STYLE) ?: SearchViewStyle()
            iAddStock = it.getParcelable(ARG_I_ADD_DIALOG)
            isNeedHandlerBackPress = it.getBoolean(ARG_IS_NEED_HANDLE_BACK_PRESS)
            excludeHotSearchList = it.getStringArrayList(ARG_EXCLUDE_HOT_SEARCH_LIST) ?: ArrayList()
            isShowPopularSearch = it.getBoolean(ARG_IS_SHOW_POPULATE)
        }

        // Nothing below runs unless the caller asked this fragment to handle back presses.
        if (isNeedHandlerBackPress.not()) return
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Reports RESULT_OK only when the view model says the data changed during this
                // visit, so the caller can skip a reload on RESULT_CANCELED.
                if (searchViewModel.hasDataChange()) {
                    requireActivity().setResult(RESULT_OK)
                } else {
                    requireActivity().setResult(RESULT_CANCELED)
                }
                requireActivity().finishAfterTransition()
            }
        }
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged on every view creation, including when the view is recreated.
        CustomGroupLogger.onEvent(Search.pageIn())
        // Built before setTouchDetect so the lateinit detector exists before any touch can reach
        // the list listeners.
        searchTouchDetector = GestureDetectorCompat(requireContext(), searchGestureListener)
        setTouchDetect()
        initEditText()
        initRecyclerView()
        initStyle()

        // Each new result list is shown from its first row.
        searchViewModel.searchResult.observe(viewLifecycleOwner) {
            searchAdapter.onResultChange(it)
            search_recyclerView.scrollToPosition(0)
        }

        // Every history emission restyles the header and reattaches its clear-history listener.
        searchViewModel.searchHistory.observe(viewLifecycleOwner) {
            searchHistoryAdapter.onHistory(it)
            inflateHistoryHeader()
        }

        searchViewModel.hotSearchList.observe(viewLifecycleOwner) {
            dealHotSearchList(it)
        }

        // A new key rewrites the result header and empties the list, and the list stays empty
        // until searchResult emits again.
        searchViewModel.searchKey.observe(viewLifecycleOwner) {
            inflateSearchHeader(it)
            searchAdapter.onResultChange(listOf())
        }

        // Null errors are ignored. The title is the API's action name followed by the generic
        // failure text, for example action name plus the fail string.
        searchViewModel.customGroupError.observe(viewLifecycleOwner) {
            if (it != null) {
                var title = getString(it.api.getActionName())
                title += getString(R.string.custom_group_kit_fail)

                when (it.api) {
                    CustomGroupApi.API.FetchCustomGroupFromServer -> {
                        // The keyboard is closed so it does not cover the blocking retry dialog.
                        closeKeyBoard(requireActivity())

                        AlertDialog.Builder(requireContext())
                            .setTitle(title)
                            .setMessage(R.string.custom_group_kit_search_page_error_dialog_message)
                            .setPositiveButton(R.string.custom_group_kit_search_page_error_dialog_positive,
                                object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface?, which: Int) {
                                        // Retrying runs the same fetch, so a repeated failure goes
                                        // back through this observer and opens another dialog.
                                        searchViewModel.fetchCustomGroupFromServer()
                                    }
                                }
                            ).show()
                    }

                    // A failed cache refresh is deliberately silent.
                    CustomGroupApi.API.FetchCustomGroupRefreshCache -> Unit

                    else -> {
                        // Every other API failure is shown only as a short toast.
                        Toast.makeText(requireContext(), title, Toast.LENGTH_SHORT).show()
                    }

                }

            }
        }

        // Runs on every view creation, after the error observer is in place so that a failure here
        // can surface.
        searchViewModel.fetchCustomGroupFromServer()

        // Popular stocks are requested only for the Tw group type and only when the popular zone
        // is shown.
        if (searchViewModel.customGroupSetting.groupType == GroupType.Tw && isShowPopularSearch) {
            searchViewModel.getPopularStocks(excludeHotSearchList)
        }

        if (isShowPopularSearch.not()) {
            // The title text view is looked up from the root view and hidden, and the title
            // container is then collapsed to zero height.
            hot_search_title_container_frameLayout.rootView.findViewById<TextView>(R.id.hot_search_result_title_textView).visibility =
                View.GONE
            hot_search_title_container_frameLayout.layoutParams
            hot_search_title_container_frameLayout.updateLayoutParams<ViewGroup.LayoutParams> {
                height = 0
            }
        }

    }

    override fun onDestroyView() {
        // Undoes the addOnScrollListener calls made in setTouchDetect, so a recreated view does
        // not leave old listeners on these lists.
        search_recyclerView.removeOnScrollListener(searchScrollListener)
        search_history_recyclerView.removeOnScrollListener(searchScrollListener)
        super.onDestroyView()
    }

    // Tapping the background or either section title closes the keyboard. Both lists route touches
    // through searchTouchDetector so that a tap on them also closes it, and the clear area empties
    // the text field.
    private fun setTouchDetect() {
        search_container_constraintLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                closeKeyBoard(requireActivity())
            }
        })
        hot_search_title_container_frameLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                closeKeyBoard(requireActivity())
            }
        })
        search_history_title_container_frameLayout.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                closeKeyBoard(requireActivity())
            }
        })
        search_history_recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Only a detected single tap is treated as a click. Every other event returns
                // false, so the RecyclerView still scrolls and handles its items normally.
                return if (searchTouchDetector.onTouchEvent(event)) view.performClick() else false
            }
        })
        search_recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                return if (searchTouchDetector.onTouchEvent(event)) view.performClick() else false
            }
        })
        search_clear_touch_view.setOnClickListener {
            // Clearing the text fires afterTextChanged with blank text, which hides the clear
            // button and switches back to the history view.
            search_editText.text.clear()
        }
        search_recyclerView.addOnScrollListener(searchScrollListener)
        search_history_recyclerView.addOnScrollListener(searchScrollListener)
    }

    // Results and history are mutually exclusive: true shows the search group, false shows the
    // history group, and the popular zone follows the same flag.
    private fun setVisibilityToGroup(isSearch: Boolean) {
        if (isSearch) {
            search_group.visibility = View.VISIBLE
            search_history_group.visibility = View.GONE
        } else {
            search_group.visibility = View.GONE
            search_history_group.visibility = View.VISIBLE
        }
        setHotSearchGroupVisibility(isSearch)
    }

    private fun setHotSearchGroupVisibility(isSearch: Boolean) {
        // The Us group type never shows the popular zone. Other types show it only while no search
        // is active.
        if (searchViewModel.customGroupSetting.groupType == GroupType.Us) {
            hot_search_history_group.visibility = View.GONE
        } else {
            hot_search_history_group.visibility = if (isSearch) View.GONE else View.VISIBLE
        }
    }

    private fun initEditText() {
        search_editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit. Blank or whitespace-only text shows history and starts no
            // search, while any other text searches on each keystroke. A null Editable changes
            // nothing.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.isNullOrBlank()) {
                        setEditClearVisibility(View.GONE)
                        setVisibilityToGroup(false)
                    } else {
                        setVisibilityToGroup(true)
                        setEditClearVisibility(View.VISIBLE)
                        searchViewModel.search(it.toString())
                    }

                }
            }
        })
        // The keyboard's search action searches the current text as-is and consumes the event.
        // Other actions return false so default handling continues.
        search_editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {

                return when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        searchViewModel.search(view.text.toString())
                        return true
                    }

                    else -> false
                }
            }
        })
    }

    // The icon and its larger touch target are always shown or hidden together.
    private fun setEditClearVisibility(visibility: Int) {
        search_clear_imageView.visibility = visibility
        search_clear_touch_view.visibility = visibility
    }

    // Colours come from searchViewStyle resource ids, which ContextCompat resolves against the
    // current context.
    private fun inflateHistoryHeader() {
        search_history_title_container_frameLayout
            .findViewById<TextView>(R.id.search_history_title_textView)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.historyTitleTextColor
                )
            )

        search_history_title_container_frameLayout.findViewById<ImageView>(R.id.garbage_imageView).imageTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.historyClearIconColor
                )
            )

        search_history_title_container_frameLayout
            .findViewById<ConstraintLayout>(R.id.history_title_container_constraintLayout)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    searchViewStyle.historyTitleBackgroundColor
                )
            )
        // The safe call skips the listener when the header has no garbage_touch_view. Clearing is
        // logged first, and the view model then clears the history.
        search_history_title_container_frameLayout.findViewById<View>(R.id.garbage_touch_view)
            ?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    CustomGroupLogger.onEvent(Search.clickClearHistory())
                    searchViewModel.clearHistory()
                }
            })
    }

    // The title text is the formatted result-title string with searchKey inserted as its format
    // argument.
    private fun inflateSearchHeader(searchKey: String) {
        val searchResultBackgroundColor = ContextCompat.getColor(
            requireContext(),
            searchViewStyle.searchResultTitleBackgroundColor
        )

        val searchResultTitleTextColor =
            ContextCompat.getColor(requireContext(), searchViewStyle.searchResultTitleTextColor)

        // The colours were resolved into ints above, so they are applied directly without another
        // lookup.
        layout_search_result_title.setBackgroundColor(searchResultBackgroundColor)
        layout_search_result_title
            .findViewById<TextView>(R.id.search_result_textView)
            .apply {
                setTextColor(searchResultTitleTextColor)
                text = getString(
                    R.string.custom_group_kit_search_page_search_result_title,
                    searchKey
                )
            }
    }

    private fun dealHotSearchList(entryList: List<HotSearchEntry>) {
        // An empty list returns before anything is removed, so previously shown chips stay on
        // screen.
        if (entryList.isEmpty()) return
        // Chips are rebuilt from scratch each time, so repeated emissions do not add duplicates.
        hot_search_flexboxLayout.removeAllViews()
        // Ordered by HotSearchEntryComparator, and the chips are added in that order.
        val sortedEntryList = entryList.sortedWith(HotSearchEntryComparator())
        val layoutInflater = LayoutInflater.from(requireContext())
        // The drawable and both colours are resolved once and reused for every chip.
        val topThreeIconDrawable = ContextCompat.getDrawable(
            requireContext(),
            searchViewStyle.popularStockCellStyle.topThreeIcon
        )
        val backGroundColor = ContextCompat.getColor(
            requireContext(),
            searchViewStyle.popularStockCellStyle.backgroundColor
        )
        val textColor = ContextCompat.getColor(
            requireContext(),
            searchViewStyle.popularStockCellStyle.textColor
        )

        sortedEntryList.forEach { entry ->
            val view = layoutInflater
                .inflate(R.layout.layout_hot_search_flexbox, hot_search_flexboxLayout, false)
                .apply {
                    // Only ranks up to 3 get the badge. Ranks 1, 2 and 3 show it, while rank 4
                    // keeps the layout's default visibility.
                    if (entry.rank <= 3) {
                        val topImageView =
                            this.findViewById<ImageView>(R.id.top_three_imageView)


                        topImageView.visibility = View.VISIBLE

                        topImageView.setImageDrawable(topThreeIconDrawable)
                    }
                    setBackgroundTintList(ColorStateList.valueOf(backGroundColor))
                    this.findViewById<TextView>(R.id.hot_search_title_textView).apply {
                        text = entry.name
                        setTextColor(textColor)
                    }

                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            CustomGroupLogger.onEvent(Search.clickPopularStock())
                            // Chips record history with a fixed language of TRADITIONAL_CHINESE
                            // and an Unknown market type, unlike list entries, which pass their
                            // own values.
                            searchViewModel.addHistory(
                                entry.key,
                                entry.name,
                                Language.TRADITIONAL_CHINESE,
                                MarketType.Unknown
                            )
                            // Without an iGoToSingleDataPage, the click only logs and records
                            // history.
                            iGoToSingleDataPage?.onClick(requireActivity(), entry.key, entry.name)
                        }
                    })
                }
            hot_search_flexboxLayout.addView(view)
        }
    }

    private fun initRecyclerView() {
        // Both adapters show the add button only when an IAddStock was supplied.
        val hasAddEntryBtn = iAddStock != null

        // The two adapters differ only in their click callback's From value, which decides the
        // logged event and the isStockEntry flag.
        searchAdapter = SearchAdapter(
            mutableListOf(),
            clickListener = SearchClickEntryCallback(From.SEARCH),
            styleSetting = searchViewStyle,
            isShowAddButton = hasAddEntryBtn
        )
        searchHistoryAdapter = SearchAdapter(
            mutableListOf(),
            clickListener = SearchClickEntryCallback(From.HISTORY),
            styleSetting = searchViewStyle,
            isShowAddButton = hasAddEntryBtn
        )

        // The search list passes no colour, so its divider keeps the drawable's own colour.
        settingRecyclerView(
            search_recyclerView,
            searchAdapter,
            decorationShape = R.drawable.shape_search_itemdecoration
        )

        settingRecyclerView(
            search_history_recyclerView,
            searchHistoryAdapter,
            decorationShape = R.drawable.shape_search_history_itemdecoration,
            decorationColor = searchViewStyle.historyCellStyle.divideLineColor
        )

    }

    // decorationShape supplies the divider drawable. A decorationColor of 0, which is the default,
    // leaves that drawable untinted, and any other value tints it with that colour resource.
    private fun settingRecyclerView(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        decorationShape: Int,
        @ColorRes decorationColor: Int = 0,
    ) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        val itemDecoration =
            PaddingDividerItemDecoration(
                requireContext(),
                R.drawable.shape_search_itemdecoration,
                DividerItemDecoration.VERTICAL
            )
        val drawable = ContextCompat.getDrawable(requireContext(), decorationShape)
        // If the drawable cannot be loaded, the divider keeps whatever drawable it was given at
        // construction.
        drawable?.let {
            if (decorationColor != 0) {
                it.setTint(ContextCompat.getColor(requireContext(), decorationColor))
            }
            itemDecoration.setDrawable(it)
        }
        // The same dimension insets the divider on both the left and right sides.
        val padding = resources.getDimension(R.dimen.search_itemDecoration_padding).toInt()
        itemDecoration.setPaddingLeft(padding)
        itemDecoration.setPaddingRight(padding)
        recyclerView.addItemDecoration(itemDecoration)
    }

    // Applies searchViewStyle colours to the container, the text field, the popular zone and both
    // lists.
    private fun initStyle() {
        search_container_constraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                searchViewStyle.backgroundColor
            )
        )

        SearchEditTextStyle.appendStyleToView(search_editText, searchViewStyle.searchEditTextStyle)

        hot_search_result_title_textView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                searchViewStyle.popularSearchTitleTextColor
            )
        )

        popular_title_container_constraintLayout.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                searchViewStyle.popularSearchTitleBackgroundColor
            )
        )

        // The clear icon comes from the text field style, not from the top-level style.
        search_clear_imageView.setImageResource(searchViewStyle.searchEditTextStyle.inputClearIcon)

        popular_zone_background_view.setBackgroundColor(ContextCompat.getColor(
            requireContext(),
            searchViewStyle.popularSearchBackgroundColor
        ))

        search_history_recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                searchViewStyle.historyBackgroundColor
            )
        )

        search_recyclerView.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                searchViewStyle.searchBackgroundColor
            )
        )
        // Uses the current text so that text already in the field hides the popular zone. When the
        // text is empty, the zone shows unless the group type is Us.
        setHotSearchGroupVisibility(search_editText.text.isNotEmpty())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // This goes through the back dispatcher, so the callback registered in onCreate,
                // if present, sets the activity result before finishing.
                requireActivity().onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Marks which list an entry was clicked in, so one callback class can log distinct events.
    enum class From {
        HISTORY,
        SEARCH
    }

    // An inner class so it can reach the fragment's view model, activity and arguments-derived
    // fields.
    private inner class SearchClickEntryCallback(private val from: From) : IClickSearchEntry {
        override fun onClick(key: String, name: String, language: Language, marketType: MarketType) {
            when (from) {
                From.HISTORY -> {
                    CustomGroupLogger.onEvent(Search.clickHistoryStock())
                }
                From.SEARCH -> {
                    CustomGroupLogger.onEvent(Search.clickSearchStock())
                }
            }

            // Clicking any entry, even one already in history, is recorded through addHistory
            // before navigating.
            searchViewModel.addHistory(
                commKey = key,
                stockName = name,
                language = language,
                marketType = marketType
            )
            iGoToSingleDataPage?.onClick(requireActivity(), key, name)
        }

        override fun onImageClick(
            status: Status,
            key: String,
            name: String,
            language: Language,
            marketType: MarketType
        ) {
            // History entries pass true and search results pass false to the dialog factory.
            val isStockEntry = when (from) {
                From.HISTORY -> {
                    CustomGroupLogger.onEvent(Search.clickAddStockFromHistory())
                    true
                }
                From.SEARCH -> {
                    CustomGroupLogger.onEvent(Search.clickAddStockFromSearch())
                    false
                }
            }

            // The dialog is shown on parentFragmentManager. When iAddStock is null or returns no
            // dialog, nothing is shown.
            iAddStock?.getAddStockDialogFragment(
                isStockEntry,
                key,
                name,
                language,
                marketType,
                autoSelectPosition
            )
                ?.show(parentFragmentManager, "AddEntryDialogFragment")
        }
    }

    companion object {
        /**
         * Public tag, presumably for callers that add or find this fragment by tag.
         */
        const val TAG = "CustomGroup_SearchFragment"

        /**
         * Keys shared by newInstance and onCreate. Changing one side without the other makes the
         * value read back as its default.
         */
        private const val ARG_GOTO_SINGLE_DATA_PAGE = "arg_go_to_single_data_page"
        private const val ARG_POSITION = "arg_position"
        private const val ARG_SEARCH_VIEW_STYLE = "arg_search_viewStyle"
        private const val ARG_I_ADD_DIALOG = "arg_i_add_stock_dialog"
        private const val ARG_IS_NEED_HANDLE_BACK_PRESS = "arg_is_need_handle_back_press"
        private const val ARG_EXCLUDE_HOT_SEARCH_LIST = "arg_exclude_hot_search_list"
        private const val ARG_IS_SHOW_POPULATE = "arg_is_show_populate"

        /**
         * 搜尋頁面
         * @param iGoToSingleDataPage 點選任一搜尋結果或是熱門搜尋跳轉該股資料頁，請實作IGoToSingleDataPage
         * @param position 於addStock動作後要自動選取的自選股列表的項目位置
         */
        @JvmStatic
        fun newInstance(
            position: Int = -1,
            iGoToSingleDataPage: IGoToSingleDataPage?,
            searchStyle: SearchViewStyle = SearchViewStyle(),
            iAddStock: IAddStock? = AddStockDialogFragment.Factory(),
            isNeedHandlerBackPress: Boolean = false,
            excludeHotSearchList: ArrayList<String> = arrayListOf(),
            isShowPopularSearch: Boolean = true
        ) =
            SearchFragment().apply {
                // Both interfaces are read back with getParcelable, so any instance passed here
                // has to be Parcelable. A null iGoToSingleDataPage or iAddStock is stored and read
                // back as null.
                arguments = bundleOf(
                    ARG_GOTO_SINGLE_DATA_PAGE to iGoToSingleDataPage,
                    ARG_POSITION to position,
                    ARG_SEARCH_VIEW_STYLE to searchStyle,
                    ARG_I_ADD_DIALOG to iAddStock,
                    ARG_IS_NEED_HANDLE_BACK_PRESS to isNeedHandlerBackPress,
                    ARG_EXCLUDE_HOT_SEARCH_LIST to excludeHotSearchList,
                    ARG_IS_SHOW_POPULATE to isShowPopularSearch
                )
            }
    }
}
