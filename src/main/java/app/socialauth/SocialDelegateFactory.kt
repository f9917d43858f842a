/*
 * Builds the map of social login delegates from the country's provider list. Entries are first
 * filtered by provider type and device capability. Each remaining Google or Facebook entry then
 * gets a real delegate wired to the caller's result callback, or a FakeSocialDelegate when UI
 * tests are running. The caller thus receives results through one callback, whichever provider
 * produced them.
 */
package app.socialauth

import account.analytics.LoginEventTracker
import app.auth3.SocialProviderConfig
import auth.formconfig.SocialLoginCountryConfig
import auth.google.credential.GoogleCredentialDelegate
import auth.google.credential.GoogleCredentialParser
import auth.logging.TokenMigrationLogger
import authorization.social.login.SocialLoginProvider
import authorization.social.login.SocialLoginResult
import com.renvalio.authorization.ui.compose.socialdelegates.facebook.FacebookDelegate
import com.renvalio.di.config.AppComponentConfig
import function.Lambda1
import services.availability.MobileServicesChecker

internal class SocialDelegateFactory(
    private val appComponentConfig: AppComponentConfig,
    private val hardCodedSocialCredentialsConfig: SocialLoginCountryConfig?,
    private val mobileServicesChecker: MobileServicesChecker,
    private val authorizationLogger: TokenMigrationLogger,
    private val loginTracker: LoginEventTracker,
    private val idTokenCredentialParserImpl: GoogleCredentialParser,
) {

    /**
     * Decides by grant type. Google needs Google services on the device, Facebook is kept only
     * when isDebugBrandOverride is true, and any other type is dropped.
     */
    private fun isProviderEnabled(provider: SocialProviderConfig): Boolean {
        return when (provider.getType()) {
            SocialLoginProvider.FACEBOOK.grantType -> {
                mobileServicesChecker.isDebugBrandOverride
            }
            SocialLoginProvider.GOOGLE.grantType -> {
                mobileServicesChecker.isGoogleServicesAvailable
            }
            else -> false
        }
    }

    fun createSocialDelegates(
        onResult: Lambda1<SocialLoginResult, Unit>,
    ): Map<SocialLoginProvider, SocialDelegate> {
        val delegates = mutableMapOf<SocialLoginProvider, SocialDelegate>()

        // A null config or null list gives an empty list and so an empty map. toMutableList makes
        // a new list, so retainAll below leaves the config's own list unchanged.
        val providers = hardCodedSocialCredentialsConfig
            ?.get()
            .orEmpty()
            .toMutableList()

        // After filtering, only Google and Facebook entries remain, so the when below's else
        // branch is never taken.
        providers.retainAll(::isProviderEnabled)

        // The map is keyed by provider, not by entry, so if the list holds two entries of the same
        // type, the later entry's delegate replaces the earlier one.
        providers.forEach { provider ->
            when (provider.getType()) {
                SocialLoginProvider.GOOGLE.grantType -> {
                    // Under UI tests the fake is stored, and it is never given onResult, so
                    // sign-in through it produces no result for the caller.
                    delegates[SocialLoginProvider.GOOGLE] = if (appComponentConfig.isRunningUiTest) {
                        FakeSocialDelegate()
                    } else {
                        GoogleCredentialDelegate(
                            loginTracker = loginTracker,
                            authorizationLogger = authorizationLogger,
                            socialProviderConfig = provider,
                            idTokenParser = idTokenCredentialParserImpl,
                        ).apply {
                            // Each Google sign-in result is passed straight to the caller's
                            // callback.
                            this.resultListener = { result ->
                                onResult(result)
                            }
                        }
                    }
                }
                SocialLoginProvider.FACEBOOK.grantType -> {
                    delegates[SocialLoginProvider.FACEBOOK] = if (appComponentConfig.isRunningUiTest) {
                        FakeSocialDelegate()
                    } else {
                        FacebookDelegate(
                            socialProviderConfig = provider,
                            authorizationLogger = authorizationLogger,
                            loginTracker = loginTracker,
                        ).apply {
                            // Facebook reports through the base class's resultHandler, whereas
                            // Google reports through its own resultListener; both forward to the
                            // same onResult.
                            this.resultHandler = { result ->
                                onResult(result)
                            }
                        }
                    }
                }
                else -> Unit
            }
        }

        // Holds at most one delegate per provider, so at most two entries, and it may be empty.
        return delegates
    }
}
