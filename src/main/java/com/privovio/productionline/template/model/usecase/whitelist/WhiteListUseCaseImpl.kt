/*
 * Wraps the community whitelist inspector chain behind WhiteListUseCase, so invoking it runs the
 * chain and returns its result with no extra processing.
 */
package com.privovio.productionline.template.model.usecase.whitelist

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase

class WhiteListUseCaseImpl(
    private val whiteListInspectorChainUseCase: WhiteListInspectorChainUseCase
) : WhiteListUseCase {
    override suspend fun invoke(): WhiteListInspectorResult {
        return whiteListInspectorChainUseCase.invoke()
    }
}
