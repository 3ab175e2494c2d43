package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import com.privovio.loginlibrary.module.repository.singup.SignUpRepository
import com.privovio.loginlibrary.module.usecase.cellphone.finishsignup.FinishCellphoneSignUpUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.getregistrationcode.GetCellphoneRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycode.RequestCellphoneVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.requestverifycodeforgotpassword.RequestCellphoneVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.resetpassword.ResetCellphonePasswordUseCase
import com.privovio.loginlibrary.module.usecase.cellphone.verifycodeforgotpassword.VerifyCellphoneCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.finishsignup.FinishEmailSignUpUseCase
import com.privovio.loginlibrary.module.usecase.email.getregistrationcode.GetEmailRegistrationCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycode.RequestEmailVerifyCodeUseCase
import com.privovio.loginlibrary.module.usecase.email.requestverifycodeforgotpassword.RequestEmailVerifyCodeForgotPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.resetpassword.ResetEmailPasswordUseCase
import com.privovio.loginlibrary.module.usecase.email.verifycodeforgotpassword.VerifyEmailCodeForgotPasswordUseCase
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import com.privovio.loginlibrary.view.flowsuccess.NoOperationFlowSuccessViewModel
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordViewModel
import com.privovio.loginlibrary.view.password.NoOperationPasswordViewModel
import com.privovio.loginlibrary.view.password.PasswordViewModel
import com.privovio.loginlibrary.view.registery.cellphone.RegistryCellphoneViewModel
import com.privovio.loginlibrary.view.registery.email.RegistryEmailViewModel
import com.privovio.loginlibrary.view.verifycode.NoOperationVerifyCodeViewModel
import com.privovio.loginlibrary.view.verifycode.VerifyCodeViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val loginModule = module {
    // Repositories and use cases use factory, so every injection builds a new instance and no
    // state is shared between screens or flows.
    factory<SignUpRepository> { signUpRepositoryBody() }
    factory<ForgotPasswordRepository> { forgotPasswordRepositoryBody() }
    factory<RequestCellphoneVerifyCodeUseCase> { requestCellphoneVerifyCodeUseCaseBody() }
    factory<GetCellphoneRegistrationCodeUseCase> { getCellphoneRegistrationCodeUseCaseBody() }
    factory<FinishCellphoneSignUpUseCase> { finishCellphoneSignUpUseCaseBody() }
    factory<RequestEmailVerifyCodeUseCase> { requestEmailVerifyCodeUseCaseBody() }
    factory<GetEmailRegistrationCodeUseCase> { getEmailRegistrationCodeUseCaseBody() }
    factory<FinishEmailSignUpUseCase> { finishEmailSignUpUseCaseBody() }
    factory<RequestCellphoneVerifyCodeForgotPasswordUseCase> { requestCellphoneVerifyCodeForgotPasswordUseCaseBody() }
    factory<ResetCellphonePasswordUseCase> { resetCellphonePasswordUseCaseBody() }
    factory<VerifyCellphoneCodeForgotPasswordUseCase> { verifyCellphoneCodeForgotPasswordUseCaseBody() }
    factory<RequestEmailVerifyCodeForgotPasswordUseCase> { requestEmailVerifyCodeForgotPasswordUseCaseBody() }
    factory<ResetEmailPasswordUseCase> { resetEmailPasswordUseCaseBody() }
    factory<VerifyEmailCodeForgotPasswordUseCase> { verifyEmailCodeForgotPasswordUseCaseBody() }

    // Registered with no qualifier because each of these types has a single definition in this
    // module.
    viewModel<RegistryCellphoneViewModel> { registryCellphoneViewModelBody() }
    // VerifyCodeViewModel, PasswordViewModel and FlowSuccessViewModel are each defined eight
    // times, once per flow and channel. The qualifier is the only thing that tells the definitions
    // apart, so every lookup must pass the matching one. Two definitions of the same type with the
    // same qualifier would collide.
    viewModel<VerifyCodeViewModel>(RegistryQualifier.CELLPHONE) { verifyCodeViewModelCellphoneBody() }
    viewModel<PasswordViewModel>(RegistryQualifier.CELLPHONE) { passwordViewModelCellphoneBody() }
    viewModel<FlowSuccessViewModel>(RegistryQualifier.CELLPHONE) { flowSuccessViewModelCellphoneBody() }
    viewModel<RegistryEmailViewModel> { registryEmailViewModelBody() }
    viewModel<VerifyCodeViewModel>(RegistryQualifier.EMAIL) { verifyCodeViewModelEmailBody() }
    viewModel<PasswordViewModel>(RegistryQualifier.EMAIL) { passwordViewModelEmailBody() }
    viewModel<FlowSuccessViewModel>(RegistryQualifier.EMAIL) { flowSuccessViewModelEmailBody() }

    // Forgot-password uses its own qualifier family with the same CELLPHONE and EMAIL values. This
    // keeps these definitions apart from the registry ones even though the types match.
    viewModel<VerifyCodeViewModel>(ForgotPasswordQualifier.CELLPHONE) { verifyCodeViewModelForgotCellphoneBody() }
    viewModel<PasswordViewModel>(ForgotPasswordQualifier.CELLPHONE) { passwordViewModelForgotCellphoneBody() }
    viewModel<FlowSuccessViewModel>(ForgotPasswordQualifier.CELLPHONE) { flowSuccessViewModelForgotCellphoneBody() }
    viewModel<VerifyCodeViewModel>(ForgotPasswordQualifier.EMAIL) { verifyCodeViewModelForgotEmailBody() }
    viewModel<PasswordViewModel>(ForgotPasswordQualifier.EMAIL) { passwordViewModelForgotEmailBody() }
    viewModel<FlowSuccessViewModel>(ForgotPasswordQualifier.EMAIL) { flowSuccessViewModelForgotEmailBody() }

    // Registered under their own types with no qualifier. They are returned only when asked for by
    // these exact types. An unqualified lookup of VerifyCodeViewModel does not reach them, because
    // no unqualified definition of that type exists.
    viewModel<NoOperationVerifyCodeViewModel> { noOperationVerifyCodeViewModelBody() }
    viewModel<NoOperationPasswordViewModel> { noOperationPasswordViewModelBody() }
    viewModel<NoOperationFlowSuccessViewModel> { noOperationFlowSuccessViewModelBody() }

    viewModel<ForgotPasswordViewModel> { forgotPasswordViewModelBody() }
}
