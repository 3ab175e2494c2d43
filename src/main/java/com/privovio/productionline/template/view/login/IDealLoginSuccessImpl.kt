/*
 * Handles the login library's callback after a successful login, then hands off to the main
 * screen. dealLoginSuccess may show a loading dialog, copies profile and token data from
 * LoginResultInfo onto the User taken from Koin, and starts MainActivity with the optional target
 * type. The object is Parcelable and holds only targetType, so it can travel inside the login
 * library's intent and be rebuilt there.
 */
package com.privovio.productionline.template.view.login

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.privovio.loginlibrary.module.callback.IDealLoginSuccess
import com.privovio.loginlibrary.module.variable.LoginResultInfo
import com.privovio.loginlibrary.module.variable.loginlibraryenum.LoginType
import com.privovio.productionline.template.di.deleteManager
import com.privovio.productionline.template.model.targettype.CommonTargetType
import com.privovio.productionline.template.model.user.User
import com.privovio.productionline.template.view.main.MainActivity
import org.koin.core.context.KoinContextHandler

class IDealLoginSuccessImpl(
    private val targetType: CommonTargetType?
) : IDealLoginSuccess {

    override fun dealLoginSuccess(
        context: Context,
        loginResultInfo: LoginResultInfo
    ) {
        // The loading dialog appears only for the automatic login types and CELLPHONE, and only
        // when the context is a FragmentActivity; other types show nothing.
        when (loginResultInfo.loginType) {
            LoginType.AUTO_EMAIL,
            LoginType.AUTO_FACEBOOK,
            LoginType.AUTO_CELLPHONE,
            LoginType.AUTO,
            LoginType.CELLPHONE -> (context as? FragmentActivity)?.run {
                val dialog = LoadingDialogFragment.newInstance()
                supportFragmentManager?.let {
                    dialog.show(it, "loading")
                }
            }
            else -> {

            }
        }

        // The User is fetched before deleteManager() runs, and saveUserProperty writes to this
        // same reference afterwards.
        val user = KoinContextHandler.get().get<User>()
        deleteManager()

        // With no target type the plain main-screen intent is used; otherwise the target type is
        // passed on for MainActivity to route to.
        val intent = when (targetType) {
            null -> MainActivity.createIntent(context)
            else -> MainActivity.createTargetTypeIntent(context, targetType)
        }
        saveUserProperty(user, loginResultInfo)
        // The calling screen is finished only when it is an AppCompatActivity.
        context.startActivity(intent)
        (context as? AppCompatActivity)?.finish()
    }

    private fun saveUserProperty(
        user: User?,
        loginResultInfo: LoginResultInfo,
    ) {
        // A null user skips the copy entirely.
        user?.run {
            hasBindCellPhone = loginResultInfo.memberProfileData.hasBindingCellphone
            channelId = loginResultInfo.memberProfileData.channelId
            nickname = loginResultInfo.memberProfileData.nickName
            account = loginResultInfo.memberProfileData.loginEmail
            profileUrl = loginResultInfo.memberProfileData.headImagePath
            expiredTime = loginResultInfo.expiredTime
            setAuthorization(loginResultInfo.authType)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only targetType is written, matching createFromParcel, which reads it back with this
        // class's loader.
        parcel.writeParcelable(targetType, flags)
    }

    companion object CREATOR : Parcelable.Creator<IDealLoginSuccessImpl> {
        override fun createFromParcel(parcel: Parcel): IDealLoginSuccessImpl {
            return IDealLoginSuccessImpl(parcel.readParcelable(IDealLoginSuccessImpl::class.java.classLoader))
        }

        override fun newArray(size: Int) = arrayOfNulls<IDealLoginSuccessImpl>(size)
    }

}
