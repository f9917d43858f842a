/*
 * Runs an online payment inside a Compose screen and reports the outcome to the caller through
 * setResult before finishing. The launching intent supplies a payment id, a PSP URL and a polling
 * URL, and the web view shows one of the two URLs. The view model drives the ending through two
 * streams: loaded-URL states end the activity with success, cancellation or error, and
 * cancel-payment events either finish it or show an error dialog. Back presses open a cancellation
 * dialog whose confirm action asks the view model to cancel the payment by its id.
 */
package com.renvalio.payments.paymentswebview.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.config2.AppInfo
import app.config2.CountryCode
import app.checkout.logging.CheckoutLogger
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.DialogTitle
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.payments.paymentswebview.viewmodel.CancelPaymentState
import com.renvalio.payments.paymentswebview.viewmodel.LoadedUrlState
import com.renvalio.payments.paymentswebview.viewmodel.OnlinePaymentViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.livedata.SingleEvent
import app.haptics2.playPattern
import app.haptics.HapticPattern
import javax.inject.Inject
import app.theme.JetBridgeTheme
import paymentresources.PaymentStrings
import app.payments.webview.PaymentCancellationDialog
import app.payments.webview.PaymentWebView
import app.ui.AccessibleAction
import app.ui.StyledString
import app.ui.toStyledString

@AndroidEntryPoint
internal class InitiateOnlinePaymentWebViewActivity : WebViewActivityBase() {
    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var appInfo: AppInfo

    @Inject
    lateinit var renvaLioPreferences: AppPreferences

    @Inject
    lateinit var checkoutLogger: CheckoutLogger

    /**
     * Activity-scoped, so the same view model instance is reused when the activity is recreated
     * after a configuration change.
     */
    private val viewModel by viewModels<OnlinePaymentViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh start rather than a recreation, and this flag decides
        // whether the PSP page is opened in the browser.
        setupComposeView(isInitialLoad = savedInstanceState == null)
    }

    private fun setupComposeView(isInitialLoad: Boolean) {
        // Missing extras become empty strings so the URL check below catches them; an empty
        // payment id is not checked.
        val paymentId = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID") ?: ""
        val pspUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL") ?: ""
        val pollingUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_POLLING_URL") ?: ""

        val isExternalBrowserLaunch = intent.extras?.getBoolean(
            "com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_IS_EXTERNAL_BROWSER_LAUNCH"
        ) ?: false

        // An external-browser launch needs both URLs, while the in-app flow needs only the PSP
        // URL. For example, a PSP URL with an empty polling URL fails only when the external flag
        // is true.
        if (pspUrl.isEmpty() || (isExternalBrowserLaunch && pollingUrl.isEmpty())) {
            finishWithError(reason = "Tried to open online payment intent with empty string as URL.")
            return
        }

        setContent {
            val windowSizeClass = calculateWindowSizeClass(this)

            JetBridgeTheme(
                true,
                windowSizeClass = windowSizeClass,
            ) {
                // Compact width keeps the cancellation dialog's image, and wider windows hide it.
                val isCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact

                val showCancelDialog = remember { mutableStateOf(false) }

                val errorDialogMessage = remember {
                    mutableStateOf<StyledString?>(null)
                }

                val lifecycleOwner = LocalLifecycleOwner.current
                // Cancel results are delivered through LiveData tied to the lifecycle owner. An
                // event whose content comes back null falls to the no-op branch of
                // updateDialogState.
                LaunchedEffect(key1 = viewModel, lifecycleOwner) {
                    viewModel.cancelPaymentLiveData.observe(lifecycleOwner) {
                        updateDialogState(
                            stateUpdater = errorDialogMessage,
                            cancelPayment = it,
                            activity = this@InitiateOnlinePaymentWebViewActivity
                        )
                    }
                }

                // Collects for as long as this composition lives and restarts if the view model or
                // lifecycle owner changes.
                LaunchedEffect(key1 = viewModel, lifecycleOwner) {
                    viewModel.loadedUrlState
                        .collect { dispatchLoadedUrlState(it.getContentIfNotHandled()) }
                }

                // Intercepts system back and the web view's onBack, because onBack goes through
                // the same dispatcher. The user must then confirm or dismiss cancellation.
                BackHandler {
                    showCancelDialog.value = true
                }

                if (showCancelDialog.value) {
                    PaymentCancellationDialog(
                        onCancel = {
                            viewModel.cancelPayment(orderId = paymentId)
                        },
                        onContinue = { showCancelDialog.value = false },
                        hideImage = !isCompact
                    )
                }

                // The dialog shows only for a non-null, non-empty message, which
                // CancelPaymentError sets. Its button finishes the activity, while dismissing
                // clears the message so the dialog disappears.
                errorDialogMessage.value?.takeIf { it.length != 0 }?.let {
                    PieDialog(
                        actions = DialogActions(
                            mainAction = AccessibleAction(
                                label = getString(PaymentStrings.customer_details_primary_cta_button),
                                onClick = {
                                    finish()
                                }
                            ),
                            style = DialogActions.DialogActionsLayout.SideBySide
                        ),
                        title = DialogTitle.Default(stringResource(PaymentStrings.customer_details_generic_error)),
                        message = errorDialogMessage.value,
                        dismissOnClickOutside = true,
                        dismissOnBackPress = true,
                        onDismiss = {
                            errorDialogMessage.value = null
                        }
                    )
                }

                PaymentWebView(
                    onlinePaymentViewModel = viewModel,
                    initialUrl = if (isExternalBrowserLaunch) pollingUrl else pspUrl,
                    userAgent = appInfo.userAgent,
                    countryCode = countryCode,
                    onBack = {
                        onBackPressedDispatcher.onBackPressed()
                    },
                    onDone = {
                        // On first launch of the external browser flow, the PSP page is opened in the browser.
                        if (isExternalBrowserLaunch && isInitialLoad) {
                            // Gated on isInitialLoad so a recreated activity does not open the
                            // browser a second time.
                            openPaymentUrl(pspUrl = pspUrl)
                        }
                    }
                )
            }
        }
    }

    /**
     * Null, Loading and any state not listed here do nothing, so the activity stays open until a
     * terminal state arrives.
     */
    private fun dispatchLoadedUrlState(loadedUrlState: LoadedUrlState?) {
        when (loadedUrlState) {
            is LoadedUrlState.Loading -> Unit

            is LoadedUrlState.Success -> {
                val rootView = window.decorView.rootView
                rootView.playPattern(HapticPattern.Success, debugTag = "WebView.PaymentSuccess")

                // RESULT_OK carries the order id reported by the Success state back to the caller.
                Intent().apply {
                    putExtra(
                        "com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID",
                        loadedUrlState.orderId
                    )
                }.also { intent ->
                    setResult(RESULT_OK, intent)
                }
                finish()
            }

            is LoadedUrlState.Cancelled -> {
                // Cancellation is logged through the URL-error logger. It is marked "cancelled",
                // which lets the caller tell it apart from the "failed" marker set in
                // finishWithError, though both use RESULT_CANCELED.
                checkoutLogger.logPaymentUrlError(paymentUrlError = "Payment cancelled.")
                Intent().apply {
                    putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "cancelled")
                }.also { intent ->
                    setResult(RESULT_CANCELED, intent)
                }
                finish()
            }

            is LoadedUrlState.MalformedUrl,
            is LoadedUrlState.UnknownParameterValue -> finishWithError(
                reason = "Tried to open online payment intent with a malformed url."
            )

            else -> Unit
        }
    }

    /**
     * Shared error exit for missing URLs and for malformed or unknown-parameter states: it plays
     * the error haptic, logs the reason, sets RESULT_CANCELED with the "failed" marker and
     * finishes.
     */
    private fun finishWithError(reason: String) {
        val rootView = window.decorView.rootView
        rootView.playPattern(HapticPattern.Error, debugTag = "WebView.PaymentError")

        checkoutLogger.logPaymentUrlError(paymentUrlError = reason)

        Intent().apply {
            putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "failed")
        }.also { intent -> setResult(RESULT_CANCELED, intent) }
        finish()
    }

    private fun openPaymentUrl(pspUrl: String) {
        // The flag is written before the browser launch, so it is set even if the activity is left
        // right after.
        renvaLioPreferences.setCheckoutPaymentFlowExternalBrowserUsed(true)
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pspUrl)))
    }

    /**
     * Takes the activity explicitly because it is called from an observer lambda registered inside
     * composition.
     */
    private fun updateDialogState(
        stateUpdater: MutableState<StyledString?>,
        cancelPayment: SingleEvent<CancelPaymentState>,
        activity: InitiateOnlinePaymentWebViewActivity
    ) {
        when (val cancelPaymentContent = cancelPayment.getContentIfNotHandled()) {
            is CancelPaymentState.CancelPaymentSuccess,
            CancelPaymentState.CancelPaymentFail -> {
                activity.finish()
            }

            is CancelPaymentState.CancelPaymentError -> {
                // Resolves the error's string resource into the styled message that makes the
                // error dialog appear.
                stateUpdater.value = activity.getString(cancelPaymentContent.resId).toStyledString()
            }

            else -> Unit
        }
    }
}
