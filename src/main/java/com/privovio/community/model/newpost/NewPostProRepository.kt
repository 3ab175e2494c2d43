/*
 * Sends a new post through the mobile data source after switching to the IO dispatcher. The
 * outcome is not returned; the data source delivers it by calling block, so callers react in the
 * callback.
 */
package com.privovio.community.model.newpost

import com.privovio.backend2.mobileocean.service.api.createarticle.responsebody.CreateArticleResponse
import com.privovio.community.source.remote.service.mobile.ocean.OceanMobileDataSource
import com.privovio.community.variable.newpost.NewPostNormal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewPostProRepository(
    private val remoteDataSource: OceanMobileDataSource,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : NewPostRepository {

    override suspend fun newPost(
        data: NewPostNormal,
        block: suspend (Result<CreateArticleResponse>) -> Unit
    ) = withContext(ioDispatcher) {
        // The data source decides when block is called and on which context.
        remoteDataSource.newPost(data, block)
    }
}
