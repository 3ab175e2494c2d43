/*
 * Binds one sticker folder row in a RecyclerView list, showing the folder name, a folder icon
 * loaded in a coroutine, and controls chosen by edit mode and download state. The two-argument
 * onBind wires the row click, delete, download and retry listeners to StickerMainClickListener and
 * IDownloadStickers, sets the progress bar's maximum, then calls the state-only onBind. The
 * state-only onBind can also run by itself to refresh the controls without rebinding listeners or
 * the icon. In edit mode it shows a drag handle that starts an ItemTouchHelper drag; otherwise
 * updateDownloadState decides which download controls are visible. Icon loads run in mainScope,
 * which resetScope cancels and replaces.
 */
package com.privovio.chat.stickers.view.main

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.stickers.R
import com.privovio.chat.stickers.view.FolderBitmapProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class StickerMainViewHolder(
    view: View,
    private val touchHelper: ItemTouchHelper,
    val folderBitmapProvider: FolderBitmapProvider,
    private val iDownloadStickers: IDownloadStickers,
    private val stickerMainClickListener: StickerMainClickListener
) : RecyclerView.ViewHolder(view) {

    /**
     * Runs on the main dispatcher, so the icon result can be set on views directly. It is a var
     * because a cancelled scope cannot launch again, so resetScope swaps in a new one.
     */
    private var mainScope = MainScope()
    /**
     * Keeps the latest icon load so the next bind can cancel it before starting another.
     */
    private var getFolderBitmapJob: Job? = null

    /**
     * Listeners are replaced on every call, so each one captures this data's folderId and
     * stickerIds, never those of the item the holder showed before.
     */
    fun onBind(data: StickerMain, editMode:Boolean) {
        itemView.setOnClickListener {
            stickerMainClickListener.onClick(it, data)
        }
        itemView.findViewById<TextView>(R.id.chat_sticker_folder_name_textView).text = data.folderName
        //For edit mode
        itemView.findViewById<ImageView>(R.id.chat_sticker_folder_delete_imageView)
            .setOnClickListener {
            // The listener is set in both modes, but outside edit mode the icon is GONE, so it can
            // only be tapped in edit mode when the state is Complete with hasAddToShowList.
            iDownloadStickers.delete(data.folderId, data.stickerIds)
        }

        itemView.findViewById<Button>(R.id.chat_sticker_download_button).setOnClickListener {
            iDownloadStickers.download(data.folderId, data.stickerIds)
        }

        // Retry calls download again with the same folder and stickers.
        itemView.findViewById<ImageView>(R.id.chat_sticker_download_failed_retry_imageView).setOnClickListener {
            iDownloadStickers.download(data.folderId, data.stickerIds)
        }

        // With the maximum set to the sticker count, progress = successCount fills the bar in
        // proportion; for example, 12 stickers with successCount 3 shows a quarter.
        itemView.findViewById<ProgressBar>(R.id.chat_sticker_download_progressing_progressBar).max = data.stickerIds.size

        // Controls are set before the icon load starts, so the row shows the right state while the
        // icon is still pending.
        onBind(data.downloadState, editMode)

        // Cancel a pending icon load so a recycled holder doesn't show a stale folder icon
        getFolderBitmapJob?.cancel()
        getFolderBitmapJob = mainScope.launch {
            // A null result shows the placeholder drawable, so a recycled row never keeps the
            // previous folder's bitmap.
            val folderBitmap = folderBitmapProvider.getFolderIcon(data.folderId, isMainFolderIcon = true)
            if (folderBitmap == null) {
                itemView.findViewById<ImageView>(R.id.chat_sticker_folder_image_imageView)?.setImageResource(R.drawable.chat_sticker_icon_image_placeholder)
            }
            else {
                itemView.findViewById<ImageView>(R.id.chat_sticker_folder_image_imageView)?.setImageBitmap(folderBitmap)
            }
        }
    }

    /**
     * Changes only visibility and the drag handle's touch listener; click listeners and the icon
     * stay as the full bind left them.
     */
    fun onBind(downloadState: StickerMain.DownloadState, editMode: Boolean) {
        if (editMode) {
            itemView.findViewById<ImageView>(R.id.chat_sticker_folder_delete_imageView)
                .run {
                    // INVISIBLE rather than GONE keeps the icon's space, so the row layout does
                    // not shift between folders that can and cannot be deleted.
                    visibility = if (downloadState is StickerMain.DownloadState.Complete && downloadState.hasAddToShowList) {
                        View.VISIBLE
                    }
                    else {
                        View.INVISIBLE
                    }
                }
            itemView.findViewById<ImageView>(R.id.chat_sticker_detail_folder_move_imageView).run {
                // A new listener replaces the old one on every edit-mode bind.
                setOnTouchListener(object : View.OnTouchListener {
                    private val previousPosition = Pair(0f, 0f)
                    private val clickRangeThreshold = 10

                    @SuppressLint("ClickableViewAccessibility")
                    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                        // The drag starts as soon as the finger touches the handle, with no
                        // long-press needed.
                        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
                            touchHelper.startDrag(this@StickerMainViewHolder)
                        }
                        if (event?.actionMasked == MotionEvent.ACTION_UP &&
                            abs(previousPosition.first - event.x) < clickRangeThreshold &&
                            abs(previousPosition.second - event.y) < clickRangeThreshold &&
                            !editMode &&
                            v != null) {
                            v.performClick()
                        }
                        // Returning true consumes every event on the handle, so touches there
                        // never reach the row's click listener.
                        return true
                    }
                })
            }

            // In edit mode all download controls are hidden, whatever the download state.
            itemView.findViewById<ImageView>(R.id.chat_sticker_detail_folder_move_imageView).visibility = View.VISIBLE
            itemView.findViewById<Button>(R.id.chat_sticker_download_completed_button).visibility = View.GONE
            itemView.findViewById<Button>(R.id.chat_sticker_download_button).visibility = View.GONE
            itemView.findViewById<ProgressBar>(R.id.chat_sticker_download_progressing_progressBar).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.chat_sticker_download_progressing_info_textView).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.chat_sticker_download_failed_retry_imageView).visibility = View.GONE
        }
        else {
            itemView.findViewById<ImageView>(R.id.chat_sticker_folder_delete_imageView).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.chat_sticker_detail_folder_move_imageView).visibility = View.GONE
            // Removing the listener stops the handle from starting a drag once edit mode is left.
            itemView.findViewById<ImageView>(R.id.chat_sticker_detail_folder_move_imageView).setOnTouchListener(null)
            updateDownloadState(downloadState)
        }
    }

    /**
     * Each branch sets all five download controls, so no visibility left over from an earlier
     * state survives on a recycled row.
     */
    private fun updateDownloadState(downloadState: StickerMain.DownloadState) {
        if (downloadState is StickerMain.DownloadState.Complete) {
            // A Complete folder without hasAddToShowList shows the download button again; with it,
            // the completed button shows instead.
            itemView.findViewById<Button>(R.id.chat_sticker_download_button).visibility = if (downloadState.hasAddToShowList) View.GONE else View.VISIBLE
            itemView.findViewById<Button>(R.id.chat_sticker_download_completed_button).visibility = if (downloadState.hasAddToShowList) View.VISIBLE else View.GONE
            itemView.findViewById<ProgressBar>(R.id.chat_sticker_download_progressing_progressBar).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.chat_sticker_download_progressing_info_textView).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.chat_sticker_download_failed_retry_imageView).visibility = View.GONE
        }
        else if (downloadState == StickerMain.DownloadState.None) {
            itemView.findViewById<Button>(R.id.chat_sticker_download_button).visibility = View.VISIBLE
            itemView.findViewById<Button>(R.id.chat_sticker_download_completed_button).visibility = View.GONE
            itemView.findViewById<ProgressBar>(R.id.chat_sticker_download_progressing_progressBar).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.chat_sticker_download_progressing_info_textView).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.chat_sticker_download_failed_retry_imageView).visibility = View.GONE
        }
        else if (downloadState == StickerMain.DownloadState.Fail) {
            itemView.findViewById<Button>(R.id.chat_sticker_download_button).visibility = View.GONE
            itemView.findViewById<Button>(R.id.chat_sticker_download_completed_button).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.chat_sticker_download_progressing_info_textView).visibility = View.GONE
            // On failure the progress bar stays visible at its last value, next to the retry icon,
            // while the info text is hidden.
            itemView.findViewById<ProgressBar>(R.id.chat_sticker_download_progressing_progressBar).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.chat_sticker_download_failed_retry_imageView).visibility = View.VISIBLE
        }
        else if (downloadState is StickerMain.DownloadState.Progress) {
            itemView.findViewById<Button>(R.id.chat_sticker_download_button).visibility = View.GONE
            itemView.findViewById<Button>(R.id.chat_sticker_download_completed_button).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.chat_sticker_download_failed_retry_imageView).visibility = View.GONE
            itemView.findViewById<ProgressBar>(R.id.chat_sticker_download_progressing_progressBar).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.chat_sticker_download_progressing_info_textView).visibility = View.VISIBLE
            // ProgressBar clamps the value to its range, so a count above the maximum set in the
            // full bind just shows a full bar.
            itemView.findViewById<ProgressBar>(R.id.chat_sticker_download_progressing_progressBar).progress = downloadState.successCount
        }
    }

    /**
     * Cancels every icon load launched so far and installs a fresh scope so later binds can launch
     * again; cancelling the stale getFolderBitmapJob on the next bind has no effect.
     */
    fun resetScope() {
        mainScope.cancel()
        mainScope = MainScope()
    }
}
