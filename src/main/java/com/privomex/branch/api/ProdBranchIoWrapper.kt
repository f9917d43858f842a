/*
 * Wraps the Branch SDK behind BranchIoWrapper. init turns off automatic session start and
 * registers a lifecycle hook that opens the first session when a BranchEventListener activity
 * starts. enableTracking and disableTracking both go through updateTracking, which sets request
 * metadata, the attribution level and the EEA consent flags. handleStart suspends until a forced
 * new session reports its referring params, then turns the parsed link into a VIEW intent. Each
 * SDK call sits in a try block whose Throwable becomes a Result error, and updateTracking and the
 * lifecycle hook log it rather than throwing.
 */
package com.privomex.branch.api

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.withStarted
import com.renvalio.app.prefs.AppPreferences
import app.config2.CountryCode
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.BranchLogger as BranchSdkLogger
import io.branch.referral.Defines
import app.logging3.logLazily
import app.logging3.logLazilyWithError
import org.json.JSONObject
import result.Result
import result.error
import result.map
import result.mapLeft
import result.onFailure
import result.success
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Also implements the function type () -> String by delegation to a lambda, so invoking an
 * instance returns its simple class name.
 */
class ProdBranchIoWrapper(
    private val debug: Boolean,
    private val application: Application,
    private val countryCode: CountryCode,
    private val branchIoApiKeyPackageNameConfig: BranchIoApiKeyPackageNameConfig,
    private val branchDmaForEeaCountryConfig: BranchDmaForEeaCountryConfig,
    private val renvaLioPreferences: AppPreferences,
    private val getBrazeDeviceId: BrazeDeviceIdProvider,
    private val logger: BranchLogger
) : BranchIoWrapper, () -> String by { ProdBranchIoWrapper::class.java.simpleName } {

    override fun init() {
        // Tells the SDK that sessions are started by hand, which is why the lifecycle hook and
        // handleStart call init themselves.
        Branch.expectDelayedSessionInitialization(true)

        // Verbose SDK logging is switched on only when debug is true.
        if (debug) { Branch.enableLogging(BranchSdkLogger.BranchLogLevel.VERBOSE) }

        registerLifecycleCallbacks()
    }

    override fun enableTracking() {
        updateTracking(
            countryCode.toString(),
            getBrazeDeviceId.deviceId,
            renvaLioPreferences.installationId,
            Defines.BranchAttributionLevel.FULL,
            adConsentGiven = true
        )
    }

    // Blank strings replace country, Braze ID and installation ID, so the anonymousUserId key is
    // still sent (empty) rather than skipped.
    override fun disableTracking() {
        updateTracking(
            "",
            "",
            "",
            Defines.BranchAttributionLevel.NONE,
            adConsentGiven = false
        )
    }

    private fun updateTracking(country: String, brazeDeviceId: String, installationId: String?, trackingLevel: Defines.BranchAttributionLevel, adConsentGiven: Boolean) {
        val apiKey = branchIoApiKeyPackageNameConfig.getApiKey()
        val result = try {
            // Metadata goes onto the instance built with the configured key, while the attribution
            // and DMA calls below use the getInstance singleton.
            Branch.getAutoInstance(application, apiKey).apply {
                setRequestMetadata("countryCode", country)
                setRequestMetadata("\$braze_install_id", brazeDeviceId)
                if (installationId != null) {
                    setRequestMetadata("anonymousUserId", installationId)
                }
            }
            Branch.getInstance().apply {
                // The callback logs only on error, and it prints "Enabled" as the negation of the
                // trackingDisabled flag it receives.
                setConsumerProtectionAttributionLevel(trackingLevel) { trackingDisabled, _, err ->
                    if (err != null) {
                        logger.log("Setting Branch.IO tracking to: $trackingLevel. Enabled: ${trackingDisabled.not()}; error: ${err.message}")
                    }
                }
                // One adConsentGiven value fills both the ad personalization and the ad user data
                // consent arguments.
                setDMAParamsForEEA(branchDmaForEeaCountryConfig.get(), adConsentGiven, adConsentGiven)
            }
            success(Unit)
        } catch (e: Throwable) {
            error(e)
        }
        // Any throwable from the try block is logged here and not rethrown, so tracking changes
        // never fail toward the caller.
        result.onFailure(::logMissingKeyError)
    }

    override suspend fun handleStart(activity: FragmentActivity): Result<Any, Intent> {
        // Sets the force-new-session extra on the activity's own intent, then starts a session
        // with init() as the builder block. Errors pass through mapLeft for logging, success
        // params go to parseDeeplinkUrl, and a resulting link string becomes an ACTION_VIEW
        // intent.
        val branchIntent = activity.intent.apply { putExtra("branch_force_new_session", true) }
            .run { createBranchSession(activity, this) { init() } }
            .mapLeft { error -> logLazilyWithError { "BranchSDK_Tester: ${error.message}" } }
            .let { sessionResult ->
                when (sessionResult) {
                    is Result.Success -> parseDeeplinkUrl(sessionResult.value)
                    is Result.Error -> error(sessionResult.value)
                }
            }
            .map { link -> Intent(Intent.ACTION_VIEW, Uri.parse(link)) }

        return branchIntent
    }

    private suspend fun createBranchSession(
        activity: FragmentActivity,
        intent: Intent,
        block: Branch.InitSessionBuilder.() -> Unit
    ): Result<BranchError, JSONObject> {
        // Suspends until the activity is at least STARTED, so the session builder below is created
        // for a started activity.
        activity.withStarted {
            logLazily { "Started" }
        }

        // The coroutine resumes from the callback passed to withCallback, with an Error for a reported
        // error and otherwise Success with the referring params, or with an Error if setup throws.
        return suspendCoroutine { continuation ->
            logLazily { "Creating Branch session: ${Thread.currentThread().name}" }

            val result = try {
                Branch.getAutoInstance(application)
                // withData hands the intent's URI to the SDK as the link to resolve.
                val builder = Branch.sessionBuilder(activity).withCallback { referringParams: JSONObject?, error: BranchError? ->
                    if (error != null) {
                        logLazilyWithError { "Error: $error" }
                        continuation.resume(Result.Error(error))
                        return@withCallback
                    }

                    // Otherwise we got some params, so return them
                    logLazily { "Got the following referring params: $referringParams" }
                    // Null params become an empty JSONObject, so Success never holds null.
                    continuation.resume(Result.Success(referringParams ?: JSONObject()))
                }.withData(intent.data)

                // The caller's block finishes the builder; handleStart passes init(), which starts
                // the session and later fires the callback.
                block(builder)
                success(Unit)
            } catch (e: Throwable) {
                error(e)
            }
            // A throw here is logged and resumes the continuation with an Error.
            result.onFailure { throwable ->
                logMissingKeyError(throwable)
                // A setup failure resumes with ERR_BRANCH_INIT_FAILED and the throwable's message.
                continuation.resume(Result.Error(BranchError(throwable.message, BranchError.ERR_BRANCH_INIT_FAILED)))
            }
        }
    }

    // All catch sites in this class share this logger, whatever the throwable was.
    private fun logMissingKeyError(throwable: Throwable) {
        logger.log("Branch.IO API key missing: ${throwable.message}")
    }

    private fun registerLifecycleCallbacks() {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) {
                // Other activities are ignored and the callbacks stay registered until a listener
                // activity starts.
                if (activity is BranchEventListener) {
                    // Only the first start of a Branch-aware activity starts the session
                    application.unregisterActivityLifecycleCallbacks(this)
                    val result = try {
                        Branch.sessionBuilder(activity).init()
                        success(Unit)
                    } catch (e: Throwable) {
                        error(e)
                    }
                    result.onFailure(::logMissingKeyError)
                }
            }
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }
}
