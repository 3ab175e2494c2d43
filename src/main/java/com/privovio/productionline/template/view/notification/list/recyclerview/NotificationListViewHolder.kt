/*
 * Renders one notification row: a circle-cropped author image, the content, a title built from
 * titleFormat, and a relative time. createTime is read as epoch seconds, converted to milliseconds
 * and subtracted from the current Taiwan-time calendar. A gap under a day shows as seconds,
 * minutes or hours. A gap under a week uses the weekday pattern, and anything longer uses the
 * other date pattern. Each holder creates both date formatters lazily and reuses them across
 * binds.
 */
package com.privovio.productionline.template.view.notification.list.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateItemNotificationViewHolderBinding
import com.privovio.productionline.template.extension.TAIWAN_TIME_ZONE
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.utils.TemplateSignature
import com.privovio.productionline.template.view.notification.list.data.NotificationItem
import com.privovio.productionline.template.view.notification.list.data.NotificationListViewHolderOnClickListener
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class NotificationListViewHolder(
    private val viewHolderClickListener: NotificationListViewHolderOnClickListener,
    private val inOneWeekPattern: String,
    private val shortWeekNames: Array<String>,
    private val overOneWeekPattern: String,
    private val titleFormat: String,
    itemView: View
): RecyclerView.ViewHolder(itemView) {

    companion object {
        val ONE_MINUTE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1L)
        val ONE_HOUR_TIME_MILLIS = TimeUnit.HOURS.toMillis(1L)
        val ONE_DAY_TIME_MILLIS = TimeUnit.DAYS.toMillis(1L)
        val ONE_WEEK_TIME_MILLIS = TimeUnit.DAYS.toMillis(7L)
    }

    private val inOneWeekDateFormat by lazy {
        // Replaces the locale's short weekday names with the supplied ones, so weekday fields in
        // inOneWeekPattern print those names. The array is indexed by Calendar day constants, with
        // Sunday at 1.
        DateFormatSymbols.getInstance(Locale.TAIWAN).apply {
            shortWeekdays = shortWeekNames
        }.let {
            SimpleDateFormat(inOneWeekPattern, Locale.TAIWAN).apply {
                timeZone = TAIWAN_TIME_ZONE
                dateFormatSymbols = it
            }
        }
    }

    private val overOneWeekDateFormat by lazy {
        SimpleDateFormat(overOneWeekPattern, Locale.TAIWAN).apply {
            timeZone = TAIWAN_TIME_ZONE
        }
    }

    fun bind(item: NotificationItem) {
        // The listener is set again on every bind, so a recycled holder reports its current item.
        itemView.setOnClickListener {
            viewHolderClickListener.click(item)
        }
        // Binds to the view the adapter already inflated rather than inflating a new one.
        val binding = TemplateItemNotificationViewHolderBinding.bind(itemView)

        val rawTime = item.createTime.run { TimeUnit.SECONDS.toMillis(this) }
        val currentTime = Calendar.getInstance().getTaiwanTime()
        // Example: an item created 90 seconds ago gives 90000 ms, which takes the minutes branch
        // and shows 1. A createTime later than now gives a negative gap, which falls into the
        // seconds branch.
        val timeInMillis = currentTime.timeInMillis - rawTime
        val time = timeFormat(timeInMillis, rawTime)
        val title = titleFormat(item.authorName, item.commName)

        Glide.with(itemView)
            .load(item.authorImageUrl)
            .signature(TemplateSignature())
            .circleCrop()
            .into(binding.templateAuthorImageView)
        binding.templateContentTextView.text = item.content
        binding.templateTimeTextView.text = time
        binding.templateTitleTextView.text = title
    }

    private fun titleFormat(authorName: String, commName: String): String {
        // The author name fills the first format argument and the community name fills the second.
        return String.format(titleFormat, authorName, commName)
    }

    /**
     * Branches are tested from the smallest bound up, and the unit conversions truncate. For
     * example, a gap of 59 minutes 59 seconds shows 59 minutes.
     */
    private fun timeFormat(timeInMillis: Long, rawTime: Long): String = when {
        timeInMillis < ONE_MINUTE_TIME_MILLIS -> itemView.context.getString(
            R.string.template_seconds_before_format,
            TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
        )
        timeInMillis < ONE_HOUR_TIME_MILLIS -> itemView.context.getString(
            R.string.template_minutes_before_format,
            TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
        )
        timeInMillis < ONE_DAY_TIME_MILLIS -> itemView.context.getString(
            R.string.template_hours_before_format,
            TimeUnit.MILLISECONDS.toHours(timeInMillis)
        )
        // Both date branches format rawTime, the creation moment, in the Taiwan time zone, not the
        // elapsed gap.
        timeInMillis < ONE_WEEK_TIME_MILLIS -> inOneWeekDateFormat.format(rawTime)
        else -> overOneWeekDateFormat.format(rawTime)
    }
}
