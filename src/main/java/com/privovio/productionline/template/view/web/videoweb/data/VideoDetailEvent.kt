/*
 * Models the three states a video detail load can report; only Success carries data, the media URL
 * string, while Loading and Failure are singleton objects.
 */
package com.privovio.productionline.template.view.web.videoweb.data

sealed class VideoDetailEvent {
  object Loading : VideoDetailEvent()
  data class Success(val mediaUrl: String) : VideoDetailEvent()
  object Failure : VideoDetailEvent()
}
