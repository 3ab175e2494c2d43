/*
 * Registers Koin modules for the custom group feature: view models, search model and networking
 * objects, shared base helpers and the search history database. Each group view model builds its
 * own group API and provider from the injected web service and setting. The search provider,
 * preferences manager, named Gson and database are singletons. The search provider needs this
 * file's SearchHistoryDataBase and a Setting bound under BACKEND2_SETTING, so both must be
 * registered before it is first resolved.
 */
package com.privovio.cunstomgroup.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.customgroup.service.CustomGroupWeb
import com.privovio.backend2.customgroup2.service.CustomGroup2Web
import com.privovio.cunstomgroup.model.group.CustomGroupApi
import com.privovio.cunstomgroup.model.group.CustomGroupProvider
import com.privovio.cunstomgroup.model.group.ICustomGroupApi
import com.privovio.cunstomgroup.model.group.ICustomGroupProvider
import com.privovio.cunstomgroup.model.search.ISearchProvider
import com.privovio.cunstomgroup.model.search.SearchApi
import com.privovio.cunstomgroup.model.search.SearchProvider
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCase
import com.privovio.cunstomgroup.model.search.popular.usecase.PopularSearchUseCaseImpl
import com.privovio.cunstomgroup.model.search.room.SearchHistoryDataBase
import com.privovio.cunstomgroup.model.setting.CustomGroupSetting
import com.privovio.cunstomgroup.view.addstock.AddStockViewModel
import com.privovio.cunstomgroup.viewmodel.CustomGroupOperationViewModel
import com.privovio.cunstomgroup.viewmodel.SearchViewModel
import com.google.gson.Gson
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * KeyName 用
 */
val CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY = named("custom_group_stokc_key_name_repository")

/**
 * [Gson] 名稱
 */
private val CUSTOM_GROUP_GSON_NAME = named("custom_group_gson_name")

val customGroupViewModelModules = module {
    // Builds a fresh API and provider for each view model instance, so no group provider instance
    // is shared between view models.
    viewModel {
        val setting = get<CustomGroupSetting>()
        val api: ICustomGroupApi = CustomGroupApi(get<CustomGroupWeb>())
        val provider: ICustomGroupProvider = CustomGroupProvider(api, setting)
        CustomGroupOperationViewModel(
            provider,
            get(CUSTOM_GROUP_STOCK_KEY_NAME_REPOSITORY),
            customGroupSetting = get()
        )
    }

    viewModel {
        val popularSearchUseCase = get<PopularSearchUseCase>()
        val setting = get<CustomGroupSetting>()
        val api: ICustomGroupApi = CustomGroupApi(get<CustomGroupWeb>())
        val provider: ICustomGroupProvider = CustomGroupProvider(api, setting)
        // The two trailing get() calls are resolved by the types of the SearchViewModel
        // constructor parameters.
        SearchViewModel(popularSearchUseCase, provider, get(), get())
    }

    // Callers must pass both values with parametersOf in this order, a String and then an Int, or
    // the destructuring fails.
    viewModel { (selectGroupFollowGuid: String, selectGroupId: Int) ->
        AddStockViewModel(
            selectGroupFollowGuid,
            selectGroupId
        )
    }
}

/**
 * Provide: Model、Networking(Api、Provider)
 */
val customGroupModelModule = module {

    //熱門搜尋
    factory<PopularSearchUseCase> {
        // With factory, each injection receives a new use case.
        PopularSearchUseCaseImpl(get(), get())
    }

    single<ISearchProvider> {
        // The member GUID is read once, when the singleton is first created, and is then kept for
        // the life of the container.
        val userGuid = get<Setting>(BACKEND2_SETTING).identityToken.memberGuid
        SearchProvider(get(), userGuid, SearchApi(get<CustomGroup2Web>()), get<SearchHistoryDataBase>().searchDao())
    }
}

/**
 * Provide: Base(Gson、SharedPreferencesManager)
 */
val customGroupBaseModule = module {

    //單例化SharedPreferences管理者
    single { createSharedPreferencesManager(get(), get()) }
    //自定義關鍵的Gson
    single(CUSTOM_GROUP_GSON_NAME) {
        // Bound under CUSTOM_GROUP_GSON_NAME, so an unqualified Gson request does not resolve to
        // this instance.
        createGson()
    }
}

/**
 * Provide: Database
 */
val customGroupDatabaseModule = module {

    single {
        // Opened once per container, with the context, the Setting under BACKEND2_SETTING and one
        // dependency resolved by parameter type.
        SearchHistoryDataBase.create(
            androidContext(),
            get(BACKEND2_SETTING),
            get()
        )
    }
}
