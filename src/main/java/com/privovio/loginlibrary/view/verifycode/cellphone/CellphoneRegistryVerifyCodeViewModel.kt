/*
 * View model for the screen where a cellphone registration is confirmed with a code sent to the
 * phone. getVerifyCode asks for a code and confirmVerifyCode checks one, each in a coroutine on
 * viewModelScope. Both read the account held by the base class and publish their outcome through
 * the base class's event holders for the screen to observe.
 */
package com.privovio.loginlibrary.view.verifycode.cellphone

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.variable.event.english.VerifyCodeSuccess
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.view.arguments.CellphoneRegistryBundleHandler
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.data.ConfirmVerifyCodeEvent
import com.privovio.loginlibrary.view.verifycode.data.GetVerifyCodeEvent
import kotlinx.coroutines.launch

/**
 * 取得手機註冊碼 viewModel
 */
class CellphoneRegistryVerifyCodeViewModel(
    private val getCellphoneRegistrationCodeUseCase: GetCellphoneRegistrationCodeUseCase,
    private val requestCellphoneVerifyCodeUseCase: RequestCellphoneVerifyCodeUseCase
) : VerifyCodeViewModel() {

    /**
     * 放棄註冊事件
     */
    override val giveUpEventCode: EventCode = EventCode.GIVE_UP_REGISTRY_VERIFY

    /**
     * 驗證碼成功後回傳的訊息
     */
    override val verifyCodeSuccess: VerifyCodeSuccess =
        VerifyCodeSuccess.fromMobileForRegistry()

    private val cellphoneRegistryBundleHandler = CellphoneRegistryBundleHandler()

    /**
     * 要發送給用戶的訊息template
     */
    override fun getReceiveInputTemplate(): Int {
        return R.string.loginlibrary_verify_cellphone_text
    }

    /**
     * 要發送給用戶的訊息
     */
    override fun getReceiveInputArgs(): Array<Any> {
        // Strips every leading zero from the account, e.g. "0912345678" gives "912345678" and
        // "00912" gives "912".
        return arrayOf("+886", account.trimStart('0'))
    }

    /**
     * edittext hint message
     */
    @StringRes
    override fun getVerifyCodeHint(): Int {
        return R.string.loginlibrary_verify_code_editInfo_textView
    }

    /**
     * 驗證驗證碼
     */
    override fun confirmVerifyCode(code: String) {
        // Captures the account at call time, so the launched coroutine uses that value even if
        // account changes before the use case returns.
        val account = this.account
        viewModelScope.launch {
            getCellphoneRegistrationCodeUseCase.invoke(code, account).apply {
                // A non-null exception means failure; also returns that throwable, so the run
                // branch executes only when there was no exception.
                exceptionOrNull()?.also {
                    mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Failure(it)
                } ?: kotlin.run {
                    // Cannot throw here because the exception was already found to be null.
                    val userId = getOrThrow()
                    // The success bundle carries both the account and the userId returned by the
                    // use case.
                    mutableConfirmVerifyCodeEvent.value = ConfirmVerifyCodeEvent.Success(
                        cellphoneRegistryBundleHandler.createPasswordBundle(account, userId)
                    )
                }
            }
        }
    }

    /**
     * 發送驗證碼
     */
    override fun getVerifyCode() {
        val account = this.account
        viewModelScope.launch {
            requestCellphoneVerifyCodeUseCase.invoke(account).apply {
                exceptionOrNull()?.also {
                    // Any exception is reported as SERVER_ERROR and the throwable itself is
                    // dropped, unlike confirmVerifyCode, which forwards it.
                    mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Failure(EventCode.SERVER_ERROR)
                } ?: kotlin.run {
                    mutableGetVerifyCodeEvent.value = GetVerifyCodeEvent.Success
                }
            }
        }
    }
}
