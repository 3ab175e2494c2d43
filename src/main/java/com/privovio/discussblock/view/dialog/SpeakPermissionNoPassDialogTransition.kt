package com.privovio.discussblock.view.dialog

import android.content.Context

/**
 * Host-supplied navigation to phone binding, used by both dialogs' confirm buttons.
 */
interface SpeakPermissionNoPassDialogTransition {
    fun goToBindPhone(context: Context)
}
