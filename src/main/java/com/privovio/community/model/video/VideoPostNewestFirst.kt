package com.privovio.community.model.video

import com.privovio.community.variable.video.VideoPost

/**
 * Returns a comparator that compares VideoPost objects by their id in descending order.
 */
fun newestFirst(): Comparator<VideoPost> = compareByDescending(VideoPost::id)
