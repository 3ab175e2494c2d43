/*
 * Shows the market forum screen from a fixed layout. The view is inflated directly in
 * onCreateView, and the generated binding is attached to it in onViewCreated. The binding is
 * released in onDestroyView, so it exists only while the view does.
 */
package com.privovio.productionline.template.view.market.forum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentMarketForumBinding

class MarketForumFragment : Fragment() {

    /**
     * Backing field for the binding; it is non-null only between onViewCreated and onDestroyView.
     */
    private var _binding: TemplateFragmentMarketForumBinding? = null
    /**
     * Accessing this while _binding is null throws a NullPointerException, so it must only be read
     * while the view exists.
     */
    private val binding: TemplateFragmentMarketForumBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.template_fragment_market_forum, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the view returned by onCreateView instead of inflating a second copy of the
        // layout.
        _binding = TemplateFragmentMarketForumBinding.bind(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy alive while it sits
        // on the back stack.
        _binding = null
    }

    companion object {
        fun newInstance(): MarketForumFragment {
            return MarketForumFragment()
        }
    }
}
