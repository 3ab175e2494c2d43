/*
 * Fills one RecyclerView row with a notification comment: the author avatar and an optional
 * content image through Glide, the name, the text, the like icon and count, and a timestamp. bind
 * works out the comment's age by comparing its createTime, given in seconds, with the Calendar
 * returned by getTaiwanTime. timeFormat then gives a seconds, minutes or hours string for ages
 * under a day, the weekday pattern for ages under seven days, and the long pattern otherwise. Each
 * holder builds its two date formats lazily, once, and reuses them on every later bind.
 */
package com.privovio.productionline.template.view.notification.comment.recyclerview

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateItemNotificationCommentViewHolderBinding
import com.privovio.productionline.template.extension.getTaiwanTime
import com.privovio.productionline.template.utils.TemplateSignature
import com.privovio.productionline.template.view.notification.comment.data.NotificationCommentItem
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class NotificationCommentViewHolder(private val inOneWeekPattern: String,
                                    private val shortWeekNames: Array<String>,
                                    private val overOneWeekPattern: String,
                                    private val commentClickListener: com.privovio.productionline.template.view.notification.comment.data.CommentClickListener,
                                    itemView: View) : RecyclerView.ViewHolder(itemView) {

    //自定義星期幾的短顯示符號
    private val inOneWeekDateFormat: SimpleDateFormat by lazy {
        // Starts from the Taiwan locale symbols and replaces only the short weekday names.
        // DateFormatSymbols indexes that array by Calendar.DAY_OF_WEEK (Sunday is 1 through
        // Saturday is 7, index 0 unused), so shortWeekNames must follow that layout.
        val dateFormatSymbols = DateFormatSymbols.getInstance(Locale.TAIWAN).apply {
            //短顯示符號
            this.shortWeekdays = shortWeekNames
        }
        val simpleDateFormat =
            SimpleDateFormat(inOneWeekPattern, Locale.TAIWAN).apply {
                // Pins the zone so the weekday and time shown follow the Taiwan zone whatever zone
                // the device is set to.
                timeZone = com.privovio.productionline.template.extension.TAIWAN_TIME_ZONE
                this.dateFormatSymbols = dateFormatSymbols
            }
        simpleDateFormat
    }

    private val overOneWeekDateFormat: SimpleDateFormat by lazy {
        val simpleDateFormat =
            SimpleDateFormat(overOneWeekPattern, Locale.TAIWAN).apply {
                // Uses the same zone as the weekday format, so both ranges print times the same
                // way.
                timeZone = com.privovio.productionline.template.extension.TAIWAN_TIME_ZONE
            }
        simpleDateFormat
    }

    companion object {
        /**
         * Upper bounds used by timeFormat: 60,000, 3,600,000, 86,400,000 and 604,800,000 ms.
         */
        val ONE_MINUTE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1)
        val ONE_HOUR_TIME_MILLIS = TimeUnit.HOURS.toMillis(1)
        val ONE_DAY_TIME_MILLIS = TimeUnit.DAYS.toMillis(1)
        val ONE_WEEK_TIME_MILLIS = TimeUnit.DAYS.toMillis(7)
    }


    fun bind(item: NotificationCommentItem) {
        // The binding is taken from itemView again on every bind instead of being kept in a field.
        val binding = TemplateItemNotificationCommentViewHolderBinding.bind(itemView)

        // createTime is in seconds, so 1,500 becomes 1,500,000 ms before it is compared with the
        // current time.
        val createTimeInMillis = TimeUnit.SECONDS.toMillis(item.createTime)

        val nowTimeData = Calendar.getInstance().getTaiwanTime()
        // A difference of 90,000 ms falls in the minutes branch and shows 1 minute. A createTime
        // later than now gives a negative difference, which lands in the seconds branch.
        val timeInterval = nowTimeData.timeInMillis - createTimeInMillis
        val parseTime = timeFormat(timeInMillis = timeInterval, rawTime = createTimeInMillis)
        //設定作者大頭照
        Glide.with(itemView)
            .load(item.authorImageUrl)
            .signature(TemplateSignature())
            .circleCrop()
            .into(binding.templateAuthorImageView)
        //設定內容圖片
        if (item.contentImages?.isNotEmpty() == true) {
            // Visibility is set in both branches because a recycled row keeps whatever state its
            // previous item left.
            binding.templateContentImageView.visibility = View.VISIBLE
            Glide.with(itemView)
                .load(item.contentImages)
                .signature(TemplateSignature())
                .into(binding.templateContentImageView)
        } else {
            binding.templateContentImageView.visibility = View.GONE
        }

        //點擊留言按讚
        binding.templateIsLikeImageView.setOnClickListener {
            // The click listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            commentClickListener.onClickLike(item)
        }
        binding.run {
            templateAuthorNameTextView.text = item.authorName
            templateContentTextView.text = item.content
            templateIsLikeImageView.setImageDrawable(getIsLikeDrawable(item.isLike))
            templateLikeCountTextView.text = item.likeCount.toString()
            templateTimeTextView.text = parseTime
        }
    }

    private fun getIsLikeDrawable(isLike: Boolean) =
        if (isLike) {
            ContextCompat.getDrawable(itemView.context, R.drawable.template_icon_thumbsup_selected)
        } else {
            ContextCompat.getDrawable(itemView.context, R.drawable.template_icon_thumbsup_default)
        }

    //格式化時間
    private fun timeFormat(timeInMillis: Long, rawTime: Long) =
        if (timeInMillis < ONE_MINUTE_TIME_MILLIS) {
            // The conversion truncates: 59,999 ms becomes 59 seconds.
            val timeInSecond = TimeUnit.MILLISECONDS.toSeconds(timeInMillis)
            itemView.context.getString(
                R.string.template_seconds_before_format,
                timeInSecond
            )
        } else if (timeInMillis < ONE_HOUR_TIME_MILLIS) {
            val timeInMinute = TimeUnit.MILLISECONDS.toMinutes(timeInMillis)
            itemView.context.getString(
                R.string.template_minutes_before_format,
                timeInMinute
            )
        } else if (timeInMillis < ONE_DAY_TIME_MILLIS) {
            val timeInHour = TimeUnit.MILLISECONDS.toHours(timeInMillis)
            itemView.context.getString(
                R.string.template_hours_before_format,
                timeInHour
            )
        } else if (timeInMillis < ONE_WEEK_TIME_MILLIS) {
            // An age of 3 days (259,200,000 ms) lands here and is formatted from the original
            // creation time, not from the age.
            inOneWeekDateFormat.format(rawTime)
        } else {
            overOneWeekDateFormat.format(rawTime)
        }

}
