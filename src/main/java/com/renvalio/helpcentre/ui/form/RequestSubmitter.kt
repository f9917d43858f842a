/*
 * Sends one SupportRequest and reports its progress in two places: as AsyncResult values emitted
 * into the liveData scope and as FormState screens written to uiModel. Loading is emitted and the
 * submit event tracked before the network call. The success or error hook then runs, and finally
 * the outcome is mapped to a screen. A server error body goes only to uiModel, other failures are
 * emitted as AsyncResult.Error, and success emits Idle after setting the success screen.
 */
package com.renvalio.helpcentre.ui.form

import androidx.lifecycle.LiveDataScope
import app.auth6.userDetails
import com.renvalio.helpcentre.network.form.SupportRequestResponse
import app.helpform2.FormState
import app.network.error.NetworkError
import result.Result as Result2
import result.onFailure
import result.onSuccess
import app.support.SupportRequest
import app.help.usage.HelpUsageTracker
import retrofit2.Response

internal class RequestSubmitter(
    private val model: HelpFormViewModel,
    private val request: SupportRequest
) {
    suspend fun submit(scope: LiveDataScope<AsyncResult<NetworkError>>) {
        scope.emit(AsyncResult.Loading)
        model.trackSendingForm(request)

        val result = model.helpFormRepository.sendSupportRequest(
            supportRequest = request
        )
            .onSuccess {
                onRequestSent(model, request, it)
            }
            .onFailure {
                onRequestError(model, it)
            }

        when (result) {
            is Result2.Error -> {
                val error = result.value
                // A non-null customError must be a SupportRequestResponse, since the cast below
                // throws for any other type.
                if (error is NetworkError.CustomError<*> && error.customError != null) {
                    val errorBody = error.customError as SupportRequestResponse
                    model.uiModel.value = FormState.ShowError(
                        title = errorBody.localisedTitle.orEmpty(),
                        body = errorBody.localisedBody.orEmpty()
                    )
                } else {
                    scope.emit(AsyncResult.Error(error))
                }
            }
            is Result2.Success -> {
                val responseData = result.value.body()
                // The server's localised message is used only when both title and body are
                // non-empty. Otherwise the generic success screen shows an email taken from the
                // request, then from the account, then an empty string.
                if (!responseData?.localisedTitle.isNullOrEmpty() && !responseData?.localisedBody.isNullOrEmpty()) {
                    model.uiModel.value = FormState.SendingSuccess(
                        title = responseData?.localisedTitle.orEmpty(),
                        body = responseData?.localisedBody.orEmpty()
                    )
                } else {
                    model.uiModel.value = FormState.SendingSuccess(
                        email = request.email
                            ?: model.authStateProvider.getAuthState().userDetails?.userEmail.orEmpty()
                    )
                }
                // Process-wide flag, set only after a successful send.
                HelpUsageTracker.isFormSubmitted = true
                scope.emit(AsyncResult.Idle)
            }
        }
    }

    /**
     * The response itself is unused; only the success event is sent.
     */
    private fun onRequestSent(model: HelpFormViewModel, request: SupportRequest, response: Response<*>) {
        model.trackFormSent(request)
    }

    private fun onRequestError(model: HelpFormViewModel, error: NetworkError) {
        model.trackError(error)
    }
}
