/*
 * Stateless helpers: each method acts only on the activity and views passed in.
 */
package com.privovio.loginlibrary.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.privovio.loginlibrary.R

/**
 * Keyboard and toolbar handling shared by the pages.
 */
object LoginLibraryCommandMethod {

    @JvmStatic
    fun closeKeyBoard(activity: Activity) {
        // With nothing focused, the window's decor view still supplies a window token the input
        // method can close against; with no window either, the method returns and does nothing.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        // The as? cast yields null instead of throwing if the service is not an
        // InputMethodManager, and the hide call is then skipped.
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyBoard(activity: Activity, view: View) {
        // Focus comes first because the input method only opens for a focused view; SHOW_IMPLICIT
        // marks the request as not directly asked for by the user.
        view.requestFocus()
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Puts [title] in the page's own toolbar; with [isShowBack] its navigation icon goes back.
     */
    @JvmStatic
    @JvmOverloads
    fun setToolbar(
        title: String,
        activity: AppCompatActivity?,
        toolbar: Toolbar,
        titleTextView: TextView,
        isShowBack: Boolean = true
    ) {
        titleTextView.text = title
        // The toolbar's own title is blanked so the text shows only once, in the supplied
        // TextView.
        toolbar.title = ""
        if (isShowBack && activity != null) {
            toolbar.setNavigationIcon(R.drawable.loginlibrary_icon_back)
            toolbar.setNavigationOnClickListener { activity.onBackPressed() }
        } else {
            // Clearing both the icon and the listener undoes a back arrow that an earlier call set
            // on the same toolbar.
            toolbar.navigationIcon = null
            toolbar.setNavigationOnClickListener(null)
        }
    }
}
