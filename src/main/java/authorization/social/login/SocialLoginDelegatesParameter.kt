/*
 * Builds the provider-to-delegate map from a coroutine, wiring each delegate's results into the
 * given MediatorLiveData.
 */
package authorization.social.login

import androidx.lifecycle.MediatorLiveData
import app.livedata.SingleEvent

public interface SocialLoginDelegatesParameter {
    public suspend fun initSocialLoginDelegates(
        socialLoginResultEvent: MediatorLiveData<SingleEvent<SocialLoginResult>>
    ): Map<SocialLoginProvider, SocialLoginDelegate>
}
