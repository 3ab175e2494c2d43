/*
 * Shows the user's account, nickname, photo, plan and expiry at the top of the more page, with
 * upgrade, nickname edit, photo change and logout actions. The fields come from
 * UserContentViewModel, which is re-read on every resume and after a photo upload succeeds.
 * ProfileViewModel performs the photo change and reports its outcome as events, so a picked image
 * only appears after UploadPhotoSuccess triggers a refresh. Logging out runs the logout use case
 * and then opens the login screen.
 */
package com.privovio.productionline.template.view.more.usercontent

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentMoreUserContentBinding
import com.privovio.productionline.template.extension.TAIWAN_TIME_ZONE
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.usecase.logout.LogoutUseCase
import com.privovio.productionline.template.model.user.Authorization
import com.privovio.productionline.template.utils.getPickImageIntent
import com.privovio.productionline.template.view.login.LoginActivity
import com.privovio.productionline.template.view.more.profile.EditNickNameActivity
import com.privovio.productionline.template.view.more.profile.ProfileViewModel
import com.privovio.productionline.template.view.more.profile.data.ProfileEvent
import com.privovio.productionline.template.view.purchase.PurchaseActivity
import java.text.SimpleDateFormat
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 更多頁上方的用戶資訊：頭像、帳號、暱稱、權限、到期日，升級與登出
 */
class UserContentFragment : Fragment() {

    companion object {
        /**
         * Identifies the image picker's result in onActivityResult; results with other request
         * codes only reach super.
         */
        private const val PICK_PROFILE_IMAGE_REQUEST_CODE = 10051

        fun newInstance(): UserContentFragment {
            return UserContentFragment()
        }
    }

    private var binding: TemplateFragmentMoreUserContentBinding? = null

    /**
     * Both view models are scoped to this fragment.
     */
    private val viewModel: UserContentViewModel by viewModel()

    private val profileViewModel: ProfileViewModel by viewModel()

    /**
     * Resolved from Koin on first use, which is at logout.
     */
    private val logoutUseCase: LogoutUseCase by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.template_fragment_more_user_content, container, false)
        binding = TemplateFragmentMoreUserContentBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    override fun onResume() {
        super.onResume()
        // The nickname, a purchase or a restore may have changed the user while away.
        viewModel.refresh()
    }

    private fun initView() {
        binding?.apply {
            templateAccountTitleTextView.setText(R.string.template_more_account_title)
            templateNickNameTitleTextView.setText(R.string.template_more_nickname_title)
            templateAuthorityTitleTextView.setText(R.string.template_more_authority_title)
            templateExpiredTitleTextView.setText(R.string.template_more_expired_title)
            templateUpgradeButton.setText(R.string.template_more_upgrade)
            // The click is logged, then purchase opens with the more page named as its trigger.
            templateUpgradeButton.setOnClickListener {
                AnalyticsLogger.moreFunctionPurchaseButtonClicked()
                startActivity(
                    PurchaseActivity.createIntent(
                        requireContext(),
                        AnalyticsLogger.PurchaseTriggerFrom.MorePage
                    )
                )
            }
            // Tapping the profile area opens the nickname editor; the new nickname appears on
            // return through the refresh in onResume.
            templateUserProfileConstrainLayout.setOnClickListener {
                AnalyticsLogger.moreFunctionSettingIconClicked()
                startActivity(EditNickNameActivity.createIntent(requireContext()))
            }
            // The photo opens an image picker whose result returns to onActivityResult under
            // PICK_PROFILE_IMAGE_REQUEST_CODE.
            templateMoreUserProfileImageView.setOnClickListener {
                startActivityForResult(getPickImageIntent(), PICK_PROFILE_IMAGE_REQUEST_CODE)
            }
            templateMoreLogoutButton.setOnClickListener {
                showLogoutDialog()
            }
        }
    }

    private fun observeData() {
        // Each emission redraws the whole header; content that arrives while there is no view is
        // ignored.
        viewModel.userContent.observe(viewLifecycleOwner) { content ->
            val binding = binding ?: return@observe
            // Only Vip1 counts as VIP; any other authorization shows the civilian label, hides the
            // expiry and shows the upgrade button.
            val isVip = content.authorization == Authorization.Vip1
            binding.templateMoreAccountTextView.text = content.account
            binding.templateMoreNickNameTextView.text = content.nickname
            binding.templateAuthorityTextView.setText(
                if (isVip) R.string.template_more_authority_vip else R.string.template_more_authority_civilian
            )
            // The expiry date means something only for a paid plan; a paid user needs no upgrade.
            val expiredVisibility = if (isVip) View.VISIBLE else View.GONE
            binding.templateExpiredTitleTextView.visibility = expiredVisibility
            binding.templateExpiredTextView.visibility = expiredVisibility
            // The date pattern comes from a string resource and the formatter uses
            // TAIWAN_TIME_ZONE, so the shown date is the same whatever zone the device is set to.
            binding.templateExpiredTextView.text = SimpleDateFormat(
                getString(R.string.template_more_expired_date_pattern),
                Locale.TAIWAN
            ).apply { timeZone = TAIWAN_TIME_ZONE }.format(content.expiredTime)
            binding.templateUpgradeButton.visibility = if (isVip) View.GONE else View.VISIBLE
            // Glide ties the load to this fragment; the member icon is shown while loading and
            // when the load fails.
            Glide.with(this)
                .load(content.profileUrl)
                .placeholder(R.drawable.template_icon_member)
                .error(R.drawable.template_icon_member)
                .optionalCircleCrop()
                .into(binding.templateMoreUserProfileImageView)
        }
        // Only upload outcomes matter here: success re-reads the user so the new photo URL is
        // loaded, both failures show the same toast, and other profile events are ignored.
        profileViewModel.event.observe(viewLifecycleOwner) { event ->
            when (event) {
                is ProfileEvent.UploadPhotoSuccess -> viewModel.refresh()
                ProfileEvent.UploadPhotoFailure, ProfileEvent.TransportableImageFailure -> {
                    Toast.makeText(
                        requireContext(),
                        R.string.template_more_change_photo_failure,
                        Toast.LENGTH_SHORT
                    ).show()
                }
                else -> {
                }
            }
        }
    }

    private fun showLogoutDialog() {
        // Confirming runs the logout first and then opens the login screen's logout intent;
        // cancelling just closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.template_more_logout_dialog_content)
            .setPositiveButton(R.string.template_confirm) { _, _ ->
                logoutUseCase.logout()
                startActivity(LoginActivity.createLogoutIntent(requireContext()))
            }
            .setNegativeButton(R.string.template_cancel) { _, _ -> }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, a result for another request, or a result without a URI changes
        // nothing.
        if (requestCode == PICK_PROFILE_IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val imageUri = data?.data ?: return
            // The outcome of the change comes back through profileViewModel.event, not here.
            profileViewModel.changeImage(requireContext().applicationContext, imageUri.toString())
        }
    }

    override fun onDestroyView() {
        // The binding is dropped with the view; the user content observer returns early without
        // it.
        binding = null
        super.onDestroyView()
    }
}
