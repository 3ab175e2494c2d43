/*
 * Shows the course page in a WebView whose URL comes from CourseViewModel, and supplies
 * LoggerFragment with a Course time event tagged with the user's pro status. onCreateView inflates
 * the layout, onViewCreated configures and loads the WebView, and onResume and onPause forward the
 * fragment lifecycle to it.
 */
package com.privovio.community.page.course

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.privovio.community.R
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.utils.CommunitySharedPreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CourseFragment : LoggerFragment() {

    companion object {
        fun newInstance(): CourseFragment {
            return CourseFragment()
        }
    }

    private val viewModel by viewModel<CourseViewModel>()
    /**
     * The named injection selects the community preferences instance that holds isProUser.
     */
    private val sharedPreferences: CommunitySharedPreferences by inject(COMMUNITY_SHARED_PREFERENCES_NAME)

    override fun getCommunityTimeEvent(): CommunityTimeEvent? {
        with(sharedPreferences) {
            return CommunityTimeEvent.Page.Course(isProUser)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout must contain R.id.webView, which every later callback looks up.
        return inflater.inflate(R.layout.community_fragment_school, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Settings are applied before loadUrl so the first page already runs JavaScript and sees
        // the extended user agent.
        requireView().findViewById<WebView>(R.id.webView).settings.run {
            javaScriptEnabled = true
            // Appending keeps the default agent string and adds a marker the loaded page can
            // check.
            userAgentString = userAgentString + " CMoney"
        }
        // Each new view reloads the URL from scratch.
        requireView().findViewById<WebView>(R.id.webView).loadUrl(viewModel.courseUrl)
    }

    override fun onResume() {
        super.onResume()
        // Pairs with onPause so the WebView resumes the work it suspended while the fragment was
        // paused.
        requireView().findViewById<WebView>(R.id.webView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.webView).onPause()
    }

}
