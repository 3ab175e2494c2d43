package com.privovio.loginlibrary.module.sms

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast

/**
 * Reads the verify code from the SMS the server sends, with the user's consent (SMS User Consent):
 * after the code is requested, the next SMS with a code makes the system ask the user whether the
 * app may read it; the answer comes back to the host activity's onActivityResult, where
 * [getVerifyCode] takes the code out of it.
 */
object SmsVerifyUtil {

    const val SMS_CONSENT_REQUEST_CODE = 0x5A5

    private val CODE_REGEX = Regex("\\d{4,8}")

    private var receiver: BroadcastReceiver? = null

    @JvmStatic
    fun registerSmsConsentReceiver(handler: IHandleSmsBroadcast) {
        val activity = handler.smsHostActivity
        unregisterSmsConsentReceiver(activity)
        val smsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                if (status.statusCode != CommonStatusCodes.SUCCESS) return
                val consentIntent = intent.extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT) ?: return
                unregisterSmsConsentReceiver(activity)
                runCatching { activity.startActivityForResult(consentIntent, SMS_CONSENT_REQUEST_CODE) }
            }
        }
        // Without Play services there is no consent prompt: the code is then typed by hand.
        runCatching {
            val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            if (Build.VERSION.SDK_INT >= 33) {
                activity.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED)
            } else {
                activity.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
            }
            receiver = smsReceiver
            SmsRetriever.getClient(activity).startSmsUserConsent(null)
        }
    }

    @JvmStatic
    fun unregisterSmsConsentReceiver(activity: Activity) {
        val current = receiver ?: return
        receiver = null
        runCatching { activity.unregisterReceiver(current) }
    }

    /**
     * The code in the SMS the user let the app read, or null when the user said no.
     */
    @JvmStatic
    fun getVerifyCode(resultCode: Int, data: Intent?): String? {
        if (resultCode != Activity.RESULT_OK) return null
        val message = data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return null
        return CODE_REGEX.find(message)?.value
    }

    /** Context.RECEIVER_EXPORTED: the SMS broadcast comes from Play services, another app. */
    private const val RECEIVER_EXPORTED = 0x2
}
