package com.privovio.productionline.template.di

import com.privovio.productionline.template.view.fastmessage.discuss.FastMessageDiscussViewModel
import com.privovio.productionline.template.view.market.discuss.MarketDiscussViewModel
import com.privovio.productionline.template.view.market.kline.KLineViewModel
import com.privovio.productionline.template.view.market.trend.TrendViewModel
import com.privovio.productionline.template.view.stockinfo.discuss.StockInfoDiscussViewModel
import com.privovio.productionline.template.view.stockinfo.trend.StockInfoTrendViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each entry is created once per ViewModel owner. get() resolves by constructor parameter type, so
 * every repository used here must be declared in another loaded module.
 */
val templateViewModelModule = module {
    // 個股資訊
    viewModel(definition = StockInfoViewModelDefinition)

    viewModel(definition = StockInfoRouterViewModelDefinition)

    // 個股資訊 - 討論
    viewModel { StockInfoDiscussViewModel() }

    //個股資訊 - 行情
    viewModel {
        StockInfoTrendViewModel(
            repository = get()
        )
    }

    // 個股資訊 - 籌碼
    viewModel(definition = LegalPersonViewModelDefinition)

    // 個股資訊 - 基本資訊
    viewModel(definition = BaseInformationViewModelDefinition)

    // 大盤
    viewModel { MarketDiscussViewModel() }
    viewModel {
        TrendViewModel(
            repository = get()
        )
    }
    viewModel {
        KLineViewModel(
            marketRealtimeRepository = get(),
            taiexHistoryRepository = get()
        )
    }

    // 快速留言
    viewModel { FastMessageDiscussViewModel(repository = get()) }

    // 主畫面
    viewModel(definition = MainViewModelDefinition)
}
