/*
 * Shows one article's content for the article id passed in through its arguments, which Koin hands
 * to the view model. After the view is created, it wires the stock-tag list, like button and
 * settings popup menu, then observes the view model's content data. Each non-null emission refills
 * the views, swaps in an image child fragment when there are picture URLs, and turns the creation
 * time into a relative or dated label. The binding exists only between onCreateView and
 * onDestroyView, and every use of it goes through a null-safe call, so late callbacks do nothing.
 */
package com.privovio.productionline.template.view.notification.content

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentNotificationTargetBinding
import com.privovio.productionline.template.extension.TAIWAN_TIME_ZONE
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.analytics.data.StockInfoFormType
import com.privovio.productionline.template.model.data.StockNameData
import com.privovio.productionline.template.view.notification.comment.ArticleMultiplePictureFragment
import com.privovio.productionline.template.view.notification.content.data.StockTagClickListener
import com.privovio.productionline.template.view.notification.content.recyclerview.StockTagAdapter
import com.privovio.productionline.template.view.stockinfo.StockInfoActivity
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * [NotificationContentFragment] 文章內文
 */
class NotificationContentFragment : Fragment() {

    companion object {
        private const val ARTICLE_ID_KEY = "article_id_key"

        /**
         * The id travels in the arguments bundle so it survives recreation; the view model factory
         * below reads it back under the same key.
         */
        fun newInstance(articleId: Long) = NotificationContentFragment().apply {
            arguments = bundleOf(ARTICLE_ID_KEY to articleId)
        }

        /**
         * Ascending thresholds checked in order by timeFormat, each one the upper bound of the
         * previous unit's branch.
         */
        private val ONE_MINUTE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1)
        private val ONE_HOUR_TIME_MILLIS = TimeUnit.HOURS.toMillis(1)
        private val ONE_DAY_TIME_MILLIS = TimeUnit.DAYS.toMillis(1)
        private val ONE_WEEK_TIME_MILLIS = TimeUnit.DAYS.toMillis(7)
    }

    /**
     * Non-null only while the view exists; set in onCreateView and cleared in onDestroyView.
     */
    private var binding: TemplateFragmentNotificationTargetBinding? = null

    /**
     * Lazy because resources and getString need an attached fragment; first built in timeFormat
     * for intervals between one day and one week. Short weekday names are replaced with the long
     * week names array, so any weekday field the pattern formats in short form prints those
     * strings.
     */
    private val inOneWeekDateFormat by lazy {
        val dateFormatSymbols = DateFormatSymbols.getInstance(Locale.TAIWAN).apply {
            shortWeekdays = resources.getStringArray(R.array.template_long_week_names)
        }
        SimpleDateFormat(
            getString(R.string.template_in_one_week_date_pattern),
            Locale.TAIWAN
        ).apply {
            // Fixing the zone makes the printed date independent of the device's own time zone.
            timeZone = TAIWAN_TIME_ZONE
            setDateFormatSymbols(dateFormatSymbols)
        }
    }

    private val overOneWeekDateFormat by lazy {
        SimpleDateFormat(
            getString(R.string.template_over_one_week_date_pattern),
            Locale.TAIWAN
        ).apply {
            timeZone = TAIWAN_TIME_ZONE
        }
    }

    private val viewModel: NotificationContentViewModel by viewModel {
        // If the arguments are missing, the view model receives 0L as the article id.
        val articleId = arguments?.getLong(ARTICLE_ID_KEY) ?: 0L
        parametersOf(articleId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(
            R.layout.template_fragment_notification_target,
            container,
            false
        )
        binding = TemplateFragmentNotificationTargetBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        initRecyclerView()
        initIsLikeImage()
        initSettingView()
    }

    /**
     * 初始化設定view
     * 點按後，跳出選單
     */
    private fun initSettingView() {
        binding?.templateSettingImageView?.apply {
            // The popup is built once per view and reused on every tap of the settings icon.
            val popupMenu = PopupMenu(requireContext(), this).apply {
                menuInflater.inflate(R.menu.template_article_setting, menu)
                setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.template_copy_content -> {
                            copyContent()
                            Toast.makeText(requireContext(), "已複製到剪貼簿", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                    // Returned for every item, so the click is never reported as consumed.
                    false
                }
            }
            setOnClickListener {
                popupMenu.show()
            }
        }
    }

    /**
     * 執行 clipboardManager service
     * 將內文執行剪貼簿
     */
    private fun copyContent() {
        val clipboardManager =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val textToCopy = viewModel.content
        // Safe cast: if the service is not a ClipboardManager nothing is copied, though the toast
        // in the menu handler still shows.
        clipboardManager?.setPrimaryClip(
            ClipData.newPlainText("複製內文", textToCopy)
        )
    }

    /**
     * 初始化 讚的按鈕
     */
    private fun initIsLikeImage() {
        binding?.templateLikeImageView?.setOnClickListener {
            viewModel.likeArticle()
        }
    }

    /**
     * 初始化 recyclerView
     */
    private fun initRecyclerView() {
        // Tag clicks from the adapter are routed to goToStockInfoActivity.
        val adapter = StockTagAdapter(object : StockTagClickListener {
            override fun click(stockNameData: StockNameData) {
                goToStockInfoActivity(stockNameData)
            }
        })

        binding?.templateStockTagRecyclerView?.apply {
            // observeData later gets this adapter back by casting the recycler view's adapter, so
            // it must be set before observation starts.
            this.adapter = adapter
        }
    }

    /**
     * 點按股票名稱後，執行 stockInfo頁面
     */
    private fun goToStockInfoActivity(stockNameData: StockNameData) {
        // Opens the stock info screen with a one-element list holding only the tapped stock.
        val intent = StockInfoActivity.createIntent(
            requireContext(),
            arrayListOf(stockNameData),
            0,
            -1
        )
        // The analytics source is logged before the activity starts.
        AnalyticsLogger.stockInfoFrom(StockInfoFormType.ForumStockTag)
        startActivity(intent)
    }

    /**
     * 觀看 內文文章
     */
    private fun observeData() {
        // Tied to the view lifecycle so updates stop once the view is destroyed; null emissions
        // are skipped.
        viewModel.notificationContentData.observe(viewLifecycleOwner) { contentData ->
            contentData ?: return@observe

            // createTime is in seconds; for example 1_700_000_000 becomes 1_700_000_000_000 ms
            // before it is compared with the current time.
            val currentTimeMillis = TimeUnit.SECONDS.toMillis(contentData.createTime)
            val currentCalendar = Calendar.getInstance().getTaiwanTime()
            // Elapsed time since creation; a creation time in the future gives a negative value.
            val intervalMillis = currentCalendar.timeInMillis - currentTimeMillis

            val context = requireContext()
            val timeFormat = timeFormat(context, intervalMillis, currentTimeMillis)
            // Copied into an ArrayList, the list type passed to the image fragment.
            val multipleImageList = ArrayList<String>(contentData.contentImageUrl)

            binding?.apply {
                // With no image URLs, the image container is hidden and no child fragment is
                // added.
                if (multipleImageList.isEmpty()) {
                    templateImageGroupFrameLayout.visibility = View.GONE
                } else {
                    templateImageGroupFrameLayout.visibility = View.VISIBLE
                    val imageFragment = ArticleMultiplePictureFragment.newInstance(
                        pictureUrlList = multipleImageList
                    )
                    // replace rather than add, so each emission swaps out the previous image
                    // fragment instead of stacking a new one on top.
                    childFragmentManager.beginTransaction()
                        .replace(
                            R.id.template_image_group_frameLayout,
                            imageFragment
                        ).commit()
                }

                // Glide is scoped to this fragment, so the load is tied to its lifecycle.
                Glide.with(this@NotificationContentFragment)
                    .load(contentData.authorImageUrl)
                    .optionalCircleCrop()
                    .into(templateAuthorImageView)

                templateAuthorNameTextView.text = contentData.authorName
                templateReplyCountTextView.text = contentData.commentCount.toString()
                templateContentTextView.text = contentData.content
                templateLikeCountTextView.text = contentData.likeCount.toString()
                templateTimeTextView.text = timeFormat
                // The icon reflects the latest isLike value, so a like made through the view model
                // shows up after the data is emitted again.
                templateLikeImageView.setImageDrawable(getIsLikeDrawable(contentData.isLike))
                (templateStockTagRecyclerView.adapter as? StockTagAdapter)?.submitList(
                    contentData.stockTagList
                )
            }
        }
    }

    /**
     * 根據用戶是不是已經點按 讚
     * template_icon_thumbsup_selected 點讚
     * template_icon_thumbsup_default 未點讚
     */
    private fun getIsLikeDrawable(isLike: Boolean): Drawable? {
        // Either branch may return null if the drawable cannot be loaded; setImageDrawable then
        // clears the icon.
        return if (isLike)
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.template_icon_thumbsup_selected
            )
        else
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.template_icon_thumbsup_default
            )
    }


    /**
     * 依照當前時間去回傳對應的字串
     * @param context Context
     * @param intervalMillis 介於當前時間的間隔
     */
    private fun timeFormat(
        context: Context,
        intervalMillis: Long,
        rawTime: Long,
    ): String {
        // Branches are tried in order. For example, 90_000 ms is not under 60_000 but is under
        // 3_600_000, so it prints 1 minute; 2 days lands in the one-week format; a negative
        // interval falls into the seconds branch with a negative count.
        return when {
            intervalMillis < ONE_MINUTE_TIME_MILLIS -> {
                context.getString(
                    R.string.template_seconds_before_format,
                    TimeUnit.MILLISECONDS.toSeconds(intervalMillis)
                )
            }
            intervalMillis < ONE_HOUR_TIME_MILLIS -> {
                context.getString(
                    R.string.template_minutes_before_format,
                    TimeUnit.MILLISECONDS.toMinutes(intervalMillis)
                )
            }
            intervalMillis < ONE_DAY_TIME_MILLIS -> {
                context.getString(
                    R.string.template_hours_before_format,
                    TimeUnit.MILLISECONDS.toHours(intervalMillis)
                )
            }
            intervalMillis < ONE_WEEK_TIME_MILLIS -> {
                // SimpleDateFormat.format accepts a Number and reads it as epoch milliseconds, so
                // the raw Long is passed directly.
                inOneWeekDateFormat.format(rawTime)
            }
            else -> {
                overOneWeekDateFormat.format(rawTime)
            }
        }
    }

    /**
     * Clearing the binding drops references to the destroyed view, since the fragment itself can
     * outlive its view.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

}
