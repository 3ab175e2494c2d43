/*
 * Declares suspend calls that fetch one regular article or a list of them.
 */
package com.example.forum.model.interfacemodel

import com.example.forum.model.data.Article

interface GetOption {

    suspend fun getSingle(): Article.Regular

    suspend fun getAll(): List<Article.Regular>
}
