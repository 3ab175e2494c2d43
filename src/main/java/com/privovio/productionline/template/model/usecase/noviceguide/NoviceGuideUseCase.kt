package com.privovio.productionline.template.model.usecase.noviceguide

/**
 * 新手導引介面
 */
interface NoviceGuideUseCase {

    /**
     * user first time use function
     *
     * @return true is first time, false is used
     */
    suspend fun isFirstTimeUse(): Boolean
}
