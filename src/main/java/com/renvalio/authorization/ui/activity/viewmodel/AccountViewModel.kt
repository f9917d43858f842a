/*
 * Runs the login flows for an account screen and publishes their results to observers. Credential
 * and social logins run on viewModelScope, ask AccountRepository for an AuthResult, and hand it to
 * onConnectResult, which sets connectResultData. Challenge answers and activity events are only
 * forwarded to their own SingleLiveData fields, so observers must act on them.
 */
package com.renvalio.authorization.ui.activity.viewmodel

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth7.AuthRequest
import app.auth7.AuthResult
import com.renvalio.authorization.ui.activity.AccountEvent
import kotlinx.coroutines.launch
import app.livedata.SingleLiveData
import app.logging3.DebugLog
import account.viewmodel.getTag
import authorization.repository.AccountRepository
import authorization.social.login.SocialLoginResult

internal class AccountViewModel(
    private val accountRepository: AccountRepository,
) : ViewModel() {

    val connectResultData: SingleLiveData<AuthResult> = SingleLiveData()
    val socialLoginData: SingleLiveData<SocialLoginResult.Success> = SingleLiveData()
    internal val activityResultEventData: SingleLiveData<AccountEvent> = SingleLiveData()
    /**
     * Nothing in this class reads or writes this field, so its value is whatever callers store.
     */
    var pendingIntent: Intent? = null
    val loginChallengeEventData: SingleLiveData<String> = SingleLiveData<String>()
    val registerChallengeEventData: SingleLiveData<String> = SingleLiveData<String>()

    fun onConnectResult(result: AuthResult) {
        DebugLog.logDebug(getTag(), "On Connected")
        connectResultData.setValue(result)
    }

    fun onLogin(credentials: AuthRequest.RenvaLioLogin) {
        viewModelScope.launch {
            DebugLog.logDebug(getTag(), "Connecting With RenvaLioLoginCredentials")
            // Suspends inside viewModelScope, so the call is cancelled when the view model is
            // cleared and no result is published then.
            val result = accountRepository.loginWithCredentials(credentials)
            onConnectResult(result)
        }
    }

    fun onSocialLogin(socialLoginSuccessResult: SocialLoginResult.Success) {
        viewModelScope.launch {
            // Set before the repository call, so observers receive the social result even if that
            // call never returns a value.
            socialLoginData.setValue(socialLoginSuccessResult)
            DebugLog.logDebug(getTag(), "Connecting With Social Credentials")
            val result =
                accountRepository.loginWithCredentials(
                    AuthRequest.SocialLogin(
                        socialLoginSuccessResult.type.grantType,
                        socialLoginSuccessResult.token,
                    ),
                )
            onConnectResult(result)
        }
    }

    fun repeatLoginWithChallengeAnswer(challengeAnswer: String) {
        loginChallengeEventData.setValue(challengeAnswer)
    }

    fun repeatRegisterWithChallengeAnswer(challengeAnswer: String) {
        registerChallengeEventData.setValue(challengeAnswer)
    }

    fun sendActivityResultEvent(event: AccountEvent) {
        activityResultEventData.setValue(event)
    }
}
