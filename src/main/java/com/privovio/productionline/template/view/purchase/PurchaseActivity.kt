/*
 * A purchase screen that fills its price, description and button texts from the view model's
 * purchase config and, on an upgrade tap, either opens a web page or starts an in-app purchase.
 * onCreate inflates the binding, logs where the screen was opened from, wires the back and recover
 * clicks, calls connectPlayStore and then subscribes to five LiveData streams. Those streams set
 * the upgrade button's enabled state, show or hide a progress dialog, reconnect after a
 * disconnect, and close the screen with RESULT_OK after a successful purchase. onDestroy ends the
 * store connection, and callers build the launch intent with createIntent.
 */
package com.privovio.productionline.template.view.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.privovio.productionline.template.R
import com.privovio.productionline.template.databinding.TemplateActivityPurchaseBinding
import com.privovio.productionline.template.model.analytics.AnalyticsLogger
import com.privovio.productionline.template.model.event.AuthorityEvent
import com.privovio.productionline.template.model.product.AppProducts
import com.privovio.productionline.template.view.web.cmoneyweb.CMoneyWebActivity
import com.privovio.purchase.model.data.ConnectionEvent
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PurchaseActivity : AppCompatActivity() {

    private lateinit var binding: TemplateActivityPurchaseBinding
    private val viewModel: PurchaseViewModel by viewModel()

    /**
     * One listener serves both the back and the recover buttons and dispatches by view id; any
     * other id does nothing.
     */
    private val onClickListener = View.OnClickListener {
        when (it.id) {
            R.id.template_recover_button -> showIsInvalidWindow()
            R.id.template_back_imageView ->  {
                AnalyticsLogger.purchaseBackClicked()
                finish()
            }
        }
    }

    /*** enter from */
    private val triggerFrom: AnalyticsLogger.PurchaseTriggerFrom? by lazy {
        // Null when the intent has no extras or createIntent got no source, and that null is still
        // handed to the analytics calls.
        intent?.extras?.getParcelable(TRIGGER_FROM_KEY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TemplateActivityPurchaseBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        AnalyticsLogger.purchaseTriggerFrom(triggerFrom)

        binding.apply {
            /*** Back button */
            templateBackImageView.setOnClickListener(onClickListener)

            /*** Recover purchase button */
            templateRecoverButton.setOnClickListener(onClickListener)

            // Assigning flags replaces any paint flags already set instead of adding to them, so
            // anti-aliasing is switched back on afterwards.
            templatePriceOriginalTextView.paint.apply {
                flags = Paint.STRIKE_THRU_TEXT_FLAG
                isAntiAlias = true
            }

            /*** Description text */
            val priceText = getString(R.string.template_purchase_price)
            // The price string fills the first format argument of the description resource.
            val descriptionText = String.format(
                getString(R.string.template_purchase_description),
                priceText
            )
            templateDescriptionTextView.text = descriptionText
        }

        // Launched in lifecycleScope, so the call is cancelled with the activity; observeData runs
        // straight away without waiting for it.
        lifecycleScope.launch { viewModel.connectPlayStore(this@PurchaseActivity) }

        observeData()
    }

    private fun observeData() {
        observeIsReadToPurchase()
        observeAuthorityEvent()
        observeConnectEvent()
        observeWindowLock()
        observePurchaseConfig()
    }

    private fun observePurchaseConfig() {
        // Each emitted config rewrites the texts and replaces the upgrade click listener, so a tap
        // always acts on the most recent config.
        viewModel.purchaseConfig.observe(this@PurchaseActivity) { config ->
            binding.apply {
                /*** Sale Price */
                templatePriceSaleTextView.text = config.priceUpText
                /*** Description */
                templatePriceDescriptionTextView.text = config.priceDownText
                /*** Purchase button text */
                templateUpgradeButton.text = config.buttonText
                /*** Upgrade button */
                templateUpgradeButton.setOnClickListener {
                    AnalyticsLogger.purchaseUpgradeButtonClicked(triggerFrom)
                    AnalyticsLogger.purchaseVIPButtonClicked()
                    // When PurchaseEnable is 2, buttonUrl opens in CMoneyWebActivity with an empty
                    // third argument; any other value buys a product in the app.
                    if (config.PurchaseEnable == 2L){
                        // 連線 url
                        val intent = CMoneyWebActivity.createIntent(
                            this@PurchaseActivity,
                            config.buttonUrl,
                            ""
                        )
                        startActivity(intent)
                    } else {
                        /*** Choose one of products to trigger purchase */
                        val productIds =
                            resources.getStringArray(R.array.template_purchase_all_products)
                        // Only the first product built from the resource id array is bought, and
                        // an empty result would throw IndexOutOfBoundsException here.
                        val product = AppProducts.getAllProducts(productIds)[0]
                        viewModel.purchase(
                            activity = this@PurchaseActivity,
                            product = product
                        )
                    }
                }
            }
        }
    }

    private fun observeIsReadToPurchase() {
        viewModel.isReadyToPurchase.observe(this) {
            // The button's enabled state follows each value, so a purchase tap is possible only
            // while the view model reports it is ready.
            findViewById<Button>(R.id.template_upgrade_button).isEnabled = it
        }
    }

    private fun observeAuthorityEvent() {
        viewModel.authorityEvent.observe(this) { event ->
            when (event) {
                is AuthorityEvent.Success -> {
                    AnalyticsLogger.purchaseSuccessClicked(triggerFrom)
                    Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show()
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // purchase went through; on Fail only a toast is shown and the screen stays
                    // open.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                is AuthorityEvent.Fail -> Toast.makeText(this, "fail", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeConnectEvent() {
        viewModel.connectEvent.observe(this) { event ->
            when (event) {
                // A Disconnected event starts a new connection at once, and this code sets no
                // limit on repeated reconnects.
                ConnectionEvent.Disconnected -> viewModel.connectPlayStore(this)
                // The remaining states are listed so the when covers every case, but they cause no
                // action.
                ConnectionEvent.Disconnecting, ConnectionEvent.Connected, ConnectionEvent.Connecting, is ConnectionEvent.Error -> {

                }
            }
        }
    }

    private fun observeWindowLock() {
        viewModel.windowsLock.observe(this) {
            // fold turns the lock state into showing the progress dialog and the unlock state into
            // dismissing it.
            it.fold(
                lock = { lockWindows() },
                unlock = { unlockWindows() }
            )
        }
    }

    private fun showIsInvalidWindow() {
        val tag = RecoverDialog.TAG
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // Returns early while a recover dialog with this tag is visible and not being removed, so
        // repeated taps do not stack dialogs.
        if (fragment != null && fragment.isRemoving.not() && fragment is RecoverDialog && fragment.dialog?.isShowing == true) {
            return
        }
        return RecoverDialog.newInstance()
            .show(supportFragmentManager, tag)
    }

    private fun lockWindows() {
        val tag = ProgressDialog.TAG
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // Same guard as the recover dialog, so a second lock does not open another progress
        // dialog.
        if (fragment != null && fragment.isRemoving.not() && fragment is ProgressDialog && fragment.dialog?.isShowing == true) {
            return
        }
        ProgressDialog.newInstance()
            .show(supportFragmentManager, tag)
    }

    private fun unlockWindows() {
        val tag = ProgressDialog.TAG
        val fragment = supportFragmentManager.findFragmentByTag(tag)

        if (fragment != null && fragment.isRemoving.not() && fragment is ProgressDialog && fragment.dialog?.isShowing == true) {
            // dismissAllowingStateLoss avoids an exception when unlock arrives after the state is
            // saved; if no dialog is visible, unlock does nothing.
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        // The store connection is ended before super.onDestroy runs.
        viewModel.endConnectPlayStore()
        super.onDestroy()
    }


    companion object {
        private const val TRIGGER_FROM_KEY = "trigger_from_key"

        /**
         * Create intent that bundles where the purchase was triggered from.
         *
         * @param context context
         * @param from where purchase from. [AnalyticsLogger.PurchaseTriggerFrom]
         * @return intent
         */
        fun createIntent(
            context: Context,
            from: AnalyticsLogger.PurchaseTriggerFrom? = null
        ): Intent {
            // When from is null no extras are added, and triggerFrom then reads null; a non-null
            // value is read back with getParcelable under the same key.
            return Intent(context, PurchaseActivity::class.java).apply {
                from?.let {
                    val bundle = bundleOf(TRIGGER_FROM_KEY to it)
                    putExtras(bundle)
                }
            }
        }
    }
}
