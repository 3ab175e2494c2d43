/*
 * Subclasses FileProvider without overriding anything, so it behaves exactly as FileProvider does.
 */
package com.privovio.productline.president_peng.view.chat

import androidx.core.content.FileProvider

class ChatShareProvider : FileProvider()
