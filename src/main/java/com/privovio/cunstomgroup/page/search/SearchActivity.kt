/*
 * Runs the search page: createIntent packs the launch options into intent extras, and onCreate
 * reads them back to style the toolbar and place a SearchFragment in the layout container. The
 * activity also implements IAddStockToCustomGroup. It logs where an add came from and passes adds
 * and removes to a lazily built CustomGroupProvider, whose cache also answers getCustomGroupData.
 * searchViewStyle must be assigned before setToolbar or showFragment reads it, and both branches
 * of onCreate do that first.
 */
package com.privovio.cunstomgroup.page.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.privovio.backend2.customgroup.service.CustomGroupWeb
import com.privovio.cunstomgroup.R
import com.privovio.cunstomgroup.ext.closeKeyBoard
import com.privovio.cunstomgroup.logevent.search.Search
import com.privovio.cunstomgroup.model.analytics.CustomGroupLogger
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupData
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.ICustomGroupApi
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.model.setting.Language
import com.privovio.cunstomgroup.model.setting.MarketType
import com.privovio.cunstomgroup.page.singledata.IGoToSingleDataPage
import com.privovio.cunstomgroup.stylesetting.search.SearchViewStyle
import com.privovio.cunstomgroup.view.addstock.AddStockDialogFragment
import com.privovio.cunstomgroup.view.addstock.IAddStockToCustomGroup
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.getKoin

/**
 * The activity of the search page.
 */
class SearchActivity : AppCompatActivity(), IAddStockToCustomGroup {

  /**
   * Assigned on both branches of onCreate before any read, so reading it earlier would throw
   * UninitializedPropertyAccessException.
   */
  private lateinit var searchViewStyle: SearchViewStyle

  /**
   * Built on first use from Koin-resolved dependencies, so the lookups wait until the first add,
   * remove or cache read.
   */
  internal val customGroupProvider by lazy {
    val setting = getKoin().get<CustomGroupSetting>()
    val web = getKoin().get<CustomGroupWeb>()
    val api: ICustomGroupApi = CustomGroupApi(web)
    CustomGroupProvider(api, setting)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_search)
    // Hide the system preset title.
    title = ""

    // When there is no intent, only the default style and toolbar are set up and no fragment is
    // shown.
    intent?.let { intent ->
      val iGoToSingleDataPage: IGoToSingleDataPage? =
        intent.getParcelableExtra(ARG_GOTO_SINGLE_DATA_PAGE)
      // -1 marks "no position given", the same value createIntent uses by default.
      val position = intent.getIntExtra(ARG_POSITION, -1)
      // A missing style extra falls back to the default style, so the toolbar and fragment still
      // get their colors and title.
      searchViewStyle = intent.getParcelableExtra(ARG_SEARCH_VIEW_STYLE) ?: SearchViewStyle()
      val iAddDialog: IAddStock? = intent.getParcelableExtra(ARG_I_ADD_DIALOG)
      val excludeHotSearchList: ArrayList<String> = intent.getStringArrayListExtra(
        ARG_EXCLUDE_HOT_SEARCH_LIST
      ) ?: arrayListOf()
      // Defaults to true, matching the default in createIntent.
      val isShowPopularSearch: Boolean = intent.getBooleanExtra(ARG_IS_SHOW_POPULATE, true)

      setToolbar()
      showFragment(
        initFocusColumnPosition = position,
        toSingleDataPage = iGoToSingleDataPage,
        addStock = iAddDialog,
        excludeHotSearchList = excludeHotSearchList,
        isNeedToShowPopularSearch = isShowPopularSearch,
      )
    } ?: run {
      searchViewStyle = SearchViewStyle()
      setToolbar()
    }
  }

  private fun showFragment(
    initFocusColumnPosition: Int,
    toSingleDataPage: IGoToSingleDataPage?,
    addStock: IAddStock?,
    excludeHotSearchList: ArrayList<String>,
    isNeedToShowPopularSearch: Boolean,
  ) {
    val newFragment = SearchFragment.newInstance(
      initFocusColumnPosition,
      toSingleDataPage,
      searchViewStyle,
      addStock,
      true,
      excludeHotSearchList,
      isNeedToShowPopularSearch,
    )
    // replace, not add, is used, so when onCreate runs again after recreation, any restored
    // fragment in the container is swapped for a new one built from the same intent.
    supportFragmentManager.beginTransaction().apply {
      replace(
        R.id.search_fragmentContainerView,
        newFragment,
        "CustomGroup_SearchFragment",
      )
      commit()
    }
  }

  private fun setToolbar() {
    // If the drawable cannot be loaded, the navigation icon is set to null and no back icon shows.
    val drawable = ContextCompat.getDrawable(this, R.drawable.ic_back)?.apply {
      setTint(
        ContextCompat.getColor(
          this@SearchActivity,
          searchViewStyle.backImageColor,
        ),
      )
    }

    findViewById<Toolbar>(R.id.search_toolbar).navigationIcon = drawable
    findViewById<Toolbar>(R.id.search_toolbar).setNavigationOnClickListener {
      // Handle the event when the back button is clicked.
      onBackPressed()
    }
    // Tapping anywhere on the toolbar hides the soft keyboard.
    findViewById<Toolbar>(R.id.search_toolbar).setOnClickListener {
      closeKeyBoard(this)
    }

    findViewById<TextView>(R.id.toolbar_title_textView).text = searchViewStyle.title
    // titleColor and backImageColor are used as color resource ids resolved through
    // ContextCompat.getColor.
    findViewById<TextView>(R.id.toolbar_title_textView).setTextColor(
      ContextCompat.getColor(this, searchViewStyle.titleColor),
    )
  }

  override fun addEntryToCustomGroup(
    isFromHistory: Boolean,
    docNo: Int,
    commKey: String,
    commName: String,
    language: Language,
    marketType: MarketType,
  ) {
    // The analytics event is recorded before the provider call is started, keyed only on whether
    // the entry came from history.
    if (isFromHistory) {
      CustomGroupLogger.onEvent(
        Search.addStockSuccessFromHistory(),
      )
    } else {
      CustomGroupLogger.onEvent(
        Search.addStockSuccessFromSearch(),
      )
    }
    lifecycleScope.launch {
      // NonCancellable keeps the provider request running even if lifecycleScope is cancelled
      // because the activity is destroyed right after the tap.
      withContext(NonCancellable) {
        customGroupProvider.addStockInGroup(docNo, commKey)
      }
    }
  }

  override fun removeEntryFromCustomGroup(
    isFromHistory: Boolean,
    docNo: Int,
    commKey: String,
    commName: String,
    language: Language,
    marketType: MarketType,
  ) {
    // Unlike adding, removal logs no analytics event.
    lifecycleScope.launch {
      withContext(NonCancellable) {
        customGroupProvider.deleteStockInGroup(docNo, commKey)
      }
    }
  }

  /**
   * Returns the provider's cached data synchronously and builds the provider if this is the first
   * access.
   */
  override fun getCustomGroupData(): List<CustomGroupData> {
    return customGroupProvider.getCacheData()
  }

  companion object {

    /**
     * These keys are private, so only createIntent builds an intent that onCreate can read.
     */
    private const val ARG_GOTO_SINGLE_DATA_PAGE = "arg_go_to_single_data_page"
    private const val ARG_POSITION = "arg_position"
    private const val ARG_SEARCH_VIEW_STYLE = "arg_search_viewStyle"
    private const val ARG_I_ADD_DIALOG = "arg_i_add_stock_dialog"
    private const val ARG_EXCLUDE_HOT_SEARCH_LIST = "arg_exclude_hot_search_list"
    private const val ARG_IS_SHOW_POPULATE = "arg_is_show_populate"

    @JvmStatic
    @JvmOverloads
    fun createIntent(
      context: Context,
      position: Int = -1,
      iGoToSingleDataPage: IGoToSingleDataPage?,
      searchStyle: SearchViewStyle = SearchViewStyle(),
      iAddStock: IAddStock? = AddStockDialogFragment.Factory(),
      excludeHotSearchList: ArrayList<String> = arrayListOf(),
      isShowPopularSearch: Boolean = true,
    ): Intent {
      return Intent(context, SearchActivity::class.java).apply {
        putExtra(ARG_GOTO_SINGLE_DATA_PAGE, iGoToSingleDataPage)
        putExtra(ARG_POSITION, position)
        putExtra(ARG_SEARCH_VIEW_STYLE, searchStyle)
        // By default, an AddStockDialogFragment.Factory is sent as the add-stock handler.
        putExtra(ARG_I_ADD_DIALOG, iAddStock)
        putStringArrayListExtra(ARG_EXCLUDE_HOT_SEARCH_LIST, excludeHotSearchList)
        putExtra(ARG_IS_SHOW_POPULATE, isShowPopularSearch)
      }
    }
  }
}
