/*
 * Opens a payment URL from the launching intent in a custom tab, then waits for the payment result
 * to come back as a new intent carrying a URL, order id and status, which it passes to the view
 * model. Each event from the view model's loadedUrlState is turned into an activity result, and
 * the activity then finishes. paymentFlowStarted is kept in saved state so that a recreated
 * activity does not launch the tab again. resultArrivedViaIntent is set in onNewIntent and
 * consumed in the next onResume, so a return without a result ends as an "unknown" failure.
 */
package com.renvalio.payments.paymentswebview.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import chrometab.ChromeTabLauncher
import com.renvalio.payments.paymentswebview.viewmodel.LoadedUrlState
import com.renvalio.payments.paymentswebview.viewmodel.OnlinePaymentViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.haptics2.ViewHapticHelper.playPattern as playHaptic
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.checkout.logging.CheckoutLogger
import app.haptics.HapticPattern as HapticPatterns

@AndroidEntryPoint
internal class InitiateOnlinePaymentChromeTabActivity : ChromeTabActivityBase() {

    @Inject
    lateinit var checkoutLogger: CheckoutLogger
    private val viewModel: OnlinePaymentViewModel by viewModels()
    /**
     * Set once by startPaymentFlow and restored in onCreate; onNewIntent ignores intents until it
     * is true.
     */
    private var paymentFlowStarted = false
    /**
     * True only between an accepted onNewIntent and the onResume that follows it.
     */
    private var resultArrivedViaIntent = false

    private fun handleIntentUrl(intent: Intent) {
        val pspUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL")
        val orderId = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID")
        val paymentStatus = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS")
        val pspUri = pspUrl?.let { Uri.parse(it) }

        // An opaque URI (a scheme with no "//" part, such as "x:abc") goes to the view model as a
        // raw string. Any other URL, including a missing one, is split into scheme, authority and
        // path, and each part may be null.
        if (pspUrl != null && pspUri != null && !pspUri.isHierarchical) {
            viewModel.handleOpaqueUri(pspUrl)
        } else {
            viewModel.handleUrlLoading(
                url = pspUrl,
                uriScheme = pspUri?.scheme,
                uriAuthority = pspUri?.authority,
                uriPath = pspUri?.path,
                statusParameter = paymentStatus,
                orderIdParameter = orderId,
            )
        }
    }

    private fun startPaymentFlow() {
        // Guard so that repeated resumes cannot open a second tab.
        if (paymentFlowStarted) return
        paymentFlowStarted = true

        val pspUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL")
        if (!pspUrl.isNullOrEmpty()) {
            // Tab launch errors are routed to the logger through the callback.
            ChromeTabLauncher.launch(
                this@InitiateOnlinePaymentChromeTabActivity,
                pspUrl,
            ) { message: String -> logErrorMessage(message) }
        } else {
            // A null or empty URL leaves nothing to open, so the activity finishes without calling
            // setResult and the caller gets RESULT_CANCELED with no data.
            checkoutLogger.logPaymentUrlError(
                "Tried to open online payment intent with empty string as URL.",
            )
            finish()
        }
    }

    private fun logErrorMessage(message: String) {
        checkoutLogger.logPaymentUrlError(message)
    }

    private fun observeLoadedUrlResult() {
        // Collection runs only while the activity is at least STARTED, and restarts on each return
        // to that state.
        this.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadedUrlState.collect {
                    // Only a non-null value from getContentIfNotHandled is acted on.
                    it.getContentIfNotHandled()?.let { state ->
                        when (state) {
                            is LoadedUrlState.Loading -> {}
                            is LoadedUrlState.Cancelled -> {
                                val intent = Intent()
                                intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "cancelled")
                                setResult(RESULT_CANCELED, intent)
                                finish()
                            }
                            is LoadedUrlState.Success -> {
                                val rootView = window.decorView.rootView
                                playHaptic(rootView, HapticPatterns.Success, "ChromeTab.PaymentSuccess")
                                val intent = Intent()
                                // The order id comes from the state, not from the incoming intent,
                                // and is returned under the same extra key.
                                intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID", state.orderId)
                                setResult(RESULT_OK, intent)
                                finish()
                            }
                            is LoadedUrlState.UnknownParameterValue,
                            is LoadedUrlState.MalformedUrl,
                            -> {
                                val rootView = window.decorView.rootView
                                playHaptic(rootView, HapticPatterns.Error, "ChromeTab.PaymentError")
                                val intent = Intent()
                                intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "failed")
                                setResult(RESULT_CANCELED, intent)
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Restoring the flag makes the first onResume after recreation take the "unknown" failure
        // path instead of relaunching the tab.
        savedInstanceState?.let { bundle ->
            paymentFlowStarted = bundle.getBoolean(PAYMENT_FLOW_STARTED_KEY)
        }

        // Registered once per activity instance.
        observeLoadedUrlResult()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A result counts only after the tab was launched. Setting the flag stops the following
        // onResume from treating this return as abandoned.
        if (paymentFlowStarted) {
            handleIntentUrl(intent)
            resultArrivedViaIntent = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Read and clear, so each accepted intent covers exactly one onResume.
        val resultArrived = resultArrivedViaIntent
        resultArrivedViaIntent = false

        // Resumed after the flow already started without a result arriving via a new intent
        if (paymentFlowStarted && !resultArrived) {
            val rootView = window.decorView.rootView
            playHaptic(rootView, HapticPatterns.Error, "ChromeTab.PaymentError")
            val intent = Intent()
            // "unknown" separates a return with no result, such as the user closing the tab, from
            // the view model's "cancelled" and "failed" outcomes.
            intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "unknown")
            setResult(RESULT_CANCELED, intent)
            finish()
        } else {
            // The first resume of a fresh flow opens the tab.
            startPaymentFlow()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PAYMENT_FLOW_STARTED_KEY, paymentFlowStarted)
    }

    companion object {
        private const val PAYMENT_FLOW_STARTED_KEY = "hasPaymentFlowStarted"
    }
}
