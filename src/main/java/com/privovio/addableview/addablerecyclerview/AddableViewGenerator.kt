/*
 * Keeps a given item view for a DataType type and declares no members.
 */
package com.privovio.addableview.addablerecyclerview

import android.view.View

import com.privovio.addableview.commonadapterbase.DataType

class AddableViewGenerator<T: DataType>(private val itemView: View)
