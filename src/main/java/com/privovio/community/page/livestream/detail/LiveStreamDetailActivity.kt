/*
 * Runs the live-stream page: it reads the live id and title from the intent, puts the player
 * fragment on top, and wires the chat list and input bar below to LiveStreamDetailViewModel. Text,
 * stickers from StickerListFragment and images picked through StorageManager all go to the view
 * model. Messages, the online count and send errors come back through observers. Picked images
 * arrive through onActivityResult, which must be forwarded to StorageManager for pickImage to be
 * called.
 */
package com.privovio.community.page.livestream.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.privovio.community.R
import com.privovio.community.databinding.CommunityActivityLiveStreamDetailBinding
import com.privovio.community.extension.toast
import com.privovio.community.page.livestream.detail.sticker.StickerListFragment
import com.privovio.community.page.livestream.privobex.PrivobexPlayFragment
import com.privovio.community.page.photo.detail.PhotoDetailActivity
import com.privovio.community.utils.storage.IStorageOnResult
import com.privovio.community.utils.storage.StorageManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 直播頁: 上方由直播 SDK 播放, 下方是直播的聊天室 (文字, 貼圖, 圖片).
 */
class LiveStreamDetailActivity : AppCompatActivity(), StickerListFragment.OnStickerClickListener {

    private lateinit var binding: CommunityActivityLiveStreamDetailBinding
    private lateinit var chatAdapter: LiveChatAdapter

    /**
     * The live id comes from the intent extra and is 0 when the activity was started without
     * createIntent.
     */
    private val viewModel: LiveStreamDetailViewModel by viewModel {
        parametersOf(intent.getIntExtra(LIVE_ID_KEY, 0))
    }

    /**
     * Registered with StorageManager in onCreate. A successful pick hands the image URI to the
     * view model for upload, a cancel does nothing, and an error toasts its message, or empty text
     * when there is none.
     */
    private val pickImage = object : IStorageOnResult {
        override fun onSuccess(uri: Uri) {
            viewModel.sendImage(uri)
        }

        override fun onCancel() = Unit

        override fun onError(resultCode: Int, t: Throwable?) {
            toast(t?.message.orEmpty())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityActivityLiveStreamDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StorageManager.instance.registerCallback(pickImage)

        binding.toolbarTitleTextView.text = intent.getStringExtra(TITLE_KEY).orEmpty()
        binding.backImageView.setOnClickListener { onBackPressed() }
        // Only on first creation: after recreation the fragment manager restores the player
        // fragment, and replacing it again would swap the restored one for a new instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.live_stream_player_frameLayout, PrivobexPlayFragment.newInstance(viewModel.liveId))
                .commit()
        }

        chatAdapter = LiveChatAdapter(Glide.with(this)) { url ->
            startActivity(PhotoDetailActivity.createIntent(this, url))
        }
        // stackFromEnd keeps a short chat pinned to the bottom, next to the input bar.
        binding.contentRecyclerView.layoutManager = LinearLayoutManager(this).apply { stackFromEnd = true }
        binding.contentRecyclerView.adapter = chatAdapter

        binding.replySendImageView.setOnClickListener {
            // The field is cleared only when sendText returns true; blank input or a failed send
            // leaves the text in place for another try.
            if (viewModel.sendText(binding.messageEditText.text.toString())) binding.messageEditText.text.clear()
        }
        binding.photoImageView.setOnClickListener { StorageManager.instance.startGetStoragePhoto(this) }
        binding.stickerListFrameLayout.isVisible = false
        binding.stickerToggleButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && supportFragmentManager.findFragmentById(R.id.sticker_list_frameLayout) == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.sticker_list_frameLayout, StickerListFragment.newInstance())
                    .commit()
            }
            binding.stickerListFrameLayout.isVisible = isChecked
        }

        viewModel.messages.observe(this) { messages ->
            chatAdapter.submitList(messages) {
                // Scrolling waits until the diff is applied, so the last position exists in the
                // adapter; e.g. 30 messages scroll to index 29.
                if (messages.isNotEmpty()) binding.contentRecyclerView.scrollToPosition(messages.size - 1)
            }
        }
        viewModel.onlineCount.observe(this) { binding.onlineCountTextView.text = it.toString() }
        viewModel.sendError.observe(this) { toast(it.message.orEmpty()) }
        // Called last so the observers above are in place before history and live messages arrive.
        viewModel.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        StorageManager.instance.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStickerClick(url: String) {
        viewModel.sendSticker(url)
    }

    companion object {
        private const val LIVE_ID_KEY = "community_live_id"
        private const val TITLE_KEY = "community_live_title"

        fun createIntent(context: Context, liveId: Int, title: String): Intent =
            Intent(context, LiveStreamDetailActivity::class.java)
                .putExtra(LIVE_ID_KEY, liveId)
                .putExtra(TITLE_KEY, title)
    }
}
