/*
 * Base activity that inflates a subclass's view binding lazily and makes its root the content view
 * in onCreate, so a subclass only supplies the inflate function.
 */
package com.privovio.productionline.template.tools.view

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode

abstract class SupportViewBindingActivity<T : ViewBinding>: AppCompatActivity() {
    protected abstract fun getViewBindingFactory(): (LayoutInflater) -> T

    // The factory is read only when the binding is first used
    protected val binding: T by viewBinding(this) { getViewBindingFactory().invoke(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first read of binding, so the inflater runs here.
        setContentView(binding.root)
    }

    private fun viewBinding(
        activity: AppCompatActivity,
        bindingInflater: (LayoutInflater) -> T
    ): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            bindingInflater.invoke(activity.layoutInflater)
        }
}
