package com.example.forum.view

// The ViewBinding base screens shared with the other parts (com.example.tools.view).
typealias SupportViewBindingActivity<T> = com.example.tools.view.SupportViewBindingActivity<T>

typealias SupportViewBindingFragment<T> = com.example.tools.view.SupportViewBindingFragment<T>
