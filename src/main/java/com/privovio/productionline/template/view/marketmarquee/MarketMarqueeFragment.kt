/*
 * Shows a market marquee whose text, arrow and background tint follow the latest MarketMarquee
 * from the view model. onCreateView binds the layout, and onViewCreated sets up the switcher and
 * click handler. It then starts observing LiveData and has the view model subscribe and begin
 * repeated updates. Each emitted marquee goes through setMarquee, which builds styled text with
 * getMarketChangeText, picks a colour from the sign of change, and swaps the text in. A tap on the
 * background logs an analytics event chosen by the parent fragment and opens MarketActivity.
 */
package com.privovio.productionline.template.view.marketmarquee

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ViewSwitcher

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentMarketMarqueeBinding
import com.privovio.productionline.template.extension.PRICE_DEFAULT_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_DOWN_COLOR_ID
import com.privovio.productionline.template.extension.PRICE_UP_COLOR_ID
import com.privovio.productionline.template.extension.getColorCompat
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.repository.marquee.MarketMarquee
import com.privovio.productionline.template.model.repository.marquee.MarketMarqueeType
import com.privovio.productionline.template.view.customgroup.CustomGroupFragment
import com.privovio.productionline.template.view.market.MarketActivity
import com.privovio.productionline.template.view.pickstock.PickStockFragment

import java.text.DecimalFormat

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Market index and futures marquee
 */
class MarketMarqueeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every access uses `?.`, so calls made while it
     * is null do nothing.
     */
    private var binding: TemplateFragmentMarketMarqueeBinding? = null

    private val viewModel: MarketMarqueeViewModel by viewModel()

    companion object {
        // Creates the fragment with an empty arguments bundle, so it reads no arguments.
        fun newInstance(): MarketMarqueeFragment {
            val fragment = MarketMarqueeFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Runs after onCreateView, so the binding is set before initView uses it. The observer is
     * attached before the subscription and repeated updates start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
        viewModel.subscribeMarketChannel()
        viewModel.repeatUpdateMarquee()
    }

    /**
     * Init view components
     */
    private fun initView() {
        initTextSwitcherAndAction()
        // The observer is tied to the fragment's own lifecycle, not the view lifecycle that
        // observeData uses.
        lifecycle.addObserver(viewModel.realTimeLifeCycleEventObserver)
    }

    private fun initTextSwitcherAndAction() {
        // ViewSwitcher calls the factory to build both of its child views, so each is inflated
        // from the same layout; attachToRoot is false because the switcher adds the view itself.
        binding?.templateMarketMarqueeTextSwitcher?.setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View =
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.template_textview_market_switch,
                    binding?.templateMarketMarqueeTextSwitcher,
                    false
                )
        })
        val inAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.template_fade_in)
        val outAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.template_fade_out)
        // setText uses these fades when it switches views; setCurrentText does not animate.
        binding?.templateMarketMarqueeTextSwitcher?.inAnimation = inAnimation
        binding?.templateMarketMarqueeTextSwitcher?.outAnimation = outAnimation
        binding?.templateMarketMarqueeBackgroundView?.setOnClickListener {
            // Any parent other than these two logs nothing, but MarketActivity is still opened.
            when (parentFragment) {
                is PickStockFragment -> {
                    AnalyticsLogger.pickStockCompositeIndexClicked()
                }
                is CustomGroupFragment -> {
                    AnalyticsLogger.customGroupCompositeIndexClicked()
                }
            }

            startActivity(
                MarketActivity.createIntent(
                    requireActivity()
                )
            )
        }
    }

    /**
     * Observe view model live data
     */
    private fun observeData() {
        viewModel.marketMarquee.observe(viewLifecycleOwner, Observer {
            setMarquee(marquee = it)
        })
    }

    private fun setMarquee(marquee: MarketMarquee) {
        // The type decides only which format resource wraps the value.
        val marketChangeText = when (marquee.type) {
            MarketMarqueeType.TWA00 -> {
                getMarketChangeText(
                    R.string.template_custom_group_market_index_format,
                    marquee.change,
                    marquee.value
                )
            }
            MarketMarqueeType.TXF1 -> {
                getMarketChangeText(
                    R.string.template_custom_group_market_futures_format,
                    marquee.change,
                    marquee.value
                )
            }
        }

        // A null or zero change gets the default colour, positive the up colour and negative the
        // down colour; for example, a change of 12.3 tints the background with PRICE_UP_COLOR_ID.
        val color = when {
            marquee.change == null -> ContextCompat.getColor(
                requireContext(),
                PRICE_DEFAULT_COLOR_ID
            )
            marquee.change > 0 -> ContextCompat.getColor(
                requireContext(),
                PRICE_UP_COLOR_ID
            )
            marquee.change < 0 -> ContextCompat.getColor(
                requireContext(),
                PRICE_DOWN_COLOR_ID
            )
            else -> ContextCompat.getColor(requireContext(), PRICE_DEFAULT_COLOR_ID)
        }
        // set Background color
        binding?.let {
            it.templateMarketMarqueeBackgroundView.background?.setTint(color)
            // When the type is unchanged the text is replaced in place without animation. When it
            // differs, setText cross-fades to the new text.
            if (marquee.beforeType == marquee.type) {
                it.templateMarketMarqueeTextSwitcher.setCurrentText(marketChangeText)
            } else {
                it.templateMarketMarqueeTextSwitcher.setText(marketChangeText)
            }
        }
    }

    /**
     * Template get market index or future change text
     * @param templateRes format of the whole text
     * @param change index change, maybe null
     * @param value index value, maybe null
     * @return formatted text, a dash in place of the value when value is null
     */
    private fun getMarketChangeText(
        @StringRes templateRes: Int,
        change: Double?,
        value: Double?
    ): CharSequence {
        // DecimalFormat("0") rounds to a whole number with half-even rounding, so 17234.56 becomes
        // "17235"; a null value shows the dash resource instead.
        val indexValue =
            value?.let { DecimalFormat("0").format(it) } ?: getString(
                R.string.template_dash
            )
        val indexChange =
            getString(R.string.template_custom_group_market_change_value_format, indexValue)

        // The value passes through two formats: first the change-value format, then the type's
        // template.
        val resultText = getString(templateRes, indexChange)
        val result = SpannableString(resultText)
        // Colours the whole text white; the arrow spans below sit on top of it.
        result.setSpan(
            ForegroundColorSpan(
                requireContext().getColorCompat(R.color.template_color_ffffff)
            ),
            0,
            resultText.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // A null or zero change adds no arrow.
        if (change != null) {
            if (change < 0) {
                // The ImageSpan draws the down triangle in place of the character at index 3, so
                // each template must put a placeholder there. A result shorter than four
                // characters would make setSpan throw.
                result.setSpan(
                    ImageSpan(
                        requireContext(),
                        R.drawable.template_icon_triangle_down,
                        ImageSpan.ALIGN_BASELINE
                    ),
                    3,
                    4,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            } else if (change > 0) {
                // The up triangle replaces the same index-3 character as the down case.
                result.setSpan(
                    ImageSpan(
                        requireContext(),
                        R.drawable.template_icon_triangle_up,
                        ImageSpan.ALIGN_BASELINE
                    ),
                    3,
                    4,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        return result
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.template_fragment_market_marquee, container, false)
        // Inflates with attachToRoot false and then binds the view. The binding lives only until
        // onDestroyView.
        binding = TemplateFragmentMarketMarqueeBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        // Cleared before super so later calls through binding?. do nothing once the view is gone;
        // the LiveData observer stops with viewLifecycleOwner.
        binding = null
        super.onDestroyView()
    }
}
