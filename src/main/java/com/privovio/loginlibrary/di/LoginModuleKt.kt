package com.privovio.loginlibrary.di

import com.privovio.loginlibrary.module.repository.forgotpassword.ForgotPasswordRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * Order here is irrelevant: Koin resolves each dependency lazily, on first request.
 */
private val loginModuleDeclaration: ModuleDeclaration = {
    single(definition = SignUpRepositoryImplDefinition)
    single<ForgotPasswordRepository>(definition = ForgotPasswordRepositoryImplDefinition)
    factory(definition = ResetCellphonePasswordUseCaseDefinition)
    factory(definition = VerifyCellphoneCodeForgotPasswordUseCaseDefinition)
    factory(definition = RequestEmailVerifyCodeForgotPasswordUseCaseDefinition)
    factory(definition = ResetEmailPasswordUseCaseDefinition)
    factory(definition = VerifyEmailCodeForgotPasswordUseCaseDefinition)
    viewModel(definition = RegistryCellphoneViewModelDefinition)
    viewModel(definition = CellphoneRegistryVerifyCodeViewModelDefinition)
    viewModel(definition = CellphoneRegistryPasswordViewModelDefinition)
    viewModel(definition = CellphoneRegistryFlowSuccessViewModelDefinition)
    viewModel(definition = RegistryEmailViewModelDefinition)
    viewModel(definition = EmailRegistryVerifyCodeViewModelDefinition)
}

/**
 * This module must be loaded into Koin before any of these types is injected.
 */
val loginModule: Module = module(moduleDeclaration = loginModuleDeclaration)
