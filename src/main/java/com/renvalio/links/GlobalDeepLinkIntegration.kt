/*
 * Runs an activity's deep-link handling from start to finish. onActivityCreate validates the
 * intent, then opens the browser, the home screen or a country confirmation screen, or registers
 * router callbacks and routes the link. Routing goes through one lazily built router controller,
 * whose callbacks react to command failure, success, and login or sign-up requirements. The host
 * answers requirements through the satisfy and reject methods. deferIntent cancels the running
 * command and stores an intent that the Success callback replays after 500 ms. ParsedLink picks
 * the URI to route from the intent.
 */
package com.renvalio.links

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import app.auth6.SessionProvider
import app.campaign.CampaignInfo
import app.campaign.CampaignTracker
import app.deeplink4.DeeplinkValidator
import app.deeplink4.DeeplinkValidator.ValidationResult.InvalidResult
import app.deeplink4.DeeplinkValidator.ValidationResult.NoActionResult
import app.deeplink4.DeeplinkValidator.ValidationResult.SendToWeb as SendToWebResult
import app.deeplink4.DeeplinkValidator.ValidationResult.ChangeCountry as SwitchCountryResult
import app.featureflags.DeeplinkAccountUpdateFeatureFlags
import app.flags.FeatureFlag
import app.logging3.CrashLogger
import app.logging3.logLazily
import app.nav.core.Navigator
import app.requirements.LoginRequirement
import app.requirements.SignUpRequirement
import com.privomex.android.links.DeepLinkCommand.CommandResult.Failure
import com.privomex.android.links.DeepLinkCommand.CommandResult.Success
import com.privomex.android.links.DeepLinkRouterController
import com.renvalio.configuration.flags.feature.FeatureFlagResolver
import com.renvalio.experiment.fullstack.isSafeEnabled
import branenex.destination.ConfirmCountryDestination
import branenex.destination.CountrySwitcherArgs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation4.HomeDestination

/**
 * Implements () -> String so invoking an instance returns its fixed integration name.
 */
class DeepLinkIntegration(
    private val activity: FragmentActivity,
    private val featureFlagManager: FeatureFlagResolver,
    private val deeplinkAccountUpdateFeature: DeeplinkAccountUpdateFeatureFlags,
    private val deepLinkCampaignInfoTracker: CampaignTracker,
    private val crashLogger: CrashLogger,
    private val linksLogger: LinksLogger,
    private val navigator: Navigator,
    private val validateDeeplinkIntent: DeeplinkValidator,
    private val viewModelBuilder: DeepLinkRouterController.Builder,
    private val authStateProvider: SessionProvider,
    private val scope: CoroutineScope,
) : () -> String {

    private val integrationNameProvider: () -> String = { "GlobalDeepLinkIntegration" }

    /**
     * Built on first use and then shared by routing, the callbacks and the satisfy methods; a
     * satisfy call made before routing also triggers the build.
     */
    private val routerController: DeepLinkRouterController by lazy { viewModelBuilder.build() }
    /**
     * Set only by deferIntent and cleared once the Success callback schedules its replay, so each
     * deferred intent is replayed at most once.
     */
    private var pendingIntent: Intent? = null
    /**
     * Requirements raised before setRequirementListener is called reach this no-op listener and
     * are dropped.
     */
    private var requirementListener: RequirementListener = RequirementListener.NoOpRequirementListener

    override fun invoke(): String = integrationNameProvider.invoke()

    private fun deepLink(intent: Intent) {

        val link = ParsedLink(intent)
        logLazily { link.uri.toString() }

        // toBoolean on a missing parameter gives false and ignores case, so "?openOnWeb=TRUE"
        // opens the browser while an absent or other value keeps in-app routing.
        if (link.uri
                .getQueryParameter(OPEN_ON_WEB_PARAM)
                .toBoolean()
        ) {
            // Selector intent for the default browser app; if no activity can handle it the home
            // screen opens instead, and the activity finishes either way.
            val browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
                .apply { data = link.uri }

            try {
                activity.startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                openFallbackScreen()
            }
            activity.finish()
            return
        }

        // Only test users with the flag on get a token refresh; it is launched in the scope, so
        // routing below goes on without waiting for it.
        if (featureFlagManager.isEnabled(FeatureFlag.DEEPLINK_ACCOUNT_UPDATE) && authStateProvider.isTestUser()) {

            val isAccountUpdated = link.uri
                .getQueryParameter(ACCOUNT_UPDATED_PARAM)
                .toBoolean()

            if (isAccountUpdated) {
                scope.launch {
                    if (deeplinkAccountUpdateFeature.isSafeEnabled()) {
                        linksLogger.log("Force refreshing user token following account update")
                        authStateProvider.refresh()
                    }
                }
            }
        }

        val uri = link.uri.removeFragment()

        // Campaign tracking happens only for links the router accepted.
        val isHandled = routerController.route(uri)
        if (isHandled) {
            trackDeepLink(link)
            return
        }

        // Unhandled links are reported without crashing, then the user lands on the home screen.
        crashLogger.logHandledException(IllegalArgumentException("unhandled deep link: uri:${link.uri}, intent:${link.intent}"))
        openFallbackScreen()
        activity.finish()
    }

    private fun registerCallbacks() {
        routerController
            .apply {
                onCommandComplete(activity) { result ->
                    when (result) {
                        is Failure -> {
                            // The failure handler runs before finish; when this activity is the
                            // task root the exit transition is turned off.
                            result.handler.invoke(activity)
                            activity.finish()

                            if (activity.isTaskRoot) {
                                activity.overridePendingTransition(0, 0)
                            }
                        }

                        is Success -> {
                            // A deferred intent is handled again shortly after the cancelled command completes
                            pendingIntent?.let { intent ->
                                Handler().postDelayed({ deepLink(intent) }, 500L)
                                pendingIntent = null
                            }
                        }
                    }
                }
                onRequirement(activity) { requirement ->

                    if (requirement == LoginRequirement::class.java) {
                        // Requirements arrive as classes, so they are compared by class; the
                        // listener's answer goes back through the matching satisfy or reject
                        // method.
                        requirementListener.login()
                        activity.overridePendingTransition(0, 0)
                    }

                    if (requirement == SignUpRequirement::class.java) {
                        requirementListener.requestSignUp()
                        activity.overridePendingTransition(0, 0)
                    }
                }
            }
    }

    private fun trackDeepLink(link: ParsedLink) {
        deepLinkCampaignInfoTracker.trackCampaign(
            CampaignInfo.fromDeepLink(activity, link),
        )
    }

    fun openFallbackScreen() {
        navigator.navigate(activity, HomeDestination())
    }

    suspend fun onActivityCreate(intent: Intent) {
        // NoActionResult is the only outcome that registers callbacks and routes; every other
        // branch finishes the activity.
        when (val result = validateDeeplinkIntent.validate(intent)) {
            InvalidResult -> {
                openFallbackScreen()
                activity.finish()
            }
            NoActionResult -> {
                registerCallbacks()
                deepLink(intent)
            }
            is SendToWebResult -> {
                val browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
                    .apply { data = result.uri }

                try {
                    activity.startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                    openFallbackScreen()
                }
                activity.finish()
            }
            is SwitchCountryResult -> {
                // The confirmation screen receives both the country code and the original intent.
                navigator.navigate(
                    activity,
                    ConfirmCountryDestination(
                        args = CountrySwitcherArgs.FromDeepLinkArgs(result.countryCode, intent)
                    )
                )
                activity.finish()
            }
        }
    }

    fun rejectLoginRequirement() {
        routerController.satisfy(LoginRequirement(false))
    }

    fun satisfyLoginRequirement() {
        routerController.satisfy(LoginRequirement(true))
    }

    fun rejectSignUpRequirement() {
        routerController.satisfy(SignUpRequirement(false))
    }

    fun satisfySignUpRequirement() {
        routerController.satisfy(SignUpRequirement(true))
    }

    fun deferIntent(intent: Intent) {
        // The replay depends on a later Success callback, which reaches this class only after
        // registerCallbacks has run.
        routerController.cancelCommand()
        pendingIntent = intent
    }

    fun setRequirementListener(listener: RequirementListener) {
        requirementListener = listener
    }

    class ParsedLink(val intent: Intent) {

        /**
         * Decides the URI source below: this extra takes priority over the intent data.
         */
        val hasDirectPayload = intent.hasExtra(OPEN_DIRECT_KEY)

        val uri: Uri = intent.let {

            var uri = it.data ?: Uri.EMPTY

            // Order: direct payload extra, then the URL-decoded data string, else the data Uri or
            // Uri.EMPTY when there is none.
            uri = when {
                hasDirectPayload -> Uri.parse(intent.getStringExtra(OPEN_DIRECT_KEY))
                it.dataString != null -> Uri.parse(Uri.decode(it.dataString))
                else -> uri
            }

            // Strips the short-link host prefix from the link
            return@let if (uri.host == "shortlink.example")
                Uri.parse(uri.toString().replace("shortlink.example/", ""))
            else
                uri
        }
    }

    interface RequirementListener {
        fun login()
        fun requestSignUp()

        /**
         * Default listener whose methods ignore the call.
         */
        object NoOpRequirementListener : RequirementListener {
            override fun login() = Unit
            override fun requestSignUp() = Unit
        }
    }

    /**
     * Query parameter names read from the link, and the extra key that holds a direct payload.
     */
    companion object {
        private const val OPEN_ON_WEB_PARAM = "openOnWeb"
        private const val ACCOUNT_UPDATED_PARAM = "accountUpdated"
        private const val OPEN_DIRECT_KEY = "open_direct_payload"
    }
}
