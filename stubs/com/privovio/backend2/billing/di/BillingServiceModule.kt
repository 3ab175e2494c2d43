// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.billing.di

import org.koin.dsl.module

/** Purchases go through the purchase library, which answers [com.privovio.backend2.billing.service.common.Authorization]; nothing here is resolved by the app. */
val billingServiceModule = module { }
