// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.notification.di

import org.koin.dsl.module

/** Loaded by the app; no file resolves a notification service from it. */
val notificationServiceModule = module { }
