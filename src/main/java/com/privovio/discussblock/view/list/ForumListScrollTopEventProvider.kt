/*
 * Exposes observable scroll-to-top events for the forum list.
 */
package com.privovio.discussblock.view.list

import androidx.lifecycle.LiveData

interface ForumListScrollTopEventProvider {
    val scrollTopEvent: LiveData<ScrollTopEvent>
}
