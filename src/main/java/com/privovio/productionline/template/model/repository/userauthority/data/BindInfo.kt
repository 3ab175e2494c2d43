package com.privovio.productionline.template.model.repository.userauthority.data

/**
 * 社群帳號綁定資料
 *
 * @property cellphone 綁定手機
 * @property contactEmail 綁定連絡信箱
 * @property email 綁定信箱
 * @property facebook 綁定facebook
 * @property signUpDate 註冊日期
 */
data class BindInfo(
    val cellphone: String?,
    val contactEmail: String?,
    val email: String?,
    val facebook: String?,
    val signUpDate: String?
)
