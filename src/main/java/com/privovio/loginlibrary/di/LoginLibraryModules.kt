package com.privovio.loginlibrary.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.loginlibrary.module.repository.visitbind.VisitBindRepository
import com.privovio.loginlibrary.module.repository.visitbind.VisitBindRepositoryImpl
import com.privovio.loginlibrary.module.service.base.ServiceManager
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.loginlibrary.view.visitbind.VisitBindViewModel
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The login library's stored state (account, login type, tokens).
 */
val loginSharedPreferencesModule = module {
    single { LoginLibrarySharedPreferenceManager.getInstance(androidContext()) }
}

/**
 * The profile of the member who is logged in.
 */
val memberProfileCacheModule = module {
    single { MemberProfileCache() }
}

/**
 * What the login services need; the backend's setting, identity-provider and profile services come
 * from the backend2 modules.
 */
val loginServiceModule = module {
    single { ServiceManager(get(BACKEND2_SETTING), get(), get(), get()) }
}

val visitBindRepositoryModule = module {
    factory<VisitBindRepository> { VisitBindRepositoryImpl(get(), get()) }
}

/**
 * The visit-bind steps, and the SMS code that the login and visit-bind screens share with their
 * verify pages.
 */
val visitBindViewModelModule = module {
    viewModel { VisitBindViewModel(get(), get(), get(), get()) }
    viewModel { SmsViewModel() }
}
