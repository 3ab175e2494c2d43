/*
 * Declares two actions, each showing a dialog for a context and tagged with a DiscussFrom source.
 */
package com.privovio.discussblock.view.dialog

import android.content.Context
import com.privovio.discussblock.model.vo.DiscussFrom

interface SpeakPermissionNoPassAction {

    fun addBindPhoneDialog(context: Context, from: DiscussFrom)

    fun addSignUpDialog(context: Context, from: DiscussFrom)
}
