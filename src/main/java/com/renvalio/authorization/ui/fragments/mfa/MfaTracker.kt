/*
 * Turns MfaEvent values into analytics calls on several sinks: a generic event logger, the form
 * framework tracker, an identify logger and a schema-based event tracker. track is the single
 * entry point. Each call launches a coroutine in the injected scope on the default dispatcher, so
 * callers never block and this code does not order two quick calls. The schema-based tracker is
 * called only while the Snowplow feature reports enabled; the form framework and the other loggers
 * are called regardless.
 */
package com.renvalio.authorization.ui.fragments.mfa

import analytics.accounts.events.MfaErrorEvent
import analytics.accounts.events.MfaSuccessEvent
import analytics.accounts.events.OneTimePasswordFormErrorEvent
import analytics.accounts.events.OneTimePasswordFormSubmitEvent
import analytics.accounts.events.OneTimePasswordFormSuccessEvent
import analytics.accounts.events.OneTimePasswordFormViewEvent
import analytics.accounts.events.PasswordlessErrorCode
import analytics.accounts.events.VerificationChannel

import app.account.registration.SnowplowFeature
import app.coroutine.DispatcherSet
import app.logging3.logLazily
import app.network.EmailHasher

import auth.tracking.AuthEvent
import auth.tracking.IdentifyEventLogger

import com.privomex.analytics.model.ContextContentV1_0_1
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.form.FormFrameworkEventTracker
import com.renvalio.analytics.tracker.JetEventTracker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The tracker itself supplies the debug tag used for logging
internal class MfaTracker (
    private val eventLogger: EventLogger,
    private val formFrameworkEventTracker: FormFrameworkEventTracker,
    private val identifyEventLogger: IdentifyEventLogger,
    private val jetEventTracker: JetEventTracker,
    private val snowPlowEventsFeature: SnowplowFeature,
    private val scope: CoroutineScope,
    private val dispatchers: DispatcherSet,
): () -> String by { "MfaTracker" } {
    // Fire-and-forget: it returns at once, and if scope is already cancelled the launched block
    // never runs, so the event is dropped silently.
    fun track(event: MfaEvent) {
        scope.launch(dispatchers.defaultDispatcher()) {
            when (event) {
                is MfaEvent.LoginSuccess -> {
                    // LoginSuccess fans out twice: first a hashed-email success event gated by the
                    // feature, then the identify log, which runs even when the feature is off.
                    trackEmail(event.email)
                    identifyEventLogger.logEvent(
                        authEvent = AuthEvent.LOGIN_SUCCESS_EMAIL,
                        conversationId = event.conversationId
                    )
                }

                is MfaEvent.PasswordlessSubmit -> {
                    // return@launch ends the whole coroutine, so with the feature off the debug
                    // log at the end is skipped too; the same holds for the other passwordless
                    // branches.
                    if (!snowPlowEventsFeature.isFeatureEnabled()) return@launch
                    val customer = ContextCustomerV1_0_1(
                        emailHash = event.emailHash
                    )

                    val content = ContextContentV1_0_1(event.otpType.value)
                    jetEventTracker.trackEvent(
                        OneTimePasswordFormSubmitEvent(customer, content)
                    )
                }

                is MfaEvent.PasswordlessScreenView -> {
                    if (!snowPlowEventsFeature.isFeatureEnabled()) return@launch
                    val content = ContextContentV1_0_1(event.otpType.value)
                    jetEventTracker.trackEvent(OneTimePasswordFormViewEvent(content))
                }

                is MfaEvent.PasswordlessSuccess -> {
                    if (!snowPlowEventsFeature.isFeatureEnabled()) return@launch
                    val content = ContextContentV1_0_1(event.otpType.value)
                    jetEventTracker.trackEvent(OneTimePasswordFormSuccessEvent(content))
                }

                is MfaEvent.PasswordlessError -> {
                    if (!snowPlowEventsFeature.isFeatureEnabled()) return@launch
                    val content = ContextContentV1_0_1(event.otpType.value)
                    // Only the error code's message is forwarded; the enum value itself does not
                    // reach the payload.
                    val error = ContextErrorV1_0_0(event.errorType.message)
                    jetEventTracker.trackEvent(OneTimePasswordFormErrorEvent(content, error))
                }

                // A screen view is logged twice: as a generic Screen event carrying the MFA screen
                // name, and as a form view under the form name shared by every form-framework call
                // here.
                MfaEvent.ScreenView -> {
                    eventLogger.logEvent(
                        trackingEvent = TrackingEvent
                            .builder("Screen")
                            .addData(
                                "screenName",
                                EventValue.Screen.Name.MFA
                            ).build()
                    )

                    formFrameworkEventTracker.trackFormView(
                        formName = "multiFactorAuthentication",
                    )
                }

                // Error cases report twice, with the same error string: to MfaErrorEvent through
                // trackError, which may return early when the feature is off, and always to the
                // form framework.
                MfaEvent.GenericError -> {
                    trackError("generic_error")
                    formFrameworkEventTracker.trackFormBackendError(
                        formName = "multiFactorAuthentication",
                        formErrorType = "generic_error"
                    )
                }

                MfaEvent.NetworkError -> {
                    trackError("network_error")
                    formFrameworkEventTracker.trackFormBackendError(
                        formName = "multiFactorAuthentication",
                        formErrorType = "network_error"
                    )
                }

                // Submit and success reach only the form framework and have no feature gate.
                MfaEvent.FormSubmit -> {
                    formFrameworkEventTracker.trackFormSubmit(
                        formName = "multiFactorAuthentication"
                    )
                }

                MfaEvent.FormSuccess -> {
                    formFrameworkEventTracker.trackFormSuccess(
                        formName = "multiFactorAuthentication"
                    )
                }
            }
            // Runs after the branch's calls, and only for branches that did not return early, so
            // feature-gated passwordless events leave no log line when the feature is off.
            logLazily(this@MfaTracker) { "Logging event $event" }
        }
    }

    // The plain return here leaves only this helper, unlike return@launch, so the caller still
    // notifies the form framework.
    private fun trackError(errorMessage: String) {
        if (!snowPlowEventsFeature.isFeatureEnabled()) return

        jetEventTracker.trackEvent(
            MfaErrorEvent(ContextErrorV1_0_0(errorMessage, null))
        )
    }

    // The address is hashed with EmailHasher before sending, so the raw email is not passed to the
    // tracker; status is left null.
    private fun trackEmail(email: String) {
        if (!snowPlowEventsFeature.isFeatureEnabled()) return

        jetEventTracker.trackEvent(
            MfaSuccessEvent(
                ContextCustomerV1_0_1(
                    status = null,
                    emailHash = EmailHasher.hash(email)
                )
            )
        )
    }

    // The five helpers below only fix the PasswordlessErrorCode and delegate to track, so they
    // inherit its asynchronous launch and the feature gate of the PasswordlessError branch.
    fun trackGenericOtpError(otpType: VerificationChannel) = track(
        MfaEvent.PasswordlessError(otpType = otpType, errorType = PasswordlessErrorCode.GENERIC_ERROR)
    )

    fun trackNetworkOtpError(otpType: VerificationChannel) = track(
        MfaEvent.PasswordlessError(otpType = otpType, errorType = PasswordlessErrorCode.NETWORK_ERROR)
    )

    fun trackOtpExpired(otpType: VerificationChannel) = track(
        MfaEvent.PasswordlessError(otpType = otpType, errorType = PasswordlessErrorCode.OTP_EXPIRED)
    )

    fun trackOtpInvalid(otpType: VerificationChannel) = track(
        MfaEvent.PasswordlessError(otpType = otpType, errorType = PasswordlessErrorCode.OTP_INVALID)
    )

    fun trackTooManyAttempts(otpType: VerificationChannel) = track(
        MfaEvent.PasswordlessError(otpType = otpType, errorType = PasswordlessErrorCode.TOO_MANY_ATTEMPTS)
    )
}
