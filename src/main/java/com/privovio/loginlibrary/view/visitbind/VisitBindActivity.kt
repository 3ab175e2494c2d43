package com.privovio.loginlibrary.view.visitbind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.databinding.VisitBindActivityVisitBindBinding
import com.privovio.loginlibrary.module.callback.IHandleSmsBroadcast
import com.privovio.loginlibrary.module.sms.SmsVerifyUtil
import com.privovio.loginlibrary.view.visitbind.base.SmsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 訪客綁定: a guest binds its account to a cellphone (cellphone, verify code, password), keeping
 * what it did as a guest, and is then logged in with the cellphone. Ends with RESULT_OK once bound.
 */
class VisitBindActivity : AppCompatActivity(), IHandleSmsBroadcast {

    private val smsViewModel: SmsViewModel by viewModel()

    override val smsHostActivity: Activity
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(VisitBindActivityVisitBindBinding.inflate(layoutInflater).root)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_fragmentContainerView, VisitBindCellphoneFragment())
                .commit()
        }
    }

    /** Opens the next page; with [isFirst] the pages before it are left (back then closes). */
    fun showPage(page: Fragment, isFirst: Boolean = false) {
        if (isFirst) {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.container_fragmentContainerView, page)
            .apply { if (!isFirst) addToBackStack(null) }
            .commit()
    }

    @Deprecated("The SMS consent prompt answers here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SmsVerifyUtil.SMS_CONSENT_REQUEST_CODE) {
            SmsVerifyUtil.getVerifyCode(resultCode, data)?.let { smsViewModel.setSmsCode(it) }
        }
    }

    override fun onDestroy() {
        SmsVerifyUtil.unregisterSmsConsentReceiver(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, VisitBindActivity::class.java)
    }
}
