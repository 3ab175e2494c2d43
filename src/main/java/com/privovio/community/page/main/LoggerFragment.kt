/*
 * Base fragment that writes a debug log line at each lifecycle callback. For subclasses that
 * supply a time event, it also times how long the page stays visible. getCommunityTimeEvent is
 * called afresh in onResume and onPause, so a subclass must return the same event both times for
 * the start and end to pair.
 */
package com.privovio.community.page.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.privovio.community.model.analytics.CommunityLogger
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.orhanobut.logger.Logger

/**
 * logger告訴我們fragment的頁面
 */
abstract class LoggerFragment : BackPressFragment() {

    /** 記錄頁面停留時間 */
    open fun getCommunityTimeEvent(): CommunityTimeEvent? = null

    /**
     * The view still comes from BackPressFragment; this override only adds the log line.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.d("Fragment OnCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("Fragment OnViewCreated")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.d("Fragment OnAttach")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("Fragment OnDestroy")
    }

    override fun onStart() {
        super.onStart()
        Logger.d("Fragment OnStart")
    }

    override fun onPause() {
        super.onPause()
        Logger.d("Fragment OnPause")
        // Ends the span on every pause, so each resume–pause pair records one visible interval.
        getCommunityTimeEvent()?.let {
            CommunityLogger.logTimeEventEnd(it)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d("Fragment OnResume")
        // Starts after super.onResume, so each return to the foreground opens a new span that the
        // next onPause closes.
        getCommunityTimeEvent()?.let {
            CommunityLogger.logTimeEventStart(it)
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.d("Fragment OnStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d("Fragment OnDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        Logger.d("Fragment OnDetach")
    }
}
