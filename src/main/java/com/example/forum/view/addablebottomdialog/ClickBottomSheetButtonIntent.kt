/*
 * Lists the actions a sheet button can report, each carrying its regular article; @Parcelize makes
 * them Parcelable so ButtonSetting can write them.
 */
package com.example.forum.view.addablebottomdialog

import android.os.Parcelable
import com.example.forum.model.data.Article
import kotlinx.android.parcel.Parcelize

sealed class ClickBottomSheetButtonIntent : Parcelable {
    @Parcelize
    data class Delete(val article: Article.Regular) : ClickBottomSheetButtonIntent()

    @Parcelize
    data class Impeach(val article: Article.Regular) : ClickBottomSheetButtonIntent()

    @Parcelize
    data class Share(val article: Article.Regular) : ClickBottomSheetButtonIntent()
}
