/*
 * Shows a non-cancelable dialog that closes through a close icon and a cancel button, both
 * dismissing it via one shared listener. onCreateView inflates the layout and wires the buttons.
 * Once the dialog window exists, onStart gives it a background drawable and sizes it as a fraction
 * of the screen.
 */
package com.privovio.productionline.template.view.building

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateDialogFragmentBuildingBinding

class BuildingDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = BuildingDialogFragment()
    }

    /**
     * Created lazily and shared by both buttons; any other view ID is ignored.
     */
    private val onClickListener: View.OnClickListener by lazy {
        View.OnClickListener {
            when (it.id) {
                R.id.template_building_close_imageView, R.id.template_cancel_button -> dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Blocks dismissal by the back button or by touching outside.
        isCancelable = false
        val view = inflater.inflate(R.layout.template_dialog_fragment_building, container, false)
        TemplateDialogFragmentBuildingBinding.bind(view).apply {
            templateBuildingCloseImageView.setOnClickListener(onClickListener)
            templateCancelButton.setOnClickListener(onClickListener)
        }
        return view
    }

    /**
     * Runs after the dialog window exists, which the sizing needs.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setBackgroundDrawableResource(R.drawable.template_shape_upgrade_background)
            val params = window?.attributes
            val displayMetrics = resources.displayMetrics
            // Example: a 1080x2340 screen gives 848 by 561 pixels.
            val width = (displayMetrics.widthPixels * 0.786).toInt()
            val height = (displayMetrics.heightPixels * 0.24).toInt()
            params?.apply {
                this.width = width
                this.height = height
            }
            window?.apply {
                attributes = params
            }
        }
    }
}
