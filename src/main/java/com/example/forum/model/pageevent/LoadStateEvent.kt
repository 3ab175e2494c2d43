/*
 * Two stateless singletons, so checks can use is or ==.
 */
package com.example.forum.model.pageevent

/**
 * 用于加载状态改变事件的封装
 */
sealed class LoadStateEvent {

    object IsLoading : LoadStateEvent()

    object EndLoading : LoadStateEvent()
}
