/*
 * Extension helpers an Activity uses for the soft keyboard, dialogs and storage permissions. The
 * keyboard helpers and showNoAuthAlert take a nullable Activity or nullable arguments and do
 * nothing when these are null. getCommonDialog only builds a dialog, while showNoAuthAlert builds
 * one and shows it at once. needPermission is checked before requestPermission, whose result
 * arrives in the Activity's permission callback under the given request code.
 */
package com.privovio.discussblock.extension

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.annotation.StyleRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.privovio.discussblock.R

import io.reactivex.disposables.CompositeDisposable

/**
 * 隱藏鍵盤（Input method）。
 *
 */
fun Activity?.hideKeyboard() {
    this?.let {
        // Looks up the input method service on each call; the cast assumes the service is present.
        val inputMethodManager =
            this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the decor view's token, so the keyboard closes whichever view has focus; a null
        // window or decor view gives a null token.
        val windowToken = this.window?.decorView?.windowToken
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        inputMethodManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * 延遲顯示 [editText] 的鍵盤（Input method）。
 *
 */
fun showKeyboard(activity: Activity?, editText: EditText?) {
    if (activity != null && editText != null) {
        // The request waits 100 ms on the decor view's queue and then runs on the UI thread,
        // keeping the Activity and EditText referenced until it runs.
        activity
            .window
            .decorView
            .postDelayed(
                {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // SHOW_IMPLICIT marks this as a request the user did not make directly.
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                },
                100
            )
    }
}

/**
 * 顯示無權限的 Alert 於 [Activity] 上 。
 *
 * @param themeResId [Activity] 上要顯示 Alert 的主題。
 */
@JvmOverloads
fun Activity?.showNoAuthAlert(
    @StyleRes themeResId: Int = R.style.Theme_AppCompat_Light_Dialog,
    doOnLogout: (() -> Unit)? = null
) {
    this?.let {
        // Title and message are fixed text, and the only button is a negative one that runs
        // doOnLogout.
        AlertDialog.Builder(this, themeResId).apply {
            setTitle("重新登入")
            setMessage("您的帳號在其他地方登入，請重新登入")
            setNegativeButton("確定") { _, _ ->
                doOnLogout?.invoke()
            }
            show()
        }
    }
}

/**
 * 建造一個通用 alert
 * @param title 標題
 * @param message 訊息
 * @param negativeOptionText 負向選項文字
 * @param isCancelable 是否可取消，例如透過 touch window 或 返回鍵返回。
 * @param themeResId 主題 Id
 */
@JvmOverloads
fun Activity.getCommonDialog(
    title: String = "",
    message: String = "",
    negativeOptionText: String = "",
    onNegativeOption: (() -> Unit)? = null,
    positiveOptionText: String = "",
    onPositiveOption: (() -> Unit)? = null,
    isCancelable: Boolean = true,
    @StyleRes themeResId: Int = R.style.Theme_AppCompat_Light_Dialog
): AlertDialog {
    // Returns the dialog without showing it, so the caller must call show(); both button callbacks
    // are optional.
    return AlertDialog.Builder(this, themeResId)
        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(negativeOptionText) { _, _ ->
            onNegativeOption?.invoke()
        }
        .setPositiveButton(positiveOptionText) { _, _ ->
            onPositiveOption?.invoke()
        }
        .setCancelable(isCancelable)
        .create()
}

/**
 * 確認當前 Activity 上是否有對手機寫入及讀取權限
 * @return Boolean 如果沒有權限, 則回傳 true
 */
fun Activity.needPermission(): Boolean {
    val writePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val readPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
    // True only when both permissions are denied; if either one is granted, this returns false.
    return writePermissionCheck == PackageManager.PERMISSION_DENIED && readPermissionCheck == PackageManager.PERMISSION_DENIED
}

/**
 * 詢問是否允許當前 Activity 上對手機寫入及讀取的權限
 */
fun Activity.requestPermission(requestCode: Int) {
    // The outcome is delivered to the Activity's onRequestPermissionsResult with this requestCode.
    ActivityCompat.requestPermissions(
        this,
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
        requestCode
    )
}

fun Activity?.backToLoginPage() {
}
