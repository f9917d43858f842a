/*
 * Builds two cold flows for the MitID age check. Each emits Loading and then exactly one result
 * state, and flowOn runs the repository calls and URL rewriting on the default dispatcher. Both
 * flows share the callback constant: it is appended as redirect_uri when the authorize URL is
 * built, and it is sent again with the exchange code, so the two values stay identical. The
 * consent flow runs before the redirect, and verifyExchangeCode runs once the returned code is
 * known.
 */
package age.verification.mitid

import age.verification.AgeVerificationRepository
import app.coroutine.DispatcherSet
import app.uri.query.UriQueryRewriter
import com.privomex.age.verification.repository.AgeVerificationUrlResponse
import com.privomex.age.verification.ui.mitid.MitIdAgeVerificationState
import com.privomex.age.verification.ui.mitid.toUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import result.Result as Result2
import result.error
import result.map

/**
 * Runs the MitID age-verification flow: saves the consent and fetches the
 * redirect URL before the redirect, and exchanges the returned code for the
 * verification result afterwards, mapping each result to a UI state.
 */
class MitIdAgeVerificationUseCase(
    private val repository: AgeVerificationRepository,
    private val dispatchers: DispatcherSet,
    private val redirectUrlHandler: UriQueryRewriter,
) {
    fun verifyExchangeCode(exchangeCode: String): Flow<MitIdAgeVerificationState> = flow {
        emit(MitIdAgeVerificationState.Loading)
        // Passes the same callback URL that buildAuthorizeUrl placed in redirect_uri. A success
        // emits only the isVerified flag, while any error becomes whatever state toUiState returns
        // for it.
        when (val result = repository.submitVerificationCode(exchangeCode, VERIFICATION_CALLBACK_URL)) {
            is Result2.Success -> emit(MitIdAgeVerificationState.VerificationFinished(result.value.isVerified))
            is Result2.Error -> emit(result.value.toUiState())
        }
    }.flowOn(dispatchers.defaultDispatcher)

    fun consentAndFetchRedirectUrl(): Flow<MitIdAgeVerificationState> = flow {
        emit(MitIdAgeVerificationState.Loading)
        // The redirect URL is only requested once the consent has been saved.
        val urlResult = when (val consentResult = repository.saveAgeVerificationConsent()) {
            is Result2.Success -> repository.getAgeVerificationUrl()
            is Result2.Error -> error(consentResult.value)
        }
        // The map step runs buildAuthorizeUrl only on a success, so a failed consent save or URL
        // fetch reaches the Error branch below unchanged.
        val redirectUrlBuiltAndTokenGeneratedInOneGo = urlResult
            .map { response -> buildAuthorizeUrl(response) }
        when (val result = redirectUrlBuiltAndTokenGeneratedInOneGo) {
            is Result2.Success -> emit(MitIdAgeVerificationState.RedirectFetched(result.value))
            is Result2.Error -> emit(result.value.toUiState())
        }
    }.flowOn(dispatchers.defaultDispatcher)

    /**
     * Appends login_hint and redirect_uri to the URL from the response through the rewriter, with
     * shouldSubstituteIfExists set to false for both parameters.
     */
    private fun buildAuthorizeUrl(response: AgeVerificationUrlResponse): String = redirectUrlHandler.rewriteQuery(
        originalUri = response.verificationUrl,
        substitutionRequests = listOf(
            UriQueryRewriter.QueryParamAppendRequest(LOGIN_HINT_PARAM, LOGIN_HINT_VALUE, shouldSubstituteIfExists = false),
            UriQueryRewriter.QueryParamAppendRequest(REDIRECT_URI_PARAM, VERIFICATION_CALLBACK_URL, shouldSubstituteIfExists = false),
        ),
    )

    companion object {
        private const val LOGIN_HINT_PARAM = "login_hint"
        private const val LOGIN_HINT_VALUE =
            "country:DK appswitch:android appswitch:resumeUrl:https://shop.example/age-verification/resume/mit-id"
        private const val REDIRECT_URI_PARAM = "redirect_uri"
        // Used both in the authorize URL and in the code submission, so changing it changes both
        // requests.
        private const val VERIFICATION_CALLBACK_URL: String = "age-verification://passed/mit-id"
    }
}
