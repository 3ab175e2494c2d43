/*
 * A view model for a stock strategy picker that limits switching strategies with a trial quota for
 * each strategy type. On creation it selects position 0, logs the first setting to analytics, then
 * loads the long and short trial configs. selectStrategyPosition finds the config matching the
 * tapped setting's type and tries to spend a quota. It then either emits the new position or
 * re-emits the previous one as OldStrategy, and posts any successful dialog decision to
 * trailEvent.
 */
package com.privovio.productionline.template.view.pickstock

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.remoteconfig.trial.data.TrialConfig
import com.privovio.productionline.template.model.usecase.trial.DecreaseTrialQuotaUseCase
import com.privovio.productionline.template.model.usecase.trial.GetLongStrategyTrialConfigUseCase
import com.privovio.productionline.template.model.usecase.trial.GetShortStrategyTrialConfigUseCase
import com.privovio.productionline.template.model.usecase.trial.IsShowTrialDialogUseCase
import com.privovio.productionline.template.model.usecase.trial.data.TrialStatus
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.pickstock.data.SelectedStrategyEvent
import com.privovio.productionline.template.view.pickstock.stocklist.data.DtnoDataSetting
import com.privovio.productionline.template.view.pickstock.stocklist.data.StrategyType
import com.privovio.productionline.template.view.trial.data.TrialDialogVisibleEvent
import kotlinx.coroutines.launch

class PickStockStrategyViewModel(
    val dtnoSettingList: List<DtnoDataSetting>,
    private val user: User,
    val isTabLayoutVisible: Boolean,
    private val getLongStrategyTrialConfigUseCase: GetLongStrategyTrialConfigUseCase,
    private val getShortStrategyTrialConfigUseCase: GetShortStrategyTrialConfigUseCase,
    private val decreaseTrialQuotaUseCase: DecreaseTrialQuotaUseCase,
    private val isShowTrialDialogUseCase: IsShowTrialDialogUseCase
) : ViewModel() {

    /**
     * Stays null until the init coroutine loads it, and a tap on a strategy of this type does
     * nothing while it is null.
     */
    private var longStrategyTrialConfig: TrialConfig? = null
    private var shortStrategyTrialConfig: TrialConfig? = null
    /**
     * Receives only successful results from IsShowTrialDialogUseCase; a failure leaves the last
     * event in place.
     */
    private val _trailEvent =
        MutableLiveData<TrialDialogVisibleEvent>()

    private val _selectStrategyEvent =
        MutableLiveData<SelectedStrategyEvent>()

    val selectStrategyEvent: LiveData<SelectedStrategyEvent> = _selectStrategyEvent

    /**
     * The default selection and the analytics call run before the configs load, so the first
     * position is set even if loading is slow.
     */
    init {
        viewModelScope.launch {
            _selectStrategyEvent.value = SelectedStrategyEvent.NewStrategy(0)
            logStrategyDefault()
            // The two configs load one after the other, so the short config waits for the long
            // one.
            longStrategyTrialConfig = getLongStrategyTrialConfigUseCase.invoke()
            shortStrategyTrialConfig = getShortStrategyTrialConfigUseCase.invoke()
        }
    }

    val trailEvent: LiveData<TrialDialogVisibleEvent> = _trailEvent

    private fun logStrategyDefault() {
        // An empty list logs nothing.
        if (dtnoSettingList.isEmpty()) {
            return
        }
        val defaultDtno = dtnoSettingList[0]
        val strategyName = defaultDtno.dtnoName
        // Any setting type other than LONG or SHORT is logged with a null type.
        val strategyType = when (defaultDtno.strategyType) {
            StrategyType.LONG -> com.privovio.productionline.template.view.strategyexplanation.data.StrategyType.Long
            StrategyType.SHORT -> com.privovio.productionline.template.view.strategyexplanation.data.StrategyType.Short
            else -> null
        }
        AnalyticsLogger.pickStockClickedStrategyDefault(
            strategyType = strategyType,
            strategyName = strategyName
        )
    }

    fun selectStrategyPosition(position: Int) {
        // Positions out of range are ignored; with three settings, position 3 returns at once.
        if (position < 0 || position >= dtnoSettingList.size) {
            return
        }

        viewModelScope.launch {
            val clickType = dtnoSettingList[position].strategyType
            // With no config for this type, the tap ends with no selection change and no dialog.
            val trailConfig = toTrailConfig(clickType) ?: return@launch
            // A quota spend is tried on every tap, before the VIP check, and its result decides
            // both the selection and the dialog.
            val isSuccess = decreaseTrialConfig(trailConfig)

            if (isChangeSelectedStrategy(
                    isSuccessTrail = isSuccess, user = user,
                    trialStatus = TrialStatus.fromLong(trailConfig.trialStatus)
                )
            ) {
                changeStrategy(position = position)
            } else {
                backToOldStrategy()
            }

            val result = isShowTrialDialogUseCase.invoke(
                trailConfig,
                hasTrialAuth = isSuccess,
                trialStatus = TrialStatus.fromLong(trailConfig.trialStatus)
            )

            // A failed result posts nothing.
            if (result.isSuccess) {
                _trailEvent.value = result.getOrThrow()
            }
        }
    }

    private fun toTrailConfig(type: StrategyType): TrialConfig? {
        return when (type) {
            StrategyType.SHORT -> shortStrategyTrialConfig
            StrategyType.LONG -> longStrategyTrialConfig
            else -> null
        }
    }

    /**
     * Wraps the current position as OldStrategy so observers can restore the last selection; with
     * no current event, nothing is emitted.
     */
    private fun backToOldStrategy() {
        _selectStrategyEvent.value?.let { event ->
            _selectStrategyEvent.value = SelectedStrategyEvent.OldStrategy(event.position)
        }
    }

    private fun changeStrategy(position: Int) {
        _selectStrategyEvent.value = SelectedStrategyEvent.NewStrategy(position)
    }

    /**
     * 校驗選擇策略後是否合法
     *
     * @param isSuccessTrail 扣除試用次數是否成功
     * @param user user instance
     * @param trialStatus 這個策略當日試用的狀態
     *
     * @return false 改不了, true 改的了
     */
    private fun isChangeSelectedStrategy(
        isSuccessTrail: Boolean,
        user: User,
        trialStatus: TrialStatus,
    ): Boolean {
        return when {
            // The order of the checks matters. Vip1 may always switch, and otherwise a successful
            // spend allows it. A failed spend blocks the switch only under DailyModel. For
            // example, a non-VIP user with a failed spend under DailyModel gets false, and the
            // view reverts to OldStrategy.
            user.authorization == Authorization.Vip1 -> true
            isSuccessTrail -> true
            trialStatus == TrialStatus.DailyModel -> false
            else -> true
        }
    }

    /**
     * Turns the config's numeric status and key into use case arguments and returns its success
     * flag.
     */
    suspend fun decreaseTrialConfig(
        trialConfig: TrialConfig,
    ): Boolean {
        val trialStatus = TrialStatus.fromLong(trialConfig.trialStatus)
        val trialKey = trialConfig.trialKey
        return decreaseTrialQuotaUseCase(
            trialStatus = trialStatus,
            trialKey = trialKey
        )
    }

    /**
     * Reads only the first setting, the same one logged as the default, and returns null for an
     * empty list or any type other than SHORT or LONG.
     */
    fun getStrategyType(): com.privovio.productionline.template.view.strategyexplanation.data.StrategyType? {
        val setting = dtnoSettingList.firstOrNull()
        return when (setting?.strategyType) {
            StrategyType.SHORT -> com.privovio.productionline.template.view.strategyexplanation.data.StrategyType.Short
            StrategyType.LONG -> com.privovio.productionline.template.view.strategyexplanation.data.StrategyType.Long
            else -> null
        }
    }
}
