package com.privovio.community.page.livestream.detail.sticker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.model.sticker.StickerUseCase
import com.privovio.community.source.local.db.sticker.StickerLocal
import kotlinx.coroutines.launch

/**
 * 貼圖選單: 最近用過的在前.
 */
class StickerListViewModel(private val stickerUseCase: StickerUseCase) : ViewModel() {

    private val _stickers = MutableLiveData<List<StickerLocal>>(emptyList())
    val stickers: LiveData<List<StickerLocal>> = _stickers

    fun loadStickers() {
        viewModelScope.launch { _stickers.value = stickerUseCase.getStickers() }
    }

    /** Records the use, so the sticker (and its set) moves to the front the next time the picker opens. */
    fun useSticker(sticker: StickerLocal) {
        viewModelScope.launch { stickerUseCase.addHistory(sticker.imageUrl, sticker.folderImageUrl) }
    }
}
