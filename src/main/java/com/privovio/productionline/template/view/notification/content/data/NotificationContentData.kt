/*
 * Immutable snapshot of an article opened from a notification; liking replaces it with a copy that
 * has isLike set and likeCount raised by one.
 */
package com.privovio.productionline.template.view.notification.content.data

import com.privovio.productionline.template.model.data.StockNameData

data class NotificationContentData(
  val articleId: Long,
  val authorImageUrl: String,
  val authorName: String,
  val createTime: Long,
  val content: String,
  val stockTagList: List<StockNameData>,
  val isLike: Boolean,
  val likeCount: Int,
  val commentCount: Int,
  val contentImageUrl: List<String>,
)
