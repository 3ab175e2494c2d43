/*
 * Lets the user edit their nickname and upload it. The text box is seeded from the view model's
 * tempNickname, and every edit is copied back into it. The complete button asks the view model to
 * upload that value. The outcome comes back as EditNickNameEvent values on the view model's
 * LiveData: a loading dialog is shown while the upload runs, the screen returns RESULT_OK and
 * closes on success, and a toast appears on failure. onCreate must set the content view before the
 * listeners and the observer are wired.
 */
package com.privovio.productionline.template.view.more.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.privovio.productionline.template.databinding.TemplateActivityEditNicknameBinding
import com.privovio.productionline.template.view.login.LoadingDialogFragment
import com.privovio.productionline.template.view.more.profile.data.EditNickNameEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditNickNameActivity : AppCompatActivity() {

    private val viewModel: EditNickNameViewModel by viewModel()
    /**
     * Created on first use, which happens in onCreate when setContentView needs the root view.
     */
    private val binding: TemplateActivityEditNicknameBinding by lazy { TemplateActivityEditNicknameBinding.inflate(layoutInflater) }

    /**
     * A single dialog instance is shown on UploadNickName and dismissed on either outcome, so show
     * and dismiss always act on the same fragment.
     */
    private val loadingDialog: LoadingDialogFragment = LoadingDialogFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        observeData()
    }

    private fun initView() {
        initCompleteTextView()
        initEditText()
        initBackIcon()
    }

    private fun initBackIcon() {
        binding.templateBackImageView.setOnClickListener {
            onBackPressed()
        }
    }

    private fun initEditText() {
        // The field is seeded from tempNickname rather than straight from the user, so text the
        // user has already typed survives activity recreation because the view model outlives the
        // activity.
        binding.templateNickNameEditText.setText(viewModel.tempNickname)
        binding.templateNickNameEditText.addTextChangedListener(object : TextWatcher {
            // Each edit overwrites tempNickname, so changeNickName always uploads the latest text;
            // a null Editable leaves the previous value in place.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    viewModel.tempNickname = it.toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    private fun initCompleteTextView() {
        binding.templateCompleteTextView.setOnClickListener {
            // Repeated taps during an upload do nothing, because the view model ignores the
            // request while the last event is UploadNickName.
            viewModel.changeNickName()
        }
    }

    private fun observeData() {
        // The activity is the lifecycle owner, so a recreated activity receives the latest event
        // again; for example, a pending UploadNickName shows the dialog again.
        viewModel.event.observe(this, Observer {
            when (it) {
                EditNickNameEvent.UploadNickName -> {
                    loadingDialog.show(supportFragmentManager)
                }
                EditNickNameEvent.UploadNickNameSuccess -> {
                    // RESULT_OK tells the starting screen that the nickname was saved.
                    setResult(RESULT_OK)
                    finish()
                    loadingDialog.dismiss()
                }
                EditNickNameEvent.UploadNickNameFailure -> {
                    Toast.makeText(this, "修改失敗", Toast.LENGTH_SHORT).show()
                    loadingDialog.dismiss()
                }
                else -> {}
            }
        })
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, EditNickNameActivity::class.java)
        }
    }
}
