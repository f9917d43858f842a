/*
 * Turns URLs met during an online payment into LoadedUrlState events, and cancels payments through
 * the checkout repository. handleUrlLoading takes a URL already split into scheme, authority, path
 * and query values, checks it against two accepted forms, and maps the status parameter to a
 * state. handleOpaqueUri handles URIs that cannot be split: it records an exception and reports
 * Cancelled. Both write a new SingleEvent into one StateFlow that starts at Loading. cancelPayment
 * runs in viewModelScope and posts its outcome to a separate LiveData.
 */
package com.renvalio.payments.paymentswebview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkout.repository.CheckoutRepository
import com.renvalio.payments.paymentswebview.viewmodel.CancelPaymentState.CancelPaymentError
import com.renvalio.payments.paymentswebview.viewmodel.CancelPaymentState.CancelPaymentFail
import com.renvalio.payments.paymentswebview.viewmodel.CancelPaymentState.CancelPaymentNoEvent
import com.renvalio.payments.paymentswebview.viewmodel.CancelPaymentState.CancelPaymentSuccess
import com.renvalio.payments.paymentswebview.viewmodel.LoadedUrlState.Cancelled
import com.renvalio.payments.paymentswebview.viewmodel.LoadedUrlState.Loading
import com.renvalio.payments.paymentswebview.viewmodel.LoadedUrlState.MalformedUrl
import com.renvalio.payments.paymentswebview.viewmodel.LoadedUrlState.Success
import com.renvalio.payments.paymentswebview.viewmodel.LoadedUrlState.UnknownParameterValue
import app.config2.CountryCode
import app.config2.tenantName
import app.brand2.BrandNames as AppUriScheme
import app.livedata.SingleEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.logging3.CrashLogger
import app.logging3.DebugLog
import api.error.ConversationError
import app.payment.links.PaymentPollingLinkProvider
import resources.PaymentStrings
import result.Result

internal class OnlinePaymentViewModel(
    private val countryCode: CountryCode,
    private val checkoutRepository: CheckoutRepository,
    private val crashLogger: CrashLogger,
    private val nativePollingPspUrlCountryConfiguration: PaymentPollingLinkProvider
) : ViewModel() {

    /**
     * Starts at Loading, and only handleUrlLoading and handleOpaqueUri replace it. They set value
     * directly on the calling thread.
     */
    private val _loadedUrlState = MutableStateFlow<SingleEvent<LoadedUrlState>>(SingleEvent(Loading))
    val loadedUrlState: StateFlow<SingleEvent<LoadedUrlState>> = _loadedUrlState

    /**
     * A null orderId is sent to the repository as an empty string, so the call itself is made
     * either way.
     */
    fun cancelPayment(orderId: String?) {
        viewModelScope.launch {
            val result = checkoutRepository.cancelPayment(orderId.orEmpty())
            when (result) {
                is Result.Error -> {
                    // A conflict maps to CancelPaymentNoEvent, a connection issue to
                    // CancelPaymentError with the generic error text, and any other error to
                    // CancelPaymentFail.
                    when (result.value) {
                        is ConversationError.ConflictWithTargetResource -> {
                            _cancelPaymentLiveData.postValue(SingleEvent(CancelPaymentNoEvent))
                        }
                        is ConversationError.ConnectionIssue -> {
                            _cancelPaymentLiveData.postValue(SingleEvent(CancelPaymentError(PaymentStrings.info_generic_error)))
                        }
                        else -> _cancelPaymentLiveData.postValue(SingleEvent(CancelPaymentFail))
                    }
                }
                is Result.Success -> _cancelPaymentLiveData.postValue(SingleEvent(CancelPaymentSuccess))
            }
        }
    }

    /**
     * Initialised with the instance, so it exists before the coroutine in cancelPayment can post
     * to it. postValue is used because it works from whatever thread the coroutine resumes on.
     */
    private val _cancelPaymentLiveData = MutableLiveData<SingleEvent<CancelPaymentState>>()
    val cancelPaymentLiveData: LiveData<SingleEvent<CancelPaymentState>> = _cancelPaymentLiveData

    /**
     * Handles a deeplink that reports the payment status, given the components of its Uri.
     */
    fun handleUrlLoading(
        url: String?,
        uriScheme: String?,
        uriAuthority: String?,
        uriPath: String?,
        statusParameter: String?,
        orderIdParameter: String?
    ) {
        // Accepts both the app's payment status deeplink and the native polling URL
        when {
            uriScheme == AppUriScheme(countryCode).get() &&
                uriAuthority == "deeplink.example" &&
                uriPath == "/paymentStatus" &&
                !statusParameter.isNullOrEmpty() ||
                nativePollingPspUrlCountryConfiguration.getPollingUrl().startsWith(
                uriScheme.toString()
            ) &&
                uriAuthority == "polling.example" &&
                uriPath == "/payment/polling" &&
                !statusParameter.isNullOrEmpty() -> {
                // Matching ignores case, so "SUCCESS" and "Success" both take the success branch.
                when (statusParameter?.lowercase()) {
                    "success" -> if (orderIdParameter != null) {
                        _loadedUrlState.value = SingleEvent(Success(orderIdParameter))
                        logInfo("Success", url, uriScheme, uriAuthority, uriPath, statusParameter)
                    } else {
                        logInfo(
                            "Success - no orderId",
                            url,
                            uriScheme,
                            uriAuthority,
                            uriPath,
                            statusParameter
                        )
                        _loadedUrlState.value = SingleEvent(MalformedUrl)
                    }
                    "cancelled" -> {
                        _loadedUrlState.value = SingleEvent(Cancelled)
                        logInfo(
                            "Cancelled",
                            url,
                            uriScheme,
                            uriAuthority,
                            uriPath,
                            statusParameter
                        )
                    }
                    else -> {
                        // Any other non-empty status, such as "failed", becomes
                        // UnknownParameterValue, and the raw value goes into the log label.
                        _loadedUrlState.value = SingleEvent(UnknownParameterValue)
                        logInfo(
                            "Other - $statusParameter",
                            url,
                            uriScheme,
                            uriAuthority,
                            uriPath,
                            statusParameter
                        )
                    }
                }
            }
        }
    }

    /**
     * The thrown-away exception carries the tenant name, the user agent when one is given, and the
     * URL, so the crash log can show which URI could not be parsed.
     */
    fun handleOpaqueUri(url: String?, userAgent: String? = null) {
        logInfo("Opaque URI", url)

        crashLogger.logException(
            UnsupportedOperationException(
                "Uri on ${tenantName(countryCode)}${if (userAgent != null) " for userAgent $userAgent" else ""} is not hierarchical: $url"
            )
        )
        // An unparseable URI ends the flow the same way as a user cancellation.
        _loadedUrlState.value = SingleEvent(Cancelled)
    }

    /**
     * Null parts print as "null" in the template, so gaps in the URL stay visible in the trace.
     */
    private fun logInfo(
        errorStage: String?,
        url: String? = null,
        uriScheme: String? = null,
        uriAuthority: String? = null,
        uriPath: String? = null,
        statusParameter: String? = null
    ) {
        DebugLog.logVerbose(
            "Payment - handleUrl",
            "$errorStage > $uriScheme | $uriAuthority | $uriPath | $statusParameter | $url"
        )
    }
}
