/*
 * Loading state of a paged list: in progress, done, or failed.
 */
package com.privovio.community.model.recyclerview.pagination

/**
 * 分頁載入狀態.
 */
enum class PageState {
    Loading,
    Loaded,
    Error
}
