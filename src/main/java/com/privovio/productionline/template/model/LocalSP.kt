/*
 * Keeps a set of timestamps and markers as Long values in one injected SharedPreferences, each
 * exposed as a property over its own fixed string key. Every getter reads through the Long
 * overload of getSharedPreferencesValue with a default of 0L, so a key that was never written or
 * was cleared reads as 0. Every setter goes through the generic setSharedPreferencesValue, which
 * picks the typed put by the value's runtime type and applies the edit. clear wipes the whole
 * preferences file at once.
 */
package com.privovio.productionline.template.model

import android.content.SharedPreferences

/**
 * The SharedPreferences instance is owned by the caller, so any other code writing to the same
 * file shares these keys and is also wiped by clear.
 */
class LocalSP(private val sharedPreferences: SharedPreferences) {
    //region Sign up
    var notificationLatestArticleKey: Long
        get() = getSharedPreferencesValue(NOTIFICATION_LATEST_ARTICLE_KEY, 0L)
        set(value) = setSharedPreferencesValue(NOTIFICATION_LATEST_ARTICLE_KEY, value)
    //endregion

    //region CMoney dividend
    var stockDividendDataExpireTimeKey: Long
        get() = getSharedPreferencesValue(STOCK_DIVIDEND_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(STOCK_DIVIDEND_DATA_EXPIRE_TIME_KEY, value)
    //endregion

    //region CMoney Basic Information
    var listingProductDataExpireTime: Long
        get() = getSharedPreferencesValue(LISTING_PRODUCT_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(LISTING_PRODUCT_DATA_EXPIRE_TIME_KEY, value)


    /**
     * The digits in this property and its key are part of the name only; each property needs its
     * own distinct key string so values don't overwrite one another.
     */
    var baseInformationDtno15444903DataExpireTimeKey: Long
        get() = getSharedPreferencesValue(BASE_INFORMATION_DTNO_15444903_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(BASE_INFORMATION_DTNO_15444903_DATA_EXPIRE_TIME_KEY, value)

    var baseInformationDtno15444974DataExpireTimeKey: Long
        get() = getSharedPreferencesValue(BASE_INFORMATION_DTNO_15444974_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(BASE_INFORMATION_DTNO_15444974_DATA_EXPIRE_TIME_KEY, value)

    var discussDataExpireTimeKey: Long
        get() = getSharedPreferencesValue(DISCUSS_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(DISCUSS_DATA_EXPIRE_TIME_KEY, value)
    //endregion

    //region CMoney Stock Technical

    var stockLongAverageLineDataExpireTime: Long
        get() = getSharedPreferencesValue(STOCK_LONG_AVERAGE_LINE_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(STOCK_LONG_AVERAGE_LINE_DATA_EXPIRE_TIME_KEY, value)


    var stockShortAverageLineDataExpireTime: Long
        get() = getSharedPreferencesValue(STOCK_SHORT_AVERAGE_LINE_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(STOCK_SHORT_AVERAGE_LINE_DATA_EXPIRE_TIME_KEY, value)


    var stockGoldKDValueDataExpireTime: Long
        get() = getSharedPreferencesValue(STOCK_GOLD_K_D_VALUE_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(STOCK_GOLD_K_D_VALUE_DATA_EXPIRE_TIME_KEY, value)


    var stockDeathKDValueDataExpireTime: Long
        get() = getSharedPreferencesValue(STOCK_DEATH_K_D_VALUE_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(STOCK_DEATH_K_D_VALUE_DATA_EXPIRE_TIME_KEY, value)


    var stockLowPERatioDataExpireTime: Long
        get() = getSharedPreferencesValue(STOCK_LOW_P_E_RATIO_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(STOCK_LOW_P_E_RATIO_DATA_EXPIRE_TIME_KEY, value)


    var stockHighPERatioDataExpireTime: Long
        get() = getSharedPreferencesValue(STOCK_HIGH_P_E_RATIO_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(STOCK_HIGH_P_E_RATIO_DATA_EXPIRE_TIME_KEY, value)

    var stockPropertyDataExpireTime: Long
        get() = getSharedPreferencesValue(STOCK_PROPERTY_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(STOCK_PROPERTY_DATA_EXPIRE_TIME_KEY, value)

    //endregion

    //region CMoney ETF Property

    var etfPropertyDataExpireTime: Long
        get() = getSharedPreferencesValue(ETF_PROPERTY_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(ETF_PROPERTY_DATA_EXPIRE_TIME_KEY, value)

    //endregion

    //region CMoney Taiex History

    var taiexHistoryDataExpireTime: Long
        get() = getSharedPreferencesValue(TAIEX_HISTORY_DATA_EXPIRE_TIME_KEY, 0L)
        set(value) = setSharedPreferencesValue(TAIEX_HISTORY_DATA_EXPIRE_TIME_KEY, value)

    //endregion

    private fun <T : Any> setSharedPreferencesValue(key: String, value: T) {
        // The when smart-casts value to one of five types to choose the matching put call, so a
        // Long from any property here lands in putLong; a value of any other type matches no
        // branch and nothing is written.
        when (value) {
            is String -> {
                // Each branch opens its own Editor and calls apply(), which updates the in-memory
                // map at once and writes to disk in the background, so a read right after a set
                // already sees the new value.
                sharedPreferences.edit().putString(key, value).apply()
            }

            is Long -> {
                sharedPreferences.edit().putLong(key, value).apply()
            }

            is Int -> {
                sharedPreferences.edit().putInt(key, value).apply()
            }

            is Float -> {
                sharedPreferences.edit().putFloat(key, value).apply()
            }

            is Boolean -> {
                sharedPreferences.edit().putBoolean(key, value).apply()
            }
        }
    }

    /**
     * Overload resolution uses the compile-time type of defaultValue, so passing 0L selects this
     * Long reader; getLong throws ClassCastException if the key was stored with a different type.
     */
    private fun getSharedPreferencesValue(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    private fun getSharedPreferencesValue(key: String, defaultValue: String): String {
        // getString may return null when the stored value is null, and the elvis turns that into
        // an empty string so the return type stays non-null.
        return sharedPreferences.getString(key, defaultValue) ?: ""
    }

    private fun getSharedPreferencesValue(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    private fun getSharedPreferencesValue(key: String, defaultValue: Float): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    private fun getSharedPreferencesValue(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    /**
     * Removes every key in the preferences file, not only the keys declared below, after which
     * every property reads back 0L.
     */
    fun clear() {
        // run scopes the single Editor so that clear() and apply() below act on the same edit.
        sharedPreferences.edit().run {
            // Editor.clear() is applied before any puts in the same edit; with no puts here the
            // whole file ends up empty.
            clear()
            apply()
        }

    }


    companion object {
        /**
         * Unlike the key constants, TAG is public and is not used as a preferences key in this
         * class.
         */
        const val TAG = "local_sp"

        /**
         * Changing any key string below leaves the old entry orphaned in storage, and its property
         * reads 0L until it is written again.
         */
        private const val NOTIFICATION_LATEST_ARTICLE_KEY = "notification_latest_time_key"

        private const val STOCK_DIVIDEND_DATA_EXPIRE_TIME_KEY = "stock_dividend_data_expire_time_key"

        private const val LISTING_PRODUCT_DATA_EXPIRE_TIME_KEY = "listing_product_data_expire_time_key"
        private const val BASE_INFORMATION_DTNO_15444903_DATA_EXPIRE_TIME_KEY = "base_information_dtno_15444903_data_expire_time_key"
        private const val BASE_INFORMATION_DTNO_15444974_DATA_EXPIRE_TIME_KEY = "base_information_dtno_15444974_data_expire_time_key"
        private const val DISCUSS_DATA_EXPIRE_TIME_KEY ="discuss_data_expire_time_key"
        private const val STOCK_PROPERTY_DATA_EXPIRE_TIME_KEY ="stock_property_data_expire_time_key"


        /**
         * These two keys carry a "template_" prefix that the others lack; the stored entry is
         * found only by the exact string, so the prefix must stay as written.
         */
        private const val STOCK_LONG_AVERAGE_LINE_DATA_EXPIRE_TIME_KEY ="template_stock_long_average_line_data_expire_time_key"
        private const val STOCK_SHORT_AVERAGE_LINE_DATA_EXPIRE_TIME_KEY ="template_stock_short_average_line_data_expire_time_key"
        private const val STOCK_GOLD_K_D_VALUE_DATA_EXPIRE_TIME_KEY ="stock_gold_k_d_value_data_expire_time_key"
        private const val STOCK_DEATH_K_D_VALUE_DATA_EXPIRE_TIME_KEY ="stock_death_k_d_value_data_expire_time_key"
        private const val STOCK_LOW_P_E_RATIO_DATA_EXPIRE_TIME_KEY ="stock_low_p_e_ratio_data_expire_time_key"
        private const val STOCK_HIGH_P_E_RATIO_DATA_EXPIRE_TIME_KEY ="stock_high_p_e_ratio_data_expire_time_key"
        private const val DAILY_HEADLINE_DATA_EXPIRE_TIME_KEY = "daily_headline_data_expire_time_key"
        private const val ETF_PROPERTY_DATA_EXPIRE_TIME_KEY = "etf_property_data_expire_time_key"
        private const val TAIEX_HISTORY_DATA_EXPIRE_TIME_KEY = "taiex_history_data_expire_time_key"
    }
}
