/*
 * Parameter names for the stock-info trial, each passed to one key class; JvmName makes the Java
 * facade StockInfoTrialKeyKt rather than the default StockInfoTrialKeyKtKt derived from this file
 * name.
 */
@file:JvmName("StockInfoTrialKeyKt")

package com.privovio.productionline.template.model.remoteconfig.trial.stockinfo

const val STOCK_INFO_TRIAL_STATUS = "sStockTrialStatus"

const val STOCK_INFO_TRIAL_KEY = "sStockTrialKey"

const val STOCK_INFO_TRIAL_TEXT = "sStockTrialText"

const val STOCK_INFO_TRIAL_BUTTON_UP = "sStockTrialButtonUp"

const val STOCK_INFO_TRIAL_BUTTON_DOWN = "sStockTrialButtonDown"

const val STOCK_INFO_TRIAL_BUTTON_CONTROL = "sStockTrialButtonControl"

const val STOCK_INFO_TRIAL_BUTTON_UP_LINK = "sStockTrialButtonUpLink"

const val STOCK_INFO_TRIAL_TITLE = "sStockTrialTitle"
