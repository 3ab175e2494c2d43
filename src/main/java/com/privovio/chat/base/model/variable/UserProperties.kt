/*
 * Turns a possibly null backend Properties response into a UserProperties with no null fields, so
 * the rest of the code need not check for missing data.
 */
package com.privovio.chat.base.model.variable

import com.privovio.backend2.chat.service.api.getuserprofile.response.Properties

data class UserProperties(
    val userImageUrl: String,
    val userName: String,
    val nameIdentifiers: List<NameIdentifier>
){
    companion object{
        /**
         * A null properties, or any null field within it, becomes an empty string or an empty
         * list, so passing null gives an empty profile.
         */
        fun mapFromProperties(properties: Properties?): UserProperties {
            val userName = properties?.userName ?: ""
            val userImageUrl = properties?.userImageUrl ?: ""
            // Each backend identifier maps to one NameIdentifier, and its null issuer or subject
            // becomes an empty string.
            val nameIdentifiers = properties?.nameIdentifiers?.map {
                NameIdentifier(
                    it.issuer ?: "",
                    it.subject ?: ""
                )
            } ?: emptyList()
            return UserProperties(
                userImageUrl = userImageUrl,
                userName = userName,
                nameIdentifiers = nameIdentifiers
            )
        }
    }
}
