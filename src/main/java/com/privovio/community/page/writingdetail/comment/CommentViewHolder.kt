/*
 * Turns one Comment into a row: it loads the avatar with a fallback drawable and fills the name,
 * the relative time and the content text. It also wires the more button and the like icon to the
 * optional OnCommentClickListener. The more button opens a delete menu when isUser is true and a
 * report menu otherwise, and cancel only dismisses. timeFormat turns createTime into a seconds,
 * minutes or hours string under a day, and otherwise into one of two lazily built GMT+8 date
 * formats. Click listeners are set again on each onBind, so they capture the most recently bound
 * data.
 */
package com.privovio.community.page.writingdetail.comment

import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.privovio.community.R
import com.privovio.community.databinding.CommunityItemCommentDialogFragmentBinding
import com.privovio.community.model.usecase.getcomment.Comment
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal class CommentViewHolder(
    itemView: View,
    private val onCommentClickListener: OnCommentClickListener? = null
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The binding is created once per holder and reused each time the holder is recycled and
     * rebound.
     */
    private val binding = CommunityItemCommentDialogFragmentBinding.bind(itemView)

    init {
        // This handler does not depend on the bound data, so it is set once here rather than on
        // every bind.
        binding.communityCommentSingleConstraintLayout.setOnClickListener {
            onCommentClickListener?.onHideKeyBoardClick()
        }
    }


    fun onBind(data: Comment) {
        Glide.with(itemView)
            .load(data.authorImage)
            .error(R.drawable.community_ic_post_profile_sample)
            .circleCrop()
            .into(binding.communityAvatarImageView)

        binding.communityNicknameTextView.text = data.authorName
        binding.communityCommentTimeTextView.text = timeFormat(createTime = data.createTime)
        binding.communityCommentTextView.text = data.contentText

        binding.communityMoreImageView.setOnClickListener {
            // A holder being removed or not yet laid out reports NO_POSITION, so no menu opens for
            // it.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }

            if (data.isUser) {
                PopupMenu(itemView.context, binding.communityMoreImageView).apply {
                    menuInflater.inflate(R.menu.community_comment_delete_menu, this.menu)
                    setOnMenuItemClickListener {

                        when (it.itemId) {
                            R.id.community_comment_delete_item -> {
                                onCommentClickListener?.onDeleteClick(data = data)

                            }
                            R.id.community_cancel_item -> {
                                this.dismiss()
                            }
                            else -> return@setOnMenuItemClickListener false
                        }
                        // Returning true marks delete and cancel as handled, while unknown item
                        // ids return false above.
                        return@setOnMenuItemClickListener true
                    }
                    show()
                }
            } else {
                PopupMenu(itemView.context, binding.communityMoreImageView).apply {
                    menuInflater.inflate(R.menu.community_comment_report_menu, this.menu)
                    setOnMenuItemClickListener {
                        when (it.itemId) {
                            R.id.community_comment_report_item -> {
                                onCommentClickListener?.onReportClick(data)
                            }
                            R.id.community_cancel_item -> {
                                this.dismiss()
                            }
                            else -> return@setOnMenuItemClickListener false
                        }
                        return@setOnMenuItemClickListener true
                    }
                    show()
                }
            }
        }

        binding.communityLikeIconImageView.setOnClickListener {
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // The position is passed along so the listener can update that exact row.
                onCommentClickListener?.onLikeClick(data, adapterPosition)
            }
        }

        // This clears any count left from a recycled row and hides both like views, and a GONE
        // icon receives no clicks.
        binding.communityLikeCountTextView.text = ""
        binding.communityLikeIconImageView.visibility = View.GONE
        binding.communityLikeCountTextView.visibility = View.GONE
    }

    /**
     * Example: a diff of 90,000 ms is at least 60,000 but below 3,600,000, so the minutes string
     * gets 1. A createTime ahead of the clock gives a negative diff, which lands in the seconds
     * branch.
     */
    private fun timeFormat(createTime: Long): String {
        // timeInMillis is epoch time, so the zone given here does not change diff.
        val current = Calendar.getInstance(TAIWAN_TIME_ZONE)
        val commentTimeMs = createTime

        val diff = current.timeInMillis - commentTimeMs

        return when {
            diff < ONE_MINUTE_TIME_MILLIS -> {
                itemView.context.getString(
                    R.string.community_seconds_before_format,
                    TimeUnit.MILLISECONDS.toSeconds(diff)
                )
            }
            diff < ONE_HOUR_TIME_MILLIS -> {
                itemView.context.getString(
                    R.string.community_minutes_before_format,
                    TimeUnit.MILLISECONDS.toMinutes(diff)
                )
            }
            diff < ONE_DAY_TIME_MILLIS -> {
                itemView.context.getString(
                    R.string.community_hours_before_format,
                    TimeUnit.MILLISECONDS.toHours(diff)
                )
            }
            // A diff from one day up to under seven days uses the weekday pattern, and seven days
            // or more uses the other pattern.
            diff < ONE_WEEK_TIME_MILLIS -> inOneWeekDateFormat.format(createTime)
            else -> overOneWeekDateFormat.format(createTime)

        }
    }

    /**
     * Built on first use, so holders that only show times under a day never create it.
     */
    private val inOneWeekDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(
            itemView.context.getString(R.string.community_in_one_week_date_pattern),
            Locale.TAIWAN
        ).apply {
            this.timeZone = TAIWAN_TIME_ZONE

            // The abbreviated weekday field of the pattern prints entries from this array, indexed
            // by Calendar day constants, in place of the locale names.
            dateFormatSymbols = DateFormatSymbols.getInstance(Locale.TAIWAN)
                .apply {
                    this.shortWeekdays =
                        itemView.context.resources.getStringArray(R.array.community_long_week_names)
                }
        }
    }

    private val overOneWeekDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat(
            itemView.context.getString(R.string.community_over_one_week_date_pattern),
            Locale.TAIWAN
        ).apply {
            this.timeZone = TAIWAN_TIME_ZONE
        }
    }

    companion object {

        /**
         * These thresholds are in milliseconds, the same unit as diff.
         */
        private val ONE_MINUTE_TIME_MILLIS = TimeUnit.MINUTES.toMillis(1)

        private val ONE_HOUR_TIME_MILLIS = TimeUnit.HOURS.toMillis(1)

        private val ONE_DAY_TIME_MILLIS = TimeUnit.DAYS.toMillis(1)

        private val ONE_WEEK_TIME_MILLIS = TimeUnit.DAYS.toMillis(7)

        /**
         * A fixed +8 hour offset with no daylight saving, shared by both date formats.
         */
        private val TAIWAN_TIME_ZONE = TimeZone.getTimeZone("GMT+8")
    }
}
