/*
 * The operator invoke lets callers run the white-list check as useCase().
 */
package com.example.forum.model.interfacemodel

import com.privovio.community_white_list.inspector.data.WhiteListInspectorResult

interface WhiteListUseCase {
    suspend operator fun invoke(): WhiteListInspectorResult
}
