/*
 * Turns user profile responses into ChatUser values. Profiles without an id are dropped, name and
 * image URL are filled only when present, and every user gets role 1.
 */
package com.privovio.chat.model

import com.privovio.backend2.chat.service.api.getuserprofile.response.UserProfileResponseBody
import com.privovio.chat.model.variable.ChatUser

internal suspend fun List<UserProfileResponseBody>.parseUserProfiles(): List<ChatUser> {
    return this.mapNotNull { profile ->
        val id = profile.id ?: return@mapNotNull null
        // A profile without properties still yields a user, with just its id and role.
        val properties = profile.properties ?: return@mapNotNull ChatUser(id = id, role = 1)
        val userName = properties.userName
        val imageUrl = properties.userImageUrl

        // Absent fields are left to ChatUser's defaults rather than passed as null; for example, a
        // profile with a name but no image takes the second branch.
        when {
            userName != null && imageUrl != null -> {
                ChatUser(
                    id = id,
                    name = userName,
                    imageUrl = imageUrl,
                    role = 1
                )
            }
            userName != null -> {
                ChatUser(id = id, name = userName, role = 1)
            }
            imageUrl != null -> {
                ChatUser(id = id, imageUrl = imageUrl, role = 1)
            }
            else -> {
                ChatUser(id = id, role = 1)
            }
        }
    }
}
