/*
 * Three singleton signals, so a when over them needs no else branch.
 */
package com.privovio.productionline.template.model.news

sealed class NewsFlashEvent {
    object Done : NewsFlashEvent()
    object ReFlashed : NewsFlashEvent()
    object ScrollToTop : NewsFlashEvent()
}
