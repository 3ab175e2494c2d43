package com.privovio.community.model

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Header List Adapter
 */
abstract class HeaderListAdapter<T, VH : RecyclerView.ViewHolder> constructor(
  protected val diffCallback: DiffUtil.ItemCallback<T>,
  offset: Int = 1
) :
  RecyclerView.Adapter<VH>() {
  var headerOffset = offset

  /**
   * The update callback gets the same offset as headerOffset, so the differ's list positions are
   * reported past the header rows.
   */
  private var _differ: AsyncListDiffer<T> = AsyncListDiffer(
    OffsetListUpdateCallback(this, offset), AsyncDifferConfig.Builder(diffCallback).build()
  )
  private val _listener: AsyncListDiffer.ListListener<T> =
    AsyncListDiffer.ListListener { previousList, currentList ->
      onCurrentListChanged(previousList, currentList)
    }

  init {
    _differ.addListListener(_listener)
  }

  protected val currentList: List<T>
    get() = _differ.currentList

  /**
   * A new differ starts with an empty current list, so callers must submit the list again. The
   * listener is re-attached so onCurrentListChanged keeps firing, and the list is told its rows
   * changed, as the item count now differs from what it last heard.
   */
  fun updateOffSet(diffCallback: DiffUtil.ItemCallback<T>, offset: Int = 1) {
    _differ = AsyncListDiffer(
      OffsetListUpdateCallback(this, offset),
      AsyncDifferConfig.Builder(diffCallback).build()
    )
    _differ.addListListener(_listener)
    headerOffset = offset
    notifyDataSetChanged()
  }

  open fun submitList(list: List<T>?) {
    _differ.submitList(list)
  }

  open fun submitList(list: List<T>?, commitCallback: (() -> Unit)?) {
    // A null callback stays null. Otherwise the Kotlin lambda is wrapped as the Runnable that the
    // differ expects.
    _differ.submitList(list, commitCallback?.let { Runnable(it) })
  }

  open fun submitList(list: List<T>?, commitCallback: Runnable?) {
    _differ.submitList(list, commitCallback)
  }

  open fun onCurrentListChanged(
    previousList: List<T>,
    currentList: List<T>
  ) {
  }

  public open fun getItem(index: Int): T {
    // Maps adapter position to list index, e.g. offset 1, position 3 gives element 2. Positions
    // below headerOffset give a negative index, so check isIndexAvailable first.
    return _differ.currentList[index - headerOffset]
  }

  public open fun isIndexAvailable(index: Int): Boolean {
    return index >= headerOffset
  }

  public override fun getItemCount(): Int {
    // Header rows always count. An empty list with offset 1 still yields 1.
    return _differ.currentList.size + headerOffset
  }
}
