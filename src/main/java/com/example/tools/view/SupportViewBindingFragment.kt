/*
 * Base fragment that inflates a ViewBinding through a factory the subclass supplies, returns its
 * root from onCreateView, and keeps the binding until onDestroy clears it.
 */
package com.example.tools.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class SupportViewBindingFragment<T : ViewBinding> : Fragment() {
    private var _binding: T? = null
    /**
     * The binding of the current view; reading it before onCreateView throws
     * NullPointerException.
     */
    protected val binding: T
        get() = _binding!!

    /**
     * It is called with attachToParent false, because the fragment manager attaches the returned
     * root itself.
     */
    protected abstract val viewBindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> T

    override fun onDestroy() {
        // After this, reading binding throws NullPointerException until onCreateView runs again.
        _binding = null
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = viewBindingFactory.invoke(inflater, container, false)
        return binding.root
    }
}
