/*
 * Implementers hand over the community section's main Fragment for embedding.
 */
package com.privovio.productionline.template.model.community

import androidx.fragment.app.Fragment

/**
 * 社團 main fragment
 */
interface CommunityAdapter {
    fun getCommunityMainFragment(): Fragment
}
