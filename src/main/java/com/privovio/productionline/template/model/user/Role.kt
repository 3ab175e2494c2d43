package com.privovio.productionline.template.model.user

/**
 * 用戶角色
 */
sealed class Role private constructor() {
    /**
     * 訪客
     */
    object Guest:Role()

    /**
     * 會員
     */
    object Member : Role()

    /**
     * [Role] Mapping
     *
     * @param guest [kotlin.Function0] 為訪客
     * @param member [kotlin.Function0] 為會員
     */
    fun fold(
        guest:() -> Unit,
        member: () -> Unit
    ){
        /**
         * Exactly one callback runs; Guest and Member are the only subclasses, so the when covers
         * every case.
         */
        when(this){
            Guest -> {
                guest.invoke()
            }
            Member -> {
                member.invoke()
            }
        }
    }
}
