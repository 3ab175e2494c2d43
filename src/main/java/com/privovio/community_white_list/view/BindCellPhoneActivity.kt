/*
 * Hosts the phone-binding flow: the activity reads a BindCellphoneCallback from its intent extras
 * and places BindCellphoneFragment in frame_layout, and later steps replace that fragment inside
 * the same container. createIntent is how a caller packs the callback under the key that onCreate
 * reads back.
 */
package com.privovio.community_white_list.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import com.privovio.community_white_list.R
import com.privovio.community_white_list.callback.BindCellphoneCallback
import com.privovio.community_white_list.databinding.ActivityBindCellPhoneBinding
import com.privovio.community_white_list.model.DefaultBindCellphoneCallbackImpl

/**
 * 輸入手機號碼 activity
 *
 */
class BindCellPhoneActivity : SupportViewBindingActivity<ActivityBindCellPhoneBinding>() {

    override val viewBindingFactory: (inflater: LayoutInflater) -> ActivityBindCellPhoneBinding
        get() = ActivityBindCellPhoneBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and adding it again would stack a duplicate. commit runs even when
        // no callback was found, so the transaction is then empty.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            // Without a callback extra, no fragment is placed and the container stays empty.
            extras?.getParcelable<BindCellphoneCallback>(CALL_BACK_KEY)?.let {
                replace(R.id.frame_layout, BindCellphoneFragment.newtInstance(it))
            }
        }.commit()

        binding.backImageView.setOnClickListener {
            onBackPressed()
        }
    }

    companion object {

        /**
         * createIntent and onCreate must use this same key, or the callback is never found.
         */
        private const val CALL_BACK_KEY = "call_back_key"

        /**
         * 手機號碼綁定頁面Intent
         * @param context 初始化Intent需要
         * @param bindCellphoneCallback 手機號碼綁定之後的處理
         */
        fun createIntent(
            context : Context,
            bindCellphoneCallback: BindCellphoneCallback = DefaultBindCellphoneCallbackImpl()
        ): Intent =
            Intent(context, BindCellPhoneActivity::class.java).putExtras(
                bundleOf(
                    CALL_BACK_KEY to bindCellphoneCallback
                )
            )

    }

}
