/*
 * Declares the Koin module that wires the login library's sign-up and forgot-password flows: two
 * repositories, twelve use case factories and the view models that use them. The cellphone and
 * email flows reuse the same verify-code, password and flow-success view model types, so each
 * variant is registered under a qualifier, and an injection site selects its flow by naming that
 * qualifier. The definition bodies live in separately named values, so this list only binds each
 * one to a type, an optional qualifier and a lifetime.
 */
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

/**
 * This module must be loaded into Koin before any of these types is injected.
 *
 * Order here is irrelevant: Koin resolves each dependency lazily, on first request.
 */
val loginModule = module {
    // The two repositories are singles, shared by every flow; use cases use factory, so every
    // injection builds a new instance around them and no state is shared between screens or flows.
    single<SignUpRepository>(definition = SignUpRepositoryImplDefinition)
    // The explicit type argument registers the single under the repository type itself, so
    // consumers resolve it by that type rather than by whatever concrete class its definition
    // builds.
    single<ForgotPasswordRepository>(definition = ForgotPasswordRepositoryImplDefinition)
    // With no type argument, each factory is registered under the return type of its definition,
    // and a use case must be requested by exactly that type.
    factory(definition = RequestCellphoneVerifyCodeUseCaseDefinition)
    factory(definition = GetCellphoneRegistrationCodeUseCaseDefinition)
    factory(definition = FinishCellphoneSignUpUseCaseDefinition)
    factory(definition = RequestEmailVerifyCodeUseCaseDefinition)
    factory(definition = GetEmailRegistrationCodeUseCaseDefinition)
    factory(definition = FinishEmailSignUpUseCaseDefinition)
    factory(definition = RequestCellphoneVerifyCodeForgotPasswordUseCaseDefinition)
    factory(definition = ResetCellphonePasswordUseCaseDefinition)
    factory(definition = VerifyCellphoneCodeForgotPasswordUseCaseDefinition)
    factory(definition = RequestEmailVerifyCodeForgotPasswordUseCaseDefinition)
    factory(definition = ResetEmailPasswordUseCaseDefinition)
    factory(definition = VerifyEmailCodeForgotPasswordUseCaseDefinition)

    // Koin's viewModel definitions hand instances to Android's ViewModelStore, so a screen keeps
    // the same instance across configuration changes instead of getting a fresh one per injection
    // as the factories above do.
    viewModel(definition = RegistryCellphoneViewModelDefinition)
    // The type argument keeps the definition bound to the shared VerifyCodeViewModel type, while
    // the qualifier separates it from the other flows' definitions of that type; an injection site
    // that omits or mismatches the qualifier will not receive this cellphone sign-up variant.
    viewModel<VerifyCodeViewModel>(RegistryQualifier.CELLPHONE, definition = CellphoneRegistryVerifyCodeViewModelDefinition)
    viewModel<PasswordViewModel>(RegistryQualifier.CELLPHONE, definition = CellphoneRegistryPasswordViewModelDefinition)
    viewModel<FlowSuccessViewModel>(RegistryQualifier.CELLPHONE, definition = CellphoneRegistryFlowSuccessViewModelDefinition)
    viewModel(definition = RegistryEmailViewModelDefinition)
    // The email sign-up steps mirror the cellphone ones, differing only by qualifier, so adding a
    // step to one flow means adding a matching qualified entry here for the other.
    viewModel<VerifyCodeViewModel>(RegistryQualifier.EMAIL, definition = EmailRegistryVerifyCodeViewModelDefinition)
    viewModel<PasswordViewModel>(RegistryQualifier.EMAIL, definition = EmailRegistryPasswordViewModelDefinition)
    viewModel<FlowSuccessViewModel>(RegistryQualifier.EMAIL, definition = EmailRegistryFlowSuccessViewModelDefinition)

    // Forgot-password variants use a separate qualifier set from sign-up, so the same three view
    // model types each carry four distinct registrations, two sign-up and two forgot-password.
    viewModel<VerifyCodeViewModel>(ForgotPasswordQualifier.CELLPHONE, definition = CellphoneForgotPasswordVerifyCodeViewModelDefinition)
    viewModel<PasswordViewModel>(ForgotPasswordQualifier.CELLPHONE, definition = CellphoneForgotPasswordPasswordViewModelDefinition)
    viewModel<FlowSuccessViewModel>(ForgotPasswordQualifier.CELLPHONE, definition = CellphoneForgotPasswordFlowSuccessViewModelDefinition)
    viewModel<VerifyCodeViewModel>(ForgotPasswordQualifier.EMAIL, definition = EmailForgotPasswordVerifyCodeViewModelDefinition)
    viewModel<PasswordViewModel>(ForgotPasswordQualifier.EMAIL, definition = EmailForgotPasswordPasswordViewModelDefinition)
    viewModel<FlowSuccessViewModel>(ForgotPasswordQualifier.EMAIL, definition = EmailForgotPasswordFlowSuccessViewModelDefinition)

    // Unlike the step view models above, these three carry no qualifier and are resolved by the
    // return type of their definitions alone.
    viewModel(definition = NoOperationVerifyCodeViewModelDefinition)
    viewModel(definition = NoOperationPasswordViewModelDefinition)
    viewModel(definition = NoOperationFlowSuccessViewModelDefinition)

    // A single unqualified definition, not split by cellphone or email the way the per-step view
    // models are.
    viewModel(definition = ForgotPasswordViewModelDefinition)
}
