package com.example.tools.view

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

/**
 * Subclasses supply only the inflate function; onCreate sets the binding's root as the content
 * view, so the binding is ready once super.onCreate returns.
 */
abstract class SupportViewBindingActivity<T : ViewBinding> : AppCompatActivity() {
    protected abstract val viewBindingFactory: (LayoutInflater) -> T

    protected val binding: T by lazy(LazyThreadSafetyMode.NONE) {
        viewBindingFactory.invoke(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
