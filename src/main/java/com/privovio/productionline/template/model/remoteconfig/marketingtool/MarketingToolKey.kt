/*
 * Collects the remote-config key names used by the marquee and ad-dialog key classes in this
 * package, so the key classes share one definition of each name.
 */
package com.privovio.productionline.template.model.remoteconfig.marketingtool

/**
 * The four ticker names back MarqueeTicker, MarqueeTickerText, MarqueeTickerUrl and
 * MarqueeTickerUrlTitle; renaming one changes which remote entry is read.
 */
const val MARQUEE_TICKER_KEY = "tickerStatus"
const val MARQUEE_TICKER_TEXT_KEY = "tickerText"
const val MARQUEE_TICKER_URL_KEY = "tickerUrl"
const val MARQUEE_TICKER_URL_TITLE_KEY = "tickerUrlTitle"

/**
 * These nine popup names each back one AdDialog key class.
 */
const val AD_DIALOG_NOTIFICATION_KEY = "popupStatus"
const val AD_DIALOG_NOTIFICATION_IMAGE_KEY = "popupImage"
const val AD_DIALOG_TEXT_KEY = "popupText"
const val AD_DIALOG_URL_UP_KEY = "popupUrlUp"
const val AD_DIALOG_URL_TITLE_KEY = "popupUrlTitle"
const val AD_DIALOG_BUTTON_UP_KEY = "popupButtonUp"
const val AD_DIALOG_BUTTON_DOWN_KEY = "popupButtonDown"
const val AD_DIALOG_NOTIFICATION_IDENTITY_KEY = "popupIdentity"
const val AD_DIALOG_TITLE_KEY = "popupTitle"
