/*
 * Declares a suspending lookup of TemplateDtnoData by dtno number, with failures carried in a
 * Result.
 */
package com.privovio.productionline.template.model.repository.dtno

import com.privovio.productionline.template.model.repository.dtno.data.TemplateDtnoData

interface DtnoRepository {
    suspend fun getDtnoData(dtnoNum: Long): Result<TemplateDtnoData>
}
