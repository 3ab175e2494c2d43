/*
 * An ArrayAdapter of strings whose closed view and drop-down rows both pass through withFlag,
 * which sets the drawable at the same index as the start drawable of the row's text. Drawables are
 * matched to strings by position only.
 */
package com.privovio.loginlibrary.module.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * Country codes, each with its flag drawn before the text (in the spinner and in its drop-down).
 */
class CustomSpinnerAdapter(
    context: Context,
    resource: Int,
    private val textViewResourceId: Int,
    objects: Array<String>,
    private val drawables: List<Drawable>
) : ArrayAdapter<String>(context, resource, textViewResourceId, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        withFlag(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        withFlag(super.getDropDownView(position, convertView, parent), position)

    private fun withFlag(view: View, position: Int): View {
        // A plain layout is the TextView itself; otherwise the text is looked up by
        // textViewResourceId, and if neither finds one the row comes back without a flag.
        val textView = view as? TextView ?: view.findViewById(textViewResourceId)
        // getOrNull gives null past the end of drawables, which clears the start drawable rather
        // than throwing, so a recycled row does not keep an earlier flag.
        textView?.setCompoundDrawablesWithIntrinsicBounds(drawables.getOrNull(position), null, null, null)
        return view
    }
}
