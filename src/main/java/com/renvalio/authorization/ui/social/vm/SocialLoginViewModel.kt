package com.renvalio.authorization.ui.social.vm

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.model.AuthOutcome
import app.livedata.SingleEvent
import app.logging3.DebugLog
import authorization.social.login.SocialLoginDelegate
import authorization.social.login.SocialLoginDelegatesParameter
import authorization.social.login.SocialLoginProvider
import authorization.social.login.SocialLoginResult
import kotlinx.coroutines.launch

internal class SocialLoginViewModel(
    private val socialLoginDelegatesParameter: SocialLoginDelegatesParameter
) : ViewModel() {
    // region Dependencies and properties

    /**
     * Event used to report social login result.
     */
    val socialLoginResultEvent = MediatorLiveData<SingleEvent<SocialLoginResult>>()

    /**
     * Social login delegates for each [SocialLoginProvider].
     * The initialisation is done through [socialLoginDelegatesParameter].
     */
    val socialLoginDelegatesData = MutableLiveData<Map<SocialLoginProvider, SocialLoginDelegate>>()

    /**
     * Social buttons loading state.
     */
    val socialButtonsUiStateData = MutableLiveData<AuthOutcome>()

    // endregion

    // region Public methods

    /**
     * Triggers social login provider auth.
     *
     * @param fragment Fragment used to initiate auth.
     * @param delegate Provider's [SocialLoginDelegate].
     */
    fun connectToSocialLoginProvider(fragment: Fragment, delegate: SocialLoginDelegate) {
        viewModelScope.launch {
            delegate.login(fragment)
        }
    }

    /**
     * Loads social login providers.
     */
    fun initSocialProviders(context: Context?) {
        viewModelScope.launch {
            // Rejected marks the buttons as loading until the delegates are ready.
            socialButtonsUiStateData.postValue(AuthOutcome.AuthOutcomeRejected)
            val result = socialLoginDelegatesParameter
                .initSocialLoginDelegates(socialLoginResultEvent)
            // The delegates are posted before Accepted, so by the time Accepted is delivered the
            // delegates value is already set.
            socialLoginDelegatesData.postValue(result)
            socialButtonsUiStateData.postValue(AuthOutcome.AuthOutcomeAccepted)
        }
    }

    /**
     * Informs social login providers that an activity has yielded a result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModelScope.launch {
            // If the delegates have not been set yet, the result is dropped and no delegate sees
            // it.
            val delegatesData = socialLoginDelegatesData.value ?: return@launch
            // Every delegate receives every result, whatever its request code.
            delegatesData.values.forEach { delegate ->
                delegate.handleActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // endregion

    override fun onCleared() {
        super.onCleared()
        val delegates = socialLoginDelegatesData.value
        if (delegates != null) {
            // Each delegate's result listener is replaced with one that does nothing, so delegates
            // stop reporting into this cleared view model.
            delegates.forEach {
                it.value.setResultListener {}
            }
        } else {
            // The delegates value is null if the view model was cleared before initSocialProviders
            // delivered them.
            DebugLog.logVerbose(
                tag = SocialLoginTags.getTag(),
                message = "SocialLoginViewModel cleared before we managed to get providers."
            )
        }
    }
}
