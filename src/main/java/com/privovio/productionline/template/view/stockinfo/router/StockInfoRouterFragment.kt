/*
 * Hosts one child screen in a container and picks which one from a tag passed at creation plus the
 * lock state held by the activity-scoped StockInfoViewModel. Each time the current stock emits, it
 * asks its own view model to decide. It then reacts to the resulting event by replacing the child
 * fragment. Observers are attached in onViewCreated, after the binding and the tag are set.
 */
package com.privovio.productionline.template.view.stockinfo.router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateFragmentStockInfoRouterBinding
import com.privovio.productionline.template.view.stockinfo.StockInfoViewModel
import com.privovio.productionline.template.view.stockinfo.discuss.StockInfoDiscussFragment
import com.privovio.productionline.template.view.stockinfo.news.StockInfoNewsFragment
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.koin.getViewModel

class StockInfoRouterFragment : Fragment() {
    private var _binding:TemplateFragmentStockInfoRouterBinding? = null
    /**
     * Valid only from onViewCreated onward; reading it earlier throws because _binding is still
     * null.
     */
    private val binding:TemplateFragmentStockInfoRouterBinding get() = _binding!!
    private val viewModel by viewModel<StockInfoRouterViewModel>()
    /**
     * Lazy so requireActivity() runs on first use in initObserver, when the fragment is attached;
     * the activity owner makes this the same instance as anything else scoped to that activity.
     */
    private val parentViewModel by lazy {
        getKoin().getViewModel<StockInfoViewModel>(clazz = StockInfoViewModel::class,owner=requireActivity())
    }

    /**
     * Set in onViewCreated before initObserver, whose currentStock observer reads it.
     */
    private lateinit var displayTag:String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.template_fragment_stock_info_router, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = TemplateFragmentStockInfoRouterBinding.bind(view)

        // A missing argument becomes empty, which matches neither tag in displayFragment, so only
        // the locked case would change the child.
        displayTag = arguments?.getString(DISPLAY_TAG).orEmpty()

        initObserver()
    }

    private fun initObserver(){
        // Bound to the view lifecycle, so events stop arriving once the view is destroyed.
        viewModel.event.observe(viewLifecycleOwner){event->
            when(event){
                StockInfoRouterEvent.DisplayLockedFragment->{
                    // A bare Fragment creates no view, so the container is left blank while
                    // locked.
                    childFragmentManager
                        .beginTransaction()
                        .replace(R.id.template_display_constrainLayout,Fragment())
                        .commit()
                }
                StockInfoRouterEvent.DisplayDiscussFragment->{
                    childFragmentManager.beginTransaction()
                        .replace(R.id.template_display_constrainLayout,StockInfoDiscussFragment.newInstance())
                        .commit()
                }
                StockInfoRouterEvent.DisplayNewsFragment->{
                    childFragmentManager.beginTransaction()
                        .replace(R.id.template_display_constrainLayout,StockInfoNewsFragment.newInstance())
                        .commit()
                }
            }
        }

        // Every stock emission re-routes; for example, switching to a stock that needs locking
        // swaps the current child for the blank one, and each replace builds a fresh child
        // instance.
        parentViewModel.currentStock.observe(viewLifecycleOwner){

            viewModel.displayFragment(displayTag,parentViewModel.isNeedLock())

        }
    }

    companion object{
        private const val DISPLAY_TAG = "display_tag"

        /**
         * The tag should be "stock_info_discuss" or "stock_info_news" for content to show.
         */
        fun newInstance(jumpTag:String):StockInfoRouterFragment{
            val bundle = bundleOf(
                DISPLAY_TAG to jumpTag
            )
            return StockInfoRouterFragment().apply { arguments = bundle }
        }
    }
}
