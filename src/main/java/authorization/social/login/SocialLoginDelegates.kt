/*
 * Builds the map from provider to login delegate. Each provider config is turned into a provider
 * constant from its type name and passed to the Facebook or Google factory. Each delegate gets a
 * listener that forwards its results into one shared MediatorLiveData. After the map is built,
 * Google is removed when Google services are unavailable, and Facebook is removed when the debug
 * brand override is on.
 */
package authorization.social.login

import androidx.lifecycle.MediatorLiveData
import app.livedata.SingleEvent
import app.auth3.SocialProviderConfig
import services.availability.MobileServicesChecker
import auth.social.login.BaseSocialLoginDelegate
import social.google.BaseGoogleDelegate
import social.google.CredentialManagerDelegate
import java.util.Locale

public fun createDelegates(
    providerConfigs: List<SocialProviderConfig>,
    socialLoginResultEvent: MediatorLiveData<SingleEvent<SocialLoginResult>>,
    toFbDelegate: (SocialProviderConfig) -> BaseSocialLoginDelegate,
    toGoogleDelegate: (SocialProviderConfig) -> BaseGoogleDelegate,
    mobileServicesChecker: MobileServicesChecker
): Map<SocialLoginProvider, SocialLoginDelegate> {
    return createDelegatesMap(
        providerConfigs,
        socialLoginResultEvent,
        toFbDelegate,
        toGoogleDelegate,
        mobileServicesChecker
    )
}

private fun createDelegate(
    providerConfig: SocialProviderConfig,
    socialLoginResultEvent: MediatorLiveData<SingleEvent<SocialLoginResult>>,
    toFbDelegate: (SocialProviderConfig) -> BaseSocialLoginDelegate,
    toGoogleDelegate: (SocialProviderConfig) -> BaseGoogleDelegate
) = when (providerConfig.toProvider()) {
    SocialLoginProvider.FACEBOOK -> {
        toFbDelegate(
            providerConfig
        )
    }

    SocialLoginProvider.GOOGLE -> {
        toGoogleDelegate(
            providerConfig
        )
    }
}.apply {
    setResultListener { result ->
        dispatchResult(
            result = result,
            delegate = this,
            socialLoginResultEvent = socialLoginResultEvent
        )
    }
}

private fun dispatchResult(
    result: SingleEvent<SocialLoginResult>,
    delegate: SocialLoginDelegate,
    socialLoginResultEvent: MediatorLiveData<SingleEvent<SocialLoginResult>>
) {
    // Results from CredentialManagerDelegate are set at once with setValue, which LiveData
    // requires on the main thread. Other delegates use postValue, which may be called from any
    // thread and delivers later on the main thread, keeping only the last of several posts made
    // before delivery.
    if (delegate is CredentialManagerDelegate) {
        socialLoginResultEvent.value = result
    } else {
        socialLoginResultEvent.postValue(result)
    }
}

/**
 * Every delegate is created before filtering, so a removed one is still constructed. If two
 * configs map to the same provider, associate keeps the last one. For example, Google and Facebook
 * configs with Google services unavailable give a map holding only FACEBOOK.
 */
private fun createDelegatesMap(
    providerConfigs: List<SocialProviderConfig>,
    socialLoginResultEvent: MediatorLiveData<SingleEvent<SocialLoginResult>>,
    toFbDelegate: (SocialProviderConfig) -> BaseSocialLoginDelegate,
    toGoogleDelegate: (SocialProviderConfig) -> BaseGoogleDelegate,
    mobileServicesChecker: MobileServicesChecker
) = providerConfigs
    .associate { providerConfig ->
        providerConfig.toProvider() to createDelegate(
            providerConfig = providerConfig,
            socialLoginResultEvent = socialLoginResultEvent,
            toFbDelegate = toFbDelegate,
            toGoogleDelegate = toGoogleDelegate
        )
    }.toMutableMap()
    .apply {
        if (!mobileServicesChecker.isGoogleServicesAvailable) {
            remove(SocialLoginProvider.GOOGLE)
        }

        if (mobileServicesChecker.isDebugBrandOverride) {
            remove(SocialLoginProvider.FACEBOOK)
        }
    }

/**
 * The type name is uppercased and matched to an enum constant, so Google becomes GOOGLE; a name
 * matching no constant makes valueOf throw IllegalArgumentException, and Locale.ROOT keeps the
 * uppercasing the same in every locale.
 */
private fun SocialProviderConfig.toProvider() =
    SocialLoginProvider.valueOf(getType().name.uppercase(Locale.ROOT))
