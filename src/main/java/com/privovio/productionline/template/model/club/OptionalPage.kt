package com.privovio.productionline.template.model.club

import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.example.forum.model.logger.AnalyzeNode

/**
 * Optional page.
 */
interface OptionalPage: Parcelable {
    /**
     * String res for tab layout.
     */
    @get:StringRes
    val tabTitleStringRes: Int

    /**
     * Tag for fragment.
     */
    val tag: String

    /**
     * Get fragment of this page.
     *
     * @param preNode pre hierarchy that previous path.
     */
    fun getFragment(preNode: AnalyzeNode): Fragment
}
