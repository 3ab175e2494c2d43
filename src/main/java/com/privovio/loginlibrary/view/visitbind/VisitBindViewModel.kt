package com.privovio.loginlibrary.view.visitbind

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.module.repository.visitbind.VisitBindRepository
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.variable.Event
import com.privovio.loginlibrary.module.variable.MutableEvent
import kotlinx.coroutines.launch

/**
 * The steps of binding a guest to a cellphone, shared by the visit-bind pages: request a code for
 * the cellphone, trade the code for a registration code, then set the password, which binds the
 * guest's account (the requests carry the guest's login) and logs in with the cellphone.
 */
class VisitBindViewModel(
    private val requestCellphoneVerifyCodeUseCase: RequestCellphoneVerifyCodeUseCase,
    private val getCellphoneRegistrationCodeUseCase: GetCellphoneRegistrationCodeUseCase,
    private val finishCellphoneSignUpUseCase: FinishCellphoneSignUpUseCase,
    private val visitBindRepository: VisitBindRepository
) : ViewModel() {

    /** The cellphone as typed, digits only. */
    var cellphone: String = ""
        private set

    private var registrationCode = ""

    private val mutableIsLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = mutableIsLoading

    private val mutableStepEvent = MutableEvent<VisitBindResult>()
    val stepEvent: Event<VisitBindResult>
        get() = mutableStepEvent

    fun requestVerifyCode(cellphone: String = this.cellphone) {
        this.cellphone = cellphone
        run(VisitBindStep.CODE_SENT) { requestCellphoneVerifyCodeUseCase(cellphone) }
    }

    fun confirmVerifyCode(code: String) {
        run(VisitBindStep.CODE_VERIFIED) {
            getCellphoneRegistrationCodeUseCase(code, cellphone).map { registrationCode = it }
        }
    }

    fun bind(password: String, confirmPassword: String) {
        run(VisitBindStep.BOUND) {
            finishCellphoneSignUpUseCase(password, confirmPassword, registrationCode, cellphone).fold(
                onSuccess = { visitBindRepository.loginAsBoundMember(COUNTRY_CODE + cellphone.removePrefix("0"), password) },
                onFailure = { Result.failure(it) }
            )
        }
    }

    private fun run(step: VisitBindStep, request: suspend () -> Result<Unit>) {
        viewModelScope.launch {
            mutableIsLoading.value = true
            val result = request()
            mutableIsLoading.value = false
            mutableStepEvent.value = VisitBindResult(step, result.exceptionOrNull())
        }
    }

    companion object {
        private const val COUNTRY_CODE = "+886"
    }
}

enum class VisitBindStep {
    CODE_SENT, CODE_VERIFIED, BOUND
}

/**
 * A finished step; [failure] is why it failed, or null when it succeeded.
 */
data class VisitBindResult(val step: VisitBindStep, val failure: Throwable?)
