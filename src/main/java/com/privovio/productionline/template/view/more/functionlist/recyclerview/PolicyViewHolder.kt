package com.privovio.productionline.template.view.more.functionlist.recyclerview

import android.view.View
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateItemMorePolicyBinding
import com.privovio.productionline.template.view.more.functionlist.data.MoreFunctionListItemType
import com.privovio.productionline.template.view.more.functionlist.data.PolicyOnClickListener

class PolicyViewHolder(
    itemView: View,
    internal val onClickListener: PolicyOnClickListener
) : MoreFunctionItemViewHolder(itemView) {
    override fun bind(item: MoreFunctionListItemType) {
        val binding = TemplateItemMorePolicyBinding.bind(itemView)
        val context = itemView.context
        // Reads versionName from the installed package info on every bind, and flags 0 asks for no
        // extra info.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        binding.templateMoreVersionTextView.setText(
            itemView.context.getString(
                R.string.template_version_title,
                versionName
            )
        )

        // Listeners are replaced on each bind, so a recycled row never keeps more than one click
        // handler per text.
        binding.templateMoreTermsOfServiceTextView.setOnClickListener {
            // The URL and title are looked up at click time, using the context captured during
            // bind.
            onClickListener.clickPolicy(
                webUrl = context.getString(R.string.loginlibrary_service_policy_url),
                title = context.getString(R.string.template_terms_of_service)
            )
        }

        binding.templateMorePrivacyPolicyTextView.setOnClickListener {
            onClickListener.clickPolicy(
                webUrl = context.getString(R.string.loginlibrary_privacy_policy_url),
                title = context.getString(R.string.template_privacy_policy)
            )
        }

        binding.templateMoreCopyrightPolicyTextView.setOnClickListener {
            onClickListener.clickPolicy(
                webUrl = context.getString(R.string.template_copyright_policy_url),
                title = context.getString(R.string.template_copyright_policy)
            )
        }
    }
}
