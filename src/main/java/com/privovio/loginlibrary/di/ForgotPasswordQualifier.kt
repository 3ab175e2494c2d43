package com.privovio.loginlibrary.di

import org.koin.core.qualifier.Qualifier

/**
 * Names the view models of the forgot-password flow, one per channel (see [RegistryQualifier]).
 */
enum class ForgotPasswordQualifier(override val value: String) : Qualifier {
    CELLPHONE("forgot_password_cellphone"),
    EMAIL("forgot_password_email")
}
