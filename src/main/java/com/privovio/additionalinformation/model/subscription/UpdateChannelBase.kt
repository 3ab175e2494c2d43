package com.privovio.additionalinformation.model.subscription

import com.privovio.additionalinformation.model.remote.UpdateParam
import kotlin.reflect.KClass

/**
 * A handler that pages history on request: the classes of [klass] get the pages asked for by the
 * params of the same index of [params].
 */
interface UpdateChannelBase {
    fun updateChannel(
        klass: Array<out KClass<*>>,
        params: Array<Array<UpdateParam>>
    )
}
