/*
 * The two bind-phone dialog choices passed to analytics logging.
 */
package com.privovio.discussblock.view.dialog

enum class BindSellPhoneEvent {
    Confirm,
    Cancel
}
