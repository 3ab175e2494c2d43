/*
 * Holds the page tags that Flurry logs for the discussion tab bar's Latest and Hot tabs.
 */
package com.privovio.productionline.template.model.analytics.data

/**為了flurry紀錄寫的討論區tabbar pageTag**/
 enum class DiscussionTabType(val tag: String) {
    Latest("最新"),
    Hot("熱門(預設)");
}
