package com.privovio.chat.model.utils

import androidx.core.content.FileProvider

/**
 * 分享聊天室圖片用的 FileProvider (R.string.chat_share_file_provider_authorities)，與 app 其他部分的 FileProvider 分開
 */
class ChatFileProvider : FileProvider()
