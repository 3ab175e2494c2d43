/*
 * Binds one NewsArticle into a RecyclerView row: title, view count and a line joining a relative
 * or absolute time with the source name. Before the text is set, checkHasViewStatus colours the
 * row by whether the article was viewed. timeFormat picks the time text from the gap between now
 * and newsTime. The two date formatters are built lazily once per holder, use the Taiwan locale
 * and time zone, and are reused on every later bind.
 */
package com.privovio.productionline.template.view.fastmessage.news

import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateItemNewsViewHolderBinding
import com.privovio.productionline.template.extension.TAIWAN_TIME_ZONE
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.model.news.NewsArticle

import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 新聞
 */
class NewsViewHolder(
    view: View,
    private val inOneWeekPattern: String,
    private val shortWeekNames: Array<String>,
    private val overOneWeekPattern: String,
    private val onClickListener: NewsOnClickListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Thresholds in milliseconds, checked in ascending order by timeFormat, so each branch covers
     * only the range above the previous one.
     */
    companion object {
        val ONE_MINUTE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1)
        val ONE_HOUR_TIME_MILLIS = TimeUnit.HOURS.toMillis(1)
        val ONE_DAY_TIME_MILLIS = TimeUnit.DAYS.toMillis(1)
        val ONE_WEEK_TIME_MILLIS = TimeUnit.DAYS.toMillis(7)
    }

    /**
     * Used only for gaps from one day up to a week. The short weekday names are replaced with
     * shortWeekNames, which DateFormatSymbols indexes by Calendar.SUNDAY through SATURDAY, so
     * weekday fields in inOneWeekPattern print those names.
     */
    private val inOneWeekDateFormat: SimpleDateFormat by lazy {
        val formatSymbols = DateFormatSymbols.getInstance(Locale.TAIWAN)
        formatSymbols.shortWeekdays = shortWeekNames
        SimpleDateFormat(inOneWeekPattern, Locale.TAIWAN).apply {
            timeZone = TAIWAN_TIME_ZONE
            dateFormatSymbols = formatSymbols
        }
    }

    /**
     * Keeps the locale's default symbols; only the pattern and time zone are set.
     */
    private val overOneWeekDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(overOneWeekPattern, Locale.TAIWAN).apply {
            timeZone = TAIWAN_TIME_ZONE
        }
    }

    /**
     * 將物件資料放入畫面中
     *
     * @param data 物件資料
     */
    fun onBind(data: NewsArticle) {
        // Reset on every bind so the click reports the article now shown; adapterPosition is read
        // when the click happens, not at bind time.
        itemView.setOnClickListener { onClickListener.onClick(data, adapterPosition) }
        val binding = TemplateItemNewsViewHolderBinding.bind(itemView)
        // Sets both the background and both text colours in either branch, so a recycled row never
        // keeps the styling of its previous article.
        checkHasViewStatus(binding, data)
        binding.apply {
            templateNewsTitleTextView.text = data.title
            templateNewsViewCountTextView.text = data.viewCount.toString()

            //時間差顯示
            val diffTime = Calendar.getInstance().getTaiwanTime().timeInMillis - data.newsTime
            templateNewsTimeAndSourceTextView.text = itemView.context.getString(
                    R.string.template_news_time_and_source_format,
                    timeFormat(diffTime, data.newsTime),
                    data.sourceName
            )
        }
    }

    private fun checkHasViewStatus(binding: TemplateItemNewsViewHolderBinding, data: NewsArticle) {
        // Viewed rows get a dark background with grey title and count; unviewed rows are
        // transparent with an accent count and white title.
        if (data.hasViewed) {
            itemView.setBackgroundResource(R.color.template_color_171717)
            with(binding) {
                val textColor =
                    ContextCompat.getColor(itemView.context, R.color.template_color_8c8c8c)
                templateNewsViewCountTextView.setTextColor(textColor)
                templateNewsTitleTextView.setTextColor(textColor)
            }
        } else {
            itemView.setBackgroundResource(R.color.template_color_transparent)
            with(binding) {
                val accentColor = ContextCompat.getColor(itemView.context, R.color.colorAccent)
                templateNewsViewCountTextView.setTextColor(accentColor)
                val titleColor =
                    ContextCompat.getColor(itemView.context, R.color.template_color_ffffff)
                templateNewsTitleTextView.setTextColor(titleColor)
            }
        }
    }

    /**
     * 將時間差經過各種判斷轉換成相對應的時間顯示
     *
     * @param timeInMillis 時間差
     * @param rawTime 原始時間
     * @return 一分鐘內：XX秒前 | 一小時內：XX分鐘前 | 一天內：XX小時前 | 一星期內及以上：依對應格式顯示的日期
     */
    private fun timeFormat(timeInMillis: Long, rawTime: Long): String {
        // Example: a gap of 5,400,000 ms is not under one hour but is under one day, so toHours
        // gives 1. A gap of two days reaches the week check and formats the article's own time
        // instead.
        return when {
            //一分鐘 > 時間差
            timeInMillis < ONE_MINUTE_TIME_MILLIS -> {
                itemView.context.getString(
                        R.string.template_seconds_before_format,
                        TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
                )
            }
            //一小時 > 時間差 >= 一分鐘
            timeInMillis < ONE_HOUR_TIME_MILLIS -> {
                itemView.context.getString(
                        R.string.template_minutes_before_format,
                        TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
                )
            }
            //一天(24h) > 時間差 >= 一小時
            timeInMillis < ONE_DAY_TIME_MILLIS -> {
                itemView.context.getString(
                        R.string.template_hours_before_format,
                        TimeUnit.MILLISECONDS.toHours(timeInMillis)
                )
            }
            //一星期(7天) > 時間差 >= 一天(24h)
            timeInMillis < ONE_WEEK_TIME_MILLIS -> {
                // Formats rawTime, the publish time, not the gap, so the output is a date in the
                // given pattern rather than an elapsed count.
                inOneWeekDateFormat.format(rawTime)
            }
            //時間差 >= 一星期
            else -> {
                overOneWeekDateFormat.format(rawTime)
            }
        }
    }
}
