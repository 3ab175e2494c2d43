/*
 * Contract for launching an image picker from a Context, then turning the returned Activity result
 * into an optional path string, plus a permission-result hook.
 */
package com.privovio.discussblock.model.usecase.forum.imagepick

import android.content.Context
import android.content.Intent

interface ImagePickUseCase {
    fun pickImage(context: Context)
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Result<String?>

    fun onRequestPermissionResult(
        context: Context,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    )
}
