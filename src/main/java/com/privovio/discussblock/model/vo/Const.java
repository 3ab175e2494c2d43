/*
 * Holds app-wide constants: request and error codes, buy and sell codes, counts and limits, locale
 * and time zone settings, and a small double tolerance.
 */
package com.privovio.discussblock.model.vo;

import java.util.Locale;

public class Const {
    public static final int PICK_PICTURE_REQUEST_CODE = 8512;
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 55688;
    public static final int AUTH_ERROR = 101;

    public static class Order {
        /**
         * Buy and sell get distinct codes, 1 and 2, so the side can be passed around as a plain
         * int.
         */
        public static final int BUY = 1;
        public static final int SELL = 2;
    }


    public static final int PREVIEW_REPLY_COUNT_MAX = 2;
    public static final Locale DEFAULT_LOCALE = Locale.CHINESE;
    /**
     * Custom zone ID eight hours ahead of GMT, in a form TimeZone.getTimeZone accepts.
     */
    public static final String TIME_ZONE = "GMT+8";

    public static final int DEFAULT_CHART_DATA_COUNT = 120;
    public static final int DEFAULT_TABLE_ROW_COUNT = 60;

    public static final double ACCEPTABLE_DOUBLE_DEVIATION = 0.0001;

}
