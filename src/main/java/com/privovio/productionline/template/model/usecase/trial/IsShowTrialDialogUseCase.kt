/*
 * Decides whether the trial upgrade dialog is shown and, if it is, builds its content from the
 * remote trial config. The checks run in order: a Vip1 user, an active trial grant and then free
 * mode each hide the dialog. Otherwise the config's texts and button control fill a Visible event.
 * The whole decision is wrapped in a Result, so an unknown button control value comes back as a
 * failure rather than a thrown exception.
 */
package com.privovio.productionline.template.model.usecase.trial

import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig
import com.privovio.productionline.template.model.usecase.trial.data.TrialStatus
import com.privovio.productionline.template.model.usecase.trial.data.UpgradeType
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.trial.data.TrialDialogVisibleEvent

class IsShowTrialDialogUseCase(
    private val user: User
) {
    operator fun invoke(
        config: TrialConfig,
        hasTrialAuth: Boolean,
        trialStatus: TrialStatus
    ): Result<TrialDialogVisibleEvent> {
        return runCatching {
            when {
                //vip1 不顯示
                user.authorization == Authorization.Vip1 -> {
                    TrialDialogVisibleEvent.InVisible
                }
                //試看期間不顯示
                hasTrialAuth -> {
                    TrialDialogVisibleEvent.InVisible
                }
                //自由看模式不顯示
                trialStatus == TrialStatus.FreeMode -> {
                    TrialDialogVisibleEvent.InVisible
                }
                else -> {
                    TrialDialogVisibleEvent.Visible(
                        title = config.trialTitle,
                        description = config.trialText,
                        buttonUpText = config.trialButtonUp,
                        buttonDownText = config.trialButtonDown,
                        upgradeType = config.trialButtonControl.getUpgradeTypeFromLong(
                            config.trialTitle,
                            config.trialButtonUpLink
                        )
                    )
                }
            }
        }
    }

    /**
     * Maps the config's numeric button control to an upgrade path: 1 buys in the app, and 2 opens
     * the upper button's link with the dialog title. Any other value, such as 3, throws
     * IllegalStateException, which invoke's runCatching catches.
     */
    private fun Long.getUpgradeTypeFromLong(title: String, url: String): UpgradeType {
        return when (this) {
            IN_APP -> UpgradeType.PurchaseInApp
            IN_WEB -> UpgradeType.PurchaseInWeb(webUrl = url, title = title)
            else -> error("can not support $this type")
        }
    }

    companion object {

        private const val IN_APP = 1L

        private const val IN_WEB = 2L
    }

}
