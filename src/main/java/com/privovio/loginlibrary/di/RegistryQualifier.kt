package com.privovio.loginlibrary.di

import org.koin.core.qualifier.Qualifier

/**
 * Names the view models of the register flow, one per channel. Pages pass [value] on in their
 * arguments and look the view model up with named(value), so each value is unique across the
 * qualifier families.
 */
enum class RegistryQualifier(override val value: String) : Qualifier {
    CELLPHONE("registry_cellphone"),
    EMAIL("registry_email")
}
