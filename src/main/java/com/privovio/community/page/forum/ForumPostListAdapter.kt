/*
 * Feeds a RecyclerView forum page: a promotion header row at position 0, an announcement
 * block-title header at position 1 while the header count is 2, then a diffed list of announcement
 * posts, a section title and regular posts. updatePage is the entry point. It stores the promotion
 * header, switches the header count between 2 and 1 through updateOffSet, and only then submits
 * the rebuilt list. getItemViewType turns a position into a ViewHolderType number, and
 * onCreateViewHolder inflates that type's layout. It builds the matching holder with the shared
 * style, image loader, time formatter and tag pool. onBindViewHolder then hands each holder its
 * list item, the promotion header or the shared announcement title.
 */
package com.privovio.community.page.forum

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.HeaderListAdapter
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumAnnouncementView
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.forum.IForumPromotionView
import com.privovio.community.page.forum.announcementviewholder.ForumImageAnnouncementViewHolder
import com.privovio.community.page.forum.announcementviewholder.ForumTextAnnouncementViewHolder
import com.privovio.community.page.forum.announcementviewholder.ForumVideoAnnouncementViewHolder
import com.privovio.community.page.forum.blocktitleholder.ForumAnnouncementBlockViewHolder
import com.privovio.community.page.forum.blocktitleholder.ForumTitleBlockViewHolder
import com.privovio.community.page.forum.postviewholder.ForumBaseViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostImagesViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostTextViewHolder
import com.privovio.community.page.forum.postviewholder.ForumPostVideoViewHolder
import com.privovio.community.page.forum.promotion.PromotionContainerViewHolder
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.BlockTitle
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.ForumViewData
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.forum.promotion.CommunityForumPageWithAnnouncement
import com.privovio.community.variable.forum.promotion.ForumPageHeader
import java.lang.ref.WeakReference

/**
 * 貼文列表
 */
internal class ForumPostListAdapter(
    diffItemCallback: DiffUtil.ItemCallback<ForumViewData> = object :
        DiffUtil.ItemCallback<ForumViewData>() {
        override fun areItemsTheSame(oldItem: ForumViewData, newItem: ForumViewData): Boolean {

            // Posts match by id and block titles by titleName. Every other pair, such as a post
            // against a block title, is a different item.
            return when {
                oldItem is ForumPost && newItem is ForumPost -> {
                    oldItem.id == newItem.id
                }
                oldItem is BlockTitle && newItem is BlockTitle -> {
                    oldItem.titleName == newItem.titleName
                }
                else -> false
            }
        }

        /**
         * areContentsTheSame only runs for pairs that areItemsTheSame matched. Posts compare with
         * ==, so a post whose data changed under the same id is rebound. Any other matched pair
         * counts as unchanged, so a block title with the same titleName is never rebound through
         * the diff.
         */
        override fun areContentsTheSame(oldItem: ForumViewData, newItem: ForumViewData): Boolean {
            return when {
                oldItem is ForumPost && newItem is ForumPost -> {
                    oldItem == newItem
                }
                else -> true
            }
        }

        /**
         * A non-null payload marks every content change as partial. With the default item
         * animator, the existing holder is then reused instead of being cross-faded with a new
         * one.
         */
        override fun getChangePayload(oldItem: ForumViewData, newItem: ForumViewData): Any? {
            return 0
        }
    },
    private val contentWidth: Int,
    private val postView: WeakReference<IForumPostView>,
    private val promotionView: WeakReference<IForumPromotionView>,
    private val style: CommunityForumStyle,
    private val requestManager: RequestManager,
    private val forumPageSelect: ForumPageSelect,
    private val announceView: WeakReference<IForumAnnouncementView>
) : HeaderListAdapter<ForumViewData, ForumBaseViewHolder>(diffItemCallback, if(style.isShowAnnounce) 2 else 1) {

    // One formatter instance is shared by every holder this adapter creates.
    private val timeFormat: IFormatTime = TimeFormat()
    // Holds the data bound into the promotion row. It starts empty with null fields and is
    // replaced only in updateHeader, when new data is not equal to it.
    private var headerPromotion: ForumPageHeader = ForumPageHeader(emptyList(), null, null)

    // Created on first use. The same pool instance goes to every post and announcement holder, so
    // views recycled by one card can be reused by another.
    private val stockTagPool: RecyclerView.RecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    private var announcementListSize = 1

    // A single title object bound to the announcement header row. updatePage changes its
    // isShowAnnouncement and isShowTitle flags in place rather than replacing it. It is a
    // different instance from the BlockTitle placed in the list.
    private val blockTitle: BlockTitle by lazy { BlockTitle("社團貼文") }
    // Position 0 is always the promotion header. Position 1 is the announcement header only while
    // headerOffset is 2; once updatePage lowers the offset to 1, position 1 falls through to a
    // list item. Example: with offset 2, positions 0 and 1 are headers and position 2 is the first
    // one typed by getTypeByPosition.
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> ViewHolderType.PROMOTION.getType()
            1 -> {
                if (headerOffset == 2) {
                    ViewHolderType.ANNOUNCE_BLOCK_TITLE.getType()
                } else {
                    getTypeByPosition(position)
                }

            }
            else -> getTypeByPosition(position)
        }
    }

    // A ForumPost is split first on isAnnouncement and then on message type, which gives six
    // types. Anything in the list that is not a ForumPost becomes BLOCK_TITLE.
    private fun getTypeByPosition(position: Int) : Int{

        val item = getItem(position)
        return if (item is ForumPost) {
            if (item.isAnnouncement) {
                when (item.message.type) {
                    PostMessage.Type.Text -> ViewHolderType.ANNOUNCE_TEXT.getType()
                    PostMessage.Type.Images -> ViewHolderType.ANNOUNCE_IMAGES.getType()
                    PostMessage.Type.Video -> ViewHolderType.ANNOUNCE_VIDEO.getType()
                }
            } else {
                when (item.message.type) {
                    PostMessage.Type.Text -> ViewHolderType.POST_TEXT.getType()
                    PostMessage.Type.Images -> ViewHolderType.POST_IMAGES.getType()
                    PostMessage.Type.Video -> ViewHolderType.POST_VIDEO.getType()
                }
            }
        } else {
            ViewHolderType.BLOCK_TITLE.getType()
        }
    }

    // The view type number is mapped back to its enum value, which chooses both the layout and the
    // holder class. The else branch covers PROMOTION, the only value not listed. Post and
    // announcement holders receive the same style, ranking flag, pool, loader, width, post
    // callback and formatter; announcement holders also receive announceView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumBaseViewHolder {
        val type = ViewHolderType.getType(viewType)
        val view = LayoutInflater.from(parent.context).inflate(type.getHolderResource(), parent, false)
        return when (type) {
            ViewHolderType.POST_TEXT -> ForumPostTextViewHolder(
                view = view,
                style = style.postCardStyle,
                isShowRanking = style.showUserRanking,
                stockTagPool = stockTagPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = postView,
                timeFormat = timeFormat
            )
            ViewHolderType.POST_IMAGES -> ForumPostImagesViewHolder(
                view = view,
                style = style.postCardStyle,
                isShowRanking = style.showUserRanking,
                stockTagPool = stockTagPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = postView,
                timeFormat = timeFormat
            )
            ViewHolderType.POST_VIDEO -> ForumPostVideoViewHolder(
                view = view,
                style = style.postCardStyle,
                isShowRanking = style.showUserRanking,
                stockTagPool = stockTagPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = postView,
                timeFormat = timeFormat
            )

            /**
             * 公告TVI
             * */
            ViewHolderType.ANNOUNCE_TEXT -> ForumTextAnnouncementViewHolder(
                view = view,
                style = style.postCardStyle,
                showUserRanking = style.showUserRanking,
                stockTagPool = stockTagPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = postView,
                timeFormat = timeFormat,
                announceView = announceView
            )
            ViewHolderType.ANNOUNCE_IMAGES -> ForumImageAnnouncementViewHolder(
                view = view,
                style = style.postCardStyle,
                showUserRanking = style.showUserRanking,
                stockTagPool = stockTagPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = postView,
                timeFormat = timeFormat,
                announceView = announceView
            )
            ViewHolderType.ANNOUNCE_VIDEO -> ForumVideoAnnouncementViewHolder(
                view = view,
                style = style.postCardStyle,
                showUserRanking = style.showUserRanking,
                stockTagPool = stockTagPool,
                requestManager = requestManager,
                contentWidth = contentWidth,
                postView = postView,
                timeFormat = timeFormat,
                announceView = announceView
            )
            // Both title holders inflate the same block-title layout, and only the announcement
            // one receives announceView.
            ViewHolderType.BLOCK_TITLE -> ForumTitleBlockViewHolder(view, style.forumBlockTitleStyle)
            ViewHolderType.ANNOUNCE_BLOCK_TITLE -> ForumAnnouncementBlockViewHolder(view, announceView,style.forumBlockTitleStyle)

            else -> PromotionContainerViewHolder(
                view = view,
                style = style.promotionStyle,
                timeFormat = timeFormat,
                requestManager = requestManager,
                postView = promotionView,
                select = forumPageSelect
            )
        }
    }

    // Post and announcement holders cast their item to ForumPost. This holds only because
    // getTypeByPosition gives those types to ForumPost items alone; any other item would throw
    // ClassCastException. The two header holders ignore the position: one binds headerPromotion,
    // the other the shared blockTitle.
    override fun onBindViewHolder(holder: ForumBaseViewHolder, position: Int) {
        when (holder) {
            is ForumPostTextViewHolder -> holder.onBind(getItem(position) as ForumPost)
            is ForumPostImagesViewHolder -> holder.onBind(getItem(position) as ForumPost)
            is ForumPostVideoViewHolder -> holder.onBind(getItem(position) as ForumPost)
            is PromotionContainerViewHolder -> holder.onBind(headerPromotion)

            is ForumTextAnnouncementViewHolder -> holder.onBind(getItem(position) as ForumPost)
            is ForumImageAnnouncementViewHolder -> holder.onBind(getItem(position) as ForumPost)
            is ForumVideoAnnouncementViewHolder -> holder.onBind(getItem(position) as ForumPost)

            /**
             * 標題
             * */
            is ForumTitleBlockViewHolder -> holder.onBind(getItem(position))

            /**
             * 公告標題
             * */
            is ForumAnnouncementBlockViewHolder -> holder.onBind(blockTitle)


        }
    }

    override fun getItem(index: Int): ForumViewData {
        return super.getItem(index)
    }

    override fun isIndexAvailable(index: Int): Boolean {
        return super.isIndexAvailable(index)
    }

    // Builds the next screen state from one page result. It refreshes the header rows, adjusts the
    // header count and then diffs in the new list.
    fun updatePage(communityForumPageWithAnnouncement: CommunityForumPageWithAnnouncement) {
        val communityForumPage = communityForumPageWithAnnouncement.communityForumPage

        val announcementForumList = communityForumPageWithAnnouncement.announcementForumList
        announcementListSize = announcementForumList.size
        // Runs before the list is submitted, so the header rows refresh even when the post list
        // itself is unchanged.
        updateHeader(communityForumPage.header)

        val showAnnouncement = communityForumPageWithAnnouncement.isShowAnnouncement

        blockTitle.isShowAnnouncement = showAnnouncement
        val oldShowTitle = blockTitle.isShowTitle
        // isShowTitle follows whether any announcements arrived. The header count changes only
        // when this flag flips, so pages that repeat the same state skip updateOffSet.
        blockTitle.isShowTitle = announcementForumList.isNotEmpty()
        if (oldShowTitle != blockTitle.isShowTitle) {
            // Example: with announcements enabled in the style, going from zero to three
            // announcements sets the offset to 2, and position 1 becomes the announcement header.
            // Going back to zero sets it to 1.
            if(blockTitle.isShowTitle && style.isShowAnnounce) {
                updateOffSet(diffCallback,  2)
            } else {
                updateOffSet(diffCallback,  1)
            }
        }

        // Items are ordered announcements, section title, posts. Announcements need both the page
        // flag and the style flag, while the section title depends on the style flag alone.
        // Example: style on, page flag off and five posts gives six items, with the title first.
        val list = mutableListOf<ForumViewData>().apply {
            if(showAnnouncement && style.isShowAnnounce){
                addAll(announcementForumList)
            }

            if(style.isShowAnnounce){
                // A new BlockTitle is built on every call. Titles match by titleName and always
                // compare as equal in content, so the diff keeps the existing title row.
                add(BlockTitle("社團貼文"))
            }

            addAll(communityForumPage.posts)
        }
        submitList(list)
    }

    // Equal header data returns early, so an unchanged header causes no rebind.
    private fun updateHeader(data: ForumPageHeader) {
        if (headerPromotion == data) return
        headerPromotion = data
        // Refreshes every header row: positions 0 and 1 when headerOffset is 2, and only position
        // 0 when it is 1.
        notifyItemRangeChanged(0, headerOffset)
    }

    /**
     * 列表項目類型：頁首、貼文(文字/圖片/影片)、公告(文字/圖片/影片)、標題、公告標題
     */
    enum class ViewHolderType {
        /**
         * Type numbers run from 1 to 9 and must stay unique, because the companion getType returns
         * the first value whose number matches.
         */
        PROMOTION {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_page_header_container
            }

            override fun getType(): Int {
                return 1
            }
        },
        POST_TEXT {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_text
            }

            override fun getType(): Int {
                return 2
            }
        },
        POST_IMAGES {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_images
            }

            override fun getType(): Int {
                return 3
            }
        },
        POST_VIDEO {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_video
            }

            override fun getType(): Int {
                return 4
            }
        },

        /**
         * 公告
         * */

        ANNOUNCE_TEXT {
            // Announcement types reuse the post layouts but keep their own numbers. RecyclerView
            // therefore pools announcement holders apart from post holders and never rebinds one
            // kind as the other.
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_text
            }

            override fun getType(): Int {
                return 5
            }
        },
        ANNOUNCE_IMAGES {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_images
            }

            override fun getType(): Int {
                return 6
            }
        },
        ANNOUNCE_VIDEO {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_post_video
            }

            override fun getType(): Int {
                return 7
            }
        },

        /**
         * 標題
         * */
        BLOCK_TITLE {
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_block_title
            }

            override fun getType(): Int {
                return 8
            }
        },

        /**
         * 公告標題
         * */
        ANNOUNCE_BLOCK_TITLE {
            // Shares the block-title layout with BLOCK_TITLE but has type 9. Only getItemViewType
            // at position 1 produces it.
            override fun getHolderResource(): Int {
                return R.layout.community_layout_forum_block_title
            }

            override fun getType(): Int {
                return 9
            }
        };

        /**
         * The layout that onCreateViewHolder inflates for this type.
         */
        @LayoutRes
        abstract fun getHolderResource(): Int

        /**
         * The number returned from getItemViewType and matched back by the companion lookup.
         */
        abstract fun getType(): Int

        companion object {
            /**
             * Scans all values in declaration order, for example 9 gives ANNOUNCE_BLOCK_TITLE. An
             * unknown number falls back to POST_TEXT instead of throwing.
             */
            fun getType(type: Int): ViewHolderType {
                values().forEach {
                    if (it.getType() == type) return it
                }
                return POST_TEXT
            }
        }
    }

}
