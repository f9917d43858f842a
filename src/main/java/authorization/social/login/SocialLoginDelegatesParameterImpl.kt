/*
 * Supplies social login delegates for the configured provider list. It picks test delegates when
 * the app runs UI tests, and real Facebook or credential-manager Google delegates otherwise. Both
 * factories are constructor defaults built from the injected trackers, logger, wrapper and parser,
 * so a caller can pass its own. initSocialLoginDelegates switches to the default dispatcher, reads
 * the provider configs, and hands them to createDelegates together with the factories and the
 * availability checker.
 */
package authorization.social.login

import androidx.lifecycle.MediatorLiveData
import app.livedata.SingleEvent
import app.coroutine.DispatcherSet
import app.auth3.SocialProviderConfig
import auth.formconfig.SocialLoginCountryConfig
import auth.google.credential.GoogleCredentialParser
import com.renvalio.analytics.facebook.FacebookWrapper
import com.renvalio.authorization.ui.social.SocialEventTracker
import com.renvalio.di.config.AppComponentConfig
import services.availability.MobileServicesChecker
import auth.logging.TokenMigrationLogger as AuthLogger
import account.analytics.LoginEventTracker
import auth.social.login.BaseSocialLoginDelegate
import auth.social.login.TestSocialLoginDelegate
import auth.social.login.FacebookSocialLoginDelegate
import social.google.BaseGoogleDelegate
import social.google.TestGoogleDelegate
import social.google.CredentialManagerDelegate
import gc.ClientIdChecker
import kotlinx.coroutines.withContext

internal class SocialLoginDelegatesParameterImpl(
    private val coroutineDispatchers: DispatcherSet,
    private val socialTracker: SocialEventTracker,
    private val facebookWrapper: FacebookWrapper,
    private val appComponentConfig: AppComponentConfig,
    private val mobileServicesChecker: MobileServicesChecker,
    private val authorizationLogger: AuthLogger,
    private val loginTracker: LoginEventTracker,
    private val hardCodedSocialCredentialsConfig: SocialLoginCountryConfig,
    private val googleIdTokenCredentialParserImpl: GoogleCredentialParser,
    private val toFbDelegate: (SocialProviderConfig) -> BaseSocialLoginDelegate = { socialProviderConfig ->
        if (appComponentConfig.isRunningUiTest) {
            // This single shared instance serves every Facebook config, so setResultListener is
            // called on the same object once per config.
            TestSocialLoginDelegate
        } else {
            // The Facebook client id is checked before the real delegate is constructed.
            ClientIdChecker.check(socialProviderConfig.getClientId())
            FacebookSocialLoginDelegate(
                socialProviderConfig = socialProviderConfig,
                socialTracker = socialTracker,
                authorizationLogger = authorizationLogger,
                loginTracker = loginTracker,
                facebookWrapper = facebookWrapper
            )
        }
    },
    private val toGoogleDelegate: (SocialProviderConfig) -> BaseGoogleDelegate = {
        if (appComponentConfig.isRunningUiTest) {
            // This single shared instance serves every Google config in UI tests.
            TestGoogleDelegate
        } else {
            // A new instance is built per config, and its results reach the LiveData through
            // setValue rather than postValue.
            CredentialManagerDelegate(
                loginTracker = loginTracker,
                authorizationLogger = authorizationLogger,
                socialProviderConfig = it,
                coroutineDispatchers = coroutineDispatchers,
                idTokenParser = googleIdTokenCredentialParserImpl
            )
        }
    }
) : SocialLoginDelegatesParameter {

    public override suspend fun initSocialLoginDelegates(
        socialLoginResultEvent: MediatorLiveData<SingleEvent<SocialLoginResult>>
    ): Map<SocialLoginProvider, SocialLoginDelegate> = withContext(coroutineDispatchers.defaultDispatcher()) {
        createDelegates(
            providerConfigs = hardCodedSocialCredentialsConfig.get(),
            socialLoginResultEvent = socialLoginResultEvent,
            toFbDelegate = toFbDelegate,
            toGoogleDelegate = toGoogleDelegate,
            mobileServicesChecker = mobileServicesChecker
        )
    }
}
