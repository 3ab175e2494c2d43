/*
 * Names the two discussion tabs: popular and latest.
 */
package com.privovio.productionline.template.view.fastmessage.discuss.data

enum class DiscussTab {
    /** 熱門 */
    POPULAR,

    /** 最新  */
    LATEST
}
