package com.privovio.community.page.livestream.privobex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.community.databinding.CommunityFragmentPrivobexPlayBinding
import io.privobex.android.sdk.authentication.credential.Credential
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 以直播 SDK 播放一場直播: the view model holds the SDK's media core, the player view is its UI
 * container and plays "live:<id>" once the core's media browser is connected.
 */
class PrivobexPlayFragment : Fragment() {

    private var _binding: CommunityFragmentPrivobexPlayBinding? = null
    private val binding get() = _binding!!

    private val viewModel: PrivobexPlayViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CommunityFragmentPrivobexPlayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The SDK builds its media browser on the credential's context, so it is set before the core.
        Credential.setContext(requireContext().applicationContext)
        binding.privobexPlayerView.mediaId = LIVE_MEDIA_PREFIX + requireArguments().getInt(ARG_LIVE_ID)
        viewModel.mediaCore.observe(viewLifecycleOwner) { core ->
            core.setUiContainer(binding.privobexPlayerView)
            viewModel.connect()
        }
        viewModel.initCore()
    }

    override fun onDestroyView() {
        viewModel.mediaCore.value?.setUiContainer(null)
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val ARG_LIVE_ID = "arg_live_id"
        private const val LIVE_MEDIA_PREFIX = "live:"

        fun newInstance(liveId: Int) = PrivobexPlayFragment().apply {
            arguments = bundleOf(ARG_LIVE_ID to liveId)
        }
    }
}
