package com.privovio.loginlibrary.module.repository.visitbind

/**
 * After a guest's account has been bound to a cellphone (the sign-up made with the guest's login),
 * logs the member in with the cellphone and keeps that login in place of the guest's.
 */
interface VisitBindRepository {
    /**
     * @param cellphone the cellphone as the sign-up sent it ("+886912345678")
     */
    suspend fun loginAsBoundMember(cellphone: String, password: String): Result<Unit>
}
