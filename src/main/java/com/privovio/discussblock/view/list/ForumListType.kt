/*
 * Describes, as a Parcelable sealed hierarchy, which kind of article list to show and whether the
 * input and ask controls appear. Each variant passes fixed showInput and showAsk values to the
 * base class. The two Stock variants are the exception: they let callers set both flags, override
 * the base properties and pass the same values up. Latest and Popular each split into stock and
 * channel lists, and Latest also covers followed channels and bookmarks. The stocks extension
 * reads the stock list out of either Stock variant.
 */
package com.privovio.discussblock.view.list

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import com.privovio.discussblock.model.vo.Stock

/**
 * 文章列表類型
 */
sealed class ForumListType(
    open val showInput: Boolean,
    open val showAsk: Boolean
) : Parcelable {

    /**
     * The empty type hides the input but still shows the ask control.
     */
    @Parcelize
    object Empty : ForumListType(false, true)

    sealed class Latest(showInput: Boolean, showAsk: Boolean) :
        ForumListType(showInput, showAsk) {

        /**
         * Unlike Popular.Stock, showInput has no default here, so every caller must choose it.
         */
        @Parcelize
        data class Stock(
            val stocks: List<com.privovio.discussblock.model.vo.Stock>,
            override val showInput: Boolean,
            override val showAsk: Boolean = true
        ) : Latest(showInput, showAsk) {

            /**
             * Wraps the single id and name in one-element lists and delegates to the list
             * constructor, so both paths build stocks the same way.
             */
            constructor(
                stockId: String,
                stockName: String,
                showInput: Boolean,
                showAsk: Boolean = true
            ) : this(
                stockIds = listOf(stockId),
                stockNames = listOf(stockName),
                showInput = showInput,
                showAsk = showAsk
            )

            /**
             * Pairs ids and names by index, and the ids decide the count. Example: ids [a, b] with
             * names [A] give Stock(a, A) and Stock(b, ""), and any extra names are dropped.
             */
            constructor(
                stockIds: List<String>,
                stockNames: List<String>,
                showInput: Boolean,
                showAsk: Boolean = true
            ) : this(
                stocks = stockIds.mapIndexed { index, id ->
                    com.privovio.discussblock.model.vo.Stock(
                        id,
                        stockNames.getOrNull(index) ?: ""
                    )
                },
                showInput = showInput,
                showAsk = showAsk
            )
        }

        /**
         * Channel lists always hide the input and show the ask control.
         */
        @Parcelize
        data class Channel(val channelIds: List<Long>) : Latest(false, true) {
            constructor(channelId: Long) : this(listOf(channelId))
        }

        @Parcelize
        object FollowedChannel : Latest(false, true)

        @Parcelize
        object Bookmark : Latest(false, true)
    }

    sealed class Popular(showInput: Boolean, showAsk: Boolean) :
        ForumListType(showInput, showAsk) {

        @Parcelize
        data class Stock(
            val stocks: List<com.privovio.discussblock.model.vo.Stock>,
            override val showInput: Boolean = false,
            override val showAsk: Boolean = true
        ) : Popular(showInput, showAsk) {

            constructor(
                stockId: String,
                stockName: String,
                showInput: Boolean = false,
                showAsk: Boolean = true
            ) : this(
                stockIds = listOf(stockId),
                stockNames = listOf(stockName),
                showInput = showInput,
                showAsk = showAsk
            )

            /**
             * Pairs ids and names the same way as the Latest list constructor, but the input
             * defaults to hidden.
             */
            constructor(
                stockIds: List<String>,
                stockNames: List<String>,
                showInput: Boolean = false,
                showAsk: Boolean = true
            ) : this(
                stocks = stockIds.mapIndexed { index, id ->
                    com.privovio.discussblock.model.vo.Stock(
                        id,
                        stockNames.getOrNull(index) ?: ""
                    )
                },
                showInput = showInput,
                showAsk = showAsk
            )
        }

        @Parcelize
        data class Channel(val channelIds: List<Long>) : Popular(false, true) {
            constructor(channelId: Long) : this(listOf(channelId))
        }
    }
}

/**
 * Empty and the channel, followed-channel and bookmark types all yield an empty list.
 */
val ForumListType.stocks: List<Stock>
    get() {
        return when (this) {
            is ForumListType.Latest.Stock -> {
                this.stocks
            }
            is ForumListType.Popular.Stock -> {
                this.stocks
            }
            else -> emptyList()
        }
    }
