package com.privovio.chat.model

import android.graphics.Bitmap
import com.privovio.chat.view.sticker.ChatStickerTab

interface StickerUseCase {

    /**
     * Reserved folder ids: a negative id for sent history and Int.MAX_VALUE for the config file.
     * The keys of the map from fetchConfig are folder ids.
     */
    companion object{

        /**
         * 已發訊息
         */
        const val HISTORY_FOLDER_ID = -100


        /**
         * 設定檔案的id
         */
        const val CONFIG_FOLDER_ID = Int.MAX_VALUE
    }

    /**
     * 取得貼圖資料
     *
     * @param folderId 貼圖資料夾id
     * @param stickerId 指定貼圖id
     * @return 貼圖資料
     */
    suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap?

    /**
     * 取得貼圖資料夾小圖標
     *
     * @param folderId 貼圖資料夾id
     * @param isColor true彩色,反之黑白
     * @return 資料夾icon
     */
    suspend fun getFolderIcon(folderId: Int, isColor: Boolean): Bitmap?

    /**
     * 取得貼圖設定檔
     * @return key為folder_id, value為ChatStickerTab
     */
    suspend fun fetchConfig(): Result<Map<Int, ChatStickerTab>>

}
