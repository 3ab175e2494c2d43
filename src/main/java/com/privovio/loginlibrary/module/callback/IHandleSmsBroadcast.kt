package com.privovio.loginlibrary.module.callback

import android.app.Activity

/**
 * An activity that can ask the user to let the app read the verify-code SMS (SMS User Consent).
 */
interface IHandleSmsBroadcast {
    /** The activity that shows the consent prompt and receives its result. */
    val smsHostActivity: Activity
}
