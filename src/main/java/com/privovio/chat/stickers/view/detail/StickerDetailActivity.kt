/*
 * Shows one sticker folder: its name, description, icon and sticker grid, plus a download button
 * whose look follows the folder's download state. The folder id comes from the launching intent
 * and is passed to the Koin-injected view model as its parameter, so it must be set before the
 * view model is first touched. A single observer on stickerDetail drives every view update, while
 * the adapter fetches the grid's bitmaps through the same view model. Leaving by back or by the
 * toolbar arrow returns RESULT_OK only when the view model reports a change, and RESULT_CANCELED
 * otherwise.
 */
package com.privovio.chat.stickers.view.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.stickers.R
import com.privovio.chat.stickers.view.StickerBitmapProvider
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class StickerDetailActivity : AppCompatActivity() {

    companion object {
        /**
         * Extra key used both for the launching intent and for the saved instance state bundle.
         */
        private const val STICKER_FOLDER_ID_KEY = "sticker_folder_id_key"

        /**
         * Create intent for [StickerDetailActivity]
         *
         * @param folderId folder id
         * @return intent
         * @see [StickerDetailActivity]
         */
        fun createIntent(context: Context, folderId: Int): Intent {
            // Callers start the activity with the returned intent; initFolderId reads the id back,
            // using 0 as the default when the extra is absent.
            return Intent(context, StickerDetailActivity::class.java).putExtra(
                    STICKER_FOLDER_ID_KEY,
                    folderId,
            )
        }
    }

    /**
     * folder id of the stickers to show
     */
    private var folderId = 0

    /**
     * The view model is created on first access with whatever folderId holds at that moment, so
     * initFolderId must run before anything reads this property; in onCreate the first read is the
     * observer setup.
     */
    private val stickerDetailViewModel: StickerDetailViewModel by viewModel { parametersOf(folderId) }

    /**
     * Built lazily; its bitmap provider forwards each sticker request to the view model, so grid
     * images load through the same view model that holds the folder state.
     */
    private val stickerDetailAdapter: StickerDetailAdapter by lazy {
        StickerDetailAdapter(object : StickerBitmapProvider {
            override suspend fun getSticker(folderId: Int, stickerId: Int): Bitmap? {
                return stickerDetailViewModel.getStickerBitmap(folderId, stickerId)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_sticker_activity_sticker_detail)

        // Must run before any access to stickerDetailViewModel, because the view model captures
        // folderId when it is created.
        initFolderId(savedInstanceState = savedInstanceState)

        // init toolbar
        findViewById<Toolbar>(R.id.chat_sticker_detail_toolbar).apply {
            setNavigationIcon(R.drawable.chat_sticker_icon_arrow_back)
            // Routes the toolbar arrow through onBackPressed, so the activity result is set the
            // same way as for a system back press.
            setNavigationOnClickListener { onBackPressed() }
        }

        findViewById<Button>(R.id.chat_sticker_detail_download_single_button).apply {
            setOnClickListener {
                stickerDetailViewModel.downloadStickers()
            }
        }

        findViewById<ImageView>(R.id.chat_sticker_detail_download_failed_retry_imageView).apply {
            setOnClickListener {
                // The retry icon is visible only in the Fail state, and it starts the same
                // download as the button.
                stickerDetailViewModel.downloadStickers()
            }
        }

        findViewById<RecyclerView>(R.id.chat_sticker_detail_stickers_recyclerView).apply {
            adapter = stickerDetailAdapter
        }

        findViewById<RecyclerView>(R.id.chat_sticker_detail_stickers_recyclerView).apply {
            addItemDecoration(StickerDetailDecoration())
        }

        // Each non-null emission updates the header first, then the button, then the progress
        // views, and finally the grid.
        stickerDetailViewModel.stickerDetail.observe(this) { stickerDetail ->
            if (stickerDetail == null) {
                return@observe
            }

            setFolderInfo(stickerDetail = stickerDetail)
            setDownloadButtonState(stickerDetail = stickerDetail)

            // control download loading/failed view
            controlDownloadProgress(stickerDetail = stickerDetail)

            // While a download is in progress the grid is not resubmitted; in the other states
            // each sticker id maps to one item, e.g. ids [3, 7] become two SingleSticker items
            // carrying this folder's id.
            if (stickerDetail.downloadState is StickerDetail.DownloadState.Progress) {
                return@observe
            }

            // update stickers
            stickerDetailAdapter.submitList(stickerDetail.stickerIds.map { stickerId ->
                SingleSticker(folderId = stickerDetail.folderId, stickerId = stickerId)
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved so that initFolderId can restore it when the activity has no intent.
        outState.putInt(STICKER_FOLDER_ID_KEY, folderId)
    }

    override fun onBackPressed() {
        // The result has to be set before super finishes the activity, otherwise the caller would
        // not receive it.
        dealBackPressed()
        super.onBackPressed()
    }

    private fun initFolderId(savedInstanceState: Bundle?) {
        // Any non-null intent takes precedence and returns at once, even when it lacks the extra,
        // in which case folderId becomes 0; the saved bundle is read only when there is no intent.
        intent?.let { i ->
            folderId = i.getIntExtra(STICKER_FOLDER_ID_KEY, 0)
            return
        } ?: run {
            savedInstanceState?.getInt(STICKER_FOLDER_ID_KEY, 0)?.let { savedFolderId ->
                folderId = savedFolderId
                return
            }
        }
    }

    private fun setFolderInfo(stickerDetail: StickerDetail) {
        findViewById<TextView>(R.id.chat_sticker_detail_folder_name_textView).apply {
            text = stickerDetail.folderName
        }

        findViewById<TextView>(R.id.chat_sticker_detail_folder_description_textView).apply {
            text = stickerDetail.folderDescription
        }

        // set folder icon
        lifecycleScope.launch {
            stickerDetailViewModel.getFolderIcon(
                folderId = stickerDetail.folderId,
                isColor = true,
            )?.let { iconBitmap ->
                findViewById<ImageView>(R.id.chat_sticker_detail_folder_icon_imageView).apply {
                    setImageBitmap(iconBitmap)
                }
            } ?: run {
                findViewById<ImageView>(R.id.chat_sticker_detail_folder_icon_imageView).apply {
                    setImageResource(R.drawable.chat_sticker_icon_image_placeholder)
                }
            }
        }
    }

    private fun setDownloadButtonState(stickerDetail: StickerDetail) {
        // The button is disabled only when the state is Complete and the folder has already been
        // added to the show list; e.g. Complete with hasAddToShowList = false keeps the button
        // enabled and shows the download text.
        val isClickable = when (val downloadState = stickerDetail.downloadState) {
            is StickerDetail.DownloadState.Complete -> !downloadState.hasAddToShowList
            else -> true
        }
        findViewById<Button>(R.id.chat_sticker_detail_download_single_button).apply {
            isEnabled = isClickable
        }

        findViewById<Button>(R.id.chat_sticker_detail_download_single_button).apply {
            text = if (isClickable) {
                getString(R.string.chat_sticker_download_single_detail)
            } else {
                getString(R.string.chat_sticker_download_single_detail_finish)
            }
        }
    }

    private fun controlDownloadProgress(stickerDetail: StickerDetail) {
        // Progress shows the bar and the info text, Fail shows the bar and the retry icon, and any
        // other state shows only the button.
        if (stickerDetail.downloadState is StickerDetail.DownloadState.Progress) {
            findViewById<Button>(R.id.chat_sticker_detail_download_single_button).apply {
                visibility = View.GONE
            }

            findViewById<ImageView>(R.id.chat_sticker_detail_download_failed_retry_imageView).run {
                visibility = View.GONE
            }

            findViewById<TextView>(R.id.chat_sticker_detail_download_progressing_info_textView).run {
                visibility = View.VISIBLE
            }

            findViewById<ProgressBar>(R.id.chat_sticker_detail_download_progressing_progressBar).run {
                visibility = View.VISIBLE
            }

            findViewById<ProgressBar>(R.id.chat_sticker_detail_download_progressing_progressBar).run {
                // Smart cast exposes successCount here, but the bar's max is taken from the last
                // emission that was neither Progress nor Fail; e.g. with max 12 and successCount 5
                // the bar fills 5 of 12.
                progress = stickerDetail.downloadState.successCount
            }
        } else if (stickerDetail.downloadState is StickerDetail.DownloadState.Fail) {
            findViewById<Button>(R.id.chat_sticker_detail_download_single_button).apply {
                visibility = View.GONE
            }

            findViewById<TextView>(R.id.chat_sticker_detail_download_progressing_info_textView).run {
                visibility = View.GONE
            }

            findViewById<ImageView>(R.id.chat_sticker_detail_download_failed_retry_imageView).run {
                visibility = View.VISIBLE
            }

            findViewById<ProgressBar>(R.id.chat_sticker_detail_download_progressing_progressBar).run {
                visibility = View.VISIBLE
            }
        } else {
            findViewById<ProgressBar>(R.id.chat_sticker_detail_download_progressing_progressBar).run {
                // Max is set only in this branch, to the number of stickers in the folder.
                max = stickerDetail.stickerIds.size
            }

            findViewById<Button>(R.id.chat_sticker_detail_download_single_button).apply {
                visibility = View.VISIBLE
            }

            findViewById<TextView>(R.id.chat_sticker_detail_download_progressing_info_textView).run {
                visibility = View.GONE
            }

            findViewById<ImageView>(R.id.chat_sticker_detail_download_failed_retry_imageView).run {
                visibility = View.GONE
            }

            findViewById<ProgressBar>(R.id.chat_sticker_detail_download_progressing_progressBar).run {
                visibility = View.GONE
            }
        }

    }

    private fun dealBackPressed() {
        // hasChanged decides whether the caller is told, through RESULT_OK, that something changed
        // on this screen.
        if (stickerDetailViewModel.hasChanged) {
            setResult(Activity.RESULT_OK)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
    }
}
