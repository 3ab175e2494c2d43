package com.privovio.discussblock.view.article

/**
 * 拉取文章的事件
 */
internal sealed class FetchEvent(
    open val fetchCount: Int,
    open val skipCache: Boolean
) {
    /**
     * 開始拉取
     *
     * @property fetchCount int
     * @property skipCache Boolean
     */
    data class FetchStart(
        override val fetchCount: Int = 20,
        override val skipCache: Boolean,
        /**
         * 文章焦點位置
         */
        val targetId: Long = -1L
    ) : FetchEvent(fetchCount, skipCache)

    /**
     * 拉取更多
     *
     * @property fetchCount int
     * @property skipCache Boolean
     */
    data class FetchMore(
        override val fetchCount: Int = 20,
        override val skipCache: Boolean
    ) : FetchEvent(fetchCount, skipCache)

}
