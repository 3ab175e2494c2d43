/*
 * Holds the app's palette as packed ARGB ints, each parsed once from a hex string by
 * Color.parseColor when the class is first initialized. Six-digit strings give a fully opaque
 * colour, and eight-digit strings put the alpha byte first. The fields through
 * INVESTOR_INDIVIDUAL_BAR are final, while the rest are plain static ints, so any code can
 * reassign them and later reads see the new value. A malformed string makes parseColor throw and
 * class initialization fail, so every literal must stay in #RRGGBB or #AARRGGBB form.
 */
package com.privovio.discussblock.model.vo;

import android.graphics.Color;

public class ColorCollection {

    public static final int CHART_AXIS_BORDER = Color.parseColor("#484848");// 圖表邊框色

    public static final int CHART_HIGHTER = Color.parseColor("#989898");// 圖表高亮色

    public static final int CHART_HIGHTER_2 = Color.parseColor("#eaeaea");// 圖表高亮色 白色

    public static final int CHART_GRID_BACKGROUND = Color.parseColor("#41413f");// 圖表格線背景色

    public static final int PRICE_MAINTAIN = Color.parseColor("#cacaca");// 價格持平

    public static final int PRICE_MAINTAIN_WHITE = Color.parseColor("#ffffff");// 價格持平 白色

    public static final int AVERAGE_LINE = Color.parseColor("#c7c7c7");// 表格均價線

    public static final int LIMIT_LINE = Color.parseColor("#333333");// 漲跌停線

    public static final int VOLUME_CHART_BAR_DATA = Color.parseColor("#3494d7");// 交易量柱圖

    public static final int X_AXIS_TEXT = Color.parseColor("#bababa");// X軸文字

    public static final int INVESTOR_BUY_MORE = Color.parseColor("#ae191e");// 三大法人買超

    public static final int INVESTOR_BUY_LESS = Color.parseColor("#d94246");// 三大法人買超（較少）

    public static final int INVESTOR_SELL_MORE = Color.parseColor("#035b11");// 三大法人賣超

    public static final int INVESTOR_SELL_LESS = Color.parseColor("#037c27");// 三大法人賣超（較少）

    public static final int GROUP_PRICE_CHART_BID_HIGHLIGHT = Color.parseColor("#1f5c5a");// 五檔表格-委買

    public static final int GROUP_PRICE_CHART_ASK_HIGHLIGHT = Color.parseColor("#992529");// 五檔表格 - 委賣

    /**
     * Alpha 0x73 is 115 of 255, about 45% opaque, so this white line lets the chart beneath show
     * through.
     */
    public static final int TABLE_STOCK_PRICE_LINE = Color.parseColor("#73FFFFFF");// 漲跌停，昨收線

    public static final int TABLE_CHART_HIGHLIGHTER = Color.parseColor("#FFFFFF");//  表格 "我"

    public static final int INVESTOR_INDIVIDUAL_BAR = Color.parseColor("#ff9023");//三大法人 個股長條圖

    /**
     * From here on the fields are not final; alpha FF makes #FF252525 the same opaque colour as
     * #252525.
     */
    public static int FOREIGN_EXCHANGE_CHART_BACKGROUND = Color.parseColor("#FF252525");// K線圖 & 分K圖 背景色

    /**
     * Same value as PRICE_MAINTAIN, but it is a separate field, so reassigning one leaves the
     * other unchanged.
     */
    public static int DATA_WHITE = Color.parseColor("#cacaca");


    public static int UNTITLED_TEXT = Color.parseColor("#999999");

    public static int POP_UP_BACKGROUND = Color.parseColor("#292929");

    public static int PRICE_GO_UP = Color.parseColor("#ea272d");// 價格漲

    public static int PRICE_GO_DOWN = Color.parseColor("#39b54a");// 價格跌

    /**
     * The two flash steps go from 0x44 to 0x22 per channel, so the second step is darker than the
     * first.
     */
    public static int REALTIME_FLASH_FIRST_STEP = Color.parseColor("#444444");// 五檔刷新

    public static int REALTIME_FLASH_SECOND_STEP = Color.parseColor("#222222");// 五檔刷新

    public static int BLUE_GREEN_LINE = Color.parseColor("#39C3B5");// 圖表線條-藍色

    public static int PINK_LINE = Color.parseColor("#FFA6AD");// 圖表線條-粉紅色

    public static int BUY_SELL_TAB_SELECTED = Color.parseColor("#757575");

    public static int BUY_SELL_TAB_SELECTED_TEXT = Color.parseColor("#FFFFFF");

    public static int BUY_SELL_TAB_UNSELECTED = Color.parseColor("#333333");

    public static int BUY_SELL_TAB_UNSELECTED_TEXT = Color.parseColor("#939393");

    public static int UNSELECTED_TOOL_BUTTON = Color.parseColor("#0d0d0d");

    public static int SELECTED_TOOL_BUTTON = Color.parseColor("#444444");

    public static int SELECTED_ACTIONBAR_BUTTON = Color.parseColor("#5f5f5f");

    public static int UNSELECTED_ACTIONBAR_BUTTON = Color.parseColor("#292929");

    /**
     * Alpha ff makes this equal to the opaque #333333 used by LIMIT_LINE and
     * BUY_SELL_TAB_UNSELECTED; SELECTED_BUTTON below works the same way with #999999.
     */
    public static int UNSELECTED_BUTTON = Color.parseColor("#ff333333");

    public static int SELECTED_BUTTON = Color.parseColor("#ff999999");

    public static int SELECTED_OTHER_LAYOUT = Color.parseColor("#3A3A3A");

    /**
     * Alpha is zero, so this colour draws nothing whatever its RGB part.
     */
    public static int SYSTEM_UNSELECTED_BUTTON = Color.parseColor("#00000000");


    public static int OCEAN_DAILY_HEADLINE_CELL_BACKGROUND = Color.parseColor("#333333");

    public static int OCEAN_ARTICLE_RANK_LOW_FEATURED = Color.parseColor("#626262");

    public static int OCEAN_ARTICLE_RANK_MID_LOW_FEATURED = Color.parseColor("#8b8100");

    public static int OCEAN_ARTICLE_RANK_MID_FEATURED = Color.parseColor("#dba300");

    public static int OCEAN_ARTICLE_RANK_MID_HIGH_FEATURED = Color.parseColor("#e66001");

    /**
     * Fully opaque pure red, the same int that HIGH_POPULAR produces from #FF0000.
     */
    public static int OCEAN_ARTICLE_RANK_HOT = Color.parseColor("#ffff0000");

    public static int CHAT_MANAGER = Color.parseColor("#FFF69F");

    /**
     * Black at alpha 0xCC, 204 of 255, which is about 80% opaque.
     */
    public static int CHAT_COPY_BUTTON = Color.parseColor("#CC000000");

    public static int CHAT_ROOM_LIST_TAB_SELECTED = Color.parseColor("#666666");

    /**
     * Hex digits are read without regard to case, so this gives the same int as the lower-case
     * #ff7b00 used for TEXT_LIKE_COUNT_CLICK_LIKED and NEWS_LIKE_IMAGE_COLOR_FILTER.
     */
    public static int SEND_MESSAGE_HAS_TEXT = Color.parseColor("#FF7B00");

    /**
     * Same value as MESSAGE_PRIVATE_SHARE_ROOM_BUTTON; each field can still be reassigned on its
     * own.
     */
    public static int SEND_MESSAGE_HAS_TEXT_MANAGER = Color.parseColor("#FFFBD5");

    public static int SEND_MESSAGE_NO_TEXT = Color.parseColor("#CCCCCC");

    public static int HIGH_POPULAR = Color.parseColor("#FF0000");

    public static int MEDIUM_POPULAR = Color.parseColor("#FC6363");

    public static int LOW_POPULAR = Color.parseColor("#FFC7C7");

    public static int MESSAGE_SHARE_ROOM_BUTTON = Color.parseColor("#2EA7EC");

    public static int MESSAGE_SHARE_ROOM_BUTTON_TEXT = Color.parseColor("#FFFFFF");

    public static int MESSAGE_PRIVATE_SHARE_ROOM_BUTTON = Color.parseColor("#FFFBD5");

    public static int MESSAGE_PRIVATE_SHARE_ROOM_BUTTON_TEXT = Color.parseColor("#666666");

    public static int STICKER_FOLDER_SELECTED = Color.parseColor("#2c2c2c");

    public static int TEXT_HYPER_LINK = Color.parseColor("#3399FF");

    public static int TEXT_LIKE_COUNT_CLICK_LIKED = Color.parseColor("#ff7b00");

    /**
     * Same value as CHAT_ROOM_LIST_TAB_SELECTED, so both tab states look alike unless one field is
     * reassigned.
     */
    public static int CHAT_ROOM_LIST_TAB_UNSELECTED = Color.parseColor("#666666");

    public static int CHAT_ROOM_ONLINE_PEOPLE = Color.parseColor("#ff4646");

    public static int CHIPK_PICK_CONDITION_ITEM_TITLE = Color.parseColor("#ffbd3b");

    public static int DAILY_AUTO_REPLY_BUTTON_UNCLICK_COLOR = Color.parseColor("#ffa726");

    public static int DAILY_AUTO_REPLY_BUTTON_CLICK_COLOR = Color.parseColor("#b5b5b5");

    public static int DAILY_AUTO_REPLY_BUTTON_UNCLICK_TEXT_COLOR = Color.parseColor("#e8802b");

    public static int DAILY_AUTO_REPLY_BUTTON_CLICK_TEXT_COLOR = Color.parseColor("#9b9b9b");

    public static int HAS_CLICK_LIKE_TEXT_COLOR = Color.parseColor("#be933e");

    public static int HAS_NOT_CLICK_LIKE_TEXT_COLOR = Color.parseColor("#6b6b6b");

    public static int OFFICIAL_TAB_UNCLICK_TEXT_COLOR = Color.parseColor("#888888");

    public static int NEWS_ITEM_HAS_READ_TEXT_COLOR = Color.parseColor("#808080");

    public static int NEWS_ITEM_FROM_CM_NOT_READ_TEXT_COLOR = Color.parseColor("#e3cba6");

    public static int NEWS_ITEM_FROM_CM_HAS_READ_TEXT_COLOR = Color.parseColor("#7c705f");

    public static int NEWS_LIKE_IMAGE_COLOR_FILTER = Color.parseColor("#ff7b00");

    /**
     * Six like-animation colours are declared in a row, and each is a separate field with its own
     * opaque value.
     */
    public static int LIKE_ANIM_COLOR_ONE = Color.parseColor("#FF6F80");
    public static int LIKE_ANIM_COLOR_TWO = Color.parseColor("#FFB068");
    public static int LIKE_ANIM_COLOR_THREE = Color.parseColor("#FFF578");
    public static int LIKE_ANIM_COLOR_FOUR = Color.parseColor("#92FD74");
    public static int LIKE_ANIM_COLOR_FIVE = Color.parseColor("#8EFAFF");
    public static int LIKE_ANIM_COLOR_SIX = Color.parseColor("#B1A1FF");

    public static int MEDIA_TAG_BACKGROUND_COLOR = Color.parseColor("#6c363c");

    public static int PAID_MEDIA_PLAY_BUTTON_COLOR = Color.parseColor("#838383");

    public static int PAID_MEDIA_ITEM_VIEW_PRICE_COLOR = Color.parseColor("#ffd98a");

    public static int BOUGHT_ITEM_VIEW_BEGIN_TEXT_COLOR = Color.parseColor("#ee223b");

    public static int MEDIA_DETAIL_VIEW_BACKGROUND_COLOR = Color.parseColor("#d0d0d0");

    public static int COUNT_DOWN_TIME_TEXT_COLOR = Color.parseColor("#b1b1b1");

    public static int NEWS_BACK_FRONT_BUTTON_NOT_ENABLED_COLOR = Color.parseColor("#4d4d4d");

    public static int NEWS_FORUM_ZERO_DISCUSS_COLOR = Color.parseColor("#c7c7c7");

    public static int EDIT_PAGE_TAB_TEXT_SELECTED_COLOR = Color.parseColor("#d6d6d6");

    public static int EDIT_PAGE_TAB_TEXT_UNSELECTED_COLOR = Color.parseColor("#828282");

    public static int EDIT_PAGE_STOCK_GROUP_TAB_SELECTED_COLOR = Color.parseColor("#5e5e5e");

    public static int EDIT_PAGE_STOCK_GROUP_TAB_UNSELECTED_COLOR = Color.parseColor("#292929");

    public static int EDIT_PAGE_STOCK_GROUP_TAB_SELECTED_TEXT_COLOR = Color.parseColor("#d6d6d6");

    public static int EDIT_PAGE_STOCK_GROUP_TAB_UNSELECTED_TEXT_COLOR = Color.parseColor("#cfcfcf");

    /**
     * Alpha ff makes this fully opaque, the same as the six-digit #de6c00.
     */
    public static int FORUM_HAS_TEXT_SEND_BUTTON = Color.parseColor("#ffde6c00");

}
