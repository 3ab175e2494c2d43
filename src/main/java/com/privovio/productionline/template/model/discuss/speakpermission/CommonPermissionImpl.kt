/*
 * Answers yes/no permission questions for the discussion feature, each from its own source. Phone
 * binding comes from the cached member profile, and guest status from the injected user profile.
 * The whitelist check compares a comma-separated remote config list with the stored user account,
 * and it is the only check that switches to the IO dispatcher.
 */
package com.privovio.productionline.template.model.discuss.speakpermission

import com.privovio.discussblock.model.speakpermission.CommonPermission
import com.privovio.discussblock.model.usecase.userprofile.UserProfile
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import com.privovio.productionline.template.model.remoteconfig.ForumEmailWhiteListMessage
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 提供一些單純是/否權限的功能
 */
class CommonPermissionImpl(
    private val gson: Gson,
    private val userProfile: UserProfile,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val memberProfileCache: MemberProfileCache,
    private val manager: LoginLibrarySharedPreferenceManager
) : CommonPermission {
    override suspend fun isBindPhone(): Boolean {
        // Returns the flag held in the member profile cache; nothing here refreshes that cache
        // first.
        return memberProfileCache.data.hasBindingCellphone
    }

    override suspend fun isEmailInRemoteConfigWhitelist(): Boolean {
        // The remote config read and the account lookup run on the IO dispatcher, and the Boolean
        // the block yields becomes the function's result.
        return withContext(Dispatchers.IO) {
            val key: RemoteConfigKey<String> = ForumEmailWhiteListMessage
            val keyName = key.keyName
            // Read the remote config value according to the key's declared type argument
            val type = (key.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
            // Any type argument other than these four throws IllegalArgumentException.
            val data: String = when (type) {
                Long::class.javaObjectType -> firebaseRemoteConfig.getLong(keyName) as String
                String::class.java -> firebaseRemoteConfig.getString(keyName)
                Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(keyName) as String
                Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(keyName) as String
                else -> throw IllegalArgumentException("不支援的類型")
            }

            data.split(",").forEach { email ->
                if (email.isNotEmpty()) {
                    if (manager.userAccount.contains(email)) {
                        return@withContext true
                    }
                }
            }
            // Reached only when no non-empty entry occurs in the account.
            false
        }
    }

    override fun isGuest(): Boolean {
        return userProfile.isGuest
    }
}
