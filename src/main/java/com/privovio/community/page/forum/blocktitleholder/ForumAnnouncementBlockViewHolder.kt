/*
 * Shows the collapsible header above the pinned announcements. The title text, colors and arrow
 * come from the style and the BlockTitle item. A tap on the header toggles a folded state, which
 * is reported to the announcement view and mirrored by rotating the arrow. The fold state lives
 * only in the click view's isSelected flag; it is set to open once at construction and is not
 * reset by onBind.
 */
package com.privovio.community.page.forum.blocktitleholder

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.privovio.community.R
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.style.forum.blocktitle.ForumBlockTitleStyle
import com.privovio.community.variable.forum.post.BlockTitle
import com.privovio.community.variable.forum.post.ForumViewData
import java.lang.ref.WeakReference

/**
 * Describe 討論區_置頂公告
 * @property view  ViewHolder's view
 * @property titleView  解耦合的 ForumView
 * @property forumBlockTitleStyle 區塊標題風格
 */
internal class ForumAnnouncementBlockViewHolder constructor(
    val view: View,
    private val titleView: WeakReference<IForumAnnouncementView>,
    private val forumBlockTitleStyle: ForumBlockTitleStyle
) : ForumBaseViewHolder(view) {

    /**
     * Runs once per holder, so the arrow visibility, the open default and the click listener stay
     * in place when the holder is rebound to other items.
     */
    init {
        val flodIcon =
            view.findViewById<View>(R.id.text_head_include).findViewById<ImageView>(R.id.folder_head_fold_state_imageView)
        flodIcon.visibility = View.VISIBLE

        //預設為打開
        view.findViewById<View>(R.id.text_head_include).findViewById<View>(R.id.folder_click_view).isSelected =
            true

        val flodButton =
            view.findViewById<View>(R.id.text_head_include).findViewById<View>(R.id.folder_click_view)
        // Selected means expanded. The flag is flipped first, so the callback receives the new
        // state, and then the arrow animates to match.
        flodButton.setOnClickListener { v: View ->
            v.isSelected = !v.isSelected
            titleView.get()?.clickFoldButton(v, v.isSelected)
            if (!v.isSelected) {
                // Folding turns the arrow half a turn about its own center, from 0 to 180 degrees.
                val mRotateAnimation = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                // fillAfter keeps the arrow at its end angle after the 500 ms animation instead of
                // letting it snap back.
                mRotateAnimation.fillAfter = true
                mRotateAnimation.duration = 500
                mRotateAnimation.interpolator = AccelerateInterpolator()
                view.findViewById<View>(R.id.text_head_include)
                    .findViewById<ImageView>(R.id.folder_head_fold_state_imageView)
                    .startAnimation(mRotateAnimation)
            } else {
                // Expanding continues from 180 to 360 degrees, which looks the same as 0. The
                // arrow returns to its starting orientation while still turning in one direction.
                val mRotateAnimation = RotateAnimation(
                    180f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                mRotateAnimation.fillAfter = true
                mRotateAnimation.duration = 500
                mRotateAnimation.interpolator = AccelerateInterpolator()
                view
                    .findViewById<View>(R.id.text_head_include)
                    .findViewById<ImageView>(R.id.folder_head_fold_state_imageView)
                    .startAnimation(mRotateAnimation)
            }
        }
    }

    fun onBind(forumViewData: ForumViewData) {
        // Only BlockTitle items may be bound here; any other ForumViewData makes this cast throw
        // ClassCastException.
        val data = forumViewData as BlockTitle
        view.findViewById<View>(R.id.text_head_include)
            .findViewById<TextView>(R.id.folder_head_title_textView).text = data.titleName

        // GONE is used rather than INVISIBLE, so a hidden title takes no space in the list.
        view.findViewById<ConstraintLayout>(R.id.show_layout).visibility =
            if (data.isShowTitle) View.VISIBLE else View.GONE

        view.findViewById<View>(R.id.text_head_include)
            .findViewById<TextView>(R.id.folder_head_title_textView)
            .setTextColor(
                ContextCompat.getColor(
                    view.context,
                    forumBlockTitleStyle.titleTextColor
                )
            )

        view.findViewById<View>(R.id.text_head_include)
            .setBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    forumBlockTitleStyle.backgroundColor
                )
            )

        // findViewById on the root searches every descendant, so this reaches the arrow inside the
        // header include without going through the include.
        view.findViewById<ImageView>(R.id.folder_head_fold_state_imageView)
            .setImageResource(forumBlockTitleStyle.foldArrow)
    }

}
