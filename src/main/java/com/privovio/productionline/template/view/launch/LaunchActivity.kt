/*
 * Launch screen that asks the view model to fetch remote config and then routes the user according
 * to the reported AppStatus. Some statuses first show a non-cancelable dialog whose buttons either
 * close the app, open the store listing, or continue routing. Routing looks for a target in a
 * fixed order: the payload extra written by createIntent, then a payload the parser finds in a
 * system-tray intent, then a dynamic link, and finally plain login. Each route goes to
 * MainActivity when MainActivity.isCreated() is true, otherwise to LoginActivity carrying the
 * target, and then finishes this activity. The dialog field lets the cancel button and onDestroy
 * close whatever dialog is open.
 */
package com.privovio.productionline.template.view.launch

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope

import com.privovio.notify_library.worker.PushNotificationLogWorkerFactory
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityLaunchBinding
import com.privovio.productionline.template.extension.jumpToPlayStore
import com.privovio.productionline.template.model.targettype.CommonTargetType
import com.privovio.productionline.template.model.targettype.pushnotification.PushNotificationPayload
import com.privovio.productionline.template.tools.view.SupportViewBindingActivity
import com.privovio.productionline.template.view.login.LoginActivity
import com.privovio.productionline.template.view.main.MainActivity
import com.privovio.remoteconfig_library.model.config.AppStatus

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 啟動頁
 */
class LaunchActivity : SupportViewBindingActivity<TemplateActivityLaunchBinding>() {

    /**
     * Koin-provided view model supplying the config LiveData and both parsers used by the routing
     * code.
     */
    private val viewModel: LaunchViewModel by viewModel()

    /**
     * Reassigned by every showDialog call, so it only refers to the most recently shown dialog.
     */
    private var dialog: Dialog? = null

    override fun getViewBindingFactory(): (LayoutInflater) -> TemplateActivityLaunchBinding =
        TemplateActivityLaunchBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch starts before the observer is registered; the observer then runs for every
        // config that appConfig emits, not just the first one.
        viewModel.fetchAndActivate()
        viewModel.appConfig.observe(this) {
            when (val appStatus = it.appStatus) {
                is AppStatus.IsUnderReview -> {
                    handleIntentFromPushNotificationAndDynamicLink(intent)
                }
                is AppStatus.CanUse -> {
                    // An empty announcement routes at once; a non-empty one, e.g. a notice text,
                    // waits until the user presses confirm.
                    if (appStatus.announcement.isEmpty()) {
                        handleIntentFromPushNotificationAndDynamicLink(intent)
                    } else {
                        showDialog(
                            message = appStatus.announcement,
                            onPositive = {
                                handleIntentFromPushNotificationAndDynamicLink(intent)
                            }
                        )
                    }
                }
                is AppStatus.IsInMaintain -> {
                    // Maintenance offers only a confirm button, and that button closes the
                    // activity without routing anywhere.
                    showDialog(
                        message = appStatus.announcement,
                        onPositive = {
                            finish()
                        }
                    )
                }
                is AppStatus.NeedUpdate -> {
                    // Forced update: there is no negative button and the dialog can't be
                    // cancelled, so the only exit is closing the activity and opening the store
                    // page for this package.
                    showDialog(
                        message = appStatus.announcement,
                        onPositive = {
                            finish()
                            jumpToPlayStore(packageName)
                        }
                    )
                }
                is AppStatus.SuggestUpdate -> {
                    // Optional update: confirm behaves like NeedUpdate, while cancel dismisses the
                    // dialog and continues the normal routing.
                    showDialog(
                        message = appStatus.announcement,
                        onPositive = {
                            finish()
                            jumpToPlayStore(packageName)
                        },
                        onNegative = {
                            dialog?.dismiss()
                            handleIntentFromPushNotificationAndDynamicLink(intent)
                        }
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps the dialog from outliving the activity's window; clearing the
        // field drops the reference.
        dialog?.cancel()
        dialog = null
    }

    companion object {

        /**
         * The same key is written by createIntent and read back in
         * handleIntentFromPushNotificationAndDynamicLink.
         */
        private const val PUSH_NOTIFICATION_PAYLOAD = "push_notification_payload"

        fun createIntent(
            context: Context,
            payload: PushNotificationPayload,
        ): Intent {
            return Intent(context, LaunchActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        PUSH_NOTIFICATION_PAYLOAD to payload
                    )
                )
            }
        }
    }

    private fun handleIntentFromPushNotificationAndDynamicLink(intent: Intent) {
        // Runs in a coroutine bound to this activity's lifecycle. Each branch returns after
        // navigating, so at most one route is taken.
        lifecycleScope.launch {
            // First source: the parcelable payload that createIntent placed in the extras.
            val intentPayload = intent.getParcelableExtra<PushNotificationPayload>(
                PUSH_NOTIFICATION_PAYLOAD
            )
            if (intentPayload != null) {
                logClickEvent(intentPayload)
                val targetType = viewModel.pushNotificationParser.getTargetType(intentPayload)
                if (MainActivity.isCreated()) {
                    goToMainActivityWithTargetType(targetType)
                } else {
                    goToLoginActivityWithTargetType(targetType)
                }
                return@launch
            }

            // Second source: the parser extracts a payload from the intent as it arrives when a
            // system-tray notification is tapped.
            val payloadFromSystemTray =
                viewModel.pushNotificationParser.getPayloadFromSystemTray(intent)
            if (payloadFromSystemTray != null) {
                logClickEvent(payloadFromSystemTray)
                val targetType =
                    viewModel.pushNotificationParser.getTargetType(payloadFromSystemTray)
                if (MainActivity.isCreated()) {
                    goToMainActivityWithTargetType(targetType)
                } else {
                    goToLoginActivityWithTargetType(targetType)
                }
                return@launch
            }

            val dynamicLinkParser = viewModel.dynamicLinkParser
            // Third source: a dynamic-link target, wrapped as CustomTargetType so it follows the
            // same navigation path as push targets.
            dynamicLinkParser.getTargetTypeFromIntent(intent)?.let { targetType ->
                val dynamicLinkCommonTargetType =
                    CommonTargetType.CustomTargetType(targetType)
                if (MainActivity.isCreated()) {
                    goToMainActivityWithTargetType(dynamicLinkCommonTargetType)
                } else {
                    goToLoginActivityWithTargetType(dynamicLinkCommonTargetType)
                }
                return@launch
            }

            // No payload and no link were found, so the user goes to login with no target.
            goToLoginActivity()
        }
    }

    /**
     * Each navigation helper finishes this activity after starting the next one, which keeps the
     * launch screen off the back stack.
     */
    private fun goToLoginActivityWithTargetType(target: CommonTargetType) {
        startActivity(LoginActivity.createTargetTypeIntent(this, target))
        finish()
    }

    private fun goToLoginActivity() {
        startActivity(LoginActivity.createIntent(this))
        finish()
    }

    private fun goToMainActivityWithTargetType(targetType: CommonTargetType) {
        startActivity(MainActivity.createTargetTypeIntent(this, targetType))
        finish()
    }

    /**
     * 跳出通知窗
     */
    private fun showDialog(
        message: String,
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null
    ) {
        // setCancelable(false) means only the buttons can close the dialog. A button is added only
        // when its callback is non-null.
        dialog = AlertDialog.Builder(this)
            .setCancelable(false)
            .setMessage(message)
            .apply {
                onPositive?.let {
                    setPositiveButton(R.string.template_confirm) { _, _ -> onPositive() }
                }
                onNegative?.let {
                    setNegativeButton(R.string.template_cancel) { _, _ -> onNegative() }
                }
            }.show()
    }

    /**
     * Enqueues a background worker that records the notification click, using the payload's sn,
     * analyticsId, title and message.
     */
    private fun logClickEvent(payload: PushNotificationPayload) {
        PushNotificationLogWorkerFactory.enqueueClickedCount(
            this,
            sn = payload.sn,
            analyticsId = payload.analyticsId,
            title = payload.title,
            message = payload.message,
        )
    }
}
