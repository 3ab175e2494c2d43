/*
 * Fulfils WhiteListUseCase by forwarding each call to the injected inspector chain and returning
 * its result unchanged.
 */
package com.example.forum.model.interfaceimpl

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult
import com.privovio.community_white_list.usecase.WhiteListInspectorChainUseCase
import com.example.forum.model.interfacemodel.WhiteListUseCase

internal class WhiteListUseCaseImpl(
    private val whiteListInspectorChainUseCase: WhiteListInspectorChainUseCase
): WhiteListUseCase {
    override suspend fun invoke(): WhiteListInspectorResult {
        // Suspends for as long as the chain's own invoke does.
        return whiteListInspectorChainUseCase.invoke()
    }
}
