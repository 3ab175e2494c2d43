/*
 * Receives the tapped item together with its adapter position.
 */
package com.privovio.productionline.template.view.more

import com.privovio.productionline.template.view.more.data.MoreAppData

interface MoreOnClickListener {
    fun onClick(data: MoreAppData, adapterPosition: Int)
}
