/*
 * Gives access to one shared user scope, keyed by a fixed id and qualifier, from either a Koin
 * scope or an Android component.
 */
package com.privovio.discussblock.extension

import android.content.ComponentCallbacks

import com.privovio.discussblock.di.DISCUSS_BLOCK_USER_SCOPE_QUALIFIER
import com.privovio.discussblock.model.vo.Constant

import org.koin.android.ext.android.getKoin
import org.koin.core.scope.Scope

/**
 * getOrCreateScope creates the scope on the first call and returns that same scope on later calls.
 */
fun Scope.getUserScope() = getKoin().getOrCreateScope(
    Constant.USER_SCOPE_ID,
    DISCUSS_BLOCK_USER_SCOPE_QUALIFIER
)

/**
 * Same id and qualifier as above, but it is reached through the Koin instance resolved for an
 * Android component.
 */
fun ComponentCallbacks.getUserScope() = getKoin().getOrCreateScope(
    Constant.USER_SCOPE_ID,
    DISCUSS_BLOCK_USER_SCOPE_QUALIFIER
)
