/*
 * Builds a live-stream media core once and exposes it through LiveData, then opens and closes that
 * core's media browser. initCore creates the core in viewModelScope and posts it to mediaCore.
 * Until that coroutine has stored privobexCore, mediaBrowserCompat stays null, so connect has
 * nothing to connect. onCleared disconnects while the core is still reachable, then drops it.
 */
package com.privovio.community.page.livestream.privobex

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.community.BuildConfig
import com.privovio.community.di.CommunityHelper

import io.privobex.android.sdk.authentication.identity.Identity
import io.privobex.android.sdk.media.PrivobexMediaCore

import kotlinx.coroutines.launch

class PrivobexPlayViewModel : ViewModel() {

    /**
     * Guards initCore so repeated calls, such as on each view recreation, build only one core for
     * the life of this ViewModel.
     */
    private var isInit = false

    /**
     * connect / disconnect for [mediaBrowserCompat]
     */
    @Volatile
    private var isConnected = false

    @Volatile
    private var privobexCore: PrivobexMediaCore? = null

    private val _mediaCore by lazy {
        MutableLiveData<PrivobexMediaCore>()
    }
    val mediaCore: LiveData<PrivobexMediaCore> = _mediaCore

    fun initCore() {
        if (isInit) {
            return
        }
        isInit = true
        // The core is built inside the coroutine, so privobexCore stays null for any read made
        // before the coroutine runs.
        viewModelScope.launch {
            privobexCore = PrivobexMediaCore(
                PrivobexMediaCore.MediaCoreConfig.Builder().setIdentity(Identity(BuildConfig.PrivobexToken))
                    .setConnectionCallback(MediaBrowserCompat.ConnectionCallback())
                    .setRestHost(CommunityHelper.privobexRestHost).build()
            )
            // postValue hands the core to observers on the main thread; they should connect only
            // after receiving it.
            _mediaCore.postValue(privobexCore)
        }
    }

    /**
     * The flag makes repeated connect calls no-ops until disconnect resets it.
     */
    internal fun connect() {
        if (isConnected) {
            return
        }
        isConnected = true
        mediaBrowserCompat?.connect()
    }

    private fun disconnect() {
        isConnected = false
        mediaBrowserCompat?.disconnect()
    }

    private val mediaControllerCompat: MediaControllerCompat?
        get() = privobexCore?.mediaController

    /**
     * Computed on every read, so it follows privobexCore: it is null before initCore's coroutine
     * runs and again after onCleared.
     */
    internal val mediaBrowserCompat: MediaBrowserCompat?
        get() = privobexCore?.mediaBrowser

    /**
     * Disconnect must run before privobexCore is cleared, because mediaBrowserCompat reads through
     * privobexCore and would be null afterwards.
     */
    override fun onCleared() {
        disconnect()
        privobexCore = null
        super.onCleared()
    }
}
