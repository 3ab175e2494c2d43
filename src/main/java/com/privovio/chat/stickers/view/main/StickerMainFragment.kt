/*
 * Shows every sticker folder in a list where the user can download, delete, open and drag to
 * reorder them. A drag swaps two entries in the adapter's current list and passes the same
 * positions to the view model. The isSwapPending flag blocks further drags until the adapter has
 * applied the swapped list. Edit mode and unsaved changes live in the view model's isEditMode and
 * hasChanged LiveData, which drive the menu title and color, the adapter's edit state and the
 * visibility of the download-all button. The back button and the edit menu item enter, save or
 * leave edit mode, and an OK result from the detail screen makes the view model reload from its
 * cache.
 */
package com.privovio.chat.stickers.view.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chat.extension.setTitleColor
import com.privovio.chat.stickers.R
import com.privovio.chat.stickers.view.FolderBitmapProvider
import com.privovio.chat.stickers.view.detail.StickerDetailActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 貼圖選單，顯示所有貼圖資料夾。
 *
 */
class StickerMainFragment : Fragment() {

    /**
     * Koin supplies this view model, which owns the list, edit-mode and change state, so the
     * fragment only renders it and forwards user actions to it.
     */
    private val stickerMainViewModel: StickerMainViewModel by viewModel()

    // True while a swapped list is still being diffed, so positions are not yet up to date.
    private var isSwapPending = false

    /**
     * Created lazily on first access, which is in onActivityCreated; it calls requireView() to
     * attach the touch helper, so reading it before the view exists would throw.
     */
    private val stickerMainAdapter: StickerMainAdapter by lazy {

        // Only up and down drags are enabled, and the swipe flags are 0, so onSwiped has nothing
        // to handle.
        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            0
        ) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // While an earlier swap is still being diffed, adapterPosition can refer to the
                // old list, so the move is refused to keep from and to valid for currentList.
                if (isSwapPending) return false
                val from = viewHolder.adapterPosition
                val to = target.adapterPosition
                isSwapPending = true
                // The two items trade places rather than shifting the others: dragging index 0
                // onto index 2 turns [A, B, C] into [C, B, A]. The commit callback clears the flag
                // once the list is shown.
                stickerMainAdapter.submitList(stickerMainAdapter.currentList.toMutableList().also {
                    val temp = it[from]
                    it[from] = it[to]
                    it[to] = temp
                }, Runnable { isSwapPending = false })
                // The view model gets the same two indices, so its stored order matches what the
                // adapter shows.
                stickerMainViewModel.preferNewSorting(
                    from,
                    to
                )
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        })
        // Uses the same RecyclerView id that onActivityCreated sets this adapter on.
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.chat_sticker_stickers_recyclerView))
        StickerMainAdapter(
            touchHelper = itemTouchHelper,
            iDownloadStickers = object : IDownloadStickers {
                override fun download(folderId: Int, stickerIds: List<Int>) {
                    stickerMainViewModel.downloadStickers(folderId = folderId, stickerIds = stickerIds)
                }

                override fun delete(folderId: Int, stickerIds: List<Int>) {
                    // Deleting needs confirmation: only the positive button forwards the folder id
                    // and sticker ids to the view model, and cancel just closes the dialog.
                    AlertDialog.Builder(requireContext())
                        .setMessage(R.string.chat_confirm_to_delete_classroom_sticker_)
                        .setPositiveButton(R.string.chat_delete) { dialog, which -> stickerMainViewModel.deleteStickers(folderId,stickerIds) }
                        .setNegativeButton(R.string.chat_cancel, null)
                        .show()
                }
            }, folderBitmapProvider = object : FolderBitmapProvider{
                // Loading the icon suspends and is handled by the view model; it may return null.
                override suspend fun getFolderIcon(folderId: Int, isColor: Boolean): Bitmap?  = stickerMainViewModel.getFolderIcon(
                    folderId,
                    isColor
                )
            }, stickerMainClickListener =  object : StickerMainClickListener {
                override fun onClick(view: View, data: StickerMain) {
                   // Started for a result so that onActivityResult can refresh the list when the
                   // detail screen finishes with RESULT_OK.
                   startActivityForResult(StickerDetailActivity.createIntent(context = requireContext(),folderId = data.folderId), DETAIL_RESULT_CODE)
                }
            }
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as its lifecycle owner, so it intercepts back presses only
        // while the fragment is started.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back leaves edit mode first without saving; only outside edit mode does it close
                // the activity with RESULT_OK.
                if (stickerMainViewModel.isEditMode.value == true) {
                    stickerMainViewModel.toggleEditMode()
                } else {
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finishAfterTransition()
                }

            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.chat_sticker_fragment_sticker_main, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.chat_sticker_main, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val editOption = menu.findItem(R.id.chat_sticker_main_edit_option)
        editOption.title = if(stickerMainViewModel.isEditMode.value == true) resources.getString(R.string.chat_save) else resources.getString(R.string.chat_sticker_main_edit_action_title)
        // White outside edit mode or when there are unsaved changes; in edit mode with nothing
        // changed the item turns gray.
        editOption.setTitleColor(if (stickerMainViewModel.isEditMode.value == false || stickerMainViewModel.hasChanged.value == true) Color.WHITE else Color.GRAY)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.chat_sticker_main_edit_option){
            // In edit mode with changes, this saves, shows a toast and leaves edit mode. In edit
            // mode without changes it does nothing, and outside edit mode it enters edit mode.
            if(stickerMainViewModel.isEditMode.value == true && stickerMainViewModel.hasChanged.value == true){
                stickerMainViewModel.save()
                Toast.makeText(requireContext(),R.string.chat_save_success,Toast.LENGTH_LONG).show()
                stickerMainViewModel.toggleEditMode()
            }
            else if(stickerMainViewModel.isEditMode.value == false){
                stickerMainViewModel.toggleEditMode()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not
        // be invoked.
        setHasOptionsMenu(true)
        requireView().findViewById<RecyclerView>(R.id.chat_sticker_stickers_recyclerView).apply {
            // This is the first read of stickerMainAdapter, so the lazy block runs here, after the
            // view exists.
            adapter = stickerMainAdapter
            val decorator = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            ResourcesCompat.getDrawable(resources,R.drawable.chat_sticker_shape_stikcers_main_divide_itemdecoration_vertical,null)?.let { decorator.setDrawable(it) }
            addItemDecoration(decorator)
        }

        requireView().findViewById<Button>(R.id.chat_sticker_download_all_button)
                .setOnClickListener {
                    stickerMainViewModel.downloadAll()
                }

        stickerMainViewModel.run {

            isEditMode.observe(viewLifecycleOwner, Observer {
                stickerMainAdapter.toggleEditMode(it)
                // Rebuilding the menu reruns onPrepareOptionsMenu, so the Save or Edit title and
                // its color follow the new mode.
                requireActivity().invalidateOptionsMenu()
                requireView().findViewById<Button>(R.id.chat_sticker_download_all_button).visibility = if(it){
                    View.GONE
                }
                else{
                    View.VISIBLE
                }
            })

            hasChanged.observe(viewLifecycleOwner, Observer {
                // hasChanged affects only the menu color, so rebuilding the menu is all that is
                // needed.
                requireActivity().invalidateOptionsMenu()
            })

            stickers.observe(viewLifecycleOwner, Observer {
                it?.let { stickers->
                    val isAllDownloaded = stickers.isNotEmpty() && stickers.all { stickerMain -> (stickerMain.downloadState as? StickerMain.DownloadState.Complete)?.hasAddToShowList == true }
                    with(requireView().findViewById<Button>(R.id.chat_sticker_download_all_button)){
                        isEnabled = !isAllDownloaded
                        text = if(!isAllDownloaded){
                            resources.getString(R.string.chat_sticker_download_all)
                        }
                        else{
                            resources.getString(R.string.chat_sticker_download_all_finish)
                        }
                    }
                    // A list from the view model also clears the swap flag once applied, so a
                    // reload that replaces a pending swap does not leave dragging blocked.
                    stickerMainAdapter.submitList(stickers, Runnable { isSwapPending = false })
                }
            })

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the detail screen's request code with an OK result triggers the reload.
        if(requestCode == DETAIL_RESULT_CODE && resultCode == Activity.RESULT_OK){
            stickerMainViewModel.refreshFromCache()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance() = StickerMainFragment()

        const val TAG = "StickerMain"

        /**
         * Request code shared by startActivityForResult in the click listener and the check in
         * onActivityResult.
         */
        private const val DETAIL_RESULT_CODE = 606
    }
}
