// Stand-in for the maker's backend2 library (not served by any registry), written from its callers.
package com.privovio.backend2.notes.di

import org.koin.dsl.module

/** Loaded by the app; no file resolves a notes service from it. */
val notesServiceModule = module { }
